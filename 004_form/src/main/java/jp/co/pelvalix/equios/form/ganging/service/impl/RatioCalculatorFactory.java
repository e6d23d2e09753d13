/*
 * Picks the factor calculator subclass from the usage-sheet setting and the automatic-factor flag,
 * and constructs it with the given designs and layout engine.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoLayout;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams.UsageSheetsEnum;

import org.apache.commons.lang.enums.ValuedEnum;
import org.apache.log4j.Logger;

public final class RatioCalculatorFactory {
    /** ロガー */
    private static Logger logger = Logger.getLogger(RatioCalculatorFactory.class.getName());

    /**
     * ファクターのProxyを取得する
     * @param usageSheet 用紙枚数使用条件
     * @param designs 設計データ
     * @param layoutEngine レイアウトエンジン
     * @param usingAutomaticFactor
     * @return ファクターProxy
     */
    public static RatioCalculatorBase getRatioCalculator(
            ValuedEnum usageSheet,
            List<Design> designs,
            IFAutoLayout layoutEngine,
            boolean usingAutomaticFactor
            )
    {
        RatioCalculatorBase result;
        // With automatic factors off, NonStandardRatioCalculator is used whatever usageSheet is.
        if(!usingAutomaticFactor){
            result = new NonStandardRatioCalculator(designs, layoutEngine);
        }else if(usageSheet instanceof UsageSheetsEnum){
            if(UsageSheetsEnum.OneSheet.equals(usageSheet))
            {
                result = new OneSheetRatioCalculator(designs, layoutEngine);
            } else if(UsageSheetsEnum.FoldsOnOneSheet.equals(usageSheet))
            {
                result = new FoldsOnOneSheetRatioCalculator(designs, layoutEngine);
            } else
            {
                // Any other UsageSheetsEnum value, MultiSheets included, gets
                // MultiSheetRatioCalculator.
                result = new MultiSheetRatioCalculator(designs, layoutEngine);
            }
        } else {
            // A usageSheet that is not a UsageSheetsEnum, null included, yields null, so callers
            // must check the result.
            result = null;
        }

        return result;
    }
}
