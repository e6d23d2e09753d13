package jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore;

/**
 * 面付 JDF の値を変換できなかったことを表す例外
 */
public class Jdf2DsPjtfConvertException extends Exception {

	/**
	 * @param message 詳細メッセージ
	 */
	public Jdf2DsPjtfConvertException(String message) {
		super(message);
	}
}
