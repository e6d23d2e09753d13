/*
 * Groups a selection of folds around base folds and then measures, previews or applies one uniform
 * gap along a single axis. setSelectItem must run first. It copies the selection and makes the
 * super-selected fold the first base. Every other fold aligned with that base on the gap axis also
 * becomes a base. Each remaining fold goes to the nearest base by centre distance, and each base's
 * two side lists are sorted outward. After that, isSameGapWidth and getGapWitdh read the current
 * spacing, gapSimulation returns moved rectangles, and gapExecute sends PreFoldPosition entries to
 * the imposition service. The inner GapBaseRefFoldInfo objects read the enclosing mCmdMan, mMode,
 * mDirection and margin flag, so changing these between calls changes their results.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * State persists between setSelectItem and the later query, simulation and execute calls; mCmdMan,
 * mMode and mDirection are assigned only in setSelectItem, and the margin flag only through
 * setIsIgnoreMargin.
 */
public class GapFreeLayoutData {

	// Gap揃えができる条件
	// ・左揃え、右揃え、センタリング、中にあるもの以外が対象


	/**
	 * GAP基準オブジェクトごとの情報
	 *
	 */
	private class GapBaseRefFoldInfo {

		/** GAP基準面（スーパーで選択されているもの） */
		private RefFold ｍBaseRefFold;
		/**
		 * 基準面がマイナス側(左、上)にあるオブジェクト
		 * 該当オブジェクトは、基準面からの距離の昇順になるようソートする
		 */
		private List<RefFold> mMinusObjList = new ArrayList<RefFold>();
		/**
		 * 基準面がプラス側(右、下)にあるオブジェクト
		 * 該当オブジェクトは、基準面からの距離の昇順になるようソートする
		 */
		private List<RefFold> mPlusObjList = new ArrayList<RefFold>();


		/**
		 * コンストラクタ
		 * @param aBaseRefFold
		 */
		public GapBaseRefFoldInfo(RefFold aBaseRefFold) {
			// The side lists start empty and are filled by addPartnerRefFold, then ordered by
			// sortObjList.
			this.ｍBaseRefFold = aBaseRefFold;
		}

		public RefFold getBaseRefFold() {
			return ｍBaseRefFold;
		}

		public List<RefFold> getMinusObjList() {
			return mMinusObjList;
		}

		public List<RefFold> getPlusObjList() {
			return mPlusObjList;
		}

		/**
		 * 基準面に近い順にソートする
		 */
		private void sortObjList() {

			// The minus side is sorted by descending centre and the plus side by ascending centre,
			// so index 0 of both lists is the object nearest the base; isSameGapWidth, getGapWitdh
			// and the chaining in setFoldPositionList all depend on that order.
			switch (mDirection) {
			case HORIZONTAL:
				Collections.sort(mMinusObjList, new LeftComparator());
				Collections.sort(mPlusObjList, new RightComparator());
				break;

			case VERTICAL:
				Collections.sort(mMinusObjList, new TopComparator());
				Collections.sort(mPlusObjList, new BottomComparator());
				break;
			}
		}

		/**
		 * 基準面と対象面のGAP距離を取得する
		 * @param aBase
		 * @param aObj
		 * @return
		 */
		private double getGapSpace(RefFold aBase, RefFold aObj, FIND_DIRECTION aDirection) {

			// Edges come from the margin area or the no-margin area, following the ignore-margin
			// flag, so a measured gap matches the rectangles that makeGapArea later places.
			Rectangle2D.Double mBaseArea = null;	//基準面座標
			Rectangle2D.Double mObjArea = null;	//対象面座標
			if (!isIgnoreMargin()) {
				mBaseArea = mCmdMan.getFoldAreaMargin(aBase, true);
				mObjArea = mCmdMan.getFoldAreaMargin(aObj, true);
			} else {
				mBaseArea = mCmdMan.getFoldAreaNoMargin(aBase, true);
				mObjArea = mCmdMan.getFoldAreaNoMargin(aObj, true);
			}

			// Every case measures outward from the base, so a gap is positive when the object lies
			// beyond the base on that side. For example, FOLD_SPACE LEFT with base minX 100 and
			// object maxX 80 gives 20, and CENTER_SPACE with centres 150 and 60 gives 90;
			// overlapping folds give a negative FOLD_SPACE gap.
			switch (aDirection) {
			case LEFT:
				switch (mMode) {
				case CENTER_SPACE:
					return (mBaseArea.getCenterX() - mObjArea.getCenterX());

				case FOLD_SPACE:
					return (mBaseArea.getMinX() - mObjArea.getMaxX());
				}
				break;
			case RIGHT:
				switch (mMode) {
				case CENTER_SPACE:
					return (mObjArea.getCenterX() - mBaseArea.getCenterX());
				case FOLD_SPACE:
					return (mObjArea.getMinX() - mBaseArea.getMaxX());
				}

				break;
			case TOP:
				switch (mMode) {
				case CENTER_SPACE:
					return (mBaseArea.getCenterY() - mObjArea.getCenterY());
				case FOLD_SPACE:
					return (mBaseArea.getMinY() - mObjArea.getMaxY());
				}
				break;
			case BOTTOM:
				switch (mMode) {
				case CENTER_SPACE:
					return (mObjArea.getCenterY() - mBaseArea.getCenterY());
				case FOLD_SPACE:
					return (mObjArea.getMinY() - mBaseArea.getMaxY());
				}

				break;

			default:
				break;
			}

			return 0;
		}


