/*
 * A small fixed-size box that holds at most one ticket process action and shows its icon centered
 * inside an optional border. Pressing the icon puts the glass pane from setGlassPane in place of
 * the owner window's glass pane and registers this box as its listener. Dragging past a small
 * threshold hides the inner icon and paints a floating copy on that pane that follows the pointer.
 * Releasing puts the previous glass pane back and shows the icon again. mousePressed, mouseDragged
 * and paint share the press point, the icon origin and the last drag position, so the owner and
 * glass pane must be set before a drag for the floating image to appear.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPaneListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.ActionPanelManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util.ActionIconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * アクションを乗せるボックスのUIクラスです。
 */
public final class PluginActionBox extends JPanel implements GlassPaneListener, MouseListener, MouseMotionListener {

    /** 枠線。 */
    private LineBorder m_LineBorder;

    /** 枠を表示するか否か。 */
    private boolean m_FrameVisible;

    /** アイコンを画面に表示する部品。 */
    private ActionIconPanel m_ActionIconPanel;

    /**
     * 各イベントを、親に伝えるMouseListener。
     */
    private MouseListener m_MouseListener;

    /**
     * ドラッグ許可フラグ。
     */
    private boolean m_DragEnabled;

    /**
     * ドラッグ中フラグ。
     */
    private boolean m_Draging;

    /**
     * アクションボックス番号。
     */
    private int m_Index;

    /**
     * 常に表示するかフラグ。
     */
    private boolean m_AlwaysVisible;

    /**
     * 編集モードフラグ。
     */
    private boolean m_EditMode;

    /**
     * 元のガラスペイン。
     */
    private Component m_OldGlassPane;

    /**
     * オーナーWindow。
     */
    private Window m_Owner;

    /**
     * ドラッグ中のスクリーン座標。
     */
    private int m_DragScrPointX = 0;
    /**
     * Together with the X field, this holds the icon panel's screen origin at press time plus the
     * current pointer screen position. Subtracting the press point and the glass pane origin gives
     * the draw position on the pane.
     */
    private int m_DragScrPointY = 0;

    /**
     * ドラッグ開始時の座標からの相対的な座標。
     */
    private Point m_RelativeIconScrPoint;

    /**
     * ドラッグ座標に変換のためのスクリーン座標。
     */
    private Point m_ActionIconPanelScrPoint;

    /**
     * ドラッグアイコン。
     */
    private ImageIcon m_DragImageIcon;

    /**
     * 親パネルクラス。
     */
    private ActionPanelManager  m_ActionPanelManager;

    /**
     * ボックスに入れたアクション。
     */
    private TicketProcessUIEx m_Action;

    /**
     * アクションボックスの線の太さ。
     */
    private final int FRAME_THICK = 2;

    /**
     * アクションボックスの線のデフォルトの色。
     */
    private final Color FRAME_COLOR = new Color(0xB5, 0xB0, 0xFF);

    /**
     *  アクションフレームのサイズ。
     */
    private final Dimension ACTION_BOX_SIZE =
        new Dimension(16, 16);

    /**
     * 表示切離しモード時の、フィルタ色。淡い青。
     */
    final Color DRAG_FILTER_COLOR = new Color(0xD0, 0xD0, 0xFF);

    /**
     * 切り離しモードに入るための、トリガーとする移動量。
     */
    private final int DRAG_TRIGER_MOVE_VOLUME = 6;

    /**
     * 親フレームのガラスペイン。
     */
    private GlassPane m_GlassPane;

