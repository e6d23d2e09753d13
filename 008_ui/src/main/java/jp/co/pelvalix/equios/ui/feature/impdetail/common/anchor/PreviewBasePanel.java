/*
 * Draws a rectangular anchor frame with a 3x3 grid of anchor points, plus a smaller draggable
 * rectangle (the select object) with its own 3x3 grid, and tracks which select point sits exactly
 * on which anchor point. Both grids are Point[row][column] arrays, and positions are the int codes
 * laid out in POSITION; the panel fields mAnchorObjPos and mSelObjPos hold the current pair. Each
 * method that moves the select object ends by passing its points to SelectObject.setSelObjPoints,
 * which re-derives the attachment point and both codes, notifies PreviewListeners and fires
 * ChangeEvents on change. Drags snap within 6 pixels, releases snap to the nearest allowed pair,
 * and validate rebuilds the anchor grid from the panel size and reapplies the stored codes.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;
import jp.co.pelvalix.equios.ui.common.bean.ChangeEventDispatcher;

/**
 * <p>
 * Anchorパネル画像を表示するパネルです。<br>
 */
public class PreviewBasePanel extends JPanel implements ChangeEventDispatcher {
	public PreviewBasePanel() {
		super();
		initialize();
	}

	// Anchorオブジェクトの外側の幅
	private Insets mOutInsets;

	// Anchorオブジェクトのポイント
	private Point[][] mAnchorPoints;

	// Selectオブジェクト（座標・色等保持）
	private SelectObject mSelectObject;

	// Anchorオブジェクトの背景色
	private Color mAnchorObjBackground;

	// Anchorオブジェクトの線色
	private Color mAnchorObjLineColor;

	// 選択画像の背景色
	private Color mSelObjBackground;

	// 選択画像の枠色
	private Color mSelObjLineColor;

	// 選択画像の表示フラグ
	private boolean mIsVisibleSelObj = true;

	// リスナーリスト
	private List<PreviewListener> mPreviewListeners;

	// リスナー
	private List<ChangeListener> mChangeListeners;

	// Anchor位置
	private int mAnchorObjPos = 0;

	// 選択画像位置
	private int mSelObjPos = 0;

	// Anchorオブジェクトの中心点の表示フラグ
	private boolean mIsVisibleAnchorCenterPoint = true;

	// 選択画像の角度
	private int mSelObjAngle = 0;

	// 点の縁取り図形
	private int[][] mPointOutline;

	// 選択画像移動リスナー
	private SelObjMouseListener mSelObjMouseListener;

	// 描画なし
	public static final int EMPTY = 0;

	// 線
	public static final int LINE = 1;

	// 背景色
	public static final int BACK = 2;

	// 点の縁取り図形
	private static final int[][] POINT_OUTLINE = {
			{ EMPTY, EMPTY, LINE, LINE, EMPTY, EMPTY },
			{ EMPTY, LINE, BACK, BACK, LINE, EMPTY },
			{ LINE, BACK, BACK, BACK, BACK, LINE },
			{ LINE, BACK, BACK, BACK, BACK, LINE },
			{ EMPTY, LINE, BACK, BACK, LINE, EMPTY },
			{ EMPTY, EMPTY, LINE, LINE, EMPTY, EMPTY } };

	// 枠の外側の白
	private static final Insets DEFAULT_OUTSIDE = new Insets(40, 40, 40, 40); // top,
																				// left,
																				// bottom,
																				// right

	// デフォルト選択画像(帳票全体)サイズ

	private static final Dimension DEFAULT_SELOBJ_SIZE = new Dimension(28, 28);

	// 選択画像配置の位置定義
	public static final int UP = 1;
	/**
	 * UP and TOP share 1 and DOWN and BOTTOM share 2, so a direction can be read as a position;
	 * since duplicate case labels do not compile, each switch names only one of each pair.
	 */
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	public static final int LEFT_TOP = 5;
	public static final int TOP = 1;
	public static final int RIGHT_TOP = 6;
	public static final int BOTTOM = 2;
	public static final int LEFT_BOTTOM = 7;
	public static final int RIGHT_BOTTOM = 8;
	public static final int CENTER = 0;

	/**
	 * Position codes laid out by grid cell, indexed [row][column] like the point arrays; e.g.
	 * [0][2] is RIGHT_TOP and [1][1] is CENTER. Each code appears once, so the reverse lookups in
	 * moveSelObject and getMovePosition match at most one cell.
	 */
	static final int[][] POSITION = { { LEFT_TOP, TOP, RIGHT_TOP },
			{ LEFT, CENTER, RIGHT }, { LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM } };

	// ローテーション変換テーブル（時計回りの順）
	private static final int[] rotateTable = { LEFT_TOP, TOP, RIGHT_TOP, RIGHT,
			RIGHT_BOTTOM, BOTTOM, LEFT_BOTTOM, LEFT };

	// ドラッグ＆ドロップ時の関連付け距離
	private static final int DRAGDROP_ATTACHMENT_DISTANCE = 6;

	// 表示色
	// anchorオブジェクトの線色
	private static final Color ANCHOR_OBJ_LINE_COLOR = Color.BLACK;

	// anchorオブジェクトの背景色
	private static final Color ANCHOR_OBJ_BACKGROUND = Color.WHITE;

	// 選択画像の枠色
	private static final Color SEL_OBJ_LINE_COLOR = Color.BLACK;

	// 選択画像の背景色
	public static final Color SEL_OBJ_DEFAULT_BACKGROUND = new Color(255, 120,
			0, 170);

	protected static final Color POINT_LINE_COLOR = Color.BLACK;
	protected static final Color POINT_BACKGROUND = Color.CYAN;

	/**
	 * Fill used by SelectObject.paint for the select point that is currently attached to an anchor
	 * point.
	 */
	private static final Color ATTACHMENT_BACKGROUND = Color.MAGENTA;

	/**
	 * Background filled by paintBackground inside the border insets, behind the anchor frame.
	 */
	private static final Color DEFAULT_BACKGROUND = Color.GRAY;

	// 画像関連付け点数（点の列数）
	public static final int ATTACHMENT_POINT_COLUMNS = 3;

	// 画像関連付け点数（点の行数）
	public static final int ATTACHMENT_POINT_ROWS = 3;

	// 列番号の位置（左）
	public static final int POINT_LEFT_X = 0;

	// 列番号の位置（中央）
	public static final int POINT_CENTER_X = 1;

	// 列番号の位置（右）
	public static final int POINT_RIGHT_X = 2;

	// 行番号の位置（上）
	public static final int POINT_TOP_Y = 0;

	// 行番号の位置（中央）
	public static final int POINT_CENTER_Y = 1;

	// 行番号の位置（下）
	public static final int POINT_BOTTOM_Y = 2;

	/**
	 * 初期化します。
	 */
	private void initialize() {
		// Order matters: colors and the outline table must exist before the first paint, and the
		// outer insets before calcAnchorPoint. The SelectObject is built while mAnchorPoints is
		// still null, so its first attachment point is null and both position codes start at -1
		// until a later setPosition or snap.
		setAnchorObjLineColor(ANCHOR_OBJ_LINE_COLOR);
		setAnchorObjBackground(ANCHOR_OBJ_BACKGROUND);
		setSelObjLineColor(SEL_OBJ_LINE_COLOR);
		setSelObjBackground(SEL_OBJ_DEFAULT_BACKGROUND);
		setPointOutline(POINT_OUTLINE);

		setSize(300, 200);

		setOpaque(false);
		setBackground(DEFAULT_BACKGROUND);
		setOutInsets(DEFAULT_OUTSIDE);
		mSelectObject = new SelectObject();
		// One shared listener instance receives both button and motion events, so the offset
		// stored on press is the one used while dragging.
		addMouseListener(getSelObjMouseListener());
		addMouseMotionListener(getSelObjMouseListener());
		addFocusListener(new PreviewFocusListener());
		setAnchorPoints(calcAnchorPoint());
		// Focus is needed for PreviewFocusListener to see focusLost and end an unfinished drag.
		setFocusable(true);
	}