		/**
		 * 基準面と指定面の中心間距離を取得する
		 */
		public double getMinDistance(RefFold aRefFold) {

			// Double.MAX_VALUE is returned when the manager, the fold or the base is missing, so
			// this base loses to any base with a measured distance in distributeObject.
			double mMinDist = Double.MAX_VALUE;	//最小距離

			if (mCmdMan == null || aRefFold == null || ｍBaseRefFold == null) {
				return mMinDist;
			}

			//基準面の中点と対象面の中点の距離を取得する
			Rectangle2D.Double mBaseArea = mCmdMan.getFoldArea(ｍBaseRefFold, true);
			// Uses getFoldArea regardless of the margin flag, so base assignment is by plain
			// Euclidean distance between centres; centres at (0,0) and (30,40) give 50.
			Rectangle2D.Double mObjArea = mCmdMan.getFoldArea(aRefFold, true);

			mMinDist = Math.abs(Point2D.distance(
					mBaseArea.getCenterX(),
					mBaseArea.getCenterY(), mObjArea.getCenterX(), mObjArea.getCenterY()));

			return mMinDist;
		}


		/**
		 * 基準面と対象面の関係を決定しリストへ追加する
		 * @param aRefFold
		 */
		public void addPartnerRefFold(RefFold aRefFold) {

			// The side is decided by centre on the gap axis alone. A base centreX of 200 and an
			// object centreX of 150 puts the object on the minus side, and equal centres go to the
			// plus side.
			Rectangle2D.Double mBaseArea = mCmdMan.getFoldArea(ｍBaseRefFold, true);
			Rectangle2D.Double mObjArea = mCmdMan.getFoldArea(aRefFold, true);

			switch (mDirection) {
			case HORIZONTAL:
				if (mBaseArea.getCenterX() > mObjArea.getCenterX()) {		//左側
					this.mMinusObjList.add(aRefFold);
				} else {
					this.mPlusObjList.add(aRefFold);
				}
				break;

			case VERTICAL:
				if (mBaseArea.getCenterY() > mObjArea.getCenterY()) {
					this.mMinusObjList.add(aRefFold);
				} else {
					this.mPlusObjList.add(aRefFold);
				}

				break;
			}
		}

		/**
		 * 指定リストのGAPが等間隔かチェックする
		 * @param aObjList　チェック対象リスト
		 * @param aDirection 基準面との位置関係(基準面からみて、左or右、上or下どちらの方向のリストかを判別するため）
		 * @return
		 */
		private boolean isSameGapWidth(List<RefFold> aObjList,
				FIND_DIRECTION aDirection) {

			// An empty side counts as uniform, so a base with partners on one side only can still
			// pass.
			if (aObjList.isEmpty()) {
				return true;
			}

			RefFold mPre = null;	//前回のオブジェクト
			// The first object sets the reference gap from the base, and each later object is
			// measured from its predecessor against that reference. A chain with gaps 10 then 10
			// passes; 10 then 12 fails. Comparison uses the isSameDoubleVale tolerance.
			double mPreGapWidth = 0.0;		//基準面と最初のオブジェクトとのGAP幅
			for (RefFold aObj : aObjList) {
				if (mPre == null) {
					mPreGapWidth = getGapSpace(ｍBaseRefFold, aObj, aDirection);
				} else {
					double mTmpWidth = getGapSpace(mPre, aObj, aDirection);
					if (!isEqual(mPreGapWidth, mTmpWidth)) {
						return false;
					}
				}
				mPre = aObj;
			}

			return true;
		}

		/**
		 * 基準面と直近のオブジェクトのGAPと、基準面と基準面を挟んで近いオブジェクト同士のGAPが等間隔になっているかを確認する
		 * @return
		 */
		public boolean isSameGapWidth() {

			// どちらのリストにも情報がない？
			if (mMinusObjList.isEmpty() && mPlusObjList.isEmpty()) {
				// 1面しかない場合はFalseを返す
				return false;
			}

			// Each side must be uniform on its own. When both sides have objects, the nearest gap
			// on the minus side must also equal the nearest gap on the plus side; left gaps 10,10
			// with a right gap of 12 fail at that symmetry check.
			switch (mDirection) {
			case HORIZONTAL:

				//左側の確認
				if (!isSameGapWidth(mMinusObjList, FIND_DIRECTION.LEFT)) {
					return false;
				}

				//右側の確認
				if (!isSameGapWidth(mPlusObjList, FIND_DIRECTION.RIGHT)) {
					return false;
				}

				//左右の埋まり間隔が同じかチェック
				if (!mMinusObjList.isEmpty() && !mPlusObjList.isEmpty()) {
					double mLeftGap = getGapSpace(ｍBaseRefFold, mMinusObjList.get(0), FIND_DIRECTION.LEFT);
					double mRightGap = getGapSpace(ｍBaseRefFold, mPlusObjList.get(0), FIND_DIRECTION.RIGHT);
					if (!isEqual(mLeftGap, mRightGap)) {
						return false;
					}

				} else if (mMinusObjList.isEmpty() && mMinusObjList.isEmpty()) {
					return true;
				}

				break;

			case VERTICAL:
				//上側の確認
				if (!isSameGapWidth(mMinusObjList, FIND_DIRECTION.TOP)) {
					return false;
				}

				//下側の確認
				if (!isSameGapWidth(mPlusObjList, FIND_DIRECTION.BOTTOM)) {
					return false;
				}

				//上下の埋まり間隔が同じかチェック
				if (!mMinusObjList.isEmpty() && !mPlusObjList.isEmpty()) {
					double mTopGap = getGapSpace(ｍBaseRefFold, mMinusObjList.get(0), FIND_DIRECTION.TOP);
					double mBottomGap = getGapSpace(ｍBaseRefFold, mPlusObjList.get(0), FIND_DIRECTION.BOTTOM);
					if (!isEqual(mTopGap, mBottomGap)) {
						return false;
					}

				} else if (mMinusObjList.isEmpty() && mMinusObjList.isEmpty()) {
					return true;
				}

				break;

			default:
				return false;
			}

			return true;
		}

