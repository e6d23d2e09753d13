/*
 * Handles point selection of objects on the front and back draw panels of the layout view and
 * reports the result to registered selection listeners. Construction adds the object-select event
 * to the listener chain of the base class. selectObject finds the draw panel under the point,
 * records its surface on the target layout, converts the point into panel coordinates, clears the
 * old selection and selects again through the object selector. A RefFold followed by a PageBox is
 * reduced to the PageBox and reported with its page number and fold side; fewer than two objects
 * are reported as no selection.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.DetailLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IObjectSelectHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.ObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.ObjectSelectEventListenerManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectObjectData;

/**
 * 面付けレイアウト編集画面 イベントパネルを表すクラス.<br><br>
 * 各イベントのハンドリングを行います.
 */
public class EditLayoutEventPanel extends LayoutEventPanel implements IObjectSelectHandler
{
    /**
     * オブジェクト選択イベントの管理をするリスナ管理
     */
    private ObjectSelectEventListenerManager mEventListener = new ObjectSelectEventListenerManager();

    /**
     * オブジェクト選択イベント
     */
    private ObjectSelectEventListener mObjSelectEvent = new ObjectSelectEventListener();


    /**
     * コンストラクタ
     */
    public EditLayoutEventPanel()
    {
        // Unlike the other constructor, no object selector is set here.
        initialize();
    }

    /**
     * コンストラクタ
     * @param objectSelector オブジェクトセレクタ
     */
    public EditLayoutEventPanel(FWObjectSelector objectSelector)
    {
        // The listener is registered before the selector is stored; selectObject needs both.
        super();
        initialize();
        setFWObjSelector(objectSelector);
    }


    /**
     * 初期化を行います.
     */
    public void initialize()
    {
        addObjectSelectEventListener();
    }

    /**
     * オブジェクト選択イベントのリスナを登録します.
     */
    public void addObjectSelectEventListener()
    {
        // Skips registration when there is no select event object to add.
        if(mObjSelectEvent == null)
        {
            return;
        }

        // Removal below goes by the event type, not by this instance.
        addLayoutPanelEventListener(mObjSelectEvent);
    }

    /**
     * オブジェクト選択イベントのリスナを削除します.
     */
    public void removeObjectSelectEventListener()
    {
        if(mObjSelectEvent == null)
        {
            return;
        }

        // Unlike removeObjectSelectEventListener(listener), this detaches the panel event, not a
        // selection listener.
        removeLayoutPanelEventListener(mObjSelectEvent.getEventType());
    }


