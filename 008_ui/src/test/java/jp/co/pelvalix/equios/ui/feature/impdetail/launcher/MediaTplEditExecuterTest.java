package jp.co.pelvalix.equios.ui.feature.impdetail.launcher;

import static jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows.button;
import static jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane.MovableTabbedPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.workstyle.SelectWorkStyleDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.PartsListWindowUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action.CreateResourceMediaTplAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action.EditResourceMediaTplAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.MediaTplBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerPanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.feature.launcherframe.action.OpenMediaTplManagerAction;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Test;

/**
 * The plate/sheet template editor against the running server, opened as the Tool menu's manager
 * opens it: Create, the work style dialog with the name, then the editor built from the shipped
 * config/impdetail/mediaTpl/GUIProperty_org.xml (menu, tool bar, the windows as tabs); the plate
 * and the paper of the server's parts put in through the layout window, OK saves and adds the
 * template to the server; Edit on it opens it again from the client's cached copy (whose path holds
 * the space of "Application Data") and OK saves it again; the manager then closes, the server
 * holding a default template of each work style.
 */
public class MediaTplEditExecuterTest {

	@Test
	public void plateTemplateIsMadeInTheEditorAndAddedToTheServer() throws Exception {
		ClientFolder.setUp();
		String server = ClientRepository.getInstance().getTargetURL();
		String offset = WebDAVFolderStructure.getTemplatesImpositionMediaTplOffsetPath();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new OpenMediaTplManagerAction().actionPerformed(null);
			}
		});
		final MediaTplManagerDlg manager = ShownWindows.await(MediaTplManagerDlg.class);
		final MediaTplManagerPanel panel = find(manager, MediaTplManagerPanel.class);
		for (int i = 0; i < 200 && !panel.isFirstRedrawFinished(); i++) {
			Thread.sleep(50);
		}
		final MediaTplBasePanel base = (MediaTplBasePanel) panel.getDirectoryBasePanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				base.setSelected(base.getOffsetTablePanel());
			}
		});
		// later on the event thread: the action opens modal dialogs there
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(panel, CreateResourceMediaTplAction.class).doClick();
			}
		});
		final SelectWorkStyleDialog name = ShownWindows.await(SelectWorkStyleDialog.class);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				name.getFileNameTextField().setText("P1");
				name.getButtonPanel().getOKYesButton().doClick();
			}
		});
		final ReappearanceDialog editor = ShownWindows.await(ReappearanceDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the layout from GUIProperty_org.xml: the layout window in the tabs, the tool bar
				// size items in the menu
				LayoutWindow layout = LayoutActionMap.getLayoutWindow();
				assertTrue(layout.getParent() instanceof MovableTabbedPane);
				assertTrue(SwingUtilities.isDescendingFrom(layout, editor));
				assertTrue(SystemManager.menu().getItem(30612) instanceof JMenuItem);

				// the plate and the paper of the server's parts, as the parts list inserts them
				try {
					for (String[] part : new String[][] { { "Plate", "StandardPlate.plt" }, { "Paper", "StandardPaper.ppr" } }) {
						PartsTreeNode root = ((PartsDocument) SystemManager.document().getDocument(part[0])).getRootNode();
						root.updateChild();
						layout.insertFWObject(PartsListWindowUtil.createTypePropObject(root.childNode(part[1]).getFWObject()));
						// kept for undo as each insert keeps it, the plate too while it holds no paper yet
						layout.getLayoutFrames()[0].getDocument().keep();
					}
				} catch (ServiceException e) {
					throw new AssertionError(e);
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.getOKYesButton().doClick();
			}
		});
		URL made = new URL(server + offset + "/P1/P1.xml");
		for (int i = 0; i < 200 && (editor.isShowing() || !PlayClient.head(made)); i++) {
			Thread.sleep(50);
		}
		File saved = FileMgr.getResource(made, true);
		assertNotNull(saved);
		String xml = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<Plate") && xml.contains("<Paper"));
		assertEquals(false, editor.isShowing());

		// Edit on the saved template, once the create's progress has closed, opens it again; OK
		// saves it again
		final JTable offsetTable = base.getOffsetTablePanel().getTable();
		for (int i = 0; i < 200 && (row(offsetTable, "P1") < 0 || otherDialogShown(manager)); i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				offsetTable.setRowSelectionInterval(row(offsetTable, "P1"), row(offsetTable, "P1"));
			}
		});
		final CountDownLatch edited = new CountDownLatch(1);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(panel, EditResourceMediaTplAction.class).doClick();
				edited.countDown();
			}
		});
		final ReappearanceDialog reopened = ShownWindows.await(ReappearanceDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ILayoutDocument doc = SystemManager.window().getSelectDocument();
				assertNotNull(doc);
				// read from the client's cached copy, whose path holds the space of "Application Data"
				assertTrue(doc.getPath().getAbsoluteUNCPath(), doc.getPath().getAbsoluteUNCPath().endsWith("/P1/P1.xml"));
				reopened.getOKYesButton().doClick();
			}
		});
		// the edit ends with no result dialog of a failed update
		assertTrue(edited.await(20, TimeUnit.SECONDS));
		assertFalse(otherDialogShown(manager));
		assertTrue(PlayClient.head(made));
		// the server's default template of each work style lets the manager close
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				manager.dispatchEvent(new WindowEvent(manager, WindowEvent.WINDOW_CLOSING));
			}
		});
		for (int i = 0; i < 100 && manager.isShowing(); i++) {
			Thread.sleep(50);
		}
		assertFalse(manager.isShowing());
	}

	/** @return whether a dialog other than the manager shows */
	private static boolean otherDialogShown(Window manager) {
		for (Window w : Window.getWindows()) {
			if (w != manager && w instanceof Dialog && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** @return the view row of the table that shows the name, or -1 */
	private static int row(JTable table, String name) {
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				if (name.equals(table.getValueAt(r, c))) {
					return r;
				}
			}
		}
		return -1;
	}
}
