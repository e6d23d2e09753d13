package jp.co.pelvalix.equios.ui.feature.launcherframe;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.junit.Test;

/**
 * The launcher frame with two launchers from the shipped client folder: the first one opens,
 * and a click on the second switches the selection, the shown card and the menu bar.
 */
public class LauncherFrameTest {

	@Test
	public void switchesBetweenLaunchers() throws Exception {
		ClientFolder.setUp();
		final PanelLauncher first = new PanelLauncher("first", "main_joblist", IconKeyCommon.TITLE_16, new JPanel());
		final PanelLauncher second = new PanelLauncher("second", "main_jobtemplate", IconKeyCommon.TITLE_16, new JPanel());
		final LauncherFrame[] frame = new LauncherFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				LauncherHolder holder = new LauncherHolder();
				holder.add(first);
				holder.add(second);
				frame[0] = new LauncherFrame(holder);
				frame[0].setVisible(true);
			}
		});
		assertSame(first, frame[0].getModel().getSelectedLauncher());
		assertSame(first.getMenuBar(), frame[0].getJMenuBar());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				LauncherFrameAccessor.doClickLauncher("main_jobtemplate");
			}
		});
		assertSame(second, frame[0].getModel().getSelectedLauncher());
		assertSame(second.getMenuBar(), frame[0].getJMenuBar());
		assertTrue(second.getLauncherComponent().isShowing());
		frame[0].dispose();
	}
}
