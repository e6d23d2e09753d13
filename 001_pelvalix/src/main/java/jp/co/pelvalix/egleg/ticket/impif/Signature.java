package jp.co.pelvalix.egleg.ticket.impif;

/**
 * 折丁(Layout の Signature 要素)
 */
public interface Signature {

	/** @return シートの数 */
	int getSheetNum();

	/**
	 * @param index 位置
	 * @return シート
	 */
	Sheet getSheet(int index);
}
