/*
 * Wraps a JDF RunList element, or a nested RunList that stands for one run of it, and edits it in
 * place in the DOM. Runs are added as child RunList elements whose Run attribute comes from
 * newRunID, which scans the whole owning document so that IDs are not reused.
 * convetToDivideByRunPart turns a flat RunList into one partitioned by Run. The page box setters
 * check a rectangle before writing it onto the first child Layout element.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import com.heidelberg.JDFLib.resource.process.JDFRunList;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * レシピのランリスト(RunList リソース、またはその部分)
 * <p>
 * ランは子の RunList で、Run 属性にランのIDを持ちます。ファイルは LayoutElement/FileSpec の URL、
 * ページの矩形は子の Layout 要素の属性(MediaBox、CropBox、TrimBox、BleedBox)に持ちます。
 */
public class JdfMapRunList extends JdfMapResource implements RecipeRunList {
	private static final String RUN_LIST = "RunList";
	private static final String LAYOUT_ELEMENT = "LayoutElement";
	private static final String FILE_SPEC = "FileSpec";
	private static final String PAGE_LAYOUT = "Layout";
	private static final String RUN = "Run";
	private static final String RUN_ID_PREFIX = "Run";

	/**
	 * @param runList RunList 要素
	 */
	public JdfMapRunList(JDFRunList runList) {
		this((Element) runList.getNode());
	}

	JdfMapRunList(Element element) {
		super(element);
	}

	public String getRunID() {
		return getAttribute(RUN);
	}

	public int getLogicalPage() {
		String page = getAttribute("LogicalPage").trim();
		// A blank or missing LogicalPage yields 0. Surrounding spaces are trimmed, so " 3 " gives
		// 3, and a non-numeric value throws NumberFormatException.
		return 0 == page.length() ? 0 : Integer.parseInt(page);
	}

	public RecipeRunList addRun() {
		Element run = appendChild(getElement(), RUN_LIST);
		run.setAttribute(RUN, newRunID());
		return new JdfMapRunList(run);
	}

	public RecipeRunList addRun(String url) {
		return addRun(newRunID(), url);
	}

	public RecipeRunList addRun(String runID, String url) {
		Element run = appendChild(getElement(), RUN_LIST);
		// The given ID is written as it is; only the overloads without an ID call newRunID.
		run.setAttribute(RUN, runID);
		appendChild(appendChild(run, LAYOUT_ELEMENT), FILE_SPEC).setAttribute("URL", url);
		return new JdfMapRunList(run);
	}

	public RecipeResource addLayoutElement() {
		List<Element> layouts = childElements(getElement(), LAYOUT_ELEMENT);
		// Reuses the first existing LayoutElement child, so repeated calls return the same
		// element, and only a run without one gets a new one.
		return new JdfMapResource(layouts.isEmpty() ? appendChild(getElement(), LAYOUT_ELEMENT) : layouts.get(0));
	}

	public void addSeparationSpec(String name, String cmyk) {
		Element spec = appendChild(getElement(), "SeparationSpec");
		spec.setAttribute("Name", name);
		setAttribute(spec, "scr:CMYK", cmyk);
	}

	public void convetToDivideByRunPart() {
		Element element = getElement();
		List<Element> layouts = childElements(element, LAYOUT_ELEMENT);
		// Nothing is done when runs already exist or there is no LayoutElement to move, so a
		// second call changes nothing.
		if (!childElements(element, RUN_LIST).isEmpty() || layouts.isEmpty()) {
			return;
		}
		Element run = appendChild(element, RUN_LIST);
		run.setAttribute(RUN, newRunID());
		// The page count attributes move from the parent to the new run, so they describe that run
		// rather than the partitioned resource.
		for (String name : new String[] { "NPage", "Pages" }) {
			if (element.hasAttribute(name)) {
				run.setAttribute(name, element.getAttribute(name));
				element.removeAttribute(name);
			}
		}
		for (Element layout : layouts) {
			// The loop goes over a list fetched beforehand, so removing each LayoutElement from
			// the parent does not disturb it. Example: RunList NPage=4 with one LayoutElement
			// becomes RunList PartIDKeys=Run, holding RunList Run=Run1 NPage=4 with that
			// LayoutElement, when Run1 is free.
			run.appendChild(element.removeChild(layout));
		}
		if (!element.hasAttribute("PartIDKeys")) {
			element.setAttribute("PartIDKeys", RUN);
		}
	}

	public void removeAttr(String name) {
		removeAttribute(name);
	}

