/*
 * Callbacks a panel implements so that ObjectSelectEventListener can forward mouse events to it
 * and ask for selection by point or by rectangle; the boolean results decide whether that listener
 * passes events on to ancestor components.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

public interface IObjectSelectHandler {
    public void selectObject(Point pt, int addModifier);
    public void selectObject(Rectangle2D.Double rect, int addModifier);
    public void notifyMouseClicked(MouseEvent evt);
    public boolean notifyMouseDraged(MouseEvent evt);
    public boolean notifyMouseReleased(MouseEvent evt);
    public boolean notifyMousePressed(MouseEvent evt);
    public boolean notifyMouseMoved(MouseEvent evt);
    public boolean isObjectSelectable();
}
