/*
 * Dims whatever it covers with a white wash and shows a centered dark panel holding a title, a
 * close button and scrollable content. setLightBoxContent wraps a component in a scroll pane and
 * puts it in the panel. visibleLightBox and invisibleLightBox fade over 500 ms: each takes a
 * snapshot of the panel into mImage, and paintComponent draws that snapshot with mOpacity while
 * the Animator drives the value. The close button starts the hide animation and passes its event
 * on to the registered close listeners. Once hiding ends, the content is removed, so
 * setLightBoxContent must be called again before the next show.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputAdapter;

import jp.co.pelvalix.equios.ui.common.design.DropShadowPanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * ライトボックス機能を提供します。
 * 
 */
public class LightBoxDialogLayer extends JComponent {
	/**
	 * The scroll pane wrapping the current content; null before any content is set and after
	 * hiding finishes.
	 */
	private JComponent mContent;
	private JPanel mPanel;
	private JLabel mLblTitle;
	private JButton mBtnClose;
	/**
	 * Animation fraction from 0 to 1; the backdrop is drawn at 66% of it and the snapshot at the
	 * full value.
	 */
	private float mOpacity;
	/**
	 * Snapshot of the panel, drawn only while mImageVisible is true, which is between an
	 * animation's begin and end.
	 */
	private BufferedImage mImage;
	private boolean mImageVisible;
	private List<ActionListener> mCloseActionListeners;

