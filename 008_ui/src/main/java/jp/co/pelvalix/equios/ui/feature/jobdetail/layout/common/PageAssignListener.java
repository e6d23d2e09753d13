package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common;

import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;

/**
 * ページ割り付け完了リスナー
 */
public interface PageAssignListener {

    /**
     * ページ割り付けを完了
     *
     * @param sectionName セクション名
     * @param assignCondition 割り付け条件
     */
    void pageAssigned(String sectionName, AssignCondition assignCondition);
}
