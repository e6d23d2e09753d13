/*
 * Registers content files into an existing job. registerContent checks the job, resolves the job's
 * document and original folders and locks doclist.xml through the gatekeeper. For each entry it
 * then copies or moves the file into the original folder, optionally writing an autoassign.xml for
 * page assignment, and finally appends one summary per registered file to the locked doclist.xml
 * and commits it. Failures carry an event code and a message separated by a tab, and are sent as
 * JMF notification signals to the event recorder. registerContentAsync runs the same work on a
 * thread bounded by a static counter, and a separate routine runs the external analysis program on
 * threads throttled by JobBrain.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.part.Comment;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.part.NotificationEquiosJobFilter;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalNotification;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.ContentRemovingLogic;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.equios.job.pilot.brain.JobBrain;
import jp.co.pelvalix.equios.unit.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Each instance holds its own job model finder, gatekeeper accessor, sender addresses, wait
 * timeout and mIsSystemEvent flag. The thread counter and its lock are static and shared by every
 * instance in the process.
 */
public class ContentRegisterOperation {

	/**
	 * Set just before throwing when the job list, the job name or the job property cannot be
	 * obtained. registerJobEntryEvent then sends that signal without a job filter and resets the
	 * flag to false.
	 */
	private boolean mIsSystemEvent = false;

	/**
	 * Takes seconds and stores milliseconds, e.g. 3 becomes 3000 for the polling loop in
	 * existsJobName.
	 */
	public void setJobWaitTimeOutBySec(int jobWaitTimeOut) {
		mJobWaitTimeOut = 1000 * jobWaitTimeOut;
	}

	/**
	 * Milliseconds for which existsJobName keeps polling the job list. The default 500 allows
	 * checks at 0, 200 and 400 ms, so three scans before it gives up.
	 */
	protected int mJobWaitTimeOut = 500;

	/**
	 * クラス名.
	 */
	private static final String CLASS_NAME = "ContentRegisterOperation";

	//----------------------------------------------------------------------------------------------
	//  イベントコード
	//----------------------------------------------------------------------------------------------
	/** 内部エラー　ジョブイベントコード */
	private static final String EVENT_CODE_INTERNAL_ERROR = "31015";
	/** コンテント登録済み */
	private static final String EVENT_CODE_ALREADY_REGISTERED = "31001";
	/** コピー／移動失敗　ジョブイベントコード */
	private static final String EVENT_CODE_FAILED_MOVE = "31002";
	/** ファイルが存在しない */
	private static final String EVENT_CODE_FILE_NOT_FOUND = "31006";
	/** レンジ指定が不正*/
	private static final String EVENT_CODE_ILLEGAL_RANGE = "31016";

    /** 同じジョブ内の他の入稿文書でレンジが重複している  */
    private static final String EVENT_CODE_OVERLAP_RANGE = "31017";

	/**
	 * Created in the constructor as a JobModelFinderServer rooted at the configured work
	 * directory. It supplies the job list, job, product, auto-pilot and total color settings.
	 */
	private JobModelFinderInterface mJobModelFinder;
	/**
	 * Sends every Lock, Update and Unlock request, and is handed to ContentRemovingLogic when a
	 * file is replaced.
	 */
	private GatekeeperInterface mGatekeeper;
	private String mSenderIP;
	private String mSenderID;
	/**
	 * Base address built from the configured IP and EQ port. The gatekeeper, event recorder and
	 * notify addresses are all derived from the same IP and port.
	 */
	private String mServerURL;
	private String mGatekeeperURL;
	private String mEventRecorderURL;
	/**
	 * Event code table that registerJobEntryEvent passes to TfErrorInfoProcessor to look up the
	 * unique code, class and texts for a code.
	 */
	private File mJobEventErrorFile;

	/**
	 * スラッシュ.
	 */
	private static final String PATH_SEPARATOR = "/";

	/**
	 * PreFlightアプリケーション名.
	 */
	private static final String PREFLIGHT_EXE_NAME = "PP_DocAna.exe";

	/**
	 * PreFlight出力ファイル名.
	 */
	private static final String PREFLIGHT_OUTPUT_FILE_NAME = ".DocAna";

	/**
	 * Read once at class load from EQJobSetup. It is the upper bound on how many
	 * AsyncRegisterConts threads may be inside registerContent at once, across all instances.
	 */
	protected static int MAX_THREAD_COUNT = EQJobSetup.getInstance().getAsyncFileRegisterUpperLimit();
	
	/**
	 * Builds every address from FlcConfigMap's IP and EQ port: the server base ending in a slash,
	 * the gatekeeper at that base plus db, and the event recorder on the /flc path. Each
	 * construction also adds a new LocalProtocolService to PlayClient.
	 */
	public ContentRegisterOperation() {
		mJobModelFinder = new JobModelFinderServer();
		((JobModelFinderServer) mJobModelFinder).setServerWorkDir(FlcConfigMap.getWorkDir());
		mGatekeeper = new GatekeeperSeverAccessor();
		mSenderIP = FlcConfigMap.getIPAdress();
		mSenderID = "ContentRegisterOperation";
		mServerURL = "http://" + mSenderIP + ':' + FlcConfigMap.getEQPortNo() + '/';
		mGatekeeperURL = mServerURL + "db";
		mJobEventErrorFile = new File(EventInformation.getErrorFileDir(), "EQ_JobEvent.txt");
		mEventRecorderURL = "http://" + mSenderIP + ':' + FlcConfigMap.getEQPortNo() + "/flc";
		PlayClient.addProtocolService(new LocalProtocolService());

	}

	/**
	 * Starts one background thread for the whole entry list and returns an empty list at once. The
	 * thread's registerContent result is discarded, so failures surface only as events and log
	 * lines, never to this caller.
	 */
	public java.util.List<ContentEntry> registerContentAsync(String inJobName, String inAppName, String inUserName, List<ContentEntry> inEntries){
		
		// Raises this instance's job-name wait to the int maximum, so the thread's existsJobName
		// keeps polling far longer than the default. The field is shared with the thread because
		// the inner class calls the enclosing instance's methods.
		mJobWaitTimeOut=Integer.MAX_VALUE;
		AsyncRegisterConts conts = new AsyncRegisterConts(inJobName, inAppName, inUserName, inEntries);
		conts.start();
		return new ArrayList<ContentEntry>();
		
	}

	/**
	 * Monitor that guards sThreadCount. Because it is static, the limit covers every instance.
	 */
	protected static Object sRegisterLock = new Object();
	/**
	 * Number of async registrations currently running registerContent; it changes only under
	 * sRegisterLock.
	 */
	protected static int sThreadCount = 0;
	
