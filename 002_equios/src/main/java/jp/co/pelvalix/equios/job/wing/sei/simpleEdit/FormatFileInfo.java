/*
 * Parses a tab-separated UTF-8 format file into a map from command name to a two-element array of
 * attributes and parameter rows, all during construction. paseFile first groups the raw lines
 * under each "<name>" header line, then passes each group to commandInfo, which sorts its rows
 * into one "%%" key row, "%" value rows and attribute rows. Failures throw a bare Exception after
 * the shared error code and message fields are set. The catch blocks turn that into a
 * SimpleEditException carrying ERROR_CODE, MESSAGE, class, method and file name. When the
 * constructor returns normally, getFormatInfo gives a non-null map with at least one entry.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.job.server.common.SimpleEditException;
import jp.co.pelvalix.swc.util.CopyUtil;

/**
 * フォーマットファイル解析クラス
 *
 */
public class FormatFileInfo {

  /**
   * CLASS_NAME
   */
  private static String CLASS_NAME = "FormatFileInfo";

  /**
   * UTF-8Bom文字列
   */
  private static final String UTF8_BOM = "-17-69-65";

  /**
   * コメント行の先頭文字("#")
   */
  private static final String START_COMMENT = "#";

  /**
   * ダブルクォーテーション
   */
  private static final String DOUBLE_QUOTATION = "\"";

  /**
   * AttributeとParamのセパレータ
   */
  private static final String TAB_STR = "\t";

  /**
   * "<"
   */
  private static final String LESS_THAN_SIGN = "<";

  /**
   * ">"
   */
  private static final String GREATER_THAN_SIGN = ">";

  /**
   * キーパラメータパターン文字("%%")
   */
  private static final String KEY_INIT_CHAR = "%%";

  /**
   * バリュー文字("%")
   */
  private static final String VALUE_INIT_CHAR = "%";

  /**
   * フォーマット情報格納Map
   */
  private Map<String, Object[]> mFormatInfoMap = null;

  /**
   * エラーコード(イベントログメッセージ用)
   */
  private String mErrorCode = null;

  /**
   * エラーメッセージ(イベントログメッセージ用)
   */
  private String mErrorEventMsg = null;

  /**
   * 対象となるフォーマットファイルから情報を取得
   *
   * @param srcFile
   *            フォーマットファイル
   */
  public FormatFileInfo(File srcFile) {
    // Parsing runs entirely here, so a bad file makes construction throw SimpleEditException and
    // no instance is returned.
    paseFile(srcFile);
  }

