/*
 * Registers versioning plans for a job's documents through the gatekeeper, as a Runnable whose
 * inputs are all fixed by the constructor. run() first takes a SharingLock on each base document's
 * processing folder and skips entries it cannot lock. Then, for each locked entry, it writes
 * autoassign, versioning plan and doclist XML into temporary files obtained by Lock requests and
 * commits them with Update requests. An http base gets a new plan, and its base and merge files
 * are copied or moved into the job folder; any other base has its existing plan edited. XML locks
 * not yet committed are unlocked on failure, and each folder lock is unlocked in a finally block.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeFile;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeFileList;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeOption;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.logic.ContentRemovingLogic;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.BaseFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeOption;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.XMLManagerForVersioning;
import jp.co.pelvalix.equios.unit.env.LegacySysMap;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * VersioningPlanの設定を行うオペレーション。<br />
 * 処理の流れは下記の通り。
 * <ol>
 * <li>job.xml、autopilot.xmlを解析する。失敗した場合はここで終了</li>
 * <li>全マージファイルについて、同名ベースファイルがあればcontent削除</li>
 * <li>全マージファイルについてのautoassign.xmlを作成</li>
 * <li>全マージファイルについてのversioningplan.xmlを作成</li>
 * <li>全マージファイルについてのdoclist.xmlを作成</li>
 * </ol>
 * 入力可能なマージファイルは、GKにロック可能なファイルのみ。<br />
 * いずれかの処理が進行中(GKがロック不可)の場合、そのマージファイルの処理は行わない。
 */
public class VersioningPlanRegisterOperation implements Runnable {

	/** クラス名 */
	private static final String CLASS_NAME = "VersioningPlanRegisterOperation";

	/** HTTPプロトコル */
	private static final String HTTP_PROTOCOL = "http://";

	/** バッファサイズ */
	private static final int BUFFER_SIZE = 4096;

	/** エラー結果ファイル */
	private File mJobEventErrorFile;

	/**
	 * job.xml, joblist.xml, autopilot.xmlを取得するインスタンス。
	 */
	private JobModelFinderServer mJobModelFinder = new JobModelFinderServer();
	/**
	 * GK経由ロックのアクセサ。
	 */
	private GatekeeperSeverAccessor mGatekeeper;

	/**
	 * 送信元IPアドレス。
	 */
	private String mSenderIP;

	/**
	 * このクラスのユーザID。
	 */
	private String mSenderID;

	/**
	 * FLC サーバのエンドポイント
	 */
	private String mServerURL;

	/**
	 * GK アクセス先URL
	 */
	private String mGatekeeperURL;

	/**
	 * EventRecorderのエンドポイント
	 */
	private String mEventRecorderURL;


	/** ジョブ名 */
	private String mJobName;


	/**
	 * アプリケーション名
	 */
	private String mApplicationName;

	/** オペレータ名 */
	private String mOperatorName;

	/** マージオプション */
	private ScrMergeOption mScrMergeOption;
	/** マージファイルリスト */
	private List<ScrMergeFileList> mScrMergeFileListList;


	/**
	 * コンストラクタ
	 */
	public VersioningPlanRegisterOperation(String jobName, String applicationName,
			String operatorName, ScrMergeOption scrMergeOption,
			List<ScrMergeFileList> scrMergeFileListList) {
		// Point the finder at the configured server work folder, so the job list, job properties
		// and autopilot settings read in run() come from there.
		mJobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
		mGatekeeper = new GatekeeperSeverAccessor();
		mSenderIP = FlcConfigMap.getIPAdress();
		mSenderID = CLASS_NAME;
		mServerURL = HTTP_PROTOCOL + mSenderIP + ':' + FlcConfigMap.getEQPortNo() + '/';
		// Every Lock, SharingLock, Update and Unlock request sent directly by this class goes to
		// this endpoint.
		mGatekeeperURL = mServerURL + "db";
		mEventRecorderURL = HTTP_PROTOCOL + mSenderIP + ':' + LegacySysMap.getPortNumber() + "/flc";
		mJobEventErrorFile = new File(EventInformation.getErrorFileDir(), "EG_JobEvent.txt");

		mJobName = jobName;
		mApplicationName = applicationName;
		mOperatorName = operatorName;
		mScrMergeOption = scrMergeOption;
		// Kept by reference; run() walks it once, only to take the folder locks.
		mScrMergeFileListList = scrMergeFileListList;

	}


