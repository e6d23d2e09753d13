package jp.co.pelvalix.equios.unit.ofa.remote;

import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.printer.ArrayEntry;
import jp.co.pelvalix.egleg.ofa.printer.BooleanParam;
import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.egleg.ofa.printer.NumericParam;
import jp.co.pelvalix.egleg.ofa.printer.OptionalFunction;
import jp.co.pelvalix.egleg.ofa.printer.Printer;
import jp.co.pelvalix.egleg.ofa.printer.PrinterPropParser;

/** PrinterProfile.j2p の読み込みクラスのリモートファサードです。 */
public class PrinterInfoRemoteAccessor {

    /** 変数：パラメータ名(Amount) */
    private static final String NUMERIC_AMOUNT = "Amount";

    /** 変数：パラメータ名(MediaWidth) */
    private static final String NUMERIC_MEDIAWIDTH = "MediaWidth";

    /** 変数：パラメータ名(MediaHeight) */
    private static final String NUMERIC_MEDIAHEIGHT = "MediaHeight";

    /** 変数：パラメータ名(PlateWidth) */
    private static final String NUMERIC_PLATEWIDTH = "PlateWidth";

    /** 変数：パラメータ名(PlateHeight) */
    private static final String NUMERIC_PLATEHEIGHT = "PlateHeight";

    /** 変数：パラメータ名(Resolution) */
    private static final String ENUM_RESOLUTION = "Resolution";

    /** 変数：パラメータ名(Sides) */
    private static final String ENUM_SIDES = "Sides";

    /** 変数：パラメータ名(PageDelivery) */
    private static final String ENUM_PAGEDELIVERY = "PageDelivery";

    /** 変数：パラメータ名(ScreeningFamily) */
    private static final String ENUM_SCREENINGFAMILY = "ScreeningFamily";

    /** 変数：パラメータ名(ScreeningSourceObject) */
    private static final String ENUM_SCREENINGSOURCEOBJECT = "ScreeningSourceObject";

    /** 変数：パラメータ名(OptionColor) */
    private static final String ENUM_OPTIONCOLOR = "OptionColor";

    /** 変数：パラメータ名(MaxSpeed) */
    private static final String FIXEDPARAM_MAXSPEED = "MaxSpeed";

    /** 変数：パラメータ名(NamedFeature) */
    private static final String FIXEDPARAM_NAMEDFEATURE = "NamedFeature";

    /** 変数：パラメータ名(IncreaseBk100) */
    private static final String ENUMPARAM_INCREASEBK100 = "IncreaseBk100";

    /** 変数：パラメータ名(InitSpeed) */
    private static final String ENUMPARAM_INITSPEED = "InitSpeed";

    /** 変数：パラメータ名(Collate) */
    private static final String ENUM_COLLATE = "Collate";

    /** 変数：パラメータ名(ProcessColorModel) */
    private static final String ENUM_PROCESS_COLOR_MODEL = "ProcessColorModel";

    /** 変数：パラメータ名(OutputBin) */
    private static final String ENUM_OUTPUT_BIN = "OutputBin";

    /** 変数：パラメータ名(OffsetSW) */
    private static final String BOOL_OFFSET_SW = "OffsetSW";

    /** 変数：パラメータ名(OffsetAmount) */
    private static final String NUMERIC_OFFSET_AMOUNT = "OffsetAmount";

    /** 変数：パラメータ名(NumberingSW) */
    private static final String BOOL_NUMBERING_SW = "NumberingSW";

    /** 変数：パラメータ名(StartValue) */
    private static final String NUMERIC_START_VALUE = "StartValue";

    /** 変数：パラメータ名(OverPrint) */
    private static final String ENUM_OVER_PRINT = "OverPrint";

    /** 変数：パラメータ名(OverPrintBlackText) */
    private static final String ENUM_PRINT_BLACK_TEXT = "OverPrintBlackText";

