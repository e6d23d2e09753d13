/*
 * Replaces the inherited signature progress board's layout with a view-change bar above a ganging
 * progress panel. Both children are created on first request and cached in fields, so init and any
 * later caller get the same instances.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.progress;

import java.awt.BorderLayout;

import jp.co.pelvalix.equios.ui.feature.imposition.view.ViewChangeBar;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressBoard;

public class GangingProgressBoard extends SigProgressBoard {

    private ViewChangeBar mViewChangeBar;
    private GangingProgressPanel mGangingProgressPanel;
    @Override
	protected void init() {
        // 面付リストはそのままのコンポーネント利用
        setLayout(new BorderLayout());
        // NORTH pins the bar to the top; the panel added without a constraint goes to
        // BorderLayout's CENTER and fills the remaining space.
        add(getViewChangeBar(), BorderLayout.NORTH);
        add(getGangingProgressPanel());
    }

    /**
     * Lazily creates the panel and keeps it, so repeated calls return the same component.
     */
    public GangingProgressPanel getGangingProgressPanel() {
        if (mGangingProgressPanel == null) {
            mGangingProgressPanel = new GangingProgressPanel();
        }
        return mGangingProgressPanel;
    }


    @Override
	public ViewChangeBar getViewChangeBar() {
        if (mViewChangeBar == null) {
            mViewChangeBar = new ViewChangeBar();
        }
        return mViewChangeBar;
    }
}
