/*
 * Shows an imposition layout inside a Swing scroll pane and keeps the zoom, the scroll position,
 * the two ruler headers and the loaded layout in step with one another. The zoom methods first
 * convert a viewport point to logical coordinates through the LayoutLayeredPane. They then change
 * its scale, convert the same logical point back, and move the viewport so that point stays under
 * the cursor or at the centre. Viewport change events and resizes either refit the whole layout or
 * only refresh the visible area, depending on the whole-view flag. Document methods load an
 * imposition document for a signature number from the data service and push per-sheet-side
 * progress data into the front and back drawers. Other methods search fold page arrays to centre,
 * repaint or select page boxes.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.TargetLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.TargetSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.SelectPageInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.DetailLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.JobLayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IViewAreaControlHandler;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IViewAreaUpdateListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.ViewAreaControlEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IEditTargetSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.IObjectSelectEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailGetter;

/**********************************************************************
 * 
 * レイアウトのScrollPane
 *
 **********************************************************************/
public class LayoutScrollPane extends JScrollPane implements IViewAreaControlHandler, ChangeListener {
    /**
     * The layered pane is the viewport view; nearly every drawing, zoom and coordinate call is
     * forwarded to it.
     */
    private LayoutLayeredPane    mLayeredPane   = null;
    private LayoutDrawHeader     mColumnView    = null; // 上のルーラ
    private LayoutDrawHeader     mRowView       = null; // 左のルーラ.
    /**
     * Created lazily by getZoomScrollEvent, which also registers its mouse handling on this
     * component.
     */
    private ViewAreaControlEventListener mZoomScrollEvent = null;
    
    /**
     * Last visible rectangle seen. stateChanged compares against it to skip work when nothing
     * moved, and the drag zoom reads its size.
     */
    private Rectangle            mViewArea      = new Rectangle(); // カレント表示桁の情報エリア
    private LayoutDocument       mLayoutDoc     = new LayoutDocument();
    /**
     * True while the whole layout is fitted to the viewport. zoomWhole sets it and the other zoom
     * methods clear it, so resizes and viewport changes refit only in this mode.
     */
    private boolean              mIsWholeViewMode = true;
    private EQImpositionDataService mImpDataService = null;
    /**
     * -1 means no signature has been chosen; updatePageProgressData does nothing until it is 0 or
     * more.
     */
    private int                  mSignatureNo   = -1;
    /**
     * The ruler visibility the user chose. It survives a document being cleared, so rulers come
     * back in this state when a new document is set.
     */
    private boolean              mRulerVisible = true;
    
    /**
     * コンストラクタ
     * @param layeredPane レイヤ
     */
    public LayoutScrollPane(LayoutLayeredPane layeredPane) {
    	// Wheel scrolling is turned off below, so vertical scrolling by wheel goes through
    	// scroll(int) or the zoom/scroll listener instead.
    	GuiUtilities.installDefaultIncrement(this);
        setLayeredPane(layeredPane);
        
        // マウスホイール移動を無効に
        setWheelScrollingEnabled(false);
        
        // リサイズした時に再スケールする.
        addComponentListener(new ComponentAdapter(){
            @Override
            public void componentResized(ComponentEvent e) {
                // Refits or rescales for the new size while keeping the old scroll origin.
                rescale();
            }
        });
    }
    
    /**
     * レイアウトドキュメント取得
     * @return LayoutDocument
     */
    public LayoutDocument getLayoutDocument(){
        return mLayoutDoc;
    }
    
    /**
     * @param impDataService 面付けデータサービス
     */
    public void setImpDataService(EQImpositionDataService impDataService){
    	mImpDataService = impDataService;
    }
    
    /**
     * @param signatureNo 折No
     */
    public void setSignatureNo(int signatureNo){
    	mSignatureNo = signatureNo;
    }
    
    /**
     * ヘッダー(上のルーラ)設定
     * @param columnHeader ColumnHeader
     */
    public void setColumnHeader(LayoutDrawHeader columnHeader) {
        mColumnView = columnHeader;
        setColumnHeaderView( mColumnView );
        if (mColumnView != null){
        	// Matches the ruler length to the scroll pane's preferred width so the ruler spans the
        	// whole scrollable width.
        	mColumnView.setPreferredWidth(this.getPreferredSize().width);
        }
    }
    
    /**
     * ヘッダー(左のルーラ)設定
     * @param rowHeader RowHeader
     */
    public void setRowHeader(LayoutDrawHeader rowHeader) {
        mRowView = rowHeader;
        setRowHeaderView( mRowView );
        if (mRowView != null){
        	// Matches the ruler length to the scroll pane's preferred height.
        	mRowView.setPreferredHeight(this.getPreferredSize().height);
        }
    }
    
    private ViewAreaControlEventListener getZoomScrollEvent() {
    	// On the first call, creates the listener, binds it to this pane and attaches it to the
    	// component, so later calls reuse one instance.
    	if (mZoomScrollEvent == null) {
        	mZoomScrollEvent = new ViewAreaControlEventListener();
        	mZoomScrollEvent.setEventPanel(this);
        	mZoomScrollEvent.addListenerToComponent();
    	}
    	return mZoomScrollEvent;
    }
    
    public void removeZoomScrollEvent() {
    	// Calling this before any other listener method still creates the listener and attaches
    	// it, then detaches it straight away.
    	getZoomScrollEvent().removeListenerFromComponent();
    }
    
    /**
     * ビュー領域更新イベント用リスナーの追加
     * @param listener
     */
    public void addViewAreaUpdateListener(IViewAreaUpdateListener listener) {
    	getZoomScrollEvent().addViewAreaUpdateListener(listener);
    }
    
    /**
     * ビュー領域更新イベント用リスナーの削除
     * @param listener
     */
    public void deleteViewAreaUpdateListener(IViewAreaUpdateListener listener) {
    	getZoomScrollEvent().deleteViewAreaUpdateListener(listener);
    }
    
    /**
     * レイヤ設定
     * @param layeredPane レイヤの親ペイン
     */
    private void setLayeredPane(LayoutLayeredPane layeredPane) {
        mLayeredPane = layeredPane;
        // Registering as a viewport change listener is what routes scrolling and resizing into
        // stateChanged.
        setViewportView( mLayeredPane );
        getViewport().addChangeListener(this);
    }

    /**
     * 描画時の倍率設定
     * @param rates 倍率
     */
    public void setDrawScale(double[] rates) {
        mLayeredPane.setDrawScale(rates);
    }
    
