/*
 * Builds the grid of snap points for collation marks on a fold. Each grid cell is tied to one
 * horizontal and one vertical gutter, gets a rotation from the parity of its index, and is
 * disabled unless its deciding gutter links to "Spine". getAdsorptionNum sizes the grid, and
 * getGutterIndex maps a cell to its gutter indices, mirrored on the Back side.
 * createAdsorptionInfoAry returns the grid turned by the reference fold's angle. createPointAry
 * keeps the grid in order and also stores two positions per cell: point from createPrePosition and
 * oldPoint from createOldPrePosition.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit.creator;

import java.awt.Point;

import jp.co.pelvalix.equios.eqimp.ifc.data.PrePosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * FoldAdsorptionCreator.newInstance chooses this subclass when a SpineMark has use type 2.
 */
public class CollationMarkAdsorptionCreator extends FoldAdsorptionCreator {
	public CollationMarkAdsorptionCreator(RefFold refFold){
		super(refFold);
	}

	/**
	 * Creates one DS_AdsorptionInfo per cell, holding its grid point, rotation and enabled flag,
	 * but no position. The grid then goes through rotateAdsorptionInfoAry, so the returned
	 * dimensions are swapped when the reference fold angle is 90 or 270.
	 */
	public DS_AdsorptionInfo[][] createAdsorptionInfoAry(){
		Fold fold = this.mRefFold.getFold();
		GutterList mHorizontalGutterList = fold.getMHorizontalGutterList();
		GutterList mVerticalGutterList = fold.getMVerticalGutterList();

		Point adsorptionNum = getAdsorptionNum();
		DS_AdsorptionInfo[][] ary = new DS_AdsorptionInfo[adsorptionNum.x][adsorptionNum.y];

		for(int i = 0; i < ary.length; i++){
			for(int j = 0; j < ary[i].length; j++){
				ary[i][j] = new DS_AdsorptionInfo();
				ary[i][j].setAdsorptionPoint(i, j);

				// The gutter index decides enabling: gIndex.x selects from the horizontal gutter
				// list in a vertical fold, and gIndex.y selects from the vertical list otherwise.
				Point gIndex = this.getGutterIndex(ary[i][j]);

				// Paired cells face opposite ways. In a vertical fold, first indices 0, 1, 2, 3
				// get rotations 90, 270, 90, 270. In a horizontal fold the second index alternates
				// between 180 and 0.
				if(isVerticalPageFold()){
					// 縦方向の印刷の場合
					if(i % 2 == 0){
						// 裏ページ座標
						ary[i][j].setRotate(90);
					}else{
						// 表ページ座標
						ary[i][j].setRotate(270);
					}
					// A cell whose gutter does not link to "Spine" stays in the grid but is
					// disabled, so the shape of the array never depends on the gutter data.
					if(!mHorizontalGutterList.getGutter(gIndex.x).getMGutterInfo().getLinkTo().equals("Spine")){
						// 背以外は無効にする
						ary[i][j].setEnabled(false);
					}
				}else{
					// 横方向の印刷の場合
					if(j % 2 == 0){
						// 裏ページ座標
						ary[i][j].setRotate(180);
					}else{
						// 表ページ座標
						ary[i][j].setRotate(0);
					}
					// Same rule as the vertical branch, but here the vertical gutter at gIndex.y
					// decides.
					if(!mVerticalGutterList.getGutter(gIndex.y).getMGutterInfo().getLinkTo().equals("Spine")){
						// 背以外は無効にする
						ary[i][j].setEnabled(false);
					}
				}
			}
		}

		// Rotation is applied last, so each cell keeps its unrotated adsorption point even though
		// its position in the array moves.
		return rotateAdsorptionInfoAry(ary);
	}

