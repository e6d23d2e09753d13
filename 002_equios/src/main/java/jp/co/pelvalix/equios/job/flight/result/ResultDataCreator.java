/*
 * Turns a device's JMF result report into one more entry in a per-device result XML file. A JMF
 * string, or a CommandScrSendResult message, gives the URL of a result JDF. Its AuditPool is read
 * into a ResultEntry that holds a TimeFrame built from PhaseTime elements, an InkList built from
 * InkLink parts and a MediaList built from RunListLink/MediaLink pairs. The entry is then added to
 * a Device loaded from the existing XML or newly built. The XML lives under the job's result
 * folder, named after the device nickname, or at the fixed path given to the constructor. A
 * readable file is backed up to an org folder, and a file over the entry limit is renamed to a
 * dated history file.
 */
package jp.co.pelvalix.equios.job.flight.result;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSendResult;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.InkList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.MediaList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Part;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.PhaseTime;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.TimeFrame;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.XMLManagerForResult;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.util.JDFDate;

/**
 * Constructors are protected, so instances come from subclasses or from code in the same package;
 * one instance keeps its target path and entry limit between calls.
 */
public class ResultDataCreator {

	/**
	 * Source name passed to every LogMessage written by this class.
	 */
	private static final String CNAME = "ResultDataCreator";

	protected static final String XML_SUFFIX = ".xml";
	protected static final String DIR_NAME_ORG = "org";

	protected static final String UNDER_BAR = "_";
	private static final String FILENAME_SIGN_ERROR = "ERROR";
	private static final String DATEFORMAT_YYYYMMDD = "yyyyMMdd";

	private static final String RES_PHASETIME = "PhaseTime";
	protected static final String RES_RESOUCEAUDIT = "ResourceAudit";
	protected static final String RES_COMPONENT_LINK = "ComponentLink";
	protected static final String RES_INKLINK = "InkLink";
	protected static final String RES_AUDITPOOL = "AuditPool";
	private static final String LINK_RUNLIST = "RunListLink";
	protected static final String LINK_MEDIA = "MediaLink";
	protected static final String STATUS_INPROGRESS = "InProgress";
	protected static final String STATUS_STOPPED = "Stopped";
	protected static String ELEM_PROCESSRUN = "ProcessRun";

	private static final String ATTR_STATUS = "Status";
	protected static final String ATTR_START = "Start";
	protected static final String ATTR_END = "End";
	protected static final String ATTR_ACTUALAMOUNT = "ActualAmount";
	private static final String ATTR_SEPARATION = "Separation";
	protected static final String ATTR_AMOUNT = "Amount";
	protected static final String ATTR_CONDITION = "Condition";
	protected static final String STATUS_GOOD = "Good";
	protected static final String ATTR_RREF = "rRef";
	protected static final String ATTR_DESCRIPTIVENAME = "DescriptiveName";
	protected static final String ATTR_MEDIATYPE = "MediaType";
	protected static final String ATTR_DIMENSION = "Dimension";
	private static final String ATTR_THICKNESS = "Thickness";
	protected static final String ATTR_WEIGHT = "Weight";

	/**
	 * Empty marker: stored for missing attributes and hosts, and treated the same as null by
	 * checkNullToBlank and the host check.
	 */
	protected static final String BLANK = "";

	/**
	 * Separator between width and height in a Media Dimension attribute.
	 */
	private static final String SPACE1 = " ";   //$NON-NLS-1$

	/**
	 * Most result entries a file may hold before it is moved to a history file. The count is
	 * checked before the new entry is added, so with 100 a file can reach 101 entries and is
	 * rotated on the next call.
	 */
	private int mDataLimit = 100;
	/**
	 * Fixed XML file written when the job-path flag is false; the no-argument constructor leaves
	 * it null.
	 */
	private File mResultSavePath;

	/**
	 * コンストラクタ
	 */
	protected ResultDataCreator() {
	}

	/**
	 * コンストラクタ
	 * @param inFile 保存ディレクトリ
	 * @param inLimit 最大データ件数
	 */
	protected ResultDataCreator(File inFile, int inLimit) {
		setResultSavePath(inFile);
		setDataLimit(inLimit);
	}

	/**
	 * @param inResultSavePath the mResultSavePath to set
	 */
	protected void setResultSavePath(File inResultSavePath) {
		mResultSavePath = inResultSavePath;
	}

	/**
	 * @return the mResultSavePath
	 */
	protected File getResultSavePath() {
		return mResultSavePath;
	}

	/**
	 * @param inDataLimit the mDataLimit to set
	 */
	protected void setDataLimit(int inDataLimit) {
		mDataLimit = inDataLimit;
	}

	/**
	 * @return the mDataLimit
	 */
	protected int getDataLimit() {
		return mDataLimit;
	}

	/**
	 * ResultDataの生成を行う(public)
	 * @param inJMF CommandScrSendResultが格納されているJMFメッセージ
	 * @param inUseJobPath ジョブパスに保存する場合は true、それ以外は falseを指定する
	 * @return リソースファイルの生成結果
	 * @throws Exception 例外
	 */
	public synchronized ResultDataCreateResult createResultData(String inJMF, boolean inUseJobPath) throws Exception {
		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.importJMFString(inJMF);
		List messageList = jmfRoot.getMessageList();
		// A null message list is treated as an empty JMF, so the loop does not run and null is
		// returned.
		int count = (messageList == null) ? 0 : messageList.size();
		ResultDataCreateResult ret = null;
		for (int i = 0; i < count; i++) {
			if (messageList.get(i) instanceof CommandScrSendResult) {
				// The Message overload always builds and returns a result object unless it throws,
				// so the first CommandScrSendResult decides the outcome and any later messages are
				// not processed.
				ret = createResultData((Message) messageList.get(i), inUseJobPath);
				if (ret != null) {
					return ret;
				}
			}
			LoggerHolder.getLogger().verbose(
					new LogMessage("Message not instanceof CommandScrSendResult", "createResultData(String)", CNAME)); //$NON-NLS-1$
		}
		// Null here means no message in the JMF was a CommandScrSendResult.
		return ret;
	}

