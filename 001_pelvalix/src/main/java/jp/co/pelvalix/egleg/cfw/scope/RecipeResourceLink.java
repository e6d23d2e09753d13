package jp.co.pelvalix.egleg.cfw.scope;

/**
 * レシピ(JDF)の工程のリソースリンク(…Link 要素)
 */
public interface RecipeResourceLink {

	/** @return ID 属性 */
	String getID();

	/** @return リンク先のリソースのID(rRef 属性) */
	String getRefID();

	/** @return リンク先のリソースの要素名(リンクの要素名から "Link" を除いたもの) */
	String getTargetType();

	/** @return ProcessUsage 属性(なければ空文字) */
	String getProcessUsage();

	/**
	 * @param name 属性名
	 * @return 値(なければ空文字)
	 */
	String getAttribute(String name);

	/**
	 * @param name 属性名
	 * @param value 値
	 */
	void setAttribute(String name, String value);

	/** @return 入力(Usage="Input")のリンクか */
	boolean isInput();

	/** @return 文書(ProcessUsage="Document")のリンクか */
	boolean isDocument();

	boolean isRunListLink();

	boolean isLayoutLink();

	boolean isColorSpaceConversionParamsLink();

	boolean isDeviceLink();

	boolean isDigitalPrintingParamsLink();

	/** @return ExposedMedia へのリンクか */
	boolean isExposedMedia();

	boolean isApprovalSuccessLink();

	/** @return scr:ProcessedDocument へのリンクか */
	boolean isProcessedDocumentLink();

	/** 文書から取り除きます。 */
	void remove();
}
