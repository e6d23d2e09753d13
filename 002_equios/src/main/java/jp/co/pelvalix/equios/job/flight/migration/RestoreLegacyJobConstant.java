/*
 * Shared constant values for restoring legacy jobs: folder and file names, tool paths, command
 * templates for Info2Dat, TRP2PDF and tar, file extensions and status words. Folder names are
 * single path segments except the migration temp folder, extensions carry no leading dot, and the
 * command strings are format templates whose %s slots are filled per call.
 */
package jp.co.pelvalix.equios.job.flight.migration;

/**
 * 定数クラス
 */
public class RestoreLegacyJobConstant {
	/**
	 * A char, not a String, so it can be used where single-character separators are compared or
	 * joined.
	 */
	public final static char URL_SEPARATOR = '/';				// URLの区切り文字
	public final static String EQUIOS = "EQUIOS";				// EQUIOS
	public final static String DOT = ".";						// ドット
	public final static String EMPTY = "";						// 空文字列
	public final static String BLANK = " ";						// 半角スペース
	public final static String SECTION_DB = "_";				// データベースセクション
	public final static String FOLDER_TEMPLATES = "templates";	// テンプレートフォルダ
	public final static String FOLDER_TICKET = "ticket";		// チケットデータフォルダ
	/**
	 * Starts with a dot, unlike the other folder names.
	 */
	public final static String FOLDER_DB = ".db";				// データベースフォルダ
	public final static String FOLDER_CONTENTS = "Contents";	// コンテンツフォルダ
	public final static String FOLDER_PAGEASSIGNMENT = "PageAssignment"; // ページ割り当てフォルダ
	public final static String FOLDER_TICKETS = "Tickets";		// チケットフォルダ
	public final static String FOLDER_PAGES = "Pages";			// ページフォルダ
	public final static String FOLDER_PAGE = "page";			// ページ(原始)フォルダ
	public final static String FOLDER_OUTPUT = "output";		// 出力フォルダ
	/**
	 * Differs from FOLDER_TICKET in case, and from FOLDER_TICKETS in the plural s.
	 */
	public final static String FOLDER_INPUT_TICKET = "Input";	// ①テンプレート| 入力チケットフォルダ
	public final static String FOLDER_OUTPUT_TICKET = "Output";	// ①テンプレート| 出力チケットフォルダ

	/**
	 * Two levels joined with '/', so it is a relative path rather than one folder name.
	 */
	public final static String FOLDER_MIGRATE_TEMP = "temp/JobMigrate";	// 移行用一時フォルダ
	public final static String FOLDER_DATA = "data";				// データフォルダ
	public final static String FOLDER_ORIGINAL = "original";		// Legacyの原始データフォルダ
	public final static String FOLDER_POLISHED = "polished";		// Legacyのポリッシュ済みファイルフォルダ
	public final static String FOLDER_PREVIEW = "preview";			// Legacyのプレビューファイルフォルダ
	public final static String FOLDER_TRAPPED = "trapped";			// Legacyのトラップ済みファイルフォルダ
	public final static String FOLDER_OLPDFADV = "olpdfadv";		// Legacyのアドバンスログフォルダ
	// PressReady(マゼンダ版)固有(Start)
	public final static String FOLDER_PRE4M_TMP_DAT = "tempDat";	// PreAdjustのデータフォルダ
	/**
	 * The PreAdjust folder names below are used only for that source format.
	 */
	public final static String FOLDER_PRE4M_DOCUMENT = "document";	// PreAdjustのジョブ内データフォルダ
	public final static String FOLDER_PRE4M_HOTFOLDER = "hotfolder";			// PreAdjustのホットフォルダ
	public final static String FOLDER_PRE4M_JDF = "jdf";			// PreAdjustの[データ]JDF用データフォルダ
	public final static String FOLDER_PRE4M_LOCALSETTING = "localsetting";		// PreAdjustのローカルセッティングフォルダ
	public final static String FOLDER_PRE4M_PRODUCT = "product";				// PreAdjustの[データ]製品用データフォルダ
	/**
	 * A separate folder from FOLDER_PRE4M_PRODUCT; the trailing 1 is part of the name.
	 */
	public final static String FOLDER_PRE4M_PRODUCT1 = "product1";				// PreAdjustの[データ/設定]製品用データフォルダ
	public final static String FOLDER_PRE4M_RECORD = "record";		// PreAdjustレコードフォルダ
	// EquiOSで使用している固有なフォルダ

