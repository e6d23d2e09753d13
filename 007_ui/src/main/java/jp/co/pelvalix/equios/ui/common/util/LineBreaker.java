/*
 * Wraps text so that each line fits a pixel width. The text is first cut at the break positions a
 * locale line-break iterator finds, usually words with their trailing spaces. Those pieces are
 * then packed greedily, measuring each growing line with the given font metrics. A piece wider
 * than the limit is never split and gets a line of its own. Blank lines are dropped and the rest
 * are joined with the platform line separator.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.awt.FontMetrics;
import java.text.BreakIterator;
import java.util.ArrayList;

/**
 * 指定した行幅に従って文字列を改行する機能を持ったクラスです。
 */
public class LineBreaker {

      /**
     * 指定された文字列を指定された行幅に従って改行区切り文字を使って折り返すメソッドです。
     *
     * @param string 折り返したい文字列
     * @param width 指定行幅
     * @param metrics 文字列幅の取得に必要なFontMetrics
     * @return 指定文字列を指定行幅の行幅に従って折り返した文字列。
     *         渡された文字列が<code>null</code>もしくは長さが<code>0</code>
     * の場合には<code>null</code>を返却します。
     */
    public static String breakLines(
            String string, int width, FontMetrics metrics) {

        if (string == null || string.length() == 0) {
            return null;
        }

        ArrayList<String> lines = new ArrayList<String>();

        /* 改行可能な位置で分割します。*/
        ArrayList<String> values = split(string);
        // A single piece is kept as is, even if it is wider than the limit.
        if (values.size() == 1) {
            lines.add(values.get(0));

        } else {
            StringBuilder line = new StringBuilder();

            for (int i = 0; i < values.size(); i++) {
                String value = String.valueOf(values.get(i));
                line.append(value);

                // When a piece overflows, the line before it is emitted and the piece starts the
                // next line. With width 100 and pieces "aaa ", "bbb ", "ccc" of 40 px each, the
                // result is "aaa bbb " and "ccc". If the very first piece overflows, an empty line
                // is emitted and later removed.
                if (width < metrics.stringWidth(line.toString())) {
                    lines.add(line.substring(0, line.length() - value.length()));

                    line.delete(0, line.length());
                    line.append(value);
                }

                // The last piece flushes whatever is left in the line.
                if (i == values.size() - 1) {
                    lines.add(line.toString());
                }
            }
        }

        /* 空行や空白のみの行は削除します。*/
        for (int i = lines.size() - 1; 0 <= i; i--) {
            // Iterating backwards keeps removals from shifting indexes still to be visited.
            if (lines.get(i).toString().trim().length() == 0) {
                lines.remove(i);
            }
        }

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < lines.size(); i++) {
            result.append(lines.get(i));

            if (i != lines.size() - 1) {
                result.append(System.getProperty("line.separator"));
            }
        }

        return result.toString();
    }

    private static ArrayList<String> split(String string) {
        ArrayList<String> results = new ArrayList<String>();

        // Uses the default locale's break rules.
        BreakIterator iterator = BreakIterator.getLineInstance();
        iterator.setText(string);
        int start = iterator.first();

        // The pieces cover the string without gaps, so joining them gives back the input.
        for (int end = iterator.next(); end != BreakIterator.DONE;
                start = end, end = iterator.next()) {

            results.add(string.substring(start,end));
        }

        return results;
    }

}
