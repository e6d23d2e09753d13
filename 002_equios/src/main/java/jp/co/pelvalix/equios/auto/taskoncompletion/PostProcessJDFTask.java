/*
 * Writes a post-press (finishing) JDF for a finished job and records the outcome. The execute
 * method reads JobInfo.xml, builds a file name from the settings' pattern, and builds the output
 * URL under the WebDAV output folder. It then asks ExecutePostPressResponse to write the file,
 * retrying on failure. Success writes an operation log entry; failure registers job event "35021".
 * It returns true also when auto output is absent or turned off, and the caller takes that as
 * leave to go on.
 */
package jp.co.pelvalix.equios.auto.taskoncompletion;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ExecutePostPressResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.AutoOutputPostPressSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.unit.gk.automation.signal.JobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;
import jp.co.pelvalix.swc.util.PathSolver;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

class PostProcessJDFTask {
	// クラス名
	private static final String CLASS_NAME = "PostProcessJDFTask";

	//HTTPプロトコル
	private static final String HTTP_PROTOCOL = "http://";

	//URLセパレータ
	private static final char URL_SEPARATOR = '/';

	//ポートセパレータ
	private static final char PORT_SEPARATOR = ':';

	//リトライ回数
	private final int RETRY_LIMIT = 10;

	//リトライ間隔(ミリ秒)
	private final long RETRY_INTERVAL = 10000;

	/**
	 * コンストラクタ
	 */
	PostProcessJDFTask() {

	}

	/**
	 * 仕上げ工程JDFの出力処理を行う
	 * @param inJobOperatorSignal
	 * @return 結果 true:成功時 false:失敗時
	 */
	boolean execute(JobOperatorSignal inJobOperatorSignal) {

		boolean ret = false;
		String jobName = null;
		String outputPath = null;
		String fileName = null;

		try {
	        //JobInfo.xmlを読み込む
	        JobProperty job = (JobProperty)new XMLManagerForJob().read(new File(inJobOperatorSignal.get_JobInfoPath()));

            AutoOutputPostPressSettings setting = job.getAutoOutputPostPressSetting();

             //jobNameを初期化
            jobName = job.getJobName();

            // With no settings, or auto output switched off, the method returns true at once,
            // before any log or event is written, so the caller still goes on to job disposal.
            if (null != setting) {

                if (setting.isAutoOutput()) {
                    outputPath = setting.getPath();
                    fileName = getFileName(job,setting.getFileName());
                }
                else {
                    return true;
                }
            }
            else {
        		return true;
            }

			// The loop runs for i from 0 to RETRY_LIMIT inclusive. It sleeps only before attempts
			// after the first. An interrupted sleep is ignored, so the next attempt starts early.
			// The first success sets ret and breaks; each failure is logged with its attempt
			// number.
			for(int i=0; i <= RETRY_LIMIT; i++) {
				if(i != 0) {
					try {
						Thread.sleep(RETRY_INTERVAL);
					}
					catch (InterruptedException ignore) {
					}
				}
				try {
					List<String> argumentList = new ArrayList<String>();
					String requestURL = HTTP_PROTOCOL + FlcConfigMap.getIPAdress() + PORT_SEPARATOR + FlcConfigMap.getEQPortNo() + URL_SEPARATOR;

					argumentList.add(requestURL);
					argumentList.add(job.getJobName());
					argumentList.add(FlcConfigMap.getIPAdress());
					argumentList.add(CLASS_NAME);
					// The arguments go in a fixed order: request URL, job name, IP address, class
					// name, and last the full output URL, which is the output folder URL, a '/'
					// and the file name.
					argumentList.add(getOutputURL(outputPath, requestURL) + URL_SEPARATOR + fileName );

					ExecutePostPressResponse executePostPressResponse = new ExecutePostPressResponse();
					executePostPressResponse.setArgumentList(argumentList);
					executePostPressResponse.run();

					// A nonzero return code is turned into an exception, so the catch below logs
					// it and the loop retries.
					if(executePostPressResponse.getReturnCode() != 0 ) {
						throw new Exception("Failed to output postpress");
					}

					ret = true;

					break;
				}
				catch(Exception e) {

					LoggerHolder.getLogger().error(
							new LogMessage(
									"Failed to output the post press JDF at: " + i,
									"execute(inJobOperatorSignal)",
									CLASS_NAME));
				}
			}//for
		}
		catch(Exception e) {
			LoggerHolder.getLogger().error(
					new LogMessage(
							"execute post press jdf task" + e.getMessage(),
							"execute(inJobOperatorSignal)" ,
							CLASS_NAME));
		}

		// The same path goes into both the success log and the failure event. It is built from the
		// local output path, not the URL.
		String outputFilePath = outputPath + File.separator + fileName;
		List<String> argumentList = new ArrayList<String>();
		
		argumentList.add(outputFilePath);
		if(ret)
		{
            writeOperationLog(
                            argumentList,
                            "eqlog.PostPressJDF.Output.Auto",
                            "PorstPressJDF was output when the final output process has been completed "+"("+outputFilePath+")",
                            jobName
                    );
		} else
		{
			registerJobEvent(argumentList,"35021");
		}

		return ret;
	}