	/**
	 * Applies the same grid, rotation and enabling rules as createAdsorptionInfoAry, but returns
	 * the grid unrotated and fills point and oldPoint from the offsets of two PrePositions.
	 */
	public DS_AdsorptionInfo[][] createPointAry(){
		Fold fold = this.mRefFold.getFold();
		GutterList mHorizontalGutterList = fold.getMHorizontalGutterList();
		GutterList mVerticalGutterList = fold.getMVerticalGutterList();

		Point adsorptionNum = getAdsorptionNum();
		DS_AdsorptionInfo[][] ary = new DS_AdsorptionInfo[adsorptionNum.x][adsorptionNum.y];

		for(int i = 0; i < ary.length; i++){
			for(int j = 0; j < ary[i].length; j++){
				ary[i][j] = new DS_AdsorptionInfo();
				ary[i][j].setAdsorptionPoint(i, j);

				Point gIndex = this.getGutterIndex(ary[i][j]);

				if(isVerticalPageFold()){
					// 縦方向の印刷の場合
					if(i % 2 == 0){
						// 裏ページ座標
						ary[i][j].setRotate(90);
					}else{
						// 表ページ座標
						ary[i][j].setRotate(270);
					}
					if(!mHorizontalGutterList.getGutter(gIndex.x).getMGutterInfo().getLinkTo().equals("Spine")){
						// 背以外は無効にする
						ary[i][j].setEnabled(false);
					}
				}else{
					// 横方向の印刷の場合
					if(j % 2 == 0){
						// 裏ページ座標
						ary[i][j].setRotate(180);
					}else{
						// 表ページ座標
						ary[i][j].setRotate(0);
					}
					if(!mVerticalGutterList.getGutter(gIndex.y).getMGutterInfo().getLinkTo().equals("Spine")){
						// 背以外は無効にする
						ary[i][j].setEnabled(false);
					}
				}

				// setRotate must come first, because createPrePosition copies the cell's rotation
				// into its result.
				PrePosition pp = this.createPrePosition(ary[i][j]);
				double[] point = new double[2];
				point[0] = pp.getOffset().x;
				point[1] = pp.getOffset().y;

				ary[i][j].setPoint(point);

				// getDSAdsorptionInf in the base class searches a grid by this oldPoint value.
				PrePosition oldPp = createOldPrePosition(ary[i][j]);
				double[] oldPoint = new double[2];
				oldPoint[0] = oldPp.getOffset().x;
				oldPoint[1] = oldPp.getOffset().y;
				ary[i][j].setOldPoint(oldPoint);
			}
		}

		return ary;
	}

