package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.util;

/**
 * このインターフェースは、オブザーバがモデルに対する変更を通知するために使用します。
 */
public interface Observer {

	/**
	 * モデルに対する変更を通知します。
	 */
	boolean update();

}
