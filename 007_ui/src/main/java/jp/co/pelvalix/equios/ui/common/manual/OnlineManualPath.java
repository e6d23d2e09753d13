/*
 * Builds, once at class initialisation, the absolute paths of the localised HTML manual pages that
 * the UI opens for each screen group. Every constant is CURRENT_PATH plus a file name. Interface
 * fields are implicitly public static final, so implementers and callers share these fixed
 * strings.
 */
package jp.co.pelvalix.equios.ui.common.manual;

import java.util.Locale;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * オンラインマニュアルファイル情報の表示に関するインターフェースです。
 */
public interface OnlineManualPath {
	
	static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirDocument())
			+ System.getProperty("file.separator")
			+ "lang" + System.getProperty("file.separator")
			+ Locale.getDefault().getLanguage() + System.getProperty("file.separator");
	
	// 面付け編集系
	static final String IMP_EDIT_MAIN = CURRENT_PATH + "imp_edit_main.html";
	/**
	 * Free-layout and ganging editing open the same page as the imposition editor,
	 * imp_edit_main.html.
	 */
	static final String FREELAYOUT_EDIT_MAIN = CURRENT_PATH + "imp_edit_main.html";
	static final String GANGING_EDIT_MAIN = CURRENT_PATH + "imp_edit_main.html";
	static final String IMP_FOLD_CATALOG_DESCRIBE = CURRENT_PATH + "imp_fold_catalog_describe.html";
	static final String IMP_FOLD_CATALOG_EDIT = CURRENT_PATH + "imp_fold_catalog_edit.html";
	static final String IMP_FOLD_CATALOG_MANAGE = CURRENT_PATH + "imp_fold_catalog_manage.html";
	static final String IMP_MANAGER = CURRENT_PATH + "imp_manager.html";
	static final String IMP_PLATE_SHEET_EDIT = CURRENT_PATH + "imp_plate_sheet_edit.html";
	static final String IMP_PLATE_SHEET_MANAGE = CURRENT_PATH + "imp_plate_sheet_manage.html";
	// 印刷ジョブ制御系
	static final String JOB_JOBDETAIL = CURRENT_PATH + "job_jobdetail.html";
	static final String JOB_OUTPUT = CURRENT_PATH + "job_output.html";
	static final String JOB_PAGE_ASSIGN = CURRENT_PATH + "job_page_assign.html";
	static final String JOB_REGISTER_FILE = CURRENT_PATH + "job_register_file.html";
	static final String JOBPROP_BASE = CURRENT_PATH + "jobprop_base.html";
	// 基本系
	static final String MAIN_JOBLIST = CURRENT_PATH + "main_joblist.html";
	static final String MAIN_JOBTEMPLATE = CURRENT_PATH + "main_jobtemplate.html";
	static final String MAIN_OBARI = CURRENT_PATH + "main_obari.html";
	static final String MAIN_TOP_PAGE = CURRENT_PATH + "main_top_page.html";
	// 出力制御系
	static final String PROCJOB_PROGRESS = CURRENT_PATH + "procjob_progress.html";
	static final String RECORDER_PROGRESS = CURRENT_PATH + "recorder_progress.html";
	static final String PRINTER_QUEUE = CURRENT_PATH + "printer_queue.html";

}
