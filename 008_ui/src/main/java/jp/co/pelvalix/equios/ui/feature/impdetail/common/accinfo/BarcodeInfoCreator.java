package jp.co.pelvalix.equios.ui.feature.impdetail.common.accinfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.ui.common.resource.ItemResource;

/**
 * Builds the HTML accessory information of a barcode.<br>
 */
public class BarcodeInfoCreator extends AccessoryInfoCreator {

    /** Item resource */
    static ItemResource ITEM_RESOURCE = new ItemResource("feature/impdetail/impdetail.res",
            "feature/impdetail/impdetail.res");

    /** Barcode symbology */
    enum SYMBOLOGY {

        /** Code128 */
        CODE128, /** Code39 */
        CODE39, /** Interleaved2of5 */
        ITF, /** Unknown */
        /**
         * Any symbology name other than the three exact strings in toSymbology maps here. UNKNOWN
         * has no case in the text, size or color switches, so those sections get no rows.
         */
        UNKNOWN
    }

    /** Concrete data value Width */
    static final int VALUE_WIDTH = 200;

    /** The number formatter. */
    private static final NumberFormat DOUBLE_FORMATTER = NumberFormat.getInstance();

    static {
        // Whole numbers print without a decimal part, for example 300.0 becomes "300". The maximum
        // fraction digits, grouping and separators stay at the defaults of the default locale, so
        // 1234.5 prints as "1,234.5" in an English locale.
        DOUBLE_FORMATTER.setMinimumFractionDigits(0);
    }

    /**
     * Receives an {@link Barcode} and generates the HTML which displays information
     * included with each barcode under a defined table header and returns it.
     * @param barcode
     *            Any one of {@link Barcode}
     * @return Information of Barcode object included with each barcode under a
     *         defined table header.
     */
    public static String getAccInfoByHTML(Barcode barcode) {

        // Each row of the table is: section heading cell, spacer cell, then the cells from the
        // helper lists (item label, spacer, value). This gives five columns per item row.
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        sb.append("<table cellspacing=\"1\" cellpadding=\"0\">");

        // 基本設定
        List<String> basicList = getBasicSettingList(barcode);
        // Only the first row of a section carries the heading. Later rows put SPACE in that column
        // so the item cells stay aligned under it. An empty list writes no heading at all, but the
        // blank separator row below is still added.
        for (int i = 0; i < basicList.size(); i++) {
            sb.append("<tr>");
            sb.append(clipTD((i == 0) ? getResource().getProperty("word.BasicSetting") : SPACE)); // 表題
            sb.append(spaceTD());
            sb.append(basicList.get(i));
            sb.append("</tr>");
        }
        // Blank separator row between sections. No separator follows the color section, which is
        // last.
        sb.append("<tr>");
        sb.append(clipTD(SPACE));// 空白行
        sb.append("</tr>");

        // 文字設定
        List<String> textList = getTextSetting(barcode);
        for (int i = 0; i < textList.size(); i++) {
            sb.append("<tr>");
            sb.append(clipTD((i == 0) ? getResource().getProperty("word.CharacterSetting") : SPACE)); // 表題
            sb.append(spaceTD());
            sb.append(textList.get(i));
            sb.append("</tr>");
        }
        sb.append("<tr>");
        sb.append(clipTD(SPACE));// 空白行
        sb.append("</tr>");

        // サイズ設定
        List<String> sizeList = getSizeSetting(barcode);
        for (int i = 0; i < sizeList.size(); i++) {
            sb.append("<tr>");
            sb.append(clipTD((i == 0) ? getResource().getProperty("word.SizeSetting") : SPACE)); // 表題
            sb.append(spaceTD());
            sb.append(sizeList.get(i));
            sb.append("</tr>");
        }
        sb.append("<tr>");
        sb.append(clipTD(SPACE));// 空白行
        sb.append("</tr>");

        // 色設定
        List<String> colorList = getColorSetting(barcode);
        for (int i = 0; i < colorList.size(); i++) {
            sb.append("<tr>");
            sb.append(clipTD((i == 0) ? getResource().getProperty("word.ColorSetting") : SPACE)); // 表題
            sb.append(spaceTD());
            sb.append(colorList.get(i));
            sb.append("</tr>");
        }

        sb.append("</table>");

        sb.append("</html>");

        return sb.toString();
    }