    /** 変数：パラメータ名(ScreeningPattern) */
    private static final String ENUM_SCREENING_PATTERN = "ScreeningPattern";
    
    /** 変数：パラメータ名(Pattern) */
    private static final String ENUM_PATTERN = "Pattern";

    /** 変数：パラメータ名(StitchType) */
    private static final String ENUM_STITCH_TYPE = "StitchType";

    /** 変数：パラメータ名(StitchingSW) */
    private static final String BOOL_STITCHING_SW = "StitchingSW";
    
    /** 変数：パラメータ名(DirectPrint) */
    private static final String ENUM_DIRECT_PRINT = "DirectPrint";

    /** 変数：パラメータ名(MaxPrintWidth) */
    private static final String FIXEDPARAM_MAX_PRINT_WIDTH = "MaxPrintWidth";

    /** 変数：パラメータ名(LeftBlankSpace) */
    private static final String FIXEDPARAM_LEFTBLANKSPACE = "LeftBlankSpace";

    /** 変数：パラメータ名(RightBlankSpace) */
    private static final String FIXEDPARAM_RIGHTBLANKSPACE = "RightBlankSpace";
    /** 変数：パラメータ名(MediaType) */
    private static final String ENUM_MEDIATYPE = "MediaType";
    
    /** 変数：プリンタ設定読み込みパーサ */
    PrinterPropParser mPrinterPropParser;

    /** 変数：プリンタ */
    Printer mPrinter;

    /**
     * PrinterInfoRemoteAccessorクラスのインスタンスを作成します。
     * @param printerProfilePath PrinterProfile.j2p ファイルへのパス
     */
    public PrinterInfoRemoteAccessor(String printerProfilePath) {
        // The constructor only builds the parser. mPrinter stays null until load() runs, and most
        // getters below return null in that state.
        mPrinterPropParser = new PrinterPropParser(printerProfilePath);
    }

    /**
     * PrinterProfile.j2p ファイルをロードします.
     */
    public void load() {
        // Exceptions from the parser are not caught. Each call replaces the held Printer, and
        // every getter reads mPrinter at call time.
        mPrinter = mPrinterPropParser.load();
    }
    
