/*
 * Wraps a single lazily created ImpErrorInfoPanel in the center of a BorderLayout, and exposes it
 * so callers can reach its table and model.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ImpErrorInfoBoard extends JPanel {
	private ImpErrorInfoPanel mImpErrorInfoPanel = null;

	public ImpErrorInfoBoard() {
		super();
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getImpErrorInfoPanel(), "Center");
	}

	public ImpErrorInfoPanel getImpErrorInfoPanel() {
		if (mImpErrorInfoPanel == null) {
			mImpErrorInfoPanel = new ImpErrorInfoPanel();
		}
		return mImpErrorInfoPanel;
	}
}
