/*
 * Document that drops a whole insertion, pasted text included, when any character is not an ASCII
 * letter or digit.
 */
package jp.co.pelvalix.equios.ui.common.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 英数字(半角の A-Z、a-z、0-9)入力専用テキストエリア。<br>
 * 英数字以外を含む入力は受け付けない。
 */
public class AlphanumericDocument extends PlainDocument {

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null || !str.matches("[A-Za-z0-9]*")) {
			return;
		}
		super.insertString(offs, str, a);
	}
}
