/*
 * Finds a process job's entry in a remote server's process job log over HTTP and copies that job's
 * logs into the local job folder. set drives it: search tries an undated log URL and several
 * date-named log URLs, built from the job ID and the current day. On a match, saveLogAll downloads
 * the JDF ticket, the summary, its layouts, the execution record and per-part recorder summaries,
 * and writes each one as UTF-8 XML under a folder derived from the job list. It then appends the
 * entry to a ProcJobLog.xml in that folder. Every URL comes from a template whose "TFServerIP"
 * token is replaced by the address passed to set. Failures are logged or printed rather than
 * thrown.
 */
package jp.co.pelvalix.equios.job.server.mis.signal.procjoblog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.procjoblayout.RlxProcJobLayout;
import jp.co.pelvalix.equios.job.server.mis.rlx.procJobLog.ProcJobEntry;
import jp.co.pelvalix.equios.job.server.mis.rlx.procJobLog.ProcJobLog;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxPartProgress;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxLayout;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcJobSummary;
import jp.co.pelvalix.egleg.rlx.recordersummary.RlxRecorderSummary;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.node.JDFNode;
import org.xml.sax.SAXException;

/**
 * システムログから実行ログを取得する
 *
 */
public class ImportProcJobLog 
{
	/** クラス名 */
	private static final String CLASS_NAME = "ImportProcJobLog";

	/** ログの基本パス */
	private static final String LOG_BASE_PATH = "http://TFServerIP:6282/progress/log/processjob";

	/** TFサーバの基本パス */
	private static final String TF_BASE_PATH = "http://TFServerIP:6282";

	/** ログファイル(ProcJobLog.xml) */
	private static final String TF_PLOC_JOB_LOG_FILE = "ProcJobLog.xml";

	/** ログファイル(RlxProcJobRecord.xml) */
	private static final String TF_PLOC_JOB_RECORD_FILE = "ProcJobRecord.xml";

	/** デフォルトのXMLドキュメントエンコーディング */
	public static final String DEF_XML_ENC = "UTF-8";

	/** XMLヘッダ */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\""
		+ DEF_XML_ENC + "\"?>";

	/**
	 * システムログを検索し、該当FQ実行ログの有無、および保存処理の実施の有無を返す
	 * <br>検索と保存処理を一括して実行する
	 * 
	 * @param procJobID ログ情報を取得するエントリのProcessJobID
	 * @param ipAddress ログを取得するTF+ServerのIPアドレス
	 * @return 保存処理完了ならtrue、その他をfalse
	 */
	public boolean set(String procJobID, String ipAddress)
	{
		boolean ret = false;

		// システムログから該当のエントリを検索
		ProcJobEntry entry = search(procJobID, ipAddress);

		// ログの保存処理
		if (entry != null) {
			// saveLogAll returns true once it reaches the final log append without an exception; a
			// failed write inside saveDocument does not change that.
			ret = saveLogAll(ipAddress, entry, procJobID);
		}
		else 
		{
			LoggerHolder.getLogger().error(new LogMessage("Process log not found.",
					"+set()", CLASS_NAME));
		}
		return ret;
	}

