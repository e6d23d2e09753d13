package jp.co.pelvalix.egleg.coreutil;

/**
 * 情報の更新を知らされるもの。
 */
public interface Accepter {

	/**
	 * @param info 更新の内容
	 */
	public void notify(String info);
}
