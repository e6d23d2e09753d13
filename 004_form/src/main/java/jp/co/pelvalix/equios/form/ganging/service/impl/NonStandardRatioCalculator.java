/*
 * Ratio calculator for fixed-paper layout: ratios round up, optimization is skipped, and the ratio
 * table starts with every design at 0.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.LinkedHashMap;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoLayout;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;

/**
 * 用紙固定のレイアウト連算出
 * 
 *
 */
public class NonStandardRatioCalculator extends RatioCalculatorBase {
    protected NonStandardRatioCalculator(List<Design> designList, IFAutoLayout layoutEngine) {
        super(designList, layoutEngine);
    }

    @Override
    protected int calculateRatio(int amount, int paperAmount) {
        return (int)Math.ceil(amount /(double) paperAmount);
    }

    /**
     * Returns 0 without touching the table; NonStandardGangingAlgorithm sets each ratio itself
     * through updateRatioForDesign.
     */
    @Override
    protected int OptimizeRatioTable(LayoutArea layoutArea,
            IFJdfAutoGangingParams autoGangingParam) {
        //最適化はしない
        return 0;
    }

    @Override
    public void initializeRatioTable(List<Design> designList) {
        // A LinkedHashMap keeps designList order, and every design starts at ratio 0, so only
        // designs later given a ratio are laid out.
        super.ratioTable = new LinkedHashMap<>();
        for (Design design : designList) {
            super.ratioTable.put(design, 0);
        }
    }
}
