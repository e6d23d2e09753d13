/*
 * Maps element names from a DocPages file to the data objects that hold them, while the parsing
 * itself is done in JobModelXMLHandler.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.DummyDataObject;

/**
 * DocPages.xmlをパースするためのHandler
 */
public class XMLHandlerForDocPages extends JobModelXMLHandler {

	@Override
	protected DataObjectInterface createDataObject(String name) {

		// nameに対応したクラスのインスタンスを生成して戻す。
		DataObjectInterface doi = null;
		// Matching is exact and case-sensitive, and a null name falls through every branch to the
		// dummy.
		if("DocPages".equals(name)) {
			doi = new DocPages();
		} else if ("PageProperty".equals(name)) {
			// Only the root DocPages is built without an argument; every child object is given the
			// handler's mRootDataObject.
			doi = new PageProperty(mRootDataObject);
		} else if ("PreviewImage".equals(name)) {
			doi = new PreviewImage(mRootDataObject);
		} else if ("FileInfo".equals(name)) {
			// FileInfo is the class imported from the doclist package, not one from this package.
			doi = new FileInfo(mRootDataObject);
		} else if ("LayerInfo".equals(name)) {
			doi = new LayerInfo(mRootDataObject);
		} else if ("ColorEntry".equals(name)) {
			doi = new ColorEntry(mRootDataObject);
		}  else if ("PageProof".equals(name)) {
			doi = new PageProof(mRootDataObject);
		} else if ("ProofFile".equals(name)){
			doi = new ProofFile(mRootDataObject);
		} else {
			doi = new DummyDataObject();	// 使用しないタグは無視する
		}

		return doi;

	}

}
