/*
 * Holds a mark's validity flag, start point, width, height and travel as XML attributes, plus
 * three child entities for color, repeat specification and repeat direction, and converts them to
 * and from XML text. setAttribute and getAttribute map the five attributes by key, and
 * setChildNode replaces one child with an entity built from a parsed element. Both serializers
 * write the attributes into the start tag, then each non-null child in a fixed order, then the end
 * tag. The copy constructor duplicates the children through their own copy constructors instead of
 * sharing them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 折機マークData
 * 
 *
 */
public class OrientaionMarkData extends XMLEntity {

    public static final String NODE_ORIENTAIONMARKDATA = "OrientaionMarkData";
    
	/**
	 * getAttribute, setAttribute and both serializers share these attribute keys; the child
	 * elements are never addressed through them.
	 */
	public static final String ATT_ISVALID = "IsValid";
	public static final String ATT_STARTPOINT = "StartPoint";
	public static final String ATT_WIDTH = "Width";
	public static final String ATT_HEIGHT = "Height";
	public static final String ATT_TRAVEL = "Travel";

    /**
     * The primitive attributes default to false and 0.0. The three child entities below start as
     * fresh default instances, so a new object serializes all three child elements.
     */
    private boolean mIsValid = false;
    private double mStartPoint = 0.0;
    private double mWidth = 0.0;
    private double mHeight = 0.0;
    private double mTravel = 0.0;

    //<ColorInfo>
    private ColorInfo mColorInfo = new ColorInfo();
    //</ColorInfo>
    //<RepeatSpecifiedInfo>
    private RepeatSpecifiedInfo mRepeatSpecifiedInfo = new RepeatSpecifiedInfo();
    //</RepeatSpecifiedInfo>
    //<RepeatDirectionInfo>
    private RepeatDirectionInfo mRepeatDirectionInfo = new RepeatDirectionInfo();
    //</RepeatDirectionInfo>
    /**
     * コンストラクタ。
	 */
	public OrientaionMarkData() {
        super(NODE_ORIENTAIONMARKDATA, "");
	}

	/**
	 * copy runs after the field initializers, so this object already holds default children before
	 * anything is copied from src.
	 */
	public OrientaionMarkData(OrientaionMarkData src) {
        super(src);		
		copy(src);
	}
	
