/*
 * Builds a margin panel with top, bottom, left and right labels and validating text fields in a
 * two-row grid, all starting disabled. Each text field getter creates its field once and attaches
 * a required decimal rule in millimetres. The rule's limits are read from a system resource key
 * for that side, so each side can have its own range. The constructor calls every getter, so all
 * components exist after construction. setValues writes a four-element point array into the fields
 * in top, bottom, left, right order.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;

/**
 * マージンパネルクラスです。
 * 
 */
public class MarginPanel extends ImpSimpleSettingPanel {

	/** テキストフィールドのカラム数 */
	public static final int TEXT_FIELD_COLUMNS = 7;

	private JLabel mLblMarginTop;
	private JUnitTextFieldValidation mTxtMarginTop;

	private JLabel mLblMarginBottom;
	private JUnitTextFieldValidation mTxtMarginBottom;

	private JLabel mLblMarginLeft;
	private JUnitTextFieldValidation mTxtMarginLeft;

	private JLabel mLblMarginRight;
	private JUnitTextFieldValidation mTxtMarginRight;

	/**
	 * コンストラクタです。
	 */
	public MarginPanel(LineHelp helper) {
		super(helper);

		// Row 0 holds left, then right, with a 12-pixel strut in column 3. Row 1 places top and
		// bottom in the same columns beneath them.
		addComponent(1, 0, getLblMarginLeft());
		addComponent(2, 0, getTxtMarginLeft());
		addComponent(3, 0, Box.createHorizontalStrut(12));
		addComponent(4, 0, getLblMarginRight());
		addComponent(5, 0, getTxtMarginRight());
		addComponent(1, 1, getLblMarginTop());
		addComponent(2, 1, getTxtMarginTop());
		addComponent(4, 1, getLblMarginBottom());
		addComponent(5, 1, getTxtMarginBottom());

	}

	/**
	 * ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblMarginBottom() {
		if (mLblMarginBottom == null) {
			// Labels start disabled along with their fields; nothing in this class enables them.
			mLblMarginBottom = new JLabel(getResource().getPropertyAddColon("word.Bottom"));
			mLblMarginBottom.setEnabled(false);
		}

		return mLblMarginBottom;
	}

	/**
	 * ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblMarginLeft() {
		if (mLblMarginLeft == null) {
			mLblMarginLeft = new JLabel(getResource().getPropertyAddColon("word.Left"));
			mLblMarginLeft.setEnabled(false);
		}

		return mLblMarginLeft;
	}

	/**
	 * ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblMarginRight() {
		if (mLblMarginRight == null) {
			mLblMarginRight = new JLabel(getResource().getPropertyAddColon("word.Right"));
			mLblMarginRight.setEnabled(false);
		}

		return mLblMarginRight;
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
	public JUnitTextFieldValidation getTxtMarginBottom() {
		if (mTxtMarginBottom == null) {
			mTxtMarginBottom = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// バリデーション設定
			Validation v = new Validation();
			v.setNotNull(true);
			v.setRegularExpression(RegularExpression.DECIMAL);
			v.setRangeUnit(UnitUtil.getMM());
			// The limits come from the system resource, not fixed numbers, and are read in the
			// millimetre unit set just above.
			v.setRangeMaximumValue(getSysResource("range.max.imp.margin.bottom"));
			v.setRangeMinimumValue(getSysResource("range.min.imp.margin.bottom"));
			v.availableProhibitedChar(false, true);
			// The message name pairs the margin word with the side word, so an error can name
			// which of the four margins failed.
			setValidateComponent(mTxtMarginBottom, v, new String[] { getResource("word.Margin"), getResource("word.Bottom") });
			// The field is created disabled, so it takes no input until other code enables it.
			mTxtMarginBottom.setEnabled(false);
		}

		return mTxtMarginBottom;
	}

	/**
	 * テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtMarginLeft() {
		if (mTxtMarginLeft == null) {
			mTxtMarginLeft = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// バリデーション設定
			Validation v = new Validation();
			v.setNotNull(true);
			v.setRegularExpression(RegularExpression.DECIMAL);
			v.setRangeUnit(UnitUtil.getMM());
			// Same rule shape as the bottom field, with limits from the left-margin resource keys.
			v.setRangeMaximumValue(getSysResource("range.max.imp.margin.left"));
			v.setRangeMinimumValue(getSysResource("range.min.imp.margin.left"));
			v.availableProhibitedChar(false, true);
			setValidateComponent(mTxtMarginLeft, v, new String[] { getResource("word.Margin"), getResource("word.Left") });
			mTxtMarginLeft.setEnabled(false);
		}

		return mTxtMarginLeft;
	}

	/**
	 * テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtMarginRight() {
		if (mTxtMarginRight == null) {
			mTxtMarginRight = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// バリデーション設定
			Validation v = new Validation();
			v.setNotNull(true);
			v.setRegularExpression(RegularExpression.DECIMAL);
			v.setRangeUnit(UnitUtil.getMM());
			// Limits come from the right-margin resource keys; the rest of the rule matches the
			// other sides.
			v.setRangeMaximumValue(getSysResource("range.max.imp.margin.right"));
			v.setRangeMinimumValue(getSysResource("range.min.imp.margin.right"));
			v.availableProhibitedChar(false, true);
			setValidateComponent(mTxtMarginRight, v, new String[] { getResource("word.Margin"), getResource("word.Right") });
			mTxtMarginRight.setEnabled(false);
		}

		return mTxtMarginRight;
	}

	/**
	 * テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtMarginTop() {
		if (mTxtMarginTop == null) {
			mTxtMarginTop = new JUnitTextFieldValidation(TEXT_FIELD_COLUMNS);
			// バリデーション設定
			Validation v = new Validation();
			v.setNotNull(true);
			v.setRegularExpression(RegularExpression.DECIMAL);
			v.setRangeUnit(UnitUtil.getMM());
			// Limits come from the top-margin resource keys.
			v.setRangeMaximumValue(getSysResource("range.max.imp.margin.top"));
			v.setRangeMinimumValue(getSysResource("range.min.imp.margin.top"));
			v.availableProhibitedChar(false, true);
			setValidateComponent(mTxtMarginTop, v, new String[] { getResource("word.Margin"), getResource("word.Top") });
			mTxtMarginTop.setEnabled(false);
		}

		return mTxtMarginTop;
	}

	/**
	 * 設定値を画面に反映します。
	 * 
	 * @param m
	 *            設定値
	 */
	public void setValues(double[] m) {
		// Only an array of exactly four values is applied; null or any other length leaves the
		// fields as they were. Example: {5, 6, 7, 8} sets top 5, bottom 6, left 7, right 8, each
		// passed with the point unit rather than the millimetre unit used for validation.
		if (m != null && m.length == 4) {
			getTxtMarginTop().setText(m[0], UnitUtil.getPOINT());
			getTxtMarginBottom().setText(m[1], UnitUtil.getPOINT());
			getTxtMarginLeft().setText(m[2], UnitUtil.getPOINT());
			getTxtMarginRight().setText(m[3], UnitUtil.getPOINT());
		}else{
			return;
		}
	}
}
