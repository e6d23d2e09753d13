/*
 * Caches the document data of one job: the document list, a lookup of document summaries by file
 * name, per-document page data, versioning plans and auto-assign options. Job properties come from
 * the owning JobModel, and XML is read through a finder obtained once from JobController. Each
 * read is retried a configured number of times, sleeping between attempts. A result is cached only
 * when it is non-null, so a failed read is tried again on the next call. Versioning plans and
 * auto-assign options must be loaded explicitly before their getters return anything, while the
 * other data loads on first access.
 */
package jp.co.pelvalix.equios.ui.common.jobmodel;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.XMLManagerForVersioning;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブに含まれるドキュメント情報をModel化するクラス
 */
public class JobDocumentModel {
	/** doclist.xmlバインディングクラス */
	private DocList mDocList;

	/** docpages.xmlバインディングクラスのマップ */
	private Map<String,DocPages> mDocPagesMap  = new HashMap<String,DocPages>();

	/** versioningplan.xmlバインディングクラスのマップ */
	private Map<String,VersioningPlan> mVersioningPlan  = new HashMap<String,VersioningPlan>();

	/** autoassign.xmlバインディングクラスのマップ */
	private Map<String,AutoAssignOpt> mAutoAssignMap  = new HashMap<String,AutoAssignOpt>();

	/** JOB情報を管理するJobModel */
	private JobModel mJobModel;

	/** ファイルからXMLバインディングクラスを取得するインターフェース */
	private JobModelFinderInterface mJobModelFinderInterface;

	/** doclist.xml毎のDocSummary保持マップ */
	private Map<String,DocSummary> mDocSummaryMap;

	/** File読み込み失敗時のリトライ回数 */
	private static final int FILEREAD_RETRYNUM = SysResourceHolder.getResource("common/common.res").getPropertyInt("ReadFile.Retry.Num");

	/** File読み込み失敗時のリトライ間隔(ミリ秒) */
	private static final int FILEREAD_RETRYINTERVAL = SysResourceHolder.getResource("common/common.res").getPropertyInt("ReadFile.Retry.Interval");

	/**
	 * コンストラクタ
	 * @param jobModel JobModel
	 */
	public JobDocumentModel(JobModel jobModel) {
		// Nothing is read here: every XML file is loaded lazily by the getters, and each load asks
		// the owning JobModel for its JobProperty.
		mJobModel = jobModel;
	}

	/**
	 * doclist.xmlのbindingクラスを取得する。
	 * ＜処理概要＞
	 * ・doclist.xmlのbindingクラスの取得に失敗した場合はリトライする
	 * @return doclist.xmlバインディングクラス
	 */
	public DocList getDocList(){
		// mDocList stays null after a failed load, so the next call runs the whole retry loop
		// again.
		if(mDocList == null){
			DocList docList = null;
			// The loop allows FILEREAD_RETRYNUM + 1 attempts; with a value of 2 it tries at i = 0,
			// 1 and 2, and the error is logged only on the last one.
			for( int i=0; i<=FILEREAD_RETRYNUM; i++){ //最初の一回(i=0)を含むため「<=」とする
				try {
					docList = getJobModelFinder()
						.findDocList(mJobModel.getJobProperty());
				} catch (JobModelFinderException e) {
					// Earlier failures are silent because another attempt follows.
					if( i == FILEREAD_RETRYNUM) {
						LoggerHolder.getLogger().error(
							new LogMessage(
								"failed to read doclist.xml : JobName="+mJobModel.getJobProperty().getJobName(),
								"getDocList()", "JobDocumentModel")
						);
					}
				}
				// A null result with no exception is treated the same as a failure and retried.
				if( docList != null ){
					// i > 0 means success came on a retry; for example, success at i = 2 logs the
					// second retry.
					if( i>0 ) {
						// リトライで読み込めた場合のみログを出力する
						LoggerHolder.getLogger().notice(
							new LogMessage(
								(i)+"回目のリトライで doclist.xmlの読み込みに成功！", "getDocList()", "JobDocumentModel")
						);
					}
					break;
				}
				//読み込みに失敗した場合は指定時間スリープ
				try { Thread.sleep( FILEREAD_RETRYINTERVAL ); } catch (InterruptedException e) { }
			}
			// When every attempt fails this stores null, which leaves the lazy load open for the
			// next call.
			mDocList = docList;
		}
		return mDocList;
	}

