/*
 * Draws a titled, etched frame around an inner panel. The outer panel has no layout manager. The
 * title component sits at a fixed point, and reLayout places the inner panel below it, inset on
 * each side. add, remove and setLayout are redirected to the inner panel, so callers fill it as if
 * it were the panel itself. paint fills the background, then draws a border whose top edge runs
 * through the middle of the title and leaves a gap around it.
 */
package jp.co.pelvalix.equios.ui.common.bean.frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class FramePanel extends JPanel implements PropertyChangeListener {

	public FramePanel(JComponent titleComponent) {

		// super is used because this class's setLayout forwards to the inner panel.
		super.setLayout(null);
		setComponent(titleComponent);
		setFrameVisible(true);

		// Swing is kept from filling the panel itself; paint fills it only when the m_Opaque flag
		// and a background are set.
		super.setOpaque(false);


		m_InnerPanel = new JPanel();
		m_InnerPanel.setOpaque(false);
		// super.add is needed here, since this.add would put the panel inside itself.
		super.add(m_InnerPanel);
	}

	public void paint(Graphics gc) {
		Dimension dim = getSize();

		int px = 0;
		int py = 0;
		int width = dim.width;
		int height = dim.height;

		if ((m_Background != null) && m_Opaque) {
			gc.setColor(m_Background);
			gc.fillRect(px, py, width, height);
		}

		if ((m_Component != null) && m_FrameVisible) {

			// Example: for a title 20 high and a panel 100 high, the frame runs from y 10 with
			// height 90.
			int h = m_Component.getSize().height / 2;
			int y = h;
			int d = height - h;
			Rectangle r = new Rectangle(px, y, width, d);

			if (m_InnerBackground != null) {
				gc.setColor(m_InnerBackground);
				gc.fillRect(px, y + 1, width, d - 1);
			}

			drawTitleBorder(gc, m_Component, r, FRAME_COLOR);
		}

		super.paint(gc);
	}

	public void setComponentLocation(int x, int y) {
		m_Component.setLocation(x, y);
	}

	public Component add(Component comp) {
		// A new child takes the inner panel's current enabled state, so it matches a panel that is
		// already disabled.
		comp.setEnabled(m_InnerPanel.isEnabled());
		return m_InnerPanel.add(comp);
	}

	public void add(Component comp, Object constraints) {
		comp.setEnabled(m_InnerPanel.isEnabled());
		m_InnerPanel.add(comp, constraints);
	}

	public void remove(Component comp) {
		m_InnerPanel.remove(comp);
	}

	public void setLayout(LayoutManager mgr) {
		// JPanel's constructor calls setLayout before m_InnerPanel exists, hence the null check.
		if (m_InnerPanel != null)
			m_InnerPanel.setLayout(mgr);
	}

	public LayoutManager getLayout() {
		if (m_InnerPanel != null)
			return m_InnerPanel.getLayout();

		return null;
	}

	/**
	 * Example, with no custom insets and a title 40 by 20 at (12, 0): inner size 100 by 50 grows
	 * by the default insets to 108 by 54. The title adds 20 in height, giving 74. The title's
	 * width need is 40 + 12 + 12 = 64, which is less than 108, so the width stays 108.
	 */
	public void setInnerSize(int width, int height) {
		width += getWidth(m_InnerInsets) + getWidth(DEFAULT_INNNER_INSETS);
		height += getHeight(m_InnerInsets) + getHeight(DEFAULT_INNNER_INSETS);

		if (m_Component != null) {
			Dimension dim = m_Component.getSize();
			int h;

			h = dim.height + m_Component.getLocation().y;

			height += h;

			// The x of the default title location also serves as the right margin after the title.
			int w = dim.width + m_Component.getLocation().x + DEFAULT_COMPONENT_LOCATION.x;
			if (w > width)
				width = w;
		}

		super.setSize(width, height);
	}

	public void setInnerSize(Dimension d) {
		setInnerSize(d.width, d.height);
	}

	public void setInnerInsets(Insets insets) {
		m_InnerInsets = insets;
	}

	public Insets getInnerInsets() {
		return m_InnerInsets;
	}

	public void setEnabled(boolean b) {
		setOuterEnabled(b);
		setInnerEnabled(b);
	}

	public void setOuterEnabled(boolean b) {
		super.setEnabled(b);
		m_Component.setEnabled(b);
	}

	public void setInnerEnabled(boolean b) {
		// The inner content can never be enabled while the outer panel is disabled.
		if (!super.isEnabled())
			b = false;

		m_InnerPanel.setEnabled(b);

		setEnabled(m_InnerPanel.getComponents(), b);
	}

	public Component getTitleComponent() {
		return m_Component;
	}

	public void setFrameVisible(boolean b) {
		m_FrameVisible = b;
	}

	public boolean isFrameVisible() {
		return m_FrameVisible;
	}

	public void setBackground(Color c) {
		m_Background = c;
	}

	/**
	 * Only the flag is stored; paint uses it to decide whether to fill m_Background.
	 */
	public void setOpaque(boolean b) {
		m_Opaque = b;
	}

	public void setInnderBackground(Color c) {
		m_InnerBackground = c;
	}

	public void setPreferredSize(Dimension d) {
		m_PreferredSize = d;
	}

	/**
	 * An explicit preferred size wins. Otherwise the value comes from the inner layout's preferred
	 * size with the same arithmetic as setInnerSize.
	 */
	public Dimension getPreferredSize() {
		if (m_PreferredSize != null)
			return m_PreferredSize;

		LayoutManager mgr = m_InnerPanel.getLayout();
		if (mgr == null)
			return super.getPreferredSize();

		Dimension dim = mgr.preferredLayoutSize(m_InnerPanel);

		int width = dim.width;
		width += getWidth(m_InnerInsets) + getWidth(DEFAULT_INNNER_INSETS);

		int height = dim.height;
		height += getHeight(m_InnerInsets) + getHeight(DEFAULT_INNNER_INSETS);

		if (m_Component != null) {
			Dimension dim1 = m_Component.getSize();
			int h;

			h = dim1.height + m_Component.getLocation().y;

			height += h;

			int w = dim1.width + m_Component.getLocation().x + DEFAULT_COMPONENT_LOCATION.x;
			if (w > width)
				width = w;
		}

		return new Dimension(width, height);
	}

	public JPanel getInnerPanel() {
		return m_InnerPanel;
	}

	/**
	 * Because the outer panel has no layout manager, reLayout is the only step that fits the inner
	 * panel to the current size. It must run before the superclass validates the children.
	 */
	public void validate() {
		reLayout();
		super.validate();
	}

	public void validateTree() {
		reLayout();
		super.validateTree();
	}

	/**
	 * Demo that shows a labelled frame around a centred label.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();

		JLabel lb1 = new JLabel("aaaaa");
		FramePanel fPanel = new FramePanel(lb1);

		JLabel lb = new JLabel("bbbbb");
		fPanel.setLayout(new BorderLayout());
		fPanel.add(lb, BorderLayout.CENTER);


		frame.getContentPane().add(fPanel);
		frame.setSize(500, 500);
		frame.setVisible(true);
	}


	/**
	 * A null title leaves the panel without a title and without a drawn frame.
	 */
	private void setComponent(JComponent c) {
		if (c == null)
			return;

		m_Component = c;
		super.add(c);

		c.setSize(c.getPreferredSize());
		c.setLocation(DEFAULT_COMPONENT_LOCATION);
		c.addPropertyChangeListener(this);
		reLayout();
	}

	private void reLayout() {
		// setComponent runs this from the constructor before the inner panel is created.
		if (m_InnerPanel == null)
			return;

		int x = 0;
		int y = 0;

		if (m_Component != null) {
			// The inner panel starts right below the title's bottom edge.
			y = m_Component.getLocation().y + m_Component.getSize().height;
		}

		int width = super.getSize().width;
		int height = super.getSize().height - y;

		if (m_InnerInsets != null) {
			x += m_InnerInsets.left;
			y += m_InnerInsets.top;
		}

		x += DEFAULT_INNNER_INSETS.left;
		y += DEFAULT_INNNER_INSETS.top;

		width -= (getWidth(m_InnerInsets) + getWidth(DEFAULT_INNNER_INSETS));
		height -= (getHeight(m_InnerInsets) + getHeight(DEFAULT_INNNER_INSETS));

		// Example: a panel 200 by 100 with a 20-high title at y 0 and no custom insets puts the
		// inner panel at (4, 20), sized 192 by 76.
		m_InnerPanel.setLocation(x, y);
		m_InnerPanel.setSize(width, height);
	}

	/**
	 * Applies the state recursively. Scroll bars are skipped. Combo boxes and tables are set but
	 * not descended into. Other containers, scroll panes included, are descended into.
	 */
	private void setEnabled(Component[] comp, boolean b) {
		if (comp == null)
			return;

		for (int i = 0; i < comp.length; i++) {
			if (comp[i] instanceof JScrollBar)
				continue;
			// a scroll pane keeps its own state, only its contents follow
			if (!(comp[i] instanceof JScrollPane))
				comp[i].setEnabled(b);
			if (comp[i] instanceof JComboBox)
				continue;
			if (comp[i] instanceof JTable) {
				comp[i].setEnabled(b);
				continue;
			}

			if (comp[i] instanceof Container) {
				setEnabled(((Container) comp[i]).getComponents(), b);
			}
		}
	}

	private int getWidth(Insets insets) {
		if (insets == null)
			return 0;
		else
			return insets.right + insets.left;
	}

	private int getHeight(Insets insets) {
		if (insets == null)
			return 0;
		else
			return insets.top + insets.bottom;
	}


	/**
	 * Any property change on the title, such as new text, resizes it to its new preferred size.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getSource() instanceof Component) {
			Component c = (Component) e.getSource();
			c.setSize(c.getPreferredSize());
		}
	}

	/**
	 * Draws each edge twice. A lighter pass is shifted one pixel right and down, then a pass in
	 * the given colour goes on top, which gives an etched look. Example: for a title at x 12 and
	 * width 40, the left top segment covers 0 to 7 and the right one starts at 57.
	 */
	public static void drawTitleBorder(Graphics gc, Component comp, Rectangle rect, Color color) {

		Color high = color;
		Color light = color.brighter().brighter();

		int width = comp.getSize().width;
		int x = comp.getX();


		gc.setColor(light);

		int x1 = rect.x;
		drawHorizontalLine(gc, x1, rect.y + 1, x - 4 - x1);

		x1 = x + width + 5;
		int l = rect.y + 1;
		int w = rect.x + rect.width - x1;
		if (w > 0)
			drawHorizontalLine(gc, x1, l, w);

		drawVerticalLine(gc, rect.x + rect.width - 1, rect.y + 1, rect.height - 1);
		drawHorizontalLine(gc, rect.x + 1, rect.y + rect.height - 1, rect.width - 1);
		drawVerticalLine(gc, rect.x + 1, rect.y + 1, rect.height - 1);

		x1 = rect.x;
		int l1 = rect.y;
		l = x - 4 - x1;

		gc.setColor(high);
		drawHorizontalLine(gc, x1, l1, l);

		x1 = x + width + 5;
		w = rect.x + rect.width - x1 - 2;
		if (w > 0)
			drawHorizontalLine(gc, x1, l1, w);

		drawVerticalLine(gc, rect.x + rect.width - 2, rect.y, rect.height - 1);

		drawHorizontalLine(gc, rect.x, rect.y + rect.height - 2, rect.width - 1);

		drawVerticalLine(gc, rect.x, rect.y, rect.height - 1);
	}

	/**
	 * The length counts pixels from the start, so the line ends at x1 + length - 1, and a length
	 * of 0 draws nothing.
	 */
	public static void drawHorizontalLine(Graphics gc, int x1, int y1, int length) {
		if (length == 0)
			return;

		gc.drawLine(x1, y1, x1 + length - 1, y1);
	}

	public static void drawVerticalLine(Graphics gc, int x1, int y1, int length) {
		if (length == 0)
			return;

		gc.drawLine(x1, y1, x1, y1 + length - 1);
	}

	private JComponent m_Component;
	private JPanel m_InnerPanel;
	private Insets m_InnerInsets;
	private boolean m_FrameVisible;
	private Color m_Background;
	private boolean m_Opaque;
	private Color m_InnerBackground;
	private Dimension m_PreferredSize;

	/**
	 * The title sits 12 pixels in from the left, on the top edge.
	 */
	private final Point DEFAULT_COMPONENT_LOCATION = new Point(12, 0);
	private final Color FRAME_COLOR = Color.gray;

	/**
	 * These are applied on top of any custom inner insets: none at the top and 4 pixels on the
	 * left, bottom and right.
	 */
	private static final Insets DEFAULT_INNNER_INSETS = new Insets(0, 4, 4, 4);

}
