/*
 * Root of a job's page assignment file. It gives the page count and page size, and finds a single
 * Page child by its ID attribute.
 */
package jp.co.pelvalix.egl.hjapi.svc.page;

import java.awt.geom.Point2D;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブのページ割り付け(.db/PageAssignment/PageAssignment.xml の PageAssignment 要素)
 */
public class PageAssignmentEntity extends HJNodeEntity {

	public PageAssignmentEntity() {
		super("PageAssignment");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		return "Page".equals(nodeName) ? new PageEntity() : null;
	}

	/** @return ページ数 */
	public int getPages() {
		return getAttInt("Pages");
	}

	/** @return ページサイズ(mm、なければnull) */
	public Point2D.Double getPageSize() {
		return getAttPoint("PageSize");
	}

	/**
	 * @param pageNo ページ番号(1始まり)
	 * @return そのページ(なければnull)
	 */
	public PageEntity getPage(int pageNo) {
		for (PageEntity page : getChildren(PageEntity.class)) {
			// Matching is by string, so page 3 matches only an ID of exactly "3". An ID such as
			// "03" is not found, and null is returned.
			if (String.valueOf(pageNo).equals(page.getID())) {
				return page;
			}
		}
		return null;
	}
}
