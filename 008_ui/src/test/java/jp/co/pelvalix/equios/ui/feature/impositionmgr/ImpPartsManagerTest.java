package jp.co.pelvalix.equios.ui.feature.impositionmgr;

import static jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorDialog;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base.AppryButton;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base.BaseSettingPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base.NumberUpTextField;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base.PrintTypeComboBox;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.dialog.FoldCatalogCreateStartDialog;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview.WorkFoldUpButton;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action.CreateResourceFoldCatalogAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.action.DeleteResourceFoldCatalogAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.collaborator.FoldCatalogBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerPanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrame;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Test;

/**
 * The imposition parts launcher against the running server, fold catalog tab, customized list:
 * Create (the start dialog with the name, then the fold catalog editor: one sheet of 2 x 1 folded
 * once, OK) puts the new catalog into the server's customized fold catalogs and the list; Delete
 * on its row, confirmed, removes it from the server.
 */
public class ImpPartsManagerTest {

	@Test
	public void foldCatalogIsCreatedAndDeletedOnTheServer() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		String server = ClientRepository.getInstance().getTargetURL();
		final FoldCatalogManagerPanel panel = ShownWindows.onEdt(new Callable<FoldCatalogManagerPanel>() {
			public FoldCatalogManagerPanel call() {
				frame.setVisible(true);
				LauncherFrameAccessor.doClickLauncher(AbstractImpManagerPanel.LAUNCHER_TYPE);
				JTabbedPane tabs = (JTabbedPane) frame.getModel().getLauncherHolder().get(AbstractImpManagerPanel.LAUNCHER_TYPE)
						.getLauncherComponent();
				for (int i = 0; i < tabs.getTabCount(); i++) {
					if (tabs.getComponentAt(i) instanceof FoldCatalogManagerPanel) {
						tabs.setSelectedIndex(i);
					}
				}
				return (FoldCatalogManagerPanel) tabs.getSelectedComponent();
			}
		});
		for (int i = 0; i < 200 && !panel.isFirstRedrawFinished(); i++) {
			Thread.sleep(50);
		}
		FoldCatalogBasePanel base = (FoldCatalogBasePanel) panel.getDirectoryBasePanel();
		createFoldCatalog(panel, "F8");
		URL created = new URL(server + WebDAVFolderStructure.getTemplatesImpositionFoldingCustomizePath() + "/F8/");
		select(base.getCustomTablePanel().getTable(), "F8");
		assertTrue(PlayClient.head(created));

		AbstractButton delete = button(panel, DeleteResourceFoldCatalogAction.class);
		for (int i = 0; i < 200 && !delete.isEnabled(); i++) {
			Thread.sleep(50);
		}
		click(delete);
		ShownWindows.answerMessage(frame);
		for (int i = 0; i < 200 && (PlayClient.head(created) || dialogShown()); i++) {
			Thread.sleep(50);
		}
		assertFalse(PlayClient.head(created));
		assertFalse(dialogShown());
		frame.dispose();
	}

	/**
	 * Creates a fold catalog in the custom list as the Create button does: its name, then in the
	 * editor one sheet of 2 x 1 folded once, and OK.
	 *
	 * @return the fold catalog editor, closing
	 */
	public static FoldCatalogEditorDialog createFoldCatalog(FoldCatalogManagerPanel panel, final String name) throws Exception {
		final FoldCatalogBasePanel base = (FoldCatalogBasePanel) panel.getDirectoryBasePanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				base.setSelected(base.getCustomTablePanel());
			}
		});
		click(button(panel, CreateResourceFoldCatalogAction.class));
		final FoldCatalogCreateStartDialog start = ShownWindows.await(FoldCatalogCreateStartDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				textField(start).setText(name);
				ShownWindows.button(start, "OK").doClick();
			}
		});
		final FoldCatalogEditorDialog editor = ShownWindows.await(FoldCatalogEditorDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the editor's base settings as typed: the one sheet of a new catalog 2 x 1, Apply
				// (enabled by the typing), then the fold button
				BaseSettingPanel base = WindowUpdateManager.getBaseSettingPanel();
				ShownWindows.find(base, PrintTypeComboBox.class).setSelectedIndex(FoldCatalogLoader.FoldCatalogType.SHEET.getID());
				AbstractButton apply = ShownWindows.find(base, AppryButton.class);
				assertFalse(apply.isEnabled());
				List<NumberUpTextField> numberUp = new ArrayList<NumberUpTextField>();
				for (Component c : ShownWindows.find(base, NumberUpTextField.class).getParent().getComponents()) {
					if (c instanceof NumberUpTextField) {
						numberUp.add((NumberUpTextField) c);
					}
				}
				assertEquals(2, numberUp.size());
				try {
					numberUp.get(0).getDocument().insertString(0, "2", null);
					numberUp.get(1).getDocument().insertString(0, "1", null);
				} catch (BadLocationException e) {
					throw new AssertionError(e);
				}
				assertTrue(apply.isEnabled());
				apply.doClick();
			}
		});
		// the work view adds its fold buttons when it paints
		Callable<WorkFoldUpButton> fold = new Callable<WorkFoldUpButton>() {
			public WorkFoldUpButton call() {
				return ShownWindows.find(editor, WorkFoldUpButton.class);
			}
		};
		for (int i = 0; i < 200 && ShownWindows.onEdt(fold) == null; i++) {
			Thread.sleep(50);
		}
		final WorkFoldUpButton foldUp = ShownWindows.onEdt(fold);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				foldUp.doClick();
				ShownWindows.button(editor, "OK").doClick();
			}
		});
		return editor;
	}

	/**
	 * Clicks later on the event thread: the action opens modal dialogs there.
	 */
	static void click(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Waits for the row that shows the name and selects it.
	 */
	static void select(final JTable table, final String name) throws Exception {
		// found and selected on the event thread, so a list reloaded meanwhile cannot move the row
		for (int i = 0; i < 200; i++) {
			boolean selected = ShownWindows.onEdt(new Callable<Boolean>() {
				public Boolean call() {
					for (int r = 0; r < table.getRowCount(); r++) {
						if (name.equals(String.valueOf(table.getValueAt(r, 0)))) {
							table.setRowSelectionInterval(r, r);
							return true;
						}
					}
					return false;
				}
			});
			if (selected) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no row " + name);
	}

	static boolean dialogShown() {
		for (Window w : Window.getWindows()) {
			if (w instanceof Dialog && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	static JTextField textField(Container c) {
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
}
