/*
 * Holds one gutter entry: an ID, a type, a link value and two optional child lists, GapList and
 * CustomGapList. Each child list has a matching two-slot ID array, mGapID and mCustomGapID. A type
 * of "Blank" uses one slot, filled from the Blank direction; any other type uses slot 0 for Left
 * and slot 1 for Right. Entries are loaded by setAttribute and setChildNode and are written as
 * attributes only, with the ID arrays written as space-separated pairs. The child lists themselves
 * are not written; only their ID pairs appear in the output.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 繝励Ξ繧､繝医・繧ｯ繝ｪ繧｢繝ｪ繧ｹ繝郁ｦ∫ｴ鬆先戟
 * 蟆冗洩諠・ｱ<GutterInformation>(<GutterInformation ... >...</GutterInformation>)
 * 
 */
public class GutterInformation extends XMLEntity {

    /**
     * 蟆冗洩ID
     */
	private long mGutterID = 1;
    
	/**
	* 蟆冗洩繧ｿ繧､繝暦ｼ医・繧ｿ繧ｳ繧｢繝九Φ繧ｰ諠・ｱ蛻・｡橸ｼ・
	*/
	private String mType = "Blank";
    
	/**
	* 邨仙粋蝓ｺ貅也ｷ壻ｽ咲ｽｮ
	*/
	private String mLinkTo = "Spine";
    
	/**
	* 邵ｫ蜊斐ざ謖・ｮ
	*/
	private String mStichType = null;
    
	/**
	* 蟆冗洩蜿ら・ID(繝溘ル繝槭・繧ｬ繧ｿ蟆冗洩徴｜繝輔か繝ｼ繝槫・蟆冗洩蜿ら・ID) 2蛟・
	*/
    private long[] mGapID = new long[2];
    /**
     * Null until setChildNode, addGapInformation or the copy constructor creates it; hasGapList
     * tests for that null.
     */
    private GapList mGapList = null;
    
	/**
	* 蟆冗洩蜿ら・ID(繝溘ル繝槭・逍台ｮ夂俣縲ょ挨蜆ｼ蟆冗洩) 2蛟・
	*/
    private long[] mCustomGapID = new long[2];
    /**
     * Same lifecycle as mGapList, but for custom gaps; hasCustomGapList tests it.
     */
    private CustomGapList mCustomGapList = null;

    ///
    // 螻樊ｧ縺翫・隕∫ｴ繝ｫ繝ｼ繝医・蜷咲ｧｰ螳夂ｾｩ
    ///
	/**
     * 蟆冗洩諠・ｱ<GutterInfoList>隕∫ｴ逶ｴ荳句ｰ冗洩邱壽ュ蝣ｱ(<GutterInformation>...</GutterInformation>)
	 */
	public static final String NODE_GUTTER_INFOMATION = "GutterInformation"; 

    /**
     * 蟆冗洩ID(GutterID=" 1 ")
     */
    public static final String ATT_GUUTERID = "GutterID";

	/**
	* 蟆冗洩繧ｿ繧､繝暦ｼ医・繧ｿ繧ｳ繧｢繝九Φ繧ｰ諠・ｱ蛻・｡橸ｼ・(Type=" Blank ")
	*/
    public static final String ATT_TYPE = "Type";

	/**
	* 邨仙粋蝓ｺ貅也ｷ壻ｽ咲ｽｮ(LinkTo=" Spine ")
	*/
    public static final String ATT_LINKTO = "LinkTo";

	/**
	* 蟆冗洩ID
	*/
    public static final String ATT_GAPID = "GapID";
    
	/**
	* 陬懈ｭ｣蟆冗洩ID
	*/
    public static final String ATT_CUSTOMGAPID = "CustomGapID";

