/*
 * Abstract base for the imposition editing window, which wraps either a JDialog (when built with a
 * Frame or Dialog owner) or an ownerless JFrame in mWindow and routes every window call through
 * isDialog. Each constructor builds the window with a close handler that asks canClose and then
 * saves GUI state, then runs init, which calls the subclass hooks in a fixed order: GUI
 * properties, content view, actions, listeners, restored layout, mode setup and default settings.
 * showDlg runs the subclass wizard first and then shows the window, returning the code left in
 * mReturnCode. Tables, the work area and page counts are refreshed from the shared
 * EQImpositionService after selections or signature-list edits.
 */
package jp.co.pelvalix.equios.ui.feature.imposition;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionServiceGetter;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.listener.ErrorInfoListSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultSettingCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrinterInfoGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrintingStylePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.PageInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.property.SigPropertyEditDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.resource.icon.feature.launcherframe.IconKeyFauncherFrame;

/**
 * 面付け編集ダイアログ基底クラス.
 * 
 * 面付け編集のメイン画面であり、ダイアログ・フレームのいずれとしても構築できる.<br>
 * 新規作成・編集・ビューアの各モードに対応する.<br>
 */
public abstract class ImpositionEditDlg implements IImpEditor, EQImpositionServiceGetter {
	/**
	 * 
	 * 水平方向のセパレータ識別用のキー.<br>
	 *
	 */
	protected static final String KEY_SEPARATOR_H     = "horizontal";
	/**
	 * 
	 * 縦方向左側のセパレータ識別用のキー.<br>
	 *
	 */
	protected static final String KEY_SEPARATOR_VL    = "vertical-left";
	/**
	 * 
	 * 縦方向右側のセパレータ識別用のキー.<br>
	 *
	 */
	protected static final String KEY_SEPARATOR_VR    = "vertical-right";

	/**
	 * 
	 * 面付けのディレクトリ名.<br>
	 *
	 */
	protected static final String DIR_NAME_IMPOSITION = "imposition";

	/** 編集モード。 */
	private MODE                  mMode               = MODE.EDIT;

	/** 面付け編集サービス。 */
	private EQImpositionService   mEQImpositionService;

	/** ダイアログの戻り値(OK,Cancel,Close)。 */
	private RETURN                mReturnCode         = RETURN.CANCEL;

	/** リスナー。 */
	private List<ImpositionEditDlgListener> mDlgListener        = new ArrayList<ImpositionEditDlgListener>();

	/** プレビューモードか否か。 */
	private boolean               mIsPreviewMode      = false;

	/** 仕上がり編集モードか否か。 */
	private boolean               mIsPropertyEdit     = false;

	/** 既定値。 */
	private DefaultUISettingData  mDefaultSetting;
	/** 本体ウインドウ */
	private Window                mWindow;
	/** 仕上がり編集ダイアログ。 */
	private SigPropertyEditDialog mPropertyEditDialog;

	/**
	 * 面付け編集ダイアログを構築します。
	 * 
	 * @param owner 親フレーム
	 * @param mode 編集モード
	 * @param service 面付け編集サービス
	 * @param title タイトル
	 */
	public ImpositionEditDlg(Frame owner, MODE mode, EQImpositionService service, String title) {
		// The override vetoes a WINDOW_CLOSING event when canClose returns false; every other
		// event type passes through, and after each event that passes, both the common and the
		// subclass GUI state are saved.
		mWindow = new JDialog(owner) {

			/** WindowEvent を処理します。 */
			@Override
			protected void processWindowEvent(WindowEvent e) {
				if (WindowEvent.WINDOW_CLOSING != e.getID() || canClose()) {
					super.processWindowEvent(e);
					saveSuperGUIInfo();
					saveSubGUIInfo();
				}
			}
		};
		mWindow.setLocationRelativeTo(owner);

		// mWindow must be assigned before init, because every window helper that init calls
		// dispatches on isDialog and casts mWindow.
		init(service, mode);
	}

	/**
	 * 面付け編集ダイアログを構築します。
	 * 
	 * @param owner 親ダイアログ
	 * @param mode 編集モード
	 * @param service 面付け編集サービス
	 * @param title タイトル
	 */
	public ImpositionEditDlg(Dialog owner, MODE mode, EQImpositionService service, String title) {
		mWindow = new JDialog(owner) {

			/** WindowEvent を処理します。 */
			@Override
			protected void processWindowEvent(WindowEvent e) {
				if (WindowEvent.WINDOW_CLOSING != e.getID() || canClose()) {
					super.processWindowEvent(e);
					saveSuperGUIInfo();
					saveSubGUIInfo();
				}
			}
		};
		mWindow.setLocationRelativeTo(owner);

		init(service, mode);
	}

