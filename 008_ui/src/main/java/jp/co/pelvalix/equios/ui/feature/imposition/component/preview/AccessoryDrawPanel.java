/*
 * Renders one accessory object (FWObject) into an off-screen VolatileImage and paints that buffer,
 * fitting the object's attribute size into the panel minus its margins. setViewObject and zoom
 * resize the panel, and the setSize override then marks the buffer stale, so the next
 * paintComponent runs the progress manager instead of copying the image. drawAccessory, reached
 * through process, recomputes the transform in calcWholeViewDrawMatrix, prepares the buffer, draws
 * through drawObject and marks the buffer valid, so later paints only copy it. When zooming is
 * enabled, the mouse wheel steps the magnification between 1 and 8.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.component.preview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.VolatileImage;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.ui.common.bean.infiniteprogress.InfiniteProgressManager;
import jp.co.pelvalix.equios.ui.common.bean.infiniteprogress.InfiniteProgressTarget;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;

/**
 * 付属物用の描画コンポーネント
 */
public class AccessoryDrawPanel extends JPanel implements InfiniteProgressTarget {

	/** ドロー時のマージン指定（単位:Pixel) */
	public static final Insets DEFAULT_DRAW_MARGIN = new Insets(20, 20, 20, 20);
	
	/** 倍率計算用最大倍率 */
	private static final double MAG_MAX = 8.0;	

	/** 倍率計算用最小倍率 */
	private static final double MAG_MIN = 1.0;	
	
	/** パネルの最小サイズ */
	public static final Dimension MIN_PANELSIZE = new Dimension(150, 150);
	
	/** ドロー時のマージン */
	private Insets mDrawMargin = DEFAULT_DRAW_MARGIN;

	/** 対象オブジェクト */
	private FWObject mViewObject = null;
	
	/** 描画用Drawer */
	private LayoutDrawer mDrawer = null;
	
	/** 全体を表示するための変換率 */
	private double mWholeViewScale = 1.0;
	
	/** Buffer */
	private VolatileImage mOffScreen = null;
	
	
	/** 変形行列 */
	private LB_AffinTransform mAF = new LB_AffinTransform();
	
	/** 新たに作り直す変形行列 */
	private LB_AffinTransform mDrawAF = null;
	
	/** 拡大率 */
	private double mMagnification = MAG_MIN;
	
	/** 拡大・縮小が可能か */
	private boolean mIsZoomable = true;
	
	/** バッファ内容を表示するか */
	private boolean mIsDrawBuffer = false;
	/**
	 * Starts true so a new panel needs drawing; it is set again only when setViewObject replaces
	 * an object that already had a buffer.
	 */
	private boolean mIsChangeData = true;
	/**
	 * Created lazily by getProgressManager, which initialize calls, so setPanelSize can use the
	 * field directly after construction.
	 */
	private InfiniteProgressManager mProgressManager;
	
	/**
	 * Constructor
	 */
	public AccessoryDrawPanel(){
		initialize();
	}
	
