/*
 * Checks how the free layout editor maps a mark's anchor onto a rotated object. The private
 * transAnchor method is called by reflection on a bare Folder whose transform alone is set, and
 * the test expects the same anchor that three 90-degree turns would give.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.Folder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit.DrawLineInfo.DrawLineLocation;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;

import org.junit.Test;

/**
 * The anchor a mark snapped to a rotated object gets in the free layout editor.
 */
public class FreeLayoutEventPanelTest {

	@Test
	public void anchorOnAnObjectTurnedBy270IsTheOneTurnedBy90ThreeTimes() throws Exception {
		ClientFolder.setUp();
		FreeLayoutEventPanel panel = new FreeLayoutEventPanel(true, null);
		// transAnchor is looked up by its exact parameter types: the object, then a horizontal and
		// a vertical location. setAccessible lets the test call it whatever its access.
		Method trans = FreeLayoutEventPanel.class.getDeclaredMethod("transAnchor",
				FWObject.class, DrawLineLocation.class, DrawLineLocation.class);
		trans.setAccessible(true);
		Folder turned = new Folder();
		// The next assert pins that getAngle reads this matrix as 270 degrees, so a change in how
		// the angle is derived fails there before any anchor check.
		turned.setAttCTM(new double[] { 0, -1, 1, 0, 0, 0 });
		assertEquals(270.0, turned.getAngle(), 0);
		// top left 5 -> bottom left 7, top centre 1 -> left centre 3, bottom right 8 -> top right 6
		assertEquals(7, trans.invoke(panel, turned, DrawLineLocation.LEFT, DrawLineLocation.TOP));
		assertEquals(3, trans.invoke(panel, turned, DrawLineLocation.VERTICAL_CENTER, DrawLineLocation.TOP));
		assertEquals(6, trans.invoke(panel, turned, DrawLineLocation.RIGHT, DrawLineLocation.BOTTOM));
	}
}
