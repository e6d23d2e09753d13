package jp.co.pelvalix.egleg.ofa.printer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.rlx.printerprops.IRlxPrinterPropsChoice;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxArrayEntry;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxArrayParam;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxBooleanParam;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxEnumEntry;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxEnumParam;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxFixedParam;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxNumericParam;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxOptionalFunction;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;

/**
 * A printer's properties (printerprops.xml in the printer's folder): its attributes and
 * parameters. A speed mode entry names its Resolution enum parameter in LinkingEnumParam, and a
 * resolution entry names its FeedLength fixed parameter (the longest page feed at that
 * resolution) in LinkingFixedParam; the shortest page feed is the minimum of the MediaHeight
 * numeric parameter.
 */
public class Printer {
	/** the file name of the properties in the printer's folder */
	public static final String PRINTERPROPS_XML = "printerprops.xml";

	private final RlxPrinterProps mProps;

	/**
	 * Reads folder/printerprops.xml.
	 *
	 * @throws OfaException (READ_ERROR) it cannot be read or parsed
	 */
	public Printer(File folder) throws OfaException {
		try {
			mProps = new RlxPrinterProps(new File(folder, PRINTERPROPS_XML));
		} catch (Exception e) {
			throw new OfaException(OfaException.READ_ERROR, e);
		}
	}

	public String getPrinterName() {
		return mProps.getPrinterName();
	}

	public String getPrinterModel() {
		return mProps.getPrinterModel();
	}

	public String getPlugType() {
		return mProps.getPlugType();
	}

	public String getConfiguration() {
		return mProps.getConfiguration();
	}

	public String getMediaDB() {
		return mProps.getMediaDB();
	}

	public String getHost() {
		return mProps.getHost();
	}

