/*
 * Front end for imposition that hands page numbering, tumble settings and creep offsets to one
 * page-progress setter and one creep setter, both built in the constructor and reused. The
 * free-progress and remake flags set on this object are copied into the progress setter just
 * before each numbering or tumble call, so they must be set before those calls to take effect.
 * Every delegating method catches any exception, prints its stack trace and reports it only as -1
 * or false.
 */
package jp.co.pelvalix.equios.eqimp.make;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.BagDirection;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.BindingType;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.CreepAmount;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.CreepDirection;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.CreepMethod;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.CreepType;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.StichType;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;

/**
 * {@link SheetDetailData}を作成するためのクラス
 * @hide
 */
public class EQImpSheetDetailMaker {
	/**
	 * Reused across calls, so its flags would persist; they are overwritten from this object's
	 * flags on every numbering or tumble call.
	 */
	private EQImpSheetDetailProgressSetter progressSetter = null;
	private EQImpSheetDetailCreepSetter mSheetDetailCreepSetter = null;

	/**
	 * Kept here and not on the setter so a caller may change them at any time; only the next
	 * numbering or tumble call picks them up.
	 */
	private boolean mIsFreeProgressed	= false;
	private boolean mIsRemake			= false;
	public EQImpSheetDetailMaker(){
		progressSetter = new EQImpSheetDetailProgressSetter();
		mSheetDetailCreepSetter = new EQImpSheetDetailCreepSetter();
	}

	/**
	 * 面付け(必要ページをセットする)実行
	 * @param inAllPageCnt
	 * @param bindingType	綴じ方
	 * @param data
	 * @return 0:正常終了 負数:エラー
	 */
	public int execSheetDetailProgress(int inAllPageCnt, BindingType bindingType, SheetDetailData data){
		int ret = -1;
		try{
			progressSetter.setIsFreeProgressed(mIsFreeProgressed);
			progressSetter.setIsRemake(mIsRemake);
			// The setter's own result codes (0, or -2 to -6) pass through unchanged, so -1 here
			// means an exception was caught.
			ret = progressSetter.setSheetDetailProgress(inAllPageCnt, bindingType, data);
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}
		return ret;
	}

