/*
 * Ticket parameter key names for the scr:ImpositionParams settings. They serve as the key half of
 * the AttributeKeyPair constants and as the keys RipScrImpositionParams reads and writes directly.
 * Extending RipFanoutKey brings the Fanout keys along.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

/**
 * Scaling, ScalingBack and OutputSize each get a W key and an H key here, split from and joined
 * back into one attribute.
 */
public interface RipScrImpositionParamsKey extends RipFanoutKey {

    /**
     * LayoutUsageAttributeの設定値
     */
    public static final String RANGE = "Range";

    /**
     * OutputPageFrameAttributeの設定値
     */
    public static final String PAGEFRAMESW = "PageFrameSW";

    /**
     * OutputLayoutFrameAttributeの設定値
     */
    public static final String IMPOSITIONFRAMESW = "ImpositionFrameSW";

    /**
     * OutputSheetFrameAttributeの設定値
     */
    public static final String FORMFRAMESW = "FormFrameSW";

    /**
     * OutputPlateFrameAttributeの設定値
     */
    public static final String OUTPUTAREASW = "OutputAreaSW";

    /**
     * OutputMarksAttributeの設定値 有効にしているDevice/PrintMark
     */
    public static final String PRINTMARKSW = "PrintMarkSW";

    /**
     * TilingAttributeの設定値
     */
    public static final String SPLITCONTROL = "SplitControl";

    /**
     * TilingOverlapWidthAttributeの設定値
     */
    public static final String TILING_OVERLAP_WIDTH = "TilingOverlapWidth";


    /**
     * RotationAttributeの設定値
     */
    public static final String ROTATION = "Rotation";

    /**
     * Scalingアトリビュート(WW)の設定値
     */
    public static final String CHANGEMULTIPLEW = "ChangeMultipleW";

    /**
     * Scalingアトリビュート(HH)の設定値
     */
    public static final String CHANGEMULTIPLEH = "ChangeMultipleH";

    /**
     * Scaling_Backアトリビュート(BW)の設定値
     */
    public static final String CHANGEMULTIPLEBACKW = "ChangeMultipleBackW";

    /**
     * Scaling_Backアトリビュート(BH)の設定値
     */
    public static final String CHANGEMULTIPLEBACKH = "ChangeMultipleBackH";
    
    /**
     * UseScalingBackアトリビュートの設定値
     */
    public static final String SCALING_BACK_SWITCH = "ScalingBackSW";
    
    /**
     * OutputSizeのキー(W)
     */
    public static final String OUTPUT_SIZE_W = "OutputSizeW";

    /**
     * OutputSizeのキー(H)
     */
    public static final String OUTPUT_SIZE_H = "OutputSizeH";


    /**
     * Key for the PrintingMode attribute, whose value is copied unchanged in both directions.
     */
    public static final String PRINTINGMODE = "PrintingMode";

	/**
	 * Key for the PrintingModeSwitch attribute, mapped the same way.
	 */
	public static final String PRINTING_MODE_SWITCH = "PrintingModeSW";

    /**
     * InsertBlankSwアトリビュートの設定値
     */
    public static final String INSERTBLANK = "InsertBlankSW";

    /**
     * DivideTypeアトリビュートの設定値
     */
    public static final String DIVIDETYPE = "DivideType";

}
