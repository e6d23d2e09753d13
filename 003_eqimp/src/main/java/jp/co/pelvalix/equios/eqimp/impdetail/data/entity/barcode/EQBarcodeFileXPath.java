/*
 * Collects the XPath expressions that address the values of a barcode XML file. Every property
 * path is built by concatenation from XPATH_EQBARCODEDATA, so each one selects a child of the
 * EQBarcodeData element under an EQBarcode element. The three base paths are protected, while the
 * property paths are public. Each field is a static final String built only from literals, so it
 * is a compile-time constant that Java inlines into the classes that use it. A changed path
 * therefore takes effect in those classes only after they are recompiled.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

/**
 * バーコードのXPath
 *
 */
public class EQBarcodeFileXPath {

    /**
     * The leading // selects EQBarcode elements at any depth, so EQBarcode need not be the root
     * element, and a file with several EQBarcode elements yields several matches.
     */
    protected static final String XPATH_EQBARCODE = "//EQBarcode";//$NON-NLS-1$

    /**
     * This evaluates to //EQBarcode/EQBarcodeData, the parent shared by every public path below.
     */
    protected static final String XPATH_EQBARCODEDATA = XPATH_EQBARCODE + "/EQBarcodeData";//$NON-NLS-1$

    /**
     * No path in this class is built on BarcodeProfessional; it is exposed only to subclasses and
     * to this package.
     */
    protected static final String XPATH_BARCODEPROFESSIONAL = XPATH_EQBARCODE + "/BarcodeProfessional";//$NON-NLS-1$

    // プロパティ名のXPath
    public static final String XPATH_BACKCOLOR_C = XPATH_EQBARCODEDATA + "/BackColor-C";//$NON-NLS-1$

    /**
     * Example: XPATH_BACKCOLOR_K is //EQBarcode/EQBarcodeData/BackColor-K. The background, bar and
     * text colors are each split into four separate -C, -M, -Y and -K elements.
     */
    public static final String XPATH_BACKCOLOR_K = XPATH_EQBARCODEDATA + "/BackColor-K";//$NON-NLS-1$

    public static final String XPATH_BACKCOLOR_M = XPATH_EQBARCODEDATA + "/BackColor-M";//$NON-NLS-1$

    public static final String XPATH_BACKCOLOR_Y = XPATH_EQBARCODEDATA + "/BackColor-Y";//$NON-NLS-1$

    public static final String XPATH_BARCORRECTIONWIDTH = XPATH_EQBARCODEDATA + "/BarCorrectionWidth";//$NON-NLS-1$

    public static final String XPATH_BARCOLOR_C = XPATH_EQBARCODEDATA + "/BarColor-C";//$NON-NLS-1$

    public static final String XPATH_BARCOLOR_K = XPATH_EQBARCODEDATA + "/BarColor-K";//$NON-NLS-1$

    public static final String XPATH_BARCOLOR_M = XPATH_EQBARCODEDATA + "/BarColor-M";//$NON-NLS-1$

    public static final String XPATH_BARCOLOR_Y = XPATH_EQBARCODEDATA + "/BarColor-Y";//$NON-NLS-1$

    public static final String XPATH_BARHEIGHT = XPATH_EQBARCODEDATA + "/BarHeight";//$NON-NLS-1$

    public static final String XPATH_BARRATIO = XPATH_EQBARCODEDATA + "/BarRatio";//$NON-NLS-1$

    public static final String XPATH_BARWIDTH = XPATH_EQBARCODEDATA + "/BarWidth";//$NON-NLS-1$

    public static final String XPATH_BEARERBARSTYLE = XPATH_EQBARCODEDATA + "/BearerBarStyle";//$NON-NLS-1$

    public static final String XPATH_BEARERBARWIDTH = XPATH_EQBARCODEDATA + "/BearerBarWidth";//$NON-NLS-1$

    public static final String XPATH_BOTTOMMARGIN = XPATH_EQBARCODEDATA + "/BottomMargin";//$NON-NLS-1$

    public static final String XPATH_CODE = XPATH_EQBARCODEDATA + "/Code";//$NON-NLS-1$

    public static final String XPATH_CODE128CHARSET = XPATH_EQBARCODEDATA + "/Code128CharSet";//$NON-NLS-1$

    public static final String XPATH_CODEALIGNMENT = XPATH_EQBARCODEDATA + "/CodeAlignment";//$NON-NLS-1$

    public static final String XPATH_CODEDESIGNATION = XPATH_EQBARCODEDATA + "/CodeDesignation";//$NON-NLS-1$

    public static final String XPATH_COMMENT = XPATH_EQBARCODEDATA + "/Comment";//$NON-NLS-1$

