package jp.co.pelvalix.equios.ui.resource.system.common;

/**
 * 汎用キー定義
 *
 */
public interface SysKeyCommon {

	// 共有リソース用パス
	final String RESOURCE_PATH = "common/common.res"; //$NON-NLS-1$

	// =========================
	//
	// 通常情報
	//
	// =========================
	/** GUI定義 : ウィンドウのデフォルトサイズ */
	final String GUI_WINDOWSIZE_DEFAULT = "gui.WindowSize.Default"; //$NON-NLS-1$
	/** GUI定義 : オプションペインのテキストエリアの幅 */
	final String GUI_OPTIONPANE_TEXTAREAWIDTH = "gui.OptionPane.TextAreaWidth"; //$NON-NLS-1$
	/** GUI定義 : ディレクトリマネージャのウィンドウデフォルトサイズ */
	final String GUI_DIRECTORYMANAGERWINDOWSIZE_DEFAULT = "gui.DirectoryManagerWindowSize.Default"; //$NON-NLS-1$

	/** チケット名の最大バイト数 */
	final String MAX_BYTE_LENGTH_TICKETNAME = "max.byte.length.TicketName"; //$NON-NLS-1$
	/** ファイル登録ダイアログ FileExt定義 */
	final String REGISTERFILEDLG_ADMIT_FILEEXT = "RegisterfileDlg.Admit.FileExt"; //$NON-NLS-1$
	/** ファイル登録ダイアログ FileExt定義 : ０ */
	final String REGISTERFILEDLG_ADMIT_FILEEXT_0 = "RegisterfileDlg.Admit.FileExt_0"; //$NON-NLS-1$
	/** ファイル登録ダイアログ 割り当て初期値 */
	final String REGISTERFILEDLG_ASSINGMENT_INITVAL = "RegisterfileDlg.Assingment.InitVal"; //$NON-NLS-1$
	/** ファイル選択ダイアログ :ファイル形式 */
	final String FILESELECTDLG_ITEM_FILEFORMAT = "FileSelectDlg.item.FileFormat"; //$NON-NLS-1$
	/** ファイル選択ダイアログ :ファイル形式 : ０ */
	final String FILESELECTDLG_ITEM_FILEFORMAT_0 = "FileSelectDlg.item.FileFormat_0"; //$NON-NLS-1$
	/** ファイル選択ダイアログ :ファイル形式 : １ */
	final String FILESELECTDLG_ITEM_FILEFORMAT_1 = "FileSelectDlg.item.FileFormat_1"; //$NON-NLS-1$

	/** バックアップファイル選択ダイアログ :ファイル形式 */
	final String BACKUPFILESELECTDLG_ITEM_FILEFORMAT = "BackupFileSelectDlg.item.FileFormat"; //$NON-NLS-1$
	/** バックアップファイル選択ダイアログ :ファイル形式 : ０ */
	final String BACKUPFILESELECTDLG_ITEM_FILEFORMAT_0 = "BackupFileSelectDlg.item.FileFormat_0"; //$NON-NLS-1$

	/** 色C */
	final String COLOR_C = "Color.C"; //$NON-NLS-1$
	/** 色M */
	final String COLOR_M = "Color.M"; //$NON-NLS-1$
	/** 色Y */
	final String COLOR_Y = "Color.Y"; //$NON-NLS-1$
	/** 色K */
	final String COLOR_K = "Color.K"; //$NON-NLS-1$

	/** JDF版面ファイル:全版 */
	final String PLATE_JDF_ALLPLATES = "Plate.JDF.AllPlates"; //$NON-NLS-1$
	/** JDF版面ファイル:任意版 */
	final String PLATE_JDF_ARBITRARY_PLATE = "Plate.JDF.Arbitrary.Plate"; //$NON-NLS-1$
	/** JDF版面ファイル:自動 */
	final String PLATE_JDF_AUTO = "Plate.JDF.Auto"; //$NON-NLS-1$

