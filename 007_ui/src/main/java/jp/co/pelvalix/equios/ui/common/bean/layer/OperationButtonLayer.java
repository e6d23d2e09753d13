/*
 * Shows a floating button over each registered provider's trigger component while the mouse
 * pointer is over that component. Each provider has its own 100 ms timer running
 * VisibleCheckAction. On each tick it reads the pointer position, creates a FadableButton placed
 * by the provider's alignments when the pointer enters the trigger's bounds, and removes the
 * button when the pointer leaves. mButtonMap holds the button currently shown for each provider. A
 * separate one-second watcher runs while the layer is displayable and enabled. It starts or stops
 * each provider's timer depending on whether the trigger is sensitive and has a non-empty visible
 * rectangle, and it drops providers whose trigger is not displayable. contains() is true only over
 * shown buttons, so mouse events at other points go to the components beneath.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/**
 * 指定されたコンポーネントにマウスが重なった際に、選択ボタンを表示します。
 * 
 */
public class OperationButtonLayer extends JComponent {
	/**
	 * 水平方向のアライメント。
	 * 
	 */
	public static enum HorizontalAlignment {
		/** 左寄せ。 */
		LEFT,
		/** 中央寄せ。 */
		CENTER,
		/** 右寄せ。 */
		RIGHT
	}

	/**
	 * 垂直方向のアライメント。
	 * 
	 */
	public static enum VerticalAlignment {
		/** 上寄せ。 */
		TOP,
		/** 中央寄せ。 */
		CENTER,
		/** 下寄せ。 */
		BOTTOM
	}

	/** トリガーコンポーネントの表示領域を監視するタイマー。 */
	private Timer mVisibleRectWatcher;
	/** 初期化されたProvider。 */
	private List<OperationButtonProvider> mInitializedProvider = new ArrayList<OperationButtonProvider>();
	/** 表示テストの為に使用しているタイマーのマップ。 */
	private Map<OperationButtonProvider, Timer> mTimerMap = new HashMap<OperationButtonProvider, Timer>();
	/** 表示しているボタンのマップ。 */
	private Map<OperationButtonProvider, FadableButton> mButtonMap = new HashMap<OperationButtonProvider, FadableButton>();
	/** 100ミリ秒間隔でチェックします。 */
	private static final int CHECK_INTERVAL = 100;

