package jp.co.pelvalix.equios.form.ganging.model;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * Factory for rectangle creators.
 */
public interface IGRectangleFactory {
	/**
	 * Get Rectangle creator
	 * @param gapSetting
	 * @param gapWidthX horizontal gap width
	 * @param gapWidthY vertical gap width
	 * @return the rectangle creator
	 */
	IGRectangleCreator getGRectangleCreator(ValuedEnum gapSetting, double gapWidthX, double gapWidthY);
}
