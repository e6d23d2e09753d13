/*
 * Starts a local HTTP server that serves files from a temp "dav" folder and points
 * ServerFileAccessorHolder at it, with the cache in another temp folder. Each accessor then
 * fetches its list over HTTP and the test checks what it reads. Server start,
 * FolderStructureReader.initialize, the cache folder, the HTTP protocol service and
 * setTargetServer all come before the first accessor call. The second test checks the types
 * returned by ServerFileAccessorWrapper.
 */
package jp.co.pelvalix.equios.unit.ofa.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import jp.co.pelvalix.egleg.coreutil.DotDcsOutInfo;
import jp.co.pelvalix.egleg.coreutil.OLSystemInfo;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Server-side lists read over HTTP as the client does: the printer list and the parameter ICC
 * profile list are fetched into the cache and read; a list the server does not have is reported
 * with its error code.
 */
public class ServerFileAccessorTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	private HttpServer mServer;

	@After
	public void stop() {
		if (mServer != null) {
			// A delay of 0 stops the server at once, so its port is freed before the next test.
			mServer.stop(0);
		}
	}

	@Test
	public void printerAndProfileListsAreReadFromTheServer() throws Exception {
		final File root = mTemp.newFolder("dav");
		// TP-B has only a name, so the checks below show how missing attributes are read.
		write(new File(root, "printer/printerlist.xml"), "<PrinterList>"
				+ "<PrinterEntry PrinterName=\"TP-A.pdf\" Folder=\"TP-A\" PrinterModel=\"J520\" PlugType=\"HotFolder\""
				+ " PrintStyle=\"Duplex\"/><PrinterEntry PrinterName=\"TP-B\"/></PrinterList>");
		write(new File(root, "media/profile/paramicclist.xml"),
				"<ParamICCList><ParamICC Name=\"Coated\" File=\"coated.icc\"/></ParamICCList>");
		// Port 0 lets the operating system choose a free port. The chosen port is read back when
		// the target URL is built.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// The request path is resolved under root, so "/printer/printerlist.xml" serves
				// root/printer/printerlist.xml.
				File file = new File(root, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = FileUtils.readFileToByteArray(file);
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					// A length of -1 sends the 404 with no body. This is what a list the server
					// does not have returns.
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		mServer.start();
		FolderStructureReader.initialize();
		CacheFileMgr.setCacheFolderPath(mTemp.newFolder("cache").getAbsolutePath());
		PlayClient.addProtocolService(new HttpProtocolService());
		// The URL ends with "/" so that list paths can be joined directly onto it.
		ServerFileAccessorHolder.setTargetServer("http://127.0.0.1:" + mServer.getAddress().getPort() + "/");

		PrinterListRemoteAccessor printerList = ServerFileAccessorHolder.getPrinterList();
		// Names come back in the order the entries appear in the document.
		assertArrayEquals(new String[] { "TP-A.pdf", "TP-B" }, printerList.getPrinterNameList());
		assertArrayEquals(new String[] { "TP-A.pdf" }, printerList.getPrinterNameList(".pdf"));
		// TP-B has no PrinterModel and is left out of the list, not given an empty entry.
		assertArrayEquals(new String[] { "J520" }, printerList.getPrinterModelList());
		assertEquals("TP-A", printerList.getFolder("TP-A.pdf"));
		assertEquals("HotFolder", printerList.getPlugType("TP-A.pdf"));
		assertEquals("Duplex", printerList.getPrintStyle("TP-A.pdf"));
		// A missing attribute gives null.
		assertNull(printerList.getPlugType("TP-B"));

		ParamICCListRemoteAccessor iccList = ServerFileAccessorHolder.getParamICClist();
		// Only the file name is compared, because the folder part of the returned path is not
		// fixed by this test.
		assertEquals("coated.icc", new File(iccList.getParamICCEntry("Coated").getFilePath()).getName());
		assertNull(iccList.getParamICCEntry("Uncoated"));
		try {
			// No file exists at this list's path, so the request gets a 404 and the read fails
			// with error code 7.
			ServerFileAccessorHolder.getParamDevLinkList();
			fail("a list the server does not have was read");
		} catch (OptionalFileException e) {
			assertEquals(7, e.getErrorCode());
		}
	}

	@Test
	public void dcsOutAndOLSystemInfoAreTheirOwn() throws Exception {
		final File root = mTemp.newFolder("dav");
		write(new File(root, "recorder/REC1/RecInfo.xml"), "<RecInfo RecorderName=\"R1\"/>");
		write(new File(root, "dlcolor/output/DlcolorList.xml"), "<DlcolorList/>");
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// This handler makes no isFile check, so a path not written below makes
				// readFileToByteArray throw inside the handler.
				byte[] body = FileUtils.readFileToByteArray(new File(root, exchange.getRequestURI().getPath()));
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		mServer.start();
		FolderStructureReader.initialize();
		CacheFileMgr.setCacheFolderPath(mTemp.newFolder("cache").getAbsolutePath());
		PlayClient.addProtocolService(new HttpProtocolService());
		ServerFileAccessorHolder.setTargetServer("http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
		ServerFileAccessorWrapper wrapper = new ServerFileAccessorWrapper();

		// Both calls return Object, so the checks below test only the runtime types.
		Object dcsOut = wrapper.getDotDcsOutInfo("REC1");
		Object olSystem = wrapper.getOLSystemInfo("REC1");

		assertTrue(dcsOut instanceof DotDcsOutInfo);
		assertTrue(olSystem instanceof OLSystemInfo);
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
