package jp.co.pelvalix.egleg.rlx.locationmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.RStack;

import org.w3c.dom.Element;

/**
 * Element DevicePool of the location map: the devices, grouped by device type.
 */
public class RlxDevicePool implements Serializable {
	/** Holds RlxDeviceInfo objects only. */
	private List deviceInfo_ = new ArrayList();

	public RlxDevicePool(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		deviceInfo_.clear();
		while (RlxDeviceInfo.isMatch(stack)) {
			deviceInfo_.add(new RlxDeviceInfo(stack));
		}
	}

	public final RlxDeviceInfo[] getDeviceInfo() {
		return (RlxDeviceInfo[])deviceInfo_.toArray(new RlxDeviceInfo[deviceInfo_.size()]);
	}

	public final RlxDeviceInfo getDeviceInfo(int index) {
		return (RlxDeviceInfo)deviceInfo_.get(index);
	}

	public final int sizeDeviceInfo() {
		return deviceInfo_.size();
	}
}