    /**
     * 製本設定情報を設定します。
     * @param sheetDetailData
     * @param isBookFlag			製本フラグ
     * @param isTumblingFlag		タンブルフラグ
     * @param isTumblingTwo
     * @param tumblingPageNumber	面付け番号
     * @param isRightTumbling
     * @param isAllTumbling
     * @param isHalfTumbling
     * @param isOneSideTumbling
     * @return true:正常終了 false:異常終了
     */
    public boolean setTumbleBookSetting(SheetDetailData sheetDetailData ,
    		boolean isBookFlag, boolean isTumblingFlag, boolean isTumblingTwo, int tumblingPageNumber,
			boolean isRightTumbling, boolean isAllTumbling,boolean isHalfTumbling, boolean isOneSideTumbling){
		boolean ret = false;
		try{
			progressSetter.setIsFreeProgressed(mIsFreeProgressed);
			progressSetter.setIsRemake(mIsRemake);
			// The setter returns true whenever its walk finishes, so false here comes from a
			// caught exception.
			ret = progressSetter.setTumbleBookSetting(sheetDetailData, isBookFlag, isTumblingFlag, isTumblingTwo, tumblingPageNumber, isRightTumbling, isAllTumbling, isHalfTumbling, isOneSideTumbling);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return ret;
	}

	/**
	 * クリープ値計算処理
	 * @param stitchType	 			ステイプルの位置指示
	 * @param bindingType 				綴じ方
	 * @param jogSide 					丁合い方向
	 * @param creepType 				クリープの基準
	 * @param creepAmount 				クリープ調整方法
	 * @param creepDirection 			クリープ方向
	 * @param creepMethod 				印刷済みデータの有無
	 * @param editorWidening 			丁合い機編集開きしろ
	 * @param creepBasePoint 			クリープ基準点（インサート指定時のみ有効）
	 * @param creepTotal 				クリープ合計値（インサート指定時のみ有効）
	 * @param paperThickness 			用紙厚
	 * @param allPageCnt 				全ページ面の数
	 * @param endPageNumber 			断裁後の本のページ数
	 * @param sourceList 				ジョブ中に対象とするシグネチャList
	 * @return true:正常終了 false:異常終了
	 */
	public boolean execSheetDetailCreepOffset(StichType stitchType, BindingType bindingType, BagDirection jogSide, CreepType creepType ,CreepAmount creepAmount, CreepDirection creepDirection , CreepMethod creepMethod,
			double editorWidening, double creepBasePoint, double creepTotal, double paperThickness, int allPageCnt, int endPageNumber, SortSignatureList sourceList){
		try{
			// Settings are stored first and the offsets computed second, on the same creep setter
			// instance.
			mSheetDetailCreepSetter.setCreepInfo(stitchType, bindingType, jogSide, creepType, creepAmount, creepDirection, creepMethod, editorWidening, creepBasePoint, creepTotal, paperThickness, endPageNumber);
			mSheetDetailCreepSetter.calcSheetDetailCreepOffset(allPageCnt, sourceList);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

    /**
     * クリープ値を計算します。<br>
     * @param basicData
     * @param sheetDetailData
     * @param sortSignatureList
     * @return true:正常終了 false:異常終了
     */
    public boolean execSheetDetailCreepOffset(BasicSettingData basicData, SheetDetailData sheetDetailData, SortSignatureList sortSignatureList){
    	boolean ret = true;
    	// The signature at index 1 of the sorted list supplies only the paper thickness and the
    	// initial total creep; the offsets themselves are computed over the signature list held by
    	// sheetDetailData. If there is no such signature the method returns false and no offsets
    	// are touched.
    	SignatureData signatureData = (SignatureData)sortSignatureList.getSignatureData(1);
    	if(signatureData == null){
    		return false;
    	}
    	// In the specified-value creep mode, widening, base point and total come straight from the
    	// basic settings. In any other mode the signature's initial total creep for the finished
    	// page count is passed as both widening and total, with base point 0.
    	if(basicData.getCreepAmount().equals(CreepAmount.SPECIFY_VALUE.getName()) == true){
    		ret = execSheetDetailCreepOffset(StichType.get(basicData.getStichType())
    				, BindingType.get(basicData.getBindingType())
    				, BagDirection.get(basicData.getJogSide())
    				, CreepType.get(basicData.getCreepType())
    				, CreepAmount.get(basicData.getCreepAmount())
    				, CreepDirection.get(basicData.getCreepDirection())
    				, CreepMethod.get(basicData.getCreepMethod())
    				, basicData.getClipAreaWidening()
    				, basicData.getCreepBasePoint()
    				, basicData.getCreepTotal()
    				, signatureData.getPrintSettingData().getPaperThickness()
    				, sheetDetailData.getAllPageCnt()
    				, basicData.getPageNum()
    				, sheetDetailData.getSignatureList());
    	}else{
    		ret = execSheetDetailCreepOffset(StichType.get(basicData.getStichType())
    				, BindingType.get(basicData.getBindingType())
    				, BagDirection.get(basicData.getJogSide())
    				, CreepType.get(basicData.getCreepType())
    				, CreepAmount.get(basicData.getCreepAmount())
    				, CreepDirection.get(basicData.getCreepDirection())
    				, CreepMethod.get(basicData.getCreepMethod())
    				, signatureData.getPrintSettingData().calcInitTotalCreep(basicData.getPageNum())
    				, 0
    				, signatureData.getPrintSettingData().calcInitTotalCreep(basicData.getPageNum())
    				, signatureData.getPrintSettingData().getPaperThickness()
    				, sheetDetailData.getAllPageCnt()
    				, basicData.getPageNum()
    				, sheetDetailData.getSignatureList());
    	}
    	return ret;
    }

    /**
     * クリープ値をクリアします。<br>
     * @param sortSignatureList　ジョブ中に対象とするシグネチャList
     * @return true：正常終了  false：異常終了
     */
    public boolean clearSheetDetailCreepOffset(SortSignatureList sortSignatureList)
    {
    	try{
    		// Failure is reported as false after printing the trace, the same way as the creep
    		// calculation.
    		mSheetDetailCreepSetter.clearSheetDetailCreepOffset(sortSignatureList);
    	}catch(Exception e){
    		e.printStackTrace();
    		return false;
    	}
    	return true;
    }

	/**
	 * {@link SheetDetailData} を作成する。
	 * @return 常に null
	 */
	public SheetDetailData makeSheetDetailData(){
		// Always returns null; no data is built here.
		return null;
	}

	/**
	 * Takes effect on the next numbering or tumble call, which copies it into the progress setter.
	 */
	public void setIsFreeProgressed(boolean isFreeProgressed){
		mIsFreeProgressed = isFreeProgressed;
	}

	/**
	 * Copied into the progress setter, which reads it only when numbering perfect-bound pages in
	 * free-progress mode.
	 */
	public void setIsRemake(boolean isRemake){
		mIsRemake = isRemake;
	}

}
