/*
 * Glass pane used while dragging an action box. Each time a listener is set, it first installs
 * itself as the glass pane of the container it was given, then passes the listener on to the base
 * class.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui;

import javax.swing.RootPaneContainer;

import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPaneListener;

/**
 * アクションボックスをドラッグするときのGlassPane子クラスです。
 */
public class GlassPane2 extends GlassPane {

    private RootPaneContainer m_RootPaneContainer;

    public GlassPane2(RootPaneContainer parent) {
        setRootPaneContainer(parent);
    }

    public void setRootPaneContainer(RootPaneContainer parent) {
        m_RootPaneContainer = parent;
    }

    @Override
    public void setGlassPaneListener(GlassPaneListener listener) {
        // The container must already be set, as the constructor does; setting the listener is what
        // attaches this pane to the window.
        m_RootPaneContainer.setGlassPane(this);
        super.setGlassPaneListener(listener);
    }

}
