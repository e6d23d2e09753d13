/*
 * Starts, fills, and closes a detailed operation log session for a job or a job template. Each
 * session is a uniquely named folder under the work directory, registered by key in the inherited
 * instance map and locked through the gatekeeper. One of the two static start methods must succeed
 * first: it creates the folder, registers the key, takes the lock, stores the lock target and tmp
 * path, and writes a start record. addDetailedOperationLog then appends entries into the locked
 * folder. finishDetailedOperationLog or cancelDetailedOperationLog ends the session: each releases
 * the gatekeeper state, removes the map entry and writes a closing record. Sender ID and IP from
 * the constructor serve as defaults whenever a later caller passes none.
 */
package jp.co.pelvalix.equios.job.body.logic.dl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogMaker;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 詳細操作ログを作成するのサブクラス
 * 進捗情報の操作ログ出力用のサブクラス
 *
 */
public class InformationDetailLogger extends BaseDetailedOperationLogMaker {

	/**
	 * Used as the class label in every warning LogMessage this class writes.
	 */
	private static final String CLASS_NAME = "InformationDetailLogger";
	
	/**
	 * コンストラクタ
	 */
	private InformationDetailLogger(String jobName,String serverURL,String thisMachineID,String thisMachineIP){
	
		//ゲートキーパーアクセス制御部に接続する。
		super.mGatekeeper = new GatekeeperSeverAccessor();
		
		//ジョブ名を記録する。
		super.mJobName = jobName;
		
		//ServerURLが指定されていない場合は、GlobalIPアドレスからURLを生成する。
		if(serverURL == null || serverURL.equals("")){
			
			//URLを生成する。
			StringBuilder sb = new StringBuilder();
			sb.append("http://");
			sb.append(IPManager.getInstance().getGlobaIPAddress());
			sb.append(":");
			sb.append(FlcConfigMap.getEQPortNo());
			sb.append("/");
		
			// mServerURL prefixes every gatekeeper endpoint. Its length is also stripped from the
			// tmp path that the gatekeeper returns, so it must match the prefix the gatekeeper
			// uses.
			super.mServerURL = sb.toString();
			
		}else{
			
			// A supplied URL is stored unchanged, with no trailing slash added, and is
			// concatenated with WebDAV paths exactly as given.
			super.mServerURL = serverURL;
			
		}
		
		//サーバューザーIDとサーバユーザIPを記録する。
		super.mSenderID = thisMachineID;
		// These become the defaults for operator ID and IP. add replaces only null arguments with
		// them, while finish and cancel also replace empty strings.
		super.mSenderIP = thisMachineIP;
		
	}
	
