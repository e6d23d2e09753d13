/*
 * Wraps a stripping-params resource that represents one ganging job. It manages the job's
 * BinderySignatureName attribute and its Position, Media, StripCellParams, scr:FoldParams and
 * BinderySignatureRef children through the inherited getResource and getElement. New children come
 * from the create* methods as unattached elements and are inserted as copies by the add* methods.
 * Each remove* method drops only the first matching child, so remove before adding to replace one.
 * cloneJob returns a separate job over a deep copy of the resource.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.JDFStrippingParams;
import org.cip4.jdflib.resource.process.JDFMedia;
import org.cip4.jdflib.resource.process.JDFPosition;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * GangingJob
 */
public class JdfGangingJob extends JdfStrippingParamsEx implements
		IFJdfGangingJob {
	public JdfGangingJob(JDFResource resource) {
		super(resource);
	}
	public JdfGangingJob(JDFStrippingParams stripParams) {
		super(stripParams);
	}
	/**
	 * add position
	 * @param jdfPosition
	 */
	public void addLayoutPosition(JDFPosition jdfPosition){
		// Inserts a copy, so the argument itself stays unattached; addJDFMedia and
		// addJDFStripCellParams work the same way.
		getElement().copyElement(jdfPosition,null);
	}
	
	/**
	 * add media 
	 * @param media
	 */
	public void addJDFMedia(JDFMedia media){
		getElement().copyElement(media,null);
	}
	
	/**
	 * add StripCellParams
	 * @param stripCellParams
	 */
	public void addJDFStripCellParams(JDFStripCellParams stripCellParams){
		getElement().copyElement(stripCellParams,null);
	}
	
	/**
	 * create Position
	 * (a Position created only for cloning is removed again)
	 * @return
	 */
	public JDFPosition createJDFPosition() {
		// Deep-clones the first existing Position, so the result carries its current values. If
		// none exists, one is created only to obtain a typed JDFPosition, cloned, and then
		// removed. The clone is returned unattached.
		boolean created = false;
		JDFPosition pos = (JDFPosition) getResource().getElement("Position", null, 0);
		if (pos == null) {
			created = true;
			pos = (JDFPosition) getResource().getCreateElement_KElement("Position", null, 0);
		}
		JDFPosition p1 = (JDFPosition) pos.cloneNode(true);
		if (created) {
			// Removing the temporary child leaves the resource as it was before the call.
			getResource().removeChild(pos);
		}
		return p1;
	}


	/**
	 * create StripCellParams
	 * (a StripCellParams created only for cloning is removed again)
	 * @return
	 */
	public JDFStripCellParams createJDFStripCellParams(){
		// Same approach as createJDFPosition, applied to StripCellParams.
		boolean created = false;
		JDFStripCellParams stripCellParams = (JDFStripCellParams) getResource().getElement("StripCellParams", null, 0);
		if (stripCellParams == null) {
			created = true;
			stripCellParams = (JDFStripCellParams) getResource().getCreateElement_KElement("StripCellParams", null, 0);

		}
		JDFStripCellParams params = (JDFStripCellParams) stripCellParams.cloneNode(true);
		if (created) {
			getResource().removeChild(stripCellParams);
		}
		return params;
	}
	
	/**
	 * get FoldParams
	 * @return
	 */
	public IFJdfFoldParams getFoldParams(){
		// Returns null when there is no scr:FoldParams child; otherwise the wrapper shares the
		// live element, so its setters change the resource directly.
		KElement foldParamsElem = getResource().getElement("scr:FoldParams");
		JdfFoldParams foldParams = null;
		if(foldParamsElem != null){
			 foldParams = new JdfFoldParams(foldParamsElem);
		}
		return foldParams;
	}
	
	/**
	 * get Position List
	 * @return
	 */
	public JDFPosition[] getLayoutPositions(){
		List<JDFPosition> posList = new ArrayList<JDFPosition>();
		// Keeps only matches that are JDFPosition instances; the result is an empty array, never
		// null, when none qualify.
		VElement vElemPosition = getElement().getElementsByTagName_KElement("Position","");
		if(vElemPosition != null && vElemPosition.size() > 0){
			for(Iterator iter = vElemPosition.iterator();iter.hasNext();){
				KElement element = (KElement)iter.next();
				if(element instanceof JDFPosition){
					posList.add((JDFPosition)element);
				}
			}
		}
		JDFPosition[] posArray = posList.toArray(new JDFPosition[0]);
		return posArray;
	}
	
	/**
	 * get BinderySignatureName
	 * @return
	 */
	public String getBinderySignatureName(){
		return getResource().getAttribute("BinderySignatureName");
	}
	
	
	/**
	 * clone job
	 * @return
	 * @throws WrongElemeTypeException
	 */
	public IFJdfGangingJob cloneJob() throws WrongElemeTypeException{
		// The superclass clone is deep-cloned again before wrapping, so the returned job shares no
		// nodes with this one.
		IFJdfStrippingParamsEx resource = super.cloneStrippingParams();		
		return new JdfGangingJob((JDFResource)((JdfStrippingParamsEx)resource).getResource().cloneNode(true));
	}

	/**
	 * set BinderySignatureName
	 * @param name
	 */
	public void setBinderySignatureName(String name){
		// A null name is ignored, leaving the current name in place.
		if(name != null){
			getElement().setAttribute("BinderySignatureName",name);
		}
	}
	
	/**
	 * rm fold params
	 */
	public void removeFoldParam(){
		// Removes only the first scr:FoldParams child; call this before addFoldParam to replace
		// it.
		getElement().removeChild("scr:FoldParams","",0);
	}
	
	/**
	 * add fold params
	 * @param foldParams
	 */
	public void addFoldParam(IFJdfFoldParams foldParams){
		if(foldParams != null){
			getElement().copyElement(foldParams.getElement(),null);
		}
	}
	
	/**
	 * rm Binder Signature ref.
	 */
	public void removeBinderySignatureRef(){
		getElement().removeChild("BinderySignatureRef","",0);
	}
	
	/**
	 * add Binder Signature.
	 * @param element
	 */
	public void addBinderySignatureRef(JDFElement element){
		if(element != null){
			getElement().copyElement(element,null);
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob#getRootElement()
	 */
	public JDFElement getRootElement(){
		return getElement();
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob#createFoldParam()
	 */
	public JdfFoldParams createFoldParam(){
		// Builds an unattached scr:FoldParams element in the resource's document; fill it, then
		// pass it to addFoldParam, which copies its element in.
		return new JdfFoldParams(new JDFElement(
				(CoreDocumentImpl) getResource().getOwnerDocument(),
				"", "scr:FoldParams"));
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob#createBinderySignatureRef(java.lang.String)
	 */
	public JDFElement createBinderySignatureRef(String rRef) {
		// Unattached BinderySignatureRef carrying the given rRef; insert it with
		// addBinderySignatureRef.
		JDFElement binderyRef = new JDFElement(
				(CoreDocumentImpl) getResource().getOwnerDocument(),
				"", "BinderySignatureRef");
		binderyRef.setAttribute("rRef",rRef);
		return binderyRef;
	}
	
	public String getBinderySignatureRRef(){
		// Reads rRef from the first BinderySignatureRef child, or returns null when there is none.
		KElement binderyRef = getResource().getElement("BinderySignatureRef");
		if(binderyRef != null){
			return binderyRef.getAttribute("rRef");
		}else{
			return null;
		}
	}
}
