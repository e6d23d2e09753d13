/*
 * Decides which table columns the list filter searches. A column counts only when it is visible in
 * the JXTable and its name exactly equals one of sixteen fixed resource keys such as word.Name.
 * Table column names must therefore be these keys rather than translated text.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator;

import org.jdesktop.swingx.JXTable;

/**
 * フィルター処理ユーティリティクラスです。<BR>
 */
public class ImpMngFilterUtil {

    /**
     * 指定のカラム名が検索ターゲットであるかを返します。<BR>
     * 現在見えていて、名前が、検索ターゲットであるカラムであるかを返します。<BR>
     * @param columnName カラム名
     * @param table 対象のテーブル
     * @return true:検索ターゲットである<BR>false:検索ターゲットでない<BR>
     */
    public static boolean isColumnAsSerachTarget(String columnName, JXTable table) {
        // 見えないカラムは検索ターゲットでない
        if (!table.getColumnExt(columnName).isVisible()) {
            // columnName must identify a column of table, because getColumnExt looks it up by that
            // identifier and its visibility is read directly. A hidden column is never searched,
            // even if its name is listed.
            return false;
        }
        // 検索ターゲットのカラム名であるかどうか
        if (isColumnNameAsSearchTarget(columnName)) {
            return true;
        }
        return false;
    }

    /**
     * 指定のカラム名が検索ターゲットのカラム名であるかを返します。<BR>
     * @param columnName カラム名
     * @return true:カラム名は検索ターゲット<BR>false:カラム名は非検索ターゲット<BR>
     */
    public static boolean isColumnNameAsSearchTarget(String columnName) {
        // The comparison is exact and case-sensitive, so word.name does not match word.Name;
        // columnName must not be null.
        if (columnName.equals("word.MarkSetName") //$NON-NLS-1$
                || columnName.equals("word.FoldCatalogName") //$NON-NLS-1$
                || columnName.equals("word.FoldType") // $NON-NLS-1$
                || columnName.equals("word.FoldCatalogArrays") //$NON-NLS-1$
                || columnName.equals("word.TotalPageNum") //$NON-NLS-1$
                || columnName.equals("word.ImpositionName") //$NON-NLS-1$
                || columnName.equals("word.BindingSide") //$NON-NLS-1$
                || columnName.equals("word.BindingType") //$NON-NLS-1$
                || columnName.equals("word.ReplacedDate") //$NON-NLS-1$
                || columnName.equals("word.Section") //$NON-NLS-1$
                || columnName.equals("word.Name") //$NON-NLS-1$
                || columnName.equals("word.Type") //$NON-NLS-1$
                || columnName.equals("word.Size") //$NON-NLS-1$
                || columnName.equals("word.DotGain") //$NON-NLS-1$
                || columnName.equals("word.Date.Updated") //$NON-NLS-1$
                || columnName.equals("word.Comment")) //$NON-NLS-1$
                {
            return true;
        }
        return false;
    }

}
