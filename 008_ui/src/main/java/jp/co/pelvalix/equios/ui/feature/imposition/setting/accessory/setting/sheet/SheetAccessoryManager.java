/*
 * Keeps the sheet-accessory settings page in step with a signature's strip marks. The page has
 * four list panels: color bar, information, other accessory and barcode. Each panel has a title
 * checkbox and a list of OtherAccessoryDetailInfo entries. The constructor wires button and
 * selection listeners to the shared model and a shared sub-dialog manager. setParam fills the
 * lists, on first use seeding the signature from account defaults, then reloads them from the
 * first sheet's strip marks. updateParam runs the reverse path: updateStripMark pushes new,
 * changed and deleted entries to the imposition service, then the setting flag is raised and
 * setParam reloads the lists.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.MarkSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryAddButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryChangeButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryDeleteButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.SubDialogManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

/**
 * アクセサリ設定（貼込物）のマネージャクラス.
 *
 */
public class SheetAccessoryManager extends AbstractMarkSettingManager {
   
    /**
     * Created lazily by getDlgManager. The constructor already asks for it, so the listeners
     * receive whichever instance exists at that time, and a later setDlgManager call does not pass
     * its argument to them.
     */
    private SubDialogManager mDlgManager;
    
    /**
     * コンストラクタ.
     * @param simpleSettingPanel アクセサリ設定（貼込物）のSimpleSettingPanel
     */
    public SheetAccessoryManager(SimpleSettingPanel simpleSettingPanel) {
        // The model handed to the superclass is a SheetAccessoryModel, and getModel casts the
        // stored settings model back to that type.
        super(simpleSettingPanel, new SheetAccessoryModel());
        // Listeners are installed here, so getMode() as it stands during construction fixes the
        // edit flag each MarkSelectionListener receives; setMode below only forwards the mode to
        // the panels and does not rebuild the listeners.
        installActionListeners();
    }
    
