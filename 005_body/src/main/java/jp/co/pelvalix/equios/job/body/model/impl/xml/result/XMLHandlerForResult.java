/*
 * Maps each element name met while parsing a result document to a new, empty data object for the
 * base handler to fill.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;

public class XMLHandlerForResult extends JobModelXMLHandler {

    @Override
    protected jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface createDataObject(java.lang.String qName) {
        // Any name not listed below leaves ret null.
        jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface ret = null;

        
        if ("Device".equals(qName)) {
            // Device is the only type built without an update manager. Every other object gets the
            // same mRootDataObject, so a public setter on any of them flags that one object.
            ret = new Device();
        }
        else if ("ResultEntry".equals(qName)) {
            ret = new ResultEntry(mRootDataObject);
        }
        else if ("TimeFrame".equals(qName)) {
            ret = new TimeFrame(mRootDataObject);
        }
        else if ("PhaseTime".equals(qName)) {
            ret = new PhaseTime(mRootDataObject);
        }
        else if ("InkList".equals(qName)) {
            ret = new InkList(mRootDataObject);
        }
        else if ("Part".equals(qName)) {
            ret = new Part(mRootDataObject);
        }
        else if ("MediaList".equals(qName)) {
            ret = new MediaList(mRootDataObject);
        }
        else if ("Media".equals(qName)) {
            ret = new Media(mRootDataObject);
        }
        
        return ret;
    }
}
