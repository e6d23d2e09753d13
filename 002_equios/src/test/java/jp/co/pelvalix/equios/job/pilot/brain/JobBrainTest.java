/*
 * Drives one automation event through JobBrain against real files and checks the result on disk.
 * setUp builds a work folder with a job root and loads a gatekeeper config limited to that root.
 * It installs a reactor repository that swallows every signal and maps the DAV URLs onto the work
 * folder. The test writes an autopilot config, a doc list and a two-page docpages.xml for job
 * JobA. It hands notifyEvent an approve_page signal and then reads docpages.xml back. tearDown
 * clears each static holder set in setUp so no later test in the same JVM inherits them.
 */
package jp.co.pelvalix.equios.job.pilot.brain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.AutoPilotSignalData;
import jp.co.pelvalix.equios.unit.gk.automation.ReactorRepositoryBase;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;

/**
 * Automation: an approve_page event on a document's docpages.xml, handed to
 * JobBrain.notifyEvent as the automation queue hands it, releases the pages that wait for
 * approval and have got one, and leaves the others waiting.
 */
public class JobBrainTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	/**
	 * Folder JobRoot inside the work folder. It is not made in setUp; it comes into being through
	 * the mkdirs of the job's subfolders in the test, and its absolute path is the limit written
	 * into the gatekeeper config.
	 */
	private File mJobRoot;

	@Before
	public void setUp() throws Exception {
		File work = mTemp.newFolder("work");
		JobTestEnv.start(mTemp.newFolder("system"), work);
		mJobRoot = new File(work, "JobRoot");
		// the gatekeeper that locks and writes back the job's files, guarding the job root
		File gk = mTemp.newFolder("gk");
		new File(gk, "config").mkdirs();
		// The config must be on disk before loadXML below reads it. LimitTopFolder is set to the
		// job root, so the job's files written later lie under the folder the gatekeeper guards;
		// DeleteTime is simply given as 600.
		write(new File(gk, "config/gk_init.xml"), "<GKInit><DeleteTime value=\"600\"/><LimitTopFolder value=\""
				+ mJobRoot.getAbsolutePath() + "\"/></GKInit>");
		// loadXML gets the gk folder itself, under which config/gk_init.xml was just written.
		GKInitInformation.loadXML(gk.getAbsolutePath());
		// the automation queues the gatekeeper signals each change to: none runs here
		ReactorRepositoryBase.setInstance(new ReactorRepositoryBase() {
			public boolean sendSignal(Object signal) {
				return true;
			}
		});
		// the DAV server's mapping between its URLs and the work folder
		JobTestEnv.mapUrls(work);
	}

	@After
	public void tearDown() {
		// Both holders are static, so they are nulled here so that a later test in the same JVM
		// does not run with this test's URL solver or no-op reactor repository.
		URLSolverHolder.setURLPathSolver(null);
		ReactorRepositoryBase.setInstance(null);
		JobTestEnv.finish();
	}

	@Test
	public void approvePageReleasesApprovedWaitingPages() throws Exception {
		// JobFolderStructure yields paths relative to the job root for job JobA; an empty
		// AutoPilotConfig is enough to be present.
		File autoPilot = new File(mJobRoot, JobFolderStructure.getAutopilotXmlPath("JobA"));
		autoPilot.getParentFile().mkdirs();
		write(autoPilot, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><AutoPilotConfig/>");
		File docPages = new File(mJobRoot, JobFolderStructure.getDocpagesXmlPath("JobA", "a.pdf"));
		docPages.getParentFile().mkdirs();
		// The doc list names a.pdf with NPages 2, matching the two PageProperty entries written
		// below.
		write(new File(mJobRoot, JobFolderStructure.getDoclistXmlPath("JobA")),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><DocList><DocSummary FileName=\"a.pdf\" NPages=\"2\""
				+ " Status=\"Registered\" VariableSetting=\"None\" OriginBox=\"MediaBox\" OffsetOrigin=\"0 0\" Dividing=\"None\" ImportDate=\"0\""
				+ " LastUpdate=\"0\" PageSize=\"595 842\"><FileInfo Type=\"PDF\" Path=\"a.pdf\" ProcessLink=\"None\""
				+ " Size=\"0\" LastUpdate=\"0\"/></DocSummary></DocList>");
		String preview = "<PreviewImage RoughImage=\"p.png\" RoughResolution=\"72\" FineImage=\"p.png\" FineResolution=\"150\"/>";
		// Page 1 waits and is Approved, page 2 waits with Approve None. This gives one page that
		// the event should release and one it must leave waiting.
		write(docPages, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DocPages>"
				+ "<PageProperty PageNumber=\"1\" PageSize=\"595 842\" IsWaiting=\"true\" Approve=\"Approved\">"
				+ preview + "</PageProperty>"
				+ "<PageProperty PageNumber=\"2\" PageSize=\"595 842\" IsWaiting=\"true\" Approve=\"None\">"
				+ preview + "</PageProperty></DocPages>");

		// The signal names docpages.xml as its target path, approve_page as its event and a.pdf as
		// the event target, each as a one-element array.
		AutoPilotSignalData data = new AutoPilotSignalData();
		data.set_TargetPath(docPages.getPath());
		data.set_EventType(new String[] { "approve_page" });
		data.set_EventTarget(new String[] { "a.pdf" });
		new JobBrain().notifyEvent(data);

		// The file is read fresh from disk, so the assertions see what notifyEvent wrote back, not
		// any in-memory copy. Index 0 is page 1 and index 1 is page 2, in the order they were
		// written.
		DocPages after = (DocPages) new XMLManagerForDocPages().read(docPages);
		assertEquals(2, after.sizePageProperty());
		assertFalse(after.getPageProperty(0).getIsWaiting());
		assertTrue(after.getPageProperty(1).getIsWaiting());
	}

	/**
	 * Writes in UTF-8 to match the encoding every XML prologue here declares; the finally closes
	 * the stream even if write throws.
	 */
	private static void write(File file, String text) throws Exception {
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write(text);
		} finally {
			out.close();
		}
	}
}
