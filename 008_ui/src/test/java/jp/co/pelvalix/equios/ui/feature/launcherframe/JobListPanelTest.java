package jp.co.pelvalix.equios.ui.feature.launcherframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.resource.lang.feature.launcherframe.LangKeyLauncherFrame;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Test;

/**
 * The job list launcher against the running server: its New button creates a job from the
 * default template ("original" on the server) through the preset and property dialogs, the job is in the
 * server's list and the list shows it; Property shows its saved properties read-only, Edit saves
 * a change to the server, and Job detail opens the job's detail window. A second job of the same
 * name is refused in the preset dialog. The template list's New creates a template the server lists
 * beside the shipped ones, which can be edited at once, and its Property shows a template's
 * properties read from the server's templates folder. A template update the server refuses comes back with its reason.
 */
public class JobListPanelTest {

	@Test
	public void aJobIsCreatedViewedAndEditedFromTheJobList() throws Exception {
		final JobListPanel panel = (JobListPanel) ClientFolder.frame().getModel().getLauncherHolder().get("main_joblist")
				.getLauncherComponent();
		final String name = "Job1";

		create(name, null, "created from the job list");
		JList list = waitForList(panel);
		assertEquals(name, list.getModel().getElementAt(list.getModel().getSize() - 1));
		assertEquals("created from the job list", serverJob(name).getComment());
		// the priority is saved as the job model's enumeration, as the server ranks it
		assertEquals(JobProperty.ENUM_PRIORITY_NORMAL, serverJob(name).getPriority());
		// the template's event folder came along, where the server's gatekeeper writes the job's events
		assertTrue(PlayClient.isActive(new URL(serverJob(name).getJobRoot() + "/" + JobFolderStructure.getEventPath(name))));
		// and its imposition record folder, whose history the Select Imposition dialog lists
		assertTrue(PlayClient.isActive(new URL(serverJob(name).getJobRoot() + "/" + JobFolderStructure.getJobRecordImpositionPath(name))));

		select(panel, list.getModel().getSize() - 1);
		click(panel, LangKeyLauncherFrame.WORD_PROPERTY);
		final JobPropertyDialog view = ShownWindows.await(JobPropertyDialog.class);
		assertEquals(JobPropertyDialog.EDITMODE.DISPLAY, view.getEditMode());
		waitUntilLoaded(view);
		assertEquals("created from the job list", find(view, JTextArea.class).getText());
		assertFalse(find(view, JTextArea.class).isEnabled());
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				view.getButtonPanel().getCloseButton().doClick();
				return null;
			}
		});
		assertFalse(view.isShowing());

		click(panel, LangKeyLauncherFrame.WORD_EDIT);
		JobPropertyDialog edit = ShownWindows.await(JobPropertyDialog.class);
		assertEquals(JobPropertyDialog.EDITMODE.EDIT, edit.getEditMode());
		save(edit, "edited");
		assertEquals("edited", serverJob(name).getComment());
		// with the creation date the server set after the job was made
		assertTrue(serverJob(name).getSchedule(0).getStartDate() > 0);

		select(panel, list.getModel().getSize() - 1);
		click(panel, LangKeyLauncherFrame.WORD_DETAILJOB);
		final JobDetailFrame detail = ShownWindows.await(JobDetailFrame.class);
		assertEquals(name, detail.getTitle());
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				detail.dispose();
				return null;
			}
		});

		// a second job of the same name, in other case, is refused in the preset dialog
		int jobs = finder().findJobList().sizeJobSummary();
		click(panel, LangKeyLauncherFrame.WORD_NEW);
		final JobPresetDialog again = ShownWindows.await(JobPresetDialog.class);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(again, JTextField.class).setText(name.toUpperCase());
				ShownWindows.button(again, "OK").doClick();
			}
		});
		final LangResource lang = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
		assertEquals(lang.getProperty("msg.err.SameDataExisits"), ShownWindows.answerMessage(again));
		assertTrue(again.isShowing());
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				ShownWindows.button(again, lang.getProperty("word.Cancel")).doClick();
				return null;
			}
		});
		assertFalse(again.isShowing());
		assertEquals(jobs, finder().findJobList().sizeJobSummary());
	}

	@Test
	public void theTemplateListShowsATemplatesProperties() throws Exception {
		final JobListPanel panel = (JobListPanel) ClientFolder.frame().getModel().getLauncherHolder().get("main_jobtemplate")
				.getLauncherComponent();
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				panel.refresh();
				find(panel, JList.class).setSelectedValue("original", false);
				return null;
			}
		});
		click(panel, LangKeyLauncherFrame.WORD_PROPERTY);
		final JobPropertyDialog view = ShownWindows.await(JobPropertyDialog.class);
		assertTrue(view.isJobTemplate());
		assertEquals(JobPropertyDialog.EDITMODE.DISPLAY, view.getEditMode());
		// the template's own job.xml is read from the server's templates folder
		assertTrue(waitForLabel(view, "original"));
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				view.getButtonPanel().getCloseButton().doClick();
				return null;
			}
		});
		assertFalse(view.isShowing());
	}

	/**
	 * The template list's New creates a template from the default one (nothing selected), as a
	 * job is created; after the save the server's template list still holds the shipped
	 * templates beside the new one, and Edit saves a change to it (the creation's locks are
	 * released, its removed hot folder refuses nothing), after which another user can lock it.
	 */
	@Test
	public void aTemplateIsCreatedFromTheTemplateList() throws Exception {
		final JobListPanel panel = (JobListPanel) ClientFolder.frame().getModel().getLauncherHolder().get("main_jobtemplate")
				.getLauncherComponent();
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				panel.refresh();
				find(panel, JList.class).clearSelection();
				return null;
			}
		});
		click(panel, LangKeyLauncherFrame.WORD_NEW);
		final JobPresetDialog preset = ShownWindows.await(JobPresetDialog.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				find(preset, JTextField.class).setText("Template1");
				ShownWindows.button(preset, "OK").doClick();
				return null;
			}
		});
		JobPropertyDialog create = ShownWindows.await(JobPropertyDialog.class);
		assertTrue(create.isJobTemplate());
		save(create, "a new template");
		JList shown = find(panel, JList.class);
		for (int i = 0; i < 200 && !((javax.swing.DefaultListModel) shown.getModel()).contains("Template1"); i++) {
			Thread.sleep(50);
			if (i % 20 == 0) {
				ShownWindows.onEdt(new Callable<Void>() {
					public Void call() {
						panel.refresh();
						return null;
					}
				});
			}
		}
		JobList templates = finder().findJobTplList();
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < templates.sizeJobSummary(); i++) {
			names.add(templates.getJobSummary(i).getJobName());
		}
		assertTrue(names.toString(), names.contains("original") && names.contains("Template1"));

		// the new template is edited at once: its lock from the creation is gone
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				panel.refresh();
				find(panel, JList.class).setSelectedValue("Template1", false);
				return null;
			}
		});
		click(panel, LangKeyLauncherFrame.WORD_EDIT);
		JobPropertyDialog edit = ShownWindows.await(JobPropertyDialog.class);
		assertEquals(JobPropertyDialog.EDITMODE.EDIT, edit.getEditMode());
		save(edit, "an edited template");
		String base = ClientRepository.getInstance().getTargetURL();
		String xml = new String(java.nio.file.Files.readAllBytes(FileMgr.getResource(new URL(base + "templates/job/Template1/job.xml"), true)
				.toPath()), "UTF-8");
		assertTrue(xml, xml.contains("Comment=\"an edited template\""));
		// the edit's locks are released too (its hot folder, which a template has not, included): another user locks it
		ResponseData other = new GatekeeperClientAccessor().gatekeeperAccessor(new RequestData("userB", "127.0.0.2", "Lock",
				new String[] { base + "templates/job/Template1" }, null, "client", null, null, null, null),
				base + WebDAVFolderStructure.getDbPath());
		assertEquals("Succeed", other.getM_Status());
	}

	/**
	 * A template update the server refuses (here: its file is not locked) comes back with the
	 * refusal's reason, as the property upload reads it, instead of breaking the answer's parse.
	 */
	@Test
	public void aRefusedTemplateUpdateIsAnsweredWithItsReason() throws Exception {
		ClientFolder.setUp();
		String base = ClientRepository.getInstance().getTargetURL();
		ResponseData answer = new GatekeeperClientAccessor().gatekeeperAccessor(new RequestData("user", "127.0.0.1", "Update",
				new String[] { base + "templates/job/original/job.xml" }, new String[] { "Overwrite" }, "process", null, null,
				null, null), base + WebDAVFolderStructure.getDbPath());
		assertEquals("Failed", answer.getM_Status());
		assertArrayEquals(new String[] { "4" }, answer.getM_Reason());
	}

	/**
	 * Creates a job through the job list's New as the user does: the name and the template (the
	 * default one if null) in the preset dialog, the comment in the property dialog.
	 *
	 * @return the job as the server lists it
	 */
	public static JobProperty create(final String name, final String template, String comment) throws Exception {
		final JobListPanel panel = (JobListPanel) ClientFolder.frame().getModel().getLauncherHolder().get("main_joblist")
				.getLauncherComponent();
		click(panel, LangKeyLauncherFrame.WORD_NEW);
		final JobPresetDialog preset = ShownWindows.await(JobPresetDialog.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				find(preset, JTextField.class).setText(name);
				if (template != null) {
					preset.setTemplateName(template);
				}
				ShownWindows.button(preset, "OK").doClick();
				return null;
			}
		});
		save(ShownWindows.await(JobPropertyDialog.class), comment);
		// the server lists the job once it has handled the job.xml event, and the job list shows it
		JList list = find(panel, JList.class);
		for (int i = 0; i < 200 && !((javax.swing.DefaultListModel) list.getModel()).contains(name); i++) {
			Thread.sleep(50);
		}
		return serverJob(name);
	}

	/** Waits for the dialog's data, writes the comment and presses OK, as the user does. */
	private static void save(final JobPropertyDialog dialog, final String comment) throws Exception {
		waitUntilLoaded(dialog);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				find(dialog, JTextArea.class).setText(comment);
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.getButtonPanel().getOKButton().doClick();
			}
		});
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			Thread.sleep(50);
		}
		assertFalse("the property dialog stayed open", dialog.isShowing());
	}

	/** The dialog has loaded the job when OK is enabled, or, read-only, when the comment shows. */
	private static void waitUntilLoaded(JobPropertyDialog dialog) throws Exception {
		AbstractButton ok = dialog.getButtonPanel().getOKButton();
		JTextArea comment = find(dialog, JTextArea.class);
		for (int i = 0; i < 200 && !(dialog.isEditable() ? ok.isEnabled() : comment.getText().length() > 0); i++) {
			Thread.sleep(50);
		}
	}

	private static boolean waitForLabel(Container c, String text) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Component child : all(c)) {
				if (child instanceof JLabel && text.equals(((JLabel) child).getText())) {
					return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static JobModelFinderInterface finder() {
		return JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
	}

	private static JobProperty serverJob(String name) throws Exception {
		return finder().findJobProperty(finder().findJobList(), name);
	}

	private static JList waitForList(JobListPanel panel) throws Exception {
		JList list = find(panel, JList.class);
		for (int i = 0; i < 100 && list.getModel().getSize() == 0; i++) {
			Thread.sleep(50);
		}
		assertTrue("the job list stayed empty", list.getModel().getSize() > 0);
		return list;
	}

	private static void select(final JobListPanel panel, final int index) throws Exception {
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				find(panel, JList.class).setSelectedIndex(index);
				return null;
			}
		});
	}

	private static void click(JobListPanel panel, String key) {
		LangResource lang = LangResourceHolder.getResource(LangKeyLauncherFrame.RESOURCE_PATH);
		final AbstractButton button = ShownWindows.button(panel, lang.getProperty(key));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	private static java.util.List<Component> all(Container c) {
		java.util.List<Component> found = new java.util.ArrayList<Component>();
		for (Component child : c.getComponents()) {
			found.add(child);
			if (child instanceof Container) {
				found.addAll(all((Container) child));
			}
		}
		return found;
	}

	private static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : all(c)) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
		}
		return null;
	}
}
