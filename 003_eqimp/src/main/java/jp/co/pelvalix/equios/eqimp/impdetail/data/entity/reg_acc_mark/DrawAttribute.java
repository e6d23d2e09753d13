/*
 * Holds the drawing attributes of one mark element as plain fields and converts them between XML
 * text and Java values. When XML is read, setAttribute routes each attribute by name to a String
 * setter that parses it. getAttribute turns each field back into text. makeTextDocument and
 * makeTextChildNode both emit a DrawAttribute element with no content, with its attributes
 * produced by the inherited helper once per name in a fixed order; the first returns the text and
 * the second streams it into a save visitor. Numeric fields start at -1 except the line-end flag
 * at 0, and both colors start as empty Rectangles.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.Rectangle;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * <b>概要        :</b><br>
 * <p>
 *   DrawAttributeクラス
 * </p>
 */
public class DrawAttribute extends XMLEntity {
	
	/*====================================================*/
	/*  XMLノード情報                                             */
	/*====================================================*/
	/** ノード名 */
	public static final String NODE_DRAWATTRIBUTE = "DrawAttribute"; 
	/** 属性:OutputType */
	public static final String ATT_OUTPUTTYPE = "OutputType";
	/** 属性:FillInfo */
	public static final String ATT_FILLINFO = "FillInfo"; 
	/** 属性:Layer */
	public static final String ATT_LAYER = "Layer"; 
	/** 属性:IsClosed */
	public static final String ATT_ISCLOSED = "IsClosed"; 
	/** 属性:IsLineEnd */
	public static final String ATT_ISLINEEND = "IsLineEnd"; 
	/** 属性:IsFill */
	public static final String ATT_ISFILL = "IsFill"; 
	/** 属性:DrawDirection */
	public static final String ATT_DRAWDIRECTION = "DrawDirection";
	/** 属性:FillColor */
	public static final String ATT_FILLCOLOR = "FillColor"; 
	/** 属性:FillSpotColorID */
	public static final String ATT_FILLSPOTCOLORID = "FillSpotColorID";
	/** 属性:FillSpotColorValue */
	public static final String ATT_FILLSPOTCOLORVALUE = "FillSpotColorValue";
	/** 属性:LineWidth */
	public static final String ATT_LINEWIDTH = "LineWidth"; 
	/** 属性:LineColor */
	public static final String ATT_LINECOLOR = "LineColor"; 
	/** 属性:LineSpoColorID */
	public static final String ATT_LINESPOTCOLORID = "LineSpoColorID";
	/** 属性:LineSpoColorValue */
	public static final String ATT_LINESPOTCOLORVALUE = "LineSpoColorValue";
	

	/*==========================================================*/
	/* フィールド情報                                                   */
	/*==========================================================*/
	// 属性メンバ
	/** 出力のしかた*/			private int mOutputType 			= -1;    
	/** 塗り情報*/				private int mFillInfo				= -1;    
	/** レイヤー*/				private int mLayer             		= -1;    
	/** パスが閉じているか*/		private int mIsClosed				= -1;    
	/** 線の終りにしるしを付加する*/private int mIsLineEnd 			= 0;    
	/** 塗りつぶすか*/			private int mIsFill                 = -1;    
	/** 描く方向*/				private int mDrawDirection			= -1;    
	/** 塗りつぶし色のRGB*/		private Rectangle mFillColor		= new Rectangle();    
	/** 塗りのスポット色番号*/	private int mFillSpotColorID		= -1;    
	/** 塗りのスポット色の値*/	private int mFillSpotColorValue		= -1;    
	/** 線幅*/					private double mLineWidth   		= -1d;    
	/** 線色のRGB*/				private Rectangle mLineColor 		= new Rectangle();    
	/** 線のスポット色番号*/		private int mLineSpotColorID		= -1;    
	/** 線のスポット色の値*/		private int mLineSpotColorValue		= -1;    
	