    /**
     * コンストラクタ。
     *
     * @param actionPanelManager 親パネル
     */
    public PluginActionBox(ActionPanelManager actionPanelManager) {
        // The layout is null, so no layout manager places the inner panel; reLayout positions it
        // by hand. The box is fixed at 16x16, non-opaque, and starts with no border.
        m_ActionPanelManager = actionPanelManager;
        m_LineBorder = new LineBorder(FRAME_COLOR, FRAME_THICK);
        m_ActionIconPanel = createActionIconPanel();

        super.setLayout(null);

        super.add(m_ActionIconPanel);

        super.setSize(ACTION_BOX_SIZE);
        super.setPreferredSize(ACTION_BOX_SIZE);

        super.setOpaque(false);

        setFrameVisible(false);
    }

    /**
     * ガラスペインを設定します。
     * @param glassPane GlassPane
     */
    public void setGlassPane(GlassPane glassPane) {
        m_GlassPane = glassPane;
    }

    /**
     * 使用する「アクションアイコンパネル」を作成します。
     *
     * @return 「アクションアイコンパネル」
     */
    private ActionIconPanel createActionIconPanel() {
        // The box listens to the inner panel, not to itself. As a result, mousePressed only reacts
        // to events whose source is an ActionIconPanel.
        ActionIconPanel actionIconPanel = new ActionIconPanel();

        actionIconPanel.addMouseListener(this);
        actionIconPanel.addMouseMotionListener(this);
        actionIconPanel.setObject(this);
        actionIconPanel.setAutoscrolls(false);

        return actionIconPanel;
    }

    @Override
    public void paint(Graphics g, GlassPane glassPane) {
        // Draws nothing unless the box is showing, a drag is past its threshold, and dragging is
        // allowed. The x and y below use the same formula as newX and newY in mouseDragged, so the
        // image lands inside the rectangle that method repaints.
        if (!isShowing()) {
            return;
        }
        if (m_Draging) {
            if (m_DragEnabled) {
                Point glassPaneScrPoint = glassPane.getLocationOnScreen();
                Point relativeIconScrPoint = m_RelativeIconScrPoint;
                ImageIcon imageIcon = m_DragImageIcon;
                if (relativeIconScrPoint != null && imageIcon != null) {
                    int x = m_DragScrPointX
                        - glassPaneScrPoint.x
                        - relativeIconScrPoint.x;
                    int y = m_DragScrPointY
                        - glassPaneScrPoint.y
                        - relativeIconScrPoint.y;
                    g.drawImage(imageIcon.getImage(), x, y, glassPane);
                }
            }
        }
    }

    /**
     * 親パネルを返します。
     *
     * @return 親パネル
     */
    public ActionPanelManager getActionPanelManager() {
        return m_ActionPanelManager;
    }

    /**
     * 内部パネルを返します。
     *
     * @return 内部パネル
     */
    public ActionIconPanel getActionIconPanel() {
        return m_ActionIconPanel;
    }

    /**
     * 枠の表示の有無を設定します。
     *
     * @param visible
     *            表示有無。表示時：true、非表示時：false。
     */
    public void setFrameVisible(boolean visible) {
        // Changing the border changes the insets. validate lets the tree be validated again, and
        // validateTree then runs reLayout to re-center the icon inside the new insets.
        m_FrameVisible = visible;
        if (visible) {
            super.setBorder(m_LineBorder);
        } else {
            super.setBorder(null);
        }
        validate();
    }

    /**
     * 位置合わせを行います。内部の「アクションアイコンパネル」を中央に
     * 配置します。このクラスのレイアウトマネージャの設定はnullです。
     */
    public void reLayout() {
        // An empty box stays visible only when always-visible is on; a box holding an action is
        // always shown.
        if (m_Action != null) {
            super.setVisible(true);
        } else {
            super.setVisible(m_AlwaysVisible);
        }
        Dimension dm = getSize();
        Insets insets = super.getInsets();
        Dimension iconSize = m_ActionIconPanel.getSize();
        // Centers the icon in the area inside the insets. For example, a 16x16 box with a 2-pixel
        // border and a 12x12 icon gives x = 2 + (16 - 2 - 2 - 12) / 2 = 2. Integer division puts
        // an odd leftover pixel on the right or bottom side.
        int x = insets.left + (dm.width - insets.left
            - insets.right - iconSize.width) / 2;
        int y = insets.top + (dm.height - insets.top
            - insets.bottom - iconSize.height) / 2;
        m_ActionIconPanel.setLocation(x, y);
    }

