/*
 * Editor dialog for ganging impositions, built on the ImpositionEditDlg base. Each constructor
 * creates a GangingWizardDlg only in CREATE mode, then copies the accessory ordering from
 * ImpositionConfiguration onto the service's default template. All actions live in one lazily
 * built ActionMap keyed by strings; installActions and updateActionEnabled look them up by the
 * same names, so those names must match exactly. Selecting a row in the sheet list drives the work
 * area, info panels, error data and property dialog. Selecting a row in the fold table mirrors
 * that selection onto fold objects in the layout document.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DefaultTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.GangingDefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.imposition.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgGUIProp;
import jp.co.pelvalix.equios.ui.feature.imposition.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureDeleteAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.FreeLayoutImpOperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.action.GangingImpBasicSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.action.GangingImpOKAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.action.GangingSheetCreateAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.action.GangingSheetSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.action.ShowGangingPagePropertyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.action.ShowGangingProgressAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.action.ShowGangingSheetPreviewAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation.GangingSheetInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation.ImpFoldInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * 連結割付編集画面.
 */
public class GangingImpEditDlg extends ImpositionEditDlg {

  /** GUI情報 */
  public static final String KEY_GUI_PROP = "GangingImpositionEditFrame";

  /**
   * プロパティーのキー
   */
  private static final String KEY_LAST_VIEW = "lastview";

  /** 入力ダイアログ */
  private GangingImpEditContentPane mView;

  /** アクションマップ */
  private ActionMap mActionMap;

  /** 面付作成ウィザードダイアログ */
  private ImpWizardDlg mImpWizardDlg;

  /**
   * 新規面付の場合のモードレスフレームのコンストラクタ
   * 
   * @param owner 親フレーム
   * @param mode 作業モード
   * @param service 面付サービスパネルの面付サービス
   * @param impositionName 連結割付名
   */
  public GangingImpEditDlg(final Frame owner, final IImpEditor.MODE mode,
      final EQImpositionService service, final String impositionName) {
    // The wizard field is assigned only after super returns and only in CREATE mode, so in EDIT
    // and VIEW it stays null and showWizardDlg returns OK without showing anything.
    super(owner, mode, service, impositionName);

    // 連結面付ウィザードの設定
    if (mode == IImpEditor.MODE.CREATE) {
      // The wizard gets the owner frame, the service fetched back from the base class, and the
      // default UI settings, and starts as a new imposition (TYPE.NEW_IMP) under the given name.
      mImpWizardDlg = new GangingWizardDlg(owner, getEQImpositionService(),
          ImpWizardDlg.TYPE.NEW_IMP, impositionName, getDefaultUISettingData());
    }
    // init runs last in every constructor, after the wizard is created, so the default template is
    // adjusted only once the base class has set up the service.
    init();
  }

  /**
   * 新規面付の場合のモードレスフレームのコンストラクタ
   * 
   * @param owner 親フレーム
   * @param mode 作業モード
   * @param service 面付サービスパネルの面付サービス
   * @param impositionName 連結割付名
   */
  public GangingImpEditDlg(final Dialog owner, final IImpEditor.MODE mode,
      final EQImpositionService service, final String impositionName) {
    // Same flow as the Frame constructor, but with a Dialog owner, which is also passed on to the
    // wizard.
    super(owner, mode, service, impositionName);

    // 連結面付ウィザードの設定
    if (mode == IImpEditor.MODE.CREATE) {
      // The wizard is parented to the owning Dialog here rather than to a Frame.
      mImpWizardDlg = new GangingWizardDlg(owner, getEQImpositionService(),
          ImpWizardDlg.TYPE.NEW_IMP, impositionName, getDefaultUISettingData());
    }
    // init runs after the optional wizard creation, as in the other constructors.
    init();
  }

  /**
   * 編集用ダイアログとしてフレームを生成するコンストラクタ<br>
   * 
   * @param mode 作業モード
   * @param service 面付編集サービスパネル {@link EQImpositionService}
   * @param impositionName 連結割付名
   */
  public GangingImpEditDlg(final IImpEditor.MODE mode,
      final EQImpositionService service, final String impositionName) {
    // No owner is passed, so the wizard below is parented to getFrame() from the base class.
    super(mode, service, impositionName);

    if (mode == IImpEditor.MODE.CREATE) {
      // getFrame() is called after super has returned, so the frame comes from the base
      // construction.
      mImpWizardDlg = new GangingWizardDlg(getFrame(), getEQImpositionService(),
          ImpWizardDlg.TYPE.NEW_IMP, impositionName, getDefaultUISettingData());
    }
    // The same init as in the other constructors, so every mode gets the same accessory ordering.
    init();
  }