	/*==========================================================*/
	/* コンストラクタ                                                 */
	/*==========================================================*/
	/**
	 * DrawAttributeクラスのコンストラクタ
	 * 
	 * @see XMLEntity
	 * @see DrawAttribute
	 */
	public DrawAttribute(){
		// Passes the fixed node name and an empty second argument to XMLEntity; every field keeps
		// its initializer default.
		super(NODE_DRAWATTRIBUTE,"");
	}
	
	
	/*==========================================================*/
	/* インスタンスのメソッド                                  　　　　              */
	/*==========================================================*/
	/**
	 * 塗りつぶし色と線色のフィールドをnullにします
	 */
	public void clear() {

		// After this, getAttribute returns null for FillColor and LineColor, and copy leaves the
		// copy's colors at its own empty Rectangle defaults rather than null; no other field is
		// touched.
		mFillColor 	= null;
		mLineColor 	= null;
	}

	
	/**
	 * Each getter returns its field as stored, so an attribute that was never set reads back as
	 * its default, -1 for most of them.
	 */
	public int getAttOutputType(){return mOutputType;}
	public int getAttFillInfo(){return mFillInfo;}
	public int getAttLayer(){return mLayer;}
	public int getAttIsClosed(){return mIsClosed;}
	public int getAttIsLineEnd(){return mIsLineEnd;}
	public int getAttIsFill(){return mIsFill;}
	public int getAttDrawDirection(){return mDrawDirection;}
	/**
	 * The color getters return the stored Rectangle itself, not a copy, so a caller that edits it
	 * changes what getAttribute and both writers emit; they return null after clear.
	 */
	public Rectangle getAttFillColor(){return mFillColor;}
	public int getAttFillSpotColorID(){return mFillSpotColorID;}
	public int getAttFillSpotColorValue(){return mFillSpotColorValue;}
	public double getAttLineWidth(){return mLineWidth;}
	public Rectangle getAttLineColor(){return mLineColor;}
	public int getAttLineSpotColorID(){return mLineSpotColorID;}
	public int getAttLineSpotColorValue(){return mLineSpotColorValue;}
	
	
	/**
	 * Each attribute has an int setter that stores the value as given and a String setter that
	 * setAttribute uses when reading XML text.
	 */
	public void setAttOutputType(int aOutputType){mOutputType = aOutputType;}
	public void setAttOutputType(String aOutputType){ 
		
		// Null or empty text leaves the current value in place, so a missing attribute keeps its
		// default; any other text is parsed as a decimal int, and text such as "1.5" or "abc"
		// throws NumberFormatException to the caller.
		if ( (aOutputType == null)  || (aOutputType.length() == 0) ){
			return;
		}
		
		// For example "3" stores 3 and "-1" stores -1; no range is checked.
		mOutputType = (new Integer(aOutputType)).intValue();
			
	}
	
	public void setAttFillInfo(int aFillInfo){mFillInfo = aFillInfo;}
	public void setAttFillInfo(String aFillInfo){
		
		if ( (aFillInfo == null)  || (aFillInfo.length() == 0) ){
			return;
		}
		
		mFillInfo = (new Integer(aFillInfo)).intValue();
		
	}
	
	public void setAttLayer(int aLayer){mLayer = aLayer;}
	public void setAttLayer(String aLayer){
		
		if ( (aLayer == null) || (aLayer.length() == 0) ){
			return;
		}
		
		mLayer = (new Integer(aLayer)).intValue();
		
	}
	
	public void setAttIsClosed(int aIsClosed){mIsClosed = aIsClosed;}
	public void setAttIsClosed(String aIsClosed){ 
		
		if ( (aIsClosed == null) || (aIsClosed.length() == 0) ){
			return;
		}
		
		mIsClosed = (new Integer(aIsClosed)).intValue();
		
	}
	
	public void setAttIsLineEnd(int aIsLineEnd){mIsLineEnd = aIsLineEnd;}
	public void setAttIsLineEnd(String aIsLineEnd){ 
		
		// Null or empty text keeps the current value, which for this field starts at 0 rather than
		// -1.
		if ((aIsLineEnd == null) || (aIsLineEnd.length() == 0)){
			return;
		}
		
		mIsLineEnd = (new Integer(aIsLineEnd)).intValue();
		
	}
	
	public void setAttIsFill(int aIsFill){mIsFill = aIsFill;}
	public void setAttIsFill(String aIsFill){ 
		
		if ((aIsFill == null)||(aIsFill.length() == 0)){
			return;
		}
		
		mIsFill = (new Integer(aIsFill)).intValue();
		
	}
	
	public void setAttDrawDirection(int aDrawDirection){mDrawDirection = aDrawDirection;}
	public void setAttDrawDirection(String aDrawDirection){ 
		
		if ((aDrawDirection == null)||(aDrawDirection.length() == 0)){
			return;
		}
		
		mDrawDirection = (new Integer(aDrawDirection)).intValue();
		
	}
	
	public void setAttFillColor(Rectangle aFillColor){mFillColor = aFillColor;}
	public void setAttFillColor(String   aFillColor){
		
		// Unlike the int setters there is no null or empty check here, so whatever
		// StrTo.StrToRectangle returns for the given text, including for null or empty input, is
		// stored as is.
		mFillColor = StrTo.StrToRectangle(aFillColor);
		
	}
	
