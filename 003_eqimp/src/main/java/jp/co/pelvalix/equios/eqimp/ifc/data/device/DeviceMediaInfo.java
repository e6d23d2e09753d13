/*
 * Holds one set of media and device settings as a mutable bean: setters store sizes, limits,
 * capability flags and enums, and matching getters return them through IDeviceMediaInfo. Most
 * setters store their argument as given; only setPaperHeight, setPaperWidth, setPlateHeight and
 * setPlateWidth drop negative values. The page-size and invalid-area setters copy into an array
 * that the object keeps and reuses, and the getters for those two arrays return that held array
 * itself. copy gives a duplicate with its own arrays. equals(IDeviceMediaInfo) compares the
 * printing method, media unit, printer model, plate and paper sizes and limits, thickness,
 * mixed-size flag, most capability flags and the gripper widths, returning false at the first
 * difference; it does not compare, for example, imposition type, page progress, print origin, page
 * size, invalid area, binding, page count or creep.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.device;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;

/**
 * メディア情報 (デフォルト実装です)
 * @depend - - - IDeviceMediaInfo
 * @depend - use - ImpConst$Type
 * @depend - use - PressConst$PrintingMethod
 * @depend - use - IDeviceMediaInfo$MediaUnit
 */

public class DeviceMediaInfo implements IDeviceMediaInfo,  Serializable, Cloneable {

	

	/**
	 * Fixed serial version so serialized instances stay readable across compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -3047017320806586825L;
	
	/**
	 * 面付けタイプ
	 */
	private ImpConst.Type mImpositionType = null;
	
	/**
	 * 面付けのページ進行方向
	 */
	private ImpConst.PageProgress mPageProgress = ImpConst.PageProgress.NORMAL;
	
	/** 表裏による印刷可否 */
	private boolean mCanPerfecting = true;
	/** 片面のみによる印刷可否 */
	private boolean mCanSimplex = true;
	/** ワークアンドバック印刷の可否 */
	private boolean mCanWorkAndBack = true;
	
	
	/**
	 * 対象の印刷方式
	 */
	private PressConst.PrintingMethod mPrintingMethod = null;
	
	/**
	 * メディアユニット
	 */
	private MediaUnit mMediaUnit = null;
	
	//版サイズ
	private double mPlateHeight = 0;
	/**
	 * Stays zero or positive, because setPlateWidth ignores negative input; an unset plate width
	 * reads back as 0.
	 */
	private double mPlateWidth = 0;
	
	//用紙サイズ
	private double mPaperHeight = 0;
	/**
	 * Like the height, it is only replaced by non-negative values from setPaperWidth and is 0
	 * until set.
	 */
	private double mPaperWidth = 0;
	
	/** プリンタモデル */
	private String mPrinterModel = null;
	
	/** 穴開け有無 */
	private boolean mIsPunchedHole = false;
	
	/** 厚さ */
	private double mThickness = 0;
	
	/** ミシン目有無 */
	private boolean mPerforated = false;
	
	/** 最大版長 */
	private double mPlateHeightMax = 0;

	/** 最小版長 */
	private double mPlateHeightMin = 0;

	/** 最大版幅 */
	private double mPlateWidthMax = 0;

	/** 最小版幅 */
	private double mPlateWidthMin = 0;

	/** 版使い幅 */
	private double mPlateGripperWidth = -1;

	/** 最大用紙長 */
	private double mPaperHeightMax = 0;

	/** 最小用紙長 */
	private double mPaperHeightMin = 0;

	/** 最大用紙幅 */
	private double mPaperWidthMax = 0;

	/** 最小用紙幅 */
	private double mPaperWidthMin = 0;

	/** 最大印刷幅 */
	private double mMaxPrintWidth = 0;
	
	/**
	 * ページサイズ
	 */
	private double[] mPageSize = null;
	
	/**
	 * 異なるサイズのページ混在可否
	 */
	private Boolean mIsMixPageSize = null;
	
	
	/**　印刷有効領域の開始位置 */	
	private PrintOrigin mPrintOrigin = PrintOrigin.LEFT;
	
	/** 用紙の不可領域 */
	private double[] mPaperInvalidArea = null;
	
	/** 初期クリープ量 */
	private double mInitialCreep = -1;
	
	
	
	/** 木目方向 */
	private GrainDirection mGrainDirection = null;
	
	/** 用紙使い幅 */
	private double mPaperGripperWidth = -1;
	
