package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.DocumentChangedInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.ResourceReader;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * Monitor changes in the doclist file under the job folder
 *
 */
public class DocumentWatcher extends AbstractWatcher {

	 /** resources to be watched */
	private ResourceReader mResourceReader;
	 /** Last resource */
	private DocList mLastDocList;

	/**
	 * Removed document list
	 */
	private ArrayList<String> mRemovedList = new ArrayList<>();

	/**
	 * Added document list
	 */
	private ArrayList<String> mAddedList = new ArrayList<>();

	/**
	 * Updated document list
	 */
	private ArrayList<String> mUpdatedList = new ArrayList<>();

	/**
	 * Constructor
	 * @param jobWatcher	 job watcher
	 */
	public DocumentWatcher(JobWatcher jobWatcher) {
		super(jobWatcher);

		try {
			URL url = new URL(getJobWatcher().getJobRoot() + "/" + JobFolderStructure.getDoclistXmlPath(getJobWatcher().getJobName()));
			mResourceReader = new ResourceReader(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whether the upper layer UI needs to be restructured
	 */
	private boolean mNeedResutructuring;

	/**
	 * Monitor changes in the doclist file under the job folder
	 *
	 * @param isUpdatedOnly Whether to only detect updates
	 * @param isForce : Ignore the suspension.
	 */
	@Override
	public void watch(boolean isUpdatedOnly, boolean isForce) {
		// These lists are the same instances handed to observers, so their contents are replaced
		// on every run. An early return leaves them empty.
		mRemovedList.clear();
		mAddedList.clear();
		mUpdatedList.clear();
		mNeedResutructuring = false;

		try {
			//read the resources
			mResourceReader.readResource();

			// In a full watch, the doclist is re-read and compared even if it is unchanged.
			if (isUpdatedOnly && !mResourceReader.isUpdatedResource()) {
				//if the information is not updated, nothing is done
				return;
			}

			//get the updated information
			mResourceReader.getResource();

			//clear Model to refresh the next getting method
			getJobWatcher().getJobModel().getJobDocumentModel().clearDoclist();

			// The doclist was cleared just above, so this call fetches it anew.
			DocList docList = getJobWatcher().getJobModel().getJobDocumentModel().getDocList();

			// On the first successful run there is no previous list. Then nothing is reported as
			// added, removed or updated, and restructuring stays false.
			analyzeDocSummarys(docList);

			if (getObserversMap().get("doclist") != null) {
				UpdateInfo info = new UpdateInfo();
				DocumentChangedInfo changedInfo = new DocumentChangedInfo();
				//Information about the changed documents is passed.
				info.setNeedsRestructuring(mNeedResutructuring);
				changedInfo.setAddedList(mAddedList);
				changedInfo.setRemovedList(mRemovedList);
				changedInfo.setUpdatedList(mUpdatedList);
				info.setExtraInfo(changedInfo);

				//Update notification
				for (UpdateObserver observer : getObserversMap().get("doclist")) {
					// All observers share one UpdateInfo instance and the same lists.
					observer.notifyUpdated(info);
				}
			}
			// Saved only after a successful run. An exception keeps the older list as the baseline
			// for the next comparison.
			mLastDocList = docList;

		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (CacheException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Analyze the document list
	 * @param docList	 document list
	 */
	private void analyzeDocSummarys(DocList docList) {

		if (mLastDocList != null) {
			//Compare the new document list with the previous one

			//Generate a collection of the new sources
			int newSize  = docList.sizeDocSummary();
			// A TreeSet keeps one entry per file name, so added and removed names are reported in
			// sorted order.
			Set<String> newSet = new TreeSet<>();
			for (int i = 0; i < newSize; ++i) {
				newSet.add(docList.getDocSummary(i).getFileName());
			}

			//Generate a collection of the old sources
			int oldSize = mLastDocList.sizeDocSummary();
			Set<String> oldSet = new TreeSet<>();
			for (int i = 0; i < oldSize; ++i) {
				oldSet.add(mLastDocList.getDocSummary(i).getFileName());
			}

			// A change in count alone forces restructuring, for example going from 3 documents to
			// 4.
			mNeedResutructuring = (mLastDocList == null || mLastDocList.sizeDocSummary() != docList.sizeDocSummary());
			for (String docName : newSet) {
				if (!oldSet.contains(docName)) {
					//Added document
					mAddedList.add(docName);
					mNeedResutructuring = true;
				}
			}

			for (String docName : oldSet) {
				if (!newSet.contains(docName)) {
					//Removed document
					mRemovedList.add(docName);
					mNeedResutructuring = true;

					// The cached pages and summary of a removed document are dropped.
					getJobWatcher().getJobModel().getJobDocumentModel().clearDocPages(docName);
					getJobWatcher().getJobModel().getJobDocumentModel().clearDocSummary(docName);
				}
			}

			//Whether the update time is changed
			for (int i = 0; i < newSize; ++i) {
				DocSummary newDoc = docList.getDocSummary(i);
				for (int j = 0; j < oldSize; ++j) {
					DocSummary oldDoc = mLastDocList.getDocSummary(j);

					// Only documents present in both lists are compared. A changed last-update
					// value marks the document as updated but does not force restructuring.
					if (newDoc.getFileName().equals(oldDoc.getFileName())
						&& (newDoc.getLastUpdate() != oldDoc.getLastUpdate())) {

						//Update the cache if it is updated
						mUpdatedList.add(newDoc.getFileName());

						getJobWatcher().getJobModel().getJobDocumentModel().clearDocPages(newDoc.getFileName());
						getJobWatcher().getJobModel().getJobDocumentModel().clearDocSummary(newDoc.getFileName());
						// Pages are reloaded right after the cache is cleared, so the new content
						// is fetched during this watch.
						getJobWatcher().getJobModel().getJobDocumentModel().getDocPages(newDoc.getFileName());
					}
				}
			}
		}

	}

	/**
	 * Class name for using in log
	 * @return class name
	 */
	@Override
	protected String getClassName() {
		return "DocumentWatcher";
	}

}
