/*
 * Holds the state of one product within a job: its ProductProperty and one JobSectionModel per
 * section name. The constructor reads the product properties through the job finder and creates a
 * section model for every section link, so they exist before first use. Section models are created
 * and cleared under a lock on the section map. Properties are loaded lazily without retry and stay
 * cached until clearProductProperty.
 */
package jp.co.pelvalix.equios.ui.common.jobmodel;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;

/**
 * プロダクト配下の情報をModel化するクラス
 */
public class JobProductModel {

	/** 上位のJobModel */
	private JobModel mJobModel;
	/** ファイルからXMLバインディングクラスを取得するインターフェース */
	private JobModelFinderInterface mJobModelFinderInterface;
	/** 対象のプロダクト名 */
	private String mProductName;

	/** セクション単位のJobSectionModel */
	private Map<String,JobSectionModel> mJobSectionModelMap;

	/** プロダクト単位のジョブのプロパティ */
	private ProductProperty mProductProperty;

	/**
	 * コンストラクタ
	 * @param jobModel 上位のJobModel
	 * @param productName プロダクト名
	 */
	public JobProductModel(JobModel jobModel, String productName) {

		// The map must exist before the pre-creation loop below, because getJobSectionModel locks
		// on it.
		mJobSectionModelMap = new HashMap<String,JobSectionModel>();
		mJobModel = jobModel;
		mProductName = productName;

		// JobSectionModelの事前生成
		ProductProperty productProperty = getProductProperty();
		// If the product properties could not be read, the loop is skipped and sections are
		// created later on demand.
		for(int i=0; productProperty != null && i < productProperty.sizeSectionLink(); i++){
			String sectionName = productProperty.getSectionLink(i).getSectionName();
			getJobSectionModel(sectionName);
		}
	}

	/**
	 * プロダクト名を取得する。
	 * @return プロダクト名
	 */
	private String getProductName() {
		return mProductName;
	}

	/**
	 * プロダクトのPropertyを取得する。
	 * @return プロダクト単位のジョブのプロパティ
	 */
	public ProductProperty getProductProperty() {
		if ( null == mProductProperty ) {
			try {
				// This needs the parent's job.xml; a finder failure only prints a stack trace and
				// leaves the value null, so the next call tries again.
				mProductProperty = getJobModelFinder().findProductProperty(mJobModel.getJobProperty(), getProductName());
			} catch (JobModelFinderException e) {
				e.printStackTrace();
			}
		}

		return mProductProperty;
	}

	/**
	 * ファイルからXMLバインディングクラスを取得するインターフェースを返す。
	 * @return ファイルからXMLバインディングクラスを取得するインターフェース
	 */
	private JobModelFinderInterface getJobModelFinder()
	{
		if ( null == mJobModelFinderInterface ) {
			mJobModelFinderInterface = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
		}

		return mJobModelFinderInterface;
	}

	/**
	 * セクションのJobSectionModelを取得する。
	 * @param sectionName セクション名
	 * @return セクション単位のJobSectionModel
	 */
	public JobSectionModel getJobSectionModel(String sectionName){
		// Locking on the map makes the get-then-put step atomic, so concurrent callers receive the
		// same section model.
		synchronized(mJobSectionModelMap){
			if (mJobSectionModelMap.get(sectionName) == null){
				JobSectionModel jobSectionModel = new JobSectionModel(mJobModel, this, sectionName);
				mJobSectionModelMap.put(sectionName,jobSectionModel);
			}
			return mJobSectionModelMap.get(sectionName);
		}
	}

	/**
	 * セクション単位のJobSectionModelをクリアする。
	 */
	public void clearSectionModelMap(){
		synchronized(mJobSectionModelMap){
			// Each section model clears its own state before the map is emptied under the same
			// lock.
			for(JobSectionModel jobSectionModel : mJobSectionModelMap.values()){
				if(jobSectionModel!=null){
					jobSectionModel.clear();
				}
			}
			mJobSectionModelMap.clear();
		}
	}

	/**
	 * 保持しているプロダクト単位のジョブのプロパティをクリアする。
	 */
	public void clearProductProperty(){
		// Section models are kept; only the properties are reread on the next getProductProperty
		// call.
		mProductProperty = null;
	}
}
