/*
 * Checks that PDFPageTicketMerge.postTicket leaves no gatekeeper lock on a document's docpages.xml
 * when the job's doclist.xml does not list that document. JobA is put into the in-memory job list
 * with its path, the gatekeeper is limited to the jobs folder, and URLs map to the work folder.
 * Afterwards another user locks docpages.xml, which is expected to succeed when no lock from
 * postTicket remains.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;

/**
 * Marking the pages of a PDF document as running once its ticket is merged.
 */
public class PDFPageTicketMergeTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@After
	public void tearDown() throws Exception {
		// Resets every static setting the test changes: the gatekeeper load flag, the URL solver,
		// the in-memory job list and the config file.
		JobTestEnv.forgetTheGatekeeperSettings();
		URLSolverHolder.setURLPathSolver(null);
		JobListMemory.setJoblistMemory(null);
		JobTestEnv.finish();
	}

	@Test
	public void aDocumentMissingFromTheDocListLeavesItsPagesUnlocked() throws Exception {
		File work = mTemp.newFolder("work");
		JobTestEnv.start(mTemp.newFolder("system"), work);
		File jobs = new File(work, "jobs");
		// The DocList is empty, so a.pdf is not in it, while a.pdf's docpages.xml still exists
		// under a.pdf.db.
		FileUtils.writeStringToFile(new File(jobs, "JobA/data/doclist.xml"), "<DocList/>", "UTF-8");
		File pages = new File(jobs, "JobA/data/a.pdf.db/docpages.xml");
		FileUtils.writeStringToFile(pages, "<DocPages/>", "UTF-8");
		// The job is registered in memory only, with just its name and path; no joblist.xml is
		// written.
		JobList list = new JobList();
		JobSummary summary = new JobSummary(list);
		summary.setJobName("JobA");
		summary.setPath(new File(jobs, "JobA").getAbsolutePath());
		list.addJobSummary(summary);
		JobListMemory.setJoblistMemory(list);
		FileUtils.writeStringToFile(new File(mTemp.getRoot(), "gk/config/gk_init.xml"), "<GKInit><DeleteTime value=\"600\"/>"
				+ "<LimitTopFolder value=\"" + jobs.getAbsolutePath() + "\"/></GKInit>", "UTF-8");
		// The flag is cleared before loadXML so that this gk_init.xml is read even if settings
		// were loaded earlier in the JVM.
		JobTestEnv.forgetTheGatekeeperSettings();
		assertTrue(GKInitInformation.loadXML(new File(mTemp.getRoot(), "gk").getAbsolutePath()));
		GKInitInformation.set_LogFolderPath(mTemp.getRoot().getPath());
		JobTestEnv.mapUrls(work);

		new PDFPageTicketMerge("JobA", "ticket", "a.pdf", new String[] { "1" }, new EventData("J1", "JobA", "me"))
				.postTicket(null);

		RequestData lock = new RequestData("userB", "hostB", "Lock", new String[] { pages.getAbsolutePath() }, null,
				null, null, null, null, null);
		assertEquals("Succeed", GKServlet.doActionDirect(lock, 0).getM_Status());
	}
}
