package jp.co.pelvalix.egleg.rapi;

import java.util.HashMap;
import java.util.Map;

/**
 * ライセンス(RAPI)の状態へのアクセス
 * <p>
 * 状態(フラグと項目)はライセンスファイルを読むサブクラスが reflesh() で設定します。何も
 * 読み込めていなければ、ライセンスなし(エラー種別 {@link #LICENCE_ERROR_NO_LICENCE})として
 * 全て拒否します。ライセンスの項目(mRapi)は、読み込んだ状態に含まれるものだけが許可されます。
 */
public class RapiAccessor {

	/** エラーなし */
	public static final int LICENCE_ERROR_NONE = 0;
	/** ライセンスがない */
	public static final int LICENCE_ERROR_NO_LICENCE = 1;
	/** ライセンスが整合しない */
	public static final int LICENCE_ERROR_INCONSISTENT = 2;
	/** 体験版の期限切れ */
	public static final int LICENCE_ERROR_EXPIRED = 3;
	/** ライセンスのバージョンが整合しない */
	public static final int LICENCE_ERROR_VERSION = 4;

	/** ライセンスのファイル(なければnull) */
	protected RapiFiles mRapiFiles;
	/** マスタか */
	protected boolean mIsMaster;
	/** 整合しているか */
	protected boolean mIsConsistent;
	/** 体験版か */
	protected boolean mIsDemo;
	/** 体験版の残り日数 */
	protected int mRestData;
	/** ライセンスのバージョンが整合しているか */
	protected boolean mIsLicenceVerConsistent;
	/** ライセンスの項目(名前、値) */
	protected final Map<String, String> mRapi = new HashMap<String, String>();
	/** ライセンス付帯情報(名前、値) */
	protected final Map<String, String> mRapiInfo = new HashMap<String, String>();

	/**
	 * コンストラクタ
	 */
	protected RapiAccessor() {
		this(null);
	}

	/**
	 * コンストラクタ
	 * @param rapiFiles ライセンスのファイル(サブクラスが reflesh() で読みます)
	 */
	protected RapiAccessor(RapiFiles rapiFiles) {
		mRapiFiles = rapiFiles;
		reflesh();
	}

	/**
	 * 状態をライセンスなしに戻します。サブクラスはこの後でライセンスファイルから読み直します。
	 */
	public void reflesh() {
		mIsMaster = false;
		mIsConsistent = false;
		mIsDemo = false;
		mRestData = 0;
		mIsLicenceVerConsistent = false;
		mRapi.clear();
		mRapiInfo.clear();
	}

	/**
	 * @return ライセンスエラーか
	 */
	public boolean isLicenceError() {
		return LICENCE_ERROR_NONE != getLicenceErrorType();
	}

	/**
	 * @return ライセンスエラー種別(1:ライセンスなし、2:不整合、3:体験版期限切れ、4:バージョン不整合、0:なし)
	 */
	public int getLicenceErrorType() {
		if (!mIsMaster && !mIsConsistent && !mIsDemo && !mIsLicenceVerConsistent) {
			// 何も読み込めていない
			return LICENCE_ERROR_NO_LICENCE;
		}
		if (!mIsConsistent) {
			return LICENCE_ERROR_INCONSISTENT;
		}
		if (mIsDemo && mRestData <= 0) {
			return LICENCE_ERROR_EXPIRED;
		}
		if (!mIsLicenceVerConsistent) {
			return LICENCE_ERROR_VERSION;
		}
		return LICENCE_ERROR_NONE;
	}

	/** @return 体験版か */
	public boolean isDemo() {
		return mIsDemo;
	}

	/** @return 体験版の残り日数 */
	public int getRestDate() {
		return mRestData;
	}

	/**
	 * ライセンス項目の値を返します。ライセンスエラーのときは常にnullです。
	 * @param name 項目名
	 * @return 値(なければnull)
	 */
	public String getRapi(String name) {
		return isLicenceError() ? null : mRapi.get(name);
	}

	/**
	 * ライセンス項目を持つか判定します。ライセンスエラーのときは常にfalseです。
	 * @param name 項目名
	 * @return 持っていればtrue
	 */
	public boolean hasRapi(String name) {
		return null != getRapi(name);
	}

	/**
	 * ライセンス付帯情報(製品名など)を返します。
	 * @param name 項目名
	 * @return 値(なければnull)
	 */
	public String getRapiInfo(String name) {
		return mRapiInfo.get(name);
	}
}
