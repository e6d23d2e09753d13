/*
 * A Swing layered pane that holds up to two layout draw panels, kept under the keys "front" and
 * "back" in a shared DrawPanelMap and placed in the default layer, with one event panel above them
 * in the drag layer. The view type decides whether the two sides sit side by side, one above the
 * other, or only one side is placed, and the sizing and placing methods all branch on it. Zoom and
 * scale calls go to each panel that is present. The pane then recomputes its own size from the
 * panel sizes and passes that size to the event panel. The current TargetLayout is handed to the
 * event panel and to each draw panel as a front or back surface, and coordinate conversions shift
 * by the back panel's bounds origin.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JLayeredPane;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.TargetLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.SelectPageInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IPageEventListener;

/**
 * <b>レイアウトペイン</b>
 *
 * <DL COMPACT>
 *  <DT><B>目的 :</B></DT><DD>
 *  <OL>
 *   <LI>レイアウトを表示する階層ペイン．</LI>
 *   <LI>イメージやアノテーションを表示するパネルと，ユーザーイベントを補足するための
 *       イベントパネルを保持する．</LI>
 *   <LI>イベントパネルの階層表示を制御する．</LI>
 *   <LI>レイアウト（画像やデータなど）の表示方法を決定する．</LI>
 *  </OL>
 *  </DD>
 * </DL>
 *
 */
public class LayoutLayeredPane extends JLayeredPane {

	/** 表示モード（表/裏） */
	public enum ViewType {
		/** 上下表示 */
		BOTH_VERTICAL,
		/** 左右表示 */
		BOTH_HORIZONTAL,
		/** 表のみ表示 */
		FRONT_ONLY,
		/** 裏のみ表示 */
		BACK_ONLY;
	}

	/** イベントパネル */
    private LayoutEventPanel mEventPanel = null;

    /** レイアウト描画パネルマップ*/
    private DrawPanelMap mDrawPanelMap = new DrawPanelMap();

    /** レイアウトサイズ*/
    private Dimension mPaneSize = new Dimension(50, 50);

    /** ビューエリア*/
    private Rectangle mViewArea = new Rectangle();

    /** 描画対象カレントレイアウト */
    TargetLayout mTargetLayout = null;

    /** 追加描画パネル*/
    private LayoutDrawPanel mDisableDrawPanel = null;

    /**
     * 表示タイプ（表／裏）
     *
     * ビュータイプ（左右表示の場合は左が表，右が裏）
     */
    private ViewType mViewType = ViewType.BOTH_HORIZONTAL;

    /**
     * コンストラクタ.
     *
     * @param eventpanel イベントパネル
     */
    public LayoutLayeredPane(LayoutEventPanel eventpanel) {
        // The pane takes its 50x50 default size and a matching view area first, and only then is
        // the event panel added on top.
        initialize();
        setEventPanel(eventpanel);
    }

    /**
     * 初期化.
     *
     */
    private void initialize() {
    	setSize(mPaneSize);
    	setPreferredSize(mPaneSize);
        // The view area starts at the origin and covers the whole default pane, so the first paint
        // fills 0,0,50,50.
        mViewArea.x = 0;
        mViewArea.y = 0;
        mViewArea.width = mPaneSize.width;
        mViewArea.height = mPaneSize.height;
    }

    /**
     * イベントパネルの設定
     *
     * @param eventpanel イベントパネル
     */
    private void setEventPanel(LayoutEventPanel eventpanel) {
        mEventPanel = eventpanel;
        // DRAG_LAYER is above DEFAULT_LAYER, where addDrawPanel puts the draw panels, so the event
        // panel lies over every drawn layout.
        add(mEventPanel, JLayeredPane.DRAG_LAYER);
        // The event panel keeps its own width and height but is moved to the pane origin;
        // setPanelBounds puts it back there after each relayout.
        mEventPanel.setBounds(0, 0, mEventPanel.getWidth(), mEventPanel.getHeight());
        // The event panel gets the same map instance that this pane fills, so panels added later
        // are visible to it too.
        mEventPanel.setDrawPamelMap(mDrawPanelMap);
    }

    /**
     * イベントパネルの取得
     *
     * @return イベントパネル
     */
    public LayoutEventPanel getLayoutEventPanel() {
    	return mEventPanel;
    }

    /**
     * 表示タイプの設定
     *
     * @param type 表示タイプ
     */
    public void setViewType(ViewType type) {
		// Only the field is stored; the new type takes effect at the next setPanelBounds,
		// updatePanelSize, setViewArea or setPanelSize, and paintComponent calls setPanelBounds on
		// every repaint.
		mViewType = type;
	}

