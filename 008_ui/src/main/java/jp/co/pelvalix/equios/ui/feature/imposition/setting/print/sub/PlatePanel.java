/*
 * Builds the plate section of the print imposition settings: plate width and height, gripper
 * width, a centre offset X/Y pair, an invalid-area sub-panel and a sheet base point sub-panel.
 * Each control is created lazily by its getter and cached in a field, so the constructor and
 * outside callers share one instance. The constructor lays the controls out in a grid, registers
 * line help for the size and gripper controls, and only then attaches validation to the numeric
 * fields. createValidation turns an INPUT_TYPE into a rule whose millimetre limits come from
 * system resources or fixed values and are converted into the system unit.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;

public class PlatePanel extends ImpSimpleSettingPanel {

	/**
	 * Left null until the matching getter first runs; always read them through the getters.
	 */
	private JLabel mLblSize;
	private JLabel mLblWidth;
	private JUnitTextFieldValidation mTxtWidth;
	private JLabel mLblHeight;
	private JUnitTextFieldValidation mTxtHeight;
	private JLabel mLblGripperWidth;
	private JUnitTextFieldValidation mTxtGripperWidth;

	private JLabel mLblCenterOffset;
	private JLabel mLblCenterOffsetX;
	private JLabel mLblCenterOffsetY;
	private JUnitTextFieldValidation mTxtCenterOffsetX;
	private JUnitTextFieldValidation mTxtCenterOffsetY;

	private JLabel mLblInvalidArea;
	private InvalidAreaPanel mPnlInvalidArea;

	private JLabel mLblPlateSheetBasePt;
	private PlateSheetBasePtPanel mPlateSheetBasePtPanel;

	public PlatePanel(LineHelp lineHelp) {
		super(lineHelp, new Insets(0,0,0,0));

		// A 6-pixel strut in column 0 indents the content columns.
		addComponent(0,0, Box.createHorizontalStrut(6));

		// These labels exist only to measure the two heading words; the wider preferred width is
		// kept in lblWidth and neither label is added.
		JLabel lbl = new JLabel(getResource("word.PlateInformation"));
		int lblWidth = lbl.getPreferredSize().width;

		lbl = new JLabel(getResource("word.PaperInformation"));
		lblWidth = Math.max(lblWidth, lbl.getPreferredSize().width);

		// The gap is lblWidth minus the wider of the Width and Gripper width labels, e.g. 80 - 70
		// = 10, which is under 16, so a strut of lblWidth is put in the Width label's cell. With a
		// gap of 16 or more nothing extra is added.
		int width = lblWidth - Math.max(getLblWidth().getPreferredSize().width, getLblGripperWidth().getPreferredSize().width);
		if(width < 16) {
			addComponent(1,0, Box.createHorizontalStrut(lblWidth));
		}

		addComponent(1,0, getLblWidth());
		// The height label and field share one AlignPanel with the width field, separated by a
		// 12-pixel strut, so both sizes sit on one row.
		addComponent(2,0, new AlignPanel(lineHelp, getTxtWidth(), Box.createHorizontalStrut(12), getLblHeight(), getTxtHeight()));
		addComponent(1,1, getLblGripperWidth());
		addComponent(2,1, new AlignPanel(lineHelp, getTxtGripperWidth()));

		// Centre offset and invalid area go in a nested panel, so their labels line up in their
		// own column.
		ImpSimpleSettingPanel panel = new ImpSimpleSettingPanel(lineHelp);
		panel.addComponent(0,0, getLblCenterOffset());
		panel.addComponent(1,0, new AlignPanel(lineHelp, getLblCenterOffsetX(), getTxtCenterOffsetX(), Box.createHorizontalStrut(12), getLblCenterOffsetY(), getTxtCenterOffsetY()));

		// The invalid-area label is paired with a vertical strut as tall as the sub-panel's top
		// field, so the label cell matches that field's row height.
		panel.addComponent(0,1, 1, 0, new AlignPanel(lineHelp, new Insets(0,0,0,0), getLblInvalidArea(), Box.createVerticalStrut(getInvalidAreaPanel().getTxtTop().getPreferredSize().height)));
		panel.addComponent(1,1, 1, 0, new AlignPanel(lineHelp, getInvalidAreaPanel()));
		addComponent(1,2,2, panel);

		addClosingLine(1,3,null);

		addComponent(1,4,2, getLblPlateSheetBasePt());
		addComponent(1,5,2, getPlateSheetBasePtPanel());

		// Width and height both show help.PlateSize; no line help is registered here for the
		// centre offset or invalid-area controls.
		getLineHelp().add(getLblWidth(),getResource("help.PlateSize"));
		getLineHelp().add(getTxtWidth(),getResource("help.PlateSize"));

		getLineHelp().add(getLblHeight(),getResource("help.PlateSize"));
		getLineHelp().add(getTxtHeight(),getResource("help.PlateSize"));

		getLineHelp().add(getLblGripperWidth(),getResource("help.PlateGripperSize"));
		getLineHelp().add(getTxtGripperWidth(),getResource("help.PlateGripperSize"));

		installListeners();
		// Must follow the layout steps above, because initValidation reads each field's parent.
		initValidation();
	}

	/**
	 * Each field's parent, the AlignPanel it was wrapped in, is cast to SimpleSettingPanel; before
	 * layout getParent returns null and the call fails with a NullPointerException. The string
	 * arrays are resource words naming each field, passed with the rule.
	 */
	private void initValidation() {
		((SimpleSettingPanel)getTxtCenterOffsetX().getParent()).setValidateComponent(getTxtCenterOffsetX(), createValidation(INPUT_TYPE.CENTER_OFFSET_X), new String[]{getResource("word.Parts.Plate"),getResource("word.CenterOffset"),getResource("word.X")});
		((SimpleSettingPanel)getTxtCenterOffsetY().getParent()).setValidateComponent(getTxtCenterOffsetY(), createValidation(INPUT_TYPE.CENTER_OFFSET_Y),new String[]{getResource("word.Parts.Plate"),getResource("word.CenterOffset"),getResource("word.Y")});
		((SimpleSettingPanel)getTxtGripperWidth().getParent()).setValidateComponent(getTxtGripperWidth(), createValidation(INPUT_TYPE.GRIPPER_WIDTH), new String[]{getResource("word.Parts.Plate"),getResource("word.GripperWidth")});
		((SimpleSettingPanel)getTxtHeight().getParent()).setValidateComponent(getTxtHeight(), createValidation(INPUT_TYPE.HEIGHT), new String[]{getResource("word.PlateSize"), getResource("word.HeightAbbr")});
		((SimpleSettingPanel)getTxtWidth().getParent()).setValidateComponent(getTxtWidth(), createValidation(INPUT_TYPE.WIDTH), new String[]{getResource("word.PlateSize"),getResource("word.WidthAbbr")});
	}

	/**
	 * リスナ登録
	 */
	private void installListeners() {

	}

	/**
	 * Every getter follows the same rule: create on first call with a resource word plus colon,
	 * then return the cached instance.
	 */
	public JLabel getLblGripperWidth() {
		if(mLblGripperWidth == null) {
			mLblGripperWidth = new JLabel(getResource().getPropertyAddColon("word.GripperWidth"));
		}
		return mLblGripperWidth;
	}

	public JLabel getLblHeight() {
		if(mLblHeight == null) {
			mLblHeight = new JLabel(getResource().getPropertyAddColon("word.Height"));
		}
		return mLblHeight;
	}

	public JLabel getLblSize() {
		if(mLblSize == null) {
			mLblSize = new JLabel(getResource().getPropertyAddColon("word.Size"));
		}
		return mLblSize;
	}

	public JLabel getLblWidth() {
		if(mLblWidth == null) {
			mLblWidth = new JLabel(getResource().getPropertyAddColon("word.Width"));
		}
		return mLblWidth;
	}

	public JLabel getLblCenterOffset() {
		if(mLblCenterOffset == null) {
			mLblCenterOffset = new JLabel(getResource().getPropertyAddColon("word.CenterOffset"));
		}
		return mLblCenterOffset;
	}

	public JLabel getLblCenterOffsetX() {
		if(mLblCenterOffsetX == null) {
			mLblCenterOffsetX = new JLabel(getResource().getPropertyAddColon("word.X"));
		}
		return mLblCenterOffsetX;
	}

	public JLabel getLblCenterOffsetY() {
		if(mLblCenterOffsetY == null) {
			mLblCenterOffsetY = new JLabel(getResource().getPropertyAddColon("word.Y"));
		}
		return mLblCenterOffsetY;
	}

	public JUnitTextFieldValidation getTxtCenterOffsetX() {
		if(mTxtCenterOffsetX == null) {
			mTxtCenterOffsetX = new JUnitTextFieldValidation(10);
		}
		return mTxtCenterOffsetX;
	}

	public JUnitTextFieldValidation getTxtCenterOffsetY() {
		if(mTxtCenterOffsetY == null) {
			mTxtCenterOffsetY = new JUnitTextFieldValidation(10);
		}
		return mTxtCenterOffsetY;
	}

	public JUnitTextFieldValidation getTxtGripperWidth() {
		if(mTxtGripperWidth == null) {
			mTxtGripperWidth = new JUnitTextFieldValidation(10);
		}
		return mTxtGripperWidth;
	}

	public JUnitTextFieldValidation getTxtHeight() {
		if(mTxtHeight == null) {
			mTxtHeight = new JUnitTextFieldValidation(10);
		}
		return mTxtHeight;
	}

	public JUnitTextFieldValidation getTxtWidth() {
		if(mTxtWidth == null) {
			mTxtWidth = new JUnitTextFieldValidation(10);
		}
		return mTxtWidth;
	}

	public JLabel getLblInvalidArea() {
		if(mLblInvalidArea == null) {
			mLblInvalidArea = new JLabel(getResource().getPropertyAddColon("word.InvalidArea"));
		}
		return mLblInvalidArea;
	}

	public InvalidAreaPanel getInvalidAreaPanel() {
		if(mPnlInvalidArea == null) {
			mPnlInvalidArea = new InvalidAreaPanel(getLineHelp());
		}
		return mPnlInvalidArea;
	}

	public JLabel getLblPlateSheetBasePt() {
		if(mLblPlateSheetBasePt == null) {
			mLblPlateSheetBasePt = new JLabel(getResourceWithColon("word.SheetBasePt"));
		}
		return mLblPlateSheetBasePt;
	}

	public PlateSheetBasePtPanel getPlateSheetBasePtPanel() {
		if(mPlateSheetBasePtPanel == null) {
			mPlateSheetBasePtPanel = new PlateSheetBasePtPanel(getLineHelp());
		}
		return mPlateSheetBasePtPanel;
	}

	/**
	 * Left empty, so setEnabled calls from outside have no effect; the enabled state changes only
	 * through setEditable.
	 */
	@Override
	public void setEnabled(boolean enabled) {
	}

	/**
	 * Applies the flag both as editable and, through the superclass, as enabled.
	 */
	@Override
	public void setEditable(boolean parm) {
		super.setEditable(parm);
		super.setEnabled(parm);
	}

	/**
	 * Public so createValidation can be called from outside with one of these field kinds.
	 */
	public enum INPUT_TYPE{
		WIDTH,
		HEIGHT,
		GRIPPER_WIDTH,
		CENTER_OFFSET_X,
		CENTER_OFFSET_Y,
	}

	/**
	 * 検証情報を生成する
	 * @param type 入力項目の種類
	 */
	public static Validation createValidation(INPUT_TYPE type) {
		// Every field must be non-empty and match the decimal pattern, and its range is checked in
		// the current system unit.
		Validation validation = new Validation();
		validation.setNotNull(true);
		validation.setRegularExpression(RegularExpression.DECIMAL);
		validation.setRangeUnit(UnitUtil.getSystemUnit());

		double max = 0;
		double min = 0;
		// Width, height and gripper limits are read as millimetre strings from system resources; a
		// value Double.valueOf cannot parse throws NumberFormatException, which the constructor
		// does not catch. Both offsets get a fixed range of -10000 to 10000 mm.
		switch(type) {
		case WIDTH:
			max = Double.valueOf(getSysCommonResource("range.max.imp.platesize.width"));
			min = Double.valueOf(getSysCommonResource("range.min.imp.platesize.width"));
			break;
		case HEIGHT:
			max = Double.valueOf(getSysCommonResource("range.max.imp.platesize.height"));
			min = Double.valueOf(getSysCommonResource("range.min.imp.platesize.height"));
			break;
		case GRIPPER_WIDTH:
			max = Double.valueOf(getSysCommonResource("range.max.imp.gripper.width"));
			min = Double.valueOf(getSysCommonResource("range.min.imp.gripper.width"));
			break;
		case CENTER_OFFSET_X:
			max = 10000.0;
			min = -10000.0;
			break;
		case CENTER_OFFSET_Y:
			max = 10000.0;
			min = -10000.0;
			break;
		}

		// Both bounds are converted from millimetres to the system unit before being stored as
		// strings.
		validation.setRangeMaximumValue(String.valueOf(toSystemUnit(UnitUtil.getMM(), max)));
		validation.setRangeMinimumValue(String.valueOf(toSystemUnit(UnitUtil.getMM(), min)));

		return validation;
	}

	/**
	 * ミリ単位からシステム単位へ変換をする
	 * @param fromUnit 変換元の単位
	 * @param value 変換する数字
	 * @return システムの単位
	 */
	private static double toSystemUnit(String fromUnit, double value) {
		// The system unit's display decimal count is passed to UnitUtil.convert with both units
		// and the value, so the bound is given at the precision that unit is displayed with.
		String systemUnit = UnitUtil.getSystemUnit();
		int decimal = UnitUtil.getViewDecimalPoint(systemUnit);
		return UnitUtil.convert(systemUnit, fromUnit, value, decimal);
	}
}
