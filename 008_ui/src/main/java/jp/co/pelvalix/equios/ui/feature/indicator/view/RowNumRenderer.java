package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;

/**
 * 行番号用のレンダラークラスです。
 */
public class RowNumRenderer extends DefaultTableRendererEx {
  /**
   * テーブルセルの描画コンポーネントを返します。
   * 
   * @param table
   *          セルを描画するテーブル
   * @param value
   *          値
   * @param isSelected
   *          選択しているか
   * @param hasFocus
   *          フォーカスを持っているか
   * @param row
   *          行位置
   * @param column
   *          列位置
   * @return 描画コンポーネント
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    // A new label is built on every call. The value, selection and focus are ignored, so selected
    // rows look the same as the others.
    JLabel label = new JLabel();
    label.setOpaque(true);
    label.setBackground(new Color(173, 199, 214));
    label.setVerticalAlignment(SwingConstants.CENTER);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setHorizontalTextPosition(SwingConstants.CENTER);
    label.setVerticalTextPosition(SwingConstants.CENTER);
    // Font and text colour come from the table rather than from the selection colours.
    rendering(label, table);

    // 行番号は1始まりで表示する。
    label.setText(String.valueOf(row + 1));

    return label;
  }

  /**
   * 描画を行う。
   * @param component JLabel
   * @param table JTable
   */
  private void rendering(JComponent component, JTable table) {
    component.setFont(table.getFont());
    component.setForeground(table.getForeground());
  }

}
