/*
 * Copies a ticket template folder into a timestamped history folder, loads its .template file as a
 * RecipeRoot and its optional .property file, edits both through subclass hooks, and saves the
 * result as a .jdf file in the copied folder. execute fixes the call order: copyTicket,
 * loadTicket, loadHFprop, editTicket, editJDFRootAttributes, comment, saveTicket, then
 * updateResult. Subclasses supply the history root folder, the ticket and root-attribute edits,
 * and any final change to the MergeResult. execute never calls postTicket; a caller passes it the
 * returned MergeResult afterwards. A static lock serializes history-folder creation across every
 * instance and subclass in the JVM.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.MergeEvent;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.equios.job.flight.regevt.EventRegister;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * チケットマージ基本クラス
 *
 */
public abstract class BaseTicketMerge {

	/**
	 * Passed as the class argument to every LogOut.ERROR call in this class, so log lines from
	 * here can be told apart from subclass lines.
	 */
	private static final String CLASS_NAME = "BaseTicketMerge";

	protected static final char URL_SEPARATOR = '/';

	/**
	 * ジョブ名
	 */
	protected final String mJobName;

	/**
	 * チケットテンプレートフォルダ
	 */
	protected final String mTicketPath;

	/**
	 * コメント
	 */
	private String mComment = null;

	/**
	 * Auther
	 */
	protected String mAuther = null;

	/**
	 * バックアップ用JOBROOT名
	 */
	protected final String mJobRootName;

	/**
	 * イベントデータ
	 */
	private EventData mEventData;

	/**
	 * チケットマージ排他ロック
	 */
	private static final Object mLock = new Object();

	/**
	 * コンストラクタ.
	 * @param inJobName ジョブ名(文字列)
	 * @param inTicketPath チケットテンプレートフォルダ(文字列)
	 * @param inEventData イベントデータ
	 * @throws IllegalArgumentException 不正なイベントデータを受け取った場合、あるいはジョブ名、チケットテンプレートフォルダがnullの場合
	 */
	protected BaseTicketMerge(String inJobName,String inTicketPath,EventData inEventData)
		throws IllegalArgumentException{

		// ジョブ名チェック
		if(inJobName == null)
			throw new IllegalArgumentException("inJobName is null.");
		// チケットテンプレートチェック
		if(inTicketPath == null)
			throw new IllegalArgumentException("inTicketPath is null.");
		// イベントデータチェック
		if(inEventData == null)
			throw new IllegalArgumentException("inEventData is null.");

		// The three null checks run before any assignment, so a rejected argument never leaves a
		// partly built object; the job root name is derived once here for subclasses to use, and
		// the event data is kept for registerEvent.
		mJobName = inJobName;
		mTicketPath = inTicketPath;
		// JOROOTを取得
		mJobRootName = WebDavJobFolderStructure.getJobrootName(mJobName);
		// イベントデータ格納
		mEventData = inEventData;
	}

	/**
	 * コメントセット
	 * @param inComment コメント(文字列)
	 */
	public final void setComment(String inComment){
		// Null and empty are both allowed; execute treats either as "no comment" and falls back to
		// the .property comment.
		mComment = inComment;
	}

	/**
	 * 作成者セット
	 * @param inAuther 作成者(文字列)
	 * @throws IllegalArgumentException inAutherがnullの場合
	 */
	public final void setAuther(String inAuther) throws IllegalArgumentException{
		// Autherチェック
		if(inAuther == null)
			throw new IllegalArgumentException("inAuther is null.");
		// Null is rejected but an empty string is stored; InputTicketMerge writes scr:Auther only
		// when the value is non-empty.
		mAuther = inAuther;
	}

	/**
	 * ジョブ名を取得する
	 * @return ジョブ名(文字列)
	 */
	public final String getJobName(){
		return mJobName;
	}

	/**
	 * テンプレートチケットを元に、<br>
	 * ジョブに合わせて加工した実行用チケットを作成する
	 * @return マージ結果
	 * @throws TicketMergeException チケットマージに失敗した場合
	 */
	public final MergeResult execute() throws TicketMergeException{

		// Each step below works on the copied folder, never on the template path, so the template
		// is only read, or deleted when it sits in the pool.
		MergeResult mr = new MergeResult();

		// チケットをコピー
		String ticketFolderPath = copyTicket(mTicketPath);

		// チケットをJDFRootとしてロード
		RecipeRoot rr = loadTicket(ticketFolderPath);
		// .propertyファイルをロード
		HFprop hfprop = loadHFprop(ticketFolderPath);

		// ジョブプロパティを取得
		JobProperty jProp = JobXMLAccessor.readFromJOB(mJobName);
		// The job ID and priority in the result come from this property, so the merge stops here
		// if it cannot be read.
		if(jProp == null)
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"Failed load JobProperty");

