/*
 * Filters rows of the manager list table by a literal search text. A row passes when any visible
 * search-target column, as decided by ImpMngFilterUtil, contains the text. mapTowardModel passes
 * through view indices at or past the filtered size.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.PatternFilter;

/**
 * 面付マネージャのリストテーブル用のフィルターです。
 * <p>
 *         検索ターゲットのカラムのみをチェック対象とします。<br>
 *         また、mapTowardModel()でサイズ以上のインデックスをそのまま返します。
 *         </p>
 */
public class ImpListPatternFilter extends PatternFilter {

    /**
     * コンストラクタ。<BR>
     * @param sourceString String
     * @param matchRule int
     */
    public ImpListPatternFilter(String sourceString, int matchRule) {
        // ソース文字列をリテラルとして扱うためにクォートする
        super();
        // For example, the text a.b becomes \Qa.b\E, so it matches only the literal a.b and not
        // axb.
        sourceString = "\\Q" + sourceString + "\\E";
        setPattern(sourceString, matchRule);
    }

    /**
     * {@inheritDoc}
     * パターンに一致するとtrueを返します。
     */
    @Override
    public boolean test(int row) {
        // With no pattern set, every row is rejected.
        if (pattern == null) {
            return false;
        }

        // 入力された文字列を含むカラムを検索
        for (int column = 0; column < adapter.getColumnCount(); column++) {
            if (ImpMngFilterUtil.isColumnAsSerachTarget(adapter.getColumnName(column), (JXTable) adapter.getComponent())) {
                String s = getInputString(row, column);
                // find() accepts a match anywhere in the cell, so \Qfold\E passes a cell reading
                // A4 fold; null or empty cells never match.
                if (!isEmpty(s) && pattern.matcher(s).find()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 空条件判定です。
     * @param textDat 判定する文字列
     * @return 判定結果
     */
    private boolean isEmpty(String textDat) {
        return textDat == null || textDat.length() == 0;
    }

    /**
     * {@inheritDoc}
     * 渡されたインデックスがサイズより大きい場合にはそのまま変换せずに返します。
     */
    @Override
    protected int mapTowardModel(int viewRow) {
        // サイズより大きい場合にはそのまま返す
        if (getSize() <= viewRow) {
            // With a filtered size of 5, view row 7 is returned as 7 instead of being mapped.
            return viewRow;
        }

        return super.mapTowardModel(viewRow);
    }
}
