/*
 * Base for creators of fold snap points. newInstance picks a subclass from the SpineMark use type,
 * and the subclasses build the grid and its positions. The shared code here mirrors a cell, looks
 * up a cell by grid point or by stored oldPoint, and rotates a grid by the reference fold's angle.
 * Every method reads the fold through mRefFold, which setRefFold can replace after construction.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit.creator;

import java.awt.Point;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrePosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;

/**
 * 綴じ用の吸着を作成する
 */
public abstract class FoldAdsorptionCreator {
	/**
	 * Digit count passed to EQDSSUtil.harfUp for both sides of each oldPoint comparison in
	 * getDSAdsorptionInf.
	 */
	private static final int HARF_UP_NUM = 7;	// 小数点以下桁数

	protected RefFold mRefFold = null;

	public FoldAdsorptionCreator(RefFold refFold){
		this.mRefFold = refFold;
	}

	/**
	 * Returns null when fwObject is not a SpineMark. Use type 2 selects the collation-mark
	 * creator, and any other use type selects the spine-mark creator.
	 */
	public static FoldAdsorptionCreator newInstance(RefFold refFold, FWObject fwObject){
		FoldAdsorptionCreator ret = null;

		if(fwObject instanceof SpineMark){
			SpineMark spineMark = (SpineMark)fwObject;
			// 使用種別2は丁合マーク
			if(spineMark.getUseType() == 2){
				ret = new CollationMarkAdsorptionCreator(refFold);
			}else{
				ret = new SpineMarkFoldAdsorptionCreator(refFold);
			}
		}

		return ret;
	}

	public static FoldAdsorptionCreator newInstance(RefFold refFold, IFWObject obj){
		// The cast throws ClassCastException when obj is not an FWObject.
		return newInstance(refFold, (FWObject)obj);
	}

	public abstract DS_AdsorptionInfo[][] createAdsorptionInfoAry();

	public abstract DS_AdsorptionInfo[][] createPointAry();

	public abstract PrePosition createPrePosition(DS_AdsorptionInfo adsorptionInf);

	public abstract Point getGutterIndex(DS_AdsorptionInfo adsorptionInf);

	/**
	 * 吸着情報を反転させた吸着情報を取得する
	 * @param adsorptionInf
	 * @return 反転した吸着情報
	 */
	public DS_AdsorptionInfo reverse(DS_AdsorptionInfo adsorptionInf) {
		DS_AdsorptionInfo adsorptionInfo = new DS_AdsorptionInfo();
		Point adsorptionNum = getAdsorptionNum();

		// The first index is mirrored across the grid width, so index 0 of 4 becomes 3, while the
		// second index is kept. Rotations 90 and 270 swap, other rotations are kept, and the x
		// offset changes sign.
		adsorptionInfo.getAdsorptionPoint()[0] = adsorptionNum.x - adsorptionInf.getAdsorptionPoint()[0] - 1;
		adsorptionInfo.getAdsorptionPoint()[1] = adsorptionInf.getAdsorptionPoint()[1];

		if(adsorptionInf.getRotate() == 90){
			adsorptionInfo.setRotate(270);
		}else if(adsorptionInf.getRotate() == 270){
			adsorptionInfo.setRotate(90);
		}else{
			adsorptionInfo.setRotate(adsorptionInf.getRotate());
		}

		adsorptionInfo.getOffset()[0] = -adsorptionInf.getOffset()[0];
		adsorptionInfo.getOffset()[1] = adsorptionInf.getOffset()[1];
		adsorptionInfo.setEnabled(adsorptionInf.isEnabled());

		return adsorptionInfo;
	}

	/**
	 * 吸着情報配列からターゲットの吸着情報を取得する
	 * @param ary 吸着情報
	 * @param adsorptionInfo 検索要素
	 * @return 検索した吸着情報のインデックス
	 */
	public Point surchAdsorptionInfoIndex(DS_AdsorptionInfo[][] ary,
			DS_AdsorptionInfo adsorptionInfo) {
		Point p = new Point();

		for(int i = 0; i < ary.length; i++) {
			for(int j = 0; j < ary[i].length; j++) {
				if(adsorptionInfo.getAdsorptionPoint()[0] == ary[i][j].getAdsorptionPoint()[0]
						&& adsorptionInfo.getAdsorptionPoint()[1] == ary[i][j].getAdsorptionPoint()[1]) {
					p.x = i;
					p.y = j;

					return p;
				}
			}
		}

		// When no cell matches, the point stays (0,0), which looks the same as a match at the
		// first cell.
		return p;
	}

