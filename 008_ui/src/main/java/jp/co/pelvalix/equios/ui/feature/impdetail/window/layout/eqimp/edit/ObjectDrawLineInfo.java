/*
 * Pairs an FWObject with one of its guide lines and orders such pairs ascending by the line's
 * coordinate. A list of them can be sorted directly or through DrawLineInfoComparator, which calls
 * this compareTo and can reverse its order.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;

/** オブジェクトと補助線情報を持つクラス */
public class ObjectDrawLineInfo implements Comparable {
    
    /** オブジェクト情報 */
    private FWObject mObject = null;
    
    /** 補助線情報 */
    private DrawLineInfo mDrawLineInfo = null;
    
    /**
     * コンストラクタ
     * @param object オブジェクト
     * @param drawLineInfo 補助線情報
     */
    public ObjectDrawLineInfo(FWObject object, DrawLineInfo drawLineInfo) {
        mObject = object;
        mDrawLineInfo = drawLineInfo;
    }
    
    /**
     * @return オブジェクト情報
     */
    public FWObject getObject() {
        return mObject;
    }

    /**
     * @param object オブジェクト情報
     */
    public void setObject(FWObject object) {
        mObject = object;
    }

    /**
     * @return 補助線情報
     */
    public DrawLineInfo getDrawLineInfo() {
        return mDrawLineInfo;
    }

    /**
     * @param drawLineInfo 補助線情報
     */
    public void setDrawLineInfo(DrawLineInfo drawLineInfo) {
        mDrawLineInfo = drawLineInfo;
    }

    /* (非 Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object objDrawLineInfo) {
        // Stays 0 when the argument is not an ObjectDrawLineInfo, and also when either guide value
        // is NaN, since all three comparisons are then false.
        int result = 0;
        if(objDrawLineInfo instanceof ObjectDrawLineInfo) {
            ObjectDrawLineInfo objTarget = (ObjectDrawLineInfo)objDrawLineInfo; 
            // A guide value of 10.0 here against 12.5 on the target gives -1, and swapping the two
            // gives 1.
            if(objTarget.getDrawLineInfo().getLine() == mDrawLineInfo.getLine()) {
                // 同じ値の場合
                result = 0;
            }
            else if(objTarget.getDrawLineInfo().getLine() > mDrawLineInfo.getLine()) {
                // 比較対象のほうが大きい場合
                result = -1;
            }
            else if(objTarget.getDrawLineInfo().getLine() < mDrawLineInfo.getLine()) {
                // 自分のほうが大きい場合
                result = 1;
            }
        }

        return result;
    }

    /**
     * 補助線情報をプリント
     */
    public void trace() {
        // Prints the object ID line first, then the guide line's own one-line trace.
        System.err.println("object ID:"+mObject.getAttID());
        mDrawLineInfo.trace();
    }
}