	private void copy(OrientaionMarkData src) {
        // The attributes are copied by value. Each non-null child of src is copied through its own
        // copy constructor, so later edits to src's children do not reach this object. Where a
        // child of src is null, this object keeps the default instance from its field initializer
        // rather than null.
        this.mIsValid = src.mIsValid;
        this.mStartPoint = src.mStartPoint;
        this.mWidth = src.mWidth;
        this.mHeight = src.mHeight;
        this.mTravel = src.mTravel;
        //ColorInfo
        if (src.mColorInfo != null) {
        	this.mColorInfo = new ColorInfo(src.mColorInfo);
        }
        //RepeatSpecifiedInfo
        if (src.mRepeatSpecifiedInfo != null) {
        	this.mRepeatSpecifiedInfo = new RepeatSpecifiedInfo(src.mRepeatSpecifiedInfo);
        }
        //RepeatDirectionInfo
        if (src.mRepeatDirectionInfo != null) {
        	this.mRepeatDirectionInfo = new RepeatDirectionInfo(src.mRepeatDirectionInfo);
        }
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
    public double getAttStartPoint() {
        return mStartPoint;
    }
    public double getAttWidth() {
        return mWidth;
    }
    public double getAttHeight() {
        return mHeight;
    }
    public double getAttTravel() {
        return mTravel;
    }
    /**
     * These getters return the live child objects, so changes made through them alter this entity
     * directly.
     */
    public ColorInfo getNodeColorInfo() {
        return mColorInfo;
    }

    public RepeatSpecifiedInfo getNodeRepeatSpecifiedInfo() {
        return mRepeatSpecifiedInfo;
    }

    public RepeatDirectionInfo getNodeRepeatDirectionInfo() {
        return mRepeatDirectionInfo;
    }

    public void setAttIsValid(boolean isvalid) {
        mIsValid = isvalid;
    }
    public void setAttStartPoint(double startpoint) {
        mStartPoint = startpoint;
    }
    public void setAttWidth(double offset) {
        mWidth = offset;
    }
    public void setAttHeight(double in) {
        mHeight = in;
    }
    public void setAttTravel(double travel) {
        mTravel = travel;
    }

    /**
     * The child setters store the given reference as is. Passing null makes both serializers skip
     * that child, and copy then falls back to a default child.
     */
    public void setNodeColorInfo(ColorInfo colorinfo) {
    	mColorInfo = colorinfo;
    }

    public void setNodeRepeatSpecifiedInfo(RepeatSpecifiedInfo repeat) {
    	mRepeatSpecifiedInfo = repeat;
    }

    public void setNodeRepeatDirectionInfo(RepeatDirectionInfo repeat) {
    	mRepeatDirectionInfo = repeat;
    }

    @Override
    public String getAttribute( String key )
	{
    	// Each attribute is formatted by concatenation, e.g. mWidth 10.0 gives "10.0". The child
    	// elements cannot be read here, so their names, like any unknown key, return null. key
    	// must not be null.
    	if( key.equals(ATT_ISVALID) ){
            return mIsValid + "";
        }
        else if( key.equals(ATT_STARTPOINT) ){
    		return mStartPoint + "";
    	}
        else if( key.equals(ATT_WIDTH) ){
            return mWidth + "";
        }
        else if( key.equals(ATT_HEIGHT) ){
            return mHeight + "";
        }
        else if( key.equals(ATT_TRAVEL) ){
            return mTravel + "";
        }
        return null;
	}
	@Override
	public void setAttribute(String name, String value)
    throws ServiceException
	{
		// Boolean.valueOf gives false for any text but "true" in any letter case. The four numeric
		// attributes use parseDouble, which throws NumberFormatException on malformed text and
		// accepts "5" as 5.0. Unknown names are ignored.
		if (name.equals(ATT_ISVALID)) {
            setAttIsValid(Boolean.valueOf(value));
        }
        else if (name.equals(ATT_STARTPOINT)) {
			setAttStartPoint(Double.parseDouble(value));
		}
        else if (name.equals(ATT_WIDTH)) {
            setAttWidth(Double.parseDouble(value));
        }
        else if (name.equals(ATT_HEIGHT)) {
            setAttHeight(Double.parseDouble(value));
        }
        else if (name.equals(ATT_TRAVEL)) {
            setAttTravel(Double.parseDouble(value));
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
    	// buf holds only this element's attributes. It is flushed to the visitor before ">\n", so
    	// the start tag is complete before any child writes to the same visitor.
    	StringBuffer buf = new StringBuffer();
    	docVisitor.appentXmlString("<" + NODE_ORIENTAIONMARKDATA);
    	makeTextDocument( buf, ATT_ISVALID );
    	makeTextDocument( buf, ATT_STARTPOINT );
        makeTextDocument( buf, ATT_WIDTH );
        makeTextDocument( buf, ATT_HEIGHT );
        makeTextDocument( buf, ATT_TRAVEL );
        docVisitor.appentXmlString(buf.toString());
        docVisitor.appentXmlString(">\n");
        //ColorInfo
        if (mColorInfo != null) {
        	// The children are written in the order ColorInfo, RepeatSpecifiedInfo,
        	// RepeatDirectionInfo, each by its own makeTextChildNode into the same visitor. They
        	// must fall between the start tag above and the end tag below, and a null child is
        	// skipped.
        	this.mColorInfo.makeTextChildNode(visitor);
        }
        //RepeatSpecifiedInfo
        if (mRepeatSpecifiedInfo != null) {
        	this.mRepeatSpecifiedInfo.makeTextChildNode(visitor);
        }
        //RepeatDirectionInfo
        if (mRepeatDirectionInfo != null) {
        	this.mRepeatDirectionInfo.makeTextChildNode(visitor);
        }
        docVisitor.appentXmlString("</" + NODE_ORIENTAIONMARKDATA + ">\n");
    }
    @Override
    public String makeTextDocument()
    throws ServiceException
    {
    	// Builds the same element as makeTextChildNode as one string, nesting each non-null
    	// child's makeTextDocument text in the same order. A ServiceException from a child reaches
    	// the caller.
    	StringBuffer buf = new StringBuffer();
		
		buf.append("<" + NODE_ORIENTAIONMARKDATA);
		makeTextDocument( buf, ATT_ISVALID );
		makeTextDocument( buf, ATT_STARTPOINT );
        makeTextDocument( buf, ATT_WIDTH );
        makeTextDocument( buf, ATT_HEIGHT );
        makeTextDocument( buf, ATT_TRAVEL );
        buf.append(">\n");
        //ColorInfo
        if (mColorInfo != null) {
        	buf.append(this.mColorInfo.makeTextDocument());
        }
        //RepeatSpecifiedInfo
        if (mRepeatSpecifiedInfo != null) {
        	buf.append(this.mRepeatSpecifiedInfo.makeTextDocument());
        }
        //RepeatDirectionInfo
        if (mRepeatDirectionInfo != null) {
        	buf.append(this.mRepeatDirectionInfo.makeTextDocument());
        }
        buf.append("</" + NODE_ORIENTAIONMARKDATA + ">\n");
        return buf.toString();
    }
    @Override
    public boolean setChildNode(Element node)
    throws ServiceException
	{
        // Dispatches on the element name. A recognized child gets a new instance, init is called
        // on it with node, it replaces the current child outright, and true is returned; any other
        // name leaves this entity unchanged and returns false. Because each match replaces the old
        // child, a repeated child element keeps only the last one passed in.
        String nodename = node.getNodeName();
		boolean ret = false;
        if (nodename.equals("ColorInfo")) {
        	ColorInfo colorinfo = new ColorInfo();
            colorinfo.init(node);
            this.setNodeColorInfo(colorinfo);
            ret = true;
        }
        else if (nodename.equals("RepeatSpecifiedInfo")) {
        	RepeatSpecifiedInfo repeatinfo = new RepeatSpecifiedInfo();
            repeatinfo.init(node);
            this.setNodeRepeatSpecifiedInfo(repeatinfo);
            ret = true;
        }
        else if (nodename.equals(RepeatDirectionInfo.NODE_REPEATDIRECTIONINFO)) {
        	RepeatDirectionInfo repeatinfo = new RepeatDirectionInfo();
            repeatinfo.init(node);
            this.setNodeRepeatDirectionInfo(repeatinfo);
            ret = true;
        }
		return ret;
	}	
}