	/**
	 * 綴じタイプ
	 */
	private ImpConst.BindingType mBindingType;
	
	/**
	 * 綴じ辺
	 */
	private ImpConst.StichType mBindingSide;
	
	/**
	 * 総ページ数
	 */
	private int mPageNum = 0;
	
	
	/**　TonerPOD判断用 */
	private boolean mIsTonerPOD = false;
	
	/** Flexibile版 可否 */
	private boolean mIsFlexible;
	
	/** Flexibile版 固定可否 */
	private boolean mIsFixedFlexible;
	
	/** InkjetPOD可否 */
	private boolean mIsInkjetPOD = false;
	
	/** Dotタイプに変換すべきか否か */
	private boolean mIsDotTiffProcess = false;
	
	/** CTP対応 */
	private boolean mIsSupportedCTP = false;
	
	/** POD対応 */
	private boolean mIsSupportedPOD = false;
	
	
	/**　無装置対応  */
	private boolean mIsSupportedNoDevice = false;
	
	/** 可変ファイル */
	private boolean mIsVariable = false;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public DeviceMediaInfo copy(){

		DeviceMediaInfo obj = null;

		try {
			// Object.clone makes a shallow copy, so the mPageSize and mPaperInvalidArea arrays
			// are cloned below. The setters for those arrays write into an existing array in
			// place, and separate arrays keep a set on one object from changing the other. Enum,
			// String and primitive fields are immutable or copied by value.
			obj = (DeviceMediaInfo) this.clone();
			if (mPageSize != null) obj.mPageSize = mPageSize.clone();
			if (mPaperInvalidArea != null) obj.mPaperInvalidArea = mPaperInvalidArea.clone();
		} catch (CloneNotSupportedException ignore) {
		}

		// Null only when clone throws CloneNotSupportedException, which Object.clone does not do
		// here because the class implements Cloneable.
		return obj;

	}
	
	/**
	 * <DL>
	 * 	<DT><B>概要説明: </B>
	 * 	<DD>面付けタイプを取得します
	 * </DL>
	 * @return 面付けタイプ
	 * @see jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.Type
	 */
	public ImpConst.Type getImpositionType() {
		// Null until setImpositionType is called; copy carries it over, but equals does not
		// compare it.
		return mImpositionType;
	}	
	
	@Override
	public ImpConst.PageProgress getPageProgress() {
		// Defaults to NORMAL rather than null when never set.
		return mPageProgress;
	}

	/**
	 * <DL>
	 * 	<DT><B>概要説明: </B>
	 * 	<DD>表裏による印刷可否を取得します
	 * </DL>
	 * @return 表裏による印刷可否
	 */
	public boolean canPerfecting() {
		// Defaults to true, as do canSimplex and canWorkAndBack, so a new object allows every
		// printing mode until a setter turns one off.
		return mCanPerfecting;
	}	
	
	/**
	 * <DL>
	 * 	<DT><B>概要説明: </B>
	 * 	<DD>片面のみによる印刷可否を取得します
	 * </DL>
	 * @return 片面のみによる印刷可否
	 */
	public boolean canSimplex() {
		return mCanSimplex;
	}

	/**
	 * <DL>
	 * 	<DT><B>概要説明: </B>
	 * 	<DD>ワークアンドバック印刷の可否を取得します
	 * </DL>
	 * @return ワークアンドバック印刷の可否
	 */
	public boolean canWorkAndBack() {
		return mCanWorkAndBack;
	}	
	
	
	/**
	 * <DL>
	 * 	<DT><B>概要説明: </B>
	 * 	<DD>印刷方式を取得します
	 * </DL>
	 * @return 印刷方式
	 * @see jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PrintingMethod
	 */
	public PressConst.PrintingMethod getPrintingMethod() {
		return mPrintingMethod;
	}

	/**
	 * <DL>
	 * 	<DT><B>概要説明: </B>
	 * 	<DD>メディアユニットタイプを取得します
	 * </DL>
	 * @return メディアユニットタイプ
	 * @see jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo.MediaUnit
	 */
	public MediaUnit getMediaUnit() {
		// Null until set; equals treats two nulls as matching.
		return mMediaUnit;
	}

	/**
	 * 用紙高さを取得します
	 * @return 用紙高さ
	 */
	@Override
	public double getPaperHeight() {
		return mPaperHeight;
	}	
	
