/*
 * Implements IEventAccess with fixed results: every event gives a new empty EventDetail, help
 * requests do nothing, and every option choice reports true.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.model;

import jp.co.pelvalix.egleg.log.EventBase;
import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class DefaultEventAccess implements IEventAccess {

	public DefaultEventAccess() {
		;
	}

	/**
	 * Ignores the event it is given and builds a new, empty EventDetail on each call, so callers
	 * never receive null.
	 */
	public EventDetail getEventDetail(EventBase eb) {
		EventDetail detail = null;

		detail = new EventDetail();
		return detail;
	}

	public void showHelp(EventDetail ed) {
		return;
	}

	public boolean chooseEventOption(String eventID, String optionName, String optionValue) {
		boolean retFlag = true;
		return retFlag;
	}

	private String getHelpPath() {
		String path = null;

		path = new String();
		return path;
	}

	/**
	 * Logs at error level, with the class name as the message source.
	 */
	private void logOut(String logMsg, String logCode) {
		LogMessage logmsg = null;

		logmsg = new LogMessage(logCode, logMsg, "DefaultEventAccess");
		LoggerHolder.getLogger().error(logmsg);
	}
}
