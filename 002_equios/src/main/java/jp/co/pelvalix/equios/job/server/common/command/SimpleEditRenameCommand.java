/*
 * Renames a file within its own directory. It takes the current file path and the new name from
 * the argument list and rejects a missing file or an empty name. It checks that the new name
 * resolves directly inside the same directory, then calls File.renameTo. Success returns
 * RESPONSE_CODE "0" with the new absolute path in RENAME_FILENAME; each failure returns an error
 * map with code "-2".
 */
package jp.co.pelvalix.equios.job.server.common.command;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SimpleEditRenameCommand extends SimpleEditCommandBase
{
	/** このクラス */
	public static final String CLASS_NAME = "SimpleEditRenameCommand";

	/**
	 * Reads the path from index 2 and the new name from index 3 of dataList. An index error or any
	 * other Throwable becomes an unknown-error result.
	 */
	public Map<String, String> rename(ArrayList<String> dataList) {

		String sigMethod = "rename";
		Map<String, String> msgMap = new HashMap<String, String>();

		// 引数からファイルパスを取得
		String filePath = null;

		// 変更後ファイル名
		String reFileName = null;

		// 変更後ファイルのフルパス
		File reFileFullPathName = null;

		try {

			//引数の取得
			filePath = getFilePath(dataList);
			reFileName = getReFileName(dataList);

			/*ファイルパスが存在するかチェック*/
			if (("").equals(filePath) || (!new File(filePath).isFile()))  {
				/*エラーメッセージ設定*/
				msgMap = buildResultMap_OnError(msgMap, "-2", String.format("[FilePath:%s]"
						+ " is not found.", filePath), CLASS_NAME, sigMethod);
				// Also reached when the path names a directory or anything else that is not a
				// regular file.
				return msgMap;
			}
			if (("").equals(reFileName))  {
				/*エラーメッセージ設定*/
				msgMap = buildResultMap_OnError(msgMap, "-2", String.format("Parameter[ReFileName:%s]"
						+ " is not found.", reFileName), CLASS_NAME, sigMethod);
				return msgMap;
			}
		} catch (Throwable e) {

			return buildResultMap_OnUnkwownError(msgMap, e, CLASS_NAME, sigMethod);
		}

		try {

			//ディレクトリ名の取得
			File reFilePathName = new File(filePath).getParentFile();

			//リネーム後のフルパスファイル作成
			reFileFullPathName = new File(reFilePathName, reFileName);

			//リネーム後のファイルが同じディレクトリに置かれるかチェック
			if (!isDirectChild(reFilePathName, reFileFullPathName)) {
				/*エラーメッセージ設定*/
				msgMap = buildResultMap_OnError(msgMap, "-2", String.format("Parameter[ReFileName:%s]"
						+ " is invalid.", reFileName), CLASS_NAME, sigMethod);
				// Reached for names that leave the directory: "../a.txt" or "sub/a.txt"
				// canonicalize to a different parent and fail, while "a.txt" passes.
				return msgMap;
			}

			//リネーム（ファイルの移動）
			boolean isRename = new File(filePath).renameTo(reFileFullPathName);

			// renameTo only returns false and gives no reason; the intended target path is still
			// returned in RENAME_FILENAME.
			if(!isRename){
				/*エラーメッセージ設定*/
				msgMap = buildResultMap_OnError(msgMap, "-2", String.format("Faild to rename.[%s"
						+ "→%s]", new File(filePath).getName(), reFileName), CLASS_NAME, sigMethod);
				msgMap.put("RENAME_FILENAME", reFileFullPathName.getAbsolutePath());

				return msgMap;
			}

		} catch (Throwable e) {

			return buildResultMap_OnUnkwownError(msgMap, e, CLASS_NAME, sigMethod);
		}

		msgMap.put("RESPONSE_CODE", "0");
		msgMap.put("RENAME_FILENAME", reFileFullPathName.getAbsolutePath());
		return msgMap;
	}

	/**
	 * ArrayListからファイルパスを取り出す。<br>
	 * @param dataList 引数リスト
	 * @return ファイルパス
	 */
	private String getFilePath(ArrayList<String> dataList) {

		return dataList.get(2);
	}

	/**
	 * ArrayListから変更後ファイル名を取り出す。<br>
	 * @param dataList 引数リスト
	 * @return 変更後ファイル名
	 */
	private String getReFileName(ArrayList<String> dataList) {

		return dataList.get(3);
	}

	/**
	 * ファイルが指定ディレクトリの直下にあるかを確認する。<br>
	 * @param dir ディレクトリ（nullの場合はカレントディレクトリ）
	 * @param file 対象ファイル
	 * @return 直下にあれば true
	 * @throws java.io.IOException パスの正規化に失敗した場合
	 */
	private boolean isDirectChild(File dir, File file) throws java.io.IOException {

		// Both paths are canonicalized, so ".." segments and relative paths are resolved before
		// the parents are compared; a null dir stands for the current directory.
		File baseDir = (dir != null) ? dir.getCanonicalFile() : new File("").getCanonicalFile();
		File parent = file.getCanonicalFile().getParentFile();
		return parent != null && parent.equals(baseDir);
	}
}
