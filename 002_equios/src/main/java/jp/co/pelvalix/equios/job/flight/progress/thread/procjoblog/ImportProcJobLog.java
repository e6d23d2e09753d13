/*
 * Copies one process job's log files from the sending host over HTTP into the local job folder and
 * records the job's entry in a local ProcJobLog.xml. set first finds the entry with search, which
 * reads remote ProcJobLog.xml files from the undated log folder, from date folders taken from the
 * ID, and from today's and yesterday's folders. saveLogAll then loads the ticket with
 * loadOriginalJDF and gets the job's save folder from getSaveFolderPath and the job list. It
 * writes the ticket, summary, layouts, record, recorder summaries and task tickets under a folder
 * named after the entry ID. Remote URLs come from the base constants with the host placeholder
 * swapped for the sender IP, and local XML is written with a UTF-8 header.
 */
package jp.co.pelvalix.equios.job.flight.progress.thread.procjoblog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.procjoblayout.RlxProcJobLayout;
import jp.co.pelvalix.equios.job.server.mis.rlx.procJobLog.ProcJobEntry;
import jp.co.pelvalix.equios.job.server.mis.rlx.procJobLog.ProcJobLog;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxPartProgress;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxLayout;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcJobSummary;
import jp.co.pelvalix.egleg.rlx.recordersummary.RlxRecorderSummary;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.node.JDFNode;
import org.xml.sax.SAXException;

/**
 * Holds no mutable fields. set, saveDocument and flush are synchronized on the instance, so
 * concurrent calls through one shared instance run one at a time.
 */
public class ImportProcJobLog {

	/**
	 * クラス名
	 */
	private static final String CLASS_NAME = "ImportProcJobLog";

	/**
	 * ProcJob出力先のログファイルパス
	 */
	private static final String LOG_BASE_PATH = "http://TFServerIP:50067/progress/log/processjob";

	/**
	 * TF側のアドレス
	 */
	private static final String TF_BASE_PATH = "http://TFServerIP:50067";

	/**
	 * ProcJobLogファイル名
	 */
	private static final String TF_PLOC_JOB_LOG_FILE = "ProcJobLog.xml";

	/**
	 * ProcJobRecordファイル名
	 */
	private static final String TF_PLOC_JOB_RECORD_FILE = "ProcJobRecord.xml";

    /** UTF-8 */
    public static final String DEF_XML_ENC = "UTF-8";
    /** XMLヘッダ */
    public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"" + DEF_XML_ENC + "\"?>";


	/**
	 * ProcJob情報保存機能<br>
	 * @param procJobID ProcJobID
	 * @param senderIP 送信元のIP
	 * @return 保存できた場合は<code>true</code>,できなかった場合は<code>false</code>
	 */
	public synchronized boolean set( String procJobID, String senderIP ){

		// Stays false when no entry is found; otherwise the result is whatever saveLogAll returns.
		boolean rval = false;

		// ProcJobの情報をログから取得する
		ProcJobEntry procJobEntry = search( procJobID, senderIP );

		// ありますか ? (ありません)
		if( null == procJobEntry ){
			// Reached only after every folder tried in all five rounds of search failed to list
			// the ID.
			LoggerHolder.getLogger().error( new LogMessage( "Process log not found.", "+set()", CLASS_NAME ) );
			return rval;
		}

		// (ありました)
		return saveLogAll( senderIP, procJobEntry, procJobID );
	}