		/**
		 * 基準オブジェクトとその隣のオブジェクトとの距離を取得する
		 * @return 0:基準オブジェクトのみ存在 それ以外:基準オブジェクトと隣のオブジェクトとの距離
		 */
		public double getGapWitdh() {
			// どちらのリストにも情報がない？
			if (mMinusObjList.isEmpty() && mPlusObjList.isEmpty()) {
				// 1面しかない場合は0.0を返す
				return 0.0;
			}

			// Only one gap is reported: the nearest minus-side neighbour if there is one,
			// otherwise the nearest plus-side neighbour. Uniformity is not checked here;
			// isSameGapWidth does that.
			double mGapWidth = 0.0;
			switch (mDirection) {
			case HORIZONTAL:
				if (!mMinusObjList.isEmpty()) {
					mGapWidth = getGapSpace(ｍBaseRefFold, mMinusObjList.get(0), FIND_DIRECTION.LEFT);
				} else {
					mGapWidth = getGapSpace(ｍBaseRefFold, mPlusObjList.get(0), FIND_DIRECTION.RIGHT);
				}
				break;
			case VERTICAL:
				if (!mMinusObjList.isEmpty()) {
					mGapWidth = getGapSpace(ｍBaseRefFold, mMinusObjList.get(0), FIND_DIRECTION.TOP);
				} else {
					mGapWidth = getGapSpace(ｍBaseRefFold, mPlusObjList.get(0), FIND_DIRECTION.BOTTOM);
				}
				break;
			}


			return mGapWidth;
		}

		/**
		 * 移動距離を面の余白分だけ調整する
		 * @param aFold
		 * @param aOffset
		 */
		private void adjustMoveOffset(RefFold aFold, Point2D.Double aOffset) {

			// Leaves the offset unchanged for a trim base point type. Otherwise it subtracts
			// margin index 2 from x and index 1 from y, in place; an offset of (50,30) with those
			// margins at 6 and 4 becomes (44,26).
			if (aFold == null || aOffset == null) {
				return;
			}

			if (mCmdMan.isLayoutBasePointTypeTrim()) {
				return;
			}

			double mFoldMargin[] = aFold.getFoldAllMargine();

			aOffset.x -= mFoldMargin[2];
			aOffset.y -= mFoldMargin[1];

		}

		/**
		 * GAP距離を実行するための情報を作成する
		 * @param aResult
		 * @param aObjList
		 * @param aDirection
		 * @param aInterval
		 */
		private void setFoldPositionList(List<PreFoldPosition> aResult,
				List<RefFold> aObjList, FIND_DIRECTION aDirection, double aInterval) {

			// Without a paper area, no entries are added for this side. Offsets are taken relative
			// to the paper area excluding the gripper, and addPaperGripperWidth then adjusts each
			// one.
			Rectangle2D.Double mPaperArea = mCmdMan.getPaperAreaExceptGripper();

			if (mPaperArea == null) {
				return;
			}

			// Placement chains outward: the first object is placed from the base rectangle, and
			// each later object from the moved rectangle of the one before it.
			Rectangle2D.Double mBaseArea = null;	//基準面座標
			if (!isIgnoreMargin()) {
				mBaseArea = mCmdMan.getFoldAreaMargin(ｍBaseRefFold, true);
			} else {
				mBaseArea = mCmdMan.getFoldAreaNoMargin(ｍBaseRefFold, true);
			}

			for (RefFold aObj : aObjList) {


				RefFold mTargetFold = aObj;

				// 裏面のオブジェクトは接続先の面を対象とする
				if (aObj.isBack()) {
					// A back-side object is replaced by its connected object for index, repeat,
					// rotation and offset, but its gap rectangle is still computed from aObj. When
					// there is no connected object, the object is skipped and the chain does not
					// advance past it.
					mTargetFold = (RefFold) aObj.getConnectObject();
				}

				if (mTargetFold == null) {
					continue;
				}

				//Gap移動後の面座標を作成する
				Rectangle2D.Double mGapArea = makeGapArea(mBaseArea, aObj, aDirection, aInterval, true);

				PreFoldPosition aPreFoldPosition = new PreFoldPosition();
				// Sheet setting number and repeat index are narrowed to int to identify which fold
				// the service moves.
				aPreFoldPosition.setFoldIndex((int) mTargetFold.getMSheetSettingNo());
				aPreFoldPosition.setRepeatIndex((int) mTargetFold.getMRepeatIndex());

				Point2D.Double mOfs = makeOffset(mGapArea, mPaperArea, mTargetFold);
				// The gripper width is added to mOfs in place, after the margin and rotation
				// correction in makeOffset.
				mCmdMan.addPaperGripperWidth(mOfs);

				aPreFoldPosition.setOffset(mOfs);
				aPreFoldPosition.setRotate((int) mTargetFold.getMRotate());
				// The flip flag comes from the target's Fold entity, not from the RefFold that was
				// placed.
				aPreFoldPosition.setIsFlip(mTargetFold.getFold().isBack());

				// リストへ追加
				aResult.add(aPreFoldPosition);

				// 次の基準面にする
				mBaseArea = mGapArea;
			}
		}