    /**
     * たくさんの個別マネージャや、リスナーをセットしているので
     * ワンメソッドにでもまとめておく処理.
     */
    protected void installActionListeners() {
        // Cast view of the settings panel supplied to the constructor; all four sub-panels are
        // reached through it.
        SheetAccessoryPanel panel = getSheetAccessoryPanel();
        // One sub-dialog manager instance is handed to every add, change and selection listener
        // created below.
        SubDialogManager subdlgmanager = getDlgManager();
        
        // 「追加」ボタンをクリックした時の処理（カラーバー）
        JList jlist = panel.getPnlColorBar().getAccessoryList();
        // The color bar panel gets only add and change listeners, while the information, other and
        // barcode panels also get a delete listener.
        ActionListener btnaddlistener = new OtherAccessoryAddButtonListener(
                jlist, Mark.TYPE.COLOR_BAR, getModel());
        panel.getPnlColorBar().getBtnAdd().addActionListener(btnaddlistener);
        ((OtherAccessoryAddButtonListener) btnaddlistener).setManager(subdlgmanager);
        
        // 「変更」ボタンをクリックした時の処理（カラーバー）
        ActionListener btnchangelistener = new OtherAccessoryChangeButtonListener(
                jlist, Mark.TYPE.COLOR_BAR, getModel());
        panel.getPnlColorBar().getBtnEdit().addActionListener(btnchangelistener);
        ((OtherAccessoryChangeButtonListener) btnchangelistener).setManager(subdlgmanager);
        
        // 属性Listや属性プレビューの制御を行うMarkSelectionListener(カラーバー)
        MarkSelectionListener markSelectionListener = new MarkSelectionListener(
                panel.getPnlColorBar().getAccessoryList(),
                Mark.TYPE.COLOR_BAR,
                getModel(),
                getMode()== ImpSettingEditDlg.MODE.EDIT);
        
        // The same MarkSelectionListener instance is registered for both list selection and focus
        // events on the color bar list.
        panel.getPnlColorBar().getAccessoryList().addListSelectionListener(markSelectionListener);
        panel.getPnlColorBar().getAccessoryList().addFocusListener(markSelectionListener);
        markSelectionListener.setManager(subdlgmanager);
        
        // 「追加」ボタンをクリックした時の処理（インフォメーション）
        jlist = panel.getPnlInformation().getAccessoryList();
        btnaddlistener = new OtherAccessoryAddButtonListener(
                jlist, Mark.TYPE.INFORMATION, getModel());
        panel.getPnlInformation().getBtnAdd().addActionListener(btnaddlistener);
        ((OtherAccessoryAddButtonListener) btnaddlistener).setManager(subdlgmanager);
        
        // 「変更」ボタンをクリックした時の処理（インフォメーション）
        btnchangelistener = new OtherAccessoryChangeButtonListener(
                jlist, Mark.TYPE.INFORMATION, getModel());
        panel.getPnlInformation().getBtnEdit().addActionListener(btnchangelistener);
        ((OtherAccessoryChangeButtonListener) btnchangelistener).setManager(subdlgmanager);
        
        // 「削除」ボタンをクリックした時の処理（インフォメーション）
        ActionListener otherlistener = new OtherAccessoryDeleteButtonListener(
                jlist, Mark.TYPE.INFORMATION, getModel());
        // Delete listeners are given this manager through setMarkSettingManager instead of the
        // sub-dialog manager that the add and change listeners receive.
        panel.getPnlInformation().getBtnDelete().addActionListener(otherlistener);
        ((OtherAccessoryDeleteButtonListener) otherlistener).setMarkSettingManager(this);

        // 属性Listや属性プレビューの制御を行うMarkSelectionListener(インフォメーション)
        markSelectionListener = new MarkSelectionListener(
                panel.getPnlInformation().getAccessoryList(),
                Mark.TYPE.INFORMATION,
                getModel(),
                getMode()== ImpSettingEditDlg.MODE.EDIT);
        panel.getPnlInformation().getAccessoryList().addListSelectionListener(markSelectionListener);
        panel.getPnlInformation().getAccessoryList().addFocusListener(markSelectionListener);
        markSelectionListener.setManager(subdlgmanager);

        // 「追加」ボタンをクリックした時の処理（その他）
        jlist = panel.getPnlOtherAccessory().getAccessoryList();
        btnaddlistener = new OtherAccessoryAddButtonListener(
                jlist, Mark.TYPE.ACCESSORY, getModel());
        panel.getPnlOtherAccessory().getBtnAdd().addActionListener(btnaddlistener);
        ((OtherAccessoryAddButtonListener) btnaddlistener).setManager(subdlgmanager);
        
        // 「変更」ボタンをクリックした時の処理（その他）
        btnchangelistener = new OtherAccessoryChangeButtonListener(
                jlist, Mark.TYPE.ACCESSORY, getModel());
        panel.getPnlOtherAccessory().getBtnEdit().addActionListener(btnchangelistener);
        ((OtherAccessoryChangeButtonListener) btnchangelistener).setManager(subdlgmanager);
        
        // 「削除」ボタンをクリックした時の処理（その他）
        otherlistener = new OtherAccessoryDeleteButtonListener(
                jlist, Mark.TYPE.ACCESSORY, getModel());
        panel.getPnlOtherAccessory().getBtnDelete().addActionListener(otherlistener);
        ((OtherAccessoryDeleteButtonListener) otherlistener).setMarkSettingManager(this);

        // 属性Listや属性プレビューの制御を行うMarkSelectionListener(その他)
        markSelectionListener = new MarkSelectionListener(
                panel.getPnlOtherAccessory().getAccessoryList(),
                Mark.TYPE.ACCESSORY,
                getModel(),
                getMode()== ImpSettingEditDlg.MODE.EDIT);
        panel.getPnlOtherAccessory().getAccessoryList().addListSelectionListener(markSelectionListener);
        panel.getPnlOtherAccessory().getAccessoryList().addFocusListener(markSelectionListener);
        markSelectionListener.setManager(subdlgmanager);

        // 「追加」ボタンをクリックした時の処理（バーコード）
        jlist = panel.getPnlBarcode().getAccessoryList();
        btnaddlistener = new OtherAccessoryAddButtonListener(
                jlist, Mark.TYPE.BARCODE, getModel());
        panel.getPnlBarcode().getBtnAdd().addActionListener(btnaddlistener);
        ((OtherAccessoryAddButtonListener) btnaddlistener).setManager(subdlgmanager);

        // 「変更」ボタンをクリックした時の処理（バーコード）
        btnchangelistener = new OtherAccessoryChangeButtonListener(
                jlist, Mark.TYPE.BARCODE, getModel());
        panel.getPnlBarcode().getBtnEdit().addActionListener(btnchangelistener);
        ((OtherAccessoryChangeButtonListener) btnchangelistener).setManager(subdlgmanager);

        // 「削除」ボタンをクリックした時の処理（バーコード）
        otherlistener = new OtherAccessoryDeleteButtonListener(
                jlist, Mark.TYPE.BARCODE, getModel());
        panel.getPnlBarcode().getBtnDelete().addActionListener(otherlistener);
        ((OtherAccessoryDeleteButtonListener) otherlistener).setMarkSettingManager(this);

        // 属性Listや属性プレビューの制御を行うMarkSelectionListener(バーコード)
        markSelectionListener = new MarkSelectionListener(
                panel.getPnlBarcode().getAccessoryList(),
                Mark.TYPE.BARCODE,
                getModel(),
                getMode()== ImpSettingEditDlg.MODE.EDIT);

        panel.getPnlBarcode().getAccessoryList().addListSelectionListener(markSelectionListener);
        panel.getPnlBarcode().getAccessoryList().addFocusListener(markSelectionListener);
        markSelectionListener.setManager(subdlgmanager);
    }
    
