/*
 * Reads and writes the scr:EventBody element: an optional single scr:Detail child followed by any
 * number of scr:Additional children. The parse method finds the children by local name in the scr
 * namespace and delegates to each part's parse. The build method writes Detail first, then the
 * additionals in list order. The body itself is always valid; only a failing child can make parse
 * or build return false.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import java.util.ArrayList;
import java.util.List;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベントの本文(scr:EventBody): 詳細と追加メッセージ。
 */
public class ScrEventBody extends PartElement {
	private static final String ELEMENT_NAME = "EventBody";

	private ScrDetail mScrDetail;
	private final List<ScrAdditional> mScrAdditionals = new ArrayList<ScrAdditional>();

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public ScrDetail getScrDetail() {
		return mScrDetail;
	}

	public void setScrDetail(ScrDetail scrDetail) {
		mScrDetail = scrDetail;
	}

	public ScrAdditional[] getScrAdditionals() {
		return mScrAdditionals.toArray(new ScrAdditional[mScrAdditionals.size()]);
	}

	public void addScrAdditional(ScrAdditional scrAdditional) {
		mScrAdditionals.add(scrAdditional);
	}

	@Override
	public boolean parse(KElement element) {
		// Only the first Detail child is read; any further Detail children are ignored.
		vElement scrDetailElements = element.GetChildElementVector(ScrDetail.getElementName(), JMFUtility.getScrNamespaceURI());
		if (!scrDetailElements.isEmpty()) {
			mScrDetail = new ScrDetail();
			if (!mScrDetail.parse(scrDetailElements.get(0))) {
				return false;
			}
		}
		// The list is cleared before reading, so a repeated parse replaces the additionals rather
		// than appending. An existing detail is kept if the new element has no Detail.
		mScrAdditionals.clear();
		vElement scrAdditionalElements = element.GetChildElementVector(ScrAdditional.getElementName(), JMFUtility.getScrNamespaceURI());
		for (int i = 0; i < scrAdditionalElements.size(); i++) {
			ScrAdditional scrAdditional = new ScrAdditional();
			// A failing child stops the parse. The additionals read before it stay in the list.
			if (!scrAdditional.parse(scrAdditionalElements.get(i))) {
				return false;
			}
			mScrAdditionals.add(scrAdditional);
		}
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// Detail is written before every Additional, whatever order the children had when parsed.
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		if (null != mScrDetail && !mScrDetail.build(element)) {
			return false;
		}
		// Additionals keep their list order. If one fails, build returns false after the body and
		// earlier children have been appended.
		for (ScrAdditional scrAdditional : mScrAdditionals) {
			if (!scrAdditional.build(element)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
