/*
 * Maps element names from a DocStruct file to the data objects that hold them, for use by the XML
 * handler while parsing.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docstruct;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * DocStruct.xmlをパースするためのHandler
 */
public class XMLHandlerForDocStruct extends JobModelXMLHandler {

	@Override
	protected DataObjectInterface createDataObject(String name) {

		// nameに対応したクラスのインスタンスを生成して戻す。
		DataObjectInterface doi = null;

		// The classes' ELEMENT_NAME constants keep the names in step with what is written; any
		// other name, or null, yields a DummyDataObject.
		if(DocStruct.ELEMENT_NAME.equals(name)) {
			doi = new DocStruct();
		} else if (RecordInfo.ELEMENT_NAME.equals(name)) {
			doi = new RecordInfo(mRootDataObject);
		} else {
			doi = new DummyDataObject();	// 使用しないタグは無視する
		}

		return doi;

	}

}
