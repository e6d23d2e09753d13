/*
 * Draws a titled frame around a content area: a title component sits at the top left of this
 * null-layout panel, and an inner JPanel below it receives the children added, removed or laid out
 * through this class. paint fills the outer background when a color has been set and opacity is
 * on, then draws a border through the middle of the title before the children paint. reLayout
 * places the inner panel below the title, inset by the fixed and optional inner insets, and runs
 * on every validate and validateTree. getPreferredSize and setInnerSize add the same insets and
 * title height back, and enabling spreads from the frame to the title and the inner children.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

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
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.ui.common.bean.frame.FramePanel;
import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;

/**
 * 汎用IP用のパネルです。
 * 一種のコンポーネントとして利用可能です。
 *
 *
 */
public abstract class SimpleFieldSet extends SimpleBasicPanel implements SimpleInitialization, PropertyChangeListener {
	/**
	 * Comes from the JLabel text, the JTextComponent text, or otherwise the component's name.
	 */
	private String mTitle;
	private JComponent m_Component;
	private JPanel m_InnerPanel;
	private Insets m_InnerInsets;
	/**
	 * When false, paint draws neither the inner fill nor the border.
	 */
	private boolean m_FrameVisible;

	//外部ペイントの設定
	private Color m_Background;
	/**
	 * Kept apart from the Swing opaque flag, which stays false because setOpaque is overridden;
	 * only paint's outer fill reads this.
	 */
	private boolean m_Opaque;
	//内部ペイントの初期色
	private Color m_InnerBackground;

	// 大きさの制限
	private Dimension m_PreferredSize;

	//コンポーネントの初期値
	private final  Point DEFAULT_COMPONENT_LOCATION = new Point(12, 0);

	/**
	 * Color passed to GraphicUtilities.drawTitleBorder for the frame line.
	 */
	private final Color FRAME_COLOR = Color.gray;

	/**
	 * Always applied on top of m_InnerInsets: 0 top and 4 on the other sides, so 8 is added to
	 * widths and 4 to heights.
	 */
	private static final Insets DEFAULT_INNNER_INSETS = new Insets(0, 4, 4, 4);

	/**
	 * コンストラクタ。フレームのタイトル用のコンポーネントを外部から差し込みます。
	 * @param title コンポーネントにタイトルを設定します。
	 */
	public SimpleFieldSet(String title) {
		// Delegates to the component constructor with a new JLabel; mTitle is assigned again with
		// the same text.
		this(new JLabel(title));
		mTitle = title;
	}

	/**
	 * フレームのタイトル用のコンポーネントを外部から差し込みます。
	 * コンポーネントで{@see JLabel} または {@see JTextComponent} を実装している場合は、コンポーネントに設定されたタイトルを取得します。
	 * それ以外のコンポーネントの場合は「NAME属性」からを取得します。
	 * @param component
	 */
	public SimpleFieldSet(JComponent component) {
		// Goes to super because this class's setLayout forwards to the inner panel, which does not
		// exist yet; the null layout lets reLayout place the title and inner panel by hand.
		super.setLayout(null);
		// コンポーネントの設定
		setComponent(component);
		// 内部フレーム線の可視設定
		setFrameVisible(true);

		// Calls super because the override only records a flag for paint.
		super.setOpaque(false);

		// Created after setComponent, so the reLayout inside setComponent finds no inner panel;
		// the first real placement happens on validate.
		m_InnerPanel = createJPanel();
		m_InnerPanel.setOpaque(false);
		// super.add is needed because add is overridden to put children into the inner panel.
		super.add(m_InnerPanel);

		// タイトル取得
		if (component instanceof JLabel) {
			mTitle = ((JLabel) component).getText();
		}
		else if (component instanceof JTextComponent) {
			mTitle = ((JTextComponent) component).getText();
		}
		else {
			mTitle = component.getName();
		}
	}

	/**
	 * タイトルの取得.
	 * @return タイトル
	 */
	protected String getTitle() {
		return mTitle;
	}

