/*
 * Holds the jobdetail resource path, preview dpi keys, an offset-adjustment range pair and an
 * operation-log limit key.
 */
package jp.co.pelvalix.equios.ui.resource.system.feature.jobdetail;

/**
 * 
 * 定義値
 */
public interface SysKeyJobDetail {

    public String RESOURCE_PATH = "feature/jobdetail/jobdetail.res";
    public String PREVIEW_DPI = "Preview.dpi";
    public String PREVIEWSIGPROGRESS_DPI = "PreviewSigProgress.dpi";
    /**
     * The min and max keys are a pair that give the two ends of one OffsetAdjustment range.
     */
    public String RANGE_MIN_OFFSETADJUSTMENT = "range.min.OffsetAdjustment";
    public String RANGE_MAX_OFFSETADJUSTMENT = "range.max.OffsetAdjustment";

    /** 最大操作ログ保存数 */
    public String MAX_OPERATION_LOG_RECORED  = "max.Operation.Log.Recored" ;

}
