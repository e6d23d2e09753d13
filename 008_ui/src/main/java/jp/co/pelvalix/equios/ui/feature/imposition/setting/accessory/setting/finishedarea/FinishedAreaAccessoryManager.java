/*
 * Backs a settings panel that edits a signature's finished-area accessories: register marks in a
 * table, plus four lists for color bars, information, other accessories and barcodes. The
 * constructor wires every button and selection listener to the panel and to a
 * FinishedAreaAccessoryModel. setParam fills the panel, applying default UI settings and replacing
 * the signature's accessories the first time. updateParam writes panel edits back through the
 * service's accessory commands and then reloads the panel from the service. The Divide and Merge
 * buttons depend on how many table rows share the selected row's mark type. A changed
 * register-mark file can trigger a confirmation dialog when its stored modify date differs.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea;

import java.awt.Container;
import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.DefaultButtonEventJXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.RegisterMarkBrowseActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.FinishedAreaRegisterMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.MarkSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryAddButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryChangeButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryDeleteButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark.FinishedAreaRegisterMarkDivideButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark.RegisterMarkDivideButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark.RegisterMarkMergeButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.SubDialogManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

/**
 * Drives one FinishedAreaAccessoryPanel through the inherited setting-manager lifecycle; every
 * cast in this class assumes the panel passed to the constructor has that type.
 */
public class FinishedAreaAccessoryManager extends AbstractMarkSettingManager {

	/**
	 * One SubDialogManager shared by all listeners that get a dialog manager; it is created on
	 * first use, so read it through getDlgManager rather than directly.
	 */
	private SubDialogManager mDlgManager;

	/**
	 * コンストラクタ
	 */
	public FinishedAreaAccessoryManager(SimpleSettingPanel panel) {
		// The model is created here and later reached through getModel; listeners are wired only
		// after super has stored the panel and model, because installActionListeners reads both.
		super(panel, new FinishedAreaAccessoryModel());
		installActionListeners();
	}
	
