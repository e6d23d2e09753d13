/*
 * Dumps a snapshot of the lock memory into a new CSV file and answers with a Succeed or Failed
 * response. invoke calls dumpLockInfo, which writes one line per lock (path, user IP, lock date,
 * lock type) to a time-stamped file under the log directory's misc folder. It then deletes the
 * oldest lockFile files beyond the configured maximum. The reason code it returns goes to
 * makeResponseData, which sets the status and, on failure, the reason.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.LockInfo;
import jp.co.pelvalix.equios.unit.gk.common.LockMemory;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>ロックメモリをロックファイル（lockFileYYYYMMDD-HHMMSS(cnt).csv）へダンプする。</p>
 *
 */
public class DumpWriterLogic  extends LogBaseLogic {

	/**
	 * ファイル名のプレフィクス
	 */
	private static final String FILE_PREFIX = "lockFile";

	/**
	 * ログ
	 */
	private static final Logger myLogger = LoggerHolder.getLogger();

	/**
	 * クラス名
	 */
	private final static String myClassName = "DumpWriterLogic";

    /**
     * チェックメイン処理.
     *
     * @param requestData リクエストデータ
     * @return レスポンスデータ
     * @throws Exception 例外
     */
	@Override
	protected ResponseData invoke(RequestData requestData) throws Exception {
		// メソッド名
		String methodName = "invoke(RequestData)";

		myLogger.verbose(
				new LogMessage("[dumpWriter] Start", methodName, myClassName));
		// null means success; each failure branch in dumpLockInfo sets code "10", which
		// makeResponseData turns into a Failed status.
		String reason = null;

		// ロックファイルを作成
		reason = dumpLockInfo(requestData);

		/*
		 * (3)レスポンスデータの作成
		 */
		ResponseData responseData = makeResponseData(requestData, reason);

		myLogger.verbose(
				new LogMessage("[dumpWriter] End", methodName, myClassName));

	    return responseData;
	}

