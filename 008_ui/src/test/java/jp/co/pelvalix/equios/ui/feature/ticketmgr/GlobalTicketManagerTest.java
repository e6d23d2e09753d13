package jp.co.pelvalix.equios.ui.feature.ticketmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.dialog.CopyNameInputDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.CopyResourceTicketAction;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.DeleteResourceTicketAction;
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
 * makes the copy on the server with that name; Delete, confirmed, removes the original.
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

		TargetDirectoryURLHolder holder = new TargetDirectoryURLHolder();
		holder.putURL(AbstractTicketListBasePanel.URL_TICKET_GLOBAL, new URL(tickets));
		final GlobalTicketManagerDialog dialog = new GlobalTicketManagerDialog((JFrame) null, AbstractTicketDialog.TYPE_PAGE, holder);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog.setVisible(true);
			}
		});
		JTable table = ((AbstractTicketListBasePanel) dialog.getPanel().getDirectoryBasePanel()).getGlobalList().getTable();
		select(table, "T1");
		click(button(dialog, CopyResourceTicketAction.class));
		final Window name = owned(dialog);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				textField(name).setText("T2");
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

	private static JTextField textField(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField && ((JTextField) child).isEditable()) {
				return (JTextField) child;
			}
			JTextField found = child instanceof Container ? textField((Container) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(final AbstractButton button) {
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
