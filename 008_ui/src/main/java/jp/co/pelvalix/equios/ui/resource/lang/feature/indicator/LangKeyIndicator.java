package jp.co.pelvalix.equios.ui.resource.lang.feature.indicator;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * IndicatorのUI文言キークラス.
 *
 */
public interface LangKeyIndicator extends LangKeyCommon {

    /** リソースファイルへのパス */
    public static final String RESOURCE_PATH = "/feature/indicator/indicator.res";

    // Key

    /** Progressで使用される文字 */
    public static final String WORD_PROGRESSWAIT = "word.ProgressWait";

    /** DialogWaitで使用される文字 */
    public static final String WORD_TOOLTIP = "word.ToolTip";
    /** DialogProgressで使用される文字(画面データ新規登録の吹き出し中画面表示用) */
    public static final String WORD_TOOLTIP_CONFIRM =
        "word.ToolTip.Confirm";
    /** DialogProgressWaitのダイアログタイトルで使用される文字 */
    public static final String WORD_PROGRESS_TITLE = "word.Progress.Title";
    /** DialogProgressで使用される文字 */
    public static final String WORD_PROGRESSDEGREE = "word.ProgressDegree";
    /** DialogSaveWaitのダイアログタイトルで使用される文字 */
    public static final String WORD_DIALOG_TITLE = "word.Dialog.Title";
    /** DialogSaveWaitで使用される電子チケットコード */
    public static final String WORD_TITLE_CODE = "word.Title.Code";
    /** DialogProgressImportで使用される文字 */
    public static final String ITEM_SELECTCLIENT = "item.SelectClient";

}