    /**
     * 表示タイプの取得
     *
     * @return 表示タイプ
     */
    public ViewType getViewType() {
		return mViewType;
	}

    /**
     * 追加描画パネルの設定
     *
     * @param panel 追加描画パネル
     */
	public void setDisableDrawPanel(LayoutDrawPanel panel) {
		// The extra panel is only kept as a reference: it is not added to the pane or the map, and
		// only setTargetLayout uses it.
		mDisableDrawPanel = panel;
	}

	/**
	 * 追加描画パネルの取得
	 *
	 * @return 追加描画パネル
	 */
	public LayoutDrawPanel getDisableDrawPanel() {
		return mDisableDrawPanel;
	}

    /**
     * 描画パネルのタイプ（表/裏）を変更する.
     *
     * @param type パネル文字列総称
     * @see LayoutDrawPanel
     */
    public void modifyTypeDrawPanel(String type) {
    	// If a panel already exists under the requested key, nothing changes. Otherwise the panel
    	// under the opposite key is taken out, relabelled and added back under the requested key.
    	// For example, with only a "back" panel, "front" removes it, calls setType("front") and
    	// adds it as "front". Any other string, or no panel on either side, leaves things as they
    	// are.
    	LayoutDrawPanel drawpanel = null;

    	drawpanel = getDrawPanel(type);
    	if (drawpanel != null) {
    		return;
    	}else if (type.equals("front")) {
	    	drawpanel = getDrawPanel("back");
	    	if (drawpanel != null) {
	    	    removeDrawPanel("back");
	    	    drawpanel.setType(type);
	    	    addDrawPanel(type, drawpanel);
	    	}
    	} else if (type.equals("back")) {
	    	drawpanel = getDrawPanel("front");
	    	if (drawpanel != null) {
	    	    removeDrawPanel("front");
	    	    drawpanel.setType(type);
	    	    addDrawPanel(type, drawpanel);
	    	}
    	}
    }

    /**
     * レイアウト描画パネルを追加する.
     *
     * @param type パネル文字列総称
     * @param drawpanel レイアウト描画パネル
     * @see LayoutDrawPanel
     */
    public void addDrawPanel(String type, LayoutDrawPanel drawpanel) {
        // After the map and the pane both hold the panel, positions are recomputed so that a newly
        // added back panel lines up beside or below the front one.
        mDrawPanelMap.addDrawPanel(type, drawpanel);
        add(drawpanel, JLayeredPane.DEFAULT_LAYER);

        setPanelBounds();
    }

    /**
     * レイアウト描画パネルを削除する.
     *
     * @param type パネル文字列総称
     * @see LayoutDrawPanel
     */
    public void removeDrawPanel(String type) {
    	LayoutDrawPanel drawpanel = null;
        drawpanel = getDrawPanel(type);
    	// An unknown key returns at once. Otherwise the panel leaves both the map and the pane,
    	// but the remaining panels are not moved again here.
    	if (drawpanel == null) {
    		return;
    	}
        mDrawPanelMap.removeDrawPanel(type);
        remove(drawpanel);
    }

    /**
     * レイアウト描画パネルを取得する.
     * @param type パネル文字列総称
     * @return drawpanel レイアウト描画パネル
     * @see LayoutDrawPanel
     */
    public LayoutDrawPanel getDrawPanel(String type) {
        return mDrawPanelMap.getDrawPanel(type);
    }

    /**
     * レイアウト描画パネルの配置設定を行う.
     *
     */
    private void setPanelBounds() {
    	// Only positions change here; each panel keeps its current width and height. With both
    	// panels side by side, the back panel goes to x = front width, so a 400-wide front puts
    	// the back at (400,0); stacked, it goes to y = front height. With both panels present
    	// under FRONT_ONLY or BACK_ONLY, or one panel present under a two-sided type, no draw
    	// panel is moved.
    	LayoutDrawPanel drawpanel1 = getDrawPanel("front");
    	LayoutDrawPanel drawpanel2 = getDrawPanel("back");
    	if (!(drawpanel1 == null || drawpanel2 == null)) {
    		if (mViewType.equals(ViewType.BOTH_HORIZONTAL)) {
    	        drawpanel2.setBounds(drawpanel1.getWidth(), 0,
    	        										 drawpanel2.getWidth(),
    	        										 drawpanel2.getHeight());
    		} else if (mViewType.equals(ViewType.BOTH_VERTICAL)) {
    	        drawpanel2.setBounds(0, drawpanel1.getHeight(),
    	        										 drawpanel2.getWidth(),
    	        										 drawpanel2.getHeight());
    		}
    	} else if (mViewType.equals(ViewType.FRONT_ONLY) && drawpanel1 != null) {
	        drawpanel1.setBounds(0, 0, drawpanel1.getWidth(),
					 										 drawpanel1.getHeight());
    	} else if (mViewType.equals(ViewType.BACK_ONLY) && drawpanel2 != null) {
	        drawpanel2.setBounds(0, 0, drawpanel2.getWidth(),
					 										 drawpanel2.getHeight());
    	}
    	// The event panel always returns to the origin so that it stays over both sides.
    	mEventPanel.setBounds(0, 0, mEventPanel.getWidth(), mEventPanel.getHeight());
    }