		/**
		 * 面座標とPaper座標からGap移動後のOffset座標を取得する
		 * @param aFixedArea 移動後の面座標
		 * @param aPaperArea GripperWidth含めていないオフセット座標
		 * @param aFold 回転角と余白を参照する対象の面
		 * @return
		 */
		private Point2D.Double makeOffset(Rectangle2D.Double aFixedArea,
				Rectangle2D.Double aPaperArea, RefFold aFold) {

			// Only with the ignore-margin flag, where the rectangle excludes margins, a blank
			// margin is subtracted on each axis; rotation 0, 90, 180 or 270 selects which array
			// entries are used. Any other rotation, a missing entity or a null array falls through
			// to the plain difference. For example, rotation 0 with fixed x 120, margin[2] 5 and
			// paper x 10 gives x 105.
			if (isIgnoreMargin()) {
				Fold mEntity = aFold.getFold();
				if (mEntity != null) {
					double[] mMergin = mEntity.getMFoldBlankMargin();
					if (mMergin != null) {
						switch ((int) aFold.getMRotate()) {
						case 0:
							return new Point2D.Double(aFixedArea.x - mMergin[2] - aPaperArea.x, aFixedArea.y - mMergin[1] - aPaperArea.y);
						case 90:
							return new Point2D.Double(aFixedArea.x - mMergin[0] - aPaperArea.x, aFixedArea.y - mMergin[2] - aPaperArea.y);
						case 180:
							return new Point2D.Double(aFixedArea.x - mMergin[3] - aPaperArea.x, aFixedArea.y - mMergin[0] - aPaperArea.y);
						case 270:
							return new Point2D.Double(aFixedArea.x - mMergin[1] - aPaperArea.x, aFixedArea.y - mMergin[3] - aPaperArea.y);
						}
					}
				}
			}
			return new Point2D.Double(aFixedArea.x - aPaperArea.x, aFixedArea.y - aPaperArea.y);
		}

		/**
		 * Gap移動後の座標を作成する
		 * @param aBase
		 * @param aObj
		 * @param aDirection
		 * @param aInterval
		 * @param aFront
		 * @return
		 */
		private Rectangle2D.Double makeGapArea(Rectangle2D.Double aBase,
				RefFold aObj, FIND_DIRECTION aDirection, double aInterval, boolean aFront) {

			// Only x (for LEFT and RIGHT) or y (for TOP and BOTTOM) of the fetched area is
			// overwritten, so the object keeps its position on the perpendicular axis.
			Rectangle2D.Double aArea = null;
			if (!isIgnoreMargin()) {
				aArea = mCmdMan.getFoldAreaMargin(aObj, aFront);
			} else {
				aArea = mCmdMan.getFoldAreaNoMargin(aObj, aFront);
			}
			// Mirroring happens only when aFront is false and the work style string matches
			// exactly; any other style places folds the same way as the front side.
			boolean isStartBack = mCmdMan.getWorkStyle().equals("WorkAndBack");
			boolean isPerfecting = mCmdMan.getWorkStyle().equals("Perfecting");

			// 表面以外では、WorkAndBackは左右、Perfectingは上下の配置方向を反転する
			switch (aDirection) {
			case LEFT:
				switch (mMode) {
				case FOLD_SPACE:
					if (!aFront && isStartBack) {
						aArea.x = aBase.getMaxX() + aInterval;
					} else {
						// FOLD_SPACE places the facing edges aInterval apart. Base minX 100,
						// interval 10 and width 40 give x 50, so the right edge is at 90.
						aArea.x = aBase.getMinX() - aInterval - aArea.getWidth();
					}
					break;

				case CENTER_SPACE:
					if (!aFront && isStartBack) {
						// CENTER_SPACE places the centres aInterval apart. Base centreX 150,
						// interval 90 and width 40 give x 40, so the centre is at 60.
						aArea.x = aBase.getCenterX() + aInterval - aArea.getWidth() / 2;
					} else {
						aArea.x = aBase.getCenterX() - aInterval - aArea.getWidth() / 2;
					}
					break;
				}
				break;
			case RIGHT:
				switch (mMode) {
				case FOLD_SPACE:
					if (!aFront && isStartBack) {
						aArea.x = aBase.getMinX() - aInterval - aArea.getWidth();
					} else {
						aArea.x = aBase.getMaxX() + aInterval;
					}
					break;
				case CENTER_SPACE:
					if (!aFront && isStartBack) {
						aArea.x = aBase.getCenterX() - aInterval - aArea.getWidth() / 2;
					} else {
						aArea.x = aBase.getCenterX() + aInterval - aArea.getWidth() / 2;
					}
					break;
				}

				break;
			case TOP:
				switch (mMode) {
				case CENTER_SPACE:
					if (!aFront && isPerfecting) {
						aArea.y =  aBase.getCenterY() + aInterval - aArea.getHeight() / 2;
					} else {
						aArea.y =  aBase.getCenterY() - aInterval - aArea.getHeight() / 2;
					}
					break;
				case FOLD_SPACE:
					if (!aFront && isPerfecting) {
						aArea.y =  aBase.getMaxY() + aInterval;
					} else {
						aArea.y =  aBase.getMinY() - aInterval - aArea.getHeight();
					}
					break;
				}
				break;
			case BOTTOM:
				switch (mMode) {
				case CENTER_SPACE:
					if (!aFront && isPerfecting) {
						aArea.y =  aBase.getCenterY() - aInterval - aArea.getHeight() / 2;
					} else {
						aArea.y =  aBase.getCenterY() + aInterval - aArea.getHeight() / 2;
					}
					break;
				case FOLD_SPACE:
					if (!aFront && isPerfecting) {
						aArea.y =  aBase.getMinY() - aInterval - aArea.getHeight();
					} else {
						aArea.y =  aBase.getMaxY() + aInterval;
					}
					break;
				}

				break;
			}

			return aArea;
		}


