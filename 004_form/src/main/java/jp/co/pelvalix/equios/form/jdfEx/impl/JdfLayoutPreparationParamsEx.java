/*
 * Wraps a JDFLayoutPreparationParams resource. It exposes the Gutter, NumberUp, Sides and
 * scr:GaplessPrint attributes as raw text, each with a has* check, and finds the resource's first
 * direct ImageShift child. Values are neither parsed nor validated, so callers convert the strings
 * themselves and should call the has* method first to tell an absent attribute from a present one.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFLayoutPreparationParams;
import org.cip4.jdflib.resource.JDFResource;

public class JdfLayoutPreparationParamsEx extends JdfResourceBaseEx implements IFJdfLayoutPreparationParamsEx {

	private JDFLayoutPreparationParams mLayoutPreparationParams;
	
	/**
	 * Casts the resource, so anything other than a JDFLayoutPreparationParams fails here with
	 * ClassCastException.
	 */
	public JdfLayoutPreparationParamsEx(JDFResource resource) {
		this((JDFLayoutPreparationParams)resource);
	}
	
	public JdfLayoutPreparationParamsEx(JDFLayoutPreparationParams params) {
		this.mLayoutPreparationParams = params;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.impl.JdfResourceBaseEx#getResource()
	 */
	@Override
	protected JDFResource getResource() {
		return this.mLayoutPreparationParams;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#hasImageShiftChildElement()
	 */
	public boolean hasImageShiftChildElement() {
		// Only direct children are checked, and the first ImageShift child ends the scan with
		// true.
		KElement[] childElement = this.getResource().getChildElementArray();
		
		if (0 == childElement.length) {
			return false;
		}
		
		for (KElement kElement : childElement) {
			if (kElement.getNodeName().equals("ImageShift")) {
				return true;
			}
		}
		
		return false;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#getImageShiftChildElement()
	 */
	public IFJdfElementEx getImageShiftChildElement() {
		// Wraps the first direct ImageShift child through JdfElementEx.createJdfElementEx; returns
		// null when there is none.
		KElement[] childElement = this.getResource().getChildElementArray();
		
		for (int i = 0; i < childElement.length; i++) {
			KElement kElement = childElement[i];
			if (kElement.getNodeName().equals("ImageShift")) {
				return JdfElementEx.createJdfElementEx((JDFElement)kElement);
			}
		}
		
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#hasGutter()
	 */
	public boolean hasGutter() {
		if (this.getResource().hasAttribute("Gutter")) {
			return true;
		} else {
			return false;
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#getGutter()
	 */
	public String getGutter() {
		// Returned unparsed; check hasGutter first rather than testing this value, since the text
		// returned for an absent attribute is decided by getAttribute.
		return this.getResource().getAttribute("Gutter");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#hasNumberUp()
	 */
	public boolean hasNumberUp() {
		if (this.getResource().hasAttribute("NumberUp")) {
			return true;
		} else {
			return false;
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#getNumberUp()
	 */
	public String getNumberUp() {
		// Returns the text as stored; for example, a NumberUp of "2 4" comes back as that string,
		// not as two counts.
		return this.getResource().getAttribute("NumberUp");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#hasSides()
	 */
	public boolean hasSides() {
		if (this.getResource().hasAttribute("Sides")) {
			return true;
		} else {
			return false;
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#getSides()
	 */
	public String getSides() {
		// Returns the Sides value as stored text, without mapping it to any enumeration.
		return this.getResource().getAttribute("Sides");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#hasScrGaplessPrint()
	 */
	public boolean hasScrGaplessPrint() {
		// The lookup uses the prefixed name exactly as written, so it matches only an attribute
		// stored under "scr:GaplessPrint".
		if (this.getResource().hasAttribute("scr:GaplessPrint")) {
			return true;
		} else {
			return false;
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx#getScrGaplessPrint()
	 */
	public String getScrGaplessPrint() {
		return this.getResource().getAttribute("scr:GaplessPrint");
	}
}
