/*
 * Forwards each mouse press on a panel to the panel's zoomLocateNotify, as a point in panel
 * coordinates. Clicks, releases and enter or exit events are ignored. The panel must implement
 * IZoomViewHandler, because mousePressed casts it to that interface.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

public class ZoomViewEventListener extends LayoutPanelEventListener implements MouseListener {

    public ZoomViewEventListener() {
        super();
    }

    public void addListenerToComponent() {
        if(mEventPanel != null) {
            mEventPanel.addMouseListener(this);
        }
    }

    public void removeListenerFromComponent() {
        if(mEventPanel != null) {
            mEventPanel.removeMouseListener(this);
        }
    }

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {
        // There is no mode check and no click-or-drag test: every press is reported, whichever
        // button was used.
        Point pt = new Point(e.getX(), e.getY());
        if(mEventPanel != null) {
            ((IZoomViewHandler)mEventPanel).zoomLocateNotify(pt);
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    /** componentに登録されているリスナを呼び出す **/
    private void throwToMouseListeners(MouseEvent event) {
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
