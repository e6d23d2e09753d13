/*
 * Holds the editor's launch settings in static fields: the operation mode, catalog name and
 * catalog folder. init overwrites all three at once; until init is called, the mode is 0 and both
 * strings are empty.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

public class FoldCatalogEditorParameter {

    /** 操作モード */
    private static int opeMode = 0;

    /** 折カタログ名 */
    private static String catalogName = "";

    /** 折カタログフォルダ名 */
    private static String catalogFolderName = "";

    /**
     * 初期化
     *
     * @param opeMode 操作モード
     */
    public static void init(int opeMode, String catalogName, String catalogFolderName) {

        // Values are stored as given, with no null or range check, and they last until the next
        // init call.
        FoldCatalogEditorParameter.opeMode = opeMode;
        FoldCatalogEditorParameter.catalogName = catalogName;
        FoldCatalogEditorParameter.catalogFolderName = catalogFolderName;
    }

    /**
     * 操作モードを取得する。
     *
     * @return 操作モード
     */
    public static int getOpeMode() {

        return opeMode;
    }

    /**
     * 折カタログ名を取得する。
     *
     * @return 折カタログ名
     */
    public static String getCatalogName() {

        return catalogName;
    }

    /**
     * 折カタログフォルダ名を取得する。
     *
     * @return 折カタログフォルダ名
     */
    public static String getCatalogFolderName() {

        return catalogFolderName;
    }
}