	/**
	 * 面付け編集ダイアログを構築します。
	 * 
	 * @param mode 編集モード
	 * @param service 面付け編集サービス
	 * @param title タイトル
	 */
	public ImpositionEditDlg(MODE mode, EQImpositionService service, String title) {
		// Same veto-and-save handling as the dialog versions, but the frame has no owner, so no
		// relative location is set.
		mWindow = new JFrame() {

			/** WindowEvent を処理します。 */
			@Override
			protected void processWindowEvent(WindowEvent e) {
				if (WindowEvent.WINDOW_CLOSING != e.getID() || canClose()) {
					super.processWindowEvent(e);
					saveSuperGUIInfo();
					saveSubGUIInfo();
				}
			}
		};

		init(service, mode);
	}

	/**
	 * 初期化を行います。
	 *
	 * @param service 面付け編集サービス
	 * @param mode 編集モード
	 */
	private void init(EQImpositionService service, MODE mode) {
		mEQImpositionService = service;
		// Runs before any printer check below, including changeDefaultPrintSetting's fallback to
		// PrinterInfoGetter.getPrinterInfoList.
		PrinterInfoGetter.clear();

		// An EDIT request drops to VIEW when the authorizer reports that the imposition-edit
		// function is not usable; CREATE and VIEW are kept as given.
		if (mode == MODE.EDIT) {
			mMode = (!AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Imposition_Edit()) ? MODE.VIEW : mode);
		} else {
			mMode = mode;
		}

		// The flattening memory limit from imposition.res goes to the service, which later checks
		// edited set numbers against it in SetCellEditorListener.
		int lNum = SysResourceHolder.getResource("feature/imposition/imposition.res").getPropertyInt("max.flatting.memory.size");
		mEQImpositionService.setFlattingSize(lNum);

		// Order matters: the view must exist before actions, listeners and layout restore touch
		// it, and initMode runs after restore so editability is applied to fully built components.
		setGUIProp();

		setContentPane(getView());
		installActions();
		installListeners();
		restoreSuperGUIInfo();
		restoreSubGUIInfo();
		setDefaultCloseOperation();
		setLocationByPlatform(true);
		setImpUIStateSetting();
		setIconImage(ImageLoader.getImageIcon(IconKeyFauncherFrame.TITLE_16).getImage());
		initMode(mMode);

		// getDefaultUISettingData creates the settings lazily through the subclass, so they are
		// loaded here only if the subclass returned an object.
		if (null != getDefaultUISettingData()) {
			getDefaultUISettingData().load();
		}

