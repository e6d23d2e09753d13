/*
 * Tests two steps of JobCreate's inner JobUpdate. The first is updateImpositionData for a section
 * given only by SectionName; the second is execute for a job whose name cannot go into the reply.
 * Both tests set the private mJobRootURL by reflection, and updateImpositionData is also invoked
 * by reflection.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.equios.job.JobTestEnv;

/**
 * Job creation from a MIS request, the imposition update of each section of the new job.
 */
public class JobCreateTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@After
	public void tearDown() {
		JobTestEnv.finish();
	}

	@Test
	public void sectionGivenByNameAloneIsUpdated() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
		File root = mTemp.newFolder("root");
		// The template is copied from the sibling server module. The path is relative to the
		// working folder, so the test has to run from this module's folder.
		FileUtils.copyDirectory(new File("../006_server/system/work/templates/job/original_wf_switch"),
				new File(root, "JobA"));
		JobCreate create = new JobCreate();
		Field rootUrl = JobCreate.class.getDeclaredField("mJobRootURL");
		rootUrl.setAccessible(true);
		rootUrl.set(create, root.getAbsolutePath());
		Map<String, Object> job = new HashMap<String, Object>();
		job.put("JobName", "JobA");
		// JobUpdate is an inner class, so it is created through the JobCreate instance.
		JobCreate.JobUpdate update = create.new JobUpdate(root.getAbsolutePath() + "/JobA", job, "R1", null);
		Map<String, Object> section = new HashMap<String, Object>();
		section.put("SectionName", "S1");

		Method method = JobCreate.JobUpdate.class.getDeclaredMethod("updateImpositionData", Map.class);
		method.setAccessible(true);
		// no imposition to update: no error status
		assertNull(method.invoke(update, section));
	}

	@Test
	public void aJobThatFailsWithAnExceptionGivesBackItsPlace() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
		JobCreate create = new JobCreate();
		Field rootUrl = JobCreate.class.getDeclaredField("mJobRootURL");
		rootUrl.setAccessible(true);
		rootUrl.set(create, "http://127.0.0.1:50067/jobs");
		Map<String, Object> job = new HashMap<String, Object>();
		// A '%' that is not followed by two hex digits is not a valid URL escape.
		job.put("JobName", "50%");
		// sThreadCount is read before and after the call, because execute has to give back its
		// count even when it ends with a RuntimeException.
		int running = JobCreate.sThreadCount;
		try {
			create.new JobUpdate("http://127.0.0.1:50067/jobs/50%", job, "R1", null).execute();
		} catch (RuntimeException e) {
			// the reply cannot be made for this name
		}
		assertEquals(running, JobCreate.sThreadCount);
	}
}
