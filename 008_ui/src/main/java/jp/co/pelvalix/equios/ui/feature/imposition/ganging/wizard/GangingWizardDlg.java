/*
 * Configures the ganging variant of the imposition wizard dialog. For a new imposition, the
 * constructors seed a default basic setting named with newName, and createModel gives each model a
 * fresh GangingSignatureData. createSubActionMap registers six actions under string keys.
 * installSubActions looks those actions up by the same keys and binds them to the operation bar's
 * toggles, its menu items and the save-default button. The UI state setters pass settings to the
 * basic and print managers and show or hide the matching toggles.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.GangingSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingAccessorySettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingBasicSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingLayoutSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingMarkEditSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingPrintSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action.GangingSaveDefaultAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardOperationBar;

/**
 * 基本設定/印刷設定/レイアウト設定のそれぞれのToggleBtnが
 * タブのような動作をするダイアログ。
 */
public class GangingWizardDlg extends ImpWizardDlg {

	/**
	 * Name of this dialog's GUI properties, passed to the superclass, the content pane and its
	 * layout board.
	 */
	public static final String KEY_GUI_PROP = "GangingLayoutWizardDlg";
	public static final String KEY_FOLDCATALOG_SHOW_METHOD = "FoldCatalogShowMethod";

	// View
    private GangingWizardContentPane mView;

    /**
     * {@inheritDoc}
     */
    public GangingWizardDlg(Frame owner, EQImpositionService serviceBean, TYPE createType, String newName,
			DefaultUISettingData defaultSetting) {
    	super(owner, KEY_GUI_PROP, serviceBean, createType, defaultSetting);
    	// For NEW_IMP, the basic setting is replaced by the default normal basic setting with the
    	// given name; other types keep what the superclass set up.
    	switch(createType) {
    	case NEW_IMP:
    		getModel().getEQImpositionService().setBasicSetting(DefaultSettingCreator.createDefaultNormalBasicSettingData(newName));
    		break;
    	default:
    		break;
    	}
    }

    /**
     * {@inheritDoc}
     */
    public GangingWizardDlg(Dialog owner, EQImpositionService serviceBean, TYPE createType, String newName,
    		DefaultUISettingData defaultSetting) {
    	super(owner, KEY_GUI_PROP, serviceBean, createType, defaultSetting);
    	// The Dialog-owned variant seeds NEW_IMP with the default free layout basic setting
    	// instead of the normal one.
    	switch(createType) {
    	case NEW_IMP:
    		getModel().getEQImpositionService().setBasicSetting(DefaultSettingCreator.createDefaultFreeLayoutBasicSettingData(newName));
    		break;
    	default:
    		break;
    	}
    }