	protected boolean isVerticalPageFold(){
		boolean ret = true;

		// Only the angle of the first page box is read, truncated to int. 90 or 270 means a
		// horizontal fold; any other value, 180 included, means vertical.
		int angle = (int)mRefFold.getFold().getPageBox(0, 0).getAngle();

		if(angle == 90 || angle == 270){
			ret = false;
		}

		return ret;
	}

	protected DS_AdsorptionInfo[][] rotateAdsorptionInfoAry(DS_AdsorptionInfo[][] ary) {
		int angle = (int)this.mRefFold.getAngle();
		int width = 0;
		int height = 0;
		DS_AdsorptionInfo[][] retAry = null;

		// 高さ、幅を設定
		width = ary.length;
		// The new array is sized from the first column, so an empty grid fails here.
		height = ary[0].length;
		retAry = (DS_AdsorptionInfo[][])null;

		if(angle == 90){
			retAry = new DS_AdsorptionInfo[height][width];
			for(int i = 0; i < ary.length; i++){
				for(int j = 0; j < ary[i].length; j++){
					// At 90, cell (i,j) moves to (height-j-1, i); in a 2 by 3 grid, (0,0) lands at
					// (2,0).
					retAry[ary[i].length-j-1][i] = ary[i][j];
				}
			}
		}else if(angle == 180){
			retAry = new DS_AdsorptionInfo[width][height];
			for(int i = 0; i < ary.length; i++){
				for(int j = 0; j < ary[i].length; j++){
					// At 180, both indices are reversed and the dimensions stay the same.
					retAry[ary.length-i-1][ary[i].length-j-1] = ary[i][j];
				}
			}
		}else if(angle == 270){
			retAry = new DS_AdsorptionInfo[height][width];
			for(int i = 0; i < ary.length; i++){
				for(int j = 0; j < ary[i].length; j++){
					// At 270, cell (i,j) moves to (j, width-i-1), the opposite turn of the 90
					// case.
					retAry[j][ary.length-i-1] = ary[i][j];
				}
			}
		}else{
			// Any other angle, 0 included, returns the same array instance.
			retAry = ary;
		}

		return retAry;
	}


	/**
	 * 吸着の個数を返す
	 * @return 吸着の個数
	 */
	public abstract Point getAdsorptionNum();

	/**
	 * RefFoldをセットする
	 * @param refFold セットするRefFold
	 */
	public void setRefFold(RefFold refFold){
		this.mRefFold = refFold;
	}

	/**
	 * RefFoldを取得する
	 * @return 取得するRefFold
	 */
	public RefFold getRefFold(){
		return this.mRefFold;
	}

	/**
	 * Returns the first cell whose oldPoint matches the given one after both pass through harfUp
	 * with HARF_UP_NUM digits, or null. Grids from createPointAry carry oldPoint.
	 */
	public DS_AdsorptionInfo getDSAdsorptionInf(DS_AdsorptionInfo[][] adsorptionInfoAry, double[] oldPoint){
		for(int i = 0; i < adsorptionInfoAry.length; i++){
			for(int j = 0; j < adsorptionInfoAry[i].length; j++){
				if(EQDSSUtil.harfUp(adsorptionInfoAry[i][j].getOldPoint()[0], HARF_UP_NUM) == EQDSSUtil.harfUp(oldPoint[0], HARF_UP_NUM) &&
						EQDSSUtil.harfUp(adsorptionInfoAry[i][j].getOldPoint()[1], HARF_UP_NUM) == EQDSSUtil.harfUp(oldPoint[1], HARF_UP_NUM)){
					return adsorptionInfoAry[i][j];
				}
			}
		}
		return null;
	}
}