	/** "ContentsList.xml" */
	public final static String FILE_CONTENTSLIST = "ContentsList.xml";
	/** "Content.xml" */
	public final static String FILE_CONTENT = "Content.xml";
	/** "PageAssignment.xml" */
	public final static String FILE_PAGEASSIGNMENT = "PageAssignment.xml";
	/** "JobProperty.xml" */
	public final static String FILE_JOBPROPERTY = "JobProperty.xml";
	/** "EA_ColorTable.txt" */
	public final static String FILE_EACOLORTABLE = "EA_ColorTable.txt";
	/** "Result.txt" */
	public final static String FILE_RESULT = "Result.txt";
	/** "colorant.xml" */
	public final static String FILE_COLORANT = "colorant.xml";
	/** "colornamelist.txt" */
	public final static String FILE_COLORNAMELIST = "colornamelist.txt";
	/** "surfacelist.xml" */
	public final static String FILE_SURFACELIST = "surfacelist.xml";
	/** "section.xml" */
	public final static String FILE_SECTION = "section.xml";
	/** "autopilot.xml" */
	public final static String FILE_AUTOPILOT = "autopilot.xml";
	/** "job.xml" */
	public final static String FILE_JOB = "job.xml";
	/** "pageorderlist.xml" */
	public final static String FILE_PAGE_ORDER_LIST = "pageorderlist.xml";
	/** "doclist.xml" */
	public final static String FILE_DOCLIST = "doclist.xml";
	/** "autoassign.xml" */
	public final static String FILE_AUTOASSSIGN = "autoassign.xml";
	/** "product.xml" */
	public final static String FILE_PRODUCT = "product.xml";
	/** "jdf.xml" */
	public final static String FILE_JDF = "jdf.xml";
	/** "docpages.xml" */
	public final static String FILE_DOCPAGES = "docpages.xml";

	/** tarツール */
	public final static String TOOL_TAR = "tar.exe";
	/** Info2Datツール */
	public final static String TOOL_INFO2DAT = "Info2Dat.exe";
	/** TRP2PDF.exeツール */
	public final static String TOOL_TRP2PDF = "Rip/Misc/TRP2PDF/TRP2PDF.exe";
	// EquiOS用フォルダ・ファイル(End)

// PS5->Infoファイル・Datファイル変換用(Start)
	public final static String COMMAND_INFO2DAT = "%s -F \"%s\"";					// Info2Datコマンド
	/**
	 * With String.format the slots are tool, input and output, for example: Info2Dat.exe -F
	 * "a.info" -O "b.dat"; the quotes keep paths containing spaces as one argument.
	 */
	public final static String COMMAND_INFO2DAT_OUTPUT_FILE = "%s -F \"%s\" -O \"%s\"";	// Info2Datコマンド
	/**
	 * The tool path is unquoted, while both file paths are quoted.
	 */
	public final static String COMMAND_TRP2PDF = "%s \"%s\" \"%s\"";				// TRP2PDFコマンド
	/**
	 * Array form, one element per process argument, so no quoting is needed; the first and last
	 * elements are filled with the tool and the archive path, and -xvzf extracts, lists files,
	 * reads gzip input and takes the archive name from the next argument.
	 */
	public final static String[] COMMAND_TAR = new String[]{"%s","-xvzf","%s"};					// .tarファイル用解凍コマンド
	/**
	 * Same as COMMAND_TAR but without the z flag, so tar gets no gzip option.
	 */
	public final static String[] COMMAND_TAR_Z = new String[]{"%s","-xvf","%s"};				// .tar.zファイル用解凍コマンド
	/**
	 * Extensions are stored without the dot; join them with DOT to form a file name.
	 */
	public final static String EXTENSION_PDF = "pdf";				// PDF拡張子
	public final static String EXTENSION_DAT = "dat";				// PS5拡張子
	public final static String EXTENSION_INFO = "info";				// INFO拡張子
	public final static String EXTENSION_PAGCNT = "pagcnt";			// CST拡張子(ページカウントファイル拡張子)
	public final static String EXTENSION_CTBL = "ctbl";				// CTBL拡張子
	public final static String EXTENSION_Z = "z";					// Z拡張子
	public final static String EXTENSION_TAR = "tar";				// Tar拡張子
	/**
	 * A two-part extension in lowercase; EXTENSION_Z matches only its last part.
	 */
	public final static String EXTENSION_TAR_Z = "tar.z";			// Tar.z拡張子
	public final static String EXTENSION_ZIP = "zip";				// Zip拡張子
	public final static String EXTENSION_PAGERIP = "pagerip";		// PagerRIP拡張子
	public final static String EXTENSION_PNG = "png";				// オリジナル画像拡張子
	public final static String EXTENSION_TRP = "trp";				// TRapped PDF拡張子
	public final static String EXTENSION_NRP = "nrp";				// NRapped PDF拡張子
	// PS5->Infoファイル・Datファイル変換用(End)

	// その他定数(Start)
	public final static String STATUS_OK = "OK";	// OKステータス
	/**
	 * Same words InfoFileAdjuster writes as literals for %%AllFontExist and %%OPIImage.
	 */
	public final static String STATUS_NG = "NG";	// NGステータス
	// その他定数(End)
}
