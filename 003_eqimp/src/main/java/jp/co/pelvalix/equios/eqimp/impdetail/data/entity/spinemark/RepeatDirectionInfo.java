/*
 * Holds the single integer Type attribute of a RepeatDirectionInfo element and converts it to and
 * from XML text. setAttribute parses the Type text and getAttribute formats it back. Both
 * serializers write a start tag carrying the attribute, followed directly by its end tag, and the
 * element accepts no children.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * マークリピート方向Data
 * 
 *
 */
public class RepeatDirectionInfo extends XMLEntity {

    public static final String NODE_REPEATDIRECTIONINFO = "RepeatDirectionInfo";
    
	public static final String ATT_TYPE = "Type";
    
    /**
     * Defaults to 0, so an instance that was never parsed writes Type as "0".
     */
    private int mType = 0;

    /**
     * コンストラクタ。
	 */
	public RepeatDirectionInfo() {
        super(NODE_REPEATDIRECTIONINFO, "");
	}

	public RepeatDirectionInfo(RepeatDirectionInfo src) {
        super(src);		
		copy(src);
	}
	
	private void copy(RepeatDirectionInfo src) {
        this.mType = src.mType;
    }
	@Override
	public void clear() {
		
	}


    ////////////////////////////////////////////////////////////
    // Getters & Setters.
    ////////////////////////////////////////////////////////////
    public int getAttType() {
        return mType;
    }

    public void setAttType(int type) {
        mType = type;
    }

    @Override
    public String getAttribute( String key )
	{
    	// Only Type is recognized: mType 2 gives "2", and any other key gives null.
    	if( key.equals(ATT_TYPE) ){
            return mType + "";
        }
        return null;
	}
	@Override
	public void setAttribute(String name, String value)
    throws ServiceException
	{
		// Integer.parseInt throws NumberFormatException on text such as "" or "1.5". Other names
		// are ignored.
		if (name.equals(ATT_TYPE)) {
            setAttType(Integer.parseInt(value));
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
    	StringBuffer buf = new StringBuffer();
    	docVisitor.appentXmlString("<" + NODE_REPEATDIRECTIONINFO);
    	makeTextDocument( buf, ATT_TYPE );
    	docVisitor.appentXmlString(buf.toString());
        docVisitor.appentXmlString(">\n");
        docVisitor.appentXmlString("</" + NODE_REPEATDIRECTIONINFO + ">\n");
    }
    @Override
    public String makeTextDocument()
    throws ServiceException
    {
    	// Returns the same start and end tags as makeTextChildNode, built in one buffer.
    	StringBuffer buf = new StringBuffer();
		
		buf.append("<" + NODE_REPEATDIRECTIONINFO );
		makeTextDocument( buf, ATT_TYPE );
		buf.append(">\n");
        buf.append("</" + NODE_REPEATDIRECTIONINFO + ">\n");
        return buf.toString();
    }
    @Override
    public boolean setChildNode(Element node)
    throws ServiceException
	{
		// No child elements exist, so every node is refused.
		return false;
	}
}
