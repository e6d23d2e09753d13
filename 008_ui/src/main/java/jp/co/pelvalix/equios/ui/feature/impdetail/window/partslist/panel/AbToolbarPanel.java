/*
 * Lays out toolbar buttons in a centered flow and moves the ones that no longer fit into a popup
 * menu. Each validate or validateTree pass first checks every button's end position along the
 * current direction against the panel size. It hides the buttons that would reach the room kept
 * for the popup button and shows their menu items instead, then lets Swing lay out. Subclasses
 * supply the buttons, the matching menu items and the popup button icons for each direction; the
 * popup button and the menu are built lazily and cached.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.panel;

import java.awt.FlowLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * ツールバーの抽象パネル実装です。
 * 
 */
public abstract class AbToolbarPanel extends JPanel {

	/** ポップアップメニューボタン */
	private JButton mPopupBtn = null;

	/** ポップアップメニュー */
	private JPopupMenu mPopupMenu = null;

	/**
	 * ツールバーの方向X(HORIZONTAL)
	 */
	public static final int DIRECTION_X = 0;

	/**
	 * ツールバーの方向Y(VERTICAL)
	 */
	public static final int DIRECTION_Y = 1;

	/**
	 * 境界線無し
	 */
	protected EmptyBorder mEmptyBorder = new EmptyBorder(0, 0, 0, 0);

	/**
	 * 現在のツールバーの設置方向 ：（デフォルトは水平方向）
	 */
	private int mDirection;

	/**
	 * {@link AbToolbarPanel}を作成します。
	 */
	public AbToolbarPanel() {
		// initialize calls setDirection, which calls the abstract icon getters while this
		// constructor runs, before any subclass field initializers; mEmptyBorder is already set
		// because this class's field initializers run first.
		initialize();
	}

	private void initialize() {
		setLayout(new FlowLayout(FlowLayout.CENTER, 1, 1));
		setDirection(DIRECTION_X);
	}

	/**
	 * レイアウトが有効であることを確認し、パネル配下のコンポーネントのサイズを再計算します。
	 */
	public void validate() {
		// Visibility is set before super.validate, so it is judged from button positions left by
		// the previous layout pass.
		setToolBarBtnVisible();
		super.validate();
	}

	/**
	 * すべてのサイズを再計算します。
	 */
	protected void validateTree() {
		setToolBarBtnVisible();
		super.validateTree();
	}

	/**
	 * ツールバーの配置方向を変更します。
	 * @param direction 配置方向
	 */
	public void setDirection(int direction) {
		// Any value other than DIRECTION_X is treated as vertical by every direction check; only
		// the popup button icons are swapped here, and the layout is not changed.
		mDirection = direction;
		AbstractButton btn = getPopupBtn();
		btn.setIcon(getIconPopupBtn());
		btn.setRolloverIcon(getRolloverIconPopupBtn());
	}

	/**
	 * ポップアップボタンのX方向の場合のアイコンを返します。
	 * @return ポップアップボタンのX方向の場合のアイコン
	 */
	protected abstract Icon getIconPopupBtnX();

	/**
	 * ポップアップボタンのY方向の場合のアイコンを返します。
	 * @return ポップアップボタンのY方向の場合のアイコン
	 */
	protected abstract Icon getIconPopupBtnY();

	/**
	 * ポップアップボタンのロールオーバーX向きの場合のアイコンを返します。
	 * @return ポップアップボタンのロールオーバーX向きの場合のアイコン
	 */
	protected abstract Icon getRolloverIconPopupBtnX();

	/**
	 * ポップアップボタンのロールオーバーY向きの場合のアイコンを返します。
	 * @return ポップアップボタンのロールオーバーY向きの場合のアイコン
	 */
	protected abstract Icon getRolloverIconPopupBtnY();

	/**
	 * ポップアップボタンのアイコンを返します。
	 * @return ポップアップボタンのアイコン
	 */
	private Icon getIconPopupBtn() {
		if (getDirection() == DIRECTION_X) {
			return getIconPopupBtnX();
		}
		return getIconPopupBtnY();
	}

