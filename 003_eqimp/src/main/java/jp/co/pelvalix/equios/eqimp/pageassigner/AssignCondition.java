/*
 * Holds the conditions for one page assignment: page range, base point, spread settings, scaling
 * mode and direction, and an ordered list of FileInfo entries, one per input file. The index-based
 * getters read the FileInfo at that position, so a file's index is its place in the list.
 * getScaling combines the target page size, the rotation-adjusted file size and the spread
 * permission in PageAssignUtil.getScalinigRatio. The copy constructor takes every setting except
 * the section name into a new list of the same FileInfo objects.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;

/***
 * ページ割付のときのコンディションを記録するクラス
 */
public class AssignCondition{

	/** 倍率調整方向が縦かどうか */
	protected boolean mIsVerticalScaling = true;

	/**
	 * The constructor puts 1 here when given null. The end page is left null when none is given.
	 */
	private Integer		mStartPageNo = null;		/* 印刷開始ページ番号 */
	private Integer		mEndPageNo = null;			/* 印刷終了ページ番号 */
	/**
	 * -1 marks this as unset. A file whose own base point is -1 falls back to this value in
	 * getBasePoint(int).
	 */
	private int			mBasePoint = -1;			/* 基準点の位置 -1:未設定 0:左上～ */
	private int			mSpreadPermission = -1;		/* 見開きページ可否 0:不可 1:可*/
	private int			mSpreadIncludingCover = -1;	/* 表紙の見開きページ含む／含まない 0:含まない 1:含む*/
	private int			mSpreadBaseEdge = -1;		/* 見開きページ時の基準点 0:左 1:上 2:右 3:下*/
	private double		mSpreadThreshold;			/* 見開きページ割付の閾値 */
	private ArrayList	mInputFileList;				/* 入力ファイルリスト */
	private String mSectionName = null;
	/**
	 * This starts as None. It is passed unchanged to the scaling ratio calculation and copied by
	 * the copy constructor.
	 */
	PageAssignUtil.SizeAdjustMode mScalingMode = PageAssignUtil.SizeAdjustMode.None;

	/** 手動面付けの有無 true:自動面付け false:手動面付け */
	public void setIsAutoAssign(boolean autoAssign){ return; }
	/**
	 * This is always true here. ManualAssignCondition overrides it to return false, so the runtime
	 * class decides between automatic and manual assignment.
	 */
	public boolean isAutoAssign(){ return true; }

	public AssignCondition(
			Integer startPageNo,
			Integer endPageNo,
			int basePoint,
			int spreadPermission,
			int spreadIncludingCover,
			int spreadBaseEdge,
			double spreadThreshold){

		if(startPageNo != null){
			mStartPageNo = startPageNo;
		}else{
			// For example, a null start page gives 1, while an explicit 5 is kept as 5.
			mStartPageNo = new Integer(1);
		}
		if(endPageNo != null)	mEndPageNo = endPageNo;
		mBasePoint = basePoint;
		mSpreadPermission = spreadPermission;
		mSpreadIncludingCover= spreadIncludingCover;
		mSpreadBaseEdge = spreadBaseEdge;
		mSpreadThreshold = spreadThreshold;
		// Each condition starts with an empty file list that is filled through addInputFile.
		mInputFileList = new ArrayList();
	}

	public AssignCondition(AssignCondition assignCond){
		this.mStartPageNo = assignCond.getStartPageNo();
		this.mEndPageNo = assignCond.getEndPageNo();
		this.mBasePoint = assignCond.getBasePoint();
		this.mSpreadPermission = assignCond.getSpreadPermission();
		this.mSpreadIncludingCover= assignCond.getSpreadIncludingCover();
		this.mSpreadBaseEdge = assignCond.getSpreadBaseEdge();
		this.mSpreadThreshold = assignCond.getSpreadThreshold();
		mInputFileList = new ArrayList();
		// The new list holds the same FileInfo objects, but adding or removing files on one
		// condition does not change the other. The section name is not copied and starts as null.
		this.mInputFileList.addAll(assignCond.mInputFileList);
		this.mScalingMode = assignCond.getManualScalingMode();
		this.mIsVerticalScaling = assignCond.isIsVerticalScaling();
	}

	public void addInputFile(int fileId, String fileName, double fileSizeX, double fileSizeY, int customRotate){
		mInputFileList.add(new FileInfo(fileId, fileName, fileSizeX, fileSizeY, customRotate));
	}

	public void addInputFile(int fileId, String fileName, double fileSizeX, double fileSizeY, int basePoint, DoubleXyPair essOffset, int customRotate){
		// A null essOffset leaves both offsets at 0.
		double offsetX = 0.;
		double offsetY = 0.;
		if(essOffset != null)
		{
			offsetX = essOffset.getX();
			offsetY = essOffset.getY();
		}
		// A basePoint of -1 here makes getBasePoint(int) use the condition-wide base point.
		mInputFileList.add(new FileInfo(fileId, fileName, fileSizeX, fileSizeY, basePoint,
											offsetX, offsetY, customRotate));
	}

	public void removeInputFile(int index){
		// Removing a file shifts every later file down by one index, so indexes held from before
		// the removal point at different files.
		mInputFileList.remove(index);
	}

	public int getFileCount(){
		return mInputFileList.size();
	}

	/**
	 * customRotateによる角度調整がされていないサイズ
	 */
	public double getFileSizeX(int index){
		return ((FileInfo)mInputFileList.get(index)).getFileSizeX();
	}

	/**
	 * customRotateによる角度調整がされていないサイズ
	 */
	public double getFileSizeY(int index){
		return ((FileInfo)mInputFileList.get(index)).getFileSizeY();
	}

