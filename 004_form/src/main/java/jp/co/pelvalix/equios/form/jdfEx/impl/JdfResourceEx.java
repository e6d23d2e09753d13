/*
 * Concrete wrapper around a single JDFResource that supplies the element used by the shared
 * resource logic. It is created through a static factory and also serves as the wrapper type for
 * roots and children found by that logic.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFResource;

public class JdfResourceEx extends JdfResourceBaseEx {

	/** 装飾対象のリソース */
	protected JDFResource mJDFResource;

	/**
	 * コンストラクタ。
	 * @param res 装飾対象のリソース。
	 */
	protected JdfResourceEx(JDFResource res) {
		mJDFResource = res;
	}

	/**
	 * このクラスのインスタンスを作成する静的メソッド。インターフェース経由で呼び出す。
	 * @param res 装飾対象のリソース。
	 * @return このクラスのインスタンス。
	 */
	public static IFJdfResourceEx createJdfResourceEx(JDFResource res) {
		return new JdfResourceEx(res);
	}

	@Override
	public IFJdfResourceEx getRootResource() {
		// Overrides the base root lookup and always returns null for this class.
		return null;
	}

	@Override
	public String getID() {
		// Reads the ID attribute directly, without the base fallback to the root's ID.
		return this.mJDFResource.getID();
	}

	@Override
	public String getNodeName() {
		return this.mJDFResource.getNodeName();
	}

	@Override
	protected JDFResource getResource() {
		return this.mJDFResource;
	}

	public IFJdfResourceEx[] getChilde() {
		List<IFJdfResourceEx> ret = new ArrayList<IFJdfResourceEx>();
		for (KElement child : this.getResource().getChildElementArray()) {
			// Keeps only resource children and wraps each one, in child order.
			if (child instanceof JDFResource) {
				ret.add(JdfResourceEx.createJdfResourceEx((JDFResource) child));
			}
		}
		return ret.toArray(new IFJdfResourceEx[0]);
	}

}