	/**
	 * インスタンス化します。
	 */
	public OperationButtonLayer() {
		setOpaque(false);
		// With no layout manager, buttons keep the location and size that VisibleCheckAction sets.
		setLayout(null);
		addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Disabling removes every button and stops all timers. Enabling restarts only the
				// watcher, which restarts provider timers on its next tick if their conditions
				// hold.
				if (evt.getPropertyName().equals("enabled")) {
					if (evt.getNewValue().equals(Boolean.FALSE)) {
						mButtonMap.clear();
						mVisibleRectWatcher.stop();
						for (Iterator<Timer> it = mTimerMap.values().iterator(); it
								.hasNext();) {
							Timer timer = it.next();
							timer.stop();
						}
						removeAll();
						repaint();
					} else {
						mVisibleRectWatcher.start();
					}
				}
			}
		});

		// Iterates the keys of mTimerMap, so only registered providers are checked.
		mVisibleRectWatcher = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					int visibleButtonCount = 0;
					for (Iterator<OperationButtonProvider> it = mTimerMap
							.keySet().iterator(); it.hasNext();) {
						OperationButtonProvider provider = it.next();

						Component component = provider.getTriggerComponent();

						// A provider is recorded once its trigger is displayable.
						if (!mInitializedProvider.contains(provider)) {
							if (component.isDisplayable()) {
								mInitializedProvider.add(provider);
							}
						}

						if (mInitializedProvider.contains(provider)) {
							// Triggers that are not JComponents are neither started nor stopped by
							// this block.
							if (component instanceof JComponent) {
								try {
									Rectangle visibleRect = ((JComponent) component)
											.getVisibleRect();
									// Example: a trigger scrolled completely out of its viewport
									// has a visible width of 0, so its timer is stopped.
									if (provider.isSensitive()
											&& visibleRect.width > 0
											&& visibleRect.height > 0) {
										mTimerMap.get(provider).start();
										visibleButtonCount++;
									} else {
										mTimerMap.get(provider).stop();
									}
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						}

						// A provider whose trigger is not displayable when first visited, or later
						// stops being displayable, is unregistered. Removal goes through the
						// iterator so the loop can continue.
						if (!mInitializedProvider.contains(provider)
								|| !component.isDisplayable()) {
							Timer t = mTimerMap.get(provider);
							if (t != null) {
								t.stop();
							}
							it.remove();
							mButtonMap.remove(provider);
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean contains(int x, int y) {
		// Hit-testing succeeds only over the shown buttons.
		for (FadableButton button : mButtonMap.values()) {
			if (button.getBounds().contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the trigger's full bounds in this layer's coordinates, or null when the provider has
	 * no trigger.
	 */
	private Rectangle convertRectangleToThisLayer(OperationButtonProvider provider) {
		Component component = provider.getTriggerComponent();
		if (component == null) {
			return null;
		}

		Rectangle rectangle = new Rectangle(0, 0, component.getWidth(), component.getHeight());
		// コンポーネント座標をこのレイヤーの座標へ変換
		return SwingUtilities.convertRectangle(component, rectangle, this);
	}

	/**
	 * OperationButtionProviderを追加します。
	 * 
	 * @param provider
	 *            プロバイダ
	 */
	public void addOperationButtonProvider(OperationButtonProvider provider) {
		// The timer starts at once, before the watcher has checked the trigger's visibility.
		Timer timer = new Timer(CHECK_INTERVAL, new VisibleCheckAction(provider));
		mTimerMap.put(provider, timer);
		timer.start();
	}

	/**
	 * OperationButtionProviderを取り除きます。
	 * 
	 * @param provider
	 *            プロバイダ
	 */
	public void removeOperationButtonProvider(OperationButtonProvider provider) {
		mTimerMap.get(provider).stop();
		mTimerMap.remove(provider);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The watcher runs only while the layer is in a displayable hierarchy.
		mVisibleRectWatcher.start();
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		mVisibleRectWatcher.stop();
		// Removing the layer unregisters every provider, so providers must be added again after
		// the layer is re-added.
		clearAllTarget();
	}

	private void clearAllTarget() {
		for (Timer t : mTimerMap.values()) {
			t.stop();
		}
		mTimerMap.clear();
	}

	private class VisibleCheckAction implements ActionListener {
		private OperationButtonProvider mProvider;

		public VisibleCheckAction(OperationButtonProvider provider) {
			mProvider = provider;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Ticks do nothing while the layer is hidden or disabled.
			if (isVisible() && isEnabled()) {
				checkButtonVisiblity();
			}
		}

		/**
		 * Providerに対するボタンの表示／非表示を設定します。
		 */
		private void checkButtonVisiblity() {
			// マウスカーソルを取得
			Point point = MouseInfo.getPointerInfo().getLocation();

			// コンポーネント座標に変換
			SwingUtilities.convertPointFromScreen(
					point,
					mProvider.getTriggerComponent());

			// カーソルをコンポーネントに設定
			Component component =
				SwingUtilities.getDeepestComponentAt(
					mProvider.getTriggerComponent(),
					point.x,
					point.y);
			if (component != null) {
				// Copies the cursor of the deepest component under the pointer inside the trigger
				// onto this layer.
				OperationButtonLayer.this.setCursor(component.getCursor());
			}

			// マウスカーソルを取得
			point = MouseInfo.getPointerInfo().getLocation();
			// The pointer is read again and converted to this layer's coordinates for the
			// containment test below.
			SwingUtilities.convertPointFromScreen(
					point,
					OperationButtonLayer.this);

			if (mProvider == null) {
				return;
			}

			if (!mProvider.isSensitive()) {
				return;
			}

			Rectangle targetRectOnThis = convertRectangleToThisLayer(mProvider);
			if (targetRectOnThis == null) {
				return;
			}

			if (targetRectOnThis.contains(point)) {
				// At most one button per provider; while one is recorded, nothing is created.
				if (mButtonMap.get(mProvider) != null) {
					return;
				}

				// オペレーションボタンを作成
				final FadableButton button = new FadableButton();
				Icon icon = mProvider.getIcon();
				Point location = new Point(
					targetRectOnThis.x,
					targetRectOnThis.y);

				// TOP keeps the trigger's y. Example: trigger y 40, height 100, icon 16 tall:
				// CENTER gives 82 and BOTTOM gives 124.
				if (VerticalAlignment.TOP != mProvider.getButtonVerticalAlignment()) {
					if (VerticalAlignment.CENTER == mProvider.getButtonVerticalAlignment()) {
						location.y = targetRectOnThis.y + targetRectOnThis.height / 2 - icon.getIconHeight() / 2;
					} else if (VerticalAlignment.BOTTOM == mProvider.getButtonVerticalAlignment()) {
						location.y = targetRectOnThis.y + targetRectOnThis.height - icon.getIconHeight();
					}
				}

				// LEFT keeps the trigger's x. Example: trigger x 10, width 200, icon 16 wide:
				// RIGHT gives 193, one pixel in from the right edge.
				if (HorizontalAlignment.LEFT != mProvider.getButtonHorizontalAlignment()) {
					if (HorizontalAlignment.CENTER == mProvider.getButtonHorizontalAlignment()) {
						location.x = targetRectOnThis.x + targetRectOnThis.width / 2 - icon.getIconWidth() / 2;
					} else if (HorizontalAlignment.RIGHT == mProvider.getButtonHorizontalAlignment()) {
						location.x = targetRectOnThis.x + targetRectOnThis.width - icon.getIconWidth() - 1;
					}
				}

				button.setIcon(icon);
				// Rollover is enabled only when the provider supplies a rollover icon.
				button.setRolloverEnabled(mProvider.getRolloverIcon() != null);
				if (button.isRolloverEnabled()) {
					button.setRolloverIcon(mProvider.getRolloverIcon());
				}

				// When there is no disabled icon, the normal icon is used.
				if (mProvider.getDisabledIcon() != null) {
					button.setDisabledIcon(mProvider.getDisabledIcon());
				} else {
					button.setDisabledIcon(mProvider.getIcon());
				}
				button.setPressedIcon(mProvider.getPressedIcon());
				button.setLocation(location);
				button.setSize(button.getPreferredSize());

				// The provider's action runs, and the button removes itself. Its mButtonMap entry
				// stays, so it is not recreated until the pointer leaves and re-enters the
				// trigger.
				button.addActionListener(mProvider.getActionListener());
				button.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						OperationButtonLayer.this.remove(button);
						OperationButtonLayer.this.repaint();
					}
				});

				// The opacity field defaults to 0, which would paint the button invisibly.
				button.setOpacity(1.0f);

				// ボタンが表示できるかどうかを決定する
				Boolean buttonVisible = null;
				// Assumes the trigger is a JComponent.
				JComponent triggerComponent = (JComponent) mProvider.getTriggerComponent();
				for (
						Component parent = triggerComponent;
						parent != null;
						parent = parent.getParent()) {
					// The loop climbs every ancestor, so the outermost JScrollPane's result is the
					// one kept. With no scroll pane, buttonVisible stays null and the button is
					// shown.
					if (parent instanceof JScrollPane) {
						JScrollPane scrollPane = (JScrollPane) parent;
						Rectangle visibleRect =
							scrollPane.getViewport().getViewRect();
						Rectangle rect = button.getBounds();

						// Converts the button's bounds from layer coordinates to trigger
						// coordinates, then into the view's coordinates, to compare with the
						// viewport's view rectangle.
						rect = SwingUtilities.convertRectangle(
								triggerComponent,
								SwingUtilities.convertRectangle(
										OperationButtonLayer.this,
										rect,
										triggerComponent),
								scrollPane.getViewport().getView());

						buttonVisible = visibleRect.contains(rect);
					}
				}

				if (buttonVisible != null) {
					if (!buttonVisible) {
						// A button not fully inside the viewport is not recorded, so the next tick
						// tries again.
						return;
					}
				}

				OperationButtonLayer.this.add(button);
				Rectangle rect = new Rectangle(
						0,
						0,
						mProvider.getTriggerComponent().getWidth(),
						mProvider.getTriggerComponent().getHeight());
				rect = SwingUtilities.convertRectangle(
						mProvider.getTriggerComponent(),
						rect,
						OperationButtonLayer.this);
				// Repaints the trigger's area plus a 5 px margin.
				repaint(rect.x, rect.y, rect.width + 5, rect.height + 5);

				mButtonMap.put(mProvider, button);

				return;
			} else {
				// Pointer outside: the recorded button is removed. Its old area is repainted only
				// if it is still a child.
				JButton button = mButtonMap.remove(mProvider);
				if (button != null) {
					if (button.getParent() != null) {
						OperationButtonLayer.this.remove(button);
						Rectangle rect = button.getBounds();
						repaint(rect.x, rect.y, rect.width + 5, rect.height + 5);
					}
				}
			}
		}
	}

	/**
	 * 透明度を設定できるボタンです。
	 * 
	 */
	private class FadableButton extends JButton {
		/** 透明度。 */
		private float opacity;

		/**
		 * インスタンス化します。
		 */
		public FadableButton() {
			setOpaque(false);
			setBorderPainted(false);
			setContentAreaFilled(false);
			setBorder(new EmptyBorder(0, 0, 0, 0));
			// Hand cursor over the button.
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

		@Override
		public void paint(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;
			// The composite is applied to the passed Graphics itself before the normal button
			// painting.
			g2d.setComposite(AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, opacity));
			super.paint(g2d);
		}

		/**
		 * 透明度を設定します。
		 * 
		 * @param opacity
		 *            透明度
		 */
		void setOpacity(float opacity) {
			this.opacity = opacity;
		}
	}
}
