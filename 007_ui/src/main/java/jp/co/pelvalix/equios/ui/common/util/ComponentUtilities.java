/*
 * Shared helpers for the client's Swing look: fixed toolbar colours and margins, toolbar and
 * button-panel borders, one-pixel separator labels, and width equalising for rows of components.
 * The rest walks the component tree, up through parents to test enabled and visible state and down
 * through children to collect or disable descendants. Both equalising entry points funnel into one
 * private method, and every descendant query builds on the same recursive list.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * 画面部品の共通の見た目(余白、境界線、区切り線、幅揃え)と、部品の親子関係をたどる処理を提供するクラス
 */
public class ComponentUtilities {

	/** ツールバーの背景色 */
	private static final Color TOOLBAR_BACKGROUND = new Color(236, 236, 236);

	/** ツールバー・区切り線の色 */
	private static final Color TOOLBAR_BORDER = new Color(160, 160, 160);

	/** ツールバー部品間の横の余白 */
	private static final int HORIZON_MARGIN_TOOLBAR = 5;

	/** ボタンパネル部品間の縦の余白 */
	private static final int VERTICAL_MARGIN_BUTTON_PANEL = 5;

	/** ボタンパネルのボタンの最小幅 */
	private static final int BUTTON_MIN_WIDTH = 80;

	/**
	 * コンストラクタ
	 */
	private ComponentUtilities() {
	}

	public static Color getToolbarBackgroundColor() {
		return TOOLBAR_BACKGROUND;
	}

	public static Color getToolbarBorderColor() {
		return TOOLBAR_BORDER;
	}

	public static int getHorizonMarginToolbar() {
		return HORIZON_MARGIN_TOOLBAR;
	}

	public static int getVerticalMarginButtonPanel() {
		return VERTICAL_MARGIN_BUTTON_PANEL;
	}

	/**
	 * スクロールバーの横方向の単位増分を返す
	 * @return 単位増分
	 */
	public static int getHorizonUnitIncrement() {
		// Both scroll directions return the same GuiUtilities increment, so changing that constant
		// changes each.
		return GuiUtilities.UNIT_INCREMENT;
	}

	/**
	 * スクロールバーの縦方向の単位増分を返す
	 * @return 単位増分
	 */
	public static int getVerticalUnitIncrement() {
		return GuiUtilities.UNIT_INCREMENT;
	}

