/*
 * Supplies the success message shown after defaults are saved from the free-layout setting dialog.
 * All other behaviour comes from SaveDefaultAction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.SaveDefaultAction;

/**
 *
 * 自由配置時のデフォルト設定保存用Action
 *
 */
public class FreeLayoutSaveDefaultAction extends SaveDefaultAction {


	/**
	 * コンストラクタ
	 * @param dlg 呼び出し元のダイアログ
	 */
	public FreeLayoutSaveDefaultAction(ImpSettingEditDlg dlg) {
		super(dlg);
	}

	/**
	 * デフォルト保存成功時のメッセージを取得します。<br>
	 * @param name 設定名
	 * @return メッセージ
	 */
	@Override
	protected String getSucceededMessage(String name) {
		// The name argument is not used, so the message is the same fixed text from the imposition
		// resource bundle no matter which setting was saved.
		return getResource().getProperty("msg.inf.SavedAsDefaults");
	}




	/**
	 * Getter
	 * @return リソース
	 */
	private static LangResource getResource() {
		// Looks the bundle up by path on every call; this class caches nothing.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

}
