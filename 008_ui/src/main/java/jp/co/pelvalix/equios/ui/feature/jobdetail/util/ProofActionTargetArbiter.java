package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;

/**
 * サーフェスに対する処理の対象を判別するためのインターフェース<br/>
 * 
 */
public interface ProofActionTargetArbiter {
    /**
     * 対象判別
     * 
     * @param sfcInfo サーフェス情報
     * @return 対象の場合はtrue
     */
    boolean isTarget(SurfaceInfo sfcInfo);
}