	/**
	 * ツールバーの境界線(下端の線と内側の余白)を返す
	 * @return 境界線
	 */
	public static Border getToolbarBorder() {
		// A one-pixel bottom line outside 2 pixels of padding above and below and 5 at each side.
		return BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, TOOLBAR_BORDER),
				BorderFactory.createEmptyBorder(2, HORIZON_MARGIN_TOOLBAR, 2, HORIZON_MARGIN_TOOLBAR));
	}

	/**
	 * 下端の線を太くしたツールバーの境界線を返す
	 * @return 境界線
	 */
	public static Border getToolbarBorderBottomLinePlus() {
		// Same padding as the plain toolbar border, but the bottom line is 2 pixels, so the
		// toolbar grows one pixel taller.
		return BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 2, 0, TOOLBAR_BORDER),
				BorderFactory.createEmptyBorder(2, HORIZON_MARGIN_TOOLBAR, 2, HORIZON_MARGIN_TOOLBAR));
	}

	/**
	 * ボタンパネルの境界線(内側の余白)を返す
	 * @return 境界線
	 */
	public static Border getButtonPanelBorder() {
		return BorderFactory.createEmptyBorder(10, 10, 10, 10);
	}

	/**
	 * 横の区切り線を返す
	 * @return 区切り線のラベル
	 */
	public static JLabel getLabelSeparatorHorizon() {
		JLabel label = new JLabel();
		// The matte border draws the line; the 1x1 preferred size keeps it thin while the
		// Short.MAX_VALUE maximum width lets box-style layouts stretch it across the row.
		label.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, TOOLBAR_BORDER));
		label.setPreferredSize(new Dimension(1, 1));
		label.setMaximumSize(new Dimension(Short.MAX_VALUE, 1));
		return label;
	}

	/**
	 * 縦の区切り線を返す
	 * @return 区切り線のラベル
	 */
	public static JLabel getLabelSeparatorVertical() {
		JLabel label = new JLabel();
		label.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, TOOLBAR_BORDER));
		label.setPreferredSize(new Dimension(1, 1));
		label.setMaximumSize(new Dimension(1, Short.MAX_VALUE));
		return label;
	}

	/**
	 * 全部品の幅を、最も広い部品の幅に揃える
	 * @param components 部品
	 */
	public static void setAllCompWidthMaxSize(List<? extends Component> components) {
		// A minimum of 0 means the widest preferred width alone decides.
		setAllCompWidth(components, 0);
	}

	/**
	 * 全部品の幅を、最も広い部品の幅に揃える
	 * @param components 部品
	 */
	public static void setAllCompWidthMaxSize(Component[] components) {
		setAllCompWidth(Arrays.asList(components), 0);
	}

	/**
	 * ボタンパネルの部品の幅を、最も広い部品の幅(最小幅以上)に揃える
	 * @param components 部品
	 */
	public static void setButtonPanelComponentsProperties(List<? extends Component> components) {
		// With the 80-pixel floor, buttons of 60 and 95 both become 95, while 60 and 70 both
		// become 80.
		setAllCompWidth(components, BUTTON_MIN_WIDTH);
	}

	/**
	 * 全ての祖先が有効かを返す
	 * @param component 部品
	 * @return 全ての祖先が有効な場合 true
	 */
	public static boolean isAllAncestorsEnabled(Component component) {
		// Starts at the parent, so the component's own state is not checked, and climbs until
		// getParent gives null.
		for (Container c = component.getParent(); c != null; c = c.getParent()) {
			if (!c.isEnabled()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 全ての祖先が表示されているかを返す
	 * @param component 部品
	 * @return 全ての祖先が表示されている場合 true
	 */
	public static boolean isAllAncestorsVisible(Component component) {
		for (Container c = component.getParent(); c != null; c = c.getParent()) {
			if (!c.isVisible()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 全ての子孫の有効・無効を設定する
	 * @param container 親部品
	 * @param enabled 有効にする場合 true
	 */
	public static void setAllDescendantsEnabled(Container container, boolean enabled) {
		// Reaches nested components at every depth but leaves the container itself unchanged.
		for (Component c : getAllDescendantComponents(container)) {
			c.setEnabled(enabled);
		}
	}

	/**
	 * 全ての子孫を返す
	 * @param container 親部品
	 * @return 子孫(親から順)
	 */
	public static List<Component> getAllDescendantComponents(Container container) {
		List<Component> list = new ArrayList<Component>();
		// Pre-order depth-first: each child is followed by its whole subtree. Since every Swing
		// component is a Container, inner parts such as a combo box's arrow button are listed too.
		for (Component c : container.getComponents()) {
			list.add(c);
			if (c instanceof Container) {
				list.addAll(getAllDescendantComponents((Container) c));
			}
		}
		return list;
	}

	/**
	 * 子孫のうち、値を操作する部品(テキスト、ボタン、コンボボックス、スピナー、スライダー、リスト、テーブル、ツリー)を返す
	 * @param container 親部品
	 * @return 値を操作する部品
	 */
	public static List<Component> getChildValueOperationComponents(Container container) {
		List<Component> list = new ArrayList<Component>();
		for (Component c : getAllDescendantComponents(container)) {
			// Because inner parts are listed, a combo box can yield both itself and its arrow
			// button, which is an AbstractButton.
			if (c instanceof JTextComponent || c instanceof AbstractButton || c instanceof JComboBox
					|| c instanceof JSpinner || c instanceof JSlider || c instanceof JList
					|| c instanceof JTable || c instanceof JTree) {
				list.add(c);
			}
		}
		return list;
	}

	/**
	 * 全部品の幅を、最も広い部品の幅(最小幅以上)に揃える
	 * @param components 部品
	 * @param minWidth 最小幅
	 */
	private static void setAllCompWidth(List<? extends Component> components, int minWidth) {
		// Two passes over the list: the first finds the widest preferred width, the second fixes
		// each component's preferred and minimum size, and for Swing components the maximum, to
		// that width with its own preferred height, so layouts can neither stretch nor shrink it.
		// An empty list changes nothing.
		int width = minWidth;
		for (Component c : components) {
			width = Math.max(width, c.getPreferredSize().width);
		}
		for (Component c : components) {
			Dimension size = new Dimension(width, c.getPreferredSize().height);
			c.setPreferredSize(size);
			c.setMinimumSize(size);
			if (c instanceof JComponent) {
				((JComponent) c).setMaximumSize(size);
			}
		}
	}
}
