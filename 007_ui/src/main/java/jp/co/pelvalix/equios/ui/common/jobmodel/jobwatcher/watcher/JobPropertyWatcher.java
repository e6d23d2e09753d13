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
 * Monitor changes in job property file under job folder
 *
 */
public class JobPropertyWatcher extends AbstractWatcher {

	 /** Resource to be watched */
	private ResourceReader mResource;

	/**
	 * Constructor.
	 * @param jobWatcher	 job watcher
	 */
	public JobPropertyWatcher(JobWatcher jobWatcher) {
		super(jobWatcher);

		try {
			// The URL is the job root, then "/", then the job's property file path.
			URL url = new URL(getJobWatcher().getJobRoot() + "/" + JobFolderStructure.getJobXmlPath(getJobWatcher().getJobName()));
			mResource = new ResourceReader(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Monitor changes in job property file under job folder
	 *
	 * @param isUpdatedOnly Whether to only detect updates
	 * @param isForce : Ignore the suspension.
	 */
	@Override
	public void watch(boolean isUpdatedOnly, boolean isForce) {

		// Read and connection errors are printed and swallowed, and no observer is notified for
		// that run.
		try {
			//read the resources
			mResource.readResource();

			// In a full watch, the cached property is cleared and observers are notified even if
			// the file is unchanged.
			if (isUpdatedOnly && !mResource.isUpdatedResource()) {
				//if the information is not updated, nothing is done
				return;
			}

			//get the updated information
			mResource.getResource();

			//clear Model to refresh the next getting method
			getJobWatcher().getJobModel().clearJobProperty();

			// The job property was cleared above, even when no observer is registered under "job".
			if (getObserversMap().get("job") ==  null) {
				//no observer is registered
				return;
			}

			//Update notification
			for (UpdateObserver observer : getObserversMap().get("job")) {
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
		return "JobPropertyWatcher";
	}

}