	/**
	 * ポップアップボタンのロールオーバー時のアイコンを返します。
	 * @return ポップアップボタンのロールオーバー時のアイコン
	 */
	private Icon getRolloverIconPopupBtn() {
		if (getDirection() == DIRECTION_X) {
			return getRolloverIconPopupBtnX();
		}
		return getRolloverIconPopupBtnY();
	}

	/**
	 * ツールバーボタンの配置方向を返します。
	 * @return ツールバーボタンの配置方向
	 */
	public int getDirection() {
		return mDirection;
	}

	/**
	 * ツールバーボタンを取得します。
	 * @return ツールバーボタン
	 */
	public abstract AbstractButton[] getToolbar();

	/**
	 * 各ツールバーボタンに対応した{@link MenuItem2}を返します。
	 * @return 各ツールバーボタンに対応した{@link MenuItem2}
	 */
	protected abstract JMenuItem[] getMenuItems();

	/**
	 * ポップアップ用ボタンを生成して返します。
	 * 
	 * @return ポップアップ用ボタン
	 */
	protected AbstractButton getPopupBtn() {
		// Created lazily on first use, which can happen during construction through setDirection;
		// the icons set here are replaced whenever the direction changes.
		if (mPopupBtn == null) {
			mPopupBtn = new JButton();
			mPopupBtn.setFocusable(false);
			mPopupBtn.setIcon(getIconPopupBtn());
			mPopupBtn.setBorder(mEmptyBorder);
			mPopupBtn.setContentAreaFilled(false);
			mPopupBtn.setRolloverIcon(getRolloverIconPopupBtn());
			mPopupBtn.setFocusable(true);
		}
		return mPopupBtn;
	}

	/**
	 * ツールバーボタンを非表示にした際にメニューとして表示するためのメニューです。
	 * @return ツールバーボタンを非表示にした際にメニューとして表示するためのメニュー
	 */
	protected JPopupMenu getPopupMenu() {
		// Built once from getMenuItems and then reused, so changed items show only after
		// removePopupMenu.
		if (mPopupMenu == null) {
			mPopupMenu = new JPopupMenu();
			JMenuItem[] mis = getMenuItems();
			if (!UiUtil.isEmpty(mis)) {
				for (int i = 0; i < mis.length; i++) {
					mPopupMenu.add(mis[i]);
				}
			}
		}
		return mPopupMenu;
	}

	/**
	 * ポップアップメニューを破棄し、次回取得時に再生成させます。
	 * メニュー項目の入れ替えの際に利用します。
	 */
	protected void removePopupMenu() {
		mPopupMenu = null;
	}

	/**
	 * ポップアップボタンおよびポップアップメニューの表示の有無を設定します。
	 */
	private void setToolBarBtnVisible() {

		// ツールバーボタンを取得します。
		AbstractButton[] btns = getToolbar();
		if (UiUtil.isEmpty(btns)) {
			return;
		}

		// ポップアップ状態に設定するボタンを取得します。
		List falseVisbleBtns = getVisibleFalseBtns(btns);

		// ポップアップメニューアイテムを取得します。
		MenuElement[] me = getPopupMenu().getSubElements();

		// 非表示になったボタンがあるかのフラグ
		boolean allVisibleFalse = false;

		// ボタンとポップアップメニューの状態を設定します。
		for (int i = 0; i < btns.length; i++) {
			AbstractButton btn = btns[i];
			// Menu items are matched to buttons by index, so getMenuItems must return one item per
			// toolbar button in the same order, or this cast or index fails.
			JMenuItem mi = (JMenuItem) me[i];
			// A hidden button's menu item is shown and a shown button's item is hidden, so each
			// action appears in exactly one place.
			if (falseVisbleBtns.contains(btn)) {
				btn.setVisible(false);
				mi.setVisible(true);
				allVisibleFalse = true;
			} else {
				btn.setVisible(true);
				mi.setVisible(false);
			}
		}

		// 非表示のボタンがある場合のみポップアップボタンを表示します。
		getPopupBtn().setVisible(allVisibleFalse);
	}

