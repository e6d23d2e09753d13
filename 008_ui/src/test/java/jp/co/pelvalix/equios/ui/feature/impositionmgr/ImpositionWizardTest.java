package jp.co.pelvalix.equios.ui.feature.impositionmgr;

import static jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows.button;
import static jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows.find;
import static jp.co.pelvalix.equios.ui.feature.impositionmgr.ImpPartsManagerTest.click;
import static jp.co.pelvalix.equios.ui.feature.impositionmgr.ImpPartsManagerTest.dialogShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.awt.Window;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListFilter;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.FreeLayoutWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardOperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.CreateResourceImpAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.EditResourceImpAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator.ImpBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.dialog.ImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrame;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Test;

/**
 * The imposition tab of the parts launcher against the running server: Create opens the new
 * imposition wizard (free layout); its default name (Japanese), Next through its steps and OK, then OK in the
 * imposition editor, puts the new imposition into the server's imposition templates. The editor
 * starts from the fold catalog the system resource names (DummyFoldCatalogName), which the server
 * ships. Edit on the saved imposition opens the editor again; a changed comment, OK, is saved to
 * the server. The wizard's accessory layout, chosen again, takes each key once.
 */
public class ImpositionWizardTest {

	@Test
	public void impositionIsMadeThroughTheWizardAndAddedToTheServer() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		String server = ClientRepository.getInstance().getTargetURL();
		final String catalog = SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyString("DummyFoldCatalogName");

