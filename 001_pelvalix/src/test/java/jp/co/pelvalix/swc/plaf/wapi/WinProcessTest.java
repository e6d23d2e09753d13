package jp.co.pelvalix.swc.plaf.wapi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A command line is split like Windows does it; waiting reports the exit or the timeout (258).
 */
public class WinProcessTest {

	@Test
	public void waitReportsTheExitCodeOrTheTimeout() throws Exception {
		WinProcess p = WinProcess.CreateProcess("sh -c \"exit 3\"", null);
		assertEquals(WinProcess.WAIT_OBJECT_0, p.waitProcess(-1));
		assertEquals(3, p.GetExitCodeProcess());
		WinProcess slow = WinProcess.CreateProcess("sleep 5", null);
		assertEquals(WinProcess.WAIT_TIMEOUT, slow.waitProcess(100));
		slow.terminateProcess();
	}
}
