/*
 * Wizard dialog for creating a normal imposition or a new signature, built on ImpWizardDlg. After
 * the superclass constructor, init seeds a default basic setting for NEW_IMP and marks cover
 * signatures. Overridden hooks build an action map by string key, attach those actions to the
 * operation bar toggles and the save-default button, add a binding type listener, and restore or
 * save the fold gap type as a GUI property. UI state settings decide which toggle buttons and
 * arrow labels are visible. The view is a lazily created NormalWizardContentPane, and each model
 * gets a new NormalSignatureData.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingMarkEditSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.SetGapAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action.NormalBasicSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action.NormalFoldAccessorySettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action.NormalFoldSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action.NormalPageSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action.NormalPrintSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.listener.BindingTypeItemListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardOperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SaveDefaultAction;

/**
 * [h2]一般面付けウィザードダイアログ。
 *
 * [h3]アクションマップ構造 。
 * Basic.Setting       : 基本設定表示Action
 * Print.Setting       : 印刷設定表示Action
 * Page.Setting        : 面設定表示Action
 * Fold.Setting        : 折り設定表示Action
 * Accessory.Setting   : 札設定表示Action
 * MarkEdit.Setting    : 札編集表示Action
 * SaveDefault         : デフォルト設定保存Action
 *
 */
public class NormalWizardDlg extends ImpWizardDlg {

	/** ダイアログID*/
	public static final String KEY_GUI_PROP = "NormalWizardDlg";

	/** 折カタログ表示方法の保存キー*/
	public static final String KEY_FOLDCATALOG_SHOW_METHOD = "FoldCatalogShowMethod";

	/** ビュー*/
	private NormalWizardContentPane     mView;
	/**
	 * Last binding type passed to setDefaultSigSetting, stored even when defaultUI is null. This
	 * explicit initializer runs after the superclass constructor returns, so a value set during
	 * super(...) would be reset to null.
	 */
	private String mDefaultBindingType = null;
	/**
	 * インスタンスを生成します。
	 * @param frame      親フレーム
	 * @param component  EQImpositionservice
	 * @param type       ダイアログタイプ
	 * @param isCover    表紙フラグ
	 * @param name       面付け名
	 * @param defaultUI  デフォルトUI設定
	 */
	public NormalWizardDlg(Frame frame, EQImpositionService component, ImpWizardDlg.TYPE type, boolean isCover, String name, DefaultUISettingData defaultUI) {
		super(frame, KEY_GUI_PROP, component, type, defaultUI);
		init(type, isCover, name);
	}

	/**
	 * インスタンスを生成します。
	 * @param dialog     親ダイアログ
	 * @param component  EQImpositionservice
	 * @param type       ダイアログタイプ
	 * @param isCover    表紙フラグ
	 * @param name       面付け名
	 * @param defaultUI  デフォルトUI設定
	 */
	public NormalWizardDlg(Dialog dialog, EQImpositionService component, ImpWizardDlg.TYPE type, boolean isCover, String name, DefaultUISettingData defaultUI) {
		super(dialog, KEY_GUI_PROP, component, type, defaultUI);
		init(type, isCover, name);
	}

	private void init(ImpWizardDlg.TYPE type, boolean isCover, String name) {
		// Only NEW_IMP replaces the service's basic setting with a default normal basic setting
		// named after name; NEW_SIG and any other type leave it unchanged.
		switch (type) {
			case NEW_IMP:
				getModel().getEQImpositionService().setBasicSetting(DefaultSettingCreator.createDefaultNormalBasicSettingData(name));
				break;
			case NEW_SIG:
			default:
				break;
		}
		// A false isCover leaves the signature's cover flag as it is rather than clearing it.
		if (isCover) {
			getModel().getSignatureData().setIsCover(true);
		}
	}

