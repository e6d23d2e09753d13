/*
 * Starts a DAVServer on a free local port, serving a temporary "work" folder through
 * ServerExecuter. PlayClient gets the HTTP protocol service and a cache folder, and tests drive
 * the server with FileMgr, PlayClient and MessageClient. They cover upload, cache revalidation,
 * listing, move and delete, then copy or move of a file onto itself. A POST servlet is registered
 * through HttpServletFacade and checked for an echoed body, a refused empty body and a GET on the
 * same path.
 */
package jp.co.pelvalix.swc.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.MessageClient;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * The server's DAV server, as the platform's own WebDAV client sees it: files go up, come back
 * and move; a POST reaches the servlet registered for its path, and a servlet's refusal comes
 * back as its status code.
 */
public class DAVServerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private int port;
	private String base;
	private File root;

	@Before
	public void startTheServer() throws Exception {
		// The probe socket is closed at once so DAVServer can bind the port it found.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Everything the server stores lands under this folder, so tests check results on disk
		// directly.
		root = tmp.newFolder("work");
		ServerExecuter executer = new ServerExecuter(2);
		executer.addServer("dav", new DAVServer(new Config("127.0.0.1", port, root)));
		executer.startServer("dav");
		base = "http://127.0.0.1:" + port;
		// PlayClient's registrations are static and shared by every test in this JVM.
		PlayClient.addProtocolService(new HttpProtocolService());
		CacheFileMgr.setCacheFolderPath(tmp.newFolder("cache").getPath());
	}

	@Test
	public void filesGoUpComeBackAndMove() throws Exception {
		File local = tmp.newFile("job.xml");
		try (FileOutputStream out = new FileOutputStream(local)) {
			out.write("<Job/>".getBytes("UTF-8"));
		}
		// The space in "J 1" travels in the URL and arrives as a folder named "J 1".
		URL url = new URL(base + "/jobs/J 1/job.xml");
		// Puts it with true, which succeeds; the same put with false onto the now-existing
		// resource returns false.
		assertTrue(FileMgr.putResource(url, local, true));
		assertFalse(FileMgr.putResource(url, local, false));
		// Six bytes, the length of "<Job/>".
		assertEquals(6, new File(root, "jobs/J 1/job.xml").length());

		File onServer = new File(root, "jobs/J 1/job.xml");
		// Cutting to whole seconds and adding 100 ms gives a time inside one second, the
		// resolution of HTTP dates.
		long second = onServer.lastModified() / 1000 * 1000;
		onServer.setLastModified(second + 100);
		// Fetching with true fills the cache, so the plain fetch after it revalidates and gets
		// 304.
		FileMgr.getResource(url, true);
		assertEquals(304, FileMgr.getResource(url).getReception().getStatusCode());
		// rewritten in the same second, stamped earlier (a copy in place takes its source's time):
		// the cached copy is fetched again
		try (FileOutputStream out = new FileOutputStream(onServer)) {
			out.write("<Job StartDate=\"1\"/>".getBytes("UTF-8"));
		}
		// The new stamp, second+50, is earlier than the cached second+100 but in the same second.
		// The test still expects a 200 and the new length.
		onServer.setLastModified(second + 50);
		FileMgr.ReceptionFile cached = FileMgr.getResource(url);
		assertEquals(200, cached.getReception().getStatusCode());
		assertEquals(onServer.length(), cached.length());
		// Listing "J 1" gives two entries.
		assertEquals(2, PlayClient.requestProperties(new URL(base + "/jobs/J 1")).getFileProperties().size());

		// Moving the collection carries job.xml along to "J 2".
		assertTrue(FileMgr.move(new URL(base + "/jobs/J 1"), new URL(base + "/jobs/J 2")));
		assertTrue(new File(root, "jobs/J 2/job.xml").isFile());
		// After the move, the old file URL is no longer active.
		assertFalse(PlayClient.isActive(url));
		assertTrue(FileMgr.delete(new URL(base + "/jobs/J 2")));
		assertFalse(new File(root, "jobs/J 2").exists());
	}

	@Test
	public void aFileCopiedOrMovedOntoItselfIsKept() throws Exception {
		File onServer = new File(root, "jobs/job.xml");
		onServer.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(onServer)) {
			out.write("<Job/>".getBytes("UTF-8"));
		}
		URL url = new URL(base + "/jobs/job.xml");
		// Copying onto itself returns false; the move's result is not checked, only that the file
		// keeps its six bytes.
		assertFalse(FileMgr.copy(url, url));
		FileMgr.move(url, url);
		assertEquals(6, onServer.length());
	}

	@Test
	public void postsReachTheServletOfTheirPath() throws Exception {
		// Registered under path "echo" on this server's port, so POSTs to "/echo" reach it.
		HttpServletFacade.addUserServlet("Echo", "post", "echo", String.valueOf(port), new PostServlet() {
			public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
				String body;
				try {
					body = request.getRequestBody().getBodyString("UTF-8");
				} catch (java.io.UnsupportedEncodingException e) {
					throw new BadRequestException(e.toString());
				}
				// An empty body is refused with BadRequestException, which reaches the client as
				// status 400.
				if (body.isEmpty()) {
					throw new BadRequestException("empty");
				}
				response.setAttachedDocument(body.toUpperCase() + " from "
						+ getConnection().getInetAddress().getHostAddress(), false);
			}
		});
		assertEquals("JMF from 127.0.0.1", new MessageClient().post(base + "/echo", "jmf"));

		HttpURLConnection c = (HttpURLConnection) new URL(base + "/echo").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		// Closing the output stream unwritten sends a POST with an empty body.
		c.getOutputStream().close();
		assertEquals(400, c.getResponseCode());
		// A plain GET on the servlet's path answers 404.
		assertEquals(404, ((HttpURLConnection) new URL(base + "/echo").openConnection()).getResponseCode());
	}
}
