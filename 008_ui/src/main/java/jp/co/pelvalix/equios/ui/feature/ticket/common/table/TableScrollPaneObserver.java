/*
 * Switches a scroll pane's vertical and horizontal scrollbars between hidden and the policies the
 * pane had when the observer was built. Unlike ScrollPaneObserver, the defaults are captured once
 * in the constructor and never refreshed, so a policy set on the pane later is overwritten by
 * showing or resetting.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * <div lang="ja">テーブルペイン切換えクラス</div>
 * 
 */
public class TableScrollPaneObserver {

    /** スクロールペイン */
    private JScrollPane m_ScrollPane = null;

    /** 垂直方向の表示ポリシ */
    private int m_DefVerPolicy = -1;

    /** 水平方向の表示ポリシ */
    private int m_DefHorPolicy = -1;

    /** コンストラクタ */
    public TableScrollPaneObserver(JScrollPane scrollPane) {
        m_ScrollPane = null;
        m_DefVerPolicy = -1;
        m_DefHorPolicy = -1;

        // A null scroll pane fails here on the policy reads.
        setScrollPane(scrollPane);
        setDefaultVerticalPolicy(scrollPane.getVerticalScrollBarPolicy());
        setDefaultHorizontalPolicy(scrollPane.getHorizontalScrollBarPolicy());
    }

    /**
     * 縦スクロールバーの表示/非表示を設定
     * 
     * @param isHide 表示するか、しないか
     */
    public void setHideVerticalScrollPanePolicy(boolean isHide) {
        JViewport viewport = null;
        JScrollPane scrollPane = getScrollPane();

        // Hiding is skipped when the policy is already NEVER, so the view position is reset only
        // on an actual change; the view moves to the top-left because no scrollbar remains to
        // reach hidden content. Showing always writes the constructor-time policy.
        if (isHide) {
            // 既に非表示の場合は何もしない
            if (scrollPane.getVerticalScrollBarPolicy() == JScrollPane.VERTICAL_SCROLLBAR_NEVER) {
                return;
            }

            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            viewport = scrollPane.getViewport();
            viewport.setViewPosition(new Point(0, 0));
        } else {
            // 初期値に戻す
            scrollPane.setVerticalScrollBarPolicy(getDefaultVierticalPolicy());
        }
    }


    /**
     * 横スクロールバーの表示/非表示を設定
     * 
     * @param isHide 表示するか、しないか
     */
    public void setHideHorizontalScrollPanePolicy(boolean isHide) {
        JScrollPane scrollPane = getScrollPane();

        // Same rule for the horizontal bar, except that hiding leaves the view position alone.
        if (isHide) {
            // 既に非表示の場合は何もしない
            if (scrollPane.getHorizontalScrollBarPolicy() == JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
                return;
            }

            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        } else {
            // 初期値に戻す
            scrollPane.setHorizontalScrollBarPolicy(getDefaultHorizontalPolicy());
        }
    }

    /**
     * 縦横スクロールバーを初期化（デフォルトに戻す）
     */
    public void resetScrollBarPolicy() {
        JScrollPane scrollPane = getScrollPane();

        // Restores both constructor-time policies without touching the view position.
        scrollPane.setHorizontalScrollBarPolicy(getDefaultHorizontalPolicy());
        scrollPane.setVerticalScrollBarPolicy(getDefaultVierticalPolicy());
    }

    /**
     * @return default vertical policy
     */
    private int getDefaultVierticalPolicy() {
        return m_DefVerPolicy;
    }

    /**
     * @return default horizontal policy
     */
    private int getDefaultHorizontalPolicy() {
        return m_DefHorPolicy;
    }

    /**
     * @return scroll pane
     */
    private JScrollPane getScrollPane() {
        return m_ScrollPane;
    }

    /**
     * Set Default vertical policy.
     * 
     * @param defVerPolicy Default vertical policy.
     */
    private void setDefaultVerticalPolicy(int defVerPolicy) {
        m_DefVerPolicy = defVerPolicy;
    }

    /**
     * Set Default horizontal policy.
     * 
     * @param defHorPolicy Default horizontal policy.
     */
    private void setDefaultHorizontalPolicy(int defHorPolicy) {
        m_DefHorPolicy = defHorPolicy;
    }

    /**
     * Set scroll pane.
     * 
     * @param scrollPane scroll pane.
     */
    private void setScrollPane(JScrollPane scrollPane) {
        m_ScrollPane = scrollPane;
    }
    
}
