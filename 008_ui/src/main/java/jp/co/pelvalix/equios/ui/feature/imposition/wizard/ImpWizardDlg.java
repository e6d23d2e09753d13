/*
 * Abstract modal wizard dialog shared by the new-imposition and new-signature editors.
 * Construction wires a subclass-made model and content pane, the merged action map, the listeners
 * and the saved window geometry. showDlg then selects the first visible step button and blocks
 * until the dialog is hidden, returning the code held in mReturnCode. Subclasses supply the view,
 * model, extra actions and listeners, title and their own GUI save and restore, while the base
 * adds the Next, Prev, Apply, OK, Cancel and Help actions. Closing from the window frame while the
 * code is still CANCEL asks for confirmation, and default settings and UI state are pushed into
 * each setting board's manager according to the model's TYPE.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Media;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.ShortCutKeyCreator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.listener.ErrorInfoListSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.ApplyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.NextAction;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.PreviousAction;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.listener.OKPropertyChangeListener;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.listener.WizardComponentListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * インポーズエディタ(新規インポーズと新規折)画面の抽象クラス
 * 
 */
public abstract class ImpWizardDlg extends JDialog implements IImpEditor {

	/**
	 * Chooses between new imposition and new signature; the constructor hides the basic-setting
	 * step for NEW_SIG, and setDefaultSetting and setImpUIStateSetting branch on it through the
	 * model.
	 */
	public enum TYPE {
		/** Type:新規インポーズ */
		NEW_IMP,
		/** Type:新規折 */
		NEW_SIG
	}

	/**
	 * Starts as CANCEL and is reset to CANCEL by every showDlg, so a dialog closed without another
	 * value being stored through setReturnCode reports cancellation; canClose reads it to decide
	 * whether to ask for confirmation.
	 */
	private RETURN mReturnCode = RETURN.CANCEL;

	private ImpWizardModel mModel;
	private MODE mMode = MODE.EDIT;
	/**
	 * Key passed to GUIPropHolder, so each kind of dialog reads and writes its own stored window
	 * geometry.
	 */
	private String mGuiPropKey;

	/**
	 * Built lazily by getActionMap as the base actions overlaid with the subclass actions.
	 */
	private ActionMap mActionMap;
	/**
	 * Set after the first dispose, so later dispose calls neither release the boards again nor
	 * save GUI info again.
	 */
	private boolean mIsDispose = false;
	private ImpositionErrorData mErrorData;
    private DialogItemUpdateChecker mDlgItemUpdateChecker;

	/**
	 * コンストラクタです。
	 *
	 * @param owner オーナー
	 * @param guiPropKeyId GUIProperties格納Key
	 * @param impService インポーズサービス
	 * @param type TYPE
	 * @param defaultData デフォルト設定
	 */
	public ImpWizardDlg(Frame owner, String guiPropKeyId, EQImpositionService impService, TYPE type, DefaultUISettingData defaultData){
		super(owner);
		mGuiPropKey = guiPropKeyId;
		// init runs inside the constructor, so the abstract methods it reaches (createModel,
		// getView, createSubActionMap and the rest) execute before the subclass's own field
		// initializers and constructor body.
		init(impService, type, defaultData);
	}

	/**
	 * コンストラクタです。
	 *
	 * @param owner オーナー
	 * @param guiPropKeyId GUIProperties格納Key
	 * @param impService インポーズサービス
	 * @param type TYPE
	 * @param defaultData デフォルト設定
	 */
	public ImpWizardDlg(Dialog owner, String guiPropKeyId, EQImpositionService impService, TYPE type, DefaultUISettingData defaultData){
		super(owner);
		mGuiPropKey = guiPropKeyId;
		init(impService, type, defaultData);
	}

