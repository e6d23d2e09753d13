/*
 * Computes where automatic register marks go on a sheet of placed folds, and measures how far a
 * given point lies from nearby fold edges. calculateRegisterMarkPosition must run first: it hands
 * the layout area and fold list to an AbsoluteBoxCreator, which builds per-fold tangent lines and
 * absolute boxes that the mark getters and the calculateCutBleedWidth methods then read.
 * getSpreadMarkPosition and getCrossMarkPosition turn box corners into marks on the finished area,
 * skipping points on the layout area's boundary and exact duplicates; the width queries return two
 * distances, with -1 meaning none found. getAllocatePointListOnFold works from each fold's own
 * page boxes instead, arranging them into a grid by rotation and side, and createAllocatePointList
 * turns that grid into center, spread, cross or corner marks.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.Anchor;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpLayoutCommon;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.AbsoluteBoxCreator.BoxCreateMode;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegisterMarkPosition.AllocateRegisterType;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldAnchorObjectInfo;

/**
 * 
 * 自動トンボ割付位置を求める
 * 
 *
 */
public class RegisterMarkPositionCalculator {

	/**
	 * Created once per instance; it holds the tangent list and absolute boxes that
	 * calculateRegisterMarkPosition builds and that every position and width query below reads.
	 */
	private AbsoluteBoxCreator mAbsoluteBoxCreator;
	/**
	 * Held by reference as passed in; null or empty makes calculateRegisterMarkPosition return
	 * false and getAllocatePointListOnFold return an empty list.
	 */
	private List<RefFold> mRefFoldList;
	/**
	 * Compared in the mark getters as min/max coordinates rather than origin and size: x is the
	 * left edge, width the right edge, y the bottom edge and height the top edge. It is read again
	 * by getSpreadMarkPosition and getCrossMarkPosition, so it must be non-null whenever they have
	 * boxes to process.
	 */
	Rectangle2D.Double mFoldLayoutArea;
	/**
	 * Upper bound, exclusive, for the widths reported by the four target-searching width methods;
	 * left at 0, no width can pass the strict comparison, so those methods return only -1 until
	 * setMThreshHoldWidth is called.
	 */
	private double mThreshHoldWidth = 0;

	/**
	 * Nothing is validated here; null arguments are accepted and only rejected later by
	 * calculateRegisterMarkPosition.
	 */
	public RegisterMarkPositionCalculator(List<RefFold> refFoldList, Rectangle2D.Double foldLayoutArea) {
		mAbsoluteBoxCreator = new AbsoluteBoxCreator();
		this.mRefFoldList = refFoldList;
		this.mFoldLayoutArea = foldLayoutArea;
	}

	/**
	 * 自動トンボの対象となる断ち割り寸法を求める
	 * 
	 * @param mode
	 * @return 足場・割付のレイアウト領域が指定されないとfalse
	 */
	public boolean calculateRegisterMarkPosition(BoxCreateMode mode) {

		// 足場・割付のレイアウト領域を指定する
		if (this.mFoldLayoutArea == null) {
			// Returns before the creator is touched, so no area, tangents or boxes are set on it.
			return false;
		}
		// The area reaches the creator before the fold list is checked, so a false return from the
		// next check still leaves the creator with this area but no tangents or boxes built by
		// this call.
		mAbsoluteBoxCreator.setMMinmax(this.mFoldLayoutArea);

		// A null or empty fold list gives false; the tangent list and absolute boxes are then not
		// built, so the width methods and mark getters have nothing from this instance to work on.
		if (this.mRefFoldList == null || this.mRefFoldList.size() == 0) {
			return false;
		}

		// 折へ外接線を設定する
		mAbsoluteBoxCreator.createFoldExternalTangentList(this.mRefFoldList);

		// 絶対位置を求める
		mAbsoluteBoxCreator.setBoxCreateMode(mode);
		// The order here is tangents, then mode, then boxes; the mark getters read the boxes
		// produced by this call and the width methods read the tangent list built just before it.
		mAbsoluteBoxCreator.createAbsoluteBox();

		// True only when both the tangent list and the absolute boxes have been requested from the
		// creator.
		return true;
	}

