/*
 * Builds per-page thumbnail data for one named section of a JobModel and serves it to display
 * code, with preview images loaded in the background. updateThumbnailInfo walks the section's
 * SectionPageSetting and, for each SectionPage, creates one ThumbnailInfo per assigned page, or a
 * single placeholder when there is none. The entries are stored by page order in a shared map, and
 * registered listeners are notified. Page and document metadata come from the JobModel, or, when
 * an assigned page names a source job, from that job's XML through GangingJobDocumentModel.
 * getRoughThumbnailInfo returns the stored entries and queues rough-image loads, and the load
 * callback attaches each image and notifies listeners.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.thumbnailmgr;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.util.ThreadImageLoader;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailGetter;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailUpdateListener;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.FileNameUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サムネイル管理クラス
 */
public class SectionThumbnailManager implements ThumbnailGetter {

    private String mSectionName;
    private JobModel mJobModel;
    private ThreadImageLoader mThumbnailLoader;
	/**
	 * Created lazily by getImageLoaderListener and reused for every load request, so all loads
	 * report to one callback.
	 */
	private ThreadImageLoader.ImageLoaderListener mImageLoaderListener;
	/**
	 * Maps page order to the ThumbnailInfo array for that page. updateThumbnailInfo writes it,
	 * while getRoughThumbnailInfo and the image callback read it, and a complete update pass
	 * replaces it with a fresh map.
	 */
	private volatile Map<Integer, ThumbnailInfo[]> mThumbnailInfoMap = Collections.synchronizedMap(new HashMap<Integer, ThumbnailInfo[]>());
	/**
	 * Listeners are added without duplicates and are never removed here. They receive the basic,
	 * rough and fine update notices.
	 */
	private List<ThumbnailUpdateListener> mThumbnailUpdateListener = new ArrayList<ThumbnailUpdateListener>();
	/**
	 * Counts pending update requests. Zero means idle, one means one pass is running, and more
	 * than one means requests arrived during that pass and it must start over.
	 */
	private volatile Integer mCntThumbnailInfoUpdateRequest = 0;
	private final Object mUpdateRequestLock = new Object();
	
	/**
	 * Caches XML read from other jobs, keyed by URL, for assigned pages that name a source job
	 * root and job name.
	 */
	private GangingJobDocumentModel mDocModel = new GangingJobDocumentModel();

    public SectionThumbnailManager(String sectionName, JobModel model, ThreadImageLoader thumbnailLoader) {
        mSectionName = sectionName;
        mThumbnailLoader = thumbnailLoader;
        mJobModel = model;
    }
    
    public JobModel getJobModel() {
        return mJobModel;
    }
    
    private ThreadImageLoader getThumbnailLoader() {
        return mThumbnailLoader;
    }

	public String getSectionName() {
		return mSectionName;
	}