    /**
     * Device座標を論理座標に変換
     * @param dp Device座標
     * @param lp 論理座標
     * @return true=front領域, false=back領域
     */
    private boolean DPtoLP(Point2D dp, Point2D.Double lp){
        JViewport view = this.getViewport();
        // Shifts the viewport-relative point by the current scroll origin, making it relative to
        // the layered pane. The caller's point object is modified in place. The returned flag says
        // whether the point fell in the front area.
        dp.setLocation(dp.getX() + view.getViewRect().x, dp.getY() + view.getViewRect().y);
        return mLayeredPane.DPtoLP(dp, lp);
    }

    /**
     * 論理座標をDevice座標に変換
     * @param leftTop true=front領域, false=back領域
     * @param lp 論理座標
     * @return Device座標
     */
    private Point2D.Double LPtoDP(boolean leftTop, Point2D.Double lp){
        // leftTop selects whether the front or the back area's transform is used; pass the flag
        // DPtoLP returned for the same point.
        return mLayeredPane.LPtoDP(leftTop, lp);
    }
    
    // ----------------------------------------
    // Public Method
    
    /**
     * ズームイン処理 (タップ時の簡易的な表示位置補正)
     * @param point Device座標
     */
    public void zoomIn(Point point) {
        // Removes the ruler sizes so the point is relative to the viewport. The copy into dp is
        // taken before DPtoLP, which adds the scroll offset to point.
        if( mColumnView != null ) point.y -= mColumnView.getHeight();
        if( mRowView != null )    point.x -= mRowView.getWidth();
        Point2D.Double dp = new Point2D.Double(point.x, point.y);
        Point2D.Double lp = new Point2D.Double();
        boolean leftTop = DPtoLP(point, lp);
        mIsWholeViewMode = false;
        mLayeredPane.zoomIn();
        updateViewArea();
        // Keeps the tapped logical point under the finger. Example: the tap is at viewport
        // (120,100), and the scroll origin (400,300) sends (520,400) to the pane. After zooming,
        // LPtoDP returns (1040,800), so the new origin becomes (920,700) before clamping.
        Point2D.Double dp2 = LPtoDP(leftTop, lp);
        dp2.x -= dp.x;
        dp2.y -= dp.y;
        updateViewPosition(new Point((int)dp2.x, (int)dp2.y));
        setRulerDrawMatrix();
        repaint();
    }
    
    /**
     * ズームアウト処理 (タップ時の簡易的な表示位置補正)
     * @param point Device座標
     */
    public void zoomOut(Point point) {
        // Same anchoring as zoomIn(Point), but with the pane's zoom-out step: ruler offsets are
        // removed, then the logical point under the tap is kept at the same viewport position.
        if( mColumnView != null ) point.y -= mColumnView.getHeight();
        if( mRowView != null )    point.x -= mRowView.getWidth();
        Point2D.Double dp = new Point2D.Double(point.x, point.y);
        Point2D.Double lp = new Point2D.Double();
        boolean leftTop = DPtoLP(point, lp);
        mIsWholeViewMode = false;
        mLayeredPane.zoomOut();
        updateViewArea();
        Point2D.Double dp2 = LPtoDP(leftTop, lp);
        dp2.x -= dp.x;
        dp2.y -= dp.y;
        updateViewPosition(new Point((int)dp2.x, (int)dp2.y));
        setRulerDrawMatrix();
        repaint();
    }
    
    /**
     * 指定範囲にズームインする
     * @param first ドラッグ開始点
     * @param end ドラッグ終了点
     */
    public void zoomIn(Point first, Point end) {
        // Drag points arrive in scroll-pane coordinates; subtracting the ruler sizes makes them
        // viewport-relative, as in the tap zoom.
        if( mColumnView != null ) {
            first.y -= mColumnView.getHeight();
            end.y -=  mColumnView.getHeight();
        }
        if( mRowView != null ) {
            first.x -= mRowView.getWidth();
            end.x -=   mRowView.getWidth();
        }
        int dx = Math.abs(first.x - end.x);
        int dy = Math.abs(first.y - end.y);
        // The smaller of the two ratios makes the whole dragged box fit. Example: a view of
        // 800x600 and a drag of 200x100 give 4 and 6, so the rate is 4. A zero-width drag gives
        // positive infinity from the double division, and Math.min then picks the other ratio.
        // mViewArea is the last stored rectangle, not re-read here.
        double rate1 = (double)mViewArea.width / (double)dx;
        double rate2 = (double)mViewArea.height / (double)dy;
        double rate = 1;
        rate = Math.min(rate1, rate2);
        Point center = new Point( Math.min(first.x, end.x) + dx/2, Math.min(first.y, end.y) + dy/2 );
        Point2D.Double centerLp = new Point2D.Double();

        // center is also shifted in place by DPtoLP; only centerLp is used after the zoom.
        boolean leftTop = DPtoLP(center, centerLp);
        mIsWholeViewMode = false;
        mLayeredPane.zoomIn(rate);
        updateViewArea();
        Point2D.Double centerDp = LPtoDP(leftTop, centerLp);
        
        JViewport jv = this.getViewport();
        // Subtracting half the visible size puts the logical centre of the dragged box in the
        // middle of the viewport.
        centerDp.x -= jv.getViewRect().width/2;
        centerDp.y -= jv.getViewRect().height/2;
        updateViewPosition(new Point((int)centerDp.x, (int)centerDp.y));
        setRulerDrawMatrix();
        repaint();        
    }

    /**
     * レイアウトの全体を表示するようにする.
     */
    public void zoomWhole() {
        // The current visible size is the target that the pane fits the whole layout into.
        mViewArea = this.getViewport().getViewRect();
        mLayeredPane.zoomWhole(mViewArea.width, mViewArea.height);
        updateViewArea();
        // After the fit, the preferred size changes, so the rulers get the new length and the
        // latest scale.
        if (mColumnView != null){
        	mColumnView.setPreferredWidth(this.getPreferredSize().width);
        	mColumnView.setScale(getDrawScale());
        }
        if (mRowView != null){
        	mRowView.setPreferredHeight(this.getPreferredSize().height);
        	mRowView.setScale(getDrawScale());
        }
        mIsWholeViewMode = true;
        setRulerDrawMatrix();
        repaint();
    }
    
