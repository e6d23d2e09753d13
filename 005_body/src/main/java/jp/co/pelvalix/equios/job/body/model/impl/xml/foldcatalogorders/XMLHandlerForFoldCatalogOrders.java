/*
 * Maps each element name met while parsing to a new data object: the root list, an order entry
 * tied to the handler's root object as its update manager, or a DummyDataObject for any other
 * name.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.foldcatalogorders;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

public class XMLHandlerForFoldCatalogOrders extends JobModelXMLHandler {

	@Override
	protected DataObjectInterface createDataObject(String eleName) {
		DataObjectInterface dara = null;
		if (FoldCatalogOrders.ELEMENT_NAME.equals(eleName)) {
			dara = new FoldCatalogOrders();
		} else if(FoldCatalogOrder.ELEMENT_NAME.equals(eleName)){
			dara = new FoldCatalogOrder(mRootDataObject);
		} else {
			dara = new DummyDataObject();
		}
		return dara;
	}

}
