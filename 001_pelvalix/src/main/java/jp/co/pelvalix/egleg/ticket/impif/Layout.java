package jp.co.pelvalix.egleg.ticket.impif;

/**
 * 面付の配置(JDF の Layout リソース)
 */
public interface Layout {

	/** @return 折丁の数 */
	int getSignatureNum();

	/**
	 * @param index 位置
	 * @return 折丁
	 */
	Signature getSignature(int index);
}
