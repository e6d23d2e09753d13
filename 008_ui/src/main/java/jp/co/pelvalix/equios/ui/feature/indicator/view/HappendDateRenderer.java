/*
 * Renders a table cell holding a time in milliseconds as two stacked, centred lines: the date
 * above the time. The value is formatted with a pattern made of the indicator date format, a space
 * and the indicator time format. The result is then split on that space, so the first piece fills
 * the upper label and the second fills the lower one. Font and colours come from the component the
 * superclass builds for the same cell. A value of -1 skips the split and is passed to the
 * superclass as null.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Component;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.feature.indicator.common.KeyIndicator;

/**
 * 起票日列用レンダラークラスです。
 *
 */
public class HappendDateRenderer extends DefaultTableRendererEx {

    /**
     * 日付・時刻の区切文字です。
     */
    private static String DATE_TOKEN = " ";

    /**
     * 日付を表示するラベルです。
     */
    private JLabel m_DateLabel = null;

    /**
     * 時刻を表示するラベルです。
     */
    private JLabel m_TimeLabel = null;

    /**
     * テーブルセルの描画コンポーネントを返します。
     *
     * @param table セルを描画するテーブル
     * @param value 値
     * @param isSelected 選択しているか
     * @param hasFocus フォーカスを持っているか
     * @param row 行位置
     * @param column 列位置
     * @return 描画コンポーネント
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JComponent cellComponent = null;
        String strDate = null;
        String strTime = null;
        StringTokenizer tokenizer = null;

        // A Long equal to -1 is rendered by the superclass as if the value were null, and that
        // component is returned as is, without the two-line layout.
        if (value instanceof Long) {
            if (value.equals(Long.valueOf(-1))) {
                return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            }
        }

        // This superclass component is built only to copy its font and colours, so the new label
        // follows whatever styling the superclass applies for isSelected and hasFocus.
        cellComponent =  (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // テーブルセルに描画するコンポーネントを生成します。 (GridLayoutを使用して2行で表示するため)
        JLabel jCellComponent = new JLabel();
        jCellComponent.setFont(cellComponent.getFont());
        jCellComponent.setForeground(cellComponent.getForeground());
        jCellComponent.setBackground(cellComponent.getBackground());
        jCellComponent.setOpaque(true); // 背景色の描画が上手くできないので、不透明にします。

        // 起票日を日付と時刻の文字列に分割します。
        if (value != null) {
            // Here the value must be a Long, since it is cast; a null value skips this block and
            // leaves both labels with null text. Only the first two space-separated pieces are
            // used: for formatted text "A B C" the date label gets A and the time label gets B.
            tokenizer = getDateTokenizer(getFormatDate((Long) value));
            if (tokenizer.hasMoreTokens()) {
                strDate = tokenizer.nextToken();
            }
            // hasMoreElements behaves the same as hasMoreTokens; a result with a single piece
            // leaves the time label empty.
            if (tokenizer.hasMoreElements()) {
                strTime = tokenizer.nextToken();
            }
        }

        // 各コンポーネントの生成
        m_DateLabel = createLabel();
        // In a two-row grid, bottom-aligning the date and top-aligning the time pulls the two
        // lines together around the middle of the cell.
        m_DateLabel.setVerticalAlignment(SwingConstants.BOTTOM); // 下寄せ
        m_DateLabel.setForeground(cellComponent.getForeground());
        m_TimeLabel = createLabel();
        m_TimeLabel.setVerticalAlignment(SwingConstants.TOP); // 上寄せ
        m_TimeLabel.setForeground(cellComponent.getForeground());

        m_DateLabel.setText(strDate);
        m_TimeLabel.setText(strTime);

        // コンポーネントの配置
        jCellComponent.setLayout(new GridLayout(2, 1));
        jCellComponent.add(m_DateLabel);
        jCellComponent.add(m_TimeLabel);

        return jCellComponent;
    }

    /**
     * ラベルを生成して返します。
     *
     * @return ラベル
     */
    private JLabel createLabel() {
        JLabel label = null;
        label = new JLabel();
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    /**
     * 引き数のミリ秒を日付形式の文字列に変換します。
     *
     * @param millis ミリ秒
     * @return 日付文字列
     */
    private String getFormatDate(long millis) {
        String strDate = null;
        SimpleDateFormat format = null;
        Date date = null;
        String formatPattern = null;

        formatPattern = getDateFormatPattern(); // 書式の生成
        date = new Date(millis);
        // A new SimpleDateFormat is built on each call with the JVM default locale and time zone,
        // so the same millis can show different text under different settings.
        format = new SimpleDateFormat(formatPattern);
        strDate = format.format(date);
        return strDate;
    }

    /**
     * <code>StringTokenizer</code>クラスのインスタンスを生成します。
     * <br>
     * 日付形式の表示文字列同士を区切る区切文字を引数に渡して生成します。
     *
     * @param strDate 表示文字列
     * @return <code>StringTokenizer</code>クラスのインスタンス
     */
    private StringTokenizer getDateTokenizer(String strDate) {
        StringTokenizer stringTokenizer = null;

        stringTokenizer = new StringTokenizer(strDate, DATE_TOKEN);
        return stringTokenizer;
    }

    /**
     * 日付形式のフォーマット文字列を返します。
     *
     * @return フォーマット文字列
     */
    private String getDateFormatPattern() {
        StringBuilder builder = null;
        String formatPattern = null;

        builder = new StringBuilder();
        builder.append(KeyIndicator.KEY_STR_DATE_FORMAT);
        // The same DATE_TOKEN that joins the two patterns is the delimiter getDateTokenizer splits
        // on, so the two must stay the same.
        builder.append(DATE_TOKEN);
        builder.append(KeyIndicator.KEY_STR_TIME_FORMAT);
        formatPattern = builder.toString();
        return formatPattern;
    }
}
