/*
 * Ticket parameter key names for overprint settings; RipScrOverprintParams pairs the first two
 * with its attributes.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

public interface RipScrOverprintParamsKey {
    /**
     * IgnorePDLOverprintAttributeの設定値
     */
    public static final String IGNOREPDLOVERPRINTSW = "IgnorePDLOverprintSW";

    /**
     * EmulateNAInkOverprintAttributeの設定値
     */
    public static final String EMULATENAINKOVERPRINTSW = "EmulateNAInkOverprintSW";

    /** 黒文字のオーバープリント */
    public static final String OVERPRINT_BLACK_TEXT = "RipOverPrintBlackText";

    /** 黒ベタのオーバープリント */
    public static final String OVERPRINT_BLACK_LINE_ART = "RipOverPrintBlackLineArt";

}