    /**
     * 整形します。
     */
    @Override
    public void validateTree() {
        // reLayout runs after the standard validation, so every validation re-centers the icon and
        // reapplies the visibility rule.
        super.validateTree();
        reLayout();
    }

    /**
     * マウスリスナを設定します。
     *
     * @param mouseListener
     *            リスナーをセットします。<br>
     *            リスナーは内部の、アクションアイコンパネルのリスナ<br>
     *            配列に登録されます。
     */
    public void setMouseListener(MouseListener mouseListener) {
        // 以前に設定されたマウスリスナーがあれば削除
        if (m_MouseListener != null) {
            // The old listener is removed from both the inner panel and the box before the new one
            // is added, so repeated calls never register a listener twice. Passing null only
            // clears the stored listener.
            m_ActionIconPanel.removeMouseListener(m_MouseListener);
            removeMouseListener(m_MouseListener);
        }
        m_MouseListener = mouseListener;
        m_ActionIconPanel.addMouseListener(mouseListener);
        addMouseListener(mouseListener);
    }

    /**
     * ActionがDrop可能か否かを返します。
     *
     * @return Drop可能な場合はtrue
     */
    public boolean canDropAction() {
        // A box accepts a drop only while it is visible and empty.
        return super.isVisible() && m_Action == null;
    }

    /**
     * ActionのDrag許可を設定します.
     * @param drag
     *            Drag許可をtrueで設定します。
     */
    public void setDragEnabled(boolean drag) {
        m_DragEnabled = drag;
        // The hand cursor on the icon panel signals that the icon can be dragged.
        int cursorType = drag ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR;
        m_ActionIconPanel.setCursor(Cursor.getPredefinedCursor(cursorType));
    }

    /**
     * Dragが許可されているか否かを返します。
     *
     * @return ドラッグが許可される場合はtrue
     */
    public boolean isDragEnabled() {
        return m_DragEnabled;
    }

    /**
     * 常に表示するか否かを設定します。
     *
     * @param alwaysVisible 値
     */
    public void setAlwaysVisible(boolean alwaysVisible) {
        // reLayout runs only when the value actually changes.
        if (m_AlwaysVisible != alwaysVisible) {
            m_AlwaysVisible = alwaysVisible;
            reLayout();
        }
    }

    /**
     * インデックス番号を設定します。
     *
     * @param index
     *            インデックス番号
     */
    public void setIndex(int index) {
        m_Index = index;
    }

    /**
     * インデックス番号を返します。
     *
     * @return インデックス番号
     */
    public int getIndex() {
        return m_Index;
    }

    /**
     * アクションを返します。
     *
     * @return アクション
     */
    public TicketProcessUIEx getAction() {
        return m_Action;
    }

    /**
     * アクションをセットします。
     * @param action アクション
     */
    public void setAction(TicketProcessUIEx action) {
        // Reapplying the stored edit mode passes the current mode on to the newly set action's
        // process UI.
        m_Action = action;
        if (action == null) {
            setActionIcon(null);
        } else {
            setActionIcon(getActionIcon(action));
        }
        setEditMode(m_EditMode);
    }

    /**
     * アクションアイコンをセットします。
     * @param actionIcon アクションアイコン
     */
    private void setActionIcon(ImageIcon actionIcon) {
        // The same icon is used as the drag image. When it is null, the inner panel is hidden and
        // mouseDragged does nothing, so an empty box cannot be dragged.
        m_DragImageIcon = actionIcon;
        m_ActionIconPanel.setImageIcon(m_DragImageIcon);
        m_ActionIconPanel.setVisible(m_DragImageIcon != null);
    }

