/*
 * Converts length values between the units point, pt, inch, cm and mm, using the per-inch factors
 * inherited from UnitConverter (72, 72, 1, 2.54, 25.4). The public convert overloads check that
 * the target is a unit name and that the source is numeric once its unit suffix is stripped, and
 * then hand off to privateConvert. privateConvert finds each unit's factor by its index in the
 * parallel UNIT_LIST and VALUE_LIST arrays and scales the number. A static system unit, stored as
 * its factor and defaulting to mm, is shared by every caller and is mapped to digit counts through
 * two separate tables.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.swc.util.StrUtil;

/**
 * 配置特別仕様書画面の単位関連処理ユーティリティクラス.<BR>
 *
 *
 */
public class UnitUtil extends UnitConverter{

    /**
     * ポイント単位.
     *
     */
    private final static String POINT = "point";

    /**
     * ポイント単位.
     *
     */
    private final static String PT = "pt";

    /**
     * インチ単位.
     *
     */
    private final static String INCH = "inch";

    /**
     * センチ単位.
     *
     */
   private final static String CM = "cm";

    /**
     * ミリ単位.
     *
     */
    private final static String MM = "mm";

    /**
     * 単位リスト.
     *
     */
    private final static String[] UNIT_LIST = {POINT, PT, INCH, CM, MM};

    /**
     * ポイント値.
     *
     */
    private static double PT_VALUE = POINT_VALUE;

    /**
     * 値リスト.
     *
     */
    private static double[] VALUE_LIST = {POINT_VALUE, PT_VALUE, INCH_VALUE, CM_VALUE, MM_VALUE};

    /**
     * システム単位（デフォルトはmm）.
     *
     */
    private static double m_SystemUnit = MM_VALUE;

    /**
     * 値変換処理を行う.<BR>
     * 変換すべき単位をつけて、変換先の単位のみを指定した場合には、
     * 入力値はマイナス値は許されないものとする.
     *
     * @param value 変換先単位
     * @param unit 変換元の単位付き入力値
     * @return コンバートされた値を含むDoubleオブジェクト
     */
    public static Double convert(String value, String unit) {
      // Despite its name, value is the target unit and unit is the source number with its unit
      // suffix, for example convert("mm", "72pt"). Passing 0 selects the int overload, which skips
      // rounding.
      return convert(value, unit, 0);
    }

    /**
     * 値変換処理を行う.<BR>
     * 小数点以下の桁数を設定して、
     * 変換すべき単位をつけて、変換先の単位のみを指定した場合には、
     * 入力値はマイナス値は許されないものとする.
     *
     * @param value 変換先単位
     * @param unit 変換元の単位付き入力値
     * @param decimals 小数点以下の桁数
     * @return コンバートされた値を含むDoubleオブジェクト
     */
    public static Double convert(String value, String unit, int decimals) {
        // 小数点以下の桁数を設定して、変換すべき単位（ポイント）をつけて、変換先の単位のみを指定した場合に実行
        if(!isConvertUnit(value, getPOINT())) {
            // The second argument "point" always passes isUnit, so only the target unit decides
            // this check.
            return null;
        }
        // The source string has to be numeric once its suffix is removed, and decimals must not be
        // negative.
        if(!isConvertValue(unit, decimals)) {
            return null;
        }
        // Example: convert("mm", "72pt", 2) gives 72 * (25.4 / 72), which is 25.4, rounded to 2
        // digits.
        return privateConvert(value, unit, decimals);
    }

    /**
     * 単位変換処理.<BR>
     * 変換後単位、変換元単位、変換元値を設定し、
     * デフォルトの小数点以下の桁数で変換値を取得する.
     * 変換後の単位のみを指定した場合には、
     * 入力値はマイナス値は許されないものとする.
     *
     * @param value 変換後単位
     * @param unit  変換元単位
     * @param number 変換元値
     * @return 変換後値を含むDoubleオブジェクト
     */
    public static Double convert(String value, String unit, double number) {
      // Here the source unit and the number come in separately, and 0 again means the result is
      // not rounded.
      return convert(value, unit, number, 0);
    }

    /**
     * 単位変換処理.<BR>
     * 変換後単位、変換元単位、変換元値を設定し、
     * 設定された小数点以下の桁数で変換値を取得する.
     * 変換後の単位のみを指定した場合には、
     * 入力値はマイナス値は許されないものとする.
     *
     * @param value 変換後単位
     * @param unit  変換元単位
     * @param number 変換元値
     * @param decimals 小数点以下の桁数
     * @return 変換後値を含むDoubleオブジェクト
     */
    public static Double convert(String value, String unit, double number, int decimals) {
        // Both the target and the source unit must end in a known unit name.
        if(!isConvertUnit(value, unit)) {
            return null;
        }
        // This joins the number and the unit into the suffixed form that privateConvert parses,
        // for example 12.0 and "mm" become "12.0mm".
        String val = number + unit;
        if(!isConvertValue(val, decimals)) {
            return null;
        }
        return privateConvert(value, val, decimals);
    }

