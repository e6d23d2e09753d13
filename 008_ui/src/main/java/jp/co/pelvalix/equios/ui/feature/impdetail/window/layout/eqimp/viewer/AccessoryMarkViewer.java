/*
 * Draws an accessory-mark object onto the layout view. It casts the object, builds frame, bleed
 * and clip polygons, then walks the object's mark list and draws each line, rectangle, circle or
 * text entry clipped to the clip polygon. For each mark, updatePositionDataMark fills shared work
 * points relative to the corner point of the mark-info area. Those points are mapped through the
 * object CTM, the view MCTM and the view transform, and drawShape dispatches on the mark's ID.
 * After the marks it outlines the frame, shades error and selection states, dots the offset point
 * and outlines the bleed. Work points, colors, polygons and the line run live in fields shared
 * across calls, so calls on one instance must not overlap.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.Coordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.DrawAttribute;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.MarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.SpotColor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.TextAttribute;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * 
 * 付属情報オブジェクトの描画を実行します。
 * 
 *
 */
public class AccessoryMarkViewer extends FWObjectViewer {

	/** */
	private double mBleedValue = 5.66929;
	/** */
	private java.util.List mLineList;
	/** */
	private java.awt.Polygon mPolygon = new java.awt.Polygon();
	/** */
	private java.awt.Color[] mColorLF;
	/** */
	private DrawAttribute mDrawAtt;
	/** */
	private Point2D.Double[] mTmpPt1 = new Point2D.Double[5];
	/** */
	private Point2D.Double[] mTmpPt2 = new Point2D.Double[4];

	/** */
	private AccessoryMark mAccessoryMark = null;
	/** */
	private LayoutDrawParam mParam = null;

	/** */
	private LayoutDrawGraphics mGraphics = null;

	/** */
	private java.awt.Polygon mPoly;