	/**
	 * 用紙幅を取得します
	 * @return 用紙幅
	 */
	@Override
	public double getPaperWidth() {
		return mPaperWidth;
	}	
	
	@Override
	public String getPrinterModel() {
		return mPrinterModel;
	}

	@Override
	public boolean isPunchedHole() {
		return mIsPunchedHole;
	}

	/**
	 * <DL>
	 * 	<DT><B>概要説明: </B>
	 * 	<DD>厚さを取得します
	 * </DL>
	 * @return 厚さ
	 */
	@Override
	public double getThickness() {
		return mThickness;
	}		

	/**
	 * ミシン目有無を取得します
	 * @return ミシン目有無
	 */
	@Override
	public boolean isPerforated() {
		return mPerforated;
	}

	/**
	 * 最大版高さを取得します
	 * @return 最大版高さ
	 */
	public double getPlateHeightMax() {
		return mPlateHeightMax;
	}

	/**
	 * 最小版高さを取得します
	 * @return 最小版高さ
	 */
	public double getPlateHeightMin() {
		return mPlateHeightMin;
	}

	/**
	 * 最大版幅を取得します
	 * @return 最大版幅
	 */
	public double getPlateWidthMax() {
		return mPlateWidthMax;
	}

	/**
	 * 最小版幅を取得します
	 * @return 最小版幅
	 */
	public double getPlateWidthMin() {
		return mPlateWidthMin;
	}

	/**
	 * 版の余白を取得します
	 * @return 余白
	 */
	public double getPlateGripperWidth() {
		// Returns -1 until setPlateGripperWidth stores another value; that setter accepts any
		// number, including negatives.
		return mPlateGripperWidth;
	}

	/**
	 * 最大用紙高さを取得します
	 * @return 最大用紙高さ
	 */
	@Override
	public double getPaperHeightMax() {
		return mPaperHeightMax;
	}
	
	/**
	 * 最小用紙高さを取得します
	 * @return 最小用紙高さ
	 */
	@Override
	public double getPaperHeightMin() {
		return mPaperHeightMin;
	}	
	
	/**
	 * 最大用紙幅を取得します
	 * @return 最大用紙幅
	 */
	@Override
	public double getPaperWidthMax() {
		return mPaperWidthMax;
	}

	/**
	 * 最小用紙幅を取得します
	 * @return 最小用紙幅
	 */
	@Override
	public double getPaperWidthMin() {
		return mPaperWidthMin;
	}	
	
	@Override
	public double getMaxPrintWidth() {
		return mMaxPrintWidth;
	}

	public PrintOrigin getPrintOrigin() {
		// LEFT when never set.
		return mPrintOrigin;
	}
	
	
	@Override
	public boolean isFlexible() {
		return mIsFlexible;
	}

	@Override
	public boolean isFixedFlexible() {
		return mIsFixedFlexible;
	}
	
	@Override
	public boolean isInkjetPOD() {
		return mIsInkjetPOD;
	}

	public void setImpositionType(ImpConst.Type mImpositionType) {
		this.mImpositionType = mImpositionType;
	}

	public void setPageProgress(ImpConst.PageProgress mPageProgress) {
		this.mPageProgress = mPageProgress;
	}
	public void setCanPerfecting(boolean mCanPerfecting) {
		this.mCanPerfecting = mCanPerfecting;
	}

	public void setCanSimplex(boolean mCanSimplex) {
		this.mCanSimplex = mCanSimplex;
	}

	public void setCanWorkAndBack(boolean mCanWorkAndBack) {
		this.mCanWorkAndBack = mCanWorkAndBack;
	}

	public void setPrintingMethod(PressConst.PrintingMethod mPrintingMethod) {
		this.mPrintingMethod = mPrintingMethod;
	}

	public void setMediaUnit(MediaUnit mMediaUnit) {
		this.mMediaUnit = mMediaUnit;
	}
	
	/**
	 * Negative heights are ignored and the previous value is kept: setPaperHeight(210) followed by
	 * setPaperHeight(-1) still reads 210. Zero is accepted.
	 */
	public void setPaperHeight(double mPaperHeight) {
		if(mPaperHeight >= 0){
			this.mPaperHeight = mPaperHeight;
		}
	}

	/**
	 * Same non-negative rule as setPaperHeight.
	 */
	public void setPaperWidth(double mPaperWidth) {
		if(mPaperWidth >= 0){
			this.mPaperWidth = mPaperWidth;
		}
	}

