/*
 * Holds the five attributes of a ShapeInfo XML element and converts them to and from strings by
 * attribute name. The attributes are an int type, a double border line width, a boolean flag for
 * the center line, and the center line's double width and height. Loading goes through
 * setAttribute, one attribute string at a time. Saving goes through makeTextChildNode, which
 * writes to a save visitor, or makeTextDocument, which returns a string. Both pass the five names
 * to the inherited helper in the same fixed order and close the tag with no child content.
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
 * 形状情報
 * </pre>
 *
 */
public class ShapeInfo extends XMLEntity {

	/** 形状情報のノード名定義 */
	public static final String NODE_SHAPEINFO = "ShapeInfo";
	/** タイプ の属性名称 */
	public static final String ATT_TYPE = "Type";
	/** 枠線幅 の属性名称 */
	public static final String ATT_BORDERLINEWIDTH = "BorderLineWidth";
	/** 中心線 の属性名称 */
	public static final String ATT_USECENTERLINE = "UseCenterLine";
	/** 中心線の線幅 の属性名称 */
	public static final String ATT_CENTERLINEWIDTH = "CenterLineWidth";
	/** 中心線の線高さ の属性名称 */
	public static final String ATT_CENTERLINEHEIGHT = "CenterLineHeight";

	/** タイプ */
	private int mType = 0;
	
	/** 枠線幅 */
	private double mBorderLineWidth = 0;
	
	/** 中心線 */
	private boolean mUseCenterLine = false;
	
	/** 中心線の線幅 */
	private double mCenterLineWidth = 0;
	
	/** 中心線の線高さ */
	private double mCenterLineHeight = 0;
	
	public ShapeInfo() {
		super(NODE_SHAPEINFO, "");
	}
	
	/**
	 * The superclass copies its own state, then copy transfers the five primitive fields.
	 * Afterwards, setting a field on either instance leaves the other unchanged.
	 */
	public ShapeInfo(ShapeInfo info) {
		super(info);
		copy(info);
	}

	/**
	 * Every field declared below is copied here, so a field added to the class must also be added
	 * to this method or copies will keep its default.
	 */
	private void copy(ShapeInfo info) {
		
		mType = info.mType;
		mBorderLineWidth = info.mBorderLineWidth;
		mUseCenterLine = info.mUseCenterLine;
		mCenterLineWidth = info.mCenterLineWidth;
		mCenterLineHeight = info.mCenterLineHeight;
	}
	
	/**
	 * Always returns false, because ShapeInfo has no child elements to accept.
	 */
	@Override
	public boolean setChildNode(Element el) throws ServiceException {
		// 子要素なし
		return false;
	}

	/**
	 * Leaves all five fields as they are; it performs no reset.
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
	 * 枠線幅を取得する
	 * </pre>
	 * 
	 * @return
	 * double 枠線幅
	 */
	public double getAttBorderLineWidth() {
		return mBorderLineWidth;
	}

	/**
	 * 
	 * <pre>
	 * 中心線を取得する
	 * </pre>
	 * 
	 * @return
	 * boolean 中心線
	 */
	public boolean getAttUseCenterLine() {
		return mUseCenterLine;
	}

	/**
	 * 
	 * <pre>
	 * 中心線の線幅を取得する
	 * </pre>
	 * 
	 * @return
	 * double 中心線の線幅
	 */
	public double getAttCenterLineWidth() {
		return mCenterLineWidth;
	}