	/**
	 * 
	 * 立てトンボの割付位置を取得する
	 * 
	 * @return
	 */
	public List<RegisterMarkPosition> getSpreadMarkPosition() {
		// Collects spread marks across all boxes; a point is added at most once, compared by exact
		// double equality.
		List<RegisterMarkPosition> list = new ArrayList<RegisterMarkPosition>();

		// A null list from the creator yields an empty result rather than an exception.
		List<AbsoluteBox> absoluteBoxList = mAbsoluteBoxCreator.getAbsoluteBoxList();

		if (absoluteBoxList != null) {

			int i = 0;
			AbsoluteBox absoluteBoxBef = null;

			// Each box contributes marks only on the sides whose flags are set; within one box the
			// order is top, bottom, left, right, and a side adds its two corner points.
			for (AbsoluteBox absoluteBox : absoluteBoxList) {

				// 上が断ちありの場合
				if (absoluteBox.isMOnMinmaxTop()) {
					// Top side: marks go at the box's top-left and top-right corners.
					RegisterMarkPosition register1 = new RegisterMarkPosition();
					Point2D.Double allocatePt = new Point2D.Double();
					// The box rectangle follows the same min/max reading as the layout area, so
					// the top-left corner is (x, height) and not (x, y + height).
					allocatePt.x = absoluteBox.getMAbsoluteBox().x;
					allocatePt.y = absoluteBox.getMAbsoluteBox().height;
					register1.setAllocatePt(allocatePt);
					register1.setFoldNo(absoluteBox.getFoldNo());
					register1.setRefAnchor(Anchor.TOP_LEFT.getValue());
					// The point is dropped only when both coordinates match the layout area's
					// top-left corner; with an area of x 0, y 0, width 100, height 200, a top-left
					// of (0, 200) is dropped but (30, 200) is kept.
					register1.setAllocateRegisterType(AllocateRegisterType.SpreadOnFinishedArea);

					// 仕上がり全体領域の左上と重ならない場合は追加
					if (!(mFoldLayoutArea.x == allocatePt.x && mFoldLayoutArea.height == allocatePt.y)) {
						
						// 既に追加されている場合は、スキップ
						boolean isSame = false;
						// The scan does not stop at the first match and compares with ==, so only
						// bit-identical points count as duplicates; the first mark added wins,
						// keeping that box's fold number and anchor. A box flagged on both top and
						// left produces its top-left point twice, and the second copy is skipped
						// here.
						for (RegisterMarkPosition r : list) {		
							if (r.getAllocatePt().x == allocatePt.x && r.getAllocatePt().y == allocatePt.y) {
								isSame = true;
							}								
						}
						
						if (!isSame) {
							list.add(register1);
						}
					}

					// Top-right uses width as the right edge and height as the top edge, and is
					// checked against the area's top-right corner.
					RegisterMarkPosition register2 = new RegisterMarkPosition();
					Point2D.Double allocatePt2 = new Point2D.Double();
					allocatePt2.x = absoluteBox.getMAbsoluteBox().width;
					allocatePt2.y = absoluteBox.getMAbsoluteBox().height;

					register2.setAllocatePt(allocatePt2);
					register2.setFoldNo(absoluteBox.getFoldNo());
					register2.setRefAnchor(Anchor.TOP_RIGHT.getValue());
					register2.setAllocateRegisterType(AllocateRegisterType.SpreadOnFinishedArea);

					// 仕上がり全体領域の右上と重ならない場合は追加
					if (!(mFoldLayoutArea.width == allocatePt2.x && mFoldLayoutArea.height == allocatePt2.y)) {
	
						// 既に追加されている場合は、スキップ
						boolean isSame = false;
						for (RegisterMarkPosition r : list) {		
							if (r.getAllocatePt().x == allocatePt2.x && r.getAllocatePt().y == allocatePt2.y) {
								isSame = true;
							}								
						}

						if (!isSame) {
							list.add(register2);
						}					
					}

				}

				// 下が断ちありの場合
				if (absoluteBox.isMOnMinmaxBottom()) {
					// Bottom side: the bottom-left corner is (x, y) in this reading and is dropped
					// only if it equals the area's bottom-left corner.
					RegisterMarkPosition register1 = new RegisterMarkPosition();
					Point2D.Double allocatePt = new Point2D.Double();
					allocatePt.x = absoluteBox.getMAbsoluteBox().x;
					allocatePt.y = absoluteBox.getMAbsoluteBox().y;
					register1.setAllocatePt(allocatePt);
					register1.setFoldNo(absoluteBox.getFoldNo());
					register1.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
					register1.setAllocateRegisterType(AllocateRegisterType.SpreadOnFinishedArea);

					// 仕上がり全体領域の左下と重ならない場合は追加
					if (!(mFoldLayoutArea.x == allocatePt.x && mFoldLayoutArea.y == allocatePt.y)) {
		
						// 既に追加されている場合は、スキップ
						boolean isSame = false;
						for (RegisterMarkPosition r : list) {		
							if (r.getAllocatePt().x == allocatePt.x && r.getAllocatePt().y == allocatePt.y) {
								isSame = true;
							}								
						}
						
						if (!isSame) {
							list.add(register1);
						}					
					}

					// Bottom-right is (width, y), dropped only if it equals the area's
					// bottom-right corner.
					RegisterMarkPosition register2 = new RegisterMarkPosition();
					Point2D.Double allocatePt2 = new Point2D.Double();
					allocatePt2.x = absoluteBox.getMAbsoluteBox().width;
					allocatePt2.y = absoluteBox.getMAbsoluteBox().y;

					register2.setAllocatePt(allocatePt2);
					register2.setFoldNo(absoluteBox.getFoldNo());
					register2.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
					register2.setAllocateRegisterType(AllocateRegisterType.SpreadOnFinishedArea);

					// 仕上がり全体領域の右下と重ならない場合は追加
					if (!(mFoldLayoutArea.width == allocatePt2.x && mFoldLayoutArea.y == allocatePt2.y)) {
						
						// 既に追加されている場合は、スキップ
						boolean isSame = false;
						for (RegisterMarkPosition r : list) {		
							if (r.getAllocatePt().x == allocatePt2.x && r.getAllocatePt().y == allocatePt2.y) {
								isSame = true;
							}								
						}
						
						if (!isSame) {
							list.add(register2);
						}
					}
				}

				// 左が断ちありの場合
				if (absoluteBox.isMOnMinmaxLeft()) {
					// Left side: marks go at the top-left and bottom-left corners, the same points
					// the top and bottom cases may already have added for this box; the duplicate
					// scan removes those repeats.
					RegisterMarkPosition register1 = new RegisterMarkPosition();
					Point2D.Double allocatePt = new Point2D.Double();
					allocatePt.x = absoluteBox.getMAbsoluteBox().x;
					allocatePt.y = absoluteBox.getMAbsoluteBox().height;
					register1.setAllocatePt(allocatePt);
					register1.setFoldNo(absoluteBox.getFoldNo());
					register1.setRefAnchor(Anchor.TOP_LEFT.getValue());
					register1.setAllocateRegisterType(AllocateRegisterType.SpreadOnFinishedArea);

					// 仕上がり全体領域の左上と重ならない場合は追加
					if (!(mFoldLayoutArea.x == allocatePt.x && mFoldLayoutArea.height == allocatePt.y)) {

						// 既に追加されている場合は、スキップ
						boolean isSame = false;
						for (RegisterMarkPosition r : list) {		
							if (r.getAllocatePt().x == allocatePt.x && r.getAllocatePt().y == allocatePt.y) {
								isSame = true;
							}								
						}
						
						if (!isSame) {
							list.add(register1);
						}					
					}

					// Bottom-left of the left side, (x, y), anchored BOTTOM_LEFT.
					RegisterMarkPosition register2 = new RegisterMarkPosition();
					Point2D.Double allocatePt2 = new Point2D.Double();
					allocatePt2.x = absoluteBox.getMAbsoluteBox().x;
					allocatePt2.y = absoluteBox.getMAbsoluteBox().y;

					register2.setAllocatePt(allocatePt2);
					register2.setFoldNo(absoluteBox.getFoldNo());
					register2.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
					register2.setAllocateRegisterType(AllocateRegisterType.SpreadOnFinishedArea);

					// 仕上がり全体領域の左下と重ならない場合は追加
					if (!(mFoldLayoutArea.x == allocatePt2.x && mFoldLayoutArea.y == allocatePt2.y)) {

						// 既に追加されている場合は、スキップ
						boolean isSame = false;
						for (RegisterMarkPosition r : list) {		
							if (r.getAllocatePt().x == allocatePt2.x && r.getAllocatePt().y == allocatePt2.y) {
								isSame = true;
							}								
						}
						
						if (!isSame) {
							list.add(register2);
						}					
					}
				}

				// 右が断ちありの場合
				if (absoluteBox.isMOnMinmaxRight()) {
					// Right side: top-right (width, height) and bottom-right (width, y), checked
					// against the area's right-hand corners.
					RegisterMarkPosition register1 = new RegisterMarkPosition();
					Point2D.Double allocatePt = new Point2D.Double();
					allocatePt.x = absoluteBox.getMAbsoluteBox().width;
					allocatePt.y = absoluteBox.getMAbsoluteBox().height;
					register1.setAllocatePt(allocatePt);
					register1.setFoldNo(absoluteBox.getFoldNo());
					register1.setRefAnchor(Anchor.TOP_RIGHT.getValue());
					register1.setAllocateRegisterType(AllocateRegisterType.SpreadOnFinishedArea);

					// 仕上がり全体領域の右上と重ならない場合は追加
					if (!(mFoldLayoutArea.width == allocatePt.x && mFoldLayoutArea.height == allocatePt.y)) {

						// 既に追加されている場合は、スキップ
						boolean isSame = false;
						for (RegisterMarkPosition r : list) {		
							if (r.getAllocatePt().x == allocatePt.x && r.getAllocatePt().y == allocatePt.y) {
								isSame = true;
							}								
						}
						
						if (!isSame) {
							list.add(register1);
						}
					}

					RegisterMarkPosition register2 = new RegisterMarkPosition();
					Point2D.Double allocatePt2 = new Point2D.Double();
					allocatePt2.x = absoluteBox.getMAbsoluteBox().width;
					allocatePt2.y = absoluteBox.getMAbsoluteBox().y;

					register2.setAllocatePt(allocatePt2);
					register2.setFoldNo(absoluteBox.getFoldNo());
					register2.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
					register2.setAllocateRegisterType(AllocateRegisterType.SpreadOnFinishedArea);

					// 仕上がり全体領域の右下と重ならない場合は追加
					if (!(mFoldLayoutArea.width == allocatePt2.x && mFoldLayoutArea.y == allocatePt2.y)) {

						// 既に追加されている場合は、スキップ
						boolean isSame = false;
						for (RegisterMarkPosition r : list) {		
							if (r.getAllocatePt().x == allocatePt2.x && r.getAllocatePt().y == allocatePt2.y) {
								isSame = true;
							}								
						}
						
						if (!isSame) {
							list.add(register2);
						}					
					}
				}

				i++;
				absoluteBoxBef = absoluteBox;
			}
		}

		// Order follows the creator's box list, then the per-side order inside each box; an empty
		// list means no box had a side flag set or every candidate fell on an area corner or
		// repeated an earlier point.
		return list;
	}

	/**
	 * 
	 * 十字マークの割付位置を取得する
	 * 
	 * @return
	 */
	public List<RegisterMarkPosition> getCrossMarkPosition() {
		// Cross marks ignore the side flags: every box offers all four corners, filtered by the
		// layout-area edges and by duplicates.
		List<RegisterMarkPosition> list = new ArrayList<RegisterMarkPosition>();

		List<AbsoluteBox> absoluteBoxList = mAbsoluteBoxCreator.getAbsoluteBoxList();

		if (absoluteBoxList != null) {

			int i = 0;
			AbsoluteBox absoluteBoxBef = null;

			// For each box the candidates are bottom-left, top-left, bottom-right and top-right,
			// read in the same min/max convention as getSpreadMarkPosition.
			for (AbsoluteBox absoluteBox : absoluteBoxList) {

				RegisterMarkPosition register1 = new RegisterMarkPosition();
				Point2D.Double allocatePt = new Point2D.Double();
				allocatePt.x = absoluteBox.getMAbsoluteBox().x;
				allocatePt.y = absoluteBox.getMAbsoluteBox().y;
				register1.setAllocatePt(allocatePt);
				register1.setFoldNo(absoluteBox.getFoldNo());
				register1.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
				// Unlike the spread check, a corner is dropped when either coordinate lies on the
				// matching area edge; with an area of x 0, y 0, width 100, height 200, a
				// bottom-left of (0, 50) is dropped because its x is on the left edge, while (30,
				// 50) is kept.
				register1.setAllocateRegisterType(AllocateRegisterType.CrossOnFinishedArea);

				// 仕上がり全体領域の左端・下端のどちらとも重ならない場合は追加
				if (mFoldLayoutArea.x != allocatePt.x && mFoldLayoutArea.y != allocatePt.y) {

					// 既に追加されている場合は、スキップ
					boolean isSame = false;
					// Exact-equality duplicate scan; the first box to produce a point keeps it
					// along with its fold number.
					for (RegisterMarkPosition r : list) {		
						if (r.getAllocatePt().x == allocatePt.x && r.getAllocatePt().y == allocatePt.y) {
							isSame = true;
						}								
					}
					
					if (!isSame) {
						list.add(register1);
					}
				}

				// Top-left is (x, height), kept only if x differs from the area's left edge and
				// height differs from its top edge.
				RegisterMarkPosition register2 = new RegisterMarkPosition();
				Point2D.Double allocatePt2 = new Point2D.Double();
				allocatePt2.x = absoluteBox.getMAbsoluteBox().x;
				allocatePt2.y = absoluteBox.getMAbsoluteBox().height;

				register2.setAllocatePt(allocatePt2);
				register2.setFoldNo(absoluteBox.getFoldNo());
				register2.setRefAnchor(Anchor.TOP_LEFT.getValue());
				register2.setAllocateRegisterType(AllocateRegisterType.CrossOnFinishedArea);

				// 仕上がり全体領域の左端・上端のどちらとも重ならない場合は追加
				if (mFoldLayoutArea.x != allocatePt2.x && mFoldLayoutArea.height != allocatePt2.y) {
					// 既に追加されている場合は、スキップ
					boolean isSame = false;
					for (RegisterMarkPosition r : list) {		
						if (r.getAllocatePt().x == allocatePt2.x && r.getAllocatePt().y == allocatePt2.y) {
							isSame = true;
						}								
					}
					
					if (!isSame) {
						list.add(register2);
					}					
				}

				// Bottom-right is (width, y), kept only if off both the area's right and bottom
				// edges.
				RegisterMarkPosition register3 = new RegisterMarkPosition();
				Point2D.Double allocatePt3 = new Point2D.Double();
				allocatePt3.x = absoluteBox.getMAbsoluteBox().width;
				allocatePt3.y = absoluteBox.getMAbsoluteBox().y;

				register3.setAllocatePt(allocatePt3);
				register3.setFoldNo(absoluteBox.getFoldNo());
				register3.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
				register3.setAllocateRegisterType(AllocateRegisterType.CrossOnFinishedArea);

				// 仕上がり全体領域の右端・下端のどちらとも重ならない場合は追加
				if (mFoldLayoutArea.width != allocatePt3.x && mFoldLayoutArea.y != allocatePt3.y) {
					// 既に追加されている場合は、スキップ
					boolean isSame = false;
					for (RegisterMarkPosition r : list) {		
						if (r.getAllocatePt().x == allocatePt3.x && r.getAllocatePt().y == allocatePt3.y) {
							isSame = true;
						}								
					}
					
					if (!isSame) {
						list.add(register3);
					}					
				}

				// Top-right is (width, height), kept only if off both the area's right and top
				// edges.
				RegisterMarkPosition register4 = new RegisterMarkPosition();
				Point2D.Double allocatePt4 = new Point2D.Double();
				allocatePt4.x = absoluteBox.getMAbsoluteBox().width;
				allocatePt4.y = absoluteBox.getMAbsoluteBox().height;

				register4.setAllocatePt(allocatePt4);
				register4.setFoldNo(absoluteBox.getFoldNo());
				register4.setRefAnchor(Anchor.TOP_RIGHT.getValue());
				register4.setAllocateRegisterType(AllocateRegisterType.CrossOnFinishedArea);

				// 仕上がり全体領域の右端・上端のどちらとも重ならない場合は追加
				if (mFoldLayoutArea.width != allocatePt4.x && mFoldLayoutArea.height != allocatePt4.y) {
					// 既に追加されている場合は、スキップ
					boolean isSame = false;
					for (RegisterMarkPosition r : list) {		
						if (r.getAllocatePt().x == allocatePt4.x && r.getAllocatePt().y == allocatePt4.y) {
							isSame = true;
						}								
					}
					
					if (!isSame) {
						list.add(register4);
					}					
				}

				i++;
				absoluteBoxBef = absoluteBox;
			}
		}

		// Points on interior fold boundaries survive; any point touching the outer boundary of the
		// layout area does not.
		return list;
	}

