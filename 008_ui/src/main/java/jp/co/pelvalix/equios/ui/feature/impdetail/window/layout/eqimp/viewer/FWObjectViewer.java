/*
 * Provides the shared base for layout object viewers. Each viewer turns an object's size, bleed,
 * clip box, arrow and CTM into drawing-space point arrays held in fields, then paints them.
 * getViewer hands out one cached viewer per node name, so a single instance serves every object of
 * that kind. Its point arrays are overwritten by every createDrawData call and stay valid only
 * until the next object is prepared. Every coordinate passes through transform, which applies the
 * object CTM and, when the graphics supplies one, the MCTM.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * 描画オブジェクト Viewer 抽象クラス
 */
public abstract class FWObjectViewer {
    /**
     * Cache keyed by node name; filled lazily by getViewer and never cleared.
     */
    private static Map<String, FWObjectViewer> m_viewerMap = new HashMap<String, FWObjectViewer>();
    /** 寸法 */
    private static MeasureViewer mMeasureViewer = new MeasureViewer();

    /** 線枠データ */
    protected Point2D.Double[] mFrameData = null;

    /** 親領域線枠データ */
    protected Point2D.Double[] mParentArea = null;

    /** 裁ち落とし枠描画データ */
    protected Point2D.Double[] mBleedData = null;

    /** 座標変換前座標 */
    protected Point2D.Double[] mConvertSrcPt = null;

    /** 座標変換後座標 */
    protected Point2D.Double[] mConvertDstPt = null;

    /** 矢印描画データ */
    protected Point2D.Double[] mArrowData = null;

    /** クリップ枠描画データ */
    protected Point2D.Double[] mClipData = null;

    /**
     * コンストラクタ
     */
    protected FWObjectViewer() {
        // Each rectangle is held as four reusable points and the arrow as seven. The create
        // methods overwrite these points in place instead of allocating new ones per draw.
        mFrameData = new Point2D.Double[4];
        mParentArea = new Point2D.Double[4];
        mBleedData = new Point2D.Double[4];
        mConvertSrcPt = new Point2D.Double[4];
        mConvertDstPt = new Point2D.Double[4];
        mClipData = new Point2D.Double[4];
        for (int i = 0; i < 4; i++) {
            mFrameData[i] = new Point2D.Double();
            mParentArea[i] = new Point2D.Double();
            mBleedData[i] =  new Point2D.Double();
            mConvertSrcPt[i] = new Point2D.Double();
            mConvertDstPt[i] = new Point2D.Double();
            mClipData[i] = new Point2D.Double();
        }

        // createArrowData loops over this length, so an object's arrow must supply at least seven
        // points.
        mArrowData = new Point2D.Double[7];
        for (int i = 0; i < 7; i++)  {
            mArrowData[i] = new Point2D.Double();
        }
    }

    /**
     * MeasureViewer インスタンスを返す
     * @return MeasureViewer インスタンス
     */
    public static synchronized MeasureViewer getMeasureViewer() {
        return mMeasureViewer;
    }

    /**
     * FWObjectViewer インスタンスを返す
     * @param obj 描画オブジェクト
     * @return FWObjectViewerインスタンス
     */
    public static synchronized FWObjectViewer getViewer(IFWObject obj) {
        // The first call for a node name creates the viewer; later calls return the same instance
        // from the cache.
        FWObjectViewer viewer = m_viewerMap.get(obj.getNodeName());
        if (viewer != null) {
            return viewer;
        }
        // Matching is exact and case sensitive.
        String className = obj.getNodeName();
        if (className.equals("Plate")) {
            viewer = new PlateViewer();
        } else if (className.equals("Paper")) {
            viewer = new PaperViewer();
        } else if (className.equals("RefFold")) {
            viewer = new RefFoldViewer();
        } else if (className.equals("Fold")) {
            viewer = new FoldViewer();
        } else if (className.equals("PageBox")) {
            viewer = new PageBoxViewer();
        } else if (className.equals("Accessory")) {
            viewer = new AccessoryViewer();
        } else if (className.equals("ColorBar")) {
            viewer = new ColorBarViewer();
        } else if (className.equals("Comment")) {
            viewer = new CommentViewer();
        } else if (className.equals("Information")) {
            viewer = new InformationViewer();
        } else if (className.equals("RegisterMark")) {
            viewer = new RegisterMarkViewer();
        } else if (className.equals("AccessoryMark")) {
            viewer = new AccessoryMarkViewer();
        } else if (className.equals("Gutter")) {
            viewer = new GutterViewer();
        } else if (className.equals("FoldLayoutArea")) {
            viewer = new FoldLayoutAreaViewer();
        } else if (className.equals("LayoutProhibitedArea")) {
            viewer = new LayoutProhibitedAreaViewer();
        } else if (className.equals("SpineMark")) {
            viewer = new SpineMarkViewer();
        } else if (className.equals("FolioMark")) {
            viewer = new FolioMarkViewer();
        } else if (className.equals("GangingMaterialRefFold")) {
            // 付き物面付のRefFold処理
            viewer = new GangingMaterialRefFoldViewer();
        }  else if (className.equals("Barcode")) {
            viewer = new BarcodeViewer();
        }

        // Unknown names return null and are not cached, so every later lookup for them runs the
        // whole name chain again.
        if (viewer == null) {
            // 対応するViewerがないノード
            return null;
        }

        // Only recognised viewers are cached, under the object's node name.
        m_viewerMap.put(obj.getNodeName(), viewer);
        return viewer;
    }

