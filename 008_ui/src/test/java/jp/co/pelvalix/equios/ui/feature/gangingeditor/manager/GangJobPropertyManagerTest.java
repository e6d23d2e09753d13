package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.FreeLayoutSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.SectionSettingCoordinator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialSignature;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.dialog.newsurface.GangingPrintSettingDlg;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.JobListTree;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode.GangingMaterialSurfaceTreeNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.reappear.ReappearanceDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.ListTransferHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.DrawPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetDialog;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.JobListPanel;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.resource.lang.feature.launcherframe.LangKeyLauncherFrame;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A ganging job from chosen jobs, as the ganging launcher's Create does: the ganging job's preset
 * dialog opens on the server's job root; OK runs the preset. From jobs whose section has an
 * imposition, chosen in the ganging launcher's list, the preset makes the ganging job on the
 * server from the template, builds the material list (each job's sheet sides with their folds) and
 * opens the ganging editor on it; the editor's New Sheet opens the sheet's print settings, OK is
 * refused while there is no sheet; New Sheet with a plate/paper template of the server makes the
 * sheet, a job's fold dropped from the job list lands on it, and Save writes the ganged imposition,
 * holding that fold, with the ganging job on the server (elsewhere Cancel, confirmed, closes the
 * editor and takes the ganging job off the server). A chosen job whose imposition holds no assigned page is left out of the
 * material list and reported. From a job the server does not hold, the preset aborts, which is
 * shown, and the creation ends CANCELED (after Cancel where the dialog asks for another name).
 */
public class GangJobPropertyManagerTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	/** The job.xml of the ganging job that the last Create made. */
	private URL mGangJob;
	/** Its job root and name. */
	private String mGangRoot, mGangName;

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

	@Test
	public void gangingJobIsMadeFromJobsWithImpositions() throws Exception {
		putJobsWithImposition(true, "GangA", "GangB");
		List<String> messages = new ArrayList<String>();
		final ReappearanceDialog editor = create("Gang[AB]", messages);
		// the ganging job stands on the server, made from the template
		assertTrue(PlayClient.head(mGangJob));
		// the material list holds each chosen job's section, its sheet's front and back, each with its fold
		GangingMaterialJobList material = GangingImpositionManager.getGangingImpositionManager().getGangingMaterialJobList();
		assertEquals(2, material.sizeGangingMaterialJob());
		for (int j = 0; j < 2; j++) {
			assertEquals(j == 0 ? "GangA" : "GangB", material.getGangingMaterialJob(j).getJobName());
			GangingMaterialSignature signature = material.getGangingMaterialJob(j).getGangingMaterialSection(0)
					.getGangingMaterialSignature(0);
			assertEquals(2, signature.sizeGangingMaterialSurface());
			assertEquals("Front", signature.getGangingMaterialSurface(0).getSide());
			assertEquals("Back", signature.getGangingMaterialSurface(1).getSide());
			assertEquals(1, signature.getGangingMaterialSurface(0).sizeGangingMaterialFold());
		}

		// New Sheet opens the sheet's print settings; cancelled, no sheet is made
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LayoutActionMap.getLayoutWindow().getLayoutActionMap().get(LayoutActionMap.ACTION_NEW_SURFACE).actionPerformed(null);
			}
		});
		final GangingPrintSettingDlg print = ShownWindows.await(GangingPrintSettingDlg.class);
		// a sheet count that is no number is refused with the language file's format message
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				print.getGangingPrintPanel().getTxtPrintNum().setText("abc");
				ShownWindows.button(print, "OK").doClick();
			}
		});
		final ErrorMessageDialog refused = ShownWindows.await(ErrorMessageDialog.class);
		assertEquals("[" + LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("word.sheetnum") + "]には書式にあった"
				+ LangResourceHolder.getResource("/common/common.res").getProperty("word.NumericValue") + "を入力してください。",
				ShownWindows.onEdt(new Callable<String>() {
					public String call() {
						refused.setVisible(false);
						return String.valueOf(ShownWindows.find(refused, JList.class).getModel().getElementAt(0));
					}
				}));
		click(print, "キャンセル");
		assertEquals(0, GangingImpositionManager.getGangingImpositionManager().getGangingSurfaceNum());

		// OK is refused while the ganging job has no sheet
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.getOKYesButton().doClick();
			}
		});
		assertEquals(LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("msg.Err.sheetIsNotSet"),
				answerMessage());
		assertTrue(showing(editor));

		// New Sheet with the first plate/paper template of the server for the dialog's work style:
		// OK makes the sheet, which becomes current
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LayoutActionMap.getLayoutWindow().getLayoutActionMap().get(LayoutActionMap.ACTION_NEW_SURFACE).actionPerformed(null);
			}
		});
		final GangingPrintSettingDlg sheet = ShownWindows.await(GangingPrintSettingDlg.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				JComboBox templates = sheet.getGangingPrintPanel().getCmbPlatePaperTemplate();
				assertTrue(templates.getItemCount() > 0);
				templates.setSelectedIndex(0);
				ShownWindows.button(sheet, "OK").doClick();
				return null;
			}
		});
		final GangingImpositionManager manager = GangingImpositionManager.getGangingImpositionManager();
		for (int i = 0; i < 200 && manager.getCurrentIndex() < 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(1, manager.getGangingSurfaceNum());
		assertEquals(0, manager.getCurrentIndex());

		// GangA's front fold, dropped from the job list on the sheet, is placed on it
		final DrawPanel draw = ShownWindows.find(editor, DrawPanel.class);
		final JTree tree = ShownWindows.find(editor, JobListTree.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				final Object node = surfaceNode((TreeNode) tree.getModel().getRoot());
				draw.drop(new DropTargetDropEvent(draw.getDropTarget().getDropTargetContext(),
						new Point(draw.getWidth() / 2, draw.getHeight() / 2), DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
					public Transferable getTransferable() {
						return new Transferable() {
							public DataFlavor[] getTransferDataFlavors() {
								return new DataFlavor[] { ListTransferHandler.mObjectFlavor };
							}

							public boolean isDataFlavorSupported(DataFlavor flavor) {
								return ListTransferHandler.mObjectFlavor.equals(flavor);
							}

							public Object getTransferData(DataFlavor flavor) {
								return node;
							}
						};
					}
				});
				return null;
			}
		});
		assertEquals(1, manager.getCurrentGangingSurface().getRefFoldCount());

		// Save: the fold joins the ganged imposition, which is written on the server with the
		// ganging job
		EQImpositionPath gangPath = manager.getMImpPath();
		URL sigTable = new URL(mGangRoot + "/" + JobFolderStructure.getProductSectionImpPath(mGangName,
				gangPath.getProductName(), gangPath.getSectionName()) + "/sigTable.xml");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.getOKYesButton().doClick();
			}
		});
		List<String> saving = new ArrayList<String>();
		for (int i = 0; i < 400 && (showing(editor) || !PlayClient.head(sigTable)); i++) {
			answerShown(saving);
			Thread.sleep(50);
		}
		assertFalse(saving.toString(), showing(editor));
		assertTrue(sigTable.toString(), PlayClient.head(sigTable));
		assertTrue(new String(Files.readAllBytes(FileMgr.getResource(sigTable, true).toPath()), "UTF-8")
				.contains("FoldCatalog=\"F4-1\""));

		// reopened from the server as a section's imposition is opened, its sheet holds the fold
		URL impFolder = new URL(mGangRoot + "/" + JobFolderStructure.getProductSectionImpPath(mGangName,
				gangPath.getProductName(), gangPath.getSectionName()));
		EQImpositionService reopened = EQImpositionInterface.openImposition(new EQImpositionPath(
				FileMgr.getZipResource(impFolder), 0, mGangRoot, mGangName, gangPath.getProductName(),
				gangPath.getSectionName(), 0));
		List<SignatureData> sheets = reopened.getPressSignatureList();
		assertEquals(1, sheets.size());
		List<IFWObject> folds = ((PressSurface) reopened.impositionDocument(sheets.get(0), true).getLayout(0)
				.getFrontSurface()).getLayerObject(4);
		assertEquals(1, folds.size());
		assertNotNull(((RefFold) folds.get(0)).getFold());
	}

	/** The tree's first sheet side node, the front of the first job's sheet. */
	private static Object surfaceNode(TreeNode node) {
		if (node instanceof GangingMaterialSurfaceTreeNode) {
			return node;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			Object found = surfaceNode(node.getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aJobWithoutAssignedPagesIsLeftOutAndReported() throws Exception {
		putJobsWithImposition(true, "GangC");
		putJobsWithImposition(false, "GangD");
		List<String> messages = new ArrayList<String>();
		ReappearanceDialog editor = create("Gang[CD]", messages);
		// the preset ends with the job whose imposition holds no page listed; the material list
		// holds the other job only
		String reported = LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty("msg.Err.gangJobPresetFailedAssigned");
		boolean listed = false;
		for (String message : messages) {
			listed |= message.contains(reported) && message.contains("GangD") && !message.contains("GangC");
		}
		assertTrue(messages.toString(), listed);
		GangingMaterialJobList material = GangingImpositionManager.getGangingImpositionManager().getGangingMaterialJobList();
		assertEquals(1, material.sizeGangingMaterialJob());
		assertEquals("GangC", material.getGangingMaterialJob(0).getJobName());
		close(editor);
	}

	/**
	 * Chooses the jobs of the ganging launcher's list whose names match, presses Create and OK in
	 * the ganging job's preset dialog, and answers the messages shown until the ganging editor shows.
	 */
	private ReappearanceDialog create(final String jobs, List<String> messages) throws Exception {
		final JobListPanel panel = (JobListPanel) ClientFolder.frame().getModel().getLauncherHolder().get("main_obari")
				.getLauncherComponent();
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				panel.refresh();
				JList list = ShownWindows.find(panel, JList.class);
				list.clearSelection();
				for (int i = 0; i < list.getModel().getSize(); i++) {
					if (String.valueOf(list.getModel().getElementAt(i)).matches(jobs)) {
						list.addSelectionInterval(i, i);
					}
				}
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ShownWindows.button(panel, LangResourceHolder.getResource(LangKeyLauncherFrame.RESOURCE_PATH)
						.getProperty(LangKeyLauncherFrame.WORD_CREATE)).doClick();
			}
		});
		JobPresetDialog preset = ShownWindows.await(JobPresetDialog.class);
		click(preset, "OK");
		ReappearanceDialog editor = answerUntil(ReappearanceDialog.class, messages);
		mGangRoot = preset.getJobRootPath();
		mGangName = preset.getJobName();
		mGangJob = new URL(mGangRoot + "/" + JobFolderStructure.getJobXmlPath(mGangName));
		return editor;
	}

	/**
	 * Cancel in the ganging editor, confirmed (the only question): the editor closes and the
	 * ganging job is taken off the server.
	 */
	private void close(final ReappearanceDialog editor) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editor.getCancelButton().doClick();
			}
		});
		List<String> closing = new ArrayList<String>();
		for (int i = 0; i < 200 && (showing(editor) || PlayClient.head(mGangJob)); i++) {
			answerShown(closing);
			Thread.sleep(50);
		}
		assertEquals(closing.toString(), 1, closing.size());
		assertFalse(showing(editor));
		assertFalse(PlayClient.head(mGangJob));
	}

	/**
	 * Answers each message the program shows with its first option, until a window of the type
	 * shows; returns it.
	 */
	private static <T extends Window> T answerUntil(Class<T> type, List<String> messages) throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			answerShown(messages);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown; " + messages);
	}

	/** Waits for a message the program shows, answers it with its first option and returns it. */
	private static String answerMessage() throws Exception {
		List<String> messages = new ArrayList<String>();
		for (int i = 0; i < 400 && messages.isEmpty(); i++) {
			answerShown(messages);
			Thread.sleep(50);
		}
		assertEquals(messages.toString(), 1, messages.size());
		return messages.get(0);
	}

	/** Answers the messages shown now with their first option, adding their text to the list. */
	private static void answerShown(List<String> messages) throws Exception {
		for (Window w : Window.getWindows()) {
			final JOptionPane pane = w instanceof JDialog && w.isShowing() ? ShownWindows.find(w, JOptionPane.class) : null;
			if (pane != null) {
				final JDialog dialog = (JDialog) w;
				messages.add(ShownWindows.onEdt(new Callable<String>() {
					public String call() {
						Object message = pane.getMessage();
						pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(JOptionPane.OK_OPTION));
						dialog.setVisible(false);
						return message instanceof Container ? text((Container) message) : String.valueOf(message);
					}
				}));
			}
		}
	}

	private static String text(Container c) {
		String text = c instanceof JTextComponent ? ((JTextComponent) c).getText() : c instanceof JLabel ? ((JLabel) c).getText() : "";
		for (Component x : c.getComponents()) {
			text += x instanceof Container ? text((Container) x) : "";
		}
		return text;
	}

	/**
	 * Puts the jobs on the server's job root in the state that selecting an imposition for their
	 * section leaves them (S1 of four pages, assigned blank unless not assigned): a free-layout
	 * imposition of one F4-1 fold, made as the imposition editor makes it, in the section's
	 * imposition folder, the section and its surface list updated from it.
	 */
	private void putJobsWithImposition(boolean assigned, String... jobs) throws Exception {
		ClientFolder.setUp();
		String base = ClientRepository.getInstance().getTargetURL();
		String root = base + "job/jobroot/jobroot";
		File catalogDir = mTmp.newFolder();
		Files.write(new File(catalogDir, "F4-1.xml").toPath(), ("<JDF Type=\"FoldCatalog\" scr:FoldCatalogVersion=\"1.00\""
				+ " xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" xmlns:scr=\"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0\">"
				+ "<scr:FoldCatalog Name=\"F4-1\" FoldType=\"Sheet\" DefineType=\"CIP4\" IsComeAndGo=\"false\" DefaultBindingEdge=\"Left\">"
				+ "<FoldingParams SheetLay=\"Left\" scr:NumberUp=\"2 1\"><Fold scr:FoldingLine=\"1 0\" scr:OriginType=\"Absolute\""
				+ " To=\"Up\" scr:ProcIndex=\"0\"/></FoldingParams></scr:FoldCatalog></JDF>").getBytes("UTF-8"));
		Files.write(new File(catalogDir, ".FoldCatalog.xml").toPath(), ("<FoldCatalogProperty Version=\"1.00\""
				+ " FoldCatalogName=\"F4-1\" DefineType=\"CIP4\" FoldType=\"Sheet\" PageNum=\"4\" NumberUp=\"2 1\""
				+ " PageDirection=\"YDirection\" CreatedData=\"0\" ModifiedData=\"0\" Comment=\"\" PreviewPath=\"\""
				+ " ProhibitSaddleStitch=\"false\" SheetNum=\"1\"/>").getBytes("UTF-8"));
		File impDir = mTmp.newFolder();
		EQImpositionService service = EQImpositionInterface.createImpositionService(new EQImpositionPath(impDir,
				EQImpositionPath.TYPE_EDIT, root, jobs[0], "product1", "S1", 1), ImpConst.Type.FREELAYOUT.getID());
		String stich = ImpConst.StichType.LEFT.getName();
		String jog = ImpConst.BagDirection.HEAD.getName();
		BasicSettingData basic = service.getBasicSetting();
		basic.setName("tpl");
		basic.setBindingType(ImpConst.BindingType.SADDLE.getName());
		basic.setStichType(stich);
		basic.setJogSide(jog);
		basic.setCreepType(ImpConst.CreepType.BINDINGSIDE.getName());
		basic.setCreepDirection(ImpConst.CreepDirection.GUTTER.getName());
		basic.setPageSize(new double[] { 400.0, 500.0 });
		SignatureData sig = new FreeLayoutSignatureData();
		sig.getPageSettingData().setPageSize(new double[] { 400.0, 500.0 });
		PrintSettingData print = sig.getPrintSettingData();
		print.setPrintingMethod(PressConst.PrintingMethod.POD.getName());
		print.setPaperSize(new double[] { 1190.0, 842.0 });
		print.setPlateBasePoint(PressConst.PlatePaperBasePoint.CENTER.getName());
		print.setPaperBasePoint(PressConst.PlatePaperBasePoint.CENTER.getName());
		print.setLayoutBasePoint(PressConst.LayoutBasePoint.CENTER.getName());
		print.setLayoutBasePointType(PressConst.LayoutBasePointType.TRIM.getName());
		print.setLayoutOffset(new double[] { 0.0, 0.0 });
		print.setPlatePaperOffset(new double[] { 0.0, 0.0 });
		print.setPlateCenterOffset(new double[] { 0.0, 0.0 });
		print.setPaperDirection(PressConst.GrainDirection.X_DIRECTION.getName());
		print.setCurrentPrintStyle(ImpConst.PrintStyle.DUPLEX);
		service.insert(sig, null);
		service.updateImposition(sig);
		FoldCatalogData catalog = new FoldCatalogData();
		assertTrue(catalog.loadPropertyInfo(catalogDir));
		FoldDetailInfo info = service.createFoldDetailInfo(sig.getSignatureID(),
				new SheetSettingData(stich, jog, sig.getPageSettingData(), catalog));
		PreFoldPosition pos = new PreFoldPosition();
		pos.setFoldIndex(0);
		pos.setOffset(new Point2D.Double(0.0, 0.0));
		assertTrue(service.insertFold(sig.getSignatureID(), info, pos));
		service.updateImposition(sig);
		assertTrue(service.save());

		// the sections S0 (root) and S1, updated from the imposition as the selection saves them
		String pages = "";
		for (int p = 1; p <= 4; p++) {
			pages += "<SectionPage Order=\"" + p + "\" TotalOrder=\"" + p + "\" PageOrderNumber=\"" + p
					+ "\" AssignType=\"Single\">" + (assigned ? "<AssignedPage DocumentName=\"\" PageNumber=\"0\" IsBlankPage=\"true\"/>" : "")
					+ "</SectionPage>";
		}
		File[] sections = new File[2];
		File[] surfaceLists = new File[2];
		for (int i = 0; i < 2; i++) {
			sections[i] = mTmp.newFile();
			Files.write(sections[i].toPath(), ("<SectionProperty SectionNumber=\"" + i + "\" SectionName=\"S" + i
					+ "\" NPages=\"4\" ImpositionType=\"FreeLayout\" BindingDirection=\"Left\" PageSize=\"400 500\">"
					+ "<SectionPageSetting>" + pages + "</SectionPageSetting></SectionProperty>").getBytes("UTF-8"));
			SectionProperty sp = (SectionProperty) new XMLManagerForSection().read(sections[i]);
			ImpObjectCoordinator.updateSectionProperty(sp, service, true);
			SurfaceList surfaces = new SurfaceList();
			ImpObjectCoordinator.updateSurfaceList(surfaces, service);
			SectionSettingCoordinator.coordinateAssignStatus(sp, surfaces);
			sp.getProgress().setImpositionPreparation("Completed");
			new XMLManagerForSection().write(sp, sections[i]);
			surfaceLists[i] = mTmp.newFile();
			new XMLManagerForSurfaceList().write(surfaces, surfaceLists[i]);
		}

		String list = new String(Files.readAllBytes(FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true)
				.toPath()), "UTF-8").replace("<JobList/>", "<JobList></JobList>");
		for (String job : jobs) {
			list = list.replace("</JobList>", "<JobSummary JobID=\"" + job + "\" JobName=\"" + job + "\" JobRoot=\"" + root
					+ "\" Path=\"work/job/jobroot/jobroot/" + job + "\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>");
			String jobUrl = root + "/" + job + "/";
			put(jobUrl + "job.xml", "<JobProperty JobID=\"" + job + "\" JobName=\"" + job + "\" JobRoot=\"" + root
					+ "\"><Schedule DueDate=\"0\" StartDate=\"0\" EndDate=\"0\"/><ProductLink ProductName=\"product1\"/></JobProperty>");
			put(jobUrl + "localsetting/ow.xml", "<OutputWorkFlowPartList><OutputWorkFlowPart ID=\"W1\"/></OutputWorkFlowPartList>");
			put(jobUrl + "localsetting/owl.xml", "<OutputWorkFlowList><OutputWorkFlow ID=\"1\">"
					+ "<OutputWorkFlowPartRef RefID=\"W1\" ColumnIndex=\"0\"/></OutputWorkFlow></OutputWorkFlowList>");
			put(jobUrl + "data/doclist.xml", "<DocList/>");
			put(jobUrl + "product/product1/product.xml", "<ProductProperty ProductName=\"product1\" ProductType=\"\""
					+ " RootSectionName=\"S0\"><SectionLink SectionName=\"S1\"/></ProductProperty>");
			for (int i = 0; i < 2; i++) {
				String section = jobUrl + "product/product1/S" + i + ".db/";
				put(section + "section.xml", sections[i]);
				put(section + "W1.db/surfacelist.xml", surfaceLists[i]);
				put(section + "autopilot4section.xml", "<AutoPilot4Section><OutputWorkFlowRef RefID=\"1\" NPages=\"4\">"
						+ "<OutputWorkFlowPartRef RefID=\"W1\" LocalImpName=\"W1\"/></OutputWorkFlowRef></AutoPilot4Section>");
			}
			putTree(impDir, jobUrl + "product/product1/S1.db/W1.db/imposition/");
		}
		put(base + "job/summary/joblist.xml", list);
		// the client's copy of the list is fetched again, as the job list window keeps it
		FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true);
	}

	private static void putTree(File dir, String url) throws Exception {
		FileMgr.mkdir(new URL(url));
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				putTree(f, url + f.getName() + "/");
			} else {
				put(url + f.getName(), f);
			}
		}
	}

	private void put(String url, String text) throws Exception {
		File file = mTmp.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		put(url, file);
	}

	private static void put(String url, File file) throws Exception {
		if (!FileMgr.put(new URL(url), file, true).getReception().isSuccessed()) {
			throw new IOException("PUT " + url);
		}
	}

	private static boolean showing(final Window w) throws Exception {
		return ShownWindows.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return w.isShowing();
			}
		});
	}

	private static void click(final Window dialog, final String button) throws Exception {
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				ShownWindows.button(dialog, button).doClick();
				return null;
			}
		});
	}
}