	/**
     * SetGapInfo隕∫ｴ蜀・・蟆冗洩諠・ｱ繝ｪ繧ｹ繝・ｼ・etData譎ゅ↓蟆冗洩諠・ｱ蜃ｦ逅・↓隧ｲ蠖難ｼ・
     */
    public GutterInformation() {
		// A new entry is written as GutterID 1, Type "Blank", LinkTo "Spine", with both ID pairs
		// "0 0" and no child lists.
		super(NODE_GUTTER_INFOMATION, "");
		
		mGapID[0] = 0;
    	mGapID[1] = 0;
    	mCustomGapID[0] = 0;
    	mCustomGapID[1] = 0;

    }

    /**
     * 蟆冗洩諠・ｱ縺ｮ繧ｳ繝斐・逕滓・
     * @param value ...繧ｳ繝斐・蠕悟・
     */
    public GutterInformation(GutterInformation value) {

    	// Copies the ID, the type and the link, and rebuilds the child lists by direction.
    	// mStichType is not carried over.
    	super(value);
    	
    	this.mGutterID = value.getGutterID();
        
    	this.mType	=	new String( value.getMType());
        this.mLinkTo = new String(value.getLinkTo());
        
        if (value.hasGapList()) {
        	this.mGapList = new GapList();
    		
        	// This reads this.mType, which was already copied above, so the branch follows the
        	// source's type. "Blank" fills one slot; anything else fills Left into slot 0 and
        	// Right into slot 1.
        	if (mType.equals("Blank")) {
	        	this.mGapID[0] = value.getGapInformation(true, GapList.WidthDirection.Blank).getGapID();
	        	this.mGapList.addGapInfomation(value.getGapInformation(true, GapList.WidthDirection.Blank));
        	} else {
	        	this.mGapID[0] = value.getGapInformation(true, GapList.WidthDirection.Left).getGapID();
	        	this.mGapList.addGapInfomation(value.getGapInformation(true, GapList.WidthDirection.Left));
	        	this.mGapID[1] = value.getGapInformation(true, GapList.WidthDirection.Right).getGapID();
	        	this.mGapList.addGapInfomation(value.getGapInformation(true, GapList.WidthDirection.Right));
        	}
        	
        }
        
        if (value.hasCustomGapList()) {
        	this.mCustomGapList	=	new CustomGapList();
    		
        	// Same direction rule as for the GapList, but it reads CustomGapID values into
        	// mCustomGapID.
        	if (mType.equals("Blank")) {
	        	this.mCustomGapID[0] = value.getGapInformation(false, GapList.WidthDirection.Blank).getCustomGapID();
	        	this.mCustomGapList.addGapInfomation(value.getGapInformation(false, GapList.WidthDirection.Blank));
        	} else {
	        	this.mCustomGapID[0] = value.getGapInformation(false, GapList.WidthDirection.Left).getCustomGapID();
	        	this.mCustomGapList.addGapInfomation(value.getGapInformation(false, GapList.WidthDirection.Left));
	        	this.mCustomGapID[1] = value.getGapInformation(false, GapList.WidthDirection.Right).getCustomGapID();
	        	this.mCustomGapList.addGapInfomation(value.getGapInformation(false, GapList.WidthDirection.Right));
        	}
        }
    }

    ///
    // <<謚ｽ雎｡縲・tToString()萓晞｡假ｼ・
    ///

    /**
     * 蟆冗洩諠・ｱ繧ｯ繝ｪ繧｢
     */
    public void clear() {
    	
    	// The child lists are emptied but kept, so hasGapList and hasCustomGapList still return
    	// true afterwards.
    	if(mGapList != null){
    		mGapList.clear();
    	}
    	
    	if(mCustomGapList != null){
    		mCustomGapList.clear();
    	}

    	// Only the ID pairs are reset; the gutter ID, type and link are left as they are.
    	mGapID[0] = 0;
    	mGapID[1] = 0;
    	
    	mCustomGapID[0] = 0;
    	mCustomGapID[1] = 0;


    }

