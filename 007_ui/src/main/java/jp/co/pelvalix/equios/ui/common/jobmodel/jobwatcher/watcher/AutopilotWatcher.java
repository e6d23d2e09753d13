package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher;

import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.ResourceReader;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * Monitor changes in the autopilot file under the job folder
 *
 */
public class AutopilotWatcher extends AbstractWatcher {

	 /** Resource to be watched */
	private ResourceReader mResource;

	/**
	 * Constructor
	 * @param jobWatcher	 job watcher
	 */
	public AutopilotWatcher(JobWatcher jobWatcher) {
		super(jobWatcher);

		try {
			URL url = new URL(getJobWatcher().getJobRoot() + "/" + JobFolderStructure.getAutopilotXmlPath(getJobWatcher().getJobName()));
			mResource = new ResourceReader(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Monitor changes in the autopilot file under the job folder
	 *
	 * @param isUpdatedOnly Whether to only detect updates
	 * @param isForce : Ignore the suspension.
	 */
	@Override
	public void watch(boolean isUpdatedOnly, boolean isForce) {

		// Protocol, connection and cache errors are printed and swallowed, so observers get no
		// notification for that run.
		try {
			//read the resources
			mResource.readResource();

			// In a full watch (isUpdatedOnly false), processing continues even if the file is
			// unchanged.
			if (isUpdatedOnly && !mResource.isUpdatedResource()) {
				//if the information is not updated, nothing is done
				return;
			}

			//get the updated information
			mResource.getResource();

			//Reset the display order because autopilot is revised
			getJobWatcher().getJobModel().clearPageOrderList();

			// The page order list has already been cleared by this point, so it is reset even when
			// no observer is registered under "autopilot".
			if (getObserversMap().get("autopilot") == null) {
				//no observer is registered
				return;
			}

			//Update notification
			for (UpdateObserver observer : getObserversMap().get("autopilot")) {
				//The observers that has been registered is notified
				observer.notifyUpdated(new UpdateInfo());
			}

		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (CacheException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Class name for using in log
	 * @return class name
	 */
	@Override
	protected String getClassName() {
		return "AutopilotWatcher";
	}

}