    /**
     * 描画縮尺をセット.
     *
     * @param drawscale  描画縮尺
     */
    public void setDrawScale(double[] drawscale) {
        // The same array goes to both panels, and no resizing or relayout follows here.
        LayoutDrawPanel drawpanel = getDrawPanel("front");
        if (drawpanel != null) {
            drawpanel.setDrawScale(drawscale);
        }
        drawpanel = getDrawPanel("back");
        if (drawpanel != null) {
            drawpanel.setDrawScale(drawscale);
        }
    }

    /**
     * When both panels exist, the back panel's value replaces the front's; with no panels the
     * result is 1.0.
     */
    public double getLatestDrawScale() {
    	double reval = 1.0;
        LayoutDrawPanel drawpanel = getDrawPanel("front");
        if (drawpanel != null) {
            reval = drawpanel.getLatestDrawScale();
        }
        drawpanel = getDrawPanel("back");
        if (drawpanel != null) {
        	reval = drawpanel.getLatestDrawScale();
        }

    	return reval;
	}

    /**
     * 拡大
     *
     */
    public void zoomIn() {
        // Each present side zooms by its own step, then the pane is resized from the new panel
        // sizes and the back panel is moved to follow the front panel's new width or height.
        LayoutDrawPanel drawpanel = getDrawPanel("front");
        if (drawpanel != null) {
            drawpanel.zoomIn();
        }
        drawpanel = getDrawPanel("back");
        if (drawpanel != null) {
            drawpanel.zoomIn();
        }

        // 追加拡縮処理
    	updatePanelSize();
    	setPanelBounds();
    }

    /**
     * 拡大
     *
     * @param rate 拡大倍率
     */
    public void zoomIn(double rate) {
        // Same sequence as zoomIn() but with an explicit rate passed to each panel.
        LayoutDrawPanel drawpanel = getDrawPanel("front");
        if (drawpanel != null) {
            drawpanel.zoomIn(rate);
        }
        drawpanel = getDrawPanel("back");
        if (drawpanel != null) {
            drawpanel.zoomIn(rate);
        }

        // 追加拡縮処理
    	updatePanelSize();
    	setPanelBounds();
    }

    /**
     * 縮小
     *
     */
    public void zoomOut() {
        // Mirrors zoomIn(): each side shrinks, then pane size and positions are recomputed.
        LayoutDrawPanel drawpanel = getDrawPanel("front");
        if (drawpanel != null) {
            drawpanel.zoomOut();
        }
        drawpanel = getDrawPanel("back");
        if (drawpanel != null) {
            drawpanel.zoomOut();
        }

        // 追加拡縮処理
    	updatePanelSize();
    	setPanelBounds();
    }

    /**
     * 表示倍率の設定
     *
     * @param rate 表示倍率
     */
    public void setDrawScale(double rate) {
        // A disabled back panel keeps its old scale, and updatePanelSize also leaves it out of the
        // pane size.
        LayoutDrawPanel drawpanel = getDrawPanel("front");
        if (drawpanel != null) {
            drawpanel.setDrawScale(rate);
        }
        drawpanel = getDrawPanel("back");
        if (drawpanel != null && drawpanel.isMIsEnable()) {
            drawpanel.setDrawScale(rate);
        }

    	// updatePanelSize must come first: it sets the preferred size that updateViewArea() reads,
    	// so the view area becomes the full new pane size.
    	updatePanelSize();
    	updateViewArea();
    }

	/**
	 * The given viewport size becomes the panel and pane size and also the view area at the
	 * origin, and then each side is fitted into it.
	 */
	public void zoomWhole(int width, int height) {
		setPanelSize(width, height);
		updateViewArea(new Rectangle(0, 0, width, height));
		zoomWhole();
	}

	/**
	 * レイアウトをプレビュー合わせる
	 *
	 */
	public void zoomWhole() {
		// A disabled back panel is not fitted; after fitting, only positions are refreshed, not
		// the pane size.
		LayoutDrawPanel drawpanel = getDrawPanel("front");
		LayoutDrawPanel drawpanel2 = getDrawPanel("back");
		if (drawpanel != null) {
			// 表ページがあるとき
			drawpanel.zoomWhole();
		}
		if (drawpanel2 != null && drawpanel2.isMIsEnable()) {
			// 裏ページが存在して、有効のとき
			drawpanel2.zoomWhole();
		}
		setPanelBounds();
	}

