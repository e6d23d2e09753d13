/*
 * Validates a proposed resource name and returns the localized message of the first check that
 * fails, or null when all checks pass. The checks run in a fixed order: duplicate, leading or
 * trailing space or period, prohibited text, then byte length. A name that fails several checks
 * reports only the first. Messages come from the "/common/common.res" language resource.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ErrorConverter;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * リソース名称チェッククラス
 *
 */
public class ResourceNameCheckUtil {
  /**
   * 名称のチェック<br>
   * 以下の項目をチェックする。
   *
   * 1. 重複チェック
   * 2. スペース・ピリオドチェック
   * 3. 禁止文字列チェック
   * 4. バイト数チェック
   *
   * @param a_strName 名称
   * @param a_lisName 既存名称のリスト
   * @param a_nByteCount バイト数
   * @return null:正常　null以外：エラーメッセージ
   */
  public static String checkResourceName(String a_strName, ArrayList<String> a_lisName, int a_nByteCount) {
    String strRet = null;

    // 1. 重複チェック
    for (int nCnt = 0; nCnt < a_lisName.size(); nCnt++) {
      // Duplicates are matched ignoring case, so "Data" clashes with an existing "DATA".
      if (a_lisName.get(nCnt).equalsIgnoreCase(a_strName)) {
        strRet = ResourceNameCheckUtil.getLangResource().getProperty("msg.err.SameDataExisits");
        return strRet;
      }
    }

    // 2. スペース・ピリオドチェック
    if (ConverterCreater.getConverter().checkSpaceOrPeriod(a_strName) == true) {
      strRet = ResourceNameCheckUtil.getLangResource().getProperty("msg.err.Name.StartEnd.PriodOrSpace");
      return strRet;
    }

    // 3. 禁止文字列チェック
    if (ConverterCreater.getConverter().contain(a_strName) == true) {
      // The prohibited strings are concatenated without separators into the message, so entries
      // "x" and "y" appear as "( xy )".
      String strList[] = ConverterCreater.getConverter().getProhibitStrList();
      StringBuffer sbProhibitBuf = new StringBuffer();
      for (int nCnt = 0; nCnt < strList.length; nCnt++) {
        sbProhibitBuf.append(strList[nCnt]);
      }

      strRet = ResourceNameCheckUtil.getLangResource().getProperty("msg.err.Name.ContainsProhibitedChar")
             + "( " + sbProhibitBuf.toString() + " )";

      return strRet;
    }

    // 4. バイト数チェック
    if (a_strName.getBytes().length > a_nByteCount) {
      // Length is counted in bytes of the platform default charset, not in characters, so the same
      // name can pass or fail depending on that charset. The comparison is greater-than, so a name
      // of exactly a_nByteCount bytes is accepted.
      String objects[] = {ResourceNameCheckUtil.getLangResource().getProperty("word.Name")};
      ErrorConverter errorConverter = new ErrorConverter(ResourceNameCheckUtil.getLangResource().getProperty("msg.err.MaxByteLength"));
      errorConverter.setNames(objects);
      errorConverter.convertValue(String.valueOf(a_nByteCount));
      errorConverter.convertComparisonOperator(ResourceNameCheckUtil.getLangResource().getProperty("word.AndBelow"));
      strRet = errorConverter.getMessage();
      return strRet;
    }

    // Reached only when every check passed, so strRet is still null.
    return strRet;
  }

  /**
   * 言語情報を取得する
   *
   * @return 言語情報オブジェクト
   */
  private static LangResource getLangResource() {
    return LangResourceHolder.getResource("/common/common.res");
  }
}
