/*
 * Handles point selection of objects on the layout's draw panels and reports accessory selections
 * to edit-target listeners. A point is matched to the draw panel under it, turned into that
 * panel's coordinates, and handed with the panel's transform to the target layout, which fills the
 * object selector's list. Disabled objects are then dropped, and the layout either selects the
 * remaining list or clears everything. After that, listeners get the layout's selected object
 * whenever the selector's type is ACCESSORY. Area selection does nothing, isObjectSelectable is
 * always true, and all five mouse hooks are empty, four of them returning false.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.TargetSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.ObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.EditTargetSelectEventListenerManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * ???C?A?E?g????????s???p?l<br>
 * ???C???????????????s???p?C?x???g?p?l<br>
 */
public class ZoomLayoutEventPanel extends LayoutEventPanel implements IObjectSelectHandler {
	
	/** 編集対象選択用イベントリスナー管理 */
	private EditTargetSelectEventListenerManager mEventListener = new EditTargetSelectEventListenerManager();
	
	/** オブジェクト選択イベントオブジェクト */
	private ObjectSelectEventListener mObjSelectEvent = new ObjectSelectEventListener();
    
    /**
     * コンストラクタ<br>
     */
    public ZoomLayoutEventPanel(){
    	super();
    	// Registers the object-select listener with the base class as soon as the panel exists.
    	addObjectSelectEventListener();	// オブジェクト選択
    }

    /**
     * コンストラクタ<br>
     * @param selector オブジェクトセレクタ
     */
    public ZoomLayoutEventPanel(FWObjectSelector selector){
    	// Chaining to the no-argument constructor registers the listener before the selector is
    	// set.
    	this();
    	setFWObjSelector(selector);
    }
    
	/**
	 * オブジェクト選択イベント<br>
	 * オブジェクト選択イベントリスナー登録
	 */
	public void addObjectSelectEventListener(){
		// Removing first, by event type, lets this method be called again to re-register the same
		// listener.
		removeObjectSelectEventListener();
		super.addLayoutPanelEventListener(mObjSelectEvent);
	}
	
	/**
	 * オブジェクト選択イベント<br>
	 *オブジェクト選択イベントリスナー削除
	 */
	public void removeObjectSelectEventListener(){
		super.removeLayoutPanelEventListener(mObjSelectEvent.getEventType());
	}
	
	/**
	 * オブジェクト選択イベントリスナー登録<br>
	 * @param listener リスナー
	 */
	public void entryObjectSelectEventListener(IEditTargetSelectEventListener listener){
		mEventListener.entryObjectSelectEventListener(listener);
	}
	
	/**
	 * イベントリスナー削除<br>
	 * @param listener リスナー
	 */
	public void removeObjectSelectEventListener(IEditTargetSelectEventListener listener){
		mEventListener.removeObjectSelectEventListener(listener);
	}
	