	/**
	 * ProcJobテキスト情報検索機能<br>
	 * 日付フォルダの有無をチェックし日付フォルダの分、
	 * または当日の分のProcJobID一致検索を行う
	 * @param ProcJobID ProcJobID
	 * @param senderIP 送信元のIP
	 * @return 指定されたProcJobIDがあれば、そのテキスト情報エントリ<br>
	 *          なければnull
	 */
	private ProcJobEntry search( String ProcJobID, String senderIP ){

		// Starts with the undated log folder for the sender; later checks in the loop replace this
		// path with dated folders.
		ProcJobEntry rval = null;

		// 基準日時更新
		Date procJobDate = null;
		String tmpPJLFile = getProcJobLogPath( senderIP );

		// Runs up to five rounds with no pause between them. Round one checks the undated log, the
		// ID's date and the day after, then today and yesterday. In later rounds the first check
		// reuses the last path, which is yesterday's file.
		for( int searchCnt = 0; 5 > searchCnt; searchCnt++ ){

			// ProcJobLogをチェックし対象を確認
			rval = searchElement( ProcJobID, tmpPJLFile );

			// ありますか ? (ありました)
			if( null != rval ){
				break;
			}

			// (ありません)
			// ProcJobIDから日付を算出
			procJobDate = getLogDate( ProcJobID );

			// 日付を算出できましたか ? (できました)
			if( null != procJobDate ){

				// 算出日付の一致するファイルパスを再作成
				tmpPJLFile = getProcJobLogPath( senderIP, TimeLib.getTimeString2( procJobDate ) );

				// 算出日付の一致するファイルでチェック
				rval = searchElement( ProcJobID, tmpPJLFile );

				// ありますか ? (ありました)
				if( null != rval ){
					break;
				}

				// Adds 86,400,000 ms (one day); for an ID dated 080315 the checks go to folder
				// 080315 and then 080316.
				procJobDate.setTime( procJobDate.getTime() + ( 1000 * 60 * 60 * 24 ) );

				// 算出日付さらに1日先のファイルパスを再作成
				tmpPJLFile = getProcJobLogPath( senderIP, TimeLib.getTimeString2( procJobDate ) );

				// 算出日付プラス1日
				rval = searchElement( ProcJobID, tmpPJLFile );

				// ありますか ? (ありました)
				if( null != rval ){
					break;
				}
			}

			// 当日分もチェック
			procJobDate = new Date();

			// 当日分のファイルパスを再作成
			tmpPJLFile = getProcJobLogPath( senderIP, TimeLib.getTimeString2( procJobDate ) );

			// 算出日付の一致するファイルでチェック
			rval = searchElement( ProcJobID, tmpPJLFile );

			// ありますか ? (ありました)
			if( null != rval ){
				break;
			}

			// Steps back one day from now; a run at 00:30 on 080316 checks 080316 and then 080315.
			procJobDate.setTime( procJobDate.getTime() - ( 1000 * 60 * 60 * 24 ) );

			// 当日-1日分のファイルパスを再作成
			tmpPJLFile = getProcJobLogPath( senderIP, TimeLib.getTimeString2( procJobDate ) );

			// 算出日付の一致するファイルでチェック
			rval = searchElement( ProcJobID, tmpPJLFile );

			// ありますか ? (ありました)
			if( null != rval ){
				break;
			}
		}

		// Null here means no round found the ID.
		return rval;
	}


