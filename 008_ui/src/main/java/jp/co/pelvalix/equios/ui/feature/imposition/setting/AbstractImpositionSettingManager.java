package jp.co.pelvalix.equios.ui.feature.imposition.setting;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * 各設定の基本マネージャ.<br>
 * <br>
 */
public abstract class AbstractImpositionSettingManager
    extends SimpleSettingManager {

    /**
     * Settings here are combined with AND by isVisibleControl and isEnableControl. Null and equal
     * entries are never added, and nothing in this class removes entries.
     */
    private List<UIStateSetting> mUISettingList = new ArrayList<UIStateSetting>();
    // モデル
    private SettingModel mSettingModel;
    // デフォルトUI設定
    private DefaultUISettingData mDefaultUISetting;
    /**
     * Starts as EDIT. In VIEW mode every target is disabled by setControlState.
     */
    private ImpSettingEditDlg.MODE mMode = ImpSettingEditDlg.MODE.EDIT;

    /**
     * コンストラクタ.<br>
     * <br>
     *
     * @param rootSettingPanel ルート設定パネル
     * @param settingModel 折り設定モデルデータ
     */
    public AbstractImpositionSettingManager(SimpleSettingPanel rootSettingPanel, SettingModel settingModel) {
        super(rootSettingPanel);
        mSettingModel = settingModel;
    }

    /**
     * UI状態がセットされた時の処理.<br>
     * {@link #addUIStateSetting(UIStateSetting)} で保持リストに追加する<br>
     *
     * @param uiSetting ImpUIStateSetting
     */
    public void setImpUIStateSetting(ImpUIStateSetting uiSetting) {
        addUIStateSetting(uiSetting);
    }

    /**
     * {@link UIStateSetting} を適用させる<br>
     * 保持リストに追加した後、{@link #setControlState()}でUIの状態を更新する<br>
     * @param uiSetting UI状態設定
     */
    public void addUIStateSetting(UIStateSetting uiSetting) {

        //重複しない場合のみ追加
        if (uiSetting != null && !mUISettingList.contains(uiSetting)) {
            // contains uses equals, so an equal setting is stored only once. The control refresh
            // below still runs for null or a duplicate.
            mUISettingList.add(uiSetting);
        }

        // UIの状態を設定する
        setControlState();
    }

    /**
     * UIステートの変化時に呼ばれるメソッド<br>
     * 保持UI状態をクリアの必要はなし.<br>
     */
    public abstract void setControlState();

    /**
     * コントロールの Visible状態<br>
     * @param controlID コントロールID
     * @return visible
     */
    public boolean isVisibleControl(String controlID) {
        return isVisibleControl(controlID, null);
    }

    /**
     * コントロールの Visible状態<br>
     * 保持しているすべてのUI状態設定でANDを取る
     * @param controlID コントロールID
     * @param target コンポーネント
     * @return visible
     */
    public boolean isVisibleControl(String controlID, Component target) {
        // Starts true, so with no settings held every control is visible, and a single false from
        // any setting hides it.
        boolean flag = true;
        for (UIStateSetting uiSetting : mUISettingList) {
            flag &= uiSetting.isVisibleControl(controlID, target);
        }
        return flag;
    }

    /**
     * コントロールの isEnable状態<br>
     * @param controlID コントロールID
     * @return isEnable
     */
    public boolean isEnableControl(String controlID) {
        return isEnableControl(controlID, null);
    }

    /**
     * コントロールの isEnable状態<br>
     * 保持しているすべてのUI状態設定でANDを取る
     * @param controlID コントロールID
     * @param target コンポーネント
     * @return isEnable
     */
    public boolean isEnableControl(String controlID, Component target) {
        // Same rule as visibility: an empty list means enabled, and any single false disables.
        boolean flag = true;
        for (UIStateSetting uiSetting : mUISettingList) {
            flag &= uiSetting.isEnableControl(controlID, target);
        }
        return flag;
    }

    /**
     * UIの有効、無効を設定.<br>
     *
     * @param component 対象のコンポーネント
     * @param controlIDs コントロールID
     */
    public void setControlState(Component component, String... controlIDs) {
        setControlState(component, false, controlIDs);
    }

    /**
     * UIの状態設定.<br>
     * <br>
     *
     * @param target 対象のコンポーネント
     * @param checkVisible true : 可視情報を使う、false 使わない
     * @param controlIDs コントロールID（複数指定可能）
     */
    public void setControlState(Component target, boolean checkVisible, String... controlIDs) {
        setControlState(target, true, checkVisible, controlIDs);
    }

    /**
     * UIの状態設定.<br>
     * <br>
     *
     * @param target 対象のコンポーネント
     * @param and true : すべてのコントロールIDのANDで判定、false : ORで判定
     * @param checkVisible true : 可視情報を使う、false 使わない
     * @param controlIDs コントロールID（複数指定可能）
     */
    public void setControlState(Component target, boolean and, boolean checkVisible, String... controlIDs) {
        if (target == null) {
            return;
        }
        // The seed matches the operator: true for AND, false for OR. With no control IDs, AND
        // shows and enables the target, while OR hides it.
        boolean showFlag = and;
        boolean enableFlag = and;

        for (String controlID : controlIDs) {
            if (and) {
                showFlag &= this.isVisibleControl(controlID, target);
                enableFlag &= this.isEnableControl(controlID, target);
            } else {
                showFlag |= this.isVisibleControl(controlID, target);
                enableFlag |= this.isEnableControl(controlID, target);
            }
        }
        // 可視状態を使うケースでは フラグにAND条件で条件する
        if (checkVisible) {
            // This can only keep or remove visibility; a target that is already hidden stays
            // hidden.
            showFlag &= target.isVisible();
        }

        //設定モードによっては操作を無効化する
        if (getMode() == ImpSettingEditDlg.MODE.VIEW) {
            // VIEW mode overrides every setting and disables the target, though the target may
            // still be shown.
            enableFlag = false;
        }

        target.setVisible(showFlag);
        // The enabled state is written only for shown targets; a hidden target keeps its previous
        // enabled flag.
        if (showFlag) {
            target.setEnabled(enableFlag);
            if (target instanceof SimpleSettingPanel) {
                SimpleSettingPanel ecpanel = (SimpleSettingPanel) target;
                // A SimpleSettingPanel also gets setEditable, so its contents follow the same
                // flag.
                ecpanel.setEditable(enableFlag);
            }
        }
    }

    /**
     * ユーザーが選択した編集対象を保持します.<br>
     * 対象オブジェクトが更新された時に通知される<br>
     * @param data SelectEditTargetData
     */
    public void notifySelectObject(SelectEditTargetData data) {
        //サブクラスで適宜実装する
    }

    /**
     * 折り編集の詳細モデルを返す.<br>
     * @return SettingModel モデル
     */
    public SettingModel getSettingModel() {
        return mSettingModel;
    }

    @Override
    public boolean isDetailEdited() {
        // The model must hold a SignatureData by now, otherwise this throws NullPointerException.
        return getSettingModel().getSignatureData().isDetailEdit();
    }

    /**
     * {@link DefaultUISettingData} の参照設定<br>
     *
     * @param data {@link DefaultUISettingData}
     */
    public void setDefaultUISetting(DefaultUISettingData data) {
        //サブクラスで適宜実装する
    }

    /**
     * {@link DefaultUISettingData} の更新<br>
     *
     * @param data {@link DefaultUISettingData}
     */
    public void updateDefaultUISetting(DefaultUISettingData data) {
        //サブクラスで適宜実装する
    }

    /**
     * View側のデフォルト情報の設定<br>
     * @param data デフォルトのUI設定保持
     */
    public void setDefaultData(DefaultUISettingData data) {
        mDefaultUISetting = data;
    }

    /**
     * View側のデフォルト情報の取得<br>
     * @return {@link DefaultUISettingData}
     */
    public DefaultUISettingData getDefaultData() {
        return mDefaultUISetting;
    }

    /**
     * 折区付属情報設定を保持できるか<br>
     * 折区付属を保持するか（表にする、裏にする折ごとの設定情報）
     * @return true 保持する（折区付属）, false 保持しない（折区付属）
     */
    public boolean isAffectFoldLayoutAreaAceesory() {
        // The base manager never keeps fold accessory settings; a subclass that does must override
        // this.
        return false;
    }

    /**
     * デフォルトUISetting情報の更新<br>
     * <br>
     * @param defaultData {@link DefaultUISettingData}
     */
    public void controlDefaultData(DefaultUISettingData defaultData) {
        //サブクラスで適宜実装する
    }

    /**
     * 編集モードの設定.<br>
     * EDITの場合のみ編集可能にする<br>
     *
     * @param mode MODE
     */
    public void setMode(ImpSettingEditDlg.MODE mode) {
        mMode = mode;
        // Only EDIT makes the manager editable; every other mode makes it read-only.
        setEditable(mode == ImpSettingEditDlg.MODE.EDIT);
    }

    /**
     * 編集モードを取得.<br>
     * <br>
     *
     * @return MODE
     */
    public ImpSettingEditDlg.MODE getMode() {
        return mMode;
    }

    /**
     * 設定画面を開く際の処理.<br>
     * <br>
     * <b>処理内容</b>
     * <ol>
     * <li>ナビ領域のテキストをデフォルトに戻す</li>
     * </ol>
     * <br>
     * @param newCreate 新規作成かどうか
     */
    public void open(boolean newCreate) {
        // Every open resets the navigation text, whether or not newCreate is set; the flag is not
        // used here.
        getSettingModel().getNaviManager().changeNaviText(NaviType.DEFAULT);
    }
}