	/**
	 * ファイルからXMLバインディングクラスを取得するインターフェースを返す。
	 * @return ファイルからXMLバインディングクラスを取得するインターフェース
	 */
	JobModelFinderInterface getJobModelFinder()
	{
		// The finder is fetched on first use with the client's server list and then reused for
		// every later read in this model.
		if ( null == mJobModelFinderInterface ) {
			mJobModelFinderInterface =
					JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
		}

		return mJobModelFinderInterface;
	}

	/**
	 * DocSummaryを取得
	 * @param documentName Documentの名前
	 * @return DocSummary
	 */
	public DocSummary getDocSummary(String documentName){
		// DocSummary取得
		if(mDocSummaryMap == null) {
			// On first use the map is filled with every summary in the document list, keyed by
			// file name, whichever name was asked for.
			mDocSummaryMap = new HashMap<String, DocSummary>();

			// getDocList() is checked on each pass because it may return null, in which case the
			// map stays empty.
			for(int i=0; getDocList() != null && i < getDocList().sizeDocSummary(); i++){
				DocSummary docSummary = getDocList().getDocSummary(i);
				mDocSummaryMap.put(docSummary.getFileName(), docSummary);
			}
		} else if(mDocSummaryMap.get(documentName) == null){
			// A later miss scans the list again so that a summary removed by clearDocSummary, or
			// added to a reloaded list, can be picked up.
			for(int i=0; getDocList() != null && i < getDocList().sizeDocSummary(); i++){
				DocSummary docSummary = getDocList().getDocSummary(i);
				// Only the first summary whose file name matches is cached, then the scan stops.
				if(docSummary.getFileName().equals(documentName)){
					mDocSummaryMap.put(docSummary.getFileName(), docSummary);
					break;
				}
			}
		}

		// Returns null when the name is unknown or the document list could not be read.
		return mDocSummaryMap.get(documentName);
	}

	/**
	 * docpages.xmlのbindingクラスを取得する
	 * @param documentName Documentの名前
	 * @return DocPages docpages.xmlのbindingクラス
	 */
	public DocPages getDocPages(String documentName) {
		//指定したdocumentNameについての解析状態がnullまたはfalseの場合には、nullを返す
		DocSummary docSummary = getDocSummary(documentName);
		// Page data is offered only for documents whose summary exists and is marked as analyzed;
		// anything else returns null without a read.
		if(docSummary == null || (docSummary != null && !docSummary.getIsAnalyzed())){
			return null;
		}

		DocPages retDocPages = mDocPagesMap.get(documentName);
		// The read needs the document list, so a null list skips loading and returns null.
		if(retDocPages == null && getDocList() != null) {
			// Same retry scheme as getDocList: up to FILEREAD_RETRYNUM + 1 attempts, with an error
			// logged only after the last one fails.
			for( int i=0; i<=FILEREAD_RETRYNUM; i++){ //最初の一回(i=0)を含むため「<=」とする
				try {
					retDocPages = getJobModelFinder().findDocPages(getDocList(), documentName);

				} catch (JobModelFinderException e) {
					if( i == FILEREAD_RETRYNUM) {
						LoggerHolder.getLogger().error(
							new LogMessage(
								"failed to read docpages.xml : DocumentName="+documentName,
								"getDocPages()", "JobDocumentModel")
						);
					}
				}
				if( retDocPages != null ){
					// Only a successful result is cached, so a failure leaves the entry absent and
					// is retried on a later call.
					mDocPagesMap.put(documentName, retDocPages);
					if(i>0) {
						LoggerHolder.getLogger().notice(
							new LogMessage(
								(i)+"回目のリトライでdocpages.xmlの読み込みに成功！", "getDocPages()", "JobDocumentModel")
						);
					}
					break;
				}
				//読み込みに失敗した場合は指定時間スリープ
				try { Thread.sleep( FILEREAD_RETRYINTERVAL ); } catch (InterruptedException e) { }
			}
		}
		return retDocPages;
	}

	/**
	 * doclist.xmlクリア。
	 */
	public void clearDoclist(){
		// Dropping the summary map as well makes the next getDocSummary rebuild it from the
		// reloaded list.
		mDocList = null;

		if( mDocSummaryMap != null ){
			mDocSummaryMap = null;
		}
	}

