package jp.co.pelvalix.equios.ui.resource.system.feature.ganging;

/**
 * 面付けの画面を表示するREST用resファイルのプロパティキー名
 */
public interface SysKeyGanging {

	/**
	 * リソースパス
	 */
    String RESOURCE_PATH = "feature/ganging/ganging.res";

    /**
     * 最小シート数(一語辞書用)のキー
     */
    String RANGE_MIN_GANGING_SHEETNUM = "range.min.ganging.sheetnum";
    /**
     * 最大シート数(一語辞書用)のキー
     */
    String RANGE_MAX_GANGING_SHEETNUM = "range.max.ganging.sheetnum";
}
