package jp.co.pelvalix.equios.ui.feature.imposition.settingedit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.ShortCutKeyCreator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpMainFrame;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorInfoPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpositionInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.listener.ErrorInfoListSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.ApplyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.BasicSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.ClearAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.FoldAccessoryEditAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.FoldAccessorySettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.PrintSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.listener.CancelListener;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.listener.CloseListener;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.listener.EditDlgComponentListener;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.layout.ViewLayoutChangeButton;

/**
 * 折・アクセサリ設定/基本設定ダイアログの共通処理クラス<BR>
 *
 */
public abstract class ImpSettingEditDlg extends JDialog implements ApplyCommand, ImpMainFrame{

	/** ダイアログの戻り値 */
	public enum RETURN
		{OK, CANCEL, CLOSE}
	/**
	 * Starts as CANCEL and is reassigned by resetReturnCode each time the dialog is shown;
	 * canClose and dispose read it, and dispose rolls back the edited signature only while it is
	 * CANCEL.
	 */
	private RETURN mReturnCode = RETURN.CANCEL;

	/** ダイアログのモード */
	public enum MODE
		{EDIT,VIEW}
	/**
	 * Set once in init; VIEW builds a non-editable button panel, makes every board read-only and
	 * lets canShowPage pass without any confirmation.
	 */
	private MODE mMode;

	/** 編集対象 */
	public enum EDIT_TYPE
		{BASIC, FOLD, SHEET}
	/**
	 * Chooses between the basic branch and the fold/sheet branch in updateSettingData, decides
	 * which selector toggles receive actions, and selects message keys in updateSetNum and
	 * getDetailEditedMessage.
	 */
	private EDIT_TYPE mEditType;

	/**
	 * Created lazily by getModel with a null argument; init fills it with the service, the change
	 * checker and the target signature, in that order.
	 */
	private ImpSettingEditModel mModel;

	/**
	 * Built on first use by getActionMap from the shared actions plus the subclass actions; this
	 * replaces the JComponent action map for every caller of getActionMap on this dialog.
	 */
	private ActionMap mActionMap;

	/**
	 * Created on the first getButtonPanel call with an editable flag taken from the mode, so that
	 * first call has to come after mMode is assigned, which init does before adding the panel.
	 */
	private ButtonPanel mButtonPanel;

	// 基本設定の「詳細を消去して適用」押下時
	private boolean mIsClearDetailEdited = false;

	// MISファイルを元にした設定の「MISのレイアウトを解除して適用」押下時true
	private boolean mIsClearMISLayout = false;

	// 基本設定でカバー付き無線綴じに変更された場合true
	private boolean mNeedCoverSetting = false;

	// 親の面付け編集ダイアログ
	private ImpositionEditDlg mImpEditDlg;

	// GUI属性保存時のキーとなる文字列
	private String mGuiPropKey;

	/**
	 * Makes the rollback, board finalization and GUI saving in dispose run only once even if
	 * dispose is called again.
	 */
	private boolean mIsDispose = false;

	/** 画面の項目が変更されたかチェックする為のクラス */
	private DialogItemUpdateChecker mDlgItemChecker;

	/**
	 * Remembers the last maximizeMainPanel request; while true the tool bar, board selector bar
	 * and button panel are hidden.
	 */
	private boolean mIsMaximaizeMainPanel = false;

	/**
	 * Owner is a Dialog; both constructors pass everything to init after the JDialog is created.
	 */
	public ImpSettingEditDlg(Dialog owner, ImpositionEditDlg parentDialog, EQImpositionService eqImpositionService, SignatureData settingTarget, MODE mode, EDIT_TYPE editType, String guiPropKey) {
		super(owner);
		init(parentDialog, eqImpositionService, settingTarget, mode, editType, guiPropKey);
	}

	/**
	 * Same as the Dialog-owner constructor but attached to a Frame owner.
	 */
	public ImpSettingEditDlg(Frame owner, ImpositionEditDlg parentDialog, EQImpositionService eqImpositionService, SignatureData settingTarget, MODE mode, EDIT_TYPE editType, String guiPropKey) {
		super(owner);
		init(parentDialog, eqImpositionService, settingTarget, mode, editType, guiPropKey);
	}

