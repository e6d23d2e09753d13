/*
 * Lets the user reorder the children of a target container vertically by drag and drop. The
 * constructor's container listener gives each child added later a drag gesture recognizer and a
 * mouse-press listener. When a drag starts, the child is captured as a shadowed image for the drag
 * layer, hidden, and all siblings are disabled. Two timers then run: one drives autoscroll, and
 * the other calls actionPerformed to move a guide arrow. On drop, the pointer's y position picks
 * the new index, the child is moved, the callback is told, enabled states are restored and both
 * timers stop.
 */
package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import jp.co.pelvalix.equios.ui.common.bean.AutoscrollSupport;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;

import org.jdesktop.swingx.graphics.ShadowRenderer;

/**
 * Componentの縦方向の並び替え処理を提供するManagerクラス<br>
 */
public class VerticalReorderManager implements ActionListener {

	private JComponent mTargetComponent;
	private DragImageRendererLayer mDragLayer;
	private BufferedImage mDragImage;
	/**
	 * Index of the dragged child when the drag began; the drop handler and the guide arrow both
	 * compare against it.
	 */
	private int mOriginalIndex;
	/**
	 * Press position inside the child, recorded by mousePressed; it becomes the drag image's
	 * cursor offset.
	 */
	private Point mPressedPoint;
	/**
	 * Last screen pointer seen by the guide timer, used to skip repaints when the mouse has not
	 * moved.
	 */
	private Point mDraggingPointOnScreen;
	private AutoscrollSupport mAutoscrollSupport;
	private Timer mAutoScrollTimer;
	/**
	 * Enabled state of each child at drag start, so the drop can put each one back.
	 */
	private Map<Component,Boolean> mEnabledMap = new HashMap<>();
	private boolean mEnabled = true;

	private Timer mDraggingTimer;
	private DragSource mDragSource = new DragSource();
	private ReorderCallBack mReorderCallBack;


