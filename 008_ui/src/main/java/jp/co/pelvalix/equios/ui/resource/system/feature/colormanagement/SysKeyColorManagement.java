package jp.co.pelvalix.equios.ui.resource.system.feature.colormanagement;

/**
 * カラーマネジメントの画面を表示するREST用resファイルのプロパティキー名
 *
 */
public interface SysKeyColorManagement {
    /** リソースパス */
    static final String RESOURCE_PATH = "feature/colormanagement/colormanagement.res";

    /** 非対応(一語辞書用)のキー */
    static final String WORD_CONVMETHODPASS = "word.ConvMethodPass";
    /** 削除(一語辞書用)のキー */
    static final String WORD_CONVMETHODDELPROFILE = "word.ConvMethodDelProfile";
    /** 一般変換(一語辞書用)のキー */
    static final String WORD_CONVMETHODICCCONV = "word.ConvMethodICCConv";
    /** デバイスリンク変換(一語辞書用)のキー */
    static final String WORD_CONVMETHODDEVICELINKCONV = "word.ConvMethodDeviceLinkConv";
    /** 非対応(一語辞書用)のキー */
    static final String WORD_CONVMETHODRECIPEPASS = "word.ConvMethodRecipePass";
    /** 再現(プロファイルによる精度̶有)(一語辞書用)のキー */
    static final String WORD_CONVMETHODRECIPEICCCONV = "word.ConvMethodRecipeICCConv";
    /** 最高精度(プロファイルによる精度̶無)(一語辞書用)のキー */
    static final String WORD_CONVMETHODRECIPEDEVICELINK = "word.ConvMethodRecipeDeviceLink";

    /** ICC変換設定　(一語辞書用)のキー */
    public static final String ITEM_ICCMETHOD = "item.ICCMethod";
    /** 問題なし(一語辞書用)のキー */
    public static final String ITEM_ICCMETHOD_0 = "item.ICCMethod_0";
    /** 一般変換(一語辞書用)のキー */
    public static final String ITEM_ICCMETHOD_1 = "item.ICCMethod_1";
    /** デバイスリンク変換(一語辞書用)のキー */
    public static final String ITEM_ICCMETHOD_2 = "item.ICCMethod_2";
    /** 削除(一語辞書用)のキー */
    public static final String ITEM_ICCMETHOD_3 = "item.ICCMethod_3";
    /** 非対応(一語辞書用)のキー */
    public static final String ITEM_ICCMETHOD_4 = "item.ICCMethod_4";

    /** 品質レベル　(一語辞書用)のキー */
    public static final String ITEM_QUALITYLEVEL = "item.QualityLevel";
    /** 再現(プロファイルによる精度̶有)(一語辞書用)のキー */
    public static final String ITEM_QUALITYLEVEL_0 = "item.QualityLevel_0";
    /** 最高精度(プロファイルによる精度̶無)(一語辞書用)のキー */
    public static final String ITEM_QUALITYLEVEL_1 = "item.QualityLevel_1";

    /** カラ－変換　(一語辞書用)のキー */
    public static final String ITEM_COLORCONVERT = "item.ColorConvert";
    /** 問題なし(一語辞書用)のキー */
    public static final String ITEM_COLORCONVERT_0 = "item.ColorConvert_0";
    /** カラ－変換(一語辞書用)のキー */
    public static final String ITEM_COLORCONVERT_1 = "item.ColorConvert_1";

    /** 範囲を調整　(一語辞書用)のキー */
    public static final String ITEM_ADJUSTRANGE = "item.AdjustRange";
    /** 非対応(一語辞書用)のキー */
    public static final String ITEM_ADJUSTRANGE_0 = "item.AdjustRange_0";
    /** 対応(一語辞書用)のキー */
    public static final String ITEM_ADJUSTRANGE_1 = "item.AdjustRange_1";

    /** メディア濾過設定　(一語辞書用)のキー */
    public static final String ITEM_MEDIAFILTERPARAM = "item.MediaFilterParam";
    /** 非対応(一語辞書用)のキー */
    public static final String ITEM_MEDIAFILTERPARAM_0 = "item.MediaFilterParam_0";
    /** 問題なし(一語辞書用)のキー */
    public static final String ITEM_MEDIAFILTERPARAM_1 = "item.MediaFilterParam_1";
    /** 設定変更(一語辞書用)のキー */
    public static final String ITEM_MEDIAFILTERPARAM_2 = "item.MediaFilterParam_2";

    /** モード(一語辞書用)のキー */
    public static final String ITEM_MODE = "item.Mode";
    /** 問題なし(一語辞書用)のキー */
    public static final String ITEM_MODE_0 = "item.Mode_0";
    /** 設定変更(一語辞書用)のキー */
    public static final String ITEM_MODE_1 = "item.Mode_1";

    /** ドットゲイン(一語辞書用)のキー */
    public static final String ITEM_DOTGAIN = "item.DotGain";
    /** 非対応(一語辞書用)のキー */
    public static final String ITEM_DOTGAIN_0 = "item.DotGain_0";
    /** 問題なし(一語辞書用)のキー */
    public static final String ITEM_DOTGAIN_1 = "item.DotGain_1";
    /** 設定変更(一語辞書用)のキー */
    public static final String ITEM_DOTGAIN_2 = "item.DotGain_2";

    /** 出力カラータイプ　(一語辞書用)のキー */
    public static final String ITEM_CONVTYPEOUTPUTCOLOR = "item.ConvTypeOutputColor";
    /** 非対応(一語辞書用)のキー */
    public static final String ITEM_CONVTYPEOUTPUTCOLOR_0 = "item.ConvTypeOutputColor_0";
    /** 変更(一語辞書用)のキー */
    public static final String ITEM_CONVTYPEOUTPUTCOLOR_1 = "item.ConvTypeOutputColor_1";
    /** 変更(一語辞書用)のキー */
    public static final String ITEM_CONVTYPEOUTPUTCOLOR_2 = "item.ConvTypeOutputColor_2";



}