	public void setAttFillSpotColorID(int aFillSpotColorID){mFillSpotColorID = aFillSpotColorID;}
	public void setAttFillSpotColorID(String aFillSpotColorID){ 
		
		if ((aFillSpotColorID == null)||(aFillSpotColorID.length() == 0)){
			return;
		}
		
		mFillSpotColorID = (new Integer(aFillSpotColorID)).intValue();
		
	}
	
	public void setAttFillSpotColorValue(int aFillSpotColorValue){mFillSpotColorValue = aFillSpotColorValue;}
	public void setAttFillSpotColorValue(String aFillSpotColorValue){ 
		
		if ((aFillSpotColorValue == null)||(aFillSpotColorValue.length() == 0)){
			return;
		}
		
		mFillSpotColorValue = (new Integer(aFillSpotColorValue)).intValue();
		
	}
	
	public void setAttLineWidth(double aLineWidth){mLineWidth = aLineWidth;}
	public void setAttLineWidth(String aLineWidth){ 
		
		if ((aLineWidth == null)||(aLineWidth.length() == 0)){
			return;
		}
		
		// Parsed as a double, so "0.25" stores 0.25 and "2" stores 2.0; null or empty text was
		// already turned away above.
		mLineWidth = (new Double(aLineWidth)).doubleValue();
		
	}
	
	public void setAttLineColor(Rectangle aLineColor){mLineColor = aLineColor;}
	public void setAttLineColor(String aLineColor){
		
		mLineColor = StrTo.StrToRectangle(aLineColor);
		
	}
	
	public void setAttLineSpotColorID(int aLineSpotColorID){mLineSpotColorID = aLineSpotColorID;}
	public void setAttLineSpotColorID(String aLineSpotColorID){ 
		
		if ((aLineSpotColorID == null)||(aLineSpotColorID.length() == 0)){
			return;
		}
		
		mLineSpotColorID = (new Integer(aLineSpotColorID)).intValue();
		
	}
	
	public void setAttLineSpotColorValue(int aLineSpotColorValue){mLineSpotColorValue = aLineSpotColorValue;}
	public void setAttLineSpotColorValue(String aLineSpotColorValue){ 
		
		if ((aLineSpotColorValue == null)||(aLineSpotColorValue.length() == 0)){
			return;
		}
		
		mLineSpotColorValue = (new Integer(aLineSpotColorValue)).intValue();
		
	}
	
	/**
	 * 属性値をセットします
	 * 
	 * @param aName 属性名<br>
	 * @param aValue 属性値<br>
	 * @see DrawAttribute
	 */
	public void setAttribute(String aName, String aValue) {
		
		// Names are matched exactly and case-sensitively against the constants; an unknown name
		// matches no branch and the call does nothing, and a null name throws NullPointerException
		// from equals. Each branch passes the raw text to a String setter, so parse errors surface
		// from this call.
		if (aName.equals(ATT_OUTPUTTYPE)){
			this.setAttOutputType(aValue);
		}
		else if (aName.equals(ATT_FILLINFO)){
			this.setAttFillInfo(aValue);
		}
		else if (aName.equals(ATT_LAYER)){
			this.setAttLayer(aValue);
		}
		else if (aName.equals(ATT_ISCLOSED)){
			this.setAttIsClosed(aValue);
		}
		else if (aName.equals(ATT_ISLINEEND)){
			this.setAttIsLineEnd(aValue);
		}
		else if (aName.equals(ATT_ISFILL)){
			this.setAttIsFill(aValue);
		}
		else if (aName.equals(ATT_DRAWDIRECTION)){
			this.setAttDrawDirection(aValue);
		}
		else if (aName.equals(ATT_FILLCOLOR)){
			this.setAttFillColor(aValue);
		}
		else if (aName.equals(ATT_FILLSPOTCOLORID)){
			this.setAttFillSpotColorID(aValue);
		}
		else if (aName.equals(ATT_FILLSPOTCOLORVALUE)){
			this.setAttFillSpotColorValue(aValue);
		}
		else if (aName.equals(ATT_LINEWIDTH)){
			this.setAttLineWidth(aValue);
		}
		else if (aName.equals(ATT_LINECOLOR)){
			this.setAttLineColor(aValue);
		}
		else if (aName.equals(ATT_LINESPOTCOLORID)){
			// The name matched here is the text of ATT_LINESPOTCOLORID, LineSpoColorID; an
			// attribute spelled any other way falls through and is ignored.
			this.setAttLineSpotColorID(aValue);
		}
		else if (aName.equals(ATT_LINESPOTCOLORVALUE)){
			this.setAttLineSpotColorValue(aValue);
		}
		
	}
	
