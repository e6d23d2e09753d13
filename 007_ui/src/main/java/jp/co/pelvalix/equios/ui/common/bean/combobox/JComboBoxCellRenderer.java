/*
 * Renders each combo box cell by putting one chosen component inside a reused background panel
 * that has 2 pixels of padding on the left and right. Each call picks the component: a separator
 * is returned as is, a Component carried by a JComboBoxObject is used, and anything else goes into
 * this label's text. It then colors the component by selection state. If the recorded enabled flag
 * is false, it finally applies the look-and-feel disabled colors. The panel answers getBackground
 * with a stored color, so the background chosen on each call is the one used when the opaque panel
 * is filled.
 */
package jp.co.pelvalix.equios.ui.common.bean.combobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * 
 * 
 *         <p>
 *         コンボボックスの中身をレンダリングするクラス。
 *         </p>
 * 
 */
public class JComboBoxCellRenderer extends JLabel implements ListCellRenderer {

	/** 背景パネル */
	private JPanel2 m_Panel = new JPanel2();

	/** コンボボックスが選択された状態のバックグランドカラー */
	private Color m_SelectedBackground;

	/** コンボボックスが選択された状態のフォンデーションカラー */
	private Color m_SelectedForeground;

	/** コンボボックスが使用不可状態の時のバックグランドカラー */
	private Color m_DisabledBackground;

	/** コンボボックスが使用不可状態の時のフォンデーションカラー */
	private Color m_DisabledForeground;

	/** コンボボックスが使用可能状態か否か */
	private boolean m_isEnabled;

	/** 内側の余白 */
	private static final Insets INNER_INSETS = new Insets(0, 2, 0, 2);

	/**
	 * コンストラクタ
	 */
	public JComboBoxCellRenderer() {

		m_Panel.setLayout(new BorderLayout());
		m_Panel.setBorder(createEmptyBorder(INNER_INSETS));
		// The panel is opaque and the label is not, so only the panel fills the cell background.
		m_Panel.setOpaque(true);
		// setEnabled is overridden to record a flag only, so the superclass call is what keeps the
		// label itself enabled.
		super.setEnabled(true);
		setOpaque(false);
	}

	/**
	 * 指定した枠の大きさに空のボーダーを作成する
	 * 
	 * @param insets 枠の大きさ
	 * @return 空のボーダー
	 */
	private Border createEmptyBorder(Insets insets) {

		if (insets == null) {
			return null;
		}
		return BorderFactory.createEmptyBorder(insets.top, insets.left,
				insets.bottom, insets.right);
	}

	/**
	 * リストのセルを描画するコンポーネントを返す
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {

		Component component = null;

		// Separators skip the panel and all coloring.
		if (value instanceof JSeparator) {
			return (JSeparator) value;
		}

		// A JComboBoxObject whose view is neither a Component nor a String falls through to the
		// code below, which shows toString(); for a JComboBoxObject that is its view's toString().
		if (value instanceof JComboBoxObject) {
			Object view = ((JComboBoxObject) value).getView();
			if (view instanceof Component) {
				component = (Component) view;
			} else if (view instanceof String) {
				setText((String) view);
				component = this;
			}
		}

		if (component == null) {
			if (value != null) {
				setText(value.toString());
			} else {
				setText(null);
			}
			component = this;
		}

		// Colors set through the setters win over the list's selection colors; when none are set,
		// the list's selection colors are used.
		if (isSelected) {
			if (getSelectedForeground() != null) {
				component.setForeground(getSelectedForeground());
			} else {
				component.setForeground(getForeground(list, value, isSelected));
			}

			if (getSelectedBackground() != null) {
				m_Panel.setSuperBackground(getSelectedBackground());
				component.setBackground(getSelectedBackground());
			} else {
				m_Panel.setSuperBackground(list.getSelectionBackground());
				component.setBackground(list.getSelectionBackground());
			}
		} else {
			component.setForeground(getForeground(list, value, isSelected));
			component.setBackground(getBackground(list, isSelected));
			m_Panel.setSuperBackground(list.getBackground());
		}

		component.setFont(list.getFont());

		// One panel serves every cell, so its previous component is removed before the current one
		// is added.
		m_Panel.removeAll();
		m_Panel.add(component);

		// The disabled colors are applied last, so they override the selection colors chosen
		// above.
		if (!m_isEnabled) {
			component.setForeground(UIManager
					.getColor("ComboBox.disabledForeground"));
			component.setBackground(UIManager
					.getColor("ComboBox.disabledBackground"));
			m_Panel.setSuperBackground(UIManager
					.getColor("ComboBox.disabledBackground"));
		}

		return m_Panel;
	}

	/**
	 * コンポーネントを使用可能にするか否か
	 */
	public void setEnabled(boolean enabled) {
		// Records the flag only; getListCellRendererComponent reads it.
		m_isEnabled = enabled;
	}

