/*
 * Shows and edits the print settings of one page cell in an imposition signature, inside a scroll
 * pane: order number, trim size, rotation, bleed, in-page margin, milling width and over-fold
 * width. notify receives a page selection, looks the cell up in the signature data and fills every
 * field from it through setCellParam and setUIParams. Each field's focus and action listeners
 * carry a KEY_ string: gaining focus highlights the matching gutters in the work area, and leaving
 * the field or pressing Enter runs editParams. editParams validates the field, writes the value
 * back into the cell, spreads it to linked strips and redraws the imposition. The flag
 * mIsExecValidate gates all editing, and setImpEditDlg and setSignatureData must be called before
 * a selection arrives.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.property;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams.DS_ATT_TYPE;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams.DS_EDGE_TYPE;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam.HighlightGutterType;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectObjectData;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.PreviewArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * ページプロパティパネル
 */
@SuppressWarnings("serial")
public class PagePropertyPanel
	extends JScrollPane
	/* 変更が発生したときにイベントを受け取るためのリスナー設定*/
	implements IObjectSelectEventListener {

	/*
	 * ============================================================
	 * Constants
	 * ============================================================
	 */
	public static final String[] LINE_ID = new String[] {
		"LINE1", "LINE2", "LINE3", "LINE4", "LINE5"
	};
	
	/**
	 * Each key string ties one editable control to its listeners and to the key-driven branches of
	 * getEditComponent, focusStart, focusEnd, editParams, getViewvalue and updateForeGroundColor.
	 * A new field therefore needs a matching branch in each of these methods, or its edits are
	 * silently ignored.
	 */
	private static final String KEY_PAGENO = "PageNo";						/* ページ番号(順序) */
	private static final String KEY_PAGEWIDTH = "PageWidth";				/* ページサイズ */
	private static final String KEY_PAGEHEIGHT = "PageHeight";				/* ページサイズ */
	private static final String KEY_PAGEROTATION = "PageRotation";			/* ページの回転 */
	private static final String KEY_BLEEDSPINE = "BleedSpine";				/* 断ち切り(綴側) */
	private static final String KEY_BLEEDFACE = "BleedFace";				/* 断ち切り(小口側) */
	private static final String KEY_BLEEDTOP = "BleedTop";					/* 断ち切り(上) */
	private static final String KEY_BLEEDBOTTOM = "BleedBottom";			/* 断ち切り(下) */
	private static final String KEY_MARGINSPINE = "MarginSpine";			/* ページ内余白(綴側) */
	private static final String KEY_MARGINFACE = "MarginFace";				/* ページ内余白(小口側) */
	private static final String KEY_MARGINTOP = "MarginTop";				/* ページ内余白(上) */
	private static final String KEY_MARGINBOTTOM = "MarginBottom";			/* ページ内余白(下) */
	private static final String KEY_MILLINGWIDTH = "MillingWidth";			/* 平綴じ様製本土手幅 */
	private static final String KEY_OVERFOLDPOS = "OverFoldPos";			/* オーバーフォールド時のページ断裁位置 */
	private static final String KEY_OVERFOLDWIDTH = "OverFoldWidth";		/* オーバーフォールド幅 */
	
	/*
	 * ============================================================
	 * Fields
	 * ============================================================
	 */
	private Window mOwner = null;													/* 親ウィンドウ */
	/**
	 * Owning edit dialog, set through setImpEditDlg. setUIParams, focusStart, editParams and
	 * updateImpositon all dereference it without a null check, so it must be set before any cell
	 * is shown or edited.
	 */
	private ImpositionEditDlg mImpEditDlg = null;									/* 編集画面 */
	/**
	 * Cell currently being edited. setCellParam ignores null, so this keeps pointing at the last
	 * cell shown. Most helpers, including the front/back accessors and the colour update, read it
	 * without checking for null.
	 */
	private DS_CellParams mCellParam = null;										/* セルパラメータ */
	/**
	 * Strip holding the edited cell. getLineNoListEdgeType uses it to reach neighbouring cells in
	 * the same row or column. editParams uses it to find which sheet's strips must receive the
	 * link-page update.
	 */
	private DS_StripCellParams mStripCellParam = null;								/* ストリップセルパラメータ */
	/**
	 * Page number taken from the selection. It is shown in the sheet page label only when the
	 * dialog does not allow editing of the basic page properties.
	 */
	private int mSelectPageNo = 0;													/* 選択された見開き内のページ番号 */
	private SignatureData mSignatureData = null;									/* 割付データ */
	private BasicSettingData mBasicSettingData = null;								/* 基本設定データ */
	/**
	 * Front/back flag from the selection. It is only passed on to the work area when the page box
	 * is selected again after an update.
	 */
	private boolean mIsEditFront = false;											/* 編集しているページが表側かどうか */
	/**
	 * Chooses between the _F and _B variants of the cell's page number, sheet page number and
	 * rotation, in every getter, setter and update type below.
	 */
	private boolean mIsEditFoldFront =  false;										/* 編集している折りが表側かどうか */
	/**
	 * Master gate for edits. editParams returns false at once while it is false, which stops
	 * listener calls fired during programmatic refills or an open warning dialog.
	 * setIsExecValidate also enables or disables the fields to match it.
	 */
	private boolean mIsExecValidate = false;										/* 検証実行 */
	/**
	 * Created lazily on first use. editParams clears it before each validation run.
	 */
	private ErrorMessageDialog mErrorMessageDialog = null;							/* エラーメッセージダイアログ */

	/*
	 * ============================================================
	 * 各種パネル
	 * ============================================================
	 */
	private SimpleSettingPanel mPropertyMainPanel = null;							/* プロパティメインパネル */

	private ClosingCheckBox mClosingCheckPageBasic = null;							/* 界折線付チェックボックス(ページ基本)*/
	private SimpleSettingPanel mPageBasicPanel = null;								/* ページ基本パネル */
	private JLabel mLabelPageNo = null;												/* ラベル(ページ番号) */
	private JLabel mLabelPageWidth = null;											/* ラベル(ページサイズ) */
	private JLabel mLabelPageHeight = null;											/* ラベル(ページサイズ) */
	private JLabel mLabelPageRotation = null;										/* ラベル(ページの回転) */
	private JNumberTextFieldValidation mTextPageNo = null;							/* テキスト(ページ番号) */
	private JUnitTextFieldValidation mTextPageWidth = null;							/* テキスト(ページサイズ) */
	private JUnitTextFieldValidation mTextPageHeight = null;						/* テキスト(ページサイズ) */
	private JComboBoxValidation mComboPageRotation = null;							/* コンボボックス(ページの回転) */
	private JLabel mLabelSheetPageNo = null;										/* ラベル(シートページ番号) */
	private JLabel mLabelPageNoInSignature = null;									/* ラベル(見開き内のページ番号) */

	private ClosingCheckBox mClosingCheckPageBleed = null;							/* 界折線付チェックボックス(断ち切り)*/
	private SimpleSettingPanel mPageBleedPanel = null;								/* 断ち切りパネル */
	private JLabel mLabelBleedSpine = null;											/* ラベル(断ち切り・綴じ) */
	private JLabel mLabelBleedFace = null;											/* ラベル(断ち切り・小口) */
	private JLabel mLabelBleedTop = null;											/* ラベル(断ち切り・上) */
	private JLabel mLabelBleedBottom = null;										/* ラベル(断ち切り・下) */
	private JUnitTextFieldValidation mTextBleedSpine = null;						/* テキスト(断ち切り・綴じ) */
	private JUnitTextFieldValidation mTextBleedFace = null;							/* テキスト(断ち切り・小口) */
	private JUnitTextFieldValidation mTextBleedTop = null;							/* テキスト(断ち切り・上) */
	private JUnitTextFieldValidation mTextBleedBottom = null;						/* テキスト(断ち切り・下) */

	private ClosingCheckBox mClosingCheckPageMargin = null;							/* 界折線付チェックボックス(ページ内余白)*/
	private SimpleSettingPanel mPageMarginPanel = null;								/* ページ内余白パネル */
	private JLabel mLabelMarginTop = null;											/* ラベル(ページ内余白・上) */
	private JLabel mLabelMarginBottom = null;										/* ラベル(ページ内余白・下) */
	private JLabel mLabelMarginSpine = null;										/* ラベル(ページ内余白・綴じ) */
	private JLabel mLabelMarginFace = null;											/* ラベル(ページ内余白・小口) */
	private JUnitTextFieldValidation mTextMarginTop = null;							/* テキスト(ページ内余白・上) */
	private JUnitTextFieldValidation mTextMarginBottom = null;						/* テキスト(ページ内余白・下) */
	private JUnitTextFieldValidation mTextMarginSpine = null;						/* テキスト(ページ内余白・綴じ) */
	private JUnitTextFieldValidation mTextMarginFace = null;						/* テキスト(ページ内余白・小口) */

	private ClosingCheckBox mClosingCheckOther = null;								/* 界折線付チェックボックス(その他)*/
	private SimpleSettingPanel mPageOtherPanel = null;								/* その他パネル */
	private JLabel mLabelMilling = null;											/* ラベル(平綴じ様製本土手) */
	private JLabel mLabelOverFold = null;											/* ラベル(オーバーフォールド) */
	private JLabel mLabelOverFoldPosition = null;									/* ラベル(オーバーフォールド時のページ断裁位置) */
	private JLabel mLabelOverFoldWidth = null;										/* ラベル(オーバーフォールド幅) */
	private JUnitTextFieldValidation mTextMillingWidth = null;						/* テキスト(平綴じ様製本土手) */
	private JUnitTextFieldValidation mTextOverFoldWidth = null;						/* テキスト(オーバーフォールド幅) */
	private JComboBoxValidation mComboOverFoldPosition = null;						/* コンボボックス(オーバーフォールド時のページ断裁位置) */

	private JPanel mPreviewPanel = null;											/*プレビューパネル*/
	private PreviewArea mPreviewArea = null;										/*プレビューエリア*/
	
	/**
	 * UI state rules used by isVisibleControl and isEnableControl. While it is null, every control
	 * counts as visible and enabled.
	 */
	private ImpUIStateSetting mUISetting = null;
	
	
	
	/**
	 * コンストラクタ
	 */
	public PagePropertyPanel(JDialog owner) {
		// The owner is kept as a Window. getErrorMessageDialog casts it back to JDialog, and that
		// cast holds because this constructor only accepts a JDialog.
		super();
		mOwner = owner;

		/* 初期化 */
		initialize();



	}


	/*
	 * ============================================================
	 * 各種UI設定
	 * ============================================================
	 */

	/**
	 * 設定画面UIの初期化<br>
	 */
	private void initialize() {
		this.setOpaque(true);
		// Calling getPropertyMainPanel builds the whole component tree. Every field getter runs
		// here, so all validators and listeners are registered before the panel is first shown.
		getViewport().setView(getPropertyMainPanel());
	}

	/**
	 * プロパティメインパネル
	 * @return
	 */
	public SimpleSettingPanel getPropertyMainPanel() {
		if(mPropertyMainPanel == null){
			// The first two arguments place each part in the grid as column and row. The rows put
			// the basic group at 1–3, margin at 4–6, bleed at 7–9, other at 10–12 and the preview
			// at 13. The margin group is therefore shown above the bleed group, even though it is
			// added later.
			mPropertyMainPanel = new SimpleSettingPanel(null, 8, 6);
			mPropertyMainPanel.setOpaque(true);
			mPropertyMainPanel.addClosingLine(1, 1, null, LINE_ID[0]);
			mPropertyMainPanel.addComponent(1, 2, getClosingCheckBoxPageBasic());
			mPropertyMainPanel.addComponent(2, 3, getPageBasicPanel());
			mPropertyMainPanel.addClosingLine(1, 7, null, LINE_ID[1]);
			mPropertyMainPanel.addComponent(1, 8, getClosingCheckBoxPageBleed());
			mPropertyMainPanel.addComponent(2, 9, getPageBleedPanel());
			mPropertyMainPanel.addClosingLine(1, 4, null, LINE_ID[2]);
			mPropertyMainPanel.addComponent(1, 5, getClosingCheckBoxPageMargin());
			mPropertyMainPanel.addComponent(2, 6, getPageMarginPanel());
			mPropertyMainPanel.addClosingLine(1, 10, null, LINE_ID[3]);
			mPropertyMainPanel.addComponent(1, 11, getClosingCheckBoxOther());
			mPropertyMainPanel.addComponent(2, 12, getPageOtherPanel());
			mPropertyMainPanel.addComponent(2, 13, getPreviewPanel());
		}
		return mPropertyMainPanel;
	}

	/**
	 * 界折線付チェックボックス(ページ基本)
	 * @return
	 */
	public ClosingCheckBox  getClosingCheckBoxPageBasic() {
		if (mClosingCheckPageBasic == null) {
			mClosingCheckPageBasic = new ClosingCheckBox(
				getLangResource().getProperty("word.PageProperty.Basic"), getPageBasicPanel());
		}
		return mClosingCheckPageBasic;
	}


	/**
	 * ページ基本パネル
	 * @return
	 */
	public SimpleSettingPanel getPageBasicPanel() {
		if(mPageBasicPanel == null){
			// Row 0 pairs the page number label with the sheet page label, whose text is filled in
			// by setSheetPageNoText. Row 1 pairs the in-signature label with the editable order
			// number. Size and rotation follow on rows 2 to 4.
			mPageBasicPanel = new SimpleSettingPanel(null, 8, 6);
			mPageBasicPanel.addComponent(0, 0, getLabelPageNo());
			mPageBasicPanel.addComponent(1, 0, getLabelSheetPageNo());
			mPageBasicPanel.addComponent(0, 1, getLabelPageNoInSignature());
			mPageBasicPanel.addComponent(1, 1, getTextPageNo());
			mPageBasicPanel.addComponent(0, 2, getLabelPageWidth());
			mPageBasicPanel.addComponent(1, 2, getTextPageWidth());
			mPageBasicPanel.addComponent(0, 3, getLabelPageHeight());
			mPageBasicPanel.addComponent(1, 3, getTextPageHeight());
			mPageBasicPanel.addComponent(0, 4, getLabelPageRotation());
			mPageBasicPanel.addComponent(1, 4, getComboPageRotation());
		}
		return mPageBasicPanel;
	}

	/**
	 * ラベル(ページ番号)
	 * @return
	 */
	public JLabel getLabelPageNo() {
		if(mLabelPageNo == null){
			mLabelPageNo = new JLabel(getLangResource().getPropertyAddColon("word.PageNumber"));
		}
		return mLabelPageNo;
	}
	/**
	 * ラベル(ページサイズ・幅)
	 * @return
	 */
	public JLabel getLabelPageWidth() {
		if(mLabelPageWidth == null){
			mLabelPageWidth = new JLabel(getLangResource().getPropertyAddColon("word.Width"));
		}
		return mLabelPageWidth;
	}
	/**
	 * ラベル(ページサイズ・高さ)
	 * @return
	 */
	public JLabel getLabelPageHeight() {
		if(mLabelPageHeight == null){
			mLabelPageHeight = new JLabel(getLangResource().getPropertyAddColon("word.Height"));
		}
		return mLabelPageHeight;
	}
	/**
	 * ラベル(ページの回転)
	 * @return
	 */
	public JLabel getLabelPageRotation() {
		if(mLabelPageRotation == null){
			mLabelPageRotation = new JLabel(getLangResource().getPropertyAddColon("word.Angle"));
		}
		return mLabelPageRotation;
	}

	/**
	 * テキスト(ページ番号)
	 * @return
	 */
	public JNumberTextFieldValidation getTextPageNo() {
		if(mTextPageNo == null){
			// The field is created with a width of 7. Its validation requires a non-empty integer
			// within the common resource bounds "range.min/max.imp.page". The caption passed to
			// setValidateComponent names the field in error messages, and editParams later looks
			// those errors up by component from the main panel.
			mTextPageNo = new JNumberTextFieldValidation(7);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.INTEGER);
		    v.setRangeMinimumValue(
		    	SysResourceHolder.getCommonResource().getPropertyString("range.min.imp.page"));
		    v.setRangeMaximumValue(
		    	SysResourceHolder.getCommonResource().getPropertyString("range.max.imp.page"));
		    getPageBasicPanel().setValidateComponent(mTextPageNo, v,
		    	new String[] { getLangResource().getProperty("word.NumberOfPages") });
		    // The focus and action listeners share one key. Losing focus commits the value and
		    // clears the gutter highlight, while pressing Enter commits it and keeps the
		    // highlight.
		    mTextPageNo.addFocusListener(new PropertyEditFocusListener(KEY_PAGENO));
		    mTextPageNo.addActionListener(new PropertyEditActionListener(KEY_PAGENO));
		}
		return mTextPageNo;
	}

	/**
	 * テキスト(ページサイズ)
	 * @return
	 */
	public JUnitTextFieldValidation getTextPageWidth() {
		if(mTextPageWidth == null){
			// Width and height use the same page range keys as the page number, but they are
			// checked as decimals in millimetres. setUIParams fills them from the cell's point
			// values by passing POINT as the unit.
			mTextPageWidth = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeMinimumValue(
		        SysResourceHolder.getCommonResource().getPropertyString("range.min.imp.page"));
		    v.setRangeMaximumValue(
		        SysResourceHolder.getCommonResource().getPropertyString("range.max.imp.page"));
		    getPageBasicPanel().setValidateComponent(mTextPageWidth, v,
		    	new String[] { getLangResource().getProperty("word.Width") });
		    mTextPageWidth.addFocusListener(new PropertyEditFocusListener(KEY_PAGEWIDTH));
		    mTextPageWidth.addActionListener(new PropertyEditActionListener(KEY_PAGEWIDTH));
		}
		return mTextPageWidth;
	}
	/**
	 * テキスト(ページサイズ)
	 * @return
	 */
	public JUnitTextFieldValidation getTextPageHeight() {
		if(mTextPageHeight == null){
			mTextPageHeight = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeMinimumValue(
		    	SysResourceHolder.getCommonResource().getPropertyString("range.min.imp.page"));
		    v.setRangeMaximumValue(
		        SysResourceHolder.getCommonResource().getPropertyString("range.max.imp.page"));
		    getPageBasicPanel().setValidateComponent(mTextPageHeight, v,
		    	new String[] { getLangResource().getProperty("word.Height") });
		    mTextPageHeight.addFocusListener(new PropertyEditFocusListener(KEY_PAGEHEIGHT));
		    mTextPageHeight.addActionListener(new PropertyEditActionListener(KEY_PAGEHEIGHT));
		}
		return mTextPageHeight;
	}

	/**
	 * コンボボックス(ページの回転)
	 * @return
	 */
	public JComboBoxValidation getComboPageRotation() {
		if(mComboPageRotation == null){
			mComboPageRotation = new JComboBoxValidation();
			mComboPageRotation.setEnabled(true);
			// Items come from "item.PageRotation" in the imposition resource. editParams parses
			// the selected item's value as an integer rotation. The combo has only an action
			// listener, so a new selection is committed at once, without a focus step.
			SysResourceHolder.getResource("feature/imposition/imposition.res").setCobmoBoxObject(mComboPageRotation, "/feature/imposition/imposition.res", "item.PageRotation");
			mComboPageRotation.addActionListener(new PropertyEditActionListener(KEY_PAGEROTATION));
			mComboPageRotation.setRenderer(new DefaultListCellRenderer());
		}
		return mComboPageRotation;
	}

	/**
	 * ラベル(シートページ番号)
	 * @return
	 */
	public JLabel getLabelSheetPageNo() {
		if(mLabelSheetPageNo== null){
			mLabelSheetPageNo = new JLabel();
		}
		return mLabelSheetPageNo;
	}
	/**
	 * Used by setUIParams and clearUIParams. The label shows either the cell's sheet page number
	 * or the selected page number.
	 */
	public void setSheetPageNoText(String str){
		this.getLabelSheetPageNo().setText(str);
	}
	
	/**
	 * ラベル(見開き内のページ番号)
	 * @return
	 */
	public JLabel getLabelPageNoInSignature() {
		if(mLabelPageNoInSignature == null){
			mLabelPageNoInSignature = new JLabel(getLangResource().getPropertyAddColon("word.PageNumberInSignature"));
		}
		return mLabelPageNoInSignature;
	}

	/**
	 * 界折線付チェックボックス(断ち切り)
	 * @return
	 */
	public ClosingCheckBox  getClosingCheckBoxPageBleed() {
		if (mClosingCheckPageBleed == null) {
			mClosingCheckPageBleed = new ClosingCheckBox(
				getLangResource().getProperty("word.Bleed"), getPageBleedPanel());
		}
		return mClosingCheckPageBleed;
	}
	/**
	 * 断ち切りパネル
	 * @return
	 */
	public SimpleSettingPanel getPageBleedPanel() {
		if(mPageBleedPanel == null){
			mPageBleedPanel = new SimpleSettingPanel(null, 8, 6);
			mPageBleedPanel.addComponent(0, 0, getLabelBleedSpine());
			mPageBleedPanel.addComponent(1, 0, getTextBleedSpine());
			mPageBleedPanel.addComponent(0, 1, getLabelBleedFace());
			mPageBleedPanel.addComponent(1, 1, getTextBleedFace());
			mPageBleedPanel.addComponent(0, 2, getLabelBleedTop());
			mPageBleedPanel.addComponent(1, 2, getTextBleedTop());
			mPageBleedPanel.addComponent(0, 3, getLabelBleedBottom());
			mPageBleedPanel.addComponent(1, 3, getTextBleedBottom());
		}
		return mPageBleedPanel;
	}
	/**
	 * ラベル(断ち切り・綴じ)
	 * @return
	 */
	public JLabel getLabelBleedSpine() {
		if(mLabelBleedSpine == null){
			mLabelBleedSpine = new JLabel(getLangResource().getPropertyAddColon("word.Spine"));
		}
		return mLabelBleedSpine;
	}
	/**
	 * ラベル(断ち切り・小口)
	 * @return
	 */
	public JLabel getLabelBleedFace() {
		if(mLabelBleedFace == null){
			mLabelBleedFace = new JLabel(getLangResource().getPropertyAddColon("word.Face"));
		}
		return mLabelBleedFace;
	}
	/**
	 * ラベル(断ち切り・上)
	 * @return
	 */
	public JLabel getLabelBleedTop() {
		if(mLabelBleedTop == null){
			mLabelBleedTop = new JLabel(getLangResource().getPropertyAddColon("word.Top"));
		}
		return mLabelBleedTop;
	}
	/**
	 * ラベル(断ち切り・下)
	 * @return
	 */
	public JLabel getLabelBleedBottom() {
		if(mLabelBleedBottom == null){
			mLabelBleedBottom = new JLabel(getLangResource().getPropertyAddColon("word.Bottom"));
		}
		return mLabelBleedBottom;
	}

	/**
	 * テキスト(断ち切り・綴じ)
	 * @return
	 */
	public JUnitTextFieldValidation getTextBleedSpine() {
		if(mTextBleedSpine == null){
			// Each bleed edge reads its own min/max keys from the imposition resource, for example
			// "range.max.imp.bleed.spine". The caption pairs the Bleed word with the edge word, so
			// error messages name both the group and the side.
			mTextBleedSpine = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.bleed.spine"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.bleed.spine"));
		    v.availableProhibitedChar(false, true);
		    getPageBleedPanel().setValidateComponent(mTextBleedSpine, v,
		    	new String[] { getLangResource().getProperty("word.Bleed"),  getLangResource().getProperty("word.Spine")});
		    mTextBleedSpine.addFocusListener(new PropertyEditFocusListener(KEY_BLEEDSPINE));
		    mTextBleedSpine.addActionListener(new PropertyEditActionListener(KEY_BLEEDSPINE));
		}
		return mTextBleedSpine;
	}
	/**
	 * テキスト(断ち切り・小口)
	 * @return
	 */
	public JUnitTextFieldValidation getTextBleedFace() {
		if(mTextBleedFace == null){
			mTextBleedFace = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.bleed.face"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.bleed.face"));
		    v.availableProhibitedChar(false, true);
		    getPageBleedPanel().setValidateComponent(mTextBleedFace, v,
		        	new String[] { getLangResource().getProperty("word.Bleed"),  getLangResource().getProperty("word.Face")});
		    mTextBleedFace.addFocusListener(new PropertyEditFocusListener(KEY_BLEEDFACE));
		    mTextBleedFace.addActionListener(new PropertyEditActionListener(KEY_BLEEDFACE));
		}
		return mTextBleedFace;
	}
	/**
	 * テキスト(断ち切り・上)
	 * @return
	 */
	public JUnitTextFieldValidation getTextBleedTop() {
		if(mTextBleedTop == null){
			mTextBleedTop = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.bleed.top"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.bleed.top"));
		    v.availableProhibitedChar(false, true);
		    // The caption uses getOrText, for example "Top/Left", so messages still fit when
		    // notify relabels this row to Left for top-stitched books.
		    getPageBleedPanel().setValidateComponent(mTextBleedTop, v,
		        	new String[] { getLangResource().getProperty("word.Bleed"),
		    					   getOrText("word.Top", "word.Left")});
		    mTextBleedTop.addFocusListener(new PropertyEditFocusListener(KEY_BLEEDTOP));
		    mTextBleedTop.addActionListener(new PropertyEditActionListener(KEY_BLEEDTOP));
		}
		return mTextBleedTop;
	}
	/**
	 * テキスト(断ち切り・下)
	 * @return
	 */
	public JUnitTextFieldValidation getTextBleedBottom() {
		if(mTextBleedBottom == null){
			mTextBleedBottom = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.bleed.bottom"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.bleed.bottom"));
		    v.availableProhibitedChar(false, true);
		    getPageBleedPanel().setValidateComponent(mTextBleedBottom, v,
		        	new String[] { getLangResource().getProperty("word.Bleed"),
		        				   getOrText("word.Bottom", "word.Right") });
		    mTextBleedBottom.addFocusListener(new PropertyEditFocusListener(KEY_BLEEDBOTTOM));
		    mTextBleedBottom.addActionListener(new PropertyEditActionListener(KEY_BLEEDBOTTOM));
		}
		return mTextBleedBottom;
	}

	/**
	 * 界折線付チェックボックス(ページ内余白)
	 * @return
	 */
	public ClosingCheckBox  getClosingCheckBoxPageMargin() {
		if (mClosingCheckPageMargin == null) {
			mClosingCheckPageMargin = new ClosingCheckBox(
					getLangResource().getProperty("word.PageMargin"), getPageMarginPanel());
		}
		return mClosingCheckPageMargin;
	}
	/**
	 * ページ内余白パネル
	 * @return
	 */
	public SimpleSettingPanel getPageMarginPanel() {
		if(mPageMarginPanel == null){
			mPageMarginPanel = new SimpleSettingPanel(null, 8, 6);
			mPageMarginPanel.addComponent(0, 0, getLabelMarginSpine());
			mPageMarginPanel.addComponent(1, 0, getTextMarginSpine());
			mPageMarginPanel.addComponent(0, 1, getLabelMarginFace());
			mPageMarginPanel.addComponent(1, 1, getTextMarginFace());
			mPageMarginPanel.addComponent(0, 2, getLabelMarginTop());
			mPageMarginPanel.addComponent(1, 2, getTextMarginTop());
			mPageMarginPanel.addComponent(0, 3, getLabelMarginBottom());
			mPageMarginPanel.addComponent(1, 3, getTextMarginBottom());
		}
		return mPageMarginPanel;
	}
	/**
	 * ラベル(ページ内余白・上)
	 * @return
	 */
	public JLabel getLabelMarginTop() {
		if(mLabelMarginTop == null){
			mLabelMarginTop = new JLabel(getLangResource().getPropertyAddColon("word.Top"));
		}
		return mLabelMarginTop;
	}
	/**
	 * ラベル(ページ内余白・下)
	 * @return
	 */
	public JLabel getLabelMarginBottom() {
		if(mLabelMarginBottom == null){
			mLabelMarginBottom = new JLabel(getLangResource().getPropertyAddColon("word.Bottom"));
		}
		return mLabelMarginBottom;
	}
	/**
	 * ラベル(ページ内余白・綴じ)
	 * @return
	 */
	public JLabel getLabelMarginSpine() {
		if(mLabelMarginSpine == null){
			mLabelMarginSpine = new JLabel(getLangResource().getPropertyAddColon("word.Spine"));
		}
		return mLabelMarginSpine;
	}
	/**
	 * ラベル(ページ内余白・小口)
	 * @return
	 */
	public JLabel getLabelMarginFace() {
		if(mLabelMarginFace == null){
			mLabelMarginFace = new JLabel(getLangResource().getPropertyAddColon("word.Face"));
		}
		return mLabelMarginFace;
	}

	/**
	 * テキスト(ページ内余白・上)
	 * @return
	 */
	public JUnitTextFieldValidation getTextMarginTop() {
		if(mTextMarginTop == null){
			mTextMarginTop = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.pagemargin.top"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.pagemargin.top"));
		    v.availableProhibitedChar(false, true);
		    // The margin captions follow the bleed ones. Top and bottom use combined texts because
		    // notify swaps these labels by stitch type, while spine and face keep a single word.
		    getPageMarginPanel().setValidateComponent(mTextMarginTop, v,
		        	new String[] { getLangResource().getProperty("word.PageMargin"),
		    					   getOrText("word.Top", "word.Left") });
		    mTextMarginTop.addFocusListener(new PropertyEditFocusListener(KEY_MARGINTOP));
		    mTextMarginTop.addActionListener(new PropertyEditActionListener(KEY_MARGINTOP));
		}
		return mTextMarginTop;
	}
	/**
	 * テキスト(ページ内余白・下)
	 * @return
	 */
	public JUnitTextFieldValidation getTextMarginBottom() {
		if(mTextMarginBottom == null){
			mTextMarginBottom = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.pagemargin.bottom"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.pagemargin.bottom"));
		    v.availableProhibitedChar(false, true);
		    getPageMarginPanel().setValidateComponent(mTextMarginBottom, v,
		        	new String[] { getLangResource().getProperty("word.PageMargin"),
		    					   getOrText("word.Bottom", "word.Right") });
		    mTextMarginBottom.addFocusListener(new PropertyEditFocusListener(KEY_MARGINBOTTOM));
		    mTextMarginBottom.addActionListener(new PropertyEditActionListener(KEY_MARGINBOTTOM));
		}
		return mTextMarginBottom;
	}
	/**
	 * テキスト(ページ内余白・綴じ)
	 * @return
	 */
	public JUnitTextFieldValidation getTextMarginSpine() {
		if(mTextMarginSpine == null){
			mTextMarginSpine = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.pagemargin.spine"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.pagemargin.spine"));
		    v.availableProhibitedChar(false, true);
		    getPageMarginPanel().setValidateComponent(mTextMarginSpine, v,
		        	new String[] { getLangResource().getProperty("word.PageMargin"),
		    					   getLangResource().getProperty("word.Spine") });
		    mTextMarginSpine.addFocusListener(new PropertyEditFocusListener(KEY_MARGINSPINE));
		    mTextMarginSpine.addActionListener(new PropertyEditActionListener(KEY_MARGINSPINE));
		}
		return mTextMarginSpine;
	}
	/**
	 * テキスト(ページ内余白・小口)
	 * @return
	 */
	public JUnitTextFieldValidation getTextMarginFace() {
		if(mTextMarginFace == null){
			mTextMarginFace = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.pagemargin.face"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.pagemargin.face"));
		    v.availableProhibitedChar(false, true);
		    getPageMarginPanel().setValidateComponent(mTextMarginFace, v,
		        	new String[] { getLangResource().getProperty("word.PageMargin"),
		    					   getLangResource().getProperty("word.Face") });
		    mTextMarginFace.addFocusListener(new PropertyEditFocusListener(KEY_MARGINFACE));
		    mTextMarginFace.addActionListener(new PropertyEditActionListener(KEY_MARGINFACE));
		}
		return mTextMarginFace;
	}
	
	/**
	 * 界折線付チェックボックス(その他)
	 * @return
	 */
	public ClosingCheckBox  getClosingCheckBoxOther() {
		if (mClosingCheckOther == null) {
			mClosingCheckOther = new ClosingCheckBox(
					getLangResource().getProperty("word.Other"), getPageOtherPanel());
		}
		return mClosingCheckOther;
	}
	/**
	 * その他パネル
	 * @return
	 */
	public SimpleSettingPanel getPageOtherPanel() {
		if(mPageOtherPanel == null){
			// The milling field sits in column 2 of row 0 so that it lines up with the over-fold
			// width field below it. Row 1 holds the over-fold heading, the width label and the
			// width field.
			mPageOtherPanel = new SimpleSettingPanel(null, 8, 6);
			mPageOtherPanel.addComponent(0, 0, getLabelMilling());
			mPageOtherPanel.addComponent(2, 0, getTextMillingWidth());
			mPageOtherPanel.addComponent(0, 1, getLabelOverFold());
			mPageOtherPanel.addComponent(1, 1, getLabelOverFoldWidth());
			mPageOtherPanel.addComponent(2, 1, getTextOverFoldWidth());
		}
		return mPageOtherPanel;
	}
	
	/**
	 * ラベル(平綴じ様製本土手幅)
	 * @return
	 */
	public JLabel getLabelMilling() {
		if(mLabelMilling == null){
			mLabelMilling = new JLabel(getLangResource().getPropertyAddColon("word.MillingWidth"));
		}
		return mLabelMilling;
	}
	/**
	 * ラベル(オーバーフォールド)
	 * @return
	 */
	public JLabel getLabelOverFold() {
		if (mLabelOverFold == null) {
			mLabelOverFold =  new JLabel(getLangResource().getPropertyAddColon("word.OverFold"));
		}
		return mLabelOverFold;
	}	
	/**
	 * ラベル(オーバーフォールド幅)
	 * @return
	 */
	public JLabel getLabelOverFoldWidth() {
		if (mLabelOverFoldWidth == null) {
			mLabelOverFoldWidth = new JLabel(getLangResource().getPropertyAddColon("word.OverFoldWidth"));
		}
		return mLabelOverFoldWidth;
	}		
	/**
	 * ラベル(オーバーフォールド時のページ断裁位置)
	 * @return
	 */
	public JLabel getLabelOverFoldPosition() {
		if (mLabelOverFoldPosition == null) {
			mLabelOverFoldPosition = new JLabel(getLangResource().getPropertyAddColon("word.OverFoldPos"));
		}
		return mLabelOverFoldPosition;
	}
	
	/**
	 * テキスト(平綴じ様製本土手幅)
	 * @return
	 */
	public JUnitTextFieldValidation getTextMillingWidth() {
		if(mTextMillingWidth == null){
			// Milling width and over-fold width follow the bleed pattern: required, decimal, in
			// millimetres, with bounds read from "range.*.imp.other.*" keys in the imposition
			// resource.
			mTextMillingWidth = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.other.millingwidth"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.other.millingwidth"));
		    v.availableProhibitedChar(false, true);
		    getPageOtherPanel().setValidateComponent(mTextMillingWidth, v,
		        	new String[] { getLangResource().getProperty("word.MillingWidth")});
		    mTextMillingWidth.addFocusListener(new PropertyEditFocusListener(KEY_MILLINGWIDTH));
		    mTextMillingWidth.addActionListener(new PropertyEditActionListener(KEY_MILLINGWIDTH));
		}
		return mTextMillingWidth;
	}

	/**
	 * テキスト(オーバーフォールド幅)
	 * @return
	 */
	public JUnitTextFieldValidation getTextOverFoldWidth() {
		if(mTextOverFoldWidth == null){
			mTextOverFoldWidth = new JUnitTextFieldValidation(10);
		    Validation v = new Validation();
		    v.setNotNull(true);
		    v.setRegularExpression(RegularExpression.DECIMAL);
		    v.setRangeUnit(UnitUtil.getMM());
		    v.setRangeMaximumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.max.imp.other.overfoldwidth"));
		    v.setRangeMinimumValue(SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("range.min.imp.other.overfoldwidth"));
		    v.availableProhibitedChar(false, true);
		    getPageOtherPanel().setValidateComponent(mTextOverFoldWidth, v,
		        	new String[] { getLangResource().getProperty("word.OverFoldWidth")});
		    mTextOverFoldWidth.addFocusListener(new PropertyEditFocusListener(KEY_OVERFOLDWIDTH));
		    mTextOverFoldWidth.addActionListener(new PropertyEditActionListener(KEY_OVERFOLDWIDTH));
		}
		return mTextOverFoldWidth;
	}	
	
	/**
	 * コンボボックス(オーバーフォールド時のページ断裁位置)
	 * @return
	 */
	public JComboBoxValidation getComboOverFoldPosition() {
		if(mComboOverFoldPosition == null){
			// The combo is loaded from "item.OverFoldPos" and ends up disabled by the last line of
			// this block. Nothing in this class enables it again, so its selection only mirrors
			// the cell's isBackOverFold flag through setUIParams.
			mComboOverFoldPosition = new JComboBoxValidation();
			mComboOverFoldPosition.setEnabled(true);
			SysResourceHolder.getResource("feature/imposition/imposition.res").setCobmoBoxObject(mComboOverFoldPosition, "/feature/imposition/imposition.res", "item.OverFoldPos");
			Validation v = new Validation();
		    v.setNotNull(true);
		    getPageOtherPanel().setValidateComponent(mComboOverFoldPosition, v,
		    	new String[] { getLangResource().getProperty("word.OverFoldPos") });
			mComboOverFoldPosition.addActionListener(new PropertyEditActionListener(KEY_OVERFOLDPOS));
			mComboOverFoldPosition.setRenderer(new DefaultListCellRenderer());
			mComboOverFoldPosition.setEnabled(false);
		}
		return mComboOverFoldPosition;
	}	
	/**
	 * プレビューパネル
	 * @return
	 */
	public JPanel getPreviewPanel() {
		if(mPreviewPanel == null){
			mPreviewPanel = new JPanel();  
			mPreviewPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			mPreviewPanel.setLayout(new BorderLayout());
			mPreviewPanel.add(getPreviewArea(), BorderLayout.CENTER);
		}
		return mPreviewPanel;
	}
	
	/**
	 * プレビューエリア
	 * @return
	 */
	public PreviewArea getPreviewArea() {
		if(mPreviewArea == null){
			// Starts with the default page image. focusStart swaps in an image for the focused
			// edge, and editParams restores this default before each validation.
			mPreviewArea = new PreviewArea(true);
			mPreviewArea.setIcon(ImageLoader.getImageIcon(IconKeyImposition.DEFAULT_PAGE_180));
		}
		return mPreviewArea;
	}
	/**
	 * 詳細判材の種類選択によるプレビュー部変更
	 * @param icon
	 */
	private void setSelectPatrsPreview(ImageIcon icon){
		// Repaints right after changing the icon so the preview updates at once.
		getPreviewArea().setIcon(icon);
		getPreviewArea().repaint();
	}
	

	/*
	 * ============================================================
	 * コントロールバインダ
	 * ============================================================
	 */
	/**
	 * リソース取得取得
	 * @return
	 */
	private LangResource getLangResource() {
		// Every caption and label in this panel is read from this one language resource path.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * (ラベル1 or ラベル2)表示
	 * @param labelPropKey1 ラベル1
	 * @param labelPropKey2 ラベル2
	 */
	private String getOrText(String labelPropKey1, String labelPropKey2) {
		// Joins two resource texts with a slash. For example, the keys for Top and Left give
		// "Top/Left".
		return getLangResource().getProperty(labelPropKey1) + "/" + getLangResource().getProperty(labelPropKey2);
	}

	/**
	 * エラーメッセージダイアログ
	 * @return
	 */
	public ErrorMessageDialog getErrorMessageDialog() {
		if (mErrorMessageDialog == null) {
			// Modal, so the caller waits until the dialog is closed.
			mErrorMessageDialog = new ErrorMessageDialog((JDialog)mOwner);
			mErrorMessageDialog.setModal(true);
		}
		return mErrorMessageDialog;
	}

	
	/*
	 * ============================================================
	 * Getters/Setters
	 * ============================================================
	 */
	
	/**
	 * セルパラメータ
	 * @return
	 */
	public DS_CellParams getCellParam() {
		return mCellParam;
	}

	/**
	 * セルパラメータ
	 * @param cellParam
	 */
	public void setCellParam(DS_CellParams cellParam) {
		// A null cell is ignored and the fields keep showing the previous cell. Emptying the
		// fields is done only by notify with no selection, through clearUIParams.
		if(cellParam == null){
			return;
		}
		mCellParam = cellParam;
		setUIParams();
	}

	/**
	 * UI設定 (セルパラメータからダイアログテキストフィールドへ)
	 */
	private void setUIParams() {
		// Copies every stored value of mCellParam into its control. Lengths are kept in points and
		// handed to the fields together with the POINT unit. This method does nothing when no cell
		// is set.
		if(mCellParam != null){
				
			/* ページ番号 */
			if (getImpEditDlg().canEditPageBasicProperty() == true) {
				// When the dialog allows editing the basic properties, the label shows the cell's
				// own sheet page number for the current fold side. Otherwise it shows the page
				// number that came with the selection.
				setSheetPageNoText(String.valueOf(getCellParamSheetPageNo()));
			} else {
				setSheetPageNoText(String.valueOf(mSelectPageNo));		
			}
			
			getTextPageNo().setText(String.valueOf(getCellParamOrdPageNo()));
			/* ページサイズ */
			getTextPageWidth().setText(mCellParam.getTimSize()[0], UnitUtil.getPOINT());
			getTextPageHeight().setText(mCellParam.getTimSize()[1], UnitUtil.getPOINT());
			/* ページの回転 */
			getComboPageRotation().selectItemInValue(String.valueOf(getCellParamPageRotation()));
			/* 断ち切り */
			getTextBleedSpine().setText(mCellParam.getBleedSpine(), UnitUtil.getPOINT());
			getTextBleedFace().setText(mCellParam.getBleedFace(), UnitUtil.getPOINT());
			getTextBleedTop().setText(mCellParam.getBleedHead(), UnitUtil.getPOINT());
			getTextBleedBottom().setText(mCellParam.getBleedFoot(), UnitUtil.getPOINT());
			/* ページ内余白 */
			getTextMarginSpine().setText(mCellParam.getTrimSpine(), UnitUtil.getPOINT());
			getTextMarginFace().setText(mCellParam.getTrimFace(), UnitUtil.getPOINT());
			getTextMarginTop().setText(mCellParam.getTrimHead(), UnitUtil.getPOINT());
			getTextMarginBottom().setText(mCellParam.getTrimFoot(), UnitUtil.getPOINT());
			/* その他 */
			getTextMillingWidth().setText(mCellParam.getMillingDepth(), UnitUtil.getPOINT());
			// The over-fold position item is chosen from the cell's isBackOverFold flag, using the
			// resource text of item _1 or item _0.
			getComboOverFoldPosition().selectItemInValue(
					getLangResource().getProperty(mCellParam.isBackOverFold()? "item.OverFoldPos_1" : "item.OverFoldPos_0"));
			// getCellParamOverFold returns the back or front over-fold width, depending on the
			// same flag that chose the position item.
			getTextOverFoldWidth().setText(getCellParamOverFold(), UnitUtil.getPOINT());
		}
	}
	/**
	 * UIクリア
	 */
	private void clearUIParams() {
			/* ページ番号 */
			setSheetPageNoText("");
			// Empties every field and resets both combos to their first choices. notify calls this
			// when the selection is cleared, so no stale values stay on screen.
			getTextPageNo().setText("");
			/* ページサイズ */
			getTextPageWidth().setText("");
			getTextPageHeight().setText("");
			/* ページの回転 */
			getComboPageRotation().selectItemInValue("0");
			/* 断ち切り */
			getTextBleedSpine().setText("");
			getTextBleedFace().setText("");
			getTextBleedTop().setText("");
			getTextBleedBottom().setText("");
			/* ページ内余白 */
			getTextMarginSpine().setText("");
			getTextMarginFace().setText("");
			getTextMarginTop().setText("");
			getTextMarginBottom().setText("");
			/* その他 */
			getTextMillingWidth().setText("");
			getComboOverFoldPosition().selectItemInValue(getLangResource().getProperty("item.OverFoldPos_0"));
			getTextOverFoldWidth().setText("");
	}
	

	/**
	 * Maps a key to the control that edits it. Any key not listed, including the empty string,
	 * gives null, and editParams then returns false without touching the cell.
	 */
	private JComponent getEditComponent(String key){
		if(key.equals(KEY_PAGENO)){
			return getTextPageNo();
		}
		if(key.equals(KEY_PAGEWIDTH)){
			return getTextPageWidth();
		}
		if(key.equals(KEY_PAGEHEIGHT)){
			return getTextPageHeight();
		}
		if(key.equals(KEY_PAGEROTATION)){
			return getComboPageRotation();
		}
		if (key.equals(KEY_BLEEDSPINE)){
			return getTextBleedSpine();
		}
		if (key.equals(KEY_BLEEDFACE)){
			return getTextBleedFace();
		}
		if (key.equals(KEY_BLEEDTOP)){
			return getTextBleedTop();
		}
		if (key.equals(KEY_BLEEDBOTTOM)){
			return getTextBleedBottom();
		}
		if (key.equals(KEY_MARGINSPINE)){
			return getTextMarginSpine();
		}
		if (key.equals(KEY_MARGINFACE)){
			return getTextMarginFace();
		}
		if (key.equals(KEY_MARGINTOP)){
			return getTextMarginTop();
		}
		if (key.equals(KEY_MARGINBOTTOM)){
			return getTextMarginBottom();
		}
		if (key.equals(KEY_MILLINGWIDTH)){
			return getTextMillingWidth();
		}
		if (key.equals(KEY_OVERFOLDPOS)){
			return getComboOverFoldPosition();
		}
		if (key.equals(KEY_OVERFOLDWIDTH)){
			return getTextOverFoldWidth();
		}
		
		return null;
	}
	
	/**
	 * Finds which side of the cell faces the requested edge by checking the top, bottom, left and
	 * right directions in that order, and returns that side's line number. For example, if the
	 * left side is the spine, asking for EDGE_SPINE returns getLeftLineNumber(). It returns 0 when
	 * the cell is null or no side matches.
	 */
	private int getLineNoEdgeType(DS_CellParams cellParams, DS_EDGE_TYPE edgeType){
		int lineNo = 0;
		if(cellParams != null){
			if(cellParams.getPageDirection_Top() == edgeType){
				lineNo = cellParams.getTopLineNumber();
			}else if(cellParams.getPageDirection_Bottom() == edgeType){
				lineNo = cellParams.getBottomLineNumber();
			}else if(cellParams.getPageDirection_Left() == edgeType){
				lineNo = cellParams.getLeftLineNumber();
			}else if(cellParams.getPageDirection_Right() == edgeType){
				lineNo = cellParams.getRightLineNumber();
			}
		}
		return lineNo;
	}
	
	/**
	 * セルの辺の線番号と回転角度から、ガターの線番号(count + 1 または count + 2)を求める
	 */
	private long getLineNo(DS_CellParams cellParams, long count, long lineNo){
		// Works out a gutter number from the loop position count and the cell's rotation. A side
		// is used only if its line number equals lineNo. Example with count 2 and a matching top
		// side: rotation 0 gives 4 and rotation 180 gives 3. The sides are tested in the order
		// top, bottom, left, right, and a later match overwrites an earlier one. Because every
		// real result is at least count+1, a result of 0 means no side matched.
		long retLineNo = 0;

		if(cellParams != null){
			if(cellParams.getTopLineNumber() == lineNo){
				// Rotations of 90 and 180 swap the top and bottom results. Any other value,
				// including 0 and 270, takes the else branch.
				if(cellParams.getRotate() == 90 || cellParams.getRotate() == 180){
					retLineNo = 1 + count;
				}else{
					retLineNo = 2 + count;
				}
			}
			
			if(cellParams.getBottomLineNumber() == lineNo){
				if(cellParams.getRotate() == 90 || cellParams.getRotate() == 180){
					retLineNo = 2 + count;
				}else{
					retLineNo = 1 + count;
				}
			}
			
			if(cellParams.getLeftLineNumber() == lineNo){
				// For the left and right sides the swap happens at 180 and 270 instead. For
				// example, a left match at rotation 90 with count 0 gives 1.
				if(cellParams.getRotate() == 180 || cellParams.getRotate() == 270){
					retLineNo = 2 + count;
				}else{
					retLineNo = 1 + count;
				}
			}
			
			if(cellParams.getRightLineNumber() == lineNo){				
				if(cellParams.getRotate() == 180 || cellParams.getRotate() == 270){
					retLineNo = 1 + count;
				}else{
					retLineNo = 2 + count;
				}
			}
		}	
		return retLineNo;
	}
		
	
	
	
	/**
	 * Fills lineNoList with the distinct non-zero gutter numbers along the edited cell's row or
	 * column. It first takes the line number of the requested edge on the edited cell, then asks
	 * each cell of that row or column for its gutter number on that line. The results go out only
	 * through the list argument. If the list, strip or cell is missing, it returns and leaves the
	 * list unchanged.
	 */
	private void getLineNoListEdgeType(DS_EDGE_TYPE edgeType, String hvType, ArrayList<Long> lineNoList){
		long cellParamLineNo = 0;
		if(lineNoList == null || mStripCellParam == null || mCellParam == null){
			return;
		}
		cellParamLineNo = getLineNoEdgeType(mCellParam, edgeType);
		
		if (hvType == "Horizontal"){
			// In the horizontal case x runs across every column while y stays fixed to the edited
			// cell's row. The vertical branch below does the reverse. Positions with no cell are
			// skipped.
			for(long count = 0; count < getCellNumX(); count++){
				int x = (int)count;
				int y = mCellParam.getCellIndex()[1];
				DS_CellParams cellParams = mStripCellParam.getCellParams(x, y);
				if(cellParams != null){
					long lineNo = this.getLineNo(cellParams, count, cellParamLineNo);
					
					/* リストに追加 */
					if(lineNo != 0){
						// lineNo is boxed to a Long, and indexOf compares by equals. This drops
						// duplicates: if two cells both report gutter 3, it is added once.
						if(lineNoList.indexOf(lineNo) == -1){
							lineNoList.add(lineNo);
						}
					}	
				}
			}
		}else{
			for(long count = 0; count < getCellNumY(); count++){
				int x = mCellParam.getCellIndex()[0];
				int y = (int)count;
				DS_CellParams cellParams = mStripCellParam.getCellParams(x, y);
				if(cellParams != null){
					long lineNo = this.getLineNo(cellParams, count, cellParamLineNo);
				
					/* リストに追加 */
					if(lineNo != 0){
						if(lineNoList.indexOf(lineNo) == -1 ){
							lineNoList.add(lineNo);
						}
					}
				}				
			}
		}
		return;
	}
	
	
	/**
	 * Both counts are 0 when no strip is set. The scan loops then do not run, and getGutterHVType
	 * compares against 0.
	 */
	private int getCellNumX(){
		int cellNumX = 0;
		if(mStripCellParam != null){
			cellNumX = mStripCellParam.getCellNumX();
		}

		return cellNumX;
	}
	
	private int getCellNumY(){
		int cellNumY = 0;
		if(mStripCellParam != null){
			cellNumY = mStripCellParam.getCellNumY();
		}

		return cellNumY;
	}
	
	/**
	 * ガター方向(水平/垂直)判定 線番号がXセル数を超えれば垂直
	 * @return
	 */
	private String getGutterHVType(DS_EDGE_TYPE edgeType){
		String hvType = "Horizontal";
		if(mCellParam != null){
			if((long)getLineNoEdgeType(mCellParam, edgeType) > getCellNumX()){
				hvType = "Vertical";
			}
		}
		
		return hvType;
	}
	
	
	/**
	 * フォーム用回転角度取得
	 * @return
	 */
	private int getFoldRotate(){
		int rotate = 0;
		if(mSignatureData != null){

		}
		
		return rotate;
	}
	
	/**
	 * Runs when a field gains focus. The page number, size and rotation keys return at once, so
	 * their fields never highlight gutters. For every other key it picks the edge and highlight
	 * kind, swaps the preview image, collects the gutter line numbers and asks the work area to
	 * draw them for the cell's fold. This dereferences mCellParam, so a cell must already be
	 * selected.
	 */
	private void focusStart(String key){
		if(key.equals(KEY_PAGENO)){
			return;
		}
		if(key.equals(KEY_PAGEWIDTH)){
			return;
		}
		if(key.equals(KEY_PAGEHEIGHT)){
			return;
		}
		if(key.equals(KEY_PAGEROTATION)){
			return;
		}
		
		// These defaults only apply to a key that matches none of the branches below. Every key
		// that reaches this point does match one.
		DS_EDGE_TYPE edgetype = DS_EDGE_TYPE.EDGE_SPINE;
		HighlightGutterType type = HighlightGutterType.Bleed;
		String hvType = "Horizontal";
		ArrayList<Long> lineNoList = new ArrayList<Long>();
		
		if(key.equals(KEY_BLEEDSPINE)){
			edgetype = DS_EDGE_TYPE.EDGE_SPINE;
			type = HighlightGutterType.Bleed;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.BLEED_SPINE_180));
		}
		if(key.equals(KEY_BLEEDFACE)){
			edgetype = DS_EDGE_TYPE.EDGE_FACE;
			type = HighlightGutterType.Bleed;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.BLEED_FACE_180));
		}
		if(key.equals(KEY_BLEEDTOP)){
			edgetype = DS_EDGE_TYPE.EDGE_HEAD;
			type = HighlightGutterType.Bleed;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.BLEED_TOP_180));
		}
		if(key.equals(KEY_BLEEDBOTTOM)){
			edgetype = DS_EDGE_TYPE.EDGE_FOOT;
			type = HighlightGutterType.Bleed;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.BLEED_BOTTOM_180));
		}
		if(key.equals(KEY_MARGINSPINE)){
			edgetype = DS_EDGE_TYPE.EDGE_SPINE;
			type = HighlightGutterType.Trim;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.PAGE_MARGIN_SPINE_180));
		}
		if(key.equals(KEY_MARGINFACE)){
			edgetype = DS_EDGE_TYPE.EDGE_FACE;
			type = HighlightGutterType.Trim;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.PAGE_MARGIN_FACE_180));
		}
		if(key.equals(KEY_MARGINTOP)){
			edgetype = DS_EDGE_TYPE.EDGE_HEAD;
			type = HighlightGutterType.Trim;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.PAGE_MARGIN_TOP_180));
		}
		if(key.equals(KEY_MARGINBOTTOM)){
			edgetype = DS_EDGE_TYPE.EDGE_FOOT;
			type = HighlightGutterType.Trim;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.PAGE_MARGIN_BOTTOM_180));
		}
		if(key.equals(KEY_MILLINGWIDTH)){
			edgetype = DS_EDGE_TYPE.EDGE_SPINE;
			type = HighlightGutterType.Milling;
			setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.MILLING_180));
		}
		// The over-fold position key highlights the face edge but keeps the current preview image.
		if(key.equals(KEY_OVERFOLDPOS)){
			edgetype = DS_EDGE_TYPE.EDGE_FACE;
			type = HighlightGutterType.Rap;
		}
		if(key.equals(KEY_OVERFOLDWIDTH)){
			edgetype = DS_EDGE_TYPE.EDGE_FACE;
			type = HighlightGutterType.Rap;
			// The over-fold preview shows the bottom or top image, following the side that the
			// cell's over-fold is on.
			if(mCellParam.isBackOverFold()==true){
				setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.OVER_FOLD_BOTTOM_180));
			} else {
				setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.OVER_FOLD_TOP_180));
			}
		}
		
		// The direction must be known first, because getLineNoListEdgeType uses it to decide
		// whether to walk the row or the column.
		hvType = getGutterHVType(edgetype);
		this.getLineNoListEdgeType(edgetype, hvType, lineNoList);
		this.getImpEditDlg().getView().getMainBoard().getWorkAreaPanel().
			setHighlightGutterDrawParam(type, hvType, lineNoList, mCellParam.getFoldNo());
		
	}
	
	/**
	 * Keeps each bleed no larger than the margin on the same edge. Leaving a bleed field whose
	 * value exceeds the margin raises the margin to match, and leaving a margin field below its
	 * bleed lowers the bleed. For example, a spine bleed of 5 mm against a 3 mm margin commits the
	 * bleed and then a 5 mm margin. The focus listener still calls editParams for the key
	 * afterwards, and that call finds no further change.
	 */
	private void focusEnd(String key){
		if(key.equals(KEY_BLEEDSPINE)){
			//断ち切り(綴じ側)
			JUnitTextFieldValidation bleedspin = (JUnitTextFieldValidation)getEditComponent(key);
			//ページ内余白(綴じ側)
			double marginspine = getTextMarginSpine().getPrecisionDouble(UnitUtil.getPOINT());
			
			if(bleedspin.getPrecisionDouble(UnitUtil.getPOINT()) > marginspine){
				// The bleed is committed before the margin text is changed. editParams ends by
				// refilling every field from the cell, so a margin typed in first would be
				// overwritten by the old stored value before it could be committed.
				editParams(KEY_BLEEDSPINE, true);
				getTextMarginSpine().setText(bleedspin.getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
				
				editParams(KEY_MARGINSPINE, true);
			}
			return;
		}
		
		if(key.equals(KEY_BLEEDFACE)){
			//断ち切り(小口側)
			JUnitTextFieldValidation bleedface = (JUnitTextFieldValidation)getEditComponent(key);
			//ページ内余白(小口側)
			double marginface = getTextMarginFace().getPrecisionDouble(UnitUtil.getPOINT());
			
			if(bleedface.getPrecisionDouble(UnitUtil.getPOINT()) > marginface){
				editParams(KEY_BLEEDFACE, true);
				getTextMarginFace().setText(bleedface.getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
				editParams(KEY_MARGINFACE, true);
			}
			return;
		}
		
		if(key.equals(KEY_BLEEDTOP)){
			//断ち切り(上側・左側 ※冊子向きにより変化)
			JUnitTextFieldValidation bleedtop = (JUnitTextFieldValidation)getEditComponent(key);
			//ページ内余白(上側・左側 ※冊子向きにより変化)
			double margintop = getTextMarginTop().getPrecisionDouble(UnitUtil.getPOINT());
			
			if(bleedtop.getPrecisionDouble(UnitUtil.getPOINT()) > margintop){
				editParams(KEY_BLEEDTOP, true);
				getTextMarginTop().setText(bleedtop.getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
				editParams(KEY_MARGINTOP, true);
			}
			return;
		}
		
		if(key.equals(KEY_BLEEDBOTTOM)){
			//断ち切り(下側・右側 ※冊子向きにより変化)
			JUnitTextFieldValidation bleedbottom = (JUnitTextFieldValidation)getEditComponent(key);
			//ページ内余白(下側・右側 ※冊子向きにより変化)
			double marginbottom = getTextMarginBottom().getPrecisionDouble(UnitUtil.getPOINT());
			
			if(bleedbottom.getPrecisionDouble(UnitUtil.getPOINT()) > marginbottom){
				editParams(KEY_BLEEDBOTTOM, true);
				getTextMarginBottom().setText(bleedbottom.getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
				editParams(KEY_MARGINBOTTOM, true);
			}	
			return;
		}
		if(key.equals(KEY_MARGINSPINE)){
			//ページ内余白(綴じ側)
			JUnitTextFieldValidation marginspine = (JUnitTextFieldValidation)getEditComponent(key);
			//断ち切り(綴じ側)
			double bleedspin = getTextBleedSpine().getPrecisionDouble(UnitUtil.getPOINT());
			
			if(bleedspin > marginspine.getPrecisionDouble(UnitUtil.getPOINT())){
				// The mirror case: the margin is committed first, and the bleed field is then set
				// to the margin's value and committed in turn.
				editParams(KEY_MARGINSPINE, true);
				getTextBleedSpine().setText(marginspine.getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
				editParams(KEY_BLEEDSPINE, true);
			}		
			return;
		}
		
		if(key.equals(KEY_MARGINFACE)){
			//ページ内余白(小口側)
			JUnitTextFieldValidation marginface = (JUnitTextFieldValidation)getEditComponent(key);
			//断ち切り(小口側)
			double bleedface = getTextBleedFace().getPrecisionDouble(UnitUtil.getPOINT());
			
			if(bleedface > marginface.getPrecisionDouble(UnitUtil.getPOINT())){
				editParams(KEY_MARGINFACE, true);
				getTextBleedFace().setText(marginface.getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
				editParams(KEY_BLEEDFACE, true);
			}
			return;
		}
		if(key.equals(KEY_MARGINTOP)){
			//ページ内余白(上側・左側 ※冊子向きにより変化)
			JUnitTextFieldValidation margintop = (JUnitTextFieldValidation)getEditComponent(key);
			//断ち切り(上側・左側 ※冊子向きにより変化)
			double bleedtop = getTextBleedTop().getPrecisionDouble(UnitUtil.getPOINT());
			
			if(bleedtop > margintop.getPrecisionDouble(UnitUtil.getPOINT())){
				editParams(KEY_MARGINTOP, true);
				getTextBleedTop().setText(margintop.getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
				editParams(KEY_BLEEDTOP, true);
			}
			return;
		}
		if(key.equals(KEY_MARGINBOTTOM)){
			//ページ内余白(下側・右側 ※冊子向きにより変化)
			JUnitTextFieldValidation marginbottom = (JUnitTextFieldValidation)getEditComponent(key);

			//断ち切り(下側・右側 ※冊子向きにより変化)
			double bleedbottom = getTextBleedBottom().getPrecisionDouble(UnitUtil.getPOINT());
			
			if(bleedbottom > marginbottom.getPrecisionDouble(UnitUtil.getPOINT())){
				editParams(KEY_MARGINBOTTOM, true);
				getTextBleedBottom().setText(marginbottom.getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
				editParams(KEY_BLEEDBOTTOM, true);
			}		
			return;
		}
	}

	
	/**
	 * Short form used by the listeners and focusEnd. It also reselects the page box in the work
	 * area and refills the fields after a change.
	 */
	private boolean editParams(String key, boolean isClearHighlight){
		return editParams(key, isClearHighlight, true, true);
	}
	
	/**
	 * UI設定-->データ設定
	 */
	private boolean editParams(String key, boolean isClearHighlight, boolean isSelectPageBox, boolean isSetUIParams){
		
		// Commits one field into the cell. The steps are: check the key and the gate, validate,
		// compare with the shown value, write, propagate, redraw, then refill the fields. It
		// returns false for an unknown key, a closed gate or a validation error, and true
		// otherwise, even when nothing changed.
		JComponent component = getEditComponent(key);
		if(component == null){
			return false;
		}
		
        if(mIsExecValidate == false){
        	return false;
        }
        
    	// The preview goes back to the plain page on every commit attempt, including attempts that
    	// fail validation.
    	setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.DEFAULT_PAGE_180));
        /* 検証 */
        getErrorMessageDialog().clear();
        // The whole panel is validated, but only the errors of this one component decide the
        // outcome, and only the first error is shown.
        getPropertyMainPanel().validation();
        ArrayList<String> errors = getPropertyMainPanel().getError((Verifiable) component);
        if(!errors.isEmpty()){
          	/* エラー有 */
          	boolean IsExecValidate = mIsExecValidate;
          	// The gate is closed while focus is moved back and the modal warning is open. Any
          	// focus-lost or action events fired meanwhile then return immediately instead of
          	// committing again. The earlier value is restored afterwards.
          	mIsExecValidate   =  false;
          	component.requestFocusInWindow();
          	
          	String ownerTitle = this.getLangResource().getProperty("word.PageProperty");
          	
        	JOptionPane.showMessageDialog(
        			this, errors.get(0),
        			ownerTitle, JOptionPane.WARNING_MESSAGE);
        	mIsExecValidate = IsExecValidate;
          	return false;
        }

        // attType and edgeType are only used when isChange becomes true. The page number, size,
        // rotation, milling and over-fold branches keep the EDGE_HEAD default for the edge.
        boolean isChange = false;
        
        /* 更新処理タイプ */
        DS_ATT_TYPE attType = DS_ATT_TYPE.ATT_TIMSIZE;
        DS_EDGE_TYPE edgeType = DS_EDGE_TYPE.EDGE_HEAD;
        //ページNO
        if(key.equals(KEY_PAGENO)){
            JNumberTextFieldValidation senderPageNo = (JNumberTextFieldValidation)component;
			// The text is parsed with Integer.valueOf only after validation has passed for this
			// field, and validation required an integer. The value goes to the front or back page
			// number, depending on mIsEditFoldFront.
			if(getCellParamOrdPageNo() != Integer.valueOf(senderPageNo.getText()).intValue()){
				setCellParamOrdPageNo(Integer.valueOf(senderPageNo.getText()));
				isChange = true;
            	attType = getAttTypeOrdPageNo();
	        }				
           }
        //ページ(幅)
        if(key.equals(KEY_PAGEWIDTH)){
            JUnitTextFieldValidation senderTimSize = (JUnitTextFieldValidation)component;
			// The stored point value is run through getViewvalue at the field's decimal precision
			// and compared with the number as typed. So a value whose displayed form did not
			// change is not rewritten, and refocusing a field does not replace the full stored
			// value with its rounded display.
			if(getViewvalue(mCellParam.getTimSize()[0],  key) != 
				Double.valueOf(senderTimSize.getText(false)).doubleValue()){
				// The modified array is passed back through setTimSize so that the cell receives
				// the new width.
				double[] timSize = mCellParam.getTimSize();
				timSize[0] = senderTimSize.getPrecisionDouble(UnitUtil.getPOINT());
				mCellParam.setTimSize(timSize);
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_TIMSIZE_WIDTH;
            }				
        }    
        //ページ(高さ)
        if(key.equals(KEY_PAGEHEIGHT)){
            JUnitTextFieldValidation senderTimSize = (JUnitTextFieldValidation)component;
            if(getViewvalue(mCellParam.getTimSize()[1],  key) !=
				Double.valueOf(senderTimSize.getText(false)).doubleValue()){
				double[] timSize = mCellParam.getTimSize();
				timSize[1] = senderTimSize.getPrecisionDouble(UnitUtil.getPOINT());
				mCellParam.setTimSize(timSize);
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_TIMSIZE_HEIGHT;
            }				
        }    
        //ページ回転
        if(key.equals(KEY_PAGEROTATION)){
            JComboBoxValidation senderRotate= (JComboBoxValidation)component;
            JComboBoxObject senderRotateObj = (JComboBoxObject)senderRotate.getSelectedItem();
			if(getCellParamPageRotation() != Integer.valueOf(senderRotateObj.getValue()).intValue()){
				setCellParamPageRotation(Integer.valueOf(senderRotateObj.getValue()));
				isChange = true;
            	attType = getAttTypePageRotation();
	        }				
        }
        //断ち切り(綴じ)
        if(key.equals(KEY_BLEEDSPINE)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
			if(getViewvalue(mCellParam.getBleedSpine(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
	        	mCellParam.setBleedSpine(sender.getPrecisionDouble(UnitUtil.getPOINT()));
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_BLEED;
            	edgeType = DS_EDGE_TYPE.EDGE_SPINE;
            }		
			// On the focus-loss path the gutter highlight is cleared whether or not the value
			// changed. Pressing Enter passes false here, so the highlight stays while the field
			// keeps focus.
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }
        //断ち切り(小口)
        if(key.equals(KEY_BLEEDFACE)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
			if(getViewvalue(mCellParam.getBleedFace(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
	        	mCellParam.setBleedFace(sender.getPrecisionDouble(UnitUtil.getPOINT())); 
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_BLEED;
            	edgeType = DS_EDGE_TYPE.EDGE_FACE;
            }		
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }
        //断ち切り(上)
        if(key.equals(KEY_BLEEDTOP)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
            if(getViewvalue(mCellParam.getBleedHead(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
				mCellParam.setBleedHead(sender.getPrecisionDouble(UnitUtil.getPOINT()));
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_BLEED;
            	edgeType = DS_EDGE_TYPE.EDGE_HEAD;
            }		
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }
        //断ち切り(下)
        if(key.equals(KEY_BLEEDBOTTOM)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
            if(getViewvalue(mCellParam.getBleedFoot(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
				mCellParam.setBleedFoot(sender.getPrecisionDouble(UnitUtil.getPOINT()));
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_BLEED;
            	edgeType = DS_EDGE_TYPE.EDGE_FOOT;
            }		
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }
        //ページ内余白(綴じ)
        if(key.equals(KEY_MARGINSPINE)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
        	if(getViewvalue(mCellParam.getTrimSpine(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
	        	mCellParam.setTrimSpine(sender.getPrecisionDouble(UnitUtil.getPOINT()));
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_TRIM;
            	edgeType = DS_EDGE_TYPE.EDGE_SPINE;
	        }		
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }
        //ページ内余白(小口)
        if(key.equals(KEY_MARGINFACE)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
        	if(getViewvalue(mCellParam.getTrimFace(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
	        	mCellParam.setTrimFace(sender.getPrecisionDouble(UnitUtil.getPOINT()));  
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_TRIM;
            	edgeType = DS_EDGE_TYPE.EDGE_FACE;
	        }
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			} 
        }
        //ページ内余白(上)
        if(key.equals(KEY_MARGINTOP)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
            if(getViewvalue(mCellParam.getTrimHead(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
				mCellParam.setTrimHead(sender.getPrecisionDouble(UnitUtil.getPOINT()));
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_TRIM;
            	edgeType = DS_EDGE_TYPE.EDGE_HEAD;
		     }		
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }
        //ページ内余白(下)
        if(key.equals(KEY_MARGINBOTTOM)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
            if(getViewvalue(mCellParam.getTrimFoot(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
				mCellParam.setTrimFoot(sender.getPrecisionDouble(UnitUtil.getPOINT()));
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_TRIM;
            	edgeType = DS_EDGE_TYPE.EDGE_FOOT;
	        }		
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }
        //平綴じ様製本土手幅
        if(key.equals(KEY_MILLINGWIDTH)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
            if(getViewvalue(mCellParam.getMillingDepth(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
				mCellParam.setMillingDepth(sender.getPrecisionDouble(UnitUtil.getPOINT()));
				isChange = true;
            	attType = DS_ATT_TYPE.ATT_MILLINGDEPTH;
	        }		
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }
        //オーバーフォールド時のページ断裁位置(ダミー)
        if(key.equals(KEY_OVERFOLDPOS)){
           
        }        
        //オーバーフォールド幅
        if(key.equals(KEY_OVERFOLDWIDTH)){
            JUnitTextFieldValidation sender = (JUnitTextFieldValidation)component;
           	if(getViewvalue(getCellParamOverFold(),  key) !=
				Double.valueOf(sender.getText(false)).doubleValue()){
				setCellParamOverFold(sender.getPrecisionDouble(UnitUtil.getPOINT()));
				isChange = true;
            	attType = getAttTypeOverFold();
	        }		
			if(isClearHighlight == true){
				this.getImpEditDlg().getView().getMainBoard().
					getWorkAreaPanel().clearHighlightGutterDrawParam();
			}
        }        
        // On a real change, the field turns red if it now differs from the original. The change is
        // then sent to every strip of each sheet that contains the edited strip. Finally the model
        // and views are rebuilt through updateImpositon.
        if(isChange == true){
	        this.updateForeGroundColor(key);
	        
	   		/* 同じシート内の「Strip」のリンクページ情報を更新 */
	        for (int sheetIndex = 0; sheetIndex < getSignatureData().getSheetSettingDataNum(); sheetIndex++) {
	        	SheetSettingData sheetSettingData = getSignatureData().getSheetSettingData(sheetIndex);
	        	if (sheetSettingData != null) {
	        		List<DS_StripCellParams> ds_StripCellParamsList = sheetSettingData.getDS_StripCellParamsList();
	        		// Only sheets whose strip list contains the edited strip are touched. Within
	        		// such a sheet, every strip, the edited one included, receives updateLinkPage
	        		// with the edited cell and the update type.
	        		if(ds_StripCellParamsList.contains(this.getStripCellParam()) == true){
	        			for (DS_StripCellParams stripCellParams : ds_StripCellParamsList) {
	        	    		stripCellParams.updateLinkPage(mCellParam, attType, edgeType);
	        			}
	        		}
	        	}
	       	}
	        
			updateImpositon(key, isSelectPageBox);
        }
        // The gate is closed during the refill so that events fired by setting field texts or
        // combo selections return at once. Reopening it also re-applies the enable rules through
        // setIsExecValidate.
        this.setIsExecValidate(false);
        if(isSetUIParams == true){
        	setUIParams();
        }
        this.setIsExecValidate(true);
        return true;	
	}

	//ページ番号情報(順序)
	private int getCellParamOrdPageNo(){
		// Reads the front or back order number, depending on which side of the fold is being
		// edited.
		int ret = 0;
		if(mIsEditFoldFront){
			ret = mCellParam.getTempPageNo_F();
		} else {
			ret = mCellParam.getTempPageNo_B();
		} 
		return ret;
	}

	//ページ番号情報(順序)-オリジナル
	private int getOrgCellParamOrdPageNo(){
		int ret = 0;
		if(mIsEditFoldFront){
			ret = mCellParam.getBackUpOrg().getTempPageNo_F();
		} else {
			ret = mCellParam.getBackUpOrg().getTempPageNo_B();
		} 
		return ret;
	}
	
	//ページ番号情報(順序)
	private void setCellParamOrdPageNo(int tempPageNo){
		// Writes only the selected side. The other side's page number stays unchanged.
		if(mIsEditFoldFront){
			mCellParam.setTempPageNo_F(tempPageNo);
		} else {
			mCellParam.setTempPageNo_B(tempPageNo);
		} 
	}
	//更新処理タイプ
	private DS_ATT_TYPE getAttTypeOrdPageNo(){
		// Tells updateLinkPage whether the front or the back page number changed.
		DS_ATT_TYPE ret = DS_ATT_TYPE.ATT_FRONT_PAGENUMBER;
		if(mIsEditFoldFront){
			ret = DS_ATT_TYPE.ATT_FRONT_PAGENUMBER;
		} else {
			ret = DS_ATT_TYPE.ATT_BACK_PAGENUMBER;
		}	
		return ret;
	}
	
	//オーバーフォールド幅
	private double getCellParamOverFold(){
		// The over-fold side comes from the cell's own isBackOverFold flag, not from
		// mIsEditFoldFront, so a cell edits only one over-fold width at a time.
		double ret = 0;
		if(mCellParam.isBackOverFold()==true){
			ret = mCellParam.getBackOverfold();
		} else {
			ret = mCellParam.getFrontOverfold();
		} 
		return ret;
	}
	//オーバーフォールド幅-オリジナル
	private double getOrgCellParamOverFold(){
		double ret = 0;
		if(mCellParam.isBackOverFold()==true){
			ret = mCellParam.getBackUpOrg().getBackOverfold();
		} else {
			ret = mCellParam.getBackUpOrg().getFrontOverfold();
		} 
		return ret;
	}

	//オーバーフォールド幅
	private void setCellParamOverFold(double ret){
		if(mCellParam.isBackOverFold()==true){
			mCellParam.setBackOverfold(ret);
		} else {
			mCellParam.setFrontOverfold(ret);
		} 
	}
	//更新処理タイプ
	private DS_ATT_TYPE getAttTypeOverFold(){
		// Gives ATT_BACKOVERFOLD or ATT_FRONTOVERFOLD, matching the side chosen by
		// getCellParamOverFold and setCellParamOverFold.
		DS_ATT_TYPE ret = DS_ATT_TYPE.ATT_BACKOVERFOLD;
		if(mCellParam.isBackOverFold()==true){
			ret = DS_ATT_TYPE.ATT_BACKOVERFOLD;
		} else {
			ret = DS_ATT_TYPE.ATT_FRONTOVERFOLD;
		} 
		return ret;		
	}
	//ページ回転
	private int getCellParamPageRotation(){
		// The rotation pair follows the same fold-side rule as the page number. The getter, the
		// original-value getter, the setter and the update type all use mIsEditFoldFront.
		int ret = 0;
		if(mIsEditFoldFront){
			ret = mCellParam.getPreRotate_F();
		} else {
			ret = mCellParam.getPreRotate_B();
		} 
		return ret;
	}
	//ページ回転-オリジナル
	private int getOrgCellParamPageRotation(){
		int ret = 0;
		if(mIsEditFoldFront){
			ret = mCellParam.getBackUpOrg().getPreRotate_F();
		} else {
			ret = mCellParam.getBackUpOrg().getPreRotate_B();
		} 
		return ret;
	}
	//ページ回転
	private void setCellParamPageRotation(int ret){
		if(mIsEditFoldFront){
			mCellParam.setPreRotate_F(ret);
		} else {
			mCellParam.setPreRotate_B(ret);
		} 		
	}
	/**更新処理タイプ*/
	private DS_ATT_TYPE getAttTypePageRotation(){
		DS_ATT_TYPE ret = DS_ATT_TYPE.ATT_FRONT_ROTATE;
		if(mIsEditFoldFront){
			ret = DS_ATT_TYPE.ATT_FRONT_ROTATE;
		} else {
			ret = DS_ATT_TYPE.ATT_BACK_ROTATE;
		} 
		return ret;		
	}
	/**ページ番号情報*/
	private int getCellParamSheetPageNo(){
		// Read only for the sheet page label, and only when the dialog allows editing the basic
		// properties.
		int ret = 0;
		if(mIsEditFoldFront){
			ret = mCellParam.getSheetPageNo_F();
		} else {
			ret = mCellParam.getSheetPageNo_B();
		} 
		return ret;
	}

	
	/**
	 * プロパティの編集領域のフォーカスリスナー（FocusListener）
	 */
	class PropertyEditFocusListener implements FocusListener {
		/**
		 * Remembers whether focus was gained through this listener, so that a focus-lost event
		 * without a matching gain does nothing.
		 */
		private String mKey = null;
		private boolean isFocused = false;
		/**
		 * コンストラクタ
		 */
		public PropertyEditFocusListener(String key) {
			mKey = key;
		}
		/**
		 * フォーカス取得イベント
		 */
		@Override
		public void focusGained(FocusEvent e) {
			// Highlighting happens before the flag is set. focusStart does nothing for the page
			// number, size and rotation keys.
			focusStart(mKey);
			isFocused = true;
		}
		/**
		 * フォーカス喪失イベント
		 */
		@Override
		public void focusLost(FocusEvent e) {
            // フォーカス取得済みの場合のみ処理する
			if(isFocused == true){
				// フォーカスの喪失が「一時的」であれば処理しない.
	            if (!e.isTemporary()) {
	            	// Temporary losses, such as another window becoming active, are skipped so
	            	// that no commit happens. On a permanent loss, focusEnd runs first so that the
	            	// bleed and margin pair is adjusted before this field's own commit.
	            	focusEnd(mKey);
	            	editParams(mKey, true);
	            }
				isFocused = false;
			}
        }
	}

	/**
	 * プロパティの編集領域のアクションリスナー（ActionListener）
	 */
	class PropertyEditActionListener implements ActionListener {
		/**
		 * Bound to one key. Used for text fields, where it fires on Enter, and for the rotation
		 * and over-fold position combos, where it fires on selection.
		 */
		private String mKey = null;
		/**
		 * コンストラクタ
		 */
		public PropertyEditActionListener(String key) {
			mKey = key;
		}
		/**
		 * アクションイベント
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// Commits without clearing the gutter highlight, because the field usually still has
			// focus after Enter.
			editParams(mKey, false);
		}
	}

	/**
	 * 編集パネル向けデータ再設定
	 */
	public void notify(SelectObjectData selectObjectData) {
		
		/* 編集中の値を反映 */
		this.applyAllParms();
	   
        /* スタイルに合わせたラベルに変更*/
        if(mBasicSettingData != null){
			// Pending edits of the previous cell were committed just above. Here the top and
			// bottom labels switch to Left and Right when the stitch type is TOP, and back to Top
			// and Bottom for any other type. This is skipped entirely while no basic setting data
			// is set.
			if (ImpConst.StichType.TOP.getName().equals(mBasicSettingData.getStichType()) == true){
				if(mLabelBleedTop != null){
					mLabelBleedTop.setText(getLangResource().getPropertyAddColon("word.Left"));
				}
				if(mLabelBleedBottom != null){
					mLabelBleedBottom.setText(getLangResource().getPropertyAddColon("word.Right"));
				}	
				if(mLabelMarginTop != null){
					mLabelMarginTop.setText(getLangResource().getPropertyAddColon("word.Left"));
				}
				if(mLabelMarginBottom != null){
					mLabelMarginBottom.setText(getLangResource().getPropertyAddColon("word.Right"));
				}		
			} else {
				if(mLabelBleedTop != null){
					mLabelBleedTop.setText(getLangResource().getPropertyAddColon("word.Top"));
				}
				if(mLabelBleedBottom != null){
					mLabelBleedBottom.setText(getLangResource().getPropertyAddColon("word.Bottom"));
				}
				if(mLabelMarginTop != null){
					mLabelMarginTop.setText(getLangResource().getPropertyAddColon("word.Top"));
				}
				if(mLabelMarginBottom != null){
					mLabelMarginBottom.setText(getLangResource().getPropertyAddColon("word.Bottom"));
				}					
			}
        }	
		// A selection is used only if it carries an object, and that object is cast to PageBox.
		// The page box supplies only the sheet, fold and cell indexes. The cell actually edited is
		// taken from the signature data's strip, so edits land in the signature data.
		if(selectObjectData != null && selectObjectData.getMSelectObject() != null){
			mIsEditFront = selectObjectData.isMIsFront();
			mIsEditFoldFront = selectObjectData.isMIsFoldFront();
			PageBox pageBox = (PageBox)selectObjectData.getMSelectObject();
			mSelectPageNo = selectObjectData.getMSelectPageNo();
			/* セルパラメータ設定 */
			DS_StripCellParams ds_StripCellParams = this.getSignatureData().
			getDS_StripCellParams(pageBox.getCellParams().getSheetNo(), pageBox.getCellParams().getFoldNo());
			this.setCellParam(ds_StripCellParams.getCellParams(pageBox.getCellParams().getCellIndex()[0], pageBox.getCellParams().getCellIndex()[1]));
			this.setStripCellParam(ds_StripCellParams);
			
			/* 前景色クリア*/
	        clearForeGroudColor();
	        /* 文字色反映 */
	       	resetForeGroundColor();
	       	
			// Editing is enabled only while the main panel itself is enabled. Otherwise the gate
			// keeps its previous state.
			if(this.getPropertyMainPanel().isEnabled() == true){
	       		/* 検証状態*/
	       		setIsExecValidate(true);    			
			}
	       	
	       	/* 前面へ*/
	    	mOwner.toFront();
	    	// Focus goes to the page number field. focusStart ignores that key, so no gutter
	    	// highlight appears yet.
	    	getTextPageNo().requestFocusInWindow();
	    	
	    	// No key branch matches an empty key, so the model is not rebuilt. Only the error and
	    	// page info, the signature list and the work area are refreshed, and the new page box
	    	// is selected.
	    	updateImpositon("", true);
		} else {
			/* 検証状態*/
      		setIsExecValidate(false);
      		// With no selection, editing is disabled and every field is emptied. mCellParam still
      		// keeps the last cell.
      		this.clearUIParams();
			/* 前景色クリア*/
	        clearForeGroudColor();
		}		
	}

	/**
	 * 割付データ
	 * @return
	 */
	public SignatureData getSignatureData() {
		return mSignatureData;
	}

	/**
	 * 割付データ
	 * @param sigData
	 */
	public void setSignatureData(SignatureData sigData) {
		mSignatureData = sigData;
	}
	
	/**
	 * 基本設定データ
	 * @return
	 */
	public BasicSettingData getBasicSettingData() {
		return mBasicSettingData;
	}

	/**
	 * 基本設定データ
	 * @param data
	 */
	public void setBasicSettingData(BasicSettingData data) {
		mBasicSettingData = data;
	}
	/**
	 * 編集画面
	 * @return
	 */
	public ImpositionEditDlg getImpEditDlg() {
		return mImpEditDlg;
	}

	/**
	 * 編集画面
	 * @param imp
	 */
	public void setImpEditDlg(ImpositionEditDlg imp) {
		mImpEditDlg = imp;
	}
	
	/**
	 * Opening the gate enables each field according to the UI state key for its group, so page
	 * width and height follow "PropertyPageSize". Closing the gate disables every field. The
	 * over-fold position combo is not handled in either branch.
	 */
	public void setIsExecValidate(boolean isExecValidate){
		mIsExecValidate = isExecValidate;
		if(mIsExecValidate == true){
			getTextPageNo().setEnabled(isEnableControl("PropertyPageNoEdit"));
			getTextPageWidth().setEnabled(isEnableControl("PropertyPageSize"));
			getTextPageHeight().setEnabled(isEnableControl("PropertyPageSize"));
			getComboPageRotation().setEnabled(isEnableControl("PropertyPageRotation"));
			getTextMarginSpine().setEnabled(isEnableControl("PropertyPageMargin"));
			getTextMarginFace().setEnabled(isEnableControl("PropertyPageMargin"));
			getTextMarginTop().setEnabled(isEnableControl("PropertyPageMargin"));
			getTextMarginBottom().setEnabled(isEnableControl("PropertyPageMargin"));
			/*------------------------------------------*/				
			getTextBleedSpine().setEnabled(isEnableControl("PropertyBleed"));
			getTextBleedFace().setEnabled(isEnableControl("PropertyBleed"));
			getTextBleedTop().setEnabled(isEnableControl("PropertyBleed"));
			getTextBleedBottom().setEnabled(isEnableControl("PropertyBleed"));
			/*------------------------------------------*/					
			getTextMillingWidth().setEnabled(isEnableControl("PropertyMillingWidth"));
			getTextOverFoldWidth().setEnabled(isEnableControl("PropertyOverFold"));
		} else {
			getTextPageNo().setEnabled(false);
			getTextPageWidth().setEnabled(false);
			getTextPageHeight().setEnabled(false);
			getComboPageRotation().setEnabled(false);
			getTextBleedSpine().setEnabled(false);
			getTextBleedFace().setEnabled(false);
			getTextBleedTop().setEnabled(false);
			getTextBleedBottom().setEnabled(false);
			getTextMarginSpine().setEnabled(false);
			getTextMarginFace().setEnabled(false);
			getTextMarginTop().setEnabled(false);
			getTextMarginBottom().setEnabled(false);
			getTextMillingWidth().setEnabled(false);
			getTextOverFoldWidth().setEnabled(false);
		}
	}
	
	/**
	 * Sets the sheet page label and every editable control back to black before
	 * resetForeGroundColor repaints the changed ones red.
	 */
	private void clearForeGroudColor(){
        this.getLabelSheetPageNo().setForeground(Color.BLACK);
        this.getTextPageNo().setForeground(Color.BLACK);
        this.getTextPageWidth().setForeground(Color.BLACK);
        this.getTextPageHeight().setForeground(Color.BLACK);
        this.getComboPageRotation().setForeground(Color.BLACK);
        this.getTextBleedSpine().setForeground(Color.BLACK);
        this.getTextBleedFace().setForeground(Color.BLACK);
        this.getTextBleedTop().setForeground(Color.BLACK);
        this.getTextBleedBottom().setForeground(Color.BLACK);
        this.getTextMarginSpine().setForeground(Color.BLACK);
        this.getTextMarginFace().setForeground(Color.BLACK);
        this.getTextMarginTop().setForeground(Color.BLACK);
        this.getTextMarginBottom().setForeground(Color.BLACK);
        this.getTextMillingWidth().setForeground(Color.BLACK);
        this.getTextOverFoldWidth().setForeground(Color.BLACK);		
	}
	
	/**
	 * Recolours each field against the cell's original snapshot, so that values changed in earlier
	 * edits show red again after reselection. The over-fold position key is not included.
	 */
	private void resetForeGroundColor(){
		updateForeGroundColor(KEY_PAGENO);
        updateForeGroundColor(KEY_PAGEWIDTH);
        updateForeGroundColor(KEY_PAGEHEIGHT);
        updateForeGroundColor(KEY_PAGEROTATION);
        updateForeGroundColor(KEY_BLEEDSPINE);
		updateForeGroundColor(KEY_BLEEDFACE);
		updateForeGroundColor(KEY_BLEEDTOP);
		updateForeGroundColor(KEY_BLEEDBOTTOM);
		updateForeGroundColor(KEY_MARGINSPINE);
		updateForeGroundColor(KEY_MARGINFACE);
		updateForeGroundColor(KEY_MARGINTOP);
		updateForeGroundColor(KEY_MARGINBOTTOM);
		updateForeGroundColor(KEY_MILLINGWIDTH);
		updateForeGroundColor(KEY_OVERFOLDWIDTH);
	}

	/**
	 *実際に見えている値を取得
	 * 単位と小数点を合わせる
	 * @param value
	 * @param key
	 * @return
	 */
	private double getViewvalue(double value, String key){
		// Converts a stored value for comparison with what the field shows. The precision is taken
		// from the matching field's decimal point setting, and UnitUtil.convert is applied with
		// that precision. Keys not listed here, such as the page number and rotation, keep a
		// precision of 0 and give 0.0.
		int precision = 0;
		
		if(key.equals(KEY_PAGEWIDTH) == true){
			precision = getTextPageWidth().getDecimalPoint();
		}
		if(key.equals(KEY_PAGEHEIGHT) == true){
			precision = getTextPageHeight().getDecimalPoint();
		}		
		if(key.equals(KEY_BLEEDSPINE) == true){
			precision = getTextBleedSpine().getDecimalPoint();
		}
		if(key.equals(KEY_BLEEDFACE) == true){
			precision = getTextBleedFace().getDecimalPoint();
		}
		if(key.equals(KEY_BLEEDTOP) == true){
			precision = getTextBleedTop().getDecimalPoint();
		}
		if(key.equals(KEY_BLEEDBOTTOM) == true){
			precision = getTextBleedBottom().getDecimalPoint();
		}
		if(key.equals(KEY_MARGINSPINE) == true){
			precision = getTextMarginSpine().getDecimalPoint();
		}
		if(key.equals(KEY_MARGINFACE) == true){
			precision = getTextMarginFace().getDecimalPoint();
		}
		if(key.equals(KEY_MARGINTOP) == true){
			precision = getTextMarginTop().getDecimalPoint();
		}
		if(key.equals(KEY_MARGINBOTTOM) == true){
			precision = getTextMarginBottom().getDecimalPoint();
		}
		if(key.equals(KEY_MILLINGWIDTH) == true){
			precision = getTextMillingWidth().getDecimalPoint();
		}
		if(key.equals(KEY_OVERFOLDWIDTH) == true){
			precision = getTextOverFoldWidth().getDecimalPoint();
		}	
		
		double viewValue = 0.0;
		if(precision != 0){
			viewValue = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), value, precision);
		}
		return viewValue;
	}
	
	/**
	 * Turns a field red when its current cell value differs from the value in getBackUpOrg, and
	 * black otherwise. The doubles are compared exactly, so any stored difference counts. The page
	 * number key colours the sheet page label the same way.
	 */
	private void updateForeGroundColor(String key){
		boolean isChange = false;
		if(key.equals(KEY_PAGENO) == true){
			isChange =  this.getCellParamOrdPageNo() != this.getOrgCellParamOrdPageNo();
		}
		if(key.equals(KEY_PAGEWIDTH) == true){
			isChange =  mCellParam.getBackUpOrg().getTimSize()[0] != mCellParam.getTimSize()[0];
		}
		if(key.equals(KEY_PAGEHEIGHT) == true){
			isChange =  mCellParam.getBackUpOrg().getTimSize()[1] != mCellParam.getTimSize()[1];
		}
		if(key.equals(KEY_PAGEROTATION) == true){
			isChange =  this.getCellParamPageRotation() != this.getOrgCellParamPageRotation();
		}
		if(key.equals(KEY_BLEEDSPINE) == true){
			isChange =  mCellParam.getBackUpOrg().getBleedSpine() != mCellParam.getBleedSpine();
		}
		if(key.equals(KEY_BLEEDFACE) == true){
			isChange =  mCellParam.getBackUpOrg().getBleedFace() != mCellParam.getBleedFace();
		}
		if(key.equals(KEY_BLEEDTOP) == true){
			isChange =  mCellParam.getBackUpOrg().getBleedHead() != mCellParam.getBleedHead();
		}
		if(key.equals(KEY_BLEEDBOTTOM) == true){
			isChange =  mCellParam.getBackUpOrg().getBleedFoot() != mCellParam.getBleedFoot();
		}
		if(key.equals(KEY_MARGINSPINE) == true){
			isChange =  mCellParam.getBackUpOrg().getTrimSpine() != mCellParam.getTrimSpine();
		}
		if(key.equals(KEY_MARGINFACE) == true){
			isChange =  mCellParam.getBackUpOrg().getTrimFace() != mCellParam.getTrimFace();
		}
		if(key.equals(KEY_MARGINTOP) == true){
			isChange =  mCellParam.getBackUpOrg().getTrimHead() != mCellParam.getTrimHead();
		}
		if(key.equals(KEY_MARGINBOTTOM) == true){
			isChange =  mCellParam.getBackUpOrg().getTrimFoot() != mCellParam.getTrimFoot();
		}
		if(key.equals(KEY_MILLINGWIDTH) == true){
			isChange =  mCellParam.getBackUpOrg().getMillingDepth() != mCellParam.getMillingDepth();
		}
		if(key.equals(KEY_OVERFOLDWIDTH) == true){
			isChange =  this.getOrgCellParamOverFold() != this.getCellParamOverFold();
		}	
		if(isChange == true){
			// getEditComponent cannot return null here, because every key that callers pass to
			// this method is mapped there.
			getEditComponent(key).setForeground(Color.RED);
			if(key.equals(KEY_PAGENO)){
				this.getLabelSheetPageNo().setForeground(Color.RED);
			}
		} else {
			getEditComponent(key).setForeground(Color.BLACK);
			if(key.equals(KEY_PAGENO)){
				this.getLabelSheetPageNo().setForeground(Color.BLACK);
			}			
		}
	}

	/**
	 * Returns the strip set by notify. editParams compares it with each sheet's strip list to find
	 * the sheet that needs the link-page update.
	 */
	public DS_StripCellParams getStripCellParam() {
		return mStripCellParam;
	}


	public void setStripCellParam(DS_StripCellParams stripCellParam) {
		mStripCellParam = stripCellParam;
	}
	

	
	/**
	 * 割付画面更新
	 * @param key
	 */
	private void updateImpositon(String key , boolean isSelectPageBox){
		/* 詳細割付情報を同期する */
      	
      	if(key.equals(KEY_PAGENO) == true){
      		//まずモデル更新
      		getImpEditDlg().getEQImpositionService().updateForEdit(getSignatureData());
      	}
      	
      	// Every changed key group triggers the same updateForEdit call on the signature data. The
      	// separate branches only decide whether the model is rebuilt: an empty key, or one that is
      	// not listed, skips it.
      	if(key.equals(KEY_PAGEWIDTH) == true || key.equals(KEY_PAGEHEIGHT) == true || 
      			key.equals(KEY_PAGEROTATION) == true){
      		//まずモデル更新
      		getImpEditDlg().getEQImpositionService().updateForEdit(getSignatureData());      		
      	}
       	if(key.equals(KEY_BLEEDSPINE) == true || key.equals(KEY_BLEEDFACE) == true  || key.equals(KEY_BLEEDTOP) == true || key.equals(KEY_BLEEDBOTTOM) == true){
      		//まずモデル更新
      		getImpEditDlg().getEQImpositionService().updateForEdit(getSignatureData());      		      		
      	}
       	if(key.equals(KEY_MARGINSPINE) == true || key.equals(KEY_MARGINFACE) == true  || key.equals(KEY_MARGINTOP) == true || key.equals(KEY_MARGINBOTTOM) == true){
      		//まずモデル更新
      		getImpEditDlg().getEQImpositionService().updateForEdit(getSignatureData());      		      		
      	}
       	if(key.equals(KEY_MILLINGWIDTH) == true){
       		//まずモデル更新
       		getImpEditDlg().getEQImpositionService().updateForEdit(getSignatureData());       		
       	}
       	if(key.equals(KEY_OVERFOLDWIDTH) == true){
       		//まずモデル更新
       		getImpEditDlg().getEQImpositionService().updateForEdit(getSignatureData());       		
       	}
       	
       	//次にエラー情報、ページ情報更新
		getImpEditDlg().updateErrorInfo(getImpEditDlg().getEQImpositionService().getImpositionErrorData());
		// The error data, the page info and the signature list are refreshed whether or not the
		// model was rebuilt above.
		getImpEditDlg().updatePageInfo();
		getImpEditDlg().getView().getMainBoard().getSigListPanel().repaint();
		
		//作業領域更新
		ImpositionDocument impositionDocument = 
			mImpEditDlg.getEQImpositionService().impositionDocument(this.getSignatureData(), true);
		// A fresh imposition document is built from the signature data and handed to the work area
		// before the layout is drawn.
		WorkAreaPanel workAreaPanel = getImpEditDlg().getView().getMainBoard().getWorkAreaPanel();
		workAreaPanel.setImpositionDocument(impositionDocument);
		// The layout index passed on is one less than the overlap model's current index, so an
		// overlap index of 1 draws layout 0.
		int iOverlapNumber = workAreaPanel.getOverlapNumberPanel().getModel().getOverlapIndex() - 1;
  		workAreaPanel.setDrawLayout(iOverlapNumber);
  		// Reselecting the page box is skipped when applyAllParms commits all fields in one batch.
  		// It happens after single edits and after a new selection.
  		if(isSelectPageBox == true){
  			workAreaPanel.selectPageBox(this.getCellParam(), mIsEditFront, mIsEditFoldFront);
  		}
  		workAreaPanel.repaint();
		// After any refresh the dialog's OK action is enabled.
		getImpEditDlg().setActionEnabled(true, "OK");
	}
	
	/**
	 * Commits every field's pending text before the selection changes. With the gate closed it
	 * reports success without doing anything. Otherwise it commits the keys in order, without
	 * reselecting the page box or refilling the fields, and stops at the first key whose commit
	 * fails. It returns true only if every key passed. Rotation is not in the list, because its
	 * combo commits through its action listener.
	 */
	public boolean applyAllParms(){
		boolean isComplited = false;
		
		String[] apply = new String[]{ KEY_PAGENO, KEY_PAGEWIDTH, KEY_PAGEHEIGHT,
				KEY_BLEEDSPINE, KEY_BLEEDFACE, KEY_BLEEDTOP, KEY_BLEEDBOTTOM,
				KEY_MARGINSPINE, KEY_MARGINFACE, KEY_MARGINTOP, KEY_MARGINBOTTOM, KEY_MILLINGWIDTH, KEY_OVERFOLDPOS, KEY_OVERFOLDWIDTH};

		/* 検証 */
        if(mIsExecValidate == false){
        	/* 検証対象外の場合*/
        	isComplited = true;
        }else{
		     int index = 0;
			 for(; index < apply.length; index++){
				// A false result here normally means a validation error, which editParams has
				// already shown to the user. The remaining keys are then left uncommitted.
				if(editParams(apply[index], true, false, false) == false){
					break;
				}
			 }
			 if(index >= apply.length){
				 isComplited = true;
			 }	       	
        }
        return isComplited;
	}

	/**
	 * Applies the UI state rules once they are set. A group checkbox stays visible if any of its
	 * keys is visible. Each control is then shown or hidden and enabled through setControlState,
	 * and the enabled state applies only when the control stays visible.
	 */
	public void setImpUIStateSetting(ImpUIStateSetting UISetting) {
		mUISetting = UISetting;
		
        // コントロールセット
        getClosingCheckBoxPageBasic().setVisible(
        		isVisibleControl("PropertyPageNo") || isVisibleControl("PropertyPageNoEdit") ||
        		isVisibleControl("PropertyPageSize") || isVisibleControl("PropertyPageRotation"));
        /*ページ基本*/
        setControlState(getLabelPageNo(), "PropertyPageNo");
        setControlState(getLabelSheetPageNo(), "PropertyPageNo");
        setControlState(getLabelPageNoInSignature(), "PropertyPageNoEdit");
        setControlState(getTextPageNo(), "PropertyPageNoEdit");
        setControlState(getLabelPageWidth(), "PropertyPageSize");
        setControlState(getTextPageWidth(), "PropertyPageSize");
        setControlState(getLabelPageHeight(), "PropertyPageSize");
        setControlState(getTextPageHeight(), "PropertyPageSize");
        setControlState(getLabelPageRotation(), "PropertyPageRotation");
        setControlState(getComboPageRotation(), "PropertyPageRotation");
        /*ページ内余白*/
        getClosingCheckBoxPageMargin().setVisible(isVisibleControl("PropertyPageMargin"));
        setControlState(getPageMarginPanel(), "PropertyPageMargin");
        setControlState(getPropertyMainPanel().getClosingLine(LINE_ID[1]), "PropertyPageMargin");
        /*断ち切り*/
        getClosingCheckBoxPageBleed().setVisible(isVisibleControl("PropertyBleed"));
        setControlState(getPageBleedPanel(), "PropertyBleed");
        setControlState(getPropertyMainPanel().getClosingLine(LINE_ID[2]), "PropertyBleed");
        /*その他*/
        getClosingCheckBoxOther().setVisible(isVisibleControl("PropertyMillingWidth") || isVisibleControl("PropertyOverFold"));
        setControlState(getLabelMilling(), "PropertyMillingWidth");
		setControlState(getTextMillingWidth(),"PropertyMillingWidth");
		setControlState(getLabelOverFold(), "PropertyOverFold");
		setControlState(getLabelOverFoldWidth(), "PropertyOverFold");
		setControlState(getTextOverFoldWidth(), "PropertyOverFold");
		/*プレビュー*/
		setControlState(getPreviewPanel(), "PropertyPreview");
	}

	/**
	 * コントロール表示／非表示判定
	 * @param controlKey
	 */
	protected boolean isVisibleControl(String controlKey) {
		// Without a component argument the rule is looked up by key alone. The same holds for
		// isEnableControl below.
		return isVisibleControl(controlKey, null);
	}

	/**
	 * コントロール表示／非表示判定
	 * @param controlKey
	 */
	protected boolean isVisibleControl(String controlKey, Component component) {
		// Defaults to visible while no UI state setting has been given.
		boolean visible = true;
		
		if (mUISetting != null) {
			visible = mUISetting.isVisibleControl(controlKey, component);
		}
		return visible;
	}
	
	/**
	 * コントロール活性／非活性判定
	 * @param controlKey
	 */
	protected boolean isEnableControl(String controlKey) {
		return isEnableControl(controlKey, null);
	}

	/**
	 * コントロール活性／非活性判定
	 * @param controlKey
	 */
	protected boolean isEnableControl(String controlKey, Component component) {
		boolean enable = true;
		
		if (mUISetting != null) {
			enable = mUISetting.isEnableControl(controlKey, component);
		}
		return enable;
	}
	
	/**
	 * コントロール表示／非表示／活性／非活性設定
	 * <br/>
	 * @param component 対象コントロール
	 * @param keys コントロール設定文字列
	 */
	protected void setControlState(Component component, String... keys) {
		// The keys are combined with OR, so one allowing key is enough. The result is then ANDed
		// with the control's current state, which means this method can only hide or disable a
		// control, never bring back one that is already hidden or disabled. Enabling is applied
		// only to visible controls, and a SimpleSettingPanel also has its editable state set to
		// match.
		if (component != null) {
			boolean visible = false;
			boolean enable = false;
			
			for (String key : keys) {
				visible |= isVisibleControl(key, component);
				enable |= isEnableControl(key, component);
			}
			visible = visible & component.isVisible();
			enable = enable & component.isEnabled();
			component.setVisible(visible);
			if (visible) {
				component.setEnabled(enable);
				if (component instanceof SimpleSettingPanel) {
					((SimpleSettingPanel)component).setEditable(enable);
				}
			}
		}
	}
	
	
}