	/**
	 * The order matters: mode and edit type are stored before any lazy getter reads them, the
	 * checker reaches the model before the signature, actions are bound before the first board
	 * toggle is clicked, and the change-checker listeners are installed last so the setup itself
	 * is not counted as a user edit.
	 */
	private void init(ImpositionEditDlg parentDialog, EQImpositionService eqImpositionService, SignatureData settingTarget, MODE mode, EDIT_TYPE editType, String guiPropKey) {
		mImpEditDlg = parentDialog;
		mMode = mode;
		mEditType = editType;
		getModel().setEQImpositionService(eqImpositionService);
		getModel().setDlgItemUpdateChecker(getDlgItemUpdateChecker());
		// The target may be null; updateLayoutPreview then clears the preview's data service and
		// uses an overlap count of 0.
		getModel().setSignatureData(settingTarget);
		mGuiPropKey = guiPropKey;
		setLayout(new BorderLayout());
		// The content pane comes from the subclass; the button panel sits on the east side.
		add(getView(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.EAST);
		setTitle(getDlgTitle(getMode()));
		// VIEW passes false, so boards whose manager is not an AbstractImpositionSettingManager
		// become read-only; the other managers receive the mode itself.
		initEditable(getMode() != MODE.VIEW);
		// Closing disposes the dialog, which runs the overridden dispose with its CANCEL rollback
		// and GUI saving.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Shared listeners and actions are installed before the subclass hooks in both cases.
		installSuperListeners();
		installSubListeners();
		installSuperActions(getEditType());
		installSubActions(getEditType());
		// Size, split divider and location are restored before the first board is selected and the
		// preview is drawn.
		restoreSuperGUIInfo();
		if(getEditType() == EDIT_TYPE.BASIC){
			// Defaults are pushed into every imposition board manager before any board is shown.
			setDefaultData(parentDialog.getDefaultUISettingData());
			// doClick fires the Basic.Setting action bound in installSuperActions, so the board is
			// selected through the same path as a user click.
			getView().getSettingBoardSelectBar().getTglBtnBasicSet().doClick();

			BasicSettingData basicData = eqImpositionService.getBasicSetting();
			// When the basic data reports an edit by someone, the Clear button is made visible;
			// otherwise it keeps the panel's default visibility.
			boolean isMISedit = basicData.isEditSomeOne();
			if(isMISedit){
				getButtonPanel().getBtnClear().setVisible(true);
				// ボタンのサイズ変更(表示されていたボタンも含む）
				getButtonPanel().resizeButton();
			}
		}else{
			setDefaultData(parentDialog.getDefaultUISettingData());
			// Fold and sheet dialogs open on the print settings board via the Print.Setting
			// action.
			getView().getSettingBoardSelectBar().getTglBtnPrintSet().doClick();
		}
		// Draws the initial preview, error list and overlap count for the target signature.
		updateLayoutPreview(getModel().getEQImpositionService());
		// 編集項目を記憶する
		getDlgItemUpdateChecker().installListeners(this,getOffCheckComponents());
		// Resets the change flag after the listeners are attached so that only later edits make
		// canClose ask for confirmation.
		getDlgItemUpdateChecker().setChange(false);
	}

	/**
	 * 画面変更チェック対象から除く項目のリストを返す<br>
	 *
	 * @return
	 */
	protected List<Component> getOffCheckComponents() {

		// Components listed here are ignored by the change checker, so pressing dialog buttons,
		// switching boards, using work-area controls or selecting error rows never marks the
		// dialog as changed.
		List<Component> comps = new ArrayList<Component>();
		comps.add(getButtonPanel().getBtnApply());
		comps.add(getButtonPanel().getBtnOK());
		comps.add(getButtonPanel().getBtnCancel());
		comps.add(getButtonPanel().getBtnClear());
		comps.add(getButtonPanel().getBtnHelp());
		comps.add(getButtonPanel().getBtnSaveDefault());

		// Each board's selector button is excluded as well.
		SettingBoardManager manager = getView().getSettingBoardManager();
		SettingBoard[] targets = manager.getSettingBoards();
		for(SettingBoard board : targets){
			comps.add(board.getButton());
		}
		// Adds every value-operating child of the work-area operation panel, such as the
		// magnification controls.
		comps.addAll(ComponentUtilities.getChildValueOperationComponents(getView().getWorkAreaPanel().getWorkAreaOperationPanel()));
		comps.add(getView().getImpositionInfoBoard().getImpErrorInfoBoard().getImpErrorInfoPanel().getTable());
		getView().getAccessoryLayoutBoard().getMarkLayoutPanel();
		return comps;
	}

	/**
	 * ダイアログのタイトルを返す。
	 * @param mode
	 * @return
	 */
	protected abstract String getDlgTitle(MODE mode);

	/**
	 * プレビュー領域の更新
	 */
	private void updateLayoutPreview(EQImpositionService eqImpositionService){
		// Rebuilds the dialog's own preview from the model's signature: data service and document,
		// error data, overlap count, rescaling of the visible work areas, magnification sync, and
		// finally the overlap index applied through the text field.
		WorkAreaPanel preview = getView().getWorkAreaPanel();

		SignatureData signatureData = getModel().getSignatureData();
		if(signatureData != null){
			// Casts the service to EQImpositionDataService, so the service passed in is expected
			// to be that implementation.
			preview.setImpDataService((EQImpositionDataService) eqImpositionService);
			preview.setImpositionDocument(signatureData.getSignatureID());
		}else{
			preview.setImpDataService(null);
		}
		preview.repaint();
		ImpositionErrorData allErrorData = eqImpositionService.getImpositionErrorData();
		// Attaches the current signature's errors to the full error data so the table and work
		// area can tell which errors belong to it; with no signature none is selected.
		allErrorData.setSelectSigData(signatureData!=null ? signatureData.getErrorData():null);
		updateErrorInfo(allErrorData);
		// With no signature the overlap count is 0.
		int overlapNumber = signatureData!=null ? eqImpositionService.getOverlapFoldNmber(signatureData.getSignatureID()):0;

		OverlapNumberPanel overlapNumber_comp = getView().getWorkAreaPanel().getOverlapNumberPanel();
		overlapNumber_comp.getModel().setOverlapCount(overlapNumber);
		// The index starts at the first overlap when any exist; e.g. a count of 3 gives index 1, a
		// count of 0 gives index 0.
		overlapNumber_comp.getModel().setOverlapIndex(overlapNumber > 0 ? 1 : 0);
		overlapNumber_comp.fireChangedData();

		// 表示中のワークエリアを再スケールする
		WorkAreaPanel.WORKAREA_LAYOUT workaArealayout = preview.getWorkAreaLayout();
		// FRONT rescales only the front area, BACK only the back area, and both combined layouts
		// rescale both.
		if(workaArealayout == WorkAreaPanel.WORKAREA_LAYOUT.FRONT ||
				workaArealayout == WorkAreaPanel.WORKAREA_LAYOUT.BOTH_HORIZONTAL ||
				workaArealayout == WorkAreaPanel.WORKAREA_LAYOUT.BOTH_VERTICAL){
			preview.getFrontWorkArea().getLayoutScrollPane().rescale();
		}
		if(workaArealayout == WorkAreaPanel.WORKAREA_LAYOUT.BACK
				|| workaArealayout == WorkAreaPanel.WORKAREA_LAYOUT.BOTH_HORIZONTAL
				|| workaArealayout == WorkAreaPanel.WORKAREA_LAYOUT.BOTH_VERTICAL){
			preview.getBackWorkArea().getLayoutScrollPane().rescale();
		}
		LayoutScrollPane scroll = preview.getCurrentWorkArea().getLayoutScrollPane();
		// The magnification control follows the current work area: a fixed scale is copied to it,
		// while whole-view mode selects the combo's first entry.
		boolean wholeViewMode = scroll.isWholeViewMode();
		double scale = scroll.getDrawScale();
		if (!wholeViewMode) {
			// 表示倍率をあわせる
			getView().getWorkAreaPanel().getWorkAreaOperationPanel().setScale(scale);
		} else {
			// 全体表示モードの場合
			getView().getWorkAreaPanel().getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);
		}

		// Writing the index into the text field and posting an action event makes the field's
		// listeners apply it, the same path as a user pressing Enter in the field.
		int overlapIndex = overlapNumber_comp.getModel().getOverlapIndex();
		overlapNumber_comp.getTxtOverlapNum().setText(String.valueOf(overlapIndex));
		overlapNumber_comp.getTxtOverlapNum().postActionEvent();
	}

	/**
	 * Boards whose manager is an AbstractImpositionSettingManager get the dialog mode; any other
	 * manager gets only the editable flag.
	 */
	private void initEditable(boolean editable) {
		SettingBoardManager manager = getView().getSettingBoardManager();
		SettingBoard[] targets = manager.getSettingBoards();
		for(SettingBoard board :targets){
			if(board.getManager() instanceof AbstractImpositionSettingManager){
				((AbstractImpositionSettingManager)board.getManager()).setMode(getMode());
			}else{
				board.getManager().setEditable(editable);
			}
		}
	}

	public MODE getMode() {
		return mMode;
	}

	public EDIT_TYPE getEditType() {
		return mEditType;
	}

	/**
	 * The editable flag is fixed at creation; a later mode change would not reach the panel.
	 */
	public ButtonPanel getButtonPanel() {
		if(mButtonPanel == null){
			mButtonPanel = new ButtonPanel(getMode() != MODE.VIEW);
		}
		return mButtonPanel;
	}

