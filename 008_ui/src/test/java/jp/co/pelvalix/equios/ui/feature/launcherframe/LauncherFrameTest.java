package jp.co.pelvalix.equios.ui.feature.launcherframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;

import org.junit.Test;

/**
 * The client's start (ClientLauncher) from the shipped client folder, with no server: the frame
 * comes up with the product name and the four launchers, the job list open; a click on the
 * imposition parts launcher switches the selection, the shown card and the menu bar.
 */
public class LauncherFrameTest {

	@Test
	public void clientStartsAndSwitchesBetweenLaunchers() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		assertNotNull(frame);
		assertEquals("Client", frame.getTitle());
		LauncherHolder holder = frame.getModel().getLauncherHolder();
		String[] types = { "main_joblist", "main_jobtemplate", "main_obari", AbstractImpManagerPanel.LAUNCHER_TYPE };
		assertEquals(types.length, holder.getSize());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], holder.get(i).getLauncherType());
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.setVisible(true);
			}
		});
		assertSame(holder.get(0), frame.getModel().getSelectedLauncher());
		final LauncherInterface parts = holder.get(AbstractImpManagerPanel.LAUNCHER_TYPE);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				LauncherFrameAccessor.doClickLauncher(AbstractImpManagerPanel.LAUNCHER_TYPE);
			}
		});
		assertSame(parts, frame.getModel().getSelectedLauncher());
		assertSame(parts.getMenuBar(), frame.getJMenuBar());
		assertTrue(parts.getLauncherComponent().isShowing());
		frame.dispose();
	}
}
