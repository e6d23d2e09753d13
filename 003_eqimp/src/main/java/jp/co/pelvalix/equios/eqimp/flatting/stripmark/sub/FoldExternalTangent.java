/*
 * Builds two sets of four edge lines around a RefFold's area from one fold. The first set uses the
 * fold's area on the sheet including bleed. The second uses that area moved inward by the fold
 * margins, with the margin order chosen by the fold's rotation angle. The constructor fills both
 * four-slot arrays once through createDrawLineList, indexed by the TOP, BOTTOM, LEFT and RIGHT
 * constants, and each slot holds an ExternalTangent with a coordinate and its edge tag. The two
 * bounds getters turn the stored lines back into a rectangle by subtracting the left and bottom
 * values from the right and top values.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * 折情報外接線クラス
 *
 */
public class FoldExternalTangent {

    /** 上辺 */
	public static final int TOP = 0;		
    /** 底辺 */
	public static final int BOTTOM = 1;
    /** 左辺 */
	public static final int LEFT = 2;
    /** 右辺 */
	public static final int RIGHT = 3;	

	/** 折情報 */
	private RefFold mRefFold = null;
	/** 折線情報 */
	private ExternalTangent[] mExternalTangents;	
    /** 折加工後の折線情報 */
	private ExternalTangent[] mExternalTangentsOnFinish;
	
	/**
	 * コンストラクタ
	 * @param refFold 折情報
	 */
	public FoldExternalTangent(RefFold refFold) {
		// Both arrays are allocated before createDrawLineList runs, so with a null RefFold they
		// still exist but all four slots stay null.
		mExternalTangents = new ExternalTangent[4];
		mExternalTangentsOnFinish = new ExternalTangent[4];
		mRefFold = refFold;
		createDrawLineList();
	}
	
	/**
	 * 描画線情報を作成
	 */
	private void createDrawLineList() {
		// No lines are built without a fold; the bounds getters read the slots, so they need a
		// non-null fold here.
		if(null == mRefFold) {
			return;
		}
		// 枚葉上の領域
		Rectangle2D.Double refFoldBounds = new Rectangle2D.Double();
		// Fills refFoldBounds in place; its x, y, width and height are used as the left, bottom,
		// right and top line values exactly as they stand.
		mRefFold.getAbsAreaIncludeBleed(refFoldBounds);

		// 左辺指示線
		ExternalTangent lineLeft = null;
		lineLeft = createExternalTangent(refFoldBounds.x, ExternalTangent.LineLocation.LEFT);
		// Index 2 is the same slot as the LEFT constant.
		mExternalTangents[2]= lineLeft;
		
		// 底辺指示線
		ExternalTangent lineBottom = null;
		lineBottom = createExternalTangent(refFoldBounds.y, ExternalTangent.LineLocation.BOTTOM);
		mExternalTangents[FoldExternalTangent.BOTTOM]= lineBottom;
		
		// 右辺指示線
		ExternalTangent lineRight = null;
		lineRight = createExternalTangent(refFoldBounds.width, ExternalTangent.LineLocation.RIGHT);
		mExternalTangents[FoldExternalTangent.RIGHT]= lineRight;
		
		// 上辺指示線
		ExternalTangent lineTop = null;
		lineTop = createExternalTangent(refFoldBounds.height, ExternalTangent.LineLocation.TOP);
		mExternalTangents[FoldExternalTangent.TOP]= lineTop;
		
		// 完成面の領域で外接線情報を生成
		Rectangle2D.Double refFoldBoundsOnFinish = new Rectangle2D.Double();
		// The margin array is read at indexes 0 to 3, so it must hold at least four values; which
		// index is applied to which edge depends on the angle below.
		double[] foldAllMargine = mRefFold.getFoldAllMargine();
		
		// Only angles 0, 90, 180 and 270 are handled; any other angle leaves refFoldBoundsOnFinish
		// at its zero default, so every finished line becomes 0. Example for angle 0: bounds x=10,
		// y=20, width=300, height=400 with margins {5,6,7,8} give x=10+7=17, y=20+6=26,
		// width=300-8=292, height=400-5=395.
		if (mRefFold.getAngle() == 0) {
			// 正面を表の場合の左下を原点とする座標系の折情報矩形領域
			refFoldBoundsOnFinish.x = refFoldBounds.x + foldAllMargine[2];
			refFoldBoundsOnFinish.y = refFoldBounds.y + foldAllMargine[1];
			refFoldBoundsOnFinish.width = refFoldBounds.width - foldAllMargine[3];
			refFoldBoundsOnFinish.height = refFoldBounds.height - foldAllMargine[0];
		} else if (mRefFold.getAngle() == 180) {
			// 正面を表の場合の右上を原点とする座標系の折情報矩形領域
			refFoldBoundsOnFinish.x = refFoldBounds.x + foldAllMargine[3];
			refFoldBoundsOnFinish.y = refFoldBounds.y + foldAllMargine[0];
			refFoldBoundsOnFinish.width = refFoldBounds.width - foldAllMargine[2];
			refFoldBoundsOnFinish.height = refFoldBounds.height - foldAllMargine[1];
		} else if (mRefFold.getAngle() == 90) {
			// 正面を表の場合の左上を原点とする座標系の折情報矩形領域
			refFoldBoundsOnFinish.x = refFoldBounds.x + foldAllMargine[0];
			refFoldBoundsOnFinish.y = refFoldBounds.y + foldAllMargine[2];
			refFoldBoundsOnFinish.width = refFoldBounds.width - foldAllMargine[1];
			refFoldBoundsOnFinish.height = refFoldBounds.height - foldAllMargine[3];
		} else if (mRefFold.getAngle() == 270) {
			// 正面を表の場合の右下を原点とする座標系の折情報矩形領域
			refFoldBoundsOnFinish.x = refFoldBounds.x + foldAllMargine[1];
			refFoldBoundsOnFinish.y = refFoldBounds.y + foldAllMargine[3];
			refFoldBoundsOnFinish.width = refFoldBounds.width - foldAllMargine[0];
			refFoldBoundsOnFinish.height = refFoldBounds.height - foldAllMargine[2];
		}
		
		// 左辺指示線
		ExternalTangent lineLeftOnFinish = null;
		// The finished lines are stored the same way as the sheet lines, one slot per edge
		// constant.
		lineLeftOnFinish	= createExternalTangent(refFoldBoundsOnFinish.x, ExternalTangent.LineLocation.LEFT);
		mExternalTangentsOnFinish[LEFT] = lineLeftOnFinish;
		
		// 底辺指示線
		ExternalTangent lineBottomOnFinish = null;
		lineBottomOnFinish = createExternalTangent(refFoldBoundsOnFinish.y, ExternalTangent.LineLocation.BOTTOM);
		mExternalTangentsOnFinish[BOTTOM] = lineBottomOnFinish;
		
		// 右辺指示線
		ExternalTangent lineRightOnFinish = null;
		lineRightOnFinish	= createExternalTangent(refFoldBoundsOnFinish.width, ExternalTangent.LineLocation.RIGHT);
		mExternalTangentsOnFinish[RIGHT] = lineRightOnFinish;
		
		// 上辺指示線
		ExternalTangent lineTopOnFinish = null;
		lineTopOnFinish	= createExternalTangent(refFoldBoundsOnFinish.height, ExternalTangent.LineLocation.TOP);
		mExternalTangentsOnFinish[TOP] = lineTopOnFinish;
	}
	
	
	/**
	 * 外接線情報生成
	 * @param line 位置
	 * @param location 位置場所
	 * @return 外接線情報
	 */
	private ExternalTangent createExternalTangent(double line, ExternalTangent.LineLocation location) {
		// A new object is made on each call, so no line object is shared between slots or between
		// the two arrays.
		ExternalTangent ret = new ExternalTangent();
		ret.setMLine(line);
		ret.setMLineLocation(location);
		return ret;
	}
	
