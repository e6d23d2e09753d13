package jp.co.pelvalix.egleg.rapi;

/**
 * ライセンス付帯情報(製品名など)を表示用に取り出す
 */
public class RapiDisplay {

	/** ライセンスへのアクセス */
	private final RapiAccessor mRapi;

	/**
	 * @param rapi ライセンスへのアクセス
	 */
	public RapiDisplay(RapiAccessor rapi) {
		mRapi = rapi;
	}

	/**
	 * @param key 項目名(例: OEM.ProductName)
	 * @return 値(なければ空文字)
	 */
	public String getValue(String key) {
		String value = mRapi == null ? null : mRapi.getRapiInfo(key);
		return value == null ? "" : value;
	}
}
