/*
 * Stacks a view change bar above the signature progress panel; both are created lazily by their
 * getters, so callers receive the same instances that init placed on the board.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.progress;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.imposition.view.ViewChangeBar;

public class SigProgressBoard extends JPanel {

    private ViewChangeBar mViewChangeBar;
    private SigProgressPanel mSigProgressPanel;

    /**
     * コンストラクタ
     */
    public SigProgressBoard() {
        init();
    }

    /**
     * 画面を初期化する。
     */
    protected void init() {
        setLayout(new BorderLayout());
        add(getViewChangeBar(), BorderLayout.NORTH);

        // Added without a constraint, so BorderLayout puts the progress panel in the center, where
        // it takes all space left below the bar.
        add(getSigProgressPanel());
    }

    /**
     * 折り割付進捗画面パネルを返す。
     *
     * @return 折り割付進捗画面パネル
     */
    public SigProgressPanel getSigProgressPanel() {
        if (mSigProgressPanel == null) {
            mSigProgressPanel = new SigProgressPanel();
        }
        return mSigProgressPanel;
    }

    /**
     * 表示切替バーを返す。
     *
     * @return 表示切替バー
     */
    public ViewChangeBar getViewChangeBar() {
        if (mViewChangeBar == null) {
            mViewChangeBar = new ViewChangeBar();
        }
        return mViewChangeBar;
    }
}
