/*
 * Turns an element name read from the OutputSetting XML into a new data object for the handler to
 * fill in. The name is matched by exact, case-sensitive comparison against a fixed set of element
 * names.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * This class is to make DataObject from OutputSetting Element name.
 */
public class XMLHandlerForOutputSetting extends JobModelXMLHandler {
    
    /**
     * Create DataObject from Element name.
     * @param elementName Element name
     * @return DataObjectInterface
     */
    protected DataObjectInterface createDataObject(String elementName) {
        DataObjectInterface dataObject = null;
        
        // OutputSetting is built with no argument; each other known element gets mRootDataObject,
        // which Recorder, for one, keeps as the update manager that its setters flag.
        if ("OutputSetting".equals(elementName)) {
            dataObject = new OutputSetting();
        } else if ("PrintCondition".equals(elementName)) {
            dataObject = new PrintCondition(mRootDataObject);
        } else if ("Dimension".equals(elementName)) {
            dataObject = new Dimension(mRootDataObject);
        } else if ("Printer".equals(elementName)) {
            dataObject = new Printer(mRootDataObject);
        } else if ("Media".equals(elementName)) {
            dataObject = new Media(mRootDataObject);
        } else if (Recorder.ELEMENT_NAME.equals(elementName)) {
            dataObject = new Recorder(mRootDataObject);
        } else if ("NamedFeature".equals(elementName)) {
            dataObject = new NamedFeature(mRootDataObject);
        } else if ("PrintingParams".equals(elementName)) {
            dataObject = new PrintingParams(mRootDataObject);
        } else if ("OptionParams".equals(elementName)) {
            dataObject = new OptionParams(mRootDataObject);
        } else if ("MISDetails".equals(elementName)) {
            dataObject = new MISDetails(mRootDataObject);
        } else {
            dataObject = new DummyDataObject();
        }
        return dataObject;
    }
}
