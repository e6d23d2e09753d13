/*
 * Runs the JDK's built-in HttpServer as a minimal in-memory WebDAV server over the files map. The
 * test drives it through FileMgr and PlayClient, with the HTTP protocol service and a temporary
 * cache folder. serve handles PUT, MKCOL, HEAD, GET, DELETE and PROPFIND and counts GETs, so the
 * test can tell whether a cached copy was fetched again. The test puts a file and reads it back,
 * lists a collection, downloads a tree and then deletes the collection.
 */
package jp.co.pelvalix.swc.net.rac.dav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;

/**
 * Files go up and come back through the cache over WebDAV: a cached copy is not fetched again,
 * a collection comes down with its tree, and a deleted one is gone from the cache too.
 */
public class HttpProtocolServiceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Contents served, by path; a path ending in "/" is a collection. */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/**
	 * Incremented only by GET, whatever the answer.
	 */
	private int gets;
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws IOException {
		// Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system
		// default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The root is a collection key, so HEAD and PROPFIND on "/" find it.
		files.put("/", null);
		PlayClient.addProtocolService(new HttpProtocolService());
		CacheFileMgr.setCacheFolderPath(tmp.newFolder("cache").getPath());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		String m = ex.getRequestMethod();
		String p = ex.getRequestURI().getPath();
		// Collections are keyed with a trailing slash; col is that form of the request path.
		String col = p.endsWith("/") ? p : p + "/";
		// The body is read for every method, so the request is drained before answering.
		byte[] body = read(ex.getRequestBody());
		byte[] out = new byte[0];
		int code;
		if ("PUT".equals(m)) {
			// 201 for a new path, 204 for a replaced one; either way the body is stored.
			code = files.containsKey(p) ? 204 : 201;
			files.put(p, body);
		} else if ("MKCOL".equals(m)) {
			// An existing collection answers 405, but the key is stored again anyway.
			code = files.containsKey(col) ? 405 : 201;
			files.put(col, null);
		} else if ("HEAD".equals(m)) {
			// HEAD finds a path as a file or as a collection.
			code = files.containsKey(p) || files.containsKey(col) ? 200 : 404;
		} else if ("GET".equals(m)) {
			gets++;
			// Collections and missing paths both map to null and give 404. Any If-Modified-Since
			// header gives 304, whatever its date, and only a 200 carries the stored bytes.
			code = files.get(p) == null ? 404 : ex.getRequestHeaders().getFirst("If-Modified-Since") != null ? 304 : 200;
			out = code == 200 ? files.get(p) : out;
		} else if ("DELETE".equals(m)) {
			boolean had = files.containsKey(p) || files.containsKey(col);
			// Deleting "/jobs/J 1" removes "/jobs/J 1/" and "/jobs/J 1/job.xml", everything under
			// the collection key.
			files.keySet().removeIf(f -> f.equals(p) || f.startsWith(col));
			code = had ? 204 : 404;
		} else if ("PROPFIND".equals(m)) {
			StringBuilder sb = new StringBuilder("<D:multistatus xmlns:D=\"DAV:\">");
			for (String f : files.keySet()) {
				String rest = f.startsWith(col) ? f.substring(col.length()) : null;
				// Only keys directly under col are listed, after stripping a trailing slash. For
				// col "/jobs/J 1/", the keys "/jobs/J 1/" (rest "") and "/jobs/J 1/job.xml"
				// qualify, giving two responses.
				if (rest != null && rest.replaceAll("/$", "").indexOf('/') < 0) {
					sb.append("<D:response><D:href>").append(f).append("</D:href><D:propstat><D:prop><D:resourcetype>")
							.append(f.endsWith("/") ? "<D:collection/>" : "").append("</D:resourcetype></D:prop></D:propstat></D:response>");
				}
			}
			out = sb.append("</D:multistatus>").toString().getBytes("UTF-8");
			code = 207;
		} else {
			code = 405;
		}
		// In this API -1 means no body, used for 204, 304 and HEAD. Any other length is sent as
		// given, and 0, as for an empty 404, means chunked encoding.
		ex.sendResponseHeaders(code, code == 204 || code == 304 || "HEAD".equals(m) ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	@Test
	public void filesTravelThroughTheCache() throws Exception {
		File local = tmp.newFile("job.xml");
		FileOutputStream out = new FileOutputStream(local);
		out.write("<Job/>".getBytes("UTF-8"));
		out.close();
		URL url = new URL(base + "/jobs/J 1/job.xml");

		// With true the put succeeds; the same put with false onto the now-existing resource
		// returns false.
		assertTrue(FileMgr.putResource(url, local, true));
		assertFalse(FileMgr.putResource(url, local, false));
		// Six bytes of "<Job/>" reached the server.
		assertEquals(6, files.get("/jobs/J 1/job.xml").length);

		FileMgr.ReceptionFile cached = FileMgr.getResource(url);
		assertEquals(304, cached.getReception().getStatusCode());
		assertEquals(6, cached.length());
		// The only GET so far is this conditional one, answered 304, so the six bytes came from
		// the copy the put left in the cache.
		assertEquals(1, gets);

		FileProperties props = PlayClient.requestProperties(new URL(base + "/jobs/J 1")).getFileProperties();
		// The collection itself plus job.xml, as serve's PROPFIND rule gives.
		assertEquals(2, props.size());
		// The cached file is removed, so the tree below has to be fetched again.
		new File(FileMgr.getCachePath(url).getPath()).delete();
		File tree = FileMgr.getCollections(new URL(base + "/jobs"));
		// getCollections brings "/jobs" down as a local tree with job.xml inside "J 1".
		assertEquals(6, new File(tree, "J 1/job.xml").length());

		assertTrue(FileMgr.delete(new URL(base + "/jobs/J 1")));
		// The downloaded tree lies in the cache, so deleting the collection on the server removes
		// it there too.
		assertFalse(new File(tree, "J 1").exists());
		// After the delete, the file's URL is no longer active.
		assertFalse(PlayClient.isActive(url));
	}
}
