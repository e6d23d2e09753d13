/*
 * Deletes every fold selected on the current preview tab, then resets to zero each page-cell gap
 * that no longer lies between two touching folds, clears the fold-number field and disables the
 * fold-editing actions. The gap cleanup runs after the removals so only the remaining folds keep
 * gaps. enabled() checks only that the panel and its operation panel are enabled; an empty
 * selection just removes nothing.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.PageCellModel;

/**
 * 折り削除アクション
 */
public class FoldDeleteAction extends FoldLayoutPanelAction {

	public FoldDeleteAction(NormalFoldLayoutPanel inPanel, DialogItemUpdateChecker inDlgItemUpdateChecker) {
		super(inPanel, inDlgItemUpdateChecker, new AuthorizationKey(), getResource().getProperty( "word.Delete"));
	}

	public void actionPerformed(ActionEvent e) {
		System.err.println("FoldDeleteAction: actionPerformed!");
		NormalFoldLayoutPanel diag = getMPanel();
		if(diag != null) {
			//アイテム更新チェッカー
			getDlgItemUpdateChecker().setChange(true);

			LayoutPanel lPane = (LayoutPanel)diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
			if(lPane != null) {
				FoldModel foldModel = lPane.getFoldModel();
				FoldSelectionModel foldselectionModel = lPane.getFoldSelectionModel();
				if(foldModel != null && foldselectionModel != null) {
					//折りを削除
					Iterator itSelectFold = foldselectionModel.getSelectFolds();
					while(itSelectFold.hasNext()) {
						FoldModel.Fold fold = (FoldModel.Fold)itSelectFold.next();
						if(fold != null) {
							// Each fold leaves the model first, then the selection: through the
							// iterator's own remove, the Iterator way to drop elements mid-walk,
							// and again through removeFoldSelection.
							foldModel.removeFold(fold);
							//選択状態を削除
							itSelectFold.remove();
							foldselectionModel.removeFoldSelection(fold);
						}
					}

					// 作業及び転び隅共通化に伴う
					updataWorkAndTurnTumble();

					//折りを削除した場合間隔を削除
					deleteGap();

					//現在設定中の折番号
					diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getTxtFoldNo().setText("");
					//折りレイアウト画面の再描画
					lPane.repaint();

					//ボタンを無効化
					diag.setActionEnabled(false,
							FoldLayoutActionKey.KEY_ADD_FOLD,
												FoldLayoutActionKey.KEY_COPY_FOLD,
												FoldLayoutActionKey.KEY_DELETE_FOLD,
												FoldLayoutActionKey.KEY_FLIP_FOLD,
												FoldLayoutActionKey.KEY_ROTATE_FOLD,
												FoldLayoutActionKey.KEY_SET_GAP,
												FoldLayoutActionKey.KEY_PREV_FOLD_NO,
												FoldLayoutActionKey.KEY_NEXT_FOLD_NO
							);
				}
			}
		}
	}

	/**
	 * 未使用の詰め間隔を削除します。
	 */
	private void deleteGap() {
		// Fold bounds are in page-cell units, since their edges are compared with gap indices.
		// Width and height are turned into right and bottom edges, so (x,y,w,h) becomes x..x+w by
		// y..y+h. Two folds that touch at a vertical edge with overlapping row ranges keep the gap
		// just left of that edge, at column index edge-1; the same holds for rows and Y gaps.
		// Example: A at (0,0,2,2) and B at (2,0,2,2) meet at x=2 over rows 0..2, so X gap 1 is
		// kept.
		NormalFoldLayoutPanel diag = getMPanel();
		if(diag != null) {
			LayoutPanel lPane = (LayoutPanel)diag.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
			if(lPane != null) {
				List spaceXIndexList = new ArrayList();
				List spaceYIndexList = new ArrayList();

				FoldModel.Fold[] folds = lPane.getFoldModel().getAllFolds();
				for(int i=0; i<folds.length; i++) {
					Rectangle f1Rect = folds[i].getBounds();
					f1Rect.width += f1Rect.x;
					f1Rect.height += f1Rect.y;
					for(int j=i+1; j<folds.length; j++) {
						Rectangle f2Rect = folds[j].getBounds();
						f2Rect.width += f2Rect.x;
						f2Rect.height += f2Rect.y;
						//間隔配列インデックス
						if(f1Rect.x == f2Rect.width) {
							// The strict inequalities mean folds that only share a corner do not
							// keep a gap.
							if(f1Rect.height > f2Rect.y && f1Rect.y < f2Rect.height) {
								if(!spaceXIndexList.contains(f1Rect.x - 1)) {
									spaceXIndexList.add(f1Rect.x - 1);
								}
							}
						}
						else if(f1Rect.width == f2Rect.x) {
							if(f1Rect.height > f2Rect.y && f1Rect.y < f2Rect.height) {
								if(!spaceXIndexList.contains(f2Rect.x - 1)) {
									spaceXIndexList.add(f2Rect.x - 1);
								}
							}
						}
						//間隔配列インデックス
						if(f1Rect.y == f2Rect.height) {
							if(f1Rect.width > f2Rect.x && f1Rect.x < f2Rect.width) {
								if(!spaceYIndexList.contains(f1Rect.y - 1)) {
									spaceYIndexList.add(f1Rect.y - 1);
								}
							}
						}
						else if(f1Rect.height == f2Rect.y) {
							if(f1Rect.width > f2Rect.x && f1Rect.x < f2Rect.width) {
								if(!spaceYIndexList.contains(f2Rect.y - 1)) {
									spaceYIndexList.add(f2Rect.y - 1);
								}
							}
						}
					}
				}
				// With N columns there are N-1 X gaps, indices 0..N-2, e.g. 4 columns give gaps 0,
				// 1 and 2; every index not collected above is set to 0.0, and rows are handled the
				// same way for Y gaps.
				PageCellModel pageCellModel = lPane.getPageCellModel();
				//間隔変更
				for(int i=0; i<pageCellModel.getPageCellArray().x-1; i++) {
					if(!spaceXIndexList.contains(i)) {
						pageCellModel.setGapX(i, 0.0);
					}
				}
				for(int i=0; i<pageCellModel.getPageCellArray().y-1; i++) {
					if(!spaceYIndexList.contains(i)) {
						pageCellModel.setGapY(i, 0.0);
					}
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

		// Unlike the add action, no fold selection or page cell is required here.
		return true;
	}
}
