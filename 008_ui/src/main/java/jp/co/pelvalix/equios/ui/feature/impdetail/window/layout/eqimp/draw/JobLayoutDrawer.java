/*
 * Fills draw parameters for the job layout view from selected sheet-side imposition, a thumbnail
 * source and a list of selected pages. Handling a RefFold looks up its fold and absolute clip area
 * and stores them in fields. Later PageBox and FolioMark calls read that fold to fill page data,
 * side, selection, view mode and thumbnails, and Barcode calls read its fold number. A RefFold
 * must therefore be handled before its pages, and its state stays until the next RefFold replaces
 * it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw;

import java.awt.geom.Rectangle2D;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.SelectPageInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.FolioMarkDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailInfo;

/**
 *
 * JobDetail用の面付けレイアウト、描画クラス
 *
 */
public class JobLayoutDrawer extends LayoutDrawer {

	/**
	 * View mode passed to page box parameters; values 2 and 4 also set the thumbnail lookup's
	 * boolean argument to true.
	 */
	protected LayoutDrawEnum.ViewMode mDrawMode;

	//選択情報
	protected SheetDetailSheetSide mSignatureProgeress;
	//折単位面付け情報
	protected SheetDetailFold mFoldProgeress;
	protected ThumbnailGetter mThumbnailGetter;

	/**
	 * Absolute clip area of the most recent RefFold; it is null until one is handled and is given
	 * to each PageBox parameter.
	 */
	private Rectangle2D.Double mRefFoldClipArea;

	private List<IFWObject> mSelectObjList;
	/**
	 * Pages to mark selected, matched by RefFold ID and page number; null or empty marks none.
	 */
	private List<SelectPageInfo> mSelectPageList;



	public JobLayoutDrawer (LayoutDrawGraphics layoutGraphics){
		super(layoutGraphics);

		mDrawMode = LayoutDrawEnum.ViewMode.getEnum(1);

		//初期設定
		mSignatureProgeress = null;
		mFoldProgeress = null;
		mThumbnailGetter = null;
		mSelectObjList = null;
		mSelectPageList = null;

		mRefFoldClipArea = null;
	}

	public void setViewMode(int mode){

		mDrawMode = LayoutDrawEnum.ViewMode.getEnum(mode);
	}

	public int getViewMode(){

		return mDrawMode.getValue();
	}

	public void setMSignatureProgeress(SheetDetailSheetSide signatureProgeress) {
		this.mSignatureProgeress = signatureProgeress;
	}

	public SheetDetailSheetSide getMSignatureProgeress() {

		return mSignatureProgeress;
	}

	public ThumbnailGetter getMThumbnailGetter() {

		return mThumbnailGetter;
	}

	public void setMThumbnailGetter(ThumbnailGetter getter) {

		this.mThumbnailGetter = getter;
	}

	public void setMSelectObjList(List<IFWObject> selectObjList) {
		mSelectObjList = selectObjList;
	}

	public void setMSelectPageList(List<SelectPageInfo> mSelectPageList) {
		this.mSelectPageList = mSelectPageList;
	}

	/**
	 * 指定されたIFWObjectが描画対象のオブジェクトか判断する。
	 * @param fwObj
	 * @return true : 描画対象である場合
	 */
	@Override
	public boolean isDrawableObject(IFWObject fwObj) {
		//指定されたオブジェクトが描画可能なオブジェクトか
		String nodeName = fwObj.getNodeName();
		// Any other node name, FolioMark and Barcode included, is reported as not drawable.
		if( !nodeName.equals("PressSurface")
			&& !nodeName.equals("PrepressSurface")
			&& !nodeName.equals("Plate")
			&& !nodeName.equals("Paper")
			&& !nodeName.equals("RefFold")
			&& !nodeName.equals("Fold")
			&& !nodeName.equals("PageBox")
			&& !nodeName.equals("Gutter")){
			return false;
		}

		return true;
	}



