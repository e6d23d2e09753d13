/*
 * Collects the DevCap children of a DevCapPool element into a list of PodDevCap, parsing each in
 * document order. The first DevCap that fails to parse stops the loop with false and keeps the
 * ones already added. isValid always holds, so a pool with no DevCap children parses successfully.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

public class PodDevCapPool extends PartElement {

	private static final String ELEMENT_NAME = "DevCapPool";
	
	/**
	 * Null until the first DevCap is added, so an empty pool leaves it null rather than empty.
	 */
	private List<PodDevCap> mDevCapList;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	public boolean parse(KElement element) {
		VElement podDevCapElems = element.getChildElementVector(PodDevCap.getElementName(), null, null, true, 0, true);
		if (podDevCapElems != null) {
			int deviceElemsTotal = podDevCapElems.size();
			for (int deviceCounter = 0; deviceCounter < deviceElemsTotal; deviceCounter++) {
				PodDevCap podDevCap = new PodDevCap();
				if (!podDevCap.parse(podDevCapElems
						.get(deviceCounter))) {
					return false;
				}
				this.addDevcap(podDevCap);
			}
		}
		return isValid();
	}
	
	@Override
	public boolean isValid() {
		boolean validation = true;
		return validation;
	}


	public List<PodDevCap> getDevCapList() {
		return mDevCapList;
	}

	public void setDevCapList(List<PodDevCap> mDevCapList) {
		this.mDevCapList = mDevCapList;
	}
	
	/**
	 * Creates the list on first use, then appends in call order.
	 */
	public void addDevcap(PodDevCap podDevCap){
		if (this.mDevCapList == null) {
			this.mDevCapList = new ArrayList<>();
		}
		this.mDevCapList.add(podDevCap);
	}
}