	/** XY -- X */
	final String XY_X = "XY.X"; //$NON-NLS-1$
	/** XY -- Y */
	final String XY_Y = "XY.Y"; //$NON-NLS-1$

	/** 単位:dpi */
	final String UNIT_DPI = "Unit.dpi";
	/** 単位:mm */
	final String UNIT_MM = "Unit.mm"; //$NON-NLS-1$
	/** 単位:inch */
	final String UNIT_INCH = "Unit.inch"; //$NON-NLS-1$
	/** 単位:pt */
	final String UNIT_POINT = "Unit.point"; //$NON-NLS-1$
	/** 単位:% */
	final String UNIT_PERCENT = "Unit.Percent";
	/** 単位:m */
	final String UNIT_M = "Unit.m";
	/** 単位:ml */
	final String UNIT_ML = "Unit.ml";
	/** 単位:多折 */
	final String MULTIPIES = "Multipies";
	/** 単位:g/m2 */
	final String UNIT_GM2 = "Unit.gm2";
	/** 単位:feet **/
	final String UNIT_FEET = "Unit.feet";
	/** 単位:m/min */
	final String UNIT_MPERMIN = "Unit.mPerMin";
	/** 単位:MByte */
	final String UNIT_MBYTE = "Unit.MByte";
	/** 単位:μm */
	final String UNIT_UM = "Unit.um";

	/** ジョブ :ジョブ名の最大バイト数 */
	final String MAX_BYTE_LENGTH_JOB_JOBNAME = "max.byte.length.job.JobName"; //$NON-NLS-1$
	/** ジョブ :コメント欄の最大バイト数 */
	final String MAX_BYTE_LENGTH_JOB_COMMENT = "max.byte.length.job.Comment";
	/** ジョブ :キーワードの最大バイト数 */
	final String MAX_BYTE_LENGTH_JOB_KEYWORD = "max.byte.length.job.Keyword";
	/** チケット :コメント欄の最大バイト数 */
	final String MAX_BYTE_LENGTH_TICKET_COMMENT = "max.byte.length.ticket.Comment";
	/** ジョブ :用紙種類の最大バイト数 */
	final String MAX_BYTE_LENGTH_JOB_MEDIATYPE = "max.byte.length.job.mediatype";
	/** ジョブ :入力カラー設定名の最大バイト数 */
	final String MAX_BYTE_LENGTH_JOB_INPUTCOLORSETTINGNAME = "max.byte.length.job.InputColorSettingName";

	/** 面付情報 :面付上仮名称の最大バイト数 */
	final String MAX_BYTE_LENGTH_IMP_NAME = "max.byte.length.imp.name"; //$NON-NLS-1$
	/** 面付情報 :面付上説明文の最大バイト数 */
	final String MAX_BYTE_LENGTH_IMP_COMMENTS = "max.byte.length.imp.comments"; //$NON-NLS-1$

	/** デフォルト節名 */
	final String DEFAULT_SECTIONNAME = "default.SectionName"; //$NON-NLS-1$
	/** デフォルト節番号 */
	final String DEFAULT_SECTIONNUMBER = "default.SectionNumber"; //$NON-NLS-1$
	/** 商品名 */
	final String DEFAULT_PRODUCTNAME = "default.ProductName"; //$NON-NLS-1$
	/** 保存先ディレクトリ名 : ジョブ */
	final String TEMPFOLDER_NEWJOB = "tempfolder.NewJob"; //$NON-NLS-1$
	/** 保存先ディレクトリ名 : 面付け */
	final String TEMPFOLDER_NEWIMPOSITION = "tempfolder.NewImposition"; //$NON-NLS-1$
	/** 保存先ディレクトリ名 : 新面付け */
	final String TEMPFOLDER_NEWIMPOSITIONTEMPLATE = "tempfolder.NewImpositionTemplate"; //$NON-NLS-1$
	/** 保存先ディレクトリ名 : SPTB */
	final String TEMPFOLDER_SPTB = "tempfolder.Sptb"; //$NON-NLS-1$
	/** 保存先ディレクトリ名 : チケット情報 */
	final String TEMPFOLDER_TICKET = "tempfolder.ticket"; //$NON-NLS-1$
	/** 保存先ディレクトリ名 : 面付～マーク */
	final String TEMPFOLDER_IMP_MARK = "tempfolder.imp.mark"; //$NON-NLS-1$
	/** 保存先ディレクトリ名 : 新しい用紙種類一覧 */
	final String TEMPFOLDER_NEWMEDIATPL = "tempfolder.NewMediaTpl"; //$NON-NLS-1$
	/** 保存先ディレクトリ名 : 新しい折りカタログ */
	final String TEMPFOLDER_NEWFOLDCATALOG = "tempfolder.NewFoldCatalog"; //$NON-NLS-1$

