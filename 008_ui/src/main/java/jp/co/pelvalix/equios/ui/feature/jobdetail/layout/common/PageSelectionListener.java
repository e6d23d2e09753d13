package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common;

/**
 * ページの選択情報が変更されたことをViewへ知らせるリスナー
 */
public interface PageSelectionListener {

    /**
     * 選択情報種別に合わせて変更
     *
     * @param event ページ選択イベント
     */
    public void valueChanged(PageSelectionEvent event);
}
