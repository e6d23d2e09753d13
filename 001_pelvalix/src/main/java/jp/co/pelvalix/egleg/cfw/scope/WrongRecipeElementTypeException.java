/*
 * Unchecked exception that carries only a message, so methods can throw it without declaring it.
 */
package jp.co.pelvalix.egleg.cfw.scope;

/**
 * レシピの要素が求める種類でない(または求める形の値を持たない)場合の例外
 */
public class WrongRecipeElementTypeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message 内容
	 */
	public WrongRecipeElementTypeException(String message) {
		super(message);
	}
}
