/*
 * Converts a legacy TF job folder into the EQ job files already present under the job root, by
 * reading the TF XML entities kept under the `.db` folder and rewriting the EQ doc list, doc
 * pages, page order list, surface lists, Job.xml and colour tables. Each source entity and each EQ
 * model is loaded lazily by a getter and cached in a field, so every update step edits the same
 * in-memory objects until they are written back. `updateEQJob` fixes the order of the steps. The
 * doc list step runs first because the page-assignment check and the job progress both read the
 * `DocList` it builds. Page output files are converted on worker threads capped at the processor
 * count. Contents that cannot be migrated are copied to an escape folder and reported through
 * `onWarning`.
 */
package jp.co.pelvalix.equios.job.flight.migration;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egl.hjapi.ServiceImplException;
import jp.co.pelvalix.egl.hjapi.common.ColorInfoEntity;
import jp.co.pelvalix.egl.hjapi.common.LayerInfoEntity;
import jp.co.pelvalix.egl.hjapi.common.LayerInfoListEntity;
import jp.co.pelvalix.egl.hjapi.common.LayerTypeDef;
import jp.co.pelvalix.egl.hjapi.svc.cnts.ContentsEntity;
import jp.co.pelvalix.egl.hjapi.svc.cnts.ContentsListEntity;
import jp.co.pelvalix.egl.hjapi.svc.cnts.PageBoxEntity;
import jp.co.pelvalix.egl.hjapi.svc.cnts.PageBoxListEntity;
import jp.co.pelvalix.egl.hjapi.svc.cnts.PageInfoEntity;
import jp.co.pelvalix.egl.hjapi.svc.cnts.PreflightInfoEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.CommentEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.CompanyEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.CustomerEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.JobPropertyEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.NodeInfoEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.PersonEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.RipTypeDef;
import jp.co.pelvalix.egl.hjapi.svc.job.SimpleAccessaryEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.TextVariableEntity;
import jp.co.pelvalix.egl.hjapi.svc.page.AssignedInfoEntity;
import jp.co.pelvalix.egl.hjapi.svc.page.PageAssignmentEntity;
import jp.co.pelvalix.egl.hjapi.svc.page.PageEntity;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.GeneralFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitConverter;
import jp.co.pelvalix.equios.eqimp.proc.PP_DocAnaExecuter;
import jp.co.pelvalix.equios.eqimp.proc.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.equios.eqimp.proc.dmap.docana.PageSizeInfo;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.form.file.color.ColorTable;
import jp.co.pelvalix.equios.form.file.pdfinfo.BoundsBoxInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.ColorObject;
import jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoader;
import jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;
import jp.co.pelvalix.equios.job.body.ctrl.model.LegacyJobImporterException;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PreviewImage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Company;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.ContactPerson;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.CustomerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Schedule;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.util.ColorNameUtil;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

/**
 * [TFのジョブ→EQジョブへのコンバーター]
 */
public class TF3JobImporter extends LegacyJobImporter {
	/**
	 * CLASS_NAME
	 */
	static final String CLASS_NAME = "TF3JobImporter";
	
	/**
	 * LOG
	 */
	static final Logger LOG = LoggerHolder.getLogger();
	
	/** 待ち時間（無限） */
	private static final int WAIT_INFINITE = -1;
	
	/** JobPropertyレベルの見開き：見開きスタート */
	public static final int SPREAD_START = 1;
	
	/** JobPropertyレベルの見開き：見開きエンド*/
	public static final int SPREAD_END = 3;
	
	/**
	 * 表4対応
	 */
	public static final int COVER_SPREAD = 10;	

	/**
	 * TF ContentsEntity
	 */
	private ContentsListEntity contentList;

	/**
	 * TF PageAssignmentEntity
	 */
	private PageAssignmentEntity pageAssignment;

	/**
	 * TF JobPropertyEntity
	 */
	private JobPropertyEntity jobPropertyTF;

	/**
	 * EQ JobProperty
	 */
	private JobProperty jobPropertyEQ;

	/**
	 * EQ DocList
	 */
	private DocList docList;

	/**
	 * EQ AutoPilotConfig
	 */
	private AutoPilotConfig autoPilot;

	/**
	 * EQ TotalColor
	 */
	private TotalColorSetting totalColor;

	/**
	 * EQ EAColorTable(Entry)
	 */
	private ColorTable jobEAColorTable;

	/**
	 * EQ EAColorTable(Master)
	 */
	private ColorTable systemEAColorTable;

	/**
	 * EQ ProductProperty
	 */
	private ProductProperty product;

	/** 入力データ最適化状態 */
	private static final int NONE = 1;
	/**
	 * `NONE` and `FULL` are used as bit flags: `updateJob` ORs one of them in for each document,
	 * so a job with both kinds of document ends up with 3.
	 */
	private static final int FULL = 2;

	/** 状態フラグ */
	private static final int SINGLE = 1;
	private static final int NOSINGLE = 2;
	/**
	 * `PARTIAL` is 3, the OR of `NONE` and `FULL`, and `updateJob` matches it in its
	 * optimize-status switch.
	 */
	private static final int PARTIAL = 3;

	/**
	 * エスケープ場所フォルダ名
	 */
	private final String DEFAULT_ESCAPE_DIR = "JobMigration\\Error";

	/**
	 * 空の割り当て
	 */
	private final String EMPTY_ASSIGNED = "EmptyAssigned";
	
	/** 実行状態のアジャストアウトプットファイルスレッドリスト */
	List<AdjustOutputFileThread> mRunningAdjustOutputFileThread = new ArrayList<AdjustOutputFileThread>();
	
	/** 実行可能なスレッド数 */
	static final int ADJUST_OUTPUT_FILE_THREAD_MAX_NUM = Runtime.getRuntime().availableProcessors();
	

	/**
	 * TF ContentsEntityを取得する。
	 * 
	 * @return TF ContentsEntity
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public ContentsListEntity getContentList() throws LegacyJobImporterException {
		// Loaded from the TF `.db` folder on first call and cached, so later calls return the same
		// instance.
		if (contentList == null) {
			contentList = loadContentList(getLegacyJobDir());
		}
		return contentList;
	}

	/**
	 * PageAssignmentEntityを取得する。
	 * 
	 * @return PageAssignmentEntity
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public PageAssignmentEntity getPageAssignment() throws LegacyJobImporterException {
		// Cached after the first load from `PageAssignment/PageAssignment.xml`;
		// `updatePageOrderList` looks up pages in it by order number.
		if (pageAssignment == null) {
			pageAssignment = loadPageAssignment(getLegacyJobDir());
		}
		return pageAssignment;
	}

	/**
	 * TF JobPropertyEntityを取得する。
	 * 
	 * @return TF JobPropertyEntity
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public JobPropertyEntity getJobPropertyTF() throws LegacyJobImporterException {
		// Cached TF job property entity; `updateJob`, `updateMacroValues`, `isCnvInput`,
		// `isSupport` and the worker threads all read this one instance.
		if (jobPropertyTF == null) {
			jobPropertyTF = loadJobPropertyEntity(getLegacyJobDir());
		}
		return jobPropertyTF;
	}

	/**
	 * EQ JobPropertyを取得する。
	 * 
	 * @return EQ JobProperty
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public JobProperty getJobPropertyEQ() throws LegacyJobImporterException {
		// Loaded through the inherited `loadJobProperty`, keyed by job name only; `updateJob`
		// edits this cached object and writes it with `updateJobXML`.
		if (jobPropertyEQ == null) {
			jobPropertyEQ = loadJobProperty(getJobName());
		}
		return jobPropertyEQ;
	}

	/**
	 * EQ DocListを取得する。
	 * 
	 * @return EQ DocList
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public DocList getDocList() throws LegacyJobImporterException {
		// `updateDocList` appends summaries to this cached object and writes it once at the end.
		// `isPageinDoclist` and `updateJob` then read the same instance, so they see the added
		// summaries.
		if (docList == null) {
			docList = loadDocList(getJobRoot(), getJobName());
		}
		return docList;
	}

	/**
	 * EQ AutoPilotConfigを取得する。
	 * 
	 * @return EQ AutoPilotConfig
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public AutoPilotConfig getAutoPilot() throws LegacyJobImporterException {
		// The auto-pilot config supplies the delegation colour spec name that `buildDocSummary`
		// stores in every summary.
		if (autoPilot == null) {
			autoPilot = loadAutoPilot(getJobRoot(), getJobName());
		}
		return autoPilot;
	}

	/**
	 * EQ TotalColorSettingを取得する。
	 * 
	 * @return EQ TotalColor
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public TotalColorSetting getTotalColor() throws LegacyJobImporterException {
		// The total colour setting supplies both the setting file path matched by spec name and
		// the unified colour space profile path.
		if (totalColor == null) {
			totalColor = loadTotalColor(getJobRoot(), getJobName());
		}
		return totalColor;
	}

	/**
	 * EQ EAColorTable (Entry)を取得する。
	 * 
	 * @return EQ EAColorTable (Entry)
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public ColorTable getJobEAColorTable() throws LegacyJobImporterException {
		// The job-level table collects spot colours found during page building; `updateEQJob`
		// saves it with `update()` after all steps.
		if (jobEAColorTable == null) {
			jobEAColorTable = loadJobEAColorTable(getJobRoot(), getJobName());
		}
		return jobEAColorTable;
	}

	/**
	 * EQ EAColorTable(Master)を取得する。
	 * 
	 * @return EQ EAColorTable(Master)
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public ColorTable getSystemEAColorTable() throws LegacyJobImporterException {
		// The master table is read from the work folder's ticket templates, not from the job, and
		// receives the same spot colours as the job table.
		if (systemEAColorTable == null) {
			systemEAColorTable = loadSystemEAColorTable();
		}
		return systemEAColorTable;
	}

	/**
	 * EQ ProductPropertyを取得する。
	 * 
	 * @return EQ ProductProperty
	 * @throws LegacyJobImporterException コンバート処理中にエラーが発生した場合
	 */
	public ProductProperty getProduct() throws LegacyJobImporterException {
		// The product lists the section links that `updateJob` and `updateSurfaceList` iterate
		// over.
		if (product == null) {
			product = loadProductProperty(getJobRoot(), getJobName(), getProductName());
		}
		return product;
	}

	/**
	 * tf3側DBフォルダ内のファイルを表す<code>File</code>オブジェクトを生成する。
	 *
	 * @param fileName ファイル名
	 * @return <code>File</code>オブジェクト
	 */
	private File getTFDBFile(File dbParent, String fileName) {
		// Every TF path in this class is built under `dbParent/.db`.
		return new File(getTFDBFolder(dbParent), fileName);
	}

	/**
	 * ContentsフォルダをTF3のジョブフォルダ内で表す<code>File</code>オブジェクトを生成する。
	 *
	 * @return Contentsフォルダの<code>File</code>
	 */
	private File getTFContentsFolder(File dbParent) {
		// `ContentsList.xml` and one subfolder per content live in this folder.
		return new File(getTFDBFolder(dbParent), "Contents");
	}

	/**
	 * PageAssignmentフォルダをTF3のジョブフォルダ内で表す<code>File</code>オブジェクトを生成する。
	 *
	 * @return PageAssignmentフォルダの<code>File</code>オブジェクト
	 */
	private File getTFPageAssignmentFolder(File dbParent) {
		// Holds `PageAssignment.xml`, read by `loadPageAssignment`.
		return new File(getTFDBFolder(dbParent),"PageAssignment");
	}

	/**
	 * TF PageAssignmentフォルダ内のファイルを表す<code>File</code>オブジェクトを生成する。
	 *
	 * @param fileName ファイル名
	 * @return ファイルをあらわす<code>File</code>オブジェクト
	 */
	private File getTFPageAssignmentFile(File dbParent, String fileName) {
		return new File(getTFPageAssignmentFolder(dbParent), fileName);
	}

	/**
	 * TF コンテンツへのファイルを表すFileオブジェクトを取得します。
	 * 
	 * @param fileName ファイル名
	 * @return ファイルを表すFileオブジェクト
	 */
	private File getTFContentsFile(File dbParent, String fileName) {
		return new File(getTFContentsFolder(dbParent), fileName);
	}

	/**
	 * TF コンテンツフォルダを表すFileオブジェクトを取得する。
	 * 
	 * @param contentName フォルダ名
	 * @return フォルダを表すFileオブジェクト
	 */
	private File getTFContentFolder(File dbParent, String contentName) {
		// Each content has its own folder, named after the content's file name.
		return new File(getTFContentsFolder(dbParent), contentName);
	}

	/**
	 * TF コンテンツフォルダへのファイルを表すFileオブジェクトを取得します。
	 * 
	 * @param contentName フォルダ名
	 * @param fileName ファイル名
	 * @return ファイルを表すFileオブジェクト
	 */
	private File getTFContentFile(File dbParent, String contentName, String fileName) {
		// Used both for a content's `Content.xml` and for the content file itself, which
		// `buildDocSummary` copies to Original.
		return new File(getTFContentFolder(dbParent, contentName), fileName);
	}

	/**
	 * TF ページフォルダを表すFileオブジェクトを取得する。
	 * @param contentName コンテンツフォルダ名
	 * @return ページフォルダのFileオブジェクト
	 */
	private File getTFPagesFolder(File dbParent, String contentName) {
		// The `Pages` folder holds the per-page output files that `updateDocList` copies into the
		// EQ polished folder.
		return new File(getTFContentFolder(dbParent, contentName), "Pages");
	}

	/**
	 * TF チケットテンプレートフォルダの絶対パスを返す。
	 * @return チケットテンプレートフォルダの絶対パス
	 */
	public File getTicketTemplateFolder(File dbParent) {
		// Its `Input` and `Output` subfolders are scanned by `createSystemTicket`.
		return new File(getTFDBFolder(dbParent), "Tickets");
	}

