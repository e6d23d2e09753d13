/*
 * Lays out the finished-area accessory settings: a register-mark section at the top, then the
 * colour bar, information and other-accessory lists separated by four closing lines. Each part is
 * built lazily by its getter and kept in a field, and init pulls them into the grid in order. The
 * register-mark checkbox and the register-mark panel refer to each other. On each checkbox change,
 * its listener sets whether the panel is editable and whether the panel's browse button is
 * enabled. The other-accessory dialog is created on first request and reused after that.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.OtherAccessoryDlgCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.FoldAccessoryListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.FinishedAreaRegisterMarkMainPanel;

public class FinishedAreaAccessoryPanel extends SimpleSettingPanel
		implements OtherAccessoryDlgCreator{

	/**
	 * 連接ボタンの状況ライン
	 */
	public final static String[] LINE_ID =
		new String[] {"LINE1", "LINE2", "LINE3", "LINE4"};

	/**
	 * レジマ
	 */
	private JCheckBox mChkRegisterMark = null;

	/**
	 * レジマ
	 */
	private ClosingCheckBox mClosingChkRegisterMark = null;

	/**
	 * レジマ
	 */
	private FinishedAreaRegisterMarkMainPanel mPnlRegisterMark = null;

	/**
	 * 印刷カラーバー
	 */
	private FoldAccessoryListPanel mPnlColorBar = null;

	/**
	 * お知らせ文
	 */
	private FoldAccessoryListPanel mPnlInformation = null;

	/**
	 * その他付属品
	 */
	private FoldAccessoryListPanel mPnlOtherAccessory = null;

	/**
	 * バーコード
	 */
	private FoldAccessoryListPanel mPnlBarcode = null;

	/**
	 * その他付属品ダイアログ
	 */
	private OtherAccessoryDlg mOtherAccessoryDlg = null;

	/**
	 * コンストラクタ
	 * @param lineHelp  ラインヘルプバー
	 */
	public FinishedAreaAccessoryPanel(LineHelp lineHelp) {
		// The insets go to SimpleSettingPanel, and the grid is filled in init once the base class
		// is set up.
		super(lineHelp, new Insets(20, 10, 20, 10));

		init();
		installListener();
	}

	/**
	 * パネルの初期化
	 */
	private void init() {
		this.setCalcSizeOfUnvisibleComponent(false);

		// The cast relies on the base class having installed a LineLayout2. Any other layout
		// throws ClassCastException here.
		LineLayout2 lay1 = (LineLayout2)this.getLayout();
		lay1.getVerticalLineLayout2().setGap(0, 1, -12);

		// 1段階目
		this.addComponent(0, 0, this.getClosingChkRegisterMark());
		this.addComponent(1, 0, this.getChkRegisterMark());
		this.addComponent(1, 1, this.getPnlRegisterMark());

		// ComponentUtilities adjusts the maximum sizes of the three list scroll panes together.
		// Each preferred size is then set to the resulting maximum, so the layout sizes them from
		// that shared value.
		ArrayList<JComponent> scrollPaneList = new ArrayList<JComponent>();
		scrollPaneList.add(this.getPnlColorBar().getJScrollPane());
		scrollPaneList.add(this.getPnlInformation().getJScrollPane());
		scrollPaneList.add(this.getPnlOtherAccessory().getJScrollPane());
		ComponentUtilities.setAllCompWidthMaxSize(scrollPaneList);
		for (JComponent comp : scrollPaneList) {
			comp.setPreferredSize(comp.getMaximumSize());
		}

		// 連接ボタンの行
		this.addClosingLine(0, 6, null, LINE_ID[0]);
		this.addComponent(0, 7,  2, this.getPnlColorBar());
		this.addClosingLine(0, 8, null, LINE_ID[1]);
		this.addComponent(0, 9,  2, this.getPnlInformation());
		this.addClosingLine(0, 10, null, LINE_ID[2]);
		this.addComponent(0, 11,  2, this.getPnlOtherAccessory());
		this.addClosingLine(0, 12, null, LINE_ID[3]);


	}

	/**
	 * リスナー設定
	 */
	private void installListener() {
	}

	/**
	 * レジマを取得
	 * @return レジマ
	 */
	public JCheckBox getChkRegisterMark() {
		if (mChkRegisterMark == null) {
			this.mChkRegisterMark = new JCheckBox(getLangResource().getProperty("word.RegisterMark"));
			this.mChkRegisterMark.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// The panel is editable only when the checkbox is selected and this whole
					// panel is enabled; selected with the panel disabled gives false.
					getPnlRegisterMark().setEditable(
							mChkRegisterMark.isSelected() && FinishedAreaAccessoryPanel.this.isEnabled());

					// The browse button needs both a selected table row and an enabled
					// register-mark panel. With no row selected it stays disabled whatever the
					// checkbox state.
					boolean b = (getPnlRegisterMark().getTable().getSelectedRowCount() > 0);

					getPnlRegisterMark().getBtnBrowse().setEnabled(
						b && (getPnlRegisterMark().isEnabled()));
				}
			});

			// Selecting after the listener is attached fires an ItemEvent, so the listener runs
			// once during creation and sets the starting editable and browse states.
			// mChkRegisterMark is already assigned by then, so the listener can read it.
			this.mChkRegisterMark.setSelected(true);
			this.mChkRegisterMark.setOpaque(false);

		}
		return this.mChkRegisterMark;
	}

	/**
	 * 連接子を取得
	 * @return 連接子
	 */
	public ClosingCheckBox getClosingChkRegisterMark() {
		// Building this first creates the register-mark panel it is bound to.
		if (mClosingChkRegisterMark == null) {
			this.mClosingChkRegisterMark = new ClosingCheckBox(
				getPnlRegisterMark(), false);
		}

		return mClosingChkRegisterMark;
	}

	/**
	 * レジマを取得
	 * @return レジマ
	 */
	public FinishedAreaRegisterMarkMainPanel getPnlRegisterMark() {
		if (mPnlRegisterMark == null) {
			// The field is assigned before getChkRegisterMark is called. When the checkbox's
			// listener calls back into this getter, it returns the new panel instead of building
			// another. The same holds when the checkbox is requested first.
			this.mPnlRegisterMark =
				new FinishedAreaRegisterMarkMainPanel(getLineHelp());

			// Registers the checkbox with the panel's line help, using the register-mark word as
			// its text.
			mPnlRegisterMark.getLineHelp().add(getChkRegisterMark(), getLangResource().getProperty("word.RegisterMark"));
		}
		return mPnlRegisterMark;
	}

	/**
	 * 印刷カラーバーを取得
	 * @return 印刷カラーバー
	 */
	public FoldAccessoryListPanel getPnlColorBar() {
		if (mPnlColorBar == null) {
			// The list panels differ only by their PANELTYPE, and all of them share this panel's
			// line help.
			this.mPnlColorBar =
				new FoldAccessoryListPanel(FoldAccessoryListPanel.PANELTYPE.COLORBAR, getLineHelp());
		}
		return mPnlColorBar;
	}

	/**
	 * お知らせ文を取得
	 * @return　お知らせ文
	 */
	public FoldAccessoryListPanel getPnlInformation() {
		if (mPnlInformation == null) {
			this.mPnlInformation =
				new FoldAccessoryListPanel(FoldAccessoryListPanel.PANELTYPE.INFORMATION, getLineHelp());
		}
		return mPnlInformation;
	}

	/**
	 * その他付属品を取得
	 * @return　その他付属品
	 */
	public FoldAccessoryListPanel getPnlOtherAccessory() {
		if (mPnlOtherAccessory == null) {
			this.mPnlOtherAccessory =
				new FoldAccessoryListPanel(FoldAccessoryListPanel.PANELTYPE.OTHERACCESSORY, getLineHelp());
		}
		return mPnlOtherAccessory;
	}

	/**
	 * バーコードを取得
	 * @return　バーコード
	 */
	public FoldAccessoryListPanel getPnlBarcode() {
		if (mPnlBarcode == null) {
			this.mPnlBarcode =
				new FoldAccessoryListPanel(FoldAccessoryListPanel.PANELTYPE.BARCODE, getLineHelp());
		}
		return mPnlBarcode;
	}

	/**
	 * その他の付属品ダイアログを取得する
	 * @return その他の付属品ダイアログ
	 */
	public OtherAccessoryDlg getDlgOtherAccessory() {
		if (mOtherAccessoryDlg == null) {
			// The dialog is built once in edit mode, with the window ancestor as its owner. The
			// cast requires that ancestor to be a JDialog on the first call, and later calls
			// return the same dialog.
			mOtherAccessoryDlg =
				new OtherAccessoryDlg((JDialog)SwingUtilities.getWindowAncestor(this),
					AccessoryDlg.MODE.EDIT);
		}
		return mOtherAccessoryDlg;
	}

	private LangResource getLangResource() {
		// The resource is resolved by path on each call.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

}