	public void setPrinterModel(String mPrinterModel) {
		this.mPrinterModel = mPrinterModel;
	}

	public void setIsPunchedHole(boolean mIsPunchedHole) {
		this.mIsPunchedHole = mIsPunchedHole;
	}

	public void setThickness(double mThickness) {
		// Unlike the size setters, this stores negative values as given.
		this.mThickness = mThickness;
	}

	public void setPerforated(boolean mPerforated) {
		this.mPerforated = mPerforated;
	}

	public void setPlateHeightMax(double mPlateHeightMax) {
		this.mPlateHeightMax = mPlateHeightMax;
	}

	public void setPlateHeightMin(double mPlateHeightMin) {
		this.mPlateHeightMin = mPlateHeightMin;
	}

	public void setPlateWidthMax(double mPlateWidthMax) {
		this.mPlateWidthMax = mPlateWidthMax;
	}

	public void setPlateWidthMin(double mPlateWidthMin) {
		this.mPlateWidthMin = mPlateWidthMin;
	}

	public void setPlateGripperWidth(double mPlateGripperWidth) {
		this.mPlateGripperWidth = mPlateGripperWidth;
	}

	public void setPaperHeightMax(double mPaperHeightMax) {
		this.mPaperHeightMax = mPaperHeightMax;
	}

	public void setPaperHeightMin(double mPaperHeightMin) {
		this.mPaperHeightMin = mPaperHeightMin;
	}

	public void setPaperWidthMax(double mPaperWidthMax) {
		this.mPaperWidthMax = mPaperWidthMax;
	}

	public void setPaperWidthMin(double mPaperWidthMin) {
		this.mPaperWidthMin = mPaperWidthMin;
	}

	public void setMaxPrintWidth(double mMaxPrintWidth) {
		this.mMaxPrintWidth = mMaxPrintWidth;
	}

	public void setPrintOrigin(PrintOrigin mPrintOrigin) {
		this.mPrintOrigin = mPrintOrigin;
	}
	
	/**
	 * 版幅を設定します (負の値は無視されます)
	 * @param plateWidth 版幅
	 */
	public void setPlateWidth(double plateWidth){
		if(plateWidth >= 0){
			mPlateWidth = plateWidth;
		}		
	}	
	
	/**
	 * 版高さを設定します (負の値は無視されます)
	 * @param plateHeight 版高さ
	 */
	public void setPlateHeight(double plateHeight){
		if(plateHeight >= 0){
			mPlateHeight = plateHeight;
		}
	}	
	
	/**
	 * Declared with this name in IDeviceMediaInfo, and equals calls it on the other object too, so
	 * the name must match in both files.
	 */
	public double getPlateWidht() {
		return mPlateWidth;
	}	

	public double getPlateHeight() {
		return mPlateHeight;
	}

	
	/**
	 * A null argument drops the held array, so getPaperInvalidArea returns null afterwards.
	 */
	public void setPaperInvalidArea(double[] newArea) {
		if( newArea == null ) {
			mPaperInvalidArea = null;
			return;
		}
		// The array is allocated only on the first non-null call and then reused, so references
		// already obtained from getPaperInvalidArea see later values.
		if( mPaperInvalidArea == null ) {
			mPaperInvalidArea = new double[4];
		}

		// Copies newArea.length entries into a four-slot array. More than four entries throws
		// ArrayIndexOutOfBoundsException, and fewer leave the later slots with their old values:
		// {1,2} after {5,6,7,8} gives {1,2,7,8}.
		for(int i = 0; i < newArea.length; i++ ) {
			mPaperInvalidArea[i] = newArea[i];
		}
	}
	public double[] getPaperInvalidArea() {
		// Returns the held array, not a copy, so writing into it changes this object.
		return mPaperInvalidArea;
	}
	public void setInitialCreep(double mInitialCreep) {
		this.mInitialCreep = mInitialCreep;
	}

	public double getInitialCreep() {
		// -1 until set.
		return mInitialCreep;
	}

	public void setGrainDirection(GrainDirection mGrainDirection) {
		this.mGrainDirection = mGrainDirection;
	}

	public GrainDirection getGrainDirection() {
		// Null until set; copy keeps it and equals ignores it.
		return mGrainDirection;
	}
	
	public void setPaperGripperWidth(double mPaperGripperWidth) {
		this.mPaperGripperWidth = mPaperGripperWidth;
	}
	public double getPaperGripperWidth() {
		// -1 until setPaperGripperWidth stores another value; equals compares it as a raw double.
		return this.mPaperGripperWidth;
	}
	