    /**
     * モデルを取得します.
     * @return モデル
     */
    public SheetAccessoryModel getModel() {
        // The constructor passes a SheetAccessoryModel to the superclass, and this cast expects
        // that object back.
        return (SheetAccessoryModel) getSettingModel();
    }

    /**
     * 設定項目の名称を返す。 
     * @return 設定項目の名称
     */
    @Override
    public String getName() {
        // The display name comes from the imposition resource bundle under the key
        // word.FoldAccessory.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.FoldAccessory");
    }
    
    /**
     * UIに対してアクセサリーの設定値をセットします.
     * @param accInfo セット対象のアクセサリー情報
     */
    public void setAccessoryInfo(AccessoryInfo accInfo) {
        
        // Callers must pass a non-null accInfo whose four settings are non-null, because every
        // branch below dereferences them without checks. Each panel's list is cleared before it is
        // refilled, so a null setting list leaves that panel empty instead of keeping stale rows.
        SheetAccessoryPanel panel = getSheetAccessoryPanel();
        
        //カラーバー
        panel.getPnlColorBar().getChkTitle().setSelected(accInfo.getColorBarSetting().isSet());
        
        // リスト初期化.
        panel.getPnlColorBar().getDefaultListModel().removeAllElements();
        // (libraryForUIからの)リストデータを追加.
        if (accInfo.getColorBarSetting().getAccessorySettingList() != null) {
            // The double cast through a raw List only changes the static type. A list element of
            // another class fails with ClassCastException when the loop assigns it, not at the
            // cast.
            for (OtherAccessoryDetailInfo otherdetailinfo : (List<OtherAccessoryDetailInfo>) (List) accInfo.getColorBarSetting().getAccessorySettingList()) {
                panel.getPnlColorBar().getDefaultListModel().addElement(otherdetailinfo);
            }
        }
       
        //インフォメーションアクセサリ
        panel.getPnlInformation().getChkTitle().setSelected(accInfo.getInformationSetting().isSet());
        // リスト初期化.
        panel.getPnlInformation().getDefaultListModel().removeAllElements();
        // (libraryForUIからの)リストデータを追加.
        if (accInfo.getInformationSetting().getAccessorySettingList() != null) {
            for (OtherAccessoryDetailInfo otherdetailinfo : (List<OtherAccessoryDetailInfo>) (List) accInfo.getInformationSetting().getAccessorySettingList()) {
                panel.getPnlInformation().getDefaultListModel().addElement(otherdetailinfo);
            }
        }

        // その他
        panel.getPnlOtherAccessory().getChkTitle().setSelected(accInfo.getOtherAccessorySetting().isSet());
        // リスト初期化.
        panel.getPnlOtherAccessory().getDefaultListModel().removeAllElements();
        // (libraryForUIからの)リストデータを追加.
        if (accInfo.getOtherAccessorySetting().getAccessorySettingList() != null) {
            for (OtherAccessoryDetailInfo otherdetailinfo : (List<OtherAccessoryDetailInfo>) (List) accInfo.getOtherAccessorySetting().getAccessorySettingList()) {
                panel.getPnlOtherAccessory().getDefaultListModel().addElement(otherdetailinfo);
            }
        }

        // バーコード
        if (isVisibleControl("Barcode")) {
            // When the Barcode control is hidden, the barcode checkbox and list are left exactly
            // as they were.
            panel.getPnlBarcode().getChkTitle().setSelected(accInfo.getBarCodeSetting().isSet());
            // リスト初期化.
            panel.getPnlBarcode().getDefaultListModel().removeAllElements();
            // (libraryForUIからの)リストデータを追加.
            if (accInfo.getBarCodeSetting().getAccessorySettingList() != null) {
                for (OtherAccessoryDetailInfo otherdetailinfo : (List<OtherAccessoryDetailInfo>) (List) accInfo.getBarCodeSetting().getAccessorySettingList()) {
                    panel.getPnlBarcode().getDefaultListModel().addElement(otherdetailinfo);
                }
            }
        }
    }
    
