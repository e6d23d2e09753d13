/*
 * A scrollable Swing pane that edits the size settings of a barcode: overall width and height, bar
 * height, narrow bar width, wide-to-narrow ratio, bar correction width, bearer bar options, left
 * and bottom quiet zones, and an input-correction switch. The constructor builds one
 * SimpleSettingPanel whose getters create each control lazily, give it a default value and
 * register its validation with that panel. loadBarcodeInfo and storeBarcodeInfo copy values
 * between the controls and an EQBarcodeInfo in points, one field at a time as
 * BarcodeEditDlg.isTargetInfo allows. The resolution passed to setResolution drives optional
 * rounding of lengths to whole printer dots, and also an inner check that rejects lengths below
 * one dot or above a millimetre ceiling.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ErrorConverter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * デバイスインポート　バーコード　詳細設定　サイズパネルの編集クラス<br>
 */

@SuppressWarnings("serial")
public class BarcodeDetailSizePane extends JScrollPane {

	/** 境界線の行ID */
	public static final String[] LINE_ID = {
		"LINE1", "LINE2",  "LINE3", "LINE4"
	};
	
	/** メインパネル */
	private SimpleSettingPanel mMainPanel;
	
	/**
	 * Group heading for the size settings, placed alone in column 0 of row 0.
	 */
	private JLabel mLblSize;
	
	private JLabel mLblWidth;
	/**
	 * Overall width. Besides its own validation it is checked against one dot at a fixed 72 DPI,
	 * not at mResolution.
	 */
	private JUnitTextFieldValidation mTxtWidth;
	
	private JLabel mLblHeight;
	private JUnitTextFieldValidation mTxtHeight;
	
	private JLabel mLblBarHeight;
	private JUnitTextFieldValidation mTxtBarHeight;
	
	private JLabel mLblBarWidth;
	private JUnitTextFieldValidation mTxtBarWidth;
	
	private JLabel mLblBarRatio;
	private JUnitTextFieldValidation mTxtBarRatio;
	
	private JLabel mLblBarCorrectionWidth;
	private JComboBoxValidation mCmbBarCorrectionWidth;
	
	/**
	 * Its Action enables or disables the bearer bar style combo and width field together.
	 */
	private JCheckBox mChkBearerBar;
	
	private JLabel mLblBearerBarStyle;
	private JComboBoxValidation mCmbBearerBarStyle;
	private JLabel mLblBearerBarWidth;
	private JUnitTextFieldValidation mTxtBearerBarWidth;
	
	private JLabel mLblQuietZone;
	
	private JLabel mLblQuietZoneWidth;
	private JUnitTextFieldValidation mTxtQuietZoneWidth;
	
	private JLabel mLblBottomMargin;
	private JUnitTextFieldValidation mTxtBottomMargin;
	
	/**
	 * When selected, length fields are rounded to whole printer dots on focus loss, when the box
	 * is ticked, and on each setResolution call.
	 */
	private JCheckBox mChkInputValueCorrection;
	
	/**
	 * Printer resolution in dots per inch, since correctInputValue multiplies an inch value by it.
	 * It stays 0 until setResolution is called. At 0 every dot count comes out as 0, a whole
	 * number, so correctInputValue changes nothing.
	 */
	private double mResolution;

	/**
	 * バーコード　詳細設定　サイズパネルを作成します。<br>
	 */
	public BarcodeDetailSizePane() {
		// スクロールバーは縦横とも表示しない
		super(VERTICAL_SCROLLBAR_NEVER, HORIZONTAL_SCROLLBAR_NEVER);
		// Building the panel in the constructor means every control and its validation exist
		// before any load, store or visibility call.
		init();
	}
	
	/**
	 * 画面の初期化を行う。
	 */
	private void init() {
		// メインパネルをセットする
		this.setViewportView(getMainPanel());
		// ボーダーの削除
		this.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		
	}
	
