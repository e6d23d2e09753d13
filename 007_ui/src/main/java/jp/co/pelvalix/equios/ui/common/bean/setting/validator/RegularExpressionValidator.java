/*
 * Checks input against the regular expression carried by a Validation, and builds the error text
 * from a resource template. The template is filled with the item names and a format word chosen
 * from the pattern's format name.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.util.regex.Pattern;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * <pre>
 * RegularExpressionValidator
 * 
 * 入力値が正規表現に一致するかを検証します
 * </pre>
 * 
 * 
 */
public class RegularExpressionValidator implements Validator {

    /**
     * The check only fails for non-blank text that does not match. It passes when there is no
     * Validation, the item is switched off, no pattern is set, the value is null, or the value is
     * only whitespace.
     */
    public boolean validate(Verifiable ver, Validation validation) {

        if (validation == null || !ver.isValidate()) {
            return true;
        }

        String[] reqEx = validation.getRegularExpression();

        if (reqEx == null || ver == null) {
            return true;
        }

        String str = ver.getVerifyValue();

        if (str == null) {
            return true;
        }

        // Trimming first means " 12 " passes INTEGER. Emptiness is judged after trimming.
        str = str.trim();
        if (str.length() > 0) { // 入力されていれば
            // Index 0 of the pair is compiled on every call. matches() requires the entire trimmed
            // string to match.
            return Pattern.compile(reqEx[0]).matcher(str).matches();
        }

        return true;
    }

    /**
     * Takes the regular-expression template from /common/common.res and fills in the names. It
     * then substitutes the format word looked up from the pair's format name.
     */
    public String getInValidMessage(String[] names, Verifiable ver,
            Validation validation) {
        ErrorConverter msg = new ErrorConverter(
                LangResourceHolder
                        .getResource("/common/common.res")
                        .getProperty("msg.err.RegularExpressionMessage"));
        msg.setNames(names);

        String[] reqEx = validation.getRegularExpression();
        // Index 1 of the pair selects the key. For example, RegularExpression.DECIMAL gives
        // "DecimalPoint", which maps to "word.NumericValue". That property's text is what
        // convetRegularExpression receives.
        String regExKey = LangResourceHolder
                .getResource("/common/common.res").getProperty(
                        getResKey(reqEx[1]));
        msg.convetRegularExpression(regExKey);

        return msg.getMessage();
    }

    /**
     * メソッド名 形式チェックでエラーが引数の形式だったときに文言表示を置き換える ResourceKeyを取得します
     * 
     * @param regExType
     *            形式
     * @return ResourceKey
     */
    private String getResKey(String regExType) {
        // A null format name yields the same empty key as a format with no word of its own.
        if (regExType == null) {
            return "";
        }
        String resKey = "";

        if (RegularExpression.INTEGER[1].equals(regExType)) {
            resKey = "word.Integer";

        } else if (RegularExpression.DECIMAL[1].equals(regExType)) {
            resKey = "word.NumericValue";

        } else if (RegularExpression.MOBILE_PHONE[1].equals(regExType)) {
            resKey = "word.CellPhone";

        } else if (RegularExpression.HTTP_URL[1].equals(regExType)) {
            resKey = "word.HTTPProtocol";

        } else if (RegularExpression.MAIL_ADDRESS[1].equals(regExType)
                || RegularExpression.POST_CODE[1].equals(regExType)
                || RegularExpression.FILE_URL[1].equals(regExType)
                || RegularExpression.URL[1].equals(regExType)) {
            // これらの形式には固有の文言がないため、空のキーを返す
        }
        // Any name not matched by the chain, including a custom one, also returns the initial
        // empty key.
        return resKey;
    }
}
