/*
 * Wraps an optional Device child: parse reads it only when such a child exists, and fails if the
 * Device rejects it. build appends no QueueFilter element of its own. If a Device is set, it
 * builds directly under the given parent; with none set, nothing is written.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class QueueFilter extends PartElement {

	private static final String ELEMENT_NAME = "QueueFilter";

	private Device mDevice = null;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public Device getDevice() {
		return mDevice;
	}

	public void setDevice(Device instance) {
		mDevice = instance;
	}

	public boolean parse(KElement elem) {
		// --- optional
		if (elem.HasChildElement(Device.getElementName())) {
			Device device = new Device();
			if (!device.parse(elem.GetElement(Device.getElementName()))) {
				return false;
			}
			mDevice = device;
		}

		return isValid();
	}

	public boolean build(KElement parent) {

		if (!isValid()) {
			return false;
		}

		if (null != mDevice) {
			if (!mDevice.build(parent)) {
				return false;
			}
		}

		return true;
	}

	public boolean isValid() {
		return true;
	}

}
