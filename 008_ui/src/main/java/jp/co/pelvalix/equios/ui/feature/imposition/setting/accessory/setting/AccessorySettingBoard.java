/*
 * Builds a four-tab Swing panel for the accessory settings, one tab each for the fold,
 * finished-area, sheet and plate sub-boards, and places it in the centre of this panel. The
 * constructor stores the line help and then calls init, which sets off a chain of lazy getters:
 * the tab pane getter asks for each wrapper panel, each wrapper getter asks for its sub-board, and
 * each sub-board is built with the stored line help. Every part is created once and then kept in a
 * field. A flag on the inner tab pane can make it report only its first tab.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate.PlateAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet.SheetAccessoryBoard;

public class AccessorySettingBoard extends JPanel {
	/**
	 * タブ位置:面付側折込
	 */
	public final static int TAB_FOLDACCESSORY = 0;

	/**
	 * タブ位置:出来上がり側折込
	 */
	public final static int TAB_FINISHEDAREAACCESSORY = 1;

	/**
	 * タブ位置:用紙基準
	 */
	public final static int TAB_SHEETACCESSORY = 2;

	/**
	 * タブ位置:刷版基準
	 */
	public final static int TAB_PLATEACCESSORY = 3;

	/**
	 * メイン部分
	 */
	private AccessorySettingTabbedPane mTabbedPane = null;

	/**
	 * 面付側折込
	 */
	private FoldAccessoryBoard mFoldAccessoryBoard = null;

	/**
	 * 面付側折込スクロールパネル
	 */
	private JPanel mPnlFoldAccessory = null;

	/**
	 * 出来上がり側折込
	 */
	private FinishedAreaAccessoryBoard mFinishedAreaAccessoryBoard = null;

	/**
	 * 出来上がり側折込スクロールパネル
	 */
	private JPanel mPnlFinishedAreaAccessory = null;

	/**
	 * 用紙基準
	 */
	private SheetAccessoryBoard mSheetAccessoryBoard = null;

	/**
	 * 用紙基準スクロールパネル
	 */
	private JPanel mPnlSheetAccessory = null;

	/**
	 * 刷版基準
	 */
	private PlateAccessoryBoard mPlateAccessoryBoard = null;

	/**
	 * 刷版基準スクロールパネル
	 */
	private JPanel mPnlPlateAccessory = null;

	/**
	 * ラインヘルプ
	 */
	private LineHelp mLineHelp = null;

	/**
	 * コンストラクタ
	 * @param lineHelp
	 */
	public AccessorySettingBoard(LineHelp lineHelp)
	{
		// This must be set before init runs, because init builds the sub-boards and each one takes
		// its line help from getLineHelp.
		this.mLineHelp = lineHelp;
		init();
	}

	/**
	 * 初期化
	 */
	public void init() {
		setOpaque(true);
		setLayout(new BorderLayout());
		// Calling getTabbedPane here creates all four tabs and their sub-boards while this board
		// is being constructed.
		add(getTabbedPane(), BorderLayout.CENTER);
	}

	/**
	 * タブパネルを取得
	 * @return タブパネル
	 */
	public AccessorySettingTabbedPane getTabbedPane() {
		// The pane is built once. The order of the addTab calls fixes the tab indexes named by the
		// TAB_ constants: fold 0, finished area 1, sheet 2 and plate 3, so reordering these calls
		// shifts them. The first two titles come from the imposition resource and the last two are
		// fixed strings.
		if (mTabbedPane == null) {
			mTabbedPane = new AccessorySettingTabbedPane();
			mTabbedPane.addTab(getLangResource().getProperty("word.AllocToFold"), getPnlFoldAccessory());
			mTabbedPane.addTab(getLangResource().getProperty("word.AllocToFinished"), getPnlFinishedAreaAccessory());
			mTabbedPane.addTab("用紙基準*", getPnlSheetAccessory());
			mTabbedPane.addTab("刷版基準*", getPnlPlateAccessory());
		}
		return mTabbedPane;
	}

	/**
	 *面付側折込スクロールパネルを取得
	 * @return 面付側折込スクロールパネル
	 */
	public JPanel getPnlFoldAccessory() {
		// The wrapper is built on the first call around the fold board's panel and kept, so later
		// calls return the same instance.
		if (mPnlFinishedAreaAccessory == null) {
			 mPnlFinishedAreaAccessory =
				 getInnerPanel(getFoldAccessoryBoard().getFoldAccessoryPanel());
		}
		return mPnlFinishedAreaAccessory;
	}

	/**
	 * 出来上がり側折込スクロールパネルを取得
	 * @return  出来上がり側折込スクロールパネル
	 */
	public JPanel getPnlFinishedAreaAccessory() {
		// The wrapper is built on the first call around the finished-area board's panel and
		// returned unchanged afterward.
		if (mPnlFoldAccessory == null) {
			mPnlFoldAccessory =
				getInnerPanel(getFinishedAreaAccessoryBoard().getFinishedAreaAccessoryPanel());
		}
		return mPnlFoldAccessory;
	}

	/**
	 * 用紙基準スクロールパネルを取得
	 * @return 用紙基準スクロールパネル
	 */
	public JPanel getPnlSheetAccessory() {
		// This is created once around the sheet board's panel.
		if (mPnlSheetAccessory == null) {
			mPnlSheetAccessory = getInnerPanel(getSheetAccessoryBoard().getSheetAccessoryPanel());
		}
		return mPnlSheetAccessory;
	}

	/**
	 * 刷版基準スクロールパネルを取得
	 * @return 刷版基準スクロールパネル
	 */
	public JPanel getPnlPlateAccessory() {
		// This is created once around the plate board's panel.
		if (mPnlPlateAccessory == null) {
			mPnlPlateAccessory = getInnerPanel(getPlateAccessoryBoard().getPlateAccessoryPanel());
		}
		return mPnlPlateAccessory;
	}

	/**
	 * 部分的なパネルを取得する
	 * @param panel 部分パネル
	 * @return 部分パネルを表示するパネル
	 */
	private JPanel getInnerPanel(JPanel panel) {
		// Each call makes a new scroll pane and wrapper, so the getters above keep the result. The
		// empty border removes the scroll pane's own frame, and GuiUtilities applies its default
		// scroll increment.
		JScrollPane scrollMainPanel = new JScrollPane(panel);
		scrollMainPanel.setBorder(BorderFactory.createEmptyBorder());
		GuiUtilities.installDefaultIncrement(scrollMainPanel);

		// The scroll pane sits in the centre of a BorderLayout, so it stretches with the tab.
		JPanel pnlMain = new JPanel(new BorderLayout());
		pnlMain.setOpaque(true);
		pnlMain.add(scrollMainPanel, BorderLayout.CENTER);

		return pnlMain;
	}

	/**
	 * 面付側折込画面を取得
	 * @return 面付側折込画面
	 */
	public FoldAccessoryBoard getFoldAccessoryBoard() {
		// The board is created on first use with this board's line help, and the same instance
		// backs the panel shown in its tab.
		if (mFoldAccessoryBoard == null) {
			mFoldAccessoryBoard = new FoldAccessoryBoard(getLineHelp());
		}
		return mFoldAccessoryBoard;
	}

	/**
	 * 出来上がり側折込画面を取得
	 * @return  出来上がり側折込画面
	 */
	public FinishedAreaAccessoryBoard getFinishedAreaAccessoryBoard() {
		// The board is created on first use with the shared line help.
		if (mFinishedAreaAccessoryBoard == null) {
			mFinishedAreaAccessoryBoard = new FinishedAreaAccessoryBoard(getLineHelp());
		}
		return mFinishedAreaAccessoryBoard;
	}

	/**
	 * 用紙基準画面を取得
	 * @return 用紙基準画面
	 */
	public SheetAccessoryBoard getSheetAccessoryBoard() {
		// The board is created on first use with the shared line help.
		if (mSheetAccessoryBoard == null) {
			mSheetAccessoryBoard = new SheetAccessoryBoard(getLineHelp());
		}
		return mSheetAccessoryBoard;
	}

	/**
	 * 刷版基準画面を取得
	 * @return 刷版基準画面
	 */
	public PlateAccessoryBoard getPlateAccessoryBoard() {
		// The board is created on first use with the shared line help.
		if (mPlateAccessoryBoard == null) {
			mPlateAccessoryBoard = new PlateAccessoryBoard(getLineHelp());
		}
		return mPlateAccessoryBoard;
	}

	/**
	 * ラインヘルプを取得
	 * @return ラインヘルプ
	 */
	public LineHelp getLineHelp() {
		return mLineHelp;
	}

	private LangResource getLangResource() {
		// The resource is looked up by path on every call rather than kept.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * タブペイン
	 *
	 */
	public class AccessorySettingTabbedPane extends JTabbedPane {

		/*
		 * 基準面付時 true;残り全部面付時 false
		 */
		private boolean mIsPrintSet = true;

		/**
		 * 基準面付時判定
		 * @return 基準面付時判定
		 */
		public boolean isPrintSet() {
			return mIsPrintSet;
		}

		/**
		 * 基準面付時判定をセット
		 * @param is true:基準面付 false:残り全部面付
		 */
		public void setIsPrintSet(boolean is) {
			// The setter only assigns the flag. The new tab count shows up the next time
			// getTabCount is asked.
			this.mIsPrintSet = is;
		}

		@Override
		public int getTabCount() {
			int count = super.getTabCount();
			// With the flag false and at least two tabs, only the first tab is reported. For
			// example, 4 real tabs give 1 when the flag is false and 4 when it is true. Counts of
			// 0 or 1 pass through unchanged.
			if (count >= 2 && !isPrintSet()) {
				count = 1;
			}
			return count;
		}
	}
}
