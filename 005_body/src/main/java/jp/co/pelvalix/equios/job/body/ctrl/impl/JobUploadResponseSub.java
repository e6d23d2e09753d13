/*
 * Uploads a job's folders and files to temporary server locations in parallel, then commits them
 * with one gatekeeper Update request, marks imposition progress in section.xml and
 * surfacelist.xml, releases edit locks and writes an operation log. setArgumentList must run
 * before run, because it fills every field from a positional list. Folders are zipped before
 * upload; files are put as they are. Each local item is matched to its temporary URL by its last
 * name segment through searchTemporaryPath. If any upload task reports false, rollBackUpload
 * deletes the temporary copies by the same name lookup before run aborts.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.ImpositionStatusUpdateData;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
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
 * 受注・投入実行クラス<br>
 * アップロード処理クラス<br>
 */
public class JobUploadResponseSub extends JobUploadResponse {

	/** URLセパレータ */
	private static final char URL_SEPARATOR = '/';

	/** クラス名 */
	private static final String CLASS_NAME = "JobUploadResponseSub";

	/** Jobフォルダ/ファイル転送リスト */
	protected List mUpdateFileList = null;
	/**
	 * Local folder paths from index 5; sendArchiveFolder zips and uploads each one, and each takes
	 * the first slots of the update request.
	 */
	protected List mUpdateFolderList = null;
	/**
	 * URL objects from index 6; executeUnlock appends each one's path to mSendURL and unlocks them
	 * together after a successful upload.
	 */
	private List mUnlockList = null;
	/**
	 * Temporary URL strings from index 7, matched to local items by last name segment; the first
	 * entry also names the resource in the operation log.
	 */
	private ArrayList mTempList = null;
	/**
	 * Chooses Overwrite rather than Force_Append for job.xml in createUpdateData, and prevents
	 * removeJobList from running when the upload fails.
	 */
	private boolean mEditFlag = false; // 投入したJOBの編集フラグ
	/**
	 * From index 11; when true, run calls notifyImpositionStatus after the per-entry status
	 * updates.
	 */
	private	boolean		mIsGanging		= false; //連携投入プロパティ

	/**
	 * removeJobList sends nothing while this is null.
	 */
	private String mJobXmlUrl = null;
	/**
	 * Set only when some upload file lies outside the templates path; while it stays null, run
	 * skips the per-entry status tasks.
	 */
	private	ImpositionStatusUpdateData[] mImpositionStatusUpdate =null;
	/**
	 * Base URL that the section.xml and job.xml paths are appended to, with a '/' in between.
	 */
	private	String mJobRootPath	= null;
	/** ログ出力用リソース */
	private String mResource = null;
	/** テンプレートかどうか */
	private boolean mIsTemplate = false;
	/** 投入単位の時のDB情報 */
	private String[] mAdditionalInfo = null;
	/** 代替文字情報 */
	private String mAlternativeMessage = null;

	/**
	 * ジョブリストを設定する。
	 * @param list Jobリストを表すObject
	 */
	@Override
	public void setArgumentList(List list) {
		// Positional layout: 0 send URL, 1 job name, 2 sender ID, 3 sender IP, 4 file list, 5
		// folder list, 6 unlock list, 7 temp list, 8 edit flag, 9 and 10 status data and job root,
		// 11 ganging flag, 12 to 15 optional.
		mSendURL                =	(String)list.get(0);
		mJobName                =	(String)list.get(1);
		mSenderID               =	(String)list.get(2);
		mSenderIP               =	(String)list.get(3);
		// The list is cast to ArrayList and reordered in place below, so the caller's list object
		// changes too.
		mUpdateFileList         =	(ArrayList)list.get(4);

		//job.xmlをリストの末尾に移す。
		for( int i = 0; i < mUpdateFileList.size(); i++){
			// The first path containing "job.xml" is moved to the end, and "optionaljob.xml" also
			// matches. Example: [a, job.xml, b] becomes [a, job.xml, b, job.xml] after add, then
			// [a, b, job.xml] after remove(1). The break is needed because the loop would
			// otherwise reach the moved entry again. Because createUpdateData fills slots in list
			// order, job.xml ends up in the last slot of the update request.
			if( mUpdateFileList.get(i).toString().indexOf("job.xml") != -1 ){
				mUpdateFileList.add(mUpdateFileList.get(i));
				mUpdateFileList.remove(i);
				break;
			}
		}// ここまで

		mUpdateFolderList   =	(ArrayList)list.get(5);
		mUnlockList             =	(ArrayList)list.get(6);
		mTempList               =	(ArrayList)list.get(7);
		mEditFlag           =	(Boolean)list.get(8);  // 投入したJOBの編集フラグ

		// テンプレート以外のファイルがあれば投入状況の更新情報を設定する。
		for( int i = 0; i < mUpdateFileList.size(); i++){
			// Separators are turned into '/' so local paths compare against the templates path.
			// The first non-template file causes indices 9 and 10 to be read; an all-template list
			// leaves both fields null.
			if( ((String)mUpdateFileList.get(i)).replace(File.separator, "/").indexOf(WorkFolderStructure.getTemplatesJobPath()) == -1){
				mImpositionStatusUpdate = (ImpositionStatusUpdateData[])list.get(9);
				mJobRootPath			= (String)list.get(10);
				break;
			}
		}

		// Index 11 is read unconditionally, so the list needs at least 12 entries, and a null here
		// fails on unboxing.
		mIsGanging				= (Boolean)list.get(11);

		// Each optional index is read only if the list is long enough; a missing entry keeps its
		// field default (null or false).
		if(13 <= list.size()){
			mResource = (String) list.get(12);
		}
		if(14 <= list.size()){
			mIsTemplate = (Boolean) list.get(13);
		}
		if(15 <= list.size()){
			mAdditionalInfo = (String[]) list.get(14);
		}
		if(16 <= list.size()){
			mAlternativeMessage = (String) list.get(15);
		}
	}