	@Override
	protected void finishedInitialize() {
	}

	/**
	 * Subclasses can override this to supply a different inner panel.
	 */
	protected JPanel createJPanel() {
		return new JPanel();
	}

	@Override
	public void paint(Graphics g) {
		// Example: a title 20 pixels high gives cMid 10, so the border starts at y 10 and is 10
		// shorter, putting the line through the title's middle.
		Dimension d = getSize();
		int x = 0;
		int y = 0;
		int width = d.width;
		int height = d.height;

		// 外部フレームの着色
		if (m_Background != null && m_Opaque) {
			g.setColor(m_Background);
			g.fillRect(x, y, width, height);
		}

		if (m_Component != null && m_FrameVisible) {
			int cMid = m_Component.getSize().height / 2;
			y += (cMid);
			height -= cMid;
			Rectangle rectangle = new Rectangle(x, y, width, height);

			if (m_InnerBackground != null) {
				g.setColor(m_InnerBackground);
				// Starts one pixel below the top border line and is one pixel shorter.
				g.fillRect(x, y + 1, width, height - 1);
			}

			GraphicUtilities.drawTitleBorder(g, m_Component, rectangle, FRAME_COLOR);
		}

		// Painted last so the title and inner panel draw over the fill and border.
		super.paint(g);
	}

	/**
	 * フレームのタイトル用コンポーネントの座標を設定します。
	 * @param x 設定するコンポーネントの<var>x</var>座標 一番左の座標は<code>0</code>始まりです。
	 * @param y 設定するコンポーネントの<var>y</var>座標 一番上の座標は<code>0</code>始まりです。
	 */
	public void setComponentLocation(int x, int y) {
		m_Component.setLocation(x, y);
	}

	/**
	 * 内部パーツへのコンポーネント追加.
	 * @param comp 追加するコンポーネント
	 * @return 追加したコンポーネント
	 */
	@Override
	public Component add(Component comp) {
		// A child added while the inner panel is disabled starts disabled too.
		comp.setEnabled(m_InnerPanel.isEnabled());
		return m_InnerPanel.add(comp);
	}

	@Override
	public void add(Component comps, Object constraints) {
		comps.setEnabled(m_InnerPanel.isEnabled());
		m_InnerPanel.add(comps, constraints);
	}

	/**
	 * 内部パーツからコンポーネントを削除.
	 * @param comp 削除対象コンポーネント
	 */
	@Override
	public void remove(Component comp) {
		// Only removes from the inner panel, so the title component cannot be removed this way.
		m_InnerPanel.remove(comp);
	}

	/**
	 * 内部パーツを含むレイアウトの設定. {@inheritDoc}
	 */
	@Override
	public void setLayout(LayoutManager mgr) {
		// Calls arriving before the inner panel is created are ignored.
		if (m_InnerPanel != null) {
			m_InnerPanel.setLayout(mgr);
		}
	}

	/**
	 * 内部パーツを含むレイアウト取得. {@inheritDoc}
	 */
	@Override
	public LayoutManager getLayout() {
		if (m_InnerPanel != null) {
			return m_InnerPanel.getLayout();
		}
		return null;
	}

	/**
	 * 内部サイズの設定.
	 * @param width 設定する部品の幅
	 * @param height 設定する部品の高さ
	 */
	public void setInnerSize(int width, int height) {
		// Example: content 100x50, no inner insets, a 40x20 title at (12,0): width 100+8=108,
		// title width 40+12+12=64 is smaller, so 108; height 50+4+20+0=74.
		int rWidth = width + getWidth(m_InnerInsets) + getWidth(DEFAULT_INNNER_INSETS);
		int rHeight = height + getHeight(m_InnerInsets) + getHeight(DEFAULT_INNNER_INSETS);

		if (m_Component != null) {
			Dimension size = m_Component.getSize();
			rHeight += size.height + m_Component.getLocation().y;
			int comW = size.width + m_Component.getLocation().x + DEFAULT_COMPONENT_LOCATION.x;
			if (comW > rWidth) {
				rWidth = comW;
			}
		}

		super.setSize(rWidth, rHeight);
	}

