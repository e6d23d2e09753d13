package jp.co.pelvalix.egleg.cfw.scope;

import com.heidelberg.JDFLib.node.JDFNode;

/**
 * レシピ(JDF)の工程(JDFノード)
 */
public interface RecipeProcess {

	/** @return ID 属性 */
	String getID();

	/** @return Type 属性 */
	String getType();

	/** @return scr:SubType 属性 */
	String getSubType();

	/** @return scr:TypeExtension 属性 */
	String getTypeExtension();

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

	/** @param name 属性名 */
	void removeAttribute(String name);

	/** @return JDFノード */
	JDFNode getNode();

	/** @return この工程のリソースプールのリソース */
	RecipeResource[] getResources();

	/** @return この工程が入力としてリンクするリソース */
	RecipeResource[] getInputResource();

	/** @param resource リソースプールに加えるリソース(写しを加えます) */
	void appendResource(RecipeResource resource);

	/**
	 * リソースリンクを加えます。
	 * @param type リソースの要素名
	 * @param refID リソースのID
	 * @param isInput 入力ならtrue、出力ならfalse
	 * @return 加えたリソースリンク
	 */
	RecipeResourceLink addResourceLink(String type, String refID, boolean isInput);

	/**
	 * リソースリンクを加えます。
	 * @param type リソースの要素名
	 * @param refID リソースのID
	 * @param isInput 入力ならtrue、出力ならfalse
	 * @param processUsage ProcessUsage 属性
	 * @return 加えたリソースリンク
	 */
	RecipeResourceLink addResourceLink(String type, String refID, boolean isInput, String processUsage);

	/**
	 * リソースを作り、リンクします。
	 * @param type リソースの要素名
	 * @param isParameter パラメータ(Class="Parameter")ならtrue
	 * @param isInput 入力ならtrue、出力ならfalse
	 * @return 作ったリソース
	 */
	RecipeResource addResourceAndLink(String type, boolean isParameter, boolean isInput);

	/** 文書から取り除きます。 */
	void remove();

	/** @return 入力のリソースリンク */
	RecipeResourceLink[] getInputResourceLink();

	/** @return 出力のリソースリンク */
	RecipeResourceLink[] getOutputResourceLink();

	/** @return 入力のランリスト */
	RecipeRunList[] getInputRunList();

	/** @return 出力のランリスト */
	RecipeRunList[] getOutputRunList();

	/** @return 入力の文書(ProcessUsage="Document")のランリストの、ページごとの部分 */
	RecipeRunList[] getInputDocumentPagedRunList();
}
