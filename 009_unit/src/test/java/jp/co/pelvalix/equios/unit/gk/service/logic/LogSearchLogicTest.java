/*
 * Writes one "process" log entry through a LogWriter request, then searches with a range from
 * today to today through a LogSearch request and expects exactly that entry back. Both requests go
 * through GKServlet.doActionDirect, using the log folder that set_LogFolderPath makes shared.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxSearchInfo;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The gatekeeper's log search, as the server runs its requests (GKServlet): months come as
 * Calendar counts them, from 0.
 */
public class LogSearchLogicTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void aSearchOfTodayFindsTheLogWrittenToday() throws Exception {
		// Each test gets a fresh log folder, so the search can only find the entry written here.
		GKInitInformation.set_LogFolderPath(mTemp.getRoot().getPath());
		RlxLog log = new RlxLog();
		log.setLogInfoByString(new String[] { "locked" });
		// The sixth argument is the log type and the seventh is the entry; the target arrays are
		// null.
		GKServlet.doActionDirect(new RequestData("userA", "hostA", "LogWriter", null, null, "process", log, null, null, null));

		// The before and after dates are the same day, so the search covers just today.
		Calendar today = Calendar.getInstance();
		RlxSearchInfo search = new RlxSearchInfo();
		search.setLogType("process");
		search.setBeforeYear(today.get(Calendar.YEAR));
		search.setBeforeMonth(today.get(Calendar.MONTH));
		search.setBeforeDay(today.get(Calendar.DATE));
		search.setAfterYear(today.get(Calendar.YEAR));
		search.setAfterMonth(today.get(Calendar.MONTH));
		search.setAfterDay(today.get(Calendar.DATE));
		// A LogSearch request carries only the search information, as its eighth argument.
		RlxLog[] found = GKServlet.doActionDirect(new RequestData("userA", "hostA", "LogSearch", null, null, null, null, search, null, null)).getM_SearchLog();
		assertEquals(1, found.length);
		assertEquals("locked", found[0].getLogInfoAsString(0));
	}
}
