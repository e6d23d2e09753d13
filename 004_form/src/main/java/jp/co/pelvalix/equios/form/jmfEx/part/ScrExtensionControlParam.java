/*
 * Wraps a text-only ExtensionControlParam element in the scr namespace. parse copies the element's
 * text into one field and always succeeds. build appends a new prefixed child carrying that text,
 * and the content is never checked.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * ExtensionControlParamの共通部品
 */
public class ScrExtensionControlParam extends PartElement {

	/** エレメント「ExtensionControlParam」 */
	private static final String ELEMENT_NAME = "ExtensionControlParam";

	/** 要素値 */
	private String mText;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public static String getNamespaceURI() {
		return JMFUtility.getScrNamespaceURI();
	}

	/**
	 * 要素値を取得します。
	 * 
	 * @return 要素値
	 */
	public String getText() {
		return mText;
	}

	/**
	 * 要素値を設定します。<br>
	 * 
	 * @param text
	 *            要素値
	 */
	public void setText(String text) {
		this.mText = text;
	}

	@Override
	public boolean parse(KElement formElement) {
		// No content rule applies, so an element with no text is accepted too.
		mText = formElement.getText();
		return true;
	}

	@Override
	public boolean build(KElement jmfElement) {
		if (!isValid())
			return false;

		// 要素の作成
		KElement extensionControlParam = jmfElement.appendElement( JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME,  JMFUtility.getScrNamespaceURI());

		// The text goes into the new child, not into the parent passed in.
		extensionControlParam.appendText(mText);

		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
