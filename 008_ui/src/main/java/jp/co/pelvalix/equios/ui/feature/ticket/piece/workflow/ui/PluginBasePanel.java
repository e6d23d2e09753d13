/*
 * Groups one drag area and one action panel for a plugin process in a transparent panel of fixed
 * 92x60 size, along with the process name and an other-category flag. Each child can be replaced,
 * and the previous one is removed first. reLayout restores the fixed size and lays out both
 * children again. It runs after every validateTree, so the standard validation is always followed
 * by this manual layout. getIconCenter derives the icon centre from the drag area's bounds.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * PluginBasePanelクラス
 * <p>
 * 説明：
 * </p>
 * プラグインの基本操作パネルです。
 */
public final class PluginBasePanel extends JPanel {

    /**
     * PluginBasePanelが持つドラックエリアを設定
     */
    private PluginDragAreaPanel m_PluginDragAreaPanel;

    /**
     * PluginBasePanelが持つアクションパネルを設定
     */
    private PluginActionPanel m_PluginActionPanel;

    /**
     * PluginBasePanelに読み込みされたプロセス名
     */
    private String m_ProcessName;

    /**
     * 他のカテゴリーとして振り分けるフラグ
     */
    private boolean m_isOtherCategory;
    
    /**
     * PluginBasePanelのサイズ
     */
    private final Dimension PLUGIN_BASEPANEL_SIZE = new Dimension(92,60);

    /**
     * コンストラクタ
     * <p>
     */
    public PluginBasePanel() {

        // サイズ設定
        setSize(PLUGIN_BASEPANEL_SIZE);
        // The preferred size matches the fixed size, so any parent layout manager uses the same
        // 92x60.
        setPreferredSize(PLUGIN_BASEPANEL_SIZE);
        
        // LayOut
        setLayout(null);
        // With no layout manager and no opacity, the children place themselves through their own
        // reLayout and the parent shows through.
        setOpaque(false);
        
        // フォーカストラバーサルポリシーを解除
        setFocusTraversalPolicy(null);        
    }

    /**
     * DragArea
     * <p>
     * ドラックエリアを設定します。
     * 
     * @param inPluginDragAreaPanel PluginDragAreaPanel
     */
    public void setPluginDragAreaPanel(PluginDragAreaPanel inPluginDragAreaPanel) {
        // A null argument is ignored and the current drag area is kept; a replacement is removed
        // first so that only one drag area is a child.
        if (inPluginDragAreaPanel == null) {
            return;
        }
        if (m_PluginDragAreaPanel != null) {
            super.remove(m_PluginDragAreaPanel);
        }

        m_PluginDragAreaPanel = inPluginDragAreaPanel;
        m_PluginDragAreaPanel.setLayout(0);
        super.add(m_PluginDragAreaPanel);
    }

    /**
     * ActionPanel
     * <p>
     * アクションパネルを設定します。
     * 
     * @param inPluginActionPanel PluginActionPanel
     */
    public void setPluginActionPanel(PluginActionPanel inPluginActionPanel) {
        // As with the drag area, null keeps the current action panel and a replacement removes the
        // old one first, so only one action panel is a child.
        if (inPluginActionPanel == null) {
            return;
        }
        if (m_PluginActionPanel != null) {
            super.remove(m_PluginActionPanel);
        }

        m_PluginActionPanel = inPluginActionPanel;
        m_PluginActionPanel.setLayout(6);
        super.add(m_PluginActionPanel);
    }

    /**
     * DragAreaPanel
     * <p>
     * ドラックエリアを戻します
     * 
     * @return m_PluginDragAreaPanel PluginDragAreaPanel
     */
    public PluginDragAreaPanel getDragAreaPanel() {
        return m_PluginDragAreaPanel;
    }

    /**
     * setProcessName
     * 
     * @param inProcessName プロセス名
     */
    public void setProcessName(String inProcessName) {
        // A null name is ignored, so the previous name stays.
        if (inProcessName == null) {
            return;
        }
        m_ProcessName = inProcessName;
    }

    /**
     * getProcessName
     * <p>
     * プロセス名を戻します
     * 
     * @return m_ProcessName プロセス名
     */
    public String getProcessName() {
        return m_ProcessName;
    }

    /**
     * 再レイアウトします
     */
    public void reLayout() {
        // サイズ設定
        Dimension iSize = PLUGIN_BASEPANEL_SIZE;
        // Resets to the fixed size on every pass, undoing any size a parent may have set.
        setSize(iSize);
        setPreferredSize(iSize);

        // Either child may still be unset, and a missing one is skipped.
        if (m_PluginDragAreaPanel != null) {
            m_PluginDragAreaPanel.reLayout();
        }
        if (m_PluginActionPanel != null) {
            m_PluginActionPanel.reLayout();
        }
    }

    /**
     * 再レイアウトします。 (非 Javadoc)
     * @see javax.swing.JComponent#validateTree()
     */
    @Override
    public void validateTree() {
        super.validateTree();
        // Runs the manual layout after the standard validation, so the fixed size and the child
        // positions are applied again each time.
        reLayout();
    }

    /**
     * 他のカテゴリーとして振り分けるかどうかを戻します
     * 
     * @return the inOtherCategory
     */
    public boolean isOtherCategory() {
        return m_isOtherCategory;
    }

    /**
     * 他のカテゴリーとして振り分けるかどうかをセットします
     * 
     * @param inOtherCategory the Category to set
     */
    public void setOtherCategory(boolean inOtherCategory) {
        this.m_isOtherCategory = inOtherCategory;
    }

    /**
     * REML：処理アイコンの中心位置を取得
     * 
     * @return 中心位置
     */
    public Point getIconCenter() {

        // A drag area must be set first. The centre is given in this panel's coordinates; a drag
        // area at (10,5) sized 40x30 gives (30,20), and odd sizes round down through integer
        // division.
        int x = m_PluginDragAreaPanel.getLocation().x;
        int y = m_PluginDragAreaPanel.getLocation().y;

        int cx = x + m_PluginDragAreaPanel.getSize().width / 2;
        int cy = y + m_PluginDragAreaPanel.getSize().height / 2;

        return new Point(cx, cy);
    }

    /**
     * マウスモーションイベント処理 (非 Javadoc)
     * @see java.awt.Component#processMouseMotionEvent(java.awt.event.MouseEvent)
     */
    @Override
    protected void processMouseMotionEvent(MouseEvent inEvent) {
        // Only delegates to the standard processing; no extra motion handling is added.
        super.processMouseMotionEvent(inEvent);
        return;
    }
}
