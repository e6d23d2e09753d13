/*
 * Repaints the work view on each paint call. It empties the panel and returns if the manager
 * reports the sheets invalid. Otherwise it draws the page grid, binding mark, boundary numbers and
 * base-page dot through a fresh WorkObjectDrawer, then lets WorkComponentManager add the buttons
 * back unless a layer is being edited.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview;

import java.awt.Graphics;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

/**
 * ワーク画面を管理するクラス
 *
 */
public class WorkViewManager {

    /**
     * Created once per panel, so the same button objects are reused across repaints.
     */
    WorkComponentManager workComponentManager = null;

    public WorkViewManager(JPanel panel){
        workComponentManager = new WorkComponentManager(panel);
    }

    public void drawAll(JPanel panel,Graphics graphics){

        // Because all children are removed first, an early return below leaves the panel with no
        // buttons.
        panel.removeAll();

        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
        if(!manager.isValidAllSheet()) return; // 各項目が正常にセットされていない場合はreturn

        WorkObjectDrawer workObjectDrawer = new WorkObjectDrawer(panel,graphics);

        int nupx;
        int nupy;
        { // 領域の分け方を明確にするために追加
            // 面付けページを描画
            NumberUp current = manager.getCurrentNumberUp();
            nupx = current.getNumberUpX();
            nupy = current.getNumberUpY();
            workObjectDrawer.drawBlock(nupx,nupy);

            // 綴じ位置を描画
            workObjectDrawer.drawLay(nupx,nupy);

            // 工程順を描画
            {
                int foldNoOffset = 0;
                int x = current.getAbsoluteOffsetX();
                int y = current.getAbsoluteOffsetY();
                // The offset is the absolute X for 0 or 180 degrees and the absolute Y for 90 or
                // 270; any other rotation leaves it 0.
                switch(current.getRotate()){

                case 0:
                case 180:
                    foldNoOffset = x;
                    break;
                case 90:
                case 270:
                    foldNoOffset = y;
                    break;
                }
                workObjectDrawer.drawFoldNo(nupx,nupy,foldNoOffset);
            }

            workObjectDrawer.drawBasePageMark(nupx, nupy,
                                              current.getBasePagePosX(),
                                              current.getBasePagePosY(),
                                              current.getBasePageInPos());
        }

        // レイヤ編集中はボタンを配置しない
        if(!manager.isEditLayer())
            workComponentManager.diployAll(nupx,nupy);
    }
}
