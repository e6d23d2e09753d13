/*
 * Holds the history model's value range, which is 0 mm to 500 mm converted to points. It also
 * turns a point value into display text by setting it on a unit-aware text field and stripping the
 * unit from that field's text.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common.history;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/***
 * <p>
 * ヒストリモデルの値の範囲と、UIの単位変換に合わせた表示用値を提供します。
 * </p>
 */
public class HistroyUtility {
    
    /** 最小値 */
    public static final double mMinValue = UnitUtil.convert(UnitUtil.getMM(), UnitUtil.getPOINT(), 0.0);
    
    /** 最大値 （デフォルト定義値） */
    public static final double mMaxValue = UnitUtil.convert(UnitUtil.getMM(), UnitUtil.getPOINT(), 500.0);

    /** 単位変換UI */
    private static JUnitTextFieldValidation mConvField = null;
    
    /**
     * <p>
     * 単位が保持されるUIで単位変換するため、表示用値を作ります。
     * </p>
     * @param pointValue ポイント単位の値
     * @return 単位変換された値
     */
    public static String makeDispValue(double pointValue) {
        // 未初期化
        if (mConvField == null) {
            // One field is created on first use and reused by every later call, so each call
            // overwrites the text that the previous call left.
            mConvField = new JUnitTextFieldValidation();
        }
        // 値をセットする
        mConvField.setText(pointValue, UnitUtil.getPOINT());
        // 表示用値を返す
        return UnitUtil.trimUnit(mConvField.getText());
    }

}