	/**
	 * GETTER/SETTERメソッド 選択画像（帳票全体）マウスリスナーを取得します。
	 *
	 * @return 選択画像（帳票全体）マウスリスナー
	 */
	public SelObjMouseListener getSelObjMouseListener() {
		// Created lazily so initialize and PreviewFocusListener reach the same instance.
		if (mSelObjMouseListener == null) {
			mSelObjMouseListener = new SelObjMouseListener();
		}
		return mSelObjMouseListener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paint(Graphics g) {
		// Painted back to front: mask background, anchor frame with its points, then the select
		// object on top.
		paintBackground(g);
		paintAnchorObject(g);
		mSelectObject.paint(g);
	}

	/**
	 * アンカー設定枠表示処理。
	 *
	 * @param g
	 *            グラフィクス
	 * @param points
	 *            ポイント
	 * @param lineColor
	 *            線色
	 * @param background
	 *            背景色
	 */
	protected void paint9PointBackground(Graphics g, Point[][] points,
			Color lineColor, Color background) {
		// The rectangle spans from the top-left grid point [0][0] to the bottom-right [2][2]; e.g.
		// corners (40,40) and (260,160) give 220x120. It is filled first and outlined second so
		// the line stays visible.
		Rectangle rect = new Rectangle(points[POINT_LEFT_X][POINT_TOP_Y].x,
				points[POINT_LEFT_X][POINT_TOP_Y].y, points[POINT_RIGHT_X][POINT_BOTTOM_Y].x
						- points[POINT_LEFT_X][POINT_TOP_Y].x,
				points[POINT_RIGHT_X][POINT_BOTTOM_Y].y
						- points[POINT_LEFT_X][POINT_TOP_Y].y);
		g.setColor(background);
		GraphicUtil.fillRect(g, rect);
		g.setColor(lineColor);
		GraphicUtil.drawRect(g, rect);
	}

	/**
	 * アンカー設定枠（点線・点）表示処理。
	 *
	 * @param g
	 *            グラフィクス
	 */
	protected void paintAnchorObject(Graphics g) {
		// 外枠描画
		paint9PointBackground(g, getAnchorPoints(), getAnchorObjLineColor(),
				getAnchorObjBackground());

		// アンカー点描画
		paint9Point(g, getAnchorPoints(), POINT_LINE_COLOR, POINT_BACKGROUND,
				isVisibleAnchorCenterPoint());
	}

	/**
	 * 背景色（マスク部）表示処理。
	 *
	 * @param g
	 *            グラフィクス
	 */
	private void paintBackground(Graphics g) {
		// Fills the panel area after GraphicUtil.getValidRect applies the border insets, using the
		// background color set in initialize.
		Rectangle rect = GraphicUtil.getValidRect(new Rectangle(new Point(0,
				0), getSize()), getInsets());
		g.setColor(getBackground());
		GraphicUtil.fillRect(g, rect);
	}

	/**
	 * 中心以外デフォルト色表示処理
	 *
	 * @param g
	 *            グラフィクス
	 * @param points
	 *            ポイント
	 * @param lineColor
	 *            線色
	 * @param backgroundColor
	 *            背景色
	 * @param isVisibleCenter
	 *            中央表示フラグ
	 */
	protected void paint9Point(Graphics g, Point[][] points, Color lineColor,
			Color backgroundColor, boolean isVisibleCenter) {
		// No highlighted point is passed, so every drawn point gets backgroundColor.
		this.paint9Point(g, points, null, lineColor, backgroundColor, null,
				isVisibleCenter);
	}

	/**
	 * ９点表示処理
	 *
	 * @param g
	 *            グラフィクス
	 * @param points
	 *            ポイント
	 * @param blun
	 *            対象点
	 * @param lineColor
	 *            線色
	 * @param backgroundColor
	 *            背景色
	 * @param blunColor
	 *            対象点背景色
	 * @param isVisibleCenter
	 *            中央表示フラグ
	 */
	protected void paint9Point(Graphics g, Point[][] points, Point blun,
			Color lineColor, Color backgroundColor, Color blunColor,
			boolean isVisibleCenter) {
		// A null grid draws nothing; null cells inside a grid are skipped below, which is how
		// SelectObject.paint hides points that cannot attach.
		if (points == null) {
			return;
		}

		for (int u = 0; u < points.length; u++) {
			for (int v = 0; v < points[u].length; v++) {
				if (points[u][v] != null) {
					// Cell [1][1] is the center point, left out when isVisibleCenter is false.
					if (isVisibleCenter == false && u == POINT_CENTER_Y
							&& v == POINT_CENTER_X) {
						continue;
					}
					int x = points[u][v].x;
					int y = points[u][v].y;
					Color bcolor = backgroundColor;
					// The highlight is chosen by equal coordinates, not identity, so any grid
					// point at the same pixel as blun also gets blunColor.
					if (blun != null) {
						if (x == blun.x && y == blun.y) {
							bcolor = blunColor;
						}
					}
					paintPoint(g, x, y, lineColor, bcolor);
				}
			}
		}
	}

	/**
	 * 点表示処理
	 *
	 * @param g
	 *            グラフィクス
	 * @param x
	 *            x座標
	 * @param y
	 *            y座標
	 * @param lineColor
	 *            線色
	 * @param backgroundColor
	 *            背景色
	 */
	private void paintPoint(Graphics g, int x, int y, Color lineColor,
			Color backgroundColor) {
		int[][] outline = getPointOutline();
		// The outline is centered by subtracting half its size; with the 6x6 table a point at
		// (100,50) covers x 97..102 and y 47..52, so an even-sized outline sits one pixel up and
		// left of the exact center.
		int sx = x - outline[0].length / 2;
		int sy = y - outline.length / 2;
		int rx = sx;
		int ry = sy;
		for (int u = 0; u < outline.length; u++) {
			for (int v = 0; v < outline[u].length; v++) {
				// LINE cells take the line color, BACK cells the fill, and EMPTY or any other code
				// leaves the pixel untouched, giving a rounded dot.
				switch (outline[u][v]) {
				case LINE:
					g.setColor(lineColor);
					GraphicUtil.drawPoint(g, rx, ry);
					break;
				case BACK:
					g.setColor(backgroundColor);
					GraphicUtil.drawPoint(g, rx, ry);
					break;
				default:
					break;
				}
				rx += 1;
			}
			// After each row the column cursor resets to the left edge.
			ry += 1;
			rx = sx;
		}
	}

	/**
	 * GETTER/SETTERメソッド アンカーオブジェクトの外側に拡張するTOPなどの幅を取得します。
	 *
	 * @return アンカーオブジェクトの外側に拡張するTOPなどの幅
	 */
	public Insets getOutInsets() {
		return mOutInsets;
	}

	/**
	 * GETTER/SETTERメソッド アンカーオブジェクトの外側に拡張するTOPなどの幅を設定します。
	 *
	 * @param outInsets
	 *            アンカーオブジェクトの外側に拡張するTOPなどの幅
	 */
	public void setOutInsets(Insets outInsets) {
		this.mOutInsets = outInsets;
	}

	/**
	 * 位置設定処理。
	 *
	 * @param anchorPosition
	 *            アンカーポジション
	 * @param selObjPosition
	 *            選択画像ポジション
	 */
	public void setPosition(int anchorPosition, int selObjPosition) {
		// Delegates to SelectObject, which stores both codes on this panel and moves the select
		// object so its point labeled selObjPosition lands on the anchor point for anchorPosition.
		mSelectObject.setPosition(anchorPosition, selObjPosition);
	}

	/**
	 * レイアウト妥当性保証処理。
	 * <p>
	 * レイアウトが完了した際にAnchorのレイアウトと選択画像の位置定義を更新する。
	 */
	@Override
	public void validate() {
		// After layout the size may differ, so the anchor grid is rebuilt and the stored codes are
		// reapplied, moving the select object with the frame; exceptions are printed and swallowed
		// so layout continues.
		super.validate();
		try {
			setAnchorPoints(calcAnchorPoint());
			setPosition(getAnchorPosition(), getSelObjPosition());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void validateTree() {
		// Same rebuild and reapply as validate, also run when the container tree is validated.
		super.validateTree();
		try {
			setAnchorPoints(calcAnchorPoint());
			setPosition(getAnchorPosition(), getSelObjPosition());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * アンカーポイント算出処理。
	 *
	 * @return アンカーポイント
	 */
	protected Point[][] calcAnchorPoint() {
		// Passes the panel bounds through GraphicUtil.getValidRect with the border insets and then
		// the outer insets, and places grid points at the edges and halfway across the resulting
		// rectangle.
		Rectangle rect = GraphicUtil.getValidRect(GraphicUtil.getValidRect(
				new Rectangle(new Point(0, 0), getSize()), getInsets()),
				getOutInsets());
		// Integer halving rounds down; e.g. a rectangle at (40,40) sized 220x120 gives columns
		// 40,150,260 and rows 40,100,160.
		int x[] = { rect.x, rect.x + rect.width / 2, rect.x + rect.width };
		int y[] = { rect.y, rect.y + rect.height / 2, rect.y + rect.height };
		Point p[][] = new Point[ATTACHMENT_POINT_ROWS][ATTACHMENT_POINT_COLUMNS];
		for (int ui = 0; ui < x.length; ui++) {
			for (int vi = 0; vi < y.length; vi++) {
				// Stored as [row][column], matching POSITION, so p[1][2] is the middle of the
				// right edge.
				p[vi][ui] = new Point(x[ui], y[vi]);
			}
		}
		return p;
	}

	/**
	 * アンカーポイント取得処理。
	 *
	 * @return アンカーポイント
	 */
	protected Point[][] getAnchorPoints() {
		return mAnchorPoints;
	}

	/**
	 * 関連付け点取得処理。
	 *
	 * @return 関連付け点
	 */
	public Point getAttachmentPoint() {
		// mSelectObject is null while the SelectObject constructor runs, and its setSelObjPoints
		// reaches here through calcAnchorPosition, so this check makes that first call yield -1.
		if (mSelectObject == null) {
			return null;
		}
		return mSelectObject.getAttachmentPoint();
	}

	/**
	 * アンカーポイントセット処理。
	 *
	 * @param anchorPoints
	 *            アンカーポイント
	 */
	private void setAnchorPoints(Point[][] anchorPoints) {
		mAnchorPoints = anchorPoints;

	}

	/**
	 * 選択画像サイズセット。
	 *
	 * @param size
	 *            選択画像サイズ
	 */
	public void setSelObjSize(Dimension size) {
		mSelectObject.setSelObjSize(size);
	}

	/**
	 * 選択画像サイズ取得。
	 *
	 * @return size 選択画像サイズ
	 */
	public Dimension getSelObjSize() {
		return mSelectObject.getSelObjSize();
	}

	/**
	 * Anchor位置取得処理。
	 *
	 * @return Anchor位置
	 */
	public int getAnchorPosition() {
		return mAnchorObjPos;
	}

	/**
	 * Anchor位置設定
	 * <p>
	 * アンカーポイントと選択オブジェクトポイントの箇所からAnchorPositionを定義
	 *
	 * @return Anchor位置
	 */
	private int calcAnchorPosition() {
		// Finds the anchor cell that coincides exactly with the attached select point and returns
		// that cell's POSITION code; -1 if nothing is attached or no cell matches.
		Point a = getAttachmentPoint();
		if (a == null) {
			return -1;
		}
		Point[][] points = getAnchorPoints();
		int position = -1;
		for (int u = 0; u < points.length; u++) {
			for (int v = 0; v < points[u].length; v++) {
				if (points[u][v].x == a.x && points[u][v].y == a.y) {
					position = POSITION[u][v];
					return position;
				}
			}
		}
		return position;
	}

	/**
	 * 選択画像のポイント位置の位置取得処理。
	 *
	 * @return 選択画像の位置
	 */
	public int getSelObjPosition() {
		return mSelectObject.getSelObjectPosition();
	}

	/**
	 * 選択画像の角度を取得処理。
	 *
	 * @return 選択画像角度
	 */
	public int getSelObjAngle() {
		return mSelectObject.getSelObjectAngle();
	}

	/**
	 * 選択画像角度セット処理。
	 *
	 * @param angle
	 *            角度
	 */
	public void setSelObjAngle(int angle) {
		// 画像回転処理
		mSelectObject.setSelObjectAngle(angle);
	}

	/**
	 * アンカーポイントと選択画像関連付け点計算処理。
	 *
	 * @param anchorPoints
	 *            アンカーポイント
	 * @param selObjPoints
	 *            選択画像ポイント
	 * @return 関連付け点
	 */
	private Point calcAttachmentPoint(Point[][] anchorPoints,
			Point[][] selObjPoints) {
		// Searches anchor cells in row order and, for each, the select cells allowed to attach;
		// the first exact pixel match wins, so near misses never count as attached.
		if (anchorPoints == null || selObjPoints == null) {
			return null;
		}
		for (int au = 0; au < anchorPoints.length; au++) {
			for (int av = 0; av < anchorPoints[au].length; av++) {
				// The anchor center is ignored while its point is hidden.
				if (isVisibleAnchorCenterPoint()
						|| !(av == POINT_CENTER_X && au == POINT_CENTER_Y)) {
					for (int u = 0; u < selObjPoints.length; u++) {
						for (int v = 0; v < selObjPoints[u].length; v++) {
							// isValidAttachmentPoint takes column then row, hence (v, u).
							if (isValidAttachmentPoint(v, u)) {
								if (anchorPoints[au][av].x == selObjPoints[u][v].x
										&& anchorPoints[au][av].y == selObjPoints[u][v].y) {
									// Returns the select grid's own Point object, so in-place
									// translations of the grid move the stored attachment point
									// with it.
									return selObjPoints[u][v];
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * 選択画像移動処理。
	 *
	 * @param direction
	 *            方向
	 */
	public void moveSelObject(int direction) {
		// With nothing attached there is no grid step to take, so the object snaps to the nearest
		// allowed pair in that direction.
		if (getAttachmentPoint() == null) {
			mSelectObject.attachment(direction);
			return;
		}

		int anchorPosition = getAnchorPosition();
		int selObjPosition = getSelObjPosition();

		Point s = new Point();
		Point a = new Point();
		// Converts both codes into grid coordinates, x as column and y as row; a code not found
		// leaves (0,0).
		for (int u = 0; u < POSITION.length; u++) {
			for (int v = 0; v < POSITION[u].length; v++) {
				if (POSITION[u][v] == anchorPosition) {
					a.setLocation(v, u);
				}
				if (POSITION[u][v] == selObjPosition) {
					s.setLocation(v, u);
				}
			}
		}

		// Moving UP attaches a lower select row; from the bottom row it jumps to the top row of
		// the next anchor row up. E.g. anchor CENTER (1,1) with select BOTTOM (1,2) and UP gives
		// anchor TOP and select TOP. At the frame edge nothing changes.
		switch (direction) {
		case UP:
			if (s.y == 2) {
				if (a.y > 0) {
					a.y -= 1;
					s.y = 0;
				}
			} else {
				s.y += 1;
			}
			break;
		case DOWN:
			if (s.y == 0) {
				if (a.y < 2) {
					a.y += 1;
					s.y = 2;
				}
			} else {
				s.y -= 1;
			}
			break;
		// LEFT and RIGHT follow the same pattern along columns.
		case LEFT:
			if (s.x == 2) {
				if (a.x > 0) {
					a.x -= 1;
					s.x = 0;
				}
			} else {
				s.x += 1;
			}
			break;
		case RIGHT:
			if (s.x == 0) {
				if (a.x < 2) {
					a.x += 1;
					s.x = 2;
				}
			} else {
				s.x -= 1;
			}
			break;
		default:
			break;
		}

		// Goes through setPosition so the object is translated onto the new anchor point and
		// listeners are told.
		setPosition(POSITION[a.y][a.x], POSITION[s.y][s.x]);

	}

	/**
	 * アンカー移動処理。
	 *
	 * @param direction
	 *            方向
	 */
	public void moveAnchorObject(int direction) {
		// The direction is mirrored, so the anchor code steps the opposite way while the select
		// code is kept; e.g. UP on anchor CENTER gives BOTTOM.
		switch (direction) {
		case UP:
			direction = DOWN;
			break;
		case DOWN:
			direction = UP;
			break;
		case LEFT:
			direction = RIGHT;
			break;
		case RIGHT:
			direction = LEFT;
			break;
		default:
			break;
		}

		// Unattached objects snap to the nearest pair in the mirrored direction instead.
		if (getAttachmentPoint() == null) {
			mSelectObject.attachment(direction);
			return;
		}

		setPosition(getMovePosition(getAnchorPosition(), direction),
				getSelObjPosition());
	}

	/**
	 * 画像移動後のアンカーポジションを取得します。
	 *
	 * @param position
	 *            アンカーポジション
	 * @param direction
	 *            方向
	 * @return アンカーポジション
	 */
	private int getMovePosition(int position, int direction) {
		// Reverse lookup in POSITION; break leaves only the inner loop, which finds the same cell
		// because each code occurs once.
		int x = -1;
		int y = -1;
		for (int u = 0; u < POSITION.length; u++) {
			for (int v = 0; v < POSITION[u].length; v++) {
				if (POSITION[u][v] == position) {
					x = v;
					y = u;
					break;
				}
			}
		}
		// An unknown code, such as -1, falls back to LEFT_TOP.
		if (x < 0 || y < 0) {
			return LEFT_TOP;
		}

		// Steps one cell and clamps to the 3x3 grid; e.g. RIGHT from RIGHT_TOP stays RIGHT_TOP.
		switch (direction) {
		case UP:
			y = Math.max(0, y - 1);
			break;
		case DOWN:
			y = Math.min(POSITION.length - 1, y + 1);
			break;
		case LEFT:
			x = Math.max(0, x - 1);
			break;
		case RIGHT:
			x = Math.min(POSITION[0].length - 1, x + 1);
			break;
		default:
			break;
		}
		return POSITION[y][x];
	}

	/**
	 * 選択画像の関連付け点がアンカーポイントとの関連付け可否を取得します。
	 *
	 * @param u
	 *            列
	 * @param v
	 *            行
	 * @return 可否
	 */
	public boolean isValidAttachmentPoint(int u, int v) {
		// Arguments are column then row.
		return mSelectObject.isValidAttachmentPoint(u, v);
	}

	/**
	 * 選択画像の関連付け点がアンカーポイントとの関連付け可否を設定します。
	 *
	 * @param validPoints
	 *            アンカーポイントとの関連付け可否
	 */
	public void setValidAttachmentPoints(boolean[][] validPoints) {
		// Copies cell by cell into the existing 3x3 array; null is ignored and cells not covered
		// by a smaller array keep their old flags.
		mSelectObject.setValidAttachmentPoints(validPoints);
	}

	/**
	 * GETTER/SETTERメソッド アンカーポイントと関連付け可能な選択画像のポイントを設定します。
	 *
	 * @param anchorPosition
	 *            アンカーポイントのposition
	 */
	public void setValidAttachmentPoint(int anchorPosition) {
		// Leaves exactly one select point allowed to attach, the one matching the given code.
		mSelectObject.setValidAttachmentPoint(anchorPosition);
	}

	/**
	 * ドラッグ＆ドロップ時の関連付け距離を取得処理。
	 *
	 * @return ドラッグ＆ドロップ時の関連付け距離
	 */
	protected int getDragDropAttachmentDistance() {
		// Maximum gap in pixels, per axis, at which a drag snaps.
		return DRAGDROP_ATTACHMENT_DISTANCE;
	}

	/**
	 * GETTER/SETTERメソッド アンカーオブジェクトの背景色を設定します。
	 *
	 * @param anchorObjBackground
	 *            アンカーオブジェクトの背景色
	 */
	public void setAnchorObjBackground(Color anchorObjBackground) {
		this.mAnchorObjBackground = anchorObjBackground;
	}

	/**
	 * GETTER/SETTERメソッド アンカーオブジェクトの背景色を取得します。
	 *
	 * @return アンカーオブジェクトの背景色
	 */
	public Color getAnchorObjBackground() {
		return mAnchorObjBackground;
	}

	/**
	 * GETTER/SETTERメソッド アンカーオブジェクトの線色を設定します。
	 *
	 * @param anchorObjLineColor
	 *            アンカーオブジェクトの線色
	 */
	public void setAnchorObjLineColor(Color anchorObjLineColor) {
		this.mAnchorObjLineColor = anchorObjLineColor;
	}

	/**
	 * GETTER/SETTERメソッド アンカーオブジェクトの線色を取得します。
	 *
	 * @return アンカーオブジェクトの線色
	 */
	public Color getAnchorObjLineColor() {
		return mAnchorObjLineColor;
	}

	/**
	 * GETTER/SETTERメソッド 選択画像の背景色を設定します。
	 *
	 * @param selObjBackground
	 *            選択画像の背景色
	 */
	public void setSelObjBackground(Color selObjBackground) {
		this.mSelObjBackground = selObjBackground;
	}

	/**
	 * GETTER/SETTERメソッド 選択画像の背景色を取得します。
	 *
	 * @return 選択画像の背景色
	 */
	public Color getSelObjBackground() {
		return mSelObjBackground;
	}

	/**
	 * GETTER/SETTERメソッド 選択画像の枠色を設定します。
	 *
	 * @param selObjLineColor
	 *            選択画像の枠色
	 */
	public void setSelObjLineColor(Color selObjLineColor) {
		this.mSelObjLineColor = selObjLineColor;
	}

	/**
	 * GETTER/SETTERメソッド 選択画像の枠色を取得します。
	 *
	 * @return 選択画像の枠色
	 */
	public Color getSelObjLineColor() {
		return mSelObjLineColor;
	}

	/**
	 * GETTER/SETTERメソッド 選択画像の表示フラグをセットします。
	 *
	 * @param selObjVisible
	 *            選択画像の表示フラグ
	 */
	public void setVisibleSelObj(boolean selObjVisible) {
		this.mIsVisibleSelObj = selObjVisible;
	}

	/**
	 * GETTER/SETTERメソッド 選択画像の表示フラグを取得します。
	 *
	 * @return 選択画像の表示フラグ
	 */
	public boolean isVisibleSelObj() {
		return mIsVisibleSelObj;
	}

	/**
	 * GETTER/SETTERメソッド 点の縁取り図形定義をセットします。
	 *
	 * @param pointOutline
	 *            点の縁取り図形定義
	 */
	public void setPointOutline(int[][] pointOutline) {
		this.mPointOutline = pointOutline;
	}

	/**
	 * GETTER/SETTERメソッド 点の縁取り図形定義を取得します。
	 *
	 * @return 点の縁取り図形定義
	 */
	public int[][] getPointOutline() {
		return mPointOutline;
	}

	/**
	 * プレビューパネルリスナーを追加する。
	 *
	 * @param listener
	 *            プレビューパネルリスナー
	 */
	public void addPreviewListener(PreviewListener listener) {
		// Duplicates are not filtered, so a listener added twice is notified twice.
		if (mPreviewListeners == null) {
			mPreviewListeners = new ArrayList<PreviewListener>();
		}
		mPreviewListeners.add(listener);
	}

	/**
	 * プレビューパネルリスナーを削除する。
	 *
	 * @param listener
	 *            プレビューパネルリスナー
	 */
	public void removePreviewListener(PreviewListener listener) {
		// Removing before any add just creates an empty list.
		if (mPreviewListeners == null) {
			mPreviewListeners = new ArrayList<PreviewListener>();
		}
		mPreviewListeners.remove(listener);
	}

	/**
	 * GETTER/SETTERメソッド アンカーオブジェクトの中心点の表示に関するフラグをセットします。
	 *
	 * @param anchorCenterVisible
	 *            アンカーオブジェクトの中心点の表示に関するフラグ
	 */
	public void setVisibleAnchorCenterPoint(boolean anchorCenterVisible) {
		this.mIsVisibleAnchorCenterPoint = anchorCenterVisible;
	}

	/**
	 * GETTER/SETTERメソッド アンカーオブジェクトの中心点の表示に関するフラグを取得します。
	 *
	 * @return アンカーオブジェクトの中心点の表示に関するフラグ
	 */
	public boolean isVisibleAnchorCenterPoint() {
		return mIsVisibleAnchorCenterPoint;
	}

	/**
	 * 変換が行われるたびに通知されるリスナーを加えます。
	 *
	 * @param changeListener
	 *            リスナーオブジェクト
	 */
	public void addChangeListener(ChangeListener changeListener) {
		// Unlike preview listeners, a change listener already present is not added again.
		if (mChangeListeners == null) {
			mChangeListeners = new ArrayList<ChangeListener>();
		}
		if (!mChangeListeners.contains(changeListener)) {
			mChangeListeners.add(changeListener);
		}
	}

	/**
	 * 選択オブジェクト。
	 */
	class SelectObject {
		// 選択画像のポイント
		private Point[][] mPoints;

		// 関連付けポイント
		private Point mAttachmentPoint;

		// 選択オブジェクトのサイズ
		private Dimension mSize;

		// 選択最中フラグ
		private boolean mIsSelected;

		// position
		private int[][] mPositions;

		// 関連付け可能ポイントの定義
		private boolean[][] mIsValidAttachmentPoint = null;

		/**
		 * コンストラクタ。
		 */
		public SelectObject() {
			initialize();
		}

		/**
		 * 選択オブジェクトの初期化を行います。
		 */
		private void initialize() {
			// mPositions starts as a copy of POSITION and holds the code for each select cell,
			// which rotate later relabels; every cell starts allowed to attach.
			mPositions = new int[ATTACHMENT_POINT_ROWS][ATTACHMENT_POINT_COLUMNS];
			mIsValidAttachmentPoint = new boolean[ATTACHMENT_POINT_ROWS][ATTACHMENT_POINT_COLUMNS];
			for (int upos = 0; upos < ATTACHMENT_POINT_ROWS; upos++) {
				for (int hpos = 0; hpos < ATTACHMENT_POINT_COLUMNS; hpos++) {
					mPositions[upos][hpos] = POSITION[upos][hpos];
					mIsValidAttachmentPoint[upos][hpos] = true;
				}
			}

			// The size setter already builds points around (30,30) while mPoints is null; the next
			// line rebuilds them around the same center, so both leave a 28x28 object there.
			setSelObjSize(DEFAULT_SELOBJ_SIZE);
			setSelObjPoints(calcSelObjPoints(30, 30, getSelObjSize()));
		}

		/**
		 * GETTER/SETTERメソッド 選択画像のサイズをセットします。
		 *
		 * @param size
		 *            選択画像のサイズ
		 */
		public void setSelObjSize(Dimension size) {
			// Resizing keeps the current center point, or (30,30) before any points exist, and
			// rebuilds the grid, which can break an existing exact attachment.
			mSize = size;

			// アンカー設定枠変更処理
			Point center = getSelObjPoints() != null ? getSelObjPoints()[POINT_CENTER_Y][POINT_CENTER_X]
					: new Point(30, 30);
			setSelObjPoints(calcSelObjPoints(center.x, center.y, size));
		}

		/**
		 * GETTER/SETTERメソッド 選択画像のサイズを取得します。
		 *
		 * @return 選択画像サイズ
		 */
		public Dimension getSelObjSize() {
			return mSize;
		}

		/**
		 * GETTER/SETTERメソッド 選択画像のポイントを取得します。
		 *
		 * @return 選択画像のポイント
		 */
		private Point[][] getSelObjPoints() {
			return mPoints;
		}

		/**
		 * GETTER/SETTERメソッド 選択画像のポイントをセットします。
		 *
		 * @param points
		 *            選択画像のポイント
		 */
		private void setSelObjPoints(Point[][] points) {
			mPoints = points;
			// The attachment point is re-derived from exact matches first, because both position
			// codes below are computed from it.
			setAttachmentPoint(calcAttachmentPoint(getAnchorPoints(),
					getSelObjPoints()));

			// マウスドラッグでの位置変更を検知する準備
			int beforeAnchorPosition = PreviewBasePanel.this.getAnchorPosition();
			int beforeSelObjPosition = getSelObjectPosition();

			// 位置算出
			PreviewBasePanel.this.mAnchorObjPos = calcAnchorPosition();
			PreviewBasePanel.this.mSelObjPos = calcSelObjectPosition();

			// リスナーに通知
			if (PreviewBasePanel.this.mPreviewListeners != null) {
				// Preview listeners hear the positions on every call, changed or not.
				for (int count = 0; count < PreviewBasePanel.this.mPreviewListeners
						.size(); count++) {
					(PreviewBasePanel.this.mPreviewListeners.get(count))
							.changePosition(PreviewBasePanel.this.getAnchorPosition(),
									getSelObjectPosition());
				}
			}
			// 変化があった場合はイベント通知する
			if (beforeAnchorPosition != PreviewBasePanel.this.mAnchorObjPos
					|| beforeSelObjPosition != PreviewBasePanel.this.mSelObjPos) {
				// 変化が発生した
				if (PreviewBasePanel.this.mChangeListeners != null) {
					// Change listeners hear only real changes; when setPosition stored the
					// requested codes beforehand, a move that reproduces them fires no event.
					for (ChangeListener l : PreviewBasePanel.this.mChangeListeners) {
						// The event source is this SelectObject, not the panel.
						l.stateChanged(new ChangeEvent(this));
					}
				}
			}
		}

		/**
		 * 選択画像のポイントを計算します。
		 *
		 * @param centerX
		 *            中心のX座標
		 * @param centerY
		 *            中心のY座標
		 * @param size
		 *            選択画像のサイズ
		 * @return 選択画像のポイント
		 */
		private Point[][] calcSelObjPoints(int centerX, int centerY,
				Dimension size) {
			Point[][] points = new Point[ATTACHMENT_POINT_ROWS][ATTACHMENT_POINT_COLUMNS];
			// The second halves take the remainder, so odd sizes put the extra pixel right and
			// below; e.g. width 28 gives offsets -14 and +14, width 29 gives -14 and +15.
			int widHalf = size.width / 2;
			int widHalf2 = size.width - widHalf;
			int heiHalf = size.height / 2;
			int heiHalf2 = size.height - heiHalf;
			int x[] = { centerX - widHalf, centerX, centerX + widHalf2 };
			int y[] = { centerY - heiHalf, centerY, centerY + heiHalf2 };
			// Filled as [row][column], like the anchor grid.
			for (int vi = 0; vi < x.length; vi++) {
				for (int ui = 0; ui < y.length; ui++) {
					points[ui][vi] = new Point(x[vi], y[ui]);
				}
			}
			return points;
		}

		/**
		 * 選択画像のポイントを取得します。
		 *
		 * @param position
		 *            選択画像の位置
		 * @return 選択画像のポイント
		 */
		private Point getSelObjPoint(int position) {
			// First choice is an allowed cell whose current label equals position.
			for (int u = 0; u < ATTACHMENT_POINT_ROWS; u++) {
				for (int v = 0; v < ATTACHMENT_POINT_COLUMNS; v++) {
					if (isValidAttachmentPoint(v, u)) {
						if (mPositions[u][v] == position) {
							return mPoints[u][v];
						}
					}
				}
			}
			// Otherwise the first allowed cell in row order; null only when no cell is allowed.
			for (int u = 0; u < ATTACHMENT_POINT_ROWS; u++) {
				for (int v = 0; v < ATTACHMENT_POINT_COLUMNS; v++) {
					if (isValidAttachmentPoint(v, u)) {
						return mPoints[u][v];
					}
				}
			}
			return null;
		}

		/**
		 * 選択画像のポイントを回転させます。
		 *
		 * @param angle
		 *            回転角度
		 */
		private void rotate(int angle) {
			// Zero needs no relabeling.
			if (angle == 0) {
				return;
			}

			// ９０度単位で回転。マイナスは４足す。（テーブル上は１段４５度）
			int rotateCount = angle / 90;
			if (rotateCount < 0) {
				rotateCount += 4;
			}
			rotateCount = rotateCount * 2;

			// 各位置を回転後の位置に置き換え
			for (int u = 0; u < ATTACHMENT_POINT_ROWS; u++) {
				for (int v = 0; v < ATTACHMENT_POINT_COLUMNS; v++) {
					mPositions[u][v] = getRotateNextPos(rotateCount,
							mPositions[u][v]);
				}
			}
		}

		/**
		 * 選択画像のポイント回転後のポイントに移動します。
		 *
		 * @param rotateCount
		 *            回転量
		 * @param position
		 *            選択画像の位置
		 * @return 選択画像の位置
		 */
		private int getRotateNextPos(int rotateCount, int position) {
			int xuw = position;
			// CENTER is not in rotateTable and stays put.
			if (position == CENTER) {
				return xuw;
			}
			// 回転段数の最大値
			int maxCount = rotateTable.length;

			// 現在の位置
			int currentCount = -1;
			// currentCount ends at the table index of position.
			for (int count = 0; count < rotateTable.length; count++) {
				currentCount += 1;
				if (rotateTable[count] == position) {
					break;
				}
			}
			if (currentCount == -1) {
				return xuw;
			}
			// 回転後の位置
			int autCount = (currentCount + rotateCount) % maxCount;

			// E.g. RIGHT at index 3 with 2 steps becomes index 5, BOTTOM; the modulo wraps past
			// LEFT back to LEFT_TOP.
			return rotateTable[autCount];
		}

		/**
		 * 選択画像を再表示します。
		 *
		 * @param g
		 *            Graphics
		 */
		public void paint(Graphics g) {
			// 選択画像の表示フラグが非表示の場合
			if (!isVisibleSelObj()) {
				return;
			}

			// 背景表示（９点）
			paint9PointBackground(g, getSelObjPoints(), getSelObjLineColor(),
					getSelObjBackground());
			// Masked copy: disallowed cells become null so paint9Point skips them, the attached
			// point is highlighted, and the center is drawn only when the center cell may attach.
			Point[][] pts = getSelObjPoints();
			Point[][] newpts = new Point[pts.length][pts[0].length];
			for (int u = 0; u < pts.length; u++) {
				for (int v = 0; v < pts[u].length; v++) {
					if (isValidAttachmentPoint(v, u)) {
						newpts[u][v] = pts[u][v];
					} else {
						newpts[u][v] = null;
					}
				}
			}
			// 点表示
			paint9Point(g, newpts, getAttachmentPoint(), POINT_LINE_COLOR,
					POINT_BACKGROUND, ATTACHMENT_BACKGROUND,
					isValidAttachmentPoint(1, 1));
		}

		/**
		 * GETTER/SETTERメソッド 選択フラグを取得します。
		 *
		 * @return 選択フラグ
		 */
		public boolean isSelected() {
			return mIsSelected;
		}

		/**
		 * GETTER/SETTERメソッド 選択フラグをセットします。
		 *
		 * @param selected
		 *            選択フラグ
		 */
		public void setSelected(boolean selected) {
			this.mIsSelected = selected;
		}

		/**
		 * 選択画像内のポイントがあるかどうかを確認します。
		 *
		 * @param x
		 *            x位置
		 * @param y
		 *            y位置
		 * @return ポイントがあるかどうか
		 */
		public boolean isContains(int x, int y) {
			// Hit test on the bounding box from the middle point of each edge, edges included.
			Point[][] selObjPoints = getSelObjPoints();
			if (selObjPoints[POINT_CENTER_Y][POINT_LEFT_X].x <= x
					&& selObjPoints[POINT_CENTER_Y][POINT_RIGHT_X].x >= x) {
				if (selObjPoints[POINT_TOP_Y][POINT_CENTER_X].y <= y
						&& selObjPoints[POINT_BOTTOM_Y][POINT_CENTER_X].y >= y) {
					return true;
				}
			}
			return false;
		}

		/**
		 * 選択画像の位置をセットします。
		 *
		 * @param x
		 *            x位置
		 * @param y
		 *            y位置
		 * @param isNear
		 *            nearフラグ
		 */
		public void setLocation(int x, int y, boolean isNear) {
			// Drag path: builds a grid centered on the given point and, with isNear, snaps only
			// when an allowed point is within the drag distance of a visible anchor point.
			Point[][] points = calcSelObjPoints(x, y, getSelObjSize());
			if (isNear) {
				// 吸着処理
				points = calcAttachmentSelObjPoint(getAnchorPoints(), points);
			}
			setSelObjPoints(points);
		}

		/**
		 * アンカーと選択画像の位置をセットします。
		 *
		 * @param anchorPos
		 *            アンカーの位置
		 * @param selObjPos
		 *            選択画像の位置
		 */
		public void setPosition(int anchorPos, int selObjPos) {
			// 位置セット
			PreviewBasePanel.this.mAnchorObjPos = anchorPos;
			// Codes are stored before moving, so setSelObjPoints sees them as the previous values
			// and fires a ChangeEvent only if the recomputed codes differ.
			PreviewBasePanel.this.mSelObjPos = selObjPos;
			// An unknown anchor code gives a null point and the move is skipped, leaving the
			// stored codes as given.
			setPosition(convPoint(getAnchorPoints(), anchorPos), selObjPos);
		}

		/**
		 * 選択画像のポイントの位置の位置を取得します。
		 *
		 * @return 選択画像のポイントの位置
		 */
		public int getSelObjectPosition() {
			return mSelObjPos;
		}

		/**
		 * 選択画像の角度を取得します。
		 *
		 * @return 選択画像の角度
		 */
		public int getSelObjectAngle() {
			return mSelObjAngle;
		}

		/**
		 * 選択画像の角度をセットします。
		 *
		 * @param angle
		 *            選択画像の角度
		 */
		public void setSelObjectAngle(int angle) {
			// 画像回転処理
			rotate(angle - mSelObjAngle);
			// Stored after rotating by the difference, so going from 90 to 180 relabels by one
			// quarter turn; position codes are not recomputed here.
			mSelObjAngle = angle;
		}

		/**
		 * 選択画像の位置を計算します。
		 *
		 * @return 選択画像の位置
		 */
		private int calcSelObjectPosition() {
			// Uses this object's own attachment point and reports the label of the select cell
			// holding it, so a rotation changes the reported code without moving anything.
			Point a = getAttachmentPoint();
			if (a == null) {
				return -1;
			}
			Point[][] points = getSelObjPoints();
			int position = -1;
			for (int u = 0; u < points.length; u++) {
				for (int v = 0; v < points[u].length; v++) {
					if (points[u][v].x == a.x && points[u][v].y == a.y) {
						position = mPositions[u][v];
						return position;
					}
				}
			}
			return position;
		}

		/**
		 * 選択画像の関連付け点が関連付け可能かを取得します。
		 *
		 * @param u
		 *            u
		 * @param v
		 *            v
		 * @return 関連付け可能かのステータス
		 */
		public boolean isValidAttachmentPoint(int u, int v) {
			// Takes column then row and reads [row][column].
			return mIsValidAttachmentPoint[v][u];
		}

		/**
		 * 選択画像の関連付け点が関連付け可能かを取得します。
		 *
		 * @return 関連付け可能かのステータス
		 */
		private boolean[][] isValidAttachmentPoints() {
			return mIsValidAttachmentPoint;
		}

		/**
		 * 選択画像の関連付け点が関連付け可能かをセットします。
		 *
		 * @param isValidAttachmentPoint
		 *            関連付け可能かのステータス
		 */
		public void setValidAttachmentPoints(boolean[][] isValidAttachmentPoint) {
			if (isValidAttachmentPoint != null) {
				for (int u = 0; u < isValidAttachmentPoint.length; u++) {
					for (int v = 0; v < isValidAttachmentPoint[u].length; v++) {
						mIsValidAttachmentPoint[u][v] = isValidAttachmentPoint[u][v];
					}
				}
			}
		}

		/**
		 * GETTER/SETTERメソッド アンカーポイントと関連付け可能な選択画像のポイントを設定します。
		 *
		 * @param anchorPosition
		 *            アンカーポイントのposition
		 */
		public void setValidAttachmentPoint(int anchorPosition) {
			// 一旦フラグクリア
			for (int u = 0; u < mIsValidAttachmentPoint.length; u++) {
				for (int v = 0; v < mIsValidAttachmentPoint[u].length; v++) {
					mIsValidAttachmentPoint[u][v] = false;
				}
			}

			// 各ポジション
			switch (anchorPosition) {
			// An unknown code leaves every flag false.
			case CENTER:
				mIsValidAttachmentPoint[POINT_CENTER_Y][POINT_CENTER_X] = true;
				break;
			case TOP:
				mIsValidAttachmentPoint[POINT_TOP_Y][POINT_CENTER_X] = true;
				break;
			case BOTTOM:
				mIsValidAttachmentPoint[POINT_BOTTOM_Y][POINT_CENTER_X] = true;
				break;
			case LEFT:
				mIsValidAttachmentPoint[POINT_CENTER_Y][POINT_LEFT_X] = true;
				break;
			case RIGHT:
				mIsValidAttachmentPoint[POINT_CENTER_Y][POINT_RIGHT_X] = true;
				break;
			case (LEFT_TOP):
				mIsValidAttachmentPoint[POINT_TOP_Y][POINT_LEFT_X] = true;
				break;
			case RIGHT_TOP:
				mIsValidAttachmentPoint[POINT_TOP_Y][POINT_RIGHT_X] = true;
				break;
			case LEFT_BOTTOM:
				mIsValidAttachmentPoint[POINT_BOTTOM_Y][POINT_LEFT_X] = true;
				break;
			case RIGHT_BOTTOM:
				mIsValidAttachmentPoint[POINT_BOTTOM_Y][POINT_RIGHT_X] = true;
				break;
			default:
				break;
			}
		}

		/**
		 * アンカーの位置からポイントを取得します。
		 *
		 * @param points
		 *            ポイント
		 * @param position
		 *            アンカーの位置
		 * @return ポイント
		 */
		private Point convPoint(Point[][] points, int position) {
			// Maps a code to its grid cell; unknown codes give null.
			switch (position) {
			case CENTER:
				return (points[POINT_CENTER_Y][POINT_CENTER_X]);
			case TOP:
				return (points[POINT_TOP_Y][POINT_CENTER_X]);
			case BOTTOM:
				return (points[POINT_BOTTOM_Y][POINT_CENTER_X]);
			case LEFT:
				return (points[POINT_CENTER_Y][POINT_LEFT_X]);
			case RIGHT:
				return (points[POINT_CENTER_Y][POINT_RIGHT_X]);
			case LEFT_TOP:
				return (points[POINT_TOP_Y][POINT_LEFT_X]);
			case RIGHT_TOP:
				return (points[POINT_TOP_Y][POINT_RIGHT_X]);
			case LEFT_BOTTOM:
				return (points[POINT_BOTTOM_Y][POINT_LEFT_X]);
			case RIGHT_BOTTOM:
				return (points[POINT_BOTTOM_Y][POINT_RIGHT_X]);
			default:
				return null;
			}
		}

		/**
		 * ポイントの位置をセットします。
		 *
		 * @param anchorPoint
		 *            アンカーポイント
		 * @param selObjPosition
		 *            選択画像の位置
		 */
		public void setPosition(Point anchorPoint, int selObjPosition) {
			// Expects at least one allowed select cell, since the chosen point is dereferenced
			// below.
			if (anchorPoint == null) {
				return;
			}
			Point[][] points = getSelObjPoints();
			Point center = getSelObjPoint(selObjPosition);
			// Shifts the grid in place so the chosen select point lands on the anchor point; e.g.
			// anchor (150,100) and select point (30,44) give a shift of (120,56).
			int dx = anchorPoint.x - center.x;
			int dy = anchorPoint.y - center.y;
			for (int u = 0; u < points.length; u++) {
				for (int v = 0; v < points[u].length; v++) {
					points[u][v].translate(dx, dy);
				}
			}
			setSelObjPoints(points);
		}

		/**
		 * 選択画像の位置をセットします。
		 */
		public void attachment() {
			// Snaps to the nearest allowed pair at any distance, with no direction limit.
			setSelObjPoints(calcNearAttachmentSelObjPoint(getAnchorPoints(),
					getSelObjPoints()));
		}

		/**
		 * 選択画像の位置をセットします。
		 *
		 * @param direction
		 *            方向
		 */
		public void attachment(int direction) {
			// Same snap, limited to pairs reachable by moving in direction.
			setSelObjPoints(calcNearAttachmentSelObjPoint(getAnchorPoints(),
					getSelObjPoints(), direction));
		}

		/**
		 * 選択画像の吸着時の位置を計算します。
		 *
		 * @param anchorPoints
		 *            アンカーポイント
		 * @param selObjPoints
		 *            選択画像ポイント
		 * @return 選択画像ポイント
		 */
		private Point[][] calcAttachmentSelObjPoint(Point[][] anchorPoints,
				Point[][] selObjPoints) {
			// Returns on the first pair within the drag distance in anchor row order, not the
			// closest one, shifting the grid in place so the select point lands on the anchor
			// point.
			for (int au = 0; au < anchorPoints.length; au++) {
				for (int av = 0; av < anchorPoints[au].length; av++) {

					if (PreviewBasePanel.this.isVisibleAnchorCenterPoint()
							|| (av != POINT_CENTER_X || au != POINT_CENTER_Y)) {
						for (int u = 0; u < selObjPoints.length; u++) {
							for (int v = 0; v < selObjPoints[u].length; v++) {
								if (isValidAttachmentPoint(v, u)) {
									if (isAttachment(anchorPoints[au][av],
											selObjPoints[u][v])) {
										return translate(
												selObjPoints,
												-(selObjPoints[u][v].x - anchorPoints[au][av].x),
												-(selObjPoints[u][v].y - anchorPoints[au][av].y));
									}
								}
							}
						}
					}
				}
			}
			// No pair is close enough, so the points stay where the drag put them.
			return selObjPoints;
		}

		/**
		 * 選択画像の移動量を計算します。
		 *
		 * @param anchorPoints
		 *            アンカーポイント
		 * @param selObjPoints
		 *            選択画像ポイント
		 * @return 選択画像ポイント
		 */
		private Point[][] calcNearAttachmentSelObjPoint(Point[][] anchorPoints,
				Point[][] selObjPoints) {
			// -1 matches no direction case, so no candidate is filtered.
			return calcNearAttachmentSelObjPoint(anchorPoints, selObjPoints, -1);
		}

		/**
		 * 周りの選択画像の移動量を計算します。
		 *
		 * @param anchorPoints
		 *            アンカーポイント
		 * @param selObjPoints
		 *            選択画像ポイント
		 * @param direction
		 *            方向
		 * @return 選択画像ポイント
		 */
		private Point[][] calcNearAttachmentSelObjPoint(Point[][] anchorPoints,
				Point[][] selObjPoints, int direction) {
			// 最も近い移動量をアタッチして返す
			int xuw = Integer.MAX_VALUE;
			// MAX_VALUE marks that no candidate has been found yet.
			int nearestValx = Integer.MAX_VALUE;
			int nearestValy = Integer.MAX_VALUE;
			for (int au = 0; au < anchorPoints.length; au++) {
				for (int av = 0; av < anchorPoints[au].length; av++) {
					if (PreviewBasePanel.this.isVisibleAnchorCenterPoint()
							|| (av != POINT_CENTER_X || au != POINT_CENTER_Y)) {
						for (int u = 0; u < selObjPoints.length; u++) {
							for (int v = 0; v < selObjPoints[u].length; v++) {
								if (isValidAttachmentPoint(v, u)) {

									// Offset of the select point from the anchor point; the grid
									// is later shifted by its negation.
									int valx = selObjPoints[u][v].x
											- anchorPoints[au][av].x;
									int valy = selObjPoints[u][v].y
											- anchorPoints[au][av].y;

									// 移動方向が下の場合は上方向移動させない
									// 移動方向が上の場合は下方向移動させない
									// 移動方向が左の場合は右方向移動させない
									// 移動方向が右の場合は左方向移動させない
									switch (direction) {
									// UP keeps only pairs with the select point at or below the
									// anchor, so the shift is upward or zero; continue moves to
									// the next select column. E.g. valy -5 is dropped for UP.
									case UP:
										if (!(valy >= 0)) {
											continue;
										}
										break;
									case DOWN:
										if (!(valy <= 0)) {
											continue;
										}
										break;
									case LEFT:
										if (!(valx >= 0)) {
											continue;
										}
										break;
									case RIGHT:
										if (!(valx <= 0)) {
											continue;
										}
										break;
									default:
										break;
									}

									// Manhattan distance; e.g. offset (20,10) scores 30.
									int valuw = Math.abs(valx) + Math.abs(valy);
									// Strict comparison keeps the earlier pair on ties.
									if (xuw > valuw) {
										xuw = valuw;
										nearestValx = valx;
										nearestValy = valy;
									}
								}
							}
						}
					}
				}
			}
			// No allowed pair passed the filter, so the points are returned unchanged.
			if (xuw == Integer.MAX_VALUE) {
				return selObjPoints;
			}
			return translate(selObjPoints, -nearestValx, -nearestValy);
		}

		/**
		 * 並行移動させます。
		 *
		 * @param points
		 *            ポイント
		 * @param dx
		 *            dx
		 * @param dy
		 *            dy
		 * @return ポイント
		 */
		private Point[][] translate(Point[][] points, int dx, int dy) {
			// Mutates the given Points and returns the same array.
			for (int u = 0; u < points.length; u++) {
				for (int v = 0; v < points[u].length; v++) {
					points[u][v].translate(dx, dy);
				}
			}
			return points;
		}

		/**
		 * 並行移動させます。
		 *
		 * @param dx
		 *            dx
		 * @param dy
		 *            dy
		 */
		public void translate(int dx, int dy) {
			// Shifts the current grid, then snaps it to the nearest allowed pair at any distance.
			Point[][] points = translate(getSelObjPoints(), dx, dy);
			setSelObjPoints(calcNearAttachmentSelObjPoint(getAnchorPoints(),
					points));
		}

		/**
		 * 吸着すべきかを判定します。
		 *
		 * @param anchor
		 *            アンカーポイント
		 * @param selObj
		 *            選択画像ポイント
		 * @return 結果
		 */
		private boolean isAttachment(Point anchor, Point selObj) {
			// Both axes must be within the distance; e.g. offsets (6,6) snap, (7,0) does not.
			int dx = Math.abs(anchor.x - selObj.x);
			int dy = Math.abs(anchor.y - selObj.y);
			if (dx > getDragDropAttachmentDistance()) {
				return false;
			}
			if (dy > getDragDropAttachmentDistance()) {
				return false;
			}
			return true;
		}

		/**
		 * GETTER/SETTERメソッド 関連付け点をセットします。
		 *
		 * @param attachmentPoint
		 *            関連付け点
		 */
		public void setAttachmentPoint(Point attachmentPoint) {
			this.mAttachmentPoint = attachmentPoint;
		}

		/**
		 * GETTER/SETTERメソッド 関連付け点を取得します。
		 *
		 * @return 関連付け点
		 */
		public Point getAttachmentPoint() {
			return mAttachmentPoint;
		}
	}

	/**
	 * 選択オブジェクトマウスリスナー。
	 */
	class SelObjMouseListener extends MouseAdapter implements
			MouseMotionListener {
		// 相対位置
		private Point mRelative = new Point();

		@Override
		public void mousePressed(MouseEvent e) {
			// A disabled panel ignores presses, drags and releases.
			if (!isEnabled()) {
				return;
			}

			Point p = e.getPoint();
			// Selection starts only when the press is inside the select object.
			mSelectObject.setSelected(mSelectObject.isContains(p.x, p.y));
			Point[][] points = mSelectObject.getSelObjPoints();
			// Offset from the select center to the pointer, kept so dragging does not jump the
			// center onto the pointer.
			setRelative(p.x - points[POINT_CENTER_Y][POINT_CENTER_X].x, p.y
					- points[POINT_CENTER_Y][POINT_CENTER_X].y);
		}

		/**
		 * 相対位置をセットします。
		 *
		 * @param x
		 *            x位置
		 * @param y
		 *            y位置
		 */
		private void setRelative(int x, int y) {
			mRelative.setLocation(x, y);
		}

		/**
		 * 相対位置を取得します。
		 *
		 * @return 相対位置
		 */
		private Point getRelative() {
			return mRelative;
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// Runs on every release, selected or not, so a click also snaps the object to the
			// nearest allowed pair; the event is never read, which lets PreviewFocusListener pass
			// null.
			if (!isEnabled()) {
				return;
			}
			// 選択状態リセット
			mSelectObject.setSelected(false);
			// 吸着処理
			mSelectObject.attachment();
			// 再描画
			repaint();
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (!isEnabled()) {
				return;
			}
			if (mSelectObject.isSelected()) {
				Point p = e.getPoint();
				Point r = getRelative();
				// The new center is the pointer minus the press offset; e.g. pressed 5 px right of
				// center, a pointer at (100,80) gives center (95,80).
				int x = p.x - r.x;
				int y = p.y - r.y;
				mSelectObject.setLocation(x, y, true);
				repaint();
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
		}
	}

	/**
	 * プレビュー・フォーカスリスナー。
	 */
	class PreviewFocusListener implements FocusListener {
		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			// 移動中の場合は強制的にmousereleasedのイベントを発行させる
			if (mSelectObject != null) {
				// Losing focus mid-drag ends the drag as a release would: deselect, snap and
				// repaint.
				if (mSelectObject.isSelected()) {
					getSelObjMouseListener().mouseReleased(null);
				}
			}
		}
	}
}
