/*
 * Hides table rows whose document has not been analysed, on top of the SwingX pattern filter
 * pipeline. test decides whether a model row stays visible, and mapTowardModel converts view
 * indexes back to model indexes for the rows that remain.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;

import org.jdesktop.swingx.decorator.PatternFilter;

/**
 * フィルター処理．
 *
 * 解析が行われていないものを除外する
 *
 */
public class DocumentFileFilter extends PatternFilter {

    /** コンストラクタ */
    public DocumentFileFilter() {
        super();
    }

    /**
     * オーバーライド．
     * 解析が行われていないものを除外する
     * @see org.jdesktop.swingx.decorator.PatternFilter#test(int)
     */
    public boolean test(int row) {
        // patternがnull，または解析完了していない場合，表示しない
        if (pattern == null) {
            // While no pattern is set, every row is hidden, whatever its document holds.
            return false;
        }

        // Only column 0 is read, so the model is expected to hold a DocSummary there; any other
        // non-null object fails the cast.
        DocSummary doc = (DocSummary)getInputValue(row, 0);
        return doc != null && doc.getIsAnalyzed();
    }

    /**
     * 範囲外のindexはそのまま返し，範囲内のみ親処理で変換する．
     *
     * @param viewRow 理論上のindex
     * @return 受け付けるindex
     */
    @Override
    protected int mapTowardModel(int viewRow) {
        // Indexes at or past the filtered size pass through unchanged instead of going to the
        // parent mapping; with 3 visible rows, view row 5 returns 5.
        if (getSize() <= viewRow) {
            return viewRow;
        }
        return super.mapTowardModel(viewRow);
    }
}
