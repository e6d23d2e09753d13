package jp.co.pelvalix.egleg.cfw.scope;

import java.util.zip.DataFormatException;

import com.heidelberg.JDFLib.resource.process.JDFColor;

/**
 * レシピ(JDF)の ColorPool リソース
 */
public interface RecipeColorPool extends RecipeResource {

	/** @return 全ての Color */
	JDFColor[] getAllColor();

	/**
	 * Color を加えます(同じ名前の Color があれば置き換えます)。
	 * @param name 色名
	 * @param cmyk CMYK値("c m y k"、各0〜1)
	 * @param colorType ColorType 属性(空なら付けません)
	 * @throws DataFormatException CMYK値の形でない場合
	 */
	void appendColor(String name, String cmyk, String colorType) throws DataFormatException;
}
