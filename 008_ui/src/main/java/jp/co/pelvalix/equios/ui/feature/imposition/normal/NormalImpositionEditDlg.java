/*
 * Dialog for editing a normal imposition, built on the shared ImpositionEditDlg base. The content
 * pane and an ActionMap of string-keyed actions are both created lazily. installActions binds the
 * buttons to those keys, and installListeners makes a signature-list selection refresh the work
 * area, overlap counter, property editor and info panels. In CREATE mode a wizard dialog is built
 * at construction; showWizardDlg inserts the wizard's signature into the service, shows the
 * wizard, and on OK applies the result through update. update and fireDataChanged push the
 * service's signature list, basic info and page counts back into the tables.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.DefaultTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.NormalDefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.imposition.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgGUIProp;
import jp.co.pelvalix.equios.ui.feature.imposition.OperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.action.BasicSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.DetailEditAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ProgressPrintAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ShowSigPagePropertyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ShowSigPreviewAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.ShowSigProgressAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureCopyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureCreateAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureDeleteAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureDownAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureReleaseIncreaseAndDecreaseTargetAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureSetIncreaseAndDecreaseTargetAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SignatureUpAction;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpBasicInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.NormalWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.PageInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * Normal-imposition variant of the edit dialog; mode, service and name handling come from the
 * base, while this class supplies the view, the actions, the listeners and the create wizard.
 */
public class NormalImpositionEditDlg extends ImpositionEditDlg {

	/** NormalImpositionEditDlg のGUIPropを取得するキー */
	public static final String KEY_GUI_PROP = "ImpositionEditFrame";

	/** 画面 */
	private NormalImpEditContentPane mView;

	/** アクションマップ */
	private ActionMap mActionMap;

	/** 割付作成ウィザードダイアログ */
	private ImpWizardDlg mImpWizardDlg;


	/**
	 * 割付編集画面 コンストラクタ<br>
	 * @param parentFrame  親フレーム
	 * @param mode 編集モード
	 * @param impService 割付サービス
	 * @param impName 割付名
	 */
	public NormalImpositionEditDlg(Frame parentFrame, IImpEditor.MODE mode, EQImpositionService impService, String impName) {
		// The base is initialised first, so the service and default UI settings that
		// createWizardDlg reads are already in place. The wizard is built only for CREATE; in EDIT
		// and VIEW mImpWizardDlg stays null and showWizardDlg returns OK without showing anything.
		super(parentFrame, mode, impService, impName);

		if (mode == IImpEditor.MODE.CREATE) {
			// 初期処理。
			this.mImpWizardDlg = this.createWizardDlg(parentFrame, impName);
		}

		// init runs last, after the wizard, because it touches the view and the service's fold
		// catalog and template data.
		this.init();
	}

	/**
	 * 割付編集画面 コンストラクタ
	 * @param parentDailog  親ダイアログ
	 * @param mode 編集モード
	 * @param impService 割付サービス
	 * @param impName 割付名
	 */
	public NormalImpositionEditDlg(Dialog parentDailog, IImpEditor.MODE mode, EQImpositionService impService, String impName) {
		// Same sequence as the Frame constructor, with a Dialog as the parent for both this dialog
		// and the wizard.
		super(parentDailog, mode, impService, impName);

		if (mode == IImpEditor.MODE.CREATE) {
			// 初期処理。
			this.mImpWizardDlg = this.createWizardDlg(parentDailog, impName);
		}

		// Finishes the setup after the base and the optional wizard exist.
		this.init();
	}

	/**
	 * Parentless variant; the wizard is instead parented on whatever getFrame() returns.
	 */
	public NormalImpositionEditDlg(IImpEditor.MODE mode,
			EQImpositionService impService, String impName) {
			super(mode, impService, impName);
			// Only CREATE needs the wizard, as in the other constructors.
			if (mode == IImpEditor.MODE.CREATE) {
				// 初期処理。
				this.mImpWizardDlg = this.createWizardDlg(this.getFrame(), impName);
			}
			
			// Same final initialisation as the other constructors.
			this.init();
		}

	/**
	 * Chooses the NormalWizardDlg constructor by the window's runtime type. Anything that is
	 * neither a Frame nor a Dialog, including null, yields null, and the dialog then runs without
	 * a wizard.
	 */
	private NormalWizardDlg createWizardDlg(Window window, String impName) {
		NormalWizardDlg dlg = null;

		if (window instanceof Frame) {
			dlg = new NormalWizardDlg(
					(Frame)window,
					this.getEQImpositionService(),
					ImpWizardDlg.TYPE.NEW_IMP, false, impName, this.getDefaultUISettingData());
		} else if (window instanceof Dialog) {
			dlg = new NormalWizardDlg(
					(Dialog)window,
					this.getEQImpositionService(),
					ImpWizardDlg.TYPE.NEW_IMP, false, impName, this.getDefaultUISettingData());
		}

		// The wizard gets the current UI state setting at creation; later changes reach it through
		// the setImpUIStateSetting override.
		if (dlg != null) {
			dlg.setImpUIStateSetting(this.getImpUIStateSetting());
		}

		return dlg;
	}

