/*
 * Lays out a settings panel for one barcode: a read-only name, a comment, a symbology choice, a
 * resolution in dpi and a macro. Each component is built lazily by its getter, so the fields stay
 * null until first requested, and init places them all and registers their validations.
 * loadBarcodeInfo copies values from an EQBarcodeInfo into the components and storeBarcodeInfo
 * copies them back, each touching only the components that BarcodeEditDlg.isTargetInfo accepts for
 * the given target. MacroExpandValidation expands the macro text with a dummy parameter set and
 * caches the result, which getExpandedMacroStr returns once a validation has passed.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQBarcodeMacroConverterProxy;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroConvertResult;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * バーコード設定画面の共通パネル<br>
 * <br>
 * バーコード設定画面で、<br>
 * 設定値の取得/設定を<br>
 * 同じUIを使いまわすために、<br>
 * 作成されたパネルです。<br>
 */
public class BarcodeSetupPanel extends SimpleSettingPanel {
	/**
	 * These fields are null until their getter runs, so other code should go through the getters
	 * rather than read the fields directly.
	 */
	JLabel mLblBarcodeName;
	JTextField mTxtBarcodeName;
	JLabel mLblComment;
	JTextFieldValidation mTxtComment;
	JLabel mLblBarcodeType;
	JComboBoxValidation mCmbBarcodeType;
	JLabel mLblMacro;
	JTextFieldValidation mTxtMacro;
	JLabel mLblResolution;
	JNumberComboBoxValidation mCmbResolution;
	JLabel mLblResolutionSuffix;

	/**
	 * マクロ展開値の検証用ダミーのマクロパラメータです。
	 */
	private EQMacroParam mDummyMacroParam;

	/**
	 * マクロ展開値です。
	 */
	private String mExpandedMacroStr;

	/**
	 * init runs after the super call, so components and validations are built once the base panel
	 * exists with its line help.
	 */
	public BarcodeSetupPanel(LineHelp lineHelp) {
		super(lineHelp);
		init();
	}

	private void init() {
		addComponent(0, 0, getLblBarcodeName());
		addComponent(1, 0, 2, getTxtBarcodeName());
		addComponent(0, 1, getLblComment());
		addComponent(1, 1, 2, getTxtComment());
		addComponent(0, 2, getLblBarcodeType());
		addComponent(1, 2, getCmbBarcodeType());
		addComponent(0, 3, getLblResolution());
		addComponent(1, 3, getCmbResolution());
		addComponent(2, 3, getLblResolutionSuffix());
		addComponent(0, 4, getLblMacro());
		addComponent(1, 4, 2, getTxtMacro());
		// The macro is checked here by expanding it, on top of the not-null and byte-length rules
		// set in getTxtMacro.
		addCustomizeValidation(new MacroExpandValidation());
		setGapX(1, 2, 18);
	}

	/**
	 * コンポーネントのテキストを <code>EQBarcodeInfo</code> の値で設定<br>
	 * 値セットする対象のコンポーネントのみ、<br>
	 * 値をEQBarcodeInfo インスタンスから設定します。<br>
	 * 
	 * @param eqBarcodeInfo
	 *            EQBarcodeInfo インスタンス
	 * @param target
	 *            設定対象 (連結値)
	 */
	public void loadBarcodeInfo(EQBarcodeInfo eqBarcodeInfo, BarcodeEditDlg.UIPARAM_TARGET target) {
		// The barcode name is not loaded here; the caller writes it straight into the read-only
		// name field.
		if (BarcodeEditDlg.isTargetInfo(getTxtComment(), target)) {
			getTxtComment().setText(eqBarcodeInfo.getMComment());
		}

		if (BarcodeEditDlg.isTargetInfo(getCmbBarcodeType(), target)) {
			getCmbBarcodeType().selectItemInValue(eqBarcodeInfo.getMSymbology());
		}
		if (BarcodeEditDlg.isTargetInfo(getCmbResolution(), target)) {
			// The dpi is first matched against the combo items; if no item equals the string, the
			// value is put in the editable editor instead, e.g. 600.0 becomes "600", while 300.5
			// becomes "300.5" and, if it is not listed, lands in the editor.
			String settingValue = getCmbResolutionString(eqBarcodeInfo.getMDpi());
			if (false == getCmbResolution().selectItemInValue(settingValue)) {
				getCmbResolution().setEditorText(settingValue);
			}

		}
		if (BarcodeEditDlg.isTargetInfo(getTxtMacro(), target)) {
			getTxtMacro().setText(eqBarcodeInfo.getMMacro());
		}
	}

