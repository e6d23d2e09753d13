/*
 * Handles a scr:RegisterContents command by turning each incoming scr:ContentEntry into a
 * ContentEntry, logging the job parameters, writing an operation log line that lists the file
 * names, and handing the entries to ContentRegisterOperation. The command's asynchronous flag
 * picks registerContentAsync or registerContent. Both calls receive the job name, application
 * name, operator name and entry list, while runObject only logs the job ID. The response carries
 * return code 0 when the operation gives back an empty list and 1 otherwise. createDummyResponse
 * builds a response from the same command without registering anything and prints its parameters
 * to standard output.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRegisterContents;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrContentEntry;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRegisterContents;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * コンテンツ登録オブジェクトクラス<br>
 *
 */
public class ContentRegister implements JCIObjectInterface{

	//クラス名
	private static final String CLASS_NAME = "ContentRegister";

    /**
     * {@inheritDoc}
     * @parm Message
     * @return Response
     * @throws Exception
     *
     */
    public Response runObject(Message request) throws Exception{
		//scr:RegisterContentsのメッセージを取得
        CommandScrRegisterContents scrRegisterContents = (CommandScrRegisterContents)request;

        //共通のコマンドのパラメータを取得
        ScrJobOperationParams param = scrRegisterContents.getScrJobOperationParams();

        //コンテンツエントリ
        List<ScrContentEntry> scrContentEntrys = scrRegisterContents.getContentEntrys();
        //非同期フラグ
        boolean isAsyhcronized = scrRegisterContents.isAsynchronized();

        //ジョブID
        String jobID = param.getJobID();
        //ジョブ名
        String jobName = param.getJobName();
        //オペレーター名
        String operatorName = param.getOperatorName();
        //アプリケーション名
        String applicationName = param.getApplicationName();

        //コンテンツエントリリストの作成
        List<ContentEntry> contentEntryList = createContentEntryList(scrContentEntrys);

        //DEBUG出力
        LoggerHolder.getLogger().notice(
        		new LogMessage("received scr:RegisterContents Command JMF",
        				"runObject","ContentRegister")
        );
        LoggerHolder.getLogger().notice(
        		new LogMessage("IsAsyhncronized : " + isAsyhcronized,
        				"runObject", "ContentRegister")
        );
        LoggerHolder.getLogger().notice(
        		new LogMessage("JobID           : " + jobID,
        				"runObject", "ContentRegister")
        );
        LoggerHolder.getLogger().notice(
        		new LogMessage("JobName         : " + jobName,
        				"runObject", "ContentRegister")
        );
        LoggerHolder.getLogger().notice(
        		new LogMessage("OperatorName    : " + operatorName,
        				"runObject", "ContentRegister")
        );
        LoggerHolder.getLogger().notice(
        		new LogMessage("ApplicationName : " + applicationName,
        				"runObject", "ContentRegister")
        );

        //ログ出力(コンテンツ登録操作)
        writeContentRegisterLog(param, scrContentEntrys, request.getScrSenderIP());

        //コンテンツの作成
        ContentRegisterOperation contentRegisterOperation = new ContentRegisterOperation();

        // Both branches below assign list, so this empty list only gives the variable a value
        // before the branch.
        List<ContentEntry> list = new ArrayList<ContentEntry>();

		//非同期・同期で処理を変更
		if (isAsyhcronized) {
			// The async and sync calls take the same arguments in the same order; only the method
			// chosen differs, driven by the command's isAsynchronized flag.
			list = contentRegisterOperation.registerContentAsync(jobName, applicationName, operatorName, contentEntryList);
		} else {
			list = contentRegisterOperation.registerContent(jobName, applicationName, operatorName, contentEntryList);
		}

        //レスポンスへの設定
        ResponseScrRegisterContents scrRegisterContentsResponse
            = (ResponseScrRegisterContents)scrRegisterContents.makeResponse();
        //リターンコード(0：成功[手元のリストが空っぽ]、1：失敗)
        scrRegisterContentsResponse.setReturnCode(0 == list.size() ? 0 : 1);
        // The return code set above is 1 for any non-empty list, whatever its size: one leftover
        // entry gives the same code as ten.
        return scrRegisterContentsResponse;
    }

    /**
     * コンテンツエントリ(内部クラス)リストを作成する<br>
     *
     * @param scrContentEntrys コンテンツエントリ(JMFForm)リスト
     * @return ContentEntryリスト
     */
    private List<ContentEntry> createContentEntryList(List<ScrContentEntry> scrContentEntrys) {
    	// Entries are copied in input order, one ContentEntry per ScrContentEntry, so index i of
    	// the result matches index i of the command list. The list itself must not be null,
    	// because the for-each loop dereferences it, and this runs before any logging in
    	// runObject.
    	List<ContentEntry> contentEntryList = new ArrayList<ContentEntry>();
        //ContentEntrys作成
        for(ScrContentEntry scrContentEntry : scrContentEntrys){
            ContentEntry contentEntry = new ContentEntry();
            contentEntry.setFileURL(scrContentEntry.getFileURL());
            contentEntry.setDoReplace(scrContentEntry.getDoReplace());

            contentEntry.setIsMove(scrContentEntry.getIsMove());

            contentEntry.setInputPreset(scrContentEntry.getInputPreset());
            contentEntry.setProductName(scrContentEntry.getProductName());

            contentEntry.setSectionName(scrContentEntry.getSectionName());
            //アサイン開始ページとアサイン最終ページのセット
            contentEntry.setAssignStartPage(scrContentEntry.getAssignStartPage());
            contentEntry.setAssignEndPage(scrContentEntry.getAssignEndPage());

            //固定ページ・アサイン開始、作業開始ページ・アサイン長、アサイン開始ページをセット
            contentEntry.setStartPage(scrContentEntry.getStartPage());
            // The Nomble start is copied as a String and the length as an Integer, matching the
            // ContentEntry setters; each value is copied as is, null included.
            contentEntry.setNombleAssignStart(scrContentEntry.getNombleAssignStart());
            contentEntry.setNombleAssignLength(scrContentEntry.getNombleAssignLength());

            contentEntryList.add(contentEntry);
        }

        return contentEntryList;
	}

