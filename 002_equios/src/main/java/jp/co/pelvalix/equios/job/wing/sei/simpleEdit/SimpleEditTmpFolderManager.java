/*
 * Manages one working folder per instance, created on first need under the configured work
 * directory and the simple-edit subfolder, and named by the current time. Format files are copied
 * into it with CopyUtil, and delete removes it, or any given path, by recursing through its
 * contents. Failures come back as false rather than as exceptions.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.swc.util.CopyUtil;

/**
 * 一次ディレクトリ管理
 */
public class SimpleEditTmpFolderManager {


	private File mTmpFolderFile = null;

	private String tmpFolderName() {
		// The trailing SS is the millisecond field, so two instances created in the same minute
		// can share a folder name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm_SS");
		return sdf.format(new Date());
	}

	/**
	 * 一次ディレクトリを取得します。<br>
	 * 未作成の場合は作成します
	 *
	 * @return フォーマットファイル一次ディレクトリ = WORKDIR/(SimpleEdit一時フォルダパス)/yyyyMMddHHmm_SS
	 */
	public File getTmpFolder() {
		// Created once per instance; later calls return the same folder.
		if(mTmpFolderFile == null) {
			if(!createTmpFolder()) {
				return null;
			}
		}

		return mTmpFolderFile;
	}

	/**
	 * 一次ディレクトリを作成します。<br>
	 *
	 * @return true:フォルダ作成成功又は既にフォルダが存在する, false:フォルダ作成失敗
	 */
	private boolean createTmpFolder() {
		boolean result = false;
		String subFolderPath = WorkFolderStructure.getSimpleEditTmpFolderPath();
		File simpleEditFolder = new File(FlcConfigMap.getWorkDir(), subFolderPath);
		try {
			// mkdirs return values are not checked, so the result is true whenever no exception is
			// thrown.
			if(!simpleEditFolder.exists()) {
				simpleEditFolder.mkdirs();
			}

			mTmpFolderFile = new File(simpleEditFolder, tmpFolderName());
			if(!mTmpFolderFile.exists()) {
				mTmpFolderFile.mkdirs();
			}
			result = true;
		} catch(Exception e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * このインスタンスで取得した一次ディレクトリを削除します。
	 * @return true:ディレクトリ削除成功, false:ディレクトリ削除失敗
	 */
	public boolean deleteTmpFolder() {
		try {
			// If no folder was created yet, the null field makes delete throw; that is caught and
			// reported as false.
			delete(mTmpFolderFile);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 指定したディレクトリを削除します。
	 * @return true:ディレクトリ削除成功, false:ディレクトリ削除失敗
	 */
	public boolean deleteTmpFolder(File folder) {
		try {
			delete(folder);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Contents are removed depth-first so each directory is empty when its own delete runs; delete
	 * return values are ignored.
	 */
	private void delete(File dir) {
		// 存在しないファイル/ディレクトリが指定されたときは無処理
		if (!dir.exists()){
			return;
		}

		if (dir.isFile()){
			dir.delete();
		}

		if (dir.isDirectory()){
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++){
				delete(files[i]);
			}
			dir.delete();
		}
	}

	/**
	 * フォーマットファイルを一次フォルダにコピーします。<br>
	 * 既にフォーマットファイルが一次フォルダーの中に存在する場合は何もしません<br>
	 * フォルダがない場合は、フォルダを作成します
	 *
	 * @return true:コピー成功, false:コピー失敗
	 */
	public boolean copyToTmpFolder(String formatFilePath) {
		// Returns false when the source is missing, the folder cannot be made, a file with that
		// name is already in the folder, or the copy reports failure.
		boolean result = true;
		try {
			// 指定したフォーマットファイルがあるかチェック
			File formatFile = new File(formatFilePath);
			if (!formatFile.exists()){
				return false;
			}

			// 一時フォルダのチェック
			if (mTmpFolderFile == null) {
				if(!createTmpFolder()){
					return false;
				}
			}

			// 既にフォーマットファイルが作成されているかチェック
			String formatFileName = formatFile.getName();
			File copiedFormatFile = new File(mTmpFolderFile, formatFileName);
			// An existing copy is left untouched and reported as false, so a second copy of the
			// same name never overwrites it.
			if (copiedFormatFile.exists()){
				return false;
			}

			// コピーの実行
			if(!CopyUtil.copy(formatFile, copiedFormatFile)){
				return false;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}
}