	/**
	 * 内部パーツのサイズ設定. {@see #setInnerSize(int,int)}
	 * @param size 設定するサイズ
	 */
	public void setInnerSize(Dimension size) {
		int width = size.width;
		int height = size.height;
		setInnerSize(width, height);
	}

	/**
	 * フレーム内部パーツの中身のマージンを設定します。
	 * @param insets マージン
	 */
	public void setInnerInsets(Insets insets) {
		// 内部Inset設定
		m_InnerInsets = insets;
	}

	/**
	 * フレーム内部パーツの中身のマージンを取得します。
	 * @return マージン
	 */
	public Insets getInnerInsets() {
		return m_InnerInsets;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Outer first, because setInnerEnabled reads the updated super.isEnabled.
		setOuterEnabled(enabled);
		setInnerEnabled(enabled);
	}

	/**
	 * フレーム外部の使用可否設定.
	 * @param enabled 使用可否
	 */
	public void setOuterEnabled(boolean enabled) {
		super.setEnabled(enabled);
		m_Component.setEnabled(enabled);
	}

	/**
	 * フレーム内部の使用可否設定.
	 * @param enabled 使用可否
	 */
	public void setInnerEnabled(boolean enabled) {
		// The inner part can only be enabled while the outer part is: setInnerEnabled(true) on a
		// disabled frame disables the inner panel.
		enabled = super.isEnabled() ? enabled : false;
		m_InnerPanel.setEnabled(enabled);
		setEnabled(m_InnerPanel.getComponents(), enabled);
	}

	public Component getTitleComponent() {
		return m_Component;
	}

	/**
	 * 内部フレームの可視設定を行います。
	 * @param visible <code>false</code>の場合、不可視になります。
	 */
	public void setFrameVisible(boolean visible) {
		m_FrameVisible = visible;
	}

	public boolean isFrameVisible() {
		return m_FrameVisible;
	}

	// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
	// フレーム内部ペイント設定
	// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

	@Override
	public void setBackground(Color bg) {
		// Stored only for paint; the Swing background property is left unchanged.
		m_Background = bg;
	}

	// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

	@Override
	public void setOpaque(boolean opaque) {
		m_Opaque = opaque;
	}

	// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

	public void setInnderBackground(Color c) {
		m_InnerBackground = c;
	}

	// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		// A non-null value is returned as is by getPreferredSize; null brings back the computed
		// size.
		m_PreferredSize = preferredSize;
	}

	/**
	 * 子パーツの必要サイズを返す.
	 * @return 必要サイズ
	 */
	@Override
	public Dimension getPreferredSize() {
		if (m_PreferredSize != null) {
			return m_PreferredSize;
		}

		LayoutManager mgr = m_InnerPanel.getLayout();
		if (mgr == null) {
			// With no inner layout, falls back to the size from the outer container.
			return super.getPreferredSize();
		}
		Dimension preferredSize = mgr.preferredLayoutSize(m_InnerPanel);
		int width = preferredSize.width;
		int height = preferredSize.height;

		// 指定サイズ
		width = width + getWidth(m_InnerInsets) + getWidth(DEFAULT_INNNER_INSETS);
		height = height + getHeight(m_InnerInsets) + getHeight(DEFAULT_INNNER_INSETS);

		// Same arithmetic as setInnerSize, starting from the layout's preferred size of the inner
		// panel.
		if (m_Component != null) {
			Dimension size = m_Component.getSize();
			height += size.height + m_Component.getLocation().y;
			int comW = size.width + m_Component.getLocation().x + DEFAULT_COMPONENT_LOCATION.x;
			if (comW > width) {
				width = comW;
			}
		}

		return new Dimension(width, height);
	}

	// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

	@Override
	public void validate() {
		// The inner panel gets its bounds before super validates it, so its own layout works with
		// the current size.
		reLayout();
		super.validate();
	}

	@Override
	public void validateTree() {
		reLayout();
		super.validateTree();
	}

	/**
	 * テスト用メイン.フレームをつくってみるテストです。
	 * @param args
	 */
	public static void main(String[] args) {
		// Demo that builds a FramePanel, not an instance of this class.
		JFrame frame = new JFrame();
		JLabel label = new JLabel("aaaaa");
		FramePanel panel = new FramePanel(label);
		JLabel label2 = new JLabel("bbbbb");

		panel.setLayout(new BorderLayout());
		panel.add(label2, BorderLayout.CENTER);

		frame.getContentPane().add(panel);
		frame.setSize(500, 500);
		frame.setVisible(true);
	}

	/**
	 * コンポーネント（タイトル）の設定.
	 *
	 * @param c コンポーネント
	 */
	private void setComponent(JComponent c) {
		if (c != null) {
			m_Component = c;
			super.add(c);

			// Starts at its preferred size; the listener added below keeps resizing it on property
			// changes.
			m_Component.setSize(m_Component.getPreferredSize());
			m_Component.setLocation(DEFAULT_COMPONENT_LOCATION);
			m_Component.addPropertyChangeListener(this);
			reLayout();
		}
	}

	/**
	 * 内部パーツの再レイアウト.
	 */
	private void reLayout() {
		// Example: outer 200x100, title at (12,0) 20 high, no inner insets: inner panel at (4,20),
		// sized 192 by 100-20-4=76.
		if (m_InnerPanel != null) {
			int innerX = 0;
			int innerY = 0;
			if (m_Component != null) {
				innerY += m_Component.getLocation().y + m_Component.getSize().height;
			}
			int innerWidth = super.getSize().width;
			int innerHeight = super.getSize().height - innerY;
			if (m_InnerInsets != null) {
				innerX += m_InnerInsets.left;
				innerY += m_InnerInsets.top;
			}

			innerX = innerX + DEFAULT_INNNER_INSETS.left;
			innerY = innerY + DEFAULT_INNNER_INSETS.top;

			innerWidth = innerWidth - (getWidth(m_InnerInsets) + getWidth(DEFAULT_INNNER_INSETS));
			innerHeight = innerHeight - (getHeight(m_InnerInsets) + getHeight(DEFAULT_INNNER_INSETS));

			m_InnerPanel.setLocation(innerX, innerY);
			m_InnerPanel.setSize(innerWidth, innerHeight);
		}
	}

	// 子コンポーネント設定
	private void setEnabled(Component[] comps, boolean enabled) {
		// Scroll bars are skipped completely; scroll panes are not toggled themselves but their
		// children are; combo boxes and tables are not descended into; other containers are
		// handled recursively.
		if (comps == null) {
			return;
		}
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JScrollBar) {
				continue;
			}
			//JScrollPaneの可否設定に対するイベントは処理をしない
			if (!(comps[i] instanceof JScrollPane)) {
				comps[i].setEnabled(enabled);
			}
			if (comps[i] instanceof JComboBox) {}
			else if (comps[i] instanceof JTable) {
				comps[i].setEnabled(enabled);
			}
			else if (comps[i] instanceof Container) {
				setEnabled(((Container) comps[i]).getComponents(), enabled);
			}
		}
	}

	// 横の大きさを計算
	private int getWidth(Insets in) {
		// Null insets count as zero.
		return in == null ? 0 : in.right + in.left;
	}

	// 縦の大きさを計算
	private int getHeight(Insets in) {
		return in == null ? 0 : in.top + in.bottom;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Resizes the title to its new preferred size, for example after its text changes, keeping
		// its location.
		if (evt.getSource() instanceof Component) {
			Component comp = (Component) evt.getSource();
			Dimension size = comp.getPreferredSize();
			comp.setSize(size);
		}
	}
}
