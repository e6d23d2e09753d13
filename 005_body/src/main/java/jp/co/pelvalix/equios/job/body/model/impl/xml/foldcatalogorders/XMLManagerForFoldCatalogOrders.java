/*
 * Plugs the order-list handler into the generic manager, returning a new handler on each
 * makeHandler call.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForFoldCatalogOrders extends XMLManager {

	@Override
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForFoldCatalogOrders();
	}

}
