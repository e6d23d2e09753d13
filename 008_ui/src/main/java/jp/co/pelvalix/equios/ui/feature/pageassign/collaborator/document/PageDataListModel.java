/*
 * Exposes the pages of a DocPages object as Swing list items, reporting a size of 0 while no
 * DocPages is set.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import javax.swing.AbstractListModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;

/**
 *
 * ページデータに応じた文書ファイル情報を返すリストモデルクラス
 *
 */
public class PageDataListModel extends AbstractListModel {

    /** 表示するドキュメントリスト */
    private DocPages mDocPages;


    /**
     * Fires one change over the larger of the old and new sizes: replacing 5 pages with 3 reports
     * indexes 0 to 4. When both are empty, no event fires.
     */
    public void setDocPages(DocPages docPages) {
        int preSize = getSize();
        mDocPages = docPages;
        int afterSize = getSize();

        // イベント発火
        int lastRow = Math.max(preSize, afterSize) - 1;
        if (lastRow >= 0)
            fireContentsChanged(this, 0, lastRow);
    }

    /**
     * 指定位置のデータを返す
     */
    public Object getElementAt(int position) {
        return mDocPages.getPageProperty(position);
    }

    /**
     * リストの項目数を返す
     */
    public int getSize() {
        if (mDocPages == null)
            return 0;
        return mDocPages.sizePageProperty();
    }
}
