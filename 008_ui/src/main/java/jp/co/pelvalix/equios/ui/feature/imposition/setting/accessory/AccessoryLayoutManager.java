/*
 * Coordinates the accessory layout settings page. On construction it takes the fold,
 * finished-area, sheet and plate setting managers and the accessory edit manager from its
 * AccessoryLayoutPanel, and links their models under one AccessoryLayoutModel. It then forwards
 * lifecycle calls (setParam, updateParam, validation, defaults, mode, editability) to those
 * children. The panel's edit toggle decides which group is active for updateParam,
 * notifySelectObject and postProcessingUpdatePram, while most other calls reach both groups. After
 * the children write their values, updateParam asks the user about each pending accessory update
 * and then applies the updates through the imposition service's updator.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.equios.client.sysinfo.ServerInfoHolder;
import jp.co.pelvalix.equios.client.sysinfo.ServerInformation;
import jp.co.pelvalix.equios.eqimp.EQImpAccessoryUpdator;
import jp.co.pelvalix.equios.eqimp.UpdateAccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.AccessoryEditManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action.AccessoryLayoutAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate.PlateAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet.SheetAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

public class AccessoryLayoutManager extends AbstractImpositionSettingManager {

    /**
     * Setting-side child managers in registration order (fold, finished area, sheet, plate, as
     * added by init). This is null until the first addSettingManager call, so every loop below
     * checks for null first.
     */
    private List<AbstractImpositionSettingManager> mSettingManagerList;

    /**
     * Holds the accessory edit manager when one is present. While the edit toggle is selected,
     * updateParam and notifySelectObject use this list instead of the setting list.
     */
    private List<AbstractImpositionSettingManager> mEditManagerList;

    /**
     * Command manager for accessory editing, assigned only through
     * setMAccessoryEditCommandManager. Every use in this class checks it for null first.
     */
    AccessoryEditCommandManager mAccessoryEditCommandManager;

    /**
     * License key passed unchanged to the server's RAPI check in hasBarcodeLicense.
     */
    private final String KEY_BOOK_BARCODELINCENSE = "BASE-IMP-BOOK_BARCODE-LIC";

    /**
     * The panel must be an AccessoryLayoutPanel. When it is not, init skips child registration,
     * but initEditCommandManager and installActionListeners still dereference the panel without a
     * check.
     */
    public AccessoryLayoutManager(SimpleSettingPanel panel) {
        super(panel, new AccessoryLayoutModel());
        this.init();
    }

    @Override
    public String getName() {
        // Returns the localized page title from the imposition resource bundle, the same bundle
        // that getLangResource loads.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.FoldAccessory");
    }

    /**
     * Registration order here fixes the order in which every delegating method visits the
     * children, and the order of their messages in getErrors. Each child manager is added together
     * with its model so that AccessoryLayoutModel can forward the service, change checker and
     * signature data to it. A child whose board returns null is left out of both the manager list
     * and the model list.
     */
    private void init() {
        AccessoryLayoutPanel accessoryLayoutPanel = this.getAccessoryLayoutPanel();
        if (null != accessoryLayoutPanel) {

            FoldAccessoryManager foldAccessoryManager =
                    accessoryLayoutPanel.getAccessorySettingBoard().getFoldAccessoryBoard().getFoldAccessoryManager();
            if (null != foldAccessoryManager) {
                // 折り付属物Manager
                this.addSettingManager(foldAccessoryManager);
                // モデル関連付け
                getModel().addModel(foldAccessoryManager.getModel());
            }

            FinishedAreaAccessoryManager finishedAreaAccessoryManager =
                    accessoryLayoutPanel.getAccessorySettingBoard().getFinishedAreaAccessoryBoard().getFinishedAreaAccessoryManager();
            if (null != finishedAreaAccessoryManager) {
                // 仕上がり領域付属物Manager
                this.addSettingManager(finishedAreaAccessoryManager);
                // モデル関連付け
                getModel().addModel(finishedAreaAccessoryManager.getModel());
            }

            SheetAccessoryManager sheetAccessoryManager =
                    accessoryLayoutPanel.getAccessorySettingBoard().getSheetAccessoryBoard().getSheetAccessoryManager();
            if (null != sheetAccessoryManager) {
                // シート付属物Manager
                this.addSettingManager(sheetAccessoryManager);
                // モデル関連付け
                getModel().addModel(sheetAccessoryManager.getModel());
            }

            PlateAccessoryManager plateAccessoryManager =
                    accessoryLayoutPanel.getAccessorySettingBoard().getPlateAccessoryBoard().getPlateAccessoryManager();
            if (null != plateAccessoryManager) {
                // プレート付属物Manager
                this.addSettingManager(plateAccessoryManager);
                // モデル関連付け
                getModel().addModel(plateAccessoryManager.getModel());
            }

            AccessoryEditManager accessoryEditManager =
                    accessoryLayoutPanel.getAccessoryEditBoard().getAccessoryEditManager();
            // 付属物編集UIManager
            if (null != accessoryEditManager) {
                this.addEditManager(accessoryEditManager);
                // モデル関連付け
                getModel().addModel(accessoryEditManager.getModel());
            }
        }
        initEditCommandManager();
        installActionListeners();
    }

    /**
     * Gives the current value of mAccessoryEditCommandManager to every AccessoryLayoutAction in
     * the toolbar's ActionMap and leaves other actions untouched. The actions receive the field as
     * it is at call time, so a manager set later through setMAccessoryEditCommandManager reaches
     * them only if this method runs again.
     */
    public void initEditCommandManager() {
        // ツールバーに、編集時に利用するCommandManagerを登録させる
        ActionMap am = getAccessoryLayoutPanel().getAccessoryEditBoard().getAccessoryEditPanel().getAccessoryEditToolBarManager().getActionMap();
        if(null != am){
            // 登録されている全ActionのKeyを取得し、付属物編集用ActionにCommandManagerをセットする。
            for ( Object obj : am.allKeys() ) {
                // allKeys also returns keys from a parent ActionMap, and get resolves through the
                // parent, so inherited actions are wired as well.
                Action act = am.get(obj);
                // 付属物編集用Actionの場合のみ
                if (act instanceof AccessoryLayoutAction) {
                    ((AccessoryLayoutAction)act).setMCommandManager(mAccessoryEditCommandManager);
                }
            }
        }
    }

    /**
     * Wires the two buttons of the page: the edit button loads current values into the edit
     * manager, and the setting button refreshes the board and drops any pending add command.
     */
    private void installActionListeners() {
        // 編集ボタン押下時に、編集用Managerのsetparamメソッドで設定を反映させる
        getAccessoryLayoutPanel().getBtnEdit().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // 編集状態の子に各Modelをセットさせる
                        if (null != AccessoryLayoutManager.this.getEditManagerList()) {
                            AbstractImpositionSettingManager manager;
                            for (Iterator<AbstractImpositionSettingManager> it = AccessoryLayoutManager.this.getEditManagerList().iterator(); it.hasNext();) {
                                manager = it.next();
                                // Runs on every press of the edit button, whether the toggle is
                                // being selected or deselected, because the listener does not
                                // check its state.
                                manager.setParam();
                            }
                        }

                    }
                });
        getAccessoryLayoutPanel().getBtnSetting().addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The board is refreshed before the pending add command is cancelled.
                        // cancelEditCommand does nothing while no command manager is set.
                        AccessoryLayoutManager.this.updateAccessorySettingBoard();
                        AccessoryLayoutManager.this.cancelEditCommand();
                    }
                });
    }

    public void cancelEditCommand(){
        // 前回利用した付属物情報をキャンセル
        if (null != mAccessoryEditCommandManager) {
            mAccessoryEditCommandManager.cancelAddCommand();
        }
    }

    /**
     * Returns null when the panel is absent or of another type. Only init and isEdit check for
     * that; the other callers assume an AccessoryLayoutPanel.
     */
    public AccessoryLayoutPanel getAccessoryLayoutPanel() {
        if (null != this.getSimpleSettingPanel() && this.getSimpleSettingPanel() instanceof AccessoryLayoutPanel) {
            return (AccessoryLayoutPanel) this.getSimpleSettingPanel();
        }
        return null;
    }

    /**
     * Creates the list on first use. Duplicates are not filtered, so adding the same manager twice
     * makes every delegated call reach it twice.
     */
    public void addSettingManager(AbstractImpositionSettingManager manager) {
        if (null == mSettingManagerList) {
            mSettingManagerList = new ArrayList<AbstractImpositionSettingManager>();
        }
        if (null != mSettingManagerList) {
            mSettingManagerList.add(manager);
        }
    }

    /**
     * May return null when no setting manager was registered. The returned list is the field
     * itself, so changes to it affect delegation.
     */
    public List<AbstractImpositionSettingManager> getSettingManagerList() {
        return mSettingManagerList;
    }

    public void addEditManager(AbstractImpositionSettingManager manager) {
        if (null == mEditManagerList) {
            mEditManagerList = new ArrayList<AbstractImpositionSettingManager>();
        }
        if (null != mEditManagerList) {
            mEditManagerList.add(manager);
        }
    }

    public List<AbstractImpositionSettingManager> getEditManagerList() {
        return mEditManagerList;
    }

    /**
     * Returns null if the base model is not an AccessoryLayoutModel. The constructor supplies one,
     * and several methods here call getModel() without a null check.
     */
    public AccessoryLayoutModel getModel() {
        if (null != getSettingModel() && getSettingModel() instanceof AccessoryLayoutModel) {
            return (AccessoryLayoutModel) getSettingModel();
        }
        return null;
    }

    /**
     * Loads data into the UI in four steps. Both child groups go first. Then the command manager
     * receives the model's service and the current signature ID. Next, the tabs and apply-all
     * controls follow the print-set flag. The board is refreshed last. When no service is present,
     * the command manager keeps its previous service and target signature.
     */
    @Override
    public void setParam() {
        // 子のManagerに設定反映を移譲
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setParam();
            }
        }
        // 子のManagerに設定反映を移譲
        if (null != this.getEditManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setParam();
            }
        }

        // 付属物編集コマンドへサービスを再設定
        if (null != mAccessoryEditCommandManager) {
            EQImpositionService eqImpositionService = getModel().getEQImpositionService();
            if (null != eqImpositionService) {
                mAccessoryEditCommandManager.setEQImpositionService(eqImpositionService);
                // サービスとあわせて、対象となるSignatureIDも設定
                if (null != getModel().getSignatureData()) {
                    mAccessoryEditCommandManager.setTargetSignatureID(getModel().getSignatureData().getSignatureID());
                }
            }
        }

        // PrintSet状態に応じて、タブと適用チェックボックスの表示を切り替える
        boolean isPrintSet = false;
        // If the signature data or print setting data is missing, isPrintSet stays false, but the
        // tab and checkbox updates are skipped, leaving the panel as it was.
        if (null != this.getModel() && null != this.getModel().getSignatureData() && null != this.getModel().getSignatureData().getPrintSettingData()) {
            isPrintSet = this.getModel().getSignatureData().getPrintSettingData().isPrintSet();

            AccessoryLayoutPanel panel = this.getAccessoryLayoutPanel();
            if(null != panel){
                // タブの有効無効を設定
                JTabbedPane tabbedPane = panel.getAccessorySettingBoard().getTabbedPane();
                panel.getAccessorySettingBoard().getTabbedPane().setIsPrintSet(isPrintSet);
                // Example: for a signature without print set, the tabbed pane is told false and
                // its selection is forced to index 0.
                if (!isPrintSet) {
                    // 先頭のタブに強制的に変更
                    tabbedPane.setSelectedIndex(0);
                }
                // printSetの場合のみ、適用チェックボックスを表示
                if ( this.isVisibleControl("FoldAccessoryApplyAll")) {
                    panel.getAccessorySettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getChkApplyAll().setVisible(isPrintSet);
                    panel.getAccessorySettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getClosingLine(FoldAccessoryPanel.LINE_ID[0]).setVisible(isPrintSet);
                }
            }
        }

        // Runs even when the print-set block was skipped, so the board is refreshed after every
        // setParam.
        this.updateAccessorySettingBoard();
    }

    public void updateAccessorySettingBoard() {
    }

    @Override
    public void setImpUIStateSetting(ImpUIStateSetting uiStateSetting) {
        // The base class stores the setting first; then the same instance goes to every child in
        // both groups.
        super.setImpUIStateSetting(uiStateSetting);
        // 子のManagerにも設定
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setImpUIStateSetting(uiStateSetting);
            }
        }

        // 子のManagerにも設定
        if (null != this.getEditManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setImpUIStateSetting(uiStateSetting);
            }
        }
    }

    @Override
    public void setControlState() {
        // Casts without a type check, so this requires an AccessoryLayoutPanel. Only the control
        // named AccessoryEdit in the button panel is evaluated.
        this.setControlState(((AccessoryLayoutPanel)this.getSimpleSettingPanel()).getButtonPanel(),
                             new String[] { "AccessoryEdit" });
    }

    @Override
    public void postProcessingUpdatePram() {
        // 子のManagerにも設定
        if (!isEdit() && null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.postProcessingUpdatePram();
            }
        }
    }

    /**
     * comp 自身またはその親から Dialog を取得します。見つからない場合は null を返します。<br>
     * @param comp
     *            対象コンポーネント
     * @return 親Dialog
     */
    private static Dialog getParentDialog(Container comp) {
        // Recursion depth equals the component nesting depth. A panel inside a JDialog returns
        // that JDialog, since JDialog extends Dialog.
        Dialog ret = null;
        if (comp != null) {
            if (comp instanceof Dialog) {
                ret = (Dialog) comp;
            } else {
                ret = getParentDialog(comp.getParent());
            }
        }
        return ret;
    }

    @Override
    public void updateParam() {
        // 子のManagerに設定反映を移譲
        if (isEdit()) {
            if (null != this.getEditManagerList()) {
                AbstractImpositionSettingManager manager;
                for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                    manager = it.next();
                    manager.updateParam();
                }
            }
        } else {
            if (null != this.getSettingManagerList()) {
                AbstractImpositionSettingManager manager;
                for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                    manager = it.next();
                    manager.updateParam();
                }
            }
        }

        // 付属物の更新確認と更新
        updateAccessory();

        updateAccessorySettingBoard();
    }

    /**
     * リソース返す.<br>
     */
    private LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * Does nothing when there is no service, no updator, or no Dialog among the panel's ancestors;
     * in that case pending updates are neither confirmed nor applied. Otherwise each pending id
     * gets its own confirmation dialog with the id formatted into the message.
     * updator.updateAccessory() then runs once, even when the map was empty or no entry was
     * marked.
     */
    private void updateAccessory() {
        // 付属物更新情報を取得する
        EQImpositionService eqImpositionService = getModel().getEQImpositionService();
        EQImpAccessoryUpdator updator = (null != eqImpositionService) ? eqImpositionService.getAccessoryUpdator() : null;
        if (null != updator) {
            Dialog parentDlg = getParentDialog(this.getSimpleSettingPanel());
            if (parentDlg != null) {
                // 更新対象の付属物一覧を取得
                Map updateDataMap = updator.getMUpdateMap();
                if (!updateDataMap.isEmpty()) {
                    for (Iterator eachUpdate = updateDataMap.keySet().iterator(); eachUpdate.hasNext();) {
                        String id = (String)eachUpdate.next();

                        int ret = JOptionPaneEx.showExDialog(parentDlg, new MessageFormat(
                                this.getLangResource().getProperty("msg.war.UpdateAccessory")).format(new Object[] { id }), 1, 0, this.getLangResource().getProperty(
                                "word.Confirmation"), false, false, JOptionPaneEx.TEXT_NO, null);

                        // Only a dialog result of 0 sets the entry's update flag. A null entry for
                        // the id is skipped.
                        if (ret == 0) {
                            // 更新対象は付属物は更新しておく
                            UpdateAccessoryInfo info = (UpdateAccessoryInfo)updateDataMap.get(id);
                            if (null != info) {
                                // 更新対象フラグを上げる
                                info.setMIsUpdate(true);
                            }
                        }
                    }
                }
                // 更新させる
                updator.updateAccessory();
            }
        }
    }

    /**
     * Saves the dialog's changed flag before delegating and restores it afterwards, so selecting
     * an object on the layout never leaves the dialog marked as modified. Example: the flag is
     * false, a child sets it to true while handling the selection, and the last line resets it to
     * false. The checker must be non-null, and the board is refreshed only in setting mode.
     */
    @Override
    public void notifySelectObject(SelectEditTargetData firstTarget) {
        // Dlgの編集フラグを意識しないように、変更前のフラグを保持し、メソッドの処理を行う
        boolean tempFlg = this.getModel().getDlgItemUpdateChecker().isCanged();

        // 子のManagerに設定反映を移譲
        if (isEdit()) {
            if (null != this.getEditManagerList()) {
                AbstractImpositionSettingManager manager;
                for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                    manager = it.next();
                    manager.notifySelectObject(firstTarget);
                }
            }
        } else {
            if (null != this.getSettingManagerList()) {
                AbstractImpositionSettingManager manager;
                for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                    manager = it.next();
                    manager.notifySelectObject(firstTarget);
                }
            }

            this.updateAccessorySettingBoard();
        }

        this.getModel().getDlgItemUpdateChecker().setChange(tempFlg);
    }

    /**
     * @return mAccessoryEditCommandManager
     */
    public AccessoryEditCommandManager getMAccessoryEditCommandManager() {
        // Returns the field as stored; it is null until the setter is called.
        return mAccessoryEditCommandManager;
    }

    /**
     * @param accessoryEditCommandManager
     *            セットする mAccessoryEditCommandManager
     */
    public void setMAccessoryEditCommandManager(AccessoryEditCommandManager accessoryEditCommandManager) {
        // Only stores the reference. Toolbar actions keep the manager they were given until
        // initEditCommandManager runs again, while setParam and cancelEditCommand read the field
        // directly.
        mAccessoryEditCommandManager = accessoryEditCommandManager;
    }

    private boolean isEdit() {
        // Edit mode is the selected state of the edit toggle button. Without an
        // AccessoryLayoutPanel, the page counts as being in setting mode.
        AccessoryLayoutPanel panel = this.getAccessoryLayoutPanel();
        if (null != panel) {
            return panel.getBtnEdit().isSelected();
        }
        return false;
    }

    @Override
    public void setDefaultUISetting(DefaultUISettingData data) {
        // 子のManagerに設定反映を移譲
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setDefaultUISetting(data);
            }
        }
    }

    @Override
    public void updateDefaultUISetting(DefaultUISettingData data) {
        // 子のManagerに設定反映を移譲
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.updateDefaultUISetting(data);
            }
        }
    }

    @Override
    public void setDefaultData(DefaultUISettingData data) {
        // 子のManagerに設定反映を移譲
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setDefaultData(data);
            }
        }
    }

    @Override
    public ArrayList<String> getErrors() {
        ArrayList<String> result = new ArrayList<String>();
        // 設定Manager
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                result.addAll(manager.getErrors());
            }
        }
        // 編集Manager
        if (null != this.getEditManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                result.addAll(manager.getErrors());
            }
        }
        return result;
    }

    @Override
    public ArrayList<String> getErrorsOnSave() {
        ArrayList<String> result = new ArrayList<String>();
        // 設定Manager
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                result.addAll(manager.getErrorsOnSave());
            }
        }
        // 編集Manager
        if (null != this.getEditManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                result.addAll(manager.getErrorsOnSave());
            }
        }
        return result;
    }

    @Override
    public void setEditable(boolean isEdit) {
        // 子のManagerに設定反映を移譲
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setEditable(isEdit);
            }
        }
        // 子のManagerに設定反映を移譲
        if (null != this.getEditManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setEditable(isEdit);
            }
        }
    }

    @Override
    public boolean isValid() {
        // Uses &= rather than && so every child's isValid runs even after one has failed. Example:
        // children returning true, false, true give false, and all three are still called. With no
        // children the result is true.
        boolean result = true;
        // 子のManagerの検証結果を集約
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                result &= manager.isValid();
            }
        }
        // 子のManagerの検証結果を集約
        if (null != this.getEditManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                result &= manager.isValid();
            }
        }
        return result;
    }

    @Override
    public void open(boolean isSignature) {
        if (isSignature) {
            // バーコードのライセンス確認用のUIStateSettingを追加
            if (!(this.getSettingManagerList() == null)) {
                for (Iterator i = this.getSettingManagerList().iterator(); i.hasNext();) {
                    AbstractImpositionSettingManager manager = (AbstractImpositionSettingManager) i.next();
                    manager.addUIStateSetting(new AccessoryUIStateSetting());
                }
            }
        }
        super.open(isSignature);
    }

    /**
     * Gates only the controls named Barcode and Barcode_Finished on the barcode license; every
     * other name is enabled and visible. controlName must not be null, since equals is called on
     * it. Every query calls hasBarcodeLicense again, which repeats the whole server lookup.
     */
    class AccessoryUIStateSetting implements UIStateSetting {

        @Override
        public boolean isEnableControl(String controlName, Component comp) {
            // 対象がバーコード設定以外のばあいは無条件で操作可能
            if ((controlName.equals("Barcode") || controlName.equals("Barcode_Finished"))) {
               boolean ret = hasBarcodeLicense();
               return ret;
            }
            return true;
        }

        @Override
        public boolean isVisibleControl(String controlName, Component comp) {
            // 対象がバーコード設定以外のばあいは無条件で表示可能
            if ((controlName.equals("Barcode") || controlName.equals("Barcode_Finished"))) {
                return hasBarcodeLicense();
            }
            return true;
        }
    }

    /**
     * サーバーにバーコードのライセンスがあるかどうかを返します。<br>
     * @return 持っているかどうか
     */
    public boolean hasBarcodeLicense(){

        // 面付けサービスがなければ利用不可
        if (this.getModel().getEQImpositionService() == null) {
            return false;
        }

        // The server is looked up by the host address recorded at login in the client repository.
        String ip = ClientRepository.getInstance().getLoginInfo().getHostAddress();
        try {
            ServerInformation info = ServerInfoHolder.getServerInfo(ip);

            // サーバ接続不可の場合
            if (info == null) {
                return false;
            }
            // Rapiへの接続に失敗している場合（サーバとの接続ができない場合）
            CoreRapiAccessor accessor = info.getCoreRapiAccessor();
            if (accessor == null) {
                return false;
            }
            // バーコードのライセンスがあるかどうかを返します
            return accessor.getRapi().hasRapi(KEY_BOOK_BARCODELINCENSE);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void controlDefaultData(DefaultUISettingData data) {
        // 子のManagerに設定反映を移譲
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.controlDefaultData(data);
            }
        }
    }

    @Override
    public void setMode(ImpSettingEditDlg.MODE mode) {
        // 子のManagerにも設定
        if (null != this.getSettingManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getSettingManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setMode(mode);
            }
        }

        // 子のManagerにも設定
        if (null != this.getEditManagerList()) {
            AbstractImpositionSettingManager manager;
            for (Iterator<AbstractImpositionSettingManager> it = this.getEditManagerList().iterator(); it.hasNext();) {
                manager = it.next();
                manager.setMode(mode);
            }
        }
    }
}