	/**
	 * コンポーネントのテキストを <code>EQBarcodeInfo</code> へ設定<br>
	 * 値セットする対象のコンポーネントのみ、<br>
	 * 値をEQBarcodeInfo インスタンスに設定します。<br>
	 * 
	 * @param eqBarcodeInfo
	 *            EQBarcodeInfo インスタンス
	 * @param target
	 *            設定対象 (連結値)
	 */
	public void storeBarcodeInfo(EQBarcodeInfo eqBarcodeInfo, BarcodeEditDlg.UIPARAM_TARGET target) {
		// The name is always stored, whatever the target, and is taken from the read-only field
		// the caller filled.
		eqBarcodeInfo.setMBarcodeName(getTxtBarcodeName().getText());

		if (BarcodeEditDlg.isTargetInfo(getTxtComment(), target)) {
			eqBarcodeInfo.setMComment(getTxtComment().getText());
		}
		if (BarcodeEditDlg.isTargetInfo(getCmbBarcodeType(), target)) {
			eqBarcodeInfo.setMSymbology(getCmbBarcodeType().getValue());
		}
		if (BarcodeEditDlg.isTargetInfo(getCmbResolution(), target)) {
			// Expects the combo value to be numeric text, which the DECIMAL and range validation
			// in getCmbResolution checks.
			eqBarcodeInfo.setMDpi(Double.valueOf(getCmbResolution().getValue()));
		}
		if (BarcodeEditDlg.isTargetInfo(getTxtMacro(), target)) {
			eqBarcodeInfo.setMMacro(getTxtMacro().getText());
		}
	}

	/**
	 * Dpiのコンボボックスに設定する文字列を返します。<br>
	 * 整数値の場合は小数部を付けずに返します。<br>
	 * 
	 * @param dpi
	 *            解像度
	 * @return コンボボックスに設定する解像度の文字列
	 */
	private String getCmbResolutionString(double dpi) {
		// Truncating and comparing tells whole values from fractional ones: 600.0 gives 600,
		// equal, so "600"; 72.5 gives 72, not equal, so "72.5".
		int decimalDpi = (int) dpi;

		if (decimalDpi == dpi) {
			return String.valueOf(decimalDpi);
		}

		return String.valueOf(dpi);

	}

	public JComboBoxValidation getCmbBarcodeType() {
		if (null == mCmbBarcodeType) {
			// A fixed list of symbologies; loadBarcodeInfo selects among these by the stored
			// symbology value.
			String[] list = new String[] { "Code128", "Code39", "Interleaved2of5" };

			mCmbBarcodeType = new JComboBoxValidation(list);
			mCmbBarcodeType.setEnabled(true);
			mCmbBarcodeType.setPreferredSize(new Dimension(250, mCmbBarcodeType.getPreferredSize().height));
		}
		return mCmbBarcodeType;
	}

	public JNumberComboBoxValidation getCmbResolution() {
		if (null == mCmbResolution) {
			mCmbResolution = new JNumberComboBoxValidation();
			mCmbResolution.setEditable(true);
			mCmbResolution.setOpaque(true);
			mCmbResolution.setEnabled(true);
			mCmbResolution.setSubstituteForSetItem(false);
			mCmbResolution.setPreferredSize(new Dimension(250, mCmbResolution.getPreferredSize().height));

			// The dpi choices come from the item.Barcode.Dpi entry of the system resource, and
			// because the combo is editable, other values can still be typed.
			SysResourceHolder.getResource(
					"feature/impdetail/impdetail.res").setCobmoBoxObject(
					mCmbResolution,
					"/feature/impdetail/impdetail.res", "item.Barcode.Dpi");

			// Resolution is required, must match a decimal pattern and lie in the range 72 to
			// 4800; the localized word for resolution is passed to setValidateComponent, along
			// with the component and its rules.
			Validation validation = new Validation();
			validation.setNotNull(true);
			validation.setRegularExpression(RegularExpression.DECIMAL);
			validation.setRangeMinimumValue(72);
			validation.setRangeMaximumValue(4800);
			setValidateComponent(mCmbResolution, validation,
					new String[] {
						getResource().getProperty("word.Resolution") });
		}
		return mCmbResolution;
	}

	public JLabel getLblBarcodeName() {
		if (null == mLblBarcodeName) {
			mLblBarcodeName = new JLabel();
			mLblBarcodeName.setText(getResource().getPropertyAddColon("word.Barcode.BarcodeName"));
		}
		return mLblBarcodeName;
	}

	public JLabel getLblBarcodeType() {
		if (null == mLblBarcodeType) {
			mLblBarcodeType = new JLabel();
			mLblBarcodeType.setText(getResource().getPropertyAddColon("word.Barcode.Symbology"));
		}
		return mLblBarcodeType;
	}

	public JLabel getLblComment() {
		if (null == mLblComment) {
			mLblComment = new JLabel();
			mLblComment.setText(getResource().getPropertyAddColon("word.Comment"));
		}
		return mLblComment;
	}