	/**
	 * 
	 * <pre>
	 * 中心線の線高さを取得する
	 * </pre>
	 * 
	 * @return
	 * double 中心線の線高さ
	 */
	public double getAttCenterLineHeight() {
		return mCenterLineHeight;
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
	 * 枠線幅を設定する。
	 * </pre>
	 * 
	 * @param borderlinewidth
	 * 設定値
	 */
	public void setAttBorderLineWidth(double borderlinewidth) {
		mBorderLineWidth = borderlinewidth;
	}

	/**
	 * 
	 * <pre>
	 * 中心線を設定する。
	 * </pre>
	 * 
	 * @param usecenterline
	 * 設定値
	 */
	public void setAttUseCenterLine(boolean usecenterline) {
		mUseCenterLine = usecenterline;
	}

	/**
	 * 
	 * <pre>
	 * 中心線の線幅を設定する。
	 * </pre>
	 * 
	 * @param centerlinewidth
	 * 設定値
	 */
	public void setAttCenterLineWidth(double centerlinewidth) {
		mCenterLineWidth = centerlinewidth;
	}

	/**
	 * 
	 * <pre>
	 * 中心線の線高さを設定する。
	 * </pre>
	 * 
	 * @param centerlineheight
	 * 設定値
	 */
	public void setAttCenterLineHeight(double centerlineheight) {
		mCenterLineHeight = centerlineheight;
	}

	/**
	 * Booleans render as "true" or "false", which setAttribute reads back unchanged. Doubles use
	 * Java's double text, so a width of 0.5 gives "0.5". Unknown names give null, and a null name
	 * throws from equals.
	 */
	@Override
	public String getAttribute(String name) {
		if (name.equals(ATT_TYPE)) {
			return ("" + mType);
		}
		else if (name.equals(ATT_BORDERLINEWIDTH)) {
			return ("" + mBorderLineWidth);
		}
		else if (name.equals(ATT_USECENTERLINE)) {
			return ("" + mUseCenterLine);
		}
		else if (name.equals(ATT_CENTERLINEWIDTH)) {
			return ("" + mCenterLineWidth);
		}
		else if (name.equals(ATT_CENTERLINEHEIGHT)) {
			return ("" + mCenterLineHeight);
		}
		return null;
	}
	
	/**
	 * Unknown names are ignored. For UseCenterLine, Boolean.valueOf returns true only for "true"
	 * in any letter case, so "1", "yes" or null all give false. Malformed numeric text throws
	 * NumberFormatException out of this method.
	 */
	@Override
	public void setAttribute(String name, String value) throws ServiceException {
		if (name.equals(ATT_TYPE)) {
			setAttType(Integer.parseInt(value));
		}
		else if (name.equals(ATT_BORDERLINEWIDTH)) {
			setAttBorderLineWidth(Double.parseDouble(value));
		}
		else if (name.equals(ATT_USECENTERLINE)) {
			setAttUseCenterLine(Boolean.valueOf(value));
		}
		else if (name.equals(ATT_CENTERLINEWIDTH)) {
			setAttCenterLineWidth(Double.parseDouble(value));
		}
		else if (name.equals(ATT_CENTERLINEHEIGHT)) {
			setAttCenterLineHeight(Double.parseDouble(value));
		}
	}
	
	/**
	 * A null visitor is skipped silently. Any other IImpositionDocumentSaveVisitor implementation
	 * fails the cast to ImpDocSaveVisitor with ClassCastException.
	 */
	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		 if(null == visitor){
			 return;
		 }
		 
		ImpDocSaveVisitor visitor2 = (ImpDocSaveVisitor)visitor;
		
		String insideStr ="";
		
		StringBuffer attBuffer = new StringBuffer();
		
		// The tag name and the attribute text are appended as separate pieces. The attributes are
		// collected in attBuffer first and only then written out, so the visitor receives them in
		// one piece after the tag name.
		visitor2.appentXmlString(("<" + NODE_SHAPEINFO));
		
		// 属性
		makeTextDocument(attBuffer, ATT_TYPE);
		makeTextDocument(attBuffer, ATT_BORDERLINEWIDTH);
		makeTextDocument(attBuffer, ATT_USECENTERLINE);
		makeTextDocument(attBuffer, ATT_CENTERLINEWIDTH);
		makeTextDocument(attBuffer, ATT_CENTERLINEHEIGHT);
		
		insideStr += attBuffer;
		
		visitor2.appentXmlString((insideStr));
		
		visitor2.appentXmlString((">\n"));
				
				
		// The close tag is written immediately after ">\n", so no child content appears inside the
		// element.
		visitor2.appentXmlString(("</" + NODE_SHAPEINFO + ">\n"));
	}

	/**
	 * Produces the same element text as makeTextChildNode, with attributes in the same order,
	 * returned as a string instead of being appended to a visitor.
	 */
	@Override
	public String makeTextDocument() throws ServiceException {
		StringBuffer buff = new StringBuffer();
		String str;
		
		// 開始タグ
		str = "<" + NODE_SHAPEINFO;
		buff.append(str);
		
		// 属性
		makeTextDocument(buff, ATT_TYPE);
		makeTextDocument(buff, ATT_BORDERLINEWIDTH);
		makeTextDocument(buff, ATT_USECENTERLINE);
		makeTextDocument(buff, ATT_CENTERLINEWIDTH);
		makeTextDocument(buff, ATT_CENTERLINEHEIGHT);
		buff.append(">\n");
		
		// 終了タグ
		str = "</" + NODE_SHAPEINFO + ">\n";
		buff.append(str);

		return buff.toString();
	}
	

}
