package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;

/**
 * Observing interface for updating model information
 *
 */
public interface UpdateObserver {

	/**
	 * call this method when observed resource is changed
	 * @param info : update information
	 */
	void notifyUpdated(UpdateInfo info);

}
