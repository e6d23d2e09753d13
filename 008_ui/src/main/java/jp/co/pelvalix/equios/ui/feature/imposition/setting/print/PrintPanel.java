/*
 * Builds the print-imposition settings form. It holds the sheet name, printing method, printing
 * style, work-and-turn option, plate and paper sections with collapsible detail panels, and
 * fold/bleed and margin sections that each have a history combo box. Every sub-component is
 * created on its first getter call and cached, so getters may run in any order, and a getter that
 * refers to another panel creates that panel on demand. The constructor stores the service and
 * then runs init(), which lays out the components, registers help text, fills the history combos
 * from PrintHistoryData, installs listeners, selects the NO_DEVICE method and attaches range
 * comparisons to the plate and paper invalid-area validators. Those comparisons read the current
 * width, height and punch-hole fields each time they run, so the bounds follow what the user has
 * typed.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PrintingMethod;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JCheckBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.TitlePanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CompareJUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RangeComparison;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.SpacePriodValidation;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.FoldLayoutAreaBleedPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.InvalidAreaPanel.DIRECTION;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.MarginPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlateInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PlatePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrintingStylePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.SheetInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.SheetPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history.HistoryParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history.PrintHistoryData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.history.PrintHistoryData.ParamMod;

/**
 * 印刷設定パネル
 */
public class PrintPanel extends ImpSimpleSettingPanel {

	/** ライン番号 */
	static public final String[] LINE_ID = {"LINE1", "LINE2", "LINE3", "LINE4", "LINE5", "LINE6"};

	/** 刷版情報選択時にプレビューする刷版の幅(画面右上のプレビュー用) */
	static public final int SELECTED_SETTING_PREVIEW_MAX_WIDTH = 160;
	/** 刷版情報選択時にプレビューする刷版の高さ(画面右上のプレビュー用) */
	static public final int SELECTED_SETTING_PREVIEW_MAX_HIGHT = 160;

	/** シート名 [和名] */
	private JLabel mLblSheetName;
	/** シート名 [入力欄] */
	private JTextFieldValidation mTxtSheetName;

	/** 印刷方式 [和名] */
	private JLabel mLblPrintMethod;
	/** 印刷方式 [コンボボックス] */
	private JComboBoxValidation mCmbPrintMethod;

	/** ワーク＆ターン・オア・タンブル [チェックボックス] */
	private JCheckBoxCoalition mChkWorkAndTurnOrTumble;

	/** 刷版情報項目 */
	private TitlePanel mPlateTitlePanel;
	/** 刷版情報コンボボックスパネル */
	private PlateInfoPanel mPlateInfoPanel;
	/** 刷版情報の開閉チェックボックス */
	private ClosingCheckBox mClosingChkPlate;
	/** 刷版情報設定用パネル */
	private PlatePanel mPnlPlate;

	/** 用紙情報項目 */
	private TitlePanel mSheetTitlePanel;
	/** 用紙情報コンボボックスパネル */
	private SheetInfoPanel mSheetInfoPanel;
	/** 用紙情報の開閉チェックボックス */
	private ClosingCheckBox mClosingChkSheet;
	/** 用紙情報設定用パネル */
	private SheetPanel mPnlSheet;

	/** 折り位置＆バニシ開閉 チェックボックス */
	private ClosingCheckBox mClosingChkMargin;
	/** 折り位置＆バニシ履歴名 */
	private JComboBoxValidation mCmbMarginHistory;
	/** 折り位置＆バニシ項目 */
	private MarginPanel mPnlMargin;

	/** 折り位置＆落ち項目 */
	private TitlePanel mFoldLayoutAreaTitlePanel;
	/** 折り位置＆落ち開閉 チェックボックス */
	private ClosingCheckBox mClosingChkFoldLayoutAreaBleed;
	/** 折り位置＆落ち履歴名 */
	private JComboBoxValidation mCmbFoldLayoutAreaBleedHistory;
	/** 折り位置＆落ち項目 */
	private FoldLayoutAreaBleedPanel mPnlFoldLayoutAreaBleed;

	/** 印刷スタイル項目名  */
	private JLabel mLblPrintingStyle;
	/** 印刷スタイル設定項目 */
	private PrintingStylePanel mPnlPrintingStyle;

	/** サービス */
	private EQImpositionService mEQImpositionService;

	/** 印刷スタイル部品の履歴情報 **/
	private PrintHistoryData mPrintHistoryData = null;

