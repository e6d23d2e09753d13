/*
 * Holds a document summary together with one page property; both are set only by the constructor
 * and returned as given by the getters.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.filelist;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;

/**
 * ページ情報
 */
public class FilePageInfo {

	private DocSummary mDocSummary;
	private PageProperty mPageProperty;

	public FilePageInfo(DocSummary docSummary, PageProperty page) {
		mDocSummary = docSummary;
		mPageProperty = page;
	}

	public DocSummary getDocSummary() {
		return mDocSummary;
	}

	public PageProperty getPageProperty() {
		return mPageProperty;
	}

}