  /**
   * モードに依存しない初期化を行う.
   */
  private void init() {
    // 面付コンフィグの付属品並び順設定をデフォルトテンプレートに適用
    final DefaultTemplateData defaultInfo = getEQImpositionService()
        .getDefaultTemplateData();
    // The four accessory order settings (finished area, fold, sheet, plate) are read from the
    // configuration singleton's accessory configuration. They are written onto whatever object
    // getDefaultTemplateData returns.
    final ImpositionConfiguration config = ImpositionConfiguration.getInstance();
    defaultInfo.setFinishedAreaAccessoryOrderSetting(config
        .getmAccessoryConfiguration().getMFinishedAreaAccessoryOrderSetting());
    defaultInfo.setFoldAccessoryOrderSetting(config.getmAccessoryConfiguration()
        .getMFoldAccessoryOrderSetting());
    defaultInfo.setSheetAccessoryOrderSetting(config
        .getmAccessoryConfiguration().getSheetAccessoryOrderSetting());
    defaultInfo.setPlateAccessoryOrderSetting(config
        .getmAccessoryConfiguration().getPlateAccessoryOrderSetting());
  }

  /**
   * 表示条件の設定を行う.
   */
  @Override
  protected void setGUIProp() {
    // Sets the key to KEY_GUI_PROP, the same key getGUIPop later uses with GUIPropHolder, so both
    // refer to the same property set.
    ImpositionEditDlgGUIProp.setGUIPropKey(KEY_GUI_PROP);
  }

  /**
   * 画面からモデルへの値の設定を行う.
   */
  @Override
  protected void setImpUIStateSetting() {
    // The base class stores its UI state first; the wizard check after it adds nothing.
    super.setImpUIStateSetting();

    if (mImpWizardDlg != null) {

    }
  }

  /**
   * 起動モードに依存したタイトル文字列の設定を行う.
   * 
   * @param mode 作業モード
   */
  @Override
  protected void initTile(final IImpEditor.MODE mode) {

    // The title comes from getMode(), not from the parameter. Each of CREATE, EDIT and VIEW picks
    // its own resource key. A mode not listed here leaves the title unchanged.
    switch (getMode()) {
    case CREATE:
      setTitle(getResource().getProperty("word.GangingEditor.New"));
      break;
    case EDIT:
      setTitle(getResource().getProperty("word.GangingEditor.Edit"));
      break;
    case VIEW:
      setTitle(getResource().getProperty("word.GangingEditor.View"));
      break;
    }
  }

  /**
   * 起動モードに依存した編集可能不可能状態の設定を行う.
   * 
   * @param mode 作業モード
   */
  @Override
  protected void initEditable(final IImpEditor.MODE mode) {

    // Only VIEW makes the button panel read-only; CREATE and EDIT both leave it editable.
    boolean isEditable = false;
    if (IImpEditor.MODE.VIEW != mode) {
      isEditable = true;
    }

    // ボタンパネルのボタンの使用可能設定
    getView().getButtonPanel().setEditable(isEditable);
  }