  /**
   * フォーマットファイルを読み込み、フォーマット情報を作成する
   *
   * @param srcFile
   *            フォーマットファイル
   */
  private void paseFile(File srcFile) {

    String methodName = "parseFile";
    BufferedReader br = null;

    String[] oneLine = null;

    // 処理中のコマンド情報格納ArrayList
    List<String[]> commandInfo = new ArrayList<String[]>();

    // フォーマットファイルから読み込んだコマンドリスト格納Map
    Map<String, List<String[]>> commandListMap = new HashMap<String, List<String[]>>();

    try {
      // A missing file throws with no error code or message set, which the catch below reports as
      // 9999.
      if (!srcFile.exists()) {
        throw new Exception();
      }
      FileInputStream is = new FileInputStream(srcFile);
      // 日本語文字列の読み込みは強制的にUTF-8とする
      InputStreamReader isr = new InputStreamReader(is, "UTF-8");
      // The reader always decodes as UTF-8, whatever the platform default; a leading BOM survives
      // decoding and is removed from the first line only.
      br = new BufferedReader(isr);

      String line = null;
      String command = null;
      boolean isStart = false;
      while ((line = br.readLine()) != null) {
        if (!isStart) {
          // Only the first line can carry the BOM, so isStart makes deleteUTF8Bom run once.
          isStart = true;
          // UTF-8BOMを削除
          line = deleteUTF8Bom(line);
        }
        // 空行の場合は読み飛ばす
        if ("".equals(line)) {
          // Empty lines are skipped before the substring(0, 1) calls below, which would fail on
          // them.
          continue;
        }
        // ダブルクォーテーションを一枚消す
        line = cutDoubleQuotation(line);
        // コメント行の場合は読み飛ばす
        if (!(line.substring(0, 1).equals(START_COMMENT) || line
            .startsWith(DOUBLE_QUOTATION + START_COMMENT))) {
          // タブ文字(つまりdefinitionの区切り文字)で項目を判別
          oneLine = line.split(TAB_STR, -1);
          // "<"で始まって、">"で終わっている文字列の場合＝コマンド
          if (oneLine[0].substring(0, 1).equals(LESS_THAN_SIGN)
              && oneLine[0].substring(oneLine[0].length() - 1,
                  oneLine[0].length()).equals(GREATER_THAN_SIGN)) {
            // A header line closes the previous command, whose rows are deep-copied into the map
            // because commandInfo is cleared and reused next. Example: lines "<Copy>", "a\tb",
            // "<Move>" store key "Copy" with two rows before "<Move>" starts a new list. A
            // repeated command name replaces the earlier entry in the HashMap.
            if (!commandInfo.isEmpty()) {
              // コマンド名とコマンド情報をマップに入れる
              commandListMap.put(command, (List<String[]>) CopyUtil
                  .deepCopy(commandInfo));
              commandInfo.clear();
            }
            // The header row is kept as element 0, which commandInfo checks and skips. Rows are
            // split with limit -1, so trailing empty fields stay: "%\ta\t" gives three fields, and
            // a value row ending in empty cells still has a field for each key.
            commandInfo.add(oneLine);
            // コマンド内の"<>"すべてをはずしてからコマンド名を取得する
            command = oneLine[0].substring(1, oneLine[0].length() - 1);
          } else {
            commandInfo.add(oneLine);
          }

          // A non-comment row seen before the first header leaves command null and fails with code
          // 1011, naming that row's first field.
          if (command == null) {
            mErrorCode = "1011";
            mErrorEventMsg = "[Command name recognized by the system]="
                + commandInfo.get(0)[0];
            throw new Exception();
          }
        }
      }
      // 最後のコマンドは登録されないので、ここで登録する
      commandListMap.put(command, (List<String[]>) CopyUtil.deepCopy(commandInfo));

    } catch (Exception e) {
      e.printStackTrace();
      Map<String, String> map = new HashMap<String, String>();
      // The shared error fields pick the report: a set code is used as is, a message without a
      // code (only deleteUTF8Bom sets that here) becomes 1010, and neither gives 9999.
      if (mErrorCode != null) {
        map.put("ERROR_CODE", mErrorCode);
        if (mErrorEventMsg != null) {
          map.put("MESSAGE", mErrorEventMsg);
        }
      } else {
        if (mErrorEventMsg == null) {
          map.put("ERROR_CODE", "9999");
          map.put("MESSAGE", "Can not read formatfile.");
        } else {
          map.put("ERROR_CODE", "1010");
          map.put("MESSAGE", mErrorEventMsg);
        }
      }
      map.put("CLASS_NAME", CLASS_NAME);
      map.put("METHOD_NAME", methodName);
      map.put("FORMAT_FILE_NAME", srcFile.getAbsolutePath());
      throw new SimpleEditException(map);
    } finally {
      try {
        br.close();
      } catch (Exception e) {
        e.printStackTrace();
        Map<String, String> map = new HashMap<String, String>();
        map.put("ERROR_CODE", "9999");
        map.put("MESSAGE", "Faild to close formatfile.");
        map.put("CLASS_NAME", CLASS_NAME);
        map.put("METHOD_NAME", methodName);
        map.put("FORMAT_FILE_NAME", srcFile.getAbsolutePath());
        throw new SimpleEditException(map);
      }
    }

    /*========================================*/
    /* フォーマットファイルから情報取得処理START */
    /*========================================*/
    try {
      // Second phase: each grouped command becomes its attribute map and parameter list;
      // commandInfo gets the name rewrapped as "<name>" to compare with the header row's first
      // field.
      for (String com : commandListMap.keySet()) {
        if (mFormatInfoMap == null) {
          mFormatInfoMap = new HashMap<String, Object[]>();
        }
        commandInfo = commandListMap.get(com);
        commandInfo(commandInfo, LESS_THAN_SIGN + com + GREATER_THAN_SIGN);
        mFormatInfoMap.put(com, commandInfo(commandInfo, LESS_THAN_SIGN + com
            + GREATER_THAN_SIGN));
      }
    } catch (SimpleEditException cfe) {
      // Errors from commandInfo already carry code, message, class and method, so only the file
      // name is added before rethrowing.
      Map<String, String> map = cfe.getMessagedata();
      map.put("FORMAT_FILE_NAME", srcFile.getAbsolutePath());
      throw new SimpleEditException(map);
    } catch (Exception e) {
      // Errors raised outside commandInfo's own try land here as 9999, for example a file with no
      // command rows, whose single null-keyed entry has an empty row list.
      e.printStackTrace();
      Map<String, String> map = new HashMap<String, String>();
      map.put("ERROR_CODE", "9999");
      map.put("MESSAGE", "Faild to create command infomation.");
      map.put("CLASS_NAME", CLASS_NAME);
      map.put("METHOD_NAME", methodName);
      map.put("FORMAT_FILE_NAME", srcFile.getAbsolutePath());
      throw new SimpleEditException(map);
    }
    /*========================================*/
    /* フォーマットファイルから情報取得処理END　 */
    /*========================================*/
  }