    /**
     * アクションアイコンを返します。
     * @param action アクション
     * @return アクションアイコン
     */
    private ImageIcon getActionIcon(TicketProcessUIEx action) {
        if (action == null) {
            return null;
        }
        // The icon comes from the action's process UI through getIcon with the key "Ticket".
        return action.getTicketProcessUI().getIcon("Ticket", null);
    }

    /**
     * 編集モードを設定します。
     * @param editMode true：有効
     */
    public void setEditMode(boolean editMode) {
        m_EditMode = editMode;
        // With no action, only the flag is stored; it is applied later by setAction.
        if (m_Action != null) {
            if (m_Action.getTicketProcessUI() != null) {
                m_Action.getTicketProcessUI().setEditMode(m_EditMode);
            }
        }
    }

    /**
     * 親フレームをセットします。
     * @param owner 親フレーム
     */
    public void setOwner(Window owner) {
        m_Owner = owner;
    }

    /**
     * 親フレームを返します。
     * @return 親フレーム
     */
    private Window getOwner() {
        return m_Owner;
    }

    /**
     * CURSORを設定します。
     * @param owner 親フレーム
     * @param cursor カーソル
     */
    private void setCursor(Window owner, Cursor cursor) {
        // Ignores a missing owner or cursor, so drag handling still runs without an owner window.
        if (owner == null || cursor == null) return;
        owner.setCursor(cursor);
    }

    /**
     * ガラスペインを設定します。
     * @param owner 親フレーム
     * @param glassPane 新たに設定するペイン
     * @return 古いペイン
     */
    private Component setGlassPane(Window owner, Component glassPane) {
        // Only JFrame and JDialog owners are handled. The old pane is hidden and returned so it
        // can be restored later. For other owners, or for nulls, it returns null and nothing is
        // swapped.
        if (owner == null || glassPane == null) return null;
        if (owner instanceof JFrame) {
            Component oldGlassPane = ((JFrame) owner).getGlassPane();
            oldGlassPane.setVisible(false);
            ((JFrame) owner).setGlassPane(glassPane);
            glassPane.repaint();
            return oldGlassPane;
        } else if (owner instanceof JDialog) {
            Component oldGlassPane = ((JDialog) owner).getGlassPane();
            oldGlassPane.setVisible(false);
            ((JDialog) owner).setGlassPane(glassPane);
            glassPane.repaint();
            return oldGlassPane;
        } else{
            return null;
        }
    }

    /**
     * アイコンを更新します。
     */
    public void updateProcessIcon() {
        setActionIcon(getActionIcon(m_Action));
    }

