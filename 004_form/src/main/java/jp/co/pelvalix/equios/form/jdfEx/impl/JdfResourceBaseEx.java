/*
 * Wraps a JDFLib resource element so callers can query it by name and convert it into typed
 * wrappers. Subclasses supply the element through getResource, and every method reads or changes
 * that one shared element. Each isX test compares the element's node name with a fixed resource
 * name. The matching toX method checks the same name, throws WrongElemeTypeException on a
 * mismatch, and otherwise builds a typed wrapper around the same JDFResource. Root, ID, partition
 * and child lookups hand back wrappers built through JdfResourceEx.createJdfResourceEx.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfColorSpaceConversionParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfDigitalPrintingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfExposedMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfInterpretingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutPreparationParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfPageListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfScreeningParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.JDFRefElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.core.VString;
import org.cip4.jdflib.resource.JDFResource;
import org.w3c.dom.Node;

/**
 * IFResource拡張実装共通クラス
 */
abstract class JdfResourceBaseEx extends JdfElementBaseEx implements IFJdfResourceEx {

	/**
	 * リソースを取得する。
	 * @return リソース
	 */
	protected abstract JDFResource getResource();

	@Override
    protected JDFElement getElement() {
    	// Routes the element-level helpers of the base class to the wrapped resource, so both
    	// views share one element.
    	return getResource();
	}

	@Override
	public IFJdfResourceEx getRootResource() {
		// JDFLib resolves the resource root. When it finds none, this wrapper itself is treated as
		// the root.
		KElement resRoot = getResource().getResourceRoot();
		if (resRoot == null) {
			return this;
		} else {
			return JdfResourceEx.createJdfResourceEx((JDFResource) resRoot);
		}
	}

	@Override
	public String getType() {
		// The type is the XML element name, so a partition leaf has the same type as its root
		// resource.
		return this.getResource().getNodeName();

	}

	@Override
	public Map getPartIDMap() {
		Map partMap = new HashMap();
		// Only keys whose attribute hasAttribute reports on this element are copied. With keys
		// [SignatureName, SheetName] and only SheetName="S1" present, the map holds the single
		// entry SheetName=S1.
		VString pIDs = this.getResource().getPartIDKeys();
		for (int index = 0; index < pIDs.size(); index++) {
			String key = pIDs.elementAt(index);
			if (this.getResource().hasAttribute(key)) {
				partMap.put(key, this.getResource().getAttribute(key));
			}
		}
		return partMap;

	}

	@Override
	public void setID(String value) {
		this.getResource().setID(value);

	}

	@Override
	public String getID() {
		// A partition without its own ID borrows the ID of its root, but only when the root has
		// the same element name. For example, an ID-less RunList leaf under a RunList root returns
		// the root's ID.
		String id = super.getID();
		if ((id == null || id.length() == 0) && !isResourceRoot() && this.getType().equals(this.getRootResource().getType())) {
			id = this.getRootResource().getID();
		}
		return id;

	}

	@Override
	public String getName() {
		String ret = getAttribute("Name");
		if (ret == null) {
			ret = "";
		}
		return ret;

	}

	@Override
	public String getrRefs() {
		return this.getAttribute("rRefs");

	}

	/**
	 * 子要素を再帰的にたどり、参照要素をすべて取得する。
	 * @return 参照要素の配列
	 */
	protected JDFRefElement[] getDeepRefElements() {
		// Ref elements are collected as they are and not followed; every other child is descended
		// into when it is a JDFResource, and any other child is skipped. Results come out depth first in
		// document order.
		List<JDFRefElement> refs = new ArrayList<JDFRefElement>();
		VElement ve = getResource().getChildElementVector(null, null);
		for (int index = 0; index < ve.size(); index++) {
			Object child = ve.get(index);
			if (!(child instanceof JDFElement)) {
				continue;
			}
			JDFElement ele = (JDFElement) child;
			// Both checks must pass before an element is taken as a reference: isRefElement and
			// the JDFRefElement type.
			if (ele.isRefElement() && ele instanceof JDFRefElement) {
				refs.add((JDFRefElement) ele);
			} else if (ele instanceof JDFResource) {
				// Recurses through a fresh wrapper so nested partitions and sub-resources
				// contribute their references in order.
				refs.addAll(Arrays.asList(new JdfResourceEx((JDFResource) ele).getDeepRefElements()));
			}
		}
		return refs.toArray(new JDFRefElement[0]);

	}

	@Override
	public boolean isRunList() {
		return this.getNodeName().equals("RunList");

	}

