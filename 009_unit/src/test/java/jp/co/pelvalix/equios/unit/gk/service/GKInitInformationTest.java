/*
 * Checks that GKInitInformation keeps the limit top folder read from gk/config/gk_init.xml, and
 * that of two set_JobLimitTopList calls only the second call's folders remain.
 */
package jp.co.pelvalix.equios.unit.gk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The gatekeeper's limit folders: those of the settings file and those of the jobs set last.
 */
public class GKInitInformationTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void jobFoldersSetLastReplaceThoseSetBefore() throws Exception {
		// The static _LoadFlag is cleared by reflection so that loadXML reads the file written by
		// this test.
		Field loaded = GKInitInformation.class.getDeclaredField("_LoadFlag");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
		String init = mTemp.newFolder("init").getAbsolutePath();
		String jobA = mTemp.newFolder("jobA").getAbsolutePath();
		String jobB = mTemp.newFolder("jobB").getAbsolutePath();
		File xml = new File(mTemp.getRoot(), "gk/config/gk_init.xml");
		xml.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(xml);
		out.write(("<GKInit><LimitTopFolder value=\"" + init + "\"/></GKInit>").getBytes("UTF-8"));
		out.close();
		assertTrue(GKInitInformation.loadXML(new File(mTemp.getRoot(), "gk").getAbsolutePath()));

		GKInitInformation.set_JobLimitTopList(new ArrayList<String>(Arrays.asList(jobA)));
		// The second list replaces the first, so jobA is no longer a top folder.
		GKInitInformation.set_JobLimitTopList(new ArrayList<String>(Arrays.asList(jobB)));

		// For a path under a top folder, getTopFolder returns that top folder; for a path under
		// none, it returns null.
		assertEquals(jobB, GKInitInformation.getTopFolder(new File(jobB, "x").getPath()));
		assertEquals(init, GKInitInformation.getTopFolder(new File(init, "x").getPath()));
		assertNull(GKInitInformation.getTopFolder(new File(jobA, "x").getPath()));
	}
}
