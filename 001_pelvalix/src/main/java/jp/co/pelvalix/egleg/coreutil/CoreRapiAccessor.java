package jp.co.pelvalix.egleg.coreutil;

import jp.co.pelvalix.egleg.rapi.RapiAccessor;

/**
 * 接続先サーバのライセンス情報へのアクセス
 */
public interface CoreRapiAccessor {

	/** @return ライセンス情報(取得できなければnull) */
	RapiAccessor getRapi();
}
