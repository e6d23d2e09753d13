/*
 * Operations that ViewAreaControlEventListener calls on its panel: zooming by point or dragged
 * rectangle, wheel scrolling, hand-scroll offsets and rubber-band drawing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.Point;

public interface IViewAreaControlHandler {
    public void zoomIn(Point pt);
    public void zoomIn(Point startPt, Point endPt);
    public void zoomOut(Point pt);
    public void zoomWhole();
    public void scroll(int wheel);
    public void updateViewPosition(int diffx, int diffy);
    public void drawRubberband(int start_x, int start_y, int end_x, int end_y);
}