	/** 保存先ディレクトリ名 : 新しい総色数設定 */
	final String TEMPFOLDER_NEWTOTALCOLOR = "tempfolder.NewTotalColor"; //$NON-NLS-1$

	/** Job属性デフォルトサイズ */
	final String JOBPROPERTYDIALOG_WINDOWSIZE_DEFAULT = "JobPropertyDialog.WindowSize.Default"; //$NON-NLS-1$
	/** 扉(ジョブ詳細ウインドウ)の上限値 */
	final String MAX_LAUNCH_JOBDETAILFRAME = "max.launch.JobDetailFrame"; //$NON-NLS-1$
	/** 出力版数の上限値 */
	final String MAX_OUPUTPLATE = "max.ouputplate"; //$NON-NLS-1$

	/** 出力先ファイルパスの最大バイト数 */
	final String MAX_BYTE_LENGTH_OUTPUTFILEPATH = "max.byte.length.OutputFilePath"; //$NON-NLS-1$

	/** レシピのスラッグライン\解像度 : 最小値 */
	final String RECIPESLGDLG_RESOLUTION_MIN = "RecipeSlgDlg.Resolution.MIN"; //$NON-NLS-1$
	/** レシピのスラッグライン\解像度 : 最大値 */
	final String RECIPESLGDLG_RESOLUTION_MAX = "RecipeSlgDlg.Resolution.MAX"; //$NON-NLS-1$
	/** グラデーションの色(上部) */
	final String COLOR_PANELUI_GRADATION_TOP = "color.panelui.gradation.top"; //$NON-NLS-1$
	/** グラデーションの色(下部) */
	final String COLOR_PANELUI_GRADATION_BOTTOM = "color.panelui.gradation.bottom"; //$NON-NLS-1$

	/** ページの配置 */
	final String ITEM_TYPE = "item.Type"; //$NON-NLS-1$

	/** ページの配置 : ０ */
	final String ITEM_TYPE_0 = "item.Type_0"; //$NON-NLS-1$

	/** ページの配置 : １ */
	final String ITEM_TYPE_1 = "item.Type_1"; //$NON-NLS-1$

	/** ページの配置 : ２ */
	final String ITEM_TYPE_2 = "item.Type_2"; //$NON-NLS-1$

	/** 背側 */
	final String ITEM_BINDINGSIDE = "item.BindingSide"; //$NON-NLS-1$

	/** 背側 : ０ */
	final String ITEM_BINDINGSIDE_0 = "item.BindingSide_0"; //$NON-NLS-1$

	/** 背側 : １ */
	final String ITEM_BINDINGSIDE_1 = "item.BindingSide_1"; //$NON-NLS-1$

	/** 背側 : ２ */
	final String ITEM_BINDINGSIDE_2 = "item.BindingSide_2"; //$NON-NLS-1$

	/** 製本形式 */
	final String ITEM_BINDINGTYPE = "item.BindingType"; //$NON-NLS-1$

	/** 製本形式 : ０ */
	final String ITEM_BINDINGTYPE_0 = "item.BindingType_0"; //$NON-NLS-1$