	/**
	 * ログファイル一式を保存
	 * @param senderIP 送信元のIP
	 * @param procJobEntry ProcJobエントリ
	 * @param procJobID ProcJobID
	 * @return 保存できた場合はtrue, そうでない場合はfalse
	 */
	private boolean saveLogAll( String senderIP, ProcJobEntry procJobEntry, String procJobID ){

		// Each step reassigns rval, so the returned value reflects the last step reached, not
		// every write.
		boolean rval = false;

		JDFNode jdfNode = null;

		// 送信元のIPから、チケットを取得する
		jdfNode = loadOriginalJDF( senderIP, procJobEntry );

		// ありますか ? (ありません)
		if( null == jdfNode ){
			// The ticket could not be fetched or parsed, so no save folder can be resolved and
			// nothing is written.
			LoggerHolder.getLogger().error( new LogMessage( "Load ticket error.", "+saveLogAll()", CLASS_NAME ) );
			return rval;
		}

		// (あります)
		String jobID = jdfNode.getAttribute( "scr:JobEntryID" );

		// The JobEntryID attribute becomes the last folder level, or INPUT when it equals the
		// ticket's job ID.
		String path = getSaveFolderPath( jdfNode, jobID, senderIP );

		// ありますか ? (ありません)
		if( (null == path) || path.equals( "" )  ){
			// getSaveFolderPath returns null when the job name is unknown or the path leaves the
			// process job folder.
			LoggerHolder.getLogger().error( new LogMessage( "getSaveFolderPath() error.", "+saveLogAll()", CLASS_NAME ) );
			return rval;
		}

		// (あります)

		String base = path;

		// 出力先のディレクトリチェック
		chk_dir( base );

		// チケット単位の出力先
		File parentFile = new File( base, procJobEntry.getEntryID() );

		// ログファイル一式を取得
		// 取得のためにファイルパスを生成
		try{

			// 出力先が保存先フォルダ内か ? (外)
			if( !isInside( new File( base ), parentFile ) ){
				// The entry ID comes from the remote log; an ID whose canonical path resolves
				// outside base, for example one containing "..", stops the save before any file is
				// written.
				LoggerHolder.getLogger().error( new LogMessage( "Invalid entry ID.", "+saveLogAll()", CLASS_NAME ) );
				return false;
			}

			// 出力先
			chk_dir( parentFile );

			// オリジナルのチケットを出力
			rval = saveDocument( new File( parentFile, new File( procJobEntry.getTicket() ).getName() ).getAbsolutePath(), jdfNode.toXML() );

			// ProcJobSummaryを読み込む
			RlxProcJobSummary pjSummary = loadProcJobSummary( getLogFilePath( senderIP, procJobEntry.getDirectory(), procJobEntry.getSummary() ) );

			// ProcJobSummaryを出力
			rval = saveDocument( new File( parentFile, new File( procJobEntry.getSummary() ).getName() ).getAbsolutePath(), pjSummary.makeTextDocument() );

			// ProcJobSummaryのfile URIを取得
			String base1 = getLogFileBase( senderIP, procJobEntry.getDirectory(), procJobEntry.getSummary() );

			// ProcJobLayoutがあれば読み込み
			RlxLayout[] layouts = pjSummary.getLayoutList().getLayout();

			// Each layout is fetched relative to base1, the folder URL of the summary, and stored
			// under its bare file name, so layouts in subfolders land flat in the entry folder.
			for( int i = 0; i < layouts.length; i++ ){

				// ProcJobLayoutを読み込み
				RlxProcJobLayout procJobLayout = loadProcJobLayout( base1 + layouts[i].getFileName() );

				// ありますか ? (あります)
				if( null != procJobLayout ){

					// ProcJobLayoutを出力
					rval = saveDocument( new File( parentFile, new File( layouts[i].getFileName() ).getName() ).getAbsolutePath(), procJobLayout.makeTextDocument() );
				}
			}

			// ProcJobRecordがあれば読み込み
			String detailsFile = pjSummary.getDetails();
			// An empty details name skips the record, the recorder summaries and the task tickets.
			if( !detailsFile.equals( "" ) ){

				// ProcJobRecord読み込み
				RlxProcJobRecord procJobRecord = loadProcJobRecord( base1 + detailsFile );

				// ProcJobRecord出力
				rval = saveDocument( new File( parentFile, TF_PLOC_JOB_RECORD_FILE ).getAbsolutePath(), procJobRecord.makeTextDocument() );

				// ProcJobRecord内に格納されているProcess Recordの分析
				RlxPartProgress[] progress = procJobRecord.getProgressRecord().getPartProgress();

				// Each part progress entry is handled on its own: recording parts add a recorder
				// summary, and finished parts add a task ticket copy.
				for( int i = 0; i < progress.length; i++ ){

					// Process RecordがDotTiffRecordingか ? (Recorder Summaryがある)
					RlxPartProgress element = progress[i];
					if( element.getProcessType().equals( "scr:DotTiffRecording" ) ){


						// Recorder Summaryを読み込む
						String setupXML = element.getID() + ".xml";
						// The recorder summary file is named after the process ID plus ".xml",
						// both locally and relative to base1.
						File setupFile = new File( parentFile, setupXML );
						RlxRecorderSummary recorderSummary = null;
						// An ID that resolves outside the entry folder is only logged; the loop
						// goes on with the next part.
						if( isInside( parentFile, setupFile ) ){
							recorderSummary = loadRecorderSummary( base1 + setupXML );
						}else{
							LoggerHolder.getLogger().error( new LogMessage( "Invalid process ID.", "+saveLogAll()", CLASS_NAME ) );
						}

						// ありますか ? (あります)
						if( null != recorderSummary ){
							// Recorder Summaryを出力
							rval = saveDocument( new File( parentFile, setupXML ).getAbsolutePath(), recorderSummary.makeTextDocument() );
						}
					}

					// ProcessRecordが完了/中止/キャンセルのいずれかか? (以下の場合はタスクチケットを保存する)
					if( "Completed".equalsIgnoreCase( element.getStatus() ) ||
							"Aborted".equalsIgnoreCase( element.getStatus() ) ||
							"Canceled".equalsIgnoreCase( element.getStatus() )){

						// The ticket path is relative to base1. Copies go into a "ticket"
						// subfolder of the entry folder, and reserveTaskTicket skips names already
						// present, so a repeat save does not fetch them again.
						String ticketFile = element.getTicketPath();

						// タスクチケット出力
						reserveTaskTicket( parentFile + "\\ticket", base1 + ticketFile );
					}
				}
			}

			// ProcJobテキスト情報を保存 (追加)
			String elemPath = path;
			// Appends the entry to ProcJobLog.xml in the save folder itself, not in the entry
			// subfolder. This is the last step, so its result is the one callers see.
			rval = setProcJobElemnt( procJobEntry, elemPath );

		}catch( Exception e ){
			// Any exception from loading or writing ends here with false; files already written
			// stay on disk.
			String messageBuff = "Exception." + e.getMessage();
			LoggerHolder.getLogger().error( new LogMessage( messageBuff, "+saveLogAll()", CLASS_NAME ) );
			rval = false;
		}

		return rval;
	}