	/**
	 * Lock and registration failures for one base file only skip or roll back that entry, while
	 * other entries go on. An exception escaping both passes is logged, and the method still ends
	 * normally with its finish notice.
	 */
	public void run() {

		final String methodName = "run()";
		LoggerHolder.getLogger().notice(new LogMessage("start", methodName, CLASS_NAME));

		try {
			// JobListを取得
			JobList jobList = null;
			try {
				// Each of the three lookups below ends run() on failure before any folder is
				// created or locked, because later steps need the job root and the default
				// page-assign intent.
				jobList = mJobModelFinder.findJobList();
			} catch (JobModelFinderException jfe) {
				jfe.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("not found joblist.xml", methodName, CLASS_NAME));
				return;
			}

			// JobPropertyを取得
			JobProperty jobProperty = null;
			try {
				jobProperty = mJobModelFinder.findJobProperty(jobList, mJobName);
			} catch (JobModelFinderException jfe) {
				jfe.printStackTrace();
				LoggerHolder.getLogger().error(
						new LogMessage("not found job.xml : JobName = " + mJobName, methodName, CLASS_NAME));
				return;
			}

			// AutoPilotConfigを取得
			AutoPilotConfig autoPilotConfig = null;
			try {
				autoPilotConfig = mJobModelFinder.findAutoPilotConfig(jobProperty);
			} catch (JobModelFinderException jfe) {
				jfe.printStackTrace();
				LoggerHolder.getLogger().error(
						new LogMessage("not found autopilot.xml : JobName = " + mJobName, methodName, CLASS_NAME));
				return;
			}

			// original配下のベース文書を削除するかのチェック用
			File jobRoot = URLConverter.URLtoLocalFile(jobProperty.getJobRoot() + '/'
					+ JobFolderStructure.getJobnamePath(mJobName));
			// Folder of the job's original documents; the first pass checks here whether a base
			// file is already present.
			File origDirFile = new File(jobRoot.getParentFile(),
					JobFolderStructure.getOriginalPath(mJobName).replace('/', File.separatorChar));

			String baseFileName = null;
			// Only entries whose folder lock succeeded are added here, so the second pass never
			// unlocks a folder it did not lock.
			List<ScrMergeFileList> lockedScrMergeFileListList = new ArrayList<ScrMergeFileList>();

			// まず、出力先ドキュメント処理中フォルダでロックする
			for (ScrMergeFileList scrMergeFileList : mScrMergeFileListList) {
				// ベースファイル名を取得
				String basePath = scrMergeFileList.getScrBaseFile().getPath();
				int pathIndex = basePath.lastIndexOf('/');
				baseFileName = basePath.substring(pathIndex + 1);
				// GK経由でロック(処理中フォルダでロックするので、処理中同士の排他チェックはここで完了)
				File f = new File(origDirFile, baseFileName);
				boolean isUrl = basePath.startsWith(HTTP_PROTOCOL);
				boolean origFileExists = f.isFile();
				// A non-URL base must already be in the original folder; if it is not, the entry
				// is skipped before any folder is created or locked.
				if (!isUrl && !origFileExists) {
					LoggerHolder.getLogger().error(
							new LogMessage("unexpected base-file existance : baseFileName = " + baseFileName
									+ ", JobName = " + mJobName, methodName, CLASS_NAME));
					continue;
				}

				// An http base whose name matches a file already in the original folder is a new
				// document under an existing name. Unless the URL itself points inside the
				// original folder, the old content is removed, before the folder lock is taken.
				if (isUrl && origFileExists) {
					if (!basePath.contains(JobFolderStructure.getOriginalPath(mJobName))) {
						// 同名ベースが存在するが、ベースとして処理する場合、同名ファイルを削除
						ContentRemovingLogic contentRemovingLogic = new ContentRemovingLogic(mGatekeeper, mServerURL,
								CLASS_NAME, mSenderIP);
						contentRemovingLogic.removeContent(mJobName, baseFileName);
					}
				}

				// LOCKする
				boolean isProcessingDir = false;

				// Per-document processing folder. Both passes compute it the same way, so the
				// second pass unlocks exactly the path the first one locked.
				File destDir = new File(jobRoot.getParentFile(), JobFolderStructure.getDocFilenamePath(mJobName,
						baseFileName).replace('/', File.separatorChar));

				// 処理中フォルダの出力先フォルダがすでに存在？
				if (!destDir.isDirectory()) {
					// 処理中フォルダの出力先フォルダが存在しない場合は作成
					isProcessingDir = true;
					// mkdir creates only the last level, so the parent folder must already exist;
					// a failure skips the entry with nothing locked.
					if (!destDir.mkdir()) {
						LoggerHolder.getLogger().error(
								new LogMessage("failed to make directory : "
										+ destDir.getAbsolutePath(), methodName, CLASS_NAME));
						continue;
					}
				}
				// The lock is keyed on the folder's absolute path, which the finally block of the
				// second pass reuses for the matching Unlock.
				RequestData rd = new RequestData(mSenderID, mSenderIP, "SharingLock",
						new String[] { destDir.getAbsolutePath() }, null, null, null, null, null, null);
				try {
					// LOCKする
					ResponseData response = mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
					// A Failed status skips the entry. The folder is removed again only if this
					// pass created it, so a folder that was already there is left in place.
					if (response.getM_Status().equals("Failed")) {
						if (isProcessingDir) {
							// ディレクトリを作成した場合は削除
							destDir.delete();
						}
						LoggerHolder.getLogger().error(
								new LogMessage("failed to lock : " + destDir.getAbsolutePath(), methodName, CLASS_NAME));
						continue;
					}
				} catch (Exception e) {
					e.printStackTrace();
					LoggerHolder.getLogger().error(
							new LogMessage("failed to lock : " + destDir.getAbsolutePath(), methodName, CLASS_NAME));
					continue;
				}
				lockedScrMergeFileListList.add(scrMergeFileList);
			}

			// Second pass. For each locked entry, the three XML files are prepared under
			// gatekeeper locks and committed in the order autoassign, versioningplan, doclist, and
			// the folder lock is released in finally whatever happens.
			for (ScrMergeFileList scrMergeFileList : lockedScrMergeFileListList) {

				// ベースファイル名を取得
				String basePath = scrMergeFileList.getScrBaseFile().getPath();
				int pathIndex = basePath.lastIndexOf('/');
				baseFileName = basePath.substring(pathIndex + 1);

				// Decides both whether an autoassign file is written and whether the versioning
				// plan is created new or edited.
				boolean isUrl = basePath.startsWith(HTTP_PROTOCOL);

				File destDir = new File(jobRoot.getParentFile(), JobFolderStructure.getDocFilenamePath(mJobName,
						baseFileName).replace('/', File.separatorChar));

				// These absolute paths of the real XML files are what the failure handler unlocks,
				// while the *UpdateOrDeletePath variables hold the temporary paths returned by the
				// locks.
				String autoAssignXml = JobFolderStructure.getAutoassignXmlPath(mJobName, baseFileName).replace('/',
						File.separatorChar);
				File autoAssignXmlFile = new File(jobRoot.getParentFile(), autoAssignXml);
				String autoAssignXmlFilePath = autoAssignXmlFile.getAbsolutePath();
				String versioningPlanXml = JobFolderStructure.getVersioningPlanXmlPath(mJobName, baseFileName).replace(
						'/', File.separatorChar);
				File versioningPlanXmlFile = new File(jobRoot.getParentFile(), versioningPlanXml);
				String versioningPlanXmlFilePath = versioningPlanXmlFile.getAbsolutePath();
				String doclistXml = JobFolderStructure.getDoclistXmlPath(mJobName).replace('/', File.separatorChar);
				File doclistXmlFile = new File(jobRoot.getParentFile(), doclistXml);
				String doclistXmlFilePath = doclistXmlFile.getAbsolutePath();

				// Each stays null until its helper has locked and written a temporary file, and
				// the autoassign and versioningplan ones are reset to null once their Update
				// succeeds. So the catch block below unlocks only files that are locked but not
				// committed. If a helper throws after its own lock, its variable stays null and
				// the helper's own unlock handling applies.
				String autoAssignUpdateOrDeletePath = null;
				String versioningPlanUpdateOrDeletePath = null;
				String doclistUpdateOrDeletePath = null;

				try {
					// 同名ファイルのコンテンツを取り除くための準備
					if (!basePath.startsWith(HTTP_PROTOCOL)) {
						// For a base already in the job, the same-named document's content is
						// prepared for re-input before its plan and doclist entry are rewritten.
						ContentRemovingLogic contentRemovingLogic = new ContentRemovingLogic(mGatekeeper, mServerURL,
								CLASS_NAME, mSenderIP);
						contentRemovingLogic.prepareContentForReinputDocument(mJobName, baseFileName);
					}
					// Returns null when no autoassign file is needed, which also skips the
					// autoassign Update below.
					try {
						// autoassignを更新
						autoAssignUpdateOrDeletePath = createAutoAssignOpt(jobRoot, baseFileName, scrMergeFileList,
								autoPilotConfig.getAutoMainFlow().getDetaultPageAssignIntent(), isUrl);
					} catch (Exception e) {
						LoggerHolder.getLogger().error(
								new LogMessage("failed to make autoassign.xml : baseFileName = " + baseFileName
										+ ", JobName = " + mJobName, methodName, CLASS_NAME));
						throw e;
					}
					try {
						// versioningplanを更新
						versioningPlanUpdateOrDeletePath = updateVersioningPlan(jobRoot, baseFileName, mScrMergeOption,
								scrMergeFileList, isUrl);
					} catch (Exception e) {
						LoggerHolder.getLogger().error(
								new LogMessage("failed to make versioningplan.xml : baseFileName = " + baseFileName
										+ ", JobName = " + mJobName, methodName, CLASS_NAME));
						throw e;
					}
					// The doclist path depends only on the job name, so this one file is shared by
					// every base of the job; its lock is held from here until the Update or the
					// rollback below.
					try {
						// doclistを更新
						doclistUpdateOrDeletePath = appendDocSummary(jobRoot, new String[] { baseFileName },
								autoPilotConfig.getAutoMainFlow().getDetaultPageAssignIntent());
					} catch (Exception e) {
						e.printStackTrace();
						LoggerHolder.getLogger().error(
								new LogMessage("failed to update doclist.xml : JobName = "
										+ mJobName, methodName, CLASS_NAME));
						throw e;
					}

					// autoassignを更新
					if (null != autoAssignUpdateOrDeletePath) {
						// Force_Append commits the temporary file written under the lock. Only an
						// exception from the accessor sends control to the rollback below; the
						// response is not inspected.
						RequestData rd = new RequestData(mSenderID, mSenderIP, "Update",
								new String[] { autoAssignUpdateOrDeletePath },
								new String[] { "Force_Append" }, null, null, null, null, null);
						try {
							mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
							autoAssignUpdateOrDeletePath = null;
						} catch (Exception e) {
							e.printStackTrace();
							throw e;
						}
					}
					// versioningplanを更新
					RequestData rd = new RequestData(mSenderID, mSenderIP, "Update",
							new String[] { versioningPlanUpdateOrDeletePath },
							new String[] { "Force_Append" }, null, null, null, null, null);
					try {
						mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
						versioningPlanUpdateOrDeletePath = null;
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
					// doclistを更新
					String[] messageItems = null;
					String[] messageArgs = null;
					// The registration message is attached only when ignoreAutoInput is explicitly
					// false; null and true both send the doclist Update without message items.
					Boolean ignoreAutoInput = mScrMergeOption.getIgnoreAutoInput();
					if (null != ignoreAutoInput) {
						if (!ignoreAutoInput) {
							messageItems = new String[] { "file_regstration" };
							messageArgs = new String[] { baseFileName };
						}
					}
					rd = new RequestData(mSenderID, mSenderIP, "Update",
							new String[] { doclistUpdateOrDeletePath },
							new String[] { "Force_Append" }, null, null, null, messageItems, messageArgs);
					try {
						mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				} catch (Exception e) {
					// autoassignのロックを解除
					if (null != autoAssignUpdateOrDeletePath) {
						// The rollback unlocks the real file path, the same one the helper locked,
						// not the temporary path it wrote to.
						RequestData rd = new RequestData(mSenderID, mSenderIP, "Unlock",
								new String[] { autoAssignXmlFilePath }, null, null, null, null, null, null);
						try {
							mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					// versioningplanのロックを解除
					if (null != versioningPlanUpdateOrDeletePath) {
						RequestData rd = new RequestData(mSenderID, mSenderIP, "Unlock",
								new String[] { versioningPlanXmlFilePath }, null, null, null, null, null, null);
						try {
							mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					// doclistのロックを解除
					if (null != doclistUpdateOrDeletePath) {
						RequestData rd = new RequestData(mSenderID, mSenderIP, "Unlock",
								new String[] { doclistXmlFilePath }, null, null, null, null, null, null);
						try {
							mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} finally {
					// Runs for success and failure alike, so the folder locked in the first pass
					// gets its Unlock request; an unlock failure is only printed.
					RequestData rd = new RequestData(mSenderID, mSenderIP, "Unlock",
							new String[] { destDir.getAbsolutePath() }, null, null, null, null, null, null);
					try {
						// LOCKを解除する
						mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			// Anything not handled per entry, such as a failure while resolving the job root, ends
			// both passes here; the finish notice below is still logged.
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("caught exception : " + e.getMessage(), methodName, CLASS_NAME));
		}

		LoggerHolder.getLogger().notice(new LogMessage("finish", methodName, CLASS_NAME));
	}

	/**
	 * Builds autoassign settings for an http base with a page number and writes them to the
	 * temporary file from a gatekeeper lock, returning that temporary path. For any other base, or
	 * with no page number, it returns null without locking anything. With page 7 the range becomes
	 * "7 7", start and end equal.
	 */
	private String createAutoAssignOpt(File jobRoot, String baseFileName, ScrMergeFileList scrMergeFileList,
		PageAssignIntent pageAssignIntent, boolean isUrl) throws Exception {

		final String methodName = "createautoAssignOpt(File,String,ScrMergeFileList,PageAssignIntent)";

		// 戻り値はgk経由ロック時にできたテンポラリのパス(ロック解除用)
		String ret = null;

		Integer pageNum = scrMergeFileList.getPageNumber();
		if (isUrl && null != pageNum) {
			AutoAssignOpt aao = new AutoAssignOpt();

			aao.setTargetProductName(scrMergeFileList.getTargetProductName());
			aao.setTargetSectionNumber(scrMergeFileList.getTargetSerctionNumber());
			// 単一ページなので重複
			aao.setTargetPageRange(pageNum.toString() + ' ' + pageNum.toString());

			// The layout, spread and scaling settings come from the autopilot default page-assign
			// intent that run() passes in.
			aao.setLayoutOrigin(pageAssignIntent.getLayoutOrigin());
			aao.setAutoSpreading(pageAssignIntent.getAutoSpreading());
			aao.setSpreadCoverPage(pageAssignIntent.getSpreadCoverPage());
			aao.setSpreadOrigin(pageAssignIntent.getSpreadOrigin());
			// 自動スケーリング
			aao.setAutoScaling(pageAssignIntent.isAutoScaling());
			aao.setScalingOrigin(pageAssignIntent.getScalingOrigin());

			String autoAssignXml = JobFolderStructure.getAutoassignXmlPath(mJobName, baseFileName).replace('/',
					File.separatorChar);
			String path = new File(jobRoot.getParentFile(), autoAssignXml).getAbsolutePath();

			// GK経由ロックを行い、テンポラリXMLに書き込み
			// リクエストデータ作成
			RequestData rd = new RequestData(mSenderID, mSenderIP, "Lock",
					new String[] { path }, null, null, null, null, null, null);

			// GK経由ロック
			ResponseData response = null;
			// A lock failure is logged and rethrown with no Unlock attempt; run() then still holds
			// a null autoassign path and sends no autoassign Unlock either.
			try {
				response = mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(
						new LogMessage("failed to lock : " + path, methodName, CLASS_NAME));
				throw e;
			}
			// A Lock response carries temporary paths; only the first element is used, and the XML
			// is written there rather than to the real file.
			File autoAssignXmlFile = new File(response.getM_TmpPath()[0]);
			// XML 生成＋出力
			XMLManagerForAutoAssign xmlManager = new XMLManagerForAutoAssign();
			try {
				xmlManager.write(aao, autoAssignXmlFile);
			} catch (IOException e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(
						new LogMessage("failed to write : " + autoAssignXmlFile.getAbsolutePath(), methodName, CLASS_NAME));
				// ロックを解除
				rd = new RequestData(mSenderID, mSenderIP, "Unlock",
						new String[] { path }, null, null, null, null, null, null);
				try {
					mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
				} catch (Exception ex) {
					ex.printStackTrace();
					LoggerHolder.getLogger().error(new LogMessage("failed to unlock : " + path, methodName, CLASS_NAME));
				}
				throw e;
			}
			// The temporary path, not the real one, is returned; run() passes it to the Update
			// request that commits it.
			ret = autoAssignXmlFile.getAbsolutePath();
		}
		return ret;
	}


	/**
	 * Locks this base's versioning plan, builds a new plan for an http base or edits the existing
	 * one otherwise, and writes it to the temporary file. It then deletes files the plan no longer
	 * uses and places the new ones. It returns the temporary path for run() to commit, and the
	 * edit, write and copy failures it catches unlock the plan before rethrowing.
	 */
	private String updateVersioningPlan(File jobRoot, String baseFileName, ScrMergeOption scrMergeOption,
			ScrMergeFileList scrMergeFileList, boolean isUrl) throws Exception {
		final String methodName = "updateVersioningPlan(File,String,ScrMergeOption,ScrMergeFileList)";

		// 戻り値はgk経由ロック時にできたテンポラリのパス(ロック解除用)
		String ret = null;

		VersioningPlan versioningPlan = null;

		// VersioningPlan・VersioningPlanXmlの作成
		String versioningPlanXml = JobFolderStructure.getVersioningPlanXmlPath(mJobName, baseFileName).replace('/',
				File.separatorChar);
		String path = new File(jobRoot.getParentFile(), versioningPlanXml).getAbsolutePath();

		// GK経由ロックを行い、テンポラリにある、テンポラリXMLに書き込み
		// リクエストデータ作成
		RequestData rd = new RequestData(mSenderID, mSenderIP, "Lock",
				new String[] { path }, null, null, null, null, null, null);
		// GK経由ロック
		ResponseData response = null;
		try {
			response = mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("failed to lock : " + path, methodName, CLASS_NAME));
			throw e;
		}
		// modifyVersioningPlan reads the existing plan from this temporary file and treats a
		// missing file as no plan yet.
		File versioningPlanXmlFile = new File(response.getM_TmpPath()[0]);

		// 後で移動およびフォルダ内容の削除に使用
		Map<File, File> moveMap = new HashMap<File, File>();
		// Filled by the create and edit helpers: moveMap maps each source file to its place under
		// jobRoot, and needDeleteSet holds files the new plan drops or replaces.
		Set<File> needDeleteSet = new HashSet<File>();

		// 新規作成、または既存のVersioningPlanを編集
		if (isUrl) {
			versioningPlan = createVersioningPlan(jobRoot, baseFileName, scrMergeOption,
					scrMergeFileList, moveMap);
		} else {
			try {
				versioningPlan = modifyVersioningPlan(jobRoot, versioningPlanXmlFile, scrMergeOption,
						scrMergeFileList, moveMap, needDeleteSet);
			} catch (Exception e1) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed to modify the VersioningPlan", methodName, CLASS_NAME));
				// ロックを解除
				rd = new RequestData(mSenderID, mSenderIP, "Unlock",
						new String[] { path }, null, null, null, null, null, null);
				try {
					mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
				} catch (Exception ex) {
					ex.printStackTrace();
					LoggerHolder.getLogger().error(
							new LogMessage("failed to unlock : " + path, methodName, CLASS_NAME));
				}
				throw e1;
			}
		}
		// XML 生成＋出力
		XMLManagerForVersioning xmlManager = new XMLManagerForVersioning();

		// The plan is written before any file is deleted or moved, so a write failure leaves the
		// job's files untouched.
		try {
			xmlManager.write(versioningPlan, versioningPlanXmlFile);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("failed to write : " + versioningPlanXmlFile.getAbsolutePath(), methodName, CLASS_NAME));
			// ロックを解除
			rd = new RequestData(mSenderID, mSenderIP, "Unlock",
					new String[] { path }, null, null, null, null, null, null);
			try {
				mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
			} catch (Exception ex) {
				ex.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed to unlock : " + path, methodName, CLASS_NAME));
			}
			throw e;
		}

		// 不要なファイルを削除
		for (File file : needDeleteSet) {
			// Deletion comes before the moves because a replaced merge file keeps its path: the
			// old file is removed here and the new source is placed at that same path below. A
			// failed delete only logs a warning.
			if (!file.delete()) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed to delete : " + file.getAbsolutePath(), methodName, CLASS_NAME));
			}
		}
		// 新規・既存ファイルをVersioningPlanが特定する位置へコピーまたは移動
		for (File srcFile : moveMap.keySet()) {
			File destFile = moveMap.get(srcFile);
			try {
				// Moves happen in HashMap order. Input mode Move renames, or copies and then
				// deletes; any other mode copies. The first failure unlocks the plan and rethrows,
				// and moves already done are not undone.
				copyFile(srcFile, destFile.getParentFile(), destFile.getName(), "Move"
						.equals(scrMergeOption.getInputMode()));
			} catch (IOException e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(
						new LogMessage("failed to copy : <" + srcFile.getAbsolutePath() + "><"
								+ destFile.getAbsolutePath() + ">", methodName, CLASS_NAME));
				// ロックを解除
				rd = new RequestData(mSenderID, mSenderIP, "Unlock",
						new String[] { path }, null, null, null, null, null, null);
				try {
					mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
				} catch (Exception ex) {
					ex.printStackTrace();
					LoggerHolder.getLogger().error(
							new LogMessage("failed to unlock : " + path, methodName, CLASS_NAME));
				}
				throw e;
			}
		}

		ret = versioningPlanXmlFile.getAbsolutePath();
		return ret;
	}


	/**
	 * 新規にVersioningPlanモデルクラスオブジェクトを作成する。
	 */
	private VersioningPlan createVersioningPlan(File jobRoot, String baseFileName,
			ScrMergeOption scrMergeOption, ScrMergeFileList scrMergeFileList, Map<File, File> moveMap) {

		// Every option is copied as given, nulls included, whereas the edit path keeps stored
		// values for null inputs. Each source file, base and merges alike, is recorded in moveMap
		// for updateVersioningPlan to place.
		VersioningPlan ret = new VersioningPlan();

		MergeOption mergeOption = new MergeOption(ret);
		mergeOption.setForceOverPrint(scrMergeOption.getForceOverPrint());
		mergeOption.setReferencePositionPDFBox(scrMergeOption.getReferencePositionPDFBox());
		mergeOption.setReferencePositionBoxPoint(scrMergeOption.getReferencePositionBoxPoint());
		ret.setMergeOption(mergeOption);

		BaseFile baseFile = new BaseFile(ret);
		String basePath = JobFolderStructure.getOriginalPath(mJobName) + '/' + baseFileName;
		// Drops the first segment: if getOriginalPath returned X/Y, the path X/Y/a.pdf becomes
		// Y/a.pdf, which is relative to jobRoot.
		basePath = basePath.substring(basePath.indexOf('/') + 1);
		baseFile.setPath(basePath);
		ret.setBaseFile(baseFile);

		// The base URL is turned into a local file and mapped to its place in the original folder
		// under jobRoot, so updateVersioningPlan copies or moves it there.
		moveMap.put(URLConverter.URLtoLocalFile(scrMergeFileList.getScrBaseFile().getPath()), new File(jobRoot,
				basePath.replace('/', File.separatorChar)));

		ScrMergeFile[] scrMergeFileArray = scrMergeFileList.getScrMergeFile();
		// The loop bound comes from getScrMergeFileLength rather than the array length, so the
		// array must hold at least that many entries.
		int scrMergeFileListLength = scrMergeFileList.getScrMergeFileLength();
		for (int i = 0; i < scrMergeFileListLength; i++) {
			ScrMergeFile scrMergeFile = scrMergeFileArray[i];
			File srcFile = URLConverter.URLtoLocalFile(scrMergeFile.getPath());
			String srcReplaceName = scrMergeFile.getReplaceName();
			String srcFileName = srcFile.getName();
			MergeFile mergeFile = new MergeFile(ret);
			mergeFile.setDisplayPath(srcFileName);
			// The stored path is built from the base name and the replace name, while the display
			// path keeps the source file's own name.
			mergeFile.setPath(makeVersionFilePath(baseFileName, srcReplaceName));
			mergeFile.setReplaceName(srcReplaceName);
			ret.addMergeFile(mergeFile);

			moveMap.put(srcFile, new File(jobRoot, mergeFile.getPath().replace('/', File.separatorChar)));
		}
		return ret;
	}

	/**
	 * 既存のVersioningPlanモデルクラスオブジェクトを編集する。
	 */
	private VersioningPlan modifyVersioningPlan(File jobRoot, File versioningPlanXmlFile,
			ScrMergeOption scrMergeOption, ScrMergeFileList scrMergeFileList, Map<File, File> moveMap,
			Set<File> needDeleteSet) throws Exception {

		final String methodName = "modifyVersioningPlan(File,File,ScrMergeOption,ScrMergeFileList,Map<File,File>,Set<File>)";

		VersioningPlan ret = null;
		XMLManagerForVersioning xmlManager = null;
		// The file here is the gatekeeper's temporary copy. When it does not exist, a fresh plan
		// is started with an empty MergeOption and a base path built from the request's base name,
		// the same way createVersioningPlan builds it.
		if (versioningPlanXmlFile.isFile()) {
			// VersioningPlanが存在するならば
			xmlManager = new XMLManagerForVersioning();
			try {
				ret = (VersioningPlan) xmlManager.read(versioningPlanXmlFile);
			} catch (Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().error(
						new LogMessage("failed to read : " + versioningPlanXmlFile.getAbsolutePath(), methodName, CLASS_NAME));
				throw e;
			}
		} else {
			// VersioningPlanが存在しないならば
			ret = new VersioningPlan();
			ret.setMergeOption(new MergeOption(ret));

			// ベースファイル名を取得
			String basePath = scrMergeFileList.getScrBaseFile().getPath();
			int pathIndex = basePath.lastIndexOf('/');
			String baseFileName = basePath.substring(pathIndex + 1);

			String basePath2 = JobFolderStructure.getOriginalPath(mJobName) + '/' + baseFileName;
			basePath2 = basePath2.substring(basePath2.indexOf('/') + 1);
			BaseFile baseFile = new BaseFile(ret);
			baseFile.setPath(basePath2);
			ret.setBaseFile(baseFile);
		}

		// Only non-null inputs override the plan's options, so options left out of the request
		// keep their stored values.
		MergeOption mergeOption = ret.getMergeOption();
		Boolean forceOverPrint = scrMergeOption.getForceOverPrint();
		if (null != forceOverPrint) {
			mergeOption.setForceOverPrint(forceOverPrint);
		}
		String referencePositionPDFBox = scrMergeOption.getReferencePositionPDFBox();
		if (null != referencePositionPDFBox) {
			mergeOption.setReferencePositionPDFBox(referencePositionPDFBox);
		}
		String referencePositionBoxPoint = scrMergeOption.getReferencePositionBoxPoint();
		if (null != referencePositionBoxPoint) {
			mergeOption.setReferencePositionBoxPoint(referencePositionBoxPoint);
		}

		String srcPath = ret.getBaseFile().getPath();
		int index = srcPath.lastIndexOf('/');
		// destPath is only the base file name from the plan's stored base path, e.g. Y/a.pdf gives
		// a.pdf; new merge paths are derived from it.
		String destPath = srcPath.substring(index + 1);

		// Existing merge files indexed by replace name; if two share a name, the later one is
		// kept. Entries still in this map after the loop below are dropped from the plan.
		Map<String, MergeFile> vpMergeFileMap = new HashMap<String, MergeFile>();
		int sizeOfVpMergeFile = ret.sizeMergeFile();
		for (int i = 0; i < sizeOfVpMergeFile; i++) {
			MergeFile mergeFile = ret.getMergeFile(i);
			vpMergeFileMap.put(mergeFile.getReplaceName(), mergeFile);
		}

		// The merge list is rebuilt from the request, so the plan follows the request's order and
		// keeps only the entries the request names with a non-empty path.
		ret.clearMergeFile();

		ScrMergeFile[] scrMergeFileArray = scrMergeFileList.getScrMergeFile();
		int scrMergeFileListLength = scrMergeFileList.getScrMergeFileLength();
		for (int i = 0; i < scrMergeFileListLength; i++) {
			ScrMergeFile scrMergeFile = scrMergeFileArray[i];
			String srcReplaceName = scrMergeFile.getReplaceName();
			String path = scrMergeFile.getPath();
			// An empty path means no file was chosen for this replace name. The entry is skipped,
			// its old entry stays in the map, and its file is queued for deletion below.
			if (!"".equals(path)) {
				// 差し替え用ファイルが選択されている場合(VersioningPlanを更新)
				if (path.startsWith(HTTP_PROTOCOL)) {

					// ファイル名を取得
					String srcFileName = path.substring(path.lastIndexOf('/') + 1);

					MergeFile mergeFile = vpMergeFileMap.get(srcReplaceName);

					// An http source either creates a new entry or reuses the existing one. A
					// reused entry keeps its stored path, so its old file is marked for deletion
					// and the new source later lands at that same path.
					if (null == mergeFile) {
						// 新規差し替えファイルの登録
						mergeFile = new MergeFile(ret);
						mergeFile.setDisplayPath(srcFileName);
						mergeFile.setPath(makeVersionFilePath(destPath, srcReplaceName));
						mergeFile.setReplaceName(srcReplaceName);
					} else {
						// 既存差し替えファイルの差し替え
						mergeFile.setDisplayPath(srcFileName);
						needDeleteSet.add(new File(jobRoot, mergeFile.getPath().replace('/', File.separatorChar)));
					}
					ret.addMergeFile(mergeFile);
					// Every http source is queued for placement at its entry's path under jobRoot.
					moveMap.put(URLConverter.URLtoLocalFile(scrMergeFile.getPath()), new File(jobRoot, mergeFile
							.getPath().replace('/', File.separatorChar)));
				} else {
					// 既存の差し替え用ファイルが選択されている場合(VersioningPlan更新なし)
					MergeFile mergeFile = vpMergeFileMap.get(srcReplaceName);
					// A non-http path keeps an existing entry unchanged, so its replace name must
					// already be in the plan; otherwise the exception fails this base's
					// registration.
					if (null == mergeFile) {
						// replaceNameが異なる場合はエラー
						String message = "illegal number of replace-name : " + srcReplaceName + ", path : "
								+ versioningPlanXmlFile.getAbsolutePath();
						LoggerHolder.getLogger().error(new LogMessage(message, methodName, CLASS_NAME));
						throw new Exception(message);
					}
					ret.addMergeFile(mergeFile);
				}
				// Once removed, the entry is not queued for deletion below, and a later request
				// with the same replace name no longer finds it here.
				vpMergeFileMap.remove(srcReplaceName);
			}
		}
		// 不要なファイルを削除対象に追加
		for (MergeFile mergeFile : vpMergeFileMap.values()) {
			// Files of entries the request did not name, or named with an empty path, are queued
			// for deletion after the plan is written.
			needDeleteSet.add(new File(jobRoot, mergeFile.getPath().replace('/', File.separatorChar)));
		}
		return ret;
	}

	/**
	 * Builds a merge file path relative to jobRoot. It joins the version folder from
	 * JobFolderStructure, minus its first segment, with the name RuledFilenameEditor gives for the
	 * base name and the replace name.
	 */
	private String makeVersionFilePath(String baseFileName, String replaceName) {

		String verFilenamePath = JobFolderStructure.getVerFilenamePath(mJobName, baseFileName);
		String dir = verFilenamePath.substring(verFilenamePath.indexOf('/') + 1);
		RuledFilenameEditor ruledFilenameEditor = new RuledFilenameEditor(baseFileName);
		ruledFilenameEditor.setExtendedFilename(replaceName);
		return dir + '/' + ruledFilenameEditor.getModifiedFileName();
	}

	/**
	 * doclist.xml(ドキュメントリスト情報) にDocSummaryを追加する。
	 */
	private String appendDocSummary(File jobRoot, String[] baseFiles,
			PageAssignIntent pageAssignIntent) throws Exception {

		final String methodName = "appendDocSummary";

		// Locks the job's doclist and reads it from the temporary copy. It then adds or flags one
		// summary per base name, writes the list back and returns the temporary path. Read and
		// write failures unlock before rethrowing, and a lock failure is rethrown as is.
		String docListXml = JobFolderStructure.getDoclistXmlPath(mJobName).replace('/',
				File.separatorChar);
		String path = new File(jobRoot.getParentFile(), docListXml).getAbsolutePath();

		DocList docList = null;
		XMLManagerForDocList xmlManager = null;

		// GK経由ロック
		RequestData rd = new RequestData(mSenderID, mSenderIP, "Lock",
				new String[] { path }, null, null, null, null, null, null);
		ResponseData response = null;
		try {
			response = mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("failed to lock : " + path, methodName, CLASS_NAME));
			throw e;
		}
		// As in the other helpers, the list is read from and written to the gatekeeper's temporary
		// file, never the real doclist.
		File file = new File(response.getM_TmpPath()[0]);
		xmlManager = new XMLManagerForDocList();
		try {
			docList = (DocList) xmlManager.read(file);
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("failed to read : " + file.getAbsolutePath(), methodName, CLASS_NAME));
			// ロックを解除
			rd = new RequestData(mSenderID, mSenderIP, "Unlock",
					new String[] { path }, null, null, null, null, null, null);
			try {
				mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
			} catch (Exception ex) {
				ex.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed to unlock : " + path, methodName, CLASS_NAME));
			}
			throw e;
		}

		// One timestamp for every summary added in this call, so they share import and update
		// times.
		long now = System.currentTimeMillis();
		for (String baseFile : baseFiles) {

			String basePath = JobFolderStructure.getOriginalPath(mJobName) + '/' + baseFile;
			basePath = basePath.substring(basePath.indexOf('/') + 1);

			// 文書リストに同名ファイルがすでにあるならば上書き
			DocSummary docSummary = null;
			int sizeOfDocSummary = docList.sizeDocSummary();
			for (int i = 0; i < sizeOfDocSummary; i++) {
				DocSummary tmpDocSummary = docList.getDocSummary(i);
				// ファイルが同じ
				if (baseFile.equals(tmpDocSummary.getFileName())) {
					docSummary = tmpDocSummary;
					break;
				}
			}
			if (null == docSummary) {
				// 同じファイルがない場合
				docSummary = new DocSummary(docList);
				// New summaries get fixed defaults, plus the origin box and offset origin from the
				// page-assign intent.
				docSummary.setFileName(baseFile);
				docSummary.setInputColorSpecName("");
				docSummary.setSettingFilePath("");
				docSummary.setUnifiedColorSpace("");
				docSummary.setVariableSetting("None");
				docSummary.setOriginBox(pageAssignIntent.getOriginBox());
				docSummary.setOffsetOrigin(pageAssignIntent.getOffsetOrigin());
				docSummary.setDividing("SinglePage");
				docSummary.setIsAnalyzed(false);
				docSummary.setStatus("Ready");
				// 外部ファイルからインポートしたとは限らないが、このデータの作成時点をセット
				docSummary.setImportDate(now);
				docSummary.setLastUpdate(now);

				// Size and time come from the base in the original folder under jobRoot, which
				// updateVersioningPlan has already filled for an http base; File returns 0 for
				// both when the file is absent.
				File file2 = new File(jobRoot, basePath.replace('/', File.separatorChar));
				FileInfo fileInfo = docSummary.getFileInfo();
				fileInfo.setType("Original");
				fileInfo.setJobPath(basePath);
				fileInfo.setProcessLink("");
				fileInfo.setSize(file2.length());
				fileInfo.setLastUpdate(file2.lastModified());

				docList.addDocSummary(docSummary);
			}
			// Set for new and existing summaries alike.
			docSummary.setHasVersioningPlan(true);
		}

		try {
			xmlManager.write(docList, file);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger()
					.error(
							new LogMessage("failed to write : " + file.getAbsolutePath(), methodName,
									CLASS_NAME));
			// ロックを解除
			rd = new RequestData(mSenderID, mSenderIP, "Unlock",
					new String[] { path }, null, null, null, null, null, null);
			try {
				mGatekeeper.gatekeeperAccessor(rd, mGatekeeperURL);
			} catch (Exception ex) {
				ex.printStackTrace();
				LoggerHolder.getLogger().error(
						new LogMessage("failed to unlock : " + path, methodName, CLASS_NAME));
			}
			throw e;
		}
		return file.getAbsolutePath();
	}

	/**
	 * ファイルのコピー(move可)。
	 */
	private void copyFile(File src, File destDir, boolean move) throws FileNotFoundException, IOException {

		// Keeps the source file's name at the destination.
		copyFile(src, destDir, src.getName(), move);
	}

	/**
	 * ファイルのコピー(move可)。
	 */
	private void copyFile(File src, File destDir, String destFileName, boolean move) throws FileNotFoundException,
			IOException {

		String methodName = "copyFile(File,File,String,boolean)";

		File dest = new File(destDir, destFileName);

		// Opening the destination for writing would truncate a file that is also the source, so
		// identical absolute paths return at once.
		if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
			LoggerHolder.getLogger().debug(new LogMessage("specified same file", methodName, CLASS_NAME));
			return;
		}

		// 出力先にフォルダが存在しなければ作成
		if (!destDir.isDirectory()) {
			// mkdirs creates any missing parents; a failure is raised as an IOException, which
			// updateVersioningPlan handles like a copy failure.
			if (!destDir.mkdirs()) {
				throw new IOException("failed to make directory : " + destDir.getAbsolutePath());
			}
		}

		// For a move, renameTo is tried first; when it returns false, for example across file
		// systems, control falls through to copy and delete.
		if (move && src.renameTo(dest)) {
			// 移動指定ならまずrenameを試みる
			LoggerHolder.getLogger().debug(new LogMessage("move by File#renameTo(File)", methodName, CLASS_NAME));
			return;
		}

		boolean copied = false;
		int bytesRead = 0;
		byte[] buffer = new byte[BUFFER_SIZE];
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(dest));
			// Reads until read returns -1; only positive counts are written, so an empty read
			// writes nothing and the loop goes on.
			while (-1 != bytesRead) {
				bytesRead = in.read(buffer);
				if (0 < bytesRead) {
					out.write(buffer, 0, bytesRead);
				}
			}
			out.flush();
			// copied is set only after the flush, so the source is never deleted after a failed
			// copy.
			copied = true;
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			LoggerHolder.getLogger()
					.error(
							new LogMessage("caught FileNotFoundException : " + fnfe.getMessage(),
									methodName, CLASS_NAME));
			throw fnfe;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("caught IOException : " + ioe.getMessage(), methodName, CLASS_NAME));
			throw ioe;
		} finally {
			// out is closed inside the check on in, which works because out is opened only after
			// in; a close error only logs a warning.
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					LoggerHolder.getLogger().warning(new LogMessage("caught IOException", methodName, CLASS_NAME));
				}
				if (null != out) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
						LoggerHolder.getLogger().warning(new LogMessage("caught IOException", methodName, CLASS_NAME));
					}
				}
			}
		}
		if (copied && move) {
			// renameで移動できなかった場合はコピー後に元ファイルを削除
			LoggerHolder.getLogger().debug(new LogMessage("move by copy & delete", methodName, CLASS_NAME));
			// A failed delete leaves the source in place and only warns; the copy at the
			// destination stays.
			if (!src.delete()) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed to delete the source file", methodName, CLASS_NAME));
			}
		}
	}
}
