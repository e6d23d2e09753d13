/*
 * Holds the folds of a document together with one GutterInfoList of gutter and gap definitions,
 * and ties them together while XML is loaded. setChildNode handles GutterInfoList, GapInfoList and
 * Fold elements. Gutter entries are linked to their gap and custom entries when the GutterInfoList
 * element arrives, and each Fold's gutters are linked to gutter entries by gutter ID when that
 * Fold arrives, so these links can only use data already loaded at that point. Output goes either
 * to a string through makeTextDocument or to a save visitor through makeTextChildNode. Both write
 * a FoldList element carrying the fold count, then the gutter data, then each fold.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GapInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterInfoList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * <pre>
 * Fold情報の管理情報
 * </pre>
 *
 */
public class FoldList extends XMLEntity{
	public static final String NODE_FOLDLIST = "FoldList";
	public static final String ATT_FOLDNUM = "FoldNum";

	private ArrayList<Fold> mFoldList = new ArrayList<Fold>();
	private GutterInfoList mGutterInfoList = new GutterInfoList();

	public FoldList(){
		super(NODE_FOLDLIST,"");
		mFoldList.clear();
	}
	public FoldList(FoldList original){
		// Each Fold is copied with its copy constructor and the gutter data with GutterInfoList's,
		// so the two FoldLists hold separate lists.
		super(original);
		for(Fold og : original.mFoldList){
			mFoldList.add(new Fold(og));
		}
		mGutterInfoList = new GutterInfoList(original.mGutterInfoList);
	}
	public void clear(){
		// Each Fold is cleared before removal, and the gutter list object stays in place, so the
		// FoldList can be filled again.
		clearFoldList();
		mGutterInfoList.clear();
	}
	public String getAttribute(String key){
		// FoldNum is the only key answered, as the fold count in text, e.g. "3" for three folds;
		// any other key gets null.
		if(key.equals(ATT_FOLDNUM) ){
			return mFoldList.size() + "";
		}
		return null;
	}
	public String makeTextDocument()throws ServiceException{
		StringBuffer result = new StringBuffer();
		Fold fold = null;

		// header
		result.append("<").append(NODE_FOLDLIST);
		// Whatever the inherited helper writes for the FoldNum key lands between "<FoldList" and
		// the closing ">".
		makeTextDocument(result, ATT_FOLDNUM);
		result.append(">\n");

		// GutterInfoList
		result.append(mGutterInfoList.makeTextDocument());
		// Fold
		for( int  i = 0; i < mFoldList.size(); i++){
			// Null entries are skipped and add nothing to the output.
			fold = mFoldList.get(i);
			if(fold != null){
				result.append(fold.makeTextDocument());
			}
		}

		// end
		result.append("</").append(NODE_FOLDLIST).append(">\n");
		return result.toString();
	}
	public void setAttribute(String key,String value)
	throws ServiceException{
		// Incoming attributes are ignored, because FoldNum is always derived from the list size.
		return;
	}
	public boolean setChildNode(Element element)
	throws ServiceException{
		String nodeName = element.getNodeName();
		// Gutter entries are linked to gaps only right after a GutterInfoList element is parsed. A
		// GapInfoList element handled later only calls initGapInfoList and triggers no new
		// linking.
		if(nodeName.equals("GutterInfoList") ){
			if(mGutterInfoList == null){
				mGutterInfoList = new GutterInfoList();
				if(null == mGutterInfoList){
					return false;
				}else{
					mGutterInfoList.initGutterInfoList(element);
					linkGutterInformation();
				}
			}else{
				// gutinfolist
				mGutterInfoList.initGutterInfoList(element);
				linkGutterInformation();
			}
			return true;
		}else if(nodeName.equals("GapInfoList") ){
			if(mGutterInfoList == null){
				mGutterInfoList = new GutterInfoList();
				if(null == mGutterInfoList){
					return false;
				}else{
					// gapinfolist
					mGutterInfoList.initGapInfoList(element);
				}
			}else{
				// gapinfolist
				mGutterInfoList.initGapInfoList(element);
			}
			return true;
		}else if(nodeName.equals("Fold") ){
			Fold fold = new Fold();
			if(fold != null){
				fold.init(element);
				// The Fold is linked right after init, so its gutters only find entries from a
				// GutterInfoList parsed earlier. It is appended whether or not any gutter matched.
				linkGutter(fold);	// mGutterInfoListからgutIDを読む
				addFold(fold);
				return true;
			}
		}
		return false;
	}
	/**
	 * GutterInformationオブジェクトに、参照するGapInformationオブジェクトを結合
	 */
	private void linkGutterInformation(){
		if(mGutterInfoList==null)
			return;
		GutterInformation info = null;
		for(int i=0; i<mGutterInfoList.getGutterInformationNum(); i++) {
			info = mGutterInfoList.getGutterInformation(i);
			if(info == null){	// 常時イリーガルチェック
				continue;
			}
			if(info == null){
				continue;
			}
			// 参照Gapをセット && Custom(UserInputValue)をセット
			long[] gapid = info.getGapID();
			// Each GutterInformation carries two gap IDs and two custom IDs, and only positive
			// values are looked up, so 0 or a negative value means the slot is unused. true
			// selects a gap lookup and false a custom one, and the same flag is passed on to
			// addGapInformation.
			if(gapid[0] > 0){
				info.addGapInformation(true, mGutterInfoList.getGapInformationSpecifiedGapID(true,gapid[0]));
			}
			if(gapid[1] > 0){
				info.addGapInformation(true, mGutterInfoList.getGapInformationSpecifiedGapID(true,gapid[1]));
			}

			long[] cusid = info.getCustomID();
			if(cusid[0] > 0){
				info.addGapInformation(false, mGutterInfoList.getGapInformationSpecifiedGapID(false,cusid[0]));
			}
			if(cusid[1] > 0){
				info.addGapInformation(false, mGutterInfoList.getGapInformationSpecifiedGapID(false,cusid[1]));
			}
		}
	}
	
