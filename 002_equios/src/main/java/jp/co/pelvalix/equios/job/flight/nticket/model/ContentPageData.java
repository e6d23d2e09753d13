/*
 * Pairs one document summary with one page property. Both are fixed at construction and returned
 * unchanged by the two getters.
 */
package jp.co.pelvalix.equios.job.flight.nticket.model;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;

public class ContentPageData {

	private final DocSummary mDocSummary;

	private final PageProperty mPageProperty;

	/**
	 * Neither argument is checked, so either may be null.
	 */
	public ContentPageData(DocSummary inDocSummary, PageProperty inPageProperty) {
		mDocSummary = inDocSummary;
		mPageProperty = inPageProperty;
	}

	public DocSummary getDocSummary() {
		return mDocSummary;
	}

	public PageProperty getPageProperty() {
		return mPageProperty;
	}
}