	/**
	 * One-time setup run by each constructor: select the hand tool, load fold catalogs and set the
	 * default one, copy the accessory order settings into the default template, and configure the
	 * signature table for the imposition subtype.
	 */
	private void init() {

		// デフォルトでは手の状態にする
		this.getView().getMainBoard().getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnHand().doClick();

		// データサービスの中身を初期化
		FoldCatalogRepository.loadFoldCatalogList();
		// The catalog list is loaded first and then handed to the service, so the lookup below can
		// find the dummy catalog by its resource-configured name.
		FoldCatalogRepository.setFoldCatalogDataList(this.getEQImpositionService());

		FoldCatalogData dummyFoldCatalogData = FoldCatalogRepository.getFoldCatalog(SysResourceHolder.getResource(("feature/imposition/imposition.res")).getPropertyString("DummyFoldCatalogName"));
		// The catalog looked up by the resource name becomes the service's default fold catalog.
		this.getEQImpositionService().setDefaultFoldCatalogData(dummyFoldCatalogData);
		// Fetches the catalog's referenced zip resource. Any exception is only printed, so a
		// failed fetch does not stop the dialog from opening.
		try {
			FileMgr.getZipResource(dummyFoldCatalogData.getReferenceURL());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Copies the four accessory order settings (finished area, fold, sheet, plate) from the
		// ImpositionConfiguration singleton into the service's default template. Any failure is
		// printed and the remaining setup continues.
		try {
			DefaultTemplateData data = this.getEQImpositionService().getDefaultTemplateData();
			ImpositionConfiguration settings = ImpositionConfiguration.getInstance();

			data.setFinishedAreaAccessoryOrderSetting(settings.getmAccessoryConfiguration().getMFinishedAreaAccessoryOrderSetting());
			data.setFoldAccessoryOrderSetting(settings.getmAccessoryConfiguration().getMFoldAccessoryOrderSetting());
			data.setSheetAccessoryOrderSetting(settings.getmAccessoryConfiguration().getSheetAccessoryOrderSetting());
			data.setPlateAccessoryOrderSetting(settings.getmAccessoryConfiguration().getPlateAccessoryOrderSetting());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// カットアンドスタックの場合には、セット番号の列を表示しない
		if(this.getEQImpositionService().getImpositionSubType() == ImpConst.ImpositionSubType.CUTANDSTACK.getID()){
			// For cut-and-stack the set-number column and the list operation panel are hidden. In
			// every other case both are set visible explicitly, so the result depends only on the
			// subtype.
			this.getView().getMainBoard().getSigListPanel().getTable().getColumnExt(
					"word.SetNumber").setVisible(false);
			this.getView().getMainBoard().getSigListPanel().getSigListOperationPanel().setVisible(false);
		} else  {
			this.getView().getMainBoard().getSigListPanel().getTable().getColumnExt(
					"word.SetNumber").setVisible(true);
			this.getView().getMainBoard().getSigListPanel().getSigListOperationPanel().setVisible(true);
		}
	}

	/**
	 * Registers this dialog's GUI property key with the shared prop helper; getGUIPop reads with
	 * the same key, so both must stay in step.
	 */
	@Override
	protected void setGUIProp() {
		// GUIPropのキーを設定する
		ImpositionEditDlgGUIProp.setGUIPropKey(KEY_GUI_PROP);

	}

	/**
	 * Besides the base behaviour, forwards the setting to the wizard. The null check covers
	 * non-CREATE modes and any call made before the constructor assigns the wizard.
	 */
	@Override
	protected void setImpUIStateSetting() {

		super.setImpUIStateSetting();

		if (this.mImpWizardDlg != null) {
			this.mImpWizardDlg.setImpUIStateSetting(this.getImpUIStateSetting());
		}
	}

	/**
	 * The title is chosen from getMode(), not from the parameter. An unmatched mode leaves the
	 * title unchanged.
	 */
	@Override
	protected void initTile(IImpEditor.MODE mode) {

		// モードによってリソースを切り替える
		switch (this.getMode()) {
		case CREATE:
			this.setTitle(this.getResource().getProperty("title.ImpCreate"));
			break;

		case EDIT:
			this.setTitle(this.getResource().getProperty("title.ImpEdit"));
			break;

		case VIEW:
			this.setTitle(this.getResource().getProperty("title.ImpView"));
			break;
		default:
			break;
		}
	}

	/**
	 * Only VIEW mode is read-only. The flag drives both the button panel and cell editing in the
	 * signature list table.
	 */
	@Override
	protected void initEditable(IImpEditor.MODE mode) {
		// 編集モードによって、フィールドの編集可能、不可能を制御する
		boolean isEditable = !(mode == IImpEditor.MODE.VIEW);

		// ボタンの有効、無効状態を設定する
		this.getView().getButtonPanel().setEditable(isEditable);

		// セルの編集可能、不可能を設定する
		// 折一覧テーブル
		this.getView().getMainBoard().getSigListPanel().getTableModel().setCellEditable(isEditable);
	}

	/**
	 * Each control is bound to an ActionMap entry by string key, so these keys must match the ones
	 * registered in getActionMap exactly.
	 */
	@Override
	protected void installActions() {

		// 設定ボタン
		ButtonPanel buttonPanel = this.getView().getButtonPanel();
		// The six button-panel buttons each get the matching dialog action.
		buttonPanel.getBtnCancel().setAction(this.getActionMap().get("Cancel"));
		buttonPanel.getBtnClose().setAction(this.getActionMap().get("Close"));
		buttonPanel.getBtnDetailEdit().setAction(this.getActionMap().get("Detail Edit"));
		buttonPanel.getBtnOK().setAction(this.getActionMap().get("OK"));
		buttonPanel.getBtnProgressPrint().setAction(this.getActionMap().get("Progress Print"));
		buttonPanel.getBtnHelp().setAction(this.getActionMap().get("Help"));

		// 操作バー
		OperationBar operationBar = (OperationBar) this.getView().getOperationBar();
		// Operation bar toggles for basic setting, signature setting, preview and progress.
		operationBar.getTglBtnBasicSet().setAction(this.getActionMap().get("Basic Setting"));
		operationBar.getTglBtnSignatureSet().setAction(this.getActionMap().get("Signature Setting"));
		operationBar.getTglBtnShowSigPreview().setAction(this.getActionMap().get("Show Preview"));
		operationBar.getTglBtnShowSigProgress().setAction(this.getActionMap().get("Show Progress"));

		// Menu items open SignatureSettingAction instances that differ only in the resource word
		// they were built with.
		operationBar.getMenuItemPrintSetting().setAction(this.getActionMap().get("Signature Setting Print"));
		operationBar.getMenuItemFoldBasicSetting().setAction(this.getActionMap().get("Signature Setting Fold"));
		operationBar.getMenuItemAccessorySetting().setAction(this.getActionMap().get("Signature Setting Accessory"));
		operationBar.getMenuItemPageSetting().setAction(this.getActionMap().get("Signature Setting Page"));

		// Page property button on the operation bar.
		operationBar.getBtnShowSigProperty().setAction(this.getActionMap().get("Signature PageProperty"));

		// シグネチャー情報タブ
		SigListOperationPanel sigListOperationPanel =
			this.getView().getMainBoard().getSigListPanel().getSigListOperationPanel();
		// Signature list operations: add, copy, delete, move and the increase/decrease target
		// commands.
		sigListOperationPanel.getBtnAdd().setAction(this.getActionMap().get("Signature Create"));
		sigListOperationPanel.getBtnCopy().setAction(this.getActionMap().get("Signature Copy"));
		sigListOperationPanel.getBtnDelete().setAction(this.getActionMap().get("Signature Delete"));
		sigListOperationPanel.getBtnDown().setAction(this.getActionMap().get("Signature Down"));
		sigListOperationPanel.getBtnUp().setAction(this.getActionMap().get("Signature Up"));
		// Marks the selected signature as a target of the increase/decrease operation.
		sigListOperationPanel.getBtnSetIncreaseAndDecreaseTarget().setAction(
					this.getActionMap().get("Signature Set Increase And Decrease Target"));
		// Releases the selected signature from that target.
		sigListOperationPanel.getBtnReleaseIncreaseAndDecreaseTarget().setAction(
				this.getActionMap().get("Signature Release Increase And Decrease Target"));

		// ボタン表示
		this.getView().getMainBoard().getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(true);

	}

	/**
	 * Adds, on top of the base listeners: the set-number cell editor listener, object-select
	 * forwarding to the property editor, and selection listeners on the signature list and
	 * progress tables.
	 */
	@Override
	protected void installListeners() {
		super.installListeners();

		// Captured as a final local so the anonymous listener below can use it.
		final WorkAreaPanel workAreaPanel = this.getView().getMainBoard().getWorkAreaPanel();
		// Attaches a SetCellEditorListener to the set-number cell editor of the signature list.
		this.getView().getMainBoard().getSigListPanel().getSetCellEditor().addCellEditorListener(
				new SetCellEditorListener());

		// オブジェクト選択イベントを設定
		this.getView().getMainBoard().getWorkAreaPanel().entryObjectSelectEventListener(
				this.getPropertyEditDialog().getObjectSelectEventListener());

		// 選択行変更
		this.getView().getMainBoard().getSigListPanel().getTable().getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					// Runs once a selection change has settled. It resolves the selected signature
					// number, refreshes the overlap counter and the work area, re-enables actions
					// when the property editor is hidden, and pushes data to the property editor.
					@Override
					public void valueChanged(ListSelectionEvent evt) {
						// 選択行変更後の処理
						if (evt.getValueIsAdjusting() == false) {
							// Table and model are fetched again on each event rather than cached.
							JXTableEx table = NormalImpositionEditDlg.this.getView().getMainBoard().getSigListPanel().getTable();
							SigListTableModel tableModel = NormalImpositionEditDlg.this.getView().getMainBoard().getSigListPanel().getTableModel();

							// 単一選択時のみ、選択中の折番号と重なり数を取得する
							int selectedRows[] = table.getSelectedRows();
							// Zero stands for no signature. It remains zero unless exactly one row
							// is selected and that row is inside the model.
							int sigNumber = 0;
							int overlapFoldNumber = 0;
							if (selectedRows != null && selectedRows.length == 1) {

								// Bounds check against the model, since the selection index can
								// exceed the model's row count.
								if (tableModel.getRowCount() > selectedRows[0]) {
									// The model's signature number for that row is converted to
									// int and used to ask the service for its overlapping fold
									// count.
									sigNumber = Integer.valueOf(tableModel.getSigNumber(selectedRows[0]));
									overlapFoldNumber = NormalImpositionEditDlg.this
											.getEQImpositionService().getOverlapFoldNmber(
													sigNumber);
								}
							}

							// With overlaps the counter starts at index 1. For example, 3
							// overlapping folds give count 3 and index 1, while 0 gives count 0
							// and index 0.
							OverlapNumberPanel overlapNumberPanel = workAreaPanel.getOverlapNumberPanel();
							overlapNumberPanel.getModel().setOverlapCount(
									overlapFoldNumber);
							overlapNumberPanel.getModel().setOverlapIndex(
									(overlapFoldNumber > 0) ? 1 : 0);
							overlapNumberPanel.fireChangedData();

							// The service is cast to EQImpositionDataService here and below, so it
							// must be that type or a ClassCastException results.
							NormalImpositionEditDlg.this.getView().getMainBoard().getWorkAreaPanel().setImpDataService(
									(EQImpositionDataService) NormalImpositionEditDlg.this.getEQImpositionService());
							// Loads the selected signature into the work area; 0 is passed when no
							// single row is selected.
							NormalImpositionEditDlg.this.getView().getMainBoard().getWorkAreaPanel().setImpositionDocument(
									sigNumber);
							// After zooming to the whole page, the magnification combo is reset to
							// its first entry so the combo matches the view.
							NormalImpositionEditDlg.this.getView().getMainBoard().getWorkAreaPanel().zoomWhole();

							// 倍率
							workAreaPanel.getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);
							// Repaints the work area after the new document and zoom are set.
							NormalImpositionEditDlg.this.getView().getMainBoard().getWorkAreaPanel().repaint();
							// While the property editor is open these actions keep their current
							// state; they are re-enabled only when it is hidden.
							if( false == NormalImpositionEditDlg.this.getPropertyEditDialog().isVisible()) {
								// 有効化する
								NormalImpositionEditDlg.this.setActionEnabled(true,
										"Basic Setting",
										"Signature Setting",
										"Signature PageProperty",
										"Signature Setting Print",
										"Signature Setting Fold",
										"Signature Setting Accessory",
										"Signature Setting Page",
										"Signature Create",
										"Signature Copy",
										"Signature Delete",
										"Signature Set Increase And Decrease Target",
										"Signature Release Increase And Decrease Target",
										"Signature Up",
										"Signature Down",
										"Next",
										"Prev");
								// Clears any highlighted gutter drawing left over from the
								// previous selection.
								NormalImpositionEditDlg.this.getView().getMainBoard().getWorkAreaPanel().clearHighlightGutterDrawParam();

							}
							// Refreshes signature info through the base no-argument variant.
							NormalImpositionEditDlg.this.updateSignatureInfo();
							// The result is null-checked before use; the layout button only learns
							// about a back side when signature data is found.
							SignatureData signatureData = ((EQImpositionDataService) NormalImpositionEditDlg.this.getEQImpositionService()).getSignatureData(sigNumber);

							if(signatureData != null){
								// A back side counts only when the signature has one and reverse
								// stripping is off.
								if(signatureData.hasBack() && signatureData.isReverseStripping() == false){
									workAreaPanel.getWorkAreaOperationPanel().getBtnViewChangeLayout().setHasBack(true);
								}else{
									workAreaPanel.getWorkAreaOperationPanel().getBtnViewChangeLayout().setHasBack(false);
								}
							}
							// The property editor receives signature and basic setting data only
							// for a real selection, so a zero number leaves its previous data in
							// place.
							if (sigNumber != 0) {
								// プロパティエディタにシグネチャーデータを設定する。
								SignatureData sig = ((EQImpositionDataService) NormalImpositionEditDlg.this.getEQImpositionService()).getSignatureData(
										sigNumber);
								NormalImpositionEditDlg.this.getPropertyEditDialog().setSignatureData(sig);

								// プロパティエディタに基本設定データを設定する。
								BasicSettingData basicSetteng = ((EQImpositionDataService) NormalImpositionEditDlg.this.getEQImpositionService()).getBasicSetting();
								NormalImpositionEditDlg.this.getPropertyEditDialog().setBasicSettingData(
										basicSetteng);
							}

							// オブジェクト選択イベントを発生させる。
							NormalImpositionEditDlg.this.getPropertyEditDialog().getObjectSelectEventListener().notify(null);
						}
					}
		});

