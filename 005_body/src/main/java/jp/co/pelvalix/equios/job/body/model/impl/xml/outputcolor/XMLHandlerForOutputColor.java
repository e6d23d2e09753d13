/*
 * SAX handler that turns parsed elements into data objects. The four known element names become
 * model objects, and every other name becomes an ExtDummyDataObject that receives any pending
 * namespace mapping and its text. The first dummy object created is kept, and OutputColorSetting
 * reads it back after parsing a ColorSpaceConversionParams string.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.ExtDummyDataObject;

/**
 * JDF（Job Definition Format）
 *
 * XMLHandlerForOutputColor　クラス
 *
 */
public class XMLHandlerForOutputColor extends JobModelXMLHandler {
	/** 生成データ */
	private DataObjectInterface mDataObject = null;
	/** 最初に生成した ExtDummyDataObject  */
	private ExtDummyDataObject mRootDummyDataObject = null;
	/** 名前空間 Prefix */
	private String mPrefix = null;
	/** 名前空間 URI */
	private String mNameSpaceURI = null;

	/**
	 * 要素名に対応するデータオブジェクトを生成する<br>
	 * 未知の要素は ExtDummyDataObject として生成
	 * @param localName 要素名
	 * @return 生成したデータオブジェクト
	 */
    @Override
	protected DataObjectInterface createDataObject(String localName) {

		if ("OutputColorSetting".equals(localName)) {
			// Unlike the child types below, the root element is built without a root argument.
			mDataObject = new OutputColorSetting();
		} else if ("CustomizedMediaSetting".equals(localName)) {
			mDataObject = new CustomizedMediaSetting(mRootDataObject);
		} else if ("OptionParams".equals(localName)) {
			mDataObject = new OptionParams(mRootDataObject);
		} else if ("CustomizedDeviceLinkSetting".equals(localName)) {
			mDataObject = new CustomizedDeviceLinkSetting(mRootDataObject);
		} else {
			mDataObject = new ExtDummyDataObject(localName);
			((ExtDummyDataObject)mDataObject).setPrefixMapping(mPrefix, mNameSpaceURI);
			// The pending mapping goes only to this element and is then cleared, so a later
			// unknown element gets null prefix and URI unless a new mapping starts first.
			mPrefix = null;
			mNameSpaceURI = null;
			// Only the first unknown element created is kept as the result; later ones do not
			// replace it.
			if (mRootDummyDataObject == null) {
				mRootDummyDataObject = (ExtDummyDataObject)mDataObject;
			}
		}

		return mDataObject;
	}

	/**
	 * Data要素のセット
	 * @param ch char[]
	 * @param start int
	 * @param length int
	 */
	@Override
	public void characters(char[] ch, int start, int length) {

		// Text goes to the most recently created object and is dropped when that object is a known
		// model type.
		if (mDataObject instanceof ExtDummyDataObject) {
			((ExtDummyDataObject) mDataObject).setDataText(new String(ch, start, length));
		}
	}

	/**
	 * 処理したデータ取得
	 * @return 最初に生成した ExtDummyDataObject
	 */
	public ExtDummyDataObject getExtDummyDataObject() {
		return mRootDummyDataObject;
	}

	/**
	 * 名前空間の準備
	 * @param prefix String
	 * @param nameSpaceURI String
	 */
	@Override
	public void startPrefixMapping(String prefix, String nameSpaceURI) {

		// Only the latest mapping is held, so when two prefixes are declared before one element,
		// the first is overwritten.
		this.mPrefix        = prefix;
		this.mNameSpaceURI  = nameSpaceURI;
	}
}
