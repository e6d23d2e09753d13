/*
 * Switches the layout window obtained from LayoutActionMap to its back-surface view when the menu
 * item fires.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

/**
 * Window | View | Back Surfaceで呼び出されるAction
 */
@SuppressWarnings("serial")
public class BackSurfaceAction extends JFWAction {

	/**
	 * コンストラクタ
	 */
	public BackSurfaceAction(String name) {
		super(name, 3072);
	}
	
	/**
	 * コンストラクタ
	 */
	public BackSurfaceAction(String name, Icon icon) {
		super(name,icon,3072);
	}
	
	/**
	 * アクションの実行
	 */
	public void actionPerformed(ActionEvent e) {

		LayoutWindow view = LayoutActionMap.getLayoutWindow();
		view.setBackSurface();
		// revalidate lays out the window's components again after the view change, and repaint
		// then redraws them.
		view.revalidate();
		view.repaint();
	}
}