	/**
	 * Foldオブジェクトと、GutterInformationオブジェクトを結合する
	 * Foldが持つGutterIDに関連づいたGutterInformationをGutterにセットする
	 */
	private void linkGutter(Fold theFold){
		if(mGutterInfoList==null)	return;
		List	gutterList = theFold.getAllGutter();	// Foldの全Gutter
		if( gutterList.isEmpty() ){	return;	}

		long	tempID = 0;
		Gutter	theGutter = null;
		GutterInformation theInfo = null;
		long 	foldGutID = -1;
		for(int i=0 ; i<gutterList.size() ; i++){
			theGutter = (Gutter)gutterList.get(i);
			if(null == theGutter){	continue;	}	//常時イリーガルチェック
			// A gutter whose ID matches no entry is left unchanged; null gutters are skipped.
			foldGutID = theGutter.getMGutterID();

			// GutterInfoListからgutterIDが一致するGutterInformationを探してGutterにセット
			theInfo = mGutterInfoList.getGutterInformationSpecifiedGutterID(foldGutID);
			if(theInfo != null){	theGutter.setGutterInfo(theInfo);	}
		}
	}


	//******　Child Vector Methods　*********************************************************************//
	public void clearFoldList(){
		if(mFoldList.isEmpty()){	return;	}
		Fold theObject = null;
		for(int j=0 ; j<mFoldList.size() ; j++){
			theObject = mFoldList.get(j);
			// Each Fold is cleared before the list is emptied; an empty list returns early.
			if(theObject != null){	theObject.clear();	}
		}
		mFoldList.clear();
	}

	/*
	 * FoldList追加
	 */
	public void addFold(Fold fold){
		mFoldList.add(fold);
	}
	/*
	 * 指定繰り返し位置からFold取得
	 * return Fold
	 */
	public Fold getFold(int sel){
		// sel runs from 0 to getFoldNum()-1; outside that range ArrayList throws
		// IndexOutOfBoundsException.
		return mFoldList.get(sel);
	}
	/*
	 * 指定繰り返し位置からFold削除
	 */
	public void deleteFold(int sel){
		// The removed Fold is not cleared, unlike in clearFoldList.
		mFoldList.remove(sel);
	}
	/*
	 * FoldListの繰り返し回数を返す
	 */
	public int getFoldNum(){
		return mFoldList.size();
	}