	/**
	 * ActionListenerを設定します。
	 */
	@SuppressWarnings("unchecked")
	protected void installActionListeners() {
		// A panel of any other type fails at this cast with ClassCastException.
		FinishedAreaAccessoryPanel panel =
			(FinishedAreaAccessoryPanel) getSimpleSettingPanel();
		
		// The same instance goes to the browse, divide, selection, add and edit listeners, so
		// their sub-dialogs are handled by one manager.
		SubDialogManager dlgManager = getDlgManager();
		
		// レジマ参照
		RegisterMarkBrowseActionListener regmarkListener =
			new RegisterMarkBrowseActionListener(
					panel.getPnlRegisterMark().getTable(),
					panel.getPnlRegisterMark().getTableModel(),
					getModel());
		panel.getPnlRegisterMark().getBtnBrowse().addActionListener(regmarkListener);
		// The browse listener holds the table, its model and this manager's model, so a browse
		// result can update both the row and the settings model.
		regmarkListener.setManager(dlgManager);
		
		// 分割
		RegisterMarkDivideButtonListener divideBtnListener = new FinishedAreaRegisterMarkDivideButtonListener(
				panel.getPnlRegisterMark().getTable(),
				Mark.TYPE.REGISTER_MARK,
				getModel());
		panel.getPnlRegisterMark().getBtnDivide().addActionListener(divideBtnListener);
		divideBtnListener.setManager(dlgManager);
		// Divide gets both the dialog manager and this manager; Merge and the delete listeners
		// below get only this manager.
		divideBtnListener.setMarkSettingManager(this);
		
		// 結合
		RegisterMarkMergeButtonListener mergeBtnListener = new RegisterMarkMergeButtonListener(
				panel.getPnlRegisterMark().getTable(),
				Mark.TYPE.REGISTER_MARK,
				getModel());
		panel.getPnlRegisterMark().getBtnMerge().addActionListener(mergeBtnListener);
		mergeBtnListener.setMarkSettingManager(this);
		
		// レジマの選択
		MarkSelectionListener regmarkSelListener =
			new MarkSelectionListener(
					panel.getPnlRegisterMark().getTable(),
					Mark.TYPE.REGISTER_MARK,
					getModel(), 
					(getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false);
		// The edit flag passed to each MarkSelectionListener is worked out once, from the mode
		// current at construction; setMode does not re-create these listeners.
		panel.getPnlRegisterMark().getTable().getSelectionModel().addListSelectionListener(
				regmarkSelListener);
		// Every selection listener is registered for both selection changes and focus changes of
		// its component.
		panel.getPnlRegisterMark().getTable().addFocusListener(regmarkSelListener);
		regmarkSelListener.setManager(dlgManager);
		
		JList list;
		OtherAccessoryAddButtonListener addBtnListener;
		OtherAccessoryChangeButtonListener changeBtnListener;
		OtherAccessoryDeleteButtonListener deleteBtnListener;
		MarkSelectionListener listSelListener;
		
		// The four list sections reuse the same local variables; each section gets add, edit,
		// delete and selection listeners bound to its own JList and Mark.TYPE.
		list = panel.getPnlColorBar().getAccessoryList();

		// カラーバー 追加
		addBtnListener = new OtherAccessoryAddButtonListener(list, Mark.TYPE.COLOR_BAR, getModel());
		panel.getPnlColorBar().getBtnAdd().addActionListener(addBtnListener);
		addBtnListener.setManager(dlgManager);
		
		// カラーバー 編集
		changeBtnListener = new OtherAccessoryChangeButtonListener(list, Mark.TYPE.COLOR_BAR, getModel());
		panel.getPnlColorBar().getBtnEdit().addActionListener(changeBtnListener);
		changeBtnListener.setManager(dlgManager);
		
		// カラーバー 削除
		deleteBtnListener = new OtherAccessoryDeleteButtonListener(list, Mark.TYPE.COLOR_BAR, getModel());
		panel.getPnlColorBar().getBtnDelete().addActionListener(deleteBtnListener);
		// Delete listeners receive this manager instead of a dialog manager, in every section.
		deleteBtnListener.setMarkSettingManager(this);
		
		// カラーバー 選択
		listSelListener = new MarkSelectionListener(
				panel.getPnlColorBar().getAccessoryList(),
				Mark.TYPE.COLOR_BAR,
				getModel(),
				(getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false);
		panel.getPnlColorBar().getAccessoryList().addListSelectionListener(listSelListener);
		panel.getPnlColorBar().getAccessoryList().addFocusListener(listSelListener);
		listSelListener.setManager(dlgManager);
		
		// From here the variables are rebound to the information list; the color-bar listeners
		// keep their own references.
		list = panel.getPnlInformation().getAccessoryList();
		
		// インフォメーション 追加
		addBtnListener = new OtherAccessoryAddButtonListener(list, Mark.TYPE.INFORMATION, getModel());
		panel.getPnlInformation().getBtnAdd().addActionListener(addBtnListener);
		addBtnListener.setManager(dlgManager);
		
		// インフォメーション 編集
		changeBtnListener = new OtherAccessoryChangeButtonListener(list, Mark.TYPE.INFORMATION, getModel());
		panel.getPnlInformation().getBtnEdit().addActionListener(changeBtnListener);
		changeBtnListener.setManager(dlgManager);
		
		// インフォメーション 削除
		deleteBtnListener = new OtherAccessoryDeleteButtonListener(list, Mark.TYPE.INFORMATION, getModel());
		panel.getPnlInformation().getBtnDelete().addActionListener(deleteBtnListener);
		deleteBtnListener.setMarkSettingManager(this);
		
		// インフォメーション 選択
		listSelListener = new MarkSelectionListener(
				panel.getPnlInformation().getAccessoryList(),
				Mark.TYPE.INFORMATION,
				getModel(),
				(getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false);
		panel.getPnlInformation().getAccessoryList().addListSelectionListener(listSelListener);
		panel.getPnlInformation().getAccessoryList().addFocusListener(listSelListener);
		listSelListener.setManager(dlgManager);
		
		// Other-accessory section, wired exactly like the color-bar section.
		list = panel.getPnlOtherAccessory().getAccessoryList();
		
		// その他付属品 追加
		addBtnListener = new OtherAccessoryAddButtonListener(list, Mark.TYPE.ACCESSORY, getModel());
		panel.getPnlOtherAccessory().getBtnAdd().addActionListener(addBtnListener);
		addBtnListener.setManager(dlgManager);
		
		// その他付属品 編集
		changeBtnListener = new OtherAccessoryChangeButtonListener(list, Mark.TYPE.ACCESSORY, getModel());
		panel.getPnlOtherAccessory().getBtnEdit().addActionListener(changeBtnListener);
		changeBtnListener.setManager(dlgManager);
		
		// その他付属品 削除
		deleteBtnListener = new OtherAccessoryDeleteButtonListener(list, Mark.TYPE.ACCESSORY, getModel());
		panel.getPnlOtherAccessory().getBtnDelete().addActionListener(deleteBtnListener);
		deleteBtnListener.setMarkSettingManager(this);
		
		// その他付属品 選択
		listSelListener = new MarkSelectionListener(
				panel.getPnlOtherAccessory().getAccessoryList(),
				Mark.TYPE.ACCESSORY,
				getModel(),
				(getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false);
		panel.getPnlOtherAccessory().getAccessoryList().addListSelectionListener(listSelListener);
		panel.getPnlOtherAccessory().getAccessoryList().addFocusListener(listSelListener);
		listSelListener.setManager(dlgManager);
		
		// Barcode section; it is wired whether or not the barcode controls are visible.
		list = panel.getPnlBarcode().getAccessoryList();
		
		// バーコード 追加
		addBtnListener = new OtherAccessoryAddButtonListener(list, Mark.TYPE.BARCODE, getModel());
		panel.getPnlBarcode().getBtnAdd().addActionListener(addBtnListener);
		addBtnListener.setManager(dlgManager);
		
		// バーコード 編集
		changeBtnListener = new OtherAccessoryChangeButtonListener(list, Mark.TYPE.BARCODE, getModel());
		panel.getPnlBarcode().getBtnEdit().addActionListener(changeBtnListener);
		changeBtnListener.setManager(dlgManager);
		
		// バーコード 削除
		deleteBtnListener = new OtherAccessoryDeleteButtonListener(list, Mark.TYPE.BARCODE, getModel());
		panel.getPnlBarcode().getBtnDelete().addActionListener(deleteBtnListener);
		deleteBtnListener.setMarkSettingManager(this);
		
		// バーコード 選択
		listSelListener = new MarkSelectionListener(
				panel.getPnlBarcode().getAccessoryList(),
				Mark.TYPE.BARCODE,
				getModel(),
				(getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false);
		panel.getPnlBarcode().getAccessoryList().addListSelectionListener(listSelListener);
		panel.getPnlBarcode().getAccessoryList().addFocusListener(listSelListener);
		listSelListener.setManager(dlgManager);
		
		// Added to the same selection model as regmarkSelListener, so each row selection change
		// also re-evaluates Browse, Divide and Merge.
		panel.getPnlRegisterMark().getTable().getSelectionModel().
				addListSelectionListener(new ListSelectionListener() {
			
			public void valueChanged(ListSelectionEvent e) {
				// 1行だけ選択されている場合のみ『参照』ボタン活性
				RegisterMarkMainPanel panel = ((FinishedAreaAccessoryPanel)getSimpleSettingPanel()).getPnlRegisterMark();
				// For example, with two rows selected the count is 2, so Browse is disabled even
				// when the panel is enabled.
				panel.getBtnBrowse().setEnabled(
						(panel.getTable().getSelectedRowCount() == 1) &&
						(getSimpleSettingPanel().isEnabled()));
				// Divide and Merge are recomputed after Browse, from the same selection.
				updateEnableEditButtons();
			}
		});
	}
	
	/**
	 * 編集ボタン（レジマーク　『分割』・『結合』ボタン）のEnable/Disableを設定します。
	 */
	@Override
	public void updateEnableEditButtons() {
		FinishedAreaAccessoryPanel panel = (FinishedAreaAccessoryPanel)getSimpleSettingPanel();
		// Both buttons also require the whole settings panel to be enabled; the type-count rules
		// live in the two isEnabled methods.
		panel.getPnlRegisterMark().getBtnDivide().setEnabled(
				(getSimpleSettingPanel().isEnabled()) &&
				isEnabledRegisterMarkDivideBotton());
		panel.getPnlRegisterMark().getBtnMerge().setEnabled(
				(getSimpleSettingPanel().isEnabled()) &&
				(isEnabledRegisterMarkMergeBotton()));	
	}

	/**
	 * 【仕上線】レジマーク分割ボタンのEnable/Disableを判定します。
	 * @return レジマーク分割ボタンのEnable/Disable
	 */
	@SuppressWarnings("unchecked")
	public boolean isEnabledRegisterMarkDivideBotton() {
		// The table's model is cast to RegisterMarkTableModel below to read the detail object
		// behind each row.
		DefaultButtonEventJXTableEx table = ((RegisterMarkMainPanel)(
				(FinishedAreaAccessoryPanel)getSimpleSettingPanel()).getPnlRegisterMark()).getTable();
		
		// 1行だけ選択されていない場合
		if(table.getSelectedRowCount() != 1) return false;
		
		// 選択行のレジマーク情報を取得
		int selectedRow = table.getSelectedRow();
		RegisterMarkDetailInfo info =
				((RegisterMarkTableModel)table.getModel()).getRegisterMarkInfo(selectedRow);

		// When the selected row has no detail object, the count is skipped and Divide stays
		// enabled.
		if(info != null) {
			// 同種のマークが合計2つの場合は制限
			int total = 0;
			// Counts every row whose mark type value equals the selected row's, the selected row
			// included. Example: with rows of types A, A and B, selecting an A gives a total of 2
			// and disables Divide; selecting B gives 1 and enables it.
			for(RegisterMarkDetailInfo registerMarkInfo : ((RegisterMarkTableModel)table.getModel()).getRegisterMarkInfo()){
				if(registerMarkInfo.getMarkType().getValue().equals(info.getMarkType().getValue())) total ++;
			}
			if(total == 2){
				return false;
			}
		}
		
		// Reached for exactly one selected row whose type occurs some number of times other than
		// 2, or whose detail is null.
		return true;
	}

	/**
	 * 【仕上線】レジマーク結合ボタンのEnable/Disableを判定します。
	 * @return レジマーク結合ボタンのEnable/Disable
	 */
	@SuppressWarnings("unchecked")
	public boolean isEnabledRegisterMarkMergeBotton() {
		DefaultButtonEventJXTableEx table = ((RegisterMarkMainPanel)(
				(FinishedAreaAccessoryPanel)getSimpleSettingPanel()).getPnlRegisterMark()).getTable();
		
		// 1行だけ選択されていない場合
		if(table.getSelectedRowCount() != 1) return false;
		
		// 選択行のレジマーク情報を取得
		int selectedRow = table.getSelectedRow();
		RegisterMarkDetailInfo info =
				((RegisterMarkTableModel)table.getModel()).getRegisterMarkInfo(selectedRow);

		if(info != null) {
			// 同種のマークが合計2つの場合のみ許可
			int total = 0;
			// Uses the same count as Divide, inverted: with rows A, A and B, selecting an A gives
			// 2 and enables Merge, selecting B gives 1 and disables it; a null detail also leaves
			// Merge off.
			for(RegisterMarkDetailInfo registerMarkInfo : ((RegisterMarkTableModel)table.getModel()).getRegisterMarkInfo()){
				if(registerMarkInfo.getMarkType().getValue().equals(info.getMarkType().getValue())) total ++;
			}
			if(total == 2){
				return true;
			}
		}

		return false;
	}
	
	public FinishedAreaAccessoryModel getModel() {
		// Narrows the inherited settings model to the type the constructor created.
		return (FinishedAreaAccessoryModel)super.getSettingModel();
	}

	@Override
	public String getName() {
		// The tab title is read from the imposition language resource under the key
		// word.FoldAccessory.
		LangResource res = LangResourceHolder.getResource("/feature/imposition/imposition.res");
		return res.getProperty("word.FoldAccessory");
	}
	
	/**
	 * 畳紙付属品情報をパネルにセットします。
	 * @param info 畳紙付属品情報
	 */
	@SuppressWarnings("unchecked")
	public void setAccessoryInfo(AccessoryInfo info) {
		// info is dereferenced without a null check, so callers must pass a non-null
		// AccessoryInfo.
		FinishedAreaAccessoryPanel panel = (FinishedAreaAccessoryPanel)getSimpleSettingPanel();
		
		panel.getChkRegisterMark().setSelected(info.getRegisterMarkSetting().isSet());
		// The register-mark checkbox and table are loaded from the same RegisterMarkSetting.
		setRegisterMarkParam(info.getRegisterMarkSetting(), panel.getPnlRegisterMark().getTableModel());
		
		panel.getPnlColorBar().getChkTitle().setSelected(info.getColorBarSetting().isSet());
		// Each list model is emptied before refilling, so a null setting list leaves that section
		// empty instead of showing earlier entries.
		panel.getPnlColorBar().getDefaultListModel().removeAllElements();
		if(info.getColorBarSetting().getAccessorySettingList() != null){
			for(OtherAccessoryDetailInfo settingInfo : (List<OtherAccessoryDetailInfo>)(List)info.getColorBarSetting().getAccessorySettingList()){
				panel.getPnlColorBar().getDefaultListModel().addElement(settingInfo);
			}
		}
		
		panel.getPnlInformation().getChkTitle().setSelected(info.getInformationSetting().isSet());
		panel.getPnlInformation().getDefaultListModel().removeAllElements();
		if(info.getInformationSetting().getAccessorySettingList() != null){
			for(OtherAccessoryDetailInfo settingInfo : (List<OtherAccessoryDetailInfo>)(List)info.getInformationSetting().getAccessorySettingList()){
				panel.getPnlInformation().getDefaultListModel().addElement(settingInfo);
			}
		}
		
		panel.getPnlOtherAccessory().getChkTitle().setSelected(info.getOtherAccessorySetting().isSet());
		panel.getPnlOtherAccessory().getDefaultListModel().removeAllElements();
		if(info.getOtherAccessorySetting().getAccessorySettingList() != null){
			for(OtherAccessoryDetailInfo settingInfo : (List<OtherAccessoryDetailInfo>)(List)info.getOtherAccessorySetting().getAccessorySettingList()){
				panel.getPnlOtherAccessory().getDefaultListModel().addElement(settingInfo);
			}
		}
		
		// Barcode data is reloaded only while the Barcode control is visible; otherwise the
		// barcode list keeps what it already held.
		if(isVisibleControl("Barcode")){
			panel.getPnlBarcode().getChkTitle().setSelected(info.getBarCodeSetting().isSet());
			panel.getPnlBarcode().getDefaultListModel().removeAllElements();
			if(info.getBarCodeSetting().getAccessorySettingList() != null){
				for(OtherAccessoryDetailInfo settingInfo : (List<OtherAccessoryDetailInfo>)(List)info.getBarCodeSetting().getAccessorySettingList()){
					panel.getPnlBarcode().getDefaultListModel().addElement(settingInfo);
				}
			}
		}
	}

	@Override
	public void setParam() {
		// First-time path, taken while the model is not yet marked as set: defaults go into the
		// signature data and the service before the panel is loaded.
		if (getModel().isSetting() == false) {
			// setDefaultUISetting runs controlDefaultData again and then stores a clone of the
			// default accessory info in the signature data, which the next line reads back.
			controlDefaultData(getDefaultData());
			setDefaultUISetting(getDefaultData());
			
			// 初期値の畳紙付属品情報を取得
			AccessoryInfo acessoryInfo = getModel().getSignatureData().getAcessoryInfo();
		
			// 畳紙付属品情報を設定
			if (acessoryInfo != null) {
				// Fills the panel from the default-derived info; the panel is filled again from
				// the service's copy further down.
				setAccessoryInfo(acessoryInfo);
			}
			
			// Fold, paper and plate marks are switched off, so the replace command receives only
			// this finished-area accessory info, which may be null if the signature data held
			// none.
			MarkSettingData markParam = new MarkSettingData();
			markParam.setFinishedAreaAccessoryInfo(acessoryInfo);
			markParam.setAddFoldMark(false);
			markParam.setAddPaperMark(false);
			markParam.setAddPlateMark(false);
			EQImpositionService service = getModel().getEQImpositionService();
			// Replaces the accessories of this signature ID in the service, so that
			// createFinishedAreaAccessoryInfo later reads them back.
			service.getAccessoryCommand().replaceAccessory(getModel().getSignatureData().getSignatureID(),markParam,null);
			
		}
		// 畳紙付属品情報をセット
		setAccessoryInfo(createFinishedAreaAccessoryInfo());
		// The line above always reloads the panel from the service's signature, on every call;
		// Divide and Merge are then re-evaluated against the refreshed table.
		updateEnableEditButtons();
    }
	
	/**
	 * 畳紙付属品情報を構築します。
	 */
	@SuppressWarnings("unchecked")
	public AccessoryInfo createFinishedAreaAccessoryInfo() {
		// The service is cast to EQImpositionDataService to look up signature data by ID.
		EQImpositionService service = getModel().getEQImpositionService();
		SignatureData sig = 
			((EQImpositionDataService)service).getSignatureData(
					getModel().getSignatureData().getSignatureID());
		// Returns null when the service has no signature with this ID.
		if (sig == null) return null;
		AccessoryInfo acessoryInfo = new AccessoryInfo();
		EQParamsSignature params = sig.getEQParamsSignature(); 
		if (params != null) {
			// Only sheet 0's fold-layout strip mark list is read; the inherited
			// createAccessoryInfo fills acessoryInfo from it.
			createAccessoryInfo(params.getEQParamsSheet(0).getFoldLayoutDSStripMarkList(), acessoryInfo);

			// レジマークの情報を保持していない場合は、デフォルト設定値のレジマークを追加する
			if(acessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoSize() == 0){
				// デフォルトデータの畳紙付属品情報を取得
				AccessoryInfo defAccessoryInfo =
					getDefaultData().getFinishedAreaAccessoryInfo(getDefaultData().getBasicSettingData().getBindingType());
				// No default info exists for this binding type, so the result keeps zero register
				// marks.
				if(defAccessoryInfo != null){
					// Marks are taken from the clone, not from the object held by the default
					// data.
					defAccessoryInfo = defAccessoryInfo.clone();
					for(RegisterMarkDetailInfo regMark : (List<RegisterMarkDetailInfo>)(List)defAccessoryInfo.getRegisterMarkSetting().getRegisterMarkDetailInfoAll()){
						// レジマークデータを個別に設定する
						acessoryInfo.getRegisterMarkSetting().addRegisterMarkDetailInfo(regMark);
					}
				}
			}
		}
		// When params is null, the result is a new AccessoryInfo with nothing filled in.
		return acessoryInfo;
	}
	
	@Override
	public void updateParam() {
		// The order matters: panel edits reach the service first, then the model is marked as set
		// so setParam skips the defaults branch and reloads the panel from the service's updated
		// state.
		updateStripMark();
		getModel().setSetting(true);
		setParam();
	}
	
	/**
	 * 畳紙付属品情報をパネルから取得して更新します。
	 * @param info 畳紙付属品情報
	 */
	@SuppressWarnings("unchecked")
	public void updateAccessoryInfo(AccessoryInfo info) {
		// A null info is ignored.
		if(info != null){
			FinishedAreaAccessoryPanel panel = (FinishedAreaAccessoryPanel)getSimpleSettingPanel();
			
			info.getRegisterMarkSetting().setIsSet(panel.getChkRegisterMark().isSelected());
			// The table rows are merged into the setting; rows whose changed file is refused by
			// the parts data are dropped.
			updateRegisterMarkParam(info.getRegisterMarkSetting(), panel.getPnlRegisterMark().getTableModel());
			
			info.getColorBarSetting().setIsSet(panel.getPnlColorBar().getChkTitle().isSelected());
			updateAccessorySettingList(info.getColorBarSetting(), panel.getPnlColorBar().getDefaultListModel());
			
			info.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
			updateAccessorySettingList(info.getInformationSetting(), panel.getPnlInformation().getDefaultListModel());
			
			info.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
			updateAccessorySettingList(info.getOtherAccessorySetting(), panel.getPnlOtherAccessory().getDefaultListModel());
			
			// Unlike setAccessoryInfo, barcode settings are written back whether or not the
			// barcode control is visible.
			info.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
			updateAccessorySettingList(info.getBarCodeSetting(), panel.getPnlBarcode().getDefaultListModel());
		}
	}
	
	/**
	 * リストモデル→付属品詳細情報の設定を設定します。
	 * @param setting 付属品詳細情報の設定
	 * @param listModel リストモデル
	 */
	@SuppressWarnings("unchecked")
	protected void updateAccessorySettingList(
			OtherAccessorySetting setting,
			DefaultListModel listModel) {
		// Entries are copied in display order into a new list, so an empty list model yields an
		// empty list, not null; a non-OtherAccessoryDetailInfo element fails the cast.
		List<OtherAccessoryDetailInfo> settingList = new ArrayList<OtherAccessoryDetailInfo>();
		for(int index = 0; index < listModel.getSize(); index++){
			settingList.add((OtherAccessoryDetailInfo)listModel.getElementAt(index));
		}
		setting.setAccessorySettingList((List)settingList);
	}
	
	@Override
	public void setControlState() {
		FinishedAreaAccessoryPanel panel = 
			(FinishedAreaAccessoryPanel)getSimpleSettingPanel();
		
		// Each section sets its closing checkbox's visibility first and then passes its controls
		// to the inherited setControlState under the same control key.
		panel.getClosingChkRegisterMark().setVisible(
				isVisibleControl("RegisterMark_Finished"));
		setControlState(panel.getChkRegisterMark(), "RegisterMark_Finished");
		setControlState(panel.getPnlRegisterMark(), "RegisterMark_Finished");
		setControlState(panel.getClosingLine(FinishedAreaAccessoryPanel.LINE_ID[0]), "RegisterMark_Finished");
		
		panel.getPnlColorBar().getClosingChkBox().setVisible(
				isVisibleControl("ColorBar_Finished"));
		setControlState(panel.getPnlColorBar(), "ColorBar_Finished");
		setControlState(panel.getClosingLine(FinishedAreaAccessoryPanel.LINE_ID[1]), "ColorBar_Finished");
		
		panel.getPnlInformation().getClosingChkBox().setVisible(
				isVisibleControl("Information_Finished"));
		setControlState(panel.getPnlInformation(), "Information_Finished");
		setControlState(panel.getClosingLine(FinishedAreaAccessoryPanel.LINE_ID[2]), "Information_Finished");
		
		panel.getPnlOtherAccessory().getClosingChkBox().setVisible(
				isVisibleControl("OtherAccessory_Finished"));
		setControlState(panel.getPnlOtherAccessory(), "OtherAccessory_Finished");
		// The fourth closing line uses the overload that takes a flag and two keys, so it depends
		// on both the other-accessory and barcode controls.
		setControlState(panel.getClosingLine(FinishedAreaAccessoryPanel.LINE_ID[3]), true,
				"OtherAccessory_Finished",
				"Barcode_Finished");
		
		panel.getPnlBarcode().getClosingChkBox().setVisible(
				isVisibleControl("Barcode_Finished"));
		setControlState(panel.getPnlBarcode(), "Barcode_Finished");
		
		// Editability and button states are applied after visibility, from the current mode.
		updateControlState();
	}
	
	/**
	 * レジマーク付属品詳細情報をパネルにセットします。
	 * @param registerMarkInfo レジマーク付属品詳細情報
	 * @param model パネルのテーブルモデル
	 */
	@SuppressWarnings("unchecked")
	protected void setRegisterMarkParam(RegisterMarkSetting registerMarkInfo,
			FinishedAreaRegisterMarkTableModel model) {
		// Nothing happens when either argument is null.
		if(registerMarkInfo == null || model == null) return;
		model.setRegisterMarkInfo(registerMarkInfo.getRegisterMarkDetailInfoAll());
		// Tells the table that its rows were replaced, so it redraws with the new list.
		model.fireTableDataChanged();
	}
	
	/**
	 * パネルからレジマーク付属品詳細情報を取得して更新します。
	 * @param registerMarkInfo レジマーク付属品詳細情報
	 * @param model パネルのテーブルモデル
	 */
	@SuppressWarnings("unchecked")
	protected void updateRegisterMarkParam(RegisterMarkSetting registerMarkInfo,
			FinishedAreaRegisterMarkTableModel model) {
		if(registerMarkInfo == null || model == null) return;
		
		// Rows come from the table; without a row list the setting is left unchanged.
		List oldList = model.getRegisterMarkInfo();
		if(oldList == null) return;
		
		// Current setting entries, matched against table rows by mark type.
		List<RegisterMarkDetailInfo> infoList = (List<RegisterMarkDetailInfo>)(List)registerMarkInfo.getRegisterMarkDetailInfoAll();

		// The new list is built in table order and replaces the setting's list at the end.
		List<RegisterMarkDetailInfo> newList = new ArrayList<RegisterMarkDetailInfo>();

		// 過去の設定値と同一のレジマーククは新しい情報で上書きし、存在しない場合は追加する
		for(RegisterMarkDetailInfo old : (List<RegisterMarkDetailInfo>)oldList){

			// Stays true when no setting entry of the same mark type has a file name; the table
			// row is then kept as it is.
			boolean isAdd = true;
			for(RegisterMarkDetailInfo oldInfo : infoList){
				if(oldInfo.getMarkType().equals(old.getMarkType()) ){

					// A table row counts as an existing mark when a setting entry of its mark type
					// has a file name, so a row whose file was changed reaches the timestamp check.
					// A matched row is replaced by whatever updateRegisterMarkDetailInfo returns,
					// and when that is null the row is dropped from the result.
					if(oldInfo.getFileName() != null){
						isAdd = false;
						RegisterMarkDetailInfo info = updateRegisterMarkDetailInfo(old, oldInfo);
						if(info != null){
							newList.add(info);
						}
						// Only the first matching setting entry with a file name is used for a
						// row.
						break;
					}
				}
			}
			if(isAdd){
				newList.add(old);
			}
		}
		// Setting entries with no matching table row do not appear in the result.
		registerMarkInfo.setRegisterMarkDetailInfoList((List)newList);
	}
	
	/**
	 * レジマーク情報を更新します（更新日付が異なる場合は確認ダイアログを表示します）。
	 * @param registerMarkInfo 更新後のレジマーク情報
	 * @param oldRegisterMarkInfo 更新前のレジマーク情報
	 * @return 更新後のレジマーク情報
	 */
	private RegisterMarkDetailInfo updateRegisterMarkDetailInfo(
			RegisterMarkDetailInfo registerMarkInfo,
			RegisterMarkDetailInfo oldRegisterMarkInfo){
		
		// Returned as null when any precondition below fails, which makes updateRegisterMarkParam
		// drop the row.
		RegisterMarkDetailInfo info = null;
		boolean isforce = false;
		
		if(registerMarkInfo == null || oldRegisterMarkInfo == null) return info;
		
		EQImpositionService eqimpService =  getModel().getEQImpositionService();
		if(eqimpService == null) return info;
		PartsManagementData partsMgnData = eqimpService.getPartsManagementData();
		if(partsMgnData == null) return info;

		
		// The confirmation is offered only when the panel sits inside an ImpSettingEditDlg;
		// otherwise isforce stays false.
		Dialog dlg = getParentDialog(getSimpleSettingPanel());
		if(dlg != null && dlg instanceof ImpSettingEditDlg){
			// ファイル名が変わった場合、部品管理データ側のレジマーク情報と比較し
			// 更新タイムスタンプが異なる場合は確認メッセージを表示する
			String newFileName = registerMarkInfo.getFileName();
			if(newFileName != null){
				String oldFileName = oldRegisterMarkInfo.getFileName();
				// The check needs both names and a difference between them; when the earlier entry
				// has no file name, no check is made.
				if(oldFileName != null && !newFileName.equals(oldFileName)){

					// 部品管理データからレジマーク情報取得（更新日付取得のみの目的）
					RegisterMarkDetailInfo newRegisterMarkInfoDB =
						partsMgnData.getRegisterMarkDetailInfo(getFileName(newFileName));
					// The parts data entry is looked up by the bare name from getFileName and its
					// modify date is compared with the row's; if no entry is found, there is no
					// dialog.
					if(newRegisterMarkInfoDB != null
							&& registerMarkInfo.getModifyDate() != newRegisterMarkInfoDB.getModifyDate()){
						// 更新日時が異なる場合は確認メッセージを表示する
						String message = getLangResource().getProperty("msg.war.UpdateAccessory");
						message = 
							MessageFormat.format(message, new Object[]{getFileName(newFileName)});
						int ret = JOptionPaneEx.showExDialog(
								dlg,
								message,
								1,
								0,
								getLangResource().getProperty("word.Confirmation"),
								false,
								false,
								JOptionPaneEx.TEXT_NO,
								null);
						// Only a return value of 0 sets isforce; every other result leaves the
						// update unforced.
						if(ret == 0){
							isforce = true;
						}
					}
				}
			}
		}
		
		// データ更新
		info = partsMgnData.setRegisterMarkData(registerMarkInfo, isforce);
		
		// The parts data call runs on every path that passes the null checks, forced only after
		// confirmation; its result, possibly null, decides whether the caller keeps the row.
		return info;
	}
	
	/**
	 * 親ダイアログを取得します。
	 * @param comp コンポーネント
	 * @return 親ダイアログ
	 */
	private static Dialog getParentDialog(Container comp) {
		// Walks up the parent chain recursively and returns the first Dialog found, or null when
		// the top is reached without one.
		Dialog dlg = null;
		if (comp != null) {
			if (comp instanceof Dialog) {
				dlg = (Dialog)comp;
			} else {
				dlg = getParentDialog(comp.getParent());
			}
		}
		return dlg;
	}
	
	/**
	 * ファイルパス名からファイル名を取得します。
	 * @param filePath ファイルパス名
	 * @return ファイル名
	 */
	protected String getFileName(String filePath) {
		// A null path returns null.
		if (filePath == null) return null;
		// Slashes of either kind count as separators, so mixed paths work.
		int index = filePath.lastIndexOf("/");
		if (index >= 0) {
			filePath = filePath.substring(index + 1);
		}
		index = filePath.lastIndexOf("\\");
		if (index >= 0) {
			filePath = filePath.substring(index + 1);
		}
		// Only the last dot is cut. Example: "C:\\marks/reg.v1.pdf" becomes "reg.v1.pdf" after the
		// slash, then "reg.v1"; a name with no dot is returned as is.
		index = filePath.lastIndexOf(".");
		if (index >= 0) {
			filePath = filePath.substring(0, index);
		}
		return filePath;
	}
	
	/**
	 * 属性が更新されているか判定します。
	 * @return true 更新されている false 属性が更新されていない
	 */
	@SuppressWarnings("unchecked")
	public boolean isEdited() {
		// 畳紙付属品属性の更新が発生しているかどうか判定する
		if(getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof FinishedAreaAccessoryPanel){
			// Only the register-mark table is checked; the four lists never make this return true.
			List<RegisterMarkDetailInfo> list =
				((FinishedAreaAccessoryPanel)getSimpleSettingPanel()).getPnlRegisterMark().getTableModel().getRegisterMarkInfo();
			if(list != null){
				// Null rows are skipped; the first row flagged as edited returns true.
				for(RegisterMarkDetailInfo regMarkInfo : list){
					if(regMarkInfo != null){
						if(regMarkInfo.isEdit()){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 言語リソースを取得します。
	 * @return 言語リソース
	 */
	private LangResource getLangResource() {
		// The same imposition resource that getName reads.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
	
	/**
	 * Selection notifications from the layout editor are ignored here.
	 */
	@Override
	public void notifySelectObject(SelectEditTargetData data) {
	}
	
	@Override
	public void setDefaultUISetting(DefaultUISettingData defaultUISettingData) {
		// Barcode defaults are cleared first when barcode is hidden, so the clone stored below
		// carries no barcode settings.
		controlDefaultData(defaultUISettingData);
		if(defaultUISettingData != null && defaultUISettingData.getBasicSettingData() != null){
			// The signature data gets a clone of the default info for the current binding type,
			// not the default data's own object.
			getModel().getSignatureData().setAcessoryInfo(
					defaultUISettingData.getFinishedAreaAccessoryInfo(
							defaultUISettingData.getBasicSettingData().getBindingType()).clone());
		}
	}
	
	@Override
	public void updateDefaultUISetting(DefaultUISettingData defaultUISettingData) {
		if(defaultUISettingData != null && defaultUISettingData.getBasicSettingData() != null){
			// Stores the signature's accessory info in the defaults under the current binding
			// type.
			defaultUISettingData.setFinishedAreaAccessoryInfo(getModel().getSignatureData().getAcessoryInfo(),
					defaultUISettingData.getBasicSettingData().getBindingType());
		}
	}
	
	@Override
	public void controlDefaultData(DefaultUISettingData defaultUISettingData) {
		// バーコードが非表示の場合はデフォルトのバーコード設定をクリアする
		if(!isVisibleControl("Barcode")){
			AccessoryInfo info = 
				defaultUISettingData.getFinishedAreaAccessoryInfo(
						defaultUISettingData.getBasicSettingData().getBindingType());
			if(info != null){
				info.getBarCodeSetting().clear();
			}
		}
	}
	
	@Override
	public void setEditable(boolean editable) {
		// Editable属性は変更しない
	}
	
	@Override
	public void setMode(ImpSettingEditDlg.MODE mode) {
		super.setMode(mode);
		
		FinishedAreaAccessoryPanel panel = (FinishedAreaAccessoryPanel)getSimpleSettingPanel();
		// Only the four list panels get the mode; the register-mark panel follows it through
		// updateControlState.
		panel.getPnlColorBar().setMode(mode);
		panel.getPnlInformation().setMode(mode);
		panel.getPnlOtherAccessory().setMode(mode);
		panel.getPnlBarcode().setMode(mode);
	}

	/**
	 * 畳紙付属品のコントロール状態を更新
	 */
	public void updateControlState() {
		// Does nothing unless the panel is a FinishedAreaAccessoryPanel.
		if(getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof FinishedAreaAccessoryPanel) {
			FinishedAreaAccessoryPanel panel = (FinishedAreaAccessoryPanel)getSimpleSettingPanel();
			
			boolean editMode = (getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false;
			
			// Outside edit mode, and only while the register-mark control is enabled, the checkbox
			// and table are locked; when that control is disabled, they are left untouched.
			if(!editMode) {
				if(isEnableControl("RegisterMark_Finished")) {
					panel.getChkRegisterMark().setEnabled(false);
					panel.getPnlRegisterMark().setEditable(false);
				}
			} else {
				if(isEnableControl("RegisterMark_Finished")) {
					panel.getChkRegisterMark().setEnabled(true);
					// In edit mode the table is editable only while its checkbox is ticked.
					panel.getPnlRegisterMark().setEditable(panel.getChkRegisterMark().isSelected());
					// Here any selection of one or more rows enables Browse, while the table's
					// selection listener requires exactly one row.
					boolean isEnableBrowse = panel.getPnlRegisterMark().getTable().getSelectedRowCount() > 0 ? true : false;
					panel.getPnlRegisterMark().getBtnBrowse().setEnabled(isEnableBrowse && panel.getPnlRegisterMark().isEnabled());
				}
			}
			
			// The list panels follow their control keys in both modes.
			panel.getPnlColorBar().setEditable(isEnableControl("ColorBar_Finished"));
			panel.getPnlInformation().setEditable(isEnableControl("Information_Finished"));
			panel.getPnlOtherAccessory().setEditable(isEnableControl("OtherAccessory_Finished"));
			panel.getPnlBarcode().setEditable(isEnableControl("Barcode_Finished"));
		}
	}
	
	/**
	 * マークの設定情報を更新します。
	 * @param data 設定情報
	 */
	@Override
	public void updateMarkSettingData(MarkSettingData data) {
		// A data object without finished-area info passes null, which updateAccessoryInfo ignores.
		AccessoryInfo info = data.getFinishedAreaAccessoryInfo();
		updateAccessoryInfo(info);
	}
	
	/**
	 * ストリップマークのグループ情報を更新します。
	 */
	@SuppressWarnings("unchecked")
	public void updateStripMark() {
		FinishedAreaAccessoryPanel panel = (FinishedAreaAccessoryPanel)getSimpleSettingPanel();
		// This new MarkSettingData collects only entries that are not yet in the service; existing
		// entries are updated in place through their strip mark groups.
		MarkSettingData markData = new MarkSettingData();
		AccessoryInfo info = markData.getFinishedAreaAccessoryInfo();
		boolean isAdd = false;

		// レジマーク
		List<RegisterMarkDetailInfo> infoList = 
				((RegisterMarkTableModel)panel.getPnlRegisterMark().getTableModel()).getRegisterMarkInfo();
		if(infoList != null){
			for (RegisterMarkDetailInfo registerMarkInfo : infoList) {
				// A row with no strip mark group is treated as new: it is queued for addAccessory,
				// and the section's isSet is copied from its checkbox.
				if (registerMarkInfo.getStripMarkGroup() == null){
					// ストリップマークグループが存在しない場合は追加
					info.getRegisterMarkSetting().setIsSet(panel.getChkRegisterMark().isSelected());
					info.getRegisterMarkSetting().addRegisterMarkDetailInfo(registerMarkInfo);
					isAdd = true;
					continue;
				}
				// ストリップマークのグループ情報を更新
				updateRegisterMarkStripMark(registerMarkInfo);
				// 無効設定が変更されているか判定
				if(registerMarkInfo.getStripMarkGroup().isDisabled() != !panel.getChkRegisterMark().isSelected()){
					// Example: with the checkbox unticked the target disabled state is true; a
					// group that is still false is set to true and flagged modified, while one
					// already true is not flagged.
					registerMarkInfo.getStripMarkGroup().setIsDisabled(!panel.getChkRegisterMark().isSelected());
					registerMarkInfo.getStripMarkGroup().setIsModify(true);
				}
			}
		}
		
		// カラーバー
		DefaultListModel infoListModel = panel.getPnlColorBar().getDefaultListModel();
		// The four list sections below follow the same add-or-update pattern as the register-mark
		// rows, each using its own title checkbox.
		for (int index = 0; index < infoListModel.getSize(); index++) {
			OtherAccessoryDetailInfo othInfo =
				(OtherAccessoryDetailInfo)infoListModel.getElementAt(index);
			if (othInfo.getStripMarkGroup() == null){
				// ストリップマークグループが存在しない場合は追加
				info.getColorBarSetting().setIsSet(panel.getPnlColorBar().getChkTitle().isSelected());
				info.getColorBarSetting().addAccessorySetting(othInfo);
				isAdd = true;
			}else{
				// ストリップマークのグループ情報を更新
				updateOtherAccessoryStripMark(othInfo);
				// 無効設定が変更されているか判定
				if(othInfo.getStripMarkGroup().isDisabled() != !panel.getPnlColorBar().getChkTitle().isSelected()){
					othInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlColorBar().getChkTitle().isSelected());
					othInfo.getStripMarkGroup().setIsModify(true);
				}
			}
		}
		
		// インフォメーション
		infoListModel = panel.getPnlInformation().getDefaultListModel();
		for (int index = 0; index < infoListModel.getSize(); index++) {
			OtherAccessoryDetailInfo othInfo =
				(OtherAccessoryDetailInfo)infoListModel.getElementAt(index);
			if (othInfo.getStripMarkGroup() == null){
				// ストリップマークグループが存在しない場合は追加
				info.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
				info.getInformationSetting().addAccessorySetting(othInfo);
				isAdd = true;
			}else{
				// ストリップマークのグループ情報を更新
				updateOtherAccessoryStripMark(othInfo);
				// 無効設定が変更されているか判定
				if(othInfo.getStripMarkGroup().isDisabled() != !panel.getPnlInformation().getChkTitle().isSelected()){
					othInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlInformation().getChkTitle().isSelected());
					othInfo.getStripMarkGroup().setIsModify(true);
				}
			}
		}
		
		// その他付属品
		infoListModel = panel.getPnlOtherAccessory().getDefaultListModel();
		for (int index = 0; index < infoListModel.getSize(); index++) {
			OtherAccessoryDetailInfo othInfo =
				(OtherAccessoryDetailInfo)infoListModel.getElementAt(index);
			if (othInfo.getStripMarkGroup() == null){
				// ストリップマークグループが存在しない場合は追加
				info.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
				info.getOtherAccessorySetting().addAccessorySetting(othInfo);
				isAdd = true;
			}else{
				// ストリップマークのグループ情報を更新
				updateOtherAccessoryStripMark(othInfo);
				// 無効設定が変更されているか判定
				if(othInfo.getStripMarkGroup().isDisabled() != !panel.getPnlOtherAccessory().getChkTitle().isSelected()){
					othInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlOtherAccessory().getChkTitle().isSelected());
					othInfo.getStripMarkGroup().setIsModify(true);
				}
			}
		}
		
		// バーコード
		infoListModel = panel.getPnlBarcode().getDefaultListModel();
		for (int index = 0; index < infoListModel.getSize(); index++) {
			OtherAccessoryDetailInfo othInfo =
				(OtherAccessoryDetailInfo)infoListModel.getElementAt(index);
			if (othInfo.getStripMarkGroup() == null){
				// ストリップマークグループが存在しない場合は追加
				info.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
				info.getBarCodeSetting().addAccessorySetting(othInfo);
				isAdd = true;
			}else{
				// ストリップマークのグループ情報を更新
				updateOtherAccessoryStripMark(othInfo);
				// 無効設定が変更されているか判定
				if(othInfo.getStripMarkGroup().isDisabled() != !panel.getPnlBarcode().getChkTitle().isSelected()){
					othInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlBarcode().getChkTitle().isSelected());
					othInfo.getStripMarkGroup().setIsModify(true);
				}
			}
		}
		
		// mDeleteMarkInfoList comes from the parent class; each entry's strip mark group is
		// flagged for deletion, and the list is cleared so a later call does not flag them again.
		if(!mDeleteMarkInfoList.isEmpty()){
			for(AMarkDetailInfo infoBase : mDeleteMarkInfoList){
				DS_StripMarkGroup stripMarkGroup = infoBase.getStripMarkGroup();
				if(stripMarkGroup != null){
					stripMarkGroup.setIsDelete(true);
				}
			}
			mDeleteMarkInfoList.clear();
		}
		
		// updateAccessory always runs, so modified and deleted flags are applied before any new
		// entries are added.
		EQImpositionService service = getModel().getEQImpositionService();
		// 更新する
		service.getAccessoryCommand().updateAccessory(getModel().getSignatureData().getSignatureID());
		
		// 付属品を追加する
		if(isAdd){
			// Runs only when at least one entry lacked a strip mark group, passing just those
			// entries.
			service.getAccessoryCommand().addAccessory(
					getModel().getSignatureData().getSignatureID(),
					markData, null);
		}
	}
	
	/**
	 * ダイアログマネージャを返します。
	 * @return SubDialogManager
	 */
	public SubDialogManager getDlgManager() {
		// Created lazily, so every caller gets the same instance.
		if (mDlgManager == null) {
			mDlgManager = new SubDialogManager();
		}
		return mDlgManager;
	}
}
