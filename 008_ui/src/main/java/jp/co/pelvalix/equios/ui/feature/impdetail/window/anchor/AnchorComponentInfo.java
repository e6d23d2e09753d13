package jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor;

/**
 * アンカー用のコンポーネント情報を提供するインターフェイスです。
 *
 */
public interface AnchorComponentInfo {

	/** アト属性/"Layout" */
	public static final String ATT_LAYOUT = "Layout";

	/** 属性値/"Horizontal" */
	public static final String VAL_LAYOUT_HORIZONTAL = "Horizontal";

	/** 属性値/"Vertical" */
	public static final String VAL_LAYOUT_VERTICAL = "Vertical";

	/** 属性値/"Compact" */
	public static final String VAL_LAYOUT_COMPACT = "Compact";


	/** アト属性/"ViewType" */
	public static final String ATT_VIEWTYPE = "ViewType";

	/** 属性値/"Nine" */
	public static final String VAL_VIEWTYPE_NINE = "Nine";

	/** 属性値/"Preview" */
	public static final String VAL_VIEWTYPE_PREVIEW = "Preview";

	/** 属性値/"PreviewAndNine" */
	public static final String VAL_VIEWTYPE_PREVIEW_AND_NINE = "PreviewAndNine";

}
