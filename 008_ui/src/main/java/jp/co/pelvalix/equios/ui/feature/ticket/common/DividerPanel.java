/*
 * Wraps a split pane in a panel so callers place one component in each half without touching the
 * split pane's own children. The constructor calls getSplitPane, which lazily builds a
 * JSplitPaneEx holding two fixed BorderLayout panels and installs an EagleSplitPaneUI. The top and
 * bottom setters swap content inside those panels, while divider, orientation and size calls are
 * forwarded to the split pane. The divider's enabled state lives in the EagleSplitPaneUI, and
 * JSplitPaneEx reads it back through isEnabledDivider whenever an int divider location is set.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.plaf.SplitPaneUI;

/**
 * PUBLIC Panel+JSplitPane<br>
 */
public class DividerPanel extends JPanel {
    /**
     * Created lazily by getSplitPane and only ever assigned a JSplitPaneEx, which the cast in
     * superSetDividerLocation relies on.
     */
    private JSplitPane mSplitPanel;
    /**
     * Fixed containers placed in the split pane once; callers' components go inside them, so the
     * split pane's own top and bottom components never change.
     */
    private JPanel mTopPanel;
    private JPanel mBottomPanel;

    /**
     * Mirror the JSplitPane constants so values passed to setOrientation reach the split pane
     * unchanged.
     */
    public static final int VERTICAL_SPLIT = JSplitPane.VERTICAL_SPLIT;
    public static final int HORIZONTAL_SPLIT = JSplitPane.HORIZONTAL_SPLIT;

    /**
     * コンストラクタ<br>
     *
     */
    public DividerPanel() {
        setLayout(new BorderLayout());
        add(getSplitPane(), BorderLayout.CENTER);
    }

    /**
     * プロパティ変更リスナを登録する<br>(JSPlitPaneへ移譲)
     *
     * @param listener リスナ
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        // Listeners are registered on the inner split pane, so they hear its changes such as
        // divider moves rather than this panel's own properties.
        getSplitPane().addPropertyChangeListener(listener);
    }

    /**
     * 上部エリアにコンポーネントを追加する<br>
     *
     * @param c コンポーネント
     */
    public void setTopComponent(final Component c) {
        // Clearing first keeps at most one child, which getTopComponent depends on; a null
        // argument just leaves the top area empty.
        mTopPanel.removeAll();
        if(c != null) {
            mTopPanel.add(c, BorderLayout.CENTER);
        }
        mTopPanel.validate();
        mTopPanel.repaint();
    }

    /**
     * 上下にsplitするか、左右にsplitするかを設定する<br>
     *
     * @param mode <CODE>VERTICAL_SPLIT</CODE> 上下にsplit、<CODE>HORIZONTAL_SPLIT</CODE> 左右にsplit
     */
    public void setOrientation(final int mode) {
        getSplitPane().setOrientation(mode);
    }

    /**
     * 下部エリアにコンポーネントを追加する<br>
     *
     * @param c コンポーネント
     */
    public void setBottomComponent(final Component c) {
        mBottomPanel.removeAll();
        if(c != null) {
            mBottomPanel.add(c, BorderLayout.CENTER);
        }
        // Unlike setTopComponent, which validates at once, this marks the panel invalid and leaves
        // the layout to the next revalidation pass.
        mBottomPanel.revalidate();
        mBottomPanel.repaint();
    }

    /**
     * 上部コンポーネントを取得する<br>
     *
     * @return コンポーネント
     */
    public Component getTopComponent() {
        final Component[] components = mTopPanel.getComponents();
        // Returns null when the area is empty; setTopComponent never leaves more than one child.
        if (components == null || components.length != 1) {
            return null;
        } else {
            return components[0];
        }
    }

    /**
     * 下部コンポーネントを取得する<br>
     *
     * @return コンポーネント
     */
    public Component getBottomComponent() {
        final Component[] components = mBottomPanel.getComponents();
        if (components == null || components.length != 1) {
            return null;
        } else {
            return components[0];
        }
    }