	/**
	 * Works as a counting semaphore: it blocks while MAX_THREAD_COUNT registrations are running
	 * and takes a slot once one is free. An interrupt is printed and the wait resumes, so
	 * interruption does not let a thread skip the limit.
	 */
	protected void waitToStart(){
		synchronized (sRegisterLock) {
			// A loop rather than an if, because notifyAll wakes every waiter and only as many as
			// there are free slots may proceed.
			while (sThreadCount>=MAX_THREAD_COUNT){
				try {
					sRegisterLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			sThreadCount++;
		}
	}
	
	/**
	 * Returns the slot taken by waitToStart and wakes all waiters, which recheck the count
	 * themselves. It must run once per completed waitToStart, as run does in its finally block.
	 */
	protected void notifyFinished(){
		synchronized (sRegisterLock) {
			sThreadCount--;
			sRegisterLock.notifyAll();
		}
	}
	
	/**
	 * Carries one registration request to its own thread. As an inner class it calls the enclosing
	 * instance's registerContent and so shares that instance's fields.
	 */
	protected class AsyncRegisterConts extends Thread{
		String jobName;
		String appName;
		String operator;
		List<ContentEntry> contents;
		
		protected AsyncRegisterConts(String inJobName, String inAppName, String inUserName, List<ContentEntry> inEntries){
			jobName=inJobName;
			appName=inAppName;
			operator=inUserName;
			contents=inEntries;
		}
		
		/**
		 * The finally block returns the slot even when registerContent throws, e.g. the
		 * IllegalArgumentException for a null job name or list, so the shared counter cannot stay
		 * raised.
		 */
		public void run(){
			waitToStart();
			try {
				registerContent(jobName, appName, operator, contents);
			} finally {
				notifyFinished();
			}
		}
	}
	
	/**
	 * pdfファイルを登録する.<br>
	 * @param inJobName ジョブ名
	 * @param inAppName アプリケーション名
	 * @param inUserName 操作ユーザ名
	 * @param inEntries 登録するpdfファイルの情報のリスト
	 * @return 登録に失敗したpdfファイルの情報のリスト
	 * @exception IllegalArgumentException inJobNameがnull、もしくはinEntriesがnull
	 */
	public java.util.List<ContentEntry> registerContent(String inJobName, String inAppName, String inUserName, java.util.List<ContentEntry> inEntries) {
		// Works in three stages: job-level lookups that abort the whole call, a per-entry loop
		// whose failures only mark that entry as failed, and a final doclist.xml update. The outer
		// catch turns any failure in the first or last stage into returning the whole input list.
		LoggerHolder.getLogger().notice(new LogMessage("started : inJobName = " + inJobName,
				"registerContent",
				CLASS_NAME));

		// Thrown before any lock is taken, so no cleanup is needed. An empty entry list is
		// accepted: doclist.xml is still locked, nothing is updated, and it is then unlocked.
		if (null == inJobName || null == inEntries) {
			throw  new IllegalArgumentException("null argument(s)");
		}

		// Entries that failed; this list is what the caller receives.
		List<ContentEntry> retVal = new ArrayList<ContentEntry>();
		// Names, with extension, of files that were copied or moved. They become the update event
		// target and the operation log entries.
		List<String> registeredName = new ArrayList<String>();
		// doclistPath is the job URL used for the unlock, while lockedDoclistName is the locked
		// copy's URL returned by the gatekeeper. The latter is cleared after a successful update,
		// which skips the final unlock.
		String doclistPath = null;
		String lockedDoclistName = null;
		try {
			// JobListを取得する
			JobList jobList = null;
			try {
				jobList = mJobModelFinder.findJobList();
			} catch (JobModelFinderException e) {
				// 内部実装エラーとする
				mIsSystemEvent = true;
				// Every message thrown here has the form code, tab, text. The outer catch splits
				// on the tab and sends an event only when exactly two parts come back.
				throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to get JobList");
			}

			// Job名存在チェック
			if (!existsJobName(jobList, inJobName)) {
				mIsSystemEvent = true;
				// Reached only after existsJobName has polled for up to mJobWaitTimeOut
				// milliseconds without finding the name.
				throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "not exist job : " + inJobName);
			}

			// JobPropertyを取得する
			JobProperty jobProperty = null;
			try {
				// Synchronizes on the job list object, as existsJobName does while scanning its
				// summaries.
				synchronized (jobList) {
					jobProperty = mJobModelFinder.findJobProperty(jobList, inJobName);
				}
			} catch (JobModelFinderException e) {
				// 内部実装エラーとする
				mIsSystemEvent = true;
				throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to get JobProperty");
			}

			// AUTOPILOTConfigを取得
			AutoPilotConfig autoPilotConfig = null;
			try {
				// Unlike the failures above, this one and the color setting failures leave
				// mIsSystemEvent false, so their events carry a job filter.
				autoPilotConfig = mJobModelFinder.findAutoPilotConfig(jobProperty);
			} catch (JobModelFinderException e) {
				// 内部実装エラーとする
				throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to get AutoPilotConfig");
			}

			// InputColorSpecを取得する
			InputColorSpec defaultPreset = null;
			TotalColorSetting totalSetting = null;

			//Production時は総合色設定を検索しない
			String targetProfilePath = "";	//targetProfilePath用
			// The same family-code test is repeated in the loop when each entry's color spec is
			// chosen, so both places must change together.
			if(!(100 == SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode())) {

				try {
					totalSetting = mJobModelFinder.findTotalColorSetting(jobProperty);
				} catch (JobModelFinderException e) {
					// 内部実装エラーとする
					throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to get TotalColorSetting");
				}
				// The first input color spec is the default for entries that name no preset or an
				// unknown one. An empty list is an error because no default would exist.
				if (0 == totalSetting.sizeInputColorSpec()) {
					// 内部実装エラーとする
					throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "not found InputColorSpec");
				}
				defaultPreset = totalSetting.getInputColorSpec(0);
				// Used only for specs whose usage is Unified, when appendDocSummary fills the
				// unified color space.
				targetProfilePath = totalSetting.getTargetColorSpec().getProfileFilePath();
			}else{
				// A self-contained spec whose update manager ignores updates and never reports a
				// change. Its empty name and setting path and its Direct usage go straight into
				// each doc summary.
				defaultPreset = new InputColorSpec(new UpdateManagerInterface() {

					@Override
					public void setIsUpdate(boolean inUpdate) {/*NOP*/}

					@Override
					public boolean IsUpdate() {
						return false;
					}
				});

				defaultPreset.setName("");
				defaultPreset.setSettingFilePath("");
				defaultPreset.setUsage("Direct");
			}

			// document フォルダを取得する
			File docDirFile = null;
			// The document folder holds one folder per content, named after the file plus .db. The
			// conversion yields null when the job URL cannot be mapped to a local path.
			String docDirURL = jobProperty.getJobRoot() + PATH_SEPARATOR + JobFolderStructure.getDocPath(inJobName);
			docDirFile = URLConverter.URLtoLocalFile(docDirURL);

			if (null == docDirFile) {
				throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to get document folder");
			}

			// doclist.xmlをロックする
			doclistPath = jobProperty.getJobRoot() + PATH_SEPARATOR + JobFolderStructure.getDoclistXmlPath(inJobName);
			// Locked before the loop and held throughout it, so replacements and the final append
			// work on the same locked copy. Exceptions thrown after this point are caught, so the
			// unlock after the outer try still runs.
			lockedDoclistName = lockFile(doclistPath);
			if (null == lockedDoclistName) {
				throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to lock doclist.xml");
			}

			// オリジナルフォルダを取得する
			File originalDirFile = null;
			// Destination for copied or moved files, and the place where an already registered
			// file of the same name is detected.
			String originalDirURL = jobProperty.getJobRoot() + PATH_SEPARATOR + JobFolderStructure.getOriginalPath(inJobName);
			originalDirFile = URLConverter.URLtoLocalFile(originalDirURL);

			//オリジナルフォルダがnullのときtrue
			if (null == originalDirFile) {
				throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "not found : " + originalDirURL);
			}

			// AutoPageAssignが有効の場合はtrue;
			boolean autoPageAssignIsActive = autoPilotConfig.getAutoMainFlow().getAutoPageAssignBase().getIsActive();

			// Parallel lists: index j of movedFile and movedFileSpec describe the same registered
			// file, and the doclist append reads them pairwise.
			List<File> movedFile = new ArrayList<File>();
			List<InputColorSpec> movedFileSpec = new ArrayList<InputColorSpec>();
			// Each entry is handled on its own. An exception in its body adds it to retVal and
			// moves on, leaving earlier successes in place.
			for (ContentEntry entry : inEntries) {

				String contentName = null;
				String contentSectionPath = null;
				// Set only after section.xml is locked, so the finally block unlocks only what
				// this entry locked.
				String contentSectionLockedName = null;
				// Reset from the config for every entry because the steps below may switch auto
				// assignment off for one entry only.
				autoPageAssignIsActive = autoPilotConfig.getAutoMainFlow().getAutoPageAssignBase().getIsActive();
				try {
					// pdfファイルの存在チェック
					String contentURL = entry.getFileURL();
					// Fails with 31006 when the URL has no local path, or when it names a
					// directory or a missing file.
					File contentFile = URLConverter.URLtoLocalFile(entry.getFileURL());
					if (null == contentFile || !contentFile.isFile()) {
						throw new Exception(EVENT_CODE_FILE_NOT_FOUND + '\t' + "not found : " + contentURL);
					}
					// pdfファイルの名前を取得する。これ以降、拡張子付きの名前はこれを使う
					contentName = contentFile.getName();


					// The source file name is kept, so a second entry with the same name finds the
					// first one already in the original folder.
					File destContentFile = new File(originalDirFile, contentName);

					// コンテントが存在するかどうかを判定する
					boolean isExist = destContentFile.isFile();
					// 置き換え対象かどうかを判定する
					boolean doReplace = entry.getDoReplace();
					//コンテントが存在し置き換え対象のコンテントでない場合はイベントを出して次のコンテントを登録する
					if (isExist) {
						// Without replace, an existing file fails this entry with 31001 and leaves
						// the others unaffected.
						if (!doReplace) {
							throw new Exception(EVENT_CODE_ALREADY_REGISTERED + '\t' + "exists : "
									+ destContentFile.getAbsolutePath());
						} else {
							// docpageの処理中判定を行い、処理中の場合は処理を中断する
							File docpagesFile = null;
							// Replacing is refused while any page in the content's docpages.xml is
							// marked as processing. An unreadable docpages.xml counts as not
							// processing.
							if (null == (docpagesFile =
									URLConverter.URLtoLocalFile(jobProperty.getJobRoot()
											+ PATH_SEPARATOR + JobFolderStructure.getDocpagesXmlPath(inJobName, contentName)))) {
								throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to resolve the path of docpages.xml");
							} else if (isProcessingDocumentPage(docpagesFile)) {
								throw new Exception(EVENT_CODE_INTERNAL_ERROR
										+ '\t' + "contentPage is processing : " + contentName);
							}
							// コンテントを削除する
							ContentRemovingLogic contentRemovingLogic =
									new ContentRemovingLogic(mGatekeeper, mServerURL, mSenderID, mSenderIP);
							// ContentRemovingLogic receives the already locked doclist name rather
							// than locking doclist.xml again.
							if (!contentRemovingLogic.removeContent(inJobName, contentName, lockedDoclistName)) {
								throw new Exception(EVENT_CODE_INTERNAL_ERROR
										+ '\t' + "failed to remove content-information : " + contentName);
							}
						}
					}

					//このコンテント用の内部フォルダがない場合は作成する
					File contentDbDir = new File(docDirFile, contentName + ".db");
					// A new content gets its .db folder. A reused folder first has any earlier
					// autoassign.xml removed; a failed removal is only logged and does not fail
					// the entry.
					if (!contentDbDir.isDirectory()) {
						contentDbDir.mkdirs();
					} else {
						//内部フォルダがあったのでautoassign.xmlを削除する
						deleteAutoAssignXml(inJobName, contentName);
					}

					// 登録するコンテントの振り分け条件のProductNameとSectionNameを取得
					// 登録要求で指定された条件を優先し、指定がなければジョブの設定から決める
					String productName = null;
					String sectionName = null;

					//まずはProductName
					if (autoPageAssignIsActive) {
						// The entry's product wins. If it gives none, the job must have exactly
						// one product; otherwise auto assignment is turned off for this entry
						// instead of failing it.
						productName = entry.getProductName();

						if (null == productName) {
							productName = getSingleProductName(jobProperty);
							autoPageAssignIsActive = (null != productName);
						} else {
							//productが存在するかチェック、しない場合は振り分け有りは無効となる(不正)
							autoPageAssignIsActive = existsProductName(jobProperty, productName);
						}
					}

					// The product name has passed the checks above, so a missing product property
					// is treated as an internal error for this entry.
					if (autoPageAssignIsActive) {
						//ProductNameは問題ないので次はSectionName
						ProductProperty productProperty =
								mJobModelFinder.findProductProperty(jobProperty, productName);
						if (null == productProperty) {
							throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to get ProductProperty");
						} else {
							sectionName = entry.getSectionName();
							// With no section given, the root section is used, unless the first
							// section link is of type SimpleVariable, in which case that link's
							// section is used.
							if (null == sectionName) {
								//まずはルートSectionを対象とする
								sectionName = productProperty.getRootSectionName();
								// 先頭のセクションがSimpleVariableの場合はそちらを対象とする
								if (0 < productProperty.sizeSectionLink()
										&& "SimpleVariable".equals(productProperty.getSectionLink(0).getType())) {
									sectionName = productProperty.getSectionLink(0).getSectionName();
								}
								// A null section name turns auto assignment off for this entry
								// rather than failing it.
								autoPageAssignIsActive = (null != sectionName);
							} else {
								//指定されたSectionが存在するかチェック
								//存在しない場合は振り分け有りは無効となる(不正)
								autoPageAssignIsActive = existsSectionName(productProperty, sectionName);
							}
						}
					}

					// Three slots: start page, end page and source start page. Slot 2 becomes the
					// source page offset in autoassign.xml.
					Integer[] assignRange = null;
					// Section number written to autoassign.xml; -1 when no section.xml is read.
					int assignRelativeScriptSpecified = 0;
					if (autoPageAssignIsActive) {
						// An empty section name skips section.xml and uses the entry's own range
						// without a section number.
						if (!sectionName.equals("")) {
							// section.xmlを読み込みSimpleVariable方式かどうかを判定する
							contentSectionPath = jobProperty.getJobRoot() + PATH_SEPARATOR +
									JobFolderStructure.getSectionXmlPath(inJobName, productName, sectionName);
							// section.xml is locked only so its settings can be read from the
							// locked copy. The finally block releases the lock without any update.
							contentSectionLockedName = lockFile(contentSectionPath);
							if (null == contentSectionLockedName) {
								throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to lock section.xml");
							}
							File sectionFile = URLConverter.URLtoLocalFile(contentSectionLockedName);
							if (null == sectionFile) {
								throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to resolve the path of section.xml");
							}
							SectionProperty sectionProperty = readSectionProperty(sectionFile);
							if (null == sectionProperty) {
								throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to get SectionProperty");
							}

							//ターゲットセクションか否か?を判定する
							if (sectionProperty.isSimpleVariableMethod()) {
								//ターゲットセクションなのでtarget設定を採用する。
								assignRange = getSectionPageTarget(sectionProperty.getSectionPageSetting());
							} else {
								//登録要求で指定された範囲を利用する
								assignRange = createAssignPageForAutoAssign(entry.getAssignStartPage(), entry.getAssignEndPage(), entry.getStartPage());
							}

							// セクションの特定
							assignRelativeScriptSpecified = sectionProperty.getSectionNumber();

						} else {
							// e.g. start 5 with no end and no source start gives [5, -1, 1].
							assignRange = createAssignPageForAutoAssign(entry.getAssignStartPage(), entry.getAssignEndPage(), entry.getStartPage());

							//セクション番号は指定しない
							assignRelativeScriptSpecified = -1;
						}

						// A page range and a nomble start cannot be combined. A bound in slot 0 or
						// 1 together with a nomble start sends a 31016 event and drops auto
						// assignment, but the file is still registered.
						if(null != assignRange && (assignRange[0]!=null || assignRange[1]!=null)&&entry.getNombleAssignStart()!=null){
							registerJobEntryEvent(inJobName, inAppName, inUserName, null, EVENT_CODE_ILLEGAL_RANGE, "can not set range of page and nomble at a time");
							autoPageAssignIsActive=false;
						}
						
						// getSectionPageTarget returns null for a section without pages. That also
						// sends 31016 and continues without auto assignment.
						if (null == assignRange) {
							registerJobEntryEvent(inJobName, inAppName, inUserName, null, EVENT_CODE_ILLEGAL_RANGE, "not specified the assigned range");
							autoPageAssignIsActive=false;
						}
					}

					if (autoPageAssignIsActive) {
						//デフォルト押し込み値の振り分け構造へのコピー
						PageAssignIntent pageAssignIntent = autoPilotConfig.getAutoMainFlow().getDetaultPageAssignIntent();
						// Unlike the soft checks above, a failure here fails the entry, and it
						// happens before the file is copied or moved.
						autoPageAssignIsActive = updateAutoAssignXml(inJobName, contentName, pageAssignIntent, productName,
								assignRelativeScriptSpecified, assignRange,
								entry.getNombleAssignStart(), entry.getNombleAssignLength());
						if (!autoPageAssignIsActive) {
							throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to create autoassign.xml");
						}
					}


					//コンテントを正式に入稿する
					if (entry.getIsMove()) {
						if (!FileUtil.moveFile(contentFile, originalDirFile)) {
							throw new Exception(EVENT_CODE_FAILED_MOVE + '\t' + "failed to move content : " + contentName);
						}
					} else {
						if (!FileUtil.copyFile(contentFile, originalDirFile)) {
							throw new Exception(EVENT_CODE_FAILED_MOVE + '\t' + "failed to copy content : " + contentName);
						}
					}

					// コンテントを登録する
					InputColorSpec spec = null;
					// A named preset found in the total color setting is used. A missing or
					// unknown name falls back to the first spec, or to the built-in default on the
					// other family branch.
					if (!(100 == SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode())) {
						String presetName = entry.getInputPreset();
						InputColorSpec result = null;
						if (null != presetName) {
							result = getInputColorSpec(totalSetting, presetName);
						}

						spec = (null != result) ? result : defaultPreset;
					} else {
						spec = defaultPreset;
					}

					// Reached only when every step for the entry succeeded, so these three lists
					// grow together.
					movedFile.add(destContentFile);
					movedFileSpec.add(spec);

					registeredName.add(contentName);
				} catch (Exception e) {
					// String.valueOf turns a null message into the text null, which splits into
					// one part and is only logged. A message such as 31006, tab, a not-found text
					// yields an event with code 31006.
					String[] temp = String.valueOf(e.getMessage()).split("\\t");
					String message = null;
					if (2 == temp.length) {
						message = temp[1];
						registerJobEntryEvent(inJobName, inAppName, inUserName, null, temp[0], message);
					} else {
						message = temp[0];
					}
					// Logs the raw message with its code and tab, whereas the outer catch logs
					// only the text part.
					LoggerHolder.getLogger().error(new LogMessage(e.getMessage(),
							"registerContent", CLASS_NAME));
					retVal.add(entry);
				} finally {
					// 上手くいってもいかなくてもsection.xmlはアンロックする
					if (null != contentSectionLockedName && !unlockFile(contentSectionPath)) {
						LoggerHolder.getLogger().warning(new LogMessage("failed to unlock section.xml",
								"registerContent",
								CLASS_NAME));
					}
				}
			}

			// True when at least one entry succeeded. If every entry failed, doclist.xml is not
			// rewritten and is only unlocked.
			if (inEntries.size() != retVal.size()) {
				// 登録に成功したコンテントがあるのでdoclist.xmlを更新する

				// ロックしたdoclist.xmlを取得する。
				File doclistFile = URLConverter.URLtoLocalFile(lockedDoclistName);
				if (null == doclistFile) {
					throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to resolve the path of doclist.xml");
				}

				// doclist.xmlを読み込む
				DocList docList = readDocList(doclistFile);
				if (null == docList) {
					throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to read doclist.xml");
				}

				// doclist.xmlに追記する
				int movedFileLength = movedFile.size();
				for (int j = 0; j < movedFileLength; j++) {
					// The job's default page assign intent supplies the origin box and offset
					// origin for every appended summary.
					PageAssignIntent pageAssignIntent = autoPilotConfig.getAutoMainFlow().getDetaultPageAssignIntent();
					appendDocSummary(docList, inJobName, pageAssignIntent,
							movedFile.get(j), movedFileSpec.get(j), targetProfilePath );
				}

				// doclist.xmlを書き込む
				if (!writeDocList(doclistFile, docList)) {
					throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to write doclist.xml");
				}

				// Commits the edited copy and sends the registered names as the file_regstration
				// event target.
				boolean updateResult = updateFile(lockedDoclistName, "Overwrite", registeredName);
				if (!updateResult) {
					throw new Exception(EVENT_CODE_INTERNAL_ERROR + '\t' + "failed to update doclist.xml");
				} //if

				//更新済みなのでアンロック不要とする
				lockedDoclistName = null;
			} //if
		} catch (Exception e) {
			String[] temp = String.valueOf(e.getMessage()).split("\\t");
			String message = null;
			if (2 == temp.length) {
				message = temp[1];
				registerJobEntryEvent(inJobName, inAppName, inUserName, null, temp[0], message);
			} else {
				message = temp[0];
			}
			LoggerHolder.getLogger().error(new LogMessage(message,
					"registerContent", CLASS_NAME));
			// Any failure here, including one after files were already copied or moved, reports
			// every input entry as failed.
			retVal = inEntries;
		} //try

