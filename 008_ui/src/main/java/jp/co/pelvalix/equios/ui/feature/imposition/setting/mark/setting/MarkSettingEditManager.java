/*
 * Drives the mark detail setting screen by coordinating one accessory manager each for folds,
 * finished area, sheet and plate. On construction it takes those managers from the panel's
 * MarkSettingBoard, registers each one, and adds its model to the composite MarkSettingEditModel,
 * so setters on that model reach every child model. Most public operations then fan out to the
 * registered managers in registration order (fold, finished area, sheet, plate). setParam first
 * shows or hides the anchor button panels according to the signature's printing method.
 * updateParam pushes the edits, redraws the work area preview and marks the models as set.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate.PlateAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet.SheetAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.action.CreateResourceMarkSetStoreAction;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * マークの詳細設定画面Manager
 *
 */
public class MarkSettingEditManager extends AbstractMarkSettingManager {

	private final String KEY_BOOK_BARCODELINCENSE = "BASE-IMP-BOOK_BARCODE-LIC";

	/**
	 * Managerインスタンス格納List
	 */
	private List<AbstractMarkSettingManager> mSettingManagerList;

	/**
	 * コンストラクタ.
	 * @param simpleSettingPanel
	 *            MarkSettingEditPanel
	 */
	public MarkSettingEditManager(SimpleSettingPanel simpleSettingPanel) {
		// The superclass stores the panel and a new MarkSettingEditModel, so init can run only
		// after this call; otherwise getMarkSettingEditPanel and getModel would have nothing to
		// cast.
		super(simpleSettingPanel, new MarkSettingEditModel());
		init();
	}

	/**
	 * 初期化.
	 */
	private void init() {
		// Each accessory manager found on the board is registered and its model added to the
		// composite model, so later service, signature and checker setters on that model reach it
		// too. If the board returns a null manager, it is skipped.
		MarkSettingEditPanel markSetPanel = getMarkSettingEditPanel();
		if(markSetPanel != null){
			FoldAccessoryManager foldAccessoryMgr = markSetPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryManager();
			if(foldAccessoryMgr != null){
				addSettingManager(foldAccessoryMgr);
				getModel().addModel(foldAccessoryMgr.getModel());
			}

			FinishedAreaAccessoryManager finishedAreaMgr = markSetPanel.getMarkSettingBoard().getFinishedAreaAccessoryBoard().getFinishedAreaAccessoryManager();
			if(finishedAreaMgr != null){
				addSettingManager(finishedAreaMgr);
				getModel().addModel(finishedAreaMgr.getModel());
			}

			SheetAccessoryManager sheetAccessoryMgr = markSetPanel.getMarkSettingBoard().getSheetAccessoryBoard().getSheetAccessoryManager();
			if(sheetAccessoryMgr != null){
				addSettingManager(sheetAccessoryMgr);
				getModel().addModel(sheetAccessoryMgr.getModel());
			}

			PlateAccessoryManager plateAccessoryMgr = markSetPanel.getMarkSettingBoard().getPlateAccessoryBoard().getPlateAccessoryManager();
			if(plateAccessoryMgr != null){
				addSettingManager(plateAccessoryMgr);
				getModel().addModel(plateAccessoryMgr.getModel());
			}
		}

		//イベントリスナーのインストール
		installListener();
	}

	/**
	 * イベントリスナーのインストールを行う
	 */
	private void installListener() {
		//マークデータ保存ボタンにアクションリスナを追加
		MarkSettingEditPanel panel = getMarkSettingEditPanel();
		JButton btn = panel.getMarkSetStoreButton();
		// Pressing the store button runs CreateResourceMarkSetStoreAction with this manager and
		// the new-mark-set function key. The constructor is the only caller, so the listener is
		// added once per manager.
		btn.addActionListener(new CreateResourceMarkSetStoreAction(this, FunctionKeys.getFunction_MarkSet_New()));
	}

