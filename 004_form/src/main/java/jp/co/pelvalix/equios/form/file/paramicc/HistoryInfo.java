package jp.co.pelvalix.equios.form.file.paramicc;

/**
 * パラメータプロファイル3型の中間情報.
 * ネイティブアクセサ（{@link ParamICCFileNativeAccessor#getHistoryInfo}）が値を設定する。
 */
public class HistoryInfo {

	/** プロファイル. */
	private String mProfile = null;

	/** マーカー. */
	private String mMarker = null;

	/** 名前. */
	private String mName = null;

	/** 日時. */
	private String mTime = null;

	/** 元となるプロファイル名. */
	private String mOriginalIcc = null;

	/** フラグ. */
	private String mFlag = null;
}
