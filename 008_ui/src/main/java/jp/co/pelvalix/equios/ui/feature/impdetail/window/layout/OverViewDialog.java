/*
 * Shows a small, fixed-size dialog holding one ViewPanel that draws a whole surface scaled to fit.
 * setAreaSize takes the main view's area size and derives the dialog's drawing size from its
 * aspect ratio, with the shorter side fixed at MIN_LENGTH. setWholeViewZoom then picks the zoom
 * that fits the area into that size and pushes the zoom and origin to the panel. updateSurface and
 * setViewArea forward the document, the chosen side and the selection rectangle to the same panel,
 * which does all the drawing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;

/**
 * <p>画面の全体を示すView
 */
public class OverViewDialog extends JDialog {

	private JPanel jContentPane = null;
	private ViewPanel mViewPanel = null;

	/**
	 * Pixel length of the shorter side of the drawing area; the longer side is stretched by the
	 * aspect ratio.
	 */
	private int MIN_LENGTH = 125; // View領域の最短

	private Point2D.Double mAreaSize = new Point2D.Double(100,100); // VIew領域サイズ
	private Rectangle mOVAreaSize = new Rectangle();
	ISurface mSurface = null;	// Surface
	
	private double mZoom = 0.0;	// 拡大率

	/**
	 * This is the default constructor
	 */
	public OverViewDialog() {
		super();
		initialize();
	}

	/**
	 * コンストラクタ
	 *
	 * @param owner オーナーとなるDialog
	 */
	public OverViewDialog(Dialog owner, Point2D.Double size, ISurface surface) {
		super(owner);
		mSurface = surface;
		// setAreaSize runs before initialize, so the panel is first created lazily inside
		// setWholeViewZoom, and initialize later reuses that same instance.
		setAreaSize(size);
		initialize();
	}

	/**
	 * 表示するSurfaceの更新
	 */
	public void updateSurface(ILayoutDocument document, int dispSurface) {
		// A null document clears only mSurface; the panel keeps whatever document it had.
		if(document == null) {
			mSurface = null;
			return;
		}
		
		// 0 selects the front surface; any other value selects the back.
		if(dispSurface == 0) {
			mSurface = document.getFrontSurface();
			
		} else {
			mSurface = document.getBackSurface();
		}

		getViewPanel().setDocument(document, dispSurface);
	}

	/**
	 * 表示領域サイズの設定
	 *
	 * @param size 描画領域
	 */
	public double setAreaSize(Point2D.Double size) {
            
		mAreaSize = size;

		// MainViewのサイズに適合
		if(size.x > size.y) {		// 幅が長い
			mOVAreaSize.y = MIN_LENGTH;
			mOVAreaSize.x = (int)((size.x / size.y) * MIN_LENGTH);

		} else {					// 高さが長い
			mOVAreaSize.x = MIN_LENGTH;
			mOVAreaSize.y = (int)((size.y / size.x) * MIN_LENGTH);

		}
		setSize(mOVAreaSize.x + 8, mOVAreaSize.y + 35);

		return setWholeViewZoom();
	}

	/**
	 * 選択領域の設定
	 */
	public void setViewArea(Rectangle2D.Double area) {
		// Uses the one-argument form, which also resets the panel to rectangle drawing mode.
		mViewPanel.setSelectArea(area);
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {

		setContentPane(getJContentPane());
		setTitle("Whole");
		setResizable(false);
		
		getViewPanel().setFWSurface(mSurface);

		getViewPanel().setOffset(0.0, 0.0);
		// With the default constructor mOVAreaSize is still 0x0 here, so the zoom comes out as 0
		// until setAreaSize is called.
		setWholeViewZoom();
	}

	/**
	 * Viewのサイズを画面に適合した倍率に設定
	 *
	 * @return 拡大率
	 */
	private double setWholeViewZoom() {


		double xrate = (double)mOVAreaSize.x / mAreaSize.x;
		double yrate = (double)mOVAreaSize.y / mAreaSize.y;
		
		// The smaller rate is kept so both dimensions fit; for a 250x125 area over 200x100, both
		// rates are 1.25 and the zoom is 1.25.
		if(xrate > yrate) mZoom = yrate;
		else              mZoom = xrate;

		getViewPanel().setZoom(mZoom);
		getViewPanel().setOrigin(mAreaSize);

		return mZoom;
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if(jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getViewPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes mViewPanel
	 *
	 * @return jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.ViewPanel
	 */
	private ViewPanel getViewPanel() {
		if(mViewPanel == null) {
			mViewPanel = new ViewPanel();

		}
		return mViewPanel;
	}

	/**
	 * OverView Panelのインスタンスを返す
	 *
	 * @return OverView Panel
	 */
	public ViewPanel getViewObject() {
		return mViewPanel;
	}

}
