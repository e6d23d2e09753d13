/*
 * Moves the selected accessory rows into the lower layer's order. When the selection is in the
 * upper table, each row's order is passed to addLowerLayerTopFromUpperLayer. When it is in the
 * lower table, the row is only moved to the top of that layer. updateAccessoryOrder follows each
 * row. Once all rows are done, both table models are refreshed, since rows may leave one table and
 * enter the other. No row is reselected afterwards.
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

public class AccessoryOrderToLowerAction extends AbstractAuthorizedAction {

    /**
     * Panel holding both order tables and models; null makes the action a no-op.
     */
    private AccessoryConfigurationPanel mAccessoryConfigurationPanel;

    public AccessoryOrderToLowerAction(AccessoryConfigurationPanel panel) {
        super(new AuthorizationKey(), "Accessory Order To Lower Layer");
        mAccessoryConfigurationPanel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        System.err.println("AccessoryOrderToLowerAction!");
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
        // With no selection in either table, nothing changes and neither model is refreshed.
        if (tbl == null || model == null) return;
        int[] selectedRows = tbl.getSelectedRows();
        for (int i = 0; i < selectedRows.length; i++) {
            int selectedRow = selectedRows[i];
            AccessoryOrderSetting accessoryOrderSetting = new AccessoryOrderSetting();
            // The model gives the row's order value; order feeds the transfer call directly, while
            // newOrder is used only by the reorder branch.
            int order = model.getAccessoryOrderList(selectedRow, accessoryOrderSetting);
            AtomicInteger newOrder = new AtomicInteger(order);
            if (accessoryOrderSetting == null) continue;
            if (bUpperLayer == true) {
                accessoryOrderSetting.addLowerLayerTopFromUpperLayer(order);
            } else {
                // Already in lower layer
                accessoryOrderSetting.topOrderLowerLayer(newOrder);
            }
            accessoryOrderSetting.updateAccessoryOrder();
        }
        // Both models fire a data change, as the upper table may have lost rows and the lower one
        // gained them.
        mAccessoryConfigurationPanel.getPnlAccessoryOrderTable().getTblModelLowerOrder().fireTableDataChanged();
        mAccessoryConfigurationPanel.getPnlAccessoryOrderTable().getTblModelUpperOrder().fireTableDataChanged();
    }
}