    /**
	 * 菴懈・繝・く繝･繝｡繝ｳ繝育畑MoveTo URI螻樊ｧ蛟､蜿門ｾ・
	 * @param key 螻樊ｧ蜷・
	 * @return String...蝗ｺ譛臥噪蜑ｲ蠖灘､
	 */
    public String getAttribute(String key) {
		
		if (key.equals(ATT_GUUTERID)) {
			return mGutterID + "";

		} else if (key.equals(ATT_TYPE)) {
			return "" + mType;
			
		} else if (key.equals(ATT_LINKTO)) {
			return "" + mLinkTo;

		} else if (key.equals(ATT_GAPID)) {
			// A pair is written as "first second", so {4, 0} becomes "4 0".
			return mGapID == null ? null : mGapID[0] + " " + mGapID[1];
			
		} else if (key.equals(ATT_CUSTOMGAPID)) {
			// Same format as GapID, but for the custom gap pair.
			return mCustomGapID == null ? null : mCustomGapID[0] + " " + mCustomGapID[1];				
		}

		return null;
	}

    /**
	 * 螻樊ｧ蜚暦ｼ・tToString()諡｡蠑ｵ逕ｨ・・
	 */
    public String makeTextDocument() throws ServiceException {

    	StringBuffer sb = new StringBuffer();

    	// Writes only the attributes and an empty body; the child lists add nothing here.
    	sb.append("<" + NODE_GUTTER_INFOMATION);
		makeTextDocument(sb, ATT_GUUTERID);
		makeTextDocument(sb, ATT_TYPE);
		makeTextDocument(sb, ATT_LINKTO);
		makeTextDocument(sb, ATT_GAPID);
		makeTextDocument(sb, ATT_CUSTOMGAPID);
		sb.append(">\n");	

		sb.append("</" + NODE_GUTTER_INFOMATION + ">\n");

		return sb.toString();

    }


    /**
     * 蜈･蜉帙・繧ｭ繝・･繝｡繝ｳ繝医ヵ繧｡繧､繝ｫ逕ｨ螻樊ｧ蛟､險ｭ螳・
     * @param key 螻樊ｧ蜷・
     * @param value 螻樊ｧ蛟､
     * @throws ServiceException 
     */
	public void setAttribute(String key, String value) throws ServiceException {
		
		// A null or empty value is ignored, so the field keeps its current value; for example,
		// Type stays "Blank".
		if (value == null) return;
		if (value.length() == 0) return;
		
		if (key.equals(ATT_GUUTERID)) {
			// Uses Long.parseLong, so a non-numeric value throws NumberFormatException.
			setGutterID(Long.parseLong(value));

		} else if (key.equals(ATT_TYPE)) {
			setMType(value);

		} else if (key.equals(ATT_LINKTO)) {
			setLinkTo(value);

		} else if (key.equals(ATT_GAPID)) {
			// The whole array is replaced by whatever StrTo.StrToLongArray returns, not copied
			// into the two slots.
			setGapID(StrTo.StrToLongArray(value));
			
		} else if (key.equals(ATT_CUSTOMGAPID)) {
			setCustomGapID(StrTo.StrToLongArray(value));				        	
		
		}

	}

    /**
     * 蟄占ｦ∫ｴ隕∫ｴ譖ｸ蜃ｺ蜿門ｾ・
     * @param node ...蟄占ｦ∫ｴ隕∫ｴXML驛ｨ蛻・
     * @throws ServiceException 
     */
    public boolean setChildNode(Element node) throws ServiceException {

		GapList gap = null;
		String nodeName = node.getNodeName();
		// A later GapList or CustomGapList element replaces the list set by an earlier one. Other
		// names return false.
		if (nodeName.equals("GapList")) {
			gap = new GapList();
			if(gap != null)
			{
				gap.init(node);
				this.mGapList = gap;
				return true;
			}
		}
		
		CustomGapList customGap = null;
		if (nodeName.equals("CustomGapList")) {
			customGap = new CustomGapList();
			if(customGap != null)
			{
				customGap.init(node);
				this.mCustomGapList = customGap;
				return true;
			}
		}

        return false;        
	}
	
	///
	// ----------setter/getter-----------------------
	///
	
