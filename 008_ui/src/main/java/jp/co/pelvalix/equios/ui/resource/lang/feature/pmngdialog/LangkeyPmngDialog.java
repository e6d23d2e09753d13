/*
 * Pairs the process management dialog language file path with a single confirmation key, on top of
 * the keys inherited from LangKeyCommon.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.pmngdialog;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * プロセス管理ダイアログ関連の言語キーを示すインタフェースです。
 */
public interface LangkeyPmngDialog extends LangKeyCommon {

	/**
	 * プロセス管理ダイアログ関連の言語ファイルのパスを返します。
	 */
	public static final String RESOURCE_PATH = "/feature/pmngdialog/pmngdialog.res"; //$NON-NLS-1$

	public static final String MSG_INF_CONFIRMRENAMECANCEL = "msg.inf.ConfirmRenameCancel"; //$NON-NLS-1$

}
