/*
 * Holds the sizing of one page position, named by its index: a mode of SCALE or SIZE, a scale and
 * an adjustment size. A new setting starts in SCALE mode with both values at 1.0. The index is the
 * key that NumberUp's lists use to replace an entry, and only the constructors and copy set it.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

public class PageSizeRatioSetting {

	public static enum PAGE_SIZE_MODE 
	{
		SCALE,
		SIZE;
	}
	
	private int index;
	private PAGE_SIZE_MODE pageSizeMode = PAGE_SIZE_MODE.SCALE;
	private double pageSizeScale = 1.0;
	private double pageAdjustmentSize = 1.0;
	
	public PageSizeRatioSetting (int index) {
		this.index = index;
	}
	
	public PageSizeRatioSetting (PageSizeRatioSetting pageSizeRatioSetting) {
		this.copy(pageSizeRatioSetting);
	}
	
	/**
	 * Overwrites every field, index included, so copying into an entry already held in a NumberUp
	 * list changes its key there.
	 */
	public void copy(PageSizeRatioSetting pageSizeRatioSetting) {
		this.index = pageSizeRatioSetting.index;
		this.pageSizeMode = pageSizeRatioSetting.pageSizeMode;
		this.pageSizeScale = pageSizeRatioSetting.pageSizeScale;
		this.pageAdjustmentSize = pageSizeRatioSetting.pageAdjustmentSize;
	}
	
	public int getIndex() {
		return index;
	}
	
	public PAGE_SIZE_MODE getPageSizeMode() {
		return pageSizeMode;
	}

	public void setPageSizeMode(PAGE_SIZE_MODE pageSizeMode) {
		this.pageSizeMode = pageSizeMode;
	}

	public double getPageSizeScale() {
		return pageSizeScale;
	}

	public void setPageSizeScale(double pageSizeScale) {
		this.pageSizeScale = pageSizeScale;
	}

	public double getPageAdjustmentSize() {
		return pageAdjustmentSize;
	}

	public void setPageAdjustmentSize(double pageAdjustmentSize) {
		this.pageAdjustmentSize = pageAdjustmentSize;
	}

}
