/*
 * Builds the ticket for feeding one content file into a job. The file name is taken from the
 * content URL and ties the ticket to that file's versioning plan and DocList entry. editTicket
 * applies an optional versioning edit, a run list edit, an optional color edit and a single/double
 * page setting, in that order. editJDFRootAttributes fills the root with job, server, file and
 * author data. After execute, postTicket writes the FastDocInfoMode found in the first process
 * back to the file's DocList entry and marks that entry "InProgress".
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.io.File;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.VersioningPlanXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.InputColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.InputRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.ver.InputVersioningEditor;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * インプットチケットマージクラス
 *
 */
public class InputTicketMerge extends BaseTicketMerge {

	/**
	 * Used as the class name in every LogOut.ERROR call here.
	 */
	private static final String CLASS_NAME = "InputTicketMerge";

	/**
	 * 対象ファイルのURL
	 */
	protected final String mContentsFileURL;
	/**
	 * ファイル名
	 */
	protected final String mFileName;
	/**
	 * レイヤードインプットかどうか
	 */
	protected final boolean mDoLayerInput;

	/**
	 * コンストラクタ
	 * @param inJobName ジョブ名(文字列)
	 * @param inTicketPath チケットテンプレートフォルダ(文字列)
	 * @param inContentsFileURL 対象ファイルURL(文字列)
	 * @param inDoLayerInput レイヤードインプットかどうか
	 * @param inEventData イベントデータ
	 * @throws IllegalArgumentException 不正なイベントデータを受け取った場合、あるいはジョブ名、チケットテンプレートフォルダがnullの場合、対象ファイルURLがnullの場合
	 */
	public InputTicketMerge(String inJobName,String inTicketPath,String inContentsFileURL,boolean inDoLayerInput,EventData inEventData)
			throws IllegalArgumentException{
		super(inJobName, inTicketPath, inEventData);

		// ファイルURLのチェック
		if(inContentsFileURL == null){
			throw new IllegalArgumentException("inContentsFileURL is null.");
		}

		// The URL has already been checked for null, so the conversion below always gets a value.
		mContentsFileURL = inContentsFileURL;
		// Only the last path element of the converted file is kept; it is the key used to find the
		// versioning plan and the DocSummary.
		mFileName = URLConverter.URLtoFile(mContentsFileURL).getName();

		mDoLayerInput = inDoLayerInput;
	}

	/**
	 * ランリスト編集クラスのインスタンスを取得する
	 * @param inRecipeRoot JDFルート
	 * @param inPath JDF存在パス
	 * @return チケットエディタクラスのインスタンス
	 */
	protected BaseRunListEditor getRunListEditor(RecipeRoot inRecipeRoot,String inPath){
		// Subclasses override this to get a different run list editor; this editor gets the job
		// name, the file name and the content URL.
		return new InputRunListEditor(inRecipeRoot,mJobName,mFileName,mContentsFileURL);
	}

