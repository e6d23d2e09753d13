/*
 * Maps each element name met while reading to a new data object. The root tag gets a new
 * VersioningPlan, and MergeOption, BaseFile and MergeFile tags get objects bound to the handler's
 * mRootDataObject. Any other tag yields a DummyDataObject instead of null.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.verplan;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * 汎用的なXMLマネージャのテンプレートエレメント設定メソッドの実装. <br>
 * エレメント名に応じたデータオブジェクトを生成するハンドラクラス. <br>
 */
public class XMLHandlerForVersioning extends JobModelXMLHandler {

    @Override
    protected DataObjectInterface createDataObject(String tag) {
        DataObjectInterface object = null;

        // ルートエレメントの場合
        if (VersioningPlan.ELEMENT_NAME.equals(tag)) {

            object = new VersioningPlan();
        } else if (MergeOption.ELEMENT_NAME.equals(tag)) {

            // The child is bound to whatever mRootDataObject holds when the tag is met, so its
            // later public setter calls flag that object.
            object = new MergeOption(mRootDataObject);
        } else if (BaseFile.ELEMENT_NAME.equals(tag)) {

            object = new BaseFile(mRootDataObject);
        } else if (MergeFile.ELEMENT_NAME.equals(tag)) {

            object = new MergeFile(mRootDataObject);
        } else { // 処理対象外のエレメントが下層に存在した場合はDummyObjectを生成.

            object = new DummyDataObject();
        }

        return object;
    }
}
