/*
 * Supplies the fixed CMYK color-name and parameter constants, and pairs on-screen labels with
 * stored codes for plates and screen angles. Display labels come from the language resource
 * "/feature/ticket/ticket.res" and stored codes from the common system resource; all of them are
 * read once, when the class is initialized. The two hook methods each build a new Properties
 * object that maps a display label to its stored code, so a caller can turn the label the user
 * picked back into the value it saves.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.color;

import java.util.Properties;

import jp.co.pelvalix.egleg.coreutil.ColorResourceUtil;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * 色の特殊コードおよびリソースデータを提供するクラス
 */
public final class ColorSpecialCode implements ColorResourceUtil{

  /** 色名・シアン */
  public static final String CYAN = "Cyan";

  /** 色名・マゼンタ */
  public static final String MAGENTA = "Magenta";

  /** 色名・イエロー */
  public static final String YELLOW = "Yellow";

  /** 色名・ブラック */
  public static final String BLACK = "Black";

  /** CMYKパラメータ・シアン */
  public static final String C = "C";

  /** CMYKパラメータ・マゼンタ */
  public static final String M = "M";

  /** CMYKパラメータ・イエロー */
  public static final String Y = "Y";

  /** CMYKパラメータ・ブラック */
  public static final String K = "K";

  /** 格納データ・All Plates */
  public static final String ASTERISX=SysResourceHolder.getCommonResource()
      .getPropertyString("Plate.JDF.AllPlates");

  /** 格納データ・Arbitrary Plate */
  public static final String QUESTION=SysResourceHolder.getCommonResource()
      .getPropertyString("Plate.JDF.Arbitrary.Plate");

  /** 表示データ・All Plates */
  public static final String ALL_PLATES = LangResourceHolder.getResource(
      "/feature/ticket/ticket.res").getProperty("word.Plate.AllPlates");

  /** 表示データ・Arbitrary Plate */
  public static final String ARBITRARY_PLATE = LangResourceHolder.getResource(
      "/feature/ticket/ticket.res").getProperty("word.Plate.ArbitraryPlate");

  /** スクリーン設定プロパティ用  網角度・シアン */
  public static final String SCREENANGLE_C = "C";

  /** スクリーン設定プロパティ用  網角度・マゼンタ */
  public static final String SCREENANGLE_M = "M";

  /** スクリーン設定プロパティ用  網角度・イエロー */
  public static final String SCREENANGLE_Y = "Y";

  /** スクリーン設定プロパティ用  網角度・ブラック */
  public static final String SCREENANGLE_K = "K";

  /** 表示データ・自動 */
  public static final String SCREENANGLE_AUTO_VIEW =LangResourceHolder.getResource(
    "/feature/ticket/ticket.res").getProperty("word.ScreenAngle.Auto");

  /** 格納データ・自動 */
  public static final String SCREENANGLE_AUTO_DATA =SysResourceHolder.getCommonResource()
    .getPropertyString("Plate.JDF.Auto");

  /** プレート登録の最大数 */
  public static final int PLATE_ENTRY_MAX_NUM = 16;

  /**
   * A public no-argument constructor lets callers create an instance, which they need because both
   * resource methods are instance methods.
   */
  public ColorSpecialCode() {
  }

  /**
   * プレート種類格納用リソースデータフックメソッド
   * @return Properties 表示データと格納データの組み合わせプロパティ
   */
  public Properties getColorResourceData() {
    // Keys are display labels and values are stored codes. Properties rejects null keys and
    // values, so a resource entry that resolves to null makes this throw NullPointerException. If
    // the two labels are equal, the Arbitrary Plate pair replaces the All Plates pair.
    Properties prop = new Properties();
    prop.setProperty(ALL_PLATES, ASTERISX);
    prop.setProperty(ARBITRARY_PLATE, QUESTION);
    return prop;
  }

  /**
   * 網角度設定格納用リソースデータフックメソッド
   * @return Properties 表示データと格納データの組み合わせプロパティ
   */
  public Properties getAngleResourceData() {
    Properties prop = new Properties();
    // The result holds one pair only: the "auto" label mapped to its stored code.
    prop.setProperty(SCREENANGLE_AUTO_VIEW, SCREENANGLE_AUTO_DATA);
    return prop;
  }
}