	/**
	 *
	 */
	protected AccessoryMarkViewer() {

		// Work points are allocated once here so each draw reuses them instead of allocating per
		// mark.
		for(int i = 0; i < 5; i++) {
			mTmpPt1[i] = new Point2D.Double();
		}

		for(int i = 0; i < 4; i++) {
			mTmpPt2[i] = new Point2D.Double();
		}

	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer#drawObject(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics, jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam)
	 */
	public void drawObject(IFWObject obj, LayoutDrawGraphics graphics, LayoutDrawParam param) {

		mAccessoryMark = (AccessoryMark) obj;
		mPoly = ((AccessoryMark) obj).getPoly();

		mGraphics = graphics;
		mParam = param;

		// Frame, bleed and clip data must exist before the clip is set and before drawRange and
		// the bleed outline read them.
		createDrawData(obj, graphics, param);

		java.awt.Graphics2D dbg = graphics.getDrawGraphics();
		LB_AffinTransform trans = graphics.getLB_AffinTransform();
		{
			// Cutting objects are drawn with the cut composite for their whole pass; the matching
			// reset sits at the end of this block under the same test.
			if (mAccessoryMark.getCuttingObject()) {
				graphics.setComposite(param.getCutComp());
			}
			// Clips every mark shape to the clip polygon built in createDrawData; the frame, range
			// and bleed drawn after resetClip are not clipped.
			graphics.setClip(mClipData, false);
			// setLineWidth replaces the stroke per mark, so the original is restored after each
			// mark; otherwise a mark with width -1 would inherit the previous mark's width.
			Stroke origStroke = dbg.getStroke();
			java.util.List markdata = mAccessoryMark.getNodeMarkData();
			mAccessoryMark.updatePositionData();
			for (int i = 0; i < markdata.size(); i++) {
				MarkData mark = (MarkData) markdata.get(i);
				// The current mark's attribute is kept in a field because getColorLineFill,
				// setLineWidth, drawLine, drawPolygon and drawCircle all read it.
				mDrawAtt = mark.getNodeDrawAttribute();

				mColorLF = getColorLineFill();
				updatePositionDataMark(mark);

				setLineWidth(dbg, trans);

				// All four slots are converted whatever the mark type; a line uses two, a
				// rectangle four, and circle and text only slot 0, so the other slots carry
				// leftovers that are not drawn.
				for(int k = 0; k < 4; k++) {

					// Source and result swap arrays: the CTM result goes to mTmpPt2, then the view
					// conversion writes back into mTmpPt1, which drawShape reads as device
					// coordinates.
					transform(mTmpPt1[k], mTmpPt2[k]);

					trans.convert(mTmpPt2[k], mTmpPt1[k]);

				}

				drawShape(dbg, trans, mark);

				dbg.setStroke(origStroke);
			}

			graphics.resetClip();

			{
				// The frame outline uses the mark's own stroke and the frame color, and both are
				// reset so the range drawing starts from the defaults.
				graphics.setPaintColor(param.getFrameColor());
				graphics.setStroke(mAccessoryMark.getStroke());
				graphics.drawPolygon(mClipData);
				graphics.resetStroke();
				graphics.resetPaintColor();
			}

			// Selection and state shading are skipped for cutting objects.
			if (!mAccessoryMark.getCuttingObject()) {
				drawRange(dbg, trans, graphics);
			}

			// drawBleedOffset
			Point2D.Double offset = mAccessoryMark.getNodeMarkInfo().getAttOffset();
			Point2D.Double areaPt = Coordinater.getLBptArea(mAccessoryMark.getNodeMarkInfo().getAttArea());
			// The offset uses slot 4 as its source so slots 0 to 3 stay as inputs; it shares the
			// corner-relative origin used for mark points, e.g. offset (130,60) with corner
			// (100,50) gives (30,10).
			mTmpPt1[4].setLocation(offset.x - areaPt.x, offset.y - areaPt.y);

			transform(mTmpPt1[4], mTmpPt2[0]);

			trans.convert(mTmpPt2[0], mTmpPt1[0]);

			// drawOffset reads mTmpPt1[0], which the previous two lines just set to the offset in
			// device coordinates.
			drawOffset(dbg, trans);

			graphics.setPaintColor(param.getBleedColor());
			graphics.drawPolygon(mBleedData);
			graphics.resetPaintColor();

			if (mAccessoryMark.getCuttingObject()) {
				graphics.resetComposite();
			}

		}

	}

	/**
	 * 描画座標をマークのCTMと描画先のCTMで変換します。
	 *
	 * @param srcPt -- 描画座標
	 * @param dstPt -- 変換座標
	 */
	protected void transform(Point2D.Double srcPt, Point2D.Double dstPt) {
		// Uses the object held by drawObject and the view's MCTM, so it only works after
		// drawObject has set mAccessoryMark and mGraphics.
		transform(mAccessoryMark.getAttCTM(), mGraphics.getMCTM(), srcPt, dstPt);
	}

	/**
	 * マークの種別に応じた形状を描画します。
	 * @param g
	 * @param trans
	 * @param mark
	 */
	public void drawShape(Graphics2D g, LB_AffinTransform trans, MarkData mark) {

		// An IsLineEnd of 1 starts a new line run, discarding the previous run's segments and
		// polygon before drawLine adds to them.
		if (mark.getNodeDrawAttribute().getAttIsLineEnd() == 1) {
			mLineList = new ArrayList();
			mPolygon.reset();
		}

		// IDs "1", "2", "3" and "5" select line, rectangle, circle and text; any other ID draws
		// nothing.
		if (mark.getAttID().equals("1")) {
			drawLine(g, trans);
		}

		if (mark.getAttID().equals("2")) {
			drawPolygon(g, trans);
		}

		if (mark.getAttID().equals("3")) {
			drawCircle(g, trans, mark);
		}

		if (mark.getAttID().equals("5")) {
			drawString(g, trans, mark.getNodeTextAttribute());
		}

	}

	/**
	 * 線幅を設定します。
	 * @param g
	 */
	public void setLineWidth(Graphics2D g, LB_AffinTransform trans) {

		// A width of -1 keeps the current stroke. Otherwise the width is scaled by the view's X
		// scale, raised to at least 1 and truncated to int, e.g. 2 at scale 1.8 gives 3.6 and a
		// 3-pixel stroke, while 0.2 at scale 2 gives 0.4 and then 1.
		if (mDrawAtt.getAttLineWidth() != -1) {
			double size = mDrawAtt.getAttLineWidth() * trans.getScaleX();
			if (size < 1.0) {
				size = 1.0;
			}
			Stroke stroke = new BasicStroke((int) size, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0f);
			g.setStroke(stroke);
		}

	}

	/**
	 * Reused by both drawOffset and drawCircle; each call sets its frame before use.
	 */
	private Ellipse2D.Double ellipse = new Ellipse2D.Double();
	private Color blackColor = new Color(0, 0, 0);

	/**
	 * 選択中の場合、オフセット位置を描画します。
	 * @param g
	 */
	public void drawOffset(Graphics2D g, LB_AffinTransform trans) {

		int BRUSH_SIZE = 3;

		// The dot is drawn only for primary or secondary selection.
		if (mAccessoryMark.getSelectStatus() != IFWObject.SELECT_PRIMARY
		 && mAccessoryMark.getSelectStatus() != IFWObject.SELECT_SECONDARY) {
			return;
		}

		// BRUSH_SIZE 3 gives a 6x6 black dot centred on the offset point, from x-3 to x+3.
		ellipse.setFrame(mTmpPt1[0].x - BRUSH_SIZE, mTmpPt1[0].y - BRUSH_SIZE, BRUSH_SIZE * 2, BRUSH_SIZE * 2);
		g.setPaint(blackColor);
		g.fill(ellipse);
	}


	/**
	 * 状態に応じて範囲を描画します。
	 * @param g
	 */
	public void drawRange(Graphics2D g, LB_AffinTransform trans, LayoutDrawGraphics graphics) {
		// Converts the object's stored area corners into device points and rebuilds the shared
		// polygon from them, truncated to int; it is the fill used when no frame data exists.
		trans.convert(mAccessoryMark.getTmpArea(), mAccessoryMark.getTmpPt());

		mPoly.reset();
		mPoly.addPoint((int)mAccessoryMark.getTmpPt()[0].x, (int)mAccessoryMark.getTmpPt()[0].y);
		mPoly.addPoint((int)mAccessoryMark.getTmpPt()[1].x, (int)mAccessoryMark.getTmpPt()[1].y);
		mPoly.addPoint((int)mAccessoryMark.getTmpPt()[2].x, (int)mAccessoryMark.getTmpPt()[2].y);
		mPoly.addPoint((int)mAccessoryMark.getTmpPt()[3].x, (int)mAccessoryMark.getTmpPt()[3].y);

		// An error highlight is painted red before any state test and is not stopped by the early
		// return below: a translucent fill plus a 3-pixel outline of the frame.
		if (mAccessoryMark.getMHighlightStatus() == IFWObject.HIGHLIGHT_ERROR) {
			graphics.setComposite(mParam.getSelComp());
			graphics.setPaintColor(Color.red);
			if (mFrameData != null) {
				graphics.fillPolygon(mFrameData);
			} else {
				g.fill(mPoly);
			}
			graphics.resetComposite();

			graphics.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0f));
			graphics.drawPolygon(mFrameData);
			graphics.resetStroke();
			graphics.resetPaintColor();
		}

