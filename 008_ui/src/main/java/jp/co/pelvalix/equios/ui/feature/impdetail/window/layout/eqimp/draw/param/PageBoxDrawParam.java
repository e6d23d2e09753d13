/*
 * Holds the settings a page-box viewer reads when drawing: page-number type and mode, view mode,
 * sheet detail data, selection stroke and flag, thumbnails with their composite, stitch type,
 * sheet side, ref-fold sheet index and ref-fold clip area. Every field starts from a default and
 * is replaced through its setter without checks. LayoutDrawer caches one instance for all page
 * boxes and calls clear after each draw. clear drops only the first thumbnail's rough image, so
 * every other value set here stays in place for the next page box unless it is reset.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail.ThumbnailInfo;

/**
 * PageBoxネット描画に必要な条件を保持する。
 *
 */
public class PageBoxDrawParam extends LayoutDrawParam {

    /** PageNoの描画タイプ */
    private PageNoDrawType mPageNoDrawType = PageNoDrawType.Sheet;

    /** 描画モード */
    private LayoutDrawEnum.ViewMode mViewMode = LayoutDrawEnum.ViewMode.getEnum(1);

    /** ノンブル描画モード */
    private LayoutDrawEnum.PageNoDrawMode mPageNoDrawMode = LayoutDrawEnum.PageNoDrawMode.getEnum(1);

    /** ページボックスシート詳細テーブルデータ */
    private SheetDetailPageData mSheetDetailPageData = null;

    /** 選択時表示用ストローク */
    private Stroke mSelectStroke = new BasicStroke(3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0f);

    /** 選択されているか？ */
    private boolean mIsSelected = false;

    /** サムネイル表示情報 */
    private ThumbnailInfo[] mThumbnailInfo = null;

