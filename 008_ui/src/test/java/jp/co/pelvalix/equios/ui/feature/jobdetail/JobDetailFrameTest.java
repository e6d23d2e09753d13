package jp.co.pelvalix.equios.ui.feature.jobdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.event.EventInfoPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.action.RegisterFileProcessAction;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.nombre.NombreSetupPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.offset.PageOffsetAdjusterPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.filelist.PageProcessPanel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.InfomationBoard;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jdfreport.JdfReportController;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ClientFolder;
import jp.co.pelvalix.equios.ui.feature.launcherframe.ShownWindows;
import jp.co.pelvalix.equios.ui.feature.mis.AuditNotifierDialog;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The job detail window against the running server: a job put on the server's job root (two
 * sections under the root section) is opened the way the job list opens it
 * (JobDetailInitializer.openJobDetailFrame, with the cache download), and the window's actions run
 * as its menus and buttons call them: blank set and release of a page change the sections on the
 * server, a process job waiting in the progress tab is approved, and page processing sends the
 * document's pages to the server's ticket publisher.
 */
public class JobDetailFrameTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private String mJobUrl;

	@Test
	public void opensJobAndRunsItsMenus() throws Exception {
		final JobDetailFrame frame = open("DetailJob");
		assertEquals("DetailJob", frame.getTitle());

		// Blank set on the first page of section S1: the page (total order 1) is assigned blank in
		// section 0 and in S1 on the server, page 2 stays unassigned.
		LayoutPageInfo page1 = new LayoutPageInfo("S1", 1, 1, true, 1);
		assertEquals(new ArrayList<String>(), run(frame, "Blank set", page1));
		for (int i = 0; i < 2; i++) {
			String section = get("product/product1/S" + i + ".db/section.xml");
			assertTrue(section, section.matches("(?s).*<SectionPage[^>]* Order=\"1\"[^>]*><AssignedPage[^>]* IsBlankPage=\"true\".*"));
			assertEquals(section, 1, section.split("<AssignedPage").length - 1);
		}

		// Release assignment of that page: the confirmation lists it, and once accepted the blank
		// assignment is gone again.
		List<String> messages = run(frame, "Release assignt", page1);
		assertEquals(messages.toString(), 1, messages.size());
		assertTrue(messages.get(0), messages.get(0).contains("[S1]-[1]"));
		for (int i = 0; i < 2; i++) {
			String section = get("product/product1/S" + i + ".db/section.xml");
			assertEquals(section, 0, section.split("<AssignedPage").length - 1);
		}

		// Progress tab: the job's process job that waits for approval is listed; selected, it can
		// be approved, and the approval goes to the server the window is connected to.
		final InfomationBoard info = select(frame, "PJ1");
		final Action approve = info.getInformationActionMap().get("process job approved");
		assertTrue(approve.isEnabled());
		assertFalse(info.getInformationActionMap().get("process job cancel").isEnabled());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				approve.actionPerformed(new ActionEvent(info, 0, "approve"));
			}
		});
		dispose(frame);
	}

	@Test
	public void setsNombreOnTheActiveLayoutSelection() throws Exception {
		final JobDetailFrame frame = open("NombreJob");
		// The layout table becomes the active area as a press on it makes it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getView().getLayoutBoard().getLayoutList().getTable().setActive(true);
			}
		});
		// Nombre of page 2 of S1 as a fixed text: the dialog offers the selected page, and on OK
		// the text is set on that page in S1 and in section 0 on the server.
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
		for (int i = 0; i < 2; i++) {
			String section = get("product/product1/S" + i + ".db/section.xml");
			assertTrue(section, section.matches("(?s).*<SectionPage[^>]* Order=\"2\"[^>]* Pagenation=\"N-two\".*"));
			assertEquals(section, 1, section.split("Pagenation=").length - 1);
		}
		dispose(frame);
	}

	@Test
	public void auditsToAFileWithItsStyleSheet() throws Exception {
		final JobDetailFrame frame = open("AuditJob");
		put(mJobUrl + "jdf/Jdf.xml", "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n0\" JobID=\"AuditJob\""
				+ " DescriptiveName=\"AuditJob\" Type=\"Product\" Status=\"Waiting\" Version=\"1.3\"/>");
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
		assertTrue(page.toString(), page.toString().contains("<td>AuditJob</td>"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				audit.dispose();
			}
		});
		dispose(frame);
	}

	@Test
	public void stopsProcessJobAndShowsLogAndEvents() throws Exception {
		final JobDetailFrame frame = open("CancelJob");
		// The running process job can be stopped, not approved; the stop, once confirmed, is sent
		// and written to the job's operation log, which the operation tab then lists.
		final InfomationBoard info = select(frame, "PJ2");
		assertFalse(info.getInformationActionMap().get("process job approved").isEnabled());
		final Action cancel = info.getInformationActionMap().get("process job cancel");
		assertTrue(cancel.isEnabled());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cancel.actionPerformed(new ActionEvent(info, 0, "cancel"));
			}
		});
		List<String> messages = answerAll();
		assertEquals(messages.toString(), 1, messages.size());
		JTable log = find(info.getOpelogInfo().getInfoComponent(), JTable.class);
		for (int i = 0; i < 100 && log.getRowCount() == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, log.getRowCount());

		// An event the server writes to the job's event log is listed in the event tab.
		put(mJobUrl + "event/eventlog.xml", "<EventLog><Event ID=\"E1\" Level=\"Error\" Host=\"h\" DateTime=\"0\""
				+ " Status=\"Active\"><EventBody Title=\"Paper out\" Description=\"d\" Detail=\"\" Code=\"1\"/></Event>"
				+ "</EventLog>");
		JTable events = find(find(info, EventInfoPanel.class), JTable.class);
		for (int i = 0; i < 100 && events.getRowCount() == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, events.getRowCount());
		dispose(frame);
	}

	@Test
	public void assignsDocumentPagesThroughTheMediator() throws Exception {
		final JobDetailFrame frame = open("AssignJob");
		// The two pages of the job's document, from page 1 on, as the page assign board hands
		// them on when dropped onto the first page of S1.
		final AssignCondition condition = new AssignCondition(1, null, 0, 0, 0, 0, 0.5);
		condition.addInputFile(1, "doc.pdf", 595, 842, 0);
		condition.addInputFile(2, "doc.pdf", 595, 842, 0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new PageAssignMediator(frame).pageAssigned("S1", condition);
			}
		});
		// Each page to be placed is confirmed (answered Yes); the pages then stand in S1 and in
		// section 0 on the server.
		answerAll();
		for (int i = 0; i < 2; i++) {
			String section = get("product/product1/S" + i + ".db/section.xml");
			for (int page = 1; page <= 2; page++) {
				assertTrue(section, section.matches("(?s).*<SectionPage[^>]* Order=\"" + page + "\"[^>]*><AssignedPage[^>]*"
						+ " PageNumber=\"" + page + "\" DocumentName=\"doc.pdf\".*"));
			}
		}

		// Offset adjustment of the selected page 1 of S1, the layout table being the active area:
		// the offset entered is added to that page's assignment only.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getView().getLayoutBoard().getLayoutList().getTable().setActive(true);
			}
		});
		run(frame, "offset adjustment", new LayoutPageInfo("S1", 1, 1, true, 1), new Answer() {
			public String answer(final OptionDialog dialog) throws Exception {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						PageOffsetAdjusterPanel main = (PageOffsetAdjusterPanel) dialog.getMain();
						main.getTxtAdjustValueX().setText("10");
						main.getTxtAdjustValueY().setText("0");
						dialog.getButtonPanel().getOKYesButton().doClick();
					}
				});
				return "offset";
			}
		});
		for (int i = 0; i < 2; i++) {
			String section = get("product/product1/S" + i + ".db/section.xml");
			assertTrue(section, section.matches("(?s).* Offset=\"28\\.346\\d* 0\\.0\" [^>]* PageNumber=\"1\".*"
					+ " Offset=\"0\\.0 0\\.0\" [^>]* PageNumber=\"2\".*"));
		}
		dispose(frame);
	}

	@Test
	public void registersDroppedFile() throws Exception {
		final JobDetailFrame frame = open("RegisterJob");
		// A PDF dropped onto the window while its file tab is shown, as the frame's drop target
		// hands it on.
		final File pdf = mTmp.newFile("new.pdf");
		Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".getBytes("US-ASCII"));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((RegisterFileProcessAction) frame.getJobDetailActionMap().get("Process registerfile"))
						.startRegisterFileFromDnD(Arrays.asList(pdf));
			}
		});
		// The file goes to the job's documents on the server and joins the document list, ready
		// for input, beside the document already there.
		List<String> messages = answerAll();
		assertEquals(messages.toString(), 0, messages.size());
		String list = get("data/doclist.xml");
		assertTrue(list, list.matches("(?s).*<DocSummary[^>]* FileName=\"doc.pdf\".*<DocSummary[^>]* FileName=\"new.pdf\"[^>]*"
				+ " Status=\"Ready\".*"));
		assertEquals(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII"), get("original/new.pdf"));
		dispose(frame);
	}

	@Test
	public void runsPageProcessingFromTheMenu() throws Exception {
		final JobDetailFrame frame = open("PageJob");
		// Page processing as its menu item starts it: the file tab and the page process panel are
		// shown, and the document is chosen in the file list as a click does.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getJobDetailActionMap().get("Process page").actionPerformed(new ActionEvent(frame, 0, "page"));
			}
		});
		for (int i = 0; i < 100 && frame.getView().getFileListBoard().getTable().getRowCount() == 0; i++) {
			Thread.sleep(100);
		}
		final PageProcessPanel panel = frame.getView().getOperationBoard().getPnlPageProcess();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.getView().getFileListBoard().getTable().setRowSelectionInterval(0, 0);
			}
		});
		assertTrue(panel.isVisible());
		// Its Input button: the confirmation lists the document's two pages and, once accepted,
		// they go to the server's ticket publisher with the job's input ticket. That ticket holds
		// no process (no process plug-in ships to make one), so the server answers that neither
		// page was processed and records why as the job's event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(panel, JButton.class).doClick();
			}
		});
		List<String> messages = answerAll();
		for (int i = 0; i < 30 && messages.size() < 2; i++) {
			messages.addAll(answerAll());
		}
		assertEquals(messages.toString(), 2, messages.size());
		assertTrue(messages.get(0), messages.get(0).contains("[doc.pdf]\n1 2\n"));
		assertTrue(messages.get(1), messages.get(1).contains("[doc.pdf]-[1]\n[doc.pdf]-[2]\n"));
		String events = get("event/eventlog.xml");
		assertTrue(events, events.matches("(?s).*<Event [^>]*><EventBody [^>]*Description=\"The ticket of the manual input could"
				+ " not be merged[^>]*>.*<EQUIOSJob [^>]*Name=\"PageJob\"[^>]* Target=\"doc.pdf\".*"));
		dispose(frame);
	}

	/**
	 * Waits for the process job in the progress tab and selects its row as a click does.
	 */
	private static InfomationBoard select(JobDetailFrame frame, final String processJob) throws Exception {
		final InfomationBoard info = frame.getView().getInfomationBoard();
		for (int i = 0; i < 100 && info.getProgressInfo().getTableModel().getRowCount() < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, info.getProgressInfo().getTableModel().getRowCount());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTable table = info.getProgressInfo().getTable();
				for (int row = 0; row < table.getRowCount(); row++) {
					if (processJob.equals(info.getProgressInfo().getTableModel()
							.getRowData(table.convertRowIndexToModel(row)).getProcessJobID())) {
						table.setRowSelectionInterval(row, row);
					}
				}
			}
		});
		return info;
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

	private JobDetailFrame open(final String job) throws Exception {
		ClientFolder.setUp();
		String base = ClientRepository.getInstance().getTargetURL();
		mJobUrl = base + "job/jobroot/DetailRoot/" + job + "/";
		// The job joins the server's job list, which other tests of the run may use too.
		String list = new String(Files.readAllBytes(FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true)
				.toPath()), "UTF-8").replace("<JobList/>", "<JobList></JobList>");
		put(base + "job/summary/joblist.xml", list.replace("</JobList>", "<JobSummary JobID=\"" + job + "\" JobName=\"" + job
				+ "\" JobRoot=\"" + base + "job/jobroot/DetailRoot\" Path=\"work/job/jobroot/DetailRoot/" + job + "\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>"));
		// the client's copy of the list is fetched again, as the job list window keeps it
		FileMgr.getResource(new URL(base + "job/summary/joblist.xml"), true);
		put(mJobUrl + "job.xml", "<JobProperty JobID=\"" + job + "\" JobName=\"" + job + "\" JobRoot=\"" + base
				+ "job/jobroot/DetailRoot\" JobType=\"None\" Variable=\"None\" Ganging=\"false\" DirectorType=\"MyClient\""
				+ " Priority=\"Normal\" JobTemplate=\"\" Version=\"\" HotfolderActivation=\"false\" Author=\"\" Comment=\"\""
				+ " ColorLabel=\"\" Keyword1=\"\" Keyword2=\"\" WorkflowType=\"Normal\"><Progress ImpositionPreparation=\"Waiting\""
				+ " PagePreparation=\"Waiting\" PageProofing=\"Waiting\" PageProof=\"Waiting\" ImpositionProofing=\"Waiting\""
				+ " ImpositionProof=\"Waiting\" PlateMaking=\"Waiting\" DigitalPrinting=\"Waiting\" FinalOutput=\"Waiting\"/><Schedule DueDate=\"0\" StartDate=\"0\" EndDate=\"0\"/>"
				+ "<ProductLink ProductName=\"product1\"/></JobProperty>");
		put(mJobUrl + "autopilot.xml", "<AutoPilotConfig><AutoMainFlow><AutoTicket TicketType=\"Input\" TicketName=\"input\""
				+ " TicketPath=\"localsetting/ticket/page/input\"/>"
				+ "<AutoTicket TicketType=\"ImposedProof\"/><AutoTicket TicketType=\"FinalOutput\"/><AutoPageAssign/><PageAssignIntent"
				+ " OriginBox=\"TrimBox\" LayoutOrigin=\"Center\" OffsetOrigin=\"0 0\" SpreadOrigin=\"Center\"/></AutoMainFlow>"
				+ "</AutoPilotConfig>");
		put(mJobUrl + "optionaljob.xml", "<OptionalJobProperty/>");
		// the workflow's input ticket, as saved without process plug-ins
		FileMgr.mkdir(new URL(mJobUrl + "localsetting/ticket/page/input"));
		put(mJobUrl + "localsetting/ticket/page/input/.template", "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"Ticket\""
				+ " Type=\"ProcessGroup\" Version=\"1.3\"/>");
		put(mJobUrl + "localsetting/ticket/page/input/.property", "<HFprop Displayname=\"input\" Comment=\"\"/>");
		put(mJobUrl + "progress/progress.xml", "<Progress><ProgressEntry ProcessJobID=\"PJ1\" QueueEntryID=\"Q1\""
				+ " TicketName=\"T1\" TicketType=\"Input\" Status=\"Waiting\" ProgressDegree=\"0\""
				+ " ApprovalWaitingCount=\"1\" StartDate=\"0\" EndDate=\"0\"/><ProgressEntry ProcessJobID=\"PJ2\""
				+ " QueueEntryID=\"Q2\" TicketName=\"T2\" TicketType=\"Input\" Status=\"InProgress\" ProgressDegree=\"50\""
				+ " ApprovalWaitingCount=\"0\" StartDate=\"0\" EndDate=\"0\"><ProcessProgressEntry ProcessID=\"P1\" Status=\"InProgress\" TaskAmount=\"1\""
				+ " FinishedTaskCount=\"0\" GoingTaskCount=\"1\"/>"
				+ "</ProgressEntry></Progress>");
		put(mJobUrl + "pageorderlist.xml", "<PageOrderList/>");
		put(mJobUrl + "data/doclist.xml", "<DocList><DocSummary FileName=\"doc.pdf\" IsAnalyzed=\"true\" NPages=\"2\" Status=\"Completed\" VariableSetting=\"None\" OriginBox=\"TrimBox\" OffsetOrigin=\"0 0\" Dividing=\"None\""
				+ " ImportDate=\"0\" LastUpdate=\"0\"><FileInfo Type=\"Original\" Path=\"data/doc/doc.pdf\" ProcessLink=\"\""
				+ " Size=\"0\" LastUpdate=\"0\"/></DocSummary></DocList>");
		FileMgr.mkdir(new URL(mJobUrl + "data/doc"));
		FileMgr.mkdir(new URL(mJobUrl + "event"));
		put(mJobUrl + "data/doc.pdf.db/docpages.xml", "<DocPages><PageProperty PageNumber=\"1\" PageSize=\"595 842\"/>"
				+ "<PageProperty PageNumber=\"2\" PageSize=\"595 842\"/></DocPages>");
		put(mJobUrl + "localsetting/ow.xml", "<OutputWorkFlowPartList><OutputWorkFlowPart ID=\"W1\"/></OutputWorkFlowPartList>");
		put(mJobUrl + "localsetting/owl.xml", "<OutputWorkFlowList><OutputWorkFlow ID=\"1\">"
				+ "<OutputWorkFlowPartRef RefID=\"W1\" ColumnIndex=\"0\"/></OutputWorkFlow></OutputWorkFlowList>");
		put(mJobUrl + "product/product1/product.xml", "<ProductProperty ProductName=\"product1\" ProductType=\"\""
				+ " RootSectionName=\"S0\"><SectionLink SectionName=\"S1\"/></ProductProperty>");
		String pages = "<SectionPageSetting><SectionPage Order=\"1\" TotalOrder=\"1\" PageOrderNumber=\"1\" AssignType=\"Single\"/>"
				+ "<SectionPage Order=\"2\" TotalOrder=\"2\" PageOrderNumber=\"2\" AssignType=\"Single\"/></SectionPageSetting>";
		for (int i = 0; i < 2; i++) {
			String section = mJobUrl + "product/product1/S" + i + ".db/";
			put(section + "section.xml", "<SectionProperty SectionNumber=\"" + i + "\" SectionName=\"S" + i
					+ "\" NPages=\"2\" ImpositionType=\"Normal\" BindingDirection=\"Left\" PageSize=\"595 842\">" + pages + "</SectionProperty>");
			put(section + "autopilot4section.xml", "<AutoPilot4Section><OutputWorkFlowRef RefID=\"W1\" NPages=\"2\"/>"
					+ "</AutoPilot4Section>");
		}
		// the job.xml event, as the gatekeeper sends it for a written job.xml, brings the job into
		// the server's own job list
		GatekeeperAccessor.executeUpdate(new RequestData(ClientRepository.getInstance().getLoginInfo().getUserID(),
				"127.0.0.1", "Update", new String[] { mJobUrl + "job.xml" }, new String[] { "event" }, null, null, null,
				null, null));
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

	private void put(String url, String text) throws Exception {
		File file = mTmp.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		if (!FileMgr.put(new URL(url), file, true).getReception().isSuccessed()) {
			throw new IOException("PUT " + url);
		}
	}
}
