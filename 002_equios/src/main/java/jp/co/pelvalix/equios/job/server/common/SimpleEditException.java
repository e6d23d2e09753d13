/*
 * An unchecked exception whose details travel in a string-keyed map rather than in a message
 * string. The first group of constants names the map entries: class, method, error code, file
 * names, job name or ID, section, rename target, input path, Smart Job Gate file and message.
 * SimpleEditJMFSender reads these same keys when it turns such a map into a notification. The
 * second group holds four-digit error codes, spaced in steps of ten by area from 1010 up to 1110,
 * plus 9999 for an unexpected error. One of these codes goes under KEY_ERROR_CODE.
 */
package jp.co.pelvalix.equios.job.server.common;

import java.util.Map;

/**
 * Simple Edit独自の例外
 *
 */
public class SimpleEditException extends RuntimeException {

	//メッセージマップ
	private Map<String, String> mMessageMap = null;

	//=====メッセージの引数に渡すためのkey(コマンドごとに値を変えること）===================
	/** クラス名 */
	public static final String KEY_CLASS_NAME = "CLASS_NAME";
	/** メソッド名 */
	public static final String KEY_METHOD_NAME = "METHOD_NAME";
	/** エラーコード */
	public static final String KEY_ERROR_CODE = "ERROR_CODE";
	/** フォーマットファイルの名前(フルパス) */
	public static final String KEY_FORMAT_FILE_NAME = "FORMAT_FILE_NAME";
	/** 定義ファイルの名前 */
	public static final String KEY_DEFINITION_FILE_NAME = "DEFINITION_FILE_NAME";
	/** スクリプトファイルの名前 */
	public static final String KEY_SCRIPT_FILE_NAME = "SCRIPT_FILE_NAME";
	/** ログファイルの名前 */
	public static final String KEY_LOG_FILE_NAME = "LOG_FILE_NAME";
	/** JOB名 */
	public static final String KEY_JOBNAME = "JOB_NAME";
	/** JOB ID */
	public static final String KEY_JOBID = "JOB_ID";
	/** セクション名 */
	public static final String KEY_SECTION_NAME = "SECTION_NAME";
	/** リネーム名 */
	public static final String KEY_RENAME_FILE = "RENAME_FILE_NAME";
	/** 入力ファイルのフルパス(ファイル or ディレクトリ) */
	public static final String KEY_TARGET_FILE = "TARGET_FILE";
	/** SmartJobGateXMLのフルパス */
	public static final String KEY_SMART_JOB_GATE_FILE = "SMART_JOB_GATE_FILE";
	/** 追加するメッセージ */
	public static final String KEY_MESSAGE = "MESSAGE";

	//=====エラーコードの定数値(コマンドごとに値を変えること）===================
	// 想定外のエラー
	/** 想定外のエラー */
	public static final String KEY_UNEXPECTED_ERRPR = "9999";
	//■Formatエラー
	//・コマンドファイルエラー
	/** フォーマットファイル不正エラー(コマンドファイルSimpleEditCommand.format不正) */
	public static final String FILE_FORMAT_DESCRIBE_ERROR = "1010";
	/** フォーマットファイル不正エラー(コマンドの置換文字列不正) */
	public static final String FILE_FORMAT_COMMAND_DESCRIBE_ERROR = "1011";
	/** フォーマットファイル不正エラー(命令を複数定義できる箇所に複数定義されている) */
	public static final String FILE_FORMAT_MULTI_DEFINITION_ERROR = "1012";
	/** フォーマットファイル不正エラー(命令の複数定義できる箇所に命令が定義されていない) */
	public static final String FILE_FORMAT_NOT_FOUND_MULTI_DEFINITION_ERROR = "1013";
	/** フォーマットファイル不正エラー(命令を設定できる箇所以外に命令が定義されている) */
	public static final String FILE_FORMAT_SINGLE_DEFINITION_ERROR = "1014";
	//■定義ファイルエラー
	/** 定義ファイルの記述エラー */
	public static final String DEFINITION_FILE_DESCRIBE_ERROR = "1020";
	/** 定義ファイルのコマンド名不正エラー */
	public static final String NOT_FOUND_COMMAND_NAME_ERROR = "1021";
	//■置換定義・セクション置換定義・Attr置換定義の整合性チェックエラー
	/** 整合性エラー */
	public static final String INTEGRITY_CHECK_ERROR = "1030";
	/** 置換文字列の属性不存在エラー */
	public static final String NOT_EXIST_ATTRIBUTE_ERROR = "1031";
	/** 置換文字列の属性未設定エラー */
	public static final String NOT_FOUND_ATTRIBUTE_ERROR = "1032";
	/** 置換文字列の属性個数エラー */
	public static final String NOT_MULTI_ATTRIBUTE_ERROR = "1033";
	/** 置換文字列の属性個数エラー */
	public static final String NOT_SINGLE_ATTRIBUTE_ERROR = "1034";
	//■スクリプト実行エラー
	/** スクリプト実行エラー */
	public static final String EXECUTE_SCRIPT_ERROR = "1040";
	//■ログファイルエラー
	/** ログファイル出力エラー */
	public static final String LOGFILE_WARNING = "1050";
	//■JOB作成エラー
	/** JOB作成エラー */
	public static final String KEY_CREATE_JOB_ERROR = "1060";
	//■パイプ機能
	/** パイプ:セクション設定エラー */
	public static final String KEY_SECTION_SETTING_ERROR = "1070";
	//■リネーム機能
	/** リネームエラー */
	public static final String KEY_RENAME_ERROR = "1080";
	//■アサイン機能
	/** アサインエラー */
	public static final String KEY_REGISTER_ERROR = "1090";
	/** アサイン警告エラー */
	public static final String KEY_REGISTER_ASSIGN_WARNING = "1091";
	/** アサイン警告エラー(アサイン後のスクリプト実行エラー) */
	public static final String KEY_REGISTER_ASSIGN_SETTING_WARNING = "1092";
	//■Smart Job Gate機能
	/** Smart Job Gateエラー */
	public static final String KEY_SMART_JOB_GATE_ERROR = "1100";
	//■アンセクション
	/** アンセクションエラー */
	public static final String KEY_DELETE_JOB_ERROR = "1110";

	/**
	 * <p>
	 * SimpleEditExceptionを生成する。
	 * </p>
	 *
	 * @param messageMap エラーメッセージ情報マップ
	 */
	public SimpleEditException(Map<String, String> messageMap) {
		// Keeps the caller's map by reference, with no copy and no null check. No message is
		// passed to the superclass, so getMessage() returns null and every detail lives only in
		// this map.
		mMessageMap = messageMap;
	}

	/**
	 * メッセージデータを返します.
	 *
	 * @return メッセージデータ
	 */
	public Map<String, String> getMessagedata() {
		// Returns the same map instance that was given to the constructor, so a change made by any
		// holder is seen by all of them. It is null when the exception was built with null.
		return mMessageMap;
	}
}
