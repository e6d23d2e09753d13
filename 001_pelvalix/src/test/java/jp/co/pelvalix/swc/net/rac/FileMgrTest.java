/*
 * Uses LocalProtocolService with file URLs. The first test zips a folder holding imp/a.xml and
 * sends it with FileMgr.zipPut to a URL ending in "S1.zip". The tree must appear under "job/S1",
 * and fetching a missing resource must return a ReceptionFile with status 404 that does not exist.
 * The second test moves and copies a file onto itself and checks that its content stays.
 */
package jp.co.pelvalix.swc.net.rac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.swc.net.http.util.ZipCompresser;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * A folder sent as a ZIP lands as the same tree under the URL without ".zip"; a missing resource
 * is reported, not thrown.
 */
public class FileMgrTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void zipPutRecreatesTheTreeAndMissingResourcesAnswer404() throws Exception {
		// Registered in each test so either test can run alone.
		PlayClient.addProtocolService(new LocalProtocolService());
		File section = tmp.newFolder("section");
		new File(section, "imp").mkdir();
		FileOutputStream out = new FileOutputStream(new File(section, "imp/a.xml"));
		out.write("<a/>".getBytes());
		out.close();
		// The archive holds the tree of the section folder, here imp/a.xml.
		File zip = new ZipCompresser(section).archive();
		File server = tmp.newFolder("server");

		// The name is appended to the server folder's URL, which ends in "/", giving
		// server/job/S1.zip.
		URL target = new URL(LocalProtocolService.toURL(server).toExternalForm() + "job/S1.zip");
		assertTrue(FileMgr.zipPut(target, zip, true).getReception().isSuccessed());
		// The ".zip" ending is dropped, and the tree lands in folder S1: a.xml with its four bytes
		// "<a/>".
		assertEquals(4, new File(server, "job/S1/imp/a.xml").length());

		// Resolved against target, the name lands in folder job beside S1.zip.
		FileMgr.ReceptionFile missing = FileMgr.getResource(new URL(target, "nothing.xml"));
		assertEquals(404, missing.getReception().getStatusCode());
		assertFalse(missing.exists());
	}

	@Test
	public void aLocalFileMovedOrCopiedOntoItselfIsKept() throws Exception {
		PlayClient.addProtocolService(new LocalProtocolService());
		File file = tmp.newFile("a.xml");
		FileOutputStream out = new FileOutputStream(file);
		out.write("<a/>".getBytes());
		out.close();
		URL url = LocalProtocolService.toURL(file);
		// Moving onto itself returns true and copying returns false; either way the four bytes
		// stay.
		assertTrue(FileMgr.move(url, url));
		assertFalse(FileMgr.copy(url, url));
		assertEquals(4, file.length());
	}

}