	/**
	 * 実際に実行される処理。<br>
	 * 非同期処理として使用される。<br>
	 */
	@Override
	public void run() {
		// Stays NORMAL unless the catch below switches it to ABORTED.
		ResponseDetail.EventType type = ResponseDetail.EventType.NORMAL;
		// The progress entry is registered before any work starts, so its percent is visible while
		// the uploads run.
		ProgressDetail pd = new ProgressDetail(mJobName);
		mProgressDetailList.add(pd);

		boolean result = true;

		// Steps are one per folder and one per file, plus two for the metadata update and the
		// status notification.
		int totalDirNum = mUpdateFolderList.size() + mUpdateFileList.size() + 2;
		int finishDirNum = 1;

		/**更新モード（アップデートモード・追加モード）**/
		try {

			// Builds one callable per folder, then one per file; none of them has started yet.
			List callables = executeUpdate();

			// The pool has one thread per callable, so every upload runs at once. With empty lists
			// the size is 0, which newFixedThreadPool rejects with IllegalArgumentException; the
			// catch below then aborts the job.
			ExecutorService executorService = Executors
					.newFixedThreadPool( callables.size() );
			CompletionService ecs = null;
			ecs = new ExecutorCompletionService( executorService );

			Iterator execItr = callables.iterator();
			while( execItr.hasNext() ){
				ecs.submit( (Callable) execItr.next() );
			}

			// shutdown accepts no new tasks but lets the submitted ones finish.
			executorService.shutdown();

			for( int loop = 0; loop < callables.size(); loop++ ){
				Future future = null;
				// take returns futures in completion order, so the progress steps follow whichever
				// upload ends first.
				future = ecs.take();
				//担当の処理結果を取得する。
				Boolean recvResult = (Boolean) future.get();

				// rollBackUpload deletes the temporary copy of every listed folder and file, not
				// only those already finished.
				if( recvResult == null || !recvResult.booleanValue() ){
					//一つでも転送失敗があれば終了する。
					rollBackUpload();
					throw new JobControlException( "update error",
							"upload failed" );
				}
				// Integer arithmetic. Example with 3 folders and 2 files (total 7) starting at 0:
				// 0+(100/7)*1=14, 14+(86/7)*2=38, 38+(62/7)*3=62, 62+(38/7)*4=82, then
				// 82+(18/7)*5=92.
				int percent =
						pd.getPercent() + ((100 - pd.getPercent()) / totalDirNum * finishDirNum);
				pd.setPercent( percent );
				finishDirNum++;
			}
			//メタデータの更新
			RequestData updateData = createUpdateData();
			result = updateFolderAndFile( updateData );
			if( !result ){
				// This failure does not call rollBackUpload; it only goes to the catch.
				throw new JobControlException();
			}

			// finishDirNum is not incremented after this point. Continuing the example:
			// 92+(8/7)*6=98, and the later step adds (2/7)*6=0, so the percent stays at 98.
			int percent =
				pd.getPercent() + ((100 - pd.getPercent()) / totalDirNum * finishDirNum);
			pd.setPercent(percent);

			// One task per entry, and each locks, edits and unlocks its own section.xml; the
			// cached pool creates threads as needed.
			if(mImpositionStatusUpdate != null){
				ExecutorService pool = Executors.newCachedThreadPool();
				for(int index=0; index<mImpositionStatusUpdate.length;index++ ) {
					final int indexNum = index;
					pool.submit(new Runnable() {
						public void run() {
							sendImpositionStatus(mImpositionStatusUpdate[indexNum]);
						}});
				}
				pool.shutdown();
				long timeout = 100000L;
				// The result of awaitTermination is ignored, so run goes on after the timeout even
				// if some status tasks are still running.
				pool.awaitTermination(timeout, TimeUnit.SECONDS);
			}

			// Walks every product and section named in job.xml, not only the entries in
			// mImpositionStatusUpdate.
			if(mIsGanging){
				notifyImpositionStatus();
			}

			percent =
				pd.getPercent() + ((100 - pd.getPercent()) / totalDirNum * finishDirNum);

			pd.setPercent(percent);

			// the paths locked for editing that the upload did not overwrite are released
			executeUnlock();

		}catch(Exception e) {
			// Also catches InterruptedException from take and anything thrown from the status and
			// unlock steps.
			e.printStackTrace();
			type = ResponseDetail.EventType.ABORTED;
			mStatus =	JobResponseInterface.Status.ABORTED;
			//新規投入に失敗した場合はジョブリストから削除する。
			if(!mEditFlag)	removeJobList();
		}
		finally{
			// Only RUNNING becomes COMPLETED; a status of ABORTED set in the catch stays as it is.
			if(mStatus == JobResponseInterface.Status.RUNNING) {
				mStatus =	JobResponseInterface.Status.COMPLETED;
			}
			// A response detail is added on every path, success or failure, and the phase is then
			// marked finished.
			mResponseDetailList.add(new ResponseDetail(mJobName, type));

			mPhase =	PHASE_FINISHED;
		}
		// The operation log is written only for a completed upload.
		if(mStatus == JobResponseInterface.Status.COMPLETED){
			GatekeeperClientAccessor gatekeeper;
			gatekeeper = new GatekeeperClientAccessor();
			String subCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
			if(mIsTemplate) { // テンプレートなら
				subCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
			}
			// The log resource is the last '/' segment of the first temp entry; for example
			// ".../tmp/product" gives "product". An empty temp list throws here.
			String resource = (String)mTempList.get(0);
			if(resource.lastIndexOf(URL_SEPARATOR) > -1) {
				resource = resource.substring(resource.lastIndexOf(URL_SEPARATOR) + 1);
			}
			// When no resource was supplied, this also replaces the alternative message with the
			// same default, whatever index 15 held.
			if(mResource == null){
				mResource = "Job Upload"; // TODO リソースもロケール対応
				mAlternativeMessage = "Job Upload"; // TODO 代替文字もロケール対応
			}
			// The log request goes to the send URL plus the DB path.
			gatekeeper.writeOperationLog(subCategory, mJobName, resource, mResource,
					mAdditionalInfo, mAlternativeMessage, mSenderID, mSenderIP,
					mSendURL + WebDAVFolderStructure.getDbPath());
		}
	}

