package jp.co.pelvalix.egleg.ofa.printer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;

/**
 * The printers and media DBs of this machine's system folder: the printer folder
 * (SystemFolderStructure.getPrinterPath(), with printerlist.xml and a folder per printer) and the
 * media folder (getMediaPath(), with a folder per media DB). initialize reads them; the other
 * calls answer from what it read.
 */
public class LocalPrinterUtility {
	private static final Map<String, PrinterInfo> sPrinters = new LinkedHashMap<String, PrinterInfo>();
	private static File sMediaFolder;

	private LocalPrinterUtility() {
	}

	/**
	 * Reads the printer list and each printer's properties under the system folder.
	 *
	 * @throws OfaException (READ_ERROR) the printer list or a printer's properties cannot be read
	 */
	public static synchronized void initialize(String systemDir) throws OfaException {
		File printerFolder = new File(systemDir, SystemFolderStructure.getPrinterPath());
		PrinterListParser list = new PrinterListParser(printerFolder.getPath());
		list.load();
		Map<String, PrinterInfo> printers = new LinkedHashMap<String, PrinterInfo>();
		for (String name : list.getPrinterNameList()) {
			PrinterInfo info = new PrinterInfo(name, new File(printerFolder, list.getFolder(name)));
			info.load();
			printers.put(name, info);
		}
		sPrinters.clear();
		sPrinters.putAll(printers);
		sMediaFolder = new File(systemDir, SystemFolderStructure.getMediaPath());
	}

	/**
	 * @return the properties of every printer, in list order
	 */
	public static synchronized List<Printer> getPrinterList() {
		List<Printer> list = new ArrayList<Printer>();
		for (PrinterInfo info : sPrinters.values()) {
			list.add(info.getPrinter());
		}
		return list;
	}

	/**
	 * @return the printer of the name, or null
	 */
	public static synchronized PrinterInfo getPrinter(String name) {
		return sPrinters.get(name);
	}

	/**
	 * @return the media DB of the name (the folder of that name in the media folder), or null when
	 *         it cannot be read
	 */
	public static synchronized MediaDB getMediaDB(String name) {
		if (sMediaFolder == null || name == null) {
			return null;
		}
		try {
			return new MediaDB(new File(sMediaFolder, name));
		} catch (OfaException e) {
			return null;
		}
	}

	/**
	 * @return the printer's media DB, or null
	 */
	public static MediaDB getMediaDB(PrinterInfo printer) {
		return getMediaDB(printer.getMediaDB());
	}
}
