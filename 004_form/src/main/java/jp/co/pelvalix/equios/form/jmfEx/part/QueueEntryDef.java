/*
 * Maps a QueueEntryDef element, which names one queue entry by QueueEntryID, to and from a JDFLib
 * KElement. It also carries a Forced attribute under the prefix from
 * JMFUtility.getScrNamespacePrefix, plus an optional Comment child that Comment's own parse and
 * build handle. isValid requires only the QueueEntryID. QueueFilter parses and builds these as its
 * children.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * QueueEntryDef要素部品
 * 
 */
public class QueueEntryDef extends PartElement {

	/*QueueEntryDef要素のエレメント/属性名*/
    private static final String ELEMENT_NAME = "QueueEntryDef";
    private static final String ATTRIBUTE_QUEUEENTRYID = "QueueEntryID";

    /*QueueEntryDef要素のエレメント/属性値*/
    private String mQueueEntryID;

    /*QueueEntryDef要素のエレメント*/
    private static final String ELEMENT_COMMENT = "Comment";
    private Comment mComment;
    private static final String ATTRIBUTE_FORCED = "Forced";
    /**
     * Kept as the raw attribute text, and written back only when non-null.
     */
    private String mScrForced;
    
    
    
    /**
     * 部品名を取得する。
     * 
     * @return 部品名
     */ 	
	public static String getElementName() {
		return ELEMENT_NAME;
	}
    
	/**
	 * インスタンス変数の値を取得する。
	 * 
	 * @return QueueEntryID
	 */	
	public String getQueueEntryID() {
		return mQueueEntryID;
	}
	/**
	 * @param QueueEntryID インスタンス変数にセットする値
	 */
	public void setQueueEntryID(String QueueEntryID) {
		mQueueEntryID = QueueEntryID;
	}
	
	/**
	 * インスタンス変数の値を取得する。
	 * 
	 * @return Comment
	 */
	public Comment getComment() {
		return mComment;
	}
	/**
	 * @param entry インスタンス変数にセットする値
	 */	
	public void setComment(Comment entry) {
		mComment = entry;
	}
	
	/**
	 * インスタンス変数の値を取得する。
	 * 
	 * @return SCRForced
	 */	
	public String getScrForced() {
		return mScrForced;
	}
	/**
	 * @param Forced インスタンス変数にセットする値
	 */
	public void setScrForced(String Forced) {
		
		mScrForced = Forced;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#parse(org.cip4.jdflib.core.KElement)
	 */
	public boolean parse(KElement src) {
		this.mQueueEntryID = src.getAttribute(ATTRIBUTE_QUEUEENTRYID);
        
        // SCR Forced
        if(src.hasAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_FORCED)) {
        	// The attribute name is the prefix joined to "Forced" with a colon, so it is looked up
        	// as a qualified name; build uses the same construction.
        	this.mScrForced = src.getAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_FORCED);
        }
        
		if (src.hasChildElement(ELEMENT_COMMENT, null)) {
            mComment = new Comment();
            // Only one Comment child is read, through getElement; a Comment that fails to parse
            // makes the whole parse return false.
            if (!mComment.parse(src.getElement(ELEMENT_COMMENT))) {
                return false;
            }
        }
        
        return isValid();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#build(org.cip4.jdflib.core.KElement)
	 */
	public boolean build(KElement dst) {
		if(!isValid()){
			return false;
		}
		KElement element = dst.appendElement(ELEMENT_NAME);
		element.appendAttribute(ATTRIBUTE_QUEUEENTRYID, mQueueEntryID, null, null, false);
		
		// SCR Forced		
		if(this.mScrForced != null)
			element.appendAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_FORCED, this.mScrForced, null, null, false);
		
		if(mComment != null){
			// The Comment is appended after the attributes, inside the new QueueEntryDef element.
			if(!mComment.build(element)){
				return false;
			}
		}
			
		
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jmfEx.part.PartElement#isValid()
	 */
	public boolean isValid() {
		// Forced and Comment are optional and are not checked.
		if(mQueueEntryID == null)
			return false;
		return true;
	}

}
