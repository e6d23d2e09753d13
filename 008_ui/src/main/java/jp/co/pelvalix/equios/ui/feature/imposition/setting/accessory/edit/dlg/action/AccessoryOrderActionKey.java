package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action;

/**
 * 「アクセサリ重なり順変更」ダイアログのアクションのキーを保持するインタフェース
 *
 */
public interface AccessoryOrderActionKey {
    
    /** デフォルトボタンのキー */
    public static final String KEY_DEFAULT = "Default";
    
    /** OKボタンのキー */
    public static final String KEY_OK = "OK";
    
    /** キャンセルボタンのキー */
    public static final String KEY_CANCEL = "Cancel";
}