	/**
	 * @return the port, or -1 when absent or not a number
	 */
	public int getPort() {
		try {
			return Integer.parseInt(mProps.getPort().trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public String getShortName() {
		return mProps.getShortName();
	}

	public String getAlias() {
		return mProps.getAlias();
	}

	public String getPrinterType() {
		return mProps.getPrinterType();
	}

	public String getFeedType() {
		return mProps.getFeedType();
	}

	public String getNoImpOutputArea() {
		return mProps.getNoImpOutputArea();
	}

	public String getStyleDecisionPhase() {
		return mProps.getStyleDecisionPhase();
	}

	public String getToneTransAvailability() {
		return mProps.getToneTransAvailability();
	}

	public String getImposeLimitation() {
		return mProps.getImposeLimitation();
	}

	public Double getMediaGripperLength() {
		return toDouble(mProps.getMediaGripperLength());
	}

	public Double getPlateGripperLength() {
		return toDouble(mProps.getPlateGripperLength());
	}

	private static Double toDouble(String text) {
		try {
			return text == null ? null : Double.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * @return the entries of the enum parameter, or null when the printer has none of the name
	 */
	public List<EnumEntry> getEnumParam(String name) {
		for (IRlxPrinterPropsChoice c : mProps.getContent()) {
			if (c instanceof RlxEnumParam && ((RlxEnumParam)c).getName().equals(name)) {
				List<EnumEntry> list = new ArrayList<EnumEntry>();
				for (RlxEnumEntry e : ((RlxEnumParam)c).getEnumEntry()) {
					list.add(new EnumEntry(e));
				}
				return list;
			}
		}
		return null;
	}

	/**
	 * @return the value of the fixed parameter, or null
	 */
	public String getFixedParam(String name) {
		for (IRlxPrinterPropsChoice c : mProps.getContent()) {
			if (c instanceof RlxFixedParam && ((RlxFixedParam)c).getName().equals(name)) {
				return ((RlxFixedParam)c).getValue();
			}
		}
		return null;
	}

	/**
	 * @return the numeric parameter, or null
	 */
	public NumericParam getNumericParam(String name) {
		for (IRlxPrinterPropsChoice c : mProps.getContent()) {
			if (c instanceof RlxNumericParam && ((RlxNumericParam)c).getName().equals(name)) {
				return new NumericParam((RlxNumericParam)c);
			}
		}
		return null;
	}

	public List<OptionalFunction> getOptionalFunctionList() {
		List<OptionalFunction> list = new ArrayList<OptionalFunction>();
		for (IRlxPrinterPropsChoice c : mProps.getContent()) {
			if (c instanceof RlxOptionalFunction) {
				list.add(new OptionalFunction((RlxOptionalFunction)c));
			}
		}
		return list;
	}

	/**
	 * @return the boolean parameter, or null
	 */
	public BooleanParam getBooleanParam(String name) {
		for (IRlxPrinterPropsChoice c : mProps.getContent()) {
			if (c instanceof RlxBooleanParam && ((RlxBooleanParam)c).getName().equals(name)) {
				return new BooleanParam(name, ((RlxBooleanParam)c).getValue());
			}
		}
		return null;
	}

	/**
	 * @return every array parameter's entries by parameter name, in file order
	 */
	public Map<String, List<ArrayEntry>> getArrayParamMap() {
		Map<String, List<ArrayEntry>> map = new LinkedHashMap<String, List<ArrayEntry>>();
		for (IRlxPrinterPropsChoice c : mProps.getContent()) {
			if (c instanceof RlxArrayParam) {
				List<ArrayEntry> list = new ArrayList<ArrayEntry>();
				for (RlxArrayEntry e : ((RlxArrayParam)c).getArrayEntry()) {
					list.add(new ArrayEntry(e));
				}
				map.put(((RlxArrayParam)c).getName(), list);
			}
		}
		return map;
	}

	/**
	 * @return the name of the first entry of the array parameter, or null
	 */
	String getArrayEntryName(String name) {
		for (IRlxPrinterPropsChoice c : mProps.getContent()) {
			if (c instanceof RlxArrayParam && ((RlxArrayParam)c).getName().equals(name)) {
				RlxArrayParam param = (RlxArrayParam)c;
				return param.getArrayEntry().length == 0 ? null : param.getArrayEntry()[0].getName();
			}
		}
		return null;
	}

	public List<EnumEntry> getSpeedMode() {
		return getEnumParam("SpeedMode");
	}

	/**
	 * @return the first of the space-separated names that contains the key, or null
	 */
	private static String linked(String names, String key) {
		if (names != null) {
			for (String name : names.trim().split("\\s+")) {
				if (name.contains(key)) {
					return name;
				}
			}
		}
		return null;
	}

	/**
	 * @param speedMode an entry of the SpeedMode parameter
	 * @return the resolutions of the speed mode (its linked Resolution parameter), or null
	 */
	public List<EnumEntry> getResolution(EnumEntry speedMode) {
		String param = linked(speedMode.getLinkingEnumParam(), "Resolution");
		return param == null ? null : getEnumParam(param);
	}

	/**
	 * @param resolution an entry of a Resolution parameter
	 * @return the longest page feed at the resolution (its linked FeedLength parameter), or null
	 */
	public String getFeedLength(EnumEntry resolution) {
		String param = linked(resolution.getLinkingFixedParam(), "FeedLength");
		return param == null ? null : getFixedParam(param);
	}

	private static EnumEntry find(List<EnumEntry> entries, String value) {
		if (entries != null) {
			for (EnumEntry e : entries) {
				if (e.getValue() != null && e.getValue().equals(value)) {
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * @param speedMode a value of the SpeedMode parameter
	 * @param resolution a value of that speed mode's Resolution parameter
	 * @return the resolution entry, or null when either value is not there
	 */
	public EnumEntry getEnumEntryResolution(String speedMode, String resolution) {
		EnumEntry mode = find(getSpeedMode(), speedMode);
		return mode == null ? null : find(getResolution(mode), resolution);
	}

	/**
	 * @return the longest page feed at the speed mode and resolution; the maximum of MediaHeight
	 *         when they give none; null when neither is known
	 */
	public String getMediaHeight_Max(String speedMode, String resolution) {
		EnumEntry entry = getEnumEntryResolution(speedMode, resolution);
		String max = entry == null ? null : getFeedLength(entry);
		if (max == null) {
			NumericParam height = getNumericParam("MediaHeight");
			max = height == null ? null : height.getMax();
		}
		return max;
	}

	/**
	 * @return the minimum of MediaHeight (it does not depend on the speed mode and resolution), or
	 *         null
	 */
	public String getMediaHeight_Min(String speedMode, String resolution) {
		NumericParam height = getNumericParam("MediaHeight");
		return height == null ? null : height.getMin();
	}

	/**
	 * @return true when the page feed is within the printer's range at the speed mode and
	 *         resolution; also true when the range is not known
	 */
	public boolean isInRange(String speedMode, String resolution, double value) {
		Double min = toDouble(getMediaHeight_Min(speedMode, resolution));
		Double max = toDouble(getMediaHeight_Max(speedMode, resolution));
		return (min == null || min.doubleValue() <= value) && (max == null || value <= max.doubleValue());
	}
}
