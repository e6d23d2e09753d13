/*
 * Maps each element name met while parsing a page order list to a new data object, or to null for
 * a name it does not handle. The list root is built without an update manager. Every other object
 * gets the handler's mRootDataObject, so its public setters raise the flag on that root.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;

/**
 * XML解析用のハンドラ（DefaultHandler）を生成するクラスです.<br>
 * 
 */
public class XMLHandlerForPageOrderList extends JobModelXMLHandler {

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler#createDataObject(java.lang.String)
	 * @param 要素名
	 */
	@Override
	protected DataObjectInterface createDataObject(final String elementName) {
		DataObjectInterface dataObject = null;
		// Names are compared with equals, so matching is exact and case-sensitive; a null name
		// matches nothing and the result is null.
		if (PageOrderList.ELEMENT_NAME.equals(elementName)) {
			// ページオーダーリストに対応するクラスを生成します
			dataObject = new PageOrderList();
		} else if (PageOrder.ELEMENT_NAME.equals(elementName)) {
			// ページオーダーに対応するクラスを生成します
			dataObject = new PageOrder(mRootDataObject);
		} else if ("AssignOrder".equals(elementName)) {
			// 順序定義に対応するクラスを生成します
			dataObject = new AssignOrder(mRootDataObject);
		} else if ("AssignedInfo".equals(elementName)) {
			// アサインド情報に対応するクラスを生成します
			dataObject = new AssignedInfo(mRootDataObject);
		} else if ("ColorEntryList".equals(elementName)) {
			// 色情報エントリリストに対応するクラスを生成します
			dataObject = new ColorEntryList(mRootDataObject);
		} else if ("ColorEntry".equals(elementName)) {
			// 色情報エントリに対応するクラスを生成します
			dataObject = new ColorEntry(mRootDataObject);
		} else if (PDFBasePoint.ELEMENT_NAME.equals(elementName)) {
			// PDFBasePointに対応するクラスを生成します
			dataObject = new PDFBasePoint(mRootDataObject);
		}

		return dataObject;
	}
}
