/*
 * Builds a table of page sizes by walking each press signature's duplicates, sheets, sides and
 * folds, matching each fold to a reference fold on the press surface's fold layout area and
 * reading the page box size for every cell of the fold's page grid. The first size found for a
 * page number is kept, and the table is sorted by ascending page number. Any missing signature,
 * document, layout, surface, fold or page along the way makes the whole call return null, never a
 * partial table. The maximum page number and the binding direction are read from the same wrapped
 * EQImpositionDataService.
 */
package jp.co.pelvalix.equios.eqimp;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpPageServiceInterface;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

/**
 * EQImpサービス[面付データ仕様書]
 *
 */
public class EQImpPageDataService implements EQImpPageServiceInterface{

	/**
	 * Every method reads from this data service; when it is null, getPageSizeTable and
	 * getBindingDirection return null.
	 */
	EQImpositionDataService mEQImpDataService = null;

	public EQImpPageDataService(EQImpositionDataService workerObject) {
		this.mEQImpDataService = workerObject;
	}

	public List<PageSizeData> getPageSizeTable() {

		if(mEQImpDataService == null) return null;

		//表刷率のペーパーリストの取得
		List<SignatureData> pressSigList = mEQImpDataService.getPressSignatureList();

		//ページサイズテーブル;
		List<PageSizeData> pageSizeTable = new ArrayList<PageSizeData>();

		//ドキュメントクラス
		ImpositionDocument doc = null;

		//求めるリストの作成
		for(int paperCnt = 0 ; paperCnt < pressSigList.size() ; ++paperCnt) {

			//ペーパーの取得
			SignatureData paper = pressSigList.get(paperCnt);
			// A null signature aborts the whole table rather than being skipped.
			if(paper == null) return null;

			//ペーパーIDの取得
			int paperID = paper.getSignatureID();

			// Each duplicate selects a document by offsetting from the signature ID, so signature
			// 10 with three duplicates reads documents 10, 11 and 12.
			for (int col = 0; col < paper.getDuplicateList().size(); col++) {

				//規定数ループ:ドキュメントの取得
				doc = mEQImpDataService.impositionDocument(paperID + col, true);
				if(doc == null) return null;

				//重複数ループ:シートの取得
				for (int sht = 0; sht < paper.getDuplicateList().get(col).getSheetList().size(); sht++) {

					//シートの取得
					SheetDetailSheet sheet = paper.getDuplicateList().get(col).getSheetList().get(sht);
					// Sheet numbers are 1-based and index the document's layouts at sheetNo - 1,
					// so sheet 1 reads layout 0; a sheet number of 0 or less aborts.
					if(sheet.getSheetNo() < 1) return null;

					//レイアウトの取得
					ImpositionLayout layout = doc.getLayout(sheet.getSheetNo() - 1);
					if(layout == null) return null;

					//面ループ
					for(int srf = 0 ; srf < paper.getDuplicateList().get(col).getSheetList().get(sht).getSideList().size() ; ++srf) {

						//シートサイド(面)の取得
						SheetDetailSheetSide srface = paper.getDuplicateList().get(col).getSheetList().get(sht).getSideList().get(srf);
						if(srface == null) return null;

						//プレスサーフェスたページフォールドレイアウトの取得
						PressSurface pSur = null;

						//指定面の取得
						if(srf == 0){
							//表面
							pSur = (PressSurface)((PressLayout)layout).getFrontSurface();
						}else {
							//裏面
							pSur = (PressSurface)((PressLayout)layout).getBackSurface();
						}
						if(pSur == null) return null;

						//プレスサーフェスのページフォールドレイアウトエリアを取得
						FoldLayoutArea foldLayoutArea = pSur.getNodeFoldLayout();
						if(foldLayoutArea == null) return null;

						//ページフォールドレイアウトエリアの参照フォールドリスト
						List<RefFold> refFoldList = foldLayoutArea.getRefFoldList();

						//折ループ
						for(int fld = 0 ; fld < srface.getFoldList().size() ; ++fld) {

							//折の取得
							SheetDetailFold fold = srface.getFoldList().get(fld);

							//ページフォールドレイアウトエリアの参照フォールドから対象のフォールドを取得
							Fold tmpFold = null;
							// Linear search for the first reference fold whose attribute ID equals
							// the sheet fold's base ID; with no match the table is abandoned.
							for(int refFld = 0 ; refFld < refFoldList.size() ; ++refFld) {

								//フォールドの比較
								if(refFoldList.get(refFld).getAttID() == fold.getBaseID()) {

									tmpFold = refFoldList.get(refFld).getFold();
									break;
								}
							}
							if(tmpFold == null) return null;

							//横ループ
							for(int width = 0 ; width < fold.getMaxWidth() ; ++width) {

								//縦ループ
								for(int height = 0 ; height < fold.getMaxHeight() ; ++height) {

									//ページの取得
									SheetDetailPageData page = fold.getPageArray()[height][width];
									if(page == null) return null;

									//ページボックスの取得
									PageBox pageBox = tmpFold.getPageBox(width, height);
									if(pageBox == null) return null;

									//ページ番号の取得
									int pageNo = page.getEditableNumber();
									// Under free progression the job page number replaces the
									// editable number as the table key.
									if(mEQImpDataService.isFreeProgressed()) {
										pageNo = page.getJobPageNumber();
									}

									//すでにページ番号がセットされているのかの確認
									if(checkPageNo(pageSizeTable, pageNo) == false) {

										//ページサイズデータ
										PageSizeData sizeData = new PageSizeData();

										//ページ番号のセット
										sizeData.setPageNo(pageNo);

										//ページサイズの取得
										Point2D.Double pageSize = pageBox.getAttSize();

										//ページサイズのセット
										sizeData.setPageSize(pageSize.x, pageSize.y);

										//ページサイズテーブルへ追加
										pageSizeTable.add(sizeData);
									}
								}
							}
						}
					}
				}
			}
		}

		//ページ順序をセット
		Collections.sort(pageSizeTable, new EQImpPageDataService.NameComparator());

		return pageSizeTable;
	}

	//ページ番号がすでにセット済みかの確認
	private boolean checkPageNo(List<PageSizeData> pageSizeTable, int pageNo) {

		// Linear scan, so building the table costs time proportional to the square of the number
		// of distinct pages.
		for(int cnt = 0 ; cnt < pageSizeTable.size() ; ++cnt) {

			//ページサイズデータ
			PageSizeData table = pageSizeTable.get(cnt);

			if(table.getPageNo() == pageNo) return true;
		}
		return false;
	}
	
	/**
	 * Orders entries by ascending page number and returns 0 for equal numbers. For example, pages
	 * 3 and 7 give -1. Explicit comparisons are used instead of subtraction, so extreme page
	 * numbers cannot overflow.
	 */
	private static class NameComparator implements Comparator<PageSizeData> {

		public int compare(PageSizeData p1, PageSizeData p2) {
			
			int comp = 0;
			if(p1.getPageNo() > p2.getPageNo()) {
				
				comp = 1;
			}
			else if(p1.getPageNo() < p2.getPageNo()) {

				comp = -1;
			}
			return comp;
		}
	}
	
	public int getMaxPageNo() {
		
		// Reads the section page count from the data service without checking it for null first.
		return mEQImpDataService.getSectionPagesNum();
	}

	public String getBindingDirection() {

		if(mEQImpDataService == null) return null;

		// Returns the basic setting's stitch type string.
		return mEQImpDataService.getBasicSetting().getStichType();
	}
}
