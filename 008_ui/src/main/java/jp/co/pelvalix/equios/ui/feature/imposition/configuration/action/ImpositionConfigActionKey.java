package jp.co.pelvalix.equios.ui.feature.imposition.configuration.action;

/**
 * 面付け設定アクションのキー
 *
 */
public interface ImpositionConfigActionKey {
	/** OK */
    public static final String KEY_OK = "OK";
    /** Cancel */
    public static final String KEY_CANCEL = "Cancel";
    /** Top */
    public static final String KEY_ACCORDER_TOP = "Accessory Order Top";
    /** Bottom */
    public static final String KEY_ACCORDER_BOTTOM = "Accessory Order Bottom";
    /** Up */
    public static final String KEY_ACCORDER_UP = "Accessory Order Up";
    /** Down */
    public static final String KEY_ACCORDER_DOWN = "Accessory Order Down";
    /** To Upper */
    public static final String KEY_ACCORDER_TOUPPER = "Accessory Order To Upper";
    /** To Lower */
    public static final String KEY_ACCORDER_TOLPWER = "Accessory Order To Lower";
}
