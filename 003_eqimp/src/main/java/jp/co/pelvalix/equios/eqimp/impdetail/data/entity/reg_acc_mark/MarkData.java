/*
 * Models one mark element with an ID, optional start, end and center points and an area, and at
 * most one DrawAttribute and one TextAttribute child. Reading goes through setAttribute for
 * attribute text and through setChildNode for child elements, which creates and initialises each
 * child. Writing goes through makeTextDocument, which returns the text, or makeTextChildNode,
 * which streams it into a save visitor; both nest each child that is present after the start tag.
 * Geometry is stored as FWPoint2D and FWRectangle2D objects, and copy rebuilds the whole tree so
 * the copy shares no mutable object.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWRectangle2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * <b>概要        :</b><br>
 * <p>
 *   MarkDataクラス
 * </p>
 */
public class MarkData extends XMLEntity {
	
	/*====================================================*/
	/*  XMLノード情報                                                                                                                                */
	/*====================================================*/
	/** ノード名 */
	public static final String NODE_MARKDATA = "MarkData";
	

	/** 属性:ID */
	public static final String ATT_ID = "ID";
  

	/** 子ノード名:DrawAttribute  */
	public static final String NODE_DRAWATTRIBUTE = "DrawAttribute";   

	/** 子ノード名:TextAttribute*/
	public static final String NODE_TEXTATTRIBUTE = "TextAttribute";   

	/** 属性:StartPt */
	public static final String ATT_STARTPT = "StartPt";     
	/** 属性:EndPt  */
	public static final String ATT_ENDPT = "EndPt";     
	/** 属性:Area */
	public static final String ATT_AREA = "Area";
	/** 属性:CenterPt */
	public static final String ATT_CENTERPT = "CenterPt";		

	/*==========================================================*/
	/* フィールド情報                                                                                                                */
	/*==========================================================*/
	// 属性メンバ
	 
	/** 属性:ID*/
	private String mID = "";
	 
	// 子ノードメンバ
	/** DrawAttributeノード*/
	private DrawAttribute mDrawAttribute = null;
	/** TextAttributeノード*/
	private TextAttribute mTextAttribute = null;

	//ベースオブジェクトから指定された絶対値を持ったPoint2Dクラス拡張
	/** パス開始点 */
	private FWPoint2D mStartPt = null;     //null
	/**パス終了点 */
	private FWPoint2D mEndPt = null;       //null   
	/**領域 */
	private FWRectangle2D mArea = null;       //null
	/**中心点座標 */
	private FWPoint2D mCenterPt = null;     //null


	/*==========================================================*/
	/* コンストラクタ                                                                                                                               */
	/*==========================================================*/
	/**
	 * テキストドキュメント作成を伴わない空のコンストラクタ
	 * 
	 */
	public MarkData(){
		// Starts with an empty ID and no geometry or children.
		super(NODE_MARKDATA,"");
	}
	
	/**
	 * MarkDataクラスのコンストラクタ 
	 * @param aMarkData コピー元のMarkDataオブジェクト<br>
	 * 
	 * @see XMLEntity#XMLEntity(XMLEntity)
	 * @see MarkData#MarkData(MarkData)
	 */
	 
