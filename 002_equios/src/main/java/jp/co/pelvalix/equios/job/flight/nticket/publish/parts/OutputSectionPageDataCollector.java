/*
 * Collects, for each selected output section page, the PageData to print for a job, keyed by the
 * section page's order in ascending order. Each section page either lists its own assigned pages
 * or, for a SectionRef entry, borrows those of a page in another section found by section number
 * and page order. Document summaries, page properties and the list of the job's product sections
 * are read from the job files on first use and cached in this instance until clear() is called, so
 * repeated execute() calls reuse what was first read. Blank and ghost pages become placeholder
 * entries; unresolved documents, pages or references abort with an exception.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish.parts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocPagesXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.SectionXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.model.ContentPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.OutputSectionPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;

/**
 * Keeps its own document and page caches and lookup helpers, rather than extending
 * BasePageDataCollector, alongside a cache of section references.
 */
public class OutputSectionPageDataCollector {
	private static final String CLASS_NAME = OutputSectionPageDataCollector.class.getSimpleName();
	private final String mJobName;
	private final SectionPageSetting mSectionPageSetting;


    public OutputSectionPageDataCollector(final String jobName, final SectionPageSetting sectionPageSetting) {
    	mJobName = jobName;
    	mSectionPageSetting = sectionPageSetting;
    }

    /**
     * Drops all three caches so the next lookup reads the job files again; a cache that was never
     * built is left alone.
     */
    public void clear() {
    	if (mTmpDocListMap != null) {
    		mTmpDocListMap.clear();
    		mTmpDocListMap = null;
    	}

    	if (mTmpDocPagesMap != null) {
    		mTmpDocPagesMap.clear();
    		mTmpDocPagesMap = null;
    	}

    	if (mTmpSectionList != null) {
    		mTmpSectionList.clear();
    		mTmpSectionList = null;
    	}
    }