	/**
	 * 
	 * 任意点から最寄りの絶対位置断ち領域を求め、断ち領域の幅を計算する（縦方向）
	 * 
	 * @param pt
	 * @return 断ち領域の幅　- 最寄りの紙端までの距離を返す(該当なしの場合は-1とする)
	 */
	public double[] calculateCutBleedWidthVertical(Point2D.Double pt) {

		// Slot 0 holds the distance back to the nearest index-3 tangent line at or left of pt.x
		// and slot 1 the distance forward to the nearest index-2 line at or right of it; -1 means
		// no fold qualified. No threshold is applied here and the side tests use exact comparison.
		double[] widthArray = new double[2];
		widthArray[0] = -1; // 紙端から
		widthArray[1] = -1; // 紙端へ

		// The list comes from createFoldExternalTangentList in calculateRegisterMarkPosition, so
		// results only reflect folds after a call that returned true.
		List<FoldExternalTangent> foldExternalTangentList = mAbsoluteBoxCreator.getMFoldExternalTangentList();

		// Each fold supplies four finish lines, indexed 0 to 3; this method reads indexes 2 and 3,
		// the horizontal version reads 0 and 1.
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			ExternalTangent[] externalTangents = tangent.getMExternalTangentsOnFinish();

			// 紙端から
			if (externalTangents[3].getMLine() <= pt.x) {
				// With pt.x 50 and two folds whose index-3 lines sit at 20 and 40, the widths are
				// 30 and 10 and slot 0 ends at 10.
				double width = Math.abs(pt.x - externalTangents[3].getMLine());

				// All widths are non-negative, so -1 can only mean nothing recorded yet; a line
				// exactly at pt.x records 0, which then beats any later width.
				if (widthArray[0] == -1) {
					widthArray[0] = width;
				} else {
					if (width < widthArray[0]) {
						widthArray[0] = width;
					}
				}
			}

			// 紙端へ
			if (externalTangents[2].getMLine() >= pt.x) {
				// With pt.x 50 and index-2 lines at 55 and 90, slot 1 ends at 5; a line left of
				// pt.x is ignored for this slot.
				double width = Math.abs(externalTangents[2].getMLine() - pt.x);

				if (widthArray[1] == -1) {
					widthArray[1] = width;
				} else {
					if (width < widthArray[1]) {
						widthArray[1] = width;
					}
				}
			}
		}

