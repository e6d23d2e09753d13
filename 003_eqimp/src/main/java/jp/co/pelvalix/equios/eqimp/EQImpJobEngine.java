/*
 * Holds one Job's engines in a two-level map from product name to section name to engine. engine
 * looks up or creates the engine for a path, passing the latest path to an engine it already
 * holds. clearImpositionEngine removes one section's engine and drops the product once it has none
 * left. hasImpositionEngine reports that state to the JobRoot level.
 */
package jp.co.pelvalix.equios.eqimp;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;

/**
 * XJDFエレメント"Job"単位の面付けエンジン管理構造<br>
 */
public class EQImpJobEngine {
	/** XJDFエレメント"Job"のName属性値　*/
	private String mJobName = new String(EQImpEngineManager.DEAULT_JOB_NAME);
	/** 面付けイベントトランザクション領域プロダクト管理マップ */
	private Map<String, Map<String, EQImpositionEngine>> mProduct = new HashMap<String, Map<String, EQImpositionEngine>>();


	/**
	 * JobNameを設定する<br>
	 *
	 * @param jobName XJDFエレメント"Job"のName属性値
	 */
	public void setJobName(String jobName){
		mJobName = jobName;
	}

	/**
	 * JobNameを取得する
	 *
	 * @return JobName
	 */
	public String getJobName(){
		return mJobName;
	}

	/**
	 * 面付けエンジンを取得する<br>
	 *
	 * @param productName XJDFエレメント"ProductionList"のName属性値
	 * @param impositionPath 面付けエンジンバスコンテキスト情報
	 * @return XJDFエレメント"ProductionList"単位の面付けエンジン
	 */
	public EQImpositionEngine engine(String productName, EQImpositionPath impositionPath){
		//Productの取得
		Map<String, EQImpositionEngine> sectionMap = mProduct.get(productName);
		EQImpositionEngine impEngine = null;
		// A new product gets a fresh section map that holds only this path's engine.
		if(sectionMap == null){
			impEngine = new EQImpositionEngine(impositionPath);
			sectionMap = new HashMap<String, EQImpositionEngine>();
			// A null section name is stored under DEAULT_SECTION_NAME, matching the lookup and
			// removal below.
			if(impositionPath.getSectionName() == null){
				sectionMap.put(EQImpEngineManager.DEAULT_SECTION_NAME, impEngine);
			}else{
				sectionMap.put(impositionPath.getSectionName(), impEngine);
			}
			mProduct.put(productName, sectionMap);
		}else{
			if(impositionPath.getSectionName() == null){
				impEngine = sectionMap.get(EQImpEngineManager.DEAULT_SECTION_NAME);
			}else{
				impEngine = sectionMap.get(impositionPath.getSectionName());
			}
			if(impEngine == null){
				impEngine = new EQImpositionEngine(impositionPath);
				if(impositionPath.getSectionName() == null){
					sectionMap.put(EQImpEngineManager.DEAULT_SECTION_NAME, impEngine);
				}else{
					sectionMap.put(impositionPath.getSectionName(), impEngine);
				}
			}else{
				// An existing engine is reused but given the latest path, so later callers see the
				// path they passed.
				impEngine.setImpositionPath(impositionPath);
			}
		}
		return impEngine;
	}

	/**
	 * 面付けエンジンを削除する。<br>
	 *
	 * @param productName XJDFエレメント"ProductionList"のName属性値
	 * @param impositionPath 面付けパス情報
	 */
	public void clearImpositionEngine(String productName, EQImpositionPath impositionPath){
		Map<String, EQImpositionEngine> sectionMap = mProduct.get(productName);
		// An unknown product is ignored, so clearing the same path twice has no further effect.
		if(sectionMap == null){
			return;
		}
		if(impositionPath.getSectionName() == null){
			sectionMap.remove(EQImpEngineManager.DEAULT_SECTION_NAME);
		}else{
			sectionMap.remove(impositionPath.getSectionName());
		}
		// The product entry is removed only when no section engines remain.
		if(sectionMap.isEmpty()){
			mProduct.remove(productName);
		}
	}

	/**
	 * 面付けエンジンを保持しているか返す<br>
	 * @return true:保持、false:なし
	 */
	public boolean hasImpositionEngine(){
		// True while any product still has a section engine, since clearImpositionEngine removes a
		// product as soon as its section map is empty.
		return !mProduct.isEmpty();
	}
}
