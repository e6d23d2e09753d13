package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

/**
 * 
 * テンプレートのjdfを展開したディレクトリに置く拡張プロパティファイルの
 * ファイル名とキーの定義。
 */
public interface Property4WFTemplate {
	
	/** 本ファイル名 */
	public static final String FILENAME = ".property4WFTemplate";
	
	/** ファンアウトの有無を示すフラグ用キー */
	public static final String USE_FANOUT = "useFanout";
   /** 連結WFのフラット化設定用キー */
	public static final String LINKED_FINAL_WF = "linkedFinalWF";
}
