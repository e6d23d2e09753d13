package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel.Fold;

/**
 * 折り選択イベントリスナー
 */
public interface FoldSelectionListener {
    /**
     * 折り選択リスナーです
     *
     * @param foldSelections 選択された折りのリスト
     */
    void valueChanged(Fold[] foldSelections);
}
