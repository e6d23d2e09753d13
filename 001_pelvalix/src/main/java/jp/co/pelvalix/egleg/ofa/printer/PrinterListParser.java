package jp.co.pelvalix.egleg.ofa.printer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.printerlist.RlxPrinterEntry;
import jp.co.pelvalix.egleg.rlx.printerlist.RlxPrinterList;
import jp.co.pelvalix.egleg.rlx.printerprops.IRlxPrinterPropsChoice;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxEnumEntry;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxEnumParam;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;

/**
 * The printers of the printer folder: printerlist.xml names them and their folders, and each
 * folder holds the printer's printerprops.xml (model, plug type, print styles). The printer name
 * is the folder name.
 */
public class PrinterListParser {
	public static final String PRINTERLIST_XML = "printerlist.xml";
	public static final String PRINTERPROPS_XML = "printerprops.xml";
	/** The EnumParam of printerprops.xml that lists the print styles, default first. */
	private static final String PRINT_STYLE = "PrintStyle";

	private final File mFolder;
	/** Printer name to its folder, in list order. */
	private final Map<String, String> mFolders = new LinkedHashMap<String, String>();
	/** Printer name to its properties; absent when printerprops.xml cannot be read. */
	private final Map<String, RlxPrinterProps> mProps = new LinkedHashMap<String, RlxPrinterProps>();

	/**
	 * @param folderPath the printer folder (holding printerlist.xml)
	 */
	public PrinterListParser(String folderPath) {
		mFolder = new File(folderPath);
	}

	/**
	 * Reads printerlist.xml and the printerprops.xml of each printer it names. A printer whose
	 * printerprops.xml cannot be read stays in the list without model, plug type or print style.
	 *
	 * @throws OfaException (READ_ERROR) printerlist.xml cannot be read or parsed
	 */
	public void load() throws OfaException {
		mFolders.clear();
		mProps.clear();
		RlxPrinterEntry[] entries;
		try {
			entries = new RlxPrinterList(new File(mFolder, PRINTERLIST_XML)).getPrinterEntry();
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
		for (RlxPrinterEntry entry : entries) {
			String folder = entry.getFolder() != null ? entry.getFolder() : entry.getPrinterName();
			String name = entry.getPrinterName() != null ? entry.getPrinterName() : folder;
			if (name == null) {
				continue;
			}
			mFolders.put(name, folder);
			try {
				mProps.put(name, new RlxPrinterProps(new File(new File(mFolder, folder), PRINTERPROPS_XML)));
			} catch (Exception e) {
				// the printer stays listed without its properties
			}
		}
	}

	public String[] getPrinterNameList() {
		return mFolders.keySet().toArray(new String[mFolders.size()]);
	}

	/**
	 * @param suffix the ending, such as a document's extension
	 * @return the printer names that end with it
	 */
	public String[] getPrinterNameList(String suffix) {
		List<String> names = new ArrayList<String>();
		for (String name : mFolders.keySet()) {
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
		for (String name : mFolders.keySet()) {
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
		for (RlxPrinterProps props : mProps.values()) {
			String model = props.getPrinterModel();
			if (model != null && !models.contains(model)) {
				models.add(model);
			}
		}
		return models.toArray(new String[models.size()]);
	}

	/**
	 * @return the printer's folder, or null for a name not in the list
	 */
	public String getFolder(String name) {
		return mFolders.get(name);
	}

	/**
	 * @return the printer's plug type, or null when unknown
	 */
	public String getPlugType(String name) {
		RlxPrinterProps props = mProps.get(name);
		return props == null ? null : props.getPlugType();
	}

	/**
	 * @return the printer's default print style (the first entry of its PrintStyle parameter), or
	 *         null when it has none
	 */
	public String getPrintStyle(String name) {
		RlxPrinterProps props = mProps.get(name);
		if (props == null) {
			return null;
		}
		for (IRlxPrinterPropsChoice choice : props.getContent()) {
			if (choice instanceof RlxEnumParam && PRINT_STYLE.equals(((RlxEnumParam) choice).getName())) {
				RlxEnumEntry[] entries = ((RlxEnumParam) choice).getEnumEntry();
				return entries.length == 0 ? null : entries[0].getValue();
			}
		}
		return null;
	}
}
