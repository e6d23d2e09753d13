/*
 * Connects the plate accessory panel to the imposition service for one signature, across three
 * groups: information, other accessories and barcode. The constructor wires add, edit, delete and
 * selection listeners onto each group's list and buttons, and all of them share one sub-dialog
 * manager. setParam loads the panel. On first use it seeds the signature from default UI data and
 * replaces its accessories, and on every call it reloads the lists from the plate strip marks of
 * sheet 0. updateParam sends panel edits back through updateStripMark, marks the model as set and
 * then reloads.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.MarkSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryAddButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryChangeButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other.OtherAccessoryDeleteButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.SubDialogManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

/**
 * アクセサリー設定のマネージャクラスです
 * 
 */
public class PlateAccessoryManager extends AbstractMarkSettingManager{

	/**
	 * Created lazily by getDlgManager; the add, edit and selection listeners of all three groups
	 * receive this same instance.
	 */
	private SubDialogManager mDlgManager;

	/**
	 * コンストラクタ
	 * 
	 * @param panel パネル
	 */
	public PlateAccessoryManager(SimpleSettingPanel panel) {
		super(panel, new PlateAccessoryModel());
		// Runs inside the constructor, so the panel passed in must already be a
		// PlateAccessoryPanel with its three group panels built, or the cast in
		// installActionListeners fails.
		installActionListeners();
	}
	
