/*
 * Ratio calculator for full sheets: ratios round up, e.g. 1,050 copies on 500 sheets give 3, and
 * optimization only tries to lower the print copy.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoLayout;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;

/**
 * 全紙の場合
 * 
 *
 */
public class OneSheetRatioCalculator extends RatioCalculatorBase {
    
    public OneSheetRatioCalculator(List<Design> designList, IFAutoLayout layoutEngine) {
        super(designList, layoutEngine);
    }
    
    @Override
    protected int calculateRatio(int amount, int paperAmount) {
        return (int) Math.ceil(amount / (double) paperAmount);

    }
    
    @Override
    protected int OptimizeRatioTable(LayoutArea layoutArea, IFJdfAutoGangingParams autoGangingParam) {
        int printCopy = getPrintCopy();
        // A print copy of 0 is returned unchanged; otherwise only the decrease step runs, with no
        // maximize step before it.
        if (printCopy != 0) {
            printCopy = tryToDecreasePrintCopy(layoutArea, autoGangingParam, printCopy);
        }
        return printCopy;
    }
}