	/**
	 * 指定されたIFWObjectにDrawParamをセットする。
	 * @param objectName
	 * @param fwObj
	 * @param param
	 */
	@Override
	protected void setDrawParam(String objectName, IFWObject fwObj, LayoutDrawParam param) {
		if(param == null){
			return;
		}

		//ページ情報の変更

		if(objectName.equals("RefFold") && mSignatureProgeress != null){
			//面付け情報取得
			RefFold refFold = (RefFold)fwObj;
			// The attribute ID is narrowed to int and used as the fold key, and a miss stores
			// null, which turns off the later branches. Without sheet-side data the RefFold is
			// ignored, and the earlier fold and clip area stay.
			long refFoldDetailAID = refFold.getAttID();
			mFoldProgeress = mSignatureProgeress.getSheetDetailFold((int)refFoldDetailAID);
			// A new rectangle each time, so PageBox parameters already holding the previous one
			// keep it unchanged.
			mRefFoldClipArea = new Rectangle2D.Double();
			refFold.getFoldAbsClipArea(mRefFoldClipArea);

			((RefFoldDrawParam)param).setMIsFillBack(false);
		}else if(objectName.equals("PageBox") && mFoldProgeress != null){
			PageBoxDrawParam pageBoxDrawParam = (PageBoxDrawParam)param;
			// Selection is reset first because only the loop below sets it; real sheet side 0
			// counts as front.
			pageBoxDrawParam.setMIsSelected(false);
			if(mFoldProgeress.getRealSheetSide() == 0){
				pageBoxDrawParam.setMIsFront(true);
			}else{
				pageBoxDrawParam.setMIsFront(false);
			}
			//ページ情報取得
			IntXyPair pair = ((PageBox)fwObj).getMPageLocation();
			// The page location gives column x and row y in the fold's page array; an empty slot
			// skips page data, selection and thumbnails.
			SheetDetailPageData sheetDetailPage
				= mFoldProgeress.getPageArray()[pair.getY()][pair.getX()];
			//ページ設定
			if(sheetDetailPage != null){
				pageBoxDrawParam.setMSheetDetailPageData(sheetDetailPage);
				//選択ページ判定
				if(mSelectPageList != null && !mSelectPageList.isEmpty()){
					int foldID = mFoldProgeress.getBaseID();
					// Every entry is checked without stopping. For example, an entry for fold 3
					// and page 5 selects page number 5 in the fold whose base ID is 3.
					for (SelectPageInfo selectPageInfo : mSelectPageList) {
						long selectFoldID = selectPageInfo.getMRefFoldID();
						int selectPageNo = selectPageInfo.getMPageNo();
						if(selectFoldID == foldID
								&& selectPageNo == sheetDetailPage.getPageNumber()){
							pageBoxDrawParam.setMIsSelected(true);
							System.out.println("Selected Page:" + foldID + " - " + sheetDetailPage.getPageNumber());
						}
					}
				}

			}

			//表示モードの選択
			pageBoxDrawParam.setMViewMode(mDrawMode);

			//サムネイルの設定
			if(mThumbnailGetter != null && sheetDetailPage != null){
				try {
					ThumbnailInfo[] thumbnailInfo = null;
					// A press base ID of -1 looks thumbnails up by page number alone; otherwise
					// the lookup uses press section and page number.
					if(mFoldProgeress.getPressBaseID() == -1){
						//一面校モード(section番号の代わりにページ番号を使用)
						thumbnailInfo = mThumbnailGetter.getRoughThumbnailInfo(
								sheetDetailPage.getPageNumber(), (mDrawMode.getValue() == 2 
										|| mDrawMode.getValue() == 4));
					}else{
						//面付けモード
						thumbnailInfo = mThumbnailGetter.getRoughThumbnailInfo(
								mFoldProgeress.getPressSectionNumber(), sheetDetailPage.getPageNumber() 
										, (mDrawMode.getValue() == 2 
												|| mDrawMode.getValue() == 4));
					}
					pageBoxDrawParam.setMThumbnailInfo(thumbnailInfo);
					
				} catch (IllegalAccessException e) {
					// On IllegalAccessException the trace is printed and the parameter keeps its
					// earlier thumbnail info.
					e.printStackTrace();
				}
			}

			// Set even before any RefFold has been handled, in which case it is null.
			pageBoxDrawParam.setMRefFoldClipArea(mRefFoldClipArea);
		}else if(objectName.equals("FolioMark") && mFoldProgeress != null){
			//ページ情報取得
			IFWObject pageBoxParent = ((FolioMark)fwObj).getFWParent();
			PageBox pageBox = (PageBox)pageBoxParent;
			// The parent must be a PageBox or null. The lookups mirror the PageBox branch but
			// write into the parameter registered under "PageBox".
			if(pageBox != null && mFoldProgeress != null){
				IntXyPair pair = pageBox.getMPageLocation();
				SheetDetailPageData sheetDetailPage
					= mFoldProgeress.getPageArray()[pair.getY()][pair.getX()];
				if(sheetDetailPage != null){
					PageBoxDrawParam pageBoxParam = (PageBoxDrawParam)getLayoutDrawParam("PageBox");
					pageBoxParam.setMSheetDetailPageData(sheetDetailPage);

					//サムネイルの設定
					if(mThumbnailGetter != null){
						try {
							ThumbnailInfo[] thumbnailInfo = null;
							if(mFoldProgeress.getPressBaseID() == -1){
								//一面校モード(section番号の代わりにページ番号を使用)
								thumbnailInfo = mThumbnailGetter.getRoughThumbnailInfo(
										sheetDetailPage.getPageNumber(), (mDrawMode.getValue() == 2 
												|| mDrawMode.getValue() == 4));
							}else{
								//面付けモード
								thumbnailInfo = mThumbnailGetter.getRoughThumbnailInfo(
										mFoldProgeress.getPressSectionNumber(), sheetDetailPage.getPageNumber()
										, (mDrawMode.getValue() == 2 
												|| mDrawMode.getValue() == 4));
							}
							pageBoxParam.setMThumbnailInfo(thumbnailInfo);
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}

			((FolioMarkDrawParam)param).setPageBoxDrawParam(
					(PageBoxDrawParam)getLayoutDrawParam("PageBox"));	

		}else if(objectName.equals("Barcode")){
			// Only barcodes directly under a Fold take the current fold's imposition fold number.
			if(mFoldProgeress != null){
				Barcode barcode = (Barcode)fwObj;
				if(barcode.getFWParent() instanceof Fold){					
					barcode.setMFoldNo(mFoldProgeress.getImpFoldNo());
				}
			}
		}
	}

}
