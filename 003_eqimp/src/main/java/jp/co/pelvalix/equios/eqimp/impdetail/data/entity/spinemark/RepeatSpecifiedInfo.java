/*
 * Holds the three attributes of a RepeatSpecifiedInfo XML element: an int type, a double range and
 * an int fold count. It converts them to and from strings by attribute name. Loading sets values
 * through setAttribute from the element's attribute strings. Saving goes through makeTextChildNode
 * or makeTextDocument, which both hand the attribute names to the inherited makeTextDocument
 * helper in the order Type, Range, FoldNum and wrap the result in an open and close tag pair with
 * nothing between them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 
 * <pre>
 * 反復指定情報
 * </pre>
 *
 */
public class RepeatSpecifiedInfo extends XMLEntity {

	/** 反復指定情報のノード名定義 */
	public static final String NODE_REPEATSPECIFIEDINFO = "RepeatSpecifiedInfo";
	/** タイプ の属性名称 */
	public static final String ATT_TYPE = "Type";
	/** 間隔 の属性名称 */
	public static final String ATT_RANGE = "Range";
	/** 折数 の属性名称 */
	public static final String ATT_FOLDNUM = "FoldNum";

	/** タイプ */
	private int mType = 0;
	
	/** 間隔 */
	private double mRange = 0;
	
	/** 折数 */
	private int mFoldNum = 0;
	
	public RepeatSpecifiedInfo() {
		super(NODE_REPEATSPECIFIEDINFO, "");
	}
	
	/**
	 * The superclass copies its own state first, then copy transfers the three fields. Because
	 * they are primitives, later changes to one instance's fields do not reach the other.
	 */
	public RepeatSpecifiedInfo(RepeatSpecifiedInfo info) {
		super(info);
		copy(info);
	}

	private void copy(RepeatSpecifiedInfo info) {
		
		mType = info.mType;
		mRange = info.mRange;
		mFoldNum = info.mFoldNum;
	}
	
	/**
	 * Returns false for every element, since this node takes no child elements.
	 */
	@Override
	public boolean setChildNode(Element el) throws ServiceException {
		// 子要素なし
		return false;
	}

	/**
	 * Does nothing, so the three fields keep their current values rather than returning to zero.
	 */
	@Override
	public void clear() {

	}
	
	/**
	 * 
	 * <pre>
	 * タイプを取得する
	 * </pre>
	 * 
	 * @return
	 * int タイプ
	 */
	public int getAttType() {
		return mType;
	}

	/**
	 * 
	 * <pre>
	 * 間隔を取得する
	 * </pre>
	 * 
	 * @return
	 * double 間隔
	 */
	public double getAttRange() {
		return mRange;
	}

	/**
	 * 
	 * <pre>
	 * 折数を取得する
	 * </pre>
	 * 
	 * @return
	 * int 折数
	 */
	public int getAttFoldNum() {
		return mFoldNum;
	}

	/**
	 * 
	 * <pre>
	 * タイプを設定する。
	 * </pre>
	 * 
	 * @param type
	 * 設定値
	 */
	public void setAttType(int type) {
		mType = type;
	}

	/**
	 * 
	 * <pre>
	 * 間隔を設定する。
	 * </pre>
	 * 
	 * @param range
	 * 設定値
	 */
	public void setAttRange(double range) {
		mRange = range;
	}

	/**
	 * 
	 * <pre>
	 * 折数を設定する。
	 * </pre>
	 * 
	 * @param foldNum
	 * 設定値
	 */
	public void setAttFoldNum(int foldNum) {
		mFoldNum = foldNum;
	}

	/**
	 * A name other than the three constants returns null, and a null name throws from equals.
	 * Range is rendered as a double, so 2.5 gives "2.5" and the default gives "0.0".
	 */
	@Override
	public String getAttribute(String name) {
		if (name.equals(ATT_TYPE)) {
			return ("" + mType);
		}
		else if (name.equals(ATT_RANGE)) {
			return ("" + mRange);
		}
		else if (name.equals(ATT_FOLDNUM)) {
			return ("" + mFoldNum);
		}
		return null;
	}
	
	/**
	 * Unknown names are ignored. Type and FoldNum need integer text and Range needs decimal text,
	 * otherwise parsing throws the unchecked NumberFormatException rather than ServiceException.
	 */
	@Override
	public void setAttribute(String name, String value) throws ServiceException {
		if (name.equals(ATT_TYPE)) {
			setAttType(Integer.parseInt(value));
		}
		else if (name.equals(ATT_RANGE)) {
			setAttRange(Double.parseDouble(value));
		}
		else if (name.equals(ATT_FOLDNUM)) {
			setAttFoldNum(Integer.parseInt(value));
		}
	}
	
	/**
	 * A null visitor produces no output. A visitor that is not an ImpDocSaveVisitor makes the cast
	 * throw ClassCastException.
	 */
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		 if(null == visitor){
			 return;
		 }
		 
		ImpDocSaveVisitor visitor2 = (ImpDocSaveVisitor)visitor;
		
		String insideStr ="";
		
		StringBuffer attBuffer = new StringBuffer();
		
		visitor2.appentXmlString(("<" + NODE_REPEATSPECIFIEDINFO));
		
		// 属性
		makeTextDocument(attBuffer, ATT_TYPE);
		makeTextDocument(attBuffer, ATT_RANGE);
		makeTextDocument(attBuffer, ATT_FOLDNUM);
		
		insideStr += attBuffer;
		
		visitor2.appentXmlString((insideStr));
		
		visitor2.appentXmlString((">\n"));
				
				
		// The close tag follows straight after ">\n", so the saved element never has content.
		visitor2.appentXmlString(("</" + NODE_REPEATSPECIFIEDINFO + ">\n"));
	}

	/**
	 * Builds the same text as makeTextChildNode, with attributes in the same order, but returns it
	 * as a string instead of writing it to a visitor.
	 */
	@Override
	public String makeTextDocument() throws ServiceException {
		StringBuffer buff = new StringBuffer();
		String str;
		
		// 開始タグ
		str = "<" + NODE_REPEATSPECIFIEDINFO;
		buff.append(str);
		
		// 属性
		makeTextDocument(buff, ATT_TYPE);
		makeTextDocument(buff, ATT_RANGE);
		makeTextDocument(buff, ATT_FOLDNUM);
		buff.append(">\n");
		
		// 終了タグ
		str = "</" + NODE_REPEATSPECIFIEDINFO + ">\n";
		buff.append(str);

		return buff.toString();
	}
	

}
