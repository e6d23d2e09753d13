package jp.co.pelvalix.equios.ui.feature.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.feature.ticket.common.ticket.TicketEditExtendedSetUpMng;
import jp.co.pelvalix.equios.ui.feature.ticket.common.ticket.TicketEditManager;
import jp.co.pelvalix.equios.ui.feature.ticket.dnd.DragDropAdapter;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.AbsTicketCreator;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.CancelButtonCtrl;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.SaveButtonCtrl;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.SimplePanelManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg.WorkFlowErrDlg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A workflow ticket opened for editing the way the ticket manager opens it (TicketEditDlg in edit
 * mode on the ticket's folder, with the plugins the client start loaded):
 * with the RIP process plug-in present, the ticket's RIP process stands in the workflow, and Save
 * writes the renamed property and the ticket with its process and colour order; a workflow with no
 * process shows the workflow error and leaves the ticket's files as they were, and Cancel closes
 * the dialog with no saved name.
 */
public class TicketEditDlgTest {

	private static final String RIP_TICKET = "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"r\" Type=\"ProcessGroup\">"
			+ "<JDF ID=\"RIP_1\" Type=\"Rip\" Resolution=\"1200\"/></JDF>";

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	@Test
	public void ticketWithOneProcessIsSaved() throws Exception {
		ClientFolder.setUp();
		ServerInfoAccessor accessor = ClientRepository.getInstance().getServerInfoAccessor();
		// the process plug-ins ship apart from the client: the test's RIP plug-in is added to the
		// ones the client start loaded
		RipProcessUI.register(accessor);
		try {
			File folder = ticket(RIP_TICKET);
			JFrame owner = new JFrame();
			TicketEditDlg dlg = new TicketEditDlg(owner, 2, accessor);
			FutureTask<Integer> shown = show(dlg, folder);
			final JDialog dialog = waitForDialog(owner);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((JTextField) find(dialog, JTextField.class, "Old")).setText("Renamed");
					click(dialog, SaveButtonCtrl.class);
				}
			});
			assertEquals(Integer.valueOf(AbsTicketCreator.SAVE_OPTION), shown.get(20, TimeUnit.SECONDS));
			assertEquals("Renamed", dlg.getSavedTicketName());
			assertEquals("Renamed", new HFprop(new File(folder, ".property")).getDisplayname());
			TicketRoot saved = new TicketRoot(null);
			saved.load(new File(folder, ".template").getPath());
			assertEquals(1, saved.getNumberOfTicketProcess());
			TicketProcess rip = saved.getTicketProcess(0);
			assertEquals("Rip", rip.getType());
			assertEquals("1200", rip.getParam("Resolution"));
			assertEquals(5, saved.getColorPool().getJdfColors().length);
			owner.dispose();
		} finally {
			RipProcessUI.unregister();
		}
	}

	@Test
	public void ticketWithoutProcessIsNotSaved() throws Exception {
		ClientFolder.setUp();
		ServerInfoAccessor accessor = ClientRepository.getInstance().getServerInfoAccessor();
		File folder = ticket("<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"r\" Type=\"ProcessGroup\"/>");
		JFrame owner = new JFrame();
		TicketEditDlg dlg = new TicketEditDlg(owner, 2, accessor);
		FutureTask<Integer> shown = show(dlg, folder);
		final JDialog dialog = waitForDialog(owner);
		byte[] before = Files.readAllBytes(new File(folder, ".property").toPath());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) find(dialog, JTextField.class, "Old")).setText("Renamed");
				click(dialog, SaveButtonCtrl.class);
			}
		});
		// the workflow has no process: the save is refused with the workflow error window, and
		// nothing is written
		WorkFlowErrDlg error = null;
		for (Window w : dialog.getOwnedWindows()) {
			if (w instanceof WorkFlowErrDlg && w.isShowing()) {
				error = (WorkFlowErrDlg) w;
			}
		}
		assertNotNull(error);
		// it names the reason: the workflow has no process
		JList reasons = ShownWindows.find(error, JList.class);
		assertEquals(LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("msg.err.WorkFlow.ErrorCode.2"),
				reasons.getModel().getElementAt(0));
		assertTrue(Arrays.equals(before, Files.readAllBytes(new File(folder, ".property").toPath())));
		assertEquals("Old", new HFprop(new File(folder, ".property")).getDisplayname());
		final WorkFlowErrDlg shownError = error;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				shownError.dispose();
				click(dialog, CancelButtonCtrl.class);
			}
		});
		assertEquals(Integer.valueOf(AbsTicketCreator.CANCEL_OPTION), shown.get(20, TimeUnit.SECONDS));
		assertNull(dlg.getSavedTicketName());
		owner.dispose();
	}

	/**
	 * A ticket opened from a dialog only to be viewed closes by the window's close button, as
	 * Cancel.
	 */
	@Test
	public void viewedTicketClosesByTheWindowButton() throws Exception {
		ClientFolder.setUp();
		ServerInfoAccessor accessor = ClientRepository.getInstance().getServerInfoAccessor();
		File folder = ticket("<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"r\" Type=\"ProcessGroup\"/>");
		JDialog owner = new JDialog();
		TicketEditDlg dlg = new TicketEditDlg(owner, AbsTicketCreator.VIEW_MODE, accessor);
		FutureTask<Integer> shown = show(dlg, folder);
		final JDialog dialog = waitForDialog(owner);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		});
		assertEquals(Integer.valueOf(AbsTicketCreator.CANCEL_OPTION), shown.get(20, TimeUnit.SECONDS));
		owner.dispose();
	}

	/**
	 * A process plug-in with no settings panels, which gives no panel managers, is still
	 * initialized: it switches mode and updates its process.
	 */
	@Test
	public void processWithoutPanelManagersIsInitialized() {
		RipProcessUI ui = new RipProcessUI() {
			@Override
			protected SimplePanelManager[] createPanelManagerArray() {
				return null;
			}
		};
		ui.initialize();
		ui.setEditMode(true);
		assertTrue(ui.update(false));
	}

	/**
	 * When the process hides a content, the Jump menu of the process's title strip no longer
	 * offers it.
	 */
	@Test
	public void jumpMenuFollowsChangedContentNames() throws Exception {
		final List<String> names = new ArrayList<String>(Arrays.asList("A", "B", "C"));
		final RipProcessUI ui = new RipProcessUI() {
			private final Map<String, JPanel> mPanels = new HashMap<String, JPanel>();

			@Override
			public List getContentNames() {
				return new ArrayList<String>(names);
			}

			@Override
			public Component getComponent(String name) {
				if (!mPanels.containsKey(name)) {
					mPanels.put(name, new JPanel());
				}
				return mPanels.get(name);
			}
		};
		final JFrame frame = new JFrame();
		final List<String> items = new ArrayList<String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				TicketEditExtendedSetUpMng mng = TicketEditManager.newInstance(ui, frame).getTicketEditExtendedManager();
				frame.add(mng.getExtendedSetUpComponent());
				frame.setSize(400, 400);
				frame.setVisible(true);
				names.remove("B");
				ProcessStateChangeEvent event = new ProcessStateChangeEvent();
				event.setSource(ui);
				mng.changedContentNames(event);
				// the title strip's first button opens the Jump menu
				Container title = (Container) ((Container) mng.getExtendedSetUpComponent()).getComponent(0);
				((AbstractButton) title.getComponent(1)).doClick();
				for (MenuElement item : MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()) {
					items.add(((AbstractButton) item).getText());
				}
				MenuSelectionManager.defaultManager().clearSelectedPath();
				frame.dispose();
			}
		});
		assertEquals(Arrays.asList("A", "C"), items);
	}

	/**
	 * The editor's folder takes dropped files on a runtime whose version is a bare feature number,
	 * as a first feature release ("21") reports it.
	 */
	@Test
	public void folderTakesDropsOnFeatureReleaseRuntime() throws Exception {
		String version = System.getProperty("java.version");
		System.setProperty("java.version", "21");
		try {
			JLabel folder = new JLabel();
			new DragDropAdapter().setTarget(folder);
			assertTrue(folder.getDropTarget().isActive());
		} finally {
			System.setProperty("java.version", version);
		}
	}

	/**
	 * @return a ticket's folder: the ticket (JDF) and its property, named "Old"
	 */
	private File ticket(String jdf) throws Exception {
		File folder = mTmp.newFolder("ticket");
		Files.write(new File(folder, ".template").toPath(), jdf.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder, ".property").toPath(), "<HFprop Displayname=\"Old\" Comment=\"\"/>".getBytes(StandardCharsets.UTF_8));
		return folder;
	}

	/**
	 * Shows the dialog on the ticket's folder (an output ticket, type 26, whose save writes the colour
	 * order too); the task ends when it closes.
	 */
	private static FutureTask<Integer> show(final TicketEditDlg dlg, final File folder) {
		FutureTask<Integer> shown = new FutureTask<Integer>(new Callable<Integer>() {
			public Integer call() {
				return dlg.show(folder.getPath(), 26, "Old");
			}
		});
		SwingUtilities.invokeLater(shown);
		return shown;
	}

	private static void click(Container c, Class<?> controller) {
		for (AbstractButton b : buttons(c)) {
			for (ActionListener l : b.getActionListeners()) {
				if (controller.isInstance(l)) {
					b.doClick();
					return;
				}
			}
		}
		throw new AssertionError("no button of " + controller);
	}

	private static JDialog waitForDialog(Window owner) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : owner.getOwnedWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	private static Component find(Container c, Class<?> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && text.equals(((JTextField) child).getText())) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static java.util.List<AbstractButton> buttons(Container c) {
		java.util.List<AbstractButton> all = new java.util.ArrayList<AbstractButton>();
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton) {
				all.add((AbstractButton) child);
			}
			if (child instanceof Container) {
				all.addAll(buttons((Container) child));
			}
		}
		return all;
	}
}
