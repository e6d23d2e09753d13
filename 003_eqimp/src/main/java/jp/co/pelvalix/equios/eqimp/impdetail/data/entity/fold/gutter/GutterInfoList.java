/*
 * Keeps two ordered lists for one fold: GapInformation entries and GutterInformation entries. It
 * also keeps two counters, mBaseGapID and mLastGenerateGutterID, for which -1 means unset. It
 * fills the lists from XML through setChildNode and can deep-copy them. It writes them as two
 * sibling elements, GapInfoList and then GutterInfoList, each opened with its count attribute and
 * one counter attribute. The output goes either to a string (makeTextDocument) or to a save
 * visitor (makeTextChildNode). New gutter IDs come from generateGutterID, which counts up from
 * mLastGenerateGutterID; getLastGutterID can first seed that counter from the highest GutterID in
 * the list.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 蟆冗洩諠・ｱ谺｡謨ｰ(<GutterInfoList>) :蟆冗洩繝ｪ繧ｹ繝育ｮ｡逅・・繝ｼ繧ｿ繧ｯ繝ｩ繧ｹ
 * 
 */
public class GutterInfoList extends XMLEntity {

	/**
	 * 蟆冗洩諠・ｱ繝ｪ繧ｹ繝育封蟇ｾ
	 */
	private ArrayList<GapInformation> mGapInfoList = new ArrayList<GapInformation>();

	/**
	 * 蟆冗洩邱壼・蜀・・蟆冗洩邱壽ュ蝣ｱ繝ｪ繧ｹ繝域ュ蝣ｱ
	 */
	private ArrayList<GutterInformation> mGutterInfoList = new ArrayList<GutterInformation>();

	/**
	 * 譁ｰ隕剃ｽ懈・譎ゅ↓菴ｿ逕ｨ縺吶ｋID繧貞叙蠕励☆繧
	 */
	private long mBaseGapID = -1;

	///
	// 螻樊ｧ,隕∫ｴ繧ｿ繧ｰ蜷榊ｮ夂ｾｩ
	///
	/**
	 * 蟆冗洩邱壽ュ蝣ｱ(<GutterInfoList>...</GutterInfoList>) :遖丞ｰｾ隕∫ｴ 
	 */
	public static final String NODE_GUTTERINFO_LIST = "GutterInfoList";
	
	/**
	 * 蟆冗洩諠・ｱ(<GapInfoList>...</GapInfoList>) :遖丞ｰｾ隕∫ｴ 
	 */
	public static final String NODE_GAPINFO_LIST = "GapInfoList";
	
	/**
	 * 蟆冗洩諠・ｱ謨ｰ(GutterInfoNum="10") :蟆冗洩蜿ら・辟｡縺苓ｭ伜挨蟄舌く繝ｼ
	 */
	public static final String ATT_GUTTERINFO_NUM = "GutterInfoNum";
	
	/**
	 * 蟆冗洩諠・ｱ謨ｰ(GapInfoNum="15") :蟆冗洩蜿ら・辟｡縺苓ｭ伜挨蟄舌く繝ｼ
	 */
	public static final String ATT_GAPINFO_NUM = "GapInfoNum";
	
	/**
	 * 譁ｰ隕剃ｽ懈・譎ゅ↓菴ｿ逕ｨ縺吶ｋID(BaseGapID="1") :蟆冗洩蜿ら・辟｡縺苓ｭ伜挨蟄舌く繝ｼ
	 */
	public static final String ATT_BASEGAP_ID = "BaseGapID";
	
	/**
	 * 譛邨ら函謌蝉ｽ懷・謚・・   LastGeneratedGutter="3" ] :蟆冗洩蜿ら・辟｡縺苓ｭ伜挨蟄舌く繝ｼ
	 */
	public static final String ATT_LASTGENERATED_GUTTER = "LastGeneratedGutter";

	/**
	 * SetDate繝輔ぃ繧､繝ｫ蜃ｦ逅・凾縺ｫ菴ｿ逕ｨ縺吶ｋ蟆冗洩諠・ｱ繝ｪ繧ｹ繝医Ο繝ｼ繝・
	 */
	public GutterInfoList() {
		// The node name is GutterInfoList, and the counters keep their -1 initial values, so the
		// first generateGutterID returns 1.
		super(NODE_GUTTERINFO_LIST, "");

		// 蟆冗洩諠・ｱ繝ｪ繧ｹ繝医・繧ｯ繝ｪ繧｢
		mGapInfoList.clear();
		mGutterInfoList.clear();
	}

