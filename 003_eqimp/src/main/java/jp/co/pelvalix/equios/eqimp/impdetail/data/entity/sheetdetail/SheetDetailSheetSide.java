/*
 * Holds the folds on one face of a sheet and removes duplicate folds by a key before counting
 * pages or building fold records. A fold whose press base ID is not -1 is keyed by its press
 * section, workflow, signature, sheet, side, fold number and base ID. Any other fold is keyed by
 * its fold ID and real sheet side. calcAllPageCnt keeps a private key list, so each key's pages
 * count once, while getImpFoldDataList appends to the caller's list, so keys are shared across
 * sides. The remaining methods look up, renumber, delete or sort folds in place.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.ImpFoldData;

/**
 * シートの片面を表す.
 */
public class SheetDetailSheetSide implements Serializable{
	/** SheetDetailFoldの個数 */
	private int mFoldCnt;
	/** SheetDetailFold */
	private List<SheetDetailFold> mFoldList;

	/** コンストラクタ */
	public SheetDetailSheetSide(){
		// mFoldCnt is kept apart from the list size; it changes only through setFoldCnt and
		// deleteSheetDetailFold.
		mFoldCnt = 0;
		mFoldList = new ArrayList<SheetDetailFold>();
	}
	/**
	 * コピーコンストラクタ.<br>
	 * 要素のSheetDetailFoldもコピーコンストラクタを行う.
	 * @param side コピー元のSheetDetailSheetSide
	 */
	public SheetDetailSheetSide(SheetDetailSheetSide side){
		// 必要なデータ
		mFoldCnt = side.mFoldCnt;
		SheetDetailFold fold = null;
		mFoldList = new ArrayList<SheetDetailFold>();
		for(int i = 0; i < side.mFoldList.size(); i++){
			// Each fold is copied through its copy constructor, so the new side owns separate fold
			// objects.
			fold = new SheetDetailFold(side.mFoldList.get(i));
			mFoldList.add(fold);
		}
	}
	/** クリア */
	public void clear(){
		mFoldList.clear();
	}
	public void setFoldCnt(int cnt){
		mFoldCnt = cnt;
	}
	public int getFoldCnt(){
		return mFoldCnt;
	}
	public void addSheetDetailFold(SheetDetailFold fold){
		mFoldList.add(fold);
	}
	public List<SheetDetailFold> getFoldList(){
		return mFoldList;
	}
	/** 全ページ数 */
	public int getAllPageCnt(){
		return calcAllPageCnt();
	}
	/**
	 * この面の全ページ数を返す.<br>
	 * 重複する折りは一度だけ数える.
	 * @return 全ページ数
	 */
	public int calcAllPageCnt(){
		int cnt = 0;
		SheetDetailFold fd = null;
		List<ImpFoldData> fbList = new ArrayList<ImpFoldData>();
		ImpFoldData target = null;
		ImpFoldData dup    = null;
		for(int i = 0; i < mFoldList.size(); i++){
			target = null;
			fd = mFoldList.get(i);
			// Scans for a record with the same key; for a press fold, a record whose base ID is -1
			// never matches.
			for(int c = 0; c < fbList.size(); c++){
				target = fbList.get(c);
				// 溶版系の場合
				if(-1 != fd.getPressBaseID()){
					if(-1 != target.getBaseID() &&
						target.getSectionNumber()			== fd.getPressSectionNumber() &&
						target.getWorkflowID()				== fd.getPressWorkFlowID() &&
						target.getImpSignatureNo()	== fd.getPressImpSignatureNo() &&
						target.getImpSheetNo()			== fd.getPressImpSheetNo() &&
						target.getImpSheetSide()		== fd.getPressImpSheetSide() &&
						target.getImpFoldNo()				== fd.getPressImpFoldNo() &&
						target.getBaseID()					== fd.getPressBaseID()){
						dup = target;
						break;
					}
				// オブジェクトの場合
				}else{
					if(target.getFoldID()							== fd.getSheetDetailFoldID() &&
						target.getImpSheetSide()					== fd.getRealSheetSide()){
						dup = target;
						break;
					}
				}
			}
			// Only the first fold with a given key adds pages. Example: folds of 4, 4 and 8 pages,
			// where the second repeats the first's key, give 12.
			if(null == dup){
				target = new ImpFoldData();
				// 溶版系
				if(-1 != fd.getPressBaseID()){
					target.setSectionNumber(fd.getPressSectionNumber());
					target.setWorkflowID(fd.getPressWorkFlowID());
					target.setImpSignatureNo(fd.getPressImpSignatureNo());
					target.setImpSheetNo(fd.getPressImpSheetNo());
					target.setImpSheetSide(fd.getPressImpSheetSide());
					target.setImpFoldNo(fd.getPressImpFoldNo());
					target.setBaseID(fd.getPressBaseID());
				// オブジェクト
				}else{
					target.setFoldID(fd.getSheetDetailFoldID());
					target.setImpSheetSide(fd.getRealSheetSide());
				}
				fbList.add(target);
				cnt += fd.getAllPageCnt();
			}
			// dup is reset so the next fold starts with no match.
			target = dup = null;
		}
		return cnt;
	}
	/**
	 * この面の折りのうち、fbListにまだ無いものをImpFoldDataとしてfbListに追加する.
	 * @param fbList List<ImpFoldData>
	 * @param imsn int
	 * @return int 常に0
	 */
	public int getImpFoldDataList(List<ImpFoldData> fbList,int imsn){
		SheetDetailFold fd = null;
		ImpFoldData target = null;
		ImpFoldData dup    = null;
		for(int i = 0; i < mFoldList.size(); i++){
			target = null;
			fd = mFoldList.get(i);
			// fbList may already hold records from other sides, and a fold that matches any
			// record, whether from this side or an earlier one, gets no new record.
			for(int c = 0; c < fbList.size(); c++){
				target = fbList.get(c);
				// 溶版系の場合
				if(-1 != fd.getPressBaseID()){
					if(-1 != target.getBaseID() &&
						target.getSectionNumber()			== fd.getPressSectionNumber() &&
						target.getWorkflowID()				== fd.getPressWorkFlowID() &&
						target.getImpSignatureNo()	== fd.getPressImpSignatureNo() &&
						target.getImpSheetNo()			== fd.getPressImpSheetNo() &&
						target.getImpSheetSide()		== fd.getPressImpSheetSide() &&
						target.getImpFoldNo()				== fd.getPressImpFoldNo() &&
						target.getBaseID()					== fd.getPressBaseID()){
						dup = target;
						break;
					}
				// オブジェクトの場合
				}else{
					if(target.getFoldID()							== fd.getSheetDetailFoldID() &&
						target.getImpSheetSide()					== fd.getRealSheetSide()){
						dup = target;
						break;
					}
				}
			}
			if(null == dup){
				target = new ImpFoldData();
				// 溶版系
				if(-1 != fd.getPressBaseID()){
					target.setBaseID(fd.getSheetDetailFoldID());
					target.setSectionNumber(fd.getPressSectionNumber());
					target.setWorkflowID(fd.getPressWorkFlowID());
					target.setImpSignatureNo(fd.getPressImpSignatureNo());
					target.setImpSheetNo(fd.getPressImpSheetNo());
					target.setImpSheetSide(fd.getPressImpSheetSide());
					target.setImpFoldNo(fd.getPressImpFoldNo());
					target.setBaseID(fd.getPressBaseID());
				// オブジェクト
				}else{
					target.setFoldID(fd.getSheetDetailFoldID());
					target.setImpSheetSide(fd.getRealSheetSide());
				}
				// The record keeps a reference to its fold, so callers such as the sheet's nombre
				// count can reach the fold through getSheetDetailFold.
				target.setSheetDetailFold(fd);
				fbList.add(target);
			}
			target = dup = null;
		}
		return 0;
	}
	/**
	 * baseIDからFoldを検索する
	 * @param foldIDForSetting
	 * @return SheetDetailFold
	 */
	public SheetDetailFold getSheetDetailFold(int foldIDForSetting){
		SheetDetailFold ret = null;
		// Returns the first fold in list order with that base ID, or null.
		for( SheetDetailFold sdf : mFoldList ){
			if( sdf.getBaseID() == foldIDForSetting ){
				ret = sdf;
				break;
			}
		}
		return ret;
	}
	/**
	 * sheetSettingNoとシート面から該当のfoldを返す
	 * @param foldIDForSetting
	 * @param sSide
	 * @return SheetDetailFold
	 */
	public SheetDetailFold getSheetDetailFold(int foldIDForSetting ,int sSide){
		SheetDetailFold ret = null;
		for( SheetDetailFold sdf : mFoldList ){
			// Setting number and real side must both match, and the first match in list order
			// wins.
			if( sdf.getSheetSettingNo() == foldIDForSetting && sdf.getRealSheetSide() == sSide ){
				ret = sdf;
				break;
			}
		}
		return ret;
	}
	/**
	 * IMP丁数からSheetDetailFoldを検索する
	 * @param fn
	 * @return SheetDetailFold
	 */
	public SheetDetailFold getSheetDetailFoldToImpFoldNo(int fn){
		SheetDetailFold ret = null;
		for( SheetDetailFold sdf : mFoldList ){
			if( sdf.getImpFoldNo() == fn ){
				ret = sdf;
				break;
			}
		}
		return ret;
	}
	/**
	 * IMP丁数からSheetDetailFoldsを検索する.
	 * @param fn
	 * @return SheetDetailFoldの配列(該当なしの場合null)
	 */
	public SheetDetailFold[] getSheetDetailFoldsToImpFoldNo(int fn){
		List<SheetDetailFold> foldList = new ArrayList<SheetDetailFold>();
		for( SheetDetailFold fold : mFoldList ){
			// contains uses equals, so a fold listed twice is returned once, and an empty result
			// comes back as null rather than an empty array.
			if( fold.getImpFoldNo() == fn && !foldList.contains(fold)){
				foldList.add(fold);
			}
		}
		if(0 == foldList.size()){
			return null;
		}else{
			return foldList.toArray(new SheetDetailFold[]{});
		}
	}
	/** 丁番号リセット */
	public void resetNomble(){
		for(SheetDetailFold fd : mFoldList){
			fd.resetNomble();
		}
	}
	/** ページ番号のクリア */
	public void clearPageNumber(){
		for(SheetDetailFold fd : mFoldList){
			fd.clearPageNumber();
		}
	}
	/** baseIDがbsfnのFoldにSheetSettingNoとImpFoldNoを設定する */
	public void setSheetSettingNo(int bsfn,int fn){
		for(SheetDetailFold fd : mFoldList){
			if( fd.getBaseID() != bsfn ) continue;
			fd.setSheetSettingNo(fn);
			// ImpFoldNo is kept one above the setting number, so setting number 0 gives fold
			// number 1.
			fd.setImpFoldNo(fn+1);
		}
	}
	/**
	 * baseIDから削除
	 * @param bfn
	 */
	public void deleteSheetDetailFold( int bfn ){
		// Walking from the end lets remove(i) run without skipping the element that slides into
		// index i, and the fold count drops by one for each removal.
		for(int i=mFoldList.size()-1; i>=0; i--){
			if( mFoldList.get(i).getBaseID() != bfn ) continue;
			mFoldList.remove(i);
			mFoldCnt -= 1;
		}
	}
	/**
	 * ImpFoldNo 順でソート
	 */
	public void sortSheetDetailFold(){
		SheetDetailFold fd;
		List<SheetDetailFold> foldList = new ArrayList<SheetDetailFold>();
		int flIdx=-1;
		// Selection sort: each pass moves the fold with the smallest ImpFoldNo into foldList. The
		// strict < keeps the earliest of equal numbers, so ties stay in their original order.
		// Example: fold numbers 3, 1, 2 are taken as 1, 2, 3.
		do{
			flIdx = -1;
			for(int i=0, size = mFoldList.size(); i < size; i++){
				fd = mFoldList.get(i);
				//一番初めは無条件で代入
				if(-1 == flIdx){
					flIdx = i;
				//比較して最初より小さい場合は当該インデックス
				}else{
					if(fd.getImpFoldNo() < mFoldList.get(flIdx).getImpFoldNo()){
						flIdx = i;
					}
				}
			}
			// On an empty list the body runs once, finds nothing, and the list stays empty.
			if(-1 != flIdx){
				foldList.add(mFoldList.get(flIdx));
				mFoldList.remove(flIdx);
			}
		}while(0 != mFoldList.size());
		// Refilling the same list object keeps the reference returned by getFoldList pointing at
		// the sorted folds.
		for( SheetDetailFold sdf : foldList ){
			mFoldList.add(sdf);
		}
	}
}
