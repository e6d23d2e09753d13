/*
 * Reads and writes the single rRef attribute of a MediaRef element, the JDF reference that points
 * at a resource by its ID.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

/**
 * 用紙の参照を表すクラス
 */
public class MediaRef extends PartElement {
	/** エレメント名 */
	private static final String ELEMENT_NAME = "MediaRef";

	/** 属性名 */
	/** 参照ID */
	private static final String ATTRIBUTE_RREF = "rRef";
	
	/** 参照ID */
	private String mRRef;
	
	/** 参照IDを取得する */
	public String getRRef() {
		return mRRef;
	}

	/** 参照IDを設定する */
	public void setRRef(String rRef) {
		mRRef = rRef;
	}

	@Override
	public boolean parse(KElement msg) {
		// An absent rRef leaves the field unchanged, and parse reports success either way.
		if (msg.hasAttribute(ATTRIBUTE_RREF)) {
			mRRef = msg.getAttribute(ATTRIBUTE_RREF);
		}
		return true;
	}

	@Override
	public boolean build(KElement msg) {
		if (!this.isValid()) {
			return false;
		}
		KElement mediaRefElem = msg.appendElement(ELEMENT_NAME);
		// When mRRef is null the MediaRef element is still appended, but with no attributes.
		if (null != mRRef) {
			mediaRefElem.appendAttribute(ATTRIBUTE_RREF, mRRef, null, null, false);
		}
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