	/** 製本形式 : １ */
	final String ITEM_BINDINGTYPE_1 = "item.BindingType_1"; //$NON-NLS-1$

	/** 製本形式 : ２ */
	final String ITEM_BINDINGTYPE_2 = "item.BindingType_2"; //$NON-NLS-1$

	/** ReadFile : リトライ回数 */
	final String READFILE_RETRY_NUM = "ReadFile.Retry.Num";

	/** ReadFile : リトライ間隔 */
	final String READFILE_RETRY_INTERVAL = "ReadFile.Retry.Interval";

	/** 前提ページ数 : 最小値 */
	final String RANGE_MIN_IMP_PAGE = "range.min.imp.page"; //$NON-NLS-1$
	/** 前提ページ数 : 最大値 */
	final String RANGE_MAX_IMP_PAGE = "range.max.imp.page"; //$NON-NLS-1$

	/** 版面サイズ(幅) : 最小値 */
	final String RANGE_MIN_IMP_PLATESIZE_WIDTH = "range.min.imp.platesize.width"; //$NON-NLS-1$
	/** 版面サイズ(幅) : 最大値 */
	final String RANGE_MAX_IMP_PLATESIZE_WIDTH = "range.max.imp.platesize.width"; //$NON-NLS-1$

	/** 版面サイズ(高さ) : 最小値 */
	final String RANGE_MIN_IMP_PLATESIZE_HEIGHT = "range.min.imp.platesize.height"; //$NON-NLS-1$
	/** 版面サイズ(高さ) : 最大値 */
	final String RANGE_MAX_IMP_PLATESIZE_HEIGHT = "range.max.imp.platesize.height"; //$NON-NLS-1$

	/** 用紙サイズ(幅) : 最小値 */
	final String RANGE_MIN_IMP_PAPERSIZE_WIDTH = "range.min.imp.papersize.width"; //$NON-NLS-1$
	/** 用紙サイズ(幅) : 最大値 */
	final String RANGE_MAX_IMP_PAPERSIZE_WIDTH = "range.max.imp.papersize.width"; //$NON-NLS-1$

	/** 用紙サイズ(高さ) : 最小値 */
	final String RANGE_MIN_IMP_PAPERSIZE_HEIGHT = "range.min.imp.papersize.height"; //$NON-NLS-1$
	/** 用紙サイズ(高さ) : 最大値 */
	final String RANGE_MAX_IMP_PAPERSIZE_HEIGHT = "range.max.imp.papersize.height"; //$NON-NLS-1$

	/** グリッパ : 最小値 */
	final String RANGE_MIN_IMP_GRIPPER_WIDTH = "range.min.imp.gripper.width"; //$NON-NLS-1$
	/** グリッパ : 最大値 */
	final String RANGE_MAX_IMP_GRIPPER_WIDTH = "range.max.imp.gripper.width"; //$NON-NLS-1$

	/** ファイル名マクロ */
	final String ITEM_FILENAMEMACRO = "item.FileNameMacro"; //$NON-NLS-1$
	/** ファイル名マクロ : ０ */
	final String ITEM_FILENAMEMACRO_0 = "item.FileNameMacro_0"; //$NON-NLS-1$
	/** ファイル名マクロ : １ */
	final String ITEM_FILENAMEMACRO_1 = "item.FileNameMacro_1"; //$NON-NLS-1$
	/** ファイル名マクロ : ２ */
	final String ITEM_FILENAMEMACRO_2 = "item.FileNameMacro_2"; //$NON-NLS-1$

	/** デフォルトのジョブテンプレート */
	final String DEFAULT_JOBTEMPLATE = "default.JobTemplate"; //$NON-NLS-1$

	/** Original画像の容量 */
	final String THUMBNAIL_ORIGINAL_BUFSIZE = "thumbnail.original.bufsize"; //$NON-NLS-1$

	/** Thumbnail画像の容量 */
	final String THUMBNAIL_THUMBNAIL_BUFSIZE = "thumbnail.thumbnail.bufsize"; //$NON-NLS-1$