	/**
	 * コンストラクタ
	 * @param eqImpositionService EQImpositionService
	 * @param lineHelp ３行ヘルプ
	 */
	public PrintPanel(EQImpositionService eqImpositionService, LineHelp lineHelp) {
		// Insets take top, left, bottom, right, so the form gets 20 px above and below and 10 px
		// on each side.
		super(lineHelp,new Insets(20,10,20,10));

		// Assigned before init() runs, so getEQImpositionService already returns the service while
		// the form is being built.
		mEQImpositionService = eqImpositionService;

		// 初期化
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		// コンポーネント
		addComponents();

		// ヘルプ
		add3LineHelp();

		// 履歴名コンボボックスの初期化
		for (ParamMod mod : ParamMod.values()) {
			// With a null name, the combo is only refilled with the blank entry plus one entry per
			// history item, and no selection call is made; modes that have no combo are skipped
			// inside updateHistoryItem.
			updateHistoryItem(mod, null);
		}

		// リスナー
		installListeners();

		// 印刷方式 デフォ設定
		getCmbPrintMethod().selectItemInValue(PrintingMethod.NO_DEVICE.getName());

		// 刷版入力補正範囲
		getPnlPlate().getInvalidAreaPanel().getValidation(DIRECTION.LEFT)
					.setRangeMaximumValue(new PlateInvalidAreaMaxRangeComparison(DIRECTION.LEFT));
		// Each direction gets its own comparison instance, so LEFT and RIGHT are bounded by the
		// plate width and TOP and BOTTOM by the plate height; the plate side gets only upper
		// bounds.
		getPnlPlate().getInvalidAreaPanel().getValidation(DIRECTION.RIGHT)
					.setRangeMaximumValue(new PlateInvalidAreaMaxRangeComparison(DIRECTION.RIGHT));
		getPnlPlate().getInvalidAreaPanel().getValidation(DIRECTION.TOP)
					.setRangeMaximumValue(new PlateInvalidAreaMaxRangeComparison(DIRECTION.TOP));
		getPnlPlate().getInvalidAreaPanel().getValidation(DIRECTION.BOTTOM)
					.setRangeMaximumValue(new PlateInvalidAreaMaxRangeComparison(DIRECTION.BOTTOM));

		// 用紙入力補正範囲
		getPnlSheet().getInvalidAreaPanel().getValidation(DIRECTION.LEFT)
					.setRangeMaximumValue(new SheetInvalidAreaMaxRangeComparison(DIRECTION.LEFT));
		// The paper side gets both an upper bound (paper width or height) and a lower bound (the
		// punch-hole area on LEFT and RIGHT when that field is visible, otherwise 0).
		getPnlSheet().getInvalidAreaPanel().getValidation(DIRECTION.LEFT)
					.setRangeMinimumValue(new SheetInvalidAreaMinRangeComparison(DIRECTION.LEFT));
		getPnlSheet().getInvalidAreaPanel().getValidation(DIRECTION.RIGHT)
					.setRangeMaximumValue(new SheetInvalidAreaMaxRangeComparison(DIRECTION.RIGHT));
		getPnlSheet().getInvalidAreaPanel().getValidation(DIRECTION.RIGHT)
					.setRangeMinimumValue(new SheetInvalidAreaMinRangeComparison(DIRECTION.RIGHT));
		getPnlSheet().getInvalidAreaPanel().getValidation(DIRECTION.TOP)
					.setRangeMaximumValue(new SheetInvalidAreaMaxRangeComparison(DIRECTION.TOP));
		getPnlSheet().getInvalidAreaPanel().getValidation(DIRECTION.TOP)
					.setRangeMinimumValue(new SheetInvalidAreaMinRangeComparison(DIRECTION.TOP));
		getPnlSheet().getInvalidAreaPanel().getValidation(DIRECTION.BOTTOM)
					.setRangeMaximumValue(new SheetInvalidAreaMaxRangeComparison(DIRECTION.BOTTOM));
		getPnlSheet().getInvalidAreaPanel().getValidation(DIRECTION.BOTTOM)
					.setRangeMinimumValue(new SheetInvalidAreaMinRangeComparison(DIRECTION.BOTTOM));

		setCalcSizeOfUnvisibleComponent(false);
	}

