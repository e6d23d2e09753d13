/*
 * Geometry helpers for imposition layout that size and place a fold's grid of page boxes (NumberUp
 * columns by rows) and the gutters around and between them, writing CTM translations, AttOffset
 * and AttSize back into those objects and then calling updatePositionData. Horizontal gutters are
 * indexed 0..NumberUp.x and vertical ones 0..NumberUp.y. In the side-aware methods, side 0 walks
 * columns from gutter 0, and any other value starts from gutter NumberUp.x and mirrors column
 * indices. setFoldSize must run before setFoldCTM, because gutter sizes and the end gutters'
 * positions read the fold's AttSize; setFoldCTM then places page boxes and then gutters from the
 * fold translation. getBaseFoldOffset and getBaseFoldSize measure a fold against a reference
 * fold's container, and the rotate helpers remap four-value margin arrays for quarter-turn page
 * rotation.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * レイアウトのための共通クラス
 * 
 */
public class EQImpLayoutCommon {

	// 小数点以下桁数
	public static final double DECIMALS = 4.0;

	/**
	 * 回転マトリクスを作成して、matrixに設定する。<br>
	 * 
	 * @param mDegree
	 * @param matrix
	 */
	protected void setRotate(long mDegree, double[] matrix) {

		AffineTransform mTransform = new AffineTransform();
		AffineTransform mGlobalTransform = new AffineTransform();
		double[] nMatrix = new double[6];
		double dRad;

		// Converts degrees to radians. For 90 this gives π/2, so the entries become cos, sin,
		// -sin, cos, about 0, 1, -1, 0, in AffineTransform.getMatrix order (m00, m10, m01, m11).
		dRad = ((double) mDegree) * Math.PI / 180.0;
		mTransform.setToRotation(dRad);
		mGlobalTransform.setTransform(1.0, 0.0, 0.0, 1.0, 0.0, 0.0);
		mGlobalTransform.concatenate(mTransform);
		mGlobalTransform.getMatrix(nMatrix);

		// Only the four linear entries are written. matrix[4] and matrix[5], the translation, keep
		// whatever the caller stored there.
		matrix[0] = nMatrix[0];
		matrix[1] = nMatrix[1];
		matrix[2] = nMatrix[2];
		matrix[3] = nMatrix[3];
	}

	/**
	 * 指定した位置のPageBoxを取得する<br>
	 * 
	 */
	protected PageBox getPageBox(Fold mFold, int x, int y) {

		List<PageBox> mPageBoxList = new ArrayList<PageBox>();

		// collectObject fills the raw list with the fold's objects of kind "PageBox". Each element
		// is then cast to PageBox, so an object of any other class would throw ClassCastException.
		List collectable = new ArrayList();
		mFold.collectObject(collectable, "PageBox");
		final List<?> list = collectable;
		for (Iterator<?> iter = list.iterator(); iter.hasNext();) {
			PageBox mPageBox = (PageBox) iter.next();
			mPageBoxList.add(mPageBox);
		}

		// A linear scan returns the first box whose page location equals (x, y); later boxes with
		// the same location are never reached, and no match yields null. Callers inside grid loops
		// repeat the whole collection for every cell they query.
		for (PageBox mPageBox : mPageBoxList) {
			// MPageLocationを取得
			IntXyPair mLocation = mPageBox.getMPageLocation();
			if (mLocation.getX() == x && mLocation.getY() == y) {
				return mPageBox;
			}
		}
		return null;
	}

	/**
	 * ギャップのオフセット値を取得する<br>
	 * 
	 * @param mGap
	 * @param type
	 *            :"Gap1"=Gap1 それ以外=Gap2
	 * @return
	 */
	private double calcOffset(Gutter mGap, String type) {
		double offset = 0;
		// Only gutters whose type is neither "Blank" nor "Fold" contribute, and only when their
		// gutter type is the requested side or "All"; margin width is never included. Any type
		// string other than "Gap1" selects Gap2. For example, spine 3, milling 2 and over-fold 1
		// with gutter type "All" give 6 for either side, while gutter type "Gap1" asked for "Gap2"
		// gives 0.
		if (type.equals("Gap1")) {
			if (!mGap.getMType().equals("Blank")
					&& !mGap.getMType().equals("Fold")) {
				if (mGap.getMGutterType().equals("Gap1")
						|| mGap.getMGutterType().equals("All")) {
					offset += mGap.getMGap1SpineWidth();
					offset += mGap.getMGap1MillingWidth();
					offset += mGap.getMGap1OverFoldWidth();

				}
			}
		} else {
			if (!mGap.getMType().equals("Blank")
					&& !mGap.getMType().equals("Fold")) {
				if (mGap.getMGutterType().equals("Gap2")
						|| mGap.getMGutterType().equals("All")) {
					offset += mGap.getMGap2SpineWidth();
					offset += mGap.getMGap2MillingWidth();
					offset += mGap.getMGap2OverFoldWidth();

				}
			}
		}
		return offset;
	}

