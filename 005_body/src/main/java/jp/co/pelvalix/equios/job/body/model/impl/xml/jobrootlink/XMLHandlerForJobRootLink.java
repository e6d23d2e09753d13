/*
 * Creates the model object for each element of a job root link document: JobRootLink for the root,
 * JobRootEntry entries bound to mRootDataObject, and a DummyDataObject for any other name.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

public class XMLHandlerForJobRootLink extends JobModelXMLHandler {
	@Override
	protected DataObjectInterface createDataObject(String qName) {
		DataObjectInterface dataObject = null;

		if (JobRootLink.ELEMENT_NAME.equals(qName)) {
			dataObject = new JobRootLink();
		} else if (JobRootEntry.ELEMENT_NAME.equals(qName)) {
			dataObject = new JobRootEntry(mRootDataObject);
		} else {
			dataObject = new DummyDataObject();
		}

		return dataObject;
	}
}
