package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.beans;

import java.awt.Color;

/**
 * <code>ColoredStringData</code>は、文字列とそのフォアグラウンドカラーの情報を保持します。<BR>
 * <BR>
 * 
 */
public class ColoredStringData {
	
	// 文字列
	private String m_Text;

	// フォアグラウンドカラー
	private Color m_Color;
	
	// 選択時フォアグラウンドカラー
	private Color m_SelectedColor;
	
	/**
	 * <code>ColoredStringData</code>を生成します。<BR>
	 * 
	 * @param string 文字列
	 * @param foregroundColor フォアグラウンドカラー
	 */
	public ColoredStringData(String string,Color foregroundColor) {
		// The selected colour stays null when it is not given.
		this(string, foregroundColor, null);
	}
	
	/**
	 * <code>ColoredStringData</code>を生成します。<BR>
	 * 
	 * @param string 文字列
	 * @param foregroundColor フォアグラウンドカラー
	 * @param selectedColor 選択時フォアグラウンドカラー
	 */
	public ColoredStringData(String string,Color foregroundColor,Color selectedColor) {
		m_Text = string;
		m_Color = foregroundColor;
		m_SelectedColor = selectedColor;
	}
	
	/**
	 * 文字列を取得します。<BR>
	 * 
	 * @return 文字列
	 */
	public String getText() {
		return m_Text;
	}
	
	/**
	 * フォアグラウンドカラーを取得します。<BR>
	 * 
	 * @return フォアグラウンドカラー
	 */
	public Color getForegroundColor() {
		return m_Color;
	}
	
	/**
	 * 選択時フォアグラウンドカラーを取得します。<BR>
	 * 
	 * @return 選択時フォアグラウンドカラー
	 */
	public Color getSelectedForegroundColor() {
		// Null when the object was built with the two-argument constructor, so callers must handle
		// null here.
		return m_SelectedColor;
	}
}
