package jp.co.pelvalix.equios.form.jdfEx;

/**
 * JDFResourceEx exposedMedia 型の Interface <br>
 * exposedMedia型はJDFResourceExを継承し、resolution、
 * 子要素のscreeningParamsRefが定義されている。
 *
 */
public interface IFJdfExposedMediaEx extends IFJdfResourceEx {
	/**
	 * @return resolution の有無をチェックする。
	 */
	boolean hasResolution();

	/**
	 * @return resolution
	 */
	String getResolution();

	/**
	 * @return 子要素の screeningParamsRef の有無をチェックする。
	 */
	boolean hasScreeningParamsRefChildElement();

	/**
	 * @return 子要素の screeningParamsRef
	 */
	IFJdfElementEx getScreeningParamsRefElement();
}
