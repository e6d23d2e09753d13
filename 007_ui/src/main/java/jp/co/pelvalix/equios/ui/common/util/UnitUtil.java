/*
 * Converts values between point, pt, inch, cm and mm and holds the application-wide input unit.
 * Each unit name is paired by index with its count per inch (72, 72, 1, 2.54, 25.4). A conversion
 * parses a number that may end in a unit suffix, looks up the two factors and passes them to the
 * inherited calculate. The system unit is stored as its factor and mapped back to a name by
 * getSystemUnit, so point and pt share 72 and setSystemUnit("pt") reads back as "point".
 */
package jp.co.pelvalix.equios.ui.common.util;

import jp.co.pelvalix.swc.util.UnitConverter;

public class UnitUtil extends UnitConverter {

  private final static String POINT="point" ;
  private final static String PT="pt" ;
  private final static String INCH="inch" ;
  private final static String CM="cm" ;
  private final static String MM="mm" ;
  /**
   * UNIT_LIST and VALUE_LIST are parallel by index; getCardinalNumber depends on that pairing.
   */
  private final static String[] UNIT_LIST = {POINT,PT,INCH,CM,MM} ;

  private static double PT_VALUE= 72 ;
  private static double[] VALUE_LIST = {72,PT_VALUE,1d,2.54d,25.4d} ;

  //システム上の単位を保持します。
  //setSystemUnitで操作して下さい。
  private static double m_SystemUnit = 25.4 ;

  /**
   * The source unit comes from the suffix of inBeforeStr. A digit count of 0 means the result is
   * not rounded.
   */
  public static Double convert(String inToUnit,String inBeforeStr){
      return convert(inToUnit, inBeforeStr, 0) ;
  }

  /**
   * Returns null when inToUnit is null or not a known unit, when inDigit is negative, or when the
   * text is not a number once its unit suffix is removed.
   */
  public static Double convert(String inToUnit,String inBeforeStr,int inDigit){

    //--- 単位のチェック ---
    if(isConvertUnit(inToUnit, getPOINT()) == false){
      return null ;
    }
    //-------------------

    //--- 値のチェック ---
    if(isConvertValue(inBeforeStr,inDigit) == false){
      return null ;
    }
    //-------------------

    return privateConvert(inToUnit,inBeforeStr,inDigit) ;
  }

  public static Double convert(String inFromUnit,String inToUnit,double inBeforeValue){
      return convert(inFromUnit, inToUnit, inBeforeValue, 0) ;
  }

  /**
   * The value is turned into text with inToUnit appended and then goes through the same checks as
   * the string form. For example, 2.0 with "inch" to "mm" becomes "2.0mm", which is passed on with
   * "inch".
   */
  public static Double convert(String inFromUnit,String inToUnit,double inBeforeValue,int inDigit){

    //--- 単位のチェック ---
    if(isConvertUnit(inFromUnit, inToUnit) == false){
      return null ;
    }
    //-------------------

    String beforeValue = inBeforeValue + inToUnit ;

    //--- 値のチェック ---
    if(isConvertValue(beforeValue,inDigit) == false){
      return null ;
    }
    //-------------------

    return privateConvert(inFromUnit,beforeValue,inDigit) ;
  }

  /**
   * Case-insensitive suffix test on the trimmed text, so "10 MM" is accepted. inValue must not be
   * null.
   */
  public static boolean isUnit(String inValue){
    inValue = inValue.toLowerCase().trim() ;
    for(int i=0;i<UNIT_LIST.length;i++){
      if(inValue.endsWith(UNIT_LIST[i])){
        return true ;
      }
    }
    return false ;
  }

  public static boolean isSystemUnitPoint(){
    if(isEqual(getSystemUnit(),getPOINT())){
        return true ;
    }
    return false ;
  }

  public static boolean isSystemUnitMM(){
    if(isEqual(getSystemUnit(),getMM())){
        return true ;
    }
    return false ;
  }

  public static boolean isSystemUnitInch() {
      if (isEqual(getSystemUnit(), getINCH())) {
          return true ;
      }
      return false ;
  }

