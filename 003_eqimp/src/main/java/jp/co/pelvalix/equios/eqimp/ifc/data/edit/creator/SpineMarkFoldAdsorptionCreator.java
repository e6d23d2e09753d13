/*
 * Builds the snap grid for a spine-mark fold from the fold held by mRefFold. getAdsorptionNum
 * sizes the grid from the fold's number-up, with two cells per page along one axis and one extra
 * cell along the other. createAdsorptionInfoAry and createPointAry each walk that grid. For every
 * cell they work out a page box and a rotation, and they disable the cell when that page box's
 * angle differs from the rotation. createPointAry also places each cell through createPrePosition,
 * which uses getGutterIndex to pick the gutters whose position and size give the point. On a
 * "Back" side fold, the X page index and the U gutter index are mirrored.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit.creator;

import java.awt.Point;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.ifc.data.PrePosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * SpineMark折に対する吸着情報を作成します。
 */
public class SpineMarkFoldAdsorptionCreator extends FoldAdsorptionCreator{

	public SpineMarkFoldAdsorptionCreator(RefFold refFold) {
		super(refFold);
	}


	/**
	 * SpineMark折に対するAdsorptionInfo[][]を作成します。(ガイド表示用)
	 *
	 * @return DS_AdsorptionInfo 吸着情報
	 */
	@Override
	public DS_AdsorptionInfo[][] createAdsorptionInfoAry() {
		Fold fold = mRefFold.getFold();


		// The grid size comes from getAdsorptionNum. For a vertical fold with number-up 2x3, the
		// grid is 3 columns by 6 rows.
		Point adsorptionNum = getAdsorptionNum();
		DS_AdsorptionInfo[][] adsorptionInfoAry = new DS_AdsorptionInfo[adsorptionNum.x][adsorptionNum.y];

		int pageNumX = 0;
		int pageNumY = 0;
		int rotation = 0;

		for (int x = 0; x < adsorptionInfoAry.length; x++) {
			for (int y = 0; y < adsorptionInfoAry[x].length; y++) {

				adsorptionInfoAry[x][y] = new DS_AdsorptionInfo();

				// 組立工程時にガター1つに対して同じ回転をしたPageBoxが2つ入る
				// ガイド表示用には同じ回転のPageBoxを1つのガイドに割り当てる

				// 回転方向とその時のPageNumXYを計算
				if (isVerticalPageFold()) {
					// 縦割り
					if (y % 2 == 0) {
						// On a vertical fold, each pair of rows 2k and 2k+1 shares page row k,
						// with rotation 180 on the even row and 0 on the odd row. Column 0 and
						// column 1 both map to page column 0, and every later column x maps to
						// x-1. With number-up 2x3, cell (2,5) maps to page (1,2) with rotation 0.
						if (x == 0) {
							pageNumX = x;
							pageNumY = y/2;
						} else {
							pageNumX = x - 1;
							pageNumY = y/2;
						}
						rotation = 180;
					}else {
						if (x == 0) {
							pageNumX = x;
							pageNumY = (y - 1)/2;
						} else {
							pageNumX = x - 1;
							pageNumY = (y - 1)/2;
						}
						rotation = 0;
					}
				} else {
					// 横割り
					if (x % 2 == 0) {
						// On a horizontal fold the same scheme runs with the axes swapped. Columns
						// 2k and 2k+1 share page column k, with rotation 90 on the even column and
						// 270 on the odd column. Rows 0 and 1 both map to page row 0.
						if (y == 0) {
							pageNumX = x/2;
							pageNumY = y;
						} else {
							pageNumX = x/2;
							pageNumY = y - 1;
						}
						rotation = 90;
					}else {
						if (y == 0) {
							pageNumX = (x - 1)/2;
							pageNumY = y;
						} else {
							pageNumX = (x - 1)/2;
							pageNumY = y - 1;
						}
						rotation = 270;
					}
				}

				// 裏面の場合、pageNumXを設定
				if (fold.getMSide().equals("Back")) {
					// The page column is mirrored against the number-up width. With X=2, page
					// column 0 becomes 1 and page column 1 becomes 0.
					pageNumX = fold.getMNumberUp().getX() - pageNumX - 1;
				}

				// The grid coordinate is stored on the cell because getGutterIndex and
				// createPrePosition later test its parity.
				adsorptionInfoAry[x][y].setAdsorptionPoint(x, y);

				adsorptionInfoAry[x][y].setRotate(rotation);
				// A cell is set disabled when the page box it maps to does not already have the
				// rotation this cell offers.
				if (fold.getPageBox(pageNumX, pageNumY).getAngle() != rotation) {
					adsorptionInfoAry[x][y].setEnabled(false);
				}
			}
		}

		// 回転絵対座標に変換する
		return rotateAdsorptionInfoAry(adsorptionInfoAry);
	}