	/**
	 * タスクチケット保存機能
	 * @param destDirURI 保存先フォルダURI
	 * @param sourceFileURI リクエストチケットURI
	 */
	private void reserveTaskTicket( String destDirURI, String sourceFileURI ){

		try{

			// A null argument ends the call quietly with nothing copied.
			if( (destDirURI == null) || (sourceFileURI == null) ){
				return;
			}

			// The File is used only to take the last name segment of the URI, e.g.
			// ".../task/T1.jdf" gives "T1.jdf".
			File sourceFile = new File( sourceFileURI );
			File destFile = new File( destDirURI, sourceFile.getName() );

			// Never overwrites an existing copy.
			if( destFile.exists() ){
				return;
			}

			// 移動先が無ければ作成
			chk_dir( destFile.getParentFile() );

			// Copies the response body in 1 KB chunks until read returns -1.
			InputStream in = new URL( sourceFileURI ).openConnection().getInputStream();
			FileOutputStream out = new FileOutputStream( destFile, false );

			byte[] buf = new byte[1024];
			int readlen;

			while( (readlen = in.read( buf )) >= 0 ){
				out.write( buf, 0, readlen );
			}

			out.close();
			in.close();

		}catch( Exception e ){

			// Failures are logged and printed only, so saveLogAll carries on with the next part.
			LoggerHolder.getLogger().error( new LogMessage( "Failed to reserve TaskTicket", "+reserveTaskTickets(String,String)", CLASS_NAME ) );
			e.printStackTrace();
		}
	}


	/**
	 * 保存先フォルダパス取得
	 * @param jdfNode JDFNode
	 * @param jmfNodeID JobEntryID
	 * @param senderIP 送信元のIP
	 * @return 保存先パス, ない場合はnull
	 */
	private String getSaveFolderPath( JDFNode jdfNode, String jmfNodeID, String senderIP ){

		// ディレクトリ下に保存
		// JobIDからJob名を取得
		String jobID = jdfNode.getJobID( true );

		// Empty until built; null is returned for every failure case.
		String rval = "";
		String jobName = null;

		// チケットにあるJobIDからJob名取得
		try{
			// Reads JobList.xml on each call; a read failure arrives as MisException.
			jobName = getJobName( jobID );

		}catch( MisException e ){
			LoggerHolder.getLogger().error( new LogMessage( e.getMessage(), "+getSaveFolderPath()", CLASS_NAME ) );
			return null;
		}

		// Job名取得に失敗したか ? (した)
		if( null == jobName ){
			// The ticket's job ID is not in the job list.
			return null;
		}
		// (いいえ)

		// JobEntryIDを取得(ある場合とない場合がある)
		String jobEntryID = jmfNodeID;

		// When the entry ID equals the job ID, the folder is named INPUT. With job "J1", entry
		// "J1" gives .../INPUT, and entry "E7" gives .../E7.
		if( jobID.equals( jmfNodeID ) ){
			jobEntryID = "INPUT";
		}

		// すべて保存
		// 親フォルダパス作成
		String jobBasePath = WorkJobFolderStructure.getJobrootFolderPath( jobName );
		String processJobPath = JobFolderStructure.getJobProcessJobPath( jobName );
		// Layout is job root / process job folder / sender IP / entry folder.
		rval = jobBasePath + "/" + processJobPath + "/" + senderIP + "/" + jobEntryID;

		File arFile = new File( rval );

		// 保存先がProcessJobフォルダ内か ? (外)
		try{
			// The sender IP and entry ID come from outside; a combination whose canonical path is
			// not under the process job folder yields null.
			if( !isInside( new File( jobBasePath + "/" + processJobPath ), arFile ) ){
				LoggerHolder.getLogger().error( new LogMessage( "Invalid save folder path.", "+getSaveFolderPath()", CLASS_NAME ) );
				return null;
			}
		}catch( IOException e ){
			// Canonicalisation failures are treated like an invalid path.
			LoggerHolder.getLogger().error( new LogMessage( e.getMessage(), "+getSaveFolderPath()", CLASS_NAME ) );
			return null;
		}

		// 保存先フォルダが無ければ作成
		if( !arFile.exists() ){
			// Created here so later writes under this folder have a parent.
			arFile.mkdirs();
		}

		return rval;
	}


