package jp.co.pelvalix.equios.ui.common.bean.dialog;

import jp.co.pelvalix.egleg.coreutil.FileInfo;

/***********************************************************************
 * <pre>
 * ファイルが登録されたことを通知するリスナーインタフェース。
 *
 * </pre>
 ***********************************************************************
 */
public interface IFileEntryListener {

	/**
	 * 登録が行われたことを通知する。
	 *
	 * @param fileInfos 登録ファイル情報
	 */
	void entry(FileInfo[] fileInfos);

}
