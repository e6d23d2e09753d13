/*
 * Ratio calculator that rounds up: 1,050 copies on 500-sheet paper give 1050/500 = 2.1, ceiling 3.
 * Its optimization first lays out as much as possible from the base print copy, then tries to
 * lower that print copy and returns the result.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoLayout;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;

/**
 * 中折りの場合
 * 
 *
 */
public class FoldsOnOneSheetRatioCalculator extends RatioCalculatorBase {
    
    protected FoldsOnOneSheetRatioCalculator(List<Design> designList, IFAutoLayout layoutEngine) {
        super(designList, layoutEngine);
    }
    
    @Override
    protected int calculateRatio(int amount, int paperAmount) {
        // Dividing as a double before the ceiling keeps the fraction that integer division would
        // drop.
        return (int)Math.ceil(amount /(double) paperAmount);
    }

    @Override
    protected int OptimizeRatioTable(LayoutArea layoutArea, IFJdfAutoGangingParams autoGangingParam) {
        int printCopy = getPrintCopy();
        printCopy = tryLayOutAsMuchAsPossible(layoutArea, autoGangingParam, printCopy);
        return tryToDecreasePrintCopy(layoutArea, autoGangingParam, printCopy);
    }
}
