/*
 * Lays out the spine-mark settings form: a read-only, required file-name field, a right-aligned
 * browse button below it, and an offset sub-panel with X and Y fields. Each component is built
 * lazily by its getter on first call and reused afterwards, so init and outside callers share the
 * same instances. The two offset fields carry decimal, range-checked validation registered on the
 * offset sub-panel, with the limits read from the system resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.spinemark;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * 背表紙マークのプロパティパネルクラス
 *
 */
public class SpineMarkPropertyPanel extends SimpleSettingPanel {

    /**
       ファイル名表示用テキストボックス
     */
    private JTextFieldValidation mTxtFileName;
    /**
	     ファイル選択ボタン
     */
    private JButton mBtnBrowse;
    /**
	     オフセットパネル
     */
    private SimpleSettingPanel mPnlOffSet;
    /**
	     オフセットラベル
     */
    private JLabel mLblOffSet;
    /**
	     Xラベル
     */
    private JLabel mLblOffSetX;
    /**
	     Yラベル
     */
    private JLabel mLblOffSetY;
    /**
	     Xオフセットテキストフィールド
     */
    private JUnitTextFieldValidation mTxtOffSetX;
    /**
	     Yオフセットテキストフィールド
     */
    private JUnitTextFieldValidation mTxtOffSetY;

	/**
	 * コンストラクタ
	 * @param helplabel ヘルプを表示するラベル
	 */
	public SpineMarkPropertyPanel(LineHelp helplabel) {
		// Outer margins are 20 on top, left and right and 12 at the bottom, since Insets takes
		// top, left, bottom, right.
		super(helplabel, new Insets(20,20,12,20));
		this.init();
	}

	/**
	 * 初期化処理
	 */
	private void init() {
		this.setCalcSizeOfUnvisibleComponent(false);

		// ファイル名
	    this.addGapY(0, 1, -6);
		// Row 0 holds the file name, row 1 the browse button and row 2 the offset sub-panel.
		this.addComponent(0,0, this.getTxtFileName());

		// The button sits in a right-aligned FlowLayout with no gaps, so it keeps its preferred
		// size and lines up with the right edge of the row instead of filling the cell.
		JPanel pnlPath = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		pnlPath.add(this.getBtnBrowse());
		this.addComponent(0, 1, 1, 1, 100, 1, pnlPath);

		this.addComponent(0, 2, getPnlOffSet());
	}

	/**
	 * @return txtFileName を戻します。
	 */
	public JTextFieldValidation getTxtFileName() {
		if(this.mTxtFileName == null) {
			this.mTxtFileName = new JTextFieldValidation();
			// Width is fixed at 288 while the height is kept from the field's own preferred size.
			this.mTxtFileName.setPreferredSize(new Dimension(288, this.mTxtFileName.getPreferredSize().height));
			// Not editable, so the text can only be set from code, such as the dialog's
			// fireChangedData.
			this.mTxtFileName.setEditable(false);
			this.mTxtFileName.setOpaque(false);
			// ValidationCheckの設定
			Validation validation = new Validation();
			// Marks the file name as required, and the localized FileName word is passed along
			// with the validation for this field.
			validation.setNotNull(true);
			this.setValidateComponent(this.mTxtFileName, validation, new String[]{this.getLangResource().getProperty("word.FileName")});
		}
		return mTxtFileName;
	}

	/**
	 * @return btnBrowse を戻します。
	 */
	public JButton getBtnBrowse() {
		if(this.mBtnBrowse == null) {
			this.mBtnBrowse = new JButton(this.getLangResource().getPropertyAdd3Period("word.PathReference.Browse"));
			this.mBtnBrowse.setOpaque(false);
		}
		return mBtnBrowse;
	}

	/**
	 * @return pnlOffSet を戻します。
	 */
	public SimpleSettingPanel getPnlOffSet() {
		if(this.mPnlOffSet == null) {
	        // The field is assigned before any child is added because getTxtOffSetX and
	        // getTxtOffSetY call back into this getter; the re-entrant call then returns this
	        // panel instead of building another one endlessly.
	        this.mPnlOffSet = new SimpleSettingPanel(this.getLineHelp(), new Insets(0,0,0,0));
	        // Grid: the Offset label at column 0, row 0; the X label and field in columns 1 and 2
	        // of row 0; the Y label and field in the same columns of row 1.
	        this.mPnlOffSet.addComponent(0, 0, getLblOffSet());
	        this.mPnlOffSet.addComponent(1,0 , getLblOffSetX());
	        this.mPnlOffSet.addComponent(2,0 , getTxtOffSetX());
	        this.mPnlOffSet.addComponent(1,1 , getLblOffSetY());
	        this.mPnlOffSet.addComponent(2,1 , getTxtOffSetY());
		}
		return mPnlOffSet;
	}

