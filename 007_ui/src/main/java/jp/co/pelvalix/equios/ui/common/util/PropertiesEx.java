/*
 * Wraps a java.util.Properties table bound to one file. The file is loaded once on construction if
 * it exists, and written back only when store is called. Typed getters read the raw string and
 * parse it, falling back to the caller's default only when the key is absent; parse failures reach
 * the caller as runtime exceptions. The setProperty overloads store Point, Dimension and array
 * values as comma-joined text, and the getters split that text again with StringTokenizer. Setters
 * change only the in-memory table, so changes are lost unless store follows.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
* <p>プロパティ(.prop)を取り扱うユーティリティ。
* <li>設定値の型を指定して設定・取得できる。
*/
public class PropertiesEx {

  /** 上書き書き込み */
  public static final int MODE_OVERWRITE = 0;

  /** 追記書き込み */
  public static final int MODE_APPEND = 1;

  /** Propertiesオブジェクト */
  private Properties m_Properties = new Properties();

  /** デリミタ */
  public static final String DELIMITER = ",";

  /** ファイル */
  private File m_File = null;


  /**
   * コンストラクタ。
   *
   * @param a_strFileName 設定ファイル(.prop)のファイルパス
   */
  public PropertiesEx(String a_strFileName) {

    // ファイルオブジェクトの生成
    this.m_File = new File(a_strFileName);

    // ファイルが存在する場合はロードする。
    if (this.m_File != null && this.m_File.exists()) {

      // An IOException while reading is swallowed, so construction does not fail on an unreadable
      // file and the table keeps whatever was loaded.
      try {
        this.load(m_File);
      }
      catch (IOException error) {
      }
    }
  }

  /**
   * 文字列の取得
   *
   * @param a_strKey
   *            キー
   * @param a_strDefault
   *            デフォルト値
   */
  public String getPropertyString(String a_strKey, String a_strDefault) {

    // 返却値の取得
    String strReturn = this.getProperty(a_strKey);
    // Only an absent key yields the default; a key present with an empty value returns the empty
    // string.
    if (strReturn == null) {
      strReturn = a_strDefault;
    }

    return strReturn;
  }

  /**
   * 整数値の取得
   *
   * @param a_strKey
   *            キー
   * @param a_nDefault
   *            デフォルト値
   */
  public int getPropertyInt(String a_strKey, int a_nDefault) {

    // 返却値の取得
    Integer nReturn = null;
    String strReturn = this.getProperty(a_strKey);

    // An absent key gives the default, but a present value that is not a decimal integer, such as
    // "12px" or "", makes Integer.valueOf throw NumberFormatException to the caller.
    if (strReturn == null) {
      nReturn = a_nDefault;
    }
    else {
      nReturn = Integer.valueOf(strReturn);
    }

    return nReturn.intValue();
  }

  /**
   * 浮動小数点値(double)の取得
   *
   * @param a_strKey
   *            キー
   * @param a_dblDefault
   *            デフォルト値
   */
  public double getPropertyDouble(String a_strKey, double a_dblDefault) {

    // 返却値の取得
    Double dbReturn = null;
    String strReturn = this.getProperty(a_strKey);

    // Same pattern as getPropertyInt: "1.5" gives 1.5, while unparsable text throws
    // NumberFormatException instead of returning the default.
    if (strReturn == null) {
      dbReturn = a_dblDefault;
    }
    else {
      dbReturn = Double.valueOf(strReturn);
    }

    return dbReturn.doubleValue();
  }

  /**
   * 論理値の取得
   *
   * @param a_strKey
   *            キー
   * @param a_bDefault
   *            デフォルト値
   */
  public boolean getPropertyBoolean(String a_strKey, boolean a_bDefault) {

    // 返却値の取得
    Boolean bResult = null;
    String strReturn = this.getProperty(a_strKey);

    if (strReturn == null) {
      bResult = a_bDefault;
    }
    else {
      // Boolean.valueOf returns true only for "true" in any letter case, so a present value such
      // as "yes" or "1" yields false, not the default.
      bResult = Boolean.valueOf(strReturn);
    }

    return bResult.booleanValue();
  }

