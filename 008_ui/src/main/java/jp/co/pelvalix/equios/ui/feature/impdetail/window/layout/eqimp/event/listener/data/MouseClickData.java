/*
 * Page event data for a mouse click. It stores the MouseEvent and a clicked page number, and works
 * out single or multiple clicks from the event's click count.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data;

import java.awt.event.MouseEvent;

public class MouseClickData extends PageEventData {
	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/
	/** MouseEvent  */
	private MouseEvent mMouseEvent;

	/** クリックしたページ番号  */
	private int mClickedPageNo = -1;

	/*****************************************************************************************************
	 *  コンストラクタ群
	 ****************************************************************************************************/

	/**
	 * コンストラクタ。
	 */
	public MouseClickData(){

	}

	/**
	 * コンストラクタ。
	 * @param mouseEvent マウスイベント
	 */
	public MouseClickData(MouseEvent mouseEvent){
		// Without this call, as with the no-argument constructor, the event stays null until
		// setMouseEvent is called.
		this.setMouseEvent(mouseEvent);
	}
	/*****************************************************************************************************
	 *  アクセサ郡
	 ****************************************************************************************************/
	/**
	 * @return mClickedPageNo
	 */
	public int getMClickedPageNo() {
		// Returns -1 until setMClickedPageNo is called, because the field starts at -1.
		return mClickedPageNo;
	}

	/**
	 * @param clickedPageNo セットする mClickedPageNo
	 */
	public void setMClickedPageNo(int clickedPageNo) {
		this.mClickedPageNo = clickedPageNo;
	}

	/**
	 * クリックカウント
	 * @return クリック回数
	 */
	public int getMClickedCount(){
		// Reads the count from the stored event. If no event was set, getMouseEvent returns null
		// and this call, and both click checks, throw NullPointerException.
		return getMouseEvent().getClickCount();
	}

	/**
	 * クリックされたか
	 * @return クリックされたらtrue
	 */
	public boolean isClicked(){
		// True only when the count is exactly 1. A count of 0 makes both this method and
		// isDoubleClicked return false.
		if(getMClickedCount() == 1){
			return true;
		}
		return false;
	}

	/**
	 * ダブルクリック以上が行われたか
	 * @return ダブルクリック以上が行われたらtrue
	 */
	public boolean isDoubleClicked(){
		// Any count above 1 qualifies, so a triple click with a count of 3 is also reported here.
		if(getMClickedCount() > 1){
			return true;
		}
		return false;
	}

	/**
	 * @param mouseEvent セットする mouseEvent
	 */
	public void setMouseEvent(MouseEvent mouseEvent) {
		this.mMouseEvent =mouseEvent;
	}

	/**
	 * @return mouseEvent
	 */
	public MouseEvent getMouseEvent() {
		return mMouseEvent;
	}
}