	/**
	 * 繧ｳ繝斐・繝弱せ繝医Λ繧ｯ繧ｿ
	 * @param value 
	 *   -         繧ｳ繝斐・蜈・・蟆冗洩諠・ｱ繝ｪ繧ｹ繝医Ο繝ｼ繝・
	 */
	public GutterInfoList(GutterInfoList value) {

		super(value);
		
		// Both counters are copied as they are, so the copy goes on generating IDs from where the
		// source stopped.
		mBaseGapID = value.mBaseGapID;
		mLastGenerateGutterID = value.mLastGenerateGutterID;
		
		for(int i = 0; i < value.getGapInformationNum(); i++) {
			// Each entry is rebuilt with its own copy constructor, so changing an entry in the
			// copy does not touch the source list.
			mGapInfoList.add(new GapInformation(value.getGapInformation(i)));
		}
		
		for(int i = 0; i < value.getGutterInformationNum(); i++) {
			mGutterInfoList.add(new GutterInformation(value.getGutterInformation(i)));
		}
	}

	/**
	 * 蟆冗洩諠・ｱ繝ｪ繧ｹ繝医・繧ｯ繝ｪ繧｢
	 */
	public void clear() {

		// Back to the -1 sentinel, so getLastGutterID rescans the list and generateGutterID
		// restarts at 1.
		mBaseGapID = -1;
		mLastGenerateGutterID = -1;
        
		// 隕∫ｴ繧ｯ繝ｪ繧｢
		clearGapInfoList();
		clearGutterInfoList();
	}

	/**
	 * 菴懈・繝・く繝･繝｡繝ｳ繝育畑MoveTo URI螻樊ｧ蛟､蜿門ｾ・
	 * @param key
	 * @return String...蝗ｺ譛臥噪蜑ｲ蠖灘､
	 */
	public String getAttribute(String key) {

		// Answers the attribute keys that the two writers pass in. Counts come from the list
		// sizes, and the IDs are written as decimal text, so an unset counter is written as "-1".
		// Any other key gives null.
		if (key.equals(ATT_GAPINFO_NUM)) {

            // 蟆冗洩諠・ｱ謨ｰ(GapInfoNum)
            return "" + mGapInfoList.size();
			
		} else if (key.equals(ATT_GUTTERINFO_NUM)) {
            
            // 蟆冗洩諠・ｱ謨ｰ(GutterInfoNum)
            return "" + mGutterInfoList.size();
			
		} else if (key.equals(ATT_BASEGAP_ID)) {
            
            // 譁ｰ隕剃ｽ懈・譎ゅ↓菴ｿ逕ｨ縺吶ｋID
            return "" + mBaseGapID;

		} else if (key.equals(ATT_LASTGENERATED_GUTTER)) {

            // This is the raw cached counter, not a fresh scan, so it stays "-1" until
            // getLastGutterID, generateGutterID or setLastGutterID sets it.
            return "" + mLastGenerateGutterID;
		}

		// A null return tells the caller that this class has no value for the key.
		return null;
	}

	/**
	 * 螻樊ｧ蜚暦ｼ・tToString()諡｡蠑ｵ逕ｨ・・
	 * @throws ServiceException 
	 */
	public String makeTextDocument() throws ServiceException {

		// Builds the string form of both lists; makeTextChildNode writes the same structure
		// through a visitor.
		StringBuffer sb = new StringBuffer();

		// 蟆冗洩諠・ｱ謨ｰ(ID謖・ｮ壻ｻ倥″蟆冗洩蜿ら・繧呈戟縺､)蜿門ｾ・
		sb.append("<GapInfoList");
		// Only GapInfoNum and BaseGapID go on the gap element; the gutter attributes are added to
		// the second element below.
		makeTextDocument(sb, ATT_GAPINFO_NUM);
		makeTextDocument(sb, ATT_BASEGAP_ID);
		sb.append(">\n");

		Iterator<GapInformation> it  = mGapInfoList.iterator();
			
		while (it.hasNext()) {
			GapInformation obj = it.next();
			// Null entries are left out of the text; each entry writes its own element.
			if (obj != null) sb.append(obj.makeTextDocument());
		}
		sb.append("</GapInfoList>\n");

		// 蟆冗洩諠・ｱ謨ｰ(ID謖・ｮ壻ｻ倥″蟆冗洩蜿ら・繧呈戟縺､)蜿門ｾ・
		sb.append("<GutterInfoList");
		// With 3 gutters and a counter of 3, this writes GutterInfoNum="3" and
		// LastGeneratedGutter="3".
		makeTextDocument(sb, ATT_GUTTERINFO_NUM);
		makeTextDocument(sb, ATT_LASTGENERATED_GUTTER);
		sb.append(">\n");

		for (int i = 0; i < mGutterInfoList.size(); i++) {
			GutterInformation obj = mGutterInfoList.get(i);
			if (obj != null) sb.append(obj.makeTextDocument());
		}
		sb.append("</GutterInfoList>\n");

		return sb.toString();
	}

