/*
 * Carries the inputs of a work time calculation: a list of ProcessTimeDetailParam entries,
 * separate lists of start and end times, and a section count. Setters keep the list references
 * they are given, so later changes made by the caller through those lists show through the
 * getters; the count defaults to 0 and the lists to null.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.util.List;

/**
 * 作業時間算出に使用するパラメータクラス
 */
public class ProcessTimsParam {

	/** 作業時間 */
	private List<ProcessTimeDetailParam> mProcessTimeList;
	/** 開始時間リスト */
	private List<Long> mSTimeList;
	/** 終了時間リスト */
	private List<Long> mETimeList;
	/** セクションの数 */
	private int mSectionNum;
	
	/** 終了時間リストを返す */
	public List<Long> getETimeList() {
		return mETimeList;
	}
	
	/** 終了時間リストを設定する */
	public void setETimeList(List<Long> timeList) {
		mETimeList = timeList;
	}
	
	/** 作業時間を返す */
	public List<ProcessTimeDetailParam> getProcessTimeList() {
		return mProcessTimeList;
	}
	
	/** 作業時間を設定する */
	public void setProcessTimeList(List<ProcessTimeDetailParam> timeList) {
		mProcessTimeList = timeList;
	}
	
	/** セクションの数を返す */
	public int getSectionNum() {
		return mSectionNum;
	}
	
	/** セクションの数を設定する */
	public void setSectionNum(int sectionNum) {
		mSectionNum = sectionNum;
	}
	
	/** 開始時間リストを返す */
	public List<Long> getSTimeList() {
		return mSTimeList;
	}
	
	/** 開始時間リストを設定する */
	public void setSTimeList(List<Long> timeList) {
		mSTimeList = timeList;
	}
}
