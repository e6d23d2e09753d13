/*
 * Default button action of the accessory order dialog: it reorders the accessories in the upper
 * and lower layer tables to match the layer orders stored in the imposition configuration.
 * actionPerformed applies the same rule twice, once for the finished-area setting and once for the
 * fold setting. The fold pass goes through setDefaultOrderOnFold, which runs setDefaultOrder on
 * each fold number's accessories separately. Both helpers rewrite the table models' own lists in
 * place, and the dialog is repainted at the end to show the new order.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryOrderTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.ChangeAccessoryOrderDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.DetailAccessoryOrder;

/**
 * 「アクセサリ重なり順変更」ダイアログのデフォルトボタンのアクションを保持するクラス
 */
public class DefaultAction extends AbstractAuthorizedAction {

    ChangeAccessoryOrderDialog mDialog;

    public DefaultAction(ChangeAccessoryOrderDialog dialog) {
        super(new AuthorizationKey(), AccessoryOrderActionKey.KEY_DEFAULT);
        this.mDialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.err.println("DefaultAction!");
        // Without a configuration there are no defaults to apply, so the button does nothing.
        ImpositionConfiguration config = ImpositionConfiguration.getInstance();
        if (config == null) {
            return;
        }
        
        // Each table keeps its own settings: current upper entries are read from the upper model
        // and current lower entries from the lower model.
        AccessoryOrderTableModel upperModel = mDialog.getPnlChangeAccessoryOrder().getPnlAccessoryOrderTable().getTblModelUpperOrder();
        AccessoryOrderTableModel lowerModel = mDialog.getPnlChangeAccessoryOrder().getPnlAccessoryOrderTable().getTblModelLowerOrder();
        AccessoryOrderSetting finishedAreaAccessoryOrderSetting = config.getmAccessoryConfiguration()
                .getMFinishedAreaAccessoryOrderSetting();
        if (finishedAreaAccessoryOrderSetting != null) {
            List<AccessoryOrder> defaultLowerOrder = finishedAreaAccessoryOrderSetting.getmLowerLayerAccessoryOrder();
            // A current list is looked up only when the matching default list exists; otherwise it
            // stays null.
            List<AccessoryOrder> currentLowerOrder = null;
            if (defaultLowerOrder != null) {
                AccessoryOrderSetting setting = lowerModel.getMFinishedAreaAccessoryOrderSetting();
                if (setting != null) {
                    currentLowerOrder = setting.getmLowerLayerAccessoryOrder();
                }
            }
            List<AccessoryOrder> defaultUpperOrder = finishedAreaAccessoryOrderSetting.getmUpperLayerAccessoryOrder();
            List<AccessoryOrder> currentUpperOrder = null;
            if (defaultUpperOrder != null) {
                AccessoryOrderSetting setting = upperModel.getMFinishedAreaAccessoryOrderSetting();
                if (setting != null) {
                    currentUpperOrder = setting.getmUpperLayerAccessoryOrder();
                }
            }
            // The model lists themselves are passed, so the reordering done inside is what the
            // tables show.
            setDefaultOrder(defaultUpperOrder, defaultLowerOrder, currentUpperOrder, currentLowerOrder);
        }
        AccessoryOrderSetting foldAccessoryOrderSetting = config.getmAccessoryConfiguration()
                .getMFoldAccessoryOrderSetting();
        if (foldAccessoryOrderSetting != null) {
            List<AccessoryOrder> defaultLowerOrder = foldAccessoryOrderSetting.getmLowerLayerAccessoryOrder();
            List<AccessoryOrder> currentLowerOrder = null;
            if (defaultLowerOrder != null) {
                AccessoryOrderSetting setting = lowerModel.getMFoldAccessoryOrderSetting();
                if (setting != null) {
                    currentLowerOrder = setting.getmLowerLayerAccessoryOrder();
                }
            }
            List<AccessoryOrder> defaultUpperOrder = foldAccessoryOrderSetting.getmUpperLayerAccessoryOrder();
            List<AccessoryOrder> currentUpperOrder = null;
            if (defaultUpperOrder != null) {
                AccessoryOrderSetting setting = upperModel.getMFoldAccessoryOrderSetting();
                if (setting != null) {
                    currentUpperOrder = setting.getmUpperLayerAccessoryOrder();
                }
            }
            // Fold entries are sorted per fold number rather than as one list.
            setDefaultOrderOnFold(defaultUpperOrder, defaultLowerOrder, currentUpperOrder, currentLowerOrder);
        }
        mDialog.repaint();
    }

