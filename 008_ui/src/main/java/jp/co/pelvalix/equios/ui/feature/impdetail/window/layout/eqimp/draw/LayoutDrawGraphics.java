/*
 * Draws layout objects and annotations onto a Swing Graphics2D, converting model-space point
 * arrays into device pixels through the LB_AffinTransform before each shape is built. Most shape,
 * clip and text-box methods pass their points through createDrawPolygon into one shared Polygon
 * and then draw, fill or clip with it, so each call replaces the previous call's polygon. Graphics
 * state is changed through set/reset pairs that each keep a single saved value, so a reset has to
 * follow its set before the same kind of state is set again. Text is fitted to a rectangle by
 * breaking it into lines with a width-based search and trimming overflow with an ellipsis. The
 * IFWObject methods fill the object's own scratch arrays and polygons, and draw builds the parent
 * polygon before drawParentFrame outlines it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawGraphics;
import jp.co.pelvalix.equios.ui.common.util.StringEx;

public class LayoutDrawGraphics implements ILayoutDrawGraphics {

	/**
	 * Alignment codes for drawString's x_align; calc_X treats only CENTER and RIGHT specially, so
	 * LEFT, TOP, BOTTOM and any other value align to the left edge.
	 */
	public final static int LEFT = 0;
	public final static int CENTER = 1;
	public final static int RIGHT = 2;
	public final static int TOP = 3;
	public final static int BOTTOM = 4;

	/**
	 * Appended to a line that had to be cut short; the line-mode logic also checks for it at the
	 * end of the last line to detect that truncation happened.
	 */
	final static String OMMISION = "...";

	/**
	 * Read once when the class loads from a freshly made JLabel; drawStrings and drawObjectString
	 * take only its family name and choose their own style and size.
	 */
	static Font DEFAULT_FONT = new JLabel().getFont();

	Graphics2D m_drawGraphics = null;

	Graphics2D m_baseGraphics = null;

	/**
	 * Passed to Icon.paintIcon as the component; it stays null until setDrawPanel is called.
	 */
	private Component m_ParentComponent = null;

	/**
	 * Maps model coordinates to device coordinates; every method that converts points dereferences
	 * it, so it has to be set before drawing.
	 */
	LB_AffinTransform m_ATF = null;

	private double[] mCTM = null;

	private Rectangle2D.Double mClipRect = null;

	/**
	 * Device-space points from the latest createDrawPolygon or setClipWithMargin; each call
	 * replaces it with a new array sized to its input.
	 */
	protected Point2D.Double[] mDrawPt = null;
	/**
	 * Padding, in model units, added on every side of the bounding box in setClipWithMargin before
	 * conversion.
	 */
	private int CLIP_MARGIN = 10;
	/**
	 * Shared scratch polygon rebuilt by each polygon, clip and text-box call, with device
	 * coordinates truncated to int.
	 */
	private Polygon mDrawPolygon = new Polygon();
	/**
	 * Each of these keeps one saved value, written by the matching set method and read back by its
	 * reset method.
	 */
	private Color mOrgColor = null;
	private Paint mOrgPaint = null;
	private Stroke mOrgStroke = null;
	private Composite mOrgComposite = null;
	private Shape mOrgClip = null;
	private AffineTransform mOrgAF = null;

	/**
	 * Scratch polygons reused for every object passed to drawGripperArea, drawBleed, drawArrow and
	 * drawParentMark.
	 */
	Polygon gripperPoly = new Polygon();
	Polygon bleedPoly = new Polygon();
	Polygon arrowPoly = new Polygon();
	Polygon parentMarkPoly = new Polygon();

	/**
	 * Only stores the three references; nothing is drawn or converted until a drawing method runs.
	 */
	public LayoutDrawGraphics(Graphics2D drawG, Graphics2D baseG, LB_AffinTransform atf) {
		setDrawGraphics(drawG);
		setBaseGraphics(baseG);
		setAffinTransform(atf);
	};

	public void setDrawGraphics(Graphics2D drawG) {
		this.m_drawGraphics = drawG;
	};

	public void setBaseGraphics(Graphics2D baseG) {
		this.m_baseGraphics = baseG;
	};

	public void setAffinTransform(LB_AffinTransform atf) {
		this.m_ATF = atf;
	};

	public Graphics2D getDrawGraphics() {
		return m_drawGraphics;
	};

	@Override
	public LB_AffinTransform getLB_AffinTransform() {
		return m_ATF;
	};

	public double[] getMCTM() {
		return mCTM;
	};

	public void setMCTM(double[] ctm) {
		this.mCTM = ctm;
	};

	public Rectangle2D.Double getMClipRect() {
		return mClipRect;
	};

	public void setMClipRect(Rectangle2D.Double ClipRect) {
		this.mClipRect = ClipRect;
	};

	/**
	 * Keeps only one previous stroke: two calls before resetStroke make the reset restore the
	 * first replacement rather than the stroke in place before both.
	 */
	public void setStroke(Stroke stroke) {
		mOrgStroke = m_drawGraphics.getStroke();
		m_drawGraphics.setStroke(stroke);
	}

	public void setDrawPanel(Component c){
		this.m_ParentComponent = c;
	};

	public void resetStroke() {
		m_drawGraphics.setStroke(mOrgStroke);
	}

	public void setPaintColor(Color c) {
		mOrgColor = m_drawGraphics.getColor();
		m_drawGraphics.setColor(c);
	}

	public void resetPaintColor() {
		m_drawGraphics.setColor(mOrgColor);
	}

	public void setPaint(Paint p) {
		mOrgPaint = m_drawGraphics.getPaint();
		m_drawGraphics.setPaint(p);
	}

	public void resetPaint() {
		m_drawGraphics.setPaint(mOrgPaint);
	}

	/**
	 * Saves the current composite so resetComposite can put it back; like the other pairs it holds
	 * a single level.
	 */
	public void setComposite(Composite comp) {
		mOrgComposite = m_drawGraphics.getComposite();
		m_drawGraphics.setComposite(comp);
	}

	/**
	 * Does nothing until setComposite has run at least once; after that it restores the composite
	 * saved by the most recent setComposite.
	 */
	public void resetComposite() {
		if(mOrgComposite != null) {
			m_drawGraphics.setComposite(mOrgComposite);
		}
	}

	/**
	 * With setPolygon true the clip is replaced directly and the previous clip is not saved, so
	 * resetClip returns whatever an earlier setClip(Shape) saved; with false it goes through
	 * setClip(Shape), which saves it.
	 */
	public void setClip(Point2D.Double[] pt, boolean setPolygon) {
		createDrawPolygon(pt);
		if(setPolygon) {
			m_drawGraphics.setClip(mDrawPolygon);
		}else {
			setClip((Shape)mDrawPolygon);
		}
	}

	/**
	 * Replaces the first four points with the margin-expanded bounding box in the order
	 * (minX,minY), (minX,maxY), (maxX,maxY), (maxX,minY); e.g. points spanning x 0..100 and y
	 * 0..50 become the box x -10..110, y -10..60. The caller's array is changed in place and needs
	 * at least four entries.
	 */
	public void setClipWithMargin(Point2D.Double[] pt) {
		double mixX = pt[0].x, mixY = pt[0].y;
		double maxX = pt[0].x, maxY = pt[0].y;
		for (int i = 1 ; i < pt.length ; i++) {
			if(mixX > pt[i].x) {
				mixX = pt[i].x;
			}
			if(mixY > pt[i].y) {
				mixY = pt[i].y;
			}
			if(maxX < pt[i].x) {
				maxX = pt[i].x;
			}
			if(maxY < pt[i].y) {
				maxY = pt[i].y;
			}
		}
		pt[0].x = mixX - CLIP_MARGIN;
		pt[0].y = mixY - CLIP_MARGIN;
		pt[1].x = mixX - CLIP_MARGIN;
		pt[1].y = maxY + CLIP_MARGIN;
		pt[2].x = maxX + CLIP_MARGIN;
		pt[2].y = maxY + CLIP_MARGIN;
		pt[3].x = maxX + CLIP_MARGIN;
		pt[3].y = mixY - CLIP_MARGIN;

		// From here it repeats createDrawPolygon's conversion on the expanded points and clips
		// through setClip(Shape), so the prior clip is saved for resetClip.
		mDrawPt = new Point2D.Double[pt.length];
		for (int i = 0 ; i < pt.length; i++) {
			mDrawPt[i] = new Point2D.Double();
		}

		m_ATF.convert(pt, mDrawPt);
		mDrawPolygon.reset();
		for (int i = 0 ; i < pt.length; i++) {
			mDrawPolygon.addPoint((int)mDrawPt[i].x, (int)mDrawPt[i].y);
		}
		setClip((Shape)mDrawPolygon);
	}

	/**
	 * Saves the clip in place before replacing it; resetClip restores this one saved value.
	 */
	public void setClip(Shape clipShape){
		mOrgClip = m_drawGraphics.getClip();
		m_drawGraphics.setClip(clipShape);
	}

	public void resetClip(){
		m_drawGraphics.setClip(mOrgClip);
	}

	/**
	 * Replaces the whole transform rather than concatenating onto it; resetTransform restores the
	 * saved transform.
	 */
	public void setTransform(AffineTransform af) {
		mOrgAF = m_drawGraphics.getTransform();
		m_drawGraphics.setTransform(af);
	}

	public void resetTransform() {
		m_drawGraphics.setTransform(mOrgAF);
	}

	public void drawPolygon(Point2D.Double[] pt) {
		createDrawPolygon(pt);
		m_drawGraphics.draw(mDrawPolygon);
	}

	/**
	 * The color is set only for this outline and restored afterwards through the single
	 * saved-color slot.
	 */
	public void drawPolygon(Point2D.Double[] pt, Color c) {
		setPaintColor(c);
		drawPolygon(pt);
		resetPaintColor();
	}

	public void fillPolygon(Point2D.Double[] pt) {
		createDrawPolygon(pt);
		m_drawGraphics.fill(mDrawPolygon);
	}

	public void fillPolygon(Point2D.Double[] pt, Color c) {
		setPaintColor(c);
		fillPolygon(pt);
		resetPaintColor();
	}

	/**
	 * The transform is applied in device space as given; it does not pass through m_ATF.
	 */
	public void drawImage(Image img, AffineTransform af) {
		m_drawGraphics.drawImage(img, af, null);
	}

	/**
	 * Only the translation part of af is used, truncated to int; scale and rotation are ignored,
	 * and a null icon draws nothing.
	 */
	public void drawIcon(Icon img, AffineTransform af) {
		if(img != null){
			img.paintIcon(m_ParentComponent, m_drawGraphics, (int)af.getTranslateX(), (int)af.getTranslateY());
		}
	}

	/**
	 * Converts every model point through m_ATF into a fresh mDrawPt array, then rebuilds
	 * mDrawPolygon from the truncated int coordinates; the caller's array is not modified.
	 */
	public void createDrawPolygon(Point2D.Double[] pt) {
		mDrawPt = new Point2D.Double[pt.length];
		for (int i = 0 ; i < pt.length; i++) {
			mDrawPt[i] = new Point2D.Double();
		}
		m_ATF.convert(pt, mDrawPt);
		mDrawPolygon.reset();
		for (int i = 0 ; i < pt.length; i++) {
			mDrawPolygon.addPoint((int)mDrawPt[i].x, (int)mDrawPt[i].y);
		}
	}

	/**
	 * Splits the polygon's bounding box into one row per string, each as wide as the box's shorter
	 * side; e.g. a 200x100 box with two strings gives rows 50 high and 100 wide starting 50 in
	 * from the left, and a bold font of size 50. At least one string is needed, since the row
	 * height divides by their count.
	 */
	public void drawStrings(Point2D.Double[] pt, String... strings) {
		createDrawPolygon(pt);
		double width = mDrawPolygon.getBounds().getWidth();
		double height = mDrawPolygon.getBounds().getHeight();
		// Font size is half the shorter side, so it does not depend on how many strings share the
		// box.
		double s = 30;
		double fontSize = 1;
		if(width > height) {
			fontSize = (height / 2);
		} else {
			fontSize = (width / 2);
		}
		int h = mDrawPolygon.getBounds().height / strings.length;
		int y = 0;
		int x = 0;
		int totalW = 0;
		if(mDrawPolygon.getBounds().height < mDrawPolygon.getBounds().width) {
			totalW = mDrawPolygon.getBounds().height;
			x = (mDrawPolygon.getBounds().width - mDrawPolygon.getBounds().height) / 2;
		} else {
			totalW = mDrawPolygon.getBounds().width;
		}
		int index = 0;
		for (String string : strings) {
			Rectangle2D.Double rect = new Rectangle2D.Double(mDrawPolygon.getBounds().x + x, mDrawPolygon.getBounds().y + h*index, totalW, h);
			Font drawFont = new Font(DEFAULT_FONT.getFontName(), Font.BOLD, (int)fontSize);
			// Each row is drawn centered, with no extra line spacing, line mode 2 (keep the start
			// of the text) and antialiasing on, in the current graphics color.
			drawString(string, rect, drawFont, m_drawGraphics.getColor(), LayoutDrawGraphics.CENTER, 0, 2, true);
			index++;
		}
	}

	/**
	 * Negative page numbers draw nothing. The number is drawn in the box's upper-left area over a
	 * white backdrop sized to its glyph bounds, and only the antialias hint is restored
	 * afterwards.
	 */
	public void drawNumber(Point2D.Double[] pt, long page){
		if(page < 0){
			return;
		}

		createDrawPolygon(pt);

		final double s = 0;
		double fontSize = 0;
		// Both divisions are integer: at 96 dpi the resolution factor is 96/72 = 1, at 144 dpi it
		// is 2; a 90x120 box at 96 dpi gives 90/3 = 30 points.
		if(mDrawPolygon.getBounds().width < mDrawPolygon.getBounds().height){
			fontSize = (mDrawPolygon.getBounds().width / 3) * (Toolkit.getDefaultToolkit().getScreenResolution() / 72);
		}else{
			fontSize = (mDrawPolygon.getBounds().height / 3) * (Toolkit.getDefaultToolkit().getScreenResolution() / 72);
		}

		// The baseline sits one font size below the top and half a font size in from the left,
		// e.g. minX + 15, minY + 30 for size 30.
		double X = mDrawPolygon.getBounds().getMinX() + fontSize / 2;
		double Y = mDrawPolygon.getBounds().getMinY() + fontSize;

		Object renderHint = m_drawGraphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Font f = new Font("Dialog", Font.PLAIN, (int) fontSize);
		m_drawGraphics.setFont(f);
		FontMetrics metrics = m_drawGraphics.getFontMetrics();



		Color backup = m_drawGraphics.getColor();
		m_drawGraphics.setColor(Color.white);

		// Glyph outline bounds give the real ink height of the digits, used for the backdrop
		// height; the width comes from FontMetrics.
		GlyphVector glyph = f.createGlyphVector(m_drawGraphics.getFontRenderContext(), ""+page);
		Shape outline = glyph.getOutline();
		final Rectangle2D boundByGlyph = outline.getBounds2D();

		// The white rectangle ends at the baseline and reaches 2 pixels above the glyph height so
		// the digits sit on a clean background.
		m_drawGraphics.fillRect((int)X, (int)(Y-(boundByGlyph.getHeight()+2)), metrics.stringWidth(""+page), (int)(boundByGlyph.getHeight()+2));

		// The color in use before the backdrop is restored so the number itself draws in the
		// caller's color.
		m_drawGraphics.setColor(backup);

		m_drawGraphics.drawString("" + page, (int) X, (int) Y);


		m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, renderHint);
	}

	/**
	 * Same layout as the long overload, but any string is accepted and the backdrop uses the glyph
	 * height without the 2-pixel padding.
	 */
	public void drawNumber(Point2D.Double[] pt, String page){
		createDrawPolygon(pt);

		final double s = 0;
		double fontSize = 0;
		if(mDrawPolygon.getBounds().width < mDrawPolygon.getBounds().height){
			fontSize = (mDrawPolygon.getBounds().width / 3) * (Toolkit.getDefaultToolkit().getScreenResolution() / 72);
		}else{
			fontSize = (mDrawPolygon.getBounds().height / 3) * (Toolkit.getDefaultToolkit().getScreenResolution() / 72);
		}

		double X = mDrawPolygon.getBounds().getMinX() + fontSize / 2;
		double Y = mDrawPolygon.getBounds().getMinY() + fontSize;

		Object renderHint = m_drawGraphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Font f = new Font("Dialog", Font.PLAIN, (int) fontSize);
		m_drawGraphics.setFont(f);
		FontMetrics metrics = m_drawGraphics.getFontMetrics();



		Color backup = m_drawGraphics.getColor();
		m_drawGraphics.setColor(Color.white);

		GlyphVector glyph = f.createGlyphVector(m_drawGraphics.getFontRenderContext(), page);
		Shape outline = glyph.getOutline();
		final Rectangle2D boundByGlyph = outline.getBounds2D();

		m_drawGraphics.fillRect((int)X, (int)(Y-boundByGlyph.getHeight()), metrics.stringWidth(page), (int)boundByGlyph.getHeight());

		m_drawGraphics.setColor(backup);

		m_drawGraphics.drawString(page, (int) X, (int) Y);


		m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, renderHint);
	}

	/**
	 * Draws a second, smaller line below drawNumber's position: with a 30-point base size the font
	 * is 21 and the baseline moves from minY + 30 to minY + 51.
	 */
	public void drawTotalNumber(Point2D.Double[] pt, String page){
		createDrawPolygon(pt);

		final double s = 0;
		double fontSize = 0;
		if(mDrawPolygon.getBounds().width < mDrawPolygon.getBounds().height){
			fontSize = (mDrawPolygon.getBounds().width / 3) * (Toolkit.getDefaultToolkit().getScreenResolution() / 72);
		}else{
			fontSize = (mDrawPolygon.getBounds().height / 3) * (Toolkit.getDefaultToolkit().getScreenResolution() / 72);
		}

		double X = mDrawPolygon.getBounds().getMinX() + fontSize / 2;
		double Y = mDrawPolygon.getBounds().getMinY() + fontSize + fontSize * 0.7;

		Object renderHint = m_drawGraphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Font f = new Font("Dialog", Font.PLAIN, (int) (fontSize * 0.7));
		m_drawGraphics.setFont(f);
		FontMetrics metrics = m_drawGraphics.getFontMetrics();



		Color backup = m_drawGraphics.getColor();
		m_drawGraphics.setColor(Color.white);

		GlyphVector glyph = f.createGlyphVector(m_drawGraphics.getFontRenderContext(), page);
		Shape outline = glyph.getOutline();
		final Rectangle2D boundByGlyph = outline.getBounds2D();

		m_drawGraphics.fillRect((int)X, (int)(Y-boundByGlyph.getHeight()), metrics.stringWidth(page), (int)boundByGlyph.getHeight());

		m_drawGraphics.setColor(backup);

		m_drawGraphics.drawString(page, (int) X, (int) Y);


		m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, renderHint);
	}

	/**
	 * Font size is the box width divided by 2.5 (e.g. width 100 gives 40), the baseline sits
	 * marginR pixels below the box top and half a font size in from the left, and no backdrop is
	 * drawn.
	 */
	public void drawNumber(Point2D.Double[] pt, long page, int marginR){
		if(page < 0){
			return;
		}

		createDrawPolygon(pt);

		final double s = 2.5;
		double fontSize = (mDrawPolygon.getBounds().width / s);

		Font f = new Font("Dialog", Font.PLAIN, (int) fontSize);
		m_drawGraphics.setFont(f);

		int X = (int)(mDrawPolygon.getBounds().getMinX() + (int)(fontSize / 2));
		int Y = (int)(mDrawPolygon.getBounds().getMinY() + marginR);

		Object renderHint = m_drawGraphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		m_drawGraphics.drawString("" + page, X, Y);

		m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, renderHint);
	}

	/**
	 * x and y are device coordinates; they are not converted through m_ATF.
	 */
	public void drawGlyphVector(GlyphVector v , float x, float y){
		m_drawGraphics.drawGlyphVector(v, x, y);
	}

	/**
	 * Returns a new array of converted points and leaves the input untouched.
	 */
	public Point2D.Double[] convertDrawPoints(Point2D.Double[] srcPt) {
		Point2D.Double[] srcTmpPt = null;
		srcTmpPt = new Point2D.Double[srcPt.length];
		for (int i = 0 ; i < srcPt.length; i++) {
			srcTmpPt[i] = new Point2D.Double();
		}
		m_ATF.convert(srcPt, srcTmpPt);
		return srcTmpPt;
	}

	public Point2D.Double convertDrawPoint(Point2D.Double srcPt) {
		Point2D.Double srcTmpPt = new Point2D.Double();
		m_ATF.convert(srcPt, srcTmpPt);
		return srcTmpPt;
	}

	/**
	 * Same as the full overload with antialiasing left as it is on the graphics.
	 */
	public void drawString(String str, Rectangle2D.Double area, Font font, Color c, int x_align, int y_align, int lineMode) {
		drawString(str, area, font, c, x_align, y_align, lineMode, false);
	}

	/**
	 * Returns without drawing if the text, area, font or color is null. The text is broken into
	 * lines, the block is centered vertically, and each line is placed horizontally by calc_X;
	 * color and, when requested, the antialias hint are restored at the end.
	 */
	public void drawString(String str, Rectangle2D.Double area, Font font,
			Color fontColor, int x_align, int y_align, int lineMode, boolean antiAliasing) {

		if (str == null || area == null || fontColor == null || font == null) {
			return;
		}
		Object hint = null;
		if(antiAliasing){
			hint = m_drawGraphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
			m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		m_drawGraphics.setFont(font);

		FontMetrics fontMetrics = m_drawGraphics.getFontMetrics();

		setPaintColor(fontColor);

		List<String> breakedList = toBreakText(str, area, fontMetrics, y_align, lineMode);

		if(breakedList.size() > 0){
			// Line pitch excludes leading, so lines sit ascent plus descent apart, plus y_align as
			// extra spacing.
			int baseH = fontMetrics.getHeight() - fontMetrics.getLeading();
			int baseY = (int)area.y + fontMetrics.getAscent();
			int startY = baseY;
			// startY is the baseline of the middle of the block; e.g. with area.y 0, ascent 12,
			// descent 3 and two lines, startY = 12 + 15 / 2 = 19.
			startY += (baseH + y_align) * (breakedList.size()-1) / 2;
			// Shifts the block so its middle lands at the area's center: for a 100-high area the
			// example gives offset 50 - 19 + 6 = 37 and baselines at 49 and 64. The clamp at 0
			// keeps the first line from moving above the area's top when the block is taller than
			// the area.
			int offset = (int)area.y + (int)area.height / 2 - startY + fontMetrics.getAscent()/2;
			offset = Math.max(offset, 0);

			int Y = baseY;
			String s = null;
			for (int i = 0; i < breakedList.size(); i++) {
				s = breakedList.get(i);
				m_drawGraphics.drawString(s, calc_X(s, area, x_align, fontMetrics), Y + offset);
				Y += baseH + y_align;
			}
		}
		resetPaintColor();
		if(hint != null){
			m_drawGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,hint);
		}
	}

	/**
	 * Returns null for null input instead of an empty list, and leaves the given font set on the
	 * graphics as a side effect.
	 */
	public List<String> toBreakText(String text, Rectangle2D.Double area, Font font, int v_align, int lineMode) {
		if (text == null || area == null || font == null) {
			return null;
		}
		m_drawGraphics.setFont(font);
		FontMetrics fontMetrics = m_drawGraphics.getFontMetrics();
		return toBreakText(text, area, fontMetrics, v_align, lineMode);
	}

	/**
	 * Line mode 2 keeps the beginning of the text with "..." at the end; any other mode, once
	 * truncation is seen, keeps the end of the text instead.
	 */
	private List<String> toBreakText(String text, Rectangle2D.Double area, FontMetrics fontMetrics, int v_align, int lineMode) {
		List<String> forwardList = toBreakText(text, area, fontMetrics, v_align);
		if(lineMode == 2){
			return forwardList;
		}else{
			if(forwardList.isEmpty() || !forwardList.get(forwardList.size()-1).endsWith(OMMISION)){
				return forwardList;
			}
			// Text was truncated: break the reversed text so the end of the string stays visible
			List<String> backwardList = toBreakText(StringEx.reverse(text), area, fontMetrics, v_align);
			// Each reversed line is reversed back and inserted at the front, so the original
			// reading order returns and the ellipsis ends up at the start of the first line.
			ArrayList<String> list = new ArrayList<String>();
			int cnt = backwardList.size();
			for (int i = 0 ; i < cnt ; i++) {
				list.add(0, StringEx.reverse(backwardList.get(i)));
			}
			return list;
		}
	}

	/**
	 * Greedy line breaker: Y tracks the baseline of the line about to be added, and the loop ends
	 * when the text is used up or a line ending in "..." is added.
	 */
	private List<String> toBreakText(String text, Rectangle2D.Double area, FontMetrics fontMetrics, int v_align) {
		List<String> breakedList = new ArrayList<String>();

		int Y = (int) area.y + fontMetrics.getAscent();
		int baseH = fontMetrics.getHeight() - fontMetrics.getLeading();
		String tmpStr = text;
		int insertNum;
		String insertStr;

		while (true) {
			insertStr = getFitText(tmpStr, fontMetrics, (int)area.width);
			insertNum = insertStr.length();

			// getFitText returns an empty string only when nothing is left, so an empty input
			// yields an empty list.
			if (insertNum == 0) {
				break;
			}

			// When the next line's descent would pass the area's bottom, the previous line is
			// taken back and shortened one character at a time until it plus "..." fits; with no
			// previous line, or if no shorter form fits, "..." alone is used. If even the first
			// line is too tall for the area, the result is just "...".
			if (Y + fontMetrics.getDescent() > area.y + area.height) {
				insertStr = OMMISION;
				String lastStr = insertStr;
				if (breakedList.size() > 0) {
					lastStr = breakedList.remove(breakedList.size() - 1);
				}
				int len = lastStr.length();
				if(len > 1){
					String shortStr = null;
					for (int i = 1 ; i < len ; i++ ) {
						shortStr = lastStr.substring(0,len-i) + OMMISION;
						if(fontMetrics.stringWidth(shortStr) <= area.width){
							insertStr = shortStr;
							break;
						}
					}
				}
			}

			breakedList.add(insertStr);

			if (insertStr.endsWith(OMMISION)) {
				break;
			}

			// Advance past exactly the characters placed on this line before computing the next
			// baseline.
			tmpStr = tmpStr.substring(insertNum);
			Y += baseH + v_align;
		}
		return breakedList;
	}

	/**
	 * Centered text wider than the area starts left of area.x, since the half-difference is
	 * negative.
	 */
	private int calc_X(String text, Rectangle2D.Double area, int x_align, FontMetrics fontMetrics) {
		switch (x_align) {
			case CENTER:
				return (int) area.x + (int) (area.width - fontMetrics.stringWidth(text)) / 2;
			case RIGHT:
				return (int) area.x + (int) area.width - fontMetrics.stringWidth(text);
			default:
				return (int) area.x;
		}
	}

	/**
	 * Returns the longest prefix that fits area_width, or the whole string if it already fits. The
	 * search starts from a proportional estimate: 20 characters measuring 400 px in a 100 px area
	 * give an estimate of 5, it scans upward from 6 while prefixes still fit, and only if 6 does
	 * not fit scans downward from 5.
	 */
	private String getFitText(String orgStr, FontMetrics fontMetrics, int area_width) {
		int orgW = fontMetrics.stringWidth(orgStr);
		if (orgW <= area_width) {
			return orgStr;
		}
		int len = orgStr.length();
		int insertNum = -1;
		int approximateNum = len * area_width / orgW;

		String checkStr;
		int checkW = 0;
		for (int i = approximateNum + 1; i < len; i++) {
			checkStr = orgStr.substring(0, i);
			checkW = fontMetrics.stringWidth(checkStr);
			if (checkW <= area_width) {
				insertNum = i;
			} else {
				break;
			}
		}

		if (insertNum < 0) {
			for (int i = approximateNum; i >= 0; i--) {
				checkStr = orgStr.substring(0, i);
				if (fontMetrics.stringWidth(checkStr) <= area_width) {
					insertNum = i;
					break;
				}
			}
		}
		// Only reached when no prefix, not even the empty one, measures within the width, which
		// happens for a negative width; the whole string is then returned.
		if (insertNum < 0) {
			return orgStr;
		}
		// Always take at least one character so the text keeps advancing
		if (insertNum == 0) {
			insertNum = 1;
		}
		return orgStr.substring(0, insertNum);
	}

	/**
	 * Fills the object's area and then outlines it; a primary or secondary selection gets the
	 * object's frame stroke instead of the plain frame color. The paint set here is not restored.
	 */
	public void draw(IFWObject fwObject, Color boundColor, Color frameColor, Color gripperFillColor, Color parentAreaFrameColor, Color gripperLineColor){

	    // The parent polygon is built first because getTmpPt is the same scratch array that the
	    // object's own area is converted into next.
	    if (fwObject.getSelectParentMode()) {
	        m_ATF.convert(fwObject.getTmpParentArea(), fwObject.getTmpPt());
	        fwObject.getPoly_Parent().reset();
	        fwObject.getPoly_Parent().addPoint((int)fwObject.getTmpPt()[0].x,(int)fwObject.getTmpPt()[0].y);
	        fwObject.getPoly_Parent().addPoint((int)fwObject.getTmpPt()[1].x,(int)fwObject.getTmpPt()[1].y);
	        fwObject.getPoly_Parent().addPoint((int)fwObject.getTmpPt()[2].x,(int)fwObject.getTmpPt()[2].y);
	        fwObject.getPoly_Parent().addPoint((int)fwObject.getTmpPt()[3].x,(int)fwObject.getTmpPt()[3].y);
	    }

	    m_ATF.convert(fwObject.getTmpArea(), fwObject.getTmpPt());
		fwObject.getPoly().reset();
		fwObject.getPoly().addPoint((int)fwObject.getTmpPt()[0].x,(int)fwObject.getTmpPt()[0].y);
		fwObject.getPoly().addPoint((int)fwObject.getTmpPt()[1].x,(int)fwObject.getTmpPt()[1].y);
		fwObject.getPoly().addPoint((int)fwObject.getTmpPt()[2].x,(int)fwObject.getTmpPt()[2].y);
		fwObject.getPoly().addPoint((int)fwObject.getTmpPt()[3].x,(int)fwObject.getTmpPt()[3].y);

		m_drawGraphics.setPaint(boundColor);
		m_drawGraphics.fill(fwObject.getPoly());

		if(fwObject.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
		    drawSelectFrame(fwObject, gripperFillColor, gripperLineColor);
		} else if(fwObject.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
		    drawSelectFrame(fwObject, gripperFillColor, gripperLineColor);
		} else {
		    m_drawGraphics.setPaint(frameColor);
		    m_drawGraphics.draw(fwObject.getPoly());
		}

		drawParentFrame(fwObject, parentAreaFrameColor);
	}

	/**
	 * The stroke is saved and restored around the outline; if the status is neither primary nor
	 * secondary, the outline uses whatever paint is already set.
	 */
	public void drawSelectFrame(IFWObject fwObject, Color frameColor, Color parentAreaFrameColor) {

	    Stroke drawStroke = m_drawGraphics.getStroke();

	    Stroke stroke = fwObject.getFrameStroke();
	    m_drawGraphics.setStroke(stroke);

	    if(fwObject.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
	        m_drawGraphics.setPaint(frameColor);
	    }
	    else if(fwObject.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
	        m_drawGraphics.setPaint(parentAreaFrameColor);
	    }
	    m_drawGraphics.draw(fwObject.getPoly());
	    m_drawGraphics.setStroke(drawStroke);
	}

	/**
	 * Reads getPoly_Parent as last built by draw, so it only reflects the current parent area
	 * after draw has converted it.
	 */
	public void drawParentFrame(IFWObject fwObject, Color parentAreaFrameColor) {
		if(!fwObject.getSelectParentMode()){
			return;
		}

	    Stroke drawStroke = m_drawGraphics.getStroke();

	    Stroke stroke = fwObject.getFrameStroke();
	    m_drawGraphics.setStroke(stroke);

	    m_drawGraphics.setPaint(parentAreaFrameColor);
	    m_drawGraphics.draw(fwObject.getPoly_Parent());
	    m_drawGraphics.setStroke(drawStroke);
	}

	/**
	 * Uses the object's bleed area, converted through the shared getTmpPt array, filled with one
	 * color and outlined with another.
	 */
	public void drawGripperArea(IFWObject fwObject, Color gripperFillColor, Color gripperLineColor) {
		m_ATF.convert(fwObject.getTmpBleedArea(), fwObject.getTmpPt());

		gripperPoly.reset();
		gripperPoly.addPoint((int)fwObject.getTmpPt()[0].x,(int)fwObject.getTmpPt()[0].y);
		gripperPoly.addPoint((int)fwObject.getTmpPt()[1].x,(int)fwObject.getTmpPt()[1].y);
		gripperPoly.addPoint((int)fwObject.getTmpPt()[2].x,(int)fwObject.getTmpPt()[2].y);
		gripperPoly.addPoint((int)fwObject.getTmpPt()[3].x,(int)fwObject.getTmpPt()[3].y);

		m_drawGraphics.setPaint(gripperFillColor);
		m_drawGraphics.fill(gripperPoly);
		m_drawGraphics.setPaint(gripperLineColor);
		m_drawGraphics.draw(gripperPoly);

	}

	 /**
	  * Outlines the bleed area with the object's own stroke (not its frame stroke) and restores
	  * the previous stroke afterwards.
	  */
	 public void drawBleed(IFWObject fwObject, Color bleedColor) {
	     Stroke drawStroke = m_drawGraphics.getStroke();

	     Stroke stroke = fwObject.getStroke();
	     m_drawGraphics.setStroke(stroke);

	     m_ATF.convert(fwObject.getTmpBleedArea(), fwObject.getTmpPt());
	     bleedPoly.reset();
	     bleedPoly.addPoint((int)fwObject.getTmpPt()[0].x,(int)fwObject.getTmpPt()[0].y);
	     bleedPoly.addPoint((int)fwObject.getTmpPt()[1].x,(int)fwObject.getTmpPt()[1].y);
	     bleedPoly.addPoint((int)fwObject.getTmpPt()[2].x,(int)fwObject.getTmpPt()[2].y);
	     bleedPoly.addPoint((int)fwObject.getTmpPt()[3].x,(int)fwObject.getTmpPt()[3].y);

	     m_drawGraphics.setPaint(bleedColor);
	     m_drawGraphics.draw(bleedPoly);
	     m_drawGraphics.setStroke(drawStroke);
	    }


	 /**
	  * Arrow points go through two stages: the object's attCTM maps them into tmpArrow1, then
	  * m_ATF converts them to device space in tmpArrow2. The loop runs over tmpArrow1's length, so
	  * getArrow needs at least that many points.
	  */
	 public void drawArrow(IFWObject fwObject, Color arrowColor) {
	        Point2D.Double[] tmpArrow = fwObject.getTmpArrow1();

	        for(int i = 0 ; i < tmpArrow.length; i++){
	        	transform(fwObject.getArrow()[i], tmpArrow[i], fwObject.getAttCTM());
	        }

	        m_ATF.convert(tmpArrow, fwObject.getTmpArrow2());
	        arrowPoly.reset();
	        for (int j=0; j<fwObject.getTmpArrow2().length; j++) {
	        	arrowPoly.addPoint((int)fwObject.getTmpArrow2()[j].x,(int)fwObject.getTmpArrow2()[j].y);
	        }

	        m_drawGraphics.setPaint(arrowColor);

	        m_drawGraphics.fill(arrowPoly);
	     }
	/**
	 * Text is fitted into the bounding box of the object's converted area, centered, with line
	 * mode 2 and the default font family at the given size and weight.
	 */
	public void drawObjectString(IFWObject fwObject, String text, Color color, int fontSize, boolean bold, boolean antialias){
		Polygon poly = fwObject.getPoly();
		m_ATF.convert(fwObject.getTmpArea(), fwObject.getTmpPt());
		poly.reset();
		poly.addPoint((int)fwObject.getTmpPt()[0].x,(int)fwObject.getTmpPt()[0].y);
		poly.addPoint((int)fwObject.getTmpPt()[1].x,(int)fwObject.getTmpPt()[1].y);
		poly.addPoint((int)fwObject.getTmpPt()[2].x,(int)fwObject.getTmpPt()[2].y);
		poly.addPoint((int)fwObject.getTmpPt()[3].x,(int)fwObject.getTmpPt()[3].y);

		Rectangle area = poly.getBounds();

		drawString(text, new Rectangle2D.Double(area.x, area.y, area.width, area.height),
				new Font(DEFAULT_FONT.getFontName(), bold ? Font.BOLD : Font.PLAIN, fontSize),
				color, LayoutDrawGraphics.CENTER, 0, 2, antialias);
		return;
	}

	/**
	 * Places the number around the center of the object's converted area: with scaleX 0.2 the font
	 * is 50 and the baseline sits 15 left of and 15 below the center. The x scale is used for both
	 * offsets, and negative numbers draw nothing.
	 */
	public void drawObjectNumber(IFWObject fwObject, long page) {
		if (page < 0) {
			return;
		}

		m_ATF.convert(fwObject.getTmpArea(), fwObject.getTmpPt());

	    fwObject.getPoly().reset();
		fwObject.getPoly().addPoint((int)fwObject.getTmpPt()[0].x,
				(int)fwObject.getTmpPt()[0].y);
		fwObject.getPoly().addPoint((int)fwObject.getTmpPt()[1].x,
				(int)fwObject.getTmpPt()[1].y);
		fwObject.getPoly().addPoint((int)fwObject.getTmpPt()[2].x,
				(int)fwObject.getTmpPt()[2].y);
		fwObject.getPoly().addPoint((int)fwObject.getTmpPt()[3].x,
				(int)fwObject.getTmpPt()[3].y);


		double X =fwObject.getPoly().getBounds().getCenterX() - (75 * m_ATF.getScaleX());
		double Y = fwObject.getPoly().getBounds().getCenterY() + (75 * m_ATF.getScaleX());
		Font f = new Font("Dialog", Font.PLAIN, (int)(250 * m_ATF.getScaleX()));
		m_drawGraphics.setFont(f);

		m_drawGraphics.drawString("" + page, (int) X, (int) Y);
	}

	/**
	 * Converts the corners (x, y) and (x + w, y + h) to device space and uses their differences as
	 * the ellipse's width and height.
	 */
	public void drawEllipse(double x, double y, double w, double h) {
		Point2D.Double n_org = convertDrawPoint(new Point2D.Double(x, y));
		Point2D.Double n_wh = convertDrawPoint(new Point2D.Double(x + w, y + h));
		m_drawGraphics.draw(new Ellipse2D.Double(n_org.x, n_org.y, n_wh.x - n_org.x, n_wh.y - n_org.y));
	}

	/**
	 * Converts the corners (x, y) and (x + w, y + h) to device space before filling.
	 */
	public void fillEllipse(double x, double y, double w, double h) {
		Point2D.Double n_org = convertDrawPoint(new Point2D.Double(x, y));
		Point2D.Double n_wh = convertDrawPoint(new Point2D.Double(x + w, y + h));
		m_drawGraphics.fill(new Ellipse2D.Double(n_org.x, n_org.y, n_wh.x - n_org.x, n_org.y - n_wh.y));
	}

	/**
	 * Mark points are mapped through attCTM into tmpMark1, which is then passed to m_ATF.convert
	 * as both source and destination before the polygon is built and filled.
	 */
	public void drawParentMark(IFWObject fwObject, Color color) {
		for (int i = 0 ; i < fwObject.getMarkPt().length ; i++) {
			transform(fwObject.getMarkPt()[i], fwObject.getTmpMark1()[i], fwObject.getAttCTM());
		}
		m_ATF.convert(fwObject.getTmpMark1(), fwObject.getTmpMark1());
		parentMarkPoly.reset();
		for (int i = 0 ; i < fwObject.getTmpMark1().length ; i++) {
			parentMarkPoly.addPoint((int)fwObject.getTmpMark1()[i].x,(int)fwObject.getTmpMark1()[i].y);
		}
		m_drawGraphics.setPaint(color);
		m_drawGraphics.fill(parentMarkPoly);
	}

	/**
	 * Applies a six-entry affine matrix [a, b, c, d, e, f] as x' = a·x + c·y + e and y' = b·x +
	 * d·y + f; e.g. {2, 0, 0, 2, 10, 5} maps (1, 1) to (12, 7).
	 */
	protected void transform(Point2D.Double srcPt,Point2D.Double dstPt,double[] CTMMatrix) {
		dstPt.x = CTMMatrix[0]*srcPt.x+CTMMatrix[2]*srcPt.y+CTMMatrix[4];
		dstPt.y = CTMMatrix[1]*srcPt.x+CTMMatrix[3]*srcPt.y+CTMMatrix[5];
	}
}