	/**
	 * 詳細操作ログファイル作成を開始する。(ジョブ／ワークフロー用)<br>
	 * ジョブ関連の操作ログ出力用メソッドなので他のWebAPからはコールしないこと。<br>
	 * 正しい詳細操作ログファイル作成の開始メソッドの手順とは以下のような処理となる。<br>
	 * <br>
	 * ①JobIDを指定して startDetailedOperationLogForJob() をコールする。<br>
	 * (その時点では処理対象の単語や備考や操作ログ関連のパラメータは不要)<br>
	 * (呼び出しが成功した場合、戻り値として詳細操作ログオブジェクトが取得できる)<br>
	 * <br>
	 * ②戻り値の詳細操作ログオブジェクトに対して、addDetailedOperationLog()をコールする。<br>
	 * (つど処理対象の単語や備考や操作ログ関連のパラメータを指定して詳細操作ログを追記する)<br>
	 * <br>
	 * ③最後に詳細操作ログオブジェクトに対して、finishDetailedOperationLog()をコールする。<br>
	 * <br>
	 * ※1 詳細操作ログを記録するためには必ず上記の①から③の手順で旨くメソッドを使用すること。<br>
	 * <br>
	 * [処理]<br>
	 * <ul>
	 * <li>処理対象のjobNameをもとに、詳細操作ログ用の一時ファイルの操作ログ出力場所を特定する。</li>
	 * <li>その操作ログ出力場所にフォルダを作成する。(一意で決まるフォルダ名)</li>
	 * <li>ゲートキーパー・アクセス制御のLockをかけて一時ファイルを作成する。</li>
	 * <li>必要なパラメータをインスタンスに保持する。</li>
	 * <li>DBに開始のレコードを追加する。</li>
	 * </ul>
	 * @param jobID 処理対象のジョブのpKey
	 * @param pKey 処理対象のpKey(指定されていない場合はnull)
	 * @param logServerURL サーバURL(nullの場合は、このサーバのURLとする)
	 * @param jobName 処理対象のジョブ名
	 * @param objectName 処理対象の単語
	 * @param detailFile 処理対象の参照ファイルのパス可変長引数
	 * @param message 備考
	 * @param thisMachineID 呼び出し元マシンのユーザID
	 * @param thisMachineIP 呼び出し元マシンのIPアドレス
	 * @return 作成に成功すると詳細操作ログオブジェクトが返る。失敗するとnullが返る。
	 */
	public static InformationDetailLogger startDetailedOperationLogForJob(
			String jobID,String pKey,String logServerURL,
			String jobName, String objectName, String[] detailFile,
			String message,String thisMachineID,String thisMachineIP){

		//インスタスを作成する。
		InformationDetailLogger inst = new InformationDetailLogger(
				jobID,logServerURL,thisMachineID,thisMachineIP);
		
		//ログフォルダパスを取得する。
		String logFolderPath = FlcConfigMap.getWorkDir() + File.separator
			+ WorkFolderStructure.getJobPath()+File.separator
			+ JobFolderStructure.getRecordOperationPath(jobID);
		
		//Windows用の禁則文字を考慮してパスを生成する。
		logFolderPath =  logFolderPath.replace("/", File.separator);

		//ログ種別を設定する。
		inst.mLogType = LogType.Job;
		
		//DBへの開始のレコードの書き込みを行う。
		boolean b = inst.startDetailedOperationLog(
				logFolderPath,pKey,objectName,detailFile,message);
		
		//処理結果を確認し、問題があればnullを返す。
		if(b == false){
			// Each false path of startDetailedOperationLog leaves no map entry and tries to remove
			// any folder it made. A null return therefore needs no cleanup by the caller. The
			// constructor received jobID as its jobName argument, so every record from this
			// session carries the ID in its job name field.
			return null;
		}

		//インスタンスを返す。
		return inst;
		
	}

	/**
	 * 詳細操作ログファイル作成を開始する。(ジョブのテンプレート用)<br>
	 * ジョブ関連の操作ログ出力用メソッドなので他のWebAPからはコールしないこと。<br>
	 * 正しい詳細操作ログファイル作成の開始メソッドの手順とは以下のような処理となる。<br>
	 * <br>
	 * ①JobTemplatesIDを指定して startDetailedOperationLogForTemplateJob() をコールする。<br>
	 * (その時点では処理対象の単語や備考や操作ログ関連のパラメータは不要)<br>
	 * (呼び出しが成功した場合、戻り値として詳細操作ログオブジェクトが取得できる)<br>
	 * <br>
	 * ②戻り値の詳細操作ログオブジェクトに対して、addDetailedOperationLog()をコールする。<br>
	 * (つど処理対象の単語や備考や操作ログ関連のパラメータを指定して詳細操作ログを追記する)<br>
	 * <br>
	 * ③最後に詳細操作ログオブジェクトに対して、finishDetailedOperationLog()をコールする。<br>
	 * <br>
	 * ※1 詳細操作ログを記録するためには必ず上記の①から③の手順で旨くメソッドを使用すること。<br>
	 * <br>
	 * [処理]<br>
	 * <ul>
	 * <li>処理対象のjobNameをもとに、詳細操作ログ用の一時ファイルの操作ログ出力場所を特定する。</li>
	 * <li>その操作ログ出力場所にフォルダを作成する。(一意で決まるフォルダ名)</li>
	 * <li>ゲートキーパー・アクセス制御のLockをかけて一時ファイルを作成する。</li>
	 * <li>必要なパラメータをインスタンスに保持する。</li>
	 * <li>DBに開始のレコードを追加する。</li>
	 * </ul>
	 * @param jobTemplatesID 処理対象のジョブ情報のpKey
	 * @param pKey 処理対象のpKey(指定されていない場合はnull)
	 * @param logServerURL サーバURL(nullの場合は、このサーバのURLとする)
	 * @param jobTemplatesName 処理対象のジョブ情報名
	 * @param objectNames 処理対象の単語配列
	 * @param message 備考
	 * @param thisMachineID 呼び出し元マシンのユーザID
	 * @param thisMachineIP 呼び出し元マシンのIPアドレス
	 * @return 作成に成功すると詳細操作ログオブジェクトが返る。失敗するとnullが返る。
	 */
	public static InformationDetailLogger startDetailedOperationLogForTemplateJob(
			String jobTemplatesID,String pKey,String logServerURL,
			String jobTemplatesName, String[] objectNames,
			String message,String thisMachineID,String thisMachineIP){

		//インスタスを作成する。
		InformationDetailLogger inst = new InformationDetailLogger(
				jobTemplatesID,logServerURL,thisMachineID,thisMachineIP);

		//ログフォルダパスを取得する。
		String logFolderPath = FlcConfigMap.getWorkDir() + File.separator
			+ WorkFolderStructure.getTemplatesJobPath()+File.separator
			+ JobFolderStructure.getRecordOperationPath(jobTemplatesID);
		
		//Windows用の禁則文字を考慮してパスを生成する。
		logFolderPath =  logFolderPath.replace("/", File.separator);
		
		//ログ種別を設定する。
		inst.mLogType = LogType.JobTemplate;
		
		//DBへの開始のレコードの書き込みを行う。
		boolean b = inst.startDetailedOperationLog(
				logFolderPath,pKey,jobTemplatesName,objectNames,message);

		//処理結果を確認し、問題があればnullを返す。
		if(b == false){
			// For templates, jobTemplatesName is passed as the start record's object name and
			// objectNames as its additional info. mJobName holds jobTemplatesID.
			return null;
		}
		
		//インスタンスを返す。
		return inst;
		
	}

