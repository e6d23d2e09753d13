/*
 * Lets a caller read the widest visible frame and apply one width to all frames.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.view;

public interface FrameLayoutInterface {
    int getMaxFramePreWidth();
    void setAllFramePanelWidth(int width);
}