    /**
     * 単位であるかどうか判定します.
     * 
     * 対象単位：ポイント単位、ミリ単位、インチ単位、センチ単位
     *
     * @param str 判定対象文字列
     * @return true:単位である、false:単位でない
     */
    public static boolean isUnit(String str) {
        // The match ignores case and surrounding spaces and only tests the end of the string, so
        // "12mm" counts as a unit just as "mm" does.
        boolean result = false;
        str = str.toLowerCase().trim();
        for(int i = 0; i < UNIT_LIST.length; i++) {
            if(str.endsWith(UNIT_LIST[i])) {
              result = true;
              break;
            }
        }
        return result;
    }

    /**
     * システム単位が　ポイント単位であるかどうか判定します.
     * 
     *
     * @return true;ポイント単位、false;ポイント単位でない
     */
    public static boolean isSystemUnitPoint() {
    	
    	// Because point and pt share the factor 72, this is also true after setSystemUnit("pt").
    	boolean result = true;
    	
    	//ポイント単位以外の場合
    	if(!JFWUtil.isEqual(getSystemUnit(),getPOINT())){
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * システム単位が　ミリ単位であるかどうか判定します.
     * 
     *
     * @return true;ミリ単位、false;ミリ単位でない
     */
    public static boolean isSystemUnitMM() {
    	
    	boolean result = true;
    	
    	//ミリ単位以外の場合
    	if(!JFWUtil.isEqual(getSystemUnit(),getMM())){
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * システム単位が　インチ単位であるかどうか判定します.
     * @return true;インチ単位、false;インチ単位でない
     */
    public static boolean isSystemUnitInch() {
    	 
    	 boolean result = true;
    	 
    	 //インチ単位以外の場合
    	 if(!JFWUtil.isEqual(getSystemUnit(),getINCH())){
    		 result = false;
    	 }
    	 
    	 return result;
     }

    /**
     * 単位を省いた数値であるかどうか判定する.<BR>
     * 
     * 対象単位：ポイント単位、ミリ単位、インチ単位、センチ単位
     *
     * @param str 判定値
     * @return true:単位省いた数値である、false:単位以外の数値である
     */
    public static boolean isNumeric(String str) {
        boolean result = true;
        if(str == null) {
            result = false;
        } else {
            // Removes a trailing unit, so "12.5 MM" is tested as "12.5".
            str = trimUnit(str);
            if(str == null) {
                result = false;
            } else {
                if(!MathUtil.isNumeric(str)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 渡された文字列から、単位を取得する.<BR>
     *
     * @param str 判定対象値
     * @param defUnit デフォルト値
     * @return 単位 or デフォルト文字列
     */
    public static String getValueToUnit(String str, String defUnit) {
        if(str == null) {
            return defUnit;
        }
        str = str.toLowerCase().trim();
        for(int i = 0; i < UNIT_LIST.length; i++) {
            // The list is searched in order and the first matching suffix wins. The result is the
            // lowercase list entry, so "3INCH" returns "inch".
            if(str.endsWith(UNIT_LIST[i])) {
              return UNIT_LIST[i];
            }
        }
        return defUnit;
    }

    /**
     * 渡された文字列から単位を省いた数値のみ取得する.<BR>
     *
     * @param str 判定値
     * @return 単位を除いた数値のみの文字列 or null（入力がnullの場合）
     */
    public static String trimUnit(String str) {
        if(str == null) {
            return null;
        }
        // A lowercased copy is used here, so text without a unit suffix also comes back lowercased
        // and trimmed.
        String trimStr = str.toLowerCase().trim();
        int length = trimStr.length();
        String result = null;
        for(int i = 0; i < UNIT_LIST.length; i++) {
            if(trimStr.endsWith(UNIT_LIST[i])) {
                 // After endsWith succeeds, lastIndexOf finds the suffix's own position, so only
                 // the unit is cut off. For example "10 cm" becomes "10".
                 result = trimStr.substring(0, trimStr.lastIndexOf(UNIT_LIST[i])).trim();
                 break;
            }
        }
        // No unit suffix was found, so the whole trimmed string is taken as the number.
        if (result == null) {
            result = trimStr;
        }
        return result;
    }

    /**
     * ポイント単位の取得.
     *
     * @return 設定されたポイント単位
     */
    public static String getPOINT() {
      return POINT;
    }

    /**
     * ポイント単位の取得.
     *
     * @return 設定されたポイント単位
     */
    public static String getPT() {
      return PT;
    }

    /**
     * インチ単位の取得.
     *
     * @return 設定されたインチ単位
     */
    public static String getINCH() {
      return INCH;
    }

    /**
     * センチ単位の取得.
     *
     * @return 設定されたセンチ単位
     */
    public static String getCM() {
      return CM;
    }

    /**
     * ミリ単位の取得.
     *
     * @return 設定されたミリ単位
     */
    public static String getMM() {
      return MM;
    }

    /**
     * 単位リストの取得.
     *
     * @return 単位リスト
     */
    public static String[] getUNIT_LIST() {
      // The internal array itself is returned, so writing into it changes the unit lookups done in
      // this class.
      return UNIT_LIST;
    }

    /**
     * ポイント値の取得.
     * 
     * @return 72.0
     */
    public static double getPOINT_VALUE() {
      return POINT_VALUE;
    }

    /**
     * pt値の取得.
     *
     * @return 設定された72値
     */
    public static double getPT_VALUE() {
      return PT_VALUE;
    }

    /**
     * インチ値の取得.
     *
     * @return 1.0
     */
    public static double getINCH_VALUE() {
      return INCH_VALUE;
    }

    /**
     * センチ値の取得.
     *
     * @return 2.54
     */
    public static double getCM_VALUE() {
      return CM_VALUE;
    }

    /**
     * ミリ値の取得.
     *
     * @return 25.4
     */
    public static double getMM_VALUE() {
      return MM_VALUE;
    }

    /**
     * 値リストの取得.
     *
     * @return 値リスト
     */
    public static double[] getVALUE_LIST() {
      // The internal array itself is returned, and its order must stay in step with UNIT_LIST for
      // getCardinalNumber to work.
      return VALUE_LIST;
    }

    /**
     * システム単位の取得.
     *
     * @return システムで設定されている単位
     */
    public static String getSystemUnit() {
      // The exact double comparisons work because m_SystemUnit is only ever assigned one of these
      // same constants.
      String result = null;
      if(m_SystemUnit == getPOINT_VALUE()) {
          result = getPOINT();
      } else if(m_SystemUnit == getPT_VALUE()) {
          result = getPT();
      } else if(m_SystemUnit == getINCH_VALUE()) {
          result = getINCH();
      } else if(m_SystemUnit == getCM_VALUE()) {
          result = getCM();
      } else if(m_SystemUnit == getMM_VALUE()) {
          result = getMM();
      }
      return result;
    }

    /**
     * システム単位の設定.
     *
     * @param unit システム単位
     */
    public static void setSystemUnit(String unit) {
        // The comparison is exact and case-sensitive. An unknown name leaves the system unit
        // unchanged, and null throws NullPointerException.
        if(unit.compareTo(getPOINT()) == 0 ) {
              m_SystemUnit = getPOINT_VALUE();
        } else if(unit.compareTo(getPT()) == 0) {
            m_SystemUnit = getPT_VALUE();
        } else if(unit.compareTo(getINCH()) == 0) {
            m_SystemUnit = getINCH_VALUE();
        } else if(unit.compareTo(getCM()) == 0) {
            m_SystemUnit = getCM_VALUE();
        } else if(unit.compareTo(getMM()) == 0) {
            m_SystemUnit = MM_VALUE;
        }
    }

    /**
     * 単位によって決まっている小数点の設定をします.
     * （このクラスから取得するシステム単位について　小数点以下を算出する）
     *
     * @return 小数点以下の桁数
     */
    public static int decimalPoint() {

        // The system unit name passed here is never "pt", as getSystemUnit shows.
        return decimalPoint(getSystemUnit());
    }

    /**
     * 単位によって決まっている小数点の設定をします.
     * （単位を指定して、小数点以下の桁数を得る場合に使用）
     *
     * @return 小数点以下の桁数
     */
    public static int decimalPoint(String unit) {

        //ミリメートル
        if(unit.compareTo(getMM()) == 0 ) {
            // These digit counts (mm, point and pt 7, inch 8) differ from the ones in
            // getDecimalPoint.
            return 7;
        //ポイント
        } else if(unit.compareTo(getPOINT()) == 0 ) {
            return 7;
        //ＰＴ
        } else if(unit.compareTo(getPT()) == 0) {
            return 7;
        //インチ
        } else if(unit.compareTo(getINCH()) == 0) {
            return 8;
        //その他
        } else {
            // This branch also covers cm, which therefore gets 0 digits here.
            return 0;
        }
    }

    /**
     * 数値の範囲をチェックする.<BR>
     * マイナス値のチェック、数値のみの文字列のチェックを行う.
     *
     * @param val 判定対象値
     * @param decimals 小数点以下の桁数
     * @return true:範囲内、false:範囲外
     */
    private static boolean isConvertValue(String val, int decimals) {
        boolean result = true;
        // A negative digit count makes the check fail. Both tests run before the result is
        // returned.
        if(decimals < 0) {
            result = false;
        }
        if(!isNumeric(val)) {
            result = false;
        }
        return result;
    }

    /**
     * 値が単位になっているかチェックする.
     *
     * @param val 判定対象値
     * @param to  判定対象値
     * @return true:単位に含まれる値である、false:単位以外を含む値である
     */
    private static boolean isConvertUnit(String val, String to) {
        boolean result = true;
        // The unit tests below run even when this check has already failed.
        if(val == null || to == null) {
            result = false;
        }
        if(!isUnit(val)) {
            result = false;
        }
        if(!isUnit(to)) {
            result = false;
        }
        return result;
    }

    /**
     * 単位変換を行う.<BR>
     *
     * @param val 変換後単位
     * @param to  変換元の単位付き値
     * @param decimals 小数点以下の桁数
     * @return 変換値
     */
    private static Double privateConvert(String val, String to, int decimals) {
        // Here val is the target unit. It is looked up exactly, so a value such as "MM" or "12mm"
        // passes isUnit but gets the factor 0, which makes the result 0.
        double into = getCardinalNumber(val);
        // The source unit comes from its suffix in canonical lowercase form. Without a suffix,
        // null is passed and the factor is 0.
        double from = getCardinalNumber(getValueToUnit(to, null));
        // The converted value is number * (target factor / source factor), for example 1inch to mm
        // gives 1 * (25.4 / 1) = 25.4.
        Double result = new Double(UnitConverter.calculate(into, from, Double.parseDouble(trimUnit(to))));
        // With decimals of 0 the raw floating-point result is returned without rounding.
        if(decimals > 0) {
            double dResult = result.doubleValue();
            dResult = round(dResult, decimals);
            // The rounded value is turned into a string and parsed back after MathUtil.deleteZero.
            result = new Double(MathUtil.deleteZero(String.valueOf(dResult), decimals));
        }
        return result;
    }

    /**
     * 基数を取得する.
     *
     * @param unit 単位
     * @return　基数
     */
    private static double getCardinalNumber(String unit) {
        double result = 0;
        double[] value = VALUE_LIST;
        for(int i = 0; i < UNIT_LIST.length; i++) {
            // The match is exact and case-sensitive, and the index found in UNIT_LIST selects the
            // factor at the same index in VALUE_LIST.
            if(UNIT_LIST[i].equals(unit)) {
                result = value[i];
                break;
            }
        }
        return result;
    }

	/**
	 * 小数点以下の桁数をシステム単位から取得します.
	 * 小数点以下の桁数は単位ごとに一つ前の設定値を対象とします.
	 * @return 小数点以下の桁数
     */
    public static int getViewDecimalPoint() {
    	// The system unit read here never comes back as "pt", because it shares its factor with
    	// point.
    	return getViewDecimalPoint(getSystemUnit());
    }

    /**
     * 単位を渡して、小数点以下の桁数を取得します.
     * （単位ごとに一つ前の設定値を対象とします）
	 * @param unit 単位
	 * @return 小数点以下の桁数
     */
    public static int getViewDecimalPoint(String unit) {
    	// Worked values: point, pt and mm give 6, then 5; cm gives 5, then 4; inch gives 7, then
    	// 6. Any other unit stays at 0.
    	int decimalPoint = getDecimalPoint(unit);
    	if (decimalPoint != 0) {
    		//小数点以下を対象とするため一つ前の桁に戻す.
        	decimalPoint = decimalPoint - 1;
    	}
    	return decimalPoint;
    }

    /**
     * 単位を渡して、小数点以下の桁数を取得します.
	 * @param unit 単位
	 * @return 小数点以下の桁数
     */
    public static int getDecimalPoint(String unit) {
		int decimalPoint = 0;
		// Point and pt are treated alike. A unit that matches none of the branches keeps 0.
		if (StrUtil.isEqual(unit,(getPOINT())) || StrUtil.isEqual(unit,getPT())) {
			decimalPoint = 6;
		} else if (StrUtil.isEqual(unit,getMM())) {
			decimalPoint = 6;
		} else if (StrUtil.isEqual(unit,getCM())) {
			decimalPoint = 5;
		} else if (StrUtil.isEqual(unit,getINCH())) {
			decimalPoint = 7;
		}
		return decimalPoint;
    }

}
