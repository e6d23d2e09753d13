/*
 * Holds one fixed pair of a page size name and its XYPair size. Only code in the same package can
 * build it, as SectionSetting does when it turns a parsed line into a page setting.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.model;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;

/**
 * Sectionにおける用紙情報.<br>
 * 
 */
public class SectionPageSizeSetting {
	private final String mPageSizeName;
	private final XYPair mPageSize;

	/** コンストラクタ */
	SectionPageSizeSetting(String pageSizeName, XYPair pageSize) {
		mPageSizeName = pageSizeName;
		mPageSize = pageSize;
	}

	/**
	 * 用紙名称を返す.<br>
	 * 
	 * @return pageName
	 */
	public String getPageSizeName() {
		return mPageSizeName;
	}

	/**
	 * 用紙サイズを返す.<br>
	 * 
	 * @return pageSize
	 */
	public XYPair getPageSize() {
		return mPageSize;
	}
}
