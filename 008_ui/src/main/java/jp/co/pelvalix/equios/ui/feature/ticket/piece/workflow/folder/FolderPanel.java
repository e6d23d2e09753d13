/*
 * A Swing panel that shows a folder icon label, draws a green selection frame and an arrow under
 * it, and makes the label a file drop target. The label sits at the top of a vertical BoxLayout,
 * with glue below it. Mouse presses, mouse clicks and focus gains on the label are forwarded to a
 * single FolderListener, and the right arrow keys are added to the label's forward focus traversal
 * keys. FolderViw sets the selection, frame visibility and drag-drop state, and painting reads
 * that state. Nothing is painted while the component tree is being validated.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder;

import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.animation.AnimationThread;
import jp.co.pelvalix.equios.ui.feature.ticket.common.animation.ImagePainter;
import jp.co.pelvalix.equios.ui.feature.ticket.common.animation.ImagePainterManager;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.ErrorOKOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.UIDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.dnd.DragDropAdapter;
import jp.co.pelvalix.equios.ui.feature.ticket.dnd.DragDropListener;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;
import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * フォルダパネル
 */
public class FolderPanel extends JPanel {
    
    /** フレーム色 */
    private static final Color FRAME_COLOR = new Color(42, 216, 55);
    
    /** ドラッグアンドドロップ可能か否か */
    private boolean m_DragDropEnabled;

    /** 選択状態か否か */
    private boolean m_isSelected;

    /** フレームの表示可否 */
    private boolean m_FrameVisible;
    
    /**
     * When true, paint leaves out the selection arrow and frame.
     */
    private boolean m_DDAnimation;

    /** ドラッグアンドドロップアダプタ */
    private DragDropAdapter m_DragDropAdapter;

    /** フォルダリスナ */
    private FolderListener m_FolderListener;

    /** フォルダアイコンラベル */
    private JLabel m_lblFolderIcon;

    /** デフォルトのAWTKeyStroke(右キー)のSet */
    private Set m_DefaultRightAWTKeyStrokeSet;
    
    /**
     * True only while validateTree runs; during that time paint returns at once.
     */
    private boolean m_InValidate = false;

    public FolderPanel() {
        init();
    }
    
    /**
     * The frame and arrow are drawn only when the frame is visible and the label has an icon.
     * drawSelArrow and drawSelFrame also require the selected state and a visible label.
     */
    @Override
    public void paint(Graphics g) {
        if (m_InValidate) {
            return;
        }
        if (!m_DDAnimation && isFrameVisible() && m_lblFolderIcon.getIcon() != null) {
            drawSelArrow(g, FRAME_COLOR);
            drawSelFrame(g, FRAME_COLOR);
        }
        super.paint(g);
    }

    /**
     * 初期化を行う。
     */
    private void init() {
        
        m_FrameVisible = true;
        m_DragDropAdapter = createDragDropAdapter();

        m_lblFolderIcon = createFolderIconLabel();
        // This must follow createFolderIconLabel, because it reads and replaces the label's
        // traversal keys.
        setEnabledRightKey(true);
        setBorder(new EmptyBorder(22, 10, 0, 5));
        
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(m_lblFolderIcon);
        // The vertical glue takes up the leftover height, which keeps the label at the top of the
        // panel.
        add(Box.createVerticalGlue());
    }
    