    /**
     * {@inheritDoc}
     */
    public void zoomScale(double rate) {
        JViewport jv = this.getViewport();
        // Refreshes the stored rectangle so the centre below is the middle of what is visible now;
        // integer division rounds odd sizes down.
        mViewArea = jv.getViewRect();

        Point2D.Double center = new Point2D.Double();
        center.setLocation( mViewArea.width/2, mViewArea.height/2 );
        Point2D.Double centerLp = new Point2D.Double();
        // The viewport-relative centre is shifted by the scroll origin inside DPtoLP, giving the
        // logical point at the screen centre.
        boolean leftTop = DPtoLP(center, centerLp);
        mIsWholeViewMode = false;
        setDrawScale(rate);
        updateViewArea();
        Point2D.Double centerDp = LPtoDP(leftTop, centerLp);
        // Scrolls so that the same logical point is at the viewport centre again at the new scale.
        centerDp.x -= jv.getViewRect().width/2;
        centerDp.y -= jv.getViewRect().height/2;
        updateViewPosition(new Point((int)centerDp.x, (int)centerDp.y));
        setRulerDrawMatrix();
        repaint();
    }
    /**
     * 描画時の倍率設定
     * @param rate 倍率
     */
    public void setDrawScale(double rate) {
        // Unlike the array overload, this one also pushes the new matrix to the rulers.
        mLayeredPane.setDrawScale(rate);
        setRulerDrawMatrix();
    }
    /**
     * 前回描画時の倍率取得
     * @return 倍率
     */
    public double getDrawScale() {
        // Returns the scale the pane used when it last drew.
        return mLayeredPane.getLatestDrawScale();
    }


    private void updateViewPosition(Point point) {
    	int hx, hy;
    	// The scroll pane's preferred size includes the rulers, so their sizes are subtracted to
    	// get the view's extent. hx holds the column ruler's height and hy the row ruler's width.
    	hx = (mColumnView != null) ? mColumnView.getHeight() : 0;
    	hy = (mRowView != null) ? mRowView.getWidth() : 0;
        Dimension vewSize = getPreferredSize();
        JViewport jv = this.getViewport();
        // Clamps into the range from 0 to extent minus the visible size. Example: a preferred
        // width of 1230, a row ruler of 30 and a visible width of 800 allow at most 400, so 920
        // becomes 400 and -50 becomes 0. When the content is smaller than the view, Math.max
        // forces 0.
        int x = Math.max( Math.min(point.x, vewSize.width - hy - jv.getViewRect().width), 0 );
        int y = Math.max( Math.min(point.y, vewSize.height - hx - jv.getViewRect().height), 0 );
        jv.setViewPosition(new Point(x, y));
    }

    /**
     * Viewの表示位置変更
     * @param dx X軸移動量
     * @param dy Y軸移動量
     */
    public void updateViewPosition(int dx, int dy) {
        JViewport jv = this.getViewport();
        Point vpos = jv.getViewPosition();
        // The viewport's preferred size is the view's own size, so no ruler adjustment is needed
        // here.
        Dimension vewSize = jv.getPreferredSize();
        // Moves opposite to the drag deltas, so dragging right by 10 lowers x by 10, and clamps
        // the same way as the private overload.
        vpos.x = Math.max( Math.min(vpos.x - dx, vewSize.width - jv.getViewRect().width), 0 );
        vpos.y = Math.max( Math.min(vpos.y - dy, vewSize.height - jv.getViewRect().height), 0 );
        jv.setViewPosition(vpos);
    }

    /**
     * Viewの表示位置変更
     * @param point 論理座標
     */
    public void updateViewPosition(Point2D.Double point) {
        // The panel is looked up only to pick which area's transform applies: front if it exists,
        // otherwise back. With neither, nothing moves.
        LayoutDrawPanel panel = mLayeredPane.getDrawPanel("front");
        boolean leftTop = true;
        if (panel == null){
        	panel = mLayeredPane.getDrawPanel("back");
        	leftTop = false;
        }

        if( panel != null ){
            Point2D.Double centerDp = LPtoDP(leftTop, point);
            JViewport jv = this.getViewport();
            centerDp.x -= jv.getViewRect().width/2;
            centerDp.y -= jv.getViewRect().height/2;
            updateViewPosition(new Point((int)centerDp.x, (int)centerDp.y));
        }
    }
    
    /**
     * SelectPageInfoの情報からPageArray上の場所を返す.
     * @param info
     * @param panel
     */
    private IntXyPair getPageArrayXY(SelectPageInfo info, LayoutDrawPanel panel){
        LayoutDrawer drawer;

    	// Returns null when there is no panel, when the drawer is not a JobLayoutDrawer, or when
    	// no cell matches.
    	if (panel == null){
    		return null;
    	}
    	drawer = panel.getLayoutDrawer();
    	if (drawer instanceof JobLayoutDrawer){
	    	// Only the fold whose ID is the info's reference fold ID is searched. The cells are
	    	// scanned row by row, and the first cell whose editable number equals the page number
	    	// wins.
	    	SheetDetailFold sheetDetailFold =  ((JobLayoutDrawer)drawer).getMSignatureProgeress().getSheetDetailFold((int)info.getMRefFoldID());
	        SheetDetailPageData[][] dataArray = sheetDetailFold.getPageArray();
			for (int y = 0; y < sheetDetailFold.getMaxHeight(); y ++){
				for (int x = 0; x < sheetDetailFold.getMaxWidth(); x++){
					if (dataArray[y][x].getEditableNumber() == info.getMPageNo()){
						return new IntXyPair(x, y);
					}
				}
			}
    	}
		return null;
    }
    