    /**
     * Generate the basic setting rows of a barcode object.
     * @param barcode Barcode style object.
     * @return Arrayed information of Each barcode object
     */
    static List<String> getBasicSettingList(Barcode barcode) {

        // The rows appear in list order: the two rows read from barcode first, then those read
        // from info. toFileNameTD and toCommentTD read info without a null check, so info must be
        // non-null even though the later helpers accept null.
        EQBarcodeInfo info = barcode.getBarcodeInfo(); // データ取得

        List<String> list = new ArrayList<String>();

        // 基本設定の項目のインスタンス
        list.add(toFileNameTD(barcode));// バーコード名称
        list.add(toCommentTD(barcode));// コメント

        list.add(toBarcodeTypeTD(info));// シンボル
        list.add(toDPITD(info));// 出力解像度 (dpi)
        list.add(toMacroTD(info));// マクロ

        return list;
    }

    /**
     * Receives barcode style object, and generate the HTML rows which show the character settings of barcode.
     * @param barcode Barcode style object generation.
     * @return The string of Barcode object character setting..
     */
    static List<String> getTextSetting(Barcode barcode) { // 文字設定

        EQBarcodeInfo info = barcode.getBarcodeInfo(); // データ取得

        List<String> list = new ArrayList<String>();

        // toSymbology throws NullPointerException when the symbology name is null. For UNKNOWN no
        // case matches and the list stays empty.
        switch (toSymbology(info.getMSymbology())) {
            // ---------------------------------------------------------
        case CODE128: // 文字設定の項目のインスタンス
            list.add(toCode128CharSetTD(info));// コードセット
            list.add(toIsDisplayCodeTD(info));// コードの表示

            // Font name, size and position rows appear only when the code text is displayed.
            // Otherwise they are omitted entirely, not shown as blank rows.
            if (info.isMIsDisplayCode()) {
                list.add(toFontNameTD(info));// フォント名称
                list.add(toFontSizeTD(info));// フォントサイズ
                list.add(toCodeAlignmentTD(info));// コードの位置
            }
            break;

            // ---------------------------------------------------------
        case CODE39: // 文字設定の項目のインスタンス
            list.add(toAddCheckSumTD(info));// チェックサムの付加
            list.add(toIsExtendedTD(info));// 拡張桁数
            list.add(toIsDisplayCodeTD(info));// コードの表示

            if (info.isMIsDisplayCode()) {
                list.add(toFontNameTD(info));// フォント名称
                list.add(toFontSizeTD(info));// フォントサイズ
                list.add(toCodeAlignmentTD(info));// コードの位置
            }

            // For Code39 the checksum and start/stop display rows come after the font rows. Their
            // position in the section therefore shifts depending on whether the code text is
            // displayed.
            list.add(toIsDisPlayCheckSumTD(info));// チェックサムの表示
            list.add(toIsDisplayStartStopCharTD(info));// スタート・ストップの表示
            break;

            // ---------------------------------------------------------
        case ITF: // 文字設定の項目のインスタンス
            list.add(toAddCheckSumTD(info));// チェックサムの付加
            list.add(toIsDisplayCodeTD(info));// コードの表示

            if (info.isMIsDisplayCode()) {
                list.add(toFontNameTD(info));// フォント名称
                list.add(toFontSizeTD(info));// フォントサイズ
                list.add(toCodeAlignmentTD(info));// コードの位置
            }
            list.add(toIsDisPlayCheckSumTD(info));// チェックサムの表示
            break;
        }

        return list;
    }