    /**
     * The given set is copied into a new HashSet before the plain and keypad right arrow keys are
     * added (key press, no modifiers). The cached default set therefore stays unchanged and can be
     * restored later.
     */
    private Set addRightKeyStroke(Set theSet) {
        // 現在の設定より右キーをふやす
        HashSet theNewSet = new HashSet();
        theNewSet.addAll(theSet);
        theNewSet.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_KP_RIGHT, 0, false));
        theNewSet.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_RIGHT, 0, false));
        return theNewSet;
    }
    
    /**
     * The set is cached on the first call. Because init calls setEnabledRightKey(true) before
     * anything changes the label's keys, the cache holds the label's original forward keys, which
     * setEnabledRightKey(false) puts back.
     */
    private Set getDefaultRightAWTKeyStrokeSet() {
        if (m_DefaultRightAWTKeyStrokeSet == null) {
            m_DefaultRightAWTKeyStrokeSet = m_lblFolderIcon.getFocusTraversalKeys((KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        }
        return m_DefaultRightAWTKeyStrokeSet;
    }
    
    /**
     * true makes Right and keypad Right move focus forward in the same way as the default forward
     * keys; false restores the cached defaults.
     */
    public void setEnabledRightKey(boolean theEnabledRightKey) {
        if (theEnabledRightKey) {
            m_lblFolderIcon.setFocusTraversalKeys((KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS),
                       addRightKeyStroke(getDefaultRightAWTKeyStrokeSet()));
        } else {
            m_lblFolderIcon.setFocusTraversalKeys((KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS),
                    getDefaultRightAWTKeyStrokeSet());
        }
    }
    
    /**
     * Adds the component at theHIndex in the given layout and, if that layout has a vertical
     * companion, at theVIndex there too. A null layout or a missing companion stops the method
     * early.
     */
    protected void addLineLayoutComp(LineLayout2 theLayout, int theVIndex, int theHIndex, Component theComp) {
        if (theLayout == null) {
            return;
        }
        theLayout.add(theHIndex, theComp);
        LineLayout2 vll = theLayout.getVerticalLineLayout2();
        if (vll == null) {
            return;
        }
        vll.add(theVIndex, theComp);
    }

    /**
     * A manager holding the new painter is registered with the shared AnimationThread instance
     * before the painter is returned.
     */
    private ImagePainter createDDImagePainter() {
        ImagePainter theImagePainter = new ImagePainter();
        AnimationThread animationThread = AnimationThread.getInstance();

        ImagePainterManager theManager = createImagePainterManager(theImagePainter);
        animationThread.addPainterManager(theManager);
        
        return theImagePainter;
    }
    
    /**
     * A horizontal LineLayout2 is paired with a vertical one. Both use alignment 1 and also lay
     * out and size invisible components. The leading is 15 for the horizontal layout and 10 for
     * the vertical one, and the insets apply to the horizontal layout only.
     */
    private LineLayout2 createDefaultLineLayout(Insets theInsets) {
        LineLayout2 theLayout = new LineLayout2();
        LineLayout2 theVerticalLayout = new LineLayout2();
        theLayout.setVerticalLineLayout2(theVerticalLayout);
        theLayout.setLayoutUnvisibleComponent(true);
        theLayout.setCalcSizeOfUnvisibleComponent(true);
        theLayout.setAlignment(1);
        theLayout.setInsets(theInsets);
        theVerticalLayout.setAlignment(1);
        
        theLayout.setNextLineLeading(15);
        theVerticalLayout.setNextLineLeading(10);
        theVerticalLayout.setLayoutUnvisibleComponent(true);
        theVerticalLayout.setCalcSizeOfUnvisibleComponent(true);
        
        return theLayout;
    }
    
    /**
     * The label is focusable so it can hold keyboard focus. Its paint draws a black dotted
     * rectangle over its whole bounds while it owns focus, and draws nothing while it is not
     * showing.
     */
    private JLabel createFolderIconLabel() {
        JLabel theLabel = new JLabel() {
            
            @Override
            public void paint(Graphics g) {
                if (!isShowing()) {
                    return;
                }
                super.paint(g);
                // フォーカスがあれば描画
                if (isFocusOwner()) {
                    drawFocus(g);
                }
            }

            private void drawFocus(Graphics g) {
                int x = 0;
                int y = 0;
                int width = getWidth();
                int height = getHeight();
                g.setColor(Color.BLACK);

                GraphicUtilities.drawDotRect(g, x, y, width, height);
            }
            // フォーカス枠を描き直す
            @Override
            protected void processFocusEvent(FocusEvent e) {
                super.processFocusEvent(e);
                repaint();
            }
        };
        theLabel.addMouseListener(new FolderMouseAdapter());
        theLabel.setFocusable(true);
        theLabel.addFocusListener(new FolderFocusListener());
        return theLabel;
    }

    /**
     * Returns the font height minus the leading; for example, height 16 with leading 2 gives 14. A
     * null FontMetrics gives -1.
     */
    private int getFontHeight(FontMetrics theFontMetrics) {
        if (theFontMetrics == null) {
            return -1;
        }
        return theFontMetrics.getHeight() - theFontMetrics.getLeading();
    }
    
    protected boolean isEqual(String theStr1, String theStr2) {
        return GuiUtilities.compareTo(theStr1, theStr2, true) == 0;
    }

    public void setFolderIcon(ImageIcon theIcon) {
        m_lblFolderIcon.setIcon(theIcon);
    }
    
    /**
     * 検証中は描画を行わないようにフラグを立てて検証する。
     */
    @Override
    protected void validateTree() {
        // paint checks this flag and draws nothing until super.validateTree returns and the flag
        // is cleared.
        m_InValidate = true;
        super.validateTree();
        m_InValidate = false;
    }
    
    private ImagePainterManager createImagePainterManager(ImagePainter theImagePainter) {
        ImagePainterManager theManager = new ImagePainterManager(this);
        theManager.addImagePainter(theImagePainter);
        
        return theManager;
    }
    
    /**
     * On a GuiException the error is logged, its code is shown in an error dialog, and null is
     * returned.
     */
    private DragDropAdapter createDragDropAdapter() {

        try {

            // ドラッグアンドドロップアダプタのインスタンスを生成
            DragDropAdapter theDragDropAdapter = new DragDropAdapter();

            // ターゲットをセットする。
            theDragDropAdapter.setTarget(m_lblFolderIcon);
            
            return theDragDropAdapter;
            
        } catch (GuiException theE) {
            LogUtilities.error(this, "createDragDropAdapter", theE);

            // エラーを表示する。
            UIDialog.showDlg(
                new ErrorOKOptionMessageDialog(), null,
                theE.getCode() + "");
        }
        
        return null;
    }
    

    public void setDDAnimeIcon(ImageIcon[] theImageIcon) {
    }
    
    public void runDDAnimation(boolean theDDAnimation) {
    }
    
    /**
     * Places the painter centred on the icon label, using calcImagePainterLocation, and paints it
     * onto this panel.
     */
    private void drawAnimation(Graphics theGraphics, ImagePainter theImagePainter) {
        ImageIcon[] theAniImageIcons = theImagePainter.getAnimationImage();
        int theAniIconHeight = theAniImageIcons[0].getIconHeight();
        Point theAnimationLoc = calcImagePainterLocation(theImagePainter, m_lblFolderIcon);
        
        theImagePainter.setLocation(theAnimationLoc.x, theAnimationLoc.y);
        
        theImagePainter.paint(theGraphics, this);
    }
    
    /**
     * イメージパネルのどこらへんに描画するかを計算する。
     * @return イメージパネルのどこらへんに描画するかを計算
     */
    private Point calcImagePainterLocation(ImagePainter theImagePanter, Component theIconLabel) {
        // アニメーションアイコン
        ImageIcon[] theAniImageIcons = theImagePanter.getAnimationImage();
        // A null or empty icon array gives (0, 0).
        if (theAniImageIcons == null || theAniImageIcons.length == 0) {
            return new Point(0, 0);
        }

        int theAniIconWidth = theAniImageIcons[0].getIconWidth();
        int theAniIconHeight = theAniImageIcons[0].getIconHeight();
        
        int theIconLabelWidth = theIconLabel.getWidth();
        int theIconLabelHeight = theIconLabel.getHeight();
        
        // Centres the first animation icon on the label. For example, a 48x48 icon over a 32x32
        // label at (10, 22) gives x = 10 - 8 = 2 and y = 22 - 8 = 14. An icon smaller than the
        // label gives a positive shift instead.
        int x = theIconLabel.getX() - (theAniIconWidth - theIconLabelWidth) / 2;
        int y = theIconLabel.getY() - (theAniIconHeight - theIconLabelHeight) / 2;
        
        return new Point(x, y);
    }

    /**
     * 選択矢印を描く
     * @param g Graphics
     * @param theColor 矢印の色
     */
    private void drawSelArrow(Graphics g, Color theColor) {
        
        Component mc = m_lblFolderIcon;
        
        if (mc == null) {
            return;
        }
        
        // Nothing is drawn unless the panel is selected and the label is visible.
        if (!isSelected()) {
            return;
        }
        if (!mc.isVisible()) {
            return;
        }

        int x = mc.getX();
        int y = mc.getY();
        int w = mc.getWidth();
        int h = mc.getHeight();

        // アイコンの中央下に矢印を描くためのX,Yを計算
        int drawX = x + (w / 2);
        // h/2 + h/2 equals h for even heights and h - 1 for odd ones. For a label at y = 22 with h
        // = 40, the arrow starts at y = 80, which is 18 pixels below the label's bottom.
        int drawY = y + (h / 2) + (h / 2) + 18;
        
        g.setColor(theColor);
        
        int lineLength = 14;
        // 上から下へ書く
        for (int i = 0; i < 7; i++) {
            
            // Each row starts one pixel further right and passes a length 2 smaller. Row 0 starts
            // at drawX - 6 with length 14, and row 6 starts at drawX with length 2, giving a
            // triangle that narrows downward.
            GraphicUtilities.drawHorizontalLine(
                g, drawX - 6 + i, drawY + i, lineLength);
            lineLength -= 2;
        }
    }
    
    public void setDragDropEnabled(boolean theIsDragDroppable) {
        
        // A repeated value is ignored. Since the flag starts false, a first call with false
        // neither sets nor removes the target.
        if (m_DragDropEnabled == theIsDragDroppable) {
            return;
        }

        m_DragDropEnabled = theIsDragDroppable;
        
        if (theIsDragDroppable) {
            // The icon label, not the whole panel, becomes the adapter's target.
            m_DragDropAdapter.setTarget(m_lblFolderIcon);
        } else {
            m_DragDropAdapter.removeTarget();
        }
    }
    
    /**
     * 選択枠を描く。
     * @param g Graphics
     * @param theColor 枠線の色
     */
    private void drawSelFrame(Graphics g, Color theColor) {

        Component mc = m_lblFolderIcon;

        if (mc == null) {
            return;
        }

        // 選択状態か否かをチェック
        if (!isSelected()) {
            return;
        }

        if (!mc.isVisible()) {
            return;
        }

        int x = mc.getX();
        int y = mc.getY();
        int w = mc.getWidth();
        int h = mc.getHeight();

        // デフォルトの枠描画のためのX,Yを計算
        int frameMaxSize = Math.max(w + 6, h + 6);
        int frameOffsetX = (w - frameMaxSize) / 2;
        int frameOffsetY = (h - frameMaxSize) / 2;
        int drawX = x + frameOffsetX;
        int drawY = y + frameOffsetY;
        g.setColor(theColor);
        // Two nested rectangles, each 1 pixel further in and 2 smaller, form a 2-pixel line. The
        // first is drawn at (x - 7, y - 3) with size 45, the second at (x - 6, y - 2) with size
        // 43.
        for (int i = 0; i < 2; i++) {
            g.drawRect(drawX++, drawY++, frameMaxSize - 1, frameMaxSize - 1);
            frameMaxSize -= 2;
        }
    }
    
    /**
     * 選択時に表示される枠線の表示・非表示を設定する
     * @param theFrameVisible True(枠線表示) / False(枠線非表示)
     */
    public void setFrameVisible(boolean theFrameVisible) {
        // Only the flag is stored; the change shows on the next paint.
        m_FrameVisible = theFrameVisible;
    }

    /**
     * 選択時に表示される枠線の表示・非表示を返す。
     * @return True(枠線表示) / False(枠線非表示)
     */
    private boolean isFrameVisible() {
        return m_FrameVisible;
    }
    
    /**
     * Fileのドラッグドロップリスナを設定する。
     * @param theListener File のドラッグドロップリスナ
     */
    public void addFileDragDropListener(final DragDropListener theListener) {
        
        m_DragDropAdapter.addDragDropListener(theListener);
    }

    /**
     * フォルダーのリスナを設定する。
     * @param theListener フォルダーのリスナ
     */
    public void addFolderListener(FolderListener theListener){
        // Only one listener is kept. A new call replaces the previous one, and null stops all
        // folder notifications.
        m_FolderListener = theListener;
    }
    
    public void requestFocusInIcon() {
        // requestFocusInWindow moves focus only if this panel's window is already the focused
        // window.
        m_lblFolderIcon.requestFocusInWindow();
    }
    
    public void setSelected(boolean thIsSelected){
        m_isSelected = thIsSelected;
    }

    public boolean isSelected() {
        return m_isSelected;
    }
    
    public Component getFolderIconLabel() {
        return m_lblFolderIcon;
    }

    /**
     * A focus gain also reports pressedFolder, so moving to the folder by keyboard acts like a
     * mouse press.
     */
    class FolderFocusListener implements FocusListener {

        /* (非 Javadoc)
         * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
         */
        public void focusGained(FocusEvent theEvent) {
            if (m_FolderListener != null) {
                m_FolderListener.pressedFolder();
            }
        }

        /* (非 Javadoc)
         * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
         */
        public void focusLost(FocusEvent theEvent) {
        }
        
    }
    
    /**
     * フォルダアイコンに対するマウスアダプタ<br>
     * マウスイベントを受け取りリスナへ通知する
     */
    class FolderMouseAdapter extends MouseAdapter {

        /**
         * {@inheritDoc}
         * クリック時の処理。 <p>
         * リスナへ同様のイベントを発行する。
         *
         * @param theEvent マウスイベント
         */
        @Override
        public void mouseClicked(MouseEvent theEvent) {

            if (m_FolderListener == null) {
                return;
            }

            // Passes the event's click count, for example 2 for a double click.
            m_FolderListener.clickedFolder(theEvent.getClickCount());

        }
        
        @Override
        public void mousePressed(MouseEvent e) {
            // Without a listener the press is ignored, so the label does not take focus either.
            if (m_FolderListener == null) {
                return;
            }

            m_FolderListener.pressedFolder();
            // If the label did not already have focus, the focus gain that follows calls
            // pressedFolder again through FolderFocusListener.
            m_lblFolderIcon.requestFocusInWindow();
        }
    }
}
