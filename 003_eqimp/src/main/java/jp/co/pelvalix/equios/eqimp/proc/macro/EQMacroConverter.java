/*
 * Turns a macro string into barcode text. convert picks the macro, expandMacro splits it into
 * literal runs and pieces matched by the registered patterns, and replace asks each piece for its
 * value from an EQMacroParam and joins the results. The macro and token list are instance state
 * rewritten by each convert call, and replace only sees the tokens left by the last expandMacro.
 * Three fixed layout names force built-in macros, a fourth swaps the joined text for a six-digit
 * number, and a Code39 symbology upper-cases the output.
 */
package jp.co.pelvalix.equios.eqimp.proc.macro;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.IEQMacroPattern;

/**
 * Abstract MacroConverter
 */
public abstract class EQMacroConverter implements IEQMacroConverter {

    /** マクロの特殊文字列 */
    private static final String MACRO_META_STRING = "%";

    /** 入力マクロ文字列 */
    private String mMacro;

    /** マクロトークンリスト */
    private List<EQMacroToken> mMacroTokenList = new ArrayList<EQMacroToken>();

    /** マクロパターンリスト */
    private List<IEQMacroPattern> mPatternList = new ArrayList<IEQMacroPattern>();

    /**
     * Default Constructor
     * 
     * @param macro Macro String
     */
    public EQMacroConverter(String macro) {
        mMacro = new String(macro);
        // Pattern registration runs inside the superclass constructor, before any subclass field
        // initializers, so a createMacroPattern override must not rely on its own fields.
        init();
    }

    /**
     * 初期化します．
     */
    private void init() {
        createMacroPattern();
    }

    /**
     * マクロパターンの作成
     * 
     */
    protected abstract void createMacroPattern();

    /**
     * マクロパターンを登録します．
     * 
     * @param pattern マクロパターン
     */
    protected void entryMacroPattern(IEQMacroPattern pattern) {
        mPatternList.add(pattern);
    }

