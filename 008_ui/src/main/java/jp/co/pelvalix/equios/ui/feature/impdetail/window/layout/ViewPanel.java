/*
 * Draws a document surface through a shared affine transform into an off-screen image, copies that
 * image to the screen, and overlays the current selection as a rectangle or a line. setDocument
 * picks the front or back target surface and sets the transform origin from that surface's size;
 * setZoom, setOffset and setOrigin adjust the same transform. Both mouseReleased overloads map a
 * point or a rectangle through that transform and hand it to the document's contains check.
 * Nothing is drawn or hit-tested until setDocument has supplied a target surface.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITargetSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.DetailLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * Surfaceのレイアウトと選択領域を描画するパネル
 */
public class ViewPanel extends JPanel {

	// 選択領域の表示モード
	public static final int DRAW_AREA	= 0;	// 面
	public static final int DRAW_LINE	= 1;	// 線

	private Image mOffScreen = null;			// OffScreenImage
	private Graphics2D mOffScreenGraphics = null;// OffScreenImageのGraphics

	/**
	 * paint keeps the off-screen image size here, but setDocument and setScreenSize also write the
	 * document size into it.
	 */
	private Point2D.Double mSize = new Point2D.Double(0, 0); // 描画サイズ

	private Color mBackColor = new Color(140, 150, 150);
	
	/**
	 * Shared by drawing, hit testing and the zoom, offset and origin setters, so a change made for
	 * one affects all of them.
	 */
	private LB_AffinTransform mAF = new LB_AffinTransform(); // アフィン変換クラス

	private int mMode = DRAW_AREA; // 表示モード
	private Rectangle2D.Double mSelectArea = null;	// 選択領域
	/**
	 * Reused to hold the transformed selection both when drawing and when hit-testing a rectangle.
	 */
	private Rectangle2D.Double mDrawSelectArea = new Rectangle2D.Double();	// DrawImage用選択領域
	private Color mSelectAreaColor = new Color(0, 0, 255); // 選択領域の色

	private Point2D.Double mTmpSrcSpt = new Point2D.Double(); // 選択領域開始点
	private Point2D.Double mTmpSrcEpt = new Point2D.Double(); // 選択領域終了点
	private Point2D.Double mTmpDstSpt = new Point2D.Double(); // 変換後選択領域開始点
	private Point2D.Double mTmpDstEpt = new Point2D.Double(); // 変換後選択領域終了点

	/**
	 * Scratch points are created once in initialize and reused on each event, so no new points are
	 * allocated per call.
	 */
	private Point2D.Double[] mTmpPt = null;
	private Rectangle2D.Double mTmpArea = new Rectangle2D.Double();
	private Polygon mPoly = new Polygon();

	private ILayoutDocument mDocument = null;
	private ISurface mSurface = null;
	ITargetSurface mTargetSurface = null;
	public ISurface getSurface() {
            
		// The drawn surface comes from the target surface that setDocument sets; it is null while
		// no document is set.
		if(mTargetSurface != null)
			return mTargetSurface.getTargetSurface();
		return null;
	}

	/**
	 * This is the default constructor
	 */
	public ViewPanel() {
		super();
		initialize();
	}

	/**
	 * コンストラクタ
	 *
	 * @param parent 親パネル
	 */
	public ViewPanel(DrawPanel parent) {
		super();
		initialize();

	}

	/**
	 * Panelの初期化
	 */
	private void initialize() {
            
		setSize(2000, 2000);
		setPreferredSize(new Dimension(2000, 2000));

		// Eight reusable points; the methods here use the first four.
		mTmpPt = new Point2D.Double[8];
		for(int i = 0; i < 8; i++) {
			mTmpPt[i] = new Point2D.Double();
		}
	}

