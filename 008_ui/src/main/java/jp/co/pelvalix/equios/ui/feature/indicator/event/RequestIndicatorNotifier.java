/*
 * Matches request and query events: an event counts when its level is "Request" or "Query" and its
 * status is anything other than "Past". updateAllCheck does nothing, and the constructor sets up
 * last-checked data under this class name.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import jp.co.pelvalix.egleg.log.EventDetail;

public class RequestIndicatorNotifier extends AbstractEventIndicatorNotifier {

    public RequestIndicatorNotifier(String inEventLevelsName) {
        super(inEventLevelsName);
        initializeLastChecked("RequestIndicatorNotifier");
    }

    @Override
    public void updateAllCheck() {
    }

    @Override
    protected boolean isMatched(EventDetail detail) {
        boolean ret = false;

        String evenLevel = detail.getLevel();

        if ("Request".equals(evenLevel) || "Query".equals(evenLevel)) {
            if ("Past".equals(detail.getStatus())) {

            } else {
                ret = true;
            }
        }
        return ret;
    }
}