  /**
   * GUIにアクションをインストールする.
   */
  @Override
  protected void installActions() {

    // ボタンのインストール
    ButtonPanel buttonPanel = getView().getButtonPanel();
    // Each button gets the action registered under a string key in getActionMap. A key that is
    // absent would give null, so these strings must match the put calls exactly.
    buttonPanel.getBtnCancel().setAction(getActionMap().get("Cancel"));
    buttonPanel.getBtnClose().setAction(getActionMap().get("Close"));
    buttonPanel.getBtnOK().setAction(getActionMap().get("OK"));
    buttonPanel.getBtnHelp().setAction(getActionMap().get("Help"));

    // ツールバーボタンのインストール
    FreeLayoutImpOperationBar operationBar = getView().getOperationBar();
    // The toolbar toggles and menu items share the same map. The three signature-setting menu
    // items use separate GangingSheetSettingAction instances, each created with its own command
    // name.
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

    // ワークエリアの「追加」「削除」ボタンのインストール
    SigListOperationPanel panel = getView().getMainBoard().getSigListPanel()
        .getSigListOperationPanel();
    // The sheet list's add and delete buttons map to "Signature Create" and "Signature Delete".
    // updateActionEnabled also enables and disables these two keys.
    panel.getBtnAdd().setAction(getActionMap().get("Signature Create"));
    panel.getBtnDelete().setAction(getActionMap().get("Signature Delete"));

    // 面付編集画面では選択ツールボタンは表示
    getView().getMainBoard().getWorkAreaOperationPanel()
        .getToggleBtnSelectTool().setVisible(true);

  }