	/**
	 * SpineMark折に対するDS_AdsorptionInfoを作成します。
	 *
	 * @return DS_AdsorptionInfo マグネット吸着情報
	 */
	@Override
	public DS_AdsorptionInfo[][] createPointAry() {

		Fold fold = mRefFold.getFold();

		Point adsorptionNum = getAdsorptionNum();
		DS_AdsorptionInfo[][] adsorptionInfoAry = new DS_AdsorptionInfo[adsorptionNum.x][adsorptionNum.y];

		int pageNumX = 0;
		int pageNumY = 0;
		int rotation = 0;

		for (int x = 0; x < adsorptionInfoAry.length; x++) {
			for (int y = 0; y < adsorptionInfoAry[x].length; y++) {

				adsorptionInfoAry[x][y] = new DS_AdsorptionInfo();

				// The grid coordinate must be set before createPrePosition runs, because
				// getGutterIndex reads it there.
				adsorptionInfoAry[x][y].setAdsorptionPoint(x, y);

				// 回転方向とその時のPageNumXYを計算
				if (isVerticalPageFold()) {
					// 縦割り
					if (y % 2 == 0) {
						if (x == 0) {
							pageNumX = x;
							pageNumY = y/2;
						} else {
							pageNumX = x - 1;
							pageNumY = y/2;
						}
						rotation = 180;
					}else {
						if (x == 0) {
							pageNumX = x;
							pageNumY = (y - 1)/2;
						} else {
							pageNumX = x - 1;
							pageNumY = (y - 1)/2;
						}
						rotation = 0;
					}
				} else {
					// 横割り
					if (x % 2 == 0) {
						if (y == 0) {
							pageNumX = x/2;
							pageNumY = y;
						} else {
							pageNumX = x/2;
							pageNumY = y - 1;
						}
						rotation = 90;
					}else {
						if (y == 0) {
							pageNumX = (x - 1)/2;
							pageNumY = y;
						} else {
							pageNumX = (x - 1)/2;
							pageNumY = y - 1;
						}
						rotation = 270;
					}
				}

				// 裏面の場合、pageNumXを設定
				if (fold.getMSide().equals("Back")) {
					pageNumX = fold.getMNumberUp().getX() - pageNumX - 1;
				}

				// 回転
				adsorptionInfoAry[x][y].setRotate(rotation);
				// Disable
				if (fold.getPageBox(pageNumX, pageNumY).getAngle() != rotation) {
					adsorptionInfoAry[x][y].setEnabled(false);
				}

				// This call copies getRotate into the PrePosition, so it must come after
				// setRotate.
				PrePosition prePosition = createPrePosition(adsorptionInfoAry[x][y]);
				// ポイント設定
				double[] point = {prePosition.getOffset().x, prePosition.getOffset().y};
				// The same array object is stored as both the point and the old point.
				adsorptionInfoAry[x][y].setPoint(point);
				adsorptionInfoAry[x][y].setOldPoint(point);
			}
		}

		// Unlike createAdsorptionInfoAry, this grid is returned without passing through
		// rotateAdsorptionInfoAry.
		return adsorptionInfoAry;
	}