	/**
	 * 蜈･蜉帙・繧ｭ繝・･繝｡繝ｳ繝医ヵ繧｡繧､繝ｫ逕ｨ螻樊ｧ蛟､險ｭ螳・
	 * @param key 螻樊ｧ蜷・
	 * @param value 螻樊ｧ蛟､
	 * @throws ServiceException 
	 */
	public void setAttribute(String key, String value) throws ServiceException {
	}

	/**
	 * 蟄占ｦ∫ｴ隕∫ｴ譖ｸ蜃ｺ蜿門ｾ・
	 * @param node ...蟄占ｦ∫ｴ隕∫ｴXML驛ｨ蛻・
     * @return boolean...true:譖ｸ蜃ｺ蜿門ｾ玲・蜉溘1alse:譖ｸ蜃ｺ蜿門ｾ怜､ｱ謨・
     * @throws ServiceException 
	 */
	public boolean setChildNode(Element node) throws ServiceException {

		GutterInformation gutter = null;
		// Children are matched by element name and added in document order. GutterInformation goes
		// to the gutter list, GapInformation goes to the gap list, and any other name returns
		// false.
		String nodeName = node.getNodeName();
		if (nodeName.equals(GutterInformation.NODE_GUTTER_INFOMATION)) {
			gutter = new GutterInformation();
			if(gutter != null)
			{
				gutter.init(node);
				// The entry is added only after init has filled it from the element.
				addGutterInformation(gutter);
				return true;
			}
		}

		GapInformation gap = null;
		if (nodeName.equals("GapInformation")) {
			gap = new GapInformation();
			if(gap != null)
			{
				gap.init(node);
				addGapInformation(gap);
				return true;
			}
		}
		return false;
	}

	///
	// ----------蟆冗洩諠・ｱ繝ｪ繧ｹ繝郁ｫ也炊譫諠蝣ｱ謦穂ｽ懈桝菴・=====================================================
	///
    
	/**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・繧ｯ繝ｪ繧｢
	 */
	public void clearGutterInfoList() {
        
		// 陦ｨ遉ｺ蜑肴署縺ｨ縺吶ｋ縲・
		if (mGutterInfoList.isEmpty()) return; 

		// 蜀・Κ蟆冗洩諠・ｱ蜑企勁
		for (int i=0; i < mGutterInfoList.size(); i++)
		{
			GutterInformation gutter = mGutterInfoList.get(i);
			// Each entry is cleared before the list drops it, so anything still holding an entry
			// sees it emptied as well.
			if (gutter != null) gutter.clear();
		}
		mGutterInfoList.clear();
        
	}

	/**
	 * <GapInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・繧ｯ繝ｪ繧｢
	 */
	public void clearGapInfoList() {
        
		// 陦ｨ遉ｺ蜑肴署縺ｨ縺吶ｋ縲・
		if (mGapInfoList.isEmpty()) return;

		// 蜀・Κ蟆冗洩諠・ｱ蜑企勁
		Iterator<GapInformation> it = mGapInfoList.iterator();
		while (it.hasNext()) {
			GapInformation gap = it.next();
			// Same pattern as clearGutterInfoList: each gap entry is cleared first, then the list
			// is emptied.
			if (gap != null) gap.clear();
		}
		mGapInfoList.clear();
        
	}

