/*
 * Holds resource-key strings for a file-type setup dialog: one dialog title key, one label key and
 * ten HFCategory keys, four of them under an APPE prefix.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.common;

public class KeyHFFileType {
	/**
	 * The fields are static but not final, so any code can reassign a key for every reader.
	 */
	public static String KEY_STR_DLG_TITLE = "Dlg.FileTypeSetUp";
	public static String KEY_STR_LBL_FILE_TYPE = "Lbl.FileType";
	public static String KEY_FILE_TYPE_NORMAL = "HFCategory.Normal";
	public static String KEY_FILE_TYPE_MARK_ON_PREPS = "HFCategory.MarkOnPreps";
	public static String KEY_FILE_TYPE_MARK_OFF_PREPS = "HFCategory.MarkOffPreps";
	public static String KEY_FILE_TYPE_PJOB = "HFCategory.PJob";
	public static String KEY_FILE_TYPE_DOTTIFF = "HFCategory.DotTiff";
	public static String KEY_FILE_TYPE_CONTAINER = "HFCategory.Container";
	public static String KEY_FILE_TYPE_APPE_NORMAL = "HFCategory.APPE.Normal";
	public static String KEY_FILE_TYPE_APPE_MARK_ON_PREPS = "HFCategory.APPE.MarkOnPreps";
	public static String KEY_FILE_TYPE_APPE_CONTAINER = "HFCategory.APPE.Container";
	public static String KEY_FILE_TYPE_APPE_PJOB = "HFCategory.APPE.PJob";
}
