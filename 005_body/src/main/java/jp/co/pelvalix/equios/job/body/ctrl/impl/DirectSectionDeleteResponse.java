/*
 * Deletes top-level sections of a product through gatekeeper requests, then repairs or undoes what
 * was done. setArgumentList must be called first with nine positional values. run then uploads the
 * edited XML files, removes each section folder, clears matching auto-assign data, and finally
 * sends an Overwrite request for the XML files. Sections that could not be removed are first
 * written back into product.xml and Jdf.xml, and the files are re-uploaded. A failure after
 * removals re-locks, re-uploads and re-appends the removed folders, and the uploaded XML copies
 * are deleted. Results stay in the can-delete and not-delete lists, and an unlock request for the
 * unlock list is sent when run ends.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.secjdfope.SectionOpeJDFReflecter;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.net.http.util.ZipCompresser;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 製品直接指定での第一層セクション削除の実行クラス。
 * 
 */
public class DirectSectionDeleteResponse extends AbstractJobResponse {

	/**
	 * クラス名を保持する(ログ出力用)。
	 */
	private static final String CLASS_NAME = "DirectSectionDeleteResponse";

	/**
	 * URLの区切り文字を保持する。
	 */
	private static final String URL_SEPARATOR = "/";

	/**
	 * POSTする先のURLを保持する。
	 */
	private String mSendURL = null;

	/**
	 * ジョブ名を保持する。
	 */
	protected String mJobName = null;

	/**
	 * RequestDataに設定する、SenderIDの情報を保持する。
	 */
	private String mSenderID = null;

	/**
	 * RequestDataに設定する、SenderIPの情報を保持する。
	 */
	private String mSenderIP = null;

	/**
	 * 更新ファイルリストを保持する。
	 */
	private List mUpdateFileList = null;

	/**
	 * 更新フォルダリストを保持する。
	 */
	private List<String> mUpdateFolderList = null;

	/**
	 * 解除ファイルリストを保持する。
	 */
	private List mUnlockList = null;

	/**
	 * テンポラリパスリストを保持する。
	 */
	private ArrayList mTempList = null;

	/**
	 * ジョブルートパスを保持する。
	 */
	private String mJobRootPath = null;
	
	/**
	 * 削除可能セクション名リストを保持する。
	 */
	private List<String> mCanDeleteSectionList = new ArrayList<String>();
	
	/**
	 * 削除不可セクション名リストを保持する。
	 */
	private List<String[]> mNotDeleteSectionList = new ArrayList<String[]>();
	
	/**
	 * コンストラクタ。
	 */
	public DirectSectionDeleteResponse() {
	}
	
	/**
	 * 1.SendURL
	 * 2.NAME
	 * 3.SenderID
	 * 4.SenderIP
	 * 5.更新ファイルリスト
	 * 6.更新フォルダ
	 * 7.ロックリスト
	 * 8.テンポラリパスリスト。
	 * 9.ジョブルートパス。
	 * @param list 引数リスト。
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.ResponseInterface#setArgumentList(java.util.List)
	 */
	public void setArgumentList(List list) {
		// Values are read by position, so the list must hold at least nine items in the documented
		// order. Items 4 to 7 must be ArrayLists or the casts throw ClassCastException. Item 6
		// must hold URL objects, because executeUnlock casts each entry to URL.
		mSendURL = (String) list.get(0);
		mJobName = (String) list.get(1);
		mSenderID = (String) list.get(2);
		mSenderIP = (String) list.get(3);
		mUpdateFileList = (ArrayList) list.get(4);
		mUpdateFolderList = (ArrayList<String>) list.get(5);
		mUnlockList = (ArrayList) list.get(6);
		mTempList = (ArrayList) list.get(7);
		mJobRootPath = (String) list.get(8);
	}

