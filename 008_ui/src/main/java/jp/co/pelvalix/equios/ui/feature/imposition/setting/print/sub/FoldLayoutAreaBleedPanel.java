/*
 * Shows four numeric fields, each with a label, for the offsets of the placement area after
 * folding: top, bottom, left and right. Left and right share the first row and top and bottom the
 * second, with a 12-pixel strut between the pairs. Every label and field is created disabled. Each
 * field is validated as a required decimal whose range is checked in millimetres against system
 * resource limits. setValues fills all four fields from a point-valued array in the order top,
 * bottom, left, right, which differs from the layout order.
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
 * 折加工後の面付け側の配置領域に対するオフセット情報を設定するためのパネルです。
 */
public class FoldLayoutAreaBleedPanel extends ImpSimpleSettingPanel {

	/** TextField幅 */
	public static final int TEXT_FIELD_COLUMNS = 7;
	
	/**
	 * Each side has a label and a field. All of them are built lazily and start disabled.
	 */
	private JLabel mLblBleedTop;
	private JUnitTextFieldValidation mTxtBleedTop;
	private JLabel mLblBleedBottom;
	private JUnitTextFieldValidation mTxtBleedBottom;
	private JLabel mLblBleedLeft;
	private JUnitTextFieldValidation mTxtBleedLeft;
	private JLabel mLblBleedRight;
	private JUnitTextFieldValidation mTxtBleedRight;

	/**
	 * Constructor
	 * 
	 * @param help
	 */
	public FoldLayoutAreaBleedPanel(LineHelp help) {
		super(help);

		// Column 0 is left empty. Column 3 holds only the gap strut, which separates the left and
		// top pair from the right and bottom pair.
		addComponent(1, 0, getLblBleedLeft());
		addComponent(2, 0, getTxtBleedLeft());
		addComponent(3, 0, Box.createHorizontalStrut(12));
		addComponent(4, 0, getLblBleedRight());
		addComponent(5, 0, getTxtBleedRight());
		addComponent(1, 1, getLblBleedTop());
		addComponent(2, 1, getTxtBleedTop());
		addComponent(4, 1, getLblBleedBottom());
		addComponent(5, 1, getTxtBleedBottom());

	}

	/**
	 * 下位置を表示するラベルを生成して返します。
	 * 
	 * @return 下位置ラベル
	 */
	public JLabel getLblBleedBottom() {
		if (mLblBleedBottom == null) {
			// 下位置ラベル
			mLblBleedBottom = new JLabel(this.getResource()
					.getPropertyAddColon("word.Bottom"));
			// The label starts disabled to match its disabled text field.
			mLblBleedBottom.setEnabled(false);
		}
		return mLblBleedBottom;
	}

	/**
	 * 左位置を表示するラベルを生成して返します。
	 * 
	 * @return 左位置ラベル
	 */
	public JLabel getLblBleedLeft() {
		if (mLblBleedLeft == null) {
			// 左位置ラベル
			mLblBleedLeft = new JLabel(this.getResource()
					.getPropertyAddColon("word.Left"));
			mLblBleedLeft.setEnabled(false);
		}
		return mLblBleedLeft;
	}

	/**
	 * 右位置を表示するラベルを生成して返します。
	 * 
	 * @return 右位置ラベル
	 */
	public JLabel getLblBleedRight() {
		if (mLblBleedRight == null) {
			// 右位置ラベル
			mLblBleedRight = new JLabel(this.getResource()
					.getPropertyAddColon("word.Right"));
			mLblBleedRight.setEnabled(false);
		}
		return mLblBleedRight;
	}

	/**
	 * 上位置を表示するラベルを生成して返します。
	 * 
	 * @return 上位置ラベル
	 */
	public JLabel getLblBleedTop() {
		if (mLblBleedTop == null) {
			// 上位置ラベル
			mLblBleedTop = new JLabel(this.getResource().getPropertyAddColon(
					"word.Top"));
			mLblBleedTop.setEnabled(false);
		}
		return mLblBleedTop;
	}

