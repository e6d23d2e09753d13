package jp.co.pelvalix.equios.ui.common.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 文字列拡張クラス
 */
public class StringEx {

  /** 文字列 */
  protected String m_String;

  /**
   * コンストラクタ
   */
  public StringEx() {
    // set turns null into an empty string, so m_String is never null after construction.
    this(null);
  }

  /**
   * コンストラクタ
   *
   * @param a_String 文字列
   */
  public StringEx(String a_String) {
    set(a_String);
  }

  /**
   * 文字列の存在チェック
   *
   * @param a_strVec ベクタ
   * @return true:文字列あり false:文字列なし
   */
  public boolean isContain(Vector a_strVec) {
    Enumeration enm = a_strVec.elements();
    while (enm.hasMoreElements()) {
      Object obj = enm.nextElement();
      if ((obj instanceof String)) {
        // Exact, case-sensitive match; elements that are not Strings are skipped.
        if (this.m_String.compareTo((String) obj) == 0) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 文字で文字列を１回分割
   *
   * @param a_splitter スプリッタ
   * @return 分割された文字列配列
   */
  public String[] divideStr(String a_splitter) {

    if ((a_splitter == null)) {
      return null;
    }

    String stringArray[] = new String[2];

    // スプリッターの位置を取得
    int index = this.m_String.indexOf(a_splitter);

    // Returns {before, after}. With no splitter the result is {whole, null}. For example, "a:b"
    // with ":" gives {"a","b"} and "a:" gives {"a", null}.
    if (index < 0) {
      stringArray[0] = new String(this.m_String);
      stringArray[1] = null;
    } else {
      // 先頭文字列に
      if (index == 0) {

        // A string consisting only of the splitter gives null rather than an array.
        if (this.m_String.length() == a_splitter.length()) {
          return null;
        } else {
          // A leading splitter puts the remainder in slot 0. The private divide puts it in slot 1.
          stringArray[0] = this.m_String.substring(a_splitter.length());
          stringArray[1] = null;
        }

      } else {
        stringArray[0] = this.m_String.substring(0, index);
        int spltterEnd = index + a_splitter.length();
        if (spltterEnd < this.m_String.length()) {
          stringArray[1] = this.m_String.substring(spltterEnd);
        } else {
          stringArray[1] = null;
        }
      }
    }
    return stringArray;
  }

  /**
   *
   * 文字列置換
   *
   * @param a_split1 置換文字
   * @param a_split2 置換後文字
   * @return 自身のオブジェクト
   */
  public StringEx replace(String a_split1, String a_split2) {
      this.m_String = replace(this.m_String, a_split1, a_split2);
    return this;
  }

  /**
   * 文字列分割
   *
   * @param a_splitter スプリッタ
   * @return 分割された文字列配列
   */
  public String[] divide(String a_splitter) {
    return divide(this.m_String, a_splitter, 0);
  }

  /**
   * 文字列を取得
   *
   * @return 文字列{@link #toString()}
   */
  public String get() {
    return toString();
  }

  /**
   * 文字列を取得
   *
   * @return 文字列
   */
  public String toString() {
    // Returns a new copy, so callers never hold the internal string.
    return new String(this.m_String);
  }

  /**
   * 文字列セット
   *
   * @param a_String 文字列
   */
  public void set(String a_String) {
    if (a_String == null) {
      this.m_String = new String();
    } else {
      this.m_String = new String(a_String);
    }
  }

  /**
   * int型取得
   *
   * @param a_default デフォルト
   * @return int数値
   */
  public int intValue(int a_default) {
    try {
      // Any text that Integer cannot parse, e.g. "1.5" or "", yields a_default.
      return new Integer(this.m_String).intValue();
    } catch (Exception e) {
      return a_default;
    }
  }

  /**
   * float型取得
   *
   * @param defaultNum デフォルト
   * @return float数値
   */
  public float floatValue(float defaultNum) {
    try {
      return new Float(this.m_String).floatValue();
    } catch (Exception e) {
    }
    return defaultNum;
  }

  /**
   * long型取得
   *
   * @param a_default デフォルト
   * @return long数値
   */
  public long longValue(long a_default) {
    try {
      return new Long(this.m_String).longValue();
    } catch (Exception e) {
      return a_default;
    }
  }

  /**
   * double型取得
   *
   * @param a_default
   * @return
   */
  public double doubleValue(double a_default) {
    try {
      return new Double(this.m_String).doubleValue();
    } catch (Exception e) {
    }
    return a_default;
  }

  /**
   * boolean型取得
   *
   * @param a_default
   * @return
   */
  public boolean boolValue(boolean a_default) {
    try {
      // Only exact lowercase "true" or "false" are recognised; "TRUE" yields a_default.
      if (this.m_String.compareTo("true") == 0) {
        return true;
      }
      if (this.m_String.compareTo("false") == 0) {
        return false;
      }
      return a_default;
    } catch (Exception e) {
    }
    return a_default;
  }

  /**
   * 1パラメータセット
   *
   * @param param1 パラメータ1
   * @return 変換結果
   */
  public String put(Object param1) {

    // Fills the first placeholder that matches the parameter's type, then turns "%%" into "%".
    // Unescaping comes last so that "%%" is not mistaken for a placeholder.
    return replace(put(new String(this.m_String), param1), "%%", "%");
  }

  /**
   * 2パラメータセット
   *
   * @param param1 パラメータ1
   * @param param2 パラメータ2
   * @return 変換結果
   */
  public String put(Object param1, Object param2) {

    return replace(put(put(new String(this.m_String), param1), param2), "%%", "%");
  }

  /**
   * 3パラメータセット
   *
   * @param param1 パラメータ1
   * @param param2 パラメータ2
   * @param param3 パラメータ3
   * @return 変換結果
   */
  public String put(Object param1, Object param2, Object param3) {

    return replace(put(put(put(new String(this.m_String), param1), param2), param3), "%%", "%");
  }

  /**
   * 4パラメータセット
   *
   * @param param1 パラメータ1
   * @param param2 パラメータ2
   * @param param3 パラメータ3
   * @param param4 パラメータ4
   * @return 変換結果
   */
  public String put(Object param1, Object param2, Object param3, Object param4) {

    return replace(put(put(put(put(new String(this.m_String), param1), param2), param3), param4), "%%", "%");
  }

  /**
   * 5パラメータセット
   *
   * @param param1 パラメータ1
   * @param param2 パラメータ2
   * @param param3 パラメータ3
   * @param param4 パラメータ4
   * @param param5 パラメータ5
   * @return 変換結果
   */
  public String put(Object param1, Object param2, Object param3, Object param4, Object param5) {

    return replace(put(put(put(put(put(new String(this.m_String), param1), param2), param3), param4), param5), "%%", "%");
  }

  /**
   * エントリポイント
   *
   * @param arg コマンドライン引数・・・使用しない
   */
  public static void main(String[] arg) {
    StringEx sp = new StringEx();
    sp.set("a%fbc%sde%%df%dg%%");
    // Prints "a0.111bcABCDde%df100g%". The "%d" inside "%%df" is skipped as escaped.
    System.out.println(sp.put(new Integer(100), new Double(0.111), new String("ABCD")));
  }

  /**
   * 数字部分だけを残す処理
   *
   * @param a_strTemp 変換前文字列
   * @return 数字以外を排除した文字列
   */
  public static String toDigitOnly(String a_strTemp) {
    StringBuffer sbOmitComma = new StringBuffer();
    // Character.isDigit also accepts non-ASCII digits. For example, "1,234" gives "1234".
    char c[] = a_strTemp.toCharArray();
    for (int nCnt = 0; nCnt < c.length; nCnt++) {
      if (Character.isDigit(c[nCnt]))
        sbOmitComma.append(c[nCnt]);
    }

    return sbOmitComma.toString();
  }

  /**
   * 文字列の最後のコロンを取り除く処理
   *
   * @param a_strTemp 変換前文字列
   * @return
   */
  public static String removeLastColon(String a_strTemp) {
    String strTemp = a_strTemp;
    // 最後のコロン":"を除く
    if (a_strTemp != null && a_strTemp.endsWith(":")) {
      strTemp = a_strTemp.substring(0, a_strTemp.length() - 1);
    }

    return strTemp;
  }

  /**
   * 有効値のみ設定
   *
   * @param a_strTemp 変換前文字列
   * @param a_strBaseString 除外文字列
   * @param a_strSetString 除外後文字列
   * @return
   */
  public static String getValidValue(String a_strTemp, String a_strBaseString, String a_strSetString) {
    String strTemp = a_strTemp;
    // 除外文字列と一致する場合は置き換える
    if (a_strTemp != null && a_strTemp.equals(a_strBaseString)) {
      strTemp = a_strSetString;
    }

    return strTemp;
  }

  /**
   * 文字列を逆順にする
   *
   * @param value 変換前文字列
   * @return 逆順にした文字列
   */
  public synchronized static String reverse(String value) {
    String result = "";
    for (int i = value.length() - 1; i >= 0; i--) {
      result += value.substring(i, i + 1);
    }
    return result;
  }

  /**
   * 文字列分割
   *
   * @param a_String 文字列
   * @param a_splitter スプリッタ
   * @param a_index 位置
   * @return String文字列分割
   */
  private String[] divide(String a_String, String a_splitter, int a_index) {
    if (a_splitter == null) {
      return null;
    }

    String objArray[] = new String[2];

    // The splitter cannot fit at or after a_index, so the string is returned whole.
    if (a_String.length() < a_index + a_splitter.length()) {
      objArray[0] = a_String;
      objArray[1] = null;
      return objArray;
    }

    int index = a_String.indexOf(a_splitter, a_index);

    if (index < 0) {
      objArray[0] = new String(a_String);
      objArray[1] = null;
    } else {
      if (index == 0) {
        if (a_String.length() == a_splitter.length())
          return null;
        // A splitter at the very start gives {null, rest}; the whole string equal to the splitter
        // gives null.
        objArray[0] = null;
        objArray[1] = a_String.substring(a_splitter.length());
      } else {
        objArray[0] = a_String.substring(0, index);
        int spltterEnd = index + a_splitter.length();
        if (spltterEnd < a_String.length()) {
          objArray[1] = a_String.substring(spltterEnd);
        } else {
          objArray[1] = null;
        }
      }
    }
    return objArray;
  }

  /**
   * 文字列セット処理
   *
   * @param a_String 文字列
   * @param a_param パラメータ
   * @return 変換結果
   */
  private String put(String a_String, Object a_param) {

    String parameter = null;
    String splitter = null;

    // Only String, Integer and Double are placed, into "%s", "%d" and "%f". Any other type, or
    // null, leaves the text unchanged.
    if ((a_param instanceof String)) {
      splitter = "%s";
      parameter = (String) a_param;
    } else {
      if ((a_param instanceof Integer)) {
        splitter = "%d";
        parameter = ((Integer) a_param).toString();
      } else {
        if ((a_param instanceof Double)) {
          splitter = "%f";
          parameter = ((Double) a_param).toString();
        }
      }
    }

    if (splitter == null) {
      return a_String;
    }
    int index = 0;
    while (true) {
      index = a_String.indexOf(splitter, index);
      // Stops when no placeholder remains that can fit before the end of the text.
      if ((index < 0) || (index > a_String.length() - splitter.length())) {
        return a_String;
      }
      // Skips a placeholder whose "%" is the second half of a "%%" escape, e.g. "%%s" stays
      // literal.
      if (isTypeValid(a_String, index) == true) {
        break;
      }
      // Moves past the rejected placeholder so the search does not find it again.
      index += 2;
    }

    String[] temp = divide(a_String, splitter, index);
    return (temp == null) ? parameter : plus(plus(temp[0], parameter), temp[1]);
  }

  /**
   * 型指定文字合致チェック
   *
   * @param a_text 文字列
   * @param a_index 検知位置
   * @return true:合致する false:合致しない
   */
  private boolean isTypeValid(String a_text, int a_index) {
    String escape = "%%";
    int from = 0;

    // Pairs "%%" from the left without overlap, e.g. in "%%%s" the pair at 0 consumes the first
    // two "%", so "%s" at 2 is a real placeholder.
    while (from <= a_text.length() - escape.length()) {
      int escapedPer = a_text.indexOf(escape, from);
      if (escapedPer < 0)
        return true;
      if (escapedPer >= a_index)
        return true;
      if (escapedPer == a_index - 1)
        return false;
      from = escapedPer + escape.length();
    }
    return true;
  }

  /**
   * 文字列置換処理
   *
   * @param text 文字
   * @param pat1 パターン1
   * @param pat2 パターン2
   * @return 置換された文字列
   */
  private String replace(String text, String pat1, String pat2) {
    if (pat1 == null || pat1.length() == 0) {
      return text;
    }
    int index = 0;
    String replaced = null;

    // Resumes after the inserted text, so replacement text that contains pat1 is not replaced
    // again. For example, "%%" to "%" turns "%%%%" into "%%".
    while ((index >= 0) && (index <= getLength(text) - getLength(pat1))) {
      index = text.indexOf(pat1, index);
      if (index >= 0) {
        String[] temp = divide(text, pat1, index);

        // divide returns null when the whole text equals pat1; the result is then pat2 alone.
        if (temp == null) {
          replaced = pat2;
          text = pat2;
          index = getLength(replaced);
        } else {
          replaced = plus(plus(temp[0], pat2), temp[1]);
          text = replaced;
          index = getLength(temp[0]) + getLength(pat2);
        }
      }
    }
    return text;
  }

  /**
   * 文字列の長さを取得する<br>
   *
   * @param str 文字列
   * @return 文字列の長さ（nullの場合は0）
   */
  private int getLength(String str) {
    if (str == null) {
      return 0;
    }
    return str.length();
  }

  /**
   * 文字結合(Null考慮)
   *
   * @param text1 文字1
   * @param text2 文字2
   * @return 結合した文字
   */
  private String plus(String text1, String text2) {
    if (text1 == null) {
      return text2;
    }
    if (text2 == null) {
      return text1;
    }
    return text1 + text2;
  }

}
