/*
 * Holds the imposition values a view displays: strings for name, comment, page size type, stitch
 * and binding, counts for pages, folds and sheets, and two flags. updateImpositionViewData copies
 * all ten values from an imposition service in one pass. isExistImposition reports whether any
 * imposition has been loaded, judged only by the name.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;

public class ImpositionViewData {
	/**
	 * The strings start as null and the counts as 0, so a fresh object reports no imposition until
	 * a name is set.
	 */
	private String mName = null;
	private String mComment = null;
	private int mPageNum = 0;
	private String mPageSizeType = null;
	private String mStichType = null;
	private String mBindingType = null;
	private int mTotalFoldNum = 0;
	private int mTotalSheetNum = 0;
	private boolean mCreepFlg;
	private boolean mIsTumble;


	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public String getComment() {
		return mComment;
	}
	public void setComment(String comment) {
		this.mComment = comment;
	}
	public int getPageNum() {
		return mPageNum;
	}
	public void setPageNum(int pageNum) {
		this.mPageNum = pageNum;
	}
	public String getPageSizeType() {
		return mPageSizeType;
	}
	public void setPageSizeType(String pageSizeType) {
		this.mPageSizeType = pageSizeType;
	}
	public String getStichType() {
		return mStichType;
	}
	public void setStichType(String stichType) {
		this.mStichType = stichType;
	}
	public String getBindingType() {
		return mBindingType;
	}
	public void setBindingType(String bindingType) {
		this.mBindingType = bindingType;
	}
	public int getTotalFoldNum() {
		return mTotalFoldNum;
	}
	public void setTotalFoldNum(int totalFoldNum) {
		this.mTotalFoldNum = totalFoldNum;
	}
	public int getTotalSheetNum() {
		return mTotalSheetNum;
	}
	public void setTotalSheetNum(int totalSheetNum) {
		this.mTotalSheetNum = totalSheetNum;
	}
	public boolean getCreepFlg() {
		return mCreepFlg;
	}
	public void setCreepFlg(boolean creepFlg) {
		this.mCreepFlg = creepFlg;
	}
	public boolean getIsTumble() {
		return mIsTumble;
	}
	public void setIsTumble(boolean isTumble) {
		this.mIsTumble = isTumble;
	}

	/**
	 * 面付け情報にデータが存在するかどうかを返す.
	 * @return データが存在する場合 true
	 */
	public boolean isExistImposition() {
		// Only a non-null name counts: a name set to an empty string still returns true, while a
		// null name returns false even if other fields hold values.
		if(this.getName() != null) {
			return true;
		}
			return false;
	}

	public void updateImpositionViewData(EQImpositionService imposition){
		// A null imposition leaves every field as it was rather than clearing it, so earlier
		// values stay visible.
		if(imposition != null) {
			setName(imposition.getBasicSetting().getName());
			setPageNum(imposition.getBasicSetting().getPageNum());
			// The page size type is kept only when the page size is fixed. For a non-fixed size
			// the field becomes null even if the service returns a type.
			setPageSizeType((imposition.getBasicSetting().isFixedPageSize()) ? imposition.getBasicSetting().getPageSizeType() : null);
			setStichType(imposition.getBasicSetting().getStichType());
			setBindingType(imposition.getBasicSetting().getBindingType());
			// The fold and sheet totals come from the service itself, while the other values come
			// from its basic setting.
			setTotalFoldNum(imposition.getTotalFoldNum());
			setTotalSheetNum(imposition.getTotalSheetNum());
			setComment(imposition.getBasicSetting().getComment());
			setCreepFlg(imposition.getBasicSetting().getCreepFlg());
			setIsTumble(imposition.getBasicSetting().isTumble());
		}
	}
}