	/**
	 * 指定位置の左下からの容器の大きさを取得する<br>
	 * 
	 * @param mFold
	 * @param side
	 * @param mMargin
	 * @param mRefFold
	 * @return
	 */
	protected double[] getBaseFoldOffset(Fold mFold, int side, boolean mMargin,
			RefFold mRefFold) {

		// Result layout: [0] and [1] are the X and Y offset. [2] and [3] are set only on the
		// accumulating branch below and stay 0 otherwise.
		double[] mOffset = new double[4];

		Gutter mGap;
		double mWidth = 0;
		double mHeight = 0;

		mOffset[0] = 0;
		mOffset[1] = 0;
		mOffset[2] = 0;
		mOffset[3] = 0;
		int side_mode = side;

		IntXyPair mNumberUp = mFold.getMNumberUp();
		IntXyPair mPageLocation = null;
		Fold mBaseFold = null;

		if (mRefFold != null) {
			// 綴じ部基準でない場合（綴じ部基準の場合は左下からのオフセットがそのまま代入される）
			if (!mFold.isMBefFold()) {
				IntXyPair mLocation = null;

				// Starts from the base fold's CTM translation, then adds the widths of the columns
				// and the heights of the rows that precede this fold's sheet alignment inside the
				// base fold.
				mBaseFold = mRefFold.getFold();

				mLocation = mBaseFold.getMNumberUp();
				double[] mCTM = mBaseFold.getAttCTM();

				mOffset[0] = mCTM[4];
				mOffset[1] = mCTM[5];

				int location = mFold.getMSheetAlignment().getX();

				// With side 1 the column count is taken from the right. For example, a base fold
				// of 4 columns, alignment X 1 and this fold's 2 columns give location 4 - (1 + 2)
				// = 1. Any other non-zero side keeps the alignment X count but is still walked
				// mirrored below.
				if (side == 1) {
					location = mBaseFold.getMNumberUp().getX()
							- (mFold.getMSheetAlignment().getX() + mNumberUp
									.getX());
				}

				// MGapの横軸方向の合計幅をOffset.X（Y）に代入
				for (int i = 0; i < location; i++) {

					// Each preceding column adds its leading gutter half, its page width and its
					// trailing gutter half, so an inner gutter is counted as Gap1 from one column
					// plus Gap2 from the next. For side 0, gutters are walked from index 0;
					// otherwise they are walked from the base fold's NumberUp.x downward.
					if (side_mode == 0) {
						mGap = mBaseFold.getHorizontalGutter(i); // Gap2
						mOffset[0] += calcOffset(mGap, "Gap2"); // Gap2
					} else {
						mGap = mBaseFold
								.getHorizontalGutter(mLocation.getX() - i); // Gap1
						mOffset[0] += calcOffset(mGap, "Gap1");
					}

					mPageLocation = new IntXyPair(i, 0);
					// A page box is expected at every visited cell. Columns are always read from
					// row 0, and the column index is mirrored for a non-zero side.
					PageBox mPageBox = getPageBox(mBaseFold,
							side_mode == 0 ? i : mLocation.getX() - i - 1,
							mPageLocation.getY());

					// A page rotated 90 or 270 degrees occupies its AttSize.y horizontally.
					if (mPageBox.getMRotate() == 0l
							|| mPageBox.getMRotate() == 180l) {
						mOffset[0] += mPageBox.getAttSize().x;
					} else {
						mOffset[0] += mPageBox.getAttSize().y;
					}

					if (side_mode == 0) {
						mGap = mBaseFold.getHorizontalGutter(i + 1);
						mOffset[0] += calcOffset(mGap, "Gap1");
					} else {
						mGap = mBaseFold.getHorizontalGutter(mLocation.getX()
								- (i + 1));
						mOffset[0] += calcOffset(mGap, "Gap2");
					}
				}
				// Rows below alignment Y are read from column 0 and are never mirrored. Vertical
				// gutter i supplies its Gap2 half before the page, and gutter i+1 supplies its
				// Gap1 half after it.
				for (int i = 0; i < mFold.getMSheetAlignment().getY(); i++) {
					mGap = mBaseFold.getVerticalGutter(i);

					mOffset[1] += calcOffset(mGap, "Gap2");

					mPageLocation = new IntXyPair(0, i);
					PageBox mPageBox = getPageBox(mBaseFold,
							mPageLocation.getX(), i);

					if (mPageBox.getMRotate() == 0l
							|| mPageBox.getMRotate() == 180l) {
						mOffset[1] += mPageBox.getAttSize().y;
					} else {
						mOffset[1] += mPageBox.getAttSize().x;
					}

					mGap = mBaseFold.getVerticalGutter((i + 1));

					mOffset[1] += calcOffset(mGap, "Gap1");

				}
				// Because mOffset started at the CTM translation, these values are the negated
				// accumulated width and height. For example, CTM X 50 and 150 of columns give
				// mOffset[0] 200 and [2] -150; getBaseFoldSize reads these.
				mOffset[2] = mCTM[4] - mOffset[0];
				mOffset[3] = mCTM[5] - mOffset[1];
			} else {
				// Binding-based fold: only the outer start gutter and vertical gutter 0 are
				// measured. This branch repeats the one used when mRefFold is null, so the two
				// must be kept in step.
				if (side_mode == 0) {
					mGap = mFold.getHorizontalGutter(0);
				} else {
					mGap = mFold.getHorizontalGutter(mNumberUp.getX());
				}

				// A Blank gutter counts blank width + margin + over-fold. With mMargin set, the
				// larger of that sum and fold margin [2] is used, so 8 against a margin of 12
				// gives 12.
				if (mGap.getMType().equals("Blank")) {
					mWidth = mGap.getMGapBlankWidth()
							+ mGap.getMGapBlankMarginWidth()
							+ mGap.getMGapBlankOverFoldWidth();

					if (mMargin) {
						if (mWidth > mFold.getMFoldMargin()[2]) {
							mOffset[0] += mWidth;
						} else {
							mOffset[0] += mFold.getMFoldMargin()[2];
						}
					} else {
						mOffset[0] += mWidth;
					}
				} else if (mGap.getMType().equals("Fold")) {
					// A Fold gutter uses spine plus margin of one half, Gap2 for side 0 and Gap1
					// otherwise; its milling and over-fold widths are left out.
					if (side_mode == 0) {
						mWidth = mGap.getMGap2SpineWidth()
								+ mGap.getMGap2MarginWidth();
					} else {
						mWidth = mGap.getMGap1SpineWidth()
								+ mGap.getMGap1MarginWidth();
					}

					if (mMargin) {
						if (mWidth > mFold.getMFoldMargin()[2]) {
							mOffset[0] += mWidth;
						} else {
							mOffset[0] += mFold.getMFoldMargin()[2];
						}
					} else {
						mOffset[0] += mWidth;
					}
				} else {
					// Other gutter types go through calcOffset, which excludes margin width and
					// gives 0 unless the gutter type matches the side or is "All".
					if (side_mode == 0) {
						mOffset[0] += calcOffset(mGap, "Gap2");
					} else {
						mOffset[0] += calcOffset(mGap, "Gap1");
					}
				}

				// Vertically only Blank is special-cased and compared with fold margin [1]. A
				// "Fold" vertical gutter reaches calcOffset and therefore adds 0.
				mGap = mFold.getVerticalGutter(0);
				if (mGap.getMType().equals("Blank")) {
					mHeight = mGap.getMGapBlankWidth()
							+ mGap.getMGapBlankMarginWidth()
							+ mGap.getMGapBlankOverFoldWidth();

					if (mMargin) {
						if (mHeight > mFold.getMFoldMargin()[1]) {
							mOffset[1] += mHeight;
						} else {
							mOffset[1] += mFold.getMFoldMargin()[1];
						}
					} else {
						mOffset[1] += mHeight;
					}
				} else {
					mOffset[1] += calcOffset(mGap, "Gap2");
				}
			}
		} else {
			// With no reference fold, the outer gutters are measured the same way as in the
			// binding-based branch.
			if (side_mode == 0) {
				mGap = mFold.getHorizontalGutter(0);
			} else {
				mGap = mFold.getHorizontalGutter(mNumberUp.getX());
			}

			if (mGap.getMType().equals("Blank")) {
				mWidth = mGap.getMGapBlankWidth()
						+ mGap.getMGapBlankMarginWidth()
						+ mGap.getMGapBlankOverFoldWidth();

				if (mMargin) {
					if (mWidth > mFold.getMFoldMargin()[2]) {
						mOffset[0] += mWidth;
					} else {
						mOffset[0] += mFold.getMFoldMargin()[2];
					}
				} else {
					mOffset[0] += mWidth;
				}
			} else if (mGap.getMType().equals("Fold")) {
				if (side_mode == 0) {
					mWidth = mGap.getMGap2SpineWidth()
							+ mGap.getMGap2MarginWidth();
				} else {
					mWidth = mGap.getMGap1SpineWidth()
							+ mGap.getMGap1MarginWidth();
				}

				if (mMargin) {
					if (mWidth > mFold.getMFoldMargin()[2]) {
						mOffset[0] += mWidth;
					} else {
						mOffset[0] += mFold.getMFoldMargin()[2];
					}
				} else {
					mOffset[0] += mWidth;
				}
			} else {
				if (side_mode == 0) {
					mOffset[0] += calcOffset(mGap, "Gap2");
				} else {
					mOffset[0] += calcOffset(mGap, "Gap1");
				}
			}

			mGap = mFold.getVerticalGutter(0);
			if (mGap.getMType().equals("Blank")) {
				mHeight = mGap.getMGapBlankWidth()
						+ mGap.getMGapBlankMarginWidth()
						+ mGap.getMGapBlankOverFoldWidth();

				if (mMargin) {
					if (mHeight > mFold.getMFoldMargin()[1]) {
						mOffset[1] += mHeight;
					} else {
						mOffset[1] += mFold.getMFoldMargin()[1];
					}
				} else {
					mOffset[1] += mHeight;
				}
			} else {
				mOffset[1] += calcOffset(mGap, "Gap2");
			}
		}
		return mOffset;
	}

	/**
	 * 容器の大きさを取得する<br>
	 * 
	 * @param mFold
	 * @param side
	 * @param mMargin
	 * @param mRefFold
	 * @return
	 */
	protected double[] getBaseFoldSize(Fold mFold, int side, boolean mMargin,
			RefFold mRefFold) {

		// [0] and [1] are the width and height of the fold including its outer gutters or margins.
		// [2] and [3] are the extra width and height beyond the reference fold's container, filled
		// only for a non-binding fold that has a reference.
		double[] mSize = new double[4];
		mSize[0] = 0;
		mSize[1] = 0;
		mSize[2] = 0;
		mSize[3] = 0;

		int side_mode = side;

		IntXyPair mNumberUp = mFold.getMNumberUp();
		double mWidth = 0;
		double mHeight = 0;
		IntXyPair mPageLocation = null;

		Gutter mGap = null;

		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(0);
		} else {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		}

