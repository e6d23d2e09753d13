/*
 * Abstract XML entity for a layout node with no state of its own. Its constructors only forward to
 * XMLEntity, and every method here does nothing or returns false or null, so subclasses supply the
 * behaviour.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * FWLayout<br>
 *
 */
public abstract class FWLayout extends XMLEntity implements IFWLayout{

	// ************************************************
	// 定数定義
	// ************************************************
	public static final String NODE_FWLAYOUT = "FWLayout";

	// ************************************************
	// コンストラクタ
	// ************************************************
	/**
	 * コンストラクタ
	 */
	public FWLayout() {
		// The public constructor fixes the node name to FWLayout, with an empty second argument.
		super(NODE_FWLAYOUT, "");
	}
	
	/**
	 * コンストラクタ
	 */
	protected FWLayout(String docID, String name) {
		super(docID, name);
	}

	/**
	 * コンストラクタ
	 */
	protected FWLayout(FWLayout fwLayout) {
		super(fwLayout);
	}
	
	/**
	 * @see IXMLEntity#clear()
	 */
	public void clear() {
	}
	
	/**
	 * @see XMLEntity#setAttribute(String, String)
	 */
	public void setAttribute(String att, String value) {
	}
	
	/**
	 * 子ノードを設定します。<br>
	 *
	 * @return 常にfalse
	 */
	public boolean setChildNode(Element element) throws ServiceException {
		// Every element is refused with false; a subclass that accepts child nodes must override
		// this.
		return false;
	}
	
	/**
	 * @see XMLEntity#getAttribute(String)
	 */
	public String getAttribute(String att) {
		return null;
	}
	
	/**
	 * @see XMLEntity#makeTextDocument()
	 */
	public String makeTextDocument() throws ServiceException {
		return null;
	}
	
	/**
	 * 付属を用紙折り領域上に配置<br>
	 */
	public void moveAccessoryOnFoldLayoutArea() {
	}
}