	/**
	 * ResultDataの生成を行う
	 * @param inMessage CommandScrSendResult
	 * @return リソースファイルの生成結果
	 * @throws Exception 例外
	 */
	public synchronized ResultDataCreateResult createResultData(Message inMessage) throws Exception {
		// Single-message entry point; always stores the result under the job's folder.
		return createResultData(inMessage, true);
	}

	/**
	 * ResultDataの生成を行う
	 * @param inMessage CommandScrSendResult
	 * @param inUseJobPath 全機同時稼働のためにジョブパスに保存する場合は true、それ以外は falseを指定する
	 * @return リソースファイルの生成結果
	 * @throws Exception 例外
	 */
	public ResultDataCreateResult createResultData(Message inMessage, boolean inUseJobPath) throws Exception {
		ResultDataCreateResult ret = new ResultDataCreateResult();
		// The cast fails for other message types; the String overload checks the type before
		// calling here.
		CommandScrSendResult msgScrSendResult = (CommandScrSendResult) inMessage;
		String resultFileUrl = getResultFilePath(msgScrSendResult);
		File resultJdfFile = null;
		try {
			// The reported location is a URL and is turned into a local path. A malformed URL ends
			// the call with code 104 when saving under the job path and 105 otherwise, the same
			// split used for every failure below.
			resultJdfFile = new File(FileUtil.urlToFilePath(resultFileUrl));
		} catch (MalformedURLException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("Failed url to filePath. "+ resultFileUrl,
						"createResultData(Message,boolean)", CNAME)); //$NON-NLS-1$
			e.printStackTrace();
			if (inUseJobPath) {
				ret.setReturnCode(104);
			} else {
				ret.setReturnCode(105);
			}
			return ret;
		}
		// loadResultJDF logs an IOException and returns null instead of throwing, so an unreadable
		// JDF gets the same 104/105 codes.
		IFJdfRootEx resultJdfRoot = loadResultJDF(resultJdfFile);
		if (resultJdfRoot == null) {
			LoggerHolder.getLogger().error(new LogMessage("Failed parse Result JDF.", //$NON-NLS-1$
					"createResultData(Message,boolean)", CNAME)); //$NON-NLS-1$
			if (inUseJobPath) {
				ret.setReturnCode(104);
			} else {
				ret.setReturnCode(105);
			}
			return ret;
		}

		String jobName = getJobName(msgScrSendResult);
		String nickName = getDeviceNickName(msgScrSendResult);