	/**
	 * 進捗情報詳細ログファイル作成を開始して、DBに開始のレコードを追加するする。<br>
	 * [処理]<br>
	 * <ul>
	 * <li>処理対象のjobNameをもとに、詳細操作ログ用の一時ファイルの操作ログ出力場所を特定する。</li>
	 * <li>その操作ログ出力場所にフォルダを作成する。(一意で決まるフォルダ名)</li>
	 * <li>ゲートキーパー・アクセス制御のLockをかけて一時ファイルを作成する。</li>
	 * <li>DBに開始のレコードを追加する。</li>
	 * </ul>
	 * @param folderPath 一時ファイル作成場所のパス
	 * @param pKey 処理対象のpKey(指定されていない場合はnull)
	 * @param objectName 進捗情報ログの文字列
	 * @param additionalInfo 追加情報の配列
	 * @param message 備考
	 * @return 作成に成功するとtrueが返る。失敗するとfalseが返る。
	 */
	private boolean startDetailedOperationLog(String folderPath,String pKey,
			String objectName, String[] additionalInfo, String message){
		
		//メソッドのシグネチャ
		final String METHOD_SIGNATURE =
				"startDetailedOperationLog(String, String, String, String[], String)";
		
		//ログフォルダの特定とかクリアランスにするための準備をする。
		boolean b = false;
		
		//フォルダチェックをする。
		if(pKey != null && pKey.equals("") == false){
			//pKeyが指定されている場合のみ重複を確認する。
			
			b = this.containsKey(pKey);
			
			// An explicit pKey that is already registered fails at once. Generated names are
			// instead checked later, through folder existence and the result of addInstance.
			if(b == true){
				//pKeyが指定されているのに重複した場合には処理を行わない。
				return false;
			}
				
		}

		//ログファイルの名前を生成する。
		String logFileName = getFolderName();

		//フルパスを生成する。
		String path = folderPath+File.separator+logFileName;
		
		//フォルダの作成に成功するまで繰り返す。
		while(createDetailedOperationLogFolder(path) == false){
			
			// The loop ends when a fresh folder is created, sleeping 300 ms and drawing a new
			// name from getFolderName each time. File.mkdir creates one level only, so a missing
			// or read-only folderPath ends the start with false.
			File logFolder = new File(folderPath);
			if(logFolder.isDirectory() == false || logFolder.canWrite() == false){
				return false;
			}
			// If sleep is interrupted, the catch skips the name refresh, so the loop retries the
			// same path after checking folderPath again.
			try {
				//フォルダが作成できなかった場合は少しまってから再度、ファイル名の生成をする。
				Thread.sleep(300);

				//ログファイルの名前を生成する。
				logFileName = getFolderName();

				//ファイルパス(フルパス)を生成する。
				path = path.substring(0, path.lastIndexOf(File.separator)+1)+logFileName;
				
				// Rebuilding from folderPath keeps path paired with the newest logFileName.
				path = folderPath+File.separator+logFileName;
				
			} catch (Exception error) {
				error.printStackTrace();
			}
		}
		
		//インスタンスのpKeyを決める。
		String key = logFileName;
		
		// The key is pKey when one is given, otherwise the generated folder name. For example,
		// pKey null and folder name N gives key N. setKey stores it, and finish and cancel remove
		// it from the map.
		if(pKey != null && pKey.equals("") == false){
			key = pKey;
		}
		
		//インスタンスキーをもとにハッシュマップに追加する。
		b = this.addInstance(key, this);
		
		//ハッシュマップへの追加に失敗するとフォルダを削除する。
		if(b == false){
			
			//フォルダを削除する。
			new File(path).delete();
			
			//指定されたIDを使用していない場合のみ処理する。
			if(pKey == null || pKey.equals("") == true){
				
				//ファイルの作成に成功するまで繰り返し、重複がないか確認する。
				while(true){
				
					// This branch runs only for generated keys. It repeats with a fresh name every
					// 300 ms and leaves only through the break that follows a successful
					// addInstance. Each failed registration deletes the folder it had just
					// created.
					try {
						//フォルダが作成できなかった場合は少しまってから再度、ファイル名の生成をする。
						Thread.sleep(300);

						//ログファイルの名前を生成する。
						logFileName = getFolderName();
						
						//インスタンスのpKeyを決める。
						key = logFileName;
						
						//ファイルパス(フルパス)を生成する。
						path = path.substring(0, path.lastIndexOf(File.separator)+1)+logFileName;
						
						// path and key are both set from the same new name, so the folder and the
						// map entry stay paired.
						path = folderPath+File.separator+logFileName;
						
						//フォルダの作成に成功するのとハッシュマップへの登録ができるまで繰り返す。
						while(createDetailedOperationLogFolder(path) == false){
							
							// This inner loop finds a free folder name before registration is
							// attempted. Unlike the first loop, it does not check whether
							// folderPath exists or is writable.
							try {
								//フォルダが作成できなかった場合は少しまってから再度、ファイル名の生成をする。
								Thread.sleep(300);

								//ログファイルの名前を生成する。
								logFileName = getFolderName();

								//インスタンスのpKeyを決める。
								key = logFileName;

								//ファイルパス(フルパス)を生成する。
								path = path.substring(0, path.lastIndexOf(File.separator)+1)+logFileName;
								
								path = folderPath+File.separator+logFileName;
							
							} catch (Exception error) {
								// An interrupted sleep is printed, and the loop tries again with
								// the current name.
								error.printStackTrace();
							}
						}
						
						//インスタスをハッシュマップに追加する。
						b = this.addInstance(key, this);

						//重複している可能性があるのでフォルダを削除する。
						if(b == false){
							
							//フォルダを削除する。
							new File(path).delete();
							
						}else{
							
							//ハッシュマップに追加できた場合のみ処理を抜ける。
							break;
							
						}
						
					} catch (Exception error) {
						// Exceptions in this attempt are printed, and the outer loop starts
						// another attempt.
						error.printStackTrace();
					}	
				}
			}else{
				
				//指定されたpKeyが重複した場合は処理を行わない。
				return false;
				
			}
		}

		//pKeyをセットする。
		super.setKey(key);
		
		//pKeyがわかったのでインスタンスのロックをすることができる。
		List<String> targetList = new ArrayList<String>();
		
		//ログファイルの生成に成功したらWebDAVのパスを特定してログファイル(一時ファイル)に対してロックを行う。
		StringBuilder remotePath = new StringBuilder();
		remotePath.append(this.mServerURL);
		remotePath.append(WebDAVFolderStructure.getLogOperationPath());
		remotePath.append("/");
		remotePath.append(logFileName);
		
		// The lock target is the local folder path. addDetailedOperationLog writes to the first
		// entry of mLockTargetList, so this must stay the first target added.
		targetList.add(path);
		
		// A single-element array of the session folder, sent as the Lock request's targets.
		String[] target = targetList.toArray(new String[0]);
		
		//一時ファイルにLockをかける。
		RequestData data = new RequestData(super.mSenderID, super.mSenderIP,
				"Lock", target, null, null, null, null, null, null);
		
		// accesGatekeeper returns null on any exception, so a null response is handled the same as
		// a status other than "Succeed".
		ResponseData res = accesGatekeeper(data);

		//ステータスを確認する。
		if(res == null || "Succeed".equals(res.getM_Status()) == false){
			
			//Lockに失敗した旨のログを出す。
			LoggerHolder.getLogger().warning(new LogMessage("failed to lock",
					METHOD_SIGNATURE, CLASS_NAME));

			//一時ファイルのフォルダの削除を試みる。
			try {
				//フォルダを削除する。
				File file = new File(path);
				// The folder was created empty by this call. Deleting it, together with removing
				// the key next, lets the same name or pKey be used by a later start.
				file.delete();
				
			} catch (Exception error) {
				error.printStackTrace();
			}
			
			//ハッシュマップからインスタンスを削除する。
			this.removeInstance(key);
			
			//処理を終了する。
			return false;
			
		}
		
		//ゲートキーパー事務所から結果・一時ファイルのパスを取得してTMPパスを記憶する。
		mTmpFolderPath = FlcConfigMap.getWorkDir() 
			+ File.separator + res.getM_TmpPath()[0].substring(mServerURL.length()).replace("/", File.separator);

		//ロック対象のフォルダを記憶する。
		mLockTargetList.addAll(targetList);

		//Tmpのフォルダを記憶する。
		mTmpFolderList.add(res.getM_TmpPath()[0]);

		//DBに開始を入れる。
		String msg = "start detailed operation log";
		
		// An empty or null message falls back to the fixed start text.
		if(message != null && message.equals("") == false){
			msg = message;
		}

		// Just above, mTmpFolderPath was set by stripping the mServerURL prefix from the first tmp
		// path the gatekeeper returned, converting slashes, and rooting the rest under the work
		// directory. Its last folder name identifies this session in the finish and cancel
		// records, whereas the start record uses logFileName.
		this.mGatekeeper.writeOperationLog(
				OperationLogConstant.OPERATION_CATEGORY_SYSTEM, this.mJobName, logFileName,
				objectName, additionalInfo, msg, this.mSenderID, this.mSenderIP,
				this.mServerURL + WebDAVFolderStructure.getDbPath());
		
		//処理が終了する旨を返す。
		return true;

	}