	/**
	 * PrePositionを生成します。
	 *
	 * @param autoAdInfo 吸着情報
	 * @return 生成したPrePosition
	 */
	@Override
	public PrePosition createPrePosition(DS_AdsorptionInfo autoAdInfo) {

		Fold fold = mRefFold.getFold();
		PrePosition prePosition = new PrePosition();

		Double smallerPageSizeY = 0d;

		Point2D.Double offset = new Point2D.Double();

		GutterList gutterU = fold.getMHorizontalGutterList();
		GutterList gutterV = fold.getMVerticalGutterList();

		int gutterIndexU = 0;
		int gutterIndexV = 0;

		// U indexes the horizontal gutter list and V indexes the vertical gutter list. Both
		// indexes come from the cell's grid coordinate, with U already mirrored on the back side.
		Point gutterIndex = getGutterIndex(autoAdInfo);

		gutterIndexU = gutterIndex.x;
		gutterIndexV = gutterIndex.y;

		Gutter gutterForU = gutterU.getGutter(gutterIndexU);
		Gutter gutterForV = gutterV.getGutter(gutterIndexV);

		boolean isBackSide = false;
		if (fold.getMSide().equals("Back")) {
			isBackSide = true;
		}

		// オフセットの設定(X=Y)
		if (isVerticalPageFold()) {
			// u方向を0起点、右方向を正とする

			if (gutterIndexU == 0) {
				if (!isBackSide) {
					// On a vertical fold, the X position depends on which gutter the cell uses.
					// The first gutter uses element 4 of its CTM on the front and that value plus
					// the gutter's x size on the back. The last gutter does the reverse. Any
					// middle gutter uses its centre.
					offset.x = gutterForU.getAttCTM()[4];
				}else {
					offset.x = gutterForU.getAttCTM()[4] + gutterForU.getAttSize().x;
				}
			}else {
				if (gutterIndexU == gutterU.getGutterNum() - 1) {
					if (!isBackSide) {
						offset.x = gutterForU.getAttCTM()[4] + gutterForU.getAttSize().x;
					}else {
						offset.x = gutterForU.getAttCTM()[4];
					}
				}else {
					offset.x = gutterForU.getAttCTM()[4] + gutterForU.getAttSize().x / 2;
				}
			}

			// Even rows sit at the far y edge of their gutter and take the page box size from page
			// row gutterIndexV. Odd rows sit at the near edge and take it from row gutterIndexV-1.
			// Since odd rows give gutterIndexV=(y+1)/2, which is at least 1, that row index never
			// drops below 0. For example, rows 2 and 3 both end up on page row 1.
			if (autoAdInfo.getAdsorptionPoint()[1] % 2 == 0){
				offset.y = gutterForV.getAttCTM()[5] + gutterForV.getAttSize().y;
				smallerPageSizeY = fold.getPageBox(0, gutterIndexV).getAttSize().y;
			}else {
				offset.y = gutterForV.getAttCTM()[5];
				smallerPageSizeY = fold.getPageBox(0, gutterIndexV - 1).getAttSize().y;
			}

		}else {
			// u方向を0起点、右方向を正とする

			if (autoAdInfo.getAdsorptionPoint()[0] % 2 == 0) {
				// On a horizontal fold, even columns sit at the far x edge of the gutter and odd
				// columns at the near edge. Which neighbouring page box supplies the y size flips
				// between the "Front" side and the other side.
				offset.x = gutterForU.getAttCTM()[4] + gutterForU.getAttSize().x;
				if (fold.getMSide().equals("Front")) {
					smallerPageSizeY = fold.getPageBox(gutterIndexU, 0).getAttSize().y;
				} else {
					smallerPageSizeY = fold.getPageBox(gutterIndexU - 1, 0).getAttSize().y;
				}
			}else {
				offset.x = gutterForU.getAttCTM()[4];
				if (fold.getMSide().equals("Front")) {
					smallerPageSizeY = fold.getPageBox(gutterIndexU - 1, 0).getAttSize().y;
				} else {
					smallerPageSizeY = fold.getPageBox(gutterIndexU, 0).getAttSize().y;

				}
			}

			// The Y position uses the first V gutter's near edge, the last V gutter's far edge, or
			// a middle gutter's centre.
			if (gutterIndexV == 0) {
				offset.y = gutterForV.getAttCTM()[5];
			}else {
				if (gutterIndexV == gutterV.getGutterNum() - 1) {
					offset.y = gutterForV.getAttCTM()[5] + gutterForV.getAttSize().y;
				}else {
					offset.y = gutterForV.getAttCTM()[5] + gutterForV.getAttSize().y / 2;
				}
			}
		}

		// The cell's own offset is added on top of the gutter-derived position.
		prePosition.setOffsetX(offset.x + autoAdInfo.getOffset()[0]);
		prePosition.setOffsetY(offset.y + autoAdInfo.getOffset()[1]);

		prePosition.setRotate(autoAdInfo.getRotate());

		prePosition.setSizeY(smallerPageSizeY);

		return prePosition;
	}