	/**
	 * システムログから該当のエントリを検索する
	 * 
	 * @param procJobID 一意のProcess Job ID
	 * @param ipAddress TF+ServerのIPアドレス
	 * @return 該当のエントリ
	 */
	private ProcJobEntry search(String procJobID, String ipAddress)
	{
		ProcJobEntry entry = null;

		// リポジトリを検索 
		String procJobLogPath = getProcJobLogPath(ipAddress);
		// Up to five passes, each trying in order the undated log, the day encoded in the job ID,
		// the following day, today and yesterday; the first entry found is returned, and passes
		// run back to back with no wait.
		for (int i = 0; i < 5; i++) {
			// Because procJobLogPath is overwritten with yesterday's URL at the end of each pass,
			// only the first pass tries the undated log here; later passes retry yesterday's log.
			entry = searchElement(procJobID, procJobLogPath);	
			if (entry != null) {
				return entry;
			}

			// getLogDate builds a new Date each pass, so the one-day shift below never
			// accumulates; null, when the ID is too short or not numeric, skips both dated tries.
			Date logDate = getLogDate(procJobID);
			if (logDate != null)
			{
				entry = searchElement(procJobID, getProcJobLogPath(ipAddress, TimeLib.getTimeString2(logDate)));
				if (entry != null) {
					return entry;
				}				

				long tm = logDate.getTime();
				// Adds 86,400,000 ms to also look in the next day's log folder.
				logDate.setTime(tm + 24*60*60*1000); //+1day
				entry = searchElement(procJobID, getProcJobLogPath(ipAddress, TimeLib.getTimeString2(logDate)));
				if (entry != null) {
					return entry;
				}
			}

			// These two tries run even when getLogDate failed, so an ID without a readable date is
			// still looked up in today's and yesterday's folders.
			Date todayDate = new Date();
			entry = searchElement(procJobID, getProcJobLogPath(ipAddress, TimeLib.getTimeString2(todayDate)));
			if (entry != null) {
				return entry;
			}

			long tm = todayDate.getTime();
			todayDate.setTime(tm - 24*60*60*1000); //-1day
			procJobLogPath = getProcJobLogPath(ipAddress, TimeLib.getTimeString2(todayDate));
			entry = searchElement(procJobID, procJobLogPath);
			if (entry != null) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * 該当FQ実行ログをFQユーザー管理フォルダに保存する
	 * @param ipAddress ログを取得するTF+ServerのIPアドレス
	 * @param entry ジョブIDでPLOCジョブログを検索した結果得られるエントリオブジェクト
	 * @param procJobID 一意のジョブID
	 * @return ログを保存したらtrue、その他はfalse
	 */
	private boolean saveLogAll(
			String ipAddress,
			ProcJobEntry entry,
			String procJobID)
	{
		boolean isLogSave = false;
		// ジョブチケットのロード
		JDFNode jdfRoot = loadOriginalJDF(ipAddress, entry);
		// The job ID and the scr:JobEntryID attribute both come from the ticket, so no folder can
		// be derived without it.
		if (jdfRoot == null) {
			LoggerHolder.getLogger().error(new LogMessage("Load ticket error.", "+saveLogAll()", CLASS_NAME));
			return isLogSave;
		}
		// 保存先のフォルダパスになければ作る
		String strFolderPath = getSaveFolderPath(jdfRoot, jdfRoot.getAttribute("scr:JobEntryID"), procJobID);
		if (strFolderPath == null || strFolderPath.equals("")) {
			LoggerHolder.getLogger().error(new LogMessage("getSaveFolderPath() error.", "+saveLogAll()", CLASS_NAME));
			return isLogSave;
		}
		File folderPath = new File(strFolderPath);
		chk_dir(folderPath);
		// FQ実行ログの保存
		try {
			// Each entry gets a subfolder named by its entry ID; an ID such as "../x" that
			// resolves outside folderPath throws into the catch below, so nothing is written for
			// it.
			File logFolder = new File(folderPath, entry.getEntryID());
			if (!isInsideFolder(folderPath, logFolder)) {
				throw new IOException("Invalid entry ID: " + entry.getEntryID());
			}
			chk_dir(logFolder);
			// ジョブチケットの保存
			File jdfDump = new File(logFolder, new File(entry.getTicket()).getName());
			saveDocument(jdfDump.getAbsolutePath(), jdfRoot.toXML());
			// PLOCとレコードリストの保存 ※すべて保存する
			RlxProcJobSummary procJobSum = loadProcJobSummary(getLogFilePath(ipAddress,
													entry.getDirectory(),
													entry.getSummary()));
			File dloc = new File(logFolder, new File(entry.getSummary()).getName());			
			saveDocument(dloc.getAbsolutePath(), procJobSum.makeTextDocument());
			// PLOCレイアウトの保存
			String strBasePath = getLogFileBase(ipAddress,
												entry.getDirectory(),
												entry.getSummary());
			RlxLayout[] layouts = procJobSum.getLayoutList().getLayout();
			for (int i = 0; i < layouts.length; i++) {
				RlxProcJobLayout procJobLayout = loadProcJobLayout(strBasePath + layouts[i].getFileName());
				if (procJobLayout != null) {
					File dlay = new File(logFolder, new File(layouts[i].getFileName()).getName());
					saveDocument(dlay.getAbsolutePath(), procJobLayout.makeTextDocument());
				}
			}
			// PLOC実行レコードの保存
			String strDetailsFilePath = procJobSum.getDetails();
			// An empty details name skips the execution record and all recorder summaries.
			if (!strDetailsFilePath.equals("")) {
				// レコードが存在するときだけ処理
				RlxProcJobRecord procJobRec = loadProcJobRecord(strBasePath + strDetailsFilePath);
				// The record is stored under the fixed name ProcJobRecord.xml whatever its remote
				// name.
				File drec = new File(logFolder, TF_PLOC_JOB_RECORD_FILE);
				saveDocument(drec.getAbsolutePath(), procJobRec.makeTextDocument());
				// レコードの数だけ実行する
				RlxPartProgress[] partProgress = procJobRec.getProgressRecord().getPartProgress();
				for (int i = 0; i < partProgress.length; i++) {
					RlxPartProgress part = partProgress[i];
					// ProcessTypeがDotTiffRecordingの場合だけ処理
					if (part.getProcessType().equals("scr:DotTiffRecording")) {
						String dRecSumName = part.getID() + ".xml";
						RlxRecorderSummary recSum = loadRecorderSummary(strBasePath + dRecSumName);
						if (recSum != null) {
							File dres = new File(logFolder, dRecSumName);
							// The part ID becomes a local file name, so it gets the same
							// containment check as the entry ID.
							if (!isInsideFolder(logFolder, dres)) {
								throw new IOException("Invalid part ID: " + part.getID());
							}
							saveDocument(dres.getAbsolutePath(), recSum.makeTextDocument());
						}
					}
				}
			}
			// Reached only after every file above; setProcJobElemnt returns true, so reaching here
			// makes the method return true.
			isLogSave = setProcJobElemnt(entry, strFolderPath);
		}
		catch (Exception e) {
			String strLog = "Exception." + e.getMessage();
			LoggerHolder.getLogger().error(new LogMessage(strLog, "+saveLogAll()", CLASS_NAME));
		}
		return isLogSave;
	}

	/**
	 * モデルのプロパティから該当FQ実行ログ保存先のフォルダパスを取得する
	 * @param jdfRoot ロードしたジョブチケットのルートノード
	 * @param procJobEntry ジョブチケットのエントリID
	 * @param procJobID 一意のジョブID
	 * @return ログ保存先のフォルダパス
	 */
	private String getSaveFolderPath(JDFNode jdfRoot, String procJobEntry, String procJobID)
	{
		String folderPath = "";
		String jobID = jdfRoot.getJobID(true);

		//jobIDからjobnameを取得
		String jobName = null;
		try
		{
			jobName = getJobName(jobID);
		}
		catch(MisException e) 
		{
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "+getSaveFolderPath()", CLASS_NAME));
			return null;
		}

		//TF+Serverから取得したエントリID(System.Proc.Entry.A-1など)とジョブ投入時に指定したjobIDが同一なら入力フォルダINPUTに結果を出力
		if (jobName == null) {
			return null;
		}
		// When the ticket's scr:JobEntryID equals its job ID, results go to INPUT instead of a
		// folder named after the entry: job ID J1 with entry J1 gives "<base>/<procJobID>/INPUT".
		if (jobID.equals(procJobEntry)) {
			procJobEntry = "INPUT";
		}

		//文字列を出力結果の出力先パスとして結合
		String baseFolderPath = WorkJobFolderStructure.getJobrootFolderPath(jobName) + "/" + JobFolderStructure.getJobProcessJobPath(jobName);
		// Path layout: the job's root folder, the job's process job subpath, then procJobID and
		// the entry folder name.
		folderPath = baseFolderPath + "/" + procJobID + "/" + procJobEntry;
		File file = new File(folderPath);
		try
		{
			// procJobID and the entry ID come from received data, so the joined path must stay
			// inside the base folder before any directory is made.
			if (!isInsideFolder(new File(baseFolderPath), file))
			{
				LoggerHolder.getLogger().error(new LogMessage("Invalid folder path: " + folderPath, "+getSaveFolderPath()", CLASS_NAME));
				return null;
			}
		}
		catch (IOException e)
		{
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "+getSaveFolderPath()", CLASS_NAME));
			return null;
		}
		if (!file.exists())
		{
			file.mkdirs();
		}

		return folderPath;
	}

	/**
	 * PLOC実行レコードファイルパスを取得する
	 * @param ipAddress ログを取得するTF+ServerのIPアドレス
	 * @param drectory Series要素のdirect属性
	 * @param summaryPath RlxProcJobEntry要素のsummary属性
	 * @return PLOC実行レコードファイルパス
	 */
	private String getLogFilePath(String ipAddress, String drectory, String summaryPath)
	{
		String strFilePath = TF_BASE_PATH + drectory + "/" + summaryPath;
		strFilePath = strFilePath.replaceFirst("TFServerIP", ipAddress);
		return strFilePath;
	}

	/**
	 * ログファイルの基本パスを取得する。
	 * @param ipAddress ログを取得するTF+ServerのIPアドレス
	 * @param drectory Series要素のdirect属性
	 * @param summaryPath RlxProcJobEntry要素のsummary属性
	 * @return ログファイルの基本パス
	 */
	private String getLogFileBase(String ipAddress, String drectory, String summaryPath)
	{
		// File.getParent splits the summary on the platform separator, and backslashes in the
		// parent become URL slashes: "s/sum.xml" gives ".../d/s/", while a bare "sum.xml" gives
		// ".../d/".
		File file = new File(summaryPath);
		String path = file.getParent();
		String fileBase = "";

		if (path != null) {
			fileBase = TF_BASE_PATH + drectory + "/" + path.replaceAll("\\\\", "/")
				+ "/";
		} else {
			fileBase = TF_BASE_PATH + drectory + "/";
		}
		fileBase = fileBase.replaceFirst("TFServerIP", ipAddress);

		return fileBase;
	}

	/**
	 * プロセスログの中からジョブIDをキーにエントリを検索する
	 * @param procJobID 一意のジョブID
	 * @param logPath プロセスログのパス
	 * @return ジョブIDにマッチしたエントリ
	 */
	private ProcJobEntry searchElement(String procJobID, String logPath)
	{
		ProcJobEntry ret = null;
		// システムログを開く
		ProcJobLog procJobLog = new ProcJobLog();
		try {
			// setup loads the log from the URL; a missing or unparseable log is logged and yields
			// null, so search moves on to its next URL.
			procJobLog.setup(logPath);
		}
		catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "+searchElement()", CLASS_NAME));
			return ret;
		}
		catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "+searchElement()", CLASS_NAME));
			return ret;
		}
		catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "+searchElement()", CLASS_NAME));
			return ret;
		}
		// FQ実行ログが存在するときだけループ
		if (procJobLog.sizeProcJobEntry() != 0) {
			// 保持しているFQ実行ログの情報をすべてループする
			ProcJobEntry[] procJobEntry = procJobLog.getProcJobEntry();
			// Linear scan; the first entry whose ID equals procJobID exactly wins, and later
			// duplicates are ignored.
			for (int i = 0; i < procJobEntry.length; i++) {
				ProcJobEntry element = procJobEntry[i];
				if (element.getEntryID().equals(procJobID)) {
					ret = element;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * PlocJobIDからログが出力されたと思われる日付を取得する
	 * @param procJobID 一意のジョブID
	 * @return 日付（失敗した場合はnull）
	 */
	public Date getLogDate(String procJobID)
	{
		Date logDate = null;
		// PlocJobIDは、以下のフォーマットよりYY/MM/DDを取得する
		// (文字開始位置、文字数) → (2, 2), (4, 2), (6, 2)
		// [システムID][JOBSETID][YYMMDD][HHMMSS][UNIQUEID][-][JDFID(order)]
		try {
			// IDs shorter than 8 characters throw here, and non-digits throw in parseInt; both are
			// only logged, and null is returned.
			String strYear = procJobID.substring(2, 4);
			String strMonth = procJobID.substring(4, 6);
			String strDay = procJobID.substring(6, 8);

			int year = Integer.parseInt(strYear);
			// Two-digit years below 70 map to 20xx and the rest to 19xx: "24" gives 2024, "85"
			// gives 1985.
			if (year < 70) {
				year += 2000;
			} else {
				year += 1900;
			}
			int month = Integer.parseInt(strMonth);
			int day = Integer.parseInt(strDay);

			Calendar calendar = Calendar.getInstance();
			// clear() zeroes every field, so the result is local midnight; months are zero-based,
			// hence month - 1. A lenient Calendar rolls an out-of-range month or day forward
			// instead of failing.
			calendar.clear();
			calendar.set(year, month - 1, day);
			logDate = calendar.getTime();
		}
		catch (IndexOutOfBoundsException e) {
			// 問題なし
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "+getLogDate()", CLASS_NAME));
		}
		catch (NumberFormatException e) {
			// 問題なし
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "+getLogDate()", CLASS_NAME));
		}
		catch (Exception e) {
			// 問題あり
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "+getLogDate()", CLASS_NAME));
		}
		return logDate;
	}

	/**
	 * jobName取得
	 * @param jobID
	 */
	private String getJobName(String jobID) throws MisException
	{
		//　JobSummary要素からJobList要素を読み取り
		String joblistPath = FlcConfigMap.getWorkDir();
		String jobfileName = JobFolderStructure.getJoblistXml();
		String summaryPath = WorkFolderStructure.getSummaryJobPath();
		XMLManagerForJobList xml = new XMLManagerForJobList();
		// The job list file lies under the configured work directory, in the summary job path.
		File file = new File(joblistPath, (summaryPath + "/" + jobfileName));

		JobList joblist = null;
		try
		{
			joblist = (JobList) xml.read(file);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any read or cast failure becomes a MisException, which getSaveFolderPath logs and
			// turns into a null folder path.
			throw new MisException(2, 2, "Failed to load JobList.xml"); 
		}

		//　同一のJobIDが存在するJobSummaryを確認
		JobSummary[] array = joblist.getJobSummaryArray();
		// A list without summaries gives size 0 and therefore a null name.
		int size = (array == null)?0:array.length;

		for(int i= 0; i<size; i++)
		{
			JobSummary jobSummary = array[i];	
			// Returns the name of the first summary with a matching job ID.
			if(jobID.equals(jobSummary.getJobID()))
			{
				return jobSummary.getJobName();
			}
		}

		return null;
	}	

	/**
	 * 該当するフォルダまでのパスがなければ作る
	 * @param file ディレクトリパスの情報を有するファイルオブジェクト
	 * @return 問題ないときはtrue、その他はfalse
	 */
	private boolean chk_dir(File file)
	{
		boolean ret = true;
		try {
			// Ensures the parent first, then creates this directory; an existing directory is left
			// alone. mkdirs' result is not checked, so ret becomes false only on an exception.
			if (!file.isDirectory()) {
				if(file.getParent()!=null) {
					ret = chk_dir(file.getParent());
				}
				if(ret) {
					file.mkdirs();
				}
			}
		}
		catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 対象のパスが基準フォルダ配下にあるかを判定する
	 * @param base 基準フォルダ
	 * @param target 対象のパス
	 * @return 基準フォルダ配下ならtrue、その他はfalse
	 */
	private boolean isInsideFolder(File base, File target) throws IOException
	{
		// Canonical paths resolve ".", ".." and symbolic links, so both sides are compared by
		// their real location.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator suffix stops a prefix-sharing sibling from passing: base "/a/b" accepts
		// "/a/b" and "/a/b/c" but rejects "/a/bc".
		return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
	}

	/**
	 * 該当するフォルダまでのパスがなければ作る
	 * @param str ディレクトリパスの情報を有する文字列
	 * @return 問題ないときはtrue、その他はfalse
	 */
	private boolean chk_dir(String str)
	{
		return chk_dir(new File(str));
	}

	/**
	 * 該当するプロセスログファイルを保存する
	 * @param procJobEntry プロセスログから検索したエントリ
	 * @param folderPath 保存先フォルダパス
	 * @return 常にtrue
	 */
	private boolean setProcJobElemnt(ProcJobEntry procJobEntry,
			String folderPath)
	{
		boolean ret = true;
		// フォルダが存在していなければ作る
		File rootFolder = new File(folderPath);
		if (!rootFolder.exists())
		{
			rootFolder.mkdirs();
		}
		// プロセスログファイルが存在していなければ作る
		File logFile = new File(folderPath, ImportProcJobLog.TF_PLOC_JOB_LOG_FILE);
		ProcJobLog procJobLog = new ProcJobLog();
		// An existing ProcJobLog.xml is loaded and extended, keeping entries from earlier saves
		// into the same folder; otherwise a new document is made.
		if (!logFile.exists()) {
			try {
				procJobLog.makeDocument();
			}
			catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// A load failure is only printed; the entry is still added and the file rewritten
				// from whatever procJobLog then holds.
				procJobLog.setup(logFile);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			catch (SAXException e) {
				e.printStackTrace();
			}
			catch (ParserConfigurationException e) {
				e.printStackTrace();
			}

		}
		// エントリの追加
		procJobLog.addProcJobEntry(procJobEntry);
		//プロセスログのセーブ
		flush(logFile, procJobLog);
		return ret;
	}

	/**
	 * ドキュメントを保存する
	 * @param fileName 保存ファイル名
	 * @param strData 保存データ
	 * @return 保存できたときはtrue、その他はfalse
	 */
	private synchronized boolean saveDocument(String fileName, String strData)
	{
		// synchronized on this instance, so it only serialises writes made through the same
		// ImportProcJobLog object.
		boolean ret = true;
		BufferedWriter out = null;
		// ファイルオープン
		try {
			// FileOutputStream truncates an existing file; the UTF-8 declaration is written first,
			// matching the writer's encoding, then the text as given.
			out = new BufferedWriter(
					new OutputStreamWriter(
							new FileOutputStream(fileName),
							ImportProcJobLog.DEF_XML_ENC));
			// XMLヘッダを書き込む
			out.write(ImportProcJobLog.XML_HEADER);
			out.newLine();
			// ドキュメントを書き込む
			out.write(strData);
			out.flush();
		}
		catch (Exception e) {
			// Any failure, such as a missing folder, is printed and reported as false; the stream
			// is closed in finally either way.
			ret = false;
			e.printStackTrace();
		}
		finally {
			if (out != null) {
				try {
					out.close();
				}
				catch (IOException e) {
					// 何もしない
				}
			}
		}
		return ret;
	}

	/**
	 * ドキュメント全体を保存する
	 * @param logFile プロセスログファイル名
	 * @param procJobLog プロセスログのデータ
	 */
	private synchronized void flush(File logFile, ProcJobLog procJobLog) {
		// ファイルオープン
		BufferedWriter out = null;
		try {
			// Same header-then-body write as saveDocument, but errors are only printed and nothing
			// is returned to the caller.
			out = new BufferedWriter(
					new OutputStreamWriter(
							new FileOutputStream(logFile.getAbsolutePath()),
							ImportProcJobLog.DEF_XML_ENC));
			// XMLヘッダを書き込む
			out.write(ImportProcJobLog.XML_HEADER);
			out.newLine();
			// ドキュメントを書き込む
			out.write(procJobLog.makeTextDocument());
			out.flush();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (out != null) {
				try {
					out.close();
				}
				catch (IOException e) {
					// 何もしない
				}
			}
		}
	}

	/**
	 * ログファイルのパスを取得する
	 * @param ipAddress ログを取得するTF+ServerのIPアドレス
	 * @return プロセスログのHTTPアドレス
	 */
	private String getProcJobLogPath(String ipAddress)
	{
		String strLogPath = LOG_BASE_PATH + "/" + TF_PLOC_JOB_LOG_FILE;
		strLogPath = strLogPath.replaceFirst("TFServerIP", ipAddress);
		return strLogPath;
	}

	/**
	 * ログファイルのパスを取得する
	 * @param ipAddress ログを取得するTF+ServerのIPアドレス
	 * @param date 検索のターゲットとなる日付
	 * @return プロセスログのHTTPアドレス
	 */
	private String getProcJobLogPath(String ipAddress, String date)
	{
		// date is a yyMMdd folder name from TimeLib.getTimeString2, giving
		// ".../processjob/<yyMMdd>/ProcJobLog.xml".
		String strLogPath = LOG_BASE_PATH + "/" + date + "/" + TF_PLOC_JOB_LOG_FILE;
		strLogPath = strLogPath.replaceFirst("TFServerIP", ipAddress);
		return strLogPath;
	}

	/**
	 * ジョブチケットのパスを取得する
	 * @param ipAddress ログを取得するTF+ServerのIPアドレス
	 * @param procJobEntry エントリ情報
	 * @return ターゲットジョブチケットのパス
	 */
	private String getTicketPath(String ipAddress, ProcJobEntry procJobEntry)
	{
		// Directory and ticket path from the entry are joined onto the server root, like the
		// summary URL.
		String strTicketPath = TF_BASE_PATH + procJobEntry.getDirectory() + "/" + procJobEntry.getTicket();
		strTicketPath = strTicketPath.replaceFirst("TFServerIP", ipAddress);
		return strTicketPath;
	}

	/***
	 * ジョブチケットをロードする
	 * 
	 * @param ipAddress ログファイルのあるTF+ServerのIPアドレス
	 * @param procJobEntry ロードするチケットのエントリ
	 * @return ロードしたジョブチケットを構造化したもののルートノード（ロードに失敗したときはnull）
	 */
	private JDFNode loadOriginalJDF(String ipAddress, ProcJobEntry procJobEntry)
	{
		// JDFファイルのロード
		JDFParser p = new JDFParser();
		JDFDoc doc = null;
		try {
			// The ticket is parsed straight from the HTTP response; an HTTP error status makes
			// getInputStream throw, which is printed and yields null.
			URL url = new URL(getTicketPath(ipAddress, procJobEntry));
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			doc = p.parseStream(con.getInputStream());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null document makes saveLogAll log a ticket error and save nothing.
		if(doc == null) {
			return null;
		}
		return doc.getJDFRoot();
	}

	/**
	 * プロセスサマリードキュメントをロードする
	 * @param strLogFilePath ログファイルのパス
	 * @return プロセスサマリードキュメントのデータ
	 */
	private RlxProcJobSummary loadProcJobSummary(String strLogFilePath)
	{
		// A load failure is only printed; the object is returned anyway, never null, holding
		// whatever setup left in it.
		RlxProcJobSummary procJobSum = new RlxProcJobSummary();
		try {
			procJobSum.setup(strLogFilePath);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return procJobSum;
	}

	/**
	 * プロセスレイアウトドキュメントをロードする
	 * @param strLogFilePath ログファイルのパス
	 * @return プロセスレイアウトドキュメントのデータ
	 */
	private RlxProcJobLayout loadProcJobLayout(String strLogFilePath)
	{
		// As in loadProcJobSummary, failures are printed and a non-null object is returned
		// regardless.
		RlxProcJobLayout procJobLayout = new RlxProcJobLayout();
		try {
			procJobLayout.setup(strLogFilePath);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return procJobLayout;
	}

	/**
	 * プロセスレコードドキュメントをロードする
	 * @param strLogFilePath ログファイルのパス
	 * @return プロセスレコードドキュメントのデータ
	 */
	private RlxProcJobRecord loadProcJobRecord(String strLogFilePath)
	{
		// Failures are printed and a non-null record is returned regardless.
		RlxProcJobRecord procJobRec = new RlxProcJobRecord();
		try {
			procJobRec.setup(strLogFilePath);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return procJobRec;
	}

	/**
	 * レコードサマリードキュメントをロードする
	 * @param strLogFilePath ログファイルのパス
	 * @return レコードサマリードキュメントのデータ
	 */
	private RlxRecorderSummary loadRecorderSummary(String strLogFilePath)
	{
		// Failures are printed and a non-null summary is returned regardless.
		RlxRecorderSummary recSum = new RlxRecorderSummary();
		try {
			recSum.setup(strLogFilePath);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return recSum;
	}
}