	/**
	 * Lays out the grid on the first call and returns the same instance afterwards. The first
	 * argument of addComponent is the column and the second is the row. Column 0 holds headings
	 * and check boxes, columns 1 and 3 hold labels, and columns 2 and 4 hold their inputs. Rows 3,
	 * 5, 7 and 9 carry the four separator lines named by LINE_ID.
	 */
	public SimpleSettingPanel getMainPanel(){
		
		if(mMainPanel == null){
			// The field is assigned before any control getter runs. Each text field getter calls
			// getMainPanel to register its validation, and with the field still null that call
			// would re-enter this block.
			mMainPanel = new SimpleSettingPanel(null);
			
			// サイズ
			mMainPanel.addComponent(0, 0, getLblSize());
			
			// 幅
			mMainPanel.addComponent(1, 0, getLblWidth());
			mMainPanel.addComponent(2, 0, getTxtWidth());
			
			// 高さ
			mMainPanel.addComponent(3, 0, getLblHeight());
			mMainPanel.addComponent(4, 0, getTxtHeight());
			
			// バーの高さ
			mMainPanel.addComponent(1, 1, getLblBarHeight());
			mMainPanel.addComponent(2, 1, getTxtBarHeight());
			
			// 細バーの幅
			mMainPanel.addComponent(3, 1, getLblBarWidth());
			mMainPanel.addComponent(4, 1, getTxtBarWidth());
			
			// 太細比
			mMainPanel.addComponent(1, 2, getLblBarRatio());
			mMainPanel.addComponent(2, 2, getTxtBarRatio());
			
			// 境界線
			mMainPanel.addClosingLine(0, 3, null, LINE_ID[0]);
			
			// バーの補正幅
			mMainPanel.addComponent(1, 4, getLblBarCorrectionWidth());
			mMainPanel.addComponent(2, 4, getCmbBarCorrectionWidth());
			
			// 境界線
			mMainPanel.addClosingLine(0, 5, null, LINE_ID[1]);
			
			// バーコードの両側にバーを表示する
			mMainPanel.addComponent(0, 6, getChkBearerBar());

			// 両側のバータイプ
			mMainPanel.addComponent(1, 6, getLblBearerBarStyle());
			mMainPanel.addComponent(2, 6, getCmbBearerBarStyle());
			
			// 両側のバーの幅
			mMainPanel.addComponent(3, 6, getLblBearerBarWidth());
			mMainPanel.addComponent(4, 6, getTxtBearerBarWidth());
				
			// 境界線
			mMainPanel.addClosingLine(0, 7, null, LINE_ID[2]);

			// Quiet Zone
			mMainPanel.addComponent(0, 8, getLblQuietZone());
				
			// 左Quiet Zoneの幅
			mMainPanel.addComponent(1, 8, getLblQuietZoneWidth());
			mMainPanel.addComponent(2, 8, getTxtQuietZoneWidth());
				
			// 下Quiet Zoneの幅
			mMainPanel.addComponent(3, 8, getLblBottomMargin());
			mMainPanel.addComponent(4, 8, getTxtBottomMargin());	

			// 境界線
			mMainPanel.addClosingLine(0, 9, null, LINE_ID[3]);
			
			// 入力値を補正する
			mMainPanel.addComponent(0, 10, getChkInputValueCorrection());
			
			// Adds a 10-pixel empty margin on every side of the grid, inside the borderless scroll
			// pane.
			mMainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
			
			// Gives the column pairs (2,3) and (4,5) a gap of 18. Each pair sits between an input
			// column and the label column that follows it.
			mMainPanel.setGapX(2, 3, 18);
			// The five MinimumPixelValidation checks below work as follows. Width and height use
			// the 72 DPI preview resolution with a 999.99999 mm ceiling. Bar height (99.99999),
			// narrow bar width (0.99999) and bearer bar width (14.99999) use mResolution. The
			// ratio and quiet zone fields get no such check.
			mMainPanel.setGapX(4, 5, 18);
			
			// サイズ幅（フィールドの最小値チェックバリデーション
			// プリンタの1ピクセルより小さい場合エラー
			mMainPanel.addCustomizeValidation(new MinimumPixelValidation(this.getTxtWidth(),999.99999d, true, 
					this.getResource().getProperty("word.Size"),
					this.getResource().getProperty("word.Width")));
			
			// サイズ高さ（フィールドの最小値チェックバリデーション
			// プリンタの1ピクセルより小さい場合エラー
			mMainPanel.addCustomizeValidation(new MinimumPixelValidation(this.getTxtHeight(),999.99999d, true, 
					this.getResource().getProperty("word.Size"),
					this.getResource().getProperty("word.Height")));
			
			// バーの高さ（フィールドの最小値チェックバリデーション
			// プリンタの1ピクセルより小さい場合エラー
			mMainPanel.addCustomizeValidation(new MinimumPixelValidation(this.getTxtBarHeight(),99.99999d, false, 
					this.getResource().getProperty("word.Barcode.BarHeight")));
			
			// 細いバーの幅（フィールドの最小値チェックバリデーション
			// プリンタの1ピクセルより小さい場合エラー
			mMainPanel.addCustomizeValidation(new MinimumPixelValidation(this.getTxtBarWidth(),0.99999d, false, 
					this.getResource().getProperty("word.Barcode.NallowBarWidth")));
			
			// 枠線の幅（フィールドの最小値チェックバリデーション
			// プリンタの1ピクセルより小さい場合エラー
			mMainPanel.addCustomizeValidation(new MinimumPixelValidation(this.getTxtBearerBarWidth(),14.99999d, false, 
					this.getResource().getProperty("word.Barcode.BearerBarWidth")));
		}
		
		// Only the first call builds anything. Later calls, including those from the text field
		// getters, just return the cached panel.
		return mMainPanel;
	}
	
