/*
 * Runs a post-press command: it checks a license, reads the command's option parameters, asks
 * JDFCreaterForPostPress to build a JDF for the named job, and copies the resulting jdf.xml into
 * the folder given by the OutputPath option under a name that does not clash with files already
 * there. The outcome goes back as the response return code: 0 on success, 2 for a missing license,
 * bad job name or bad output path, 6 when the copy or rename fails, or the JDF creator's own code.
 * runObject stores OutputPath in mOutputPath, and createOutputPostPressFile reads it, so the
 * options must be parsed before the copy step. When the license is missing, a JMF error
 * notification is sent to the event recorder and nothing else runs.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorder;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.Comment;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalNotification;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrPostPress;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrPostPress;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.flight.operation.PostPressParams;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ExecutePostPress implements JCIObjectInterface {
	
	/**
	 * Key passed to RapiAccessorHolder.hasRapi by checkLicence.
	 */
	private static final String LICENCE_NAME = "BASE-IF-POSTPRESS_LINK-LIC";
	private final String ERROE_CODE_33000 = "33000";
	/**
	 * Passed to TfErrorInfoProcessor in registerCreateJobEvent to look up the error text for a
	 * message number.
	 */
	private File mCreateJobEventErrorFile = new File(EventInformation.getErrorFileDir(), "EQ_JobEvent.txt");
	/**
	 * Built once per instance from the configured host and port; registerCreateJobEvent posts its
	 * JMF notification here.
	 */
	private String mEventRecorderURL = "http://"+ FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/" + "flc";
	private String CLASS_NAME = "ExecutePostPress";
	
	private final String JOB_NAME = "JobName";
	private final String CUTTING_TYPE = "CuttingType";
	private final String CUTTING_PROCESS = "CuttingProcess";
	private final String FOLDING_PROCESS = "FoldingProcess";
	
	private static final String CNAME = "ExecutePostPress";
    private static final String LOG_PREFIX = "-- PostPress --";
    
    private static final String OUTPUTPATH = "OutputPath";
    /**
     * Instance state shared between runObject, which fills it from the OutputPath option, and
     * createOutputPostPressFile, which resolves it to a local file.
     */
    private String mOutputPath = null;	
    /**
     * 後処理ジョブ実行コマンド実行します。
     * @param message Jmfrw message
     * @return response Jmfrw Response
     * @throws Exception 
     */
	@Override
	public Response runObject(Message message) throws Exception {
		
		// ライセンスチェック
		if (!checkLicence()) {
			// The license failure is reported as message 33000, tagged with the command's
			// family/type and the sender IP, and the command is answered with code 2 without
			// reading any options.
			CommandScrPostPress cmd = (CommandScrPostPress)message;
			registerCreateJobEvent(cmd.getFamily() + "/" + cmd.getType(), cmd.getScrSenderIP() 
	    			, "33000", "Not set the BASE-IF-POSTPRESS_LINK-LIC license.");
			ResponseScrPostPress resp = (ResponseScrPostPress)cmd.makeResponse();
			resp.setReturnCode(2);
			return resp;
		}
		try {
		String methodName = "runObject(Message)";
		
		CommandScrPostPress cmd = null;
		ResponseScrPostPress resp = null;

		cmd = (CommandScrPostPress)message;

	    // Option names are matched ignoring case, unknown names are skipped, and a repeated name
	    // overwrites the earlier value.
	    ArrayList optionParams = (ArrayList)cmd.getOptionParams();

	    String jobName = null;
	    String cuttingType = null;
	    // Both flags default to true when the option is absent; Boolean.valueOf yields true only
	    // for "true" in any case, so a value such as "yes" gives false.
	    Boolean cuttingProcess = true;
	    Boolean foldingProcess = true;
	    for ( int i = 0 ;i<optionParams.size() ; i++){
	    	OptionParam optionParam = (OptionParam) optionParams.get(i);
	    	if (JOB_NAME.equalsIgnoreCase(optionParam.getName())){
	    		jobName = optionParam.getValue();
	    	} else if (CUTTING_TYPE.equalsIgnoreCase(optionParam.getName())){
	    		cuttingType = optionParam.getValue();
	    	} else if (CUTTING_PROCESS.equalsIgnoreCase(optionParam.getName())){
	    		cuttingProcess = Boolean.valueOf(optionParam.getValue());
	    	} else if (FOLDING_PROCESS.equalsIgnoreCase(optionParam.getName())){
	    		foldingProcess = Boolean.valueOf(optionParam.getValue());
	    	} else if (OUTPUTPATH.equalsIgnoreCase(optionParam.getName())){
	    		mOutputPath = optionParam.getValue();
	    	} 
	    	else {
	    		continue;
	    	}
	    }
	    // デバッグログ
	    LoggerHolder.getLogger().verbose(new LogMessage(LOG_PREFIX + " JobName : " + jobName, "runObject()", CNAME ));
	    LoggerHolder.getLogger().verbose(new LogMessage(LOG_PREFIX + " CuttingType : " + cuttingType, "runObject()", CNAME ));
	    LoggerHolder.getLogger().verbose(new LogMessage(LOG_PREFIX + " CuttingProcess : " + cuttingProcess.toString(), "runObject()", CNAME ));
	    LoggerHolder.getLogger().verbose(new LogMessage(LOG_PREFIX + " FoldingProcess : " + foldingProcess.toString(), "runObject()", CNAME ));
	    
	    // 後処理用パラメータ作成
	    PostPressParams params = new PostPressParams( jobName, cuttingType, cuttingProcess, foldingProcess );
	    
	    // パラメータからJDFファイルを作成する
	    if (jobName != null && !isSingleNameComponent(jobName)) {
	    	resp = (ResponseScrPostPress)cmd.makeResponse();
	    	resp.setReturnCode(2);
	    	return resp;
	    }
	    // The JDF is created in a folder named after the job, inside the job root folder for that
	    // job.
	    File pegViewPagJdfFile = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), jobName );
	    JDFCreaterForPostPress jdfCreater = new JDFCreaterForPostPress();
	    int jdfCreateReturn = jdfCreater.createJDF(pegViewPagJdfFile.getAbsolutePath(), jobName);
	    
	    // レスポンスコマンド作成
		resp  = (ResponseScrPostPress)cmd.makeResponse();
		
		// 出力先のファイルへjdf.xmlをコピーする
		createOutputPostPressFile(pegViewPagJdfFile.getAbsolutePath() + "/jdf\\PostPress\\jdf.xml", resp, jdfCreateReturn);
		return resp;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	/************************************************************
	 * コマンドで指定されたoutputFile属性ファイルと重複していないかチェックし、
	 * 重複している場合は「_1.jdf」「_2.jdf」...と重複が無いようにリネームする。
	 * 重複していない場合は指定された名前をそのまま使用する。
	 ***********************************************************/
	private void createOutputPostPressFile(String pegViewPagJdfFilePath,
			ResponseScrPostPress res, int JdfCreateReturn) {
		// 出力先が指定されていない場合はエラー
		if (mOutputPath != null && mOutputPath.length() > 0) {
		} else { 
			res.setReturnCode(2);
			return;
		}
		// urlToLocal returns null for a malformed URL or any resolver failure, which is also
		// reported as code 2.
		File outputFile = urlToLocal(mOutputPath);
		if (outputFile == null) {
			res.setReturnCode(2);
			return;
		}
		// 拡張子なしのoutputFile属性で指定されたファイル名を 取得
		String inputName = getFileName(outputFile.getAbsolutePath());// .jdf
		if (inputName == null) {
			inputName = outputFile.getName();
		}
		// Set before renaming, so that if createNewName throws, the response still carries the
		// requested path.
		res.setOutput(UNC.localPathToUNCPath(outputFile.getAbsolutePath()));
		File dir = outputFile.getParentFile();
		try {
			// Example: if the folder holds job.jdf and job_1.xml, the list is {"job","job_1"} and
			// the new name is "job_2". Extensions are ignored, so job.txt also blocks "job".
			String newOutputName = createNewName(inputName, getListFile(dir));
			String newOutputNameJdf = newOutputName + ".jdf"; // パス指定なし
			res.setOutput(UNC.localPathToUNCPath((new File(dir, newOutputNameJdf))
					.getAbsolutePath()));

			if (JdfCreateReturn == 0) {

				// The copy keeps the source name jdf.xml inside dir, and that copy is then renamed
				// to the unique .jdf name; if either step fails, the result is code 6.
				if (FileUtil.copyFile(
						new File(pegViewPagJdfFilePath), dir)
						&& new File(dir, (new File(pegViewPagJdfFilePath))
								.getName()).renameTo(new File(dir,
								newOutputNameJdf))) {
					res.setReturnCode(0);
					return;
				} else {
					res.setReturnCode(6);
					return;
				}
			} else {
				// A non-zero code from createJDF is passed through unchanged and leads on to the
				// event below.
				res.setReturnCode(JdfCreateReturn);
			}
		} catch (Exception e) {
			res.setReturnCode(6);
		}
		// コメントとして、ファイル名のリネームをイベントファイル に出力します。
		ArrayList alErrorEvent = new ArrayList();
		alErrorEvent.add(FlcEventMessage.createEventMessage(null, null,
				"EQ_JobEvent.txt", "35011",
				"Control", new String[] {
						dir.getAbsolutePath() }));
		EventOriginInfo origine = new EventOriginInfo();
		origine.setErrorType("Control");
		EventRecorder eventrecoder = EventRecorderHolder
				.getEventRecoder();
		try {
			Iterator alErrorEventIte = alErrorEvent.iterator();
			while (alErrorEventIte.hasNext()) {
				eventrecoder.registerEvent(
						(FlcEventMessage) alErrorEventIte.next(), null,
						origine);
			}
		} catch (WrongNotifyEventException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 後処理出力ディレクトリ配下のファイルリストを取得
	 * 
	 * @param pif
	 *            ローカル絶対パス
	 * @return ファイルリストを作成
	 */
	private List<String> getListFile(File pif) {
		
		// Only regular files whose names contain a dot are listed, without their extensions; a
		// missing folder gives an empty list, so createNewName keeps the requested name.
		List<String> resl = new ArrayList<String>();
		if (pif.exists()) {
			// listFiles is called again on each use, so the loop sees the folder as it is at each
			// call.
			for (int i = 0; i < pif.listFiles().length; i++) {
				if (pif.listFiles()[i].isFile()) {
					String lw = getFileName(pif.listFiles()[i].getAbsolutePath());
					if (lw != null) {
						resl.add(lw);
					}
				}
			}
		}
		return resl;
	}
	/**
	 * ファイルリストに名前が含まれるか（大文字小文字を区別しない）
	 *
	 * @param fileList ファイルリスト
	 * @param name 検索する名前
	 * @return 含まれる場合true
	 */
	private boolean contain(List<String> fileList, String name) {
		// Null list or name counts as not found; names are compared ignoring case.
		if (fileList == null) {
			return false;
		}
		if (name == null) {
			return false;
		}
		for (int i = 0; i < fileList.size(); i++) {
			if (fileList.get(i) != null
					&& name.equalsIgnoreCase(fileList.get(i))) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 重複しないファイル名を作成
	 *
	 * @param fileName 元のファイル名
	 * @param fileList ファイルリスト
	 * @return 重複しないファイル名
	 */
	private String createNewName(String fileName, List<String> fileList) {
		// パラメータチェック
		String result = fileName;
		String newOutputName = null;
		int similar = 0;
		if (fileList == null)
			return result;
		if (fileList.size() == 0)
			return result;
		// Suffixes are tried in order _1, _2, … until one is not in the list, so the first free
		// number is used.
		if (contain(fileList, result)) {
			newOutputName = null;
			similar = 1;
			newOutputName = fileName + "_" + String.valueOf(similar);
			while (contain(fileList, newOutputName)) {
				similar++;
				newOutputName = fileName + "_" + String.valueOf(similar);

			}
			return newOutputName;
		} else {
			return result;
		}
	}

	/**
	 * ジョブ名が単一のフォルダ名として扱えるか判定
	 * @param name ジョブ名
	 * @return 区切り文字や親ディレクトリ参照を含まない場合true
	 */
	private boolean isSingleNameComponent(String name) {
		// Both '/' and '\' are refused on every platform, not only the local separator.
		if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
			return false;
		}
		if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(File.separatorChar) >= 0) {
			return false;
		}
		// Any name that File would split or normalize differently from the input is refused.
		return name.equals(new File(name).getName());
	}

	/**
	 * 拡張子の除去しファイル名取得
	 * @param filePass
	 * @return
	 */
	private String getFileName (String filePass){
		// Cuts at the last dot, so "a.b.jdf" gives "a.b"; returns null when there is no dot or the
		// path cannot be handled.
		String result = null;
		try{
			File pex = new File(filePass);
			String fil = pex.getName();
			if(fil.contains(".")){
				result = fil.substring(0, fil.lastIndexOf("."));
			}
		}catch(Exception e){}
		return result;
	}

	
	
	/**
	 * Resolves a URL to a local file through the configured URL solver, returning null after
	 * printing the error if anything fails.
	 */
	protected File urlToLocal(String repURL) {
		File resl = null;
		try {
			resl = URLSolverHolder.getURLPathSolver().toLocalFile(new URL(repURL));
		} catch (NoURLSolverException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URLTransferException e) {
			e.printStackTrace();
		}
		return resl;
	}
	
	/**
	 * ローカル絶対パスをURLに変換しフロントのURLを返します。
	 * @param localPath ローカル絶対パス
	 * @return URL
	 */
	protected String localToUrl(String localPath){
		
		if(null == localPath){
			return null;
		}
		URL reqUrl = null;
		
		try {
			File file = new File(localPath);
			reqUrl = URLSolverHolder.getURLPathSolver().toPublicURL(file);
		} catch (NoURLSolverException e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed : URLSolverHolder.getURLPathSolver()", "localToUrl", CLASS_NAME ));
		} catch (URLTransferException e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed : URLPathSolver.toPublicURL()", "localToUrl", CLASS_NAME ));
		}

		return null == reqUrl ? null : reqUrl.toString();
	}	
	
		/**
	 * ライセンスチェック
	 * @return true if licensed
	 */
	private boolean checkLicence() {

		boolean exist = RapiAccessorHolder.hasRapi(LICENCE_NAME);
		
		// 存在する場合trueを返却
		if ( !exist) {
			return false; 
		}
		
		return true;
	}

	/**
	 * Builds an Error notification from the server error info for messageNo: a title comment,
	 * optional detail and description comments, and extra comments for the sender, "JMF/" plus the
	 * command type, and the message text. It is wrapped in a SignalNotification inside a JMFRoot
	 * and sent to mEventRecorderURL. Any exception is logged and swallowed, so the caller still
	 * returns its response.
	 */
	private void registerCreateJobEvent(String strType, String senderID, String messageNo, String messageText) {

		try {
			TfErrorInfoProcessor errorT = null;
			errorT = TfErrorInfoProcessor.getServerErrorInfo(this.mCreateJobEventErrorFile
					, messageNo, "JMFTypeBase", null);

			jp.co.pelvalix.egleg.jmfrw.part.Error error = new jp.co.pelvalix.egleg.jmfrw.part.Error();
			error.setErrorID(String.valueOf(errorT.getUniqueCode()));

			Comment titleComment = new Comment();
			titleComment.setName( Comment.getNameValueTitle());
			titleComment.setText(errorT.getInfo());			
			
			Notification notify = new Notification();
			notify.setType(jp.co.pelvalix.egleg.jmfrw.part.Error.getElementName());
			notify.setClassValue(errorT.getErrorClass());
			notify.setError(error);
			notify.setTitleComment( titleComment);			
			
			Comment comm = null;
			if( errorT.getOther() != null){
				comm = new Comment();
				comm.setName( Comment.getNameValueDetail());
				comm.setText(errorT.getOther());
			}
			if( comm != null){
				notify.setDetailComment( comm);
			}
			// Cleared so that the detail comment is not attached again as the description when
			// getMessage is null.
			comm = null;
			
			if( errorT.getMessage() != null){
				comm = new Comment();
				comm.setName( Comment.getNameValueDescription());
				comm.setText(errorT.getMessage());
			}
			if( comm != null){
				notify.setDescriptionComment( comm);
			}
			
			// 追加コメント
			if(null != senderID){
				comm = new Comment();
				comm.setName( Comment.getNameValueAdditional());
				comm.setText(senderID);

				// Controller情報
				notify.addAdditionalComment( comm);
			}
			
			// コマンド情報
			if(null != strType){
				comm = new Comment();
				comm.setName( Comment.getNameValueAdditional());
				comm.setText("JMF/"+strType);

				notify.addAdditionalComment( comm);
			}
			// エラーメッセージ
			if(null != messageText){
				comm = new Comment();
				comm.setName( Comment.getNameValueAdditional());
				comm.setText("[Message]:"+messageText);

				notify.addAdditionalComment( comm);
			}
			
			SignalNotification sn = new SignalNotification();
			sn.setNotification(notify);
			JMFRoot jmfRoot = new JMFRoot();
			jmfRoot.setSenderID(senderID);
			jmfRoot.addMessageList(sn);
			
			PlayClient.send(jmfRoot.exportJMFString(), mEventRecorderURL);

		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to createJobEvent", "registerCreateJobEvent", "JMFTypeBase"));
		}
		return;


	}
	
}
