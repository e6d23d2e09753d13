/*
 * Free-layout wizard dialog. It overrides ImpWizardDlg hooks to build its ActionMap, bind
 * operation-bar buttons and menu items to those actions, and attach a binding-type listener to the
 * basic panel. The view is a FreeLayoutWizardContentPane created on first use, and the model is an
 * ImpWizardModel over a new FreeLayoutSignatureData. For a new imposition, both constructors
 * replace the service's basic setting with a default named after the given name. UI state settings
 * control whether operation-bar buttons and arrow labels are visible, and the binding type passed
 * to setDefaultSigSetting is kept so it can be read back later.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FreeLayoutSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.action.FreeLayoutSettingEditActionKey;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.action.FreeBasicSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.action.FreeLayoutSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.action.FreePrintSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.listener.FreeLayoutBindingTypeItemListener;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardOperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingAccessorySettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingMarkEditSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SaveDefaultAction;

/**
 *
 * 自由配置ダイアログの機能を定義したクラスです
 *
 */
public class FreeLayoutWizardDlg extends ImpWizardDlg {

	// ダイアログの見た目を表すクラスのインスタンス
	private FreeLayoutWizardContentPane mView;

	/**
	 * This key is shared with FreeLayoutWizardContentPane and its layout board.
	 */
	public static final String KEY_GUI_PROP = "FreeLayoutSettingEditDlg";
	public static final String KEY_FOLDCATALOG_SHOW_METHOD = "FoldCatalogShowMethod";

	// 選択された開き方向を格納する変数
	private String mDefaultBindingType = null;

	/**
	 * コンストラクタ
	 * @param frame ダイアログの親
	 * @param service EQImpositionServiceサービスクラス
	 * @param type ダイアログの種類
	 * @param name 名称
	 * @param data デフォルト設定を保持するデータ
	 */
	public FreeLayoutWizardDlg(Frame frame, EQImpositionService service, TYPE type, String name, DefaultUISettingData data) {
		super(frame, KEY_GUI_PROP, service, type, data);
		// Runs after the superclass constructor. NEW_IMP replaces the service's basic setting with
		// a default carrying name; NEW_SIG and any other type leave the setting as it was.
		switch(type){
		case NEW_IMP:
			getModel().getEQImpositionService().setBasicSetting(DefaultSettingCreator.createDefaultNormalBasicSettingData(name));
			break;
		case NEW_SIG:
			break;
		}
	}

	/**
	 * コンストラクタ
	 * @param dialog ダイアログの親
	 * @param service EQImpositionServiceサービスクラス
	 * @param type ダイアログの種類
	 * @param name 名称
	 * @param data デフォルト設定を保持するデータ
	 */
	public FreeLayoutWizardDlg(Dialog dialog, EQImpositionService service, TYPE type, String name, DefaultUISettingData data) {
		super(dialog, KEY_GUI_PROP, service, type, data);
		// Same type handling as the Frame-parent constructor.
		switch(type){
		case NEW_IMP:
			getModel().getEQImpositionService().setBasicSetting(DefaultSettingCreator.createDefaultNormalBasicSettingData(name));
			break;
		case NEW_SIG:
			break;
		}
	}