  /**
   * java.awt.Pointの取得
   *
   * @param a_strKey
   *            キー
   * @param a_ptDefault
   *            デフォルト値
   */
  public Point getPropertyPoint(String a_strKey, Point a_ptDefault) {

    int nLeft = 0;
    int nTop = 0;

    // Point文字列の取得
    String strPoint = this.getProperty(a_strKey);
    // A missing key returns the caller's default object itself.
    if (strPoint == null) {
      return a_ptDefault;
    }

    // 「,」で分離
    StringTokenizer tokenizer = new StringTokenizer(strPoint, DELIMITER);
    // The value must hold two integers separated by a comma, so "120,45" gives Point(120,45) and
    // extra tokens are ignored. A missing second token leaves strTop null, so Integer.valueOf
    // throws NumberFormatException; spaces are not trimmed, so "120, 45" throws as well.
    String strLeft = null;
    if (tokenizer.hasMoreElements()) {
      strLeft = tokenizer.nextToken();
    }
    String strTop = null;
    if (tokenizer.hasMoreElements()) {
      strTop = tokenizer.nextToken();
    }

    // 数値に変換
    nLeft = Integer.valueOf(strLeft).intValue();
    nTop = Integer.valueOf(strTop).intValue();

    return new Point(nLeft, nTop);
  }

  /**
   * java.awt.Dimensionの取得
   *
   * @param a_strKey
   *            キー
   * @param a_DimDefault
   *            デフォルト値
   */
  public Dimension getPropertyDimension(String a_strKey, Dimension a_DimDefault) {
    int nWidth = 0;
    int nHight = 0;

    // Dimension文字列の取得
    String strPoint = this.getProperty(a_strKey);
    if (strPoint == null) {
      return a_DimDefault;
    }

    // 「,」で分離
    StringTokenizer tokenizer = new StringTokenizer(strPoint, DELIMITER);
    // Parsed exactly like getPropertyPoint: "800,600" gives width 800 and height 600.
    String strWidth = null;
    if (tokenizer.hasMoreElements()) {
      strWidth = tokenizer.nextToken();
    }
    String strHight = null;
    if (tokenizer.hasMoreElements()) {
      strHight = tokenizer.nextToken();
    }

    // 数値に変換
    nWidth = Integer.valueOf(strWidth).intValue();
    nHight = Integer.valueOf(strHight).intValue();

    return new Dimension(nWidth, nHight);
  }

  /**
   * 文字列配列の取得
   *
   * @param a_strKey
   *            キー
   */
  public String[] getPropertyStringArray(String a_strKey) {

    // 文字列の取得
    String strProp = m_Properties.getProperty(a_strKey);
    // Unlike the scalar getters there is no default: a missing key throws
    // IllegalArgumentException.
    if (strProp == null) {
      throw new IllegalArgumentException();
    }

    // デリミタで分割
    StringTokenizer tok = new StringTokenizer(strProp, DELIMITER);
    // StringTokenizer drops empty tokens, so "a,,b" gives {"a","b"} and an empty value gives an
    // empty array.
    ArrayList<String> array = new ArrayList<String>();
    while (tok.hasMoreElements()) {
      array.add(tok.nextToken());
    }

    return array.toArray(new String[0]);
  }

  /**
   * int配列の取得
   *
   * @param a_strKey
   *            キー
   */
  public int[] getPropertyIntArray(String a_strKey) {

    // 文字列の取得
    String strProp = m_Properties.getProperty(a_strKey);
    if (strProp == null) {
      throw new IllegalArgumentException();
    }

    // デリミタで分割
    StringTokenizer tok = new StringTokenizer(strProp, DELIMITER);
    // Each token must be an integer or Integer.valueOf throws NumberFormatException; "3,5,8" gives
    // {3,5,8}.
    ArrayList<Integer> array = new ArrayList<Integer>();
    while (tok.hasMoreElements()) {
      array.add(Integer.valueOf(tok.nextToken()));
    }

    int[] nValues = new int[array.size()];
    for (int nCnt = 0; nCnt < array.size(); nCnt++) {
      nValues[nCnt] = array.get(nCnt).intValue();
    }

    return nValues;
  }

  /**
   * ファイルに保存します。
   *
   * @param a_strComment
   *            コメント
   * @param a_nMode
   *            保存モード MODE_OVERWRITE, MODE_APPEND
   */
  public void store(String a_strComment, int a_nMode) {
    FileOutputStream out = null;
    try {
      // Properties.store writes the comment line when it is not null, then a timestamp comment and
      // every entry. It flushes the buffered stream itself, so closing only the underlying stream
      // in finally loses nothing.
      if (a_nMode == MODE_OVERWRITE) {
        out = new FileOutputStream(m_File);
        m_Properties.store(new BufferedOutputStream(out), a_strComment);
      }
      else if (a_nMode == MODE_APPEND) {
        // Append mode adds a complete dump after the existing file contents; when the file is
        // loaded again, later entries for a repeated key overwrite earlier ones.
        out = new FileOutputStream(m_File, true);
        m_Properties.store(new BufferedOutputStream(out), a_strComment);
      }
      else {
        // Any other mode throws IllegalArgumentException, which is not caught here, whereas I/O
        // errors are swallowed and callers get no signal that writing failed.
        throw new IllegalArgumentException();
      }

    }
    catch (IOException e) {
    }
    finally {
      // out stays null when the mode is rejected or the stream cannot be opened, so there is
      // nothing to close.
      if (out != null) {
        try {
          out.close();
        }
        catch (IOException e) {
        }
      }
    }
  }