    /**
     * 指定したページ番号のページが中央に来るように表示位置を移動する.
     * @param pageNo
     */
    public void updateViewPosition(int pageNo){
    	int xx = 0, yy = 0;
    	boolean flag = false;
    	int foldID = -1;
    	boolean front = false;

        // Finds the first cell whose editable number is pageNo: all folds of the front side are
        // scanned first, then the back's. The flag breaks out of all three nested loops on the
        // first match.
        LayoutDrawPanel panel = mLayeredPane.getDrawPanel("front");
        IntXyPair info = null;
    	
        // 表面から検索する.
        if ((panel != null) && (panel.getLayoutDrawer() instanceof JobLayoutDrawer)){
        	JobLayoutDrawer dr = (JobLayoutDrawer)panel.getLayoutDrawer();
        	for (SheetDetailFold sd : (List<SheetDetailFold>)(List)dr.getMSignatureProgeress().getFoldList()){
        		SheetDetailPageData[][] data = sd.getPageArray();
		        for (int y = 0; y < sd.getMaxHeight(); y++){
		        	for (int x = 0; x < sd.getMaxWidth(); x ++){
		        		if (data[y][x].getEditableNumber() == pageNo){
		        			xx = x;
		        			yy = y;
		        			info = new IntXyPair(xx, yy);
		        			foldID = sd.getBaseID();
		        			flag = true;
		        			front = true;
		        			break;
		        		}
		        	}
		        	if (flag){
		        		break;
		        	}
		        }
		        if (flag){
		        	break;
		        }
		    }
        }
        LayoutDrawPanel backPanel = mLayeredPane.getDrawPanel("back");
        // 裏から検索する.
        if (!flag){
        	if ((backPanel != null) && (backPanel.getLayoutDrawer() instanceof JobLayoutDrawer)){
        		JobLayoutDrawer dr = (JobLayoutDrawer)backPanel.getLayoutDrawer();
        		for (SheetDetailFold sd : (List<SheetDetailFold>)(List)dr.getMSignatureProgeress().getFoldList()){
        			SheetDetailPageData[][] data = sd.getPageArray();
        			for (int y = 0; y < sd.getMaxHeight(); y++){
        				for (int x = 0; x < sd.getMaxWidth(); x ++){
        					if (data[y][x].getEditableNumber() == pageNo){
        						xx = x;
        						yy = y;
        						info = new IntXyPair(xx, yy);
        						foldID = sd.getBaseID();
        						flag = true;
        						front = false;
        						break;
        					}
        				}
        				if (flag){
        					break;
        				}
        			}
        			if (flag){
        				break;
        			}
        		}
        	}
        }
    	if (flag){
    		ISurface surface = null;
	        // Takes the surface of the side where the page was found; if the front panel has no
	        // target surface, it falls to the back panel's.
	        if (front && (panel != null) && (panel.getTargetSurface() != null)){
	        	surface = panel.getTargetSurface().getTargetSurface();
	        }
	        else if ((backPanel != null) && (backPanel.getTargetSurface() != null)){
	        	surface = backPanel.getTargetSurface().getTargetSurface();
	        }
	        if (surface instanceof PressSurface){
		        PressSurface ps = (PressSurface)surface;
		        // The page box is looked up by the fold's base ID plus the cell position. Its
		        // centre is then converted with the side's transform and placed at the viewport
		        // centre.
		        PageBox pgb = ps.getPageBox(foldID, info);
		        if( pgb != null ){
		            Point2D.Double centerDp = LPtoDP(front, pgb.getCenterPoint());
		            JViewport jv = this.getViewport();
		            centerDp.x -= jv.getViewRect().width/2;
		            centerDp.y -= jv.getViewRect().height/2;
		            updateViewPosition(new Point((int)centerDp.x, (int)centerDp.y));
		        }
	        }
    	}
    }
    
    /**
     * SelectPageInfoの記載内容の情報に移動する.
     * @param info
     */
    public void updateViewPosition(SelectPageInfo info){
    	boolean isFront = true;
    	IntXyPair page = null;
        // Searches the front first; the back is tried only if the front gave no match, and then
        // isFront is cleared so the back transform is used.
        LayoutDrawPanel panel = mLayeredPane.getDrawPanel("front");
        // 表面から検索する.
        page = getPageArrayXY(info, panel);
        if (page == null){
        	panel = mLayeredPane.getDrawPanel("back");
        	page = getPageArrayXY(info, panel);
        	isFront = false;
        }
        // Nothing moves when the page is on neither side or neither side uses a JobLayoutDrawer.
        if (page == null){
        	return;
        }
        if (panel != null){
	    	TargetSurface targetsurface = panel.getTargetSurface();
	    	if (targetsurface != null){
	            ISurface surface = targetsurface.getTargetSurface();
	            if (surface instanceof PressSurface){
		            PressSurface ps = (PressSurface)surface;
		            // Uses the info's reference fold ID, the same fold that getPageArrayXY
		            // searched.
		            PageBox pgb = ps.getPageBox((int)info.getMRefFoldID(), page);
		            if( pgb != null ){
		                Point2D.Double centerDp = LPtoDP(isFront, pgb.getCenterPoint());
		                JViewport jv = this.getViewport();
		                centerDp.x -= jv.getViewRect().width/2;
		                centerDp.y -= jv.getViewRect().height/2;
		                updateViewPosition(new Point((int)centerDp.x, (int)centerDp.y));
		            }
	            }
	        }
        }
    }

    /**
     * 表示領域更新
     * mLayeredPaneに対して表示領域（ViewArea）を指定することによって、高速化に寄与する。
     */
    public void updateViewArea() {
        // The visible rectangle is kept in mViewArea as well, so stateChanged can tell later
        // whether it changed.
        mViewArea = this.getViewport().getViewRect();
        mLayeredPane.updateViewArea( mViewArea );
    }

    // ----------------------------------------
    // Layout Draw Control
    
    /**
     * 描画用ドキュメントの設定
     * @param doc 描画用ドキュメント
     */
    public void setLayoutDocument(LayoutDocument doc) {
        mLayoutDoc = doc;
        // A null document is stored as is and leaves the pane's target layout unchanged, but the
        // view is still refitted.
        if( mLayoutDoc != null ) {
            mLayeredPane.setTargetLayout( mLayoutDoc.getTargetLayout() );
        }
        zoomWhole();
    }
    
    /**
     * すべての選択オブジェクトを未選択状態にする
     */
    public void clearSelectObject() {
        // Listeners are notified only when something was actually deselected and the event panel
        // is a ZoomLayoutEventPanel. An empty SelectEditTargetData carries no selected objects.
        if( getLayeredPane().clearSelectObject() ) {
            if (mLayeredPane.getLayoutEventPanel() instanceof ZoomLayoutEventPanel){
                // 選択状態が変更されたことを伝える
                ZoomLayoutEventPanel zlep = (ZoomLayoutEventPanel)mLayeredPane.getLayoutEventPanel();
                zlep.notifyEventListener( new SelectEditTargetData() );
            }
        }
    }   
    