	/**
	 * Sends one Update request for the tmp folders, with one "Overwrite" parameter per lock
	 * target. Only when the Update fails does it request an Unlock and delete the folder named
	 * after the tmp folder under the system operation log folder. In every case, it then removes
	 * the map entry and writes an end record in the SYSTEM_EDIT_DETAIL category.
	 */
	@Override
	public void finishDetailedOperationLog(String objectName,
			String[] additionalInfo, String message, String thisMachineID,
			String thisMachineIP) {

		//メソッドのシグネチャ
		final String METHOD_SIGNATURE =
				"finishDetailedOperationLog(String, String[], String, String, String)";
		
		//制御にしようするパラメータを設定する。
		List<String> prList = new ArrayList<String>();
		
		// A session opened by a start method holds one lock target and one tmp path, so both the
		// parameter array and the target array have length 1.
		for(int i = 0;i<mLockTargetList.size();i++){
			prList.add("Overwrite");
		}
		
		String[] pr = prList.toArray(new String[0]);

		//ゲートキーパーを通して、ジョブの一時フォルダをコピー・ムーブする。
		RequestData data = new RequestData(mSenderID, mSenderIP, "Update", 
				mTmpFolderList.toArray(new String[0]), pr, null, null, null, null, null);

		//制御を実行する。
		ResponseData res = accesGatekeeper(data);

		//ステータスを確認する。
		if(res == null || "Succeed".equals(res.getM_Status()) == false){
			
			//UPDATEに失敗した旨のログを出す。
			LoggerHolder.getLogger().warning(new LogMessage("failed to update",
					METHOD_SIGNATURE, CLASS_NAME));
			
			// Exceptions in this cleanup are caught here, so the map removal and the end record
			// below still run.
			try {
				//アンロックだけは試す。
				RequestData unlockData = new RequestData(mSenderID, mSenderIP, "Unlock",
						mLockTargetList.toArray(new String[0]), null, null, null, null, null, null);
				
				//アンロックをする。
				ResponseData unlockRes = accesGatekeeper(unlockData);
				
				//失敗時のログ出力
				if(unlockRes == null || "Succeed".equals(unlockRes.getM_Status()) == false){
					//Unlockに失敗した旨のログを出す。
					LoggerHolder.getLogger().warning(new LogMessage("failed to unlock",
							METHOD_SIGNATURE, CLASS_NAME));
				}
				
				//ワークフロー操作の最後のログ用フォルダのパスを取得する。
				String folderPath = FlcConfigMap.getWorkDir()+File.separator
						+ WorkFolderStructure.getSystemOperationLogFolder();
				
				//Windows用の禁則文字を考慮してパスを生成する。
				folderPath =  folderPath.replace("/", File.separator);
				
				//あとはフォルダだけ消す。
				File file = new File(folderPath+File.separator+(new File(mTmpFolderPath).getName()));
				
				//フォルダを削除する。
				file.delete();

			} catch (Exception error) {
				error.printStackTrace();
			}
			
		}
		
		//詳細操作ログのインスタンスに削除する。
		this.removeInstance(super.mKey);
		
		//備考を記録する。
		String msg = "end detailed operation log";
		
		// An empty or null message falls back to the fixed end text.
		if(message != null && message.equals("") == false){
			msg = message;
		}
		
		// The operator ID falls back to the constructor's mSenderID when the caller passes null or
		// an empty string. For example, "" becomes mSenderID.
		String senderID = thisMachineID;
		
		if(thisMachineID == null || thisMachineID.equals("") == true){
			senderID = super.mSenderID;
		}
		
		// The operator IP follows the same rule, falling back to mSenderIP when null or empty.
		String senderIP = thisMachineIP;
		if(thisMachineIP == null || thisMachineIP.equals("") == true){
			senderIP = super.mSenderIP;
		}
		
		
		//ゲートキーパー経由で操作ログ書き込み用のWebAPIをコールする。
		super.mGatekeeper.writeOperationLog(
				OperationLogConstant.OPERATION_CATEGORY_SYSTEM_EDIT_DETAIL, this.mJobName,
				 new File(mTmpFolderPath).getName(), objectName,
				additionalInfo, msg, senderID, senderIP,
				super.mServerURL + WebDAVFolderStructure.getDbPath());

	}

