/*
 * Builds the sheet base point sub-panel: an anchor preview beside an exclude-gripper check box on
 * the first row, and an offset X/Y pair on the second. Controls are created lazily by their
 * getters and kept in fields; the constructor lays them out and then attaches validation to both
 * offset fields. Offsets are limited to -10000 to 10000 mm converted into the system unit, and as
 * in PlatePanel, enabling follows setEditable alone.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.RegularExpression;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.PreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.AlignPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;

public class PlateSheetBasePtPanel extends ImpSimpleSettingPanel {

	private PreviewPanel mPreviewPanel;
	private JCheckBox mChkExcludeGripper;

	private JLabel mLblOffset;
	private JLabel mLblOffsetX;
	private JLabel mLblOffsetY;
	private JUnitTextFieldValidation mTxtOffsetX;
	private JUnitTextFieldValidation mTxtOffsetY;

	public PlateSheetBasePtPanel(LineHelp lineHelp) {
		super(lineHelp, new Insets(0,0,0,0));

		// A 6-pixel strut in column 0 indents both rows.
		addComponent(0,0, Box.createHorizontalStrut(6));

		addComponent(1,0, new AlignPanel(lineHelp, 1, getPreviewPanel(), Box.createHorizontalStrut(0), getChkExcludeGripper()));
		// The offset label, both axis labels and fields sit on one row, with a 12-pixel gap
		// between the X and Y pairs.
		addComponent(1,1, new AlignPanel(lineHelp, getLblOffset(), Box.createHorizontalStrut(0), getLblOffsetX(), getTxtOffsetX(), Box.createHorizontalStrut(12), getLblOffsetY(), getTxtOffsetY()));

		installListeners();
		// Must run after layout: initValidation casts each offset field's parent to
		// SimpleSettingPanel, and getParent is null before the field is added.
		initValidation();
	}

	/**
	 * The strings passed with each rule are the resource words for sheet base point, offset and
	 * axis.
	 */
	private void initValidation() {
		((SimpleSettingPanel)getTxtOffsetX().getParent()).setValidateComponent(getTxtOffsetX(), createValidation(INPUT_TYPE.OFFSET_X), new String[]{getResource("word.SheetBasePt"),getResource("word.Offset"),getResource("word.X")});
		((SimpleSettingPanel)getTxtOffsetY().getParent()).setValidateComponent(getTxtOffsetY(), createValidation(INPUT_TYPE.OFFSET_Y), new String[]{getResource("word.SheetBasePt"),getResource("word.Offset"),getResource("word.Y")});
	}

	/**
	 * リスナ登録
	 */
	private void installListeners() {

	}

	/**
	 * Getters create each control on first call and return the cached one afterwards.
	 */
	public JLabel getLblOffset() {
		if(mLblOffset == null) {
			mLblOffset = new JLabel(getResource().getPropertyAddColon("word.Offset"));
		}
		return mLblOffset;
	}

	public JLabel getLblOffsetX() {
		if(mLblOffsetX == null) {
			mLblOffsetX = new JLabel(getResource().getPropertyAddColon("word.X"));
		}
		return mLblOffsetX;
	}

	public JLabel getLblOffsetY() {
		if(mLblOffsetY == null) {
			mLblOffsetY = new JLabel(getResource().getPropertyAddColon("word.Y"));
		}
		return mLblOffsetY;
	}

	public JUnitTextFieldValidation getTxtOffsetX() {
		if(mTxtOffsetX == null) {
			mTxtOffsetX = new JUnitTextFieldValidation(10);
		}
		return mTxtOffsetX;
	}

	public JUnitTextFieldValidation getTxtOffsetY() {
		if(mTxtOffsetY == null) {
			mTxtOffsetY = new JUnitTextFieldValidation(10);
		}
		return mTxtOffsetY;
	}

	public JCheckBox getChkExcludeGripper() {
		if(mChkExcludeGripper == null) {
			mChkExcludeGripper = new JCheckBox(getResource("word.ExcludeSheetGripper"));
		}
		return mChkExcludeGripper;
	}

	public PreviewPanel getPreviewPanel() {
		if(mPreviewPanel == null) {
			// The preview is taken from a newly created AnchorPanel; only its preview is kept,
			// then given an opaque white selection background and a 25 by 22 selection size.
			mPreviewPanel = new AnchorPanel().getPreviewPanel();
			mPreviewPanel.setSelObjBackground(new Color(255,255,255,255));
			mPreviewPanel.setSelObjSize(new Dimension(25,22));
			mPreviewPanel.setIncludeGripper(false); // グリッパーを除いた領域の表示
		}
		return mPreviewPanel;
	}

	/**
	 * Ignored on purpose of the override's empty body, so outside setEnabled calls leave the panel
	 * unchanged; use setEditable.
	 */
	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void setEditable(boolean parm) {
		super.setEditable(parm);
		super.setEnabled(parm);
	}

	/**
	 * Private, unlike PlatePanel's, because only this panel's own createValidation uses it.
	 */
	private enum INPUT_TYPE{
		OFFSET_X,
		OFFSET_Y,
	}

	/**
	 * 検証情報を生成する
	 * @param type 入力項目の種類
	 */
	private Validation createValidation(INPUT_TYPE type) {
		// Both offsets must be non-empty decimals, checked in the system unit.
		Validation validation = new Validation();
		validation.setNotNull(true);
		validation.setRegularExpression(RegularExpression.DECIMAL);
		validation.setRangeUnit(UnitUtil.getSystemUnit());

		double max = 0;
		double min = 0;
		// Both axes share the same fixed millimetre range, -10000 to 10000.
		switch(type) {
		case OFFSET_X:
			max = 10000.0;
			min = -10000.0;
			break;
		case OFFSET_Y:
			max = 10000.0;
			min = -10000.0;
			break;
		}

		// The millimetre bounds are converted to the system unit before being stored as strings.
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
		// Converts at the system unit's display decimal count, so the bound carries the precision
		// that unit is shown with.
		String systemUnit = UnitUtil.getSystemUnit();
		int decimal = UnitUtil.getViewDecimalPoint(systemUnit);
		return UnitUtil.convert(systemUnit, fromUnit, value, decimal);
	}
}
