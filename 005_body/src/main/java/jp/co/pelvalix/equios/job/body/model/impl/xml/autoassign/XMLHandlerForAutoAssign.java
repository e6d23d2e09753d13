/*
 * Chooses the data object for each XML element name: AutoAssignOpt elements become AutoAssignOpt
 * objects, and any other element becomes a DummyDataObject.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

public class XMLHandlerForAutoAssign extends JobModelXMLHandler {

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler#createDataObject(String)
	 */
	@Override
	protected DataObjectInterface createDataObject(String elementName) {
		DataObjectInterface doi = null;

		// A new object is created on every call, so each matching element gets its own instance.
		if (AutoAssignOpt.ELEMENT_NAME.equals(elementName)) {
			doi = new AutoAssignOpt();
		} else {
			// 該当しない場合はダミー
			doi = new DummyDataObject();
		}
		
		return doi;
	}
}
