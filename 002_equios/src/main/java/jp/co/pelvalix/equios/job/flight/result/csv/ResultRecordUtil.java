package jp.co.pelvalix.equios.job.flight.result.csv;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 実行結果属性の読み込みを行う。
 * 
 */
public class ResultRecordUtil {
	/**
	 * クラス名 のロギング用
	 */
	final static String CNAME = "ResultRecordUtil";

	/**
	 * 時刻情報を、"yyyy/MM/dd HH:mm:ss"形式の文字列を作成する。<br>
	 * 引数は long 型として与えられる。
	 * @param date 時刻情報を表す long 型
	 * @return 指定の時刻を表す文字列
	 */
	public static String longToStringDate(long date){

		Date _d = new Date(date);
		// A new formatter is made per call in the default time zone, so no formatter is shared
		// between calls.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(_d);
		
	}

	/**
	 * 時刻の時間差を文字列化する。"h:m:s"形式で、秒単位まで表現する。<br>
	 * 引数は long 型として与えられる。<br>
	 * @param span 時刻差
	 * @return 指定の時刻を表す文字列
	 */
	public static String longToStringTimeSpan(long span){
		// Example: 3,723,000 ms gives h=1, m=2, s=3, so the result is "1:2:3". There is no zero
		// padding, leftover milliseconds are dropped, and hours do not wrap at 24.
		int h = (int)(span / (60*60*1000));
		int m = (int)((span - h*60*60*1000) / (60*1000));
		int s = (int)((span - h*60*60*1000 - m*60*1000) / 1000 );
		
		StringBuilder sb = new StringBuilder();
		sb.append(h);
		sb.append(":");
		sb.append(m);
		sb.append(":");
		sb.append(s);
		
		return sb.toString();
	}

	/**
	 * 実行結果のXMLディレクトリを返す。<br>
	 * ジョブルートフォルダのパスに、結果 XML のパスを連結したディレクトリを表す。
	 * そのディレクトリが存在するかどうかはチェックしない。
	 * @param jobfolderName ジョブのディレクトリ名
	 * @return jobfolderName ジョブの処理結果を保持するXMLを探すためのFileクラス
	 */
	public static File getAuditDir(String jobfolderName){
		StringBuffer buf = new StringBuffer();
		// The path ends with a separator. Whether it exists is not checked here.
		buf.append(WorkJobFolderStructure.getJobrootFolderPath(jobfolderName));
		buf.append(File.separator);
		buf.append(JobFolderStructure.getResultXmlPath(jobfolderName));
		buf.append(File.separator);
		String auditDirPath = buf.toString();

		return new File(auditDirPath);
	}

	/**
	 * 与えられたジョブフォルダそれぞれに対し、xml ファイルの存在をチェックする。
	 * xml を見つけられれば true、一つも見つけられなければ false を返す。
	 * @param a ジョブフォルダ名のArrayList
	 * @return xml ファイルの存在を示すフラグ
	 */
	public static boolean checkExistenceOfResultFile(ArrayList<String> a){
		//jobFolderNameArrayの要素が null ならば、false を返す
		if(a == null){
			return false;
		}
		
		boolean isResultXMLFound = false;
		for(int i=0; i<a.size(); i++){
			// The loop stops at the first folder that has at least one xml file.
			File[] files = getXmlFiles(getAuditDir(a.get(i)));
			//一つでも xml ファイルがあれば、true で処理終了
			if(files != null && files.length > 0){
				isResultXMLFound = true;
				break;
			}
		}

		// The error is logged only when no folder has any xml file.
		if(isResultXMLFound == false){
			//xml ファイルが ０ 個の場合
			LoggerHolder.getLogger().error(
					new LogMessage(
							"Cannot find result data",
							"checkExistenceOfResultFile()",
							"ResultRecordUtil"
					));
			
		}
		
		return isResultXMLFound;
	}

	/**
	 * 指定されたディレクトリから、xml ファイルを表す Fileオブジェクトのリストを作成する。
	 * @param diretory xml ファイルを含むと考えられる Fileオブジェクト
	 * @return 作成されたファイルリスト
	 */
	public static File[] getXmlFiles(File diretory){
		// listFiles returns null when the directory is missing, is not a directory or cannot be
		// read.
		return diretory.listFiles(new FileFilter());

	}

	/**
	 * xml ファイルのみ accept するクラス。
	 */
	private static class FileFilter implements FilenameFilter {

			/**{@inheritDoc}*/
			@Override
			public boolean accept(File dir, String name) {
				// The match is case-sensitive, so ".XML" is not accepted. Any entry whose name
				// ends in .xml passes, directories included.
				return name.endsWith(".xml");
			}
	}

}