    /**
     * FWObjectViewer インスタンスを返す
     * @param className クラス名
     * @return FWObjectViewerインスタンス
     */
    private static FWObjectViewer getFWObjectViewer(String className) {
        FWObjectViewer viewer = null;
        try {
             viewer = (FWObjectViewer) Class.forName(className).newInstance();
        } catch (Exception ex) { }
        return viewer;
    }

    /**
     * 描画処理を行なう
     * @param fwObject IFWObject
     * @param draw LayoutDrawGraphics
     * @param param LayoutDrawParam
     */
    public abstract void drawObject(IFWObject fwObject, LayoutDrawGraphics draw, LayoutDrawParam param);

    /**
     * 印刷用描画データ作成
     * @param fwObject 描画対象オブジェクト
     * @param draw
     */
    protected abstract void createDrawData(IFWObject fwObject, LayoutDrawGraphics draw, LayoutDrawParam param);

    /**
     * 線枠描画座標作成
     * @param fwObject 描画対象オブジェクト
     * @param draw
     */
    protected void createFrameData(IFWObject fwObject, LayoutDrawGraphics draw, LayoutDrawParam param) {
        // Builds the four frame corners in object space as (0,0), (x,0), (x,y), (0,y), maps them
        // to drawing space, and records their bounding min/max on the object.
        double x = fwObject.getAttSize().x;
        double y = fwObject.getAttSize().y;

        // mConvertSrcPt is scratch storage shared by all create methods; its contents are only
        // meaningful inside the method that just filled it.
        mConvertSrcPt[0].setLocation(0, 0);
        mConvertSrcPt[1].setLocation(x, 0);
        mConvertSrcPt[2].setLocation(x, y);
        mConvertSrcPt[3].setLocation(0, y);

        double[] ctm =  fwObject.getAttCTM();
        double[] mctm = draw.getMCTM();
        transform(ctm, mctm, mConvertSrcPt[0], mFrameData[0]);
        transform(ctm, mctm, mConvertSrcPt[1], mFrameData[1]);
        transform(ctm, mctm, mConvertSrcPt[2], mFrameData[2]);
        transform(ctm, mctm, mConvertSrcPt[3], mFrameData[3]);

        // 枠線の最小、最大座標を設定
        fwObject.setFrameMinmax(getFrameMinMax(mFrameData));
    }

    /**
     * 親領域線枠描画座標作成
     * @param fwObject 描画対象オブジェクト
     */
    protected void createParentData(IFWObject fwObject, LayoutDrawGraphics draw) {
        // 親枠線幅
        double parentStroke = 10;

        // Same as the frame, but every corner is pulled 10 units inward. A size of 100×50 gives
        // (10,10), (90,10), (90,40), (10,40), which is written to mParentArea.
        double x = fwObject.getAttSize().x;
        double y = fwObject.getAttSize().y;

        mConvertSrcPt[0].setLocation(parentStroke, parentStroke);
        mConvertSrcPt[1].setLocation(x - parentStroke, parentStroke);
        mConvertSrcPt[2].setLocation(x - parentStroke, y - parentStroke);
        mConvertSrcPt[3].setLocation(parentStroke, y - parentStroke);

        double[] ctm =  fwObject.getAttCTM();
        double[] mctm = draw.getMCTM();
        transform(ctm, mctm, mConvertSrcPt[0], mParentArea[0]);
        transform(ctm, mctm, mConvertSrcPt[1], mParentArea[1]);
        transform(ctm, mctm, mConvertSrcPt[2], mParentArea[2]);
        transform(ctm, mctm, mConvertSrcPt[3], mParentArea[3]);
    }

