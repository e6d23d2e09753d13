/*
 * Paints table header cells with a vertical two-part color gradient under the header text.
 * JFWTableHeader installs one instance as its default renderer. getTableCellRendererComponent
 * reconfigures and returns that same component for every header cell, and paintComponent then
 * fills the gradient before the label paints its text.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * ヘッダーのレンダラーです。
 *
 */
public class JFWHeaderCellRenderer extends DefaultTableCellRenderer {

    /**
     * コンストラクタです。
     */
    public JFWHeaderCellRenderer() {
        super();
    }

    @Override
    public void setForeground(Color c) {
        super.setForeground(c);
    }

    @Override
    public void setBackground(Color c) {

        //表示したい背景色をsuper.setBackground(c)で渡すといい。
        super.setBackground(c);
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        // Only the table foreground and the value are applied. Selection, focus, row and column
        // are ignored, so header cells differ only in their text.
        setForeground(table.getForeground());
        setValue(value);
        return this;
    }

    @Override
    public void paintComponent(Graphics g) {
        Dimension d = getSize();
        int rs, gs, bs, re, ge, be;

        // 上端の色
        rs = 0xB8;
        gs = 0xCF;
        bs = 0x87;

        // 中央の色
        re = 0xC4;
        ge = 0xE7;
        be = 0x95;

        // d.height is halved with integer division before widening. A height of 21 gives 10.0, so
        // the upper loop fills rows 0 to 9 and the lower loop fills rows 10 to 20, where j reaches
        // 10 and red drops by the full 63.
        double height = d.height / 2;

        // 上半分：上端から中央へ明るくする
        for (int i = 0; i < height; i++) {
            // Each channel climbs linearly from the top color: with height 10, red on row 9 is
            // 0xB8 plus (int)10.8, which is 10 more.
            g.setColor(new Color(
                    rs + (int) (12.0 / height * i),
                    gs + (int) (24.0 / height * i),
                    bs + (int) (14.0 / height * i)
            ));
            g.drawLine(0, i, d.width, i);
        }
        // 下半分：中央から下端へ暗くする
        for (int i = (int) height, j = 0; i < d.height; i++, j++) {
            g.setColor(new Color(
                    re - (int) (63.0 / height * j),
                    ge - (int) (25.0 / height * j),
                    be - (int) (27.0 / height * j)
            ));
            g.drawLine(0, i, d.width, i);
        }
        // The label paints after the gradient, so its text lies on top of it.
        super.paintComponent(g);
    }
}
