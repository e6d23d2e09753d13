/*
 * Receives the pressed point from the mousePressed handler of ZoomViewEventListener.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.Point;

public interface IZoomViewHandler {
    /** zoom location Notify */
    public void zoomLocateNotify(Point pt);
    
}