	@Override
	public IFJdfRunListEx toRunList() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("RunList")) {
			// Fails fast so a non-RunList element is never wrapped as a run list.
			throw new WrongElemeTypeException("Resource is not RunList.");
		}
		return new JdfRunListEx(this.getResource());

	}

	@Override
	public boolean isResourceRoot() {
		Node parentNode = getResource().getParentNode();
		boolean ret;
		// A detached element with no parent counts as a root. Otherwise the element is a root only
		// when it sits directly in a ResourcePool.
		if (parentNode == null) {
			ret = true;
		} else {
			ret = parentNode.getNodeName().equals("ResourcePool");
		}
		return ret;

	}

	@Override
	public IFJdfResourceEx[] getChildeResources() {
		KElement[] childs = this.getResource().getChildElementArray();
		List<IFJdfResourceEx> resList = new ArrayList<IFJdfResourceEx>();
		for (KElement child : childs) {
			// Non-resource children such as Comment or reference elements are skipped, so the
			// array may be shorter than the child list.
			if (child instanceof JDFResource) {
				resList.add(JdfResourceEx.createJdfResourceEx((JDFResource) child));
			}
		}
		return resList.toArray(new IFJdfResourceEx[0]);

	}

	@Override
	public boolean hasPart() {
		// Only the PartIDKeys attribute on this element itself is checked.
		return this.getElement().hasAttribute("PartIDKeys");

	}

	@Override
	public boolean isStrippingParams() {
		return this.getNodeName().equals("StrippingParams");

	}

	@Override
	public IFJdfStrippingParamsEx toStrippingParams() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("StrippingParams")) {
			throw new WrongElemeTypeException("Resource is not StrippingParams.");
		}
		return new JdfStrippingParamsEx(this.getResource());

	}

	@Override
	public boolean isCustomerInfo() {
		// Reads the name straight from the element instead of through getNodeName.
		return getElement().getNodeName().equals("CustomerInfo");
	}

	@Override
	public boolean isScreeningParams() {
		return this.getNodeName().equals("ScreeningParams");

	}

	@Override
	public IFJdfScreeningParamsEx toScreeningParams() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("ScreeningParams")) {
			throw new WrongElemeTypeException("Resource is not ScreeningParams.");
		}
		return new JdfScreeningParamsEx(this.getResource());

	}

	@Override
	public boolean isExposedMedia() {
		return this.getNodeName().equals("ExposedMedia");

	}

	@Override
	public IFJdfExposedMediaEx toExposedMedia() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("ExposedMedia")) {
			// Throws when the name differs, so only ExposedMedia elements become
			// JdfExposedMediaEx.
			throw new WrongElemeTypeException("Resource is not ScreeningParams.");
		}
		return new JdfExposedMediaEx(this.getResource());

	}

	@Override
	public boolean isLayoutPreparationParams() {
		return this.getNodeName().equals("LayoutPreparationParams");
	}

	@Override
	public IFJdfLayoutPreparationParamsEx toLayoutPreparationParams() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("LayoutPreparationParams")) {
			// Rejects any element not named LayoutPreparationParams before wrapping it.
			throw new WrongElemeTypeException("Resource is not ScreeningParams.");
		}
		return new JdfLayoutPreparationParamsEx(this.getResource());
	}

	@Override
	public boolean isDigitalPrintingParams() {
		return this.getNodeName().equals("DigitalPrintingParams");
	}

	@Override
	public IFJdfDigitalPrintingParamsEx toDigitalPrintingParams() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("DigitalPrintingParams")) {
			// Guards the typed wrapper by exact node name.
			throw new WrongElemeTypeException("Resource is not DigitalPrintingParams.");
		}
		return new JdfDigitalPrintingParamsEx(this.getResource());
	}

	@Override
	public boolean isInterpretingParams() {
		return this.getNodeName().equals("InterpretingParams");
	}

	@Override
	public IFJdfInterpretingParamsEx toInterpretingParams() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("InterpretingParams")) {
			// Guards the typed wrapper by exact node name.
			throw new WrongElemeTypeException("Resource is not InterpretingParams.");
		}
		return new JdfInterpretingParamsEx(this.getResource());
	}

	@Override
	public boolean isRenderingParams() {
		return this.getNodeName().equals("RenderingParams");
	}

	@Override
	public IFJdfRenderingParamsEx toRenderingParams() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("RenderingParams")) {
			// Guards the typed wrapper by exact node name.
			throw new WrongElemeTypeException("Resource is not RenderingParams.");
		}
		return new JdfRenderingParamsEx(this.getResource());
	}

	@Override
	public boolean isColorSpaceConversionParams() {
		return this.getNodeName().equals("ColorSpaceConversionParams");
	}

	@Override
	public IFJdfColorSpaceConversionParamsEx toColorSpaceConversionParams() throws WrongElemeTypeException {
		if (!this.getNodeName().equals("ColorSpaceConversionParams")) {
			// Guards the typed wrapper by exact node name.
			throw new WrongElemeTypeException("Resource is not ColorSpaceConversionParams.");
		}
		return new JdfColorSpaceConversionParamsEx(this.getResource());
	}

	@Override
	public boolean isPageList() {
		return this.getNodeName().equals("PageList");
	}

	@Override
	public IFJdfPageListEx toPageList() throws WrongElemeTypeException {
		// Reuses isPageList so the test and the conversion cannot disagree.
		if (!isPageList()) {
			throw new WrongElemeTypeException("Resource is not PageList");
		}
		return new JdfPageListEx(this.getResource());
	}

	@Override
	public KElement getParentResourceNode_KElement() {
		// Returns null when no resource is wrapped, and the parent element otherwise.
		if (this.getResource() != null) {
			return this.getResource().getParentNode_KElement();
		} else {
			return null;
		}
	}

	@Override
	public boolean isComponent() {
		return this.getNodeName().equals("Component");
	}

	@Override
	public boolean isLayout() {
		return this.getNodeName().equals("Layout");
	}

	@Override
	public IFJdfLayoutEx toLayout() throws WrongElemeTypeException {
		// Reuses isLayout so the test and the conversion share one name check.
		if (!this.isLayout()) {
			throw new WrongElemeTypeException("Resource is not Layout");
		}
		return new JdfLayoutEx(this.getResource());
	}

}