	/**
	 * Picks an anchor on an edge or the centre of the cell's gutters, using the translation CTM[4]
	 * or CTM[5] plus the attribute size, and then adds the cell's own offset. sizeY is the width
	 * of the page box next to the anchor.
	 */
	public PrePosition createPrePosition(DS_AdsorptionInfo adsorptionInf){
		Fold fold = this.mRefFold.getFold();
		PrePosition ret = new PrePosition();
		java.awt.geom.Point2D.Double offset = new java.awt.geom.Point2D.Double();
		double sizeY = 0.0; // 背値
		GutterList mHorizontalGutterList = fold.getMHorizontalGutterList() ;
		GutterList mVerticalGutterList = fold.getMVerticalGutterList() ;
		int columnIndex = 0;
		int rowIndex = 0;

		// インデックスを取得する
		Point idx = getGutterIndex(adsorptionInf);
		columnIndex = idx.x;
		rowIndex = idx.y;

		Gutter gutterH = mHorizontalGutterList.getGutter(columnIndex) ;
		Gutter gutterV = mVerticalGutterList.getGutter(rowIndex) ;

		// In a vertical fold, an even first index anchors at the horizontal gutter's far edge
		// (CTM[4] + width) and an odd one at CTM[4]. The page box for sizeY is at columnIndex or
		// columnIndex-1; which one depends on the side being "Front" and on the parity.
		if(isVerticalPageFold()){
			// 縦方向の印刷の場合
			if(adsorptionInf.getAdsorptionPoint()[0] % 2 == 0){
				// 裏ページ座標
				offset.x = (gutterH.getAttCTM()[4]+gutterH.getAttSize().x);
				if(fold.getMSide().equals("Front")){
					sizeY = fold.getPageBox(columnIndex, 0).getAttSize().x;
				}else{
					sizeY = fold.getPageBox(columnIndex-1, 0).getAttSize().x;
				}
			}else{
				// 表ページ座標
				offset.x = (gutterH.getAttCTM()[4]);
				if(fold.getMSide().equals("Front")){
					sizeY = fold.getPageBox(columnIndex-1, 0).getAttSize().x;
				}else{
					sizeY = fold.getPageBox(columnIndex, 0).getAttSize().x;
				}
			}
			// The first row anchors at CTM[5], the last row at CTM[5] + height, and the inner rows
			// at the middle. For example, CTM[5]=100 and height 10 give 100, 110 and 105.
			if(rowIndex == 0){
				offset.y = (gutterV.getAttCTM()[5]);
			}else if(rowIndex == mVerticalGutterList.getGutterNum() - 1){
				offset.y = (gutterV.getAttCTM()[5]+gutterV.getAttSize().y);
			}else{
				offset.y = (gutterV.getAttCTM()[5]+gutterV.getAttSize().y/2.0);
			}
		}else{
			// 横方向の印刷の場合
			if(columnIndex == 0){
				// In a horizontal fold, when the side ends with "Front", the first gutter column
				// anchors at CTM[4] and the last at CTM[4] + width; on other sides the two are
				// swapped. Inner columns use the centre.
				if(fold.getMSide().endsWith("Front")){
					offset.x = (gutterH.getAttCTM()[4]);
				}else{
					offset.x = (gutterH.getAttCTM()[4]+gutterH.getAttSize().x);
				}
			}else if(columnIndex == mHorizontalGutterList.getGutterNum() - 1){
				if(fold.getMSide().endsWith("Front")){
					offset.x = (gutterH.getAttCTM()[4]+gutterH.getAttSize().x);
				}else{
					offset.x = (gutterH.getAttCTM()[4]);
				}
			}else{
				offset.x = (gutterH.getAttCTM()[4]+gutterH.getAttSize().x/2.0);
			}
			// Even second indices sit at the vertical gutter's CTM[5] + height and odd ones at
			// CTM[5]. sizeY comes from the page box at row rowIndex or rowIndex-1.
			if(adsorptionInf.getAdsorptionPoint()[1] % 2 == 0){
				// 裏ページ座標
				offset.y = (gutterV.getAttCTM()[5]+gutterV.getAttSize().y);
				sizeY = fold.getPageBox(0, rowIndex).getAttSize().x;
			}else{
				// 表ページ座標
				offset.y = (gutterV.getAttCTM()[5]);
				sizeY = fold.getPageBox(0, rowIndex-1).getAttSize().x;
			}
		}

		// The cell offset is added after the anchor is chosen, so it works as a displacement from
		// the gutter point.
		ret.setOffsetX((offset.x + adsorptionInf.getOffset()[0]));
		ret.setOffsetY((offset.y + adsorptionInf.getOffset()[1]));
		ret.setRotate(adsorptionInf.getRotate());
		ret.setSizeY(sizeY);

		return ret;
	}

