/*
 * Computes, for each RefFold, how far its clip area is inset from its bleed-inclusive area on each
 * of four sides. createAllRefFoldClipBox runs the inherited tangent-list and box-creation steps,
 * then compares each AbsoluteBox in mAbsoluteBoxList with its fold's bleed area. The four side
 * overrides move one side of a fold's box to the midpoint between its finished edge and the
 * nearest facing edge of another fold in mFoldExternalTangentList. If no such fold exists, that
 * side falls back to the bleed area. Coordinates are rounded to 12 decimal places before every
 * comparison, so float noise does not decide overlaps or equality.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main.sub;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpPressLayoutCommon;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.AbsoluteBox;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.AbsoluteBoxCreator;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.ExternalTangent;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.FoldExternalTangent;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * RefFold単位にClipBoxを算出
 * 
 */
public class OverlapRefFoldClipCreator extends AbsoluteBoxCreator {

	/**
	 * 指定したRefFold単位にClipBoxを算出
	 * @param refFolds
	 */
	public void createAllRefFoldClipBox(List<RefFold> refFolds) {
		// Builds mFoldExternalTangentList (which the side overrides scan) first; mAbsoluteBoxList
		// is read only after createAbsoluteBox has run.
		createFoldExternalTangentList(refFolds);
		createAbsoluteBox();
		for(AbsoluteBox ab: mAbsoluteBoxList) {
			RefFold rf = ab.getMRefFold();
			Rectangle2D.Double ap = ab.getMAbsoluteBox();
			Rectangle2D.Double r = new Rectangle2D.Double();
			rf.getFoldAbsAreaIncludeBleed(r);
			// A fresh array per fold with all entries zero, so a side where the box does not move
			// inward gets no clip; no entry can become negative.
			rf.setAttClipBox(new double[4]);
			rf.getAttClipBox()[2] = 0;
			rf.getAttClipBox()[3] = 0;
			rf.getAttClipBox()[0] = 0;
			rf.getAttClipBox()[1] = 0;
			// Index 2 is ap.x - r.x, index 3 the width difference, index 0 the height difference
			// and index 1 ap.y - r.y. Example: r = (0,0,100,200) and ap = (10,5,80,190) give
			// [2]=10, [3]=20, [0]=10, [1]=5.
			if(ap.x > r.x){
				rf.getAttClipBox()[2] = ap.x - r.x;
			}
			if(ap.width < r.width){
				rf.getAttClipBox()[3] = r.width - ap.width;
			}
			if(ap.height < r.height){
				rf.getAttClipBox()[0] = r.height - ap.height;
			}
			if(ap.y > r.y){
				rf.getAttClipBox()[1] = ap.y - r.y;
			}
		}
	}
	
	/**
	 * 引数の值をべき乗桁数（12）で四捨五入。
	 * 
	 */
	@Override
	protected double round(double value) {
		Double digitCount = new Double(12);
		// Scales by 10^12, rounds half up to a long and scales back, so 2.0000000000001 becomes
		// 2.0. Math.round saturates at the long range, so inputs beyond about ±9.2e6 come back
		// clamped near that bound.
		double result = Math.round(value*Math.pow(10, digitCount))/Math.pow(10, digitCount);
		return result;
	}

	/**
	 * 引数のRectangleの全ての值をべき乗桁数で四捨五入したクローンを返す。
	 * 
	 */
	protected Rectangle2D.Double round(Rectangle2D.Double original) {
		// Rounds a clone, so the caller's rectangle is left unchanged.
		Rectangle2D.Double cloneRectangle = (Rectangle2D.Double)original.clone();
		cloneRectangle.x = this.round(cloneRectangle.x);
		cloneRectangle.y = this.round(cloneRectangle.y);
		cloneRectangle.width = this.round(cloneRectangle.width);
		cloneRectangle.height = this.round(cloneRectangle.height);
		return cloneRectangle;
	}

