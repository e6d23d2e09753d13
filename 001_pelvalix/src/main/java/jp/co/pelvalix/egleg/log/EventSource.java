/*
 * Holds an event source's type and plugin type, plus display items as two parallel lists; addItem
 * appends a key and its value at the same index. The getters hand out the lists themselves, so a
 * caller's changes show in this source.
 */
package jp.co.pelvalix.egleg.log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * {@link EventDetailParser}が作るイベントの発生元。
 */
class EventSource implements EventSourceInterface, Serializable {

	private String mType;
	private String mPluginType;
	private ArrayList<String> mItemKeys = new ArrayList<String>();
	private ArrayList<String> mItemVals = new ArrayList<String>();

	/**
	 * @param type 種類
	 * @param pluginType プラグインの種類(無ければ null)
	 */
	EventSource(String type, String pluginType) {
		mType = type;
		mPluginType = pluginType;
	}

	/**
	 * 項目を1つ加える。
	 */
	void addItem(String key, String value) {
		mItemKeys.add(key);
		mItemVals.add(value);
	}

	public String getType() {
		return mType;
	}

	public String getPluginType() {
		return mPluginType;
	}

	public ArrayList<String> getItemKeys() {
		return mItemKeys;
	}

	public ArrayList<String> getItemVals() {
		return mItemVals;
	}
}
