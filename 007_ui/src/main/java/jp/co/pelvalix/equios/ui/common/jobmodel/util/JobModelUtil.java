/*
 * Static helpers that answer questions about a JobModel. They tell whether pages of a document, a
 * section page or a surface are marked processing or running, where a job root lives on local
 * disk, and how linked sections combine and number their pages. Each processing/running pair
 * shares one private search and passes a different PagePropetyChecker, which reads getIsProcessing
 * or getIsRunning and gives false for null. Most searches catch any exception and answer false or
 * null, so a missing document or section reads as "not found".
 */
package jp.co.pelvalix.equios.ui.common.jobmodel.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 文書モデルユーティリティー
 */
public class JobModelUtil {
	public static boolean isProcessingPageIncludeInFile(JobModel jobModel, String documentFolderName)
	{
		return isTargetPageIncludeInFile(jobModel, documentFolderName, new PageProcessingChecker());
	}

	public static boolean isRunningPageIncludeInFile(JobModel jobModel, String documentFolderName)
	{
		return isTargetPageIncludeInFile(jobModel, documentFolderName, new PageRunningChecker());
	}

	/**
	 * True as soon as any page of the document passes the checker; a document that has no pages,
	 * or any exception, gives false.
	 */
	private static boolean isTargetPageIncludeInFile(JobModel jobModel, String documentFolderName, PagePropetyChecker ppc) {
		try {
			DocPages docPages = jobModel.getDocPages(documentFolderName);
			int size = docPages.sizePageProperty();
			for (int index = 0; index < size; index++) {
				PageProperty pageProperty = docPages.getPageProperty(index);
				if (ppc.test(pageProperty)) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static boolean isProcessingPageInFile(JobModel jobModel, String documentName, int pageNumber)
	{
		return isTargetPageInFile(jobModel, documentName, pageNumber, new PageProcessingChecker());
	}

	public static boolean isRunningPageInFile(JobModel jobModel, String documentName, int pageNumber) {
		return isTargetPageInFile(jobModel, documentName, pageNumber, new PageRunningChecker());
	}

	private static boolean isTargetPageInFile(JobModel jobModel,
			String documentName, int pageNumber, PagePropetyChecker ppc) {
		try {
            DocPages docPages = jobModel.getDocPages(documentName);
            int pageNum = docPages.sizePageProperty();
            for (int i = 0; i < pageNum; i++) {
            	PageProperty pageProperty = docPages.getPageProperty(i);
            	// Page numbers are held as strings and parsed here. The first page whose number
            	// equals pageNumber decides the result, so later pages with the same number are
            	// never checked.
            	int n = new Integer(pageProperty.getPageNumber()).intValue();
            	if (pageNumber == n) {
            		return ppc.test(pageProperty);
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static boolean isProcessingPageInSection(JobModel jobModel, int pageOrder, String sectionName) {
		return isTargetPageInSection(jobModel, pageOrder, sectionName, new PageProcessingChecker());
	}

	public static boolean isRunningPageInSection(JobModel jobModel, int pageOrder, String sectionName)
	{
		return isTargetPageInSection(jobModel, pageOrder, sectionName, new PageRunningChecker());
	}

	/**
	 * Finds section pages whose total order equals pageOrder. For each assigned page it looks up
	 * that page's document and returns the checker's result for the first page whose number
	 * matches; when nothing matches, the answer is false.
	 */
	private static boolean isTargetPageInSection(JobModel jobModel, int pageOrder, String sectionName, PagePropetyChecker ppc) {
		SectionProperty sectionProperty = jobModel.getSectionProperty(sectionName);
		SectionPageSetting spSetting = sectionProperty.getSectionPageSetting();

		try {
			for (int index = 0; index < spSetting.sizeSectionPage(); index++) {
				SectionPage sectionPage = spSetting.getSectionPage(index);
				if (sectionPage.getTotalOrder().intValue() == pageOrder) {
					for (int assignedIndex = 0; assignedIndex < sectionPage.sizeAssignedPage(); assignedIndex++) {
						AssignedPage assignedPage = sectionPage.getAssignedPage(assignedIndex);
						if (assignedPage != null) {
							DocPages docPages = jobModel.getDocPages(assignedPage.getDocumentName());
							for (int pageIndex = 0; pageIndex < docPages.sizePageProperty(); pageIndex++) {
								PageProperty pageProperty = docPages.getPageProperty(pageIndex);
								// Compared as strings: assigned page 3 matches page number "3" but
								// not "03".
								if (String.valueOf(assignedPage.getPageNumber()).equals(pageProperty.getPageNumber())) {
									return ppc.test(pageProperty);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static boolean isProcessingPageIncludeInSurface(JobModel jobModel, String sectionName, SurfaceEntry surfaceEntry) {
		return isTargetPageIncludeInSurface(jobModel, sectionName, surfaceEntry, new PageProcessingChecker());
	}

	public static boolean isRunningPageIncludeInSurface(JobModel jobModel, String sectionName, SurfaceEntry surfaceEntry) {
		return isTargetPageIncludeInSurface(jobModel, sectionName, surfaceEntry, new PageRunningChecker());
	}

	private static boolean isTargetPageIncludeInSurface(JobModel jobModel, String sectionName, SurfaceEntry surfaceEntry, PagePropetyChecker ppc) {
		try {
			// A surface whose assign status is "None" holds no pages.
			if (surfaceEntry.getAssignStatus().equals("None")) {
				return false;
			}

			// Pages is a space-separated list of total orders: "5 6" checks orders 5 and then 6 in
			// the section. A token that is not a number throws, and the catch turns that into
			// false.
			String[] pageArray = surfaceEntry.getPages().split(" ");
			for (String pages : pageArray) {
				if (isTargetPageInSection(jobModel, Integer.valueOf(pages), sectionName, ppc)) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * A null surface gives false; otherwise true when any space-separated page number is in
	 * pageList. Number parsing is not caught here, so a token that is not a number throws
	 * NumberFormatException to the caller.
	 */
	public static boolean isExistsPageNumberInSurface(SurfaceEntry surfaceEntry, List<Integer> pageList){
		boolean isMatched = false;
		if(surfaceEntry != null) {
			String[] pageArray = surfaceEntry.getPages().split(" ");
			for (String pages : pageArray) {
				if (pageList.contains(Integer.valueOf(pages))) {
					isMatched = true;
					break;
				}
			}
		}
		return isMatched;
	}

	/**
	 * isS2J is not read. A malformed currentPath throws IllegalArgumentException through getURL.
	 */
	public static String getJobRootPath(String currentPath, boolean isS2J){
		// The job root URL's path under <work dir>/<host>/<pool db path>/temp, where the gatekeeper
		// keeps the locked copies: "http://h:1/job/jobroot/JR1" gives .../temp/job/jobroot/JR1.
		String subPath = getURL(currentPath).getPath().replaceAll("^/|/$", "").replace('/', File.separatorChar);

		// Pieces are joined with the platform separator after the work-cache folder is made
		// canonical.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()) + File.separator
		+ ClientRepository.getInstance().getLoginInfo().getHostAddress() + File.separator
		+ WebDAVFolderStructure.getPoolDbPath() + File.separator
		+ "temp" + File.separator
		+ subPath;
	}

	/**
	 * isS2J is not read; the path comes from FileMgr's cache mapping for the parsed URL.
	 */
	public static String getCachePath(String currentPath, boolean isS2J){
		// where FileMgr keeps the files downloaded from the job root URL
		return FileMgr.getCachePath(getURL(currentPath)).getPath();
	}

	/**
	 * Wraps MalformedURLException in an unchecked IllegalArgumentException that carries the bad
	 * string, so the two path helpers need no throws clause.
	 */
	private static URL getURL(String currentPath) {
		try {
			return new URL(currentPath);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(currentPath, e);
		}
	}

	/**
	 * 指定したセクションが結合セクションに含まれているかを調べる
	 * @param jobModel 文書モデル
	 * @param targetsection セクション番号
	 * @return 結合セクションに含まれている:true , 含まれていない:false
	 */
	public static boolean isCombinedSectionInclude(JobModel jobModel, int targetsection) {
		// Walks every section linked from the product in link order; a section that is not found,
		// or one with no combined-sections array, is skipped.
		int size = jobModel.getProductProperty().sizeSectionLink();
		for(int index = 0; index < size; index++){
			SectionProperty sectionProperty = jobModel.getSectionProperty(jobModel.getProductProperty().getSectionLink(index).getSectionName());

			if(sectionProperty != null){
				int[] combinedsections = sectionProperty.getCombinedSections();

				if(combinedsections != null){
					for(int intsection : combinedsections){
						if(intsection == targetsection){
							return true;
						}
					}
				}
			}

		}
		return false;

	}

	/**
	 * 指定したセクションページの参照先のセクションページを取得する。
	 * @param jobModel 文書モデル
	 * @param pageProperty セクションページ
	 * @return 参照先のセクションページ
	 */
	public static SectionPage getRefSectionPage(JobModel jobModel, SectionPage pageProperty){
		try {

			// Picks each linked section whose number equals the page's ref section number, then
			// returns its first page whose order equals the ref page order. A null ref page order
			// matches nothing. Any exception is printed and null is returned.
			int size = jobModel.getProductProperty().sizeSectionLink();
			for (int index = 0; index < size; index++) {
				SectionProperty sectionProperty = jobModel.getSectionProperty(jobModel.getProductProperty().getSectionLink(index).getSectionName());
				if (sectionProperty.getSectionNumber() == pageProperty.getRefSectionNumber().intValue()) {
					for (int j = 0; j < sectionProperty.getSectionPageSetting().sizeSectionPage(); j++) {
						SectionPage sp = sectionProperty.getSectionPageSetting()
								.getSectionPage(j);
						if (pageProperty.getRefPageOrder() == null) {
							continue;
						} else if (sp.getOrder() == Integer.valueOf(pageProperty.getRefPageOrder().intValue()).intValue()) {
							return sp;
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * セクション番号とセクションプロパティを格納したMapを取得する
	 * @param jobModel 文書モデル
	 * @return Map key : セクション番号、value : セクション情報
	 */
	public static Map<Integer, SectionProperty> createSectionPropertyMap(JobModel jobModel){
		Map<Integer, SectionProperty> sectionPropertyMap = new HashMap<Integer, SectionProperty>();
		try {
			ProductProperty productProperty = jobModel.getProductProperty();
			int size = productProperty.sizeSectionLink();
			for (int index = 0; index < size; index++) {
				SectionProperty sectionProperty = jobModel.getSectionProperty(productProperty.getSectionLink(index).getSectionName());

				// A repeated section number overwrites the earlier entry. An exception stops the
				// filling, and the map holds only the sections added before it.
				sectionPropertyMap.put(new Integer(sectionProperty.getSectionNumber()), sectionProperty);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sectionPropertyMap;
	}

	/**
	 * 連続ページ番号を取得する。
	 * @param jobModel 文書モデル
	 * @param sectionName セクション名
	 * @param pageOrder 総合ページ番号
	 * @return 連続ページ番号
	 */
    public static int getTotalPageNo(JobModel jobModel, String sectionName, int pageOrder) {
        // Counts pages across the linked sections in product order and skips "CombineSection"
        // ones. Each earlier section adds its getNPages, and inside the target section the
        // position of the page whose total order matches is added. Example: section A with 4
        // pages, then the target page as the 2nd page of B, gives 4 + 2 = 6. If no page matches,
        // counting runs on to the end and the running total is returned.
        int pageNo = 0;
        ProductProperty pPro = jobModel.getProductProperty();
        if (pPro != null) {
            for (int index = 0; index < pPro.sizeSectionLink(); index++) {
                String tSectionName = pPro.getSectionLink(index).getSectionName();
                SectionProperty sectionprop = jobModel.getSectionProperty(tSectionName);
                if (sectionprop != null) {
                	if (sectionprop.getImpositionType().equals("CombineSection")) {
                		continue;
                	}
                    if (tSectionName.equals(sectionName)) {
                        for (int i = 0; i < sectionprop.getSectionPageSetting().sizeSectionPage(); i++) {
                            pageNo++;
                            SectionPage sp = sectionprop.getSectionPageSetting().getSectionPage(i);
                            if (sp != null && sp.getTotalOrder().intValue() == pageOrder) {
                                return pageNo;
                            }
                        }
                    }
                    pageNo = pageNo + sectionprop.getNPages();
                }
            }
        }
        return pageNo;
    }

	/**
	 * ページが実行中か調べる
	 */
	private static class PageRunningChecker implements PagePropetyChecker {
		/**
		 * ページが実行中か調べる
		 * @param pageProperty ページプロパティ
		 * @return true :実行中のページの場合
		 */
		public boolean test(PageProperty pageProperty) {
			// A null page counts as not running.
			if (pageProperty == null) {
				return false;
			}

			return pageProperty.getIsRunning();
		}

	}

	/**
	 * ページが処理中か調べる
	 */
	private static class PageProcessingChecker implements PagePropetyChecker {
		/**
		 * ページが処理中か調べる
		 * @param pageProperty ページプロパティ
		 * @return true :処理中のページの場合
		 */
		public boolean test(PageProperty pageProperty) {
			// A null page counts as not processing.
			if (pageProperty == null) {
				return false;
			}

			return pageProperty.getIsProcessing();
		}

	}

	/**
	 * One page-flag test; the two implementations let each search above be written once for both
	 * flags.
	 */
	private interface PagePropetyChecker{
		public boolean test(PageProperty pageProperty);
	}
}