	/**
	 * ログファイルのフルパス生成
	 * @param senderIP 送信元のIP
	 * @param directory ログファイル格納ディレクトリ
	 * @param baseFile ログファイル名
	 * @return ログファイルのフルパス
	 */
	private String getLogFilePath( String senderIP, String directory, String baseFile ){

		// Example: directory "/log/a" and file "S.xml" give TF_BASE_PATH + "/log/a/S.xml".
		String rval = TF_BASE_PATH + directory + "/" + baseFile;

		// Only the first occurrence of the host placeholder is replaced with the sender IP.
		rval = rval.replaceFirst( "TFServerIP", senderIP );

		return rval;
	}


	/**
	 * ログファイルのベースパス生成
	 * @param senderIP 送信元のIP
	 * @param directory ログファイル格納ディレクトリ
	 * @param baseFile ログファイル名
	 * @return ログファイルのベースパス
	 */
	private String getLogFileBase( String senderIP, String directory, String baseFile ){

		// File is used only to split off the parent part of the file name.
		File arFile = new File( baseFile );

		// ログファイルの親フォルダ部分
		String tmpBase = arFile.getParent();

		String rval = "";

		// 親フォルダが無い場合はディレクトリ直下をベースとする
		if( null != tmpBase ){
			// Backslashes become slashes and a trailing slash is added, so names can be appended
			// directly: "sum\\S.xml" under "/log/a" yields a base ending in "/log/a/sum/".
			rval = TF_BASE_PATH + directory + "/" + tmpBase.replaceAll( "\\\\", "/" ) + "/";

		}else{
			// A bare name such as "S.xml" has no parent, so the base is the directory itself.
			rval = TF_BASE_PATH + directory + "/";
		}

		rval = rval.replaceFirst( "TFServerIP", senderIP );

		return rval;
	}


	/**
	 * 指定されたProcJobIDがあるか、そのテキスト情報を返す
	 * @param ProcJobID ProcJobID
	 * @param filePath 対象のProcJobLog
	 * @return 指定のProcJobIDがある場合は、
	 *          そのProcJobエントリが返る<br>
	 *          ない場合はnull
	 */
	private ProcJobEntry searchElement( String ProcJobID, String filePath ){

		// Each call parses the log afresh; nothing is cached between the checks that search makes.
		ProcJobLog procJobLog = new ProcJobLog();

		try{
			// Parse or read failures, such as a date folder that does not exist, are logged and
			// give null, and search moves on.
			procJobLog.setup( filePath );

		}catch( IOException e ){
			LoggerHolder.getLogger().error( new LogMessage( e.getMessage(), "+searchElement()", CLASS_NAME ) );
			return null;

		}catch( SAXException e ){
			LoggerHolder.getLogger().error( new LogMessage( e.getMessage(), "+searchElement()", CLASS_NAME ) );
			return null;

		}catch( ParserConfigurationException e ){
			LoggerHolder.getLogger().error( new LogMessage( e.getMessage(), "+searchElement()", CLASS_NAME ) );
			return null;
		}

		// ProcJobLogタグがあるか ? (ない)
		if( 0 == procJobLog.sizeProcJobEntry() ){
			return null;
		}

		// (ある)
		ProcJobEntry[] entries = procJobLog.getProcJobEntry();
		int size = entries.length;

		// The first entry with a matching ID wins; later duplicates are ignored.
		for( int i = 0; i < size; i++ ){
			ProcJobEntry fileEntry = entries[i];

			if( fileEntry.getEntryID().equals( ProcJobID ) ){
				return fileEntry;
			}
		}

		return null;
	}