    /**
     * 指定マクロ文字列で変換処理を行います．
     * 
     * @param macro マクロ文字列
     * @param param パラメータ
     * @return EQMacroConvertResult
     */
    public EQMacroConvertResult convert(String macro, EQMacroParam param) {
        // With a null layout type the macro argument is ignored and the one from construction, or
        // the one left by an earlier call, is used.
        if (param.getMBarCodeType() != null) {
            if (param.getMBarCodeType().compareTo("Horizon") == 0) {
            	mMacro = new String("%2Q%2O%+2O%4B");
			} else if (param.getMBarCodeType().compareTo("IBIS") == 0) {
				mMacro = new String("%2O%+2O%4B");				
			} else if (param.getMBarCodeType().compareTo("IBIS (Option)") == 0) {
				mMacro = new String("9%+1G0%1G%2O%+2O%4B");	
			} else {
                // Any other non-null layout, including the empty string EQMacroParam starts with,
                // takes the caller's macro.
                mMacro = new String(macro);
            }
        }
        return convert(param);
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.proc.macro.IEQMacroConverter#convert(jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam)
     */
    public EQMacroConvertResult convert(EQMacroParam param) {
        // Repeats the layout override for the single-argument entry point. It only changes mMacro;
        // expandMacro re-reads it on each call.
        if (param.getMBarCodeType() != null) {
            if (param.getMBarCodeType().compareTo("Horizon") == 0) {
            	mMacro = "%2Q%2O%+2O%4B";
			} else if (param.getMBarCodeType().compareTo("IBIS") == 0) {
				mMacro = "%2O%+2O%4B";				
			} else if (param.getMBarCodeType().compareTo("IBIS (Option)") == 0) {
				mMacro = "9%+1G0%1G%2O%+2O%4B";	
			}
        }
        expandMacro();
        EQMacroConvertResult result = replace(param);
        
        // Upper-casing applies to the final text, after any six-digit replacement, and needs a
        // non-null symbology because equals is called on it.
        if (param.getBarcodeSymbology().equals("Code39") && result != null) {
            result.setMResurtString(result.getMResurtString().toUpperCase());
        }
        
        return result;
    }

    /**
     * マクロをトークン単位に分解します．
     * 
     */
    public void expandMacro() {
        // Re-tokenizes the current macro on each call; an empty macro gives an empty result.
        mMacroTokenList.clear();
        if (mMacro != null && mMacro.length() > 0) {
            String macroStr = new String(mMacro);
            while (macroStr.length() > 0) {

                // pos marks the next macro sign: 0 means the remaining text starts with a pattern
                // candidate, -1 means no sign is left, and a positive value means literal text
                // comes before the sign.
                int pos = macroStr.indexOf(MACRO_META_STRING);
                EQMacroToken token = null;
                if (pos <= 0) {
                    // Patterns are tried in registration order and the first non-null match wins;
                    // a 3-character match on "%2OAB" makes a token of "%2O" and leaves "AB".
                    for (IEQMacroPattern pattern : mPatternList) {
                        String str = pattern.getMatchedPattern(macroStr);
                        if (str != null) {
                            token = new EQMacroToken();
                            token.setMTokenType(EQMacroToken.TokenType.VALIABLE);
                            token.setMToken(macroStr.substring(0, str.length()));
                            token.setMMatchedPattern(pattern);
                            pos = pos + str.length();
                            break;
                        }
                    }
                    // When nothing matches, the sign is kept as literal text up to the next sign,
                    // searched from index 1 so the loop moves forward; "%Z%J" with no match gives
                    // "%Z" and continues at "%J".
                    if (token == null) {
                        token = new EQMacroToken();
                        token.setMTokenType(EQMacroToken.TokenType.FIX);
                        pos = macroStr.indexOf(MACRO_META_STRING, 1);
                        if (pos != -1) {
                            token.setMToken(macroStr.substring(0, pos));
                        } else {
                            token.setMToken(macroStr);
                            pos = macroStr.length();
                        }
                    }
                } else {
                    // Text before the first sign becomes one literal token; "AB%J" gives "AB" and
                    // the loop continues at "%J".
                    token = new EQMacroToken();
                    token.setMTokenType(EQMacroToken.TokenType.FIX);
                    token.setMToken(macroStr.substring(0, pos));
                }
                if (token != null) {
                    mMacroTokenList.add(token);
                }
                macroStr = macroStr.substring(pos, macroStr.length());
            }
        }
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.eqimp.proc.macro.IEQMacroConverter#replace(jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam)
     */
    public EQMacroConvertResult replace(EQMacroParam param) {
        EQMacroConvertResult result = new EQMacroConvertResult();
        String replaceStr = "";
        if (!mMacroTokenList.isEmpty()) {
            for (EQMacroToken token : mMacroTokenList) {
                String str = "";
                if (token.getMTokenType() == EQMacroToken.TokenType.VALIABLE) {
                    str = token.replace(param);
                    // An output equal to the macro text counts as not replaced: the raw text still
                    // goes into the output, and error 1001 is recorded with it.
                    if (str.equals(token.getMToken())) {
                        result.entryConvertErrorInfo(IEQMacroConvertErrorInfo.MACROCONVERT_ERR_NOT_REPLACE, token
                                .getMToken());
                    }
                } else {
                    str = token.getMToken();
                }
                replaceStr = replaceStr + str;
            }
        }
        if (param.getMBarCodeType() != null) {
            if (param.getMBarCodeType().compareTo("Muller") == 0) {
                // For this one layout name the joined token text is thrown away and the six-digit
                // number returned, but errors recorded by the tokens stay in the result.
                replaceStr = convertMacroTypeofMuller(param);
            }
        }
        result.setMResurtString(replaceStr);
        return result;
    }

    /**
     * マクロ文字列を特定バーコード規格向けパターンから文字列を取得します．
     * 
     * @param param パラメータ
     * @return マクロ変換後文字列
     */
    public String convertMacroTypeofMuller(EQMacroParam param) {
        // Builds six digits from the last four characters of the job ID, the last two digits of
        // the fold number and the end flag. With job ID "id00005", fold 2 and flag 0: 5 and 2 give
        // ((10/100+2)%100)*10000 + (10%100+0)*100 + 2 = 21002, padded to "021002".
        String resultStr = "";
        // JobID変換
        String strJobID = param.getMJobID();
        // JobID桁数
        int jobIDLength = strJobID.length();
        // ジョブ管理番号(4桁)
        char[] charJobManageNo = new char[4];
        // Longer IDs keep their last four characters and shorter ones get leading zeros, so "12"
        // becomes "0012"; those four must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        if (jobIDLength > 4) {
            strJobID.getChars(jobIDLength - 4, jobIDLength, charJobManageNo, 0);
        } else {
            int i = 0;
            for (i = 0; i < 4 - jobIDLength; i++) {
                charJobManageNo[i] = '0';
            }
            strJobID.getChars(0, jobIDLength, charJobManageNo, i);
        }
        String strJobManageNo = String.copyValueOf(charJobManageNo);

        // 折り番号
        String strFoldNo = String.valueOf(param.getMFoldNo());
        // 折り番号桁数
        int foldNoLength = strFoldNo.length();
        // 折り番号(2桁)
        char[] charFoldNo = new char[2];
        if (foldNoLength > 2) {
            strFoldNo.getChars(foldNoLength - 2, foldNoLength, charFoldNo, 0);
        } else {
            int i = 0;
            for (i = 0; i < 2 - foldNoLength; i++) {
                charFoldNo[i] = '0';
            }
            strFoldNo.getChars(0, foldNoLength, charFoldNo, i);
        }
        String strFoldNo2 = String.copyValueOf(charFoldNo);

        // 計算式
        int jobManageNo = Integer.valueOf(strJobManageNo).intValue();
        int foldNo = Integer.valueOf(strFoldNo2).intValue();
        int bshi = param.getMEndSignature();
        int r = ((2 * jobManageNo / 100 + foldNo) % 100) * 10000 + ((2 * jobManageNo % 100 + bshi) * 100) + foldNo;
        String strr = String.valueOf(r);

        int length = strr.length();
        // マクロ文字列の連結
        // ６桁未満の場合は、先頭に0をセットします。
        char[] macroChars = new char[6];
        if (length < 6) {
            int i = 0;
            for (i = 0; i < 6 - length; i++) {
                macroChars[i] = '0';
            }
            strr.getChars(0, length, macroChars, i);
        } else {
            strr.getChars(0, length, macroChars, 0);
        }
        String strResult = String.copyValueOf(macroChars);
        return strResult;
    }

}