    /**
     * 上部エリアのコンポーネントを全削除する<br>
     *
     */
    public void removeAllTopComponent() {
        // Neither this nor the single-component removals below revalidate or repaint, so the
        // caller must trigger that for the screen to update.
        mTopPanel.removeAll();
    }
    
    public void removeTopComponent(Component comp) {
        if( comp != null ){
            mTopPanel.remove(comp);
        }
    }
    
    public void removeBottomComponent( Component comp ){
        if( comp != null ){
            mBottomPanel.remove(comp);
        }
    }

    /**
     * 下部エリアのコンポーネントを全削除する<br>
     *
     */
    public void removeAllBottomComponent() {
        mBottomPanel.removeAll();
    }

    /**
     * 分割個所の位置を設定する<br>
     *
     * @param location 位置
     */
    public void setDividerLocation(final int location) {
        getSplitPane().setDividerLocation(location);
    }

    /**
     * 分割個所の位置を設定する<br>
     *
     * @param proportionalLocation 位置のResize Weight 単位
     */
    public void setDividerLocation(final double proportionalLocation) {
        // JSplitPane turns the fraction into pixels and calls setDividerLocation(int), so this
        // form is also ignored while the divider is disabled; values outside 0.0 to 1.0 throw
        // IllegalArgumentException.
        getSplitPane().setDividerLocation(proportionalLocation);
    }

    /**
     * 分割個所の位置を設定する<br>
     * Enable=offの場合でも位置設定する
     *
     * @param location 分割位置
     */
    public void superSetDividerLocation(final int location) {
        ((JSplitPaneEx) getSplitPane()).superSetDividerLocation(location);
    }

    /**
     * 分割個所の位置を取得する<br>
     *
     * @return 位置
     */
    public int getDividerLocation() {
        return getSplitPane().getDividerLocation();
    }

    /**
     * 予備<br>
     *
     * @param newValue 予備
     */
    public void setOneTouchExpandable(final boolean newValue) {
        // Reserve
    }

    /**
     * 上部エリアの背景色を設定する<br>
     *
     * @param bg 色
     */
    public void setTopBackground(final Color bg) {
        mTopPanel.setBackground(bg);
    }

    /**
     * 下部エリアの背景色を設定する<br>
     *
     * @param bg 色
     */
    public void setBottomBackground(final Color bg) {
        mBottomPanel.setBackground(bg);
    }

    /**
     * 分割線の幅を設定する<br>
     *
     * @param newSize 線の幅
     */
    public void setDividerSize(final int newSize) {
        // When the UI passes this value on to its Divider, only the sign is kept, so any positive
        // size ends up as the icon-based thickness.
        getSplitPane().setDividerSize(newSize);
    }

    /**
     * UIクラスを設定する<br>
     *
     * @param ui UI
     */
    public void setUI(final SplitPaneUI ui) {
        // A UI that is not an EagleSplitPaneUI makes the casts in setEnabledDivider,
        // isEnabledDivider and setIconVisible throw ClassCastException, and
        // setDividerLocation(int) reaches isEnabledDivider too.
        getSplitPane().setUI(ui);
    }

    /**
     * 前回の分割線の位置を設定する<br>
     *
     * @param location 分割線の位置
     */
    public void setLastDividerLocation(final int location) {
        getSplitPane().setLastDividerLocation(location);
    }

    /**
     * 前回の分割線の位置を取得する<br>
     *
     * @return 前回の分割線の位置
     */
    public int getLastDividerLocation() {
        return getSplitPane().getLastDividerLocation();
    }

    public void setResizeWeight(final double resizeWeight) {
        getSplitPane().setResizeWeight(resizeWeight);
    }

    public void resetToPreferredSizes() {
        getSplitPane().resetToPreferredSizes();
    }

