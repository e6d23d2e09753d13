/*
 * Swaps the front and back of the selected folds on the target signature. notify stores the
 * selection and refreshes the toolbar button; cancel only refreshes it. execute checks the same
 * enable rule, then builds page-setting data and flip positions from the selection. It saves
 * file-based undo data, calls modifyFold and applies the change. The enable rule requires a duplex
 * job, at least one selected object and an overlap count of exactly one.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * 裏表反転を行うコマンドクラスです。
 */
public class FlipFoldCommand extends AbstractFoldCommand {

    /** 選択されているFlipの対象 */
    SelectEditTargetData mTargetData = null;

    /** {@inheritDoc} */
    public void cancel(ImpositionEditCommandManager commandManager) {
        UpdateToolBarButtonEnable(commandManager, mTargetData);
    }

    /** {@inheritDoc} */
    public void execute(ImpositionEditCommandManager commandManager) {
        // A disallowed flip returns here, before any undo data is saved or the document is
        // touched.
        if(!isEnabled(commandManager, mTargetData)){
            return;
        }

        // EQImpositionServiceを取得する
        EQImpositionService imposition = commandManager.getMEQImpositionService();
        if(imposition != null){

            // ぺージ付き情報のリストを作成する
            List<PageSettingData> pageSettingDataList = getPageSettingDataList(commandManager);

            // 折位置情報のリストを作成する
            List<PreFoldPosition> preFoldPositionList = getPreFoldPositionListToFlip(commandManager);

            // getPageSettingDataList never returns null, so only a null position list skips the
            // flip. That happens when no target has been set.
            if(pageSettingDataList != null && preFoldPositionList != null){

                // Undoデータを保存する
                commandManager.saveUndo(ImpositonEditCommandKey.UndoType.File, false);

                // 表裏を入れ替える
                imposition.modifyFold(commandManager.getMTargetSignatureID(), preFoldPositionList, pageSettingDataList);

                // 変更を反映する
                commandManager.execApplyAction();
            }
        }
    }

    /**
     * 表裏反転後の位置とプリアサイン表示状態のリストを返す
     *
     * @param commandManager コマンドマネージャー
     * @return 表裏反転後の位置とプリアサイン表示状態のリスト
     */
    public List<PreFoldPosition> getPreFoldPositionListToFlip(ImpositionEditCommandManager commandManager) {
        if (mTargetData == null)
            return null;

        List<PreFoldPosition> preFoldPositionList = new ArrayList<PreFoldPosition>();

        // 用紙領域を取得する
        Rectangle2D.Double pageArea = commandManager.getPaperAreaExceptGripper();

        // With no paper area, an empty list is returned instead of null.
        if (pageArea != null) {
            for (int i = 0; i < mTargetData.getSelectObjectNum(); i++) {
                RefFold refFold = (RefFold) mTargetData.getSelectObject(i);

                // 裏面が選択されている場合は表面を対象にする
                if (refFold.isBack()) {
                    // When the back is selected, its connected front object is used instead.
                    // Position, indices and rotation are then all read from the front.
                    refFold = (RefFold) refFold.getConnectObject();
                }

                // 折っていないときの処理対象のテンプレート領域を取得する
                Rectangle2D.Double tmpRect = new Rectangle2D.Double();
                refFold.getAbsAreaIncludeBleed(tmpRect);

                PreFoldPosition preFoldPosition = new PreFoldPosition();

                preFoldPosition.setFoldIndex((int) refFold.getMSheetSettingNo());
                preFoldPosition.setRepeatIndex((int) refFold.getMRepeatIndex());

                // 用紙領域の左上からの距離を設定する
                Point2D.Double offset = new Point2D.Double(tmpRect.x - pageArea.x, tmpRect.y - pageArea.y);
                commandManager.addPaperGripperWidth(offset);
                preFoldPosition.setOffset(offset);
                // 折面に設定されている回転角を設定する
                preFoldPosition.setRotate((int) refFold.getMRotate());
                // 表裏反転
                preFoldPosition.setIsFlip(refFold.getFold().isFront());

                preFoldPositionList.add(preFoldPosition);
            }
        }
        return preFoldPositionList;
    }

    /**
     * ぺージ付き情報のリストを返す。<br>
     * @param commandManager コマンダーマネージャー
     * @return ぺージ付き情報
     */
    public List<PageSettingData> getPageSettingDataList(ImpositionEditCommandManager commandManager) {

        List<PageSettingData> pageSettingDataList = new ArrayList<PageSettingData>();

        // 折面に対応したソースページを作成する
        for (int i = 0; mTargetData != null && i < mTargetData.getSelectObjectNum(); i++) {
            // Objects without page setting data are skipped, so this list can be shorter than the
            // selection. It is empty when mTargetData is null.
            PageSettingData data = commandManager.getPageSettingData(mTargetData.getSelectObject(i));
            if (data != null)
                pageSettingDataList.add(data);
        }
        return pageSettingDataList;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        // This name is passed as the key to setToolBarButtonEnable.
        return "Flip Fold";
    }

    /**
     * 選択されているFlipの対象を引数にセットします。
     * @param targetData 選択された対象
     */
    public void notify(ImpositionEditCommandManager commandManager, SelectEditTargetData targetData) {
        // The selection is kept for later execute and popup checks, and the button state is
        // refreshed at once.
        mTargetData = targetData;
        UpdateToolBarButtonEnable(commandManager, mTargetData);
    }

    /**
     * ポップアップメニューを有効にするかどうか判定する。<br>
     * 実行アクションが有効な場合ポップアップメニューを有効にする。
     * @param commandManager コマンドマネージャー
     * @return {@code true} ポップアップメニューを有効にする
     */
    @Override
    boolean isPopupMenuEnabled(ImpositionEditCommandManager commandManager) {
        return isEnabled(commandManager, mTargetData);
    }

    /**
     * ツールバーボタンの有効無効状態を設定する。
     * @param commandManager コマンドマネージャー
     * @param data 選択された対象
     */
    private void UpdateToolBarButtonEnable(ImpositionEditCommandManager commandManager, SelectEditTargetData data) {
         commandManager.setToolBarButtonEnable(getName(),isEnabled(commandManager, data));
    }

    /**
     * 実行アクションの有効条件
     * <br> 片面の場合は無効
     * <br> 両面は1つ以上選択され、重なり数が1の場合にOK
     * @param commandManager コマンドマネージャー
     * @param data 選択された対象
     * @return 有効な場合true
     */
    private boolean isEnabled(ImpositionEditCommandManager commandManager, SelectEditTargetData data){
        // The overlap count is read from the work area panel model on every call. For example, a
        // count of 2 disables the action even with folds selected.
        int overlapNumber = commandManager.getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapCount();
        return !commandManager.isSimplex() && data != null
                && data.getSelectObjectNum() >= 1 && overlapNumber == 1;
    }

}