	//******　GutterInfo　*********************************************************************//
	/*
	 * GutterInformationを追加する
	 * return void
	 */
	public void addGutterInformation(GutterInformation gutinfo){
		// The gutter and gap methods from here on delegate unchanged to mGutterInfoList, so the ID
		// counters and lookups live only there.
		mGutterInfoList.addGutterInformation(gutinfo);
	}
	public GutterInformation getGutterInformation(int num){
		return mGutterInfoList.getGutterInformation(num);
	}
	public GutterInformation getGutterInformationSpecifiedGutterID(long gutterID){
		return mGutterInfoList.getGutterInformationSpecifiedGutterID(gutterID);
	}
	public int getGutterInformationNum(){
		return mGutterInfoList.getGutterInformationNum();
	}
	/*
	 * 指定位置のGutterInformationを削除
	 * return void
	 */
	public void deleteGutterInformation(int num){
		mGutterInfoList.deleteGutterInformation(num);
	}
	//----------
	/*
	 * return long
	 */
	public long getLastGutterID(){
		return mGutterInfoList.getLastGutterID();
	}
	/*
	 * return long
	 */
	public long generateGutterID(){
		return mGutterInfoList.generateGutterID();
	}
	/*
	 * return void
	 */
	public void setLastGutterID(long gutterID){
		mGutterInfoList.setLastGutterID(gutterID);
	}

	//******　GapInfo　*********************************************************************//
	/*
	 * return void
	 */
	public void setBaseGapID(long gapid){
		mGutterInfoList.setBaseGapID(gapid);
	}
	/*
	 * 基準GapIDを取得
	 * return long
	 */
	public long getBaseGapID(){
		return mGutterInfoList.getBaseGapID();
	}
	public void addGapInformation(GapInformation gapinfo){
		mGutterInfoList.addGapInformation(gapinfo);
	}
	public GapInformation getGapInformation(int num){
		return mGutterInfoList.getGapInformation(num);
	}
	public GapInformation getGapInformationSpecifiedGapID(boolean flag,long gapID){
		return mGutterInfoList.getGapInformationSpecifiedGapID(flag,gapID);
	}
	public int getGapInformationNum(){
		return mGutterInfoList.getGapInformationNum();
	}
	/*
	 * return void
	 */
	public void deleteGapInformation(int num){
		mGutterInfoList.deleteGapInformation(num);
	}
	//----------
	public long getLastGapID(){
		return mGutterInfoList.getLastGapID();
	}

	/**
	 * Fold一覧
	 * return ArrayList
	 */
	public ArrayList<Fold> getFoldList(){
		// This returns the live list, so changes made by the caller alter this FoldList and its
		// FoldNum.
		return mFoldList;
	}

	/*	implements XMLEntity.abstract methods
	 *
	*/
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor){
		// A null visitor gets nothing written.
		if(visitor == null)	return;
		// The attribute text is built in a temporary buffer by the same helper makeTextDocument
		// uses, then handed to the visitor, so both output paths write the same header.
		StringBuffer sb = new StringBuffer();
		Fold fold = null;

		// header
		visitor.appentXmlString("<");
		visitor.appentXmlString(NODE_FOLDLIST);
		makeTextDocument(sb, ATT_FOLDNUM);
		visitor.appentXmlString(sb.toString());
		visitor.appentXmlString(">\n");
		
		// GutterInfoList
		mGutterInfoList.makeTextChildNode(visitor);
		// Fold
		for( int  i = 0; i < mFoldList.size(); i++){
			fold = mFoldList.get(i);
			if(fold != null){
				fold.makeTextChildNode(visitor);
			}
		}
		
		// end
		visitor.appentXmlString("</");
		visitor.appentXmlString(NODE_FOLDLIST);
		visitor.appentXmlString(">\n");
	}
}
