/*
 * Provides the shared base for the fold layout preview's Swing actions. It holds the
 * NormalFoldLayoutPanel and DialogItemUpdateChecker passed in by subclass constructors, and its
 * helpers work on whichever LayoutPanel tab is selected in the preview. After editing folds or the
 * selection, subclasses call updataWorkAndTurnTumble to rebuild the reverse-side fold and page
 * cell models. They then call updateSelectFoldNo to refresh the fold number text field. The static
 * resource lookup supplies action labels before any instance exists.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.Point;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutManager;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel.Fold;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;

/**
 * フォールドレイアウトパネル用のアクション
 * 
 */
public abstract class FoldLayoutPanelAction extends AbstractAuthorizedAction {

    /** NormalFoldLayoutPanel */
    private NormalFoldLayoutPanel mPanel;

    /**
     * DialogItemUpdateChecker
     */
    private DialogItemUpdateChecker mDlgItemUpdateChecker;

    /**
     * コンストラクタ
     * 
     * @param panel
     *            NormalFoldLayoutPanel
     * @param dlgItemUpdateChecker
     *            DialogItemUpdateChecker
     * @param key
     *            AuthorizationKey
     * @param shortDesMessage
     *            アクション名およびToolTip表示
     */
    public FoldLayoutPanelAction(NormalFoldLayoutPanel panel, DialogItemUpdateChecker dlgItemUpdateChecker, AuthorizationKey key, String shortDesMessage) {
        // The label goes to the authorization base and is also stored as SHORT_DESCRIPTION, so
        // Swing shows it as the tooltip of buttons bound to this action.
        super(key, shortDesMessage);
        this.putValue(Action.SHORT_DESCRIPTION, shortDesMessage);
        mDlgItemUpdateChecker = dlgItemUpdateChecker;
        mPanel = panel;
    }

    /**
     * NormalFoldLayoutPanel取得
     * @return
     */
    public NormalFoldLayoutPanel getMPanel() {
        return mPanel;
    }

    /**
     * 現在選択中のLayoutPanelの作業用ページのオブジェクトと表ずれ反転モデルを更新します。
     */
    protected void updataWorkAndTurnTumble(){
        // Both helpers work on the tab selected in the preview; the cast expects every tab
        // component to be a LayoutPanel, and no selected tab gives null.
        LayoutPanel layoutPanel = (LayoutPanel) mPanel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();

        // A disabled area of 0 means nothing is rebuilt; a value of 2 gives isTurnTumble false,
        // and any other nonzero value, such as 1, gives true.
        if (layoutPanel != null && layoutPanel.getPageCellModel().getDisabledArea() != 0) {

            //表ずれを判定します。
            boolean isTurnTumble = true;
            if(layoutPanel.getPageCellModel().getDisabledArea() == 2){
                isTurnTumble = false;
            }

            //フォールドモデルの折を更新します。
            Point paperSize = layoutPanel.getPageCellModel().getPageCellArray();
            FoldModel foldModel = layoutPanel.getFoldModel();
            FoldModel foldModel2 = layoutPanel.getFoldModel();
            // Folds inside the disabled area's bounds are removed before the reverse-side folds
            // are regenerated from the page cell array size; foldModel and foldModel2 are both
            // fetched from getFoldModel and passed in the two model argument positions.
            layoutPanel.getFoldModel().removeFoldsInArea(layoutPanel.getPageCellModel().getDisabledAreaBounds());
            NormalFoldLayoutManager.updateReverseSheetFoldModel(false, foldModel, foldModel2, paperSize, isTurnTumble);

            //ページオブジェクトの位置、回転の情報を更新します。
            NormalFoldLayoutManager.updateReverseSheetPageCellModel(layoutPanel.getPageCellModel(), layoutPanel.getPageCellModel(), isTurnTumble, true);
        }

    }

    /**
     * 現在の選択中の折の番号を更新します。
     */
    protected void updateSelectFoldNo() {
        LayoutPanel layoutPanel = (LayoutPanel) mPanel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
        if (layoutPanel != null) {
            Fold[] foldArray = layoutPanel.getFoldSelectionModel().getSelectFoldsAsArray();
            if (foldArray != null) {
                boolean isSame = true;

                //同じ折番号の折の配列かどうかを判定します。
                int foldNo = foldArray[0].getFoldNo();
                for (int i = 1; i < foldArray.length; i++) {
                    if (foldNo != foldArray[i].getFoldNo()) {
                        isSame = false;
                        break;
                    }
                }

                //同じ折番号の折の配列の場合は「折番号/最大折番号」を表示します。
                if (isSame) {

                    //全ての折の最大折番号を取得します。
                    int maxFoldNo = 0;
                    // The maximum starts at 0 and is taken over all folds in the model, not just
                    // the selected ones.
                    Fold[] foldList = layoutPanel.getFoldModel().getAllFolds();
                    for(int i = 0 ; i < foldList.length; i++){
                        if(maxFoldNo < foldList[i].getFoldNo()){
                            maxFoldNo = foldList[i].getFoldNo();
                        }
                    }

                    mPanel.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getTxtFoldNo().setText(foldArray[0].getFoldNo() + "/" + maxFoldNo);
                }
            }
        }
    }

    /**
     * 言語リソースの取得
     * 
     * @return 言語リソース
     */
    protected static LangResource getResource() {
        // Static so that subclass constructors can call it inside their super(...) argument list,
        // where instance methods cannot be used.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * DialogItemUpdateChecker
     * @return
     */
    protected DialogItemUpdateChecker getDlgItemUpdateChecker() {
        return mDlgItemUpdateChecker;
    }

}