	/**
	 * 初期のコントローラを生成します.
	 *
	 */
	private void init(EQImpositionService impService, TYPE type, DefaultUISettingData defaultData){
		// Model
		setModel(createModel(type));
		// ServiceはModelに設定
		getModel().setEQImpositionService(impService);
        // 画面項目の更新チェック
        getModel().setDlgItemUpdateChecker(getDlgItemUpdateChecker());
		// View
		setContentPane(getView());
		// Action
		installSuperActions();
		// The first getActionMap call, made by installSuperActions, builds the merged map that
		// button bindings and later setActionEnabled calls rely on.
		installSubActions();
		// Listener
		installSuperListeners();
		installSubListeners();
		// GUIInfo
		restoreSuperGUIInfo();
		// Window size is read from the properties stored under mGuiPropKey, with the common
		// default size supplied; the view, work area and info board then restore their own state.
		restoreSubGUIInfo();
		// Close
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // DefaultUISettingData
        getModel().setDefaultUISettingData(defaultData);

		// 表示位置はプラットフォームに任せる.
		setLocationByPlatform(true);

		// title
		setTitle(getDlgTitle(type));

		// モードに応じて、編集の許可をセットする
		initEditable(getMode() != MODE.VIEW);

		// Modality is set here and again in showDlg before the dialog becomes visible.
		setModal(true);

		// Enterキー押下で「次へ」ボタンを押下する.
		getRootPane().setDefaultButton(getView().getButtonPanel().getBtnNext());

		// For NEW_SIG the basic-setting toggle and arrow 0 are hidden; because showDlg clicks the
		// first visible toggle, the hidden button is never the starting step.
		if (type == TYPE.NEW_SIG) {
			getView().getOperationBar().getTglBtnBasicSet().setVisible(false);
			getView().getOperationBar().getLblArrows()[0].setVisible(false);
		}
	}

	/**
	 * 設定パネルの編集可否を設定します.
	 *
	 * @param editable 編集フラグ
	 */
	protected void initEditable(boolean editable) {
		// 各SettingBoardの設定パネル
		SettingBoard[] settingBoards = getView().getSettingBoardManager().getSettingBoards();
		// Applies the flag to the simple setting panel of every board; init passes true unless the
		// mode is VIEW.
		for (int i = 0; i < settingBoards.length; i++) {
			settingBoards[i].getManager().getSimpleSettingPanel().setEditable(editable);
		}
	}

	/**
	 * インポーズエディタを開くモードを取得します。
	 *
	 * @return インポーズエディタを開くモード
	 */
	public MODE getMode(){
		// Initialised to EDIT and not reassigned anywhere in this class.
		return mMode;
	}

	/**
	 * 当クラスのダイアログを表示させます。
	 *
	 * @return ダイアログモード
	 */
	@Override
	public RETURN showDlg() {

		// リターンコードをCANCELに
		mReturnCode = RETURN.CANCEL;

		ImpWizardOperationBar bar = getView().getOperationBar();

		JToggleButton[] buttonList = bar.getToggleButtons();
		// Enables and clicks only the first visible toggle, so its action opens that step, and
		// later buttons are left untouched; a null array skips selection entirely.
		if (buttonList != null) {
			// 表示されているボタンを選択状態に
			for (JToggleButton button : buttonList) {
				if (button.isVisible()) {					
					button.setEnabled(true);
					button.doClick();
					break;
				}
			}
		}

		// 表示座標を親ウィンドウ中心に設定.
		setLocationRelativeTo(getParent());

		// ワークエリアの操作をハンドツールにする
		getView().getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnHand().doClick();

		// ページの選択をクリア
		getView().getWorkAreaPanel().clearPageSelection();

		// モーダルダイアログとして表示
		setModal(true);
		// The dialog is modal, so setVisible blocks here until it is hidden or disposed; the code
		// returned is whatever was stored while it was open.
		setVisible(true);

		// ダイアログモードを返す
		return getReturnCode();
	}
	
	/**
	 * 戻り値を設定します
	 * @param aReturnCode 戻り値
	 */
	public void setReturnCode(RETURN aReturnCode) {
		mReturnCode = aReturnCode;
	}

	public RETURN getReturnCode() {
		return mReturnCode;
	}


	/**
	 * モデルを設定します
	 *
	 * @param aModel 設定するモデル
	 */
	public void setModel(ImpWizardModel aModel) {
		mModel = aModel;
	}

	/**
	 * モデルを取得します
	 *
	 * @return mModel モデル
	 */
	public ImpWizardModel getModel() {
		return mModel;
	}
	