    /**
     * Receives barcode style object, and generate the HTML rows which show the SIZE settings of barcode.
     * @param barcode Barcode style object generation.
     * @return The string of Barcode object Size setting..
     */
    static List<String> getSizeSetting(Barcode barcode) { // サイズ設定

        EQBarcodeInfo info = barcode.getBarcodeInfo(); // データ取得

        List<String> list = new ArrayList<String>();

        switch (toSymbology(info.getMSymbology())) {
            // ---------------------------------------------------------
        case CODE128: // サイズ設定の項目のインスタンス
            // Same layout as Code39/ITF below, except that Code128 has no bar ratio row.
            list.add(toWidthXHeightTD(info));// コードの幅x高さ

            list.add(toBarHeightTD(info));// バーの高さ

            list.add(toBarWidthTD(info));// バーの幅
            // A single blank cell used as a list entry becomes an empty row inside the section,
            // visually grouping the items above and below it.
            list.add(clipTD(SPACE));// 空白行

            list.add(toBarCorrectionWidthTD(info));// バーの出力調整(幅)
            list.add(clipTD(SPACE));// 空白行

            list.add(toIsDisplayBearerBarTD(info));// ベアラの表示
            // Bearer style and width appear only when the bearer bar is on. The blank row after
            // them is always added.
            if (info.isMIsDisplayBearerBar()) {// 下記の項目はベアラを[あり]の時のみ表示
                list.add(toBeareBarStyleTD(info));// ベアラのタイプ
                list.add(toBearerBarWidthTD(info));// ベアラの幅
            }
            list.add(clipTD(SPACE));// 空白行

            list.add(toQuietZoneWidthTD(info));// クワイエットゾーン(幅)
            list.add(toBottomMarginTD(info));// クワイエットゾーン(マージン)
            break;

            // ---------------------------------------------------------
        case CODE39:
        case ITF: // サイズ設定の項目のインスタンス
            list.add(toWidthXHeightTD(info));// コードの幅x高さ

            list.add(toBarHeightTD(info));// バーの高さ

            list.add(toBarWidthTD(info));// バーの幅
            // The bar ratio row exists only for Code39 and Interleaved2of5.
            list.add(toBarRatioTD(info));// バーの幅（比率）⇒シンボルがCode39／Interleaved2of5の時のみ表示
            list.add(clipTD(SPACE));// 空白行

            list.add(toBarCorrectionWidthTD(info));// バーの出力調整(幅)
            list.add(clipTD(SPACE));// 空白行

            list.add(toIsDisplayBearerBarTD(info));// ベアラの表示
            if (info.isMIsDisplayBearerBar()) {// 下記の項目はベアラを[あり]の時のみ表示
                list.add(toBeareBarStyleTD(info));// ベアラのタイプ
                list.add(toBearerBarWidthTD(info));// ベアラの幅
            }
            list.add(clipTD(SPACE));// 空白行

            list.add(toQuietZoneWidthTD(info));// クワイエットゾーン(幅)
            list.add(toBottomMarginTD(info));// クワイエットゾーン(マージン)
            break;
        }

        return list;
    }

    /**
     * Receives barcode style object, and generate the HTML rows which show the COLOR settings of barcode.
     * @param barcode Barcode style object generation.
     * @return The string of Barcode object Color setting.
     */
    static List<String> getColorSetting(Barcode barcode) { // 色設定

        EQBarcodeInfo info = barcode.getBarcodeInfo(); // データ取得

        List<String> list = new ArrayList<String>();

        // All three known symbologies show the same three color rows. UNKNOWN gives an empty
        // section.
        switch (toSymbology(info.getMSymbology())) {
            // ---------------------------------------------------------
        case CODE128:
        case CODE39:
        case ITF: // 色設定の項目のインスタンス
            list.add(toBarColorTD(info));// バーの色
            list.add(toBackColorTD(info));// 背景色
            list.add(toTextColorTD(info));// コードの色
            break;

        }

        return list;
    }

