/*
 * Declares the page-assignment language file path and the keys used with it, and inherits the
 * common keys from LangKeyCommon. The keys fall into word. labels, item. keys where a base key is
 * followed by numbered variants, help. texts for list and button controls, and two icon-size
 * words.
 */
package jp.co.pelvalix.equios.ui.resource.lang.feature.pageassign;

import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * ページ割り付け関連の言語キーを示すインタフェースです.
 */
public interface LangKeyPageAssign extends LangKeyCommon {

	/**
	 * ページ割り付け自言語ファイルパスを返します.
	 */
	public static final String RESOURCE_PATH = "/feature/pageassign/pageassign.res"; //$NON-NLS-1$

	/**
	 * The whitespace before each //$NON-NLS-1$ marker is only alignment. The marker tells Eclipse
	 * not to flag the literal for externalization.
	 */
	public static final String WORD_LAYOUTORIGIN = "word.LayoutOrigin"; 			 //$NON-NLS-1$

	public static final String WORD_SPREADCOVERPAGE = "word.SpreadCoverPage"; 		 //$NON-NLS-1$

	public static final String WORD_SPREADORIGIN = "word.SpreadOrigin"; 			 //$NON-NLS-1$

	public static final String WORD_OFFSETORIGIN = "word.OffsetOrigin"; 			 //$NON-NLS-1$

	public static final String WORD_PAGEASSIGNSETTING = "word.PageAssignSetting"; 	 //$NON-NLS-1$

	public static final String ITEM_LAYOUTORIGIN = "item.LayoutOrigin"; 			 //$NON-NLS-1$

	/**
	 * The layout origin variants add the suffixes _0 to _2 to the item.LayoutOrigin stem, giving
	 * three keys beside the base key.
	 */
	public static final String ITEM_LAYOUTORIGIN_0 = "item.LayoutOrigin_0"; 		 //$NON-NLS-1$

	public static final String ITEM_LAYOUTORIGIN_1 = "item.LayoutOrigin_1"; 		 //$NON-NLS-1$

	public static final String ITEM_LAYOUTORIGIN_2 = "item.LayoutOrigin_2"; 		 //$NON-NLS-1$

	public static final String ITEM_SPREADORIGIN = "item.SpreadOrigin"; 			 //$NON-NLS-1$

	/**
	 * The spread origin variants run from _0 to _3, four keys, one more than the layout origin
	 * set.
	 */
	public static final String ITEM_SPREADORIGIN_0 = "item.SpreadOrigin_0"; 		 //$NON-NLS-1$

	public static final String ITEM_SPREADORIGIN_1 = "item.SpreadOrigin_1"; 		 //$NON-NLS-1$

	public static final String ITEM_SPREADORIGIN_2 = "item.SpreadOrigin_2"; 		 //$NON-NLS-1$

	public static final String ITEM_SPREADORIGIN_3 = "item.SpreadOrigin_3"; 		 //$NON-NLS-1$

	/**
	 * SpreadCoverPageTrue and SpreadCoverPageFalse sit next to WORD_SPREADCOVERPAGE, one key for
	 * each of the two states.
	 */
	public static final String WORD_SPREADCOVERPAGETRUE = "word.SpreadCoverPageTrue";   //$NON-NLS-1$

	public static final String WORD_SPREADCOVERPAGEFALSE = "word.SpreadCoverPageFalse"; //$NON-NLS-1$

	// ヘルプ
	public static final String HELP_DOCUMENTLIST = "help.DocumentList"; //$NON-NLS-1$

	/**
	 * Each help key is named after the control it describes: two lists and three buttons.
	 */
	public static final String HELP_PAGEDATALIST = "help.PageDataList"; //$NON-NLS-1$

	public static final String HELP_ASSIGNBUTTON = "help.AssignButton"; //$NON-NLS-1$

	public static final String HELP_CLOSEBUTTON = "help.CloseButton"; //$NON-NLS-1$

	public static final String HELP_SETTINGBUTTON = "help.SettingButton"; //$NON-NLS-1$

	/**
	 * Big and Small nest under word.Icon., one key for each icon size.
	 */
	public static final String WORD_ICON_BIG = "word.Icon.Big"; //$NON-NLS-1$

	public static final String WORD_ICON_SMALL = "word.Icon.Small"; //$NON-NLS-1$

}
