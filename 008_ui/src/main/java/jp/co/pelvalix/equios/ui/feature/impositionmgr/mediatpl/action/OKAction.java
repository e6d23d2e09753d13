/*
 * Restricts the shared imposition-manager OK action so it is enabled only when the target
 * directory panel is an InkJet or Offset template table with exactly one selected row.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.InkJetTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.OffsetTablePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;

/**
 * Template管理パネルのOKアクションクラス
 *
 */
public class OKAction extends jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.OKAction {

	/**
	 * コンストラクタ
	 *
	 * @param panel テンプレートマネージャ
	 */
	public OKAction(final AbstractDirectoryManagerPanel panel) {
		super(panel);
	}

	/**
	 * 有効化状態を設定する
	 */
	@Override
	public void setEnabled(final boolean enable) {
		// The request is ANDed with enabled(), so setEnabled(true) cannot enable the action while
		// the selection rule fails.
		super.setEnabled(enable && enabled());
	}

	/**
	 * 有効化するか否かを返す
	 *
	 * <div lang='ja'>
	 * <br>◆InkJet/Offsetのテーブル以外、または選択行数が１以外ならfalseを返す
	 * </div>
	 *
	 * @return true/false
	 */
	protected boolean enabled() {

		// Zero or several selected rows, or any other panel type, give false.
		if ((!(getTargetDirectoryPanel() instanceof InkJetTablePanel)
				&& !(getTargetDirectoryPanel() instanceof OffsetTablePanel))
				|| getTargetDirectoryPanel().getTable().getSelectedRowCount() != 1) {
			return false;
		}

		return true;
	}
}