		// Both slots are computed independently, so one may be found while the other stays -1.
		return widthArray;
	}

	/**
	 * 
	 * 任意点から最寄りの絶対位置断ち領域を求め、断ち領域の幅を計算する（横方向）
	 * 
	 * @param pt
	 * @return 断ち領域の幅　- 最寄りの紙端までの距離を返す(該当なしの場合は-1とする)
	 */
	public double[] calculateCutBleedWidthHorizontal(Point2D.Double pt) {

		// Same scheme as the vertical version applied to y: slot 0 from index-0 lines at or below
		// pt.y, slot 1 from index-1 lines at or above it.
		double[] widthArray = new double[2];
		widthArray[0] = -1; // 紙端から
		widthArray[1] = -1; // 紙端へ

		List<FoldExternalTangent> foldExternalTangentList = mAbsoluteBoxCreator.getMFoldExternalTangentList();

		for (FoldExternalTangent tangent : foldExternalTangentList) {
			ExternalTangent[] externalTangents = tangent.getMExternalTangentsOnFinish();

			// 紙端から
			if (externalTangents[0].getMLine() <= pt.y) {
				// With pt.y 100 and index-0 lines at 60 and 95, slot 0 ends at 5.
				double width = Math.abs(pt.y - externalTangents[0].getMLine());

				if (widthArray[0] == -1) {
					widthArray[0] = width;
				} else {
					if (width < widthArray[0]) {
						widthArray[0] = width;
					}
				}
			}

			// 紙端へ
			if (externalTangents[1].getMLine() >= pt.y) {
				// With pt.y 100 and index-1 lines at 130 and 180, slot 1 ends at 30.
				double width = Math.abs(externalTangents[1].getMLine() - pt.y);

				if (widthArray[1] == -1) {
					widthArray[1] = width;
				} else {
					if (width < widthArray[1]) {
						widthArray[1] = width;
					}
				}
			}
		}

		return widthArray;
	}

	/**
	 * 
	 * 任意点から最寄りの絶対位置断ち領域を求め、断ち領域の幅を計算する（横方向）
	 * 左下に矩形を持つ判定
	 * 
	 * @param pt
	 * @return 断ち領域の幅　- 最寄りの紙端までの距離を返す(該当なしの場合は-1とする)
	 */
	public double[] calculateCutBleedWidthHorizontalLeft(Point2D.Double pt) {

		// Unlike the simple versions, each slot here comes from a single chosen fold and is only
		// reported when below mThreshHoldWidth.
		double[] widthArray = new double[2];
		widthArray[0] = -1; // 紙端から
		widthArray[1] = -1; // 紙端へ

		// Requires the tangent list from a successful calculateRegisterMarkPosition.
		List<FoldExternalTangent> foldExternalTangentList = mAbsoluteBoxCreator.getMFoldExternalTangentList();

		// YのMIN=指定場所で右側の端の場合は不可
		FoldExternalTangent target1 = null;
		// First search: among folds whose index-1 line is at or above pt.y, within tolerance, pick
		// the one whose point (index-2 line, index-1 line) is closest to pt.
		double dist1 = -1;
		double bottom1 = 0;
		double right1 = 0;
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			double right = tangent.getMExternalTangentsOnFinish()[2].getMLine();
			double bottom = tangent.getMExternalTangentsOnFinish()[1].getMLine();

			// The tolerance test lets a line a hair below pt.y still qualify, so values differing
			// only by rounding are treated as touching.
			if (isSameDoubleVale(bottom, pt.y) || bottom >= pt.y) {
				// Euclidean distance between the fold's reference point and pt; with reference
				// point (60, 120) and pt (50, 100) it is the square root of 500, about 22.36.
				double dist = Point2D.distance(right, bottom, pt.x, pt.y);

				if (dist1 == -1) {
					dist1 = dist;
					bottom1 = bottom;
					right1 = right;
					target1 = tangent;
				} else {
					// Because of >=, a later fold at the same distance replaces an earlier one, so
					// ties go to the last fold in list order.
					if (dist1 >= dist) {
						dist1 = dist;
						bottom1 = bottom;
						right1 = right;
						target1 = tangent;
					}
				}
			}
		}

		// YのMAX=指定場所で左側の端の場合は不可
		FoldExternalTangent target2 = null;
		// Second search: among folds whose index-0 line is at or below pt.y, within tolerance,
		// pick the one whose point (index-2 line, index-0 line) is closest to pt.
		double dist2 = -1;
		double top2 = 0;
		double right2 = 0;
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			double right = tangent.getMExternalTangentsOnFinish()[2].getMLine();
			double top = tangent.getMExternalTangentsOnFinish()[0].getMLine();

			if (isSameDoubleVale(top, pt.y) || top <= pt.y) {
				double dist = Point2D.distance(right, top, pt.x, pt.y);

				if (dist2 == -1) {
					dist2 = dist;
					top2 = top;
					right2 = right;
					target2 = tangent;
				} else {
					if (dist2 >= dist) {
						dist2 = dist;
						top2 = top;
						right2 = right;
						target2 = tangent;
					}
				}
			}
		}

		// Slot 0 is the vertical gap from pt down to the second target's index-0 line; with pt.y
		// 100, that line at 80 and a threshold of 30, slot 0 becomes 20, while a threshold of 20
		// leaves it at -1 because the test is strict.
		if (target2 != null) {
			double top = target2.getMExternalTangentsOnFinish()[0].getMLine();
			if (mThreshHoldWidth > Math.abs(pt.y - top)) {
				widthArray[0] = Math.abs(pt.y - top);
			}
		}

		// Slot 1 is the gap from pt up to the first target's index-1 line, under the same strict
		// threshold.
		if (target1 != null) {
			double bottom = target1.getMExternalTangentsOnFinish()[1].getMLine();
			if (mThreshHoldWidth > Math.abs(bottom - pt.y)) {
				widthArray[1] = Math.abs(bottom - pt.y);
			}
		}

		// A slot stays -1 when no fold qualified or when the chosen fold's gap reaches the
		// threshold; a nearer fold that fails the threshold is not replaced by another.
		return widthArray;
	}

	/**
	 * 
	 * 任意点から最寄りの絶対位置断ち領域を求め、断ち領域の幅を計算する（横方向）
	 * 右下に矩形を持つ判定
	 * 
	 * @param pt
	 * @return 断ち領域の幅　- 最寄りの紙端までの距離を返す(該当なしの場合は-1とする)
	 */
	public double[] calculateCutBleedWidthHorizontalRight(Point2D.Double pt) {

		// Identical to calculateCutBleedWidthHorizontalLeft except that each fold's reference x
		// comes from its index-3 line instead of index 2, which changes only which fold is chosen
		// as nearest.
		double[] widthArray = new double[2];
		widthArray[0] = -1; // 紙端から
		widthArray[1] = -1; // 紙端へ

		List<FoldExternalTangent> foldExternalTangentList = mAbsoluteBoxCreator.getMFoldExternalTangentList();

		// YのMIN=指定場所で右側の端の場合は不可
		FoldExternalTangent target1 = null;
		double dist1 = -1;
		double bottom1 = 0;
		double right1 = 0;
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			// The x coordinate from index 3 feeds only the distance that picks the target; the
			// reported widths are still pure y gaps.
			double right = tangent.getMExternalTangentsOnFinish()[3].getMLine();
			double bottom = tangent.getMExternalTangentsOnFinish()[1].getMLine();

			if (isSameDoubleVale(bottom, pt.y) || bottom >= pt.y) {
				double dist = Point2D.distance(right, bottom, pt.x, pt.y);

				if (dist1 == -1) {
					dist1 = dist;
					bottom1 = bottom;
					right1 = right;
					target1 = tangent;
				} else {
					if (dist1 >= dist) {
						dist1 = dist;
						bottom1 = bottom;
						right1 = right;
						target1 = tangent;
					}
				}
			}
		}

		// YのMAX=指定場所で左側の端の場合は不可
		FoldExternalTangent target2 = null;
		double dist2 = -1;
		double top2 = 0;
		double right2 = 0;
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			double right = tangent.getMExternalTangentsOnFinish()[3].getMLine();
			double top = tangent.getMExternalTangentsOnFinish()[0].getMLine();

			if (isSameDoubleVale(top, pt.y) || top <= pt.y) {
				double dist = Point2D.distance(right, top, pt.x, pt.y);

				if (dist2 == -1) {
					dist2 = dist;
					top2 = top;
					right2 = right;
					target2 = tangent;
				} else {
					if (dist2 >= dist) {
						dist2 = dist;
						top2 = top;
						right2 = right;
						target2 = tangent;
					}
				}
			}
		}

		// Slot 0: |pt.y minus the chosen fold's index-0 line|, kept only below the threshold.
		if (target2 != null) {
			double top = target2.getMExternalTangentsOnFinish()[0].getMLine();
			if (mThreshHoldWidth > Math.abs(pt.y - top)) {
				widthArray[0] = Math.abs(pt.y - top);
			}
		}

		// Slot 1: |chosen fold's index-1 line minus pt.y|, kept only below the threshold.
		if (target1 != null) {
			double bottom = target1.getMExternalTangentsOnFinish()[1].getMLine();
			if (mThreshHoldWidth > Math.abs(bottom - pt.y)) {
				widthArray[1] = Math.abs(bottom - pt.y);
			}
		}

		return widthArray;
	}

	/**
	 * 
	 * 任意点から最寄りの絶対位置断ち領域を求め、断ち領域の幅を計算する（縦方向）
	 * 左上に矩形を持つ判定
	 * 
	 * この処理を開始する前に、calculateRegisterMarkPositionでAbsoluteBoxCreatorがCreateされている必要がある
	 * 
	 * @param pt
	 * @return 断ち領域の幅　- 最寄りの紙端までの距離を返す(該当なしの場合は-1とする)
	 */
	public double[] calculateCutBleedWidthVerticalTop(Point2D.Double pt) {

		// Vertical counterpart of the threshold methods: folds qualify by their x lines, and the
		// reported widths are horizontal gaps.
		double[] widthArray = new double[2];
		widthArray[0] = -1; // 紙端から
		widthArray[1] = -1; // 紙端へ

		List<FoldExternalTangent> foldExternalTangentList = mAbsoluteBoxCreator.getMFoldExternalTangentList();

		// YのMIN=指定場所で右側の端の場合は不可
		FoldExternalTangent target1 = null;
		double dist1 = -1;
		double bottom1 = 0;
		double right1 = 0;
		// First search: folds whose index-3 line is at or left of pt.x, within tolerance, measured
		// from (index-3 line, index-0 line); ties go to the later fold.
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			double right = tangent.getMExternalTangentsOnFinish()[3].getMLine();
			double bottom = tangent.getMExternalTangentsOnFinish()[0].getMLine();

			if (isSameDoubleVale(right, pt.x) || right <= pt.x) {
				double dist = Point2D.distance(right, bottom, pt.x, pt.y);

				if (dist1 == -1) {
					dist1 = dist;
					bottom1 = bottom;
					right1 = right;
					target1 = tangent;
				} else {
					if (dist1 >= dist) {
						dist1 = dist;
						bottom1 = bottom;
						right1 = right;
						target1 = tangent;
					}
				}
			}
		}

		// YのMAX=指定場所で左側の端の場合は不可
		FoldExternalTangent target2 = null;
		double dist2 = -1;
		double top2 = 0;
		double right2 = 0;
		// Second search: folds whose index-2 line is at or right of pt.x, within tolerance,
		// measured from (index-2 line, index-0 line).
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			double right = tangent.getMExternalTangentsOnFinish()[2].getMLine();
			double top = tangent.getMExternalTangentsOnFinish()[0].getMLine();

			if (isSameDoubleVale(right, pt.x) || right >= pt.x) {
				double dist = Point2D.distance(right, top, pt.x, pt.y);

				if (dist2 == -1) {
					dist2 = dist;
					top2 = top;
					right2 = right;
					target2 = tangent;
				} else {
					if (dist2 >= dist) {
						dist2 = dist;
						top2 = top;
						right2 = right;
						target2 = tangent;
					}
				}
			}
		}

		// Slot 0 is the gap from the first target's index-3 line to pt.x; with pt.x 50, that line
		// at 45 and a threshold of 10 it becomes 5.
		if (target1 != null) {
			double right = target1.getMExternalTangentsOnFinish()[3].getMLine();
			if (mThreshHoldWidth > Math.abs(pt.x - right)) {
				widthArray[0] = Math.abs(pt.x - right);
			}
		}
		// Slot 1 is the gap from pt.x to the second target's index-2 line, again only when
		// strictly below the threshold.
		if (target2 != null) {
			double right = target2.getMExternalTangentsOnFinish()[2].getMLine();
			if (mThreshHoldWidth > Math.abs(right - pt.x)) {
				widthArray[1] = Math.abs(right - pt.x);
			}
		}

		return widthArray;
	}

	/**
	 * 
	 * 任意点から最寄りの絶対位置断ち領域を求め、断ち領域の幅を計算する（縦方向）
	 * 左下に矩形を持つ判定
	 * 
	 * この処理を開始する前に、calculateRegisterMarkPositionでAbsoluteBoxCreatorがCreateされている必要がある
	 * 
	 * @param pt
	 * @return 断ち領域の幅　- 最寄りの紙端までの距離を返す(該当なしの場合は-1とする)
	 */
	public double[] calculateCutBleedWidthVerticalBottom(Point2D.Double pt) {

		// Same as calculateCutBleedWidthVerticalTop except that each fold's reference y comes from
		// its index-1 line, which only changes which fold counts as nearest.
		double[] widthArray = new double[2];
		widthArray[0] = -1; // 紙端から
		widthArray[1] = -1; // 紙端へ

		List<FoldExternalTangent> foldExternalTangentList = mAbsoluteBoxCreator.getMFoldExternalTangentList();

		// YのMIN=指定場所で右側の端の場合は不可
		FoldExternalTangent target1 = null;
		double dist1 = -1;
		double top1 = 0;
		double right1 = 0;
		// Qualification is by index-3 line at or left of pt.x; distance uses (index-3 line,
		// index-1 line).
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			double right = tangent.getMExternalTangentsOnFinish()[3].getMLine();
			double top = tangent.getMExternalTangentsOnFinish()[1].getMLine();

			if (isSameDoubleVale(right, pt.x) || right <= pt.x) {
				double dist = Point2D.distance(right, top, pt.x, pt.y);

				if (dist1 == -1) {
					dist1 = dist;
					top1 = top;
					right1 = right;
					target1 = tangent;
				} else {
					if (dist1 >= dist) {
						dist1 = dist;
						top1 = top;
						right1 = right;
						target1 = tangent;
					}
				}
			}
		}

		// YのMAX=指定場所で左側の端の場合は不可
		FoldExternalTangent target2 = null;
		double dist2 = -1;
		double top2 = 0;
		double right2 = 0;
		// Qualification is by index-2 line at or right of pt.x; distance uses (index-2 line,
		// index-1 line).
		for (FoldExternalTangent tangent : foldExternalTangentList) {
			double right = tangent.getMExternalTangentsOnFinish()[2].getMLine();
			double top = tangent.getMExternalTangentsOnFinish()[1].getMLine();

			if (isSameDoubleVale(right, pt.x) || right >= pt.x) {
				double dist = Point2D.distance(right, top, pt.x, pt.y);

				if (dist2 == -1) {
					dist2 = dist;
					top2 = top;
					right2 = right;
					target2 = tangent;
				} else {
					if (dist2 >= dist) {
						dist2 = dist;
						top2 = top;
						right2 = right;
						target2 = tangent;
					}
				}
			}
		}

		// Slot 0: gap to the first target's index-3 line, under the strict threshold.
		if (target1 != null) {
			double right = target1.getMExternalTangentsOnFinish()[3].getMLine();
			if (mThreshHoldWidth > Math.abs(pt.x - right)) {
				widthArray[0] = Math.abs(pt.x - right);
			}
		}
		// Slot 1: gap to the second target's index-2 line, under the strict threshold.
		if (target2 != null) {
			double right = target2.getMExternalTangentsOnFinish()[2].getMLine();
			if (mThreshHoldWidth > Math.abs(right - pt.x)) {
				widthArray[1] = Math.abs(right - pt.x);
			}
		}

		return widthArray;
	}

	/**
	 * Must be called before the four target-searching width methods to get any result; the value
	 * is an exclusive upper bound, and the two simple width methods ignore it.
	 */
	public void setMThreshHoldWidth(double width) {

		this.mThreshHoldWidth = width;
	}

	/**
	 * 2つのdouble値が同等かどうかを判定する
	 *
	 * @param a 値1
	 * @param b 値2
	 * @return 判定結果。同等の場合はtrue
	 */
	public static boolean isSameDoubleVale(double a, double b) {

		// Equal means the difference is strictly less than the shared layout tolerance; with a
		// tolerance t, values exactly t apart are not equal.
		boolean result = false;

		double tolerance = EQImpLayoutCommon.getTolerance();
		if (Math.abs(a - b) < tolerance) {
			result = true;
		}

		return result;
	}

	/**
	 * Builds one mark list per fold, in mRefFoldList order, from each fold's page boxes; it does
	 * not use the absolute boxes, so it does not need calculateRegisterMarkPosition to have run.
	 */
	public List<List<RegisterMarkPosition>> getAllocatePointListOnFold(AllocateRegisterType registerType) {

		List<List<RegisterMarkPosition>> list = new ArrayList<List<RegisterMarkPosition>>();

		// Null or empty fold list gives an empty outer list.
		if (mRefFoldList == null || mRefFoldList.isEmpty()) {
			return list;
		}

		for (RefFold refFold : mRefFoldList) {
			PageBoxInfo[][] pageBoxInfoArray = null;

			// 折り関数を取得
			List<RefFoldAnchorObjectInfo> refAnchorList = refFold.getAnchorObjLocateInfoList();
			// Only anchor objects that are PageBox instances are kept; other anchored objects play
			// no part in mark placement.
			List<RefFoldAnchorObjectInfo> refPageBoxFrameList = new ArrayList<RefFoldAnchorObjectInfo>();
			for (RefFoldAnchorObjectInfo refFoldAnchorObj : refAnchorList) {
				if (refFoldAnchorObj.getMObject() instanceof PageBox) {
					refPageBoxFrameList.add(refFoldAnchorObj);
				}
			}

			// 折再情報
			Fold fold = refFold.getFold();

			// 頁情報
			IntXyPair upInfo = fold.getMNumberUp();

			// 頁配置数を入れておく箱を作成
			// 折りトンボ→基準点のXYが逆
			int upCol = upInfo.getX();
			// The page grid size comes from the fold's number-up: X as the column count and Y as
			// the row count.
			int upRow = upInfo.getY();

			// Array dimensions depend on rotation: [rows][cols] for 90 and 270, replaced by
			// [cols][rows] for 0 and 180, matching how createAllocatePointList later swaps upCol
			// and upRow.
			pageBoxInfoArray = new PageBoxInfo[upRow][upCol];
			// 角度で入れ換え
			if (refFold.getAngle() == 0 || refFold.getAngle() == 180) {
				pageBoxInfoArray = new PageBoxInfo[upCol][upRow];
			}

			// 裏表
			boolean isFrontFront = !(fold.isBack()); // 表裏は逆

			// indexX counts the inner loop and is the first array index, indexY counts the outer
			// loop and is the second, whatever the direction of each loop below.
			int indexX = 0; // 割付位置のY番号
			int indexY = 0; // 割付位置のX番号

			// Each of the four rotations, front or back, walks the page grid in its own direction,
			// so that array position [0][0] and the following cells come in the order
			// createAllocatePointList expects.
			if (refFold.getAngle() == 0) {

				if (isFrontFront) {
					// 0度の場合、左から右で設定

					for (int row = 0; row < upRow; row++) {

						// Reset at the start of each outer pass so every pass refills positions
						// from 0.
						indexX = 0;

						for (int col = 0; col < upCol; col++) {

							// Linear search for the page box at grid location (col, row); the
							// first match is used and the break skips the rest.
							for (RefFoldAnchorObjectInfo refPageBox : refPageBoxFrameList) {
								PageBox pageBox = (PageBox) refPageBox.getMObject();

								if (pageBox.getMPageLocation().getX() == col && pageBox.getMPageLocation().getY() == row) {

									// 座標から矩形を求める
									Rectangle2D.Double rect = new Rectangle2D.Double();
									// The frame's min and max corners give origin and size; min
									// (10, 20) and max (110, 170) make a rectangle at (10, 20)
									// with width 100 and height 150.
									rect.setRect(
											refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[0].y,
											refPageBox.getMFrameMinMax()[1].x - refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[1].y - refPageBox.getMFrameMinMax()[0].y);

									// The stored location keeps the page's own grid coordinates,
									// which createAllocatePointList uses for grid points
									// independently of the array position.
									pageBoxInfoArray[indexX][indexY] = new PageBoxInfo(
											new Point(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY()),
											rect
											);

									break;
								}
							}
							// Incremented even when no page box matched, leaving that cell null
							// while later cells stay aligned; createAllocatePointList reads every
							// cell, so each grid position is expected to have a page box.
							indexX++;
						}
						indexY++;
					}

				} else {
					// 0度の場合、右から左で設定
					for (int row = 0; row < upRow; row++) {

						indexX = 0;

						// Back side at 0 degrees walks columns from the last to the first.
						for (int col = upCol - 1; col >= 0; col--) {

							for (RefFoldAnchorObjectInfo refPageBox : refPageBoxFrameList) {
								PageBox pageBox = (PageBox) refPageBox.getMObject();

								if (pageBox.getMPageLocation().getX() == col && pageBox.getMPageLocation().getY() == row) {

									// 座標から矩形を求める
									Rectangle2D.Double rect = new Rectangle2D.Double();
									rect.setRect(
											refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[0].y,
											refPageBox.getMFrameMinMax()[1].x - refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[1].y - refPageBox.getMFrameMinMax()[0].y);

									pageBoxInfoArray[indexX][indexY] = new PageBoxInfo(
											new Point(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY()),
											rect
											);

									break;
								}
							}
							indexX++;
						}
						indexY++;
					}
				}

			} else if (refFold.getAngle() == 90) {

				// At 90 degrees the outer loop is columns ascending and the inner loop rows
				// descending, so the first array index follows rows from the last to the first.
				if (isFrontFront) {
					// 90度の場合、右から左で設定

					for (int col = 0; col < upCol; col++) {

						indexX = 0;

						for (int row = upRow - 1; row >= 0; row--) {

							for (RefFoldAnchorObjectInfo refPageBox : refPageBoxFrameList) {
								PageBox pageBox = (PageBox) refPageBox.getMObject();

								if (pageBox.getMPageLocation().getX() == col && pageBox.getMPageLocation().getY() == row) {

									// 座標から矩形を求める
									Rectangle2D.Double rect = new Rectangle2D.Double();
									rect.setRect(
											refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[0].y,
											refPageBox.getMFrameMinMax()[1].x - refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[1].y - refPageBox.getMFrameMinMax()[0].y);

									pageBoxInfoArray[indexX][indexY] = new PageBoxInfo(
											new Point(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY()),
											rect
											);

									break;
								}
							}
							indexX++;
						}
						indexY++;
					}

				} else {

					// 90度の場合、左から右で設定
					for (int col = upCol - 1; col >= 0; col--) {

						// Back side at 90 degrees reverses the column walk as well; both loops
						// descend.
						indexX = 0;

						// 上から下
						for (int row = upRow - 1; row >= 0; row--) {

							for (RefFoldAnchorObjectInfo refPageBox : refPageBoxFrameList) {
								PageBox pageBox = (PageBox) refPageBox.getMObject();

								if (pageBox.getMPageLocation().getX() == col && pageBox.getMPageLocation().getY() == row) {

									// 座標から矩形を求める
									Rectangle2D.Double rect = new Rectangle2D.Double();
									rect.setRect(
											refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[0].y,
											refPageBox.getMFrameMinMax()[1].x - refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[1].y - refPageBox.getMFrameMinMax()[0].y);

									pageBoxInfoArray[indexX][indexY] = new PageBoxInfo(
											new Point(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY()),
											rect
											);

									break;
								}
							}
							indexX++;
						}
						indexY++;
					}

				}
			} else if (refFold.getAngle() == 180) {

				// Front side at 180 degrees: rows and columns both descend.
				if (isFrontFront) {
					// 180度の場合、右から左で設定
					for (int row = upRow - 1; row >= 0; row--) {

						indexX = 0;

						// 右から左
						for (int col = upCol - 1; col >= 0; col--) {

							for (RefFoldAnchorObjectInfo refPageBox : refPageBoxFrameList) {
								PageBox pageBox = (PageBox) refPageBox.getMObject();

								if (pageBox.getMPageLocation().getX() == col && pageBox.getMPageLocation().getY() == row) {

									// 座標から矩形を求める
									Rectangle2D.Double rect = new Rectangle2D.Double();
									rect.setRect(
											refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[0].y,
											refPageBox.getMFrameMinMax()[1].x - refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[1].y - refPageBox.getMFrameMinMax()[0].y);

									pageBoxInfoArray[indexX][indexY] = new PageBoxInfo(
											new Point(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY()),
											rect
											);

									break;
								}
							}
							indexX++;
						}
						indexY++;
					}

				} else {
					// 180度の場合、左から右で設定
					for (int row = upRow - 1; row >= 0; row--) {

						// Back side at 180 degrees: rows descend, columns ascend.
						indexX = 0;

						// 左から右
						for (int col = 0; col < upCol; col++) {

							for (RefFoldAnchorObjectInfo refPageBox : refPageBoxFrameList) {
								PageBox pageBox = (PageBox) refPageBox.getMObject();

								if (pageBox.getMPageLocation().getX() == col && pageBox.getMPageLocation().getY() == row) {

									// 座標から矩形を求める
									Rectangle2D.Double rect = new Rectangle2D.Double();
									rect.setRect(
											refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[0].y,
											refPageBox.getMFrameMinMax()[1].x - refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[1].y - refPageBox.getMFrameMinMax()[0].y);

									pageBoxInfoArray[indexX][indexY] = new PageBoxInfo(
											new Point(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY()),
											rect
											);

									break;
								}
							}
							indexX++;
						}
						indexY++;
					}
				}

			} else if (refFold.getAngle() == 270) {

				if (isFrontFront) {
					// 270度の場合、左から右で設定

					for (int col = upCol - 1; col >= 0; col--) {

						// Front side at 270 degrees: columns descend, rows ascend.
						indexX = 0;

						for (int row = 0; row < upRow; row++) {

							for (RefFoldAnchorObjectInfo refPageBox : refPageBoxFrameList) {
								PageBox pageBox = (PageBox) refPageBox.getMObject();

								if (pageBox.getMPageLocation().getX() == col && pageBox.getMPageLocation().getY() == row) {

									// 座標から矩形を求める
									Rectangle2D.Double rect = new Rectangle2D.Double();
									rect.setRect(
											refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[0].y,
											refPageBox.getMFrameMinMax()[1].x - refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[1].y - refPageBox.getMFrameMinMax()[0].y);

									pageBoxInfoArray[indexX][indexY] = new PageBoxInfo(
											new Point(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY()),
											rect
											);

									break;
								}
							}
							indexX++;
						}
						indexY++;
					}

				} else {
					// 270度の場合、左から右で設定
					for (int col = 0; col < upCol; col++) {

						// Back side at 270 degrees: both loops ascend.
						indexX = 0;

						for (int row = 0; row < upRow; row++) {

							for (RefFoldAnchorObjectInfo refPageBox : refPageBoxFrameList) {
								PageBox pageBox = (PageBox) refPageBox.getMObject();

								if (pageBox.getMPageLocation().getX() == col && pageBox.getMPageLocation().getY() == row) {

									// 座標から矩形を求める
									Rectangle2D.Double rect = new Rectangle2D.Double();
									rect.setRect(
											refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[0].y,
											refPageBox.getMFrameMinMax()[1].x - refPageBox.getMFrameMinMax()[0].x,
											refPageBox.getMFrameMinMax()[1].y - refPageBox.getMFrameMinMax()[0].y);

									pageBoxInfoArray[indexX][indexY] = new PageBoxInfo(
											new Point(pageBox.getMPageLocation().getX(), pageBox.getMPageLocation().getY()),
											rect
											);

									break;
								}
							}
							indexX++;
						}
						indexY++;
					}

				}
			}

			// For an angle other than 0, 90, 180 or 270 no cell is filled, yet the array is still
			// passed on.
			list.add(createAllocatePointList(refFold, pageBoxInfoArray, registerType));
		}

		return list;
	}

	/**
	 * Turns one fold's page grid into marks of the requested type; the result lists per-page
	 * center marks, spread marks at horizontal then vertical splits, cross marks, then corner or
	 * whole-fold center marks, with no duplicate removal.
	 */
	public List<RegisterMarkPosition> createAllocatePointList(RefFold refFold,
			PageBoxInfo[][] pageBoxInfoArray, AllocateRegisterType registerType) {

		List<RegisterMarkPosition> list = new ArrayList<RegisterMarkPosition>();
		List<Point2D.Double> hPointList = new ArrayList<Point2D.Double>(); // 横割り
		List<Point2D.Double> vPointList = new ArrayList<Point2D.Double>(); // 縦割り

		// The angle is compared with ==, so only exact 0, 90, 180 and 270 choose an anchor or grid
		// point; other values leave them unset.
		double angle = refFold.getAngle();

		// 折再情報
		Fold fold = refFold.getFold();

		// 頁情報
		IntXyPair upInfo = fold.getMNumberUp();

		int upCol = 0;
		int upRow = 0;
		// For number-up X 4 and Y 2 at 0 degrees, upRow becomes 4 and upCol 2, matching the [4][2]
		// array built by getAllocatePointListOnFold.
		if (refFold.getAngle() == 0 || refFold.getAngle() == 180) {
			upCol = upInfo.getY(); // 角度で入れ換え
			upRow = upInfo.getX(); // 角度で入れ換え
		} else {
			upCol = upInfo.getX(); // 角度で入れ換え
			upRow = upInfo.getY(); // 角度で入れ換え
		}

		// Stays null only when the grid has no cells; it is filled in the first loop before the
		// split loops read its max edges.
		Rectangle2D.Double allMinMaxRect = null;

		// 割付位置の中心（矩形領域の上下左右）
		for (int col = 0; col < upCol; col++) {

			for (int row = 0; row < upRow; row++) {

				// The first index, named row here, selects the left-to-right position and the
				// second, col, the bottom-to-top position, as the edge tests below show.
				PageBoxInfo pageBox = pageBoxInfoArray[row][col];

				Rectangle2D.Double pageBoxRect = pageBox.mMinMax;

				// registerType must be non-null, since equals is called on it for each cell.
				if (registerType.equals(AllocateRegisterType.Center)) {
					// 左縦ライン
					if (row == 0) {
						// Pages in the first position get a mark on the left edge of the page, at
						// (minX, centerY).
						RegisterMarkPosition register = new RegisterMarkPosition();
						Point2D.Double allocatePt = new Point2D.Double();
						allocatePt.x = pageBoxRect.getMinX();
						allocatePt.y = pageBoxRect.getCenterY();
						register.setAllocatePt(allocatePt);
						// Fold numbers are the sheet setting number plus one, truncated to int.
						register.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						register.setAllocateRegisterType(AllocateRegisterType.Center);

						if (angle == 0) {
							// 0度の場合、左から右で設定
							register.setRefAnchor(Anchor.CENTER_LEFT.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y));
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register.setRefAnchor(Anchor.TOP_CENTER.getValue());
							// The grid point moves one step in y for this side; on the back it is
							// mirrored in x, so with upCol 3 an x of 0 becomes 2.
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y + 1));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upCol - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}

						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x + 1, pageBox.mPageLocation.y));

						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upCol - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						}

						// The front flag is the negation of the fold's back flag.
						register.setIsFrontFront(!(fold.isBack())); // 表裏は逆
						list.add(register);
					}

					// 右縦ライン
					if (row == (upRow - 1)) {
						// Pages in the last position get a mark on the right edge, at (maxX,
						// centerY); in a single-position grid a page gets both left and right
						// marks.
						RegisterMarkPosition register = new RegisterMarkPosition();
						Point2D.Double allocatePt = new Point2D.Double();
						allocatePt.x = pageBoxRect.getMaxX();
						allocatePt.y = pageBoxRect.getCenterY();
						register.setAllocatePt(allocatePt);
						register.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						register.setAllocateRegisterType(AllocateRegisterType.Center);

						if (angle == 0) {
							// 0度の場合、左から右で設定
							register.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x + 1, pageBox.mPageLocation.y));
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upCol - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register.setRefAnchor(Anchor.CENTER_LEFT.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y));
						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register.setRefAnchor(Anchor.TOP_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y + 1));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upCol - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						}

						register.setIsFrontFront(!(fold.isBack())); // 表裏は逆

						list.add(register);
					}

					// 下横ライン
					if (col == 0) {
						// Pages in the first col position get a mark on the bottom edge at
						// (centerX, minY); back-side mirroring here uses upRow instead of upCol.
						RegisterMarkPosition register = new RegisterMarkPosition();
						Point2D.Double allocatePt = new Point2D.Double();
						allocatePt.x = pageBoxRect.getCenterX();
						allocatePt.y = pageBoxRect.getMinY();
						register.setAllocatePt(allocatePt);
						register.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						register.setAllocateRegisterType(AllocateRegisterType.Center);

						if (angle == 0) {
							// 0度の場合、左から右で設定
							register.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upRow - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register.setRefAnchor(Anchor.CENTER_LEFT.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y));
						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register.setRefAnchor(Anchor.TOP_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y + 1));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upRow - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x + 1, pageBox.mPageLocation.y));
						}

						register.setIsFrontFront(!(fold.isBack())); // 表裏は逆

						list.add(register);
					}

					// 上横ライン
					if (col == (upCol - 1)) {
						// Pages in the last col position get a mark on the top edge at (centerX,
						// maxY).
						RegisterMarkPosition register = new RegisterMarkPosition();
						Point2D.Double allocatePt = new Point2D.Double();
						allocatePt.x = pageBoxRect.getCenterX();
						allocatePt.y = pageBoxRect.getMaxY();
						register.setAllocatePt(allocatePt);
						register.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						register.setAllocateRegisterType(AllocateRegisterType.Center);
						if (angle == 0) {
							// 0度の場合、左から右で設定
							register.setRefAnchor(Anchor.TOP_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y + 1));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upRow - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x + 1, pageBox.mPageLocation.y));
						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upRow - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register.setRefAnchor(Anchor.CENTER_LEFT.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, pageBox.mPageLocation.y));
						}

						register.setIsFrontFront(!(fold.isBack())); // 表裏は逆

						list.add(register);
					}
				}

				// 全矩形
				if (allMinMaxRect == null) {
					// A fresh rectangle is made from the first page so the union below never
					// writes into a page's own rectangle.
					allMinMaxRect = new Rectangle2D.Double(pageBoxRect.x, pageBoxRect.y, pageBoxRect.width, pageBoxRect.height);
				} else {
					// Union written back into the accumulator, growing it to the bounding box of
					// every page in the fold.
					Rectangle2D.union(allMinMaxRect, pageBoxRect, allMinMaxRect);
				}
			}
		}

		// 横割り位置
		Rectangle2D.Double hRectA = null;
		// Walks the first-index positions along col 0; each step after the first yields one
		// horizontal split, so upRow pages give upRow minus 1 splits.
		for (int row = 0; row < upRow; row++) {

			PageBoxInfo pageBox = pageBoxInfoArray[row][0];

			Rectangle2D.Double rectB = pageBox.mMinMax;

			if (hRectA != null) {
				// The split x is the midpoint of the gap between the previous page's right edge
				// and this page's left; previous x 10 width 100 ends at 110, current x 120, so the
				// split is at 115, with y taken from this page's bottom.
				Point2D.Double pt = new Point2D.Double();
				// 横割り位置を求める
				pt.x = rectB.x - ((rectB.x - (hRectA.x + hRectA.width)) / 2);
				pt.y = rectB.y;
				// The same point object is stored here and, for Spread, as the bottom mark's
				// position, so changing one changes the other.
				hPointList.add(pt);

				// 割付位置（垂直割、立てトンボ）
				if (registerType.equals(AllocateRegisterType.Spread)) {
					if (hRectA != null) {
						RegisterMarkPosition register = new RegisterMarkPosition();
						// Bottom spread mark sits at the split point itself.
						Point2D.Double allocatePt = pt;
						register.setAllocatePt(allocatePt);
						register.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						register.setAllocateRegisterType(AllocateRegisterType.Spread);

						if (angle == 0) {
							// 0度の場合、左から右で設定
							register.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, 0));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upRow - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register.setRefAnchor(Anchor.CENTER_LEFT.getValue());
							register.setGridPoint(new Point(0, pageBox.mPageLocation.y + 1));
						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register.setRefAnchor(Anchor.TOP_CENTER.getValue());
							// Back-side mirroring for 180 degrees uses upRow plus 1, not minus 1.
							register.setGridPoint(new Point(pageBox.mPageLocation.x + 1, upCol));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upRow + 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
							register.setGridPoint(new Point(upCol, pageBox.mPageLocation.y));
						}

						register.setIsFrontFront(!(fold.isBack())); // 表裏は逆

						list.add(register);

						RegisterMarkPosition register2 = new RegisterMarkPosition();
						Point2D.Double allocatePt2 = new Point2D.Double();
						allocatePt2.x = pt.x;
						// Top spread mark at the same x on the fold's top edge; allMinMaxRect is
						// complete here because the first loop has visited every cell.
						allocatePt2.y = allMinMaxRect.getMaxY();
						register2.setAllocatePt(allocatePt2);
						register2.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						register2.setAllocateRegisterType(AllocateRegisterType.Spread);


						if (angle == 0) {
							// 0度の場合、左から右で設定
							register2.setRefAnchor(Anchor.TOP_CENTER.getValue());
							register2.setGridPoint(new Point(pageBox.mPageLocation.x, upCol));
							if (fold.isBack()) {
								register2.setGridPoint(new Point(upRow - 1 - register2.getGridPoint().x,
										register2.getGridPoint().y));
							}
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register2.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
							register2.setGridPoint(new Point(upCol, pageBox.mPageLocation.y + 1));
						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register2.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
							register2.setGridPoint(new Point(pageBox.mPageLocation.x + 1, 0));
							if (fold.isBack()) {
								register2.setGridPoint(new Point(upRow + 1 - register2.getGridPoint().x,
										register2.getGridPoint().y));
							}
						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register2.setRefAnchor(Anchor.CENTER_LEFT.getValue());
							register2.setGridPoint(new Point(0, pageBox.mPageLocation.y));
						}

						register2.setIsFrontFront(!(fold.isBack())); // 表裏は逆

						list.add(register2);

					}
				}
			}

			// 比較の矩形
			hRectA = rectB;
		}

		// 縦割り位置
		Rectangle2D.Double vRectA = null;
		// Walks col positions along row 0; upCol pages give upCol minus 1 vertical splits.
		for (int col = 0; col < upCol; col++) {

			PageBoxInfo pageBox = pageBoxInfoArray[0][col];

			Rectangle2D.Double rectB = pageBox.mMinMax;

			if (vRectA != null) {
				// The split y is the midpoint between the previous page's top and this page's
				// bottom; previous y 0 height 100 ends at 100, current y 110, so the split is at
				// 105, with x taken from this page's left edge.
				Point2D.Double pt = new Point2D.Double();
				// 縦割り位置を求める
				pt.x = rectB.x;
				pt.y = rectB.y - ((rectB.y - (vRectA.y + vRectA.height)) / 2);
				vPointList.add(pt);

				// 割付位置（垂直割、立てトンボ）
				if (registerType.equals(AllocateRegisterType.Spread)) {
					if (vRectA != null) {
						// Left spread mark sits at the split point, which is also held in
						// vPointList.
						RegisterMarkPosition register = new RegisterMarkPosition();
						Point2D.Double allocatePt = pt;
						register.setAllocatePt(allocatePt);
						register.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						register.setAllocateRegisterType(AllocateRegisterType.Spread);

						if (angle == 0) {
							// 0度の場合、左から右で設定
							register.setRefAnchor(Anchor.CENTER_LEFT.getValue());
							register.setGridPoint(new Point(0, pageBox.mPageLocation.y));
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register.setRefAnchor(Anchor.TOP_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x, upRow));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upCol - 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
							register.setGridPoint(new Point(upRow, pageBox.mPageLocation.y + 1));
						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
							register.setGridPoint(new Point(pageBox.mPageLocation.x + 1, 0));
							if (fold.isBack()) {
								register.setGridPoint(new Point(upCol + 1 - register.getGridPoint().x,
										register.getGridPoint().y));
							}
						}

						register.setIsFrontFront(!(fold.isBack())); // 表裏は逆

						list.add(register);

						// 縦割りの右位置
						RegisterMarkPosition register2 = new RegisterMarkPosition();
						Point2D.Double allocatePt2 = new Point2D.Double();
						// Right spread mark at the same y on the fold's right edge.
						allocatePt2.x = allMinMaxRect.getMaxX();
						allocatePt2.y = pt.y;
						register2.setAllocatePt(allocatePt2);
						register2.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						register2.setAllocateRegisterType(AllocateRegisterType.Spread);

						if (angle == 0) {
							// 0度の場合、左から右で設定
							register2.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
							register2.setGridPoint(new Point(upRow, pageBox.mPageLocation.y));
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register2.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
							register2.setGridPoint(new Point(pageBox.mPageLocation.x, 0));
							if (fold.isBack()) {
								register2.setGridPoint(new Point(upCol - 1 - register2.getGridPoint().x,
										register2.getGridPoint().y));
							}
						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register2.setRefAnchor(Anchor.CENTER_LEFT.getValue());
							register2.setGridPoint(new Point(0, pageBox.mPageLocation.y + 1));
						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register2.setRefAnchor(Anchor.TOP_CENTER.getValue());
							register2.setGridPoint(new Point(pageBox.mPageLocation.x + 1, upRow));
							if (fold.isBack()) {
								register2.setGridPoint(new Point(upCol + 1 - register2.getGridPoint().x,
										register2.getGridPoint().y));
							}
						}

						register2.setIsFrontFront(!(fold.isBack())); // 表裏は逆

						list.add(register2);
					}
				}
			}

			// 比較の矩形
			vRectA = rectB;
		}

		//-----------------------
		// 角など
		//----------------------

		// 十字トンボの位置
		if (registerType.equals(AllocateRegisterType.Cross)) {
			// A cross goes at every pairing of a horizontal split x with a vertical split y; a 3
			// by 2 grid gives 2 times 1, so 2 crosses, and a fold with a single position on either
			// axis gives none.
			if (hPointList != null && !hPointList.isEmpty() && vPointList != null && !vPointList.isEmpty()) {
				for (int n = 0; n < hPointList.size(); n++) {
					// 横割りの位置
					double x = hPointList.get(n).x;

					for (int m = 0; m < vPointList.size(); m++) {
						// 縦割りの位置
						double y = vPointList.get(m).y;

						RegisterMarkPosition register = new RegisterMarkPosition();
						Point2D.Double allocatePt = new Point2D.Double(x, y);
						register.setAllocatePt(allocatePt);
						register.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
						// Grid points count splits from 1: at 0 degrees split n and m give (n + 1,
						// m + 1); the other rotations map them as coded, and an unlisted angle
						// leaves the grid point unset.
						register.setRefAnchor(Anchor.CENTER.getValue());

						// 割付位置
						if (angle == 0) {
							// 0度の場合、左から右で設定
							register.setGridPoint(new Point(n + 1, m + 1));
						} else if (angle == 90) {
							// 90度の場合、右から左で設定
							register.setGridPoint(new Point(m + 1, upRow - 1 - n));
						} else if (angle == 180) {
							// 180度の場合、右から左で設定
							register.setGridPoint(new Point(upRow - 1 - n, upCol - 1 - m));
						} else if (angle == 270) {
							// 270度の場合、左から右で設定
							register.setGridPoint(new Point(upCol - 1 - m, n + 1));
						}

						register.setIsFrontFront(!(fold.isBack())); // 表裏は逆

						register.setAllocateRegisterType(AllocateRegisterType.Cross);

						list.add(register);
					}
				}
			}
		}

		// 折の矩形
		if (allMinMaxRect != null) {

			// 対角トンボ
			if (registerType.equals(AllocateRegisterType.Corner)) {
				// Corner marks sit on the fold bounding box at bottom-left, top-left, top-right
				// and bottom-right, in that order; no grid point is set for them.
				RegisterMarkPosition register1 = new RegisterMarkPosition();
				Point2D.Double allocatePt1 = new Point2D.Double();
				allocatePt1.x = allMinMaxRect.getMinX();
				allocatePt1.y = allMinMaxRect.getMinY();
				register1.setAllocatePt(allocatePt1);
				register1.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
				register1.setAllocateRegisterType(AllocateRegisterType.Corner);

				// The anchor turns with the fold: the bottom-left point is anchored BOTTOM_LEFT at
				// 0 degrees, TOP_LEFT at 90, TOP_RIGHT at 180 and BOTTOM_RIGHT at 270.
				if (angle == 0) {
					register1.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
				} else if (angle == 90) {
					register1.setRefAnchor(Anchor.TOP_LEFT.getValue());
				} else if (angle == 180) {
					register1.setRefAnchor(Anchor.TOP_RIGHT.getValue());
				} else if (angle == 270) {
					register1.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
				}

				register1.setIsFrontFront(!(fold.isBack())); // 表裏は逆

				list.add(register1);

				RegisterMarkPosition register2 = new RegisterMarkPosition();
				Point2D.Double allocatePt2 = new Point2D.Double();
				allocatePt2.x = allMinMaxRect.getMinX();
				allocatePt2.y = allMinMaxRect.getMaxY();
				register2.setAllocatePt(allocatePt2);
				register2.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
				register2.setAllocateRegisterType(AllocateRegisterType.Corner);

				if (angle == 0) {
					register2.setRefAnchor(Anchor.TOP_LEFT.getValue());
				} else if (angle == 90) {
					register2.setRefAnchor(Anchor.TOP_RIGHT.getValue());
				} else if (angle == 180) {
					register2.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
				} else if (angle == 270) {
					register2.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
				}

				register2.setIsFrontFront(!(fold.isBack())); // 表裏は逆

				list.add(register2);

				RegisterMarkPosition register3 = new RegisterMarkPosition();
				Point2D.Double allocatePt3 = new Point2D.Double();
				allocatePt3.x = allMinMaxRect.getMaxX();
				allocatePt3.y = allMinMaxRect.getMaxY();
				register3.setAllocatePt(allocatePt3);
				register3.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
				register3.setAllocateRegisterType(AllocateRegisterType.Corner);

				if (angle == 0) {
					register3.setRefAnchor(Anchor.TOP_RIGHT.getValue());
				} else if (angle == 90) {
					register3.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
				} else if (angle == 180) {
					register3.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
				} else if (angle == 270) {
					register3.setRefAnchor(Anchor.TOP_LEFT.getValue());
				}
				register3.setIsFrontFront(!(fold.isBack())); // 表裏は逆

				list.add(register3);

				RegisterMarkPosition register4 = new RegisterMarkPosition();
				Point2D.Double allocatePt4 = new Point2D.Double();
				allocatePt4.x = allMinMaxRect.getMaxX();
				allocatePt4.y = allMinMaxRect.getMinY();
				register4.setAllocatePt(allocatePt4);
				register4.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
				register4.setAllocateRegisterType(AllocateRegisterType.Corner);

				if (angle == 0) {
					register4.setRefAnchor(Anchor.BOTTOM_RIGHT.getValue());
				} else if (angle == 90) {
					register4.setRefAnchor(Anchor.BOTTOM_LEFT.getValue());
				} else if (angle == 180) {
					register4.setRefAnchor(Anchor.TOP_LEFT.getValue());
				} else if (angle == 270) {
					register4.setRefAnchor(Anchor.TOP_RIGHT.getValue());
				}
				register4.setIsFrontFront(!(fold.isBack())); // 表裏は逆
				list.add(register4);
			}

			// 中トンボ
			if (registerType.equals(AllocateRegisterType.Center)) {

				// Whole-fold center marks at the midpoints of the left, right, bottom and top
				// edges of the bounding box; they can coincide with per-page center marks, and a
				// single-page fold gets each of these four points twice.
				RegisterMarkPosition register1 = new RegisterMarkPosition();
				Point2D.Double allocatePt1 = new Point2D.Double();
				allocatePt1.x = allMinMaxRect.getMinX();
				allocatePt1.y = allMinMaxRect.getCenterY();
				register1.setAllocatePt(allocatePt1);
				register1.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
				register1.setAllocateRegisterType(AllocateRegisterType.Center);

				if (angle == 0) {
					register1.setRefAnchor(Anchor.CENTER_LEFT.getValue());
				} else if (angle == 90) {
					register1.setRefAnchor(Anchor.TOP_CENTER.getValue());
				} else if (angle == 180) {
					register1.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
				} else if (angle == 270) {
					register1.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
				}

				register1.setIsFrontFront(!(fold.isBack())); // 表裏は逆
				list.add(register1);

				RegisterMarkPosition register2 = new RegisterMarkPosition();
				Point2D.Double allocatePt2 = new Point2D.Double();
				allocatePt2.x = allMinMaxRect.getMaxX();
				allocatePt2.y = allMinMaxRect.getCenterY();

				register2.setAllocatePt(allocatePt2);
				register2.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
				register2.setAllocateRegisterType(AllocateRegisterType.Center);

				if (angle == 0) {
					register2.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
				} else if (angle == 90) {
					register2.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
				} else if (angle == 180) {
					register2.setRefAnchor(Anchor.CENTER_LEFT.getValue());
				} else if (angle == 270) {
					register2.setRefAnchor(Anchor.TOP_CENTER.getValue());
				}

				register2.setIsFrontFront(!(fold.isBack())); // 表裏
				list.add(register2);

				RegisterMarkPosition register3 = new RegisterMarkPosition();
				Point2D.Double allocatePt3 = new Point2D.Double();
				allocatePt3.x = allMinMaxRect.getCenterX();
				allocatePt3.y = allMinMaxRect.getMinY();
				register3.setAllocatePt(allocatePt3);
				register3.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
				register3.setAllocateRegisterType(AllocateRegisterType.Center);

				if (angle == 0) {
					register3.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
				} else if (angle == 90) {
					register3.setRefAnchor(Anchor.CENTER_LEFT.getValue());
				} else if (angle == 180) {
					register3.setRefAnchor(Anchor.TOP_CENTER.getValue());
				} else if (angle == 270) {
					register3.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
				}

				register3.setIsFrontFront(!(fold.isBack())); // 表裏は逆

				list.add(register3);

				RegisterMarkPosition register4 = new RegisterMarkPosition();
				Point2D.Double allocatePt4 = new Point2D.Double();
				allocatePt4.x = allMinMaxRect.getCenterX();
				allocatePt4.y = allMinMaxRect.getMaxY();
				register4.setAllocatePt(allocatePt4);
				register4.setFoldNo((int) refFold.getMSheetSettingNo() + 1);
				register4.setAllocateRegisterType(AllocateRegisterType.Center);

				if (angle == 0) {
					register4.setRefAnchor(Anchor.TOP_CENTER.getValue());
				} else if (angle == 90) {
					register4.setRefAnchor(Anchor.CENTER_RIGHT.getValue());
				} else if (angle == 180) {
					register4.setRefAnchor(Anchor.BOTTOM_CENTER.getValue());
				} else if (angle == 270) {
					register4.setRefAnchor(Anchor.CENTER_LEFT.getValue());
				}

				register4.setIsFrontFront(!(fold.isBack())); // 表裏は逆
				list.add(register4);
			}
		}

		// Any register type other than Center, Spread, Cross or Corner yields an empty list,
		// although the split points are still computed.
		return list;
	}

	/**
	 * Pairs a page's own grid location with its frame rectangle so the grid can be reordered
	 * without losing either.
	 */
	private class PageBoxInfo {
		/**
		 * Grid coordinates from the page box, not the array position it is stored at.
		 */
		public Point mPageLocation = null;
		/**
		 * A regular origin-and-size rectangle, unlike the min/max reading used for absolute boxes.
		 */
		public Rectangle2D.Double mMinMax = null;

		public PageBoxInfo(Point pageLocation, Rectangle2D.Double minMax) {
			this.mPageLocation = pageLocation;
			this.mMinMax = minMax;
		}
	}
}
