/*
 * Checks that LockFile.load reads lockFile.csv from the given folder into LockMemory, keeping the
 * path whole when it contains a comma.
 */
package jp.co.pelvalix.equios.unit.gk.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The gatekeeper's lock file: locks written as "path,user,date,type" lines are there again after
 * a restart.
 */
public class LockFileTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@After
	public void clearLocks() {
		// LockMemory is static, so it is emptied after each test.
		LockMemory.setLockMemory(new ArrayList());
	}

	@Test
	public void lockOnPathWithCommaIsLoaded() throws Exception {
		File dir = mTemp.getRoot();
		FileUtils.writeStringToFile(new File(dir, "lockFile.csv"),
				"/work/jobs/Catalog,Spring/job.xml,userA@hostA,1700000000000,1\n", "UTF-8");

		new LockFile().load(dir.getAbsolutePath());
		List locks = LockMemory.getLockMemory();
		assertEquals(1, locks.size());
		LockInfo lock = (LockInfo) locks.get(0);
		assertEquals("/work/jobs/Catalog,Spring/job.xml", lock.getLockPath());
		assertEquals("userA@hostA", lock.getUserIP());
		assertEquals(1700000000000L, lock.getLockDate());
		assertEquals(1, lock.getLockType());
	}
}