	/**
	 * 画面の描画を行う
	 *
	 * OffscreenImageに描画してから画面へ転送する
	 *
	 * @param g 描画用のGraphics
	 */
	public void paint(Graphics g) {
            
		int x = getWidth();
		int y = getHeight();

		Graphics2D scr = (Graphics2D)g;

		// サイズが変化していたらImage自体を作り直す
		if(mSize.x != x || mSize.y != y) {
			mSize.x = x;
			mSize.y = y;

			mOffScreen = createVolatileImage((int)mSize.x, (int)mSize.y);
			mOffScreenGraphics = (Graphics2D) mOffScreen.getGraphics();
		}

		// The background is refilled on every paint so nothing from the previous frame remains.
		mOffScreenGraphics.setPaint(mBackColor);
		mOffScreenGraphics.fillRect(0, 0, x, y);

		drawLayoutObject(mOffScreenGraphics);

		// The finished image is copied in one call, so a half-drawn frame is never shown.
		scr.drawImage(mOffScreen, 0, 0, this);
	}

	/**
	 * マウスの保持点がDocument上のどこかに属しているか
	 *
	 * @param point Document表示画面上の点
	 * @param dispSurface 表のSurface or 裏のSurface
	 */
	public void mouseReleased(Point2D.Double point, int dispSurface) {

		if(getSurface() == null) return;

		// マウス位置をLayout上の座標に変換
		mAF.transformRubber(point, mTmpPt[0]);

		mDocument.contains(mTmpPt[0], mAF, dispSurface);
	}

	/**
	 * マウスの選択領域がDocument上のどこかに属しているか
	 *
	 * @param area Layout座標系
	 * @param dispSurface 表のSurface or 裏のSurface
	 */
	public void mouseReleased(Rectangle2D.Double area, int dispSurface) {

		if(getSurface() == null) return;

		// 選択領域を変換
		mAF.convertRubber(area, mDrawSelectArea);

		// 画面上の位置で四角形作成
		mTmpPt[0].setLocation(mDrawSelectArea.x, mDrawSelectArea.y);
		mTmpPt[1].setLocation(mDrawSelectArea.x + mDrawSelectArea.width,
				mDrawSelectArea.y);
		mTmpPt[2].setLocation(mDrawSelectArea.x + mDrawSelectArea.width, 
				mDrawSelectArea.y + mDrawSelectArea.height);
		mTmpPt[3].setLocation(mDrawSelectArea.x, 
				mDrawSelectArea.y + mDrawSelectArea.height);

		// reset clears the points left from the previous call before the four corners are added.
		mPoly.reset();
		mPoly.addPoint((int)mTmpPt[0].x, (int)mTmpPt[0].y);
		mPoly.addPoint((int)mTmpPt[1].x, (int)mTmpPt[1].y);
		mPoly.addPoint((int)mTmpPt[2].x, (int)mTmpPt[2].y);
		mPoly.addPoint((int)mTmpPt[3].x, (int)mTmpPt[3].y);

		mDocument.contains(mPoly, mAF, dispSurface);
	}

	/**
	 * 選択点または選択領域を描画する
	 *
	 * @param g 描画用のGraphics
	 */
	private void drawLayoutObject(Graphics2D g) {

		// Surfaceがnullの場合は何も描画しない
		if(getSurface() == null) return;
                
		// A new drawer wrapping the off-screen Graphics and the shared transform is built on every
		// paint.
		DetailLayoutDrawer drawer
			= new DetailLayoutDrawer(
					new LayoutDrawGraphics(g, null, mAF),
					LayoutDrawEnum.SelectDrawMode.Editror);

		// 詳細設計の場合は選択マークを描画する
		if(SystemTypeEnum.DETAIL_EDIT.equals(SystemManager.getCurrentSystemType())
				&& drawer != null)
		{
			GutterDrawParam gutterParam = (GutterDrawParam) drawer.getLayoutDrawParam("Gutter");
			if(gutterParam != null)
			{
				gutterParam.setDrawSelectMark(true);
			}
		}

		// The selection is painted after the surface so it lies on top.
		getSurface().draw(drawer);

		// 選択領域の描画
		if(mSelectArea != null) {
			g.setPaint(mSelectAreaColor);

			// This conversion also runs in line mode, where mDrawSelectArea is then not drawn.
			mAF.convertRubber(mSelectArea, mDrawSelectArea);
			if(mMode == DRAW_AREA) {
				// 領域範囲指定の場合、Rectのまま
				g.draw(mDrawSelectArea);

			} else if(mMode == DRAW_LINE) { 
				// 線指定の場合、S，E点のみを変換
				mTmpSrcSpt.x = mSelectArea.x;
				mTmpSrcSpt.y = mSelectArea.y;
				mTmpSrcEpt.x = mSelectArea.width;
				mTmpSrcEpt.y = mSelectArea.height;

				mAF.transformRubber(mTmpSrcSpt, mTmpDstSpt);
				mAF.transformRubber(mTmpSrcEpt, mTmpDstEpt);

				g.drawLine(
						(int)mTmpDstSpt.x, (int)mTmpDstSpt.y, 
						(int)mTmpDstEpt.x, (int)mTmpDstEpt.y);

			}
		}
	}

