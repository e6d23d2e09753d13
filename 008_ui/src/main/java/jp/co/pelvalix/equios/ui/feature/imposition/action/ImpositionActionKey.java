package jp.co.pelvalix.equios.ui.feature.imposition.action;

/**
 * 面付画面用アクションキーインターフェース.
 */
public interface ImpositionActionKey
{
	/** キー:Setting Basic*/
	public static final String KEY_SETTING_BASIC = "Basic Setting";

	/** キー:Setting Signature*/
	public static final String KEY_SETTING_SIGNATURE = "Signature Setting";

	/** キー:Setting Signature Print*/
	public static final String KEY_SETTING_SIGNATURE_PRINT = "Signature Setting Print";

	/** キー:Setting Signature Fold*/
	public static final String KEY_SETTING_SIGNATURE_FOLD = "Signature Setting Fold";

	/** キー:Setting Signature Accessory*/
	public static final String KEY_SETTING_SIGNATURE_ACCESSORY = "Signature Setting Accessory";

	/** キー:Edit Signature Accessory*/
	public static final String KEY_EDIT_SIGNATURE_ACCESSORY = "Signature Eidt Accessory";

	/** キー:Setting Signature Page*/
	public static final String KEY_SETTING_SIGNATURE_PAGE = "Signature Setting Page";

	/** キー:Cancel*/
	public static final String KEY_CANCEL = "Cancel";

	/** キー:Detail Edit*/
	public static final String KEY_DETAIL_EDIT = "Detail Edit";

	/** キー:Help*/
	public static final String KEY_HELP = "Help";

	/** キー:Expansion(拡大)*/
	public static final String KEY_EXPANSION = "Expansion";

	/** キー:Reduction(縮小)*/
	public static final String KEY_REDUCATION = "Reducation";

	/** キー:Ruler*/
	public static final String KEY_RULER = "Ruler";

	/** キー:Dimension*/
	public static final String KEY_DIMENISON = "Dimension";

	/** キー:Barcode*/
	public static final String KEY_BARCODE = "Barcode";

	/** キー:Hand*/
	public static final String KEY_HAND = "Hand";

	/** キー:Loupe*/
	public static final String KEY_LOUPE = "Loupe";

	/** キー:Prev*/
	public static final String KEY_PREV = "Prev";

	/** キー:Next*/
	public static final String KEY_NEXT = "Next";

	/** キー:OK*/
	public static final String KEY_OK = "OK";

	/** キー:Close*/
	public static final String KEY_CLOSE = "Close";

	/** キー:Progress Print*/
	public static final String KEY_PROGRESS_PRINT = "Progress Print";

	/** キー:Show Preview*/
	public static final String KEY_SHOW_PREVIEW = "Show Preview";

	/** キー:Show Progress*/
	public static final String KEY_SHOW_PROGRESS = "Show Progress";

	/** キー:Signature Copy*/
	public static final String KEY_SIG_COPY = "Signature Copy";

	/** キー:Signature Delete*/
	public static final String KEY_SIG_DELETE = "Signature Delete";

	/** キー:Signature Set Increase And Decrease Target*/
	public static final String KEY_SIG_SET_INCREASE_AND_DECREASE_TARGET = "Signature Set Increase And Decrease Target";

	/** キー:Signature Release Increase And Decrease Target*/
	public static final String KEY_SIG_RELEASE_INCREASE_AND_DECREASE_TARGET = "Signature Release Increase And Decrease Target";

	/** キー:Signature Up*/
	public static final String KEY_SIG_UP = "Signature Up";

	/** キー:Signature Down*/
	public static final String KEY_SIG_DOWN = "Signature Down";


	/** キー:Signature Create*/
	public static final String KEY_SIG_CREATE = "Signature Create";

	/** キー:Fit*/
	public static final String KEY_FIT = "Fit";
	
	/** キー:Select Tool*/
	public static final String KET_SELECTTOOL = "Select Tool";
	
	/** キー:Page Cell Tool*/
	public static final String KET_PAGECELLTOOL = "Page Cell Tool";
	
	/** キー:Signature Page Property*/
	public static final String KEY_SIG_PAGEPROPERTY = "Signature PageProperty";
	
	
	/** キー:LayoutView Both vertical*/
	public static final String KEY_LAYOUT_BOTHVERTICAL = "View Layout Both Vertical";
	
	/** キー:LayoutView Both horizontal*/
	public static final String KEY_LAYOUT_BOTHHORIZONTAL = "View Layout Both Horizontal";
	
	/** キー:LayoutView Front*/
	public static final String KEY_LAYOUT_FRONT = "View Layout Front";
	
	/** キー:LayoutView Back*/
	public static final String KEY_LAYOUT_BACK = "View Layout Back";
	
	
	
	
	
	
	
}
