package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;

/**
 * ページに対する処理の対象を判別するためのインターフェース<br/>
 * 
 */
public interface PageActionTargetArbiter {
    /**
     * 対象判別
     * 
     * @param prop ページ属性
     * @return 対象の場合はtrue
     */
    boolean isTarget(PageProperty prop);
}
