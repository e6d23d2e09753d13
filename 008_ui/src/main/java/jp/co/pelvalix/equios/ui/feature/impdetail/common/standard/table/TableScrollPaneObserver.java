/*
 * Wraps one JScrollPane and records its vertical and horizontal scroll-bar policies at
 * construction, so callers can force either bar to NEVER and later put back those recorded
 * policies. Hiding the vertical bar also moves the viewport to its top-left corner.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.awt.Point;

import javax.swing.JScrollPane;

public class TableScrollPaneObserver {
	private JScrollPane m_ScrollPane = null;
	/**
	 * Holds -1 only until the constructor copies the pane's real policies; every restore writes
	 * these captured values back.
	 */
	private int m_DefVerPolicy = -1;
	private int m_DefHorPolicy = -1;

	public TableScrollPaneObserver(JScrollPane scrollpane) {
		setScrollPane(scrollpane);
		// The policies seen here become the defaults for every later restore, so un-hiding returns
		// to whatever was set on the pane before this object was built.
		setDefaultVerticalPolicy(scrollpane.getVerticalScrollBarPolicy());
		setDefaultHorizontalPolicy(scrollpane.getHorizontalScrollBarPolicy());
	}

	public void setHideVerticalScrollPanePolicy(boolean hide) {
		JScrollPane scrollpane = getScrollPane();
		if (hide) {
			// すでに指定されている場合は何もしない
			if (scrollpane.getVerticalScrollBarPolicy() == JScrollPane.VERTICAL_SCROLLBAR_NEVER) {
				return;
			}
			scrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

			// Resets the view to the origin so that content above the current position is shown
			// again once the vertical bar is gone.
			scrollpane.getViewport().setViewPosition(new Point(0, 0));
		} else {
			// Un-hiding restores the policy captured in the constructor, not whatever policy was
			// in place just before hiding.
			scrollpane.setVerticalScrollBarPolicy(getDefaultVierticalPolicy());
		}
	}

	public void setHideHorizontalScrollPanePolicy(boolean hide) {
		JScrollPane scrollpane = getScrollPane();
		if (hide) {
			// Unlike the vertical case, hiding here leaves the horizontal view position unchanged.
			if (scrollpane.getHorizontalScrollBarPolicy() == JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
				return;
			}
			scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		} else {
			scrollpane.setHorizontalScrollBarPolicy(getDefaultHorizontalPolicy());
		}
	}

	/**
	 * Restores both bars to the captured policies whatever their current state.
	 */
	public void resetScrollBarPolicy() {
		JScrollPane scrollpane = getScrollPane();
		scrollpane.setHorizontalScrollBarPolicy(getDefaultHorizontalPolicy());
		scrollpane.setVerticalScrollBarPolicy(getDefaultVierticalPolicy());
	}

	private int getDefaultVierticalPolicy() {
		return m_DefVerPolicy;
	}

	private int getDefaultHorizontalPolicy() {
		return m_DefHorPolicy;
	}

	public JScrollPane getScrollPane() {
		return m_ScrollPane;
	}

	private void setDefaultVerticalPolicy(int policy) {
		m_DefVerPolicy = policy;
	}

	private void setDefaultHorizontalPolicy(int policy) {
		m_DefHorPolicy = policy;
	}

	private void setScrollPane(JScrollPane scrollpane) {
		m_ScrollPane = scrollpane;
	}

}
