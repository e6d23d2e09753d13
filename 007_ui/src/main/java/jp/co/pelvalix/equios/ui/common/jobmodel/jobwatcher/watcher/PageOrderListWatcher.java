/*
 * Watches the job's page-order-list XML through one ResourceReader built in the constructor. Each
 * watch reads it, clears the job model's page order list and notifies the observers registered
 * under "pageorderlist". With hasChanged false the clear and the notify happen on every call; with
 * true, only when the reader reports the resource updated.
 */
package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.ResourceReader;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * PageOrderListWatcherクラス
 */
public class PageOrderListWatcher extends AbstractWatcher {
	private ResourceReader mResource;

	/**
	 * コンストラクタ
	 *
	 * @param watcher JobWatcher
	 */
	public PageOrderListWatcher(JobWatcher watcher) {
		super(watcher);
		try {
			// URL is the job root, a slash, then the page-order-list XML path for the job name; a
			// MalformedURLException is only printed and mResource is not set.
			URL url = new URL(this.getJobWatcher().getJobRoot() + "/" + JobFolderStructure.getPageorderlistXmlPath(this.getJobWatcher().getJobName()));
			mResource = new ResourceReader(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * isForce is not read.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void watch(boolean hasChanged, boolean isForce) {

		try {
			mResource.readResource();
			if (!hasChanged || mResource.isUpdatedResource()) {
				mResource.getResource();

				// Cleared before any observer is notified, so observers that query the model run
				// after the clear.
				this.getJobWatcher().getJobModel().clearPageOrderList();

				// オブザーバ通知
				if (this.getObserversMap().get("pageorderlist") != null) {
					for (UpdateObserver observer : (ArrayList<UpdateObserver>) (ArrayList) this.getObserversMap()
							.get("pageorderlist")) {
						// Each observer gets its own empty UpdateInfo.
						observer.notifyUpdated(new UpdateInfo());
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

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.AbstractWatcher#
     * getClassName()
	*/
	@Override
	protected String getClassName(){
		return "PageOrderListWatcher";
	}
}
