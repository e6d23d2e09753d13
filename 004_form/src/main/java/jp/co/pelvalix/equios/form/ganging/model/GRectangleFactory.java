/*
 * Picks the rectangle creator for a gap setting; both branches build GRectangleCreatorImplSpace
 * and differ only in the gap widths passed.
 */
package jp.co.pelvalix.equios.form.ganging.model;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * Factory for rectangle creators.
 */
public class GRectangleFactory implements IGRectangleFactory {
	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.model.IGRectangleFactory#getGRectangleCreator(org.apache.commons.lang.enums.ValuedEnum, double, double)
	 */
	@Override
	public IGRectangleCreator getGRectangleCreator(ValuedEnum gapSetting, double gapWidthX, double gapWidthY) {
		// Compares by identity with the Space constant, so any other setting, null included, takes
		// the else branch.
		if(JdfAutoGangingParams.GapSettingEnum.Space == gapSetting){
			return new GRectangleCreatorImplSpace(gapWidthX, gapWidthY);
		}
		else{
			// Zero gaps leave level-2 rectangles with all-zero margins.
			return new GRectangleCreatorImplSpace(0.0, 0.0);
		}
	}
}