	@Override
	public void dispose() {
		// Only the first call releases each setting board and saves both base and subclass GUI
		// info; the JDialog dispose still runs on every call.
		if (!mIsDispose) {
			// リソースを開放
			SettingBoard[] setting_boards = getView().getSettingBoardManager().getSettingBoards();
			for(int i=0; setting_boards!=null && i<setting_boards.length; i++){
				setting_boards[i].finalize();
			}
			// インポジ設定ウィンドウの位置やサイズなどの GUI 情報.
			saveSuperGUIInfo();
			saveSubGUIInfo();
		}
        super.dispose();
		mIsDispose = true;
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// A frame-close request is passed on, and so disposes the dialog through DISPOSE_ON_CLOSE,
		// only when canClose agrees; a refusal drops the event and the dialog stays open. All
		// other window events pass through unchanged.
		if(WindowEvent.WINDOW_CLOSING == e.getID()){
			if(canClose()){
				super.processWindowEvent(e);	
			} else {
				// 閉じれない場合は何もしない
				return;
			}
			
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * 画面を閉じれるかどうかをチェックします。
	 *
	 * @return 画面を閉じる場合True
	 */
	public boolean canClose() {

		// キャンセルでclose
		if (getReturnCode() == RETURN.CANCEL) {
			// 編集中に閉じる場合は確認ダイアログ表示
			String msg = getResource().getProperty("msg.inf.ConfirmOnClosingInEditMode");
			// Any answer other than YES, including closing the confirmation box, keeps the dialog
			// open; when the code is not CANCEL the dialog closes without asking.
			if (JOptionPane.YES_OPTION !=
				JOptionPaneEx.showExDialog(this,
						msg,
						1, 0,
						getResource().getProperty("word.Confirmation"), false, false, JOptionPaneEx.TEXT_NO, null))
			{
				return false;
			}
		}
		return true;
	}

    protected LangResource getResource(){
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    protected SysResource getSysResource(){
        return SysResourceHolder.getResource("feature/imposition/imposition.res");
    }

	public void clear() {
		// Releases the imposition service through the model, then asks the JVM to run garbage
		// collection.
		getModel().clear();
	    System.gc();
	}

	/**
	 * アクションの実行可否を設定します
	 * @param enabled 実行可否
	 * @param actionName アクション名
	 */
	public void setActionEnabled(boolean enabled, String...actionName){
		// Every name must be a key in the merged action map; otherwise get returns null and
		// setEnabled throws a NullPointerException.
		for (String action : actionName) {
			getActionMap().get(action).setEnabled(enabled);
		}
	}

    /**
     * 基本インポーズ設定初期値を設定します。
     *
     * @param defaultData デフォルト設定
     */
    public void setDefaultSetting(DefaultUISettingData defaultData) {
        switch (getModel().getType()) {
        case NEW_IMP:
            setDefaultBasicSetting(defaultData);
            break;
        case NEW_SIG:
            // 折種類設定初期値をセットする
            ImpConst.BindingType[] btypes = ImpConst.BindingType.values();
            // For NEW_SIG, each binding type's existing print setting gets fresh plate and paper
            // media objects before the signature boards are initialised; binding types without a
            // print setting are skipped.
            for (ImpConst.BindingType bt : btypes) {
                PrintSettingData ps = defaultData.getPrintSettingData(bt.getName());
                if (ps != null) {
                    ps.setPlateMedia(new DS_Media(DS_Media.MediaType.PLATE));
                    ps.setPaperMedia(new DS_Media(DS_Media.MediaType.PAPER));
                }
            }
            setDefaultSigSetting(defaultData);
            break;
        default:
            break;
        }
    }

    /**
     * インポーズのUI状態を保持するデータを設定します
     * @param impUIStateSetting インポーズのUI状態を保持するデータ
     */
    public void setImpUIStateSetting(ImpUIStateSetting impUIStateSetting) {
        switch (getModel().getType()) {
        case NEW_IMP:
            setBasicUIStateSetting(impUIStateSetting);
        case NEW_SIG:
            setSignatureUIStateSetting(impUIStateSetting);
            break;
        default:
            break;
        }

        // 設定項目の状態を更新(設定、未設定画像をセットする為)
        getView().getSettingBoardManager().update();
    }

    /**
     * 共通のアクションを設定します
     */
    protected void installSuperActions(){
    	// 各ボタンにアクションを設定する。
		ImpWizardButtonPanel buttonPanel = getView().getButtonPanel();
        // Buttons are bound by key to the merged map, so a subclass entry with the same key
        // replaces the base action on that button.
        buttonPanel.getBtnApply().setAction(getActionMap().get("Apply"));
        buttonPanel.getBtnOK().setAction(getActionMap().get("OK"));
        buttonPanel.getBtnCancel().setAction(getActionMap().get("Cancel"));
        buttonPanel.getBtnNext().setAction(getActionMap().get("Next"));
        buttonPanel.getBtnPrevious().setAction(getActionMap().get("Prev"));
        buttonPanel.getBtnHelp().setAction(getActionMap().get("Help"));
    }

    /**
     * 共通のリスナを設定します.
     *
     */
    protected void installSuperListeners(){
    	// ダイアログのサイズ変更通知を受けて、その他コンポーネントのサイズを変更する。
		addComponentListener(new WizardComponentListener(this));

		// OKボタンの有効化／無効化の自動制御
		getView().getButtonPanel().getBtnOK().addPropertyChangeListener(new OKPropertyChangeListener(this));

		// 「Apply」ボタンのショートカットを登録.
		getRootPane().registerKeyboardAction(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Applyボタン押下する。
				getView().getButtonPanel().getBtnApply().doClick();
			}
		},
		ShortCutKeyCreator.createShortCutKey(getSysResource().getPropertyString("ShortCutKey.Apply")),
		JComponent.WHEN_IN_FOCUSED_WINDOW);

        // エラー情報テーブルのリスト選択リスナーを登録
		JXTableEx table = getView().getImpositionInfoBoard().getImpErrorInfoBoard().getImpErrorInfoPanel().getTable();
		// The selection listener is given the error table, its model and the work area panel, so
		// it can handle row selections with access to all three.
		ImpErrorInfoTableModel tableModel = getView().getImpositionInfoBoard().getImpErrorInfoBoard().getImpErrorInfoPanel().getTableModel();
		ListSelectionListener listener = new ErrorInfoListSelectionListener(table, tableModel, getView().getWorkAreaPanel());
		table.getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * インポーズで使用するアクションマップを取得します
     * @return ActionMap アクションマップ
     */
    public ActionMap getActionMap(){
    	// Built once on the first call: base actions first, then each subclass entry copied over
    	// them, so same-named keys take the subclass action; a null subclass map leaves only the
    	// base actions.
    	if(mActionMap == null){
    		mActionMap = createSuperActionMap();
    		ActionMap subActionMap = createSubActionMap();
    		if(subActionMap != null){
    			for(Object key: subActionMap.keys()){
    				mActionMap.put(key, subActionMap.get(key));
    			}
    		}
    	}
        return mActionMap;
    }

    /**
     * 共通で使用するアクションマップを作成します
     * @return 共通のアクションマップ
     */
    protected ActionMap createSuperActionMap(){
        ActionMap actionMap = new ActionMap();
		// Next, Prev and Apply act on the operation bar, OK and Cancel on this dialog, and Help on
		// the subclass's manual path; these key names must match the ones used by
		// installSuperActions and by setActionEnabled callers.
		actionMap.put("Next",  new NextAction(getView().getOperationBar()));
		actionMap.put("Prev", new PreviousAction(getView().getOperationBar()));
		actionMap.put("Apply", new ApplyAction(getView().getOperationBar()));
        actionMap.put("OK", new OKAction(this));
        actionMap.put("Cancel", new CancelAction(this));
		actionMap.put("Help", new HelpAction(getOnlineManualPath()));
        return actionMap;
    }

    /**
     * 共通のGUI設定を保持した情報を元に設定を復帰します
     */
    protected void restoreSuperGUIInfo(){
        Dimension defaultDim = SysResourceHolder.getCommonResource().getPropertyDimension("gui.WindowSize.Default");
        setSize(getGUIProp().getWindowSize(defaultDim));
		getView().restoreGUIInfo();
		getView().getWorkAreaPanel().restoreGUIInfo();
		getView().getImpositionInfoBoard().restoreGUIInfo();
    }

    /**
     * 共通のGUI設定を保存します
     */
    protected void saveSuperGUIInfo(){
    	// ウィンドウのサイズ
		getGUIProp().setWindowSize(getSize());
		// Saves in the same order that restoreSuperGUIInfo restores; it is reached only from the
		// first dispose.
		getView().saveGUIInfo();
		getView().getWorkAreaPanel().saveGUIInfo();
		getView().getImpositionInfoBoard().saveGUIInfo();
    }

    protected GUIProperties getGUIProp(){
    	// Each call looks the properties up by mGuiPropKey, so dialogs built with the same key
    	// share stored geometry.
    	return GUIPropHolder.getGUIProp(mGuiPropKey);
    }

    /**
     * 各クラスで個別にリスナを設定します
     */
    protected abstract void installSubListeners();

    /**
     * 各クラスで個別にアクションを設定します
     */
    protected abstract void installSubActions();

    /**
     * 各クラスで個別のモデルを設定します
     * @param type INSTANCE TYPE
     * @return モデル
     */
    protected abstract ImpWizardModel createModel(TYPE type);

    /**
     * コンテンツペインを取得します
     * @return ImpWizardContentPane
     */
    public abstract ImpWizardContentPane getView();

    /**
     * 各クラス毎にアクションを指定します
     * @return 各クラスでのアクションマップ
     */
    protected abstract ActionMap createSubActionMap();

    /**
     * 基本インポーズ設定初期値をパーツに設定します。
     *
     * @param data DefaultUISettingData
     */
    public void setDefaultBasicSetting(DefaultUISettingData data) {
        BasicBoard basicBoard = getView().getBasicBoard();
        if (basicBoard != null && basicBoard instanceof SettingBoard) {
            SettingBoard settingBoard = (SettingBoard) basicBoard;
            // Acts only when the view has a basic board whose manager is an
            // AbstractImpositionSettingManager; the preset state is set before the initial values.
            if (settingBoard.getManager() != null && settingBoard.getManager() instanceof AbstractImpositionSettingManager) {
                ((AbstractImpositionSettingManager) settingBoard.getManager()).controlDefaultData(data);    // プリセット状態設定
                ((AbstractImpositionSettingManager) settingBoard.getManager()).setDefaultUISetting(data);    // 初期値設定
            }
        }
    }

    /**
     * 折設定初期値を設定します。
     *
     * @param data DefaultUISettingData
     */
    public void setDefaultSigSetting(DefaultUISettingData data) {
        SettingBoard[] boards = getView().getSettingBoardManager().getSettingBoards();
        if (boards != null) {
            for (SettingBoard board : boards) {
                // Skips the basic board, which setDefaultBasicSetting handles. Every other board
                // stores the defaults, but only boards whose setting model reports isSetting also
                // get presets, initial values, setParam and updateParam.
                if (!(board instanceof BasicBoard)) {
                    if (board.getManager() != null && board.getManager() instanceof AbstractImpositionSettingManager) {
                        AbstractImpositionSettingManager absManager =
                            (AbstractImpositionSettingManager) board.getManager();
                        absManager.setDefaultData(data);    // デフォルト用ユーザー設定のセット
                        if (absManager.getSettingModel() != null && absManager.getSettingModel().isSetting()) {
                            absManager.controlDefaultData(data);    // プリセット状態設定
                            absManager.setDefaultUISetting(data);    // 初期値設定
                            absManager.setParam();
                            absManager.updateParam();
                        }
                    }
                }
            }
        }
    }

    /**
     * デフォルト設定値を更新します。
     * 
     * @param data デフォルト用ユーザー設定データ
     */
    public void updateDefaultUISetting(DefaultUISettingData data) {
        SettingBoard[] boards = getView().getSettingBoardManager().getSettingBoards();
        if (boards != null) {
            for (SettingBoard board : boards) {
                // Unlike setDefaultSigSetting, this includes the basic board: every board whose
                // manager is an AbstractImpositionSettingManager is updated.
                if (board.getManager() != null && board.getManager() instanceof AbstractImpositionSettingManager) {
                    AbstractImpositionSettingManager absManager =
                        (AbstractImpositionSettingManager) board.getManager();
                    absManager.updateDefaultUISetting(data);
                }
            }
        }
    }

    /**
     * 基本インポーズの画面状態設定
     * @param impUIStateSetting インポーズのUI状態を保持するデータ
     */
    protected abstract void setBasicUIStateSetting(ImpUIStateSetting impUIStateSetting);
    /**
     * 折のUI状態設定
     * @param impUIStateSetting インポーズのUI状態を保持するデータ
     */
    protected abstract void setSignatureUIStateSetting(ImpUIStateSetting impUIStateSetting);
    /**
     * ダイアログのタイトルを取得します
     * @param type ダイアログ種類
     * @return ダイアログタイトル
     */
    protected abstract String getDlgTitle(TYPE type);

    /**
     * デフォルトフォーカスコンポーネントを取得します.
     * @return デフォルトフォーカス
     */
    public abstract Component getDefaultFocusComponent();

    /**
     * オンラインマニュアルのパスを取得します
     * @return オンラインマニュアルパス
     */
    public abstract String getOnlineManualPath();

    /**
     * 各クラスで個別のGUI設定を復帰します
     */
    protected abstract void restoreSubGUIInfo();

    /**
     * 各クラスで個別のGUI設定を保存します
     */
    protected abstract void saveSubGUIInfo();
	/**
	 * エラー情報を取得します
	 * @return エラー情報
	 */
	public ImpositionErrorData getErrorData() {
		// Created empty on the first call; every later call returns the same instance.
		if(mErrorData == null){
			mErrorData = new ImpositionErrorData();
		}
		return mErrorData;
	}
    
	/** 
	 * 画面項目の更新状態チェックオブジェクトを取得します。<br>
	 * オブジェクトが作成されていない場合は生成後に返します。
	 * @return DialogItemUpdateChecker
	 */
	public DialogItemUpdateChecker getDlgItemUpdateChecker() {
		// Created on the first call; init hands this same instance to the model, so the dialog and
		// the model share one checker.
		if (mDlgItemUpdateChecker == null) {
			mDlgItemUpdateChecker = new DialogItemUpdateChecker();
		}
		return mDlgItemUpdateChecker;
	}
}