    /**
     * ページの選択を解除する
     */
    public void clearPageSelection() {
        if( mLayoutDoc != null ) {
            try {
                // If unselectAll throws, the exception is printed and the notification is skipped,
                // because both sit in the same try.
                mLayoutDoc.getTargetLayout().unselectAll();
                // 選択状態が変更されたことを伝える
                if (mLayeredPane.getLayoutEventPanel() instanceof FreeLayoutEventPanel){
	                FreeLayoutEventPanel zlep = (FreeLayoutEventPanel)mLayeredPane.getLayoutEventPanel();
	                zlep.notifyEventListener( new SelectEditTargetData() );
                }
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * イベントパネルでのオブジェクト選択を各リスナーに通知する
     * 
     * @param  list 選択されたオブジェクト
     */
    public void notifyListenerSelectObjectFromEventPanel( List<IFWObject> list ) {
        if (mLayoutDoc != null) {
            // An empty list sends an empty selection; a null list throws NullPointerException when
            // the event panel is a FreeLayoutEventPanel.
            if (mLayeredPane.getLayoutEventPanel() instanceof FreeLayoutEventPanel){
                FreeLayoutEventPanel flep = (FreeLayoutEventPanel)mLayeredPane.getLayoutEventPanel();
                flep.notifyEventListener( new SelectEditTargetData(list.toArray(new IFWObject[0])) );
            }
        }
    }
    
    /**
     * Loads an imposition document into the current layout document, or clears the view when it is
     * null. Any selection on the previous layout is dropped first.
     */
    public void setImpositionDocument(ImpositionDocument doc){
    	if (mLayoutDoc != null){
            try {
	            mLayoutDoc.getTargetLayout().unselectAll();
	        } catch (ServiceException e) {
	            e.printStackTrace();
	        }
    	}
    	// A null document empties the pane and hides the rulers without touching mRulerVisible, so
    	// the user's choice is restored later.
    	if (doc == null){
    		mLayeredPane.setTargetLayout(null);
    		mLayoutDoc = null;
    		rulerVisible(false);
    		return;
    	}
        // Recreates the layout document when an earlier null call discarded it.
        if( mLayoutDoc == null ) {
            mLayoutDoc = new LayoutDocument();
        }
        rulerVisible(mRulerVisible);

    	if (mLayoutDoc != null){
            mLayoutDoc.setImpositionDocument(doc);
	        TargetLayout tl = mLayoutDoc.getTargetLayout();
	        mLayeredPane.setTargetLayout( tl );
    	}
    }
    
    /**
     * Records the signature number and asks the data service for that signature's document;
     * without a service the view is cleared.
     */
    public void setImpositionDocument(int signatureNo){
    	mSignatureNo = signatureNo;
    	if (mImpDataService == null){
    		setImpositionDocument((ImpositionDocument)null);
    	}
    	else{
	    	ImpositionDocument impositionDoc = mImpDataService.impositionDocument(signatureNo, true);
	    	setImpositionDocument(impositionDoc);
	    	// On success, loads progress data for sheet position 0 into both the front and the
	    	// back drawer.
	    	if (impositionDoc != null){
	        	updatePageProgressData(0, true);
	        	updatePageProgressData(0, false);
	    	}
    	}
    }
    
    /**
     * Switches to the layout at position and reloads that sheet's progress data for both sides.
     * Returns false without a document, otherwise the result of setTargetLayout.
     */
    public boolean setDrawLayout( int position ) {
        boolean ret = false;
        if (mLayoutDoc == null) {
            return ret;
        }

        ret = mLayoutDoc.setTargetLayout( position );
        updatePageProgressData(position, true);
        updatePageProgressData(position, false);
        repaint();
        return ret;
    }

    private void updatePageProgressData(int position, boolean isFront){
    	// Needs a data service and a signature number of 0 or more; otherwise no drawer is
    	// touched.
    	if ((mImpDataService != null) && (mSignatureNo >= 0)){
	        LayoutDrawPanel panel = null;
	        if (isFront){
	        	// When a view mode hides a side, that side's panel is held as the disabled draw
	        	// panel, so that panel is updated instead. It then has current data when the side
	        	// is shown again.
	        	if (mLayeredPane.getViewType().equals(LayoutLayeredPane.ViewType.BACK_ONLY)){
	        		panel = mLayeredPane.getDisableDrawPanel();
	        	}else{
	        		panel = mLayeredPane.getDrawPanel("front");
	        	}
	        }else{
	        	if (mLayeredPane.getViewType().equals(LayoutLayeredPane.ViewType.FRONT_ONLY)){
	        		panel = mLayeredPane.getDisableDrawPanel();
	        	}else{
	        		panel = mLayeredPane.getDrawPanel("back");
	        	}
	        }
	        if (panel != null){
	            LayoutDrawer drawer = panel.getLayoutDrawer() ;
	            if (drawer != null){
		        	// Walks from the duplicate signature to the sheet at position to the side; a
		        	// null at any step leaves the drawer unchanged.
		        	SheetDetailDuplicateSignature dupsig = mImpDataService.getDuplicateSignature(mSignatureNo);
		        	if (dupsig != null){
		        		SheetDetailSheet sheet = dupsig.getSheetDetailSheet(position);
		        		if (sheet != null){
		        			SheetDetailSheetSide sheetSide = sheet.getSheetDetailSheetSide(isFront);
		        			if (sheetSide != null){
		        				if (drawer instanceof JobLayoutDrawer){
		        					((JobLayoutDrawer)drawer).setMSignatureProgeress(sheetSide);
		        				}
		        				else if (drawer instanceof DetailLayoutDrawer){
		        					((DetailLayoutDrawer)drawer).setMSignatureProgeress(sheetSide);
		        				}
		        			}
		        		}
		        	}
	            }
	        }
    	}
    }
    
    /**
     * Sets the service, the signature, the side and the thumbnail getter, then loads data.
     * modifyTypeDrawPanel runs before the panel lookup.
     */
    public void setDoumentDrawParam(EQImpositionDataService impDataService, int signatureNo, int position, boolean isFront, ThumbnailGetter getter){
    	mImpDataService = impDataService;
    	mSignatureNo = signatureNo;
        mLayeredPane.modifyTypeDrawPanel( isFront ? "front" : "back" );
        LayoutDrawPanel panel = mLayeredPane.getDrawPanel( isFront ? "front" : "back" );
        if (panel != null){
            LayoutDrawer drawer = panel.getLayoutDrawer() ;
            if (drawer instanceof JobLayoutDrawer){
            	((JobLayoutDrawer)drawer).setMThumbnailGetter(getter);
            }
        }
        // The per-position data is set first. setImpositionDocument then reloads position 0 for
        // both sides whenever the service returns a document.
        updatePageProgressData(position, isFront);
        setImpositionDocument(signatureNo);
        if( mIsWholeViewMode == true ) zoomWhole();
        repaint();
    }
    
    public void setHighlightGutterDrawParam(GutterDrawParam.HighlightGutterType type, String gutter, ArrayList<Long> index, int foldNo){
        // Applies to every visible side whose drawer is a DetailLayoutDrawer. In whole-view mode
        // the view is refitted before repainting.
        for (LayoutDrawPanel panel : new LayoutDrawPanel[]{mLayeredPane.getDrawPanel("front"), mLayeredPane.getDrawPanel("back")}){
	        if (panel != null){
	            LayoutDrawer drawer = panel.getLayoutDrawer() ;
	            if (drawer instanceof DetailLayoutDrawer){
	            	((DetailLayoutDrawer)drawer).setMHighlightGutter(true);
	            	((DetailLayoutDrawer)drawer).setMHighlightGutterType(type);
	            	((DetailLayoutDrawer)drawer).setMHighlightGutterHVType(gutter);
	            	((DetailLayoutDrawer)drawer).setMHighlightGutterIndex(index);
	            	((DetailLayoutDrawer)drawer).setMHighlightGutterFoldNo(foldNo);
	            }
	        }
        }        
        if( mIsWholeViewMode == true ) zoomWhole();
        repaint();
    }

    public void clearHighlightGutterDrawParam(){
        // Turns the highlight off and clears the HV type and index; the highlight type and fold
        // number keep their last values.
        for (LayoutDrawPanel panel : new LayoutDrawPanel[]{mLayeredPane.getDrawPanel("front"), mLayeredPane.getDrawPanel("back")}){
	        if (panel != null){
	            LayoutDrawer drawer = panel.getLayoutDrawer() ;
	            if (drawer instanceof DetailLayoutDrawer){
	            	((DetailLayoutDrawer)drawer).setMHighlightGutter(false);
	            	((DetailLayoutDrawer)drawer).setMHighlightGutterHVType(null);
	            	((DetailLayoutDrawer)drawer).setMHighlightGutterIndex(null);
	            }
	        }
        }        
        if( mIsWholeViewMode == true ) zoomWhole();
        repaint();
    }

    public void setPageNumberDrawMode(PageBoxDrawParam.PageNoDrawType type){
        // Sets the page number draw type on every visible DetailLayoutDrawer, then refits in
        // whole-view mode and repaints.
        for (LayoutDrawPanel panel : new LayoutDrawPanel[]{mLayeredPane.getDrawPanel("front"), mLayeredPane.getDrawPanel("back")}){
	        if (panel != null){
	            LayoutDrawer drawer = panel.getLayoutDrawer() ;
	            if (drawer instanceof DetailLayoutDrawer){
	            	((DetailLayoutDrawer)drawer).setMPageNoDrawType(type);
	            }
	        }
        }        
        if( mIsWholeViewMode == true ) zoomWhole();
        repaint();
    }

    /**
     * {@inheritDoc}
     */
    public void stateChanged(ChangeEvent e) {
        if( e.getSource() instanceof JViewport ) {
            JViewport source = (JViewport)e.getSource();
            Rectangle viewRect = source.getViewRect();
            // Reacts only when the visible rectangle really changed. In whole-view mode the layout
            // is refitted to the new size; otherwise only the visible area is refreshed.
            if( !mViewArea.equals(viewRect) ) {
                if( mIsWholeViewMode == true ) {
                    zoomWhole();
                } else {
                    updateViewArea();
                }
                // Stored after the update so the next event compares against the rectangle just
                // handled.
                mViewArea = viewRect;
                repaint();
            }
        }
        // Runs for every change event, so the rulers' length and scale follow even when the
        // rectangle was equal.
        validateHeader();
    }
    
    /**
     * ヘッダーのサイズと倍率を更新する
     */
    public void validateHeader() {
        if (mColumnView != null) {
        	// Rulers take the scroll pane's preferred size and the pane's latest draw scale.
        	mColumnView.setPreferredWidth(this.getPreferredSize().width);
        	mColumnView.setScale(getDrawScale());
        }
        if (mRowView != null) {
        	mRowView.setPreferredHeight(this.getPreferredSize().height);
        	mRowView.setScale(getDrawScale());
        }
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getViewSize() {
        // Reports the scroll pane's preferred size, which includes the rulers.
        return this.getPreferredSize();
    }

    /**
     * {@inheritDoc}
     */
    public Component getComponent() {
        return this;
    }

    /**
     * Changing this alone does not refit; the next viewport change or resize acts on it.
     */
    public void setMWholeViewMode(boolean isWholeViewMode) {
        this.mIsWholeViewMode = isWholeViewMode;
    }

    public boolean isWholeViewMode() {
        return mIsWholeViewMode;
    }

    /**
     * Converts the rubber band corners from scroll-pane to viewport coordinates, the same way the
     * zoom methods do, before the pane draws it.
     */
    public void drawRubberband( int sx,int sy,int ex,int ey ) {
        if( mColumnView != null ) {
            sy -= mColumnView.getHeight();
            ey -= mColumnView.getHeight();
        }
        if( mRowView != null ) {
            sx -= mRowView.getWidth();
            ex -= mRowView.getWidth();
        }
        mLayeredPane.drawRubberband(sx,sy,ex,ey);
    }

    /**
     * {@inheritDoc}
     */
    public void setZoomInMode() {
        // Each mode setter creates the zoom/scroll listener on first use and sets the mode code
        // used for that action.
        getZoomScrollEvent().setViewAreaControlActionMode(1);
    }
    
    /**
     * {@inheritDoc}
     */
    public void setZoomOutMode() {
        getZoomScrollEvent().setViewAreaControlActionMode(2);
    }

    /**
     * {@inheritDoc}
     */
    public void setHandScroll() {
        getZoomScrollEvent().setViewAreaControlActionMode(3);
    }
    
    /**
     * {@inheritDoc}
     */
    public void resetActionMode() {
        getZoomScrollEvent().resetViewAreaControlActionMode();
    }
    
    /**
     * Holds where a page was found: the fold's base ID, the side, and the cell in that fold's page
     * array.
     */
    class PageLocation{
    	public int refFoldID;
    	public boolean isFront;
    	public IntXyPair location;
    	
    	/**
    	 * コンストラクタ.
    	 * @param refFoldID 折ID
    	 * @param isFront true=表面, false=裏面
    	 * @param location ページの位置
    	 */
    	public PageLocation(int refFoldID, boolean isFront, IntXyPair location){
    		this.refFoldID = refFoldID;
    		this.isFront = isFront;
    		this.location = location;
    	}
    }
    
    private PageLocation getPageLocation(int pageNo){
    	PageLocation loc = null;
        // 表面から検索する
        loc = getPageLocation(pageNo, true);
        if (loc == null){
        	loc = getPageLocation(pageNo, false);
        }
        return loc;
    }
    
    private PageLocation getPageLocation(int pageNo, boolean isFront){
		// Returns null when that side has no panel, its drawer is not a JobLayoutDrawer, or no
		// cell matches.
		LayoutDrawPanel panel = mLayeredPane.getDrawPanel(isFront ? "front" : "back");
    	if (panel == null){
    		return null;
    	}
    	LayoutDrawer drawer = panel.getLayoutDrawer();
        if (drawer instanceof JobLayoutDrawer){
        	JobLayoutDrawer dr = (JobLayoutDrawer)drawer;
        	// 最初に見つかったページの位置を返す
        	for (SheetDetailFold sd : (List<SheetDetailFold>)(List)dr.getMSignatureProgeress().getFoldList()){
        		SheetDetailPageData[][] data = sd.getPageArray();
            	for (int y = 0; y < sd.getMaxHeight(); y ++){
            		for (int x = 0; x < sd.getMaxWidth(); x++){
            			// Matches on the page number, whereas the view-centring searches match on
            			// the editable number.
            			if (data[y][x].getPageNumber() == pageNo){
            				return new PageLocation(sd.getBaseID(), isFront, new IntXyPair(x, y));
            			}
            		}
            	}
        	}
        }
        return null;
    }
    
    /**
     * 指定したページに対応するページボックスを再描画する
     * @param pageNo ページ番号.
     */
    public void repaintPageBox(int pageNo){
    	// Nothing is repainted when the page is on no side or that side's panel has no target
    	// surface.
    	PageLocation loc = getPageLocation(pageNo);
    	if (loc == null){
    		return;
    	}
    	LayoutDrawPanel panel =  mLayeredPane.getDrawPanel(loc.isFront ? "front" : "back");
    	if (panel.getTargetSurface() == null){
    		return;
    	}
    	ISurface sur = panel.getTargetSurface().getTargetSurface();
    	
    	if (sur instanceof PressSurface){
    		// 対象となるページを取得する.
    		PressSurface ps = (PressSurface)sur;
    		PageBox pgb = ps.getPageBox(loc.refFoldID, loc.location);
    		if (pgb == null){
    			return;
    		}
    		// repaint takes scroll-pane coordinates, so the ruler sizes are added back: the row
    		// ruler's width to x and the column ruler's height to y.
    		int hx, hy;
    		hx = (mColumnView != null) ? mColumnView.getHeight() : 0;
    		hy = (mRowView != null) ? mRowView.getWidth() : 0;
    		// The two corners of the frame, bleed included, are converted with the side's
    		// transform.
    		Point2D.Double[] bb = pgb.getFrameMinmaxWithBleed();
    		Point2D.Double[] lt = new Point2D.Double[2];
    		for (int i = 0; i < lt.length; i++){
    			lt[i] = LPtoDP(loc.isFront, bb[i]);
    			lt[i].x += hy;
    			lt[i].y += hx;
    		}
    		// The first corner gives left and bottom, the second gives right and top. Example:
    		// corners (100,400) and (300,150), with a row ruler 30 wide and a column ruler 20
    		// high, become (130,420) and (330,170), so repaint(130,170,200,250).
    		repaint((int)lt[0].x, (int)lt[1].y, (int)(lt[1].x - lt[0].x), (int)(lt[0].y - lt[1].y));
    	}
    }
    
    /**
     * セルパラメータに対応するページボックスを選択状態にする（指定した面のみから検索)
     * @param cp セルパラメータ.
     * @param isFront セルパラメータを探す面 true:表面, false:裏面
     * @param isFoldFront セルパラメータを持つ正面折を探すならtrue, 裏面折を探すならfalse.
     */
    public void selectPageBox(DS_CellParams cp, boolean isFront, boolean isFoldFront){
    	// Returns quietly when the side has no panel, no target surface, or a surface that is not
    	// a PressSurface.
    	LayoutDrawPanel panel =  mLayeredPane.getDrawPanel(isFront ? "front" : "back");
    	if (panel == null){
    		return;
    	}	
    	if (panel.getTargetSurface() == null){
    		return;
    	}
    	ISurface sur = panel.getTargetSurface().getTargetSurface();
    	if (!(sur instanceof PressSurface)){
    		return;
    	}
    	PressSurface surface = (PressSurface)sur;
    	// The surface is marked selected even when no page box matches below.
    	surface.setSelected(true);//面を選択状態にする.
    	List<IFWObject> list = surface.getLayerObject(4);
    	if (list == null) return;
    	for (IFWObject obj : list){
    		// Only RefFold objects on that layer are examined, and only folds whose side matches
    		// isFoldFront. Each fold's number-up grid is scanned x by x, then y by y.
    		if (obj instanceof RefFold){
    			Fold fold = ((RefFold)obj).getFold();
    			if ((fold.isFront() && isFoldFront) || (fold.isBack() && !isFoldFront)){
    				for (int x = 0; x < fold.getMNumberUp().getX(); x ++){
    					for (int y = 0; y < fold.getMNumberUp().getY(); y ++){
    						PageBox pgb = fold.getPageBox(x, y);
    						if ((pgb != null) && pgb.getCellParams().equals(cp)){
    							// The first page box whose cell parameters equal cp becomes the
    							// selection and the search stops; later matches are ignored.
    							surface.setSelectStatus(new IFWObject[]{pgb}, 0);
    							return;
    						}
    					}
    				}
    			}
    		}
    	}	
    }
    
    private void setRulerDrawMatrix(){
    	// Only headers that are LayoutDrawRuler instances get the pane's current draw matrix, so
    	// their ticks line up with the layout after a zoom.
    	if (mColumnView instanceof LayoutDrawRuler){
    		((LayoutDrawRuler) mColumnView).setDrawMatrix(mLayeredPane.getDrawMatrix());
    	}
    	if (mRowView instanceof LayoutDrawRuler){
    		((LayoutDrawRuler) mRowView).setDrawMatrix(mLayeredPane.getDrawMatrix());
    	}
    }

    /**
     * These listener methods only forward to the layered pane.
     */
    public void entryObjectSelectEventListener(IObjectSelectEventListener listener){
        mLayeredPane.entryObjectSelectEventListener(listener);
    }
    public void removeObjectSelectEventListener(IObjectSelectEventListener listener){
        mLayeredPane.removeObjectSelectEventListener(listener);
    }
    public void removeAllObjectSelectEventListener(){
        mLayeredPane.removeAllObjectSelectEventListener();
    }
    public void enableObjectSelectEventListener(){
		mLayeredPane.enableObjectSelectEventListener();
	}
    public void disableObjectSelectEventListener(){
		mLayeredPane.disableObjectSelectEventListener();
	}
    
    /**
     * ScrollPane上に表示するPageViewの配置方を切り替える
     * @param type ViewType
     */
    public void changeViewLayout(LayoutLayeredPane.ViewType type){
    	// Only one panel can be held hidden at a time. A single-side mode brings back the held
    	// panel if it belongs to that side and then holds the other side's panel.
    	mLayeredPane.setViewType(type);
    	LayoutDrawPanel panel = mLayeredPane.getDisableDrawPanel();
    	switch(type){
    	case FRONT_ONLY:
    		// Example: going from FRONT_ONLY to BACK_ONLY, the held back panel is re-added as back
    		// and the front panel becomes the held one.
    		if ((panel != null) && (panel.isFrontPanel())){
    			mLayeredPane.addDrawPanel("front", panel);
    		}
    		if (mLayeredPane.getDrawPanel("back") != null){
    			mLayeredPane.setDisableDrawPanel(mLayeredPane.getDrawPanel("back"));
    			mLayeredPane.removeDrawPanel("back");
    		}
    		break;
    	case BACK_ONLY:
    		if ((panel != null) && (! panel.isFrontPanel())){
    			mLayeredPane.addDrawPanel("back", panel);
    		}
    		if (mLayeredPane.getDrawPanel("front") != null){
    			mLayeredPane.setDisableDrawPanel(mLayeredPane.getDrawPanel("front"));
    			mLayeredPane.removeDrawPanel("front");
    		}
    		break;
    	case BOTH_HORIZONTAL:
    	case BOTH_VERTICAL:
    		// Both-sides modes re-enable the held panel, add it under its own side's key and empty
    		// the slot.
    		if (panel != null){
    			panel.setMIsEnable(true);
    			mLayeredPane.addDrawPanel((panel.isFrontPanel() ? "front" : "back"), panel);
    			mLayeredPane.setDisableDrawPanel(null);
    		}
    		break;
    	}
    }
    
    /**
     * ScrollPane上に表示するPageViewの配置方を取得する
     * @return ViewType
     */
    public LayoutLayeredPane.ViewType getLayoutViewType(){
    	return mLayeredPane.getViewType();
    }
    
    /**
     * 縦スクロールバーを1単位スクロールする.
     * @param direction 値が0より小さい場合は上に、それ以外は下にスクロールする。
     */
    public void scroll(int direction){
    	JScrollBar bar = getVerticalScrollBar();
    	if (bar != null){
    		// Moves one unit increment; JScrollBar.setValue keeps the value inside the bar's
    		// range, so scrolling past an end stops there.
    		if (direction < 0){
    			bar.setValue(bar.getValue() - bar.getUnitIncrement());
    		}
    		else{
    			bar.setValue(bar.getValue() + bar.getUnitIncrement());
    		}
    	}
    }
    
    /**
	 * レイヤーを取得する.
	 * @return レイヤー
	 */
	public LayoutLayeredPane getLayeredPane(){
		return mLayeredPane;
	}
	
    public void entryObjectSelectEventListener(IEditTargetSelectEventListener listener){
        mLayeredPane.entryObjectSelectEventListener(listener);
    }
    public void removeObjectSelectEventListener(IEditTargetSelectEventListener listener){
        mLayeredPane.removeObjectSelectEventListener(listener);
    }
    
    /**
     * 面内の指定した名前のオブジェクトをすべて取得する.
     * @param isFront 表面ならtrue, 裏面ならfalse.
     * @param nodeNames 要素ノード名.
     * @return IFWObjectのリスト.
     */
    public List<IFWObject> getFWObjects(boolean isFront, String... nodeNames){
    	// Returns null when there is no document, no names, a back side that was never created, or
    	// no surface. Otherwise it returns a list, empty when nothing matches.
    	if (getLayoutDocument() == null){
    		return null;
    	}
    	if (nodeNames == null){
    		return null;
    	}
    	TargetLayout layout = getLayoutDocument().getTargetLayout();
    	if ((!isFront) && (!layout.getAttIsBackCreated())) return null;
    	TargetSurface tf = isFront ? layout.getTargetFrontSurface() : layout.getTargetBackSurface();
    	if (tf == null) return null;
    	ISurface surface = tf.getTargetSurface();
    	if (surface == null) return null;
    	List<String> names = Arrays.asList(nodeNames); 
		List<IFWObject> list = new ArrayList<IFWObject>();
    	// Layers 1 to 7 are scanned in order, and objects whose node name is among the names are
    	// collected in that order.
    	for (int layer = 1; layer < 8; layer++){
    		List<IFWObject> buf = surface.getLayerObject(layer);
    		for (int i = 0; (buf != null) && (i < buf.size()); i++){
    			IFWObject obj = buf.get(i);
    			if ((obj != null) && names.contains(obj.getNodeName())){
    				list.add(obj);
    			}
    		}
    	}
    	return list;
    }
    
    /**
     * 表示されている面すべてのバーコードをハイライトする.
     * @param isHighlight フォーカスするならtrue, フォーカスを解除するならfalse
     */
    public void setBarcodeHighLight(boolean isHighlight){
    	// Applies to the front and then to the back; a side with no surface is skipped.
    	setHighLight(true, isHighlight, "Barcode");
    	setHighLight(false, isHighlight, "Barcode");
    }
    
    /**
     * 表示されている面のバーコードをハイライトする.
     * @param isFront 表面ならtrue, 裏面ならfalse.
     * @param isHighlight フォーカスするならtrue, フォーカスを解除するならfalse
     */
    public void setBarcodeHighLight(boolean isFront, boolean isHighlight){
    	setHighLight(isFront, isHighlight, "Barcode");
    }
    
    private void setHighLight(boolean isFront, boolean isHighlight, String... names){
    	List<IFWObject> list = getFWObjects(isFront, names);
    	if (list != null){
    		for (IFWObject obj : list){
    			((FWObject)obj).setMHighlightStatus(isHighlight ? IFWObject.HIGHLIGHT_ERROR : IFWObject.NO_HIGHLIGHT);
    		}
    	}
    }

	/**
	 * グリッド表示設定
	 * @param b true:グリッド表示, false:グリッド非表示
	 */
	public void setGridVisible( boolean b ) {
		// Grid visibility lives on the layered pane's event panel, so both methods go through it.
		getLayeredPane().getLayoutEventPanel().setGridVisible(b);
	}

	/**
	 * グリッド表示設定取得
	 * @return true:グリッド表示, false:グリッド非表示
	 */
	public boolean isGridVisible() {
		return getLayeredPane().getLayoutEventPanel().isGridVisible();
	}

	public void rescale(){
		// The old scroll origin is saved, so the visible corner stays put after the refit or the
		// rescale.
		Rectangle oldVp = this.getViewport().getViewRect();
		if (isWholeViewMode()){
			zoomWhole();
		}
		else{
			// Reapplies the current scale, which recomputes the pane for the new viewport size and
			// recentres it. The saved origin is then restored below without clamping.
			zoomScale(getDrawScale());
		}
        this.getViewport().setViewPosition(new Point(oldVp.x, oldVp.y));
	}
	
	void rulerVisible(boolean aFlag){
        // Expects both header views to have been set, since getRowHeader and getColumnHeader
        // return null until one is installed.
        getRowHeader().setVisible(aFlag);
        getColumnHeader().setVisible(aFlag);
	}
	
	public void setRulerVisible(boolean aFlag){
		// Acts only on a real change. Showing or hiding the rulers changes the viewport's size, so
		// the layout is rescaled after.
		if (mRulerVisible != aFlag){
			mRulerVisible = aFlag;
			rulerVisible(aFlag);
			this.rescale();
		}
	}
}
