/*
 * Saves wizard defaults the same way as the base action. The only change is the success message,
 * which becomes a fixed text from the imposition language resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SaveDefaultAction;

/**
 * GangingSaveDefaultActionクラス<br>
 * 集約面付け専用のデフォルト値保存アクションクラス
 *
 */
public class GangingSaveDefaultAction extends SaveDefaultAction {
	/**
	 * コンストラクタ
	 * @param imposeWizardDlg 設定ウィザードダイアログ
	 */
	public GangingSaveDefaultAction(final ImpWizardDlg imposeWizardDlg) {
		super(imposeWizardDlg);
	}

	/**
	 * 言語リソースの取得
	 * @return 言語リソース
	 */
	private static LangResource getResource() {
		// The resource is looked up by path from the holder on every call rather than cached in a
		// field.
		return LangResourceHolder.getResource(
				"/feature/imposition/imposition.res");

	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SaveDefaultAction#
	 * getSucceededMessage(java.lang.String)
	 *
	 * デフォルト値保存完了メッセージを返す
	 */
	@Override
	protected String getSucceededMessage(String message) {
		// The message passed in by the base class is ignored; the result is always the
		// SavedAsDefaults property, whatever the base supplied.
		return getResource().getProperty("msg.inf.SavedAsDefaults");
	}
}
