/*
 * Maps each element name met while parsing a document list to a new data object: DocSummary,
 * FileInfo and ColorEntry get the root data object as their update manager, DocList gets none, and
 * unknown names get a DummyDataObject rather than null.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.doclist;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**XMLHandlerForDocList
 *
 * @see JobModelXMLHandler
 */
public class XMLHandlerForDocList extends JobModelXMLHandler {

	@Override
	protected DataObjectInterface createDataObject(final String qName) {
		DataObjectInterface ret = null;

		if ("DocList".equals(qName)) {
			ret = new DocList();

		} else if ("DocSummary".equals(qName)) {
			ret = new DocSummary(mRootDataObject);

		} else if (FileInfo.ELEMENT_NAME.equals(qName)) {
			ret = new FileInfo(mRootDataObject);

		}
		else if (ColorEntry.ELEMENT_NAME.equals(qName))
		{
			ret = new ColorEntry(mRootDataObject);
		}
		else {
			ret = new DummyDataObject();
		}
		return ret;
	}
	//---------------------------------------------------------------------------------------------------------------//
}
