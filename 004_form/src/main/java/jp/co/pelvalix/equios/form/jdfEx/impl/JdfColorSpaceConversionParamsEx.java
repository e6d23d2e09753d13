/*
 * Wraps a JDFlib ColorSpaceConversionParams resource and gives read-only access to some of its
 * children and attributes. Every method reaches the element through getResource, which the base
 * class also calls, so the one field set by the constructor is the only shared state. Child
 * lookups scan the resource's direct child elements by exact node name. The has methods answer
 * whether a match exists, and the get methods wrap the matches they find. Attribute methods
 * likewise pair a presence test with a raw read.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfColorSpaceConversionParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.prepress.JDFColorSpaceConversionParams;

public class JdfColorSpaceConversionParamsEx extends
		JdfResourceBaseEx implements IFJdfColorSpaceConversionParamsEx {
	private JDFColorSpaceConversionParams mJDFColorSpaceConversionParams;

	/**
	 * Accepts any JDFResource but casts it, so a resource of another type throws
	 * ClassCastException at construction.
	 */
	public JdfColorSpaceConversionParamsEx(JDFResource r) {
		this((JDFColorSpaceConversionParams)r);
	}
	
	public JdfColorSpaceConversionParamsEx(JDFColorSpaceConversionParams r) {
		mJDFColorSpaceConversionParams = r;
	}

	@Override
	protected JDFResource getResource() {
		return mJDFColorSpaceConversionParams;
	}
	
	/**
	 * エレメント:ColorSpaceConversionParamsの子エレメント存在確認
	 * @return ColorSpaceConversionParamsの子エレメント存在有無
	 */
	public boolean hasColorSpaceConversionParamsChildElement() {
		KElement[] es = getResource().getChildElementArray();
		if (es.length == 0)
			return false;
		
		// Only direct children are inspected, and the node name must match exactly, prefix
		// included.
		for (KElement e : es) {
			if (e.getNodeName().equals("ColorSpaceConversionParams"))
				return true;
		}

		return false;
	}

	/**
	 * エレメント:ColorSpaceConversionParamsの子エレメント取得
	 * @return ColorSpaceConversionParamsの子エレメント取得配列
	 */
	public IFJdfColorSpaceConversionParamsEx [] getColorSpaceConversionParamsChildElement() {
		List<IFJdfColorSpaceConversionParamsEx>rt =
			new ArrayList<IFJdfColorSpaceConversionParamsEx>();

		KElement[] es = getResource().getChildElementArray();
		
		for (int i=0;i<es.length;++i) {
			KElement e= es[i];
			if (e.getNodeName().equals("ColorSpaceConversionParams")) {
				// Each match is wrapped in a new instance of this class, so the cast needs the
				// child to be a JDFColorSpaceConversionParams; the array keeps document order and
				// is empty when nothing matches.
				rt.add(new JdfColorSpaceConversionParamsEx((JDFColorSpaceConversionParams)e));
			}
		}

		return rt.toArray(new IFJdfColorSpaceConversionParamsEx [0]);
	}

	public boolean hasColorSpaceConversionOpChildElement() {
		KElement[] es = getResource().getChildElementArray();
		if (es.length == 0)
			return false;
		
		for (KElement e : es) {
			if (e.getNodeName().equals("ColorSpaceConversionOp"))
				return true;
		}

		return false;
	}

	public IFJdfElementEx getColorSpaceConversionOpElement() {
		KElement[] es = getResource().getChildElementArray();
		
		for (int i=0;i<es.length;++i) {
			KElement e= es[i];
			// Only the first ColorSpaceConversionOp child is returned and later ones are ignored;
			// null means there is none.
			if (e.getNodeName().equals("ColorSpaceConversionOp")) {
				return JdfElementEx.createJdfElementEx((JDFElement)e);
			}
		}

		return null;
	}
	
	/**
	 * Checks the attribute named Sides, which getSide also reads.
	 */
	public boolean hasSide() {
		return (getResource().hasAttribute("Sides")) ? true : false;
	}

	public String getSide(){
		return getResource().getAttribute("Sides");
	}
	
	public boolean hasScrInkProfile() {
		return (getResource().hasAttribute("scr:InkProfile")) ? true : false;
	}

	public String getScrInkProfile(){
		return getResource().getAttribute("scr:InkProfile");
	}

	public boolean hasScrPrinterProfile() {
		return (getResource().hasAttribute("scr:PrinterProfile")) ? true : false;
	}

	public String getScrPrinterProfile(){
		return getResource().getAttribute("scr:PrinterProfile");
	}

}
