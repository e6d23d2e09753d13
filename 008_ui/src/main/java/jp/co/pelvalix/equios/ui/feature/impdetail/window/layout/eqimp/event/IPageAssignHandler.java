/*
 * Callback that PageAssignEventListener invokes on its panel with the drop location and the
 * dropped AssignCondition.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.awt.Point;

import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;

public interface IPageAssignHandler {
    public void assignDataNotify(Point pt, AssignCondition assCond);
}
