/*
 * Holds received-JMF log entries with an update time and converts them to and from a
 * ReceivedJMFList XML element. Each entry is handed to ReceivedJMF's own parse and build. The
 * entry list is created on the first add, so a length of 0 and a null array both mean nothing has
 * been added yet. Removal identifies an entry by its numeric ID rather than by object identity.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.history;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 受信JMF格納リスト クラス
 *
 */
public class ReceivedJMFList {
	
	private static final String ELEMENT_NAME = "ReceivedJMFList";
	
	private static final String ATTRIBUTE_UPDATE_DATA_TIME = "UpdateDataTime";
	
	/**
	 * 受信JMF格納リストエレメント名を取得します。
	 * @return 受信JMF格納リストエレメント名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	
	/** 受信JMFログリスト */
	private List<ReceivedJMF> mReceivedJMFList;
	/** 更新時間 */
	private String mUpdateDataTime;
	
	/**
	 * 更新時間を取得します。
	 * @return 更新時間
	 */
	public String getUpdateDataTime() {
		return mUpdateDataTime;
	}
	
	/**
	 * 更新時間を設定します。
	 * @param updateDataTime 更新時間
	 */
	public void setUpdateDataTime(String updateDataTime) {
		mUpdateDataTime = updateDataTime;
	}
	
	/**
	 * 受信JMFログリストを取得します。
	 * @return 受信JMFログリスト
	 */
	public ReceivedJMF[] getReceivedJMFList() {
		// toArray gives a new array, so changing its slots does not change the list. The result is
		// null, not an empty array, until an entry is added.
		return (null == mReceivedJMFList) ? null : mReceivedJMFList.toArray(new ReceivedJMF[0]);
	}
	
	/**
	 * 受信JMFログリストの件数を取得します。
	 * @return 受信JMFログリストの件数
	 */
	public int getReceivedJMFLength() {
		return (null == mReceivedJMFList) ? 0 : mReceivedJMFList.size();
	}
	
	/**
	 * 受信JMFログを受信JMFログリストに追加します。
	 * @param receivedJMF 受信JMFログ
	 */
	public void addReceivedJMF(ReceivedJMF receivedJMF) {
		if (null == mReceivedJMFList) {
			mReceivedJMFList = new ArrayList<ReceivedJMF>();
		}
		mReceivedJMFList.add(receivedJMF);
	}
	
	/**
	 * 第1引数に一致する受信JMFログを受信JMFログリストから削除します。<br>
	 * @param receivedJMF 受信JMFログ
	 */
	public void removeReceivedJMF(ReceivedJMF receivedJMF) {
		if (null == mReceivedJMFList) {
			return;
		}
		// Only the first entry with an equal ID is removed. The break matters because removal
		// shifts later items and size was taken before the loop.
		int size = mReceivedJMFList.size();
		for (int i = 0; i < size; i++) {
			ReceivedJMF rJMF = mReceivedJMFList.get(i);
			if (receivedJMF.getID() == rJMF.getID()) {
				mReceivedJMFList.remove(i);
				break;
			}
		}
	}
	
	/**
	 * 引数のElementから受信JMFログリスト クラスを組み立てます。
	 * @param element 受信JMFログリスト エレメント
	 * @return 成功した場合true、失敗した場合はfalse
	 */
	public boolean parse(Element element) {
		// Entries are appended to whatever the list already holds, so parsing twice into one
		// object duplicates them.
		mUpdateDataTime = element.getAttribute(ATTRIBUTE_UPDATE_DATA_TIME);
		// getElementsByTagName matches ReceivedJMF elements at any depth below this element, not
		// only direct children.
		NodeList nodeList = element.getElementsByTagName(ReceivedJMF.getElementName());
		int length = (null == nodeList) ? 0 : nodeList.getLength();
		for (int i = 0; i < length; i++) {
			ReceivedJMF receivedJMF = new ReceivedJMF();
			// Parsing stops with false at the first entry that fails, but entries added before it
			// stay in the list.
			if (!receivedJMF.parse((Element)nodeList.item(i))) {
				return false;
			}
			addReceivedJMF(receivedJMF);
		}
		return true;
	}
	
	/**
	 * 受信JMFログリスト ドキュメントを新規に構築します。<br>
	 * 
	 * @return 成功した場合受信JMFログリスト ドキュメント、失敗した場合はnull
	 */
	public Document build() {
		Document document = makeNewDocument();
		Element element = document.createElement(getElementName());
		element.setAttribute(ATTRIBUTE_UPDATE_DATA_TIME, mUpdateDataTime);

		// max comes from getReceivedJMFLength, which is 0 for a null list, so the list is read
		// only when it exists.
		for (int i = 0, max = getReceivedJMFLength(); i < max; i++) {
			if (!mReceivedJMFList.get(i).build(document, element)) {
				return null;
			}
		}
		// The root is attached only after every entry has built. On a failure, null is returned
		// and the document is dropped.
		document.appendChild(element);
		return document;
	}
	
	/**
	 * ドキュメントを作成します。
	 * @return ドキュメント
	 */
	public static Document makeNewDocument() {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			// Any factory or builder failure is reported as null.
			return null;
		}
		document.createProcessingInstruction("xml", "version='1.0' encoding='UTF-8'");
		
		return document;
	}


}
