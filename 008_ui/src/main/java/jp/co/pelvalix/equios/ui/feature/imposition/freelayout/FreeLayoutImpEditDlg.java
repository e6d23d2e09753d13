/*
 * Provides the free-layout variant of the imposition edit dialog on top of ImpositionEditDlg. Each
 * constructor runs the superclass constructor and then init, which puts the work area into hand
 * mode, loads the fold catalog and copies accessory order settings into the service's default
 * template. In CREATE mode a wizard dialog is also built, and showWizardDlg later shows it around
 * a signature inserted in advance. Buttons and menu items are bound to actions from a lazily built
 * ActionMap through string keys, and updateActionEnabled and the selection listener use the same
 * keys. fireDataChanged reloads the signature table, error data, basic info and page counts, while
 * the selection listener loads the chosen signature into the work area and the property dialog.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DefaultTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.FreeLayoutDefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.imposition.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgGUIProp;
import jp.co.pelvalix.equios.ui.feature.imposition.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ProgressPrintAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ShowSigPagePropertyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ShowSigPreviewAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ShowSigProgressAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureCopyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureDeleteAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureDownAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureReleaseIncreaseAndDecreaseTargetAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureSetIncreaseAndDecreaseTargetAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureUpAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.action.FreeLayoutImpBasicSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.action.FreeLayoutImpOKAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.action.FreeLayoutSigCreateAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.action.FreeLayoutSigSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.FreeLayoutWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpBasicInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.PageInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * フリーレイアウト面付編集ダイアログクラス。
 */
public class FreeLayoutImpEditDlg extends ImpositionEditDlg
{
    /** GUIPropertiesデータファイルを識別するためのキー。 */
    public static final String KEY_GUI_PROP = "FreeLayoutImpositionEditFrame";

    /** 面付け編集画面のViewクラス */
    private FreeLayoutImpEditContentPane mView;

    /** 面付編集画面専用のアクションマップ */
    private ActionMap mActionMap;

    /** 面付けウィザードダイアログ */
    private FreeLayoutWizardDlg mImpWizardDlg;

    /**
     * コンストラクタ
     * 
     * @param parentFrame
     *            親Frame
     * @param mode
     *            画面モード
     * @param eqImpService
     *            面付データアクセスオブジェクト
     * @param refId
     *            参照データID
     */
    public FreeLayoutImpEditDlg(Frame parentFrame, IImpEditor.MODE mode, EQImpositionService eqImpService, String refId)
    {
        // The superclass gets the owner, mode, service and reference ID first, and init then works
        // on the view and service through getView and getEQImpositionService.
        super(parentFrame, mode, eqImpService, refId);
        init();

        // 新規作成の場合はウィザードを生成する。
        if (mode == IImpEditor.MODE.CREATE)
        {
            // Only CREATE mode gets a wizard. In EDIT and VIEW mode mImpWizardDlg stays null, and
            // showWizardDlg then returns OK without showing anything.
            this.mImpWizardDlg = createWizardDlg(parentFrame, refId);
        }
    }

    /**
     * コンストラクタ
     * 
     * @param parentDialog
     *            親Dialog
     * @param mode
     *            画面モード
     * @param eqImpService
     *            面付データアクセスオブジェクト
     * @param refId
     *            参照データID
     */
    public FreeLayoutImpEditDlg(Dialog parentDialog, IImpEditor.MODE mode, EQImpositionService eqImpService, String refId)
    {
        super(parentDialog, mode, eqImpService, refId);
        init();

        // 新規作成の場合はウィザードを生成する。
        if (mode == IImpEditor.MODE.CREATE)
        {
            // Same as the Frame constructor, but the owning Dialog becomes the wizard's parent and
            // so selects the Dialog branch of createWizardDlg.
            this.mImpWizardDlg = createWizardDlg(parentDialog, refId);
        }
    }

    /**
     * コンストラクタ
     * 
     * @param mode
     *            画面モード
     * @param eqImpService
     *            面付データアクセスオブジェクト
     * @param refId
     *            参照データID
     */
    public FreeLayoutImpEditDlg(IImpEditor.MODE mode, EQImpositionService eqImpService, String refId)
    {
        super(mode, eqImpService, refId);
        init();

        // 新規作成の場合はウィザードを生成する。
        if (mode == IImpEditor.MODE.CREATE)
        {
            // No owner is passed in, so the window returned by getFrame() becomes the wizard's
            // parent.
            this.mImpWizardDlg = createWizardDlg(getFrame(), refId);
        }
    }

