/*
 * Holds the entries under one <map> element in document order and answers key lookups over them.
 * setChildNode builds an Entry for each <entry> child and appends it to mEntryList. searchKeyValue
 * scans that same list, and makeTextDocument writes it out. clear empties the list and then sets
 * it to null.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.resource.io;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.ServiceImplException;

import org.w3c.dom.Element;

/**
 *
 * 複数のentryタグ情報を保持する。
 */
public class Map extends HJEntity {

	/**
	 * mapを示す文字列
	 */
	public static final String NODE_MAP = "map";

	// entryノードリスト
	private List mEntryList = new ArrayList();

    /**
     * コンストラクタ
     */
	public Map() {
		super(NODE_MAP, null);
	}

	/**
     * オブジェクトのフィールドを初期化する
	 *
	 */
	public void clear() {
		// nullクリア
		if (mEntryList != null) {
			Entry entry = null;
			// Each entry is cleared before the list is emptied; afterwards the list is null, so
			// getNodeMode returns null.
			for (int i = 0; i < mEntryList.size(); i++) {
				entry = (Entry) mEntryList.get(i);
				entry.clear();
			}
			mEntryList.clear();
		}
		mEntryList = null;
	}

	/**
	 * EntryListを取得する
	 *
	 * @return entryノードリスト
	 */
	public List getNodeMode() {
		// Returns the list itself, so changes made through it change this map.
		return mEntryList;
	}

	/**
	 * EntryListを設定する
	 *
	 * @param entryList entryノードリスト
	 */
	public void setNodeMode(List entryList) {
		mEntryList = entryList;
	}

	/**
     * 属性値をセットする
	 *
	 */
	public void setAttribute(String name, String value) {

		// 何もない

	}

	/**
     * 子ノードを取得する
	 *
	 */
	public boolean setChildNode(Element ele) throws ServiceImplException {

		// Children other than <entry> return false and are not stored.
		if (ele.getNodeName().equals(Entry.NODE_ENTRY)) {
			Entry daighanEntry = new Entry();
			daighanEntry.init(ele);
			mEntryList.add(daighanEntry);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * XML形式のテキスト生成
	 *
	 * @return XMLコード
	 */
	public String makeTextDocument() throws ServiceImplException {
		StringBuffer strBuff = new StringBuffer();

		Entry entry = null;

		strBuff.append("<" + NODE_MAP);

		strBuff.append(">" + "\n");

		// A null list still yields an empty <map> pair.
		if (mEntryList != null) {
			for (int i = 0; i < mEntryList.size(); i++) {
				entry = (Entry) mEntryList.get(i);
				entry.makeTextDocument(strBuff);
			}
		}

		strBuff.append("</" + NODE_MAP + ">" + "\n");

		return strBuff.toString();
	}

	/**
	 * エントリリスト内部をキーで検索して、キーに対応する値を戻す メソッド。LayoutDataクラスからキーだけをもとに値を検索するときに利用する
	 *
	 * @param key
	 *            キー文字列
	 * @return 値文字列。もしキーが見つからなければnullを返す。
	 */
	public String searchKeyValue(String key) {
		if (key == null)
			return null;

		Entry entry = null;

		// The first match wins: with two entries keyed size, the earlier entry's value is
		// returned.
		for (int i = 0; i < mEntryList.size(); i++) {
			entry = (Entry) mEntryList.get(i);
			if (key.equals(entry.getAttkey())) {
				return entry.getAttvalue();
			}
		}

		return null;
	}
}
