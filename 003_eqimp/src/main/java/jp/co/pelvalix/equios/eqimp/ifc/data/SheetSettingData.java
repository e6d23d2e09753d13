/*
 * Gathers one sheet setup: binding and jog edges, page settings, a fold catalog, the sheet arrays,
 * a list of strip cell parameters and two flags. The strip cell parameter list acts as the edit
 * record. The isEdit* queries scan it for edited entries, and clearEditInfoAll empties it so that
 * every one of them then reports false. The flag set through setIsEditFlg is kept separately, and
 * none of those queries read it. The argument constructor and clone copy the page settings and
 * fold catalog, so an instance does not share them with its source.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;

public class SheetSettingData implements Cloneable, Serializable{

	private static final long serialVersionUID = 8848117047429295291L;

	private String mBindingEdge = null;

	private String mJogEdge = null;

	private PageSettingData mPageSettingData = new PageSettingData();

	private FoldCatalogData mFoldCatalog = null;

	private List<DS_StripCellParams> mDSStripCellParamsList = new ArrayList<DS_StripCellParams>();

	private List<SheetArray> mSheetAry = null;

	/** 折り線有無 */
	private boolean mIsFoldLine = false;

	private boolean mIsEditFlg = false;


	/**
	 * Joins the catalog name and both edges with underscores; for example, catalog F1 with edges L
	 * and T gives F1_L_T. The fold catalog must be set first, because the no-argument constructor
	 * leaves it null.
	 */
	public String getMappingID() {
		return mFoldCatalog.getName() + "_" + mBindingEdge + "_" + mJogEdge;
	}

	public SheetSettingData(){

	}

	public SheetSettingData(String bindingselection,
									String jogselection,
									PageSettingData pagesettingdata,
									FoldCatalogData settingfoldcatalog){

		this.mBindingEdge = bindingselection;
		this.mJogEdge	   = jogselection;
		// Both arguments must be non-null, since clone is called on each of them.
		this.mPageSettingData = pagesettingdata.clone();
		this.mFoldCatalog = settingfoldcatalog.clone();

	}


	@Override
	public SheetSettingData clone(){

		SheetSettingData ret = null;

		try {
			// super.clone copies fields shallowly, so the sheet array list stays shared with the
			// source while the fields below are replaced by copies.
			ret = (SheetSettingData)super.clone();

			if(mFoldCatalog != null){
				ret.mFoldCatalog = mFoldCatalog.clone();
			}

			// There is no null check here, so the page settings must be non-null when cloning.
			ret.mPageSettingData = mPageSettingData.clone();

			if( mDSStripCellParamsList != null ){

				ret.mDSStripCellParamsList = new ArrayList<DS_StripCellParams>();
				for(DS_StripCellParams dsscp : mDSStripCellParamsList){
					ret.mDSStripCellParamsList.add(dsscp.copy());
				}
			}

		} catch (CloneNotSupportedException e) {
			return null;
		}
		return ret;
	}

	public FoldCatalogData getFoldCatalog(){
		return this.mFoldCatalog;
	}

	public PageSettingData getPageSettingData(){
		return this.mPageSettingData;
	}

	public String getBindingEdge(){
		return this.mBindingEdge;
	}
	public String getJogEdge(){
		return this.mJogEdge;
	}

	public void setPageSettingData(PageSettingData data){
		this.mPageSettingData = data;
	}

	public void setFoldCatalog(FoldCatalogData catalog){
		this.mFoldCatalog = catalog;
	}

	public void setBindingEdge(String edge){
		this.mBindingEdge = edge;
	}

	public void setJogEdge(String edge){
		this.mJogEdge = edge;
	}

	public List<SheetArray> getSheetAry(){
		return this.mSheetAry;
	}

	public void setSheetAry(List<SheetArray> sheetary){
		this.mSheetAry = sheetary;
	}

	/**
	 * Counts page faces as width times height for each sheet array, doubled when that array has a
	 * back. For example, a 2x2 array with a back and a 3x1 array without give 4+4+3 = 11. A null
	 * or empty list gives 0.
	 */
	public int getSheetAryPageNum(){

		if(this.mSheetAry == null||
		   this.mSheetAry.isEmpty()){
			return 0;
		}

		int ret = 0;

		for(SheetArray sheetarray : this.mSheetAry){
			ret += (sheetarray.getMaxWidth()*sheetarray.getMaxHeight());
			if(sheetarray.hasBack()){
				ret += (sheetarray.getMaxWidth()*sheetarray.getMaxHeight());
			}
		}

		return ret;
	}

	public void setIsEditFlg(boolean check){
		this.mIsEditFlg = check;
	}

	public boolean getIsEditFlg(){
		return this.mIsEditFlg;
	}


	/**
	 * 抜き型データが一つでも編集されていたらtrue
	 * @return true:編集された項目がある
	 */
	public boolean isEditSheetSettingInfo(){
		for(int i=0; i<mDSStripCellParamsList.size(); i++){
			if(mDSStripCellParamsList.get(i).isEditCellParams()){
				return true;
			}
		}
		return false;
	}

	public boolean isEditSheetSettingInfo(DS_CellParams.DS_ATT_TYPE atttype){
		if(mDSStripCellParamsList.size() == 0){
			return false;
		}
		for(int i=0; i<mDSStripCellParamsList.size(); i++){
			if(mDSStripCellParamsList.get(i).isEditCellParams(atttype)){
				return true;
			}
		}
		return false;
	}


	public boolean isEditPageSize(){
		if(this.mDSStripCellParamsList.size() == 0){
			return false;
		}
		for(int i=0; i<this.mDSStripCellParamsList.size(); i++){
			if(this.mDSStripCellParamsList.get(i).isEditCellParams(DS_CellParams.DS_ATT_TYPE.ATT_TIMSIZE)){
				return true;
			}
		}
		return false;
	}

	public void clearEditInfoAll(){
		this.mDSStripCellParamsList.clear();
	}

	/**
	 * Returns the live list, so any changes the caller makes affect the edit queries.
	 */
	public List<DS_StripCellParams> getDS_StripCellParamsList(){
		return this.mDSStripCellParamsList;
	}

	public DS_StripCellParams getDS_StripCellParams(int index){
		return this.mDSStripCellParamsList.get(index);
	}


	public void addDS_StripCellParams(DS_StripCellParams strip){
		// The list can be null after setDS_StripCellParamsList(null), so it is recreated before
		// adding.
		if(mDSStripCellParamsList == null){
			mDSStripCellParamsList = new ArrayList<DS_StripCellParams>();
		}

		this.mDSStripCellParamsList.add(strip);
	}

	public void setDS_StripCellParamsList(List<DS_StripCellParams> strip){
		this.mDSStripCellParamsList = strip;
	}

	public boolean isFoldLine() {
		return mIsFoldLine;
	}

	public void setIsFoldLine(boolean ifl) {
		this.mIsFoldLine = ifl;
	}
}
