/*
 * Supplies event details to the indicator model and receives the user's chosen event option and
 * help requests.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.model;

import jp.co.pelvalix.egleg.log.EventBase;
import jp.co.pelvalix.egleg.log.EventDetail;

public interface IEventAccess {

	public EventDetail getEventDetail(EventBase eb);

	public boolean chooseEventOption(String eventID, String optionNum, String optionName);

	public void showHelp(EventDetail ed);
}
