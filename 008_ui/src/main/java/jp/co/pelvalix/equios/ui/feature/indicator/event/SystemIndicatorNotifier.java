/*
 * Event notifier for system events: it matches only current System-type events at Fatal, Error or
 * Warning level, and on a full check it sends its last event ID to the server's System indicator
 * file.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import jp.co.pelvalix.egleg.log.EventDetail;

public class SystemIndicatorNotifier extends AbstractEventIndicatorNotifier {

	public SystemIndicatorNotifier(String threadName){
		super(threadName);
		initializeLastChecked("SystemIndicatorNotifier");
	}

	/**
	 * updateCheck runs first so that mLastEventID is current when it is passed to
	 * ServerIndicator.set, which ignores IDs that are not newer than its own.
	 */
	@Override
	public void updateAllCheck() {
		updateCheck();
		ServerIndicator serverIndicator = ServerIndicator.getServerIndicator(
			mServerIPAddress,
			mServerPort,
			ServerIndicator.TYPE_SYSTEM
			);
		serverIndicator.set(mLastEventID);
	}

	@Override
	protected boolean isMatched(EventDetail detail) {
		if("Past".equals(detail.getStatus())) {
			return false;
		}
		if(!"System".equals(detail.getType())) {
			return false;
		}
		String level = detail.getLevel();
		if("Fatal".equals(level)
				|| "Error".equals(level)
				|| "Warning".equals(level)) {
			return true;
		}
		return false;
	}
}