    /**
     * 裁ち落とし枠描画座標作成
     * @param fwObject 描画対象オブジェクト
     */
    protected void createBleedData(IFWObject fwObject, LayoutDrawGraphics draw) {
        double x = fwObject.getAttSize().x;
        double y = fwObject.getAttSize().y;
        // Bleed indices as used here: [0] extends past y, [1] extends before 0 in y, [2] extends
        // before 0 in x, [3] extends past x. Size 100×50 with all four set to 3 gives (-3,-3),
        // (103,-3), (103,53), (-3,53).
        double[] bleed = fwObject.getAttBleed();

        mConvertSrcPt[0].setLocation(-bleed[2], -bleed[1]);
        mConvertSrcPt[1].setLocation( x + bleed[3], -bleed[1]);
        mConvertSrcPt[2].setLocation( x + bleed[3], y + bleed[0]);
        mConvertSrcPt[3].setLocation(-bleed[2], y + bleed[0]);

        double[] ctm = fwObject.getAttCTM();
        double[] mctm = draw.getMCTM();

        transform(ctm, mctm, mConvertSrcPt[0], mBleedData[0]);
        transform(ctm, mctm, mConvertSrcPt[1], mBleedData[1]);
        transform(ctm, mctm, mConvertSrcPt[2], mBleedData[2]);
        transform(ctm, mctm, mConvertSrcPt[3], mBleedData[3]);
    }

    /**
     * 矢印描画座標作成
     * @param fwObject 描画対象オブジェクト
     */
    protected void createArrowData(IFWObject fwObject, LayoutDrawGraphics draw) {
        // When the object has no arrow, mArrowData is not touched and keeps its earlier points.
        Point2D.Double[] arrowData = fwObject.getArrow();
        if (arrowData != null) {
            double[] ctm = fwObject.getAttCTM();
            double[] mctm = draw.getMCTM();

            // Each arrow point is transformed in place into the matching preallocated slot.
            for (int i = 0; i < mArrowData.length; i++) {
                transform(ctm, mctm, arrowData[i], mArrowData[i]);
            }
        }
    }

    /**
     * クリップ枠描画座標作成
     * @param fwObject 描画対象オブジェクト
     */
    protected void createClipData(IFWObject fwObject, LayoutDrawGraphics draw) {
        double x = fwObject.getAttSize().x;
        double y = fwObject.getAttSize().y;
        double[] bleed = fwObject.getAttBleed();
        // The clip box is an inset from the bleed box, with the same index-to-side mapping as
        // bleed.
        double[] clipData = fwObject.getAttClipBox();  // クリップ枠は裁ち落とし枠からのオフセットとして扱う

        // Example: size 100×50, bleed all 3, clip {1,2,3,4}. The corners come out as (0,-1),
        // (99,-1), (99,52), (0,52).
        mConvertSrcPt[0].setLocation(-bleed[2] + clipData[2], -bleed[1] + clipData[1]);
        mConvertSrcPt[1].setLocation( x + bleed[3] - clipData[3], -bleed[1] + clipData[1]);
        mConvertSrcPt[2].setLocation( x + bleed[3] - clipData[3], y + bleed[0] - clipData[0]);
        mConvertSrcPt[3].setLocation(-bleed[2] + clipData[2], y + bleed[0] - clipData[0]);

        double[] ctm = fwObject.getAttCTM();
        double[] mctm = draw.getMCTM();

        transform(ctm, mctm, mConvertSrcPt[0], mClipData[0]);
        transform(ctm, mctm, mConvertSrcPt[1], mClipData[1]);
        transform(ctm, mctm, mConvertSrcPt[2], mClipData[2]);
        transform(ctm, mctm, mConvertSrcPt[3], mClipData[3]);
    }

    /**
     * 座標変換
     * @param pctm 座標変換ＣＴＭ
     * @param mctm ＭＣＴＭ（null可）
     * @param pSrc 変換前座標
     * @param pDst 変換後座標
     */
    protected void transform(double[] pctm, double[] mctm, Point2D.Double pSrc, Point2D.Double pDst) {
        // Maps one point with the CTM layout [a, b, c, d, e, f]: x' = a·x + c·y + e and y' = b·x +
        // d·y + f. pSrc and pDst must be different objects, because pDst.x is written before
        // pSrc.x is read for y.
        double[] aCTM = null;
        if (mctm != null) {
            // MCTMが存在する場合は、オブジェクトCTMと掛け合わせる
            aCTM = new double[] { mctm[0], mctm[1], mctm[2], mctm[3], 0.0d, 0.0d };
            aCTM = calculateTransCTM(aCTM, pctm);
            // The result applies pctm first and then the full MCTM. With pctm [1,0,0,1,10,20] and
            // MCTM [2,0,0,2,5,5], the product gives [2,0,0,2,20,40]; adding 5 and 5 gives
            // [2,0,0,2,25,45], so (1,1) maps to (27,47).
            aCTM[4] += mctm[4];
            aCTM[5] += mctm[5];
        } else {
            // Without an MCTM the object CTM is used directly; it is only read, never changed.
            aCTM = pctm;
        }
        pDst.x = aCTM[0] * pSrc.x + aCTM[2] * pSrc.y + aCTM[4];
        pDst.y = aCTM[1] * pSrc.x + aCTM[3] * pSrc.y + aCTM[5];
    }

