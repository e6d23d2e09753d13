/*
 * Makes an icon panel focusable from the keyboard. A mouse press requests focus, each focus change
 * repaints, and while the panel owns focus, paint draws a black dotted rectangle over it. The
 * constructors finish in init, which adds the Right and Left arrows (main and keypad) to the
 * forward and backward focus traversal keys, so the arrows move focus like Tab and Shift+Tab. The
 * key sets seen before that change are cached, so the setEnabled methods can restore them. A
 * BasePanelManager reference is held for callers and shown in toString.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.ticket.common.IconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.BasePanelManager;
import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;

/**
 * <p>
 * プロセス用アイコンパネル
 * </p>
 */
public class ProcessIconPanel extends IconPanel {

    /**
     * No constructor sets this, so it is null until setBasePanelManager is called.
     */
    private BasePanelManager m_BasePanelManager;

    /**
     * Filled on first use, which happens before init adds the arrows. They therefore hold the
     * component's original keys and are reused on every later enable or disable.
     */
    private Set m_DefaultRightAWTKeyStrokeSet;
    private Set m_DefaultLeftAWTKeyStrokeSet;

    public ProcessIconPanel() {
        super();
        init();
    }
    public ProcessIconPanel(ImageIcon inIcon1) {
        super(inIcon1);
        init();
    }
    public ProcessIconPanel(ImageIcon inIcon1, ImageIcon inIcon2) {
        super(inIcon1, inIcon2);
        init();
    }
    public ProcessIconPanel(ImageIcon inIcon1, ImageIcon inIcon2, ImageIcon inIcon3) {
        super(inIcon1, inIcon2, inIcon3);
        init();
    }

    private void init() {
        setFocusable(true);
        addMouseListener(new FocusMouseAdapter());
        // These calls fill the caches first, because the getter in the argument runs before
        // setFocusTraversalKeys replaces the keys.
        setEnabledLeftKey(true);
        setEnabledRightKey(true);
    }

    public void paint(Graphics inGraphics) {
        // While the panel is not showing, nothing is drawn, not even the icons from super.paint.
        if (isShowing() == false) {
            return;
        }
        super.paint(inGraphics);
        if (isFocusOwner()) {
            // Drawn after super.paint so that the ring sits over the icons.
            drawFocus(inGraphics);
        }
    }

    private void drawFocus(Graphics inGraphics) {
        int x = 0;
        int y = 0;
        int w = getWidth();
        int h = getHeight();
        inGraphics.setColor(Color.BLACK);
        GraphicUtilities.drawDotRect(inGraphics, x, y, w, h);
    }

    private Set getDefaultForwardAWTKeyStrokeSet() {
        if (m_DefaultRightAWTKeyStrokeSet == null) {
            m_DefaultRightAWTKeyStrokeSet = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        }
        return m_DefaultRightAWTKeyStrokeSet;
    }

    private Set getDefaultBackwardAWTKeyStrokeSet() {
        if (m_DefaultLeftAWTKeyStrokeSet == null) {
            m_DefaultLeftAWTKeyStrokeSet = getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
        }
        return m_DefaultLeftAWTKeyStrokeSet;
    }

    public void setEnabledRightKey(boolean inFlag) {
        if (inFlag) {
            // Enabling adds Right and keypad Right to a copy of the original set, and disabling
            // restores the original set. Repeated calls therefore never stack keys.
            setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, addRightKeyStroke(getDefaultForwardAWTKeyStrokeSet()));
        } else {
            setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, getDefaultForwardAWTKeyStrokeSet());
        }
    }

    public void setEnabledLeftKey(boolean inFlag) {
        if (inFlag) {
            setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, addLeftKeyStroke(getDefaultBackwardAWTKeyStrokeSet()));
        } else {
            setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, getDefaultBackwardAWTKeyStrokeSet());
        }
    }

    private Set addRightKeyStroke(Set inSet) {
        // A new set is built so the cached default set is never altered. Each added stroke is a
        // key press with no modifiers.
        Set tmp = new HashSet();
        tmp.addAll(inSet);
        tmp.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_RIGHT, 0, false));
        tmp.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_KP_RIGHT, 0, false));
        return tmp;
    }

    private Set addLeftKeyStroke(Set inSet) {
        Set tmp = new HashSet();
        tmp.addAll(inSet);
        tmp.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_LEFT, 0, false));
        tmp.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_KP_LEFT, 0, false));
        return tmp;
    }

    public BasePanelManager getBasePanelManager() {
        return m_BasePanelManager;
    }
    public void setBasePanelManager(BasePanelManager inBasePanelManager) {
        m_BasePanelManager = inBasePanelManager;
    }

    protected void processFocusEvent(FocusEvent inEvent) {
        super.processFocusEvent(inEvent);
        // Repaints on both gain and loss so the focus ring appears and disappears.
        repaint();
    }

    public String toString() {
        return "[BasePanelManager = " + m_BasePanelManager + ", Object = " + getObject() + "]";
    }

    class FocusMouseAdapter extends MouseAdapter {
        public void mousePressed(MouseEvent inEvent) {
            // requestFocusInWindow gives focus without bringing the window to the front.
            ProcessIconPanel.this.requestFocusInWindow();
        }
    }

}
