/*
 * Each test builds a fresh work folder holding jobs/job1/job.xml, writes a gk_init.xml that makes
 * work/jobs the limit folder, installs a URL solver for that folder and a signal sink, and then
 * sends requests straight to GKServlet.doActionDirect. The checks cover the response status,
 * reason codes, locking user, signals and the files left on disk. The settings, URL solver and
 * signal repository are static and shared by the whole JVM, so every test sets all three again
 * before its first request. The gk_init.xml must be written before loadXML reads it.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.unit.gk.automation.ReactorRepositoryBase;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.urlsol.URLPathSolver;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The gatekeeper service, as the server runs its requests (GKServlet): a lock hands out a
 * temporary copy, a second user is refused with the locking user named, and an update writes the
 * temporary copy back, releases the lock and signals the change.
 */
public class GatekeeperLockTest {

	/**
	 * JUnit gives each test a new, empty root and deletes it afterwards. newFolder throws if the
	 * name already exists, so a test may create "work" once only, which means it may call start
	 * once only.
	 */
	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	/** GKInitInformation reads its settings once per JVM: each case reads its own. */
	@Before
	public void forgetTheSettings() throws Exception {
		// If the field is renamed, getDeclaredField throws NoSuchFieldException and every test in
		// the class fails during set-up.
		Field loaded = GKInitInformation.class.getDeclaredField("_LoadFlag");
		// The field is private, so it must be made accessible first. The null target in setBoolean
		// works because the field is static.
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
	}

	@Test
	public void lockUpdateAndUnlockGoThroughTheTemporaryCopy() throws Exception {
		// The URL solver maps URLs onto this folder, and work/jobs is the limit folder, so every
		// target must lie under work.
		final File work = mTemp.newFolder("work");
		File job = new File(work, "jobs/job1/job.xml");
		write(job, "v1");
		// loadXML is given <root>/gk and reads config/gk_init.xml under it. The DeleteTime is 600
		// seconds, far longer than the test runs, so the lock cannot expire part way through.
		write(new File(mTemp.getRoot(), "gk/config/gk_init.xml"), "<GKInit><DeleteTime value=\"600\"/>"
				+ "<LimitTopFolder value=\"" + new File(work, "jobs").getAbsolutePath() + "\"/></GKInit>");
		FolderStructureReader.initialize();
		assertTrue(GKInitInformation.loadXML(new File(mTemp.getRoot(), "gk").getAbsolutePath()));
		// Sets the process log folder to the temp root. The P_.XML check at the end of the test
		// looks in this folder.
		GKInitInformation.set_LogFolderPath(mTemp.getRoot().getPath());
		URLSolverHolder.setURLPathSolver(new URLPathSolver() {
			public File toLocalFile(URL url) {
				return new File(work, url.getPath());
			}

			public URL toPublicURL(File file) throws URLTransferException {
				try {
					return new URL("http://127.0.0.1:50067/" + work.toURI().relativize(file.toURI()).getPath());
				} catch (MalformedURLException e) {
					// The interface method declares only URLTransferException, so the
					// malformed-URL exception is wrapped in one.
					throw new URLTransferException(e.getMessage());
				}
			}
		});
		// Collects every signal the gatekeeper sends. ArrayList.add always returns true, so each
		// sendSignal call reports success.
		final List<Object> signals = new ArrayList<Object>();
		ReactorRepositoryBase.setInstance(new ReactorRepositoryBase() {
			public boolean sendSignal(Object obj) {
				return signals.add(obj);
			}
		});
		String[] target = { job.getAbsolutePath() };

		// The response's temporary-path array has one entry for each target, in the same order as
		// the targets.
		ResponseData locked = GKServlet.doActionDirect(request("userA", "hostA", "Lock", target, null));
		assertEquals("Succeed", locked.getM_Status());
		File tmp = new File(locked.getM_TmpPath()[0]);
		assertEquals("v1", FileUtils.readFileToString(tmp, "UTF-8"));

		// The same file is requested by another user from another host while userA still holds the
		// lock.
		ResponseData refused = GKServlet.doActionDirect(request("userB", "hostB", "Lock", target, null), 0);
		assertEquals("Failed", refused.getM_Status());
		assertArrayEquals(new String[] { "5" }, refused.getM_Reason());
		assertEquals("userA", refused.getM_LockedUserID()[0]);

		// The update names the temporary copy, not the job file. The process array runs parallel
		// to the paths and gives "Overwrite" for this entry.
		write(tmp, "v2");
		ResponseData updated = GKServlet.doActionDirect(
				request("userA", "hostA", "Update", new String[] { tmp.getAbsolutePath() }, new String[] { "Overwrite" }));
		assertEquals("Succeed", updated.getM_Status());
		assertEquals("v2", FileUtils.readFileToString(job, "UTF-8"));
		// This counts the signals from all three requests. A total of one shows that the lock and
		// the refused lock sent none, and the update sent one.
		assertEquals(1, signals.size());
		assertFalse(tmp.exists());

		// userB's lock now succeeds, which shows the update also released userA's lock.
		assertEquals("Succeed", GKServlet.doActionDirect(request("userB", "hostB", "Lock", target, null), 0).getM_Status());
		// none of these requests carried a log, so none was written to the process log
		assertFalse(new File(mTemp.getRoot(), "P_.XML").exists());
	}

