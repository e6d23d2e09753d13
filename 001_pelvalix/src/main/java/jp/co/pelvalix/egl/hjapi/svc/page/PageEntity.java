/*
 * Wraps one Page of a page assignment. Its ID, Nomble, status and size are attributes, and
 * PageAssignmentEntity.getPage compares the ID against the page number. An optional AssignedInfo
 * child tells which document page is placed on it.
 */
package jp.co.pelvalix.egl.hjapi.svc.page;

import java.awt.geom.Point2D;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブの1ページ(PageAssignment の Page 要素)
 */
public class PageEntity extends HJNodeEntity {

	public PageEntity() {
		super("Page");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		// Only AssignedInfo becomes a typed child; other names return null.
		return "AssignedInfo".equals(nodeName) ? new AssignedInfoEntity() : null;
	}

	/** @return ページ番号(1始まり) */
	public String getID() {
		return getAtt("ID");
	}

	/** @return ノンブル */
	public String getNomble() {
		return getAtt("Nomble");
	}

	/** @return 割り付けの状態(空白を割り付けたページは "EmptyAssigned") */
	public String getPageStatue_old() {
		return getAtt("PageStatus");
	}

	/** @return ページサイズ(mm、なければnull) */
	public Point2D.Double getPageSize() {
		return getAttPoint("PageSize");
	}

	/** @return 割り付けた文書のページ(なければnull) */
	public AssignedInfoEntity getAssignedInfo() {
		return getChild(AssignedInfoEntity.class);
	}
}
