/*
 * Wraps a JDFLayout and finds its partitions keyed by SignatureName or SheetName at any depth
 * below it. Each lookup walks the whole subtree again through DeepChildSearcher. It then keeps the
 * JDFLayout descendants that carry the requested attribute and wraps each one in a new
 * JdfLayoutEx.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutEx;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.JDFLayout;

/**
 * Impl for layout
 */
public class JdfLayoutEx extends JdfResourceBaseEx implements IFJdfLayoutEx {
	
	private JDFLayout mJdfLayout;
	
	/**
	 * Casts the resource, so anything other than a JDFLayout fails here with ClassCastException.
	 */
	public JdfLayoutEx(JDFResource resource) {
		this((JDFLayout)resource);
	}
	
	public JdfLayoutEx(JDFLayout resource) {
		this.mJdfLayout = resource;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutEx#isSignatureNamePart()
	 */
	public boolean isSignatureNamePart() {
		// Tests only this layout's own attribute, not its descendants.
		return getResource().hasAttribute("SignatureName");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutEx#isSheetNamePart()
	 */
	public boolean isSheetNamePart() {
		return getResource().hasAttribute("SheetName");
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutEx#getSignatureNamePart()
	 */
	public IFJdfLayoutEx[] getSignatureNamePart() {
		return getChildPart("SignatureName");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutEx#getSheetNamePart()
	 */
	public IFJdfLayoutEx[] getSheetNamePart() {
		return  getChildPart("SheetName");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.impl.JdfResourceBaseEx#getResource()
	 */
	@Override
	protected JDFResource getResource() {
		return mJdfLayout;
	}

	/**
	 * retrieve matched attribute name.
	 * @param attName
	 * @return
	 */
	private IFJdfLayoutEx[] getChildPart(String attName) {
		// The wrapped layout itself is never included, only its descendants. For example, a Layout
		// holding a child Layout with SignatureName "S1" that in turn holds two Layouts with
		// SheetName gives one result for SignatureName and two for SheetName, in depth-first
		// order.
		List<KElement> childList = getDeepChildList();
		IFJdfLayoutEx[] elements = null;
		List<JdfLayoutEx> partList = new ArrayList<JdfLayoutEx>();
		for (int i = 0; i < childList.size(); i++) {
			KElement elem = childList.get(i);
			if (elem instanceof JDFLayout && elem.hasAttribute(attName)) {
				partList.add(new JdfLayoutEx((JDFLayout)elem));
			}
		}
		return partList.toArray(new IFJdfLayoutEx[0]);
	}
	
	private List<KElement> getDeepChildList() {
		DeepChildSearcher searcher = new DeepChildSearcher(getResource());
		searcher.search();
		return searcher.getDeepChildList();
	}
	
	/**
	 * Searcher class for deep child element
	 */
	class DeepChildSearcher {
		JDFResource mJDFResource = null;
		List<KElement> mDeepChildList = null;
		
		DeepChildSearcher(JDFResource resource) {
			mJDFResource = resource;
			mDeepChildList = new ArrayList<KElement>();
		}
		
		void search() {
			search(mJDFResource);
		}
		
		/**
		 * Recursion depth equals the depth of the element tree.
		 */
		void search(KElement element) {
			KElement[] childElements = element.getChildElementArray();
			for (KElement child : childElements) {
				mDeepChildList.add(child);
				search(child);
			}
		}
		
		List<KElement> getDeepChildList() {
			return mDeepChildList;
		}
	}
}
