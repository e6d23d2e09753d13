/*
 * Wraps one JDFStripCellParams element to read and write its scr:NombrePrefix attribute;
 * getElement hands the same element to the base class.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfStripCellParamsEx;

import org.apache.commons.lang.StringUtils;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.resource.process.JDFStripCellParams;
import org.w3c.dom.DOMException;

public class JdfStripCellParamsEx extends JdfElementBaseEx implements IFJdfStripCellParamsEx {

	private JDFStripCellParams mStripCellParam;

	public JdfStripCellParamsEx(JDFStripCellParams stripCellParam) throws DOMException {
		super();
		mStripCellParam = stripCellParam;
	}

	public void setNombrePrefix(String prefix){
		if(prefix==null){
			return;
		}
		// Null and empty prefixes are both ignored, so this setter can replace an existing prefix
		// but cannot clear it.
		if(StringUtils.isNotEmpty(prefix)){
			mStripCellParam.setAttribute("scr:NombrePrefix", prefix);
		}
	}

	public String getNombrePrefix() {
		String ret=null;
		ret=mStripCellParam.getAttribute("scr:NombrePrefix");
		return ret;
	}




	@Override
	protected JDFElement getElement() {
		return mStripCellParam;
	}

}