    /**
     * 座標変換ＣＴＭ演算
     * @param right 右側
     * @param left 左側
     */
    protected double[] calculateTransCTM(double[] right, double[] left) {
        // Returns a new array and leaves both inputs unchanged. The result is the 3×3 product left
        // × right of [[a b 0][c d 0][e f 1]] matrices, so for row vectors, left is applied first.
        double[] rtnStets = new double[6];

        rtnStets[0] = left[0] * right[0] + left[1] * right[2];
        rtnStets[1] = left[0] * right[1] + left[1] * right[3];
        rtnStets[2] = left[2] * right[0] + left[3] * right[2];
        rtnStets[3] = left[2] * right[1] + left[3] * right[3];
        // The translation is left's translation mapped through right's linear part, plus right's
        // translation.
        rtnStets[4] = left[4] * right[0] + left[5] * right[2] + right[4];
        rtnStets[5] = left[4] * right[1] + left[5] * right[3] + right[5];

        return rtnStets;
    }

    /**
     * 線枠の最小、最大座標
     */
    protected Point2D.Double[] getFrameMinMax() {
        // Reads mFrameData, so it is only meaningful after createFrameData has run for the current
        // object.
        Point2D.Double[] frameMinMax = new Point2D.Double[2];
        for (int i = 0; i < 2; i++) {
            frameMinMax[i] = new Point2D.Double();
        }

        // Both min and max start at corner 0, then all four corners are scanned.
        frameMinMax[0].x = mFrameData[0].x;
        frameMinMax[0].y = mFrameData[0].y;
        frameMinMax[1].x = mFrameData[0].x;
        frameMinMax[1].y = mFrameData[0].y;


        // Result [0] is the minimum and [1] the maximum; for example, (0,0), (10,0), (10,5), (0,5)
        // gives min (0,0) and max (10,5).
        for (int i = 0; i < 4; i++) {
            if (frameMinMax[0].x > mFrameData[i].x) {
                frameMinMax[0].x = mFrameData[i].x ;
            }
            if (frameMinMax[0].y > mFrameData[i].y) {
                frameMinMax[0].y = mFrameData[i].y ;
            }
            if (frameMinMax[1].x < mFrameData[i].x) {
                frameMinMax[1].x = mFrameData[i].x ;
            }
            if (frameMinMax[1].y < mFrameData[i].y) {
                frameMinMax[1].y = mFrameData[i].y ;
            }
        }

        return frameMinMax;
    }

    /**
     * 線枠の最小、最大座標
     * @param frameData 線枠４点座標
     * @return 最小最大座標
     */
    protected Point2D.Double[] getFrameMinMax(Point2D.Double[] frameData) {
        // Same scan as the no-argument form, over the given array. It reads exactly four points,
        // so a shorter array throws ArrayIndexOutOfBoundsException.
        Point2D.Double[] frameMinMax = new Point2D.Double[2];
        for (int i = 0; i < 2; i++) {
            frameMinMax[i] = new Point2D.Double();
        }

        // Returns new points, so the result does not change when the viewer's arrays are later
        // overwritten.
        frameMinMax[0].x = frameData[0].x;
        frameMinMax[0].y = frameData[0].y;
        frameMinMax[1].x = frameData[0].x;
        frameMinMax[1].y = frameData[0].y;


        for (int i = 0; i < 4; i++) {
            if (frameMinMax[0].x > frameData[i].x) {
                frameMinMax[0].x = frameData[i].x ;
            }
            if (frameMinMax[0].y > frameData[i].y) {
                frameMinMax[0].y = frameData[i].y ;
            }
            if (frameMinMax[1].x < frameData[i].x) {
                frameMinMax[1].x = frameData[i].x ;
            }
            if (frameMinMax[1].y < frameData[i].y) {
                frameMinMax[1].y = frameData[i].y ;
            }
        }

        return frameMinMax;
    }

    /**
     * 描画オブジェクトを設定する
     * @param obj 描画オブジェクト
     */
    public void setDrawObject(IFWObject obj) {
    }

    /**
     * 描画オブジェクトを返す
     * @return 描画オブジェクト
     */
    protected IFWObject getDrawObject() {
        return null;
    }
}
