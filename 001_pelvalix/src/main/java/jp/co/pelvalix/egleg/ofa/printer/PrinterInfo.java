package jp.co.pelvalix.egleg.ofa.printer;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.egleg.ofa.OfaException;

/**
 * A printer of the printer list: its name (also its ID) and folder, and, once loaded, its
 * properties.
 */
public class PrinterInfo {
	private final String mName;
	private final File mFolder;
	private Printer mPrinter;

	/**
	 * @param name the printer name of the printer list
	 * @param folder the printer's folder, holding printerprops.xml
	 */
	public PrinterInfo(String name, File folder) {
		mName = name;
		mFolder = folder;
	}

	/**
	 * Reads the printer's printerprops.xml.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public void load() throws OfaException {
		mPrinter = new Printer(mFolder);
	}

	/**
	 * @return the properties; null until load succeeded
	 */
	public Printer getPrinter() {
		return mPrinter;
	}

	public String getID() {
		return mName;
	}

	public String getPrinterName() {
		return mName;
	}

	public String getPrinterModel() {
		return mPrinter.getPrinterModel();
	}

	public String getNoImpOutputArea() {
		return mPrinter.getNoImpOutputArea();
	}

	public String getPlugType() {
		return mPrinter.getPlugType();
	}

	public String getMediaDB() {
		return mPrinter.getMediaDB();
	}

	/** @see Printer#getMediaHeight_Max(String, String) */
	public String getMediaHeight_Max(String speedMode, String resolution) {
		return mPrinter.getMediaHeight_Max(speedMode, resolution);
	}

	/** @return the shortest page feed (minimum of MediaHeight), or null */
	public String getMediaHeight_Min() {
		return mPrinter.getMediaHeight_Min(null, null);
	}

	/** @see Printer#isInRange(String, String, double) */
	public boolean isInRange(String speedMode, String resolution, double value) {
		return mPrinter.isInRange(speedMode, resolution, value);
	}

	/**
	 * @return true when the feed type is a roll ("RollFed" or "Roll")
	 */
	public boolean isRollfedType() {
		String type = mPrinter.getFeedType();
		return "RollFed".equalsIgnoreCase(type) || "Roll".equalsIgnoreCase(type);
	}

	/**
	 * @return the first value of the Sides parameter that starts with the prefix, or null
	 */
	private String getSides(String prefix) {
		List<EnumEntry> sides = mPrinter.getEnumParam("Sides");
		if (sides != null) {
			for (EnumEntry e : sides) {
				if (e.getValue() != null && e.getValue().startsWith(prefix)) {
					return e.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * @return true when the Sides parameter has a two-sided value
	 */
	public boolean isTwoSided() {
		return getSides("TwoSided") != null;
	}

	/** @return the one-sided value of the Sides parameter ("OneSidedFront"), or null */
	public String getOneSidedFrontValue() {
		return getSides("OneSidedFront");
	}

	/** @return the first two-sided flip value of the Sides parameter ("TwoSidedFlipX" ...), or null */
	public String getTwoSidedFlipValue() {
		return getSides("TwoSidedFlip");
	}

	/**
	 * @return the name of the first entry of the OptionColor parameter, or null when the printer
	 *         has no option color
	 */
	public String getOptionColorEntryName() {
		return mPrinter.getArrayEntryName("OptionColor");
	}
}
