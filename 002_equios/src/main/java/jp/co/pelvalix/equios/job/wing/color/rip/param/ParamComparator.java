package jp.co.pelvalix.equios.job.wing.color.rip.param;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Key order of a parameter file: the header keys come first, in the order given, and every
 * other key follows in ascending string order.
 */
public class ParamComparator implements Comparator<Object>, Serializable {
	/** Header keys of plateinfo.txt, in the order they are written. */
	private static final String[] PLATEINFO_HEADER = {
		PlateInfoProperties.KIND, PlateInfoProperties.ENCODING, PlateInfoProperties.VERSION };

	/** Header keys, in the order they are written */
	private final List<String> mHeader;

	public ParamComparator() {
		this(PLATEINFO_HEADER);
	}

	/**
	 * @param header header keys, in the order they are written
	 */
	protected ParamComparator(String[] header) {
		mHeader = Arrays.asList(header);
	}

	@Override
	public int compare(Object o1, Object o2) {
		int i1 = mHeader.indexOf(o1);
		int i2 = mHeader.indexOf(o2);
		if (i1 >= 0 || i2 >= 0) {
			// A header key sorts before any other key.
			return (i1 < 0 ? Integer.MAX_VALUE : i1) - (i2 < 0 ? Integer.MAX_VALUE : i2);
		}
		return String.valueOf(o1).compareTo(String.valueOf(o2));
	}
}
