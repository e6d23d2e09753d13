package jp.co.pelvalix.equios.job.server.common;

/**
 * Simple Edit Command共通 レスポンスヘッダ<br>
 *
 */
public interface SimpleEditCommandResponse {

	/** クラス名 */
	String KEY_CLASS_NAME = "CLASS_NAME";
	/** メソッド名 */
	String KEY_METHOD_NAME = "METHOD_NAME";
	/** レスポンスコード */
	String KEY_RESPONSE_CODE = "RESPONSE_CODE";
	/** 作成したJOB名 */
	String KEY_CREATE_JOBNAME = "CREATE_JOBNAME";
	/** 格納されたセクション名 */
	String KEY_SECTION_NAME = "SECTION_NAME";

	/** 変更した対象JOB名(リネーム) */
	String KEY_RENAME_FILENAME = "RENAME_FILENAME";

	/** メッセージ */
	String KEY_MESSAGE = "MESSAGE";

}
