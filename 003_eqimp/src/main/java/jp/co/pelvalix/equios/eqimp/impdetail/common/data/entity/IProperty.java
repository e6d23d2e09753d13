/*
 * Property node contract: its name, attribute elements looked up by name, a root attribute key
 * node, and an editable flag.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * プロパティーノードのインターフェース.
 */
public interface IProperty extends IElement {
	
	IElement getAttributeElement(String attrName);
	
	AttributeKeyNode getRootAttributeKeyNode();
	
	
	/**
	 * プロパティーノード名を取得する。
	 * 
	 * @return プロパティーノード名
	 */
	IElement getName();
	
	/**
	 * 属性が編集可能か.
	 * 
	 */
	boolean isEditable();

}