		final ImpManagerPanel panel = tab(frame, ImpManagerPanel.class);
		final ImpBasePanel base = (ImpBasePanel) panel.getDirectoryBasePanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				base.setSelected(base.getGlobaTablePanel());
			}
		});
		click(button(panel, CreateResourceImpAction.class));
		final FreeLayoutWizardDlg wizard = ShownWindows.await(FreeLayoutWizardDlg.class);
		final String[] name = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// basic: the name and pages; print: no output device; then the layout step
				// the name left at the default
				name[0] = wizard.getView().getBasicBoard().getBasicPanel().getTxtName().getText();
				// the two pages of the fold catalog's sheet
				wizard.getView().getBasicBoard().getBasicPanel().getTxtNumberOfPage().setText("2");
				ImpWizardButtonPanel buttons = wizard.getView().getButtonPanel();
				buttons.getBtnNext().doClick();
				find(wizard, PrintPanel.class).getCmbPrintMethod().selectItemInValue(PressConst.PrintingMethod.NO_DEVICE.getName());
				buttons.getBtnNext().doClick();
			}
		});
		// the default name (word.NewImposition), which the gatekeeper's URLs carry percent-encoded
		assertEquals("新しい面付け", name[0]);
		final FoldCatalogListPanel list = find(wizard, FoldCatalogListPanel.class);
		final JXTableEx catalogs = list.getFoldCatalogListTable();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the layout: all fold catalogs shown
				list.getCmbShow().selectItemInValue(FoldCatalogListFilter.FILTER_TYPE_ALL);
			}
		});
		for (int i = 0; i < 200 && catalogs.getRowCount() == 0; i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// a double click on the fold catalog places its fold
				int r = 0;
				while (r < catalogs.getRowCount() - 1 && !catalog.equals(String.valueOf(catalogs.getValueAt(r, 0)))) {
					r++;
				}
				Rectangle row = catalogs.getCellRect(r, 0, true);
				catalogs.dispatchEvent(new MouseEvent(catalogs, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						row.x + 1, row.y + 1, 2, false, MouseEvent.BUTTON1));
				// Next through the accessory step, OK
				ImpWizardButtonPanel buttons = wizard.getView().getButtonPanel();
				while (buttons.getBtnNext().isEnabled()) {
					buttons.getBtnNext().doClick();
				}
				buttons.getBtnOK().doClick();
			}
		});
		final JDialog editor = editor();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((ImpositionEditContentPane) editor.getContentPane()).getButtonPanel().getBtnOK().doClick();
			}
		});
		URL made = new URL(server + WebDAVFolderStructure.getTemplatesImpositionImpositionPath() + "/"
				+ URLEncoder.encode(name[0], "UTF-8") + "/");
		// the editor closes, the progress of the upload ends
		for (int i = 0; i < 200 && (dialogShown() || !PlayClient.head(new URL(made, "sigTable.xml"))); i++) {
			Thread.sleep(50);
		}
		// no result dialog (abnormal end) shows
		assertFalse(dialogShown());
		File saved = FileMgr.getResource(new URL(made, "sigTable.xml"), true);
		String xml = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
		assertTrue(xml, xml.contains("scrFileName=\"" + EQDSSUtil.encode(name[0]) + "\"") && xml.contains(catalog));

		// Edit on it opens the editor in EDIT mode; a new comment in its basic setting, OK, saves it
		ImpPartsManagerTest.select(base.getGlobaTablePanel().getTable(), name[0]);
		click(button(panel, EditResourceImpAction.class));
		final JDialog edit = editor();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ImpositionEditContentPane pane = (ImpositionEditContentPane) edit.getContentPane();
				EQImpositionService service = pane.getMainBoard().getSettingInfoBoard().getImpBasicInfoBoard()
						.getImpBasicInfoPanel().getTableModel().getEQImpositionService();
				service.getBasicSetting().setComment("edited");
				service.setIsModify(true);
				pane.getButtonPanel().getBtnOK().getAction().actionPerformed(null);
			}
		});
		// the editor closes, the upload of the edit ends
		for (int i = 0; i < 200 && (dialogShown() || !xml.contains("Comment=\"edited\"")); i++) {
			Thread.sleep(50);
			xml = new String(Files.readAllBytes(FileMgr.getResource(new URL(made, "sigTable.xml"), true).toPath()), "UTF-8");
		}
		assertTrue(xml, xml.contains("Comment=\"edited\""));
		assertFalse(dialogShown());
		frame.dispose();
	}

	/**
	 * In the wizard's accessory step, the mark edit (accessory layout) chosen from the operation
	 * bar's menu, then the mark setting and the mark edit again: the accessory list passes each
	 * key (Delete, the Ctrl shortcuts) to the accessory commands once, as on the first entry.
	 */
	@Test
	public void accessoryLayoutTakesEachKeyOnceWhenChosenAgain() throws Exception {
		final LauncherFrame frame = ClientFolder.frame();
		final ImpManagerPanel panel = tab(frame, ImpManagerPanel.class);
		final ImpBasePanel base = (ImpBasePanel) panel.getDirectoryBasePanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				base.setSelected(base.getGlobaTablePanel());
			}
		});
		click(button(panel, CreateResourceImpAction.class));
		final FreeLayoutWizardDlg wizard = ShownWindows.await(FreeLayoutWizardDlg.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the two pages of a fold catalog's sheet, no output device, all fold catalogs shown
				wizard.getView().getBasicBoard().getBasicPanel().getTxtNumberOfPage().setText("2");
				ImpWizardButtonPanel buttons = wizard.getView().getButtonPanel();
				buttons.getBtnNext().doClick();
				find(wizard, PrintPanel.class).getCmbPrintMethod().selectItemInValue(PressConst.PrintingMethod.NO_DEVICE.getName());
				buttons.getBtnNext().doClick();
				find(wizard, FoldCatalogListPanel.class).getCmbShow().selectItemInValue(FoldCatalogListFilter.FILTER_TYPE_ALL);
			}
		});
		final JXTableEx catalogs = find(wizard, FoldCatalogListPanel.class).getFoldCatalogListTable();
		for (int i = 0; i < 200 && catalogs.getRowCount() == 0; i++) {
			Thread.sleep(50);
		}
		final boolean[] shown = new boolean[1];
		final int[] keyTakers = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// a fold placed, Next to the accessory step; mark edit, mark setting, mark edit
				Rectangle row = catalogs.getCellRect(0, 0, true);
				catalogs.dispatchEvent(new MouseEvent(catalogs, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						row.x + 1, row.y + 1, 2, false, MouseEvent.BUTTON1));
				ImpWizardButtonPanel buttons = wizard.getView().getButtonPanel();
				while (buttons.getBtnNext().isEnabled()) {
					buttons.getBtnNext().doClick();
				}
				GangingWizardOperationBar bar = wizard.getView().getOperationBar();
				MarkLayoutBoard accessories = wizard.getView().getAccessoryLayoutBoard();
				bar.getMenuItemMarkEdit().doClick();
				shown[0] = accessories.isShowing();
				bar.getMenuItemMarkSetting().doClick();
				bar.getMenuItemMarkEdit().doClick();
				for (KeyListener l : accessories.getMarkLayoutPanel().getMarkEditBoard().getAccessoryEditPanel().getTable().getKeyListeners()) {
					if (l == accessories.getMarkLayoutManager().getMAccessoryEditCommandManager()) {
						keyTakers[0]++;
					}
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wizard.getView().getButtonPanel().getBtnCancel().doClick();
			}
		});
		// Cancel asks before the wizard closes
		ShownWindows.answerMessage(wizard);
		assertTrue("the mark edit shows the accessory layout", shown[0]);
		assertEquals(1, keyTakers[0]);
		frame.dispose();
	}

	/**
	 * Shows the parts launcher's tab of the type and waits until its list is read.
	 */
	public static <T extends AbstractImpManagerPanel> T tab(final LauncherFrame frame, final Class<T> type) throws Exception {
		T panel = ShownWindows.onEdt(new Callable<T>() {
			public T call() {
				frame.setVisible(true);
				LauncherFrameAccessor.doClickLauncher(AbstractImpManagerPanel.LAUNCHER_TYPE);
				JTabbedPane tabs = (JTabbedPane) frame.getModel().getLauncherHolder().get(AbstractImpManagerPanel.LAUNCHER_TYPE)
						.getLauncherComponent();
				for (int i = 0; i < tabs.getTabCount(); i++) {
					if (type.isInstance(tabs.getComponentAt(i))) {
						tabs.setSelectedIndex(i);
					}
				}
				return type.cast(tabs.getSelectedComponent());
			}
		});
		for (int i = 0; i < 200 && !panel.isFirstRedrawFinished(); i++) {
			Thread.sleep(50);
		}
		return panel;
	}

	/**
	 * @return the shown imposition editor, waiting up to 20 seconds
	 */
	public static JDialog editor() throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				// a dialog still being built has no root pane yet
				Component pane = w instanceof JDialog && ((JDialog) w).getRootPane() != null ? ((JDialog) w).getContentPane() : null;
				if (w.isShowing() && pane instanceof ImpositionEditContentPane) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no imposition editor");
	}
}