	@Override
	protected void installSubActions() {
		// Each key looked up here is one put into the map by createSubActionMap, so the two lists
		// have to change together.
		NormalWizardOperationBar operationBar = (NormalWizardOperationBar) getView().getOperationBar();
		operationBar.getTglBtnBasicSet().setAction(getActionMap().get("Basic.Setting"));
		operationBar.getTglBtnPrintSet().setAction(getActionMap().get("Print.Setting"));
		operationBar.getTglBtnPageSet().setAction(getActionMap().get("Page.Setting"));
		operationBar.getTglBtnFoldSet().setAction(getActionMap().get("Fold.Setting"));
		operationBar.getTglBtnAccessorySet().setAction(getActionMap().get("Accessory.Setting"));
		// The accessory edit toggle takes GangingMarkEditSettingAction, a class from the ganging
		// wizard package.
		operationBar.getTglBtnAccessoryEdit().setAction(getActionMap().get("MarkEdit.Setting"));
		getView().getButtonPanel().getBtnSaveDefault().setAction(getActionMap().get("SaveDefault"));
	}
	@Override
	public ActionMap createSubActionMap() {
		// A new ActionMap with seven entries is built on every call; each action receives this
		// dialog.
		ActionMap actionMap = new ActionMap();
		actionMap.put("Basic.Setting", new NormalBasicSettingAction(this));
		actionMap.put("Print.Setting", new NormalPrintSettingAction(this));
		actionMap.put("Page.Setting", new NormalPageSettingAction(this));
		actionMap.put("Fold.Setting", new NormalFoldSettingAction(this));
		actionMap.put("Accessory.Setting", new NormalFoldAccessorySettingAction(this));
		actionMap.put("MarkEdit.Setting", new GangingMarkEditSettingAction(this));
		actionMap.put("SaveDefault", new SaveDefaultAction(this));
		return actionMap;
	}


	/**
	 * 各コンポーネントにイベントを設定します。
	 *
	 */
	@Override
	protected void installSubListeners() {
		// 綴じ形式
		getView().getBasicBoard().getBasicPanel()
		         .getCmbBindingType().addItemListener(new BindingTypeItemListener(this));
	}

	/**
	 * GUI情報を読み込み、コンポーネントに設定します。
	 *
	 */
	@Override
	protected void restoreSubGUIInfo() {
		// The gap type comes from the FoldLayout.SetGapDlg property group, defaulting to Width
		// when no value is stored. The cast assumes the fold layout panel maps the Set Gap key to
		// a SetGapAction.
		String gapType = GUIPropHolder.getGUIProp("FoldLayout.SetGapDlg").getPropertyString("GapType", "Width");
		((SetGapAction)
        		getView().getFoldLayoutBoard()
        		         .getFoldLayoutPanel()
        		         .getActionMap()
        		         .get("Set Gap")).setInitGapType(gapType);
	}

	/**
	 * コンポーネントから値を取得し、GUI情報を反映します。
	 *
	 */
	@Override
	protected void saveSubGUIInfo() {
		// Mirror of restoreSubGUIInfo: the gap type currently held by the Set Gap action is
		// written back under the same group and key.
		SetGapAction action = (SetGapAction)
		                         getView().getFoldLayoutBoard()
		                                  .getFoldLayoutPanel()
		                                  .getActionMap()
		                                  .get("Set Gap");
		GUIPropHolder.getGUIProp("FoldLayout.SetGapDlg").setProperty("GapType", action.getInitGapType());
    }
	/**
	 * 面付け名称を返します。
	 * @return 面付け名称
	 */
	public String getNewName() {
		return getModel().getEQImpositionService()
		                 .getBasicSetting().getName();
	}

	@Override
	public void setDefaultSigSetting(DefaultUISettingData defaultUI) {

		// Uses the binding type held in the service's current basic setting.
		setDefaultSigSetting(defaultUI,getModel().getEQImpositionService().getBasicSetting().getBindingType());
		return;
	}

	/**
	 * The binding type is recorded first, then written into defaultUI's basic setting before the
	 * superclass applies it, so the caller's defaultUI object is changed.
	 */
	public void setDefaultSigSetting(DefaultUISettingData defaultUI,  String bindingType) {
		mDefaultBindingType = bindingType;
		if (defaultUI != null) {
			defaultUI.getBasicSettingData().setBindingType(bindingType);
			super.setDefaultSigSetting(defaultUI);
		}
	}

