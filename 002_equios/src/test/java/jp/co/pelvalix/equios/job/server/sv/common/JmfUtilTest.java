/*
 * Tests sendJMF2 against a real HTTP server on the loopback address. The JDK HttpServer binds port
 * 0, so the system picks a free port, and the test reads the port back to build the URL. The
 * handler drains the request and returns the fixed REPLY with an exact length. The test checks
 * that sendJMF2 parses it into a root with one message. The server is stopped in a finally, so a
 * failed assertion does not leave it running.
 */
package jp.co.pelvalix.equios.job.server.sv.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.job.JobTestEnv;

/**
 * Posting a JMF with sendJMF2: the answer the server sends back is returned.
 */
public class JmfUtilTest {

	/**
	 * Holds exactly one Response, which is why the parsed reply must have one message.
	 */
	private static final String REPLY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"Press\""
			+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
			+ "<Response ID=\"R0001\" refID=\"Q0001\" Type=\"KnownDevices\" ReturnCode=\"0\"/></JMF>";

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
	}

	@After
	public void tearDown() {
		JobTestEnv.finish();
	}

	@Test
	public void replyOfTheServerIsReturned() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				InputStream in = ex.getRequestBody();
				while (in.read() > -1) {
					// the request is read and not looked at
				}
				// The length passed to sendResponseHeaders is the UTF-8 byte count, so closing the
				// body stream completes the answer.
				byte[] body = REPLY.getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		try {
			// The URL carries the port the server actually got. The posted body is a bare JMF,
			// since the handler ignores it.
			JMFRoot reply = JmfUtil.sendJMF2(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/sv",
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?><JMF/>");

			assertNotNull(reply);
			assertEquals(1, reply.getMessageList().size());
		} finally {
			// Zero means stop without waiting for open exchanges.
			server.stop(0);
		}
	}
}
