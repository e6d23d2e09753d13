/*
 * Lets a setting manager report whether the panel may be shown.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

interface OutputWorkflowManager {
    /**
     * パネル初期化前のチェックを行う
     * @return 問題がなければtrue
     */
    boolean checkBeforeInitializePanel();
}