  /**
   * Strips a trailing unit before the numeric test, so "12.5 mm" is checked as "12.5". null gives
   * false.
   */
  public static boolean isNumeric(String inValue){
    if(inValue == null){
      return false ;
    }
    String value = inValue ;

    //---------------------------------
    // 最後にある単位の文字を取り除きます。
    //---------------------------------
    value = trimUnit( value ) ;
    //---------------------------------

    if(value == null) {
        return false ;
    }

    if(MathUtil.isNumeric(value) == false){
      return false ;
    }
    return true ;
  }

  private static boolean isConvertValue(String inInfo,int inDigit){

    // Negative digit counts are rejected; 0 means the result is not rounded.
    if(inDigit < 0){
      return false ;
    }

    if(isNumeric(inInfo) == false){
      return false ;
    }
    return true ;
  }


  private static boolean isConvertUnit(String inFromUnit,String inToUnit){

    if(inFromUnit == null || inToUnit == null){
      return false ;
    }

    if(isUnit(inFromUnit) == false){
      return false ;
    }
    if(isUnit(inToUnit) == false){
      return false ;
    }
    return true ;
  }

  private static Double privateConvert(String inToUnit,String inBeforeStr,int inDigit){
    // calculate receives the factor of inToUnit, then the factor of the unit suffix in
    // inBeforeStr, then the number. When inDigit > 0 the result is rounded and passed through
    // MathUtil.deleteZero.
    double befor = Double.parseDouble(trimUnit(inBeforeStr)) ;
    double ans = calculate(
        getCardinalNumber(inToUnit),
        getCardinalNumber(getValueToUnit(inBeforeStr, null)),
        befor
    );
    if (inDigit > 0) {
        ans = round(ans, inDigit) ;
        return new Double(MathUtil.deleteZero(String.valueOf(ans),inDigit)) ;
    }
    return new Double(ans) ;
  }

  private static double getCardinalNumber(String inUnit){
    // A name that is not in UNIT_LIST yields a factor of 0.
    double ans = 0 ;
    for(int i=0;i<UNIT_LIST.length;i++){
      if(GuiUtilities.isEqual(inUnit,UNIT_LIST[i])){
        ans = VALUE_LIST[i] ;
        break ;
      }
    }
    return ans ;
  }

  /**
   * Two names are equal when GuiUtilities.compareTo returns 0.
   */
  private static boolean isEqual(String inAnsStr, String inStatnStr) {
    boolean ans = true;
    int ansValue = GuiUtilities.compareTo(inAnsStr, inStatnStr, true);
    if (ansValue != 0) {
      ans = false;
    }
    return ans;
  }

  /**
   * Returns the first listed unit that the lowercased, trimmed text ends with, so "10 CM" gives
   * "cm". Null or text with no match gives inDefaultUnit.
   */
  public static String getValueToUnit(String inValue,String inDefaultUnit){
    if(inValue == null) {
        return inDefaultUnit ;
    }
    inValue = inValue.toLowerCase().trim() ;
    for(int i=0;i<UNIT_LIST.length;i++){
      if(inValue.endsWith(UNIT_LIST[i])){
        return UNIT_LIST[i] ;
      }
    }
    return inDefaultUnit ;
  }

  /**
   * 最後にある単位の文字を取り除きます。
   * @param inWord 対象の文字列
   * @return 単位を取り除いた文字列
   */
  public static String trimUnit( String inWord ) {
      // Lowercases, trims and removes the first matching suffix, so "12.5 MM" becomes "12.5". Text
      // with no unit is returned lowercased and trimmed.
      if (inWord == null) {
          return null ;
      }
      String ans = inWord.toLowerCase().trim() ;
      for (int i = 0; i < UNIT_LIST.length; i++) {
        if (ans.endsWith(UNIT_LIST[i])) {
            ans = ans.substring(0, ans.lastIndexOf(UNIT_LIST[i])).trim();
            break ;
        }
      }
      return ans ;
  }

  public static String getPOINT() {
      return POINT ;
  }
  public static String getPT() {
      return PT ;
  }
  public static String getINCH() {
      return INCH ;
  }
  public static String getCM() {
      return CM ;
  }
  public static String getMM() {
      return MM ;
  }

  public static String[] getUNIT_LIST() {
      return UNIT_LIST ;
  }

  public static double getPOINT_VALUE() {
      return 72 ;
  }