		// Unselected objects with neither frame-over nor repetition get no more shading.
		if ((mAccessoryMark.getSelectStatus() == IFWObject.NO_SELECT
				|| mAccessoryMark.getSelectStatus() == IFWObject.NO_SELECT_ALL)
				&& mAccessoryMark.getFrameOverStatus() == 0
				&& mAccessoryMark.getRepetitionStatus() == 0)
			return;

		// Frame-over takes precedence over repetition; each fills with the selection composite and
		// its own color, then restores the previous composite.
		if (mAccessoryMark.getFrameOverStatus() == 1) {

			Composite old = g.getComposite();
			g.setComposite(mParam.getSelComp());
			g.setPaint(mParam.getFrameOverColor());

			if (mFrameData != null) {
				graphics.fillPolygon(mFrameData);
			} else {
				g.fill(mPoly);
			}
			g.setComposite(old);
		} else if (mAccessoryMark.getRepetitionStatus() == 1) {

			Composite old = g.getComposite();
			g.setComposite(mParam.getSelComp());
			g.setPaint(mParam.getRepetitionColor());

			if (mFrameData != null) {
				graphics.fillPolygon(mFrameData);
			} else {
				g.fill(mPoly);
			}
			g.setComposite(old);
		}

		// In editor mode the fill color follows priority: super-select, then primary, then
		// secondary; in any other mode super-select fills and outlines with the table selection
		// color, while primary and secondary only outline.
		if (mParam.getSelectDrawMode().equals(LayoutDrawEnum.SelectDrawMode.Editror)) {
			if (mAccessoryMark.isSuperSelect()) {
				Composite old = g.getComposite();
				g.setComposite(mParam.getSelComp());
				g.setPaint(mParam.getSuperSelectColor());
				if (mFrameData != null) {
					graphics.fillPolygon(mFrameData);
				} else {
					g.fill(mPoly);
				}
				g.setComposite(old);
			} else if (mAccessoryMark.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
				Composite old = g.getComposite();
				g.setComposite(mParam.getSelComp());
				g.setPaint(mParam.getPrimarySelectColor());
				if (mFrameData != null) {
					graphics.fillPolygon(mFrameData);
				} else {
					g.fill(mPoly);
				}
				g.setComposite(old);
			} else if (mAccessoryMark.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
				Composite old = g.getComposite();
				g.setComposite(mParam.getSelComp());
				g.setPaint(mParam.getSecondarySelectColor());
				if (mFrameData != null) {
					graphics.fillPolygon(mFrameData);
				} else {
					g.fill(mPoly);
				}
				g.setComposite(old);
			}
		} else {
			if (mAccessoryMark.isSuperSelect()) {
				graphics.setComposite(mParam.getSelComp());
				graphics.setPaintColor(TableCustum.SELECTED_BG);
				if (mFrameData != null) {
					graphics.fillPolygon(mFrameData);
				} else {
					g.fill(mPoly);
				}
				graphics.resetComposite();

				graphics.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0f));
				graphics.drawPolygon(mFrameData);
				graphics.resetStroke();