	/**
	 * 指定したノード名のノードを、子ノードに設定します<br>
	 * 
	 * @param aNode 対象ノード<br>
	 * 戻り値 設定済フラグので、設定した場合はtrue<br>
	 * @throws ServiceException 
	 * @see DrawAttribute
	 */
	public boolean setChildNode(Element aNode) throws ServiceException {

		// Always false: this element takes no child nodes, so any child offered to it is reported
		// as not handled.
		return false;
	}

	/**
	 * 属性値を返します 
	 * @param aName 属性名<br>
	 * 戻り値 属性値<br>
	 * @see DrawAttribute 
	 */
	public String getAttribute(String aName) {

		if(aName.equals(ATT_OUTPUTTYPE)){ 
			// Int fields are rendered by string concatenation as plain decimal text, so a field
			// still at its default gives "-1".
			return ""+mOutputType;
		} 
		else if(aName.equals(ATT_FILLINFO)){ 
			return ""+mFillInfo;
		} 
		else if(aName.equals(ATT_LAYER)){ 
			return ""+mLayer;
		} 
		else if(aName.equals(ATT_ISCLOSED)){ 
			return ""+mIsClosed;
		} 
		else if(aName.equals(ATT_ISLINEEND)){ 
			return ""+mIsLineEnd;
		} 
		else if(aName.equals(ATT_ISFILL)){ 
			return ""+mIsFill;
		} 
		else if(aName.equals(ATT_DRAWDIRECTION)){ 
			return ""+mDrawDirection;
		} 
		else if(aName.equals(ATT_FILLCOLOR)){ 
			// A color renders as four space-separated integers in x y width height order, e.g. new
			// Rectangle(255, 128, 0, 0) gives "255 128 0 0"; a cleared color yields null.
			return (mFillColor == null) ? null : mFillColor.x+" "+mFillColor.y+" "+mFillColor.width+" "+mFillColor.height;
		} 
		else if(aName.equals(ATT_FILLSPOTCOLORID)){
			return ""+mFillSpotColorID;
		} 
		else if(aName.equals(ATT_FILLSPOTCOLORVALUE)){ 
			return ""+mFillSpotColorValue;
		} 
		else if(aName.equals(ATT_LINEWIDTH)){ 
			// The double uses Java's default formatting, so the initial -1d becomes "-1.0" and 0.5
			// becomes "0.5".
			return ""+mLineWidth;
		} 
		else if(aName.equals(ATT_LINECOLOR)){ 
			return (mLineColor == null) ? null : mLineColor.x+" "+mLineColor.y+" "+mLineColor.width+" "+mLineColor.height;
		} 
		else if(aName.equals(ATT_LINESPOTCOLORID)){ 
			return ""+mLineSpotColorID;
		} 
		else if(aName.equals(ATT_LINESPOTCOLORVALUE)){
			return ""+mLineSpotColorValue;
		} 
		// Any name not listed above gets null.
		return null; 
	}

	/**
	 * 自ノードをXMLドキュメントに変換します
	 * @return XMLドキュメント<br>
	 * @throws ServiceException 
	 * @see DrawAttribute
	 */
	public String makeTextDocument() throws ServiceException {

		StringBuffer strbuf = new StringBuffer();

		//-----------------------------------------
		// 属性
		//-----------------------------------------
		strbuf.append("<"+NODE_DRAWATTRIBUTE);
		// The helper is called once per attribute on the same buffer, in the order of the
		// constants; changing this order changes the attribute order in the saved XML.
		this.makeTextDocument(strbuf, ATT_OUTPUTTYPE);
		this.makeTextDocument(strbuf, ATT_FILLINFO);
		this.makeTextDocument(strbuf, ATT_LAYER);
		this.makeTextDocument(strbuf, ATT_ISCLOSED);
		this.makeTextDocument(strbuf, ATT_ISLINEEND);
		this.makeTextDocument(strbuf, ATT_ISFILL);
		this.makeTextDocument(strbuf, ATT_DRAWDIRECTION);
		this.makeTextDocument(strbuf, ATT_FILLCOLOR);
		this.makeTextDocument(strbuf, ATT_FILLSPOTCOLORID);
		this.makeTextDocument(strbuf, ATT_FILLSPOTCOLORVALUE);
		this.makeTextDocument(strbuf, ATT_LINEWIDTH);
		this.makeTextDocument(strbuf, ATT_LINECOLOR);
		this.makeTextDocument(strbuf, ATT_LINESPOTCOLORID);
		this.makeTextDocument(strbuf, ATT_LINESPOTCOLORVALUE);
		// The start tag is closed and the end tag follows at once, so the element never has
		// content.
		strbuf.append(">\n");

		strbuf.append("</"+NODE_DRAWATTRIBUTE+">\n");

		return strbuf.toString();

	}

