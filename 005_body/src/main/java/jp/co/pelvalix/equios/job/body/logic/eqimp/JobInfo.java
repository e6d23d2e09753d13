/*
 * Carries job-side values (section property, imposition type name, plate and paper sizes, creep,
 * thickness and process type) through plain getters and setters, and classifies the imposition
 * type by its string name. Until set, sizes and creep read as -1, thickness as 0 and references as
 * null. JobImpDiff passes an instance to PrinterToDeviceMediaInfo when it builds the device/media
 * view.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;

/**
 * Jobと定義ファイルStickyISの差分チェックに必要な共通情報
 */
public class JobInfo{
	/** 冊子情報 */
	private SectionProperty mSectionProperty = null;

	/** 割付方法*/
	private String mImpositionType = null;

	/** 版サイズ*/
	private double[] mPlateSize = null;

	/** 最大版サイズ*/
	private double[] mMaxPlateSize = null;

	/** 用紙高さ*/
	private double mPaperHeight = -1;

	/** 用紙幅*/
	private double mPaperWidth = -1;

	/** クリープ値*/
	private double mInitialCreep = -1;

	/** 最大用紙縦幅*/
	private double mMaxPaperHeight = -1;

	/** 用紙厚*/
	private double mThickness = 0;

	/** 工程種類*/
	private String mProcessType = null;

	//getter/setter
	public void setPlateSize(double[] plateSize) {
		// Setter and getter share the caller's array reference, so later changes to that array
		// show through here.
		mPlateSize = plateSize;
	}

	public double[] getPlateSize() {
		return mPlateSize;
	}

	public void setSectionProperty(SectionProperty sectionProperty) {
		mSectionProperty = sectionProperty;
	}

	public SectionProperty getSectionProperty() {
		return mSectionProperty;
	}

	public void setMaxPlateSize(double[] maxPlateSize) {
		mMaxPlateSize = maxPlateSize;
	}

	public double[] getMaxPlateSize() {
		return mMaxPlateSize;
	}

	public void setPaperHeight(double paperHeight) {
		mPaperHeight = paperHeight;
	}

	public double getPaperHeight() {
		return mPaperHeight;
	}

	public void setPaperWidth(double paperWidth) {
		mPaperWidth = paperWidth;
	}

	public double getPaperWidth() {
		return mPaperWidth;
	}

	public void setInitialCreep(double initialCreep) {
		mInitialCreep = initialCreep;
	}

	public double getInitialCreep() {
		return mInitialCreep;
	}

	public void setMaxPaperHeight(double maxPaperHeight) {
		mMaxPaperHeight = maxPaperHeight;
	}

	public double getMaxPaperHeight() {
		return mMaxPaperHeight;
	}

	public void setThickness(double thickness) {
		mThickness = thickness;
	}

	public double getThickness() {
		return mThickness;
	}

	public void setProcessType(String processType) {
		mProcessType = processType;
	}

	public String getProcessType(){
		return mProcessType;
	}

	public void setImpositionType(String impositionType) {
		mImpositionType = impositionType;
	}

	public String getImpositionType() {
		return this.mImpositionType;
	}


	/**
	 * Each of these three checks calls equals on the literal, so a null imposition type gives
	 * false instead of throwing.
	 */
	public boolean isNormalImp(){
		return "Normal".equals(getImpositionType());
	}

	public boolean isNoneImp(){
		return "None".equals(getImpositionType());
	}

	//カットアンドスタック用
	public boolean isCutAndStack(){
		// True only for the exact, case-sensitive name "CutAndStack".
		return "CutAndStack".equals(getImpositionType());
	}

}
