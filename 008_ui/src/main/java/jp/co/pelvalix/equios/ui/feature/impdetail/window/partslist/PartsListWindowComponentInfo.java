/*
 * Builds and parses the attribute strings that record the parts list window's layout: list mode,
 * column order, column identifiers and column widths. createPartsListInfo writes an opening
 * ComponentInfo tag and createTableColumnInfo a self-closing one. Both use
 * createColumnComponentInfo, which joins values with spaces, and appendKeyValue, which adds
 * key="value". The getColumnInfo overloads supply the input by reading identifiers or widths from
 * a live JTable. They also read stored values back by splitting an attribute on spaces.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * 部品表ウインド<BR>
 * リコンストラクタで使用される定数と、インポートウインドコンポーネントの情報を
 * 表す文字列を生成するクラス<BR>
 */
public class PartsListWindowComponentInfo {
    // Const
    /**部品表コンポーネントインフォメーションの定数*/
    public static final String NODE_COMPONENTINFO = "ComponentInfo";
    /**リストモード(リストタイプ)の定数*/
    public static final String ATT_LISTMODE = "ListMode";

    /**オブジェクトの順序の定数*/
    public static final String ATT_OBJECT_ORDER = "ObjectOrder";
    /**オブジェクトタイプの定数*/
    public static final String ATT_OBJECTTYPE = "ObjectType";
    /**テーブルカラム名の定数*/
    public static final String ATT_COLUMN = "Column";
    /**テーブルの幅の定数*/
    public static final String ATT_WIDTH = "Width";

    /**リスト(タイル)の定数*/
    public static final String LISTMODE_LIST = "List";
    /**リスト(詳細)の定数*/
    public static final String LISTMODE_DETAIL = "DetailList";
    /**リスト(プレビュー)の定数*/
    public static final String LISTMODE_PREVIEW = "PreviewList";


    /**
     * 部品表コンポーネントインフォメーションを返却します。
     * @param listMode List
     * @param tableColumns TableColumns
     * @return 部品表コンポーネントインフォメーション
     */
    public static StringBuffer createPartsListInfo(String listMode, String[] tableColumns) {
        StringBuffer buffer = new StringBuffer();
        // For mode "DetailList" and columns {"Name","Size"}, the result is <ComponentInfo
        // ListMode="DetailList" ObjectOrder="Name Size"> followed by a newline; this tag is left
        // open, unlike the one from createTableColumnInfo.
        buffer.append("<" + NODE_COMPONENTINFO);

        // テーブルの表示形式
        appendKeyValue(buffer, ATT_LISTMODE, listMode);

        // テーブルカラムの順序
        String comps = createColumnComponentInfo(tableColumns);
        appendKeyValue(buffer, ATT_OBJECT_ORDER, comps);

        buffer.append(">\n");
        return buffer;
    }

    /**
     * テーブルカラム定義を返却します。
     * @param objectType ObjectType
     * @param tableColumns TableColumns
     * @param tableColumnWidths TableColumnWidths
     * @return テーブルカラム定義
     */
    public static StringBuffer createTableColumnInfo(String objectType, String[] tableColumns, String[] tableColumnWidths) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<" + NODE_COMPONENTINFO);

        // テーブルのオブジェクトタイプ
        appendKeyValue(buffer, ATT_OBJECTTYPE, objectType);

        // テーブルのカラム
        String comps = createColumnComponentInfo(tableColumns);
        appendKeyValue(buffer, ATT_COLUMN, comps);

        // 各テーブルカラムの幅
        comps = createColumnComponentInfo(tableColumnWidths);
        appendKeyValue(buffer, ATT_WIDTH, comps);

        // The tag is self-closed, e.g. <ComponentInfo ObjectType="x" Column="Name Size" Width="120
        // 80"/>.
        buffer.append("/>\n");

        return buffer;
    }

    /**
     * JTableの各カラム情報を取得します。
     * <BR>
     * @param table テーブル
     * @param item 取得するデータの種類( Column, Width)
     * @return JTableの各カラム情報
     */
    public static String[] getColumnInfo(JTable table, String item) {
        Vector columnKinds = new Vector();
        Enumeration tableColumns = table.getColumnModel().getColumns();
        while (tableColumns.hasMoreElements()) {
            // テーブルカラム
            TableColumn column = (TableColumn) tableColumns.nextElement();
            String colKey = (String) column.getIdentifier();
            // The column identified as "BlankColumn" is left out of both names and widths, so the
            // two arrays keep the same order and length.
            if (UiUtil.isEqual(colKey, "BlankColumn")) {
                continue;
            }

            // Any item other than "Column" yields widths; for example, a 120-pixel column gives
            // "120".
            if(UiUtil.isEqual(item, ATT_COLUMN)) {
                columnKinds.add(colKey);
            }
            else {
                String width = new String();
                width = "" + column.getWidth();
                columnKinds.add(width);
            }
        }
        return (String[]) columnKinds.toArray(new String[columnKinds.size()]);
    }

    /**
     * コンポーネントインフォメーションを返却します。
     * <BR>
     * コンポーネントインフォメーションが未設定の場合は、
     * サイズ０の列を返却します。
     * @param info info
     * @param item item
     * @return 各アイテムの値
     */
    public static String[] getColumnInfo(IComponentInfo info, String item) {
        String value = info.getValue(item);
        if (value == null) {
            // A missing attribute gives an empty array rather than null.
            return new String[0];
        }
        // StringTokenizer drops empty tokens, so a trailing or doubled space written by
        // createColumnComponentInfo reads back without blank entries.
        StringTokenizer tokenizer = new StringTokenizer(value, " ");
        Vector vector = new Vector();
        while (tokenizer.hasMoreTokens()) {
            vector.add(tokenizer.nextToken());
        }
        return (String[]) vector.toArray(new String[vector.size()]);
    }

    /**
     * テーブルカラムの情報をコンポーネントインフォメーション形式の文字列に
     * 変換します。
     * <BR>
     * テーブルカラム名、カラム幅 などのString配列を
     * " "で区切って一つの文字列を生成します。<BR>
     * 以下に例を示します。<BR>
     * 戻り値:"tdffh x y"<BR>
     * @param columns カラム情報
     * @return テーブルカラムのコンポーネントインフォメーション
     */
    private static String createColumnComponentInfo(String[] columns) {
        if(UiUtil.isEmpty(columns)) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < columns.length; i++) {
            String column = columns[i];

            // Empty entries are skipped, but the separator test uses the array index, so
            // {"Name","Size",""} gives "Name Size " with a trailing space, while
            // {"Name","","Size"} gives "Name Size".
            if (UiUtil.isEmpty(column)) {
                continue;
            }
            buffer.append(column);
            if (i < columns.length - 1) {
                buffer.append(" ");
            }
        }
        return buffer.toString();
    }

    /**
     * ="" を付加して 文字列生成するヘルパーメソッド
     * <BR>
     * "key="valu" "<BR>
     * @param buffer buffer
     * @param key key
     * @param value value
     * @return key="val"
     */
    private static StringBuffer appendKeyValue(StringBuffer buffer, String key, String value) {
        // The value is inserted as-is inside double quotes, and each pair is preceded by one
        // space.
        return buffer.append(" " + key + "=\"" + value + "\"");
    }
}