    /**
     * 各パラメータの設定.
     */
    @Override
    public void setParam() {
        // The first-time branch runs only while the model is not yet marked as set. It seeds the
        // signature from the account defaults and replaces the service's accessory with that info.
        // All three add flags are false, so only the paper accessory info is carried.
        if (!getModel().isSetting()) {
            // アカウント設定からの初期値を設定.
            controlDefaultData(getDefaultData());
            // Stores in the signature data a clone of the plate accessory info for the current
            // binding type, which the next statement reads back.
            setDefaultUISetting(getDefaultData());
            
            // アカウント設定をUIに反映
            AccessoryInfo accessoryInfo = getModel().getSignatureData().getAcessoryInfo();
            
            // A signature without accessory info leaves the panels untouched here, but a null info
            // is still placed into the MarkSettingData below.
            if (accessoryInfo != null) {
                // カラーバー・インフォメーション設定を表示項目からアカウント設定で設定された項目に変更
                setAccessoryInfo(accessoryInfo);
            }
            
            MarkSettingData markSettingData = new MarkSettingData();
            markSettingData.setPaperAccessoryInfo(accessoryInfo);
            
            markSettingData.setAddFoldMark(false);
            markSettingData.setAddPlateMark(false);
            markSettingData.setAddFinishedAreaMark(false);
            
            EQImpositionService impoManager
                 = getModel().getEQImpositionService();
            int signatureID = getModel().getSignatureData().getSignatureID();
            // Replaces the signature's accessory data in the service with the seeded paper info,
            // passing null as the third argument.
            impoManager.getAccessoryCommand().replaceAccessory(signatureID, markSettingData, null);
        }
        // This runs on every call. Because setAccessoryInfo clears each list before refilling it,
        // the lists loaded in the first-time branch are overwritten with what the first sheet's
        // strip marks produce, except for a hidden barcode panel.
        setAccessoryInfo(createSheetAreaAccessoryInfo());
    }
    
