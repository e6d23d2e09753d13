package jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi;

/**
 * ナビの表示タイプを管理する列挙体.<br>
 */
public enum NaviType {
    /** 既定値 */
    DEFAULT,
    /** コマンド選択を促す文字列 */
    PLEASE_CMD,

    /** 折り追加時の案内文字列 */
    FOLD_ADD,
    /** 折り移動時の案内文字列 */
    FOLD_MOVE,
    /** 折りコピー時の案内文字列 */
    FOLD_COPY,
    /** 折りの間隔設定における案内文字列 */
    FOLD_GAP,
    /** 折り番号設定時の案内文字列 */
    FOLD_FOLDNO,
    /** 面付け設定 */
    PAGE_SETTING,
    /** 面付けセル領域 */
    PAGECELL,
    /** 折り選択中 */
    FOLD_SELECTING,
    /** シート数多、複数Web作成除外 */
    OVERTWOSHEET_WEBFOLD;
}
