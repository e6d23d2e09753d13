package jp.co.pelvalix.equios.ui.resource.lang.feature.colormanagement;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * 言語リソース用キー値定義インタフェース(Color Management)
 * <p>
 * 言語別リソースプロパティに対応する、キー値を定義する。<br>
 * <br>
 *
 */
public interface LangKeyColorManagement extends LangKeyCommon {

    //Property
    /** リソースパス */
    static final String RESOURCE_PATH = "/feature/colormanagement/colormanagement.res";

    //Word
    /** 出力変換設定画面：レシピファイル選択 */
    static final String WORD_SELECTIMAGECONVERSIONRECIPE = "word.SelectImageConversionRecipe";
    /** 出力変換設定画面：カラー変換レシピ */
    static final String WORD_DEFAULTRECIPEFILE = "word.DefaultRecipeFile";
    /** 出力変換設定画面：解像度変換 */
    static final String WORD_RESOLUTION_CONVERT = "word.Resolution.Convert";
    /** 出力変換設定画面：高品質の出力 */
    static final String WORD_QUALITYLEVEL = "word.QualityLevel";
    /** アイテム：高品質の出力 */
    static final String ITEM_QUALITYLEVEL = "item.QualityLevel";
    /** アイテム：高品質の出力:高速出力 */
    static final String ITEM_QUALITYLEVEL_0 = "item.QualityLevel_0";
    /** アイテム：高品質の出力:高品質出力 */
    static final String ITEM_QUALITYLEVEL_1 = "item.QualityLevel_1";
    /** 出力変換設定画面：オートリビジョン：レシピを適用しない */
    static final String WORD_AUTOREVISION = "word.AutoRevision";
    /** 出力変換設定画面：レシピ設定：RGB->CMYK */
    static final String WORD_RECIPESETTINGSRGB2CMYK = "word.RecipeSettingsRGB2CMYK";
    /** 出力変換設定画面：レシピ設定：CMYK->CMYK */
    static final String WORD_RECIPESETTINGSCMYK2CMYK = "word.RecipeSettingsCMYK2CMYK";
    /** 出力変換設定画面：レシピ設定：RGB->RGB */
    static final String WORD_RECIPESETTINGSRGB2RGB = "word.RecipeSettingsRGB2RGB";
    /** 出力変換設定画面：レシピ設定：CMYK->RGB */
    static final String WORD_RECIPESETTINGSCMYK2RGB = "word.RecipeSettingsCMYK2RGB";

    //Message
    /** メッセージ：レシピが選択されていない場合 */
    static final String MSG_INF_RECIPENOTAPPLIED = "msg.inf.RecipeNotApplied";
    /** メッセージ：出力解像度が未入力の場合 */
    static final String MSG_ERR_OUTPUT_RESOLUTION = "msg.err.Output.Resolution";

    //Word
    /** カラーマネジメント：紙幅保存 */
    static final String WORD_SAVEPAPER = "word.SavePaper";
    /** カラーマネジメント：紙白保存 */
    static final String WORD_SAVEPURECOLOR = "word.SavePureColor";
    /** カラーマネジメント：インク紙白保存（β版） */
    static final String WORD_SAVEINKBETA = "word.SaveInkBeta";
    /** カラーマネジメント：黒保存 */
    static final String WORD_SAVEBLACK = "word.SaveBlack";
    /** カラーマネジメント：黒専用 */
    static final String WORD_SAVEBLACKONLY = "word.SaveBlackOnly";
    /** アイテム：ICCファイルの処理方法*/
    static final String ITEM_ICCMETHOD = "item.ICCMethod";
    /** アイテム：ICCファイルの処理方法：置き換え*/
    static final String ITEM_ICCMETHOD_0 = "item.ICCMethod_0";
    /** アイテム：ICCファイルの処理方法：カラー変換*/
    static final String ITEM_ICCMETHOD_1 = "item.ICCMethod_1";
    /** アイテム：ICCファイルの処理方法：レシピを適用で無い場合（カラー変換）*/
    static final String ITEM_ICCMETHOD_2 = "item.ICCMethod_2";
    /** アイテム：ICCファイルの処理方法：ICCファイルの処理方法：レシピのレシピ種類が「カラー変換」の場合（選択不可）*/
    static final String ITEM_ICCMETHOD_3 = "item.ICCMethod_3";
    /** アイテム：ICCファイルの処理方法：レシピのレシピ種類が「デバイスリンク」の場合（選択不可）*/
    static final String ITEM_ICCMETHOD_4 = "item.ICCMethod_4";
    /** カラーマネジメント：変換処理方法：パス*/
    static final String WORD_CONVMETHODPASS = "word.ConvMethodPass";
    /** カラーマネジメント：変換処理方法：プロファイル削除*/
    static final String WORD_CONVMETHODDELPROFILE = "word.ConvMethodDelProfile";
    /** カラーマネジメント：変換処理方法：ICCカラー変換*/
    static final String WORD_CONVMETHODICCCONV = "word.ConvMethodICCConv";
    /** カラーマネジメント：変換処理方法：デバイスリンク変換*/
    static final String WORD_CONVMETHODDEVICELINKCONV = "word.ConvMethodDeviceLinkConv";
    /** カラーマネジメント：変換処理方法:レシピ使用時：パス*/
    static final String WORD_CONVMETHODRECIPEPASS = "word.ConvMethodRecipePass";
    /** カラーマネジメント：変換処理方法:レシピ使用時：ICCカラー変換*/
    static final String WORD_CONVMETHODRECIPEICCCONV = "word.ConvMethodRecipeICCConv";
    /** カラーマネジメント：変換処理方法:レシピ使用時：デバイスリンク変換*/
    static final String WORD_CONVMETHODRECIPEDEVICELINK = "word.ConvMethodRecipeDeviceLink";
    /** カラーマネジメント：変換処理方法：「パス」「パス」 */
    static final String WORD_CONVMETHOD_PASSPASS = "word.ConvMethod.PassPass";
    /** カラーマネジメント：変換処理方法：「ICCカラー変換」「ICCカラー変換」 */
    static final String WORD_CONVMETHOD_ICCCONVICCCONV = "word.ConvMethod.ICCConvICCConv";
    /** カラーマネジメント：変換処理方法：「デバイスリンク」「デバイスリンク」 */
    static final String WORD_CONVMETHOD_DEVICELINKDEVICELINK = "word.ConvMethod.DeviceLinkDeviceLink";