    /**
     * 折順にデフォルトのアクセサリ重なり順を設定する。
     * 
     * @param defaultUpperOrder
     *            上層のデフォルトオーダ情報
     * @param defaultLowerOrder
     *            下層のデフォルトオーダ情報
     * @param currentUpperOrder
     *            上層の選択中のオーダ情報のリスト
     * @param currentLowerOrder
     *            下層の選択中のオーダ情報のリスト
     */
    public void setDefaultOrderOnFold(List<AccessoryOrder> defaultUpperOrder, List<AccessoryOrder> defaultLowerOrder,
            List<AccessoryOrder> currentUpperOrder, List<AccessoryOrder> currentLowerOrder) {
        // Repeatedly takes the first remaining entry, upper list first, as the seed of a fold
        // group, pulls every remaining entry with the same fold number out of both lists, sorts
        // that group with setDefaultOrder and appends the result. Example: upper [A fold 1 type
        // T1, B fold 2 type T2], lower [C fold 1 type T2], default upper [T2], default lower [T1].
        // Group 1 gives upper [C] and lower [A], group 2 gives upper [B], so the final lists are
        // upper [C, B] and lower [A]. Every entry must be a DetailAccessoryOrder, or the cast
        // fails.
        List<AccessoryOrder> upperResult = new ArrayList<AccessoryOrder>();
        List<AccessoryOrder> lowerResult = new ArrayList<AccessoryOrder>();
        List<AccessoryOrder> upperFoldGroup = new ArrayList<AccessoryOrder>();
        List<AccessoryOrder> lowerFoldGroup = new ArrayList<AccessoryOrder>();
        while (currentUpperOrder.size() > 0 || currentLowerOrder.size() > 0) {
            AccessoryOrder current;
            // The seed goes into the upper group even when it was taken from the lower list;
            // setDefaultOrder then moves it to the layer its type belongs to.
            if (currentUpperOrder.size() > 0) {
                current = currentUpperOrder.remove(0);
            } else {
                current = currentLowerOrder.remove(0);
            }
            long foldNo = ((DetailAccessoryOrder) current).getMFoldNo();
            upperFoldGroup.clear();
            upperFoldGroup.add(current);
            for (int i = 0; i < currentUpperOrder.size(); i++) {
                AccessoryOrder current2 = currentUpperOrder.get(i);
                if (((DetailAccessoryOrder) current2).getMFoldNo() == foldNo) {
                    upperFoldGroup.add(current2);
                    // Decrementing i after the removal keeps the next element, which has shifted
                    // into slot i, from being skipped.
                    currentUpperOrder.remove(i--);
                }
            }
            lowerFoldGroup.clear();
            for (int i = 0; i < currentLowerOrder.size(); i++) {
                AccessoryOrder current2 = currentLowerOrder.get(i);
                if (((DetailAccessoryOrder) current2).getMFoldNo() == foldNo) {
                    lowerFoldGroup.add(current2);
                    currentLowerOrder.remove(i--);
                }
            }
            setDefaultOrder(defaultUpperOrder, defaultLowerOrder, upperFoldGroup, lowerFoldGroup);
            upperResult.addAll(upperFoldGroup);
            lowerResult.addAll(lowerFoldGroup);
        }
        // Both input lists are empty by now, so refilling them keeps the caller's list objects and
        // gives them the grouped order.
        currentUpperOrder.addAll(upperResult);
        currentLowerOrder.addAll(lowerResult);
    }

    /**
     * デフォルトのアクセサリ重なり順を設定する。
     * 
     * @param defaultUpperOrder
     *            上層のデフォルトオーダ情報
     * @param defaultLowerOrder
     *            下層のデフォルトオーダ情報
     * @param currentUpperOrder
     *            上層の選択中のオーダ情報のリスト
     * @param currentLowerOrder
     *            下層の選択中のオーダ情報のリスト
     */
    public void setDefaultOrder(List<AccessoryOrder> defaultUpperOrder, List<AccessoryOrder> defaultLowerOrder,
            List<AccessoryOrder> currentUpperOrder, List<AccessoryOrder> currentLowerOrder) {
        // Builds each layer by walking its default list in order and collecting every current
        // entry from either layer whose type matches. An entry can therefore change layer, and the
        // default order becomes the output order. A current entry that matches no default type
        // ends up in neither result and is dropped from both lists; an entry that matches several
        // default entries is added once per match.
        List<AccessoryOrder> upperResult = new ArrayList<AccessoryOrder>();
        List<AccessoryOrder> lowerResult = new ArrayList<AccessoryOrder>();
        for (AccessoryOrder defaultUpper : defaultUpperOrder) {
            // The default side's type is compared as is, while current types are mapped through
            // getDefaultType.
            String defaultType = defaultUpper.getmType().getValue();
            for (AccessoryOrder current : currentUpperOrder) {
                if (defaultType.equals(getDefaultType(current.getmType()))) {
                    upperResult.add(current);
                }
            }
            for (AccessoryOrder current : currentLowerOrder) {
                if (defaultType.equals(getDefaultType(current.getmType()))) {
                    upperResult.add(current);
                }
            }
        }
        for (AccessoryOrder defaultLower : defaultLowerOrder) {
            String defaultType = defaultLower.getmType().getValue();
            for (AccessoryOrder current : currentUpperOrder) {
                if (defaultType.equals(getDefaultType(current.getmType()))) {
                    lowerResult.add(current);
                }
            }
            for (AccessoryOrder current : currentLowerOrder) {
                if (defaultType.equals(getDefaultType(current.getmType()))) {
                    lowerResult.add(current);
                }
            }
        }
        // The lists are cleared and refilled rather than replaced, so callers holding them see the
        // result.
        currentUpperOrder.clear();
        currentUpperOrder.addAll(upperResult);
        currentLowerOrder.clear();
        currentLowerOrder.addAll(lowerResult);
    }

    /**
     * デフォルトのアクセサリのタイプを取得する。
     * 
     * @param type
     *            アクセサリのタイプ
     * @return ソート用のタイプ
     */
    public String getDefaultType(AccessoryOrder.AccessoryType type) {
        // ACCESSORY and SIMPLE_ACCESSORY both sort as OTHERACCESSORY, so they match a default
        // entry of that type; every other type matches only itself.
        if (type.equals(AccessoryOrder.AccessoryType.ACCESSORY) || type.equals(AccessoryOrder.AccessoryType.SIMPLE_ACCESSORY)) {
            return AccessoryOrder.AccessoryType.OTHERACCESSORY.getValue();
        } else {
            return type.getValue();
        }
    }
}