	/**
	 * ビューエリア範囲を更新。
	 *
	 */
	public void updateViewArea() {
		// The view area is the pane's preferred size at the origin, that is, the size last set by
		// setPanelSize or updatePanelSize.
		Dimension dim = getPreferredSize();
		Rectangle rect = new Rectangle(0, 0, dim.width, dim.height);
		updateViewArea(rect);
	}

    /**
     * ビューエリア範囲を更新。
     *
     */
    public void updateViewArea(Rectangle viewarea) {
        // setViewArea runs first so that each panel already has its view size before its draw area
        // is set below.
        setViewArea(viewarea);

        // 初期化
        mEventPanel.setViewArea(viewarea);
        Rectangle rect;
        Rectangle area;
        LayoutDrawPanel drawpanel1 = getDrawPanel("front");
        LayoutDrawPanel drawpanel2 = getDrawPanel("back");
        Rectangle drawarea1 = null;
        Rectangle drawarea2 = null;

        // The front draw area is the part of the view area that overlaps the front bounds, left in
        // pane coordinates; with no overlap it is an empty rectangle.
        if (drawpanel1 != null) {
            rect = drawpanel1.getBounds();
            if (viewarea.intersects(rect)) {
                area = viewarea.intersection(rect);
            } else {
                area = new Rectangle();
            }
            drawpanel1.setDrawArea(area);
            drawarea1 = area;
            // The flag passed to the front panel is the back panel's enabled state, and it is
            // false when there is no back panel.
            if (drawpanel2 != null) {
            	drawpanel1.updatePanelSize(drawpanel2.isMIsEnable());
            } else {
            	drawpanel1.updatePanelSize(false);
            }
        }

        if (drawpanel2 != null) {
            rect = drawpanel2.getBounds();
            // The overlap is moved into the back panel's own coordinates. For example, with view
            // 0,0,800,600 and back bounds 400,0,400,600, the intersection 400,0,400,600 shifted by
            // (-400,0) gives 0,0,400,600.
            if (viewarea.intersects(rect)) {
                area = viewarea.intersection(rect);
                if (mViewType.equals(ViewType.BOTH_HORIZONTAL)) {
                    area.translate(-rect.x, rect.y);
                } else if (mViewType.equals(ViewType.BOTH_VERTICAL)) {
                    area.translate(rect.x, -rect.y);
                }
            } else {
                area = new Rectangle();
            }
            drawarea2 = area;
            drawpanel2.setDrawArea(drawarea2);
            drawpanel2.updatePanelSize(drawpanel2.isMIsEnable());
        }

        // 追加拡縮処理
    	setPanelBounds();
    	updatePanelSize();
    }

    /**
     * ビューエリア範囲をセット。
     *
     * @param viewarea
     */
    public void setViewArea(Rectangle viewarea) {
        // A copy is stored, so later changes to the caller's rectangle do not reach the field.
        mViewArea = new Rectangle(viewarea);
        LayoutDrawPanel drawpanel1 = getDrawPanel("front");
        LayoutDrawPanel drawpanel2 = getDrawPanel("back");
        if (!(drawpanel1 == null || drawpanel2 == null)) { // 表裏パネル保持
        	Rectangle rect = new Rectangle(viewarea);
        	// With an enabled back panel, each side gets half of the view, using integer division.
        	// A view 801 wide side by side gives each side 400; a disabled back panel leaves both
        	// sides at full size. Under FRONT_ONLY or BACK_ONLY nothing is halved.
        	if (drawpanel2.isMIsEnable()) {	// 裏ページ存在の場合はページを半分ずつに（上下左右）
        		if (mViewType.equals(ViewType.BOTH_HORIZONTAL)) {
        			rect.width = rect.width/2;
        		} else if (mViewType.equals(ViewType.BOTH_VERTICAL)){
        			rect.height = rect.height / 2;
        		}
        	}
        	drawpanel1.setViewSize(rect.width, rect.height);
        	drawpanel2.setViewSize(rect.width, rect.height);
    	} else if (drawpanel1 != null) { // 表のみ
            drawpanel1.setViewSize(viewarea.width, viewarea.height);
    	} else if (drawpanel2 != null) { // 裏のみ
            drawpanel2.setViewSize(viewarea.width, viewarea.height);
    	}
        mEventPanel.setViewArea(viewarea);
    }

