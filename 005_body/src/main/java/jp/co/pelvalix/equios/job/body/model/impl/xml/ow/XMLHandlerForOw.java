/*
 * Maps each element name met while parsing an OutputWorkFlow document to a new, empty data object
 * of the matching type; any name it does not recognize produces a DummyDataObject.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.ow;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * OutputWorkFlow用のXML Handlerクラス.<br>
 */
public class XMLHandlerForOw extends JobModelXMLHandler {
    /**
     * OutputWorkFlow Schema用 DataObject生成処理
     * 
     * @param elementName 要素名
     * @return 適切なインスタンス
     */
    @Override
    protected DataObjectInterface createDataObject(
            String elementName) {
        DataObjectInterface dataObject = null;
        if (OutputWorkFlowPartList.ELEMENT_NAME.equals(elementName)) {
            dataObject = new OutputWorkFlowPartList();
        } else if (OutputWorkFlowPart.ELEMENT_NAME.equals(elementName)) {
            // Child objects receive the handler's mRootDataObject as their update manager, so
            // their public setters all flag that one object; the list itself is created without
            // one.
            dataObject = new OutputWorkFlowPart(mRootDataObject);
        } else if ("LinkedPartList".equals(elementName)) {
            dataObject = new LinkedPartList(mRootDataObject);
        } else if ("LinkedPart".equals(elementName)) {
            dataObject = new LinkedPart(mRootDataObject);
        } else if ("TicketPublishingTarget".equals(elementName)) {
            dataObject = new TicketPublishingTarget(mRootDataObject);
        } else {
            dataObject = new DummyDataObject(); 
        }
        
        return dataObject;
    }
}