		/**
		 * ギャップ実行を行う
		 * @param aResult
		 * @param aInterval
		 */
		public void gapExecute(List<PreFoldPosition> aResult, double aInterval) {

			// どちらのリストにも情報がない？
			if (mMinusObjList.isEmpty() && mPlusObjList.isEmpty()) {
				return;
			}

			//-------------------------------------------------
			//情報設定
			//-------------------------------------------------
			FIND_DIRECTION mFindDirection;
			// The minus side is processed first as LEFT or TOP, then the plus side as RIGHT or
			// BOTTOM. Both append to the caller's list, and the base itself gets no entry, so it
			// stays in place.
			if (mDirection == DIRECTION.HORIZONTAL) {
				mFindDirection = FIND_DIRECTION.LEFT;
			} else {
				mFindDirection = FIND_DIRECTION.TOP;
			}

			//Offset、基準面からGap移動後のOffsetを取得する
			
			setFoldPositionList(aResult, mMinusObjList, mFindDirection, aInterval);

			if (mDirection == DIRECTION.HORIZONTAL) {
				mFindDirection = FIND_DIRECTION.RIGHT;
			} else {
				mFindDirection = FIND_DIRECTION.BOTTOM;
			}

			setFoldPositionList(aResult, mPlusObjList, mFindDirection, aInterval);

		}

		/**
		 * Simulationリスト設定を行う
		 * @param aResultList
		 * @param aObjList
		 * @param aDirection
		 * @param aInterval
		 */
		private void setSimulationList(List<Rectangle2D.Double> aResultList,
				List<RefFold> aObjList, FIND_DIRECTION aDirection, double aInterval, boolean isBack) {

			//面表示基準の面座標作成
			Rectangle2D.Double mBaseArea = null;
			// isBack is passed both to the area lookup and to makeGapArea's aFront parameter, so
			// the WorkAndBack and Perfecting mirroring applies when it is false.
			if (!isIgnoreMargin()) {
				mBaseArea = mCmdMan.getFoldAreaMargin(ｍBaseRefFold, isBack);
			} else {
				mBaseArea = mCmdMan.getFoldAreaNoMargin(ｍBaseRefFold, isBack);
			}

			for (RefFold aObj : aObjList) {

				//Gap移動後の面座標を作成する
				Rectangle2D.Double mGapArea = makeGapArea(mBaseArea, aObj, aDirection, aInterval, isBack);

				// adjustFinishArea runs before the rectangle becomes the next base, so the
				// following fold chains from the adjusted rectangle.
				mCmdMan.adjustFinishArea(aObj, mGapArea);

				//結果セット
				aResultList.add(mGapArea);

				//次の基準面の算出
				mBaseArea = mGapArea;
			}
		}


		/**
		 * GapSimulationを実行する
		 * @param aSimmulation
		 * @param aInterval
		 */
		public void gapSimulation(List<Rectangle2D.Double> aSimmulation,
				double aInterval, boolean isBack) {

			//基準面情報準備
			Rectangle2D.Double mBaseArea = null;
			// The unmoved base rectangle is appended first, then the minus chain outward, then the
			// plus chain outward; for each base the results appear in that order.
			if (!isIgnoreMargin()) {
				mBaseArea = mCmdMan.getFoldArea(ｍBaseRefFold, isBack);
			} else {
				mBaseArea = mCmdMan.getFoldAreaNoMargin(ｍBaseRefFold, isBack);
			}

			//描画オブジェクトのリストに指定したGapを追加して面を作成する
			//＊ギャップ設定後の面座標を算出し、面表示に使用する

			aSimmulation.add(mBaseArea);



			//＊Summary
			//GAP移動は、基準面から、両サイド方向にそのGAPを実行する
			//2面目以降は直前に移動した面をもとに、Gap移動後の面を算出する

			FIND_DIRECTION mFindDirection;
			if (!mMinusObjList.isEmpty()) {
				//-------------------------------------------------
				//Linkオブジェクトの座標取得
				//-------------------------------------------------
				if (mDirection == DIRECTION.HORIZONTAL) {
					mFindDirection = FIND_DIRECTION.LEFT;
				} else {
					mFindDirection = FIND_DIRECTION.TOP;
				}

				setSimulationList(aSimmulation, mMinusObjList, mFindDirection, aInterval, isBack);
			}

			if (!mPlusObjList.isEmpty()) {
				//-------------------------------------------------
				//Linkオブジェクトの座標取得
				//-------------------------------------------------
				if (mDirection == DIRECTION.HORIZONTAL) {
					mFindDirection = FIND_DIRECTION.RIGHT;
				} else {
					mFindDirection = FIND_DIRECTION.BOTTOM;
				}

				setSimulationList(aSimmulation, mPlusObjList, mFindDirection, aInterval, isBack);
			}


		}