		changeDefaultSignatureSetting(getDefaultUISettingData());
	}

	/** 既定値の印刷スタイルがプリンタで使用できるかをチェックします。 */
	private void changeDefaultSignatureSetting(DefaultUISettingData data) {
		// Only DFE products check the saddle and perfect-bound defaults; any exception is printed
		// and swallowed, so an exception on the saddle setting also skips the perfect-bound check.
		if (ProductGetter.isDFE()) {
			try {
				changeDefaultPrintSetting(
				        data.getSignatureSetting(ImpConst.BindingType.SADDLE.getName())
				        .getPrintSettingData());
				changeDefaultPrintSetting(data.getSignatureSetting(ImpConst.BindingType.PERFECT_BOUND.getName())
				                .getPrintSettingData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reverts a print setting to the default print style and no-print style and drops its plate
	 * paper template when the printer cannot use the current style; null data is ignored. The
	 * service's device media info is preferred, and the PrinterInfoGetter list is used only when
	 * that info is null.
	 */
	private void changeDefaultPrintSetting(PrintSettingData data) {
		if (data == null) {
			return;
		}

		IDeviceMediaInfo infoDevice = getEQImpositionService().getDeviceMediaInfo();
		ImpConst.PrintStyle style = ImpConst.PrintStyle.get(data.getPrintStile());
		boolean isEnablePrintStyle = true;
		if (infoDevice != null) {
			isEnablePrintStyle = PrintingStylePanel.isEnabledPrintStyle(style, infoDevice);
		} else {
			isEnablePrintStyle = PrintingStylePanel.isEnabledPrintStyle(style, PrinterInfoGetter.getPrinterInfoList());
		}
		if (!isEnablePrintStyle) {// 使用できない場合は既定の印刷スタイルに戻す
			PrintSettingData defaultSignatureSetting = DefaultSettingCreator.createDefaultPrintSettingData();
			data.setPrintStile(defaultSignatureSetting.getPrintStile());
			data.setPrintStile_NoPrint(defaultSignatureSetting.getPrintStile_NoPrint());
			data.setPlatePaperTemplate(null);
		}
	}

	/**
	 * GUIの設定を行います。
	 */
	protected abstract void setGUIProp();

	/**
	 * 機能制限項目の設定を反映させます。
	 * 
	 */
	protected void setImpUIStateSetting() {
		// Restrictions are applied only when a setting exists and reports isSetting; calling
		// getPropertyEditDialog here creates that dialog if needed, with mWindow as its owner.
		ImpUIStateSetting setting = getImpUIStateSetting();
		if (null != setting && setting.isSetting()) {
			getView().setImpUIStateSetting(setting);
			getPropertyEditDialog().setImpUIStateSetting(setting);
		}
	}

	/**
	 * 編集モードの初期化を行います。
	 * 
	 * @param mode 編集モード
	 */
	private void initMode(MODE mode) {
		// EDIT and VIEW fill basic and page info through fireDataChanged(0); CREATE skips that
		// step. The return code is set last.
		initTile(mode);
		initEditable(mode);

		switch (mode) {
		case CREATE:
			break;
		case EDIT:
		case VIEW:
			fireDataChanged(0);
			break;
		}

		initReturnCode(mode);
	}

	/**
	 * タイトルを設定します。
	 * 
	 * @param mode 編集モード
	 */
	protected abstract void initTile(MODE mode);

	/**
	 * 面付け編集コンポーネントの編集の可否を設定します。
	 * 
	 * @param mode モード
	 */
	protected abstract void initEditable(MODE mode);

	/**
	 * ダイアログの戻り値の初期化を行います。
	 * 
	 * @param mode 編集モード
	 */
	private void initReturnCode(MODE mode) {
		// CREATE and EDIT start at CANCEL, so closing without OK is a cancel and lets canClose ask
		// about unsaved changes; VIEW starts at CLOSE, which canClose never asks about.
		switch (mode) {
		case CREATE:
		case EDIT:
			setReturnCode(RETURN.CANCEL);
			break;
		case VIEW:
			setReturnCode(RETURN.CLOSE);
			break;
		}
	}

	/** 編集モードを取得します。 */
	public MODE getMode() {
		return mMode;
	}

	/**
	 * ActionMapを構築します。
	 * 
	 */
	protected abstract void installActions();

	/**
	 * コンポーネントにリスナーを追加します.
	 * 
	 */
	protected void installListeners() {
		// Links selection in the error-info table to a listener that is given the table, its model
		// and the work area panel; the view must already be set as content pane, as init ensures.
		JXTableEx table = getView().getMainBoard().getImpositionInfoBoard().getImpErrorInfoBoard()
		                .getImpErrorInfoPanel().getTable();
		ImpErrorInfoTableModel errorInfoModel = getView().getMainBoard().getImpositionInfoBoard()
		                .getImpErrorInfoBoard().getImpErrorInfoPanel().getTableModel();
		ErrorInfoListSelectionListener listener = new ErrorInfoListSelectionListener(table, errorInfoModel,
		                getView().getMainBoard().getWorkAreaPanel());
		table.getSelectionModel().addListSelectionListener(listener);
	}

	/**
	 * 基本情報を更新します.
	 * 
	 * @param basicSettingData 設定
	 */
	public void updateBasicInfo(BasicSettingData basicSettingData) {
	}

	/**
	 * 折情報を更新します.
	 * 
	 */
	public void updateSignatureInfo() {
		// The selected signature comes from the signature list when the "ViewPreview" card is
		// showing, or from the progress table when "ViewProgress" is; any other card, no selection
		// or several selected rows leave it null.
		SignatureData signatureData = null;
		if (getView().getShowingCardName().equals("ViewPreview")) {
			JXTableEx table = getView().getMainBoard().getSigListPanel().getTable();
			SigListTableModel tableModel = getView().getMainBoard().getSigListPanel().getTableModel();

			int[] rows = table.getSelectedRows();// 単一選択のみを有効にする
			// The row-count check skips a selected index that lies beyond the table's current
			// rows.
			if (rows != null && rows.length == 1 && rows[0] < table.getRowCount()) {
				signatureData = tableModel.getSignatureData(rows[0]);
			}
		} else if (getView().getShowingCardName().equals("ViewProgress")) {
			JXTableEx table = getView().getSigProgressBoard().getSigProgressPanel().getTable();
			SigProgressTableModel tableModel = getView().getSigProgressBoard().getSigProgressPanel().getTableModel();

			int[] rows = table.getSelectedRows();// 単一選択のみを有効にする
			if (rows != null && rows.length == 1 && rows[0] < table.getRowCount()) {
				signatureData = tableModel.getSignatureData()[rows[0]];
			}
		}
		// The signature panel is refreshed first; the service's error data then takes the selected
		// signature's errors (or null) as its selection before the error panel is redrawn.
		updateSignatureInfo(signatureData);

		ImpositionErrorData errorData = getEQImpositionService().getImpositionErrorData();
		errorData.setSelectSigData((signatureData != null) ? signatureData.getErrorData() : null);
		updateErrorInfo(errorData);
	}

	/**
	 * 折情報を更新します.
	 * 
	 * @param signatureData 折情報
	 */
	public void updateSignatureInfo(SignatureData signatureData) {
		SignatureInfoPanel sigInfoPanel = getView().getMainBoard().getSettingInfoBoard().getSignatureInfoBoard()
		                .getSignatureInfoPanel();
		// Basic settings and signature data both go into the model before fireTableDataChanged,
		// and packAll then fits the columns to the new contents.
		sigInfoPanel.getTableModel().setBasicSettingData(getEQImpositionService().getBasicSetting());
		sigInfoPanel.getTableModel().setSignatureData(signatureData);
		sigInfoPanel.getTableModel().fireTableDataChanged();

		sigInfoPanel.getTable().packAll();

	}

	/**
	 * エラー情報を更新します.
	 * 
	 * @param errorData エラー情報
	 */
	public void updateErrorInfo(ImpositionErrorData errorData) {
		ImpErrorInfoPanel errorInfoPanel = getView().getMainBoard().getImpositionInfoBoard().getImpErrorInfoBoard()
		                .getImpErrorInfoPanel();
		// The error table is refreshed first, then the work area gets only the selected
		// signature's error through getSelectSigError, then the info board updates its error
		// display.
		errorInfoPanel.getTableModel().setImpositionErrorData(errorData);
		errorInfoPanel.getTableModel().fireTableDataChanged();

		getView().getMainBoard().getWorkAreaPanel().setImpositionErrorData(errorData.getSelectSigError());

		getView().getMainBoard().getImpositionInfoBoard().updateImpErrorInfo();
	}

	/**
	 * 複数のAction操作を一括にして有効/無効を設定します
	 * 
	 * @param enabled 有効/無効
	 * @param names アクション名
	 */
	public void setActionEnabled(boolean enabled, String... names) {
		// Names missing from the action map are skipped without error; an empty names array
		// changes nothing.
		for (String actionName : names) {
			if (this.getActionMap().get(actionName) != null) {
				this.getActionMap().get(actionName).setEnabled(enabled);
			}
		}
	}

	/**
	 * プレビューの設定を行います.
	 * 
	 * @param isPreviewMode プレビューモードか否か
	 */
	public void setPreviewMode(boolean isPreviewMode) {
		// The flag is stored before updateActionEnabled so the subclass sees the new state;
		// leaving preview restores the mode-based editability through initEditable.
		mIsPreviewMode = isPreviewMode;
		getView().setPreviewMode(isPreviewMode);
		updateActionEnabled();

		if (!isPreviewMode) {
			initEditable(getMode());
		}
	}

	/**
	 * Actionの入力可否を設定します.
	 * 
	 */
	protected abstract void updateActionEnabled();

	/**
	 * プレビューモードか否かを取得します.
	 * 
	 * @return プレビューモードか否か
	 */
	public boolean isPreviewMode() {
		return mIsPreviewMode;
	}

	/**
	 * 仕上がり編集モードの設定を行います.
	 * 
	 * @param isPropertyMode 仕上がり編集モードか否か
	 */
	public void setPropertyEditMode(boolean isPropertyMode) {
		// Same pattern as setPreviewMode: store the flag, update the view and actions, and restore
		// mode-based editability on leaving the mode.
		mIsPropertyEdit = isPropertyMode;
		getView().setPropertyEditMode(isPropertyMode);
		updateActionEnabled();

		if (!isPropertyMode) {
			initEditable(getMode());
		}
	}

	/**
	 * 仕上がり編集モードか否かを取得します.
	 * 
	 * @return 仕上がり編集モードか否か
	 */
	public boolean isPropertyEditMode() {
		return mIsPropertyEdit;
	}

	/**
	 * GUI情報の保存・復帰に使用するGUI設定を取得します。
	 * 
	 * @return GUI設定
	 */
	public abstract GUIProperties getGUIPop();

	/**
	 * GUI設定（共通）の復帰を行います
	 */
	protected void restoreSuperGUIInfo() {
		// The stored window size is used if present, otherwise the system default size.
		Dimension systemDefaultWindowSize = SysResourceHolder.getCommonResource().getPropertyDimension("gui.WindowSize.Default");
		this.setSize(getGUIPop().getWindowSize(systemDefaultWindowSize));

		// 各スプリッタ位置については、指定されていない場合、各値から計算を行った物をデフォルト値とする
		int horizontal = (int)((systemDefaultWindowSize.width - getView().getButtonPanel().getPreferredSize().width) * 0.375);
		getView().getMainBoard().getHSplitPane().setDividerLocation(getGUIPop().getSeparatorLocation(KEY_SEPARATOR_H, horizontal));

		// With height 800, operation bar 40 and status bar 20, the left default is (800 - 40 - 20)
		// * 0.45 = 333, and the right one below is 740 * 0.72 = 532.8, truncated to 532.
		int vertical_left = (int)((systemDefaultWindowSize.height - getView().getOperationBar().getPreferredSize().height
		                - getView().getStatusBar().getPreferredSize().height) * 0.45);
		getView().getMainBoard().getVSplitPaneLeft()
		                .setDividerLocation(getGUIPop().getSeparatorLocation(KEY_SEPARATOR_VL, vertical_left));

		int vertical_right = (int)((systemDefaultWindowSize.height - getView().getOperationBar().getPreferredSize().height
		                - getView().getStatusBar().getPreferredSize().height) * 0.72);
		getView().getMainBoard().getVSplitPaneRight()
		                .setDividerLocation(getGUIPop().getSeparatorLocation(KEY_SEPARATOR_VR, vertical_right));

		// 中央エリアの復帰
		getView().getMainBoard().getWorkAreaPanel().restoreGUIInfo();
	}

	/**
	 * 保存された各GUI状態を復元します。
	 * 
	 */
	protected abstract void restoreSubGUIInfo();

	/**
	 * 現在のGUI設定（共通項目）を保存します。
	 * 
	 */
	protected void saveSuperGUIInfo() {
		// Writes the same keys that restoreSuperGUIInfo reads and also stores the state of the
		// progress, signature list and error tables; it runs after every event processed by the
		// window overrides.
		getGUIPop().setWindowSize(getSize());
		getGUIPop().setSeparatorLocation(KEY_SEPARATOR_H, getView().getMainBoard().getHSplitPane().getDividerLocation());
		getGUIPop().setSeparatorLocation(KEY_SEPARATOR_VL,
		                getView().getMainBoard().getVSplitPaneLeft().getDividerLocation());
		getGUIPop().setSeparatorLocation(KEY_SEPARATOR_VR,
		                getView().getMainBoard().getVSplitPaneRight().getDividerLocation());
		getView().getMainBoard().saveGUIInfo();
		getView().getSigProgressBoard().getSigProgressPanel().getTable().store();
		getView().getMainBoard().getSigListPanel().getTable().store();
		getView().getMainBoard().getImpositionInfoBoard().getImpErrorInfoBoard().getImpErrorInfoPanel().getTable().store();

		getView().getMainBoard().getWorkAreaPanel().saveGUIInfo();
	}

	/**
	 * 現在のGUI設定を保存します。
	 * 
	 */
	protected abstract void saveSubGUIInfo();

	/**
	 * 編集モードにおける終了処理を行います。
	 * 
	 * @return 閉じてよい場合は true
	 */
	public boolean canClose() {
		// Asks only while the return code is still CANCEL and the service reports changes, so an
		// OK result or VIEW mode's CLOSE closes without asking. A dialog result of 0 allows
		// closing; any other result vetoes it.
		if (getReturnCode() == RETURN.CANCEL && getEQImpositionService().isModify()) {
			int retVal = JOptionPaneEx.showExDialog(getView(), getResource().getProperty("msg.inf.ConfirmOnClosingInEditMode"),
			                1, 0,
			                getResource().getProperty("word.Confirmation"), false, false, JOptionPaneEx.TEXT_NO, null);
			if (retVal != 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * アクションマップを取得します。
	 * 
	 * @return アクションマップ
	 */
	public abstract ActionMap getActionMap();

	/**
	 * EQImpositionServiceを取得します.<br>
	 * 
	 * @return EQImpositionService
	 */
	public EQImpositionService getEQImpositionService() {
		return mEQImpositionService;
	}

	/**
	 * 既定値を取得します.
	 * 
	 * @return DefaultSettingData
	 */
	public DefaultUISettingData getDefaultUISettingData() {
		// Created on first use; if the subclass returns null, creation is tried again on each
		// call.
		if (mDefaultSetting == null) {
			mDefaultSetting = createDefaultUISettingData();
		}
		return mDefaultSetting;
	}

	/**
	 * 既定値を作成します。
	 * 
	 * @return 既定値
	 */
	public abstract DefaultUISettingData createDefaultUISettingData();

	/**
	 * 画面を取得します。
	 * 
	 * @return ImpositionEditContentPane
	 */
	public abstract ImpositionEditContentPane getView();

	/**
	 * ページ情報を更新します。
	 * 
	 */
	public void updatePageInfo() {
		PageInfoPanel pageInfoPanel = getView().getMainBoard().getSigListPanel().getPageInfoPanel();

		// The total is clamped at 0. The leftover is total minus section pages, for example 32 -
		// 24 = 8, and it goes negative when sections use more pages than the total.
		int totalPageNum = Math.max(getEQImpositionService().getBasicSetting().getPageNum(), 0);
		pageInfoPanel.getLblTotalPageNumValue().setText(String.valueOf(totalPageNum));
		int settingPageNum = getEQImpositionService().getSectionPagesNum();
		pageInfoPanel.getLblSettingPageNumValue().setText(String.valueOf(settingPageNum));
		pageInfoPanel.getLblLeftoverPageNumValue().setText(String.valueOf(totalPageNum - settingPageNum));
	}

	/**
	 * ウィンドウを表示します.<br>
	 * 
	 * @return 面付け編集ダイアログ終了コード
	 */
	public RETURN showDlg() {
		// A frame is shown before the wizard runs; a dialog is shown only after the wizard, as a
		// modal dialog below.
		if (!isDialog()) {
			setVisible(true);
		}

		// OK以外の場合はウィザードを表示する
		if (RETURN.OK != this.getReturnCode()) {
			RETURN result = showWizardDlg();

			// On wizard cancel, a frame has its modify flag cleared so canClose closes without
			// asking and is then closed; a dialog was never shown, so CANCEL is simply returned.
			if (result == RETURN.CANCEL) {
				if (!isDialog()) {
					mEQImpositionService.setIsModify(false);
					this.close();
				}
				return RETURN.CANCEL;
			}
			setActionEnabled(true, "OK");
			updateActionEnabled();
		}

		// Resets the return code after the wizard flow. For a dialog, setModal plus setVisible
		// blocks until it closes, so the code returned is the one set by the user's action; for a
		// frame, setModal does nothing and setVisible returns at once, so the reset value is
		// returned.
		initReturnCode(getMode());

		setModal(true);
		setVisible(true);

		return getReturnCode();
	}

	/**
	 * ウィザードダイアログを表示します.<br>
	 * 
	 * @return 面付け編集ダイアログ終了コード
	 */
	protected abstract RETURN showWizardDlg();

	/**
	 * ウィザードで設定された値にもとづいて、設定を有効にします。
	 * 
	 * @param model モデル
	 * @param isPreview プレビューモードにするか否か
	 */
	public abstract void update(ImpWizardModel model, boolean isPreview);

	/**
	 * データ更新時に各コンポーネントに反映させる処理を行います。
	 * @param code コード
	 */
	public void fireDataChanged(int code) {
		// Refreshes basic info through the updateBasicInfo hook, which is empty in this class, and
		// recomputes the page counts.
		updateBasicInfo(mEQImpositionService.getBasicSetting());
		updatePageInfo();
	}

	/**
	 * ダイアログの戻り値を設定します。<br>
	 * 
	 * @param code 戻り値
	 */
	public void setReturnCode(RETURN code) {
		mReturnCode = code;
	}

	/**
	 * ダイアログの戻り値を取得します。
	 * 
	 * @return 戻り値
	 */
	public RETURN getReturnCode() {
		return mReturnCode;
	}

	/**
	 * リソース表記に基づく文字列を取得します。
	 * 
	 * @return LangResource
	 */
	protected LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * 面付け情報を保存する名前の初期名を取得します。
	 * 
	 * @return 名前
	 */
	public String getNewName() {
		return "";
	}

	/**
	 * ImpositionEditDlgListenerを追加します.
	 * 
	 * @param listener リスナー
	 */
	public void addImpositionEditDlgListener(ImpositionEditDlgListener listener) {
		mDlgListener.add(listener);
	}

	/**
	 * ImpositionEditDlgListenerを削除します.
	 * 
	 * @param listener リスナー
	 */
	public void removeImpositionEditDlgListener(ImpositionEditDlgListener listener) {
		mDlgListener.remove(listener);
	}

	/**
	 * ImpositionEditDlgListenerを取得します.
	 * 
	 * @return ImpositionEditDlgListenerのList
	 */
	public List<ImpositionEditDlgListener> getImpositionEditDlgListeners() {
		return mDlgListener;
	}

	/**
	 * ダイアログの場合はtrueを返します。
	 * @return true：ダイアログ
	 */
	public boolean isDialog() {
		// Every window helper branches on this; getDialog and getFrame cast without checking, so
		// callers must pick the right one through isDialog.
		return mWindow instanceof JDialog;
	}

	/**
	 * JDialogを取得します。
	 *
	 * @return JDialog
	 */
	public JDialog getDialog() {
		return (JDialog)mWindow;
	}

	/**
	 * JFrameを取得します。
	 *
	 * @return JFrame
	 */
	public JFrame getFrame() {
		return (JFrame)mWindow;
	}

	/**
	 * 仕上がり編集ダイアログを取得します。
	 *
	 * @return 仕上がりダイアログ
	 */
	public SigPropertyEditDialog getPropertyEditDialog() {
		// Created once; the owner is the dialog or the frame, depending on how this window was
		// built.
		if (mPropertyEditDialog == null) {
			if (isDialog()) {
				mPropertyEditDialog = new SigPropertyEditDialog(getDialog(), this);
			} else {
				mPropertyEditDialog = new SigPropertyEditDialog(getFrame(), this);
			}
		}
		return mPropertyEditDialog;
	}

	/** ダイアログを閉じます。 */
	public void close() {
		// Dispatching WINDOW_CLOSING sends the close through the overridden processWindowEvent, so
		// canClose can veto it; otherwise GUI state is saved and the window is disposed under
		// DISPOSE_ON_CLOSE.
		if (isDialog()) {
			getDialog().dispatchEvent(new WindowEvent(getDialog(), WindowEvent.WINDOW_CLOSING));
		} else {
			getFrame().dispatchEvent(new WindowEvent(getFrame(), WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * コンテンツ部分を設定します。
	 * @param c コンテンツ部分
	 */
	private void setContentPane(Container c) {
		if (isDialog()) {
			getDialog().setContentPane(c);
		} else {
			getFrame().setContentPane(c);
		}
	}

	/** DefaultCloseOperation を設定します。 */
	private void setDefaultCloseOperation() {
		// With DISPOSE_ON_CLOSE, an accepted close releases the window rather than only hiding it.
		if (isDialog()) {
			getDialog().setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		} else {
			getFrame().setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}
	}

	/**
	 * プラットフォーム依存のデフォルトの表示位置設定をします。
	 * @param byPlatform true：プラットフォーム依存の表示位置です。
	 */
	private void setLocationByPlatform(boolean byPlatform) {
		if (isDialog()) {
			getDialog().setLocationByPlatform(byPlatform);
		} else {
			getFrame().setLocationByPlatform(byPlatform);
		}
	}

	/**
	 * タイトルを設定します。
	 * @param title タイトル
	 */
	protected void setTitle(String title) {
		if (isDialog()) {
			getDialog().setTitle(title);
		} else {
			getFrame().setTitle(title);
		}
	}

	/**
	 * サイズを設定します。
	 * @param size サイズ
	 */
	protected void setSize(Dimension size) {
		if (isDialog()) {
			getDialog().setSize(size);
		} else {
			getFrame().setSize(size);
		}
	}

	protected Dimension getSize() {
		if (isDialog()) {
			return getDialog().getSize();
		}
		return getFrame().getSize();
	}

	/**
	 * モーダル設定をします。
	 * @param modal モーダル設定
	 */
	protected void setModal(boolean modal) {
		// JFrame has no modal setting, so this applies to dialogs only.
		if (isDialog()) {
			getDialog().setModal(modal);
		}
	}

	/**
	 * 表示/非表示を設定します。
	 * @param visible 表示/非表示
	 */
	protected void setVisible(boolean visible) {
		if (isDialog()) {
			getDialog().setVisible(visible);
		} else {
			getFrame().setVisible(visible);
		}
	}

	/**
	 * Frameにアイコンを設定します。
	 * Dialog作成時は無視されます
	 * @param image アイコン
	 */
	protected void setIconImage(Image image) {
		// JDialog gets no icon here; only the frame is given one.
		if (!isDialog()) {
			getFrame().setIconImage(image);
		}
	}

	/**
	 * After this, mEQImpositionService is null, so any method that uses the service will fail; the
	 * view is cleared and a garbage collection is then requested.
	 */
	public void clear() {
		if (mEQImpositionService != null) {
			mEQImpositionService.clear();
		}
		mEQImpositionService = null;

		getView().clear();

		System.gc();
	}

	/**
	 * Fetched from ImpUISettingGetter on every call, not cached.
	 */
	public ImpUIStateSetting getImpUIStateSetting() {
		return ImpUISettingGetter.getUISetting();
	}

	/**
	 * Visibility and enabled state are ORed across all keys and then ANDed with the control's
	 * current state, so this can only hide or disable a control, never restore it. For example,
	 * key A hidden and key B visible gives visible true, but a control already hidden stays
	 * hidden. An empty key list hides the control.
	 */
	protected void setControlState(Component control, String... keys) {
		if (null != control) {
			boolean visible = false;
			boolean enable = false;

			for (String key : keys) {
				visible |= isVisibleControl(key, control);
				enable |= isEnableControl(key, control);
			}

			boolean uivisible = visible & control.isVisible();
			boolean uienable = enable & control.isEnabled();

			control.setVisible(uivisible);
			// Enabled state and SimpleSettingPanel editability are applied only to a control that
			// stays visible.
			if (uivisible) {
				control.setEnabled(uienable);

				if (control instanceof SimpleSettingPanel) {
					((SimpleSettingPanel)control).setEditable(uienable);
				}
			}
		}
	}

	/**
	 * Without a UI state setting, every control counts as visible.
	 */
	protected boolean isVisibleControl(String key, Component control) {
		if (getImpUIStateSetting() != null) {
			return getImpUIStateSetting().isVisibleControl(key, control);
		} else {
			return true;
		}
	}

	/**
	 * Without a UI state setting, every control counts as enabled.
	 */
	protected boolean isEnableControl(String key, Component control) {
		if (getImpUIStateSetting() != null) {
			return getImpUIStateSetting().isEnableControl(key, control);
		} else {
			return true;
		}
	}

	/**
	 * ページ情報を編集可能かを判定します。
	 * @return 編集可能な場合はtrue
	 */
	public boolean canEditPageBasicProperty() {
		return true;
	}

	/**
	 * 設定セルの編集
	 *
	 */
	public class SetCellEditorListener implements CellEditorListener {
		/**
		 * Cancelling an edit leaves the signature data unchanged.
		 */
		public void editingCanceled(ChangeEvent e) {
		}

		/**
		 * 設定セルの値を更新します。
		 * @param e イベント
		 */
		public void editingStopped(ChangeEvent e) {

			SigListPanel sigListPanel = getView().getMainBoard().getSigListPanel();

			// The edited value must parse as an integer within the inclusive foldset range from
			// imposition.res; a parse failure leaves inRangeValue false and is treated as out of
			// range.
			String value = sigListPanel.getSetCellEditor().getCellEditorValue().toString();
			boolean inRangeValue = false;
			SysResource resource = SysResourceHolder.getResource("feature/imposition/imposition.res");
			try {
				int changeSettingNum = Integer.valueOf(value);
				inRangeValue |= resource.getPropertyInt("range.min.imp.foldset") <= changeSettingNum
				                && changeSettingNum <= resource.getPropertyInt("range.max.imp.foldset");
			} catch (Exception exp) {
				//無視
			}

			// For example, with range 1 to 10, an entry of "12" shows the message with %MINVAL%
			// and %MAXVAL% replaced by 1 and 10, and no change is made.
			if (!inRangeValue) {
				JOptionPaneEx.showMessageDialog(
				                sigListPanel,
				                LangResourceHolder.getResource("/common/common.res").getProperty("msg.inf.OutRange")
				                                .replace("%MINVAL%", Integer.toString(resource.getPropertyInt("range.min.imp.foldset")))
				                                .replace("%MAXVAL%", Integer.toString(resource.getPropertyInt("range.max.imp.foldset"))));
				return;
			}

			if (value != null && value.length() > 0) {
				// The row comes from the table model's editing index and is used to pick from the
				// service's fold pair list, so the two must be in the same order.
				SignatureData sigData = getEQImpositionService().getFoldPairDataList().get(
				                sigListPanel.getTableModel().getEditingRowIndex());

				// When checkFlattingSize reports true, a two-option warning is shown; result 1
				// abandons the edit and any other result goes on.
				if (getEQImpositionService().checkFlattingSize(sigData, Integer.valueOf(value))) {

					int result = JOptionPaneEx.showExDialog(sigListPanel, LangResourceHolder
					                .getResource("/feature/imposition/imposition.res").getProperty("msg.err.MaxFlattingMemorySize"),
					                2, 0, LangResourceHolder
					                                .getResource("/feature/imposition/imposition.res").getProperty("word.Warning"), false,
					                false, "", null);

					if (result == 1) {
						return;
					}
				}

				// After the set number changes, the table is reloaded from the service's array, OK
				// is enabled, and page counts are recomputed because the set number affects
				// section pages.
				getEQImpositionService().changeSetNumber(sigData, Integer.valueOf(value));

				SigListTableModel sigModel = sigListPanel.getTableModel();
				sigModel.setSignatureData(getEQImpositionService().getFoldPairDataAry());
				sigModel.fireTableDataChanged();

				setActionEnabled(true, "OK");
				updatePageInfo();
			}
		}
	}
}
