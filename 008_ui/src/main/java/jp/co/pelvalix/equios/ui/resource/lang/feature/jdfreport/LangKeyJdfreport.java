package jp.co.pelvalix.equios.ui.resource.lang.feature.jdfreport;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 *  JDFReportダイアログの文言キークラス.
 *
 */
public interface LangKeyJdfreport extends LangKeyCommon {

    /** リソースファイルへのパス */
    public static final String RESOURCE_PATH = "/feature/jdfreport/jdfreport.res";

    //Panel
    /** タイトル"JobStatus" */
    public static final String WORD_JOBSTATUS = "word.jobStatus";
    /** 現在の更新状態 */
    public static final String WORD_CURRENTSTATUS = "word.currentStatus";
    /** 出力リソース */
    public static final String WORD_OUTPUTRESOURCE = "word.outputResource";
    /** ジョブステータスの見出し */
    public static final String WORD_STATUS = "word.status";
    /** リソース名のテーブルカラム */
    public static final String WORD_RESOURCENAME = "word.resourceName";
    /** 待機中 */
    public static final String WORD_WAITING = "word.Waiting";
    /** 準備完了 */
    public static final String WORD_READY = "word.Ready";
    /** 実行中 */
    public static final String WORD_INPROGRESS = "word.InProgress";
    /** 完了 */
    public static final String WORD_COMPLETED = "word.Completed";
    /** 送信中 */
    public static final String WORD_NOWSENDING = "word.NowSending";
    /** 未選択 */
    public static final String WORD_UNSELECTED = "word.UNSELECTED";
    /** 「更新情報はありません」という文言 */
    public static final String WORD_NO_CHANGED_STATUS = "word.no_changed_status";
    /** ジョブのステータスが変更したメッセージ */
    public static final String WORD_JOB_CHANGED_MESSAGE = "word.job_changed_message";
    /** リソースの更新メッセージ */
    public static final String WORD_RESOURCE_CHANGED_MESSAGE = "word.resource_changed_message";
    /** HTTPステータスコード文言 */
    public static final String WORD_HTTP_CODE = "word.HTTP_CODE";
    //Menu
    /** jdf/CustomerInformation */
    public static final String WORD_CUSTOMERINFO = "word.CustomerInfo";
    /** jdf/BindingIntent */
    public static final String WORD_BINDINGINTENT = "word.BindingIntent";
    /** jdf/DeliveryIntent */
    public static final String WORD_DELIVERYINTENT = "word.DeliveryIntent";
    /** jdf/ArtDeliveryIntent */
    public static final String WORD_ARTDELIVERYINTENT = "word.ArtDeliveryIntent";
    /** jdf/LayoutIntent */
    public static final String WORD_LAYOUTINTENT = "word.LayoutIntent";
    /** jdf/ColorIntent */
    public static final String WORD_COLORINTENT = "word.ColorIntent";
    /** jdf/MediaIntent */
    public static final String WORD_MEDIAINTENT = "word.MediaIntent";
    /** jdf/FoldingIntent */
    public static final String WORD_FOLDINGINTENT = "word.FoldingIntent";
    /** jdf/Component */
    public static final String WORD_COMPONENT = "word.Component";
    /** jdf/Assembly */
    public static final String WORD_ASSEMBLY = "word.Assembly";
    /** jdf/BinderySignature */
    public static final String WORD_BINDERYSIGNATURE = "word.BinderySignature";
    /** jdf/Device */
    public static final String WORD_DEVICE = "word.Device";
    /** jdf/ColorantControl */
    public static final String WORD_COLORANTCONTROL = "word.ColorantControl";
    /** jdf/ColorantParams */
    public static final String WORD_COLORANTPARAMS = "word.ColorantParams";
    /** jdf/ColorantOrder */
    public static final String WORD_COLORANTORDER = "word.ColorantOrder";
    /** jdf/ColorPool */
    public static final String WORD_COLORPOOL = "word.ColorPool";
    /** jdf/exposedmedia */
    public static final String WORD_EXPOSEDMEDIA = "word.ExposedMedia";
    /** jdf/Layout */
    public static final String WORD_LAYOUT = "word.Layout";
    /** jdf/Signature */
    public static final String WORD_SIGNATURE = "word.Signature";
    /** jdf/Sheet */
    public static final String WORD_SHEET = "word.Sheet";
    /** jdf/Surface */
    public static final String WORD_SURFACE = "word.Surface";
    /** jdf/Media */
    public static final String WORD_MEDIA = "word.Media";
    /** jdf/Preview */
    public static final String WORD_PREVIEW = "word.Preview";
    /** jdf/PreviewGeneration */
    public static final String WORD_PREVIEWGENERATION = "word.PreviewGeneration";
    /** jdf/RunList */
    public static final String WORD_RUNLIST = "word.RunList";
    /** jdf/SeparationSpec */
    public static final String WORD_SEPARATIONSPEC = "word.SeparationSpec";
    /** jdf/StrippingParams */
    public static final String WORD_STRIPPINGPARAMS = "word.StrippingParams";
    /** jdf/@IMProp */
    public static final String WORD_IMPROP = "word.IMProp";
    /** jdf/@IncorrectData */
    public static final String WORD_INCORRECTDATA = "word.IncorrectData";
    /** 送信エラー */
    public static final String WORD_SENDERROR = "word.SendError";

}
