package jp.co.pelvalix.equios.ui.common.bean.dialog;

import jp.co.pelvalix.egleg.coreutil.FileInfo;

/***********************************************************************
 * <pre>
 * ドラッグ＆ドロップで登録されたことを通知するリスナーインタフェース。
 * </pre>
 ***********************************************************************
 */
public interface IDropEntryListener {

	/**
	 * 登録が行われたことを通知する。
	 *
	 * @param fileInfos 登録ファイル情報
	 */
	void drop(FileInfo[] fileInfos);

}