    /**
     * 面付けウィザードダイアログを生成する。
     * 
     * @param parent
     *            親ウィンドウ
     * @param refId
     *            データのID
     */
    private FreeLayoutWizardDlg createWizardDlg(Window parent, String refId)
    {
        // ウィザードダイアログを生成する。
        FreeLayoutWizardDlg wizardDlg = null;
        // The runtime type of the owner picks the FreeLayoutWizardDlg constructor. A Window that
        // is neither a Frame nor a Dialog gets no wizard, and null is returned.
        if (parent instanceof Frame)
        {
            wizardDlg = new FreeLayoutWizardDlg((Frame) parent, getEQImpositionService(), ImpWizardDlg.TYPE.NEW_IMP,
                    refId, getDefaultUISettingData());
        }
        else if (parent instanceof Dialog)
        {
            wizardDlg = new FreeLayoutWizardDlg((Dialog) parent, getEQImpositionService(), ImpWizardDlg.TYPE.NEW_IMP,
                    refId, getDefaultUISettingData());
        }
        // The current UI state setting is copied only when a wizard was built.
        // setImpUIStateSetting pushes the setting to the wizard again when it is applied later.
        if (wizardDlg != null)
        {
            // UI表示制御設定をセットする。
            wizardDlg.setImpUIStateSetting(getImpUIStateSetting());
        }

        return wizardDlg;
    }

