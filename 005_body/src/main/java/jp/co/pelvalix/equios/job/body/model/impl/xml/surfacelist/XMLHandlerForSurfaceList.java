/*
 * Maps each element name found while parsing a surface-list XML document to a new data object. The
 * root name gives a SurfaceList, four known child names give their types built with the handler's
 * mRootDataObject, and any other name gives a DummyDataObject.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * XML のタグを読み込んだときの処理を行います。
 * XMLHandlerForSurfaceList は 基底クラスJobModelXMLHandler を継承します。
 *
 */
public class XMLHandlerForSurfaceList extends JobModelXMLHandler {

	/**
	 * for DataObjectInterface.
	 * 
	 * @param elementName String
	 * @return DataObjectInterface
	 */
	protected DataObjectInterface createDataObject(String elementName) {

		DataObjectInterface doi = null;

		if (SurfaceList.ELEMENT_NAME.equals(elementName)) {
			doi = new SurfaceList();
		} else if ("SurfaceEntry".equals(elementName)) {
			// Each child type receives the handler's mRootDataObject, while the root is built
			// without one.
			doi = new SurfaceEntry(mRootDataObject);
		} else if ("LatestOutputFile".equals(elementName)) {
			doi = new LatestOutputFile(mRootDataObject);
		} else if ("KeepSurfaceOrderControl".equals(elementName)) {
			doi = new KeepSurfaceOrderControl(mRootDataObject);
		} else if ("ApprovalWaitingPage".equals(elementName)) {
			doi = new ApprovalWaitingPage(mRootDataObject);
		} else {
			// Unknown names still produce an object, so this method never returns null.
			doi = new DummyDataObject();
		}

		return doi;

	}

}