		/**
		 * 中心X座標の降順にソートする
		 *
		 */
		public class LeftComparator implements Comparator<RefFold> {

			/**
			 * Null elements compare as equal. Areas are looked up again on every comparison, and
			 * the descending centre X order puts the minus-side object nearest the base first.
			 */
			public int compare(RefFold o1, RefFold o2) {
				// null チェック
				if (o1 == null || o2 == null) {
					return 0;
				}

				Rectangle2D.Double mArea1 = mCmdMan.getFoldArea(o1, true);
				Rectangle2D.Double mArea2 = mCmdMan.getFoldArea(o2, true);
				if (mArea1.getCenterX()< mArea2.getCenterX()) {
					return 1;
				} else if (mArea1.getCenterX() > mArea2.getCenterX()) {
					return -1;
				}
				return 0;
			}
		}

		/**
		 * 中心X座標の昇順にソートするComparator
		 *
		 */
		public class RightComparator implements Comparator<RefFold> {

			/**
			 * Ascending centre X puts the plus-side object nearest the base first; nulls compare
			 * as equal.
			 */
			public int compare(RefFold o1, RefFold o2) {
				// null チェック
				if (o1 == null || o2 == null) {
					return 0;
				}

				Rectangle2D.Double mArea1 = mCmdMan.getFoldArea(o1, true);
				Rectangle2D.Double mArea2 = mCmdMan.getFoldArea(o2, true);
				if (mArea1.getCenterX() > mArea2.getCenterX()) {
					return 1;
				} else if (mArea1.getCenterX() < mArea2.getCenterX()) {
					return -1;
				}
				return 0;
			}
		}

		/**
		 * 中心Y座標の降順にソートする
		 *
		 */
		public class TopComparator implements Comparator<RefFold> {
			/**
			 * Descending centre Y puts the object just above the base first; nulls compare as
			 * equal.
			 */
			public int compare(RefFold o1, RefFold o2) {
				// null チェック
				if (o1 == null || o2 == null) {
					return 0;
				}

				Rectangle2D.Double mArea1 = mCmdMan.getFoldArea(o1, true);
				Rectangle2D.Double mArea2 = mCmdMan.getFoldArea(o2, true);
				if (mArea1.getCenterY() < mArea2.getCenterY()) {
					return 1;
				} else if (mArea1.getCenterY() > mArea2.getCenterY()) {
					return -1;
				}
				return 0;
			}
		}

		/**
		 * 中心Y座標の昇順にソートするComparator
		 *
		 */
		public class BottomComparator implements Comparator<RefFold> {
			/**
			 * Ascending centre Y puts the object just below the base first; nulls compare as
			 * equal.
			 */
			public int compare(RefFold o1, RefFold o2) {
				// null チェック
				if (o1 == null || o2 == null) {
					return 0;
				}

				Rectangle2D.Double mArea1 = mCmdMan.getFoldArea(o1, true);
				Rectangle2D.Double mArea2 = mCmdMan.getFoldArea(o2, true);
				if (mArea1.getCenterY() > mArea2.getCenterY()) {
					return 1;
				} else if (mArea1.getCenterY() < mArea2.getCenterY()) {
					return -1;
				}
				return 0;
			}
		}
	}

	/**
	 * GAP基準となるものの方向
	 *
	 */
	private enum FIND_DIRECTION {
		/**
		 * LEFT and TOP measure and place objects on the minus side; RIGHT and BOTTOM do so on the
		 * plus side.
		 */
		LEFT,
		RIGHT,
		TOP,
		BOTTOM,
    }

    /**
     * ギャッピング基準
     *
     */
    public enum MODE {
        FOLD_SPACE,		//面間基準
        CENTER_SPACE,   //中心間基準
    }

    /**
     * ギャップの方向いずれかが指定可能
     *
     */
    public enum DIRECTION {
        HORIZONTAL,	//水平
        VERTICAL,	//垂直
    }

    /**
     * 基準面ごとのギャップ情報
     */
    private List<GapBaseRefFoldInfo> ｍGapBaseInfoList = new ArrayList<GapBaseRefFoldInfo>();

	/** 版編集のサービスマネージャー */
    private ImpositionEditCommandManager mCmdMan = null;

    /** ギャップ基準モード（面 or 中心間） */
    private MODE mMode = MODE.FOLD_SPACE;
    /** ギャップ方向 */
    private DIRECTION mDirection = DIRECTION.HORIZONTAL;

	/** ギャップ余白を無視するかどうか */
	private boolean mIsIgnoreMargin = false;


	/**
	 * Package-private; a new instance has no manager, so setSelectItem must run before any other
	 * call that uses mCmdMan.
	 */
	GapFreeLayoutData() { }