    /**
     * パネルサイズをセット.
     *
     * @param width 幅
     * @param height 高さ
     */
    public void setPanelSize(int width, int height) {
    	// The event panel always gets the full size, while the draw panels may get halves.
    	mEventPanel.setPanelSize(new Dimension(width, height));

    	LayoutDrawPanel drawpanel1 = getDrawPanel("front");
    	LayoutDrawPanel drawpanel2 = getDrawPanel("back");
    	if (!(drawpanel1 == null || drawpanel2 == null)) { // 表裏パネル保持
        	// With an enabled back panel, a full size of 800x600 side by side gives each panel
        	// 400x600, and stacked gives each 800x300. A disabled back panel, or a single-side
        	// view type, gives both panels the full size.
        	if (drawpanel2.isMIsEnable()) {	// 裏ページ存在の場合はページを半分ずつに（上下左右）
	        	if (mViewType.equals(ViewType.BOTH_HORIZONTAL)) {
	        		drawpanel1.setPanelSize(width/2, height);
	                drawpanel2.setPanelSize(width/2, height);
	        	} else if (mViewType.equals(ViewType.BOTH_VERTICAL)){
	        		drawpanel1.setPanelSize(width, height/2);
	                drawpanel2.setPanelSize(width, height/2);
	        	} else {
	        		drawpanel1.setPanelSize(width, height);
	        		drawpanel2.setPanelSize(width, height);
	        	}
        	} else {
        		drawpanel1.setPanelSize(width, height);
        		drawpanel2.setPanelSize(width, height);
        	}
        } else if (drawpanel1 != null) { // 表のみ
            drawpanel1.setPanelSize(width, height);
    	} else if (drawpanel2 != null) { // 裏のみ
            drawpanel2.setPanelSize(width, height);
    	}

    	// The pane itself takes the full requested size, whatever the split, and mPaneSize follows
    	// it.
    	setSize(new Dimension(width, height));
    	setPreferredSize(new Dimension(width, height));
        mPaneSize.width = width;
        mPaneSize.height = height;
    }

    /**
     * パネルサイズの変更
     *
     */
    public void updatePanelSize() {
    	Dimension dim = new Dimension();
    	Dimension dim1 = null;
    	Dimension dim2 = null;
    	LayoutDrawPanel drawpanel1 = getDrawPanel("front");
    	if (drawpanel1 != null) {
    		dim1 = drawpanel1.getPanelSize();
    	}
    	LayoutDrawPanel drawpanel2 = getDrawPanel("back");

    	if (drawpanel2 != null && drawpanel2.isMIsEnable()) {
    	    dim2 = drawpanel2.getPanelSize();
    	}
    	// The pane size is the sum along the split axis. For example, two 400x600 panels side by
    	// side give 800x600, and the height comes from the front panel only. A front-only or
    	// back-only view takes that side's panel size. A disabled back panel is ignored. With no
    	// panels the size stays 0x0.
    	if (!(dim1 == null || dim2 == null)) { // 表裏パネル保持
        	if (mViewType.equals(ViewType.BOTH_HORIZONTAL)) {
        		dim.width = dim1.width + dim2.width;
        		dim.height = dim1.height;
        	} else if (mViewType.equals(ViewType.BOTH_VERTICAL)){
        		dim.width = dim1.width;
        		dim.height = dim1.height + dim2.height;
        	} else if (mViewType.equals(ViewType.FRONT_ONLY)) {
        		dim.width = dim1.width;
        		dim.height = dim1.height;
        	} else {
        		dim.width = dim2.width;
        		dim.height = dim2.height;
        	}
        } else if (dim1 != null) { // 表のみ
            dim.width = dim1.width;
            dim.height = dim1.height;
    	} else if (drawpanel2 != null && drawpanel2.isMIsEnable()) { // 裏のみ
            dim.width = dim2.width;
            dim.height = dim2.height;
    	}
    	// The pane, its preferred size, the event panel and mPaneSize all take the computed size,
    	// so the event panel keeps covering every drawn side.
    	setSize(dim);
    	setPreferredSize(dim);

    	mEventPanel.setPanelSize(dim);

        mPaneSize.width = dim.width;
        mPaneSize.height = dim.height;
    }

