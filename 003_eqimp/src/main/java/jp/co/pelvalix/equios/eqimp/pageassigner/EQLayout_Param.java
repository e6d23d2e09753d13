/*
 * Supplies LayoutList page sizes taken from an imposition page service, in a list indexed by page
 * number minus one. Both constructors first fill getMaxPageNo() slots with placeholders whose page
 * number is -1, then overwrite each slot from the page size table. The getters return null for
 * out-of-range pages and for slots still holding a placeholder. The File constructor obtains the
 * service itself and runs impositionService, impPageDataService and clearImpositionInfo in that
 * order.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpPageServiceInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;

public class EQLayout_Param implements LayoutList{

	private File mImpPath;
	private EQImpPageServiceInterface mImpTpl;
	private List mLayoutList_Param;

	public EQLayout_Param(File filePath){
		mImpPath = filePath;
		EQImpositionPath pp = EQImpositionPath.getInstanceForOutput(mImpPath);
		EQImpositionInterface.impositionService(pp, true);
		mImpTpl = EQImpositionInterface.impPageDataService(pp);
		// This runs only after mImpTpl has been fetched. mImpTpl is kept for the later getters.
		EQImpositionInterface.clearImpositionInfo(pp);

		mLayoutList_Param = new ArrayList();
		int pageNum = mImpTpl.getMaxPageNo();
		// The placeholders keep every slot from 1 to getMaxPageNo() addressable even for pages
		// that have no size entry.
		for(int pIdx = 0; pIdx < pageNum; pIdx++){
			PageSizeData psd = new PageSizeData();
			psd.setPageNo(-1);
			mLayoutList_Param.add(psd);
		}

		List pageList = mImpTpl.getPageSizeTable();
		for(int pIdx = 0; pIdx < pageList.size(); pIdx++){
			PageSizeData psd = (PageSizeData)pageList.get(pIdx);
			// Page number n goes to index n - 1, so page 3 fills slot 2. A page number outside
			// 1..getMaxPageNo() makes set throw, and a repeated page number keeps the last entry.
			mLayoutList_Param.set(psd.getPageNo() - 1, psd);
		}
	}

	public EQLayout_Param(EQImpPageServiceInterface imp){
		mImpTpl = imp;

		mLayoutList_Param = new ArrayList();
		int pageNum = mImpTpl.getMaxPageNo();
		for(int pIdx = 0; pIdx < pageNum; pIdx++){
			PageSizeData psd = new PageSizeData();
			psd.setPageNo(-1);
			mLayoutList_Param.add(psd);
		}

		List pageList = mImpTpl.getPageSizeTable();
		for(int pIdx = 0; pIdx < pageList.size(); pIdx++){
			PageSizeData psd = (PageSizeData)pageList.get(pIdx);
			mLayoutList_Param.set(psd.getPageNo() - 1, psd);
		}
	}

	public Double getPageSizeX(int pageNo){
		// For example, page 0, or a page above the table size, returns null, as does a page whose
		// slot still has page number -1.
		if(pageNo < 1 || pageNo > mLayoutList_Param.size()) return null;
		PageSizeData psd = (PageSizeData)mLayoutList_Param.get(pageNo - 1);
		if(-1 != psd.getPageNo())		return new Double(psd.getPageSizeX());
		return null;
	}

	public Double getPageSizeY(int pageNo){
		if(pageNo < 1 || pageNo > mLayoutList_Param.size()) return null;
		PageSizeData psd = (PageSizeData)mLayoutList_Param.get(pageNo - 1);
		if(-1 != psd.getPageNo())		return new Double(psd.getPageSizeY());
		return null;
	}

	public int getMaxPageNo(){
		return mImpTpl.getMaxPageNo();
	}

	public boolean isSequential(){
		return true;
	}

	public int getBindingDirection() {
		return PageAssignUtil.bindingDirToInt(mImpTpl.getBindingDirection());
	}

	/**
	 * The page number is not used, and the result is always the highest page number.
	 */
	public int getLastOrder(int pageNo) {
		return mImpTpl.getMaxPageNo();
	}

	public boolean isTopPage(int pageNo){
		// Only page 1 counts as the top page.
		if(pageNo == 1) return true;
		return false;
	}

}
