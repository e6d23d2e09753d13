/*
 * Wraps a PageList resource and returns its PageData children as JdfElementEx wrappers; the
 * base-class helpers act on the resource that getResource returns. isPageList and toPageList let
 * code holding the general interface detect a PageList and get a typed view of it.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfPageListEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.resource.JDFPageList;
import org.cip4.jdflib.resource.JDFResource;

/**
 * PageList拡張クラス
 * 
 *
 */
public class JdfPageListEx extends JdfResourceBaseEx implements
		IFJdfPageListEx {
	JDFPageList mJdfPageList = null;

	/**
	 * 引数付きのコンストラクタです。<br>
	 * @param resource JDFResource
	 */
	public JdfPageListEx(JDFResource resource) {
		// The cast throws ClassCastException unless the resource is a JDFPageList.
		this((JDFPageList) resource);
	}

	/**
	 * 引数付きのコンストラクタです。<br>
	 * @param jdfPageList JDFPageList
	 */

	public JdfPageListEx(JDFPageList jdfPageList) {
		mJdfPageList = jdfPageList;
	}


	/**
	 * @return IFJdfElementEx[]
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfPageListEx#getPageDataChildElement()
	 * 
	 */
	public IFJdfElementEx[] getPageDataChildElement() {
		if (mJdfPageList != null) {
			// Only direct PageData children are taken. When there is no list or no PageData child,
			// the method returns null rather than an empty array.
			VElement eleVec = mJdfPageList.getChildElementVector("PageData", null);
			if (eleVec != null) {
				int pageDateSize = eleVec.size();
				if (pageDateSize > 0) {
					List<IFJdfElementEx> jdfPageDatas = new ArrayList<IFJdfElementEx>();
					for (int i=0; i<pageDateSize; i++) {
						jdfPageDatas.add(JdfElementEx.createJdfElementEx((JDFElement)eleVec.get(i)));
					}
					return jdfPageDatas.toArray(new IFJdfElementEx[0]);
				}
			}
		}
		return null;
	}

	/**
	 * @return boolean
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfPageListEx#isPageList()
	 */
	@Override
	public boolean isPageList() {
		return true;
	}

	/**
	 * IFJdfPageListExクラスに転換する。<br>
	 * @return IFJdfPageListEx
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfPageListEx#toPageList()
	 */
	@Override
	public IFJdfPageListEx toPageList() throws WrongElemeTypeException {
		// The node name must be exactly PageList. The returned wrapper shares the same resource
		// rather than a copy.
		if (!this.getNodeName().equals("PageList")) {
			throw new WrongElemeTypeException("Resource is not PageList.");
		}
		return new JdfPageListEx(getResource());
	}

	@Override
	protected JDFResource getResource() {
		return mJdfPageList;
	}

}