	/**
	 * @param sectionPageNumberSet 処理対象とする OutputOrders 値が格納された Set
	 */
    public Map<Integer, OutputSectionPageData> execute(
    		final boolean isBlankDataGhost, final int outType,
    		final String sourceTitle, final Set<Integer> sectionPageNumberSet, final List<String> reOutDocName) throws Exception {

		// A TreeMap makes the result iterate in ascending section page order, whatever the order
		// in the setting.
		final Map<Integer, OutputSectionPageData> pageMap = new TreeMap<Integer, OutputSectionPageData>();
		final int size = mSectionPageSetting.sizeSectionPage();
    	for (int i = 0; i < size; i++) {
			final SectionPage sp = mSectionPageSetting.getSectionPage(i);
			final int objRef = sp.getOrder();
			// Pages whose order is not in the requested set are skipped, so an empty set yields an
			// empty map.
			if (!sectionPageNumberSet.contains(objRef)) {
				continue;
			}

			// sp2 is the page whose assigned pages are output; it stays sp unless a reference
			// replaces it, while ospd and objRef always keep the original page.
			SectionPage sp2 = sp;

			final OutputSectionPageData ospd = new OutputSectionPageData(outType, sourceTitle, sp);

			if ("SectionRef".equals(sp.getAssignType())) {
				// sectionRef
				final int refSectionNo = sp.getRefSectionNumber();
				final int refPageOrder = sp.getRefPageOrder();
				// A reference to section 2, order 5 finds the page with order 5 in the section
				// numbered 2; if none exists, the whole execute fails.
				final SectionPage refSectionPage = this.getSectionPageFromTemporary(refSectionNo, refPageOrder);
				if (refSectionPage == null) {
					final String msg = String.format(" RefSection[RefSectionNo:%s, RefPageOrder:%s] is null.", refSectionNo + "", refPageOrder + "");
					LogOut.ERROR(msg, "execute(" + "...)", CLASS_NAME);
					throw new NullPointerException(msg);
				}


				ospd.setRefSectionPage(refSectionPage);
				sp2 = refSectionPage; // 実際に出力するページはsp2からにする
				refSectionPage.getOrder();
			}

			for (int j = 0; j < sp2.sizeAssignedPage(); j++) {
				final AssignedPage ap = sp2.getAssignedPage(j);
				// Blank entries carry an empty document name, null page and summary, page number
				// -1, rotation 0 and null scaling, with the assigned page's offsets.
				if (ap.getIsBlankPage()) {
					ospd.addPageData(new PageData(mJobName, "", objRef,
							 objRef, null/*pp*/, null/*ds*/, -1,
							ap.getAutoCalcOffset(), ap.getOffset(),
							sp2.getPagenation(), 0,null));
				} else {
					final String documentName = ap.getDocumentName();
					final int pageNumber = ap.getPageNumber();

					// A missing summary or page property is logged and thrown as
					// NullPointerException; a page still processing throws a plain Exception.
					final DocSummary ds = getDocSummaryFromTmpDocListMap(KEY_MY_JOB, documentName);
					if (ds == null) {
						final String msg = String.format(" DocSummary[documentName:%s] is null.", documentName);
						LogOut.ERROR(msg, "execute(" + "...)", CLASS_NAME);
						throw new NullPointerException(msg);
					}

					final PageProperty pp = getPagePropertyFromTmpDocPagesMap(KEY_MY_JOB + URL_SEPARATOR + documentName, pageNumber);

					if (pp == null) {
						final String msg = String.format(" PageProperty[documentName:%s, PageNo:%s] is null.", documentName, pageNumber + "");
						LogOut.ERROR(msg, "execute(" + "...)", CLASS_NAME);
						throw new NullPointerException(msg);
					}

					if (pp.getIsProcessing()) {
						final String msg = String.format(" PageProperty[documentName:%s, PageNo:%s] is Processing.", documentName, pageNumber + "");
						LogOut.ERROR(msg, "execute(" + "...)", CLASS_NAME);
						throw new Exception(msg);
					}

					/* ページごとの追加情報を設定 */
					PageData linkedPageData = new PageData(mJobName, documentName, objRef,
                             objRef, pp, ds, pageNumber,
							ap.getAutoCalcOffset(), ap.getOffset(),
							sp2.getPagenation(),ap.getCustomRotate(),ap.getScaling());

					/* 再出力情報が指定されている場合は、それようのページ情報を追加 */
					if(reOutDocName != null) {
						// Each re-output document is looked up at the same page number as the main
						// page; these lookups are not null-checked, so their results are stored as
						// returned.
						for(String docName : reOutDocName) {
							final DocSummary reOutDs = getDocSummaryFromTmpDocListMap(KEY_MY_JOB, docName);
							final PageProperty reOutPp = getPagePropertyFromTmpDocPagesMap(KEY_MY_JOB + URL_SEPARATOR + docName,pageNumber);
							linkedPageData.addCntsDataForReOutput(docName, new ContentPageData(reOutDs,reOutPp));
						}
					}

					ospd.addPageData(linkedPageData);
				}
			}
			// With ghosting on, a page with no assigned pages, including a referenced page with
			// none, still gets one placeholder with null offsets.
			if (isBlankDataGhost && sp2.sizeAssignedPage() == 0) {
				ospd.addPageData(new PageData(mJobName, "", objRef,
						objRef, null/*pp*/, null/*ds*/, -1,
						null, null, sp2.getPagenation(),0,null));
			}
			// Only pages that ended with at least one PageData are put in the map, so with
			// ghosting off, empty section pages are absent.
			if (ospd.getPageDataArray().length > 0) {
				pageMap.put(objRef, ospd);
			}
    	}

		return pageMap;
    }

	/** セクションのリンク処理で参照されるセクションごとにデータを保持する */
	private class RefSectionData {
		/**
		 * Pairs a product and section name with the section's properties, which stay null until
		 * the reference walk first reaches this entry.
		 */
		private final String mProductName;
		private final String mSectionName;

		/** セクションのデータ */
		private SectionProperty mSectionProperty;

		public RefSectionData(final String productName, final String sectionName) {
			mProductName = productName;
			mSectionName = sectionName;
		}

		/**
		 * @return productName を戻します。
		 */
		public String getProductName() {
			return mProductName;
		}

		/**
		 * @return sectionName を戻します。
		 */
		public String getSectionName() {
			return mSectionName;
		}

		/**
		 * @return sectionProperty を戻します。
		 */
		public SectionProperty getSectionProperty() {
			return mSectionProperty;
		}


		/**
		 * @param sp セットする sectionProperty
		 */
		public void setSectionProperty(final SectionProperty sp) {
			mSectionProperty = sp;
		}

		/**
		 * Returns -1 until the properties are set, which tells the reference walk that this
		 * section has not been read yet.
		 */
		public int getSectionNumber() {
			if (mSectionProperty == null)
				return -1;

			return mSectionProperty.getSectionNumber();
		}
	}

