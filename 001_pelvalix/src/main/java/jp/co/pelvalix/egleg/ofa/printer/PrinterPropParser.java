package jp.co.pelvalix.egleg.ofa.printer;

import java.io.File;

import jp.co.pelvalix.egleg.ofa.OfaException;

/**
 * One printer's folder, holding its printerprops.xml.
 */
public class PrinterPropParser {
	private final File mFolder;

	/**
	 * @param folderPath the printer's folder
	 */
	public PrinterPropParser(String folderPath) {
		mFolder = new File(folderPath);
	}

	/**
	 * Reads printerprops.xml.
	 *
	 * @return the printer, or null when the file cannot be read or parsed
	 */
	public Printer load() {
		try {
			return new Printer(mFolder);
		} catch (OfaException e) {
			return null;
		}
	}
}
