/*
 * Renders the profile table header through the shared header renderer, blanking the warning
 * column's label key.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import java.awt.Component;

import javax.swing.JTable;

import jp.co.pelvalix.equios.ui.common.bean.table.TableHeaderrRenderer;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;

/**
 * プロファイルテーブルヘッダーのセルレンダラー
 *
 */
public class ProfileTableHeaderrRenderer extends TableHeaderrRenderer {
  /**
   * コンストラクタ。
   *
   * @param labelResource
   *          ラベルリソース
   */
  public ProfileTableHeaderrRenderer(final LangResource labelResource) {
    super(labelResource);
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

    // The warning column header gets a null value, so the base renderer has no key to look up and
    // shows no label there.
    if (value != null && value.equals("word.Warning")) {
      value = null;
    }

    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

  }

}
