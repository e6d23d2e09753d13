package jp.co.pelvalix.equios.ui.common.util;

import javax.swing.KeyStroke;

/**
 * <p>環境に応じてショートカットキーを生成するクラス。
 * <pre>
 * Mac OSの場合、「Ctrl」はMetaKeyに変換され「Command」に置き換わる。
 * その他OSの場合、そのままKeyStrokeを生成する。
 * </pre>
 */
public class ShortCutKeyCreator {

  /**
   * ショートカットキーを生成します。
   *
   * @param a_strKeyText 文字列表現
   * @return KeyStroke
   */
  public static KeyStroke createShortCutKey(String a_strKeyText) {

    // 変換
    if (GuiUtilities.isMacOS() == true) {
      // Only the first occurrence is replaced and matching is case-sensitive, e.g. "ctrl S"
      // becomes "meta S" but "Ctrl S" is unchanged.
      a_strKeyText = a_strKeyText
          .replaceFirst("ctrl", "meta")
          .replaceFirst("control", "meta");
    }

    // キーストロークに変換
    KeyStroke keyStroke = KeyStroke.getKeyStroke(a_strKeyText);

    return keyStroke;
  }
}