	/**
	 * コンポーネント追加
	 */
	protected void addComponents() {
		// 空白
		addComponent(0, 0, Box.createHorizontalStrut(4));

		// シート名
		{
			// Sheet-name row: label and text field aligned by AlignPanel.
			AlignPanel p = new AlignPanel(getLineHelp(), new Component[]{getLblSheetName(), getTxtSheetName()});
			// Each of the first two rows gets a strut sized from the other row's label (see also
			// the print-method row), so both rows reserve space tied to both labels and their
			// input fields line up.
			p.addComponent(0, 0, Box.createHorizontalStrut(getLblPrintMethod().getPreferredSize().width));
			// The sheet name sits in column 1 spanning three columns; column 0 is reserved for
			// section titles, closing check boxes and separator lines.
			addComponent(1, 0, 3, p);
		}

		// 印刷
		addComponent(0, 1, 1, 1, 104, 1, new TitlePanel(false, getResource("word.Print")));
		{
			// Print-method row, mirroring the sheet-name row, with the strut taken from the
			// sheet-name label width.
			AlignPanel p = new AlignPanel(getLineHelp(), new Component[]{getLblPrintMethod(), getCmbPrintMethod()});
			p.addComponent(0, 0, Box.createHorizontalStrut(getLblSheetName().getPreferredSize().width));
			// Placed in the row directly under the print title panel.
			addComponent(1, 2, 3, p);
		}
		// 区切り線
		addClosingLine(0, 3, null, LINE_ID[0]);
		// 印刷スタイル
		addComponent(1, 4, 3
				, new AlignPanel(getLineHelp()
						, new Component[]{
							getLblPrintingStyle()
							, getPnlPrintingStyle()
						})
				);
		// ワークアンドターン・オア・タンブル
		addComponent(1, 5, 3
				, new AlignPanel(getLineHelp()
						, new Component[]{
							Box.createHorizontalStrut(getLblPrintingStyle().getPreferredSize().width)
							, getChkWorkAndTurnOrTumble()
						})
				);

		// 刷版情報項目
		addComponent(0, 6, 1, 1, 104, 1, getPlateTitlePanel());
		// The closing check box takes the left two columns and the info combo panel the next two
		// on the same row; the detail panel the box controls sits on the following row.
		addComponent(0, 7, 2, getClosingChkPlate());
		// PlateInfoPanel receives the plate panel and is therefore tied to the same PlatePanel
		// instance that the check box controls.
		addComponent(2, 7, 2, getPlateInfoPanel());
		// Plate details, indented one column under the title.
		addComponent(1, 8, 3, getPnlPlate());

		// 用紙情報項目
		addComponent(0, 9, 1, 1, 104, 1, getSheetTitlePanel());
		// Same three-row pattern as the plate section, built from the paper panels.
		addComponent(0, 10, 2, getClosingChkSheet());
		addComponent(2, 10, 2, getSheetInfoPanel());
		// Calling getPnlSheet here also creates the plate panel if needed, because the paper size
		// validations compare against plate fields.
		addComponent(1, 11, 3, getPnlSheet());

		// 折り位置&落ち項目
		addComponent(0, 18, 1, 1, 104, 1, getFoldLayoutAreaTitlePanel());
		// The fold/bleed check box spans three columns, leaving column 3 of this row to the
		// history combo.
		addComponent(0, 19, 3, getClosingChkFoldLayoutAreaBleed());
		// History combo for the FoldLayoutAreaBleed mode, filled by updateHistoryItem.
		addComponent(3, 19, getCmbFoldLayoutAreaBleedHistory());
		// A 40 px strut indents the fold/bleed panel under its check box.
		addComponent(1, 20, 3
				, new AlignPanel(getLineHelp()
						, new Component[]{
							Box.createHorizontalStrut(40)
							, getFoldLayoutAreaBleedPanel()
						})
				);

		// 区切り線
		addClosingLine(0, 21, null, LINE_ID[1]);
		// 折り位置&バニシ項目
		addComponent(0, 22, 2, getClosingChkMargin());
		// The margin history combo shares column 3 with the fold/bleed history combo two rows
		// above.
		addComponent(3, 22, getCmbMarginHistory());
		// The margin panel gets the same 40 px indent as the fold/bleed panel.
		addComponent(1, 23, 3
				, new AlignPanel(getLineHelp()
						, new Component[]{
							Box.createHorizontalStrut(40)
							, getPnlMargin()
						})
				);

		// サイズ調整用のためのダミー。
		getPreferredSize();
	}

