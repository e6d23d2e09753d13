/*
 * Watches the job's operation-log folder on the server, follows the newest ".txt" log in it and
 * notifies the observers registered under "opelog" when that log is read. The first watch lists
 * the folder and caches the whole folder once as a ZIP through FileMgr. It then opens a
 * ResourceReader on the newest file; if no file is found, watch returns and the next call tries
 * again. Every later watch lists the folder again, moves the reader to a newer head file when one
 * appears, then reads the log and notifies. Observers reach the sorted list through OpelogInfo,
 * which reads the watcher's field at call time.
 */
package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.ExtraInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.ResourceReader;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * OpelogWatcherクラス
 */
public class OpelogWatcher extends AbstractWatcher {
	/**
	 * Reader on the log currently followed. It is null until initializeTarget succeeds, and watch
	 * uses that null to decide whether to initialize.
	 */
	private ResourceReader mResource;
	/**
	 * Non-folder ".txt" entries of the log folder, sorted so the comparator's highest name is
	 * first; index 0 is the head. Replaced whole after each listing that gets through; kept as it
	 * was when a listing stops early.
	 */
	private List<FileProperty> mTargetList;

	/**
	 * Set by the first listing that reaches the ZIP step, so the folder is fetched as a ZIP once
	 * per watcher, even when that fetch threw a CacheException.
	 */
	private boolean mRetrievedAllFiles;

	/**
	 * コンストラクタ
	 */
	public OpelogWatcher(JobWatcher watcher) {
		super(watcher);
	}

	/**
	 * isForce is not read here. hasChanged decides whether a log that has not changed still
	 * notifies.
	 */
	@Override
	public void watch(boolean hasChanged, boolean isForce) {
		if (mResource == null) {
			if (!initializeTarget()) { // ターゲットの初期化
				return;
			}
		}

		// Lists the folder again; on the call that just initialized, this is the second listing in
		// the same watch.
		URL newOpelog = getNewOpelogIfPresent();

		if (newOpelog != null) {
			mResource = new ResourceReader(newOpelog);
		}

		readAndNotify(hasChanged);
	}

	@SuppressWarnings("unchecked")
	private void readAndNotify(boolean hasChanged) {
		try {
			mResource.readResource();
			// With hasChanged false, observers are told on every call; with true, only when the
			// reader reports an updated resource.
			if (!hasChanged || mResource.isUpdatedResource()) {
				mResource.getResource();

				// オブザーバ通知
				if (this.getObserversMap().get("opelog") != null) {
					UpdateInfo info = new UpdateInfo();
					// Each notification carries an OpelogInfo, so observers can reach the current
					// file list.
					info.setExtraInfo(new OpelogInfo());

					for (UpdateObserver observer : (ArrayList<UpdateObserver>) (ArrayList) this.getObserversMap().get("opelog")) {
						observer.notifyUpdated(info);
					}
				}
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
	 * Returns true only when a listing found at least one log and a reader was opened on the head
	 * file; any exception gives false, so watch exits early.
	 */
	private boolean initializeTarget() {

		try {
			updateFileLists();
			if (mTargetList == null || mTargetList.size() == 0) {
				return false;
			}
			mResource = new ResourceReader(mTargetList.get(0).getHref());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/*
	 * オペログ(txt)の一覧を取得し、新しい順に並べて保持する
	 */
	@SuppressWarnings("unchecked")
	private void updateFileLists() {

		try {
			// Folder URL is the job root, a slash, then the record-operation path for the job
			// name.
			URL url = new URL(this.getJobWatcher().getJobRoot() + "/" + JobFolderStructure.getRecordOperationPath(this.getJobWatcher().getJobName()));

			// An inactive folder returns without touching mTargetList or mRetrievedAllFiles.
			if (!PlayClient.isActive(url)) {
				return;
			}

			FileProperties props = PlayClient.requestProperties(url).getFileProperties();


			List<FileProperty> list = new ArrayList<FileProperty>();
			while (props.hasNextFileProperty()) {
				FileProperty prop = props.getNextFileProperty();

				// Folders are skipped; an entry is kept when its URL file part ends in "txt", a
				// test with no dot in it.
				if (prop.isCollection()) {
					continue;
				}

				if (prop.getHref().getFile().endsWith("txt")) {
					list.add(prop);
				}
			}

			Collections.sort(list, new Comparator<FileProperty>() {

				private XPStringComparator comparator = new XPStringComparator();

				@Override
				public int compare(FileProperty l, FileProperty r) {
					// Null entries compare as equal.
					if (l == null || r == null) {
						return 0;
					}

					// Negating the comparator's result turns its ascending order into descending
					// order.
					return -1
							* comparator.compare(l.getHref().toString(), r.getHref().toString());
				}
			});

			// 最初の一回だけフォルダをZIPで取得してFileMgrにキャッシュし、
			// 最新ファイルのキャッシュは削除する
			if (!mRetrievedAllFiles) {
				try {
					if (list != null && list.size() > 0) {
						FileMgr.getZipResource(url);
						File topFile = new File(list.get(0).getHref().getFile());

						// The head file is found in the cache by adding its bare name
						// (File.getName) to the folder URL.
						File file = (File) FileMgr.getResource(new URL(url + "/" + topFile.getName()));
						file.delete();
					}
				} catch (CacheException e) {
					e.printStackTrace();
				}

				// Outside the inner try, so this is set even when the ZIP fetch failed.
				mRetrievedAllFiles = true;
			}

			mTargetList = list;
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 最新のオペログが現在のものより新しければそのURLを返す。無ければnull
	 */
	private URL getNewOpelogIfPresent() {

		try {
			updateFileLists();

			// An empty or null list throws here; the catch below turns that into null and the
			// current reader stays.
			String newFile = mTargetList.get(0).getHref().getFile();
			// Same file path as the reader's URL means there is no new log.
			if (newFile.equals(mResource.getURL().getFile())) {
				return null;
			}

			// Switches only forward. A head whose name is smaller by the sort's name order keeps
			// the current reader.
			if (new XPStringComparator().compare(newFile, mResource.getURL().getFile()) > 0) {
				return mTargetList.get(0).getHref();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.AbstractWatcher#
     * getClassName()
	*/
	@Override
	protected String getClassName(){
		return "OpelogWatcher";
	}

    /**
     * OpelogInfoクラス
     */
	public class OpelogInfo implements ExtraInfo {

		/**
		 * Returns the outer watcher's list as it is when called, so a later listing changes what
		 * an existing OpelogInfo returns.
		 */
		public List<FileProperty> getTargeList() {
			return mTargetList;
		}
	}
}
