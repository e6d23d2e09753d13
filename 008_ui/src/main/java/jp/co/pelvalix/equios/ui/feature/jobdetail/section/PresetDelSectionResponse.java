/*
 * Locks the sections chosen for deletion one at a time and records which locks succeeded. It first
 * adds Jdf.xml to the work file, edit/lock and display lists of the shared executer's interface,
 * then downloads the job cache; a malformed URL or a failed download aborts with phase -2. After
 * loadData, each section folder URL is locked through the executer. Each success adds the returned
 * temporary path, the folder URL and the folder path to the executer's lists. Callers read the OK
 * and NG lists afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.section;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public class PresetDelSectionResponse extends AbstractJobResponse {
	// ロックしたいSECTION一覧
	private List<String> mSelectSectionList;
	
	// ロックに成功できたSECTION一覧
	private List<String> theLockOKSectionList = new ArrayList<String>();
	// ロックに失敗したSECTION一覧
	private List<String> theLockNGSectionList = new ArrayList<String>();

	// プログレス関連
	private ProgressDetail mProgressDetail;
	
	/**
	 * Starts at 1 so that the first step already reports a nonzero percent.
	 */
	private Integer mProgressCnt = new Integer(1);
	/**
	 * One step for the download plus one per selected section.
	 */
	protected int mProcessSize;

	private SectionEditInterface mIF;
	private SectionPropExecuter mSectionPropExecuter;
	private JobPresetModel mPresetModel;
	
	/**
	 * コンストラクタ
	 * @param aIF					セクション編集インターフェース
	 * @param aSectionPropExecuter	セクションプロパティ実行クラス
	 * @param aPresetModel			ジョブプリセットモデル
	 */
	public PresetDelSectionResponse(SectionEditInterface aIF, SectionPropExecuter aSectionPropExecuter, JobPresetModel aPresetModel) {
		mIF = aIF;
		mSectionPropExecuter = aSectionPropExecuter;
		mPresetModel = aPresetModel;
	}
	
	@Override
	public void setArgumentList(List argList) {
		// Only element 0 is read: the names of the sections to lock.
		mSelectSectionList = (List<String>)argList.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public void run() {

		mProgressDetailList.add(getProgressDetail());
		// Example: three sections give 4 steps, reported as 25, 50, 75 and 100 percent.
		mProcessSize = 1 + mSelectSectionList.size();
		
		// working target file list
		// No1:jdfxml
		getSectionPropExecuter().getIF().getWorkTargetFileList().add(JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml");
		// urlpath for edit
		String urlPre = getPresetModel().getJobRoot() + "/";
		try {
			getSectionPropExecuter().getIF().getURLListForEditAndLock().add(new URL(urlPre+JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml"));
			// urlpath for display
			getSectionPropExecuter().getIF().getURLListForDisplay().add(new URL(urlPre+JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml"));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Returning here skips the later finally block, so the status stays ABORTED.
			mStatus = Status.ABORTED;
			mPhase = -2;
			return;
		}
		
		// ready
		if (!getSectionPropExecuter().execJobCacheDownloadNoWathcer(true)) {
			mStatus = Status.ABORTED;
			mPhase = -2;
			return;
		}

		countUpProgress();

		try {
			// If loadData returns false, no section is tried, yet the finally block still marks
			// the status COMPLETED.
			if(mIF.loadData()) {
				String sectionPath = "";
				// One-element array reused for every section, since execLock takes an array of
				// URLs.
				String[] url = new String[1];

				Iterator it = mSelectSectionList.iterator();
				while (it.hasNext()) {
					String sectionName = (String)it.next();
					sectionPath = JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), mIF.getDownloadProductProperty().getProductName(), sectionName);
					url[0] = urlPre + sectionPath;
				
					try {
						// URLを指定してロック取得
						ResponseData response = getSectionPropExecuter().execLock(url);
						// A lock counts as successful only when exactly one temporary path comes
						// back for the one URL sent.
						if(response.getM_TmpPath().length == 1) {
							// 成功した場合の処理
							getSectionPropExecuter().getTemporaryList().add(response.getM_TmpPath()[0]);
							getSectionPropExecuter().getIF().getURLListForEditAndLock().add(new URL(url[0]));
							getSectionPropExecuter().getIF().getWorkTargetFolderList().add(JobFolderStructure.getProductSectionnamePath(getPresetModel().getJobName(), mIF.getDownloadProductProperty().getProductName(), sectionName));
							theLockOKSectionList.add(sectionName);
						}else {
							// 失敗した場合の処理
							theLockNGSectionList.add(sectionName);
						}
					}catch(Exception e) {
						// 失敗した場合の処理
						theLockNGSectionList.add(sectionName);
					}
					// Progress advances for every section, whether it was locked or not.
					countUpProgress();
				}

			}
		}catch(NullPointerException e) {
			e.printStackTrace();
		}catch(ParserConfigurationException e) {
			e.printStackTrace();
		}catch(SAXException e) {
			e.printStackTrace();
		}catch(IOException e) {
			e.printStackTrace();
		}finally {
			// Runs after any outcome of the loop, including caught exceptions, so success per
			// section is known only from the OK and NG lists.
			mStatus = Status.COMPLETED;
			mPhase = -2;
		}	
	}

	private SectionPropExecuter getSectionPropExecuter() {
		return mSectionPropExecuter;
	}
	
	private JobPresetModel getPresetModel() {
		return mPresetModel;
	}
	
	private void getZipResource(URL aUrl) {
			try {
				FileMgr.getZipResource(aUrl);
			} catch (Exception e) {
				String mes = "failed cache download" + e.getMessage();
				LoggerHolder.getLogger().error(
						new LogMessage(
							mes + e.getMessage() + "<target=" + aUrl.toString() + "> : " + e, "getZipResource()", "PresetDelSectionResponse"));
			}
	}

	public ProgressDetail getProgressDetail() {
		if(mProgressDetail == null) {
			mProgressDetail = new ProgressDetail("");
		}
		return mProgressDetail;
	}
	
	/**
	 * Returns the live list that run fills.
	 */
	public List<String> getLockOKSectionList() {
		return theLockOKSectionList;
	}
	
	public List<String> getLockNGSectionList() {
		return theLockNGSectionList;
	}
	
	/**
	 * ProgressDetailをカウントアップします。
	 */
	public void countUpProgress(){
		// カウントアップ
		getProgressDetail().setPercent( (int)(100.0 * this.mProgressCnt / this.mProcessSize ) );
		this.mProgressCnt++;
	}
	
}