	/** Thumbnailの幅width */
	final String THUMBNAIL_WIDTH = "thumbnail.width"; //$NON-NLS-1$

	/** Thumbnailの高さheight */
	final String THUMBNAIL_HEIGHT = "thumbnail.height"; //$NON-NLS-1$

	/** Small Thumbnailの幅width */
	final String THUMBNAIL_SMALL_WIDTH = "thumbnail.small.width"; //$NON-NLS-1$

	/** Small Thumbnailの高さheight */
	final String THUMBNAIL_SMALL_HEIGHT = "thumbnail.small.height"; //$NON-NLS-1$

	/** サムネイルJob待ち時間 */
	final String THUMBNAIL_LOADER_TIME_RUNNING = "thumbnail.loader.time.running"; //$NON-NLS-1$

	/** サムネイルJobスリープ時間 */
	final String THUMBNAIL_LOADER_TIME_SLEEP = "thumbnail.loader.time.sleep"; //$NON-NLS-1$

	/** サムネイル圧縮品質 */
	final String THUMBNAIL_QUALITY = "thumbnail.quality"; //$NON-NLS-1$

	/** ツリー用対応拡張子 */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT = "item.DirectoryImageManager.ext";
	/** ツリー用対応拡張子 : ０ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_0 = "item.DirectoryImageManager.ext_0";
	/** ツリー用対応拡張子 : １ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_1 = "item.DirectoryImageManager.ext_1";
	/** ツリー用対応拡張子 : ２ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_2 = "item.DirectoryImageManager.ext_2";
	/** ツリー用対応拡張子 : ３ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_3 = "item.DirectoryImageManager.ext_3";
	/** ツリー用対応拡張子 : ４ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_4 = "item.DirectoryImageManager.ext_4";
	/** ツリー用対応拡張子 : ５ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_5 = "item.DirectoryImageManager.ext_5";
	/** ツリー用対応拡張子 : ６ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_6 = "item.DirectoryImageManager.ext_6";
	/** ツリー用対応拡張子 : ７ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_7 = "item.DirectoryImageManager.ext_7";
	/** ツリー用対応拡張子 : ８ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_8 = "item.DirectoryImageManager.ext_8";
	/** ツリー用対応拡張子 : ９ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_9 = "item.DirectoryImageManager.ext_9";
	/** ツリー用対応拡張子 : １０ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_10 = "item.DirectoryImageManager.ext_10";
	/** ツリー用対応拡張子 : １１ */
	final String ITEM_DIRECTORYIMAGEMANAGER_EXT_11 = "item.DirectoryImageManager.ext_11";

	/** 入力カラーフォルダパス */
	final String INPUTCOLOR_FOLDER = "inputcolor.folder";

	/** 出力カラーフォルダパス */
	final String OUTPUTCOLOR_FOLDER = "outputcolor.folder";

	/** セクションタイプ */
	final String ITEM_SECTIONTYPE = "item.SectionType";
	/** セクションタイプ : ０ */
	final String ITEM_SECTIONTYPE_0 = "item.SectionType_0";
	/** セクションタイプ : １ */
	final String ITEM_SECTIONTYPE_1 = "item.SectionType_1";

	/** 面付けタイプ */
	final String ITEM_IMPOSITIONTYPE = "item.ImpositionType";
	/** 面付けタイプ : ０ */
	final String ITEM_IMPOSITIONTYPE_0 = "item.ImpositionType_0";
	/** 面付けタイプ : １ */
	final String ITEM_IMPOSITIONTYPE_1 = "item.ImpositionType_1";
	/** 面付けタイプ : ２ */
	final String ITEM_IMPOSITIONTYPE_2 = "item.ImpositionType_2";
	/** 面付けタイプ : ３ */
	final String ITEM_IMPOSITIONTYPE_3 = "item.ImpositionType_3";
	/** 面付けタイプ : ４ */
	final String ITEM_IMPOSITIONTYPE_4 = "item.ImpositionType_4";

