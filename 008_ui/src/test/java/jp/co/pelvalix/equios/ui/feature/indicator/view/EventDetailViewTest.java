/*
 * Checks that the event detail view shows the detail text of the event it is given. The view is
 * built and filled on the event thread through ShownWindows.onEdt, which hands back the text
 * area's text for the assertion.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.feature.event.dialog.EventDetailPanel;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.UIEventDetail;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;

import org.junit.Test;

public class EventDetailViewTest {

	@Test
	public void dialogShowsTheDetailItIsGiven() throws Exception {
		final JFrame owner = new JFrame();
		String shown = ShownWindows.onEdt(() -> {
			EventDetailView view = new EventDetailView(owner);
			UIEventDetail uiDetail = new UIEventDetail();
			uiDetail.setEventDetail(new EventDetail() {
				public String getDetail() {
					return "Disk full";
				}
			});
			view.setUIEventDetail(uiDetail);
			// The first window owned by the fresh frame is searched for the detail panel, so the
			// view must be the only one to open a window under it.
			return ShownWindows.find(owner.getOwnedWindows()[0], EventDetailPanel.class).getTxtAreaDetail().getText();
		});
		assertEquals("Disk full", shown);
	}
}
