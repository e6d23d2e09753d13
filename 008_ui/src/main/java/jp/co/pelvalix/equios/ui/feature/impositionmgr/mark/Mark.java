package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark;

/**
 * Markインターフェース
 *
 */
public interface Mark {

    /** 付属物の種類 */
    enum TYPE {
        /** 版の付属情報 */
        PLATE,

        /** 紙の付属情報 */
        PAPER,

        /** トンボ */
        REGISTER_MARK,

        /** 付属情報 */
        INFORMATION,

        /** 色見本 */
        COLOR_BAR,

        /** 付属物 */
        ACCESSORY,

        /** 付属物(SimpleAccessory) */
        SIMPLE_ACCESSORY,

        /** コメント */
        COMMENT,

        /** スパインマーク */
        SPINE_MARK,

        /** バーコード */
        BARCODE;
    }
}
