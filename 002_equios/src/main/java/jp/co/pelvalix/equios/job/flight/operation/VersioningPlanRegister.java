/*
 * Validates a scr:RegisterVersioningPlan command and, if it passes, starts the replacement-plate
 * merge on a new thread. runObject reads the job parameters, merge option and merge file lists
 * from the command, then calls isValidCommand. isValidCommand runs three checks in order: the job
 * exists on the server, the merge option is complete, and every merge file path matches its import
 * flag. isAllNewEntry is computed once and passed to the last two checks. The response carries
 * return code 0 when the worker thread was started and 1 when validation failed.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRegisterVersioningPlan;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeFile;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeFileList;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrMergeOption;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRegisterVersioningPlan;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 差し替え版差し込みコマンド処理クラスです。
 */
public class VersioningPlanRegister implements JCIObjectInterface {
	/** クラス名 */
	private static final String CLASS_NAME = "VersioningPlanRegister";

	/** パス指定形式の接頭辞 */
	private static final String HTTP_PROTOCOL = "http://";

	/**
	 * 差し替え版差し込みコマンドをハンドリングし、差し替え版差し込み処理を行います。
	 * 
	 * @param message 差し替え版差し込みコマンド
	 * @return 差し替え版差し込み処理のレスポンスJMF
	 * @throws Exception implements interface JCIObjectInterfaceのメソッドなので仕方なく
	 * @exception Exception 例外
	 */
	public Response runObject(Message message) throws Exception {
		// メソッド名
		String methodName = "runObject";

		// ログ出力
		LoggerHolder.getLogger().notice(new LogMessage("start", methodName, CLASS_NAME));

		// コマンドJMF
		CommandScrRegisterVersioningPlan command = 
			(CommandScrRegisterVersioningPlan)message;
		// ジョブオペレーションパラメータ
		ScrJobOperationParams params = command.getScrJobOperationParams();
		// ジョブID
		String jobID = params.getJobID();
		// ジョブ名
		String jobName = params.getJobName();
		// オペレータ
		String operatorName = params.getOperatorName();
		// アプリケーション名
		String applicationName = params.getApplicationName();
		// 差し替え差し込み方法
		ScrMergeOption mergeOption = command.getScrMergeOption();
		// 差し替え版ファイル指定
		List<ScrMergeFileList> mergeFileLists = 
			command.getMergeFileLists();

		// ログ
		LoggerHolder.getLogger().notice(new LogMessage("received scr:RegisterVersioningPlan Command JMF", methodName, CLASS_NAME));
		// The job identity and requester are logged before any validation, so a rejected command
		// still leaves these values in the log.
		LoggerHolder.getLogger().notice(new LogMessage("JobID           : " + jobID, methodName, CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage("JobName         : " + jobName, methodName, CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage("OperatorName    : " + operatorName, methodName, CLASS_NAME));
		LoggerHolder.getLogger().notice(new LogMessage("ApplicationName : " + applicationName, methodName, CLASS_NAME));

		// レスポンスJMF
		ResponseScrRegisterVersioningPlan response = null;

		// The catch below covers validation, thread start and response creation. For example, the
		// IllegalArgumentException from isAllNewEntry on an empty file list is logged here and
		// rethrown, so no return code 1 is produced.
		try {
			// リターンコード
			// 0:正常終了
			int returnCode = 0;

			// 受信したスクリーナー用コマンドがスクリーナー用コマンドとして
			// 有効かどうかを判定
			if (isValidCommand(jobName, mergeOption, mergeFileLists)) {
				// スクリーナー用コマンドが有効だった場合
				
				// 差し替え版差し込み処理開始スレッドを起動
				VersioningPlanRegisterOperation thread =
					new VersioningPlanRegisterOperation(
						jobName, applicationName, operatorName,
						mergeOption, mergeFileLists);
				// The merge runs asynchronously and the response is built right away, so return
				// code 0 only means the command passed validation and the worker was launched. It
				// does not mean the merge succeeded.
				new Thread(thread).start();

			} else {
				// スクリーナー用コマンドが無効の場合
				
				// リターンコード
				// 1:処理失敗
				returnCode = 1;
			}

			// レスポンスJMFを生成
			// コマンドJMFから生成する
			response = 
				(ResponseScrRegisterVersioningPlan)command.makeResponse();

			// Only two values reach here: 0 when the worker thread was started, 1 when
			// isValidCommand returned false.
			response.setReturnCode(returnCode);

		} catch (Exception exp) {
			// 上記以外の例外が発生

			exp.printStackTrace();

			// The exception is logged here and then rethrown unchanged, so the caller receives it
			// instead of a response.
			LoggerHolder.getLogger().error(new LogMessage(
				"caught exception : " + exp.getMessage(), 
				methodName, CLASS_NAME));
			// 呼び出し元に処理を任せる
			throw exp;
		}

		// ログ出力
		LoggerHolder.getLogger().notice(new LogMessage("finish", methodName, CLASS_NAME));

		// ResponseJMFを返す
		return response;
	}

	/**
	 * 差し替え差し込みコマンドが、有効なものかの判定を行います。
	 * 判定内容
	 * 	ジョブ、差し替え方法、差し替え版ファイル
	 * 
	 * @param jobName ジョブ名
	 * @param mergeOption 差し替え差し込み方法
	 * @param mergeFileLists 差し替え版ファイル指定
	 * @return 有効と判断されたら真
	 */
	private boolean isValidCommand(String jobName, 
		ScrMergeOption mergeOption, List<ScrMergeFileList> mergeFileLists) {
		// ジョブ有無判定
		if (!existsJob(jobName)) {
			// 無い場合、異常終了
			return false;
		}

		// 全差し替え版がhttp://形式で指定されているか否かの判定用
		boolean isAllNewEntry = isAllNewEntry(mergeFileLists);

		// 差し替え差し込み方法の有効判定
		if (!isValidMergeOption(isAllNewEntry, mergeOption)) {
			// 無効と判断された場合
			return false;
		}

		// 差し替え版ファイルの判定
		if (!isValidMergeFile(isAllNewEntry, mergeFileLists)) {
			// 無効の場合、異常終了
			return false;
		}

		// Reached only when the job exists, the option is complete for the all-new case, and every
		// merge file's path format agrees with its import flag.
		return true;
	}

	/**
	 * 引数の指定ジョブが、サーバにあるか否かを判定します。
	 * true：サーバにあった
	 * false：サーバに無かった
	 * 
	 * @param jobName 指定ジョブ名
	 * @return 存在する場合は真
	 */
	private boolean existsJob(String jobName) {
		// メソッド名
		String methodName = "existsJob(String)";

		// ジョブモデルファインダーを生成
		JobModelFinderServer finder = new JobModelFinderServer();
		// The finder must be pointed at the configured work directory before findJobList, because
		// that is where it looks up the server's jobs.
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());

		// ジョブモデルリスト
		JobList list = null;
		try {
			// サーバに存在するジョブリストを取得
			list = finder.findJobList();
		} catch (JobModelFinderException exp) {
			exp.printStackTrace();

			LoggerHolder.getLogger().error(new LogMessage(
				"caught JobModelFinderException", methodName, CLASS_NAME));
			// A failed lookup is treated the same as a missing job, so the command is rejected
			// with return code 1 rather than throwing.
			return false;
		}

		// 返り値初期化
		boolean ret = false;

		// 取得したジョブリストから指定ジョブが存在するかを確認
		JobSummary[] jobs = list.getJobSummaryArray();
		// A null summary array leaves ret false, so the job is reported as not found.
		if (null != jobs) {
			// ret is overwritten on each pass; the break on the first exact, case-sensitive name
			// match is what keeps it true.
			for (JobSummary job : jobs) {
				// ジョブ有無判定
				ret = jobName.equals(job.getJobName());
				if (ret) {
					// 指定のジョブがある場合
					break;
				}
			}
		}

		// 指定ジョブが存在しない場合、異常ログを出す。
		if (!ret) {
			// This log line records the method name as "existJob(String)".
			LoggerHolder.getLogger().error(
				// 取得に失敗したジョブ名ログメッセージ
				new LogMessage("not found job : " + jobName, 
					"existJob(String)", CLASS_NAME));
		}

		// ジョブ有無を返す
		return ret;
	}

	/**
	 * 全差し替え版がhttp://～の形式で指定されているか否かを確認します。
	 * 全てhttp://～の形式で指定されている場合、true
	 * それ以外の場合、false
	 * 
	 * @param list ScrMergeFileListリスト
	 * @return 全てhttp://～の形式なら真
	 */
	private boolean isAllNewEntry(List<ScrMergeFileList> list) {
		// メソッド名
		String methodName = "isAllNewEntry(List<ScrMergeFileList>";

		// ScrMergeFileListのnullチェック
		if ((null == list) || (0 == list.size())) {
			// ScrMergeFileListが存在しない
			LoggerHolder.getLogger().error(
				// ログメッセージ
				new LogMessage("not exist ScrMergeFileList", 
					methodName, CLASS_NAME));

			// A null or empty list never yields true or false. The exception propagates through
			// isValidCommand to the catch in runObject.
			throw new IllegalArgumentException("not exist ScrMergeFileList");
		}

		// 返り値
		boolean ret = true;

		// ファイルパスの形式の捜査
		for (ScrMergeFileList mergeFileList : list) {
			// 差し替え版指定のファイルのパスを取得
			String path = mergeFileList.getScrBaseFile().getPath();
			// http://で始まっているかを判定
			ret = path.startsWith(HTTP_PROTOCOL);
			if (!ret) {
				// 一つでも形式が異なる場合、判定終了
				break;
			}	// if-end (!ret)
		}	// for-end

		return ret;
	}

	/**
	 * 差し替え方法が有効かを判定します。
	 * 全差し替え版がhttp://～の形式でない場合、有効とします。
	 * 全てhttp://～の形式の場合、以下の項目の指定を必須にします。
	 * ・ForceOverprint
	 * ・ReferencePositionPDFBox
	 * ・ReferencePositionBoxPoint
	 * @param isAllNewEntry 全新規エントリーならtrue
	 * @param options 差し替え方法
	 * @return 有効と判断された場合、真
	 */
	private boolean isValidMergeOption(boolean isAllNewEntry, 
		ScrMergeOption options) {
		// メソッド名
		String methodName = "isValidMergeOption(boolean,ScrMergeOption)";

		// 返り値
		boolean ret = true;

		// 全新規エントリー判定
		if (isAllNewEntry) {
			// 差し替え方法の全パラメータを確認
			// ForceOverprint
			Boolean forceOverPrint = options.getForceOverPrint();
			// ReferencePositionPDFBox
			String refencePos = options.getReferencePositionPDFBox();
			// ReferencePositionBoxPoint
			String boxPointPos = options.getReferencePositionBoxPoint();

			// 必須項目の指定判定
			ret = ((null != forceOverPrint)
				&& (null != refencePos)
				&& (null != boxPointPos));
			// All three of ForceOverPrint, ReferencePositionPDFBox and ReferencePositionBoxPoint
			// must be non-null. One null is enough to reject the command.
			if (!ret) {
				// 必須項目の入力では無い場合、異常終了
				// ログの出力
				LoggerHolder.getLogger().error(new LogMessage(
					// メッセージ部
					"unspecified parameter in MergeOption", 
					methodName, CLASS_NAME));
			}
		}	// if-end(isAllNewEntry)

		return ret;
	}

	/**
	 * 差し替え版ファイルの指定方法が、全て同じ場合は真を、
	 * それ以外なら偽を返します。
	 *  
	 * @param isAllNewEntry 全新規エントリー判定
	 * @param list 差し替え版ファイル指定
	 * @return 全差し替え版指定が同じ場合、真 
	 */
	private boolean isValidMergeFile(boolean isAllNewEntry, 
		List<ScrMergeFileList> list) {
		// メソッド名
		String methodName = "isValidMergeFile(boolean,List<ScrMergeFileList>)";

		// Every file of every list is checked, and the first violation ends the whole check with
		// false.
		for (ScrMergeFileList mergeFileList : list) {
			// 差し替えファイル指定を取得
			ScrMergeFile[] files = 
				mergeFileList.getScrMergeFile();

			// 差し替えファイルループ
			int length = mergeFileList.getScrMergeFileLength();
			// The loop bound comes from getScrMergeFileLength, which indexes into the array from
			// getScrMergeFile.
			for (int i = 0; i < length; i++) {
				// ScrMergeFile取得
				ScrMergeFile mergeFile = files[i];

				String path = mergeFile.getPath();
				// インポート判定を取得
				Boolean importFile = mergeFile.getImportFile();

				// パス指定形式の正しさを判定
				if (((null == importFile) || importFile)
					^ path.startsWith(HTTP_PROTOCOL)) {
					// パス指定形式がフォーマットに合っていない場合
					LoggerHolder.getLogger().error(new LogMessage(
						"mismatch path format", methodName, CLASS_NAME));
					// 異常終了
					return false;
				}

				// 全新規エントリーの場合、http://形式かつインポートがfalseでないこと
				if (isAllNewEntry) {
					// 全新規エントリー指定判定
					if (!path.startsWith(HTTP_PROTOCOL)
						|| ((null != importFile) && !importFile)) {
						LoggerHolder.getLogger().error(new LogMessage(
							"specified already entried " +
							"but new entry", 
							methodName, CLASS_NAME));
						// 異常終了
						return false;
					}
				}	// if-end(isAllNewEntry)
			}	// for-end
		}	// for-end
		// An empty file array in every list also ends here, because the loops simply do not
		// execute.
		return true;
	}
}
