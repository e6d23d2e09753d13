/*
 * Maps each element name met while parsing to a new data object of the progress model, which the
 * parser base class then fills and attaches to its parent.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.progress;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * XMLパーサの独自クラス
 */
public class XMLHandlerForProgress extends JobModelXMLHandler {

    /**
     * ContentHandler から親要素の情報を受け取って、Factory メソッドを記述する。<br>
     * 
     * @param name 要素名
     * @return 要素名に対応するDataObjectInterface
     */
    @Override
    protected DataObjectInterface createDataObject(String name) {
        DataObjectInterface obj = null;
        if ("Progress".equals(name)) {
            obj = new Progress();
        } else if ("ProgressEntry".equals(name)) {
            // Child objects receive the handler's root data object as their update manager, while
            // Progress itself is built without one.
            obj = new ProgressEntry(mRootDataObject);
        } else if (ProgressEntryDef.ELEMENT_NAME.equals(name)) {
            obj = new ProgressEntryDef(mRootDataObject);
        } else if ("ProcessProgressEntry".equals(name)) {
            obj = new ProcessProgressEntry(mRootDataObject);
        } else if (SourceIndex.ELEMENT_NAME.equals(name)) {
            obj = new SourceIndex(mRootDataObject);
        } else if ("EventEntry".equals(name)) {
            obj = new EventEntry(mRootDataObject);
        } else {
            // Unknown names yield a DummyDataObject rather than null, so parsing continues past
            // elements this model does not hold.
            obj = new DummyDataObject();
        }
        return obj;
    }
}