	/**
	 * Abandons the session without sending an Update. It requests an Unlock, deletes the folder
	 * named after the tmp folder under the system operation log folder, removes the map entry, and
	 * writes a record in the SYSTEM category.
	 */
	@Override
	public void cancelDetailedOperationLog(String objectName,
			String[] additionalInfo, String message, String thisMachineID,
			String thisMachineIP) {

		//メソッドのシグネチャ
		final String METHOD_SIGNATURE =
				"cancelDetailedOperationLog(String, String[], String, String, String)";
		
		// Unlock failures are only logged, and exceptions are caught, so the removal and the
		// record below still run.
		try {
			//アンロックをする。
			RequestData unlockData = new RequestData(mSenderID, mSenderIP, "Unlock",
					mLockTargetList.toArray(new String[0]), null, null, null, null, null, null);
			
			//アンロックをする。
			ResponseData unlockRes = accesGatekeeper(unlockData);
			
			//失敗時のログ出力
			if(unlockRes == null || "Succeed".equals(unlockRes.getM_Status()) == false){
				//Unlockに失敗した旨のログを出す。
				LoggerHolder.getLogger().warning(new LogMessage("failed to unlock",
						METHOD_SIGNATURE, CLASS_NAME));
			}
			
			//ワークフロー操作の最後のログ用フォルダのパスを取得する。
			String folderPath = FlcConfigMap.getWorkDir()+File.separator
					+ WorkFolderStructure.getSystemOperationLogFolder();
			
			//Windows用の禁則文字を考慮してパスを生成する。
			folderPath =  folderPath.replace("/", File.separator);
			
			//あとはフォルダだけ消す。
			File file = new File(folderPath+File.separator+(new File(mTmpFolderPath).getName()));
			
			//フォルダを削除する。
			file.delete();

		} catch (Exception error) {
			error.printStackTrace();
		}
		
		//詳細操作ログのインスタンスに削除する。
		this.removeInstance(super.mKey);
		
		//備考を記録する。
		String msg = "cancel detailed operation log";
		
		// An empty or null message falls back to the fixed cancel text.
		if(message != null && message.equals("") == false){
			msg = message;
		}
		
		String senderID = thisMachineID;
		
		if(thisMachineID == null || thisMachineID.equals("") == true){
			senderID = super.mSenderID;
		}
		
		String senderIP = thisMachineIP;
		if(thisMachineIP == null || thisMachineIP.equals("") == true){
			senderIP = super.mSenderIP;
		}
		
		//ゲートキーパー経由で操作ログ書き込み用のWebAPIをコールする。
		super.mGatekeeper.writeOperationLog(
				OperationLogConstant.OPERATION_CATEGORY_SYSTEM, this.mJobName,
				 new File(mTmpFolderPath).getName(), objectName,
				additionalInfo, msg, senderID, senderIP,
				super.mServerURL + WebDAVFolderStructure.getDbPath());

	}

