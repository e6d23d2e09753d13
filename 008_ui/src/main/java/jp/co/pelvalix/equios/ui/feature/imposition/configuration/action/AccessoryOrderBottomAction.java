/*
 * Moves the selected rows of one accessory order table to the end of that layer's order. The panel
 * holds two tables, upper and lower, each with its own model. The table with a selection is used,
 * and when both have one the lower table wins because it is checked second. For each row, the
 * model's order value seeds an AtomicInteger that the bottom-move call may change. Then
 * updateAccessoryOrder runs, the model fires a data change and the row is reselected at its new
 * index.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.action;

import java.awt.event.ActionEvent;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryConfigurationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryOrderTableModel;

public class AccessoryOrderBottomAction extends AbstractAuthorizedAction {

    /**
     * Panel that owns both order tables and their models; when it is null, actionPerformed returns
     * at once.
     */
    private AccessoryConfigurationPanel mAccessoryConfigurationPanel;

    public AccessoryOrderBottomAction(AccessoryConfigurationPanel panel) {
        super(new AuthorizationKey(), ImpositionConfigActionKey.KEY_ACCORDER_BOTTOM);
        mAccessoryConfigurationPanel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        System.err.println("AccessoryOrderBottomAction!");
        if (mAccessoryConfigurationPanel == null) return;
        JXTableEx tbl = null;
        AccessoryOrderTableModel model = null;
        boolean bUpperLayer = true;
        JXTableEx tblUpper = mAccessoryConfigurationPanel.getPnlAccessoryOrderTable().getTblAccessoryUpperOrder();
        if (tblUpper.getSelectedRowCount() > 0) {
            tbl = tblUpper;
            model = mAccessoryConfigurationPanel.getPnlAccessoryOrderTable().getTblModelUpperOrder();
            bUpperLayer = true;
        }
        JXTableEx tblLower = mAccessoryConfigurationPanel.getPnlAccessoryOrderTable().getTblAccessoryLowerOrder();
        if (tblLower.getSelectedRowCount() > 0) {
            tbl = tblLower;
            model = mAccessoryConfigurationPanel.getPnlAccessoryOrderTable().getTblModelLowerOrder();
            bUpperLayer = false;
        }
        // Neither table has a selection, so there is nothing to move.
        if (tbl == null || model == null) return;
        int[] selectedRows = tbl.getSelectedRows();
        // Rows are moved from the last selected one up, so a move never shifts a selected row
        // that is still to be moved.
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            int selectedRow = selectedRows[i];
            AccessoryOrderSetting accessoryOrderSetting = new AccessoryOrderSetting();
            int order = model.getAccessoryOrderList(selectedRow, accessoryOrderSetting);
            // Starts at the row's current order and is handed to the move call, which may change
            // it; comparing it with order afterwards shows how far the row moved.
            AtomicInteger bottomOrder = new AtomicInteger(order);
            if (accessoryOrderSetting == null) continue;
            if (bUpperLayer == true) {
                accessoryOrderSetting.bottomOrderUpperLayer(bottomOrder);
            } else {
                accessoryOrderSetting.bottomOrderLowerLayer(bottomOrder);
            }
            accessoryOrderSetting.updateAccessoryOrder();
            model.fireTableDataChanged();
            // The row index shifts by the same amount as the order. For example, row 2 with order
            // 2 that ends at order 5 is selected as row 5. Each call replaces the selection, so
            // only the row handled last, the lowest originally selected index, stays selected.
            if (bottomOrder.intValue() != order) {
                tbl.getSelectionModel().setSelectionInterval(selectedRows[i] + (bottomOrder.intValue() - order), selectedRows[i] + (bottomOrder.intValue() - order));
            } else {
                tbl.getSelectionModel().setSelectionInterval(selectedRows[i], selectedRows[i]);
            }
        }
    }
}
