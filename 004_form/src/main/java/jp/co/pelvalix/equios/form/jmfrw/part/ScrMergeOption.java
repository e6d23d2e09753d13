/*
 * Reads and writes a merge-option element: a required input mode, optional ignore-auto-input and
 * force-overprint flags, and a reference position given as a PDF box and a point within it. parse
 * copies attributes from a KElement, and build appends a child element holding the non-null values
 * to a parent. Both depend on isValid, which checks only that the input mode is non-null.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrMergeOption extends PartElement {

	private static final String ELEMENT_NAME = "MergeOption";

	private static final String ATTRIBUTE_INPUTMODE = "InputMode";
	private static final String ATTRIBUTE_IGNOREAUTOINPUT = "IgnoreAutoInput";
	private static final String ATTRIBUTE_FORCEOVERPRINT = "ForceOverPrint";
	private static final String ATTRIBUTE_REFERENCEPOSITION_PDFBOX = "ReferencePositionPDFBox";
	private static final String ATTRIBUTE_REFERENCEPOSITION_BOXPOINT= "ReferencePositionBoxPoint";

	/**
	 * Null means unset. For the optional fields build omits the attribute, while a null input mode
	 * makes the object invalid.
	 */
	private String mInputMode = null;
	private Boolean mIgnoreAutoInput = null;
	private Boolean mForceOverPrint = null;
	private String mReferencePositionPDFBox = null;
	private String mReferencePositionBoxPoint = null;

	/**
	 * Suggested values for InputMode, ReferencePositionPDFBox and ReferencePositionBoxPoint. No
	 * setter and not parse compares against them, so any string is stored and written back
	 * unchanged.
	 */
	public static final String INPUT_MODE_COPY = "Copy";
	public static final String INPUT_MODE_MOVE = "Move";

	public static final String PDFBOX_MEDIABOX = "MediaBox";
	public static final String PDFBOX_TRIMBOX = "TrimBox";
	public static final String PDFBOX_BLEEDBOX = "BleedBox";

	public static final String BOXPOINT_LOWERLEFT = "LowerLeft";
	public static final String BOXPOINT_CENTER = "Center";

	public static String getElementName() {
		return ScrMergeOption.ELEMENT_NAME;
	}

	/**
	 * @return mInputMode
	 */
	public String getInputMode() {
		return mInputMode;
	}

	/**
	 * @param InputMode
	 *            セットする InputMode
	 */
	public void setInputMode(String InputMode) {
		this.mInputMode = InputMode;
	}

	/**
	 * @return mIgnoreAutoInput
	 */
	public Boolean getIgnoreAutoInput() {
		return mIgnoreAutoInput;
	}

	/**
	 * @param IgnoreAutoInput
	 *            セットする IgnoreAutoInput
	 */
	public void setIgnoreAutoInput(Boolean IgnoreAutoInput) {
		this.mIgnoreAutoInput = IgnoreAutoInput;
	}

	/**
	 * @return mForceOverPrint
	 */
	public Boolean getForceOverPrint() {
		return mForceOverPrint;
	}

	/**
	 * @param ForceOverPrint
	 *            セットする ForceOverPrint
	 */
	public void setForceOverPrint(Boolean ForceOverPrint) {
		this.mForceOverPrint = ForceOverPrint;
	}

	/**
	 * @return mReferencePositionPDFBox
	 */
	public String getReferencePositionPDFBox() {
		return mReferencePositionPDFBox;
	}

	/**
	 * @param ReferencePositionPDFBox
	 *            セットする ReferencePositionPDFBox
	 */
	public void setReferencePositionPDFBox(String ReferencePositionPDFBox) {
		this.mReferencePositionPDFBox = ReferencePositionPDFBox;
	}

	/**
	 * @return mReferencePositionBoxPoint
	 */
	public String getReferencePositionBoxPoint() {
		return mReferencePositionBoxPoint;
	}

	/**
	 * @param ReferencePositionBoxPoint
	 *            セットする ReferencePositionBoxPoint
	 */
	public void setReferencePositionBoxPoint(String ReferencePositionBoxPoint) {
		this.mReferencePositionBoxPoint = ReferencePositionBoxPoint;
	}


	public boolean parse(KElement testElement) {
		// InputMode is read without a presence check, so whether parse returns true depends on
		// what GetAttribute yields for a missing attribute.
		this.setInputMode(testElement
				.GetAttribute(ScrMergeOption.ATTRIBUTE_INPUTMODE));
		if (testElement
				.hasAttribute(ScrMergeOption.ATTRIBUTE_IGNOREAUTOINPUT)) {
			// new Boolean(String) is true only for the text true in any letter case, so a present
			// but misspelled value becomes false rather than staying null.
			this.setIgnoreAutoInput(new Boolean(testElement
					.GetAttribute(ScrMergeOption.ATTRIBUTE_IGNOREAUTOINPUT)));
		}
		if (testElement
				.hasAttribute(ScrMergeOption.ATTRIBUTE_FORCEOVERPRINT)) {
			this.setForceOverPrint(new Boolean(testElement
					.GetAttribute(ScrMergeOption.ATTRIBUTE_FORCEOVERPRINT)));
		}
		// The two reference position attributes are stored independently; nothing here requires
		// one when the other is given.
		if (testElement
				.hasAttribute(ScrMergeOption.ATTRIBUTE_REFERENCEPOSITION_PDFBOX)) {
			this.setReferencePositionPDFBox(testElement
					.GetAttribute(ScrMergeOption.ATTRIBUTE_REFERENCEPOSITION_PDFBOX));
		}
		if (testElement
				.hasAttribute(ScrMergeOption.ATTRIBUTE_REFERENCEPOSITION_BOXPOINT)) {
			this.setReferencePositionBoxPoint(testElement
					.GetAttribute(ScrMergeOption.ATTRIBUTE_REFERENCEPOSITION_BOXPOINT));
		}
		
		return isValid();
	}

	public boolean build(KElement parent) {
		// Checked first, so an invalid object appends nothing to the parent.
		if (!isValid()) {
			return false;
		}
		KElement mMergeOptionElement = parent.AppendElement(String
				.valueOf(JMFUtility.getScrNamespacePrefix())
				+ ':' + ELEMENT_NAME
				);
		// Written without a null test, because isValid has just confirmed that the input mode is
		// non-null.
		mMergeOptionElement.AppendAttribute(ATTRIBUTE_INPUTMODE, getInputMode());
		// Boolean flags are written through toString as true or false, which parse reads back to
		// the same value.
		Boolean bbuf = getIgnoreAutoInput();
		if (null != bbuf) {
			mMergeOptionElement.AppendAttribute(ATTRIBUTE_IGNOREAUTOINPUT, bbuf
					.toString());
		}
		bbuf = getForceOverPrint();
		if (null != bbuf) {
			mMergeOptionElement.AppendAttribute(ATTRIBUTE_FORCEOVERPRINT, bbuf
					.toString());
		}
		String buf = getReferencePositionPDFBox();
		if (null != buf) {
			mMergeOptionElement.AppendAttribute(ATTRIBUTE_REFERENCEPOSITION_PDFBOX, buf);
		}
		buf = getReferencePositionBoxPoint();
		if (null != buf) {
			mMergeOptionElement.AppendAttribute(ATTRIBUTE_REFERENCEPOSITION_BOXPOINT, buf);
		}
		return true;
	}

	public boolean isValid() {
		return (null != getInputMode());
	}
}