	@Test
	public void aLimitFolderOfTwoCharactersLoads() throws Exception {
		// The limit folder is a relative name of two characters and there is no DeleteTime
		// element. The @Before reset makes sure this file is actually read.
		write(new File(mTemp.getRoot(), "gk/config/gk_init.xml"), "<GKInit><LimitTopFolder value=\"db\"/></GKInit>");
		assertTrue(GKInitInformation.loadXML(new File(mTemp.getRoot(), "gk").getAbsolutePath()));
	}

	@Test
	public void appendOntoAnExistingTargetLeavesIt() throws Exception {
		File job = new File(start("600"), "jobs/job1/job.xml");
		// The temporary copy is left untouched, so it still holds "v1".
		String tmp = GKServlet.doActionDirect(request("userA", "hostA", "Lock", new String[] { job.getAbsolutePath() }, null)).getM_TmpPath()[0];

		// An Append onto a target that already exists is refused with reason "7", and the job
		// keeps its content.
		ResponseData refused = GKServlet.doActionDirect(request("userA", "hostA", "Update", new String[] { tmp }, new String[] { "Append" }));
		assertArrayEquals(new String[] { "7" }, refused.getM_Reason());
		assertEquals("v1", FileUtils.readFileToString(job, "UTF-8"));
	}

	@Test
	public void anUpdateAfterTheLockExpiredLeavesTheFolder() throws Exception {
		// A DeleteTime of "0" makes the lock expire as soon as it is taken.
		File work = start("0");
		File folder = new File(work, "jobs/job1");
		// This locks the folder job1 rather than a single file.
		String tmp = GKServlet.doActionDirect(request("userA", "hostA", "Lock", new String[] { folder.getAbsolutePath() }, null)).getM_TmpPath()[0];
		// the next lock request drops the expired lock, and the temporary copy stays
		GKServlet.doActionDirect(request("userB", "hostB", "Lock", new String[] { new File(work, "jobs/job2").getAbsolutePath() }, null), 0);

		ResponseData refused = GKServlet.doActionDirect(request("userA", "hostA", "Update", new String[] { tmp }, new String[] { "Overwrite" }));
		// The expired lock makes the update fail with reason "4", and job.xml inside the folder is
		// unchanged.
		assertArrayEquals(new String[] { "4" }, refused.getM_Reason());
		assertEquals("v1", FileUtils.readFileToString(new File(folder, "job.xml"), "UTF-8"));
	}

	@Test
	public void anOverwriteWithALeftoverBackupLeavesTheTarget() throws Exception {
		File work = start("600");
		File job = new File(work, "jobs/job1/job.xml");
		// Puts a file at the backup path under the pool folder that mirrors the job's own path
		// under work. Its presence makes the following Overwrite fail with reason "2".
		write(new File(work, WebDAVFolderStructure.getPoolDbPath() + "/backup/jobs/job1/job.xml"), "v0");
		File tmp = new File(GKServlet.doActionDirect(request("userA", "hostA", "Lock", new String[] { job.getAbsolutePath() }, null)).getM_TmpPath()[0]);
		write(tmp, "v2");

		ResponseData refused = GKServlet.doActionDirect(request("userA", "hostA", "Update", new String[] { tmp.getAbsolutePath() }, new String[] { "Overwrite" }));
		assertArrayEquals(new String[] { "2" }, refused.getM_Reason());
		assertEquals("v1", FileUtils.readFileToString(job, "UTF-8"));
	}

