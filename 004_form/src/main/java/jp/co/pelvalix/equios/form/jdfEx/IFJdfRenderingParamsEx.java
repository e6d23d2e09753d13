package jp.co.pelvalix.equios.form.jdfEx;

/**
 * JDFResourceEx renderingParams型の Interface <br>
 * ・要素として、objectResolutionRefとautomatedOverPrintParamsを子要素に保有する場合がある。
 *
 */
public interface IFJdfRenderingParamsEx extends IFJdfResourceEx {

	/** @return objectResolutionRef要素の有無をチェックする。 */
	boolean hasObjectResolutionRefChildElement();

	/** @see IFJdfRenderingParamsEx#hasObjectResolutionRefChildElement()  */
	IFJdfElementEx getObjectResolutionRefChildElement();


	/**
	 * @return 子要素の scrShadingParamsRef の有無をチェックする。
	 */
	public boolean hasScrShadingParamsRefChildElement();

	/** @see IFJdfRenderingParamsEx#hasScrShadingParamsRefChildElement() */
	public IFJdfElementEx getScrShadingParamsRefChildElement();

	/**
	 * @return AutomatedOverPrintParams要素の有無をチェックする。
	 */
	public boolean hasAutomatedOverPrintParamsChildElement();

	/** @see IFJdfRenderingParamsEx#hasAutomatedOverPrintParamsChildElement()  */
	public IFJdfAutomatedOverPrintParamsEx getAutomatedOverPrintParamsChildElement();

	/** @return scrOutputParamsRef要素の有無をチェックする。 */
	boolean hasScrOutputParamsRefChildElement();

	/**
	 * @see IFJdfRenderingParamsEx#hasScrOutputParamsRefChildElement()
	 * @return scrOutputParamsRef
	 */
	IFJdfElementEx getScrOutputParamsRefChildElement();

	/**
	 * @return colorantDepth の有無をチェック
	 */
	public boolean hasColorantDepth();

	/**
	 * @return colorantDepth
	 */
	public String getColorantDepth();

	/**
	 * @return scrDimensionOverride の有無をチェック
	 */
	public boolean hasScrDimensionOverride();

	/**
	 * @return scrDimensionOverride
	 */
	public String getScrDimensionOverride();
	
	/**
	 * @return scrIgnoreOverprint の有無をチェック
	 */
	public boolean hasScrIgnoreOverprint();

	/**
	 * @return scrIgnoreOverprint
	 */
	public String getScrIgnoreOverprint();
	
	/**
	 * @return scrRotation の有無を検査する。
	 */
	public boolean hasScrRotation();

	/**
	 * @see IFJdfRenderingParamsEx#hasScrRotation()
	 * @return scrRotationを取得可能
	 */
	public String getScrRotation();

	/**
	 * @return ScrP3Filter の有無を検査する。
	 */
	public boolean hasScrP3Filter();

	/**
	 * @return P3 Filter名
	 */
	public String getScrP3Filter();


}