    /**
     * <p>ロック情報をロックファイルへ出力する</p>
     * @param requestData リクエストデータ
     * @return エラーメッセージ
     * @throws Exception 例外
     */
	private String dumpLockInfo(RequestData requestData) throws Exception {

		// メソッド名
		String methodName = "dumpLockInfo(RequestData)";

		myLogger.verbose(new LogMessage("[dumpLockInfo] Start", methodName,
				myClassName));

		// エラーメッセージ
		String reason = null;

		// ロック情報リスト
		List<LockInfo> lockInfo = LockMemory.copyLockMemory();


		// A null copy is treated as an empty list, so an empty dump file is still written and the
		// old files are still pruned.
		if(lockInfo == null){
			lockInfo = new ArrayList<LockInfo>();
		}

		// ロックファイル書き込み
		BufferedWriter output = null;

		try {
			Date now = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
			// The name is "lockFile" plus a timestamp to the second from the pattern
			// yyyyMMdd-HHmmss.
			File file = new File(FlcConfigMap.getLogDir() + "/misc/" +FILE_PREFIX + formatter.format(now) + ".csv");

			// 親ディレクトがない場合作成する。
			if(!file.getParentFile().exists()) {
				FileOperation.MakeDirs(file.getParentFile().getAbsolutePath());
			}

			// 既存のファイルがある場合、カウンター用変数を付加。
			if (file.exists()) {
				// Dumps within the same second keep that timestamp and get a counter. The second
				// dump gets "(1)" and the third "(2)", with each number tried until a name is
				// free.
				int cnt = 1;
				while(file.exists()) {
					// 存在しないファイル名が見つかるまで。
					file = new File(file.getParent(), FILE_PREFIX + formatter.format(now) + "(" + cnt++ + ").csv");
				}
			}

			// ファイルを作成
			output  = new BufferedWriter(new FileWriter(file));

			// ログ内容
			String log = null;
			// ロック情報取得ループ
			for(int i=0 ; i < lockInfo.size() ; i++){
				// ロック情報を取得
				LockInfo info = lockInfo.get(i);

				// ロックファイルにロックオブジェクトの情報を書き込む
				log = info.getLockPath() + "," +
						info.getUserIP() + "," +
						info.getLockDate() + "," +
						info.getLockType();
				output.write(log);
				output.newLine();
			}

			// 閉じる
			output.flush();
			// The writer is closed before the listing below, so the new file is complete when it
			// is counted among the kept files.
			output.close();

			// ファイル管理
			int maxFileNumber = FlcConfigMap.getMaxLogFileNumber();
			// The filter accepts every name in the misc folder that starts with "lockFile",
			// including the file just written.
			FileFilter filter = new FileFilter(){
				public boolean accept(File pathname) {
					String fileName = pathname.getName();
					if(fileName.startsWith(FILE_PREFIX) == true){
						return true;
					}
					return false;
				}
			};

			// ファイルリスト取得
			File[] list = file.getParentFile().listFiles(filter);
			int listLength = list.length;
			// Arrays.sort orders the files by path name, which with this timestamp format puts the
			// oldest first. With a maximum of 5 and 7 files, the first 2 are deleted. A "(1)" file
			// sorts before the plain file of the same second, because '(' comes before '.'.
			if(listLength > maxFileNumber){
				// 削除ファイル数
				int deleteFileNumber = listLength-maxFileNumber;

				// ソート
				Arrays.sort(list);

				// 先頭から削除対象のファイル数分削除
				for(int i=0; i< deleteFileNumber; i++){
					FileOperation.DeleteFile(list[i].getAbsolutePath());
				}
			}

		} catch (FileNotFoundException e) {
			// FileWriter throws this when the file can't be opened. Since it is a subclass of
			// IOException, it must be caught before IOException.
			e.printStackTrace();

			// エラーメッセージを設定
			LoggerHolder.getLogger().error(
					new LogMessage("FileNotFoundException", methodName, myClassName));
			reason = "10";

		} catch (IOException e) {
			e.printStackTrace();

			// ロックファイルストリームをクローズ
			if (output != null) {
				try {
					// A write or flush can fail after the writer was opened, so it is closed here.
					// A failing close is ignored, so the reason code is still returned.
					output.close();
				} catch (IOException ie) {
					// クローズ失敗は無視する
				}
			}

			// エラーメッセージを設定
			LoggerHolder.getLogger().error(new LogMessage("An internal error occurred",
					methodName, myClassName));
			reason = "10";

		}
		myLogger.verbose(new LogMessage("[dumpLockInfo] End", methodName,
				myClassName));

		return reason;
	}

	/**
	 * <p>レスポンスデータの作成</p>
	 *
	 * @param requestData リクエストデータ
	 * @param reason エラーメッセージ
	 * @return レスポンスデータ
	 */
	private ResponseData makeResponseData(RequestData requestData, String reason){

		// メソッド名
		String methodName = "makeResponseData(RequestData, String)";

		// (3)レスポンスデータの作成
		ResponseData responseData = new ResponseData();

		// The response echoes the sender id, IP and type from the request and lists no target
		// paths.
		responseData.setM_SendID(requestData.get_SenderId());
		responseData.setM_SendIP(requestData.get_SenderIp());
		responseData.setM_Type(requestData.get_Type());
		responseData.setM_TargetPath(new String[0]);

		// 処理が成功した場合、失敗した場合
		if (reason == null || reason.length() == 0) {
			// 成功
			responseData.setM_Status("Succeed");
			myLogger.debug(new LogMessage("[dumpWriter]Succeed", methodName, myClassName));
		} else {
			// 失敗
			responseData.setM_Status("Failed");
			myLogger.debug(new LogMessage("[dumpWriter]Failed(" + reason + ")", methodName, myClassName));
		}

		// The reason array is filled only when a failure code was set.
		if(reason != null && reason.length() > 0){
			responseData.setM_Reason(new String[]{reason});
		}
		return responseData;
	}

}
