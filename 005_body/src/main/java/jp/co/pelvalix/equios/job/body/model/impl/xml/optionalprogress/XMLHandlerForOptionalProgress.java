/*
 * Turns each element name met while parsing into a new data object for the optional-progress tree:
 * OptionalProgress as the root, OptionalProgressEntry, and ActiveTaskProgress. Entries and task
 * progress get the handler's mRootDataObject as their update manager, so their public setters
 * raise that object's update flag.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * OptionalProgress 用の DataObject を生成する XMLHandler です。
 */

public class XMLHandlerForOptionalProgress extends JobModelXMLHandler{

    /**
     * DataObject を生成するメソッドを実装します。
     *
     * @param lElementName エレメント名が渡ります。
     * @return 生成した DataObject が返ります。該当しないエレメント名の場合は DummyDataObject が返ります。
     */
    @Override
    protected DataObjectInterface createDataObject(String lElementName) {
        DataObjectInterface lChildDataObject = null;

        /* エレメント名に応じた DataObject を生成する。 */
        if (OptionalProgress.ELEMENT_NAME.equals(lElementName)) {
            lChildDataObject = new OptionalProgress();
        } else if (OptionalProgressEntry.ELEMENT_NAME.equals(lElementName)) {
            // The entry also hands this manager on to its ActiveTaskProgress list.
            lChildDataObject = new OptionalProgressEntry(mRootDataObject);
        } else if (ActiveTaskProgress.ELEMENT_NAME.equals(lElementName)) {
            lChildDataObject = new ActiveTaskProgress(mRootDataObject);
        } else {
            // Unknown names yield a DummyDataObject, so no branch returns null.
            lChildDataObject = new DummyDataObject();
        }
        return lChildDataObject;
    }
}