	/**
	 * 選択状態の折と綴じを取得.
	 * @return List<RefFold> 選択状態の折と綴じ
	 */
	public List<RefFold> getSelectFolds() {
		// Returns the selection of the first FoldAccessoryModel that has one, keeping only RefFold
		// entries. For example, a selection of [RefFold a, other b, RefFold c] gives [a, c]. The
		// result is null when no fold model with a non-null selection exists.
		List<SettingModel> modelList = getModel().getModelList();
		for (SettingModel model : modelList) {
			if(model instanceof FoldAccessoryModel){
				List<RefFold> selectFolds = new ArrayList<RefFold>();
				if(selectFolds == null){
					continue;
				}
				List<IFWObject> mSelectFolds = ((FoldAccessoryModel)model).getMSelectFolds();
				if(mSelectFolds == null){
					continue;
				}

				for(IFWObject obj: mSelectFolds){
					if(obj instanceof RefFold){
						selectFolds.add((RefFold)obj);
					}
				}

				return selectFolds;
			}
		}
		return null;
	}

	/**
	 * SimpleSettingPanelをMarkSettingEditPanelに変換
	 * @return MarkSettingEditPanel
	 */
	public MarkSettingEditPanel getMarkSettingEditPanel(){

		// Returns null when the stored panel is missing or is another SimpleSettingPanel type;
		// init checks for this before registering managers.
		if(getSimpleSettingPanel() == null || !(getSimpleSettingPanel() instanceof MarkSettingEditPanel)){
			return null;
		}
		return (MarkSettingEditPanel) getSimpleSettingPanel();
	}

	/**
	 * Managerのインスタンスを登録する
	 * @param manager Manager
	 */
	public void addSettingManager(AbstractMarkSettingManager manager) {
		// The list is created on the first registration, so it stays null while nothing is
		// registered; that is why every fan-out loop checks getSettingManagerList for null.
		if(mSettingManagerList == null){
			mSettingManagerList = new ArrayList<AbstractMarkSettingManager>();
		}

		if(mSettingManagerList != null){
			mSettingManagerList.add(manager);
		}
	}

	/**
	 * 登録された全てのManagerインスタンスを取得
	 * @return List ManagerインスタンスLIst
	 */
	public List<AbstractMarkSettingManager> getSettingManagerList(){
		// Returns the live list itself, or null before any registration.
		return mSettingManagerList;
	}

	/**
	 * SettingModelをMarkSettingEditModelに変換
	 * @return MarkSettingEditModel
	 */
	public MarkSettingEditModel getModel(){
		// Returns null when the stored model is not a MarkSettingEditModel.
		if(getSettingModel() == null || !(getSettingModel() instanceof MarkSettingEditModel)){
			return null;
		}
		return ((MarkSettingEditModel)getSettingModel());
	}

	/**
	 * 折付属名
	 * @return 折付属名
	 */
	public String getName() {
		// Reads the fold accessory word from the imposition language resource.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.FoldAccessory");
	}

	/**
	 * @todo 未実装
	 */
	public void setControlState() {
	}

