/*
 * Tracks page selection as pairs of a reference fold ID and a job page number, kept in its own
 * list instead of the inherited object list. The current fold ID is shared state. isSelectable
 * sets it when given a reference fold, selectPageBox sets it from each matching fold, and
 * clearRefFoldID resets it to 0. The IntXyPair overloads turn grid coordinates into a job page
 * number through the one-side sheet detail, so setSidePageProgress must be called first; without
 * it they do nothing. Every page-number operation tags or matches entries with the current fold
 * ID.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.selector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;

/**
 * ページ割り付け時オブジェクト選択<br>
 */

public class PageAssignObjectSelector extends FWObjectSelector {

	/**
	 * 選択済みページリスト
	 */
	private List<SelectPageInfo> mSelectPageList = new ArrayList<SelectPageInfo>();
	
	/**
	 * 断裁表登録用プロセス片側ページ進行
	 * ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 * 本変数を使用する場合は、処理の前に以下のメソッドを実行し参照を設定
	 * setSidePageProgress()
	 * ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	 */
	private SheetDetailSheetSide mSidePageProgress = null;
	
	/**
	 * リファレンスフォルドID保持
	 */
	private long mRefFoldID = 0;
	
	/**
	 * コンストラクタ<br>
	 */
	public PageAssignObjectSelector() {
	}
	
	/**
	 * コンストラクタ<br>
	 * @param sheetSide 片面
	 */
	public PageAssignObjectSelector(final SheetDetailSheetSide sheetSide) {
		// Stores the sheet side at once, so the XY-based overloads work from the start.
		this.setSidePageProgress(sheetSide);
	}

	/**
	 * リファレンスフォルドIDクリア
	 */
	public void clearRefFoldID() {
		this.mRefFoldID = 0;
	}
	
	/**
	 * 片面進行オブジェクト設定
	 * @param sheetDetailSide 断裁表構造体
	 */
	public void setSidePageProgress(final SheetDetailSheetSide sheetDetailSide) {
		this.mSidePageProgress = sheetDetailSide;
	}
	
	/**
	 * 選択済みページリスト取得
	 * @return 選択済みページリスト
	 */
	public List<SelectPageInfo> getSelectPageList() {
		return mSelectPageList;
	}


	/**
	 * 選択リストクリア<br>
	 */
	public void clearSelectList() {
		// Clears only the page list. The inherited object list is left as it is, and isSelected
		// here ignores it.
		this.mSelectPageList.clear();
	}
	
	
	
	/**
	 * 単独選択ページ登録<br>
	 *　複数対象クリアが必要な場合には事前にclearSelectListを実行してクリアすること
	 * @param pageInfo XY座標を持つページ情報(断裁表に合わせた座標)
	 */
	public void entrySelectPage(final IntXyPair pageInfo) {		
		// Without a sheet side there is no grid to look coordinates up in, so the call does
		// nothing.
		if (this.mSidePageProgress != null) {
			SheetDetailFold sheetDetailfold = null;
			// 片面の参照フォルドより対象フォルドを取得
			sheetDetailfold = mSidePageProgress.getSheetDetailFold((int) mRefFoldID);

			if (sheetDetailfold != null) {
				// The page array is indexed [y][x], row first, so an IntXyPair (x=2, y=1) reads
				// row 1, column 2.
				SheetDetailPageData pageData = sheetDetailfold.getPageArray()[pageInfo.getY()][pageInfo.getX()];
				if (pageData != null) {
					entrySelectPage(pageData.getJobPageNumber());
				}

			}
		}

	}
	
	/**
	 * 単独選択ページ登録<br>
	 *　複数対象クリアが必要な場合には事前にclearSelectListを実行してクリアすること
	 * @param pageNo ページNo
	 */
	public void entrySelectPage(final int pageNo) {
		SelectPageInfo info;
	
		// Duplicate guard: an equal fold and page pair already in the list makes the call return
		// without adding.
		if(isSelect(mRefFoldID, pageNo)== true){
			return;
		}
		// The new entry is tagged with whichever fold ID is current at call time.
		info = new SelectPageInfo(mRefFoldID, pageNo);
		
		if(info != null){
			mSelectPageList.add(info);
		}
	}

