package jp.co.pelvalix.egleg.coreutil;

/**
 * 接続先サーバの情報へのアクセス
 */
public interface ServerInfoAccessor {

	/** @return 基本設定 */
	CoreBase getCoreBase();

	/** @return ライセンス情報へのアクセス */
	CoreRapiAccessor getCoreRapiAccessor();

	/** @return 既定チケットへのアクセス */
	DefTicketAccessor getDefTicketAccessor();

	/** @return サーバのアドレス */
	String getHostAddress();

	/** @return サーバのホスト名 */
	String getHostName();

	/** @return ジョブ管理の設定へのアクセス */
	JobMngConfigAccessor getJobMngConfigAccessor();

	/** @return オプションファイルへのアクセス */
	OptionalFileAccessor getOptionalFileAccessor();
}
