/*
 * Moves each selected row of the upper or lower accessory order table one place down within its
 * layer. The lower table is used when it has a selection, otherwise the upper one. For each row,
 * the model's order value seeds an AtomicInteger that downOrderUpperLayer or downOrderLowerLayer
 * may change. After that call, updateAccessoryOrder runs and the table is refreshed and
 * reselected.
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

public class AccessoryOrderDownAction extends AbstractAuthorizedAction {

    /**
     * Source of both order tables and their models; a null panel makes the action do nothing.
     */
    private AccessoryConfigurationPanel mAccessoryConfigurationPanel;

    public AccessoryOrderDownAction(AccessoryConfigurationPanel panel) {
        super(new AuthorizationKey(), ImpositionConfigActionKey.KEY_ACCORDER_TOP);
        mAccessoryConfigurationPanel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        System.err.println("AccessoryOrderDownAction!");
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
        if (tbl == null || model == null) return;
        int[] selectedRows = tbl.getSelectedRows();
        // Take rows 3 and 4 selected: working from the highest index, row 4 goes to 5 first, then
        // row 3 goes to 4. Going upward instead, row 3 would land on index 4 and be moved a second
        // time.
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            int selectedRow = selectedRows[i];
            AccessoryOrderSetting accessoryOrderSetting = new AccessoryOrderSetting();
            int order = model.getAccessoryOrderList(selectedRow, accessoryOrderSetting);
            AtomicInteger newOrder = new AtomicInteger(order);
            if (accessoryOrderSetting == null) continue;
            if (bUpperLayer == true) {
                accessoryOrderSetting.downOrderUpperLayer(newOrder);
            } else {
                accessoryOrderSetting.downOrderLowerLayer(newOrder);
            }
            accessoryOrderSetting.updateAccessoryOrder();
            model.fireTableDataChanged();
            // An unchanged order means the row did not move, so the same index is reselected;
            // otherwise the row now sits one index lower. Each call replaces the selection, so
            // only the row handled last stays selected.
            if (newOrder.intValue() == order) {
                tbl.getSelectionModel().setSelectionInterval(selectedRows[i], selectedRows[i]);
            } else {
                tbl.getSelectionModel().setSelectionInterval(selectedRows[i] + 1, selectedRows[i] + 1);
            }
        }
    }
}
