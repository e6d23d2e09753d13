/*
 * Parses one DevCap element into its ID, Name and DevCapRef attributes, seven typed lists of state
 * children, and an optional nested DevCap. parse handles the state kinds in a fixed order:
 * integer, number, XY pair, enumeration, name, string, then boolean. It creates one state object
 * per matching child and adds it through the add methods, which create each list lazily. The first
 * child whose parse fails ends the whole parse with false. A nested DevCap is parsed recursively
 * by a new instance, and since isValid always holds, false comes only from a failing child.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

public class PodDevCap extends PartElement {
	
	private static final String ELEMENT_NAME = "DevCap";
	private static final String ATTRIBUTE_ID = "ID";
	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_DEVCAPREF = "DevCapRef";
	
	private String mID;
	private String mName;
	/**
	 * Each state list stays null until its first item is added, so callers get null rather than an
	 * empty list when no child of that kind exists.
	 */
	private List<PodIntegerState> mIntegerStateList;
	private List<PodNumberState> mNumberStateList;
	private List<PodXYPairState> mXYPairStateList;
	private List<PodEnumerationState> mEnumerationStateList;
	private List<PodNameState> mNameStateList;
	private List<PodBooleanState> mBooleanStateList;
	private List<PodStringState> mStringStateList;
	private String mDevCapRef;
	/**
	 * Nested DevCap found under this element; null when there is none.
	 */
	private PodDevCap mDevCap;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	
	@Override
	public boolean parse(KElement element) {
		// The three attributes are stored as read, even when null, and none of them is checked.
		this.setID(element.getAttribute(ATTRIBUTE_ID));
		this.setName(element.getAttribute(ATTRIBUTE_NAME));
		this.setDevCapRef(element.getAttribute(ATTRIBUTE_DEVCAPREF));
		// hasChildElement skips building a vector when no child of this kind exists; the null
		// guard below still treats a missing vector as zero children.
		if (element.hasChildElement(PodIntegerState.getElementName(), null)) {
			VElement pis = element.getChildElementVector(PodIntegerState.getElementName(), null);
			int pisLen = pis == null ? 0 : pis.size();
			for (int pisCounter = 0; pisCounter < pisLen; pisCounter++) {
				KElement pi = pis.get(pisCounter);
				PodIntegerState podIntegerState = new PodIntegerState();
				// Returning here keeps the states already added from earlier children and earlier
				// kinds, so a failed parse leaves this object partly filled.
				if (!podIntegerState.parse(pi)) {
					return false;
				}
				this.addIntegerState(podIntegerState);
			}
		}
		// Number states follow the same pattern; the order of kinds decides which lists are
		// already filled when a later failure stops parsing.
		if (element.hasChildElement(PodNumberState.getElementName(), null)) {
			VElement pnst = element.getChildElementVector(PodNumberState.getElementName(), null);
			int pnstLen = pnst == null ? 0 : pnst.size();
			for (int pnstCounter = 0; pnstCounter < pnstLen; pnstCounter++) {
				KElement pn = pnst.get(pnstCounter);
				PodNumberState podNumberState = new PodNumberState();
				if (!podNumberState.parse(pn)) {
					return false;
				}
				this.addNumberState(podNumberState);
			}
		}
		if (element.hasChildElement(PodXYPairState.getElementName(), null)) {
			VElement pxyps = element.getChildElementVector(PodXYPairState.getElementName(), null);
			int pxypsLen = pxyps == null ? 0 : pxyps.size();
			for (int pxypsCounter = 0; pxypsCounter < pxypsLen; pxypsCounter++) {
				KElement pxyp = pxyps.get(pxypsCounter);
				PodXYPairState podXYPairState= new PodXYPairState();
				if (!podXYPairState.parse(pxyp)) {
					return false;
				}
				this.addXYPairState(podXYPairState);
			}
		}
		if (element.hasChildElement(PodEnumerationState.getElementName(), null)) {
			VElement pes = element.getChildElementVector(PodEnumerationState.getElementName(), null);
			int pesLen = pes == null ? 0 : pes.size();
			for (int pesCounter = 0; pesCounter < pesLen; pesCounter++) {
				KElement pe = pes.get(pesCounter);
				PodEnumerationState podEnumerationState = new PodEnumerationState();
				if (!podEnumerationState.parse(pe)) {
					return false;
				}
				// addEnumerationStateList appends a single state, lazily creating the list just as
				// the other add methods do.
				this.addEnumerationStateList(podEnumerationState);
			}
		}
		if (element.hasChildElement(PodNameState.getElementName(), null)) {
			VElement pnss = element.getChildElementVector(PodNameState.getElementName(), null);
			int pnssLen = pnss == null ? 0 : pnss.size();
			for (int pnssCounter = 0; pnssCounter < pnssLen; pnssCounter++) {
				KElement pn = pnss.get(pnssCounter);
				PodNameState podNameState = new PodNameState();
				if (!podNameState.parse(pn)) {
					return false;
				}
				this.addNameStateList(podNameState);
			}
		}
		// String states are handled before boolean states, unlike the order of the fields.
		if (element.hasChildElement(PodStringState.getElementName(), null)) {
			VElement pss = element.getChildElementVector(PodStringState.getElementName(), null);
			int pssLen = pss == null ? 0 : pss.size();
			for (int pssCounter = 0; pssCounter < pssLen; pssCounter++) {
				KElement ps = pss.get(pssCounter);
				PodStringState podStringState = new PodStringState();
				if (!podStringState.parse(ps)) {
					return false;
				}
				this.addStringState(podStringState);
			}
		}
		if (element.hasChildElement(PodBooleanState.getElementName(), null)) {
			VElement pbs = element.getChildElementVector(PodBooleanState.getElementName(), null);
			int pbsLen = pbs == null ? 0 : pbs.size();
			for (int pbsCounter = 0; pbsCounter < pbsLen; pbsCounter++) {
				KElement pb = pbs.get(pbsCounter);
				PodBooleanState podBooleanState = new PodBooleanState();
				if(!podBooleanState.parse(pb)){
					return false;
				}
				this.addBooleanState(podBooleanState);
			}
		}
		// getElementName here resolves to this class's own, so the lookup is for a DevCap element.
		// Each nested level is parsed by its own instance, so the recursion depth follows the
		// nesting in the document.
		KElement devCapElem = element.getElement(getElementName());
		if (devCapElem != null) {
			this.mDevCap = new PodDevCap();
			// A failing nested DevCap fails this one too; mDevCap then keeps the partly parsed
			// instance.
			if (!this.mDevCap.parse(devCapElem)) {
				return false;
			}
		}
		return isValid();
	}
	
	@Override
	public boolean isValid() {
		// No rule is checked, so every DevCap counts as valid.
		boolean validation = true;
		
		
		return validation;
	}

	public String getID() {
		return mID;
	}

	public void setID(String mID) {
		this.mID = mID;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	/**
	 * Returns the internal list itself, so a caller's changes alter this object; the result is
	 * null when no integer state was parsed or added.
	 */
	public List<PodIntegerState> getIntegerStateList() {
		return mIntegerStateList;
	}

	/**
	 * Replaces the list reference, so later add calls append to the list given here.
	 */
	public void setIntegerStateList(List<PodIntegerState> mIntegerStateList) {
		this.mIntegerStateList = mIntegerStateList;
	}

	public List<PodNumberState> getNumberStateList() {
		return mNumberStateList;
	}

	public void setNumberStateList(List<PodNumberState> mNumberStateList) {
		this.mNumberStateList = mNumberStateList;
	}

	public List<PodXYPairState> getXyPairStateList() {
		return mXYPairStateList;
	}

	public void setXyPairStateList(List<PodXYPairState> mXYPairStateList) {
		this.mXYPairStateList = mXYPairStateList;
	}

	public List<PodEnumerationState> getEnumerationStateList() {
		return mEnumerationStateList;
	}

	public void setEnumerationStateList(
			List<PodEnumerationState> mEnumerationStateList) {
		this.mEnumerationStateList = mEnumerationStateList;
	}

	public List<PodNameState> getNameStateList() {
		return mNameStateList;
	}

	public void setNameStateList(List<PodNameState> mNameStateList) {
		this.mNameStateList = mNameStateList;
	}

	public List<PodBooleanState> getBooleanStateList() {
		return mBooleanStateList;
	}

	public void setBooleanStateList(List<PodBooleanState> mBooleanStateList) {
		this.mBooleanStateList = mBooleanStateList;
	}

	public List<PodStringState> getStringStateList() {
		return mStringStateList;
	}

	public void setStringStateList(List<PodStringState> mStringStateList) {
		this.mStringStateList = mStringStateList;
	}

	public String getDevCapRef() {
		return mDevCapRef;
	}

	public void setDevCapRef(String mDevCapRef) {
		this.mDevCapRef = mDevCapRef;
	}
	
	/**
	 * Creates the list on first use, then appends; a null state is appended as is.
	 */
	public void addIntegerState(PodIntegerState state) {
		if (this.mIntegerStateList == null) {
			this.mIntegerStateList = new ArrayList<PodIntegerState>();
		}
		this.mIntegerStateList.add(state);
	}
	
	public void addNumberState(PodNumberState state) {
		if (this.mNumberStateList == null) {
			this.mNumberStateList = new ArrayList<PodNumberState>();
		}
		this.mNumberStateList.add(state);
	}
	
	public void addXYPairState(PodXYPairState state) {
		if (this.mXYPairStateList == null) {
			this.mXYPairStateList = new ArrayList<PodXYPairState>();
		}
		this.mXYPairStateList.add(state);
	}
	
	public void addEnumerationStateList(PodEnumerationState state) {
		if (this.mEnumerationStateList == null) {
			this.mEnumerationStateList = new ArrayList<PodEnumerationState>();
		}
		this.mEnumerationStateList.add(state);
	}

	public void addNameStateList(PodNameState state) {
		if (this.mNameStateList == null) {
			this.mNameStateList = new ArrayList<PodNameState>();
		}
		this.mNameStateList.add(state);
	}

	public void addBooleanState(PodBooleanState state) {
		if (this.mBooleanStateList == null) {
			this.mBooleanStateList = new ArrayList<PodBooleanState>();
		}
		this.mBooleanStateList.add(state);
	}

	public void addStringState(PodStringState state) {
		if (this.mStringStateList == null) {
			this.mStringStateList = new ArrayList<PodStringState>();
		}
		this.mStringStateList.add(state);
	}

	/**
	 * Null unless parse found a nested DevCap or one was set through setDevCap.
	 */
	public PodDevCap getDevCap() {
		return mDevCap;
	}

	public void setDevCap(PodDevCap mDevCap) {
		this.mDevCap = mDevCap;
	}

}
