package jp.co.pelvalix.equios.unit.gk.constant;

/**
 * GateKeeper用定数クラス
 */
public final class Constant {
	
	/** Url*/
	public static final String URL = "Url";
	
	/** ルートディレクトリ */
	public static final String ROOT_DIR = "RootDir";
	
	/** レスポンス保存先ディレクトリ */
	public static final String RESPONSE_DIR = "ResponseDir";
	
	/** ログファイルパス */
	public static final String LOG_FILE_PATH = "LogFilePath";
	
	/** ロックファイルパス */
	public static final String LOCK_FILE_PATH = "LockFilePath";
	
	/** ディレクトリ削除日数 */
	public static final String DELETE_DAY = "DeleteDay";
	
	/** GKタイプ （ロック） */
	public static final String TYPE_LOCK = "Lock";
	
	/** GKタイプ （ロック延長） */
	public static final String TYPE_LOCK_KEEP = "LockKeep";
	
	/** GKタイプ （アンロック） */
	public static final String TYPE_UNLOCK = "Unlock";
	
	/** GKタイプ （更新） */
	public static final String TYPE_UPDATE = "Update";
	
	/** GKタイプ （共有ロック） */
	public static final String TYPE_SHARING_LOCK = "SharingLock";
	
	/** GKタイプ （共有ロック延長） */
	public static final String TYPE_SHARING_LOCK_KEEP = "SharingLockKeep";
	
	/** GKタイプ （ロック強制解除）*/
	public static final String TYPE_COMPEL_UNLOCK = "CompelUnlock";
	
	/** GKタイプ （更新_上書き）*/
	public static final String TYPE_UPDATE_OVERWRITE = "Overwrite";
	
	/** GKタイプ （更新_追加）*/
	public static final String TYPE_UPDATE_APPEND = "Append";
	
	/** GKタイプ （更新_追加_強制）*/
	public static final String TYPE_FORCE_UPDATE_APPEND = "Force_Append";
	
	/** GKタイプ （更新_削除）*/
	public static final String TYPE_UPDATE_REMOVE = "Remove";
	
	/** GKタイプ （更新_削除_追加）*/
	public static final String TYPE_REMOVE_AND_APPEND = "RemoveAppend";
	
	/** GKタイプ （更新_復元） */
	public static final String TYPE_UPDATE_RESTORE = "Restore";
	
	/** イベント発行要求 */
	public static final String TYPE_EVENT_PUBLISH		= "event";
	
	/** イベント発行要求（削除用）*/
	public static final String TYPE_EVENT_REMOVE_PUBLISH = "eventRemove";
	
	/** GKタイプ （ログ出力） */
	public static final String TYPE_LOGING = "LogWriter";
	
	/** GKタイプ （ログ検索） */
	public static final String TYPE_LOG_SEARCH = "LogSearch";
	
	/** GKタイプ （強制アンロック）*/
	public static final String TYPE_UNLOCK_USER = "UnlockUser";
	
	/** GKタイプ （ロック情報ダンプ）*/
	public static final String TYPE_DUMP_LOCK_INFO = "DumpLockInfo";
	
	/** UTF-8 */
	public static final String UTF_8					= "UTF-8";
	
	/** Succeedの応答文字列 */
	public static final String SUCCEED				= "Succeed";
	
	/** Failedの応答文字列 */
	public static final String FAILED				= "Failed";
	
	/** ログ種別：プロセスログ */
	public static final String LOG_TYPE_PROCESS = "process";
	
	/** ログ種別：サーバーログ */
	public static final String LOG_TYPE_SERVER = "server";
	
	/** ログ種別：ユーザログ（クライアントログ） */
	public static final String LOG_TYPE_CLIENT = "client";
	
	/**	ログ種別：イベントログ */
	public static final String LOG_TYPE_EVENT = "event";
	
	/**	ログ種別：操作ログ */
	public static final String LOG_TYPE_OPERATION = "operation";
	
	/** イベント内容：ファイル登録完了 */
	public static final String EVENT_FILE_REGSTRATION = "file_regstration";
	
	/** イベント内容：推敲完了 */
	public static final String EVENT_POLISHED_COMPLETED = "polished_completed";
	
	/** イベント内容：面付完了 */
	public static final String EVENT_SURFACE_FILLED = "surface_filled";
	