    /**
     * 先頭シートの用紙マーク一覧から貼込物アクセサリ情報を作成します.
     * @return アクセサリ情報DTO
     */
    public AccessoryInfo createSheetAreaAccessoryInfo() {
    	
        // The service must also implement EQImpositionDataService, or the cast two lines down
        // throws ClassCastException.
        EQImpositionService signatureManager = getModel().getEQImpositionService();
        int signatureID = getModel().getSignatureData().getSignatureID();
        SignatureData signatureData = ((EQImpositionDataService) signatureManager).getSignatureData(signatureID);
        // No signature for this ID gives null, which setParam then passes straight to
        // setAccessoryInfo.
        if (signatureData == null) {
            return null;
        }
        AccessoryInfo accessoryInfo = new AccessoryInfo();
        
        // Without signature parameters an empty AccessoryInfo is returned, so every visible list
        // is cleared.
        EQParamsSignature eqParamsSignature = signatureData.getEQParamsSignature();
        if (eqParamsSignature != null) {
            Object stripDateMarkList = null;
            // Only sheet index 0 is read. Its paper strip-mark list goes to the superclass's
            // createAccessoryInfo together with the new info object, which is returned as it
            // stands after that call.
            createAccessoryInfo(eqParamsSignature.getEQParamsSheet(0).getPaperDSStripMarkList(), accessoryInfo);
        }
        
        return accessoryInfo;
    }
    
    /**
     * 画面の設定を元にパラメータを更新.
     */
    @Override
    public void updateParam() {
        // Order matters: updateStripMark first sends the panel contents to the service,
        // setSetting(true) then makes setParam skip the default-seeding branch, and setParam
        // reloads the lists from the updated signature.
        updateStripMark();
        
        getModel().setSetting(true);
        
        setParam();
    }
   
    /**
     * SignatureDataのアクセサリ情報をUIの設定で更新します.
     */
    public void updateAccessoryInfo(AccessoryInfo info) {
        
        // A null info is ignored. Otherwise all four settings are overwritten from the checkboxes
        // and lists, including barcode even when its control is hidden, unlike setAccessoryInfo.
        if (info != null) {
            SheetAccessoryPanel panel = getSheetAccessoryPanel();
            //カラーバー
            info.getColorBarSetting().setIsSet(panel.getPnlColorBar().getChkTitle().isSelected());
            updateAccessorySettingList(info.getColorBarSetting(), panel.getPnlColorBar().getDefaultListModel());

            //インフォメーション
            info.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
            updateAccessorySettingList(info.getInformationSetting(), panel.getPnlInformation().getDefaultListModel());

            //その他
            info.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
            updateAccessorySettingList(info.getOtherAccessorySetting(), panel.getPnlOtherAccessory().getDefaultListModel());

            //バーコード
            info.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
            updateAccessorySettingList(info.getBarCodeSetting(), panel.getPnlBarcode().getDefaultListModel());
        }
    }

    /**
     * OtherAccessorySettingのリストをUIのモデルで更新します.
     * @param setting 更新対象のリスト
     * @param model 画面のリスト
     */
    protected void updateAccessorySettingList(OtherAccessorySetting setting, DefaultListModel model) {
        // Builds a new list on every call, holding the same detail objects as the panel. For
        // example, a model with two rows yields a two-element list of those two instances. A row
        // of another class throws ClassCastException.
        List list = new ArrayList<OtherAccessoryDetailInfo>();
        for (int i = 0; i < model.getSize(); i++) {
            list.add((OtherAccessoryDetailInfo) model.getElementAt(i));
        }
        setting.setAccessorySettingList(list);
    }
    
    /**
     * 各設定UIの制御.
     */
    @Override
    public void setControlState() {
        // For each panel, the closing checkbox is shown only if its *_Finished key is visible. The
        // panel and the separator line that follows it are then passed to the inherited
        // setControlState with the same key.
        SheetAccessoryPanel panel = getSheetAccessoryPanel();
        
        panel.getPnlColorBar().getClosingChkBox().setVisible(isVisibleControl("ColorBar_Finished"));
        setControlState(panel.getPnlColorBar(), "ColorBar_Finished");
        setControlState(panel.getClosingLine(SheetAccessoryPanel.LINE_ID[0]), "ColorBar_Finished");
        panel.getPnlInformation().getClosingChkBox().setVisible(isVisibleControl("Information_Finished"));
        setControlState(panel.getPnlInformation(), "Information_Finished");
        setControlState(panel.getClosingLine(SheetAccessoryPanel.LINE_ID[1]), "Information_Finished");
        panel.getPnlOtherAccessory().getClosingChkBox().setVisible(isVisibleControl("OtherAccessory_Finished"));
        setControlState(panel.getPnlOtherAccessory(), "OtherAccessory_Finished");
        // The third separator line uses an overload that takes an extra true argument and both the
        // OtherAccessory and Barcode finished keys, since it sits between those two panels.
        setControlState(panel.getClosingLine(SheetAccessoryPanel.LINE_ID[2]), true, "OtherAccessory_Finished", "Barcode_Finished");
        panel.getPnlBarcode().getClosingChkBox().setVisible(isVisibleControl("Barcode_Finished"));
        setControlState(panel.getPnlBarcode(), "Barcode_Finished");
        // Called last so that an override sees the visibility already applied above.
        this.updateControlState();
    }

