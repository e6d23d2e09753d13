/*
 * Checks that ReactorRepository's private justComplete, for a job whose job.xml has JustCompleted
 * set, leaves no gatekeeper lock on job.xml when the temporary copy cannot be written. The test
 * builds a work folder through JobTestEnv, loads gatekeeper settings limited to the jobs folder,
 * and maps URLs to the work folder. It also installs a ReactorRepositoryBase whose sendSignal just
 * returns true. After calling justComplete by reflection, it takes a lock on job.xml as another
 * user.
 */
package jp.co.pelvalix.equios.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.unit.gk.automation.ReactorRepositoryBase;
import jp.co.pelvalix.equios.unit.gk.automation.signal.JobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;

/**
 * Automation, a job signal for a job that has just completed: its flag is reset in the job file
 * through the gatekeeper's temporary copy, and the job file's lock is released again.
 */
public class ReactorRepositoryTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	/**
	 * Resets each static setting the test changes: the gatekeeper load flag, the URL solver, the
	 * repository instance and the config file. Later tests in the same JVM then start without
	 * them.
	 */
	@After
	public void tearDown() throws Exception {
		JobTestEnv.forgetTheGatekeeperSettings();
		URLSolverHolder.setURLPathSolver(null);
		ReactorRepositoryBase.setInstance(null);
		JobTestEnv.finish();
	}

	@Test
	public void aTemporaryCopyThatCannotBeWrittenLeavesTheJobUnlocked() throws Exception {
		File work = mTemp.newFolder("work");
		JobTestEnv.start(mTemp.newFolder("system"), work);
		File job = new File(work, "jobs/job1/job.xml");
		FileUtils.writeStringToFile(job, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><JobProperty JobName=\"job1\">"
				+ "<Schedule DueDate=\"-1\" StartDate=\"0\" EndDate=\"0\" JustCompleted=\"true\"/></JobProperty>", "UTF-8");
		FileUtils.writeStringToFile(new File(mTemp.getRoot(), "gk/config/gk_init.xml"), "<GKInit><DeleteTime value=\"600\"/>"
				+ "<LimitTopFolder value=\"" + new File(work, "jobs").getAbsolutePath() + "\"/></GKInit>", "UTF-8");
		// The flag is reset before loadXML so that this gk_init.xml is read even if another test
		// loaded settings first.
		JobTestEnv.forgetTheGatekeeperSettings();
		assertTrue(GKInitInformation.loadXML(new File(mTemp.getRoot(), "gk").getAbsolutePath()));
		GKInitInformation.set_LogFolderPath(mTemp.getRoot().getPath());
		JobTestEnv.mapUrls(work);
		// The shared repository is replaced, and its sendSignal reports success without doing
		// anything else.
		ReactorRepositoryBase.setInstance(new ReactorRepositoryBase() {
			public boolean sendSignal(Object obj) {
				return true;
			}
		});
		// a folder left where the temporary copy goes: the copy cannot be written
		new File(work, WebDAVFolderStructure.getPoolDbPath() + "/temp/jobs/job1/job.xml").mkdirs();

		// justComplete is private, so it is reached by reflection. Renaming it or changing its
		// parameter type breaks the test at getDeclaredMethod.
		Method justComplete = ReactorRepository.class.getDeclaredMethod("justComplete", JobOperatorSignal.class);
		justComplete.setAccessible(true);
		justComplete.invoke(new ReactorRepository(), new JobOperatorSignal(job.getAbsolutePath(), "Append", "me"));

		// A lock request from a different user and host, which is expected to succeed when no lock
		// from justComplete remains on job.xml.
		RequestData lock = new RequestData("userB", "hostB", "Lock", new String[] { job.getAbsolutePath() }, null,
				null, null, null, null, null);
		assertEquals("Succeed", GKServlet.doActionDirect(lock, 0).getM_Status());
	}
}
