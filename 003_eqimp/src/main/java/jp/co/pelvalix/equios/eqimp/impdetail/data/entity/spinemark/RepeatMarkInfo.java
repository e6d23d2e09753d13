/*
 * Holds the settings of a RepeatMarkInfo element as typed fields and converts them to and from XML
 * attribute text: a validity flag, a type, a start point, a reset number, a gap and a direction.
 * setAttribute parses each value by key and getAttribute formats it back. Both serializers write a
 * start tag carrying the six attributes in a fixed order, followed directly by its end tag, either
 * into a save visitor or into a returned string. The element has no children, so setChildNode
 * accepts none.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * マークリピート情報Data
 * 
 *
 */
public class RepeatMarkInfo extends XMLEntity {

    public static final String NODE_REPEATMARKINFO = "RepeatMarkInfo";
    
	/**
	 * These keys are shared by getAttribute, setAttribute and both serializers, so a renamed key
	 * changes both the saved name and the accepted name.
	 */
	public static final String ATT_ISVALID = "IsValid";
	public static final String ATT_TYPE = "Type";
	public static final String ATT_STARTPOINT = "StartPoint";
	public static final String ATT_RESETNUM = "ResetNum";
	public static final String ATT_GAP = "Gap";
	public static final String ATT_DIRECTION = "Direction";

    /**
     * Until something is set, a new instance writes IsValid as "false", StartPoint and Gap as
     * "0.0", and Type, ResetNum and Direction as "0".
     */
    private boolean mIsValid = false;
    private int mType = 0;
    private double mStartPoint = 0.0;
    private int mResetNum = 0;
    private double mGap = 0.0;
    private int mDirection = 0;

    /**
     * コンストラクタ。
	 */
	public RepeatMarkInfo() {
        super(NODE_REPEATMARKINFO, "");
	}

	/**
	 * All six fields are primitives, so the copy shares no state with src once the superclass part
	 * is copied.
	 */
	public RepeatMarkInfo(RepeatMarkInfo src) {
        super(src);		
		copy(src);
	}
	
	private void copy(RepeatMarkInfo src) {
        this.mIsValid = src.mIsValid;
        this.mType = src.mType;
        this.mStartPoint = src.mStartPoint;
        this.mResetNum = src.mResetNum;
        this.mGap = src.mGap;
        this.mDirection = src.mDirection;
    }
	@Override
	public void clear() {
		
	}


    ////////////////////////////////////////////////////////////
    // Getters & Setters.
    ////////////////////////////////////////////////////////////
    public boolean getAttIsValid() {
        return mIsValid;
    }
    public int getAttType() {
        return mType;
    }
    public double getAttStartPoint() {
        return mStartPoint;
    }
    public int getAttResetNum() {
        return mResetNum;
    }
    public double getAttGap() {
        return mGap;
    }
    public int getAttDirection() {
        return mDirection;
    }

    public void setAttIsValid(boolean isvalid) {
        mIsValid = isvalid;
    }
    public void setAttType(int type) {
        mType = type;
    }
    public void setAttStartPoint(double startPoint) {
        mStartPoint = startPoint;
    }
    public void setAttResetNum(int resetNum) {
        mResetNum = resetNum;
    }
    public void setAttGap(double gap) {
        mGap = gap;
    }
    public void setAttDirection(int direction) {
        mDirection = direction;
    }

    @Override
    public String getAttribute( String key )
	{
    	// Values become text by concatenation, e.g. mGap 2.5 gives "2.5" and mDirection 1 gives
    	// "1". An unrecognized key returns null, and a null key throws on equals.
    	if( key.equals(ATT_ISVALID) ){
            return mIsValid + "";
        }
        else if( key.equals(ATT_TYPE) ){
    		return mType + "";
    	}
        else if( key.equals(ATT_STARTPOINT) ){
            return mStartPoint + "";
        }
        else if( key.equals(ATT_RESETNUM) ){
            return mResetNum + "";
        }
        else if( key.equals(ATT_GAP) ){
            return mGap + "";
        }
        else if( key.equals(ATT_DIRECTION) ){
            return mDirection + "";
        }
        return null;
	}
	@Override
	public void setAttribute(String name, String value)
    throws ServiceException
	{
		// Type, ResetNum and Direction use parseInt, so "3.0" throws NumberFormatException, while
		// StartPoint and Gap accept "3" as 3.0. IsValid is true only for "true" in any letter
		// case. Unknown names are ignored.
		if (name.equals(ATT_ISVALID)) {
            setAttIsValid(Boolean.valueOf(value));
        }
        else if (name.equals(ATT_TYPE)) {
			setAttType(Integer.parseInt(value));
		}
        else if (name.equals(ATT_STARTPOINT)) {
            setAttStartPoint(Double.parseDouble(value));
        }
        else if (name.equals(ATT_RESETNUM)) {
            setAttResetNum(Integer.parseInt(value));
        }
        else if (name.equals(ATT_GAP)) {
            setAttGap(Double.parseDouble(value));
        }
        else if (name.equals(ATT_DIRECTION)) {
            setAttDirection(Integer.parseInt(value));
        }
    }
 
    @Override
    public void makeTextChildNode( IImpositionDocumentSaveVisitor visitor )
    {
    	// Nothing is written without a visitor, and a visitor that is not an ImpDocSaveVisitor
    	// makes the cast throw ClassCastException.
    	if (visitor == null){
        	return;
    	}
    	
    	ImpDocSaveVisitor docVisitor = (ImpDocSaveVisitor) visitor;
    	// The attributes gather in buf in the order below and are appended between the tag name
    	// and ">\n", so the start tag is complete before the end tag follows.
    	StringBuffer buf = new StringBuffer();
    	docVisitor.appentXmlString("<" + NODE_REPEATMARKINFO);
    	makeTextDocument( buf, ATT_ISVALID );
    	makeTextDocument( buf, ATT_TYPE );
    	makeTextDocument( buf, ATT_STARTPOINT );
        makeTextDocument( buf, ATT_RESETNUM );
        makeTextDocument( buf, ATT_GAP );
        makeTextDocument( buf, ATT_DIRECTION );
        docVisitor.appentXmlString(buf.toString());
        docVisitor.appentXmlString(">\n");
        docVisitor.appentXmlString("</" + NODE_REPEATMARKINFO + ">\n");
    }
    @Override
    public String makeTextDocument()
    throws ServiceException
    {
    	// Returns the same text as makeTextChildNode, built in one buffer: "<RepeatMarkInfo", the
    	// six attributes, ">\n", then "</RepeatMarkInfo>\n".
    	StringBuffer buf = new StringBuffer();
		
		buf.append("<" + NODE_REPEATMARKINFO);
		makeTextDocument( buf, ATT_ISVALID );
		makeTextDocument( buf, ATT_TYPE );
		makeTextDocument( buf, ATT_STARTPOINT );
        makeTextDocument( buf, ATT_RESETNUM );
        makeTextDocument( buf, ATT_GAP );
        makeTextDocument( buf, ATT_DIRECTION );
        buf.append(">\n");
        buf.append("</" + NODE_REPEATMARKINFO + ">\n");
        return buf.toString();
    }
    @Override
    public boolean setChildNode(Element node)
    throws ServiceException
	{
		// RepeatMarkInfo has no child elements, so every node is reported as not handled.
		return false;
	}
}
