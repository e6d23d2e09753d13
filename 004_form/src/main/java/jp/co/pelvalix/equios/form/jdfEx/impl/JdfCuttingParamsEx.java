/*
 * Edits a CuttingParams element held as a KElement, mainly its list of Cut children plus its ID,
 * Class and Status attributes. Cuts are read by scanning direct children named Cut and wrapping
 * each in a JdfCut. New ones are built with createCut in the element's own document, filled
 * through the JdfCut setters, then passed to addCut. removeAllCut clears the list before a fresh
 * set is added.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfCut;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;

/**
 * CIP4プロセス:<CuttingParams>の拡張を行うクラス<br>
 */
public class JdfCuttingParamsEx implements IFJdfCuttingParamsEx {
	private KElement mKElement;
	
	public JdfCuttingParamsEx(KElement kElement) {
		mKElement = kElement;
	}

	public KElement getElement() {
		return mKElement;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx#hasCutChildElement()
	 */
	public boolean hasCutChildElement() {
		KElement[] es = getElement().getChildElementArray();
		if (es.length == 0)
			return false;
		
		for (KElement jdfE : es) {
			if (jdfE.getNodeName().equals("Cut"))
				return true;
		}

		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx#getCutChildElement()
	 */
	public JdfCut [] getCutChildElement() {
		List<JdfCut>rt = new ArrayList<JdfCut>();

		KElement[] es = getElement().getChildElementArray();
		
		for (int i=0;i<es.length;++i) {
			KElement jdfE = es[i];
			// The wrappers share the live child elements, so setters called on them change this
			// CuttingParams directly.
			if (jdfE.getNodeName().equals("Cut")) {
				JdfCut tmp = new JdfCut(jdfE);
				rt.add(tmp);
			}
		}

		return rt.toArray(new JdfCut[0]);
	}

	public void removeAllCut() {
		// Each call removes the first remaining Cut child and returns it, so the loop ends on the
		// first null, once every Cut is gone; other children stay.
		while (getElement().removeChild("Cut","",0) != null) {
			// keep removing until no Cut child remains
		}
	}

	public JdfCut createCut() {
		// The new Cut is created in this element's owner document but not attached; the cast needs
		// that document to be a Xerces CoreDocumentImpl.
		return new JdfCut(new JDFElement((CoreDocumentImpl)getElement().getOwnerDocument(),"","Cut"));
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx#addCut(jp.co.pelvalix.equios.form.jdfEx.IFJdfCut)
	 */
	public void addCut(IFJdfCut o) {
		if (o != null) {
			// A null argument is ignored.
			getElement().copyElement(o.getElement(), null);
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx#getID()
	 */
	public String getID(){
		return getElement().getAttribute("ID");
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx#setID(java.lang.String)
	 */
	public void setID(String sID){
		getElement().setAttribute("ID",sID);
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx#getClassName()
	 */
	public String getClassName() {
		return getElement().getAttribute("Class");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfCuttingParamsEx#setClassName(java.lang.String)
	 */
	public void setClassName(String sClassName) {
		getElement().setAttribute("Class",sClassName);
	}
	
	public String getStatus() {
		return getElement().getAttribute("Status");
	}

	public void setStatus(String sStatus ) {
		getElement().setAttribute("Status", sStatus);
	}

}
