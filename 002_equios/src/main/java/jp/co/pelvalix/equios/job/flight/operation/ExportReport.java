/*
 * Turns a screen command that names jobs and an output location into a result summary CSV, which
 * is written on a background thread. runObject checks the command, picks a unique output file path
 * through NormalizeOutputPath, starts a CSVCreateThread and returns the chosen path at once. The
 * static reservedList holds paths that have been picked but not yet written, so concurrent
 * requests do not choose the same file. The static lock makes the writer threads run one at a
 * time.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCreateResultSummaryReport;
import jp.co.pelvalix.equios.form.jmfrw.part.JobName;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrResultSummaryParam;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreateResultSummaryReport;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.result.csv.ResultRecordCSVCreater;
import jp.co.pelvalix.equios.job.flight.result.csv.ResultRecordLoader;
import jp.co.pelvalix.equios.job.flight.result.csv.ResultRecordUtil;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ExportReport implements JCIObjectInterface {

	final String CNAME ="ExportReport";
	final String DEFALUT_NAME  = "ResultSummary";
	final String EXTENSION_CSV = ".csv";

	//同時書き出しを排他制御
	static final Object lock = new Object();

	EQJobSetup mSetup = EQJobSetup.getInstance();

	//ファイル重複チェック用
	static ArrayList<String> reservedList = new ArrayList<String>();

	/**
	 * 検査結果レポートCSV作成処理本体です.
	 * 各用Jobの検査結果レポートXMLファイルから
	 * 情報を取得して、CSVを作成します.
	 */
	@Override
	public Response runObject(Message command) throws Exception{
		System.out.println("test");
		// Return code: 0 when a writer thread was started, 2 when any check fails. The value -1 is
		// only the starting value and is never returned.
		int ret = -1;
		CommandScrCreateResultSummaryReport com = (CommandScrCreateResultSummaryReport) command;
		ResponseScrCreateResultSummaryReport res = (ResponseScrCreateResultSummaryReport) com.makeResponse();
		ScrResultSummaryParam scrParam = com.getScrReslutSummaryParam();
		JobName[] scrJobNames = scrParam.getJobName();
		ArrayList<String> jobNameList = new ArrayList<String>();
		for(int i = 0;i < scrJobNames.length;i++){
			jobNameList.add(scrJobNames[i].getJobName());
		}
		String outputUrl = scrParam.getOutputFolderPath();
		LoggerHolder.getLogger().verbose(new LogMessage("OutputUrl:"+outputUrl
				,"runObject(Message)" , CNAME));
		//オリジナルでURL -> Fileの変換処理が定義されているので、それを使う
		File folder = URLConverter.URLtoFile(outputUrl);
		String outputFolder = null;
		if(folder != null){
			//AbsolutePathで呼び出して、必ず絶対パスで渡す。
			outputFolder = folder.getAbsolutePath();
		}
		Boolean itemName = scrParam.getOutputItemName();

		// All four conditions must hold: the folder or its parent exists, at least one job is
		// named, the item-name flag is present, and ResultRecordUtil.checkExistenceOfResultFile
		// accepts the job list.
		if(isExistParentDir(outputFolder) && jobNameList.size()>0 && itemName != null &&
				ResultRecordUtil.checkExistenceOfResultFile(jobNameList)){

			String normalizeOutputFilePath = NormalizeOutputPath(outputFolder,mSetup.getIsOverwirteResultCSV());
			//CSVの作成
			//Threadで書き出しを行う
			CSVCreateThread th = new CSVCreateThread(jobNameList,normalizeOutputFilePath,itemName);
			th.start();
			// Code 0 only means that writing was started; a later write failure is only logged by
			// the thread.
			ret = 0;
			res.setOutputPath(normalizeOutputFilePath);
		} else {
			//異常系
			LoggerHolder.getLogger().error(new LogMessage("some paramaters are wrong."
					,"runObject(Message)" , CNAME));
			ret = 2;
		}
		res.setReturnCode(ret);
		return res;
	}

	/**
	 * 書き出し先の親ディレクトリの存在確認をします.
	 * @param outputFolder
	 * @return ディレクトリが存在すると判断された場合にはtrue
	 */
	private boolean isExistParentDir(String outputFolder){
		if(outputFolder == null || outputFolder.equalsIgnoreCase("")){
			return false;
		}
		File folder = new File(outputFolder);
		// A path that is not an existing directory is treated as a file path, so its parent
		// directory must exist instead.
		if(!folder.isDirectory()){
			//現在のパスがフォルダを表していない時は、親のディレクトリを見る
			folder = folder.getParentFile();
		}
		return folder.exists()?true:false;
		}

	/**
	 * 出力パスの判定をします.
	 * ・ウィンドウ上から引き継がれるパスは、ファイル名やフォルダで引き継がれるが、
	 * それをfile形式まで変換するのは、これ以降の処理になるため、ここで行う.
	 * ・ファイル名と同じパスがすでに存在している or 現在出力待ちのパスと重複する時には、「(1)」等のsuffixをつける
	 * @param outputFolder
	 * @param overWrite
	 */
	private String NormalizeOutputPath(String outputFolder,boolean overWrite){
		if(outputFolder == null || outputFolder.equalsIgnoreCase("")){
			//このメソットの前で判定しているが、一応…
			return null;
		}
		//ファイル名
		String outputFilePath = null;

		synchronized (reservedList) {

			File folder = new File(outputFolder);
			// Example: an existing directory "C:\out" becomes "C:\out\ResultSummary.csv", and
			// "C:\out\rep" becomes "C:\out\rep.csv".
			if(folder.isDirectory()){
				//パスが、すでにフォルダ(ディレクトリ)を表す場合、パスにデフォルト名を付加
				outputFilePath =outputFolder + "\\" + DEFALUT_NAME + EXTENSION_CSV;
			} else {
				//パスに指定のファイル名が指定されている(想定)場合では、拡張子だけチェック
				if(!outputFolder.endsWith(EXTENSION_CSV)){
					//CSV拡張子がつけられていない場合は付加
					outputFilePath=outputFolder+ EXTENSION_CSV;
				} else {
					outputFilePath = outputFolder;
				}

			}
			File outputFile = new File(outputFilePath);

			// A path counts as taken when it exists on disk or is reserved by a pending writer.
			// With overwrite enabled, the same path is kept and reserved again.
			if(reservedList.contains(outputFilePath) || outputFile.exists()){
				//すでにファイルが存在した場合
				if(overWrite == false){
					LoggerHolder.getLogger().warning(new LogMessage("There is the file that have same path. :" + outputFilePath
							,"NormalizeOutputPath(String)" , CNAME));
					String normalizedPath = null;
					//iはカウンタ 1 ~ に割りあてる
					for(int i = 1;i<10000;i++){
						//現在の最後から4文字目から、「(N)」を付け加える。
						normalizedPath = outputFilePath.substring(0,outputFilePath.length()-EXTENSION_CSV.length())
							+"("+i+")" + EXTENSION_CSV;
						outputFile = new File(normalizedPath);
						if(!outputFile.exists() && !reservedList.contains(normalizedPath)) {
							outputFilePath=normalizedPath;
							break;
						}
					}
				}
			}

			// Reserving inside the same synchronized block as the existence check means no other
			// request can claim the path between the check and the reservation.
			if(outputFilePath!=null){
				//予約リストに追加
				reservedList.add(outputFilePath);
			}

		}

		return outputFilePath;
	}
	/**
	 * EQ_JobEvent.txtに、リザルトがなかったことを通知するものです.
	 *
	 * @param outputPath
	 */
	public void setEventNoResultEntry(String outputPath) {

		// Any exception raised while building or recording the event is printed and swallowed, so
		// the writer thread still ends normally.
		try {
			//エラー発生時のイベントの発行
			Object displayTarget = null;
			// Builds the event from EQ_JobEvent.txt with the output path as its only message
			// argument and records it with error type System.
			FlcEventMessage message = FlcEventMessage.createEventMessage(
					displayTarget, null, "EQ_JobEvent.txt", "35001",
					"System" , new String[]{ outputPath });
			EventOriginInfo info = new EventOriginInfo();
			info.setErrorType("System");
			EventRecorderHolder.getEventRecoder().registerEvent(message, null, info);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 検査結果のCSVの書き出し及び、ResultRecordの読み込みを行うThreadクラスです.
	 *
	 */
	class CSVCreateThread extends Thread {
		//各JobのResultXMLを要素とするList
		ArrayList<String> mJobList = null;
		String mOutputPath = null;
		boolean mOutputItemName = false;

		public CSVCreateThread(ArrayList<String> jobList,String outputPath,boolean outputItemName) {
			mJobList = jobList;
			mOutputPath = outputPath;
			mOutputItemName = outputItemName;
		}

		@Override
		public void run() {
			// Because the lock is class-wide, a second export waits here until the running one has
			// finished loading and writing.
			synchronized (lock) {
				ResultRecordLoader loader = new ResultRecordLoader();
				List resultRecordList = loader.loadResultXmlAsResultRecord(mJobList);
				if(resultRecordList != null && resultRecordList.size()>0){
					ResultRecordCSVCreater creater = new ResultRecordCSVCreater(resultRecordList);
					boolean ret = creater.createResultCSV(mOutputPath, mOutputItemName,mSetup.getIsOutputCSVwithBOM());
					// The reservation is released after writing, whether the write succeeded or
					// not. In the empty-result branch below, the path stays in reservedList.
					synchronized (reservedList) {
						reservedList.remove(mOutputPath);
					}
					if(ret == false) {
						LoggerHolder.getLogger().error(new LogMessage("failed to create CSV."
								,"CSVCreateThreadp@run()" , CNAME));
					}
				} else {
					//異常系
					LoggerHolder.getLogger().error(new LogMessage("ResultRecord is empty"
							,"runObject(Message)" , CNAME));
					//イベントエントリ
					setEventNoResultEntry(mOutputPath);
				}
			}
		}
	}
}