		// Unlocks by the job URL; skipped after a successful update, which cleared the locked
		// name.
		if (null != lockedDoclistName && !unlockFile(doclistPath)) {
			LoggerHolder.getLogger().warning(new LogMessage("failed to unlock doclist.xml",
					"registerContent",
					CLASS_NAME));
		}

		LoggerHolder.getLogger().notice(new LogMessage("finished",
				"registerContent",
				CLASS_NAME));

		// Runs whenever at least one file was copied or moved, even if a later doclist step
		// failed. The first name is the log target and all names go into the additional info.
		if(!registeredName.isEmpty()){
			GatekeeperSeverAccessor gatekeeper =  new GatekeeperSeverAccessor();
			String [] inputs=new String[registeredName.size()];
			for(int i=0;i<registeredName.size();i++){
				inputs[i] = registeredName.get(i);
			}
			String [] moreInfo = OperationLogUtility.makeAdditionalInfoString(inputs);
			gatekeeper.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, inJobName, registeredName.get(0), "eqlog.Job.Register.File.Jmf", moreInfo, "eqlog.Job.Register.File.Jmf",FlcConfigMap.getServerJMFSenderName());
		}
		return retVal;
	}

	/**
	 * DocSummaryを追記する.<br>
	 * @param inDocList DocSummaryを追記する対象のdoclist.xml
	 * @param inJobName 対象ジョブ名
	 * @param pageAssignIntent 押し込み値
	 * @param inContentFile 追加するコンテントのpdf
	 * @param inInputColorSpec 適用するプリセット
	 * @param inUnifiedColorSpaceFilePath 統一色空間のプロファイルパス
	 */
	private void appendDocSummary(DocList inDocList, String inJobName, PageAssignIntent pageAssignIntent ,
			File inContentFile, InputColorSpec inInputColorSpec, String inUnifiedColorSpaceFilePath) {
		// 現在の時間を取得しておく
		long nowTime = System.currentTimeMillis();

		// DocSummaryを追加する
		DocSummary docSummary = new DocSummary(inDocList);
		// Import date and last update share one timestamp taken above, while the file info below
		// takes its size and modification time from the registered file itself.
		docSummary.setFileName(inContentFile.getName());
		docSummary.setInputColorSpecName(inInputColorSpec.getName());
		docSummary.setSettingFilePath(inInputColorSpec.getSettingFilePath());
		// Only Unified specs carry the job's target profile path; every other usage gets an empty
		// string.
		if ("Unified".equals(inInputColorSpec.getUsage())) {
			docSummary.setUnifiedColorSpace(inUnifiedColorSpaceFilePath);
		} else {
			docSummary.setUnifiedColorSpace("");
		}
		// A new summary starts as a single-page, not yet analyzed, Ready document without variable
		// settings.
		docSummary.setVariableSetting("None");
		docSummary.setOriginBox(pageAssignIntent.getOriginBox());
		docSummary.setOffsetOrigin(pageAssignIntent.getOffsetOrigin());
		docSummary.setDividing("SinglePage");
		docSummary.setIsAnalyzed(false);
		docSummary.setStatus("Ready");
		docSummary.setImportDate(nowTime);
		docSummary.setLastUpdate(nowTime);

		FileInfo fileInfo = docSummary.getFileInfo();
		fileInfo.setType("Original");
		// Job-relative path: the original-folder path built for an empty job name, minus its first
		// character, then a slash and the file name.
		fileInfo.setJobPath(JobFolderStructure.getOriginalPath("").substring(1) + '/' + inContentFile.getName());
		fileInfo.setProcessLink("");
		fileInfo.setSize(inContentFile.length());
		fileInfo.setLastUpdate(inContentFile.lastModified());

		inDocList.addDocSummary(docSummary);
	}

	/**
	 * autoassignOPTを作成する.<br>
	 * @param inJobName ジョブ名
	 * @param inContentName コンテント名
	 * @param pageAssignIntent 押し込み値
	 * @param inTargetProductName ターゲットプロダクト名
	 * @param inTargetSectionNumber ターゲットセクション番号
	 * @param inSelectedPage 振り分けするページ
	 * @param nombleAssignStart ノンブルにおける振り分け開始指定
	 * @param nombleAssignLength ノンブルにおける振り分け長さ指定
	 * @return 作成に成功した場合true
	 */
	private boolean updateAutoAssignXml(String inJobName, String inContentName,
			PageAssignIntent pageAssignIntent, String inTargetProductName, int inTargetSectionNumber,
			Integer[] inSelectedPage,String nombleAssignStart,Integer nombleAssignLength) {

		// Locks autoassign.xml under the job's WebDAV root, writes the settings into the locked
		// local copy and commits them with a Force_Append update. Any failure is logged and
		// returns false, and the file is unlocked only if the commit never happened.
		boolean retVal = false;
		String jobRootUrl = WebDavJobFolderStructure.getJobrootURLPath(inJobName);
		String autoAssignURLName = jobRootUrl + '/' + JobFolderStructure.getAutoassignXmlPath(inJobName, inContentName);
		String lockedAutoAssignXMLURLName = null;
		try {
			// autoassignOPTをロック"Lock"する
			lockedAutoAssignXMLURLName = lockFile(autoAssignURLName);
			if (null == lockedAutoAssignXMLURLName) {
				throw new Exception("failed to lock autoassign.xml");
			}

			// ローカルパスに変換する
			File autoAssignOPTFile = URLConverter.URLtoLocalFile(lockedAutoAssignXMLURLName);
			if (null == autoAssignOPTFile) {
				throw new Exception("failed to get the local path of autoassign.xml");
			}

			// プロセスタイプ
			String processType = "Force_Append";

			// AutoAssignOPT の設定内容
			AutoAssignOpt autoAssignOPT = new AutoAssignOpt();
			autoAssignOPT.setTargetProductName(inTargetProductName);
			autoAssignOPT.setTargetSectionNumber(inTargetSectionNumber);
			String assignRangeString = "";
			// Both bounds present give a Section assignment with the range written as start,
			// space, end, e.g. [3, 10, 1] gives 3 10.
			if (null != inSelectedPage[0] && null != inSelectedPage[1]){
				assignRangeString = inSelectedPage[0].toString()  + ' ' + inSelectedPage[1].toString();
				//セクション振り分けかノンブル振り分けかの判定情報の設定を行う。
				autoAssignOPT.setAssignClassification("Section");
			}
			autoAssignOPT.setTargetPageRange(assignRangeString);

			// An empty range means a nomble assignment when a nomble start is given, with the
			// length added only if set; otherwise it is a Section assignment without a range.
			if("".equals(assignRangeString)) {
				if(nombleAssignStart!=null) {
					autoAssignOPT.setAssignClassification("Nomble");
					autoAssignOPT.setTargetNomble(nombleAssignStart);
					if(nombleAssignLength!=null) {
						autoAssignOPT.setNombleAssignLength(nombleAssignLength);
					}
				}else {
					//セクション振り分けかノンブル振り分けかの判定情報の設定を行う。
					autoAssignOPT.setAssignClassification("Section");
				}
			}

			// Both range builders always fill slot 2, so the offset defaults to 1 when the entry
			// gives no source start page.
			autoAssignOPT.setSourcePageOffset(inSelectedPage[2]);

			// Layout, spreading and scaling settings are copied unchanged from the job's default
			// page assign intent.
			autoAssignOPT.setLayoutOrigin(pageAssignIntent.getLayoutOrigin());
			autoAssignOPT.setAutoSpreading(pageAssignIntent.getAutoSpreading());
			autoAssignOPT.setSpreadCoverPage(pageAssignIntent.getSpreadCoverPage());
			autoAssignOPT.setSpreadOrigin(pageAssignIntent.getSpreadOrigin());
			autoAssignOPT.setAutoScaling(pageAssignIntent.isAutoScaling());
			autoAssignOPT.setScalingOrigin(pageAssignIntent.getScalingOrigin());

			// autoassignOPTの書き込み
			if (!writeAutoAssignOpt(autoAssignOPTFile, autoAssignOPT)) {
				throw new Exception("failed to write autoassign.xml");
			}

			// autoassignOPTを Update する
			retVal = updateFile(lockedAutoAssignXMLURLName, processType, null);
			if (!retVal) {
				throw new Exception("failed to update autoassign.xml");
			}
			lockedAutoAssignXMLURLName = null;
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(),
					"updateAutoAssignXml",
					CLASS_NAME));
		}

		// Reached with a lock name still set only when a step after locking failed; the unlock
		// uses the job URL.
		if (null != lockedAutoAssignXMLURLName && !unlockFile(autoAssignURLName)) {
			LoggerHolder.getLogger().warning(new LogMessage("failed to unlock autoassign.xml",
					"updateAutoAssignXml",
					CLASS_NAME));
		}

		return retVal;
	}

	/**
	 * ターゲットジョブ内のプロダクト種が１種の場合のみ、その単一種の名前を返す.<br>
	 * @param inJobProperty ジョブプロパティ
	 * @return ターゲットジョブ内のプロダクト種が1種なら、その種の名前を返す。1種でないならnullを返す
	 */
	private String getSingleProductName(JobProperty inJobProperty) {
		// Returns null and logs for zero or several products, e.g. two product links give null,
		// and the caller then turns auto assignment off.
		String retVal = null;
		if (1 != inJobProperty.sizeProductLink()) {
			LoggerHolder.getLogger().error(new LogMessage("cannot specify the product",
					"getSingleProductName",
					CLASS_NAME));
		} else {
			retVal = inJobProperty.getProductLink(0).getProductName();
		}
		return retVal;
	}

	/**
	 * ターゲットプロダクト種のセクション種の名前を返す.<br>
	 * @param inProductProperty プロダクトプロパティ
	 * @return セクション種が1種ならその名前、複数なら空文字、存在しないならnullを返す
	 */
	private String getSingleSectionName(ProductProperty inProductProperty) {
		// e.g. one section link gives its name, three links give an empty string, and none gives
		// null with an error log.
		String retVal = null;
		//単一種のみの場合
		if (1 == inProductProperty.sizeSectionLink()) {
			retVal = inProductProperty.getSectionLink(0).getSectionName();
		//セクション種が複数ある場合
		} else if (1 < inProductProperty.sizeSectionLink()) {
			retVal = "";
		//そのほかの場合->セクション種すらないエラー
		} else {
			LoggerHolder.getLogger().error(new LogMessage("no section"
											, "getSingleSectionName", CLASS_NAME));
		}
		return retVal;
	}

	/**
	 * ジョブ一覧内に指定名で作成されているジョブが存在するか否かを判断するメソッド
	 *
	 * @param inJobList ジョブ一覧
	 * @param inJobName 入稿指定のジョブ名
	 * @return 入稿指定のジョブが存在する場合は true 存在しない場合 false
	 */
	private boolean existsJobName(JobList inJobList, String inJobName) {
		// Polls every 200 ms until the name appears or the wait runs out. i counts elapsed
		// milliseconds, so a wait of 1000 allows five scans. Each scan holds the job list's
		// monitor, so code that also synchronizes on it cannot change the list mid-scan.
		boolean result = false;

		int loopnum = 200;
		for (int i = 0; i < mJobWaitTimeOut; i += loopnum) {
			synchronized (inJobList) {
				int size = inJobList.sizeJobSummary();
				for (int j = 0; j < size; j++) {
					result = inJobName.equals(inJobList.getJobSummary(j).getJobName());
					if (result) {
						break;
					}
				}
			}
			if (result) {
				break;
			}
			try {
				// Also sleeps after the last failed scan, so a missing job costs the whole wait
				// time.
				Thread.sleep(loopnum);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * ジョブプロパティ内に入稿指定のプロダクト種が存在するか否かを判断するメソッド
	 *
	 * @param inJobProperty ジョブプロパティ
	 * @param inProductName 入稿指定のプロダクト種名
	 * @return 入稿指定のプロダクト種が存在する場合は true.<br>
	 *          入稿指定のプロダクト種が存在しない場合は false.
	 */
	private boolean existsProductName(JobProperty inJobProperty, String inProductName) {
		// Exact, case-sensitive match against each product link; a job without product links gives
		// false.
		boolean result = false;
		int size = inJobProperty.sizeProductLink();
		for (int i = 0; i < size; i++) {
			result = inProductName.equals(inJobProperty.getProductLink(i).getProductName());
			if (result) {
				break;
			}
		}

		return result;
	}

	/**
	 * プロダクトプロパティ内に入稿指定のセクション種が存在するか否かを判断するメソッド
	 *
	 * @param inProductProperty プロダクトプロパティ
	 * @param inSectionName 入稿指定のセクション種名
	 * @return 入稿指定のセクション種が存在する場合は true.<br>
	 *         入稿指定のセクション種が存在しない場合は false.
	 */
	private boolean existsSectionName(ProductProperty inProductProperty, String inSectionName) {
		// Exact, case-sensitive match against each section link; a product without section links
		// gives false.
		boolean result = false;
		int size = inProductProperty.sizeSectionLink();
		for (int i = 0; i < size; i++) {
			result = inSectionName.equals(inProductProperty.getSectionLink(i).getSectionName());
			if (result) {
				break;
			}

		}

		return result;
	}

	/**
	 * 振り分けのページ範囲を指定するパラメータを作成するメソッド.
	 *
	 * @param inAssignStartPage 開始ページ
	 * @param inAssignEndPage 終了ページ
	 * @param inStartPage 振り分け元の開始ページ
	 * @return [開始ページ, 終了ページ, 振り分け元の開始ページ]<br>
	 *          開始・終了ページがともに未指定なら先頭2要素はnull、片方のみ未指定なら開始は1、終了は-1<br>
	 *          振り分け元の開始ページが未指定なら1
	 */
	private Integer[] createAssignPageForAutoAssign(Integer inAssignStartPage, Integer inAssignEndPage, Integer inStartPage) {
		// e.g. (null, null, null) gives [null, null, 1] and (2, null, 4) gives [2, -1, 4]. A -1
		// end is written as is into the range string of autoassign.xml.
		Integer[] assignRange = new Integer[3];

		if (null == inAssignStartPage && null == inAssignEndPage) {
			assignRange[0] = null;
			assignRange[1] = null;
		} else {
			assignRange[0] = (null != inAssignStartPage) ? inAssignStartPage : new Integer(1);
			assignRange[1] = (null != inAssignEndPage) ? inAssignEndPage : new Integer(-1);
		}

		assignRange[2] = (null != inStartPage) ? inStartPage : new Integer(1);
		return assignRange;
	}

	/**
	 * 指定されたページ範囲の中で既に割り当て済みのページを探すメソッド
	 * @param inSectionProperty セクションプロパティ
	 * @param inAssignStartPage ページ範囲の開始
	 * @param inAssignEndPage ページ範囲の終了
	 * @return 範囲内で割り当て済みのページのSetを返す<br>
	 * 		   範囲がセクションのページ範囲を超える場合はnullを返す
	 */
	private Set<SectionPage> getAlreadyAssignedPage(SectionProperty inSectionProperty,
				int inAssignStartPage, int inAssignEndPage) {
		// Collects pages whose total order lies inside the range and which already have assigned
		// pages, while tracking the section's lowest and highest order. e.g. orders 1 to 8 with
		// range 3 to 5 return the assigned pages among 3, 4 and 5, while range 0 to 5 returns
		// null. A section without pages keeps min and max at their extremes, so any ordinary range
		// returns null.
		Set<SectionPage> retVal = new HashSet<SectionPage>();

		int minPage = Integer.MAX_VALUE;
		int maxPage = Integer.MIN_VALUE;
		// ページ範囲内に既に割り当て済みのページがあるかどうかを確認する
		int sectionPageSize = inSectionProperty.getSectionPageSetting().sizeSectionPage();
		for (int j = 0; j < sectionPageSize; j++) {
			SectionPage targetSectionPage = inSectionProperty.getSectionPageSetting().getSectionPage(j);
			// 順序で探す
			int totalOrder = targetSectionPage.getTotalOrder();
			if (minPage > totalOrder) {
				minPage = totalOrder;
			}
			if (maxPage < totalOrder) {
				maxPage = totalOrder;
			}

			// 範囲内で割り当て済みのページを集める
			if (inAssignStartPage <= totalOrder && totalOrder <= inAssignEndPage
					&& 0 < targetSectionPage.sizeAssignedPage()) {
				retVal.add(targetSectionPage);
			}
		}

		//ページ範囲がセクションのページ範囲外だった場合はnull
		if (inAssignStartPage < minPage || inAssignEndPage > maxPage) {
			retVal = null;
		}
		return retVal;
	}

	/**
	 * 指定されたページ要素から割り当て済みページを取り除く.
	 * @param inSectionProperty セクションプロパティ
	 * @param inRemovedPages 割り当てを取り除くページ要素のSet
	 */
	private void removeAssignedPage(SectionProperty inSectionProperty, Set<SectionPage> inRemovedPages) {
		// Walks pages from last to first and clears the assignments of pages found in the set. It
		// removes each one from the caller's set and stops early once the set is empty, so the
		// caller's set is changed.
		SectionPageSetting sectionPageSetting = inSectionProperty.getSectionPageSetting();
		// 後ろのページから要素を削除していく
		for (int j = sectionPageSetting.sizeSectionPage() - 1; 0 <= j; j--) {
			SectionPage targetSectionPage = sectionPageSetting.getSectionPage(j);
			// 対象のページに含まれるのならassignedPageを取り外す
			if (inRemovedPages.contains(targetSectionPage)) {
				targetSectionPage.clearAssignedPage();
				inRemovedPages.remove(targetSectionPage);
				if (inRemovedPages.isEmpty()) {
					break;
				}
			}
		}
	}

	/**
	 * イベントを記録する.
	 * @param inJobName 対象ジョブ名
	 * @param inAppName アプリケーション名
	 * @param inOperatorName 操作ユーザ名
	 * @param inContentName コンテント名
	 * @param inErrorCode　エラーコード
	 * @param inMessage 詳細なメッセージ
	 */
	private void registerJobEntryEvent(String inJobName, String inAppName, String inOperatorName, String inContentName, String inErrorCode, String inMessage) {

		// A null or empty operator becomes Auto, so the operator comment below is added on every
		// path.
		String operatorName = inOperatorName;
		if (null == operatorName || 0 >= operatorName.length()) {	// 未指定の場合はAutoをセット
			operatorName = "Auto";
		}

		try {
			// イベントコードファイルから項目を読み込み
			TfErrorInfoProcessor errorInfo =
					TfErrorInfoProcessor.getServerErrorInfo(mJobEventErrorFile, inErrorCode, CLASS_NAME, null);

			// <Error>
			jp.co.pelvalix.egleg.jmfrw.part.Error error = new jp.co.pelvalix.egleg.jmfrw.part.Error();
			error.setErrorID(String.valueOf(errorInfo.getUniqueCode()));

			// タイトルコメント（NameValue="Title"）
			Comment titleComment = new Comment();
			titleComment.setName(Comment.getNameValueTitle());
			titleComment.setText(errorInfo.getInfo());

			// Notificationパート
			Notification information = new Notification();
			information.setType(jp.co.pelvalix.egleg.jmfrw.part.Error.getElementName());
			information.setClassValue(errorInfo.getErrorClass());
			information.setError(error);
			information.setTitleComment(titleComment);

			// 任意のコメント
			// ジョブ名（NameValue="Additional"）
			if (null != inJobName) {
				Comment jobNameComment = new Comment();
				jobNameComment.setName(Comment.getNameValueAdditional());
				jobNameComment.setText("[JobName]" + inJobName);
				information.addAdditionalComment(jobNameComment);
			}

			// 操作ユーザ名（NameValue="Additional"）
			if (null != operatorName) {
				Comment adminNameComment =  new Comment();
				adminNameComment.setName(Comment.getNameValueAdditional());
				adminNameComment.setText("[OperatorName]:" + operatorName);
				information.addAdditionalComment(adminNameComment);
			}

			// アプリケーション名（NameValue="Additional"）
			if (null != inAppName) {
				Comment appNameComment =  new Comment();
				appNameComment.setName(Comment.getNameValueAdditional());
				appNameComment.setText("[ApplicationName]:" + inAppName);
				information.addAdditionalComment(appNameComment);
			}

			// Pdf名（NameValue="Additional"）
			if (null != inContentName) {
				Comment contentNameComment =  new Comment();
				contentNameComment.setName(Comment.getNameValueAdditional());
				contentNameComment.setText("[ContentName]" + inContentName);
				information.addAdditionalComment(contentNameComment);
			}

			// 任意のコメント（NameValue="Additional"）
			if (null != inMessage) {
				Comment infoComment =  new Comment();
				infoComment.setName(Comment.getNameValueAdditional());
				infoComment.setText("[Message]" + inMessage);
				information.addAdditionalComment(infoComment);
			}

			// 内部の情報（NameValue="Detail"）
			Comment detailComment = null;
			if (null != errorInfo.getOther()) {
				detailComment = new Comment();
				detailComment.setName(Comment.getNameValueDetail());
				detailComment.setText(errorInfo.getOther());
			}
			if (null != detailComment) {
				information.setDetailComment(detailComment);
			}

			// メッセージがあるときにそのメッセージを出力（NameValue="Description"）
			Comment descriptionComment = null;
			if (null != errorInfo.getMessage()) {
				descriptionComment = new Comment();
				descriptionComment.setName(Comment.getNameValueDescription());
				descriptionComment.setText(errorInfo.getMessage());
			}
			if (null != descriptionComment) {
				information.setDescriptionComment(descriptionComment);
			}

			// <Signal>
			SignalNotification signal = new SignalNotification();
			signal.setNotification(information);

			// A system event is sent without a job filter and consumes the flag by resetting it,
			// so the next event from this instance is a job event again.
			if (!mIsSystemEvent) {
				// NotificationEquiosJobFilterの設定
				EventData eventData = new EventData(inJobName, operatorName);

				// Every caller in this class passes null, so the target becomes an empty string.
				if (null == inContentName || inContentName.length() <= 0) {
					inContentName = "";
				}

				eventData.setTarget(inContentName);

				// 必要な情報が揃っている場合のみフィルタを設定する
				if (null != inJobName
						&& null != eventData.getJobID()
						&& null != eventData.getJobRootName()
						&& null != eventData.getOperatorName()
						&& null != eventData.getTarget()) {
					NotificationEquiosJobFilter nejf = new NotificationEquiosJobFilter();
					nejf.setJobID(eventData.getJobID());
					nejf.setJobName(inJobName);
					nejf.setJobRoot(eventData.getJobRootName());
					nejf.setOperator(eventData.getOperatorName());
					nejf.setTarget(eventData.getTarget());
					nejf.setNotifyURL(new String("http://" + mSenderIP + ':' + FlcConfigMap.getEQPortNo() + "/jci"));
					signal.setNotificationEquiosJobFilter(nejf);
				}
			} else {

				mIsSystemEvent = false;
			}

			// <jmf>
			JMFRoot jmf = new JMFRoot();
			jmf.setSenderID(mSenderID);
			jmf.addMessageList(signal);

			// イベントレコーダへJMFを送信する
			PlayClient.send(jmf.exportJMFString(), mEventRecorderURL);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to entry JobEvent",
					"entryJobEvent",
					CLASS_NAME));
		}
	}

	/**
	 * コンテントのドキュメントページ処理中判定を行う.<br>
	 * @param inDocpages 判定対象とするdocpages.xml
	 * @return 処理中のページを持っていれば<code>true</code>
	 */
	private boolean isProcessingDocumentPage(File inDocpages) {
		// An unreadable docpages.xml gives null, so the loop does not run and the content counts
		// as not processing.
		boolean retVal = false;
		DocPages dp = readDocPages(inDocpages);
		for (int i = 0; null != dp && i < dp.sizePageProperty(); i++) {
			if (dp.getPageProperty(i).getIsProcessing()) {
				retVal = true;
				break;
			}
		}
		return retVal;
	}

	/**
	 * ファイルをGatekeeperからロックする.<br>
	 * <br>
	 * @param inPath ロックするファイルのパス
	 * @return ロックされたxmlへのURL<br>
	 *         ロックに失敗した場合や例外が投げられた場合は<code>null</code>を返す
	 */
	private String lockFile(String inPath) {
		// リクエストデータ作成
		RequestData requestData = createRequestDataSeed();
		// Returns the first temporary path in the response: the locked copy's URL, which callers
		// edit and later pass to updateFile. An exception or a Failed status gives null, and any
		// other status counts as success.
		requestData.set_Type("Lock");
		String[] targetPath = new String[1];
		targetPath[0] = inPath;
		requestData.set_TargetPath(targetPath);
		requestData.set_ProcessType(null);

		ResponseData responseData;
		String[] retVal = null;
		try {
			responseData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperURL);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(),"lockFile", CLASS_NAME));
			return null;
		}
		if ("Failed".equals(responseData.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("failed to lock","lockFile", CLASS_NAME));
			return null;
		}
		retVal = responseData.getM_TmpPath();
		return retVal[0];
	}

	/**
	 * ファイルをGatekeeperから更新する.<br>
	 * @param inPath 更新を行うファイルのパス
	 * @param inProcessType 更新のタイプ
	 * @param inHandledPdfFileNames ハンドリングしたファイル名
	 * @return 更新が成功した場合<code>true</code>
	 */
	private boolean updateFile(String inPath, String inProcessType,
			java.util.List<String> inHandledPdfFileNames) {
		// リクエストデータ作成
		RequestData requestData = createRequestDataSeed();
		// Any status other than Failed counts as success. With names, the event type is
		// file_regstration and the target joins them, e.g. a.pdf and b.pdf give
		// a.pdf==SEPARATOR==b.pdf; with null or no names both event fields stay null.
		requestData.set_Type("Update");
		String[] targetPath = new String[1];
		targetPath[0] = inPath;
		requestData.set_TargetPath(targetPath);
		String[] processType = new String[1];
		processType[0] = inProcessType;
		requestData.set_ProcessType(processType);
		int size = inHandledPdfFileNames == null ? 0 : inHandledPdfFileNames.size();
		if (0 != size) {
			String[] eventType = new String[1];
			eventType[0] = "file_regstration";
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < size; i++) {
				if (0 != i) {
					buffer.append("==SEPARATOR==");
				}
				buffer.append(inHandledPdfFileNames.get(i));
			}
			String[] eventTarget = new String[1];
			eventTarget[0] = buffer.toString();
			requestData.set_EventType(eventType);
			requestData.set_EventTarget(eventTarget);
		} else {
			requestData.set_EventType(null);
			requestData.set_EventTarget(null);
		}

		ResponseData responseData;
		try {
			responseData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperURL);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(),"updateFile", CLASS_NAME));
			return false;
		}
		if ("Failed".equals(responseData.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("failed to update","updateFile", CLASS_NAME));
			return false;
		}
		return true;
	}

	/**
	 * ファイルをGatekeeperからアンロックする.<br>
	 * @param inPath アンロックするファイルのパス
	 * @return アンロックに成功した場合<code>true</code>
	 */
	private boolean unlockFile(String inPath) {
		// リクエストデータ作成
		RequestData requestData = createRequestDataSeed();
		// Failures are logged as warnings and returned as false; callers only log them in turn.
		requestData.set_Type("Unlock");
		String[] targetPath = new String[1];
		targetPath[0] = inPath;
		requestData.set_TargetPath(targetPath);
		requestData.set_ProcessType(null);

		ResponseData responseData;
		try {
			responseData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperURL);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(),"unlockFile",
					CLASS_NAME));
			return false;
		}
		if ("Failed".equals(responseData.getM_Status())) {
			LoggerHolder.getLogger().warning(new LogMessage("failed to unlock","unlockFile",
					CLASS_NAME));
			return false;
		}
		return true;
	}

	/**
	 * Gatekeeperにアクセスするために共通で利用する情報を設定済みのRequestDataを返す.<br>
	 *
	 * @return  RequestData
	 */
	private RequestData createRequestDataSeed() {
		// Fills the sender ID and IP shared by Lock, Update and Unlock requests; each caller then
		// sets the type, target path and process type.
		RequestData requestData = new RequestData();
		requestData.set_SenderID(mSenderID);
		requestData.set_SenderIP(mSenderIP);
		requestData.set_Log(null);
		requestData.set_SearchInfo(null);
		requestData.set_EventType(null);
		requestData.set_EventTarget(null);
		return requestData;
	}

	/**
	 * doclist.xmlを読み込む.<br>
	 * <br>
	 * 例外が発生した場合はログを出力して<code>null</code>を返す。
	 *
	 * @param inDocList doclist.xmlのFileオブジェクト
	 * @return 例外発生時は<code>null</code>
	 */
	private DocList readDocList(File inDocList) {
		// Any exception, not only I/O, is logged with the path and turned into null, which callers
		// report as a read failure.
		DocList retVal = null;
		XMLManagerForDocList xmlManager = new XMLManagerForDocList();
		try {
			retVal = (DocList) xmlManager.read(inDocList);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(),"readDocList", CLASS_NAME));
			LoggerHolder.getLogger().error(new LogMessage("failed to read : " + inDocList.getAbsolutePath(),"readDocList", CLASS_NAME));
		}
		return retVal;
	}

	/**
	 * docList.xmlを書き込む.<br>
	 * <br>
	 * IOExceptionが発生した場合はログを出力してfalseを返す。
	 *
	 * @param inDocList doclist.xmlのFileオブジェクト
	 * @param inDocListNode XML情報が入っているdoclist
	 * @return 書き込み成功ならtrueを返す
	 */
	private boolean writeDocList(File inDocList, DocList inDocListNode) {
		// Only IOException is caught and turned into false; other exceptions reach the caller.
		boolean retVal = false;
		XMLManagerForDocList xmlManager = new XMLManagerForDocList();
		try {
			xmlManager.write(inDocListNode, inDocList);
			retVal = true;
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(),"writeDocList", CLASS_NAME));
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + inDocList.getAbsolutePath(),"writeDocList", CLASS_NAME));
		}
		return retVal;
	}

	/**
	 * autoassign.optを書き込む.<br>
	 *
	 * @param inAutoAssignFile auto_assign.optのFileオブジェクト
	 * @param inAutoAssignOPT 書き込み情報
	 * @return 書き込み成功ならtrueを返す
	 */
	private boolean writeAutoAssignOpt(File inAutoAssignFile, AutoAssignOpt inAutoAssignOPT) {
		// Only IOException is caught and turned into false; other exceptions reach the caller.
		boolean retVal = false;
		XMLManagerForAutoAssign xmlManager = new XMLManagerForAutoAssign();
		try {
			xmlManager.write(inAutoAssignOPT, inAutoAssignFile);
			retVal = true;
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "writeAutoAssignOpt", CLASS_NAME));
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + inAutoAssignFile.getAbsolutePath(), "writeAutoAssignOpt", CLASS_NAME));
		}
		return retVal;
	}

	/**
	 * autoassign.xmlを削除する.<br>
	 *
	 * @param inJobName ジョブ名
	 * @param inContentName コンテント名
	 * @return 削除に成功した場合も、最初から存在しなかった場合もtrue
	 */
	private boolean deleteAutoAssignXml(String inJobName, String inContentName) {
		// Returns true at once when a HEAD request reports the file absent; if that check throws,
		// removal is attempted anyway. Removal is a lock followed by a Remove update on the locked
		// copy, with an unlock only when the update did not happen.
		boolean retVal = false;
		String jobRootUrl = WebDavJobFolderStructure.getJobrootURLPath(inJobName);
		String autoAssignURLName = jobRootUrl + '/' + JobFolderStructure.getAutoassignXmlPath(inJobName, inContentName);

		try {
			if (!PlayClient.head(new URL(autoAssignURLName),1)) {
				return true;
			}
		} catch (Exception e) {
			// 存在確認に失敗した場合は削除を試みる
		}

		String lockedAutoAssignXMLURLName = null;
		try {
			// autoassignOPTをロック"Lock"する
			lockedAutoAssignXMLURLName = lockFile(autoAssignURLName);
			if (null == lockedAutoAssignXMLURLName) {
				throw new Exception("failed to lock autoassign.xml");
			}
			retVal = updateFile(lockedAutoAssignXMLURLName, "Remove", null);
			if (!retVal) {
				throw new Exception("failed to update autoassign.xml");
			}

			lockedAutoAssignXMLURLName = null;
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "deleteAutoAssignXml", CLASS_NAME));
		}

		if (null != lockedAutoAssignXMLURLName && !unlockFile(autoAssignURLName)) {
			LoggerHolder.getLogger().warning(new LogMessage("failed to unlock autoassign.xml", "deleteAutoAssignXml", CLASS_NAME));
		}

		return retVal;
	}

	/**
	 * section.xmlを読み込む.<br>
	 * 
	 * 例外が発生した場合はログを出力してnullを返す。
	 * 
	 * @param inSectionProperty section.xmlのFileオブジェクト
	 * @return 例外発生時は<code>null</code>
	 */
	private SectionProperty readSectionProperty(File inSectionProperty) {
		// Any exception is logged with the path and turned into null, which registerContent
		// reports as a failure to get the section property.
		SectionProperty retVal = null;
		XMLManagerForSection xmlManager = new XMLManagerForSection();
		try {
			retVal = (SectionProperty) xmlManager.read(inSectionProperty);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "readSectionProperty", CLASS_NAME));
			LoggerHolder.getLogger().error(new LogMessage("failed to read : " + inSectionProperty.getAbsolutePath(), "readSectionProperty", CLASS_NAME));
		}
		return retVal;
	}

	/**
	 * section.xmlを書き込む.<br>
	 * 
	 * IOExceptionが発生した場合はログを出力してfalseを返す。
	 * 
	 * @param inSectionFile section.xmlのFileオブジェクト
	 * @param inSectionProperty 書き込み元オブジェクト
	 * @return 書き込み成功ならtrueを返す
	 */
	private boolean writeSectionProperty(File inSectionFile, SectionProperty inSectionProperty) {
		// Only IOException is caught and turned into false; other exceptions reach the caller.
		boolean retVal = false;
		XMLManagerForSection xmlManager = new XMLManagerForSection();
		try {
			xmlManager.write(inSectionProperty, inSectionFile);
			retVal = true;
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "writeSectionProperty", CLASS_NAME));
			LoggerHolder.getLogger().error(new LogMessage("failed to write : " + inSectionFile.getAbsolutePath(), "writeSectionProperty", CLASS_NAME));
		}
		return retVal;
	}

	/**
	 * docpages.xmlを読み込む.<br>
	 * <br>
	 * 読み込みに失敗した場合は、<code>null</code>を返す
	 * @param inDocpages ファイルパス
	 * @return docpages.xmlに対する<code>DocPages</code>
	 */
	private DocPages readDocPages(File inDocpages) {
		// Any exception is logged with the path and turned into null, which
		// isProcessingDocumentPage treats as no page processing.
		DocPages retVal = null;
		XMLManagerForDocPages xmlManager = new XMLManagerForDocPages();
		try {
			retVal = (DocPages) xmlManager.read(inDocpages);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(),
					"readDocPages(String)", CLASS_NAME));
			LoggerHolder.getLogger().error(new LogMessage("failed to read : "
					+ inDocpages.getAbsolutePath(), "readDocPages(String)", CLASS_NAME));
		}
		return retVal;
	}

	/**
	 * セクション内のページ範囲を取得する.<br>
	 * ページ要素の順序の最小値と最大値を範囲とする。
	 *
	 * @param inPageSetting セクションのSectionPageSetting
	 * @return [最小の順序, 最大の順序, 1]。ページ要素が存在しないときはnull
	 */
	private Integer[] getSectionPageTarget(SectionPageSetting inPageSetting) {
		// The first page seeds both bounds and later pages only widen them; slot 2 is fixed at 1.
		// An empty page setting returns null, which the caller treats as an unspecified range.
		Integer[] retVal = null;
		int size = inPageSetting.sizeSectionPage();
		for (int i = 0; i < size; i++) {
			Integer temp = new Integer(inPageSetting.getSectionPage(i).getTotalOrder().intValue());
			if (0 == i) {
				retVal = new Integer[3];
				retVal[0] = retVal[1] = temp;
				retVal[2] = 1;
			} else if (0 < retVal[0].compareTo(temp)) {
				retVal[0] = temp;
			} else if (0 > retVal[1].compareTo(temp)) {
				retVal[1] = temp;
			}
		}
		return retVal;
	}

	/**
	 * 総合色設定内に指定プリセット名が存在するか否かを判断するメソッド.<br>
	 *
	 * @param inTotalColorSetting 総合色設定
	 * @param inName プリセット名
	 * @return プリセット名が存在する場合は該当プリセットが返却される<br>
	 *         プリセット名が存在しない場合は、nullが返却される
	 */
	private InputColorSpec getInputColorSpec(TotalColorSetting inTotalColorSetting, String inName) {
		// Returns the first spec whose name matches exactly, or null, after which the caller uses
		// the default spec.
		InputColorSpec retVal = null;
		int size = inTotalColorSetting.sizeInputColorSpec();
		InputColorSpec inputColorSpec;

		for (int i = 0; i < size; i++) {
			inputColorSpec = inTotalColorSetting.getInputColorSpec(i);
			if (inName.equals(inputColorSpec.getName())) {
				retVal = inputColorSpec;
				break;
			}
		}

		return retVal;
	}
	
	
	
	@SuppressWarnings("all")
    private List<DocAnaDataMap> executePreflightProcess(List<File> inContentFileList) {

        String methodName = "executePreflightProcess(String, String[])";
        // Executable path: system folder, module bin folder and program name, with every slash
        // turned into the platform separator.
        String ppDocAnaExePath = FlcConfigMap.getSystemDir();

        ppDocAnaExePath = (ppDocAnaExePath + File.separator + SystemFolderStructure.getPPP_ModuleBinPath() + File.separator
                            + PREFLIGHT_EXE_NAME).replace(PATH_SEPARATOR, File.separator);

        // Threads still being watched; each finished thread is removed when it is found.
        List<PP_DocAnaExecuter> workThreads = new ArrayList<PP_DocAnaExecuter>();
        // Maps each input file name to its analysis output path, and the results are later rebuilt
        // by looking names up in input order.
        Map executeResults = new HashMap();
        boolean isFailed = false;
        List<DocAnaDataMap> retList = null;

        int contentIndex = 0;
        // Counts successful runs. The outer loop ends when it reaches the number of inputs, so an
        // empty input list returns an empty result at once.
        int completedCount = 0;

        // 全てのコンテントの処理が成功するまで繰り返す
        while (completedCount < inContentFileList.size())
        {
            // PP_DocAnaスレッドを起動する
            while ((contentIndex < inContentFileList.size())
                    && JobBrain.canStartPreflightExecution()) {
                // New threads start only while JobBrain allows another preflight. Each thread
                // reports its end to JobBrain, which frees a slot on a later pass.
                PP_DocAnaExecuter worker = new PP_DocAnaExecuter(
                        ppDocAnaExePath, inContentFileList.get(contentIndex++));
                worker.start();
                workThreads.add(worker);
            }

            // PP_DocAnaの実行が終了した物をチェックする
            for (int i = 0; i < workThreads.size(); i++) {

                PP_DocAnaExecuter execThread = workThreads.get(i);

                // 実行が完了していない場合は次のスレッドを確認する
                if (execThread.isAlive()) {
                    continue;
                }

                // 終了したスレッドを一覧から外す
                workThreads.remove(i--);
                if (execThread.getResult()) {
                    executeResults.put(execThread.getInputFileName(),
                            execThread.getOutputFilePath());
                    completedCount++;
                } else {
                    LoggerHolder.getLogger().error(new LogMessage("failed to PreflightProcess"
                            + " / FileName:" + execThread.getInputFileName() , methodName, CLASS_NAME));
                    // The first failed run ends both loops. No further threads start, and those
                    // already running are waited for below.
                    isFailed = true;
                    break;
                }
            }
            // 失敗している場合は残りの処理を中断する
            if (isFailed) {
                break;
            }

            try {
                // Polls every 500 ms instead of joining, so all running threads are checked on
                // each pass.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 失敗していない場合は結果を読み込む
        if (!isFailed) {
            retList = new ArrayList<DocAnaDataMap>();
            // Reads each output file in input order; a single read failure returns null for the
            // whole batch.
            for (File inContentFile : inContentFileList) {
                String outputFilePath = (String) executeResults.get(inContentFile
                        .getName());
                File inOuputFile = new File(outputFilePath);
                DocAnaDataMap tempData = new DocAnaDataMap();
                try {
                    tempData.read(inOuputFile);
                    retList.add(tempData);
                } catch (IOException e) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("failed to read DocAna file"
                            + " / Path:" + outputFilePath,
                             methodName, CLASS_NAME));
                    return null;
                }
            }
            return retList;
        }

        // 失敗した場合は実行中のスレッドの終了を待つ
        while (!workThreads.isEmpty()) {
            for (int i = 0; i < workThreads.size(); i++) {

                PP_DocAnaExecuter execThread = workThreads.get(i);

                // 実行が完了していない場合は待機する
                if (execThread.isAlive()) {
                    continue;
                }

                // 終了したスレッドを一覧から外す
                workThreads.remove(i--);
            }

            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return retList;

    }

	/**
	 * Preflight処理を実行するスレッドクラス.<br>
	 *
	 */
	private class PP_DocAnaExecuter extends Thread {

		/**
		 * PP_DocAnaの実行パス.<br>
		 */
		private String mExePath;

		/**
		 * Preflight処理の入力ファイル.<br>
		 */
		private File mInputFile;

		/**
		 * Preflight処理が成功したか否かの結果.<br>
		 */
		private boolean mResult = false;

		/**
		 * PP_DocAnaの出力ファイル.<br>
		 */
		private String mOutputFilePath;

		/**
		 * コンストラクタ.<br>
		 *
		 * @param inExePath PP_DocAnaの実行パス
		 * @param inInputFile　PP_DocAnaの入力ファイル
		 */
		public PP_DocAnaExecuter(String inExePath, File inInputFile) {

			// The thread reads only these two values. The caller reads its results after isAlive
			// turns false.
			mExePath = inExePath;
			mInputFile = inInputFile;
		}

		/**
		 * Preflight処理を実行して終了するまで待機するメソッド.
		 */
		@Override
		public void run() {
			// 入力ファイルパス
            String inputFilePath = mInputFile.getAbsolutePath();


            //日時とファイル名から、まだ存在しない出力フォルダを作成する
            String outputFolderPath = null;
            // Retries until it builds a folder that does not exist yet. The name is a millisecond
            // timestamp followed by the input file name, and a clash just retries with a fresh
            // timestamp.
            while(null == outputFolderPath) {
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                // Sets the zone to its own value, so the default time zone stays in use.
                originalFormat.setTimeZone(originalFormat.getTimeZone());
                String dateString = originalFormat.format(new Date());

                String outputFolder = (FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getTrashDocAnaPath() +  File.separator+ dateString + mInputFile.getName()).replace(PATH_SEPARATOR, File.separator);
                File outputFolderFile = new File(outputFolder);

                if (!outputFolderFile.exists()) {
                    outputFolderFile.mkdirs();
                    outputFolderPath = outputFolder;
                }
            }

			// 実行するコマンド
            StringBuffer command = new StringBuffer();
            // Builds the quoted executable, then -F and the quoted input path, then -O and the
            // quoted output folder.
            command.append("\"");
            command.append(mExePath);
            command.append("\"");
            command.append(" -F ");
            command.append("\"");
            command.append(inputFilePath);
            command.append("\"");
            command.append(" -O ");
            command.append("\"");
            command.append(outputFolderPath);
            command.append("\"");

            String commandLineStr = command.toString();
            LoggerHolder.getLogger().verbose(new LogMessage("command :" + commandLineStr, "run()", CLASS_NAME));

            // Whatever happens inside, the finally block reports the end to JobBrain, so the
            // caller's start check can admit another thread.
            try {
				// PP_DocAnaの実行
            	WinProcess ppDocAnaprocess = null;
				try {
					// Started with the executable's folder as working directory. A creation error
					// or a null process ends the run with mResult still false.
					ppDocAnaprocess = WinProcess.CreateProcess(commandLineStr,
							new File(mExePath).getParent());
				} catch (WapiException e1) {
					e1.printStackTrace();
					LoggerHolder.getLogger().error(new LogMessage(":WinProcess#CreateProcess Error.", "run()", CLASS_NAME));
					throw new Exception();
				}

            	if(ppDocAnaprocess == null){
					LoggerHolder.getLogger().error(new LogMessage(":WinProcess is null.", "run()", CLASS_NAME));
					throw new Exception();
				}
            	// Blocks until the process ends, then reads its exit code and closes the process
            	// handle.
            	ppDocAnaprocess.waitProcess(-1);
            	long exitCode = ppDocAnaprocess.GetExitCodeProcess();
            	ppDocAnaprocess.closeProcess();

            	// 正常に実行された場合は「0」が返ってくる
            	mResult = (exitCode == 0);
            	// The output file is the input name plus .DocAna inside the new folder. It is set
            	// even for a nonzero exit code, but the caller uses it only on success.
            	mOutputFilePath = outputFolderPath + File.separator + mInputFile.getName() + PREFLIGHT_OUTPUT_FILE_NAME;
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed execute PP_DocAna.exe","run()", CLASS_NAME));
			}  finally {
                // 終了または例外発生時はPreflight処理中スレッドを減らす
                JobBrain.finishedPrefligthExecution();
            }
		}

		/**
		 * Preflight処理の結果(成功or失敗)を取得する.<br>
		 *
		 * @return Preflight処理の結果がtrue or false
		 */
		public boolean getResult() {
			// False until a run finishes with exit code 0.
			return mResult;
		}

		/**
		 * 入力ファイルの名前を取得する.<br>
		 *
		 * @return 入力ファイルの名前
		 */
		public String getInputFileName() {
			return mInputFile.getName();
		}

		/**
		 * DocAnaファイルパスを取得する.<br>
		 *
		 * @return DocAnaファイルのパス
		 */
		public String getOutputFilePath() {
			// Null until run gets past the process call.
			return mOutputFilePath;
		}
	}
}