	/**
	 * Appends one entry to the folder locked by start, which requires a successful start call
	 * first. The category follows mLogType: Job maps to JOB, JobTemplate to JOB_TEMPLATE, and
	 * anything else to SYSTEM.
	 */
	@Override
	public void addDetailedOperationLog(String objectName, String mode,
			String[] additionalInfo, String message, String thisMachineID,
			String thisMachineIP) {

		//処理対象を特定する。
		OperationLog opeLog = new OperationLog();
		
		String operationCategory = "";
		
		if(this.mLogType.equals(LogType.Job) == true){
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
		}else if(this.mLogType.equals(LogType.JobTemplate) == true){
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
		}else{
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_SYSTEM;
		}
		
		// A null mJobName is written as an empty job name.
		String jobName = "";
		
		if(mJobName != null){
			jobName = mJobName;
		}
		
		// Only null falls back to the constructor values here. An empty string is kept as given,
		// unlike in finish and cancel.
		if(thisMachineIP == null){
			thisMachineIP = mSenderIP;
		}
		
		if(thisMachineID == null){
			thisMachineID = mSenderID;
		}
		
		opeLog.setOperationCategory(operationCategory);
		opeLog.setJobName(jobName);
		opeLog.setOperatedObject(objectName);
		opeLog.setTitle(mode);
		opeLog.setAdditionalInfo(additionalInfo);
		opeLog.setMessage(message);
		opeLog.setOperatorID(thisMachineID);
		opeLog.setOperatorIP(thisMachineIP);
		// The entry is timestamped with the time of this call, not the time of start.
		opeLog.setDateByLong(System.currentTimeMillis());
		
		//操作ログ作成クラスのインスタンスを作成する。
		OperationLogMaker opeMaker = new OperationLogMaker();
		
		//ログ作成に必要な情報を追加する。
		opeMaker.addOperationLog(opeLog);
		
		//ログファイルの作成して、ログを追記する。
		boolean b = opeMaker.makeDetailedOperationLog(mLockTargetList.get(0));
				
		// A write failure is only logged. The method returns normally, and the session stays open.
		if(b == false){
			//ログファイルの書き込みに失敗した旨のログを出す。
			LoggerHolder.getLogger().warning(new LogMessage("failed to write the detailed operation log",
					"addDetailedOperationLog(String, String, String[], String, String, String)", CLASS_NAME));
			
		}

	}
	
