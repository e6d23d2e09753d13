/*
 * Shows one surface of a layout document, front or back, in a scrollable and zoomable Swing view
 * built from a ViewPanel, two scroll bars and a navigator button. Scroll bar values are the view
 * offset in zoomed pixels, and mZoom with mSize converts panel pixels to plate coordinates whose y
 * axis is flipped so it grows upward. The ViewPanel's mouse handlers pick their work from the mode
 * flags (zoom in, zoom out, move object, measure line) and from the held key. In the default mode
 * a press selects and starts a document transaction, and the matching release ends it and does
 * rubber-band or point selection. Dropped list objects and ganging tree nodes are inserted through
 * the document with an anchor model from the window's single anchor provider. Plate or paper
 * changes reported by the surface reset the size and fit the whole view.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IEPS;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IRootObjectChangeListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITargetSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.window.joblist.treenode.GangingMaterialSurfaceTreeNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.ListTransferHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.FWInputMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action.LayoutActionMap;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * 入版レイアウトダイアログ配置エリアを表す
 * 
 */
public class DrawPanel extends JPanel implements DropTargetListener,
		IRootObjectChangeListener {

	/**
	 * Type values for the constructor and updateSurface: FRONT picks the document's target front
	 * surface, and any other value picks the back surface.
	 */
	public static final int FRONT = 0;
	public static final int BACK = 1;
	/**
	 * Static, so one panel that detects macOS sets it for every DrawPanel, and nothing resets it
	 * to false. When true, Ctrl+click acts as a right click and the Meta key counts as Ctrl.
	 */
	private static boolean mIsMac = false; // Macか否かのフラグ

	private LayoutFrame mParent = null;
	private JScrollBar mHScrollBar = null;
	private JPanel mHScrollPanel = null;
	private JButton mOverViewButton = null;
	private JScrollBar mVScrollBar = null;
	private ViewPanel mViewPanel = null;
	/**
	 * Navigator dialog created in initialize. mOVZoom holds the scale returned by its setAreaSize
	 * and converts navigator pixels to plate units.
	 */
	private OverViewDialog mOV = null;
	private double mOVZoom = 1.0;
	/**
	 * Base scroll steps. updateScrollSize multiplies them by mZoom when zoomed in past 1.
	 */
	private int mScrollUnitIncrement = 20;
	private int mScrollBlockIncrement = 40;
	private int mVisibleAmount = 30;
	/**
	 * Set by a press while F4 is held and cleared on key release and at the start of each press.
	 * While set, a drag skips the mode-specific handling and only stretches the selection
	 * rectangle.
	 */
	private boolean mGrubScroll = false;

	/**
	 * Plate (or, with no plate, paper) size in plate units, 1000 x 1000 until updatePlate or
	 * updatePaper copies the attribute size. Its y value flips vertical coordinates between panel
	 * and plate.
	 */
	private Point2D.Double mSize = new Point2D.Double(1000, 1000);
	/**
	 * Last panel size seen by paint. A difference triggers updateScrollSize(false).
	 */
	private Point2D.Double mViewSize = new Point2D.Double(0, 0);
	/**
	 * Pixels per plate unit. An unflipped plate x is (scroll value + panel x) / mZoom.
	 */
	private double mZoom = 1.0; // 倍率

	/**
	 * The four mode flags are set one at a time: every setter clears the other three, and
	 * isCommandMode reports whether any is on.
	 */
	private boolean mZoomIn = false;
	private boolean mZoomOut = false;
	private boolean mMoveObject = false;
	private boolean mMeasureLine = false;
	/**
	 * True while the next press in measure mode starts a new line. The second press ends
	 * measuring.
	 */
	private boolean mIsStartMeasure = true;
	/**
	 * Key code of the last key pressed, reset to -1 on any key release. Mouse handlers combine it
	 * with clicks for Space, P, F3, F4 and Meta.
	 */
	private int mCrtKeyID = -1;
	private boolean mShiftPressed = false;
	private boolean mCtrlPressed = false;
	/**
	 * Set by a default-mode press made without F3. It blocks the F3 drag-move until the release
	 * clears it.
	 */
	private boolean mRubberBand = false;
	/**
	 * Set when an F3 drag has moved the selection. The next transaction-ending release then calls
	 * translate with a zero offset and clears it.
	 */
	private boolean mObjMove;
	/**
	 * Pairs the startTransaction of a default-mode press with the endTransaction of the following
	 * release, so the release ends only a transaction its press opened.
	 */
	private boolean mTransactionStarted = false;
	/**
	 * Set by a right-click press (or Ctrl+click on Mac) so that drags are ignored until the
	 * release clears it.
	 */
	private boolean mRButtonSelected = false; // 右クリックされたか否か

	// マウスを押下した時のスクロールバーの値
	private int mPressHScrollValue = 0;
	/**
	 * Scroll values at the press. The release's fallback point selection and the navigator drag
	 * measure from them.
	 */
	private int mPressVScrollValue = 0;
	/**
	 * Press point in ViewPanel pixels, or a screen point when the navigator button was pressed.
	 * The F3 drag-move moves it along after each step.
	 */
	private Point mPressPt = null;
	/**
	 * Holds two corners, not a size: x and y are one corner and width and height the opposite
	 * corner, in unflipped plate units. Every user therefore computes width - x. For example, a
	 * press at (10, 20) with scroll (0, 0) and zoom 2 gives (5, 10, 5, 10).
	 */
	private Rectangle2D.Double mSelectArea = new Rectangle2D.Double();
	/**
	 * Fixed corner of the current drag, in the same unflipped units as mSelectArea.
	 */
	private Point2D.Double mSelectSpt = new Point2D.Double();

	private ILayoutDocument mDocument = null;
	private ITargetSurface mTargetSurface = null;
	/**
	 * Fetched from the surface by getToolTipText and dragEnter. dragOver reads it.
	 */
	private ISurface.IMiddlePoint mMiddlePt = null;
	// DrawPanelの種類
	// 0:表版、1:裏版。デフォルトは0。
	private int mType = FRONT;

	/**
	 * Static, so it is built once from the action map of the first panel that needs it and shared
	 * by every DrawPanel.
	 */
	private static JPopupMenu mPopUpMenu = null;

	private LayoutActionMap mActionMap = null;

	/**
	 * Width and height of the selection taken by moveObject. mouseMoved centres a preview of this
	 * size on the pointer.
	 */
	private Point2D.Double mMoveObjectSize = new Point2D.Double();
	/**
	 * Selection bounds in corner form. The move-mode press uses its centre.
	 */
	private Rectangle2D.Double mMoveObjectArea = new Rectangle2D.Double();
	/**
	 * Last release or wheel point. zoomIn, zoomOut and setZoomArea keep the plate point under this
	 * pixel in place.
	 */
	private Point mReleasePt = null;

	/**
	 * Scratch objects reused by the handlers to avoid allocating on each event. They are shared,
	 * so a value is valid only until the next handler writes it.
	 */
	Rectangle2D.Double viewArea = new Rectangle2D.Double();
	Point2D.Double pt = new Point2D.Double();
	Point2D.Double offset = new Point2D.Double();
	Cursor cursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
	/**
	 * Evaluated during field initialization, before any constructor body runs.
	 */
	Cursor handCursor = getHandGripCursor();
	Cursor zoomInCursor = null;
	Cursor zoomOutCursor = null;
	Point2D.Double tmpViewPanelPt = new Point2D.Double();
	Point2D.Double tmpPt = new Point2D.Double();

	public DrawPanel() {
		super();
		initialize();
	}

	/**
	 * 引数付きコンストラクタ
	 * 
	 * @param parent
	 *            入版レイアウトダイアログ
	 * @param document
	 *            Document
	 * @param type
	 *            DrawPanelの種類:0:表版、1:裏版。
	 */
	public DrawPanel(LayoutFrame parent, ILayoutDocument document, int type) {
		// The action map must be fetched before initialize, which installs it. mType must also be
		// set before then, because setDocument receives it.
		super();

		// os.name is compared case-insensitively, so any name containing "mac" counts.
		if (System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0) {
			mIsMac = true;
		}

		mParent = parent;
		mDocument = document;
		mActionMap = mParent.getLayoutActionMap();
		if (type == FRONT) {
			mTargetSurface = mDocument.getTargetFrontSurface();
		} else {
			mTargetSurface = mDocument.getTargetBackSurface();
		}
		// Registers for root-object changes so that replacing the plate or paper calls
		// notifyChangeRootObject. finalize removes the registration.
		ISurface surface = mTargetSurface.getTargetSurface();
		if (surface != null) {
			surface.addRootObjectChangeListener(this);
		}
		mType = type;
		initialize();

	}

	@Override
	protected void finalize() throws Throwable {
		// Runs only when the panel is garbage-collected, so the listener stays registered until
		// then.
		ISurface surface = mTargetSurface.getTargetSurface();
		if (surface != null) {
			surface.deleteRootObjectChangeListener(this);
		}

		super.finalize();
	}

	public void updateSurface(ILayoutDocument document, int type) {
		// A null document clears the view and the navigator. Otherwise the surface of the given
		// type is retargeted and registered, and the size is refreshed.
		mDocument = document;
		if (mDocument == null) {
			mTargetSurface = null;
			getViewPanel().setDocument(null, mType);
			mOV.updateSurface(null, mType);
		} else {
			if (type == FRONT) {
				mTargetSurface = document.getTargetFrontSurface();
			} else {
				mTargetSurface = document.getTargetBackSurface();
			}

			ISurface surface = mTargetSurface.getTargetSurface();
			if (surface != null) {
				surface.addRootObjectChangeListener(this);
			}
			// Plate before paper: updatePaper changes the size only when the surface has no plate,
			// so a plate's size wins.
			this.updatePlate();
			this.updatePaper();
		}
	}

	/**
	 * 紙面を返す。
	 * 
	 * @return 紙面
	 */
	public ISurface getSurface() {
		// Null when no document is loaded.
		return mTargetSurface != null ? mTargetSurface.getTargetSurface()
				: null;
	}

	/**
	 * 現在の見ている場所の中心部の位置を設定する。
	 * 
	 * @param pt
	 *            中心部の位置
	 */
	public void getCurrentViewCenter(Point2D.Double pt) {
		// Converts the ViewPanel's centre pixel to plate coordinates. For example, a 400 x 300
		// panel, scroll (100, 50), zoom 2 and mSize.y 1000 give x = (100 + 200) / 2 = 150 and y =
		// 1000 - (50 + 150) / 2 = 900.
		tmpPt.x = getViewPanel().getSize().width / 2;
		tmpPt.y = getViewPanel().getSize().height / 2;
		this.toPlatePt(tmpPt, pt);
	}

	/**
	 * 版を更新する。
	 */
	public void updatePlate() {
		if (getSurface() == null) {
			return;
		}
		// A surface without a plate keeps the previous size but still rebinds the view and the
		// navigator.
		IFWObject plate = getSurface().getNodePlate();
		if (plate != null) {
			mSize.setLocation(plate.getAttSize());
		}
		getViewPanel().setDocument(mDocument, mType);
		mOV.updateSurface(mDocument, mType);

		// The navigator scale depends on the size, so it is recomputed after every size change.
		mOVZoom = mOV.setAreaSize(mSize);
	}

	/**
	 * 用紙を更新する。
	 */
	public void updatePaper() {
		if (getSurface() == null) {
			return;
		}
		// Paper sets the size only when there is no plate, so a plate's size takes priority.
		if (getSurface().getNodePlate() == null) {
			IFWObject paper = getSurface().getNodePaper();
			if (paper != null) {
				mSize.setLocation(paper.getAttSize());
			}
			getViewPanel().setDocument(mDocument, mType);
			mOV.updateSurface(mDocument, mType);

			mOVZoom = mOV.setAreaSize(mSize);
		}
	}

	/**
	 * コマンドモードか否かを判定。
	 * 
	 * @return true: コマンドモード
	 */
	public boolean isCommandMode() {
		return mZoomIn || mZoomOut || mMoveObject || mMeasureLine;
	}

	/**
	 * イニシャライズ
	 */
	private void initialize() {
		// Routes the panel's focused key bindings through the layout action map and FWInputMap.
		SwingUtilities.replaceUIActionMap(this, mActionMap);
		SwingUtilities.replaceUIInputMap(this, WHEN_FOCUSED,
				new FWInputMap());

		this.setLayout(new BorderLayout());
		this.setSize(300, 200);
		// Building the scroll panel also builds mHScrollBar and the navigator button. Both scroll
		// bars must exist before getWholeViewZoom below, which sets their ranges.
		this.add(getMHScrollPanel(), BorderLayout.SOUTH);
		this.add(getMVScrollBar(), BorderLayout.EAST);
		this.add(getViewPanel(), BorderLayout.CENTER);

		// Requires a surface at this point. The one-argument path has resolved it from the
		// document in the constructor.
		IFWObject plate = getSurface().getNodePlate();
		if (plate != null) {
			mSize.setLocation(plate.getAttSize());
		}
		getViewPanel().setDocument(mDocument, mType);
		getViewPanel().setOffset(0, 0);
		// getWholeViewZoom also moves both scroll bars to the fitted start offset.
		getViewPanel().setZoom(getWholeViewZoom());
		// Focusable and key-enabled so the key listener below can track held keys for the mouse
		// handlers.
		setFocusable(true);
		enableEvents(KeyEvent.KEY_EVENT_MASK);
		addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent value) {
				// Any key release ends grab mode and a pending object-move flag and forgets the
				// held key.
				mGrubScroll = false;
				mObjMove = false;
				mCrtKeyID = -1;
			}

			public void keyPressed(KeyEvent value) {
				setKeyType(value);
			}
		});

		// Built after mSize is known, because the navigator sizes itself from it.
		mOV = new OverViewDialog(SystemManager.window().getDialog(), mSize,
				getSurface());
		mOVZoom = mOV.setAreaSize(mSize);
		// Makes this panel accept drops, handled by the DropTargetListener methods below.
		new DropTarget(this, this);
	}

	private JButton getOverViewButton() {
		// Pressing the button moves the real pointer with Robot to where the view centre appears
		// in the navigator and shows the navigator. Dragging scrolls the main view and releasing
		// hides it.
		if (mOverViewButton == null) {
			mOverViewButton = new JButton();
			mOverViewButton.setPreferredSize(new Dimension(17, 17));
			mOverViewButton.setIcon(new ImageIcon(
					IconKeyImpDetail.IMPDETAIL_PLUGIN_NAVI_16));

			mOverViewButton.addMouseMotionListener(new MouseMotionAdapter() {

				public void mouseDragged(MouseEvent e) {
					Point p = e.getPoint();
					// Converts the drag point to screen coordinates, the same space as mPressPt.
					p.x += mOverViewButton.getLocationOnScreen().x;
					p.y += mOverViewButton.getLocationOnScreen().y;

					// Screen pixels divided by mOVZoom give plate units, and multiplying by mZoom
					// gives scroll pixels. For example, a 10 px move with mOVZoom 0.1 and mZoom 2
					// scrolls 200.
					int xOffset = (int) ((p.x - mPressPt.x) / mOVZoom * mZoom);
					int yOffset = (int) ((p.y - mPressPt.y) / mOVZoom * mZoom);
					mHScrollBar.setValue(mPressHScrollValue + xOffset);
					mVScrollBar.setValue(mPressVScrollValue + yOffset);
					// Keeps the navigator's view rectangle in step with the new scroll position.
					getCurrectViewArea(viewArea);
					mOV.setViewArea(viewArea);
					mOV.repaint();

				}
			});

			mOverViewButton.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					mPressHScrollValue = mHScrollBar.getValue();
					mPressVScrollValue = mVScrollBar.getValue();
					getCurrectViewArea(viewArea);
					mOV.setViewArea(viewArea);

					try {
						Robot robot = new Robot();
						mPressPt = getOverViewLocation();
						int w = getViewPanel().getWidth();
						int h = getViewPanel().getHeight();
						// The view centre in scroll pixels is converted to navigator pixels. For
						// example, scroll 400, width 200, mOVZoom 0.1 and mZoom 2 give (400 + 100)
						// * 0.1 / 2 = 25.
						int sx = (int) ((mPressHScrollValue + w / 2) * mOVZoom / mZoom);
						int sy = (int) ((mPressVScrollValue + h / 2) * mOVZoom / mZoom);
						mPressPt.x += 4 + sx;
						mPressPt.y += 34 + sy;
						robot.mouseMove(mPressPt.x, mPressPt.y);
					} catch (AWTException e1) {
						// If Robot cannot be created the pointer stays put, but the navigator is
						// still shown.
						e1.printStackTrace();
					}
					showOverView();
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					hideOverView();
				}
			});

		}
		return mOverViewButton;
	}

	private void getCurrectViewArea(Rectangle2D.Double a) {
		// Returns the visible area in corner form and unflipped plate units: x and y are scroll /
		// zoom, and width and height are the far corner.
		a.x = mHScrollBar.getValue() / mZoom;
		a.y = mVScrollBar.getValue() / mZoom;
		a.width = a.x + getViewPanel().getWidth() / mZoom;
		a.height = a.y + getViewPanel().getHeight() / mZoom;

	}

	private Point getOverViewLocation() {
		// Centres the navigator on the panel's bottom-right corner, then clamps it to the screen.
		// For example, a panel at (100, 100) of size 800 x 600 and a 200 x 150 navigator give
		// (800, 625).
		Point p = this.getLocationOnScreen();
		Dimension size = this.getSize();
		Dimension preferredSize = mOV.getSize();

		// システム画面の一番下にいるとき、優先して表示させる場所
		int bx = p.x + size.width - preferredSize.width / 2;
		// Clamped first at the left and top edges, then at the right and bottom. A navigator
		// larger than the screen can therefore still end at a negative position.
		int by = p.y + size.height - preferredSize.height / 2;

		if (bx < 0) {
			bx = 0;
		}
		if (by < 0) {
			by = 0;
		}

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();

		if (bx + preferredSize.width > screenSize.width) {
			bx = screenSize.width - preferredSize.width;
		}
		if (by + preferredSize.height > screenSize.height) {
			by = screenSize.height - preferredSize.height;
		}

		return new Point(bx, by);
	}

	private void showOverView() {
		Point p = getOverViewLocation();
		// The size may have changed since the last show, so the scale is refreshed before display.
		mOVZoom = mOV.setAreaSize(mSize);
		mOV.setLocation(p);
		mOV.show();
	}

	private void hideOverView() {
		mOV.hide();
	}

	/**
	 * キー種類を設定する。
	 * 
	 * @param value
	 *            キー種類。
	 */
	public void setKeyType(KeyEvent value) {
		// Only the key code is kept. The key listener's release handler resets it.
		mCrtKeyID = value.getKeyCode();
	}

	/**
	 * キー種類を取得する。
	 * 
	 * @param value
	 *            MouseEvent
	 * @return キー種類。0:なし、1:Shift、2:Ctrl、3:スペース、4:ポップアップトリガー
	 */
	private int getKeyType(MouseEvent value) {
		// Checked in this order, so Ctrl+Shift counts as Ctrl (2), and Space counts only when no
		// modifier or popup trigger is present.
		int keyType = 0;
		if (value.isControlDown()) {
			keyType = 2;
		} else if (value.isShiftDown()) {
			keyType = 1;
		} else if (value.isPopupTrigger()) {
			keyType = 4;
		} else if (mCrtKeyID == KeyEvent.VK_SPACE) {
			keyType = 3;
		}

		return keyType;
	}

	/**
	 * 新規にマウスカーソルを生成する。
	 * 
	 * @return マウスカーソル
	 */
	private Cursor getZoomInCursor() {
		// Created once on first use, with the hotspot at the image's top-left.
		if (zoomInCursor == null) {
			ImageIcon icon = ImpDetailResource
					.getImageIcon(IconKeyImpDetail.IMPDETAIL_ZOOMIN01_CURSOR_16);
			zoomInCursor = Toolkit.getDefaultToolkit().createCustomCursor(
					icon.getImage(), new Point(0, 0), "zoomInCursor");
		}
		return zoomInCursor;
	}

	/**
	 * 縮小用カーソルを取得する。
	 * 
	 * @return カーソル
	 */
	private Cursor getZoomOutCursor() {
		if (zoomOutCursor == null) {
			ImageIcon icon = ImpDetailResource
					.getImageIcon(IconKeyImpDetail.IMPDETAIL_ZOOMOUT01_CURSOR_16);
			zoomOutCursor = Toolkit.getDefaultToolkit().createCustomCursor(
					icon.getImage(), new Point(0, 0), "zoomOutCursor");
		}
		return zoomOutCursor;
	}

	/**
	 * 新規に手の形にマウスカーソルを生成する。
	 * 
	 * @return マウスカーソル
	 */
	private Cursor getHandGripCursor() {
		if (zoomOutCursor == null) {
			ImageIcon icon = ImpDetailResource
					.getImageIcon(IconKeyImpDetail.IMPDETAIL_HANDS02_CURSOR_16);
			handCursor = Toolkit.getDefaultToolkit().createCustomCursor(
					icon.getImage(), new Point(0, 0), "handGripCursor");
		}
		return handCursor;
	}

	/**
	 * マウスカーソルを設定する。
	 * 
	 */
	private void setCursor() {
		// Move and measure modes fall to the default cursor here. Callers that need those cursors
		// set them right after.
		if (mZoomIn) {
			setCursor(getZoomInCursor());
		} else if (mZoomOut) {
			setCursor(getZoomOutCursor());
		} else {
			setCursor(Cursor.getDefaultCursor());
		}

	}

	/**
	 * 測定線を設定する。
	 * 
	 * @param pt
	 *            マウスの位置。
	 */
	private void setMeasureLine(Point pt) {
		// Runs on mouse move or drag in measure mode. After the first press it stretches the far
		// corner to the pointer and reports the length to the parent.
		setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		if (!mIsStartMeasure) {
			mViewPanel.setSelectArea(mSelectArea, 1);

			// マウスの移動に従う選択範囲の変更
			int hValue = mHScrollBar.getValue();
			int vValue = mVScrollBar.getValue();
			mSelectArea.width = (pt.x + hValue) / mZoom;
			mSelectArea.height = (pt.y + vValue) / mZoom;

			double dx = mSelectArea.width - mSelectArea.x;
			// dy is start minus current because panel y grows downward. Moving up is positive, for
			// example start (10, 50) and current (40, 10) give dx 30, dy 40 and length 50.
			double dy = mSelectArea.y - mSelectArea.height;
			double line = Math.sqrt(dx * dx + dy * dy);
			mParent.setLength(dx, dy, line);

			updateView();
		}
	}

	/**
	 * ツールチップを作成する。
	 */
	public JToolTip createToolTip() {
		// Returns a plain tooltip with no custom look.
		return new JToolTip();
	}

	/**
	 * マウスカーソルをツールチップ位置に移動する際に 独自のツールチップを返す。
	 */
	public String getToolTipText(MouseEvent value) {
		// Shows "Middle Point" only when the pointer is within 4 screen pixels (4 / mZoom plate
		// units) of the surface's middle point. Otherwise it returns null and no tooltip appears.
		mMiddlePt = getSurface().getMiddlePoint();
		if (mMiddlePt.hasMiddlePoint()) {
			toPlatePt(value.getPoint(), tmpViewPanelPt);
			if (mMiddlePt.contains(tmpViewPanelPt, 4 / mZoom)) {
				return "Middle Point";
			}
		}

		return null;
	}

	/**
	 * レイアウトパネルを返す。
	 * 
	 * @return レイアウトパネル
	 */
	public ViewPanel getViewPanel() {
		// Created once. The listeners installed here carry all mouse interaction with the layout.
		if (mViewPanel == null) {
			mViewPanel = new ViewPanel(this);
			mViewPanel.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent value) {
					// Any press closes an open popup menu first.
					if (getJPopupMenu().isShowing()) {
						getJPopupMenu().setVisible(false);
					}
					// パネル状態の更新
					if (mType == FRONT) {
						// Marks this panel as the active side in the parent frame.
						mParent.selectFront(false);
					} else {
						mParent.selectBack(false);
					}

					int button = value.getButton();
					// 2つ以上の表版、裏版を配置する時に複数の表版、裏版にコピー・貼り付きされることを回避するため
					if (!isFocusOwner()) {
						// On an unfocused panel the button comes from the modifier mask. A press
						// that is neither left nor right only takes focus.
						requestFocusInWindow();
						int modifiers = value.getModifiers();
						if ((modifiers & InputEvent.BUTTON3_MASK) > 0) {
							// 右ボタンが押される時、BUTTON3を設定
							button = MouseEvent.BUTTON3;
						} else if ((modifiers & InputEvent.BUTTON1_MASK) > 0) {
							// 左ボタンが押される時、BUTTON1を設定
							button = MouseEvent.BUTTON1;
						} else {
							return;
						}
					}

					mGrubScroll = false;
					int keyType = getKeyType(value);

					setCursor();
					// Right presses do no selection here. They only mark the flag so drags are
					// ignored, and the popup opens on release.
					if (button == MouseEvent.BUTTON3) {
						// 右クリック時は処理を抜ける
						mRButtonSelected = true;
						if (mMoveObject) {
							setCursor(Cursor
									.getPredefinedCursor(Cursor.MOVE_CURSOR));
						}
						if (mMeasureLine) {
							setCursor(Cursor
									.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
						}
						return;
					} else if (mIsMac && button == MouseEvent.BUTTON1
							&& keyType == 2) {
						// Macの Ctrl+クリックは右クリックとして処理を抜ける
						mRButtonSelected = true;
						if (mMoveObject) {
							setCursor(Cursor
									.getPredefinedCursor(Cursor.MOVE_CURSOR));
						}
						if (mMeasureLine) {
							setCursor(Cursor
									.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
						}
						return;
					}

					// ShiftKeyが押されている場合、ShiftKeyフラグを設定
					if (keyType == 1) {
						// Shift and Ctrl exclude each other. On Mac a held Meta key is promoted to
						// Ctrl (keyType 2), and P becomes keyType 5.
						mShiftPressed = true;
						mCtrlPressed = false;
					} else if ((keyType == 2)
							|| (mIsMac && mCrtKeyID == KeyEvent.VK_META)) {
						// ControlKeyが押されている場合、ControlKeyフラグを設定
						keyType = 2;
						mCtrlPressed = true;
						mShiftPressed = false;
					} else {
						if (mCrtKeyID == KeyEvent.VK_P) {
							keyType = 5;
						} else if (mCrtKeyID == KeyEvent.VK_F4) {
							// F4キーが押される場合、Grabツールに変更する
							mGrubScroll = true;
							mCtrlPressed = false;
							mShiftPressed = false;
						}
					}
					// マウスボタンが押された時点でのスクロールバーの値を保存する。
					mPressPt = value.getPoint();
					mPressHScrollValue = mHScrollBar.getValue();
					mPressVScrollValue = mVScrollBar.getValue();

					// Collapses the selection to a point at the press, for example (5, 10, 5, 10)
					// for pixel (10, 20), scroll 0 and zoom 2.
					mSelectSpt.x = (mPressHScrollValue + mPressPt.x) / mZoom;
					mSelectSpt.y = (mPressVScrollValue + mPressPt.y) / mZoom;
					mSelectArea.setRect(mSelectSpt.x, mSelectSpt.y,
							mSelectSpt.x, mSelectSpt.y);
					mViewPanel.setSelectArea(mSelectArea, 0);

					// Gruabモードの場合、処理しない。
					if (mZoomIn || mZoomOut || mGrubScroll) {
						// Zoom and grab presses only record the start point. The drag and the
						// release do the rest, and no transaction is opened.
						return;
					}

					if (mMoveObject) {
						// Moves the selection so that its centre, taken from the area recorded by
						// moveObject, lands on the clicked plate point. For example, corners (100,
						// 200) and (300, 400) have centre (200, 300), and a click at (250, 320)
						// gives offset (50, 20).
						toPlatePt(value.getPoint(), tmpViewPanelPt);

						Point2D.Double offset = new Point2D.Double();
						offset.x = tmpViewPanelPt.x
								- (mMoveObjectArea.x + mMoveObjectArea.width)
								/ 2;
						offset.y = tmpViewPanelPt.y
								- (mMoveObjectArea.y + mMoveObjectArea.height)
								/ 2;
						Dialog parent = SystemManager.window().getDialog();
						try {
							mDocument.translate(offset);
						} catch (ServiceException e) {
							// Errors are reported in a dialog, and move mode ends either way.
							SystemManager.message().showErrorMessageDialog(
									parent, e, "title.Error.MouseEvent");
						} catch (Exception e) {
							SystemManager
									.message()
									.showErrorMessageDialog(
											parent,
											"title.Error.MouseEvent",
											"msg.err.UnexceptedError");
						}

						mViewPanel.setSelectArea(null);
						mMoveObject = false;
						setDefaultCursor();

					} else if (mMeasureLine) {
						// The first press pins both corners to the start and begins following. The
						// second press ends measuring and resets all modes through
						// setDefaultCursor.
						if (mIsStartMeasure) {
							setCursor(Cursor
									.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
							mSelectArea.width = mSelectArea.x;
							mSelectArea.height = mSelectArea.y;
							mViewPanel.setSelectArea(mSelectArea, 1);
							mIsStartMeasure = false;
						} else {
							setCursor(Cursor.getDefaultCursor());
							mSelectArea.width = mSelectSpt.x;
							mSelectArea.height = mSelectSpt.y;
							mMeasureLine = false;
							mIsStartMeasure = false;
							mViewPanel.setSelectArea(null);
							setDefaultCursor();
						}
					} else {

						// F3キーを押して選択する場合
						if (mCrtKeyID == KeyEvent.VK_F3) {
							// F3 selects without a rubber band, using keyType 6. This leaves
							// mRubberBand false so a following drag can move the selection.
							keyType = 6;
						} else {
							// ラバーバンド選択を表示させる
							mRubberBand = true;
						}

						// Point-selects at the press position before the transaction opens.
						pt.setLocation(mSelectArea.x, mSelectArea.y);
						mViewPanel.mouseReleased(pt, keyType);
						// The transaction starts only on this default-mode path. The release
						// handler ends it only when this press has started it.
						mDocument.startTransaction();
						mTransactionStarted = true;
						mParent.setProviderToRecipient(); // メニューのプロバイダ更新

					}
					updateView();
				}

				public void mouseReleased(MouseEvent value) {
					// Recorded for the zoom helpers, which keep this pixel over the same plate
					// point.
					mReleasePt = value.getPoint();

					int keyType = getKeyType(value);
					int button = value.getButton();
					// Some releases report NOBUTTON. The button is then read from the modifiers,
					// and a release that is neither left nor right is dropped.
					if (button == MouseEvent.NOBUTTON) {
						// 2つ以上の表版、裏版を配置する時に複数の表版、裏版にコピー・貼り付きされることを回避するため
						int modifiers = value.getModifiers();
						if ((modifiers & InputEvent.BUTTON3_MASK) > 0) {
							// 右ボタンが押される時、BUTTON3を設定
							button = MouseEvent.BUTTON3;
						} else if ((modifiers & InputEvent.BUTTON1_MASK) > 0) {
							// 左ボタンが押される時、BUTTON1を設定
							button = MouseEvent.BUTTON1;
						} else {
							return;
						}
					}

					setCursor();

					// Every release that gets this far clears the right-click, modifier and
					// rubber-band flags.
					mRButtonSelected = false;
					mShiftPressed = false;
					mCtrlPressed = false;
					mRubberBand = false;
					// The zoom modes apply the zoom and return. Their press opened no transaction,
					// so there is nothing to end.
					if (mZoomIn) {
						setCursor(getZoomInCursor());
						setZoomArea();
						return;
					} else if (mZoomOut) {
						setCursor(getZoomOutCursor());
						setZoomArea();
						return;
					} else if (mMoveObject) {
						setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
						return;
					} else if (mMeasureLine) {
						setCursor(Cursor
								.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
						return;
					} else if (button == MouseEvent.BUTTON3) {
						// Shows the shared popup at the release point.
						getJPopupMenu().show(value.getComponent(),
								value.getX(), value.getY());
						return;
					} else if (mIsMac && button == MouseEvent.BUTTON1
							&& keyType == 2) {
						// Macの Ctrl+クリックはポップアップメニューを表示
						getJPopupMenu().show(value.getComponent(),
								value.getX(), value.getY());
						// Forgets the held key after the Mac Ctrl+click popup.
						mCrtKeyID = -1;
						return;
					} else if (mTransactionStarted) {
						// Runs only when the press started a transaction, which is ended here.
						mTransactionStarted = false;
						mDocument.endTransaction();

						if (mObjMove) {
							Dialog parent = SystemManager.window().getDialog();
							try {
								// Errors from this zero-offset translate are shown the same way as
								// in the press handler.
								mDocument.translate(new Point2D.Double(0, 0));
							} catch (ServiceException e) {
								SystemManager.message()
										.showErrorMessageDialog(parent, e,
												"title.Error.MouseEvent");
							} catch (Exception e) {
								SystemManager
										.message()
										.showErrorMessageDialog(
												parent,
												"title.Error.MouseEvent",
												"msg.err.UnexceptedError");
							}
							mObjMove = false;
						} else {
							// Ctrlキーが押されている場合
							if ((mIsMac && mCrtKeyID == KeyEvent.VK_META)
									|| keyType == 2) {
								// A Ctrl area selection needs a rubber band over 5 screen pixels
								// in both directions. For example, 10 units at zoom 0.4 is only 4
								// px. A smaller band clears the selection area, refreshes the menu
								// and returns early, skipping setProviderToRecipient.
								if (((mSelectArea.width - mSelectArea.x)
										* mZoom > 5)
										&& ((mSelectArea.height - mSelectArea.y)
												* mZoom > 5)) {
									mViewPanel.mouseReleased(mSelectArea, 2);
								} else {
									mViewPanel.setSelectArea(null);
									LayoutActionMap.updateMenu(
											SystemManager.menu(),
											getSurface(), isCommandMode());
									updateView();
									return;
								}

							} else {

								// 一定の面積以上選択された場合
								if (((mSelectArea.width - mSelectArea.x)
										* mZoom > 5)
										&& ((mSelectArea.height - mSelectArea.y)
												* mZoom > 5)) {
									// A large enough band selects by area. Otherwise, if the
									// press-time point selection found nothing, the release point
									// is tried. That point combines the press-time scroll values
									// with the release pixel.
									mViewPanel.mouseReleased(mSelectArea,
											getKeyType(value));

								} else if (!getSurface()
										.isAnythingSelected()) {

									// 線の上で選択できなかった場合、ここで選択できるようにした。
									pt.x = (mPressHScrollValue + value.getX())
											/ mZoom;
									pt.y = (mPressVScrollValue + value.getY())
											/ mZoom;
									mViewPanel.mouseReleased(pt,
											getKeyType(value));

								}
							}
						}
					}
					// Common end for default-mode releases: clear the rubber band, refresh the
					// menu provider and menu state, and redraw.
					mViewPanel.setSelectArea(null);
					mParent.setProviderToRecipient(); // メニューのプロバイダ更新

					LayoutActionMap.updateMenu(SystemManager.menu(),
							getSurface(), isCommandMode());
					updateView();
				}
			});

			mViewPanel.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent e) {
					// In move mode the preview rectangle follows the pointer, centred on it with
					// the selection's size. For example, scroll-adjusted x 500, zoom 2 and width
					// 100 give corners x (500 - 100) / 2 = 200 and (500 + 100) / 2 = 300.
					if (mZoomIn) {
						setCursor(getZoomInCursor());
					} else if (mZoomOut) {
						setCursor(getZoomOutCursor());
					} else if (mMoveObject) {
						setCursor(Cursor
								.getPredefinedCursor(Cursor.MOVE_CURSOR));
						double mouseX = mHScrollBar.getValue() + e.getX();
						double mouseY = mVScrollBar.getValue() + e.getY();
						mSelectArea.x = (mouseX - (mZoom * mMoveObjectSize.x / 2))
								/ mZoom;
						mSelectArea.y = (mouseY - (mZoom * mMoveObjectSize.y / 2))
								/ mZoom;
						mSelectArea.width = (mouseX + (mZoom
								* mMoveObjectSize.x / 2))
								/ mZoom;
						mSelectArea.height = (mouseY + (mZoom
								* mMoveObjectSize.y / 2))
								/ mZoom;
						updateView();
					} else if (mMeasureLine) {
						setMeasureLine(e.getPoint());
					}
					// The parent shows the pointer's plate position on every move.
					toPlatePt(e.getPoint(), tmpViewPanelPt);
					mParent.setPosition(tmpViewPanelPt);
				}

				public void mouseDragged(MouseEvent e) {

					// Drags that began with a right click are ignored.
					if (mRButtonSelected) {
						return;
					}
					Point pt = e.getPoint();
					int hScrollValue = mHScrollBar.getValue();
					int vScrollValue = mVScrollBar.getValue();
					if (!mGrubScroll) {
						if (mZoomIn) {
							setCursor(getZoomInCursor());
						} else if (mZoomOut) {
							setCursor(getZoomOutCursor());
						} else if (mMeasureLine) {
							setMeasureLine(e.getPoint());
							return;
						} else if (getSurface().isObjectSelected()) {
							// F3キー押下中のドラッグで選択オブジェクトを移動する。
							if ((mCrtKeyID == KeyEvent.VK_F3)
									&& !mShiftPressed && !mCtrlPressed
									&& !mRubberBand) {
								// Each F3 drag step moves the selection by the pixel delta divided
								// by zoom, with y negated because plate y grows upward. For
								// example, (100, 100) to (110, 90) at zoom 2 moves (5, 5).
								// mPressPt is then reset so the next step is incremental.
								offset.x = (pt.x - mPressPt.x) / mZoom;
								offset.y = (mPressPt.y - pt.y) / mZoom;
								Dialog parent = SystemManager.window()
										.getDialog();
								try {
									mDocument.translate(offset);
								} catch (ServiceException e1) {
									SystemManager.message()
											.showErrorMessageDialog(parent, e1,
													"title.Error.MouseEvent");
								} catch (Exception e1) {
									SystemManager
											.message()
											.showErrorMessageDialog(
													parent,
													"title.Error.MouseEvent",
													"msg.err.UnexceptedError");
								}
								mPressPt.setLocation(pt);
								mObjMove = true;
								updateView();
								return;
							}
						}
					}

					// Stretches the rubber band to the pointer, then swaps the corners so x and y
					// hold the minimum and width and height the maximum. For example, start x 50
					// and pointer x 30 give x 30 and width 50.
					mSelectArea.width = (pt.x + hScrollValue) / mZoom;
					mSelectArea.height = (pt.y + vScrollValue) / mZoom;

					if (mSelectSpt.x > mSelectArea.width) {
						mSelectArea.x = mSelectArea.width;
						mSelectArea.width = mSelectSpt.x;
					} else {
						mSelectArea.x = mSelectSpt.x;
					}

					if (mSelectSpt.y > mSelectArea.height) {
						mSelectArea.y = mSelectArea.height;
						mSelectArea.height = mSelectSpt.y;

					} else {
						mSelectArea.y = mSelectSpt.y;
					}

					toPlatePt(e.getPoint(), tmpViewPanelPt);
					mParent.setPosition(tmpViewPanelPt);
					updateView();
				}

			});
			mViewPanel.addMouseWheelListener(new MouseWheelListener() {

				public void mouseWheelMoved(MouseWheelEvent event) {
					// Setting both points to the pointer makes Ctrl+wheel zooming keep the plate
					// point under the pointer in place.
					mReleasePt = event.getPoint();
					mPressPt = event.getPoint();
					mPressHScrollValue = mHScrollBar.getValue();
					mPressVScrollValue = mVScrollBar.getValue();

					int wheelRotation = event.getWheelRotation();
					if (event.isControlDown()) {
						mSelectSpt.x = (mPressHScrollValue + mPressPt.x)
								/ mZoom;
						mSelectSpt.y = (mPressVScrollValue + mPressPt.y)
								/ mZoom;
						mSelectArea.setRect(mSelectSpt.x, mSelectSpt.y,
								mSelectSpt.x, mSelectSpt.y);
						mViewPanel.setSelectArea(mSelectArea, 0);
						// Positive rotation zooms out and any other value zooms in, in steps of
						// 1.1.
						if (wheelRotation > 0) {
							zoomOut();
						} else {
							zoomIn();
						}
					} else {
						// Plain wheel scrolls vertically, and Shift+wheel horizontally, by
						// rotation times the vertical unit increment. updateScrollValue widens the
						// range when needed.
						int scrollAmount = mVScrollBar.getUnitIncrement();
						if (event.isShiftDown()) {
							updateScrollValue(mHScrollBar, wheelRotation
									* scrollAmount);
						} else {
							updateScrollValue(mVScrollBar, wheelRotation
									* scrollAmount);
						}
						updateView();
					}

				}

			});
		}
		return mViewPanel;
	}

	/**
	 * 表示を更新
	 */
	public void updateView() {

		// Pushes the scroll values to the ViewPanel as its drawing offset. Both scroll bars'
		// adjustment listeners call this on every change.
		mViewPanel.setOffset(mHScrollBar.getValue(), mVScrollBar.getValue());
		this.revalidate();
		this.repaint();
	}

	/**
	 * Checks for a resize on each paint so the scroll ranges follow the panel size before drawing.
	 */
	public void paint(Graphics g) {
		// ビューエリアのサイズが変更された場合
		int w = this.getWidth();
		int h = this.getHeight();
		if (mViewSize.x != w || mViewSize.y != h) {
			mViewSize.x = w;
			mViewSize.y = h;
			updateScrollSize(false);
		}
		super.paint(g);
	}

	/**
	 * 表示画面全体の表示倍率を返す
	 * 
	 * @return 表示倍率
	 */
	private double getWholeViewZoom() {

		// 範囲矩形の座標は左下
		Rectangle2D.Double r = getSurface().getAllObjectArea(false);
		// Fits the object area, or mSize when there are no objects, into the ViewPanel with a 50
		// px total margin. It takes the smaller of the x and y zooms so both directions fit. The
		// object area's width and height are far corners, hence the subtractions.
		Point2D.Double size = new Point2D.Double(mSize.x, mSize.y);
		if (r != null) {
			size.x = r.width - r.x;
			size.y = r.height - r.y;
		}

		int w = getViewPanel().getWidth();
		int h = getViewPanel().getHeight();
		double xZoom = (w - 50) / size.x;
		double yZoom = (h - 50) / size.y;
		double zoom = 0;
		if (xZoom > yZoom) {
			zoom = yZoom;
		} else {
			zoom = xZoom;
		}

		// Centres the content. For example, a 650 x 450 view and 1200 x 800 content give zoom 0.5
		// and start (-25, -25). It then shifts for a negative left edge or a top above mSize.y.
		double start_x = -(w - size.x * zoom) / 2;
		double start_y = -(h - size.y * zoom) / 2;
		if (r != null && r.x < 0) {
			// 範囲の左端が負の場合、その分表示開始位置をずらす。
			start_x += (r.x * zoom);
		}
		if (r != null && r.height > mSize.y) {
			// 範囲の上端がサイズを超える場合、その分表示開始位置をずらす。
			start_y += (mSize.y - r.height) * zoom;
		}

		// Minimum, maximum and value are all set to the start offset, so the bars have no travel
		// until updateScrollSize widens them.
		mHScrollBar.setMinimum((int) start_x);
		mVScrollBar.setMinimum((int) start_y);
		mHScrollBar.setMaximum((int) start_x);
		mVScrollBar.setMaximum((int) start_y);
		mHScrollBar.setValue((int) start_x);
		mVScrollBar.setValue((int) start_y);

		return zoom;
	}

	/**
	 * ScrollBar の値を更新
	 * 
	 * @param scrollBar
	 *            更新するScrollBar
	 * @param scrollAmount
	 *            変更する値
	 */
	private void updateScrollValue(JScrollBar scrollBar, int scrollAmount) {

		// Going past either end moves that end instead of stopping, so wheel scrolling is never
		// blocked by the range. For example, value 0, minimum 0 and amount -20 give minimum and
		// value -20.
		int value = scrollBar.getValue();
		int next = value + scrollAmount;

		if (next < scrollBar.getMinimum()) {
			scrollBar.setMinimum(next);
			scrollBar.setValue(next);
		} else if (next > scrollBar.getMaximum()) {
			scrollBar.setMaximum(next);
			scrollBar.setValue(next);
		} else {
			int nextValue = scrollBar.getValue() + scrollAmount;
			scrollBar.setValue(nextValue);
		}

	}

	/**
	 * スクロールバーのサイズを更新
	 * 
	 * @param isUpdateSurface
	 *            紙面を更新するか否か
	 */
	public void updateScrollSize(boolean isUpdateSurface) {

		// Passing true refreshes the plate and paper size first.
		if (isUpdateSurface == true) {
			updatePlate();
			updatePaper();
		}

		// 範囲矩形の座標は左下
		Rectangle2D.Double r = getSurface().getAllObjectArea(false);
		// A surface with no objects collapses both bars to 0.
		if (r == null) {
			mHScrollBar.setMinimum(0);
			mHScrollBar.setMaximum(0);
			mHScrollBar.setValue(0);
			mVScrollBar.setMinimum(0);
			mVScrollBar.setMaximum(0);
			mVScrollBar.setValue(0);
			return;
		}

		int scrollUnitIncrement = 0;
		int scrollblockIncrement = 0;
		// At zoom 1 or below the base steps apply. At zoom 3 they become 60 and 120.
		if (mZoom <= 1) {
			scrollUnitIncrement = mScrollUnitIncrement;
			scrollblockIncrement = mScrollBlockIncrement;
		} else {
			scrollUnitIncrement = (int) (mScrollUnitIncrement * mZoom);
			scrollblockIncrement = (int) (mScrollBlockIncrement * mZoom);
		}

		double minHSValue = mHScrollBar.getMinimum();
		double minVSValue = mVScrollBar.getMinimum();
		double maxHSValue = mHScrollBar.getMaximum();
		double maxVSValue = mVScrollBar.getMaximum();

		int w = getViewPanel().getWidth();
		int h = getViewPanel().getHeight();

		// Ranges cover the object area at the current zoom plus the visible amount and a 100 px
		// margin on each side. Vertical values use mSize.y minus plate y because scroll y counts
		// down from the top.
		double minHSValueNext = r.x * mZoom - mHScrollBar.getVisibleAmount()
				- 100;

		double minVSValueNext = (mSize.y - r.height) * mZoom
				- mVScrollBar.getVisibleAmount() - 100;
		double maxHSValueNext = r.width * mZoom - w
				+ mHScrollBar.getVisibleAmount() + 100;
		double maxVSValueNext = (mSize.y - r.y) * mZoom - h
				+ mVScrollBar.getVisibleAmount() + 100;

		// An existing range is only ever widened here, never narrowed.
		if (minHSValue < minHSValueNext) {
			minHSValueNext = minHSValue;
		}
		if (maxHSValue > maxHSValueNext) {
			maxHSValueNext = maxHSValue;
		}
		if (minVSValue < minVSValueNext) {
			minVSValueNext = minVSValue;
		}
		if (maxVSValue > maxVSValueNext) {
			maxVSValueNext = maxVSValue;
		}

		// If the computed maximum falls below the minimum, both ends are set to the minimum and
		// the value to the midpoint.
		if (maxHSValueNext < minHSValueNext) {
			mHScrollBar.setMinimum((int) minHSValueNext);
			mHScrollBar.setMaximum((int) minHSValueNext);
			mHScrollBar.setValue((int) (minHSValueNext + maxHSValueNext) / 2);

		} else {
			mHScrollBar.setMinimum((int) minHSValueNext);
			mHScrollBar.setMaximum((int) maxHSValueNext);
		}
		mHScrollBar.setUnitIncrement(scrollUnitIncrement);
		mHScrollBar.setBlockIncrement(scrollblockIncrement);

		if (maxVSValueNext < minVSValueNext) {
			mVScrollBar.setMinimum((int) minVSValueNext);
			mVScrollBar.setMaximum((int) minVSValueNext);
			mVScrollBar.setValue((int) (minVSValueNext + maxVSValueNext) / 2);

		} else {
			mVScrollBar.setMinimum((int) minVSValueNext);
			mVScrollBar.setMaximum((int) maxVSValueNext);
		}
		mVScrollBar.setUnitIncrement(scrollUnitIncrement);
		mVScrollBar.setBlockIncrement(scrollblockIncrement);

	}

	/**
	 * 全体表示にする。
	 */
	public void zoomWhole() {
		// Updates both mZoom and the ViewPanel zoom. getWholeViewZoom also resets the scroll bars.
		mZoom = this.getWholeViewZoom();
		mViewPanel.setZoom(mZoom);
	}

	/**
	 * 拡大モードを設定する。
	 * 
	 * @param value
	 *            拡大モード。
	 */
	public void setZoomIn(boolean value) {
		// Turns zoom-in mode on or off, clears the other modes and refreshes the menu so its state
		// matches.
		mZoomIn = value;
		if (mZoomIn) {
			setCursor(getZoomInCursor());
		} else {
			setCursor(Cursor.getDefaultCursor());
		}
		mZoomOut = false;
		mMoveObject = false;
		mMeasureLine = false;
		LayoutActionMap.updateMenu(SystemManager.menu(), getSurface(),
				isCommandMode());
	}

	/**
	 * 縮小モードを設定する。
	 * 
	 * @param value
	 *            縮小モード。
	 */
	public void setZoomOut(boolean value) {
		mZoomOut = value;
		if (mZoomOut) {
			setCursor(getZoomOutCursor());
		} else {
			setCursor(Cursor.getDefaultCursor());
		}
		mZoomIn = false;
		mMoveObject = false;
		mMeasureLine = false;
		LayoutActionMap.updateMenu(SystemManager.menu(), getSurface(),
				isCommandMode());
	}

	/**
	 * デフォルトカーソルに変更する。
	 */
	public void setDefaultCursor() {
		// Does nothing without a surface. Otherwise it leaves every mode, cancels the surface's
		// pending action, unselects the four mode toggles and clears the selection area.
		if (getSurface() == null) {
			return;
		}

		setCursor(Cursor.getDefaultCursor());
		mZoomIn = false;
		mZoomOut = false;
		mMoveObject = false;
		mMeasureLine = false;
		getSurface().cancelAction();

		((AbstractButton) mActionMap
				.get(LayoutActionMap.ACTION_MOVE_OBJECT)).setSelected(false);
		((AbstractButton) mActionMap
				.get(LayoutActionMap.ACTION_MEASURE_LINE)).setSelected(false);
		((AbstractButton) mActionMap.get("zoom_in"))
				.setSelected(false);
		((AbstractButton) mActionMap.get("zoom_out"))
				.setSelected(false);

		mViewPanel.setSelectArea(null);
		updateView();
	}

	/**
	 * 移動モードを設定する。
	 */
	public void moveObject() {

		// Enters move mode sized to the selection, children included. It then warps the pointer to
		// the selection's centre so the preview starts under it.
		mMoveObject = true;
		mMeasureLine = false;
		mZoomIn = false;
		mZoomOut = false;
		Rectangle2D.Double area = getSurface()
				.getSelectObjectAreaIncludeChildren();
		mMoveObjectArea.setRect(area);
		mMoveObjectSize.x = area.width - area.x;
		mMoveObjectSize.y = area.height - area.y;
		mViewPanel.setSelectArea(mSelectArea, 0);

		try {
			Point2D.Double pt = new Point2D.Double();
			pt.x = (mMoveObjectArea.x + mMoveObjectArea.width) / 2;
			pt.y = (mMoveObjectArea.y + mMoveObjectArea.height) / 2;

			Robot robot = new Robot();
			Point p = getLocationOnScreen();
			Point2D.Double sp = new Point2D.Double();
			// Plate to screen: x is the panel's screen x plus centre x * zoom - scroll. y uses
			// mSize.y - centre y to unflip. Robot failures are ignored and the mode stays on.
			sp.x = (p.x + (pt.x * mZoom - mHScrollBar.getValue()));
			sp.y = (p.y + ((mSize.y - pt.y) * mZoom - mVScrollBar.getValue()));
			robot.mouseMove((int) sp.x, (int) sp.y);
		} catch (Exception e2) {

		}
	}

	/**
	 * 測定線モードを設定する。
	 */
	public void measureLine() {

		// Resets mIsStartMeasure so the next press starts a fresh line.
		mMeasureLine = true;
		mZoomIn = false;
		mZoomOut = false;
		mMoveObject = false;
		mIsStartMeasure = true;
		setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	/**
	 * 拡大を行う。
	 */
	private void zoomIn() {
		// Zooms by 1.1 up to 100, centred on mSelectArea's corner. It then overrides the scroll
		// values so that corner lands under mReleasePt, or under the view centre if none. For
		// example, x 200, new zoom 2.2 and release x 150 give a scroll of 290.
		double za = mZoom * 1.1;
		if (za > 100d) {
			za = 100d;
		}

		Point2D.Double pt = new Point2D.Double();
		tmpPt.x = mSelectArea.x;
		tmpPt.y = mSelectArea.y;
		this.toPlatePt(tmpPt, pt);
		setZoomAtCenter(za, pt);

		// スクロールバーの値を設定する。
		if (mReleasePt != null) {
			mHScrollBar.setValue((int) (mSelectArea.x * za - mReleasePt.x));
			mVScrollBar.setValue((int) (mSelectArea.y * za - mReleasePt.y));
		} else {
			mHScrollBar.setValue((int) (mSelectArea.x * za - getViewPanel()
					.getSize().width / 2));
			mVScrollBar.setValue((int) (mSelectArea.y * za - getViewPanel()
					.getSize().height / 2));
		}
	}

	/**
	 * 縮小を行う。
	 */
	private void zoomOut() {
		// Same as zoomIn, with a factor of 1 / 1.1 and a floor of 0.01.
		double za = mZoom / 1.1;
		if (za < 0.01) {
			za = 0.01;
		}

		Point2D.Double pt = new Point2D.Double();
		tmpPt.x = mSelectArea.x;
		tmpPt.y = mSelectArea.y;
		this.toPlatePt(tmpPt, pt);
		setZoomAtCenter(za, pt);

		// スクロールバーの値を設定する。
		if (mReleasePt != null) {
			mHScrollBar.setValue((int) (mSelectArea.x * za - mReleasePt.x));
			mVScrollBar.setValue((int) (mSelectArea.y * za - mReleasePt.y));
		} else {
			mHScrollBar.setValue((int) (mSelectArea.x * za - getViewPanel()
					.getSize().width / 2));
			mVScrollBar.setValue((int) (mSelectArea.y * za - getViewPanel()
					.getSize().height / 2));
		}

	}

	/**
	 * 取得された倍率に従い、表示画像処理を行う。
	 */
	private void setZoomArea() {
		// 選択範囲が小さい場合、縮小又は拡大処理に入る
		if ((((mSelectArea.width - mSelectArea.x) * mZoom) < 10)
				|| (((mSelectArea.height - mSelectArea.y) * mZoom) < 10)) {
			// A band under 10 screen pixels in either direction counts as a click and steps the
			// zoom by 1.1. setZoomArea is reached only in zoom-in or zoom-out mode, so one branch
			// always replaces -1.
			double za = -1;
			// 拡大する場合、拡大倍率を計算
			if (mZoomIn) {
				za = mZoom * 1.1;
				if (za > 100) {
					za = 100;
				}

			} else if (mZoomOut) {
				// 縮小する場合、縮小倍率を計算
				za = mZoom / 1.1;
				if (za < 0.01) {
					za = 0.01;
				}
			}
			Point2D.Double pt = new Point2D.Double();
			tmpPt.x = mSelectArea.x;
			tmpPt.y = mSelectArea.y;
			this.toPlatePt(tmpPt, pt);
			setZoomAtCenter(za, pt);
			// スクロールバーの値を設定する。
			if (mReleasePt != null) {
				mHScrollBar.setValue((int) (mSelectArea.x * za - mReleasePt.x));
				mVScrollBar.setValue((int) (mSelectArea.y * za - mReleasePt.y));
			} else {
				mHScrollBar.setValue((int) (mSelectArea.x * za - getViewPanel()
						.getSize().width / 2));
				mVScrollBar.setValue((int) (mSelectArea.y * za
						- getViewPanel().getSize().height / 2));
			}

		} else {
			// 拡大又は縮小処理となる場合
			if (mZoomOut) {
				zoomOut();
			} else {
				// Zoom-in with a real band fits the band: the view size divided by the band size,
				// each clamped to the range 0.01 to 100, with the smaller one kept so the whole
				// band shows. For example, an 800 x 600 view and a 200 x 100 band give zoom 4, and
				// the scroll moves to the band's corner.
				double width = mSelectArea.width - mSelectArea.x;
				double height = mSelectArea.height - mSelectArea.y;
				double zoomW = getViewPanel().getWidth() / width;
				double zoomH = getViewPanel().getHeight() / height;

				if (zoomW > 100) {
					zoomW = 100;
				}
				if (zoomH > 100) {
					zoomH = 100;
				}
				if (zoomW < 0.01) {
					zoomW = 0.01;
				}
				if (zoomH < 0.01) {
					zoomH = 0.01;
				}

				// 表示画像の拡大倍率を求める。
				if (zoomW < zoomH) {
					setZoom(zoomW);
					mHScrollBar.setValue((int) (mSelectArea.x * zoomW));
					mVScrollBar.setValue((int) (mSelectArea.y * zoomW));
				} else {
					setZoom(zoomH);
					mHScrollBar.setValue((int) (mSelectArea.x * zoomH));
					mVScrollBar.setValue((int) (mSelectArea.y * zoomH));
				}
			}
		}

		mViewPanel.setSelectArea(null);
	}

	/**
	 * 中心を基準にして拡大・縮小を行う。
	 * 
	 * @param za
	 *            拡大・縮小倍率。
	 * @param cp
	 *            中心点の位置。
	 */
	private void setZoomAtCenter(double za, Point2D.Double cp) {
		// 範囲矩形の座標は左下
		Rectangle2D.Double r = getSurface().getAllObjectArea(false);
		// With no objects the whole plate rectangle bounds the scroll range.
		if (r == null) {
			r = new Rectangle2D.Double(0, 0, mSize.x, mSize.y);
		}

		double vw = getViewPanel().getWidth();
		double vh = getViewPanel().getHeight();

		// Sets the zoom, builds the visible area around cp in corner form and places the scroll
		// bars there. Each range spans the object area with 100 px of margin and is widened to
		// include the new value.
		mZoom = za;

		Rectangle2D.Double viewArea = new Rectangle2D.Double();
		// For example, cp.x 500, view width 400 and zoom 2 give x from 400 to 600, so the
		// horizontal value is 800.
		viewArea.x = cp.x - (vw / 2) / mZoom;
		viewArea.width = cp.x + (vw / 2) / mZoom;
		viewArea.y = cp.y - (vh / 2) / mZoom;
		viewArea.height = cp.y + (vh / 2) / mZoom;

		double hsMinMyValue = 0;
		double vsMinMyValue = 0;
		double hsMaxMyValue = 0;
		double vsMaxMyValue = 0;
		double hsMyValue = 0;
		double vsMyValue = 0;
		double sizeDiff = (r.height - mSize.y);

		hsMinMyValue = mZoom * r.x;
		vsMinMyValue = mZoom * (r.y - sizeDiff);

		hsMaxMyValue = mZoom * (r.width - (viewArea.width - viewArea.x));
		vsMaxMyValue = mZoom * (r.height - (viewArea.height - viewArea.y));

		hsMyValue = mZoom * (viewArea.x);
		// Because r.height - sizeDiff equals mSize.y, this is zoom * (mSize.y - top of view),
		// which turns the bottom-up plate top into a top-down scroll offset.
		vsMyValue = mZoom * (r.height - viewArea.height - sizeDiff);

		if (hsMyValue > hsMaxMyValue) {
			hsMaxMyValue = hsMyValue;
		}
		if (vsMyValue > vsMaxMyValue) {
			vsMaxMyValue = vsMyValue;
		}

		if (hsMyValue < hsMinMyValue) {
			hsMinMyValue = hsMyValue;
		}
		if (vsMyValue < vsMinMyValue) {
			vsMinMyValue = vsMyValue;
		}

		mHScrollBar.setMinimum((int) (hsMinMyValue) - 100);
		mHScrollBar.setMaximum((int) (hsMaxMyValue) + 100);
		mHScrollBar.setValue((int) (hsMyValue));
		mVScrollBar.setMinimum((int) (vsMinMyValue) - 100);
		mVScrollBar.setMaximum((int) (vsMaxMyValue) + 100);
		mVScrollBar.setValue((int) (vsMyValue));

		mViewPanel.setZoom(mZoom);
	}

	/**
	 * 現在の表示面積を基準にして拡大・縮小を行う。
	 * 
	 * @param za
	 *            拡大・縮小倍率。
	 */
	private void setZoom(double za) {
		// 範囲矩形の座標は左下
		Rectangle2D.Double r = getSurface().getAllObjectArea(false);
		if (r == null) {
			r = new Rectangle2D.Double(0, 0, mSize.x, mSize.y);
		}

		Point2D.Double cp = new Point2D.Double();
		// The centre is read with the old zoom, before mZoom changes, so the view stays on the
		// same point.
		getCurrentViewCenter(cp);

		double vw = getViewPanel().getWidth();
		double vh = getViewPanel().getHeight();

		mZoom = za;

		Rectangle2D.Double viewArea = new Rectangle2D.Double();
		viewArea.x = cp.x - (vw / 2) / mZoom;
		viewArea.width = cp.x + (vw / 2) / mZoom;
		viewArea.y = cp.y - (vh / 2) / mZoom;
		viewArea.height = cp.y + (vh / 2) / mZoom;

		double hsMinMyValue = 0;
		double vsMinMyValue = 0;
		double hsMaxMyValue = 0;
		double vsMaxMyValue = 0;
		double hsMyValue = 0;
		double vsMyValue = 0;
		double sizeDiff = (r.height - mSize.y);

		hsMinMyValue = mZoom * r.x;
		vsMinMyValue = mZoom * (r.y - sizeDiff);

		hsMaxMyValue = mZoom * (r.width - (viewArea.width - viewArea.x));
		vsMaxMyValue = mZoom * (r.height - (viewArea.height - viewArea.y));

		hsMyValue = mZoom * (viewArea.x);
		vsMyValue = mZoom * (r.height - viewArea.height - sizeDiff);

		if (hsMyValue > hsMaxMyValue) {
			hsMaxMyValue = hsMyValue;
		}
		if (vsMyValue > vsMaxMyValue) {
			vsMaxMyValue = vsMyValue;
		}

		if (hsMyValue < hsMinMyValue) {
			hsMinMyValue = hsMyValue;
		}
		if (vsMyValue < vsMinMyValue) {
			vsMinMyValue = vsMyValue;
		}
		mHScrollBar.setMinimum((int) (hsMinMyValue) - 100);
		mHScrollBar.setMaximum((int) (hsMaxMyValue) + 100);
		mHScrollBar.setValue((int) (hsMyValue));
		mVScrollBar.setMinimum((int) (vsMinMyValue) - 100);
		mVScrollBar.setMaximum((int) (vsMaxMyValue) + 100);
		mVScrollBar.setValue((int) (vsMyValue));
		mViewPanel.setZoom(mZoom);
	}

	/**
	 * PopUpMenuを取得する。
	 * 
	 * @return JPopupMenu
	 */
	private JPopupMenu getJPopupMenu() {
		// The menu items are the action map's own components, so their enabled state follows
		// LayoutActionMap.updateMenu.
		if (mPopUpMenu == null) {
			mPopUpMenu = new JPopupMenu();
			mPopUpMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_CUT));
			mPopUpMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_COPY));
			mPopUpMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_PASTE));
			mPopUpMenu.add(new JSeparator());
			mPopUpMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_MOVE_OBJECT));
			mPopUpMenu.add(new JSeparator());
			mPopUpMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_MEASURE_LINE));
			mPopUpMenu.add(new JSeparator());
			JMenu menuRotate = new JMenu(
					ImpDetailResource.getValue("word.Rotate"));
			menuRotate
					.add((JMenuItem) mActionMap
							.get(LayoutActionMap.ACTION_ROTATE_L90));
			menuRotate
					.add((JMenuItem) mActionMap
							.get(LayoutActionMap.ACTION_ROTATE_R90));
			menuRotate
					.add((JMenuItem) mActionMap
							.get(LayoutActionMap.ACTION_ROTATE_180));
			mPopUpMenu.add(menuRotate);
			mPopUpMenu.add(new JSeparator());
			JMenu subMenu = new JMenu(
					ImpDetailResource.getValue("word.LinkRefObject"));
			subMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_SET_PARENT_TO_PLATE));
			subMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_SET_PARENT_TO_PAPER));
			subMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_SET_PARENT_TO_FOLDLAYOUTAREA));

			mPopUpMenu.add(subMenu);
			mPopUpMenu.add(new JSeparator());
			mPopUpMenu.add((JMenuItem) mActionMap
					.get(LayoutActionMap.ACTION_DELETE));
		}
		return mPopUpMenu;
	}

	/**
	 * Accepts only ListTransferHandler's object flavour. The IOException and unsupported-flavour
	 * paths, like insertion ServiceExceptions, are only printed.
	 */
	public void drop(DropTargetDropEvent dtde) {

		Transferable tr = dtde.getTransferable();
		if (!tr.isDataFlavorSupported(ListTransferHandler.mObjectFlavor)) {
			return;
		}

		try {

			Object value = tr.getTransferData(ListTransferHandler.mObjectFlavor);
			if (value instanceof IFWObject[]) {

				// Starts empty, so a wrong payload fails the one-item check below.
				IFWObject[] children = { };
				if (value instanceof IFWObject[]) {
					children = (IFWObject[])value;
				}
				// 一ファイル以外選択された場合、エラーメッセージ出す
				if (children == null || children.length != 1) {
					Dialog parent = SystemManager.window().getDialog();
					SystemManager
							.message()
							.showErrorMessageDialog(parent, "word.MainTitle",
									"msg.err.CannotDropManyFiles");
					return;
				}
				// 座標設定
				toPlatePt(dtde.getLocation(), tmpPt);
				mDocument.setSelectSurface(getSurface());

				// 入版アンカー情報描画
				IAnchorInfoProvider[] anchorInfoProviders = SystemManager
						.window().getAnchorInfoProvider();

				// Needs exactly one anchor provider. Otherwise a ServiceException is thrown and
				// the catch below prints it.
				if (anchorInfoProviders != null
						&& anchorInfoProviders.length == 1) {

					AnchorModel anchorModel = ((AnchorModel) anchorInfoProviders[0]
							.getAnchorModel()).cloneObject(new AnchorModel());
					// アンカー情報挿入モード取得
					int mode = anchorInfoProviders[0].getInsertAnchorMode();
					// 座標が設定されているか確認
					if ((mode & 0x1) == 0x0) {
						anchorModel.setOffsetX(tmpPt.getX());
						anchorModel.setOffsetY(tmpPt.getY());
					}

					// 入版処理画面から選択されたオブジェクトを挿入、その際にアンカー情報挿入画面から、アンカー情報を取得して使う
					insertObjectWithAnchorModel(children[0], anchorModel, mode);
					// LayoutPanelを選択状態に設定
					mParent.selectDrawPanel(this);
					// Menuの状態更新
					LayoutActionMap.updateMenu(SystemManager.menu(),
							getSurface(), isCommandMode());
				} else {

					throw new ServiceException(
							1170,
							"Failed to insert objects. ");
				}

			} else if (value instanceof TreeNode) {

				if (value instanceof GangingMaterialSurfaceTreeNode) {
					GangingMaterialRefFold refFold = ((GangingMaterialSurfaceTreeNode) value)
							.getGangingMaterialRefFold();

					// ドロップ可能チェック
					GangingMaterialRefFold connectRefFold = (GangingMaterialRefFold) refFold
							.getConnectObject();
					// Accepted only when this fold or its connected fold has assign status "Full".
					// Anything else is dropped silently.
					if (refFold.getAssignStatus().equals("Full")
							|| (connectRefFold != null && connectRefFold
									.getAssignStatus().equals("Full"))) {
						// do nothing
					} else {
						// ドロップ不可
						return;
					}

					// ジョブワークスタイルによって、裏版が作成されるか(true)否か(false)が選別される。
					boolean isSingleSurface = false;
					// ワークスタイル情報があるか
					for (WorkStyleEnum wse : WorkStyleEnum.values()) {
						if (wse.getTypeName().equals(
								mDocument.getAttWorkStyle())) {
							isSingleSurface = wse.isBackCreated();
							break;
						}
					}

					GangingMaterialRefFold backRefFold = (GangingMaterialRefFold) refFold
							.getConnectObject();

					// When a back is created but there is no connected fold, or the connected fold
					// is on the same side, an error dialog is shown and nothing is inserted.
					if (isSingleSurface
							&& (backRefFold == null || (backRefFold != null && refFold
									.getMSide().equals(backRefFold.getMSide())))) {
						String title = ImpDetailResource.getValue("word.Error");
						String errMsg = LangResourceHolder.getResource("/feature/ganging/ganging.res")
								.getProperty("msg.Err.Surface");
						// エラーのダイアログを表示
						JOptionPaneEx.showExDialog(SystemManager.window()
								.getDialog(), errMsg, 0,
								-1, title, false,
								false, JOptionPaneEx.TEXT_OK, null);
						return;
					}
					IFWObject[] children = null;

					boolean ckFlg = getSurface().checkGangingMaterialRefFoldPlate(
							refFold);

					// 注意のダイアログを表示
					if (false == ckFlg) {

						String title = ImpDetailResource.getValue("word.Warning");
						String message = LangResourceHolder.getResource("/feature/ganging/ganging.res")
								.getProperty("msg.Inf.PlateSertting");

						// When the plate check fails, a warning is shown. Any answer other than 0
						// cancels the drop.
						int value1 = JOptionPaneEx.showExDialog(SystemManager
								.window().getDialog(), message,
								1,
								0, title, false,
								false, JOptionPaneEx.TEXT_NO, null);

						if (value1 != 0) {
							return;
						}
					}

					// 連結オブジェクトがない場合
					if (refFold.getConnectObject() == null) {
						children = new IFWObject[1];
						children[0] = refFold.cloneFWObject();
						children[0].setPropertyType(0);
					} else if (isSingleSurface) {
						children = new IFWObject[2];
						children[0] = refFold.cloneFWObject();
						children[0].setPropertyType(0);
						children[1] = refFold.getConnectObject().cloneFWObject();
						children[1].setPropertyType(0);
						children[0].setAttConnectObject(children[1]);
						children[1].setAttConnectObject(children[0]);
					} else {
						children = new IFWObject[1];
						children[0] = refFold.cloneFWObject();
						children[0].setPropertyType(0);
						children[0].setAttConnectObject(null);
						children[0].setIsConnect(false);
					}
					// 座標設定
					toPlatePt(dtde.getLocation(), tmpPt);
					mDocument.setSelectSurface(getSurface());

					// 入版アンカー情報描画
					IAnchorInfoProvider[] anchorInfoProviders = SystemManager
							.window().getAnchorInfoProvider();
					if (anchorInfoProviders != null
							&& anchorInfoProviders.length == 1) {

						AnchorModel anchorModel = ((AnchorModel) anchorInfoProviders[0]
								.getAnchorModel())
								.cloneObject(new AnchorModel());
						// アンカー情報挿入モード取得
						int mode = anchorInfoProviders[0].getInsertAnchorMode();
						// 座標が設定されているか確認
						if ((mode & 0x1) == 0x0) {
							anchorModel.setOffsetX(tmpPt.getX());
							anchorModel.setOffsetY(tmpPt.getY());
						}

						// 入版処理画面から選択されたオブジェクトを挿入、その際にアンカー情報挿入画面から、アンカー情報を取得して使う
						insertGangingRefFoldtWithAnchorModel(children, anchorModel,
								mode);
					} else {

						throw new ServiceException(
								1170,
								"Failed to insert objects. ");
					}
				}

			}
		} catch (ServiceException e) {
			e.printStackTrace();

		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 指定Objectを挿入可能かの是非を調べる。
	 * 
	 * @param object
	 *            挿入可能か調べるObject
	 * @return true:挿入可能
	 */
	public boolean canInsert(IFWObject object) {
		// Plates and papers can always be inserted. Anything else needs the surface to hold a
		// plate or paper first.
		if ((object instanceof Plate || object instanceof Paper)) {
			return true;
		}

		if (!(getSurface().hasPlate() || getSurface().hasPaper())) {
			return false;
		}

		return true;
	}

	/**
	 * 指定されたPDFオブジェクトを表示範囲の中心に挿入する。
	 * 
	 * @param pdf
	 *            挿入オブジェクト
	 */
	public void insertObject(IFWObject pdf) {
		// Inserts at the visible centre with mode 0, so the offset set here is used. Errors are
		// only printed.
		Point2D.Double pt = new Point2D.Double();
		pt.x = getViewPanel().getSize().width / 2;
		pt.y = getViewPanel().getSize().height / 2;
		toPlatePt(pt, tmpPt);

		try {
			AnchorModel model = new AnchorModel();
			model.setOffsetX(tmpPt.getX());
			model.setOffsetY(tmpPt.getY());
			insertObjectWithAnchorModel(pdf, model, 0);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 指定されたPDFファイル(ePSにはオプション処理あり)を画面上の指定位置に挿入する。
	 * 
	 * @param pdf
	 *            PDFファイル
	 * @param pt
	 *            挿入位置。
	 * @param isSelected
	 *            選択状態にするかどうか
	 */
	private void insertObject(IFWObject pdf, Point2D.Double pt,
			boolean isSelected) {
		// Asks before replacing an existing plate or paper. An EPS with separate files first has
		// its sub-files checked, and the user may stop there.
		if (pdf instanceof Plate && getSurface().hasPlate()) {
			// 版がすでにLayouPanelに存在する場合、 新規版書き込む
			Dialog parent = SystemManager.window().getDialog();
			if (SystemManager.message().showConfirmMessageDialog(parent,
					"title.Confirm.ReplacePlate",
					"msg.inf.ConfirmSetPlateContinue") != JOptionPane.OK_OPTION) {
				return;
			}
		} else if (pdf instanceof Paper && getSurface().hasPaper()) {
			Dialog parent = SystemManager.window().getDialog();
			if (SystemManager.message().showConfirmMessageDialog(parent,
					"title.Confirm.ReplacePaper",
					"msg.inf.ConfirmSetPaperContinue") != JOptionPane.OK_OPTION) {
				return;
			}

		} else if (pdf instanceof IEPS) {
			IEPS eps = (IEPS) pdf;
			String[] subFileNames = eps.getSeparateFiles();
			if (subFileNames != null && subFileNames.length > 0) {

				// FileOperation derives the folder from the file path, and the sub-file names are
				// resolved against it.
				String rootFolderPath = FileOperation.deleteLastSeparateString(pdf
						.getAttFilePath());
				if (!getLackSubFileNames(rootFolderPath, subFileNames)) {
					return;
				}
			}
		}
		mDocument.insertObject(pt, null, pdf, isSelected);

		// A new plate or paper changes the size, so the view is refreshed and fitted.
		if (pdf instanceof Plate) {
			updatePlate();
			zoomWhole();
		} else if (pdf instanceof Paper) {
			updatePaper();
			zoomWhole();
		}
		this.requestFocusInWindow();
	}

	/**
	 * Rejects plates for inkjet documents first. It then applies the same confirmations and
	 * refresh as insertObject, but inserts through the anchor model and insert mode.
	 */
	private void insertObjectWithAnchorModel(IFWObject pdf,
			IAnchorInfo anchorModel,int insertMode) throws ServiceException {

		// 挿入対象のPDFオブジェクトが正しいか確認
		if (!isCheckInsertObject(pdf)) {
			Dialog parent = SystemManager.window().getDialog();
			SystemManager.message().showErrorMessageDialog(parent,
					"title.Error.Insert.Plate",
					"msg.err.PlateObjectInsertError");
			return;
		}

		if (pdf instanceof Plate && getSurface().hasPlate()) {
			// 版がすでにLayouPanelに存在する場合、 新規版書き込む
			Dialog parent = SystemManager.window().getDialog();
			if (SystemManager.message().showConfirmMessageDialog(parent,
					"title.Confirm.ReplacePlate",
					"msg.inf.ConfirmSetPlateContinue") != JOptionPane.OK_OPTION) {
				return;
			}
		} else if (pdf instanceof Paper && getSurface().hasPaper()) {
			Dialog parent = SystemManager.window().getDialog();
			if (SystemManager.message().showConfirmMessageDialog(parent,
					"title.Confirm.ReplacePaper",
					"msg.inf.ConfirmSetPaperContinue") != JOptionPane.OK_OPTION) {
				return;
			}

		} else if (pdf instanceof IEPS) {
			IEPS eps = (IEPS) pdf;
			String[] subFileNames = eps.getSeparateFiles();
			if (subFileNames != null && subFileNames.length > 0) {

				String rootFolderPath = FileOperation.deleteLastSeparateString(pdf
						.getAttFilePath());
				if (!getLackSubFileNames(rootFolderPath, subFileNames)) {
					return;
				}
			}
		}

		mDocument.insertObjectWithAnchorModel(null, pdf, anchorModel, insertMode);

		if (pdf instanceof Plate) {
			updatePlate();
			zoomWhole();
		} else if (pdf instanceof Paper) {
			updatePaper();
			zoomWhole();
		}
		this.requestFocusInWindow();
	}
	/**
	 * Hands all ganging clones to the document in one call, with no checks of its own.
	 */
	private void insertGangingRefFoldtWithAnchorModel(IFWObject[] pdf,
			IAnchorInfo anchorModel,int insertMode) throws ServiceException {

		mDocument.insertRefFoldFromGangingJobList(pdf, anchorModel, insertMode);

		this.requestFocusInWindow();
	}

	/**
	 * 欠けている副分解PDFファイル名を返す。
	 * 
	 * @param rootFolderPath
	 *            ePSファイルへのパス。
	 * @param subFileNames
	 *            必要な副分解PDFファイル名。
	 * @return true:すべて存在するか、あるいは存在しないファイルがあっても処理を続行することを決定した場合。
	 *         false:存在しないファイルがあり、処理を続行しないことを決定した場合。
	 */
	public boolean getLackSubFileNames(String rootFolderPath,
			String[] subFileNames) {

		// 欠けているファイル名を取り入れる
		List<String> checkList = new ArrayList<String>();
		// Each name is joined to the folder with "/" and checked through the server. A lookup that
		// throws counts as missing. An empty list returns true with no dialog.
		for (int i = 0; i < subFileNames.length; i++) {
			String filePath = rootFolderPath + "/" + subFileNames[i];
			try {
				// 存在確認
				if (!SystemManager.server().exists(new File(filePath).toURL())) {
					// 存在しなかつた場合、欠けているファイル名として取り入れる
					checkList.add(filePath);
				}
			} catch (Exception e) {
				// 例外が出た場合、ファイルが存在しないことを仮定して
				// 欠けているファイルとして取り入れる
				checkList.add(filePath);
			}
		}

		String[] lackFileNames = checkList.toArray(new String[checkList.size()]);
		if (lackFileNames != null && lackFileNames.length > 0) {
			String title = ImpDetailResource.getValue("word.MainTitle");
			String message = ImpDetailResource
					.getValue("msg.err.AllSubFilesDontExist")
					+ "\n";
			for (int i = 0; i < lackFileNames.length; i++) {
				message += lackFileNames[i] + "\n";
			}
			message += ImpDetailResource.getValue("msg.err.InsertAccessory");

			Dialog parent = SystemManager.window().getDialog();
			// Only an explicit No stops the insertion. Any other answer continues with the files
			// missing.
			if (SystemManager.message().showConfirmMessageDialog(parent, title,
					message) == JOptionPane.NO_OPTION) {
				return false;
			}
		}

		return true;
	}

	/**
	 * ドラッグが開始された場合。
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
		// Caches the middle point so dragOver can test against it on every move.
		mMiddlePt = getSurface().getMiddlePoint();
	}

	/**
	 * ドラッグオーバーの場合。
	 */
	public void dragOver(DropTargetDragEvent dtde) {
		// Without a middle point a drag-over does nothing. Otherwise it tests the pointer within 4
		// screen pixels and repaints.
		if (!mMiddlePt.hasMiddlePoint()) {
			return;
		}
		toPlatePt(dtde.getLocation(), tmpPt);
		mMiddlePt.contains(tmpPt, 4.0 / mZoom);
		this.repaint();
	}

	/**
	 * No state depends on action changes or exits, so these are empty.
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	/**
	 * ドラッグ領域外になった場合。
	 */
	public void dragExit(DropTargetEvent dte) {
	}

	/**
	 * パネル上の座標を版上の座標に変換する。
	 */
	private void toPlatePt(Point2D pt, Point2D.Double dp) {
		// Panel to plate coordinates: x = (h + px) / zoom and y = mSize.y - (v + py) / zoom. For
		// example, h 100, px 50 and zoom 2 give 75, and v 0, py 200 and mSize.y 1000 give 900.
		int hValue = mHScrollBar.getValue();
		int vValue = mVScrollBar.getValue();
		dp.setLocation((hValue + pt.getX()) / mZoom, mSize.y + -(vValue + pt.getY())
				/ mZoom);
	}

	private void toPanelPt(Point2D pt, Point2D.Double dp) {
		int hValue = mHScrollBar.getValue();
		int vValue = mVScrollBar.getValue();
		dp.setLocation((hValue + pt.getX()) / mZoom, mSize.y + -(vValue + pt.getY())
				/ mZoom);
	}

	// ---------------------------------------------------------------------
	/**
	 * JPanelを取得する。
	 * 
	 * @return JPanel
	 */
	private JPanel getMHScrollPanel() {
		// Places the horizontal bar with the navigator button at its east end, on the panel's
		// south edge.
		if (mHScrollPanel == null) {
			mHScrollPanel = new JPanel();
			mHScrollPanel.setLayout(new BorderLayout());
			mHScrollPanel.add(getMHScrollBar(), java.awt.BorderLayout.CENTER);
			mHScrollPanel.add(getOverViewButton(), BorderLayout.EAST);
		}
		return mHScrollPanel;
	}

	/**
	 * Horizionです
	 * 
	 */
	private JScrollBar getMHScrollBar() {
		// Every value change redraws through updateView. Wheel input over the bar scrolls
		// horizontally, widening the range as needed.
		if (mHScrollBar != null) {
			return mHScrollBar;
		}
		mHScrollBar = new JScrollBar();
		mHScrollBar.setOrientation(JScrollBar.HORIZONTAL);
		mHScrollBar.setUnitIncrement(mScrollUnitIncrement);
		mHScrollBar.setVisibleAmount(mVisibleAmount);
		mHScrollBar.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				updateView();
			}
		});
		mHScrollBar.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				// Hovering a bar shows the normal cursor, even in zoom modes.
				setCursor(Cursor.getDefaultCursor());
			}
		});
		mHScrollBar.addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent event) {
				int scrollAmount = mHScrollBar.getUnitIncrement();
				updateScrollValue(mHScrollBar, event.getWheelRotation()
						* scrollAmount);
				updateView();
			}
		});
		return mHScrollBar;
	}

	/**
	 * Verticalです
	 * 
	 */
	private JScrollBar getMVScrollBar() {
		// JScrollBar's no-argument constructor is vertical. Like the horizontal bar, every change
		// redraws.
		if (mVScrollBar == null) {
			mVScrollBar = new JScrollBar();
			mVScrollBar.setUnitIncrement(mScrollUnitIncrement);
			mVScrollBar.setVisibleAmount(mVisibleAmount);
			mVScrollBar.addAdjustmentListener(new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					updateView();
				}
			});
			mVScrollBar.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent e) {
					setCursor(Cursor.getDefaultCursor());
				}
			});
			mVScrollBar.addMouseWheelListener(new MouseWheelListener() {
				public void mouseWheelMoved(MouseWheelEvent event) {
					int scrollAmount = mVScrollBar.getUnitIncrement();
					updateScrollValue(mVScrollBar, event.getWheelRotation()
							* scrollAmount);
					updateView();
				}
			});
		}
		return mVScrollBar;
	}

	@Override
	public void notifyChangeRootObject(IFWObject obj) {
		// Null and objects other than plate or paper are ignored. A new plate or paper resizes the
		// view and fits it to the window.
		if (obj == null) {
			return;
		}
		if (obj instanceof Plate) {
			updatePlate();
			zoomWhole();
		} else if (obj instanceof Paper) {
			updatePaper();
			zoomWhole();
		}
	}

	/**
	 * 挿入対象のPDFオブジェクトをチェックする
	 *
	 * @param object 挿入対象のPDFオブジェクト
	 */
	private boolean isCheckInsertObject(IFWObject object) {
		// インクジェットの場合は版を挿入させない
		if(isInkJet() && (object instanceof Plate)) {
			// Only plates are refused, and only for inkjet documents. Every other object passes.
			return false;
		}
		return true;
	}

	/**
	 * インクジェットか確認する
	 */
	private boolean isInkJet() {
		// Reads the printer type from the current document, which must be non-null.
		return mDocument.getPrinterType() == ILayoutDocument.PRINTER_TYPE.INKJET;
	}
}
