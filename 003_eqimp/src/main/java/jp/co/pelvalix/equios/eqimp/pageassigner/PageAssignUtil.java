/*
 * Static helpers for page assignment. They map a binding direction name to a number, work out a
 * uniform scale ratio between content and page sizes, and map a point through two affine
 * transforms. None of them keeps state.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.common.ImpAffineTransform;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;

public class PageAssignUtil {
    
    
    /**
     * Chooses the branch in getScalinigRatio: Auto and Manual compute a ratio, while None gives 1
     * on both axes.
     */
    public enum SizeAdjustMode {
        Manual,
        Auto,
        None
    }
    
    /**
     * Returns 0 to 3 for the LEFT, RIGHT, TOP and BOTTOM names and -1 for anything else. A null
     * dir throws NullPointerException because equals is called on it.
     */
    public static int bindingDirToInt(String dir) {
        if (dir.equals(ImpConst.StichType.LEFT.getName())) {
            return 0;
        }
        else if (dir.equals(ImpConst.StichType.RIGHT.getName())) {
            return 1;
        }
        else if (dir.equals(ImpConst.StichType.TOP.getName())) {
            return 2;
        }
        else if (dir.equals(ImpConst.StichType.BOTTOM.getName())) {
            return 3;
        }
        else {
            return -1;
        }
    }


    public static double[] getScalinigRatio(
            double[] contentSizeArray, double[] pageSizeArray,
            boolean isVisableBinding, boolean isAutoScaling, String stichType,
            SizeAdjustMode mode
    ) {
        // The name is converted with bindingDirToInt, so an unknown name arrives as -1, which auto
        // mode handles like top or bottom binding.
        return getScalinigRatio(
                contentSizeArray, pageSizeArray,
                isVisableBinding, isAutoScaling, bindingDirToInt(stichType),
                mode);
    }
    
    public static double[] getScalinigRatio(
            double[] contentSizeArray, double[] pageSizeArray,
            boolean isVisableBinding, boolean isAutoScaling, int bindingDirection,
            SizeAdjustMode mode
    ) {
    	double[] scaleRatio = null;
        DoubleXyPair contentSize = DoubleXyPair.valueOf(contentSizeArray);
        DoubleXyPair pageSize = DoubleXyPair.valueOf(pageSizeArray);

        // In Auto mode, isAutoScaling is passed as getAutoScalingRatio's first parameter and
        // isVisableBinding is not used. In Manual mode only isVisableBinding matters. A null mode
        // throws NullPointerException at the switch.
        switch(mode) {
            case Auto:
                scaleRatio = getAutoScalingRatio(isAutoScaling, bindingDirection, contentSize, pageSize);
                break;
            case Manual:
                scaleRatio = getManualScaliingRatio(isVisableBinding, contentSize, pageSize);
                break;
            case None:
                scaleRatio = new double[] {1d, 1d };
                break;
        }
        
        return scaleRatio;
    }
    
    static double[] getAutoScalingRatio(
            boolean isVisableBinding, int bindingDirection, 
            DoubleXyPair contentSize, DoubleXyPair pageSize) {
        
        double[] scaleRatio = null;
    
            
        // When the flag is false, the larger of the two axis ratios is used for both axes. For
        // example, content 400 x 300 on a 200 x 200 page gives max(2, 1.5) = 2.
        if (!isVisableBinding) {
            double ratio = Math.max(
                    contentSize.getX() / pageSize.getX(), contentSize.getY() / pageSize.getY());
            scaleRatio = new double[] { ratio, ratio };
        }
        else {
            // 左右綴じの場合は縦方向、それ以外は横方向の縮尺
            scaleRatio = getManualScaliingRatio(
                    bindingDirection == 0 || bindingDirection == 1,
                    contentSize, pageSize);
        }
        
        return scaleRatio;
    }
    
    /**
     * Picks one axis ratio and applies it to both axes: false uses the width ratio and true uses
     * the height ratio. For example, content 400 x 300 on a 200 x 200 page gives 2 for false and
     * 1.5 for true. A zero page size gives infinity or NaN rather than an exception, because these
     * are double divisions.
     */
    static double[] getManualScaliingRatio(boolean isVisableBinding, DoubleXyPair contentSize, DoubleXyPair pageSize) {
        double ratio = (!isVisableBinding) ? contentSize.getX() / pageSize.getX()
                : contentSize.getY() / pageSize.getY();
        return new double[]{ ratio, ratio };
    }


    /**
     * イメージの回転とスケーリングを考慮した座標計算をする
     * (イメージ内の座標から直接ページコンテント座標を計算)
     * @param originTranObj 原点座標を一定に補正するための,元の座標変換行列
     * @param matrix 算出したい座標変換.
     * @param originOffset 原点座標(左下もしくは左上)
     * @return ページコンテンツ座標
     */
    public static DoubleXyPair calcOriginOffset_inPageCoordinate(ImpAffineTransform originTranObj, ImpAffineTransform matrix, DoubleXyPair originOffset) {
        // originTranObj is applied first and the 2D matrix of matrix second. Swapping the two
        // steps gives a different point whenever the transforms do not commute.
        DoubleXyPair tranOrigin = originTranObj.transform(originOffset);
        DoubleXyPair result = matrix.getMatrix2D().transform(tranOrigin);
        
        return result;
    }

    /**
     * Array form: wraps the offset with DoubleXyPair.valueOf and delegates to the method above.
     */
    public static DoubleXyPair calcOriginOffset_inPageCoordinate(ImpAffineTransform originTranObj, ImpAffineTransform matrix, double[] originOffset) {
        return calcOriginOffset_inPageCoordinate(originTranObj, matrix, DoubleXyPair.valueOf(originOffset));
    }
}
