package jp.co.pelvalix.equios.ui.resource.lang.feature.event;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * Eventパッケージのキー文字列を取得するクラス
 */
public interface LangkeyEvent extends LangKeyCommon {
	
	/** リソースファイルパス */
	static final String RESOURCE_PATH = "/feature/event/event.res";

	/** Event Details */
	static final String WORD_EVENTDETAILS = "word.EventDetails";
}
