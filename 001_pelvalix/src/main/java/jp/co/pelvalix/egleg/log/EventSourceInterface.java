package jp.co.pelvalix.egleg.log;

import java.util.ArrayList;

/**
 * イベントの発生元: 種類(Task, ProcessJob, Job, EQUIOSJob, Device)、プラグインの種類と、
 * 表示する項目のキー(item.*)と値の組。
 */
public interface EventSourceInterface {

	public String getType();

	public String getPluginType();

	/**
	 * @return 項目のキー(値と同じ順)
	 */
	public ArrayList<String> getItemKeys();

	/**
	 * @return 項目の値(キーと同じ順)
	 */
	public ArrayList<String> getItemVals();
}
