/*
 * Keeps the system folder in a static field and derives the event definition folder beneath it.
 */
package jp.co.pelvalix.egleg.evt;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;

/**
 * イベントの定義ファイルの場所を保持するクラス
 */
public class EventInformation {

	/** システムフォルダ */
	private static File sSystemPath;

	private EventInformation() {
	}

	/**
	 * @param systemPath システムフォルダ
	 */
	public static synchronized void setSystemPath(File systemPath) {
		sSystemPath = systemPath;
	}

	/**
	 * @return イベント定義ファイルのフォルダ(システムフォルダ/エラーファイルのフォルダ)
	 */
	public static synchronized File getErrorFileDir() {
		// Calling this before setSystemPath throws IllegalStateException rather than building a
		// path from null.
		if (null == sSystemPath) {
			throw new IllegalStateException("EventInformation has no system path.");
		}
		return new File(sSystemPath, SystemFolderStructure.getErrorfilePath());
	}
}
