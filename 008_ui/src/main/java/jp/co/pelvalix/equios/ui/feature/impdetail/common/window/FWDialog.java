/*
 * Detaches a UI module from its movable tabbed pane into a child dialog, and puts it back into a
 * tabbed pane when the dialog closes. The constructor reads the module's saved bounds or on-screen
 * location and takes a snapshot of the return tab's components. It then removes the module from
 * its tab and places it in the content pane. On closing, the lazily created WindowListener2
 * reinserts the module and stores the dialog bounds back on it. closeOnExit drives that same
 * listener by hand before disposing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.window;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MaximumTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MovableTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * ドッキングステーションで、切り離された画面を表示する JDialog 
 * 
 * 
 */
public class FWDialog extends JDialog {

	/**
	 * The return tab's components in tab order. When the module came from a MaximumTabbedPane, the
	 * module is slotted in at its source index.
	 */
	private Component[] mTabComponents;	
	private IFWUIModule mFWUIModule;
	private MovableTabbedPane mReturnTab;
	private WindowListener mWindowListener; 

	/**
	 * JDialog の初期化を行う
	 * @param parentDialog このダイアログの親ダイアログ
	 * @param fwUIModule このダイアログの内容となるフレームワーク UI モジュール
	 */
	public FWDialog(Dialog parentDialog, IFWUIModule fwUIModule) {
		super(parentDialog);
		mFWUIModule = fwUIModule;
		mFWUIModule.setWindow(true);
		
		Component uiModule = (Component)fwUIModule;
		Dimension prefSize = ((Component)fwUIModule).getSize();	
		MovableTabbedPane tab = (MovableTabbedPane)((Component)fwUIModule).getParent();
		Rectangle bounds = fwUIModule.getWindowBounds();
		Point baseLocation = null;
		if(bounds == null) {
			// getLocationOnScreen throws if the component is not showing. The location is
			// therefore read only while it is showing, and before removeTab takes the module off
			// screen.
			if(uiModule.isShowing())
				baseLocation = uiModule.getLocationOnScreen();
		}

		// For a MaximumTabbedPane, the module returns to that pane's source tabbed pane rather
		// than to the pane it currently sits in.
		if(tab instanceof MaximumTabbedPane) {
			this.setReturnTab((MovableTabbedPane)((MaximumTabbedPane)tab).getSourceTabbedPane());
		}
		else {
			this.setReturnTab(tab);
		}
		// タブのコンポーネントを保存する
		int tabCount = this.getReturnTab().getTabCount();

		int sourceTabIdx = -1;
		if(tab instanceof MaximumTabbedPane) {
			sourceTabIdx = ((MaximumTabbedPane)tab).getSourceTabIndex();
		}
		// Example: a return tab with 3 tabs and source index 1 gives length 4, filled as c0,
		// module, c1, c2. Without a MaximumTabbedPane the index stays -1 and the array is a plain
		// copy.
		mTabComponents = new Component[tabCount+(sourceTabIdx >= 0 ? 1 : 0)];
		for(int i = 0, j = 0; i < tabCount; i++) {
			if(i == sourceTabIdx) {
				mTabComponents[j++] = uiModule;
			}
			mTabComponents[j++] = this.getReturnTab().getComponentAt(i);
		}

		// タブペーンからタブを削除
		removeTab(tab, uiModule);

		// The module was already removed from its tab just above. Added without a constraint, it
		// takes BorderLayout's center and fills the dialog.
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(uiModule);

		this.setTitle(fwUIModule.getTitle());

		this.addWindowListener(getWindowListener());

		// サイズ設定
		if(bounds != null) {
			// Saved bounds are pulled back onto the screen. Negative x or y become 0, then any
			// overhang past the right or bottom edge shifts the box back. Example: on a 1920-wide
			// screen, x 1800 with width 300 gives right -180, so x becomes 1620.
			Dimension dimen = Toolkit.getDefaultToolkit()
			.getScreenSize();
			if(bounds.x < 0)
				bounds.x = 0;
			if(bounds.y < 0)
				bounds.y = 0;
			int rx = bounds.x + bounds.width;
			int by = bounds.y + bounds.height;
			int right  = dimen.width - rx;
			if(right < 0)
				bounds.x += right;
			int bottom = dimen.height - by;
			if(bottom < 0)
				bounds.y += bottom;
			this.setBounds(bounds);
		} else {
			// With no saved bounds, the dialog opens where the module was shown, or at the screen
			// origin if it was hidden, at the module's last size.
			if(baseLocation == null)
				baseLocation = new Point(0,0);
			this.setLocation(baseLocation);
			this.setSize(prefSize);
		}
	}

