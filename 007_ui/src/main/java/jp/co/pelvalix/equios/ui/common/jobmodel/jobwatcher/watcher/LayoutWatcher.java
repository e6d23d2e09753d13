/*
 * Tracks changes to one product's layout resources on the job server (the product XML and, per
 * section, its section XML, autopilot4section XML, imposition scheme template and surfacelist) and
 * keeps the job model and registered observers in step with them. Each watch call first re-reads
 * the product; when the set or order of section links changes it rebuilds the per-section readers,
 * drops state for sections that are gone and refetches every section. Otherwise watchSection
 * checks every section in parallel through SectionWatcher tasks, each writing a change bit mask
 * into a shared map. The masks then decide which model caches are cleared and which observer
 * groups, keyed "section", "autopilot4section", "impSchemeTpl" and "surfacelist", are told.
 * Imposition data for changed templates is reloaded on a separate thread behind a progress dialog.
 */
package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JFrame;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProgressDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.ProductChangeInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.SectionChangeInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.ResourceReader;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.FileOperation;

public class LayoutWatcher extends AbstractWatcher {
	private String                    mProductName;
	private ProductProperty           mLastProductProperty;
	/**
	 * Reset at the start of every watch call, so it reflects only the current pass; also sent to
	 * product observers as the restructuring flag.
	 */
	private boolean                   mSectionMemberChanged;
	
	private ResourceReader            mProductReader;
	/**
	 * The section reader map's key set is the authoritative list of watched sections; the other
	 * per-section maps are filled and purged alongside it.
	 */
	private Map<String, ResourceReader> mSectionReaderMap             = new HashMap<String, ResourceReader>();
	private Map<String, ResourceReader> mAutoPilot4SectionReaderMap   = new HashMap<String, ResourceReader>();
	private Map<String, ResourceReader> mImpSchemeTplReaderMap        = new HashMap<String, ResourceReader>();
	private Map<String, ResourceReader> mSurfacelistReaderMap         = new HashMap<String, ResourceReader>();
	
	/**
	 * False until the first product pass finishes; the first pass neither clears the section model
	 * map nor reloads impositions.
	 */
	private boolean                   mInitialized;
	/**
	 * Synchronized because SectionWatcher tasks on pool threads write it concurrently. True means
	 * the section's template reader was present and active on the last check.
	 */
	private Map<String, Boolean>      mLastImpSchemeTplExist = Collections.synchronizedMap(new HashMap<String, Boolean>());
	/**
	 * Per-section index of the current output workflow part; null means the section has no parts.
	 */
	private Map<String, Integer>      mCurrentOWPartsIDMap  = new HashMap<String, Integer>();
	private OutputWorkflowCtrl        mOWfCtrl;
	
	/**
	 * Bit flags OR-ed into one change mask per section by SectionWatcher and tested one by one in
	 * watchSection.
	 */
	private static final int LEVEL_SECTION_CHANGED           = 1 << 0; // 1 
	private static final int LEVEL_IMP_CHEME_TPL_CHANGED     = 1 << 1; // 2
	private static final int LEVEL_SURFACE_CHANGED           = 1 << 2; // 4
	private static final int LEVEL_AUTOPILOT4SECTION_CHANGED = 1 << 3; // 8
	
