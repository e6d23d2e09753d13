/*
 * Loads an imposition template XML file, keeping its first LCPLayout element and every LCPSheet
 * element, and wraps them for the ticket library on request. importFrom must succeed before the
 * other methods, since they read the stored layout.
 */
package jp.co.pelvalix.egleg.imposition;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.imposition.jdfio.lcp.LcpElement;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPLayout;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfLCPSheet;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.KElement;

/**
 * 面付テンプレートのファイル(scr:LCPLayout と scr:LCPSheet を持つXML)
 */
public class LCPTemplate {

	/** テンプレートの種類 */
	public enum EnumTemplateType {
		/** 通常の面付テンプレート */
		NORMAL,
		/** ページ最適化テンプレート(TemplateType="PageOptimize") */
		PAGE_OPT
	}

	/** scr:LCPLayout 要素 */
	private KElement mLayout;
	/** scr:LCPSheet 要素の並び */
	private final List<KElement> mSheets = new ArrayList<KElement>();

	/**
	 * テンプレートのファイルを読み込みます。
	 *
	 * @param path ファイルのパス
	 * @throws FileNotFoundException ファイルが無いか、面付テンプレートとして読めない場合
	 */
	public void importFrom(String path) throws FileNotFoundException {
		// A null path, a missing file or a directory are all reported as FileNotFoundException.
		if (path == null || !new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		// A parse failure shows up as a null document or root, which also becomes
		// FileNotFoundException with "(not XML)".
		JDFDoc doc = JDFDoc.parseFile(path);
		KElement root = doc == null ? null : doc.getRoot();
		if (root == null) {
			throw new FileNotFoundException(path + " (not XML)");
		}
		// The root itself may be the layout; otherwise descendants are searched and the first
		// match is used.
		List<KElement> layouts = "LCPLayout".equals(LcpElement.localName(root)) ? java.util.Collections.singletonList(root)
				: LcpElement.descendants(root, "LCPLayout");
		if (layouts.isEmpty()) {
			throw new FileNotFoundException(path + " (no LCPLayout)");
		}
		mLayout = layouts.get(0);
		// Cleared so that a second import replaces the sheets. Sheets are always searched from the
		// root, wherever the layout was found.
		mSheets.clear();
		mSheets.addAll(LcpElement.descendants(root, "LCPSheet"));
	}

	/**
	 * @return テンプレートの種類(TemplateType 属性)
	 */
	public EnumTemplateType templateType() {
		// The layout's TemplateType takes priority, then the document element's. Any other value,
		// including a missing one, gives NORMAL.
		String type = LcpElement.string(mLayout, "TemplateType", null);
		if (type == null) {
			type = LcpElement.string((KElement) mLayout.getOwnerDocument().getDocumentElement(), "TemplateType", "");
		}
		return "PageOptimize".equals(type) ? EnumTemplateType.PAGE_OPT : EnumTemplateType.NORMAL;
	}

	/** @return レイアウト */
	public JdfLCPLayout getLCPLayout() {
		// Each call wraps the cip4 element in a new library KElement for the ticket-library type.
		return new JdfLCPLayout(new com.heidelberg.JDFLib.core.KElement(mLayout));
	}

	/** @return シートの並び */
	public List<JdfLCPSheet> getLCPSheetList() {
		List<JdfLCPSheet> list = new ArrayList<JdfLCPSheet>();
		for (KElement sheet : mSheets) {
			list.add(new JdfLCPSheet(new com.heidelberg.JDFLib.core.KElement(sheet)));
		}
		return list;
	}
}