	public String getDefaultBindingType(){
		return mDefaultBindingType;
	}

	@Override
	protected void setBasicUIStateSetting(ImpUIStateSetting setting) {
		getView().getBasicBoard().getBasicManager().setImpUIStateSetting(setting);
		// コントローラの表示設定
		if (setting != null) {
			// With a null setting only the basic manager is updated and visibility stays
			// unchanged. Arrow 0 sits between basic and print and shows only when both are
			// visible.
			boolean basicEnabled = setting.isVisibleControl("BasicSetting");
			ImpWizardOperationBar bar = (getView().getOperationBar());
			bar.getTglBtnBasicSet().setVisible(basicEnabled);
			bar.getLblArrows()[0].setVisible(basicEnabled && setting.isVisibleControl("PrintSetting"));
		}
	}

	@Override
	protected void setSignatureUIStateSetting(ImpUIStateSetting setting) {
		// All four managers receive the setting, including null, before any visibility change.
		getView().getPrintBoard().getPrintManager().setImpUIStateSetting(setting);
		getView().getPageBoard().getPageManager().setImpUIStateSetting(setting);
		getView().getFoldLayoutBoard().getFoldLayoutManager().setImpUIStateSetting(setting);
		getView().getAccessoryLayoutBoard().getMarkLayoutManager().setImpUIStateSetting(setting);
		// コントローラの表示設定
		if (setting != null) {

			boolean printEnabled = setting.isVisibleControl("PrintSetting");
			boolean pageEnabled = setting.isVisibleControl("PageSetting");
			boolean foldEnabled = setting.isVisibleControl("FoldLayoutSetting");
			boolean accessory = setting.isVisibleControl("AccessorySetting");

			NormalWizardOperationBar bar = (NormalWizardOperationBar)(getView().getOperationBar());
			bar.getTglBtnPrintSet().setVisible(printEnabled);
			// Arrows 1 to 3 precede page, fold and accessory; each shows when its next step is
			// visible and at least one earlier step among print, page and fold is. Example: print
			// hidden, page and fold visible makes arrow 2 visible.
			bar.getLblArrows()[1].setVisible(printEnabled && pageEnabled);
			// The page toggle's visibility comes from the page manager's isValid result, not from
			// the PageSetting flag.
			boolean isSet = getView().getPageBoard().getManager().isValid();
			bar.getTglBtnPageSet().setVisible(isSet);
			bar.getLblArrows()[2].setVisible((printEnabled || pageEnabled) && foldEnabled);
			bar.getTglBtnFoldSet().setVisible(foldEnabled);
			bar.getLblArrows()[3].setVisible((printEnabled || pageEnabled || foldEnabled) && accessory);
			bar.getTglBtnAccessorySet().setVisible(accessory);
		}
	}

	@Override
	public NormalWizardContentPane getView() {
		if (mView == null) {
			mView = new NormalWizardContentPane(getModel());
		}
		return mView;
	}

	@Override
	protected String getDlgTitle(ImpWizardDlg.TYPE type) {
		// An unexpected type falls through to an empty title.
		switch (type) {
			case NEW_IMP:
				return getResource().getProperty("word.NewImpositionWizard");
	        case NEW_SIG:
	        	return getResource().getProperty("word.NewSignatureWizard");
			default:
		}
		return "";
	}

	@Override
	protected ImpWizardModel createModel(ImpWizardDlg.TYPE type) {
		return new ImpWizardModel(type, new NormalSignatureData());
	}

	@Override
	public Component getDefaultFocusComponent() {
		// Focus starts on the basic panel's number-of-pages field; the call creates the basic
		// board if it does not exist yet.
		return getView().getBasicBoard().getBasicPanel().getTxtNumberOfPage();
	}

	@Override
	public String getOnlineManualPath() {
		return OnlineManualPath.IMP_EDIT_MAIN;
	}

}
