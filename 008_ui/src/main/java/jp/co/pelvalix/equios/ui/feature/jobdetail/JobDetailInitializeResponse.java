/*
 * Background step that, for each section of the job's product, walks the collection tree under the
 * section's imposition path, loads the section property and, for sections with pages, requests the
 * imposition service from the job model. Progress is reported on one ProgressDetail created at the
 * start of run. mPhase equal to -1 is polled between steps; when it is seen the loop stops early
 * and the status ends as CANCELED, otherwise it ends as COMPLETED.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import java.net.URL;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ詳細画面の初期化処理.
 * キャッシュデータの取得、組み付け情報の予測を実施する
 */
public class JobDetailInitializeResponse extends AbstractJobResponse {

	private JobDetailRepository mJobDetailRepository;

	/**
	 * コンストラクタ.
	 * @param repository ジョブ詳細リポジトリ
	 */
	public JobDetailInitializeResponse(JobDetailRepository repository) {
		mJobDetailRepository = repository;
	}
	
	/**
	 * Arguments are ignored; all input comes from the repository given to the constructor.
	 */
	@Override
	public void setArgumentList(List argList) {
	}
	
	private JobModel getJobModel() {
		return mJobDetailRepository.getJobModel();
	}
	
	public void run() {
		LoggerHolder.getLogger().verbose(new LogMessage("start #run", "run", JobDetailInitializeResponse.class.getSimpleName()));
		double percent = 0.0;
		getProgressDetailList().add(new ProgressDetail(getJobModel().getJobProperty().getJobName(), (int)percent));

		// Progress runs from 10 to 100 and each section gets 90/n points, for example 30 each for
		// three sections, so section 1 starts at 40; with no sections the loop never runs and
		// progress goes straight from 10 to 100.
		double sect_delta = 1.0 / getJobModel().getProductProperty().sizeSectionLink(); // 各セクション完了時の値
		double sect_complete_percent = 90.0;
		double sect_unit = sect_complete_percent * sect_delta;
		
		percent = 10.0;
		setPercent(percent);
		
		for(int i = 0; mPhase != -1 && i < getJobModel().getProductProperty().sizeSectionLink(); i ++) {
			try{
				
				// Recomputing the start from the index realigns progress after a section that was
				// skipped.
				percent = sect_unit * i  +  10.0;
				setPercent(percent);
				
				String sectionName = getJobModel().getProductProperty().getSectionLink(i).getSectionName();
				
				String imposiPath = JobFolderStructure.getProductSectionImpPath(getJobModel().getJobProperty().getJobName(), getJobModel().getProductProperty().getProductName(), 
						sectionName);
				// ここで長時間待つと、後続のResponseも待つのでStep毎に対応させる
				
				try {
					getCache(FileMgr.getCollections(new URL(mJobDetailRepository.getJobProperty().getJobRoot() + "/" + imposiPath)));
				} catch (Exception e) {
					// A section whose folder listing fails is skipped without its remaining steps.
					e.printStackTrace();
					// キャッシュ取得に失敗したセクションは以降の処理を行わない
					continue;
				}
				
				// Within a section the three steps take 4/7, 2/7 and 1/7 of its share; for a
				// 30-point share that is about 17.1, 8.6 and 4.3, ending at the next section's
				// start.
				percent = percent + sect_unit * 4.0 / 7.0;
				setPercent(percent);
			

				if(mPhase == -1){
					break;
				}
				
			
				SectionProperty prop = getJobModel().getSectionProperty(sectionName);

				percent = percent + sect_unit * 2.0 / 7.0;
				setPercent(percent);

				if(mPhase == -1){
					break;
				}

				// The imposition service is requested only for sections with a non-null property
				// and a non-zero page count, and the returned value is not kept here.
				if(prop!=null && prop.getNPages() != 0){
					mJobDetailRepository.getJobModel().getImposiService(sectionName);
				}
			
				percent = percent + sect_unit * 1.0 / 7.0;
				setPercent(percent);
			} catch(Exception e) {
				e.printStackTrace();
			}

		}// for
		
		if(mPhase == -1){
			mStatus = JobResponseInterface.Status.CANCELED;
		}else{
			percent = 100.0;
			setPercent(100.0);
			mStatus = JobResponseInterface.Status.COMPLETED;
		}

		LoggerHolder.getLogger().verbose(new LogMessage("finish #run", "run", JobDetailInitializeResponse.class.getSimpleName()));
	}
	
	private void setPercent(double percent) {
		// Truncates the value to int and sets it on the first progress entry, the one added at the
		// start of run.
		getProgressDetailList().get(0).setPercent((int)percent);
	}
	
	private void getCache(FileMgr.ReceptionFile rc) {
		FileProperties props = rc.getReception().getFileProperties();
		props.reset();

		
		// The first entry describes the folder itself and is read past, so recursion only follows
		// its children.
		FileProperty prop = props.getNextFileProperty(); // コレクション自身のプロパティを読み飛ばす。
		while(mPhase != -1 && props.hasNextFileProperty()) {
			prop = props.getNextFileProperty();
			if(prop.isCollection()) {
				try {
					// Each child collection is walked recursively; a failure in one subtree is
					// printed and the remaining siblings are still visited.
					getCache(FileMgr.getCollections(prop.getHref()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