	/**
	 * @return lblOffSet を戻します。
	 */
	public JLabel getLblOffSet() {
		if(this.mLblOffSet == null) {
			this.mLblOffSet = new JLabel(this.getLangResource().getPropertyAddColon("word.Offset"));
		}
		return mLblOffSet;
	}

	/**
	 * @return lblOffSetX を戻します。
	 */
	public JLabel getLblOffSetX() {
		if(this.mLblOffSetX == null) {
			this.mLblOffSetX = new JLabel(this.getLangResource().getPropertyAddColon("word.X"));
		}
		return mLblOffSetX;
	}

	/**
	 * @return lblOffSetY を戻します。
	 */
	public JLabel getLblOffSetY() {
		if(this.mLblOffSetY == null) {
			this.mLblOffSetY = new JLabel(this.getLangResource().getPropertyAddColon("word.Y"));
		}
		return mLblOffSetY;
	}

	/**
	 * @return txtOffSetX を戻します。
	 */
	public JUnitTextFieldValidation getTxtOffSetX() {
		if(this.mTxtOffSetX == null) {
			// Assigned before validation is set up, so if the offset panel is first created from
			// here, its re-entrant getTxtOffSetX call gets this same field.
			this.mTxtOffSetX = new JUnitTextFieldValidation(10);
			Validation val = new Validation();
			val.setNotNull(true);
			val.setRegularExpression(RegularExpression.DECIMAL);
			val.setRangeUnit(UnitUtil.getMM());
			// The limits are strings from the system resource, checked in millimetres; both offset
			// fields read the same keys, so X and Y share one range.
			val.setRangeMaximumValue(this.getSysResource().getPropertyString("range.max.imp.acc.offset"));
			val.setRangeMinimumValue(this.getSysResource().getPropertyString("range.min.imp.acc.offset"));
			//禁則文字チェック(ダブルクォート)、空白のみチェックしない、数値チェックなので、文字の妥当性チェックを無効化
			val.availableProhibitedChar(false, true);
			// Validation is registered on the offset sub-panel, not on this panel, under the
			// localized X label.
			this.getPnlOffSet().setValidateComponent(
		    		this.mTxtOffSetX,
		    		val, new String[]{ this.getLangResource().getProperty("word.X") });
		}
		return mTxtOffSetX;
	}

	/**
	 * @return txtOffSetY を戻します。
	 */
	public JUnitTextFieldValidation getTxtOffSetY() {
		if(this.mTxtOffSetY == null) {
			// Configured exactly like the X field; only the registered label differs.
			this.mTxtOffSetY = new JUnitTextFieldValidation(10);
			Validation val = new Validation();
			val.setNotNull(true);
			val.setRegularExpression(RegularExpression.DECIMAL);
			val.setRangeUnit(UnitUtil.getMM());
			val.setRangeMaximumValue(this.getSysResource().getPropertyString("range.max.imp.acc.offset"));
			val.setRangeMinimumValue(this.getSysResource().getPropertyString("range.min.imp.acc.offset"));
			//禁則文字チェック(ダブルクォート)、空白のみチェックしない、数値チェックなので、文字の妥当性チェックを無効化
			val.availableProhibitedChar(false, true);
			this.getPnlOffSet().setValidateComponent(
		    		this.mTxtOffSetY,
		    		val, new String[]{ this.getLangResource().getProperty("word.Y") });

		}
		return mTxtOffSetY;
	}

	/**
	 * 言語リソースを取得します
	 * @return 言語リソース
	 */
	private LangResource getLangResource() {
		// Both resource getters look the imposition resource up on every call rather than caching
		// it.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * システムリソースを取得します。
	 * @return システムリソース
	 */
	private SysResource getSysResource() {
		return SysResourceHolder.getResource("feature/imposition/imposition.res");
	}
}