  public static double getPT_VALUE() {
      return PT_VALUE ;
  }

  public static double getINCH_VALUE() {
      return 1d ;
  }

  public static double getCM_VALUE() {
      return 2.54d ;
  }

  public static double getMM_VALUE() {
      return 25.4d ;
  }

  public static double[] getVALUE_LIST() {
      return VALUE_LIST ;
  }

  /**
   * システムの単位（入力/表示単位）を取得します。
   * @return システムの単位
   */
  public static String getSystemUnit() {
      // The stored factor is compared exactly, in list order, so 72 always maps to "point". The
      // initial 25.4 gives "mm".
      String ans = null ;
      if (m_SystemUnit == getPOINT_VALUE()) {
          ans = getPOINT() ;
      } else if (m_SystemUnit == getPT_VALUE()) {
          ans = getPT() ;
      } else if (m_SystemUnit == getINCH_VALUE()) {
          ans = getINCH() ;
      } else if (m_SystemUnit == getCM_VALUE()) {
          ans = getCM() ;
      } else if (m_SystemUnit == getMM_VALUE()) {
          ans = getMM() ;
      }
      return ans ;
  }

  /**
   * 表示桁数を返します。
   * @return システムの単位での表示桁数
   */
  public static int getViewDecimalPoint(){
      return getViewDecimalPoint(getSystemUnit()) ;
  }

  /**
   * 単位から表示桁数を返します。
   * @return 表示桁数
   */
  public static int getViewDecimalPoint(String inUnit){
      // One less than getDecimalPoint unless that is 0, so mm gives 6 - 1 = 5 and an unknown unit
      // stays 0.
      int ans = getDecimalPoint(inUnit) ;
      if(ans != 0){
          ans -= 1 ;
      }
      return ans ;
  }

  /**
   * JD文書での表示桁数を返します。<br>
   * @return 表示桁数
   */
  public static int getJDFDecimalPoint(){
      // JDF values always use point's digit count, which is 6.
      return getDecimalPoint(getPOINT()) ;
  }

  /**
   * point and pt give 6, mm 6, cm 5, inch 7, and any other name 0.
   */
  public static int getDecimalPoint(String inFromUnit) {
    if(GuiUtilities.isEqual(inFromUnit, UnitUtil.getPOINT())
    || GuiUtilities.isEqual(inFromUnit, UnitUtil.getPT())){
      return 6 ;
    }
    if(GuiUtilities.isEqual(inFromUnit, UnitUtil.getMM())){
      return 6 ;
    }
    if(GuiUtilities.isEqual(inFromUnit, UnitUtil.getCM())){
      return 5 ;
    }
    if(GuiUtilities.isEqual(inFromUnit, UnitUtil.getINCH())){
      return 7 ;
    }

    return 0 ;
  }

  /**
   * システムの単位（入力単位）を設定します。<br>
   * 操作には、これをのみ使用して下さい。
   */
  public static void setSystemUnit(String inUnit) {
      // Case-sensitive exact match. An unrecognised name leaves the system unit unchanged, and
      // null throws NullPointerException.
      if (inUnit.compareTo(getPOINT()) == 0) {
          m_SystemUnit = getPOINT_VALUE() ;
      } else if (inUnit.compareTo(getPT()) == 0) {
          m_SystemUnit = getPT_VALUE() ;
      } else if (inUnit.compareTo(getINCH()) == 0) {
          m_SystemUnit = getINCH_VALUE() ;
      } else if (inUnit.compareTo(getCM()) == 0) {
          m_SystemUnit = getCM_VALUE() ;
      } else if (inUnit.compareTo(getMM()) == 0) {
          m_SystemUnit = getMM_VALUE() ;
      }
  }

  /**
   * ポイント値に変換し、比較します。
   *
   * @param p1 システムの単位での値
   * @param p2 システムの単位での値
   * @return 値が一致する場合に true を返します。
   */
  public static boolean isEqualPointValue(double p1, double p2) {
      // Both values are converted from the system unit to point and compared exactly as doubles.
      return convert(getSystemUnit(), getPOINT(), p1).doubleValue() ==
             convert(getSystemUnit(), getPOINT(), p2).doubleValue() ;
  }

}