	/**
	 * 初期化 Layout, Mouse Wheel 対応
	 */
	private void initialize(){
		this.setMinimumSize(MIN_PANELSIZE);
		this.setOpaque(true);
		this.setBackground(Color.WHITE);
		// Registers this panel as the progress target; the getter call also creates the manager
		// that setPanelSize relies on.
		getProgressManager().setProgressTarget(this);
		this.addMouseWheelListener(new MouseWheelListener(){
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Negated so rolling the wheel away from the user (negative rotation) enlarges;
				// each notch changes the magnification by one.
				zoom(-e.getWheelRotation());
			}});
	}
	
	private void setPanelSize(Dimension size){
		this.setSize(size);
		this.setPreferredSize(size);
		mProgressManager.getProgressPanel().setPreferredSize(size);
	}
	private void setPanelSize(int w, int h){
		setPanelSize(new Dimension(w, h));
	}
	@Override
	public void setSize(Dimension size) {
		super.setSize(size);
		// Any resize, including each one from setPanelSize, marks the buffer stale because the
		// buffer size and the transform both depend on the panel size.
		mIsDrawBuffer = false;
	}
	
	/**
	 * 描画するアクセサリオブジェクトをセットする
	 * @param viewobj 描画オブジェクト
	 */
	public void setViewObject(FWObject viewobj){
		mIsDrawBuffer = false;		
		// The buffer is discarded and mIsChangeData set only when an existing object is replaced
		// by a different one (by equals) or by null while a buffer exists; setting an equal object
		// only marks the buffer stale.
		if(mViewObject != null && (viewobj == null || !mViewObject.equals(viewobj)) && mOffScreen != null) {
			mIsChangeData = true;
			mOffScreen.flush();
			mOffScreen = null;
		}
		mViewObject = viewobj;
		// Resizes for the new object, which also clears mIsDrawBuffer through setSize.
		modifySize();
	}
	
	/**
	 * 描画するアクセサリオブジェクトを返す
	 * @return viewobj 描画オブジェクト
	 */
	public FWObject getViewObject() {
		return mViewObject;
	}

	/**
	 * 描画用Drawerを設定する
	 * @param drawer LayoutDrawer
	 */	
	public void setDrawer(LayoutDrawer drawer) {
		mDrawer = drawer;
	}

	/**
	 * 全体のオブジェクトを描画するための変換行列を計算する
	 */
	public void calcWholeViewDrawMatrix() {
		if (mViewObject == null)
			return;
		
		// 描画領域は付属物のサイズ
		Rectangle2D.Double drawArea = new Rectangle2D.Double(0, 0, mViewObject.getAttSize().x, mViewObject.getAttSize().y);		
		Dimension d = getSize();
		// Scale per attribute-size unit that fits the space inside the margins, and the smaller
		// axis wins below. Example: panel 150x150, margins 20, attribute size 55x22 gives xscale
		// 110/55 = 2 and yscale 110/22 = 5, so scale 2 at magnification 1.
		double xscale = ((double)(d.width - getDrawMargin().left - getDrawMargin().right)) /(drawArea.width -drawArea.x);
		double yscale = ((double)(d.height - getDrawMargin().top - getDrawMargin().bottom)) / (drawArea.height - drawArea.y);
		
		// レジスタマークの場合は1以上にはしない
		if(mViewObject instanceof RegisterMark) {
			// Register marks are not enlarged past 1 before magnification, so in the example above
			// they get 1 times the magnification instead of 2.
			mWholeViewScale = Math.min(MAG_MIN, Math.min(yscale, xscale)) * mMagnification;
		} else {
			// 付属物の表示スケーリング変換率
			mWholeViewScale = Math.min(yscale, xscale) * mMagnification;		
		}
		
		// 変形行列にズームとその他
		mAF.setZoom(mWholeViewScale);
		
		// 余白の為のずらし
		double xaj = (double)getDrawMargin().left / (getDrawMargin().left + getDrawMargin().right) ;
		// Free space on each axis is split by the left:right (top:bottom) margin ratio, so equal
		// margins centre the object. Example above: xaj = 20/40 = 0.5, ox = -(150 - 55*2) * 0.5 =
		// -20, oy = -(150 - 22*2) * 0.5 = -53.
		double ox = -(d.width - (drawArea.width + drawArea.x) * mWholeViewScale) * xaj;
		double yaj = (double)getDrawMargin().top / (getDrawMargin().top + getDrawMargin().bottom) ;
		double oy = -(d.height - (drawArea.height + drawArea.y) * mWholeViewScale) * yaj;
		mAF.setOffset(ox, oy);		
	}
	

	/**
	 * 描画
	 * @param g Graphics2D
	 */
	@Override
	public void paintComponent(Graphics g) {
		if(mViewObject == null) {
			return;
		}
		// A valid buffer with unchanged data is copied as is; otherwise nothing is painted here,
		// and drawAccessory is what fills the buffer.
		if(mIsDrawBuffer && !mIsChangeData) {
			if(mOffScreen != null) {
				((Graphics2D)g).drawImage(mOffScreen, 0, 0, this);
			}
		} else {
			getProgressManager().run();
		}
	}
	/**
	 * Drawerオブジェクトを分離 for thread
	 * @param g
	 */
	private void drawObject(Graphics2D g){
		// Draws nothing without both an object and a drawer, leaving the white fill drawAccessory
		// already made.
		if(mViewObject == null) {
			return;
		}
		if (mDrawer == null) {
			return;
		}
		
		// Drawing works on a clone of the held object.
		FWObject viewobj = (FWObject)mViewObject.clone();

		// アクセサリマークの描画
		
		// Backgroundを白に変更
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());
			
		// 新規毎回新生成
		mDrawAF = new LB_AffinTransform(mAF);
		// オリジンを付属物のサイズにする
		mDrawAF.setOrigin(new Point2D.Double(viewobj.getAttSize().x, viewobj.getAttSize().y));

		// antialias on
		RenderingHints rh = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHints(rh);	
		// The drawer's graphics wrapper is bound to this transform and Graphics before the object
		// draws itself.
		LayoutDrawGraphics drawg = (LayoutDrawGraphics) mDrawer.getLayoutDrawGraphics();
		drawg.setAffinTransform(mDrawAF);
		drawg.setDrawGraphics(g);
		viewobj.draw(mDrawer);	// 本体
	}
	
	/**
	 * Ignored when zooming is disabled. Adds v and clamps to 1..8; at 8, one more step gives 9,
	 * clamped back to 8, so nothing changed and no resize or repaint happens.
	 */
	public void zoom(int v){
		if(mIsZoomable) {
			double bz = mMagnification;
			mMagnification += v;
			if(mMagnification < MAG_MIN) {
				mMagnification = MAG_MIN; 
			} else 
			if(mMagnification > MAG_MAX) {
				mMagnification = MAG_MAX;
			}
			if(bz != mMagnification) {
				modifySize();
				this.repaint();
			}
		}	
	}
	
	/**
	 * 倍率によってパネルのサイズを修正する
	 */
	private void modifySize(){
		if(mViewObject != null) {
			Point2D.Double sz = mViewObject.getAttSize();
			// Above magnification 1 the panel becomes attribute size times magnification plus
			// margins, at least the minimum size. Example: 55x22 at 3 with 20-pixel margins gives
			// 165+40 = 205 wide and max(66+40, 150) = 150 high. At 1, or with no attribute size,
			// the minimum size is used.
			if(sz != null && mMagnification > MAG_MIN) {
				this.setPanelSize(
						Math.max((int)(sz.x * mMagnification) + getDrawMargin().left + getDrawMargin().right, getMinimumSize().width),
						Math.max((int)(sz.y * mMagnification) + getDrawMargin().top + getDrawMargin().bottom, getMinimumSize().height));
			} else {
				setPanelSize(this.getMinimumSize());
			}
		}
	}
		
	/**
	 * 拡大・縮小を許可するか
	 * @param iz 許可
	 */
	public void setIsZoomable(boolean iz){
		mIsZoomable = iz;
	}

	/** アクセサリマーク描画 */
	public void drawAccessory() {
		// Cleared first, so a change from setViewObject after this point sets it again and forces
		// another draw.
		mIsChangeData = false; // 変更があった場合には描画フラグがキャンセルされる
		mIsDrawBuffer = false;
		if(mViewObject != null) {
			Dimension d = getSize();
			calcWholeViewDrawMatrix();	
			if(mOffScreen != null) {
				int w = mOffScreen.getWidth(this);
				int h = mOffScreen.getHeight(this);
				if(w != d.width || h != d.height) { 
					mOffScreen = createVolatileImage(d.width, d.height);
				}
			} else {
				mOffScreen = createVolatileImage(d.width, d.height);
			}
			GraphicsConfiguration gc = getGraphicsConfiguration();	// 相性 Windowに依存
			if(mOffScreen == null) return;
			// A buffer that no longer suits the panel's graphics configuration is recreated; other
			// validate results are simply drawn over, as the whole image is filled below.
			if(mOffScreen.validate(gc) == 2/*VolatileImage.IMAGE_INCOMPATIBLE*/) {
				mOffScreen = createVolatileImage(d.width, d.height);
			}
			// createVolatileImage can return null, for example while the panel is not displayable;
			// returning here leaves mIsDrawBuffer false, so isNeedDraw stays true.
			if(mOffScreen == null) return;
			Graphics2D g2d = mOffScreen.createGraphics();
			g2d.setPaint(Color.WHITE);
			g2d.fillRect(0,0,d.width,d.height);
			try {
				drawObject(g2d);
			} catch(Exception ex) {
				
			}
			g2d.dispose();
			g2d = null;
		}
		// The repaint that follows copies the new buffer in paintComponent.
		mIsDrawBuffer = true;
		repaint();
	}
	
	/**
	 * 描画が必要かを返す
	 * @return true:必要 false:不要
	 */
	public boolean isNeedDraw(){
		// True until a buffer has been drawn, or while the object has changed since the last draw.
		return !mIsDrawBuffer || mIsChangeData;
	}
	
	private InfiniteProgressManager getProgressManager(){
		if(mProgressManager == null){
			mProgressManager = new InfiniteProgressManager(this); 
			if (mProgressManager != null && mProgressManager.getProgressPanel() != null) {
				// The progress panel shows the localized loading text.
				mProgressManager.getProgressPanel().setText(getResource().getProperty("word.loading"));
			}
		}
		return mProgressManager;
	}
	/**
	 * 言語リソースを取得する
	 * @return 言語リソース
	 */
	protected LangResource getResource(){
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
	
	/**
	 * 処理を開始します（描画）
	 */
	public void process() {
		// Progress-target entry point; it renders into the buffer.
		drawAccessory(); // 描画
	}

	public boolean isNeedStartProcess(){
		return isNeedDraw();
	}

	public Insets getDrawMargin() {
		return mDrawMargin;
	}

	public void setDrawMargin(Insets drawMargin) {
		this.mDrawMargin = drawMargin;
	}
	
}
