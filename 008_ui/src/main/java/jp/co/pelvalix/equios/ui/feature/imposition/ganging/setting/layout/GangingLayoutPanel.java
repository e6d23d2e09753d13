/*
 * Builds the settings panel for the ganging layout board, with a fold list on top and a titled gap
 * settings panel below, placed on a grid. Child components are created by their getters on first
 * use and reused afterwards. The fold edit toolbar manager holds the ImpositionEditCommandManager
 * that the board, the manager and the gap listener all reach through getEditCommandManager. Saved
 * GUI state is restored at the end of construction and saved by saveGUIInfo.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout;

import java.awt.Insets;

import javax.swing.Box;

import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.TitlePanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.FoldEditToolBarManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.listener.GapFocusActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.FoldListInSectionsPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.GapPanel;

/**
 * 連動紙折りレイアウト設定パネル
 *
 */
public class GangingLayoutPanel extends SimpleSettingPanel {

	///////////////////////////////////////////////////
	//  フィールド
	///////////////////////////////////////////////////
	/** 折リストパネル */
	private FoldListInSectionsPanel mFoldListInSectionsPanel;

	/** チェックボックス：裁落ち */
	private ClosingCheckBox mClosingChkGap;

	/** 裁落ちパネル */
	private GapPanel mGapPanel;

	/** 裁落ちパネルのタイトルパネル */
	private TitlePanel mGapTitlePanel;
	/** GUI情報を保存するためのKey(Board別) */
	private String mGUIPropKey;

	/**
	 * ツールバー関連
	 */
	private FoldEditToolBarManager mFoldEditToolBarManager;

	///////////////////////////////////////////////////
	//  コンストラクタ
	///////////////////////////////////////////////////

	/**
	 * コンストラクタ
	 * @param helpLine ヘルプライン
	 * @param GUIPropKey GUI情報を保存するためのKey
	 */
	public GangingLayoutPanel(LineHelp helpLine, String GUIPropKey) {
		// Insets of (20, 10, 20, 10) give 20 at top and bottom and 10 at left and right.
		super(helpLine, new Insets(20, 10, 20, 10));
		this.mGUIPropKey = GUIPropKey;
		init();
	}

	/**
	 * 初期化処理を行う
	 */
	private void init() {
		// 非表示コンポーネントのサイズは計算しない
		setCalcSizeOfUnvisibleComponent(false);

		// 折リストパネル
		addComponent(0, 0, 2, 1, 100, 1, getFoldListInSectionsPanel());

		// スペーサー
		addComponent(0, 1, Box.createVerticalStrut(1));
		// Both struts use the same position arguments (0, 1), placing a 1-pixel vertical and a
		// 6-pixel horizontal gap between the fold list and the gap title.
		addComponent(0, 1, Box.createHorizontalStrut(6));

		// 区画間設定パネル　タイトル
		addComponent(0, 2, 1, 1, 104, 1, getGapTitlePanel());

		//裁落ちパネル
		addComponent(1, 3, getGapPanel());

		// Installing listeners calls getEditCommandManager, which is where the toolbar manager and
		// its command manager are first created.
		installListeners();

		// Restoring runs last, so saved state is applied to child panels that already exist.
		restoreGUIInfo();
	}

	/**
	 * リスナーのインストールを行う。
	 */
	private void installListeners() {

		// The listener is given the command manager reached through the cached toolbar manager,
		// the same route the board uses when it configures the edit.
		getGapPanel().addGapFocusActionListener(new GapFocusActionListener(getGapPanel(), getEditCommandManager()));

	}

	///////////////////////////////////////////////////
	//  機能メソッド
	///////////////////////////////////////////////////

	/**
	 * 折リストパネルを取得する
	 * @return 折リストパネル
	 */
	public FoldListInSectionsPanel getFoldListInSectionsPanel() {
		if (mFoldListInSectionsPanel == null) {
			// Created once and reused.
			mFoldListInSectionsPanel = new FoldListInSectionsPanel(getLineHelp());
		}
		return mFoldListInSectionsPanel;
	}

	/**
	 * 裁落ちパネルのタイトルパネルを取得する
	 * @return 裁落ちパネルのタイトルパネル
	 */
	public TitlePanel getGapTitlePanel() {
		if (mGapTitlePanel == null) {
			mGapTitlePanel = new TitlePanel(false,
					getLangResource().getProperty(
					"word.Title.GapSetting"));
		}
		return mGapTitlePanel;
	}

	/**
	 * 裁落ちパネルを取得する
	 * @return 裁落ちパネル
	 */
	public GapPanel getGapPanel() {
		if (mGapPanel == null) {
			// Created once and shared by the layout, the gap listener and the closing checkbox.
			mGapPanel = new GapPanel(getLineHelp());
		}
		return mGapPanel;
	}

	/**
	 * リソースを取得する
	 * @return 言語リソース
	 */
	private LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * 折編集ツールバーを取得
	 *
	 * @return 折編集ツールバー
	 */
	public FoldEditToolBarManager getFoldEditToolBarManager() {
		// The command manager is created here with this panel and handed to the toolbar manager,
		// so getEditCommandManager always reaches it through this cached toolbar manager.
		if (mFoldEditToolBarManager == null) {
			// 面付コマンドマネージャをツールバーマネージャにセット
			mFoldEditToolBarManager = new FoldEditToolBarManager(new ImpositionEditCommandManager(this));
		}
		return mFoldEditToolBarManager;
	}

	/**
	 * 面付コマンドマネージャを取得する。
	 * @return 面付コマンドマネージャ
	 */
	public ImpositionEditCommandManager getEditCommandManager() {
		return getFoldEditToolBarManager().getEditCommandManager();
	}

	/**
	 * 「裁落ち」チェックボタンを取得する
	 * @return 「裁落ち」チェックボタン
	 */
	public ClosingCheckBox getClosingChkGap() {
		// Created on first request and tied to the gap panel; init does not add it to the layout.
		if (mClosingChkGap == null) {
			mClosingChkGap = new ClosingCheckBox(
					getLangResource().getProperty("word.setGap"), getGapPanel(), true);
		}
		return mClosingChkGap;
	}

	/**
	 * GUI情報をGUI別プロパティに保存する
	 */
	public void saveGUIInfo() {
		// Saves the fold list state, then the gap panel state; restoreGUIInfo reads them back in
		// the same order.
		getFoldListInSectionsPanel().saveGUIInfo();
		getGapPanel().saveGUIInfo();
	}

	/**
	 * GUI情報をGUI別プロパティから復旧する
	 */
	public void restoreGUIInfo() {
		getFoldListInSectionsPanel().restoreGUIInfo();
		getGapPanel().resotreGUIInfo();
	}

}
