/*
 * Writes one system operation log through OperationLogMaker into a work folder set up by
 * ServerConfig.start, then parses the single file produced and compares its fields with the ones
 * written.
 */
package jp.co.pelvalix.equios.unit.gk.opelog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.unit.ServerConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An operation log written to the system operation log folder reads back field for field, its
 * additional information (commas and quotes included) as the same array.
 */
public class OperationLogTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void systemLogIsWrittenAndReadBack() throws Exception {
		File work = mTemp.newFolder("work");
		ServerConfig.start(mTemp.newFolder("system"), work);

		OperationLog log = new OperationLog();
		log.setDateByLong(System.currentTimeMillis());
		log.setOperatorID("operator");
		log.setOperatorIP("127.0.0.1");
		log.setOperationCategory("Job");
		log.setJobName("job1");
		log.setOperatedObject("job1");
		log.setTitle("Title");
		// The additional information includes a comma, double quotes and an empty string, so that
		// the round trip has to keep each of them.
		log.setAdditionalInfo(new String[] { "a,b", "say \"hi\"", "" });
		log.setMessage("done");
		OperationLogMaker maker = new OperationLogMaker();
		maker.addOperationLog(log);
		assertTrue(maker.make(null));

		// The folder is resolved under the work folder given to ServerConfig.start, and exactly
		// one file is expected from one make call.
		File[] files = new File(work, WorkFolderStructure.getSystemOperationLogFolder()).listFiles();
		assertEquals(1, files.length);
		OperationLogParser parser = new OperationLogParser();
		assertTrue(parser.parse(files[0]));
		assertEquals(1, parser.getNumberOfOperationLogs());
		OperationLog read = parser.getOperationLog(0);
		assertEquals("operator", read.getOperatorID());
		assertEquals("job1", read.getJobName());
		assertEquals("done", read.getMessage());
		assertEquals(log.getDate(), read.getDate());
		assertArrayEquals(new String[] { "a,b", "say \"hi\"", "" }, read.getAdditionalInfo());
	}
}
