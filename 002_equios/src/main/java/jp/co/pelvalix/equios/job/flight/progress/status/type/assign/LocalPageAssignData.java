/*
 * Supplies fixed answers for local-type page assignment: operations are never treated as the same,
 * section-combine skip messages are always shown, and no page data service is returned.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.assign;

import jp.co.pelvalix.equios.eqimp.EQImpPageDataService;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignDataInterface;

/**
 * ローカルタイプでページ割り当てをする際のデータアクセスクラス実装<br>
 *
 */
public class LocalPageAssignData implements PageAssignDataInterface {

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean IsSameOperation() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean showCombineSectionSkipMsg(String p_sSectionName) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public EQImpPageDataService getEQImpPageDataService(String p_sProductName) {
		return null;
	}

}