    /**
     * PrinterProfile.j2p の Host 値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String Host値
     */
    public String getHost() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getHost();
    }

    /**
     * PrinterProfile.j2p の Port 値を返します。
     * <p>ロード処理に失敗した等の場合は -1 を返します。
     * @return int Port値
     */
    public int getPort() {
        if (null == mPrinter) {
            // -1 marks a missing profile and must not be used as a port number.
            return -1;
        }
        return mPrinter.getPort();
    }

    /**
     * PrinterProfile.j2p の MediaDB値 を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String MediaDB値
     */
    public String getMediaDB() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getMediaDB();
    }

    /**
     * PrinterProfile.j2p のPrinterModel値 を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String PrinterModel値
     */
    public String getPrinterModel() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getPrinterModel();
    }

    /**
     * PrinterProfile.j2p のPrinterName値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String PrinterName値
     */
    public String getPrinterName() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getPrinterName();
    }

    /**
     * PrinterProfile.j2p のPrinterType値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String PrinterType値
     */
    public String getPrinterType() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getPrinterType();
    }

    /**
     * PrinterProfile.j2p のFeedType値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String FeedType値
     */
    public String getFeedType() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getFeedType();
    }

    /**
     * PrinterProfile.j2p のPlugType値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String PlugType値
     */
    public String getPlugType() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getPlugType();
    }

    /**
     * PrinterProfile.j2p のShortName値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String ShortName値
     */
    public String getShortName() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getShortName();
    }

    /**
     * PrinterProfile.j2p のOptionalFunctionリストを返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return List&lt;OptionalFunction&gt; OptionalFunctionリスト
     */
    public List<OptionalFunction> getOptionalFunctionList() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getOptionalFunctionList();
    }

    /**
     * PrinterProfile.j2p のAmount値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return NumericParam Amount値
     */
    public NumericParam getAmount() {
        return getNumericParam(NUMERIC_AMOUNT);
    }

    /**
     * PrinterProfile.j2p のMediaWidth値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return NumericParam MediaWidth値
     */
    public NumericParam getMediaWidth() {
        return getNumericParam(NUMERIC_MEDIAWIDTH);
    }

    /**
     * PrinterProfile.j2p のMediaHeight値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return NumericParam MediaHeight値
     */
    public NumericParam getMediaHeight() {
        return getNumericParam(NUMERIC_MEDIAHEIGHT);
    }

    /**
     * PrinterProfile.j2p のPlateWidth値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return NumericParam PlateWidth値
     */
    public NumericParam getPlateWidth() {
        return getNumericParam(NUMERIC_PLATEWIDTH);
    }

    /**
     * PrinterProfile.j2p のPlateHeight値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return NumericParam PlateHeight値
     */
    public NumericParam getPlateHeight() {
        return getNumericParam(NUMERIC_PLATEHEIGHT);
    }

    /**
     * PrinterProfile.j2p のResolution値(EnumParam)を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return List&lt;EnumEntry&gt; Resolution値
     */
    public List<EnumEntry> getResolution() {
        return getEnumParam(ENUM_RESOLUTION);
    }

    /**
     * PrinterProfile.j2p のResolution値(EnumParam)を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @param enumParam パラメータ名
     * @return List&lt;EnumEntry&gt; Resolution値
     */
    public List<EnumEntry> getResolution(String enumParam) {
        // Despite the name, this overload looks up any EnumParam by the given name.
        return getEnumParam(enumParam);
    }

    /**
     * Resolution解像度エントリをリスト形式で取得します。
     * @param entry リンク元のエントリ
     * @return List Resolution解像度エントリ
     */
    public List<EnumEntry> getResolution(EnumEntry entry) {
        // Returns null before load(). Otherwise the linked resolution entries come from the
        // Printer.
        if (mPrinter == null) {
            return null;
        }
        return mPrinter.getResolution(entry);
    }

    /**
     * エントリにリンクされたIncreaseBk100値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @param enumEntry リンク元のEnumEntry
     * @return List&lt;ArrayEntry&gt; IncreaseBk100値
     */
    public List<ArrayEntry> getIncreaseBk100(EnumEntry enumEntry) {
        // A null entry returns null. The not-loaded case is handled inside getArrayParam.
        if (enumEntry == null) {
            return null;
        }

        String linkingEnumParam = enumEntry.getLinkingEnumParam();
        if (linkingEnumParam != null) {
            // The link is a space-separated list of parameter names. Repeated spaces produce empty
            // tokens, which never match.
            String[] enumParams = linkingEnumParam.split(" ");
            for (String enumParam : enumParams) {
                // Matching is by substring, not equality. The first token containing IncreaseBk100
                // is used whole as the array key, e.g. "InitSpeed_A IncreaseBk100_A" looks up
                // "IncreaseBk100_A".
                if (enumParam.contains(ENUMPARAM_INCREASEBK100)) {
                    return getArrayParam(enumParam);
                }
            }
        }

        // Returns null when there is no link or no token matches.
        return null;
    }

    /**
     * IncreaseBk100値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @param arrayParam パラメーター名
     * @return List&lt;ArrayEntry&gt; IncreaseBk100値
     */
    public List<ArrayEntry> getIncreaseBk100(String arrayParam) {
        return getArrayParam(arrayParam);
    }

    /**
     * エントリにリンクされたInitSpeed(EnumParam)を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @param enumEntry リンク元のエントリ
     * @return List&lt;EnumEntry&gt; InitSpeed値
     */
    public List<EnumEntry> getInitSpeed(EnumEntry enumEntry) {
        // A null entry returns null. The not-loaded case is handled inside getEnumParam.
        if (enumEntry == null) {
            return null;
        }

        String linkingEnumParam = enumEntry.getLinkingEnumParam();
        if (linkingEnumParam != null) {
            String[] enumParams = linkingEnumParam.split(" ");
            for (String enumParam : enumParams) {
                // The first token containing InitSpeed is used whole as the EnumParam name, e.g.
                // "IncreaseBk100_A InitSpeed_A" looks up "InitSpeed_A".
                if (enumParam.contains(ENUMPARAM_INITSPEED)) {
                    return getEnumParam(enumParam);
                }
            }
        }

        return null;
    }

    /**
     * Feedlengthを返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @param entry リンク先のEntry
     * @return String Feedlength値
     */
    public String getFeedLength(EnumEntry entry) {
        if (mPrinter == null) {
            return null;
        }
        return mPrinter.getFeedLength(entry);
    }

    /**
     * エントリにリンクされたMaxSpeed(FixedParam)を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @param enumEntry リンク元のエントリ
     * @return String MaxSpeed値
     */
    public String getMaxSpeed(EnumEntry enumEntry) {
        if (enumEntry == null) {
            return null;
        }

        // Reads the linked FixedParam list, not the EnumParam list, although the local names say
        // enum.
        String linkingEnumParam = enumEntry.getLinkingFixedParam();
        if (linkingEnumParam != null) {
            String[] enumParams = linkingEnumParam.split(" ");
            for (String enumParam : enumParams) {
                // The first token containing MaxSpeed is used whole as the FixedParam name. The
                // result is null when no token matches or nothing is loaded.
                if (enumParam.contains(FIXEDPARAM_MAXSPEED)) {
                    return getFixedParam(enumParam);
                }
            }
        }

        return null;
    }

    /**
     * PrinterProfile.j2p のNamedFeature値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return String NamedFeature値
     */
    public String getNamedFeature() {
        return getFixedParam(FIXEDPARAM_NAMEDFEATURE);
    }

    /**
     * PrinterProfile.j2p のSides値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return List&lt;EnumEntry&gt; Sides値
     */
    public List<EnumEntry> getSides() {
        return getEnumParam(ENUM_SIDES);
    }

    /**
     * PrinterProfile.j2p のMediaType値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return List&lt;EnumEntry&gt; MediaType値
     */
    public List<EnumEntry> getMediaType() {
        return getEnumParam(ENUM_MEDIATYPE);
    }

    
    /**
     * PrinterProfile.j2p のPageDelivery値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return List&lt;EnumEntry&gt; PageDelivery値
     */
    public List<EnumEntry> getPageDelivery() {
        return getEnumParam(ENUM_PAGEDELIVERY);
    }

    /**
     * PrinterProfile.j2p のScreeningFamily値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return List&lt;EnumEntry&gt; ScreeningFamily値
     */
    public List<EnumEntry> getScreeningFamily() {
        return getEnumParam(ENUM_SCREENINGFAMILY);
    }

    /**
     * 印刷モード一覧を取得します。
     * @return List 印刷モード一覧
     */
    public List<EnumEntry> getSpeedMode() {
        // There is no null guard here, so calling before load() throws NullPointerException.
        return mPrinter.getSpeedMode();
    }

    /**
     * PrinterProfile.j2p のScreeningSourceObject値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return List&lt;ArrayEntry&gt; ScreeningSourceObject値
     */
    public List<ArrayEntry> getScreeningSourceObject() {
        // ScreeningSourceObject is read from the ArrayParam map, not as an EnumParam.
        return getArrayParam(ENUM_SCREENINGSOURCEOBJECT);
    }

    /**
     * PrinterProfile.j2p のOptionColor値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return List&lt;ArrayEntry&gt; OptionColor値
     */
    public List<ArrayEntry> getOptionColor() {
        return getArrayParam(ENUM_OPTIONCOLOR);
    }

    /**
     * NumericParam値を取得します。
     * @param numericParam パラメータ名
     * @return NumericParam
     */
    public NumericParam getNumericParam(String numericParam) {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getNumericParam(numericParam);
    }

    /**
     * EnumParam値を取得します。
     * @param enumParam パラメータ名
     * @return List&lt;EnumEntry&gt;
     */
    public List<EnumEntry> getEnumParam(String enumParam) {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getEnumParam(enumParam);
    }

    /**
     * <p>PrinterProfile.j2pのArrayParam値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @param arrayParam パラメータ名
     * @return リスト
     */
    public List<ArrayEntry> getArrayParam(String arrayParam) {
        if (mPrinter == null) {
            return null;
        }
        // A name absent from the map returns null.
        return mPrinter.getArrayParamMap().get(arrayParam);
    }

    /**
     * PrinterProfile.j2p のFixedParam値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @param fixedParam パラメータ名
     * @return FixedParam値
     */
    public String getFixedParam(String fixedParam) {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getFixedParam(fixedParam);
    }
    
    /**
     * プリンタ構成定義ファイル中のNoImpOutputAreaプロパティの値を返す。
     * @return NoImpOutputArea属性値。取得できなければnullを返す。
     */
    public String getNoImpOutputArea() {
        String noImpOutputArea = null;

        if (mPrinter != null) {
            noImpOutputArea = mPrinter.getNoImpOutputArea();
        }

        return noImpOutputArea;
    }

    /**
     * プリンタ構成定義ファイル中のStyleDecisionPhaseプロパティの値を返す。
     * <p>ロード処理を実行していない場合は null を返します。
     * @return StyleDecisionPhase属性値
     */
    public String getStyleDecisionPhase() {
        String             styleDecisionPhase = null;

        if (mPrinter != null) {
            styleDecisionPhase = mPrinter.getStyleDecisionPhase();
        }

        return styleDecisionPhase;
    }

    /**
     * パラメータの代入の値を取得します。
     * @param paramName パラメータ名
     * @param valueName パラメータの代入の値
     * @return String 代入された値
     */
    public String getMediaHeight_Max(String paramName, String valueName) {
        if (null == mPrinter) {
            return null;
        }
        // Returns null before load(). Otherwise both names are passed to the Printer unchanged.
        return mPrinter.getMediaHeight_Max(paramName, valueName);
    }

    /**
     * パラメータの代入の値を取得します。
     * @param paramName パラメータ名
     * @param valueName パラメータの代入の値
     * @return String 代入された値
     */
    public String getMediaHeight_Min(String paramName, String valueName) {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getMediaHeight_Min(paramName, valueName);
    }

    /**
     * PrinterProfile.j2p のResolution値(EnumParam)を返します。
     * @param paramName パラメータ名
     * @param valueName パラメータの代入の値
     * @return EnumEntry Resolution値
     */
    public EnumEntry getEnumEntryResolution(String paramName, String valueName) {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getEnumEntryResolution(paramName, valueName);
    }

    /**
     * 値がプリンタの限界値の範囲内か判定します。
     * <p>ロード処理に失敗した等の場合は true を返します。
     * @param paramName 限界値のパラメータ名
     * @param valueName 限界値より判定する値の名前
     * @param value 限界値と比較する値
     * @return boolean 判定結果
     */
    public boolean isInRange(String paramName, String valueName, double value) {
        if (null == mPrinter) {
            // With no loaded profile, every value counts as in range, so callers never reject a
            // value just because the file is missing.
            return true;
        }
        return mPrinter.isInRange(paramName, valueName, value);
    }

    /**
     * 丁合 EnumParam を返します.
     * @return 丁合 EnumParam リスト
     */
    public List<EnumEntry> getCollate() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getEnumParam(ENUM_COLLATE);
    }

    /**
     * PrinterProfile.j2pのProcessColorModel(EnumParam値)を返します。
     * @return インクオプションEnumParam値
     */
    public List<EnumEntry> getProcessColorModel() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getEnumParam(ENUM_PROCESS_COLOR_MODEL);
    }

    /**
     * PrinterProfile.j2pの出紙経路(EnumParam値)を返します。
     * @return 出紙経路EnumParam値
     */
    public List<EnumEntry> getOutputBin() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getEnumParam(ENUM_OUTPUT_BIN);
    }

    /**
     * オフセットSWのBooleanParamを取得します。
     * @return BooleanParam
     */
    public BooleanParam getOffsetSW() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getBooleanParam(BOOL_OFFSET_SW);
    }

    /**
     * オフセット量を取得します。
     * @return NumericParam
     */
    public NumericParam getOffsetAmount() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getNumericParam(NUMERIC_OFFSET_AMOUNT);
    }

    /**
     * ページ番号付スイッチを取得します。
     * @return BooleanParam
     */
    public BooleanParam getNumberingSW() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getBooleanParam(BOOL_NUMBERING_SW);
    }

    /**
     * ページ番号付開始変数の範囲を取得します。
     * @return NumericParam
     */
    public NumericParam getStartValue() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getNumericParam(NUMERIC_START_VALUE);
    }

    /**
     * PrinterProfile.j2p のOverPrintBlackText値を返します。
     * @return BooleanParam 黒文字オーバープリントスイッチ
     */
    public BooleanParam getOverPrint_BlackTextSW() {
        if (null == mPrinter) {
            return null;
        }
        // OverPrintBlackText is read as a BooleanParam, not as an EnumParam.
        return mPrinter.getBooleanParam(ENUM_PRINT_BLACK_TEXT);
    }

    /**
     * スクリーニングパターンEnumParam値を返します。
     * @return List&lt;EnumEntry&gt; スクリーニングパターン名
     */
    public List<EnumEntry> getScreeningPattern() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getEnumParam(ENUM_SCREENING_PATTERN);
    }

    /**
     * スクリーニングパターンにリンクされたArrayParam値を返します。
     * @param screeningPattern スクリーニングパターン
     * @return List&lt;ArrayEntry&gt; スクリーニングオブジェクト名
     */
    public List<ArrayEntry> getScreeningSourceObject(EnumEntry screeningPattern) {
        if (null == mPrinter) {
            return null;
        }
        // screeningPattern must be non-null because it is dereferenced here.
        String screeningObject = screeningPattern.getLinkingArrayParam();
        if (screeningObject == null) {
            // A missing link becomes empty and then fails the prefix check below, giving null.
            screeningObject = "";
        }
        // Only links starting with "Pattern" are looked up. The whole link is the map key, e.g.
        // "Pattern2" looks up "Pattern2".
        if (!screeningObject.startsWith(ENUM_PATTERN)) {
            return null;
        }
        Map<String, List<ArrayEntry>> arrayParams = mPrinter.getArrayParamMap();
        // A printer without an ArrayParam map returns null here instead of throwing.
        if (arrayParams == null) {
            return null;
        }
        return arrayParams.get(screeningObject);
    }

    /**
     * PrinterProfile.j2p のStitchType(EnumParam値)を返します。
     * @return StitchType値
     */
    public List<EnumEntry> getStitchType() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getEnumParam(ENUM_STITCH_TYPE);
    }

    /**
     * PrinterProfile.j2p のStitchingSW値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return StitchingSW値。取得できなかった場合はnullを返す。
     */
    public BooleanParam getStitchingSW() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getBooleanParam(BOOL_STITCHING_SW);
    }
    
    /**
     * PrinterProfile.j2p のDirectPrint値を返します。
     * @return DirectPrint値。取得できなかった場合はnullを返す。
     */
    public List<EnumEntry> getDirectPrint() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getEnumParam(ENUM_DIRECT_PRINT);
    }

    /**
     * PrinterProfile.j2p のMaxPrintWidth値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return Double MaxPrintWidth値
     */
    public Double getMaxPrintWidth() {
        try {
            // A missing value, including the not-loaded case, makes the Double constructor throw
            // NullPointerException. A non-numeric value throws NumberFormatException. Both give
            // null, while "210.5" gives 210.5.
            return new Double(getFixedParam(FIXEDPARAM_MAX_PRINT_WIDTH));
        }
        catch (Exception ne) {
            return null;
        }
    }

    /**
     * PrinterProfile.j2p のLeftBlankSpace値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return Double LeftBlankSpace値
     */
    public Double getLeftBlackSpace() {
        try {
            // Same parsing rule as getMaxPrintWidth: a missing or non-numeric LeftBlankSpace gives
            // null.
            return new Double(getFixedParam(FIXEDPARAM_LEFTBLANKSPACE));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * PrinterProfile.j2p のRightBlankSpace値を返します。
     * <p>ロード処理に失敗した等の場合は null を返します。
     * @return Double RightBlankSpace値
     */
    public Double getRightBlackSpace() {
        try {
            // Same parsing rule as getMaxPrintWidth: a missing or non-numeric RightBlankSpace
            // gives null.
            return new Double(getFixedParam(FIXEDPARAM_RIGHTBLANKSPACE));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * エイリアスを取得します。
     * @return エイリアス
     */
    public String getAlias() {
        // There is no null guard here, so calling before load() throws NullPointerException.
        return mPrinter.getAlias();
    }

    /**
     * ConfigurationName を返します。
     * @return String configurationName
     */
    public String getConfiguration() {
        // There is no null guard here, so calling before load() throws NullPointerException.
        return mPrinter.getConfiguration();
    }

    /**
     * DeviceCMYKかDeviceGrayを取得します。
     * @return プリンタのProcessColorModel値
     */
    public String getProcessColorModelString() {
        if (null == mPrinter) {
            return null;
        }

        // DeviceCMYK is the result when the list is null, empty, or holds neither model.
        String defaultProcessColorModel = "DeviceCMYK";

        boolean hasCMYK = false;
        boolean hasGray = false;
        List<EnumEntry> processColorModelList = getProcessColorModel();
        if (processColorModelList != null) {
            for (EnumEntry processColorModel : processColorModelList) {
                // Matching is exact and case-sensitive, and other values are ignored. For example,
                // [DeviceGray] gives DeviceGray, while [DeviceGray, DeviceCMYK] gives DeviceCMYK.
                if (processColorModel.getValue().equals("DeviceCMYK")) {
                    hasCMYK = true;
                }
                else if (processColorModel.getValue().equals("DeviceGray")) {
                    hasGray = true;
                }
            }
        }

        // CMYK を持つ場合は CMYK を優先
        if (hasCMYK) {
            defaultProcessColorModel = "DeviceCMYK";
        }
        else if (hasGray) {
            defaultProcessColorModel = "DeviceGray";
        }

        return defaultProcessColorModel;
    }

    /**
     * トーン変換の可否を取得します。
     * @return String トーン変換の可否
     */
    public String getToneTransAvailability() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getToneTransAvailability();
    }

    /**
     * 面付けの限界を取得します。
     * @return String 面付けの限界
     */
    public String getImposeLimitation() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getImposeLimitation();
    }

    /**
     * plateGripperLengthを取得します。
     * @return Double plateGripperLength
     */
    public Double getPlateGripperLength() {
        if (null == mPrinter) {
            return null;
        }
        // The result may be null even after load(), depending on what the Printer holds.
        return mPrinter.getPlateGripperLength();
    }

    /**
     * mediaGripperLengthを取得します。
     * @return Double mediaGripperLength
     */
    public Double getMediaGripperLength() {
        if (null == mPrinter) {
            return null;
        }
        return mPrinter.getMediaGripperLength();
    }


}