	/**
	 * @param foldA 相対判定される折
	 * @param foldB 判定する折
	 * @param i 判定方向 0:top 1:bottom 2:left 3:right
	 * @return 判定結果 true:交差する false:交差しない
	 */
	protected boolean intersectsFold(FoldExternalTangent foldA, FoldExternalTangent foldB, int i) {
		// Both rectangles are changed below into strips along the tested side before the overlap
		// test; foldA is the other fold and foldB the fold whose side is being placed.
		Rectangle2D.Double a = foldA.getExternalTangentsOnFinishBounds();
		Rectangle2D.Double b = foldB.getExternalTangentsOnFinishBounds();
		
		switch (i) {
			case 0: // top
				// The strip for A runs from its plain tangent [1] to its finished edge [0]. B's
				// height reaches whichever is larger, A's finished edge [1] or B's plain tangent
				// [0].
				a.y = foldA.getMExternalTangents()[1].getMLine();
				a.height = foldA.getMExternalTangentsOnFinish()[0].getMLine() - a.y;
				if (foldA.getMExternalTangentsOnFinish()[1].getMLine() > foldB.getMExternalTangents()[0].getMLine()) {
					b.height = foldA.getMExternalTangentsOnFinish()[1].getMLine() - b.y;
				} else {
					b.height = foldB.getMExternalTangents()[0].getMLine() - b.y;
				}
				break;
			case 1: // bottom
				// A's strip ends at its plain tangent [0]. B's strip starts at the smaller of A's
				// finished edge [0] and B's plain tangent [1], and ends at B's finished edge [0].
				a.height = foldA.getMExternalTangents()[0].getMLine() - a.y;
				if (foldA.getMExternalTangentsOnFinish()[0].getMLine() < foldB.getMExternalTangents()[1].getMLine()) {
					b.y = foldA.getMExternalTangentsOnFinish()[0].getMLine();
					b.height = foldB.getMExternalTangentsOnFinish()[0].getMLine() - b.y;
				} else {
					b.y = foldB.getMExternalTangents()[1].getMLine();
					b.height = foldB.getMExternalTangentsOnFinish()[0].getMLine() - b.y;
				}
				break;
			case 2: // left
				// Same scheme as bottom on the x axis, using edge [3] for A and edges [2] and [3]
				// for B.
				a.width = foldA.getMExternalTangents()[3].getMLine() - a.x;
				if (foldA.getMExternalTangentsOnFinish()[3].getMLine() < foldB.getMExternalTangents()[2].getMLine()) {
					b.x = foldA.getMExternalTangentsOnFinish()[3].getMLine();
					b.width = foldB.getMExternalTangentsOnFinish()[3].getMLine() - b.x;
				} else {
					b.x = foldB.getMExternalTangents()[2].getMLine();
					b.width = foldB.getMExternalTangentsOnFinish()[3].getMLine() - b.x;
				}
				break;
			case 3: // right
				// A's strip runs from its plain tangent [2] to its finished edge [3]. B starts at
				// its finished edge [2] and ends at the larger of A's finished edge [2] and B's
				// plain tangent [3].
				a.x = foldA.getMExternalTangents()[2].getMLine();
				a.width = foldA.getMExternalTangentsOnFinish()[3].getMLine() - a.x;
				if (foldA.getMExternalTangentsOnFinish()[2].getMLine() > foldB.getMExternalTangents()[3].getMLine()) {
					b.x = foldB.getMExternalTangentsOnFinish()[2].getMLine();
					b.width = foldA.getMExternalTangentsOnFinish()[2].getMLine() - b.x;
				} else {
					b.x = foldB.getMExternalTangentsOnFinish()[2].getMLine();
					b.width = foldB.getMExternalTangents()[3].getMLine() - b.x;
				}
				break;
		}
		// Rounding matters because Rectangle2D.intersects needs positive sizes and a strict
		// overlap, so edges that coincide up to float noise do not count.
		return round(b).intersects(round(a));
	}