		// On the start side, Blank and Fold gutters are measured as in getBaseFoldOffset and
		// compared with margin [2]. Other types add only margin [2], and only when mMargin is set,
		// because setFoldSize counts such gutters inside AttSize.
		if (mGap.getMType().equals("Blank")) {
			mWidth = mGap.getMGapBlankWidth() + mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();
			if (mMargin) {
				if (mWidth > mFold.getMFoldMargin()[2]) {
					mSize[0] += mWidth;
				} else {
					mSize[0] += mFold.getMFoldMargin()[2];
				}
			} else {
				mSize[0] += mWidth;
			}
		} else if (mGap.getMType().equals("Fold")) {
			if (side_mode == 0) {
				mWidth = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth();
			} else {
				mWidth = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth();
			}

			if (mMargin) {
				if (mWidth > mFold.getMFoldMargin()[2]) {
					mSize[0] += mWidth;
				} else {
					mSize[0] += mFold.getMFoldMargin()[2];
				}
			} else {
				mSize[0] += mWidth;
			}
		} else {
			if (mMargin)
				mSize[0] += mFold.getMFoldMargin()[2];
		}

		// Sizeのサイズを足す
		mSize[0] += mFold.getAttSize().x;

		// The end side is the opposite gutter. Its Fold case uses the other half (Gap1 for side 0,
		// Gap2 otherwise), and the comparison uses margin [3].
		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		} else {
			mGap = mFold.getHorizontalGutter(0);
		}

		if (mGap.getMType().equals("Blank")) {
			mWidth = mGap.getMGapBlankWidth() + mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();

			if (mMargin) {
				if (mWidth > mFold.getMFoldMargin()[3]) {
					mSize[0] += mWidth;
				} else {
					mSize[0] += mFold.getMFoldMargin()[3];
				}
			} else {
				mSize[0] += mWidth;
			}
		} else if (mGap.getMType().equals("Fold")) {
			if (side_mode == 0) {
				mWidth = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth();
			} else {
				mWidth = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth();
			}

			if (mMargin) {
				if (mWidth > mFold.getMFoldMargin()[3]) {
					mSize[0] += mWidth;
				} else {
					mSize[0] += mFold.getMFoldMargin()[3];
				}
			} else {
				mSize[0] += mWidth;
			}
		} else {
			if (mMargin)
				mSize[0] += mFold.getMFoldMargin()[3];
		}
		// Vertical gutter 0 pairs with margin [1] and the last vertical gutter with margin [0].
		// Non-Blank vertical gutters add only the margin, and only when mMargin is set.
		mGap = mFold.getVerticalGutter(0);

		if (mGap.getMType().equals("Blank")) {
			mHeight = mGap.getMGapBlankWidth() + mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();

			if (mMargin) {
				if (mHeight > mFold.getMFoldMargin()[1]) {
					mSize[1] += mHeight;
				} else {
					mSize[1] += mFold.getMFoldMargin()[1];
				}
			} else {
				mSize[1] += mHeight;
			}
		} else {
			if (mMargin)
				mSize[1] += mFold.getMFoldMargin()[1];
		}

		mSize[1] += mFold.getAttSize().y;

		mGap = mFold.getVerticalGutter(mNumberUp.getY());

		if (mGap.getMType().equals("Blank")) {
			mHeight = mGap.getMGapBlankWidth() + mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();
			if (mMargin) {
				if (mHeight > mFold.getMFoldMargin()[0]) {
					mSize[1] += mHeight;
				} else {
					mSize[1] += mFold.getMFoldMargin()[0];
				}
			} else {
				mSize[1] += mHeight;
			}
		} else {
			if (mMargin)
				mSize[1] += mFold.getMFoldMargin()[0];
		}

		if (mRefFold != null) {
			if (mFold.isMBefFold() == false) {
				double[] mBaseFoldSize = mRefFold.getMBaseFoldSize();
				// Reaching this line means a reference exists and the fold is not binding-based,
				// so getBaseFoldOffset takes its accumulating branch and its [2] and [3] are the
				// negated distances from the base fold's origin.
				double[] mBaseFoldOffset = getBaseFoldOffset(mFold, side_mode, mMargin, mRefFold);
				
				// ブロックの方が幅で出ている
				if (mBaseFoldOffset[2] <= 0) {
					// Example: width 300 and offset[2] -150 give 450. Against a container width of
					// 400, [2] becomes 50, plus margin [3] when mMargin is set; if 450 fits inside
					// the container, [2] stays 0.
					double mTempWidth = mSize[0] + -(mBaseFoldOffset[2]); // ブロックの幅 + 綴じ部ブロックからの現在のオフセット値の相対の幅
					if (mBaseFoldSize[0] < mTempWidth) { // 綴じ部ブロックの幅が、相対の幅より小さければ
						mSize[2] = mTempWidth - mBaseFoldSize[0]; // （足りない幅を計算）
						if (mMargin) {
							mSize[2] += mFold.getMFoldMargin()[3]; // 余白を更に足す
						}
					}
				} else {
					// 相対の方が幅で出ている
					mSize[2] = mRefFold.getFold().getAttCTM()[4] - mBaseFoldOffset[2]; // 綴じ部までの距離 - 綴じ部のオフセット値
					// In this positive-offset case, margin [2] is subtracted instead of added.
					if (mMargin) {
						mSize[2] -= mFold.getMFoldMargin()[2];
					}
				}

				// ブロックの方が高さで出ている
				if (mBaseFoldOffset[3] <= 0) {
					double mTempHeight = mSize[1] + -(mBaseFoldOffset[3]);
					if (mBaseFoldSize[1] < mTempHeight) {
						mSize[3] = mTempHeight - mBaseFoldSize[1];
						if (mMargin) {
							mSize[3] += mFold.getMFoldMargin()[0];
						}
					}
				} else {
					// 相対の方が高さで出ている
					mSize[3] = mRefFold.getFold().getAttCTM()[5] - mBaseFoldOffset[3];
					if (mMargin) {
						mSize[3] -= mFold.getMFoldMargin()[1];
					}
				}

				// Width and height are replaced by the reference container size, so callers
				// receive the container size together with the overhang in [2] and [3].
				mSize[0] = mBaseFoldSize[0];
				mSize[1] = mBaseFoldSize[1];
			}
		}

		return mSize;
	}

	/**
	 * 相対ブロック基準のCTMを設定する<br>
	 * 
	 * @param mRefFold
	 * @param x
	 * @param y
	 * @return
	 */
	protected boolean setRefFoldCTM(RefFold mRefFold, double x, double y) {

		boolean bResult = false;
		Fold mBaseFold = mRefFold.getFold();
		double nCTM[] = mRefFold.getAttCTM();
		// Writes the translation into the array returned by getAttCTM as base fold margin [2]
		// minus x and margin [1] minus y, so margin 10 and x 25 give -15. The reference fold then
		// refreshes its derived data, and the method always returns true.
		nCTM[4] = mBaseFold.getMFoldMargin()[2] - x;
		nCTM[5] = mBaseFold.getMFoldMargin()[1] - y;

		mRefFold.updatePositionData();

		bResult = true;
		return bResult;
	}

	/**
	 * 容器基準のCTMを設定する<br>
	 * 
	 * @param fold
	 * @param side
	 * @param x
	 * @param y
	 * @return
	 */
	protected boolean setFoldCTM(Fold fold, int side, double x, double y) {
		boolean bResult = false;
		double[] nOffset = new double[2];
		nOffset[0] = x;
		nOffset[1] = y;
		double[] nCTM = fold.getAttCTM();

		// Page boxes and gutters take their positions from this fold's CTM translation, so it is
		// written before either helper runs.
		nCTM[4] = nOffset[0];
		nCTM[5] = nOffset[1];

		// PageBoxのCTM設定
		bResult = setPageBoxCTM(fold, side);
		// The first helper that fails ends the method with false, before AttOffset and
		// updatePositionData run.
		if (!bResult)
			return bResult;

		// GapのCTM設定
		bResult = setGutterCTM(fold, side);
		if (!bResult)
			return bResult;

		// 基準容器(FO)からのOffsetでAttOffsetを作成
		Point2D.Double attOffset = new Point2D.Double(nOffset[0], nOffset[1]);
		fold.setAttOffset(attOffset);

		// 更新
		fold.updatePositionData();

		bResult = true;
		return bResult;
	}

	/**
	 * 容器内の綴じしろ、隙間を除いたサイズに各ページボックスの座標を設定する<br>
	 * 
	 * @param mFold
	 * @param side
	 * @return
	 */
	protected boolean setPageBoxCTM(Fold mFold, int side) {

		boolean bResult = false;

		if (mFold == null) {
			return bResult;
		}

		int side_mode = side;

		IntXyPair mNumberUp;
		double[] mCTM;
		double[] mOffset = new double[2];
		Gutter mGap = null;

		mCTM = mFold.getAttCTM();

		// The cursor origin is the fold translation plus the start horizontal gutter when it is
		// neither Blank nor Fold, and plus vertical gutter 0 when it is not Blank (a Fold vertical
		// gutter counts). These sums include margin width, unlike calcOffset, and gutter type
		// "All" adds nothing.
		mOffset[0] = mCTM[4];
		mOffset[1] = mCTM[5];

		mNumberUp = mFold.getMNumberUp();

		// 左下の綴じしろ、隙間を返す(外配置＆NUP座標変換)
		mGap = null;

		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(0);
		} else {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		}

		if (!mGap.getMType().equals("Blank") && !mGap.getMType().equals("Fold")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mOffset[0] += mGap.getMGap1SpineWidth();
				mOffset[0] += mGap.getMGap1MarginWidth();
				mOffset[0] += mGap.getMGap1MillingWidth();
				mOffset[0] += mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mOffset[0] += mGap.getMGap2SpineWidth();
				mOffset[0] += mGap.getMGap2MarginWidth();
				mOffset[0] += mGap.getMGap2MillingWidth();
				mOffset[0] += mGap.getMGap2OverFoldWidth();
			}
		}
		mGap = mFold.getVerticalGutter(0);

		if (!mGap.getMType().equals("Blank")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mOffset[1] += mGap.getMGap1SpineWidth();
				mOffset[1] += mGap.getMGap1MarginWidth();
				mOffset[1] += mGap.getMGap1MillingWidth();
				mOffset[1] += mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mOffset[1] += mGap.getMGap2SpineWidth();
				mOffset[1] += mGap.getMGap2MarginWidth();
				mOffset[1] += mGap.getMGap2MillingWidth();
				mOffset[1] += mGap.getMGap2OverFoldWidth();
			}
		}

		PageBox mPageBox = null;
		List<PageBox> mPageBoxList = null;

		double[] nCreepBox;
		double[] mTmp = null;
		long mRotate = 0;
		double[] mBaseOffset = new double[2];
		double[] mBaseOffset2 = new double[2];

		int nUpX = mNumberUp.getX();
		int nUpY = mNumberUp.getY();

		mBaseOffset[0] = mOffset[0];

		// The walk is column by column, and each column restarts Y at the origin. For a side other
		// than 0, the leftmost cell holds the box from the last column.
		for (int i = 0; i < nUpX; i++) {
			mBaseOffset[1] = mOffset[1];
			for (int j = 0; j < nUpY; j++) {

				if (side_mode == 0) {
					mPageBox = getPageBox(mFold, i, j);
				} else {
					mPageBox = getPageBox(mFold, mNumberUp.getX() - i - 1, j);
				}

				mCTM = mPageBox.getAttCTM();	// キャンバス上基準

				mCTM[4] = mBaseOffset[0];
				mCTM[5] = mBaseOffset[1];		// ベースCTMをページボックスのCTMに代入

				nCreepBox = mPageBox.getMCreepBox();

				mBaseOffset2[0] = nCreepBox[2] - nCreepBox[0];
				mBaseOffset2[1] = nCreepBox[3] - nCreepBox[1];
				mRotate = mPageBox.getMRotate();
				// A rotation about the origin pushes the box into negative coordinates, so its
				// origin is shifted back by the rotated extent: 90 adds the creep height to X, 180
				// adds width and height, and 270 adds width to Y. For example, a 100×150 box at 90
				// with cursor X 20 gets CTM X 170.
				if (mRotate == 90) {
					mCTM[4] += mBaseOffset2[1];
				} else if (mRotate == 180) {
					mCTM[4] += mBaseOffset2[0];
					mCTM[5] += mBaseOffset2[1];
				} else if (mRotate == 270) {
					mCTM[5] += mBaseOffset2[0];
				}
				// AttOffset is measured from the origin after the outer gutters, not from the
				// fold's CTM.
				Point2D.Double attOffset = new Point2D.Double(mCTM[4] - mOffset[0], mCTM[5] - mOffset[1]);
				mPageBox.setAttOffset(attOffset);

				// 更新
				mPageBox.updatePositionData();

				// The next row advances by the box's creep height, or its width when rotated 90 or
				// 270, plus both halves of inner vertical gutter j+1. The last row has no gutter
				// after it.
				if (mRotate == 0 || mRotate == 180) {
					mBaseOffset[1] += mBaseOffset2[1];
				} else {
					mBaseOffset[1] += mBaseOffset2[0];
				}

				if(j < nUpY - 1) {
					mGap = mFold.getVerticalGutter(j + 1);

					mBaseOffset[1] += mGap.getMGap1SpineWidth();
					mBaseOffset[1] += mGap.getMGap1MarginWidth();
					mBaseOffset[1] += mGap.getMGap1MillingWidth();
					mBaseOffset[1] += mGap.getMGap1OverFoldWidth();
					mBaseOffset[1] += mGap.getMGap2SpineWidth();
					mBaseOffset[1] += mGap.getMGap2MarginWidth();
					mBaseOffset[1] += mGap.getMGap2MillingWidth();
					mBaseOffset[1] += mGap.getMGap2OverFoldWidth();
				}
			}
			// The column advance uses the rotation and size of the last box in the column, so
			// boxes in one column are expected to share a width.
			if (mRotate == 0 || mRotate == 180) {
				mBaseOffset[0] += mBaseOffset2[0];
			} else {
				mBaseOffset[0] += mBaseOffset2[1];
			}

			if (i < nUpX - 1) {
				if (side_mode == 0) {
					mGap = mFold.getHorizontalGutter(i + 1);
				} else {

					// Mirrored gutter index: with 3 columns and a non-zero side, i = 0 and i = 1
					// use gutters 2 and 1.
					mGap = mFold.getHorizontalGutter((mNumberUp.getX() - 1) - i);
				}
				mBaseOffset[0] += mGap.getMGap1SpineWidth();
				mBaseOffset[0] += mGap.getMGap1MarginWidth();
				mBaseOffset[0] += mGap.getMGap1MillingWidth();
				mBaseOffset[0] += mGap.getMGap1OverFoldWidth();
				mBaseOffset[0] += mGap.getMGap2SpineWidth();
				mBaseOffset[0] += mGap.getMGap2MarginWidth();
				mBaseOffset[0] += mGap.getMGap2MillingWidth();
				mBaseOffset[0] += mGap.getMGap2OverFoldWidth();
			}
		}
		bResult = true;

		return bResult;
	}

	/**
	 * Foldのすべての隙間のCTMを設定する.<br>
	 * 
	 * @param mFold
	 * @param side
	 * @return
	 */
	protected boolean setGutterCTM(Fold mFold, int side) {

		boolean bResult = false;

		if (mFold == null) {
			return bResult;
		}

		int side_mode = side;
		IntXyPair mNumberUp = mFold.getMNumberUp();
		Point2D.Double mSize = mFold.getAttSize();
		Gutter mGap;
		Gutter mNextGap;
		Gutter mFirstGap;
		double[] mCTM = mFold.getAttCTM();

		double mWidth = 0;
		double mHeight = 0;
		// 外側の隙間の幅・高さ（累積値には含めない）
		double mOuterWidth = 0;
		double mOuterHeight = 0;
		double[] mBaseCTM;
		double[] mNextCTM;

		// Vertical gutter 0's blank sums give the downward shift applied to outer gutters below.
		mNextGap = mFold.getVerticalGutter(0);

		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(0); // Left側のGapを取得
		} else {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		}
		mFirstGap = mGap;
		mBaseCTM = mGap.getAttCTM();

		// A start gutter of a type other than Blank or Fold lies inside the fold at its origin,
		// and its own width seeds mWidth so inner gutters are placed after it. Blank and Fold
		// gutters sit outside, shifted left by their width, and mWidth stays 0.
		if (!mGap.getMType().equals("Blank") && !mGap.getMType().equals("Fold")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mWidth = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
						+ mGap.getMGap1MillingWidth()
						+ mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mWidth = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
						+ mGap.getMGap2MillingWidth()
						+ mGap.getMGap2OverFoldWidth();
			}

			mBaseCTM[4] = mCTM[4];
			mBaseCTM[5] = mCTM[5];
		} else {
			if (mGap.getMType().equals("Fold")) {
				if (mGap.getMGutterType().equals("Gap1")) {
					mOuterWidth = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
							+ mGap.getMGap1MillingWidth()
							+ mGap.getMGap1OverFoldWidth();
				} else if (mGap.getMGutterType().equals("Gap2")) {
					mOuterWidth = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
							+ mGap.getMGap2MillingWidth()
							+ mGap.getMGap2OverFoldWidth();
				}
			} else {
				mOuterWidth = mGap.getMGapBlankWidth()
						+ mGap.getMGapBlankMarginWidth()
						+ mGap.getMGapBlankOverFoldWidth();
			}

			mBaseCTM[4] = mCTM[4] - mOuterWidth;

			// The gutter is shifted down by vertical gutter 0's blank sums unless it is a Fold
			// with gutter type other than "All". The blank fields are read whether or not vertical
			// gutter 0 is itself Blank.
			if (!mGap.getMType().equals("Fold") || mGap.getMGutterType().equals("All")) {
				mOuterHeight = mNextGap.getMGapBlankWidth()
						+ mNextGap.getMGapBlankMarginWidth()
						+ mNextGap.getMGapBlankOverFoldWidth();

				mBaseCTM[5] = mCTM[5] - mOuterHeight;
			} else {
				mBaseCTM[5] = mCTM[5];
			}
		}
		Point2D.Double attOffset = new Point2D.Double(mBaseCTM[4] - mCTM[4], mBaseCTM[5] - mCTM[5]);
		mGap.setAttOffset(attOffset);
		mGap.updatePositionData();

		PageBox mPageBox = null;
		double[] mDrawBox = null;
		long mRotate = 0;
		mBaseCTM = null;

		// Each inner gutter sits at the origin plus the start gutter and all preceding row-0 page
		// widths and inner gutters, so start width 5 and a first page of 100 put gutter 1 at
		// origin X + 105. A missing page box returns false, leaving earlier gutters already
		// updated.
		for (int i = 0; i < mNumberUp.getX() - 1; i++) {

			if (side_mode == 0) {
				mPageBox = getPageBox(mFold, i, 0);
			} else {
				mPageBox = getPageBox(mFold, mNumberUp.getX() - i - 1, 0);
			}

			if (mPageBox == null) {
				return bResult;
			}

			mDrawBox = mPageBox.getMCreepBox();
			mRotate = mPageBox.getMRotate();

			if (mRotate == 0 || mRotate == 180) {
				mWidth += (mDrawBox[2] - mDrawBox[0]);
			} else {
				mWidth += (mDrawBox[3] - mDrawBox[1]);
			}

			if (side_mode == 0) {
				mGap = mFold.getHorizontalGutter(i + 1);
			} else {
				mGap = mFold.getHorizontalGutter(mNumberUp.getX() - 1 - i);
			}

			mBaseCTM = mGap.getAttCTM();

			mBaseCTM[4] = mCTM[4] + mWidth;
			mBaseCTM[5] = mCTM[5];

			mWidth += mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
					+ mGap.getMGap1MillingWidth()
					+ mGap.getMGap1OverFoldWidth() + mGap.getMGap2SpineWidth()
					+ mGap.getMGap2MarginWidth() + mGap.getMGap2MillingWidth()
					+ mGap.getMGap2OverFoldWidth();

			Point2D.Double attOffset2 = new Point2D.Double(mBaseCTM[4] - mCTM[4], mBaseCTM[5] - mCTM[5]);
			mGap.setAttOffset(attOffset2);
			mGap.updatePositionData();
		}

		// End gutter: inside types are aligned to the fold's right edge minus their own width,
		// using AttSize.x, so setFoldSize must have run. Blank and Fold gutters sit exactly at
		// that edge because mWidth is 0.
		mWidth = 0;
		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		} else {
			mGap = mFold.getHorizontalGutter(0);
		}

		mBaseCTM = mGap.getAttCTM();

		if (!mGap.getMType().equals("Blank") && !mGap.getMType().equals("Fold")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mWidth = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
						+ mGap.getMGap1MillingWidth()
						+ mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mWidth = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
						+ mGap.getMGap2MillingWidth()
						+ mGap.getMGap2OverFoldWidth();
			}

			mBaseCTM[4] = mCTM[4] + mSize.x - mWidth;
			mBaseCTM[5] = mCTM[5];
		} else {
			mBaseCTM[4] = mCTM[4] + mSize.x - mWidth;
			if (!mGap.getMType().equals("Fold") || mGap.getMGutterType().equals("All")) {
				mOuterHeight = mNextGap.getMGapBlankWidth() + mNextGap.getMGapBlankMarginWidth() + mNextGap.getMGapBlankOverFoldWidth();

				mBaseCTM[5] = mCTM[5] - mOuterHeight;
			} else {
				mBaseCTM[5] = mCTM[5];
			}
		}
		attOffset = new Point2D.Double(mBaseCTM[4] - mCTM[4], mBaseCTM[5] - mCTM[5]);
		mGap.setAttOffset(attOffset);
		mGap.updatePositionData();

		// Vertical gutter 0 follows the start gutter's pattern: non-Blank ones (Fold included) sit
		// at the origin and seed mHeight. A Blank one is moved down by its blank sums and left by
		// the start gutter's blank sums.
		mGap = mFold.getVerticalGutter(0);

		mBaseCTM = mGap.getAttCTM();

		if (!mGap.getMType().equals("Blank")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mHeight = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
						+ mGap.getMGap1MillingWidth()
						+ mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mHeight = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
						+ mGap.getMGap2MillingWidth()
						+ mGap.getMGap2OverFoldWidth();
			}

			mBaseCTM[4] = mCTM[4];
			mBaseCTM[5] = mCTM[5];
		} else {
			mOuterHeight = mGap.getMGapBlankWidth()
					+ mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();

			mBaseCTM[5] = mCTM[5] - mOuterHeight;
			mOuterWidth = mFirstGap.getMGapBlankWidth()
					+ mFirstGap.getMGapBlankMarginWidth()
					+ mFirstGap.getMGapBlankOverFoldWidth();

			mBaseCTM[4] = mCTM[4] - mOuterWidth;

		}
		attOffset = new Point2D.Double(mBaseCTM[4] - mCTM[4], mBaseCTM[5] - mCTM[5]);
		mGap.setAttOffset(attOffset);

		mGap.updatePositionData();

		// Inner vertical gutters use column-0 page heights and are not mirrored by side.
		for (int i = 0; i < mNumberUp.getY() - 1; i++) {
			mPageBox = getPageBox(mFold, 0, i);
			if (mPageBox == null) {
				return bResult;
			}

			mDrawBox = mPageBox.getMCreepBox();
			mRotate = mPageBox.getMRotate();

			if (mRotate == 0 || mRotate == 180) {
				mHeight += (mDrawBox[3] - mDrawBox[1]);
			} else {
				mHeight += (mDrawBox[2] - mDrawBox[0]);
			}

			mGap = mFold.getVerticalGutter(i + 1);
			mNextCTM = mGap.getAttCTM();

			mNextCTM[4] = mCTM[4];
			mNextCTM[5] = mCTM[5] + mHeight;

			mHeight += mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
					+ mGap.getMGap1MillingWidth()
					+ mGap.getMGap1OverFoldWidth() + mGap.getMGap2SpineWidth()
					+ mGap.getMGap2MarginWidth() + mGap.getMGap2MillingWidth()
					+ mGap.getMGap2OverFoldWidth();

			Point2D.Double drawOffset = new Point2D.Double(mNextCTM[4] - mCTM[4], mNextCTM[5] - mCTM[5]);

			mGap.setAttOffset(drawOffset);
			mGap.updatePositionData();
		}

		mHeight = 0;

		// The last vertical gutter is aligned to the top edge at AttSize.y, less its own height
		// when it is not Blank.
		mGap = mFold.getVerticalGutter(mNumberUp.getY());
		mNextCTM = mGap.getAttCTM();

		if (!mGap.getMType().equals("Blank")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mHeight = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
						+ mGap.getMGap1MillingWidth()
						+ mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mHeight = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
						+ mGap.getMGap2MillingWidth()
						+ mGap.getMGap2OverFoldWidth();
			}

			mNextCTM[4] = mCTM[4];
			mNextCTM[5] = mCTM[5] + mSize.y - mHeight;
		} else {
			mNextCTM[5] = mCTM[5] + mSize.y - mHeight;
			mOuterWidth = mFirstGap.getMGapBlankWidth()
					+ mFirstGap.getMGapBlankMarginWidth()
					+ mFirstGap.getMGapBlankOverFoldWidth();

			mNextCTM[4] = mCTM[4] - mOuterWidth;

		}

		Point2D.Double drawOffset = new Point2D.Double(mNextCTM[4] - mCTM[4], mNextCTM[5] - mCTM[5]);

		mGap.setAttOffset(drawOffset);
		mGap.updatePositionData();

		bResult = true;

		return bResult;
	}

	/**
	 * 回転後のBleedmarginデータを取得する
	 * 
	 * @param mBleedMargin
	 * @param nRotate
	 * @return
	 */
	protected double[] rotateBleedMargin(double[] mBleedMargin, int nRotate) {
		double[] mRetBleedMargin = new double[4];
		// Permutes the four margins for quarter turns, so {1,2,3,4} at 90 gives {3,4,2,1}. Any
		// other angle, including a negative one, falls through and returns all zeros, and the
		// input array is not modified.
		switch (nRotate) {
			case 0:
				mRetBleedMargin[0] = mBleedMargin[0];
				mRetBleedMargin[1] = mBleedMargin[1];
				mRetBleedMargin[2] = mBleedMargin[2];
				mRetBleedMargin[3] = mBleedMargin[3];
				break;
			case 90:
				mRetBleedMargin[0] = mBleedMargin[2];
				mRetBleedMargin[1] = mBleedMargin[3];
				mRetBleedMargin[2] = mBleedMargin[1];
				mRetBleedMargin[3] = mBleedMargin[0];
				break;
			case 180:
				mRetBleedMargin[0] = mBleedMargin[1];
				mRetBleedMargin[1] = mBleedMargin[0];
				mRetBleedMargin[2] = mBleedMargin[3];
				mRetBleedMargin[3] = mBleedMargin[2];
				break;
			case 270:
				mRetBleedMargin[0] = mBleedMargin[3];
				mRetBleedMargin[1] = mBleedMargin[2];
				mRetBleedMargin[2] = mBleedMargin[0];
				mRetBleedMargin[3] = mBleedMargin[1];
				break;
		}
		return mRetBleedMargin;
	}

	/**
	 * 回転後のアトリビュートとしてのBleedboxを返す
	 * 
	 * @param mPageBox
	 * @return
	 */
	protected double[] rotateBleed(PageBox mPageBox) {
		double[] mBleed = new double[4];

		double[] nBleedMargin = mPageBox.getAttBleed();
		// Uses the inverse angle: a page rotated 90 gets the 270 permutation, and 0 stays 0
		// through the modulo. A rotation above 360 gives a negative remainder in Java and
		// therefore all zeros.
		int nRotate = (360 - (int) mPageBox.getMRotate()) % 360;
		mBleed = rotateBleedMargin(nBleedMargin, nRotate);
		return mBleed;
	}

	/**
	 * 回転後のPageBoxのMPageMargin設定後のTrimMarginを取得する
	 * 
	 * @param mPageBox
	 * @return
	 */
	protected double[] rotateTrimMargin(PageBox mPageBox) {
		double[] mTrim = new double[4];
		double[] nTrimMargin = mPageBox.getMPageMargin();
		// Applies the same inverse-angle mapping as rotateBleed, but to the page margin.
		int nRotate = (360 - (int) mPageBox.getMRotate()) % 360;
		mTrim = rotateBleedMargin(nTrimMargin, nRotate);
		return mTrim;
	}

	/**
	 * 容器のサイズを含んだ各サイズを算出し設定する.<br>
	 * 
	 * @param mFold
	 * @param side
	 * @return
	 */
	protected boolean setFoldSize(Fold mFold, int side) {

		boolean bResult = false;

		if (mFold == null) {
			return bResult;
		}

		int side_mode = side;

		Gutter mGap;

		IntXyPair mNumberUp = mFold.getMNumberUp();
		PageBox mPageBox = null;
		double[] mSize = new double[2];

		mSize[1] = 0;
		mSize[0] = 0;

		double[] mCrop;
		double[] mBaseSize = new double[2];
		long mRotate;

		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(0); // Left側のGapを取得
		} else {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		}

		// Start and end gutters count only when they are neither Blank nor Fold, using the half
		// named by their gutter type; "All" adds nothing.
		if (!mGap.getMType().equals("Blank") && !mGap.getMType().equals("Fold")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mSize[0] += mGap.getMGap1SpineWidth();
				mSize[0] += mGap.getMGap1MarginWidth();
				mSize[0] += mGap.getMGap1MillingWidth();
				mSize[0] += mGap.getMGap1OverFoldWidth();

			} else if (mGap.getMGutterType().equals("Gap2")) {
				mSize[0] += mGap.getMGap2SpineWidth();
				mSize[0] += mGap.getMGap2MarginWidth();
				mSize[0] += mGap.getMGap2MillingWidth();
				mSize[0] += mGap.getMGap2OverFoldWidth();
			}
		}

		// Width sums row 0: each page's creep width (its height when rotated 90 or 270) and both
		// halves of every inner gutter. Inner gutters are indexed without mirroring, which gives
		// the same total. Example: start gutter 4, pages 100 and 120, inner gutter 6 and a Blank
		// end gutter give 230.
		for (int i = 0; i < mNumberUp.getX(); i++) {

			if (side_mode == 0) {
				mPageBox = getPageBox(mFold, i, 0); // PageBox取得
			} else {
				mPageBox = getPageBox(mFold, mNumberUp.getX() - i - 1, 0);
			}

			if (mPageBox == null) {
				return bResult;
			}

			mCrop = mPageBox.getMCreepBox();
			mBaseSize[0] = mCrop[2] - mCrop[0];
			mBaseSize[1] = mCrop[3] - mCrop[1];

			mRotate = mPageBox.getMRotate(); // 回転を取得

			if (mRotate == 0 || mRotate == 180) {
				mSize[0] += mBaseSize[0];
			} else {
				mSize[0] += mBaseSize[1];
			}

			if (i < mNumberUp.getX() - 1) {
				mGap = mFold.getHorizontalGutter(i + 1);

				mSize[0] += mGap.getMGap1SpineWidth();
				mSize[0] += mGap.getMGap1MarginWidth();
				mSize[0] += mGap.getMGap1MillingWidth();
				mSize[0] += mGap.getMGap1OverFoldWidth();

				mSize[0] += mGap.getMGap2SpineWidth();
				mSize[0] += mGap.getMGap2MarginWidth();
				mSize[0] += mGap.getMGap2MillingWidth();
				mSize[0] += mGap.getMGap2OverFoldWidth();
			}
		}

		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		} else {
			mGap = mFold.getHorizontalGutter(0);
		}

		if (!mGap.getMType().equals("Blank") && !mGap.getMType().equals("Fold")) {

			if (mGap.getMGutterType().equals("Gap1")) {
				mSize[0] += mGap.getMGap1SpineWidth();
				mSize[0] += mGap.getMGap1MarginWidth();
				mSize[0] += mGap.getMGap1MillingWidth();
				mSize[0] += mGap.getMGap1OverFoldWidth();

			} else if (mGap.getMGutterType().equals("Gap2")) {
				mSize[0] += mGap.getMGap2SpineWidth();
				mSize[0] += mGap.getMGap2MarginWidth();
				mSize[0] += mGap.getMGap2MillingWidth();
				mSize[0] += mGap.getMGap2OverFoldWidth();
			}
		}

		mGap = mFold.getVerticalGutter(0);

		// Vertically a Fold gutter is counted, unlike on the horizontal edges.
		if (!mGap.getMType().equals("Blank")) {

			if (mGap.getMGutterType().equals("Gap1")) {
				mSize[1] += mGap.getMGap1SpineWidth();
				mSize[1] += mGap.getMGap1MarginWidth();
				mSize[1] += mGap.getMGap1MillingWidth();
				mSize[1] += mGap.getMGap1OverFoldWidth();

			} else if (mGap.getMGutterType().equals("Gap2")) {
				mSize[1] += mGap.getMGap2SpineWidth();
				mSize[1] += mGap.getMGap2MarginWidth();
				mSize[1] += mGap.getMGap2MillingWidth();
				mSize[1] += mGap.getMGap2OverFoldWidth();
			}
		}

		// Height sums column 0 in the same way, using creep height (or width when rotated 90 or
		// 270).
		for (int i = 0; i < mNumberUp.getY(); i++) {
			mPageBox = getPageBox(mFold, 0, i);

			if (mPageBox == null) {
				return bResult;
			}

			mCrop = mPageBox.getMCreepBox();
			mBaseSize[0] = mCrop[2] - mCrop[0];
			mBaseSize[1] = mCrop[3] - mCrop[1];

			mRotate = mPageBox.getMRotate(); // 回転を取得

			if (mRotate == 0 || mRotate == 180) {
				mSize[1] += mBaseSize[1];
			} else {
				mSize[1] += mBaseSize[0];
			}

			if (i < mNumberUp.getY() - 1) {
				mGap = mFold.getVerticalGutter(i + 1);

				mSize[1] += mGap.getMGap1SpineWidth();
				mSize[1] += mGap.getMGap1MarginWidth();
				mSize[1] += mGap.getMGap1MillingWidth();
				mSize[1] += mGap.getMGap1OverFoldWidth();

				mSize[1] += mGap.getMGap2SpineWidth();
				mSize[1] += mGap.getMGap2MarginWidth();
				mSize[1] += mGap.getMGap2MillingWidth();
				mSize[1] += mGap.getMGap2OverFoldWidth();
			}
		}

		mGap = mFold.getVerticalGutter(mNumberUp.getY());

		if (!mGap.getMType().equals("Blank")) {

			if (mGap.getMGutterType().equals("Gap1")) {
				mSize[1] += mGap.getMGap1SpineWidth();
				mSize[1] += mGap.getMGap1MarginWidth();
				mSize[1] += mGap.getMGap1MillingWidth();
				mSize[1] += mGap.getMGap1OverFoldWidth();

			} else if (mGap.getMGutterType().equals("Gap2")) {
				mSize[1] += mGap.getMGap2SpineWidth();
				mSize[1] += mGap.getMGap2MarginWidth();
				mSize[1] += mGap.getMGap2MillingWidth();
				mSize[1] += mGap.getMGap2OverFoldWidth();
			}
		}

		// AttSize is written before setGutterSize, which reads it to size the gutters. Any earlier
		// false return leaves AttSize unchanged.
		mFold.getAttSize().setLocation(mSize[0], mSize[1]);

		if (!setGutterSize(mFold, side)) {
			return bResult;
		}

		mFold.updatePositionData();

		bResult = true;
		return bResult;
	}

	/**
	 * Fold内のすべての隙間の大きさを算出し設定する.<br>
	 * 
	 * @param mFold
	 * @param side
	 * @return
	 */
	protected boolean setGutterSize(Fold mFold, int side) {

		boolean bResult = false;
		if (mFold == null) {
			return bResult;
		}

		int side_mode = side;

		Gutter mGap;
		IntXyPair mNumberUp = mFold.getMNumberUp();
		Point2D.Double mSize = mFold.getAttSize();

		double mWidth = 0;
		double mHeight = 0;
		// Blank-margin totals of the four outer gutters, used to extend Blank outer gutters across
		// the adjacent outer edges.
		double[] mMargin = getFoldBlankMargin(mFold);
		Point2D.Double mBaseSize;
		Point2D.Double mNextSize;

		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(0); // Left側のGapを取得
		} else {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		}

		mBaseSize = mGap.getAttSize();

		// Horizontal gutters are as tall as the fold. Non-Blank start and end gutters (Fold
		// included) take the width of the half named by their gutter type, while Blank ones take
		// their blank sums and extra height margin [0] + [1]; for example, fold height 200 with
		// blank margins 8 and 6 gives 214.
		if (!mGap.getMType().equals("Blank")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mWidth = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
						+ mGap.getMGap1MillingWidth()
						+ mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mWidth = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
						+ mGap.getMGap2MillingWidth()
						+ mGap.getMGap2OverFoldWidth();
			}
			mBaseSize.setLocation(mWidth, mSize.y);
		} else {

			mWidth = mGap.getMGapBlankWidth()
					+ mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();
			mBaseSize.setLocation(mWidth, mSize.y + mMargin[0] + mMargin[1]);
		}

		// Inner horizontal gutters take both halves as their width.
		for (int i = 0; i < (mNumberUp.getX() - 1); i++) {
			if (side_mode == 0) {
				mGap = mFold.getHorizontalGutter(i + 1);
			} else {
				mGap = mFold.getHorizontalGutter(mNumberUp.getX() - i - 1);
			}
			mNextSize = mGap.getAttSize();

			mWidth = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
					+ mGap.getMGap1MillingWidth()
					+ mGap.getMGap1OverFoldWidth() + mGap.getMGap2SpineWidth()
					+ mGap.getMGap2MarginWidth() + mGap.getMGap2MillingWidth()
					+ mGap.getMGap2OverFoldWidth();

			mNextSize.setLocation(mWidth, mSize.y);
		}

		if (side_mode == 0) {
			mGap = mFold.getHorizontalGutter(mNumberUp.getX());
		} else {
			mGap = mFold.getHorizontalGutter(0);
		}

		mNextSize = mGap.getAttSize();

		if (!mGap.getMType().equals("Blank")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mWidth = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
						+ mGap.getMGap1MillingWidth()
						+ mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mWidth = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
						+ mGap.getMGap2MillingWidth()
						+ mGap.getMGap2OverFoldWidth();
			}

			mNextSize.setLocation(mWidth, mSize.y);
		} else {

			mWidth = mGap.getMGapBlankWidth()
					+ mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();
			mNextSize.setLocation(mWidth, mSize.y + mMargin[0] + mMargin[1]);

		}
		// Vertical gutters are as wide as the fold, and Blank outer ones are extended by margin
		// [2] + [3].
		mGap = mFold.getVerticalGutter(0);
		mBaseSize = mGap.getAttSize();

		if (!mGap.getMType().equals("Blank")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mHeight = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
						+ mGap.getMGap1MillingWidth()
						+ mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mHeight = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
						+ mGap.getMGap2MillingWidth()
						+ mGap.getMGap2OverFoldWidth();
			}
			mBaseSize.setLocation(mSize.x, mHeight);
		} else {
			mHeight = mGap.getMGapBlankWidth()
					+ mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();
			mBaseSize.setLocation(mSize.x + mMargin[2] + mMargin[3], mHeight);
		}

		for (int i = 0; i < mNumberUp.getY() - 1; i++) {
			mGap = mFold.getVerticalGutter(i + 1);
			mNextSize = mGap.getAttSize();

			mHeight = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
					+ mGap.getMGap1MillingWidth()
					+ mGap.getMGap1OverFoldWidth() + mGap.getMGap2SpineWidth()
					+ mGap.getMGap2MarginWidth() + mGap.getMGap2MillingWidth()
					+ mGap.getMGap2OverFoldWidth();
			mNextSize.setLocation(mSize.x, mHeight);
		}

		mGap = mFold.getVerticalGutter(mNumberUp.getY());
		mNextSize = mGap.getAttSize();

		if (!mGap.getMType().equals("Blank")) {
			if (mGap.getMGutterType().equals("Gap1")) {
				mHeight = mGap.getMGap1SpineWidth() + mGap.getMGap1MarginWidth()
						+ mGap.getMGap1MillingWidth()
						+ mGap.getMGap1OverFoldWidth();
			} else if (mGap.getMGutterType().equals("Gap2")) {
				mHeight = mGap.getMGap2SpineWidth() + mGap.getMGap2MarginWidth()
						+ mGap.getMGap2MillingWidth()
						+ mGap.getMGap2OverFoldWidth();
			}

			mNextSize.setLocation(mSize.x, mHeight);
		} else {
			mHeight = mGap.getMGapBlankWidth()
					+ mGap.getMGapBlankMarginWidth()
					+ mGap.getMGapBlankOverFoldWidth();
			mNextSize.setLocation(mSize.x + mMargin[2] + mMargin[3], mHeight);
		}

		bResult = true;
		return bResult;
	}

	/**
	 * 相対基準ブロックの容器のサイズを算出し設定する.<br>
	 * 
	 * @param mRefFold
	 */
	protected void setRefFoldSize(RefFold mRefFold) {

		Fold mBaseFold = mRefFold.getFold();
		Point2D.Double mBaseSize = mBaseFold.getAttSize();
		double[] mFoldBlankMargin = mBaseFold.getMFoldBlankMargin();
		double[] mFoldOverFold = mBaseFold.getMFoldOverFold();

		Point2D.Double mSize = new Point2D.Double();

		// The container size is the base fold size plus the stored blank margins and over-folds on
		// both sides. For example, 500×300 with blank margins {5,5,10,10} and over-folds {0,0,2,2}
		// gives 524×310.
		mSize.x = mBaseSize.x + mFoldBlankMargin[2] + mFoldBlankMargin[3]
				+ mFoldOverFold[2] + mFoldOverFold[3];

		mSize.y = mBaseSize.y + mFoldBlankMargin[0] + mFoldBlankMargin[1]
				+ mFoldOverFold[0] + mFoldOverFold[1];

		mRefFold.setAttSize(mSize);
	}

	/**
	 * 綴じ部の隙間の合計サイズを取得する
	 * 
	 * @param mFold
	 * @return
	 */
	protected double[] getFoldBlankMargin(Fold mFold) {
		double[] mMargin = new double[4];

		Gutter mLeftGap;
		Gutter mRightGap;
		Gutter mTopGap;
		Gutter mBottomGap;

		IntXyPair mNumberUp = mFold.getMNumberUp();

		// Ignores side: [2] is always horizontal gutter 0, [3] the last horizontal gutter, [1]
		// vertical gutter 0 and [0] the last vertical gutter.
		mLeftGap = mFold.getHorizontalGutter(0);
		mRightGap = mFold.getHorizontalGutter(mNumberUp.getX());
		mTopGap = mFold.getVerticalGutter(0);
		mBottomGap = mFold.getVerticalGutter(mNumberUp.getY());

		// Blank width and blank margin are summed for every gutter type; over-fold is added only
		// for Blank gutters.
		mMargin[2] = mLeftGap.getMGapBlankWidth() + mLeftGap.getMGapBlankMarginWidth();
		if (mLeftGap.getMType().equals("Blank")) {
			mMargin[2] += mLeftGap.getMGapBlankOverFoldWidth();
		}

		mMargin[3] = mRightGap.getMGapBlankWidth() + mRightGap.getMGapBlankMarginWidth();
		if (mRightGap.getMType().equals("Blank")) {
			mMargin[3] += mRightGap.getMGapBlankOverFoldWidth();
		}

		mMargin[1] = mTopGap.getMGapBlankWidth() + mTopGap.getMGapBlankMarginWidth();
		if (mTopGap.getMType().equals("Blank")) {
			mMargin[1] += mTopGap.getMGapBlankOverFoldWidth();
		}

		mMargin[0] = mBottomGap.getMGapBlankWidth() + mBottomGap.getMGapBlankMarginWidth();
		if (mBottomGap.getMType().equals("Blank")) {
			mMargin[0] += mBottomGap.getMGapBlankOverFoldWidth();
		}

		return mMargin;
	}

	/**
	 * Fold折り代取得
	 * 
	 * @param mFold
	 * @return
	 */
	protected double[] getFoldOverFold(Fold mFold) {

		double[] mOverFold = new double[4];

		Gutter mLeftGap;
		Gutter mRightGap;
		Gutter mTopGap;
		Gutter mBottomGap;

		IntXyPair mNumberUp = mFold.getMNumberUp();

		mLeftGap = mFold.getHorizontalGutter(0);
		mRightGap = mFold.getHorizontalGutter(mNumberUp.getX());
		mTopGap = mFold.getVerticalGutter(0);
		mBottomGap = mFold.getVerticalGutter(mNumberUp.getY());

		// Only Blank outer gutters report an over-fold, and the others give 0. The index layout
		// matches getFoldBlankMargin.
		if (mLeftGap.getMType().equals("Blank")) {
			mOverFold[2] = mLeftGap.getMGapBlankOverFoldWidth();
		} else {
			mOverFold[2] = 0;
		}

		if (mRightGap.getMType().equals("Blank")) {
			mOverFold[3] = mRightGap.getMGapBlankOverFoldWidth();
		} else {
			mOverFold[3] = 0;
		}

		if (mTopGap.getMType().equals("Blank")) {
			mOverFold[1] = mTopGap.getMGapBlankOverFoldWidth();
		} else {
			mOverFold[1] = 0;
		}

		if (mBottomGap.getMType().equals("Blank")) {
			mOverFold[0] = mBottomGap.getMGapBlankOverFoldWidth();
		} else {
			mOverFold[0] = 0;
		}

		return mOverFold;
	}

	// 許容誤差（10のDECIMALS乗分の1）を返す
	public static double getTolerance() {
		return (1 / Math.pow(10, DECIMALS)); // 0.0001
	}

}
