/*
 * Redraws one page box of the layout scroll pane whenever a thumbnail image changes. The fine,
 * rough and general update notifications all do the same repaint, and the fID argument is ignored.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout.listener;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailUpdateListener;

/**
 * Thumbnail update listener of layout.
 */
public class LayoutThumbnailUpdateListener implements ThumbnailUpdateListener {

    /** Scroll pane of layout. */
    private LayoutScrollPane mLayoutScrollPane;
    /**
     * Constructor.
     * @param layoutScrollPane Scroll pane of layout.
     */
    public LayoutThumbnailUpdateListener(LayoutScrollPane layoutScrollPane) {
        // The scroll pane is fixed at construction and is used by every notification.
        mLayoutScrollPane = layoutScrollPane;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyFineImageUpdate(String fID, int pageIndex) {
        // Only the given page index selects which box is repainted.
        mLayoutScrollPane.repaintPageBox(pageIndex);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyRoughImageUpdate(String fID, int pageIndex) {
        mLayoutScrollPane.repaintPageBox(pageIndex);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyUpdate(String fID, int pageIndex) {
        mLayoutScrollPane.repaintPageBox(pageIndex);
    }
}
