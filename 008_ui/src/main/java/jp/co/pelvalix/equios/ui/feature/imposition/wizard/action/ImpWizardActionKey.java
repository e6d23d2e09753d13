package jp.co.pelvalix.equios.ui.feature.imposition.wizard.action;

/**
 * 面付けウィザード固有のアクションキー定数を定義するインターフェイス.<br>
 */
public interface ImpWizardActionKey
{
    /** 基本情報設定 */
    public String KEY_SETTING_BASIC = "Basic.Setting";

    /** 印刷設定 */
    public String KEY_SETTING_PRINT = "Print.Setting";

    /** レイアウト設定 */
    public String KEY_SETTING_LAYOUT = "Layout.Setting";

    /** 折り設定 */
    public String KEY_SETTING_FOLD = "Fold.Setting";

    /** 付属物設定 */
    public String KEY_SETTING_ACCESSORY = "Accessory.Setting";

    /** マーク編集 */
    public String KEY_SETTING_MARKEDIT = "MarkEdit.Setting";

    /** ページ設定 */
    public String KEY_SETTING_PAGE = "Page.Setting";

    /** コマンド（適用） */
    public String KEY_APPLY = "Apply";

    /** OKボタン */
    public String KEY_OK = "OK";

    /** キャンセル */
    public String KEY_CANCEL = "Cancel";

    /** ヘルプ */
    public String KEY_HELP = "Help";

    /** 前へ */
    public String KEY_PREV = "Prev";

    /** 次へ */
    public String KEY_NEXT = "Next";

    /** デフォルトとして保存 */
    public String KEY_SAVEDEFAULT = "SaveDefault";
    
}