	@Override
	protected void createAbsoluteBoxTop(FoldExternalTangent f, AbsoluteBox absoluteBox) {
		List<FoldExternalTangent> targetFoldList = new ArrayList<FoldExternalTangent>();
		// Top side: candidates are other folds whose finished edge [1] is at or above this fold's
		// finished edge [0].
		ExternalTangent et = f.getMExternalTangentsOnFinish()[0];
		Rectangle2D.Double r = round(f.getExternalTangentsOnFinishBounds());
		boolean intersects = false;
		for (FoldExternalTangent tmp : mFoldExternalTangentList) {
			if (tmp.equals(f)) {
				continue;
			}
			if (intersectsFold(tmp, f, 0)) {
				// Set on any intersection, even if the fold is not a candidate. This flag alone
				// decides whether the second pass runs.
				intersects = true;
				// 交差している場合
				if (EQImpPressLayoutCommon.equalDouble(this.round(et.getMLine()), this.round(tmp.getMExternalTangentsOnFinish()[1].getMLine()))) {
					targetFoldList.add(tmp);
				} else if (this.round(et.getMLine())<this.round(tmp.getMExternalTangentsOnFinish()[1].getMLine())) {
					targetFoldList.add(tmp);
				}
			}
		}
		if (!intersects) {
			// 交差せずに包含してる場合
			for (FoldExternalTangent tmp : mFoldExternalTangentList) {
				if (tmp.equals(f)) {
					continue;
				}
				// Second pass, reached only when no fold intersected: f's rounded finished bounds
				// are tested against each other fold's plain tangent bounds, using the same edge
				// rule.
				intersects = r.intersects(round(tmp.getExternalTangentsBounds()));
				if (intersects) {
					// 包含している場合
					if (EQImpPressLayoutCommon.equalDouble(this.round(et.getMLine()), this.round(tmp.getMExternalTangentsOnFinish()[1].getMLine()))) {
						targetFoldList.add(tmp);
					} else if (this.round(et.getMLine())<this.round(tmp.getMExternalTangentsOnFinish()[1].getMLine())) {
						targetFoldList.add(tmp);
					}
				}
			}
		}
		if (targetFoldList.size() > 0) {
			FoldExternalTangent mostNearFold = null;
			for (FoldExternalTangent nmt : targetFoldList) {
				if (mostNearFold == null) {
					mostNearFold = nmt;
				} else {
					// The nearest candidate is the one with the smallest edge [1]. Strict < keeps
					// the first of equal candidates.
					if (nmt.getMExternalTangentsOnFinish()[1].getMLine() < mostNearFold.getMExternalTangentsOnFinish()[1].getMLine()) {
						mostNearFold = nmt;
					}
				}
			}
			// Midpoint between the two edges, e.g. et = 100 and nearest edge 110 give height 105.
			absoluteBox.getMAbsoluteBox().height = et.getMLine()+(mostNearFold.getMExternalTangentsOnFinish()[1].getMLine()-et.getMLine())/2.0;
		} else {
			Rectangle2D.Double rct = new Rectangle2D.Double();
			// With no candidate, the side takes the fold's full bleed-inclusive extent.
			f.getMRefFold().getFoldAbsAreaIncludeBleed(rct);
			// 相対するMRKが存在しない場合、MRKはRefFoldの範囲全体。
			absoluteBox.getMAbsoluteBox().height = rct.height;
		}
	}