	public void addGapInformation(boolean isGap, GapInformation gapInfo){

		// The slot index is the list's count before adding: the first entry goes to slot 0 and the
		// second to slot 1.
		int gapNum = 0;
		
		if (isGap){
			if (!this.hasGapList()) {
	    		mGapList = new GapList();    	
	    	}
			
			gapNum	=	mGapList.getGapNum();
			// isGap chooses between GapID, stored here, and CustomGapID, stored in the branch
			// below.
			mGapID[gapNum]	=	gapInfo.getGapID();
			mGapList.addGapInfomation(gapInfo);
						
		}else{
			if (!this.hasCustomGapList()) {
	    		mCustomGapList = new CustomGapList();    	
	    	}
			
			gapNum	=	mCustomGapList.getGapNum();
			mCustomGapID[gapNum]	=	gapInfo.getCustomGapID();

			mCustomGapList.addGapInfomation(gapInfo);
			
		}
	}
	
	public boolean hasGapList(boolean isGap){
		// false asks about the custom list, true about the GapList.
		if (!isGap) {
			return hasCustomGapList();
		}
		else {
			if(mGapList == null) {
				return false;
			}
			return true;
		}
	}

	public boolean hasGapList(){
		if(mGapList == null) {
			return false;
		}
		return true;
	}
	
	public boolean hasCustomGapList(){
		if(mCustomGapList == null) {
			return false;
		}
		return true;
	}
    
    /**
     * Returns null when the chosen list is absent; otherwise the list looks the entry up by
     * direction.
     */
    public GapInformation getGapInformation(boolean isGap, GapList.WidthDirection dir) {
    	
    	GapInformation gapInfo = null;
    	
    	if (!isGap) {
        	if(mCustomGapList == null) {
        		return null;
        	}
        	gapInfo = mCustomGapList.getGapInfomation(dir);
        	
        }else{
        	if(mGapList == null) {
        		return null;
        	}
        	gapInfo = mGapList.getGapInfomation(dir);
        }
    	
    	return gapInfo;
    }

    // 蟆冗洩ID
    public long getGutterID() {
        return mGutterID;
    }
    public void setGutterID(long gutterID) {
        mGutterID = gutterID;
    }
    
    // 蟆冗洩繧ｿ繧､繝・
    public String getMType() {
        return mType;
    }
    public void setMType(String type) {
    	mType	=	type;
    }
    
    // 邨仙粋蝓ｺ貅也ｷ壻ｽ咲ｽｮ
    public String getLinkTo() {
        return mLinkTo;
    }
    public void setLinkTo(String linkTo) {
        mLinkTo = linkTo;
    }
    
    // 邵ｫ蜊斐ざ謖・ｮ
    public String getStichType() {
        return mStichType;
    }
    public void setStichType(String stichType) {
        mStichType = stichType;
    }
    
    // 蟆冗洩ID
    public long[] getGapID() {
        // The internal array itself is returned, so a caller that writes to it changes this entry.
        return mGapID;
    }
    public void setGapID(long[] gapID) {
        mGapID = gapID;
    }
    // custom蟆冗洩ID
    public long[] getCustomID() {
        // Also returns the internal array, in this case mCustomGapID.
        return mCustomGapID;
    }
    public void setCustomGapID(long[] customGapID) {
        mCustomGapID = customGapID;
    }
    
    
    /**
     *　蟄占ｦ∫ｴ隕∫ｴ譖ｸ蜃ｺ蜿門ｾ・
	 */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
        
		// With no visitor nothing is written. Otherwise the same attributes as makeTextDocument go
		// out in three visitor calls.
		if (visitor == null) return;

    	StringBuffer sb = new StringBuffer();

    	visitor.appentXmlString("<" + NODE_GUTTER_INFOMATION);
		makeTextDocument(sb, ATT_GUUTERID);
		makeTextDocument(sb, ATT_TYPE);
		makeTextDocument(sb, ATT_LINKTO);
		makeTextDocument(sb, ATT_GAPID);
		makeTextDocument(sb, ATT_CUSTOMGAPID);
		visitor.appentXmlString( sb.toString());

		visitor.appentXmlString(">\n");	

		visitor.appentXmlString("</" + NODE_GUTTER_INFOMATION + ">\n");
		
		return;
	}
}
