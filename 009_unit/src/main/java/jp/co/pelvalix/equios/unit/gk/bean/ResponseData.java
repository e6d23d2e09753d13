/*
 * Response bean with sender, type, status, temporary and target paths, update types, error
 * reasons, search logs, locked user IDs and a failed path, each behind a plain getter and setter
 * pair; nothing is computed or checked, and arrays pass by reference.
 */
package jp.co.pelvalix.equios.unit.gk.bean;

import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;

/**
 * レスポンスデータ。<BR>
 * 値セットでコンストラクタを用意するか変数へset()を使ってセットする
 *
 */
public class ResponseData {
	
		/** 送信元ID */
		private String m_SendID = null;
	 	/** 送信元IP */
		private String m_SendIP = null;
	 	/** 処理タイプ */
		private String m_Type = null;
	 	/** 一時パス */
		private String[] m_TmpPath = null;;
		/** ステータス */
		private String m_Status = null;
		/** リクエスト受信時の処理対象パスIDセット */
		private String[] m_TargetPath = null;
		/** 更新タイプ */
		private String[] m_UpdateType = null;
		/** エラー時メッセージ */
		private String[] m_Reason = null;
		/**
		 * 検索ログ情報
		 */
		private RlxLog[] m_SearchLog = null;
		/**
		 * ロック中ユーザーID
		 */
		private String[] m_LockedUser = null;
		
		/**
		 * アップデート処理が失敗したパスを保持
		 */
		private String mFailedTarget = null;

		public String[] getM_Reason() {
			return m_Reason;
		}
		public void setM_Reason(String[] m_Reason) {
			this.m_Reason = m_Reason;
		}
		public String getM_SendID() {
			return m_SendID;
		}
		public void setM_SendID(String m_SendID) {
			this.m_SendID = m_SendID;
		}
		public String getM_SendIP() {
			return m_SendIP;
		}
		public void setM_SendIP(String m_SendIP) {
			this.m_SendIP = m_SendIP;
		}
		public String getM_Status() {
			return m_Status;
		}
		public void setM_Status(String m_Status) {
			this.m_Status = m_Status;
		}
		/**
		 * Stays null until set; this class does not fill it from any request by itself.
		 */
		public String[] getM_TargetPath() {
			return m_TargetPath;
		}
		public void setM_TargetPath(String[] m_TargetPath) {
			this.m_TargetPath = m_TargetPath;
		}
		public String[] getM_TmpPath() {
			return m_TmpPath;
		}
		public void setM_TmpPath(String[] m_TmpPath) {
			this.m_TmpPath = m_TmpPath;
		}
		public String getM_Type() {
			return m_Type;
		}
		public void setM_Type(String m_Type) {
			this.m_Type = m_Type;
		}
		public String[] getM_UpdateType() {
			return m_UpdateType;
		}
		public void setM_UpdateType(String[] m_UpdateType) {
			this.m_UpdateType = m_UpdateType;
		}
		/**
		 * Returns the stored array itself, so callers can change its elements.
		 */
		public RlxLog[] getM_SearchLog() {
			return this.m_SearchLog;
		}
		public void setM_SearchLog(RlxLog[] m_SearchLog) {
			this.m_SearchLog = m_SearchLog;
		}
		
		/**
		 * ロック中ユーザーIDのリスト
		 * @return m_LockedUser
		 */
		public String[] getM_LockedUserID() {
			return this.m_LockedUser;
		}

		public void setM_LockedUserID(String[] m_LockedUser) {
			this.m_LockedUser = m_LockedUser;
		}
		
		/**
		 * Holds one path as a single string, unlike the array-valued path fields, and stays null
		 * until setFailedTarget is called.
		 */
		public String getFailedTarget() {
			return this.mFailedTarget;
		}
		
		public void setFailedTarget(String mFailedTarget) {
			this.mFailedTarget = mFailedTarget;
		}
}