	@Override
	protected void createAbsoluteBoxBottom(FoldExternalTangent f, AbsoluteBox absoluteBox) {
		List<FoldExternalTangent> targetFoldList = new ArrayList<FoldExternalTangent>();
		// Bottom side: candidates are folds whose finished edge [0] is at or below this fold's
		// finished edge [1]. The nearest is the largest such edge.
		ExternalTangent et = f.getMExternalTangentsOnFinish()[1];
		Rectangle2D.Double r = round(f.getExternalTangentsOnFinishBounds());
		boolean intersects = false;
		for (FoldExternalTangent tmp : mFoldExternalTangentList) {
			if (tmp.equals(f)) {
				continue;
			}
			if (intersectsFold(tmp, f, 1)) {
				intersects = true;
				// 交差している場合
				if (EQImpPressLayoutCommon.equalDouble(this.round(et.getMLine()), this.round(tmp.getMExternalTangentsOnFinish()[0].getMLine()))) {
					targetFoldList.add(tmp);
				} else if (this.round(et.getMLine())>this.round(tmp.getMExternalTangentsOnFinish()[0].getMLine())) {
					targetFoldList.add(tmp);
				}
			}
		}
		if (!intersects) {
			for (FoldExternalTangent tmp : mFoldExternalTangentList) {
				if (tmp.equals(f)) {
					continue;
				}
				intersects = r.intersects(round(tmp.getExternalTangentsBounds()));
				if (intersects) {
					// 包含している場合
					if (EQImpPressLayoutCommon.equalDouble(this.round(et.getMLine()), this.round(tmp.getMExternalTangentsOnFinish()[0].getMLine()))) {
						targetFoldList.add(tmp);
					} else if (this.round(et.getMLine())>this.round(tmp.getMExternalTangentsOnFinish()[0].getMLine())) {
						targetFoldList.add(tmp);
					}
				}
			}
		}
		if (targetFoldList.size() > 0) {
			FoldExternalTangent mostNearFold = null;
			for (FoldExternalTangent nmt : targetFoldList) {
				if (mostNearFold == null) {
					mostNearFold = nmt;
				} else {
					if (nmt.getMExternalTangentsOnFinish()[0].getMLine() > mostNearFold.getMExternalTangentsOnFinish()[0].getMLine()) {
						mostNearFold = nmt;
					}
				}
			}
			// Midpoint, e.g. nearest edge 40 and et = 50 give y = 45.
			absoluteBox.getMAbsoluteBox().y = mostNearFold.getMExternalTangentsOnFinish()[0].getMLine()+(et.getMLine()-mostNearFold.getMExternalTangentsOnFinish()[0].getMLine())/2.0;
		} else {
			Rectangle2D.Double rct = new Rectangle2D.Double();
			f.getMRefFold().getFoldAbsAreaIncludeBleed(rct);
			// 相対するMRKが存在しない場合、MRKはRefFoldの範囲全体。
			absoluteBox.getMAbsoluteBox().y = rct.y;
		}
	}

	@Override
	protected void createAbsoluteBoxLeft(FoldExternalTangent f, AbsoluteBox absoluteBox) {
		List<FoldExternalTangent> targetFoldList = new ArrayList<FoldExternalTangent>();
		// Left side: candidates are folds whose finished edge [3] is at or left of this fold's
		// finished edge [2]. The nearest is the largest such edge.
		ExternalTangent et = f.getMExternalTangentsOnFinish()[2];
		Rectangle2D.Double r = round(f.getExternalTangentsOnFinishBounds());
		boolean intersects = false;
		for (FoldExternalTangent tmp : mFoldExternalTangentList) {
			if (tmp.equals(f)) {
				continue;
			}
			if (intersectsFold(tmp, f, 2)) {
				intersects = true;
				// 交差している場合
				if (EQImpPressLayoutCommon.equalDouble(this.round(et.getMLine()), this.round(tmp.getMExternalTangentsOnFinish()[3].getMLine()))) {
					targetFoldList.add(tmp);
				} else if (this.round(et.getMLine())>this.round(tmp.getMExternalTangentsOnFinish()[3].getMLine())) {
					targetFoldList.add(tmp);
				}
			}
		}
		if (!intersects) {
			// 交差せずに包含してる場合
			for (FoldExternalTangent tmp : mFoldExternalTangentList) {
				if (tmp.equals(f)) {
					continue;
				}
				// Unlike the other sides, this pass tests the other fold's finished bounds, not
				// its plain tangent bounds.
				intersects = r.intersects(round(tmp.getExternalTangentsOnFinishBounds()));
				if (intersects) {
					// 包含している場合
					if (EQImpPressLayoutCommon.equalDouble(this.round(et.getMLine()), this.round(tmp.getMExternalTangentsOnFinish()[3].getMLine()))) {
						targetFoldList.add(tmp);
					} else if (this.round(et.getMLine())>this.round(tmp.getMExternalTangentsOnFinish()[3].getMLine())) {
						targetFoldList.add(tmp);
					}
				}
			}
		}
		if (targetFoldList.size() > 0) {
			FoldExternalTangent mostNearFold = null;
			for (FoldExternalTangent nmt : targetFoldList) {
				if (mostNearFold == null) {
					mostNearFold = nmt;
				} else {
					if (nmt.getMExternalTangentsOnFinish()[3].getMLine() > mostNearFold.getMExternalTangentsOnFinish()[3].getMLine()) {
						mostNearFold = nmt;
					}
				}
			}
			// Midpoint, e.g. nearest edge 20 and et = 30 give x = 25.
			absoluteBox.getMAbsoluteBox().x = mostNearFold.getMExternalTangentsOnFinish()[3].getMLine()+(et.getMLine()-mostNearFold.getMExternalTangentsOnFinish()[3].getMLine())/2.0;
		} else {
			Rectangle2D.Double rct = new Rectangle2D.Double();
			f.getMRefFold().getFoldAbsAreaIncludeBleed(rct);
			// 相対するMRKが存在しない場合、MRKはRefFoldの範囲全体。
			absoluteBox.getMAbsoluteBox().x = rct.x;
		}
	}