    /**
     * JobModelのサムネイル情報を元にThumbnailInfoを更新する。<br>
     *
     */
    public void updateThumbnailInfo() {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "updateThumbnailInfo(" + getSectionName() + ")",
						SectionThumbnailManager.class.getSimpleName()));
		
		// 要求数をプラスして、要求数が1を超えている場合は、スレッドを作成しない
		synchronized (mUpdateRequestLock) {
			mCntThumbnailInfoUpdateRequest++;
			// Example: a pass is running with the count at 1, and a second caller raises it to 2
			// and returns at once, leaving the running pass to redo the work.
			if (mCntThumbnailInfoUpdateRequest > 1) {
				LoggerHolder.getLogger().notice(
						new LogMessage("\u30b5\u30e0\u30cd\u30a4\u30eb\u60c5\u5831\u66f4\u65b0\u8981\u6c42\u6570\u304c" + mCntThumbnailInfoUpdateRequest + "\u306e\u305f\u3081\u3001\u51e6\u7406\u3092\u3068\u3070\u3057\u307e\u3059",
						"updateThumbnailInfo" + "(" + getSectionName() + ")",
						SectionThumbnailManager.class.getSimpleName()));
				// This caller does not wait, so the thumbnails it can see are current only after
				// the running pass finishes.
				return;
			}
		}
		
		try {
			
			// Each iteration is one full pass, and passes repeat while requests remain.
			while (mCntThumbnailInfoUpdateRequest > 0) {
				synchronized (mUpdateRequestLock) {
					// Requests that piled up collapse into the single pass about to run: a count
					// of 3 becomes 1, so three callers cost one more pass, not three.
					mCntThumbnailInfoUpdateRequest = 1;
				}

				// 画像取得の対象をリセット
				getThumbnailLoader().resetLoadTarget();
				// This map is local to the pass and becomes mThumbnailInfoMap only when the pass
				// completes with no newer request.
				Map<Integer, ThumbnailInfo[]> thumbnailInfoMap = Collections.synchronizedMap(new HashMap<Integer, ThumbnailInfo[]>());

				SectionProperty sProp = getJobModel().getSectionProperty(getSectionName());
				// A section missing from the job empties the shared map. Decrementing from 1
				// reaches 0 and ends the loop, while a count raised in the meantime stays above 0
				// and forces another pass.
				if (sProp == null) {
					mThumbnailInfoMap.clear();
					synchronized (mUpdateRequestLock) {
						if (--mCntThumbnailInfoUpdateRequest == 0) {
							break;
						}
					}
					continue;
				}
				// sectionPageSettingを取得
				SectionPageSetting sectionPageSetting = getJobModel().getSectionProperty(
						getSectionName()).getSectionPageSetting();

				// A section without page settings is handled the same way as a missing section.
				if (sectionPageSetting == null) {
					mThumbnailInfoMap.clear();
					synchronized (mUpdateRequestLock) {
						if (--mCntThumbnailInfoUpdateRequest == 0) {
							break;
						}
					}
					continue;
				}

				// The loop stops as soon as another request raises the count above 1, so stale
				// work is abandoned part way through.
				for (int i = 0; (mCntThumbnailInfoUpdateRequest == 1) && i < sectionPageSetting.sizeSectionPage(); i++) {
					SectionPage sectionPage = sectionPageSetting.getSectionPage(i);

					ThumbnailInfo[] thumbnailInfo = null;
					// A page with no assignments still gets one entry, built with a null
					// AssignedPage, so it appears as an unassigned slot.
					if (sectionPage.sizeAssignedPage() == 0) {
						thumbnailInfo = new ThumbnailInfo[1];
						thumbnailInfo[0] = createThumbnailInfo(sectionPage, null);
					} else {
						thumbnailInfo = new ThumbnailInfo[sectionPage.sizeAssignedPage()];
						for (int j = 0; j < thumbnailInfo.length; j++) {
							thumbnailInfo[j] = createThumbnailInfo(sectionPage, sectionPage
									.getAssignedPage(j));
						}
					}

					thumbnailInfoMap.put(sectionPage.getOrder(), thumbnailInfo);

					// Each entry goes into both maps. The shared map lets listeners notified below
					// read this page at once, and the local map becomes the complete map at the
					// end.
					mThumbnailInfoMap.put(sectionPage.getOrder(), thumbnailInfo);


					// Each listener receives the section name and page order as soon as that page
					// is built.
					for (ThumbnailUpdateListener listener : mThumbnailUpdateListener) {
						// 基本情報更新通知
						listener.notifyUpdate(sProp.getSectionName(), sectionPage.getOrder());
					}

				}

				// 新しい更新要求が来ている場合は、やり直す
				if (mCntThumbnailInfoUpdateRequest > 1) {
					// The count stays above 1, so the next iteration resets it to 1 and rebuilds
					// every page from the start.
					continue;
				}

				// 自分が最新の場合は、thumbnailInfoMapからmThumbnailInfoMapに置き換え
				mThumbnailInfoMap = thumbnailInfoMap;

				// 更新要求カウントを-1する
				synchronized (mUpdateRequestLock) {
					// A normal finish drops the count from 1 to 0 and exits. If a request arrived
					// after the check above, the count falls to 1 and another pass runs.
					if (--mCntThumbnailInfoUpdateRequest == 0) {
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any failure drops all pending requests by zeroing the count, so the next call starts
			// a fresh pass instead of being skipped.
			e.printStackTrace();
			synchronized (mUpdateRequestLock) {
				mCntThumbnailInfoUpdateRequest = 0;
			}
		}
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "updateThumbnailInfo(" + getSectionName() + ")",
						SectionThumbnailManager.class.getSimpleName()));

    }

    
	/**
	 * URL文字列からURLオブジェクトを作成する。
	 *
	 * @param urlStr
	 *            URL
	 * @return URLオブジェクト
	 */
	private static URL createURL(String urlStr) {
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException mue) {
			// A malformed string yields null, and the loading code skips entries whose image URL
			// is null.
			mue.printStackTrace();
		}
		return url;

	}
	

    /**
     * 引数のSectionPage/AssignedPageから可変情報(基本情報以外)を持つThumbnailInfoを作成する。
     *
     * @param sectionPage
     * @param ap
     * @return 可変情報を持つThumbnailInfo
     */
    private ThumbnailInfo createThumbnailInfo(SectionPage sectionPage, AssignedPage ap) {

        ThumbnailInfo thumbnailInfo = new ThumbnailInfo();

        // 基本情報を設定
        thumbnailInfo.setSectionName(getSectionName());
        thumbnailInfo.setOrder(sectionPage.getOrder());
        thumbnailInfo.setTotalOrder(sectionPage.getTotalOrder());
        // The total page number is looked up through JobModelUtil from the section name and the
        // page's total order.
        thumbnailInfo.setTotalPageNo(JobModelUtil.getTotalPageNo(getJobModel(), getSectionName(),
                sectionPage.getTotalOrder()));
        thumbnailInfo.setPagenation(sectionPage.getPagenation());

        // ページ割付情報がない場合
        if (ap == null) {
            thumbnailInfo.setAssignedPage(false);
            thumbnailInfo.setBlankPage(false);
        }
        // ブランクページの場合
        else if (ap.getIsBlankPage()) {
            // For a blank page only the blank flag is set, and the assigned flag is left
            // untouched.
            thumbnailInfo.setBlankPage(true);
        }
        // 実ページの場合
        else {
            thumbnailInfo.setBlankPage(false);
            // Page metadata and the document summary come from this job or from a source job,
            // depending on the AssignedPage (see getDocPages and getDocSummary).
            PageProperty pageProperty = getPagePropety(getDocPages(ap), ap.getPageNumber());
            DocSummary docSummary = getDocSummary(ap);

            // If either lookup fails, the entry is marked unassigned, so getRoughThumbnailInfo
            // will not load images for it.
            if (pageProperty == null) {
                LoggerHolder.getLogger().notice(new LogMessage("pageProperty is null. /DocumentName:" + ap.getDocumentName()
                        + ", PageNumber:" + ap.getPageNumber(), "createThumbnailInfo()", SectionThumbnailManager.class
                        .getSimpleName()));
                thumbnailInfo.setAssignedPage(false);
            }
            else if (docSummary == null) {
                LoggerHolder.getLogger().notice(new LogMessage("docSummary is null. /DocumentName:" + ap.getDocumentName(),
                		"createThumbnailInfo()", SectionThumbnailManager.class.getSimpleName()));
                thumbnailInfo.setAssignedPage(false);
            }
            // pagePropety, docSummaryとも存在する場合
            else {
                thumbnailInfo.setAssignedPage(true);
                thumbnailInfo.setMPageSize(pageProperty.getPageSize());
                thumbnailInfo.setMPageRotate(pageProperty.getRotate());
                thumbnailInfo.setLayoutOrigin(ap.getLayoutOrigin());
                thumbnailInfo.setAutoCalcOffset(ap.getAutoCalcOffset());
                thumbnailInfo.setOffset(ap.getOffset());

                // The display name is the first file's job path cut to its last segment, for
                // example "docs/a.pdf" becomes "a.pdf", and FileNameUtil then combines it with the
                // page number.
                String docName = pageProperty.getFileInfo(0).getJobPath();
                int index = docName.lastIndexOf('/');
                if (-1 != index) {
                	docName = docName.substring(index+1);
                }

                docName = FileNameUtil.createViewFileNameAddPageNumber(docName,
                        pageProperty.getPageNumber());
                thumbnailInfo.setDocumentName(docName);
                thumbnailInfo.setDocumentPageNumber(ap.getPageNumber());
                thumbnailInfo.setMediaBox(pageProperty.getMediaBox());
                thumbnailInfo.setBleedBox(pageProperty.getBleedBox());
                thumbnailInfo.setTrimBox(pageProperty.getTrimBox());
                thumbnailInfo.setCropBox(pageProperty.getCropBox());
                thumbnailInfo.setDocumentColor(pageProperty.getColorEntryArray());
                thumbnailInfo.setIsWaiting(pageProperty.getIsWaiting());
                thumbnailInfo.setApprove(pageProperty.getApprove());
                thumbnailInfo.setIsProcessing(pageProperty.getIsProcessing());
                thumbnailInfo.setIsRunning(pageProperty.getIsRunning());
                
                
                // Preview images live under the source job when the page came from another job,
                // and otherwise under this job. The root and the name each fall back to this job
                // on their own.
                String srcJobRoot = ap.getSourceJobRoot() != null ? ap.getSourceJobRoot() : getJobModel().getJobProperty().getJobRoot();
                String srcJobName = ap.getSourceJobName() != null ? ap.getSourceJobName() : getJobModel().getJobProperty().getJobName();
                // The preview path is the job root, a slash and the folder JobFolderStructure
                // builds from the job and document names. Image file names are appended after
                // another slash.
                String previewPath = srcJobRoot + "/" + JobFolderStructure.getPreviewFilenamePath(srcJobName, ap.getDocumentName());

                // Each URL is set only when the preview names that image, so a page can have a
                // rough image but no fine one.
                if (pageProperty.getPreviewImage().getFineImage() != null) {
                	URL url = createURL(previewPath + "/" + pageProperty.getPreviewImage().getFineImage());
                	thumbnailInfo.setFineImageURL(url);
                }

                if (pageProperty.getPreviewImage().getRoughImage() != null) {
                	URL url = createURL(previewPath+ "/" + pageProperty.getPreviewImage().getRoughImage());
                	thumbnailInfo.setRoughImageURL(url);
                }

                thumbnailInfo.setRoughResolution(pageProperty.getPreviewImage()
                        .getRoughResolution());
                thumbnailInfo.setFineResolution(pageProperty.getPreviewImage().getFineResolution());

                thumbnailInfo.setOriginBox(docSummary.getOriginBox());
                thumbnailInfo.setOffsetOrigin(docSummary.getOffsetOrigin());

            }
        }

        return thumbnailInfo;
    }

    /**
     * Pages of this job (source root or source name null) come from the JobModel by document name.
     * Pages from another job are read from that job's docpages XML, at the root plus the
     * JobFolderStructure path, and cached in mDocModel.
     */
    private DocPages getDocPages(AssignedPage ap) {
        if (ap.getSourceJobRoot() == null || ap.getSourceJobName() == null) {
            return getJobModel().getDocPages(ap.getDocumentName());
        } else {
        	return mDocModel.getDocPages(ap.getSourceJobRoot() + "/" + JobFolderStructure.getDocpagesXmlPath(ap.getSourceJobName(), ap.getDocumentName()));
        }
    }

	/**
	 * For this job, the summary comes from the JobModel. For a source job, the method scans that
	 * job's DocList and returns the first summary whose file name equals the document name, or
	 * null if the list could not be read or has no match.
	 */
	private DocSummary getDocSummary(AssignedPage ap) {
		if (ap.getSourceJobRoot() == null || ap.getSourceJobName() == null) {
			return getJobModel().getDocSummary(ap.getDocumentName());
		} else {
			DocList docList = mDocModel.getDocList(ap.getSourceJobRoot() + "/" + JobFolderStructure.getDoclistXmlPath(ap.getSourceJobName()));
			
			if (docList != null) {
				for (int i = 0; docList != null && i < docList.sizeDocSummary(); i++) {
					DocSummary ds = docList.getDocSummary(i);
					if (ds.getFileName().equals(ap.getDocumentName())) {
						return ds;
					}
				}
			}
					
			return null;
		}
	}
	

	/**
	 * Returns the single callback for all image loads and creates it on first use. The loader
	 * reports the page order as a string key, and the callback looks that order up in the current
	 * shared map. It checks each entry's rough URL, then its fine URL, against the loaded URL,
	 * stores the image, sets the loaded flag, notifies listeners and stops at the first match. A
	 * key that is no longer in the map, for example after clear, is ignored.
	 */
	private ThreadImageLoader.ImageLoaderListener getImageLoaderListener() {
		if (mImageLoaderListener == null) {
			
			mImageLoaderListener = new ThreadImageLoader.ImageLoaderListener() {
				public void notifyImageLoaded(String key, URL url, ImageIcon originalImage,
						ImageIcon resizedImage) {

					// keyからサムネイル情報を取得
					ThumbnailInfo[] thumbnailInfo = mThumbnailInfoMap.get(Integer.valueOf(key));
					if (thumbnailInfo != null) {
						for (ThumbnailInfo tInfo : thumbnailInfo) {
							if (tInfo != null) {
								if (tInfo.getRoughImageURL() != null
										&& tInfo.getRoughImageURL().equals(url)) {
									tInfo.setRoughImage(originalImage);
									tInfo.setRoughImageLoaded(true);

									for (ThumbnailUpdateListener listener : mThumbnailUpdateListener) {
									    listener.notifyRoughImageUpdate(tInfo.getSectionName(), Integer.valueOf(key));
									}
									return;
								} else if (tInfo.getFineImageURL() != null
										&& tInfo.getFineImageURL().equals(url)) {
									tInfo.setFineImage(originalImage);
									tInfo.setFineImageLoaded(true);

									for (ThumbnailUpdateListener listener : mThumbnailUpdateListener) {
									    listener.notifyFineImageUpdate(tInfo.getSectionName(), Integer.valueOf(key));
									}

									return;
								}
							}

						}
					}
				}
			};
		}

		return mImageLoaderListener;
	}

	/**
	 * Adds a listener only once, and a listener already present by equals is not added again.
	 */
	public void addThumbnailUpdateListener(ThumbnailUpdateListener listener) {
		if (!mThumbnailUpdateListener.contains(listener)) {
			mThumbnailUpdateListener.add(listener);
		}
	}

	/**
	 * Returns the stored entries for a page order, or null if there are none, and prepares their
	 * rough images when isLoadImage is true. An image already loaded at original size is attached
	 * directly. A thumbnail-size copy is attached while a full-size load is still queued, and
	 * otherwise the entry is marked not loaded and a load is queued. The array returned is the
	 * shared one, so the load callback later fills these same objects.
	 */
	public ThumbnailInfo[] getRoughThumbnailInfo(int order, boolean isLoadImage) throws IllegalAccessException {

		ThumbnailInfo[] thumbnailInfo = mThumbnailInfoMap.get(order);
		if (thumbnailInfo != null) {
			for (ThumbnailInfo tInfo : thumbnailInfo) {
				if (tInfo != null) {
					if (tInfo.isAssignedPage()) {
						if (tInfo.getRoughImageURL() != null && isLoadImage) {
							if (getThumbnailLoader().isLoaded(tInfo.getRoughImageURL(),
									ThreadImageLoader.TYPE.ORIGINAL)) {
								tInfo.setRoughImageLoaded(true);
								tInfo.setRoughImage(getThumbnailLoader().getImage(
										tInfo.getRoughImageURL(), ThreadImageLoader.TYPE.ORIGINAL));
								
							}
							else if (getThumbnailLoader().isLoaded(tInfo.getRoughImageURL(),
									ThreadImageLoader.TYPE.THUMBNAIL)) {
								tInfo.setRoughImageLoaded(true);
								tInfo.setRoughImage(getThumbnailLoader().getImage(
										tInfo.getRoughImageURL(), ThreadImageLoader.TYPE.THUMBNAIL));
			
								getThumbnailLoader().load(String.valueOf(order),
										tInfo.getRoughImageURL(), getImageLoaderListener());
							} else {
								tInfo.setRoughImageLoaded(false);
								getThumbnailLoader().load(String.valueOf(order),
										tInfo.getRoughImageURL(), getImageLoaderListener());
							}
						} else {
							// Without a rough URL, or when images are not wanted, any rough image
							// the entry holds is dropped.
							tInfo.setRoughImage(null);
						}
					}
				}
			}
		}
		return thumbnailInfo;
	}
	
	/**
	 * The section-number lookup belongs to ThumbnailManager, so this form always throws.
	 */
	public ThumbnailInfo[] getRoughThumbnailInfo(int sno, int order, boolean isLoadImage)
			throws IllegalAccessException {
		throw new IllegalAccessException("This method cannot call in the normal section.");
	}
    
	/**
	 * Finds the PageProperty whose page-number string equals pageNumber. It first tries index
	 * pageNumber-1 and then falls back to a linear scan. For example, page 3 checks index 2, and
	 * if that entry holds "5" the scan runs. The result is null when docPages is null or no page
	 * matches.
	 */
	private PageProperty getPagePropety(DocPages docPages, int pageNumber) {
	    if (docPages == null) {
	        return null;
	    }
	    
		if (pageNumber <= docPages.sizePageProperty()) {
		    // DocPagesのIndexとPageNumberが同じ時はそのまま返す
		    PageProperty pagePropety = docPages.getPageProperty(pageNumber-1);
		    if (pagePropety.getPageNumber().equals(String.valueOf(pageNumber))) {
                return pagePropety;
		    }
		}
        for (int i = 0; i < docPages.sizePageProperty(); i++) {
            PageProperty pageProperty = docPages.getPageProperty(i);
            if (pageProperty.getPageNumber().equals(String.valueOf(pageNumber))) {
                return pageProperty;
            }
        }
		return null;
	}
	


    /**
     * Clears the image loader, which ThumbnailManager shares across sections, and then empties the
     * page map. Listeners and the XML cache are kept.
     */
    public void clear() {
        getThumbnailLoader().clear();
        mThumbnailInfoMap.clear();
    }

}
