/*
 * Renames a job's section on the server: the arguments are set by position, then run checks that
 * the old section collection exists and executeSectionRename does the work. That work locks the
 * old collection exclusively and the new one as shared, moves the collection, and unlocks both. It
 * then rewrites section.xml, product.xml and Jdf.xml in that order, each under its own gatekeeper
 * lock, by downloading the file to the lock area, editing it, uploading it and sending an Update
 * request. If an XML step fails, the collection is moved back and any section and product XML
 * already changed are rewritten with the names swapped. The inherited status, phase, progress and
 * response lists record the outcome.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.secjdfope.SectionOpeJDFReflecter;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * セクション名変更ジョブのレスポンスクラス
 *
 */
public class DirectSectionRenameResponse extends AbstractJobResponse {

	/** クラス名 */
    private static final String CLASS_NAME = "DirectSectionRenameResponse";

	/** URL区切り文字 */
	private static final String URL_SEPARATOR = "/";

	/** Gatekeeper送信先URL */
	private String mSendURL = null;

	/** ジョブ名 */
	private String mJobName = null;

	/** クライアントID */
	private String mSenderID = null;

	/** クライアントIP */
	private String mSenderIP = null;

	/** セクションツリーの対象となっているセクション名 */
	private String mSectionName = null;

	/** リネーム対象のセクションID */
	private String mSectionID = null;

	/** リネーム後のセクション名 */
	private String mNewSectionName = null;

	/** プロダクト名 */
	private String mProductName = null;

	/** JOBのURL指定 */
	private String mJobRootPath = null;

	/**
	 * コンストラクタ
	 */
	public DirectSectionRenameResponse() {
	}

	/**
	 * 引数リストをセットする。
	 * <pre>
	 * 0:送信先URL(Gatekeeper)
	 * 1:ジョブ名
	 * 2:クライアントID
	 * 3:クライアントIP
	 * 4:セクション名
	 * 5:セクションID
	 * 6:変更後のセクション名
	 * 7:プロダクト名
	 * 8:JOBのURL指定
	 * </pre>
	 */
	@Override
	public void setArgumentList(List argumentList){
		// Reads exactly nine entries in the fixed order listed above; a shorter list throws
		// IndexOutOfBoundsException, a non-String entry throws ClassCastException, and entries
		// past the ninth are ignored.
		int arg = 0;
		mSendURL = (String)argumentList.get(arg++);
		mJobName = (String)argumentList.get(arg++);
		mSenderID = (String)argumentList.get(arg++);
		mSenderIP = (String)argumentList.get(arg++);
		mSectionName = (String)argumentList.get(arg++);
		mSectionID = (String)argumentList.get(arg++);
		mNewSectionName = (String)argumentList.get(arg++);
		mProductName = (String)argumentList.get(arg++);
		mJobRootPath = (String)argumentList.get(arg++);
	}

	@Override
	public void run() {
		// Starts as NORMAL and becomes ABORTED in the catch, so the ResponseDetail built in
		// finally carries the final outcome.
		ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		String targetSectionPath = getManagementTargetSectionURLPath();
		String RenameSectionPath = getManagementRenameSectionURLPath();
		try{
			// 指定された移動元が存在しない場合は処理を終了する
			if (!PlayClient.head(new URL(targetSectionPath))) {
				LoggerHolder.getLogger().warning(new LogMessage("targetSection is no exsist.", "run", CLASS_NAME));
				// A bare exception sends control to the catch below, so a missing source
				// collection ends the job as aborted without trying any lock.
				throw new Exception();
			}

			executeSectionRename(targetSectionPath, RenameSectionPath);
		}catch(Exception e){

			LoggerHolder.getLogger().error(new LogMessage(
					"SectionRename Failed. <targetJobName = " + mSectionName + ">", "run", CLASS_NAME));
			// The return inside the catch still runs the finally block, which then adds the
			// ABORTED detail and sets the phase to finished.
			eventType = ResponseDetail.EventType.ABORTED;
			mStatus = JobResponseInterface.Status.ABORTED;
			return;

		}finally{
			ResponseDetail responseDetail = new ResponseDetail(mJobName, eventType);
			// Only a status still at RUNNING becomes COMPLETED, so the ABORTED status set in the
			// catch is kept.
			if (mStatus==JobResponseInterface.Status.RUNNING){
				mStatus = JobResponseInterface.Status.COMPLETED;
			}
			mResponseDetailList.add(responseDetail);
			mPhase = PHASE_FINISHED;
		}
	}