	/**
	 * @param returnTab The returnTab to set.
	 */
	private void setReturnTab(MovableTabbedPane returnTab) {
		mReturnTab = returnTab;
	}

	/**
	 * @return Returns the returnTab.
	 */
	private MovableTabbedPane getReturnTab() {
		return mReturnTab;
	}
	/**
	 * <br>[機  能] 戻るタブの指定
	 * <br>[解  説] 切り離されたTabComponentの元に戻る。
	 * <br>[備  考] 元に戻らない場合はメインタブ上に追加される
	 *
	 */
	public void closeOnExit() {
		// dispose alone does not deliver WINDOW_CLOSING. The shared listener is therefore called
		// directly, so the module is back in a tab before the dialog is released.
		WindowEvent closeEvent =
			new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
		getWindowListener().windowClosing(closeEvent);
		this.dispose();
		mFWUIModule.setWindow(true);
	}

	
	/**
	 * フレームワークのタブからフレームを削除します。
	 *
	 */
	private void removeTab(MovableTabbedPane tab, Component fwUIModule) {
		tab.remove(fwUIModule);
		//すべての親ＳＰを validate する
		validateAll(tab.getParent());
	}

	/**
	 * Created once and reused, so the listener registered in the constructor is the same object
	 * that closeOnExit calls.
	 */
	public WindowListener getWindowListener() {
		if(mWindowListener == null)
			mWindowListener = new WindowListener2();
		return mWindowListener;
	}
	class WindowListener2 extends WindowAdapter {
		/**
		 * ウィンドウが閉じられる直前に呼び出されます。
		 *  ＳｉＯが切り離されたダイアログを閉じると、ＳｉＯの元に戻るか、メインタブに戻るようにする。
		 * @param event ウィンドウ・イベント。
		 */
		public void windowClosing(WindowEvent event) {
			FWDialog target = (FWDialog)event.getWindow();
			// Index 0 is the module the constructor added to the content pane.
			Component module = target.getContentPane().getComponent(0);
			SystemManager.log().debug(target.getTitle() + " dialog close.",
					"windowClosing",
					this.getClass());
			if(getReturnTab().isShowing()) {
				getReturnTab().insertTab
				(target.getTitle(),
						null,
						module,
						null,
						getReturnTab().getTabCount());
			} else {
				// When the return tab is hidden and UiUtil.getOwner gives null, the first
				// JTabbedPane found under the main panel takes the module, and an error is logged
				// if there is none. Otherwise the module is appended to the hidden return tab and
				// its split-pane ancestors are revalidated.
				if(UiUtil.getOwner(getReturnTab()) == null) {
					JTabbedPane tab = searchTab(SystemManager.window().getMainPanel().getMainPanel());
					if(tab != null) {
						tab.insertTab(target.getTitle(), null, module, null, tab.getTabCount());
					} else {						
						SystemManager.log().error(target.getTitle() + " cannot find Return Tab.",
								"windowClosing",
								this.getClass());
					}
				} else {
					getReturnTab().addTab(target.getTitle(), module);
					getReturnTab().validate();
					validateAll(getReturnTab().getParent());
				}
			}
			// getBounds here is the enclosing dialog's. The constructor of the next FWDialog for
			// this module reads these bounds back.
			mFWUIModule.setWindowBounds(getBounds());
			mFWUIModule.setWindow(false);
		}
	}

	//--------------------------------------------------------------------
	// 再検索
	private JTabbedPane searchTab(Component searchComponent) {
		// Depth-first search: returns the component itself if it is a JTabbedPane, otherwise the
		// first match among descendants in child order, or null if there is none.
		if(searchComponent instanceof JTabbedPane) return ((JTabbedPane)searchComponent);
		if(!(searchComponent instanceof Container)) return null;
		Component[] comps = ((Container)searchComponent).getComponents();
		for(int i = 0; comps != null && i < comps.length; i++) {
			JTabbedPane comp = searchTab(comps[i]);
			if(comp != null) return comp;
		}
		return null;
	}
	
	//--------------------------------------------------------------------
	// 再表示
	private void validateAll(Container cont) {
		// Validates cont and each ancestor while it is a JSplitPane, then repaints the outermost
		// one. If cont is not a split pane, nothing happens.
		Container outer = null;
		while(true) {
			if(cont instanceof JSplitPane) {
				cont.validate();
				outer = cont;
				cont = cont.getParent();
				continue;
			}
			break;
		}
		// outer の外バウンダリを更新する。(Repaint)
		if(outer != null) {
			outer.repaint();
		}
	}
}
