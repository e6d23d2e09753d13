/*
 * Posts JMF to SvServlet through JobTestEnv.call. A KnownDevices query must be answered with a
 * reply that refers to Q0001 and lists DeviceID Rip. A body that is not JMF still gets HTTP 200
 * and carries error 606 in its text, unlike the sys servlet, which answers 400.
 */
package jp.co.pelvalix.equios.job.server.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.equios.job.JobTestEnv;

/**
 * Digital-press interface: a KnownDevices query posted to the sv servlet is answered with the
 * server's device list, which always holds the RIP.
 */
public class SvServletTest {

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
	public void knownDevicesListsTheRip() throws Exception {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"Press\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Query ID=\"Q0001\" Type=\"KnownDevices\"/></JMF>";

		JobTestEnv.Reply reply = JobTestEnv.call(new SvServlet(), "POST", "/sv", body);

		assertEquals(reply.body, 200, reply.status);
		// refID ties the answer to query Q0001.
		assertTrue(reply.body, reply.body.contains("refID=\"Q0001\""));
		assertTrue(reply.body, reply.body.contains("DeviceID=\"Rip\""));
	}

	@Test
	public void unparsableRequestIsAnsweredWithError606() throws Exception {
		JobTestEnv.Reply reply = JobTestEnv.call(new SvServlet(), "POST", "/sv", "not a JMF");

		// The parse failure is reported inside a 200 answer, so only the body text shows the
		// error.
		assertEquals(reply.body, 200, reply.status);
		assertTrue(reply.body, reply.body.contains("606"));
	}
}
