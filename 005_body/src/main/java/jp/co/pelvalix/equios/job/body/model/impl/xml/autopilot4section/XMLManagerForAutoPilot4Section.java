/*
 * Supplies the XML handler for the auto-pilot section model by overriding the shared XML manager's
 * factory method, building a new XMLHandlerForAutoPilot4Section on every call.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForAutoPilot4Section extends XMLManager {

	/**
	 * @see jp.co.pelvalix.equios.job.body.model.base.XMLManager#makeHandler()
	 */
	public JobModelXMLHandler makeHandler() {
		return new XMLHandlerForAutoPilot4Section();
	}

}
