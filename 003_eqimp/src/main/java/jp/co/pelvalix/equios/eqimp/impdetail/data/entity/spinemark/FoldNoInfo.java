/*
 * Holds the attributes of a FoldNoInfo XML element as typed fields and converts them to and from
 * XML text: a validity flag, a start point, a start number, a type, a prefix and a suffix.
 * setAttribute parses attribute text into those fields by key, and getAttribute formats them back.
 * Both serializers write a start tag carrying the six attributes in a fixed order, followed
 * directly by its end tag. One writes into a save visitor and the other returns a string. The
 * element has no children, so setChildNode accepts none.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 折丁番号Data
 * 
 */
public class FoldNoInfo extends XMLEntity {

    public static final String NODE_FOLDNOINFO = "FoldNoInfo";
    
	/**
	 * These attribute keys are the XML attribute names. getAttribute, setAttribute and both
	 * serializers compare against these same constants, so renaming one changes both the saved
	 * name and the accepted name.
	 */
	public static final String ATT_ISVALID = "IsValid";
	public static final String ATT_STARTPOINT = "StartPoint";
	public static final String ATT_STARTNO = "StartNo";
	public static final String ATT_TYPE = "Type";
	public static final String ATT_PREFIX = "Prefix";
	public static final String ATT_SUFFIX = "Suffix";

    /**
     * These defaults hold until setAttribute or a setter runs: a new instance reports IsValid as
     * "false", StartPoint as "0.0", StartNo and Type as "0", and Prefix and Suffix as null.
     */
    private boolean mIsValid = false;
    private double mStartPoint = 0.0;
    private int mStartNo = 0;
    private int mType = 0;
    private String mPrefix = null;
    private String mSuffix = null;

    /**
     * コンストラクタ。
	 */
	public FoldNoInfo() {
        super(NODE_FOLDNOINFO, "");
	}

	/**
	 * The superclass copies the base part first, then copy transfers the six fields; Prefix and
	 * Suffix are String references shared with src, and Strings cannot be changed in place.
	 */
	public FoldNoInfo(FoldNoInfo src) {
        super(src);		
		copy(src);
	}
	
	private void copy(FoldNoInfo src) {
        this.mIsValid = src.mIsValid;
        this.mStartPoint = src.mStartPoint;
        this.mStartNo = src.mStartNo;
        this.mType = src.mType;
        this.mPrefix = src.mPrefix;
        this.mSuffix = src.mSuffix;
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
    public int getAttStartNo() {
        return mStartNo;
    }
    public int getAttType() {
        return mType;
    }
    public String getAttPrefix() {
        return mPrefix;
    }
    public String getAttSuffix() {
        return mSuffix;
    }

    public void setAttIsValid(boolean isvalid) {
        mIsValid = isvalid;
    }
    public void setAttStartPoint(double startpoint) {
        mStartPoint = startpoint;
    }
    public void setAttStartNo(int startno) {
        mStartNo = startno;
    }
    public void setAttType(int type) {
        mType = type;
    }
    public void setAttPrefix(String prefix) {
        mPrefix = prefix;
    }
    public void setAttSuffix(String suffix) {
        mSuffix = suffix;
    }

    @Override
    public String getAttribute( String key )
	{
    	// Numbers and booleans become text by string concatenation, e.g. mStartPoint 12.5 gives
    	// "12.5" and mStartNo 3 gives "3". Prefix and Suffix are returned as stored, null
    	// included, and an unrecognized key returns null. key must not be null, because equals is
    	// called on it.
    	if( key.equals(ATT_ISVALID) ){
            return mIsValid + "";
        }
        else if( key.equals(ATT_STARTPOINT) ){
    		return mStartPoint + "";
    	}
        else if( key.equals(ATT_STARTNO) ){
            return mStartNo + "";
        }
        else if( key.equals(ATT_TYPE) ){
            return mType + "";
        }
        else if( key.equals(ATT_PREFIX) ){
            return mPrefix;
        }
        else if( key.equals(ATT_SUFFIX) ){
            return mSuffix;
        }
        return null;
	}
	@Override
	public void setAttribute(String name, String value)
    throws ServiceException
	{
		// Parses the text into the typed field named by name, and ignores unknown names.
		// Boolean.valueOf yields true only for "true" in any letter case, so "1" or "yes" set
		// false. parseDouble and parseInt throw NumberFormatException on malformed text, and
		// parseInt also rejects "2.0".
		if (name.equals(ATT_ISVALID)) {
            setAttIsValid(Boolean.valueOf(value));
        }
        else if (name.equals(ATT_STARTPOINT)) {
			setAttStartPoint(Double.parseDouble(value));
		}
        else if (name.equals(ATT_STARTNO)) {
            setAttStartNo(Integer.parseInt(value));
        }
        else if (name.equals(ATT_TYPE)) {
            setAttType(Integer.parseInt(value));
        }
        else if (name.equals(ATT_PREFIX)) {
            setAttPrefix(value);
        }
        else if (name.equals(ATT_SUFFIX)) {
            setAttSuffix(value);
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
    	// The inherited helper collects the attributes in buf in the fixed order below. buf is
    	// appended after the tag name and before ">\n", so the output is a start tag followed by
    	// an empty matching end tag.
    	StringBuffer buf = new StringBuffer();
    	docVisitor.appentXmlString("<" + NODE_FOLDNOINFO);
    	makeTextDocument( buf, ATT_ISVALID );
    	makeTextDocument( buf, ATT_STARTPOINT );
        makeTextDocument( buf, ATT_STARTNO );
        makeTextDocument( buf, ATT_TYPE );
        makeTextDocument( buf, ATT_PREFIX );
        makeTextDocument( buf, ATT_SUFFIX );
        docVisitor.appentXmlString(buf.toString());
        docVisitor.appentXmlString(">\n");
        docVisitor.appentXmlString("</" + NODE_FOLDNOINFO + ">\n");
    }
    @Override
    public String makeTextDocument()
    throws ServiceException
    {
    	// Produces the same layout as makeTextChildNode but builds it in one buffer and returns
    	// it: "<FoldNoInfo", the attributes, ">\n", then "</FoldNoInfo>\n".
    	StringBuffer buf = new StringBuffer();
		
		buf.append("<" + NODE_FOLDNOINFO);
		makeTextDocument( buf, ATT_ISVALID );
		makeTextDocument( buf, ATT_STARTPOINT );
        makeTextDocument( buf, ATT_STARTNO );
        makeTextDocument( buf, ATT_TYPE );
        makeTextDocument( buf, ATT_PREFIX );
        makeTextDocument( buf, ATT_SUFFIX );
        buf.append(">\n");
        buf.append("</" + NODE_FOLDNOINFO + ">\n");
        return buf.toString();
    }
    @Override
    public boolean setChildNode(Element node)
    throws ServiceException
	{
		// FoldNoInfo has no child elements, so every node is reported as not handled.
		return false;
	}	
}
