/*
 * Maps element names from the owl XML to new model objects while the base handler parses.
 * OutputWorkFlow and OutputWorkFlowPartRef get the handler's mRootDataObject as their update
 * manager, so it must refer to the root before they are created for their setters to work. Names
 * not listed here yield null.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.owl;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;

/**
 * XMLHandlerForOwlクラス
 *
 */
public class XMLHandlerForOwl extends JobModelXMLHandler {

	/**
	 * コンストラクタ
	 *
	 */
	public XMLHandlerForOwl() {

	}

	/**
	 * createDataObject
	 *
	 * @param elementName elementName
	 * @return DataObjectInterface
	 */
	@Override
	protected DataObjectInterface createDataObject(String elementName) {
		DataObjectInterface dataObject = null;
		if (OutputWorkFlowList.ELEMENT_NAME.equals(elementName)) {
			dataObject = new OutputWorkFlowList();
		} else if (OutputWorkFlow.ELEMENT_NAME.equals(elementName)) {
			dataObject = new OutputWorkFlow(mRootDataObject);
		} else if (OutputWorkFlowPartRef.ELEMENT_NAME.equals(elementName)) {
			dataObject = new OutputWorkFlowPartRef(mRootDataObject);
		}
		return dataObject;
	}

}
