/*
 * Declares a resource whose pageData children are returned as generic element wrappers.
 */
package jp.co.pelvalix.equios.form.jdfEx;

public interface IFJdfPageListEx extends IFJdfResourceEx {
	
	public IFJdfElementEx[] getPageDataChildElement();
}