    /**
     * 編集中のカレントレイアウトを設定
     *
     * @param targetlayout カレントレイアウト
     */
    public void setTargetLayout(TargetLayout targetlayout) {
    	// The previous layout's selections are cleared before it is replaced. A ServiceException
    	// there is only printed, and the replacement still goes ahead.
    	if (mTargetLayout != null) {
            try {
				mTargetLayout.unselectAll();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
	    }
    	mTargetLayout = targetlayout;
    	// The event panel gets the new layout before the draw panels get their surfaces; a null
    	// layout clears every surface.
    	mEventPanel.setTargetLayout(mTargetLayout);

        LayoutDrawPanel drawpanel1 = getDrawPanel("front");
        if (drawpanel1 != null) {
        	if (targetlayout == null) {
                drawpanel1.setTargetSurface(null);
        	} else {
	            drawpanel1.setTargetSurface(
	            		mTargetLayout.getTargetFrontSurface());
        	}
        }
        LayoutDrawPanel drawpanel2 = getDrawPanel("back");
        if (drawpanel2 != null) {
        	if (targetlayout == null) {
            	drawpanel2.setTargetSurface(null);
        	} else {
	            drawpanel2.setTargetSurface(
	            		mTargetLayout.getTargetBackSurface());
	            // The back panel's enabled state follows whether the layout has a back side
	            // created. A null layout leaves that state as it was.
	            drawpanel2.setMIsEnable(mTargetLayout.getAttIsBackCreated());
        	}
        }

        // 追加描画パネル
        if (mDisableDrawPanel != null) {
	    	// The extra panel takes the front or back surface according to its own isFrontPanel
	    	// flag.
	    	if (targetlayout != null) {
	    		mDisableDrawPanel.setTargetSurface(mTargetLayout.getTargetSurface(
	    				mDisableDrawPanel.isFrontPanel()));
	    	} else {
	    		mDisableDrawPanel.setTargetSurface(null);
	    	}
    	}
    }

    /**
     * レイアウトをカレントレイアウトに設定
     *
     * @param layout
     */
    public void setImpositionLayout(ImpositionLayout layout) {
    	// A null layout goes through setTargetLayout(null), so old selections are still cleared
    	// and every surface is emptied.
    	if (layout == null) {
    		setTargetLayout(null);
    		return;
    	}
		// Each call wraps the layout in a new TargetLayout, and setTargetLayout then clears the
		// previous wrapper's selection.
		TargetLayout targetlayout = new TargetLayout();
		if (targetlayout != null) {
	        targetlayout.setTargetLayout(layout);
	        setTargetLayout(targetlayout);
		}
    }

    /**
     * イベントパネルの有効化設定
     *
     * @param enable true:有効, false:無効
     */
    public void setEventEnable(boolean enable) {
        // Both enabling and querying go straight to the event panel; this pane keeps no flag of
        // its own.
        mEventPanel.setEventEnable(enable);
    }

    /**
     * イベントパネルの有効化取得
     *
     * @return true:有効, false:無効
     */
    public boolean isEventEnable() {
        return mEventPanel.isEventEnable();
    }

    /**
     * 選択解除
     *
     * @return 残選択解除するもの有り
     */
    public boolean clearSelectObject() {
        // The result comes from the event panel as is.
        return mEventPanel.clearSelectObject();
    }

    /**
     * 選択ページ情報取得
     *
     * @return 選択されたページ情報
     */
    public List<SelectPageInfo> getSelectPageBoxList() {
    	// The page box methods act only when the event panel is a PageBoxEventPanel. Otherwise
    	// this getter returns null and the other methods do nothing.
    	if ((mEventPanel instanceof PageBoxEventPanel)) {
    		return ((PageBoxEventPanel)mEventPanel).getSelectPageBoxList();
		}
		return null;
    }

    /**
     * イベントモード設定
     *
     * @param eventmode
     */
    public void setEventMode(int eventmode) {
    	// Only a PageBoxEventPanel receives the mode; any other event panel ignores it.
    	if ((mEventPanel instanceof PageBoxEventPanel)) {
        	((PageBoxEventPanel)mEventPanel).setMEventMode(eventmode);
		}
    }

    /**
     * ページ選択の設定
     *
     * @param pageno
     * @param select true:選択, false:選択解除
     */
    public void selectPageBox(int pageno, boolean select) {
    	// Page numbers are passed through unchanged; other event panel types ignore the call.
    	if ((mEventPanel instanceof PageBoxEventPanel)) {
        	((PageBoxEventPanel)mEventPanel).selectPageBox(pageno, select);
		}
    }
    /**
     * ページイベントリスナー登録.
     *
     * @param handler
     */
    public void entryPageEventListener(IPageEventListener handler) {
    	// Registration reaches only a PageBoxEventPanel; for other event panels the handler is
    	// dropped silently.
    	if ((mEventPanel instanceof PageBoxEventPanel)) {
        	((PageBoxEventPanel)mEventPanel).entryPageEventListener(handler);
		}
    }

    /**
     * ページイベントリスナー登録解除.
     *
     * @param handler
     */
    public void removePageEventListener(IPageEventListener handler) {
    	if ((mEventPanel instanceof PageBoxEventPanel)) {
        	((PageBoxEventPanel)mEventPanel).removePageEventListener(handler);
		}
    }

    /**
     * ページイベントリスナー登録解除（全て）
     *
     */
    public void removeAllPageEventListener() {
    	if ((mEventPanel instanceof PageBoxEventPanel)) {
        	((PageBoxEventPanel)mEventPanel).removeAllPageEventListener();
		}
    }

    /**
     * イベントリスナー登録.
     *
     * @param handler
     */
    public void entryObjectSelectEventListener(IObjectSelectEventListener handler) {
    	// Object select listeners of this interface are registered only with an
    	// EditLayoutEventPanel.
    	if ((mEventPanel instanceof EditLayoutEventPanel)) {
        	((EditLayoutEventPanel)mEventPanel).entryObjectSelectEventListener(handler);
		}
    }

    public void removeObjectSelectEventListener(IObjectSelectEventListener handler) {
    	if ((mEventPanel instanceof EditLayoutEventPanel)) {
        	((EditLayoutEventPanel)mEventPanel).removeObjectSelectEventListener(handler);
		}
    }

    /**
     * イベントリスナー登録解除（全て）.
     *
     */
    public void removeAllObjectSelectEventListener() {
    	if ((mEventPanel instanceof EditLayoutEventPanel)) {
        	((EditLayoutEventPanel)mEventPanel).removeAllObjectSelectEventListener();
		}
    }


    public void enableObjectSelectEventListener() {
    	// The three event panel types are checked in this order; any other type is left untouched.
    	if ((mEventPanel instanceof EditLayoutEventPanel)) {
        	((EditLayoutEventPanel)mEventPanel).addObjectSelectEventListener();
		} else if (mEventPanel instanceof FreeLayoutEventPanel) {
        	((FreeLayoutEventPanel)mEventPanel).addObjectSelectEventListener();
		} else if (mEventPanel instanceof ZoomLayoutEventPanel) {
        	((ZoomLayoutEventPanel)mEventPanel).addObjectSelectEventListener();
		}

    }


    /**
     * Mirrors the enabling method, for the same three event panel types.
     */
    public void disableObjectSelectEventListener() {
    	if ((mEventPanel instanceof EditLayoutEventPanel)) {
        	((EditLayoutEventPanel)mEventPanel).removeObjectSelectEventListener();
		}else if (mEventPanel instanceof FreeLayoutEventPanel) {
        	((FreeLayoutEventPanel)mEventPanel).removeObjectSelectEventListener();
		} else if (mEventPanel instanceof ZoomLayoutEventPanel) {
        	((ZoomLayoutEventPanel)mEventPanel).removeObjectSelectEventListener();
		}
    }

    /**
     * {@inheritDoc }<BR>
     */
    @Override
    public void paintComponent(Graphics g) {
    	// The view area is filled with a fixed grey before the children paint, so the parts of the
    	// view that no panel covers show that grey.
    	Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(
				new Color(211,
						 212,
						 212
			));
		g2.fillRect(mViewArea.x, mViewArea.y, mViewArea.width, mViewArea.height);

    	super.paintComponent(g);
    	// Repositioning on each repaint keeps the back panel lined up with the front panel after
    	// any size change.
    	setPanelBounds();
    }


    /**
     * デバイス座標を指定したポイントが表に存在するかを返す.
     *
     * @param ptDeviceArg デバイス座標
     * @return 該当する場合はtrue, 該当しない場合はfalse
     */
    public boolean DevicePointIsInFront(Point2D ptDeviceArg) {
    	LayoutDrawPanel drawpanel1 = getDrawPanel("front");

    	// The point is tested against the front bounds in pane coordinates, and a missing front
    	// panel gives false.
    	return (drawpanel1 != null && drawpanel1.getBounds().contains(ptDeviceArg));
    }

    /**
     * デバイス座標から論理座標に変換する.<br>
     *
     * @param ptDeviceArg デバイス座標
     * @param ptLogicArg 論理座標
     * @return 表パネルで変換した場合はtrueを,それ以外はfalseを返す.
     */
    public boolean DPtoLP(Point2D ptDeviceArg, Point2D.Double ptLogicArg) {
    	LayoutDrawPanel drawpanel1 = getDrawPanel("front");
    	LayoutDrawPanel drawpanel2 = getDrawPanel("back");
    	boolean reval = false;

		// A point inside the front bounds is converted by the front panel, and the method returns
		// true.
		if (drawpanel1 != null
			&& drawpanel1.getBounds().contains(ptDeviceArg)) {
		    drawpanel1.DPtoLP(ptDeviceArg, ptLogicArg);
		    reval = true;
		}
		// For the back side, the point is first moved into the back panel's coordinates, in place,
		// so the caller sees the shifted point. Side by side with the back panel at x=400,
		// (450,20) becomes (50,20). Without a front panel there is no shift. If both bounds
		// contain the point, the back result overwrites the front one, but the return value stays
		// true.
		if (drawpanel2 != null
			&& drawpanel2.getBounds().contains(ptDeviceArg)) {
			Rectangle r = drawpanel2.getBounds();
			if (drawpanel1 != null) {
	            if (mViewType.equals(ViewType.BOTH_HORIZONTAL)) {
            		ptDeviceArg.setLocation(ptDeviceArg.getX()-r.x, ptDeviceArg.getY());
        		} else if (mViewType.equals(ViewType.BOTH_VERTICAL)){
            		ptDeviceArg.setLocation(ptDeviceArg.getX(), ptDeviceArg.getY()-r.y);
        		}
			}
		    drawpanel2.DPtoLP(ptDeviceArg, ptLogicArg);
		}

		return reval;
    }



    /**
     * 論理座標からデバイス座標に変換する
     * @param isfront 表の場合true, 裏の場合false
     * @param dstLP 変換元論理座標
     * @return 変換後デバイス座標
     */
    public Point2D.Double LPtoDP(boolean isfront, Point2D.Double dstLP) {
    	// A missing panel gives (0,0).
    	LayoutDrawPanel drawpanel = getDrawPanel(
    			(isfront ? "front" : "back"));
    	if (drawpanel == null) {
    		return new Point2D.Double();
    	}
    	Point2D.Double ptretDP = drawpanel.LPtoDP(dstLP);
    	// Back results are moved back into pane coordinates by the panel's bounds origin. Side by
    	// side with the back panel at x=400, local (50,20) becomes (450,20); under FRONT_ONLY or
    	// BACK_ONLY no offset is added.
    	if (!isfront) {
    		Rectangle r = drawpanel.getBounds();
    		switch (mViewType) {
	    		case BOTH_HORIZONTAL :
	    	    	ptretDP.setLocation(ptretDP.getX()+r.x, ptretDP.getY());
	    			break;
	    		case BOTH_VERTICAL :
	    	    	ptretDP.setLocation(ptretDP.getX(), ptretDP.getY()+r.y);
	    	    	break;
    		}
    	}
		return ptretDP;
    }

    /**
     * The two corners are put in order, so a drag from (300,200) to (100,50) becomes the rectangle
     * (100,50,200,150).
     */
    public void drawRubberband(int ax, int ay, int bx, int by) {
    	int x = Math.min(ax, bx);
    	int ax2 = Math.max(ax, bx);
        int y = Math.min(ay, by);
        int ay2 = Math.max(ay, by);
        Rectangle2D.Double rect = new Rectangle2D.Double(
        		x, y, Math.abs(ax2-x), Math.abs(ay2-y));

        mEventPanel.drawRubberband(rect);
    }

	public Dimension getViewSize() {
		// The view size is the preferred size that the sizing methods last set.
		return getPreferredSize();
	}

	public Component getComponent() {
		return this;
	}


	/**
	 * When both panels exist, the back panel's matrix replaces the front's; with no panels the
	 * result is null.
	 */
	public LB_AffinTransform getDrawMatrix() {
		LB_AffinTransform reval = null;

    	LayoutDrawPanel drawpanel = getDrawPanel("front");
		if (drawpanel != null) {
			reval = drawpanel.getDrawMatrix();
		}
		drawpanel = getDrawPanel("back");
		if (drawpanel != null) {
			reval = drawpanel.getDrawMatrix();
		}

		return reval;
	}

    /**
     * ObjectSelectEventListener 登録.
     *
     * @param handler
     */
    public void entryObjectSelectEventListener(IEditTargetSelectEventListener handler) {
    	// This overload registers only with a FreeLayoutEventPanel; other event panel types ignore
    	// it.
    	if ((mEventPanel instanceof FreeLayoutEventPanel)) {
        	((FreeLayoutEventPanel)mEventPanel).entryObjectSelectEventListener(handler);
		}
    }

    /**
     * ObjectSelectEventListener 登録解除.
     *
     * @param handler
     */
    public void removeObjectSelectEventListener(IEditTargetSelectEventListener handler) {
    	// This overload removes the handler only from a FreeLayoutEventPanel.
    	if ((mEventPanel instanceof FreeLayoutEventPanel)) {
        	((FreeLayoutEventPanel)mEventPanel).removeObjectSelectEventListener(handler);
		}
    }

}