	/**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・蟆冗洩諠・ｱ霑ｽ蜉
	 * @param gutter ...霑ｽ蜉螟画峩蟆∫洩諠・ｱ
	 */
	public void addGutterInformation(GutterInformation gutter) {
        
        // Appends to the end. Nothing checks for null or for a repeated GutterID.
        mGutterInfoList.add(gutter);
        
	}
    
	/**
     * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・螟画峩蟆∫洩諠・ｱ謚ｽ蜃ｺ
     * @param index ...豢ｻ縺榊､画峩蟆∫洩蜿ら・INDEX
     * @return GutterInformation ...蟆冗洩諠・ｱ
     */
	public GutterInformation getGutterInformation(int index) {
        
		return mGutterInfoList.get(index);
        
	}
	public void deleteGutterInformation(int index) {
        
		 // Removing shifts every later entry down one index. The counter is left as it is, so
		 // removed IDs are not reused.
		 mGutterInfoList.remove(index);
       
	}
	/**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・螟画峩蟆∫洩諠・ｱ謚ｽ蜃ｺ
	 * @param gutterID ...蟆冗洩ID
	 * @return GutterInformation ...陬懈ｭ｣蟆冗洩諠・ｱ
	 */
	public GutterInformation getGutterInformationSpecifiedGutterID(long gutterID) {
        
		// A linear scan that returns the first entry whose GutterID matches; it returns null when
		// the list is empty or nothing matches.
		if (mGutterInfoList.isEmpty()) return null;

		GutterInformation result = null;
		for (int i=0; i<mGutterInfoList.size(); i++) {
			GutterInformation obj = mGutterInfoList.get(i);
			if (obj == null) continue;

			if (obj.getGutterID() == gutterID) { result = obj; break; }
		}
		return result;
	}

    /**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・蟆冗洩諠・ｱ謨ｰ謚ｽ蜃ｺ
	 * @return int ...蟆冗洩諠・ｱ謨ｰ
	 */
    public int getGutterInformationNum() {
        
	    // This count includes any null entries the list holds.
	    return mGutterInfoList.size();
	    
	}


    /**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・蟆冗洩ID逕滓・
	 * @return long ...逕滓・蟆冗洩ID
	 */
    public synchronized long generateGutterID()
    {
    	// 蛻晄悄蛟､ 
    	if (mLastGenerateGutterID < 0) {
    		// An unset counter is treated as 0, so the first ID handed out is 1.
    		mLastGenerateGutterID = 0;
    	}
    	// Pre-increment and return: a counter of 7 yields 8 and stores 8. Because the method is
    	// synchronized, calls on one object run one at a time.
    	mLastGenerateGutterID +=1;
    	return mLastGenerateGutterID;
    }
    
    /**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・豢ｻ蟆冗洩ID譛螟ｧ蛟､謚ｽ蜃ｺ
	 * @return long ...蝣ｴ蜷医・蟆冗洩ID譛作AX蛟､
	 */
    public long getLastGutterID() {

        // On first use the cache is filled from the largest GutterID in the list. For IDs 3, 7 and
        // 5 it caches and returns 7; an empty list caches 0.
        if (mLastGenerateGutterID  == -1){
            long maxId = 0;  
            Iterator<GutterInformation> it1 = mGutterInfoList.iterator();
            while (it1.hasNext()){
            	GutterInformation obj = it1.next();
                if (maxId < obj.getGutterID()) maxId = obj.getGutterID();
            }
            // 繧ｭ繝｣繝・す繝･菫晄戟 
            mLastGenerateGutterID = maxId;
        }
    	return mLastGenerateGutterID;
    }

     /**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・豢ｻ蟆冗洩ID譛螟ｧ蛟､險ｭ螳・
	 * @param lastID ...蟆冗洩譛終D蛟､
	 */
    public void setLastGutterID(long lastID){
        // Overwrites the counter directly. Passing -1 makes getLastGutterID rescan the list.
        mLastGenerateGutterID = lastID;
    }
	