	/**
	 * 面のなかからスーパー選択面を検索し、その面をリストから削除する
	 * @param aSelectList
	 * @return
	 */
	private RefFold searchSuperSelectRefFold(List<RefFold> aSelectList) {

		if (aSelectList == null) {
			return null;
		}

		//スーパー選択面を探す（ここが基準面）
		for (RefFold aChk : aSelectList) {
			// Only the first super-selected fold becomes the base. It is removed from the working
			// copy so it is not registered twice, and the method returns straight after the remove
			// so iteration does not continue over the changed list.
			if (aChk.isSuperSelect()) {
				aSelectList.remove(aChk);
				return aChk;
			}
		}

		return null;
	}

	private void addGapBaseRefFold(RefFold aRefFold) {
		ｍGapBaseInfoList.add(new GapBaseRefFoldInfo(aRefFold));
	}

	/**
	 * 基準となるオブジェクトを設定し、その基準となるオブジェクトと同じ方向の面をリストへ追加する
	 * @param aSelectList
	 * @param aBaseRefFold
	 */
	private void setParentCommonItem(List<RefFold> aSelectList, RefFold aBaseRefFold) {

		//基準面と揃っている面を探す
		Rectangle2D.Double mParentArea = mCmdMan.getFoldArea(aBaseRefFold, true);
		// Each aligned fold becomes a base of its own. Removal waits until after the loop so the
		// list is not changed while it is being iterated, and removed folds are not later assigned
		// as partners by distributeObject.
		List<RefFold> mOperateList = new ArrayList<RefFold>();

		for (RefFold aChk : aSelectList) {

			//ギャップが可能な条件か(基準面と、比較面が同じ方向に揃っていること）
			Rectangle2D.Double mChkArea = mCmdMan.getFoldArea(aChk, true);
			if (isCommensurate(mParentArea, mChkArea, mDirection)) {

				//親基準リストへ追加
				addGapBaseRefFold(aChk);
				mOperateList.add(aChk);
			}
		}

		//処理をしたアイテムをサーチリストから削除
		aSelectList.removeAll(mOperateList);
	}

	/**
	 * 面をどの基準面を親とするかを決定し、決定された基準面にオブジェクトを登録します
	 * @param aSelectList
	 */
	private void distributeObject(List<RefFold> aSelectList) {

		//面の場所関係から、Linkをはる処理
		for (RefFold aChk : aSelectList) {

			GapBaseRefFoldInfo mParentItem = null;

			double mMinDistance = 0.0;
			for (GapBaseRefFoldInfo aParent : ｍGapBaseInfoList) {
				double mDistance = aParent.getMinDistance(aChk);

				// The first base is always taken and is replaced only by a strictly smaller
				// distance, so ties go to the earlier base; the super-selected base is first in
				// the list.
				if (mParentItem == null || mMinDistance > mDistance) {
					mParentItem = aParent;
					mMinDistance = mDistance;
				}
			}

			if (mParentItem != null) {
				//距離が一番近い面へ追加
				mParentItem.addPartnerRefFold(aChk);
			}
		}

		// The working list is emptied once every fold has been given to a base.
		aSelectList.clear();
	}

	/**
	 * 面情報からGapFreeLayoutできる条件を絞り込み、データを作成する
	 * 1.Gapできる条件の面を選択する（基準となる面を決定）
	 * 2.使用モード（面間 or 中心間）
	 * 3.リストに追加されなかった面のチェック
	 * @param aCmdMan
	 * @param aSelectFoldList
	 * @param aMode
	 * @param aDirection
	 * @return
	 */
	public boolean setSelectItem(ImpositionEditCommandManager aCmdMan,
										List<RefFold> aSelectFoldList,
										MODE aMode,
										DIRECTION aDirection) {
		// All previous bases are discarded. The caller's list is copied so removals never touch
		// aSelectFoldList. On a false return, the base list may be empty.
		mCmdMan = aCmdMan;
		mMode = aMode;
		mDirection = aDirection;
		ｍGapBaseInfoList.clear();

		List<RefFold> mWorkList = new ArrayList<RefFold>();
		mWorkList.addAll(aSelectFoldList);

		//-------------------------------------------
		//アイテムの総当たり処理
		//-------------------------------------------
		//まず、スーパー選択となっているものが存在するかチェック
		RefFold aBaseFold = searchSuperSelectRefFold(mWorkList);
		if (aBaseFold == null) {
            //スーパー選択が取得できなかった。
            return false;
		}

		//スーパー選択オブジェクトを基準としてリンク情報を作成していく
		//スーパー選択オブジェクトの基準Lineをリストへ登録する
		addGapBaseRefFold(aBaseFold);
		setParentCommonItem(mWorkList, aBaseFold);

		//選択した面を親となりうるものに振り分けるための処理
		distributeObject(mWorkList);

		// mWorkListが空でなければ、Gap対象外の面があるのでGAPできない
		if (!mWorkList.isEmpty()) {
			return false;
		}

		//Link情報設定
		for (GapBaseRefFoldInfo aParent : ｍGapBaseInfoList) {

			//並び順をそれぞれの基準位置に応じて並び替える
			aParent.sortObjList();
		}

		// Sorting happens before true is returned, so every later query sees the nearest neighbour
		// at index 0 of each side list.
		return true;
	}

