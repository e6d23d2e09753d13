package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

/**
 * GKに関する定数を保持するIF。
 */
public interface GKConstantIF {
	/**
	 * GKの処理結果状態(失敗)
	 *
	 */
	public static final String GKCONST_FAILED = "Failed";

	/**
	 * GKのロック状態更新通知種別(Unlock)
	 *
	 */
	public static final String GKCONST_TYPE_UNLOCK = "Unlock";

	/**
	 * GKの状態更新通知種別(Update)
	 *
	 */
	public static final String GKCONST_TYPE_UPDATE = "Update";
	/**
	 * GKの状態更新通知種別(Force Update Append)
	 */
	public static final String GKCONST_TYPE_FORCE_UPDATE_APPEND = "Force_Append";
	/**
	 * GKの状態更新通知種別(UpdateOverwrite)
	 */
	public static final String GKCONST_TYPE_UPDATE_OVERWRITE = "Overwrite";
	/**
	 * GKの状態更新通知種別(UpdateRemove)
	 */
	public static final String GKCONST_TYPE_UPDATE_REMOVE = "Remove";
	/**
	 * GKの通信種別(事象通知)
	 */
	public static final String GKCONST_TYPE_EVENT_PUBLISH = "event";
	/**
	 * GKの事象種別(セクション情報更新通知)
	 */
	public static final String GKCONST_EVENT_UPDATE_SECTION_STATUS = "update_section_status";
	/**
	 * GKの事象種別(ファイル送信通知)
	 */
	public static final String GKCONST_EVENT_FILE_REGSTRATION = "file_regstration";
	/**
	 * GKの事象種別(研磨完了通知)
	 */
	public static final String GKCONST_EVENT_POLISHED_COMPLETED = "polished_completed";
	/**
	 * GKのロック状態更新通知種別(Lock)
	 *
	 */
	public static final String GKCONST_TYPE_LOCK = "Lock";

	/**
	 * GKのイベント削除通信種別(eventRemove)
	 */
	public static final String GKCONST_TYPE_EVENT_REMOVE_PUBLISH = "eventRemove";
	/**
	 * GKのログ種別(server)
	 *
	 */
	public static final String GKCONST_LOG_TYPE_SERVER = "server";
	/**
	 * GKの状態更新通知種別(Update_SurfaceData)
	 */
	public static final String GKCONST_EVENT_UPFATE_SURFACELIST_STATUS = "update_surfacelist_status";
	/**
	 * モデル連携を通知するためのイベント
	 */
	public static final String GKCONST_EVENT_SYNCHRONAIZE_MODEL = "synchronize";

	/**
	 * オプショナルジョブリスト連携を通知するためのイベント対象
	 */
	public static final String GKCONST_EVENT_TARGET_OPTIONAL_JOB_LIST = "optionaljoblist.xml";

}
