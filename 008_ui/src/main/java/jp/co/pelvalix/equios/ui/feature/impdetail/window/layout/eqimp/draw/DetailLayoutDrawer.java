/*
 * Fills per-object draw parameters for the sheet detail layout from imposition data kept in
 * fields. A caller supplies sheet-side data, and optionally a fold, plus gutter-highlight and
 * page-number settings. Handling a RefFold resolves that fold's imposition, its front or back side
 * and its 1-based sheet index into fields, and later PageBox, FolioMark and Gutter calls read
 * those fields. The results therefore follow the most recently handled RefFold, so it must be
 * handled before the objects that belong to it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw;

import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.FolioMarkDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;

public class DetailLayoutDrawer extends LayoutDrawer{
	/**
	 * Sheet-side imposition set by the caller; while it is non-null, each RefFold replaces
	 * mFoldProgeress with the fold found in it.
	 */
	protected SheetDetailSheetSide mSignatureProgeress;
	/**
	 * Imposition of the current fold; PageBox and FolioMark parameters are only filled while this
	 * is non-null.
	 */
	protected SheetDetailFold mFoldProgeress;
	protected boolean mIsFront;

	//刷版Gutterハイライトの表示制御用
	protected GutterDrawParam.HighlightGutterType mHighlightGutterType;
	/**
	 * While true, matching gutters are marked selected in setGutterDrawParam and unmarked in
	 * clearDrawParam, and mHighlightGutterHVType must then be non-null because it is dereferenced
	 * first.
	 */
	protected boolean mHighlightGutter;
	protected String mHighlightGutterHVType;
	protected ArrayList<Long> mHighlightGutterIndex;
	protected int mHighlightGutterFoldNo;

	protected PageBoxDrawParam.PageNoDrawType mPageNoDrawType;
	/**
	 * Sheet setting number of the current RefFold plus one, compared with mHighlightGutterFoldNo;
	 * it stays 0 until a RefFold is handled while sheet-side data is set.
	 */
	protected long mRefFoldSheetIndex;

	/**
	 * コンストラクタ
	 * @param graphics
	 */
	public DetailLayoutDrawer(LayoutDrawGraphics graphics) {
		super(graphics);

		//初期設定
		mSignatureProgeress = null;
		mFoldProgeress = null;
		mIsFront = true;

		mHighlightGutterType = GutterDrawParam.HighlightGutterType.Bleed;
		mHighlightGutter = false;
		mHighlightGutterHVType = null;
		mHighlightGutterIndex = null;
		mHighlightGutterFoldNo = 1;

		mPageNoDrawType = PageBoxDrawParam.PageNoDrawType.Sheet;
		mRefFoldSheetIndex = 0;
	}

	/**
	 * コンストラクタ
	 * @param graphics
	 * @param selectDrawMode
	 */
	public DetailLayoutDrawer(LayoutDrawGraphics graphics,LayoutDrawEnum.SelectDrawMode selectDrawMode) {
		super(graphics ,selectDrawMode);

		//初期設定
		mSignatureProgeress = null;
		mFoldProgeress = null;
		mIsFront = true;

		mHighlightGutterType = GutterDrawParam.HighlightGutterType.Bleed;
		mHighlightGutter = false;
		mHighlightGutterHVType = null;
		mHighlightGutterIndex = null;
		mHighlightGutterFoldNo = 1;

		mPageNoDrawType = PageBoxDrawParam.PageNoDrawType.Sheet;
		mRefFoldSheetIndex = 0;
	}

	public void setMSignatureProgeress(SheetDetailSheetSide signatureProgeress) {
		this.mSignatureProgeress = signatureProgeress;
	}

	public SheetDetailSheetSide getMSignatureProgeress() {

		return mSignatureProgeress;
	}

	/**
	 * 指定されたIFWObjectが描画対象のオブジェクトか判断する。
	 * @param fwObj
	 * @return true : 描画対象である場合
	 */
	@Override
	public boolean isDrawableObject(IFWObject fwObj) {
		//すべて描画対象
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

		// Each branch casts the object and the parameter to the types tied to that name, so a
		// mismatched pair throws ClassCastException.
		if(objectName.equals("RefFold")){
			setRefFoldDrawParam((RefFold)fwObj, (RefFoldDrawParam)param);
		}else if(objectName.equals("PageBox")){//ページ表示
			setPageBoxDrawParam((PageBox)fwObj, (PageBoxDrawParam)param);
		}else if(objectName.equals("FolioMark")){//部数表示
			// FolioMark setup is skipped without a current fold because setFolioMarkDrawParam
			// indexes its page array without a null check.
			if(mFoldProgeress != null){
				setFolioMarkDrawParam((FolioMark)fwObj, (FolioMarkDrawParam)param);
			}
		}else if(objectName.equals("Gutter")){//Gutter表示
			setGutterDrawParam((Gutter)fwObj, (GutterDrawParam)param);
		}
	}

	protected void setRefFoldDrawParam(RefFold refFold, RefFoldDrawParam param){
		//面付け情報取得
		if(mSignatureProgeress != null){
			long refFoldDetailAID = refFold.getAttID();
			// The attribute ID is narrowed to int and used as the fold key; a miss stores null,
			// which turns off PageBox and FolioMark setup.
			mFoldProgeress = mSignatureProgeress.getSheetDetailFold((int)refFoldDetailAID);

			if(mFoldProgeress != null){
				// Real sheet side 0 counts as front; without fold data, the RefFold's own flag
				// decides.
				mIsFront = (mFoldProgeress.getRealSheetSide() == 0);
			}else{
				mIsFront = refFold.isFront();
			}

			mRefFoldSheetIndex = refFold.getMSheetSettingNo() + 1L;
		}else{
			// Without sheet-side data, a fold given through setMFoldProgeress keeps deciding the
			// side, and the sheet index keeps its previous value.
			if(mFoldProgeress != null){
				mIsFront = (mFoldProgeress.getRealSheetSide() == 0);
			}else{
				mIsFront = refFold.isFront();
			}
		}
	}

	protected void setPageBoxDrawParam(PageBox pageBox, PageBoxDrawParam param){
		if(mFoldProgeress != null){

			//ページ位置情報取得
			IntXyPair pair = pageBox.getMPageLocation();
			//ページ情報取得
			SheetDetailPageData sheetDetailPage
				= mFoldProgeress.getPageArray()[pair.getY()][pair.getX()];
			//ページ設定
			if(sheetDetailPage != null){
				// An empty slot leaves whatever page data the parameter already holds.
				param.setMSheetDetailPageData(sheetDetailPage);
			}
			// Side, page-number mode and sheet index are copied even when the page slot is empty.
			param.setMIsFront(mIsFront);
			param.setMPageNoDrawType(mPageNoDrawType);
			param.setMRefFoldSheetIndex(mRefFoldSheetIndex);
		}else{
			param.setMSheetDetailPageData(null);
		}
	}

	protected void setFolioMarkDrawParam(FolioMark foliomark, FolioMarkDrawParam param){
		// Folio marks reuse the parameter registered under "PageBox" and fill it with the page of
		// the mark's parent, which must be a PageBox or null.
		PageBoxDrawParam pageBoxDrawParam = (PageBoxDrawParam)getLayoutDrawParam("PageBox");
		PageBox pageBox = (PageBox)foliomark.getFWParent();
		if(pageBox != null){
			//ページ位置情報取得
			IntXyPair pair = pageBox.getMPageLocation();
			//ページ情報取得
			SheetDetailPageData sheetDetailPage
				= mFoldProgeress.getPageArray()[pair.getY()][pair.getX()];
			//ページ設定
			if(sheetDetailPage != null){
				pageBoxDrawParam.setMSheetDetailPageData(sheetDetailPage);
			}			
		}
		param.setPageBoxDrawParam(pageBoxDrawParam);
	}

	protected void setGutterDrawParam(Gutter gutter, GutterDrawParam param){
		if(mHighlightGutter){
			long index = gutter.getMIndex();
			String hvtype = gutter.getMHVType();

			// All conditions must hold: same HV type, index present in the list, and matching fold
			// number. For example, with the list [2, 5] and fold number 1, gutter 5 is highlighted
			// on the RefFold whose setting number is 0.
			if(mHighlightGutterHVType.equals(hvtype) && mHighlightGutterIndex != null
					&& mHighlightGutterIndex.indexOf(index) != -1
					&& mHighlightGutterFoldNo == mRefFoldSheetIndex){
				gutter.setSelected(true);
				param.setMHighlightGutterType(mHighlightGutterType);
			}
		}
	}


	@Override
	protected void clearDrawParam(String objectName, IFWObject fwObj, LayoutDrawParam param) {
		// Selection is only undone while highlighting is on, so the flag has to stay the same
		// between setting and clearing parameters.
		if(objectName.equals("Gutter")){
			if(mHighlightGutter){
				((Gutter)fwObj).setSelected(false);
			}
		}
	}
	//-------------------------------------------
	//  各種設定のGetter/Setter
	//-------------------------------------------
	public boolean isMHighlightGutter() {
		return mHighlightGutter;
	}

	public void setMHighlightGutter(boolean gutter) {
		this.mHighlightGutter = gutter;
	}

	public String getMHighlightGutterHVType() {
		return mHighlightGutterHVType;
	}

	public void setMHighlightGutterHVType(String gutterHVType) {
		this.mHighlightGutterHVType = gutterHVType;
	}

	public ArrayList<Long> getMHighlightGutterIndex() {
		return mHighlightGutterIndex;
	}

	public void setMHighlightGutterIndex(ArrayList<Long> gutterIndex) {
		this.mHighlightGutterIndex = gutterIndex;
	}

	public GutterDrawParam.HighlightGutterType getMHighlightGutterType() {
		return mHighlightGutterType;
	}

	public void setMHighlightGutterType(GutterDrawParam.HighlightGutterType type) {
		this.mHighlightGutterType = type;
	}

	public int getMHighlightGutterFoldNo() {
		return mHighlightGutterFoldNo;
	}

	public void setMHighlightGutterFoldNo(int foldNo) {
		this.mHighlightGutterFoldNo = foldNo;
	}

	public PageBoxDrawParam.PageNoDrawType getMPageNoDrawType() {
		return mPageNoDrawType;
	}

	public void setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType mPageNoDrawType) {
		this.mPageNoDrawType = mPageNoDrawType;
	}

	public long getMRefFoldSheetIndex() {
		return mRefFoldSheetIndex;
	}

	public void setMRefFoldSheetIndex(long mRefFoldSheetIndex){
		this.mRefFoldSheetIndex = mRefFoldSheetIndex;
	}

	/**
	 * A fold set here only lasts while no sheet-side data is set; otherwise the next RefFold
	 * overwrites it.
	 */
	public void setMFoldProgeress(SheetDetailFold fold){
		this.mFoldProgeress = fold;
	}
}