    /**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・蟆冗洩諠・ｱID譛螟ｧ蛟､謚ｽ蜃ｺ
	 * @return long ...陬懈ｭ｣蟆冗洩諠・ｱID譛信AX蛟､ (邁｡豢ｻ逕ｨ)
	 */
    public long getLastGapID(){
        
        // Takes the largest of every GapID and CustomGapID, skipping null IDs. For GapIDs 2 and 5
        // with CustomGapID 9 the result is 9; an empty list gives 0.
        long maxId = 0;
        Iterator<GapInformation> it = mGapInfoList.iterator();
        while (it.hasNext()){
            GapInformation obj = it.next();
            if (obj.getGapID() != null) {
            	if (maxId < obj.getGapID()) maxId = obj.getGapID();
            }
            if (obj.getCustomGapID() != null) {
            	if (maxId < obj.getCustomGapID()) maxId = obj.getCustomGapID();
            }
        }
        return maxId;
    }
    
    /**
	 * @param id ...ID蛟､
	 */
    public void setBaseGapID(long id){

        // This value is only stored here and written out as the BaseGapID attribute.
        mBaseGapID = id;
    }

   /**
	 * <GutterInfoList>隕∫ｴ螳夂ｾｩ邁｡豢玲凾髢薙Μ繧ｹ繝医・蝎ｨ蟆冗洩縺ｮ蛻晄悄蛟､謚ｽ蜃ｺ
	 * @return long ...蝎ｨ蟆冗洩諠・ｱID蛻晄悄蛟､
	 */
    public long getBaseGapID(){

        return mBaseGapID;
    }
	
	
	///
	// ----------蟆冗洩諠・ｱ繝ｪ繧ｹ繝郁ｫ也炊譫諠・ｱ謦穂ｽ懈桝菴・=====================================================
	///
    /**
	 * 蟆冗洩諠・ｱ<GapInfoList>隕∫ｴ霑ｽ蜉
	 * @param gap ...蟆冗洩諠・ｱ
	 */
	public void addGapInformation(GapInformation gap) {
        // Appends to the end. Nothing checks for null or for a repeated ID.
        mGapInfoList.add(gap);
	}

	public GapInformation getGapInformation(int index) {
        // Plain index access, so an index outside 0 to size-1 throws IndexOutOfBoundsException.
        return mGapInfoList.get(index);
	}

	public GapInformation getGapInformationSpecifiedGapID(boolean isGapID, long id) {
        // isGapID chooses whether GapID or CustomGapID is compared. Entries that are null, or
        // whose chosen ID is null, are skipped, and the first match is returned.
        if (mGapInfoList.isEmpty()) return null;
	    
        	GapInformation result = null;
        	Iterator<GapInformation> it = mGapInfoList.iterator();

        	while (it.hasNext()) {
        		GapInformation obj = it.next();
        		if (obj == null) continue;

        		if (isGapID) {
        			if (obj.getGapID() != null) {
        				if (obj.getGapID() == id) { result = obj; break; }	
        			}
        		} else {
        			if (obj.getCustomGapID() != null) {
	    				if (obj.getCustomGapID() == id) { result = obj; break; }	
        			}
        		}
	    }
        return result;
	}
	public void deleteGapInformation(int index) {
        // Later entries shift down one index. No GutterInformation gap ID pairs are changed here.
        mGapInfoList.remove(index);
	}


	/**
	 * 蟆冗洩諠・ｱ繝ｪ繧ｹ繝医・蟆冗洩諠・ｱ謨ｰ謚ｽ蜃ｺ
	 * @return int ...蟆冗洩諠・ｱ謨ｰ
	 */
	public int getGapInformationNum() {
	    return mGapInfoList.size();
	}
	///
	// ----------蟆冗洩諠・ｱ繝ｪ繧ｹ繝郁ｫ也炊譫諠・ｱ謦穂ｽ懈桝菴・//=====================================================
	///

    /**
     *　蟄占ｦ∫ｴ隕∫ｴ譖ｸ蜃ｺ蜿門ｾ・
     * 隕∫ｴ[<GutterInfoList>]隕∫ｴ[<GapInfoList>隕∫ｴ[蟆冗洩諠・ｱ]]
	 * 縺ｮ譖ｸ蜃ｺ蜿門ｾ励ｒ謚大・縺礼ｮ｡逅・◆繧・
	 */	
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
        
    	// With no visitor nothing is written.
    	if (visitor == null) return;
    	
    	StringBuffer sb = new StringBuffer();

