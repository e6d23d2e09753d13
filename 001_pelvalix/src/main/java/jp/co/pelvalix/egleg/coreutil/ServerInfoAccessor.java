package jp.co.pelvalix.egleg.coreutil;

/**
 * 接続先サーバの情報へのアクセス
 * <p>
 * getCoreBase、getDefTicketAccessor、getJobMngConfigAccessor、getOptionalFileAccessor は、
 * それらの型(CoreBase など、008_ui の課題で書くもの)ができたときに加えます。
 */
public interface ServerInfoAccessor {

	/** @return ライセンス情報へのアクセス */
	CoreRapiAccessor getCoreRapiAccessor();

	/** @return サーバのアドレス */
	String getHostAddress();

	/** @return サーバのホスト名 */
	String getHostName();
}
