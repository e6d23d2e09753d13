/*
 * Describes which page of which document sits on a job page and how it is positioned. The file
 * name, page numbers and base point are attributes, and the two offsets are read as points in
 * millimetres.
 */
package jp.co.pelvalix.egl.hjapi.svc.page;

import java.awt.geom.Point2D;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のページに割り付けた文書のページ(Page の AssignedInfo 要素)
 */
public class AssignedInfoEntity extends HJNodeEntity {

	public AssignedInfoEntity() {
		super("AssignedInfo");
	}

	/** @return 文書のファイル名 */
	public String getBaseFileName() {
		return getAtt("BaseFileName");
	}

	/** @return 文書のページ番号 */
	public int getAssignedPageNo() {
		return getAttInt("AssignedPageNo");
	}

	/** @return 見開きの相手のページ番号(見開きでなければ0) */
	public int getPairPageNo() {
		return getAttInt("PairPageNo");
	}

	/** @return 配置の基準点(LeftBottom、Center、LeftTop) */
	public String getBasePoint() {
		return getAtt("BasePoint");
	}

	/** @return 配置のオフセット(mm) */
	public Point2D.Double getOffset() {
		Point2D.Double offset = getAttPoint("Offset");
		// A missing offset becomes (0, 0) instead of null, so callers can add it to coordinates
		// without a null check.
		return (null == offset) ? new Point2D.Double() : offset;
	}

	/** @return 座標の調整値(mm) */
	public Point2D.Double getOffsetAdjustmentValue() {
		Point2D.Double offset = getAttPoint("OffsetAdjustmentValue");
		return (null == offset) ? new Point2D.Double() : offset;
	}
}