    /**
     * オブジェクト選択を行います.
     * @param mouseLocate マウス位置
     * @param selectMode 選択モード
     */
    public void selectObject(Point mouseLocate, int selectMode)
    {

        // Without a selector nothing can be selected, so it returns without notifying listeners.
        if(getFWObjSelector() == null)
        {
            return;
        }

        // The map tests the front panel first, so a point inside both bounds picks the front
        // panel.
        LayoutDrawPanel drawPanel = mDrawPanelMap.contains(mouseLocate);
        if(drawPanel == null)
        {
            return;
        }


        // A null surface ends the call before the target layout or its selection is touched.
        ISurface surface = drawPanel.getTargetSurface().getTargetSurface();

        if(surface == null)
        {
            return;
        }

        // The surface is recorded even if the selection that follows finds nothing.
        mTargetLayout.setSelectSurface(surface);

        double minX = drawPanel.getBounds().getX();

        Point2D.Double selectP = null;

        // Front points lose only the visible-rect offset; back points also lose the panel's left
        // edge, e.g. mouse (500, 120), panel x 400, visible rect (10, 0) gives (90, 120), while
        // the front would give (490, 120).
        if(surface.getFace())   //表面
        {
            selectP = new Point2D.Double(mouseLocate.x - drawPanel.getVisibleRect().x, mouseLocate.y - drawPanel.getVisibleRect().y);
        }
        else  // 裏面
        {
            selectP = new Point2D.Double(mouseLocate.x - minX -  drawPanel.getVisibleRect().x,mouseLocate.y - drawPanel.getVisibleRect().y);
        }

        // A failed unselectAll is only printed; selection still goes ahead.
        try
        {
            mTargetLayout.unselectAll();
        }
        catch (ServiceException e)
        {
            e.printStackTrace();
        }

        //選択を行う
        mTargetLayout.setectObject(getFWObjSelector(), selectP, drawPanel.getAF(), selectMode);

        // Two or more selected objects that are not a RefFold then a PageBox produce no
        // notification and no repaint.
        if(getFWObjSelector().getMSelectObjList().size() >= 2)
        {
            //選択したオブジェクトが、RefFoldオブジェクトとPageBoxオブジェクト
            //の場合は、実際に紙面を表面から見た時に正しい位置に表示しなおす
            if(getFWObjSelector().getMSelectObjList().get(0) instanceof RefFold)
            {
                RefFold foldRef = (RefFold)getFWObjSelector().getMSelectObjList().get(0);

                if(getFWObjSelector().getMSelectObjList().get(1) instanceof PageBox)
                {
                    PageBox pageBox = (PageBox)getFWObjSelector().getMSelectObjList().get(1);
                    LayoutDrawer dp = drawPanel.getLayoutDrawer();

                    if( dp instanceof DetailLayoutDrawer)
                    {
                        DetailLayoutDrawer detailDP = (DetailLayoutDrawer)dp;
                        SheetDetailSheetSide sheetSide = detailDP.getMSignatureProgeress();

                        if(sheetSide != null)
                        {
                            // The fold is looked up by the RefFold's attribute id, cast to int.
                            SheetDetailFold sheetDetailFold = sheetSide.getSheetDetailFold((int)foldRef.getAttID());

                            // Removing index 0 shifts the PageBox to index 0, which the get(0)
                            // below relies on.
                            getFWObjSelector().getMSelectObjList().remove(0);  //RefFoldは除き、PageBoxのみ選択状態にする

                            mTargetLayout.selectObjects(getFWObjSelector().getMSelectObjList());

                            SelectObjectData data = new SelectObjectData();
                            data.setMSelectObject(getFWObjSelector().getMSelectObjList().get(0));
                            data.setMIsFront(surface.getFace());
                            // A real sheet side of 0 is reported as the front of the fold.
                            data.setMIsFoldFront((sheetDetailFold.getRealSheetSide() == 0));
                            // The page array is indexed row first: location x=1, y=0 reads
                            // pageArray[0][1].
                            data.setMSelectPageNo(sheetDetailFold.getPageArray()[pageBox.getMPageLocation().getY()][pageBox.getMPageLocation().getX()].getPageNumber());
                            mEventListener.notify(data);
                            this.repaint();
                        }
                    }
                }
            }
        }
        else
        {
            // Zero or one selected object both reach here, so listeners get a null object even
            // when one object was selected.
            SelectObjectData data = new SelectObjectData();
            data.setMSelectObject(null);
            data.setMIsFront(surface.getFace());
            mEventListener.notify(data);
            this.repaint();
        }

    }



    /**
     * オブジェクト選択を行います.
     * @param mArea 選択範囲
     * @param selectMode 選択モード
     */
    public void selectObject(Rectangle2D.Double mArea, int selectMode)
    {
    }


    /**
     * マウスクリックイベントの処理を行います.
     * @param evt イベント
     */
    @Override
    public void notifyMouseClicked(MouseEvent evt)
    {
    }


    /**
     * オブジェクト選択リスナを登録します。
     * @param listener リスナ
     */
    public void entryObjectSelectEventListener(IObjectSelectEventListener listener)
    {
        // Listeners registered here receive the SelectObjectData sent by selectObject.
        mEventListener.entryObjectSelectEventListener(listener);
    }


    /**
     * オブジェクト選択リスナを削除します.
     * @param listener リスナ
     */
    public void removeObjectSelectEventListener(IObjectSelectEventListener listener)
    {
        mEventListener.removeObjectSelectEventListener(listener);
    }


    /**
     * オブジェクト選択リスナをすべて削除します.
     */
    public void removeAllObjectSelectEventListener()
    {
        mEventListener.removeAllObjectSelectEventListener();
    }


    /**
     * ドラッグイベントの処理を行います.
     * @param evt イベント
     */
    @Override
    public boolean notifyMouseDraged(MouseEvent evt)
    {
        // Returns false without acting on the event, as the released, pressed and moved handlers
        // below also do.
        return false;
    }


    /**
     * マウスリリースイベントの処理を行います.
     * @param evt イベント
     */
    @Override
    public boolean notifyMouseReleased(MouseEvent evt)
    {
        return false;
    }


    /**
     * マウスプレスイベントの処理を行います.
     * @param evt イベント
     */
    @Override
    public boolean notifyMousePressed(MouseEvent evt)
    {
        return false;
    }


    /**
     * マウス移動イベントの処理を行います.
     * @param evt イベント
     */
    @Override
    public boolean notifyMouseMoved(MouseEvent evt)
    {
        return false;
    }

    /**
     * 紙面の編集が可能かのフラグを返します.
     * @return true: 編集可能、false: 編集できない
     */
    public boolean isObjectSelectable()
    {
        // Always true in this class.
        return true;
    }
}
