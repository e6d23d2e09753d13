/*
 * Builds a panel of four invalid-area inputs (top, bottom, left, right) in a two-row grid, each a
 * label plus a validating text field, all starting disabled. Each getter creates its component
 * once. The constructor calls every getter, so all eight components exist after construction. The
 * validation map is shared between getValidation and the text field getters. A field getter asks
 * getValidation for its side's rule, which creates and stores a default if none exists, then
 * stores back the validation that setValidateComponent returns. setValues writes four point values
 * into the fields.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidParameter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;

/**
 * 無効領域パネルクラスです。
 * 
 */
public class InvalidAreaPanel extends ImpSimpleSettingPanel {

	/** テキストフィールドのカラム数 */
	public static final int TEXT_FIELD_COLUMNS = 7;

	/**
	 * Keys of the validation map, one per side of the invalid area.
	 */
	public enum DIRECTION {
		TOP,
		BOTTOM,
		LEFT,
		RIGHT
	};

	private JLabel mLblMarginTop;
	private JUnitTextFieldValidation mTxtTop;

	private JLabel mLblBottom;
	private JUnitTextFieldValidation mTxtBottom;

	private JLabel mLblinLeft;
	private JUnitTextFieldValidation mTxtLeft;

	private JLabel mLblRight;
	private JUnitTextFieldValidation mTxtRight;

	/**
	 * One validation per side: first filled by getValidation, then overwritten by each text field
	 * getter with the validation from setValidateComponent.
	 */
	private Map<DIRECTION, Validation> mValidationMap = new HashMap<DIRECTION, Validation>();

	/**
	 * コンストラクタです。
	 */
	public InvalidAreaPanel(LineHelp helper) {
		super(helper);

		// Row 0 holds left, then right, with a 12-pixel strut in column 3 between them. Row 1 uses
		// the same columns, so top sits under left and bottom under right.
		addComponent(1, 0, getLblMarginLeft());
		addComponent(2, 0, getTxtLeft());
		addComponent(3, 0, Box.createHorizontalStrut(12));
		addComponent(4, 0, getLblMarginRight());
		addComponent(5, 0, getTxtRight());
		addComponent(1, 1, getLblMarginTop());
		addComponent(2, 1, getTxtTop());
		addComponent(4, 1, getLblMarginBottom());
		addComponent(5, 1, getTxtBottom());

	}

	/**
	 * ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblMarginBottom() {
		if (mLblBottom == null) {
			// The label starts disabled together with the field it names; nothing in this class
			// enables either.
			mLblBottom = new JLabel(getResource().getPropertyAddColon("word.Bottom"));
			mLblBottom.setEnabled(false);
		}

		return mLblBottom;
	}

	/**
	 * ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblMarginLeft() {
		if (mLblinLeft == null) {
			mLblinLeft = new JLabel(getResource().getPropertyAddColon("word.Left"));
			mLblinLeft.setEnabled(false);
		}

		return mLblinLeft;
	}

	/**
	 * ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblMarginRight() {
		if (mLblRight == null) {
			mLblRight = new JLabel(getResource().getPropertyAddColon("word.Right"));
			mLblRight.setEnabled(false);
		}

		return mLblRight;
	}

	/**
	 * ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblMarginTop() {
		if (mLblMarginTop == null) {
			mLblMarginTop = new JLabel(getResource().getPropertyAddColon("word.Top"));
			mLblMarginTop.setEnabled(false);
		}

		return mLblMarginTop;
	}

	/**
	 * テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtBottom() {
		if (mTxtBottom == null) {
			mTxtBottom = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// バリデーション設定
			ValidParameter param = setValidateComponent(mTxtBottom, getValidation(DIRECTION.BOTTOM), new String[] { getResource().getProperty("word.InvalidArea"), getResource().getProperty("word.Bottom") });
			// getValidation(DIRECTION.BOTTOM) ran before this line, so the map already holds a
			// default rule. This put replaces it with the validation carried by the returned
			// parameter, so later getValidation calls return that instance.
			mValidationMap.put(DIRECTION.BOTTOM, param.getValidation());
			mTxtBottom.setEnabled(false);
		}

		return mTxtBottom;
	}

	/**
	 * テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtLeft() {
		if (mTxtLeft == null) {
			mTxtLeft = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// バリデーション設定
			ValidParameter param = setValidateComponent(mTxtLeft, getValidation(DIRECTION.LEFT), new String[] { getResource().getProperty("word.InvalidArea"), getResource().getProperty("word.Left") });
			// Same sequence as the bottom field: a default rule is stored, then replaced by the
			// parameter's validation.
			mValidationMap.put(DIRECTION.LEFT, param.getValidation());
			mTxtLeft.setEnabled(false);
		}

		return mTxtLeft;
	}

	/**
	 * テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtRight() {
		if (mTxtRight == null) {
			mTxtRight = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// バリデーション設定
			ValidParameter param = setValidateComponent(mTxtRight, getValidation(DIRECTION.RIGHT), new String[] { getResource().getProperty("word.InvalidArea"), getResource().getProperty("word.Right") });
			mValidationMap.put(DIRECTION.RIGHT, param.getValidation());
			mTxtRight.setEnabled(false);
		}

		return mTxtRight;
	}

	/**
	 * テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtTop() {
		if (mTxtTop == null) {
			mTxtTop = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// バリデーション設定
			ValidParameter param = setValidateComponent(mTxtTop, getValidation(DIRECTION.TOP), new String[] { getResource().getProperty("word.InvalidArea"), getResource().getProperty("word.Top") });
			mValidationMap.put(DIRECTION.TOP, param.getValidation());
			mTxtTop.setEnabled(false);
		}

		return mTxtTop;
	}

	/**
	 * バリデーションを生成します。
	 * 
	 * @return バリデーション
	 */
	private Validation createValidation(DIRECTION d) {
		// Each side gets the same rule here, whatever the direction passed in: a required decimal
		// in millimetres from 0 to 1000.
		Validation validation = new Validation();
		validation.setNotNull(true);
		validation.setRegularExpression(RegularExpression.DECIMAL);
		validation.setRangeUnit(UnitUtil.getMM());
		validation.setRangeMaximumValue(1000);
		validation.setRangeMinimumValue(0);
		validation.availableProhibitedChar(false, true);
		return validation;
	}

	/**
	 * 設定値を画面に反映します。
	 * 
	 * @param m
	 *            設定値
	 */
	public void setValues(double[] m) {
		// Only an array of exactly four values is applied; null or any other length leaves the
		// fields unchanged. Example: {10, 20, 30, 40} gives top 10, bottom 20, left 30, right 40,
		// each passed with the point unit.
		if (m != null && m.length == 4) {
			getTxtTop().setText(m[0], UnitUtil.getPOINT());
			getTxtBottom().setText(m[1], UnitUtil.getPOINT());
			getTxtLeft().setText(m[2], UnitUtil.getPOINT());
			getTxtRight().setText(m[3], UnitUtil.getPOINT());
		}else{
			return;
		}
	}

	/**
	 * Returns the stored rule for d, creating and storing a default on the first request. After
	 * the field getter has run, callers get the same instance that the field uses.
	 */
	public Validation getValidation(DIRECTION d) {
		Validation ret = mValidationMap.get(d);
		if (ret == null) {
			ret = createValidation(d);
			mValidationMap.put(d, ret);
		}
		return ret;
	}
}
