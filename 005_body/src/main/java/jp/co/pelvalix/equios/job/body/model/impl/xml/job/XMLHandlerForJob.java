/*
 * Chooses the data object to create for each element name met while parsing a job file. Every type
 * except JobProperty is given the handler's mRootDataObject, and any name not listed yields a
 * DummyDataObject, so the method never returns null.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * ジョブのXMLハンドラの実装クラス。
 *
 */
public class XMLHandlerForJob extends JobModelXMLHandler {

    /**
     * 空のデータオブジェクトを作成して返す。
     * 
     * @param localName エレメント名
     * @return 空のデータオブジェクト
     */
    protected DataObjectInterface createDataObject(String localName) {
        DataObjectInterface dataObject = null;
        // Names are compared exactly with String.equals, so case and spelling must match the
        // element; for example, an element named "ContactPerson" does not match the
        // "ContanctPerson" test below and gets a DummyDataObject.
        if ("JobProperty".equals(localName)) {
            dataObject = new JobProperty();
        } else if ("Progress".equals(localName)) {
            dataObject = new Progress(mRootDataObject);
        } else if (Schedule.ELEMENT_NAME.equals(localName)) {
            dataObject = new Schedule(mRootDataObject);
        } else if ("ProductLink".equals(localName)) {
            dataObject = new ProductLink(mRootDataObject);
        } else if ("CustomerInfo".equals(localName)) {
            dataObject = new CustomerInfo(mRootDataObject);
        } else if ("ContanctPerson".equals(localName)) {
            dataObject = new ContactPerson(mRootDataObject);
        } else if ("Company".equals(localName)) {
            dataObject = new Company(mRootDataObject);
        } else if ("MISInfo".equals(localName)) {
            dataObject = new MISInfo(mRootDataObject);
        } else if (SendJMF.ELEMENT_NAME.equals(localName)) {
            dataObject = new SendJMF(mRootDataObject);
        } else if ("OptionalItems".equals(localName)) {
            dataObject = new OptionalItemList(mRootDataObject);
        } else if ("OptionalItem".equals(localName)) {
            dataObject = new OptionalItem(mRootDataObject);
        } else if ("JobTemplateHotFolderSettings".equals(localName)) {
            dataObject = new JobTemplateHotFolderSettings(mRootDataObject);
        } else if ("AutoDeleteSettings".equals(localName)) {
            dataObject = new AutoDeleteSettings(mRootDataObject);
        } else if ("AutoOutputPostPressSettings".equals(localName)) {
            dataObject = new AutoOutputPostPressSettings(mRootDataObject);
        } else {
            // Unknown elements still get an object, so callers can use the result without a null
            // check.
            dataObject = new DummyDataObject();
        }
        
        return dataObject;
    }
}
