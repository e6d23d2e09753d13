/*
 * Tells the shared SAX handler which model object to create for each element name it meets in
 * product.xml. ProductProperty is created on its own, and the three child types receive
 * mRootDataObject as their update manager.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.product;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * ProductクラスのコンテンツをDataObjectInterfaceに反映するハンドラ。<br>
 * 処理順はSAX方式に依存します。
 *
 */
public class XMLHandlerForProduct extends JobModelXMLHandler {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DataObjectInterface createDataObject(String qName) {

		DataObjectInterface doi = null;
		if (ProductProperty.ELEMENT_NAME.equals(qName)) {
			doi = new ProductProperty();
		} else if (SectionLink.ELEMENT_NAME.equals(qName)) {
			doi = new SectionLink(mRootDataObject);
		} else if (SectionStructurePool.ELEMENT_NAME.equals(qName)) {
			doi = new SectionStructurePool(mRootDataObject);
		} else if (SectionStructure.ELEMENT_NAME.equals(qName)) {
			doi = new SectionStructure(mRootDataObject);
		} else {
			// Any other element name gets a DummyDataObject, so an object is returned in every
			// case.
			doi = new DummyDataObject();
		}
		return doi;
	}

}