	public MarkData(MarkData aMarkData){
		// Only the superclass copy constructor runs; this class's field initializers execute after
		// it returns, so the new object starts with an empty ID and no geometry or children
		// whatever the superclass copies. copy() is the method that duplicates this class's data.
		super(aMarkData);

	}
	
	
	/*==========================================================*/
	/* インスタンスのメソッド                                                                                                                  */
	/*==========================================================*/
	/**
	 * 全フィールドをnullにします
	 */
	public void clear(){

		 
		// Unlike the constructor's empty string, the ID becomes null, so getAttribute returns null
		// for ID and copy leaves the copy's ID at "".
		mID = null;
		mStartPt = null;
		mEndPt = null;
		mArea = null;
		mCenterPt = null;
		
		mDrawAttribute = null;
		mTextAttribute = null;

	}

	
	public String getAttID(){return mID;}
	public DrawAttribute getNodeDrawAttribute(){return mDrawAttribute;}
	public TextAttribute getNodeTextAttribute(){return mTextAttribute;}
	/**
	 * The getters return the stored objects themselves, so a caller that changes a returned point
	 * or area changes this mark and what is written later.
	 */
	public Point2D.Double getAttStartPt(){return mStartPt;}
	public Point2D.Double getAttEndPt(){return mEndPt;}
	public Rectangle2D.Double getAttArea(){return mArea;}
	public Point2D.Double getAttCenterPt(){return mCenterPt;}

	
	public void setAttID(String aID){mID = aID;}
	public void setNodeDrawAttribute(DrawAttribute aDrawAttribute){mDrawAttribute = aDrawAttribute;}
	public void setNodeTextAttribute(TextAttribute aTextAttribute){mTextAttribute = aTextAttribute;}
	/**
	 * Each setter passes its value through the FW conversion before storing it; the String forms
	 * first parse the text with StrTo, so that helper's handling of null or empty text decides
	 * what ends up stored.
	 */
	public void setAttStartPt(Point2D.Double aStartPt){mStartPt = FWPoint2D.convPoint2FWPoint(aStartPt);}
	public void setAttStartPt(String aStartPt){mStartPt = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(aStartPt));}
	public void setAttEndPt(Point2D.Double aEndPt){mEndPt = FWPoint2D.convPoint2FWPoint(aEndPt);}
	public void setAttEndPt(String aEndPt){mEndPt = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(aEndPt));}
	public void setAttArea(Rectangle2D.Double aArea){mArea = FWRectangle2D.convRect2FWRect(aArea);}
	public void setAttArea(String aArea){mArea = FWRectangle2D.convRect2FWRect(StrTo.StrToRectangle2DDouble(aArea));}
	public void setAttCenterPt(Point2D.Double aCenterPt){mCenterPt = FWPoint2D.convPoint2FWPoint(aCenterPt);}
	public void setAttCenterPt(String aCenterPt){mCenterPt = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(aCenterPt));}


	/**
	 * 属性値をセットします
	 * 
	 * @param aName 属性名<br>
	 * @param aValue 属性値<br>
	 * @see MarkData
	 */
	public void setAttribute(String aName, String aValue){
		// Names are compared exactly, and unknown names, including the child names DrawAttribute
		// and TextAttribute, are ignored; the ID is stored as raw text while the geometry text is
		// parsed.
		if(aName.equals(ATT_ID))
			this.setAttID(aValue);
		else if(aName.equals(ATT_STARTPT))
			this.setAttStartPt(aValue);
		else if(aName.equals(ATT_ENDPT))
			this.setAttEndPt(aValue);
		else if(aName.equals(ATT_AREA))
			this.setAttArea(aValue);
		else if(aName.equals(ATT_CENTERPT))
			this.setAttCenterPt(aValue);
	}
	
	/**
	 * 指定したノード名のノードを、子ノードに設定します<br>
	 * 
	 * @param aNode 対象ノード<br>
	 * 戻り値 設定済フラグので、設定した場合はtrue<br>
	 * @throws ServiceException 
	 * @see MarkData
	 */
	public boolean setChildNode(Element aNode) throws ServiceException{
		// Each recognised child is created fresh, initialised from the element and stored,
		// replacing any earlier child of the same kind, so with two DrawAttribute elements the
		// later one wins. True tells the caller the node was consumed; any other name returns
		// false.
		String nodename = aNode.getNodeName();
		if(nodename.equals(NODE_DRAWATTRIBUTE)){
			DrawAttribute nodedrawattribute = new DrawAttribute();
		
			nodedrawattribute.init(aNode);
		
			this.setNodeDrawAttribute(nodedrawattribute);
			return true;
		}
		if(nodename.equals(NODE_TEXTATTRIBUTE)){
			TextAttribute nodetextattribute = new TextAttribute();
		
			nodetextattribute.init(aNode);
		
			this.setNodeTextAttribute(nodetextattribute);
			return true;
		}
		return false;
	}
	
	/**
	 * 属性値を返します 
	 * @param aName 属性名<br>
	 * 戻り値 属性値<br>
	 * @see MarkData 
	 */
	public String getAttribute(String aName){
		// Points render as "x y" and the area as "x y width height" with double formatting, e.g. a
		// start point of (10, 20.5) gives "10.0 20.5"; missing geometry yields null, and so does
		// an unknown name.
		if(aName.equals(ATT_ID))
			return mID;
		else if(aName.equals(ATT_STARTPT))
			return (mStartPt == null) ? null : mStartPt.x+" "+mStartPt.y;
		else if(aName.equals(ATT_ENDPT))
			return (mEndPt == null) ? null : mEndPt.x+" "+mEndPt.y;
		else if(aName.equals(ATT_AREA))
			return (mArea == null) ? null : mArea.x+" "+mArea.y+" "+mArea.width+" "+mArea.height;
		else if(aName.equals(ATT_CENTERPT))
			return (mCenterPt == null) ? null : mCenterPt.x+" "+mCenterPt.y;
		
		return null;
	}

	/**
	 * 自ノードをXMLドキュメントに変換します
	 * @return XMLドキュメント<br>
	 * @throws ServiceException 
	 * @see MarkData
	 */
	public String makeTextDocument() throws ServiceException{

		StringBuffer strbuf=new StringBuffer();
	
		//-----------------------------------------
		// 属性
		//-----------------------------------------
		strbuf.append("<"+NODE_MARKDATA);
		// Attributes go through the inherited helper in a fixed order: ID, StartPt, EndPt, Area,
		// CenterPt.
		this.makeTextDocument(strbuf,ATT_ID);
		this.makeTextDocument(strbuf,ATT_STARTPT);
		this.makeTextDocument(strbuf,ATT_ENDPT);
		this.makeTextDocument(strbuf,ATT_AREA);
		this.makeTextDocument(strbuf,ATT_CENTERPT);

		// After the start tag closes, children are nested as complete elements, DrawAttribute
		// before TextAttribute; a missing child is left out.
		strbuf.append(">\n");
	
	
		//-----------------------------------------
		// 子ノード
		//-----------------------------------------	
		if(mDrawAttribute != null) strbuf.append(mDrawAttribute.makeTextDocument());
		if(mTextAttribute != null) strbuf.append(mTextAttribute.makeTextDocument());
	

		strbuf.append("</"+NODE_MARKDATA+">\n");
	
		return strbuf.toString();
	
	}
	
	/**
	 * 自インスタンスのコピーを生成します<br>
	 * 
	 * @return 自インスタンスのコピーを生成します<br>
	 * @see MarkData
	 */
	public MarkData copy(){
		// Every point and the area are rebuilt from their coordinates, and each child is copied
		// with its own copy method. Null fields are skipped, so a null ID left by clear comes back
		// as the new object's "".
		MarkData newobj=new MarkData();
		
		//属性
		if(mID != null) newobj.setAttID(new String(mID)); 
		if(mStartPt != null) newobj.setAttStartPt(new Point2D.Double(mStartPt.x,mStartPt.y)); 
		if(mEndPt != null) newobj.setAttEndPt(new Point2D.Double(mEndPt.x,mEndPt.y)); 
		if(mArea != null) newobj.setAttArea(new Rectangle2D.Double(mArea.x,mArea.y,mArea.width,mArea.height)); 
		if(mCenterPt != null) newobj.setAttCenterPt(new Point2D.Double(mCenterPt.x,mCenterPt.y)); 
	
		//ノード
		if(mDrawAttribute != null) newobj.setNodeDrawAttribute(mDrawAttribute.copy());
		if(mTextAttribute != null) newobj.setNodeTextAttribute(mTextAttribute.copy());
	
		return newobj;
	
	}

	/**
	 * Returns a fixed display label for this node type that does not depend on the mark's data.
	 */
	public String getNodeNameText(){
		return "マーク";
	}
	
	/**
	 * 自ノードをXMLドキュメントに変換します
	 * @param aSaveVisitor 対象ImpositionDocument<br>
	 * @see MarkData
	 */


	public void makeTextChildNode(IImpositionDocumentSaveVisitor aSaveVisitor){
		// A null visitor makes this a no-op.
		if (aSaveVisitor==null){
			return;
		}
		StringBuffer strbuf=new StringBuffer();

		//-----------------------------------------
		// 属性
		//-----------------------------------------
		aSaveVisitor.appentXmlString("<"+NODE_MARKDATA);
		// Same attribute order as makeTextDocument; the text is collected locally and passed to
		// the visitor after the "<MarkData" prefix.
		this.makeTextDocument(strbuf,ATT_ID);
		this.makeTextDocument(strbuf,ATT_STARTPT);
		this.makeTextDocument(strbuf,ATT_ENDPT);
		this.makeTextDocument(strbuf,ATT_AREA);
		this.makeTextDocument(strbuf,ATT_CENTERPT);
		aSaveVisitor.appentXmlString(strbuf.toString());
		// The children write straight into the same visitor, so their elements land between this
		// start tag and the end tag below, DrawAttribute first.
		aSaveVisitor.appentXmlString(">\n");


		//-----------------------------------------
		// 子ノード
		//-----------------------------------------	
		if(mDrawAttribute != null) mDrawAttribute.makeTextChildNode(aSaveVisitor);
		if(mTextAttribute != null) mTextAttribute.makeTextChildNode(aSaveVisitor);


		aSaveVisitor.appentXmlString("</"+NODE_MARKDATA+">\n");

	}

}
