/*
 * Builds a one-row panel with X and Y labels and validating text fields, separated by a 12-pixel
 * strut. The constructor creates the fields through their lazy getters and lays them out. It then
 * attaches a required decimal rule to each field, using the caller's millimetre ranges minx to
 * maxx and miny to maxy. The key argument is paired with the X or Y word to name each field in
 * validation messages.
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
 * 位置パネルクラスです。
 * 
 */
public class LocationPanel extends ImpSimpleSettingPanel {

	private JLabel mLblX;
	private JUnitTextFieldValidation mTxtX;

	private JLabel mLblY;
	private JUnitTextFieldValidation mTxtY;

	/**
	 * コンストラクタです。
	 */
	public LocationPanel(LineHelp helper,String key,double minx,double maxx,double miny,double maxy) {
		super(helper);

		addComponent(0, 0, getLblX());
		addComponent(1, 0, getTxtX());
		addComponent(2, 0, Box.createHorizontalStrut(12));
		addComponent(3, 0, getLblY());
		addComponent(4, 0, getTxtY());
		
		// バリデーション設定
		Validation v ;

		// Each axis gets its own Validation, so the X and Y ranges stay separate. For example,
		// minx 0 and maxx 500 accepts X values from 0 to 500 mm.
		v = new Validation();
		v.setNotNull(true);
		v.setRegularExpression(RegularExpression.DECIMAL);
		v.setRangeUnit(UnitUtil.getMM());
		v.setRangeMaximumValue(maxx);
		v.setRangeMinimumValue(minx);
		// getTxtX returns the field already added to the layout, so the rule attaches to the
		// instance on screen.
		setValidateComponent(getTxtX(), v, new String[] {key, getResource("word.X")});

		v = new Validation();
		v.setNotNull(true);
		v.setRegularExpression(RegularExpression.DECIMAL);
		v.setRangeUnit(UnitUtil.getMM());
		v.setRangeMaximumValue(maxy);
		v.setRangeMinimumValue(miny);
		setValidateComponent(getTxtY(), v, new String[] {key, getResource("word.Y")});
	}

	/**
	 * X方向ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblX() {
		if (mLblX == null) {
			// Unlike the margin and invalid-area panels, these labels and fields stay enabled.
			mLblX = new JLabel(getResource().getPropertyAddColon("word.X"));
		}

		return mLblX;
	}

	/**
	 * Y方向ラベルを取得します。
	 * 
	 * @return ラベル
	 */
	public JLabel getLblY() {
		if (mLblY == null) {
			mLblY = new JLabel(getResource().getPropertyAddColon("word.Y"));
		}

		return mLblY;
	}

	/**
	 * X方向テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtX() {
		if (mTxtX == null) {
			// Ten columns wide, against the seven used by the margin and invalid-area fields.
			mTxtX = new JUnitTextFieldValidation(10);
		}
		return mTxtX;
	}

	/**
	 * Y方向テキストフィールドを取得します。
	 * 
	 * @return テキストフィールド
	 */
	public JUnitTextFieldValidation getTxtY() {
		if (mTxtY == null) {
			mTxtY = new JUnitTextFieldValidation(10);
		}
		return mTxtY;
	}
}