	/**
	 * 進捗情報詳細ログファイル作成用のフォルダを作成する。
	 * @param folderPath 作成対象のパス
	 * @return 成功するとtrue失敗するとfalseがかえる。
	 */
	private boolean createDetailedOperationLogFolder(String folderPath){
		
		// Returns true only when the path did not exist and mkdir created it. An existing folder,
		// a missing parent, or any exception gives false, which the start loops treat as "try
		// another name".
		try {
			
			//フォルダを作成する。
			File file = new File(folderPath);
			
			//既に同じ名前のフォルダが存在する場合には失敗とする。
			if(file.exists() == true){
				return false;
			}
			
			//ディレクトリの作成に成功するとtrueを返す。
			boolean b = file.mkdir();

			if(b == false){
				return false;
			}
			
			//成功する。
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//処理に失敗した旨を返す。
		return false;
	}
	
	/**
	 * ゲートキーパーにアクセスして処理を行う。
	 * @param data 制御対象パラメータの配列
	 * @return 処理結果
	 */
	private ResponseData accesGatekeeper(RequestData data){
		
		//結果を取得するワーク
		ResponseData res = null;
		
		// Exceptions from the gatekeeper call are printed and turned into a null result, which
		// every caller checks before reading the status.
		try {

			//ゲートキーパーアクセスにリクエストを行う。
			res = mGatekeeper.gatekeeperAccessor(
					data, mServerURL + WebDAVFolderStructure.getDbPath());

		} catch (Exception error) {
			error.printStackTrace();
		}
		
		return res;
	}
	
}
