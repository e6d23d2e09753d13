/*
 * Maps each element name found while parsing a total-color XML document to a new data object. The
 * root name gives a TotalColorSetting, the three colour-spec names give their types, and anything
 * else gives a DummyDataObject.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * XML のタグを読み込んだときの処理を行います。
 * XMLHandlerForTotalColor は 基底クラスJobModelXMLHandler を継承します。
 *
 */
public class XMLHandlerForTotalColor extends JobModelXMLHandler {

	/**
	 * for DataObjectInterface.
	 * 
	 * @param elementName String
	 * @return DataObjectInterface
	 */
	protected DataObjectInterface createDataObject(String elementName) {

		DataObjectInterface doi = null;

		if (TotalColorSetting.ELEMENT_NAME.equals(elementName)) {
			doi = new TotalColorSetting();
		} else if (TargetColorSpec.ELEMENT_NAME.equals(elementName)) {
			// The specs receive the handler's mRootDataObject, and their public setters and
			// makeTextElement use it as their update manager.
			doi = new TargetColorSpec(mRootDataObject);
		} else if (InputColorSpec.ELEMENT_NAME.equals(elementName)) {
			doi = new InputColorSpec(mRootDataObject);
		} else if (OutputColorSpec.ELEMENT_NAME.equals(elementName)) {
			doi = new OutputColorSpec(mRootDataObject);
		} else {
			doi = new DummyDataObject();
		}

		return doi;

	}

}