	public void removePages() {
		removeAttribute("Pages");
	}

	public void setNPage(int nPage) {
		setAttribute("NPage", String.valueOf(nPage));
	}

	public void setDirectory(String directory) {
		setAttribute("Directory", directory);
	}

	public void setSeparateSameURL(boolean separate) {
		setAttribute("scr:SeparateSameURL", separate);
	}

	public void setScrOrigin(String origin) {
		setAttribute("scr:Origin", origin);
	}

	public void setScrOffset(String offset) {
		setAttribute("scr:Offset", offset);
	}

	public void setPageMediaBox(String rectangle, boolean create) throws DataFormatException {
		setPageBox("MediaBox", rectangle, create);
	}

	public void setPageCropBox(String rectangle, boolean create) throws DataFormatException {
		setPageBox("CropBox", rectangle, create);
	}

	public void setPageTrimBox(String rectangle, boolean create) throws DataFormatException {
		setPageBox("TrimBox", rectangle, create);
	}

	public void setPageBleedBox(String rectangle, boolean create) throws DataFormatException {
		setPageBox("BleedBox", rectangle, create);
	}

	public String[] getURLs() {
		List<String> urls = new ArrayList<String>();
		List<Element> specs = new ArrayList<Element>();
		collect(getElement(), FILE_SPEC, specs);
		for (Element spec : specs) {
			if (spec.hasAttribute("URL")) {
				urls.add(spec.getAttribute("URL"));
			}
		}
		return urls.toArray(new String[urls.size()]);
	}

	public String[] getSeparationNames() {
		List<String> names = new ArrayList<String>();
		List<Element> specs = new ArrayList<Element>();
		collect(getElement(), "SeparationSpec", specs);
		for (Element spec : specs) {
			names.add(spec.getAttribute("Name"));
		}
		return names.toArray(new String[names.size()]);
	}

	private void setPageBox(String name, String rectangle, boolean create) throws DataFormatException {
		// A null rectangle becomes an empty array, so it fails the four-value check below and
		// raises DataFormatException.
		String[] values = null == rectangle ? new String[0] : rectangle.trim().split("\\s+");
		if (4 != values.length) {
			// Needs exactly four numbers separated by whitespace: "0 0 595.28 841.89" passes, "0 0
			// 595" fails here, and "0 0 a 1" fails in the loop below.
			throw new DataFormatException(name + " is not a rectangle: " + rectangle);
		}
		for (String v : values) {
			try {
				Double.parseDouble(v);
			} catch (NumberFormatException e) {
				throw new DataFormatException(name + " is not a rectangle: " + rectangle);
			}
		}
		List<Element> layouts = childElements(getElement(), PAGE_LAYOUT);
		Element layout;
		if (!layouts.isEmpty()) {
			layout = layouts.get(0);
		} else if (create) {
			layout = appendChild(getElement(), PAGE_LAYOUT);
			layout.setAttribute("Class", "Parameter");
			layout.setAttribute("Status", STAT_AVAILABLE);
		} else {
			// Without create, a missing Layout is an error rather than being added.
			throw new WrongRecipeElementTypeException("RunList " + getID() + " has no page Layout for " + name);
		}
		// Only outer whitespace is trimmed; the spacing between the four values is stored as
		// given.
		layout.setAttribute(name, rectangle.trim());
	}

	/** 文書で使われていないランのID */
	private String newRunID() {
		Node root = getElement().getOwnerDocument().getDocumentElement();
		List<Element> runs = new ArrayList<Element>();
		collect((Element) root, RUN_LIST, runs);
		// The document element is checked separately when it is itself a RunList, so its Run
		// attribute is counted too.
		if (RUN_LIST.equals(root.getNodeName())) {
			runs.add((Element) root);
		}
		int n = 0;
		String id;
		boolean used;
		do {
			// Tries Run1, Run2 and so on, and returns the first ID that no RunList in the document
			// carries; with Run1 and Run3 taken, the result is Run2.
			id = RUN_ID_PREFIX + (++n);
			used = false;
			for (Element run : runs) {
				used |= id.equals(run.getAttribute(RUN));
			}
		} while (used);
		return id;
	}

	private static Element appendChild(Element parent, String name) {
		// The element comes from JdfMapProcess.createElement for the parent, is appended as its
		// last child and is returned for chaining, as addRun does with LayoutElement and FileSpec.
		Element child = JdfMapProcess.createElement(parent, name);
		parent.appendChild(child);
		return child;
	}
}
