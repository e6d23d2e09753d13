/*
 * Concrete wrapper for any JDFElement, built only within this package through the constructor or
 * createJdfElementEx; getType and isCustomerInfo read the wrapped node name.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;

import org.cip4.jdflib.core.JDFElement;

public class JdfElementEx extends JdfElementBaseEx implements IFJdfElementEx {
	private JDFElement mJDFElement = null;
	
	JdfElementEx(JDFElement e) {
		mJDFElement = e;
	}

	protected static IFJdfElementEx createJdfElementEx(JDFElement e) {
		return new JdfElementEx(e);
	}

	@Override
	protected JDFElement getElement() {
		return mJDFElement;
	}

	public String getType() {
		return getElement().getNodeName();
	}

	public boolean isCustomerInfo() {
		return getElement().getNodeName().equals("CustomerInfo");
	}
}
