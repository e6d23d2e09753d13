/*
 * Maps element names of a job list document to new model objects: the JobList root, JobSummary
 * entries and the optional item objects, each child receiving mRootDataObject from the base
 * handler.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.joblist;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.OptionalItem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.OptionalItemList;

public class XMLHandlerForJobList extends JobModelXMLHandler {
	@Override
	protected DataObjectInterface createDataObject(String qName) {
		DataObjectInterface dataObject = null;

		if (JobList.ELEMENT_NAME.equals(qName)) {
			dataObject = new JobList();
		} else if ("JobSummary".equals(qName)) {
			dataObject = new JobSummary(mRootDataObject);
		} else if ("OptionalItems".equals(qName)) {
			dataObject = new OptionalItemList(mRootDataObject);
		} else if ("OptionalItem".equals(qName)) {
			dataObject = new OptionalItem(mRootDataObject);
		} else {
			// Elements not named above get a DummyDataObject rather than null, so the caller
			// always receives an object.
			dataObject = new DummyDataObject();
		}

		return dataObject;
	}
}