	/**
	 * コンパネントの要素のコンテンツカラーを取得
	 * 
	 * @param list リスト
	 * @param obj オブジェクト
	 * @param isSelected 選択か否か
	 * @return コンテンツカラー
	 */
	protected Color getForeground(JList list, Object obj, boolean isSelected) {
		// obj is not used here; subclasses can override this method and choose a color per item.
		if (isSelected) {
			return list.getSelectionForeground();
		}
		return list.getForeground();

	}

	/**
	 * コンポーネントの背景色を取得
	 * 
	 * @param list リスト
	 * @param isSelected 選択か否か
	 * @return 背景色
	 */
	protected Color getBackground(JList list, boolean isSelected) {
		if (isSelected) {
			return list.getSelectionBackground();
		}
		return list.getBackground();
	}

	/**
	 * 選択された状態のフォンデーションカラーを設定する
	 * 
	 * @param selectedForeground 新しいフォンデーションカラー
	 */
	public void setSelectedForeground(Color selectedForeground) {
		m_SelectedForeground = selectedForeground;
	}

	/**
	 * 選択された状態のフォンデーションカラーを取得する
	 * 
	 * @return 選択された状態のフォンデーションカラー
	 */
	public Color getSelectedForeground() {
		return m_SelectedForeground;
	}

	/**
	 * 選択された状態のバックグランドカラーを設定する
	 * 
	 * @param selectedBackground 新しいバックグランドカラー
	 */
	public void setSelectedBackground(Color selectedBackground) {
		m_SelectedBackground = selectedBackground;
	}

	/**
	 * 選択された状態のバックグランドカラーを取得する
	 * 
	 * @return 選択された状態のバックグランドカラー
	 */
	public Color getSelectedBackground() {
		return m_SelectedBackground;
	}

	/**
	 * 使用不可状態のフォンデーションカラーを設定する
	 * 
	 * @param disabledForeground 新しいフォンデーションカラー
	 */
	public void setDisabledForeground(Color disabledForeground) {
		m_DisabledForeground = disabledForeground;
	}

	/**
	 * 使用不可状態のバックグランドカラーを設定する
	 * 
	 * @param disabledBackground 新しいバックグランドカラー
	 */
	public void setDisabledBackground(Color disabledBackground) {
		m_DisabledBackground = disabledBackground;
	}

	/**
	 * 使用不可状態のフォンデーションカラーを取得する
	 * 
	 * @return 使用不可状態のフォンデーションカラー
	 */
	public Color getDisabledForeground() {
		return m_DisabledForeground;
	}

	/**
	 * 使用不可状態のバックグランドカラーを取得する
	 * 
	 * @return 使用不可状態のバックグランドカラー
	 */
	public Color getDisabledBackground() {
		return m_DisabledBackground;
	}

	/**
	 * コンボボックスで表示される背景パネルの拡張クラス
	 */
	class JPanel2 extends JPanel {
		/**
		 * Background reported to painting; it starts as the panel's default and setSuperBackground
		 * replaces it.
		 */
		private Color m_Background;

		public JPanel2() {
			super();
			m_Background = super.getBackground();
		}

		public Color getBackground() {
			return m_Background;
		}

		public void setSuperBackground(Color background) {
			m_Background = background;
		}
	}
}