	/**
	 * ポップアップボタンにまとめる（非表示とする）ボタンを返します。
	 * @param btns ツールバーボタン
	 * @return 非表示とするボタンのリスト
	 */
	private List getVisibleFalseBtns(AbstractButton[] btns) {
		// Returns null for no buttons, but setToolBarBtnVisible returns before calling here in
		// that case.
		if (UiUtil.isEmpty(btns)) {
			return null;
		}

		// X座標Y座標から判断してメニュー化するべきボタンを選定します。
		double btnPosition = 0;
		double visibleMaxPosition = getMaxSize();
		// The room kept for the popup button is its size plus a 3 pixel margin.
		double btnMinSIze = getPopupBtnSize() + 3;

		// 非表示となるボタンのコレクションです。
		List falseVisibleBtn = new Vector();

		for (int i = 0; i < btns.length; i++) {
			AbstractButton btn = btns[i];
			btnPosition = getPosition(btn);

			// 表示の是非を判定します。
			if (!isVisible(visibleMaxPosition, btnMinSIze, btnPosition)) {
				// 非表示とすべきボタンを格納します。
				falseVisibleBtn.add(btn);
			}
		}
		return falseVisibleBtn;
	}

	/**
	 * ボタンが表示可能かを判定します。
	 * @param visibleMaxPosition ボタンエリアの表示画素
	 * @param btnSize ポップアップボタンのサイズ
	 * @param btnPosition 判定エリアの画素数
	 * @return 表示可能：true｜非表示:false
	 */
	private boolean isVisible(double visibleMaxPosition, double btnSize, double btnPosition) {
		// A button is hidden when its end plus the popup room reaches the panel size. Example:
		// panel width 200 and popup width 16 give a room of 19; a button ending at 190 needs 209
		// and is hidden, while one ending at 150 needs 169 and stays.
		if (btnSize + btnPosition >= visibleMaxPosition) {
			// ボタンが表示可能領域からはみ出す場合
			return false;
		}
		return true;
	}

	/**
	 * ツールバーボタン領域のサイズを返します。
	 * @return X方向であれば幅、そうでない場合は高さ
	 */
	private double getMaxSize() {
		if (getDirection() == DIRECTION_X) {
			return getSize().getWidth();
		}
		return getSize().getHeight();
	}

	/**
	 * ポップアップボタンの方向サイズを返します｡
	 * @return X方向であれば幅、そうでない場合は高さ
	 */
	private double getPopupBtnSize() {
		
		AbstractButton popupBtn = getPopupBtn();
		
		// X方向に追加している場合
		if (getDirection() == DIRECTION_X) {
			double w = popupBtn.getWidth();
			// 未レイアウトの場合は推奨サイズを使用します。
			if (w == 0) {
				return popupBtn.getPreferredSize().getWidth();
			}
			return w;
		}
		double h = popupBtn.getHeight();
		// 未レイアウトの場合は推奨サイズを使用します。
		if (h == 0) {
			return popupBtn.getPreferredSize().getHeight();
		}
		return h;
	}

	/**
	 * ボタンの終端位置を返します。X方向であれば右端のX座標、そうでない場合は下端のY座標です。
	 * @param btn 取得ボタン
	 * @return 取得ボタンの方向のパネルの占有するサイズ
	 */
	private double getPosition(AbstractButton btn) {
		// A null button counts as ending at 0, so it is hidden only when the popup room alone
		// fills the panel.
		if (btn == null) {
			return 0;
		}

		if (getDirection() == DIRECTION_X) {
			return (double) btn.getX() + (double) btn.getWidth();
		}
		return (double) btn.getY() + (double) btn.getHeight();
	}
}