	/**
	 * TF DBフォルダの絶対パスを返す。
	 * @return DBフォルダの絶対パス
	 */
	public File getTFDBFolder(File dbParent) {
		// Root of all TF data; `dbParent` is passed as `getLegacyJobDir()` throughout.
		return new File(dbParent, ".db");
	}

	/**
	 * EQジョブのOriginalフォルダを表すFileオブジェクトを返す。
	 * 
	 * @return Originalのファイルオブジェクト
	 */
	private File getEQOriginalFolder(String jobRoot, String jobName) {
		// `buildDocSummary` copies the TF content file into this folder unless the content was
		// marked as deleted.
		return new File(getJobRoot(), getFilePath(JobFolderStructure.getOriginalPath(jobName)));
	}

	/**
	 * EQジョブのDataフォルダを表すFileオブジェクトを返す。
	 * 
	 * @return Dataのファイルオブジェクト
	 */
	private File getEQDataFolder(String jobRoot, String jobName) {
		// `clearTRP` scans this folder recursively for files to delete.
		return new File(jobRoot, getFilePath(JobFolderStructure.getDataPath(jobName)));
	}

	/**
	 * EQジョブの個別ファイルのPolishedフォルダを表すFileオブジェクトを返す。
	 * 
	 * @param fileName ファイル名
	 * @return 個別ファイルのPolishedフォルダのFileオブジェクト
	 */
	private File getEQPolishedFolder(String jobRoot, String jobName, String fileName) {
		// One polished folder per document. Page files, `.info` files, thumbnails and `Result.txt`
		// are expected here after the copy in `updateDocList`.
		return new File(jobRoot, getFilePath(JobFolderStructure.getPolishedFilenamePath(jobName, fileName)));
	}

	/**
	 * EQジョブの個別ファイル出力ファイルを表すFileオブジェクトを返す。
	 * 
	 * @param contentName ファイル名
	 * @param name ファイル名
	 * @return Polishedの個別ファイル出力ファイルのFileオブジェクト
	 */
	private File getEQPolishedFile(String jobRoot, String jobName, String contentName, String name) {
		// Resolves a single file inside the document's polished folder.
		return new File(getEQPolishedFolder(jobRoot, jobName, contentName), name);
	}

	/**
	 * EQジョブの個別ファイルのPreviewフォルダを表すFileオブジェクトを返す。
	 * 
	 * @param contentName ファイル名
	 * @return 個別ファイルのPreviewフォルダのFileオブジェクト
	 */
	private File getEQPreviewFolder(String jobRoot, String jobName, String contentName) {
		// Thumbnails are moved here from the polished folder by `buildPageProperty`.
		return new File(jobRoot, getFilePath(JobFolderStructure.getPreviewFilenamePath(jobName, contentName)));
	}

	/**
	 * EQジョブの個別ファイルのTrappedフォルダを表すFileオブジェクトを返す。
	 * 
	 * @param fileName ファイル名
	 * @return 個別ファイルのTrappedフォルダのFileオブジェクト
	 */
	private File getEQTrappedFolder(String jobRoot, String jobName, String fileName) {
		// Trapped PDFs and copied `.info` files go here, but only when this folder already exists.
		return new File(jobRoot, getFilePath(JobFolderStructure.getTrappedFilenamePath(jobName, fileName)));
	}

	/**
	 * EQジョブの個別ファイルのOlpdfadvフォルダを表すFileオブジェクトを返す。
	 * 
	 * @param fileName ファイル名
	 * @return 個別ファイルのOlpdfadvフォルダのFileオブジェクト
	 */
	private File getEQOlpdfadvFolder(String jobRoot, String jobName, String fileName) {
		// Outline output, `.pagerip` files and copied `.info` files go here.
		return new File(jobRoot, getFilePath(JobFolderStructure.getOlpdfadvFilenamePath(jobName, fileName)));
	}

	/**
	 * TF ContentsList を読み込む。
	 * 
	 * @return TF ContentsList
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生された場合
	 */
	private ContentsListEntity loadContentList(File dbParent) throws LegacyJobImporterException {
		// Reads `Contents/ContentsList.xml`, which lists every content to migrate.
		logStartMethod("loadContentList(File)", CLASS_NAME);
		try {
			ContentsListEntity entity = new ContentsListEntity();
			entity.load(getTFContentsFile(dbParent, "ContentsList.xml").getAbsolutePath());
			logEndMethod("loadContentList(File)", CLASS_NAME);
			return entity;
		} catch (ServiceImplException e) {
			// Every loader wraps its failure in `LegacyJobImporterException` with code `"33"`, so
			// callers handle a single exception type.
			throw new LegacyJobImporterException("33", e);
		}
	}

	/**
	 * TF Content を読み込む。
	 * 
	 * @return TF Content
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生された場合
	 */
	private ContentsEntity loadContent(File dbParent, String contentName) throws LegacyJobImporterException {
		logStartMethod("loadContent(File, String)", CLASS_NAME);
		try {
			ContentsEntity entity = new ContentsEntity();
			// Reads the per-content `Content.xml`, which carries the page list and the file type
			// used for conversion.
			entity.load(getTFContentFile(dbParent, contentName, "Content.xml").getAbsolutePath());
			logEndMethod("loadContent(File, String)", CLASS_NAME);
			return entity;
		} catch (ServiceImplException e) {
			throw new LegacyJobImporterException("33", e);
		}
	}

	/**
	 * TF PageAssignment を読み込む。
	 * 
	 * @return TF PageAssignment
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生された場合
	 */
	private PageAssignmentEntity loadPageAssignment(File dbParent) throws LegacyJobImporterException {
		logStartMethod("loadPageAssignment(File)", CLASS_NAME);
		try {
			PageAssignmentEntity entity = new PageAssignmentEntity();
			// The TF page assignment holds nomble, status and assignment data keyed by page
			// number.
			entity.load(getTFPageAssignmentFile(dbParent, "PageAssignment.xml").getAbsolutePath());
			logEndMethod("loadPageAssignment(File)", CLASS_NAME);
			return entity;
		} catch (ServiceImplException e) {
			throw new LegacyJobImporterException("33", e);
		}
	}

	/**
	 * TF JobPropertyEntity を読み込む。
	 * 
	 * @return TF JobPropertyEntity
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生された場合
	 */
	private JobPropertyEntity loadJobPropertyEntity(File dbParent) throws LegacyJobImporterException {
		logStartMethod("loadJobPropertyEntity(File)", CLASS_NAME);
		try {
			JobPropertyEntity entity = new JobPropertyEntity();
			// `JobProperty.xml` sits directly in the `.db` folder, unlike the content files.
			entity.load(getTFDBFile(dbParent, "JobProperty.xml").getAbsolutePath());
			logEndMethod("loadJobPropertyEntity(File)", CLASS_NAME);
			return entity;
		} catch (ServiceImplException e) {
			throw new LegacyJobImporterException("33", e);
		}
	}

