package jp.co.pelvalix.equios.form.jdfEx;

/**
 * JDFElement automatedOverPrintParams 型の Interface
 */
public interface IFJdfAutomatedOverPrintParamsEx extends IFJdfElementEx {

	/**
	 * lineArtBlackLevel の有無をチェックする。
	 * @return lineArtBlackLevel の有無
	 */
	boolean hasLineArtBlackLevel();
	/**
	 * lineArtBlackLevel を取得する。
	 * @return lineArtBlackLevel
	 */
	String getLineArtBlackLevel();

	/**
	 * overPrintBlackLineArt の有無をチェックする。
	 * @return overPrintBlackLineArt の有無
	 */
	boolean hasOverPrintBlackLineArt();
	/**
	 * overPrintBlackLineArt を取得する。
	 * @return overPrintBlackLineArt
	 */
	String getOverPrintBlackLineArt();

	/**
	 * textBlackLevel の有無をチェックする。
	 * @return textBlackLevel の有無
	 */
	boolean hasTextBlackLevel();
	/**
	 * textBlackLevel を取得する。
	 * @return textBlackLevel
	 */
	String getTextBlackLevel();

}
