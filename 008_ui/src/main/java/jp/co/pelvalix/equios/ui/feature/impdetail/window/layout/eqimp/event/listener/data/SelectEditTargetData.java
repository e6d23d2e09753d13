package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.ObjectEditCommandData;

/**
 * The shown methods only append to the selection list. getSelectObjectList returns the list
 * itself, so callers can change it directly.
 */
public class SelectEditTargetData extends PageEventData {

	/*****************************************************************************************************
	 *  定義値群
	 ****************************************************************************************************/
	public static enum EventType{
		/**
		 * The default when a constructor without an event type is used.
		 */
		None,				//なし
		SelectObject,
		MouseClick,
		MouseDrag,			//ドラッグにより選択
		MouseReleased,
	}

	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/
	/** 選択したオブジェクト */
	private List<IFWObject> mSelectObjectList = new ArrayList<IFWObject>();

	/** イベントタイプ */
	private EventType mEventType = EventType.None;

	/** 発生したイベント */
	private MouseEvent mMouseEvent = null;

	/** 選択された場所 */
	private Point mSelectPoint = null;

	/** 選択時に発生したコマンドデータ */
	private ObjectEditCommandData mEditCommandData = null;

	/*****************************************************************************************************
	 *  コンストラクタ群
	 ****************************************************************************************************/

	/**
	 * コンストラクタ。
	 */
	public SelectEditTargetData(){

	}

	/**
	 * コンストラクタ。
	 * @param eventType イベントタイプ
	 */
	public SelectEditTargetData(EventType eventType){
		this.setEventType(eventType);
	}

	/**
	 * コンストラクタ。
	 * @param eventType イベントタイプ
	 * @param targetObjects 同時に選択状態とするオブジェクト
	 */
	public SelectEditTargetData(EventType eventType, IFWObject[] targetObjects){
		this.setEventType(eventType);
		this.addSelectObjects(targetObjects);
	}

	/**
	 * コンストラクタ。
	 * @param eventType イベントタイプ
	 * @param targetObjects 同時に選択状態とするオブジェクト
	 * @param mouseEvent マウスイベント
	 */
	public SelectEditTargetData(EventType eventType, IFWObject[] targetObjects, MouseEvent mouseEvent){
		this.setEventType(eventType);
		this.addSelectObjects(targetObjects);
		this.setMouseEvent(mouseEvent);
	}

	/**
	 * コンストラクタ。
	 * @param targetObjects 対象オブジェクト
	 */
	public SelectEditTargetData(IFWObject[] targetObjects){
		// The event type stays None here.
		this.addSelectObjects(targetObjects);
	}
	/*****************************************************************************************************
	 *  アクセサ郡
	 ****************************************************************************************************/

	/**
	 * 選択したオブジェクトリストを取得します。
	 * @return 選択したオブジェクトリスト
	 */
	public List<IFWObject> getSelectObjectList() {
		// Returns the internal list, not a copy. Changes made by one listener are seen by later
		// listeners that receive the same data.
		return mSelectObjectList;
	}

	/**
	 * 選択したオブジェクトを追加します。
	 * @param object 追加したいオブジェクト
	 */
	public void addSelectObject(IFWObject object){
		mSelectObjectList.add(object);
	}
	/**
	 * 選択したオブジェクトを追加します。
	 * @param objects 追加したいオブジェクトの配列
	 */
	public void addSelectObjects(IFWObject[] objects){
		// A null array adds nothing. Null elements and duplicates are added as they are, in array
		// order.
		for(int i = 0; (objects != null) && i<objects.length;i++){
			mSelectObjectList.add(objects[i]);
		}
	}


	/**
	 * 選択したオブジェクトを取得します。
	 * @param index 取得したいオブジェクトのインデックス
	 * @return 選択したオブジェクト
	 */
	public IFWObject getSelectObject(int index){
		// The index must be from 0 to getSelectObjectNum() - 1, otherwise
		// IndexOutOfBoundsException is thrown.
		return mSelectObjectList.get(index);
	}

	/**
	 * 選択されたオブジェクトの数を取得します。
	 * @return 選択オブジェクト数
	 */
	public int getSelectObjectNum(){
		return mSelectObjectList.size();
	}

	/**
	 * イベントタイプを取得します。
	 * @return イベントタイプ
	 */
	public EventType getEventType() {
		return mEventType;
	}

	/**
	 * イベントタイプを設定します。
	 * @param eventType イベントタイプ
	 */
	public void setEventType(EventType eventType) {
		this.mEventType = eventType;
	}

	/**
	 * MouseEventを取得します。
	 * @return MouseEvent
	 */
	public MouseEvent getMouseEvent() {
		// Null unless it was set by the three-argument constructor or by setMouseEvent.
		return mMouseEvent;
	}

	/**
	 * MouseEventを設定します。
	 * @param mouseEvent MouseEvent
	 */
	public void setMouseEvent(MouseEvent mouseEvent) {
		this.mMouseEvent = mouseEvent;
	}

	/**
	 * 選択された場所を取得します。
	 * @return Point 選択されたポイント<br>
	 * null の場合は存在しません。<br>
	 */
	public Point getSelectPoint() {
		return mSelectPoint;
	}

	/**
	 * 選択された場所を設定します。
	 * @param selectPoint 選択されたポイント
	 */
	public void setSelectPoint(Point selectPoint) {
		this.mSelectPoint = selectPoint;
	}

	/**
	 * コマンドデータを取得します。
	 * @return 　コマンドデータ
	 */
	public ObjectEditCommandData getObjEditCommandData() {
		// Null until setObjEditCommandData is called.
		return mEditCommandData;
	}

	/**
	 * コマンドデータを設定します。
	 * @param editCommandData 　コマンドデータ
	 */
	public void setObjEditCommandData(ObjectEditCommandData editCommandData) {
		this.mEditCommandData = editCommandData;
	}
}
