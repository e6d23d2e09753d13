/*
 * Maps a JDF Part element carrying SignatureName, SheetName and Side to an object and back. parse
 * overwrites all three fields, even with null. build appends a new Part child under the given
 * element only when all three are non-null. It shares the element name "Part" with the Part class,
 * which uses DeviceID and prefixed attributes instead.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * JMFの後処理情報(JDF、Part)
 */
public class Part2 extends PartElement {
	private static final String ELEMENT_NAME = "Part";

	private static final String ATTRIBUTE_SIGNATURE_NAME = "SignatureName";
	private static final String ATTRIBUTE_SHEET_NAME = "SheetName";
	private static final String ATTRIBUTE_SIDE = "Side";
	
	
	private String mSignatureName;
	private String mSheetName;
	private String mSide;
	
	public static String getElementName(){
		return ELEMENT_NAME;
	}
	
	public String getSignatureName() {
		return mSignatureName;
	}
	public void setSignatureName(String mSignatureName) {
		this.mSignatureName = mSignatureName;
	}
	public String getSheetName() {
		return mSheetName;
	}
	public void setSheetName(String mSheetName) {
		this.mSheetName = mSheetName;
	}
	public String getSide() {
		return mSide;
	}
	public void setSide(String mSide) {
		this.mSide = mSide;
	}
	
	@Override
	public boolean parse(KElement element) {
		this.mSignatureName = element.getAttribute(ATTRIBUTE_SIGNATURE_NAME);
		this.mSheetName = element.getAttribute(ATTRIBUTE_SHEET_NAME);
		this.mSide = element.getAttribute(ATTRIBUTE_SIDE);
		return isValid();
	}
	@Override
	public boolean build(KElement element) {
		if(!this.isValid()){
			return false;
		}
		// Partタグで囲う
		KElement partElem = element.appendElement(ELEMENT_NAME);
		partElem.appendAttribute(ATTRIBUTE_SIGNATURE_NAME, mSignatureName, null, null, false);
		partElem.appendAttribute(ATTRIBUTE_SHEET_NAME, mSheetName, null, null, false);
		partElem.appendAttribute(ATTRIBUTE_SIDE, mSide, null, null, false);
		return true;
	}
	
	
	@Override
	public boolean isValid() {
		// All three values are required; an empty string counts as present and is written back as
		// an empty attribute.
		return this.mSignatureName != null && this.mSheetName != null && this.mSide !=null;
	}
}