		File resultSaveFile = null;
		if (inUseJobPath) {
			// 削除済みの場合は本処理は行わない
			if (WorkJobFolderStructure.getJobrootFolderPath(jobName) == null) {
				ret.setReturnCode(0);
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to register result info, because the job has been removed. JobName = "
							+ jobName, "createResultData(Message,boolean)", CNAME)); //$NON-NLS-1$
				return ret;
			}

			// Resolves jobroot/result/<nickname>.xml. A nickname that would resolve outside the
			// result folder makes this throw IllegalArgumentException.
			resultSaveFile = createSavePath(jobName, nickName);
		} else {
			resultSaveFile = getResultSavePath();
		}
		XMLManagerForResult xmlManager = new XMLManagerForResult();
		Device deviceOut = null;

		// Existing file: load its Device so the new entry is added to the earlier ones.
		if (resultSaveFile.exists()) {
			File orgDir = createOrgSaveDir(resultSaveFile);
			try {
				// The file is copied to the org folder only after it parses. A broken file
				// therefore never overwrites the last good backup, and that backup is what the
				// restore below puts back.
				deviceOut = (Device) xmlManager.read(resultSaveFile);
				FileUtil.copyFile(resultSaveFile, orgDir);
			} catch (Exception e) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Faild to parse xml. : " + resultSaveFile.getAbsolutePath(), //$NON-NLS-1$
						"createResultData(Message,boolean)", CNAME)); //$NON-NLS-1$
				e.printStackTrace();
				// Result.xmlを復帰する
				FileUtil.copyFile(
						new File(orgDir, resultSaveFile.getName()),
						resultSaveFile.getParentFile());
				try {
					deviceOut = (Device) xmlManager.read(resultSaveFile);
				} catch (Exception retry) {
					e.printStackTrace();
					// デバッグファイルを作成する
					File dubugFile = createOrgDebugFile(resultSaveFile);
					if (!(dubugFile != null && dubugFile.exists())) {
						LoggerHolder.getLogger().warning(new LogMessage(
								"Faild to backup xml. : " + resultSaveFile.getAbsolutePath(), //$NON-NLS-1$
								"createResultData(Message,boolean)", CNAME)); //$NON-NLS-1$
					}
					deviceOut =createDevice(msgScrSendResult);
					if (inUseJobPath) {
						ret.setReturnCode(106);
					} else {
						ret.setReturnCode(107);
					}
					resultSaveFile.getParentFile().mkdirs();
				}
			}
			// 件数を超えた場合
			if (deviceOut.sizeResultEntry() > getDataLimit()) {
				if (inUseJobPath) {
					// Both overloads build nickname_<yyyyMMdd>(n).xml. The job-path overload
					// resolves the job's result folder again; the other uses the folder of the
					// fixed save file.
					saveHistoryResult(resultSaveFile, jobName, nickName);
				} else {
					saveHistoryResult(resultSaveFile, nickName);
				}
				deviceOut = createDevice(msgScrSendResult);
			}
		} else {
			// 新規の場合
			resultSaveFile.getParentFile().mkdirs();
			deviceOut = createDevice(msgScrSendResult);
		}

		// Null when the AuditPool is missing or empty, or when it gives no time, ink or media
		// data. In that case nothing is written and only the file, if one exists, is reported.
		ResultEntry resultEntry = getResultParameter(deviceOut, resultJdfRoot);
		if (resultEntry != null) {
			// 同一デバイスが登録済みか調べる
			if (checkAlreadyRegisteredResultEntry(deviceOut, resultEntry, msgScrSendResult.getScrSendResultParams().getDeviceHost())) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Already registered Result.", "createResultData(Message,boolean)", CNAME)); //$NON-NLS-1$
				return ret;
			}

			// Null when the job list cannot be read or does not list this job name.
			resultEntry.setJobID(getJobID(jobName));
			resultEntry.setJobName(jobName);
			resultEntry.setResult(msgScrSendResult.getScrSendResultParams().getProcessResult());
			resultEntry.setTaskID(msgScrSendResult.getScrSendResultParams().getTaskID());
			resultEntry.setProcessJobID(msgScrSendResult.getScrSendResultParams().getProcessJobID());
			deviceOut.addResultEntry(resultEntry);
			// Last-update time is stamped in epoch milliseconds just before the write.
			deviceOut.setLastUpdate(System.currentTimeMillis());
			try {
				deviceOut.setIsUpdate(true);
				xmlManager.write(deviceOut, resultSaveFile);
				// Set only after the write succeeds; on IOException it stays unset and code 104 or
				// 105 is returned.
				ret.setIncludeAudit(true);
			} catch (IOException e) {
				LoggerHolder.getLogger().error(new LogMessage("failed write xml", //$NON-NLS-1$
						"createResultData(Message,boolean)", CNAME)); //$NON-NLS-1$
				if (inUseJobPath) {
					ret.setReturnCode(104);
				} else {
					ret.setReturnCode(105);
				}
			}
		}
		LoggerHolder.getLogger().verbose(new LogMessage(
				"-- end -- write Results", "createResultData(Message,boolean)", CNAME)); //$NON-NLS-1$
		// The file is reported only if it exists on disk, so a run that skipped the write for a
		// new file returns no file.
		if (resultSaveFile.exists()) {
			ret.setResultFile(resultSaveFile);
		}
		return ret;
	}

	/**
	 * ResultEntryが登録済みか調べる
	 * @param inDevice Deviceインスタンス
	 * @param inResultEntry ResultEntryインスタンス
	 * @param inHost 親のDeviceのホスト情報
	 * @return true:既に登録済み、false:未登録
	 */
	protected boolean checkAlreadyRegisteredResultEntry(Device inDevice, ResultEntry inResultEntry,
			String inHost) {
		// DeviceのHost情報が空もしくはnullの場合はHostのチェックを行わない
		String deviceHost = inDevice.getHost();
		// With no stored host the host check is skipped and only start times are compared.
		if (deviceHost == null || deviceHost.equals(BLANK)) {
			LoggerHolder.getLogger().verbose(new LogMessage(
					"inDevice.getHost() is null or blank. no check." ,  //$NON-NLS-1$
					"checkAlreadyRegisteredResultEntry(Device,ResultEntry,String)", CNAME)); //$NON-NLS-1$
		} else {
			// 親Deviceに登録されるHost名とインスタンスのHost名が異なる場合は処理をしない
			if (!deviceHost.equals(inHost)) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"inDevice.getHost() : " + deviceHost + " inHost : " + inHost, //$NON-NLS-1$
						"checkAlreadyRegisteredResultEntry(Device,ResultEntry,String)", CNAME)); //$NON-NLS-1$
				// A host mismatch is reported as already registered, so the caller drops the entry
				// instead of adding it to another device's file.
				return true;
			}
		}
		// 親のDeviceの中にインスタンスの開始時間と同一のものが存在したら登録済みとする
		ResultEntry[] resultEntries = inDevice.toArrayResultEntry();
		long inStart = inResultEntry.getStart();
		int count = (resultEntries == null) ? 0 : resultEntries.length;
		for (int i = 0; i < count; i++) {
			if (resultEntries[i].getStart() == inStart) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ジョブIDを取得する
	 * @param inJobName ジョブ名
	 * @return ジョブID
	 */
	protected String getJobID(String inJobName) {
		// JobListからジョブIDを取得
		String ret = null;
		// The path is work dir + summary job folder + job list XML; any '/' in the parts is then
		// changed to the platform separator.
		String jobListpath = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSummaryJobPath()
				+ File.separator + JobFolderStructure.getJoblistXml();
		jobListpath = jobListpath.replace("/", File.separator); //$NON-NLS-1$
		XMLManagerForJobList manager = new XMLManagerForJobList();
		try {
			JobList jobList = (JobList) manager.read(new File(jobListpath));
			// Linear search that stops at the first JobSummary whose name matches exactly.
			for (int i = 0; i < jobList.sizeJobSummary(); i++) {
				JobSummary js = jobList.getJobSummary(i);
				if (js.getJobName().equals(inJobName)) {
					ret = js.getJobID();
					break;
				}
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("getJobID Failed.",  //$NON-NLS-1$
					"getJobID(String)", CNAME)); //$NON-NLS-1$
		}
		// Null when no summary matches or when any exception occurs while reading; the exception
		// is logged and not rethrown.
		return ret;
	}

	/**
	 * CommandScrSendResultParamsから JDFファイルパスを取り出す
	 * @param inSendResultCommand CommandScrSendResult
	 * @return パス
	 */
	protected String getResultFilePath(CommandScrSendResult inSendResultCommand) {
		String ret = inSendResultCommand.getScrSendResultParams().getURL();
		return ret;
	}

	/**
	 * ResultJDFファイルを読み込む
	 * @param inResultJdfFile JDFファイル
	 * @return JdfRoot
	 */
	protected IFJdfRootEx loadResultJDF(File inResultJdfFile) {
		IFJdfRootEx ret = null;
		try {
			// Parsing happens in the JdfRootEx constructor; only IOException is caught here.
			ret = new JdfRootEx(inResultJdfFile);
		} catch (IOException e) {
			e.printStackTrace();
			// ログは出すがエラーとはしない
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to load result JDF. : \n" + inResultJdfFile.getAbsolutePath(), //$NON-NLS-1$
					"runObject(Message)", CNAME)); //$NON-NLS-1$
		}
		return ret;
	}

	/**
	 * 保存する場所を作成する
	 * @param inJobName ジョブ名
	 * @param inNickName 保存する機械のName
	 * @return リソースファイルの保存場所(ファイル)
	 */
	protected File createSavePath(String inJobName, String inNickName) {
		StringBuffer buf = new StringBuffer();
		// 格納先:"jobroot.../result/ニックネーム.xml"
		// XyzJobを格納するディレクトリを解決する
		String pafthPrefix = WorkJobFolderStructure.getJobrootFolderPath(inJobName);
		buf.append(pafthPrefix);
		buf.append(File.separator);
		buf.append(JobFolderStructure.getResultXmlPath(inJobName));
		// The result folder path is captured before the nickname is added, so it serves as the
		// boundary for requireInsideDir.
		String dirPath = buf.toString();
		buf.append(File.separator);
		buf.append(inNickName);
		buf.append(XML_SUFFIX);
		String path = buf.toString();
		return requireInsideDir(new File(dirPath), new File(path));
	}

	/**
	 * ファイルが指定ディレクトリ配下にあることを確認する
	 * @param inDir ディレクトリ
	 * @param inFile ファイル
	 * @return 指定されたファイル
	 */
	private static File requireInsideDir(File inDir, File inFile) {
		try {
			// Canonical paths resolve "..", "." and links before the prefix test.
			String dir = inDir.getCanonicalPath();
			String file = inFile.getCanonicalPath();
			// The folder gets a trailing separator so that a sibling does not pass. For example,
			// /w/result2/a.xml does not start with /w/result/, while /w/result/a.xml does. A
			// nickname of "../a" gives /w/a.xml and is rejected.
			if (!file.startsWith(dir.endsWith(File.separator) ? dir : dir + File.separator)) {
				throw new IllegalArgumentException("Invalid file name: " + inFile.getName()); //$NON-NLS-1$
			}
		} catch (IOException e) {
			// A failure to resolve a path also becomes IllegalArgumentException, so callers see
			// one unchecked type.
			throw new IllegalArgumentException("Invalid file path: " + inFile.getPath(), e); //$NON-NLS-1$
		}
		return inFile;
	}

	/**
	 * バックアップ保存するディレクトリを作成する
	 * @param resultSaveFile result.xmlの保存先
	 * @return バックアップディレクトリ(result.xml保存先の直下)
	 */
	protected File createOrgSaveDir(File resultSaveFile) {
		// Only builds the org path next to the result file; it creates no folder.
		File orgDir = new File(resultSaveFile.getParentFile(), DIR_NAME_ORG);
		return orgDir;
	}

	/**
	 * 読み込み時エラーファイル保存するファイル(読み込みに失敗したXMLを残す)
	 * @param inSaveXmlFile 普通に保存する場合に使われるXMLファイル(result.xml)
	 * @return 生成したバックアップファイル(orgディレクトリ直下)
	 */
	protected File createOrgDebugFile(File inSaveXmlFile) {
		File ret = null;
		try {
			File orgDir = createOrgSaveDir(inSaveXmlFile);
			// ファイル名の保持
			String saveXmlFileName = inSaveXmlFile.getName();
			String xmlName = null;
			// Drops a trailing .xml. For example, DevA.xml gives base DevA and backup name
			// DevA_ERROR_<millis>.xml in org.
			if (saveXmlFileName.endsWith(XML_SUFFIX)) {
				xmlName = saveXmlFileName.substring(0, saveXmlFileName.length() - XML_SUFFIX.length());
			} else {
				xmlName = saveXmlFileName;
			}
			File saveXmlFile = new File(orgDir, saveXmlFileName);
			File dest = null;

			// Milliseconds since the epoch keep names from separate failures apart.
			long start = System.currentTimeMillis();

			StringBuffer buff = new StringBuffer();
			buff.append(xmlName).append(UNDER_BAR).append(FILENAME_SIGN_ERROR).append(UNDER_BAR).append(start).append(XML_SUFFIX);
			dest = new File(orgDir, buff.toString());

			// The org backup is renamed only if it exists.
			if (saveXmlFile.exists()) {
				saveXmlFile.renameTo(dest);
			}
			// The target file is returned even when nothing was renamed; the caller checks
			// exists() on it to tell whether a backup was kept.
			ret = dest;
		} catch (Exception e) {
			// Any exception is printed and turns into a null return.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 履歴保存する
	 * @param inSaveXmlFile 普通に保存する場合に使われるXMLファイル(result.xml)
	 * @param inJobName ジョブ名
	 * @param inNickName デバイスのニックネーム
	 */
	protected void saveHistoryResult(File inSaveXmlFile, String inJobName, String inNickName) {
		// Tries numbers 1, 2, 3 and so on until one is free. For example, with
		// nick_<yyyyMMdd>(1).xml and (2).xml present, the file is renamed to (3).xml.
		String saveFileStr = getHistoryFileName(inJobName, inNickName, 1);
		File saveFile = new File(saveFileStr);
		int i=2;
		while (saveFile.exists()) {
			saveFile = new File(getHistoryFileName(inJobName, inNickName, i));
			i++;
		}
		inSaveXmlFile.renameTo(saveFile);
	}

	/**
	 * 履歴保存する
	 * @param inSaveXmlFile 普通に保存する場合に使われるXMLファイル(result.xml)
	 * @param inNickName デバイスのニックネーム
	 */
	protected void saveHistoryResult(File inSaveXmlFile, String inNickName) {
		// Same probing as the job-path overload, but the names go next to the given save file.
		String saveFileStr = getHistoryFileName(inSaveXmlFile, inNickName, 1);
		File saveFile = new File(saveFileStr);
		int i=2;
		while (saveFile.exists()) {
			saveFile = new File(getHistoryFileName(inSaveXmlFile, inNickName, i));
			i++;
		}
		inSaveXmlFile.renameTo(saveFile);
	}

	/**
	 * 履歴保存する際の保存先ファイル名の生成
	 * @param inJobName ジョブ名
	 * @param inNickName デバイスのニックネーム
	 * @param inNum 付加番号
	 * @return 履歴ファイル名
	 */
	protected String getHistoryFileName(String inJobName, String inNickName, int inNum) {
		StringBuffer buf = new StringBuffer();
		// 格納先: "jobroot.../result/ニックネーム_日付(番号).xml"
		// XyzJobを格納するディレクトリを解決する
		String pathPrefix = null;
		pathPrefix = WorkJobFolderStructure.getJobrootFolderPath(inJobName);
		buf.append(pathPrefix);
		buf.append(File.separator);
		buf.append(JobFolderStructure.getResultXmlPath(inJobName));
		// Folder boundary taken before the file name is added; requireInsideDir throws if the
		// nickname leads outside it.
		String dirPath = buf.toString();
		buf.append(File.separator);
		buf.append(inNickName);
		buf.append(UNDER_BAR);
		buf.append(getDateFormatStr());
		buf.append("(");   //$NON-NLS-1$
		buf.append(inNum);
		buf.append(")");   //$NON-NLS-1$
		buf.append(XML_SUFFIX);
		String ret = buf.toString();
		// Only a check: the returned string is the unresolved path.
		requireInsideDir(new File(dirPath), new File(ret));
		return ret;
	}

	/**
	 * 履歴保存する際の保存先ファイル名の生成
	 * @param inResultXmlFile 2つ以上になる時に一番最初になっていたファイル
	 * @param inNickName デバイスのニックネーム
	 * @param inNum 付加番号
	 * @return 履歴ファイル名
	 */
	protected String getHistoryFileName(File inResultXmlFile, String inNickName, int inNum) {
		StringBuffer buf = new StringBuffer();
		// Uses the current file's own folder, so history files stay next to the fixed save file.
		buf.append(inResultXmlFile.getParentFile().getAbsolutePath());
		buf.append(File.separator);
		buf.append(inNickName);
		buf.append(UNDER_BAR);
		buf.append(getDateFormatStr());
		buf.append("(");   //$NON-NLS-1$
		buf.append(inNum);
		buf.append(")");   //$NON-NLS-1$
		buf.append(XML_SUFFIX);
		String ret = buf.toString();
		// Throws IllegalArgumentException when the nickname resolves outside the save file's
		// folder.
		requireInsideDir(inResultXmlFile.getParentFile(), new File(ret));
		return ret;
	}

	/**
	 * 履歴ファイルの保存名に使用する日付文字列を取得する
	 * @return 日付文字列(yyyyMMdd形式)
	 */
	protected String getDateFormatStr() {
		// A new formatter on each call in the default time zone; SimpleDateFormat instances are
		// not safe to share between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT_YYYYMMDD);
		Date date = new Date();
		String ret = sdf.format(date);
		return ret;
	}

	/**
	 * ジョブ名を取得
	 * @param inMsgScrSendResult CommandScrSendResult
	 * @return ジョブの名前
	 */
	protected String getJobName(CommandScrSendResult inMsgScrSendResult) {
		return inMsgScrSendResult.getScrSendResultParams().getJobName();
	}

	/**
	 * 機種ごとのニックネーム取得
	 * @param inMsgScrSendResult CommandScrSendResult
	 * @return 機種ごとのニックネーム
	 */
	protected String getDeviceNickName(CommandScrSendResult inMsgScrSendResult) {
		return inMsgScrSendResult.getScrSendResultParams().getDeviceNickName();
	}

	/**
	 * deviceの生成
	 * @param inMsgScrSendResult 受信メッセージ
	 * @return 生成したDevice
	 */
	protected Device createDevice(CommandScrSendResult inMsgScrSendResult) {
		Device ret = new Device();
		ret.setName(inMsgScrSendResult.getScrSendResultParams().getDeviceNickName());
		ret.setDeviceModel(inMsgScrSendResult.getScrSendResultParams().getDeviceModel());
		ret.setFeedType(inMsgScrSendResult.getScrSendResultParams().getFeedType());
		String hostStr = inMsgScrSendResult.getScrSendResultParams().getDeviceHost();
		// A missing host is stored as blank, which later turns off the host check in
		// checkAlreadyRegisteredResultEntry.
		if (hostStr == null) {
			hostStr = BLANK;
		}
		ret.setHost(hostStr);
		return ret;
	}

	/**
	 * paramterの生成
	 * @param inDevice 親要素のDeviceインスタンス
	 * @param inResultJdfRoot 読み込み済みのJDFファイル
	 * @return 出力用の空結果
	 * @throws DataFormatException フォーマットエラー
	 */
	protected ResultEntry getResultParameter(Device inDevice, IFJdfRootEx inResultJdfRoot) throws DataFormatException {
		// JDFファイルからData取得
		IFJdfElementEx[] arrayJdfElement = inResultJdfRoot.getChildElements();
		IFJdfElementEx auditPool = null;

		// Only the first AuditPool child of the root is used; a later AuditPool is ignored.
		for (int i = 0; i < arrayJdfElement.length; i++) {
			IFJdfElementEx jdfElementEx = arrayJdfElement[i];
			if (jdfElementEx.getNodeName().equals(RES_AUDITPOOL)) {
				IFJdfElementEx[] arrayChild = jdfElementEx.getChildElements();
				// 子要素がないもの(NPE回避)
				if (arrayChild == null || arrayChild.length == 0) {
					LoggerHolder.getLogger().warning(new LogMessage(
							"There is not a child element of AuditPool." , //$NON-NLS-1$
							"getResultParameter(Device, IFJdfRootEx)", CNAME)); //$NON-NLS-1$
					return null;
				}

				auditPool = jdfElementEx;
				break;
			}
		}

		if (auditPool == null) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"An AuditPool element is not defined in JDF." , //$NON-NLS-1$
					"getResultParameter(Device, IFJdfRootEx)", CNAME)); //$NON-NLS-1$
			return null;
		}

		ResultEntry re = null;
		// 変数を処理ごとにつくって戻り値のオブジェクトに設定する
		// つくる前に設定がないかチェック
		TimeFrame timeFrame = getTimeFrame(inDevice, auditPool);
		if (timeFrame != null) {
			if (re == null) {
				re = new ResultEntry(inDevice);
			}
			re.appendChild(timeFrame);
		}

		InkList inkList = getInkList(inDevice, auditPool);
		if (inkList != null) {
			if (re == null) {
				re = new ResultEntry(inDevice);
			}
			re.appendChild(inkList);
		}
		MediaList mediaLink = getMediaList(inDevice, inResultJdfRoot, auditPool);
		if (mediaLink != null) {
			if (re == null) {
				re = new ResultEntry(inDevice);
			}
			re.appendChild(mediaLink);
		}

		// When timeFrame is non-null the entry exists and holds it, so the entry's start is the
		// Start of the first PhaseTime in document order, or -1 when that phase had no Start.
		if (timeFrame != null && re.getTimeFrame().sizePhaseTime() > 0) {
			re.setStart(re.getTimeFrame().getPhaseTime(0).getStart());
		} else if (re != null) {
			re.setStart(-1);
		}

		return re;
	}

	/**
	 * TimeFrameの生成
	 * @param inDevice 親要素のDeviceインスタンス
	 * @param inAuditPool result.jdfのAuditPool要素
	 * @return TimeFrame
	 * @throws DataFormatException データフォーマットエラー
	 */
	protected TimeFrame getTimeFrame(Device inDevice, IFJdfElementEx inAuditPool) throws DataFormatException {
		// TimeFrame要素とその属性値を取得
		// TimeFrame は作りなおし
		PhaseTime[] arrayPhaseTime = getPhaseTime(inDevice, inAuditPool);
		// No PhaseTime elements means no TimeFrame; the caller then gives the entry a start of -1.
		if (arrayPhaseTime.length == 0) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"There is not PhaseTime in a child element of TimeFrame.", //$NON-NLS-1$
					"getTimeFrame()", CNAME)); //$NON-NLS-1$
			return null;
		}
		TimeFrame retTimeFrame = new TimeFrame(inDevice);
		long inTotal = 0;
		long stopTotal = 0;
		// Durations are summed by status. For example, InProgress 0→60000 and Stopped 60000→90000
		// give running 60000, stopping 30000 and total 90000. A phase with a missing Start or End
		// adds nothing but is still stored.
		for (int i = 0; i < arrayPhaseTime.length; i++) {
			PhaseTime phaseTime = arrayPhaseTime[i];
			String status = phaseTime.getStatus();
			if (status.equals(STATUS_INPROGRESS)) {
				if ((phaseTime.getEnd() != -1) && (phaseTime.getStart() != -1)) {
					inTotal = inTotal + (phaseTime.getEnd() - phaseTime.getStart());
				}
			} else if (status.equals(STATUS_STOPPED)) {
				if ((phaseTime.getEnd() != -1) && (phaseTime.getStart() != -1)) {
					stopTotal = stopTotal + (phaseTime.getEnd() - phaseTime.getStart());
				}
			}
			retTimeFrame.addPhaseTime(phaseTime);
		}
		retTimeFrame.setRunning(inTotal);
		retTimeFrame.setStopping(stopTotal);
		// Total counts only InProgress and Stopped time; phases with other statuses are kept but
		// not timed.
		retTimeFrame.setTotal(inTotal + stopTotal);
		return retTimeFrame;
	}

	/**
	 * PhaseTime要素を取得する
	 * @param inDevice 親要素のDeviceインスタンス
	 * @param inAuditPool result.jdfのAuditPool要素
	 * @return PhaseTime要素
	 * @throws DataFormatException データフォーマットエラー
	 */
	protected PhaseTime[] getPhaseTime(Device inDevice, IFJdfElementEx inAuditPool) throws DataFormatException {
		List<PhaseTime> phaseTimeList = new ArrayList<PhaseTime>();
		// AuditPoolの子要素群
		IFJdfElementEx[] arrayPhase = inAuditPool.getChildElements();
		for (int i = 0; i < arrayPhase.length; i++) {
			IFJdfElementEx arrayPhaseEx = arrayPhase[i];
			if (arrayPhaseEx.getNodeName().equals(RES_PHASETIME)) {
				PhaseTime ret = new PhaseTime(inDevice);
				JDFDate setStart;
				JDFDate setEnd;
				// Start and End are parsed as JDF date strings into epoch milliseconds; an
				// unparsable value throws DataFormatException, which reaches the caller.
				if (checkNullToBlank(arrayPhaseEx.getAttribute(ATTR_START))) {
					setStart = new JDFDate(arrayPhaseEx.getAttribute(ATTR_START));
					ret.setStart(setStart.getTimeInMillis());
				} else {
					ret.setStart(-1);
				}
				if (checkNullToBlank(arrayPhaseEx.getAttribute(ATTR_END))) {
					setEnd = new JDFDate(arrayPhaseEx.getAttribute(ATTR_END));
					ret.setEnd(setEnd.getTimeInMillis());
				} else {
					ret.setEnd(-1);
				}
				if (checkNullToBlank(arrayPhaseEx.getAttribute(ATTR_STATUS))) {
					ret.setStatus(arrayPhaseEx.getAttribute(ATTR_STATUS));
				} else {
					ret.setStatus(arrayPhaseEx.getAttribute(BLANK));
				}
				phaseTimeList.add(ret);
			}
		}
		// Keeps the document order of PhaseTime elements, which the entry start time depends on.
		return phaseTimeList.toArray(new PhaseTime[0]);
	}

	/**
	 * InkList要素の生成
	 * @param inDevice 親要素のDeviceインスタンス
	 * @param inAuditPool result.jdfのAuditPool要素
	 * @return InkList
	 */
	protected InkList getInkList(Device inDevice, IFJdfElementEx inAuditPool) {
		// InkList要素とその属性値を取得
		// InkList は作りなおし
		Part[] arrayPart = getPart(inDevice, inAuditPool);
		if (arrayPart.length == 0) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"There is not Part in a child element of InkList.", //$NON-NLS-1$
					"getInkList()", CNAME)); //$NON-NLS-1$
			return null;
		}
		InkList retInkList = new InkList(inDevice);
		double total = 0;

		for (int i = 0; i < arrayPart.length; i++) {
			Part part = arrayPart[i];
			// -1 marks a Part without ActualAmount and is left out of the total; such parts are
			// still listed.
			if (part.getActualAmount() != -1) {
				total = total + part.getActualAmount();
			}
			retInkList.addPart(part);
		}
		retInkList.setTotal(total);
		return retInkList;
	}

	/**
	 * Part要素を取得する
	 * @param inDevice 親要素のDeviceインスタンス
	 * @param inAuditPool result.jdfのAuditPool要素
	 * @return Part要素
	 */
	protected Part[] getPart(Device inDevice, IFJdfElementEx inAuditPool) {
		List<Part> parts = new ArrayList<Part>();
		// AuditPoolの子要素群
		IFJdfElementEx[] arrayRes = inAuditPool.getChildElements();
		for (int i = 0; i < arrayRes.length; i++) {
			IFJdfElementEx arrayResEx = arrayRes[i];
			if (arrayResEx.getNodeName().equals(RES_RESOUCEAUDIT)) {
				IFJdfElementEx[] inkLinks = arrayResEx.getChildElements();
				// Covers every InkLink in every ResourceAudit, and every child of an InkLink is
				// read as a Part whatever its element name.
				for (int j = 0; j < inkLinks.length; j++) {
					IFJdfElementEx inkLink = inkLinks[j];
					if (inkLink.getNodeName().equals(RES_INKLINK)) {
						IFJdfElementEx[] arrayPart = inkLink.getChildElements();
						for (int k = 0; k < arrayPart.length; k++) {
							// Part群の一要素
							IFJdfElementEx arrayPartEx = arrayPart[k];
							Part part = new Part(inDevice);
							if (checkNullToBlank(arrayPartEx.getAttribute(ATTR_ACTUALAMOUNT))) {
								// Double.parseDouble throws NumberFormatException for a
								// non-numeric ActualAmount; it is not caught in this class.
								part.setActualAmount(Double.parseDouble(arrayPartEx.getAttribute(ATTR_ACTUALAMOUNT)));
							} else {
								part.setActualAmount(-1);
							}
							if (checkNullToBlank(arrayPartEx.getAttribute(ATTR_SEPARATION))) {
								part.setSeparation(arrayPartEx.getAttribute(ATTR_SEPARATION));
							} else {
								part.setSeparation(BLANK);
							}
							parts.add(part);
						}
					}
				}
			}
		}
		return parts.toArray(new Part[0]);
	}

	/**
	 * MediaList要素の生成
	 * @param inDevice 親要素のDeviceインスタンス
	 * @param inResultJdfRoot 読み込み済みのJDFファイル
	 * @param inAuditPool result.jdfのAuditPool要素
	 * @return MediaList
	 */
	protected MediaList getMediaList(Device inDevice, IFJdfRootEx inResultJdfRoot, IFJdfElementEx inAuditPool) {
		// MediaList要素とその属性値を取得
		// MediaList は作りなおし
		Media[] media = getMedia(inDevice, inResultJdfRoot, inAuditPool);
		if (media.length == 0) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"There is not Media in a child element of MediaList.", //$NON-NLS-1$
					"getInkList()", CNAME)); //$NON-NLS-1$
			return null;
		}
		MediaList retMediaList = new MediaList(inDevice);
		double totalAmount = 0;
		for (int i = 0; i < media.length; i++) {
			Media useamount = media[i];

			// Usage is summed over all media; a media with usage 0 adds nothing but is still
			// listed.
			if (useamount.getUse() != 0) {
				totalAmount = totalAmount + useamount.getUse();
			}
			retMediaList.addMedia(useamount);
		}
		// Both totals stay unset when no media use was recorded; the good-sheet count is looked up
		// only when usage is nonzero.
		if (totalAmount != 0) {
			retMediaList.setTotalAmount(totalAmount);
			retMediaList.setTotalSheetAmount(getTotalSheetNum(inAuditPool));
		}
		return retMediaList;
	}

	/**
	 * Media要素の取得
	 * @param inDevice 親要素のDeviceインスタンス
	 * @param resultJdfRoot 読み込み済みのJDFファイル
	 * @param inAuditPool result.jdf AuditPool要素
	 * @return Mediaのリスト(配列)
	 */
	protected Media[] getMedia(Device inDevice, IFJdfRootEx resultJdfRoot, IFJdfElementEx inAuditPool) {
		List<Media> medias = new ArrayList<Media>();
		// AuditPoolの子要素群
		IFJdfElementEx[] arrayRes = inAuditPool.getChildElements();
		for (int i = 0; i < arrayRes.length; i++) {
			// PhaseTime
			IFJdfElementEx arrayResEx = arrayRes[i];
			// One Media is built for each PhaseTime. Its RunListLink gives the planned and actual
			// run amounts, and its MediaLink gives the usage and, through rRef, the Media
			// resource.
			if (arrayResEx.getNodeName().equals(RES_PHASETIME)) {
				IFJdfElementEx[] arrayChild = arrayResEx.getChildElements();
				int runAmount1st = 0;
				int runAmount2nd = 0;
				int meidiaUse = 0;
				Media media = new Media(inDevice);
				boolean hasRunList = false;
				boolean hasMediaLink = false;
				// RunListLink / MediaLink
				for (int ctr = 0; ctr < arrayChild.length; ctr++) {
					IFJdfElementEx linkEx = arrayChild[ctr];
					if (linkEx.getNodeName().equals(LINK_RUNLIST)) {
						if (checkNullToBlank(linkEx.getAttribute(ATTR_AMOUNT))) {
							// Integer.parseInt throws NumberFormatException for decimal or
							// non-numeric amounts; this class does not catch it.
							runAmount1st = Integer.parseInt(linkEx.getAttribute(ATTR_AMOUNT));
						}
						if (checkNullToBlank(linkEx.getAttribute(ATTR_ACTUALAMOUNT))) {
							runAmount2nd = Integer.parseInt(linkEx.getAttribute(ATTR_ACTUALAMOUNT));
						}
						hasRunList = true;
					} else if (linkEx.getNodeName().equals(LINK_MEDIA)) {	// MediaLink
						if (checkNullToBlank(linkEx.getAttribute(ATTR_ACTUALAMOUNT))) {
							meidiaUse = Integer.parseInt(linkEx.getAttribute(ATTR_ACTUALAMOUNT));
						}
						// rRef is looked up among the JDF resources. If it does not resolve, the
						// scan stops and returns the media collected from earlier phases.
						IFJdfResourceEx resMedia = resultJdfRoot.getResource(linkEx.getAttribute(ATTR_RREF));
						if (resMedia == null) {
							return medias.toArray(new Media[0]);
						}
						if (checkNullToBlank(resMedia.getAttribute(ATTR_DESCRIPTIVENAME))) {
							media.setName(resMedia.getAttribute(ATTR_DESCRIPTIVENAME));
						} else {
							media.setName(BLANK);
						}

						if (checkNullToBlank(resMedia.getAttribute(ATTR_MEDIATYPE))) {
							media.setType(resMedia.getAttribute(ATTR_MEDIATYPE));
						} else {
							media.setType(BLANK);
						}

						// 用紙サイズ(Dimension属性)の設定
						if (checkNullToBlank(resMedia.getAttribute(ATTR_DIMENSION))) {
							String stringDimension = resMedia.getAttribute(ATTR_DIMENSION);
							// "巾 高さ" の形式で空白区切り
							String[] xamp = stringDimension.split(SPACE1);
							if (xamp.length != 0) {
								if (xamp.length > 1) {
									media.setDimension(new XYPair(Double.parseDouble(xamp[0]),
										Double.parseDouble(xamp[1])));
								}
							}
						}


						// 用紙の厚み(Thickness属性)
						if (checkNullToBlank(resMedia.getAttribute(ATTR_THICKNESS))) {
							String stringThickness = resMedia.getAttribute(ATTR_THICKNESS);
							// new Double(String) throws NumberFormatException on text that is not
							// a number.
							media.setThickness(new Double(stringThickness));
						}

						// 用紙の重さ(Weight属性)
						if (checkNullToBlank(resMedia.getAttribute(ATTR_WEIGHT))) {
							String stringWeight = resMedia.getAttribute(ATTR_WEIGHT);
							media.setWeight(new Double(stringWeight));
						}

						hasMediaLink = true;
					}
				}
				// 両方そろっている場合のみ処理対象にする
				if (hasRunList && hasMediaLink) {
					media.setUse(new Double(meidiaUse));
					media.setWaste(new Double(meidiaUse - runAmount2nd));
					media.setSchedule(new Double(runAmount1st));
					medias.add(media);
				}
			}
		}
		return medias.toArray(new Media[0]);
	}

	/**
	 * 文字列がnullまたはブランクでないか調べる
	 *
	 * @param inStr ストリング
	 * @return true:ブランクでない、false:ブランクもしくはnull
	 */
	protected boolean checkNullToBlank(String inStr) {
		// True means the string has text. Null and "" both give false and lead callers to use
		// their defaults (-1, blank or skip).
		if (inStr == null || inStr.equals(BLANK)) {
			return false;
		}
		return true;
	}

	/**
	 * GoodSheetNumを取得
	 * @param inAuditPool AuditPool
	 * @return 取得したGoodSheetNum
	 */
	protected double getTotalSheetNum(IFJdfElementEx inAuditPool) {
		try {
			// AuditPoolの子要素群
			IFJdfElementEx[] arrayRes = inAuditPool.getChildElements();
			for (int i = 0; i < arrayRes.length; i++) {
				IFJdfElementEx arrayResEx = arrayRes[i];
				if (arrayResEx.getNodeName().equals(RES_RESOUCEAUDIT)) {
					IFJdfElementEx[] parts = arrayResEx.getChildElements();
					for (int j = 0; j < parts.length; j++) {
						IFJdfElementEx part = parts[j];
						// The first ComponentLink child whose Condition is Good, ignoring case,
						// and whose Amount is present gives the good-sheet count; the search ends
						// there.
						if (part.getNodeName().equals(RES_COMPONENT_LINK)) {
							IFJdfElementEx[] amountNums = part.getChildElements();
							for (int k = 0; k < amountNums.length; k++) {
								IFJdfElementEx amountNum = amountNums[k];
								if (STATUS_GOOD.equalsIgnoreCase(amountNum.getAttribute(ATTR_CONDITION))) {

									String amount = amountNum.getAttribute(ATTR_AMOUNT);
									if (amount != null) {
										// An Amount that cannot be parsed throws
										// NumberFormatException, which the catch below turns into
										// 0.0.
										return Double.valueOf(amount);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to get TotalSheetNum", "getTotalSheetNum()", CNAME)); //$NON-NLS-1$
			e.printStackTrace();
		}
		// 0.0 when no Good amount is found or the lookup fails.
		return 0.0;
	}

}