		// A selection change in the progress table only refreshes the signature info.
		this.getView().getSigProgressBoard().getSigProgressPanel().getTable().getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent evt) {
						// 選択行変更後の処理
						if (evt.getValueIsAdjusting() == false) {
							// Waits until adjustment ends, as the main table listener does.
							NormalImpositionEditDlg.this.updateSignatureInfo();
						}
					}
		});
	}

	/**
	 * Operates on the work area panel's own ActionMap, not the dialog's. Keys absent from that map
	 * are skipped without error.
	 */
	public void setViewLayoutActionEnabled(boolean enabled, String... keys) {
		ActionMap actionMap = this.getView().getMainBoard().getWorkAreaPanel().getActionMap();

		for (String key : keys) {
			if (actionMap.get(key) != null) {
				actionMap.get(key).setEnabled(enabled);
			}
		}
	}

	/**
	 * 基本情報を更新する<br>
	 */
	@Override
	public void updateBasicInfo(BasicSettingData basicSetting) {

		// 基本情報ボードを取得する
		ImpBasicInfoPanel impBasicInfoPanel = this.getView().getMainBoard().getSettingInfoBoard().getImpBasicInfoBoard().getImpBasicInfoPanel();

		// テーブルモデルを更新する
		impBasicInfoPanel.getTableModel().setData(this.getEQImpositionService(), basicSetting);
		// The table is notified before packAll so row heights are computed from the new contents.
		impBasicInfoPanel.getTableModel().fireTableDataChanged();

		// 行の高さを調整する
		impBasicInfoPanel.getTable().packAll();
	}


	/**
	 * 折情報を更新する<br>
	 */
	@Override
	public void updateSignatureInfo(SignatureData sig) {

		// 折情報ボードを取得する
		SignatureInfoPanel signatureInfoPanel =
			this.getView().getMainBoard().getSettingInfoBoard().getSignatureInfoBoard().getSignatureInfoPanel();

		// テーブルモデルを更新する
		signatureInfoPanel.getTableModel().setBasicSettingData(this.getEQImpositionService().getBasicSetting());
		// Basic settings are set before the signature data, and the table is refreshed only after
		// both are in place.
		signatureInfoPanel.getTableModel().setSignatureData(sig);
		signatureInfoPanel.getTableModel().fireTableDataChanged();

		// 行の高さを調整する
		signatureInfoPanel.getTable().packAll();
	}

	/**
	 * The listed actions are enabled only when neither preview mode nor property-edit mode is
	 * active. Actions missing from the list, such as Show Preview, OK or Cancel, are not changed
	 * here.
	 */
	@Override
	protected void updateActionEnabled() {
		// 有効状態を設定するキー
		ArrayList<String> actionStringList = new ArrayList<String>();

		// キーを追加
		actionStringList.add("Basic Setting");
		// Key strings here must match those registered in getActionMap.
		actionStringList.add("Signature Setting");
		actionStringList.add("Signature Setting Print");
		actionStringList.add("Signature Setting Fold");
		actionStringList.add("Signature Setting Accessory");
		actionStringList.add("Signature Setting Page");
		actionStringList.add("Show Progress");
		actionStringList.add("Signature PageProperty");
		actionStringList.add("Signature Create");
		actionStringList.add("Signature Copy");
		actionStringList.add("Signature Delete");
		actionStringList.add("Signature Set Increase And Decrease Target");
		actionStringList.add("Signature Release Increase And Decrease Target");
		actionStringList.add("Signature Up");
		actionStringList.add("Signature Down");

		// 有効状態を変更する
		this.setActionEnabled(
				!this.isPreviewMode() && !this.isPropertyEditMode(),
				actionStringList.toArray(new String[0]));
	}

	@Override
	public GUIProperties getGUIPop() {
		// Same key that setGUIProp registers.
		return GUIPropHolder.getGUIProp(NormalImpositionEditDlg.KEY_GUI_PROP);
	}

	/**
	 * doClick on the preview toggle flips its state and fires the bound Show Preview action.
	 */
	@Override
	protected void restoreSubGUIInfo() {
		// サブ画面の状態を復元する
		// プレビューボタン
		((OperationBar) this.getView().getOperationBar()).getTglBtnShowSigPreview().doClick();
	}

	/**
	 * Intentionally empty; restoreSubGUIInfo relies on no saved state.
	 */
	@Override
	protected void saveSubGUIInfo() {
		// 保存するサブ画面の状態はない
	}


	/**
	 * Built once on first call, then the same instances are returned. The main Signature Setting
	 * entry is given two resource words; the four sub-setting entries get one word each.
	 */
	@Override
	public ActionMap getActionMap() {

		if (this.mActionMap == null) {
			this.mActionMap = new ActionMap();

			// 割付キャンセル
			this.mActionMap.put("Cancel", new CancelAction(this));

			// 割付閉じる
			this.mActionMap.put("Close", new CloseAction(this));

			// ヘルプ
			this.mActionMap.put("Help", new HelpAction(this, OnlineManualPath.IMP_EDIT_MAIN));

			// 割付詳細編集
			this.mActionMap.put("Detail Edit", new DetailEditAction(this));

			// 割付OK
			this.mActionMap.put("OK", new OKAction(this));

			// 割付プログレス・印刷
			this.mActionMap.put("Progress Print", new ProgressPrintAction(this));

			// 基本設定
			this.mActionMap.put("Basic Setting", new BasicSettingAction(this));

			// 折設定
			this.mActionMap.put("Signature Setting",
					new SignatureSettingAction(this, this.getResource().getProperty("word.SignatureSetting"), this.getResource().getProperty("word.PrintSetting")));

			// プレビュー
			this.mActionMap.put("Show Preview", new ShowSigPreviewAction(this));

			// プログレス表示
			this.mActionMap.put("Show Progress", new ShowSigProgressAction(this));

			// 折コピー
			this.mActionMap.put("Signature Copy", new SignatureCopyAction(this));

			// 折削除
			this.mActionMap.put("Signature Delete", new SignatureDeleteAction(this));

			// 折下
			this.mActionMap.put("Signature Down", new SignatureDownAction(this));

			// 折追加
			this.mActionMap.put("Signature Create", new SignatureCreateAction(this));

			// 折上
			this.mActionMap.put("Signature Up", new SignatureUpAction(this));

			// 割付枚数増減の対象とする
			this.mActionMap.put("Signature Set Increase And Decrease Target", new SignatureSetIncreaseAndDecreaseTargetAction(this));

			// 割付枚数増減の対象を解除する
			this.mActionMap.put("Signature Release Increase And Decrease Target", new SignatureReleaseIncreaseAndDecreaseTargetAction(this));

			// 印刷設定
			this.mActionMap.put("Signature Setting Print",
					new SignatureSettingAction(this, this.getResource().getProperty("word.PrintSetting")));

			// 折設定
			this.mActionMap.put("Signature Setting Fold",
					new SignatureSettingAction(this, this.getResource().getProperty("word.Signature")));

			// 付属品設定
			this.mActionMap.put("Signature Setting Accessory",
					new SignatureSettingAction(this, this.getResource().getProperty("word.FoldAccessory")));

			// ﾍﾟｰｼﾞ設定
			this.mActionMap.put("Signature Setting Page",
					new SignatureSettingAction(this, this.getResource().getProperty("word.PageSetting")));

			// ページプロパティ
			this.mActionMap.put("Signature PageProperty", new ShowSigPagePropertyAction(this));
		}

		// Callers all share this one map, so enabling or disabling an entry affects every control
		// bound to it.
		return this.mActionMap;
	}

	/**
	 * 綴じ方が表紙付き無線綴じかどうかを返す<br>
	 */
	private boolean isWrapCover(BasicSettingData basicSetting) {
		// Null settings count as not wrap-cover.
		if (basicSetting == null) {
			return false;
		}
		// Compares the binding type name with the perfect-bound-with-cover name.
		return basicSetting.getBindingType().equals(
				ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName());
	}

	/**
	 * Removes duplicates and keeps each value's first position. For example, [3, 1, 3, 2, 1]
	 * becomes [3, 1, 2]. contains makes this quadratic in the list size.
	 */
	private List<Integer> eliminateCrossover(List<Integer> indexList) {
		List<Integer> list = new ArrayList<Integer>();
		for (Integer index : indexList) {
			if (!list.contains(index)) {
				list.add(index);
			}
		}
		return list;
	}

	/**
	 * Builds default UI settings and registers one set of print, page, fold and accessory defaults
	 * under the perfect-bound type, then registers them under the saddle type.
	 */
	@Override
	public NormalDefaultUISettingData createDefaultUISettingData() {
		// Uses the user work config directory, the login host address and the system config
		// directory, each with an imposition subfolder.
		NormalDefaultUISettingData settings = new NormalDefaultUISettingData(
				new File(ClientConfigMap.getWorkDirUerConfig(), "imposition"),
				ClientRepository.getInstance().getLoginInfo().getHostAddress(),
				new File(ClientConfigMap.getSysDirConfig(), "imposition"));

		if (settings != null) {

			// デフォルトの基本設定を作成する
			BasicSettingData basicSetting = DefaultSettingCreator.createDefaultNormalBasicSettingData(null);
			// The basic setting object stored here is the same one whose binding type is changed
			// below.
			settings.setBasicSettingData(basicSetting);

			// デフォルトの印刷設定を作成する
			PrintSettingData printSetting = DefaultSettingCreator.createDefaultPrintSettingData();

			// デフォルトのページ設定を作成する
			PageSettingData pageSetting = DefaultSettingCreator.createDefaultPageSettingData();

			// デフォルトの折設定を作成する
			FoldLayoutSettingData foldSetting = DefaultSettingCreator.createDefaultFoldLayoutSettingData(null);

			// 無線綴じの設定を作成する
			String saddleType = ImpConst.BindingType.PERFECT_BOUND.getName();
			// The binding type is set before the accessory defaults are created, because each
			// creator receives basicSetting.
			basicSetting.setBindingType(saddleType);

			// デフォルトの折付属品設定を作成する
			AccessoryInfo foldAccessory = DefaultSettingCreator.createDefaultFoldAccessoryInfo(basicSetting);

			// デフォルトの仕上がり領域付属品設定を作成する
			AccessoryInfo finishedAreaAccessory = DefaultSettingCreator.createDefaultFinishedAreaAccessoryInfo(basicSetting);

			// デフォルトの紙面部付属品設定を作成する
			AccessoryInfo sheetAccessory = DefaultSettingCreator.createDefaultSheetAccessoryInfo(basicSetting);

			//デフォルトのプレート部付属品設定を作成する
			AccessoryInfo plateAccessory = DefaultSettingCreator.createDefaultPlateAccessoryInfo(basicSetting);

			// 作成した無線綴じの設定をセットする
			settings.setPrintSettingData(printSetting, saddleType);
			// Every perfect-bound entry uses the same key; at this point
			// basicSetting.getBindingType() also returns it.
			settings.setPageSettingData(pageSetting, saddleType);
			settings.setFoldLayoutSettingData(foldSetting, saddleType);
			settings.setFoldAccessoryInfo(foldAccessory, saddleType);
			settings.setFinishedAreaAccessoryInfo(finishedAreaAccessory, saddleType);
			// Sheet and plate accessories are registered only under the perfect-bound type; the
			// saddle block below does not register them.
			settings.setSheetAccessoryInfo(sheetAccessory, basicSetting.getBindingType());
			settings.setPlateAccessoryInfo(plateAccessory, basicSetting.getBindingType());

			// 中綴じの設定を作成する
			String saddleStepType = ImpConst.BindingType.SADDLE.getName();
			// The same basicSetting object is switched to saddle before the fold accessory updates
			// that read it.
			basicSetting.setBindingType(saddleStepType);

			// デフォルトの付属品設定を中綴じ用に更新する
			DefaultSettingCreator.updateDefaultFoldAccessoryInfo(foldAccessory, basicSetting);
			// updateDefaultFoldAccessoryInfo is applied to both the fold and finished-area objects
			// built above.
			DefaultSettingCreator.updateDefaultFoldAccessoryInfo(finishedAreaAccessory, basicSetting);

			// 中綴じの場合も、無線綴じと同じ設定をセットする
			settings.setPrintSettingData(printSetting, saddleStepType);
			settings.setPageSettingData(pageSetting, saddleStepType);
			settings.setFoldLayoutSettingData(foldSetting, saddleStepType);
			settings.setFoldAccessoryInfo(foldAccessory, saddleStepType);
			settings.setFinishedAreaAccessoryInfo(finishedAreaAccessory, saddleStepType);
		}

		// The settings are returned with the last binding type applied to basicSetting being
		// saddle.
		return settings;
	}

	/**
	 * 割付編集画面を返す
	 *
	 * @return 割付編集画面
	 */
	@Override
	public ImpositionEditContentPane getView() {
		// Created on first use with GUI properties from getGUIPop; later calls return the same
		// pane.
		if (this.mView == null) {
			this.mView = new NormalImpEditContentPane(this.getGUIPop());

		}
		return this.mView;
	}


	@Override
	public void updatePageInfo() {

        PageInfoPanel panel = this.getView().getMainBoard().getSigListPanel().getPageInfoPanel();

        // A negative page count is shown as 0.
        int totalPageNum = Math.max(this.getEQImpositionService().getBasicSetting().getPageNum(), 0);
        panel.getLblTotalPageNumValue().setText(String.valueOf(totalPageNum));

        // Number of pages already covered by sections, according to the service.
        int settingPageNum = this.getEQImpositionService().getSectionPagesNum();
        panel.getLblSettingPageNumValue().setText(String.valueOf(settingPageNum));

        // Total minus covered pages. For example, 32 and 24 give 8; the value goes negative when
        // more pages are covered than the total.
        int leftoverPageNum = totalPageNum - settingPageNum;
        panel.getLblLeftoverPageNumValue().setText(String.valueOf(leftoverPageNum));
    }


	/**
	 * Without a wizard (EDIT, VIEW, or no Frame/Dialog parent) this returns OK immediately.
	 */
	@Override
	protected IImpEditor.RETURN showWizardDlg() {

		if (this.mImpWizardDlg != null) {
			// ウィザードの初期設定を設定する
			this.mImpWizardDlg.setDefaultSetting(this.getDefaultUISettingData());

			// The wizard's signature is inserted before the wizard opens, so a cancel can undo it
			// by deleting the same object.
			SignatureData signature = this.mImpWizardDlg.getModel().getSignatureData();
			this.getEQImpositionService().insert(signature, null);

			// Wizardを表示する
			this.mImpWizardDlg.showDlg();

			// On cancel the inserted signature is removed and nothing else changes.
			if (this.mImpWizardDlg.getReturnCode() == IImpEditor.RETURN.CANCEL) {
				this.getEQImpositionService().delete(signature);
				return IImpEditor.RETURN.CANCEL;
			}

			// The cover flag comes from the wizard model's binding type: true only for
			// perfect-bound-with-cover.
			boolean cover = this.mImpWizardDlg.getModel().getEQImpositionService().getBasicSetting().getBindingType()
			.equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName());
			signature.setIsCover(cover);

			// 設定をimpositionに反映する
			this.update(this.mImpWizardDlg.getModel(),
					!this.mImpWizardDlg.getModel().getSignatureData().isCover());

			// タンブル設定を更新する
			this.getEQImpositionService().updateTumbleBookSetting();

			// Any code other than CANCEL is passed through once the changes are applied and the
			// tumble setting is updated.
			return this.mImpWizardDlg.getReturnCode();
		}

		// No wizard means nothing to confirm, so the caller proceeds as with OK.
		return IImpEditor.RETURN.OK;
	}

	/**
	 * Applies a wizard model's signature to the imposition, optionally recomputes its set number,
	 * then refreshes the signature table and selects its last row.
	 */
	@Override
	public void update(ImpWizardModel model, boolean updateSetNumber) {

		SigListTableModel tblModel = this.getView().getMainBoard().getSigListPanel().getTableModel();

		// The wrap-cover flag comes from the model's service, not the dialog's.
		tblModel.setWrapCover(this.isWrapCover(model.getEQImpositionService().getBasicSetting()));
		SignatureData sigData = model.getSignatureData();
		// Without signature data only the table refresh below happens.
		if (sigData != null) {
			// 折設定データを割付に反映する
			this.getEQImpositionService().updateImposition(sigData, true);

			// セット数を計算して設定する。
			if( updateSetNumber == true && this.getEQImpositionService().getImpositionSubType() != ImpConst.ImpositionSubType.CUTANDSTACK.getID()){
				// Set number example: 64 total pages, 40 section pages, and this signature with 16
				// pages gives 64 - (40 - 16) = 40. If the first duplicate has 16 nombles, 40 / 16
				// = 2 sets.
				int allPageCnt = this.getEQImpositionService().getBasicSetting().getPageNum();
				// A negative page count is clamped to 0 before the subtraction.
				allPageCnt = Math.max(allPageCnt, 0);
				int sectionPagesNum = this.getEQImpositionService().getSectionPagesNum();
				// Subtracting the section count without this signature's own pages leaves the
				// pages this signature can cover.
				allPageCnt = allPageCnt - (sectionPagesNum - sigData.getAllPageCnt());
				// Integer division uses only the first duplicate entry's nomble count.
				int setNumber = allPageCnt / sigData.getDuplicateList().get(0).getAllNombleCnt();
				// At least one set, even when the remaining pages are fewer than one set.
				setNumber = Math.max(setNumber, 1);

				// Writes the computed set number for this signature into the service.
				this.getEQImpositionService().changeSetNumber(sigData, setNumber);
			}
		}

		// 折テーブルに反映させる
		tblModel.setSignatureData(this.getEQImpositionService().getFoldPairDataAry());
		// With an empty model the range becomes 0 to -1.
		tblModel.fireTableRowsUpdated(0, tblModel.getRowCount() - 1);

		// 描画をリフレッシュさせる
		this.fireDataChanged(tblModel.getRowCount() - 1);
	}

	/**
	 * 割付データの変更を画面に反映し、指定行を選択する。
	 */
	@Override
	public void fireDataChanged(int selectRow) {

		// One basic setting read drives both the wrap-cover flag and the basic info panel.
		BasicSettingData basicSetting = this.getEQImpositionService().getBasicSetting();

		JXTableEx table = this.getView().getMainBoard().getSigListPanel().getTable();
		SigListTableModel tableModel = this.getView().getMainBoard().getSigListPanel().getTableModel();

		tableModel.setWrapCover(this.isWrapCover(basicSetting));
		// The table data is replaced wholesale from the service's fold pair array.
		tableModel.setSignatureData(this.getEQImpositionService().getFoldPairDataAry());
		tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
		// Selection is applied only for a row index inside the table; -1 or an index past the end
		// leaves the selection untouched.
		if (tableModel.getRowCount() > 0 && tableModel.getRowCount() > selectRow
				&& selectRow >= 0) {
			// Selecting the row also triggers the selection listener, which refreshes the work
			// area for that signature.
			table.setRowSelectionInterval(selectRow, selectRow);

		}

		// 基本情報を更新する
		this.updateBasicInfo(basicSetting);

		// ページ情報を更新する
        this.updatePageInfo();

	}

	/**
	 * The name is taken from the service's current basic setting, so it reflects any edits.
	 */
	@Override
	public String getNewName() {
		return this.getEQImpositionService().getBasicSetting().getName();
	}

}