    /**
     * 設定画面の制御.
     */
    public void updateControlState() {
    }
    
    /**
     * ファイル名だけを取り出します.
     * @param fileNameWithFullPath フルパスのファイル名
     * @return ファイル名
     */
    protected String getFileName(String fileNameWithFullPath) {
        // Null input returns null. Otherwise the path is cut after the last '/', then after the
        // last '\', then the last extension is dropped. For example, "C:\dir/sub\file.pdf" becomes
        // "sub\file.pdf", then "file.pdf", then "file". "a.tar.gz" gives "a.tar", and ".cfg" gives
        // an empty string.
        if (fileNameWithFullPath == null) {
            return null;
        }
        String name = fileNameWithFullPath;
        int num = name.lastIndexOf("/");
        if (num >= 0) {
            name = name.substring(num + 1);
        }
        num = name.lastIndexOf("\\");
        if (num >= 0) {
            name = name.substring(num + 1);
        }
        num = name.lastIndexOf(".");
        if (num >= 0) {
            name = name.substring(0, num);
        }
        return name;
        
    }

    /**
     * #notifySelectObject
     */
    @Override
    public void notifySelectObject(SelectEditTargetData data) {
        // nothing to do.
    }

    /**
     * #setDefaultUISetting
     */
    @Override
    public void setDefaultUISetting(DefaultUISettingData defaultData) {
        // Clears the barcode defaults first when barcode is hidden, so the plate info cloned below
        // already has an empty barcode setting.
        controlDefaultData(defaultData);
        
        // SignatureData更新.
        if ((defaultData != null) && (defaultData.getBasicSettingData() != null)) {
            AccessoryInfo acc = defaultData.getPlateAccessoryInfo(defaultData.getBasicSettingData().getBindingType());
            // The plate accessory info for the binding type is assumed non-null here; the clone()
            // result, not the default object, is stored in the signature data.
            getModel().getSignatureData().setAcessoryInfo(acc.clone());
        }
    }

    /**
     * #updateDefaultUISetting
     */
    @Override
    public void updateDefaultUISetting(DefaultUISettingData defaultData) {
        if ((defaultData != null) && (defaultData.getBasicSettingData() != null)) {
            // Writes the signature's current accessory info back into the defaults under the
            // current binding type, the reverse of setDefaultUISetting.
            defaultData.setPlateAccessoryInfo(getModel().getSignatureData().getAcessoryInfo(),
                    defaultData.getBasicSettingData().getBindingType());
        }
    }
    
    /**
     * #setEditable
     */
    @Override
    public void setEditable(boolean editable) {
    }

    /**
     * #setMode
     */
    @Override
    public void setMode(ImpSettingEditDlg.MODE mode) {
        // The superclass records the mode first, then each of the four sub-panels receives the
        // same mode.
        super.setMode(mode);
        
        SheetAccessoryPanel panel = getSheetAccessoryPanel();
        panel.getPnlColorBar().setMode(mode);
        panel.getPnlInformation().setMode(mode);
        panel.getPnlOtherAccessory().setMode(mode);
        panel.getPnlBarcode().setMode(mode);
    }

    /**
     * 貼込物設定のSimpleSettingPanelを取得.
     * @return 貼込物設定のSimpleSettingPanel
     */
    private SheetAccessoryPanel getSheetAccessoryPanel() {
        return (SheetAccessoryPanel) getSimpleSettingPanel();
    }