  /**
   * 値が「","」区切りの文字列をダブルクォーテーションで括っている場合、ダブルクォーテーションを取る
   *
   * @param value
   *            読み込んだ値
   * @return ダブルクォーテーションを取った文字列
   */
  private String cutDoubleQuotation(String value) {
    // Quotes are removed only from values that contain a comma: "\"a,b\"" becomes "a,b", while
    // "\"ab\"" is returned unchanged. One pair at most is removed.
    if (value.contains(",")) {
      // ダブルクォーテーションで始まっている場合の処理
      if (value.substring(0, 1).equals(DOUBLE_QUOTATION)
          && value.substring(value.length() - 1, value.length()).equals(
              DOUBLE_QUOTATION)) {
        value = value.substring(1, value.length() - 1);
      }
    }
    return value;
  }

  /**
   * 配列の要素に対してダブルコーテーションを含んでいる場合、ダブルクォーテーションを取る
   *
   * @param args
   *            配列の文字列
   * @return ダブルクォーテーションを取った文字列
   */
  private String[] cutDoubleQuotation(String[] args) {
    for (int i = 0; i < args.length; i++) {
      // Elements are replaced in place, so the caller's row array is changed too.
      args[i] = cutDoubleQuotation(args[i]);
    }
    return args;
  }

