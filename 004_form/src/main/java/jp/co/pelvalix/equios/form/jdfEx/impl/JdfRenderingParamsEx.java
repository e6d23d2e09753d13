/*
 * Wraps a RenderingParams resource and gives read access to its direct child elements and
 * attributes. Each has/get pair scans the children in document order for one node name:
 * ObjectResolutionRef, scr:ShadingParamsRef, AutomatedOverPrintParams or scr:OutputParamsRef. The
 * has method reports a match, and the get method wraps the first match or returns null when there
 * is none, so calling has first avoids handling null. The attribute pairs report presence and
 * return the raw text of ColorantDepth and several scr: attributes, without parsing it.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutomatedOverPrintParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.prepress.JDFRenderingParams;

/**
 * RenderingParamsキャラクター・セクション拡張クラス
 * 
 *
 */
public class JdfRenderingParamsEx extends JdfResourceBaseEx implements IFJdfRenderingParamsEx {

	/** JDFRenderingParams */
	private JDFRenderingParams mJDFRenderingParams;

	/**
	 * 引数付きのコンストラクタです。<br>
	 * @param resource JDFResource
	 */
	public JdfRenderingParamsEx(JDFResource resource) {
		// The cast throws ClassCastException unless the resource is a JDFRenderingParams.
		this((JDFRenderingParams) resource);
	}

