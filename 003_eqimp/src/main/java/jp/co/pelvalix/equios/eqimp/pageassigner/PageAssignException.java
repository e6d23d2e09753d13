/*
 * Checked exception for page assignment, with or without a message.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

/***
 * ページ割付で生じた例外
 */
public class PageAssignException extends Exception{
	public PageAssignException(){ super(); }
	public PageAssignException(String str){ super(str); }
}