	/**
	 * カラー編集クラスのインスタンスを取得する
	 * @param inRecipeRoot JDFルート
	 * @param inPath JDF存在パス
	 * @return チケットエディタクラスのインスタンス
	 */
	protected BaseColorEditor getColorEditor(RecipeRoot inRecipeRoot,String inPath){
		// The only editor here that gets the job root name; a subclass can return null to skip
		// color editing.
		return new InputColorEditor(inRecipeRoot,mJobRootName,mJobName,mFileName);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge#getTicketHistoryRootFolder()
	 */
	@Override
	protected String getTicketHistoryRootFolder(){
		// The job root folder path is joined with the progress input-ticket path, whose '/'
		// separators are converted to the platform separator, so "a/b" becomes a\b on Windows.
		return WorkJobFolderStructure.getJobrootFolderPath(mJobName)+File.separator+
			   JobFolderStructure.getProgressTicketInputPath(mJobName).replace('/',File.separatorChar);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge#editTicket(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, java.lang.String, jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty)
	 */
	@Override
	protected void editTicket(RecipeRoot inRecipeRoot, String inPath,
			JobProperty inJobProperty) throws TicketMergeException {

		// Order matters: versioning, then run list, then color, then page dividing, each editing
		// the same RecipeRoot in place.
		try{

			// バージョンプランJDFを編集
			InputVersioningEditor veditor = getVersioningEditor(inRecipeRoot);
			// A null editor means there is neither a versioning plan nor a layered input for this
			// file, so the versioning step is skipped.
			if(veditor != null)
				veditor.execute();

			// ランリストを編集
			BaseRunListEditor rleditor = getRunListEditor(inRecipeRoot,inPath);
			// The run list edit is always run; getRunListEditor must not return null.
			rleditor.execute();

			// カラー情報を編集
			BaseColorEditor coleditor = getColorEditor(inRecipeRoot,inPath);
			// Null is allowed here, for example from the Pre4M subclasses.
			if(coleditor != null)
				coleditor.execute();

			// Runs last, after the editors, so the page-mode flag is set on the final input
			// resources.
			setPageDividing(inRecipeRoot);

		} catch(TicketMergeException e){
			// Merge exceptions from the editors or setPageDividing pass through as they are; any
			// other exception is logged and replaced by a generic merge failure.
			throw e;
		} catch(Exception e){
			LogOut.ERROR(e, "failed to editTicket. : " ,
					"editTicket(RecipeRoot, String, JobProperty)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					"unkown Error");
		}

	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge#editJDFRootAttributes(jp.co.pelvalix.egleg.cfw.scope.RecipeRoot, jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty, jp.co.pelvalix.egleg.rlx.hfprop.HFprop)
	 */
	@Override
	protected void editJDFRootAttributes(RecipeRoot inRecipeRoot,
			JobProperty inJobProperty, HFprop inHFprop)
			throws TicketMergeException {

		// JobNameとしてジョブ名をセット
		inRecipeRoot.setJobName(inJobProperty.getJobName());
		// JobGroupとしてKeyword1&2をセット
		inRecipeRoot.setJobGroup(inJobProperty.getKeyword1()+"/"+inJobProperty.getKeyword2());

		// 固定値
		inRecipeRoot.setSubmissionMethod("EQUIOS:a");

		// ジョブ名
		inRecipeRoot.setScrJobName(inJobProperty.getJobName());

		// ファイル名
		inRecipeRoot.setSymbolicalFileName(mFileName);

		// ジョブID
		inRecipeRoot.setScrJobEntryID(inJobProperty.getJobID());

		// ジョブサーバIPセット
		inRecipeRoot.setScrJobServer(FlcConfigMap.getIPAdress());

		// ジョブサーバネームセット
		inRecipeRoot.setScrJobServerName(FlcConfigMap.getHostName());

		// JobIDセット
		inRecipeRoot.setJobID(inJobProperty.getJobID());

		// Autherセット(あるときのみ)
		if(mAuther != null && mAuther.length() > 0){
			// Skipped when no author was set or when setAuther was given an empty string.
			inRecipeRoot.setScrAuther(mAuther);
		}

		// scr:TicketName
		inRecipeRoot.setScrTicketName(inHFprop.getDisplayname());

		// Modified時間(ミリ秒)
		inRecipeRoot.setLastModifiedDate(System.currentTimeMillis());

	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge#updateResult(jp.co.pelvalix.equios.job.flight.nticket.merge.MergeResult, jp.co.pelvalix.egleg.cfw.scope.RecipeRoot)
	 */
	@Override
	protected MergeResult updateResult(MergeResult inMergeResult,
			RecipeRoot inRecipeRoot) throws TicketMergeException {
		// Only the first process child is checked, so the ticket must contain at least one process
		// and the input process is expected to be first.
		inMergeResult.setFastDocInfoMode(getInputProcessMode(inRecipeRoot.getProcessChildren()[0]));
		return inMergeResult;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge#postTicket(jp.co.pelvalix.equios.job.flight.nticket.merge.MergeResult)
	 */
	@Override
	public void postTicket(MergeResult inMergeResult) throws TicketMergeException {
		// docListを更新

		DocList doclist = DocListXMLAccessor.writableReadFromJOB(mJobName);

		// If the DocList cannot be read for writing, the method logs and returns without writing
		// anything back.
		if(doclist == null){
			LogOut.ERROR("DocList is null.", "postTicket(MergeResult)", CLASS_NAME);
			return;
		}

		// The entry is looked up by the file name taken from the content URL.
		DocSummary ds = DocListXMLAccessor.searchDocSummary(doclist, mFileName);

		if(ds == null){
			LogOut.ERROR("DocSummary is null.", "postTicket(MergeResult)", CLASS_NAME);
			// The DocList was opened for writing, so without a write it is unlocked here before
			// returning.
			DocListXMLAccessor.unlock(mJobName);
			return;
		}

		// マージ結果からFastDocInfoModeを取得
		boolean fastDocInfoMode = inMergeResult.getFastDocInfoMode();

		// DocSummaryに値セット
		ds.setShortInputProcess(fastDocInfoMode);
		// The status is set together with the short-input flag and both are saved in one write
		// below.
		ds.setStatus("InProgress");

		// コミット
		DocListXMLAccessor.writeToJOB(doclist, mJobName);
	}

	/**
	 * ファイル毎FastDocInfoModeを取得する
	 *
	 * @param inRecipeProcess InputProcess
	 * @return fastDocInfoMode
	 */
	private boolean getInputProcessMode(RecipeProcess inRecipeProcess){

		// Stays false when no resource is flagged as PDL interpreting parameters.
		boolean fastDocInfoMode = false;

		RecipeResource[] resourceArray = inRecipeProcess.getResources();
		for(int index=0; index<resourceArray.length; index++){

			RecipeResource resource = resourceArray[index];

			// Only the first flagged resource is read; any later ones are ignored because of the
			// break.
			if(resource.isScrPDLInterpretingParams()){
				// 判定対象を取得
				String fastdocinfoFlg = resource.getAttribute("FastDocInfoMode");
				// Boolean.valueOf(String) is true only for "true" in any case: "TRUE" gives true,
				// while "1", "yes" or a missing attribute (null) give false.
				fastDocInfoMode = Boolean.valueOf(fastdocinfoFlg);
				break;
			}
		}

		return fastDocInfoMode;
	}

	/**
	 * バージョンプランJDFのエディタを取得する
	 * @param inRecipeRoot JDFルート
	 * @return バージョンプランJDFを編集するクラスのインスタンス
	 */
	private InputVersioningEditor getVersioningEditor(RecipeRoot inRecipeRoot){

		InputVersioningEditor ie = null;

		// 対象コンテンツのバージョンプラン（versioning.xml）が存在する場合
		// OR
		// レイヤードインプットが指定されている場合
		if(VersioningPlanXMLAccessor.getXMLFileFromJOB(mJobName,mFileName).isFile()){
			// バージョンプランを取得
			VersioningPlan vp = VersioningPlanXMLAccessor.readFromJOB(mJobName,mFileName);
			// A versioning.xml for this file wins: the editor gets the plan read from it.
			ie = new InputVersioningEditor(inRecipeRoot,mJobName,mFileName);
			ie.setVersioningPlan(vp);
		} else if(mDoLayerInput){
			// Without a plan, layered input still creates an editor but with no plan set.
			ie = new InputVersioningEditor(inRecipeRoot,mJobName,mFileName);
		}
		// Null when neither case applies, and editTicket then skips the versioning step.
		return ie;
	}

	/**
	 * ページ（両面/片面）設定をセットする
	 * @param inRecipeRoot JDFルート
	 * @throws TicketMergeException 問題発生時
	 */
	private void setPageDividing(RecipeRoot inRecipeRoot) throws TicketMergeException{
		// Read-only access: this step only reads the file's dividing setting and writes nothing
		// back to the DocList.
		DocList docList = DocListXMLAccessor.readFromJOB(mJobName);
		if(docList == null){
			String errMsg = "DocList read error.";
			LogOut.ERROR(errMsg, "setPageDividing(RecipeRoot)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					errMsg);
		}
		DocSummary docSummary = DocListXMLAccessor.searchDocSummary(docList, mFileName);
		if(docSummary == null){
			String errMsg = String.format("DocSummary[%s]is null.", mFileName);
			LogOut.ERROR(errMsg, "setPageDividing(RecipeRoot)", CLASS_NAME);
			throw new TicketMergeException(
					TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
					errMsg);
		}

		// getDividing()が"SinglePage"かどうかを元に
		// scr:PolishedInputParamsのSinglePagePdfModeの設定を変更
		boolean pageDiv = "SinglePage".equals(docSummary.getDividing());

		// A dividing value of exactly "SinglePage" sets SinglePagePdfMode to true; any other
		// value, including null, sets it to false.
		RecipeProcess[] processList = inRecipeRoot.getProcessChildren();
		for(int i=0; i<processList.length; i++){
			if(ProcessTypeChecker.isInputProcess(processList[i])){
				RecipeResource[] resourceList = processList[i].getResources();
				for(int j=0; j<resourceList.length; j++){
					RecipeResource _resource = resourceList[j];
					if("scr:PolishedInputParams".equals(_resource.getType())){
						// Only the first scr:PolishedInputParams resource of the first input
						// process that has one is changed; the return stops the search there. If
						// no such resource exists, the ticket is left unchanged.
						_resource.setAttribute("SinglePagePdfMode", pageDiv);
						return;
					}
				}
			}
		}

	}
}
