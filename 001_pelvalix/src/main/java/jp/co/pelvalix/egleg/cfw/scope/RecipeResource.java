package jp.co.pelvalix.egleg.cfw.scope;

import java.util.Map;

/**
 * レシピ(JDF)のリソース、またはリソースの子要素
 */
public interface RecipeResource {

	/** リソースの状態: 使用可 */
	String STAT_AVAILABLE = "Available";

	/** @return 要素名("scr:" の拡張を含む) */
	String getType();

	/** @return Name 属性 */
	String getName();

	/** @return ID 属性 */
	String getID();

	/** @param id ID 属性 */
	void setID(String id);

	/** @param status Status 属性 */
	void setStatus(String status);

	/**
	 * @param name 属性名
	 * @return 値(なければ空文字)
	 */
	String getAttribute(String name);

	/**
	 * @param name 属性名
	 * @return 属性があればtrue
	 */
	boolean hasAttribute(String name);

	/**
	 * @param name 属性名
	 * @param value 値
	 */
	void setAttribute(String name, String value);

	/**
	 * @param name 属性名
	 * @param value 値("true"/"false")
	 */
	void setAttribute(String name, boolean value);

	/** @param name 属性名 */
	void removeAttribute(String name);

	/** @return 属性(名前、値) */
	Map<String, String> getAttributeMap();

	/** @return 子要素 */
	RecipeResource[] getChildren();

	/**
	 * @param type 要素名
	 * @return その要素名の子孫(文書順)
	 */
	RecipeResource[] getDeepChildren(String type);

	/** @return 子の参照要素(…Ref の rRef)が指すリソース */
	RecipeResource[] getRefResources();

	/** @param child 子に加える要素(写しを加えます) */
	void appendChildResource(RecipeResource child);

	/** 文書から取り除きます。 */
	void remove();

	/** @return 要素のXML */
	String toXMLString();

	boolean isColor();

	boolean isColorPool();

	boolean isColorSpaceConversionOp();

	boolean isColorSpaceConversionParams();

	boolean isDevice();

	boolean isFileSpec();

	boolean isLayout();

	boolean isLCPLayout();

	boolean isRunList();

	boolean isScrPDLInterpretingParams();

	boolean isSpotConversionOption();

	/**
	 * @return ランリストとしての見え方
	 * @throws WrongRecipeElementTypeException ランリストでない場合
	 */
	RecipeRunList toRunList();

	/**
	 * @return カラープールとしての見え方
	 * @throws WrongRecipeElementTypeException カラープールでない場合
	 */
	RecipeColorPool toColorPool();

	/**
	 * @return 面付けとしての見え方
	 * @throws WrongRecipeElementTypeException 面付けでない場合
	 */
	RecipeLayout toLayout();

	/**
	 * @return 面付けデータ(scr:LCPLayout)としての見え方
	 * @throws WrongRecipeElementTypeException 面付けデータでない場合
	 */
	RecipeLCPLayout toLCPLayout();

	/**
	 * @return 自動面付けパラメータとしての見え方
	 * @throws WrongRecipeElementTypeException 自動面付けパラメータでない場合
	 */
	RecipeAutoSpreadParams toAutoSpreadParams();
}
