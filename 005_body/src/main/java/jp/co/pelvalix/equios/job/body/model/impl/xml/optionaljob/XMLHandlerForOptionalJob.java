/*
 * Maps each element name met while parsing the optional-job XML to a new data object, passes
 * mRootDataObject to the section and image classes, and falls back to a DummyDataObject for any
 * name it does not know.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * OptionalJobInfoを解析するためのハンドラクラスです。<br>
 * {@link JobModelXMLHandler}を継承しています。<br>
 * 解析用の要素のインスタンスをXMLファイル解析時にこのクラスに対して要求します。<br>
 *
 */

public class XMLHandlerForOptionalJob extends JobModelXMLHandler
{
	/**
	 * 要素名に対応するXMLデータモデルのインスタンスを生成します。
	 */
	@Override
	protected DataObjectInterface createDataObject(String elementName) 
	{
		DataObjectInterface obj = null;
		// Names are matched exactly with equals, so a name that differs only in case, or a null
		// name, gets the dummy object; OptionalJobProperty is the only class built with no
		// argument.
		if("OptionalJobProperty".equals(elementName)) {
			obj = new OptionalJobProperty();
		}else if("ImageInfo".equals(elementName)) {
			obj = new ImageInfo(mRootDataObject);
		}else if(SectionProp.ELEMENT_NAME.equals(elementName)) {
			obj = new SectionProp(mRootDataObject);
		}else if(SectionPropList.ELEMENT_NAME.equals(elementName)) {
			obj = new SectionPropList(mRootDataObject);
		}else if("RootSectionProp".equals(elementName)) {
			obj = new RootSectionProp(mRootDataObject);
		}else {
			//ここで未実装クラスのダミーオブジェクトを生成
			obj = new DummyDataObject();
		}
				
		return obj;
	}
}