	/**
	 * ページボックス選択(連動対応)<br>
	 * @param pageNo ページNo
	 * @param fClear 以前の選択リストをクリアするか
	 */
	public void selectPageBox(final int pageNo, final boolean fClear) {
		SheetDetailFold fold = null;
		SheetDetailPageData[][] pageArray = null;

		if (fClear == true) {
			// With fClear, earlier page selections are dropped before the linked selection starts.
			clearSelectList();
		}

		// 片面進行
		// 連動選択処理
		if (this.mSidePageProgress != null) {
			// Linked selection goes through every fold on the side and every grid cell. Each cell
			// whose job page number equals pageNo sets the current fold ID to that fold's base ID
			// and registers the page. A page printed in two folds therefore gives two entries, and
			// the fold ID is left at the last match.
			for (Iterator<SheetDetailFold> iter = mSidePageProgress.getFoldList().iterator(); iter.hasNext();) {
				fold = iter.next();
				pageArray = fold.getPageArray();
				for (int x = 0; x < fold.getMaxWidth(); x++) {
					for (int y = 0; y < fold.getMaxHeight(); y++) {
						//ページＮＯがpageNoと同じの場合は、連動選択を行う。
						if (pageArray[y][x].getJobPageNumber() == pageNo) {
							mRefFoldID = fold.getBaseID();
							entrySelectPage(pageNo);
						}
					}
				}
			}
		} else {
			// With no sheet side, the page is registered once under the current fold ID.
			entrySelectPage(pageNo);
		}
		
	}
	
	/**
	 * 選択ページ数の取得
	 * @return  選択ページ数
	 */ 
	public int getSelectPageNum(){
		
		return mSelectPageList.size();
	}
	
	/**
	 * 任意選択ページ情報の取得
	 * @param index 選択ページリストの添え字
	 * @return 任意のSelectPageInfoオブジェクト
	 */
	public SelectPageInfo getSelectPageInfo(final int index){
		return mSelectPageList.get(index);
	}
	