    /** 以下、項目をTDタグに変換するメソッド群 */

    // 基本設定
    /**
     * Receives barcode style object, generate file name value and convert to beginning and ending tag string to
     * add tag and return.
     * @param barcode Barcode style object generation.
     * @return The Barcode file name and value tagging character string.
     */
    static String toFileNameTD(Barcode barcode) {

        EQBarcodeInfo info = barcode.getBarcodeInfo(); // データ取得

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Name")));// バーコード名称
        sb.append(spaceTD());
        // The name goes through url_breaker without nullToEmpty, so a null barcode name throws
        // here. The fixed VALUE_WIDTH cell, together with the inserted breaks, keeps long names
        // from widening the table.
        sb.append(clipTD(url_breaker(info.getMBarcodeName()), VALUE_WIDTH));

        return sb.toString();
    }

    /**
     * Inserts a line break into every run of 31 consecutive alphanumeric or punctuation characters, so that long
     * strings such as URLs can wrap.
     * @param str
     *            string element inputted.
     * @return the string with line breaks inserted.
     */
    static String url_breaker(String str) {
        // Matches a run of 31 characters that are ASCII letters, digits or punctuation. Spaces and
        // non-ASCII characters such as Japanese text end a run, so text that can already wrap at
        // those points is left alone.
        Pattern pt = Pattern.compile("[a-zA-Z0-9[\\p{Punct}]]{31}");
        String regstr = "";
        int chk_pnt = 0;
        for (; str.length() > chk_pnt;) {
            Matcher mc = pt.matcher(str);
            // The search resumes at chk_pnt, just past the last inserted break. The loop ends when
            // no further 31-character run is found or the scan position reaches the end of the
            // string.
            if (mc.find(chk_pnt)) {
                regstr = mc.group();
            } else {
                break;
            }
            // The break goes before the 31st character of the run, so at most 30 unbroken
            // characters stay on a line. For example, 40 letters become 30 letters, "\r\n", then
            // 10 letters; 61 letters become 30, break, 30, break, 1.
            int pnt = str.indexOf(regstr);
            chk_pnt = pnt + regstr.length();
            str = str.substring(0, chk_pnt - 1) + "\r\n" + str.substring(chk_pnt - 1, str.length());
        }
        return str;
    }

    /**
     * Generate the comment header and value items of the barcode information received, and return them as a tag
     * string.
     * @param barcode Barcode style object received.
     * @return converted string
     */
    static String toCommentTD(Barcode barcode) {// コメント

        EQBarcodeInfo info = barcode.getBarcodeInfo(); // データ取得

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Comment")));// コメント
        sb.append(spaceTD());
        // url_breaker runs before toHTML. '&' and ';' are punctuation and count toward a run, so
        // breaking after escaping could split an entity such as "&amp;". Escaping afterwards also
        // keeps the added entity length out of the 30-character count. nullToEmpty is needed
        // because both url_breaker and toHTML call str.length() and throw on null.
        sb.append(clipTD(toHTML(url_breaker(nullToEmpty(info.getMComment()))), VALUE_WIDTH));

        return sb.toString();
    }

