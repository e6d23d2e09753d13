package jp.co.pelvalix.egleg.ofa.hotfolderlist;

import java.util.List;

/**
 * The device of a printer's hot folder list: its ID and its named feature classes.
 */
public class Device {
	private final String mDeviceID;
	private final List<NamedFeatureList> mNamedFeatureLists;

	Device(String deviceID, List<NamedFeatureList> namedFeatureLists) {
		mDeviceID = deviceID;
		mNamedFeatureLists = namedFeatureLists;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	/**
	 * @return the named feature classes in file order
	 */
	public List<NamedFeatureList> getNamedFeatureLists() {
		return mNamedFeatureLists;
	}
}