	/**
	 * サブクラスのアクションを設定します。
	 */
	@Override
	protected void installSubActions() {
		// operationBar and operationBarMenu are the same bar, since getOperationBar returns its
		// cached instance; the keys must match those in createSubActionMap.
		GangingWizardOperationBar operationBar = getView().getOperationBar();
		operationBar.getTglBtnBasicSet().setAction(getActionMap().get("Basic.Setting"));
		operationBar.getTglBtnPrintSet().setAction(getActionMap().get("Print.Setting"));
		operationBar.getTglBtnLayoutSet().setAction(getActionMap().get("Layout.Setting"));
		operationBar.getTglBtnAccessorySet().setAction(getActionMap().get("Accessory.Setting"));
		GangingWizardOperationBar operationBarMenu = getView().getOperationBar();
		// The mark setting menu item and the accessory toggle share the Accessory.Setting action,
		// so enabling or disabling it affects both.
		operationBarMenu.getMenuItemMarkSetting().setAction(getActionMap().get("Accessory.Setting"));
		operationBarMenu.getMenuItemMarkEdit().setAction(getActionMap().get("MarkEdit.Setting"));
		operationBar.getTglBtnAccessorySet().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				 // Every action event from the accessory toggle re-enables both the
				 // Accessory.Setting and MarkEdit.Setting actions.
				 getActionMap().get("Accessory.Setting").setEnabled(true);
				 getActionMap().get("MarkEdit.Setting").setEnabled(true);
			}
		});

		getView().getButtonPanel().getBtnSaveDefault().setAction(getActionMap().get("SaveDefault"));
	}

	/**
	 * サブクラスのリスナーを設定します。
	 */
	@Override
	protected void installSubListeners() {

	}

	/**
	 * ActionMapを生成します。
	 *
	 * @return ActionMap
	 */
	@Override
	public ActionMap createSubActionMap() {
		// Each call builds a new map of new action instances, each given this dialog.
		ActionMap imap = new ActionMap();

		imap.put("Basic.Setting", new GangingBasicSettingAction(this));
		imap.put("Print.Setting", new GangingPrintSettingAction(this));
		imap.put("Layout.Setting", new GangingLayoutSettingAction(this));
		imap.put("Accessory.Setting", new GangingAccessorySettingAction(this));
		imap.put("MarkEdit.Setting", new GangingMarkEditSettingAction(this));
		imap.put("SaveDefault", new GangingSaveDefaultAction(this));

		return imap;
	}

	/**
	 * サブクラスのGUI設定情報を復帰します。
	 *
	 */
	@Override
	protected void restoreSubGUIInfo() {
	}

	/**
	 * サブクラスのGUI設定情報を保存します。
	 *
	 */
	@Override
	protected void saveSubGUIInfo() {
	}

	/**
	 * 新しい面付け名を取得します。
	 * @return 名前
	 */
	public String getNewName() {
		// Reads the name currently held in the service's basic setting, which for NEW_IMP starts
		// as newName.
		return getModel().getEQImpositionService().getBasicSetting().getName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBasicUIStateSetting(ImpUIStateSetting impUIStaeteSetting) {
		// The setting is passed on even when null; only a non-null setting changes visibility.
		getView().getBasicBoard().getBasicManager().setImpUIStateSetting(impUIStaeteSetting);

		if (impUIStaeteSetting != null) {
			boolean visibleBasicSetting = impUIStaeteSetting.isVisibleControl("BasicSetting");
			ImpWizardOperationBar  operationBar = getView().getOperationBar();
			operationBar.getTglBtnBasicSet().setVisible(visibleBasicSetting);
			// The first arrow label is shown only when both BasicSetting and PrintSetting are
			// visible; for example, a visible basic toggle with print hidden hides the arrow.
			operationBar.getLblArrows()[0].setVisible(visibleBasicSetting && impUIStaeteSetting.isVisibleControl("PrintSetting"));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSignatureUIStateSetting(ImpUIStateSetting signatureUIStaeteSetting) {
		// The print manager receives the setting even when null; a non-null setting shows or hides
		// the print toggle by its PrintSetting control.
		getView().getPrintBoard().getPrintManager().setImpUIStateSetting(signatureUIStaeteSetting);
		if (signatureUIStaeteSetting != null) {
			getView().getOperationBar().getTglBtnPrintSet().setVisible(signatureUIStaeteSetting.isVisibleControl("PrintSetting"));
		}
	}

	/**
	 * VIEWを取得します。
	 *
	 */
	@Override
    public GangingWizardContentPane getView() {
		if(mView == null) {
			mView = new GangingWizardContentPane(getModel());
		}
		return mView;
	}

	/**
     * ダイアログのタイトルを取得します。
     *
     * @param type タイプ
     * @return ダイアログのタイトル
     */
    @Override
    protected String getDlgTitle(ImpWizardDlg.TYPE type) {
        // Types other than NEW_IMP and NEW_SIG keep the empty title.
        String title = "";

        switch (type) {
        case NEW_IMP:
            title = getResource().getProperty("word.NewGangingWizard");
            break;
        case NEW_SIG:
            title = getResource().getProperty("word.NewSheetWizard");
            break;
        default:
            break;
        }

        return title;
    }

    /**
     * Modelを生成します。
     */
    @Override
    protected ImpWizardModel createModel(ImpWizardDlg.TYPE type) {
        return new ImpWizardModel(type, new GangingSignatureData());
    }

    /**
     * デフォルトのフォーカスコンポーネントを取得します。
     * @return フォーカスコンポーネント
     */
    @Override
    public Component getDefaultFocusComponent() {
        // Asking for the name field creates the view and the basic board if they do not exist yet.
        return getView().getBasicBoard().getBasicPanel().getTxtName();
    }

	@Override
	public String getOnlineManualPath() {
		return OnlineManualPath.GANGING_EDIT_MAIN;
	}

}