	/**
	 * 自インスタンスのコピーを生成します<br>
	 * 
	 * @return 自インスタンスのコピーを生成します<br>
	 * @see DrawAttribute
	 */
	public DrawAttribute copy() {

		// Fields are copied one by one into a fresh instance; wrapping a primitive in Integer or
		// Double and unwrapping it gives back the same value.
		DrawAttribute newobj = new DrawAttribute();

		//属性
		newobj.setAttOutputType(new Integer(mOutputType).intValue());
		newobj.setAttFillInfo(new Integer(mFillInfo).intValue());
		newobj.setAttLayer(new Integer(mLayer).intValue());
		newobj.setAttIsClosed(new Integer(mIsClosed).intValue());
		newobj.setAttIsLineEnd(new Integer(mIsLineEnd).intValue());
		newobj.setAttIsFill(new Integer(mIsFill).intValue());
		newobj.setAttDrawDirection(new Integer(mDrawDirection).intValue());
		// Each color is rebuilt as a new Rectangle so the copy shares nothing with this one; a
		// null color is skipped, leaving the copy's own empty Rectangle from its field
		// initializer.
		if(mFillColor!=null){
			newobj.setAttFillColor(new Rectangle(mFillColor.x, mFillColor.y, mFillColor.width, mFillColor.height));
		}
		newobj.setAttFillSpotColorID(new Integer(mFillSpotColorID).intValue());
		newobj.setAttFillSpotColorValue(new Integer(mFillSpotColorValue).intValue());
		newobj.setAttLineWidth(new Double(mLineWidth).doubleValue());
		if(mLineColor!=null){
			newobj.setAttLineColor(new Rectangle(mLineColor.x, mLineColor.y, mLineColor.width, mLineColor.height));
		}
		newobj.setAttLineSpotColorID(new Integer(mLineSpotColorID).intValue());
		newobj.setAttLineSpotColorValue(new Integer(mLineSpotColorValue).intValue());

		return newobj;

	}

	/**
	 * 自ノードをXMLドキュメントに変換します
	 * @param aSaveVisitor 保存元のImpositionDocument
	 * @see DrawAttribute
	 */

	public void makeTextChildNode(IImpositionDocumentSaveVisitor aSaveVisitor){
		// A null visitor makes this a no-op.
		if(aSaveVisitor == null) return;
		// Attribute text is built in a local buffer with the same helper calls as makeTextDocument
		// and passed to the visitor in one piece after the "<DrawAttribute" prefix; the order of
		// the appentXmlString calls is the order of the output.
		StringBuffer strbuf = new StringBuffer();

		//-----------------------------------------
		// 属性
		//-----------------------------------------
		aSaveVisitor.appentXmlString("<"+NODE_DRAWATTRIBUTE);
		this.makeTextDocument(strbuf, ATT_OUTPUTTYPE);
		this.makeTextDocument(strbuf, ATT_FILLINFO);
		this.makeTextDocument(strbuf, ATT_LAYER);
		this.makeTextDocument(strbuf, ATT_ISCLOSED);
		this.makeTextDocument(strbuf, ATT_ISLINEEND);
		this.makeTextDocument(strbuf, ATT_ISFILL);
		this.makeTextDocument(strbuf, ATT_DRAWDIRECTION);
		this.makeTextDocument(strbuf, ATT_FILLCOLOR);
		this.makeTextDocument(strbuf, ATT_FILLSPOTCOLORID);
		this.makeTextDocument(strbuf, ATT_FILLSPOTCOLORVALUE);
		this.makeTextDocument(strbuf, ATT_LINEWIDTH);
		this.makeTextDocument(strbuf, ATT_LINECOLOR);
		this.makeTextDocument(strbuf, ATT_LINESPOTCOLORID);
		this.makeTextDocument(strbuf, ATT_LINESPOTCOLORVALUE);
		aSaveVisitor.appentXmlString(strbuf.toString());
		aSaveVisitor.appentXmlString(">\n");

		// As in makeTextDocument, nothing is written between the start tag and the end tag.
		aSaveVisitor.appentXmlString("</"+NODE_DRAWATTRIBUTE+">\n");

	}

}
