package jp.co.pelvalix.egleg.cfw.scope;

import java.util.zip.DataFormatException;

/**
 * レシピ(JDF)のランリスト(RunList リソース、またはその部分)
 * <p>
 * 部分は子の RunList で表し、Run 属性(ランのID)や RunPage 属性で区別します。
 */
public interface RecipeRunList extends RecipeResource {

	/** @return Run 属性(このランのID) */
	String getRunID();

	/** @return LogicalPage 属性(なければ0) */
	int getLogicalPage();

	/**
	 * 新しいIDのランを子に加えます。
	 * @return 加えたラン
	 */
	RecipeRunList addRun();

	/**
	 * 新しいIDで、指定のファイルのランを子に加えます。
	 * @param url ファイルのURL
	 * @return 加えたラン
	 */
	RecipeRunList addRun(String url);

	/**
	 * 指定のIDで、指定のファイルのランを子に加えます(LayoutElement/FileSpec を持ちます)。
	 * @param runID ランのID
	 * @param url ファイルのURL
	 * @return 加えたラン
	 */
	RecipeRunList addRun(String runID, String url);

	/**
	 * LayoutElement を返します(なければ作ります)。
	 * @return LayoutElement
	 */
	RecipeResource addLayoutElement();

	/**
	 * SeparationSpec を加えます。
	 * @param name 色名
	 * @param cmyk 代替のCMYK値
	 */
	void addSeparationSpec(String name, String cmyk);

	/** このランリストのファイルを、ランごとの部分(Run)に分けます。 */
	void convetToDivideByRunPart();

	/** @param name 取り除く属性名 */
	void removeAttr(String name);

	/** Pages 属性を取り除きます。 */
	void removePages();

	/** @param nPage NPage 属性 */
	void setNPage(int nPage);

	/** @param directory Directory 属性(出力先のURL) */
	void setDirectory(String directory);

	/** @param separate scr:SeparateSameURL 属性 */
	void setSeparateSameURL(boolean separate);

	/** @param origin scr:Origin 属性 */
	void setScrOrigin(String origin);

	/** @param offset scr:Offset 属性 */
	void setScrOffset(String offset);

	/**
	 * ページの MediaBox を設定します。
	 * @param rectangle "x1 y1 x2 y2"
	 * @param create ページ情報(Layout 子要素)がなければ作るか
	 * @throws WrongRecipeElementTypeException ページ情報がなく、作らない場合
	 * @throws DataFormatException 矩形の形でない場合
	 */
	void setPageMediaBox(String rectangle, boolean create) throws DataFormatException;

	/** @see #setPageMediaBox(String, boolean) */
	void setPageCropBox(String rectangle, boolean create) throws DataFormatException;

	/** @see #setPageMediaBox(String, boolean) */
	void setPageTrimBox(String rectangle, boolean create) throws DataFormatException;

	/** @see #setPageMediaBox(String, boolean) */
	void setPageBleedBox(String rectangle, boolean create) throws DataFormatException;

	/** @return 含まれるファイルのURL(文書順) */
	String[] getURLs();

	/** @return 含まれる SeparationSpec の色名(文書順) */
	String[] getSeparationNames();
}
