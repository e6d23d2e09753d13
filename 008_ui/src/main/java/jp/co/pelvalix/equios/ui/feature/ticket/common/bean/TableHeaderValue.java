/*
 * Plain holder for what one table header cell shows: text, an optional icon, selectable and
 * selected flags, and a sort arrow with its direction and visibility. Nothing is validated or
 * derived; every getter returns exactly what its setter last stored.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.bean;

import javax.swing.ImageIcon;

/**
 * テーブルヘッダの値保持クラスです。
 */
public class TableHeaderValue {

	/**
	 * テーブル文字列です。
	 */
	private String m_Text = null;

	/**
	 * テーブルに表示されるイメージアイコンです。
	 */
	private ImageIcon m_ImageIcon = null;

	/**
	 * 選択可能状態か否かです。
	 */
	private boolean m_Selectable = false;

	/**
	 * 選択状態か否かです。
	 */
	private boolean m_Selected = false;

	/**
	 * 昇順状態か否かです。
	 * true:昇順、false:降順です。
	 */
	private boolean m_ArrowOrder = false;

	/**
	 * 矢印を表示するか否かを決定します。
	 * trueは表示します。
	 */
	private boolean m_IsArrowVisible = false;

	public ImageIcon getImageIcon() {
		return m_ImageIcon;
	}

	public String getText() {
		return m_Text;
	}

	/**
	 * Defaults to false, so a fresh value reports descending order even while its arrow is hidden.
	 */
	public boolean isArrowOrder() {
		return m_ArrowOrder;
	}

	public boolean isArrowVisible() {
		return m_IsArrowVisible;
	}

	public boolean isSelected() {
		return m_Selected;
	}

	public boolean isSelectable() {
		return m_Selectable;
	}

	public void setImageIcon(ImageIcon icon) {
		m_ImageIcon = icon;
	}

	public void setText(String text) {
		m_Text = text;
	}

	public void setArrowOrder(boolean isAsc) {
		m_ArrowOrder = isAsc;
	}

	public void setArrowVisible(boolean isVisible) {
		m_IsArrowVisible = isVisible;
	}

	public void setSelected(boolean isSelected) {
		m_Selected = isSelected;
	}

	public void setSelectable(boolean isSelectable) {
		m_Selectable = isSelectable;
	}
}
