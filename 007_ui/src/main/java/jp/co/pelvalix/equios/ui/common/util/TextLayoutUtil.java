/*
 * Picks, from fonts ordered smallest to largest, the largest font whose line-wrapped text fits a
 * given width and height, and returns the TextLayout lines for it. The public method probes the
 * middle font first, then scans upward through either the larger or the smaller half. Text is
 * wrapped with LineBreakMeasurer in the private helper and measured with calcHeight. A single-line
 * fit is preferred: once one is found, the scan stops at the first larger font that wraps. The
 * result is null when no candidate fits.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * <p>指定エリア内にフィットするように
 * 最大サイズのフォントで描画する為のユーティリティクラス。
 */
public class TextLayoutUtil {

  /** サイズ候補. */
  static Font[] DEFAULT_FONTS;

  /*
   * 各フォントサイズを作成
   */
  static {
    // The candidates use the default JLabel font's name in bold at sizes 11 to 28, in ascending
    // order as the search requires.
    JLabel label = new JLabel();
    String name = label.getFont().getFontName();
    DEFAULT_FONTS = new Font[]{
      new Font(name, Font.BOLD, 11),
      new Font(name, Font.BOLD, 12),
      new Font(name, Font.BOLD, 14),
      new Font(name, Font.BOLD, 16),
      new Font(name, Font.BOLD, 18),
      new Font(name, Font.BOLD, 20),
      new Font(name, Font.BOLD, 24),
      new Font(name, Font.BOLD, 28)};
  }

  /**
   * デフォルトのフォント候補でテキストレイアウトを取得します。
   */
  public static TextLayout[] createTextLayouts(
          Graphics2D g, String a_strText, int a_nWidth,
          int a_nHeight, int a_nMaxLine, int a_nSpace) {
    return TextLayoutUtil.createTextLayouts(
            g, DEFAULT_FONTS, a_strText,
            a_nWidth, a_nHeight, a_nMaxLine, a_nSpace);
  }

  /**
   * テキストレイアウトを取得します。
   *
   * @param a_Graphic2D グラフィック
   * @param a_Fonts 設定するフォントのリスト。小さい順に並んでいること。
   * @param a_strText 表示するテキスト
   * @param a_nWidth テキストエリアの幅
   * @param a_nHeight テキストエリアの高さ
   * @param a_nMaxLine 最大行数（0以下は無制限）
   * @param a_nSpace 行間の幅（テキスト幅に足される）
   */
  public static TextLayout[] createTextLayouts(
          Graphics2D a_Graphic2D, Font[] a_Fonts, String a_strText,
          int a_nWidth, int a_nHeight, int a_nMaxLine, int a_nSpace) {

    TextLayout[] txlo = null;
    TextLayout[] settedTxlo = null;

    int startIndex = 0;
    int endIndex = a_Fonts.length - 1;
    // With the eight default fonts the probe is index 4 (18 pt). With a one-element array the loop
    // is skipped and the result is the probe's layout or null.
    int fontIndex = a_Fonts.length / 2;

    // 中央のフォントタイプで描画したイメージが
    // 1行＆テキストエリアに収まる場合は、
    // それより大きいフォントタイプで
    // テキストレイアウトを作成する。
    List txlist = createTextLayouts(
            a_Graphic2D, a_Fonts[fontIndex], a_strText, a_nWidth);

    // If the probe fits on one line, or the text is empty, only larger fonts can improve on it, so
    // the scan starts above the probe and keeps it as fallback. Otherwise only the smaller fonts
    // are scanned, from the smallest up.
    if (txlist.size() <= 1 &&
            calcHeight(txlist, a_nSpace) <= a_nHeight) {
      startIndex = fontIndex + 1;
      settedTxlo = (TextLayout[]) txlist.toArray(new TextLayout[0]);
    } else {
      endIndex = fontIndex - 1;
    }

    // Because the fonts ascend, each iteration that fits replaces the previous candidate, so the
    // loop ends with the largest font that fits.
    for (int nCnt = startIndex; nCnt <= endIndex; nCnt++) {

      //指定されたフォントタイプで描画したイメージが
      // 複数行、または最大行数を超えるかをチェック
      txlist = createTextLayouts(
              a_Graphic2D, a_Fonts[nCnt], a_strText, a_nWidth);

      // 複数行になる場合で
      // すでにテキストレイアウトを作成完了している場合は、
      // これまで作成したものを使う。
      if (txlist.size() > 1 && settedTxlo != null) {
        // A larger font wraps, so the last single-line fit is kept.
        return settedTxlo;
      }

      // 指定されたフォントタイプで描画したイメージが
      // 1行＆テキストエリアに収まる場合は、テキストレイアウトを確定させる。
      if (txlist.size() == 1 && calcHeight(txlist, a_nSpace) <= a_nHeight) {
        settedTxlo = new TextLayout[]{(TextLayout) txlist.get(0)};
      }

      // 最大行数を超える場合・・・	複数行設定でテキストエリアに収まる場合は、前回のサイズでテキストレイアウトを
      // 作成する。
      // 複数行設定でテキストエリアに収まらない場合・・・ここでフォントサイズの探索は終了する
      if ((a_nMaxLine > 0 && a_nMaxLine < txlist.size()) ||
              calcHeight(txlist, a_nSpace) > a_nHeight) {
        // Returns the last single-line fit if any, else the previous iteration's layouts, which is
        // null if the first font tried already overflows.
        return settedTxlo != null ? settedTxlo : txlo;
      }

      // 上記を満たす場合のみテキストレイアウトを更新
      txlo = (TextLayout[]) txlist.toArray(new TextLayout[0]);
    }

    // Reached when every scanned font fits; for example, if indexes 0 to 3 all stay within the
    // line and height limits, the index 3 layouts are returned.
    return settedTxlo != null ? settedTxlo : txlo;
  }

