/*
 * Holds one cut line element (an ID, start and end points and a line width) and converts it to and
 * from XML. setAttribute fills the fields from attribute strings, and getAttribute turns them back
 * into strings. The two text builders emit an empty CutLine element with the four attributes in a
 * fixed order, either as a returned string or through a save visitor. Points are stored through
 * FWPoint2D.convPoint2FWPoint whether they arrive as Point2D.Double or as text. The copy
 * constructor and copy() rebuild each point from its coordinates instead of passing on the stored
 * object.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * CutLineを表すエンティティクラス<br>
 */
public class CutLine extends XMLEntity {

	public static final String NODE_CUTLINE           = "CutLine";
    
	public static final String ATT_ID                 = "ID";						//画面表示attribute名
	public static final String ATT_STARTPT	          = "StartPt";					//画面表示attribute名
	public static final String ATT_ENDPT              = "EndPt";					//画面表示attribute名
	public static final String ATT_LINEWIDTH          = "LineWidth";				//画面表示attribute名

	/**
	 * Starts as an empty string, but clear() sets it to null, after which getAttribute(ATT_ID)
	 * returns null.
	 */
	private String mID = "";
	private FWPoint2D mStartPt = null;
	private FWPoint2D mEndPt = null;
	private double mLineWidth = 0;
	
	public CutLine() {
		super(NODE_CUTLINE, "");
	}

	/**
	 * Takes the base element state through the parent copy constructor, then copies the fields.
	 * Points go through the same setters as parsed input, so a null source point leaves the field
	 * null.
	 */
	public CutLine(CutLine cutLine) {
		super(cutLine);
		mID = cutLine.mID;
		if(cutLine.mStartPt != null) {
			setAttStartPt(new Point2D.Double(cutLine.mStartPt.x, cutLine.mStartPt.y));
		}
		if(cutLine.mEndPt != null) {
			setAttEndPt(new Point2D.Double(cutLine.mEndPt.x, cutLine.mEndPt.y));
		}
		mLineWidth = cutLine.mLineWidth;
	}

	public void clear() {
		mID         = null;
		mStartPt    = null;
		mEndPt      = null;
		mLineWidth  = 0;
	}

	public String getAttID() {
		return mID;
	}
	/**
	 * Returns the stored object itself, since FWPoint2D is a subtype of Point2D.Double, so a
	 * caller that changes the returned point changes this cut line.
	 */
	public Point2D.Double getAttStartPt() {
		return mStartPt;
	}
	public Point2D.Double getAttEndPt() {
		return mEndPt;
	}
	public double getAttLineWidth() {
		return mLineWidth;
	}

	
	public void setAttID(String id) {
		mID        = id;
	}
	public void setAttStartPt(Point2D.Double startpt) {
		mStartPt = FWPoint2D.convPoint2FWPoint(startpt);
	}
	/**
	 * Parses the text with StrTo.StrToPoint2DDouble before conversion; this is the path taken when
	 * the StartPt attribute is read.
	 */
	public void setAttStartPt(String startpt) {
		mStartPt = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(startpt));
	}
	public void setAttEndPt(Point2D.Double endpt) {
		mEndPt = FWPoint2D.convPoint2FWPoint(endpt);
	}
	public void setAttEndPt(String endpt) {
		mEndPt = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(endpt));
	}
	public void setAttLineWidth(double linewidth) {
		mLineWidth = linewidth;
	}

	@Override
	public void setAttribute(String attributeName, String attributeValue) throws ServiceException {
		if(attributeName.equals(ATT_ID)){
			setAttID(attributeValue);
		}else if(attributeName.equals(ATT_STARTPT)){
			setAttStartPt(attributeValue);
		}else if(attributeName.equals(ATT_ENDPT)){
			setAttEndPt(attributeValue);
		}else if(attributeName.equals(ATT_LINEWIDTH)){
			setAttLineWidth(Double.parseDouble(attributeValue));
		}
	}

	public String makeTextDocument() throws ServiceException {
		// Builds a start tag, the attribute text and an immediate end tag, since a cut line has no
		// children; each tag ends with a newline.
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("<");
		stringbuffer.append(NODE_CUTLINE);
// 属性の生成
		makeTextDocument(stringbuffer, ATT_ID);
		// Together with the ID call above, the inherited helper runs once per attribute in the
		// order ID, StartPt, EndPt, LineWidth.
		makeTextDocument(stringbuffer, ATT_STARTPT);
		makeTextDocument(stringbuffer, ATT_ENDPT);
		makeTextDocument(stringbuffer, ATT_LINEWIDTH);

		stringbuffer.append(">");
		stringbuffer.append("\n");
// END-TAGの生成
		stringbuffer.append("</");
		stringbuffer.append(NODE_CUTLINE);
		stringbuffer.append(">");
		stringbuffer.append("\n");

		return stringbuffer.toString();
	}

	@Override
	public String getAttribute(String attributeName) {
		String value = null;
		if(attributeName.equals(ATT_ID)){
			value = getAttID();
		}else if(attributeName.equals(ATT_STARTPT)){
			value = (mStartPt == null) ? null : mStartPt.x + " " + mStartPt.y;
		}else if(attributeName.equals(ATT_ENDPT)){
			value = (mEndPt == null) ? null : mEndPt.x + " " + mEndPt.y;
		}else if(attributeName.equals(ATT_LINEWIDTH)){
			value = String.valueOf(getAttLineWidth());
		}
		return value;
	}

	@Override
	public boolean setChildNode(Element element) throws ServiceException {
		// 子要素はない
		return false;
	}

	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
		// A null visitor makes the whole call do nothing.
		if(visitor == null) {
			return;
		}
		// Attribute text is gathered in a local buffer and handed to the visitor in one call,
		// between the tag name and the closing bracket.
		StringBuffer stringbuffer = new StringBuffer();
		visitor.appentXmlString("<");
		visitor.appentXmlString(NODE_CUTLINE);
// 属性の生成
		makeTextDocument(stringbuffer, ATT_ID);
		makeTextDocument(stringbuffer, ATT_STARTPT);
		makeTextDocument(stringbuffer, ATT_ENDPT);
		makeTextDocument(stringbuffer, ATT_LINEWIDTH);

		visitor.appentXmlString(stringbuffer.toString());
		
		visitor.appentXmlString(">");
		visitor.appentXmlString("\n");
// END-TAGの生成
		visitor.appentXmlString("</");
		visitor.appentXmlString(NODE_CUTLINE);
		visitor.appentXmlString(">");
		visitor.appentXmlString("\n");
	}

	public CutLine copy() {
		// Starts from the no-argument constructor, so unlike the copy constructor, the base
		// element state is not taken from this object.
		CutLine copyCutLine = new CutLine();
		
		// A null ID is skipped and the copy keeps its default empty string, so after clear() the
		// copy's ID is "" while the original's is null.
		if(mID != null) {
			copyCutLine.setAttID(new String(mID));
		}
		
		if(mStartPt != null) {
			copyCutLine.setAttStartPt(new Point2D.Double(mStartPt.x, mStartPt.y));
		}
		
		if(mEndPt != null) {
			copyCutLine.setAttEndPt(new Point2D.Double(mEndPt.x, mEndPt.y));
		}
		
		copyCutLine.setAttLineWidth(mLineWidth);
		
		return copyCutLine;
	}

}
