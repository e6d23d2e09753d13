/*
 * Callbacks for the four priority buttons; each one receives the mouse-press event of its button.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.priority;

import java.awt.event.MouseEvent;

public interface PriorityChangeListener {

	public void changeTopPosition(MouseEvent event);

	public void changeUpPosition(MouseEvent event);

	public void changeDownPosition(MouseEvent event);

	public void changeLastPosition(MouseEvent event);
}
