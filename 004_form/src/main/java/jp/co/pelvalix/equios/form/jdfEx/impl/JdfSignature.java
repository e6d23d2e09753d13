/*
 * Treats a JDFStrippingParams resource as a signature whose name is its SignatureName attribute.
 * Its StrippingParams elements are exposed as layout sheets wrapped in JdfLayoutSheet. All other
 * behavior comes from JdfStrippingParamsEx, whose wrapped resource is what getElement and
 * getResource return.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutSheet;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfSignature;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.datatypes.JDFAttributeMap;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.JDFStrippingParams;

/**
 * SignatureのJdF実装クラス
 * Signature:{@link org.cip4.jdflib.resource.JDFStrippingParams}
 *
 */
public class JdfSignature extends JdfStrippingParamsEx implements IFJdfSignature {

	/**
	 * コンストラクタ
	 * @param jdfStripParam
	 */
	public JdfSignature(JDFResource jdfStripParam) {
		super(jdfStripParam);
	}

	/**
	 * コンストラクタ
	 */
	public JdfSignature(JDFStrippingParams strippParam) {
		super(strippParam);
	}
	
	@Override
	public void addLayoutSheet(IFJdfLayoutSheet layoutSheet) {
		// Only JdfLayoutSheet instances are accepted; the cast throws for any other
		// IFJdfLayoutSheet. The sheet's element is copied in rather than moved.
		getElement().copyElement(
				((JdfLayoutSheet)layoutSheet).getElement(), 
				null);
	}

	@Override
	public IFJdfLayoutSheet[] getLayoutSheets() {
		List<IFJdfLayoutSheet> list = new ArrayList<IFJdfLayoutSheet>();
		// Matches by tag name, then keeps only the nodes that the library built as
		// JDFStrippingParams.
		VElement vList =
		getElement().getElementsByTagName_KElement("StrippingParams", "");
        if(vList != null && vList.size() > 0) {
            for(Iterator it = vList.iterator(); it.hasNext(); ) {
                KElement elem = (KElement)it.next();
                if(elem instanceof JDFStrippingParams) {
                	list.add(new JdfLayoutSheet((JDFStrippingParams)elem));
                }
            }
        }
		return list.toArray(new IFJdfLayoutSheet[0]);
	}

	@Override
	public IFJdfLayoutSheet getFirstLayoutSheet() {
		// Builds the full array and takes index 0, or returns null when there is no sheet.
		IFJdfLayoutSheet[] sheets = getLayoutSheets();
		IFJdfLayoutSheet first = null;
		if(sheets.length > 0) {
			first = sheets[0];
		}
		return first;
	}

	@Override
	public String getName() {
		return getElement().getAttribute("SignatureName");
	}

	@Override
	public void setName(String signName) {
		// A null name leaves the existing SignatureName untouched, so this setter cannot clear it.
		if(signName != null) {
			getElement().setAttribute("SignatureName", signName);
		}
	}

	@Override
	public void removeAllLayoutSheet() {
		JDFAttributeMap partMap = new JDFAttributeMap("SheetName", "");
		// Removes StrippingParams children selected through a part map keyed on SheetName with an
		// empty value.
		getElement().removeChildren("StrippingParams", "", partMap);
	}
	
	@Override
	public IFJdfSignature cloneSignature() throws WrongElemeTypeException {
	    // cloneStrippingParams also replaces this wrapper's own resource with a deep copy. The
	    // resource of its result is deep-copied once more for the returned signature.
	    IFJdfStrippingParamsEx stripEx = super.cloneStrippingParams();
	    JDFResource resClone = 
	            (JDFResource) ((JdfStrippingParamsEx) stripEx).getResource().cloneNode(true);
	    return new JdfSignature(resClone);
	}
	
	@Override
	public JDFStrippingParams getStrippingParam() {
	    return (JDFStrippingParams) getResource();
	}

}
