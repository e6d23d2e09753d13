/*
 * Toggles the front/back flag of every fold selected on the current preview tab, then calls
 * updataWorkAndTurnTumble and repaints. Flipping is enabled only when the panel and operation
 * panel are enabled and either the second preview tab is enabled or the work-and-turn/tumble
 * checkbox is selected; with neither, there is no other side to flip to.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;

public class FoldFlipAction extends FoldLayoutPanelAction {

	public FoldFlipAction(NormalFoldLayoutPanel inPanel, DialogItemUpdateChecker inDlgItemUpdateChecker) {
		super(inPanel, inDlgItemUpdateChecker, new AuthorizationKey(), getResource().getProperty( "word.Flip"));
	}

	public void actionPerformed(ActionEvent e) {
		System.err.println("FoldFlipAction: actionPerformed!");
		NormalFoldLayoutPanel diag = getMPanel();
		if(diag != null) {
			LayoutPanel lPane = (LayoutPanel)diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
			if(lPane != null) {
				//アイテム更新チェッカー
				getDlgItemUpdateChecker().setChange(true);

				FoldModel foldModel = lPane.getFoldModel();
				FoldSelectionModel foldselectionModel = lPane.getFoldSelectionModel();
				if(foldModel != null && foldselectionModel != null) {
					//選択されているものをすべて反転
					Iterator itSelectFold = foldselectionModel.getSelectFolds();
					while(itSelectFold.hasNext()) {
						FoldModel.Fold fold = (FoldModel.Fold)itSelectFold.next();
						if(fold != null) {
							// Each selected fold is toggled on its own, so a mixed selection stays
							// mixed, with every flag inverted.
							fold.setIsFront(!fold.isFront());
						}
					}

					// 作業及び転び隅共通化に伴う
					updataWorkAndTurnTumble();

					//折りレイアウト画面の再描画
					lPane.repaint();
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean inIsEnabled) {
		super.setEnabled(inIsEnabled && enabled());
	}

	private boolean enabled() {
		NormalFoldLayoutPanel diag = getMPanel();

		if(diag == null) {
			return false;
		}

		if(!diag.isEnabled()) {
			return false;
		}

		if(!diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().isEnabled()) {
			return false;
		}

		//裏面プレビューがあるか？
		if(diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().isEnabledAt(1)) {
			return true;
		}
		else if(diag.getChkWorkAndTurnOrTumble().isSelected()) {
			return true;
		}
		return false;
	}
}
