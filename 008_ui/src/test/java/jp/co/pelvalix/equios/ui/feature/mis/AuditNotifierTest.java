package jp.co.pelvalix.equios.ui.feature.mis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.jdfreport.JdfReportController;
import jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator.JdfReportInitInformation;
import jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist.ResourceListModel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.lang.feature.jdfreport.LangKeyJdfreport;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.junit.Test;

/**
 * The MIS audit notice, opened as the job detail's action does. For a job whose JDF the server
 * holds in the job's jdf folder, the JDF report view is the second tab. For a job the server holds
 * no JDF report of, the JDF report view is left out (one tab), the job has no MIS transfer so the
 * report goes to a file named by the shipped macro, and the server's refusal of the report run
 * is shown as the aborted message with nothing stored.
 */
public class AuditNotifierTest {

	@Test
	public void auditNoticeAsksTheServerAndShowsItsRefusal() throws Exception {
		ClientFolder.setUp();
		final JobProperty jp = new JobProperty();
		jp.setJobID("J0002");
		jp.setJobName("Job2");
		jp.setJobRoot(ClientRepository.getInstance().getTargetURL() + "/jobroot");
		final AuditNotifier notifier = ShownWindows.onEdt(new Callable<AuditNotifier>() {
			public AuditNotifier call() throws Exception {
				return new AuditNotifier(ClientFolder.frame(), jp);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				notifier.startNotifyAudit();
			}
		});
		final AuditNotifierDialog dlg = ShownWindows.await(AuditNotifierDialog.class);
		assertEquals(JdfReportController.SHOW_NG, JdfReportController.getInstance().getResult());
		assertEquals(1, JdfReportController.getInstance().getTabbedPane().getTabCount());
		assertTrue(dlg.getRdbOutputFile().isSelected());
		assertFalse(dlg.getRdbSendToMIS().isEnabled());
		assertEquals("%J_%T.xml", dlg.getCmbFileName().getSelectedItem());

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.getTxtOutput().setText(System.getProperty("java.io.tmpdir"));
				dlg.getBtnExecute().doClick();
			}
		});
		assertEquals("異常終了", ShownWindows.answerMessage(dlg));
		assertTrue(dlg.isVisible());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dlg.dispose();
			}
		});
	}

	@Test
	public void auditNoticeShowsTheReportOfAJobThatHasOne() throws Exception {
		ClientFolder.setUp();
		final JobProperty jp = new JobProperty();
		jp.setJobID("J0003");
		jp.setJobName("Job3");
		jp.setJobRoot(ClientRepository.getInstance().getTargetURL() + "job/jobroot/jobroot");
		File jdf = File.createTempFile("Jdf", ".xml");
		Files.write(jdf.toPath(), ("<JDF ID=\"n0\" Type=\"ProcessGroup\" Status=\"InProgress\">"
				+ "<JDF ID=\"n1\" Type=\"ProcessGroup\" Category=\"MISPRE.PlateMaking\" Status=\"Waiting\"/></JDF>").getBytes("UTF-8"));
		assertTrue(FileMgr.putResource(new URL(jp.getJobRoot() + "/Job3/jdf/Jdf.xml"), jdf));
		final AuditNotifier notifier = ShownWindows.onEdt(new Callable<AuditNotifier>() {
			public AuditNotifier call() throws Exception {
				return new AuditNotifier(ClientFolder.frame(), jp);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				notifier.startNotifyAudit();
			}
		});
		final AuditNotifierDialog dlg = ShownWindows.await(AuditNotifierDialog.class);
		assertEquals(0, JdfReportController.getInstance().getResult());
		assertEquals(2, JdfReportController.getInstance().getTabbedPane().getTabCount());
		// Execute reports the plate making step as in progress to the server, which holds no such
		// job and refuses it: the report shows its send error
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ShownWindows.button(JdfReportController.getInstance().getView(), LangResourceHolder.getResource(
						LangKeyJdfreport.RESOURCE_PATH).getProperty("word.Execute")).doClick();
			}
		});
		assertEquals("送信エラー", ShownWindows.answerMessage(dlg));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dlg.dispose();
			}
		});
	}

	/**
	 * The report's resource list for a plate making step whose output link names one side of a
	 * sheet: the front of that sheet, which the link leaves out, is not listed, and the back keeps
	 * its signature and sheet, the partition the report sends for it.
	 */
	@Test
	public void resourceListKeepsTheSheetOfALinkedSide() throws Exception {
		ClientFolder.setUp();
		JdfReportInitInformation.init();
		File jdf = File.createTempFile("Jdf", ".xml");
		Files.write(jdf.toPath(), ("<JDF ID=\"n1\" Type=\"ProcessGroup\" Category=\"MISPRE.PlateMaking\" Status=\"Waiting\">"
				+ "<ResourcePool><ExposedMedia ID=\"r1\" Class=\"Handling\" Status=\"Unavailable\" PartIDKeys=\"SignatureName SheetName Side\">"
				+ "<ExposedMedia SignatureName=\"Sig1\"><ExposedMedia SheetName=\"Sh1\">"
				+ "<ExposedMedia Side=\"Front\"/><ExposedMedia Side=\"Back\"/></ExposedMedia></ExposedMedia></ExposedMedia></ResourcePool>"
				+ "<ResourceLinkPool><ExposedMediaLink rRef=\"r1\" Usage=\"Output\"><Part SignatureName=\"Sig1\" SheetName=\"Sh1\" Side=\"Back\"/>"
				+ "</ExposedMediaLink></ResourceLinkPool></JDF>").getBytes("UTF-8"));
		ResourceListModel model = new ResourceListModel();
		model.setData(jdf.toURI().toURL().toString(), "n1");
		assertEquals(1, model.getData().size());
		assertEquals("Sig1-Sh1-Back", model.getData().get(0).getResourceName());
		assertEquals("[Sig1, Sh1, Back]", model.getData().get(0).getPartIDKeyValues().toString());
	}
}