	@Test
	public void aProductFolderWithAnEmptyMachineFolderIsReplaced() throws Exception {
		File product = new File(start("600"), "jobs/job1/product");
		// M1 is an empty folder inside the product folder, and the folder is locked as a whole.
		new File(product, "M1").mkdirs();
		String tmp = GKServlet.doActionDirect(request("userA", "hostA", "Lock", new String[] { product.getAbsolutePath() }, null)).getM_TmpPath()[0];

		// The temporary copy is passed back unchanged with "RemoveAppend". The checks expect
		// success and the empty M1 folder to be present afterwards.
		ResponseData updated = GKServlet.doActionDirect(request("userA", "hostA", "Update", new String[] { tmp }, new String[] { "RemoveAppend" }));
		assertEquals("Succeed", updated.getM_Status());
		assertTrue(new File(product, "M1").isDirectory());
	}

	@Test
	public void aForcedUnlockReleasesALockInAMissingFolder() throws Exception {
		// jobs/hot is never created, yet the lock on a.pdf inside it still succeeds.
		String[] target = { new File(start("600"), "jobs/hot/a.pdf").getAbsolutePath() };
		assertEquals("Succeed", GKServlet.doActionDirect(request("userA", "hostA", "Lock", target, null)).getM_Status());

		// A different user on a different host can release userA's lock by sending CompelUnlock
		// for the same target.
		assertEquals("Succeed", GKServlet.doActionDirect(request("admin", "hostC", "CompelUnlock", target, null)).getM_Status());
		assertEquals("Succeed", GKServlet.doActionDirect(request("userB", "hostB", "Lock", target, null), 0).getM_Status());
	}

	/**
	 * The gatekeeper of a work folder holding jobs/job1/job.xml ("v1"), its limit folder jobs, locks
	 * expiring after deleteTime seconds.
	 */
	private File start(String deleteTime) throws Exception {
		// Same set-up as the first test, but the URL host is localhost and signals are accepted
		// and thrown away. The returned work folder is the base for the test's paths.
		final File work = mTemp.newFolder("work");
		write(new File(work, "jobs/job1/job.xml"), "v1");
		write(new File(mTemp.getRoot(), "gk/config/gk_init.xml"), "<GKInit><DeleteTime value=\"" + deleteTime + "\"/>"
				+ "<LimitTopFolder value=\"" + new File(work, "jobs").getAbsolutePath() + "\"/></GKInit>");
		FolderStructureReader.initialize();
		assertTrue(GKInitInformation.loadXML(new File(mTemp.getRoot(), "gk").getAbsolutePath()));
		GKInitInformation.set_LogFolderPath(mTemp.getRoot().getPath());
		URLSolverHolder.setURLPathSolver(new URLPathSolver() {
			public File toLocalFile(URL url) {
				return new File(work, url.getPath());
			}

			public URL toPublicURL(File file) throws URLTransferException {
				try {
					return new URL("http://localhost:50067/" + work.toURI().relativize(file.toURI()).getPath());
				} catch (MalformedURLException e) {
					throw new URLTransferException(e.getMessage());
				}
			}
		});
		ReactorRepositoryBase.setInstance(new ReactorRepositoryBase() {
			public boolean sendSignal(Object obj) {
				// Every signal is reported as sent and none is kept, so tests built on start
				// cannot count signals.
				return true;
			}
		});
		return work;
	}

	/** A request as the servlet reads it: a target without an event has a null event entry. */
	private static RequestData request(String id, String ip, String type, String[] paths, String[] process) {
		// The two arrays at the end are sized to match paths and hold only null entries. paths
		// must not be null, because its length is read here; the log search test builds its
		// RequestData directly for that reason.
		return new RequestData(id, ip, type, paths, process, null, null, null, new String[paths.length],
				new String[paths.length]);
	}

	private static void write(File file, String text) throws IOException {
		// Creates any missing parent folders. FileOutputStream truncates an existing file, which
		// is how the temporary copy gets rewritten.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