	/**
	 * 指定の選択ページ情報が存在するかチェックする。
	 * @param refFoldID
	 * @param pageNo
	 * @return 指定の選択ページ情報がの有無（true:存在する,false:存在しない）
	 */
	public boolean isSelect(final long refFoldID, final int pageNo){
		// An empty list answers false at once, without looping.
		if(mSelectPageList.isEmpty() == true){
			return false;
		}
		for(SelectPageInfo info:mSelectPageList){
			// An entry matches only when both its fold ID and its page number agree.
			if((info.getMRefFoldID() == mRefFoldID)&&(info.getMPageNo()== pageNo)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 選択可能オブジェクトか
	 * @param obj 対象オブジェクト
	 * @return 選択可否（true:選択可, false:選択不可）
	 */
	public boolean isSelectable(final IFWObject obj) {
		boolean rtnValue = false;

		if (obj != null) {

			// Only page boxes count as selectable. A reference fold returns false but, as a side
			// effect, becomes the current fold for later page operations.
			if (obj instanceof PageBox) {
				rtnValue = true;
			}else if(obj instanceof RefFold) {
				mRefFoldID = ((RefFold)obj).getAttID();
			}
			
		}
		return rtnValue;

	}

	/**
	 * 選択状態確認<br>
	 * 複数対象が可能のため、オーバーライド
	 * 
	 * @return 選択状態有効性（true：選択状態＝選択ページリストにレコードがある。
	 *         false：未選択）
	 */
	public boolean isSelected() {
		boolean rtnValue = true;

		// Selection state depends on the page list alone.
		if (this.mSelectPageList.isEmpty() == true) {
			rtnValue = false;
		} else {
			// 選択状態
		}
		return rtnValue;
	}
	
	/**
	 * 選択リスト追加<br>
	 * 複数対象が可能のため、オーバーライド
	 * 
	 * @param obj
	 *            選択オブジェクト
	 */
	public void entrySelectList(final IFWObject obj) {
		if (this.isSelectable(obj) == true) {
			// Page boxes are entered by their page location, so one page box becomes one (fold,
			// page) entry.
			this.entrySelectPage(((PageBox) obj).getMPageLocation());
		}
	}
	
	/**
	 * 選択リストより指定の選択済みページを削除<br>
	 * @param pageNo ページNo
	 */
	public void releaseSelectPage(final int pageNo) {
		for(SelectPageInfo info:mSelectPageList){
			// Removes at most one entry, the first that matches the current fold and the page
			// number, and then stops.
			if((info.getMRefFoldID() == mRefFoldID)&&(info.getMPageNo()== pageNo)){
				mSelectPageList.remove(info);
				break;
			}
		}
	}
	
	/**
	 * 選択リストより指定の選択済みページを削除<br>
	 * @param pageInfo XY座標を持つページ情報
	 */
	public void releaseSelectPage(final IntXyPair pageInfo) {

		// Uses the same coordinate lookup as entrySelectPage, but ends in removal.
		if (this.mSidePageProgress != null) {
			SheetDetailFold sheetDetailfold = null;
			// 片面の参照フォルドより対象フォルドを取得
			sheetDetailfold = mSidePageProgress.getSheetDetailFold((int) mRefFoldID);

			if (sheetDetailfold != null) {
				SheetDetailPageData pageData = sheetDetailfold.getPageArray()[pageInfo.getY()][pageInfo.getX()];
				if (pageData != null) {
					releaseSelectPage(pageData.getJobPageNumber());
				}

			}
		}
	}
	
	/**
	 * 選択リスト解除<br>
	 * 選択を解除する際に、リストから削除する。<br>
	 * 
	 * @param obj
	 *            選択解除オブジェクト
	 */
	public void releaseSelectList(final IFWObject obj) {
		if (this.isSelectable(obj) == true) {
			// Uses the same page-box-to-page-location mapping as entrySelectList, but removes
			// instead of adding.
			this.releaseSelectPage(((PageBox) obj).getMPageLocation());
		}
	}
	
	/**
	 * 選択リスト追加or解除<br>
	 * 現在の選択リストを確認し、未登録であれば追加、登録済みであれば削除する。<br>
	 * 
	 * @param pageNo ページNo
	 */
	public void modifySelectList(final int pageNo) {
		SelectPageInfo info;
		
		// Toggle: an already selected page under the current fold is removed, otherwise it is
		// added below.
		if(isSelect(mRefFoldID,pageNo)== true){
			releaseSelectPage(pageNo);
			return;
		}
		
		info =new SelectPageInfo(mRefFoldID,pageNo);
		if(info != null){
			mSelectPageList.add(info);
		}
	}
	
	/**
	 * 選択リスト追加or解除<br>
	 * 現在の選択リストを確認し、未登録であれば追加、登録済みであれば削除する。<br>
	 * 
	 * @param pageInfo XY座標を持つページ情報
	 */
	public void modifySelectList(final IntXyPair pageInfo) {
		// This coordinate form toggles the page at the grid cell in the current fold.
		if (this.mSidePageProgress != null) {
			SheetDetailFold sheetDetailfold = null;
			// 片面の参照フォルドより対象フォルドを取得
			sheetDetailfold = mSidePageProgress.getSheetDetailFold((int) mRefFoldID);

			if (sheetDetailfold != null) {
				SheetDetailPageData pageData = sheetDetailfold.getPageArray()[pageInfo.getY()][pageInfo.getX()];
				if (pageData != null) {
					modifySelectList(pageData.getJobPageNumber());
				}

			}
		}
		
	}
	
	/**
	 * 選択リスト変更<br>
	 * 選択ページリストに対して、以下の選択を行う。<br>
	 * 未登録ページを選択した場合：リストに追加する。<br>
	 * 登録済みページを選択した場合：リストから削除する。<br>
	 * 
	 * @param obj
	 *            選択オブジェクト
	 * @param ctrl
	 *            コントロールキー押下有無
	 * @param shift
	 *            シフトキー押下有無
	 */
	public void modifySelectList(final IFWObject obj, final boolean ctrl, final boolean shift) {
		// Ctrl and Shift are ignored: a page-box click always toggles its page location. A
		// reference fold only changes the current fold ID through isSelectable.
		if (this.isSelectable(obj) == true) {
			this.modifySelectList(((PageBox) obj).getMPageLocation());
		}
		
	}
	
	/**
	 * 
	 * 選択可能オブジェクト種別取得<br>
	 * @return SelectableObjectType
	 */
	public SelectableObjectType getSelectableObjectType() {
		// Declares page boxes as the selectable category.
		return SelectableObjectType.PAGEBOX;
	}
}
