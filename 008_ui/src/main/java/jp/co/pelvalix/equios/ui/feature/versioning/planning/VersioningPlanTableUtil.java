/*
 * Finds the view positions of the base-file and target-page columns by matching column identifiers
 * against localized resource words. It uses them to decide whether a selection touches a column
 * that must not change. TableTransferHandler calls containsUnchangebleHeader to block drag
 * exports.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import javax.swing.JTable;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * バージョニング計画のテーブルに関する簡単なチェックを行います。
 * 雑多なものが入ってます。
 *
 */
class VersioningPlanTableUtil {

    /** リソースホルダオブジェクト. */
    private static final LangResource RESOURCE
        = LangResourceHolder.getResource("/feature/versioning/versioning.res");

    /**
     * ベースファイル項目の列Indexを取得します。
     * @param aTable JTable
     * @return ベースファイル項目の列Index
     */
    public static int getBaseFileColumnIndex(JTable aTable) {

        // The search uses column model order, so the result is a view index, and -1 means no
        // column matched.
        int columnLength = aTable.getColumnModel().getColumnCount();
        for (int index = 0; index < columnLength; index++) {
            // When no identifier is set, getIdentifier falls back to the header value, so the
            // header text is compared.
            if (RESOURCE.getProperty("word.BaseFile")
                    .equals(aTable.getColumnModel().getColumn(index).getIdentifier().toString())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 対象ページ項目の列Indexを取得します。
     * @param aTable JTable
     * @return 対象ページ項目の列Index
     */
    public static int getTargetPageNumberColumnIndex(JTable aTable) {

        int columnLength = aTable.getColumnModel().getColumnCount();
        for (int index = 0; index < columnLength; index++) {
            if (RESOURCE.getProperty("word.TargetPageNo")
                        .equals(aTable.getColumnModel().getColumn(index).getIdentifier().toString())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 変更不可能なヘッダ項目か判断します。
     * @param aTable 対象JTable
     * @param aColumns 判断を行う上で必要なのでcolumnの選択配列
     * @param aIsNewMode 編集モードか判断するフラグ。新規モードの場合はtrue、編集モードの場合はfalseを指定してください。
     * @return 変更不可能なヘッダ項目の場合はtrue、そうでなければfalse
     */
    public static boolean containsUnchangebleHeader(JTable aTable, int[] aColumns, boolean aIsNewMode) {

        for (int index : aColumns) {
            // The target-page column is always unchangeable; the base-file column is unchangeable
            // only outside new mode. In edit mode, with the base file at view index 1, the
            // selection {1,2} returns true. A -1 lookup never equals a selected index.
            if ((!aIsNewMode && getBaseFileColumnIndex(aTable) == index)
                || getTargetPageNumberColumnIndex(aTable) == index) {
                return true;
            }
        }
        return false;
    }

}
