package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import java.util.Locale;

/**
 * 言語に応じて文字列を構築するクラス<br/>
 * 
 */
public class NameConverter {

    /** 空白文字列 */
    private static final String BLANK_STR = " "; //$NON-NLS-1$

    /**
     * <dt>説明</dt>
     * <dd>Localeに合せた文字列表現を構築する</dd>
     * 
     * @param firstName 名
     * @param lastName 姓
     * @return 日本語の場合は「姓 名」、それ以外は「名 姓」
     */
    public static String convertNameForLocale(String firstName, String lastName) {
        // For example, first name "A" and last name "B" give "B A" when the default locale equals
        // Locale.JAPANESE, and "A B" otherwise.
        if (Locale.getDefault().equals(Locale.JAPANESE)) {
            return lastName + BLANK_STR + firstName;
        } else {
            return firstName + BLANK_STR + lastName;
        }
    }

}
