/*
 * Supplies XMLHandlerForJobRootLink to the inherited XMLManager, which otherwise handles job root
 * link files unchanged.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForJobRootLink extends XMLManager {
	@Override
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForJobRootLink();
	}
}