	/**
	 * ３行ヘルプ設定<br>
	 */
	protected void add3LineHelp() {
		// 印刷スタイル
		getLineHelp().add(getLblPrintingStyle(), getResource("help.PrintStyle"));

		// 折り位置&バニシ項目
		getLineHelp().add(getClosingChkMargin(), getResource("help.Margin"));
		// The help text is attached to the history combo itself, so it applies when that combo is
		// the component being described.
		getLineHelp().add(getCmbMarginHistory(), getResource("help.MarginHistory"));
		// The whole margin panel shares a single help entry.
		getLineHelp().add(getPnlMargin(), getResource("help.IsSeparateSettingMargin"));
	}

	/**
	 * リスナー設定<br>
	 */
	private void installListeners() {
		// [用紙情報]用紙方向 縦のラジオボタンの状態が変わった場合
		getPnlSheet().getRdoSheetDirectionVertical().addItemListener(new ItemListener() {
			// ItemListener fires on both SELECTED and DESELECTED, so any state change of this
			// radio button makes the sheet-info combo re-evaluate its size choices for the new
			// direction.
			@Override
			public void itemStateChanged(ItemEvent e) {
				// 用紙情報のサイズ選択肢の見直し
				getSheetInfoPanel().getCmbPlateSheetInfo().selectedItemChanged();
			}
		});

		// [用紙情報]用紙方向 横のラジオボタンの状態が変わった場合
		getPnlSheet().getRdoSheetDirectionHorizontal().addItemListener(new ItemListener() {
			// Same refresh for the horizontal button, so switching the direction either way
			// updates the choices.
			@Override
			public void itemStateChanged(ItemEvent e) {
				// 用紙情報のサイズ選択肢の見直し
				getSheetInfoPanel().getCmbPlateSheetInfo().selectedItemChanged();
			}
		});
	}

	/**
	 * シート名 [和名] [パネル表示]<br>
	 *
	 * @return ラベル設定
	 */
	public JLabel getLblSheetName() {
		// Lazy creation: the label is built once and the same instance is returned afterwards,
		// which the layout and the help registration rely on.
		if (mLblSheetName == null) {
			// The label text comes from the resource key with a colon appended.
			mLblSheetName = new JLabel(getResource().getPropertyAddColon("word.SheetName"));
		}
		return mLblSheetName;
	}