    /**
     * バーコードが非表示の場合、デフォルト値のバーコード設定をクリアします.
     * @param defaultData ユーザー設定デフォルト値DTO
     */
    @Override
    public void controlDefaultData(DefaultUISettingData defaultData) {
        // Acts only when the Barcode control is hidden. In that case defaultData and its basic
        // setting data must be non-null, because both are dereferenced before any check.
        if (!isVisibleControl("Barcode")) {
            // Only the info for the current binding type is cleared; infos stored under other
            // binding types keep their barcode settings.
            AccessoryInfo accessoryInfo = defaultData.getPlateAccessoryInfo(defaultData.getBasicSettingData().getBindingType());
            if (accessoryInfo != null) {
                OtherAccessorySetting setting = accessoryInfo.getBarCodeSetting();
                setting.clear();
            }
        }
    }

    /**
     * サブダイアログマネージャ取得.
     * @return サブダイアログマネージャ
     */
    public SubDialogManager getDlgManager() {
        // Created on first request, so every caller after that, including the listeners set up in
        // the constructor, shares the one instance until setDlgManager replaces it.
        if (mDlgManager == null) {
            mDlgManager = new SubDialogManager();
        }
        return mDlgManager;
    }

    /**
     * サブダイアログマネージャ設定.
     * @param dlgMgr サブダイアログマネージャ
     */
    public void setDlgManager(SubDialogManager dlgMgr) {
        mDlgManager = dlgMgr;
    }

    /**
     * #updateMarkSettingData
     */
    @Override
    public void updateMarkSettingData(MarkSettingData data) {
        // Copies the panels into the paper accessory info of the given data; a null paper info is
        // ignored by updateAccessoryInfo.
        updateAccessoryInfo(data.getPaperAccessoryInfo());
    }
    
