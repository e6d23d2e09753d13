/*
 * Records an object together with its frame, stored as two corner points in drawing coordinates at
 * index 0 and index 1, and tests that frame against UI positions. Both tests expand the two
 * corners into four in the order (x0,y0), (x0,y1), (x1,y1), (x1,y0). They map these through the
 * supplied affine transform into UI coordinates, truncate them to integers and build a Polygon.
 * containPointInMinmax checks one point against a frame widened to at least six units each way,
 * while containPolygonInMinmax checks that all four unpadded corners lie inside a given region.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;

/**
 * 基準面情報クラス<br>
 * 折情報アンカー記録情報。
 */
public class RefFoldAnchorObjectInfo implements Serializable {

    /** オブジェクト */
    private IFWObject mObject = null;
    /** オブジェクトの枠線座標 [座標][ 左上/右下 ] (最大値最小値を表す)  */
    private FWPoint2D[] mFrameMinMax = null;

    /**
     * コンストラクタ
     * @param obj IFWObject
     * @param framePoint 枠線座標 [座標][ 左上/右下 ] (最大値最小値を表す)
     */
    public RefFoldAnchorObjectInfo(IFWObject obj, Point2D.Double[] framePoint) {
        mObject = obj;
        // The frame array must hold at least two points, because both tests read indices 0 and 1.
        mFrameMinMax = FWPoint2D.convPoint2FWPoint(framePoint);
    }

    /**
     * オブジェクトを取得します。
     * @return オブジェクト
     */
    public IFWObject getMObject() {
        return mObject;
    }

    /**
     * オブジェクトを設定します。
     * @param object オブジェクト
     */
    public void setMObject(IFWObject object) {
        mObject = object;
    }

    /**
     * 枠線情報を取得します。(図面座標系)
     * @return 枠線情報
     */
    public Point2D.Double[] getMFrameMinMax() {
        // Returns the stored array itself, so a caller that changes its elements changes this
        // object's frame.
        return mFrameMinMax;
    }

    /**
     * 枠線情報を設定します。(図面座標系)
     * @param framePoint 枠線情報
     */
    public void setMFrameMinMax(Point2D.Double[] framePoint) {
        mFrameMinMax = FWPoint2D.convPoint2FWPoint(framePoint);
    }

    /**
     * mMinMax の左上と右下座標をもとに、UI座標系の対角座標を求め情報からテストする。
     * @param point テストするポイント
     * @param affin アフィン変換パラメータ
     * @return point が領域内にあればtrue,領域外ならfalse
     */
    public boolean containPointInMinmax(Point2D.Double point, LB_AffinTransform affin) {
        Point2D.Double[] bObjectWorkRegion = new Point2D.Double[4];
        Point2D.Double[] tPoint = new Point2D.Double[4];

        for (int i = 0; i < 4; i++) {
            bObjectWorkRegion[i] = new Point2D.Double();
            tPoint[i] = new Point2D.Double();
        }
        /* クリックポイントがオブジェクトのワーク上にあるか */
        tPoint[0].setLocation(mFrameMinMax[0].x, mFrameMinMax[0].y);
        tPoint[1].setLocation(mFrameMinMax[0].x, mFrameMinMax[1].y);
        tPoint[2].setLocation(mFrameMinMax[1].x, mFrameMinMax[1].y);
        tPoint[3].setLocation(mFrameMinMax[1].x, mFrameMinMax[0].y);

        /* 指定アフィン行列により図面座標をUI座標に配置 */
        affin.convert(tPoint, bObjectWorkRegion);

        /* 幅・高さが6に満たない場合は6まで広げる */
        double padx = 6.0 - Math.abs((int) bObjectWorkRegion[0].x
                - (int) bObjectWorkRegion[2].x);
        // Width is measured between corners 0 and 2 after truncating to int. For a width of 3,
        // padx is 3, so corners 0 and 1 lose ceil(1.5)=2 in x and corners 2 and 3 gain
        // floor(1.5)=1, giving a width of 6. A width of 6 or more gives a padx of zero or less and
        // is left unchanged.
        if (padx > 0) {
            bObjectWorkRegion[0].x -= Math.ceil(padx / 2.0);
            bObjectWorkRegion[1].x -= Math.ceil(padx / 2.0);
            bObjectWorkRegion[2].x += Math.floor(padx / 2.0);
            bObjectWorkRegion[3].x += Math.floor(padx / 2.0);
        }

        double pady = 6.0 - Math.abs((int) bObjectWorkRegion[0].y
                - (int) bObjectWorkRegion[2].y);
        // Height is padded the same way with different signs: corners 0 and 3 gain floor(pady/2)
        // in y and corners 1 and 2 lose ceil(pady/2). For a height of 2, pady is 4 and each side
        // shifts by 2.
        if (pady > 0) {
            bObjectWorkRegion[0].y += Math.floor(pady / 2.0);
            bObjectWorkRegion[1].y -= Math.ceil(pady / 2.0);
            bObjectWorkRegion[2].y -= Math.ceil(pady / 2.0);
            bObjectWorkRegion[3].y += Math.floor(pady / 2.0);
        }

        Polygon bObjectPolygon = new Polygon();
        bObjectPolygon.reset();
        for (int j = 0; j < bObjectWorkRegion.length; j++) {
            // Vertices are cast to int, so fractional UI positions are cut toward zero before the
            // containment test.
            bObjectPolygon.addPoint((int) bObjectWorkRegion[j].x, (int) bObjectWorkRegion[j].y);
        }
        return bObjectPolygon.contains(point);
    }

    /**
     * この基準面の枠線の四隅が全てpolygon内に含まれるかチェックする。
     * @param polygon 判定する領域
     * @param affin アフィン変換パラメータ
     * @return 四隅が全てpolygon内にあればtrue
     */
    public boolean containPolygonInMinmax(Polygon polygon, LB_AffinTransform affin) {
        Point2D.Double[] bObjectWorkRegion = new Point2D.Double[4];
        Point2D.Double[] tPoint = new Point2D.Double[4];

        for (int i = 0; i < 4; i++) {
            bObjectWorkRegion[i] = new Point2D.Double();
            tPoint[i] = new Point2D.Double();
        }

        /* 枠線の四隅 */
        tPoint[0].setLocation(mFrameMinMax[0].x, mFrameMinMax[0].y);
        tPoint[1].setLocation(mFrameMinMax[0].x, mFrameMinMax[1].y);
        tPoint[2].setLocation(mFrameMinMax[1].x, mFrameMinMax[1].y);
        tPoint[3].setLocation(mFrameMinMax[1].x, mFrameMinMax[0].y);

        /* 指定アフィン行列により図面座標をUI座標に配置 */
        affin.convert(tPoint, bObjectWorkRegion);

        /* FoldObjectの枠線 */
        Polygon bObjectPolygon = new Polygon();
        bObjectPolygon.reset();
        for (int j = 0; j < bObjectWorkRegion.length; j++) {
            bObjectPolygon.addPoint((int) bObjectWorkRegion[j].x, (int) bObjectWorkRegion[j].y);
        }

        // No padding is applied here, so a frame narrower than six units is tested at its true
        // size. containFlg starts true and the loop stops at the first corner outside the polygon,
        // so the result is true only when all four corners are inside.
        boolean containFlg = true;
        for (int i = 0; i < bObjectPolygon.npoints; i++) {
            containFlg = polygon.contains(bObjectPolygon.xpoints[i], bObjectPolygon.ypoints[i]);
            if (!containFlg) {
                /* すべてのポイントが領域内にある場合に true*/
                break;
            }
        }

        return containFlg;
    }
}
