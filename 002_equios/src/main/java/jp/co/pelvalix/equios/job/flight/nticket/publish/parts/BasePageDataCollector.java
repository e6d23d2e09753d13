/*
 * Base for page-data collectors that find a document's summary and a page's properties for one
 * job. It reads the job's document list and per-document page files on first use and caches them
 * per instance. Subclasses call the two lookup helpers again and again while walking page orders.
 * The caches live as long as the collector, so a collector reflects the job files as they were
 * first read.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish.parts;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocPagesXMLAccessor;

public abstract class BasePageDataCollector {
	protected final String mJobName;

	/** 一時使用するドキュメント情報マップ(getDocSummaryFromTmpDocListMap()で使用) */
	private Map<String, DocList> mTmpDocListMap = null;

	/**  一時使用するページ情報マップ(getPagePropertyFromTmpDocPagesMap()で使用)*/
	private Map<String, DocPages> mTmpDocPagesMap = null;

	protected static final String KEY_MY_JOB = "*My";

	protected static final char URL_SEPARATOR = '/';

	public BasePageDataCollector(String jobName) {
		mJobName = jobName;
	}


	/**
	 * 指定したDocListから、指定したドシュメント名のDocSummaryを取得する
	 * @param keyProductName {@link #KEY_MY_JOB}か、製品名
	 */
	protected DocSummary getDocSummaryFromTmpDocListMap(String keyProductName, String documentName) {
		// The cache is created lazily, so a collector that never looks up a document allocates no
		// map.
		if (mTmpDocListMap == null) {
			mTmpDocListMap = new HashMap<String, DocList>();
		}
		DocList docList = mTmpDocListMap.get(keyProductName);
		if (docList == null) {
			// Only the KEY_MY_JOB key loads anything; for any other key nothing is read or cached,
			// and a null list is passed to the search.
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
	protected PageProperty getPagePropertyFromTmpDocPagesMap(String keyIndicator, int pageNumber) {
		if (mTmpDocPagesMap == null) {
			mTmpDocPagesMap = new HashMap<String, DocPages>();
		}
		DocPages pages = mTmpDocPagesMap.get(keyIndicator);
		if (pages == null) {
			// The key is split on '/', so "*My/report" gives ["*My", "report"]; the page file of
			// "report" is read, but the whole key is what is cached.
			String[] sp = keyIndicator.split(URL_SEPARATOR + "");
			if (KEY_MY_JOB.equals(sp[0])) {
				String documentName = sp[1];
				pages = DocPagesXMLAccessor.readFromJOB(mJobName, documentName);
				mTmpDocPagesMap.put(keyIndicator, pages);
			}
		}

		return DocPagesXMLAccessor.searchPage(pages, pageNumber);
	}

}
