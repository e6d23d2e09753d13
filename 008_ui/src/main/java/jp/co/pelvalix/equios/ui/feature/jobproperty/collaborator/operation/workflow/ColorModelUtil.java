/*
 * Static helpers for a job's colour folders: they build a server URL from the client's target URL,
 * read a JDF ticket file as UTF-8 text, and pick the next numbered colour folder name.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

class ColorModelUtil {

	/**
	 * URLの生成
	 */
	static URL createURL(String path) {
		// Returns null when the joined string is not a valid URL; the exception is only printed.
		URL url = null;
		try {
			url = new URL(ClientRepository.getInstance().getTargetURL() + path);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Reads the whole file in 1024-char chunks. On any exception it logs the path together with
	 * message and returns what was read so far, possibly nothing. The reader is closed in finally,
	 * and close errors are ignored.
	 */
	static StringBuffer readJDF(File ticket, String message) {
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					ticket), "UTF-8"));
			int len = 0;
			char[] cbuf = new char[1024];
			while ((len = br.read(cbuf, 0, cbuf.length)) != -1) {
				sb.append(cbuf, 0, len);
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to read JDF."
					+ "(" + ticket.getAbsolutePath() + ")", "readTicket(String)", message));
		} finally {
			try {
				if (br != null) {
					br.close();
					br = null;
				}
			} catch (Exception ex) {
			}
		}
		return sb;
	}

	/**
	 * 新規フォルダ名を作成
	 * @param isInput 入力かどうか
	 * @param ctrl
	 * @return 新規フォルダ名(プレフィックス + "." + 既存の最大ID + 1)
	 */
	static String createNewFolderPath(boolean isInput,
			AbstJobPropertyCtrl ctrl) {
		final String prefix;
		if (isInput) {
			prefix = SysResourceHolder.getCommonResource().getPropertyString(
					"inputcolor.folder");
		} else {
			prefix = SysResourceHolder.getCommonResource().getPropertyString(
					"outputcolor.folder");
		}
		final String conn = ".";
		File productFolder = new File(ctrl.getJobRootPath() + File.separator
				+ JobFolderStructure.getColorPath(ctrl.getJobName()));
		// listFiles returns null when the colour folder is missing or unreadable. In that case max
		// stays 0 and the name ends in ".1".
		File[] files = productFolder.listFiles(new FileFilter() {

			public boolean accept(File pathname) {
				if (pathname.getName().startsWith(prefix)) {
					return true;
				}
				return false;
			}
		});
		// カラーフォルダの最大のIDを求める
		int max = 0;
		if (files != null) {
			for (File file : files) {
				String[] names = file.getName().split("\\.");
				// Only names with exactly one dot and an integer after it count. Example: with
				// prefix P, entries P.1, P.3 and P.x give max 3 and the result P.4.
				if (names != null && names.length == 2) {
					try {
						int colorid = Integer.valueOf(names[1]);
						// Because max starts at 0, zero or negative ids never push the result
						// below prefix.1.
						max = Math.max(max, colorid);
					} catch (Exception ex) {
						// 無視
						ex.printStackTrace();
					}
				}
			}
		}
		final String newName = prefix + conn + (max + 1);
		return newName;
	}
}
