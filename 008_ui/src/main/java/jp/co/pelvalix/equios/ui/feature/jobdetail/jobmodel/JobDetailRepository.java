/*
 * Holds one job's name and lazily builds a single JobModel for it. It also hands out that model's
 * JobProperty and JobWatcher and a ThumbnailManager built on the same model. Every getter goes
 * through getJobModel, so all callers share one model instance. dispose stops all watching, then
 * clears the thumbnails and the model, in that order. Because it uses the getters, dispose creates
 * any of these objects that were never requested.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobWatcher;
import jp.co.pelvalix.equios.ui.feature.jobdetail.thumbnailmgr.ThumbnailManager;

/**
 * RepositoryクラスはJobModelやJobWatcherを集約するコンテナクラスです。<br>
 * JobDetailのクラス参照関係上の欠点(Boxが循環参照する仕組み)を回避するために実装されたクラスです。<br>
 * GUIを実装したクラスから間接的にJobモデルを参照できます。<br>
 */
public class JobDetailRepository {

	/** ジョブ名 */
	private String mJobName;

	/** JobModel */
	private JobModel mJobModel;


	/** ThumbnailManager */
	private ThumbnailManager mThumbnailManager;

	/**
	 * コンストラクタ
	 *
	 * @param jobName ジョブ名
	 */
	public JobDetailRepository(String jobName) {
		mJobName = jobName;
	}


	/**
	 * JobModelを返します。
	 *
	 * @return JobModel
	 */
	public JobModel getJobModel(){
		if (mJobModel == null){
			mJobModel = new JobModel(mJobName);
		}
		return mJobModel;
	}

	/**
	 * JobPropertyを取得します。
	 *
	 * @return jobPorperty
	 */
	public JobProperty getJobProperty(){
		return getJobModel().getJobProperty();
	}

	/**
	 * ThumbnailManagerを取得します。
	 *
	 * @return ThumbnailManager
	 */
	public ThumbnailManager getThumbnailManager(){
		if (mThumbnailManager == null) {
			// The manager is built on getJobModel(), so thumbnails and every other caller work
			// from the same model instance.
			mThumbnailManager = new ThumbnailManager(getJobModel());
		}
		return mThumbnailManager;
	}

	/**
	 * JobWatcherを取得します。
	 *
	 * @return JobWatcher
	 */
	public JobWatcher getJobWatcher(){
		JobModel jobModel = getJobModel();
		return jobModel.getJobWatcher();
	}


	/**
	 * 終了処理を行います。
	 *
	 */
	public void dispose(){
		getJobWatcher().finishAll();
		getThumbnailManager().clear();
		getJobModel().clear();
	}
}
