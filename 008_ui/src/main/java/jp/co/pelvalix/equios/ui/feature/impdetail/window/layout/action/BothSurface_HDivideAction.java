/*
 * Shows both surfaces in the layout window by calling setBothSurface with 1, the value this
 * horizontal-divide action uses; the vertical-divide action passes 0.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

/**
 * Window | View | Both Surface(Horizontal Divide)で呼び出されるAction
 */
@SuppressWarnings("serial")
public class BothSurface_HDivideAction extends JFWAction {
	
	/**
	 * コンストラクタ
	 */
	public BothSurface_HDivideAction(String name) {
		super(name, 3073);
	}
	
	/**
	 * コンストラクタ
	 */
	public BothSurface_HDivideAction(String name, Icon icon) {
		super(name,icon,3073);
	}
	
	/**
	 * アクションの実行
	 */
	public void actionPerformed(ActionEvent e) {
		
		LayoutWindow view = LayoutActionMap.getLayoutWindow();
		view.setBothSurface(1);
		// revalidate runs before repaint so the redraw uses the new component layout.
		view.revalidate();
		view.repaint();
	}
}
