package jp.co.pelvalix.equios.form.jmfrw.part;

/**
 * プロトコル処理のQueue系コマンドのエラーコードを表すクラスです。<br>
 * Queue系以外のエラーコードに関してはJMFUtilityを参照してください。
 *
 */
public final class ServerErrorReason{

	/**
	 * 社内用内部エラー
	 */
	public static final String INTERNAL_ERROR = "-1";

	/**
	 * 社内用Queueパラメータエラー
	 */
	public static final String PARAMETER_ERROR = "-2";

	/**
	 * 社内用PDF処理エラー(Queue専用)
	 */
	public static final String PROCESSING_PDF_ERROR = "1";

	/**
	 * 社内用ロックエラー(Queue専用)
	 */
	public static final String LOCK_ERROR = "2";

	/**
	 * 社内用面付処理エラー(Queue専用)
	 */
	public static final String IMPOSITION_ERROR = "3";

	/**
	 * 社内用同一IDのJOB有り(Queue専用)
	 */
	public static final String EXISTS_SAME_JOB_ID = "4";

	/**
	 * 社内用進捗情報が処理中(Queue専用)
	 */
	public static final String EXISTS_ACTIVE_PROGRESS = "5";

	/**
	 * 社内用入力ファイルが存在しない(Queue専用)
	 */
	public static final String NOT_EXISTS_INPUT_FILE = "6";

	/**
	 * 社内用入力ファイルが既に最適化済み(Queue専用)
	 */
	public static final String ALREASDY_EXECUTE_OPTIMIZE = "7";

	/**
	 * 社内用進捗情報更新エラー(Queue専用)
	 */
	public static final String FAILED_UPDATE_PROGRESS = "8";

	/**
	 * 社内用ファイル移動エラー(Queue専用)
	 */
	public static final String FAILED_MOVE_FILE = "9";

	/**
	 * 社内用ITM配置エラー
	 */
	public static final String FAILED_BACKUP_COPY = "20";

	/**
	 * 社内用ITM最適化エラー
	 */
	public static final String FAILED_BACKUP_OPTIMIZE = "21";

	/**
	 * 社内用ITM容量エラー
	 */
	public static final String FAILED_BACKUP_CAPACITY = "22";

	/**
	 * 既にバックアップJobフォルダーが存在します
	 */
	public static final String ALREADY_BACKUP_JOB_FOLDER = "23";

	/**
	 * 社内用バックアップ圧縮処理エラー
	 */
	public static final String FAILED_BACKUP_PACKING = "24";

	/**
	 * 社内用バックアップ処理エラー
	 */
	public static final String FAILED_BACKUP = "25";

	/**
	 * バックアップJobフォルダーの容量を超えています。ジョブのバックアップはキャンセルされました。
	 */
	public static final String FAILED_BACKUP_CAPACITY_OVER = "26";

	/**
	 * 社内用バックアップ処理中エラー
	 */
	public static final String FAILED_BACKUP_BEING_PROCESSED = "27";

	/**
	 * 社内用バックアップJOBエラー
	 */
	public static final String FAILED_BACKUP_JOB_ERROR = "28";

	/**
	 * 社内用ITM配置エラー
	 */
	public static final String FAILED_RESTORE_JOB_COPY = "30";

	/**
	 * 社内用解凍処理エラー
	 */
	public static final String FAILED_RESTORE_JOB_UNPACKING = "31";

	/**
	 * 社内用同じJOB存在チェックエラー
	 */
	public static final String FAILED_RESTORE_JOB_EXISTS = "32";

	/**
	 * 社内用Queue情報同期エラー
	 */
	public static final String FAILED_RESTORE_JOB_SYNCHRO = "33";

	/**
	 * 社内用JOBリストアエラー
	 */
	public static final String FAILED_RESTORE_JOB_ERROR = "34";

	/**
	 * 社内用Job Template取得エラー(JDF)
	 */
	public static final String FAILED_READ_JOB_TEMPLATE = "40";

	/**
	 * 社内用セクションがテンプレート上に存在しない(JDF)
	 */
	public static final String NO_SECTION_IN_TEMPLATE = "41";

	/**
	 * 社内用Legacy Job取得エラー(JDF)
	 */
	public static final String FAILED_READ_LEGACY_JOB = "42";

	/**
	 * 社内用綴じ方向エラー(綴じ方向が一致していない)　(JDF)
	 */
	public static final String MISMATCH_BINDING_DIRECTION = "43";

	/**
	 * 社内用綴じ方向エラー(Sectionで綴じ方向が混在)　(JDF)
	 */
	public static final String MIXED_BINDING_DIRECTION = "44";

	/**
	 * 社内用面付要求対象ページが無い(Sectionが存在しない)　(JDF)
	 */
	public static final String NO_IMPOSITION_INSECTION = "45";

	/**
	 * 社内用印刷処理方式エラー(Section間で方式に差異がある)(JDF)
	 */
	public static final String DIFFERENT_PRINTING_STYLE = "46";

	/**
	 * 社内用印刷処理方式エラー(Section内で方式が異なるページが混在)(JDF)
	 */
	public static final String MIXED_PRINTING_STYLE = "47";

	/**
	 * coloroptimaのバージョンがtd300未満なので実行出来ない(面付スキーマ)(JMFのみ)
	 */
	public static final String IMPSCHEME_LESSTHAN_TF300 = "10001";

	/**
	 * Auto Divide Ticket是正エラー(HF Mig)
	 */
	public static final String FAILED_HFMIG_DIVIEDTICKET_ERROR = "100";

	/**
	 * JobTicket/ResourcePool更新エラー(HF Mig)
	 */
	public static final String FAILED_HFMIG_UPDATEINPUT_ERROR = "101";

	/**
	 * Auto Divide Section是正エラー(HF Mig)
	 */
	public static final String FAILED_HFMIG_UPDATESECTION_ERROR = "102";

	/**
	 * HF Mig非対応JobTicket(HF Mig)
	 */
	public static final String FAILED_HFMIG_NOTSUPPORT_ERROR = "103";

	/**
	 * 変換エラー(HF Mig)
	 */
	public static final String FAILED_HFMIG_CONVERT_ERROR = "104";

	/**
	 * 種JobTemplate取得エラー(HF Mig)
	 */
	public static final String FAILED_HFMIG_SEEDJOBTEMPLATE_ERROR = "105";
}
