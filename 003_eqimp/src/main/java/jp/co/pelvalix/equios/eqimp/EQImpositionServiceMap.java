/*
 * Stores imposition services in three nested hash maps keyed by job name, product name and section
 * name, all taken from an EQImpositionPath. put creates missing levels on demand, and get returns
 * null as soon as any level is missing. clear removes only the section entry, leaving emptied
 * product and job maps in place.
 */
package jp.co.pelvalix.equios.eqimp;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;

public class EQImpositionServiceMap {

	private Map<String, Map<String, Map<String, EQImpositionService>>> mImpDataMap = null;

	public EQImpositionServiceMap() {
		mImpDataMap = new HashMap<String, Map<String,Map<String,EQImpositionService>>>();
	}

	/**
	 * Counts job entries, including jobs whose sections have all been cleared.
	 */
	public int getJobSize() {
		return mImpDataMap.size();
	}

	/**
	 * The job name must already be present. An unknown name makes the inner get return null, and
	 * the size call then throws NullPointerException; getSectionSize needs both names present in
	 * the same way.
	 */
	public int getProductSize(String jobName) {
		return mImpDataMap.get(jobName).size();
	}

	public int getSectionSize(String jobName, String productName) {
		return mImpDataMap.get(jobName).get(productName).size();
	}

	public EQImpositionService get(EQImpositionPath impPath) {

		Map<String, Map<String, EQImpositionService>> jobMap = mImpDataMap.get(impPath.getJobName());
		if (jobMap == null) {
			return null;
		}

		Map<String, EQImpositionService> productMap = jobMap.get(impPath.getProductName());
		if (productMap == null) {
			return null;
		}

		return productMap.get(impPath.getSectionName());
	}

	public void put(EQImpositionPath impPath, EQImpositionService service) {
		Map<String, Map<String, EQImpositionService>> jobMap = mImpDataMap.get(impPath.getJobName());
		if (jobMap == null) {
			jobMap = new HashMap<String, Map<String, EQImpositionService>>();
			mImpDataMap.put(impPath.getJobName(), jobMap);
		}

		Map<String, EQImpositionService> productMap = jobMap.get(impPath.getProductName());
		if (productMap == null) {
			productMap = new HashMap<String, EQImpositionService>();
			jobMap.put(impPath.getProductName(), productMap);
		}

		// A service already stored for the same section is replaced.
		productMap.put(impPath.getSectionName(), service);
	}

	public void clear(EQImpositionPath impPath) {

		Map<String, Map<String, EQImpositionService>> jobMap = mImpDataMap.get(impPath.getJobName());
		if (jobMap == null) {
			return;
		}

		Map<String, EQImpositionService> productMap = jobMap.get(impPath.getProductName());
		if (productMap == null) {
			return;
		}

		productMap.remove(impPath.getSectionName());
	}

}