    /** サムネイル用Composite */
    private AlphaComposite mThumbnailComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.45f);

    /** 綴じ種別 */
    private String mStichType = null;

    /** sheetSideパラメータ */
    protected boolean mIsFront = true;

    /**
     * Starts at 0 and changes only through setMRefFoldSheetIndex.
     */
    private long mRefFoldSheetIndex = 0;

    /** 参照面に設定される範囲外指定 */
    private Rectangle2D.Double mRefFoldClipArea = null;

    /**
     * ＰａｇｅＮｕｍｂｅｒ描画の為の情報
     * 
     */

    public enum PageNoDrawType {
        /**
         * シートモード
         */
        Sheet(0),
        /**
         * 折モード
         */
        Fold(1),
        /**
         * セクションモード
         */
        Section(2);

        /**
         * Fixed numeric code returned by getValue: Sheet 0, Fold 1, Section 2.
         */
        private int val = 0;

        private PageNoDrawType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

       /**
     * 描画モードの取得
     * @return　描画モード
     */
    public  LayoutDrawEnum.ViewMode getMViewMode() {
        return mViewMode;
    }

    /**
     * 描画モードの設定
     * @param aMViewMode 描画モード
     */
    public  void setMViewMode(LayoutDrawEnum.ViewMode aMViewMode) {
        mViewMode = aMViewMode;
    }

    /**
     * ノンブル描画モードの取得
     * @return　ノンブル描画モード
     */
    public LayoutDrawEnum.PageNoDrawMode getMPageNoDrawMode() {
        return mPageNoDrawMode;
    }
    /**
     * ノンブル描画モードの設定
     * @param aMPageNoDrawMode ノンブル描画モード
     */
    public void setMPageNoDrawMode(LayoutDrawEnum.PageNoDrawMode aMPageNoDrawMode) {
        mPageNoDrawMode = aMPageNoDrawMode;
    }

    /**
     * ページボックスシート詳細テーブルデータの取得
     * @return　ページボックスシート詳細テーブルデータ
     */
    public SheetDetailPageData getMSheetDetailPageData() {
        return mSheetDetailPageData;
    }

    /**
     * ページボックスシート詳細テーブルデータの設定
     * @param aMSheetDetailPageData ページボックスシート詳細テーブルデータ
     */
    public void setMSheetDetailPageData(SheetDetailPageData aMSheetDetailPageData) {
        this.mSheetDetailPageData = aMSheetDetailPageData;
    }

    /**
     * 選択時表示用ストロークの取得
     * @return　選択時表示用ストローク
     */
    public Stroke getMSelectStroke() {
        // The default stroke is 3 units wide and solid, because its dash array is null, with butt
        // caps, miter joins and a miter limit of 10.
        return mSelectStroke;
    }

    /**
     * 選択時表示用ストローク
     * @param aMSelectStroke 選択時表示用ストローク
     */
    public void setMSelectStroke(Stroke aMSelectStroke) {
        this.mSelectStroke = aMSelectStroke;
    }

    /**
     * サムネイル表示情報
     * @return　サムネイル表示情報
     */
    public ThumbnailInfo[] getMThumbnailInfo() {
        return mThumbnailInfo;
    }
    /**
     * サムネイル表示情報
     * @param aMThumbnailInfo サムネイル表示情報
     */
    public void setMThumbnailInfo(ThumbnailInfo[] aMThumbnailInfo) {
        this.mThumbnailInfo = aMThumbnailInfo;
    }

    /**
     * サムネイル用Composite
     * @return　サムネイル用Composite
     */
    public AlphaComposite getMThumbnailComp() {
        // The default composite is SRC_OVER at alpha 0.45.
        return mThumbnailComp;
    }

    /**
     * サムネイル用Composite
     * @param aMThumbnailComp サムネイル用Composite
     */
    public void setMThumbnailComp(AlphaComposite aMThumbnailComp) {
        this.mThumbnailComp = aMThumbnailComp;
    }
    /**
     * 綴じ種別
     * @return　綴じ種別
     */
    public String getMStichType() {
        return mStichType;
    }

    /**
     * 綴じ種別
     * @param aMStichType 綴じ種別
     */
    public void setMStichType(String aMStichType) {
        mStichType = aMStichType;
    }

    /**
     * 選択されているか？
     * @return　active true：選択、 false：未選択
     */
    public boolean isMIsSelected() {
        return mIsSelected;
    }

    /**
     * 選択されているか？を設定
     * @param aIsSelected true：選択、 false：未選択
     */
    public void setMIsSelected(boolean aIsSelected) {
        mIsSelected = aIsSelected;
    }

    /**
     * 先頭のサムネイル表示情報の粗画像をクリアする
     *
     */
    @Override
    public void clear() {
        // A null thumbnail array makes this a no-op. Otherwise only element 0 loses its rough
        // image, and later thumbnails keep theirs.
        if (mThumbnailInfo != null) {
            mThumbnailInfo[0].setRoughImage(null);
        }
    }

    /**
     * @return the mIsFront
     */
    public boolean isMIsFront() {
        // Defaults to true, the front side, until set.
        return mIsFront;
    }

    /**
     * @param aIsFront the mIsFront to set
     */
    public void setMIsFront(boolean aIsFront) {
        this.mIsFront = aIsFront;
    }

    /**
     * @return the PageNoDrawType
     */
    public PageNoDrawType getMPageNoDrawType() {
        // Defaults to Sheet.
        return mPageNoDrawType;
    }

    /**
     * @param aPageNoDrawType the PageNoDrawType to set
     */
    public void setMPageNoDrawType(PageNoDrawType aPageNoDrawType) {
        mPageNoDrawType = aPageNoDrawType;
    }
    public long getMRefFoldSheetIndex() {
        return mRefFoldSheetIndex;
    }
    public void setMRefFoldSheetIndex(long aRefFoldSheetIndex) {
        mRefFoldSheetIndex = aRefFoldSheetIndex;
    }

    public Rectangle2D.Double getMRefFoldClipArea() {
        // Null until set, meaning no ref-fold clip area has been given.
        return mRefFoldClipArea;
    }

    public void setMRefFoldClipArea(Rectangle2D.Double aRefFoldClipArea) {
        mRefFoldClipArea = aRefFoldClipArea;
    }
}
