/*
 * Holds one sheet's imposition parameters and positions its fold Gate placement on the paper.
 * Front and back FoldPositionList collections carry each fold position's absolute box, while paper
 * size, gripper, invalid margins, base point and base offset decide where those boxes are moved.
 * stickAllFoldToBasePosition moves the boxes and records the base point as ratios within their
 * bounding box. modifyPositioin later reads those ratios to re-anchor the boxes after settings
 * change, so it depends on an earlier stick call. Strip mark lists and a running ACS order counter
 * sit alongside, and clone copies every list and array.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.FoldPosition;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpPressLayoutCommon;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayerList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;

public class EQParamsSheet implements Cloneable, Serializable{
	/**
	 * SerialVersionUID
	 */
	private static final long	serialVersionUID	= 1398253209008261493L;

	/**
	 * Gate配置結果：EQParams座標系 versoとrectoの順番で格納
	 */
	private List<FoldPositionList>	mFoldPositionListAry			= null;
	/**
	 * Back-side counterpart; like the front list it stays null until addFoldPositionList_Back or
	 * the setter fills it, so readers check for null.
	 */
	private List<FoldPositionList>	mFoldPositionListAry_Back		= null;

	/**
	 * 折位置線抜き：EQParams座標系・foldLayout座標系 versoとrectoの順番で格納
	 */
	private DS_StripMarkList	mPlateDSStripMarkList			= new DS_StripMarkList();
	/**
	 * These lists start empty rather than null, which setLastAcsOrder and the fold layout edit
	 * methods rely on since they call getList without a null check.
	 */
	private DS_StripMarkList	mPaperDSStripMarkList			= new DS_StripMarkList();
	private DS_StripMarkList	mFoldLayoutDSStripMarkList		= new DS_StripMarkList();
	private DS_MarkLayerList	mDS_MarkLayerList				= new DS_MarkLayerList();

	/**
	 *  反転抜き
	 */
	private int[]				mReverseStrippingArea			= new int[2];

	/**
	 * シミュレーション結果：planesDS座標系（DSStrip座標系）
	 */
	private DS_StripMarkList	mSimDSStripMarkList				= new DS_StripMarkList();

	/**
	 * 用紙サイズ：EQParams座標系
	 */
	private double[]			mPaperSize						= new double[2];

	/**
	 * グリッパ幅：EQParams座標系
	 */
	private double				mPaperGripper					= 0.0f;

	/**
	 * 基準位置
	 */
	private int					mLayoutBasePoint				= 0;
	/**
	 * Index [0] is the x offset and [1] the y offset in every positioning method.
	 */
	private double[]			mLayoutBaseOffset				= new double[2];

	/**
	 * 用紙無効領域：EQParams座標系
	 */
	private double[]			mPaperInvalidArea				= new double[4];

	/**
	 * 上下反転抜き
	 */
	private boolean				mUpDownReverse					= false;

	/**
	 * 基準位置に対しての配置比
	 */
	private double[]			mLayoutRatioX					= new double[2]; //直線間(基準点を除く)で配置比率(offsetは除く)
	/**
	 * Like mLayoutRatioX for x, this y pair holds the fraction from the box minimum edge to the
	 * base point and 1 minus it; (1,0) or (0,1) means the base point lay on or beyond an edge.
	 */
	private double[]			mLayoutRatioY					= new double[2];
	/**
	 * Absolute base point coordinate for an axis whose ratio is interior, else 0; modifyPositioin
	 * moves the boxes so the ratio point lands back here.
	 */
	private double[]			mBasePosition					= new double[2]; //基準点位置

	/**
	 * ACS算出ORD値最大値
	 */
	private int					mLastAcsOrder					= 0;

	/**
	 * コンストラクタ
	 */
	public EQParamsSheet() {
		// -1 in both slots means no reverse stripping; isReverseStripping treats any other value
		// as on.
		mReverseStrippingArea[0]	= -1;
		mReverseStrippingArea[1]	= -1;
	}

	/**
	 * インスタンスのコピーを生成
	 * 
	 * @return インスタンスのコピー
	 */
	public EQParamsSheet clone() {
		// super.clone copies primitives such as gripper, base point and ACS order; each list and
		// array below is then replaced with a new copy so the clone can be edited on its own.
		EQParamsSheet newInstance = null;

		try {
			/* クローンの生成 */
			newInstance = (EQParamsSheet) super.clone();

			/* Gate配置結果 */
			//表面
			if( mFoldPositionListAry != null ) {
				// A null list stays null in the copy; otherwise each FoldPositionList is cloned
				// one by one into a new ArrayList.
				newInstance.mFoldPositionListAry = new ArrayList<FoldPositionList>();
				for( int i = 0; i < mFoldPositionListAry.size(); i++ ) {
					newInstance.mFoldPositionListAry.add( mFoldPositionListAry.get(i).clone() );
				}
			}

			//裏面
			if( mFoldPositionListAry_Back != null ) {
				newInstance.mFoldPositionListAry_Back = new ArrayList<FoldPositionList>();
				for( int i = 0; i < mFoldPositionListAry_Back.size(); i++ ) {
					newInstance.mFoldPositionListAry_Back.add( mFoldPositionListAry_Back.get(i).clone() );
				}
			}

			/* 折位置線抜き */
			if( mPlateDSStripMarkList != null ) {
				newInstance.mPlateDSStripMarkList = mPlateDSStripMarkList.clone();
			}
			if( mPaperDSStripMarkList != null ) {
				newInstance.mPaperDSStripMarkList = mPaperDSStripMarkList.clone();
			}
			if( mFoldLayoutDSStripMarkList != null ) {
				newInstance.mFoldLayoutDSStripMarkList = mFoldLayoutDSStripMarkList.clone();
			}
			if( mDS_MarkLayerList != null ) {
				newInstance.mDS_MarkLayerList = mDS_MarkLayerList.clone();
			}
			if( mSimDSStripMarkList != null ) {
				newInstance.mSimDSStripMarkList = mSimDSStripMarkList.clone();
			}
			if( mReverseStrippingArea != null ) newInstance.mReverseStrippingArea = mReverseStrippingArea.clone();
			if( mPaperSize != null ) newInstance.mPaperSize = mPaperSize.clone();
			if( mLayoutBaseOffset != null ) newInstance.mLayoutBaseOffset = mLayoutBaseOffset.clone();
			if( mPaperInvalidArea != null ) newInstance.mPaperInvalidArea = mPaperInvalidArea.clone();
			if( mLayoutRatioX != null ) newInstance.mLayoutRatioX = mLayoutRatioX.clone();
			if( mLayoutRatioY != null ) newInstance.mLayoutRatioY = mLayoutRatioY.clone();
			if( mBasePosition != null ) newInstance.mBasePosition = mBasePosition.clone();
		} catch (CloneNotSupportedException e) {
			// On CloneNotSupportedException the method returns null rather than a partial copy.
			newInstance = null;
		}
		return newInstance;
	}

	/**
	 * 用紙無効領域設定
	 * @param invalidArea
	 */
	public void setPaperInvalidArea(double[] invalidArea) {
		// Stores the caller's array itself, unlike setPaperSize, so later edits to it show
		// through; [1] competes with the gripper via Math.max, [0] with the up-down reverse
		// gripper, and [2], [3] adjust x.
		mPaperInvalidArea = invalidArea;
	}

	/**
	 * 用紙無効領域取得
	 * @return invalidArea
	 */
	public double[] getPaperInvalidArea() {
		return mPaperInvalidArea;
	}

	/**
	 * 折位置となるFoldPositionListの登録/取得
	 */
	/*----------- 表面 ---------*/
	public void addFoldPositionList(FoldPositionList list){
		// Created lazily on first add, so callers never need to set a list first.
		if(mFoldPositionListAry == null){
			mFoldPositionListAry = new ArrayList<FoldPositionList>();
		}
		mFoldPositionListAry.add(list);
	}
	/**
	 * Looks up by list position, not by each list's stored sheet setting index; returns null when
	 * the list is absent, empty, or the index is at or past the end.
	 */
	public FoldPositionList getFoldPositionList(int sheetSettingIndex){
		if(mFoldPositionListAry == null || mFoldPositionListAry.size() == 0){
			return null;
		}

		if(mFoldPositionListAry.size() <= sheetSettingIndex){
			return null;
		}

		return mFoldPositionListAry.get(sheetSettingIndex);
	}
	/**
	 * FoldPositionLitAryを返す
	 * @return mFoldPositionListAry
	 */
	public List<FoldPositionList> getFoldPositionListAry() {
		return mFoldPositionListAry;
	}

	/*----------- 裏面 ---------*/
	public void addFoldPositionList_Back(FoldPositionList list){
		if(mFoldPositionListAry_Back == null){
			mFoldPositionListAry_Back = new ArrayList<FoldPositionList>();
		}
		mFoldPositionListAry_Back.add(list);
	}
	public FoldPositionList getFoldPositionList_Back(int sheetSettingIndex){
		if(mFoldPositionListAry_Back == null || mFoldPositionListAry_Back.size() == 0){
			return null;
		}

		// Only null and empty lists are checked here; an index past the end goes to List.get,
		// which throws IndexOutOfBoundsException.
		return mFoldPositionListAry_Back.get(sheetSettingIndex);
	}
	public List<FoldPositionList> getFoldPositionListAry_Back() {
		return mFoldPositionListAry_Back;
	}

	/**
	 * 折位置の個数を所得、格納されていなければ0を返す
	 */
	public int getFoldPositionListAryNum(){
		if(mFoldPositionListAry == null){
			return 0;
		}
		else{
			return mFoldPositionListAry.size();
		}
	}
	public int getFoldPositionListAry_BackNum(){
		if(mFoldPositionListAry_Back == null){
			return 0;
		}
		else{
			return mFoldPositionListAry_Back.size();
		}
	}

	/**
	 * Replaces the list reference; passing null returns the sheet to the state where counts are 0
	 * and lookups return null.
	 */
	public void setFoldPositionListAry(List<FoldPositionList> inList){
		mFoldPositionListAry = inList;
	}

	public void setFoldPositionListAry_Back(List<FoldPositionList> inList){
		mFoldPositionListAry_Back = inList;
	}

	/**
	 * 引数のsheetSettingIndexと等しいsheetSettingIndexを持つDS_StripMarkGroupのリストを返す
	 * @param sheetSettingIndex シート設定Index SheetSettingList内のindex
	 * @return list 折位置線抜きのリスト
	 */
	/*----------- 表面 ---------*/
	public DS_StripMarkList getFoldDSStripMarkList(int sheetSettingIndex){
		// Unlike getFoldPositionList, this matches on each FoldPositionList's own sheet setting
		// index and returns the first match's strip mark list, or null if there is none.
		if(mFoldPositionListAry == null){
			return null;
		}

		for(FoldPositionList list : mFoldPositionListAry){
			if(list.getSheetSettingIndex() == sheetSettingIndex){
				return list.getDSStripMarkList();
			}
		}

		return null;
	}
	/*----------- 裏面 ---------*/
	public DS_StripMarkList getFoldDSStripMarkList_Back(int sheetSettingIndex){
		//裏面
		if(mFoldPositionListAry_Back == null){
			return null;
		}

		for(FoldPositionList list : mFoldPositionListAry_Back){
			if(list.getSheetSettingIndex() == sheetSettingIndex){
				return list.getDSStripMarkList();
			}
		}

		return null;
	}

	/**
	 * getter
	 */
	public DS_StripMarkList getPlateDSStripMarkList() {
		return mPlateDSStripMarkList;
	}

	public DS_StripMarkList getPaperDSStripMarkList() {
		return mPaperDSStripMarkList;
	}

	public DS_StripMarkList getFoldLayoutDSStripMarkList() {
		return mFoldLayoutDSStripMarkList;
	}

	public DS_MarkLayerList getDS_MarkLayerList() {
		return mDS_MarkLayerList;
	}

	/**
	 * setter
	 */
	public void setPlateDSStripMarkList(DS_StripMarkList inDSStripMarkList) {
		// Setters store the given reference; no copy is made.
		mPlateDSStripMarkList = inDSStripMarkList;
	}

	public void setPaperDSStripMarkList(DS_StripMarkList inDSStripMarkList) {
		mPaperDSStripMarkList = inDSStripMarkList;
	}

	public void setFoldLayoutDSStripMarkList(DS_StripMarkList inDSStripMarkList) {
		mFoldLayoutDSStripMarkList = inDSStripMarkList;
	}

	public void setDS_MarkLayerList(DS_MarkLayerList inDS_MarkLayerList) {
		mDS_MarkLayerList = inDS_MarkLayerList;
	}

	/**
	 *  反転抜きを格納
	 */
	public void setReverseStrippingArea(int verso, int recto) {
		// Writing -1 to both slots turns reverse stripping off for isReverseStripping.
		mReverseStrippingArea[0] = verso;
		mReverseStrippingArea[1] = recto;
	}

	/**
	 * 反転抜きを取得
	 */
	public int[] getReverseStrippingArea() {
		return mReverseStrippingArea;
	}

	/**
	 * シミュレーション結果の線抜きリストを取得
	 */
	public DS_StripMarkList getSimDSStripMarkList() {
		return mSimDSStripMarkList;
	}

	/**
	 * 用紙サイズ
	 */
	public void setPaperSize(double inVerso, double inRecto) {
		// Writes into the existing two-element array, so an array obtained earlier from
		// getPaperSize sees the new values.
		mPaperSize[0] = inVerso;
		mPaperSize[1] = inRecto;
	}

	public void setPaperSize(double[] size) {
		// Copies only elements 0 and 1; size needs length of at least 2.
		mPaperSize[0] = size[0];
		mPaperSize[1] = size[1];
	}

	public double[] getPaperSize() {
		return mPaperSize;
	}

	/**
	 * 用紙グリッパ幅
	 */
	public void setPaperGripper(double inGripper) {
		mPaperGripper = inGripper;
	}

	public double getPaperGripper() {
		return mPaperGripper;
	}

	/**
	 * 基準点
	 */
	public void setFoldLayoutBasePoint(int inBasePoint) {
		mLayoutBasePoint = inBasePoint;
	}

	public void setFoldLayoutBasePoint(String inBasePoint) {
		// Converts a base point name to its numeric ID through PressConst.LayoutBasePoint; the
		// positioning methods switch on that ID (0, 2, 5, 7).
		mLayoutBasePoint = PressConst.LayoutBasePoint.get(inBasePoint).getID();
	}

	public int getFoldLayoutBasePoint() {
		return mLayoutBasePoint;
	}

	public String getFoldLayoutBasePointToString() {
		return PressConst.LayoutBasePoint.get(mLayoutBasePoint).getName();
	}

	/**
	 * 基準点オフセット
	 */
	public void setFoldLayoutBaseOffset(double inVerso, double inRecto) {
		mLayoutBaseOffset[0] = inVerso;
		mLayoutBaseOffset[1] = inRecto;
	}

	public void setFoldLayoutBaseOffset(double[] offset){
		mLayoutBaseOffset[0] = offset[0];
		mLayoutBaseOffset[1] = offset[1];
	}

	public double[] getFoldLayoutOffset(){
		return mLayoutBaseOffset;
	}

	/**
	 * 上下反転抜き
	 * @param value
	 */
	public void setUpDownReverse(boolean value) {
		mUpDownReverse = value;
	}

	/**
	 * Positionを移動する
	 * @param offset
	 */
	public void setPositionOffset(double[] offset){

		// Only the front-side lists move; back-side boxes stay where they are. A null front list
		// makes this a no-op.
		if(mFoldPositionListAry != null){

			for(FoldPositionList list : mFoldPositionListAry){
				List<FoldPosition> posList = list.getFoldPositionList();

				for(FoldPosition pos : posList){
					// Each absolute box is read as {minX, minY, maxX, maxY}; both corners get the
					// same shift, so size is kept. Example: {10,20,110,220} with offset {5,-3}
					// becomes {15,17,115,217}.
					pos.getAbsoluteBox()[0] += offset[0];
					pos.getAbsoluteBox()[1] += offset[1];
					pos.getAbsoluteBox()[2] += offset[0];
					pos.getAbsoluteBox()[3] += offset[1];
				}
			}
		}
	}

	/**
	 * 全Positionを囲む領域(mm)を取得する double [0]-[3]：最小x,y 最大x,y
	 */
	public double[] getAllFoldPositionArea(){

		// Callers must supply a non-null front list with at least one position, since allArea is
		// only set from the first box.
		Rectangle2D.Double allArea = null;

		if(mFoldPositionListAry.size() > 0){
			for(FoldPositionList list : mFoldPositionListAry){
				List<FoldPosition> posList = list.getFoldPositionList();

				for(FoldPosition pos : posList){
					Rectangle2D.Double box = new Rectangle2D.Double();
					box.x = pos.getAbsoluteBox()[0];
					box.y = pos.getAbsoluteBox()[1];
					box.width = pos.getAbsoluteBox()[2] - pos.getAbsoluteBox()[0];
					box.height = pos.getAbsoluteBox()[3] - pos.getAbsoluteBox()[1];

					if(allArea == null){
						allArea = box;
					}
					else{
						// Rectangle2D.add grows allArea to the union, so after the loop it is the
						// smallest rectangle holding every box. Example: {0,0,10,10} and
						// {5,-2,20,4} give {0,-2,20,10}.
						allArea.add(box);
					}
				}
			}
		}

		// Converts back from x, y, width, height to corner form {minX, minY, maxX, maxY}.
		return new double[] {allArea.x, allArea.y, allArea.x + allArea.width, allArea.y + allArea.height};

	}

	/**
	 * 用紙サイズ/基準点/基準点オフセット/グリッパ幅を元に、折Gate全体の基準位置からのずれを計算する。
	 * @return double[x,y] 基準位置からのずれ
	 */
	public double[] updateAreaBasePosition(){

		//用紙サイズ
		double[] paperSize = new double[] {mPaperSize[0], mPaperSize[1]};

		// With reverse stripping only half the sheet is laid out: the height is halved under
		// up-down reverse, else the width. Example: 800 x 600 without up-down reverse gives 400 x
		// 600; mPaperSize itself is unchanged.
		if(isReverseStripping()){
			if( mUpDownReverse ) paperSize[1] = paperSize[1] / 2;
			else paperSize[0] = paperSize[0] / 2;
		}

		//オフセット分移動
		switch(mLayoutBasePoint){
		// This step moves the stored boxes themselves before measuring: base point 0 subtracts the
		// base offset, and 2, 5 and 7 also subtract the gripper in y. Other base points leave the
		// boxes untouched.
		case 0:
			setPositionOffset(new double[] {-1 * mLayoutBaseOffset[0], -1 * mLayoutBaseOffset[1]});
			break;
		case 2:
		case 5:
		case 7:
			setPositionOffset(new double[] {-1 * mLayoutBaseOffset[0], -1 * (mLayoutBaseOffset[1] + mPaperGripper)});
			break;
		default:
			break;
		}

		//Gate配置結果を内包するエリアを所得 x(mm)y(mm)からの幅
		double[] foldPositionArea = getAllFoldPositionArea();
		double[] allFoldSize = new double[] {foldPositionArea[2] - foldPositionArea[0], foldPositionArea[3] - foldPositionArea[1]};

		//基準点に応じたエリア位置を計算
		double[] areaPosition = new double[2];
		// gripper is the larger of the gripper width and invalid area [1]; gripper_up is the
		// larger of invalid area [0] and, only under up-down reverse, the gripper width.
		double gripper = Math.max(mPaperGripper, mPaperInvalidArea[1]);
		double gripper_up = Math.max(mUpDownReverse ? mPaperGripper : 0, mPaperInvalidArea[0]);

		switch(mLayoutBasePoint){
		// Base point 0 centres the box: the spare paper is halved on each axis except the one
		// already halved for reverse stripping, then shifted by half the difference of opposing
		// margins. Example: paper 800 x 600, fold 600 x 400, no reverse, no invalid area, gripper
		// 10 gives (100, 100), then y = 100 - (0 - 10)/2 = 105.
		case 0:
			areaPosition[0] = (paperSize[0] - allFoldSize[0]);
			areaPosition[1] = (paperSize[1] - allFoldSize[1]);
			if( mUpDownReverse ) {
				areaPosition[0] /= 2;
				if(!isReverseStripping()) areaPosition[1] /= 2;
			}
			else {
				if(!isReverseStripping()) areaPosition[0] /= 2;
				areaPosition[1] /= 2;
			}
			areaPosition[0] = areaPosition[0] - (mPaperInvalidArea[3]-mPaperInvalidArea[2])/2;
			areaPosition[1] = areaPosition[1] - ((gripper_up - gripper)/2);
			break;
		// Base point 2 centres x like case 0 and puts y at the gripper line; with reverse
		// stripping but no up-down reverse the x spare is not halved.
		case 2:
			areaPosition[0] = (paperSize[0] - allFoldSize[0]);
			areaPosition[1] = Math.max(mPaperGripper, mPaperInvalidArea[1]);
			if( mUpDownReverse || !isReverseStripping() ) areaPosition[0] = areaPosition[0]/2;
			areaPosition[0] = areaPosition[0] - (mPaperInvalidArea[3]-mPaperInvalidArea[2])/2;
			break;
		// Base point 5 puts x at invalid area [2]; y uses the full mPaperSize height, not the
		// halved copy, minus the upper margin.
		case 5:
			areaPosition[0] = mPaperInvalidArea[2];
			areaPosition[1] = (mPaperSize[1] - allFoldSize[1]);
			if( mUpDownReverse ) areaPosition[1] = areaPosition[1] - Math.max(mPaperGripper, mPaperInvalidArea[0]);
			else areaPosition[1] = areaPosition[1] - mPaperInvalidArea[0];
			break;
		case 7:
			areaPosition[0] = mPaperInvalidArea[2];
			areaPosition[1] = Math.max(mPaperGripper, mPaperInvalidArea[1]);
			break;
		default:
			break;
		}

		// The result is how far the measured box minimum lies from the expected position, less the
		// base offset; for an unlisted base point the expected position is 0, 0.
		areaPosition[0] = foldPositionArea[0] - areaPosition[0] - mLayoutBaseOffset[0];
		areaPosition[1] = foldPositionArea[1] - areaPosition[1] - mLayoutBaseOffset[1];

		return areaPosition;
	}

	/**
	 * 反転抜き設定時のtrue/false返す
	 */
	public boolean isReverseStripping(){
		return (mReverseStrippingArea[0] != -1 || mReverseStrippingArea[1] != -1);
	}

	/**
	 * 上下反転抜き設定時のtrue/false返す
	 */
	public boolean getUpDownReverse(){
		return mUpDownReverse;
	}

	/**
	 * 折Gate全体を基準点に張り付き移動する。
	 * @param area 折Gate全体を囲む矩形の座標 x(mm)y(mm)
	 * @return double{xRatio, xRatio, yRatio, yRatio}
	 */
	public double[] stickAllFoldToBasePosition(double[] area){

		double basePosX = 0.0f;
		double basePosY = 0.0f;

		//移動量
		double[] areaPosition = new double[] {0, 0};
		double gripper = Math.max(mPaperGripper, mPaperInvalidArea[1]);
		double gripper_up = Math.max(mUpDownReverse ? mPaperGripper : 0, mPaperInvalidArea[0]);

		// Move amounts by base point: 7 uses area[0] and area[3], 5 uses area[0] and the negated
		// area[2], and 2 uses only area[3] in y. Base 0 and others start from zero, so only the
		// offset below moves them.
		if(mLayoutBasePoint == 7){
			areaPosition[0] = area[0] - mPaperInvalidArea[2];
			areaPosition[1] = area[3] - gripper;
		}
		else if(mLayoutBasePoint == 5){
			areaPosition[0] = area[0] - mPaperInvalidArea[2];
			areaPosition[1] = -(area[2]) + gripper_up;
		}
		else if(mLayoutBasePoint == 2){
			areaPosition[1] = area[3] - gripper;
		}

		//オフセット
		areaPosition[0] -= mLayoutBaseOffset[0];
		// The offset is subtracted from the move, then setPositionOffset adds the result to every
		// front box.
		areaPosition[1] -= mLayoutBaseOffset[1];

		setPositionOffset(areaPosition);

		// basePosX and basePosY give the base point's absolute position: the middle of the usable
		// width for 0 and 2, the middle of the usable height for 0, the gripper line for 2, and
		// the full paper height for 5. Base 7 and others keep 0, 0.
		switch(mLayoutBasePoint){
		case 0:
			basePosX = (mPaperSize[0] + mPaperInvalidArea[2] - mPaperInvalidArea[3])/2;
			basePosY = (mPaperSize[1] + gripper - gripper_up)/2;
			break;
		case 2:
			basePosX = (mPaperSize[0] + mPaperInvalidArea[2] - mPaperInvalidArea[3])/2;
			basePosY = gripper;
			break;
		case 5:
			basePosY = mPaperSize[1];
			break;
		default:
			break;
		}

		double[] allFoldPositionArea = getAllFoldPositionArea();
		//X方向比率設定
		if( EQImpPressLayoutCommon.equalDouble(basePosX,allFoldPositionArea[2]) || basePosX > allFoldPositionArea[2]) {
			mLayoutRatioX[0] = 1.0;
			mLayoutRatioX[1] = 0.0;
			mBasePosition[0] = 0.0;
		} else if (EQImpPressLayoutCommon.equalDouble(basePosX,allFoldPositionArea[0]) || basePosX < allFoldPositionArea[0]) {
			mLayoutRatioX[0] = 0.0;
			mLayoutRatioX[1] = 1.0;
			mBasePosition[0] = 0.0;
		} else {
			// This branch runs only when basePosX lies strictly inside the box, so the width
			// divided by here is positive.
			mLayoutRatioX[0] = (basePosX - allFoldPositionArea[0]) / (allFoldPositionArea[2] - allFoldPositionArea[0]);
			mLayoutRatioX[1] = 1.0 - mLayoutRatioX[0];
			mBasePosition[0] = basePosX;
		}
		//Y方向比率設定
		if( EQImpPressLayoutCommon.equalDouble(basePosY,allFoldPositionArea[3]) || basePosY > allFoldPositionArea[3]) {
			mLayoutRatioY[0] = 1.0;
			mLayoutRatioY[1] = 0.0;
			mBasePosition[1] = 0.0;
		} else if (EQImpPressLayoutCommon.equalDouble(basePosY,allFoldPositionArea[1]) || basePosY < allFoldPositionArea[1]) {
			mLayoutRatioY[0] = 0.0;
			mLayoutRatioY[1] = 1.0;
			mBasePosition[1] = 0.0;
		} else {
			mLayoutRatioY[0] = (basePosY - allFoldPositionArea[1]) / (allFoldPositionArea[3] - allFoldPositionArea[1]);
			mLayoutRatioY[1] = 1.0 - mLayoutRatioY[0];
			mBasePosition[1] = basePosY;
		}

		// Returns copies of the values in the order x[0], x[1], y[0], y[1].
		return new double[] {mLayoutRatioX[0],mLayoutRatioX[1],mLayoutRatioY[0],mLayoutRatioY[1]};
	}

	/**
	 * 用紙サイズ/基準点/基準点オフセット/用紙無効領域を変更した際Gate配置を補正する
	 * @param area 変更後折Gate全体を囲む矩形の座標 x(mm)y(mm)
	 */
	public void modifyPositioin(double[] area){

		//Gate配置結果を内包するエリアを所得 X(mm)Y(mm)からの幅
		double[] foldPositionArea = getAllFoldPositionArea();
		// Reads the ratios and base positions left by stickAllFoldToBasePosition, measured against
		// the current bounding box.
		double[] allFoldSize = new double[] {foldPositionArea[2] - foldPositionArea[0], foldPositionArea[3] - foldPositionArea[1]};

		//位置を修正[mm]
		double[] correctPosition = new double[] {0,0};

		switch(mLayoutBasePoint){
		case 0:
			// An axis is corrected only when neither ratio in its pair is 1; the point at that
			// ratio in the current box is moved back onto mBasePosition. Example: box x now
			// 100..700 with ratio 0.25 gives 250, and base 200 gives a correction of 50, moving
			// all boxes 50 left.
			if( mLayoutRatioX[0] != 1 && mLayoutRatioX[1] != 1 ) {
				correctPosition[0] = allFoldSize[0] * mLayoutRatioX[0] + foldPositionArea[0];
				correctPosition[0] = correctPosition[0] - mBasePosition[0];
			}
			if( mLayoutRatioY[0] != 1 && mLayoutRatioY[1] != 1 ) {
				correctPosition[1] = allFoldSize[1] * mLayoutRatioY[0] + foldPositionArea[1];
				correctPosition[1] = correctPosition[1] - mBasePosition[1];
			}
			break;
		// Base point 2 corrects only x; y keeps its position.
		case 2:
			if( mLayoutRatioX[0] != 1 && mLayoutRatioX[1] != 1 ) {
				correctPosition[0] = allFoldSize[0] * mLayoutRatioX[0] + foldPositionArea[0];
				correctPosition[0] = correctPosition[0] - mBasePosition[0];
			}
			break;
		default:
			break;
		}

		//補正
		for(FoldPositionList list : mFoldPositionListAry){
			List<FoldPosition> posList = list.getFoldPositionList();

			for(FoldPosition pos : posList){
				pos.getAbsoluteBox()[0] -= correctPosition[0];
				pos.getAbsoluteBox()[1] -= correctPosition[1];
				pos.getAbsoluteBox()[2] -= correctPosition[0];
				pos.getAbsoluteBox()[3] -= correctPosition[1];
			}
		}

		double gripper = Math.max(mPaperGripper, mPaperInvalidArea[1]);
		double gripper_up = Math.max(mUpDownReverse ? mPaperGripper : 0, mPaperInvalidArea[0]);

		// The final shift starts from the base offset itself and adds area-based terms per base
		// point; setPositionOffset then adds it to every front box.
		double[] offset = new double[] {mLayoutBaseOffset[0],mLayoutBaseOffset[1]};

		if(mLayoutBasePoint == 7){
			offset[0] += -area[0] + mPaperInvalidArea[2];
			offset[1] += -area[3] + gripper;
		}
		else if(mLayoutBasePoint == 5){
			offset[0] += -area[0] + mPaperInvalidArea[2];
			offset[1] += area[2];
		}
		else if(mLayoutBasePoint == 2){
			offset[1] += -area[3] + gripper;
		}

		setPositionOffset(offset);
	}

	/**
	 * 最終生成ACSオーダ設定
	 */
	public void setLastAcsOrder(){
		// Reads only element 0 of each strip mark list, plus element 0 of each front fold
		// position's list, and keeps the largest ord, never below 0; back-side lists are not read.
		int lastAcsOrder = 0;

		// 刷版線抜き用オーダ取得
		if(mPlateDSStripMarkList.getList().size() > 0){
			lastAcsOrder = Math.max(lastAcsOrder, mPlateDSStripMarkList.getList().get(0).getOrd());
		}

		// 本紙線抜き用オーダ取得
		if(mPaperDSStripMarkList.getList().size() > 0){
			lastAcsOrder = Math.max(lastAcsOrder, mPaperDSStripMarkList.getList().get(0).getOrd());
		}

		// 折レイアウト線抜き用オーダ取得
		if(mFoldLayoutDSStripMarkList.getList().size() > 0){
			lastAcsOrder = Math.max(lastAcsOrder, mFoldLayoutDSStripMarkList.getList().get(0).getOrd());
		}

		// 折位置ごとの線抜き用オーダ取得
		if(mFoldPositionListAry != null){
			for(FoldPositionList list : mFoldPositionListAry){
				if(list.getDSStripMarkList().getList().size() > 0){
					lastAcsOrder = Math.max(lastAcsOrder, list.getDSStripMarkList().getList().get(0).getOrd());
				}
			}
		}

		// generateAcsOrder continues numbering from this value.
		mLastAcsOrder = lastAcsOrder;
	}

	public void setLastAcsOrder(int inLastAcsOrder){
		mLastAcsOrder = inLastAcsOrder;
	}

	public int getLastAcsOrder(){
		return mLastAcsOrder;
	}

	/**
	 * Acsオーダ生成
	 */
	public int generateAcsOrder(){
		// Pre-increment: with 12 stored it returns 13 and stores 13, so successive calls give
		// distinct increasing orders.
		return ++mLastAcsOrder;
	}

	/**
	 * 編集した折レイアウト線抜きがあるか
	 */
	public boolean isEditFoldLayoutDSStripMark() {
		List<DS_StripMarkGroup> groupList = mFoldLayoutDSStripMarkList.getList();

		// Returns true at the first edited group; an empty list gives false.
		for(DS_StripMarkGroup group : groupList){
			if(group.isEditGroup()){
				return true;
			}
		}

		return false;
	}

	/**
	 * 折レイアウト線抜きの編集状態をクリア
	 */
	public void refreshFoldLayoutDSStripMark() {
		List<DS_StripMarkGroup> groupList = mFoldLayoutDSStripMarkList.getList();

		// Each group's use and transformation flags are set and its edit flag cleared.
		for(DS_StripMarkGroup group : groupList){
			group.setIsUseMark(true);
			group.setIsTransformation(true);
			group.setIsEditGroup(false);
		}
	}
}