	/**
	 * 移動元セクションのフルバスのパスを取得する
	 * @return パス
	 */
	private String getManagementTargetSectionURLPath() {
		// Drops everything from the last slash onward, so a path ending in X/section.xml becomes
		// the folder X; this folder is what gets locked and moved.
		String targetSectionPath = mJobRootPath + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mSectionName);
		return targetSectionPath.substring(0, targetSectionPath.lastIndexOf(URL_SEPARATOR));
	}

	/**
     * 移動先セクションのフルバスのパスを取得する
     * @return パス
     */
    private String getManagementRenameSectionURLPath() {
        // Same derivation with the new name, giving the destination folder for the move.
        String renameSectionPath = mJobRootPath + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mNewSectionName);
        return renameSectionPath.substring(0, renameSectionPath.lastIndexOf(URL_SEPARATOR));
    }

    /**
	 * jdf.xmlの格納されているパスを取得する
	 * @return パス
	 */
	private String getManagementJdfXMLURLPath(){
		// Unlike the section paths, this path depends only on the job name, so every rename of the
		// job touches the same Jdf.xml.
		return mJobRootPath + URL_SEPARATOR + JobFolderStructure.getJdfPath(mJobName) + URL_SEPARATOR + "Jdf.xml";
	}

	/**
	 * セクションのフルバスのパスを取得する
	 * @return パス
	 */
	private String getManagementSectionXMLURLPath(){
		// Uses the new name because it is read only after the collection has moved; during a
		// revert the two name fields are swapped, so it then points at the old folder.
		String path = mJobRootPath + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mNewSectionName);
		return path;
	}

	/**
	 * 移動元プロダクトxmlのフルバスのパスを取得する
	 * @return
	 */
	private String getManagementProductXMLURLPath(){
		// Depends only on job and product names, so the forward update and the revert edit the
		// same product.xml.
		String path = mJobRootPath + URL_SEPARATOR + JobFolderStructure.getProductXmlPath(mJobName, mProductName);
		return path;
	}

	/**
	 * セクションリネームを実行する。
	 * @param targetSectionPath 移動元セクションフルパス
	 * @param RenameSectionPath 移動先セクションフルパス
	 * @throws Exception
	 */
	private void executeSectionRename(String targetSectionPath, String RenameSectionPath) throws Exception {
		// Each completed stage adds 0.2, so the percentage on progressDetail steps through 20, 40,
		// 60, 80 and 100 across the five stages.
		double increace = 0.2;
		double endPoint = 0D;

		// TODO レスポンスの状態（0-00）フェーズ(0)状態(0)
		ProgressDetail progressDetail = new ProgressDetail(CLASS_NAME, 0);
		mProgressDetailList.add(progressDetail);

		// ① 移動元セクションのExclusiveLock
		try {
			// An exclusive lock on the source comes first; if it fails nothing is held yet, so the
			// exception is just logged and rethrown.
			lock(targetSectionPath, "Lock");
		} catch (Exception e) {
			LoggerHolder.getLogger()
					.warning(new LogMessage("target section lock failed", "executeSectionRename", CLASS_NAME));
			throw e;
		}

		// ② 名前変更先セクションのSharingLock
		try {
			// If the shared lock on the destination fails, only the source lock taken above needs
			// releasing before rethrowing.
			lock(RenameSectionPath, "SharingLock");
			endPoint += increace;
			progressDetail.setPercent((int)(endPoint * 100));
		} catch (Exception e) {
		    unlock(targetSectionPath);
			LoggerHolder.getLogger()
					.warning(new LogMessage("rename section lock failed", "executeSectionRename", CLASS_NAME));
			throw e;
		}

		// PlayServerコレクションの名前変更
		try {
			// Both locks are held during the move, so both are released when it fails.
			renameCollection(targetSectionPath, RenameSectionPath);
		} catch (Exception e) {
	        unlock(targetSectionPath);
	        unlock(RenameSectionPath);
			LoggerHolder.getLogger().warning(
					new LogMessage("renameCollection failed.", "renameCollection", CLASS_NAME));
			throw e;
		}

		//ロック解除
        unlock(targetSectionPath);
        unlock(RenameSectionPath);

		// Both locks are released before any XML edit; each later step locks only the single file
		// it rewrites.
		endPoint += increace;
		progressDetail.setPercent((int)(endPoint * 100));

		/* ↓ここからXML更新*/
		try{
			// At this point only the collection has changed, so undoing the move is the whole
			// rollback.
			updateSectionXml();
		}catch(Exception e){
			// ここまでで失敗したらコレクションをリネーム
			renameCollection(RenameSectionPath, targetSectionPath);
			throw e;
		}

		endPoint += increace;
		progressDetail.setPercent((int)(endPoint * 100));

		try{
			updateProductXml();
		}catch(Exception e){
			// ここまでで失敗したらコレクションをリネーム
			renameCollection(RenameSectionPath, targetSectionPath);
			// product.xml was not changed, so the false flag reverts section.xml only.
			revertSectionXml(false);
			throw e;
		}

		endPoint += increace;
		progressDetail.setPercent((int)(endPoint * 100));

		try{
			updateJdfXml();
		}catch(Exception e){
			// ここまでで失敗したらコレクションをリネーム
			renameCollection(RenameSectionPath, targetSectionPath);
			// section.xml and product.xml have both been rewritten, so both are reverted after the
			// collection is moved back.
			revertSectionXml(true);
			throw e;
		}

		endPoint += increace;
		progressDetail.setPercent((int)(endPoint * 100));
	}

	/**
	 * 更新済みのXMLを元のセクション名に戻す。
	 * @param product product.xmlも戻す場合はtrue
	 */
	private void revertSectionXml(boolean product) throws Exception {
		// Swaps the two name fields so that updateSectionXml and updateProductXml write the old
		// name back, using the same code path as the forward rename.
		String name = mSectionName;
		mSectionName = mNewSectionName;
		mNewSectionName = name;
		try {
			updateSectionXml();
			if (product) {
				updateProductXml();
			}
		} finally {
			// Runs even when the revert fails, restoring both fields to their values from before
			// the swap; name holds the original old name.
			mNewSectionName = mSectionName;
			mSectionName = name;
		}
	}

	/**
	 * section.xmlを修正する。
	 */
	private void updateSectionXml() throws Exception{

		// 更新対象のパスを取得
		String targetPath = getManagementSectionXMLURLPath();

		// 更新対象をロックする
		String path = lock(targetPath, "Lock")[0];

		// ロック領域を取得
		File file = getCollection(path);

		// 必要な情報を変更する
		DataObjectInterface section = null;
		try{
			// readXMLFile picks the parser from the file name, so this path must end in
			// section.xml for the cast below to work.
			section =  readXMLFile(file);
		    ((SectionProperty)section).setSectionName(mNewSectionName);
		    new XMLManagerForSection().write(section, file);
		} catch (Exception e) {
			unlock(targetPath);
			LoggerHolder.getLogger().warning(new LogMessage(
					"xmlFileupdate failed : TargetFile = " + file.getPath(), "updateSectionXml", CLASS_NAME));
			throw e;
		}

        // リソースの更新
        boolean resourceResult = putResource(path, file);
        // On a false upload result the lock is released before throwing, so the file is not left
        // locked.
        if(!resourceResult){
            unlock(targetPath);
            throw new JobControlException("upload error", "section xml upload failed.");
        }

        // リソースの更新を通知
        try{
            // Because the path ends in section.xml, this Update also carries the pageorderlist.xml
            // synchronize event added in update.
            this.update(path);
        }catch(Exception e){
            unlock(targetPath);
            throw e;
        }

        unlock(targetPath);
	}

	/**
	 * product.xmlを修正する。
	 */
	private void updateProductXml() throws Exception{

		// 更新対象のパスを取得
		String targetPath = getManagementProductXMLURLPath();

		// 更新対象をロックする
		String path = lock(targetPath, "Lock")[0];

		// ロック領域を取得
		File file = getCollection(path);

		// 必要な情報を変更する
		DataObjectInterface section = null;
		try{
			section =  readXMLFile(file);
			ProductProperty product = (ProductProperty) section;
			// Only the first link whose name equals the old name is renamed; if no link matches,
			// the file is written and uploaded unchanged.
			for(int i = 0; i < product.sizeSectionLink();i++){
			    SectionLink link = product.getSectionLink(i);
			    if(link.getSectionName().equals(mSectionName)){
			        link.setSectionName(mNewSectionName);
			        break;
			    }
			}

		    new XMLManagerForProduct().write(section, file);
		} catch (Exception e) {
			unlock(targetPath);
			LoggerHolder.getLogger().warning(new LogMessage(
					"xmlFileupdate failed : TargetFile = " + file.getPath(), "updateSectionXml", CLASS_NAME));
			throw e;
		}

        // リソースの更新
        boolean resourceResult = putResource(path, file);
        if(!resourceResult){
            unlock(targetPath);
            throw new JobControlException("upload error", "product xml upload failed.");
        }

        // リソースの更新を通知
        try{
            this.update(path);
        }catch(Exception e){
            unlock(targetPath);
            throw e;
        }

        unlock(targetPath);
	}

	/**
	 * jdf.xmlを修正する。
	 */
	private void updateJdfXml() throws Exception {

		// Jdf.xml is edited through JdfRootEx and SectionOpeJDFReflecter instead of readXMLFile,
		// which handles only section.xml and product.xml.
		String targetPath = getManagementJdfXMLURLPath();

		// ①対象ロック
		String path = lock(targetPath, "Lock")[0];

		// ロック領域を取得
		File file = getCollection(path);
		try {
			JdfRootEx jdfRoot = null;
			SectionOpeJDFReflecter sectionOpeJDFReflecter = null;
			try {
				// A failure to load or wrap the document releases the lock here; the outer catch
				// only logs and rethrows.
				jdfRoot = new JdfRootEx(file);
				sectionOpeJDFReflecter = new SectionOpeJDFReflecter(jdfRoot);
			} catch (IOException e) {
				e.printStackTrace();
				unlock(targetPath);
				throw e;
			}

			// jdf.xmlの書き換え
			try {
				// The section is found by its ID, not by its old name, and given the new name.
				sectionOpeJDFReflecter.renameSection(
						mSectionID,	// renameするセクションのID
						mNewSectionName);
			} catch (Exception e) {
				unlock(targetPath);
				throw e;
			}

			// ②保存
			try {
				// Saves the edited document over the local lock-area copy, which putResource then
				// uploads.
				jdfRoot.flushTo(file);
			} catch (IOException e) {
				unlock(targetPath);
				LoggerHolder.getLogger().warning(
						new LogMessage("failed update jdf.xml.",
								"executeSectionRename", CLASS_NAME));
				throw e;
			}

			// ③put
			if (!putResource(path, file)) {
				unlock(targetPath);
				throw new JobControlException("upload error", "jdf.xml upload failed.");
			}

			// ④update
			try{
	              this.update(path);
	          }catch(Exception e){
	              unlock(targetPath);
	              throw e;
	          }

			// ⑤解除
			unlock(targetPath);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed update jdf.xml.", "updateJdfXml",
							CLASS_NAME));
			throw e;
		}
	}

	/**
	 * 指定したファイルを読み込み、DataObjectInterfaceとして返す。
	 * @param file 対象ファイル
	 * @return DataObjectInterfaceに変換したデータオブジェクト
	 */
	private DataObjectInterface readXMLFile(File file) throws Exception,
			SAXException, IOException {
		// The manager is chosen from the last path segment after turning URL slashes into platform
		// separators; a name other than section.xml or product.xml leaves no manager, so the read
		// throws, and that exception is logged and rethrown.
		String methodName = "readXMLFile(String)";
		XMLManager xmlManager = null;
		DataObjectInterface readedResource = null;
		String filePath = null;
		try {
			filePath = file.toString();
			String fileName = filePath.substring(filePath.replace(URL_SEPARATOR, File.separator).lastIndexOf(File.separator) + 1);
			// ファイル名からXmlManagerを取得
			if ("section.xml".equals(fileName)) {
				xmlManager = new XMLManagerForSection();
			} else if ("product.xml".equals(fileName)) {
				xmlManager = new XMLManagerForProduct();
			}
			// XMLを読み込む
			readedResource = xmlManager.read(file);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("readXmlFile failed : TargetFile = " + filePath, methodName, CLASS_NAME));
			throw e;
		}
		return readedResource;
	}

	/**
	 * 指定したリソースをコレクションとして、Webサーバから取得する
	 * @param path リソースフルパス
	 * @return ロック領域のファイル
	 */
	private File getCollection(String path) {
		// Returns null instead of throwing when the download fails; the failure only shows up in
		// the log.
		File target = null;
		try {
			target = FileMgr.getCollection(new URL(path));
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("getCollection failed.", "getCollection", CLASS_NAME));
		}
		return target;
	}

    /**
     * ロック領域に保存されたリソースを、対象場所に格納する。
     * 成功すると、trueを返す
     * @param tmpPath ロック領域
     * @param target 格納対象
     * @return
     */
	private boolean putResource(String tmpPath, File target) {
		boolean result = false;
		try {
			URL tmpURL = new URL(tmpPath);
			// A target that is not a regular file is logged and reported as success without an
			// upload; any exception yields false.
			if (target.isFile()) {
				result = FileMgr.putResource(tmpURL, target, true);
			} else {
				LoggerHolder.getLogger().warning(
							new LogMessage("target is not file", "putResource", CLASS_NAME));
				result = true;
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("getCollection failed.", "putResource", CLASS_NAME));
		} return result;
	}


	/**
	 * ロックする
	 * @param target ロック対象
	 * @param lockType ロックの種類
	 * @return ロック領域
	 */
	private String[] lock(String target, String lockType)
			throws Exception {
		// The gatekeeper request takes an array of targets, so the single path is wrapped in a
		// one-element array.
		String[] targetArray = new String[1];
		targetArray[0] = target;
		ResponseData response = null;

		try {
			// TODO name, eventType, targetPath, rootPathの設定
			RequestData request = new RequestData(
					this.mSenderID,
					this.mSenderIP,
					lockType,
					targetArray,
					null, "process", null, null ,null ,null);
			// gatekeeperAccess already throws on a status other than Succeed, so the check below
			// is reached only with a successful response.
			response = gatekeeperAccess(request);

			if (!("Succeed").equals(response.getM_Status())) {
				throw new Exception();
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed executeExclusiveLock <target=" + target + "> : " + e, "lock", CLASS_NAME));
			// Before reporting failure, an unlock is tried on the same path; if that unlock
			// throws, its JobControlException replaces the lock error.
			unlock(target);
			throw new JobControlException("lock error", "jobLock failed : " + e);
		}

		// Returns the temporary lock-area paths from the gatekeeper; callers use element 0 as the
		// URL to download and to upload back to.
		return response.getM_TmpPath();
	}

	/**
	 * 指定したロックを解除する。
	 * 成功すると、trueを返す
	 * @param target 解除対象ファイルパス
	 * @return
	 */
	private boolean unlock(String target)throws Exception {
		// The boolean is true on every normal return; every failure is thrown as a
		// JobControlException instead of returning false.
		boolean result = true;
		String[] targetArray = new String[1];
		targetArray[0] = target;

		ResponseData response = null;
		try {
			RequestData request = new RequestData(
					this.mSenderID,
					this.mSenderIP,
					"Unlock",
					targetArray,
					null, "process", null, null ,null ,null);
			response = gatekeeperAccess(request);
			if (("Succeed").equals(response.getM_Status())) {
				return result;
			} throw new Exception();
		} catch (Exception e) {
			result = false;
			LoggerHolder.getLogger().warning(
					new LogMessage("failed unlock <target=" + target + "> : " + e, "unlock", CLASS_NAME));
			throw new JobControlException("unlock error", "jobUnlock failed : " + e);
		}
	}

	/**
	 * Webサーバリソースを更新する。
	 * 失敗した場合は例外を投げる。
	 * @param target リクエスト対象URL
	 */
	private void update(String target)
			throws Exception {

		try {
			String[] targetArray = new String[1];
			targetArray[0] = target;
			ResponseData response = null;
			String[] options = new String[1];
			// The single Overwrite option asks the gatekeeper to replace the existing server
			// resource with the uploaded one.
			options[0] = "Overwrite";
			RequestData req = null;
			req = new RequestData(
					this.mSenderID,
					this.mSenderIP,
					"Update",
					targetArray,
					options, null ,null ,null ,null ,null);

			// pageorderlist.xmlにもUpdate処理が発生するようにする。
			if (target.endsWith("section.xml")) {
				// For a section.xml target the request also carries a synchronize event aimed at
				// pageorderlist.xml, so that file is processed with the same Update.
				String[] eventType = new String[1] ;
				eventType[0] = "synchronize";
				req.set_EventType(eventType);

				String[] eventTarget = new String[1] ;
				eventTarget[0] = "pageorderlist.xml";
				req.set_EventTarget(eventTarget);

			}
			response = gatekeeperAccess(req);

			if ( !("Succeed").equals(response.getM_Status() ) ) {
				throw new Exception();
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed overWriteUpdate <target=" + target + "> : " + e, "clearLock", CLASS_NAME));
			throw new JobControlException("unlock error", "jobUpdate failed : " + e);
		}
	}

	/**
	 * PlayServerコレクションの名前を変更する。
	 * @param from 変更対象
	 * @param to 変更後
	 */
	private void renameCollection(String from, String to) throws Exception{
		// A false result from the move becomes an exception, so callers treat it like any other
		// failure.
		if (!PlayClient.move(new URL(from), new URL(to))) {
			throw new Exception();
		}
	}

	/**
	 * Webサーバのファイルロック領域にあるリソースをWebサーバに保存する。
	 * @param url 更新URL
	 * @param file コレクションファイル
	 * @param overwriteFlg 上書きフラグ
	 */
	protected void putResource(String url, File file, boolean overwriteFlg)
			throws JobControlException {

        // Unlike the two-argument putResource, this overload reports every failure by throwing,
        // never by returning false.
        boolean result = false;

        try {
        	// ファイルのアップロード
        	url = url.replace('\\', '/');
			// Backslashes in the URL are replaced with slashes first, so a path built with Windows
			// separators still forms a valid URL.
			result = FileMgr.putResource(new URL(url), file, overwriteFlg);
        }catch (ProtocolException e){
    		LoggerHolder.getLogger().warning(
    				new LogMessage("putResource failed : ProtocolException", "putResource(String, String, boolean)", CLASS_NAME));
    		throw new JobControlException("communication error", "putResource failed : ProtocolException");
        }catch (ConnectException e){
    		LoggerHolder.getLogger().warning(
    				new LogMessage("putResource failed : ConnectException", "putResource(String, String, boolean)", CLASS_NAME));
    		throw new JobControlException("communication error", "putResource failed : ConnectException");
        }catch (CacheException e){
    		LoggerHolder.getLogger().warning(
    				new LogMessage("putResource failed : CacheException", "putResource(String, String, boolean)", CLASS_NAME));
    	    throw new JobControlException("cache error", "putResource failed : CacheException");
        }catch (Exception e){
    		LoggerHolder.getLogger().warning(
    				new LogMessage("putResource failed : " + e, "putResource(String, String, boolean)", CLASS_NAME));
    	    throw new JobControlException("unexpected error", "putResource failed : " + e);
        }
        // A false return from FileMgr without an exception is also treated as a communication
        // error.
        if(!result){
            throw new JobControlException("communication error", "putResource failed");
        }
    }

	/**
	 * Webサーバにリクエストを送信する
	 * @param request
	 * @throws Exception 通信失敗
	 */
	private ResponseData gatekeeperAccess(RequestData request) throws Exception{
		ResponseData response = null;
		GatekeeperClientAccessor gkClientAccessor = new GatekeeperClientAccessor();
	    // The request goes to the configured gatekeeper URL followed by the path from
	    // WebDAVFolderStructure.getDbPath().
	    String sendURL = this.mSendURL + WebDAVFolderStructure.getDbPath();
		response = gkClientAccessor.gatekeeperAccessor(request, sendURL);

	    if(!("Succeed").equals(response.getM_Status())){
	    	LoggerHolder.getLogger().warning(
	    			new LogMessage("gatekeeper failed", "gatekeeperAccess(RequestData)", CLASS_NAME));
	        String reqType = response.getM_Type();
	        String[] reason = response.getM_Reason();
	        String[] target = response.getM_TargetPath();
	        String summary = reqType + " failed";
	        // The detail uses only the first target and the first reason; for type Lock, target T
	        // and reason R it reads "T Lockfailed ：R" under the summary "Lock failed".
	        String detail = target[0] + " " + reqType + "failed" + " ：" + reason[0];
	        throw new JobControlException(summary, detail);
	    }
		return response;
	}
}