	/**
	 * EQ DocList を読み込む。
	 * 
	 * @return EQ DocList
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生された場合
	 */
	private DocList loadDocList(String jobRoot, String jobName) throws LegacyJobImporterException {
		logStartMethod("loadDocList(String, String)", CLASS_NAME);
		try {
			// Job-relative paths from `JobFolderStructure` pass through the inherited
			// `getFilePath` before being resolved against `jobRoot`.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getDoclistXmlPath(jobName)));
			XMLManager manager = new XMLManagerForDocList();
			DocList docList = (DocList) manager.read(file);
			logEndMethod("loadDocList(String, String)", CLASS_NAME);
			return docList;
		} catch (ParserConfigurationException e) {
			// Parser setup, parse and I/O failures are all wrapped the same way.
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (SAXException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ DocPages を読み込む。
	 * 
	 * @return EQ DocPages
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private DocPages loadDocPages(String jobRoot, String jobName, String fileName) throws LegacyJobImporterException {
		logStartMethod("loadDocPages(String, String, String)", CLASS_NAME);
		try {
			// Reads a document's docpages XML; `isPageinDoclist` reloads it from disk, so it
			// depends on `updateDocPages` having written it.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getDocpagesXmlPath(jobName, fileName)));
			XMLManager manager = new XMLManagerForDocPages();
			DocPages docPages = (DocPages) manager.read(file);
			logEndMethod("loadDocPages(String, String, String)", CLASS_NAME);
			return docPages;
		} catch (ParserConfigurationException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (SAXException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ AutoPilotConfig を読み込む。
	 * 
	 * @return EQ AutoPilotConfig
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生された場合
	 */
	private AutoPilotConfig loadAutoPilot(String jobRoot, String jobName) throws LegacyJobImporterException {
		logStartMethod("loadAutoPilot(String, String)", CLASS_NAME);
		try {
			// Reads the job's auto-pilot XML from its fixed location under `jobRoot`.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getAutopilotXmlPath(jobName)));
			XMLManager manager = new XMLManagerForAutoPilot();
			AutoPilotConfig autoPilot = (AutoPilotConfig) manager.read(file);
			logEndMethod("loadAutoPilot(String, String)", CLASS_NAME);
			return autoPilot;
		} catch (ParserConfigurationException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (SAXException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ TotalColorSetting を読み込む。
	 * 
	 * @return EQ TotalColorSetting
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private TotalColorSetting loadTotalColor(String jobRoot, String jobName) throws LegacyJobImporterException {
		logStartMethod("loadTotalColor(String, String)", CLASS_NAME);
		try {
			// Reads the job's total colour XML from its fixed location under `jobRoot`.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getColorTotalXmlPath(jobName)));
			XMLManager manager = new XMLManagerForTotalColor();
			TotalColorSetting totalColor = (TotalColorSetting) manager.read(file);
			logEndMethod("loadTotalColor(String, String)", CLASS_NAME);
			return totalColor;
		} catch (ParserConfigurationException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (SAXException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * Polishedフォルダ内のファイル情報を読み込む
	 * 
	 * @return EQ ファイル情報
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private PdfInfoPage loadDocumentInfo(String jobRoot, String jobName, String fileName) throws LegacyJobImporterException {
		logStartMethod("loadDocumentInfo(String, String, String)", CLASS_NAME);
		try {
			InfoFileLoader infoFileLoader = new InfoFileLoader();
			// The loader is given the polished-folder file named after the content, and only the
			// summary's page info is returned.
			File file = new File(getEQPolishedFolder(jobRoot, jobName, fileName), fileName);
			infoFileLoader.load(file);
			PdfInfoPage pageInfo = infoFileLoader.getPdfInfoSummary().getPageInfo();
			logEndMethod("loadDocumentInfo(String, String, String)", CLASS_NAME);
			return pageInfo;
		} catch (Exception e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ ProductProperty を読み込む。
	 * 
	 * @return EQ ProductProperty
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private ProductProperty loadProductProperty(String jobRoot, String jobName, String productName) throws LegacyJobImporterException {
		logStartMethod("loadProductProperty(String, String, String)", CLASS_NAME);
		try {
			// The product XML path depends on job name and product name.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getProductXmlPath(jobName, productName)));
			XMLManager manager = new XMLManagerForProduct();
			ProductProperty product = (ProductProperty) manager.read(file);
			logEndMethod("loadProductProperty(String, String, String)", CLASS_NAME);
			return product;
		} catch (ParserConfigurationException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (SAXException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ SurfaceList を読み込む。
	 * 
	 * @return EQ SurfaceList
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private SurfaceList loadSurfaceList(String jobRoot, String jobName, String productName, String sectionName, String refID) throws LegacyJobImporterException {
		logStartMethod("loadSurfaceList(String, String, String, String, String)", CLASS_NAME);
		try {
			// There is one surface list per section and output work-flow reference ID.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getExtensionSurfacelistXmlPath(jobName, productName, sectionName, refID)));
			XMLManager manager = new XMLManagerForSurfaceList();
			SurfaceList surfaceList = (SurfaceList) manager.read(file);
			logEndMethod("loadSurfaceList(String, String, String, String, String)", CLASS_NAME);
			return surfaceList;
		} catch (ParserConfigurationException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (SAXException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ EAColorTable (Entry)を読み込む。
	 * 
	 * @return EQ EAColorTable (Entry)
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private ColorTable loadJobEAColorTable(String jobRoot, String jobName) throws LegacyJobImporterException {
		logStartMethod("loadJobEAColorTable(String, String)", CLASS_NAME);
		try {
			// The job-level colour table path is resolved directly against `jobRoot`.
			ColorTable table = new ColorTable(new File(jobRoot, JobFolderStructure.getEA_ColorTableTxtPath(jobName)));
			logEndMethod("loadJobEAColorTable(String, String)", CLASS_NAME);
			return table;
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ EAColorTable (Master)を読み込む。
	 * 
	 * @return EQ EAColorTable (Master)
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private ColorTable loadSystemEAColorTable() throws LegacyJobImporterException {
		logStartMethod("loadSystemEAColorTable()", CLASS_NAME);
		try {
			// `FlcConfigMap.getWorkDir()` supplies the system work folder, so this table is shared
			// by jobs rather than owned by one.
			File file = new File(FlcConfigMap.getWorkDir(), getFilePath(WorkFolderStructure.getTemplatesTicketPath()));
			ColorTable table = new ColorTable(new File(file, "EA_ColorTable.txt"));
			logEndMethod("loadSystemEAColorTable()", CLASS_NAME);
			return table;
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ Job のデータを更新します。
	 * 
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	@Override
	public void updateEQJob() throws LegacyJobImporterException {
		// Runs every update step in sequence and logs a notice only if all of them succeed.
		logStartMethod("updateEQJob()", CLASS_NAME);

		try {
			// Runs first because it fills the `DocList` that `updatePageOrderList` (through
			// `isPageinDoclist`) and `updateJob` read afterwards.
			updateDocList();
			// Page orders are updated before the surface lists, which derive their assign status
			// from section page assignments.
			updatePageOrderList();
			// `updateSection` is inherited and acts on the section properties before surface lists
			// and job progress are derived.
			updateSection();
			// Surface statuses are computed from the section page settings as they stand on disk
			// at this point.
			updateSurfaceList();
			// Job.xml goes last because it aggregates section progress and the doc list's
			// optimization flags.
			updateJob();
			// Persists spot colours added to both colour tables while page properties were built.
			getSystemEAColorTable().update();
			getJobEAColorTable().update();
			
			// TRPファイルを削除
			clearTRP();
			
		} catch (Exception e) {
			// Any exception, including a `LegacyJobImporterException` from a step, is wrapped
			// again with code `"33"`, and the end log is skipped.
			e.printStackTrace();
			throw new LegacyJobImporterException("33", e);
		}

		logEndMethod("updateEQJob()", CLASS_NAME);
		LOG.notice(getLogMessage("Finish update EQ Job", "updateEQJob()", CLASS_NAME));

	}

	/**
	 * Job.xmlを更新する。
	 * 
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private void updateJob() throws LegacyJobImporterException {
		// Fills the EQ job property from the TF job property, section progress and doc list, then
		// writes Job.xml.
		LOG.debug(new LogMessage("Start updateJob()", "updateJob()", CLASS_NAME));

		// The getter result is cached, so every change below is made on the same object that is
		// written at the end.
		JobProperty getjobPropertyEQ = getJobPropertyEQ();

		// Variable -> 'None'
		getjobPropertyEQ.setVariable("None");

		// Ganging -> false
		getjobPropertyEQ.setGanging(false);

		// DirectorType -> 'MyClient'
		getjobPropertyEQ.setDirectorType("MyClient");

		// JobPartID
		String jobPartID = getJobPropertyTF().getNodeCustomer().getAttCustomerOrderID();
		// The job part ID is overwritten only when TF has a non-empty customer order ID; otherwise
		// the existing value stays.
		if (!StringUtils.isEmpty(jobPartID)) {
			getjobPropertyEQ.setJobPartID(jobPartID);
		}

		// Priority
		getjobPropertyEQ.setPriority("Normal");

		// Author
		String author = getJobPropertyTF().getNodeNodeInfo().getAttCreateUser();
		// Null TF strings become empty strings here and in the customer, person and company fields
		// below.
		author = (author == null) ? "" : author;
		getjobPropertyEQ.setAuthor(author);

		// Comment
		CommentEntity comment = getJobPropertyTF().getNodeComment();
		// A missing comment node and a null comment value both give an empty comment.
		if (comment == null) {
			getjobPropertyEQ.setComment("");
		} else {
			String commentStr = comment.getNodeValue();
			commentStr = (commentStr == null) ? "" : commentStr;
			getjobPropertyEQ.setComment(commentStr);
		}

		// Progress
		Progress progress = getjobPropertyEQ.getProgress();
		// A new `Progress` is created when none exists and is attached back through `setProgress`
		// below.
		if (progress == null) {
			progress = new Progress(getjobPropertyEQ);
		}

		// 面付け準備及びページ準備
		int imposition = 0;
		// The three counters are bit masks: each section ORs in 1 for Waiting, 2 for Completed and
		// 3 for anything else.
		int pagePrep = 0;

		// ページ校正
		int proof = 0;

		// Each section's property is loaded from disk to read its progress. For example, sections
		// Waiting and Completed give 1|2 = 3, which means InProgress.
		int sectionLen = getProduct().sizeSectionLink();
		for (int i = 0; i < sectionLen; i++) {
			SectionLink link = getProduct().getSectionLink(i);
			SectionProperty sectionProperty = loadSectionProperty(getJobRoot(), getJobName(), getProductName(), link.getSectionName());
			jp.co.pelvalix.equios.job.body.model.impl.xml.section.Progress proc = sectionProperty.getProgress();

			// Imposition Preparation
			String impPrep = proc.getImpositionPreparation();
			// Any value besides Waiting and Completed, null included, sets both bits and forces
			// the InProgress result.
			if ("Waiting".equals(impPrep)) {
				imposition |= 1;
			} else if ("Completed".equals(impPrep)) {
				imposition |= 2;
			} else {
				imposition |= 3;
			}
			// ページ準備
			String pPrep = proc.getPagePreparation();
			if ("Waiting".equals(pPrep)) {
				pagePrep |= 1;
			} else if ("Completed".equals(pPrep)) {
				pagePrep |= 2;
			} else {
				pagePrep |= 3;
			}

			// ページ校正
			String pProof = proc.getPageProof();
			if ("Waiting".equals(pProof)) {
				proof |= 1;
			} else if ("Completed".equals(pProof)) {
				proof |= 2;
			} else {
				proof |= 3;
			}
		}

		// With no sections the mask stays 0 and falls to the default, InProgress; only a unanimous
		// Waiting or Completed survives.
		switch (imposition) {
		case 1:
			// Waiting
			progress.setImpositionPreparation("Waiting");
			break;
		case 2:
			// Completed
			progress.setImpositionPreparation("Completed");
			break;
		case 3:
			// その他
			progress.setImpositionPreparation("InProgress");
			break;
		default:
			// その他
			progress.setImpositionPreparation("InProgress");
			break;
		}

		// ページ準備
		switch (pagePrep) {
		// Same mask rule as imposition: 1 means all Waiting, 2 means all Completed, and a mix or
		// zero sections gives InProgress.
		case 1:
			progress.setPagePreparation("Waiting");
			break;
		case 2:
			progress.setPagePreparation("Completed");
			break;
		case 3:
			progress.setPagePreparation("InProgress");
			break;
		default:
			progress.setPagePreparation("InProgress");
			break;
		}

		// ページプルーフィング
		progress.setPageProofing("Waiting");

		// ページ校正
		switch (proof) {
		// Page proof uses the same aggregation, while the other proofing, plate, printing and
		// output stages are reset to Waiting.
		case 1:
			progress.setPageProof("Waiting");
			break;
		case 2:
			progress.setPageProof("Completed");
			break;
		case 3:
			progress.setPageProof("InProgress");
			break;
		default:
			progress.setPageProof("InProgress");
			break;
		}

		// 面付けプルーフ
		progress.setImpositionProof("Waiting");

		// 面付けプルーフィング
		progress.setImpositionProofing("Waiting");

		// 刷版作製
		progress.setPlateMaking("Waiting");

		// デジタル印刷
		progress.setDigitalPrinting("Waiting");

		// 最終出力
		progress.setFinalOutput("Waiting");

		// 入力データ最適化状態
		int doclistPdf = 0;

		// Each document's `IsInputDataOptimized` flag ORs `FULL` or `NONE`. For example, one
		// optimized and one not gives 2|1 = `PARTIAL`.
		int totalPdf = getDocList().sizeDocSummary();
		for (int i = 0; i < totalPdf; i++) {
			DocSummary docSummary = getDocList().getDocSummary(i);
			FileInfo fi = docSummary.getFileInfo();
			if (fi.getIsInputDataOptimized()) {
				// for Full
				doclistPdf |= FULL;
			} else {
				// for NONE
				doclistPdf |= NONE;
			}
		}

		// An empty doc list leaves 0, which falls to the default, "None".
		switch (doclistPdf) {
		case NONE:
			progress.setOptimizeStatus("None");
			break;
		case FULL:
			progress.setOptimizeStatus("Full");
			break;
		case PARTIAL:
			progress.setOptimizeStatus("Partial");
			break;
		default:
			progress.setOptimizeStatus("None");
			break;
		}

		// Clears the forced-change flag so the imported progress is treated as computed.
		progress.setForceChanged(false);

		getjobPropertyEQ.setProgress(progress);

		// Schedule
		Schedule sche = null;
		// An existing schedule is reused only when there is exactly one; zero or several lead to a
		// new `Schedule`.
		if (getjobPropertyEQ.sizeSchedule() == 1) {
			sche = getjobPropertyEQ.getSchedule(0);
		}
		if (sche == null) {
			sche = new Schedule(getjobPropertyEQ);
		}

		// TF JobPropertyから取得
		NodeInfoEntity nodeInfoEntity = getJobPropertyTF().getNodeNodeInfo();

		// 納品予定／開始／完了／最終出力
		Calendar dueDate = nodeInfoEntity.getAttDueDate();
		Calendar startDate = nodeInfoEntity.getAttStartDate();
		Calendar endDate = nodeInfoEntity.getAttEndDate();
		Calendar completeDate = nodeInfoEntity.getAttCompleteDate();

		// Missing TF dates are stored as -1; present ones as epoch milliseconds from the
		// `Calendar`.
		sche.setDueDate((dueDate == null) ? -1L : dueDate.getTime().getTime());
		sche.setStartDate((startDate == null) ? -1L : startDate.getTime().getTime());
		sche.setEndDate((endDate == null) ? -1L : endDate.getTime().getTime());
		sche.setLastOutputDate((completeDate == null) ? -1L : completeDate.getTime().getTime());

		getjobPropertyEQ.addSchedule(sche);

		// Customer
		CustomerInfo customerInfo = getjobPropertyEQ.getCustomerInfo();
		// Customer info, contact person and company are each reused if present or created empty,
		// then filled with TF values.
		if (customerInfo == null) {
			customerInfo = new CustomerInfo(getjobPropertyEQ);
		}
		CustomerEntity customerEntity = getJobPropertyTF().getNodeCustomer();

		String customerID = customerEntity.getAttCustomerID();
		String customerName = customerEntity.getAttCustomerName();

		// Null customer ID and name are written as empty strings, never as null.
		customerID = (customerID == null) ? "" : customerID;
		customerName = (customerName == null) ? "" : customerName;

		customerInfo.setCustomerID(customerID);
		customerInfo.setCustomerName(customerName);

		// ContactPerson
		ContactPerson contactPerson = customerInfo.getContactPerson();
		// The contact person's fields come from the TF customer's person node.
		if (contactPerson == null) {
			contactPerson = new ContactPerson(getjobPropertyEQ);
		}
		PersonEntity personEntity = customerEntity.getNodePerson();

		String firstName = personEntity.getAttFirstName();
		String lastName = personEntity.getAttFamilyName();
		String email = personEntity.getAttEMail();
		String phone = personEntity.getAttTelNo();

		firstName = (firstName == null) ? "" : firstName;
		lastName = (lastName == null) ? "" : lastName;
		email = (email == null) ? "" : email;
		phone = (phone == null) ? "" : phone;

		contactPerson.setFirstName(firstName);
		contactPerson.setLastName(lastName);
		contactPerson.setEmail(email);
		contactPerson.setPhone(phone);

		customerInfo.setContactPerson(contactPerson);

		// Company
		Company company = customerInfo.getCompany();
		// The company's name, postal code and address come from the TF customer's company node.
		if (company == null) {
			company = new Company(getjobPropertyEQ);
		}
		CompanyEntity companyEntity = customerEntity.getNodeCompany();

		String orgName = companyEntity.getAttOrganizationName();
		String zipCode = companyEntity.getAttPostalCode();
		String address = companyEntity.getAttAddress();

		orgName = (orgName == null) ? "" : orgName;
		zipCode = (zipCode == null) ? "" : zipCode;
		address = (address == null) ? "" : address;

		company.setCompanyName(orgName);
		company.setZipCode(zipCode);
		company.setAddress(address);

		customerInfo.setCompany(company);

		getjobPropertyEQ.setCustomerInfo(customerInfo);

		// Job.xml is written once, after all fields above are set.
		updateJobXML(getJobRoot(), getJobName(), getjobPropertyEQ);
	}

	/**
	 * SurfaceList.xml 更新処理
	 * 
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private void updateSurfaceList() throws LegacyJobImporterException {
		// For each section and each output work-flow reference, recomputes every surface entry's
		// assign status and saves that surface list.
		LOG.debug(new LogMessage("Start updateSurfaceList()", "updateSurfaceList()", CLASS_NAME));

		// 1つのProductに含まれるSection数分ループ
		int sectionLen = getProduct().sizeSectionLink();
		for (int i = 0; i < sectionLen; i++) {
			String sectionName = getProduct().getSectionLink(i).getSectionName();
			// The section's auto-pilot supplies the output work-flow references, each of which
			// owns a surface list.
			AutoPilot4Section autoPilot4Section = loadAutoPilot4Section(getJobRoot(), getJobName(), getProductName(), sectionName);
			SectionProperty sectionProperty = loadSectionProperty(getJobRoot(), getJobName(), getProductName(), sectionName);
			SectionPageSetting setting = sectionProperty.getSectionPageSetting();

			// The section page count bounds the search loop in `updateSurfaceEntry`.
			int pageLength = setting.sizeAllSectionPage();

			OutputWorkFlowPartRef[] refs = autoPilot4Section.getOutputWorkFlowRef().toArrayOutputWorkFlowPartRef();

			// A section with no references is skipped, so none of its surface lists are touched.
			if (refs != null) {
				for (OutputWorkFlowPartRef outputWorkFlowPartRef : refs) {
					String refID = outputWorkFlowPartRef.getRefID();
					// サーフェスリスト取得
					SurfaceList surfaceList = loadSurfaceList(getJobRoot(), getJobName(), getProductName(), sectionName, refID);
					SurfaceEntry[] surfaceEntries = surfaceList.toArraySurfaceEntry();
					for (SurfaceEntry surfaceEntry : surfaceEntries) {
						// All entries are updated in memory before the list is written back with
						// `updateSurfaceListXML`.
						updateSurfaceEntry(setting, pageLength, surfaceEntry);
					}
					// サーフェスリスト保存
					updateSurfaceListXML(getJobRoot(), getJobName(), getProductName(), sectionName, refID, surfaceList);
				}
			}
		}
	}

	/**
	 * サーフェスエントリの更新処理
	 * 
	 * @param setting セクションページ設定
	 * @param pageLength ページの総数
	 * @param surfaceEntry セクションページエントリ
	 */
	private void updateSurfaceEntry(SectionPageSetting setting, int pageLength, SurfaceEntry surfaceEntry) {
		// Derives a surface's assign status from the section pages whose order numbers appear in
		// its pages string.
		LOG.debug(new LogMessage("Start updateSurfaceEntry(SectionPageSetting, int, SurfaceEntry)", "updateSurfaceEntry(SectionPageSetting, int, SurfaceEntry)", CLASS_NAME));

		int flg = 0;

		// The pages string is a space-separated list of order numbers, such as "3 4".
		String[] pages = surfaceEntry.getPages().split(" ");

		for (String page : pages) {
			for (int i = 0; i < pageLength; i++) {
				SectionPage sPage = setting.getSectionPage(i);
				// Each token goes through `Integer.parseInt`, so a non-numeric token throws
				// `NumberFormatException`, which `updateEQJob` wraps.
				if (Integer.parseInt(page) == sPage.getOrder()) {
					// 割り当て済みかどうか判断
					if (sPage.sizeAssignedPage() > 0) {
						// Bit 1 marks an assigned page and bit 2 an unassigned one. For example,
						// page 3 assigned and page 4 empty give 3, which is Partial.
						flg |= 1;
					} else {
						flg |= 2;
					}
				}
			}
		}

		// No matching section page leaves 0, which falls to "None", the same result as all pages
		// unassigned.
		switch (flg) {
		case 1:
			surfaceEntry.setAssignStatus("Full");
			break;
		case 2:
			surfaceEntry.setAssignStatus("None");
			break;
		case 3:
			surfaceEntry.setAssignStatus("Partial");
			break;
		default:
			surfaceEntry.setAssignStatus("None");
			break;
		}

		// The full-assigned count is 1 only for Full and is reset to 0 for every other status.
		if ("Full".equals(surfaceEntry.getAssignStatus())) {
			surfaceEntry.setFullAssignedCount(1);
		} else {
			surfaceEntry.setFullAssignedCount(0);
		}
	}

	/**
	 * マクロバリュー更新
	 * 
	 * @param sp セクションプロパティ
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	@Override
	void updateMacroValues(SectionProperty sp) throws LegacyJobImporterException {
		// Overrides the inherited hook, copying the TF text variable node into the section's macro
		// values.
		LOG.debug(new LogMessage("START updateMacroValues(SectionProperty)", "updateMacroValues(SectionProperty)", CLASS_NAME));

		MacroValues mv = sp.getMacroValues();
		if (mv == null) {
			mv = new MacroValues(sp);
		}

		TextVariableEntity variableEntity = getJobPropertyTF().getNodeTextVariable();
		String nodeOffsetValue = variableEntity.getAttSheetIndexOffset();
		// TF stores the offset one higher. For example, "1" becomes 0, "3" becomes 2, and an empty
		// or null value gives 0; a non-numeric value throws.
		int sheetIndexOffset = (StringUtils.isEmpty(nodeOffsetValue)) ? 0 : Integer.parseInt(nodeOffsetValue) - 1;
		mv.setSheetIndexOffset(sheetIndexOffset);

		mv.setCollationField(variableEntity.getAttCollationField());

		// The existing accessories are cleared so the ten slots below are not appended twice.
		mv.clearSimpleAccessory();
		Map<Integer, SimpleAccessaryEntity> simpleAccessories = variableEntity.getAttSimpleAccessoryMap();
		// Field IDs 1 to 10 are always created, and a slot missing from the TF map gets empty
		// replacement text.
		for (int i = 1; i <= 10; i++) {
			SimpleAccessory sa = new SimpleAccessory(sp);
			sa.setFieldID(i);
			SimpleAccessaryEntity sae = simpleAccessories.get(i);
			sa.setReplacedText((sae == null) ? "" : sae.getAttReplacedText());

			mv.addSimpleAccessory(sa);
		}

		sp.setMacroValues(mv);
	}

	/**
	 * doclist.xmlの更新
	 * 
	 * @throws LegacyJobImporterException 読み込み中にエラーが発生した場合
	 */
	private void updateDocList() throws LegacyJobImporterException {
		// Contentsフォルダ内のContentsList.xml内のContentを取得する
		List<? extends ContentsEntity> contentList = getContentList().getContentsList();

		// Contentsフォルダ内のPages -> polished
		// Contentごとにpolished folderにコピーする。 1contents = 1folder;
		for (ContentsEntity content : contentList) {

			// The content's file name is also its folder name in TF and its document name in EQ.
			String fname = content.getFileName();

			// content.xml情報を読み込む
			ContentsEntity contentEntity = loadContent(getLegacyJobDir(), fname);

			// Converted to a local path so the copy works on a local file path rather than a UNC
			// path.
			File dist = UNC.uncPathToLocalPath(getEQPolishedFolder(getJobRoot(), getJobName(), fname));

			File tfPagesFolder = getTFPagesFolder(getLegacyJobDir(), fname);

			// A content without a Pages folder is escaped and skipped, and gets no summary.
			if (!tfPagesFolder.exists()) {
				escapeContent(contentEntity);
				continue;
			}
			// Pagesフォルダ内のファイルを持ってくる
			File[] files = tfPagesFolder.listFiles();

			// Every file in Pages, page outputs and `.info` files alike, is copied flat into the
			// polished folder.
			for (File f : files) {
				// polishedフォルダにコピーする
				File srcFolder = UNC.uncPathToLocalPath(f);

				FileUtil.copyFile(srcFolder, dist);
			}

			String infoFilename = fname + "." + "info";
			File infoFile = getEQPolishedFile(getJobRoot(), getJobName(), fname, infoFilename);

			if (!infoFile.exists()) {
				// contentはerror行き
				escapeContent(contentEntity);
				continue;
			}

			// trpだった場合はtrp2pdfツールで変換する
			boolean isAdjustOutputFile = adjustOutputFile(contentEntity);

			// Reads the polished info and copies the original; a null result means an unsupported
			// format, which is skipped without escaping.
			DocSummary summary = buildDocSummary(contentEntity);

			// サマリーがNGの場合はdocListに入れない
			if (summary == null) {
				continue;
			}

			// `updateDocPages` is evaluated first, so docpages XML is written even when a page
			// conversion failed. The summary is added only when both succeed.
			if (updateDocPages(summary, contentEntity) && isAdjustOutputFile) {

				getDocList().addDocSummary(summary);
				
				// When the processing system is null or equals the literal tested here, the
				// document info is converted once instead of copying per-page info.
				String formatSystem = getJobPropertyEQ().getProcessingSystem();
				if ("EQUIOS".equals(formatSystem) || formatSystem == null) {
					// infoを変換してtrapped/olpdfadvフォルダに配置する。
					File convertInfoFile = executeInfo2DatTool(infoFile, true, null);
					try {
						File trappedFolder = getEQTrappedFolder(getJobRoot(), getJobName(), fname);
						File olpdfadv = getEQOlpdfadvFolder(getJobRoot(), getJobName(), fname);
						// The converted file is copied only into target folders that already
						// exist; missing folders are not created.
						if (trappedFolder.exists() && trappedFolder.isDirectory()) {
							FileUtils.copyFileToDirectory(convertInfoFile, trappedFolder);
						}
						if (olpdfadv.exists() && olpdfadv.isDirectory()) {
							FileUtils.copyFileToDirectory(convertInfoFile, olpdfadv);
						}
					} catch (IOException e) {
						throw new LegacyJobImporterException("33", e);
					}

					// Skips the per-page copy below, which serves other processing systems.
					continue;
				}

				// ページごとのinfoをコピーする
				for (int i = 1; i <= summary.getNPages(); i++) {
					String filename = fname + "." + i + "." + "info";
					File src = getEQPolishedFile(getJobRoot(), getJobName(), fname, filename);
					// trapped/olpdfadvフォルダにコピーする
					try {
						File trappedFolder = getEQTrappedFolder(getJobRoot(), getJobName(), fname);
						File olpdfadv = getEQOlpdfadvFolder(getJobRoot(), getJobName(), fname);
						if (trappedFolder.exists() && trappedFolder.isDirectory()) {
							FileUtils.copyFileToDirectory(src, trappedFolder);
						}
						if (olpdfadv.exists() && olpdfadv.isDirectory()) {
							FileUtils.copyFileToDirectory(src, olpdfadv);
						}
					} catch (IOException e) {
						throw new LegacyJobImporterException("33", e);
					}

				}
			} else {
				// error行き
				escapeContent(contentEntity);
			}
		}
		// doclist.xmlを更新
		updateDocListXML(getJobRoot(), getJobName(), getDocList());

		// The doc list XML is written once after all contents, including when every content was
		// escaped.
		LOG.debug(new LogMessage("Finish update doclist.xml", "updateDocList()", CLASS_NAME));
	}

	/**
	 * エスケープ処理 failed->疑似エラーリスト
	 * 
	 * @param contentEntity コンテンツ
	 */
	private void escapeContent(ContentsEntity contentEntity) {
		// The locals are declared outside the try so the warning after it can still be sent with
		// whatever was set before a failure.
		File src = null;
		File errorContent = null;
		boolean isMoved = false;
		String fileName = null;
		String escapeDirectoryPath = null;
		String src_str = null;
		try {

			// The source is the original content file at the absolute UNC path recorded in the TF
			// entity, not the copied polished data.
			src_str = contentEntity.getPath().getAbsoluteUNCPath();

			src = new File(src_str, contentEntity.getFileName());

			// error unc folder
			File errorFolder = getEscapeDir();

			// The per-job error folder is created on demand.
			errorFolder.mkdirs();

			errorContent = new File(errorFolder.getAbsolutePath(), src.getName());
			fileName = src.getName();
			escapeDirectoryPath = errorFolder.getAbsolutePath();
			// The file is copied rather than moved, and the copy result picks which warning ID is
			// used below.
			isMoved = FileUtil.copyFile(src, errorFolder);

			LoggerHolder.getLogger().warning(new LogMessage("Failed to migrate contents and escape error contents to :" + errorContent.getAbsolutePath(), "evacuateContent", CLASS_NAME));

		} catch (Exception e) {
			// 逃がせない場合
			e.printStackTrace();
			// When the escape itself throws, only an error is logged, and the warning still
			// follows with `isMoved` false.
			LoggerHolder.getLogger().error(new LogMessage("Failed to escape error contents : " + src_str, "evacuateContent", CLASS_NAME));

		}


		// The parameters may hold nulls if the failure happened before they were assigned.
		String[] param = new String[] { fileName, escapeDirectoryPath };

		String id = "eqlog.Job.Other.MigrationWarning.UpdateJobInfo.ConvertContentFailed";
		// A failed copy switches to the warning ID that also reports the failed escape.
		if (!isMoved) {
			id = "eqlog.Job.Other.MigrationWarning.UpdateJobInfo.ConvertContentAndEscapeFailed";
		}

		// `onWarning` is inherited and reports the warning ID with the file name and escape
		// folder.
		onWarning(id, param);
	}

	/**
	 * 移行エラー保存先ディレクトリ
	 * 
	 * @return 移行エラー保存先ディレクトリ
	 */
	private File getEscapeDir() {
		// The default name is used only when the configured path is null or empty.
		String escapeDirName = DEFAULT_ESCAPE_DIR;

		// The root is the `general` share on the configured IP address, written as a UNC path
		// `\\<ip>\general\`.
		String dir = "\\\\" + FlcConfigMap.getIPAdress() + "\\general\\";
		File generalFolder = new File(dir);

		escapeDirName = GeneralFolderStructure.getJobmigrationErrorPath();

		if (escapeDirName == null || escapeDirName.equals("")) {
			escapeDirName = DEFAULT_ESCAPE_DIR;
		}

		String errorFolder = escapeDirName + "\\" + getJobName();
		// Forward slashes become backslashes. For example, the configured "JobMigration/Error"
		// with job "J1" gives `JobMigration\Error\J1` under the share.
		errorFolder = errorFolder.replace("/", "\\");
		File errorDirectory = new File(generalFolder, errorFolder);

		// Converted to a local path before use, like the polished destination in `updateDocList`.
		errorDirectory = UNC.uncPathToLocalPath(errorDirectory);

		return errorDirectory;
	}

	/**
	 * Doclist内のPdfを更新する
	 * 
	 * @param summary ドキュメントサマリー
	 * @param contentEntity コンテンツ
	 * @return データがNGの場合false
	 * @throws LegacyJobImporterException
	 */
	private boolean updateDocPages(DocSummary summary, ContentsEntity contentEntity) throws LegacyJobImporterException {

		// Builds one page property per TF page and writes the document's docpages XML.
		List<? extends PageInfoEntity> pageInfoList = contentEntity.getPageInfoList();

		DocPages docPages = new DocPages();

		for (PageInfoEntity page : pageInfoList) {

			PageProperty pgProperty = buildPageProperty(summary, docPages, page);

			// The first page that cannot be built aborts the whole document: nothing is written
			// and false is returned.
			if (pgProperty == null) {
				return false;
			}

			docPages.addPageProperty(pgProperty);
		}
		// Written only when every page was built; the file name comes from the summary.
		updateDocPagesXML(getJobRoot(), getJobName(), summary.getFileName(), docPages);
		return true;
	}

	/**
	 * trp2pdf.exeでのtrpやoPDFファイル変換
	 * 
	 * @param filePath pdf以外のファイルパス
	 * @param outputPath 出力フォルダ
	 * @param trash 変換元ファイル処理
	 * @throws LegacyJobImporterException イベントログ出力例外
	 */
	private File executeTrp2PdfTool(File filePath, File outputPath, boolean trash) throws LegacyJobImporterException {
		// Resolves the converter executable under the center folder's proc bin, then delegates to
		// the static overload.
		File eqcenter = getEQCenterFolder();
		File procBin = new File(eqcenter, getFilePath(SystemFolderStructure.getProcBinPath()));
		File inner = new File(procBin, getFilePath("Rip/Misc/TRP2PDF/TRP2PDF.exe"));

		return executeTrp2PdfTool(inner, filePath, outputPath, trash);
	}

	/**
	 * trp2pdf.exeでのtrpやoPDFファイルの変換
	 * 
	 * @param exePath trp2pdf.exeの実行パス
	 * @param filePath pdf以外のファイルパス
	 * @param outputPath 出力フォルダ
	 * @param trash 変換元ファイル処理
	 * @throws LegacyJobImporterException イベントログ出力例外
	 */
	private static File executeTrp2PdfTool(File exePath, File filePath, File outputPath, boolean trash) throws LegacyJobImporterException {
		File result = null;
		try {
			// Both paths are converted to local paths and quoted, so spaces in job paths reach the
			// tool as single arguments.
			String cmd = String.format("%s \"%s\" \"%s\"", exePath.getAbsoluteFile(), UNC.uncPathToLocalPath(filePath), UNC.uncPathToLocalPath(outputPath));

			LOG.verbose(new LogMessage("execute Trp2Pdf::" + cmd, "executeTrp2PdfTool", CLASS_NAME));

			// The tool runs with its own folder as the working directory.
			WinProcess process = WinProcess.CreateProcess(cmd, exePath.getParent());
			// A null process is turned into an exception rather than treated as a failed
			// conversion.
			if (process == null) {
				throw new NullPointerException("created process is null.");
			}
			// `WAIT_INFINITE` (-1) makes the call block until the converter exits.
			process.waitProcess(WAIT_INFINITE);
			int exitCode = (int) process.GetExitCodeProcess();
			process.closeProcess();

			// 正常終了以外の場合null

			if (exitCode != 0) {
				// A non-zero exit code returns null, which the worker thread records as a failed
				// page.
				return null;
			}

			String output_filename = filePath.getName();
			// The result is the input name in the output folder with a pdf extension. For example,
			// "p1.trp" in folder F gives F/p1.pdf; its existence is not checked.
			result = FileUtil.convertExtension(new File(outputPath, output_filename), "pdf");
			// The source is deleted only on success and only when `trash` is set; the worker
			// threads pass false.
			if (trash) {
				filePath.delete();
			}
			return result;

		} catch (WapiException e) {
			e.printStackTrace();
			// Static so worker threads can call it without an importer method; `WapiException` is
			// wrapped with code `"33"`.
			throw new LegacyJobImporterException("33", e);
		}
	}

	/**
	 * PageOrderList.xmlを更新する。
	 * 
	 * @throws LegacyJobImporterException
	 */
	private void updatePageOrderList() throws LegacyJobImporterException {

		// Stays true only while every matched page has a nomble; one missing nomble triggers a
		// single default-pattern warning.
		boolean pat = true;

		// PageAssignmentから取得する
		PageOrder[] pageOrder = getPageOrderList().toArrayPageOrder();

		for (PageOrder order : pageOrder) {
			// The order number is parsed as an int and used as the TF page key.
			String orderNumber = order.getOrderNumber(); // not null

			// Orders with no matching TF page are left unchanged.
			PageEntity pageEntity = getPageAssignment().getPage(Integer.parseInt(orderNumber));

			if (pageEntity != null) {
				// nomble
				String nomble = pageEntity.getNomble();
				// An empty or null nomble leaves the order's existing nomble untouched.
				if (!(nomble != null && nomble.length() > 0)) {

					// ノンブルがない場合は設定しない
					pat = false;
				} else {
					// ある場合
					order.setNomble(nomble);
				}

				AssignedInfoEntity aie = pageEntity.getAssignedInfo();

				AssignedInfo assignedInfo = null; // 実際に設定するのはこの値
				// Blank or Assignedページのみ処理する。
				if (EMPTY_ASSIGNED.equalsIgnoreCase(pageEntity.getPageStatue_old()) || (aie != null && isPageinDoclist(aie.getBaseFileName(), String.valueOf(aie.getAssignedPageNo())))) {
					assignedInfo = buildAssignedInfo(order, pageEntity);
					order.setAssignedInfo(assignedInfo);
				} else {
					// doclistにページが存在しない場合は割り当てをキャンセル
					if (aie != null) {
						// An assignment whose page is not in the doc list is cancelled and
						// reported with page ID, file and page number.
						String baseFileName = null;
						String pageID = null;
						String assignPage = null;
						// Failures reading these values are printed, and the warning is still sent
						// with null parameters.
						try {
							pageID = pageEntity.getID();
							baseFileName = aie.getBaseFileName();
							assignPage = String.valueOf(aie.getAssignedPageNo());
						} catch (Exception e) {
							e.printStackTrace();
						}

						String id = "eqlog.Job.Other.MigrationWarning.UpdateJobInfo.PageAssignCanceled";
						String[] param = new String[] { pageID, baseFileName, assignPage };
						onWarning(id, param);
					}

				}
			}
		}

			// A single warning covers all orders without a nomble.
			if (pat == false) {
				String id_defaultPattern = "eqlog.Job.Other.MigrationWarning.CreateJob.SetDefaultNombleString";

				onWarning(id_defaultPattern, null);
			}

			// The page order list is written even when no order changed.
			updatePageOrderListXML(getJobRoot(), getJobName(), getPageOrderList());
	}

	/**
	 * Reports whether the doc list contains a document with this name and a page with this number,
	 * reloading docpages from disk for each matching summary.
	 */
	private boolean isPageinDoclist(String baseFileName, String assignPage) throws LegacyJobImporterException {

		// A missing name or page number counts as not found.
		if (baseFileName == null || assignPage == null) {
			return false;
		}

		DocList docList = getDocList();
		int docListLen = docList.sizeDocSummary();
		for (int i = 0; i < docListLen; i++) {
			DocSummary docSum = docList.getDocSummary(i);
			// ファイル名、ページ番号が一致
			if (baseFileName.equalsIgnoreCase(docSum.getFileName())) {
				DocPages docPages = loadDocPages(getJobRoot(), getJobName(), docSum.getFileName());
				for (int j = 0; j < docPages.sizePageProperty(); j++) {
					PageProperty pgProp = docPages.getPageProperty(j);
					// Page numbers are compared as strings. For example, assigned page 3 becomes
					// "3" and must equal the stored page number text.
					if (assignPage.equalsIgnoreCase(pgProp.getPageNumber()))
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * AssignedInfoクラスを生成する
	 * 
	 * @param order 移行先ページオーダー
	 * @param entity ページエンティティ
	 * @return 移行先アサインドインフォ
	 * @throws LegacyJobImporterException
	 */
	private AssignedInfo buildAssignedInfo(PageOrder order, PageEntity entity) throws LegacyJobImporterException {
		// An existing `AssignedInfo` on the order is reused and overwritten field by field.
		AssignedInfo assignedInfo = order.getAssignedInfo();

		if (assignedInfo == null) {
			assignedInfo = new AssignedInfo(getPageOrderList());
		}

		{
			// ---------------------------------------------------------------
			// DocumentName
			// ---------------------------------------------------------------
			AssignedInfoEntity aie = entity.getAssignedInfo();

			// Without TF assignment data only the status below can change; document, page and
			// offsets keep their current values.
			if (aie != null) {
				assignedInfo.setDocumentName(aie.getBaseFileName());

				// ---------------------------------------------------------------
				// PageNumber
				// ---------------------------------------------------------------
				assignedInfo.setPageNumber(aie.getAssignedPageNo());
				// ---------------------------------------------------------------
				// LayoutOrigin
				// ---------------------------------------------------------------
				String baseLineCopy = aie.getBasePoint();
				// Only the three TF base points listed are mapped; any other value leaves the
				// existing layout origin.
				if ("LeftBottom".equals(baseLineCopy)) {
					assignedInfo.setLayoutOrigin("LowerLeft");
				} else if ("Center".equals(baseLineCopy)) {
					assignedInfo.setLayoutOrigin("Center");
				} else if ("LeftTop".equals(baseLineCopy)) {
					assignedInfo.setLayoutOrigin("UpperLeft");
				}
				// ---------------------------------------------------------------
				// isSpreaded
				// ---------------------------------------------------------------
				int pairPageNo = aie.getPairPageNo();
				// 0以下の場合は見開きではない
				if (pairPageNo <= 0) {
					// A pair page number of zero or less means no spread, and the other-spread
					// value is reset to 0.
					assignedInfo.setIsSpreaded(false);
					assignedInfo.setOtherSpreadedPage(0);
				} else {
					// The current page number comes from the entity ID parsed as an int.
					assignedInfo.setIsSpreaded(true);

					// 現在のページ
					int pageNo = Integer.parseInt(entity.getID());

					// 10を足すか足さないかの選択
					if (Math.abs(pageNo - pairPageNo) > 1) {

						// 表4の見開きは大きいほうが正
						int base = 0;

						// Pages more than one apart form a cover spread, where the larger number
						// is the start. For example, page 8 with pair 1 gives 1+10 = 11, and page
						// 1 with pair 8 gives 3+10 = 13.
						if (pageNo >= pairPageNo) {
							base = SPREAD_START;
						} else {
							base = SPREAD_END;
						}

						base += COVER_SPREAD;

						assignedInfo.setOtherSpreadedPage(base);
					} else {

						// 小さいほうー＞正
						// 大きいほうー＞副

						int base = 0;

						// For adjacent pages the smaller is the start. For example, page 2 with
						// pair 3 gives 1, and page 3 with pair 2 gives 3.
						if (pageNo < pairPageNo) {
							base = SPREAD_START;
						} else {
							base = SPREAD_END;
						}

						assignedInfo.setOtherSpreadedPage(base);
					}
				}
				// ---------------------------------------------------------------
				// CoordinatedOffset
				// ---------------------------------------------------------------
				Point2D.Double coordinateOffset = aie.getOffsetAdjustmentValue();

				// TF offsets are in millimetres and EQ stores points.
				assignedInfo.setCoordinatedOffset(mmToPt_xy(coordinateOffset));

				// ---------------------------------------------------------------
				// BaseOffset
				// ---------------------------------------------------------------
				// baseOffset = Offset - coordinatedOffset
				Point2D.Double offset = aie.getOffset();

				// The base offset is the total offset minus the adjustment, taken in millimetres
				// before conversion. For example, (5,3) minus (1,1) gives (4,2) mm.
				offset.x -= coordinateOffset.x;
				offset.y -= coordinateOffset.y;
				assignedInfo.setBaseOffset(mmToPt_xy(offset));
			}
			// ---------------------------------------------------------------
			// AssignStatus
			// 割り当て状態
			// Blank or Assigned
			// ---------------------------------------------------------------
			if (EMPTY_ASSIGNED.equals(entity.getPageStatue_old())) {
				// Blank takes precedence over Assigned; when neither applies, the previous status
				// stays.
				assignedInfo.setAssignStatus("Blank");
				// 割り当てあり
			} else if (aie != null) {
				assignedInfo.setAssignStatus("Assigned");
			}

			// Assignedの場合個数が1
			if ("Assigned".equals(assignedInfo.getAssignStatus())) {
				// The proof count is set only for Assigned and is left unchanged otherwise.
				assignedInfo.setPageProofCount(1);
			}
		}

		return assignedInfo;
	}

	/**
	 * mm to pt
	 * 
	 * @param point 座標(mm)
	 * @return 座標(pt)
	 */
	private XYPair mmToPt_xy(Point2D.Double point) {
		// Each axis is converted separately with `UnitConverter`.
		double x = UnitConverter.mmToPt(point.getX());
		double y = UnitConverter.mmToPt(point.getY());

		return new XYPair(x, y);
	}

	/**
	 * TF Pageから、EQ PageProperty 生成。
	 * 
	 * @return 生成したPageProperty、対象外の出力ファイルの場合null
	 * @throws LegacyJobImporterException
	 */
	private PageProperty buildPageProperty(DocSummary summary, DocPages docPages, PageInfoEntity entity) throws LegacyJobImporterException {

		// Builds one EQ page property from a TF page, moving files between the polished, preview,
		// trapped and olpdfadv folders; null marks a page that must abort its document.
		PageProperty pgProperty = new PageProperty(docPages);

		// polished -> docpages
		String summaryFileName = summary.getFileName();

		// ---------------------------------------------------------------
		// PageNumber
		// ---------------------------------------------------------------
		PreflightInfoEntity preflight = entity.getPreflightInfo();

		// The page number is taken as TF's string form, which `isPageinDoclist` later compares
		// against.
		pgProperty.setPageNumber(entity.getPageNoString());

		// ---------------------------------------------------------------
		// PageSize
		// pagesize(mm)から取得。
		// ---------------------------------------------------------------
		double width = UnitConverter.mmToPt(preflight.getPageSize().getX());
		// The preflight page size is in millimetres and is converted to points.
		double height = UnitConverter.mmToPt(preflight.getPageSize().getY());

		pgProperty.setPageSize(new XYPair(width, height));

		// ---------------------------------------------------------------
		// Box設定
		// ---------------------------------------------------------------
		PageBoxListEntity pageBoxList = preflight.getPageBoxList();
		// Box sources are tried in order: the preflight box list, then the polished info file,
		// then page-size boxes.
		if (pageBoxList != null) {
			PageBoxEntity[] pageBoxEntities = pageBoxList.getPageBoxLisEntity();
			if (pageBoxEntities != null) {
				for (PageBoxEntity pageBoxEntity : pageBoxEntities) {
					Rectangle2D.Double box = pageBoxEntity.getBox();

					// Box set
					Rectangle rect = new Rectangle(box.getX(), box.getY(), box.getWidth(), box.getHeight());

					// Box names other than the four listed are ignored.
					if ("MediaBox".equals(pageBoxEntity.getName())) {
						pgProperty.setMediaBox(rect);
					} else if ("BleedBox".equals(pageBoxEntity.getName())) {
						pgProperty.setBleedBox(rect);
					} else if ("TrimBox".equals(pageBoxEntity.getName())) {
						pgProperty.setTrimBox(rect);
					} else if ("CropBox".equals(pageBoxEntity.getName())) {
						pgProperty.setCropBox(rect);
					}
				}
			}
		} else {
			// infoをさがす
			PdfInfoPage infoPage = toPdfInfoPage(entity, summaryFileName);

			// A null info page means the info file was missing or had no entry for this page.
			if (infoPage != null) {
				Rectangle rect = null;

				// BleedBox
				rect = toRectangle(infoPage.getBleedBox());
				// Each box from the info file is set only when it has exactly four values; the
				// others stay unset.
				if (rect != null) {
					pgProperty.setBleedBox(rect);
				}

				// CropBox
				rect = toRectangle(infoPage.getCropBox());
				if (rect != null) {
					pgProperty.setCropBox(rect);
				}

				// MediaBox
				rect = toRectangle(infoPage.getMediaBox());
				if (rect != null) {
					pgProperty.setMediaBox(rect);
				}

				// TrimBox
				rect = toRectangle(infoPage.getTrimBox());
				if (rect != null) {
					pgProperty.setTrimBox(rect);
				}
			} else {
				// infoすらないので
				// ページサイズのboxで出しておく
				Rectangle box = new Rectangle(0d, 0d, width, height);
				// With no source at all, all four boxes become the same rectangle at the origin
				// with the page size in points.
				pgProperty.setMediaBox(box);
				pgProperty.setBleedBox(box);
				pgProperty.setTrimBox(box);
				pgProperty.setCropBox(box);
			}
		}

		// ---------------------------------------------------------------
		// Rotate
		// ---------------------------------------------------------------

		String rotate = preflight.getRotate();

		// Only the four TF rotate names are mapped; any other value leaves the default rotation.
		if ("Rotate0".equals(rotate)) {
			pgProperty.setRotate(0);
		} else if ("Rotate90".equals(rotate)) {
			pgProperty.setRotate(90);
		} else if ("Rotate180".equals(rotate)) {
			pgProperty.setRotate(180);
		} else if ("Rotate270".equals(rotate)) {
			pgProperty.setRotate(270);
		}

		// ---------------------------------------------------------------
		// ColorEntry
		// ---------------------------------------------------------------

		List<? extends ColorInfoEntity> colorInfoList = preflight.getColorInfoList();

		// Each preflight colour becomes a colour entry; a null list adds none.
		if (colorInfoList != null) {
			for (ColorInfoEntity cinfo : colorInfoList) {
				ColorEntry color = new ColorEntry(docPages);

				String colorName = cinfo.getColorName();
				color.setColorName(colorName);

				// 特色の場合EAカラーテーブルを更新
				if (ColorNameUtil.isSpotColor(colorName)) {

					// Spot colours are also added to both EA colour tables, which `updateEQJob`
					// saves at the end.
					updateEAColorTable(cinfo);
				}

				pgProperty.addColorEntry(color);
			}
		}

		// ---------------------------------------------------------------
		// IsFontSolved
		// ---------------------------------------------------------------
		String allFontExist = preflight.getAllFontExist();

		// Tri-state mapping: "OK" gives true, "NG" gives false, and any other value leaves the
		// flag unset.
		if ("OK".equals(allFontExist)) {
			pgProperty.setFontSolved(true);
		} else if ("NG".equals(allFontExist)) {
			pgProperty.setFontSolved(false);
		}

		// ---------------------------------------------------------------
		// OPISolved
		// ---------------------------------------------------------------
		String opiImage = preflight.getOPIImage();

		// Same tri-state mapping as the font check.
		if ("OK".equals(opiImage)) {
			pgProperty.setOPISolved(true);
		} else if ("NG".equals(opiImage)) {
			pgProperty.setOPISolved(false);
		}

		// ---------------------------------------------------------------
		// set LayerInfo
		// ---------------------------------------------------------------
		LayerInfoListEntity layerListInfo = preflight.getLayerInfoList();
		// Layer entries are copied only when both the list and its array are present.
		if (layerListInfo != null) {
			LayerInfoEntity[] layerInfoEntities = layerListInfo.getLayerInfoListEntity();

			if (layerInfoEntities != null) {
				for (LayerInfoEntity layerEntity : layerInfoEntities) {

					LayerInfo layerInfo = new LayerInfo(docPages);

					layerInfo.setLayerName(layerEntity.getName());

					LayerTypeDef layerTypeDef = layerEntity.getType();
					// Type checks run in the order Base, Version, invisible; a type matching none
					// leaves the layer type unset.
					if (layerTypeDef.isBase()) {
						layerInfo.setLayerType("Base");
					} else if (layerTypeDef.isVersion()) {
						layerInfo.setLayerType("Version");
					} else if (layerTypeDef.isInVisible()) {
						layerInfo.setLayerType("Ignore");
					}

					layerInfo.setHexUnicode(layerEntity.getHexUnicode());

					layerInfo.setIsVisible(layerEntity.getIsVisible());

					pgProperty.addLayerInfo(layerInfo);
				}
			}
		}

		// ---------------------------------------------------------------
		// PreviewImage
		// ---------------------------------------------------------------
		PreviewImage previewImage = new PreviewImage(docPages);
		String originalThumbnailPath = entity.getThumbnailFileName();

		String relativeImagePath = "";

		// The thumbnail is moved from polished to preview, and only its file name is recorded as
		// the relative rough image path.
		if (originalThumbnailPath != null) {
			// polishedからpreviewへサムネイルを移動する
			File originalThumbnail = new File(originalThumbnailPath);
			relativeImagePath = originalThumbnail.getName();

			File src_thumbnail = getEQPolishedFile(getJobRoot(), getJobName(), summaryFileName, relativeImagePath);

			File dist = getEQPreviewFolder(getJobRoot(), getJobName(), summaryFileName);

			FileUtil.moveFile(src_thumbnail, dist);

		}
		previewImage.setRoughImage(relativeImagePath);
		// `getRoughResolution` is inherited; no fine image is produced.
		previewImage.setRoughResolution(getRoughResolution());
		// 現状Fineは生成しない
		previewImage.setFineImage("");
		previewImage.setFineResolution(0);

		pgProperty.setPreviewImage(previewImage);

		// ---------------------------------------------------------------
		// FileInfo
		// ---------------------------------------------------------------

		// OutputFileName
		String outputFileType = entity.getOutputFileType();

		// This file info describes the page's output file, unlike the Original file info on the
		// summary.
		FileInfo fileInfo = new FileInfo(docPages);

		// File Info must be exist in EQ.
		String fullPath = entity.getOutputFileName();
		// Only the file name of TF's output path is used, resolved inside the document's polished
		// folder.
		File ouputFileName = new File(fullPath);
		String outputFileNameStr = ouputFileName.getName(); // <- contentsの出力ファイル

		File outputFilePath = getEQPolishedFile(getJobRoot(), getJobName(), summaryFileName, outputFileNameStr);

		// The companion info file has the output's name with an `.info` extension.
		File polishedInfoFile = FileUtil.convertExtension(outputFilePath, "info");

		// trp, dummytrp and p_pdf count as Polished only when both the output and its info exist,
		// otherwise Trapped. o_pdf and pf_pdf become OutlinePDF-adv.
		if ("dummytrp".equals(outputFileType) || "trp".equals(outputFileType)) {
			// polished = (出力ファイルあり and infoあり)
			// trapped = それ以外
			if (!outputFilePath.exists() || !polishedInfoFile.exists()) {
				fileInfo.setType("Trapped");
			} else {
				fileInfo.setType("Polished");
			}
		} else if ("o_pdf".equals(outputFileType)) {
			// o_pdf
			fileInfo.setType("OutlinePDF-adv");
		} else if ("p_pdf".equals(outputFileType)) {
			if (!outputFilePath.exists() || !polishedInfoFile.exists()) {
				fileInfo.setType("Trapped");
			} else {
				fileInfo.setType("Polished");
			}
		} else if ("pf_pdf".equals(outputFileType)) {
			fileInfo.setType("OutlinePDF-adv");
		} else if ("virtual_trp".equals(outputFileType)) {

			// 不正データ
			String SummaryPath = summary.getFileInfo().getJobPath();
			String backID = "eqlog.Job.Other.MigrationWarning.UpdateJobInfo.InvalidData";
			String[] param = new String[] { SummaryPath };

			onWarning(backID, param);
			// virtual_trp is warned about and returns null, aborting the document in
			// `updateDocPages`.
			return null;
		} else {

			// Any other output type also returns null, without a warning.
			return null;
		}

		// JobPath
		fileInfo.setJobPath(getFileJobPath(summaryFileName, fileInfo.getType(), outputFileNameStr));

		// The process link is always set to an empty string.
		fileInfo.setProcessLink("");

		// The size comes from the polished output file; `File.length` gives 0 when it is missing.
		long size = outputFilePath.length();
		fileInfo.setSize(size);
		fileInfo.setLastUpdate(entity.getLastModified().getTime().getTime());

		// For Polished the job path is switched to the pdf name. For example, "p1.trp" in doc "d"
		// gives `data/polished/d/p1.pdf`.
		if ("Polished".equals(fileInfo.getType())) {

			File polished_pdf = FileUtil.convertExtension(outputFilePath, "pdf");
			fileInfo.setJobPath(getFileJobPath(summaryFileName, fileInfo.getType(), polished_pdf.getName()));

		} else if ("Trapped".equals(fileInfo.getType())) {
			// For Trapped with an existing output, the pdf made by the converter is moved from
			// polished into the trapped folder.
			if (outputFilePath.exists()) {
				File polished_pdf = FileUtil.convertExtension(outputFilePath, "pdf");

				fileInfo.setJobPath(getFileJobPath(summaryFileName, fileInfo.getType(), polished_pdf.getName()));

				File trappedFolder = getEQTrappedFolder(getJobRoot(), getJobName(), summaryFileName);

				// trappedフォルダへ移動
				FileUtil.moveFile(polished_pdf, trappedFolder);

			}
		} else if ("OutlinePDF-adv".equals(fileInfo.getType())) {
			// polishedからolpdfadvへ移動
			File outline = outputFilePath;
			// A `.pagerip` sibling of the outline file is moved as well, and the destination
			// folder is created if needed.
			File pagerip = FileUtil.convertExtension(outline, "pagerip");
			try {
				if (outline.exists()) {
					File olpdfadv = getEQOlpdfadvFolder(getJobRoot(), getJobName(), summaryFileName);
					FileUtils.moveFileToDirectory(outline, olpdfadv, true);
				}
				if (pagerip.exists()) {
					File olpdfadv = getEQOlpdfadvFolder(getJobRoot(), getJobName(), summaryFileName);
					FileUtils.moveFileToDirectory(pagerip, olpdfadv, true);
				}
			} catch (IOException e) {
				// A move failure is wrapped without an error code, unlike the loaders.
				throw new LegacyJobImporterException(e);
			}
		}

		// Each page gets exactly one file info, and its processing flags start cleared with
		// approval "None".
		pgProperty.addFileInfo(fileInfo);

		pgProperty.setIsProcessing(false);
		pgProperty.setIsRunning(false);
		pgProperty.setIsWaiting(false);
		pgProperty.setApprove("None");

		return pgProperty;
	}

	/** EA Tableの更新 */
	private void updateEAColorTable(ColorInfoEntity cinfo) throws LegacyJobImporterException {

		// The same `ColorInfo`, built from the colour name and CMYK values, is added to both the
		// job and the master table.
		ColorInfo ceinfo = new ColorInfo(cinfo.getColorName(), cinfo.getCMYK());

		getJobEAColorTable().addColorInfo(ceinfo);
		getSystemEAColorTable().addColorInfo(ceinfo);
	}

	/**
	 * TF Contentsから、doclist内のdocsummaryを生成
	 * 
	 * @param contentsEntity コンテンツ
	 * @return 1ファイル=1docsummary、対象外の形式の場合null
	 * @throws LegacyJobImporterException イベントログ出力例外
	 */
	private DocSummary buildDocSummary(ContentsEntity contentsEntity) throws LegacyJobImporterException {

		// Builds one summary per content, reading the polished document info and copying the TF
		// content file to Original; null means an unsupported format.
		DocSummary docSummary = new DocSummary(getDocList());

		String fileName = contentsEntity.getFileName();

		// A missing or unreadable document info throws, which stops `updateDocList` through
		// `updateEQJob`.
		PdfInfoPage pdfInfoPage = loadDocumentInfo(getJobRoot(), getJobName(), fileName);

		// ---------------------------------------------------------------
		// FileName
		// ---------------------------------------------------------------
		docSummary.setFileName(fileName);

		// ---------------------------------------------------------------
		// InputColorSpecName
		// ---------------------------------------------------------------
		docSummary.setInputColorSpecName(getAutoPilot().getAutoMainFlow().getInputWorkFlowList().getDelegationColorSpecName());

		// ---------------------------------------------------------------
		// SettingFilePath
		// ---------------------------------------------------------------

		String inputColorSpecName = docSummary.getInputColorSpecName();

		// Uses the setting file path of the first total-colour spec whose name matches; with no
		// match the path stays unset.
		int sizeInputColorSpec = getTotalColor().sizeInputColorSpec();
		for (int i = 0; i < sizeInputColorSpec; i++) {
			InputColorSpec in = getTotalColor().getInputColorSpec(i);
			if (inputColorSpecName.equals(in.getName())) {
				docSummary.setSettingFilePath(in.getSettingFilePath());
				break;
			}
		}

		// ---------------------------------------------------------------
		// IsShortInputProcess
		// ---------------------------------------------------------------
		docSummary.setShortInputProcess(isShortInputProcess());

		// ---------------------------------------------------------------
		// UnifiedColorSpace
		// ---------------------------------------------------------------
		String path = getTotalColor().getTargetColorSpec().getProfileFilePath();
		// The unified colour space is the profile path of the total colour's target spec.
		docSummary.setUnifiedColorSpace(path);

		// ---------------------------------------------------------------
		// FormatType
		// ---------------------------------------------------------------
		switch (contentsEntity.getFileType()) {

		// The TF type codes listed here map straight to PDF or PS; any other code falls back to
		// the file extension.
		case 0:
		case 11:
		case 12:
			docSummary.setFormatType("PDF");
			break;

		case 1:
		case 2:
		case 10:
			docSummary.setFormatType("PS");
			break;
		default:
			String lowerName = fileName.toLowerCase();
			if (lowerName.endsWith(".pdf")) {
				docSummary.setFormatType("PDF");
			} else if (lowerName.endsWith(".ps") || lowerName.endsWith(".eps")) {
				docSummary.setFormatType("PS");
			} else {
				// With no known code and no .pdf, .ps or .eps extension, null is returned before
				// anything is copied to Original.
				return null;
			}
			break;
		}

		// ---------------------------------------------------------------
		// NPages
		// ---------------------------------------------------------------
		docSummary.setNPages(contentsEntity.getPages());

		// ---------------------------------------------------------------
		// HasAllPageInfo
		// ---------------------------------------------------------------
		docSummary.setHasAllPageInfo(docSummary.getNPages() > 0);

		// ---------------------------------------------------------------
		// Variable
		// ---------------------------------------------------------------
		docSummary.setVariableSetting("None");

		// ---------------------------------------------------------------
		// OriginBox (PDF)
		// ---------------------------------------------------------------

		docSummary.setOriginBox(pdfInfoPage.getPDFSelectBoxString());

		// ---
		// OffsetOrigin(PS) = mm -> point
		// ---
		double x = UnitConverter.mmToPt(pdfInfoPage.getPSIOffsetX());
		// The PS offset origin is stored in millimetres in the info file and converted to points.
		double y = UnitConverter.mmToPt(pdfInfoPage.getPSIOffsetY());
		docSummary.setOffsetOrigin(new XYPair(x, y));

		// ---------------------------------------------------------------
		// Dividing
		// ---------------------------------------------------------------
		docSummary.setDividing("SinglePage");

		// ---------------------------------------------------------------
		// FileInfo
		// ---------------------------------------------------------------
		FileInfo fileInfo = new FileInfo(getDocList());

		// Originalフォルダの中に戻す
		File eqOriginalFolderPath = getEQOriginalFolder(getJobRoot(), getJobName());

		// TF側のコンテンツファイル
		File contentFilePath = getTFContentFile(getLegacyJobDir(), fileName, fileName);

		// The summary's own file info always has type Original.
		fileInfo.setType("Original");

		// For Original the path ignores the document folder, for example `data/original/a.pdf`.
		String jobPath = getFileJobPath(fileName, fileInfo.getType(), fileName);
		fileInfo.setJobPath(jobPath);

		fileInfo.setProcessLink("");

		// The size comes from the TF content file, not from the copy.
		long size = contentFilePath.length();
		fileInfo.setSize(size);

		Calendar cal = contentsEntity.getEntryDate();
		// A null entry date leaves both the last-update and import date unset.
		if (cal != null) {
			fileInfo.setLastUpdate(cal.getTime().getTime());
		}

		// A deleted content is not copied and is recorded as input-optimized, which feeds the
		// optimize status in `updateJob`.
		boolean contentDelete = contentsEntity.getContentFileDelete();

		if (!contentDelete) {
			// Originalへコピーする
			boolean isCopy = FileUtil.copyFile(contentFilePath, eqOriginalFolderPath);
			// A failed copy aborts the migration with code `"33"`.
			if (!isCopy) {
				throw new LegacyJobImporterException("33", "Failed to copy ContentFile::" + contentFilePath);
			}
		}

		fileInfo.setIsInputDataOptimized(contentDelete);

		// ---------------------------------------------------------------
		// Add FileInfo to DocSummary
		// ---------------------------------------------------------------
		docSummary.appendChild(fileInfo);

		// ---------------------------------------------------------------
		// IsAnalyzed
		// ---------------------------------------------------------------

		docSummary.setIsAnalyzed(docSummary.getNPages() > 0);

		// ---------------------------------------------------------------
		// Status
		// ---------------------------------------------------------------

		docSummary.setStatus("Ready");

		// ---------------------------------------------------------------
		// ColorEntry
		// infoに保存されている色名で設定する
		// ---------------------------------------------------------------
		ColorObject[] objects = pdfInfoPage.getColorObjectList();
		// Summary colour entries come from the info file's colour objects, not from the per-page
		// preflight.
		if (objects != null) {
			for (ColorObject o : objects) {
				ColorEntry color = new ColorEntry(getDocList());
				String colorName = o.getName();
				color.setColorName(colorName);

				docSummary.addColorEntry(color);
			}
		}

		// ---------------------------------------------------------------
		// IsFontSolved
		// --------------------------------------------------------------
		boolean isAllFont = pdfInfoPage.isAllFontExist();

		docSummary.setFontSolved(isAllFont);

		// ---------------------------------------------------------------
		// IsOPISolved
		// ---------------------------------------------------------------
		docSummary.setOPISolved(pdfInfoPage.isOPIImage());

		// ---------------------------------------------------------------
		// PreflightResult
		// ---------------------------------------------------------------

		boolean isResult = false;

		// Without `Result.txt` the preflight passes when fonts and OPI are both solved. With it,
		// the `**CONDITION` value must also be `"1"`, quotes included.
		File resultTxt = getEQPolishedFile(getJobRoot(), getJobName(), fileName, "Result.txt");
		if (!resultTxt.exists()) {
			// Result.txtがない場合, Fontとopiが揃っていればOK
			if (docSummary.getFontSolved() && docSummary.getOPISolved()) {
				isResult = true;
			}

		} else {
			// `ParamFile` reads `Result.txt` as properties keyed by name.
			ParamFile file = ParamFile.load(resultTxt);
			String param = file.getProperty("**CONDITION");

			if (param != null && param.equals("\"1\"")) {
				if (docSummary.getFontSolved() && docSummary.getOPISolved()) {
					isResult = true;
				}
			}
		}

		docSummary.setPreflightResult(isResult);

		// ---------------------------------------------------------------
		// PageSize
		// ---------------------------------------------------------------
		double[] pageSize = pdfInfoPage.getPageSize();
		// The info page size array holds width then height in millimetres.
		double p_width = UnitConverter.mmToPt(pageSize[0]);
		double p_height = UnitConverter.mmToPt(pageSize[1]);

		docSummary.setPageSize(new XYPair(p_width, p_height));

		// ---------------------------------------------------------------
		// HasVersioningPlan
		// ---------------------------------------------------------------
		docSummary.setHasVersioningPlan(false);

		// ---------------------------------------------------------------
		// HasLayerInfo
		// ---------------------------------------------------------------

		jp.co.pelvalix.equios.form.file.pdfinfo.LayerInfo[] infoList = pdfInfoPage.getLayerInfoList();

		// Layer info counts as present only when the array is non-null and non-empty.
		if (infoList != null && infoList.length > 0) {

			docSummary.setHasLayerInfo(true);
		} else {
			docSummary.setHasLayerInfo(false);
		}

		// ---------------------------------------------------------------
		// コンテンツインポート日付
		// ---------------------------------------------------------------
		if (cal != null) {
			// The import date reuses the content's entry date, while last update is the current
			// time.
			docSummary.setImportDate(cal.getTime().getTime());
		}

		// ---------------------------------------------------------------
		// LastUpdate
		// ---------------------------------------------------------------
		cal = Calendar.getInstance();
		docSummary.setLastUpdate(cal.getTime().getTime());

		LOG.debug(new LogMessage("Finish", "buildDocSummary(ContentsEntity)", CLASS_NAME));

		return docSummary;
	}

	/**
	 * ジョブ内のファイルPathを返す
	 * 
	 * @param pdf Pdfファイル
	 * @param type ファイルタイプ
	 * @param fName ファイル名
	 * @return ファイルPath
	 */
	private String getFileJobPath(String pdf, String type, String fName) {
		// Maps a file type to its data folder: Original, Trapped and OutlinePDF-adv have their own
		// folders, and any other type uses polished.
		String folder;
		if ("Original".equals(type)) {
			folder = "original";
		} else if ("Trapped".equals(type)) {
			folder = "trapped";
		} else if ("OutlinePDF-adv".equals(type)) {
			folder = "olpdfadv";
		} else {
			folder = "polished";
		}
		// Non-original files sit in a per-document folder. For example, ("d.pdf", "Trapped",
		// "p1.pdf") gives `data/trapped/d.pdf/p1.pdf`.
		String filepath = "data/" + folder + '/';
		if ("Original".equals(type)) {
			filepath += fName;
		} else {
			filepath += pdf + '/' + fName;
		}
		return filepath;
	}

	/**
	 * EQ DocListを更新する。
	 * 
	 * @param jobRoot EQ JobFolder
	 * @param jobName EQ JobName
	 * @param docList EQ DocList
	 * @throws LegacyJobImporterException 保存した時、エラーが発生した場合
	 */
	private void updateDocListXML(String jobRoot, String jobName, DocList docList) throws LegacyJobImporterException {
		try {
			// Overwrites the doc list XML at its fixed job path.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getDoclistXmlPath(jobName)));
			XMLManager manager = new XMLManagerForDocList();
			manager.write(docList, file);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}

	}

	/**
	 * EQ DocPagesを更新する。
	 * 
	 * @param jobRoot EQ JobFolder
	 * @param jobName EQ JobName
	 * @param name EQ Pdf Filename
	 * @param docPages EQ DocPages
	 * @throws LegacyJobImporterException 保存した時、エラーが発生した場合
	 */
	private void updateDocPagesXML(String jobRoot, String jobName, String name, DocPages docPages) throws LegacyJobImporterException {
		File file;
		try {
			file = new File(jobRoot, getFilePath(JobFolderStructure.getDocpagesXmlPath(jobName, name)));
			// Parent folders are created because a document's docpages folder may not exist yet.
			file.getParentFile().mkdirs();
			XMLManager manager = new XMLManagerForDocList();
			manager.write(docPages, file);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}

	}

	/**
	 * EQ PageOrderListを更新する。
	 * 
	 * @param jobRoot EQ JobFolder
	 * @param jobName EQ JobName
	 * @param pageOrderList EQ PageOrderList
	 * @throws LegacyJobImporterException 保存した時、エラーが発生した場合
	 */
	private void updatePageOrderListXML(String jobRoot, String jobName, PageOrderList pageOrderList) throws LegacyJobImporterException {
		try {
			// Overwrites the page order list XML at its fixed job path.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getPageorderlistXmlPath(jobName)));
			XMLManager manager = new XMLManagerForPageOrderList();
			manager.write(pageOrderList, file);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ SurfaceListを更新する。
	 * 
	 * @param jobRoot EQ JobFolder
	 * @param jobName EQ JobName
	 * @param productName EQ ProductName
	 * @param sectionName EQ SectionName
	 * @param refID EQ OutputWorkFlowRef
	 * @param surfaceList EQ SurfaceList
	 * @throws LegacyJobImporterException 保存した時、エラーが発生した場合
	 */
	private void updateSurfaceListXML(String jobRoot, String jobName, String productName, String sectionName, String refID, SurfaceList surfaceList) throws LegacyJobImporterException {
		try {
			// Written to the same path `loadSurfaceList` read from, so each reference's list is
			// replaced in place.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getExtensionSurfacelistXmlPath(jobName, productName, sectionName, refID)));
			XMLManager manager = new XMLManagerForSurfaceList();
			manager.write(surfaceList, file);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ JobPropertyを更新する。
	 * 
	 * @param jobRoot EQ JobFolder
	 * @param jobName EQ JobName
	 * @param jobProperty EQ JobProperty
	 * @throws LegacyJobImporterException 保存した時、エラーが発生した場合
	 */
	private void updateJobXML(String jobRoot, String jobName, JobProperty jobProperty) throws LegacyJobImporterException {
		try {
			// Overwrites Job.xml with the updated job property.
			File file = new File(jobRoot, getFilePath(JobFolderStructure.getJobXmlPath(jobName)));
			XMLManager manager = new XMLManagerForJob();
			manager.write(jobProperty, file);
		} catch (IOException e) {
			Exception cause = e;
			throw new LegacyJobImporterException("33", cause);
		}
	}

	/**
	 * EQ システムチケットを作成する。
	 * 
	 * @throws LegacyJobImporterException 作成した時、エラーが発生した場合
	 */
	@Override
	public void createSystemTicket() throws LegacyJobImporterException {
		// Passes every subfolder of `Tickets/Input` and `Tickets/Output` to the inherited
		// single-folder overload.
		File tickets = getTicketTemplateFolder(getLegacyJobDir());
		
		File input = new File(tickets, "Input");
		File[] inputs = input.listFiles();
		// A missing Input or Output folder makes `listFiles` return null, and that side is
		// skipped.
		if (inputs != null) {
			for (File in : inputs) {
				// Plain files in the ticket folders are ignored; only folders become tickets.
				if (in.isDirectory()) {
					createSystemTicket(in);
				}
		
			}
		}
		File output = new File(tickets, "Output");
		File[] outputs = output.listFiles();
		if (outputs != null) {
			for (File out : outputs) {
				
				if (out.isDirectory()) {
					createSystemTicket(out);
				}				
			}
		}

		LOG.notice(new LogMessage("Finish create system ticket ", "createSystemTicket()", CLASS_NAME));
	}

	/**
	 * イベントログに作成系統を出力する。
	 * 
	 * @return 作成系統の文字列
	 */
	@Override
	String getCreateSystem() {
		// Reported as the creating system in event logs.
		return "TF";
	}

	/**
	 * RipタイプがKOUSUIであるかどうかを判定する
	 * 
	 * @return 判定結果
	 */
	public boolean isCnvInput() {
		// Any failure reading the rip type, including a missing node, yields false.
		boolean isValid = false;
		try {
			isValid = getJobPropertyTF().getNodeCommon().getRipType().isKOUSUI();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isValid;
	}

	/**
	 * ジョブ移行に対応しているかどうかを判定する
	 * 
	 * @return 判定結果
	 */
	public boolean isSupport() {
		// Starts as true, so a failure reading the rip type leaves the job treated as supported.
		boolean isValid = true;
		try {
			isValid = !getJobPropertyTF().getNodeCommon().getRipType().isUNKWOWN();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isValid;
	}
	
	/**
	 * 出力ファイルを並列スレッドで変換する
	 * 
	 * @param content コンテンツ
	 * @return 全ページの変換に成功した場合true
	 * @throws LegacyJobImporterException 移行例外
	 */
	private boolean adjustOutputFile(ContentsEntity content) throws LegacyJobImporterException {

		// Runs one worker thread per page, with at most one per processor at a time, and returns
		// the AND of every worker's success flag.
		boolean result = true;

		String name = content.getFileName();
		List<? extends PageInfoEntity> pageList = content.getPageInfoList();

		// The converter path is resolved once and shared by every page thread.
		File jobChecker = new File(getEQCenterFolder(), getFilePath(SystemFolderStructure.getProcBinPath()));
		File trp2pdf = new File(jobChecker, getFilePath("Rip/Misc/TRP2PDF/TRP2PDF.exe"));

		for (PageInfoEntity page : pageList) {
			// スレッドの空きを捜すまでループ
			while (mRunningAdjustOutputFileThread.size() >= ADJUST_OUTPUT_FILE_THREAD_MAX_NUM) {
				// 20ミリ秒スリープ
				try {
					// When all slots are busy, the loop polls every 20 ms until a worker finishes.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// スレッドの状態を更新
				for (AdjustOutputFileThread thread : mRunningAdjustOutputFileThread.toArray(new AdjustOutputFileThread[0])) {
					// The loop iterates over an array snapshot so finished threads can be removed
					// from the list without a concurrent-modification error.
					if (!thread.isAlive()) {
						mRunningAdjustOutputFileThread.remove(thread);
						result &= thread.isSuccess();
					}
				}
			}
			// スレッドに移行
			AdjustOutputFileThread thread = new AdjustOutputFileThread(name, page, getJobPropertyTF(), trp2pdf);

			// The thread is added to the running list before it starts, so the slot is counted at
			// once.
			mRunningAdjustOutputFileThread.add(thread);
			thread.start();
		}

		// 残りのスレッドの終了を待つ
		for (AdjustOutputFileThread thread : mRunningAdjustOutputFileThread.toArray(new AdjustOutputFileThread[0])) {
			// Waits for the remaining workers; an interrupted join is printed and the thread's
			// flag is read anyway.
			try {
				if (thread.isAlive()) {
					thread.join();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result &= thread.isSuccess();
			mRunningAdjustOutputFileThread.remove(thread);
		}

		// ヘッダー調整
		String infoFileName = name + "." + "info";
		File headerInfo = getEQPolishedFile(getJobRoot(), getJobName(), name, infoFileName);

		try {
			// Runs only after every worker is joined, so it rewrites the document info after any
			// page-1 adjustment made on a worker thread.
			if (headerInfo.exists()) {
				InfoFileAdjuster adjuster = new InfoFileAdjuster(headerInfo);
				adjuster.flush(headerInfo);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new LegacyJobImporterException(e);
		}

		// A single failed page makes the result false, which keeps the summary out of the doc
		// list.
		return result;
	}

	/**
	 * Info情報を調整する
	 * 
	 * @param page ページ
	 * @param docName ドキュメント名
	 */
	private void adjustInfoFiles(PageInfoEntity page, String docName) {

		// Called on worker threads; adjusts the page's info file and, for the first outline page,
		// the document info file.
		String type = page.getOutputFileType();
		String temp = page.getOutputFileName();
		temp = new File(temp).getName();
		File outputFname = getEQPolishedFile(getJobRoot(), getJobName(), docName, temp);

		double widthOffset = 0d;
		double heightOffset = 0d;

		// Only o_pdf output computes offsets; other types adjust with zero offsets.
		if ("o_pdf".equals(type)) {
			// mediaboxのサイズを処理

			DocAnaDataMap map = decideToGetFile(outputFname.getAbsolutePath());

			PageSizeInfo trim = map.getTrimSize();
			PageSizeInfo media = map.getMediaSize();

			double trimWidth = trim.getWidthAsDouble();
			double trimHeight = trim.getHeightAsDouble();
			double mediaWidth = media.getWidthAsDouble();
			double mediaHeight = media.getHeightAsDouble();

			// mediaとtrimの差の半分をoffsetとする
			widthOffset = (mediaWidth - trimWidth) / 2.0;
			// The offset is half the media-trim difference on each axis. For example, media 620
			// and trim 600 give 10.
			heightOffset = (mediaHeight - trimHeight) / 2.0;

			// The first page also updates the document-level info with the same offsets.
			if (page.getPageNo() == 1) {
				// ドキュメントのinfoも調整する
				String fileName = docName + "." + "info";
				File outlineFile = getEQPolishedFile(getJobRoot(), getJobName(), docName, fileName);
				// Failures adjusting the document info are printed and ignored.
				try {
					InfoFileAdjuster adjuster = new InfoFileAdjuster(outlineFile);
					adjuster.setMediaExpand(widthOffset, heightOffset);
					adjuster.flush(outlineFile);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// ページのinfo調整
		File infoFile = FileUtil.convertExtension(outputFname, "info");
		// The page info is the output's `.info` sibling if present, else `<doc>.<n>.info`. For
		// example, "a.pdf" page 2 uses "a.pdf.2.info".
		if (!infoFile.exists()) {
			String infoFileName = docName + "." + page.getPageNo() + "." + "info";
			infoFile = new File(outputFname.getParent(), infoFileName);
		}

		InfoFileAdjuster adjuster = null;
		try {
			// Failures are printed and ignored, so they do not mark the page as failed.
			adjuster = new InfoFileAdjuster(infoFile);
			adjuster.setMediaExpand(widthOffset, heightOffset);
			adjuster.flushPageInfoFile(infoFile);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * ドキュメント解析結果を取得する
	 * 
	 * @param path パス
	 * @return 解析結果
	 */
	private DocAnaDataMap decideToGetFile(String path) {
		// A new executer is created for each call to analyse the outline file.
		PP_DocAnaExecuter executor = new PP_DocAnaExecuter();
		return executor.decideGet(path);
	}

	/**
	 * Rectangleに変換する
	 * 
	 * @param box 矩形
	 * @return 矩形
	 */
	private Rectangle toRectangle(BoundsBoxInfo box) {
		// Returns null when the box or its values are absent or there are not exactly four values.
		Rectangle rect = null;
		if (box != null) {
			double[] nums = box.getBox();
			if (nums != null && nums.length == 4) {
				// All four values are converted from millimetres to points before the rectangle is
				// built.
				nums[0] = UnitConverter.mmToPt(nums[0]);
				nums[1] = UnitConverter.mmToPt(nums[1]);
				nums[2] = UnitConverter.mmToPt(nums[2]);
				nums[3] = UnitConverter.mmToPt(nums[3]);
				rect = new Rectangle(nums[0], nums[1], nums[2], nums[3]);
			}
		}

		return rect;
	}

	/**
	 * PageInfoEntityをPdfInfoPageに変換する。
	 * 
	 * @param page ページ
	 * @param contentName コンテンツ
	 * @return 変換されたファイル
	 */
	private PdfInfoPage toPdfInfoPage(PageInfoEntity page, String contentName) {
		// Returns null on any failure, which makes `buildPageProperty` fall back to page-size
		// boxes.
		PdfInfoPage result = null;
		try {

			File loadFolder = getEQPolishedFolder(getJobRoot(), getJobName(), contentName);
			File loadFile = new File(loadFolder, contentName);
			InfoFileLoader pageInfoLoader = new InfoFileLoader();
			// TF page numbers are 1-based, so page n reads resource n-1; an out-of-range page is
			// caught and gives null.
			if (pageInfoLoader.load(loadFile) == InfoFileLoaderInterface.PdfInfoFileErrorCode.OK) {
				int pageNo = page.getPageNo();
				result = pageInfoLoader.getPdfInfoResource().getResourceList()[pageNo - 1].getPageInfo();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * [function detail] TRP/NRPファイルを削除
	 * [special note   ] -
	 * [information    ] 該当ファイルが存在しない場合でも、処理を中断しない。
	 * 
	 */
	private void deleteTRPNRP(File[] files) {
		// Walks folders recursively and deletes files whose extension is exactly "trp" or "nrp";
		// the comparison is case-sensitive, so "a.TRP" stays.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				// The extension is the text after the last dot, so a name with no dot or a
				// trailing dot is kept.
				int pos = files[i].getName().lastIndexOf(".");
				if (pos >= 0) {
					String ext = files[i].getName().substring(pos + 1);
					if (ext.length() > 0) {
						if (ext.equals("trp")) {
							files[i].delete();
						}
						if (ext.equals("nrp")) {
							files[i].delete();
						}
					}
				}
			} else if (files[i].isDirectory()) {
				deleteTRPNRP(files[i].listFiles());
			}
		}
	}

	/**
	 * Removes TRP and NRP files under the job's Data folder after all updates, using a local path.
	 */
	private void clearTRP() {
		File data = getEQDataFolder(getJobRoot(), getJobName());
		data = UNC.uncPathToLocalPath(data);
		deleteTRPNRP(data.listFiles());
	}
	
	/**
	 * アジャストアウトプットファイルスレッド
	 */
	class AdjustOutputFileThread extends Thread {

		/**
		 * mDocName
		 */
		String mDocName;

		/**
		 * mPageInfo
		 */
		PageInfoEntity mPageInfo;

		/**
		 * mJobPropertyEntity
		 */
		private JobPropertyEntity mJobPropertyEntity;

		/**
		 * mTrp2PdfTool
		 */
		private File mTrp2PdfTool;

		/**
		 * mIsSuccess
		 */
		boolean mIsSuccess;

		/**
		 * cons
		 * 
		 * @param docName ドキュメントの名前
		 * @param pageInfo ページ情報
		 * @param jobPropertyEntity ジョブプロパティEntity
		 * @param trp2PdfTool trp2pdfツール
		 */
		public AdjustOutputFileThread(String docName, PageInfoEntity pageInfo, JobPropertyEntity jobPropertyEntity, File trp2PdfTool) {
			// Each thread handles one page of one document and reads the shared TF job property.
			mDocName = docName;
			mPageInfo = pageInfo;
			mJobPropertyEntity = jobPropertyEntity;
			mTrp2PdfTool = trp2PdfTool;
		}

		@Override
		public void run() {
			// Success starts as true, so pages that need no conversion count as successful.
			mIsSuccess = true;
			String type = mPageInfo.getOutputFileType();
			String outputFileName = mPageInfo.getOutputFileName();

			// Only the file name of the TF output path is used, resolved in the document's
			// polished folder.
			outputFileName = new File(outputFileName).getName();

			File polishedFile = getEQPolishedFile(getJobRoot(), getJobName(), mDocName, outputFileName);
			RipTypeDef ripType = mJobPropertyEntity.getNodeCommon().getRipType();
			
			// Conversion happens only for the rip type named "k-rip"; every other rip type leaves
			// the page untouched.
			if (ripType != null && "k-rip".equals(ripType.getTypeName())) {
				// trp, dummytrp and o_pdf outputs go through the converter; other types are
				// skipped.
				if ("dummytrp".equals(type) || "trp".equals(type) || "o_pdf".equals(type)) {
					File pdfFile;
					try {
						// The pdf is written beside the source, and the source is kept because
						// `trash` is false.
						pdfFile = executeTrp2PdfTool(mTrp2PdfTool, polishedFile, polishedFile.getParentFile(), false);
					} catch (LegacyJobImporterException e) {
						// 例外の場合は何も処理しない
						mIsSuccess = false;
						e.printStackTrace();
						return;
					}

					// 変換できない場合は失敗とする
					if (pdfFile == null) {
						// A failed conversion still adjusts the info files before the thread ends.
						mIsSuccess = false;
					}
					adjustInfoFiles(mPageInfo, mDocName);

				}
			}
		}


		/**
		 * [function detail] 成否を応答
		 * [special note   ] -
		 * [information    ] -
		 *
		 */
		public boolean isSuccess() {
			// Read by `adjustOutputFile` only after the thread has ended.
			return mIsSuccess;
		}
	}
}
