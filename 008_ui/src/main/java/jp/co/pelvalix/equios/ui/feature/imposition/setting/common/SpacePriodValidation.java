/*
 * Checks one text field in the imposition settings. The check applies only while the field is
 * showing and enabled, and blank input passes. Other input fails when the shared converter's
 * checkSpaceOrPeriod reports a match. The failure message comes from the imposition language
 * resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

import java.awt.Component;

import javax.swing.JTextField;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.swc.util.ConverterCreater;

/***
 * 半角スペース・ピリオドのバリデーションチェッククラス<br>
 */
public class SpacePriodValidation implements CustomizeValidation {

    /** 対象テキスト */
    private JTextField mTextField;

    /**
     * @param textField コンポーネント
     */
    public SpacePriodValidation(JTextField textField) {
        mTextField = textField;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#getValidComponent()
     */
    public Component getValidComponent() {
        return mTextField;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#getValidMessage()
     */
    public String getValidMessage() {
        return getLangResource().getProperty("msg.err.Name.StartEnd.PriodOrSpace");
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#isValidate()
     */
    public boolean isValidate() {
        // Returns false while the field is hidden or disabled, which tells the caller that this
        // check does not apply right now.
        return mTextField.isShowing() && mTextField.isEnabled();
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation#validation()
     */
    public boolean validation() {
        String str = mTextField.getText();
        // trim() makes whitespace-only text count as empty, so input such as three spaces passes
        // here and never reaches the converter check.
        if (str.trim().length() == 0) {
            return true;
        }
        // The converter returns true when the text matches its space-or-period rule, so the result
        // is inverted: a match makes the field invalid.
        return !ConverterCreater.getConverter().checkSpaceOrPeriod(str);
    }

    private LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

}