	/** イベント内容：ページの承認 */
	public static final String EVENT_APPROVE_PAGE = "approve_page";
	
	/** イベント内容：プルーフの承認 */
	@Deprecated
	public static final String EVENT_APPROVE_PROOF = "approve_proof";
	
	/** イベント内容：プルーフアウト完了 */
	@Deprecated
	public static final String EVENT_PROOFOUT_COMPLETED = "proofout_completed";
	
	/** イベント内容：進捗更新 */
	public static final String EVENT_UPDATE_PROGRESS_STATUS = "update_progress_status";
	
	/** イベント内容：自動面付結果反映 */
	public static final String EVENT_UPDATE_SURFACELIST_STATUS = "update_surfacelist_status";
	
	/** イベント内容：特定ページ執筆完了 */
	public static final String EVENT_UPDATE_SECTION_STATUS = "update_section_status";
	
	/** イベント内容：特定ページ細かぱら変更 */
	public static final String EVENT_UPDATE_DOCPAGES_PARAM = "update_docpages_param";
	
	/** イベント内容：出力の承認 */
	public static final String EVENT_APPROVE_OUTPUT = "approve_output";
	
	/** イベント内容：出力完了 */
	public static final String EVENT_OUTPUT_COMPLETED = "output_completed";
	
	/** イベント内容：モデル（JobResource）内容（物理データ）の同期 */
	public static final String EVENT_SYNCHRONAIZE_MODEL = "synchronize";
	
	/** 環境パラメータ名：ターゲットリソース名_自動面付OptionalJob一覧（RLD）	*/
	public static final String EVENT_TARGET_OPTIONAL_JOB_LIST = "optionaljoblist.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_進捗管理（RLD）	*/
	public static final String EVENT_TARGET_PROGRESS = "progress.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_オプショナルジョブ進捗管理（RLD）	*/
	public static final String EVENT_TARGET_OPTIONAL_PROGRESS = "optionalprogress.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_オートパイロット（RLD）	*/
	public static final String EVENT_TARGET_AUTO_PILOT = "autopilot.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_ドキュメント一覧（RLD） */
	public static final String EVENT_TARGET_DOC_LIST	= "doclist.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_セクション（RLD） */
	public static final String EVENT_TARGET_SECTION	= "section.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_面付（RLD）*/
	public static final String EVENT_TARGET_SURFACE_LIST = "surfacelist.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_ドキュメントページ（RLD）	*/
	public static final String EVENT_TARGET_DOC_PAGES = "docpages.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_自動面付（RLD）	*/
	public static final String EVENT_TARGET_AUTO_ASSIGN = "autoassign.xml";
	
	/** 環境パラメータ名：ターゲットリソース名_ページオーダーリスト（RLD）	*/
	public static final String EVENT_TARGET_PAGE_ORDER_LIST = "pageorderlist.xml";
	
	// エラーID
	
	/** エラーID Internal Error */
	public static final String ERRORID_INTERNAL_ERROR = "1";
	/** エラーID ファイル処理 */
	public static final String ERRORID_FILE_OPERATION_ERROR = "2";
	/** エラーID 不正なリクエスト */
	public static final String ERRORID_INVALID_REQUEST = "3";
	/** エラーID ロックされていない */
	public static final String ERRORID_NOT_LOCKED = "4";
	/** エラーID 他者のロック解除／コンピュータ名異常 */
	public static final String ERRORID_ALREADY_LOCKED = "5";
	/** エラーID ターゲットファイルが見つからない */
	public static final String ERRORID_TARGET_NOT_FOUND = "6";
	/** エラーID ターゲットファイルがすでに存在している */
	public static final String ERRORID_TARGET_ALREADY_EXIST = "7";
	/** ログ書き込み時のエラー */
	public static final String ERRORID_LOG_WRITE_ERROR = "8";
	/** ログファイルが見つからない */
	public static final String ERRORID_LOGFILE_NOT_FOUND = "9";
	/** ロック情報ダンプ書き込み時のエラー */
	public static final String ERRORID_DUMP_OUTPUT_ERROR = "10";
	
	
	
	/** 排他ロック */
	public static final int LOCK_EXCLUSION = 0;
	
	/** 共有ロック */
	public static final int LOCK_SHARING = 1;
	
	/** 共有ロックで解除対象判断に用いる */
	public static final int LOCK_SHARING_TARGET = 11;

}
