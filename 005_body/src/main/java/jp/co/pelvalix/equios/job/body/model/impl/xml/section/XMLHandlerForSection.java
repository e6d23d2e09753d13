/*
 * Turns each element name met while reading section XML into a new data object for the inherited
 * JobModelXMLHandler. All objects made here except SectionProperty take the handler's
 * mRootDataObject as their update manager, so their public setters mark that shared root as
 * updated.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

public class XMLHandlerForSection extends JobModelXMLHandler {
    

    @Override
    protected DataObjectInterface createDataObject(String elementName) {
        DataObjectInterface obj = null;
        
        // Names are matched with equals against fixed strings or ELEMENT_NAME constants, so
        // matching is exact and case-sensitive.
        if ("SectionProperty".equals(elementName)) {
            obj = new SectionProperty();
            
        } else if (SectionPageSetting.ELEMENT_NAME.equals(elementName)) {
            obj = new SectionPageSetting(mRootDataObject);
            
        } else if ("SectionPage".equals(elementName)) {
            obj = new SectionPage(mRootDataObject);
            
        } else if ("AssignedPage".equals(elementName)) {
            obj = new AssignedPage(mRootDataObject);
            
        } else if ("Progress".equals(elementName)) {
            obj = new Progress(mRootDataObject);
            
        } else if ("MacroValues".equals(elementName)) {
            obj = new MacroValues(mRootDataObject);
            
        } else if (SimpleAccessory.ELEMENT_NAME.equals(elementName)) {
            obj = new SimpleAccessory(mRootDataObject);
            
        } else if ("ColorantOrder".equals(elementName)) {
            obj = new ColorantOrder(mRootDataObject);
            
        } else if (SeparationSpec.ELEMENT_NAME.equals(elementName)) {
            obj = new SeparationSpec(mRootDataObject);
            
        } else {
            // unsupported element names get a dummy object
            obj = new DummyDataObject();
            
        }
        
        // Every branch assigns a new object, so the result is never null; a null elementName also
        // reaches the dummy branch because each test calls equals on a constant.
        return obj;
    }
}
