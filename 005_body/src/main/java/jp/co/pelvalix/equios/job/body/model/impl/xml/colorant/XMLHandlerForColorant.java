/*
 * Maps each XML element name met while parsing colorant data to a fresh data object, which the
 * base handler then fills in. Names are compared exactly against fixed strings. Any name not
 * listed gets a DummyDataObject, so an unknown element still yields an object.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.colorant;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

public class XMLHandlerForColorant extends JobModelXMLHandler {

    @Override
    protected DataObjectInterface createDataObject(String qName) {

        DataObjectInterface d = null;
        if ("ColorantSettings".equals(qName)) {
        	// ColorantSettings is the only branch built without mRootDataObject; every other known
        	// element receives it at construction.
        	d = new ColorantSettings();
            
        }else if ("ColorantControl".equals(qName)) {
        	d = new ColorantControl(mRootDataObject);

        }else if ("ColorantOrder".equals(qName)) {
        	d = new ColorantOrder(mRootDataObject);
        	
        }else if ("ColorantAlias".equals(qName)) {
        	d = new ColorantAlias(mRootDataObject);
        	
        }else if ("ColorEntry".equals(qName)) {
        	d = new ColorEntry(mRootDataObject);
        	
        }else if ("ColorantControlLink".equals(qName)) {
        	d = new ColorantControlLink(mRootDataObject);

        } else {
        	d = new DummyDataObject();
        }
        return d;
    }

}
