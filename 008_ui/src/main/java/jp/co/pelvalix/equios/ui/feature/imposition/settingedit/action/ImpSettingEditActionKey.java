package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

/**
 * 印刷用設定編集画面のActionキー定義。<br>
 *
 *
 */
public interface ImpSettingEditActionKey {

    /** 基本設定のActionキー */
    public String KEY_SETTING_BASIC = "Basic.Setting";

    /** 印刷用設定のActionキー */
    public String KEY_SETTING_PRINT = "Print.Setting";

    /** マークの設定のActionキー */
    public String KEY_SETTING_ACCESSORY = "Accessory.Setting";

    /** マークの編集のActionキー */
    public String KEY_SETTING_MARKEDIT = "Accessory.Edit";

    /** ApplyのActionキー */
    public String KEY_APPLY = "Apply";

    /** OKボタンのActionキー */
    public String KEY_OK = "OK";

    /** Cancelボタンのキー */
    public String KEY_CANCEL = "Cancel";

    /** ヘルプ */
    public String KEY_HELP = "Help";

    /** クリアのActionキー */
    public String KEY_CLEAR = "CLEAR";

    /** デフォルト保存のActionキー */
    public String KEY_SAVEDEFAULT = "SaveDefault";

}