	/**
	 * GAP時の余白無視フラグのセット
	 * @param isIgnore true:余白を無視する
	 */
	public void setIsIgnoreMargin(boolean isIgnore) {
		mIsIgnoreMargin = isIgnore;
	}

	/**
	 * ギャップ時にマージン無視するか
	 * @return true:余白を無視する
	 */
	public boolean isIgnoreMargin() {
		return mIsIgnoreMargin;
	}

	/**
	 * ギャップ移動実行
	 * @param aInterval
	 */
	public void gapExecute(double aInterval){

		//Linkがないものは対象外
		ArrayList<PreFoldPosition> mResultList = new ArrayList<PreFoldPosition>();

		// Positions for all bases go into one list. Undo is saved once before the single moveFold
		// call, and execApplyAction then applies and redraws the result.
		for (GapBaseRefFoldInfo aGapBaseRefFoldInfo : ｍGapBaseInfoList) {

			aGapBaseRefFoldInfo.gapExecute(mResultList, aInterval);
		}

		//アンドゥ処理セット
		mCmdMan.saveUndo(ImpositonEditCommandKey.UndoType.Memory, true);

		//AXISの面座標移動
		mCmdMan.getMEQImpositionService().moveFold(mCmdMan.getMTargetSignatureID(), mResultList);

		//再描画
		mCmdMan.execApplyAction();
	}

	/**
	 * 2つの面が指定方向で揃っているか（中点、最大、最小のいずれかが同じか）をチェックする
	 * @param aParentItem
	 * @param aChildItem
	 * @return
	 */
	private boolean isCommensurate(Rectangle2D.Double aParentItem, Rectangle2D.Double aChildItem, DIRECTION aDirection) {

		// With a HORIZONTAL gap, bases must share a centre, min or max X. For example, x 0..100
		// and x 0..80 at another height match on minX, while 0..100 and 200..300 match on none.
		if (aParentItem == null || aChildItem == null) {
			return false;
		}

		//面が含まれているものは対象外とする
		if (isInclude(aParentItem, aChildItem)) {
			return false;
		}


		//選択方向ごとの条件
		//＊選択方向の面の位置が同一かを確認する
		switch (aDirection) {
		case HORIZONTAL:
			if (!isEqual(aParentItem.getCenterX(), aChildItem.getCenterX())
					&& !isEqual(aParentItem.getMaxX(), aChildItem.getMaxX())
					&& !isEqual(aParentItem.getMinX(), aChildItem.getMinX())) {
				return false;
			}
			break;
		case VERTICAL:
			if (!isEqual(aParentItem.getCenterY(), aChildItem.getCenterY())
					&& !isEqual(aParentItem.getMaxY(), aChildItem.getMaxY())
					&& !isEqual(aParentItem.getMinY(), aChildItem.getMinY())) {
				return false;
			}

			break;
		}

		return true;
	}

	/**
	 * 2つの座標値が同一かを判定する
	 * @return
	 */
	private static boolean isEqual(double aA, double aB) {
		// The tolerance is whatever isSameDoubleVale applies.
		if (ImpositionEditCommandManager.isSameDoubleVale(aA, aB) == true) {
			return true;
		}

		return false;
	}

	/**
	 * 面の包含関係を調べる。
	 * （aAreaがaCheckAreaを包含している場合、またはaCheckAreaがaAreaを包含している場合はtrueを返す）
	 * @param aArea
	 * @param aCheckArea
	 * @return
	 */
	private boolean isInclude(Rectangle2D aArea,Rectangle2D aCheckArea){
		if(aArea == null || aCheckArea == null){
			return false;
		}


		// The intersection equals one of the rectangles exactly only when that rectangle lies
		// within the other.
		Rectangle2D mIntersectRect = aArea.createIntersection(aCheckArea);
		return mIntersectRect.equals(aArea) || mIntersectRect.equals(aCheckArea);
	}


	/**
	 * 各オブジェクトの基準オブジェクトとその隣のオブジェクトとの距離を取得する
	 * その値が、一致しているかをチェックする
	 *
	 * @return	true:同じギャップ幅　false:ギャップ幅が異なる
	 */
	public boolean isSameGapWidth() {

		// Every base must pass. An empty base list yields true.
		for (GapBaseRefFoldInfo mRefFoldInfo: ｍGapBaseInfoList) {
			if (!mRefFoldInfo.isSameGapWidth()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 基準オブジェクトとその隣のオブジェクトとの距離を取得する
	 * @return 0:基準オブジェクトが存在しない場合
	 */
	public double getGapWitdh() {

		// 基準オブジェクトがない？
		if (ｍGapBaseInfoList.isEmpty()) {
			return 0.0;
		}

		// Only the first base is reported, which is the super-selected fold after a successful
		// setSelectItem.
		return ｍGapBaseInfoList.get(0).getGapWitdh();
	}

	/*
	 * 各オブジェクトのGap移動後の座標からリストを作成する
	 */
	public void gapSimulation(List<Rectangle2D.Double> aResultList, double aInterval, boolean isBack) {

		// Results are appended base by base, and the list is not cleared here first.
		for (GapBaseRefFoldInfo aGapBaseRefFoldInfo : ｍGapBaseInfoList) {

			aGapBaseRefFoldInfo.gapSimulation(aResultList, aInterval, isBack);
		}
	}
}