	public JLabel getLblMacro() {
		if (null == mLblMacro) {
			mLblMacro = new JLabel();
			mLblMacro.setText(getResource().getPropertyAddColon("word.Barcode.Macro"));
		}
		return mLblMacro;
	}

	public JLabel getLblResolution() {
		if (null == mLblResolution) {
			mLblResolution = new JLabel();
			mLblResolution.setText(getResource().getPropertyAddColon("word.Resolution"));
		}
		return mLblResolution;
	}

	public JLabel getLblResolutionSuffix() {
		if (null == mLblResolutionSuffix) {
			mLblResolutionSuffix = new JLabel();
			mLblResolutionSuffix.setText("dpi");
		}
		return mLblResolutionSuffix;
	}

	/**
	 * Made non-editable, borderless and transparent so it reads like a label; its text is set from
	 * outside.
	 */
	public JTextField getTxtBarcodeName() {
		if (null == mTxtBarcodeName) {
			mTxtBarcodeName = new JTextField();
			mTxtBarcodeName.setPreferredSize(
					new Dimension(450, mTxtBarcodeName.getPreferredSize().height));
			mTxtBarcodeName.setEditable(false);
			mTxtBarcodeName.setBorder(new EmptyBorder(0, 0, 0, 0));
			mTxtBarcodeName.setOpaque(false);
		}
		return mTxtBarcodeName;
	}

	public JTextFieldValidation getTxtComment() {
		if (null == mTxtComment) {
			mTxtComment = new JTextFieldValidation();
			mTxtComment.setPreferredSize(
					new Dimension(450, mTxtComment.getPreferredSize().height));

			// The comment may be empty but is limited to 255 bytes.
			Validation validation = new Validation();
			validation.setNotNull(false);
			validation.setMaxByteLength(255);
			setValidateComponent(mTxtComment, validation, new String[] {
					getResource().getProperty("word.Comment") });
		}
		return mTxtComment;
	}

	public JTextFieldValidation getTxtMacro() {
		if (null == mTxtMacro) {
			mTxtMacro = new JTextFieldValidation();
			mTxtMacro.setPreferredSize(new Dimension(450, mTxtMacro.getPreferredSize().height));

			Validation validation = new Validation();
			// The macro must be non-empty and at most 255 bytes, and must also pass
			// MacroExpandValidation.
			validation.setNotNull(true);
			validation.setMaxByteLength(255);
			setValidateComponent(mTxtMacro, validation, new String[] { getResource().getProperty("word.Barcode.Macro") });
		}
		return mTxtMacro;

	}

	private LangResource getResource() {
		return LangResourceHolder.getResource(
				"/feature/impdetail/impdetail.res");
	}

	/**
	 * マクロ展開値の検証用ダミーのマクロパラメータです。
	 */
	public EQMacroParam getDummyMacroParam() {
		// Built once and reused: fold 1 of 1 and sheet 1 of 1 give fold and sheet values so a
		// macro can be expanded without a real job.
		if (mDummyMacroParam == null) {
			mDummyMacroParam = new EQMacroParam();
			mDummyMacroParam.setMFoldNo(1);
			mDummyMacroParam.setMAllFoldNum(1);
			mDummyMacroParam.setMSheetNo(1);
			mDummyMacroParam.setMAllSheetNum(1);
		}
		return mDummyMacroParam;
	}

	/**
	 * マクロ展開値を返します。
	 * @return　マクロ展開値を返します。 
	 */
	public String getExpandedMacroStr() {
		// Null until a macro validation succeeds; a later failed validation leaves the previous
		// expanded value in place.
		return mExpandedMacroStr;
	}

	/**
	 * マクロの展開値をチェックするバリーデーション設定です。
	 *
	 */
	private class MacroExpandValidation implements CustomizeValidation {
		public Component getValidComponent() {
			return getTxtMacro();
		}

		public String getValidMessage() {
			return getResource().getProperty("msg.err.Barcode.CheckMacro");
		}

		/**
		 * Always active, so the macro expansion check runs on every validation.
		 */
		public boolean isValidate() {
			return true;
		}

		public boolean validation() {
			// A new converter proxy expands the current macro text with the shared dummy
			// parameters.
			EQBarcodeMacroConverterProxy proxy = new EQBarcodeMacroConverterProxy();
			EQMacroConvertResult result = proxy.convert(getTxtMacro().getText(), getDummyMacroParam());

			// Any reported error fails the check and returns before the cached expansion is
			// replaced.
			if (result.getErrorInfoList().size() > 0) {
				return false;
			}

			mExpandedMacroStr = result.getMResurtString();
			return true;
		}

	}
}
