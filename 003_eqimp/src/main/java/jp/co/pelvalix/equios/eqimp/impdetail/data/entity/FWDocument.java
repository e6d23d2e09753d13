/*
 * Abstract XML entity for a document node that adds a document ID. The protected constructors
 * generate mDocID from the prefix EQIMP and the current time in milliseconds. The attribute, child
 * node and text output methods here do nothing or return null or false, leaving real behaviour to
 * subclasses.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.Date;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * ファイルワークドキュメント<br>
 *
 */
public abstract class FWDocument extends XMLEntity implements IFWDocument {

	// ************************************************
	// 定数定義
	// ************************************************
	/** XMLノード名: FWDocument */
	public static final String NODE_FWDOCUMENT = "FWDocument";
	/** XML属性名: DocID */
	public static final String ATT_DOCID = "DocID";
	
	// ドキュメントIDの接頭文字 [EQIMP]+[現在日時（ミリ秒）]
	private static final String DOCID_PREFIX = "EQIMP";
	
	// ************************************************
	// メンバ変数
	// ************************************************
	/** DocID */
	protected String mDocID;

	// ************************************************
	// コンストラクタ
	// ************************************************
	/**
	 * コンストラクタ
	 */
	public FWDocument() {
		// This constructor leaves mDocID null, so getDocID returns null until something assigns
		// it.
		super(NODE_FWDOCUMENT, ""); 
	}
	
	/**
	 * コンストラクタ
	 */
	protected FWDocument(String docID, String name) {
		// docID is handed only to the XMLEntity constructor; mDocID is generated separately.
		super(docID, name);
		// For a clock reading of 1234 ms the ID is EQIMP1234; two documents built within the same
		// millisecond get equal IDs.
		this.mDocID = DOCID_PREFIX + new Date().getTime();  
	}

	/**
	 * コンストラクタ
	 */
	protected FWDocument(FWDocument fwDocument) { 
		super(fwDocument);
		// A copy receives a fresh ID rather than the source's.
		this.mDocID = DOCID_PREFIX + new Date().getTime();  
	}
	
	/**
	 * @see IXMLEntity#clear()
	 */
	public void clear() {
		this.mDocID = null; 
	}
	
	/**
	 * @see IFWDocument#getDocID()
	 */
	public String getDocID() {
		return this.mDocID; 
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
}
