package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Color;

/**
 * グラデーションの色の設定。
 *
 *
 */
interface UIConstraints {

    /**
     * グラデーション上端の色。
     */
    static final Color GRAD_TOP = Color.lightGray;

    /**
     * グラデーション下端の色。
     */
    static final Color GRAD_BOTTOM = Color.gray;

    /**
     * 設定パネルの背景色。
     */
    static final Color BACK_SETTING = Color.lightGray;

}