	/**
	 * 処理を実行する。
	 * 
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#run()
	 */
	public void run() {
		// Stays NORMAL unless the catch block switches it to ABORTED.
		ResponseDetail.EventType event = ResponseDetail.EventType.NORMAL;
		
		double gauge = 0;
		// The progress bar is split into 2 plus the folder count equal steps: one for the first
		// upload, one per section folder and one for the final overwrite. With two folders, one is
		// 0.25, giving 25, 50, 75 and 100 percent.
		double one = 1.0 / (2 + mUpdateFolderList.size());

		ProgressDetail detail = new ProgressDetail(CLASS_NAME, 0);
		mProgressDetailList.add(detail);
		// Set by any branch that has already rolled back before throwing, so the catch block does
		// not undo the uploads a second time.
		boolean rolledBack = false;

		try {
			// XMLファイルをアップロードする。
			for (int i = 0; i < mUpdateFileList.size(); i++) {
				boolean result = false;
				// The first failed upload deletes every uploaded copy and aborts. By then
				// uploadFile has already filled the not-delete list.
				result = uploadFile((String) mUpdateFileList.get(i));
				if (!result) {
					rollBackUpload();
					rolledBack = true;
					throw new JobControlException("delete error", "failed upload xml files.");
				}
			}
			gauge += one;
			detail.setPercent((int)(gauge * 100));

			// 削除に成功したセクションは削除可能セクションリストに追加 else 削除不可セクションリストに追加
			XMLManager jobHolder = new XMLManagerForSection();
			// 第一層セクション フォルダ更新。
			for (int i = 0; i < mUpdateFolderList.size(); i++) {
				// セクションの使用ページをチェックする。
				String folderPath  = mUpdateFolderList.get(i);
				// The last path segment is the section name with its .db suffix. It is also the
				// key used to find the folder's temporary server path.
				String sectionName = new File(folderPath).getName();
				// セクションの使用ページ取得 Start
				Map<String, String> documentName = new HashMap<String, String>();
				// section.xml is read from the local folder before the server folder is removed,
				// so the documents it references are still known afterwards. A read failure aborts
				// the whole run through the catch block.
				SectionProperty property = (SectionProperty) jobHolder.read(new File(folderPath, "section.xml"));
				SectionPageSetting pageSetting = property.getSectionPageSetting();
				if(pageSetting != null) {
					for(int index = 0; index < pageSetting.sizeSectionPage(); index++) {
						SectionPage sectionPage = pageSetting.getSectionPage(index);
						for(int ppageIndex=0; ppageIndex < sectionPage.sizeAssignedPage(); ppageIndex++) {
							AssignedPage assignedPage = sectionPage.getAssignedPage(ppageIndex);
							// Only non-empty document names are kept. The map works as a set, so a
							// document assigned to several pages is handled once.
							if(!assignedPage.getDocumentName().equals("")){
								documentName.put(assignedPage.getDocumentName(), assignedPage.getDocumentName());
							}
						}
					}
				}
				// セクションの使用ページ取得 End
				// 第一層セクションの データ更新＋削除
				RequestData param = createRemoveSectionRequest(searchTemporaryPath(sectionName));
				// The name up to the first .db (for example, Cover.db gives Cover) is what both
				// result lists store. A folder name without .db makes substring throw, which
				// aborts the run.
				String cutName = sectionName.substring(0, sectionName.indexOf(".db"));
				// Removes the section folder on the server. The request path is null when no
				// temporary path matched, and success only means gatekeeperAccess did not throw.
				boolean isSuccess = updateFolderAndFile(param);
				if (!isSuccess) {
					// A failed removal is recorded as a name/reason pair, and the loop goes on
					// with the next folder instead of aborting.
					String[] notDeleteSection = new String[2];
					notDeleteSection[0] = cutName;
					notDeleteSection[1] = "failed remove section folder.";
					mNotDeleteSectionList.add(notDeleteSection);
				} else {
					// 自動振り分けの更新＋データ削除 Start
					if (documentName.size() != 0) {
						Iterator<String> it = documentName.keySet().iterator();
						List<String> documentAssign = new ArrayList<String>();
						while (it.hasNext()) {
							// Builds the auto-assign XML URL for each referenced document and
							// keeps only those a HEAD request reports as existing. A malformed URL
							// throws and aborts the run.
							String autoassignXMLPath = getManagementAutoAssignXMLURLPath(it.next());
							URL  targetURL = new URL(autoassignXMLPath);
							boolean exist = PlayClient.head(targetURL);
							if(exist == true) {
								documentAssign.add(autoassignXMLPath);
							}
						}
						if (documentAssign.size() != 0) {
							// 自動振り分けをロックする。
							String[] targetPath = documentAssign.toArray(new String[0]);
							// Locks the existing auto-assign files. The paths returned by the
							// gatekeeper, not the requested ones, become the Remove targets. A
							// null or empty result skips the cleanup.
							String[] updateFile = executeLock(targetPath);
							if(updateFile != null && updateFile.length != 0) {
								// 自動振り分け XML更新＋データ削除
								RequestData value = createRemoveAutoAssignRequest(updateFile);
								// If the auto-assign removal fails, its locks are released at
								// once. The section still counts as deleted, so auto-assign errors
								// never move a section to the not-delete list.
								if(!updateFolderAndFile(value)){
									executeUnlock(targetPath);
								}
							}
						}
					}
					// 自動振り分けの更新＋データ削除 End
					// 第一層セクション削除可能を挿入
					mCanDeleteSectionList.add(cutName);
				}
				// Advances one step per folder whether or not its removal succeeded.
				gauge += one;
				detail.setPercent((int)(gauge * 100));	
			}

			// Taken when every removal failed, and also when the folder list is empty, since both
			// sizes are then 0. The uploaded copies are deleted and a warning is logged, but
			// nothing is thrown. The finally block therefore marks a still-running job COMPLETED
			// with a NORMAL event.
			if (mNotDeleteSectionList.size() == mUpdateFolderList.size()) {
				rollBackUpload();
				LoggerHolder.getLogger().warning(new LogMessage("failed remove section folder.", "run", CLASS_NAME));
			} else {
				// On partial success, the failed sections are linked back into the local
				// product.xml (and Jdf.xml, through updateProductXml). All XML files are then
				// uploaded again so the server copies match.
				if (mNotDeleteSectionList.size() != 0) {
					// product.xmlのsection config 対応
					for (int i = 0; i < mUpdateFileList.size(); i++) {
						String tempPath = (String) mUpdateFileList.get(i);
						File tempFile = new File(tempPath);
						// Only files named exactly product.xml are edited. If the list has none,
						// nothing is re-linked, but the re-upload still runs.
						if (tempFile.getName().equals("product.xml")) {
							if (!updateProductXml(tempFile)) {
								// Thrown with rolledBack still false, so the catch block restores
								// the removed sections and deletes the uploaded copies.
								throw new JobControlException("delete error", "failed update xml files.");
							}
						}
					}
					// 更新したXMLファイルを再アップロードする。
					for (int i = 0; i < mUpdateFileList.size(); i++) {
						boolean result2 = false;
						// A failed re-upload restores the folders already removed, then deletes
						// the uploaded copies. rolledBack stops the catch block from repeating
						// both.
						result2 = uploadFile((String) mUpdateFileList.get(i));
						if (!result2) {
							uploadDeletedSectionFolder();
							rollBackUpload();
							rolledBack = true;
							throw new JobControlException("delete error", "failed upload xml files.");
						}
					}
				}
				// フォルダ更新ファイル更新 削除可能セクションリスト
				boolean result3 = false;
				// One Overwrite request covers every update file and applies the uploaded
				// temporary copies. This point is reached only when at least one folder was
				// removed.
				result3 = updateFolderAndFile(createUpdateData());
				if (!result3) {
					uploadDeletedSectionFolder();
					rollBackUpload();
					rolledBack = true;
					throw new JobControlException("delete error", "failed update xml files.");
				}
				gauge += one;
				detail.setPercent((int)(gauge * 100));	
			}
		} catch (Exception e) {
			// Any exception from the steps above lands here, including those from XML reading, URL
			// building or the .db substring.
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "run()", CLASS_NAME));
			// If no branch has rolled back yet, removed sections are restored first (only when
			// there are any), then the uploaded XML copies are deleted.
			if (!rolledBack) {
				if (mCanDeleteSectionList.size() != 0) {
					uploadDeletedSectionFolder();
				}
				rollBackUpload();
			}
			event = ResponseDetail.EventType.ABORTED;
			// 異常終了
			mStatus = JobResponseInterface.Status.ABORTED;
		} finally {
			// Only a job still RUNNING is marked COMPLETED, so an ABORTED status set in the catch
			// block is kept.
			if (mStatus == JobResponseInterface.Status.RUNNING) {
				mStatus = JobResponseInterface.Status.COMPLETED;
			}
			mResponseDetailList.add(new ResponseDetail(mJobName, event));
			mPhase = PHASE_FINISHED;
			// Sends the unlock request for the unlock list whether the run succeeded or failed,
			// after the response detail and phase are set.
			executeUnlock();
		}
	}
	
	/**
	 * updateJdfXmlメソッド。
	 * @param targetFile ファイル。
	 * @param sectionPath アップロード済み section.xml path
	 * @return 更新成功ならばtrue, 更新失敗ならばfalseを返却。
	 */
	private boolean updateJdfXml(File targetFile, String sectionPath) {
		// Only the not-deleted section whose section.xml is given is added back to Jdf.xml under
		// the job part ID read from that file. Every failure is logged and reported as false;
		// nothing is thrown.
		try {
			XMLManager manager = new XMLManagerForSection();
			// The job part ID comes from the section.xml at sectionPath, so that file must exist
			// locally at the path updateProductXml builds.
			SectionProperty sectionProperty = (SectionProperty) manager.read(new File(sectionPath));
			String jobID = sectionProperty.getJobPartID();
			JdfRootEx jdf = null;
			SectionOpeJDFReflecter sectionOpeJDFREflecter = null;
			try {
				jdf = new JdfRootEx(targetFile);
				sectionOpeJDFREflecter = new SectionOpeJDFReflecter(jdf);
				for (int i = 0; i < mNotDeleteSectionList.size(); i++) {
					String notDeleteSection = mNotDeleteSectionList.get(i)[0];
					// Because the separator is part of the suffix, a section named ame does not
					// match a path ending in /Name.db/section.xml. Only the section whose file was
					// read is added.
					if (!sectionPath.endsWith(URL_SEPARATOR + notDeleteSection + ".db" + URL_SEPARATOR + "section.xml")) {
						continue;
					}
					sectionOpeJDFREflecter.addSection(notDeleteSection, jobID);				
				}
				try {
					// The edited document overwrites the same local file, which run later uploads
					// again.
					jdf.flushTo(targetFile);
				} catch (IOException e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("failed update jdf.xml." + e.getMessage(), "updateJdfXml", CLASS_NAME));
					return false;
				}
			} catch (IOException e) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed update jdf.xml." + e.getMessage(), "updateJdfXml", CLASS_NAME));
				return false;
			} 
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed update jdf.xml." + e.getMessage(), "updateJdfXml", CLASS_NAME));
			return false;
		}
		return true;
	}
	
	/**
	 * updateProductXmlメソッド。
	 * @param targetFile ファイル。
	 * @return 更新成功ならばtrue, 更新失敗ならばfalseを返却。
	 */	
	private boolean updateProductXml(File targetFile) {
		try {
			XMLManager manager = new XMLManagerForProduct();
			// product.xml is read once. Each failed section gets a new SectionLink, and the file
			// is rewritten after every addition.
			ProductProperty property = (ProductProperty) manager.read(targetFile);
			for (int i = 0; i < mNotDeleteSectionList.size(); i++) {
				String notDeleteSectionName = mNotDeleteSectionList.get(i)[0];
				SectionLink newLink = new SectionLink(property);
				newLink.setSectionName(notDeleteSectionName);
				property.addSectionLink(newLink);
				// Writing inside the loop means earlier additions are already on disk if a later
				// Jdf.xml update fails and false is returned.
				manager.write(property, targetFile);
				// section 更新
				for (int j = 0; j < mUpdateFileList.size(); j++) {
					String tempPath = (String) mUpdateFileList.get(j);
					File tempFile = new File(tempPath);
					if (tempFile.getName().equals("Jdf.xml")) {
						// The section.xml path is built next to product.xml: product.xml in
						// directory P plus section Cover gives P/Cover.db/section.xml. Every
						// Jdf.xml in the update list is edited, and the first failure stops the
						// whole update.
						if (!updateJdfXml(tempFile, targetFile.getParent() + URL_SEPARATOR + notDeleteSectionName + ".db" + URL_SEPARATOR + "section.xml")) {
							return false;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any read, write or link error is logged and returned as false, which makes run
			// throw.
			LoggerHolder.getLogger().warning(
					new LogMessage("failed update product.xml." + e.getMessage(), "updateProductXml", CLASS_NAME));
			return false;
		}
		return true;
	}
	
	/**
	 * ロールバック(削除済みセクション再アップロード)メソッド。
	 */
	private void uploadDeletedSectionFolder() {
		// Stays null when the list holds no product.xml, and the null is still passed on to build
		// the section paths.
		String productName = null;
		for (int i = 0; i < mUpdateFileList.size(); i++) {
			// product.xml　productName 取得 Start
			String tempPath = (String) mUpdateFileList.get(i);
			File tempFile = new File(tempPath);
			if (tempFile.getName().equals("product.xml")) {
				try {
					XMLManager manager = new XMLManagerForProduct();
					ProductProperty property = (ProductProperty) manager.read(tempFile);
					productName = property.getProductName();
				} catch (Exception e) {
					LoggerHolder.getLogger().warning(
							new LogMessage("load product.xml." + e.getMessage(), "uploadDeletedSectionFolder()", CLASS_NAME));
					// A product.xml that cannot be read stops the restore entirely, so nothing is
					// locked or re-uploaded.
					return;
				}
				// Only the first product.xml found is used.
				break;
			}
		}
		// product.xml　productName 取得 End
		// セクションのロック Start
		int size = mCanDeleteSectionList.size();
		// The server folders of all removed sections are locked in one request before any is
		// restored. With no removed sections the arrays are empty, and the lock request is still
		// sent.
		String[] targetSectionPath = new String[size];
		String[] sectionNameArray = new String[size];
		for (int i = 0; i < size; i++) {
			String cutName = mCanDeleteSectionList.get(i);
			sectionNameArray[i] = cutName;
			targetSectionPath[i] = getManagementTargetSectionURLPath(productName, cutName);
		}
		try {
			// A lock failure is logged and ends the restore, so no folder is re-uploaded.
			lock(targetSectionPath, "Lock");
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("target section lock failed", "uploadDeletedSectionFolder", CLASS_NAME));
			return;
		}
		// セクションのロック End
		for (String deleteSection: sectionNameArray) {
			// Sections are restored one by one. Failures inside are only logged, so the remaining
			// sections are still processed.
			rollBackdeleteSectionFolder(deleteSection);
		}
	}
	
	/**
	 * 指定された製品の対象セクションURLを取得する。
	 * @param productName 製品名。
	 * @param sectionName セクション名。
	 * @return 対象セクションURLのパス。
	 */
	private String getManagementTargetSectionURLPath(String productName, String sectionName) {
		// Cuts the joined path at its last slash to get the section folder; a path ending in
		// /S.db/section.xml becomes one ending in /S.db. The slash added after the root means
		// lastIndexOf always finds one.
		String targetPath = mJobRootPath + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(mJobName, productName, sectionName);
		String result = targetPath.substring(0, targetPath.lastIndexOf(URL_SEPARATOR));
		return result;
	}

	/**
	 * 指定のURLにあるファイル、フォルダをロックする。
	 * 
	 * @param path ファイルのパス。
	 * @param command ロック命令。
	 * @return ロック対象のMgr url
	 * @exception Exception 例外。
	 */
	private String[] lock(String[] path, String command) throws Exception {
		String[] res = null;
		try {
			// ロックの実行。
			RequestData data = new RequestData(mSenderID, mSenderIP, command, path, null, "process", null, null, null, null);
			// The gatekeeper response is returned as the locked paths. Any failure is logged and
			// rethrown as JobControlException, so callers must catch it.
			res = gatekeeperAccess(mSendURL, data);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "lock(String[], String)", CLASS_NAME));
			throw new JobControlException("lock error", "jobLock failed : " + e);
		}
		return res;
	}

	/**
	 * 指定のフォルダをアップロードするメソッド。
	 * @param sectionFolderPath セクションフォルダパス。
	 * @return アップロード成功ならばtrue, アップロード失敗ならばfalseを返却。
	 */
	private boolean uploadFolder(String sectionFolderPath) {
		// アップロードファイル、フォルダ情報作成 Start
		File sectionFileName = new File(sectionFolderPath);
		// The zip goes to the temporary path registered under the folder's own name. With no
		// match, nothing is sent and false is returned.
		String tempOpePath = searchTemporaryPath(sectionFileName.getName());
		// テンポラリのパスが見つからない場合はアップロードはしない。
		if(tempOpePath == null){
			LoggerHolder.getLogger().error(new LogMessage("failed executeUploadFolderList ", "uploadFolder(String)", CLASS_NAME));
			return false;
		}
		// アップロードファイル、フォルダ情報作成 End
		// アップロード開始
		try {
			// sendArchiveFolder either returns false for a rejected upload or throws. Both cases
			// are logged and reported as false.
			if (!sendArchiveFolder(sectionFileName, tempOpePath)) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed archeive product folder", "uploadFolder(String)", CLASS_NAME));
				return false;
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed executeUploadFolderList " + e.getMessage(), "uploadFolder(String)", CLASS_NAME));
			return false;
		}
		return true;
	}
	
	/**
	 * ロールバック(削除済みセクション再アップロード)メソッド。
	 * @param sectionName セクションネーム。
	 */
	private void rollBackdeleteSectionFolder(String sectionName) {
		// The section is found by comparing the folder names of this run's update folders, not by
		// a stored path.
		for (int i = 0; i < mUpdateFolderList.size(); i++) {
			String folderPath  = mUpdateFolderList.get(i);
			String cutFolderPath = new File(folderPath).getName();
			// The folder name must start with the section name followed by ".db", and only the
			// first matching folder is restored.
			if (cutFolderPath.startsWith(sectionName + ".db")) {
				// uploadFolder
				uploadFolder(folderPath);
				// appendSection
				RequestData req = createAppendSectionRequest(searchTemporaryPath(new File(folderPath).getName()));
				// The Append request is sent whether or not uploadFolder succeeded. Only the
				// Append result is checked and logged.
				boolean result = updateFolderAndFile(req);
				if (!result) {
					LoggerHolder.getLogger().error(
							new LogMessage("failed rollBack. ", "rollBackdeleteSectionFolder(String)", CLASS_NAME));
				}
				break;
			}
		}
	}
	
	
	/**
	 * 指定のファイルをアップロードするメソッド。
	 * @param localFilePath アップロードファイルパス。
	 * @return アップロード成功ならばtrue, アップロード失敗ならばfalseを返却。
	 */
	private boolean uploadFile(String localFilePath) {
		// アップロードファイル、フォルダ情報作成 Start
		File uploadFileName = new File(localFilePath);
		String cutUploadName = uploadFileName.getName();
		// Files are matched to server paths by last path segment, so two update files with the
		// same name map to the same temporary path.
		String tempOpePath = searchTemporaryPath(cutUploadName);
		// テンポラリのパスが見つからない場合はアップロードはしない。
		if(tempOpePath == null){
			LoggerHolder.getLogger().error(new LogMessage("failed executeUpdateFileList ", "uploadFile(String)", CLASS_NAME));
			// With no temporary path, every temp entry whose path does not contain this file's
			// name is recorded as not deletable. For example, a failing product.xml marks the .db
			// entries but not the product.xml entry itself.
			for (int i = 0; i < mTempList.size(); i++) {
				String tempPath = (String) mTempList.get(i);
				if (tempPath.indexOf(cutUploadName) == -1) {
					File tempFile = new File(tempPath);
					String[] notDeleteSection = new String[2];
					notDeleteSection[0] = tempFile.getName();
					notDeleteSection[1] = "failed get upload server path.";
					mNotDeleteSectionList.add(notDeleteSection);
				}
			}
			return false;
		}
		// アップロードファイル、フォルダ情報作成 End
		// アップロード開始
		try {
			// Force-puts the file. On failure, the server copy is deleted, and delete errors are
			// only logged.
			putResource(tempOpePath, uploadFileName, true);
		} catch (JobControlException e) {
			try {
				FileMgr.delete(new URL(tempOpePath));
			} catch (ProtocolException ex) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed delete file.", "uploadFile(String)", CLASS_NAME));
			} catch (ConnectException ex) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed delete file.", "uploadFile(String)", CLASS_NAME));
			} catch (CacheException ex) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed delete file.", "uploadFile(String)", CLASS_NAME));
			} catch (MalformedURLException ex) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed delete file.", "uploadFile(String)", CLASS_NAME));
			}
			String[] notDeleteSection = null;
			// Marks the same entries as the missing-path case above, with a different reason.
			for (int i = 0; i < mTempList.size(); i++) {
				String tempPath = (String) mTempList.get(i);
				if (tempPath.indexOf(cutUploadName) == -1) {
					File tempFile = new File(tempPath);
					notDeleteSection = new String[2];
					notDeleteSection[0] = tempFile.getName();
					notDeleteSection[1] = "failed upload product.xml.";
					mNotDeleteSectionList.add(notDeleteSection);
				}
			}
			return false;
		}
		return true;
	}
	
	
	/**
	 * TempListを検索するメソッド。
	 * @param cutUploadName ファイル、フォルダネーム。
	 * @return テンポラリパス。 
	 */
	protected String searchTemporaryPath(String cutUploadName) {
		// Linear scan that returns the first temp entry whose last path segment exactly equals the
		// given name, or null when none does.
		int size = mTempList.size();
		for (int j = 0; j < size; j++) {
			String tempPath = (String) mTempList.get(j);
			File tempFile = new File(tempPath);
			if (tempFile.getName().equals(cutUploadName)) {
				return tempPath;
			}
		}
		return null;
	}

	/**
	 * フォルダを圧縮転送するメソッド。
	 * 
	 * @param product アップロードファイル、フォルダ。
	 * @param destPath 対象のフォルダパス。
	 * @return 転送成功ならばtrue, 転送失敗ならばfalseを返却。
	 */
	private boolean sendArchiveFolder(File product, String destPath) throws Exception {
		boolean result = false;
		// The folder is zipped to a local archive first. The finally block deletes it whether the
		// transfer succeeded, failed or threw.
		File archiveFile = new ZipCompresser(product).archive();
		try {
			String uploadFilePath = destPath + ".zip";
			// The destination is the temporary path plus .zip, with backslashes turned into
			// forward slashes so a Windows-style path still forms a URL.
			URL url = new URL(uploadFilePath.replace('\\', '/'));
			if (FileMgr.zipPut(url, archiveFile, true).getReception().isSuccessed()) {
				result = true;
			}
		} catch (Exception e) {
			// Every transfer error, including a malformed URL, is rethrown as ProtocolException
			// carrying only the message.
			throw new ProtocolException(e.getMessage());
		} finally {
			archiveFile.delete();
		}
		return result;
	}

	/**
	 * 更新対象をロールバックする。
	 */
	private void rollBackUpload() {
		// Deletes the server copy of every update file. Entries without a temporary path, and
		// delete failures, are logged and skipped so the remaining files are still removed.
		int size = mUpdateFileList.size();
		for (int j = 0; j < size; j++) {
			String localPath = (String) mUpdateFileList.get(j);
			File localFile = new File(localPath);
			String targetPath = searchTemporaryPath(localFile.getName());
			if(targetPath == null){
				LoggerHolder.getLogger().warning(new LogMessage("failed executeUpdateFileList ", "rollBackUpload(String)", CLASS_NAME));
				continue;
			}
			try {
				FileMgr.delete(new URL(targetPath));
			} catch (ProtocolException e) {
				LoggerHolder.getLogger().warning(new LogMessage("failed executeUpdateFileList ", "rollBackUpload(String)", CLASS_NAME));
			} catch (ConnectException e) {
				LoggerHolder.getLogger().warning(new LogMessage("failed executeUpdateFileList ", "rollBackUpload(String)", CLASS_NAME));
			} catch (CacheException e) {
				LoggerHolder.getLogger().warning(new LogMessage("failed executeUpdateFileList ", "rollBackUpload(String)", CLASS_NAME));
			} catch (MalformedURLException e) {
				LoggerHolder.getLogger().warning(new LogMessage("failed executeUpdateFileList ", "rollBackUpload(String)", CLASS_NAME));
			}
		}
	}

	/**
	 * 自動振り分けXMLに対する、データ削除リクエストを作成する。
	 * @param autoassignPaths 更新対象パス。
	 * @return リクエストデータ。
	 */
	private RequestData createRemoveAutoAssignRequest(String[] autoassignPaths) {
		RequestData data = new RequestData();
		data.set_SenderID(mSenderID);
		data.set_SenderIP(mSenderIP);
		data.set_Type("Update");
		// The two arrays are parallel: type entry i applies to path entry i, and every entry here
		// is Remove.
		String[] path = new String[autoassignPaths.length];
		String[] type = new String[autoassignPaths.length];
		for (int i = 0; i < autoassignPaths.length; i++) {
			path[i] = autoassignPaths[i];
			type[i] = "Remove";
		}
		data.set_TargetPath(path);
		data.set_ProcessType(type);
		return data;
	}

	/**
	 * セクションフォルダディレクトリをRemoveするメソッド。
	 * @param targetPath 更新対象パス。
	 * @return リクエストデータ。
	 */
	private RequestData createRemoveSectionRequest(String targetPath) {
		RequestData data = new RequestData();
		data.set_SenderID(mSenderID);
		data.set_SenderIP(mSenderIP);
		data.set_Type("Update");
		String[] path = new String[1];
		String[] type = new String[1];
		// A single Remove entry. targetPath may be null when no temporary path was found, and it
		// is sent as is.
		path[0] = targetPath;
		type[0] = "Remove";
		data.set_TargetPath(path);
		data.set_ProcessType(type);
		return data;
	}
	

	/**
	 * セクションフォルダディレクトリをAppendするメソッド。
	 * @param targetPath 更新対象パス。
	 * @return リクエストデータ。
	 */
	private RequestData createAppendSectionRequest(String targetPath) {
		RequestData data = new RequestData();
		data.set_SenderID(mSenderID);
		data.set_SenderIP(mSenderIP);
		data.set_Type("Update");
		String[] path = new String[1];
		String[] type = new String[1];
		path[0] = targetPath;
		// Append is the counterpart of the Remove request and puts a removed section folder back.
		type[0] = "Append";
		data.set_TargetPath(path);
		data.set_ProcessType(type);
		return data;
	}

	/**
	 * 上書き更新データを作成する。
	 * 
	 * @return 上書き更新データ。
	 */
	private RequestData createUpdateData() {
		RequestData data = new RequestData();
		data.set_SenderID(mSenderID);
		data.set_SenderIP(mSenderIP);
		data.set_Type("Update");
		int size = mUpdateFileList.size();
		String[] updateFileName = new String[size];
		String[] type = new String[size];
		for (int i = 0; i < mUpdateFileList.size(); i++) {
			String localFilePath = (String) mUpdateFileList.get(i);
			File localFileName = new File(localFilePath);
			// Each update file maps to its temporary server path and is marked Overwrite. A
			// missing mapping leaves null in that slot.
			updateFileName[i] = searchTemporaryPath(localFileName.getName());
			type[i] = "Overwrite";
		}
		data.set_TargetPath(updateFileName);
		data.set_ProcessType(type);
		return data;
	}

	/**
	 * ファイルの上書き更新、フォルダ削除をするメソッド。
	 * 
	 * @param data 上書き更新とフォルダ削除を保持するリクエストデータ。
	 * @return 上書き更新の結果(true:正常終了、false:異常終了) 。
	 */
	private boolean updateFolderAndFile(RequestData data) {
		try {
			// Success only means gatekeeperAccess returned without throwing; its return value is
			// not examined.
			gatekeeperAccess(mSendURL, data);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed update Job data " + e, "updateFolderAndFile(RequestData)", CLASS_NAME));
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "updateFolderAndFile(RequestData)", CLASS_NAME));
			return false;
		}
		return true;
	}

	/**
	 * executeLockメソッド。
	 * @param path ファイルパス
	 * @return Lock対象のファイルパス
	 */
	private String[] executeLock(String[] path) {
		String[] res = null;
		try {
			RequestData data = new RequestData(mSenderID, mSenderIP, "Lock", path,
					null, "process", null, null, null, null);
			// Returns the gatekeeper response as the locked paths, or null on any failure, so run
			// can skip the auto-assign cleanup without throwing.
			res = gatekeeperAccess(mSendURL, data);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "executeLock", CLASS_NAME));
			return null;
		}
		return res;
	}

	/**
	 * executeUnlockメソッド。
	 * @param path ファイルパス。
	 */
	private void executeUnlock(String[] path) {
		try {
			// Errors are only logged, so a failed unlock never interrupts run.
			RequestData data = new RequestData(mSenderID, mSenderIP, "Unlock", path, null, "process", null, null, null, null);
			gatekeeperAccess(mSendURL, data);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "executeUnlock(String[])", CLASS_NAME));
		}
	}


	/**
	 * 解除ファイルリストのロック解除をするメソッド。
	 * 
	 */
	private void executeUnlock() {
		int size = mUnlockList.size();
		String[] unlockPath = new String[size];
		for (int j = 0; j < size; j++) {
			// Each entry must be a URL. Only its path part is appended to the send URL, so any
			// host or query in the stored URL is dropped.
			URL path = (URL) mUnlockList.get(j);
			unlockPath[j] = mSendURL + path.getPath();
		}
		// An empty unlock list sends no request.
		if (unlockPath.length > 0) {
			try {
				RequestData data = new RequestData(mSenderID, mSenderIP, "Unlock",
						unlockPath, null, "process", null, null, null, null);
				gatekeeperAccess(mSendURL, data);
			} catch (Exception e) {
				LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "executeUnlock()", CLASS_NAME));
			}
		}
	}

	/**
	 * クライアントのファイル調整機能の APIを実行するメソッド。
	 * 
	 * @param remoteUrl	URL
	 * @param src ローカル側のパス
	 * @param force 強制OverWriteフラグ
	 * @throws JobControlException 例外。
	 */
	protected void putResource(String remoteUrl, File src, boolean force)
			throws JobControlException {

		boolean result = false;
		try {
			// Protocol, connection and cache errors each map to their own JobControlException. Any
			// other exception maps to unexpected error, and a false result also throws. Returning
			// normally therefore always means the put succeeded.
			result = FileMgr.putResource(new URL(remoteUrl.replace('\\', '/')), src, force);
		} catch (ProtocolException e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : ProtocolException",
							"putResource(String, String, boolean)", CLASS_NAME));
			throw new JobControlException("communication error",
					"putResource failed : ProtocolException");
		} catch (ConnectException e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : ConnectException",
							"putResource(String, String, boolean)", CLASS_NAME));
			throw new JobControlException("communication error",
					"putResource failed : ConnectException");
		} catch (CacheException e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : CacheException",
							"putResource(String, String, boolean)", CLASS_NAME));
			throw new JobControlException("cache error",
					"putResource failed : CacheException");
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("putResource failed : " + e,
							"putResource(String, String, boolean)", CLASS_NAME));
			throw new JobControlException("unexpected error",
					"putResource failed : " + e);
		}

		if (!result) {
			throw new JobControlException("communication error",
					"putResource failed");
		}
	}

	/**
	 * XMLファイルを読込み、データオブジェクトを取得する。
	 * 
	 * @param targetFile 解析対象のXMLファイル
	 * @return 解析結果
	 * @exception Exception 例外
	 * @exception SAXException 例外
	 * @exception IOException 例外
	 */
	private DataObjectInterface readXMLFile(File targetFile) throws Exception,
			SAXException, IOException {

		String navi = "readXMLFile(String)";

		XMLManager jobHolder = null;
		DataObjectInterface retObj = null;
		String tmpTarget = null;

		try {
			tmpTarget = targetFile.toString();

			// Always parses with the product XML manager, whatever the file. A failure is logged
			// with the file path and rethrown unchanged.
			jobHolder = new XMLManagerForProduct();
			retObj = jobHolder.read(targetFile);

		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("readXmlFile failed : TargetFile = "
							+ tmpTarget, navi, CLASS_NAME));
			throw e;
		}

		return retObj;
	}
	
	/**
	 * 削除可能セクションリストを取得する。
	 * @return 削除可能セクションリスト 
	 */
	public List<String> getCanDeleteSectionList() {
		// Returns the live list rather than a copy, so callers see and can change the state this
		// object keeps.
		return mCanDeleteSectionList;
	}
	
	/**
	 * 削除不可セクションリストを取得する。
	 * @return 削除不可セクションリスト 
	 */
	public List<String[]> getNotDeleteSectionList() {
		// Each element is a two-item array: the section name without .db, and the reason it was
		// not deleted.
		return mNotDeleteSectionList;
	}
	
	/**
	 * 指定されたドキュメントの AutoassignXMLURLを取得する。
	 * @param documentName ドキュメント名。
	 * @return 対象セクションAutoassignXMLURLパス。
	 */
	private String getManagementAutoAssignXMLURLPath(String documentName) {
		// Joins the job root and the auto-assign XML path with one slash. run turns the result
		// into a URL and checks it with HEAD.
		String targetPath = mJobRootPath + URL_SEPARATOR + JobFolderStructure.getAutoassignXmlPath(mJobName, documentName);
		return targetPath;
	}

}
