/*
 * Adds one new section to a job as a background job response. Callers pass the name, imposition
 * type and order through setArgumentList before run. run downloads the job cache analysis through
 * the executer and copies its temporary list into the preset model. It then loads the section data
 * and saves a new section property built from those arguments. Finally it gathers the product XML,
 * JDF XML and section folder paths for execAddSection. Progress is set to 0, 25, 50 and 75 as each
 * stage passes, and the final status depends only on what execAddSection returned.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.section;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;

import org.xml.sax.SAXException;

/**
 * セクション追加処理のレスポンスクラス<br>
 */
class AddSectionResponse extends AbstractJobResponse {
	private String 		mSectionName;
	private String 		mSectionType;
	private int    		mSectionNumber;
	/**
	 * Created lazily from mSectionName, so the first call must come after setArgumentList or the
	 * progress keeps a null name.
	 */
	private ProgressDetail 	mProgressDetail;
	private SectionEditInterface mIF;
	private SectionPropExecuter mSectionPropExecuter;
	private JobPresetModel mPresetModel;
	/**
	 * Handed unchanged to execAddSection; it may be null.
	 */
	private FinalAction mUploadFinalAction = null;

	/**
	 * コンストラクタ
	 * @param inIF ジョブモデルにアクセスなどするためのインターフェースをセット
	 */
	public AddSectionResponse(SectionEditInterface inIF,
			SectionPropExecuter inExecuter,
			JobPresetModel inPresetModel,
			FinalAction inUploadFinalAction){
		mIF = inIF;
		mSectionPropExecuter = inExecuter;
		mPresetModel = inPresetModel;
		mUploadFinalAction = inUploadFinalAction;
	}


	/**
	 * このインスタンスに追加のパラメータが必要ならばそれをセットするメソッドです。<br>
	 * このメソッドはインスタンスを生成した直後で、インスタンスがスレッドに対して実行される前にコールされます。<br>
	 * メソッドの中身は、セットすべき値を適切なインスタンス変数へ移す処理だけを行い、それ以外の処理を実装しないでください。<br>
	 * @param inparam 0 追加するセクションの名前
	 * @param inparam 1 追加するセクションのImposition Type
	 * @param inparam 2 <b>セクションの順番</b>
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setArgumentList(List inparam) {
		// セットされるのは追加するセクションの名前、Imposition Type、追加先セクションの順番
		mSectionName 	= (String)inparam.get(0);
		// Elements are read by position: 0 is the name, 1 the imposition type, 2 the order.
		mSectionType 	= (String)inparam.get(1);
		// Cast to Integer and unboxed, so a null third element throws NullPointerException and a
		// non-Integer throws ClassCastException.
		mSectionNumber	= (Integer)inparam.get(2);
	}

	/* (non-Javadoc)
	 * @see JobResponseInterface#getProgressDetail()
	 */
	public ProgressDetail getProgressDetail() {
		// Built once, and every later call returns the same object, so run and the caller share
		// one progress record.
		if(mProgressDetail == null){
			mProgressDetail = new ProgressDetail(mSectionName);
		}

		return mProgressDetail;
	}

	/** 解析ダウンロード後、セクションの追加処理を行う */
	public void run() {
		// Registers the progress in the list inherited from AbstractJobResponse so that watchers
		// can read it.
		mProgressDetailList.add(getProgressDetail());
		getProgressDetail().setPercent(0);


		// Stays false unless execAddSection returns true; the finally block reads it to choose the
		// status.
		boolean copyOK = false;
		try{
			// 解析ダウンロード
			boolean downloadOK = getSectionPropExecuter().execJobCacheDownloadNoWathcer(true);
			// A failed download skips all later steps and leaves copyOK false, so the status
			// becomes ABORTED.
			if(downloadOK){
				// 	テンポラリ系リスト更新
				mPresetModel.setTemporaryList(getSectionPropExecuter().getTemporaryList());
				// The new section may now be saved.
				getProgressDetail().setPercent(25);

				// セクションプロパティ保存
				if(mIF.loadData() &&
						mIF.saveData(
								ImpObjectCoordinator.createSectionProperty(mSectionNumber, getNewSectionName(), "Normal", mSectionType),
								null)
						){
					// Reached only when loadData and then saveData both return true; saveData is
					// never called if loadData fails.
					getProgressDetail().setPercent(50);
					List<String> inputXmlFiles = new ArrayList<String>();
					// Built as job root, separator, then the product XML path for this job and the
					// downloaded product.
					String productXmlPath = getJobRootPath() + File.separator
							+ JobFolderStructure.getProductXmlPath(mPresetModel.getJobName(),
									mIF.getDownloadProductProperty().getProductName());
					inputXmlFiles.add(productXmlPath);
					// Points to Jdf.xml inside the job's JDF folder.
					String jdfXmlPath = getJobRootPath() + File.separator
							+ JobFolderStructure.getJdfPath(mPresetModel.getJobName()) + "/"
							+ "Jdf.xml";
					inputXmlFiles.add(jdfXmlPath);
					List<String> sectionXmlDirs = new ArrayList<String>();
					// The section folder path uses the new section name, so it matches the
					// property saved above.
					String sectionPath = getJobRootPath() + File.separator
					+ JobFolderStructure.getProductSectionnamePath(
							mPresetModel.getJobName(),
							mIF.getDownloadProductProperty().getProductName(), getNewSectionName());
					sectionXmlDirs.add(sectionPath);

					// セクションの追加　結果を表すフラグを保持する
					copyOK = getSectionPropExecuter().execAddSection(inputXmlFiles, sectionXmlDirs, mUploadFinalAction);
					// 75 is the highest value set here.
					getProgressDetail().setPercent(75);
				}
			}
		} catch (ParserConfigurationException e) {
			// Each catch returns, but the finally block still runs and records ABORTED, because
			// copyOK is still false at that point.
			e.printStackTrace();
			return;
		} catch (SAXException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return;
		} finally {
			// 追加結果に応じてステータスを設定
			if(copyOK) {
				// COMPLETED only when execAddSection reported success; every other path, including
				// each caught exception, gives ABORTED.
				mStatus = JobResponseInterface.Status.COMPLETED;
			}else{
				mStatus = JobResponseInterface.Status.ABORTED;
			}
			// 終了フェーズ
			mPhase = -2;
		}
	}

	/** 追加後のセクション名 */
	private String getNewSectionName(){
		// Returns the requested name unchanged.
		return mSectionName;
	}

	/** セクション追加処理をExecuterにデリゲートするメソッド */
	private SectionPropExecuter getSectionPropExecuter(){
		return mSectionPropExecuter;
	}

	private JobPresetModel getPresetModel() {
		return mPresetModel;
	}

	private String getJobRootPath() {
		// The job root path comes from the preset model on each call.
		return JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(),false);
	}

}
