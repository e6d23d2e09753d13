package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout;

import static org.junit.Assert.assertTrue;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;

import org.junit.Test;

/**
 * The floating tool palette of the layout window, built from the shipped client folder's icons.
 */
public class FloatingFrameTest {

	@Test
	public void plateButtonShowsThePlateIcon() throws Exception {
		ClientFolder.setUp();
		FloatingFrame frame = new FloatingFrame();
		String plate = ((ImageIcon) frame.getTBCenterOfPlate_ExcludeGripperButton().getIcon()).getDescription();
		assertTrue(plate, plate.endsWith("T-BCenterOfPlate_ExcludeGripper_16pix.png"));
	}
}
