/*
 * Wraps a JDFlib ExposedMedia resource, giving presence tests and raw reads of its Resolution
 * attribute and its ScreeningParamsRef child. getResource supplies the stored resource to these
 * methods and to the base class.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfExposedMediaEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.JDFExposedMedia;

public class JdfExposedMediaEx extends
		JdfResourceBaseEx implements IFJdfExposedMediaEx {
	private JDFExposedMedia mJDFExposedMedia;

	/**
	 * The cast means a resource of any other type fails construction with ClassCastException.
	 */
	public JdfExposedMediaEx(JDFResource r) {
		this((JDFExposedMedia)r);
	}
	
	public JdfExposedMediaEx(JDFExposedMedia r) {
		mJDFExposedMedia = r;
	}

	@Override
	protected JDFResource getResource() {
		return mJDFExposedMedia;
	}
	
	public boolean hasResolution() {
		return (getResource().hasAttribute("Resolution")) ? true : false;
	}

	public String getResolution(){
		return getResource().getAttribute("Resolution");
	}
	
	/**
	 * エレメント:ScreeningParamsRefの子エレメント存在確認
	 * @return ScreeningParamsRefの子エレメント存在有無
	 */
	public boolean hasScreeningParamsRefChildElement() {
		KElement[] es = getResource().getChildElementArray();
		if (es.length == 0)
			return false;
		
		for (KElement e : es) {
			if (e.getNodeName().equals("ScreeningParamsRef"))
				return true;
		}

		return false;
	}

	/**
	 * エレメント:ScreeningParamsRefの子エレメント取得
	 * @return ScreeningParamsRefの子エレメント
	 */
	public IFJdfElementEx getScreeningParamsRefElement() {
		KElement[] es = getResource().getChildElementArray();

		for (int i=0;i<es.length;++i) {
			KElement e= es[i];
			if (e.getNodeName().equals("ScreeningParamsRef")) {
				// Only the first direct ScreeningParamsRef child is wrapped. Null means there is
				// none, which matches a false result from hasScreeningParamsRefChildElement.
				return JdfElementEx.createJdfElementEx((JDFElement)e);
			}
		}

		return null;
	}
}
