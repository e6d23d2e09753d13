/*
 * Holds one page's position in the assignment order and its assignment status. Both start at -1
 * until set. The CONTENTS_ constants name three content states: none, present and blank.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

/**
 * 自動面付けの結果を受けるクラス
 */
public class AssignOrderInfo{

	/***
	 * 面付け可否フラグ
	 */
	public static final int CONTENTS_NONE = 0;		/* 原稿なし */
	public static final int CONTENTS_EXIST = 1;		/* 原稿あり */
	public static final int CONTENTS_BLANK = 2;		/* 白ページ */

	private int mPageOrderNumber = -1;			/* ページ順番番号 */
	private int mAssignStatus = -1;				/* 面付け状態(見開き情報、面付け可否) */

	public void setPageOrderNumber(int pageOrderNumber){
		mPageOrderNumber = pageOrderNumber;
	}

	public int getPageOrderNumber(){
		return mPageOrderNumber;
	}

	public int getAssignStatus(){
		return mAssignStatus;
	}

	public void setAssignStatus(int status){
		mAssignStatus = status;
	}
}
