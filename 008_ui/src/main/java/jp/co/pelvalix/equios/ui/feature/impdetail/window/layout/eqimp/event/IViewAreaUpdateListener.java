/*
 * Receives the panel whose view area ViewAreaControlEventListener has just zoomed.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.Component;

public interface IViewAreaUpdateListener {
    public void notifyUpdateViewArea(Component c);
}
