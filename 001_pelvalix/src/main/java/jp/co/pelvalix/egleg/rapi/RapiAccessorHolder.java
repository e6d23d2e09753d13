package jp.co.pelvalix.egleg.rapi;

/**
 * プロセスで使うライセンス(RAPI)アクセスを保持するクラス
 */
public class RapiAccessorHolder {

	/** ライセンスアクセス */
	private static RapiAccessor sRapiAccessor;

	private RapiAccessorHolder() {
	}

	/**
	 * @param accessor ライセンスアクセス
	 */
	public static synchronized void set(RapiAccessor accessor) {
		sRapiAccessor = accessor;
	}

	/**
	 * @return ライセンスアクセス(未設定ならnull)
	 */
	public static synchronized RapiAccessor get() {
		return sRapiAccessor;
	}

	/**
	 * ライセンス項目を持つか判定します。ライセンスアクセスが未設定なら持たないとします。
	 * @param name 項目名
	 * @return 持っていればtrue
	 */
	public static boolean hasRapi(String name) {
		RapiAccessor accessor = get();
		return null != accessor && accessor.hasRapi(name);
	}
}
