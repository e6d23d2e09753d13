package jp.co.pelvalix.egleg.imposition.jdfio;

import jp.co.pelvalix.egleg.ticket.jdflib.JdfRunList;

/**
 * 配置したマークのファイルを RunList に書き出します。
 */
public class JdfMarkInfoWriter {

	/** マークの RunList */
	private final JdfRunList mRunList;

	/**
	 * @param runList マークの RunList
	 */
	public JdfMarkInfoWriter(JdfRunList runList) {
		mRunList = runList;
	}

	/**
	 * @param markName マークのファイル名
	 * @return マークの RunList 上の位置
	 */
	public int addMark(String markName) {
		return mRunList.addMark(markName);
	}

	/** @return マークの RunList */
	public JdfRunList getRunList() {
		return mRunList;
	}
}
