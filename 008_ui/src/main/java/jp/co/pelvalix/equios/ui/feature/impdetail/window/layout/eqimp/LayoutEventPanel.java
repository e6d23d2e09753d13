/*
 * Provides a transparent Swing panel that carries the layout window's input handling and shared
 * editing state. Event listeners are registered through a UIEventManager; each listener is handed
 * this panel and attaches its own handlers to it. The panel stores the target layout, the
 * selection manager, the view area and the grid settings for other code to set and query. A
 * rubber-band rectangle is drawn into an off-screen ARGB image the size of the view area, shown by
 * paintComponent and then wiped to transparent, so each rectangle lasts only until the next paint.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.TargetLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.LayoutPanelEventListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.UIEventManager;

/** Layoutウィンドウイベント用パネル
 */
public class LayoutEventPanel extends JPanel {

    /** マウス等のイベント管理マネージャ */
    private UIEventManager  mEventManager;
    /** 画面領域サイズ */
    private Dimension       mPanelSize;
    /** ラバーバンド描画用イメージ */
    protected BufferedImage   mOffImage;
    /** 表示エリア */
    private Rectangle       mViewArea;
    /** 描画領域マップ */
    protected DrawPanelMap   mDrawPanelMap;
    /** レイアウト情報 */
    protected TargetLayout   mTargetLayout;
    /** フォーカス管理者 */
    private FWObjectSelector mObjectSelector;
    /** イベントフラグ */
    protected boolean mIsEventEnable;
    /** グリッド表示フラグ */
    private boolean mIsGridVisible;
    /** グリッドサイズ */
    private double[] mGridSize;

    /**
     * コンストラクタ
     */
    public LayoutEventPanel(){
        super();
        mEventManager = new UIEventManager();
        mPanelSize = new Dimension(50, 50);
        mViewArea = new Rectangle();
        mOffImage = null;
        mDrawPanelMap = null;
        mTargetLayout = null;
        mObjectSelector = null;
        mIsEventEnable = true;
        mIsGridVisible = false;
        // Grid size is kept in millimetres, and setGridSize writes into this same array.
        mGridSize = new double[]{210, 297}; // mmで保持する
        // initialize sets the view area to the 50x50 panel size while mOffImage is still null.
        initialize();
    }

    /**
     * コンストラクタ
     * @param objectSelector オブジェクトの Selector
     */
    public LayoutEventPanel(FWObjectSelector objectSelector){
        this();
        setFWObjSelector(objectSelector);
    }

    /**
     * 初期化
     */
    private void initialize() {
        // Because the panel is not opaque, the content beneath it shows through everywhere except
        // where the rubber band is drawn.
        setOpaque(false);
        setSize(mPanelSize);
        setPreferredSize( mPanelSize );
        setViewArea(new Rectangle(0, 0, mPanelSize.width, mPanelSize.height));
    }
    /**
     * イベントリスナ追加メソッド。<br>
     * 引数のリスナのアダプタ用メソッドを使用して、<br>
     * JComponentに対するイベントリスナの追加/解除を行う。
     * @param listener 追加するリスナ
     */
    public void addLayoutPanelEventListener( LayoutPanelEventListener listener ){

        // イベントマネージャにリスナを追加
        listener.setEventPanel(this);
        // The listener first receives this panel, then attaches its own handlers to it, and only
        // then is registered with the manager, which can later return it by key for removal.
        listener.addListenerToComponent();
        mEventManager.addEventListener(listener);
    }
    /**
     * イベントリスナ削除メソッド
     * @param key 削除するリスナのキー
     */
    public void removeLayoutPanelEventListener(String key){

        // リスナを取得
        LayoutPanelEventListener listener = mEventManager.removeEventListener(key);
        // If the manager returns no listener, nothing is detached.
        if (listener != null){
            listener.removeListenerFromComponent();
        }
    }
    /**
     * 表示エリアを設定するメソッド
     * @param area Rectangle
     */
    public void setViewArea(Rectangle area) {

        // Only a change in size drops the off-screen image, so drawRubberband recreates it at the
        // new size. A moved area keeps the image and only shifts where paintComponent draws it.
        if ((mViewArea.width != area.width) || (mViewArea.height != area.height)) {
            // 幅、高さが変化した場合に再作成
            mOffImage = null;
        }
        // 表示領域更新
        mViewArea = area;
    }
    /**
     * 表示エリアを取得するメソッド
     * @return Rectangle
     */
    protected Rectangle getViewArea() {
        return mViewArea;
    }
    /**
     * 画面領域サイズを設定するメソッド
     * @param d 画面領域サイズ
     */
    public void setPanelSize(Dimension d) {

        // Size, preferred size and bounds at the origin are set together; the view area and the
        // off-screen image are left unchanged.
        mPanelSize = d;
        setSize(mPanelSize);
        setPreferredSize( mPanelSize );
        setBounds(0,0,mPanelSize.width,mPanelSize.height);
    }
    /**
     * フォーカス管理を設定するメソッド
     * @param o FWObjectSelector
     */
    public void setFWObjSelector(FWObjectSelector o){
        mObjectSelector = o;
    }
    /**
     * フォーカス管理を取得するメソッド
     * @return FWObjectSelector
     */
    public FWObjectSelector getFWObjSelector(){
        return mObjectSelector;
    }
    /**
     * フォーカス解除を行うメソッド
     * @return bool
     */
    public boolean clearSelectObject(){
        try{
            // If unselecting throws, the error is printed and false is returned before the
            // selector's list is cleared, so that list keeps its entries.
            if(getTargetLayout() != null){
                getTargetLayout().unselectAll();
            }
        } catch ( ServiceException e ) {
            e.printStackTrace();
            return false;
        }
        if(mObjectSelector != null){
            mObjectSelector.clearSelectList();
        }

        // ここでは描画は行わない。必要なら呼び出し元で改めて実施すること。
        return true;
    }
    /**
     * ラバーバンド描画及び更新を行うメソッド
     * @param target ラバーバンドを表現する矩形
     */
    public void drawRubberband(Rectangle2D.Double target) {

        // The image is created on first use at the view area size; the ARGB type keeps untouched
        // pixels transparent.
        if (mOffImage == null) {
            // 表示領域と同じサイズのBufferedImageを作成
            mOffImage = new BufferedImage(mViewArea.width, mViewArea.height, BufferedImage.TYPE_INT_ARGB);
        }
        // ラバーバンドを描画
        Graphics2D g2 = mOffImage.createGraphics();
        g2.setPaint(Color.blue);
        // Strokes the outline only. Every rectangle drawn since the last paint stays in the image
        // until paintComponent clears it.
        g2.draw(target);
        g2.dispose();

        // 再描画
        repaint();
    }

