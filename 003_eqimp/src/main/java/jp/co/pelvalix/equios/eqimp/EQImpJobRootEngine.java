/*
 * Holds one JobRoot's job-level engine structures, keyed by job name, with DEAULT_JOB_NAME for a
 * null name. engine finds or creates the EQImpJobEngine and asks it for the engine, using
 * DEAULT_PRODUCT_NAME when the path has no product name. clearImpositionEngine follows the same
 * keys and removes the job once it holds no engines, which lets EQImpEngineManager drop the
 * JobRoot in turn.
 */
package jp.co.pelvalix.equios.eqimp;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;

/**
 * XJDFエレメント"JobRoot"単位の面付けエンジン管理構造<br>
 */
public class EQImpJobRootEngine {
	/** XJDFエレメント"JobRoot"のName属性値　*/
	private String mJobRootName = new String(EQImpEngineManager.DEAULT_JOBROOT_NAME);
	/** Job名とJob単位の面付けエンジン管理構造のマップ */
	private Map<String, EQImpJobEngine> mJobEngineMap = new HashMap<String, EQImpJobEngine>();

	/**
	 * JobRootNameを設定する<br>
	 *
	 * @param jobRootName XJDFエレメント"JobRoot"のName属性値
	 */
	public void setJobRootName(String jobRootName){
		mJobRootName = jobRootName;
	}

	/**
	 * JobRootNameを取得する<br>
	 *
	 * @return JobRootName
	 */
	public String getJobRootName(){
		return mJobRootName;
	}

	/**
	 * 面付けエンジンを取得する<br>
	 *
	 * @param jobName XJDFエレメント"Job"のName属性値
	 * @param impositionPath 面付けエンジンバスコンテキスト情報
	 * @return XJDFエレメント"Job"単位の面付けエンジン
	 */
	public EQImpositionEngine engine(String jobName, EQImpositionPath impositionPath){
		//JobTransactionの取得
		EQImpJobEngine jobEngine = null;
		// A null job name is mapped to DEAULT_JOB_NAME here as well, matching
		// clearImpositionEngine.
		if(jobName == null){
			jobEngine = mJobEngineMap.get(EQImpEngineManager.DEAULT_JOB_NAME);
		}else{
			jobEngine = mJobEngineMap.get(jobName);
		}
		if(jobEngine == null){
			if(jobName == null){
				// setJobName is not called on the new job engine, so only the map key carries the
				// given name.
				mJobEngineMap.put(EQImpEngineManager.DEAULT_JOB_NAME, new EQImpJobEngine());
				jobEngine = mJobEngineMap.get(EQImpEngineManager.DEAULT_JOB_NAME);
			}else{
				mJobEngineMap.put(jobName, new EQImpJobEngine());
				jobEngine = mJobEngineMap.get(jobName);
			}
		}
		//面付けエンジンの取得
		EQImpositionEngine impEngine = null;
		// The product key comes from the path rather than from a parameter, unlike the job key.
		if(impositionPath.getProductName() == null){
			impEngine = jobEngine.engine(EQImpEngineManager.DEAULT_PRODUCT_NAME, impositionPath);
		}else{
			impEngine = jobEngine.engine(impositionPath.getProductName(), impositionPath);
		}
		return impEngine;
	}

	/**
	 * 面付けエンジンを削除する。<br>
	 *
	 * @param jobName XJDFエレメント"Job"のName属性値
	 * @param impositionPath 面付けパス情報
	 */
	public void clearImpositionEngine(String jobName, EQImpositionPath impositionPath){
		//JobTransactionの取得
		EQImpJobEngine jobEngine = null;
		if(jobName == null){
			jobEngine = mJobEngineMap.get(EQImpEngineManager.DEAULT_JOB_NAME);
		}else{
			jobEngine = mJobEngineMap.get(jobName);
		}
		// Clearing creates nothing, so an unknown job is ignored.
		if(jobEngine == null){
			return;
		}
		if(impositionPath.getProductName() == null){
			jobEngine.clearImpositionEngine(EQImpEngineManager.DEAULT_PRODUCT_NAME, impositionPath);
		}else{
			jobEngine.clearImpositionEngine(impositionPath.getProductName(), impositionPath);
		}
		// The job entry is removed only when no product engines remain.
		if(jobEngine.hasImpositionEngine() == false){
			if(jobName == null){
				mJobEngineMap.remove(EQImpEngineManager.DEAULT_JOB_NAME);
			}else{
				mJobEngineMap.remove(jobName);
			}
		}
	}


	/**
	 * 面付けエンジンを保持しているか返す<br>
	 * @return true:保持、false:なし
	 */
	public boolean hasImpositionEngine(){
		// Because jobs are removed once empty, a non-empty map means at least one engine is still
		// held.
		if(mJobEngineMap.isEmpty() == true){
			return false;
		}
		return true;
	}
}