  /**
   * テキストレイアウトの高さを計算します。
   */
  private static int calcHeight(List<TextLayout> a_list, int a_nSpace) {

    if (a_list != null && a_list.size() > 0) {

      // n lines add n-1 gaps, so lines of height 15 and 14 with space 4 give 4+15+14 = 33. Heights
      // come from glyph outlines, so they measure drawn ink rather than font ascent and descent.
      int nHeight = a_nSpace * (a_list.size() - 1);
      for (TextLayout item : a_list) {
        nHeight += item.getOutline(null).getBounds().getHeight();
      }
      return nHeight;
    }
    // An empty list measures 0, so empty text fits any non-negative height.
    return 0;
  }

  /**
   * テキストレイアウトを作成します。
   */
  private static List<TextLayout> createTextLayouts(
          Graphics2D a_Graphic, Font a_Font, String a_strText, int a_nWidth) {

    List<TextLayout> txlo = new ArrayList<TextLayout>();
    // AttributedString.addAttribute throws IllegalArgumentException on zero-length text, so empty
    // text returns no lines before any attribute is added.
    if (a_strText.length() == 0) {
      return txlo;
    }
    BreakIterator biterator = BreakIterator.getWordInstance();

    AttributedString attStr = new AttributedString(a_strText);
    attStr.addAttribute(TextAttribute.FONT, a_Font);
    // The foreground is taken from the graphics colour at layout time and the background is fully
    // transparent, so drawing a layout paints only the text.
    attStr.addAttribute(TextAttribute.FOREGROUND, a_Graphic.getColor());
    attStr.addAttribute(
            TextAttribute.BACKGROUND, new Color(0, 0, 0, 0));

    FontRenderContext frc = a_Graphic.getFontRenderContext();

    biterator.setText(a_strText);
    LineBreakMeasurer measure = new LineBreakMeasurer(
            attStr.getIterator(), biterator, frc);
    // Each nextLayout call consumes text up to a break that fits a_nWidth and advances the
    // position, so the loop ends once every character is laid out and the list size is the line
    // count.
    while (measure.getPosition() < a_strText.length()) {
      txlo.add(measure.nextLayout(a_nWidth));
    }
    return txlo;
  }
}
