/*
 * Drives OutputPlateSettingDialog the way a user would, on the event thread: plates enter through
 * the dialog's notifyAddition, buttons are found by their text and clicked, and ShownWindows waits
 * for the dialog and answers the message it raises. The first test clicks OK twice with proxy
 * usage: once with Cyan as the only process plate, which is refused and leaves the dialog open,
 * then again after the other three are added, when OK gives back the plate order. The second test
 * selects two of four plates and deletes them.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;

import org.junit.Test;

/**
 * Output plate settings, opened as the job detail's action does: plates added through the spot
 * colour selector's callback; proxy output of the other colours is refused until all four process
 * plates are listed; OK then hands the action the plate order and the setting it writes to the
 * colorant control.
 */
public class OutputPlateSettingDialogTest {

	@Test
	public void okGivesThePlateOrderOnlyWithAllProcessPlatesForProxy() throws Exception {
		ClientFolder.setUp();
		final OutputPlateSettingDialog dlg = new OutputPlateSettingDialog(ClientFolder.frame(), new JobProperty());
		// The dialog is shown through invokeLater so the show call does not hold the test thread,
		// which must stay free to wait for the dialog and answer its messages.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.setOutputSetting(true);
				dlg.setElseColorUsage("Proxy");
				dlg.setVisible(true);
			}
		});
		ShownWindows.await(OutputPlateSettingDialog.class);
		// Gold is a spot colour, so Cyan is the only process plate listed and OK with proxy usage
		// is refused.
		clickOk(dlg, new ColorInfo("Cyan", "100 0 0 0"), new ColorInfo("Gold", "0 20 80 10"));
		assertEquals(LangResourceHolder.getResource("/feature/platesetting/platesetting.res").getProperty("msg.err.NoProcessColor.Proxy"),
				ShownWindows.answerMessage(dlg).replace("\n", ""));
		assertTrue(dlg.isVisible());

		// These plates are added to Cyan and Gold, which are still listed, so the list now holds
		// all four process plates.
		clickOk(dlg, new ColorInfo("Magenta", "0 100 0 0"), new ColorInfo("Yellow", "0 0 100 0"), new ColorInfo("Black", "0 0 0 100"));
		// waits until the click has run
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				return null;
			}
		});
		assertSame(OutputPlateSettingDialog.RETURN_MODE.OK, dlg.getReturnMode());
		assertTrue(dlg.isOutputSetting());
		assertEquals("Proxy", dlg.getElseColorUsage());
		ColorantOrder order = dlg.getColorantOrder();
		String[] names = new String[order.sizeColorEntry()];
		for (int i = 0; i < names.length; i++) {
			names[i] = order.getColorEntry(i).getColorName();
		}
		// The order follows the order of addition: Gold stays between Cyan and Magenta and is not
		// moved after the process colours.
		assertEquals(Arrays.asList("Cyan", "Gold", "Magenta", "Yellow", "Black"), Arrays.asList(names));
	}

	/** Delete removes the chosen plates only: of four plates, the first and the third chosen, the other two stay. */
	@Test
	public void deleteRemovesOnlyTheChosenPlates() throws Exception {
		ClientFolder.setUp();
		final OutputPlateSettingDialog dlg = new OutputPlateSettingDialog(ClientFolder.frame(), new JobProperty());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.setOutputSetting(true);
				dlg.setVisible(true);
			}
		});
		ShownWindows.await(OutputPlateSettingDialog.class);
		// Adding, selecting, deleting and reading all run in one event-thread call, so no other
		// event runs between these steps.
		ColorantOrder order = ShownWindows.onEdt(new Callable<ColorantOrder>() {
			public ColorantOrder call() {
				dlg.notifyAddition(Arrays.asList(new ColorInfo("Cyan", "100 0 0 0"), new ColorInfo("Magenta", "0 100 0 0"),
						new ColorInfo("Yellow", "0 0 100 0"), new ColorInfo("Black", "0 0 0 100")));
				// Indices 0 and 2 select Cyan and Yellow, which leaves Magenta and Black.
				ShownWindows.find(dlg.getContentPane(), JList.class).setSelectedIndices(new int[] { 0, 2 });
				ShownWindows.button(dlg.getContentPane(),
						LangResourceHolder.getResource("/feature/platesetting/platesetting.res").getProperty("word.Delete")).doClick();
				ColorantOrder left = dlg.getColorantOrder();
				dlg.setVisible(false);
				return left;
			}
		});
		String[] names = new String[order.sizeColorEntry()];
		for (int i = 0; i < names.length; i++) {
			names[i] = order.getColorEntry(i).getColorName();
		}
		assertEquals(Arrays.asList("Magenta", "Black"), Arrays.asList(names));
	}

	/**
	 * The click is only queued, not waited for, because OK may open a message that blocks the
	 * event thread until it is answered; the caller then waits through answerMessage or through an
	 * empty onEdt call.
	 */
	private static void clickOk(final OutputPlateSettingDialog dlg, final ColorInfo... plates) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.notifyAddition(Arrays.asList(plates));
				ShownWindows.button(dlg.getContentPane(), "OK").doClick();
			}
		});
	}
}
