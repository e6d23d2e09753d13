package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.ExtraInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.ResourceReader;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * Monitor changes in the audit file under result folder
 *
 */
public class AuditWatcher extends AbstractWatcher {

	/** Resource to watching  */
	private List<ResourceReader> mResList = new ArrayList<>();

	/** URL to the browsing destination */
	private URL mResultRoot;

	/** Judge whether it is applicable for running */
	private boolean mIsValid;

	/**
	 * Constructor
	 * @param jobWatcher	 job watcher
	 */
	public AuditWatcher(JobWatcher jobWatcher) {
		super(jobWatcher);

		// For system product code 101 the watcher stays inert: no resources are built, and watch
		// returns at once.
		mIsValid = (101 != SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode());

		if (!mIsValid) {
			return;
		}

		try {
			//get logical printer information in order to get audit information
			String[] logicalNames = ServerFileAccessorHolder.getPrinterList().getPrinterNameList();
			// The result folder URL is the job root, then "/", then the job's result path.
			mResultRoot = new URL(getJobWatcher().getJobRoot() + "/" + JobFolderStructure.getResultXmlPath(getJobWatcher().getJobName()));

			//One resource per logical printer
			for (String logicalPrinterName : logicalNames) {
				// One file per logical printer. A printer named P1 maps to the result folder URL
				// followed by "/P1.xml".
				URL url = new URL(mResultRoot.toString() + "/" + logicalPrinterName + ".xml");
				mResList.add(new ResourceReader(url));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (OptionalFileException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Monitor changes in the audit file under the result folder
	 *
	 * @param isUpdatedOnly Whether to only detect updates
	 * @param isForce : Ignore the suspension
	 */
	@Override
	public void watch(boolean isUpdatedOnly, boolean isForce) {

		try {
			if (!mIsValid) {
				return;
			}

			// If the server is not reachable, no resource is read and no observer is notified.
			if (!PlayClient.isActive(mResultRoot)) {
				//If server cannot connect, don't run
				return;
			}

			//Whether the result file of any logical printer has been updated
			boolean updated = false;
			// The update check runs only in updated-only mode. A full watch always goes on to
			// notify.
			if (isUpdatedOnly) {
				if (mResList.size() != 0) {
					//judge whether each resource is updated
					for (ResourceReader res : mResList) {
						res.readResource();

						//If the information is updated, it is fetched and the update detection terminated
						if (isUpdatedOnly && res.isUpdatedResource()) {
							res.getResource();
							updated = true;
							// The first updated printer file is enough. The remaining files are
							// fetched below anyway.
							break;
						}
					}
				}
			}

			//Nothing to notify when no logical printer has been updated
			if (isUpdatedOnly && !updated) {
				return;
			}

			// This collection of the result folder is what observers receive, wrapped as an
			// AuditFolder.
			FileMgr.ReceptionFile file = FileMgr.getCollections(mResultRoot);

			if (mResList.size() != 0) {
				//Get the information of all resources
				for (ResourceReader res :  mResList) {
					// Fetches every printer file, including those skipped after the break above.
					res.getResource();
				}
			}

			// Observers are looked up under the key "audit".
			if (getObserversMap().get("audit") == null) {
				//no observer is registered
				return;
			}

			//Update notification
			for (UpdateObserver observer : getObserversMap().get("audit")) {
				// Each observer gets its own UpdateInfo, with restructuring left false.
				UpdateInfo info = new UpdateInfo();
				info.setExtraInfo(new AuditFolder(file));
				//The observers that has been registered is notified
				observer.notifyUpdated(info);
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
		return "AuditWatcher";
	}

	/**
	 * Wraps the local audit folder as extra information of the update.
	 *
	 */
	public static class AuditFolder implements ExtraInfo {

		/** Local audit folder */
		private File mAuditFolder;

		/**
		 * Constructor
		 * @param auditFolder Local audit folder
		 */
		public AuditFolder(File auditFolder) {
			mAuditFolder = auditFolder;
		}

		/**
		 * The local audit folder is got.
		 * @return Local audit folder
		 */
		public File getAuditLocalFolder() {
			return mAuditFolder;
		}
	}
}