	/**
	 * リスナを登録します。
	 */
	protected void installActionListeners() {
		PlateAccessoryPanel panel = (PlateAccessoryPanel)getSimpleSettingPanel();
		SubDialogManager dm = getDlgManager();
		// Reassigned in each block below; this does not affect listeners already built, because
		// each one received the list reference when it was constructed.
		JList list;
		{
			// 情報
			
			// リスト取得
			list = panel.getPnlInformation().getAccessoryList();
			
			// 追加
			OtherAccessoryAddButtonListener l = new OtherAccessoryAddButtonListener(list, Mark.TYPE.INFORMATION, getModel());
			panel.getPnlInformation().getBtnAdd().addActionListener(l);
			l.setManager(dm);
			
			// 編集
			OtherAccessoryChangeButtonListener l2 = new OtherAccessoryChangeButtonListener(list, Mark.TYPE.INFORMATION, getModel());
			panel.getPnlInformation().getBtnEdit().addActionListener(l2);
			l2.setManager(dm);
			
			// 削除
			OtherAccessoryDeleteButtonListener l3 = new OtherAccessoryDeleteButtonListener(list, Mark.TYPE.INFORMATION, getModel());
			panel.getPnlInformation().getBtnDelete().addActionListener(l3);
			// Delete listeners get this manager rather than the dialog manager; updateStripMark
			// later flags the strip mark groups of entries in mDeleteMarkInfoList as deleted.
			l3.setMarkSettingManager(this);
			
			// 選択
			MarkSelectionListener l4 = new MarkSelectionListener(panel.getPnlInformation().getAccessoryList(), Mark.TYPE.INFORMATION, getModel(), (getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false);
			panel.getPnlInformation().getAccessoryList().addListSelectionListener(l4);
			panel.getPnlInformation().getAccessoryList().addFocusListener(l4);
			l4.setManager(dm);
		}
		{
			// その他
			
			// リスト取得
			list = panel.getPnlOtherAccessory().getAccessoryList();
			
			// 追加
			OtherAccessoryAddButtonListener l = new OtherAccessoryAddButtonListener(list, Mark.TYPE.ACCESSORY, getModel());
			panel.getPnlOtherAccessory().getBtnAdd().addActionListener(l);
			l.setManager(dm);
			
			// 編集
			OtherAccessoryChangeButtonListener l2 = new OtherAccessoryChangeButtonListener(list, Mark.TYPE.ACCESSORY, getModel());
			panel.getPnlOtherAccessory().getBtnEdit().addActionListener(l2);
			l2.setManager(dm);
			
			// 削除
			OtherAccessoryDeleteButtonListener l3 = new OtherAccessoryDeleteButtonListener(list, Mark.TYPE.ACCESSORY, getModel());
			panel.getPnlOtherAccessory().getBtnDelete().addActionListener(l3);
			l3.setMarkSettingManager(this);
			
			// 選択
			MarkSelectionListener l4 = new MarkSelectionListener(panel.getPnlOtherAccessory().getAccessoryList(), Mark.TYPE.ACCESSORY, getModel(), (getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false);
			panel.getPnlOtherAccessory().getAccessoryList().addListSelectionListener(l4);
			panel.getPnlOtherAccessory().getAccessoryList().addFocusListener(l4);
			l4.setManager(dm);
		}
		{
			// バーコード
			
			// リスト取得
			list = panel.getPnlBarcode().getAccessoryList();
			
			// 追加
			OtherAccessoryAddButtonListener l = new OtherAccessoryAddButtonListener(list, Mark.TYPE.BARCODE, getModel());
			panel.getPnlBarcode().getBtnAdd().addActionListener(l);
			l.setManager(dm);
			
			// 編集
			OtherAccessoryChangeButtonListener l2 = new OtherAccessoryChangeButtonListener(list, Mark.TYPE.BARCODE, getModel());
			panel.getPnlBarcode().getBtnEdit().addActionListener(l2);
			l2.setManager(dm);
			
			// 削除
			OtherAccessoryDeleteButtonListener l3 = new OtherAccessoryDeleteButtonListener(list, Mark.TYPE.BARCODE, getModel());
			panel.getPnlBarcode().getBtnDelete().addActionListener(l3);
			l3.setMarkSettingManager(this);
			
			// 選択
			MarkSelectionListener l4 = new MarkSelectionListener(panel.getPnlBarcode().getAccessoryList(), Mark.TYPE.BARCODE, getModel(), (getMode() == ImpSettingEditDlg.MODE.EDIT) ? true : false);
			panel.getPnlBarcode().getAccessoryList().addListSelectionListener(l4);
			panel.getPnlBarcode().getAccessoryList().addFocusListener(l4);
			l4.setManager(dm);
		}
	}
	
	/**
	 * モデルを取得します
	 * 
	 * @return SettingModel
	 */
	public PlateAccessoryModel getModel() {
		// The constructor hands a PlateAccessoryModel to the base class, which is the type this
		// cast expects.
		return (PlateAccessoryModel)getSettingModel();
	}
	
	/**
	 * 名前を取得します
	 * @return String 名前
	 */
	@Override
	public String getName() {
		
		// Looks up the display name in the imposition resource bundle under the key
		// word.FoldAccessory.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.FoldAccessory");
		
	}

	/**
	 * AccessoryInfoを反映します。
	 * @param info
	 */
	public void setAccessoryInfo(AccessoryInfo info) {
		// info must be non-null. Each group's checkbox takes isSet, and its list model is emptied
		// before it is refilled, so a null setting list leaves the group empty rather than keeping
		// old entries.
		PlateAccessoryPanel panel = (PlateAccessoryPanel)getSimpleSettingPanel();
		{ //　情報
			panel.getPnlInformation().getChkTitle().setSelected(info.getInformationSetting().isSet());
			panel.getPnlInformation().getDefaultListModel().removeAllElements();
			if(info.getInformationSetting().getAccessorySettingList() != null){
				// The double cast through a raw List reinterprets the setting list as detail
				// infos; an element of another type fails only when it is assigned to the loop
				// variable.
				for(OtherAccessoryDetailInfo detailInfo: (List<OtherAccessoryDetailInfo>) (List) info.getInformationSetting().getAccessorySettingList()){
					panel.getPnlInformation().getDefaultListModel().addElement(detailInfo);
				}
			}
		}
		{ // フォルダーその他
			panel.getPnlOtherAccessory().getChkTitle().setSelected(info.getOtherAccessorySetting().isSet());
			panel.getPnlOtherAccessory().getDefaultListModel().removeAllElements();
			if(info.getOtherAccessorySetting().getAccessorySettingList() != null){
				for(OtherAccessoryDetailInfo detailInfo: (List<OtherAccessoryDetailInfo>) (List) info.getOtherAccessorySetting().getAccessorySettingList()){
					panel.getPnlOtherAccessory().getDefaultListModel().addElement(detailInfo);
				}
			}
		}
		// The barcode group is refreshed only when the Barcode control is visible; otherwise its
		// checkbox and list keep their previous contents.
		if(isVisibleControl("Barcode")){
			// フォルダーバーコード
			panel.getPnlBarcode().getChkTitle().setSelected(info.getBarCodeSetting().isSet());
			panel.getPnlBarcode().getDefaultListModel().removeAllElements();
			if(info.getBarCodeSetting().getAccessorySettingList() != null){
				for(OtherAccessoryDetailInfo detailInfo: (List<OtherAccessoryDetailInfo>) (List) info.getBarCodeSetting().getAccessorySettingList()){
					panel.getPnlBarcode().getDefaultListModel().addElement(detailInfo);
				}
			}
		}
	}
	
	/**
	 * MarkSettingDataの設定をパネルに反映します
	 */
	@Override
	public void setParam() {
		// Seeding runs only while the model is not yet marked as set. updateParam sets that flag,
		// so after the first save this branch is skipped and defaults do not overwrite the user's
		// edits.
		if(!getModel().isSetting()){
			// 初期マーク追加
			controlDefaultData(getDefaultData());
			// setDefaultUISetting repeats controlDefaultData and then copies a clone of the plate
			// accessory info for the current binding type into the signature data, which the next
			// line reads.
			setDefaultUISetting(getDefaultData());
			
			AccessoryInfo info = getModel().getSignatureData().getAcessoryInfo();
			if(info != null){
				setAccessoryInfo(info);
			}
			
			// 折
			MarkSettingData data = new MarkSettingData();
			data.setPlateAccessoryInfo(info);
			// The fold, paper and finished-area mark flags are set to false, which leaves the
			// plate accessory info as the content passed to replaceAccessory.
			data.setAddFoldMark(false);
			data.setAddPaperMark(false);
			data.setAddFinishedAreaMark(false);
			
			// マーク更新
			EQImpositionService serv = getModel().getEQImpositionService();
			int signatureID = getModel().getSignatureData().getSignatureID();
			serv.getAccessoryCommand().replaceAccessory(signatureID, data, null);
		}
		// プレート面
		AccessoryInfo info = createPlateAreaAccessoryInfo();
		setAccessoryInfo(info);
	}
	
	/**
	 * プレート面のAccessoryInfoを作成します。
	 * @return プレート面のAccessoryInfo
	 */
	public AccessoryInfo createPlateAreaAccessoryInfo(){
		// 紙取得
		EQImpositionService serv = getModel().getEQImpositionService();
		int signatureID = getModel().getSignatureData().getSignatureID();
		// The cast assumes the service is an EQImpositionDataService; a missing signature yields
		// null.
		SignatureData sig = ((EQImpositionDataService)serv).getSignatureData(signatureID);
		if(null == sig) return null;

		// プレート面のAccessoryInfo作成
		AccessoryInfo info = new AccessoryInfo();
		EQParamsSignature param = sig.getEQParamsSignature();
		// Without signature parameters an empty AccessoryInfo is returned; otherwise only sheet
		// 0's plate strip marks are converted by the inherited createAccessoryInfo.
		if(param != null){
			createAccessoryInfo(param.getEQParamsSheet(0).getPlateDSStripMarkList(), info);
		}
		return info;
	}
	
	/**
	 * パネルに保存されている設定をMarkSettingDataに反映します
	 */
	@Override
	public void updateParam() {
		
		// Order matters. Edits reach the service first, then the set flag stops setParam from
		// reseeding defaults, and setParam finally reloads the panel from the updated strip marks.
		updateStripMark();
		
		getModel().setSetting(true);
		
		setParam();
	}

	/**
	 * AccessoryInfoを更新します。
	 * @param info AccessoryInfo
	 */
	public void updateAccessoryInfo(AccessoryInfo info) {
		// A null info is ignored. All three groups are written, including barcode even when its
		// control is hidden.
		if(info != null){
			PlateAccessoryPanel panel = (PlateAccessoryPanel)getSimpleSettingPanel();
			{	// 情報
				info.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
				updateAccessorySettingList(info.getInformationSetting(), panel.getPnlInformation().getDefaultListModel());
			}
			{	// その他
				info.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
				updateAccessorySettingList(info.getOtherAccessorySetting(), panel.getPnlOtherAccessory().getDefaultListModel());
			}
			{	// バーコード
				info.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
				updateAccessorySettingList(info.getBarCodeSetting(), panel.getPnlBarcode().getDefaultListModel());
			}
		}
	}
	
	/**
	 * OtherAccessorySettingを更新します。
	 * @param smySetting OtherAccessorySetting
	 * @param model モデル
	 */
	protected void updateAccessorySettingList(OtherAccessorySetting smySetting, DefaultListModel model) {
		// Builds a new list so the setting does not share the Swing list model, though the detail
		// info objects themselves are shared. Any element that is not an OtherAccessoryDetailInfo
		// throws ClassCastException.
		List infoList = new ArrayList<OtherAccessoryDetailInfo>();
		for(int i=0; i < model.getSize(); i++){
			infoList.add((OtherAccessoryDetailInfo) model.getElementAt(i));
		}
		smySetting.setAccessorySettingList(infoList);
	}
	
	/**
	 * コントロールの状態を反映します。
	 */
	@Override
	public void setControlState() {
		// Each group's finished checkbox is shown only when its control key is visible, and the
		// same key is applied to the group panel. The first closing line uses the information key,
		// while the second combines the other-accessory and barcode keys with an extra true
		// argument. updateControlState runs last and does nothing in this class.
		PlateAccessoryPanel panel = (PlateAccessoryPanel)getSimpleSettingPanel();
		{	// 情報
			// 仕上がり有無チェックボックス
			panel.getPnlInformation().getClosingChkBox().setVisible(isVisibleControl("Information_Finished"));
			// 個別
			setControlState(panel.getPnlInformation(), new String[]{"Information_Finished"});
			// LineBox
			setControlState(panel.getClosingLine(PlateAccessoryPanel.LINE_ID[0]), new String[]{"Information_Finished"});
		}
		{	// その他
			// 仕上がり有無チェックボックス
			panel.getPnlOtherAccessory().getClosingChkBox().setVisible(isVisibleControl("OtherAccessory_Finished"));
			// 個別
			setControlState(panel.getPnlOtherAccessory(), new String[]{"OtherAccessory_Finished"});
			// LineBox
			setControlState(panel.getClosingLine(PlateAccessoryPanel.LINE_ID[1]), true, new String[]{"OtherAccessory_Finished", "Barcode_Finished"});
		}
		{	// バーコード
			// 仕上がり有無チェックボックス
			panel.getPnlBarcode().getClosingChkBox().setVisible(isVisibleControl("Barcode_Finished"));
			// 個別
			setControlState(panel.getPnlBarcode(), new String[]{"Barcode_Finished"});
		}
		// 更新
		updateControlState();
	}
	
	/**
	 * パスからファイル名を取得します。
	 * @param path パス
	 * @return ファイル名
	 */
	protected String getFileName(String path){
		// Returns null for null input. Otherwise it strips everything up to the last slash, then
		// up to the last backslash, and then drops the text from the last dot onward. For example,
		// C:\marks/logo.v2.pdf becomes logo.v2.pdf and then logo.v2.
		if(path == null)return null;
		int pos = path.lastIndexOf("/"); 
		if(pos>=0){
			path = path.substring(pos+1);
		}
		pos = path.lastIndexOf("\\"); 
		if(pos>=0){
			path = path.substring(pos+1);
		}
		pos = path.lastIndexOf("."); 
		if(pos>=0){
			path = path.substring(0,pos);
		}
		return path;
	}
	
	/**
	 * 選択オブジェクトの通知を受け取ります（処理なし）。
	 * 
	 * @param data 選択対象データ
	 */
	@Override
	public void notifySelectObject(SelectEditTargetData data) {
	}
	
	/**
	 * デフォルトデータを取得し、設定内容を画面に反映します。
	 * 
	 * @param uiSettingData デフォルトデータ
	 */
	@Override
	public void setDefaultUISetting(DefaultUISettingData uiSettingData) {
		// controlDefaultData runs first, so a hidden barcode control has its defaults cleared
		// before the copy. A clone is stored, so the signature does not hold the default data's
		// own AccessoryInfo object.
		controlDefaultData(uiSettingData);
		if(uiSettingData != null && uiSettingData.getBasicSettingData() != null){
			getModel().getSignatureData().setAcessoryInfo(uiSettingData.getPlateAccessoryInfo(
					uiSettingData.getBasicSettingData().getBindingType()).clone());
		}
	}
	
	/**
	 * デフォルトデータに各設定を保存します。
	 * 
	 * @param uiSettingData デフォルトデータ
	 */
	@Override
	public void updateDefaultUISetting(DefaultUISettingData uiSettingData){
		if(uiSettingData != null && uiSettingData.getBasicSettingData() != null){
			// Stores the signature's current accessory info itself, not a copy, under the binding
			// type of the default data.
			uiSettingData.setPlateAccessoryInfo(getModel().getSignatureData().getAcessoryInfo(),
					uiSettingData.getBasicSettingData().getBindingType());
		}
	}
	
	/**
	 * デフォルトデータの設定内容を画面にそのまま反映せず、一部設定を制御します。
	 * 
	 * @param uiSettingData デフォルトデータ
	 */
	@Override
	public void controlDefaultData(DefaultUISettingData uiSettingData) {
		// デフォルト値を反映しない
		if(!isVisibleControl("Barcode")){
			// When the Barcode control is hidden, the barcode setting inside the default data for
			// the current binding type is cleared, so the defaults carry no barcode setting into
			// the signature.
			AccessoryInfo info = uiSettingData.getPlateAccessoryInfo(uiSettingData.getBasicSettingData().getBindingType());
			if(info != null){
				info.getBarCodeSetting().clear();
			}
		}
	}
	
	
	/**
	 * コントロールの編集可能・編集禁止を設定します。
	 * 
	 * @param editFlag 編集可能フラグ 
	 */
	@Override
	public void setEditable(boolean editFlag) {
		// フォルダー編集不可
	}
	

	/**
	 * パネルのモードを設定します
	 * 
	 * @param mode モード
	 */
	@Override
	public void setMode(ImpSettingEditDlg.MODE mode) {
		// The base setMode runs first, and then the mode is forwarded to each of the three group
		// panels.
		super.setMode(mode);
		PlateAccessoryPanel panel = (PlateAccessoryPanel)getSimpleSettingPanel();
		panel.getPnlInformation().setMode(mode);
		panel.getPnlOtherAccessory().setMode(mode);
		panel.getPnlBarcode().setMode(mode);
	}
	

	/**
	 * SubDialogManagerを取得します。
	 * @return SubDialogManager
	 */
	public SubDialogManager getDlgManager() {
		// Created on first use. setDlgManager can replace it, but the listeners installed in the
		// constructor were handed the instance that existed at that time.
		if(mDlgManager == null){
			mDlgManager = new SubDialogManager();
		}
		return mDlgManager;
	}


	public void setDlgManager(SubDialogManager dlgManager) {
		this.mDlgManager = dlgManager;
	}
	
	/**
	 * コントロールの状態を反映します。
	 */
	public void updateControlState(){
		// ここでは何もしない
	}

	/**
	 * パネルの設定をMarkSettingDataに反映します
	 */
	@Override
	public void updateMarkSettingData(MarkSettingData data){
		// プレート面のアクセサリー
		updateAccessoryInfo(data.getPlateAccessoryInfo());
	}
	
	// 折り面マークを一括更新 begin
	public void updateStripMark(){
		// Sends panel state to the service in one pass. Entries without a strip mark group are new
		// and are gathered into a fresh MarkSettingData, while existing entries are updated in
		// place.
		PlateAccessoryPanel panel = (PlateAccessoryPanel)getSimpleSettingPanel();
		MarkSettingData data = new MarkSettingData();
		AccessoryInfo info = data.getPlateAccessoryInfo();
		// 紙追加
		boolean isCreate = false;
		{	// 情報
			DefaultListModel model = panel.getPnlInformation().getDefaultListModel();
			for(int i=0; i<model.getSize(); i++){
				OtherAccessoryDetailInfo dInfo = (OtherAccessoryDetailInfo)model.getElementAt(i);
				// A null strip mark group means the entry does not exist in the service yet; the
				// group checkbox sets isSet for the new batch.
				if(dInfo.getStripMarkGroup() == null){
					// 新規
					info.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
					info.getInformationSetting().addAccessorySetting(dInfo);
					isCreate = true;
				}else{
					// 更新
					updateOtherAccessoryStripMark(dInfo);
					// disable
					if(dInfo.getStripMarkGroup().isDisabled() != !panel.getPnlInformation().getChkTitle().isSelected()){
						// Disabled tracks the inverse of the checkbox and is written, together
						// with the modify flag, only when it changes. For example, if the box is
						// unchecked and disabled is false, the test is false != true, so the group
						// becomes disabled and is marked modified.
						dInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlInformation().getChkTitle().isSelected());
						dInfo.getStripMarkGroup().setIsModify(true);
					}
				}
			}
		}
		{	// その他
			DefaultListModel model = panel.getPnlOtherAccessory().getDefaultListModel();
			for(int i=0; i<model.getSize(); i++){
				OtherAccessoryDetailInfo dInfo = (OtherAccessoryDetailInfo)model.getElementAt(i);
				// Uses the same new-versus-existing split as the information group, driven by the
				// other-accessory checkbox.
				if(dInfo.getStripMarkGroup() == null){
					// 新規
					info.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
					info.getOtherAccessorySetting().addAccessorySetting(dInfo);
					isCreate = true;
				}else{
					// 更新
					updateOtherAccessoryStripMark(dInfo);
					// disable
					if(dInfo.getStripMarkGroup().isDisabled() != !panel.getPnlOtherAccessory().getChkTitle().isSelected()){
						dInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlOtherAccessory().getChkTitle().isSelected());
						dInfo.getStripMarkGroup().setIsModify(true);
					}
				}
			}
		}
		{	// バーコード
			DefaultListModel model = panel.getPnlBarcode().getDefaultListModel();
			for(int i=0; i<model.getSize(); i++){
				OtherAccessoryDetailInfo dInfo = (OtherAccessoryDetailInfo)model.getElementAt(i);
				// Uses the same split again for barcode entries; this runs even when the barcode
				// control is hidden.
				if(dInfo.getStripMarkGroup() == null){
					// 新規
					info.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
					info.getBarCodeSetting().addAccessorySetting(dInfo);
					isCreate = true;
				}else{
					// 更新
					updateOtherAccessoryStripMark(dInfo);
					// disable
					if(dInfo.getStripMarkGroup().isDisabled() != !panel.getPnlBarcode().getChkTitle().isSelected()){
						dInfo.getStripMarkGroup().setIsDisabled(!panel.getPnlBarcode().getChkTitle().isSelected());
						dInfo.getStripMarkGroup().setIsModify(true);
					}
				}
			}
		}
		
		// 削除を反映
		if(!mDeleteMarkInfoList.isEmpty()){
			// Entries in the base class's mDeleteMarkInfoList have their strip mark groups flagged
			// as deleted, and entries without a group are skipped. The list is then cleared so a
			// later call does not flag them again.
			for(AMarkDetailInfo info2: mDeleteMarkInfoList){
				DS_StripMarkGroup group = info2.getStripMarkGroup();
				if(group != null){
					group.setIsDelete(true);
				}
			}
			mDeleteMarkInfoList.clear();
		}
		
		// 更新
		EQImpositionService serv = getModel().getEQImpositionService();
		int signatureID = getModel().getSignatureData().getSignatureID();
		// updateAccessory runs on every call, before addAccessory, which runs only when at least
		// one entry had no strip mark group.
		serv.getAccessoryCommand().updateAccessory(signatureID);
		// 作成
		if(isCreate){
			serv.getAccessoryCommand().addAccessory(signatureID, data, null);
		}
	}
	// 折り面マークを一括更新 end
}