    /** 詳細設定画面：埋め込みカラースペースの優先 */
    static final String WORD_PRIORITYTOBURIEDCOLORSPACE = "word.PriorityToBuriedColorSpace";
    /** 詳細設定画面：カラー変換設定 */
    static final String WORD_COLORCONVERSIONSETTING = "word.ColorConversionSetting";
    /** 詳細設定画面：変換処理方法 */
    static final String WORD_CONVERSIONMETHOD = "word.ConversionMethod";
    /** 詳細設定画面：品質優先 */
    static final String WORD_QUALITYPRIORITY = "word.QualityPriority";
    /** 詳細設定画面：カスタマイズプロファイル */
    static final String WORD_CUSTOMIZEDPROFILE = "word.CustomizedProfile";
    /** 詳細設定画面：レシピが非選択の場合→カラー変換で起動 */
    static final String WORD_INK = "word.Ink";
    /** 詳細設定画面：コンボボックスにセットするプロファイル名 */
    static final String WORD_PROFILENAME = "word.ProfileName";
    /** 詳細設定画面：古いテンプレートプロファイル名 */
    static final String WORD_PROFILE = "word.Profile";
    /** 詳細設定画面：Front */
    static final String WORD_PROFILE_FRONT = "word.Profile_Front";
    /** 詳細設定画面：Back */
    static final String WORD_PROFILE_BACK = "word.Profile_Back";
    /** 詳細設定画面：階調数設定画面設定表題（現在の階調数） */
    static final String WORD_GRADATIONNUMBER = "word.GradationNumber";
    /** 詳細設定画面：カラー調整ボタン */
    static final String WORD_COLORADJUST = "word.ColorAdjust";
    /** 詳細設定画面：特色調整ボタン */
    static final String WORD_SPOTCOLORADJUST = "word.SpotColorAdjust";
    /** 詳細設定画面：出力カラーマネジメントタイトル */
    static final String WORD_OUTPUTCOLORMANAGEMENT = "word.OutputColorManagement";
    /** 詳細設定画面：Image */
    static final String WORD_IMAGE = "word.Image";
    /** 詳細設定画面：Text and Illustration */
    static final String WORD_TEXTANDILLUSTRATION = "word.TextAndIllustration";
    /** 詳細設定画面：デバイスリンクプロファイル */
    static final String WORD_DEVICELINKPROFILE = "word.DeviceLinkProfile";
    /** 詳細設定画面：出力ICC変換時の処理タイトル */
    static final String WORD_ICCCONVMETHOD = "word.ICCConvMethod";
    /** 詳細設定画面：入力ファイルの種別で起動 */
    static final String WORD_INPUTCOLORSPACE = "word.InputColorSpace";
    /** 詳細設定画面：解像度変換レシピ設定表題 */
    static final String WORD_RECIPESETTING = "word.RecipeSetting";
    /** 詳細設定画面：八イライトコメント（入力カラースペース） */
    static final String HELP_INPUT_COLORSPACE = "help.input.ColorSpace";
    /** 詳細設定画面：八イライトコメント（埋め込まれた情報を優先） */
    static final String HELP_INPUT_PRIORITYTOBURIEDCOLORSPACE = "help.input.PriorityToBuriedColorSpace";
    /** 詳細設定画面：八イライトコメント（処理方法） */
    static final String HELP_INPUT_CONVERSIONMETHOD = "help.input.ConversionMethod";
    /** 詳細設定画面：八イライトコメント（デバイスリンクプロファイル） */
    static final String HELP_INPUT_DEVICELINKPROFILE = "help.input.DeviceLinkProfile";
    /** 詳細設定画面：八イライトコメント（出力ICC変換時の処理方法） */
    static final String HELP_INPUT_ICCCONVERSIONMETHOD = "help.input.ICCConversionMethod";
    /** 詳細設定画面：八イライトコメント（チェックボックス） */
    static final String HELP_INPUT_ICCCONVERSIONMETHODOPTION = "help.input.ICCConversionMethodOption";
    /** 詳細設定画面：八イライトコメント（設定ボタン） */
    static final String HELP_INPUT_SETTINGBUTTON = "help.input.SettingButton";
    /** タイトル：ＮＣ表題出力材名追加 */
    static final String TITLE_ADDMEDIATYPE = "title.addmediatype";
    /** メッセージ：既に登録された用紙種類が入力された場合 */
    static final String MSG_MEDIATYPEUSED = "msg.mediatypeused";
    /** 詳細設定画面：八イライトコメント（高品質の出力） */
    static final String HELP_OUTPUT_HIGHQUALITY = "help.output.highquality";
    /** 詳細設定画面：八イライトコメント（プロファイル追加） */
    static final String HELP_OUTPUT_ADDPROFILE = "help.output.addprofile";
    /** 詳細設定画面：八イライトコメント（プロファイル削除） */
    static final String HELP_OUTPUT_DELPROFILE = "help.output.delprofile";
    /** 詳細設定画面：八イライトコメント（カラー調整設定） */
    static final String HELP_OUTPUT_COLORADJUST = "help.output.coloradjust";
    /** 詳細設定画面：八イライトコメント（特色調整設定） */
    static final String HELP_OUTPUT_SPOTCOLORADJUST = "help.output.spotcoloradjust";
    /** メッセージ：選択されたICCは他の出力設定のICCの中で重複している場合に出る */
    static final String MSG_OUTPUT_ICCISUSED = "msg.output.iccisused";

