/*
 * Puts a front and a back draw panel into a layered pane. The test then checks that, in a
 * one-sided view, the pane's preferred size after updatePanelSize is the viewed side's panel size.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;

import org.junit.Test;

/**
 * The sizes of the pane holding a front and a back draw panel when only one side is viewed.
 */
public class LayoutLayeredPaneTest {

	@Test
	public void singleSideViewTakesThatSidesSize() throws Exception {
		ClientFolder.setUp();
		LayoutLayeredPane pane = new LayoutLayeredPane(new LayoutEventPanel());
		LayoutDrawPanel front = new LayoutDrawPanel("front");
		LayoutDrawPanel back = new LayoutDrawPanel("back");
		pane.addDrawPanel("front", front);
		pane.addDrawPanel("back", back);
		pane.setViewType(LayoutLayeredPane.ViewType.FRONT_ONLY);
		pane.setPanelSize(400, 300);
		assertEquals(new Dimension(400, 300), front.getPanelSize());
		pane.updatePanelSize();
		assertEquals(new Dimension(400, 300), pane.getPreferredSize());

		// The back gets 500 x 200 while the front keeps 400 x 300. The second check therefore
		// shows the size comes from the viewed side, not from the pane's last setPanelSize.
		back.setPanelSize(500, 200);
		pane.setViewType(LayoutLayeredPane.ViewType.BACK_ONLY);
		pane.updatePanelSize();
		assertEquals(new Dimension(500, 200), pane.getPreferredSize());
	}
}
