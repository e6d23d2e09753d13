/*
 * Wraps a JDFInterpretingParams resource and finds its direct Media and ObjectResolutionRef
 * children by node name, either reporting whether one exists or returning the first one wrapped.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfInterpretingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFInterpretingParams;
import org.cip4.jdflib.resource.JDFResource;

public class JdfInterpretingParamsEx extends JdfResourceBaseEx implements IFJdfInterpretingParamsEx {
	
	private JDFInterpretingParams mJDFInterpretingParams;
	
	/**
	 * Casts the resource, so anything other than a JDFInterpretingParams fails here with
	 * ClassCastException.
	 */
	public JdfInterpretingParamsEx(JDFResource jdfResource) {
		this((JDFInterpretingParams)jdfResource);
	}
	
	public JdfInterpretingParamsEx(JDFInterpretingParams jdfInterpretingParams) {
		this.mJDFInterpretingParams = jdfInterpretingParams;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.impl.JdfResourceBaseEx#getResource()
	 */
	@Override
	protected JDFResource getResource() {
		return this.mJDFInterpretingParams;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfInterpretingParamsEx#hasMediaChildElement()
	 */
	public boolean hasMediaChildElement() {
		// Only direct children are examined, and the first Media child ends the scan with true; an
		// element with no children gives false.
		KElement[] childElement = this.getResource().getChildElementArray();
		
		if (0 == childElement.length) {
			return false;
		}
		
		for (KElement kElement : childElement) {
			if (kElement.getNodeName().equals("Media")) {
				return true;
			}
		}
		
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfInterpretingParamsEx#getMediaChildElement()
	 */
	public IFJdfMediaEx getMediaChildElement() {
		// Returns the first direct Media child, cast to JDFResource and wrapped as JdfMediaEx, or
		// null when there is none; hasMediaChildElement answers the same question without
		// wrapping.
		KElement[] childElement = this.getResource().getChildElementArray();
		
		for (int i = 0; i < childElement.length; i++) {
			if (childElement[i].getNodeName().equals("Media")) {
				// Wraps the Media child that was found.
				return new JdfMediaEx((JDFResource)childElement[i]);
			}
		}
		
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfInterpretingParamsEx#hasObjectResolutionRefChildElement()
	 */
	public boolean hasObjectResolutionRefChildElement() {
		// Same direct-child scan as hasMediaChildElement, matching ObjectResolutionRef.
		KElement[] childElement = this.getResource().getChildElementArray();
		
		if (0 == childElement.length) {
			return false;
		}
		
		for (KElement kElement : childElement) {
			if (kElement.getNodeName().equals("ObjectResolutionRef")) {
				return true;
			}
		}
		
		return false;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfInterpretingParamsEx#getObjectResolutionRefChildElement()
	 */
	public IFJdfElementEx getObjectResolutionRefChildElement() {
		// Wraps the first direct ObjectResolutionRef child through
		// JdfElementEx.createJdfElementEx; returns null when there is none.
		KElement[] childElement = this.getResource().getChildElementArray();
		
		for (int i = 0; i < childElement.length; i++) {
			KElement kElement = childElement[i];
			if (kElement.getNodeName().equals("ObjectResolutionRef")) {
				return JdfElementEx.createJdfElementEx((JDFElement)kElement);
			}
		}
		
		return null;
	}
}
