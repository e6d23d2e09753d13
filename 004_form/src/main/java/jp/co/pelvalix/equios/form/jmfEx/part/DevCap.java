/*
 * Maps a DevCap element, with its ID, DevCapRef, Name and DescriptiveName attributes and five
 * lists of state children, to fields and back. parse reads the attributes, then for each state
 * kind in turn (XYPairState, NumberState, EnumerationState, StringState, BooleanState) parses
 * every matching child and stops with false at the first child that fails. build appends a DevCap
 * child, writes the non-empty attributes, then has each state build itself under that child in the
 * same kind order. The output therefore groups states by kind, whatever their order in the input.
 * Each list stays null until its first add.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

public class DevCap extends PartElement {

	private static final String ELEMENT_NAME = "DevCap";

	private static final String ATTRIBUTE_ID = "ID";
	private static final String ATTRIBUTE_DEVCAPREF = "DevCapRef";
	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName";

	private String mID;

	private String mDevCapRef;

	private String mName;

	private String mDescriptiveName;

	private List<XYPairState> mXYPairStateList;

	private List<NumberState> mNumberStateList;

	private List<EnumerationState> mEnumerationStateList;

	private List<StringState> mStringStateList;

	private List<BooleanState> mBooleanStateList;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public boolean parse(KElement element) {
		this.setID(element.getAttribute(ATTRIBUTE_ID));
		this.setDevCapRef(element.getAttribute(ATTRIBUTE_DEVCAPREF));
		this.setName(element.getAttribute(ATTRIBUTE_NAME));
		this.setDescriptiveName(element.getAttribute(ATTRIBUTE_DESCRIPTIVENAME));

		// hasChildElement skips the whole group when there is no such child, leaving the list null
		// rather than empty.
		if (element.hasChildElement(XYPairState.getElementName(), null)) {
			VElement xyPairStateVector = element.getChildElementVector(
					XYPairState.getElementName(), null);
			int xyPairStateCount = (xyPairStateVector == null) ? 0 : xyPairStateVector.size();
			// A null vector counts as zero children, so the loop simply does not run.
			for (int i = 0; i < xyPairStateCount; i++) {
				KElement xyPairStateElement = xyPairStateVector.get(i);
				XYPairState xyPairState = new XYPairState();
				// The first child that fails to parse ends parse with false; items already added
				// stay in their lists and later kinds are never read. For example, with three
				// NumberState children where the second fails, the first is kept, and the third
				// and every EnumerationState, StringState and BooleanState child are skipped.
				if (xyPairState.parse(xyPairStateElement)) {
					this.addXYPairState(xyPairState);
				} else {
					return false;
				}
			}
		}

		if (element.hasChildElement(NumberState.getElementName(), null)) {
			VElement numberStateVector = element.getChildElementVector(
					NumberState.getElementName(), null);
			int numberStateCount = (numberStateVector == null) ? 0 : numberStateVector.size();
			for (int i = 0; i < numberStateCount; i++) {
				KElement numberStateElement = numberStateVector.get(i);
				NumberState numberState = new NumberState();
				if (numberState.parse(numberStateElement)) {
					this.addNumberState(numberState);
				} else {
					return false;
				}
			}
		}

		if (element.hasChildElement(EnumerationState.getElementName(), null)) {
			VElement enumerationStateVector = element.getChildElementVector(
					EnumerationState.getElementName(), null);
			int enumerationStateCount = (enumerationStateVector == null) ? 0 : enumerationStateVector.size();
			for (int i = 0; i < enumerationStateCount; i++) {
				KElement enumerationStateElement = enumerationStateVector.get(i);
				EnumerationState enumerationState = new EnumerationState();
				if (enumerationState.parse(enumerationStateElement)) {
					this.addEnumerationStateList(enumerationState);
				} else {
					return false;
				}
			}
		}

		if (element.hasChildElement(StringState.getElementName(), null)) {
			VElement stringStateVector = element.getChildElementVector(
					StringState.getElementName(), null);
			int stringStateCount = (stringStateVector == null) ? 0 : stringStateVector.size();
			for (int i = 0; i < stringStateCount; i++) {
				KElement stringStateElement = stringStateVector.get(i);
				StringState stringState = new StringState();
				if (stringState.parse(stringStateElement)) {
					this.addStringState(stringState);
				} else {
					return false;
				}
			}
		}

		if (element.hasChildElement(BooleanState.getElementName(), null)) {
			VElement booleanStateVector = element.getChildElementVector(
					BooleanState.getElementName(), null);
			int booleanStateCount = (booleanStateVector == null) ? 0 : booleanStateVector.size();
			for (int i = 0; i < booleanStateCount; i++) {
				KElement booleanStateElement = booleanStateVector.get(i);
				BooleanState booleanState = new BooleanState();
				// A BooleanState child lacking Name or DescriptiveName fails its parse and so
				// fails the whole DevCap.
				if (booleanState.parse(booleanStateElement)) {
					this.addBooleanState(booleanState);
				} else {
					return false;
				}
			}
		}

		// isValid is always true here, so reaching this line means every child parsed.
		return this.isValid();
	}
	public boolean build(KElement element) {

		if (!this.isValid()) {
			return false;
		}

		KElement devCapElement = element.appendElement(ELEMENT_NAME);
		// ID属性は名前空間付きとして扱う。
		String namespaceUri = element.getNamespaceURI();
		// Null and empty values are both left out, so an attribute held as an empty string is
		// never written as an empty attribute.
		if (this.getID() != null && !this.getID().equals("")) {
			devCapElement.setAttribute(ATTRIBUTE_ID, this.getID(),
					namespaceUri);
		}
		if (this.getDevCapRef() != null && !this.getDevCapRef().equals("")) {
			devCapElement.appendAttribute(ATTRIBUTE_DEVCAPREF,
					this.getDevCapRef(), null, null, false);
		}
		if (this.getName() != null && !this.getName().equals("")) {
			devCapElement
					.appendAttribute(ATTRIBUTE_NAME, this.getName(), null, null, false);
		}
		if (this.getDescriptiveName() != null && !this.getDescriptiveName().equals("")) {
			devCapElement.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME,
					this.getDescriptiveName(), null, null, false);
		}

		// Children are appended as they are built; if one fails, build returns false, but the
		// DevCap element and the states already built remain under the parent.
		if (this.getXYPairStateList() != null) {
			int xyPairStateCount = (this.getXYPairStateList() == null) ? 0 : this.getXYPairStateList().size();
			for (int i = 0; i < xyPairStateCount; i++) {
				if (!this.getXYPairStateList().get(i).build(devCapElement)) {
					return false;
				}
			}
		}

		if (this.getNumberStateList() != null) {
			int numberStateCount = (this.getNumberStateList() == null) ? 0 : this.getNumberStateList().size();
			for (int i = 0; i < numberStateCount; i++) {
				if (!this.getNumberStateList().get(i).build(devCapElement)) {
					return false;
				}
			}
		}

		if (this.getEnumerationStateList() != null) {
			int enumerationStateCount = (this.getEnumerationStateList() == null) ? 0 : this.getEnumerationStateList().size();
			for (int i = 0; i < enumerationStateCount; i++) {
				if (!this.getEnumerationStateList().get(i).build(devCapElement)) {
					return false;
				}
			}
		}

		if (this.getStringStateList() != null) {
			int stringStateCount = (this.getStringStateList() == null) ? 0 : this.getStringStateList().size();
			for (int i = 0; i < stringStateCount; i++) {
				if (!this.getStringStateList().get(i).build(devCapElement)) {
					return false;
				}
			}
		}

		// A BooleanState whose Name or DescriptiveName is null writes nothing and returns false,
		// which stops the DevCap build here.
		if (this.getBooleanStateList() != null) {
			int booleanStateCount = (this.getBooleanStateList() == null) ? 0 : this.getBooleanStateList().size();
			for (int i = 0; i < booleanStateCount; i++) {
				if (!this.getBooleanStateList().get(i).build(devCapElement)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * No field is required, so validation never blocks parse or build.
	 */
	public boolean isValid() {
		return true;
	}

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		this.mID = id;
	}

	public String getDevCapRef() {
		return mDevCapRef;
	}

	public void setDevCapRef(String devCapRef) {
		this.mDevCapRef = devCapRef;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	public void setDescriptiveName(String descriptiveName) {
		this.mDescriptiveName = descriptiveName;
	}

	public List<XYPairState> getXYPairStateList() {
		return mXYPairStateList;
	}

	/**
	 * The given list is stored as is, so a later addXYPairState appends to the caller's list;
	 * passing null makes the next add start a new one.
	 */
	public void setXYPairStateList(List<XYPairState> xyPairStateList) {
		this.mXYPairStateList = xyPairStateList;
	}

	/**
	 * Creates the list on the first call, so callers must treat a null list as no states.
	 */
	public void addXYPairState(XYPairState xyPairState) {
		if (mXYPairStateList == null) {
			mXYPairStateList = new ArrayList<XYPairState>();
		}
		mXYPairStateList.add(xyPairState);
	}

	public List<NumberState> getNumberStateList() {
		return mNumberStateList;
	}

	/**
	 * Replaces the NumberState list with the given reference, with the same sharing as
	 * setXYPairStateList.
	 */
	public void setNumberState(List<NumberState> numberStateList) {
		this.mNumberStateList = numberStateList;
	}

	public void addNumberState(NumberState numberStateList) {
		if (mNumberStateList == null) {
			mNumberStateList = new ArrayList<NumberState>();
		}
		mNumberStateList.add(numberStateList);
	}

	public List<EnumerationState> getEnumerationStateList() {
		return mEnumerationStateList;
	}

	public void setEnumerationStateList(List<EnumerationState> enumerationStateList) {
		this.mEnumerationStateList = enumerationStateList;
	}

	/**
	 * Appends one EnumerationState, creating the list on first use; parse calls this for each
	 * EnumerationState child.
	 */
	public void addEnumerationStateList(EnumerationState enumerationStateList) {
		if (mEnumerationStateList == null) {
			mEnumerationStateList = new ArrayList<EnumerationState>();
		}
		mEnumerationStateList.add(enumerationStateList);
	}

	public List<StringState> getStringStateList() {
		return mStringStateList;
	}

	/**
	 * Stores the given StringState list by reference, as the other setters do.
	 */
	public void setStringState(List<StringState> stringStateList) {
		this.mStringStateList = stringStateList;
	}

	public void addStringState(StringState stringStateList) {
		if (mStringStateList == null) {
			mStringStateList = new ArrayList<StringState>();
		}
		mStringStateList.add(stringStateList);
	}

	public List<BooleanState> getBooleanStateList() {
		return mBooleanStateList;
	}

	public void setBooleanStateList(List<BooleanState> booleanStateList) {
		this.mBooleanStateList = booleanStateList;
	}

	/**
	 * Appends one BooleanState, creating the list on the first call, in the order parse met the
	 * children.
	 */
	public void addBooleanState(BooleanState booleanStateList) {
		if (mBooleanStateList == null) {
			mBooleanStateList = new ArrayList<BooleanState>();
		}
		mBooleanStateList.add(booleanStateList);
	}
}
