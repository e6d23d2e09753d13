package jp.co.pelvalix.egleg.log;

import java.io.Serializable;

/**
 * イベントの対処の選択肢(1 から始まる番号と名前)。
 */
public class EventOption implements Serializable {

	/** 番号 */
	private int mNumber;
	/** 名前 */
	private String mName;
	/** 表示名(無ければ null) */
	private String mDisplayName;

	/**
	 * @param number 番号
	 * @param name 名前
	 * @param displayName 表示名(無ければ null)
	 */
	public EventOption(int number, String name, String displayName) {
		mNumber = number;
		mName = name;
		mDisplayName = displayName;
	}

	public int getNumber() {
		return mNumber;
	}

	public String getName() {
		return mName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
}