	/**
	 * 引数付きのコンストラクタです。<br>
	 * @param params JDFRenderingParams
	 */
	public JdfRenderingParamsEx(JDFRenderingParams params) {
		mJDFRenderingParams = params;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.impl.JdfResourceBaseEx#getResource()
	 */
	@Override
	protected JDFResource getResource() {
		return mJDFRenderingParams;
	}

	/**
	 * <ObjectResolutionRef>キャラクター・セクションがあるかどうかを判断する。<br>
	 * @return true :　ある。　false: なし。
	 * 
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#hasObjectResolutionRefChildElement()
	 */
	public boolean hasObjectResolutionRefChildElement() {
    	// A resource with no children returns false at once. Otherwise the scan ends at the first
    	// child whose node name is exactly ObjectResolutionRef.
    	KElement[] elems = getResource().getChildElementArray();
        if (elems.length == 0)
            return false;
        for (KElement elem : elems) {
            if (elem.getNodeName().equals("ObjectResolutionRef"))
                return true;
        }

        return false;
	}

	/**
	 * <ObjectResolutionRef>キャラクター・セクションを取得する。<br>
	 * @return JDFElement
	 * 
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#getObjectResolutionRefChildElement()
	 */
	public IFJdfElementEx getObjectResolutionRefChildElement() {
        // Only the first matching child is returned. It is cast to JDFElement before
        // JdfElementEx.createJdfElementEx wraps it.
        KElement[] elems = getResource().getChildElementArray();
		for (int j = 0; j < elems.length; j++) {
			KElement elem = elems[j];
            if (elem.getNodeName().equals("ObjectResolutionRef")) {            
                return JdfElementEx.createJdfElementEx((JDFElement)elem);
            }
		}
		return null;
	}

	/**
	 * <scr:ShadingParamsRef>キャラクター・セクションがあるかどうかを判断する。<br>
	 * @return true :　ある。　false: なし。
	 * 
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#hasScrShadingParamsRefChildElement()
	 */
	public boolean hasScrShadingParamsRefChildElement() {
    	// Node names are compared including the prefix, so a child must be written as
    	// scr:ShadingParamsRef to match.
    	KElement[] elems = getResource().getChildElementArray();
        if (elems.length == 0)
            return false;
        for (KElement elem : elems) {
            if (elem.getNodeName().equals("scr:ShadingParamsRef"))
                return true;
        }

        return false;
	}

	/**
	 * <scr:ShadingParamsRef>キャラクター・セクションを取得する。<br>
	 * @return JDFElement
	 * 
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#getScrShadingParamsRefChildElement()
	 */
	public IFJdfElementEx getScrShadingParamsRefChildElement() {
        // Returns the first scr:ShadingParamsRef child, wrapped, or null when none exists.
        KElement[] elems = getResource().getChildElementArray();
		for (int j = 0; j < elems.length; j++) {
			KElement elem = elems[j];
            if (elem.getNodeName().equals("scr:ShadingParamsRef")) {            
                return JdfElementEx.createJdfElementEx((JDFElement)elem);
            }
		}
		return null;
	}

	/**
	 * <AutomatedOverPrintParams>キャラクター・セクションがあるかどうかを判断する。<br>
	 * @return true :　ある。　false: なし。
	 */
	public boolean hasAutomatedOverPrintParamsChildElement() {
    	KElement[] elems = getResource().getChildElementArray();
        if (elems.length == 0)
            return false;
        for (KElement elem : elems) {
            if (elem.getNodeName().equals("AutomatedOverPrintParams"))
                return true;
        }

        return false;
	}

	/**
	 * <AutomatedOverPrintParams>キャラクター・セクションを取得する。<br>
	 * @return JDFAutomatedOverPrintParams
	 */
	public IFJdfAutomatedOverPrintParamsEx getAutomatedOverPrintParamsChildElement() {
        // The return type is IFJdfAutomatedOverPrintParamsEx, so callers get the typed wrapper
        // rather than the generic one. null is returned when no such child exists.
        KElement[] elems = getResource().getChildElementArray();
		for (int j = 0; j < elems.length; j++) {
			KElement elem = elems[j];
            if (elem.getNodeName().equals("AutomatedOverPrintParams")) {            
                // The child is wrapped as the JDFElement it is (AutomatedOverPrintParams is an
                // element of RenderingParams, not a resource).
                return new JdfAutomatedOverPrintParamsEx((JDFElement)elem);
            }
		}
		return null;
	}

	/**
	 * <scr:OutputParamsRef>キャラクター・セクションがあるかどうかを判断する。<br>
	 * @return true :　ある。　false: なし。
	 * 
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#hasScrOutputParamsRefChildElement()
	 */
	public boolean hasScrOutputParamsRefChildElement() {
    	// The same scan as the other has methods, here for scr:OutputParamsRef. This method and
    	// the getter below must use the same name.
    	KElement[] elems = getResource().getChildElementArray();
        if (elems.length == 0)
            return false;
        for (KElement elem : elems) {
            if (elem.getNodeName().equals("scr:OutputParamsRef"))
                return true;
        }

        return false;
	}

	/**
	 * <scr:OutputParamsRef>キャラクター・セクションを取得する。<br>
	 * @return JDFElement
	 * 
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#getScrOutputParamsRefChildElement()
	 */
	public IFJdfElementEx getScrOutputParamsRefChildElement() {
        // Returns the first scr:OutputParamsRef child, wrapped, or null when it is absent.
        KElement[] elems = getResource().getChildElementArray();
		for (int j = 0; j < elems.length; j++) {
			KElement elem = elems[j];
            if (elem.getNodeName().equals("scr:OutputParamsRef")) {            
                return JdfElementEx.createJdfElementEx((JDFElement)elem);
            }
		}
		return null;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#hasColorantDepth()
	 */
	public boolean hasColorantDepth() {
		// Checks presence only. getColorantDepth returns the value as text, leaving any numeric
		// parsing to the caller.
		if (getResource().hasAttribute("ColorantDepth")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#getColorantDepth()
	 */
	public String getColorantDepth() {
		return getResource().getAttribute("ColorantDepth");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#hasScrDimensionOverride()
	 */
	public boolean hasScrDimensionOverride() {
		// scr: attributes are matched by their prefixed names as written, and their values are
		// returned unparsed.
		if (getResource().hasAttribute("scr:DimensionOverride")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#getScrDimensionOverride()
	 */
	public String getScrDimensionOverride() {
		return getResource().getAttribute("scr:DimensionOverride");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#hasScrIgnoreOverprint()
	 */
	public boolean hasScrIgnoreOverprint() {
		if (getResource().hasAttribute("scr:IgnoreOverprint")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#getScrIgnoreOverprint()
	 */
	public String getScrIgnoreOverprint() {
		return getResource().getAttribute("scr:IgnoreOverprint");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#hasScrRotation()
	 */
	public boolean hasScrRotation() {
		if (getResource().hasAttribute("scr:Rotation")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#getScrRotation()
	 */
	public String getScrRotation() {
		return getResource().getAttribute("scr:Rotation");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#hasScrP3Filter()
	 */
	public boolean hasScrP3Filter() {
		if (getResource().hasAttribute("scr:P3Filter")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx#getScrP3Filter()
	 */
	public String getScrP3Filter() {
		return getResource().getAttribute("scr:P3Filter");
	}

}
