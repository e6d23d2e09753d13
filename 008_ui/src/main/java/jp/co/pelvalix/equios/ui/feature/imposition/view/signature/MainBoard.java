/*
 * Builds the signature board area: a view-change bar across the top and, below it, a horizontal
 * split whose left column stacks the signature list over the setting info board and whose right
 * column stacks the work area over the imposition info board. Each child component is created by
 * its getter on first call and reused afterwards, so init assembles the whole tree in one pass
 * through those getters. The horizontal divider position is read from the shared GUIProperties
 * when the board is built and written back by saveGUIInfo under one key.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpositionInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SettingInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.ViewChangeBar;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * スケジュールボードエリア。<br/>
 */
public class MainBoard extends JPanel {

	/**
	 * Key under which the horizontal split's divider location is both restored and saved; renaming
	 * it means positions stored under the old key are no longer read.
	 */
	private static final String KEY_SEPARATOR_V = "SigPrev.vertical";

	/** 分割線サイズ */
	public static final int SPLITPANE_DIVIDER_SIZE = 12;

	/** 署名リスト */
	private SigListPanel mSigListPanel;
	/** 表示切替バー */
	private ViewChangeBar mViewChangeBar;
	/** 横分割パネル */
	private JSplitPane mHSplitPane;
	/** 署名作業ボード */
	private WorkAreaPanel mWorkAreaPanel;
	/** 設定情報ボード */
	private SettingInfoBoard mSettingInfoBoard;
	/** 面付け情報ボード */
	private ImpositionInfoBoard mImpositionInfoBoard;
	/** 左側の縦分割パネル */
	private JSplitPane mVSplitPaneLeft;
	/** 右側の縦分割パネル */
	private JSplitPane mVSplitPaneRight;
	/** GUIProperties */
	private GUIProperties mGUIProp;

	/**
	 * コンストラクタ。<br/>
	 *
	 * @param prop GUIProperties
	 */
	public MainBoard(GUIProperties prop) {
		// Must be assigned before init, because getWorkAreaPanel passes getGUIProp() to the work
		// area and restoreGUIInfo reads from it; with the order swapped both would receive null.
		mGUIProp = prop;
		init();
	}

	/**
	 * レイアウト設定。
	 */
	private void init() {
		this.setLayout(new BorderLayout());
		this.add(getViewChangeBar(), BorderLayout.NORTH);
		// With no constraint BorderLayout puts the split pane in CENTER, so it takes all the space
		// left below the bar.
		this.add(getHSplitPane());

		// GUI情報復元
		restoreGUIInfo();
	}

	/**
	 * GUI情報復元
	 */
	public void restoreGUIInfo() {
		// スケジュールボードの間の幅(横方向)を復元する
		// 署名作業リスト(中ボード)の優先サイズに合わせる
		int vDevideLoc = (int) getSigListPanel().getPreferredSize().getWidth();
		// The signature list's preferred width is the fallback when nothing is stored; for
		// example, a list preferring 240 px wide puts the divider at 240 on first use.
		getHSplitPane().setDividerLocation(getGUIProp().getPropertyInt(KEY_SEPARATOR_V, vDevideLoc));
	}

	/**
	 * GUI情報保存
	 */
	public void saveGUIInfo() {
		// Skips saving while the divider size is 0, so a location read while the divider is not
		// shown does not overwrite the stored one.
		if (getHSplitPane().getDividerSize() != 0) {
			getGUIProp().setProperty(KEY_SEPARATOR_V, getHSplitPane().getDividerLocation());
		}
	}

	/**
	 * スケジュールボードエリアの横分割パネル。
	 * @return 横分割パネル
	 */
	public JSplitPane getHSplitPane() {
		if (mHSplitPane == null) {
			// The two add calls fill the left slot and then the right one, so their order decides
			// which column appears on which side.
			mHSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			mHSplitPane.setDividerSize(SPLITPANE_DIVIDER_SIZE);
			mHSplitPane.setOneTouchExpandable(false);
			mHSplitPane.setBorder(BorderFactory.createEmptyBorder());
			mHSplitPane.add(getVSplitPaneLeft());
			mHSplitPane.add(getVSplitPaneRight());
		}
		return mHSplitPane;
	}

