/*
 * Shows both surfaces in the layout window by calling setBothSurface with 0, the value this
 * vertical-divide action uses; the horizontal-divide action passes 1.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

/**
 * Window | View | Both Surface(Vertical Divide)で呼び出されるAction
 */
@SuppressWarnings("serial")
public class BothSurface_VDivideAction extends JFWAction {
	
	/**
	 * コンストラクタ
	 */
	public BothSurface_VDivideAction(String name) {
		super(name, 3074);
	}
	
	/**
	 * コンストラクタ
	 */
	public BothSurface_VDivideAction(String name, Icon icon) {
		super(name,icon,3074);
	}

	/**
	 * アクションの実行
	 */
	public void actionPerformed(ActionEvent e) {
		
		LayoutWindow view = LayoutActionMap.getLayoutWindow();
		view.setBothSurface(0);
		// repaint follows revalidate so the window is drawn with its updated layout.
		view.revalidate();
		view.repaint();

	}
}
