package jp.co.pelvalix.equios.ui.feature.ticketmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.dialog.CopyNameInputDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.RipProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.CancelButtonCtrl;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket.SaveButtonCtrl;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist.ProcessPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.CopyResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.CreateResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.DeleteResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.EditResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.AbstractTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketDialog;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog.GlobalTicketManagerDialog;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The page ticket manager on the running server's page tickets (the dialog with the server's page
 * ticket folder as its system list): Copy of a ticket, with the name typed into the copy dialog,
 * makes the copy on the server with that name; Delete, confirmed, removes the original; Edit opens
 * the ticket editor on the ticket, a name another ticket has is refused, and the renamed ticket it
 * saves replaces the original on the server; New opens the editor on the client's default ticket,
 * whose process list offers no process without a licence, and Cancel creates nothing; a plain
 * folder among the tickets is listed by its name.
 */
public class GlobalTicketManagerTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	@Test
	public void ticketIsCopiedAndDeletedOnTheServer() throws Exception {
		ClientFolder.setUp();
		String tickets = ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesTicketPagePath();
		// a page ticket on the server
		File template = mTmp.newFile(".template");
		Files.write(template.toPath(), "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"r\" Type=\"ProcessGroup\"/>"
				.getBytes(StandardCharsets.UTF_8));
		File property = mTmp.newFile(".property");
		Files.write(property.toPath(), "<HFprop Displayname=\"T1\" Comment=\"\"/>".getBytes(StandardCharsets.UTF_8));
		assertTrue(PlayClient.put(new URL(tickets + "/T1/.template"), template, true).isSuccessed());
		assertTrue(PlayClient.put(new URL(tickets + "/T1/.property"), property, true).isSuccessed());

		final GlobalTicketManagerDialog dialog = show(tickets);
		JTable table = ((AbstractTicketListBasePanel) dialog.getPanel().getDirectoryBasePanel()).getGlobalList().getTable();
		select(table, "T1");
		click(button(dialog, CopyResourceTicketAction.class));
		final Window name = owned(dialog);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				textField(name, null).setText("T2");
				ShownWindows.button(name, CopyNameInputDialog.TEXT_OK).doClick();
			}
		});
		select(table, "T2");
		assertEquals("T2", new HFprop(FileMgr.getResource(new URL(tickets + "/T2/.property"), true)).getDisplayname());
		assertTrue(PlayClient.head(new URL(tickets + "/T2/.template")));

		select(table, "T1");
		click(button(dialog, DeleteResourceTicketAction.class));
		ShownWindows.answerMessage(dialog);
		URL original = new URL(tickets + "/T1/");
		for (int i = 0; i < 200 && (PlayClient.head(original) || owned(dialog, 0) != null); i++) {
			Thread.sleep(50);
		}
		assertFalse(PlayClient.head(original));
		assertNull(owned(dialog, 0));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog.dispose();
			}
		});
	}

	@Test
	public void ticketIsEditedOnTheServer() throws Exception {
		ClientFolder.setUp();
		String tickets = ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesTicketPagePath();
		// a page ticket with a RIP process on the server, and the RIP process plug-in
		File template = mTmp.newFile(".template");
		Files.write(template.toPath(), ("<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"r\" Type=\"ProcessGroup\">"
				+ "<JDF ID=\"RIP_1\" Type=\"Rip\" Resolution=\"1200\"/></JDF>").getBytes(StandardCharsets.UTF_8));
		File property = mTmp.newFile(".property");
		Files.write(property.toPath(), "<HFprop Displayname=\"E1\" Comment=\"\"/>".getBytes(StandardCharsets.UTF_8));
		assertTrue(PlayClient.put(new URL(tickets + "/E1/.template"), template, true).isSuccessed());
		assertTrue(PlayClient.put(new URL(tickets + "/E1/.property"), property, true).isSuccessed());
		assertTrue(PlayClient.put(new URL(tickets + "/D1/.template"), template, true).isSuccessed());
		File other = mTmp.newFile("other.property");
		Files.write(other.toPath(), "<HFprop Displayname=\"D1\" Comment=\"\"/>".getBytes(StandardCharsets.UTF_8));
		assertTrue(PlayClient.put(new URL(tickets + "/D1/.property"), other, true).isSuccessed());
		RipProcessUI.register(ClientRepository.getInstance().getServerInfoAccessor());
		try {
			final GlobalTicketManagerDialog dialog = show(tickets);
			JTable table = ((AbstractTicketListBasePanel) dialog.getPanel().getDirectoryBasePanel()).getGlobalList().getTable();
			select(table, "D1");
			select(table, "E1");
			click(button(dialog, EditResourceTicketAction.class));
			// the ticket editor on the downloaded ticket: a name that another ticket has, in any
			// case, is refused and the editor comes back; then renamed and saved
			rename(owned(dialog), "E1", "d1");
			assertEquals(dialog.getPanel().getLangResource().getProperty("msg.err.SameDataExisits"), ShownWindows.answerMessage(dialog));
			rename(owned(dialog), "d1", "E2");
			select(table, "E2");
			// the edit ends (its progress closes) without the editor coming back
			for (int i = 0; i < 200 && owned(dialog, 0) != null; i++) {
				Thread.sleep(50);
			}
			assertNull(owned(dialog, 0));
			assertEquals("E2", new HFprop(FileMgr.getResource(new URL(tickets + "/E2/.property"), true)).getDisplayname());
			TicketRoot saved = new TicketRoot(null);
			saved.load(FileMgr.getResource(new URL(tickets + "/E2/.template"), true).getPath());
			assertEquals("Rip", saved.getTicketProcess(0).getType());
			assertFalse(PlayClient.head(new URL(tickets + "/E1/")));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					dialog.dispose();
				}
			});
		} finally {
			RipProcessUI.unregister();
		}
	}

	@Test
	public void newTicketOffersNoProcessWithoutLicence() throws Exception {
		ClientFolder.setUp();
		String tickets = ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesTicketPagePath();
		RipProcessUI.register(ClientRepository.getInstance().getServerInfoAccessor());
		try {
			final GlobalTicketManagerDialog dialog = show(tickets);
			click(button(dialog, CreateResourceTicketAction.class));
			// the ticket editor on the client's default ticket, named as the manager proposes;
			// the RIP plug-in is loaded, but with no licence the process list offers no process
			final Window editor = owned(dialog);
			assertEquals(dialog.getPanel().getLangResource().getProperty("word.NewTicket"), textField(editor, null).getText());
			assertNull(find(editor, ProcessPanel.class));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					listened(editor, CancelButtonCtrl.class).doClick();
				}
			});
			// cancelled: the manager creates nothing and does not ask again
			for (int i = 0; i < 200 && owned(dialog, 0) != null; i++) {
				Thread.sleep(50);
			}
			assertNull(owned(dialog, 0));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					dialog.dispose();
				}
			});
		} finally {
			RipProcessUI.unregister();
		}
	}

	@Test
	public void folderThatIsNoTicketIsListedByItsName() throws Exception {
		ClientFolder.setUp();
		String tickets = ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesTicketPagePath();
		// a plain folder beside the tickets, listed as a directory, not a ticket
		URL folder = new URL(tickets + "/F1/");
		assertTrue(PlayClient.createFolder(folder));
		try {
			final GlobalTicketManagerDialog dialog = show(tickets);
			JTable table = ((AbstractTicketListBasePanel) dialog.getPanel().getDirectoryBasePanel()).getGlobalList().getTable();
			select(table, "F1");
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					dialog.dispose();
				}
			});
		} finally {
			PlayClient.delete(folder);
		}
	}

	/**
	 * Renames the ticket in the ticket editor and saves it.
	 */
	private static void rename(final Window editor, final String from, final String to) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				textField(editor, from).setText(to);
				listened(editor, SaveButtonCtrl.class).doClick();
			}
		});
	}

	private static Window owned(Window owner) throws InterruptedException {
		Window w = owned(owner, 200);
		if (w == null) {
			throw new AssertionError("no dialog");
		}
		return w;
	}

	/**
	 * @return a shown window of the owner, waiting up to the given number of 50 ms steps
	 */
	private static Window owned(Window owner, int steps) throws InterruptedException {
		for (int i = 0; i <= steps; i++) {
			for (Window w : owner.getOwnedWindows()) {
				if (w.isShowing()) {
					return w;
				}
			}
			if (i < steps) {
				Thread.sleep(50);
			}
		}
		return null;
	}

	private static Component find(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return child;
			}
			Component found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * @return the page ticket manager on the server's page tickets, shown
	 */
	private static GlobalTicketManagerDialog show(String tickets) throws Exception {
		TargetDirectoryURLHolder holder = new TargetDirectoryURLHolder();
		holder.putURL(AbstractTicketListBasePanel.URL_TICKET_GLOBAL, new URL(tickets));
		final GlobalTicketManagerDialog dialog = new GlobalTicketManagerDialog((JFrame) null, AbstractTicketDialog.TYPE_PAGE, holder);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog.setVisible(true);
			}
		});
		return dialog;
	}

	/**
	 * @return the first editable text field under the container with the text (any text for null)
	 */
	private static JTextField textField(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField && ((JTextField) child).isEditable()
					&& (text == null || text.equals(((JTextField) child).getText()))) {
				return (JTextField) child;
			}
			JTextField found = child instanceof Container ? textField((Container) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * @return the button under the container that the listener of the type (a controller) listens to
	 */
	private static AbstractButton listened(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton) {
				for (ActionListener l : ((AbstractButton) child).getActionListeners()) {
					if (type.isInstance(l)) {
						return (AbstractButton) child;
					}
				}
			}
			AbstractButton found = child instanceof Container ? listened((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Clicks the button once the selection has enabled its action.
	 */
	private static void click(final AbstractButton button) throws InterruptedException {
		for (int i = 0; i < 200 && !button.isEnabled(); i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	private static void select(final JTable table, String name) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (int r = 0; r < table.getRowCount(); r++) {
				if (name.equals(String.valueOf(table.getValueAt(r, 0)))) {
					final int row = r;
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							table.setRowSelectionInterval(row, row);
						}
					});
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no row " + name);
	}

	private static AbstractButton button(Container c, Class<?> action) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && action.isInstance(((AbstractButton) child).getAction())) {
				return (AbstractButton) child;
			}
			AbstractButton found = child instanceof Container ? button((Container) child, action) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
