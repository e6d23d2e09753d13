/*
 * Parameter keys under which PDLInterpretingParams stores its settings in a TicketProcess. Most
 * are the JDF attribute name with an SW or Enum suffix, and OffsetX and OffsetY hold the two
 * halves of the single Offset attribute.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

public interface PDLInterpretingParamsKey {

    public static final String PDFORIGINBOXENUM = "PDFOriginBoxEnum";
    public static final String OFFSETX = "OffsetX";
    public static final String OFFSETY = "OffsetY";

    public static final String RESOLUTION = "Resolution";
    public static final String USETPX = "UseTPXSW";
    public static final String RECOGNIZEIDIOMSW = "RecognizeIdiomSW";
    public static final String DETECTBLENDSW = "DetectBlendSW";
    public static final String MOVEVIGNETTESW = "MoveVignetteSW";
    public static final String USEOVERPRINTSETTINGSSW = "UseOverPrintSettingsSW";
    public static final String OVERPRINTCMYKSW = "OverPrintCMYKSW";
    public static final String OVERPRINTSPOTCOLORSW = "OverPrintSpotColorSW";
    public static final String OVERPRINTWHITESW = "OverPrintWhiteSW";
    public static final String PRESERVEEMPTYCOLORSW = "PreserveEmptyColorSW";
    public static final String USEMULTISCREENINGSW = "UseMultiScreeningSW";
    public static final String THUMBNAIL_CREATE_SW = "ThumbnailCreateSW";
    /**
     * The key string is used exactly as spelled here, so code that reads this value should refer
     * to this constant.
     */
    public static final String THUMBNAIL_RESOLUTION = "ThumbnailResoution";
    public static final String OVERPRINTMODE_ENUM = "OverPrintModeEnum";
    public static final String FASTDOCINFOMODESW = "FastDocInfoModeSW";
    /**
     * Key for the EmbedScreeningParams attribute; spreadJDF sets it to "false" by default.
     */
    public static final String USESCREENINGEACHOBJECTSSW = "UseScreeningEachObjectsSW";

    public static final String FRIENDLYNAME = "FriendlyName";
    public static final String XOBJECTREGULATORSW = "XObjectRegulatorSw";

}
