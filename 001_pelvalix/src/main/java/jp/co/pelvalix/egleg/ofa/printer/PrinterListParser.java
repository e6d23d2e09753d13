package jp.co.pelvalix.egleg.ofa.printer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * The printers of the printer folder, as printerlist.xml lists them
 * (&lt;PrinterList&gt;&lt;PrinterEntry PrinterName="..." Folder="..." PrinterModel="..."
 * PlugType="..." PrintStyle="..."/&gt;...&lt;/PrinterList&gt;). The printer name is the folder name
 * when Folder is absent.
 */
public class PrinterListParser {
	public static final String PRINTERLIST_XML = "printerlist.xml";

	private final File mFolder;
	/** Printer name to the attributes of its entry, in list order. */
	private final Map<String, Element> mEntries = new LinkedHashMap<String, Element>();

	/**
	 * @param folderPath the printer folder (holding printerlist.xml)
	 */
	public PrinterListParser(String folderPath) {
		mFolder = new File(folderPath);
	}

	/**
	 * Reads printerlist.xml.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public void load() throws OfaException {
		mEntries.clear();
		try {
			RStack stack = new RStack(UJAXP.getDocument(new File(mFolder, PRINTERLIST_XML), 0).getDocumentElement());
			for (Element e = stack.popElement(); e != null; e = stack.popElement()) {
				String name = URelaxer.getAttributePropertyAsString(e, "PrinterName");
				if (URelaxer.isTargetElement(e, "PrinterEntry") && name != null) {
					mEntries.put(name, e);
				}
			}
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
	}

	public String[] getPrinterNameList() {
		return mEntries.keySet().toArray(new String[mEntries.size()]);
	}

	/**
	 * @param suffix the ending, such as a document's extension
	 * @return the printer names that end with it
	 */
	public String[] getPrinterNameList(String suffix) {
		List<String> names = new ArrayList<String>();
		for (String name : mEntries.keySet()) {
			if (name.endsWith(suffix)) {
				names.add(name);
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * @param prefix the beginning
	 * @return the printer names that start with it (empty when none)
	 */
	public String[] getPrinterNameListStartsWith(String prefix) {
		List<String> names = new ArrayList<String>();
		for (String name : mEntries.keySet()) {
			if (name.startsWith(prefix)) {
				names.add(name);
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * @return the printer models, each once, in list order
	 */
	public String[] getPrinterModelList() {
		List<String> models = new ArrayList<String>();
		for (Element e : mEntries.values()) {
			String model = URelaxer.getAttributePropertyAsString(e, "PrinterModel");
			if (model != null && !models.contains(model)) {
				models.add(model);
			}
		}
		return models.toArray(new String[models.size()]);
	}

	/**
	 * @return the printer's folder (its name when the entry names none), or null for a name not in
	 *         the list
	 */
	public String getFolder(String name) {
		String folder = attribute(name, "Folder");
		return folder == null && mEntries.containsKey(name) ? name : folder;
	}

	/**
	 * @return the printer's plug type, or null when unknown
	 */
	public String getPlugType(String name) {
		return attribute(name, "PlugType");
	}

	/**
	 * @return the printer's print style, or null when unknown
	 */
	public String getPrintStyle(String name) {
		return attribute(name, "PrintStyle");
	}

	private String attribute(String name, String key) {
		Element e = mEntries.get(name);
		return e == null ? null : URelaxer.getAttributePropertyAsString(e, key);
	}
}