	/**
	 * Caches are filled lazily and emptied only by clear(); the document-list map is keyed by
	 * KEY_MY_JOB and the page map by "*My/documentName".
	 */
	private Map<String, DocList> mTmpDocListMap = null;
	private Map<String, DocPages> mTmpDocPagesMap = null;
	private List<RefSectionData> mTmpSectionList = null;
	private static final String KEY_MY_JOB = "*My";
	private static final char URL_SEPARATOR = '/';

	/**
	 * 指定したDocListから、指定したドシュメント名のDocSummaryを取得する
	 * @param keyProductName {@link #KEY_MY_JOB}か、製品名
	 */
	private DocSummary getDocSummaryFromTmpDocListMap(final String keyProductName, final String documentName) {
		if (mTmpDocListMap == null)
			mTmpDocListMap = new HashMap<String, DocList>();

		DocList docList = mTmpDocListMap.get(keyProductName);
		if (docList == null) {
			// Only KEY_MY_JOB loads the job's document list; any other key leaves the list null
			// and uncached before the search.
			if (KEY_MY_JOB.equals(keyProductName)) {
				docList = DocListXMLAccessor.readFromJOB(mJobName);
				mTmpDocListMap.put(keyProductName, docList);
			}
	    }

		return DocListXMLAccessor.searchDocSummary(docList, documentName);
	}

	/**
	 * 指定したpagesから、指定したページ番号のPagePropertyを取得する
	 * @param keyIndicator 「{@link #KEY_MY_JOB}/ドキュメント名」
	 */
	private PageProperty getPagePropertyFromTmpDocPagesMap(final String keyIndicator, final int pageNumber) {
		if (mTmpDocPagesMap == null)
			mTmpDocPagesMap = new HashMap<String, DocPages>();

		DocPages pages = mTmpDocPagesMap.get(keyIndicator);
		if (pages == null) {
			// "*My/report" splits into ["*My", "report"]; the page file of "report" is read and
			// cached under the full key.
			final String[] sp = keyIndicator.split(URL_SEPARATOR + "");
			if (KEY_MY_JOB.equals(sp[0])) {
				final String documentName = sp[1];
				pages = DocPagesXMLAccessor.readFromJOB(mJobName, documentName);
				mTmpDocPagesMap.put(keyIndicator, pages);
			}
		}

		return DocPagesXMLAccessor.searchPage(pages, pageNumber);
	}

	/**
	 * Lists every section link of every product linked to the job, in job then product order,
	 * without reading any section file yet.
	 */
	private void initTmpSectionList() {
		mTmpSectionList = new ArrayList<RefSectionData>();
		JobProperty rp = JobXMLAccessor.readFromJOB(mJobName);
		for (int i = 0, size = rp.sizeProductLink(); i < size; i++) {
			final String pKey = rp.getProductLink(i).getProductName();
			final ProductProperty pp = ProductXMLAccessor.readFromJOB(mJobName, pKey);
			for (int k = 0, sLSize = pp.sizeSectionLink(); k < sLSize; k++) {
			    final SectionLink sl = pp.getSectionLink(k);
			    mTmpSectionList.add(new RefSectionData(pKey, sl.getSectionName()));
			}
		}
	}

	/**
	 * 指定したセクション番号のセクションから、指定した順序のセクションページを取得する
	 */
	private SectionPage getSectionPageFromTemporary(final int refSectionNo, final int refPageOrder) {
		// The section list is built once per instance, on the first reference lookup after
		// construction or clear().
		if (mTmpSectionList == null) {
			initTmpSectionList();
		}

		for (final RefSectionData refSecData : mTmpSectionList) {
			int sectionNo = refSecData.getSectionNumber();
			// A section is read the first time the walk reaches it, so sections before the match
			// are loaded and kept for later lookups.
			if (sectionNo < 0) {
				final SectionProperty sec = SectionXMLAccessor.readFromJOB(mJobName, refSecData.getProductName(), refSecData.getSectionName());
				refSecData.setSectionProperty(sec);

				sectionNo = refSecData.getSectionNumber();
			}

			// If the section matches but has no page with the order, the walk goes on to later
			// sections; null comes back only when none matches.
			if (refSectionNo == sectionNo) {
				final SectionPageSetting sps = refSecData.getSectionProperty().getSectionPageSetting();
				final int spSize = sps.sizeSectionPage();
				for (int i = 0; i < spSize; i++) {
					final SectionPage sp = sps.getSectionPage(i);
					if (refPageOrder == sp.getOrder()) {
						return sp;
					}
				}
			}
		}

		return null;
	}
}