				graphics.resetPaintColor();

			} else if (mAccessoryMark.getSelectStatus() == IFWObject.SELECT_PRIMARY
					|| mAccessoryMark.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
				{
					graphics.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0f));
					graphics.setPaintColor(TableCustum.SELECTED_BG);
					if (mFrameData != null) {
						graphics.drawPolygon(mFrameData);
					} else {
						g.draw(mPoly);
					}
					graphics.resetStroke();
					graphics.resetPaintColor();
				}

			}
		}

	}

	/**
	 * 線を描画します。連続する線はまとめて描画します。
	 * @param g
	 */
	public void drawLine(Graphics2D g, LB_AffinTransform trans) {
		// IsLineEnd 0 draws one segment at once with the line color; 1, 3 or any other value
		// appends to the run, and 3 also finishes it.
		int end = mDrawAtt.getAttIsLineEnd();
		if (end == 0) // 0:Line, 3:Polygon_End
		{
			g.setPaint(mColorLF[0]);
			g.draw(new Line2D.Double(mTmpPt1[0], mTmpPt1[1]));
		} else {
			// Only each segment's start point goes into the fill polygon, e.g. segments A-B, B-C,
			// C-A give polygon A, B, C while mLineList holds A, B, B, C, C, A.
			mPolygon.addPoint(new Integer((int) mTmpPt1[0].x), new Integer((int) mTmpPt1[0].y));
			mLineList.add(new Point2D.Double(mTmpPt1[0].x, mTmpPt1[0].y));
			mLineList.add(new Point2D.Double(mTmpPt1[1].x, mTmpPt1[1].y));
		}

		// When the run ends, the closed flag repeats the first segment at the end of the point
		// list; this only affects the outline path, since the fill uses mPolygon.
		if (end == 3) {
			if (mDrawAtt.getAttIsClosed() == 1) // 0:Open, 1:Closed
			{
				mLineList.add(new Point2D.Double(((Point2D.Double) mLineList.get(0)).x,
						((Point2D.Double) mLineList.get(0)).y));
				mLineList.add(new Point2D.Double(((Point2D.Double) mLineList.get(1)).x,
						((Point2D.Double) mLineList.get(1)).y));

			}
			if (mDrawAtt.getAttIsFill() == 1) // 0:Outline, 1:Fill
			{
				g.setPaint(mColorLF[1]);
				g.fill(mPolygon);
			} else {
				// Segments are appended with connect set to true, so each segment's start is
				// joined by a line from the previous segment's end and the outline is one
				// continuous path.
				general.reset();
				for (int i = 0; i < mLineList.size(); i += 2) {
					line2D.setLine((Point2D) mLineList.get(i), (Point2D) mLineList.get(i + 1));
					general.append(line2D, true);
				}
				g.setPaint(mColorLF[0]);
				g.draw(general);
			}
		}
	}

	/**
	 * 矩形を描画します。
	 * @param g
	 */
	public void drawPolygon(Graphics2D g, LB_AffinTransform trans) {
		// Corners 0 to 3 come from updatePositionDataMark in the order (x,y), (w,y), (w,h), (x,h);
		// the fill is drawn first so the outline stays on top.
		mPoly.reset();
		mPoly.addPoint((int)mTmpPt1[0].x, (int)mTmpPt1[0].y);
		mPoly.addPoint((int)mTmpPt1[1].x, (int)mTmpPt1[1].y);
		mPoly.addPoint((int)mTmpPt1[2].x, (int)mTmpPt1[2].y);
		mPoly.addPoint((int)mTmpPt1[3].x, (int)mTmpPt1[3].y);

		if (mDrawAtt.getAttIsFill() == 1) // 0:Outline, 1:Fill
		{
			g.setPaint(mColorLF[1]);
			g.fill(mPoly);
		}
		g.setPaint(mColorLF[0]);
		g.draw(mPoly);
	}

	/**
	 * 円を描画します。
	 * @param g
	 */
	public void drawCircle(Graphics2D g, LB_AffinTransform trans, MarkData mark) {
		// The radius is scaled by the view zoom and the ellipse bounds are centred on slot 0, e.g.
		// radius 10 at zoom 2 gives a 40-by-40 box starting 20 left of and 20 above the centre.
		double radius = Coordinater.getCircleRadius(mark);

		double magValue = trans.getZoom();

		ellipse.setFrame(mTmpPt1[0].x - (radius * magValue), mTmpPt1[0].y - (radius * magValue), radius * 2.0 * magValue, radius * 2.0 * magValue);

		if (mDrawAtt.getAttIsFill() == 1) // 0:Outline, 1:Fill
		{
			g.setPaint(mColorLF[1]);
			g.fill(ellipse);
		}

		g.setPaint(mColorLF[0]);
		g.draw(ellipse);

	}

	/**
	 * Identity transform with anti-aliasing and fractional metrics, used only to build glyph
	 * vectors at the font's own size.
	 */
	private FontRenderContext context = new FontRenderContext(new AffineTransform(), true, true);

	/**
	 * Installed font face names, built once on the first text mark and then reused; the index
	 * values are not read.
	 */
	private TreeMap allFontMap = null;

	/**
	 * 文字列を描画します。
	 * @param g
	 */
	private void drawString(Graphics2D g, LB_AffinTransform trans, TextAttribute attribute) {

		// The mark's default font is used unless the attribute's font name matches an installed
		// face name exactly; the size is truncated to int.
		String fontName = mAccessoryMark.getDefaultFontName();
		double fontSize = attribute.getAttFontSize();
		if (this.allFontMap == null) {
			// 作成
			allFontMap = new TreeMap();
			java.awt.GraphicsEnvironment ge = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment();
			java.awt.Font[] allfonts = ge.getAllFonts();
			for (int i = 0; i < allfonts.length; i++) {
				allFontMap.put(allfonts[i].getFontName(), i);
			}
		}
		if (allFontMap.containsKey(attribute.getAttFontName())) {
			fontName = attribute.getAttFontName();
		}
		Font font = new Font(fontName, Font.PLAIN, (int)fontSize);

		String tmpString = (AccessoryMark.returnCodeTransform(attribute.getAttString()));
		GlyphVector gv = font.createGlyphVector(context, tmpString);

		float sx = 0;
		float sy = 0;
		int line = 0;
		// Height of the unbroken glyph run, taken before repositioning, so it is one line's height
		// and is used as the line step.
		float lineHeight = (float)gv.getLogicalBounds().getHeight();

		// 改行位置で次の行の先頭へ移動します
		for (int i = 0; i < gv.getNumGlyphs(); ++i) {
			float cw = gv.getGlyphMetrics(i).getAdvance();
			int look = tmpString.indexOf((int)'\n', i);

			if (i == look) {
				sx = 0 ;
				line++;
			}
			gmPos.setLocation(sx, sy + (lineHeight * line));
			gv.setGlyphPosition(i, gmPos);
			sx += cw;
		}

		AffineTransform workTrans = g.getTransform();

		trans.getMatrix(ctm);
		// Builds an AffineTransform from ctm[0], ctm[2], ctm[1], ctm[3] as m00, m10, m01, m11 and
		// drops the translation, so affine1 holds only the view's scale and rotation.
		affine1.setTransform(ctm[0], ctm[2], ctm[1], ctm[3], 0.0, 0.0);

		double[] ctmA = mAccessoryMark.getAttCTM();
		// The mark's CTM, again without its translation, is anchored at the device start point, so
		// glyph coordinates are taken relative to that point.
		affine2.setTransform(ctmA[0], ctmA[2], ctmA[1], ctmA[3], mTmpPt1[0].x, mTmpPt1[0].y);

		double[] tctm = mGraphics.getMCTM();
		if (tctm != null) {
			AffineTransform af = new AffineTransform(tctm[0], tctm[2], tctm[1], tctm[3], 0.0, 0.0);
			affine2.concatenate(af);
		}

		// With concatenation, a glyph point passes through the view matrix first, then the MCTM,
		// then the mark CTM, then the move to the anchor; the Graphics2D transform is replaced
		// outright and restored after drawing.
		affine2.concatenate(affine1);

		g.setTransform(affine2);

		g.setPaint(mColorLF[0]);
		g.drawGlyphVector(gv, 0f, 0f);
		g.setTransform(workTrans);

	}
	/**
	 * Work objects reused across draws: the line-run path, a segment, the six view-matrix values,
	 * the two text transforms and the glyph position.
	 */
	private GeneralPath general = new GeneralPath();
	private Line2D.Double line2D = new Line2D.Double();
	private double[] ctm = new double[6];
	private AffineTransform affine1 = new AffineTransform();
	private AffineTransform affine2 = new AffineTransform();
	private Point2D.Double gmPos = new Point2D.Double();

	/**
	 * 線色と塗り色を取得します。
	 * @return
	 */
	public Color[] getColorLineFill() {

		// Attribute colors are stored as Rectangles whose x, y, width and height are passed in
		// that order as the four CMYK components.
		Color[] fillColor = new Color[2];

		Rectangle c = mDrawAtt.getAttLineColor();
		if (c != null) {
			fillColor[0] = Coordinater.toRGBfromCMYK(c.x, c.y, c.width, c.height);
		}

		c = mDrawAtt.getAttFillColor();
		if (c != null) {
			fillColor[1] = Coordinater.toRGBfromCMYK(c.x, c.y, c.width, c.height);
		}

		fillColor = setSpotColor(fillColor);

		return fillColor;
	}

	/**
	 * 出力種別に応じて線色と塗り色を特色で置き換えます。
	 * @param fillColor
	 */
	public Color[] setSpotColor(Color[] fillColor) {

		// Type 0 keeps the process colors. Types 1, 3, 4 and 12 replace the line color and types
		// 2, 3, 8 and 12 the fill color; both look up the same fill spot ID.
		int spotOutputType = mDrawAtt.getAttOutputType(); // 0:Process, 1,3,4,12: 線色を特色で置換, 2,3,8,12: 塗り色を特色で置換
		int sIDF = mDrawAtt.getAttFillSpotColorID(); // Fill Spot Color ID
		// The spot value is divided by 255 here, but for types 1 to 3 the raw value replaces it
		// below; each CMYK component is then divided by this strength, e.g. value 128 for type 4
		// gives about 0.502 and turns 50 into about 99.6.
		double oparcityStrength = ((double) mDrawAtt.getAttFillSpotColorValue() / 255); // Fill spot color strength
		List spotColor = mAccessoryMark.getNodeSpotColor();
		int i;

		switch (spotOutputType) {
		case 0:
			return fillColor;
		case 1:
		case 2:
		case 3:
		case 4:
		case 8:
		case 12:
			if (spotOutputType > 0 && spotOutputType < 4) {
				oparcityStrength = (double) mDrawAtt.getAttFillSpotColorValue();
			}
			break;
		default:
			break;
		}

		if (spotOutputType == 1 || spotOutputType == 4 || spotOutputType == 3 || spotOutputType == 12) {
			for (i = 0; i < spotColor.size(); i++) {
				SpotColor s = (SpotColor) spotColor.get(i);
				if (sIDF == s.getAttID()) {
					Rectangle cmyk = s.getAttCMYK();
					fillColor[0] = Coordinater.toRGBfromCMYK(cmyk.x / oparcityStrength, cmyk.y / oparcityStrength, cmyk.width / oparcityStrength, cmyk.height / oparcityStrength);
					break;
				}
			}
		}

		switch (spotOutputType) {
		// For types 2 and 8 a match sets the fill and returns; with no match, control falls into
		// the type 3 and 12 search, which finds nothing either, so the colors stay unchanged.
		case 2:
		case 8:
			for (i = 0; i < spotColor.size(); i++) {
				SpotColor s = (SpotColor) spotColor.get(i);
				if (sIDF == s.getAttID()) {
					Rectangle cmyk = s.getAttCMYK();
					fillColor[1] = Coordinater.toRGBfromCMYK(cmyk.x / oparcityStrength, cmyk.y / oparcityStrength, cmyk.width / oparcityStrength, cmyk.height / oparcityStrength);
					return fillColor;
				}
			}
		case 3:
		case 12:
			for (i = 0; i < spotColor.size(); i++) {
				SpotColor s = (SpotColor) spotColor.get(i);
				if (sIDF == s.getAttID()) {
					Rectangle cmyk = s.getAttCMYK();
					fillColor[1] = Coordinater.toRGBfromCMYK(
							cmyk.x / oparcityStrength,
							cmyk.y / oparcityStrength,
							cmyk.width / oparcityStrength,
							cmyk.height / oparcityStrength);
					return fillColor;
				}
			}
		}

		return fillColor;
	}

	/**
	 * マークの種別に応じて描画座標を更新します。
	 * @param mark
	 */
	public void updatePositionDataMark(MarkData mark) {
		Point2D.Double startPos = mark.getAttStartPt();
		Point2D.Double endPos = mark.getAttEndPt();
		Point2D.Double centerPos = mark.getAttCenterPt();

		Rectangle2D.Double area = mark.getAttArea();
		Rectangle2D.Double areaTmp = new Rectangle2D.Double();
		// Every mark point is taken relative to the corner point of the mark-info area, e.g.
		// corner (100,50) and start (120,70) give (20,20).
		Point2D.Double areaPt = Coordinater.getLBptArea(mAccessoryMark.getNodeMarkInfo().getAttArea());

		if (mark.getAttID().equals("1")) {
			areaTmp.x = startPos.x - areaPt.x;
			areaTmp.y = startPos.y - areaPt.y;
			areaTmp.width = endPos.x - areaPt.x;
			areaTmp.height = endPos.y - areaPt.y;

			mTmpPt1[0].setLocation(areaTmp.x, areaTmp.y);
			mTmpPt1[1].setLocation(areaTmp.width, areaTmp.height);
		}

		if (mark.getAttID().equals("2")) {
			// A rectangle's width and height fields are used as the far corner's coordinates, not
			// as sizes, so both are shifted by the same corner point.
			areaTmp.x = area.x - areaPt.x;
			areaTmp.y = area.y - areaPt.y;
			areaTmp.width = area.width - areaPt.x;
			areaTmp.height = area.height - areaPt.y;

			mTmpPt1[0].setLocation(areaTmp.x, areaTmp.y);
			mTmpPt1[1].setLocation(areaTmp.width, areaTmp.y);
			mTmpPt1[2].setLocation(areaTmp.width, areaTmp.height);
			mTmpPt1[3].setLocation(areaTmp.x, areaTmp.height);
		}

		if (mark.getAttID().equals("3")) {
			areaTmp.x = centerPos.x - areaPt.x;
			areaTmp.y = centerPos.y - areaPt.y;
			mTmpPt1[0].setLocation(areaTmp.x, areaTmp.y);
		}

		if (mark.getAttID().equals("5")) {
			areaTmp.x = startPos.x - areaPt.x;
			areaTmp.y = startPos.y - areaPt.y;
			mTmpPt1[0].setLocation(areaTmp.x, areaTmp.y);
		}
	}

	/**
	 * 描画データを作成します。
	 * @param obj
	 * @param graphics
	 * @param param
	 */
	protected void createDrawData(IFWObject obj, LayoutDrawGraphics graphics, LayoutDrawParam param) {

		if(obj == null) {
			return;
		}

		// Frame and bleed share mConvertSrcPt as scratch, so each fills it fully before
		// transforming; the clip data is built last.
		createFrameData(obj, graphics, param);

		createBleedData(obj, graphics);

		createClipData(obj, graphics);

	}

	/**
	 * フレームデータを作成します。
	 * @param obj
	 * @param graphics
	 * @param param
	 */
	protected void createFrameData(IFWObject obj, LayoutDrawGraphics graphics, LayoutDrawParam param) {

		AccessoryMark accessorymark = (AccessoryMark)obj;

		Rectangle2D.Double areaTmp = new Rectangle2D.Double();
		Rectangle2D.Double area = accessorymark.getNodeMarkInfo().getAttArea();
		Point2D.Double areaLBPt = Coordinater.getLBptArea(area);

		// Here too width and height act as the far corner's coordinates, giving corners in the
		// order (x,y), (w,y), (w,h), (x,h).
		areaTmp.x = area.x - areaLBPt.x;
		areaTmp.y = area.y - areaLBPt.y;
		areaTmp.width = area.width - areaLBPt.x;
		areaTmp.height = area.height - areaLBPt.y;

		mConvertSrcPt[0].setLocation(areaTmp.x, areaTmp.y);
		mConvertSrcPt[1].setLocation(areaTmp.width, areaTmp.y);
		mConvertSrcPt[2].setLocation(areaTmp.width, areaTmp.height);
		mConvertSrcPt[3].setLocation(areaTmp.x, areaTmp.height);

		double[] octm = obj.getAttCTM();
		double[] ictm = graphics.getMCTM();
		transform(octm, ictm, mConvertSrcPt[0], mFrameData[0]);
		transform(octm, ictm, mConvertSrcPt[1], mFrameData[1]);
		transform(octm, ictm, mConvertSrcPt[2], mFrameData[2]);
		transform(octm, ictm, mConvertSrcPt[3], mFrameData[3]);

		// Stores the frame's extent on the object after the four frame points are transformed.
		obj.setFrameMinmax(getFrameMinMax(mFrameData));

	}

	/**
	 * 裁ち落とし領域データを作成します。
	 * @param obj
	 * @param graphics
	 */
	protected void createBleedData(IFWObject obj, LayoutDrawGraphics graphics) {

		AccessoryMark accessorymark = (AccessoryMark)obj;

		Rectangle2D.Double areaTmp = new Rectangle2D.Double();
		Rectangle2D.Double area = accessorymark.getNodeMarkInfo().getAttArea();
		Point2D.Double areaLBPt = Coordinater.getLBptArea(area);
		double[] bleedValue = accessorymark.getAttBleed();

		areaTmp.x = area.x - areaLBPt.x;
		areaTmp.y = area.y - areaLBPt.y;
		areaTmp.width = area.width - areaLBPt.x;
		areaTmp.height = area.height - areaLBPt.y;

		// Index 2 widens the x side, 3 the far-x side, 1 the y side and 0 the far-y side, e.g.
		// corners (0,0) to (200,100) with all four values 3 give (-3,-3), (203,-3), (203,103),
		// (-3,103).
		mConvertSrcPt[0].setLocation(areaTmp.x - bleedValue[2], areaTmp.y - bleedValue[1]);
		mConvertSrcPt[1].setLocation(areaTmp.width + bleedValue[3], areaTmp.y - bleedValue[1]);
		mConvertSrcPt[2].setLocation(areaTmp.width + bleedValue[3], areaTmp.height + bleedValue[0]);
		mConvertSrcPt[3].setLocation(areaTmp.x - bleedValue[2], areaTmp.height + bleedValue[0]);

		double[] octm = obj.getAttCTM();
		double[] ictm = graphics.getMCTM();
		transform(octm, ictm, mConvertSrcPt[0], mBleedData[0]);
		transform(octm, ictm, mConvertSrcPt[1], mBleedData[1]);
		transform(octm, ictm, mConvertSrcPt[2], mBleedData[2]);
		transform(octm, ictm, mConvertSrcPt[3], mBleedData[3]);

	}

}