	@Override
	protected void createAbsoluteBoxRight(FoldExternalTangent f, AbsoluteBox absoluteBox) {
		List<FoldExternalTangent> targetFoldList = new ArrayList<FoldExternalTangent>();
		// Right side: candidates are folds whose finished edge [2] is at or right of this fold's
		// finished edge [3]. The nearest is the smallest such edge.
		ExternalTangent et = f.getMExternalTangentsOnFinish()[3];
		Rectangle2D.Double r = round(f.getExternalTangentsOnFinishBounds());
		boolean intersects = false;
		for (FoldExternalTangent tmp : mFoldExternalTangentList) {
			if (tmp.equals(f)) {
				continue;
			}
			if (intersectsFold(tmp, f, 3)) {
				intersects = true;
				// 交差している場合
				if (EQImpPressLayoutCommon.equalDouble(this.round(et.getMLine()), this.round(tmp.getMExternalTangentsOnFinish()[2].getMLine()))) {
					targetFoldList.add(tmp);
				} else if (this.round(et.getMLine())<this.round(tmp.getMExternalTangentsOnFinish()[2].getMLine())) {
					targetFoldList.add(tmp);
				}
			}
		}
		if (!intersects) {
			// 交差せずに包含してる場合
			for (FoldExternalTangent tmp : mFoldExternalTangentList) {
				if (tmp.equals(f)) {
					continue;
				}
				Rectangle2D.Double tangentsBounds = round(tmp.getExternalTangentsBounds());
				intersects = r.intersects(tangentsBounds);
				if (!intersects) {
					// Repeats the same test with the same arguments, so it gives the same result
					// as the line above.
					intersects = r.intersects(tangentsBounds);
				}
				if (intersects) {
					// 包含している場合
					if (EQImpPressLayoutCommon.equalDouble(this.round(et.getMLine()), this.round(tmp.getMExternalTangentsOnFinish()[2].getMLine()))) {
						targetFoldList.add(tmp);
					} else if (this.round(et.getMLine())<this.round(tmp.getMExternalTangentsOnFinish()[2].getMLine())) {
						targetFoldList.add(tmp);
					}
				}
			}
		}
		if (targetFoldList.size() > 0) {
			FoldExternalTangent mostNearFold = null;
			for (FoldExternalTangent nmt : targetFoldList) {
				if (mostNearFold == null) {
					mostNearFold = nmt;
				} else {
					if (nmt.getMExternalTangentsOnFinish()[2].getMLine() < mostNearFold.getMExternalTangentsOnFinish()[2].getMLine()) {
						mostNearFold = nmt;
					}
				}
			}
			// Midpoint stored as width, e.g. et = 300 and nearest edge 320 give 310.
			absoluteBox.getMAbsoluteBox().width = et.getMLine()+(mostNearFold.getMExternalTangentsOnFinish()[2].getMLine()-et.getMLine())/2.0;
		} else {
			Rectangle2D.Double rct = new Rectangle2D.Double();
			f.getMRefFold().getFoldAbsAreaIncludeBleed(rct);
			// 相対するMRKが存在しない場合、MRKはRefFoldの範囲全体。
			absoluteBox.getMAbsoluteBox().width = rct.width;
		}
	}

}