	/**
	 * イベントリスナー削除<br>
	 */
	public void removeAllObjectSelectEventListener(){
		mEventListener.removeAllObjectSelectEventListener();
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#selectObject(java.awt.geom.Rectangle2D.Double, int)
	 */
	public void selectObject(Rectangle2D.Double area,int selectMode) {
		// 未サポート
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#isObjectSelectable()
	 */
	public boolean isObjectSelectable() {
		// 常にtrue
		return true;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler#selectObject(java.awt.Point, int)
	 */
	public void selectObject(Point screenPoint,int selectMode) {

        // Without a selector the method returns before any selection or notification.
        if ( getFWObjSelector() == null ){
            return ;
        }// end if
		
        // With no panel map, or no panel, surface or existing surface under the point, the
        // selection is left alone but the accessory notification at the end still runs.
        if ( mDrawPanelMap != null ){
            // マウスイベントに対応するパネル取得
            LayoutDrawPanel targetPanel = mDrawPanelMap.contains(screenPoint);
            if ( targetPanel != null ){
                // パネルに対応する描画用サーフェス
                TargetSurface targetSurface = targetPanel.getTargetSurface();
                if ( targetSurface != null ){
                    // 描画用サーフェスから既存サーフェスを取得
                    ISurface surface = targetSurface.getTargetSurface();
                    // The existing surface becomes the layout's selected surface before objects
                    // are looked up.
                    if ( surface != null ){
                        // イベント処理対象サーフェスを選択
                        mTargetLayout.setSelectSurface(surface);

                        // Example: a point (500,40) with the visible area at (0,0) stays (500,40)
                        // on a front panel but becomes (200,40) on a back panel whose bounds start
                        // at x 300.
                        Rectangle rect =  targetPanel.getBounds();
                        Point2D.Double panelPoint = null;

                        // 表面は表示領域基準、裏面はさらにパネル位置のX分を差し引く
                        if ( surface.getFace() ){
                            panelPoint = new Point2D.Double(
                                    screenPoint.x - targetPanel.getVisibleRect().x,
                                    screenPoint.y - targetPanel.getVisibleRect().y);
                        }else{
                            panelPoint = new Point2D.Double(
                                    screenPoint.x - rect.x - targetPanel.getVisibleRect().x,
                                    screenPoint.y - targetPanel.getVisibleRect().y);
                        }// end if

                        // オブジェクト選択
                        mTargetLayout.setectObject(getFWObjSelector(), panelPoint, targetPanel.getAF(), selectMode);

                        // 無効オブジェクトを選択リストから削除
                        this.removeIsDisabledObjectInList();
                        // Disabled objects are dropped before this size check, so a hit on only
                        // disabled objects clears the selection.
                        if (getFWObjSelector().getMSelectObjList().size() >= 1){
                            // オブジェクト選択：選択リスト更新
                            mTargetLayout.selectObjects(getFWObjSelector().getMSelectObjList());
                            repaint();
                        }else{
                            // A ServiceException from clearing is printed and the method carries
                            // on to the notification.
                            try{
                                // オブジェクト選択：選択解除
                                mTargetLayout.unselectAll();
                                getFWObjSelector().clearSelectList();
                                repaint();
                            }catch (ServiceException e){
                                e.printStackTrace();
                            }// end try

                        }// end if
                    }// end if
                }// end if
            }// end if
        }// end if

        // アクセサリ選択のときイベント通知実行
        if(getFWObjSelector().getSelectableObjectType().equals(FWObjectSelector.SelectableObjectType.ACCESSORY)){
        	// アクセサリ
        	mEventListener.notify(new SelectEditTargetData(mTargetLayout.getSelectObject()));
        }
	}

	/**
	 * 無効オブジェクトを選択リストから削除<br>
	 */
    private void removeIsDisabledObjectInList() {
        if ( getFWObjSelector() == null) return;
        
        // The selector's own list is edited in place, so the removals are seen by the size check
        // in selectObject.
        List selectedList = getFWObjSelector().getMSelectObjList();
        for ( int i = 0 ; i < selectedList.size() ; i++ ){
            IFWObject obj = (IFWObject)selectedList.get(i);
            if( obj.isDisabled()){
                // Decrementing i after removal re-checks the element that shifts into the freed
                // slot; with disabled objects at 0 and 1, the first removal sets i to -1 and the
                // loop then checks the second at 0.
                selectedList.remove(i--);
            }// end if
        }// end for
    }

	/**
	 * 選択アクセサリ通知<br>
	 * @param data 選択アクセサリイベントデータ
	 */
	public void notifyEventListener(SelectEditTargetData data) {
		// Lets callers outside the point-selection path send data to the same edit-target
		// listeners.
		mEventListener.notify(data);
	}


	
	/* (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.ILayoutPanelEventListener#notifyMousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public boolean notifyMousePressed(MouseEvent e) {
        // 該当なし
        return false;
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.ILayoutPanelEventListener#notifyMouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void notifyMouseClicked(MouseEvent e) {
        // 該当なし
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.ILayoutPanelEventListener#notifyMouseDraged(java.awt.event.MouseEvent)
     */
    @Override
    public boolean notifyMouseDraged(MouseEvent e) {
        // 該当なし
        return false;
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.ILayoutPanelEventListener#notifyMouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public boolean notifyMouseReleased(MouseEvent e) {
        // 該当なし
        return false;
    }
    
    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.ILayoutPanelEventListener#notifyMouseMoved(java.awt.event.MouseEvent)
     */
    @Override
    public boolean notifyMouseMoved(MouseEvent e) {
        // 該当なし
        return false;
    }
    
}// end ZoomLayoutEventPanel
