package jp.co.pelvalix.equios.job.wing.sei.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.SimpleEditAccessor;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.SimpleEditRequestQueue;
import jp.co.pelvalix.swc.net.http.urlsol.URLPathSolver;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;

/**
 * Simple-edit upload: a format file PUT under /sei/ is stored in the folder its URL maps to,
 * renamed with the time it came in, and queued for the simple-edit thread; run from the queue, a
 * format file that names no edit fails its check, is removed and leaves its log.
 */
public class FileTransferPutServletTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	private File mInbox;

	@Before
	public void setUp() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
		mInbox = mTemp.newFolder("work", "sei");
		final File root = mInbox.getParentFile();
		URLSolverHolder.setURLPathSolver(new URLPathSolver() {
			public File toLocalFile(URL url) {
				return new File(root, url.getPath());
			}

			public URL toPublicURL(File file) {
				throw new UnsupportedOperationException();
			}
		});
	}

	@After
	public void tearDown() {
		URLSolverHolder.setURLPathSolver(null);
		JobTestEnv.finish();
	}

	@Test
	public void uploadIsStoredRenamedAndQueued() throws Exception {
		JobTestEnv.Reply reply = JobTestEnv.call(new FileTransferPutServlet(), "PUT", "/sei/order.txt",
				"JobName=Brochure\n");
		assertEquals(reply.body, 201, reply.status);

		File[] stored = mInbox.listFiles();
		assertEquals(1, stored.length);
		assertTrue(stored[0].getName(), stored[0].getName().matches("\\d{10}_\\d+_order\\.txt"));
		assertEquals("JobName=Brochure\n", new String(Files.readAllBytes(stored[0].toPath()), "UTF-8"));

		Object request = new SimpleEditRequestQueue().getRequest();
		assertTrue(String.valueOf(request), request instanceof SimpleEditAccessor);
		((SimpleEditAccessor) request).exec();
		assertFalse(stored[0].exists());
		File log = new File(new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getSimpleEditLogPath()),
				stored[0].getName() + ".log");
		assertTrue(log.getPath(), log.isFile());
	}
}
