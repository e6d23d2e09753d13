package jp.co.pelvalix.equios.ui.feature.jobdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.list.JXListEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTreeTableEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutLayeredPane;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListFilter;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.FoldCatalogListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.FreeLayoutWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.NormalWizardDlg;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.detail.editor.manager.ImpDetailEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.ImpositionWizardTest;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator.ImpBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.dialog.ImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.dialog.ImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.nombre.NombreSetupPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionList;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess.PrintProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionPresetDialog;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.JobListPanelTest;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.feature.platesetting.OutputPlateSettingDialog;
import jp.co.pelvalix.equios.ui.feature.platesetting.SpotColorSelectorDialog;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imposition of a job's sections from the job detail window against the running server, run as
 * the section menu runs Edit Imposition and Select Imposition. The job has three sections with an
 * output workflow part and no imposition (S1 and S2 free layout, S3 normal unless set); its final output
 * ticket is the one the job templates ship (the server's printer and one of its papers), as the
 * editors require. New impositions start from the fold catalog the system resource names, which
 * the server ships.
 */
public class DirectImpositionTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private String mJobUrl;
	private String mJobId;

	/** the pages of each section (2 unless set) and of the job's document doc.pdf (none unless set) */
	private int mPages = 2;
	private boolean mDocument;

	/** the imposition type of S3 (Normal unless set) */
	private String mLastType = "Normal";

	/** The client, started once, against the running server. */
	@Before
	public void client() throws Exception {
		ClientFolder.setUp();
	}

	/**
	 * Edit on the free-layout section opens the free-layout editor on a new imposition through its
	 * wizard, and OK saves it to the section on the server. That imposition, held by the server as
	 * a template, is selected for S1 of a job made from the template digital; Edit on that S1 then
	 * opens the editor on it, and a changed comment is saved.
	 */
	@Test
	public void selectsAndEditsSectionImpositions() throws Exception {
		final JobDetailFrame frame = open("ImpJob");
		freeLayout(frame, "S1", "F1");
		assertTrue(get("S1.db/W1.db/imposition/sigTable.xml").contains("scrFileName=\"F1\""));
		assertTrue(get("S1.db/section.xml").contains("ImpositionPreparation=\"Completed\""));

		// Select on S1 of a job made from the template digital: the server's imposition templates are
		// listed; T1 and OK copy it to S1.
		String templates = ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionImpositionPath();
		assertTrue(PlayClient.copy(new URL(mJobUrl + "product/product1/S1.db/W1.db/imposition/"), new URL(templates + "/T1/")));
		dispose(frame);
		final JobDetailFrame digital = open("SelectJob", "digital");
		run(digital, "directSelectImp", "S1");
		final ImpManagerPanel manager = (ImpManagerPanel) ShownWindows.await(ImpManagerDlg.class).getPanel();
		final ImpBasePanel base = (ImpBasePanel) manager.getDirectoryBasePanel();
		for (int i = 0; i < 200 && !manager.isFirstRedrawFinished(); i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				base.setSelected(base.getGlobaTablePanel());
			}
		});
		select(base.getGlobaTablePanel().getTable(), "T1");
		final AbstractButton ok = ShownWindows.button(manager, OKAction.class);
		for (int i = 0; i < 100 && !ok.isEnabled(); i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});
		assertEquals(new ArrayList<String>(), settle());
		assertTrue(get("S1.db/W1.db/imposition/sigTable.xml").contains("FoldCatalog=\"DummyFoldCatalog\""));
		String section = get("S1.db/section.xml");
		assertTrue(section, section.contains("ImpositionPreparation=\"Completed\""));

		// Edit on S1 opens the editor on it; a new comment, OK, is saved to S1.
		run(digital, "directEditImp", "S1");
		final ImpositionEditContentPane edit = editor();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				EQImpositionService service = edit.getMainBoard().getSettingInfoBoard().getImpBasicInfoBoard()
						.getImpBasicInfoPanel().getTableModel().getEQImpositionService();
				service.getBasicSetting().setComment("edited");
				service.setIsModify(true);
			}
		});
		ok(edit);
		assertEquals(new ArrayList<String>(), settle());
		assertTrue(get("S1.db/W1.db/imposition/sigTable.xml").contains("Comment=\"edited\""));
		dispose(digital);
	}

	/**
	 * Output of a section with a saved imposition, its pages assigned: Process Print on S1 shows the
	 * print process panel with the section's two surfaces, and Print, once confirmed, sends them
	 * with the job's final output ticket to the server's ticket publisher. That ticket holds no
	 * colour pool (no process plug-in ships to make a full output ticket), so the server records
	 * as the job's event that the surfaces' output ticket could not be merged. Output plates are
	 * then set on the section's surfaces, and shown again.
	 */
	@Test
	public void printsSectionSurfaces() throws Exception {
		mPages = 2;
		mDocument = true;
		final JobDetailFrame frame = open("PrintJob");
		// the job brought into the server's own job list by the job.xml event the gatekeeper sends
		// for a written job.xml
		String base = ClientRepository.getInstance().getTargetURL();
		put(mJobUrl + "job.xml", "<JobProperty JobID=\"PrintJob\" JobName=\"PrintJob\" JobRoot=\"" + base + "job/jobroot/DetailRoot\""
				+ " JobType=\"None\" Variable=\"None\" Ganging=\"false\" DirectorType=\"MyClient\" Priority=\"Normal\" JobTemplate=\"\""
				+ " Version=\"\" HotfolderActivation=\"false\" Author=\"\" Comment=\"\" ColorLabel=\"\" Keyword1=\"\" Keyword2=\"\""
				+ " WorkflowType=\"Normal\"><Schedule DueDate=\"0\" StartDate=\"0\" EndDate=\"0\"/><ProductLink ProductName=\"product1\"/>"
				+ "</JobProperty>");
		GatekeeperAccessor.executeUpdate(new RequestData(ClientRepository.getInstance().getLoginInfo().getUserID(),
				"127.0.0.1", "Update", new String[] { mJobUrl + "job.xml" }, new String[] { "event" }, null, null, null,
				null, null));
		FileMgr.mkdir(new URL(mJobUrl + "event"));
		freeLayout(frame, "S1", "P1");
		// the document's two pages, from page 1 on, as the page assign board hands them on; each
		// is confirmed, and both surfaces of the sheet are then fully assigned
		final AssignCondition condition = new AssignCondition(1, null, 0, 0, 0, 0, 0.5);
		for (int p = 1; p <= 2; p++) {
			condition.addInputFile(p, "doc.pdf", 595, 842, 0);
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new PageAssignMediator(frame).pageAssigned("S1", condition);
			}
		});
		settle();
		String surfaces = get("S1.db/W1.db/surfacelist.xml");
		assertEquals(surfaces, 2, surfaces.split("AssignStatus=\"Full\"").length - 1);

		run(frame, "Process Print", "S1");
		final PrintProcessPanel panel = frame.getPrintProcessOperation().getPnlPrintProcess();
		final AbstractButton print = ShownWindows.button(panel,
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Print"));
		for (int i = 0; i < 100 && !(panel.isVisible() && print.isEnabled()); i++) {
			Thread.sleep(50);
		}
		assertTrue(panel.isVisible() && print.isEnabled());
		assertEquals(2, frame.getSelectedSurfaceInfoList().size());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				print.doClick();
			}
		});
		assertEquals(1, settle().size());
		URL events = new URL(mJobUrl + "event/eventlog.xml");
		for (int i = 0; i < 100 && !PlayClient.head(events); i++) {
			Thread.sleep(100);
		}
		String event = text(events.toString());
		assertTrue(event, event.matches("(?s).*<EventBody [^>]*Description=\"The ticket of the manual output could not be merged: ColorPool"
				+ ".*<EQUIOSJob [^>]*Name=\"PrintJob\"[^>]* Target=\"S1-1-Front\\(\\+1\\)\".*"));
		setsOutputPlates(frame);
		dispose(frame);
	}

	/**
	 * Output plates of S1's surfaces: the section's output plate setting adds plates from the
	 * server's colour table (Add, all its plates chosen, Add), and OK gives the surfaces of S1's
	 * output workflow part the colorant control that lists them; shown again, it starts from them.
	 */
	private void setsOutputPlates(JobDetailFrame frame) throws Exception {
		run(frame, "ouput plate setting", "S1");
		final OutputPlateSettingDialog plates = ShownWindows.await(OutputPlateSettingDialog.class);
		final LangResource texts = LangResourceHolder.getResource("/feature/platesetting/platesetting.res");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				plates.setOutputSetting(true);
				ShownWindows.button(plates.getContentPane(), texts.getPropertyAdd3Period("word.Add")).doClick();
			}
		});
		final SpotColorSelectorDialog selector = ShownWindows.await(SpotColorSelectorDialog.class);
		final int[] listed = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the system's plates: the list of the server's colour table
				JXListEx system = null;
				for (JXListEx list : lists(selector.getContentPane(), new ArrayList<JXListEx>())) {
					system = system == null || list.getModel().getSize() > system.getModel().getSize() ? list : system;
				}
				listed[0] = system.getModel().getSize();
				system.setSelectionInterval(0, listed[0] - 1);
				ShownWindows.button(selector.getContentPane(), texts.getProperty("word.Add")).doClick();
				ShownWindows.button(selector.getContentPane(), texts.getProperty("word.Close")).doClick();
				ShownWindows.button(plates.getContentPane(), "OK").doClick();
			}
		});
		assertEquals(4, listed[0]);
		assertEquals(new ArrayList<String>(), settle());
		assertTrue(get("S1.db/W1.db/surfacelist.xml").contains("ColorantControlRef=\"1\""));
		String colorant = text(mJobUrl + "localsetting/colorant.xml");
		assertTrue(colorant, colorant.contains("\"Cyan\"") && colorant.contains("\"Black\""));
		// shown again, the setting starts from the plates of the section's surfaces
		run(frame, "ouput plate setting", "S1");
		final OutputPlateSettingDialog again = ShownWindows.await(OutputPlateSettingDialog.class);
		int shown = ShownWindows.onEdt(new Callable<Integer>() {
			public Integer call() {
				int size = again.getColorantOrder().sizeColorEntry();
				ShownWindows.button(again.getContentPane(), texts.getProperty("word.Cancel")).doClick();
				return size;
			}
		});
		assertEquals(4, shown);
		settle();
	}

	private static List<JXListEx> lists(Container c, List<JXListEx> found) {
		for (Component child : c.getComponents()) {
			if (child instanceof JXListEx) {
				found.add((JXListEx) child);
			} else if (child instanceof Container) {
				lists((Container) child, found);
			}
		}
		return found;
	}

	/**
	 * Edit on the normal section S1 of a job made from the template original opens the normal
	 * editor on a new imposition, which starts with the normal wizard. Cancelled (and confirmed),
	 * nothing reaches the server and the job is unlocked again, so a second Edit opens the wizard
	 * again. A third goes through the wizard's steps to a signature laid out on a press sheet; OK
	 * opens the normal editor, whose
	 * Detail Edit opens the detail editor on the signature's sheet, and whose OK saves the
	 * imposition with the fold placed on the grid. The imposed section's pages then take a blank
	 * page and a nombre, and the printers' queue (/eji) lists the job on the shipped printer, whose
	 * output of S1 gets past its ticket.
	 */
	@Test
	public void normalSectionOpensNormalWizardAndCancelUnlocks() throws Exception {
		final JobDetailFrame frame = open("NormalImpJob", "original");
		for (int i = 0; i < 2; i++) {
			run(frame, "directEditImp", "S1");
			final NormalWizardDlg wizard = ShownWindows.await(NormalWizardDlg.class);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					wizard.getView().getButtonPanel().getBtnCancel().doClick();
				}
			});
			ShownWindows.answerMessage(wizard);
			assertEquals(new ArrayList<String>(), settle());
		}
		assertFalse(PlayClient.head(new URL(mJobUrl + "product/product1/S1.db/W1.db/imposition/")));
		assertFalse(get("S1.db/section.xml").contains("Completed"));

		// through the wizard a signature on one press sheet; OK opens the normal editor on it
		final ImpositionEditContentPane normal = imposeNormally(frame, "S1");
		// Detail Edit on the signature opens the detail editor on its laid-out sheet
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				normal.getMainBoard().getSigListPanel().getTable().setRowSelectionInterval(0, 0);
				normal.getButtonPanel().getBtnDetailEdit().getAction().actionPerformed(null);
			}
		});
		final ReappearanceDialog detail = ShownWindows.await(ReappearanceDialog.class);
		assertTrue(ImpDetailEditManager.getImpDetailEditManager().getMLayoutDocmentService().getFrontSurface() != null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				detail.setVisible(false);
			}
		});
		ok(normal);
		assertEquals(new ArrayList<String>(), settle());
		// saved: the signature's fold has the one position laid out from its grid cells, turned
		String imposition = get("S1.db/W1.db/imposition/sigTable.xml");
		assertTrue(imposition.contains("scr:scrFileName=\"N1\""));
		assertTrue(imposition.contains("FoldCatalog=\"DummyFoldCatalog\""));
		assertEquals(imposition, 2, imposition.split("<Position AbsoluteBox=\"[^\"]+\" RelativeBox=\"\" Orientation=\"Rotate90\"", -1).length);
		assertTrue(get("S1.db/section.xml").contains("ImpositionPreparation=\"Completed\""));

		// the imposed section chosen, the layout list shows the pages of its surfaces: the first
		// is set blank, the second takes a nombre
		run(frame, "Blank set", "S1", 0);
		assertEquals(new ArrayList<String>(), settle());
		run(frame, "Nombre setup", "S1", 1);
		final OptionDialog nombre = ShownWindows.await(OptionDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((NombreSetupPanel) nombre.getMain()).getRdoOnlyText().setSelected(true);
				((NombreSetupPanel) nombre.getMain()).getTxtNombreText().setText("N-two");
				nombre.getButtonPanel().getOKYesButton().doClick();
			}
		});
		assertEquals(new ArrayList<String>(), settle());
		String section = get("S1.db/section.xml");
		assertTrue(section, section.matches("(?s).*<SectionPage[^>]* Order=\"1\"[^>]*><AssignedPage[^>]* IsBlankPage=\"true\".*"));
		assertTrue(section, section.matches("(?s).*<SectionPage[^>]* Order=\"2\"[^>]* Pagenation=\"N-two\".*"));
		dispose(frame);

		// the printers' queue lists the job on the shipped printer, and output of S1 gets past its ticket
		String queue = eji("<Query ID=\"Q1\" Type=\"QueueStatus\"/>");
		assertTrue(queue, queue.matches("(?s).*QueueEntryID=\"" + mJobId + "\".*<Device DeviceType=\"DotTiffRecording\".*"));
		String print = eji("<Command ID=\"C1\" Type=\"scr:ExecPrint\"><scr:ExecPrintParams QueueEntryID=\"" + mJobId
				+ "\" OperatorName=\"op1\"><scr:ExecSection ID=\"1\" Name=\"S1\" Type=\"Section\" Range=\"0~0\"/></scr:ExecPrintParams></Command>");
		assertFalse(print, print.contains("ErrorID=\"202\"") || print.contains("ErrorID=\"203\""));
	}

	/**
	 * A normal section added in the job detail of a job made from the template digital is imposed
	 * as its S1 is: Edit opens the normal wizard, and the editor's OK saves the imposition to the new
	 * section's folder on the server.
	 */
	@Test
	public void aSectionAddedInTheJobDetailIsImposed() throws Exception {
		final JobDetailFrame frame = open("AddedSectionImpJob", "digital");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getJobDetailActionMap().get("add section").actionPerformed(new ActionEvent(frame, 0, "add section"));
			}
		});
		final SectionPresetDialog preset = ShownWindows.await(SectionPresetDialog.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				ShownWindows.find(preset, JTextField.class).setText("Cover");
				preset.getCmbSectionType().selectItemInValue("Normal");
				preset.getRootPane().getDefaultButton().doClick();
				return null;
			}
		});
		assertEquals(new ArrayList<String>(), settle());
		ok(imposeNormally(frame, "Cover"));
		assertEquals(new ArrayList<String>(), settle());
		assertTrue(get("Cover.db/W1.db/imposition/sigTable.xml").contains("scr:scrFileName=\"N1\""));
		assertTrue(get("Cover.db/section.xml").contains("ImpositionPreparation=\"Completed\""));
		dispose(frame);
	}

	/**
	 * Edit on the section opens the normal wizard; through it a signature (simplex on the ticket's
	 * sheet, the fold catalog placed on the layout grid, Next up to the last step) is laid out on one
	 * press sheet, and OK opens the normal editor on it, whose OK saves the imposition on the server.
	 *
	 * @return the normal editor
	 */
	private static ImpositionEditContentPane imposeNormally(final JobDetailFrame frame, String section) throws Exception {
		run(frame, "directEditImp", section);
		final NormalWizardDlg wizard = ShownWindows.await(NormalWizardDlg.class);
		final int[] sheets = new int[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard.getView().getBasicBoard().getBasicPanel().getTxtName().setText("N1");
				wizard.getView().getBasicBoard().getBasicPanel().getTxtNumberOfPage().setText("2");
				ImpWizardButtonPanel buttons = wizard.getView().getButtonPanel();
				buttons.getBtnNext().doClick();
				ShownWindows.find(wizard, PrintPanel.class).getPnlPrintingStyle().getRdoFrontOnly1().doClick();
				while (!wizard.getView().getFoldLayoutBoard().isShowing() && buttons.getBtnNext().isEnabled()) {
					buttons.getBtnNext().doClick();
				}
				// the grid of the fold catalog's one page a side, entered as typed;
				// all cells selected show the catalog, which Add places
				NormalFoldLayoutPanel fold = wizard.getView().getFoldLayoutBoard().getFoldLayoutPanel();
				fold.getPnlLayoutCellInformation().getTxtHorizontal().setText("1");
				fold.getPnlLayoutCellInformation().getTxtHorizontal().postActionEvent();
				fold.getPnlLayoutCellInformation().getTxtVertical().setText("1");
				fold.getPnlLayoutCellInformation().getTxtVertical().postActionEvent();
				LayoutPanel layout = fold.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview();
				layout.selectAllPageCell();
				layout.getPageCellSelectionModel().dispatchSelectionEvent();
				fold.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getPnlFoldCatalogSelect().getTable().setRowSelectionInterval(0, 0);
				fold.getAction("Add Fold").actionPerformed(null);
				while (buttons.getBtnNext().isEnabled()) {
					buttons.getBtnNext().doClick();
				}
				sheets[0] = wizard.getModel().getEQImpositionService().impositionDocument(wizard.getModel().getSignatureData(), true)
						.getLayoutNum();
			}
		});
		assertEquals(1, sheets[0]);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wizard.getView().getButtonPanel().getBtnOK().doClick();
			}
		});
		return editor();
	}

	/**
	 * Edit on a section that gangs the folds of other sections: with S1's free-layout imposition
	 * saved, the ganging wizard lists S1's fold; dragged onto the press sheet and through the
	 * editor's OK (a warning that the fold passes the edge of the ticket's paper confirmed), the
	 * ganged imposition is saved to S3 on the server, S3's pages then referring to S1's.
	 */
	@Test
	public void gangsFoldsOfSections() throws Exception {
		mLastType = "CombineSection";
		final JobDetailFrame frame = open("GangJob");
		freeLayout(frame, "S1", "G1");
		run(frame, "directEditImp", "S3");
		final GangingWizardDlg wizard = ShownWindows.await(GangingWizardDlg.class);
		final int[] folds = new int[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard.getView().getBasicBoard().getBasicPanel().getTxtName().setText("GG1");
				ImpWizardButtonPanel buttons = wizard.getView().getButtonPanel();
				while (!wizard.getView().getLayoutBoard().isShowing() && buttons.getBtnNext().isEnabled()) {
					buttons.getBtnNext().doClick();
				}
				// S1's fold, as the fold list's drag hands it on, dropped on the sheet's centre
				JXTableEx list = wizard.getView().getLayoutBoard().getLayoutPanel().getFoldListInSectionsPanel().getFoldListTable();
				folds[0] = list.getRowCount();
				list.setRowSelectionInterval(0, 0);
				Clipboard drag = new Clipboard("fold");
				list.getTransferHandler().exportToClipboard(list, drag, TransferHandler.COPY);
				final Transferable fold = drag.getContents(null);
				LayoutEventPanel sheet = wizard.getView().getWorkAreaPanel().getFrontWorkArea().getLayoutScrollPane().getLayeredPane()
						.getLayoutEventPanel();
				double[] paper = wizard.getModel().getSignatureData().getPrintSettingData().getPaperSize();
				Point2D.Double centre = ((LayoutLayeredPane) sheet.getParent()).LPtoDP(true, new Point2D.Double(paper[0] / 2, paper[1] / 2));
				Point at = new Point((int) centre.x, (int) centre.y);
				DropTarget target = sheet.getDropTarget();
				target.dragEnter(new DropTargetDragEvent(target.getDropTargetContext(), at, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
					public Transferable getTransferable() {
						return fold;
					}
				});
				target.drop(new DropTargetDropEvent(target.getDropTargetContext(), at, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
					public Transferable getTransferable() {
						return fold;
					}

					public void dropComplete(boolean success) {
					}
				});
				folds[1] = wizard.getModel().getSignatureData().getFoldNum();
				while (buttons.getBtnNext().isEnabled()) {
					buttons.getBtnNext().doClick();
				}
			}
		});
		// S1's fold, front and back, and one placed
		assertEquals(2, folds[0]);
		assertEquals(1, folds[1]);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wizard.getView().getButtonPanel().getBtnOK().doClick();
			}
		});
		ok(editor());
		// the one-leaf fold may or may not pass the ticket paper's edge where it drops: a warning, if shown, is confirmed
		assertTrue(settle().size() <= 1);
		String imposition = get("S3.db/W1.db/imposition/sigTable.xml");
		assertTrue(imposition.contains("scr:scrFileName=\"GG1\"") && imposition.contains("scr:ImpositionType=\"Combination\""));
		String section = get("S3.db/section.xml");
		assertTrue(section, section.contains("CombinedSections=\"1\"") && section.contains("ImpositionPreparation=\"Completed\"")
				&& section.contains("RefSectionNumber=\"1\" AssignType=\"SectionRef\""));
		dispose(frame);
	}

	/**
	 * Edit on the free-layout section: through the new imposition's wizard (the name, 2 pages, no
	 * output device, the fold catalog's fold) and the editor's OK, it is saved on the server.
	 */
	private static void freeLayout(JobDetailFrame frame, final String section, final String name) throws Exception {
		run(frame, "directEditImp", section);
		final FreeLayoutWizardDlg wizard = ShownWindows.await(FreeLayoutWizardDlg.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// basic: the name and the pages of the fold catalog's sheet; print: no output device
				wizard.getView().getBasicBoard().getBasicPanel().getTxtName().setText(name);
				wizard.getView().getBasicBoard().getBasicPanel().getTxtNumberOfPage().setText("2");
				ImpWizardButtonPanel buttons = wizard.getView().getButtonPanel();
				buttons.getBtnNext().doClick();
				ShownWindows.find(wizard, PrintPanel.class).getCmbPrintMethod().selectItemInValue(PressConst.PrintingMethod.NO_DEVICE.getName());
				buttons.getBtnNext().doClick();
				ShownWindows.find(wizard, FoldCatalogListPanel.class).getCmbShow().selectItemInValue(FoldCatalogListFilter.FILTER_TYPE_ALL);
			}
		});
		final JXTableEx catalogs = ShownWindows.find(wizard, FoldCatalogListPanel.class).getFoldCatalogListTable();
		for (int i = 0; i < 200 && catalogs.getRowCount() == 0; i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// a double click places the fold catalog's fold; Next through the rest, OK
				Rectangle row = catalogs.getCellRect(0, 0, true);
				catalogs.dispatchEvent(new MouseEvent(catalogs, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						row.x + 1, row.y + 1, 2, false, MouseEvent.BUTTON1));
				ImpWizardButtonPanel buttons = wizard.getView().getButtonPanel();
				while (buttons.getBtnNext().isEnabled()) {
					buttons.getBtnNext().doClick();
				}
				buttons.getBtnOK().doClick();
			}
		});
		ok(editor());
		assertEquals(new ArrayList<String>(), settle());
	}

	/**
	 * Selects the section's row in the section tree, as a press on it does, and runs the section
	 * menu's action on the event thread.
	 */
	private static void run(final JobDetailFrame frame, final String action, final String section) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				choose(frame, section);
				frame.getJobDetailActionMap().get(action).actionPerformed(new ActionEvent(frame, 0, action));
			}
		});
	}

	/** Selects the section's row in the section tree, as a press on it does. */
	private static void choose(JobDetailFrame frame, String section) {
		JXTreeTableEx tree = frame.getView().getLayoutBoard().getSectionList().getTable();
		tree.setActive(true);
		for (int r = 0; r < tree.getRowCount(); r++) {
			Object node = tree.getPathForRow(r).getLastPathComponent();
			if (node instanceof SectionList.SectionNode
					&& section.equals(((SectionLink) ((SectionList.SectionNode) node).getUserObject()).getSectionName())) {
				tree.setRowSelectionInterval(r, r);
			}
		}
	}

	/**
	 * Chooses the section in the section tree and, once the layout list shows its pages, the
	 * page of the row, and runs the action on it, as the layout list's menu does.
	 */
	private static void run(final JobDetailFrame frame, final String action, final String section, final int row) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				choose(frame, section);
			}
		});
		final JTable pages = frame.getView().getLayoutBoard().getLayoutList().getTable();
		for (int i = 0; i < 100 && pages.getRowCount() <= row; i++) {
			Thread.sleep(50);
		}
		assertTrue(action, ShownWindows.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				frame.getView().getLayoutBoard().getLayoutList().getTable().setActive(true);
				pages.setRowSelectionInterval(row, row);
				return frame.getJobDetailActionMap().get(action).isEnabled();
			}
		}));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getJobDetailActionMap().get(action).actionPerformed(new ActionEvent(frame, 0, action));
			}
		});
	}

	/** @return the content of the shown imposition editor, waiting up to 20 seconds */
	private static ImpositionEditContentPane editor() throws Exception {
		return (ImpositionEditContentPane) ImpositionWizardTest.editor().getContentPane();
	}

	/** Runs the editor's OK later on the event thread: the save runs there. */
	private static void ok(final ImpositionEditContentPane editor) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.getButtonPanel().getBtnOK().getAction().actionPerformed(null);
			}
		});
	}

	/**
	 * Answers each message shown with its first option until no dialog is left (the progress of
	 * the save and upload ends) and returns the messages.
	 */
	private static List<String> settle() throws Exception {
		List<String> messages = new ArrayList<String>();
		for (int i = 0, quiet = 0; i < 600 && quiet < 10; i++) {
			boolean shown = false;
			for (Window w : Window.getWindows()) {
				final JOptionPane pane = w instanceof JDialog && w.isShowing() ? ShownWindows.find((JDialog) w, JOptionPane.class) : null;
				shown |= w instanceof JDialog && w.isShowing();
				if (pane != null) {
					final Window dialog = w;
					messages.add(String.valueOf(pane.getMessage()));
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(0));
							dialog.setVisible(false);
						}
					});
				}
			}
			quiet = shown ? 0 : quiet + 1;
			Thread.sleep(100);
		}
		return messages;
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

	private static void dispose(final JobDetailFrame frame) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
			}
		});
	}

	/** @return the text of the file under the job's product folder on the server */
	private String get(String path) throws Exception {
		return new String(Files.readAllBytes(FileMgr.getResource(new URL(mJobUrl + "product/product1/" + path), true).toPath()),
				"UTF-8");
	}

	/**
	 * Puts the job on the server's job root and job list (with every attribute the server writes
	 * its list with, as a later job's entry rewrites it) and opens it the way the job list opens it. Its final
	 * output ticket is the templates'; the job holds an (empty) imposition record.
	 */
	private JobDetailFrame open(final String job) throws Exception {
		String base = ClientRepository.getInstance().getTargetURL();
		mJobUrl = base + "job/jobroot/DetailRoot/" + job + "/";
		String list = text(base + "job/summary/joblist.xml").replace("<JobList/>", "<JobList></JobList>");
		put(base + "job/summary/joblist.xml", list.replace("</JobList>", "<JobSummary JobID=\"" + job + "\" JobName=\"" + job
				+ "\" JobRoot=\"" + base + "job/jobroot/DetailRoot\" Path=\"work/job/jobroot/DetailRoot/" + job + "\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\""
				+ " JobType=\"None\" Scale=\"Simple\" Variable=\"None\" Priority=\"Normal\" ColorLabel=\"\" Status=\"Waiting\" Progress=\"Waiting Waiting"
				+ " Waiting Waiting Waiting Waiting Waiting\" Auther=\"\" Customer=\"\" Comment=\"\" Keyword1=\"\" Keyword2=\"\" TemplateName=\"\"/></JobList>"));
		FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true);
		put(mJobUrl + "job.xml", "<JobProperty JobID=\"" + job + "\" JobName=\"" + job + "\" JobRoot=\"" + base
				+ "job/jobroot/DetailRoot\"><Schedule DueDate=\"0\" StartDate=\"0\" EndDate=\"0\"/>"
				+ "<ProductLink ProductName=\"product1\"/></JobProperty>");
		put(mJobUrl + "autopilot.xml", "<AutoPilotConfig><AutoMainFlow><AutoTicket TicketType=\"Input\"/>"
				+ "<AutoTicket TicketType=\"ImposedProof\"/><AutoTicket TicketType=\"FinalOutput\" TicketPath=\"localsetting/ticket/output/output\"/>"
				+ "</AutoMainFlow></AutoPilotConfig>");
		put(mJobUrl + "optionaljob.xml", "<OptionalJobProperty/>");
		FileMgr.mkdir(new URL(mJobUrl + "record/imposition"));
		put(mJobUrl + "progress/progress.xml", "<Progress/>");
		put(mJobUrl + "pageorderlist.xml", "<PageOrderList/>");
		put(mJobUrl + "data/doclist.xml", !mDocument ? "<DocList/>" : "<DocList><DocSummary FileName=\"doc.pdf\" IsAnalyzed=\"true\" NPages=\""
				+ mPages + "\" Status=\"Completed\" VariableSetting=\"None\" OriginBox=\"TrimBox\" OffsetOrigin=\"0 0\" Dividing=\"None\" ImportDate=\"0\""
				+ " LastUpdate=\"0\" SettingFilePath=\"\"><FileInfo Type=\"Original\" Path=\"data/doc/doc.pdf\" ProcessLink=\"\" Size=\"0\" LastUpdate=\"0\"/></DocSummary></DocList>");
		if (mDocument) {
			String doc = "";
			for (int p = 1; p <= mPages; p++) {
				doc += "<PageProperty PageNumber=\"" + p + "\" PageSize=\"595 842\"/>";
			}
			put(mJobUrl + "data/doc.pdf.db/docpages.xml", "<DocPages>" + doc + "</DocPages>");
		}
		put(mJobUrl + "localsetting/colorant.xml", "<ColorantSettings/>");
		// the final output ticket the templates ship
		assertTrue(PlayClient.copy(new URL(base + WebDAVFolderStructure.getTemplatesJobPath() + "/original/localsetting/ticket/"),
				new URL(mJobUrl + "localsetting/ticket/")));
		put(mJobUrl + "localsetting/ow.xml", "<OutputWorkFlowPartList><OutputWorkFlowPart ID=\"W1\"/></OutputWorkFlowPartList>");
		put(mJobUrl + "localsetting/owl.xml", "<OutputWorkFlowList><OutputWorkFlow ID=\"1\">"
				+ "<OutputWorkFlowPartRef RefID=\"W1\" ColumnIndex=\"0\"/></OutputWorkFlow></OutputWorkFlowList>");
		put(mJobUrl + "product/product1/product.xml", "<ProductProperty ProductName=\"product1\" ProductType=\"\" RootSectionName=\"S0\">"
				+ "<SectionLink SectionName=\"S1\"/><SectionLink SectionName=\"S2\"/><SectionLink SectionName=\"S3\"/></ProductProperty>");
		String pages = "<SectionPageSetting>";
		for (int p = 1; p <= mPages; p++) {
			pages += "<SectionPage Order=\"" + p + "\" TotalOrder=\"" + p + "\" PageOrderNumber=\"" + p + "\" AssignType=\"Single\"/>";
		}
		pages += "</SectionPageSetting>";
		for (int i = 0; i < 4; i++) {
			String section = mJobUrl + "product/product1/S" + i + ".db/";
			put(section + "section.xml", "<SectionProperty SectionNumber=\"" + i + "\" SectionName=\"S" + i + "\" NPages=\"" + mPages + "\" ImpositionType=\""
					+ (i < 3 ? "FreeLayout" : mLastType) + "\" BindingDirection=\"Left\" PageSize=\"595 842\">" + pages + "</SectionProperty>");
			// the section's output workflow part (the part of ow.xml in the workflow of owl.xml);
			// with the document, S1's only, the section whose pages are assigned and printed
			put(section + "autopilot4section.xml", "<AutoPilot4Section><OutputWorkFlowRef RefID=\"1\" NPages=\"" + mPages + "\">"
					+ (mDocument && i != 1 ? "" : "<OutputWorkFlowPartRef RefID=\"W1\" LocalImpName=\"W1\" ProcessType=\"DigitalPrinting\"/>")
					+ "</OutputWorkFlowRef></AutoPilot4Section>");
		}
		return frame(job);
	}

	/** Makes the job from the template through the job list's New and opens it as the job list does. */
	private JobDetailFrame open(String job, String template) throws Exception {
		JobProperty property = JobListPanelTest.create(job, template, "");
		mJobUrl = property.getJobRoot() + "/" + job + "/";
		mJobId = property.getJobID();
		return frame(job);
	}

	private static JobDetailFrame frame(final String job) throws Exception {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		new Thread() {
			public void run() {
				try {
					result.set(new JobDetailInitializer().openJobDetailFrame(null, job));
				} catch (Exception e) {
					result.set(e);
				}
			}
		}.start();
		for (int i = 0; i < 600 && result.get() == null; i++) {
			Thread.sleep(100);
		}
		assertTrue("" + result.get(), result.get() instanceof JobDetailFrame);
		return (JobDetailFrame) result.get();
	}

	/** @return the answer of the server's printer interface to the JMF message */
	private static String eji(String message) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ClientRepository.getInstance().getTargetURL() + "eji").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/vnd.cip4-jmf+xml");
		c.getOutputStream().write(("<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" xmlns:scr=\"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0\""
				+ " SenderID=\"printer\" Version=\"1.3\">" + message + "</JMF>").getBytes("UTF-8"));
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	private static String text(String url) throws Exception {
		return new String(Files.readAllBytes(FileMgr.getResource(new URL(url), true).toPath()), "UTF-8");
	}

	private void put(String url, String text) throws Exception {
		File file = mTmp.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		if (!FileMgr.put(new URL(url), file, true).getReception().isSuccessed()) {
			throw new IOException("PUT " + url);
		}
	}
}