    public int getDividerSize() {
        return getSplitPane().getDividerSize();
    }

    /**
     * 分割バーを有効無効にする<br>
     *
     * @param ena true:有効
     */
    public void setEnabledDivider( final boolean ena ) {
        ((EagleSplitPaneUI) getSplitPane().getUI()).setEnabled(ena);
    }

    /**
     * 分割バーが有効か無効かを取得する<br>
     *
     * @return true:有効のとき
     */
    public boolean isEnabledDivider() {
        // Read by JSplitPaneEx.setDividerLocation, so while this is false int and proportional
        // location changes are dropped.
        return ((EagleSplitPaneUI) getSplitPane().getUI()).isEnabled();
    }

    public void setTopMinimumSize(final Dimension d) {
        mTopPanel.setMinimumSize(d);
    }

    public void setTopMaximumSize(final Dimension d) {
        mTopPanel.setMaximumSize(d);
    }

    public void setBottomMaximumSize(final Dimension d) {
        mBottomPanel.setMaximumSize(d);
    }

    public void setBottomMinimumSize(final Dimension d) {
        mBottomPanel.setMinimumSize(d);
    }

    /**
     * The flag is only read when the divider paints, so the change shows on its next repaint.
     */
    public void setIconVisible(final boolean visible) {
        ((EagleSplitPaneUI) getSplitPane().getUI()).setIconVisible(visible);
    }

    public JSplitPane getSplitPane() {
        if(mSplitPanel == null) {
            // Starts as a top and bottom split; setOrientation can change it later.
            mSplitPanel = new JSplitPaneEx(JSplitPane.VERTICAL_SPLIT);
            mSplitPanel.setBorder(BorderFactory.createEmptyBorder());
            mSplitPanel.setTopComponent(getTopPanel());
            mSplitPanel.setBottomComponent(getBottomPanel());
            // Installed before the first setDividerLocation because JSplitPaneEx's override reads
            // the enabled state by casting the UI to EagleSplitPaneUI.
            mSplitPanel.setUI(new EagleSplitPaneUI());
            // Initial divider position of 100 pixels; it is applied because the new UI starts
            // enabled.
            mSplitPanel.setDividerLocation(100);
            mSplitPanel.setOpaque(false);
        }

        return mSplitPanel;
    }

    private JPanel getTopPanel() {
        if(mTopPanel == null) {
            mTopPanel = new JPanel();
            mTopPanel.setLayout(new BorderLayout());
        }

        return mTopPanel;
    }

    private JPanel getBottomPanel() {
        if(mBottomPanel == null) {
            mBottomPanel = new JPanel();
            mBottomPanel.setLayout(new BorderLayout());
        }

        return mBottomPanel;
    }

    /**
     * Split pane that ignores int divider locations while the UI reports the divider disabled,
     * with superSetDividerLocation as the way around that check.
     */
    private class JSplitPaneEx extends JSplitPane {
        /**
         * コンストラクター<br>
         *
         * @param spl 方向
         */
        public JSplitPaneEx(final int spl) {
            super(spl);
        }

        public void setDividerLocation(final int location) {
            if (DividerPanel.this.isEnabledDivider()) {
                super.setDividerLocation(location);
            }
        }

        /**
         * 前回の分割ロケーションを設定する<br>
         *
         * @param location ロケーション
         */
        public void setLastDividerLocation(final int location) {
            super.setLastDividerLocation(location);
        }

        /**
         * 分割個所の位置を設定する<br>
         * Enable=offの場合でも位置設定する
         *
         * @param location 分割位置
         */
        public void superSetDividerLocation(final int location) {
            super.setDividerLocation(location);
        }

        /**
         * コンポーネントの寸法を再度計算<br>
         */
        protected void validateTree() {
            // Lays out this split pane once more before the standard pass, which lays out again
            // and then validates the children.
            doLayout();
            super.validateTree();
        }
    }
}