		// チケットを編集
		editTicket(rr, ticketFolderPath, jProp);
		// JDFRootを編集
		editJDFRootAttributes(rr, jProp, hfprop);
		// チケットコメント入力
		if(mComment != null && mComment.length() > 0){
			// An explicit non-empty comment wins: with setComment("A") and a .property comment "B"
			// the ticket gets "A"; with no comment set it gets "B"; with no .property file the
			// ticket comment is left untouched.
			rr.setComment(mComment);
		} else if(hfprop != null){
			rr.setComment(hfprop.getComment());
		}

		// チケットを保存
		File outFile = saveTicket(ticketFolderPath, rr);

		// マージ結果セット
		mr.setJobID(jProp.getJobID());
		// The priority is stored as an int, with 0 if execute never reaches this point.
		mr.setProcJobPriority(jProp.getPriorityIntValue());
		// チケットセット
		mr.setReultTicket(outFile);

		// Read after saving, so the entries describe the processes as they were written to the
		// .jdf file.
		RecipeProcess[] processArray = rr.getProcessChildren();

		// One progress entry is added per process child, in array order, carrying only the ID and
		// the type fields.
		for(int i=0;i<processArray.length;i++){
			RecipeProcess rp = processArray[i];
			ProcessProgressEntry ppe = new ProcessProgressEntry(null);
			ppe.setProcessID(rp.getID());
			ppe.setType(rp.getType());
			ppe.setSubType(rp.getSubType());
			ppe.setTypeExtension(rp.getTypeExtension());
			mr.addProcessProgressEntry(ppe);
		}