	@Override
	public void setPageSize(double[] newSize) {
		// Null clears the size. Otherwise the two-slot array is created once and then overwritten
		// in place, the same scheme as setPaperInvalidArea.
		if( newSize == null ) {
			mPageSize = null;
			return;
		}
		if( mPageSize == null ) {
			mPageSize = new double[2];
		}

		// Input longer than two throws ArrayIndexOutOfBoundsException. A one-element input changes
		// only the first slot: {300} after {100,200} gives {300,200}.
		for(int i = 0; i < newSize.length; i++ ) {
			mPageSize[i] = newSize[i];
		}	
	}
	
	@Override
	public double[] getPageSize() {
		// Returns the shared array, as getPaperInvalidArea does.
		return mPageSize;
	}
	
	public void setIsMixedPageSize(boolean isMixPageSize){
		// Autoboxing turns the flag into Boolean.TRUE or Boolean.FALSE, so the field moves from
		// null (never set) to one of those two shared instances.
		mIsMixPageSize = isMixPageSize;
	}
	
	@Override
	public Boolean isMixedPageSize(){
		// Returns null when setIsMixedPageSize was never called, so a caller unboxing the result
		// to boolean must check for null first.
		return mIsMixPageSize;
	}

	@Override
	public void setBindingType(ImpConst.BindingType bindingType) {
		this.mBindingType = bindingType;
	}

	@Override
	public ImpConst.BindingType getBindingType() {
		return mBindingType;
	}

	@Override
	public void setBindingSide(ImpConst.StichType bindingSide) {
		this.mBindingSide = bindingSide;
		
	}

	@Override
	public ImpConst.StichType getBindingSide() {
		return mBindingSide;
	}
	
	public void setPageNum(int pageNum) {
		// Stored as given with no range check; 0 until set.
		this.mPageNum = pageNum;
	}

	@Override
	public int getPageNum() {
		return mPageNum;
	}


	/**
	 * The only setter for mIsTonerPOD; the next two getters both read that flag.
	 */
	public void setIsTonnerPOD(boolean isTonerPOD) {
		mIsTonerPOD = isTonerPOD;
	}
	
	/**
	 * Returns the same flag as the method below.
	 */
	@Override
	public boolean isCanonPOD() {
		return mIsTonerPOD;
	}
	
	@Override
	public boolean isTonnerPOD() {
		return mIsTonerPOD;
	}

	public void setIsFlexible(boolean isFlexible) {
		mIsFlexible = isFlexible;
	}
	public void setIsFixedFlexible(boolean isFixedFlexible) {
		mIsFixedFlexible = isFixedFlexible;
	}
	public void setIsInkjetPOD(boolean isInkjetPOD) {
		mIsInkjetPOD = isInkjetPOD;
	}

	@Override
	public boolean isDotTiffProcess() {
		return this.mIsDotTiffProcess;
	}
	
	public void setIsDotTiffProcess(boolean isDotTiff) {
		this.mIsDotTiffProcess = isDotTiff;
	}
	
	@Override
	public boolean isSupportedCTP() {
		return mIsSupportedCTP;
	}
	public void setIsSupportedCTP(boolean isSupport) {
		mIsSupportedCTP = isSupport;
	}

	@Override
	public boolean isSupportedPOD() {
		return mIsSupportedPOD;
	}
	public void setIsSupportedPOD(boolean isSupport) {
		mIsSupportedPOD = isSupport;
	}
	
	@Override
	public boolean isSupportedNoDevice() {
		return mIsSupportedNoDevice;
	}
	
	public void setIsSupportedNoDevice(boolean isSupport) {
		mIsSupportedNoDevice = isSupport;
	}
	

	public void setIsVariable(boolean isVariable) {
		mIsVariable = isVariable;		
	}

	@Override
	public boolean isVariable() {
		return mIsVariable;
	}

