package jp.co.pelvalix.equios.form.jdfEx;

/**
 * JDFResourceEx colorSpaceConversionParams 型 の Interface <br>
 * colorSpaceConversionParams はネスト構造のため,source・dest要素に関しては子要素として
 * IFJdfElementExとして使用される<br>
 *
 */
public interface IFJdfColorSpaceConversionParamsEx extends IFJdfResourceEx {

	/**
	 *
	 * @return 子要素の colorSpaceConversionParams の有無を検査する。
	 */
	boolean hasColorSpaceConversionParamsChildElement();

	/**
	 *
	 * @return 子要素の colorSpaceConversionParams
	 * @see IFJdfColorSpaceConversionParamsEx#hasColorSpaceConversionParamsChildElement()
	 */
	IFJdfColorSpaceConversionParamsEx[] getColorSpaceConversionParamsChildElement();

	/**
	 * 子要素の colorSpaceConversionOp  の有無を検査する。
	 * @return　子要素有の場合にtrue
	 */
	boolean hasColorSpaceConversionOpChildElement();

	/**
	 *@return 子要素の colorSpaceConversionOp。<br>
	 * *dest、*sourceの構造になるので、dest、sourceの区別はnodeNameにて行う。
	 * @see IFJdfColorSpaceConversionParamsEx#hasColorSpaceConversionOpChildElement()
	 */
	IFJdfElementEx getColorSpaceConversionOpElement();

	/**
	 * @return side の有無を検査する。
	 */
	boolean hasSide();

	/**
	 * @return side
	 */
	String getSide();

	/**
	 * @return scrInkProfile の有無を検査する。
	 */
	boolean hasScrInkProfile();

	/**
	 *@return scrInkProfile
	 * @see IFJdfColorSpaceConversionParamsEx#hasScrInkProfile()
	 */
	String getScrInkProfile();
	
	/**
	 * @return scrPrinterProfile の有無を検査する。
	 */
	boolean hasScrPrinterProfile();

	/**
	 *@return scrPrinterProfile
	 * @see IFJdfColorSpaceConversionParamsEx#hasScrPrinterProfile()
	 */
	String getScrPrinterProfile();

}