	/**
	 * 画面に表示するバーコード情報をセットする。<br>
	 * 
	 * @param info バーコード情報
	 * @param screen 表示対象とする画面
	 */
	public void loadBarcodeInfo(EQBarcodeInfo info,  BarcodeEditDlg.UIPARAM_TARGET screen) {
		// 幅
		if(BarcodeEditDlg.isTargetInfo(this.getTxtWidth(), screen)==true){
			// Each field is written only when BarcodeEditDlg.isTargetInfo accepts it for the given
			// screen; other fields keep their current contents. Lengths in the model are passed
			// with UnitUtil.getPOINT() as their unit.
			this.getTxtWidth().setText(info.getMWidth(),UnitUtil.getPOINT());
		}
		// 高さ
		if(BarcodeEditDlg.isTargetInfo(this.getTxtHeight(), screen)==true){
			this.getTxtHeight().setText(info.getMHeight(),UnitUtil.getPOINT());
		}
		// バーの高さ
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBarHeight(), screen)==true){
			this.getTxtBarHeight().setText(info.getMBarHeight(),UnitUtil.getPOINT());
		}
		// 細いバーの幅
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBarWidth(), screen)==true){
			this.getTxtBarWidth().setText(info.getMBarWidth(),UnitUtil.getPOINT());
		}
		// 太細比
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBarRatio(), screen)==true){
			this.getTxtBarRatio().setText(info.getMBarRatio(),UnitUtil.getPOINT());
		}
		// バーの補正幅
		if(BarcodeEditDlg.isTargetInfo(this.getCmbBarCorrectionWidth(), screen)==true){
			// Combo values are strings, so the integer correction width is turned into text to
			// find the matching item.
			this.getCmbBarCorrectionWidth().selectItemInValue(String.valueOf(info.getMBarCorrectionWidth()));
		}
		// 枠線
		if(BarcodeEditDlg.isTargetInfo(this.getChkBearerBar(), screen)==true){
			// In Swing, setSelected does not fire the check box's Action, so ChkBearerBarAction
			// does not run here. For that reason the method ends with an explicit call that
			// refreshes the bearer bar enabled state, whether or not this field was a target.
			this.getChkBearerBar().setSelected(info.isMIsDisplayBearerBar());
		}
		// 枠線のタイプ
		if(BarcodeEditDlg.isTargetInfo(this.getCmbBearerBarStyle(), screen)==true){
			this.getCmbBearerBarStyle().selectItemInValue(info.getMBearerBarStyle());
		}
		// 枠線の幅
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBearerBarWidth(), screen)==true){
			this.getTxtBearerBarWidth().setText(info.getMBearerBarWidth(),UnitUtil.getPOINT());
		}
		// Quiet Zone 左
		if(BarcodeEditDlg.isTargetInfo(this.getTxtQuietZoneWidth(), screen)==true){
			this.getTxtQuietZoneWidth().setText(info.getMQuietZoneWidth(),UnitUtil.getPOINT());
		}
		// Quiet Zone 下
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBottomMargin(), screen)==true){
			this.getTxtBottomMargin().setText(info.getMBottomMargin(),UnitUtil.getPOINT());
		}
		// 入力値補正
		if(BarcodeEditDlg.isTargetInfo(this.getChkInputValueCorrection(), screen)==true){   
			this.getChkInputValueCorrection().setSelected(info.getMIsInputValueCorrection());	
		}
		// ベアバーの有効設定のコンポーネントを更新する
		setEnabledtoBearerBarComponent(this.getChkBearerBar().isSelected());
	}
	
	/**
	 * 画面に表示するバーコード情報を取得する。<br>
	 * 
	 * @param info バーコード情報
	 * @param screen 表示対象とする画面
	 */
	public void storeBarcodeInfo(EQBarcodeInfo info, BarcodeEditDlg.UIPARAM_TARGET screen) {
		// 幅
		if(BarcodeEditDlg.isTargetInfo(this.getTxtWidth(), screen)==true){
			// Double.valueOf throws NumberFormatException on empty or non-numeric text, so the
			// panel's validation must have passed before this is called. Each length is read back
			// in points, the same unit loadBarcodeInfo wrote with.
			info.setMWidth(Double.valueOf(this.getTxtWidth().getText(UnitUtil.getPOINT())));
		}
		// 高さ
		if(BarcodeEditDlg.isTargetInfo(this.getTxtHeight(),screen)==true){
			info.setMHeight(Double.valueOf(this.getTxtHeight().getText(UnitUtil.getPOINT())));
		}
		// バーの高さ
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBarHeight(), screen)==true){
			info.setMBarHeight(Double.valueOf(this.getTxtBarHeight().getText(UnitUtil.getPOINT())));
		}
		// 細いバーの幅
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBarWidth(), screen)==true){
			info.setMBarWidth(Double.valueOf(this.getTxtBarWidth().getText(UnitUtil.getPOINT())));
		}
		// 太細比
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBarRatio(), screen)==true){
			info.setMBarRatio(Double.valueOf(this.getTxtBarRatio().getText(UnitUtil.getPOINT())));
		}
		// バーの補正幅
		if(BarcodeEditDlg.isTargetInfo(this.getCmbBarCorrectionWidth(), screen)==true){
			// Parses the combo value with Integer.valueOf, the reverse of the String.valueOf used
			// in loadBarcodeInfo.
			info.setMBarCorrectionWidth(Integer.valueOf(this.getCmbBarCorrectionWidth().getValue()));
		}
		// 枠線
		if(BarcodeEditDlg.isTargetInfo(this.getChkBearerBar(), screen)==true){
			info.setMIsDisplayBearerBar(this.getChkBearerBar().isSelected());
		}
		// 枠線のタイプ
		if(BarcodeEditDlg.isTargetInfo(this.getCmbBearerBarStyle(), screen)==true){
			info.setMBearerBarStyle(this.getCmbBearerBarStyle().getValue());
		}
		// 枠線の幅
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBearerBarWidth(), screen)==true){
			info.setMBearerBarWidth(Double.valueOf(this.getTxtBearerBarWidth().getText(UnitUtil.getPOINT())));
		}
		// Quiet Zone 左
		if(BarcodeEditDlg.isTargetInfo(this.getTxtQuietZoneWidth(), screen)==true){
			info.setMQuietZoneWidth(Double.valueOf(this.getTxtQuietZoneWidth().getText(UnitUtil.getPOINT())));
		}
		// Quiet Zone 下
		if(BarcodeEditDlg.isTargetInfo(this.getTxtBottomMargin(), screen)==true){
			info.setMBottomMargin(Double.valueOf(this.getTxtBottomMargin().getText(UnitUtil.getPOINT())));
		}
		// 入力値補正
		if(BarcodeEditDlg.isTargetInfo(this.getChkInputValueCorrection(), screen)==true){
			info.setMIsInputValueCorrection(this.getChkInputValueCorrection().isSelected());
		}
	}
	
	
	/**
	 * バーコードの両側にバーを表示するBox
	 * @return mChkBearerBar
	 */
	public JCheckBox getChkBearerBar() {
		// The Action is set before setText. setAction copies the Action's properties, including
		// its name (null for this AbstractAction), onto the button. Setting the text afterwards
		// keeps the label from being cleared.
		if(mChkBearerBar == null){
			mChkBearerBar = new JCheckBox();
			// バーの有効の変更のアクション
			mChkBearerBar.setAction(new ChkBearerBarAction());
			mChkBearerBar.setText(this.getResource().getProperty("word.Barcode.BearerBar"));
		}
		return mChkBearerBar;
	}
	
	/**
	 * 入力値を補正する
	 * @return mChkInputValueCorrection
	 */
	public JCheckBox getChkInputValueCorrection() {
		if(mChkInputValueCorrection  ==  null){
			// Same order as for the bearer bar box: the Action first, then the label text, so the
			// label is not overwritten.
			mChkInputValueCorrection  =  new  JCheckBox();	
			// 入力値を補正するフラグの変更のアクション
			mChkInputValueCorrection.setAction(new  correctInputValueAction());
			mChkInputValueCorrection.setText(this.getResource().getProperty("word.Barcode.CorrectValue"));
		}
		return mChkInputValueCorrection;
	}
	
	/**
	 * Lazily creates the bar correction width combo, 120 px wide at its natural height. Its items
	 * are loaded from the impdetail resource under item.Barcode.CorrectionWidth.
	 */
	public JComboBoxValidation getCmbBarCorrectionWidth() {
		if(mCmbBarCorrectionWidth == null){
			mCmbBarCorrectionWidth = new JComboBoxValidation();
			mCmbBarCorrectionWidth.setEnabled(true);
			mCmbBarCorrectionWidth.setPreferredSize(new Dimension(120,mCmbBarCorrectionWidth.getPreferredSize().height));
			
			SysResourceHolder.getResource("feature/impdetail/impdetail.res").setCobmoBoxObject(
					mCmbBarCorrectionWidth,
					"/feature/impdetail/impdetail.res",
					"item.Barcode.CorrectionWidth");	
		}
		return mCmbBarCorrectionWidth;
	}

	/**
	 * Bearer bar style combo, built the same way from item.Barcode.BearerBarStyle. Its enabled
	 * state later follows mChkBearerBar through setEnabledtoBearerBarComponent.
	 */
	public JComboBoxValidation getCmbBearerBarStyle() {
		if(mCmbBearerBarStyle == null){
			mCmbBearerBarStyle = new JComboBoxValidation();
			mCmbBearerBarStyle.setEnabled(true);
			mCmbBearerBarStyle.setPreferredSize(new Dimension(120,mCmbBearerBarStyle.getPreferredSize().height));
			
			SysResourceHolder.getResource("feature/impdetail/impdetail.res").setCobmoBoxObject(
					mCmbBearerBarStyle,
					"/feature/impdetail/impdetail.res",
					"item.Barcode.BearerBarStyle");
		}
		return mCmbBearerBarStyle;
	}

	public JLabel getLblBarCorrectionWidth() {
		if(mLblBarCorrectionWidth == null){
			mLblBarCorrectionWidth = new JLabel();
			mLblBarCorrectionWidth.setText(this.getResource().getPropertyAddColon("word.Barcode.BarCorrectionWidth"));
		}
		return mLblBarCorrectionWidth;
	}

	/**
	 * バーの高さ
	 * @return mLblBarHeight
	 */
	public JLabel getLblBarHeight() {
		if(mLblBarHeight == null){
			mLblBarHeight = new JLabel();
			mLblBarHeight.setText(this.getResource().getPropertyAddColon("word.Barcode.BarHeight"));
		}
		return mLblBarHeight;
	}

	/**
	 * 太細比ラベル
	 * @return mLblBarRatio
	 */
	public JLabel getLblBarRatio() {
		if(mLblBarRatio == null){
			mLblBarRatio = new JLabel();
			mLblBarRatio.setText(this.getResource().getPropertyAddColon("word.Barcode.BarRatio"));
		}
		return mLblBarRatio;
	}

	/**
	 * 細いバーの幅ラベル
	 * @return mLblBarWidth
	 */
	public JLabel getLblBarWidth() {
		if(mLblBarWidth == null){
			mLblBarWidth = new JLabel();
			mLblBarWidth.setText(this.getResource().getPropertyAddColon("word.Barcode.NallowBarWidth"));
		}
		return mLblBarWidth;
	}

	/**
	 * 枠線のタイプ
	 * @return mLblBearerBarStyle
	 */
	public JLabel getLblBearerBarStyle() {
		if(mLblBearerBarStyle == null){
			mLblBearerBarStyle = new JLabel();
			mLblBearerBarStyle.setText(this.getResource().getPropertyAddColon("word.Barcode.BearerBarType"));
		}
		return mLblBearerBarStyle;
	}
	
	/**
	 * 枠線の幅ラベル
	 * @return mLblBearerBarWidth
	 */
	public JLabel getLblBearerBarWidth() {
		if(mLblBearerBarWidth == null){
			mLblBearerBarWidth = new JLabel();
			mLblBearerBarWidth.setText(this.getResource().getPropertyAddColon("word.Barcode.BearerBarWidth"));
		}
		return mLblBearerBarWidth;
	}
	
	/**
	 * 下のQuiet Zone - ラベル
	 * @return mLblBottomMargin
	 */
	public JLabel getLblBottomMargin() {
		if(mLblBottomMargin == null){
			mLblBottomMargin = new JLabel();
			mLblBottomMargin.setText(this.getResource().getPropertyAddColon("word.Barcode.QuietZoneBottom"));
		}
		return mLblBottomMargin;
	}

	/**
	 * 高さラベル
	 * @return mLblHeight
	 */
	public JLabel getLblHeight() {
		if(mLblHeight == null){
			mLblHeight = new JLabel();
			mLblHeight.setText(this.getResource().getPropertyAddColon("word.Height"));
		}
		return mLblHeight;
	}

	/**
	 * Quiet Zone ラベル
	 * @return mLblQuietZone
	 */
	public JLabel getLblQuietZone() {
		if(mLblQuietZone == null){
			mLblQuietZone = new JLabel();
			// Unlike the other labels, this group heading reads its text with getProperty rather
			// than getPropertyAddColon.
			mLblQuietZone.setText(this.getResource().getProperty("word.Barcode.QuietZone"));
		}
		return mLblQuietZone;
	}

	/**
	 * Quiet Zoneラベル
	 * @return mLblQuietZoneWidth
	 */
	public JLabel getLblQuietZoneWidth() {
		if(mLblQuietZoneWidth == null){
			mLblQuietZoneWidth = new JLabel();
			mLblQuietZoneWidth.setText(this.getResource().getPropertyAddColon("word.Barcode.QuietZoneWidth"));
		}
		return mLblQuietZoneWidth;
	}

	/** サイズラベル */
	public JLabel getLblSize() {
		if(mLblSize == null){
			mLblSize = new JLabel();
			mLblSize.setText(this.getResource().getPropertyAddColon("word.Size"));
		}
		return mLblSize;
	}

	/**
	 * 幅ラベル
	 * @return mLblWidth
	 */
	public JLabel getLblWidth() {
		if(mLblWidth == null){
			mLblWidth = new JLabel();
			mLblWidth.setText(this.getResource().getPropertyAddColon("word.Width"));
		}
		return mLblWidth;
	}
	
	/**
	 * バーの高さ
	 * @return mTxtBarHeight
	 */
	public JUnitTextFieldValidation getTxtBarHeight() {
		// The text field getters share one pattern: a 120 px width, a default value in
		// millimetres, a focus listener, and a validation that requires non-empty decimal text.
		// The error for that validation names the field with the given words. Bar height defaults
		// to 6 mm.
		if(mTxtBarHeight == null){
			mTxtBarHeight = new JUnitTextFieldValidation();
			mTxtBarHeight.setPreferredSize(new Dimension(120,mTxtBarHeight.getPreferredSize().height));
			
			mTxtBarHeight.setText(6d, UnitUtil.getMM());
			mTxtBarHeight.addFocusListener(new textFieldFocusListener(true,0));
			
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			this.getMainPanel().setValidateComponent(mTxtBarHeight, validation,
					new String[]{this.getResource().getProperty("word.Barcode.BarHeight")});
		}
		return mTxtBarHeight;
	}
	
	/**
	 * 太細比
	 * @return mTxtBarRatio
	 */
	public JUnitTextFieldValidation getTxtBarRatio() {
		if(mTxtBarRatio == null){
			mTxtBarRatio = new JUnitTextFieldValidation();
			mTxtBarRatio.setPreferredSize(new Dimension(120,mTxtBarRatio.getPreferredSize().height));
			
			// The ratio is shown, validated and range-checked in the POINT unit. The bounds 2 and
			// 3 therefore apply to the number as displayed.
			mTxtBarRatio.setViewUnit(UnitUtil.getPOINT(), false);
			mTxtBarRatio.setText(2d,UnitUtil.getPOINT());
			mTxtBarRatio.setValidUnit(UnitUtil.getPOINT());// バリデーションのチェックの単位。
			// Correction is off for the ratio. An emptied field is refilled with 2, the lower end
			// of its allowed range.
			mTxtBarRatio.addFocusListener(new textFieldFocusListener(false,2d));
			
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRangeUnit(UnitUtil.getPOINT());
			validation.setRegularExpression(RegularExpression.DECIMAL);
			// 最小値
			validation.setRangeMinimumValue(2);
			// 最大値
			validation.setRangeMaximumValue(3);
			this.getMainPanel().setValidateComponent(mTxtBarRatio, validation,
					new String[]{this.getResource().getProperty("word.Barcode.BarRatio")});
		}
		return mTxtBarRatio;
	}
	
	/**
	 * 細いバーの幅
	 * @return mTxtBarWidth
	 */
	public JUnitTextFieldValidation getTxtBarWidth() {
		if(mTxtBarWidth == null){
			mTxtBarWidth = new JUnitTextFieldValidation();
			mTxtBarWidth.setPreferredSize(new Dimension(120,mTxtBarWidth.getPreferredSize().height));

			// Default 0.1 mm. At 300 DPI this is 0.1 / 25.4 × 300 ≈ 1.18 dots. That passes the
			// one-dot check and rounds to 1 dot when correction is on.
			mTxtBarWidth.setText(0.1d, UnitUtil.getMM());
			mTxtBarWidth.addFocusListener(new textFieldFocusListener(true,0));
			
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			this.getMainPanel().setValidateComponent(mTxtBarWidth, validation,
					new String[]{this.getResource().getProperty("word.Barcode.NallowBarWidth")});
		}
		return mTxtBarWidth;
	}
	
	/**
	 * 下のQuiet Zone
	 * @return mTxtBottomMargin
	 */
	public JUnitTextFieldValidation getTxtBottomMargin() {
		if(mTxtBottomMargin == null){
			mTxtBottomMargin = new JUnitTextFieldValidation();
			mTxtBottomMargin.setPreferredSize(new Dimension(120,mTxtBottomMargin.getPreferredSize().height));	
			
			// Bottom quiet zone defaults to 0 mm and is range-checked from 0 to 14.99999. Its
			// error message names both the quiet zone and bottom words.
			mTxtBottomMargin.setText(0d,UnitUtil.getMM());
			mTxtBottomMargin.addFocusListener(new textFieldFocusListener(true,0));
			
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			// 最小値
			validation.setRangeMinimumValue(0);
			// 最大値
			validation.setRangeMaximumValue(14.99999);
			this.getMainPanel().setValidateComponent(mTxtBottomMargin, validation, 
					new String[]{this.getResource().getProperty("word.Barcode.QuietZone"),
					this.getResource().getProperty("word.Barcode.QuietZoneBottom")}
					);
		}
		return mTxtBottomMargin;
	}
	
	/**
	 * 高さ
	 * @return mTxtHeight
	 */
	public JUnitTextFieldValidation getTxtHeight() {
		if(mTxtHeight == null){
			mTxtHeight = new JUnitTextFieldValidation();
			mTxtHeight.setPreferredSize(new Dimension(120,mTxtHeight.getPreferredSize().height));
			
			// ラベル高さの初期値を8.0mmに設定
			mTxtHeight.setText(8d, UnitUtil.getMM());

			// The size fields use the correcting listener with default 0. This matters only when
			// correction is ticked or the field is left empty.
			mTxtHeight.addFocusListener(new textFieldFocusListener(true,0));
			
			
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			this.getMainPanel().setValidateComponent(mTxtHeight, validation,
					new String[]{this.getResource().getProperty("word.Size"),
					this.getResource().getProperty("word.Height")}
					);
		}
		return mTxtHeight;
	}
	
	/**
	 * 枠線の幅
	 * @return mTxtBearerBarWidth
	 */
	public JUnitTextFieldValidation getTxtBearerBarWidth() {
		if(mTxtBearerBarWidth == null){
			mTxtBearerBarWidth = new JUnitTextFieldValidation();
			mTxtBearerBarWidth.setPreferredSize(new Dimension(120,mTxtBearerBarWidth.getPreferredSize().height));
			
			// Bearer bar width defaults to 0.05 mm. Its validation still runs when
			// setEnabledtoBearerBarComponent has disabled the field.
			mTxtBearerBarWidth.setText(0.05d,UnitUtil.getMM());
			
			mTxtBearerBarWidth.addFocusListener(new textFieldFocusListener(true,0));
			
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			this.getMainPanel().setValidateComponent(mTxtBearerBarWidth, validation, 
					new String[]{this.getResource().getProperty("word.Barcode.BearerBarWidth")}
					);
		}
		return mTxtBearerBarWidth;
	}
	
	/**
	 * 左のQuiet Zone
	 * @return　mTxtQuietZoneWidth
	 */
	public JUnitTextFieldValidation getTxtQuietZoneWidth() {
		if(mTxtQuietZoneWidth == null){
			mTxtQuietZoneWidth = new JUnitTextFieldValidation();
			mTxtQuietZoneWidth.setPreferredSize(new Dimension(120,mTxtQuietZoneWidth.getPreferredSize().height));
			
			// Left quiet zone defaults to 5 mm, with the same 0 to 14.99999 range as the bottom
			// one.
			mTxtQuietZoneWidth.setText(5d, UnitUtil.getMM());
			
			mTxtQuietZoneWidth.addFocusListener(new textFieldFocusListener(true,0));
			
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			// 最小値
			validation.setRangeMinimumValue(0);
			// 最大値
			validation.setRangeMaximumValue(14.99999);
			this.getMainPanel().setValidateComponent(mTxtQuietZoneWidth, validation, 
					new String[]{this.getResource().getProperty("word.Barcode.QuietZone"),
					this.getResource().getProperty("word.Barcode.QuietZoneWidth")}
					);
		}
		return mTxtQuietZoneWidth;
	}
	
	/**
	 * 幅
	 * @return mTxtWidth
	 */	
	public JUnitTextFieldValidation getTxtWidth() {
		if(mTxtWidth == null){
			mTxtWidth = new JUnitTextFieldValidation();
			mTxtWidth.setPreferredSize(new Dimension(120,mTxtWidth.getPreferredSize().height));
			
			// ラベル幅の初期値を15.0mmに設定
			mTxtWidth.setText((double)15, UnitUtil.getMM());
			// An emptied width field is refilled with 0. Its MinimumPixelValidation then rejects
			// 0, because 0 dots is under one.
			mTxtWidth.addFocusListener(new textFieldFocusListener(true,0));
			
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			this.getMainPanel().setValidateComponent(mTxtWidth, validation,
			new String[]{this.getResource().getProperty("word.Size"),
			this.getResource().getProperty("word.Width")}
			);
		}
		return mTxtWidth;
	}
	
	/**
	 * 各画面ごとにコンポーネントの表示のセット
	 * @param barcodeType　バーコードタイプ
	 */
	public void setVisibleComponent(String barcodeType	){

		// Every control is shown first. A pane reused for another barcode type therefore does not
		// keep the ratio hidden from an earlier Code128 call.
		getLblSize().setVisible(true);						// サイズ			ラベル
		getLblWidth().setVisible(true);						// 幅				ラベル
		getTxtWidth().setVisible(true);						// 幅				小
		getLblHeight().setVisible(true);					// 高さ			ラベル
		getTxtHeight().setVisible(true);					// 高さ			小
		getLblBarHeight().setVisible(true);					// バーの高さ		ラベル
		getTxtBarHeight().setVisible(true);					// バーの高さ		小
		getLblBarWidth().setVisible(true);					// 細バーの幅ラベル	ラベル
		getTxtBarWidth().setVisible(true);					// 細バーの幅		小
		getLblBarRatio().setVisible(true);					// 太細比			ラベル
		getTxtBarRatio().setVisible(true);					// 太細比			小
		getLblBarCorrectionWidth().setVisible(true);		// バーの補正幅		ラベル
		getCmbBarCorrectionWidth().setVisible(true);		// バーの補正幅		大
		getChkBearerBar().setVisible(true);					// 枠線				チェックボックス
		getLblBearerBarStyle().setVisible(true);			// 枠線のタイプ		ラベル
		getCmbBearerBarStyle().setVisible(true);			// 枠線のタイプ		大
		getLblBearerBarWidth().setVisible(true);			// 枠線の幅			ラベル
		getTxtBearerBarWidth().setVisible(true);			// 枠線の幅			小
		getLblQuietZone().setVisible(true);					// Quiet Zone		ラベル
		getLblQuietZoneWidth().setVisible(true);			// Quiet Zoneの幅	ラベル
		getTxtQuietZoneWidth().setVisible(true);			// Quiet Zoneの幅	小
		getLblBottomMargin().setVisible(true);				// 下のQuiet Zone	ラベル
		getTxtBottomMargin().setVisible(true);				// 下のQuiet Zone	小
		getChkInputValueCorrection().setVisible(true);		// 入力値補正		Box
		
		// Only Code128 hides the ratio label and field. Any other type value, including Code39 and
		// Interleaved2of5, leaves every control visible.
		if("Code128".equals(barcodeType)){
			// Code128の時の処理。太細比を表示しない
			getLblBarRatio().setVisible(false);
			getTxtBarRatio().setVisible(false);
		} else if("Code39".equals(barcodeType)
			|| "Interleaved2of5".equals(barcodeType)){
			
		}
		
	}
	
	/**
	 * リソースを取得する。<br>
	 * 
	 * @return リソース
	 */
	private LangResource getResource() {
		// All label texts and field names in error messages come from this resource path. The
		// range message template and comparison words come from /common/common.res instead.
		return LangResourceHolder.getResource("/feature/impdetail/impdetail.res");
	}

	/**
	 * @return mResolution
	 */
	public double getResolution() {
		return mResolution;
	}

	/**
	 * @param resolution 設定する mResolution
	 */
	public void setResolution(double resolution) {
		// The new value is stored before correctInputValuetoAll runs, because the rounding reads
		// it back through getResolution.
		this.mResolution = resolution;
		// 解像度を変更したので、入力値を全部再格納する
		correctInputValuetoAll();
	}
	
	/**
	 * 入力値を補正するロジック
	 * @param editComponent　補正するコンポーネント
	 */
	private void correctInputValue(JUnitTextFieldValidation editComponent){
		
		// ドットに変換する
		double editToDotValue = Double.valueOf(editComponent.getText(UnitUtil.getINCH()))*getResolution();
		
		// ドット数の小数部を四捨五入する
		if(editToDotValue != (int)editToDotValue){
			// Reads the field in inches and multiplies by the resolution to get a dot count. Only
			// a fractional count is rewritten. For example, 0.1 mm at 300 DPI is about 0.003937
			// in, or 1.181 dots. That becomes 1 dot, and 1 / 300 ≈ 0.003333 in is written back in
			// inches.
			int DOT = 0;				// 丸める小数桁数
			// With DOT at 0, Math.pow(10, 0) is 1, so this is a plain Math.round to whole dots. A
			// value such as 2.5 dots becomes 3.
			editToDotValue = Math.round(editToDotValue * Math.pow(10,DOT)) / Math.pow(10, DOT);   

			// 再格納する（ドットからインチに変換する
			editComponent.setText(UnitUtil.convert(UnitUtil.getINCH(), UnitUtil.getINCH(),
					editToDotValue/getResolution(),
					UnitUtil.decimalPoint(UnitUtil.getINCH())).doubleValue(),UnitUtil.getINCH());
		}
	}
	
	
	/**
	 * すべてのフィールドに対して補正を行う<br>
	 */
	private void correctInputValuetoAll() {
		// 選択されない時処理を行わない
		if(false == getChkInputValueCorrection().isSelected()){
			// With correction off the fields keep their text. Otherwise the seven length fields
			// below are rounded one after another. The bar ratio field is not included.
			return;
		}
		
		// 幅
		correctInputValue(this.getTxtWidth());
		// 高さ
		correctInputValue(this.getTxtHeight());
		// バーの高さ
		correctInputValue(this.getTxtBarHeight());
		// 細いバーの幅
		correctInputValue(this.getTxtBarWidth());		
		// 枠線の幅
		correctInputValue(this.getTxtBearerBarWidth());
		// Quiet Zone left
		correctInputValue(this.getTxtQuietZoneWidth());
		// Quiet Zone bottom
		correctInputValue(this.getTxtBottomMargin());
	}
	
	/**
	 * Called from the bearer bar Action and at the end of loadBarcodeInfo. storeBarcodeInfo still
	 * copies both controls' values while they are disabled.
	 */
	private void setEnabledtoBearerBarComponent(boolean bVal) {
		// 枠線のタイプ、枠線の幅の有効状態を変更する
		this.getCmbBearerBarStyle().setEnabled(bVal);
		this.getTxtBearerBarWidth().setEnabled(bVal);
	}
	
	/**
	 * バーコードの両側にバーを表示する変更時のアクション
	 */
	private class ChkBearerBarAction extends AbstractAction{

		/**
		 * Runs on each user click of mChkBearerBar. The instanceof check means a non-check-box
		 * source changes nothing.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() instanceof JCheckBox){
				// チェックボックス
				JCheckBox chkChkBearerBar = (JCheckBox)e.getSource();
				
				// 枠線のタイプ、枠線の幅の有効状態を変更する
				setEnabledtoBearerBarComponent(chkChkBearerBar.isSelected());
			}
		}
	}
	
	/**
	 * ファーカスの既定値の設定を行う
	 *
	 */
	private class textFieldFocusListener implements FocusListener{
		
		/**
		 * When true and the input-correction box is ticked, leaving the field also rounds it to
		 * whole dots.
		 */
		boolean isCorrect = false;				// 補正するか
		/**
		 * Written in the field's own view unit when the field is left empty.
		 */
		double defaultValue = 0;				// 入力値のデフォルト値
		
		/**
		 * コンストラクタ
		 * @param isCorrect
		 */
		public textFieldFocusListener(boolean isCorrect,double defaultValue){
			
			this.isCorrect = isCorrect;
			this.defaultValue = defaultValue;
		}

		/**
		 * Nothing happens on focus gain; all handling is in focusLost.
		 */
		@Override
		public void focusGained(FocusEvent e) {
			// フォーカスが当たった時は何もしない
			
		}
		
		public void focusLost(FocusEvent e) {
			
			// 入力値のチェックを行う
			if(e.getSource() instanceof JUnitTextFieldValidation){
				JUnitTextFieldValidation txtField = (JUnitTextFieldValidation)e.getSource();

				// The default is filled in before correction runs, so correctInputValue parses a
				// number rather than empty text. For example, a cleared ratio field becomes 2 and
				// is not rounded, because its isCorrect is false.
				if(txtField.getText(false) == null || txtField.getText(false).equals("")){
					// nulll or 空欄の場合は既定値を設定する
					txtField.setText(defaultValue,txtField.getViewUnit());
				}
				// 補正
				if(isCorrect == true){
					// The correction box is read at each focus loss, so ticking it later affects
					// the next edit without re-registering listeners.
					if(getChkInputValueCorrection().isSelected()==true){
						correctInputValue(txtField);		// 自分自身を補正する
					}
				}
			}
		}

	}
	
	/**
	 * 入力値を補正するチェックボックスを選択されたときに補正処理を行う
	 *
	 */
	private class correctInputValueAction extends AbstractAction{

		/**
		 * Acts only on ticking. Unticking leaves values that were already rounded as they are.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// The unchecked cast relies on this Action being set only on mChkInputValueCorrection.
			JCheckBox obj = (JCheckBox)(e.getSource());
			if(obj.isSelected() == true){
				// すべてのフィールドを補正する
				correctInputValuetoAll();
			}
		}
	}
	
	/**
	 * 最小値チェック
	 * ミリ換算の最大値を超えた場合エラー
	 */
	private class MinimumPixelValidation implements CustomizeValidation {
		
		/**
		 * The field under check. Its text is read in inches for the dot count and in millimetres
		 * for the ceiling.
		 */
		JUnitTextFieldValidation mValidComponent = null;
		/**
		 * Null until a check fails; it then holds the text built by getInValidMessage.
		 */
		String mValidMessage = null;
		
		// プレビューの入力値は解像度の72ドットで縦横テキストボックスで定義するのでインチで設定
		// ほかのテキストボックスは初期値の解像度で定義する
		boolean mIsUsePreviewResolution = false;
		
		/**
		 * Words that name the field in the error message, taken from the constructor's varargs.
		 */
		String[] mNames;
		
		/**
		 * Upper bound in millimetres, compared with the field's millimetre value.
		 */
		double mMaxValue;

		/**
		 * @param validComponent
		 * @param mIsUsePreviewResolution
		 * @param names
		 */
		public MinimumPixelValidation(JUnitTextFieldValidation validComponent, double maxvalue,boolean mIsUsePreviewResolution,
				final String... names) {
			super();
			this.mValidComponent = validComponent;
			this.mIsUsePreviewResolution = mIsUsePreviewResolution; 
			this.mNames = names;
			this.mMaxValue = maxvalue;
		}

		@Override
		public Component getValidComponent() {
			return mValidComponent;
		}

		@Override
		public String getValidMessage() {
			return mValidMessage;
		}

		@Override
		public boolean isValidate() {
			// Always true, so this object never switches its own check off.
			return true;
		}

		@Override
		public boolean validation() {
			
			try{
				
				// Fails when the value is under one dot at the chosen resolution, or over
				// mMaxValue in mm. For example, a 15 mm width at 72 DPI is 0.5906 in × 72 ≈ 42.5
				// dots, and 15 ≤ 999.99999, so it passes.
				boolean bRet = true;
				
				// インチを取得する
				double valueInch= Double.valueOf(mValidComponent.getText(UnitUtil.getINCH()));
				
				double resolution = 0;
				if(mIsUsePreviewResolution == true){
					// プレヴュー画面で指定する解像度72DPIを利用する
					resolution = 72d;
				}else{
					// 初期設定の解像度のDPIを利用する
					resolution = getResolution();
				}
				
				
				// 取得したインチに解像度を掛ける
				double value = valueInch * resolution; 
				
				// ミリ最大値チェック
				double valueMM = Double.valueOf(mValidComponent.getText(UnitUtil.getMM()));
				
				
				// ドット数が１未満、またはミリが最大値を超える場合
				if(value < 1 || valueMM > mMaxValue){
					// プリンタの各Pixel幅未満の時若しくは、最大値をエラーとする
					bRet = false;
					// 最小Pixel幅をmmでもとめる
					double valuemm= UnitUtil.convert(UnitUtil.getMM(), UnitUtil.getINCH(), 1/resolution);
					
					// The reported minimum is one dot, 1/resolution inch, expressed in
					// millimetres. At 72 DPI that is about 0.353 mm. The reported maximum is
					// mMaxValue as text.
					this.mValidMessage = this.getInValidMessage(mNames, String.valueOf(valuemm),String.valueOf(mMaxValue));
				}
				
				return bRet;
			}catch(Exception e){
				// Any exception, such as NumberFormatException from non-numeric text, makes this
				// check pass. No message is set for such input here.
				return true;
			}
		}
		
		/**
		 * 不正時のエラーメッセージを取得します。<br>
		 * <br>
		 * 
		 * @return エラーメッセージ
		 */
		protected String getInValidMessage(String[] names,String minValuemm,String maxValue){
			
			// The message template is msg.err.RangeMessage from the common resource, filled with
			// the field names first.
			ErrorConverter converter = new ErrorConverter(
					LangResourceHolder.getResource("/common/common.res").getProperty("msg.err.RangeMessage"));
			converter.setNames(names);
			
			
			// A scratch field used only to convert millimetre values into the checked field's view
			// unit and to supply its decimal count.
			JUnitTextFieldValidation component = new JUnitTextFieldValidation();
			component.setViewUnit(this.mValidComponent.getViewUnit());
			// フォーマットを自分用のもに付け替える
			DecimalFormat format = new DecimalFormat();
			// Grouping is turned off, so 1000 prints as 1000 rather than with a thousands
			// separator.
			format.setGroupingUsed(false);
			// Fraction digits are capped at the field's decimal count. DecimalFormat rounds
			// HALF_EVEN by default, so 0.3527 with 2 digits prints as 0.35.
			format.setMaximumFractionDigits(component.getDecimalPoint());
			
			
			// 最小値
			component.setText(minValuemm,UnitUtil.getMM());
			// The values are fed in a fixed order: the minimum here, then the maximum, then the
			// and-above and and-below words.
			converter.convertValue(format.format(
					new BigDecimal(component.getText(component.getViewUnit(),false))));
			// 最大値
			component.setText(maxValue,UnitUtil.getMM());
			converter.convertValue(format.format(
					new BigDecimal(component.getText(component.getViewUnit(),false))));

			
			
			String CRITERION_AND_ABOVE = LangResourceHolder.getResource("/common/common.res")
					.getProperty("word.AndAbove");
			String CRITERION_AND_BELOW = LangResourceHolder.getResource("/common/common.res")
			.getProperty("word.AndBelow");
			
			converter.convertComparisonOperator(CRITERION_AND_ABOVE);
			converter.convertComparisonOperator(CRITERION_AND_BELOW);

			// Returns the template with names, both limits and both comparison words applied.
			return converter.getMessage();
		}
	}
}