	/**
	 * スケジュールボードエリアの左側の縦分割パネル。
	 * @return 縦分割パネル
	 */
	public JSplitPane getVSplitPaneLeft() {
		if (mVSplitPaneLeft == null) {
			mVSplitPaneLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			mVSplitPaneLeft.setDividerSize(SPLITPANE_DIVIDER_SIZE);
			// Only the left column gets one-touch arrows, letting the user collapse the list or
			// the setting board with one click.
			mVSplitPaneLeft.setOneTouchExpandable(true);
			mVSplitPaneLeft.setBorder(BorderFactory.createEmptyBorder());
			mVSplitPaneLeft.add(getSigListPanel());
			mVSplitPaneLeft.add(getSettingInfoBoard());
		}
		return mVSplitPaneLeft;
	}

	/**
	 * スケジュールボードエリアの右側の縦分割パネル。
	 * @return 縦分割パネル
	 */
	public JSplitPane getVSplitPaneRight() {
		if (mVSplitPaneRight == null) {
			mVSplitPaneRight = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			mVSplitPaneRight.setDividerSize(SPLITPANE_DIVIDER_SIZE);
			mVSplitPaneRight.setOneTouchExpandable(false);
			mVSplitPaneRight.setBorder(BorderFactory.createEmptyBorder());
			// Added in this order, the work area fills the top slot and the imposition info board
			// the bottom slot, which the resize weight below relies on.
			mVSplitPaneRight.add(getWorkAreaPanel());
			mVSplitPaneRight.add(getImpositionInfoBoard());

			// リサイズ時は上側のボードのみ伸縮し、下側のボードは元の高さを維持
			mVSplitPaneRight.setResizeWeight(1.0);
		}
		return mVSplitPaneRight;
	}

	/**
	 * 構面作業ボードを取得します。
	 *
	 * @return 作業ボード
	 */
	public WorkAreaPanel getWorkAreaPanel() {
		if (mWorkAreaPanel == null) {
			// The work area shares this board's GUIProperties instance rather than getting its
			// own.
			mWorkAreaPanel = new WorkAreaPanel(getGUIProp());
		}
		return mWorkAreaPanel;
	}

	/**
	 * 構リストパネル。
	 * @return 構リストパネル
	 */
	public SigListPanel getSigListPanel() {
		if (mSigListPanel == null) {
			mSigListPanel = new SigListPanel();
		}
		return mSigListPanel;
	}

	/**
	 * 表示切替バーを取得します。
	 *
	 * @return 表示切替バー
	 */
	public ViewChangeBar getViewChangeBar() {
		if (mViewChangeBar == null) {
			mViewChangeBar = new ViewChangeBar();
		}
		return mViewChangeBar;
	}

	/**
	 * 設定情報ボードを取得します。
	 *
	 * @return 設定情報ボード
	 */
	public SettingInfoBoard getSettingInfoBoard() {
		if (mSettingInfoBoard == null) {
			mSettingInfoBoard = new SettingInfoBoard();
		}
		return mSettingInfoBoard;
	}

	/**
	 * 面付け情報ボードを取得します。
	 *
	 * @return 面付け情報ボード
	 */
	public ImpositionInfoBoard getImpositionInfoBoard() {
		if (mImpositionInfoBoard == null) {
			mImpositionInfoBoard = new ImpositionInfoBoard();
		}
		return mImpositionInfoBoard;
	}

	/**
	 * GUIPropertiesを取得します。
	 * @return GUIProperties
	 */
	protected GUIProperties getGUIProp() {
		return mGUIProp;
	}
}
