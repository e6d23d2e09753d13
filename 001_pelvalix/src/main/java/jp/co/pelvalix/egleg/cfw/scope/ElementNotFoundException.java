/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package jp.co.pelvalix.egleg.cfw.scope;

/**
 * レシピに求める要素がない場合の例外
 */
public class ElementNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message 内容
	 */
	public ElementNotFoundException(String message) {
		super(message);
	}
}
