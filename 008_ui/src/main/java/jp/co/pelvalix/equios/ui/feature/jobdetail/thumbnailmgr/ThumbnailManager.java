/*
 * Hands out one SectionThumbnailManager per section name for a JobModel, and all of them share one
 * lazily created ThreadImageLoader. A manager is created and immediately run through
 * updateThumbnailInfo the first time its section is requested. Later refreshes go through
 * updateThumbnailInfo or updateThumbnailInfoAll. Callers address pages by section number, which is
 * mapped to a name by scanning the product's section links.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.thumbnailmgr;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.util.ThreadImageLoader;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailUpdateListener;

/**
 * ThumbnailGetterの実装クラス
 */
public class ThumbnailManager implements ThumbnailGetter {

	private JobModel mJobModel;

	public ThumbnailManager(JobModel jm) {
		mJobModel = jm;
	}

	private ThreadImageLoader mThumbnailLoader;

	/**
	 * Maps section name to its manager. Entries are created on demand and removed only by
	 * removeSectionThumbnailManager or clear.
	 */
	private Map<String, SectionThumbnailManager> mSectionMgrMap = new HashMap<String, SectionThumbnailManager>();

	public void clear() {

		for (SectionThumbnailManager secMgr : mSectionMgrMap.values()) {
			secMgr.clear();
		}
		mSectionMgrMap.clear();
		// After each manager's loader and page map are cleared and the map is emptied, the JVM is
		// asked to run finalization and garbage collection.
		System.runFinalization();
		System.gc();

	}

	public SectionThumbnailManager getSectionThumbnailManager(String sectionName) {
		
		if (sectionName == null) {
			return null;
		}
		
		SectionThumbnailManager mgr = mSectionMgrMap.get(sectionName);
		if (mgr == null) {
			mgr = new SectionThumbnailManager(sectionName, mJobModel, getThumbnailLoader());
			mSectionMgrMap.put(sectionName, mgr);
			// The first update runs on the caller's thread before the manager is returned.
			mgr.updateThumbnailInfo();
		}
		return mgr;

	}

	/**
	 * Drops the manager without clearing its loader or page map, unlike clear.
	 */
	public void removeSectionThumbnailManager(String sectionName) {
		mSectionMgrMap.remove(sectionName);
	}

	public void updateThumbnailInfoAll() {
		Set<String> keySet = mSectionMgrMap.keySet();
		for (String sectionName : keySet) {
			updateThumbnailInfo(sectionName);
		}
	}

	public void updateThumbnailInfo(String sectionName) {
		SectionThumbnailManager mgr = mSectionMgrMap.get(sectionName);
		
		if (mgr != null) {
			mgr.updateThumbnailInfo();
		}
	}
	
    public ThreadImageLoader getThumbnailLoader() {
        if (mThumbnailLoader == null) {
            mThumbnailLoader = new ThreadImageLoader();
        }
        return mThumbnailLoader;
    }

	/**
	 * Only the form that takes a section number is supported here.
	 */
	public ThumbnailInfo[] getRoughThumbnailInfo(int order, boolean isLoadImage) throws IllegalAccessException {
		throw new IllegalAccessException("This method cannot call in the ganging section.");
	}

	public ThumbnailInfo[] getRoughThumbnailInfo(int sno, int order, boolean isLoadImage)
			throws IllegalAccessException {
		// An unknown section number gives a null name, and the manager lookup then returns null.
		SectionThumbnailManager mgr = getSectionThumbnailManager(getSectionName(sno));
		if (mgr == null) {
			return null;
		}
		return mgr.getRoughThumbnailInfo(order, isLoadImage);
	}

	public void addThumbnailUpdateListener(ThumbnailUpdateListener listener) {
		// Only managers that exist now receive the listener, and managers created later do not get
		// it.
		Collection<SectionThumbnailManager> values = mSectionMgrMap.values();
		for (SectionThumbnailManager secMgr : values) {
			secMgr.addThumbnailUpdateListener(listener);
		}
	}
	
	/**
	 * Returns the name of the first linked section whose section number equals sno, or null if
	 * none matches.
	 */
	private String getSectionName(int sno) {
	
		ProductProperty pProp = mJobModel.getProductProperty();

		String sectionName = null;
		for (int i = 0; i < pProp.sizeSectionLink(); i++) {
			String name = pProp.getSectionLink(i).getSectionName();
			int no = mJobModel.getSectionProperty(name).getSectionNumber();
			if (sno == no) {
				sectionName = name;
				break;
			}
		}
		return sectionName;
	}

}
