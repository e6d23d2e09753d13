/*
 * Scrolls a JScrollPane's viewport while the mouse is dragged outside the visible area.
 * mouseDragged converts the drag point into view coordinates. When the point lies outside the
 * visible rectangle, it computes a new view position one axis at a time, and an axis whose
 * scrollbar policy is NEVER keeps its current position. Each step is a base of 20 pixels plus half
 * the distance past the edge, and it is clamped so the view does not scroll past its ends.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class AutoScrollMouseListener implements MouseMotionListener{
	/**
	 * Base step in pixels for each drag event; it applies even when the point is inside the
	 * visible range on that axis.
	 */
	private final static int H_UNIT_INCREMENT = 20;
	private final static int V_UNIT_INCREMENT = 20;
	/**
	 * Example: the visible rectangle has x 100 and width 300, and the point has x 440. That is 40
	 * past the right edge, so the step is 20 + 20 = 40.
	 */
	private final static double RATIO_UNIT_INCREMENT =0.5;

	private JScrollPane m_ScrollPane = null;
	private Insets m_ScrollInset = null;
	public AutoScrollMouseListener(JScrollPane aScrollPane) {
		super();
		this.m_ScrollPane = aScrollPane;
		this.m_ScrollInset = this.m_ScrollPane.getInsets();
	}

	@Override
	public void mouseMoved(MouseEvent arg0) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point eventPoint = e.getPoint();
		// The point is converted to view coordinates because the view rectangle it is compared
		// with is in view coordinates.
		Point usepoint = SwingUtilities.convertPoint(e.getComponent(), eventPoint, this.m_ScrollPane.getViewport().getView());
		Rectangle visibleRect = this.m_ScrollPane.getViewport().getViewRect();
		if(!visibleRect.contains(usepoint)) {
			Point newPoint = this.getViewPositionPoint(usepoint,visibleRect);
			// The position is set only when it changes, so a drag at the edge of the view triggers
			// no update.
			if(!newPoint.equals(
					this.m_ScrollPane.getViewport().getViewPosition())) {
				this.m_ScrollPane.getViewport().setViewPosition(newPoint);
			}
		}
	}
	private Point getViewPositionPoint(Point aEventPoint, Rectangle aVisibleRect) {
		int x = 0;
		int y = 0;
		if(this.m_ScrollPane.getHorizontalScrollBarPolicy()  == JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
			x = this.m_ScrollPane.getViewport().getViewPosition().x;
		}
		else {
			x = this.getHorizontalPosition(aEventPoint,aVisibleRect);
		}
		if(this.m_ScrollPane.getVerticalScrollBarPolicy() == JScrollPane.VERTICAL_SCROLLBAR_NEVER){
			y = this.m_ScrollPane.getViewport().getViewPosition().y;
		}
		else {
			y = getVerticalPosition(aEventPoint,aVisibleRect);
		}
		return new Point(x, y);
	}
	/**
	 * Right case: the step is limited by how much view remains past the visible right edge.
	 * Example: view width 1000, visible x 600, width 300 and a step of 40 give 600 + 40 = 640.
	 * With only 30 remaining, the result is 600 + 40 - 10 = 630. left_point stays 0, so the left
	 * branch runs when the point is left of the visible x, and then moves left by the step with a
	 * floor of 0.
	 */
	public int getHorizontalPosition(Point aEventPoint, Rectangle aVisibleRect) {
		int    left_point = 0;
		int    right_point = 0;
		int    visi_view_left = 0;
		int    visi_view_right = 0;
		int    result  = 0;
		int ratioX = this.getRatioX(aEventPoint, aVisibleRect);

		//ビューポインタのサイズを取得する。
		visi_view_left = this.m_ScrollPane.getViewport().getViewPosition().x;
		right_point = this.m_ScrollPane.getViewport().getView().getWidth();

		result = visi_view_left;

		//ビューポートの右端からの距離を取得する。
		if(aVisibleRect.x + aVisibleRect.width < aEventPoint.x) {
			int distanceRight = right_point - (aVisibleRect.x + aVisibleRect.width);
			if(distanceRight <= 0) {
				result = visi_view_left;
			}else{
				distanceRight -= ratioX;
				if (distanceRight <= 0) {
					result = visi_view_left+ratioX+distanceRight;
				} else {
					result = visi_view_left+ratioX;
				}
			}
		} else if(left_point > aEventPoint.x - aVisibleRect.x){
			int distanceLeft = visi_view_left-ratioX;
			if (distanceLeft <= 0) {
				result = 0;
			} else {
				result = distanceLeft;
			}
		}
		return result;
	}
	/**
	 * Mirrors getHorizontalPosition on the vertical axis. It scrolls down by up to the step,
	 * limited by the view height below the visible bottom, and scrolls up by the step with a floor
	 * of 0.
	 */
	public int getVerticalPosition(Point aEventPoint,Rectangle aVisibleRect) {
		int    top_point = 0;
		int    bottom_point = 0;
		int    visi_view_top = 0;
		int    visi_view_bottom = 0;
		int    result = 0;
		int ratioY = this.getRatioY(aEventPoint, aVisibleRect);

		bottom_point = this.m_ScrollPane.getViewport().getView().getHeight();
		visi_view_top = this.m_ScrollPane.getViewport().getViewPosition().y;
		result = visi_view_top;

		//ビューポートの下端からの距離を取得する。
		if(aVisibleRect.y + (aVisibleRect.height ) < aEventPoint.y) {
			int distanceBottom= bottom_point - (aVisibleRect.y + aVisibleRect.height);
			if(distanceBottom<=0) {
				result = visi_view_top;
			}else{
				distanceBottom -= ratioY;
				if (distanceBottom <= 0) {
					result = visi_view_top + ratioY + distanceBottom;
				} else {
					result = visi_view_top + ratioY;
				}
			}
		} else if(top_point > aEventPoint.y - aVisibleRect.y){
			int distanceTop = visi_view_top-ratioY;
			if (distanceTop <= 0) {
				result = 0;
			} else {
				result = distanceTop;
			}
		}
		return result;
	}

	/**
	 * Only the overshoot on one side counts, and it is halved with truncation. Example: 5 pixels
	 * past the edge gives 20 + 2 = 22.
	 */
	private int getRatioX(Point aEventPoint, Rectangle aVisibleRect) {
		int resultH = H_UNIT_INCREMENT;
		int ratio = 0;
		if((aEventPoint.x - aVisibleRect.x) < 0) {
			ratio = aVisibleRect.x - aEventPoint.x;
		}
		else if(aVisibleRect.width + aVisibleRect.x < aEventPoint.x) {
			ratio = aEventPoint.x - aVisibleRect.width - aVisibleRect.x;
		}
		resultH += (int)(ratio * RATIO_UNIT_INCREMENT);
		return resultH;
	}
	/**
	 * Same rule as getRatioX for y. Example: visible y 0, height 200 and point y 260 give 20 + 30
	 * = 50.
	 */
	public int getRatioY(Point aEventPoint, Rectangle aVisibleRect) {
		int resultV = V_UNIT_INCREMENT;
		int ratio = 0;
		if((aEventPoint.y - aVisibleRect.y) < 0) {
			ratio = aVisibleRect.y - aEventPoint.y;
		}
		else if(aVisibleRect.height + aVisibleRect.y < aEventPoint.y) {
			ratio = aEventPoint.y - aVisibleRect.height - aVisibleRect.y;
		}

		resultV += (int)(ratio * RATIO_UNIT_INCREMENT);
		return resultV;
	}
}