	/**
	 * Same as createPrePosition, except that the cross-axis coordinate always uses the gutter
	 * centre, with no special case for the first or last gutter. Its result feeds oldPoint.
	 */
	private PrePosition createOldPrePosition(DS_AdsorptionInfo adsorptionInf){
		Fold fold = this.mRefFold.getFold();
		PrePosition ret = new PrePosition();
		java.awt.geom.Point2D.Double offset = new java.awt.geom.Point2D.Double();
		double sizeY = 0.0;	//背値
		GutterList mHorizontalGutterList = fold.getMHorizontalGutterList() ;
		GutterList mVerticalGutterList = fold.getMVerticalGutterList() ;
		int columnIndex = 0;
		int rowIndex = 0;

		// インデックスを取得する
		Point idx = getGutterIndex(adsorptionInf);
		columnIndex = idx.x;
		rowIndex = idx.y;

		Gutter gutterH = mHorizontalGutterList.getGutter(columnIndex) ;
		Gutter gutterV = mVerticalGutterList.getGutter(rowIndex) ;

		if(isVerticalPageFold()){
			// 縦方向の印刷の場合
			if(adsorptionInf.getAdsorptionPoint()[0] % 2 == 0){
				// 裏ページ座標
				offset.x = (gutterH.getAttCTM()[4]+gutterH.getAttSize().x);
				if(fold.getMSide().equals("Front")){
					sizeY = fold.getPageBox(columnIndex, 0).getAttSize().x;
				}else{
					sizeY = fold.getPageBox(columnIndex-1, 0).getAttSize().x;
				}
			}else{
				// 表ページ座標
				offset.x = (gutterH.getAttCTM()[4]);
				if(fold.getMSide().equals("Front")){
					sizeY = fold.getPageBox(columnIndex-1, 0).getAttSize().x;
				}else{
					sizeY = fold.getPageBox(columnIndex, 0).getAttSize().x;
				}
			}
			offset.y = (gutterV.getAttCTM()[5]+gutterV.getAttSize().y/2.0);
		}else{
			// 横方向の印刷の場合
			offset.x = (gutterH.getAttCTM()[4]+gutterH.getAttSize().x/2.0);
			if(adsorptionInf.getAdsorptionPoint()[1] % 2 == 0){
				// 裏ページ座標
				offset.y = (gutterV.getAttCTM()[5]+gutterV.getAttSize().y);
				sizeY = fold.getPageBox(0, rowIndex).getAttSize().x;
			}else{
				// 表ページ座標
				offset.y = (gutterV.getAttCTM()[5]);
				sizeY = fold.getPageBox(0, rowIndex-1).getAttSize().x;
			}
		}

		ret.setOffsetX((offset.x + adsorptionInf.getOffset()[0]));
		ret.setOffsetY((offset.y + adsorptionInf.getOffset()[1]));
		ret.setRotate(adsorptionInf.getRotate());
		ret.setSizeY(sizeY);

		return ret;
	}

	/**
	 * On the paired axis each number-up slot adds two cells, one per facing page. The other axis
	 * has one more cell than slots. For example, number-up 2x3 in a vertical fold gives 4 by 4.
	 */
	public Point getAdsorptionNum(){
		Point adsorptionNum = new Point();
		Fold fold = this.mRefFold.getFold();
		int xSize = 0;
		int ySize = 0;

		if(isVerticalPageFold()){
			// 縦方向の印刷の場合
			xSize = (fold.getMNumberUp().getX() * 2);
			ySize = (fold.getMNumberUp().getY() + 1);
		}else{
			// 横方向の印刷の場合
			xSize = (fold.getMNumberUp().getX() + 1);
			ySize = (fold.getMNumberUp().getY() * 2);
		}

		adsorptionNum.x = xSize;
		adsorptionNum.y = ySize;

		return adsorptionNum;
	}

	/**
	 * On the paired axis, an odd index maps to (i+1)/2 and an even one to i/2, so 0, 1, 2, 3 map
	 * to 0, 1, 1, 2. Cells 1 and 2 therefore sit on either side of gutter 1. The other index is
	 * used unchanged.
	 */
	public Point getGutterIndex(DS_AdsorptionInfo adsorptionInf){
		Point retPoint = new Point();
		Fold fold = this.mRefFold.getFold();
		int xi = 0;
		int yi = 0;

		if(isVerticalPageFold()){
			// 縦方向の印刷の場合
			if(adsorptionInf.getAdsorptionPoint()[0] % 2 == 0){
				xi = adsorptionInf.getAdsorptionPoint()[0]/2;
			}else{
				xi = (adsorptionInf.getAdsorptionPoint()[0]+1)/2;
			}
			yi = adsorptionInf.getAdsorptionPoint()[1];
		}else{
			// 横方向の印刷の場合
			xi = adsorptionInf.getAdsorptionPoint()[0];
			if(adsorptionInf.getAdsorptionPoint()[1] % 2 == 0){
				yi = adsorptionInf.getAdsorptionPoint()[1]/2;
			}else{
				yi = (adsorptionInf.getAdsorptionPoint()[1]+1)/2;
			}
		}

		// On the Back side the column index is mirrored across the horizontal gutter list in both
		// orientations. With 3 gutters, index 0 becomes 2.
		if(fold.getMSide().equals("Back")){
			xi = fold.getMHorizontalGutterList().getGutterNum() - xi - 1;
		}

		retPoint.x = xi;
		retPoint.y = yi;

		return retPoint;
	}
}