	/**
	 * ProcJobIDから日付を取得する<br>
	 * 日付詳細<br>
	 * 3～4文字目=年(下2桁)<br>
	 * 5～6文字目=月<br>
	 * 7～8文字目=日<br>
	 * @param ProcJobID ProcJobID
	 * @return Dateの日時情報, 取得失敗の場合はnull
	 */
	public Date getLogDate( String ProcJobID ){

		// Example: "PJ080315..." takes "08", "03" and "15" from index 2 to 8 and gives 15 March
		// 2008, 00:00 local time.
		Date rval = null;

		try{
			// 年/月/日部分を抜き出し
			String yearStr = ProcJobID.substring( 2, 4 );
			String monthStr = ProcJobID.substring( 4, 6 );
			String dateStr = ProcJobID.substring( 6, 8 );

			// int変数に変換する
			int year = Integer.parseInt( yearStr );// 年度
			// Two-digit years below 70 map to 20xx, so "69" gives 2069 and "70" gives 1970.
			if( 70 > year ){
				year += 2000;// 70未満は2000年代、それ以外は1900年代とする
			}else{
				year += 1900;
			}

			int month = Integer.parseInt( monthStr );// 月
			int date = Integer.parseInt( dateStr );// 日


			Calendar calendar = Calendar.getInstance();
			// Clearing zeroes the time fields, so the result is local midnight of that day.
			calendar.clear();
			// Calendar is lenient by default, so a month such as 13 rolls into the next year
			// instead of failing.
			calendar.set( year, month - 1, date ); // Calendarクラスは月を0から表現するため-1
			Date dataObjectDate = calendar.getTime(); // CalendarオブジェクトからDateに変換
			rval = dataObjectDate;

		}catch( IndexOutOfBoundsException e ){
			// IDs shorter than eight characters land here.
			LoggerHolder.getLogger().error( new LogMessage( e.getMessage(), "+getLogDate()", CLASS_NAME ) );
			return null;

		}catch( NumberFormatException e ){
			LoggerHolder.getLogger().error( new LogMessage( e.getMessage(), "+getLogDate()", CLASS_NAME ) );
			return null;

		}catch( Exception e ){
			LoggerHolder.getLogger().error( new LogMessage( e.getMessage(), "+getLogDate()", CLASS_NAME ) );
			return null;
		}

		return rval;
	}


	/**
	 * JobIDに対応したJob名取得機能<br>
	 * summaryにあたるJobID一覧に対応したJob名を検索する<br>
	 * @param jobID
	 * @return Job名。見つからない場合はnull。
	 */
	private String getJobName( String jobID ) throws MisException{

		//  Job名を取得すべきJobID一覧テーブル参照のためのファイルパスを指定する
    	String root        = FlcConfigMap.getWorkDir();
		// JobList.xml is read from the summary job folder under the configured work directory.
		String summaryJobList = JobFolderStructure.getJoblistXml();
		String summaryJobPath = WorkFolderStructure.getSummaryJobPath();
		XMLManagerForJobList manager = new XMLManagerForJobList();
		File xmlFile = new File( root, summaryJobPath + "/" + summaryJobList );
		JobList joblist = null;
		try{
			joblist = (JobList)manager.read( xmlFile );
		}
		catch( Exception e ){
			// Any read or parse error becomes MisException(2, 2, ...), which getSaveFolderPath
			// turns into null.
			e.printStackTrace();
			// 入出力エラーを発生させる
			throw new MisException( 2, 2, "Failed to load JobList.xml" );
		}

		// ファイルからJobID一覧を取得する
		JobSummary[] jobSummaries = joblist.getJobSummaryArray();
		// A null array is treated as an empty list.
		int sz = jobSummaries == null ? 0 : jobSummaries.length;

		// 取得したJobID一覧内のJobIDに一致する
		// JobSummaryから、Job名を取得する
		for( int ix = 0; ix < sz; ++ix ) {
			JobSummary js = jobSummaries[ix];
            // The first summary with an equal job ID supplies the name.
            if(jobID.equals(js.getJobID())){
            	return js.getJobName();
            }
		}
		//  処理がここまで来た場合は、一致するJobIDがなかったことを意味する
		return null;
	}


    /**
     * 指定されたファイルまたはフォルダから
     * 階層を遡り、存在しないものを作成する
     * @param dFile
     * @return 作成に成功した場合true
     */
    private boolean chk_dir(File dFile){

    	// Returns false only when an exception is thrown; the result of mkdirs is not consulted.
    	boolean rval = true;
        try {
            if(!dFile.isDirectory()){
                if(dFile.getParent() != null){
                    // Walks up the parents first, then creates this level.
                    rval = chk_dir(dFile.getParent());
                }
                if(rval){
                    dFile.mkdirs();
                    rval = true;
                }
            }
        }catch(Exception e0){
            rval = false;
        }
        return rval;
    }

    /**
     * String form of the same check.
     */
    private boolean chk_dir(String dPath){

    	return chk_dir( new File( dPath ) );
    }

