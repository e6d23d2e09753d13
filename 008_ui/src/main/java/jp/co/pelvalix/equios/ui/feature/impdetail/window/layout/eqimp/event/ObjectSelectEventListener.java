/*
 * Turns mouse input on a panel into object-selection requests. A left-button release within 5
 * pixels of the press selects at the press point, a longer drag selects by rectangle, and Ctrl or
 * Shift sets a modifier. The panel must implement IObjectSelectHandler. Each event is first
 * offered to the panel, and its boolean results decide whether the event is re-dispatched to the
 * nearest ancestor that has mouse listeners. When the panel is a PageBoxEventPanel, press and
 * release are also reported to its listener manager. mousePressed stores the press point that
 * mouseReleased compares against.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.PageBoxEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.MouseClickData;

/**
 *
 * 【ObjectSelectEventListener】.<br>
 * 1) オブジェクト選択イベントのリスナ定義.
 *
 */
public class ObjectSelectEventListener extends LayoutPanelEventListener implements MouseListener,MouseMotionListener  {
    // マウスイベントのタイプ
    public static final String EVENTTYPE = "ObjectSelect";
    /**
     * Press position in panel coordinates. mousePressed writes it, and mouseReleased reads it both
     * for the click test and as the selection origin.
     */
    private Point m_PressedPt = new Point(0,0);
    private Point m_DragPt = new Point(0, 0);

    /**
     * コンストラクタ.
     */
    public ObjectSelectEventListener() {
        super();
        initialize();
    }

    /**
     * EventTypeの変を初期化する.
     */
    private void initialize() {
        mEventType = EVENTTYPE;
    }

    /* (非 Javadoc)
     * @see LayoutPanelEventListener#addListenerToComponent()
     */
    public void addListenerToComponent() {
        if(mEventPanel != null) {
            mEventPanel.addMouseListener(this);
            mEventPanel.addMouseMotionListener(this);
        }
    }

    /* (非 Javadoc)
     * @see LayoutPanelEventListener#removeListenerFromComponent()
     */
    public void removeListenerFromComponent() {
        if(mEventPanel != null) {
            mEventPanel.removeMouseListener(this);
            mEventPanel.removeMouseMotionListener(this);
        }
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        // The handler is notified first; the click is then forwarded to ancestors in every case.
        if(mEventPanel != null) {
            ((IObjectSelectHandler)mEventPanel).notifyMouseClicked(e);
        }
        throwToMouseListeners(e);
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
    	throwToMouseListeners(e);
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
    	throwToMouseListeners(e);
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        boolean result = false;

        // A PageBoxEventPanel also receives the press through its page listener manager, before
        // the press point is recorded; other panel types skip this step.
        if ( mEventPanel instanceof PageBoxEventPanel ) {
        	PageBoxEventPanel pageBoxEventPanel = (PageBoxEventPanel)mEventPanel;
        	pageBoxEventPanel.getPageEventListenerManeger().notify(4 ,new MouseClickData(e) );
        } 

        m_PressedPt.x = e.getX();
        m_PressedPt.y = e.getY();
        m_DragPt = m_PressedPt;

        if(mEventPanel != null) {
            result = ((IObjectSelectHandler)mEventPanel).notifyMousePressed(e);
        }
        // A press reaches ancestors only when the handler returns true, which is the opposite
        // sense from the drag and move handlers below.
        if(result) {
            throwToMouseListeners(e);
        }
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {

        if ( mEventPanel instanceof PageBoxEventPanel ) {
        	PageBoxEventPanel pageBoxEventPanel = (PageBoxEventPanel)mEventPanel;
        	pageBoxEventPanel.getPageEventListenerManeger().notify(4 ,new MouseClickData(e) );
        } 
    	
        // The handler's result is ignored here; the release is forwarded at the end in every case.
        if(mEventPanel != null) {
            ((IObjectSelectHandler)mEventPanel).notifyMouseReleased(e);
        }

        Point relesePt = new Point(e.getX(), e.getY());

        //mode setting
        int addModifier = 0;

        // Shift is checked after Ctrl, so with both held the modifier is 1, not 2; with neither
        // held it stays 0.
        if(e.isControlDown())
            addModifier = 2;

        if(e.isShiftDown())
            addModifier = 1;

        // Selection happens only for the left button and only while the handler reports objects as
        // selectable; other releases are just forwarded. For a drag, the rectangle runs from the
        // press point to the release point without normalising, so pressing at (50,40) and
        // releasing at (20,10) gives width -30 and height -30.
        if(mEventPanel != null && ((IObjectSelectHandler)mEventPanel).isObjectSelectable() && (e.getButton() == MouseEvent.BUTTON1)) {
            //操作がクリックかドラッグかを判定
            if(isMouseClicked(relesePt)) {
                //ｷｬﾝﾊﾞｽ上のｵﾌﾞｼﾞｪｸﾄ選択指示を出す.
                ((IObjectSelectHandler)mEventPanel).selectObject(m_PressedPt, addModifier);
            }else{
                //ドラッグの場合は座標からRectangle2Dを作成し，ｷｬﾝﾊﾞｽ上のｵﾌﾞｼﾞｪｸﾄ選択指示を出す.
                Rectangle2D.Double rect = new Rectangle2D.Double
                                            (m_PressedPt.x, m_PressedPt.y,
                                             relesePt.x - m_PressedPt.x, relesePt.y - m_PressedPt.y);

                ((IObjectSelectHandler)mEventPanel).selectObject(rect, addModifier);
            }
        }

        throwToMouseListeners(e);
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent e) {
        boolean result = false;

        if(mEventPanel != null) {
            result = ((IObjectSelectHandler)mEventPanel).notifyMouseDraged(e);
        }

        // Drag events go up to ancestors only when the handler did not consume them, that is, when
        // it returned false.
        if(!result) {
            throwToMouseListeners(e);
        }
    }

    /* (非 Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e) {
        boolean result = false;

        if(mEventPanel != null) {
            result = ((IObjectSelectHandler)mEventPanel).notifyMouseMoved(e);
        }

        // Same rule as for drags: a move is forwarded only if the handler returned false.
        if(!result) {
            throwToMouseListeners(e);
        }
    }

    /**
     * マウスクリック判定
     * @param pt ポイント
     * @return マウスクリック
     */
    private boolean isMouseClicked(Point pt) {

        int dx = pt.x -  m_PressedPt.x;
        int dy = pt.y -  m_PressedPt.y;

        // A click means both offsets are under 5 pixels. Press (10,10) and release (14,6) give dx
        // 4 and dy -4, which is a click; release (15,10) gives dx 5, which is a drag.
        if(Math.abs(dx) < 5
           && Math.abs(dy) < 5) {
            //クリックの場合
            return true;
        }
        return false;
    }


    /** componentに登録されているリスナを呼び出す **/
    private void throwToMouseListeners(MouseEvent event) {
        // The search starts at the event source's parent and walks upward past every ancestor that
        // has neither mouse nor motion listeners. The first ancestor with either kind receives a
        // copy converted from mEventPanel coordinates into its own; if no such ancestor exists,
        // the event goes nowhere.
        Component parent = ((Component)event.getSource()).getParent();
        while(true) {
            if (parent.getMouseListeners().length <= 0 &&
                parent.getMouseMotionListeners().length <= 0) {
                parent = parent.getParent();
                if (parent == null) {
                    break;
                }else {
                    continue;
                }
            }
            parent.dispatchEvent(SwingUtilities.convertMouseEvent(mEventPanel, event, parent));
            break;
        }
    }

}