        ///
     // 蟆冗洩諠・ｱ荳隕ｧ
     ///
     // 1隕∫ｴ<GapInfoList>
     visitor.appentXmlString("<GapInfoList");
     ///
     // 2螻樊ｧ蜩∬ｧ｣
     ///
      // a.蟆冗洩諠・ｱ謨ｰ(GapInfoNum="4")
     makeTextDocument(sb, ATT_GAPINFO_NUM);
     // The gap attributes are collected in sb and handed over in a single call after the tag
     // opening.
     makeTextDocument(sb, ATT_BASEGAP_ID);
     visitor.appentXmlString( sb.toString());

     visitor.appentXmlString(">\n");


     ///
     // 3隕∫ｴ繝ｫ繝ｼ繧ｿ
     ///
     
	 Iterator<GapInformation> it  = mGapInfoList.iterator();
		
	 while (it.hasNext()) {
		 GapInformation obj = it.next();
		 // Each entry writes itself through the same visitor, so output stays in list order
		 // between the open and close tags.
		 if (obj != null) obj.makeTextChildNode(visitor);
 	 }


     visitor.appentXmlString("</GapInfoList>\n");
     
     ///
     // 蟆冗洩邱壽ュ蝣ｱ荳隕ｧ
     ///
     // 1隕∫ｴ<GutterInfoList>
     visitor.appentXmlString("<GutterInfoList");
     ///
     // 2螻樊ｧ蜩∬ｧ｣
     ///
     StringBuffer sb2 = new StringBuffer();
     // A separate buffer is used so the gap attributes already in sb are not written again on this
     // element.
     makeTextDocument(sb2, ATT_GUTTERINFO_NUM);
     makeTextDocument(sb2, ATT_LASTGENERATED_GUTTER);
     visitor.appentXmlString( sb2.toString());

     visitor.appentXmlString(">\n");

     for (int i = 0; i < mGutterInfoList.size(); i++) {
    	 GutterInformation obj = mGutterInfoList.get(i);
		 // Null gutter entries are skipped, in the same way as the gap loop above.
		 if (obj != null) obj.makeTextChildNode(visitor);
	 }

     visitor.appentXmlString("</GutterInfoList>\n");

     return;
        
	}
    
    /**
     * SetGapInfo隕∫ｴ蜀・・蟆冗洩諠・ｱ繝ｪ繧ｹ繝・ｼ・nitData譎ゅ↓謨ｰ繧ｹ譌｢蟄倥Ν繧ｲ蜉ｹ蜉幄牙唆・・
     * @param node 
     * @return
     * @throws ServiceException
     */
    public boolean initGapInfoList(Element node) throws ServiceException 
	{
    	boolean ret = false;
    	String nodeName = node.getNodeName();
		// Any element other than GapInfoList is refused and returns false without touching this
		// object.
		if (!nodeName.equals(NODE_GAPINFO_LIST)) return ret;

    	// 螳溽ｾｩ蛟､菴懈・
    	String oldSetName = getNodeName(); // 騾夊ｪ榊酔蜷坂栫ｩｺ怜､縲・
        // The node name is switched to the element's name only while init runs, then restored, so
        // this object's own name does not change.
        setNodeName(NODE_GAPINFO_LIST);
        ret = init(node);
        setNodeName(oldSetName);
        
		return ret;
	}

    /**
     * SetGutterInfo隕∫ｴ蜀・・蟆冗洩諠・ｱ繝ｪ繧ｹ繝・ｼ・nitData譎ゅ↓邵ｦ隕也ｷ壽ュ蝣ｱ蜃ｦ逅・↓隧ｲ蠖難ｼ・
     * @param node
     * @return
     * @throws ServiceException 
     */
    public boolean initGutterInfoList(Element node) throws ServiceException {
    	
    	boolean ret = false;
    	String nodeName = node.getNodeName();
		// Same steps as initGapInfoList, but for a GutterInfoList element.
		if (!nodeName.equals(NODE_GUTTERINFO_LIST)) return ret;

    	// 螳溽ｾｩ蛟､菴懈・
    	String oldSetName = getNodeName(); // 騾夊ｪ榊酔蜷坂栫ｩｺ怜､縲・
        setNodeName(NODE_GUTTERINFO_LIST);
        ret = init(node);
        setNodeName(oldSetName);
        
		return ret;
	}

	// 譛邨ら函謌蝉ｽ懈・謚・・
	private long	mLastGenerateGutterID	 = -1;
}
