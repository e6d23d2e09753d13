package jp.co.pelvalix.equios.form.jdfEx;

/**
 * JDFResourceEx digitalPrintingParams型の Interface <br>
 *
 *
 */
public interface IFJdfDigitalPrintingParamsEx extends IFJdfResourceEx {

	/**
	 * @return scrShadingParamsRefChildElement の有無をチェックする。
	 * @see IFJdfRenderingParamsEx#hasScrShadingParamsRefChildElement()
	 */
	boolean hasScrShadingParamsRefChildElement();

	/**
	 * @see IFJdfRenderingParamsEx#getScrShadingParamsRefChildElement()
	 */
	IFJdfElementEx getScrShadingParamsRefElement();

	/**
	 * @return collate の有無。
	 */
	boolean hasCollate();

	/**
	 * @return collate。
	 */
	String getCollate();

	/**
	 * @return scrDryingTemperature の有無
	 */
	boolean hasScrDryingTemperature();

	/**
	 * @return scrDryingTemperature
	 */
	String getScrDryingTemperature();

	/**
	 * @return scrDryingTemperatureBack の有無
	 */
	boolean hasScrDryingTemperatureBack();

	/**
	 * @return scrDryingTemperatureBack
	 */
	String getScrDryingTemperatureBack();

	/**
	 * @return scrMaxPrintSpeed の有無
	 */
	boolean hasScrMaxPrintSpeed();

	/**
	 * @return scrMaxPrintSpeed
	 */
	String getScrMaxPrintSpeed();

	/**
	 * @return scrPageFeedLength の有無
	 */
	boolean hasScrPageFeedLength();

	/**
	 * @return scrPageFeedLength
	 */
	String getScrPageFeedLength();

	/**
	 * @return scrPaperToBeUsed の有無
	 */
	boolean hasScrPaperToBeUsed();

	/**
	 * @return scrPaperToBeUsed
	 */
	String getScrPaperToBeUsed();

	/**
	 * @return scrSpeedMode の有無
	 */
	boolean hasScrSpeedMode();

	/**
	 * @return scrSpeedMode
	 */
	String getScrSpeedMode();

	/**
	 * @return scrScanLinePadding の有無
	 */
	boolean hasScrScanLinePadding();

	/**
	 * @return scrScanLinePadding
	 */
	String getScrScanLinePadding();

	
}