	/**
	 * 印刷方法に応じてボタンの表示状態を設定し、登録された全てのManagerの設定を反映する.
	 */
	public void setParam() {
		// Visibility by printing method: POD shows the fold, finished area and sheet buttons and
		// hides plate; NO_DEVICE shows only fold; any other method shows all four. If
		// signatureData is null, visibility is left as it was, but the managers still receive
		// setParam.
		MarkSettingEditPanel markSetPanel = getMarkSettingEditPanel();

		if(markSetPanel != null){
			MarkSettingEditModel model = getModel();
			SignatureData signatureData = model.getSignatureData();
			RefAnchorSelectPanel selectAnchorPanel = markSetPanel.getMarkSettingBoard().getRefAnchorSelectPanel();

			if(signatureData != null){
				// printingMethod must be non-null here, because equals is called on it.
				String printingMethod = signatureData.getPrintSettingData().getPrintingMethod();

				//PODの場合
				if(printingMethod.equals(PressConst.PrintingMethod.POD.getName())){
					//マークを追加/変更ボタンが表示されていることを確認します。
					selectAnchorPanel.getFoldButtonPanel().setVisible(true);
					selectAnchorPanel.getFinishedAreaButtonPanel().setVisible(true);
					selectAnchorPanel.getSheetButtonPanel().setVisible(true);
					//PODの場合は製版マークのボタンを非表示とする
					selectAnchorPanel.getPlateButtonPanel().setVisible(false);

					//****************
					//以下のコントロールの表示制御は権限制御と連動しています。
					//****************
					//すべてに適用チェックボックスは表示されていることを確認します。
					if(this.isVisibleControl("FoldAccessoryApplyAll")){
						markSetPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getChkApplyAll().setVisible(true);
						markSetPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getClosingLine(FoldAccessoryPanel.LINE_ID[0]).setVisible(true);
					}


				//印刷方法無しの場合
				}else if(printingMethod.equals(PressConst.PrintingMethod.NO_DEVICE.getName())){
					//折マークの追加のボタンが表示されていることを確認します。
					selectAnchorPanel.getFoldButtonPanel().setVisible(true);
					//その他のマークを追加ボタンが非表示となっていることを確認します。
					selectAnchorPanel.getFinishedAreaButtonPanel().setVisible(false);
					selectAnchorPanel.getSheetButtonPanel().setVisible(false);
					selectAnchorPanel.getPlateButtonPanel().setVisible(false);

					//****************
					//以下のコントロールの表示制御は権限制御と連動しています。
					//****************
					//すべてに適用チェックボックスは表示されていないことを確認します。
					if(this.isVisibleControl("FoldAccessoryApplyAll")){
						markSetPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getChkApplyAll().setVisible(false);
						markSetPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getClosingLine(FoldAccessoryPanel.LINE_ID[0]).setVisible(false);
					}
				}
				//PODでも印刷方法無しの場合でも無い場合
				else{
					//マークを追加/変更ボタンが表示されていることを確認します。
					selectAnchorPanel.getFoldButtonPanel().setVisible(true);
					selectAnchorPanel.getFinishedAreaButtonPanel().setVisible(true);
					selectAnchorPanel.getSheetButtonPanel().setVisible(true);
					//PODの場合以外は版マークのボタンを表示する
					selectAnchorPanel.getPlateButtonPanel().setVisible(true);

					//****************
					//以下のコントロールの表示制御は権限制御と連動しています。
					//****************
					//すべてに適用チェックボックスは表示されていることを確認します。
					if(this.isVisibleControl("FoldAccessoryApplyAll")){
						markSetPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getChkApplyAll().setVisible(true);
						markSetPanel.getMarkSettingBoard().getFoldAccessoryBoard().getFoldAccessoryPanel().getClosingLine(FoldAccessoryPanel.LINE_ID[0]).setVisible(true);
					}

				}
			}
		}

		//登録された全てのManagerインスタンス情報をもとに、各Managerを実行
		if(getSettingManagerList() != null){
			// Each registered manager must also be an AbstractImpositionSettingManager; otherwise
			// this cast throws ClassCastException. The same cast is used in the other fan-out
			// loops.
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				((AbstractImpositionSettingManager)mgr).setParam();
			}
		}
	}

	/**
	 * マーク設定のシミュレーションリセット
	 */
	public void resetMarksetSimulation() {
		// Deletes the simulated accessories of the current signature through the service's
		// accessory command. It needs the model's service and signature data to be set first.
		EQImpositionService eqImpositionService = getModel().getEQImpositionService();
		int signatureID = getModel().getSignatureData().getSignatureID();

		eqImpositionService.getAccessoryCommand().simDeleteAccessory(signatureID);

	}

	/**
	 * マーク設定データに各付属情報を作成する.
	 * @param markSettingData マーク設定データ
	 * @param index 折付属マークリストの取得に使用する番号
	 */
	private void createMarkSettingData(MarkSettingData markSettingData, int index) {
		// Looks up the signature by ID from the data service and fills the four accessory infos
		// from the strip mark lists of sheet 0. index chooses which fold list is used; the
		// finished area, paper and plate lists take no index. It returns unchanged when the
		// signature is not found or has no EQ parameters.
		EQImpositionService eqImpositionService = getModel().getEQImpositionService();
		int signatureID = getModel().getSignatureData().getSignatureID();

		SignatureData signatureData = ((EQImpositionDataService)eqImpositionService).getSignatureData(signatureID);
		if(signatureData == null){
			return;
		}

		EQParamsSignature eqParamsSignature = signatureData.getEQParamsSignature();
		if(eqParamsSignature != null){
			DS_StripMarkList list = null;


			//折付属
			list = eqParamsSignature.getEQParamsSheet(0).getFoldDSStripMarkList(index);
			createAccessoryInfo(list, markSettingData.getFoldAccessoryInfo());

			//断裁マーク
			list = eqParamsSignature.getEQParamsSheet(0).getFoldLayoutDSStripMarkList();
			createAccessoryInfo(list, markSettingData.getFinishedAreaAccessoryInfo());

			//用紙マーク
			list = eqParamsSignature.getEQParamsSheet(0).getPaperDSStripMarkList();
			createAccessoryInfo(list, markSettingData.getPaperAccessoryInfo());

			//版マーク
			list = eqParamsSignature.getEQParamsSheet(0).getPlateDSStripMarkList();
			createAccessoryInfo(list, markSettingData.getPlateAccessoryInfo());
		}
	}

	/**
	 * 登録された全てのManagerのプロパティを更新する
	 */
	public void updateParam() {

		// Order matters: managers write their values first, then the preview is redrawn from them,
		// and finally setSetting(true) is forwarded to every child model.
		if(getSettingManagerList() != null){
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				((AbstractImpositionSettingManager)mgr).updateParam();
			}
		}

		//プレビューの更新
		updatePreview();

		//設定が行われている状態にする
		getModel().setSetting(true);
	}

	/**
	 * デフォルトUI設定の更新を登録された全てのManagerに対して実行
	 * @param defaultUISetting DefaultUISettingData
	 */
	public void updateDefaultUISetting(DefaultUISettingData defaultUISetting) {
		// Passes the same default UI setting to each registered manager.
		if(getSettingManagerList() != null){
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				((AbstractImpositionSettingManager)mgr).updateDefaultUISetting(defaultUISetting);
			}
		}
	}

	/**
	 * 各付属設定のチェックボックス設定状態をデータ保持クラスに格納する.
	 * @param markSettingData マーク設定データクラス
	 */
	public void updateMarkSettingData(MarkSettingData markSettingData) {
		//マークを追加チェックボックスの状態を取得し、保持
		MarkSettingEditPanel panel = getMarkSettingEditPanel();
		// The four "add" checkbox states are copied before the managers add their own fields. On
		// MarkSettingEditPanel these checkboxes are hidden, so the user cannot change them there;
		// setDefaultData checks all four.
		RefAnchorSelectPanel selectPanel = panel.getMarkSettingBoard().getRefAnchorSelectPanel();

		markSettingData.setAddFoldMark(selectPanel.getFoldButtonPanel().getIsAddCheckBox().isSelected());
		markSettingData.setAddFinishedAreaMark(selectPanel.getFinishedAreaButtonPanel().getIsAddCheckBox().isSelected());
		markSettingData.setAddPaperMark(selectPanel.getSheetButtonPanel().getIsAddCheckBox().isSelected());
		markSettingData.setAddPlateMark(selectPanel.getPlateButtonPanel().getIsAddCheckBox().isSelected());

		if(getSettingManagerList() != null){
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				// No cast is needed here, because updateMarkSettingData is declared on
				// AbstractMarkSettingManager.
				mgr.updateMarkSettingData(markSettingData);
			}
		}
	}

	/**
	 * 選択されたIFWObjectの通知を受け取る.
	 * @param editTarget SelectEditTargetDataインスタンス
	 */
	public void notifySelectObject(SelectEditTargetData editTarget) {
		//選択対象の通知前のフラグ状態を取得
		boolean beforeOperationUpdateFlag = getModel().getDlgItemUpdateChecker().isCanged();

		// The dirty flag is saved before and restored after the managers react to the selection.
		// For example, if it is false before and a manager refreshes its fields and sets the
		// checker to true, it returns to false, so selecting alone never marks the dialog as
		// changed.
		if(getSettingManagerList() != null){
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				((AbstractImpositionSettingManager)mgr).notifySelectObject(editTarget);
			}
		}

		//選択が行われたタイミングで変更が発生してもフラグが変更されないようにする
		getModel().getDlgItemUpdateChecker().setChange(beforeOperationUpdateFlag);
	}

	/**
	 * デフォルトデータを設定する
	 * @param impositionSetting DefaultUISettingData
	 */
	public void setDefaultData(DefaultUISettingData impositionSetting) {
		MarkSettingEditPanel panel = getMarkSettingEditPanel();
		RefAnchorSelectPanel selectPanel = panel.getMarkSettingBoard().getRefAnchorSelectPanel();

		// All four add checkboxes are checked before the managers apply their own defaults.
		selectPanel.getFoldButtonPanel().getIsAddCheckBox().setSelected(true);
		selectPanel.getFinishedAreaButtonPanel().getIsAddCheckBox().setSelected(true);
		selectPanel.getSheetButtonPanel().getIsAddCheckBox().setSelected(true);
		selectPanel.getPlateButtonPanel().getIsAddCheckBox().setSelected(true);

		if(getSettingManagerList() != null){
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				((AbstractImpositionSettingManager)mgr).setDefaultData(impositionSetting);
			}
		}
	}

	/**
	 * シグネチャーPDFのビューを更新する.
	 */
	public void updatePreview() {

		// ワークエリア更新
		if(mWorkAreaPanel != null){

			// Nothing is redrawn until setWorkAreaPanel has supplied a panel.
			EQImpositionService eqImpositionService = getModel().getEQImpositionService();

			mWorkAreaPanel.setImpDataService((EQImpositionDataService)eqImpositionService);

			// ワークエリアに面付けドキュメントを設定
			mWorkAreaPanel.setImpositionDocument(getModel().getSignatureData().getSignatureID());

			// If the service throws, the overlap count stays 0; the exception is printed and the
			// preview continues. The index is 1 when overlaps exist, otherwise 0. For example, 3
			// overlaps give count 3 and index 1, while 0 overlaps give index 0.
			int maxNumberOfOverlappingFolds = 0;
			try {
				maxNumberOfOverlappingFolds = eqImpositionService.getOverlapFoldNmber(getModel().getSignatureData().getSignatureID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			int count = maxNumberOfOverlappingFolds;
			mWorkAreaPanel.getOverlapNumberPanel().getModel().setOverlapCount(count);
			mWorkAreaPanel.getOverlapNumberPanel().getModel().setOverlapIndex(count > 0 ? 1 : 0);
			mWorkAreaPanel.getOverlapNumberPanel().fireChangedData();

			// Both front and back areas are rescaled before the current area's scale is read for
			// the combo box.
			mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane().rescale();
			mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane().rescale();

			// スケールコンボボックス情報を更新
			if(!mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane().isWholeViewMode()){
				// 全体表示モードでない場合、現在の描画スケールを設定
				mWorkAreaPanel.getWorkAreaOperationPanel().setScale(mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane().getDrawScale());
			} else {
				// 全体表示モードの場合、倍率コンボボックスを先頭の選択に戻す
				mWorkAreaPanel.getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);
			}

			int overlapIndex = mWorkAreaPanel.getOverlapNumberPanel().getModel().getOverlapIndex();
			mWorkAreaPanel.getOverlapNumberPanel().getTxtOverlapNum().setText(String.valueOf(overlapIndex));
			// Posting an action event runs the field's action listeners as if Enter were pressed,
			// so the entered overlap index takes effect.
			mWorkAreaPanel.getOverlapNumberPanel().getTxtOverlapNum().postActionEvent();

			mWorkAreaPanel.repaint();
		}
	}

	/**
	 * 登録された全てのManagerの後処理を実行
	 */
	public void postProcessingUpdatePram() {

		// Runs each manager's post-processing step after an update.
		if(getSettingManagerList() != null){
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				((AbstractImpositionSettingManager)mgr).postProcessingUpdatePram();
			}
		}
	}

	/**
	 * WorkAreaPanelを設定し、登録された全てのManagerにも設定する.
	 * @param workAreaPanel WorkAreaPanel
	 */
	public void setWorkAreaPanel(WorkAreaPanel workAreaPanel){
		// The inherited field is what updatePreview reads. The panel is also forwarded so each
		// accessory manager can use it.
		mWorkAreaPanel = workAreaPanel;

		//登録されている全てのManagerにWorkAreaPanelを設定する
		if(getSettingManagerList() != null){
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				mgr.setWorkAreaPanel(workAreaPanel);
			}
		}
	}

	/**
	 * 登録された全てのManagerにUIStateSettingを追加する.
	 * @param uiSetting 各Managerに追加するUIStateSetting
	 */
	public void addUIStateSetting(UIStateSetting uiSetting){
		//登録されている全てのManagerにUIStateSettingを追加する
		if(getSettingManagerList() != null){
			// Does nothing when no manager is registered.
			for (AbstractMarkSettingManager mgr : getSettingManagerList()) {
				mgr.addUIStateSetting(uiSetting);
			}
		}
	}
}
