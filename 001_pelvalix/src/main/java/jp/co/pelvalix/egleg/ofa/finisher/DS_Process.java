package jp.co.pelvalix.egleg.ofa.finisher;

import java.util.ArrayList;

/**
 * A post-press process of a section: its category (Cutter, Folder, Gatherer ...), whether it is
 * active (null when the direction does not say), the finisher assigned to it, the sections it
 * gathers (IDs separated by spaces) and its parameters.
 */
public class DS_Process {
	private String mCategory;
	private Boolean mActivation;
	private String mAssignedDevice;
	private String mGatheringSection;
	private ArrayList<DS_Parameter> mParameter = new ArrayList<DS_Parameter>();

	public DS_Process() {
	}

	/**
	 * A copy that shares no parameter with the source.
	 */
	public DS_Process(DS_Process source) {
		copy(source);
	}

	/**
	 * Takes over every value of the source; the parameters are copied, not shared.
	 */
	public void copy(DS_Process source) {
		if (source == this) {
			return;
		}
		mCategory = source.mCategory;
		mActivation = source.mActivation;
		mAssignedDevice = source.mAssignedDevice;
		mGatheringSection = source.mGatheringSection;
		mParameter.clear();
		for (DS_Parameter p : source.mParameter) {
			DS_Parameter copy = new DS_Parameter();
			copy.setName(p.getName());
			copy.setValue(p.getValue());
			mParameter.add(copy);
		}
	}

	public String getCategory() {
		return mCategory;
	}

	public void setCategory(String category) {
		mCategory = category;
	}

	public Boolean getActivation() {
		return mActivation;
	}

	public void setActivation(Boolean activation) {
		mActivation = activation;
	}

	public String getAssignedDevice() {
		return mAssignedDevice;
	}

	public void setAssignedDevice(String assignedDevice) {
		mAssignedDevice = assignedDevice;
	}

	public String getGatheringSection() {
		return mGatheringSection;
	}

	public void setGatheringSection(String gatheringSection) {
		mGatheringSection = gatheringSection;
	}

	public ArrayList<DS_Parameter> getParameter() {
		return mParameter;
	}

	/**
	 * @return the first parameter of the name, or null
	 */
	public DS_Parameter getParameter(String name) {
		for (DS_Parameter p : mParameter) {
			if (p.getName() != null && p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}
}
