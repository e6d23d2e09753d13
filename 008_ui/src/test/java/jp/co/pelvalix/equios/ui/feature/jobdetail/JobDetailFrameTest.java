package jp.co.pelvalix.equios.ui.feature.jobdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.InkList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.MediaList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Part;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.FileSelectDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.RegisterFileProcessAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.AuditDetailDialog;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.nombre.NombreSetupPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.offset.PageOffsetAdjusterPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.PageProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.audit.AuditRecord;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess.PrintProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionPresetDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jdfreport.JdfReportController;
import jp.co.pelvalix.equios.ui.feature.launcherframe.JobListPanelTest;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.feature.mis.AuditNotifierDialog;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document.DocumentListModel;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The job detail window against the running server, on jobs made from the shipped templates
 * through the job list's New: two PDFs of two and four pages are registered as the frame's drop
 * target hands them on, a nombre is set, a section is added, and the operation tab lists what was
 * done; a registered document is not analysed without its (licensed) input processing, so its
 * pages are neither placed nor sent to page processing, and output of a section without an
 * imposition lists no surface; a job from original_wf_switch takes a blank page and its release.
 * The window is opened the way the job list opens it (JobDetailInitializer.openJobDetailFrame,
 * with the cache download).
 */
public class JobDetailFrameTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private String mJobUrl;

	@Test
	public void registersFilesAndSetsUpAJobFromTheTemplate() throws Exception {
		final JobDetailFrame frame = open("DetailJob", null);
		assertEquals("DetailJob", frame.getTitle());
		// The two PDFs go to the job's documents on the server and join the document list, ready
		// for input; their pages are known once their input processing has analysed them.
		register(frame, pdf("two.pdf", 2), pdf("four.pdf", 4));
		String list = get("data/doclist.xml");
		assertTrue(list, list.matches("(?s).*<DocSummary[^>]* FileName=\"two.pdf\".*<DocSummary[^>]* FileName=\"four.pdf\".*"));
		assertTrue(list, list.matches("(?s).*<DocSummary(?=[^>]* FileName=\"four.pdf\")(?=[^>]* Status=\"Ready\")(?=[^>]* IsAnalyzed=\"false\")[^>]*>.*"));
		assertEquals("%PDF", get("original/four.pdf").substring(0, 4));

		// The two pages of two.pdf, as the page assign board hands them on when dropped onto the
		// first page of S1: with no page size known yet the server places neither, and the result
		// lists them.
		final AssignCondition condition = new AssignCondition(1, null, 0, 0, 0, 0, 0.5);
		condition.addInputFile(1, "two.pdf", 595, 842, 0);
		condition.addInputFile(2, "two.pdf", 595, 842, 0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new PageAssignMediator(frame).pageAssigned("S1", condition);
			}
		});
		List<String> messages = answerAll();
		assertTrue(messages.toString(), messages.toString().contains("two.pdf (1,2)"));
		for (String section : SECTIONS) {
			String xml = get("product/product1/" + section + ".db/section.xml");
			assertEquals(xml, 0, xml.split("<AssignedPage").length - 1);
		}

		// Nombre of page 2 of S1 as a fixed text, the layout table being the active area: the
		// dialog offers the selected page, and on OK the text is set on that page in S1 and in the
		// root section on the server.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getView().getLayoutBoard().getLayoutList().getTable().setActive(true);
			}
		});
		run(frame, "Nombre setup", new LayoutPageInfo("S1", 1, 1, false, 2), new Answer() {
			public String answer(final OptionDialog dialog) throws Exception {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						NombreSetupPanel main = (NombreSetupPanel) dialog.getMain();
						assertEquals("2", main.getTxtStartPageNo().getText());
						main.getRdoOnlyText().setSelected(true);
						main.getTxtNombreText().setText("N-two");
						dialog.getButtonPanel().getOKYesButton().doClick();
					}
				});
				return "nombre";
			}
		});
		for (String section : SECTIONS) {
			String xml = get("product/product1/" + section + ".db/section.xml");
			assertTrue(xml, xml.matches("(?s).*<SectionPage[^>]* Order=\"2\"[^>]* Pagenation=\"N-two\".*"));
		}

		// A section is added to the job's product under the name given in its preset dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getJobDetailActionMap().get("add section").actionPerformed(new ActionEvent(frame, 0, "add section"));
			}
		});
		final SectionPresetDialog preset = ShownWindows.await(SectionPresetDialog.class);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				find(preset, JTextField.class).setText("S2");
				preset.getRootPane().getDefaultButton().doClick();
				return null;
			}
		});
		answerAll();
		String product = get("product/product1/product.xml");
		assertTrue(product, product.matches("(?s).*<SectionLink SectionName=\"S1\"/><SectionLink SectionName=\"S2\"/>.*"));
		// with the autopilot4section the job's readers take for every section: the job's output
		// workflow and its part, as S1 has them
		String autoPilot = get("product/product1/S2.db/autopilot4section.xml");
		assertTrue(autoPilot, autoPilot.matches("(?s).*<OutputWorkFlowRef RefID=\"1\" NPages=\"\\d+\"><OutputWorkFlowPartRef [^>]*LocalImpName=\"W1\".*"));

		// The operation tab lists what was done to the job (its creation, the registration and the
		// nombre of both sections), from the server's operation log.
		JTable log = find(frame.getView().getInfomationBoard().getOpelogInfo().getInfoComponent(), JTable.class);
		for (int i = 0; i < 100 && log.getRowCount() < 4; i++) {
			Thread.sleep(100);
		}
		assertTrue(String.valueOf(log.getRowCount()), log.getRowCount() >= 4);
		dispose(frame);
	}

	@Test
	public void assignsPagesOfAJobWithoutItsAutoPilotConfig() throws Exception {
		final JobDetailFrame frame = open("NoAutoPilotJob", null);
		register(frame, pdf("two.pdf", 2));
		// With the job's autopilot.xml gone from the server the assignment still runs, and its
		// result lists the pages as for any job.
		FileMgr.delete(new URL(mJobUrl + "autopilot.xml"));
		List<String> messages = assignTwoPages(frame);
		assertTrue(messages.toString(), messages.toString().contains("two.pdf (1,2)"));
		dispose(frame);
	}

	@Test
	public void assignsPagesToASectionWithoutImpositionWithAutoOutputOn() throws Exception {
		final JobDetailFrame frame = open("AutoOutputJob", null);
		register(frame, pdf("two.pdf", 2));
		// The job's final output turned on: S1, not imposed yet, has no surface that the pages
		// could join, so the assignment runs and its result lists the pages.
		File autoPilot = mTmp.newFile("autopilot.xml");
		Files.write(autoPilot.toPath(), get("autopilot.xml").replace("TicketType=\"FinalOutput\"",
				"TicketType=\"FinalOutput\" IsActive=\"true\"").getBytes("UTF-8"));
		FileMgr.putResource(new URL(mJobUrl + "autopilot.xml"), autoPilot, true);
		assertTrue(get("autopilot.xml").contains("IsActive=\"true\""));
		List<String> messages = assignTwoPages(frame);
		assertTrue(messages.toString(), messages.toString().contains("two.pdf (1,2)"));
		dispose(frame);
	}

	/**
	 * Drops the two pages of two.pdf onto the first page of S1 as the page assign board hands them
	 * on; returns the messages shown.
	 */
	private static List<String> assignTwoPages(final JobDetailFrame frame) throws Exception {
		final AssignCondition condition = new AssignCondition(1, null, 0, 0, 0, 0, 0.5);
		condition.addInputFile(1, "two.pdf", 595, 842, 0);
		condition.addInputFile(2, "two.pdf", 595, 842, 0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new PageAssignMediator(frame).pageAssigned("S1", condition);
			}
		});
		return answerAll();
	}

	@Test
	public void auditsToAFileWithItsStyleSheet() throws Exception {
		final JobDetailFrame frame = open("AuditJob", null);
		// The MIS audit from its menu, with the style sheet option: the audit run completes and the
		// job's JDF is saved with the style sheet beside it, which turns it into a page.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getJobDetailActionMap().get("audit notifier").actionPerformed(new ActionEvent(frame, 0, "audit"));
			}
		});
		final AuditNotifierDialog audit = ShownWindows.await(AuditNotifierDialog.class);
		final File out = mTmp.newFolder();
		// the audit tab (the job has no MIS, so the output to a file is chosen)
		final Container tab = (Container) JdfReportController.getInstance().getTabbedPane().getComponentAt(0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ShownWindows.find(tab, JCheckBox.class).setSelected(true);
				ShownWindows.find(tab, JTextField.class).setText(out.getPath());
				ShownWindows.button(tab, LangResourceHolder.getResource("/feature/mis/mis.res").getProperty("word.Execute"))
						.doClick();
			}
		});
		assertEquals("正常終了", ShownWindows.answerMessage(audit));
		File[] saved = out.listFiles();
		Arrays.sort(saved);
		assertEquals(Arrays.toString(saved), 2, saved.length);
		StringWriter page = new StringWriter();
		TransformerFactory.newInstance().newTransformer(new StreamSource(saved[1]))
				.transform(new StreamSource(saved[0]), new StreamResult(page));
		String name = get("jdf/Jdf.xml").replaceAll("(?s).*?<JDF [^>]*DescriptiveName=\"([^\"]*)\".*", "$1");
		assertTrue(page.toString(), page.toString().contains("<td>" + name + "</td>"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				audit.dispose();
			}
		});
		dispose(frame);
	}

	@Test
	public void processesPagesAndOutputsAJobFromTheTemplate() throws Exception {
		final JobDetailFrame frame = open("PageJob", null);
		// The file dialog its menu item opens shows PDF files first.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getJobDetailActionMap().get("Process registerfile").actionPerformed(new ActionEvent(frame, 0, "register"));
			}
		});
		final FileSelectDialog files = ShownWindows.await(FileSelectDialog.class);
		assertEquals("pdf", ShownWindows.onEdt(new Callable<String>() {
			public String call() {
				String format = ((JComboBoxObject) files.getPnlFiles().getCmbFormats().getSelectedItem()).getValue();
				files.getBtnClose().doClick();
				return format;
			}
		}));
		Object property = frame.getJobDetailRepository().getJobProperty();
		register(frame, pdf("doc.pdf", 2));
		// Page processing as its menu item starts it: the file tab and the page process panel are
		// shown, and the document is chosen in the file list as a click does.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getJobDetailActionMap().get("Process page").actionPerformed(new ActionEvent(frame, 0, "page"));
			}
		});
		// until the document is listed and the job's property, which the registration rewrites
		// (the frame's watcher then drops it and reads it again), has been read anew: the window a
		// user sees once the registration has settled
		for (int i = 0; i < 100 && (frame.getView().getFileListBoard().getTable().getRowCount() == 0
				|| frame.getJobDetailRepository().getJobProperty() == property); i++) {
			Thread.sleep(100);
		}
		final PageProcessPanel panel = frame.getView().getOperationBoard().getPnlPageProcess();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getView().getFileListBoard().getTable().setRowSelectionInterval(0, 0);
			}
		});
		assertTrue(panel.isVisible());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(panel, JButton.class).doClick();
			}
		});
		// Its Input button: the confirmation lists no page, since the document's pages are known
		// only once its (licensed) input processing has analysed it, and nothing is sent.
		List<String> messages = answerAll();
		assertEquals(messages.toString(), 1, messages.size());
		assertFalse(messages.get(0), messages.get(0).contains("[doc.pdf]-["));

		// Output of S1 from its menu: the print process panel opens with no surface to print, as
		// the section has no imposition yet.
		run(frame, "Process Print", new LayoutPageInfo("S1", 1, 1, true, 1));
		PrintProcessPanel print = frame.getPrintProcessOperation().getPnlPrintProcess();
		assertTrue(print.isVisible());
		assertEquals(0, frame.getSelectedSurfaceInfoList().size());
		assertFalse(ShownWindows.button(print, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
				.getProperty("word.Print")).isEnabled());
		dispose(frame);
	}

	@Test
	public void setsAndReleasesABlankPageOnAJobFromTheSwitchTemplate() throws Exception {
		final JobDetailFrame frame = open("SwitchJob", "original_wf_switch");
		// Blank set on the first page of section S1: the page (total order 1) is assigned blank in
		// S1 and in the root section on the server, page 2 stays unassigned.
		LayoutPageInfo page1 = new LayoutPageInfo("S1", 1, 1, true, 1);
		assertEquals(new ArrayList<String>(), run(frame, "Blank set", page1));
		for (String section : SECTIONS) {
			String xml = get("product/product1/" + section + ".db/section.xml");
			assertTrue(xml, xml.matches("(?s).*<SectionPage[^>]* Order=\"1\"[^>]*><AssignedPage[^>]* IsBlankPage=\"true\".*"));
			assertEquals(xml, 1, xml.split("<AssignedPage").length - 1);
		}
		// Release assignment of that page: the confirmation lists it, and once accepted the blank
		// assignment is gone again.
		List<String> messages = run(frame, "Release assignt", page1);
		assertEquals(messages.toString(), 1, messages.size());
		assertTrue(messages.get(0), messages.get(0).contains("[S1]-[1]"));
		for (String section : SECTIONS) {
			String xml = get("product/product1/" + section + ".db/section.xml");
			assertEquals(xml, 0, xml.split("<AssignedPage").length - 1);
		}
		dispose(frame);
	}

	/** The sections of the templates' product: the root section and S1. */
	private static final String[] SECTIONS = { "_", "S1" };

	/** Registers the files as the frame's drop target hands them on; no message is shown. */
	private static void register(final JobDetailFrame frame, final File... files) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((RegisterFileProcessAction) frame.getJobDetailActionMap().get("Process registerfile"))
						.startRegisterFileFromDnD(Arrays.asList(files));
			}
		});
		List<String> messages = answerAll();
		assertEquals(messages.toString(), 0, messages.size());
	}

	/** A PDF of A4 pages made here. */
	private File pdf(String name, int pages) throws IOException {
		File file = new File(mTmp.getRoot(), name);
		try (PDDocument doc = new PDDocument()) {
			for (int i = 0; i < pages; i++) {
				doc.addPage(new PDPage(PDRectangle.A4));
			}
			doc.save(file);
		}
		return file;
	}

	private static void dispose(final JobDetailFrame frame) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
			}
		});
	}

	/**
	 * Selects the page in the layout and runs the action as its menu item does, answering every
	 * message the action shows; returns the messages once no dialog is left.
	 */
	private List<String> run(final JobDetailFrame frame, final String action, final LayoutPageInfo page)
			throws Exception {
		return run(frame, action, page, null);
	}

	/**
	 * As above; a dialog of the action's own (an OptionDialog) is handed to the given answer.
	 */
	private List<String> run(final JobDetailFrame frame, final String action, final LayoutPageInfo page,
			final Answer own) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.getView().getLayoutBoard().getLayoutSelectionModel()
						.setSelectionPages(new ArrayList<LayoutPageInfo>(Arrays.asList(page)));
				frame.getJobDetailActionMap().get(action).actionPerformed(new ActionEvent(frame, 0, action));
			}
		});
		return answerAll(own);
	}

	private static List<String> answerAll() throws Exception {
		return answerAll(null);
	}

	/**
	 * Answers every message shown until no dialog is left (a dialog of the action's own goes to
	 * the given answer) and returns them.
	 */
	private static List<String> answerAll(Answer own) throws Exception {
		// returns once the action has ended or shows its first (modal) dialog
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		List<String> messages = new ArrayList<String>();
		int quiet = 0;
		for (int i = 0; i < 600 && quiet < 10; i++) {
			boolean shown = false;
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					shown = true;
					if (own != null && w instanceof OptionDialog) {
						messages.add(own.answer((OptionDialog) w));
					} else if (!contains(w, JProgressBar.class)) {
						messages.add(answer((JDialog) w));
					}
				}
			}
			quiet = shown ? 0 : quiet + 1;
			Thread.sleep(100);
		}
		return messages;
	}

	/** Fills and closes a dialog of the action's own; returns what it records. */
	private interface Answer {
		String answer(OptionDialog dialog) throws Exception;
	}

	/**
	 * Answers the dialog with its first option (OK, Yes) and returns the text it shows.
	 */
	private static String answer(final JDialog dialog) throws Exception {
		final String text = text(dialog);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JOptionPane pane = find(dialog);
				if (pane != null) {
					pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(0));
				}
				dialog.setVisible(false);
			}
		});
		return text;
	}

	@Test
	public void zoomViewTurnsDimensionsOn() throws Exception {
		final JobDetailFrame frame = open("ZoomJob", null);
		// The zoom view's Dimension toggle works on its own one-sided layout pane.
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				frame.getZoomLayoutDlg().getOperationPanel().getToggleBtnMeasure().doClick();
				return null;
			}
		});
		dispose(frame);
	}

	@Test
	public void closingTheWindowStopsItsProgressBlink() throws Exception {
		final JobDetailFrame frame = open("CloseJob", null);
		// The blink timer of the progress table's workflow column ends with the window, so it neither
		// repaints a closed table nor keeps the window in memory.
		Object renderer = frame.getView().getInfomationBoard().getProgressInfo().getTable().getColumnExt("word.WorkFlow")
				.getCellRenderer();
		Method getTimer = renderer.getClass().getMethod("getTimer");
		getTimer.setAccessible(true);
		Timer blink = (Timer) getTimer.invoke(renderer);
		dispose(frame);
		for (int i = 0; i < 30 && blink.isRunning(); i++) {
			Thread.sleep(100);
		}
		assertFalse(blink.isRunning());
	}

	@Test
	public void summingAuditRecordsLeavesThemAsTheyWere() throws Exception {
		final JobDetailFrame frame = open("AuditSumJob", null);
		// Two records of the same paper and ink, summed twice as Sum up does: the sums agree and
		// the records keep their own amounts. Records without waste, as SV and POD results are,
		// sum the same with the waste left out.
		final List<AuditRecord> records = Arrays.asList(auditRecord(1d), auditRecord(1d));
		List<String> sums = ShownWindows.onEdt(new Callable<List<String>>() {
			public List<String> call() {
				return Arrays.asList(sum(frame, records), sum(frame, records),
						sum(frame, Arrays.asList(auditRecord(null), auditRecord(null))));
			}
		});
		assertEquals(sums.get(0), sums.get(1));
		assertEquals(10d, records.get(0).getResultEntry().getMediaList().getMedia(0).getUse(), 0);
		assertEquals(5d, records.get(0).getResultEntry().getInkList().getPart(0).getActualAmount(), 0);
		String waste = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getPropertyAddColon(
				"word.audit.WastedPaper");
		assertEquals(sums.get(0).replaceFirst(Pattern.quote(waste) + ".*", ""), sums.get(2));
		dispose(frame);
	}

	@Test
	public void aDragBegunOffTheFilesLeavesTheFileListAsItWas() throws Exception {
		final JobDetailFrame frame = open("DragJob", null);
		ShownWindows.onEdt(new Callable<Void>() {
			public Void call() {
				// A drag begun off the files (the new job has none) starts nothing and leaves the
				// register drop target on the file list.
				JTable files = frame.getView().getFileListBoard().getTable();
				DropTarget register = files.getDropTarget();
				DragGestureRecognizer recognizer = DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
						files, DnDConstants.ACTION_MOVE, null);
				MouseEvent press = new MouseEvent(files, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false);
				((DragGestureListener) files).dragGestureRecognized(new DragGestureEvent(recognizer,
						DnDConstants.ACTION_MOVE, press.getPoint(), Arrays.asList(press)));
				recognizer.setComponent(null);
				assertSame(register, files.getDropTarget());
				return null;
			}
		});
		dispose(frame);
	}

	@Test
	public void theDocumentTableDropsTheSelectionOfARemovedDocument() throws Exception {
		// The page assign board's document list going from three documents to one, the last
		// selected: no row past the new end stays selected.
		assertEquals(Integer.valueOf(-1), ShownWindows.onEdt(new Callable<Integer>() {
			public Integer call() {
				DocumentListModel model = new DocumentListModel();
				JTable table = new JTable(model);
				model.setDocList(docList(3));
				table.setRowSelectionInterval(2, 2);
				model.setDocList(docList(1));
				return table.getSelectedRow();
			}
		}));
	}

	/** A list of that many analysed documents. */
	private static DocList docList(int count) {
		DocList list = new DocList();
		for (int i = 0; i < count; i++) {
			DocSummary doc = new DocSummary(list);
			doc.setFileName("doc" + i + ".pdf");
			doc.setIsAnalyzed(true);
			list.addDocSummary(doc);
		}
		return list;
	}

	/** A record of 10 of one paper, with that waste, and 5 of one ink. */
	private static AuditRecord auditRecord(Double waste) {
		Device device = new Device();
		ResultEntry entry = new ResultEntry(device);
		MediaList mediaList = new MediaList(device);
		Media media = new Media(device);
		media.setName("Coated");
		media.setUse(10d);
		media.setWaste(waste);
		mediaList.addMedia(media);
		entry.appendChild(mediaList);
		InkList inkList = new InkList(device);
		Part part = new Part(device);
		part.setSeparation("Cyan");
		part.setActualAmount(5);
		inkList.addPart(part);
		entry.appendChild(inkList);
		return new AuditRecord(device, entry);
	}

	/** The rows that Sum up shows for the records. */
	private static String sum(JobDetailFrame frame, List<AuditRecord> records) {
		AuditDetailDialog dialog = new AuditDetailDialog(frame, false, true);
		dialog.setData(records);
		String rows = tree(find(dialog.getContentPane(), JTree.class).getModel().getRoot());
		dialog.dispose();
		return rows;
	}

	/** The rows of a tree, one a line. */
	private static String tree(Object node) {
		StringBuilder sb = new StringBuilder(node + "\n");
		for (int i = 0; i < ((TreeNode) node).getChildCount(); i++) {
			sb.append(tree(((TreeNode) node).getChildAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Makes the job from the template (the default one if null) through the job list's New and
	 * opens it as the job list does.
	 */
	private JobDetailFrame open(final String job, String template) throws Exception {
		mJobUrl = JobListPanelTest.create(job, template, "").getJobRoot() + "/" + job + "/";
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
		List<String> messages = new ArrayList<String>();
		for (int i = 0; i < 600 && result.get() == null; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !contains(w, JProgressBar.class)) {
					messages.add(answer((JDialog) w));
				}
			}
			Thread.sleep(100);
		}
		assertTrue(messages + " " + result.get(), result.get() instanceof JobDetailFrame);
		return (JobDetailFrame) result.get();
	}

	private static JOptionPane find(Container c) {
		return find(c, JOptionPane.class);
	}

	private static <T> T find(Container c, Class<T> type) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x)) {
				return type.cast(x);
			}
			T found = x instanceof Container ? find((Container) x, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean contains(Container c, Class<?> type) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) || (x instanceof Container && contains((Container) x, type))) {
				return true;
			}
		}
		return false;
	}

	private static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component x : c.getComponents()) {
			if (x instanceof JLabel) {
				sb.append(((JLabel) x).getText()).append('\n');
			} else if (x instanceof JTextComponent) {
				sb.append(((JTextComponent) x).getText()).append('\n');
			} else if (x instanceof JList) {
				ListModel<?> items = ((JList<?>) x).getModel();
				for (int i = 0; i < items.getSize(); i++) {
					sb.append(items.getElementAt(i)).append('\n');
				}
			} else if (x instanceof Container) {
				sb.append(text((Container) x));
			}
		}
		return sb.toString();
	}

	private String get(String path) throws Exception {
		return new String(Files.readAllBytes(FileMgr.getResource(new URL(mJobUrl + path), true).toPath()), "UTF-8");
	}
}