	/**
	 * docpages.xmlクリア
	 * @param documentName Documentの名前
	 */
	public void clearDocPages(String documentName){
		// Only the cached entry goes; the next getDocPages for this name reads the file again.
		if( mDocPagesMap != null ){
			mDocPagesMap.remove(documentName);
		}
	}
	/**
	 * DocSummaryクリア
	 * @param documentName Documentの名前
	 */
	public void clearDocSummary(String documentName){
		if( mDocSummaryMap != null ){
			mDocSummaryMap.remove(documentName);
		}
	}
	/**
	 * doclist.xmlが保持するデータクリア
	 */
	public void clear(){
		// clearDoclist has already set the summary map to null, so only the page map is left to
		// empty here.
		clearDoclist();

		if( mDocPagesMap != null ){
			mDocPagesMap.clear();
		}
		if( mDocSummaryMap != null ){
			mDocSummaryMap.clear();
		}
	}
	/**
	 * Versioning情報をXMLより取得。
	 * @param documentName Documentの名前
	 */
	public void loadVersioningPlan(String documentName) {
		
		VersioningPlan retVersioningPlan = null;
		
		// A missing file counts as a failed attempt: the loop sleeps and tries again instead of
		// stopping.
		for( int i=0; i<=FILEREAD_RETRYNUM; i++){ //最初の一回(i=0)を含むため「<=」とする
			try {
				// The file URL is built from the job root plus the versioning-plan path for this
				// job and document.
				String path = this.mJobModel.getJobProperty().getJobRoot() + "/" + JobFolderStructure.getVersioningPlanXmlPath(this.mJobModel.getJobProperty().getJobName(), documentName);
				File resource = FileMgr.getResource(new URL(path));
				if (resource.exists()){
					retVersioningPlan = (VersioningPlan) new XMLManagerForVersioning().read(resource);
					if (null != retVersioningPlan){
						// The plan is stored only when read successfully; on total failure any
						// earlier entry for this name is left as it was.
						this.mVersioningPlan.put(documentName, retVersioningPlan);
						break;
					}
				}
			} catch (Exception e) {
				// Any exception, including a malformed URL or a read error, is swallowed until the
				// final attempt, which logs it.
				if( i == FILEREAD_RETRYNUM) {
					LoggerHolder.getLogger().error(
							new LogMessage(
									"failed to read versionplan.xml : DocumentName="+documentName,
									"getVersioningPlan()", "JobDocumentModel")
							);
				}
			}
			// 読み込みに失敗した場合は指定時間スリープ
			try { Thread.sleep( FILEREAD_RETRYINTERVAL ); } catch (InterruptedException e) { }
		}
	}
	
	/**
	 * VersionPlanを取得
	 * @param documentName Documentの名前
	 */
	public VersioningPlan getVersioningPlan(String documentName){
		// Returns only what loadVersioningPlan stored; nothing is read here, so it is null before
		// that method succeeds.
		return this.mVersioningPlan.get(documentName);
	}

    /**
     * AutoAssign情報をXMLより取得。
     * @param documentName Documentの名前
     */
    public void loadAutoAssignOp(String documentName) {

        AutoAssignOpt autoAssignOpt = null;

        // Same retry scheme as loadVersioningPlan, with the file path taken from the auto-assign
        // location for this job and document.
        for( int i=0; i<=FILEREAD_RETRYNUM; i++){ //最初の一回(i=0)を含むため「<=」とする
            try {
                String path = this.mJobModel.getJobProperty().getJobRoot() + "/" + JobFolderStructure.getAutoassignXmlPath(this.mJobModel.getJobProperty().getJobName(), documentName);
                File resource = FileMgr.getResource(new URL(path));
                // A missing file is retried after the interval rather than ending the loop.
                if (resource.exists()){
                    autoAssignOpt = (AutoAssignOpt) new XMLManagerForAutoAssign().read(resource);
                    if (null != autoAssignOpt){
                        this.mAutoAssignMap.put(documentName, autoAssignOpt);
                        break;
                    }
                }
            } catch (Exception e) {
                if( i == FILEREAD_RETRYNUM) {
                    LoggerHolder.getLogger().error(
                            new LogMessage(
                                    "failed to read versionplan.xml : DocumentName="+documentName,
                                    "getVersioningPlan()", "JobDocumentModel")
                            );
                }
            }
            // 読み込みに失敗した場合は指定時間スリープ
            try { Thread.sleep( FILEREAD_RETRYINTERVAL ); } catch (InterruptedException e) { }
        }
    }

    /**
     * AutoAssignOptを取得
     * @param documentName Documentの名前
     */
    public AutoAssignOpt getAutoAssignOpt(String documentName){
        // Returns null until loadAutoAssignOp has succeeded for this document name.
        return this.mAutoAssignMap.get(documentName);
    }
}
