/*
 * Supplies the navigation texts for ganging in the same way as the fold layout getter. A static
 * table filled at class load maps each NaviType to a one-element array, and get looks the type up.
 * Types that are not listed, such as FOLD_SELECTING, give null.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

public class GangingNaviResourceGetter implements NaviResourceGetter {

	/** ナビ表示文字列格納マップ */
	static Map<NaviType, String[]> mNaviMap = new HashMap<NaviType, String[]>();

	static {
		mNaviMap.put(NaviType.PLEASE_CMD, new String[] { getResource("word.Navi.PleaseCommand") });
		// This entry, like FOLD_FOLDNO, is a fixed literal rather than a resource lookup, so it
		// does not follow the language resource.
		mNaviMap.put(NaviType.FOLD_ADD, new String[] { "セクション内折りリスト内の折りをワークエリア上へドラッグ＆ドロップしてください。*" });
		mNaviMap.put(NaviType.FOLD_MOVE, new String[] { getResource("word.Navi.FoldMove") });
		mNaviMap.put(NaviType.FOLD_COPY, new String[] { getResource("word.Navi.FoldCopy") });
		mNaviMap.put(NaviType.FOLD_FOLDNO, new String[] { "ワークエリア上で折りを選択し、折り番号ダイアログで折り番号を入力してください。すべての入力が完了すればOKボタンを押してください。*" });
		mNaviMap.put(NaviType.PAGE_SETTING, new String[] { getResource("word.Navi.PageSetting") });
		mNaviMap.put(NaviType.FOLD_GAP, new String[] { getResource("word.Navi.FoldGap") });
		mNaviMap.put(NaviType.PAGECELL, new String[] { getResource("word.Navi.PageCell") });
		mNaviMap.put(NaviType.OVERTWOSHEET_WEBFOLD, new String[] { getResource("word.Navi.Over2InMultiWeb") });
		// DEFAULT shares the PLEASE_CMD array instance.
		mNaviMap.put(NaviType.DEFAULT, mNaviMap.get(NaviType.PLEASE_CMD));
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviResourceGetter#get(jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType)
	 */
	public String[] get(NaviType naviType) {
		return mNaviMap.get(naviType);
	}

	/**
	 * リソース文字列取得処理
	 * @param key キー
	 * @return 文字列
	 */
	static String getResource(String key) {
		// Reads from the same resource file as the fold layout getter, so the keys the two getters
		// share give identical text.
		LangResource touchPanelResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
		return touchPanelResource.getProperty(key);
	}

}
