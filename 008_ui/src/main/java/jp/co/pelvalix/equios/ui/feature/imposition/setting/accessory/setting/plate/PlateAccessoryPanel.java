/*
 * Builds the plate edit dialog's accessory panel with two foldable accessory lists,
 * information/print and other, stacked top to bottom with a closing line after each. The
 * constructor runs init. init calls the list getters to create both lists, gives their scroll
 * panes a shared width and places them on rows 9 to 12. The barcode list and an edit-mode
 * other-accessory dialog come from lazy getters and are built only when those getters are first
 * called.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.OtherAccessoryDlgCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.FoldAccessoryListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryDlg;

/**
 * PQAノード[刷版設定:編集]ダイアログ 付属情報言語設定パネル
 *
 */
public class PlateAccessoryPanel extends SimpleSettingPanel implements OtherAccessoryDlgCreator {

	/** LAYOUT_ID 1行めのレイアウトお覚え */
	public static final String[] LINE_ID = {"LINE1", "LINE2"};

	/** 情報/印刷 */
	private FoldAccessoryListPanel mPnlInformation;

	/** その他 */
	private FoldAccessoryListPanel mPnlOtherAccessory;

	/** バーコードパネル */
	private FoldAccessoryListPanel mPnlBarcode;

	/** その他ダイアログ	 */
	private OtherAccessoryDlg mOtherAccessoryDlg;

	/**
	 * コンストラクタ
	 */
	public PlateAccessoryPanel(LineHelp lineHelp) {
		// init runs after super with insets of 20 top and bottom and 10 left and right, so the
		// lists it builds get the LineHelp passed in here.
		super(lineHelp, new Insets(20, 10, 20, 10));
		init();
		installListener();
	}

	/**
	 * 初期化
	 */
	private void init() {
		this.setCalcSizeOfUnvisibleComponent(false);
		((LineLayout2)this.getLayout()).getVerticalLineLayout2().setGap(0, 1, -12);

		/*
		 * コンポーネント設定
		 */
		// スクロールペインの幅を更新
		ArrayList<JComponent> com = new ArrayList<JComponent>();
		ArrayList<JComponent> comScr = new ArrayList<JComponent>();

		// These getter calls are what first create the two list panels, so both exist before they
		// are added below.
		comScr.add(getPnlInformation().getJScrollPane());
		comScr.add(getPnlOtherAccessory().getJScrollPane());


		// スクロールペインの幅を更新
		ComponentUtilities.setAllCompWidthMaxSize(comScr);

		// After the shared width call, each pane's preferred size is copied from its maximum size,
		// so the layout sizes the panes from that value.
		Iterator<JComponent> comIte = comScr.iterator();
		while (comIte.hasNext()) {
			JComponent targetComp = comIte.next();
			targetComp.setPreferredSize(targetComp.getMaximumSize());
		}

		// 情報/印刷(下辺を整える)
		addComponent(0, 9, 2, getPnlInformation());
		// Each closing line takes the next LINE_ID entry, 0 then 1, one per placed list.
		addClosingLine(0, 10, null, LINE_ID[0]);

		// その他
		addComponent(0, 11, 2, getPnlOtherAccessory());
		addClosingLine(0, 12, null, LINE_ID[1]);
	}


	/**
	 * リスナーの設定
	 */
	private void installListener() {
	}

	/**
	 * Creates the list once with this panel's LineHelp and returns that same instance on every
	 * later call.
	 */
	public FoldAccessoryListPanel getPnlInformation() {
		if (mPnlInformation == null) {
			mPnlInformation = new FoldAccessoryListPanel(FoldAccessoryListPanel.PANELTYPE.INFORMATION, this.getLineHelp());
		}
		return mPnlInformation;
	}


	public FoldAccessoryListPanel getPnlOtherAccessory() {
		if (mPnlOtherAccessory == null) {
			mPnlOtherAccessory = new FoldAccessoryListPanel(FoldAccessoryListPanel.PANELTYPE.OTHERACCESSORY, this.getLineHelp());
		}
		return mPnlOtherAccessory;
	}

	public FoldAccessoryListPanel getPnlBarcode() {
		if (mPnlBarcode == null) {
			mPnlBarcode = new FoldAccessoryListPanel(FoldAccessoryListPanel.PANELTYPE.BARCODE, this.getLineHelp());
		}
		return mPnlBarcode;
	}

	/**
	 * The owner is the window holding this panel at the first call, cast to JDialog, and the
	 * dialog is made in EDIT mode and reused afterwards.
	 */
	public OtherAccessoryDlg getDlgOtherAccessory() {
		if (mOtherAccessoryDlg == null) {
			mOtherAccessoryDlg = new OtherAccessoryDlg( (JDialog) SwingUtilities.getWindowAncestor(this), AccessoryDlg.MODE.EDIT);
		}
		return mOtherAccessoryDlg;
	}

}