  /**
   * リスナーをインストールする.
   */
  @Override
  protected void installListeners() {

    // Base listeners are installed first. The work area then forwards object selection to the
    // property edit dialog's listener.
    super.installListeners();

    // プロパティ編集ダイアログにオブジェクト選択リスナー発火を登録
    getView().getMainBoard().getWorkAreaPanel().entryObjectSelectEventListener(
        getPropertyEditDialog().getObjectSelectEventListener());

    // ザンマイ表の選択イベント受付
    getView().getMainBoard().getSigListPanel().getTable().getSelectionModel()
        .addListSelectionListener(new SheetListSelectionListener());

    // 連結作業進捗表の選択イベント処理
    getView().getSigProgressBoard().getGangingProgressPanel().getTable()
        .getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {

          // Events are ignored while the selection is still adjusting, so updateSignatureInfo runs
          // once per completed selection change in the progress table.
          public void valueChanged(final ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
              // 連結作業進捗表の選択に更新
              updateSignatureInfo();
            }
          }
        });

    // 折情報の選択行変更イベント受付
    getView().getMainBoard().getImpositionInfoBoard().getImpFoldInfoBoard()
        .getImpFoldInfoPanel().getTable().getSelectionModel()
        .addListSelectionListener(new FoldListSelectionListener());
  }

  /**
   * 指定したアクションの有効無効を設定する.
   * 
   * @param enabled 使用可能「true」、使用不可「false」
   * @param names アクションの名称
   */
  public void setViewLayoutActionEnabled(final boolean enabled,
      final String... names) {

    // Acts on the work area panel's own ActionMap, not on this dialog's getActionMap. Names
    // missing from that map are skipped without error.
    ActionMap map = getView().getMainBoard().getWorkAreaPanel().getActionMap();
    for (String name : names) {

      if (map.get(name) != null) {
        map.get(name).setEnabled(enabled);
      }
    }
  }

  /**
   * 面付編集画面に表示されているザンマイに関する情報を最新の状態に更新する.
   */
  @Override
  public void updateSignatureInfo() {

    // sig stays null unless the "ViewPreview" card is showing and exactly one row inside the
    // table's row count is selected. For example, two selected rows leave sig null, which clears
    // the info panels and the error selection.
    SignatureData sig = null;

    // 現在表示している画面がレイアウトプレビュー状態の場合のみ、選択しているザンマイを取得する
    if (getView().getShowingCardName().equals("ViewPreview")) {
      // レイアウトプレビュー状態の場合

      // ザンマイリストテーブルの取得
      JXTableEx table = getView().getMainBoard().getSigListPanel().getTable();
      SigListTableModel model = getView().getMainBoard().getSigListPanel()
          .getTableModel();

      // 表の中から選択行を取得
      int[] selectedRows = table.getSelectedRows();
      // The single selected index is also checked against getRowCount, so a selection left over
      // from a larger list is not read.
      if (selectedRows != null && selectedRows.length == 1
          && selectedRows[0] < table.getRowCount()) {
        // 選択行が存在する場合

        sig = model.getSignatureData(selectedRows[0]);
      }
    }

    // Runs even when sig is null, so the sheet and fold panels are cleared when there is no single
    // selection.
    updateSignatureInfo(sig);

    // エラー情報パネル更新
    ImpositionErrorData errData = getEQImpositionService()
        .getImpositionErrorData();
    // The service's error data records the selected signature's errors, or null, before
    // updateErrorInfo redraws the error panel.
    if (sig != null) {
      // 選択しているザンマイがある場合
      errData.setSelectSigData(sig.getErrorData());
    } else {
      // 選択しているザンマイがない場合
      errData.setSelectSigData(null);
    }
    updateErrorInfo(errData);
  }

  /**
   * {@link SignatureData} を基に、ザンマイ情報・折情報を更新する.
   * 
   * @param data 更新対象となるザンマイデータ. null可.
   */
  @Override
  public void updateSignatureInfo(final SignatureData data) {

    // ザンマイ情報の更新
    GangingSheetInfoPanel infoPanel = getView().getMainBoard()
        .getSettingInfoBoard().getSheetInfoBoard().getSheetInfoPanel();
    // Basic settings go into the model before the signature data. fireTableDataChanged then
    // redraws the table, and packAll refits the column widths to the new content.
    infoPanel.getTableModel().setBasicSettingData(
        getEQImpositionService().getBasicSetting());
    infoPanel.getTableModel().setSignatureData(data);
    infoPanel.getTableModel().fireTableDataChanged();
    infoPanel.getTable().packAll();

    // 折情報の更新
    updateFoldInfo(data);
  }

  /**
   * 折情報リストを更新する.
   * 
   * @param data 更新対象となるザンマイデータ. null可.
   */
  private void updateFoldInfo(final SignatureData data) {

    // 折情報収集
    List<FoldListInfo> foldList = null;
    // With null data the fold list stays null, and that null is passed on to the fold table model.
    if (data != null) {
      foldList = getEQImpositionService().createFoldListInfo(data);
    }

    // 折情報テーブルの更新
    ImpFoldInfoPanel panel = getView().getMainBoard()
        .getImpositionInfoBoard().getImpFoldInfoBoard().getImpFoldInfoPanel();
    // The fold table is redrawn right after its list is replaced.
    panel.getTableModel().setFoldList(foldList);
    panel.getTableModel().fireTableDataChanged();
  }

  /**
   * レイアウトモードとの連動を行う処理を行う.
   */
  @Override
  protected void updateActionEnabled() {
    // 「基本設定」ボタンと「面付設定」ボタンを有効、無効にするか判定する
    boolean enabled = !isPreviewMode() && !isPropertyEditMode();

    // 対象のアクションのEnabledを変更
    setActionEnabled(
        enabled,
        "Basic Setting", "Signature Setting", "Signature Setting Print",
        "Signature Setting Fold", "Signature Setting Accessory",
        "Signature Eidt Accessory", "Show Progress",
        "Signature PageProperty", "Signature Create", "Signature Delete");
  }

  /**
   * GUI情報を取得する.
   */
  @Override
  public GUIProperties getGUIPop() {
    // Reads the property set under KEY_GUI_PROP, the same key registered in setGUIProp.
    return GUIPropHolder.getGUIProp(KEY_GUI_PROP);
  }

  /**
   * 一時保管のロード後に基本設定ダイアログ画面の状態等を復元するメソッド
   */
  @Override
  protected void restoreSubGUIInfo() {

    // Restores the view by calling doClick on the preview toggle. That fires the installed "Show
    // Preview" action as if the user had clicked it.
    getView().getOperationBar().getTglBtnShowSigPreview().doClick();
  }

  /**
   * 一時保管時に基本設定ダイアログ画面の状態を保存するメソッド
   */
  @Override
  protected void saveSubGUIInfo() {

  }

  /**
   * 面付編集で使用されるActionMapを取得するメソッド
   * 
   * @return ActionMap
   */
  @Override
  public ActionMap getActionMap() {

    // The map is built on the first call; later calls return the same instance. installActions,
    // updateActionEnabled and the buttons all depend on the keys registered here.
    if (mActionMap == null) {
      mActionMap = new ActionMap();
      // ファイルアクション
      mActionMap.put("Cancel", new CancelAction(this));
      mActionMap.put("Close", new CloseAction(this));
      // Help is tied to the ganging-edit page from OnlineManualPath.
      mActionMap.put("Help", new HelpAction(this,
          OnlineManualPath.GANGING_EDIT_MAIN));
      mActionMap.put("OK", new GangingImpOKAction(this));

      // 作成メニューアクション
      // ウィザードを起動するのではなく、基本設定のみ起動する
      mActionMap.put("Basic Setting", new GangingImpBasicSettingAction(this));

      // The general "Signature Setting" action has a null command name. The three menu variants
      // below pass their own map key as the name.
      mActionMap.put("Signature Setting", new GangingSheetSettingAction(this,
          null));
      mActionMap.put("Signature PageProperty",
          new ShowGangingPagePropertyAction(this));

      // 表示アクション
      mActionMap.put("Show Preview", new ShowGangingSheetPreviewAction(this));
      // "Show Progress" is one of the keys that updateActionEnabled disables in preview or
      // property-edit mode; "Show Preview" is not.
      mActionMap.put("Show Progress", new ShowGangingProgressAction(this));

      // ザンマイリスト操作アクション
      mActionMap.put("Signature Delete", new SignatureDeleteAction(this));
      // Creating a sheet uses the ganging-specific action, while deletion uses the shared
      // SignatureDeleteAction.
      mActionMap.put("Signature Create", new GangingSheetCreateAction(this));

      // The string passed to each action equals its map key, so one action class can tell which of
      // the four menu entries called it.
      mActionMap.put("Signature Setting Print", new GangingSheetSettingAction(
          this, "Signature Setting Print"));
      mActionMap.put("Signature Setting Fold", new GangingSheetSettingAction(
          this, "Signature Setting Fold"));
      mActionMap.put("Signature Setting Accessory",
          new GangingSheetSettingAction(this, "Signature Setting Accessory"));
      mActionMap.put("Signature Eidt Accessory", new GangingSheetSettingAction(
          this, "Signature Eidt Accessory"));
    }

    return mActionMap;
  }

  /**
   * デフォルトの設定値を生成するメソッド
   * 
   * @return 連結割付で使用するUI設定。
   */
  @Override
  public GangingDefaultUISettingData createDefaultUISettingData() {

    // The settings object gets the user config folder plus "imposition", the login host address
    // from ClientRepository, and the system config folder plus "imposition".
    GangingDefaultUISettingData returnData = new GangingDefaultUISettingData(
        // パーソナルコンフィグの設定フォルダ
        new File(ClientConfigMap.getWorkDirUerConfig(), "imposition"),
        // ホストアドレス
        ClientRepository.getInstance().getLoginInfo().getHostAddress(),
        // システムコンフィグの設定フォルダ
        new File(ClientConfigMap.getSysDirConfig(), "imposition"));

    // Basic settings are created first, with a null argument. The fold, finished-area, sheet and
    // plate accessory defaults are then derived from them.
    if (returnData != null) {

      // 共通基本設定データ作成
      BasicSettingData basicData = DefaultSettingCreator
          .createDefaultNormalBasicSettingData(null);
      // 基本設定データの設定
      returnData.setBasicSettingData(basicData);
      // 印刷設定データ作成
      PrintSettingData printData = DefaultSettingCreator
          .createDefaultPrintSettingData();
      // ページ設定データ作成
      PageSettingData pageData = DefaultSettingCreator
          .createDefaultPageSettingData();
      // 折丁付属品作成
      AccessoryInfo fold = DefaultSettingCreator
          .createDefaultFoldAccessoryInfo(basicData);
      // 仕上がり位置付属品作成
      AccessoryInfo cut = DefaultSettingCreator
          .createDefaultFinishedAreaAccessoryInfo(basicData);
      // ザンマイ付属品作成
      AccessoryInfo sigSheet = DefaultSettingCreator
          .createDefaultSheetAccessoryInfo(basicData);
      // 版付属品作成
      AccessoryInfo sigPlate = DefaultSettingCreator
          .createDefaultPlateAccessoryInfo(basicData);

      // Every setter passes basicData's binding type, so all six defaults are stored under the
      // same binding type.
      returnData.setPrintSettingData(printData, basicData.getBindingType());
      returnData.setPageSettingData(pageData, basicData.getBindingType());
      returnData.setFoldAccessoryInfo(fold, basicData.getBindingType());
      returnData.setFinishedAreaAccessoryInfo(cut, basicData.getBindingType());
      returnData.setSheetAccessoryInfo(sigSheet, basicData.getBindingType());
      returnData.setPlateAccessoryInfo(sigPlate, basicData.getBindingType());
    }
    // Returns the object after it has been filled from DefaultSettingCreator.
    return returnData;
  }

  /**
   * 面付編集画面を取得する.
   * 
   * @return 面付編集画面
   */
  @Override
  public GangingImpEditContentPane getView() {
    // The content pane is created on first access with the GUI properties from getGUIPop. Every
    // later getView call returns the same pane.
    if (mView == null) {
      mView = new GangingImpEditContentPane(getGUIPop());
    }
    return mView;
  }

  /**
   * 連結割付入力ダイアログを表示します。
   */
  @Override
  protected IImpEditor.RETURN showWizardDlg() {

    // Without a wizard (EDIT or VIEW mode) the method returns OK at once.
    if (mImpWizardDlg != null) {
      // デフォルトのUI設定データ値を設定
      mImpWizardDlg.setDefaultSetting(getDefaultUISettingData());

      // 仮統合を行う。（面付作成ウィザードの結果ありなし関係なく仮統合しておく）
      SignatureData sigData = mImpWizardDlg.getModel().getSignatureData();
      // The wizard model's signature is inserted into the service before the wizard is shown,
      // whatever the user later chooses. Cancel removes it again.
      getEQImpositionService().insert(sigData, null);

      // The return code is read right after showDlg returns.
      mImpWizardDlg.showDlg();

      // On CANCEL the provisionally inserted signature is deleted and CANCEL is returned, which
      // stops the new-creation flow.
      if (mImpWizardDlg.getReturnCode() == IImpEditor.RETURN.CANCEL) {
        // キャンセルされたら、仮に統合したザンマイデータを削除する。
        getEQImpositionService().delete(sigData);
        // キャンセルの場合は「新規作成」を停止
        return IImpEditor.RETURN.CANCEL;
      }
      // OKの場合は結果を反映
      update(mImpWizardDlg.getModel(), false);
      // Any code other than CANCEL first applies the wizard model through update, without clearing
      // undo, and then returns the wizard's own code.
      return mImpWizardDlg.getReturnCode();
    }
    // 連結面付ウィザードの設定がない場合はOK
    return IImpEditor.RETURN.OK;
  }

  /**
   * ウィザードで連結割付データが追加された場合等の更新を行う.
   * 
   * @param model 面付作成ウィザードのモデル
   * @param isClearUndo UNDO情報をクリアするかのフラグ
   */
  @Override
  public void update(final ImpWizardModel model, final boolean isClearUndo) {

    // 連結割付データとしてリストに退避
    SigListTableModel tableModel = getView().getMainBoard().getSigListPanel()
        .getTableModel();

    // Only a non-null signature from the model is passed to updateImposition. The list is
    // refreshed from the service in either case.
    SignatureData newSigData = model.getSignatureData();
    if (newSigData != null) {
      getEQImpositionService().updateImposition(newSigData);
    }

    // The sheet table is reloaded from getFoldPairDataAry. With zero rows, the rows-updated range
    // is 0 to -1.
    tableModel.setSignatureData(getEQImpositionService().getFoldPairDataAry());
    tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
    // The error data's signature list is kept in step with the table. fireDataChanged then targets
    // the last row: three rows give index 2, and an empty list gives -1.
    getEQImpositionService().getImpositionErrorData().setSigList(
        getEQImpositionService().getFoldPairDataAry());

    // ザンマイリスト及び、参照情報を修正したことを通知
    fireDataChanged(tableModel.getRowCount() - 1);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void fireDataChanged(int rowIndex) {

    // Basic settings are read at the start and passed to updateBasicInfo after the table has been
    // refreshed.
    BasicSettingData mDefaultData = getEQImpositionService().getBasicSetting();

    // ザンマイリストの表情報
    JXTableEx tableFavorit = getView().getMainBoard().getSigListPanel()
        .getTable();
    SigListTableModel tablemodelFavorit = getView().getMainBoard()
        .getSigListPanel().getTableModel();

    // The table is reloaded again here, so callers other than update also get fresh data.
    tablemodelFavorit.setSignatureData(getEQImpositionService()
        .getFoldPairDataAry());

    tablemodelFavorit.fireTableRowsUpdated(0, tablemodelFavorit.getRowCount() - 1);
    getEQImpositionService().getImpositionErrorData().setSigList(
        getEQImpositionService().getFoldPairDataAry());

    // A row is selected only if rowIndex is within 0 to rowCount-1. For example, rowIndex 2 with
    // three rows selects the third row, while -1 selects nothing. Selecting a row fires
    // SheetListSelectionListener.
    if ((tablemodelFavorit.getRowCount() > 0)
        && (tablemodelFavorit.getRowCount() > rowIndex) && (rowIndex >= 0)) {
      tableFavorit.setRowSelectionInterval(rowIndex, rowIndex);
    }

    // 面付基本情報パネルの更新
    updateBasicInfo(mDefaultData);

  }

  /**
   * {@inheritDoc}
   */
  public String getNewName() {

    // The new name is the name from the service's current basic settings.
    return getEQImpositionService().getBasicSetting().getName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canEditPageBasicProperty() {
    // Always false, so basic page properties are never editable in this editor.
    return false;
  }

  /**
   * ザンマイリストテーブルの選択イベントリスナー.
   */
  private class SheetListSelectionListener implements ListSelectionListener {

    /**
     * {@inheritDoc}
     */
    public void valueChanged(final ListSelectionEvent e) {

      // Handles only the final event of a selection change.
      if (!e.getValueIsAdjusting()) {

        // ザンマイリストテーブルの取得
        JXTableEx table = getView().getMainBoard().getSigListPanel().getTable();
        SigListTableModel model = getView().getMainBoard().getSigListPanel()
            .getTableModel();

        // 表の中から選択行を取得
        int[] selectedRows = table.getSelectedRows();

        // Both values stay 0 unless exactly one row within the model's row count is selected.
        // Sheet number 0 is then sent to the work area.
        int sigNumber = 0;
        int overlapFoldCount = 0;
        if (selectedRows != null && selectedRows.length == 1
            && model.getRowCount() > selectedRows[0]) {
          // ザンマイ選択行がある場合

          // 選択行のザンマイ通し番号を取得
          sigNumber = Integer.valueOf(model.getSigNumber(selectedRows[0]));

          // 選択行のザンマイ通し番号からオーバーラップ数を取得
          overlapFoldCount = getEQImpositionService().getOverlapFoldNmber(
              sigNumber);
        }

        // ワークエリアパネルの取得
        WorkAreaPanel workArea = getView().getMainBoard().getWorkAreaPanel();
        // オーバーラップ数の設定
        workArea.getOverlapNumberPanel().getModel().setOverlapCount(
            overlapFoldCount);
        // The overlap index starts at 1 when there is any overlap, otherwise 0. For example, a
        // count of 3 gives index 1 of 3.
        workArea.getOverlapNumberPanel().getModel().setOverlapIndex(
            overlapFoldCount > 0 ? 1 : 0);
        // The overlap panel is told to refresh only after both the count and the index are set.
        workArea.getOverlapNumberPanel().fireChangedData();
        // 画面表示
        workArea.setImpDataService((EQImpositionDataService) getEQImpositionService());
        // The work area loads the document for sigNumber, zooms to fit, resets the magnification
        // combo to its first entry, then repaints and clears gutter highlights.
        workArea.setImpositionDocument(sigNumber);
        workArea.zoomWhole();
        workArea.getWorkAreaOperationPanel().getCmbMagnification()
            .setSelectedIndex(0);

        workArea.repaint();
        workArea.clearHighlightGutterDrawParam();

        // アクションの使用可否設定
        updateActionEnabled();

        // 選択されたザンマイ情報の詳細を表示する
        updateSignatureInfo();

        // 両面有無ボタンの有効状態を変更する。
        SignatureData sigData = ((EQImpositionDataService) getEQImpositionService())
            .getSignatureData(sigNumber);
        // The back-layout button shows a back side only when the signature has a back and is not
        // reverse stripping. A null signature leaves the button as it was.
        if (sigData != null) {
          if (sigData.hasBack() && !sigData.isReverseStripping()) {
            workArea.getWorkAreaOperationPanel().getBtnViewChangeLayout()
                .setHasBack(true);
          } else {
            workArea.getWorkAreaOperationPanel().getBtnViewChangeLayout()
                .setHasBack(false);
          }
        }

        // The property dialog gets new signature and basic data only for a nonzero sheet number.
        // Either way, the listener notified with null afterwards makes the dialog redraw.
        if (sigNumber != 0) {
          // プロパティー編集ダイアログに選択されているザンマイデータを渡す
          SignatureData sig = ((EQImpositionDataService) getEQImpositionService())
              .getSignatureData(sigNumber);
          getPropertyEditDialog().setSignatureData(sig);
          getPropertyEditDialog().setBasicSettingData(
              ((EQImpositionDataService) getEQImpositionService())
                  .getBasicSetting());
        }


        // 強制的にオブジェクト選択イベントを発火し、プロパティー編集ダイアログを再描画する
        getPropertyEditDialog().getObjectSelectEventListener().notify(null);
      }
    }

  }

  /**
   * 折情報テーブルの選択イベントリスナー.
   */
  private class FoldListSelectionListener implements ListSelectionListener {

    /**
     * {@inheritDoc}
     */
    public void valueChanged(final ListSelectionEvent e) {
      // Intermediate events during a selection change are ignored.
      if (e.getValueIsAdjusting()) {
        // 選択変更中の場合は処理無し
        return;
      }

      // レイアウト版の取得
      LayoutDocument layoutDocument = getView().getMainBoard()
          .getWorkAreaPanel().getCurrentWorkArea().getLayoutScrollPane()
          .getLayoutDocument();
      // Without a layout document nothing happens, not even the repaint.
      if (layoutDocument != null) {

        // 全折選択解除
        layoutDocument.getTargetFrontSurface().getTargetSurface()
            .unselectAll();
        // Everything is deselected first, on the front and also on the back if one exists, so only
        // folds for the selected rows end up selected.
        if (layoutDocument.isBackSurfaceCreated()) {
          layoutDocument.getTargetBackSurface().getTargetSurface()
              .unselectAll();
        }

        // 折情報の選択状態に、折オブジェクトの選択状態を同期する
        ImpFoldInfoPanel panel = getView().getMainBoard()
            .getImpositionInfoBoard().getImpFoldInfoBoard()
            .getImpFoldInfoPanel();

        // 選択行のViewIndexを取得
        int[] prevSelectedIndex = panel.getTable().getSelectedRows();

        // Each selected view row is converted to a model row, so sorting or filtering does not
        // pick the wrong fold info.
        if (prevSelectedIndex != null) {

          // 選択された行ごとに処理を行う
          for (int one : prevSelectedIndex) {
            // Modelの行に変換
            int indexRowModel = panel.getTable().convertRowIndexToModel(one);

            // 変更する行のModel上の行数を持つデータを取得
            FoldListInfo foldData = panel.getTableModel().getFoldInfo(
                indexRowModel);
            // Rows with no fold info or an empty reference ID list add no selection.
            if (foldData != null && foldData.getRefFoldIDList() != null
                && foldData.getRefFoldIDList().size() > 0) {

              // 表面・裏面の折レイヤーのオブジェクトを集める
              List<IFWObject> cashList = new ArrayList<IFWObject>();

              // The objects in layer 4 of the front surface, and of the back surface when one
              // exists, are gathered again for each selected row.
              cashList.addAll(layoutDocument.getTargetFrontSurface()
                  .getTargetSurface().getLayerObject(4));
              if (layoutDocument.isBackSurfaceCreated()) {
                cashList.addAll(layoutDocument.getTargetBackSurface()
                    .getTargetSurface()
                    .getLayerObject(4));
              }

              // 全部の折をみる

              for (int i = 0; i < cashList.size(); i++) {
                // Only RefFold objects whose attribute ID is in the row's reference list become
                // SELECT_PRIMARY; all others stay deselected from the earlier unselectAll.
                IFWObject obj = cashList.get(i);
                if (obj instanceof RefFold) {
                  RefFold refFold = (RefFold) obj;
                  if (foldData.getRefFoldIDList().contains(
                      refFold.getAttID())) {
                    // 選択状態に設定
                    refFold.setSelectStatus(IFWObject.SELECT_PRIMARY);
                  }
                }

              }
            }
          }
        }
        // A single repaint shows the new selection state after all rows have been processed.
        getView().getMainBoard().getWorkAreaPanel().repaint();
      }
    }
  }
}