    /**
     * 指定されたファイルがベースフォルダ配下にあるか判定する
     * @param baseDir ベースフォルダ
     * @param child 対象ファイル
     * @return 配下にある場合true
     */
    private boolean isInside( File baseDir, File child ) throws IOException {

    	// Canonical paths resolve "..", "." and links before the comparison.
    	String basePath = baseDir.getCanonicalPath();
    	// The trailing separator keeps "/a/bc" from counting as inside "/a/b"; the base folder
    	// itself also counts as outside.
    	if( !basePath.endsWith( File.separator ) ){
    		basePath = basePath + File.separator;
    	}
    	return child.getCanonicalPath().startsWith( basePath );
    }

    /**
     * ProcJobエントリをProcJobLogに追加して保存する。
     */
	private boolean setProcJobElemnt( ProcJobEntry procJobEntry, String path ){

		// path is the save folder, so ProcJobLog.xml sits next to the entry folders.
		File parentFile = new File( path );

		if( !parentFile.exists() ){
			parentFile.mkdirs();
		}

		File pjLogFile = new File( path, TF_PLOC_JOB_LOG_FILE );

		boolean rval = false;

		ProcJobLog procJobLog = new ProcJobLog();

		// ProcJobLogが、存在しないか? (存在しない)
		if( !pjLogFile.exists() ){
			try{
				procJobLog.makeDocument();

			}catch( ParserConfigurationException e ){
				e.printStackTrace();
			}

		}else{
			try{
				procJobLog.setup( pjLogFile );

			}catch( IOException e ){
				e.printStackTrace();

			}catch( SAXException e ){
				e.printStackTrace();

			}catch( ParserConfigurationException e ){
				e.printStackTrace();
			}
		}

		// No check for an existing entry with the same ID is made here.
		procJobLog.addProcJobEntry( procJobEntry );

		// Rewrites the whole file. Parse and write failures are only printed, and the method still
		// returns true once the entry has been added.
		flush( pjLogFile, procJobLog );

		rval = true;

		return rval;
	}


	/**
	 * 渡されたデータをxmlとして、単にファイルに保存
	 * @param path 出力先
	 * @param content 出力内容
	 */
	private synchronized boolean saveDocument( String path, String content ){

		// Overwrites any existing file at path.
		boolean rval = false;

		BufferedWriter writer = null;

		try{
			// ドキュメントファイルをBufferedWriteで開く
			writer = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( path ), DEF_XML_ENC ) );

			// UTF-8でXMLヘッダーを記録する
			writer.write( XML_HEADER );
			writer.newLine();

			writer.write( content );
			writer.flush();

