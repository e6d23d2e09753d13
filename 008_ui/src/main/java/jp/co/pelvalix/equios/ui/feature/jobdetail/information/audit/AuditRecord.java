/*
 * Pairs one device with one of its output results to form a row of the audit table, and provides
 * static helpers for checking and formatting audit amounts. The validity checks treat -1 numbers
 * and blank strings as missing. The formatters turn paper and ink amounts into text with an
 * optional unit.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.audit;

import java.text.NumberFormat;

import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.ResultEntry;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * 装置と出力結果1件からなる監査レコード
 */
public class AuditRecord {

  /** 不正値 */
  public static final String INVALID_VALUE = "-";

  /** 対応装置 */
  private Device mDevice;

  /** 出力結果 */
  private ResultEntry mResultEntry;

  /**
   * コンストラクタ.
   * 
   * @param dv 装置
   * @param result 出力記録
   */
  public AuditRecord(Device dv, ResultEntry result) {
    mDevice = dv;
    mResultEntry = result;
  }

  public Device getDevice() {
    return mDevice;
  }

  public ResultEntry getResultEntry() {
    return mResultEntry;
  }

  /**
   * 整数値の状態を示す.
   * 
   * @param amount 単位なし
   * @return 無効値であればfalse
   */
  public static boolean isValid(Number amount) {
    // Null is invalid. The check uses intValue, which truncates toward zero, so -1.5 also counts
    // as invalid while -0.5 does not.
    return amount != null ? amount.intValue() != -1 : false;
  }

  /**
   * 文字列の状態を示す.
   * 
   * @param amount 単位なし
   * @return 無効値であればfalse
   */
  public static boolean isValid(String amount) {
    // Null, empty and whitespace-only strings are invalid.
    return amount != null ? amount.trim().length() > 0 : false;
  }

  /**
   * 用紙量のフォーマットを返こす
   * 
   * @param sheet 枚数扱いの場合true
   * @param paperNum 用紙量
   * @param withUnit 単位を含む場合true
   * @return フォーマット済みの用紙量
   */
  public static String converPaperNum(boolean sheet, Number paperNum, boolean withUnit) {
    String unitStr = "";
    if (sheet) {
      unitStr = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty(
          "word.unit.Paper");
    } else {
      unitStr = SysResourceHolder.getCommonResource().getPropertyString("Unit.m");
    }
    NumberFormat format = null;
    String result = "";
    // Sheet counts are truncated to whole numbers, so 12.9 gives "12". Lengths keep up to four
    // fraction digits with no grouping, so 1234.56789 gives "1234.5679" in the default locale.
    if (sheet) {
      result = paperNum.intValue() + "";
    } else {
      format = NumberFormat.getInstance();
      format.setMaximumFractionDigits(4);
      format.setGroupingUsed(false);
      result = format.format(paperNum.doubleValue());
    }

    if (withUnit) {
      // The unit is appended with no space between it and the number.
      result += unitStr;
    }
    return result;
  }

  /**
   * インク量のフォーマットを返こす
   * 
   * @param inkNum インク量
   * @param withUnit 単位を含む場合true
   * @return フォーマット済みのインク量
   */
  public static String converInkNum(Number inkNum, boolean withUnit) {
    String unitStr = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty(
        "word.Unit.Microliter");
    NumberFormat format = null;
    String result = "";

    // Ink uses the same format as paper lengths: 0.123456 gives "0.1235", and 2500 gives "2500"
    // with no grouping separator.
    format = NumberFormat.getInstance();
    format.setMaximumFractionDigits(4);
    format.setGroupingUsed(false);
    result = format.format(inkNum.doubleValue());

    if (withUnit) {
      result += unitStr;
    }
    return result;
  }

  /**
   * インクジェット/マルチ(Sheetfed)かどうか
   * 
   * @param dv 装置
   * @return インクジェット/マルチ(Sheetfed)の場合true
   */
  public static boolean isSheetFed(Device dv) {
    // The match is exact and case-sensitive, so a null or differently cased feed type is not
    // treated as sheet-fed.
    return "Sheetfed".equals(dv.getFeedType());
  }
}
