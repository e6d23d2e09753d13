/*
 * Maps element names from created-proof XML to new model objects by comparing them with each
 * class's ELEMENT_NAME, so names must match the prefixed form such as "scr:CreatedProof". The list
 * object is built with no argument, the child types get mRootDataObject as their update manager,
 * and unmatched names get a DummyDataObject.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

public class XMLHandlerForCreatedProof extends JobModelXMLHandler {

    @Override
    protected DataObjectInterface createDataObject(String qName) {

        DataObjectInterface d = null;
        if (CreatedProofList.ELEMENT_NAME.equals(qName)) {
        	d = new CreatedProofList();

    	} else if (ScrCreatedProof.ELEMENT_NAME.equals(qName)) {
    		d = new ScrCreatedProof(mRootDataObject);

    	} else if (ScrOutputSurface.ELEMENT_NAME.equals(qName)) {
    		d = new ScrOutputSurface(mRootDataObject);

    	} else if (ScrOutputFile.ELEMENT_NAME.equals(qName)) {
    		d = new ScrOutputFile(mRootDataObject);

    	} else {
        	d = new DummyDataObject();
        }

        return d;
    }
}
