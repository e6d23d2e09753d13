/*
 * Keeps a per-instance list of compiled patterns that a subclass fills through entryMacroPatten
 * when this constructor calls compileMacroPattern. getMatchedPattern returns the first match in
 * registration order, and the replace variants share one width rule: -1 leaves the text unchanged,
 * a larger width pads zeros on the left, and a smaller one keeps the rightmost characters.
 */
package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EQMacroの実装クラスの抽象クラス<BR>
 * 複数パータンのマクロ識別に対応<BR>
 * 
 */
public abstract class EQMacroPattern implements IEQMacroPattern {

	/** パータンリスト */
	private List<Pattern> mPatternList = new ArrayList<Pattern>();

    /**
     * コンストラクタ
     */
	protected EQMacroPattern(){
		// パータンリストの登録
		compileMacroPattern();
	}

    /**
     * 本クラスが識別すべきパターンをフィールドにコンパイルして追加する。
     */
	protected abstract void compileMacroPattern();

	/**
	 * マクロパータンを登録する。<BR>
	 * 
	 * @param pattern マクロパータン
	 */
	protected void entryMacroPatten(Pattern pattern) {
		// The list is created by its field initializer before the constructor body runs, so it
		// already exists when compileMacroPattern calls here.
		mPatternList.add(pattern);
	}

	/**
	 * 渡された文字列に該当するパータンを返す。<BR>
	 * 
	 * @param macro マクロ文字列
	 * @return 該当するパータン
	 */
    public String getMatchedPattern(String macro) {
    	// Stays null when no pattern finds a match.
    	String returnStr = null;
    	for (Pattern pattern : mPatternList) {
        	Matcher matcher = pattern.matcher(macro);
            if(matcher.find()){
            	returnStr = matcher.group();
            	break;
            }
		}
        return returnStr;
    }

    /** 指定された置換文字列の桁調整行う。<BR>
     * 0以下の値は空文字列になる。<BR>
     * @param no 置換する数値
     * @param num 置換文字配置精度
     * @return　置換文字列
     */
    public String replace(int no , int num) {
    	String convertedNum = "";

		// Zero and negative values give an empty string.
		if (no > 0) {
	        String intnum = String.valueOf(no);
	        if(num==-1){// 桁数指定なし
	        	convertedNum += intnum;
	        }else if(0 <= (num -= intnum.length())){// 正常範囲
	            // num is now the pad count: 42 with width 5 gives 3, so the result is 00042.
	            for(int i=0;i < num;++i){
	                convertedNum += "0";
	            }
	            convertedNum += intnum;
	        }else{// 桁数溢れの場合、右からの指定桁数で表示
	            // num is now minus the excess: 12345 with width 3 gives -2, so substring(2) keeps
	            // 345.
	            convertedNum += intnum.substring(-num,intnum.length());
	        }
		}
        return convertedNum;
    }

    /** 指定された置換文字列の桁調整行う。<BR>
     * 0も置換対象とし、負の値は空文字列になる。<BR>
     * @param no 置換する数値
     * @param num 置換文字配置精度
     * @return　置換文字列
     */
    public String replace_2(int no , int num) {
    	String convertedNum = "";

		// Zero is formatted too: 0 with width 3 gives 000.
		if (no >= 0) {
	        String intnum = String.valueOf(no);
	        if(num==-1){// 桁数指定なし
	        	convertedNum += intnum;
	        }else if(0 <= (num -= intnum.length())){// 正常範囲
	            for(int i=0;i < num;++i){
	                convertedNum += "0";
	            }
	            convertedNum += intnum;
	        }else{// 桁数溢れの場合、右からの指定桁数で表示
	            convertedNum += intnum.substring(-num,intnum.length());
	        }
		}
        return convertedNum;
    }

    /** 指定された置換文字列の桁調整行う。<BR>
     * @param strnum 置換文字列
     * @param num 置換文字配置精度
     * @return　置換文字列
     */
    public String replace(String strnum , int num) {
    	String convertedNum = "";

		// A null string yields an empty result, and any other string is padded with zeros the same
		// way.
		if (strnum != null) {
	        String intnum = strnum;
	        if(num==-1){// 桁数指定なし
	        	convertedNum += intnum;
	        }else if(0 <= (num -= intnum.length())){// 正常範囲
	            for(int i=0;i < num;++i){
	                convertedNum += "0";
	            }
	            convertedNum += intnum;
	        }else{// 桁数溢れの場合、右からの指定桁数で表示
	            convertedNum += intnum.substring(-num,intnum.length());
	        }
		}
        return convertedNum;
    }
}