	/**
	 * インスタンス化します。
	 */
	public LightBoxDialogLayer() {
		mCloseActionListeners = new ArrayList<ActionListener>();

		setVisible(false);
		setOpaque(false);
		setBorder(new EmptyBorder(20, 20, 20, 20));
		// Lays out only the first child, the panel, centered inside the 20 px border.
		setLayout(new CenteringLayout());
		add(getPanel());

		// These empty listeners make this layer the target of mouse events over its area, so
		// components beneath it do not get them.
		addMouseListener(new MouseInputAdapter() {
		});
		addMouseMotionListener(new MouseInputAdapter() {
		});
		addKeyListener(new KeyAdapter() {
		});
		// When the layer is shown, focus goes to the content's scroll pane if there is one,
		// otherwise to the layer itself.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				if (mContent != null) {
					mContent.requestFocusInWindow();
				} else {
					LightBoxDialogLayer.this.requestFocusInWindow();
				}
			}
		});
		// Tab and Shift+Tab reach key listeners as ordinary key events instead of moving focus.
		setFocusTraversalKeysEnabled(false);
	}

	/**
	 * ライトボックスが閉じられた際に呼び出されるリスナーを設定します。
	 * 
	 * @param listener
	 *            リスナー
	 */
	public void addCloseActionListener(ActionListener listener) {
		mCloseActionListeners.add(listener);
	}

	/**
	 * ライトボックスが閉じられた際に呼び出されるリスナーを取り除きます。
	 * 
	 * @param listener
	 *            リスナー
	 */
	public void removeCloseActionListener(ActionListener listener) {
		mCloseActionListeners.remove(listener);
	}

	/**
	 * 設定されたリスナーをクリアします。
	 */
	public void clearActionListeners() {
		mCloseActionListeners.clear();
	}

	/**
	 * クローズボタンを取得します。
	 * 
	 * @return クローズボタン
	 */
	private JButton getBtnClose() {
		if (mBtnClose == null) {
			mBtnClose = new JButton();
			mBtnClose.setContentAreaFilled(false);
			mBtnClose.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnClose.setBorderPainted(false);
			mBtnClose.setIcon(ImageLoader
					.getImageIcon(IconKeyCommon.X_22));
			mBtnClose.setPressedIcon(ImageLoader
					.getImageIcon(IconKeyCommon.X_PRESS_22));
			mBtnClose.setRolloverIcon(ImageLoader
					.getImageIcon(IconKeyCommon.X_ROLLOVER_22));
			mBtnClose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only starts the fade-out; the content is removed later, in the animator's
					// end().
					LightBoxDialogLayer.this.invisibleLightBox();
				}
			});
			mBtnClose.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					for (Iterator<ActionListener> it = mCloseActionListeners
							.iterator(); it.hasNext();) {
						ActionListener l = it.next();
						// Each close listener receives the button's own event, so its source is
						// the close button.
						l.actionPerformed(e);
					}
				}
			});
		}
		return mBtnClose;
	}

	/**
	 * ライトボックスのメインバネルを取得します。
	 * 
	 * @return メインパネル
	 */
	private JPanel getPanel() {
		if (mPanel == null) {
			mPanel = new JPanel();
			mPanel.setUI(new DropShadowPanelUI());
			mPanel.setOpaque(false);
			mPanel.setLayout(new BorderLayout(0, 0));
			mPanel.setBackground(Color.darkGray);

			mLblTitle = new JLabel();
			Font f = mLblTitle.getFont();
			// Keeps the label's font and size but makes it bold.
			mLblTitle.setFont(new Font(f.getFontName(), Font.BOLD, f.getSize()));
			mLblTitle.setForeground(Color.white);

			JPanel headPanel = new JPanel();
			headPanel.setLayout(new BoxLayout(headPanel, BoxLayout.X_AXIS));
			headPanel.setOpaque(false);
			headPanel.add(mLblTitle);
			headPanel.add(Box.createHorizontalGlue());
			headPanel.add(getBtnClose());
			headPanel.setBorder(new EmptyBorder(0, 0, 5, 0));

			// The header takes NORTH; content is added later with no constraint, which
			// BorderLayout places in CENTER.
			mPanel.add(headPanel, BorderLayout.NORTH);
		}
		return mPanel;
	}

	/**
	 * ライトボックスの内容を設定します。
	 * 
	 * @param component
	 *            内容
	 * @param title
	 *            タイトル
	 */
	public void setLightBoxContent(JComponent component, String title) {
		// Only one content is kept: the previous scroll pane is removed before the new one is
		// added.
		if (mContent != null) {
			getPanel().remove(mContent);
		}

		// mLblTitle exists here because the constructor already called getPanel().
		mLblTitle.setText(title);
		JScrollPane scrollPane = new JScrollPane(component);

		// スクロールバーの移動幅をインストール
		GuiUtilities.installDefaultIncrement(scrollPane);
		getPanel().add(mContent = scrollPane);

		mContent.setOpaque(true);

		revalidate();
		repaint();
	}

	/**
	 * 半透明の背景と、アニメーション中のパネル画像を描画します。
	 * 
	 * @param g
	 *            Graphicsオブジェクト
	 */
	protected void paintComponent(Graphics g) {
		// Draws on a copy, so the composite changes below do not carry over to g.
		Graphics2D g2d = (Graphics2D) g.create();

		g2d.setColor(Color.white);
		// Example: at mOpacity 0.5 the white wash is drawn at alpha 0.33; fully shown it is 0.66.
		g2d.setComposite(AlphaComposite.getInstance(
				AlphaComposite.SRC_OVER, mOpacity * 0.66f));
		g2d.fillRect(0, 0, getWidth(), getHeight());

		if (mImageVisible) {
			g2d.setComposite(AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, mOpacity));
			// Centered the same way CenteringLayout centers the panel, so the snapshot appears
			// where the live panel will be.
			g2d.drawImage(
					mImage,
					getWidth() / 2 - mImage.getWidth() / 2,
					getHeight() / 2 - mImage.getHeight() / 2,
					null);
		}
	}

	/**
	 * ライトボックスを表示します。
	 */
	public void visibleLightBox() {
		// Forward run, so timingEvent receives fractions rising from 0 to 1.
		new Animator(500, new TimingTargetAdapter() {
			public void begin() {
				setVisible(true);
				getPanel().requestFocusInWindow();

				Dimension dim = getPanel().getPreferredSize();
				Dimension parentDim = getPanel().getParent().getSize();
				Insets insets = getPanel().getParent().getInsets();

				// Same clamp as CenteringLayout, so the snapshot has the panel's laid-out size.
				// Example: parent 600 wide with 20 px insets allows 560; a preferred width of 700
				// gives w = 560.
				int w = Math.min(parentDim.width - insets.left - insets.right,
						dim.width);
				int h = Math.min(parentDim.height - insets.top - insets.bottom,
						dim.height);

				mImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				getPanel().printAll(mImage.getGraphics());
				mImageVisible = true;
				// Starts from 0 so the first frame shows only the cleared backdrop.
				mOpacity = 0.0f;
				repaint();
			}

			public void timingEvent(float value) {
				mOpacity = value;
				repaint();
			}

			public void end() {
				mImageVisible = false;
				// The live panel replaces the snapshot once the fade-in completes;
				// invisibleLightBox hides it again.
				getPanel().setVisible(true);
			}
		}).start();
	}

	/**
	 * ライトボックスを隠します。
	 */
	public void invisibleLightBox() {
		// Backward from fraction 1, so timingEvent receives values falling from 1 to 0, fading the
		// overlay out.
		Animator.Direction backwardDirection = Animator.Direction.BACKWARD;

		Animator animator = new Animator(500, new TimingTargetAdapter() {
			@Override
			public void begin() {
				// Unlike the show path, this uses the panel's current size.
				Dimension dimension = getPanel().getSize();
				mImage = new BufferedImage(
						dimension.width,
						dimension.height,
						BufferedImage.TYPE_INT_ARGB);
				getPanel().printAll(mImage.getGraphics());
				// The live panel is hidden so that only the fading snapshot is drawn.
				getPanel().setVisible(false);
				mImageVisible = true;
				mOpacity = 1.0f;
				repaint();
			}

			@Override
			public void timingEvent(float value) {
				mOpacity = value;
				repaint();
			}

			@Override
			public void end() {
				mImageVisible = false;
				setVisible(false);
				// Dropping the content here means a later visibleLightBox shows an empty body
				// unless setLightBoxContent is called first.
				if (mContent != null) {
					getPanel().remove(mContent);
				}
				mContent = null;
			}
		});
		animator.setStartDirection(backwardDirection);
		animator.setStartFraction(1f);
		animator.start();
	}

	/**
	 * 先頭の子コンポーネントを中央に配置するレイアウトです。
	 * 
	 */
	private static class CenteringLayout implements LayoutManager {
		/**
		 * Stateless; children are always read from the container, so add and remove notifications
		 * need no handling.
		 */
		@Override
		public void addLayoutComponent(String name, Component comp) {
		}

		@Override
		public void layoutContainer(Container target) {
			// Only child 0 is positioned; any other children keep their bounds. Example: a 400x300
			// target with 20 px insets and a 500x200 preferred size gives w 360, h 200, placed at
			// (20, 50).
			if (target.getComponentCount() > 0) {
				Component component = target.getComponent(0);
				Dimension dim = component.getPreferredSize();
				Dimension parentDim = target.getSize();
				Insets insets = target.getInsets();

				int w = Math.min(parentDim.width - insets.left - insets.right,
						dim.width);
				int h = Math.min(parentDim.height - insets.top - insets.bottom,
						dim.height);

				component.setBounds(
						target.getWidth() / 2 - w / 2,
						target.getHeight() / 2 - h / 2,
						w,
						h);
			}
		}

		@Override
		public Dimension minimumLayoutSize(Container target) {
			// The minimum size is the same as the preferred size.
			return preferredLayoutSize(target);
		}

		@Override
		public Dimension preferredLayoutSize(Container target) {
			if (target.getComponentCount() > 0) {
				return target.getComponent(0).getPreferredSize();
			}
			// A 10x10 placeholder is used when there are no children.
			return new Dimension(10, 10);
		}

		@Override
		public void removeLayoutComponent(Component component) {
		}
	}
}