	/**
	 * 折・基本設定両画面に共通の動作を設定する<BR>
	 * 個別動作を設定するときは<BR>
	 * {@link jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg#installSubActions(ImpSettingEditDlg.EDIT_TYPE)}<BR>
	 * に記入する。<BR>
	 * @param editType
	 */
	protected void installSuperActions(EDIT_TYPE editType){
		// BASIC binds only the basic-settings toggle; fold and sheet bind the print toggle and the
		// accessory toggles and menu items, which share one Action per key so enabling or
		// disabling it affects toggle and menu item together.
		ImpSettingBoardSelectBar bar = getView().getSettingBoardSelectBar();
		if(editType == EDIT_TYPE.BASIC){
			bar.getTglBtnBasicSet().setAction(getActionMap().get("Basic.Setting"));
		}else{
			bar.getTglBtnPrintSet().setAction(getActionMap().get("Print.Setting"));

			bar.getTglBtnAccessorySet().setAction(getActionMap().get("Accessory.Setting"));
			bar.getTglBtnAccessoryEdit().setAction(getActionMap().get("Accessory.Edit"));

			bar.getMenuItemMarkSetting().setAction(getActionMap().get("Accessory.Setting"));
			bar.getMenuItemMarkEdit().setAction(getActionMap().get("Accessory.Edit"));

			// Clicking the accessory-setting toggle re-enables both accessory actions, whatever
			// state they were left in.
			bar.getTglBtnAccessorySet().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getActionMap().get("Accessory.Setting").setEnabled(true);
					getActionMap().get("Accessory.Edit").setEnabled(true);
				}
			});
		}

		// Cancel and Close are not bound to actions here; they receive listeners in
		// installSuperListeners instead.
		getButtonPanel().getBtnApply().setAction(getActionMap().get("Apply"));
		getButtonPanel().getBtnOK().setAction(getActionMap().get("OK"));
		getButtonPanel().getBtnHelp().setAction(getActionMap().get("Help"));
		getButtonPanel().getBtnClear().setAction(getActionMap().get("CLEAR"));
		// SaveDefault is not registered by createSuperActionMap, so this key resolves only through
		// the subclass map merged in getActionMap.
		getButtonPanel().getBtnSaveDefault().setAction(getActionMap().get("SaveDefault"));
	}

	/**
	 * 個別設定動作設定
	 * @param editType
	 */
	protected abstract void installSubActions(EDIT_TYPE editType);

	/**
	 * 折・基本設定両画面に共通で必要なリスナーを設定する<BR>
	 */
	protected void installSuperListeners(){

		// Adds the dialog's component listener for the edit dialog.
		addComponentListener(new EditDlgComponentListener(this));

		// デフォルトボタン設定
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				// Reset on every show so Enter triggers Apply.
				getRootPane().setDefaultButton(getButtonPanel().getBtnApply());
			}
		});

		// Cancel and Close are handled by listeners that receive this dialog.
		getButtonPanel().getBtnCancel().addActionListener(new CancelListener(this));
		getButtonPanel().getBtnClose().addActionListener(new CloseListener(this));

		// キーボードアクション設定
		getRootPane().registerKeyboardAction(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The apply shortcut read from the system resource key ShortCutKey.Apply clicks
				// Apply whenever the dialog window has focus.
				getButtonPanel().getBtnApply().doClick();
			}}, ShortCutKeyCreator.createShortCutKey(getSysResource().getPropertyString("ShortCutKey.Apply")),JComponent.WHEN_IN_FOCUSED_WINDOW);

		//----------------------------------------------------------------------
		// エラー情報テーブルの選択行が変更されたときのリスナ登録
		//----------------------------------------------------------------------
		ImpositionInfoBoard impInfoBoard = getView().getImpositionInfoBoard();
		// Selecting a row in the error table is passed to the work area through
		// ErrorInfoListSelectionListener.
		JXTableEx errTable = impInfoBoard.getImpErrorInfoBoard().getImpErrorInfoPanel().getTable();
		ImpErrorInfoTableModel errTableModel =
							impInfoBoard.getImpErrorInfoBoard().getImpErrorInfoPanel().getTableModel();
		ErrorInfoListSelectionListener selectListener =
									new ErrorInfoListSelectionListener(errTable, errTableModel, getView().getWorkAreaPanel());
		errTable.getSelectionModel().addListSelectionListener(selectListener);
	}

	protected abstract void installSubListeners();

	/**
	 * 各継承先で生成したコンポーネントのコンテナを返す<BR>
	 * すべての継承先はこのメソッドが返すClass内で<BR>
	 * コンポーネントを生成し配置する必要がある<BR>
	 * @return
	 */
	public abstract ImpSettingEditContentPane getView();

	/**
	 * Lazily created, so the first call from init creates the model.
	 */
	public ImpSettingEditModel getModel() {
		if(mModel == null)
			mModel = new ImpSettingEditModel(null);
		return mModel;
	}

	/**
	 * canClose and dispose act on the value set here; setVisible(true) overwrites it with the
	 * mode's default.
	 */
	public void setReturnCode(RETURN code){
		mReturnCode = code;
	}

	public RETURN getReturnCode(){
		return mReturnCode;
	}

	/**
	 * ダイアログを表示する。
	 * @return 表示できなかった場合false
	 */
	public boolean showDialog(){

		// Becomes visible first, which resets the return code, and then asks the current board; if
		// canShowDialog refuses, the dialog is hidden again and false is returned.
		setLocationRelativeTo(getParent());
		setVisible(true);
		// Clears changes made while the dialog was being shown.
		getDlgItemUpdateChecker().setChange(false);

		if(!canShowDialog()){
			setVisible(false);
			return false;
		}

		// Starts with the hand tool selected and no page selected.
		getView().getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnHand().doClick(); // 手のマーク
		getView().getWorkAreaPanel().clearPageSelection();

		// 表示時点での値を保持
		boolean isChanged =  getDlgItemUpdateChecker().isCanged();
		// Runs the default-save apply once so the service matches the board values; the change
		// flag saved just before is put back afterwards so this automatic apply does not count as
		// an edit.
		applyParam(true);
		// 元に戻しておく
		getDlgItemUpdateChecker().setChange(isChanged);
		return true;
	}

	/**
	 * ページ遷移可能か判定する
	 * @return
	 */
	public boolean canShowDialog() {
		// Returns false when no board is current; otherwise the current manager is cast to
		// AbstractImpositionSettingManager and passed to canShowPage.
		if(getView().getSettingBoardManager().getCurrentBoard() != null){
			return canShowPage((AbstractImpositionSettingManager)getView().getSettingBoardManager().getCurrentBoard().getManager());
		}
		return false;
	}

	@Override
	public void setVisible(boolean b) {
		// Each time the dialog is shown the return code returns to the mode's default.
		if(b){
			resetReturnCode();
		}
		super.setVisible(b);
	}

	private void resetReturnCode(){
		// EDIT defaults to CANCEL so that closing without OK triggers the rollback in dispose;
		// VIEW defaults to CLOSE.
		mReturnCode = getMode() == MODE.EDIT ? RETURN.CANCEL : RETURN.CLOSE;
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// A closing event reaches super only when canClose allows it, so a refusal keeps the
		// window open; the return code is then reset in case it was changed before the close
		// attempt.
		if(WindowEvent.WINDOW_CLOSING == e.getID()){
			if(canClose(getReturnCode()))
				super.processWindowEvent(e);
			else
				resetReturnCode();
		}else{
			super.processWindowEvent(e);
		}
	}

	/**
	 * ダイアログを閉じる事ができるかどうかのチェック
	 * @param returnCode
	 * @return
	 */
	protected boolean canClose(RETURN returnCode) {
		// Asks for confirmation only when closing as CANCEL with unsaved changes; every other case
		// closes without asking.
		if(returnCode == RETURN.CANCEL &&
				getDlgItemUpdateChecker().isCanged()){
			int resultDialog = JOptionPaneEx.showExDialog(
					this,
					getResource().getProperty("msg.inf.ConfirmOnClosingInEditMode"),
					1, 0,
					getResource().getProperty("word.Confirmation"),
					false,
					false,
					JOptionPaneEx.TEXT_NO,
					null);
			// The first option (index 0) confirms closing.
			return resultDialog == 0;
		}
		return true;

	}

	/**
	 * 編集対象のSignatureDataを各設定マネージャに再設定する。
	 */
	public void resetEditSignatureData(){
		// Does nothing without a signature or for the basic dialog; for fold and sheet each board
		// manager, cast to AbstractImpositionSettingManager, receives the signature and reloads
		// its widgets through setParam.
		SignatureData signatureData = getModel().getSignatureData();
		if(signatureData == null) return;

		if(getEditType() == EDIT_TYPE.FOLD
				|| getEditType() == EDIT_TYPE.SHEET){
			SettingBoardManager manager = getView().getSettingBoardManager();
			SettingBoard[] boards = manager.getSettingBoards();
			for(SettingBoard board : boards){
				((AbstractImpositionSettingManager)board.getManager()).getSettingModel().setSignatureData(signatureData);
				((AbstractImpositionSettingManager)board.getManager()).setParam();
			}
		}
	}

	/**
	 * 設定値を適用する。
	 * @param isDefaultSave	デフォルト設定時
	 * @return
	 */
	public boolean applyParam(boolean isDefaultSave){

		// 設定値の取得＜＜＜＜＜＜引数によって取得方法を変える＞＞＞＞＞＞
		if(!updateSettingData(isDefaultSave)){
			// A false result stops here, before anything is sent to the service or the parent
			// dialog.
			return false;
		}

		// パラメータの適用
		EQImpositionService eqiService = getModel().getEQImpositionService();
		// The default-save path, used by showDialog, only updates this signature in the service;
		// the parent dialog is refreshed only on the other path and only when a parent exists.
		if(isDefaultSave){
			if(getModel().getSignatureData() != null){
				// The second argument is true when either clear-detail or clear-MIS has been
				// chosen.
				eqiService.updateImposition(getModel().getSignatureData(), isClearDetailEdited()||isClearMISLayout());
			}
		}else if(mImpEditDlg != null){// ＥＱビュー上で適用

			// 現在選択しているSignatureDataを保持
			ImpositionEditDlg editDlg = mImpEditDlg;
			// The selected signatures are remembered as data objects rather than row numbers
			// because rows can move once the list is reloaded.
			SigListTableModel sigListTableModel = (editDlg.getView().getMainBoard().getSigListPanel().getTableModel());
			JXTableEx tblSigList = editDlg.getView().getMainBoard().getSigListPanel().getTable();
			int[] rows = tblSigList.getSelectedRows();
			SignatureData[] sigIdAry = sigListTableModel.getSignatureDatas(rows);

			// 倍率保持
			LayoutScrollPane front = editDlg.getView().getMainBoard().getWorkAreaPanel().getFrontWorkArea().getLayoutScrollPane();
			// Scale and viewport origin of both parent work areas are captured so they can be
			// restored after the refresh.
			double frontScale = front.getDrawScale();
			Rectangle frontVRect = front.getViewport().getViewRect();

			LayoutScrollPane back = editDlg.getView().getMainBoard().getWorkAreaPanel().getBackWorkArea().getLayoutScrollPane();
			double backScale = back.getDrawScale();
			Rectangle backVRect = back.getViewport().getViewRect();

			// 重合数情報を取得
			int oldOverlapNumber = editDlg.getView().getMainBoard().getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapIndex();

			// 基本設定とSignatureDataをmodelに適用する。
			if(getEditType() == EDIT_TYPE.BASIC){
				// For basic settings the parent's basic info and the list's wrap-cover flag are
				// updated, then the whole imposition and its error data are rebuilt.
				editDlg.updateBasicInfo(eqiService.getBasicSetting()); 	// 基本設定情報の更新

				sigListTableModel.setWrapCover(isCover(eqiService.getBasicSetting()));

				// エラーデータ構築を行う。
				eqiService.updateImpositionAll(false,false);
			}else{
				// For fold and sheet settings only this signature is re-imposed, with the clear
				// flags.
				editDlg.updateSignatureInfo(); // シグネチャ情報の更新

				eqiService.updateImposition(getModel().getSignatureData(), isClearDetailEdited()||isClearMISLayout()); // データ本体の更新
			}
			// Marks the imposition as modified and enables the parent's OK action.
			eqiService.setIsModify(true);
			editDlg.setActionEnabled(true,"OK");
			// Reloads the list from the fold-pair data and fires row and full-data change events
			// before selection is restored.
			sigListTableModel.setSignatureData(eqiService.getFoldPairDataAry());
			sigListTableModel.fireTableRowsUpdated(0,sigListTableModel.getRowCount()-1);
			editDlg.updatePageInfo();
			sigListTableModel.fireTableDataChanged();

			// シグネチャリストの再選択
			if(sigIdAry.length > 0){
				// Reselects each old signature found in the reloaded list; if none is found but
				// the old first row still holds data, that row is selected. E.g. rows {2,5} where
				// one signature moved to row 3 and the other was removed select {3}; if both are
				// gone and row 2 still has data, {2} is selected.
				List<Integer> idxList = new ArrayList<Integer>();
				int select = -1;
				for(SignatureData sigId : sigIdAry){
					int index = sigListTableModel.indexOf(sigId);
					if(index != -1){
						idxList.add(index);
					}
				}
				// 元の選択が見つからない場合は元の先頭選択行を選択
				if(idxList.size() == 0 && sigListTableModel.getSignatureData(rows[0]) != null){
					idxList.add(rows[0]);
				}
				if(idxList.size() > 0){
					((ListSelectionModelEx)tblSigList.getSelectionModel()).setSelection(idxList);
				}
			}

			// 再スケール時ワークエリアを元の位置に戻す
			if(!front.isWholeViewMode()){
				// Zoom and view position are restored only outside whole-view mode.
				front.zoomScale(frontScale);
				front.getViewport().setViewPosition(new Point(frontVRect.x,frontVRect.y));
			}
			if(!back.isWholeViewMode()){
				back.zoomScale(backScale);
				back.getViewport().setViewPosition(new Point(backVRect.x,backVRect.y));
			}
			LayoutScrollPane currentSp = editDlg.getView().getMainBoard().getWorkAreaPanel().getCurrentWorkArea().getLayoutScrollPane();
			// 表示倍率をあわせる
			if(!currentSp.isWholeViewMode()){
				// The magnification control follows the current parent work area unless it is in
				// whole-view mode.
				editDlg.getView().getMainBoard().getWorkAreaPanel().getWorkAreaOperationPanel().setScale(currentSp.getDrawScale());
			}

			// 重合数を設定する
			WorkAreaPanel workAreaPanel = editDlg.getView().getMainBoard().getWorkAreaPanel();
			// The overlap index from before the refresh is written back and applied through the
			// text field's action event.
			workAreaPanel.getOverlapNumberPanel().getTxtOverlapNum().setText(String.valueOf(oldOverlapNumber));
			workAreaPanel.getOverlapNumberPanel().getTxtOverlapNum().postActionEvent();

		}

		// Both paths then reload every board from the signature, refresh the operation bar and
		// preview, and run the current board's post-update processing.
		resetEditSignatureData();

		getView().updateOparationBar();

		// ワークエリアの更新
		updateLayoutPreview(eqiService);

		// 現在のボードの更新後処理
		getView().getSettingBoardManager().postProcessingUpdatePram(getView().getSettingBoardManager().getCurrentBoard());

		// The layout-change button in the parent and in this dialog both allow a back view only
		// when the signature has a back side and is not reverse stripping.
		if(mImpEditDlg != null){
			ImpositionEditDlg editDlg = mImpEditDlg;
			SignatureData signatureData = getModel().getSignatureData();
			if(signatureData != null){
				ViewLayoutChangeButton changeLayoutBtn_ed = editDlg.getView().getMainBoard().getWorkAreaPanel().getWorkAreaOperationPanel().getBtnViewChangeLayout();
				if(signatureData.hasBack() && !signatureData.isReverseStripping()){
					changeLayoutBtn_ed.setHasBack(true);
				}else{
					changeLayoutBtn_ed.setHasBack(false);
				}
				ViewLayoutChangeButton changeLayoutBtn = getView().getWorkAreaPanel().getWorkAreaOperationPanel().getBtnViewChangeLayout();
				if(signatureData.hasBack() && !signatureData.isReverseStripping()){
					changeLayoutBtn.setHasBack(true);
				}else{
					changeLayoutBtn.setHasBack(false);
				}
			}
		}

		// モデルにSignatureDataを再設定する
		if(!isDefaultSave){
			// After a non-default apply the same signature object is set into the model again; the
			// default path leaves the model untouched.
			getModel().setSignatureData(getModel().getSignatureData());
		}

		return true;
	}

	/**
	 * 親ダイアログと本ダイアログのワークエリアについて、
	 * 指定された名前のアクションの有効/無効を設定する。
	 * @param bln
	 * @param methodNames
	 */
	public void setActionEnabled(boolean bln,String... methodNames ) {

		// Uses the parent dialog's work-area actions and then this dialog's; names missing from
		// either map are skipped.
		ActionMap map = mImpEditDlg.getView().getMainBoard().getWorkAreaPanel().getActionMap();
		for(String name : methodNames){
			if(map.get(name) != null){
				map.get(name).setEnabled(bln);
			}
		}
		ActionMap secMap = this.getView().getWorkAreaPanel().getActionMap();
		for(String name : methodNames){
			if(secMap.get(name) != null){
				secMap.get(name).setEnabled(bln);
			}
		}
	}

	/**
	 * カバー付き無線綴じであるかの判定
	 * @param bd
	 * @return	カバー付き無線綴じでtrue
	 */
	protected boolean isCover(BasicSettingData bd){
		// Null data or a null binding type counts as not cover-wrapped; the match is on the
		// binding type's name.
		if(bd != null
				&& bd.getBindingType() != null
				&& bd.getBindingType().equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName()))
			return true;
		else
			return false;
	}

	/**
	 * 中綴じであるかの判定
	 * @param bd
	 * @return	中綴でtrue
	 */
	private boolean isSaddle(BasicSettingData bd){
		// Same check as isCover against the saddle-stitch binding name.
		if(bd != null
				&& bd.getBindingType() != null
				&& bd.getBindingType().equals(ImpConst.BindingType.SADDLE.getName()))
			return true;
		else
			return false;
	}

	/**
	 * ページ数を取得
	 * @param bd
	 * @return
	 */
	private int getPageCount(BasicSettingData bd){
		// Null data yields 0 pages.
		if(bd != null)
			return bd.getPageNum();
		return 0;
	}

	/**
	 * 画面項目の設定内容をEQImpositionServiceに反映する。
	 * @param isDefaultSave		デフォルト設定時
	 * @return		boolean	反映できた場合true
	 */
	protected boolean updateSettingData(boolean isDefaultSave){

		EQImpositionService eqImpositionService = getModel().getEQImpositionService();

		// Without a service nothing is written and apply stops.
		if(eqImpositionService == null) return false;

		// Basic and fold/sheet dialogs write their values through different routines.
		if(getEditType() == EDIT_TYPE.BASIC){	// 基本設定画面用
			return updateSettingDataOnBasic(eqImpositionService,isDefaultSave);
		}else{	// 折設定、シート設定画面用
			return updateSettingDataOnFold(eqImpositionService,isDefaultSave);
		}
	}

	/**
	 * Captures the binding type before and after the boards write their values, then acts on
	 * transitions: becoming cover-wrapped, ceasing to be cover-wrapped, becoming saddle-stitched
	 * and ceasing to be saddle-stitched; a false from any step aborts the apply.
	 */
	protected boolean updateSettingDataOnBasic(EQImpositionService eqImpositionService,boolean isDefaultSave){

		// Read before the boards are updated, so these are the previous binding settings.
		boolean isCover = isCover(eqImpositionService.getBasicSetting());
		boolean isSaddle = isSaddle(eqImpositionService.getBasicSetting());

		getPageCount(eqImpositionService.getBasicSetting());
		// The default path validates with updateParams; a real apply uses updateParamsOnSave.
		if(isDefaultSave){
			if(!getView().getSettingBoardManager().updateParams()){
				return false;
			}
		}else{
			if(!getView().getSettingBoardManager().updateParamsOnSave()){
				return false;
			}
		}

		// ページ数に合わせて部数自動設定対象の折の部数を更新する
		if(!isDefaultSave){
			// Totals pages times duplication over every fold; if that differs from the basic page
			// count, the non-auto, non-cover folds are subtracted and the rest goes to the auto
			// fold. E.g. basic 64 pages, fold A 16x2, cover fold 4x1, auto fold C 16x1: total 52
			// differs, remainder 64-32=32, so C gets 2 sets.
			int tantyoCount_Total = 0;
			for (SignatureData foldData : (List<SignatureData>) (List) eqImpositionService.getFoldPairDataList()) {
				tantyoCount_Total += getSignaturePageCount(foldData)*foldData.getDuplicationNum();
			}
			int basicpageNum = getPageCount(eqImpositionService.getBasicSetting());
			if(basicpageNum != tantyoCount_Total){
				int setNumAutoSetPage = basicpageNum;
				SignatureData setNumAutoSetSignature = null;
				// If several folds are auto-set, the last one in the list receives the remaining
				// pages.
				for (SignatureData foldData : (List<SignatureData>) (List) eqImpositionService.getFoldPairDataList()) {
					if(foldData.isAutoSetNum()){
						setNumAutoSetSignature = foldData;
					}else{
						if(!foldData.isCover()){
							setNumAutoSetPage -= getSignaturePageCount(foldData)*foldData.getDuplicationNum();
						}
					}
				}
				if(setNumAutoSetSignature != null){
					updateSetNum(setNumAutoSetPage, setNumAutoSetSignature);
				}
			}
		}

		// 変更前の綴じ方と比較する為に最後に取得
		boolean newIsCover = isCover(eqImpositionService.getBasicSetting());
		boolean newIsSaddle = isSaddle(eqImpositionService.getBasicSetting());

		// Switching to cover-wrapped perfect binding raises the cover-setting flag read through
		// needCoverSetting.
		if(!isCover && newIsCover){ // 変更後にカバー付きになった
			mNeedCoverSetting = true;
		}

		// Switching away from cover-wrapped clears the flag and offers to delete the cover fold.
		if (isCover && !newIsCover) {// 変更前カバー付き、変更後カバーなし
			mNeedCoverSetting = false;
			// 表紙・カバー判定の折を削除
			if(!deleteCoverSignature()){
				return false;
			}
		}


		// Switching to saddle stitch offers to turn spine marks off; switching away offers to turn
		// them back on.
		if(!isSaddle && newIsSaddle){
			if(!clearSpineMarkSet()){
				return false;
			}
		}
		if(isSaddle && !newIsSaddle){
			if(!setSpineMarkOn()){
				return false;
			}
		}

		return true;

	}

	/**
	 * After the boards write their values, the set count of the edited signature is recomputed
	 * from its backup's total page count, except for the default path, cover signatures, and a
	 * service sub type of 1.
	 */
	protected boolean updateSettingDataOnFold(EQImpositionService eqImpositionService,boolean isDefaultSave){

		if(isDefaultSave){
			if(!getView().getSettingBoardManager().updateParams()){
				return false;
			}
		}else{
			if(!getView().getSettingBoardManager().updateParamsOnSave()){
				return false;
			}
		}
		SignatureData signatureData = getModel().getSignatureData();

		// 折設定、シート設定の場合部数と複製枚数の制約を適用する。

		// signatureが表紙の場合は制約無し
		if(signatureData != null){
			// A cover signature is exempt from the set-count rule.
			if(signatureData.isCover())
			return true;

			if(!isDefaultSave){
				// The recomputation uses the backup taken for this dialog, so the count follows
				// the page total from before the edit.
				if(eqImpositionService.getImpositionSubType() != 1){
					// 部数再設定
					updateSetNum(getModel().getSignatureDataBackup().getAllNombleCnt(), signatureData);
				}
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

	/**
	 * 表紙・カバー判定の折を削除する
	 */
	private boolean deleteCoverSignature() {
		// Fails without a service or fold list; only the first fold is examined, and when it is a
		// cover the user chooses between deleting it and just clearing its cover flag; both
		// choices return true.
		EQImpositionService eqImpositionService = getModel().getEQImpositionService();
		if (eqImpositionService == null || eqImpositionService.getFoldPairDataList() == null){
			return false;
		}

		SignatureData firstData = eqImpositionService.getFoldPairDataList().get(0);
		if (firstData.isCover()) {
			int ret = JOptionPane.showConfirmDialog(this,
					getResource().getProperty("msg.war.ChangedToNoWrappingCover"),
					getResource().getProperty("title.ImpEdit"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (ret == JOptionPane.YES_OPTION ) {
				eqImpositionService.delete(firstData);
			} else {
				firstData.setIsCover(false);
			}
		}
		return true;
	}

	/**
	 * Finds any fold with a spine mark or a set spine-orientation mark; answering No keeps the
	 * marks and still returns true, while Yes turns spine-mark use off on every fold.
	 */
	private boolean clearSpineMarkSet(){
		EQImpositionService eqImpositionService = getModel().getEQImpositionService();
		if (eqImpositionService == null || eqImpositionService.getFoldPairDataList() == null){
			return false;
		}

		boolean isExistMark = false;
		for (SignatureData data : (List<SignatureData>) (List) eqImpositionService.getFoldPairDataList()) {
			if(isExistSpineMark(data,true)){
				isExistMark = true;
				break;
			}
		}

		if(isExistMark){
			int ret = JOptionPane.showConfirmDialog(this,
					getResource().getProperty("msg.war.ChangedToSaddleStitch"),
					getResource().getProperty("title.ImpEdit"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if(ret != JOptionPane.YES_OPTION) return true;

			for (SignatureData data : (List<SignatureData>) (List) eqImpositionService.getFoldPairDataList()) {
				setAllSpineMarkSet(data,false);
			}
		}
		return true;

	}
	/**
	 * Mirror of clearSpineMarkSet: looks for spine marks or unset orientation marks, and on Yes
	 * turns spine-mark use on for every fold.
	 */
	private boolean setSpineMarkOn(){
		EQImpositionService eqImpositionService = getModel().getEQImpositionService();
		if (eqImpositionService == null || eqImpositionService.getFoldPairDataList() == null){
			return false;
		}

		boolean isExistMark = false;
		for (SignatureData data : (List<SignatureData>) (List) eqImpositionService.getFoldPairDataList()) {
			if(isExistSpineMark(data,false)){
				isExistMark = true;
				break;
			}
		}


		if(isExistMark){
			int ret = JOptionPane.showConfirmDialog(this,
					getResource().getProperty("msg.war.ChangedToPerfectBound"),
					getResource().getProperty("title.ImpEdit"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if(ret != JOptionPane.YES_OPTION) return true;

			for (SignatureData data : (List<SignatureData>) (List) eqImpositionService.getFoldPairDataList()) {
				setAllSpineMarkSet(data,true);
			}
		}
		return true;

	}

	/**
	 * A spine-type mark matches whatever its set state; an orientation mark matches only when its
	 * set state equals isMark. The common accessory is checked first, then each fold accessory.
	 */
	private boolean isExistSpineMark(SignatureData data,boolean isMark){
		for (SpineMarkDetailInfo info : (List<SpineMarkDetailInfo>) (List) data.getCommonAcessoryInfo().getSpineMarkSetting().getSpineMarkDetailInfoAll()) {
			if(info.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_SPINE)
					|| (info.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION)
							&& info.isSet() == isMark) )
				return true;
		}
		for (Object accessory : data.getFoldAcessoryInfoList()) {
			AccessoryInfo accessoryInfo = (AccessoryInfo) accessory;
			for (SpineMarkDetailInfo info : (List<SpineMarkDetailInfo>) (List) accessoryInfo.getSpineMarkSetting()
					.getSpineMarkDetailInfoAll()) {
				if(info.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_SPINE)
						|| (info.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION)
								&& info.isSet() == isMark) )
					return true;
			}
		}
		return false;
	}

	/**
	 * Sets the used-mark state of both spine and orientation marks in the common accessory and in
	 * every fold accessory.
	 */
	private void setAllSpineMarkSet(SignatureData data,boolean isSet){
		for (SpineMarkDetailInfo info : (List<SpineMarkDetailInfo>) (List) data.getCommonAcessoryInfo().getSpineMarkSetting().getSpineMarkDetailInfoAll()) {
			if(info.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_SPINE)
					|| info.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION))
				info.setIsUsedMark(isSet);
		}
		for (Object accessory : data.getFoldAcessoryInfoList()) {
			AccessoryInfo accessoryInfo = (AccessoryInfo) accessory;
			for (SpineMarkDetailInfo info : (List<SpineMarkDetailInfo>) (List) accessoryInfo.getSpineMarkSetting()
					.getSpineMarkDetailInfoAll()) {
				if(info.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_SPINE)
						|| info.getMarkType().equals(AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION))
					info.setIsUsedMark(isSet);
			}
		}
	}

	/**
	 * 設定ダイアログ情報の選択ページ数を延べページ数に換算
	 * @param foldData
	 * @return
	 */
	protected int getSignaturePageCount(SignatureData foldData) {
		// Returns the signature's page count; subclasses can override how pages are counted for
		// the set-count rules.
		int tantyoCount = -1;
		tantyoCount = foldData.getNombleNum();
		return tantyoCount;
	}

	/**
	 * 部数の表示の更新
	 * @param pageCount
	 * @param foldData
	 */
	protected void updateSetNum(int pageCount, SignatureData foldData) {
		// 複製枚数の計算
		int oldDupliCount = foldData.getDuplicationNum();
		// Duplication is the page count divided by the signature's pages, rounded up and at least
		// 1; e.g. 50 pages over 16 gives 3 remainder 2, so 4 sets. Without a service the
		// per-signature pages stay 0 and the count becomes 1.
		int pageNum_SignTgt = 0;

		EQImpositionService eqImpositionService = getModel().getEQImpositionService();
		if(eqImpositionService != null){
			pageNum_SignTgt = getSignaturePageCount(foldData);
		}

		// 制約の適用
		int updateDupliCount = 0;
		// A zero page count per signature skips the division, leaving the minimum of 1.
		if(pageNum_SignTgt != 0){
			updateDupliCount = pageCount / pageNum_SignTgt;
			if (pageCount % pageNum_SignTgt!= 0) updateDupliCount++;
		}

		// 最低でも1枚
		if (updateDupliCount <= 0)
			updateDupliCount = 1;

		if(eqImpositionService != null){
			// The new count is always sent to the service, even when it equals the old one.
			eqImpositionService.changeSetNumber(foldData, updateDupliCount);
		}

		// The user is told only when the count actually changed, with a message chosen by edit
		// type.
		if (oldDupliCount != updateDupliCount) {

			String resourcelKey = "";
			// 基本設定の場合
			if(getEditType() == EDIT_TYPE.BASIC){
				resourcelKey = "msg.inf.UpdatedTheNumberOfTheTargetSignatureSets";
			}else{ // シグネチャ設定の場合
				resourcelKey = "msg.inf.UpdatedSignatureSets";
			}

			// 部数を更新した旨を通知する
			JOptionPaneEx.showExDialog(
					getParent(),
					getResource().getProperty(resourcelKey),
					1,
					-1,
					getResource().getProperty("word.Information"),
					false,
					false,
					"",
					null);
		}
	}

	/**
	 * ページを表示できるかの判定（必要に応じて確認ダイアログを表示する）
	 * @return
	 */
	public boolean canShowPage(AbstractImpositionSettingManager manager){
		// View mode needs no confirmation.
		if(getMode() == MODE.VIEW )
			return true;	// いつでもOK

		SignatureData signature;
		// MISのレイアウトを解除して表示
		if(manager != null
			&& manager.isResetLayout()
			&& !isClearMISLayout()){

			// When the board needs its layout reset and the MIS layout has not yet been cleared, a
			// warning is chosen only for data not edited in EQ; with an empty message nothing is
			// asked.
			String message = "";
			if (getEditType() == EDIT_TYPE.BASIC) {
				BasicSettingData basicData = getModel().getEQImpositionService().getBasicSetting();
				if (basicData != null && !basicData.isEQEdit()) {
					message = getResource().getProperty("msg.war.MISLayout.BasicSetting");
				}
			} else {
				signature = getModel().getSignatureData();
				if (signature != null && !signature.isEQEdit()) {
					switch (getEditType()) {
					case FOLD:
						message = getResource().getProperty("msg.war.MISLayout.SignatureSetting");
						break;
					case SHEET:
						message = getResource().getProperty("msg.war.MISLayout.SheetSetting");
						break;
					}
				}
			}
			if (message.length() > 0) {
				int ret = JOptionPane.showConfirmDialog(getParent(), message, getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				// Declining blocks the page; accepting marks the MIS layout as cleared and the
				// dialog as changed, so a later cancel asks before closing.
				if ( ret != JOptionPane.YES_OPTION ) return false;
				setIsClearMISLayout(true);
				this.getDlgItemUpdateChecker().setChange(true);
			}
		}

		// 「折領域アクセサリが編集済みです。」
		if(manager.isAffectFoldLayoutAreaAceesory()){
			// When the board affects fold-layout-area accessories and any accessory was edited,
			// the user must confirm; accepting refreshes the signature's finished-area accessories
			// in the service, declining blocks the page.
			signature = getModel().getSignatureData();
			if (signature != null && signature.getAcessoryInfo() != null && signature.getAcessoryInfo().isEditAnyOne()) {
				int ret = JOptionPane.showConfirmDialog(
						getParent(),
						getResource().getProperty("msg.war.EditedFoldLayoutAreaAccessory"),
						getTitle(),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);

				if ( ret != JOptionPane.YES_OPTION ) return false;

				getModel().getEQImpositionService().refreshFinishedAreaAccessory(signature.getSignatureID());
			}
		}
		return true;
	}

	/**
	 * 詳細編集済みメッセージを返す。
	 * @param manager
	 * @return
	 */
	protected String getDetailEditedMessage(SimpleSettingManager manager) {
		// Picks the edited-page-properties warning for the current edit type; the manager is not
		// consulted.
		String message = "";
		switch(getEditType()){
		case FOLD:
			message = getResource().getProperty("msg.war.EditedPageProp.SignatureSetting");
			break;
		case SHEET:
			message = getResource().getProperty("msg.war.EditedPageProp.SheetSetting");
			break;
		case BASIC:
			message = getResource().getProperty("msg.war.EditedPageProp.BasicSetting");
			break;
		}
		return message;
	}

	/**
	 * Read by applyParam, which ORs it with the MIS flag into the service update.
	 */
	public void setIsClearDetailEdited(boolean isClearDetailEdited) {
		this.mIsClearDetailEdited = isClearDetailEdited;
	}

	public boolean isClearDetailEdited() {
		return mIsClearDetailEdited;
	}

	/**
	 * Set by canShowPage once the user accepts clearing the MIS layout.
	 */
	public void setIsClearMISLayout(boolean isClearMISLayout) {
		this.mIsClearMISLayout = isClearMISLayout;
	}

	public boolean isClearMISLayout() {
		return mIsClearMISLayout;
	}

	/**
	 * True after the basic settings switched to cover-wrapped perfect binding, until they switch
	 * away again.
	 */
	public boolean needCoverSetting(){
		return mNeedCoverSetting;
	}

	protected void restoreSuperGUIInfo(){
		// Size defaults to the common resource's default window size, the divider to 495 and the
		// location to the origin; all are read under this dialog's property key.
		Dimension defaultSize = SysResourceHolder.getCommonResource().getPropertyDimension("gui.WindowSize.Default");
		setSize(getGUIProp().getWindowSize(defaultSize));

		getView().getHorizontalSplitPane().setDividerLocation(getGUIProp().getSeparatorLocation("WizardPrev.Horizontal", 495));

		Point defaultPoint = new Point(0,0);
		setLocation(getGUIProp().getWindowLocation(defaultPoint));
		getView().getWorkAreaPanel().restoreGUIInfo();
		getView().getImpositionInfoBoard().restoreGUIInfo();
	}

	protected abstract void restoreSubGUIInfo();

	protected void saveSuperGUIInfo(){
		// Stores the same keys restoreSuperGUIInfo reads, including the divider under
		// WizardPrev.Horizontal.
		getGUIProp().setWindowSize(getSize());
		getGUIProp().setSeparatorLocation("WizardPrev.Horizontal", getView().getHorizontalSplitPane().getDividerLocation2());
		getView().getImpositionInfoBoard().saveGUIInfo();
		getGUIProp().setWindowLocation(getLocation());
		getView().getWorkAreaPanel().saveGUIInfo();
	}

	protected abstract void saveSubGUIInfo();

	@Override
	public void dispose(){
		// The first dispose finalizes each board, rolls back a cancelled edit and saves GUI state;
		// later calls only reach super.dispose.
		if(!mIsDispose){
			SettingBoard[] boards = getView().getSettingBoardManager().getSettingBoards();
			for(int i=0; boards!=null&&i<boards.length; i++ ){
				boards[i].finalize();
			}
			if(getReturnCode() == RETURN.CANCEL){
				if(getModel().getSignatureData() != null){
					// Cancel restores the signature from the backup, re-imposes it without
					// clearing, and refreshes the parent's selected row if there is one.
					getModel().getSignatureData().updateModel(getModel().getSignatureDataBackup());
					getModel().getEQImpositionService().updateImposition(getModel().getSignatureData(), false);
					int selectedRow = mImpEditDlg.getView().getMainBoard().getSigListPanel().getTable().getSelectedRow();
					if(selectedRow >= 0){
						mImpEditDlg.fireDataChanged(selectedRow);
					}
				}
			}
			saveSuperGUIInfo();
			saveSubGUIInfo();
		}
		super.dispose();
		// Set after super.dispose so the guard covers only later calls.
		mIsDispose = true;
	}

	public ActionMap getActionMap() {
		// Subclass entries are copied over the shared ones, so a subclass key equal to a shared
		// key replaces that action.
		if(mActionMap == null){
			mActionMap = createSuperActionMap();
			ActionMap subActionMap = createSubActionMap();
			if(subActionMap != null){
				for(Object key : subActionMap.keys()){
					mActionMap.put(key, subActionMap.get(key));
				}
			}
		}
		return mActionMap;
	}

	/**
	 * Each action receives this dialog; Help also receives the subclass's manual path.
	 */
	protected ActionMap createSuperActionMap(){
		ActionMap actionMap = new ActionMap();
		actionMap.put("Basic.Setting", new BasicSettingAction(this));
		actionMap.put("Print.Setting", new PrintSettingAction(this));
		actionMap.put("Accessory.Setting", new FoldAccessorySettingAction(this));
		actionMap.put("Accessory.Edit", new FoldAccessoryEditAction(this));
		actionMap.put("Apply", new ApplyAction(this));
		actionMap.put("OK", new OKAction(this));
		actionMap.put("Help", new HelpAction(this, getOnlineManualPath()));
		actionMap.put("CLEAR", new ClearAction(this));
		return actionMap;
	}

	protected abstract ActionMap createSubActionMap();

	public ImpositionEditDlg getImpEditDlg() {
		return mImpEditDlg;
	}

	/**
	 * Basic dialogs update only the basic board; others update the print, accessory and subclass
	 * parts, then the board manager refreshes.
	 */
	public void setImpUIStateSetting(ImpUIStateSetting impUIStateSetting){
		if(getEditType() == EDIT_TYPE.BASIC)
			setBasicUISetting(impUIStateSetting);
		else
			setSignatureUISetting(impUIStateSetting);
		getView().getSettingBoardManager().update();
	}

	public void setBasicUISetting(ImpUIStateSetting impUIStateSetting){
		((AbstractImpositionSettingManager)getView().getBasicBoard().getManager()).setImpUIStateSetting(impUIStateSetting);
		// The basic toggle is shown only when the UI state lets the BasicSetting control be
		// visible.
		getView().getSettingBoardSelectBar().getTglBtnBasicSet().setVisible(impUIStateSetting.isVisibleControl("BasicSetting"));
	}

	public void setSignatureUISetting(ImpUIStateSetting impUIStateSetting){
		// Shared signature settings first, then the subclass's.
		setSuperSignatureUISetting(impUIStateSetting);
		setSubSignatureUISetting(impUIStateSetting);
	}

	protected void setSuperSignatureUISetting(ImpUIStateSetting impUIStateSetting){
		getView().getPrintBoard().getPrintManager().setImpUIStateSetting(impUIStateSetting);
		getView().getAccessoryLayoutBoard().getMarkLayoutManager().setImpUIStateSetting(impUIStateSetting);

		getView().getSettingBoardSelectBar().setImpUIStateSetting(impUIStateSetting);
	}

	protected abstract void setSubSignatureUISetting(ImpUIStateSetting impUIStateSetting);

	protected abstract String getOnlineManualPath();

	/**
	 * エラー情報更新
	 * @param allErrorData
	 */
	public void updateErrorInfo(ImpositionErrorData allErrorData){

		// The table gets all errors while the work area gets only the selected signature's errors.
		ImpositionInfoBoard impInfoBoard = getView().getImpositionInfoBoard();
		ImpErrorInfoPanel errorPanel = impInfoBoard.getImpErrorInfoBoard().getImpErrorInfoPanel();
		errorPanel.getTableModel().setImpositionErrorData(allErrorData);
		errorPanel.getTableModel().fireTableDataChanged();

		getView().getWorkAreaPanel().setImpositionErrorData(allErrorData.getSelectSigError());

		impInfoBoard.updateImpErrorInfo();
	}

	public void installEditTool(SettingBoard newBoard,SettingBoard oldBoard){
		// Acts only on a real board change: a detail-editable new board installs its tools, any
		// other board drops the popup menu, hides the select tool and selects the hand tool; the
		// old board's tools are removed afterwards.
		if(newBoard != oldBoard){
			if(newBoard instanceof DetailEditableBoard){
				((DetailEditableBoard)newBoard).installEditTool(this);
			}else{
				getView().getWorkAreaPanel().setPopupMenu(null);
				getView().getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(false); // 選択ツールボタンの非表示
				getView().getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnHand().doClick(); // 手のマーク
			}
			if(oldBoard instanceof DetailEditableBoard){
				((DetailEditableBoard)oldBoard).uninstallEditTool();
			}
		}
	}

	/**
	 * Only the basic board receives the new defaults.
	 */
	public void updateDefaultBasicSetting(DefaultUISettingData defaultSet){
		SettingBoard basicBoard = getView().getBasicBoard();
		if(basicBoard != null && basicBoard.getManager() != null ){
			if(basicBoard.getManager() instanceof AbstractImpositionSettingManager){
				((AbstractImpositionSettingManager)basicBoard.getManager()).updateDefaultUISetting(defaultSet);
			}
		}
	}

	/**
	 * Every board whose manager is an AbstractImpositionSettingManager receives the new defaults.
	 */
	public void updateDefaultUISetting(DefaultUISettingData defaultSet){
		SettingBoard[] boards = getView().getSettingBoardManager().getSettingBoards();
		if(boards != null){
			for(SettingBoard board : boards){
				if(board.getManager() != null ){
					if(board.getManager() instanceof AbstractImpositionSettingManager){
						((AbstractImpositionSettingManager)board.getManager()).updateDefaultUISetting(defaultSet);
					}
				}
			}
		}
	}

	/**
	 * Seeds every imposition board manager; init calls it before selecting the first board.
	 */
	public void setDefaultData(DefaultUISettingData defaultSet){
		SettingBoard[] boards = getView().getSettingBoardManager().getSettingBoards();
		if(boards != null){
			for(SettingBoard board : boards){
				if(board.getManager() != null ){
					if(board.getManager() instanceof AbstractImpositionSettingManager){
						((AbstractImpositionSettingManager)board.getManager()).setDefaultData(defaultSet);
					}
				}
			}
		}
	}

	protected GUIProperties getGUIProp(){
		// All window geometry is stored and read under the key passed to the constructor.
		return GUIPropHolder.getGUIProp(mGuiPropKey);
	}

	/**
	 * 画面項目の変更チェッカーを返す
	 *
	 * @return
	 */
	public DialogItemUpdateChecker getDlgItemUpdateChecker() {
		// Created lazily; init asks for it before the signature reaches the model.
		if (mDlgItemChecker == null) {
			mDlgItemChecker = new DialogItemUpdateChecker();
		}
		return mDlgItemChecker;
	}

	public void maximizeMainPanel(boolean isMaximaizeMainPanel) {
		mIsMaximaizeMainPanel = isMaximaizeMainPanel;

		// The tool bar is optional, so it is hidden only when one exists; validate then re-lays
		// out the dialog.
		if(getView().getCurrentToolBar() != null)
			getView().getCurrentToolBar().setVisible(!isMaximaizeMainPanel);
		getView().getSettingBoardSelectBar().setVisible(!isMaximaizeMainPanel);
		getButtonPanel().setVisible(!isMaximaizeMainPanel);
		validate();
	}

	public boolean isMaximizeMainPanel(){
		return mIsMaximaizeMainPanel;
	}

	/**
	 * Delegates to the view's board manager.
	 */
	public SettingBoardManager getSettingBoardManager(){
		return getView().getSettingBoardManager();
	}
}
