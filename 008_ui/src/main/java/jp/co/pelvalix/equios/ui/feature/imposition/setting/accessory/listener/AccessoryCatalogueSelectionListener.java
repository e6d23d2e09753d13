/*
 * Keeps the layout work area's object selection in step with the rows chosen in the accessory
 * catalogue table. Once the table selection settles, valueChanged gathers the objects on the
 * document's surfaces and clears every object's selection. It then marks as primary-selected each
 * enabled object whose attribute ID matches a selected row's accessory ID or related ID. It hands
 * those objects to the work area panel and repaints it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist.AccessoryCatalogueTabel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist.AccessoryCatalogueTabelModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

public class AccessoryCatalogueSelectionListener implements ListSelectionListener {

    private WorkAreaPanel mWorkAreaPanel;
    private AccessoryCatalogueTabel mTable;
    private AccessoryEditManager mAccessoryEditManager;

    public AccessoryCatalogueSelectionListener(AccessoryCatalogueTabel table,
            WorkAreaPanel workAreaPanel, AccessoryEditManager accessoryEditManager) {
        mTable = table;
        mWorkAreaPanel = workAreaPanel;
        mAccessoryEditManager = accessoryEditManager;

    }

    public void valueChanged(ListSelectionEvent e) {

        // Events fired while the selection is still changing are ignored, so objects are updated
        // once per settled selection.
        if (e.getValueIsAdjusting()) {
            return;
        }

        JXTableEx table = getTable();
        if (table == null || table.getModel() == null) {
            return;
        }

        if (!(table.getModel() instanceof AccessoryCatalogueTabelModel)) {
            return;
        }

        AccessoryCatalogueTabelModel model = (AccessoryCatalogueTabelModel) table.getModel();
        if (model == null) {
            return;
        }

        // The layout document comes from the work area currently shown in the panel; with none,
        // nothing is cleared and no repaint happens.
        LayoutDocument layoutDoc = getWorkAreaPanel().getCurrentWorkArea()
                .getLayoutScrollPane().getLayoutDocument();
        if (layoutDoc == null) {
            return;
        }

        List<IFWObject> objects = getObjectList(layoutDoc);
        if (objects != null && objects.size() > 0) {

            // 全オブジェクトを未選択状態に
            for (IFWObject obj : objects) {
                // Every object is reset first so objects tied to rows that are no longer selected
                // lose their selection; disabled objects stay unselected because the matching loop
                // skips them.
                obj.setSelectStatus(IFWObject.NO_SELECT);
            }

            // テーブルにて選択した行に該当するオブジェクトを選択
            int[] rows = table.getSelectedRows();
            if (rows != null) {
                ArrayList<IFWObject> selObj = new ArrayList<IFWObject>();
                for (int row : rows) {
                    // Selected rows are view indices, so they are converted to model indices to
                    // keep the ID lookup right when the table is sorted or filtered.
                    row = table.convertRowIndexToModel(row);
                    long accessoryID = model.getAccessoryID(row);//付属物ID取得
                    long refAccessoryID = model.getConnectAccessoryID(row);//付属物関連ID取得

                    // Rows whose two IDs are both zero are skipped. Example: a row with accessory
                    // ID 12 and related ID 15 selects each enabled object whose attribute ID is 12
                    // or 15, and an object matched by several rows is added to selObj once per
                    // row.
                    if (accessoryID == 0 && refAccessoryID == 0) {
                        continue;
                    }

                    for (IFWObject obj : objects) {
                        if (obj.isDisabled()) {
                            continue;// 無効なオブジェクトは無視
                        }

                        if (obj.getAttID() == accessoryID || obj.getAttID() == refAccessoryID) {
                            // このオブジェクトを選択状態にする
                            obj.setSelectStatus(IFWObject.SELECT_PRIMARY);
                            selObj.add(obj);
                        }
                    }
                }

                // 自身への通知フラグを立てて選択を通知
                mAccessoryEditManager.setNotifyMyself(true);
                // The edit manager's notify-myself flag is true only for the length of this
                // notification and is set back to false right after it.
                getWorkAreaPanel().notifyListenerSelectObjectFromEventPanel(selObj);
                mAccessoryEditManager.setNotifyMyself(false);

            }
        }

        // The repaint also runs when no objects were found, so the cleared selection is shown.
        getWorkAreaPanel().repaint();

    }

    /**
     * オブジェクト取得処理
     *
     * @param layout レイアウトドキュメント
     * @return オブジェクトリスト
     *
     */
    private List<IFWObject> getObjectList(LayoutDocument layout) {

        // A null layout gives an empty list, not null. For each layer from 1 to 7 the front
        // surface's objects come before the back surface's, so the list alternates front and back
        // layer by layer.
        List<IFWObject> arList = new ArrayList<IFWObject>();
        if (layout != null) {

            boolean isBack = layout.isBackSurfaceCreated();
            for (int layerNo = 1; layerNo < 8; layerNo++) {
                arList.addAll(layout.getTargetFrontSurface().getTargetSurface().getLayerObject(
                        layerNo));
                if (isBack) {
                    arList.addAll(layout.getTargetBackSurface().getTargetSurface().getLayerObject(
                            layerNo));
                }

            }

        }

        return arList;
    }

    public AccessoryCatalogueTabel getTable() {
        return mTable;
    }

    public WorkAreaPanel getWorkAreaPanel() {
        return mWorkAreaPanel;
    }

}
