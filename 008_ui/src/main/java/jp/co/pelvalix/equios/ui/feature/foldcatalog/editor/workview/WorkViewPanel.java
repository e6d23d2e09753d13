/*
 * Panel that hosts the work view. Painting goes to WorkViewManager after the standard background
 * paint, and resize sets the preferred size from the current page counts so the enclosing scroll
 * pane can scroll over it.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

/**
 * 選択中の面付けワークの折り工程を示すパネル。    <br />
 * 折り工程指定用のボタン群の配置や処理、描画を行う。    <br />
 * JPanelを継承して、各種要素の配置、位置決めを決定する設定クラス。
 * 各要素を管理する専用クラスに、設定処理を行わせる。
 *
 */
public class WorkViewPanel extends JPanel{

    private WorkViewManager workViewManager = new WorkViewManager(this);

    @Override
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        workViewManager.drawAll(this,g);
    }

    public void resize(JScrollPane scrollpane){

        if( scrollpane == null ) return;

        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        NumberUp current = manager.getCurrentNumberUp();
        // Falls back to the final block when there is no current NumberUp; if that is missing too,
        // the size stays unchanged.
        if(current == null){
            current = manager.getFinalBlock(); // 取得できなかった場合は最終ブロックの判型を取得する
            if(current == null) return;
        }
        // Example: 4 by 2 pages give 4*36 + 100 = 244 by 2*36 + 200 = 272 pixels.
        int uppx = current.getNumberUpX();
        int uppy = current.getNumberUpY();

        // The preferred size is cleared and the scroll pane laid out once before the new size is
        // set, and then laid out again.
        this.setPreferredSize(null);
        scrollpane.doLayout();

        // 操作可能ボタン列数（折り数）*ページサイズ（変動なし）+ 両端マージンの合計 = コンポーネント上の総ピクセル数
        // 横方向の100は左右のマージン（ORIGIN_X*2）。縦方向はボタン列の分を加えている。
        this.setPreferredSize(new Dimension( (WorkViewConf.PAGE_SIZE_X * uppx) + WorkViewConf.ORIGIN_X*2, (WorkViewConf.PAGE_SIZE_Y * uppy) + WorkViewConf.ORIGIN_Y*4));

        scrollpane.doLayout();
        scrollpane.updateUI();
    }
}