	/**
	 * コンストラクタ
	 * @param targetComponent 対象コンポーネント
	 * @param reorderCallback ReorderCallBack
	 * @param dragLayer ドラッグレイヤー
	 * @param insets 自動スクロール領域のInsets
	 */
	public VerticalReorderManager(JComponent targetComponent, ReorderCallBack reorderCallback, DragImageRendererLayer dragLayer, Insets insets) {
		mTargetComponent = targetComponent;
		mReorderCallBack = reorderCallback;
		// Every 100 ms during a drag, converts the screen pointer into container coordinates and
		// passes it to AutoscrollSupport.
		mAutoScrollTimer = new Timer(100, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				Point pt = MouseInfo.getPointerInfo().getLocation();
				SwingUtilities.convertPointFromScreen(pt, mTargetComponent);
				mAutoscrollSupport.autoscroll(pt);
			}
		});

		// The three-argument constructor passes null, which gives a 30-pixel autoscroll margin on
		// every side.
		if (insets == null) {
			insets = new Insets(30, 30, 30, 30);
		}
		mAutoscrollSupport = new AutoscrollSupport(mTargetComponent, insets);

		mDragLayer = dragLayer;

		// 対象コンポーネントにAdapterを設定
		mTargetComponent.addContainerListener(new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) {
				installListeners(e.getChild());
			}
		});

		// A 20 ms tick that repositions the guide arrow through actionPerformed.
		mDraggingTimer = new Timer(20, this);
	}

	public VerticalReorderManager(JComponent targetComponent, ReorderCallBack reorderCallback, DragImageRendererLayer dragLayer) {
		this(targetComponent, reorderCallback, dragLayer, null);
	}

	private void installListeners(final Component c) {

		final DragSourceAdapter dsl = new DragSourceAdapter() {

			@SuppressWarnings("synthetic-access")
			@Override
			public void dragDropEnd(DragSourceDropEvent evt) {
				mDraggingTimer.stop();
				c.setVisible(true);

				Component[] components = mTargetComponent.getComponents();
				if (components != null && components.length > 0) {
					int last = components.length - 1;
					Point point = MouseInfo.getPointerInfo().getLocation();
					SwingUtilities.convertPointFromScreen(point, mTargetComponent);
					// Pointer above the container's top edge, so the child moves to index 0.
					if (0 > point.y) {
						mTargetComponent.remove(c);
						mTargetComponent.add(c, 0);
						if (mReorderCallBack != null) {
							mReorderCallBack.reorder(mOriginalIndex, 0);
						}

					} else if (components[last].getY() + components[last].getHeight() >= point.y) {
						for (int i = 0; i < components.length; i++) {
							Rectangle rect = components[i].getBounds();

							if (containsY(rect, point)) {
								if (mOriginalIndex == i) {
									break;
								} else if (mOriginalIndex > i) {
									mTargetComponent.remove(c);
									mTargetComponent.add(c, i);
									if (mReorderCallBack != null) {
										mReorderCallBack.reorder(mOriginalIndex, i);
									}
								} else {
									mTargetComponent.remove(c);
									int index = i == 0 ? i : i - 1;
									mTargetComponent.add(c, index);
									if (mReorderCallBack != null) {
										mReorderCallBack.reorder(mOriginalIndex, index);
									}
								}

								break;
							}
						}
					} else {
						mTargetComponent.remove(c);
						int pos = mTargetComponent.getComponentCount();
						mTargetComponent.add(c, pos);
						if (mOriginalIndex != pos && mReorderCallBack != null) {
							mReorderCallBack.reorder(mOriginalIndex, pos);
						}
					}

					// reorderEnd fires whenever the container has children, even if nothing moved.
					if (mReorderCallBack != null) {
						mReorderCallBack.reorderEnd();
					}
				}

				for (Component comp : mEnabledMap.keySet()) {
					comp.setEnabled(mEnabledMap.get(comp));
				}

				c.setVisible(true);
				mTargetComponent.revalidate();
				mTargetComponent.repaint();
				mDragLayer.endDrag();
				mAutoScrollTimer.stop();
			}
		};

		// Carries no data; the reorder uses this manager's own fields, not the transfer.
		Transferable transferable = new Transferable() {

			@Override
			public DataFlavor[] getTransferDataFlavors() {
				return null;
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return false;
			}

			@Override
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
				return null;
			}
		};

		DragGestureListener dgl = new DragGestureListener() {

			@SuppressWarnings("synthetic-access")
			@Override
			public void dragGestureRecognized(DragGestureEvent dge) {
				// No drag starts while the manager is disabled or when there is nothing to swap
				// with.
				if (!isEnabled()) {
					return;
				}

				// 並び替え候補がない場合は無視
				if (mTargetComponent.getComponentCount() < 2) {
					return;
				}

				try {
					// If startDrag throws, the catch skips all of the setup below it.
					mDragSource.startDrag(dge, Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR), transferable, dsl);
					if (mReorderCallBack != null) {
						mReorderCallBack.reorderStart();
					}

					// The index is taken before the child is hidden; the hidden child stays in the
					// container, so the index stays valid.
					mOriginalIndex = getIndex(c);
					BufferedImage buffer = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
					c.printAll(buffer.getGraphics());
					ShadowRenderer renderer = new ShadowRenderer(5, 0.4f, Color.BLACK);
					BufferedImage shadow = renderer.createShadow(buffer);

					// The shadow is drawn first and the snapshot over it, both at the origin.
					mDragImage = new BufferedImage(shadow.getWidth() + 10, shadow.getHeight(), BufferedImage.TYPE_INT_ARGB);
					mDragImage.getGraphics().drawImage(shadow, 0, 0, null);
					mDragImage.getGraphics().drawImage(buffer, 0, 0, null);
					// Hiding the child leaves a visible gap where it was.
					c.setVisible(false);
					mTargetComponent.revalidate();
					mTargetComponent.repaint();

					// 開始時の全componentをdisable化する
					mEnabledMap.clear();
					for (Component comp : mTargetComponent.getComponents()) {
						mEnabledMap.put(comp, comp.isEnabled());
						comp.setEnabled(false);
					}

					mDragLayer.setDragImage(mDragImage);
					// Keeps the point where the child was grabbed under the cursor.
					mDragLayer.setMouseCursorOffset(new Dimension(mPressedPoint.x, mPressedPoint.y));
					mDragLayer.startDrag();

					mAutoScrollTimer.start();
					mDraggingTimer.start();

				} catch (Exception evt) {
					System.err.println(evt.getMessage());
				}
			}

		};

		mDragSource.createDefaultDragGestureRecognizer(c, DnDConstants.ACTION_MOVE, dgl);

		// A press comes before the gesture is recognized, so mPressedPoint is set by the time the
		// drag starts.
		c.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				mPressedPoint = e.getPoint();
			}
		});
	}

	/**
	 * Both edges are exclusive, so a point on a boundary belongs to no row.
	 */
	private boolean containsY(Rectangle rect, Point point) {
		return rect.y < point.y && rect.y + rect.height > point.y;
	}

	/**
	 * Matches by identity and returns -1 if c is not a child.
	 */
	private int getIndex(Component c) {
		Component[] components = mTargetComponent.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (c == components[i]) {
				return i;
			}
		}
		return -1;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		this.mEnabled = enabled;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@SuppressWarnings("synthetic-access")
	@Override
	public void actionPerformed(ActionEvent e) {
		Image image = ImageLoader.getImageIcon("reorder_right_arrow.png").getImage();
		Component[] components = mTargetComponent.getComponents();

		if (components != null && components.length > 0) {
			Point point = null;
			int last = components.length - 1;
			Point pt = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(pt, mTargetComponent);

			if (0 > pt.y) {
				int x = mTargetComponent.getVisibleRect().x;
				point = SwingUtilities.convertPoint(mTargetComponent, new Point(x, 0), mDragLayer);

			} else if (components[last].getY() + components[last].getHeight() >= pt.y) {
				for (int i = 0; i < components.length; i++) {
					Rectangle rect = components[i].getBounds();
					int x = 0;
					x = mTargetComponent.getVisibleRect().x;

					if (containsY(rect, pt)) {
						point = SwingUtilities.convertPoint(components[i], new Point(x, 0), mDragLayer);
						break;

					}
				}

			} else {
				components[last].getLocation().y += components[last].getHeight();
				int x = components[last].getX();
				int y = 0;
				x = mTargetComponent.getVisibleRect().x;

				// If the dragged child is last, the arrow marks the top of its own gap; otherwise
				// it marks the bottom of the last row.
				if (mOriginalIndex == last) {
					point = SwingUtilities.convertPoint(components[last], new Point(x, y), mDragLayer);
				} else {
					point = SwingUtilities.convertPoint(components[last], new Point(x, components[last].getHeight()), mDragLayer);
				}
			}

			if (point != null) {
				// Puts the image's right edge at the line's x and centres it vertically on the
				// line.
				point.x -= image.getWidth(null);
				point.y -= image.getHeight(null) / 2;

				mDragLayer.setGuideImage(image);
				mDragLayer.setGuidePoint(point);
			}
		}

		Point pt = MouseInfo.getPointerInfo().getLocation();
		// Repaints only when the pointer has moved since the previous tick.
		if (!pt.equals(mDraggingPointOnScreen)) {
			mDragLayer.repaint();
		}
		mDraggingPointOnScreen = pt;
	}

}
