/*
 * Maps mouse input on a panel to view changes; the panel must implement IViewAreaControlHandler.
 * The current ViewAreaControlActionMode chooses the action. In zoom-in mode a click zooms at the
 * point, while a drag draws a rubber band and then zooms to the dragged rectangle on release. In
 * zoom-out mode a click zooms out. In hand-scroll mode dragging shifts the view by pointer deltas.
 * Ctrl plus the wheel zooms in any mode, and a plain wheel scrolls. Every zoom, but no scroll, is
 * followed by notifyViewAreaUpdate, which passes the panel to each registered
 * IViewAreaUpdateListener.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

public class ViewAreaControlEventListener extends LayoutPanelEventListener implements MouseListener, MouseMotionListener,MouseWheelListener {
    // マウスイベントのタイプ
    public static final String EVENTTYPE = "ViewAreaControl";
    /**
     * Press point. mousePressed writes it, mouseReleased measures click versus drag from it, and a
     * zoom-in drag anchors the rubber band there.
     */
    private Point m_PressedPt = new Point(0,0);
    /**
     * Last pointer position, used as the reference for hand-scroll deltas.
     */
    private Point m_DragPt = new Point(0, 0);
    // コントロールモード
    ViewAreaControlActionMode mActionMode = new ViewAreaControlActionMode();
    /**
     * Listeners told after each zoom. Duplicates are kept, and null entries are skipped when
     * notifying.
     */
    private List<IViewAreaUpdateListener> mUpdateListenrList = new ArrayList<IViewAreaUpdateListener>();

    /**
     * コンストラクタ.
     */
    public ViewAreaControlEventListener() {
        super();
        initialize();
    }

    /**
     * EventTypeの変を初期化する.
     */
    private void initialize() {
        mEventType = EVENTTYPE;
    }

    public void addListenerToComponent() {
        if(mEventPanel != null) {
            mEventPanel.addMouseListener(this);
            mEventPanel.addMouseMotionListener(this);
            mEventPanel.addMouseWheelListener(this);
        }
    }

    public void removeListenerFromComponent() {
        if(mEventPanel != null) {
            mEventPanel.removeMouseListener(this);
            mEventPanel.removeMouseMotionListener(this);
            mEventPanel.removeMouseWheelListener(this);
        }
    }

    /**
     * 動作モードの設定
     * @param actionMode 動作モード
     */
    public void setViewAreaControlActionMode(int actionMode) {
        if(mActionMode != null) {
            mActionMode.setActionMode(actionMode);
        }
    }

    /**
     * 動作モードのリセット
     */
    public void resetViewAreaControlActionMode() {
        if(mActionMode != null) {
            mActionMode.resetActionMode();
        }
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        Point currPt = new Point(e.getX(), e.getY());

        if(mEventPanel != null) {
            // Clicks in NO_ACTION or HANDSCROLL_ACTION mode do nothing here.
            if(mActionMode.getActionMode() == ViewAreaControlActionMode.ZOOMIN_ACTION) {
                ((IViewAreaControlHandler)mEventPanel).zoomIn(currPt);
                //リスナに、ビューポイント変化を通知する。
                notifyViewAreaUpdate();
            }else if(mActionMode.getActionMode() == ViewAreaControlActionMode.ZOOMOUT_ACTION) {
                ((IViewAreaControlHandler)mEventPanel).zoomOut(currPt);
                //リスナに、ビューポイント変化を通知する。
                notifyViewAreaUpdate();
            }
        }
    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    /* (非 Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        m_PressedPt.x = e.getX();
        m_PressedPt.y = e.getY();
        // After this assignment both fields name the same Point object, so hand-scroll writes to
        // m_DragPt also change m_PressedPt.
        m_DragPt = m_PressedPt;
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
        // A release less than 5 pixels from the press returns early, leaving clicks to
        // mouseClicked. Only zoom-in mode acts on a longer drag, zooming to the press-to-release
        // rectangle.
        Point releasePt = new Point(e.getX(), e.getY());

        //操作がクリックかドラックかを判定
        if(isMouseClicked(releasePt)) return;

        // ドラッグ中のモードによって制御を変える。
        if(mActionMode.getActionMode() == ViewAreaControlActionMode.ZOOMIN_ACTION) {
            ((IViewAreaControlHandler)mEventPanel).zoomIn(m_PressedPt, releasePt);
            //リスナにViewPointの更新を通知する。
            notifyViewAreaUpdate();
        }
    }

    /**
     * マウスクリック判定
     * @param pt ポイント
     * @return
     */
    private boolean isMouseClicked(Point pt) {

        int dx = pt.x -  m_PressedPt.x;
        int dy = pt.y -  m_PressedPt.y;

        // Press (100,100) and release (104,96) give dx 4 and dy -4, so this counts as a click.
        if(Math.abs(dx) < 5
           && Math.abs(dy) < 5) {

            //クリックの場合
            return true;
        }
        //ドラックの場合
        return false;
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent e) {
        // In hand-scroll mode the view moves by the pointer change since the previous drag event,
        // and no update listeners are notified. In zoom-in mode a rubber band is drawn from the
        // press point to the current pointer. Other modes ignore drags.
        if(mActionMode.getActionMode() == ViewAreaControlActionMode.HANDSCROLL_ACTION) {
            //ポインタ座標
            int x = e.getX();
            int y = e.getY();
            //View領域移動
            ((IViewAreaControlHandler)mEventPanel).updateViewPosition(x-m_DragPt.x, y-m_DragPt.y);
            // Storing the current point makes the next delta relative to this event. From
            // (100,100) to (110,95) gives updateViewPosition(10, -5), and then (110,95) becomes
            // the reference.
            m_DragPt.x = x;
            m_DragPt.y = y;

        }else if(mActionMode.getActionMode() == ViewAreaControlActionMode.ZOOMIN_ACTION) {
            //ポインタ座標
            int x = e.getX();
            int y = e.getY();
            //ラバーバンド描画
            ((IViewAreaControlHandler)mEventPanel).drawRubberband(m_PressedPt.x, m_PressedPt.y, x, y);
        }
    }

    public void mouseMoved(MouseEvent e) {}

    /* (非 Javadoc)
     * @see java.awt.event.MouseWheelListener#mouseWheelMoved(java.awt.event.MouseWheelEvent)
     */
    public void mouseWheelMoved(MouseWheelEvent e) {
        // MouseWheelEvet(currPt, 移動方向, Ctrl押下フラグ)
        Point currPt = new Point(e.getX(), e.getY());
        // With Ctrl held, a negative rotation (wheel moved away from the user) zooms in, and zero
        // or positive zooms out. Without Ctrl the raw rotation goes to scroll, and listeners are
        // not notified.
        int wheel = e.getWheelRotation();

        if(mEventPanel != null) {
            if(e.isControlDown()) {
                if(wheel < 0) {
                    //ズームイン
                    ((IViewAreaControlHandler)mEventPanel).zoomIn(currPt);
                }else{
                    //ズームアウト
                    ((IViewAreaControlHandler)mEventPanel).zoomOut(currPt);
                }
                //リスナに、ビューポイント変化を通知する。
                notifyViewAreaUpdate();
            }else{
                ((IViewAreaControlHandler)mEventPanel).scroll(wheel);
            }
        }
    }

    /**
     * ビューポイント変更リスナの追加
     * @param updatelisner
     */
    public void addViewAreaUpdateListener(IViewAreaUpdateListener updatelisner) {
        mUpdateListenrList.add(updatelisner);
    }

    /**
     * ビューポイント変更リスナの削除
     * @param updatelisner
     */
    public void deleteViewAreaUpdateListener(IViewAreaUpdateListener updatelisner) {
        mUpdateListenrList.remove(updatelisner);
    }

    public void notifyViewAreaUpdate() {
        if(mUpdateListenrList.isEmpty()) return;

        // Listeners are called in registration order, and each call receives the panel as the
        // changed component.
        for(int i = 0; i < mUpdateListenrList.size(); i++) {
            IViewAreaUpdateListener updateListenr = mUpdateListenrList.get(i);
            if(updateListenr!= null) {
                updateListenr.notifyUpdateViewArea(mEventPanel);
            }
        }
    }
}