    /**
	 * ダミーレスポンス発行用のメソッド
	 *
	 * @param request リクエストのメッセージ
	 */
    private Response createDummyResponse(Message request){
        // Logs under the method name "createrDummyResponse", then dumps the command to standard
        // output rather than through the logger.
        LoggerHolder.getLogger().notice(
        		new LogMessage("received scr:RegisterContents Command JMF",
        				"createrDummyResponse","ContentRegister")
        );
        //デバッグ用にコマンドのパラメーター表示をしておく
        CommandScrRegisterContents command = (CommandScrRegisterContents)request;
        ScrJobOperationParams operationParams = command.getScrJobOperationParams();
        System.out.println("----- Command parameter ---->");
        System.out.println("scr:JobOperationParams@JobID           = " + operationParams.getJobID());
        System.out.println("scr:JobOperationParams@JobName         = " + operationParams.getJobName());
        System.out.println("scr:JobOperationParams@OperatorName    = " + operationParams.getOperatorName());
        System.out.println("scr:JobOperationParams@ApplicationName = " + operationParams.getApplicationName());

        List<ScrContentEntry> contentEntrys = command.getContentEntrys();
        // A null entry list is accepted here and simply prints no entries.
        if (null != contentEntrys) {
            for (ScrContentEntry scrContentEntry : contentEntrys) {
                System.out.println();
                System.out.println("scr:ContentEntry@FileURL         = " + scrContentEntry.getFileURL());
                System.out.println("scr:ContentEntry@DoReplace       = " + scrContentEntry.getDoReplace());
                System.out.println("scr:ContentEntry@IsMove          = " + scrContentEntry.getIsMove());
                System.out.println("scr:ContentEntry@InputPreset     = " + scrContentEntry.getInputPreset());
                System.out.println("scr:ContentEntry@ProductName     = " + scrContentEntry.getProductName());
                System.out.println("scr:ContentEntry@SectionName     = " + scrContentEntry.getSectionName());
                System.out.println("scr:ContentEntry@AssignStartPage = " + scrContentEntry.getAssignStartPage());
                System.out.println("scr:ContentEntry@AssignEndPage   = " + scrContentEntry.getAssignEndPage());
                // The dump prints fields only up to StartPage; it does not show the Nomble start
                // and length.
                System.out.println("scr:ContentEntry@StartPage       = " + scrContentEntry.getStartPage());
            }
        }
        System.out.println("<---- Command parameter -----");

        //レスポンスへの設定
        return ((Command)request).makeResponse();
    }


    /**
     * ログ出力(コンテンツ登録操作)<br>
     *
     * param ScrJobOperationParams
     * param List&lt;ScrContentEntry&gt;
     */
    private void writeContentRegisterLog(ScrJobOperationParams param, List<ScrContentEntry> arg, String senderIP){
    	//変数宣言
    	//拡張:log 用
    	// 対象ジョブ名
    	String jobName = param.getJobName();
    	// A null job name, operator name or sender IP is replaced with an empty string, so
    	// GKServlet.writeOperationLog receives non-null strings for these three arguments.
    	if( null == jobName){
    		jobName = "";
    	}
    	// 対象ジョブチケットパス ★使用していないので空
    	String queueEntryId = "";
    	//対象ファイルパス
    	String[] fileURLs = null;
    	// cntFile stays 0 for a null or empty list; fileURLs then remains null and is passed to
    	// the log call as null.
    	int cntFile = 0;
    	if( null != arg ){
    		cntFile = arg.size();
    	}
    	if( 0 != cntFile ){
    		StringBuffer strBuff = new StringBuffer();
    		String fileURL = "";
    		for( int cntLoop = 0 ; cntLoop < cntFile ; cntLoop ++ ){
    			// Each entry's fileURL must be non-null, because lastIndexOf is called on it
    			// directly.
    			fileURL = arg.get(cntLoop).getFileURL();
    			int index = fileURL.lastIndexOf('/');
    			if( -1 != index ){
    				if( !fileURL.endsWith("/")){
    					fileURL = fileURL.substring(index + 1);
    				}
    			}
    			if( 0 != cntLoop ){
    				strBuff.append(" ");
    			}
    			strBuff.append(fileURL);
    		}
    		// All names are joined into one string in a single-element array, not one element per
    		// file.
    		fileURLs = new String[1];
    		fileURLs[0] = strBuff.toString();
    	}
    	//ログ出力(コンテンツ登録操作)
    	String operationInfo = "register content";
    	String operatorName = param.getOperatorName();
    	if(null == operatorName){
    		operatorName = "";
    	}

    	String senderIP2 = senderIP;
    	if(null == senderIP2){
    		senderIP2 = "";
    	}

    	// Logged under the job category with the message key "eqlog.Job.Register.File.Jmf" and the
    	// fixed operation text "register content".
    	GKServlet.writeOperationLog(
    			OperationLogConstant.OPERATION_CATEGORY_JOB
    			,jobName
    			,queueEntryId
    			,"eqlog.Job.Register.File.Jmf"
    			,fileURLs
    			,operationInfo
    			,operatorName
    			,senderIP2
    			);

    }
}