	/**
	 * 下位置を設定するテキストフィールドを生成して返します。
	 * 
	 * @return 下位置テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtBleedBottom() {
		if (mTxtBleedBottom == null) {
			mTxtBleedBottom = new JUnitTextFieldValidation(
					FoldLayoutAreaBleedPanel.TEXT_FIELD_COLUMNS);
			
			// Rules for this field: it must not be empty, it must match the decimal pattern, and
			// it must fall between range.min.imp.bleed and range.max.imp.bleed interpreted in
			// millimetres. Error text is built from the panel title and the side name.
			Validation valid = new Validation();
			valid.setNotNull(true);
			valid.setRegularExpression(RegularExpression.DECIMAL);
			valid.setRangeUnit(UnitUtil.getMM());
			valid.setRangeMaximumValue(getSysResource("range.max.imp.bleed"));
			valid.setRangeMinimumValue(getSysResource("range.min.imp.bleed"));
			valid.availableProhibitedChar(false, true);
			setValidateComponent(mTxtBleedBottom, valid, new String[] {
					this.getResource("word.FoldLayoutAreaBleed"),
					this.getResource("word.Bottom") });
			// The field starts disabled, so it must be enabled before the user can edit it.
			mTxtBleedBottom.setEnabled(false);
		}
		return mTxtBleedBottom;
	}

	/**
	 * 左位置を設定するテキストフィールドを生成して返します。
	 * 
	 * @return 左位置テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtBleedLeft() {
		if (mTxtBleedLeft == null) {
			mTxtBleedLeft = new JUnitTextFieldValidation(
					FoldLayoutAreaBleedPanel.TEXT_FIELD_COLUMNS);

			// Uses the same rules as the bottom field, so a change to the bleed range or pattern
			// has to be repeated in all four getters.
			Validation valid = new Validation();
			valid.setNotNull(true);
			valid.setRegularExpression(RegularExpression.DECIMAL);
			valid.setRangeUnit(UnitUtil.getMM());
			valid.setRangeMaximumValue(getSysResource("range.max.imp.bleed"));
			valid.setRangeMinimumValue(getSysResource("range.min.imp.bleed"));
			valid.availableProhibitedChar(false, true);
			setValidateComponent(mTxtBleedLeft, valid, new String[] {
					this.getResource("word.FoldLayoutAreaBleed"),
					this.getResource("word.Left") });

			mTxtBleedLeft.setEnabled(false);
		}
		return mTxtBleedLeft;
	}

	/**
	 * 右位置を設定するテキストフィールドを生成して返します。
	 * 
	 * @return 右位置テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtBleedRight() {
		if (mTxtBleedRight == null) {
			mTxtBleedRight = new JUnitTextFieldValidation(
					FoldLayoutAreaBleedPanel.TEXT_FIELD_COLUMNS);

			// Same rules as the other sides, with word.Right naming the side in validation
			// messages.
			Validation valid = new Validation();
			valid.setNotNull(true);
			valid.setRegularExpression(RegularExpression.DECIMAL);
			valid.setRangeUnit(UnitUtil.getMM());
			valid.setRangeMaximumValue(getSysResource("range.max.imp.bleed"));
			valid.setRangeMinimumValue(getSysResource("range.min.imp.bleed"));
			valid.availableProhibitedChar(false, true);
			setValidateComponent(mTxtBleedRight, valid, new String[] {
					this.getResource("word.FoldLayoutAreaBleed"),
					this.getResource("word.Right") });
			mTxtBleedRight.setEnabled(false);
		}
		return mTxtBleedRight;
	}

	/**
	 * 上位置を設定するテキストフィールドを生成して返します。
	 * 
	 * @return 上位置テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtBleedTop() {
		if (mTxtBleedTop == null) {
			mTxtBleedTop = new JUnitTextFieldValidation(
					FoldLayoutAreaBleedPanel.TEXT_FIELD_COLUMNS);

			// Same rules as the other sides, with word.Top naming the side in validation messages.
			Validation valid = new Validation();
			valid.setNotNull(true);
			valid.setRegularExpression(RegularExpression.DECIMAL);
			valid.setRangeUnit(UnitUtil.getMM());
			valid.setRangeMaximumValue(getSysResource("range.max.imp.bleed"));
			valid.setRangeMinimumValue(getSysResource("range.min.imp.bleed"));
			valid.availableProhibitedChar(false, true);
			setValidateComponent(mTxtBleedTop, valid, new String[] {
					this.getResource("word.FoldLayoutAreaBleed"),
					this.getResource("word.Top") });

			mTxtBleedTop.setEnabled(false);
		}
		return mTxtBleedTop;
	}

	/**
	 * 折加工後の面付け側の配置領域に対するオフセットを画面に設定します。</br>
	 * double[0] = 上</br>
	 * double[1] = 下</br>
	 * double[2] = 左</br>
	 * double[3] = 右</br>
	 * 
	 * @param values オフセット設定
	 */
	public void setValues(double[] values) {
		// A null array or one whose length is not exactly four is ignored, and the fields keep
		// their old text. For example, a three-element array changes nothing.
		if (values == null || (values.length != 4)) {
			return;
		}

		// Values are passed to the fields as points, while the validation ranges are given in
		// millimetres. Index 0 is top, 1 bottom, 2 left and 3 right.
		getTxtBleedTop().setText(values[0], UnitUtil.getPOINT());
		getTxtBleedBottom().setText(values[1], UnitUtil.getPOINT());
		getTxtBleedLeft().setText(values[2], UnitUtil.getPOINT());
		getTxtBleedRight().setText(values[3], UnitUtil.getPOINT());

	}
}
