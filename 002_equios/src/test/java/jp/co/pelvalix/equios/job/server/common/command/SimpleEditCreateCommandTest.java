/*
 * Checks that a failed create does not hold on to its order ID. setUp copies the shipped job
 * template list into the work folder's summary job folder; the relative source path resolves
 * against the working directory. The test calls createJob twice with the same job name, template,
 * order ID ORDER-0001 and the bad date text "not a date". It then checks that the second call
 * fails on the date, not on the order ID.
 */
package jp.co.pelvalix.equios.job.server.common.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.server.common.SimpleEditCommandResponse;

/**
 * Creating a job with an order ID: a create that fails before the job exists leaves the order ID
 * free, so the same request can be sent again.
 */
public class SimpleEditCreateCommandTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		File work = mTemp.newFolder("work");
		JobTestEnv.start(mTemp.newFolder("system"), work);
		// the shipped template list
		FileUtils.copyFile(new File("../006_server/system/work/job/summary/jobtpllist.xml"),
				new File(new File(work, WorkFolderStructure.getSummaryJobPath()),
						JobFolderStructure.getJobTplListXml()));
	}

	@After
	public void tearDown() {
		JobTestEnv.finish();
	}

	@Test
	public void orderIdOfAFailedCreateCanBeUsedAgain() throws Exception {
		SimpleEditCreateCommand command = new SimpleEditCreateCommand();

		// The first result is ignored; this call exists only to leave behind whatever a failed
		// create leaves.
		command.createJob("job1", "original", "ORDER-0001", null, "not a date", null, null, null);
		Map<String, String> result = command.createJob(
				"job1", "original", "ORDER-0001", null, "not a date", null, null, null);

		String message = result.get(SimpleEditCommandResponse.KEY_MESSAGE);
		// Code -2 with a date-format message shows that the second call got past the order ID to
		// the date check. Had the first call kept the order ID, this message would not be the one
		// returned.
		assertEquals(message, "-2", result.get(SimpleEditCommandResponse.KEY_RESPONSE_CODE));
		assertTrue(message, message.contains("wrong Date Format"));
	}
}