	/**
	 * 自由配置用の各設定ボード起動ボタンを設定します。<br>
	 */
	@Override
	protected void installSubActions() {

		// Buttons look up their actions by the keys registered in createSubActionMap. A key
		// missing from the map yields null from ActionMap.get, and the button gets no action.
		GangingWizardOperationBar operationBar = getView().getOperationBar();

		operationBar.getTglBtnBasicSet().setAction(getActionMap().get("Basic.Setting"));
		operationBar.getTglBtnPrintSet().setAction(getActionMap().get("Print.Setting"));
		operationBar.getTglBtnLayoutSet().setAction(getActionMap().get(FreeLayoutSettingEditActionKey.KEY_SETTING_LAYOUT));
		operationBar.getTglBtnAccessorySet().setAction(getActionMap().get("Accessory.Setting"));

		// getView caches its pane, so this is the same operation bar as above; only its menu items
		// are bound here.
		GangingWizardOperationBar operationBarMenu = getView().getOperationBar();
		operationBarMenu.getMenuItemMarkSetting().setAction(getActionMap().get("Accessory.Setting"));
		operationBarMenu.getMenuItemMarkEdit().setAction(getActionMap().get("MarkEdit.Setting"));

		// 付属物設定ボタン押下時に付属物設定・マーク編集のActionを有効にする
		operationBar.getTglBtnAccessorySet().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getActionMap().get("Accessory.Setting").setEnabled(true);
				getActionMap().get("MarkEdit.Setting").setEnabled(true);
			}
		});


		getView().getButtonPanel().getBtnSaveDefault().setAction(getActionMap().get("SaveDefault"));

	}

	/**
	 * リスナーを追加します。<br>
	 */
	@Override
	protected void installSubListeners() {
		// Calling getView here builds the basic board if needed. The listener receives this
		// dialog.
		getView().getBasicBoard().getBasicPanel().getCmbBindingType().addItemListener(new FreeLayoutBindingTypeItemListener(this));
	}

	/**
	 * 自由配置ダイアログで使用するActionを定義します。<br>
	 * @return ActionMap
	 */
	@Override
	public ActionMap createSubActionMap() {
		// SaveDefaultAction and FreeLayoutSettingAction come from the wizard.action package. They
		// are not the settingedit variants of the same names.
		ActionMap map = new ActionMap();
		map.put("Basic.Setting", 	new FreeBasicSettingAction(this));
		map.put("Print.Setting", 	new FreePrintSettingAction(this));
		map.put(FreeLayoutSettingEditActionKey.KEY_SETTING_LAYOUT, 	new FreeLayoutSettingAction(this));
		map.put("Accessory.Setting", new GangingAccessorySettingAction(this));
		map.put("MarkEdit.Setting", 	new GangingMarkEditSettingAction(this));
		map.put("SaveDefault", new SaveDefaultAction(this));
		return map;
	}

	/**
	 * GUI部品の種類ごとに設定値を復帰します。<br>
	 */
	@Override
	protected void restoreSubGUIInfo() {

	}

	/**
	 * GUI部品の種類ごとに設定値を保存します。
	 */
	@Override
	protected void saveSubGUIInfo() {

	}

	/**
	 * 設定された情報から名称を取得します。<br>
	 * @return 　名称
	 */
	public String getNewName() {
		// Reads the name from the service's current basic setting, not from the name given to the
		// constructor.
		return getModel().getEQImpositionService().getBasicSetting().getName();
	}

	/**
	 * 基本設定ボードの制御を設定します。<br>
	 * @param uiStateSetting 制御種別
	 */
	@Override
	public void setBasicUIStateSetting(ImpUIStateSetting uiStateSetting) {
		// The manager receives the state even when it is null; button and arrow visibility change
		// only when it is non-null.
		getView().getBasicBoard().getBasicManager().setImpUIStateSetting(uiStateSetting);
		if (uiStateSetting != null) {
			boolean visibleTglBtnBasicSet = uiStateSetting.isVisibleControl("BasicSetting");
			getView().getOperationBar().getTglBtnBasicSet().setVisible(visibleTglBtnBasicSet);
			// The first arrow label is shown only when both the basic and the print controls are
			// visible. For example, if basic is visible but print is hidden, the arrow is hidden.
			getView().getOperationBar().getLblArrows()[0].setVisible(visibleTglBtnBasicSet &&
																	uiStateSetting.isVisibleControl("PrintSetting"));
		}
	}

	/**
	 * 印刷調整ボードと面付編集ボードの制御を設定します<br>
	 * @param uiStateSetting 制御種別
	 */
	@Override
	public void setSignatureUIStateSetting(ImpUIStateSetting uiStateSetting) {
		getView().getPrintBoard().getPrintManager().setImpUIStateSetting(uiStateSetting);
		if (uiStateSetting != null) {
			boolean visibleTglBtnPrintSet = uiStateSetting.isVisibleControl("PrintSetting");
			boolean visibleTglBtnAccessorySet = uiStateSetting.isVisibleControl("AccessorySetting");
			getView().getOperationBar().getTglBtnPrintSet().setVisible(visibleTglBtnPrintSet);
			// The arrow at index 2 follows the accessory control's visibility. The arrow at index
			// 1 is not changed here.
			getView().getOperationBar().getLblArrows()[2].setVisible(visibleTglBtnAccessorySet);
			getView().getOperationBar().getTglBtnAccessorySet().setVisible(visibleTglBtnAccessorySet);

		}
	}

	/**
	 * View部品を取得します。<br>
	 * @return 　自由配置ダイアログ
	 */
	@Override
	public FreeLayoutWizardContentPane getView(){
		// Created on first call and reused afterwards, so every caller works with the same pane.
		if(mView == null){
			mView = new FreeLayoutWizardContentPane(getModel());
		}
		return mView;
	}

	/**
	 * ダイアログの種類に対応したタイトルを返します
	 * @param type ダイアログの種類
	 * @return ダイアログのタイトル
	 */
	@Override
	protected String getDlgTitle(TYPE type) {
		// Any type other than NEW_IMP or NEW_SIG gets an empty title.
		switch(type){
		case NEW_IMP:
			return getResource().getProperty("word.NewImpositionWizard");
		case NEW_SIG:
			return getResource().getProperty("word.NewSheetWizard");
		default:
			return "";
		}
	}

	/**
	 * 初期化時に使用するモデルを取得します。<br>
	 *
	 * @return モデル
	 */
	@Override
	protected ImpWizardModel createModel(TYPE type) {
		// Each call builds a new model around a fresh FreeLayoutSignatureData and passes type
		// through.
		return new ImpWizardModel(type, new FreeLayoutSignatureData());//新規用モデル
	}

    /**
     * ダイアログを開いた時に最初にフォーカスが当たるコンポーネを返します。<br>
     * @return デフォルトフォーカスコンポーネント
     */
    @Override
    public Component getDefaultFocusComponent() {
        // Calling this builds the basic board if it does not exist yet.
        return getView().getBasicBoard().getBasicPanel().getTxtName();
    }

    /**
     * このダイアログ用のオンラインマニュアルのパスを取得します。<br>
     * @return マニュアルのパス（Web）
     */
    @Override
    public String getOnlineManualPath() {
        return OnlineManualPath.FREELAYOUT_EDIT_MAIN;
    }

	/**
	 * 初期設定値を注入します。<br>
	 * 開方向には基本設定の開方向を使用します。
	 *
	 * @param data システム設定の初期値設定
	 */
	@Override
	public void setDefaultSigSetting(DefaultUISettingData data) {
		// Uses the binding type from the service's current basic setting.
		setDefaultSigSetting(data, getModel().getEQImpositionService().getBasicSetting().getBindingType());
	}

	/**
	 * 初期設定値を注入します。<br>
	 *
	 * @param data システム設定の初期値設定
	 * @param bindingType デフォルトにセットする開方向
	 */
	public void setDefaultSigSetting(DefaultUISettingData data, String bindingType) {
		// 初期値に設定する開方向を保存しておく
		mDefaultBindingType = bindingType;

		// The binding type is stored before this null check, so getDefaultBindingType reflects the
		// last call even when data is null. When data is present, its basic setting's binding type
		// is overwritten before the superclass receives it.
		if (data != null) {
			data.getBasicSettingData().setBindingType(bindingType);
			super.setDefaultSigSetting(data);
		}
	}

	/**
	 * 選択された開き方向を返します
	 *
	 * @return 開き方向
	 */
	public String getDefaultBindingType() {
		// Null until setDefaultSigSetting has been called.
		return mDefaultBindingType;
	}
}