	/**
	 * 折情報getter
	 * @return 折情報
	 */
	public RefFold getMRefFold() {
		return mRefFold;
	}
	
	/**
	 * 折線情報getter
	 * @return 折線情報
	 */
	public ExternalTangent[] getMExternalTangents() {
		// Returns the array itself, not a copy, so writes by a caller change what
		// getExternalTangentsBounds reads.
		return mExternalTangents;
	}	
	
	/**
	 * 折情報外接線 矩形領域
	 * @return 折情報外接線 矩形領域
	 */
	public Rectangle2D.Double getExternalTangentsBounds() {
		Rectangle2D.Double rectExt =  new Rectangle2D.Double();
		
		// The right and top lines are treated as far-edge coordinates, so width and height are
		// their differences from the left and bottom lines.
		rectExt.x = getMExternalTangents()[FoldExternalTangent.LEFT].getMLine();
		rectExt.y = getMExternalTangents()[FoldExternalTangent.BOTTOM].getMLine();
		rectExt.width = getMExternalTangents()[FoldExternalTangent.RIGHT].getMLine() - rectExt.x;
		rectExt.height = getMExternalTangents()[FoldExternalTangent.TOP].getMLine() - rectExt.y;
		return rectExt;
	}
	
	/**
	 * 折加工後の折線情報getter
	 * @return 折加工後の折線情報
	 */
	public ExternalTangent[] getMExternalTangentsOnFinish() {
		// Like getMExternalTangents, this hands out the stored array, not a copy.
		return mExternalTangentsOnFinish;
	}
	
	/**
	 * 折加工後の折情報外接線 矩形領域
	 * @return 折加工後の折情報外接線 矩形領域
	 */
	public Rectangle2D.Double getExternalTangentsOnFinishBounds() {
		Rectangle2D.Double rectExt =  new Rectangle2D.Double();
		
		// Continuing the angle-0 example: x=17, y=26, width=292-17=275, height=395-26=369.
		rectExt.x = getMExternalTangentsOnFinish()[FoldExternalTangent.LEFT].getMLine();
		rectExt.y = getMExternalTangentsOnFinish()[FoldExternalTangent.BOTTOM].getMLine();
		rectExt.width = getMExternalTangentsOnFinish()[FoldExternalTangent.RIGHT].getMLine() - rectExt.x;
		rectExt.height = getMExternalTangentsOnFinish()[FoldExternalTangent.TOP].getMLine() - rectExt.y;
		return rectExt;
	}
}
