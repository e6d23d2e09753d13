package jp.co.pelvalix.equios.ui.feature.postpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;

import org.junit.Test;

/**
 * Post-press JDF, opened as the job detail's post-press action does: the file name offers the
 * shipped name macros, a blank folder is refused before any request, and with no server the
 * request ends in the aborted message, the dialog stays open and nothing is stored.
 */
public class PostPressJDFCreatorTest {

	@Test
	public void executeAsksTheServerAndShowsTheAbortedRun() throws Exception {
		ClientFolder.setUp();
		JobProperty jp = new JobProperty();
		jp.setJobID("J0001");
		jp.setJobName("Job1");
		final PostPressJDFCreator creator = new PostPressJDFCreator(ClientFolder.frame(), jp, new ArrayList<SectionProperty>());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				creator.startMakingJDF();
			}
		});
		final PostPressJDFCreatorDialog dlg = ShownWindows.await(PostPressJDFCreatorDialog.class);
		assertEquals("%J_%T.jdf", ShownWindows.onEdt(new Callable<Object>() {
			public Object call() {
				return dlg.getCmbFileName().getSelectedItem();
			}
		}));

		clickExecute(dlg, " ");
		assertTrue(ShownWindows.answerMessage(dlg).endsWith(
				LangResourceHolder.getResource("/common/common.res").getProperty("msg.err.Value.NotNull")));

		clickExecute(dlg, System.getProperty("java.io.tmpdir"));
		assertEquals("異常終了", ShownWindows.answerMessage(dlg));
		assertTrue(dlg.isVisible());
		assertEquals("", GUIPropHolder.getGUIProp("PostProcess").getPropertyString("filename", ""));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dlg.setVisible(false);
			}
		});
	}

	private static void clickExecute(final PostPressJDFCreatorDialog dlg, final String folder) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.getTxtOutput().setText(folder);
				dlg.getBtnExecute().doClick();
			}
		});
	}
}