	public int getCustomRotate(int index) {
		return ((FileInfo)mInputFileList.get(index)).getCustomRotate();
	}

	/***
	 * 面付けの倍率を計算する。
	 * @param index ファイルのindex
	 * @param pitch
	 * @param posSize その面のページサイズ
	 * @return 倍率（ファイルサイズのindex依存）
	 */
	public double[] getScaling(int index, int pitch, double[] posSize) {
		DoubleXyPair pageSize = DoubleXyPair.valueOf(posSize);
		DoubleXyPair contentPageSize = getRotateContentPage(index);
		// Spread assignment counts as allowed only when the permission equals 1, and the unset
		// value -1 counts as not allowed.
		boolean isSpreadAssign = (this.getSpreadPermission() == 1);
		return PageAssignUtil.getScalinigRatio(
				pageSize.toArray(), contentPageSize.toArray(), mIsVerticalScaling
		, isSpreadAssign, pitch, mScalingMode);
	}

	protected DoubleXyPair getRotateContentPage(int index) {
		int customRotate = getCustomRotate(index);
		double width = getFileSizeX(index);
		double height = getFileSizeY(index);
		DoubleXyPair contentPageSize = null;
		// Any rotation other than 0 or 180 swaps the sizes. For example, a 210 x 297 file at 90
		// becomes 297 x 210 for scaling.
		if(customRotate != 0 && customRotate != 180){
			// 90,270で縦横入れ替わった状態のサイズ
			contentPageSize = new DoubleXyPair(height, width);
		}else{
			contentPageSize = new DoubleXyPair(width, height);
		}
		return contentPageSize;
	}
	public String getFileName(int index){
		return ((FileInfo)mInputFileList.get(index)).getFileName();
	}

	public int getFileID(int index){
		return ((FileInfo)mInputFileList.get(index)).getFileID();
	}

	public void setStartPageNo(Integer startPageNo){
		mStartPageNo = startPageNo;
	}

	public void setEndPageNo(Integer endPageNo){
		mEndPageNo = endPageNo;
	}

	public Integer getStartPageNo(){
		return mStartPageNo;
	}

	public Integer getEndPageNo(){
		return mEndPageNo;
	}

	public int getBasePoint(){
		return mBasePoint;
	}

	public void setBasePoint(int basePoint){
		mBasePoint =basePoint;
	}

	public double getSpreadThreshold(){
		return mSpreadThreshold;
	}

	public int getSpreadBaseEdge(){
		return mSpreadBaseEdge;
	}

	public int getSpreadIncludingCover(){
		// When spreads are not allowed this returns 0 regardless of the stored value. For example,
		// permission 0 with including-cover 1 returns 0, and toString shows the same value.
		if(mSpreadPermission != 1){
			return 0;			/* 見開きが不可なら「含まない」を返す */
		}
		return mSpreadIncludingCover;
	}

	public int getSpreadPermission(){
		return mSpreadPermission;
	}

	/**
	 * 面付け指定時にファイル毎に変更できる基準点の位置 を返す。
	 * -1が指定されている場合はgetBasePoint()と同じ値を返す。
	 * @param fileIndex
	 * @return
	 */
	public int getBasePoint(int fileIndex){
		int ans = ((FileInfo)mInputFileList.get(fileIndex)).getBasePoint();
		// For example, a file base point of -1 with a condition base point of 3 returns 3, while a
		// file base point of 0 returns 0.
		if(ans < 0)
		{
			ans = mBasePoint;
		}
		return ans;
	}

	/**
	 * 面付け指定時にファイル毎に変更できる原点補正用のオフセット値(x)(mm)を返す。
	 */
	public double getOffsetX(int fileIndex){
		return ((FileInfo)mInputFileList.get(fileIndex)).getOffsetX();
	}

	/**
	 * 面付け指定時にファイル毎に変更できる原点補正用のオフセット値(y)(mm)を返す。
	 */
	public double getOffsetY(int fileIndex){
		return ((FileInfo)mInputFileList.get(fileIndex)).getOffsetY();
	}

	/**
	 * セクション名称の設定
	 * @param sectionName セクション名称
	 */
	public void setSectionName(String sectionName){
		mSectionName = sectionName;
	}

	/**
	 * セクション名称の取得
	 * @return
	 */
	public String getSectionName(){
		return this.mSectionName;
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();

		// The no-argument getBasePoint is used, so per-file base points do not appear. The text
		// ends with a trailing ", ".
		sb.append("BasePoint : " + getBasePoint());
		sb.append(", ");
		sb.append("StartPageNo : " + getStartPageNo());
		sb.append(", ");
		sb.append("EndPageNo : " + getEndPageNo());
		sb.append(", ");
		sb.append("FileCount : " + getFileCount());
		sb.append(", ");
		sb.append("SpreadBaseEdge : " + getSpreadBaseEdge());
		sb.append(", ");
		sb.append("SpreadPermission : " + getSpreadPermission());
		sb.append(", ");
		sb.append("SpreadIncludingCover : " + getSpreadIncludingCover());
		sb.append(", ");
		sb.append("SpreadThreshold : " + getSpreadThreshold());
		sb.append(", ");

		return sb.toString();
	}

	public void setManualScalingMode(PageAssignUtil.SizeAdjustMode scalingMode) {
		this.mScalingMode = scalingMode;
	}

	public PageAssignUtil.SizeAdjustMode getManualScalingMode() {
		return this.mScalingMode;
	}

	/**
	 * This is protected here, and ManualAssignCondition makes it callable from outside.
	 */
	protected void setScalingEdgeIsVertical(boolean verticalScaling) {
		mIsVerticalScaling = verticalScaling;
	}

	protected boolean isIsVerticalScaling() {
		return mIsVerticalScaling;
	}

}
