/*
 * Factory used while parsing output plate XML: for each element name it creates the matching data
 * object, and for any other name a DummyDataObject. Every non-root object is built with the
 * handler's mRootDataObject as its update manager, so later setter calls on any child report to
 * that shared root.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * XMLハンドラ。
 * 実際にオブジェクトの生成を行う。
 */
public class XMLHandlerForOutputPlate extends JobModelXMLHandler {

	/**
	 * オブジェクト生成メソッド
	 * @param elementName
	 * @return DataObjectInterface
	 */
	protected DataObjectInterface createDataObject(String elementName) {

		DataObjectInterface dataObj = null;

		// OutputPlate
		if ( OutputPlate.ELEMENT_NAME.equals(elementName) ) {
			// The root gets no manager because it keeps its own update flag.
			dataObj = new OutputPlate();
		}
		// ScreeningParams
		else if ( ScreeningParams.ELEMENT_NAME.equals(elementName) ) {
			dataObj = new ScreeningParams(this.mRootDataObject);
		}
		// ColorantControl
		else if ( ColorantControl.ELEMENT_NAME.equals(elementName) ) {
			dataObj = new ColorantControl(this.mRootDataObject);
		}
		// DeviceColorantOrder
		else if ( DeviceColorantOrder.ELEMENT_NAME.equals(elementName) ) {
			dataObj = new DeviceColorantOrder(this.mRootDataObject);
		}
		// ColorantAlias
		else if ( ColorantAlias.ELEMENT_NAME.equals(elementName) ) {
			dataObj = new ColorantAlias(this.mRootDataObject);
		}
		// SeparationSpec
		else if ( SeparationSpec.ELEMENT_NAME.equals(elementName) ) {
			dataObj = new SeparationSpec(this.mRootDataObject);
		}
		// ダミーオブジェクト
		else {
			// Unknown elements still get an object, so every element name yields a non-null
			// result.
			dataObj = new DummyDataObject();
		}

		return dataObj;
	}

}