  /**
   * コマンド情報取得
   *
   * @param formatfile
   *            コマンドの行リスト
   * @param commandName
   *            現在解析中のコマンド名
   * @throws SimpleEditException
   *             判定失敗など
   */
  @SuppressWarnings("unchecked")
  private Object[] commandInfo(List<String[]> formatfile, String commandName) {

    String methodName = "commandInfo";

    // Row 0 is the header; it is read before the try, so an empty list throws an
    // IndexOutOfBoundsException straight to the caller.
    String[] commandLine = formatfile.get(0);
    String[] oneLine = null;
    List<String> keys = null;
    Object[] obj = null;
    List<Map<String, Object>> params = null;
    Map<String, Object> attribute = null;
    Map<String, Object> param = null;

    try {
      if (commandLine[0].equals(commandName)) {
        for (int i = 1; i < formatfile.size(); i++) {
          // ２者とも一行解析
          oneLine = formatfile.get(i);
          // Quotes are stripped per field here, after the whole line was already stripped once in
          // paseFile.
          oneLine = cutDoubleQuotation(oneLine);
          param = null;
          // The "%%" test must come before the "%" test, since a key row also starts with "%".
          if (oneLine[0].startsWith(KEY_INIT_CHAR)) {
            // "%%"のパターンの場合（＝パラメータのキー行）
            if (keys != null) {
              mErrorCode = "1012";
              mErrorEventMsg = "Parameters starting with [" + KEY_INIT_CHAR
                  + "] in the same command is described multiple.";
              mErrorEventMsg = mErrorEventMsg
                  + "This parameter cannot described more than one.";
              mErrorEventMsg = mErrorEventMsg + "Please check the format file.";
              throw new Exception();
            }
            keys = new ArrayList<String>();
            // Field 0 is the "%%" marker, so keys start at field 1.
            for (int j = 1; j < oneLine.length; j++) {
              keys.add(oneLine[j]);
            }
          } else if (oneLine[0].startsWith(VALUE_INIT_CHAR)) {
            // "%"のパターンの場合（＝パラメータのバリュー行）
            if (keys == null || keys.isEmpty()) {
              mErrorCode = "1013";
              mErrorEventMsg = "[Prefix string error line]=" + oneLine[0]
                  + "...";
              throw new Exception();
            }
            param = new HashMap<String, Object>();
            // Key k pairs with field k+1, and empty key names are skipped. Example: keys [src, "",
            // dst] and row "%\ta\tb\tc" give {src=a, dst=c}. A row with fewer fields than keys
            // throws an index error, reported as 9999.
            for (int k = 0; k < keys.size(); k++) {
              if (!"".equals(keys.get(k))) {
                param.put(keys.get(k), oneLine[k + 1]);
              }
            }
            if (params == null) {
              params = new ArrayList<Map<String, Object>>();

            }
            // パラメータを格納（可変）
            params.add(param);
          } else {
            // Attributeの行の場合
            // 値がある場合（つまりDefinitionの括弧）はエラー[1014]
            for (int j = 2; j < oneLine.length; j++) {
              // An attribute row holds a name, a value and nothing else: any non-empty field from
              // index 2 on fails with 1014.
              if (oneLine[j].equals("")) {
                continue;
              } else {
                // 値を持つattributeの場合
                mErrorCode = "1014";
                mErrorEventMsg = "[Attribute with a value unnecessary]="
                    + oneLine[0];
                throw new Exception();
              }
            }
            // An attribute row needs at least two fields; a name-only row throws an index error at
            // oneLine[1], reported as 9999.
            if (attribute == null) {
              attribute = new HashMap<String, Object>();
            }
            // 格納
            if (!("").equals(oneLine[1])) {
              // An empty value leaves the attribute out of the map, and a repeated name keeps the
              // last value.
              attribute.put(oneLine[0], oneLine[1]);
            }
          }
        }
      } else {
        mErrorCode = "1011";
        mErrorEventMsg = "[Command name recognized by the system]="
            + commandLine[0];
        throw new Exception();
      }
    } catch (Exception e) {
      Map<String, String> map = new HashMap<String, String>();
      // Same choice as in paseFile; every explicit throw here sets a code first, so 9999 covers
      // index errors from short rows.
      if (mErrorCode != null) {
        map.put("ERROR_CODE", mErrorCode);
        if (mErrorEventMsg != null) {
          map.put("MESSAGE", mErrorEventMsg);
        }
      } else {
        if (mErrorEventMsg == null) {
          map.put("ERROR_CODE", "9999");
          map.put("MESSAGE", "Can not create comand infomation.");
        } else {
          map.put("ERROR_CODE", "1010");
          map.put("MESSAGE", mErrorEventMsg);
        }
      }
      map.put("CLASS_NAME", CLASS_NAME);
      map.put("METHOD_NAME", methodName);
      throw new SimpleEditException(map);
    }

    // Element 0 is the attribute map and element 1 the parameter list; each is null when the
    // command had no such rows.
    obj = new Object[2];
    obj[0] = attribute;
    obj[1] = params;
    return obj;
  }

  /**
   * UTF-8Bom削除
   *
   * @param str
   *            削除対象文字列
   * @return UTF-8Bom削除文字列
   * @throws Exception
   *             Exception
   */
  private String deleteUTF8Bom(String str) throws Exception {
    byte[] b = null;
    String strBom = "";
    String targetStr = str;
    try {
      // The line is re-encoded and the decimal values of its first three bytes are joined into one
      // string (bytes 1, 2, 3 would give "123"), which is then compared with UTF8_BOM.
      b = targetStr.getBytes("UTF-8");
      // 3バイト未満の行にはBOMが含まれない
      for (int i = 0; i < 3 && i < b.length; i++) {
        strBom += b[i];
      }
      if(strBom.startsWith(UTF8_BOM)) {
        // The bytes after the first three are decoded back into the returned line.
        byte[] buf = new byte[b.length-3];
        for (int i = 3; i < b.length; i++) {
          buf[i-3] = b[i];
        }
        targetStr = new String(buf, "UTF-8");
      }
      return targetStr;
    } catch (Exception e) {
      // Only the message is set, so paseFile reports this as code 1010.
      mErrorEventMsg = "Faild to delete UTF-8 Bom.";
      throw new Exception();
    }
  }

  /**
   * フォーマット情報返却
   *
   * @return フォーマット情報マップ
   */
  public Map<String, Object[]> getFormatInfo() {
    // Keys are command names without angle brackets; values are the two-element arrays built by
    // commandInfo.
    return mFormatInfoMap;
  }
}