	/**
	 * Folder tasks come first, then file tasks; each task wraps the boolean result of its upload.
	 * A null list contributes no tasks.
	 */
	public List<Callable<Boolean>> executeUpdate() {
		List callables = new ArrayList();
		//フォルダ転送
		int folderListSize = 0;
		if( mUpdateFolderList != null ){
			folderListSize = mUpdateFolderList.size();
		}

		for( int i = 0; i < folderListSize; i++ ){
			final String target = (String) mUpdateFolderList.get( i );
			callables.add( new Callable<Boolean>() {
				public Boolean call() throws Exception {

					// uploadFolder reports most failures as false rather than throwing, so the
					// failure reaches run's result check.
					boolean result = uploadFolder( target );

					return Boolean.valueOf( result );
				}
			} );
		}

		//ファイル転送の場合。
		int fileListSize = 0;
		if( mUpdateFileList != null ){
			fileListSize = mUpdateFileList.size();
		}

		for( int i = 0; i < fileListSize; i++ ){
			final String target = (String) mUpdateFileList.get( i );
			callables.add( new Callable<Boolean>() {
				public Boolean call() throws Exception {

					boolean result = uploadFile( target );

					return Boolean.valueOf( result );
				}
			} );
		}
		return callables;
	}

	/**
	 * Failures are logged and skipped, so the loop always continues through every entry.
	 */
	void rollBackUpload() {

		int folderListSize = 0;
		if( mUpdateFolderList != null ){
			folderListSize = mUpdateFolderList.size();
		}
		//転送したフォルダの削除
		for( int i = 0; i < folderListSize; i++ ){
			String target = (String) mUpdateFolderList.get( i );

			//テンポラリパスを知る。
			File targetFile = new File( target );
			// The lookup uses only the last name segment, so two items with the same name resolve
			// to the same temporary URL.
			String targetUrl = searchTemporaryPath( targetFile.getName() );
			if( targetUrl == null ){
				LoggerHolder
						.getLogger()
						.warning(
								new LogMessage(
										"failed to search the temporary path. " +
												target, "rollBackUpload()",
										CLASS_NAME ) );
			}else{
				try {
					FileMgr.deleteWithoutCacheDeletion( new URL( targetUrl ) );
				}catch(Exception e) {
					LoggerHolder
							.getLogger()
							.warning(
									new LogMessage(
											"failed to delete a file. " + targetUrl,
											"rollBackUpload()",
											CLASS_NAME ) );
				}
			}//name != null
		}

		//転送したファイルの削除
		int fileListSize = 0;
		if( mUpdateFileList != null ){
			fileListSize = mUpdateFileList.size();
		}

		for( int i = 0; i < fileListSize; i++ ){
			final String target = (String) mUpdateFileList.get( i );
			//テンポラリパスを知る。
			File targetFile = new File( target );
			String targetUrl = searchTemporaryPath( targetFile.getName() );

			if( targetUrl == null ){
				LoggerHolder
						.getLogger()
						.warning(
								new LogMessage(
										"failed to search the temporary path. " +
												target, "rollBackUpload()",
										CLASS_NAME ) );
			}else{
				try {
					FileMgr.deleteWithoutCacheDeletion( new URL( targetUrl ) );
				}catch(Exception e) {
					LoggerHolder
							.getLogger()
							.warning(
									new LogMessage(
											"failed to delete a folder. " +
													targetUrl,
											"rollBackUpload()",
											CLASS_NAME ) );
				}
			}
		}

	}