    /** 共通：画像に使用　カラー調整*/
    static final String WORD_IMAGEUSEDCOLORADJUST = "word.ImageUsedColorAdjust";
    /** 共通：標準画像*/
    static final String WORD_STANDARDIMAGE = "word.StandardImage";
    /** 共通：代表画像*/
    static final String WORD_REPRESENTIMAGE = "word.RepresentImage";

    //Word
    /** カラーマネジメント：カラー変換 */
    static final String WORD_COLORCONVERT = "word.ColorConvert";
    /** カラーマネジメント：○紙白保存 */
    static final String ITEM_COLORCONVERT = "item.ColorConvert";
    /** カラーマネジメント：紙白保存 */
    static final String ITEM_COLORCONVERT_0 = "item.ColorConvert_0";
    /** カラーマネジメント：○紙白保存 */
    static final String ITEM_COLORCONVERT_1 = "item.ColorConvert_1";

    /** ProfileEditor：Launchボタン*/
    static final String WORD_PROFILEEDITOR_LAUNCHING = "word.profileeditor.Launching";
    /** ProfileEditor：エラーメッセージ*/
    static final String MSG_ERR_PROFILEEDITOR_LAUNCHING = "msg.err.profileeditor.Launching";

    /** ツリービューに表示している階調数設定のタイトル*/
    static final String WORD_PRESERVEDEVICECOLOR = "word.PreserveDeviceColor";
    /** 出力「デバイス情報を保持」項目の説明文*/
    static final String HELP_PRESERVEDEVICECOLOR = "help.PreserveDeviceColor";

    /**カラー変換設定*/
    static final String WORD_JOBSPREFERREDPROFILES = "word.JobsPreferredProfiles";
    /** カラー変換設定画面:その場合ののカラー変換設定:その場合（カラー変換設定がそれぞれ必要な場合）*/
    static final String WORD_COLORCONVERSIONSETTINGSWHENTARGET = "word.ColorConversionSettingsWhenTarget";
    /**ジョブチケットの設定を使う*/
    static final String WORD_USEPRINTJOBTICKETSETTING = "word.UsePrintJobTicketSetting";
    /**出力先の設定に従う*/
    static final String WORD_USEACCORDINGTOOUTPUTSETTINGS = "word.UseAccordingToOutputSettings";
    /**そのチケットはこの出力設定を使用していて、このチケットだけ使用することはできません*/
    static final String MSG_TICKETUSESTHISTICKETISNOTAVAILABLE = "msg.TicketUsesThisTicketIsNotAvailable";
    /**設定を行うにはジョブチケットの「出力設定へ自動接続する」をオフにしてください。*/
    static final String WORD_SHOWCOLORCONVERSIONIMPORTINGFILEINFORMATIONISOFF = "word.ShowColorConversionImportingFileInformationIsOFF";
    /** 設定を行うにはジョブチケットの「出力設定へ自動接続する」をオンにしてください。*/
    static final String WORD_SHOWCOLORCONVERSIONIMPORTINGFILEINFORMATIONISON = "word.ShowColorConversionImportingFileInformationIsON";

