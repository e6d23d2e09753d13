/*
 * Fetches and stores files at URLs for client jobs by delegating to FileMgr; both methods catch
 * any exception, log it as a notice and report failure through their return value instead of
 * throwing.
 */
package jp.co.pelvalix.equios.job.body.logic.depend;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * クライアントジョブにおいてファイルアクセスを行うクラスです.
 *
 */
public class ClientJobLogicFileOperator implements JobLogicFileOperatable {

	/**
	 *指定されたURLのファイルを取得します.
	 * @param url ファイルのURL
	 * @return 指定されたURLのファイル
	 */
	public File getFile(String url) {
		// Stays null when the URL is malformed or the fetch throws, so callers must handle a null
		// result; the returned ReceptionFile is itself a File.
		FileMgr.ReceptionFile ret = null;
		try {
			ret = FileMgr.getResource(new URL(url));
		} catch (Exception e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Failed to get the file. [" + url + "] " + e.getMessage(), "getFile(String)", "ClientJobLogicFileAccessor"));
		}
		return ret;
	}

	/**
	 * 指定されたURLに、入力されたファイルをputします.
	 * @param url ファイルのURL
	 * @param myFile ファイル
	 * @param isOverwrite 同じファイルがあった場合に上書くかどうか
	 * @return 成功したらtrue
	 */
	public boolean putFile(String url, File myFile, boolean isOverwrite) {
		try {
			FileMgr.putResource(new URL(url), myFile, isOverwrite);
			// True only when putResource returns without throwing; any failure, including a
			// malformed URL, falls through to false.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().notice(
					new LogMessage("Failed to put the file. [" + myFile + " to " + url + "] " + e.getMessage(), "putFile(String,File,boolean)", "ClientJobLogicFileAccessor"));
		}
		return false;
	}
}