	public LayoutWatcher(JobWatcher jobWatcher, String prodName) {
		super(jobWatcher);
		mProductName = prodName;
		try {
			// Builds the product XML URL from the job root and the job-relative product path.
			URL url = new URL(getJobWatcher().getJobRoot() + "/" 
					+ JobFolderStructure.getProductXmlPath(getJobWatcher().getJobName(), mProductName));
			mProductReader = new ResourceReader(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void watch(boolean checkUpdate, boolean justAfterUploadJob) {
		mSectionMemberChanged = false;
		watchProduct(checkUpdate, justAfterUploadJob);
	}

	/**
	 * Product pass: reads the product resource and decides between the cheap path (product
	 * unchanged, go straight to sections) and the rebuild path (refetch product, compare section
	 * membership, refresh per-section readers).
	 */
	private void watchProduct(boolean checkUpdate, boolean justAfterUploadJob) {
		try {
			mProductReader.readResource();
			// With checkUpdate false the product is always refetched, even when unchanged.
			if (checkUpdate && !mProductReader.isUpdatedResource()) {
				watchSection(getJobWatcher().getJobModel().getProductProperty(), checkUpdate, justAfterUploadJob);
				mInitialized = true;
				return;
			}
			mProductReader.getResource();
			// Drops the model's cached product property before asking for it again, so
			// prodProperty below is obtained after the fetch.
			getJobWatcher().getJobModel().getJobProductModel(mProductName).clearProductProperty();
			ProductProperty prodProperty = getJobWatcher().getJobModel().getProductProperty();
			
			// Despite its name this holds the section count of the newly fetched property.
			int oldSectionCount = prodProperty.sizeSectionLink();
			// Membership is compared by position, so reordering counts as a change: [A, B] before
			// and [B, A] now sets the flag, as does any change in count.
			if (mLastProductProperty == null) {
				mSectionMemberChanged = true;
			} else if (mLastProductProperty.sizeSectionLink() != prodProperty.sizeSectionLink()) {
				mSectionMemberChanged = true;
			} else {
				for (int i = 0; i < oldSectionCount; i++) {
					if (!mLastProductProperty.getSectionLink(i).getSectionName()
					  .equals(prodProperty.getSectionLink(i).getSectionName())) {
						mSectionMemberChanged = true;
						break;
					}
				}
			}
			
			if (mSectionMemberChanged) {
				for (int i = 0; i < oldSectionCount; i++) {
					String sectName = prodProperty.getSectionLink(i).getSectionName();
					// Sections that already have readers keep them and their parts ID; only newly
					// linked sections get new readers here.
					if (mSectionReaderMap.keySet().contains(sectName)) {
						continue;
					}
					try {
						mSectionReaderMap.put(sectName, 
								new ResourceReader(new URL(getJobWatcher().getJobRoot() + "/" 
										+ JobFolderStructure.getSectionXmlPath(getJobWatcher().getJobName(), mProductName, sectName))));
						mAutoPilot4SectionReaderMap.put(sectName, 
								new ResourceReader(new URL(getJobWatcher().getJobRoot() + "/" 
										+ JobFolderStructure.getAutopilot4sectionXmlPath(getJobWatcher().getJobName(), mProductName, sectName))));
						int size = getJobWatcher().getJobModel().getJobProductModel(mProductName)
							.getJobSectionModel(sectName).getAutoPilot4Section().getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
						
						// An existing parts ID is kept only when it is less than size.
						// Otherwise it is reset to 0, or to null when there are no parts. For
						// example, with size 3, a stored 2 is kept and a stored 5 becomes 0.
						if (!(mCurrentOWPartsIDMap.get(sectName) != null 
							&& mCurrentOWPartsIDMap.get(sectName) < size)) {
							if (0 < size) {
								setCurrentOWPartsID(sectName, 0);
							} else {
								setCurrentOWPartsID(sectName, null);
							}
						}
						// The template reader is created only when the workflow reports an
						// imposition folder, and the surfacelist reader only when a surfacelist
						// name exists, so either map may lack a section.
						if (mCurrentOWPartsIDMap.get(sectName) != null) {
							if (getOutputWorkflowCtrl().getImpositionFolder(sectName, mCurrentOWPartsIDMap.get(sectName)) != null) {
								mImpSchemeTplReaderMap.put(sectName, 
									new ResourceReader(new URL(getJobWatcher().getJobRoot() + "/" 
											+ JobFolderStructure.getProductSectionImpPath(
													getJobWatcher().getJobName(), mProductName, sectName, "")
											+ "/" + ".ImpSchemeTpl.xml")));
							}
							String surfacelist = getOutputWorkflowCtrl().getSurfacelist(sectName, mCurrentOWPartsIDMap.get(sectName));
							if (surfacelist != null) {
								mSurfacelistReaderMap.put(sectName,
									new ResourceReader(new URL(getJobWatcher().getJobRoot() + "/"
										+ JobFolderStructure.getExtensionSurfacelistXmlPath(getJobWatcher().getJobName(), mProductName, sectName, surfacelist))));
							}
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
				
				// Iterates over a copy of the keys so removing entries from mSectionReaderMap
				// inside the loop does not break the iteration.
				TreeSet<String> sectionNameList = new TreeSet<String>(mSectionReaderMap.keySet());
				for (String sectionName : sectionNameList) {
					boolean containsProductProperty = false;
					for (int i = 0; i < oldSectionCount; i++) {
						if (prodProperty.getSectionLink(i).getSectionName().equals(sectionName)) {
							containsProductProperty = true;
							break;
						}
					}
					// Purges every per-section map for a section no longer linked, so stale
					// readers and parts IDs do not survive a rename or removal.
					if (!containsProductProperty) {
						mSectionReaderMap.remove(sectionName);
						mAutoPilot4SectionReaderMap.remove(sectionName);
						mCurrentOWPartsIDMap.remove(sectionName);
						mImpSchemeTplReaderMap.remove(sectionName);
						mSurfacelistReaderMap.remove(sectionName);
						mLastImpSchemeTplExist.remove(sectionName);
					}
				}
				
				deleteSectionCache(mSectionReaderMap.keySet());
				ArrayList<String> needsReloadImposition = new ArrayList<String>();
				// Fetches every still-active section unconditionally, since membership changed and
				// the section pass is skipped for this call.
				for (String sectionName : mSectionReaderMap.keySet()) {
					if (!PlayClient.isActive(mSectionReaderMap.get(sectionName).getURL())) {
						continue;
					}
					mSectionReaderMap.get(sectionName).readResource();
					mSectionReaderMap.get(sectionName).getResource();
					mAutoPilot4SectionReaderMap.get(sectionName).readResource();
					mAutoPilot4SectionReaderMap.get(sectionName).getResource();

					if ((mImpSchemeTplReaderMap.get(sectionName) != null)
						&& PlayClient.isActive(mImpSchemeTplReaderMap.get(sectionName).getURL())) {
						mImpSchemeTplReaderMap.get(sectionName).readResource();
						// Only an updated template queues an imposition reload; the existence flag
						// is recorded either way.
						if (mImpSchemeTplReaderMap.get(sectionName).isUpdatedResource()) {
							needsReloadImposition.add(sectionName);
							mImpSchemeTplReaderMap.get(sectionName).getResource();
						}
						mLastImpSchemeTplExist.put(sectionName, true);
					} else {
						mLastImpSchemeTplExist.put(sectionName, false);
					}
					if ((mSurfacelistReaderMap.get(sectionName) != null)
						&& PlayClient.isActive(mSurfacelistReaderMap.get(sectionName).getURL())) {
						mSurfacelistReaderMap.get(sectionName).readResource();
						mSurfacelistReaderMap.get(sectionName).getResource();
					}
				}
				// On the first pass there is nothing stale to clear or reload.
				if (mInitialized) {
					getJobWatcher().getJobModel().getJobProductModel(mProductName).clearSectionModelMap();
					if (!needsReloadImposition.isEmpty()) {
						reloadImpositions(needsReloadImposition, justAfterUploadJob);
					}
				}
			}
			if (getObserversMap().get("product") != null) {
				// Observers are stored untyped in the observers map and are cast through a raw
				// ArrayList.
				ArrayList<UpdateObserver> prodObsList = (ArrayList<UpdateObserver>) (ArrayList) getObserversMap().get("product");
				for (UpdateObserver obs : prodObsList) {
					UpdateInfo info = new UpdateInfo();
					info.setNeedsRestructuring(mSectionMemberChanged);
					ProductChangeInfo prodInfo = new ProductChangeInfo();
					prodInfo.setProductName(prodProperty.getProductName());
					info.setExtraInfo(prodInfo);
					obs.notifyUpdated(info);
				}
			}
			// Kept for the membership comparison on the next call.
			mLastProductProperty = prodProperty;
			mInitialized = true;
			// Sections were already fetched above, so running the section pass as well would fetch
			// them twice.
			if (mSectionMemberChanged) {
				return;
			}
			
			watchSection(getJobWatcher().getJobModel().getProductProperty(), checkUpdate, justAfterUploadJob);
			mInitialized = true;
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (CacheException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Section pass: runs one SectionWatcher per linked section, waits for all, then acts on each
	 * section's change mask.
	 */
	private void watchSection(ProductProperty productProperty, boolean checkUpdate, boolean justAfterUploadJob) {
		ProductProperty prodProperty = getJobWatcher().getJobModel().getProductProperty();
		int sectionCount = prodProperty.sizeSectionLink();
		// Synchronized because up to five pool threads write into it at once.
		Map<String, Integer> changeLevelMap = Collections.synchronizedMap(new HashMap<String, Integer>());
		
		ExecutorService exec = Executors.newFixedThreadPool(5);
		CompletionService<Object> comp = new ExecutorCompletionService<Object>(exec);
		
		for (int i = 0; i < sectionCount; i++) {
			String sectionName = prodProperty.getSectionLink(i).getSectionName();
			comp.submit(new SectionWatcher(changeLevelMap, sectionName, checkUpdate, justAfterUploadJob), "");
		}
		// Shutdown refuses new tasks but lets submitted ones run; the loop below takes exactly one
		// completed future per section, so it waits for all of them.
		exec.shutdown();
		for (int i = 0; i < sectionCount; i++) {
			try {
				// A task that failed is only printed; a section whose task ended by exception
				// wrote no mask and gets no notification below.
				comp.take().get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
		
		ArrayList<String> needsReloadImposition = new ArrayList<String>();
		Set<String> sectionNameSet = changeLevelMap.keySet();
		for (String sectionName : sectionNameSet) {
			// Reloads only when the template changed and is present now; a template that
			// disappeared also sets the bit but leaves the existence flag false, so it is not
			// reloaded.
			if (LEVEL_IMP_CHEME_TPL_CHANGED == (changeLevelMap.get(sectionName) & LEVEL_IMP_CHEME_TPL_CHANGED) 
					&& mLastImpSchemeTplExist.get(sectionName)) {
				needsReloadImposition.add(sectionName);
			}
		}
		// Just after a job upload the section pass never reloads impositions.
		if (!justAfterUploadJob) {
			if (!needsReloadImposition.isEmpty()) {
				reloadImpositions(needsReloadImposition, justAfterUploadJob);
			}
		}
		
		for (String sectionName : sectionNameSet) {
			// One info object is shared by every observer group notified for this section.
			// Example: mask 9 (section 1 plus autopilot 8) notifies section observers, then
			// autopilot4section observers with the same info.
			UpdateInfo info = new UpdateInfo();
			SectionChangeInfo secChangeInfo = new SectionChangeInfo();
			secChangeInfo.setProductName(mProductName);
			secChangeInfo.setSectionName(sectionName);
			info.setExtraInfo(secChangeInfo);
			int val = changeLevelMap.get(sectionName);
			if (LEVEL_IMP_CHEME_TPL_CHANGED == (val & LEVEL_IMP_CHEME_TPL_CHANGED)) {
				info.setNeedsRestructuring(true);
			}
			// The section ID is filled only here, so other groups see it only when this bit is set
			// as well.
			if (LEVEL_SECTION_CHANGED == (val & LEVEL_SECTION_CHANGED)) {
				getJobWatcher().getJobModel().getJobProductModel(mProductName).getJobSectionModel(sectionName).clearSectionProperty();
				secChangeInfo.setSectionID(
						String.valueOf(getJobWatcher().getJobModel().getJobProductModel(mProductName).getJobSectionModel(sectionName).getSectionProperty().getSectionNumber()));
				if (getObserversMap().get("section") != null) {
					ArrayList<UpdateObserver> sectObsList = (ArrayList<UpdateObserver>) (ArrayList) getObserversMap().get("section");
					for (UpdateObserver obs : sectObsList) {
						obs.notifyUpdated(info);
					}
				}
			}
			if (LEVEL_AUTOPILOT4SECTION_CHANGED == (val & LEVEL_AUTOPILOT4SECTION_CHANGED)) {
				getJobWatcher().getJobModel().getJobProductModel(mProductName).getJobSectionModel(sectionName).clearAutoPilot4Section();
				
				int size = getJobWatcher().getJobModel().getJobProductModel(mProductName)
					.getJobSectionModel(sectionName).getAutoPilot4Section().getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
				// Same keep-or-reset rule as in the product pass, since the part count may have
				// changed with the autopilot data.
				if (!(mCurrentOWPartsIDMap.get(sectionName) != null 
					&& mCurrentOWPartsIDMap.get(sectionName) < size)) {
					if (0 < size) {
						setCurrentOWPartsID(sectionName, 0);
					} else {
						setCurrentOWPartsID(sectionName, null);
					}
				}
				
				if (getObserversMap().get("autopilot4section") != null) {
					ArrayList<UpdateObserver> sectObsList = (ArrayList<UpdateObserver>) (ArrayList) getObserversMap().get("autopilot4section");
					for (UpdateObserver obs : sectObsList) {
						obs.notifyUpdated(info);
					}
				}
			}
			// A template change clears both the imposition service and the surfacelist, because
			// the surfacelist reader was refetched with the template.
			if (LEVEL_IMP_CHEME_TPL_CHANGED == (val & LEVEL_IMP_CHEME_TPL_CHANGED)) {
				getJobWatcher().getJobModel().getJobProductModel(mProductName).getJobSectionModel(sectionName).clearEQImpositionService();
				getJobWatcher().getJobModel().getJobProductModel(mProductName).getJobSectionModel(sectionName).clearSurfacelist();
				if (getObserversMap().get("impSchemeTpl") != null) {
					ArrayList<UpdateObserver> sectObsList = (ArrayList<UpdateObserver>) (ArrayList) getObserversMap().get("impSchemeTpl");
					for (UpdateObserver obs : sectObsList) {
						obs.notifyUpdated(info);
					}
				}
			}
			if (LEVEL_SURFACE_CHANGED == (val & LEVEL_SURFACE_CHANGED)) {
				getJobWatcher().getJobModel().getJobProductModel(mProductName).getJobSectionModel(sectionName).clearSurfacelist();
				if (getObserversMap().get("surfacelist") != null) {
					ArrayList<UpdateObserver> sectObsList = (ArrayList<UpdateObserver>) (ArrayList) getObserversMap().get("surfacelist");
					for (UpdateObserver obs : sectObsList) {
						obs.notifyUpdated(info);
					}
				}
			}
		}
	}
	
	/**
	 * Background job that refetches imposition data for a list of sections while a progress dialog
	 * shows its percent.
	 */
	private class ImpositionLoaderResponse extends AbstractJobResponse {
		private ArrayList mSectionNames;
		private boolean mIsJustAfterUploadJob;

		
		/**
		 * Argument order is fixed by reloadImpositions: index 0 is the section name list, index 1
		 * the just-after-upload flag.
		 */
		public void setArgumentList(List list) {
			mSectionNames = (ArrayList) list.get(0);
			mIsJustAfterUploadJob = (Boolean) list.get(1);
		}
		
		@Override
		public void run() {
			try {
				int count, progressValue;
				ProgressDetail detail = new ProgressDetail("");
				mProgressDetailList.add(detail);
				
				count = mSectionNames.size();
				// Integer division: with 3 sections each step adds 33, so progress reads 33, 66,
				// 99 and never reaches exactly 100. Callers pass only non-empty lists; zero would
				// throw ArithmeticException and end as ABORTED.
				progressValue = 100 / count;
				for (int i = 0; i < count; i++) {
					try {
						// Just after upload the zip is not fetched again; only the model's
						// imposition service is requested.
						if (!mIsJustAfterUploadJob) {
							// The imposition folder is chosen by the section's current workflow
							// parts ID.
							String impId = getOutputWorkflowCtrl()
									.getImpositionFolder(mSectionNames.get(i).toString(), mCurrentOWPartsIDMap.get(mSectionNames.get(i)));
							
							FileMgr.getZipResource(new URL(getJobWatcher().getJobRoot() + "/" 
									+ JobFolderStructure.getProductSectionImpPath(getJobWatcher().getJobName(), mProductName, mSectionNames.get(i).toString(), impId)));
						}
						
						getJobWatcher().getJobModel().getJobProductModel(mProductName).getJobSectionModel(mSectionNames.get(i).toString()).getImposiService();
					} catch (ProtocolException e) {
						e.printStackTrace();
					} catch (ConnectException e) {
						e.printStackTrace();
					} catch (CacheException e) {
						e.printStackTrace();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					detail.setPercent(progressValue * (i + 1));
				}
				mStatus = JobResponseInterface.Status.COMPLETED;
			} catch (Exception ignored) {
				mStatus = JobResponseInterface.Status.ABORTED;
				return;
			} finally {
				mPhase = -2;
			}
		}
	}
	
	
	
	/**
	 * Checks one section's readers on a pool thread and records a change mask for it in the shared
	 * map.
	 */
	private class SectionWatcher implements Runnable {
		private String              mSectionName;
		private Map<String, Integer> mChangeLevelMap = new HashMap<String, Integer>();  
		private boolean             mIsCheckUpdate;
		private boolean             mIsJustAfterUploadJob;

		public SectionWatcher(Map<String, Integer> changeLevelMap, String sectionName, boolean checkUpdate, boolean justAfterUploadJob) {
			// Replaces the initial private map with the caller's shared synchronized map, so
			// results reach watchSection.
			mChangeLevelMap = changeLevelMap;
			mSectionName = sectionName;
			mIsCheckUpdate = checkUpdate;
			mIsJustAfterUploadJob = justAfterUploadJob;
		}

		@Override
		public void run() {
			try {
				// Bits are added at most once each, so plus acts as OR: autopilot, section and
				// surfacelist changes give 8 + 1 + 4 = 13.
				int level = 0;
				if (PlayClient.isActive(mAutoPilot4SectionReaderMap.get(mSectionName).getURL())) {
					mAutoPilot4SectionReaderMap.get(mSectionName).readResource();
					// With checkUpdate false every active resource is refetched and reported as
					// changed.
					if (!mIsCheckUpdate || mAutoPilot4SectionReaderMap.get(mSectionName).isUpdatedResource()) {
						mAutoPilot4SectionReaderMap.get(mSectionName).getResource();
						level = LEVEL_AUTOPILOT4SECTION_CHANGED;
					}
				}
				
				// An inactive section records only the autopilot result and leaves its template
				// state untouched.
				if (!PlayClient.isActive(mSectionReaderMap.get(mSectionName).getURL())) {
					mChangeLevelMap.put(mSectionName, level);
					return;
				}
				mSectionReaderMap.get(mSectionName).readResource();
				if (!mIsCheckUpdate || mSectionReaderMap.get(mSectionName).isUpdatedResource()) {
					mSectionReaderMap.get(mSectionName).getResource();
					level += LEVEL_SECTION_CHANGED;
				}
				
				if ((mImpSchemeTplReaderMap.get(mSectionName) != null)
					&& PlayClient.isActive(mImpSchemeTplReaderMap.get(mSectionName).getURL())) {
					mImpSchemeTplReaderMap.get(mSectionName).readResource();
					// This reads the surfacelist reader, when one exists, together with the
					// template reader.
					if (mSurfacelistReaderMap.get(mSectionName) != null) {
						mSurfacelistReaderMap.get(mSectionName).readResource();
					}
					// A template change takes precedence: the surfacelist is refetched with it and
					// only bit 2 is set, not bit 4.
					if (!mIsCheckUpdate 
						|| mImpSchemeTplReaderMap.get(mSectionName).isUpdatedResource()) {
						mImpSchemeTplReaderMap.get(mSectionName).getResource();
						if (mSurfacelistReaderMap.get(mSectionName) != null) {
							mSurfacelistReaderMap.get(mSectionName).getResource();
						}
						level += LEVEL_IMP_CHEME_TPL_CHANGED;
					} else if (mSurfacelistReaderMap.get(mSectionName) != null
						&& mSurfacelistReaderMap.get(mSectionName).isUpdatedResource()) {
						mSurfacelistReaderMap.get(mSectionName).getResource();
						level += LEVEL_SURFACE_CHANGED;
					}
					mLastImpSchemeTplExist.put(mSectionName, true);
				} else {
					// A template that was present last time but is now gone or inactive still
					// counts as a template change.
					if (mLastImpSchemeTplExist.get(mSectionName)) {
						mImpSchemeTplReaderMap.get(mSectionName).getResource();
						if (mSurfacelistReaderMap.get(mSectionName) != null) {
							mSurfacelistReaderMap.get(mSectionName).getResource();
						}
						level += LEVEL_IMP_CHEME_TPL_CHANGED;
					} else if (mSurfacelistReaderMap.get(mSectionName) != null) {
						mSurfacelistReaderMap.get(mSectionName).readResource();
						if (!mIsCheckUpdate || mSurfacelistReaderMap.get(mSectionName).isUpdatedResource()) {
							mSurfacelistReaderMap.get(mSectionName).getResource();
							level += LEVEL_SURFACE_CHANGED;
						}
					}
					mLastImpSchemeTplExist.put(mSectionName, false);
				}
				// Written only when the run reaches the end; an exception leaves no entry for this
				// section.
				mChangeLevelMap.put(mSectionName, level);
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (CacheException e) {
				e.printStackTrace();
			}
		}
		
	}

	
	@Override
	protected String getClassName() {
		return "LayoutWatcher";
	}
	
	/**
	 * Callers store null to mean the section has no output workflow parts; the value picks the
	 * imposition folder and surfacelist.
	 */
	public void setCurrentOWPartsID(String sectionName, Integer partsId) {
		mCurrentOWPartsIDMap.put(sectionName, partsId);
	}

	/**
	 * Deletes cached section folders named "<section>.db" under the selected product's cache
	 * folder when their section is not in nowSectionSet.
	 */
	private void deleteSectionCache(Set nowSectionSet) {
		StringBuilder builder = new StringBuilder();
		
		// The product folder in the cache that the job root's files are fetched to.
		builder.append(JobModelUtil.getCachePath(getJobWatcher().getJobModel().getJobProperty().getJobRoot(), false));
		builder.append(File.separator);
		builder.append(JobFolderStructure.getProductnamePath(getJobWatcher().getJobModel().
				getJobProperty().getJobName(), getJobWatcher().getJobModel().getSelectinoProductName()));
		
		File[] files = (new File(builder.toString())).listFiles();
		for (File file : files) {
			if (file.isDirectory() && file.getName().endsWith(".db")) {
				// Strips the ".db" suffix, so "S1.db" becomes the section name "S1". The root
				// section is in no section link but stays: the workflow reads it from the cache.
				String sectionName = file.getName().substring(0, file.getName().length() - 3);
				if (!nowSectionSet.contains(sectionName)
						&& !sectionName.equals(getJobWatcher().getJobModel().getProductProperty().getRootSectionName())) {
					FileOperation.DeleteDirectory(file.getAbsolutePath());
				}
			}
		}
	}
	
	/**
	 * Starts the loader on its own thread, then shows its progress through a response watcher with
	 * a determinate bar and no cancel button.
	 */
	private void reloadImpositions(ArrayList<String> needsReloadImposition, boolean justAfterUploadJob) {
		ImpositionLoaderResponse response = new ImpositionLoaderResponse();
		
		// Order must match ImpositionLoaderResponse.setArgumentList: names first, flag second.
		ArrayList sendList = new ArrayList();
		sendList.add(needsReloadImposition);
		sendList.add(justAfterUploadJob);
		response.setArgumentList(sendList);
		
		new Thread(response).start();
		DefaultJobResponseWatcher watcher =
				new DefaultJobResponseWatcher(response, 
						getJobWatcher().getOwnerFrame(), LangResourceHolder
				        .getResource("/common/common.res").getProperty
				          ("msg.inf.Loading.ImpositionData")) {
				    @Override
				    protected ProgressDialog createProgressDialog(Window window) {
				        return new LayoutProgressDialog(window, true);
				    }
				};
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.getProgressDialog().getBtnCancel().setVisible(false);
		watcher.start();
	}
	
	/**
	 * Built once from the product property at the first call and reused for later passes.
	 */
	private OutputWorkflowCtrl getOutputWorkflowCtrl() {
		if (mOWfCtrl == null) {
			mOWfCtrl = new OutputWorkflowCtrl(getJobWatcher().getJobModel().getProductProperty());
		}
		return mOWfCtrl;
	}
	
	/**
	 * Progress dialog whose owner must be a JFrame, since the parent and owner are cast to it.
	 */
	private class LayoutProgressDialog extends ProgressDialog {
		public LayoutProgressDialog(Window parent, boolean modal) {
			super((JFrame) parent, modal);
		}
		@Override
		public void show() {
			getDialog().pack();
			getDialog().addNotify();
			Dimension size = getDialog().getPreferredSize();
			// Width is at least 500: a preferred width of 320 becomes 500, while 640 stays.
			if (size.width < 500) {
				size.width = 500;
			}
			getDialog().setSize(size);
			// When the owner frame is minimized the dialog is shrunk to zero size instead of shown
			// at full size.
			if (((JFrame) getDialog().getOwner()).getExtendedState() == Frame.ICONIFIED) {
				getDialog().setSize(new Dimension(0, 0));
			}
			getDialog().setLocationRelativeTo(getDialog().getOwner());
			getDialog().setVisible(true);
		}
	}
}
