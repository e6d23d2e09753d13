/*
 * Collects jobproperty key strings: the resource path, the item keys for four choice lists, two
 * job-name macro keys, and three keys for the automatic-delete days setting (minimum, maximum and
 * default). Every field is an implicitly static final String. Because each value is a compile-time
 * constant, classes that use it embed the literal, so any change to a value must be followed by
 * recompiling those classes.
 */
package jp.co.pelvalix.equios.ui.resource.system.feature.jobproperty;

/**
 * 
 * 定義値
 */
public interface SysKeyJobProperty {

    public String RESOURCE_PATH = "feature/jobproperty/jobproperty.res";
    /**
     * A base key is followed by indexed variants: LayoutOrigin has _0 to _2 (three), SpreadOrigin
     * _0 to _3 (four), and PDFOrigin and PRIORITY three each.
     */
    public String ITEM_LAYOUTORIGIN = "item.LayoutOrigin";
    public String ITEM_LAYOUTORIGIN_0 = "item.LayoutOrigin_0";
    public String ITEM_LAYOUTORIGIN_1 = "item.LayoutOrigin_1";
    public String ITEM_LAYOUTORIGIN_2 = "item.LayoutOrigin_2";
    public String ITEM_SPREADORIGIN = "item.SpreadOrigin";
    public String ITEM_SPREADORIGIN_0 = "item.SpreadOrigin_0";
    public String ITEM_SPREADORIGIN_1 = "item.SpreadOrigin_1";
    public String ITEM_SPREADORIGIN_2 = "item.SpreadOrigin_2";
    public String ITEM_SPREADORIGIN_3 = "item.SpreadOrigin_3";
    public String ITEM_PDFORIGIN = "item.PDFOrigin";
    public String ITEM_PDFORIGIN_0 = "item.PDFOrigin_0";
    public String ITEM_PDFORIGIN_1 = "item.PDFOrigin_1";
    public String ITEM_PDFORIGIN_2 = "item.PDFOrigin_2";
    public String ITEM_PRIORITY = "item.PRIORITY";
    public String ITEM_PRIORITY_0 = "item.PRIORITY_0";
    public String ITEM_PRIORITY_1 = "item.PRIORITY_1";
    public String ITEM_PRIORITY_2 = "item.PRIORITY_2";
    /**
     * Output and hotfolder job names each get their own macro key.
     */
    public String MACRO_OUTPUT_JOBNAME = "macro.output.jobname";
    public String MACRO_HOTFOLDER_JOBNAME = "macro.hotfolder.jobname";

    /** 既定値自動削除日数の最小値 */
    public String AUTOMATIC_DELETE_DAYS_MIN = "automatic.delete.days.min";

    /** 既定値自動削除日数の最大値 */
    public String AUTOMATIC_DELETE_DAYS_MAX = "automatic.delete.days.max";
    /** 既定値自動削除日数の既定値 */
    public String AUTOMATIC_DELETE_DAYS_DEFAULT = "automatic.delete.days.default";

}