	/**
	 * Returns false when no temporary path matches, when the transfer reports failure, or when
	 * zipping or sending throws.
	 */
	private boolean uploadFolder(String target) {
		File targetFile = new File( target );
		String targetUrl = searchTemporaryPath( targetFile.getName() );

		if( targetUrl == null ){
			LoggerHolder
					.getLogger()
					.error(
							new LogMessage(
									"failed to search temporary path. ",
									"uploadFolder(String)",
									CLASS_NAME ) );

			return false;
		}
		String fileNamePair = target + " >>> " + targetUrl;
		try {
			if( !sendArchiveFolder( targetFile, targetUrl ) ){
				//目的のフォルダ一つが上げれなければ中断。
				LoggerHolder
						.getLogger()
						.warning(
								new LogMessage(
										"failed archive and send a folder. " +
												fileNamePair,
										"uploadFolder(String)",
										CLASS_NAME ) );

				return false;
			}
		}catch(Exception e) {
			e.printStackTrace();

			// Diagnostic only: walks up from the target's parent, logging each ancestor that
			// PlayClient.isActive reports inactive. It stops at the first active one, or when
			// trimming runs out of '/' and throws into the ignored catch.
			try {
				String parentPath =
						targetUrl.substring( 0, targetUrl.lastIndexOf( "/" ) );
				URL parentURL = new URL( parentPath );
				while( !PlayClient.isActive( parentURL ) ){
					LoggerHolder
							.getLogger()
							.warning(
									new LogMessage(
											"failed archive and send a folder. Missing Parent Direcotry " +
													parentURL,
											"uploadFolder(String)",
											CLASS_NAME ) );

					parentPath =
							parentURL.toString().substring(
									0,
									parentURL.toString().lastIndexOf(
											"/" ) );
					parentURL = new URL( parentPath );
				}
			}catch(Exception ignore) {
				;//親ディレクトリの確認に失敗しても何もしない。
			}

			LoggerHolder
					.getLogger()
					.warning(
							new LogMessage(
									"failed archive and send a folder. " +
											e.getMessage() + " " + fileNamePair,
									"uploadFolder(String)",
									CLASS_NAME ) );

			return false;
		}

		return true;

	}//uploadFolder(String)

	/**
	 * Only JobControlException becomes false; any other exception propagates into the future and
	 * reaches run as ExecutionException.
	 */
	private boolean uploadFile(String target) {
		try {
			File targetFile = new File( target );
			String targetUrl = searchTemporaryPath( targetFile.getName() );

			if( targetUrl == null ){
				LoggerHolder
						.getLogger()
						.error(
								new LogMessage(
										"failed upload a file ",
										"uploadFile(String)",
										CLASS_NAME ) );
				return false;
			}

			putResource( targetUrl, targetFile, true );
		}catch( JobControlException jce ) {
			return false;
		}
		return true;
	}//uploadFile

	/**
	 * For a folder named "product", first logs the entry names of its product1 subfolder, for
	 * example "[a, b]"; any error there, such as a missing product1, is swallowed so the upload
	 * still proceeds.
	 */
	private boolean sendArchiveFolder(File targetFile, String targetUrl)
			throws Exception {
		try {
			if( targetFile.getName().equals( "product" ) ){
				File product1 = new File( targetFile, "product1" );
				StringBuilder sb = new StringBuilder();
				sb.append( "[" );
				for( File f : product1.listFiles() ){
					sb.append( f.getName() ).append( ", " );
				}
				if( sb.toString().endsWith( ", " ) ){
					sb.setLength( sb.length() - 2 );
				}
				sb.append( "]" );
				LoggerHolder
						.getLogger()
						.notice(
								new LogMessage(
										"product folder includes >>> " +
												sb.toString(),
										"sendArchiveFolder(File,String)",
										CLASS_NAME ) );
			}
		}catch(Exception e) {
			;
		}

		ZipCompresser zipComp = new ZipCompresser( targetFile );
		File zipFile = null;
		// Up to 10 zip attempts are made: the first 9 failures are logged and retried, and the
		// 10th failure is rethrown to uploadFolder.
		for( int i = 0; i < 10; i++ ){
			try {
				zipFile = zipComp.archive();
				break;//exit(0) for
			}catch(Exception e) {
				if( i < 9 ){
					LoggerHolder
							.getLogger()
							.notice(
									new LogMessage(
											"failed to zip and retrying [" +
													(i + 1) + "] " +
													targetFile.getAbsolutePath(),
											"sendArchiveFolder(File,String)",
											CLASS_NAME ) );

					continue;//retry
				}
				throw e;
			}
		}//for
		// The archive is put next to the temporary URL with a ".zip" suffix, with backslashes
		// turned into '/'.
		String path = targetUrl + ".zip";

		boolean transferResult = false;
		try {
			URL targetURL = new URL( path.replace( '\\', '/' ) );
			transferResult =
					FileMgr.zipPut( targetURL, zipFile, true ).getReception().isSuccessed();
		}finally{
			// The local zip is deleted whether or not the put succeeded or threw.
			zipFile.delete();
		}
		return transferResult;
	}

	/**
	 * Builds one absolute path per locked URL by appending its path to mSendURL, so a path such as
	 * "/jobs/a" is re-rooted at the send URL. All paths go in one Unlock request; no request is
	 * sent for an empty list, and a failure is only logged.
	 */
	private void executeUnlock() {

		int lockListSize = mUnlockList.size();
		String[] targetPathList = new String[lockListSize];

		for( int i = 0; i < lockListSize; i++ ){
			URL url = (URL) mUnlockList.get( i );
			targetPathList[i] = mSendURL + url.getPath();
		}
		if( targetPathList.length > 0 ){
			//G/WにUnlockを要求
			try{
				RequestData unlockData =
						new RequestData( mSenderID, mSenderIP, "Unlock",
								targetPathList, null, "process", null,
								null, null, null );
				gatekeeperAccess( mSendURL, unlockData );
			}catch(Exception e) {
				LoggerHolder.getLogger().warning(
						new LogMessage( e.getMessage(), "executeUnlock()",
								CLASS_NAME ) );
			}
		}
	}//unlock()