    /**
     * Create and return the barcode symbol information string of transition information provided.
     * @param info
     *            transition informaion generated.
     * @return Barcode symbol information about transition information provided.
     */
    static String toBarcodeTypeTD(EQBarcodeInfo info) {// シンボル

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.Symbology")));// シンボル
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toHTML(nullToEmpty(info.getMSymbology()))));
        }

        return sb.toString();
    }

    /**
     * Create and return the character string of barcode transition information provided.
     * @param info data value of transition information received.
     * @return Barcode information character string about transition information received.
     */
    static String toDPITD(EQBarcodeInfo info) { // 出力解像度 (DPI)

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Resolution")));// 出力解像度(DPI)
        sb.append(spaceTD());
        if (info != null) {
            // Formatted through toStr, so a resolution of 300.0 shows as "300 dpi".
            sb.append(clipTD(toStr(info.getMDpi()) + " dpi"));
        }

        return sb.toString();
    }

    /**
     * Create and return the macro value character string of barcode transition information provided.
     * @param info the barcode transition information.
     * @return Macro value character string about barcode transition information provided.
     */
    static String toMacroTD(EQBarcodeInfo info) {

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.Macro")));// マクロ
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toHTML(url_breaker(nullToEmpty(info.getMMacro()))), VALUE_WIDTH));
        }

        return sb.toString();
    }

    // 文字設定
    /**
     * Create and generate code set information value of barcode transition information provided.
     * @param info Barcode transaition information that encodes code value information.
     * @return Code set information value of barcode transition information provided.
     */
    static String toCode128CharSetTD(EQBarcodeInfo info) {// コードセット

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.CodeSet")));// コードセット
        sb.append(spaceTD());
        if (info != null) {
            // The stored code set value is turned into display text through ITEM_RESOURCE, then
            // escaped.
            sb.append(clipTD(toHTML(ITEM_RESOURCE.getResource("item.Barcode.CodeSet", info.getMCode128CharSet()))));
        }

        return sb.toString();
    }

    /**
     * Search checksum value of barcode information provided, generate check sum addition value information and return.
     * @param info barcode detail information provided.
     * @return checksum addition information string.
     */
    static String toAddCheckSumTD(EQBarcodeInfo info) { // チェックサムの付加

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.AddCheckSum")));// チェックサムの付加
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(info.isMIsAddCheckSum() ? ON : OFF));
        }

        return sb.toString();
    }

    /**
     * Search extented digit of barcode information provided, generate extended information string value string and
     * return.
     * @param info barcode detail information provided.
     * @return extended information string.
     */
    static String toIsExtendedTD(EQBarcodeInfo info) { // 拡張桁数

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.Extended")));// 拡張桁数
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(info.isMIsExtended() ? ON : OFF));
        }

        return sb.toString();
    }

    /**
     * Search whether barcode code symbol information of barcode information provided is displayed. generate code symbol
     * information value with the present mode value, and return.
     * @param info barcode detail information provided.
     * @return code symbol display information string.
     */
    static String toIsDisplayCodeTD(EQBarcodeInfo info) { // コードの表示

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.DisplayCode")));// コードの表示
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(info.isMIsDisplayCode() ? ON : OFF));
        }

        return sb.toString();
    }

    /**
     * Search font name information of barcode information provided, generate font information string value with
     * present mode value, and returns.
     * @param info barcode detail information provided.
     * @return font name information string.
     */
    static String toFontNameTD(EQBarcodeInfo info) { // フォント名称

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.FontName")));// フォント名称
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toHTML(nullToEmpty(info.getMFontName()))));
        }

        return sb.toString();
    }

    /**
     * Search font size of barcode information provided, generate font size information string added to a character text
     * of value with the present mode value, and return.
     * @param info barcode detail information provided.
     * @return font size converting string
     */
    static String toFontSizeTD(EQBarcodeInfo info) { // フォントサイズ

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Font.Size")));// フォントサイズ
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toStr(info.getMFontSize()) + " pt"));
        }

        return sb.toString();
    }

    /**
     * Search code alignment information of barcode information received, generate code-location information string
     * value with the present mode value, and return.
     * @param info barcode detail information provided.
     * @return the string of code alignment information.
     */
    static String toCodeAlignmentTD(EQBarcodeInfo info) { // コードの位置

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Position")));// コードの位置
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toHTML(ITEM_RESOURCE.getResource("item.Barcode.CodeAlignment",
                    info.getMCodeAlignment()))));
        }

        return sb.toString();
    }

    /**
     * Search checksum display information of barcode information provided, generate checksum display information
     * string value with the present mode value, and return..
     * @param info barcode detail information provided.
     * @return present mode checksum display information value.
     */
    static String toIsDisPlayCheckSumTD(EQBarcodeInfo info) { // チェックサムの表示

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.DisplayCheckSum")));// チェックサムの表示
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(info.isMIsDisPlayCheckSum() ? ON : OFF));
        }

        return sb.toString();
    }

    /**
     * Search start stop sign code row of barcode information provided, generate start stop symbol information value with
     * the present mode value, and return..
     * @param info barcode detail information provided.
     * @return barcode start stop symbol information.
     */
    static String toIsDisplayStartStopCharTD(EQBarcodeInfo info) { // スタート・ストップの表示

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.DisplayStartStopCode")));// スタート・ストップの表示
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(info.isMIsDisplayStartStopChar() ? ON : OFF));
        }

        return sb.toString();
    }

    // サイズ設定
    /**
     * Search the barcode width and height provided and return them as a character string in the system unit.
     * @param info the shape transition information provided.
     * @return Barcode width x height string data.
     */
    static String toWidthXHeightTD(EQBarcodeInfo info) {

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Width") + " x " + getResource().getProperty("word.Height")));// コードの幅xコードの高さ
        sb.append(spaceTD());
        if (info != null) {
            // Width is converted with the flag false, while height and every other length row pass
            // true. Keep that pairing when adding length rows.
            sb.append(clipTD(toSystemUnit(info.getMWidth(), false) + " x " + toSystemUnit(info.getMHeight(), true)));
        }

        return sb.toString();
    }

    /**
     * Search barcode bar height information value provided, return the string value in the system unit.
     * @param info The barcode information provided.
     * @return Bar height information string based on character value.
     */
    static String toBarHeightTD(EQBarcodeInfo info) { // バーの高さ

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.BarHeight")));// バーの高さ
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toSystemUnit(info.getMBarHeight(), true)));
        }

        return sb.toString();
    }

    /**
     * Search barcode nallow bar width information value provided, return the string value in the system unit.
     * @param info the barcode given information.
     * @return the value string data of the barcode nallow bar width.
     */
    static String toBarWidthTD(EQBarcodeInfo info) { // バーの幅

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.NallowBarWidth")));// バーの幅
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toSystemUnit(info.getMBarWidth(), true)));
        }

        return sb.toString();
    }

    /**
     * Search barcode bar ratio information value provided, return character string value.
     * @param info the barcode information provided.
     * @return bar ratio information string data.
     */
    static String toBarRatioTD(EQBarcodeInfo info) { // バーの幅（比率）

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.BarRatio")));// バーの幅（比率）
        sb.append(spaceTD());
        if (info != null) {
            // Unlike the rows that use toStr, this value is printed through String.valueOf, with
            // no locale formatting or rounding.
            sb.append(clipTD(String.valueOf(info.getMBarRatio())));
        }

        return sb.toString();
    }

    /**
     * Search barcode bar correction width information value provided, return character string value.
     * @param info the shape information provided.
     * @return the bar correction width information string value.
     */
    static String toBarCorrectionWidthTD(EQBarcodeInfo info) { // バーの出力調整(幅)

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.BarCorrectionWidth")));// バーの出力調整(幅)
        sb.append(spaceTD());
        if (info != null) {
            // Printed through String.valueOf like the bar ratio, and with no unit, unlike the
            // length rows that go through toSystemUnit.
            sb.append(clipTD(String.valueOf(info.getMBarCorrectionWidth())));
        }

        return sb.toString();
    }

    /**
     * Search bearer bar presence of barcode information received, generate bearer bar presence information string
     * character value, and return.
     * @param info the barcode detail information received.
     * @return bearer bar presence information
     */
    static String toIsDisplayBearerBarTD(EQBarcodeInfo info) { // ベアラの表示

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.BearerBar")));// ベアラの表示
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(info.isMIsDisplayBearerBar() ? ON : OFF));
        }

        return sb.toString();
    }

    /**
     * Search bearer bar type information of barcode information received, generate bearer bar
     * type converting value, and return.
     * @param info barcode detail information received.
     * @return bearer bar type converting string value.
     */
    static String toBeareBarStyleTD(EQBarcodeInfo info) { // ベアラのタイプ

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.BearerBarType")));// ベアラのタイプ
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toHTML(ITEM_RESOURCE.getResource("item.Barcode.BearerBarStyle",
                    info.getMBearerBarStyle()))));
        }

        return sb.toString();
    }

    /**
     * Search bearer bar width value of barcode information received, generate bearer width value information string
     * value, and return.
     * @param info barcode detail information received.
     * @return bearer width information string value.
     */
    static String toBearerBarWidthTD(EQBarcodeInfo info) { // ベアラの幅

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.BearerBarWidth")));// ベアラの幅
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toSystemUnit(info.getMBearerBarWidth(), true)));
        }

        return sb.toString();
    }

    /**
     * Search quiet zone width of barcode information received, convert to the system unit, and
     * return.
     * @param info barcode detail information received.
     * @return quiet zone width information string value.
     */
    static String toQuietZoneWidthTD(EQBarcodeInfo info) { // クワイエットゾーン(幅)

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.QuietZone")
                + "(" + getResource().getProperty("word.Barcode.QuietZoneWidth") + ")"));// クワイエットゾーン(幅)
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toSystemUnit(info.getMQuietZoneWidth(), true)));
        }

        return sb.toString();
    }

    /**
     * Search bottom margin of barcode information received, convert to the system unit, and return.
     * @param info barcode detail information received.
     * @return bottom marging information string.
     */
    static String toBottomMarginTD(EQBarcodeInfo info) { // クワイエットゾーン(マージン)

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.QuietZone")
                + "(" + getResource().getProperty("word.Barcode.QuietZoneBottom") + ")"));// クワイエットゾーン(マージン)
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toSystemUnit(info.getMBottomMargin(), true)));
        }

        return sb.toString();
    }

    // 色設定
    /**
     * Search barcode bar color information provided, generate the CMYK color setting information character value,
     * and return.
     * @param info shape information provided.
     * @return color setting information string
     */
    static String toBarColorTD(EQBarcodeInfo info) { // バーの色

        StringBuffer sb = new StringBuffer();

        // The "(%)" suffix on the label marks the C, M, Y and K values in the cell as percentages.
        sb.append(clipTD(getResource().getProperty("word.Barcode.BarColor") + "(%)"));// バーの色
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toCMYKStr(info.getMBarColor_C(), info.getMBarColor_M(),
                    info.getMBarColor_Y(), info.getMBarColor_K())));
        }

        return sb.toString();
    }

    /**
     * Search background color information of barcode information provided, generate the CMYK color setting
     * information character value, and return it.
     * @param info barcode detail information received.
     * @return the color setting information string
     */
    static String toBackColorTD(EQBarcodeInfo info) { // 背景色

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.BackColor") + "(%)"));// 背景色
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toCMYKStr(info.getMBackColor_C(), info.getMBackColor_M(),
                    info.getMBackColor_Y(), info.getMBackColor_K())));
        }

        return sb.toString();
    }

    /**
     * Search Text color setting information of barcode information received, generate the CMYK color setting
     * information character value, and return it.
     * @param info barcode detail information received.
     * @return shape color setting information string data.
     */
    static String toTextColorTD(EQBarcodeInfo info) { // コードの色

        StringBuffer sb = new StringBuffer();

        sb.append(clipTD(getResource().getProperty("word.Barcode.TextColor") + "(%)"));// コードの色
        sb.append(spaceTD());
        if (info != null) {
            sb.append(clipTD(toCMYKStr(info.getMTextColor_C(), info.getMTextColor_M(),
                    info.getMTextColor_Y(), info.getMTextColor_K())));
        }

        return sb.toString();
    }

    // ------------------------------------------------------------------------------------------------------------
    /**
     * Receive CMYK color values and combine them into a string of the form "C=.., M=.., Y=.., K=..".
     * @param arrayValues the C, M, Y and K values in this order.
     * @return assigned character string.
     */
    static String toCMYKStr(double... arrayValues) { // CMYK()

        // Labels are assigned by position, so at most four values may be passed; a fifth would
        // index past the array and throw. For example, (0, 100, 50.5, 0) gives "C=0, M=100,
        // Y=50.5, K=0". With no values the result is "".
        String[] s = {
            "C", "M", "Y", "K"
        };
        String str = "";
        for (int i = 0; i < arrayValues.length; i++) {
            if (i > 0) {
                str += ", ";
            }
            str += s[i] + "=" + toStr(arrayValues[i]);
        }

        return str;
    }

    /**
     * Generate the TD tag of the given width enclosing the given string.
     * @param str The string to be input in the tag.
     * @param width The tag width value to be input.
     * @return the TD tag string.
     */
    static String clipTD(String str, int width) {
        // str is inserted as given, so callers must escape free text with toHTML beforehand.
        return "<td valign=\"top\" width=\"" + width + "\">" + str + "</td>";
    }

    /**
     * Generate the TD tag enclosing the given string.
     * @param str The character string to be input in the tag.
     * @return the TD tag string which receive a character string in parameter and the beginning and ending tags.
     */
    static String clipTD(String str) {
        return "<td valign=\"top\">" + str + "</td>";
    }

    /**
     * Return the HTML string of <td width=\"12\">'......'</td> state for the TD tag information which generates a
     * certain blanks.
     * @return the TD tag of blank.
     */
    static String spaceTD() {
        // Fixed 12-wide gap column placed between a heading or label and the next cell.
        return "<td width=\"12\">" + SPACE + "</td>";
    }

    /**
     * Give any decimal number to convert the string and return the string.
     * @param value Any decimal
     * @return the string converted.
     */
    static String toStr(double value) {
        return DOUBLE_FORMATTER.format(value);
    }

    /**
     * Convert the barcode type name received as parameter into the corresponding symbology.
     * @param symbol the string symbol value.
     * @return converted symbol value.
     */
    static SYMBOLOGY toSymbology(String symbol) {
        // The comparison is exact and case-sensitive: "code128" maps to UNKNOWN. A null symbol
        // throws NullPointerException.
        if (symbol.equals("Code128")) {
            return SYMBOLOGY.CODE128;
        } else if (symbol.equals("Code39")) {
            return SYMBOLOGY.CODE39;
        } else if (symbol.equals("Interleaved2of5")) {
            return SYMBOLOGY.ITF;
        }
        return SYMBOLOGY.UNKNOWN;
    }

    /**
     * HTML Escape converts'<', '&', '>' and returns. Only a returned string is specified under <tt>&lt;html&gt;</tt>
     * tag.
     * @param str A string to change HTML tag.
     * @return A string converted with specified HTML tag. It is blank if the input is empty.
     */
    public static String toHTML(String str) {

        // A null str throws NullPointerException here. An empty string returns "" before any
        // buffer is allocated.
        final int len = str.length();
        if (len == 0) {
            return "";
        }

        // The extra 500 characters leave room for entity expansion. Each escaped character grows
        // to four or five characters, so the buffer only reallocates when a string has many of
        // them.
        StringBuffer sb = new StringBuffer(len + 500);

        for (int i = 0; i < str.length(); i++) {
            final char ch = str.charAt(i);

            // skip ignored characters
            if (Character.isIdentifierIgnorable(ch)) {
                continue;
            }
            // For example, "a<b&c" becomes "a&lt;b&amp;c". All other characters, quotes included,
            // are copied unchanged.
            switch (ch) {

            case '<':
                sb.append("&lt;");
                break;
            case '&':
                sb.append("&amp;");
                break;
            case '>':
                sb.append("&gt;");
                break;

            default:
                sb.append(ch);
            }
        }

        return new String(sb);
    }

}