	/**
	 * シート名 [入力欄]<br>
	 *
	 * @return シート名テキストフィールド設定
	 */
	public JTextFieldValidation getTxtSheetName() {
		if (mTxtSheetName == null) {
			// The field is 28 columns wide.
			mTxtSheetName = new JTextFieldValidation(28);

			// シート名入力時の入力検査
			Validation v = new Validation();
			// 必須
			v.setNotNull(true);
			// 最大バイト長制限
			v.setMaxByteLength(SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name"));
			// 使用禁止文字設定
			v.availableProhibitedChar(false, true);

			// Registers the field with its validation, using the sheet-name word as the field name
			// in messages.
			setValidateComponent(mTxtSheetName, v, new String[]{getResource("word.SheetName")});

			// 「(ピリオド)」から始まる場合のワーニング表示対応。
			addCustomizeValidation(new SpacePriodValidation(mTxtSheetName));
		}
		return mTxtSheetName;
	}

	/**
	 * 印刷方式 [和名] [パネル表示]<br>
	 * @return ラベル設定
	 */
	public JLabel getLblPrintMethod() {
		if (mLblPrintMethod == null) {
			// Same lazy label pattern as the sheet-name label.
			mLblPrintMethod = new JLabel(getResource().getPropertyAddColon("word.PrintingMethod"));
		}
		return mLblPrintMethod;
	}

	/**
	 * 印刷方式 [コンボボックス]<br>
	 *
	 * @return 印刷方式コンボボックス設定
	 */
	public JComboBoxValidation getCmbPrintMethod() {
		if (mCmbPrintMethod == null) {
			// Preferred width is at least 320 px (see JComboBoxValidation2).
			mCmbPrintMethod = new JComboBoxValidation2(320);
			mCmbPrintMethod.setEnabled(true);

			// Items are loaded from the imposition resource list; init later selects NO_DEVICE by
			// its name, so that name must be among these values.
			getSysResource().setCobmoBoxObject(mCmbPrintMethod, "/feature/imposition/imposition.res", "item.PrintingMethod");

			// 印刷方式入力時のチェック
			Validation v = new Validation();
			// 必須
			v.setNotNull(true);

			// Required-value check labelled with the printing-method word.
			setValidateComponent(mCmbPrintMethod, v, new String[]{getResource("word.PrintingMethod")});
		}
		return mCmbPrintMethod;
	}

	/**
	 * ワーク＆ターン・オア・タンブル [チェックボックス]<br>
	 *
	 * @return ワーク＆ターン・オア・タンブル ラベル設定
	 */
	public JCheckBoxCoalition getChkWorkAndTurnOrTumble() {
		if (mChkWorkAndTurnOrTumble == null) {
			// Created once on first access and cached, like the other getters.
			mChkWorkAndTurnOrTumble = new JCheckBoxCoalition(getResource("word.WorkAndTurn_Tumble"), false);
		}
		return mChkWorkAndTurnOrTumble;
	}

	/**
	 * プレート設定用 (刷版情報項目)<br>
	 *
	 * @return PlatePanel
	 */
	public PlatePanel getPnlPlate() {
		if (mPnlPlate == null) {
			// A single PlatePanel is shared by the layout, PlateInfoPanel, the closing check box
			// and the paper-size comparisons.
			mPnlPlate = new PlatePanel(getLineHelp());
		}
		return mPnlPlate;
	}

	/**
	 * シート設定用 (用紙情報項目)<br>
	 *
	 * @return SheetPanel
	 */
	public SheetPanel getPnlSheet() {
		if (mPnlSheet == null) {
			mPnlSheet = new SheetPanel(getLineHelp());
			// The same 0.001 tolerance is given to both the width and the height comparison.
			double adjustedValue = 1d / 1000d; // 比較時の許容差

			// 用紙サイズ幅は刷版サイズ幅以上に指定しなくてはならない
			((SimpleSettingPanel) mPnlSheet.getTxtWidth().getParent())
					.addCustomizeValidation(new CompareJUnitTextFieldValidation(
							mPnlSheet.getTxtWidth(),
							getPnlPlate().getTxtWidth(),
							new String[]{getResource("word.PaperSize"), getResource("word.Width")},
							new String[]{getResource("word.PlateSize"), getResource("word.Width")},
							"RangeAndBelow",
							adjustedValue));

			// 用紙サイズ高さは刷版サイズ高さ以上に指定しなくてはならない
			((SimpleSettingPanel) mPnlSheet.getTxtHeight().getParent())
					.addCustomizeValidation(new CompareJUnitTextFieldValidation(
							mPnlSheet.getTxtHeight(),
							getPnlPlate().getTxtHeight(),
							new String[]{getResource("word.PaperSize"), getResource("word.Height")},
							new String[]{getResource("word.PlateSize"), getResource("word.Height")},
							"RangeAndBelow",
							adjustedValue));
		}
		return mPnlSheet;
	}

	/**
	 * 刷版情報の開閉チェックボックス<br>
	 *
	 * @return 刷版情報の開閉チェックボックス
	 */
	public ClosingCheckBox getClosingChkPlate() {
		if (mClosingChkPlate == null) {
			// Tied to the plate panel with false as the third argument, while the margin and
			// fold/bleed boxes pass true.
			mClosingChkPlate = new ClosingCheckBox(getResource("word.PlateInformation"), getPnlPlate(), false);
		}
		return mClosingChkPlate;
	}

	/**
	 * 用紙情報の開閉チェックボックス<br>
	 *
	 * @return 用紙情報の開閉チェックボックス
	 */
	public ClosingCheckBox getClosingChkSheet() {
		if (mClosingChkSheet == null) {
			// Same construction as the plate box, bound to the paper panel.
			mClosingChkSheet = new ClosingCheckBox(getResource("word.PaperInformation"), getPnlSheet(), false);
		}
		return mClosingChkSheet;
	}

	/**
	 * 履歴名のコンボボックスを取得
	 * @param mod ParamMod
	 * @return 履歴名のコンボボックス
	 */
	protected JComboBoxValidation getHistoryComboBox(ParamMod mod) {
		JComboBoxValidation histroyCmb = null;
		// Modes other than FoldLayoutAreaBleed and Engraving fall through and return null, which
		// updateHistoryItem treats as nothing to update; a null mod throws NullPointerException at
		// the enum switch.
		switch(mod){
		case FoldLayoutAreaBleed:
			histroyCmb = getCmbFoldLayoutAreaBleedHistory();
			break;
		case Engraving:
			histroyCmb = getCmbMarginHistory();
			break;
		}
		return histroyCmb;
	}


	/**
	 * 刷版情報項目<br>
	 *
	 * @return TitlePanel
	 */
	public TitlePanel getPlateTitlePanel() {
		if (mPlateTitlePanel == null) {
			mPlateTitlePanel = new TitlePanel(false, getResource("word.Parts.Plate"));
		}
		return mPlateTitlePanel;
	}

	/**
	 * 用紙情報項目<br>
	 *
	 * @return TitlePanel
	 */
	public TitlePanel getSheetTitlePanel() {
		if (mSheetTitlePanel == null) {
			mSheetTitlePanel = new TitlePanel(false, getResource("word.Paper"));
		}
		return mSheetTitlePanel;
	}

	/**
	 * 折り位置＆落ち項目<br>
	 *
	 * @return TitlePanel
	 */
	public TitlePanel getFoldLayoutAreaTitlePanel() {
		if (mFoldLayoutAreaTitlePanel == null) {
			mFoldLayoutAreaTitlePanel = new TitlePanel(false, getResource("word.FoldLayoutArea"));
		}
		return mFoldLayoutAreaTitlePanel;
	}

	/**
	 * 刷版情報コンボボックス＆サムネイル<br>
	 *
	 * @return PlateInfoPanel
	 */
	public PlateInfoPanel getPlateInfoPanel() {
		if (mPlateInfoPanel == null) {
			mPlateInfoPanel = new PlateInfoPanel(getLineHelp(), getPnlPlate());
		}
		return mPlateInfoPanel;
	}

	/**
	 * 用紙情報コンボボックス<br>
	 *
	 * @return SheetInfoPanel
	 */
	public SheetInfoPanel getSheetInfoPanel() {
		if (mSheetInfoPanel == null) {
			mSheetInfoPanel = new SheetInfoPanel(getLineHelp(), getPnlSheet());
		}
		return mSheetInfoPanel;
	}

	/**
	 * システム選択中のデバイス情報を設定する。
	 * @param deviceMediaInfo
	 */
	public void setDeviceMediaInfo(IDeviceMediaInfo deviceMediaInfo) {
		// Device information is forwarded to the paper panel, the paper info combo panel and the
		// printing-style panel; the plate panels do not receive it.
		getPnlSheet().setDeviceMediaInfo(deviceMediaInfo);
		getSheetInfoPanel().setDeviceMediaInfo(deviceMediaInfo);
		getPnlPrintingStyle().setDeviceMediaInfo(deviceMediaInfo);
	}

	/**
	 * EQImpositionServiceを取得する。
	 * @return the mEQImpositionService
	 */
	public EQImpositionService getEQImpositionService() {
		return mEQImpositionService;
	}


	/**
	 * Supplies the paper invalid-area upper bound in "RangeAndBelow" mode; the fixed value passed
	 * to super is null because getComparativeValue computes the bound on every check.
	 */
	class SheetInvalidAreaMaxRangeComparison extends RangeComparison {
		private DIRECTION mDirection;

		public SheetInvalidAreaMaxRangeComparison(DIRECTION d) {
			super((Number) null, "RangeAndBelow");
			mDirection = d;
		}

		@Override
		public Object getComparativeValue() {
			// LEFT and RIGHT use the paper width in mm and TOP and BOTTOM the height, so a typed
			// width of 210 gives a left/right bound of 210; unreadable text falls back to 0
			// through toMMDouble.
			switch (mDirection) {
			case LEFT:
			case RIGHT:
				return new BigDecimal(toMMDouble(getPnlSheet().getTxtWidth(), 0d));
			case TOP:
			case BOTTOM:
				return new BigDecimal(toMMDouble(getPnlSheet().getTxtHeight(), 0d));
			default:
				return new BigDecimal(0);
			}
		}
	}

	/**
	 * Supplies the paper invalid-area lower bound in "RangeAndOver" mode.
	 */
	class SheetInvalidAreaMinRangeComparison extends RangeComparison {
		private DIRECTION mDirection;

		public SheetInvalidAreaMinRangeComparison(DIRECTION d) {
			super((Number) null, "RangeAndOver");
			mDirection = d;
		}

		@Override
		public Object getComparativeValue() {
			double value = 0d;
			// The lower bound is 0 unless the punch-hole field is visible, and even then only LEFT
			// and RIGHT get a nonzero value, so TOP and BOTTOM always stay at 0.
			if (getPnlSheet().getTxtPunchHole().isVisible()) {
				switch (mDirection) {
				// 穴あけ欄が表示されている場合、左右の縁無し補正は
				// パンチ穴領域以上の数値を指定しなくてはならない。
				case LEFT:
				case RIGHT:
					// The punched-hole area comes from the common resource property and is passed
					// through UnitUtil.convert with the mm and point units.
					value = UnitUtil.convert(UnitUtil.getMM(), UnitUtil.getPOINT(), SysResourceHolder.getCommonResource().getPropertyDouble("PunchedHoleArea"));
					break;
				}
			}
			return new BigDecimal(value);
		}
	}

	/**
	 * Same scheme as the paper upper bound, but it reads the plate width and height fields.
	 */
	class PlateInvalidAreaMaxRangeComparison extends RangeComparison {
		private DIRECTION mDirection;

		public PlateInvalidAreaMaxRangeComparison(DIRECTION d) {
			super((Number) null, "RangeAndBelow");
			mDirection = d;
		}

		@Override
		public Object getComparativeValue() {
			switch (mDirection) {
			case LEFT:
			case RIGHT:
				return new BigDecimal(toMMDouble(getPnlPlate().getTxtWidth(), 0d));
			case TOP:
			case BOTTOM:
				return new BigDecimal(toMMDouble(getPnlPlate().getTxtHeight(), 0d));
			default:
				return new BigDecimal(0);
			}
		}
	}

	/**
	 * Reads the field's precision value in mm and parses it; any exception, such as empty or
	 * non-numeric text, leaves defValue, which every caller here passes as 0.
	 */
	static double toMMDouble(JUnitTextFieldValidation t, double defValue) {
		double d = defValue;
		try {
			// Double.valueOf throws NumberFormatException for text that is not a number, which the
			// catch below absorbs.
			d = Double.valueOf(t.getPrecisionValue(UnitUtil.getMM()));
		} catch (Exception e) {
			// NOP.
		}
		return d;
	}

	/**
	 * 印刷履歴情報
	 * @return PrintHistoryData
	 */
	public PrintHistoryData getPrintHistoryData() {
		// Created and loaded once on first access, which happens during init through
		// updateHistoryItem; later calls reuse the loaded data without reloading it.
		if (mPrintHistoryData == null) {
			mPrintHistoryData = new PrintHistoryData();
			mPrintHistoryData.load();
		}
		return mPrintHistoryData;
	}

	/**
	 * 履歴名のコンボボックスを選択
	 * @param mod ParamMod
	 * @param selectedName 選択履歴名
	 */
	public void updateHistoryItem(ParamMod mod, String selectedName){
		// Resolves the combo for the mode and that mode's history list, then refills the combo.
		updateHistoryItem(getHistoryComboBox(mod), getPrintHistoryData().getHistroyParamList(mod), selectedName);
	}

	/**
	 * 履歴名のコンボボックスの値を現状の履歴データから更新する。<br>
	 * @param filed コンボボックス
	 * @param histroyParamLsit 印刷履歴情報のリスト
	 * @param selectedName 選択履歴名
	 */
	private void updateHistoryItem(JComboBoxValidation filed ,List<HistoryParam> histroyParamLsit, String selectedName) {
		// A mode with no combo or no history list leaves the combo untouched.
		if (filed == null || histroyParamLsit == null) return;

		// Clearing first means a refill never duplicates entries.
		filed.removeAllItems();
		// A blank entry with a null payload is always index 0, followed by one entry per history
		// item in list order, using its display string as both label and value.
		filed.addItem(new JComboBoxObject(" ", " ", null));
		for (HistoryParam p : histroyParamLsit) {
			filed.addItem(new JComboBoxObject(p.getDispString(), p.getDispString(), p));
		}
		// A null name leaves the selection call out; otherwise a name not found falls back to the
		// blank entry, so with histories "A" and "B", asking for "C" selects index 0.
		if (selectedName != null) {
			Object o = filed.getItem(selectedName);
			if (o != null) {
				filed.setSelectedItem(o);
			} else {
				filed.setSelectedIndex(0);
			}
		}
	}

	/**
	 * 印刷スタイル項目名<br>
	 *
	 * @return ラベル設定
	 */
	public JLabel getLblPrintingStyle() {
		if (mLblPrintingStyle == null) {
			mLblPrintingStyle = new JLabel(getResource().getPropertyAddColon("word.PrintingStyle"));
			// Adds 14 px of empty space below the label.
			mLblPrintingStyle.setBorder(new EmptyBorder(0, 0, 14, 0));
		}
		return mLblPrintingStyle;
	}

	/**
	 * 印刷スタイル設定<br>
	 *
	 * @return PrintingStylePanel
	 */
	public PrintingStylePanel getPnlPrintingStyle() {
		if (mPnlPrintingStyle == null) {
			mPnlPrintingStyle = new PrintingStylePanel(getLineHelp());
		}
		return mPnlPrintingStyle;
	}

	/**
	 * 折り位置＆バニシの開閉チェックボックス<br>
	 *
	 * @return ClosingCheckBox
	 */
	public ClosingCheckBox getClosingChkMargin() {
		if (mClosingChkMargin == null) {
			// The title comes from the resource with a colon appended, and the box controls the
			// margin panel.
			mClosingChkMargin = new ClosingCheckBox(getResource().getPropertyAddColon("word.Margin"), getPnlMargin(), true);
		}
		return mClosingChkMargin;
	}


	/**
	 * 折り位置＆バニシ項目履歴名のコンボボックス
	 * @return JComboBox
	 */
	public JComboBoxValidation getCmbMarginHistory() {
		if (mCmbMarginHistory == null) {
			// Preferred width is at least 250 px, the same as the fold/bleed history combo.
			mCmbMarginHistory = new JComboBoxValidation2(250);
			mCmbMarginHistory.setEnabled(true);
		}
		return mCmbMarginHistory;
	}
	/**
	 * 折り位置＆バニシ項目用 設定<br>
	 *
	 * @return MarginPanel
	 */
	public MarginPanel getPnlMargin() {
		if (mPnlMargin == null) {
			mPnlMargin = new MarginPanel(getLineHelp());
		}
		return mPnlMargin;
	}

	/**
	 * 折り位置＆落ちの開閉チェックボックス<br>
	 *
	 * @return ClosingCheckBox
	 */
	public ClosingCheckBox getClosingChkFoldLayoutAreaBleed() {
		if (mClosingChkFoldLayoutAreaBleed == null) {
			// Controls the fold/bleed panel and passes true as the third argument, like the margin
			// box.
			mClosingChkFoldLayoutAreaBleed = new ClosingCheckBox(getResource().getPropertyAddColon("word.FoldLayoutAreaBleed"), getFoldLayoutAreaBleedPanel(), true);
		}
		return mClosingChkFoldLayoutAreaBleed;
	}


	/**
	 * 折り位置＆落ち履歴名のコンボボックスを取得する。
	 * @return JComboBox
	 */
	public JComboBoxValidation getCmbFoldLayoutAreaBleedHistory() {
		if (mCmbFoldLayoutAreaBleedHistory == null) {
			// Filled with the FoldLayoutAreaBleed history entries by updateHistoryItem.
			mCmbFoldLayoutAreaBleedHistory = new JComboBoxValidation2(250);
			mCmbFoldLayoutAreaBleedHistory.setEnabled(true);
		}
		return mCmbFoldLayoutAreaBleedHistory;
	}

	/**
	 * 折り位置＆落ち項目<br>
	 *
	 * @return FoldLayoutAreaBleedPanel
	 */
	public FoldLayoutAreaBleedPanel getFoldLayoutAreaBleedPanel() {
		if(mPnlFoldLayoutAreaBleed == null) {
			mPnlFoldLayoutAreaBleed = new FoldLayoutAreaBleedPanel(getLineHelp());
		}
		return mPnlFoldLayoutAreaBleed;
	}
	/**
	 * {@link JComboBoxValidation}に「幅」指定を行える独自実装を行う
	 */
	public class JComboBoxValidation2 extends JComboBoxValidation {
		/**
		 * Minimum preferred width in pixels, set once in the constructor.
		 */
		private int mWidth;

		/**
		 * 独自実装クラス
		 * @param width 幅
		 */
		public JComboBoxValidation2(int width) {
			mWidth = width;
		}
		@Override
		public Dimension getPreferredSize() {
			// Only raises the width: a natural width of 180 becomes 320 for the print-method
			// combo, while 400 stays 400; the height is unchanged and a null size is returned as
			// is.
			Dimension d = super.getPreferredSize();
			if (d != null) {
				d.width = Math.max(d.width, mWidth);
			}
			return d;
		}
	}


}