	/**
	 * Linear scan of the temp list; the first entry whose last name segment equals the argument
	 * wins, and null means there is no match.
	 */
	protected String searchTemporaryPath(String targetFolderName) {
		int tmpListSize = mTempList.size();
		for( int k = 0; k < tmpListSize; k++ ){
			String tempURLStr = (String) mTempList.get( k );
			File file = new File( tempURLStr );
			if( file.getName().equals( targetFolderName ) ){
				// mTempListからtempフォルダのURLを見つける。
				return tempURLStr;
				// 見つかったらreturnする。
			}
		}
		return null;
	}

	/**
	 * Returns the first unlock URL whose string contains targetURL anywhere, or null when none
	 * does.
	 */
	private URL searchUnlockPath(String targetURL) {
		URL url = null;
		int size = mUnlockList.size();
		for( int i = 0; i < size; i++ ){
			url = (URL) mUnlockList.get( i );
			if( url.toString().indexOf( targetURL ) != -1 ){
				return url;
			}
		}
		return null;
	}

	/***
	 * 投入状況の更新
	 *
	 * @param data 投入状況の更新情報
	 ***/
	private void sendImpositionStatus(ImpositionStatusUpdateData data){
		// Entries whose setting flag is false are skipped without contacting the gatekeeper.
		if (!data.isImpositionSettingFlag()) {
			return;
		}
		String sectionPath = JobFolderStructure.getSectionXmlPath(mJobName, data.getProductName(), data.getSectionName());// section.xmlのパス
		String sectionURL = mJobRootPath + URL_SEPARATOR + sectionPath;
		ResponseData lockResponseData = null;
		/* section.xml読み込み */
		try {
			lockResponseData = lockFile(sectionURL);
			// Any status other than exactly "Succeed", including null, counts as a lock failure
			// and is not followed by an unlock.
			if (!"Succeed".equals(lockResponseData.getM_Status())) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed section.xml lock = " + sectionURL,
								"sendImpositionStatus(ImpositionStatusUpdateData)", CLASS_NAME));
				return;
			}
			try {
				// The lock response gives a temporary copy; it is downloaded, edited and put back
				// by updateImpositionStatus.
				String tempPath = lockResponseData.getM_TmpPath()[0];
				updateImpositionStatus(getFile(tempPath), data, tempPath);
			} finally {
				// The unlock request is sent whether or not the update before it throws.
				unlockFile(sectionURL);
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so a failing section does not affect the other
			// status tasks.
			e.printStackTrace();
		}
	}

	/**
	 * Sends a Lock request to the send URL plus the DB path through mGatekeeper and returns the
	 * raw response for the caller to check.
	 */
	private ResponseData lockFile(String path) throws Exception {
		RequestData data = createRequestDataSeed("Lock",
				path);
		String webdavURL = mSendURL + WebDAVFolderStructure.getDbPath();
		ResponseData resData = mGatekeeper.gatekeeperAccessor(data, webdavURL);
		return resData;
	}

	/**
	 * Fills only sender, type and a single target path; callers add process and event fields as
	 * needed.
	 */
	private RequestData createRequestDataSeed(String requestType, String targetPath) {
		RequestData reqData = new RequestData();
		reqData.set_SenderID(mSenderID);
		reqData.set_SenderIP(mSenderIP);
		reqData.set_Type(requestType);
		String[] path = new String[1];
		path[0] = targetPath;
		reqData.set_TargetPath(path);
		return reqData;
	}

	private File getFile(String path) throws Exception {
		File file = FileMgr.getResource(new URL(path));
		return file;
	}

	/**
	 * section.xmlを更新する。<br>
	 *
	 * @param tempFile  section.xmlの一時ファイル
	 * @param data  投入状況の更新情報
	 * @param tempPath  section.xmlの一時パス
	 * @throws Exception
	 */
	private void updateImpositionStatus(File tempFile, ImpositionStatusUpdateData data, String tempPath) throws Exception {
		// Parse errors are logged and leave prop null, which ends the method without an update.
		// Otherwise it writes the local file, puts it back to the temporary path, and then asks
		// the gatekeeper to overwrite the original. That last order matters: the Update request
		// commits whatever sits at the temporary path.
		SectionProperty prop = null;
		XMLManagerForSection xmlManager = new XMLManagerForSection();
		try {
			prop = (SectionProperty) xmlManager.read(tempFile);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught IOException : " + tempFile.getAbsolutePath(),
						"updateSectionXML(String)", CLASS_NAME));
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught ParserConfigurationException : " + e.getMessage(),
						"updateSectionXML(String)", CLASS_NAME));
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught SAXException : " + e.getMessage(),
						"updateSectionXML(String)", CLASS_NAME));
		}
		if (prop == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed section.xml update : " + tempFile.getAbsolutePath(),
						"updateSectionXML(String, String, String)", CLASS_NAME));
			return;
		}
		// section.xmlの投入ステータスの更新
		if ((data == null || data.isImpositionSettingFlag()) && !prop.getProgress().getImpositionPreparation().equals( "Completed" )) {
			prop.getProgress().setImpositionPreparation("Completed");

			xmlManager.write(prop, tempFile);
			putFile(tempPath, tempFile);

			RequestData reqData = createRequestDataSeed("Update",
					tempPath);

			String[] type = { "Overwrite" }; // 目的のファイルと同名があれば上書きする。
			String[] eventType = { "update_section_status" };
			// For job "J1" the target reads "JobName:J1/ImpositionPreparation:Completed".
			String[] eventTarget = { "JobName" + ":" + mJobName + "/"
					+ "ImpositionPreparation" + ":"
					+ "Completed" };

			reqData.set_ProcessType(type);
			reqData.set_EventType(eventType);
			reqData.set_EventTarget(eventTarget);
			String webdavURL = mSendURL + WebDAVFolderStructure.getDbPath();
			ResponseData resData = mGatekeeper.gatekeeperAccessor(reqData,
					webdavURL);
			// Only an exact "Failed" status throws; the caller's finally still unlocks the file.
			if ("Failed".equals(resData.getM_Status())) {
				String message = "return failed from Gatekeeper";
				LoggerHolder.getLogger().error(
						new LogMessage(message,
							"updateFile", CLASS_NAME));
				throw new IllegalStateException(message); // 例外をスローさせる
			}
		}
	}

	/**
	 * surfacelist.xmlのAssignStatus情報を更新する。（投入済み更新）
	 * @param surfaceList SurfaceListオブジェクト
	 * @param surfaceListPath	surfacelist.xmlのパス
	 * @throws Exception
	 */
	private void updateAssignStatus(SurfaceList surfaceList, String surfaceListPath) throws Exception {

		//サーフェスリスト状況の更新
		RequestData reqData = createRequestDataSeed("Update",
				surfaceListPath);

		// A null status, from a null or undecidable list, means no request is sent.
		String assignStatus = getAssignStatus(surfaceList);
		if (assignStatus != null) {
			String[] type = { "event" };
			reqData.set_ProcessType(type);
			String[] eventType = { "update_surfacelist_status" };
			reqData.set_EventType(eventType);
			// For job "J1" and status Completed this gives "JobName:J1/SurfaceID:
			// /PagePreparation:Completed", with nothing after the SurfaceID colon and space.
			String[] eventTarget = { "JobName" + ":" + mJobName + "/"
					+ "SurfaceID" + ": " + ""
					+ "/" + "PagePreparation" + ":"
					+ assignStatus };
			reqData.set_EventTarget(eventTarget);
			String webdavURL = mSendURL + WebDAVFolderStructure.getDbPath();
			ResponseData resData = mGatekeeper.gatekeeperAccessor(reqData,
					webdavURL);
			if ("Failed".equals(resData.getM_Status())) {
				String message = "return failed from Gatekeeper";
				LoggerHolder.getLogger().error(
						new LogMessage(message,
							"updateFile", CLASS_NAME));
				throw new IllegalStateException(message); // 例外をスローさせる
			}
		}
	}

	/**
	 * surfacelist.xmlの全AssignStatus情報よりPagePreparationステータスを判断する。
	 * @param surfaceList SurfaceListオブジェクト
	 * @return String PagePreparationステータス
	 */
	private String getAssignStatus(SurfaceList surfaceList) {
		// The first entry that is Full, None or Partial decides the result, and entries with other
		// values are skipped. [Full, Full] gives Completed, [Full, Partial] gives InProgress,
		// [None, None] gives Waiting, [None, Full] gives InProgress, and Partial gives InProgress.
		// An empty list gives null, and a null AssignStatus throws.
		if (surfaceList == null) {
			return null;
		}
		String assignStatus;
		int nSizeEntry = surfaceList.sizeSurfaceEntry();
		for (int i=0;i<nSizeEntry;i++) {
			assignStatus = surfaceList.getSurfaceEntry(i).getAssignStatus();
			if (assignStatus.equals("Full")) { // 全サーフェスの全レイヤー全レーンがアサイン済み→投入準備完了か投入準備中
				for (int j=i;j<nSizeEntry;j++) {
					assignStatus = surfaceList.getSurfaceEntry(j).getAssignStatus();
					if (!assignStatus.equals("Full")) { // サーフェスの一部がアサイン済み→投入準備中
						return "InProgress";
					}
				}
				return "Completed";
			}

			if (assignStatus.equals("None")) { // 全サーフェスの全レイヤー全レーンが未アサイン→投入待ちか投入準備中
				for (int j=i;j<nSizeEntry;j++) {
					assignStatus = surfaceList.getSurfaceEntry(j).getAssignStatus();
					if (!assignStatus.equals("None")) { // サーフェスの一部のみがアサインされている→投入準備中
						return "InProgress";
					}
				}
				return "Waiting";
			}
			if (assignStatus.equals("Partial")) { // サーフェスの一部ののみがアサインされている→投入準備中
				return "InProgress";
			}
		}
		return null;
	}

	/**
	 * ファイルのチェックインを行う。
	 * @throws Exception
	 */
	private void putFile(String filePath, File file) throws Exception{
		// A false result from FileMgr is turned into an exception so that updateImpositionStatus
		// stops before sending the Update request.
		URL toURL = new URL(filePath);
		boolean rsult = FileMgr.putResource(toURL, file, true);
		if (!rsult) {
			throw new IllegalStateException("failed to put resource");
		}
	}

	/**
	 * Never throws; failures are only logged, so the finally blocks that call it complete
	 * normally.
	 */
	private void unlockFile (String targetURL) {
		RequestData reqUnlock = createRequestDataSeed("Unlock",
				targetURL);
		try{
			String webdavURL = mSendURL + WebDAVFolderStructure.getDbPath();
			ResponseData unlockresData = mGatekeeper.gatekeeperAccessor(reqUnlock, webdavURL);
			if("Failed".equals(unlockresData.getM_Status()))
			{
				LoggerHolder.getLogger().warning(
						new LogMessage("return failed from gatekeeper",
								"unlockFile", CLASS_NAME));
			}
		}catch(Exception e){
			LoggerHolder.getLogger().warning(
					new LogMessage("caught Exception by Gatekeeper",
							"unlockFile", CLASS_NAME));
		}
	}

	/**
	 * 投入状況の更新<BR>
	 * section.xmlおよびsurfacelist.xmlのステータス情報を更新する。
	 */
	private void notifyImpositionStatus() {

		// Downloads job.xml from the job root and returns early, after logging, on any retrieval
		// or parse failure.
		String jobXmlPath = JobFolderStructure.getJobXmlPath (mJobName);
		String jobXmlUrl = mJobRootPath + URL_SEPARATOR + jobXmlPath;
		URL url = null;
		File jobXmlFile = null;
		try {
			url = new URL(jobXmlUrl);			jobXmlFile = FileMgr.getResource(url);
		} catch (MalformedURLException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("get job.xml : " + e.getMessage(),
						"notifyImpositionStatus()", CLASS_NAME));
			return;
		} catch (ProtocolException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("get job.xml : " + url.toString() + " " + e.getMessage(),
						"notifyImpositionStatus()", CLASS_NAME));
			return;
		} catch (ConnectException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("get job.xml : " + url.toString() + " " + e.getMessage(),
						"notifyImpositionStatus()", CLASS_NAME));
			return;
		} catch (CacheException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("get job.xml : " + url.toString() + " " + e.getMessage(),
						"notifyImpositionStatus()", CLASS_NAME));
			return;
		}

		JobProperty prop = null;
		XMLManagerForJob xmlManager = new XMLManagerForJob();
		try {
			prop = (JobProperty) xmlManager.read(jobXmlFile);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught IOException : " + jobXmlFile.getAbsolutePath(),
						"notifyImpositionStatus()", CLASS_NAME));
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught ParserConfigurationException : " + e.getMessage(),
						"notifyImpositionStatus()", CLASS_NAME));
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("caught SAXException : " + e.getMessage(),
						"notifyImpositionStatus()", CLASS_NAME));
		}
		if (prop == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("failed job.xml update : " + jobXmlFile.getAbsolutePath(),
						"notifyImpositionStatus()", CLASS_NAME));
			return;
		}

		// The finder resolves product properties and surface lists under the configured work
		// directory.
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());

		ProductProperty pp = null;
		int sizeProductLink = prop.sizeProductLink();
		String productName = null;
		String sectionPath;
		String surfaceListPath;
		SurfaceList surfaceList;

		for (int schproductLink = 0; schproductLink < sizeProductLink; schproductLink++) {

			productName = prop.getProductLink(schproductLink).getProductName();
			pp = null;
			try{
				pp = finder.findProductProperty(prop, productName);
			}catch (JobModelFinderException jmfe){
				// A product that cannot be resolved is skipped, and the loop moves to the next
				// product link.
				continue;
			}

			sectionPath = null;
			int sizeSectionLink = pp.sizeSectionLink();
			String sectionName;
			for (int schSectionLink = 0; schSectionLink < sizeSectionLink; schSectionLink++) {
				sectionName = pp.getSectionLink(schSectionLink).getSectionName();

				// Example: root + "/J1/product/P1/S1.db/section.xml" for job J1, product P1 and
				// section S1.
				sectionPath = mJobRootPath + URL_SEPARATOR +
						mJobName + URL_SEPARATOR + "product" + URL_SEPARATOR +
						pp.getProductName() + URL_SEPARATOR + sectionName + ".db" + URL_SEPARATOR+"section.xml";

				// section.xml読み込み
				try {
					ResponseData lockResponseData = lockFile(sectionPath);
					if (!"Succeed".equals(lockResponseData.getM_Status())) {
						LoggerHolder.getLogger().error(
								new LogMessage("failed section.xml lock = " + sectionPath,
									"notifyImpositionStatus()", CLASS_NAME));
						// A lock failure ends the whole method, so the remaining sections and
						// products are not processed.
						return;
					}
					try {
						String tempPath = lockResponseData.getM_TmpPath()[0];
						updateImpositionStatus(getFile(tempPath), null, tempPath);
					} finally {
						unlockFile(sectionPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// surfacelist.xml読み込み
				surfaceList = null;
				try {
					surfaceList = finder.findSurfaceList(pp, sectionName);
				} catch (JobModelFinderException jmfe) {
					// Without a surface list, the rest of this product's sections are skipped and
					// the next product is processed.
					break;
				}

				surfaceListPath = mJobRootPath + URL_SEPARATOR +
						mJobName + URL_SEPARATOR + "product" + URL_SEPARATOR +
						pp.getProductName() + URL_SEPARATOR + sectionName + ".db" + URL_SEPARATOR+"surfacelist.xml";
				try {
					// Failures are printed and the loop continues with the next section.
					updateAssignStatus(surfaceList, surfaceListPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * フォルダ配下のファイル数を再帰的に数える。
	 *
	 * @param fileSum これまでのファイル数
	 * @param dir 対象フォルダ
	 * @return 加算後のファイル数
	 */
	private int getTargetFolderListSize(int fileSum, File dir) {
		// Adds the count of regular files in the whole tree to fileSum; for example, 2 files plus
		// a subfolder with 3 files adds 5. listFiles returns null for a non-directory, which makes
		// the loop throw.
		File[] files = dir.listFiles();
		for( int i = 0; i < files.length; i++ ){
			File f = files[i];
			if( f.isDirectory() ){
				fileSum = getTargetFolderListSize( fileSum, f );
			}else{
				fileSum = fileSum + 1;
			}
		}
		return fileSum;
	}

	/**
	 * Jobリストの削除する。
	 *
	 */
	private void removeJobList() {

		// Sends an Update request with "eventRemove" for the job.xml URL; a failure is only
		// logged.
		if( mJobXmlUrl != null ){
			String[] removeURL = { mJobXmlUrl };
			String[] processType = { "eventRemove" };

			try{
				RequestData reqData =
						new RequestData( mSenderID, mSenderIP, "Update",
								removeURL, processType, null,
								null, null, null,
								null );
				//Gに送信
				gatekeeperAccess( mSendURL, reqData );
			}catch(Exception e) {
				LoggerHolder.getLogger().warning(
						new LogMessage( e.getMessage(), "removeJobList())",
								CLASS_NAME ) );
				return;
			}
		}
	}

	/**
	 * メタデータを要求するリクエストを作る。
	 *
	 * @return RequestData
	 */
	protected RequestData createUpdateData() {

		RequestData updateData = new RequestData();
		updateData.set_SenderID( mSenderID );
		updateData.set_SenderIP( mSenderIP );
		updateData.set_Type( "Update" );
		// logged in the gatekeeper's process log, as the other job updates are
		updateData.set_LogType( "process" );

		//要素数はフォルダ数とファイル数の合計。
		int folderListSize = mUpdateFolderList.size() + mUpdateFileList.size();
		// The arrays are parallel by index: folders take slots 0 to F-1 and files take F onward.
		// With 2 folders, the second file (i=1) lands in slot 3. A missing temporary match leaves
		// a null target.
		String[] processType = new String[folderListSize];
		String[] eventType = new String[folderListSize];
		String[] eventTarget = new String[folderListSize];
		String[] targetPaths = new String[folderListSize];

		for( int i = 0; i < mUpdateFolderList.size(); i++ ){
			String folderURL = (String) mUpdateFolderList.get( i );
			File folder = new File( folderURL );

			String tempURLStr = searchTemporaryPath( folder.getName() );

			//継ぎ足してはいけないフォルダは置き換える。
			if(folder.getName().equals("product") || folder.getName().equals("jobtotal") ||
					folder.getName().equals("outputsetting") || folder.getName().equals("ticket")) {
				// These four folders are fully replaced with RemoveAppend; every other folder is
				// merged with Append.
				targetPaths[i] = tempURLStr;
				processType[i] = "RemoveAppend";
			}else{
				targetPaths[i] = tempURLStr;
				processType[i] = "Append";
			}

			eventType[i] = null;
			eventTarget[i] = null;
		}

		for( int i = 0; i < mUpdateFileList.size(); i++ ){
			String fileURL = (String) mUpdateFileList.get( i );
			File file = new File( fileURL );

			String tempURLStr = searchTemporaryPath( file.getName() );

			if( file.getName().equals( "job.xml" ) ){
				targetPaths[i + mUpdateFolderList.size()] = tempURLStr;
				// 編集投入の場合はOVERWRITE、それ以外の場合はpostconditionをかける。
				if (mEditFlag) {
					processType[i + mUpdateFolderList.size()] = "Overwrite";
				} else {
					processType[i + mUpdateFolderList.size()] = "Force_Append";
				}
				eventType[i + mUpdateFolderList.size()] = null;
				eventTarget[i + mUpdateFolderList.size()] = null;
			}else if( file.getName().equals( "optionaljob.xml" ) ){
				targetPaths[i + mUpdateFolderList.size()] = tempURLStr;

				processType[i + mUpdateFolderList.size()] = "Overwrite";

				eventType[i + mUpdateFolderList.size()] =	"synchronize";
				eventTarget[i + mUpdateFolderList.size()] ="optionaljoblist.xml";

			}else if( file.getName().equals( "jobsum.txt" ) ){
				targetPaths[i + mUpdateFolderList.size()] = tempURLStr;
				processType[i + mUpdateFolderList.size()] = "Force_Append";
				eventType[i + mUpdateFolderList.size()] = null;
				eventTarget[i + mUpdateFolderList.size()] = null;
			}else{
				//その他のファイルは上書きモード。
				targetPaths[i + mUpdateFolderList.size()] = tempURLStr;
				processType[i + mUpdateFolderList.size()] = "Overwrite";
				eventType[i + mUpdateFolderList.size()] = null;
				eventTarget[i + mUpdateFolderList.size()] = null;
			}

		}

		// The event arrays keep null slots for entries that raise no event.
		updateData.set_EventType( eventType );
		updateData.set_EventTarget( eventTarget );

		updateData.set_TargetPath( targetPaths );
		updateData.set_ProcessType( processType );

		return updateData;
	}

	/**
	 * Any exception becomes false; the result of gatekeeperAccess is not inspected here.
	 */
	boolean updateFolderAndFile(RequestData reqData) {
		try {
			gatekeeperAccess( mSendURL, reqData );
		}catch(Exception e) {
			LoggerHolder
					.getLogger()
					.warning(
							new LogMessage(
									"failed update Job data " +
											e.getMessage(),
									"updateFolderAndFile(RequestData)",
									CLASS_NAME ) );
			return false;
		}
		return true;
	}

}