    public static final String XPATH_DATAMATRIXENCODING = XPATH_EQBARCODEDATA + "/DataMatrixEncoding";//$NON-NLS-1$

    public static final String XPATH_DATAMATRIXFORMAT = XPATH_EQBARCODEDATA + "/DataMatrixFormat";//$NON-NLS-1$

    public static final String XPATH_DATAMATRIXMODULESIZE = XPATH_EQBARCODEDATA + "/DataMatrixModuleSize";//$NON-NLS-1$

    public static final String XPATH_DATAMATRIXPROCESSTILDE = XPATH_EQBARCODEDATA + "/DataMatrixProcessTilde";//$NON-NLS-1$

    public static final String XPATH_DISPLAYBEARERBAR = XPATH_EQBARCODEDATA + "/DisplayBearerBar";//$NON-NLS-1$

    public static final String XPATH_DISPLAYCHECKSUM = XPATH_EQBARCODEDATA + "/DisplayChecksum";//$NON-NLS-1$

    public static final String XPATH_DISPLAYCODE = XPATH_EQBARCODEDATA + "/DisplayCode";//$NON-NLS-1$

    public static final String XPATH_DISPLAYSTARTSTOPCHAR = XPATH_EQBARCODEDATA + "/DisplayStartStopChar";//$NON-NLS-1$

    public static final String XPATH_DPI = XPATH_EQBARCODEDATA + "/Dpi";//$NON-NLS-1$

    public static final String XPATH_EXTENDED = XPATH_EQBARCODEDATA + "/Extended";//$NON-NLS-1$

    /**
     * Hyphenated element names such as Font-Name are valid XML names, so these paths need no
     * escaping.
     */
    public static final String XPATH_FONTNAME = XPATH_EQBARCODEDATA + "/Font-Name";//$NON-NLS-1$

    public static final String XPATH_FONTSIZE = XPATH_EQBARCODEDATA + "/Font-Size";//$NON-NLS-1$

    public static final String XPATH_HEIGHT = XPATH_EQBARCODEDATA + "/Height";//$NON-NLS-1$

    public static final String XPATH_INPUTVALUECORRECTION = XPATH_EQBARCODEDATA + "/InputValueCorrection";//$NON-NLS-1$

    public static final String XPATH_INTERVALWIDTH = XPATH_EQBARCODEDATA + "/IntervalWidth";//$NON-NLS-1$

    public static final String XPATH_LAYOUTPOSITION = XPATH_EQBARCODEDATA + "/LayoutPosition";//$NON-NLS-1$

    public static final String XPATH_MACRO = XPATH_EQBARCODEDATA + "/Macro";//$NON-NLS-1$

    /**
     * The quiet zone has four per-side elements plus a separate QuietZoneWidth element, and each
     * is read through its own path.
     */
    public static final String XPATH_QUIETZONEDOWN = XPATH_EQBARCODEDATA + "/QuietZoneDown";//$NON-NLS-1$

    public static final String XPATH_QUIETZONELEFT = XPATH_EQBARCODEDATA + "/QuietZoneLeft";//$NON-NLS-1$

    public static final String XPATH_QUIETZONERIGHT = XPATH_EQBARCODEDATA + "/QuietZoneRight";//$NON-NLS-1$

    public static final String XPATH_QUIETZONEUP = XPATH_EQBARCODEDATA + "/QuietZoneUp";//$NON-NLS-1$

    public static final String XPATH_QUIETZONEWIDTH = XPATH_EQBARCODEDATA + "/QuietZoneWidth";//$NON-NLS-1$

    public static final String XPATH_NAME = XPATH_EQBARCODEDATA + "/Name";//$NON-NLS-1$

    public static final String XPATH_TEXTCOLOR_C = XPATH_EQBARCODEDATA + "/TextColor-C";//$NON-NLS-1$

    public static final String XPATH_TEXTCOLOR_K = XPATH_EQBARCODEDATA + "/TextColor-K";//$NON-NLS-1$

    public static final String XPATH_TEXTCOLOR_M = XPATH_EQBARCODEDATA + "/TextColor-M";//$NON-NLS-1$

    public static final String XPATH_TEXTCOLOR_Y = XPATH_EQBARCODEDATA + "/TextColor-Y";//$NON-NLS-1$

    public static final String XPATH_SYMBOLOGY = XPATH_EQBARCODEDATA + "/Symbology";//$NON-NLS-1$

    public static final String XPATH_WIDTH = XPATH_EQBARCODEDATA + "/Width";//$NON-NLS-1$

    /**
     * The element name uses a lowercase "for", and that case must be kept because XPath name tests
     * are case-sensitive.
     */
    public static final String XPATH_WIDTHFORONEBARCODE = XPATH_EQBARCODEDATA + "/WidthforOneBarcode";//$NON-NLS-1$
}
