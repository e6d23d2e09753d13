/*
 * Wraps a JDFlib DigitalPrintingParams resource and gives read-only access to one reference child
 * and a set of standard and scr-prefixed attributes. The constructor stores the resource, and
 * getResource hands it to every method here and to the base class. Each attribute has a has
 * method, which tells whether the attribute is present, and a get method that returns the raw
 * getAttribute result with no default or conversion. Numeric values such as temperatures or speeds
 * therefore arrive as strings that callers must parse.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfDigitalPrintingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.JDFDigitalPrintingParams;

public class JdfDigitalPrintingParamsEx extends
		JdfResourceBaseEx implements IFJdfDigitalPrintingParamsEx {
	private JDFDigitalPrintingParams mJDFDigitalPrintingParams;

	/**
	 * The cast makes construction fail with ClassCastException for a resource that is not a
	 * DigitalPrintingParams.
	 */
	public JdfDigitalPrintingParamsEx(JDFResource r) {
		this((JDFDigitalPrintingParams)r);
	}
	
	public JdfDigitalPrintingParamsEx(JDFDigitalPrintingParams r) {
		mJDFDigitalPrintingParams = r;
	}

	@Override
	protected JDFResource getResource() {
		return mJDFDigitalPrintingParams;
	}
	
	/**
	 * エレメント:scr:ShadingParamsRefの子エレメント存在確認
	 * @return scr:ShadingParamsRefの子エレメント存在有無
	 */
	public boolean hasScrShadingParamsRefChildElement() {
		KElement[] es = getResource().getChildElementArray();
		if (es.length == 0)
			return false;
		
		// Only direct children with the exact node name scr:ShadingParamsRef count.
		for (KElement e : es) {
			if (e.getNodeName().equals("scr:ShadingParamsRef"))
				return true;
		}

		return false;
	}

	/**
	 * エレメント:scr:ShadingParamsRefの子エレメント取得
	 * @return scr:ShadingParamsRefの子エレメント
	 */
	public IFJdfElementEx getScrShadingParamsRefElement() {
		KElement[] es = getResource().getChildElementArray();

		for (int i=0;i<es.length;++i) {
			KElement e= es[i];
			if (e.getNodeName().equals("scr:ShadingParamsRef")) {
				// The first match wins, and the cast needs it to be a JDFElement. Null is returned
				// when no such child exists, so callers should check with
				// hasScrShadingParamsRefChildElement or test for null.
				return JdfElementEx.createJdfElementEx((JDFElement)e);
			}
		}

		return null;
	}
	
	public boolean hasCollate() {
		return (getResource().hasAttribute("Collate")) ? true : false;
	}

	public String getCollate(){
		return getResource().getAttribute("Collate");
	}
	
	public boolean hasScrDryingTemperature() {
		return (getResource().hasAttribute("scr:DryingTemperature")) ? true : false;
	}

	public String getScrDryingTemperature(){
		return getResource().getAttribute("scr:DryingTemperature");
	}

	/**
	 * scr:DryingTemperatureBack is read on its own; a value in scr:DryingTemperature is never used
	 * as its fallback.
	 */
	public boolean hasScrDryingTemperatureBack() {
		return (getResource().hasAttribute("scr:DryingTemperatureBack")) ? true : false;
	}

	public String getScrDryingTemperatureBack(){
		return getResource().getAttribute("scr:DryingTemperatureBack");
	}

	public boolean hasScrMaxPrintSpeed() {
		return (getResource().hasAttribute("scr:MaxPrintSpeed")) ? true : false;
	}

	public String getScrMaxPrintSpeed(){
		return getResource().getAttribute("scr:MaxPrintSpeed");
	}

	public boolean hasScrPageFeedLength() {
		return (getResource().hasAttribute("scr:PageFeedLength")) ? true : false;
	}

	public String getScrPageFeedLength(){
		return getResource().getAttribute("scr:PageFeedLength");
	}

	public boolean hasScrPaperToBeUsed() {
		return (getResource().hasAttribute("scr:PaperToBeUsed")) ? true : false;
	}

	public String getScrPaperToBeUsed(){
		return getResource().getAttribute("scr:PaperToBeUsed");
	}

	public boolean hasScrSpeedMode() {
		return (getResource().hasAttribute("scr:SpeedMode")) ? true : false;
	}

	public String getScrSpeedMode(){
		return getResource().getAttribute("scr:SpeedMode");
	}

	public boolean hasScrScanLinePadding() {
		return (getResource().hasAttribute("scr:ScanLinePadding")) ? true : false;
	}

	public String getScrScanLinePadding(){
		return getResource().getAttribute("scr:ScanLinePadding");
	}

}
