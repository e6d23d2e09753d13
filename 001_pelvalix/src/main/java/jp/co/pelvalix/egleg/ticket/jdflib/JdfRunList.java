/*
 * Keeps a list of mark files as child RunList elements, each holding one file URL. A child's index
 * in that list is the mark position that MarkObject Ord refers to.
 */
package jp.co.pelvalix.egleg.ticket.jdflib;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.KElement;

/**
 * マークの RunList リソース。RunList 要素の子の RunList がマーク1つずつのファイル(LayoutElement/FileSpec URL)を持つ。
 */
public class JdfRunList {

	private final KElement mElement;

	private JdfRunList(KElement element) {
		mElement = element;
	}

	/**
	 * @return 空の RunList
	 */
	public static JdfRunList createRunList() {
		JDFDoc doc = new JDFDoc("RunList");
		KElement root = doc.getRoot();
		root.setAttribute("ID", "RunList_Marks");
		root.setAttribute("Class", "Parameter");
		return new JdfRunList(root);
	}

	/** @return RunList 要素 */
	public KElement getElement() {
		return mElement;
	}

	/**
	 * マークのファイルを加えます。同じファイルは1度だけ加えます。
	 *
	 * @param url マークのファイル
	 * @return マークの位置(MarkObject の Ord)
	 */
	public int addMark(String url) {
		// The list is re-read on each call. URLs are compared with equals, so adding a, b, a
		// returns 0, 1, 0.
		List<String> urls = getMarkURLs();
		int index = urls.indexOf(url);
		if (index >= 0) {
			return index;
		}
		KElement part = mElement.appendElement("RunList");
		// Run is set to the new index, matching the value returned.
		part.setAttribute("Run", String.valueOf(urls.size()));
		part.appendElement("LayoutElement").appendElement("FileSpec").setAttribute("URL", url);
		return urls.size();
	}

	/** @return マークのファイルの並び */
	public List<String> getMarkURLs() {
		List<String> urls = new ArrayList<String>();
		for (KElement part : mElement.getChildElementVector("RunList", null)) {
			KElement spec = part.getXPathElement("LayoutElement/FileSpec");
			// A child without a FileSpec gives null, but it still takes its place so the positions
			// stay aligned with Run.
			urls.add(spec == null ? null : spec.getAttribute("URL", null, null));
		}
		return urls;
	}
}
