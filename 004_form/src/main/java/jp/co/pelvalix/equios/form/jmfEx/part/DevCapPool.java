/*
 * Holds the DevCap elements under a DevCapPool. parse turns each DevCap child into a DevCap object
 * and fails at the first one that does not parse. build appends a DevCapPool child and has each
 * DevCap build itself inside it. isValid is always true.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

public class DevCapPool extends PartElement {

	private static final String ELEMENT_NAME = "DevCapPool";

	private List<DevCap> mDevCapList;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public List<DevCap> getDevCapList() {
		return this.mDevCapList;
	}

	public void addDevcap(DevCap devCap) {
		if (this.mDevCapList == null) {
			this.mDevCapList = new ArrayList<DevCap>();
		}
		this.mDevCapList.add(devCap);
	}

	@Override
	public boolean parse(KElement element) {
		// Uses the six-argument form of getChildElementVector, unlike DevCaps, which uses the
		// two-argument form.
		VElement devCapVector = element.getChildElementVector(
				DevCap.getElementName(), null, null, true, 0, true);
		if (devCapVector != null) {
			int devCapCount = (devCapVector == null) ? 0 : devCapVector.size();
			for (int i = 0; i < devCapCount; i++) {
				KElement devCapElement = devCapVector.get(i);
				DevCap devCap = new DevCap();
				if (devCap.parse(devCapElement)) {
					this.addDevcap(devCap);
				} else {
					return false;
				}
			}
		}
		return this.isValid();
	}

	@Override
	public boolean build(KElement element) {

		if (!this.isValid()) {
			return false;
		}

		KElement devCapPoolElement = element.appendElement(ELEMENT_NAME);

		// With no DevCaps, the pool element is still appended, empty.
		int devCapCount = (this.getDevCapList() == null) ? 0 : this.getDevCapList().size();
		for (int i = 0; i < devCapCount; i++) {
			if (!this.getDevCapList().get(i).build(devCapPoolElement)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