			// Set only after the header and content have been flushed.
			rval = true;

		}catch( Exception e ){
			e.printStackTrace();
			rval = false;
		}finally{
			if( null != writer ){
				try{
					// A close failure is ignored and does not change the result.
					writer.close();
				}catch( IOException ioe ){
				}
			}
		}

		return rval;
	}


	/**
	 * メモリ上のProcJobLogインスタンスを元に、シリアライズする
	 * @param xmlFile 出力ファイル
	 * @param ProcJobLog {@link jp.co.pelvalix.equios.job.server.mis.rlx.procJobLog.ProcJobLog}
	 */
	private synchronized void flush( File xmlFile, ProcJobLog ProcJobLog ){

		// Truncates the existing log and writes the full document from memory.
		BufferedWriter writer = null;

		try{
			// ドキュメントファイルをBufferedWriteで開く
			writer = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( xmlFile.getAbsolutePath() ), DEF_XML_ENC ) );

			// UTF-8でXMLヘッダーを記録する
			writer.write( XML_HEADER );
			writer.newLine();

			// The serialized text follows the header written above.
			writer.write( ProcJobLog.makeTextDocument() );
			writer.flush();

		}catch( UnsupportedEncodingException e ){
			e.printStackTrace();

		}catch( FileNotFoundException e ){
			e.printStackTrace();

		}catch( IOException e ){
			e.printStackTrace();

		}finally{
			if( null != writer ){
				try{
					writer.close();
				}catch( IOException ioe ){
				}
				writer = null;
			}
		}
	}

		/**
		 * ProcJobログパス生成
		 * @param senderIP 送信元のIP
		 * @return パスを返す
		 */
		private String getProcJobLogPath( String senderIP ){

			// Undated form: LOG_BASE_PATH + "/ProcJobLog.xml" with the sender as host.
			return LOG_BASE_PATH.replaceFirst( "TFServerIP", senderIP ) + "/" + TF_PLOC_JOB_LOG_FILE;
		}


		/**
		 * ProcJobログパス生成
		 * @param senderIP 送信元のIP
		 * @param dirname ProcJobLog格納ディレクトリ
		 * @return パスを返す
		 */
		private String getProcJobLogPath( String senderIP, String dirname ){

			// Dated form: dirname is a yyMMdd folder, e.g. "080315" gives
			// .../processjob/080315/ProcJobLog.xml.
			return LOG_BASE_PATH.replaceFirst( "TFServerIP", senderIP ) + "/" + dirname + "/" + TF_PLOC_JOB_LOG_FILE;
		}

		/**
		 * チケットのURL生成
		 * @param senderIP 送信元のIP
		 * @param procJobEntry ProcJobエントリ
		 * @return パスを返す
		 */
		private String getTicketPath( String senderIP, ProcJobEntry procJobEntry ){

			// The ticket URL is the entry's directory followed by its ticket name, with the sender
			// as host.
			return (TF_BASE_PATH + procJobEntry.getDirectory() + "/" + procJobEntry.getTicket()).replaceFirst( "TFServerIP", senderIP );
		}

		/**
		 * URLを指定してJDFのJDFNodeを読み込む
		 * @param senderIP
		 * @param procJobEntry
		 * @return
		 */
		private JDFNode loadOriginalJDF( String senderIP, ProcJobEntry procJobEntry ){

			JDFDoc jdfDoc = null;
			JDFNode jdfNode = null;

			JDFParser jdfParser = new JDFParser();

			try{
				URL url = new URL( getTicketPath( senderIP, procJobEntry ) );
				// The cast relies on the http scheme in TF_BASE_PATH. An error response makes
				// getInputStream throw, and it is caught below.
				jdfDoc = jdfParser.parseStream( (( HttpURLConnection )url.openConnection()).getInputStream() );

			}catch( FileNotFoundException fe ){
				fe.printStackTrace();

			}catch( MalformedURLException me ){
				me.printStackTrace();

			}catch( IOException e ){
				e.printStackTrace();

			}

			// A failed fetch leaves jdfDoc null, which tells saveLogAll to stop.
			if( null == jdfDoc )
				return null;

			jdfNode = jdfDoc.getJDFRoot();

			return jdfNode;
		}


		/**
		 * URLを指定してProcJobSummaryを読み込む
		 * @param file
		 * @return
		 */
		private RlxProcJobSummary loadProcJobSummary( String file ){

			// Always returns an instance; when setup fails the caller gets an object whose content
			// was not loaded.
			RlxProcJobSummary procJobSummary = new RlxProcJobSummary();

			try{
				procJobSummary.setup( file );

			}catch( IOException e ){
				e.printStackTrace();

			}catch( SAXException e ){
				e.printStackTrace();

			}catch( ParserConfigurationException e ){
				e.printStackTrace();
			}

			return procJobSummary;
		}


		/**
		 * URLを指定してProcJobLayoutを読み込む
		 * @param file
		 * @return
		 */
		private RlxProcJobLayout loadProcJobLayout( String file ){

			// Same pattern as loadProcJobSummary: a failed load still returns an instance.
			RlxProcJobLayout procJobLayout = new RlxProcJobLayout();

			try{
				procJobLayout.setup( file );

			}catch( IOException e ){
				e.printStackTrace();

			}catch( SAXException e ){
				e.printStackTrace();

			}catch( ParserConfigurationException e ){
				e.printStackTrace();
			}

			return procJobLayout;
		}


		/**
		 * URLを指定してProcJobRecordを読み込む
		 * @param file
		 * @return
		 */
		private RlxProcJobRecord loadProcJobRecord( String file ){

			// Returned even if setup failed; saveLogAll then reads its progress records.
			RlxProcJobRecord procJobRecord = new RlxProcJobRecord();

			try{
				procJobRecord.setup( file );

			}catch( IOException e ){
				e.printStackTrace();

			}catch( SAXException e ){
				e.printStackTrace();

			}catch( ParserConfigurationException e ){
				e.printStackTrace();
			}

			return procJobRecord;
		}


		/**
		 * URLを指定してRecorderSummaryを読み込む
		 * @param file
		 * @return
		 */
		private RlxRecorderSummary loadRecorderSummary( String file ){

			// Returned even if setup failed, so the null check in saveLogAll does not catch a
			// failed load.
			RlxRecorderSummary recorderSummary = new RlxRecorderSummary();

			try{
				recorderSummary.setup( file );
			}catch( IOException e ){
				e.printStackTrace();
			}catch( SAXException e ){
				e.printStackTrace();
			}catch( ParserConfigurationException e ){
				e.printStackTrace();
			}

			return recorderSummary;
		}
}
