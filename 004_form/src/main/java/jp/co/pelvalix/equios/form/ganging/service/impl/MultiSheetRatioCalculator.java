/*
 * Ratio calculator that rounds down: 1,050 copies on 500-sheet paper give 2.1, floored to 2, so
 * the remainder stays outside the ratio. Optimization lays out as much as possible from the base
 * print copy, then tries to lower it.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoLayout;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;

/**
 * 片観音の場合
 * 
 *
 */
public class MultiSheetRatioCalculator extends RatioCalculatorBase {

    protected MultiSheetRatioCalculator(List<Design> designList, IFAutoLayout layoutEngine) {
        super(designList, layoutEngine);
    }

    @Override
    protected int calculateRatio(int amount, int paperAmount) {
        // Any design with fewer copies than paperAmount gets ratio 0.
        return (int)Math.floor(amount /(double) paperAmount);
    }

    @Override
    protected int OptimizeRatioTable(LayoutArea layoutArea, IFJdfAutoGangingParams autoGangingParam) {
        int printCopy = getPrintCopy();
        printCopy = tryLayOutAsMuchAsPossible(layoutArea, autoGangingParam, printCopy);
        return tryToDecreasePrintCopy(layoutArea, autoGangingParam, printCopy);
    }

}