    /**
     * 再描画
     * @param g Graphics
     */
    public void paintComponent(Graphics g) {

        super.paintComponent(g);

        // Shows the pending rubber band at the view area origin. It then sets every pixel to alpha
        // 0 using SRC, so each rectangle appears for one paint only. The image itself is kept for
        // reuse.
        if (mOffImage != null) {

            ((Graphics2D) g).drawImage(mOffImage, mViewArea.x, mViewArea.y, this);

            // ラバーバンドを描画した後に画像を完全に透明化する
            Graphics2D g2 = mOffImage.createGraphics();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.0f));
            g2.fill(new Rectangle2D.Double(0, 0, mViewArea.width, mViewArea.height));
            ((Graphics2D) g).drawImage(mOffImage, mViewArea.x, mViewArea.y, this);
        }
    }
    /**
     * 描画パネルマップを設定するメソッド
     * @param drawPanelMap DrawPanelMap
     */
    public void setDrawPamelMap(DrawPanelMap drawPanelMap ){
        mDrawPanelMap = drawPanelMap;
    }
    /**
     * Targetレイアウトを設定するメソッド
     * @param targetLayout TargetLayout
     */
    public void setTargetLayout(TargetLayout targetLayout){
        mTargetLayout = targetLayout;
    }
    /**
     * Targetレイアウトを取得するメソッド
     * @return TargetLayout
     */
    public TargetLayout getTargetLayout(){
        return mTargetLayout;
    }
    /**
     * イベントフラグを設定するメソッド
     * @param b boolean
     */
    public void setEventEnable(boolean b){
        mIsEventEnable = b;
    }
    /**
     * イベントフラグを取得するメソッド
     * @return boolean
     */
    public boolean isEventEnable(){
        return mIsEventEnable;
    }
    /**
     * グリッド表示フラグを設定するメソッド
     * @param b boolean
     */
    public void setGridVisible(boolean b){
        mIsGridVisible = b;
    }
    /**
     * グリッド表示フラグを取得するメソッド
     * @return boolean
     */
    public boolean isGridVisible(){
        return mIsGridVisible;
    }
    /**
     * グリッドサイズを設定するメソッド <br/>
     * @param x X軸のサイズ
     * @param y Y軸のサイズ
     */
    public void setGridSize(double x, double y){
        // Values are in millimetres and overwrite the shared array in place.
        mGridSize[0] = x;
        mGridSize[1] = y;
    }
    /**
     * グリッドサイズを取得するメソッド ※mm
     * @return array[0] X軸のサイズ, array[1] Y軸のサイズ
     */
    public double[] getGridSize(){
        // Returns the stored array itself, so a caller that changes it changes the panel's grid
        // size.
        return mGridSize;
    }
}
