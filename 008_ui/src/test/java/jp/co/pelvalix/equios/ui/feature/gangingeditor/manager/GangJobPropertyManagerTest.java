package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetDialog;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;

import org.junit.Test;

/**
 * A ganging job from chosen jobs, as the ganging launcher's Create does: the ganging job's preset
 * dialog opens on the server's job root; OK runs the preset on the server, which cannot build a
 * ganging job from a job it does not hold, and the aborted preset is shown; the creation then ends
 * CANCELED (after Cancel where the dialog asks for another name).
 */
public class GangJobPropertyManagerTest {

	@Test
	public void createRunsThePresetAndEndsCanceledWhenItAborts() throws Exception {
		ClientFolder.setUp();
		final JobSummary chosen = new JobSummary(new JobList());
		chosen.setJobName("NotOnServer");
		chosen.setJobRoot(ClientRepository.getInstance().getTargetURL() + "/job/jobroot");
		final GangJobPropertyManager manager = new GangJobPropertyManager();
		final AtomicReference<GangJobPropertyManager.RETURNMODE> result = new AtomicReference<GangJobPropertyManager.RETURNMODE>();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				result.set(manager.createJob(Collections.singletonList(chosen), null));
			}
		});
		final JobPresetDialog preset = ShownWindows.await(JobPresetDialog.class);
		assertNotNull(preset.getJobRootPath());
		click(preset, "OK");
		assertTrue(ShownWindows.answerMessage(ClientFolder.frame()).startsWith("異常終了"));
		long end = System.currentTimeMillis() + 20000;
		while (result.get() == null && System.currentTimeMillis() < end) {
			if (showing(preset)) {
				click(preset, "キャンセル");
			}
			Thread.sleep(50);
		}
		assertSame(GangJobPropertyManager.RETURNMODE.CANCELED, result.get());
	}

	private static boolean showing(final Window w) throws Exception {
		return ShownWindows.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return w.isShowing();
			}
		});
	}

	private static void click(final JobPresetDialog dialog, final String button) throws Exception {
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				ShownWindows.button(dialog.getContentPane(), button).doClick();
				return null;
			}
		});
	}
}
