/*
 * Plain holder for one event's items, filled by TfErrorInfoProcessor and ErrorInfoCreator through
 * the setters. Buttons are kept by number in a sorted map, so the highest number gives the button
 * count.
 */
package jp.co.pelvalix.egleg.utility.evt.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * イベント(エラー)の内容
 */
public class SimpleErrorInfo {

	private String mErrorClass;
	private String mModuleName;
	private String[] mAdditionalMessage;
	private int mUniqueCode;
	private String mControl;
	/**
	 * A TreeMap keeps the numbers in ascending order, and getButtonCount relies on that through
	 * lastKey.
	 */
	private final Map<Integer, String> mButtons = new TreeMap<Integer, String>();
	private String mErrorFileType;
	private String mInfo;
	private String mMessage;
	private String mOther;
	private String mSolution;

	public String getErrorClass() { return mErrorClass; }
	public void setErrorClass(String errorClass) { mErrorClass = errorClass; }
	public String getModuleName() { return mModuleName; }
	public void setModuleName(String moduleName) { mModuleName = moduleName; }
	/**
	 * Returns the held array itself, so changes to it show in this object.
	 */
	public String[] getAdditionalMessage() { return mAdditionalMessage; }
	public void setAdditionalMessage(String[] additionalMessage) { mAdditionalMessage = additionalMessage; }
	public int getUniqueCode() { return mUniqueCode; }
	public void setUniqueCode(int uniqueCode) { mUniqueCode = uniqueCode; }
	public String getControl() { return mControl; }
	public void setControl(String control) { mControl = control; }
	public String getErrorFileType() { return mErrorFileType; }
	public void setErrorFileType(String errorFileType) { mErrorFileType = errorFileType; }
	public String getInfo() { return mInfo; }
	public void setInfo(String info) { mInfo = info; }
	public String getMessage() { return mMessage; }
	public void setMessage(String message) { mMessage = message; }
	public String getOther() { return mOther; }
	public void setOther(String other) { mOther = other; }
	public String getSolution() { return mSolution; }
	public void setSolution(String solution) { mSolution = solution; }

	/**
	 * @param no ボタン番号(1から)
	 * @param text ボタンの文字列
	 */
	public void setBottunString(int no, String text) {
		// Setting the same number again replaces the earlier text.
		mButtons.put(Integer.valueOf(no), text);
	}

	/**
	 * @param no ボタン番号(1から)
	 * @return ボタンの文字列(なければnull)
	 */
	public String getBottunString(int no) {
		return mButtons.get(Integer.valueOf(no));
	}

	/** @return ボタンの数(最大の番号) */
	public int getButtonCount() {
		// This is the highest number, not the number of entries: with buttons 1 and 3 set the
		// result is 3, and getBottunString(2) returns null.
		return mButtons.isEmpty() ? 0 : ((TreeMap<Integer, String>) mButtons).lastKey().intValue();
	}
}
