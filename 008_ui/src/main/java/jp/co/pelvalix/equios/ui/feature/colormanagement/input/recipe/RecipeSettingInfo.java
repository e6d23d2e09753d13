/*
 * Holds a mutable set of recipe choices: recipe file, resolution conversion, quality level, auto
 * revision and output resolution. RecipeSelectDialog reads it in fireChangedData and overwrites it
 * in updateRecipeSettingInfo. String fields start out null and the flags start out false.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe;

/**
 * レシピ設定情報
 */
public class RecipeSettingInfo {

	/** クラス名 */
	public static final String CLASS_NAME = "RecipeSettingInfo";
	/** 使用レシピ ファイル名 */
	private String mRecipeFile;
	/** 解像度変換 あり／なし */
	private boolean isResolutionConvert;
	/** 画質レベル */
	private String mQualityLevel;
	/** オートリビジョン あり／なし */
	private boolean isAutoRevision;
	/** 出力解像度 */
	private String mOutputResolution;

	public String getOutputResolution() {
		return mOutputResolution;
	}
	public String getQualityLevel() {
		return mQualityLevel;
	}
	public String getRecipeFile() {
		return mRecipeFile;
	}
	public boolean isAutoRevision() {
		return isAutoRevision;
	}
	public boolean isResolutionConvert() {
		return isResolutionConvert;
	}
	
	public void setAutoRevision(boolean isAutoRevision) {
		this.isAutoRevision = isAutoRevision;
	}
	public void setOutputResolution(String str) {
		this.mOutputResolution = str;
	}
	public void setQualityLevel(String str) {
		this.mQualityLevel = str;
	}
	public void setRecipeFile(String str) {
		this.mRecipeFile = str;
	}
	public void setResolutionConvert(boolean isResolutionConvert) {
		this.isResolutionConvert = isResolutionConvert;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Writes an XML-like text with each value in quotes. StringBuffer.append writes unset
		// string fields as null.
		sb.append("<").append(CLASS_NAME).append(">\n");
		sb.append("\t            DefaultRecipeFile=\"").append(mRecipeFile).append("\"\n");
		sb.append("\t            ResolutionConvert=\"").append(isResolutionConvert).append("\"\n");
		sb.append("\t            QualityLevel=\"").append(mQualityLevel).append("\"\n");
		sb.append("\t            AutoRevision=\"").append(isAutoRevision).append("\"\n");
		sb.append("\t            OutputResolution=\"").append(mOutputResolution).append("\"\n");
		sb.append("\t/>\n");
		sb.append("</").append(CLASS_NAME).append(">");
		return sb.toString();
	}
}
