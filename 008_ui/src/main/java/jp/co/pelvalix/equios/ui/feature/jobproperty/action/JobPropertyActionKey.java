package jp.co.pelvalix.equios.ui.feature.jobproperty.action;

/**
 * ジョブプロパティ用の処理キーです。
 */
public interface JobPropertyActionKey {

    /** キャンセル */
    public static final String KEY_CANCEL = "cancel";

    /** 実行 */
    public static final String KEY_EXECUTE = "execute";

    /** 基本設定 */
    public static final String KEY_BASIC_SETTING = "basic setting";

    /** セクション設定 */
    public static final String KEY_WORKFLOW = "section setting";

    /** オプション設定 */
    public static final String KEY_OPTION = "option setting";

    /** 閉じる */
    public static final String KEY_CLOSE = "close";


}
