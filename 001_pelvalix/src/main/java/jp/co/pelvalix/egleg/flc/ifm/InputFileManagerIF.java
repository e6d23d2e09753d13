package jp.co.pelvalix.egleg.flc.ifm;

import java.io.File;

/**
 * ホットフォルダに置かれた入力ファイルの登録を管理する。
 */
public interface InputFileManagerIF {

	/**
	 * @param hotFolder ホットフォルダ
	 * @param conditions 条件のファイル
	 * @return 登録済みファイルの一覧のファイル
	 */
	File checkRegisteredFiles(File hotFolder, File conditions) throws IFMCheckRegisteredFilesException;

	/**
	 * @param registeredFiles 登録済みファイルの一覧のファイル
	 * @param candidateFiles 投入する候補の一覧のファイル
	 * @param priority 優先度
	 * @param paramSets パラメータセット
	 */
	void submitRegisteredFiles(File registeredFiles, File candidateFiles, int priority, String paramSets)
			throws IFMSubmitRegisteredFilesException;

	/**
	 * @param candidateFiles 外す候補
	 */
	void removeLinkItem(String candidateFiles) throws IFMRemoveLinkItemException;
}