    /**
     * 初期化
     */
    private void init()
    {
        // 面付編集画面の初期は移動モードで表示させる。
        getView().getMainBoard().getWorkAreaPanel().getWorkAreaOperationPanel()
                .getToggleBtnHand().doClick();

        // カタログデータを読み込む
        FoldCatalogRepository.loadFoldCatalogList();

        // カタログデータをEQIMPダミーデータサービス側に渡す
        FoldCatalogRepository.setFoldCatalogDataList(getEQImpositionService());

        // ダミーの折カタログデータを取得してデフォルトとして設定する
        FoldCatalogData fcd = FoldCatalogRepository.getFoldCatalog(SysResourceHolder.getResource(
                "feature/imposition/imposition.res").getPropertyString("DummyFoldCatalogName"));
        // The catalog entry named by the DummyFoldCatalogName resource property becomes the
        // service's default fold catalog data before its reference resource is fetched.
        getEQImpositionService().setDefaultFoldCatalogData(fcd);
        // ダミーデータの参照先リソースを取得する
        try
        {
            // Any exception here, including one raised while reading the reference URL, is printed
            // and swallowed, so construction goes on even when the resource cannot be fetched.
            FileMgr.getZipResource(fcd.getReferenceURL());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // 付属物設定ファイルから付属物設定を読み込みデフォルトテンプレートに設定
        DefaultTemplateData devTmplDat = getEQImpositionService().getDefaultTemplateData();
        // The accessory order settings for finished area, fold, sheet and plate come from the
        // ImpositionConfiguration singleton. They are written into the service's default template
        // so that the template carries the configured order.
        ImpositionConfiguration config = ImpositionConfiguration.getInstance();

        devTmplDat.setFinishedAreaAccessoryOrderSetting(config.getmAccessoryConfiguration()
                .getMFinishedAreaAccessoryOrderSetting());
        devTmplDat.setFoldAccessoryOrderSetting(config.getmAccessoryConfiguration()
                .getMFoldAccessoryOrderSetting());
        devTmplDat.setSheetAccessoryOrderSetting(config.getmAccessoryConfiguration()
                .getSheetAccessoryOrderSetting());
        devTmplDat.setPlateAccessoryOrderSetting(config.getmAccessoryConfiguration()
                .getPlateAccessoryOrderSetting());

    }

    @Override
    protected void setGUIProp()
    {
        // Registers KEY_GUI_PROP as the key for GUI property lookups. getGUIPop reads the stored
        // properties back under the same key.
        ImpositionEditDlgGUIProp.setGUIPropKey(KEY_GUI_PROP);
    }

    @Override
    protected void setImpUIStateSetting()
    {
        // UI状態情報を取得する。
        ImpUIStateSetting impUIStateSetting = getImpUIStateSetting();
        // With no setting, or one whose isSetting is false, the method returns at once and every
        // control keeps the state it was built with.
        if (impUIStateSetting == null || !impUIStateSetting.isSetting())
        {
            return;
        }

        FreeLayoutImpOperationBar operationBar = getView().getOperationBar();

        // 基本設定の表示制御
        operationBar.getTglBtnBasicSet().setVisible(
                impUIStateSetting.isVisibleControl("BasicSetting"));

        // 折丁設定関係の表示制御
        boolean isPrintSettingVisible = impUIStateSetting
                .isVisibleControl("PrintSetting");
        boolean isLayoutSettingVisible = impUIStateSetting
                .isVisibleControl("FoldLayoutSetting");
        boolean isAccessorySettingVisible = impUIStateSetting
                .isVisibleControl("AccessorySetting");
        // The signature setting toggle is shown when at least one of its three menu items is
        // visible. For example, with only AccessorySetting visible the toggle shows and its menu
        // holds just the accessory setting item.
        operationBar.getTglBtnSignatureSet().setVisible(
                isPrintSettingVisible || isLayoutSettingVisible || isAccessorySettingVisible);
        operationBar.getMenuItemPrintSetting().setVisible(isPrintSettingVisible);
        operationBar.getMenuItemLayoutSetting().setVisible(isLayoutSettingVisible);
        operationBar.getMenuItemAccessorySetting().setVisible(isAccessorySettingVisible);
        // The accessory edit item is made visible whatever the setting says.
        operationBar.getMenuItemAccessoryEdit().setVisible(true);

        // 折丁ページ設定ボタンの表示制御
        operationBar.getBtnShowSigProperty().setVisible(
                impUIStateSetting.isVisibleControl("PageProperty"));

        // 折り丁一覧の操作ボタンを表示制御
        SigListOperationPanel sigListOperationPanel = getView().getMainBoard().getSigListPanel()
                .getSigListOperationPanel();
        if (sigListOperationPanel != null)
        {
            // setControlState applies the visibility or enablement stored under each control key
            // to the matching signature list button. The null check skips this when the list panel
            // has no operation panel.
            setControlState(sigListOperationPanel.getBtnAdd(), "SignatureCreate");
            setControlState(sigListOperationPanel.getBtnDelete(),
                    "SignatureDelete");
            setControlState(sigListOperationPanel.getBtnCopy(), "SignatureCopy");
            setControlState(sigListOperationPanel.getBtnDown(), "SignatureDown");
            setControlState(sigListOperationPanel.getBtnUp(), "SignatureUp");
            setControlState(sigListOperationPanel.getBtnSetIncreaseAndDecreaseTarget(),
                    "SignatureSetNumVariable");
            setControlState(sigListOperationPanel.getBtnReleaseIncreaseAndDecreaseTarget(),
                    "SignatureSetNumFixed");
        }

        // テーブルモデルにもUI表示制御設定をセットする。
        getView().getMainBoard().getSigListPanel().getTableModel()
                .setImpUIStateSetting(impUIStateSetting);
        // The basic info and signature info table models get the same setting as the signature
        // list model, so all three tables follow one configuration.
        getView().getMainBoard().getSettingInfoBoard().getImpBasicInfoBoard()
                .getImpBasicInfoPanel().getTableModel().setImpUIStateSetting(impUIStateSetting);
        getView().getMainBoard().getSettingInfoBoard().getSignatureInfoBoard()
                .getSignatureInfoPanel().getTableModel().setImpUIStateSetting(impUIStateSetting);

        // ウィザードダイアログにもUI表示制御設定をセットする。
        if (mImpWizardDlg != null)
        {
            // The wizard exists only in CREATE mode, so in other modes this step is skipped.
            mImpWizardDlg.setImpUIStateSetting(impUIStateSetting);
        }

        // 折丁プロパティダイアログにもUI表示制御設定をセットする。
        getPropertyEditDialog().setImpUIStateSetting(impUIStateSetting);
    }

    @Override
    protected void initTile(IImpEditor.MODE impEditDlgMode)
    {
        // The title follows getMode() rather than the parameter. Any mode other than CREATE, EDIT
        // or VIEW leaves the title unchanged.
        switch (getMode())
        {
            case CREATE:
                setTitle(getResource().getProperty("title.ImpCreate"));
                break;
            case EDIT:
                setTitle(getResource().getProperty("title.ImpEdit"));
                break;
            case VIEW:
                setTitle(getResource().getProperty("title.ImpView"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEditable(IImpEditor.MODE impEditDlgMode)
    {
        // Only VIEW mode turns editing off. CREATE and EDIT keep both the button panel and the
        // signature table cells editable.
        boolean editable = impEditDlgMode != IImpEditor.MODE.VIEW;

        getView().getButtonPanel().setEditable(editable);
        getView().getMainBoard().getSigListPanel().getTableModel().setCellEditable(editable);
    }

    @Override
    protected void installActions()
    {
        // OKやCancelなどのボタン類にアクションを設定
        ButtonPanel buttonPanel = getView().getButtonPanel();
        // Each control is bound to the action stored under a string key in getActionMap. A key
        // must match exactly, including spelling such as "Signature Eidt Accessory", or get
        // returns null and the control receives no action.
        buttonPanel.getBtnCancel().setAction(getActionMap().get("Cancel"));
        buttonPanel.getBtnClose().setAction(getActionMap().get("Close"));
        buttonPanel.getBtnOK().setAction(getActionMap().get("OK"));
        buttonPanel.getBtnHelp().setAction(getActionMap().get("Help"));
        buttonPanel.getBtnProgressPrint().setAction(
                getActionMap().get("Progress Print"));

        // 折丁・面の操作バーにアクションを設定
        FreeLayoutImpOperationBar operationBar = getView().getOperationBar();
        operationBar.getTglBtnBasicSet().setAction(
                getActionMap().get("Basic Setting"));
        operationBar.getTglBtnSignatureSet().setAction(
                getActionMap().get("Signature Setting"));
        operationBar.getTglBtnShowSigPreview().setAction(
                getActionMap().get("Show Preview"));
        operationBar.getTglBtnShowSigProgress().setAction(
                getActionMap().get("Show Progress"));
        operationBar.getMenuItemPrintSetting().setAction(
                getActionMap().get("Signature Setting Print"));
        operationBar.getMenuItemLayoutSetting().setAction(
                getActionMap().get("Signature Setting Fold"));
        operationBar.getMenuItemAccessorySetting().setAction(
                getActionMap().get("Signature Setting Accessory"));
        operationBar.getMenuItemAccessoryEdit().setAction(
                getActionMap().get("Signature Eidt Accessory"));
        operationBar.getBtnShowSigProperty().setAction(
                getActionMap().get("Signature PageProperty"));

        // 折丁一覧の操作ボタンにアクションを設定
        SigListOperationPanel sigListOperationPanel = getView().getMainBoard().getSigListPanel()
                .getSigListOperationPanel();
        sigListOperationPanel.getBtnAdd().setAction(
                getActionMap().get("Signature Create"));
        sigListOperationPanel.getBtnCopy().setAction(
                getActionMap().get("Signature Copy"));
        sigListOperationPanel.getBtnDelete().setAction(
                getActionMap().get("Signature Delete"));
        sigListOperationPanel.getBtnDown().setAction(
                getActionMap().get("Signature Down"));
        sigListOperationPanel.getBtnUp()
                .setAction(getActionMap().get("Signature Up"));
        sigListOperationPanel.getBtnSetIncreaseAndDecreaseTarget().setAction(
                getActionMap().get("Signature Set Increase And Decrease Target"));
        sigListOperationPanel.getBtnReleaseIncreaseAndDecreaseTarget().setAction(
                getActionMap().get("Signature Release Increase And Decrease Target"));

        // 折丁選択ツールボタンを表示させる。
        getView().getMainBoard().getWorkAreaPanel().getWorkAreaOperationPanel()
                .getToggleBtnSelectTool().setVisible(true);
    }

    @Override
    protected void installListeners()
    {
        // Listeners from the superclass are registered before the free-layout ones.
        super.installListeners();

        // 折丁プロパティ設定ダイアログ表示時に、EQペイントコンポーネント内のEQオブジェクトが選択されたら、
        // プロパティの表示を切り替えさせる。
        getView().getMainBoard().getWorkAreaPanel()
                .entryObjectSelectEventListener(getPropertyEditDialog().getObjectSelectEventListener());

        // 折丁選択リストの選択リスナー
        getView().getMainBoard().getSigListPanel().getTable().getSelectionModel()
                .addListSelectionListener(new SigListSelectionListener());

        // 折丁数量の編集入力補助リスナー
        getView().getMainBoard().getSigListPanel().getSetCellEditor()
                .addCellEditorListener(new SetCellEditorListener());
    }

    /**
     * The listed actions are disabled while the dialog is in preview mode or property edit mode,
     * and enabled otherwise. The increase and decrease target actions are not in this list, so
     * this method leaves them unchanged.
     */
    @Override
    protected void updateActionEnabled()
    {
        // プレビューモードの場合、または、折丁プロパティ画面が表示されている場合は操作アクションを無効化する。
        setActionEnabled(!isPreviewMode() && !isPropertyEditMode(),
                "Basic Setting", "Signature Setting",
                "Signature Setting Print", "Signature Setting Fold",
                "Signature Setting Accessory", "Signature Eidt Accessory",
                "Show Progress",
                "Signature PageProperty",
                "Signature Create", "Signature Delete",
                "Signature Copy", "Signature Up",
                "Signature Down");
    }

    @Override
    public GUIProperties getGUIPop()
    {
        // Reads the same key that setGUIProp registers.
        return GUIPropHolder.getGUIProp(KEY_GUI_PROP);
    }

    @Override
    protected void restoreSubGUIInfo()
    {
        // プレビューボタンを押させる。
        getView().getOperationBar().getTglBtnShowSigPreview().doClick();
    }

    @Override
    protected void saveSubGUIInfo()
    {
        // 面付編集画面では特に保存するものがないので処理なし
    }

    @Override
    public ActionMap getActionMap()
    {
        // The map is built on the first call and reused afterwards. Every later lookup, from
        // installActions, updateActionEnabled or the selection listener, therefore gets the same
        // action instances.
        if (mActionMap == null)
        {
            mActionMap = new ActionMap();
            mActionMap.put("Cancel", new CancelAction(this));
            mActionMap.put("Close", new CloseAction(this));
            mActionMap.put("Help", new HelpAction(this,
                    OnlineManualPath.FREELAYOUT_EDIT_MAIN));
            mActionMap.put("OK", new FreeLayoutImpOKAction(this));
            mActionMap.put("Progress Print", new ProgressPrintAction(this));
            mActionMap.put("Basic Setting",
                    new FreeLayoutImpBasicSettingAction(this));
            // The plain signature setting action gets a null key. The menu item variants below
            // pass their own map key to the same action class.
            mActionMap.put("Signature Setting",
                    new FreeLayoutSigSettingAction(this, null));
            mActionMap.put("Signature PageProperty",
                    new ShowSigPagePropertyAction(this));
            mActionMap.put("Show Preview",
                    new ShowSigPreviewAction(this));
            mActionMap.put("Show Progress", new ShowSigProgressAction(this));
            mActionMap.put("Signature Copy", new SignatureCopyAction(this));
            mActionMap
                    .put("Signature Delete", new SignatureDeleteAction(this));
            mActionMap.put("Signature Down", new SignatureDownAction(this));
            mActionMap.put("Signature Create",
                    new FreeLayoutSigCreateAction(this));
            mActionMap.put("Signature Up", new SignatureUpAction(this));
            mActionMap.put("Signature Set Increase And Decrease Target",
                    new SignatureSetIncreaseAndDecreaseTargetAction(this));
            mActionMap.put("Signature Release Increase And Decrease Target",
                    new SignatureReleaseIncreaseAndDecreaseTargetAction(this));
            mActionMap.put("Signature Setting Print", new FreeLayoutSigSettingAction(
                    this, "Signature Setting Print"));
            mActionMap.put("Signature Setting Fold", new FreeLayoutSigSettingAction(
                    this, "Signature Setting Fold"));
            mActionMap.put("Signature Setting Accessory", new FreeLayoutSigSettingAction(
                    this, "Signature Setting Accessory"));
            mActionMap.put("Signature Eidt Accessory", new FreeLayoutSigSettingAction(
                    this, "Signature Eidt Accessory"));
        }
        return mActionMap;
    }

    @Override
    public FreeLayoutDefaultUISettingData createDefaultUISettingData()
    {
        // デフォルトUI設定を生成する。
        FreeLayoutDefaultUISettingData settingData = new FreeLayoutDefaultUISettingData(new File(
                ClientConfigMap.getWorkDirUerConfig(), "imposition"), ClientRepository
                .getInstance().getLoginInfo().getHostAddress(), new File(
                ClientConfigMap.getSysDirConfig(), "imposition"));

        if (settingData != null)
        {
            // 基本設定のデフォルト設定を生成する。
            BasicSettingData basicSettingData = DefaultSettingCreator.createDefaultNormalBasicSettingData(null);
            // The basic setting built here is kept and reused. Its binding type is switched below
            // to register one set of defaults for each binding type.
            settingData.setBasicSettingData(basicSettingData);

            // 折丁設定のデフォルト設定を生成する。
            PrintSettingData printSettingData = DefaultSettingCreator.createDefaultPrintSettingData();
            PageSettingData pageSettingData = DefaultSettingCreator.createDefaultPageSettingData();
            AccessoryInfo foldAccessoryInfo = DefaultSettingCreator.createDefaultFoldAccessoryInfo(basicSettingData);
            AccessoryInfo finishedAreaAccessoryInfo = DefaultSettingCreator.createDefaultFinishedAreaAccessoryInfo(basicSettingData);
            AccessoryInfo sheetAccessoryInfo = DefaultSettingCreator.createDefaultSheetAccessoryInfo(basicSettingData);
            AccessoryInfo plateAccessoryInfo = DefaultSettingCreator.createDefaultPlateAccessoryInfo(basicSettingData);

            // 製本方式：無線綴じ
            basicSettingData.setBindingType(ImpConst.BindingType.PERFECT_BOUND.getName());
            // Every setter takes the binding type name as a second argument. This block registers
            // the defaults under the perfect bound type.
            settingData.setPrintSettingData(printSettingData, basicSettingData.getBindingType());
            settingData.setPageSettingData(pageSettingData, basicSettingData.getBindingType());
            settingData.setFoldAccessoryInfo(foldAccessoryInfo, basicSettingData.getBindingType());
            settingData.setFinishedAreaAccessoryInfo(finishedAreaAccessoryInfo, basicSettingData.getBindingType());
            settingData.setSheetAccessoryInfo(sheetAccessoryInfo, basicSettingData.getBindingType());
            settingData.setPlateAccessoryInfo(plateAccessoryInfo, basicSettingData.getBindingType());

            // 製本方式：中綴じ
            String pageverfectBindingType = ImpConst.BindingType.SADDLE.getName();
            // From here the saddle type is in force, and basicSettingData keeps it after the
            // method returns.
            basicSettingData.setBindingType(pageverfectBindingType);
            // The fold and finished area accessory infos are recomputed in place for the saddle
            // type, both through updateDefaultFoldAccessoryInfo. The print and page settings are
            // registered again unchanged.
            DefaultSettingCreator.updateDefaultFoldAccessoryInfo(foldAccessoryInfo, basicSettingData);
            DefaultSettingCreator.updateDefaultFoldAccessoryInfo(finishedAreaAccessoryInfo, basicSettingData);
            settingData.setPrintSettingData(printSettingData, pageverfectBindingType);
            settingData.setPageSettingData(pageSettingData, pageverfectBindingType);
            settingData.setFoldAccessoryInfo(foldAccessoryInfo, pageverfectBindingType);
            settingData.setFinishedAreaAccessoryInfo(finishedAreaAccessoryInfo, pageverfectBindingType);
            settingData.setSheetAccessoryInfo(sheetAccessoryInfo, pageverfectBindingType);
            settingData.setPlateAccessoryInfo(plateAccessoryInfo, pageverfectBindingType);
        }

        return settingData;
    }

    @Override
    public FreeLayoutImpEditContentPane getView()
    {
        // The content pane is created on first use with the properties from getGUIPop, and the
        // same instance is returned on every later call.
        if (mView == null)
        {
            mView = new FreeLayoutImpEditContentPane(getGUIPop());
        }
        return mView;
    }

    @Override
    public void updatePageInfo()
    {
        // 総ページ数、割り付け済みページ数、未割り付けページ数の表示を更新する。
    	PageInfoPanel pageInfoPanel = getView().getMainBoard().getSigListPanel().getPageInfoPanel();
        // A negative page count from the basic setting is clamped to 0 before it is shown.
        int totalPageNum = Math.max(getEQImpositionService().getBasicSetting().getPageNum(), 0);
        pageInfoPanel.getLblTotalPageNumValue().setText(String.valueOf(totalPageNum));
        int pagesNum = getEQImpositionService().getSectionPagesNum();
        pageInfoPanel.getLblSettingPageNumValue().setText(String.valueOf(pagesNum));
        // Leftover equals total minus assigned and is not clamped. For example, total 16 with 20
        // pages assigned shows -4.
        int num = totalPageNum - pagesNum;
        pageInfoPanel.getLblLeftoverPageNumValue().setText(String.valueOf(num));
    }

    @Override
    protected IImpEditor.RETURN showWizardDlg()
    {
        // ウィザードダイアログがない場合はOKを返す。
        if (mImpWizardDlg != null)
        {
            // 既存設定を元にウィザードダイアログに設定を反映する。
            mImpWizardDlg.setDefaultSetting(getDefaultUISettingData());
            // 1. ウィザードのモデルが持つ新規折丁を面付データに追加する。
            SignatureData signature = mImpWizardDlg.getModel().getSignatureData();
            // The new signature is inserted before the wizard opens, so it is already part of the
            // imposition data while the user edits it.
            getEQImpositionService().insert(signature, null); 

            // 2. ウィザードダイアログを表示する。
            mImpWizardDlg.showDlg();

            // 3. ウィザードダイアログでキャンセルボタンを押された場合は新規折丁を削除して終了する。
            if (mImpWizardDlg.getReturnCode() == IImpEditor.RETURN.CANCEL)
            {
                // On cancel the signature inserted above is removed again, so a cancelled wizard
                // leaves the data as it was before.
                getEQImpositionService().delete(signature);
                return IImpEditor.RETURN.CANCEL;
            }
            
            // 4. 製本方式が表紙付き無線綴じかどうかで表紙フラグを設定し直す。
            signature.setIsCover(
                    mImpWizardDlg.getModel().getEQImpositionService().getBasicSetting()
                    .getBindingType().equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName()));

            // 5. 折丁データを更新する。表紙でない場合は折丁の繰り返し数も変更する。
            update(mImpWizardDlg.getModel(), !mImpWizardDlg.getModel().getSignatureData().isCover());
            // The tumble book setting is recalculated after the signature update.
            getEQImpositionService().updateTumbleBookSetting();

            // ウィザードからの戻り値を返す。
            return mImpWizardDlg.getReturnCode();
        }

        // This is reached only when no wizard was built, that is outside CREATE mode or with an
        // unsupported owner window.
        return IImpEditor.RETURN.OK;
    }

    @Override
    public void update(ImpWizardModel wizardModel, boolean isChanged)
    {
        SigListTableModel tableModel = getView().getMainBoard().getSigListPanel().getTableModel();
        SignatureData od = wizardModel.getSignatureData();
        
        if (od != null)
        {
            // 折丁データを親オブジェクトに反映させる。
            getEQImpositionService().updateImposition(od);

            if (isChanged)
            {
                // 総ページ数 - (割り付け済みページ数 - この折丁のページ数)
                int canUsePage = Math.max(getEQImpositionService().getBasicSetting().getPageNum(), 0)
                        - (getEQImpositionService().getSectionPagesNum() - od.getAllNombleCnt());
                // 上記ページ数を折丁1つ分のページ数で割った繰り返し数（最低1）を設定する。
                getEQImpositionService().changeSetNumber(od, Math.max(canUsePage
                        / od.getDuplicateList().get(0).getAllNombleCnt(), 1));
            }
            else
            {
                getEQImpositionService().updateImposition(od);
            }
        }
        
        // テーブルデータを更新する。
        tableModel.setSignatureData(getEQImpositionService().getFoldPairDataAry());
        tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
        // The last row is passed as the selection. With 5 rows row 4 is selected, and with no rows
        // -1 is passed, so nothing is selected.
        fireDataChanged(tableModel.getRowCount() - 1);
    }

    @Override
    public void fireDataChanged(int selectedIndex)
    {
        // 基本設定情報
        BasicSettingData basicSettingData = getEQImpositionService().getBasicSetting();

        JXTableEx table = getView().getMainBoard().getSigListPanel().getTable();
        SigListTableModel tableModel = getView().getMainBoard().getSigListPanel().getTableModel();

        // 表紙を加えないようにするためfalseを設定
        tableModel.setWrapCover(false);
        // テーブルを更新する
        tableModel.setSignatureData(getEQImpositionService().getFoldPairDataAry());
        tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);

        // エラー判定オブジェクトに面付け結果をセット
        getEQImpositionService().getImpositionErrorData().setSigList(
                getEQImpositionService().getFoldPairDataAry());

        // テーブルに行が存在する場合は選択状態にする。
        if (tableModel.getRowCount() > 0 && tableModel.getRowCount() > selectedIndex
                && selectedIndex >= 0)
        {
            table.setRowSelectionInterval(selectedIndex, selectedIndex);
        }

        // 面付け基本情報を更新
        updateBasicInfo(basicSettingData);
        // Basic info and page counts are refreshed last, from the basic setting read at the start
        // of the method.
        updatePageInfo();
    }

    @Override
    public void updateBasicInfo(BasicSettingData basicSettingData)
    {
        // 面付け基本情報を更新する
        ImpBasicInfoPanel infoPanel = getView().getMainBoard().getSettingInfoBoard()
                .getImpBasicInfoBoard().getImpBasicInfoPanel();
        infoPanel.getTableModel().setData(getEQImpositionService(),
                basicSettingData);
        infoPanel.getTableModel().fireTableDataChanged();
        // packAll resizes the columns to fit the newly loaded content.
        infoPanel.getTable().packAll();
    }

    @Override
    public String getNewName()
    {
        // The name of the new imposition is the name held in the service's basic setting.
        return getEQImpositionService().getBasicSetting().getName();
    }

    /**
     * 折丁選択リストの選択リスナー
     */
    private class SigListSelectionListener implements ListSelectionListener
    {
        /**
         * Loads the selected signature into the work area, refreshes the overlap counter and
         * signature info, and feeds the property dialog. Events still being adjusted are ignored.
         */
        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            // 選択操作が確定するまでは処理しない。
            if (!e.getValueIsAdjusting())
            {
                JXTableEx table = getView().getMainBoard().getSigListPanel().getTable();
                SigListTableModel dtm = getView().getMainBoard().getSigListPanel().getTableModel();

                // 選択行取得
                int[] selectsRow = table.getSelectedRows();
                // Signature number 0 and overlap count 0 stand for "nothing resolved". They are
                // kept when no row, more than one row, or an out-of-range row is selected.
                int selectedSigNumber = 0;
                int overlapCount = 0;

                if (selectsRow != null && selectsRow.length == 1
                        && dtm.getRowCount() > selectsRow[0])
                {
                    // 選択折丁情報を取得する。
                    selectedSigNumber = Integer.valueOf(dtm.getSigNumber(selectsRow[0]));

                    // 選択折丁上の面を取得する。 
                    overlapCount = getEQImpositionService().getOverlapFoldNmber(selectedSigNumber);
                }

                // 作業エリアコンポーネント情報取得
                WorkAreaPanel workAreaPanel = getView().getMainBoard().getWorkAreaPanel();

                // 面数パネルにカウント情報を設定する。
                workAreaPanel.getOverlapNumberPanel().getModel().setOverlapCount(overlapCount);
                // The overlap index starts at 1 when the signature has any overlaps and at 0
                // otherwise. For example, 3 overlaps show as index 1 of 3.
                workAreaPanel.getOverlapNumberPanel().getModel().setOverlapIndex(overlapCount > 0 ? 1 : 0);
                workAreaPanel.getOverlapNumberPanel().fireChangedData();

                // 作業エリアコンポーネントへ折丁を設定し再描画する。
                workAreaPanel.setImpDataService((EQImpositionDataService) getEQImpositionService());
                workAreaPanel.setImpositionDocument(selectedSigNumber);
                workAreaPanel.zoomWhole();
                // After zooming to the whole signature, the magnification combo is reset to its
                // first entry.
                workAreaPanel.getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);

                getView().getMainBoard().repaint();

                // 折丁プロパティ変更ダイアログを閉じている場合のみ、メニュー活性制御を行う
                if (false == getPropertyEditDialog().isVisible())
                {
                    // Actions are re-enabled only while the property dialog is hidden. While it is
                    // open, the state set by updateActionEnabled stays in place.
                    setActionEnabled(true,
                    		"Basic Setting", "Signature Setting",
                            "Signature PageProperty", "Signature Setting Print",
                            "Signature Setting Fold", "Signature Setting Accessory", 
                            "Signature Eidt Accessory", "Signature Setting Page",
                            "Signature Create", "Signature Copy",
                            "Signature Delete", "Signature Set Increase And Decrease Target",
                            "Signature Release Increase And Decrease Target", "Signature Up",
                            "Signature Down", "Next", "Prev");
                    // ハイライト描画情報を消す。
                    getView().getMainBoard().getWorkAreaPanel().clearHighlightGutterDrawParam();
                }

                // 折丁情報パネルの表示を更新する。
                updateSignatureInfo();

                SignatureData sdata = ((EQImpositionDataService) getEQImpositionService()).getSignatureData(selectedSigNumber);
                if (sdata != null)
                {
                    // The layout change button is told there is a back side only when the
                    // signature has a back and reverse stripping is off. With reverse stripping on
                    // it is told there is none.
                    if (sdata.hasBack() && !sdata.isReverseStripping()) //(リバース面取りがOFFのとき)
                    {
                        workAreaPanel.getWorkAreaOperationPanel().getBtnViewChangeLayout().setHasBack(true);
                    }
                    else
                    {
                        workAreaPanel.getWorkAreaOperationPanel().getBtnViewChangeLayout().setHasBack(false);
                    }
                }

                if (selectedSigNumber != 0)
                {
                    // 折丁プロパティ変更ダイアログにデータを渡す
                    SignatureData signatureData = ((EQImpositionDataService) getEQImpositionService()).getSignatureData(selectedSigNumber);
                    // Signature 0 means nothing was resolved, so the property dialog keeps its
                    // previous signature and basic setting.
                    getPropertyEditDialog().setSignatureData(signatureData);

                    // 基本設定も渡す
                    BasicSettingData basicSettingData = ((EQImpositionDataService) getEQImpositionService()).getBasicSetting();
                    getPropertyEditDialog().setBasicSettingData(basicSettingData);
                }

                // 折丁・面変更を通知し設定・表示情報を更新する
                getPropertyEditDialog().getObjectSelectEventListener().notify(null);
            }
        }

        /**
         * 作業面表示の操作状態を設定する。
         * 
         * @param enabled
         *            有効・無効
         * @param keys
         *            アクション名
         */
        private void setViewLayoutActionEnabled(boolean enabled, String... keys)
        {
            // Sets enablement on the work area panel's own action map, not the dialog's, and skips
            // any key not found there.
            ActionMap actionMap = getView().getMainBoard().getWorkAreaPanel().getActionMap();
            for (String key : keys)
            {
                if (actionMap.get(key) != null)
                {
                    actionMap.get(key).setEnabled(enabled);
                }
            }
        }
    }
}
