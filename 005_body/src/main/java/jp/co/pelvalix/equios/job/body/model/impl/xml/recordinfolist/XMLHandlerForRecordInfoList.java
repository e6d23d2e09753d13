/*
 * Maps each element name of a record info list document to a new data object. RecordInfoList is
 * created with no argument, while RecordInfo, FaultyInfoList and FaultyInfo each receive the
 * inherited mRootDataObject when they are built. Any other element name yields null.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.recordinfolist;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;

public class XMLHandlerForRecordInfoList extends JobModelXMLHandler {

    @Override
    protected DataObjectInterface createDataObject(String qName) {
        DataObjectInterface doi = null;
        if ("RecordInfoList".equals(qName)) {
            doi = new RecordInfoList();
        } else if ("RecordInfo".equals(qName)) {
            doi = new RecordInfo(mRootDataObject);
        } else if ("FaultyInfoList".equals(qName)) {
            doi = new FaultyInfoList(mRootDataObject);
        } else if ("FaultyInfo".equals(qName)) {
            doi = new FaultyInfo(mRootDataObject);
        }
        return doi;
    }
}
