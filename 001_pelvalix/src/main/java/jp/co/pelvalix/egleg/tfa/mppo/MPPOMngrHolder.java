/*
 * One shared instance holding the multi-page PDF output settings as Properties; intialize swaps in
 * the given object, turning null into an empty Properties so the field never holds null.
 */
package jp.co.pelvalix.egleg.tfa.mppo;

import java.util.Properties;

/**
 * マルチページPDF出力の設定(設定フォルダの PDFMerge_Setup.txt)を保持する。
 */
public class MPPOMngrHolder {

	private static final MPPOMngrHolder sInstance = new MPPOMngrHolder();

	/** 設定 */
	private Properties mSetting = new Properties();

	private MPPOMngrHolder() {
	}

	/** @return 唯一のインスタンス */
	public static MPPOMngrHolder getInstance() {
		return sInstance;
	}

	/**
	 * @param setting 設定(読めなかった場合null。そのときは設定なし)
	 */
	public synchronized void intialize(Properties setting) {
		mSetting = setting == null ? new Properties() : setting;
	}
}