	/**
	 * Overloads equals with an IDeviceMediaInfo parameter rather than overriding Object.equals, so
	 * it is chosen only when the argument's static type is IDeviceMediaInfo or a subtype.
	 */
	@Override
	public boolean equals(IDeviceMediaInfo obj){

		// A null argument is never equal.
		if(obj == null) return false;

		// Reference fields are compared null-safely: when this side holds a value, its equals
		// decides; when it is null, the other side must be null too. For example, a null printer
		// model here against "X" there returns false.
		if (getPrintingMethod() != null) {
			if (!getPrintingMethod().equals(obj.getPrintingMethod())){
				return false;
			}
		} else {
			if (getPrintingMethod() != obj.getPrintingMethod()) {
				return false;
			}
		}

		if (getMediaUnit() != null) {
			if (!getMediaUnit().equals(obj.getMediaUnit())){
				return false;
			}
		} else {
			if (getMediaUnit() != obj.getMediaUnit()) {
				return false;
			}
		}

		if (getPrinterModel() != null) {
			if (!getPrinterModel().equals(obj.getPrinterModel())){
				return false;
			}
		} else {
			if (getPrinterModel() != obj.getPrinterModel()) {
				return false;
			}
		}

		// Doubles are compared with != and no tolerance, so any NaN makes the objects unequal, and
		// 0.0 matches -0.0.
		if (getPlateWidthMin() != obj.getPlateWidthMin()) {
			return false; // Minの比較
		}
		if (getPlateWidthMax() != obj.getPlateWidthMax()) {
			return false; // Maxの比較
		}
		if (getPlateHeightMin() != obj.getPlateHeightMin()) {
			return false; // Minの比較
		}
		if (getPlateHeightMax() != obj.getPlateHeightMax()) {
			return false; // Maxの比較
		}

		if (getPlateWidht() != obj.getPlateWidht()) {
			return false; // 版幅の差分
		}
		
		if (getPlateHeight() != obj.getPlateHeight()) {
			return false; // 版長さの差分
		}

		// Compared by reference. With values from setIsMixedPageSize this matches when both are
		// null or both hold the same flag, because autoboxed booleans share the Boolean.TRUE and
		// Boolean.FALSE instances.
		if(isMixedPageSize() != obj.isMixedPageSize()){
			return false;
		}
		
		if (getPaperWidth() != obj.getPaperWidth()) {
			return false; // 用紙幅の差分
		}
		
		if (getPaperHeight() != obj.getPaperHeight()) {
			return false; // 用紙長さの差分
		}
		
		if (getPaperWidthMin() != obj.getPaperWidthMin()) {
			return false; // 用紙幅の比較
		}
		if (getPaperWidthMax() != obj.getPaperWidthMax()) {
			return false; // 用紙幅の比較
		}
		if (getPaperHeightMin() != obj.getPaperHeightMin()) {
			return false; // 用紙長さの比較
		}
		if (getPaperHeightMax() != obj.getPaperHeightMax()) {
			return false; // 用紙長さの比較
		}

		if (getThickness() != obj.getThickness()) {
			return false; // 用紙厚の比較
		}

		if (isPunchedHole() != obj.isPunchedHole()) {
			return false; // 穴の有無の比較
		}

		if (isPerforated() != obj.isPerforated()) {
			return false; // ミシン目有無の比較
		}

		if (canSimplex() != obj.canSimplex()) {
			return false; // 片面のみによる印刷可否の比較
		}
		if (canWorkAndBack() != obj.canWorkAndBack()) {
			return false; // ワークアンドバック印刷可否の比較
		}
		if (canPerfecting() != obj.canPerfecting()) {
			return false; // 表裏による印刷可否の比較
		}

		if (isFlexible() != obj.isFlexible()) {
			return false; // Flexibile版可否の比較
		}
		if (isFixedFlexible() != obj.isFixedFlexible()) {
			return false; // Flexibile版固定可否の比較
		}

		if (isInkjetPOD() != obj.isInkjetPOD()) {
			return false; // InkjetPOD可否の比較
		}

		if (isSupportedCTP() != obj.isSupportedCTP()) {
			return false; // CTP対応の比較
		}
		
		if (isSupportedPOD() != obj.isSupportedPOD()) {
			return false; // POD対応の比較
		}
		
		if (isSupportedNoDevice() != obj.isSupportedNoDevice()) {
			return false; // 無装置対応の比較
		}
		
		// Gripper widths default to -1 on both sides, so two objects that never set them match
		// here.
		if (getPlateGripperWidth() != obj.getPlateGripperWidth()) {
			return false; // 版使い幅の比較
		}

		if (getPaperGripperWidth() != obj.getPaperGripperWidth()) {
			return false; // 用紙使い幅の比較
		}

		// Reached only when every compared field matches; fields outside this list, such as page
		// size, binding or page count, may still differ.
		return true;
	}
}