    /**
     * ファイル名を生成する
     *
     * @param job ジョブ
     * @param fileNameFormat ファイル名の書式
     *
     * @return ファイル名
     */
    private String getFileName(JobProperty job, String fileNameFormat) {

        // Only the first "%B", "%J" and "%T" in the pattern are replaced, each with a
        // two-character replace. "%B" takes the job ID, "%J" the job name, and "%T" a timestamp.
        // For example, "%J-%T" for job "A" at 09:30:05 gives "A-<date>-09_30_05".
        final String TIME_FORMAT = "HH_mm_ss";
        final String DATE_FORMAT_ESCAPED = "%B";
        final String JOB_NAME_ESCAPED = "%J";
        final String TIME_STAMP_ESCAPED = "%T";

        DateFormat dateFormat = null;
        DateFormat timeFormat = null;

        // 現時刻を取得
        Date currTime = new Date();

        // 日付形式でフォーマットしたオブジェクトを取得
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

        // "日付-HH_MM_SS" 形式で文字列生成
        String date =
            dateFormat.format(currTime) + "-" +
            (timeFormat = new SimpleDateFormat(TIME_FORMAT)).format(currTime);

        // "/" ":" "." "," をアンダースコアに置換する
        // " " でも置換する
        date = date.replace("/", "_");
        // The medium date style depends on the locale, so the slash, colon, dot, comma and space
        // it may hold are each turned into "_". Any run of underscores is then reduced to one, so
        // "x, y" becomes "x__y" and then "x_y".
        date = date.replace(":", "_");
        date = date.replace(".", "_");
        date = date.replace(",", "_");
        date = date.replace(" ", "_");
        // アンダースコアが2つ以上ならそれを1つにまとめる
        date = date.replaceAll("_{2,}", "_");

        StringBuilder buf = new StringBuilder(fileNameFormat);
        int index;

        // ジョブIDの置換
        if((index = buf.indexOf(DATE_FORMAT_ESCAPED)) >= 0) {
            // The replacements run in order on the growing buffer. A job ID or job name that holds
            // "%J" or "%T" would be expanded by the later steps.
            buf.replace(index, index+2, job.getJobID());
        }
        // ジョブ名の置換
        if((index = buf.indexOf(JOB_NAME_ESCAPED)) >= 0) {
            buf.replace(index, index+2, job.getJobName());
        }
        // タイムスタンプの置換
        if((index = buf.indexOf(TIME_STAMP_ESCAPED)) >= 0) {
            buf.replace(index, index+2, date);
        }

        return buf.toString();
    }

	/**
	 * 操作ログを書き出す
	 *
	 * @param inArguments 引数のリスト
	 * @param inErrorCode 操作ログのキー
	 * @param inErrorContent 内容
	 * @param inDeviceName ジョブ名
	 */
	private void writeOperationLog(List<String> inArguments,
			String inErrorCode, String inErrorContent, String inDeviceName) {
		GatekeeperSeverAccessor gk = new GatekeeperSeverAccessor();

		// Logged under the job category with the job name as the device and "Timer" as the actor.
		// The argument list is packed into the additional-info string.
		gk.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB,
				inDeviceName, "Timer", inErrorCode,
				OperationLogUtility.makeAdditionalInfoString(inArguments
						.toArray(new String[0])), inErrorContent, FlcConfigMap
						.getServerJMFSenderName());
	}

	/**
	 * ジョブイベントを登録する
	 *
	 * @param inArguments
	 *            引数のリスト
	 * @param inErrorCode
	 *            エラーコード
	 */
	private void registerJobEvent(List<String> inArguments, String inErrorCode) {
		String METHOD_NAME = "registerJobDisposerEvent(List<String>)";

		try {

			// The event text comes from "EQ_JobEvent.txt" under the given code, with the arguments
			// filled in. It is registered as a "System" error.
			FlcEventMessage msg = FlcEventMessage.createEventMessage(null,
					null, "EQ_JobEvent.txt", inErrorCode,
					"Control", inArguments
							.toArray(new String[0]));

			EventOriginInfo info = new EventOriginInfo();

			info.setErrorType("System");
			EventRecorderHolder.getEventRecoder().registerEvent(msg, null, info);

		} catch (Exception e) {
			// A failed registration is only logged and printed, so execute still returns its
			// result.
			LoggerHolder.getLogger().warning(
					new LogMessage("Event registration failed", METHOD_NAME,
							CLASS_NAME));
			e.printStackTrace();
		}
	}

	/**
	 * 出力URL取得
	 * @param inPath 出力パス
	 * @param requestURL リクエストURL
	 * @return 出力URL
	 */
    private String getOutputURL(String inPath, String requestURL) {

    	StringBuilder url = new StringBuilder(requestURL);

        // The WebDAV output folder goes after the request URL, then the local path with both
        // backslash forms changed to '/'. The last replace halves each "//" pair once, so "///"
        // leaves "//".
        url.append(WebDAVFolderStructure.getOutputPath());
        // 区切り文字を '/' に変換
        url.append(inPath
                .replace(PathSolver.BACK_SLASH, "/")
                .replace(PathSolver.EN_MARK, "/")
                .replace("\\", "/")
                .replace("//", "/"));

        return url.toString();
    }
}