    /** 詳細設定画面：優先するアウトプットインテント */
    static final String WORD_PRIOROUTPUTINTENT = "word.PriorOutputIntent";
    /** 詳細設定画面：調整範囲ボタン */
    static final String WORD_ADJUSTRANGE = "word.AdjustRange";
    /** 詳細設定画面：調整範囲アイテム */
    static final String ITEM_ADJUSTRANGE = "item.AdjustRange";
    /** 詳細設定画面：調整範囲アイテム：自動調整 */
    static final String ITEM_ADJUSTRANGE_0 = "item.AdjustRange_0";
    /** 詳細設定画面：調整範囲アイテム：調整されません */
    static final String ITEM_ADJUSTRANGE_1 = "item.AdjustRange_1";

    /** 用紙設定画面：Option */
    static final String WORD_OPTION = "word.Option";
    /** 用紙設定画面：インク制限ボタンコンボアイテム You can't modify the setting because Media Filters Parameter is turned off in the profile edit tool*/
    static final String ITEM_MEDIAFILTERPARAM = "item.MediaFilterParam";
    /** 用紙設定画面：インク制限ボタンコンボアイテム You can't modify the setting because the color where Ink Limiting is set isn't the same as the color where Media Tuning is set.*/
    static final String ITEM_MEDIAFILTERPARAM_0 = "item.MediaFilterParam_0";
    /** 用紙設定画面：インク制限ボタンコンボアイテム There is no Media Link Mask Data. To select Option, register the Media Link Mask Data.*/
    static final String ITEM_MEDIAFILTERPARAM_1 = "item.MediaFilterParam_1";
    /** 用紙設定画面：材種の階調数設定表示アイテム (Option)*/
    static final String ITEM_MEDIAFILTERPARAM_2 = "item.MediaFilterParam_2";

    /** 用紙設定画面：表裏色調パレット(用紙色に合わせて調整するの左側)*/
    static final String WORD_TARGETSIDESFRONTBACKSET = "word.TargetSidesFrontBackSet";
    /** 用紙設定画面：表裏色調プロファイル選択(用紙色に合わせて調整するの右側)*/
    static final String WORD_SELECTPROFILE = "word.SelectProfile";
    /** ComboBoxItem */
    static final String ITEM_MODE = "item.Mode";
    /** ComboBoxItem Color */
    static final String ITEM_MODE_0 = "item.Mode_0";
    /** ComboBoxItem Monochrome */
    static final String ITEM_MODE_1 = "item.Mode_1";
    /** ComboBoxItem */
    static final String ITEM_DOTGAIN = "item.DotGain";
    /** ComboBoxItem TVI */
    static final String ITEM_DOTGAIN_0 = "item.DotGain_0";
    /** ComboBoxItem param.txt */
    static final String ITEM_DOTGAIN_1 = "item.DotGain_1";
    /** ComboBoxItem Dot gain(default) */
    static final String ITEM_DOTGAIN_2 = "item.DotGain_2";
    /** MediaLink */
    static final String WORD_MEDIALINK = "word.MediaLink";
    /** ドットゲインTVI表題字 */
    static final String WORD_DOTGAIN = "word.DotGain";
    /** グレイ */
    static final String WORD_GRAY = "word.Gray";


    /** コンボボックス:ICCファイル処理 */
    static final String ITEM_CONVTYPEOUTPUTCOLOR = "item.ConvTypeOutputColor";
    /** コンボボックス:ICCファイル処理: 置き換え*/
    static final String ITEM_CONVTYPEOUTPUTCOLOR_0 = "item.ConvTypeOutputColor_0";
    /** コンボボックス:ICCファイル処理: カラー変換*/
    static final String ITEM_CONVTYPEOUTPUTCOLOR_1 = "item.ConvTypeOutputColor_1";
    /** コンボボックス:ICCファイル処理: 階調数設定で使用するICCを優先*/
    static final String ITEM_CONVTYPEOUTPUTCOLOR_2 = "item.ConvTypeOutputColor_2";

}
