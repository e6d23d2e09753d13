/*
 * Holds a list of page infos by reference; clearSelection sets it to null, so the getter returns
 * null until a new list is set.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.filelist;

import java.util.List;

/**
 * ページ一覧のモデル
 */
public class FilePageListModel {

	private List<FilePageInfo> mFilePageInfoList;

	/**
	 * ページ情報リストを設定する
	 * @param filePageInfo ページ情報リスト
	 */
	public void setFilePageInfo(List<FilePageInfo> filePageInfo) {
		mFilePageInfoList = filePageInfo;
	}

	public List<FilePageInfo> getFIlePageInfo() {
		return mFilePageInfoList;
	}

	public void clearSelection() {
		mFilePageInfoList = null;
	}
}
