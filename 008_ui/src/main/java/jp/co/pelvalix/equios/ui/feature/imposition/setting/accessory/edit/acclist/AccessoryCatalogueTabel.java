/*
 * Shows the accessory catalogue as a Swing table and keeps its row selection and row colours in
 * step with the accessory data held in AccessoryCatalogueTabelModel. setSelectAccessorys takes a
 * list of IFWObject items and selects every row whose own accessory ID or connected accessory ID
 * matches one of their attachment IDs. prepareRenderer reads the same model to paint selected rows
 * in the selection colours and unselected disabled accessories in grey. Both methods cast
 * getModel() to AccessoryCatalogueTabelModel, so the table only works when built with that model
 * type.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryListInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

/**
 * 付属物カタログ一覧のAccessoryCatalogueTabelクラス
 */
public class AccessoryCatalogueTabel extends JXTableEx {

    public AccessoryCatalogueTabel(final TableModel model, final GUIProperties guiProperties, final TableDefaultInfo def,
            final LangResource resource) {
        super(model, guiProperties, def, resource);
    }

    /**
     * 付属物情報を選択状態にする.<br>
     * 付属物情報がnullの場合、選択なしとする.<br>
     * @param accSelList 付属物情報リスト
     */
    public void setSelectAccessorys(final List<IFWObject> accSelList) {

        // An empty or null list clears every selection through the else branch. Otherwise the IDs
        // are collected first so that each row check is a simple contains on a list of Long
        // values.
        if (accSelList != null && accSelList.size() > 0) {
            // List<Long>に変換
            List<Long> accIDs = new ArrayList<>();
            for (IFWObject curIF : accSelList) {
                accIDs.add(curIF.getAttID());
            }

            List<Integer> listToSelect = new ArrayList<>();

            // 選択対象のインデックスを取得
            AccessoryCatalogueTabelModel model = (AccessoryCatalogueTabelModel) getModel();
            int catalogCount = model.getRowCount();
            // i is a view row index and is converted to a model index before each ID lookup. A row
            // that matches on both its own ID and its connected ID is added to listToSelect twice,
            // which is harmless because the adding loop skips rows that are already selected.
            for (int i = 0; i < catalogCount; i++) {
                // 付属物自身のIDで比較
                if (accIDs.contains(model.getAccessoryID(convertRowIndexToModel(i)))) {
                    listToSelect.add(i);
                }
                // 接続付属物のIDで比較
                if (accIDs.contains(model.getConnectAccessoryID(convertRowIndexToModel(i)))) {
                    listToSelect.add(i);
                }

            }

            // Both getSelectedRows and listToSelect hold view indices, so they can be compared
            // directly. Unwanted rows are removed first, and rows that stay wanted are left
            // selected rather than cleared and selected again.
            int[] currentSelectedRows = getSelectedRows();

            // 選択に使用しない行選択を解除
            for (int currentSelectedRow : currentSelectedRows) {
                if (!listToSelect.contains(currentSelectedRow)) {
                    removeRowSelectionInterval(currentSelectedRow, currentSelectedRow);
                }
            }

            // 選択対象を選択
            for (int col : listToSelect) {
                if (!getSelectionModel().isSelectedIndex(col)) {
                    addRowSelectionInterval(col, col);
                }
            }

        } else {
            clearSelection();
        }
    }

    @Override
    public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int vColIndex) {
        // The superclass sets the default component state first, and this method only overrides
        // the colours.
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

        // 選択状態のとき
        if (isRowSelected(rowIndex)) {
            // Selected rows always use the selection colours, even when the accessory is disabled.
            // The disabled grey applies only to unselected rows.
            c.setForeground(getSelectionForeground());
            c.setBackground(getSelectionBackground());

            // 選択状態でない場合
        } else {
            // 無効のときは文字色をグレーに
            AccessoryListInfo info = ((AccessoryCatalogueTabelModel) getModel()).getAccessory(convertRowIndexToModel(rowIndex));
            // A null info means the model index lies outside the accessory list. In that case, and
            // for enabled accessories, the colours set by the superclass stay as they are.
            if (info != null) {
                if (info.isDisabled()) {
                    c.setForeground(Color.GRAY);
                }
            }
        }
        return c;
    }

}