		// Runs last so a subclass sees the fully filled result and the edited RecipeRoot; whatever
		// it returns is what execute returns.
		return updateResult(mr, rr);
	}

	/**
	 * チケットの履歴を格納するルートディレクトリを取得
	 * @return ルートディレクトリ(文字列)
	 */
	protected abstract String getTicketHistoryRootFolder();

	/**
	 * JDFを編集する
	 * @param inRecipeRoot JDFルート
	 * @param inPath チケットが格納されたフォルダパス
	 * @param inJobProperty ジョブプロパティ
	 * @throws TicketMergeException チケットマージに失敗した場合
	 */
	protected abstract void editTicket(RecipeRoot inRecipeRoot,String inPath,
			JobProperty inJobProperty) throws TicketMergeException;

	/**
	 * JDFRootの属性を編集する
	 * @param inRecipeRoot JDFルート
	 * @param inJobProperty ジョブプロパティ
	 * @param inHFprop .propertyファイルの内容
	 * @throws TicketMergeException チケットマージに失敗した場合
	 */
	protected abstract void editJDFRootAttributes(RecipeRoot inRecipeRoot,
			JobProperty inJobProperty, HFprop inHFprop) throws TicketMergeException;

	/**
	 * マージ結果更新
	 * @param inMergeResult マージ結果
	 * @param rr JDFルート
	 * @return マージ結果
	 * @throws TicketMergeException 問題発生時
	 */
	protected abstract MergeResult updateResult(MergeResult inMergeResult, RecipeRoot rr) throws TicketMergeException;

	/**
	 * チケットのポスト処理
	 *
	 * @param inMergeResult マージ結果
	 * @throws TicketMergeException チケットマージに失敗した場合
	 */
	public abstract void postTicket(MergeResult inMergeResult) throws TicketMergeException;

	/**
	 * 加工を行うチケットのコピーを行う
	 * @param inTicketPath コピー対象の実行用ディレクトリ
	 * @return 加工を行うチケットのフォルダ
	 * @throws TicketMergeException チケットコピーに失敗した場合
	 */
	private String copyTicket(String inTicketPath) throws TicketMergeException{

		// The history root comes from the subclass, so the folder layout is chosen by the concrete
		// merge type.
		String rootPath = getTicketHistoryRootFolder();
		if(rootPath == null){
			LogOut.ERROR("getTicketHistoryRootFolder() return null.",
					"copyTicket(String)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"Failed copy Ticket Template To Work");
		}

		File outFolder = null;
		boolean success = false;

		// The existence check and the copy happen under one static lock, so two merges in the same
		// millisecond cannot pick and fill the same folder name.
		synchronized (mLock) {
			// Up to five folder names are tried; from the second try on, a 100 ms pause comes
			// first so the timestamp moves forward before a new name is formed.
			for(int i=0;i<5;i++){
				if(i != 0){
					try {
						Thread.sleep(100);
					} catch(java.lang.InterruptedException ie) {
					}
				}
				// The name has millisecond precision in the pattern yyyyMMdd_HHmmssSSS; a name
				// already taken by an earlier merge makes the loop try again.
				String folderName = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
				outFolder = new File(rootPath,folderName);
				// The copy is attempted only into a folder that does not yet exist.
				if(!outFolder.exists()){
					success = FileUtil.duplicateFolder(new File(inTicketPath),outFolder);
					if(!success){
						LogOut.ERROR("failed to copy Ticket To  History Folder.",
								"copyTicket(String)",CLASS_NAME);
						// 何もしない
					}
					// The loop stops after the first free name whether or not the copy worked, so
					// a failed copy is not retried under another name.
					break;
				}
			}
		}
		// Reached with success false either when all five names were taken or when the copy into a
		// free name failed; both cases end the merge with the same exception.
		if(!success){
			LogOut.ERROR("failed to make Ticket History Folder.",
					"copyTicket(String)",CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"Failed copy Ticket Template To Work");
		}

		// テンプレートがPOOLにあれば削除する
		if(inTicketPath.startsWith(FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getPoolPath().replace('/', File.separatorChar))){
			// A template that lies under the work directory's pool path is removed only after the
			// copy succeeded, so its contents survive in the history folder.
			FileUtil.deleteFolder(inTicketPath);
		}

		// The absolute path of the copy becomes the working folder for every later step of
		// execute.
		return outFolder.getAbsolutePath();
	}

	/**
	 * .propertyファイルを読み込む
	 * @param inTicketFolderPath チケットフォルダパス
	 * @return .propertyファイルの内容
	 * @throws TicketMergeException 読み込み失敗時
	 */
	private HFprop loadHFprop(String inTicketFolderPath) throws TicketMergeException{

		File propertyFile = new File(inTicketFolderPath,".property");

		// A missing .property file is not an error; null is returned, and execute then skips the
		// .property comment fallback.
		if(!propertyFile.isFile()){
			return null;
		}

		HFprop hfprop = null;

		try {
			// Any exception from parsing is logged and turned into a TicketMergeException, so
			// callers handle a single exception type.
			hfprop= new HFprop(propertyFile);
		} catch(Exception e){
			LogOut.ERROR(e, "failed to read .property. :"+propertyFile.getAbsolutePath(),"loadHFProp(String)",CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"Failed load Ticket HF:"+inTicketFolderPath);
		}

		return hfprop;
	}

	/**
	 * チケットをJDFRootとしてロードする
	 * @param inTicketFolderPath チケットフォルダパス
	 * @return JDFルート
	 * @throws TicketMergeException 読み込み失敗時
	 */
	private RecipeRoot loadTicket(String inTicketFolderPath) throws TicketMergeException{

		// The ticket is always read from the fixed file name .template inside the copied folder.
		File templateFile = new File(inTicketFolderPath,".template");

		RecipeRoot rr = null;
		try{
			// Any failure to open or parse the template is logged with the file path and rethrown
			// as a merge failure.
			rr = new JdfMapOpener().openRecipe(templateFile);
		} catch(Exception e){
			LogOut.ERROR(e, "failed to open ticket. :"+templateFile.getAbsolutePath(),"loadTicket(String)",CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"Failed load Ticket Template:"+inTicketFolderPath);
		}

		return rr;
	}

	/**
	 * チケットを保存する
	 * @param inTicketFolderPath チケットフォルダパス
	 * @param inRecipeRoot JDFルート
	 * @return マージ結果JDFファイル
	 * @throws TicketMergeException フラッシュに失敗した場合
	 */
	private File saveTicket(String inTicketFolderPath,RecipeRoot inRecipeRoot) throws TicketMergeException{

		File ticketFolder = new File(inTicketFolderPath);
		// The output file is named after its folder: a folder named T yields T/T.jdf, so each
		// history folder holds its own uniquely named ticket.
		File saveFile = new File(ticketFolder,ticketFolder.getName()+".jdf");

		try{
			// Any exception while writing is logged and rethrown as a merge failure, so execute
			// never returns a result without a saved file.
			inRecipeRoot.flushTo(saveFile);
		} catch(Exception e){
			LogOut.ERROR(e, "File flush failed. :"+saveFile.getAbsolutePath(),"saveTicket(Sring, RecipeRoot)",CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"Failed save Ticket Template:"+inTicketFolderPath);
		}

		return saveFile;
	}

	/**
	 * イベント登録
	 * @param inEvents 登録するイベントリスト
	 */
	protected void registerEvent(List<MergeEvent> inEvents){

		// Each event is registered on its own, with a new job-event EventRegister, using the event
		// data given to the constructor.
		for(MergeEvent me : inEvents){
			String eventCode = me.getLocalEventCode();
			String[] variable = me.getAdditional();
			new EventRegister(EventRegister.EventType.EQ_JOB_EVENT).execute(mEventData, eventCode, variable);
		}
	}

}
