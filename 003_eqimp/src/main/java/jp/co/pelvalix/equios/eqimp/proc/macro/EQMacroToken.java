/*
 * Holds one piece of a split macro: either literal text (FIX) or text matched by a pattern
 * (VALIABLE), together with that pattern. EQMacroConverter.expandMacro creates and fills each
 * token. Its replace later calls replace here for each token; for a pattern token this asks the
 * pattern for a value, passing a digit count read from the token text.
 */
package jp.co.pelvalix.equios.eqimp.proc.macro;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.IEQMacroPattern;

/**
 * Macro Token
 */
public class EQMacroToken implements IEQMacroToken {

    /** Token Type */
    public enum TokenType {
        /** 固定 */
        FIX(0),
        /** パターン */
        VALIABLE(1);

        private TokenType(int value) {
            mValue = value;
        }

        /**
         * Value
         */
        private int mValue;

        /**
         * @return mValue
         */
        public int getValue() {
            return mValue;
        }
    }

    /** 置き換え対象文字列 */
    private String mToken = null;
    /** ゼロサプレス桁数（0,1,2,3,4） */
    private int mZeroSupressDigit = -1;
    /** トークンタイプ */
    private TokenType mTokenType;
    /** マッチパターン */
    private IEQMacroPattern mMatchedPattern = null;
    /** ZeroSupress Pattern */
    private static final String ZEROSUPRESS_PATTERN_STR = "[0123456789]";

    /**
     * @return mToken
     */
    public String getMToken() {
        return mToken;
    }

    /**
     * @param token セットする mToken
     */
    public void setMToken(String token) {
        mToken = token;
    }

    /**
     * @return mZeroSupressDigit
     */
    public int getMZeroSupressDigit() {
        return mZeroSupressDigit;
    }

    /**
     * @param zeroSupressDigit セットする mZeroSupressDigit
     */
    public void setMZeroSupressDigit(int zeroSupressDigit) {
        mZeroSupressDigit = zeroSupressDigit;
    }

    /**
     * @return mTokenType
     */
    public TokenType getMTokenType() {
        return mTokenType;
    }

    /**
     * @param tokenType セットする mTokenType
     */
    public void setMTokenType(TokenType tokenType) {
        mTokenType = tokenType;
    }

    /**
     * @return mMatchedPattern
     */
    public IEQMacroPattern getMMatchedPattern() {
        return mMatchedPattern;
    }

    /**
     * @param matchedPattern セットする mMatchedPattern
     */
    public void setMMatchedPattern(IEQMacroPattern matchedPattern) {
        mMatchedPattern = matchedPattern;
    }

    /**
     * マクロ置換処理を行います．
     * 
     * @param param パラメータ
     * @return 置き換え後文字列
     */
    public String replace(EQMacroParam param) {
        String replaceStr = "";
        // A FIX token returns its text. A VALIABLE token returns the pattern's value, or its own
        // text when the pattern gives null or empty, which the converter then reports as not
        // replaced. A VALIABLE token without a pattern returns the empty string.
        switch (mTokenType) {
        case FIX:
            replaceStr = replaceStr + mToken;
            break;
        case VALIABLE:
            if (mMatchedPattern != null) {
                String str = mMatchedPattern.replace(param, getZeroSupressDigit());
                if (str != null && str.length() > 0) {
                    replaceStr = replaceStr + str;
                    break;
                } else {
                    replaceStr = replaceStr + mToken;
                }
            }
            break;
        }
        return replaceStr;
    }

    /**
     * 現在のマクロトークンのゼロ詰め桁数を取得します．
     * 
     * @return ゼロ詰め桁数(-1:ゼロ詰め無し)<br/>
     */
    protected int getZeroSupressDigit() {
        // The digit count is the first decimal digit anywhere in the token text: "%+2S" gives 2
        // and "%J" gives -1. Only one digit is read, so "%12O" gives 1.
        int zeroSupressDigit = -1;

        // 最初の数値文字を桁数とする
        Pattern numPattern = Pattern.compile(ZEROSUPRESS_PATTERN_STR);
        Matcher numMatcher = numPattern.matcher(mToken);
        if (numMatcher.find()) {
            // The count is recomputed from mToken on every call rather than taken from
            // mZeroSupressDigit, so setMZeroSupressDigit does not change what replace passes to
            // the pattern.
            zeroSupressDigit = Integer.parseInt(numMatcher.group());
        }

        return zeroSupressDigit;
    }

}