	/**
	 * PageAdの個数を取得します。
	 */
	@Override
	public Point getAdsorptionNum() {
		Point adsorptionNum = new Point();

		Fold fold = mRefFold.getFold();

		int pageNumX = 0;
		int pageNumY = 0;

		// 縦割り
		if (isVerticalPageFold()) {
			// A vertical fold gets one more column than the number-up width and two rows per page
			// row. For example, number-up 3x2 gives a 4x4 grid.
			pageNumX = fold.getMNumberUp().getX() + 1;
			pageNumY = fold.getMNumberUp().getY() * 2;
		} else {
		//横割り
			pageNumX = fold.getMNumberUp().getX() * 2;
			pageNumY = fold.getMNumberUp().getY() + 1;
		}

		adsorptionNum.x =  pageNumX;
		adsorptionNum.y = pageNumY;

		return adsorptionNum;
	}

	/**
	 * 吸着情報からGutterの座標を取得します。
	 */
	@Override
	public Point getGutterIndex(DS_AdsorptionInfo autoAdInfo) {

		Point gutterIndex = new Point();
		Fold fold = mRefFold.getFold();

		int gutterIndexU = 0;	// U方向
		int gutterIndexV = 0;	// V方向

		// UV座標を考える
		if (isVerticalPageFold()) {
			//縦割り

			gutterIndexU = autoAdInfo.getAdsorptionPoint()[0];
			// Odd rows map to the gutter below them and even rows to the gutter at or above them.
			// So y=0→0, y=1→1, y=2→1 and y=3→2, which puts each interior gutter between an odd row
			// and the even row after it.
			if(autoAdInfo.getAdsorptionPoint()[1] % 2 == 0) {
				gutterIndexV = autoAdInfo.getAdsorptionPoint()[1] / 2;
			} else {
				gutterIndexV = (autoAdInfo.getAdsorptionPoint()[1] + 1) / 2;
			}

		}else {
		// 横割り

			if(autoAdInfo.getAdsorptionPoint()[0] % 2 == 0) {
				// 偶数
				gutterIndexU = autoAdInfo.getAdsorptionPoint()[0] / 2;
			} else {
				gutterIndexU = (autoAdInfo.getAdsorptionPoint()[0] + 1) / 2;
			}
			gutterIndexV = autoAdInfo.getAdsorptionPoint()[1];
		}

		if (fold.getMSide().equals("Back")) {
			// The U index is mirrored against the horizontal gutter count. With 3 gutters, index 0
			// becomes 2 and index 2 becomes 0.
			gutterIndexU = fold.getMHorizontalGutterList().getGutterNum() - gutterIndexU - 1;
		}

		gutterIndex.x = gutterIndexU;
		gutterIndex.y = gutterIndexV;

		return gutterIndex;
	}
}
