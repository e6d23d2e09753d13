/*
 * Gives the shared XML manager a handler that builds record info list objects, returning a new
 * handler on each makeHandler call.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.recordinfolist;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForRecordInfoList extends XMLManager {

    @Override
    public JobModelXMLHandler makeHandler() {
        return new XMLHandlerForRecordInfoList();
    }

}