	/** SelectPriority : ０ */
	final String ITEM_SELECTPRIORITY_0 = "item.SelectPriority_0";
	/** SelectPriority : １ */
	final String ITEM_SELECTPRIORITY_1 = "item.SelectPriority_1";
	/** SelectPriority : ２ */
	final String ITEM_SELECTPRIORITY_2 = "item.SelectPriority_2";

	/** ConvType */
	final String ITEM_CONVTYPE = "item.ConvType";
	/** ConvType : ０ */
	final String ITEM_CONVTYPE_0 = "item.ConvType_0";
	/** ConvType : １ */
	final String ITEM_CONVTYPE_1 = "item.ConvType_1";

	/** JobDetailStatus識別子 */
	final String ITEM_ENUM_JOBDETAILSTATUS_ = "item.Enum.JobDetailStatus_";
	/** JobDetailStatus識別子 : ０ */
	final String ITEM_ENUM_JOBDETAILSTATUS_0 = "item.Enum.JobDetailStatus_0";
	/** JobDetailStatus識別子 : １ */
	final String ITEM_ENUM_JOBDETAILSTATUS_1 = "item.Enum.JobDetailStatus_1";
	/** JobDetailStatus識別子 : ２ */
	final String ITEM_ENUM_JOBDETAILSTATUS_2 = "item.Enum.JobDetailStatus_2";
	/** JobDetailStatus識別子 : ３ */
	final String ITEM_ENUM_JOBDETAILSTATUS_3 = "item.Enum.JobDetailStatus_3";
	/** JobDetailStatus識別子 : ４ */
	final String ITEM_ENUM_JOBDETAILSTATUS_4 = "item.Enum.JobDetailStatus_4";
	/** JobDetailStatus識別子 : ５ */
	final String ITEM_ENUM_JOBDETAILSTATUS_5 = "item.Enum.JobDetailStatus_5";
	/** JobDetailStatus識別子 : ６ */
	final String ITEM_ENUM_JOBDETAILSTATUS_6 = "item.Enum.JobDetailStatus_6";
	/** JobDetailStatus識別子 : ７ */
	final String ITEM_ENUM_JOBDETAILSTATUS_7 = "item.Enum.JobDetailStatus_7";
	/** JobDetailStatus識別子 : ８ */
	final String ITEM_ENUM_JOBDETAILSTATUS_8 = "item.Enum.JobDetailStatus_8";
	/** JobDetailStatus識別子 : ９ */
	final String ITEM_ENUM_JOBDETAILSTATUS_9 = "item.Enum.JobDetailStatus_9";
	/** JobDetailStatus識別子 : １０ */
	final String ITEM_ENUM_JOBDETAILSTATUS_10 = "item.Enum.JobDetailStatus_10";
	/** JobDetailStatus識別子 : １１ */
	final String ITEM_ENUM_JOBDETAILSTATUS_11 = "item.Enum.JobDetailStatus_11";
	/** JobDetailStatus識別子 : １２ */
	final String ITEM_ENUM_JOBDETAILSTATUS_12 = "item.Enum.JobDetailStatus_12";
	/** JobDetailStatus識別子 : １３ */
	final String ITEM_ENUM_JOBDETAILSTATUS_13 = "item.Enum.JobDetailStatus_13";

	/** 用紙パラメータ:パンチ穴あき領域幅 */
	final String PUNCHEDHOLEAREA = "PunchedHoleArea";

	/** TempFolder : Mark設定ファイル */
	final String TEMPFOLDER_NEWMARKSET = "tempfolder.NewMarkSet";

	/** バックアップ出力先パス */
	final String BACKUP_OUTPUTPATH = "backup.outputPath";

	/** 分割バーのアニメーション時間(閉じる) */
	final String DIVIDERANIMATIONCLOSETIME = "DividerAnimationCloseTime";

	/** 分割バーのアニメーション時間(開く) */
	final String DIVIDERANIMATIONOPENTIME = "DividerAnimationOpenTime";
}
