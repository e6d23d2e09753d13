/*
 * A card-layout panel that switches between two cards: the main content and a tabbed pane used for
 * maximizing. Double-clicking a tab in a pane whose parent is a split pane moves that tab's module
 * into the maximize pane and flips to that card. Double-clicking the tab in the maximize pane puts
 * the module back at its original index and flips back. makeTextDocument first undoes any maximize
 * and then writes the child components as XML. setComponentInfo rebuilds the main card from saved
 * info.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.mainpanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Point;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.mainpanel.IMainPanel;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MaximumTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MovableTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearFactory;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * The PrimaryStageの主画面表示用パネル<br>
 * 主画面表示用パネル<br>
 */
public class MainPanel extends JPanel implements IMainPanel {

	/** 最大化タブ. */
	private MaximumTabbedPane mMaximumTabbedPane;
	/** カードレイアウト. */
	private CardLayout mCardLayout;
	/** メインのパネル. */
	private static final String MAIN_PANEL_NAME = "MAIN_PANEL_NAME";
	/** 最大化タブ. */
	private static final String MAX_TAB_NAME = "MAX_TAB_NAME";

	/**
	 * コンストラクタ.<br>
	 */
	public MainPanel() {
		// The card layout is created lazily on first use and is the same instance that show and
		// next use later.
		setLayout(getCardLayout());
	}

	/**
	 * カードレイアウトの取得.<br>
	 * 
	 * @return mCardLayout カードレイアウト
	 */
	private CardLayout getCardLayout() {
		if (mCardLayout == null) {
			mCardLayout = new CardLayout();
		}
		return mCardLayout;
	}

	/**
	 * 最大化タブの取得.<br>
	 * 
	 * @return mMaximumTabbedPane　最大化タブ
	 */
	private MaximumTabbedPane getMaximumTabbedPane() {
		if (mMaximumTabbedPane == null) {
			mMaximumTabbedPane = new MaximumTabbedPane();
			// The maximize pane is created once and reused, so its stored source pane and index
			// survive a main-panel swap.
			mMaximumTabbedPane.setMovable(false);
			mMaximumTabbedPane.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		return mMaximumTabbedPane;
	}

	/**
	 * メインのパネルの設定.<br>
	 * 
	 * @param component
	 *            メインパネル
	 */
	public void setMainPanel(final Component component) {
		// removeAll drops both cards. The maximize pane is then re-added as the second card, after
		// the new main component.
		this.removeAll();
		// メインパネルの新規登録
		add(component, MAIN_PANEL_NAME);
		// 最大化画面の開始/終了を制御するタブの登録
		add(this.getMaximumTabbedPane(), MAX_TAB_NAME);
		getCardLayout().show(this, MAIN_PANEL_NAME);
	}

	/**
	 * メインパネルの取得.<br>
	 * 
	 * @return メインパネル
	 */
	public Component getMainPanel() {
		// ComponentをLayoutManagerから検索する
		for (Component component : getComponents()) {
			// 最大化画面変更用のタブでなければ、それをレイアウトの構築に利用する
			if (!UiUtil.isEqual(component, getMaximumTabbedPane())) {
				// Returns the first child that is not the maximize pane, or null when that pane is
				// the only child.
				return component;
			}
		}
		return null;
	}

	@Override
	public void setComponentInfo(final IComponentInfo reappearInfo) {
		// ウィンドウのサイズの再現
		Point att_size = reappearInfo.getAttSize();
		if (att_size != null) {
			setSize(att_size.x, att_size.y);
		}
		// 子情報の取得
		List list = reappearInfo.getNodeChildList();
		// Only the first saved child is rebuilt; any further entries are ignored.
		if (list != null && list.size() > 0) {
			// 一件目のみを利用
			ComponentInfo component_info = (ComponentInfo) list.get(0);
			IReappear component = (IReappear) ReappearFactory
					.createComponent(component_info);
			component.setComponentInfo(component_info);

			// メインパネルの構築
			setMainPanel((Component) component);
			// 最大化タブの構築
			add(getMaximumTabbedPane(), MAX_TAB_NAME);
		}
	}

	@Override
	public String makeTextDocument() {

		// A maximized tab is moved back first, so the module is written out at its original place.
		// insertTab re-parents it, which leaves the maximize pane empty.
		if (getMaximumTabbedPane().getTabCount() > 0) {
			notifyDoubleClickedTabAt(getMaximumTabbedPane(), 0);
		}

		StringBuffer xml_document = new StringBuffer();
		xml_document.append("<ComponentInfo");
		xml_document.append(" ClassName=\"" + this.getClass().getName() + "\"");
		xml_document.append(">\n");

		IReappear child = null;
		Component comp;

		for (int i = 0, size = this.getComponentCount(); i < size; i++) {
			comp = this.getComponent(i);
			child = (IReappear) comp;
			// 最大化画面変更用のタブ以外
			if (!child.equals(this.getMaximumTabbedPane())) {
				xml_document.append(child.makeTextDocument());
			}
		}

		xml_document.append("</ComponentInfo>\n");

		return xml_document.toString();
	}

	@Override
	public void notifyDoubleClickedTabAt(final JTabbedPane source, final int tabIndex) {

		Component component = source.getComponentAt(tabIndex);
		if (component instanceof IFWUIModule) {
			IFWUIModule module = (IFWUIModule) component;

			// A double-click in the maximize pane restores the module into the recorded pane at
			// the recorded index.
			if (UiUtil.isEqual(source, getMaximumTabbedPane())) {
				MovableTabbedPane originalTabbedPane = (MovableTabbedPane) getMaximumTabbedPane().getSourceTabbedPane();
				int originalTabIndex = getMaximumTabbedPane().getSourceTabIndex();
				if (originalTabbedPane != null) {
					originalTabbedPane.insertTab(module.getTitle(), null, component, null, originalTabIndex);
					// With two cards, next flips from the maximize card back to the main card.
					getCardLayout().next(this);
					// 元のタブを選択してフォーカスを戻す
					originalTabbedPane.setSelectedIndex(originalTabIndex);
					originalTabbedPane.focusSelectedComponent();
				}
			} else if (source.getParent() instanceof JSplitPane) {

				// オリジナル情報の保持
					getMaximumTabbedPane().setSourceTabbedPane(source);
				// The source pane and index are stored so the restore branch can reinsert the
				// module at the same place.
				getMaximumTabbedPane().setSourceTabIndex(tabIndex);
				// addTab re-parents the component, which removes it from its source pane.
				getMaximumTabbedPane().addTab(module.getTitle(), component);
				getCardLayout().next(this);
				getMaximumTabbedPane().getSelectedComponent().requestFocusInWindow();

			}
		}
	}

}
