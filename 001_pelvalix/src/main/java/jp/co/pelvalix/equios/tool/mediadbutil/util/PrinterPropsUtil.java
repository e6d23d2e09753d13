/*
 * Reads the content array of an RlxPrinterProps to answer questions about what a printer supports.
 * Two name lookups return the first enum or array parameter with a given name, and the entry
 * lookups build on them to find an entry by value or by name. The capability checks are single
 * calls into these lookups with fixed parameter and entry strings. getSpeedModeAndResolution
 * follows a PrintMode enum entry to its linked array parameter to read default SpeedMode and
 * Resolution values. isSupportTwoSidePrinting scans the Sides parameter and then the configuration
 * string.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util;

import jp.co.pelvalix.egleg.rlx.printerprops.IRlxPrinterPropsChoice;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxArrayEntry;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxArrayParam;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxEnumEntry;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxEnumParam;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.bean.PrintConditionKey;

/**
 * RlxPrinterPropsのラッパークラス
 */
public class PrinterPropsUtil {
    /**
     * コンストラクタ
     */
    private PrinterPropsUtil() {
    }

    /**
     * プリンタ設定情報から指定の名前のパラメータを取得する
     * @param inPrinterProps 対象のプリンター設定情報
     * @param  inParamName パラメータ名
     * @return 入力のパラメータ名と一致するパラメータ、無い場合は<code>null</code>を返す
     */
    public static RlxEnumParam getEnumParamByName(RlxPrinterProps inPrinterProps, String inParamName) {
        // A null name returns null without reading the props. Otherwise inPrinterProps must be
        // non-null, since getContent is called on it.
        if(inParamName != null) {
            IRlxPrinterPropsChoice[] allParam = inPrinterProps.getContent();
            if(allParam != null) {
                for(IRlxPrinterPropsChoice iParam : allParam) {
                    // Only RlxEnumParam items are considered, so an array parameter with the same
                    // name is skipped. The first enum parameter with a matching name is returned.
                    if(iParam instanceof RlxEnumParam) {
                        RlxEnumParam enumParam = (RlxEnumParam) iParam;
                        if(inParamName.equals(enumParam.getName())) {
                            return enumParam;
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * プリンタ設定情報から指定の名前のパラメータを取得する
     * @param inPrinterProps 対象のプリンター設定情報
     * @param  inParamName パラメータ名
     * @return 入力のパラメータ名と一致するパラメータ、無い場合は<code>null</code>を返す
     */
    public static RlxArrayParam getArrayParamByName(RlxPrinterProps inPrinterProps, String inParamName) {
        if(inParamName != null) {
            IRlxPrinterPropsChoice[] allParam = inPrinterProps.getContent();
            if(allParam != null) {
                for(IRlxPrinterPropsChoice iParam : allParam) {
                    // Works like getEnumParamByName, but accepts only RlxArrayParam items.
                    if(iParam instanceof RlxArrayParam) {
                        RlxArrayParam arrayParam = (RlxArrayParam) iParam;
                        if(inParamName.equals(arrayParam.getName())) {
                            return arrayParam;
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * 指定のEnumParamのなかから、指定のValueに該当するEnumEntryを取得する
     * 大文字、小文字の区別は厳密に行う
     * @param inPrinterProps 対象のプリンター設定情報
     * @param inParamName ParamのName
     * @param inEntryValue EntryのValue
     * @return 対象のEnumEntry、無い場合はnullを返す
     */
    public static RlxEnumEntry getEnumEntryByValue(RlxPrinterProps inPrinterProps, String inParamName, String inEntryValue) {
        // A null value returns null. A null or unknown parameter name also gives null, because
        // getEnumParamByName then returns null.
        if(inEntryValue != null) {
            RlxEnumParam enumParam = getEnumParamByName(inPrinterProps, inParamName);
            if(enumParam != null) {
                RlxEnumEntry[] entries = enumParam.getEnumEntry();
                if(entries != null) {
                    for(RlxEnumEntry entry : entries) {
                        // The comparison uses the entry value, not its name. For example,
                        // isSupportCMYKOutput looks for the value DeviceCMYK under
                        // ProcessColorModel.
                        if(inEntryValue.equals(entry.getValue())) {
                            return entry;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 指定のEnumParamのなかから、指定のNameに該当するEnumEntryを取得する
     * 大文字、小文字の区別は厳密に行う
     * @param inPrinterProps 対象のプリンター設定情報
     * @param inParamName ParamのName
     * @param inEntryName EntryのName
     * @return 対象のEnumEntry、無い場合はnullを返す
     */
    public static RlxEnumEntry getEnumEntryByName(RlxPrinterProps inPrinterProps, String inParamName, String inEntryName) {
        if(inEntryName != null) {
            RlxEnumParam enumParam = getEnumParamByName(inPrinterProps, inParamName);
            if(enumParam != null) {
                RlxEnumEntry[] entries = enumParam.getEnumEntry();
                if(entries != null) {
                    for(RlxEnumEntry entry : entries) {
                        // Same walk as getEnumEntryByValue, but it compares entry names instead of
                        // values.
                        if(inEntryName.equals(entry.getName())) {
                            return entry;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 指定のArrayParamのなかから、指定のEntryNameに該当するArrayEntryを取得する
     * 
     * @param inPrinterProps 対象のプリンター設定情報
     * @param inParamName ParamのName
     * @param inEntryName EntryのName
     * @return 対象のArrayEntry、無い場合はnullを返す
     */
    public static RlxArrayEntry getArrayEntryByName(RlxPrinterProps inPrinterProps, String inParamName, String inEntryName) {
        // A null entry name returns null. A null parameter name, such as a missing linking name
        // from getSpeedModeAndResolution, also yields null.
        if(inEntryName != null) {
            RlxArrayParam arrayParam = getArrayParamByName(inPrinterProps, inParamName);
            if(arrayParam != null) {
                RlxArrayEntry[] entries = arrayParam.getArrayEntry();
                if(entries != null) {
                    for(RlxArrayEntry entry : entries) {
                        if(inEntryName.equals(entry.getName())) {
                            return entry;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * プリンタはCMYKに対応しているかどうか
     * 
     * @param inPrinterProps 対象プリンタのRlxPrinterProps
     * @return CMYKに対応している場合はtrue、そうでない場合falseを返す
     */
    public static boolean isSupportCMYKOutput(RlxPrinterProps inPrinterProps) {
        // True only when the ProcessColorModel enum has an entry whose value is exactly
        // DeviceCMYK.
        return (null != getEnumEntryByValue(inPrinterProps, "ProcessColorModel", "DeviceCMYK"));
    }

    /**
     * プリンタはGRAYに対応しているかどうか
     * 
     * @param inPrinterProps 対象プリンタのRlxPrinterProps
     * @return GRAYに対応している場合はtrue、そうでない場合falseを返す
     */
    public static boolean isSupportGrayOutput(RlxPrinterProps inPrinterProps) {
        // The same test with the value DeviceGray. It is independent of the CMYK check, so a
        // printer can report both, either or neither.
        return (null != getEnumEntryByValue(inPrinterProps, "ProcessColorModel", "DeviceGray"));
    }

    /**
     * 入力のプリントモードに対するSpeedModeとResolutionのデフォルト値を取得する<br>
     * フロー説明：<br>
     * ・PrintModeのEntryはLinkingArrayを介して、ArrayParamと結ばれている<br>
     * ・このArrayParamのSpeedMode、ResolutionのArrayEntryからDefault値を取得できる<br>
     * @param inPrintMode PrintModeコードID
     * @param inPrinterProps プリンタ設定情報
     * @return SpeedMode,Resolutionのデフォルト値（取得できない場合は空文字）をセットしたPrintConditionKey
     */
    public static PrintConditionKey getSpeedModeAndResolution(String inPrintMode, RlxPrinterProps inPrinterProps) {
        PrintConditionKey key = new PrintConditionKey();
        key.setPrintMode(inPrintMode);
        // Both defaults start empty, so a PrintMode entry or array entry that is not found leaves
        // an empty string in the key.
        key.setSpeedMode("");
        key.setResolution("");
        // PrintModeに対応するパラメータEntryを取得
        RlxEnumEntry printModeEntry = getEnumEntryByValue(inPrinterProps, "PrintMode", inPrintMode);
        // A PrintMode entry that links to array parameter A yields A's SpeedMode and Resolution
        // defaults. If the entry has no linked name, both array lookups return null and both
        // fields stay empty.
        if(printModeEntry != null) {
            // ArrayParamを特定
            String arrayName = printModeEntry.getLinkingArrayParam();
            // ArrayParamから、PrintModeに対するSpeedModeのデフォルト値を取得
            RlxArrayEntry speedModeEntry = getArrayEntryByName(inPrinterProps, arrayName, "SpeedMode");
            // The two lookups are independent, so one default can be found while the other stays
            // empty.
            if(speedModeEntry != null) {
                key.setSpeedMode(speedModeEntry.getDefaultValue());
            }
            // ArrayParamから、PrintModeに対するResolutionのデフォルト値を取得
            RlxArrayEntry resolutionEntry = getArrayEntryByName(inPrinterProps, arrayName, "Resolution");
            if(resolutionEntry != null) {
                key.setResolution(resolutionEntry.getDefaultValue());
            }
        }
        return key;
    }

    /**
     * プリンターのプロパティからプリンターが両面印刷可能か判定する
     * Sidesのパラメータ一覧に「TwoSided」で始まるエントリーがある場合、
     * またはDED/SED機の場合は両面印刷可能と見なす
     * 
     * @param inPrinterProps プリンタ設定情報
     * @return true：両面印刷可　false：両面印刷不可
     */
    public static boolean isSupportTwoSidePrinting(RlxPrinterProps inPrinterProps) {
        // プラグタイプが不明な場合は両面印刷不可とする
        if(inPrinterProps.getPlugType().startsWith("UNKNOWN")) {
            // getPlugType must be non-null here. A plug type starting with UNKNOWN returns before
            // the content or configuration is read, so even a DED or SED printer is reported as
            // one-sided.
            return false;
        }

        // プリンタプロパティからSidesのパラメータを特定し、両面印刷可能か判定する
        IRlxPrinterPropsChoice[] params = inPrinterProps.getContent();
        // Null content returns false before the configuration check, so a DED or SED printer
        // without content is reported as one-sided.
        if(params == null) {
            return false;
        }
        for(IRlxPrinterPropsChoice param : params) {
            if(param instanceof RlxEnumParam) {
                RlxEnumParam enumParam = (RlxEnumParam) param;
                if("Sides".equals(enumParam.getName())) {
                    // エントリー一覧から、両面印刷のパラメータが存在するか判断
                    RlxEnumEntry[] entries = enumParam.getEnumEntry();
                    if(entries != null) {
                        for(RlxEnumEntry e : entries) {
                            // Only a name prefix is checked, so any entry whose name starts with
                            // TwoSided counts, and each entry name must be non-null. Every enum
                            // parameter named Sides is scanned, not just the first.
                            if(e.getName().startsWith("TwoSided")) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // SEDまたはDED機の場合は両面印刷可とする（Sidesパラメータ一覧に「TwoSided」を含まないが、両面印刷可）
        String config = inPrinterProps.getConfiguration();
        // Reached only when no TwoSided entry was found. The configuration is compared exactly and
        // case-sensitively.
        if("DED".equals(config)
                || "SED".equals(config)) {
            return true;
        }
        return false;
    }

    /**
     * 520HD判定
     * プリンタプロパティから判断
     * o JD2_520HD(プラグ) →520HD
     * x JD2_520HD以外(プラグ) →520HD以外
     * @param inPrinterProps プリンタ設定情報
     * @return true：520HD  false：520HD以外
     */
    public static boolean is520HD(RlxPrinterProps inPrinterProps) {
        // Exact comparison; a null plug type gives false.
        return "JD2_520HD".equals(inPrinterProps.getPlugType());
    }

    /**
     * プリンターPrecoatに対応しているかどうか
     *<br>
     * OptionColorのArrayParamに<i>AnchorCoat</i>のエントリーがあれば、<br>
     * プリントコンディションのアンカーコート設定が可能となる
     * 
     * @param inPrinterProps 対象プリンタのRlxPrinterProps
     * @return プリントコンディションAnchorCoat設定が可能な場合はtrue、そうでない場合はfalse
     */
    public static boolean isSupportPrecoatOption(RlxPrinterProps inPrinterProps) {
        // The precoat check looks for an entry named AnchorCoat, not PreCoat, in the OptionColor
        // array parameter.
        return (null != getArrayEntryByName(inPrinterProps, "OptionColor", 
                "AnchorCoat"));
    }

    /**
     * プリンターOvercoatに対応しているかどうか
     *<br>
     * OptionColorのArrayParamに<i>OverCoat</i>のエントリーがあれば、<br>
     * プリントコンディションのオーバーコート設定が可能となる
     * 
     * @param inPrinterProps 対象プリンタのRlxPrinterProps
     * @return プリントコンディションOverCoat設定が可能な場合はtrue、そうでない場合はfalse
     */
    public static boolean isSupportOvercoatOption(RlxPrinterProps inPrinterProps) {
        // Uses the same OptionColor array parameter, with the entry name OverCoat.
        return (null != getArrayEntryByName(inPrinterProps, "OptionColor", 
                "OverCoat"));
    }
}
