/*
 * Limits a text component's document to a byte length, counting bytes with the platform default
 * charset through String.getBytes. replace measures the current text in bytes and adds back the
 * bytes of the range being replaced. It then inserts as much of the new text as fits, stepping the
 * cut back so a multi-byte character is never split. setSubject installs the filter on the
 * component's document and may succeed only once. The limit stays 0 until setLength is called.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * JTextComponentに対して入力できるテキストを制限するためのフィルタクラスの1つ。<br>
 * 制限の設定はバイト長。
 *
 */
public class MaxByteLengthFilter extends DocumentFilter
{
	//----------------------------------
	// フィールド
	//----------------------------------
	/** 文字数を制限するコンポーネント */
	private JTextComponent subject;

	/** 最大文字列長 */
	private int maxByteLength;

	//----------------------------------
	// コンストラクタ
	//----------------------------------
	public MaxByteLengthFilter()
	{
	}

	public MaxByteLengthFilter(JTextComponent subject)
	{
		setSubject(subject);
	}

	//----------------------------------
	// アクセサ
	//----------------------------------
	public JTextComponent getSubject()
	{
		return subject;
	}

	public void setSubject(JTextComponent subject)
	{
		// The component's document must be an AbstractDocument for the cast below. A second
		// subject is rejected, so the filter stays bound to one component.
		if (this.subject != null)
		{
			throw new IllegalArgumentException("subjectは追加済み：" + subject);
		}
		((AbstractDocument) subject.getDocument()).setDocumentFilter(this);
		this.subject = subject;
	}

	public int getLength()
	{
		return maxByteLength;
	}

	public void setLength(int maxLength)
	{
		this.maxByteLength = maxLength;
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
			super.replace(fb, offset, length, str, attrs);
			return;
		}

		// 既存の文字列チェック
		Document doc = fb.getDocument();
		String text = doc.getText(0, doc.getLength());
		// Counts the whole document in default-charset bytes, so characters that encode to several
		// bytes use several units of the limit.
		int existentCount = text.getBytes().length;

		// 挿入文字数を算出
		int allowableCount = maxByteLength - existentCount;
		
		// 置換範囲の文字は削除されるので置換範囲の長さを加える
		// The replaced bytes count as freed, since the insert replaces that range.
		// Example: limit 10, text 8 bytes, 2 bytes replaced allows 4.
		String selectString = text.substring(offset, offset + length);
		// This is 0 for a plain insertion, where length is 0 and the substring is empty.
		int deleteCount = selectString.getBytes().length;
		
		if (deleteCount != 0) {
			allowableCount += deleteCount;
		}
		
		// New text that fits is inserted whole; the passed attributes are replaced by null in
		// every branch.
		if (allowableCount >= str.getBytes().length)
		{ // 文字数に余裕がある場合
			fb.replace(offset, length, str, null);
		}
		else
		{ // 文字数に余裕がない、または、2BYTE文字が1BYTE残っている状態
			// 挿入する文字列の切り詰め位置が2BYTE文字の途中になる場合はその文字を渡さない
			if (allowableCount > 0 && endsWith2Byte(str, allowableCount))
			{ // 2Byte文字の場合
				// Steps back one byte at a time until the cut falls between characters or reaches
				// 0. Example with two 2-byte characters and 3 bytes allowed: the cut at 3 splits
				// the second character, 2 does not, so only the first character is inserted.
				do { allowableCount = allowableCount -1; } while (allowableCount > 0 && endsWith2Byte(str, allowableCount));
				// Decodes the leading allowableCount bytes with the default charset; the stepping
				// above keeps this prefix on a character boundary.
				String checkStr = new String(str.getBytes(), 0,  allowableCount);
					
				// When nothing fits, length becomes 0, so the selected text is kept and the empty
				// string is inserted, leaving the document unchanged.
				if (allowableCount == 0) {
					// 0文字の場合は長さを0にする
					length = 0;
				} 
				fb.replace(offset, length, checkStr, null);
			}
			else
			{
				// 許容バイト数で切り詰める
				String checkStr = new String(str.getBytes(), 0,  allowableCount);
				// Reached when the cut already falls between characters, so the byte prefix
				// decodes to whole characters.
				fb.replace(offset, length, checkStr , null);
			}
		}
	}

	//----------------------------------
	// その他（内部メソッドなど）
	//----------------------------------
	/**
	 * 指定バイト数で切り詰めた時、最後の文字が2バイト文字の途中になるかを判定する
	 * @param str 対象文字列
	 * @param index 切り詰めるバイト数
	 * @return true:2バイト文字の途中で切れる
	 */
	private boolean endsWith2Byte(String str, int index)
	{
		// 先頭から文字ごとのバイト数を加算し、切り詰め位置が文字の途中か判断する
		int byteCount = 0;
		// Sums each code point's encoded bytes until the sum reaches index, so a character that
		// starts before the cut and ends after it pushes the sum past index. Example: one 2-byte
		// character with index 1 gives 2 > 1, which is true.
		for (int i = 0; i < str.length() && byteCount < index; i = str.offsetByCodePoints(i, 1))
		{
			byteCount += str.substring(i, str.offsetByCodePoints(i, 1)).getBytes().length;
		}
		return byteCount > index;
	}
	
}