    public void mousePressed(MouseEvent e) {
        if (!(e.getSource() instanceof ActionIconPanel)) {
            return;
        }
        // The source cast is safe because of the instanceof check above. Without drag permission a
        // press does nothing here.
        ActionIconPanel boxPanel = (ActionIconPanel) (e.getSource());
        if (m_DragEnabled) {
            setCursor(getOwner(), Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if (m_GlassPane != null) {
                // The old pane is kept so mouseReleased can put it back. If the owner is not a
                // JFrame or JDialog, this stores null and no restore happens.
                m_OldGlassPane = setGlassPane(getOwner(), m_GlassPane);
                m_GlassPane.setGlassPaneListener(this);
                m_GlassPane.setVisible(true);
            }

            // ドラッグアイコンの座標保持
            m_ActionIconPanelScrPoint = m_ActionIconPanel.getLocationOnScreen();

            // マウスの座標とアイコンの座標の相対座標
            Point scrPoint = boxPanel.getLocationOnScreen();
            // Despite the field's name, this stores the absolute screen position of the press.
            // Later drag positions are measured against it.
            scrPoint.translate(e.getPoint().x, e.getPoint().y);
            m_RelativeIconScrPoint = scrPoint;
        }
    }

    /**
     * マウスリリース。
     */
    public void mouseReleased(MouseEvent e) {
        // The drag flag is cleared before the permission check, so turning drag off during a drag
        // still ends the floating image.
        m_Draging = false;
        if (!m_DragEnabled) return;
        setCursor(getOwner(), Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (m_OldGlassPane != null) {
            // Puts back the glass pane saved in mousePressed, which also hides the drag pane
            // through setGlassPane.
            setGlassPane(getOwner(), m_OldGlassPane);
        }
        if (m_ActionIconPanel != null) {
            // Shows the inner icon again, which mouseDragged hid once the drag threshold was
            // passed.
            m_ActionIconPanel.setInvisible(false);
            m_ActionIconPanel.repaint();
        }
        if (m_OldGlassPane != null){
            m_OldGlassPane.repaint();
        }
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mouseMoved(MouseEvent event) {
    }

    public void mouseDragged(MouseEvent e) {

        final ImageIcon dragImageIcon = m_DragImageIcon;

        // Drags are ignored when the box has no icon or dragging is not allowed.
        if (dragImageIcon != null && m_DragEnabled) {
            Component panel = (Component) (e.getSource());
            Point scrPoint = panel.getLocationOnScreen();
            // scrPoint becomes the current pointer position on screen.
            scrPoint.translate(e.getPoint().x, e.getPoint().y);
            setCursor(getOwner(), Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if (!m_Draging) {
                // The drag starts only after the pointer has moved more than 6 pixels in Manhattan
                // distance from the press point. For example, a press at (105,204) and a pointer
                // at (108,208) gives 3 + 4 = 7, which starts the drag.
                int v = Math.abs(m_RelativeIconScrPoint.x - scrPoint.x)
                    + Math.abs(m_RelativeIconScrPoint.y - scrPoint.y);
                if (v > DRAG_TRIGER_MOVE_VOLUME) {
                    m_ActionIconPanel.setInvisible(true);
                    m_ActionIconPanel.repaint();
                    m_Draging = true;
                }
            }
            if (m_Draging) {
                final int paintAreaWidth = dragImageIcon.getIconWidth();
                final int paintAreaHeight = dragImageIcon.getIconHeight();
                GlassPane glassPane = m_GlassPane;
                if (glassPane != null) {
                    Point glassPaneScrPoint = glassPane.getLocationOnScreen();
                    Point relativeIconScrPoint = m_RelativeIconScrPoint;
                    // Repaints the rectangle where the image was last drawn, erasing it before the
                    // position moves.
                    int oldX = m_DragScrPointX
                        - relativeIconScrPoint.x
                        - glassPaneScrPoint.x;
                    int oldY = m_DragScrPointY
                        - relativeIconScrPoint.y
                        - glassPaneScrPoint.y;
                    glassPane.paintImmediately(
                            oldX,
                            oldY,
                            paintAreaWidth,
                            paintAreaHeight);
                    // Draw position = icon origin + pointer - press point - pane origin. For
                    // example, with the icon at (100,200), a press at (105,204), the pointer at
                    // (125,214) and the pane at (50,60), newX = 100 + 125 - 105 - 50 = 70, which
                    // is the icon's original x of 50 on the pane shifted by the 20-pixel drag.
                    m_DragScrPointX = m_ActionIconPanelScrPoint.x + scrPoint.x;
                    m_DragScrPointY = m_ActionIconPanelScrPoint.y + scrPoint.y;

                    int newX = m_DragScrPointX
                        - relativeIconScrPoint.x
                        - glassPaneScrPoint.x;
                    int newY = m_DragScrPointY
                        - relativeIconScrPoint.y
                        - glassPaneScrPoint.y;
                    // Repainting at once at the new spot makes the glass pane call paint, which
                    // draws the image at the same newX and newY.
                    glassPane.paintImmediately(
                            newX,
                            newY,
                            paintAreaWidth,
                            paintAreaHeight);
                }
            }
        }
    }
}
