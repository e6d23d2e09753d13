/*
 * Event indicator model that adds a check which passes only for a non-null, non-empty array of
 * event details.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.model;

import jp.co.pelvalix.egleg.log.EventDetail;

public class LogRequestIndicateModel extends LogEventIndicateModel {

	public boolean isValid(EventDetail[] details){
		if((null != details) && (0 < details.length)){
			return true;
		}else {
			return false;
		}
	}
}
