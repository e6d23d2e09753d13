package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * JTextComponentに対して入力できるテキストを制限するためのフィルタクラスの1つ。<br>
 * 制限の設定は文字数。
 *
 */
public class MaxLengthFilter extends DocumentFilter
{
	//----------------------------------
	// フィールド
	//----------------------------------
	/** 最大文字列長 */
	private int maxLength;

	//----------------------------------
	// アクセサ
	//----------------------------------
	/**
	 * 最大文字列長を返す
	 * @return 最大文字列長
	 */
	public int getMaxLength()
	{
		return maxLength;
	}

	/**
	 * 最大文字列長を設定する
	 * @param maxLength 新しい最大文字列長
	 */
	public void setMaxLength(int maxLength)
	{
		this.maxLength = maxLength;
	}

	//----------------------------------
	// Overrides methods（public or protected）
	//----------------------------------
	/**
	 * DocumentFilterの設定を行う
	 * @param fb FilterBypass ドキュメントの入力チェック
	 * @param offset 開始位置
	 * @param length 幅
	 * @param str 文字列
	 * @param attrs 属性セット
	 */
	public void replace(FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException
	{
		// 文字列がnullの場合はそのまま委譲する
		if (str == null)
		{
			// A null string bypasses the length check.
			super.replace(fb, offset, length, str, attrs);
			return;
		}

		// 既存の文字列チェック
		int existentCount = fb.getDocument().getLength();
		// Counted in chars, not bytes; the replaced length is added back because those chars are
		// removed. Example: max 10, document 9, replacing 2 allows 3.
		int allowableCount = maxLength - existentCount;
		if (length != 0) {
			// 置換される範囲の分だけallowableCountを増やす
			allowableCount = allowableCount + length;
		}
		if (allowableCount >= str.length())
		{ // 文字数に余裕がある場合
			fb.replace(offset, length, str, null);
		}
		else
		{ // 文字数に余裕がない場合
			// 挿入するテキストの範囲を入力キャパ範囲内に制限する
			str = str.substring(0, allowableCount);
			fb.replace(offset, length, str, null);
		}
	}
}
