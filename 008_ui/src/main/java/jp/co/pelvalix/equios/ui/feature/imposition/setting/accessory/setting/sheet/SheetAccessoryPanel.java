/*
 * Builds the sheet edit dialog's accessory panel from three foldable accessory lists, color bar,
 * information/print and other, stacked top to bottom with a closing line after each. The
 * constructor runs init. init's getter calls create the three lists, give their scroll panes a
 * shared width and add the lists on rows 7 to 12. The barcode list and an edit-mode
 * other-accessory dialog come from lazy getters and exist only once those getters are called.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet;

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
 * NQAノード[フィルム設定:編集]ダイアログ フィルム設定パネル
 *
 */
public class SheetAccessoryPanel extends SimpleSettingPanel implements OtherAccessoryDlgCreator {

	/** LAYOUT_ID 1行めのレイアウトお覚え */
	public static final String[] LINE_ID = {"LINE1", "LINE2", "LINE3"};

	/** カラーバー */
	private FoldAccessoryListPanel mPnlColorBar;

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
	public SheetAccessoryPanel(LineHelp lineHelp) {
		// init runs after super, so the list panels are built with the LineHelp passed in here.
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
		// Only the scroll panes go in this list, while the list panels themselves are added to the
		// layout below.
		ArrayList<JComponent> comScr = new ArrayList<JComponent>();

		comScr.add(getPnlColorBar().getJScrollPane());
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

		// カラーバー(下辺を整える)
		addComponent(0, 7, 2, getPnlColorBar());
		// Each closing line takes the next LINE_ID entry, 0 to 2, matching the three lists in
		// order, so a further list would need a further entry.
		addClosingLine(0, 8, null, LINE_ID[0]);

		// 情報/印刷
		addComponent(0, 9, 2, getPnlInformation());
		addClosingLine(0, 10, null, LINE_ID[1]);

		// その他
		addComponent(0, 11, 2, getPnlOtherAccessory());
		addClosingLine(0, 12, null, LINE_ID[2]);
	}


	/**
	 * リスナーの設定
	 */
	private void installListener() {
	}

	/**
	 * Created on the first call with this panel's LineHelp and reused afterwards, like the other
	 * list getters.
	 */
	public FoldAccessoryListPanel getPnlColorBar() {
		if (mPnlColorBar == null) {
			mPnlColorBar = new FoldAccessoryListPanel(FoldAccessoryListPanel.PANELTYPE.COLORBAR, this.getLineHelp());
		}
		return mPnlColorBar;
	}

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
	 * dialog is made in EDIT mode and reused on later calls.
	 */
	public OtherAccessoryDlg getDlgOtherAccessory() {
		if (mOtherAccessoryDlg == null) {
			mOtherAccessoryDlg = new OtherAccessoryDlg( (JDialog) SwingUtilities.getWindowAncestor(this), AccessoryDlg.MODE.EDIT);
		}
		return mOtherAccessoryDlg;
	}

}
