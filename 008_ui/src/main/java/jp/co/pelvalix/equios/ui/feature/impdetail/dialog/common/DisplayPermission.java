/*
 * Keeps one shared flag that is false while a mouse button is held on a component this listener is
 * attached to, and true again on release. canDisplay reads the flag.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * 表示の可否を管理するクラスである。
 * マウスを押しているときはfalseとなり、離すとtrueとなる。
 *
 */
public class DisplayPermission implements MouseListener
{
	/**
	 * Eagerly created single instance; newInstance returns this same object every time, so all
	 * attached components and readers share one flag.
	 */
	private static DisplayPermission instance = new DisplayPermission();

	public static DisplayPermission newInstance()
	{
		return instance;
	}

	private boolean permission = true;

	private DisplayPermission()
	{

	}

	public boolean canDisplay()
	{
		return permission;
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		permission = false;
	}

	public void mouseReleased(MouseEvent e)
	{
		permission = true;
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}
}