	/**
	 * 選択領域の設定
	 *
	 * @param area 設定形状
	 * @param mode モード
	 */
	public void setSelectArea(Rectangle2D.Double area, int mode) {
		mSelectArea = area;
		mMode = mode;
	}

	/**
	 * 選択領域の設定
	 *
	 * @param area 設定形状
	 */
	public void setSelectArea(Rectangle2D.Double area) {
		mSelectArea = area;
		// This overload always returns the panel to rectangle drawing.
		mMode = DRAW_AREA;
	}

	/**
	 * 拡大率変更
	 *
	 * @param zoom 変更する倍率
	 */
	public void setZoom(double zoom) {
		mAF.setZoom(zoom);
	}

	/**
	 * オフセットの変更
	 *
	 * @param x 変更するオフセットのX
	 * @param y 変更するオフセットのY
	 */
	public void setOffset(double x, double y) {
		mAF.setOffset(x, y);
	}

	/**
	 * DocumentViewに設定するDocumentを設定する
	 *
	 * @param document 設定するDocument
	 */
	public void setDocument(ILayoutDocument document, int dispSurface) {

		mDocument = document;
		if(mDocument == null) {
			mTargetSurface = null;
			return;
		}
		// 0 selects the front target surface; any other value selects the back.
		if(dispSurface == 0)
			mTargetSurface = document.getTargetFrontSurface();
		else													
			mTargetSurface = document.getTargetBackSurface();

		// Plate、Paper、Rootの順にサイズを取得するノードを決める
		IFWObject obj = null;
		// The size comes from the plate node if there is one, else from the paper node, else from
		// the root object; if that is null, mSize keeps its previous value.
		if(getSurface().getNodePlate() != null)		obj = getSurface().getNodePlate();
		else if(getSurface().getNodePaper() != null)obj = getSurface().getNodePaper();
		else 										obj = getSurface().getRootObject();

		if(obj != null) {
			Point2D.Double s = obj.getAttSize();
			mSize.x = s.x;
			mSize.y = s.y;
		}

		// The origin is set only after mSize has been updated, so it reflects the newly chosen
		// node.
		mAF.setOrigin(mSize);
	}

	/**
	 * 画面のサイズを元サイズに変更する
	 *
	 * @param size 描画サイズ
	 * @param surface Surface
	 */
	public void setScreenSize(Point2D.Double size, Surface surface) {
		mSize.x = size.x;
		mSize.y = size.y;
		mSurface = surface;

		// The origin comes from the given size; mSurface is replaced with the given surface.
		mAF.setOrigin(size);
	}

	/**
	 * FWを持つSurfaceを設定する
	 *
	 * @param surface 設定するSurface
	 */
	public void setFWSurface(ISurface surface) {
		mSurface = surface;
	}

	/**
	 * 画面座標の原点を設定する
	 *
	 * @param origin 画面座標の原点
	 */
	public void setOrigin(Point2D.Double origin) {
		mAF.setOrigin(origin);
	}

}
