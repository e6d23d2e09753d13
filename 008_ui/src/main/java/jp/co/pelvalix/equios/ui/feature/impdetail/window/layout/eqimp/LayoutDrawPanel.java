/*
 * Renders the layout objects of a target surface into a Swing panel with zoom, fit-to-view and
 * centering. The shared transform mAF holds the zoom factor and offset. Each zoom call first
 * resizes the panel with calculatePanelSize and then re-centres with updateDrawOffset. Bounding
 * rectangles are merged with the surface's connected partner, so both surfaces get the same scale
 * and offset. paintComponent renders through the LayoutDrawer into a VolatileImage and copies it
 * to the screen, rebuilding mDrawAF from mAF on every paint.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.VolatileImage;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWRootObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.TargetSurface;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.DetailLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;

public class LayoutDrawPanel extends JPanel {

	/**
	 * Values for mType; only FRONT is checked, by isFrontPanel and by the background choice in
	 * paintComponent.
	 */
	public static final String FRONT = "front";
	public static final String BACK = "back";

	/**
	 * Pixels added to the scaled content size when margins are on; updateDrawScale also subtracts
	 * it from the panel size before fitting.
	 */
	public static final int DRAW_MARGIN = 50;
	public static final int DRAW_SHORT_MARGIN = 2;

	/**
	 * Stays null when the no-argument constructor is used, and isFrontPanel calls equals on it, so
	 * it must be set before that call.
	 */
	private String mType;


	/**
	 * This one Dimension is handed to setSize and setPreferredSize and mutated in place;
	 * paintComponent replaces it with whatever getPreferredSize returns.
	 */
	private Dimension mPanelSize = new Dimension(50, 50);


	/**
	 * Gives the off-screen image size and the point it is blitted to; its x and y are also added
	 * to the draw transform's offset.
	 */
	private Rectangle mDrawArea = new Rectangle();


	private LayoutDrawer mDrawer = null;


	private TargetSurface mTargetSurface = null;

	private boolean mIsEnable = true;


	private boolean mIsEnableMargin = true;


	private double mWholeViewScale = 1.0;


	/**
	 * Zoom steps in percent, ascending, which zoomIn and zoomOut rely on; they divide the chosen
	 * step by 100 to get a factor.
	 */
	private final static double[] DEFAULT_DRAW_SCALE = new double[]{ 1.00,  5.00, 10.00, 25.00, 50.00, 75.00,	100.00, 150.00, 200.00, 400.00,
			800.00, 1600.00, 3200.00, 6400.00};


	/**
	 * Lower bound for the fit-to-view factor; it is a factor, not a percent like the step table.
	 */
	static final double MIN_SCALE = 0.01;


	/**
	 * Replaced by setDrawScale(double[]), which stores the given array itself, so later changes to
	 * that array change the steps.
	 */
	private double[] mDrawSacle = DEFAULT_DRAW_SCALE;


	/**
	 * Zoom as a factor, for example 0.5 for the 50 step; kept in step with the zoom held by mAF.
	 */
	private double mLatestDrawScale = 1.0;


	private VolatileImage mOffScreen = null;


	private Graphics2D mOffScreenGraphics = null;


	private LB_AffinTransform mAF =  new LB_AffinTransform();


	/**
	 * Null until the first paint, so getAF returns null before then.
	 */
	private LB_AffinTransform mDrawAF = null;


	/**
	 * Visible viewport size; the panel is never made smaller than this.
	 */
	private Dimension mViewSize = new Dimension(50, 50);

	private boolean mIsBackColorGray = false;


	public LayoutDrawPanel(){
		initialize();
	}


	public LayoutDrawPanel(String type){
		this();
		mType = type;
	}


	private void initialize(){

		setSize(mPanelSize);
		setPreferredSize(mPanelSize);

		setDrawArea(new Rectangle(0, 0, mPanelSize.width, mPanelSize.height));
	}


	public boolean isFrontPanel(){

		return (mType.equals(FRONT));
	}


	public void setType(String type){

		mType = new String(type);
	}


	public void setDrawScale(double[] scale){

		mDrawSacle = scale;
	}


	public double getLatestDrawScale(){

		return mLatestDrawScale;
	}


	/**
	 * Scans from the top for the largest step not above the current percent and takes the next one
	 * up; e.g. 0.3 gives 30, matches 25, so the zoom becomes 50, i.e. 0.5. At the top step, the
	 * last index is skipped and the one below picks that same top step again, so the zoom stays.
	 * Below the first step it jumps to that first step.
	 */
	public void zoomIn(){

		double latestScale = mLatestDrawScale * 100.0;
		double newScale = latestScale;

		if(latestScale < mDrawSacle[0]){
			newScale = mDrawSacle[0];
		}
		else{
			for(int i = mDrawSacle.length-1; i >= 0; i--){
				if(latestScale >= mDrawSacle[i] && i != mDrawSacle.length-1){
					newScale = mDrawSacle[i+1];
					break;
				}
			}
		}


		mLatestDrawScale = newScale / 100;
		mAF.setZoom(mLatestDrawScale);

		calculatePanelSize();


		updateDrawOffset();
	}


	/**
	 * Multiplies the current zoom and clamps it between the first and last steps as factors; e.g.
	 * 0.5 times 1.2 gives 0.6, and the default table caps it at 64.0.
	 */
	public void zoomIn(double factor){

		double latestScale = mAF.getZoom() * factor;

		double[] scale = {mDrawSacle[0], mDrawSacle[mDrawSacle.length-1]};
		double min = scale[0] / 100;
		double max = scale[1] / 100;
		latestScale = Math.max(min, Math.min(latestScale, max));

		mLatestDrawScale = latestScale;
		mAF.setZoom(mLatestDrawScale);


		calculatePanelSize();


		updateDrawOffset();
	}


	/**
	 * Finds the first step at or above the current percent and takes the one below it; e.g. 30
	 * matches 50 and drops to 25, and exactly 25 drops to 10. At the first step, index 0 is
	 * skipped and index 1 returns step 0 again, and above the last step nothing matches, so in
	 * both cases the zoom is unchanged.
	 */
	public void zoomOut(){

		double latestScale = mLatestDrawScale * 100.0;
		double newScale = latestScale;

		// below the smallest step the scale is left unchanged
		if(latestScale >= mDrawSacle[0]){
			for(int i = 0; i < mDrawSacle.length; i++){
				if(latestScale <= mDrawSacle[i] && i != 0){
					newScale = mDrawSacle[i-1];
					break;
				}
			}
		}


		mLatestDrawScale = newScale / 100;
		mAF.setZoom(mLatestDrawScale);


		calculatePanelSize();


		updateDrawOffset();
	}


	/**
	 * Takes a factor, not a percent, and applies it without clamping to the step table.
	 */
	public void setDrawScale(double scale){

		mAF.setZoom(scale);
		mLatestDrawScale = scale;


		calculatePanelSize();


		updateDrawOffset();
	}


	public void zoomWhole(){

		if(getSurface() == null){
			return;
		}


		updateDrawScale();


		updateDrawOffset();
	}


	/**
	 * Fits the merged bounds into the panel less DRAW_MARGIN; e.g. width 500 and x 100 give a span
	 * of 400, and a panel 850 wide gives (850-50)/400 = 2.0. The smaller of the two axis factors
	 * wins, floored at MIN_SCALE.
	 */
	private void updateDrawScale(){


		ISurface thisSurface = getSurface();
		if(thisSurface == null){
			return;
		}
		Rectangle2D.Double boundingRect = thisSurface.getAllObjectArea(mDrawer instanceof DetailLayoutDrawer);
		if(boundingRect == null){
			return;
		}


		// Both rectangles take the larger width and height and the smaller x and y, so this panel
		// and its partner are sized and centred alike.
		ISurface partnerSurface = (ISurface)thisSurface.getConnectObject();
		if(partnerSurface != null){
			Rectangle2D.Double partnerSurfaceRect = partnerSurface.getAllObjectArea(mDrawer instanceof DetailLayoutDrawer);
			if(partnerSurfaceRect != null){

				if(boundingRect.width > partnerSurfaceRect.width){
					partnerSurfaceRect.width = boundingRect.width;
				}
				else{
					boundingRect.width = partnerSurfaceRect.width;
				}
				if(boundingRect.height > partnerSurfaceRect.height){
					partnerSurfaceRect.height = boundingRect.height;
				}
				else{
					boundingRect.height = partnerSurfaceRect.height;
				}

				if(boundingRect.x < partnerSurfaceRect.x){
					partnerSurfaceRect.x = boundingRect.x;
				}
				else{
					boundingRect.x = partnerSurfaceRect.x;
				}
				if(boundingRect.y < partnerSurfaceRect.y){
					partnerSurfaceRect.y = boundingRect.y;
				}
				else{
					boundingRect.y = partnerSurfaceRect.y;
				}
			}
		}


		double scaleX = boundingRect.width - boundingRect.x;
		double scaleY = boundingRect.height - boundingRect.y;
		scaleX = (mPanelSize.width - DRAW_MARGIN) / scaleX;
		scaleY = (mPanelSize.height - DRAW_MARGIN) / scaleY;

		scaleX = Math.min(scaleX, scaleY);
		mWholeViewScale = Math.max(MIN_SCALE, scaleX);

		mLatestDrawScale = mWholeViewScale;
		mAF.setZoom(mLatestDrawScale);


	}


	/**
	 * Centres the content by halving the space left over; e.g. a panel 800 wide with width+x = 500
	 * at zoom 1 leaves 300, so the x offset becomes -150.
	 */
	private void updateDrawOffset(){


		ISurface thisSurface = getSurface();
		if(thisSurface == null){
			return;
		}
		Rectangle2D.Double boundingRect = thisSurface.getAllObjectArea(mDrawer instanceof DetailLayoutDrawer);
		if(boundingRect == null){
			return;
		}


		ISurface partnerSurface = (ISurface)thisSurface.getConnectObject();
		if(partnerSurface != null){
			Rectangle2D.Double partnerSurfaceRect = partnerSurface.getAllObjectArea(mDrawer instanceof DetailLayoutDrawer);
			if(partnerSurfaceRect != null){

				if(boundingRect.width > partnerSurfaceRect.width){
					partnerSurfaceRect.width = boundingRect.width;
				}
				else{
					boundingRect.width = partnerSurfaceRect.width;
				}
				if(boundingRect.height > partnerSurfaceRect.height){
					partnerSurfaceRect.height = boundingRect.height;
				}
				else{
					boundingRect.height = partnerSurfaceRect.height;
				}

				if(boundingRect.x < partnerSurfaceRect.x){
					partnerSurfaceRect.x = boundingRect.x;
				}
				else{
					boundingRect.x = partnerSurfaceRect.x;
				}
				if(boundingRect.y < partnerSurfaceRect.y){
					partnerSurfaceRect.y = boundingRect.y;
				}
				else{
					boundingRect.y = partnerSurfaceRect.y;
				}
			}
		}


		double zoom = mAF.getZoom();


		double deltaX = 0.0;
		double deltaY = 0.0;


		FWRootObject rootObject = (FWRootObject)thisSurface.getRootObject();

		if(rootObject == null){
			return;
		}

		rootObject.getMinmax();


		deltaX = mPanelSize.width - ((boundingRect.width + boundingRect.x) * zoom);
		deltaY = mPanelSize.height - ((boundingRect.height + boundingRect.y) * zoom);
		deltaX = -deltaX / 2;
		deltaY = -deltaY / 2;
		mAF.setOffset(deltaX, deltaY);

	}


	public Dimension getPanelSize(){

		return mPanelSize;
	}


	/**
	 * Only grows the panel and draw area, up to the view size, then re-centres.
	 */
	public void updatePanelSize(boolean isUpdateScale){

		if(mViewSize.width > mPanelSize.width){
			mPanelSize.width = mViewSize.width;
			mDrawArea.width = mPanelSize.width;
		}


		if(mViewSize.height > mPanelSize.height){
			mPanelSize.height = mViewSize.height;
			mDrawArea.height = mPanelSize.height;
		}

		setSize(mPanelSize);
		setPreferredSize(mPanelSize);


		updateDrawOffset();
	}


	/**
	 * Only stores the size; it takes effect at the next updatePanelSize or calculatePanelSize.
	 */
	public void setViewSize( int width, int height){

		mViewSize.width = width;
		mViewSize.height = height;
	}


	public void setPanelSize(int width, int height){

		mPanelSize.width = width;
		mPanelSize.height = height;

		setSize(mPanelSize);
		setPreferredSize(mPanelSize);
	}


	/**
	 * Returns the scaled content span plus the margin, or null without a surface or bounds; e.g.
	 * width 500, x 100 and zoom 2 give 800 + 50 = 850.
	 */
	private Point2D.Double calculateWholeDrawSize(){


		ISurface thisSurface = getSurface();
		if(thisSurface == null){
			return null;
		}
		Rectangle2D.Double boundingRect = thisSurface.getAllObjectArea(mDrawer instanceof DetailLayoutDrawer);
		if(boundingRect == null){
			return null;
		}


		ISurface partnerSurface = (ISurface)thisSurface.getConnectObject();
		if(partnerSurface != null){
			Rectangle2D.Double partnerSurfaceRect = partnerSurface.getAllObjectArea(mDrawer instanceof DetailLayoutDrawer);
			if(partnerSurfaceRect != null){

				if(boundingRect.width > partnerSurfaceRect.width){
					partnerSurfaceRect.width = boundingRect.width;
				}
				else{
					boundingRect.width = partnerSurfaceRect.width;
				}
				if(boundingRect.height > partnerSurfaceRect.height){
					partnerSurfaceRect.height = boundingRect.height;
				}
				else{
					boundingRect.height = partnerSurfaceRect.height;
				}

				if(boundingRect.x < partnerSurfaceRect.x){
					partnerSurfaceRect.x = boundingRect.x;
				}
				else{
					boundingRect.x = partnerSurfaceRect.x;
				}
				if(boundingRect.y < partnerSurfaceRect.y){
					partnerSurfaceRect.y = boundingRect.y;
				}
				else{
					boundingRect.y = partnerSurfaceRect.y;
				}
			}
		}


		Point2D.Double size = new Point2D.Double(0.0, 0.0);

		size.x = boundingRect.width - boundingRect.x;
		size.y = boundingRect.height - boundingRect.y;


		double zoom = mAF.getZoom();
		size.x *= zoom;
		size.y *= zoom;


		if(mIsEnableMargin){
			size.x += DRAW_MARGIN;
			size.y += DRAW_MARGIN;
		}
		else{
			size.x += DRAW_SHORT_MARGIN;
			size.y += DRAW_SHORT_MARGIN;

		}

		return size;
	}


	/**
	 * If the content overflows either axis, only the overflowing axes grow; otherwise both axes
	 * are reset to the larger of view and content, so this is the one path where the panel can
	 * shrink, never below the viewport.
	 */
	private void calculatePanelSize(){


		Point2D.Double size = calculateWholeDrawSize();
		if(size == null){
			return;
		}


		if(mPanelSize.width < (int)size.x || mPanelSize.height < (int)size.y){
			if(mPanelSize.width < (int)size.x){
				mPanelSize.width = (int)size.x;
			}
			if(mPanelSize.height < (int)size.y){
				mPanelSize.height = (int)size.y;
			}
		}
		else{
			mPanelSize.width = Math.max(mViewSize.width, (int)size.x);
			mPanelSize.height = Math.max(mViewSize.height, (int)size.y);
		}

		setSize(mPanelSize);
		setPreferredSize(mPanelSize);
	}


	/**
	 * Stores a copy, so later changes to the caller's rectangle do not move the draw area.
	 */
	public void setDrawArea( Rectangle rect){

		mDrawArea = new Rectangle(rect);
	}


	public void setLayoutDrawer(LayoutDrawer drawer){

		mDrawer = drawer;
	}


	public LayoutDrawer getLayoutDrawer(){

		return mDrawer;
	}


	public void setTargetSurface(TargetSurface targetSurface){

		mTargetSurface = targetSurface;
	}


	public TargetSurface getTargetSurface(){

		return mTargetSurface;
	}


	/**
	 * Returns the transform built by the last paint, which includes the draw-area offset.
	 */
	public LB_AffinTransform getAF(){

		return mDrawAF;
	}


	private ISurface getSurface(){

		if(mTargetSurface != null){
			return mTargetSurface.getTargetSurface();
		}

		return null;
	}


	public boolean isMIsEnable() {
		return mIsEnable;
	}


	public void setMIsEnable(boolean isEnable) {
		this.mIsEnable = isEnable;
	}


	public boolean isMIsEnableMargin() {
		return mIsEnableMargin;
	}


	public void setMIsEnableMargin(boolean isEnableMargin) {
		this.mIsEnableMargin = isEnableMargin;
	}


	/**
	 * Converts a device point to logical coordinates by removing the translation and zoom, then
	 * flips y against the unzoomed bounds height, reduced when y is negative. lp is left untouched
	 * when there is no surface or root object.
	 */
	public void DPtoLP(Point2D dp, Point2D.Double lp){


		ISurface surface = getSurface();
		if(surface == null){
			return;
		}


		if(surface.getRootObject() == null){
			return;
		}


		Rectangle2D.Double rect = surface.getAllObjectArea(false);


		double height = 0.0;
		height = rect.height;
		if(rect.y < 0){
			height += rect.y;
		}


		lp.setLocation((dp.getX() - mAF.getTranslateX()) / mAF.getZoom(), height - ((mAF.getTranslateY() + dp.getY()) / mAF.getZoom()));
	}


	/**
	 * Returns (0,0) when there is no surface or root object.
	 */
	public Point2D.Double LPtoDP( Point2D.Double lp){


		Point2D.Double dp = new Point2D.Double();
		ISurface surface = getSurface();
		if(surface == null){
			return dp;
		}


		// Works on a copy so setting the origin does not alter mAF.
		LB_AffinTransform af = new LB_AffinTransform(mAF);


		if(surface.getRootObject() == null){
			return dp;
		}


		Rectangle2D.Double rect = surface.getAllObjectArea(false);
		Point2D.Double orig = new Point2D.Double(rect.width, rect.height);
		if(rect.y < 0){
			orig.y += rect.y;
		}
		af.setOrigin(orig);


		af.convert(lp, dp);
		return dp;
	}


	@Override
	public void paintComponent(Graphics graphics){


		if(mIsEnable == false)
			return;


		if(mDrawArea.width <= 0 || mDrawArea.height <= 0){
			return;
		}

		Graphics2D g2 = (Graphics2D) graphics;
        AffineTransform af = g2.getTransform();
        double offsetX = af.getTranslateX();
        double offsetY = af.getTranslateY();
        mPanelSize = this.getPreferredSize();


		// Recreates the image whenever the draw area changes size.
		if(mOffScreen != null){

       		int offWidth = mOffScreen.getWidth(this);
       		int offHeight = mOffScreen.getHeight(this);

    		if(offWidth != mDrawArea.width || offHeight != mDrawArea.height){
    			mOffScreen = createVolatileImage(mDrawArea.width, mDrawArea.height);
    		}
		}

		else{
			mOffScreen = createVolatileImage(mDrawArea.width, mDrawArea.height);
		}
		// Follows the VolatileImage pattern: validate, render, and repeat until the contents
		// survive; an incompatible image is recreated first.
		do{

			GraphicsConfiguration gc = getGraphicsConfiguration();
			int validCheck = mOffScreen.validate(gc);

			if(validCheck == VolatileImage.IMAGE_INCOMPATIBLE){

				mOffScreen = createVolatileImage(mDrawArea.width, mDrawArea.height);
			}


			mOffScreenGraphics = (Graphics2D)mOffScreen.getGraphics();
			Color backColor = null;

			// The background is white unless this is not a FRONT panel and the gray flag is set.
			if(FRONT.equals(mType)) backColor = new Color(255,255,255);
			else{
				if(mIsBackColorGray == true)backColor = new Color(211,212,212);
				else backColor = new Color(255,255,255);

			}
			mOffScreenGraphics.setPaint(backColor);


			// Fills out to the larger of the draw area and the panel size on each axis.
			int offScreenWidth = mDrawArea.width;
			int offScreenHeight = mDrawArea.height;


			if(mDrawArea.width < mPanelSize.width){
				offScreenWidth = mPanelSize.width;
			}

			if(mDrawArea.height < mPanelSize.height){
				offScreenHeight = mPanelSize.height;
			}


			mOffScreenGraphics.fillRect(0, 0, offScreenWidth ,offScreenHeight);


			drawLayoutObject(mOffScreenGraphics);


			mOffScreenGraphics.dispose();
			mOffScreenGraphics = null;


			g2.drawImage(mOffScreen, mDrawArea.x, mDrawArea.y, this);

			} while(mOffScreen.contentsLost());
	}


	/**
	 * Builds mDrawAF from mAF plus the draw-area offset, with the origin at the content's far
	 * corner (width+x, height+y), and hands it and the graphics to the drawer before the surface
	 * draws itself.
	 */
	private void drawLayoutObject(Graphics2D g){


		ISurface surface = getSurface();
		if(surface == null){
			return;
		}


		mDrawAF = new LB_AffinTransform( mAF );
		mDrawAF.moveOffset(mDrawArea.x, mDrawArea.y);


		Rectangle2D.Double rect = surface.getAllObjectArea(mDrawer instanceof DetailLayoutDrawer);
		if(rect == null){
			return;
		}
		Point2D.Double midPoint = new Point2D.Double(rect.width + rect.x, rect.height + rect.y);



		mDrawAF.setOrigin(midPoint);


		RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHints(hints);


		// Needs mDrawer to be set, and its graphics must be a LayoutDrawGraphics, or painting
		// fails.
		LayoutDrawGraphics drawGraphics = (LayoutDrawGraphics)mDrawer.getLayoutDrawGraphics();
		drawGraphics.setAffinTransform(mDrawAF);
		drawGraphics.setDrawGraphics(g);


		surface.draw(mDrawer);

	}
	public void setMIsBackColorGray(boolean mIsBackColorGray) {
		this.mIsBackColorGray = mIsBackColorGray;
	}


	/**
	 * Uses the same origin rule as drawLayoutObject but without the draw-area offset, and falls
	 * back to a fixed origin of 1000,1000 when the surface has no bounds. Returns null without a
	 * surface.
	 */
	public LB_AffinTransform getDrawMatrix(){
		if(this.getSurface() == null){
			return null;
		}


		LB_AffinTransform matrix = new LB_AffinTransform(mAF);



		Rectangle2D.Double boundingRect = this.getSurface().getAllObjectArea(mDrawer instanceof DetailLayoutDrawer);
		double midX = 1000.0;
		double midY = 1000.0;
		if(boundingRect != null){
			midX = boundingRect.width + boundingRect.x;
			midY = boundingRect.height + boundingRect.y;
		}

		matrix.setOrigin(new Point2D.Double(midX, midY));



		return matrix;
	}

	/**
	 * Releases the off-screen image; the next paint creates a new one.
	 */
	public void clearOffScreen() {
		if (mOffScreen != null) {
			mOffScreen.flush();
			mOffScreen = null;
		}
	}
}