  /**
   * 書き込みを行います。
   *
   * @param a_nMode 上書き or 追加書き込みの指定。
   */
  protected void store(int a_nMode) {
    // A null comment makes Properties.store omit the comment line and write only the timestamp.
    this.store(null, a_nMode);
  }


  /**
   * プロパティをセットします。
   *
   * @param a_strKey
   * @param a_strValue
   */
  public void setProperty(String a_strKey, String a_strValue) {
    this.m_Properties.setProperty(a_strKey, a_strValue);
  }

  /**
   * プロパティをセットします。
   *
   * @param a_strKey
   * @param a_nValue
   */
  public void setProperty(String a_strKey, int a_nValue) {
    this.m_Properties.setProperty(a_strKey, String.valueOf(a_nValue));
  }

  /**
   * プロパティをセットします。
   *
   * @param a_strKey
   * @param a_dblValue
   */
  public void setProperty(String a_strKey, double a_dblValue) {
    this.m_Properties.setProperty(a_strKey, String.valueOf(a_dblValue));
  }

  /**
   * プロパティをセットします。
   *
   * @param a_strKey
   * @param a_bValue
   */
  public void setProperty(String a_strKey, boolean a_bValue) {
    this.m_Properties.setProperty(a_strKey, String.valueOf(a_bValue));
  }

  /**
   * プロパティをセットします。
   *
   * @param a_strKey
   * @param a_ptValue
   */
  public void setProperty(String a_strKey, Point a_ptValue) {
    // Written as "x,y", the form getPropertyPoint parses back.
    String strValue = a_ptValue.x + DELIMITER + a_ptValue.y;
    this.setProperty(a_strKey, strValue);
  }

  /**
   * プロパティをセットします。
   *
   * @param a_strKey
   * @param a_DimValue
   */
  public void setProperty(String a_strKey, Dimension a_DimValue) {
    // Written as "width,height", the form getPropertyDimension parses back.
    String strValue = a_DimValue.width + DELIMITER + a_DimValue.height;
    this.setProperty(a_strKey, strValue);
  }

  /**
   * プロパティをセットします。
   *
   * @param a_strKey
   * @param a_nValues
   */
  public void setProperty(String a_strKey, int[] a_nValues) {
    // Each value is followed by a comma and the last comma is trimmed, so {3,5,8} becomes "3,5,8".
    // An empty array stores "", which getPropertyIntArray reads back as an empty array.
    StringBuffer buf = new StringBuffer();
    for (int nCnt = 0; nCnt < a_nValues.length; nCnt++) {
      buf.append(String.valueOf(a_nValues[nCnt]) + DELIMITER);
    }

    if (buf.toString().endsWith(DELIMITER)) {
      buf.setLength(buf.length() - 1);
    }

    this.setProperty(a_strKey, buf.toString());
  }

  /**
   * プロパティをセットします。
   *
   * @param a_strKey
   * @param a_strValues
   */
  public void setProperty(String a_strKey, String[] a_strValues) {
    // Joined the same way. An element that is empty or contains a comma does not come back
    // unchanged through getPropertyStringArray, because reading splits on every comma and drops
    // empty tokens.
    StringBuffer buf = new StringBuffer();
    for (int nCnt = 0; nCnt < a_strValues.length; nCnt++) {
      buf.append(a_strValues[nCnt] + DELIMITER);
    }

    if (buf.toString().endsWith(DELIMITER)) {
      buf.setLength(buf.length() - 1);
    }

    this.setProperty(a_strKey, buf.toString());
  }

  /**
   * プロパティ(文字列)の取得。
   *
   * @param a_strKey
   *            キー
   */
  private String getProperty(String a_strKey) {

    // Used by the typed getters; the array getters query m_Properties directly, with the same
    // result.
    return m_Properties.getProperty(a_strKey);
  }

  /**
   * 設定ファイルのロード
   *
   * @param a_File
   *            対象プロパティファイル
   * @throws IOException
   */
  private void load(File a_File) throws IOException {

    // ストリームの生成
    FileInputStream fInputStream = new FileInputStream(a_File);

    // ロード
    m_Properties.load(fInputStream);

    // ストリームの解放
    fInputStream.close();
  }
}