    /**
     * リストより、StripMarkDataを集め、UIで指定されたパラメータを設定します
     */
    public void updateStripMark() {
    	// Rows without a strip-mark group are collected as new accessories, and rows with one are
    	// updated in place. Each list is walked the same way.
    	SheetAccessoryPanel panel = getSheetAccessoryPanel();
    	MarkSettingData msParam = new MarkSettingData();
    	// New rows are added through the info object that msParam hands out, and msParam itself is
    	// what addAccessory receives at the end.
    	AccessoryInfo accessoryInfo = msParam.getPaperAccessoryInfo();
    	// Becomes true as soon as any panel holds a row without a strip-mark group, and decides
    	// whether addAccessory is called.
    	boolean addFlg = false;
    	//カラーバー
        OtherAccessoryDetailInfo detail;
        DefaultListModel listModel = panel.getPnlColorBar().getDefaultListModel();
        for (int i = 0; i < listModel.getSize(); i++) {
        	detail = (OtherAccessoryDetailInfo) listModel.getElementAt(i);
        // A row with no strip-mark group has not yet been placed on the signature, so it is
        // gathered for addAccessory. The section's isSet flag is copied from the checkbox on each
        // such row.
        if(detail.getStripMarkGroup()==null)
        {
        	accessoryInfo.getColorBarSetting().setIsSet(panel.getPnlColorBar().getChkTitle().isSelected());        	
        	accessoryInfo.getColorBarSetting().addAccessorySetting(detail);
        	addFlg = true;
        }
        else
        {
        	updateOtherAccessoryStripMark(detail);
        	// The group's disabled flag must equal the inverse of the checkbox, and the modify
        	// flag is raised only when it changes. For example, an unchecked box on a group with
        	// disabled false gives false != true, so it is disabled and marked modified; an
        	// already disabled group gives true != true, so it is left unmarked.
        	if (detail.getStripMarkGroup().isDisabled() != !panel.getPnlColorBar().getChkTitle().isSelected()) {
        		detail.getStripMarkGroup().setIsDisabled(!panel.getPnlColorBar().getChkTitle().isSelected());
        		detail.getStripMarkGroup().setIsModify(true);
        	}
        }          
        }            
        //インフォメーション
        listModel = panel.getPnlInformation().getDefaultListModel();
        for (int i = 0; i < listModel.getSize(); i++) {
        	detail = (OtherAccessoryDetailInfo) listModel.getElementAt(i);
        if(detail.getStripMarkGroup()==null)
        {
        	accessoryInfo.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());        	
        	accessoryInfo.getInformationSetting().addAccessorySetting(detail);
        	addFlg = true;
        }
        else
        {
        	updateOtherAccessoryStripMark(detail);
        	// Same rule as for the color bar: disabled mirrors an unchecked information checkbox,
        	// with the modify flag raised only on a change.
        	if (detail.getStripMarkGroup().isDisabled() != !panel.getPnlInformation().getChkTitle().isSelected()) {
        		detail.getStripMarkGroup().setIsDisabled(!panel.getPnlInformation().getChkTitle().isSelected());
        		detail.getStripMarkGroup().setIsModify(true);
        	}
        }          
        }            
        //その他アクセサリ
        listModel = panel.getPnlOtherAccessory().getDefaultListModel();
        for (int i = 0; i < listModel.getSize(); i++) {
        	detail = (OtherAccessoryDetailInfo) listModel.getElementAt(i);
        if(detail.getStripMarkGroup()==null)
        {
        	accessoryInfo.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());        	
        	accessoryInfo.getOtherAccessorySetting().addAccessorySetting(detail);
        	addFlg = true;
        }
        else
        {
        	updateOtherAccessoryStripMark(detail);
        	// Same rule for the other-accessory panel.
        	if (detail.getStripMarkGroup().isDisabled() != !panel.getPnlOtherAccessory().getChkTitle().isSelected()) {
        		detail.getStripMarkGroup().setIsDisabled(!panel.getPnlOtherAccessory().getChkTitle().isSelected());
        		detail.getStripMarkGroup().setIsModify(true);
        	}
        }          
        }            
        //バーコード
        listModel = panel.getPnlBarcode().getDefaultListModel();
        for (int i = 0; i < listModel.getSize(); i++) {
        	detail = (OtherAccessoryDetailInfo) listModel.getElementAt(i);
        if(detail.getStripMarkGroup()==null)
        {
        	accessoryInfo.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());        	
        	accessoryInfo.getBarCodeSetting().addAccessorySetting(detail);
        	addFlg = true;
        }
        else
        {
        	updateOtherAccessoryStripMark(detail);
        	// Same rule for the barcode panel. The barcode rows are walked even when the Barcode
        	// control is hidden.
        	if (detail.getStripMarkGroup().isDisabled() != !panel.getPnlBarcode().getChkTitle().isSelected()) {
        		detail.getStripMarkGroup().setIsDisabled(!panel.getPnlBarcode().getChkTitle().isSelected());
        		detail.getStripMarkGroup().setIsModify(true);
        	}
        }          
        }
        // 削除対象のマークに削除フラグを立てる
        if (!mDeleteMarkInfoList.isEmpty()) {
             // Entries recorded in the inherited delete list get their strip-mark group flagged
             // for deletion, and entries without a group are skipped.
             for (AMarkDetailInfo detailInfo: mDeleteMarkInfoList) {
                 DS_StripMarkGroup stripMark = detailInfo.getStripMarkGroup();
                 if (stripMark != null) {
                    stripMark.setIsDelete(true);
                 }
              }
              // Cleared after flagging so that a later update does not flag the same groups again.
              mDeleteMarkInfoList.clear();
        }
        EQImpositionService impoManager
             = getModel().getEQImpositionService();
        int signatureId = getModel().getSignatureData().getSignatureID();
        // updateAccessory runs on every call and before addAccessory, so existing groups are
        // updated even when nothing new was added. addAccessory is called only when addFlg is
        // true, with null as its third argument.
        impoManager.getAccessoryCommand().updateAccessory(signatureId);
        if(addFlg)
        	impoManager.getAccessoryCommand().addAccessory(signatureId, msParam, null);
        
    }
    
}
