/*
 * Base for listeners that are bound to one panel and keyed by an event-type string, which
 * UIEventManager uses as its map key. Call setEventPanel before addListenerToComponent, because
 * the subclasses shown skip registration while the panel is null.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import javax.swing.JComponent;

/**
 *
 * リスナベース
 *
 */
public abstract class LayoutPanelEventListener {
    protected JComponent mEventPanel = null;
    protected String mEventType;

    /**
     * @param eventPanel セットする eventPanel
     */
    public void setEventPanel(JComponent eventPanel) {
        this.mEventPanel = eventPanel;
    }

    /**
     * @return eventType
     */
    public String getEventType() {
		return mEventType;
	}

	/** componentのaddMouseListener */
    public abstract void addListenerToComponent();

    /** compoentのremoveMouseListener */
    public abstract void removeListenerFromComponent();
}
