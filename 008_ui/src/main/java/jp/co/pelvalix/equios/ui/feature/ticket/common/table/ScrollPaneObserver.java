/*
 * Hides and restores a scroll pane's vertical scrollbar, remembering the policy in force just
 * before hiding so it can be put back. m_OldStatus holds the last requested state, so a policy is
 * captured or restored only when that state changes.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * <div lang="ja">テーブルペイン切換えクラス</div>
 * 
 */
public class ScrollPaneObserver {


    /** スクロールペイン */
    private JScrollPane m_ScrollPane = null;

    /** 垂直方向の表示ポリシ */
    private int m_DefVerPolicy = -1;

    /** 垂直方向ステータス */
    private boolean m_OldStatus = false;

    /**
     * コンストラクタ
     */
    public ScrollPaneObserver(JScrollPane scrollPane) {
        m_ScrollPane = scrollPane;
        m_DefVerPolicy = m_ScrollPane.getVerticalScrollBarPolicy();
    }

    /**
     * 縦スクロールバーの表示/非表示を設定
     * 
     * @param isHide 表示するか、しないか
     */
    public void setHideVerticalScrollPanePolicy(boolean isHide) {
        JViewport viewport = null;
        JScrollPane scrollPane = getScrollPane();

        // Starting from false, a first call that shows does nothing. Hiding captures the current
        // policy, sets NEVER and moves the view to the top-left because the bar can no longer
        // scroll it.
        if (isHide == false) {
            if (m_OldStatus != isHide) {
                scrollPane.setVerticalScrollBarPolicy(m_DefVerPolicy);
            }
        } else {
            if (m_OldStatus != isHide) {
                m_DefVerPolicy = scrollPane.getVerticalScrollBarPolicy();
                scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                viewport = scrollPane.getViewport();
                viewport.setViewPosition(new Point(0, 0));
            }
        }
        m_OldStatus = isHide;
    }

    /**
     * @return the m_ScrollPane
     */
    public JScrollPane getScrollPane() {
        return m_ScrollPane;
    }
}
