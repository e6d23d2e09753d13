/*
 * Fold-guide control manager for ganged imposition that limits the fold panel to register marks,
 * information, other accessories and barcodes. The constructor hides the collation-and-closed and
 * dump-nombre controls once, and setControlState then sets the remaining groups by their control
 * keys. setParam fills the model from defaults on first use and loads the signature's common
 * accessory info into the controls. updateAccessoryInfo writes the controls back into an
 * AccessoryInfo, and copyFoldAccessoryInfo copies those four settings between two AccessoryInfo
 * objects.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.fold;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryPanel;

/**
 * ガング用折ガイドコントロールマネージャです。
 *
 */
public class GangingFoldAccessoryManager extends FoldAccessoryManager{

	/**
	 * コンストラクタ
	 * @param simpleSettingPanel 設定パネル
	 */
	public GangingFoldAccessoryManager(SimpleSettingPanel simpleSettingPanel) {
		super(simpleSettingPanel);
		// Controls are hidden only here, once; the setControlState override below never touches
		// them, so they stay hidden.
		init();
	}

	/**
	 * コントローラ初期化
	 */
	private void init() {
		if(getSimpleSettingPanel() != null && getSimpleSettingPanel() instanceof FoldAccessoryPanel) {
			FoldAccessoryPanel panel = (FoldAccessoryPanel)getSimpleSettingPanel();
			panel.getClosingChkCollationAndClosed().setVisible(false);
			panel.getChkCollationAndClosed().setVisible(false);
			panel.getPnlCollationAndClosed().setVisible(false);
			// Closing lines LINE_ID[1] and LINE_ID[2] are hidden along with the collation and
			// dump-nombre groups, while LINE_ID[0], [3] and [4] are left to setControlState.
			panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[1]).setVisible(false);
			panel.getClosingChkDumpNombre().setVisible(false);
			panel.getChkDumpNombre().setVisible(false);
			panel.getPnlDumpNombre().setVisible(false);
			panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[2]).setVisible(false);
		}
	}

	/**
	 * 付帯情報のコントロールの状態を設定します。
	 */
	@Override
	public void setControlState(){
		// The cast has no check, so this override requires a FoldAccessoryPanel; any other panel
		// type throws ClassCastException here.
		FoldAccessoryPanel panel = (FoldAccessoryPanel)getSimpleSettingPanel();

		//・全面共通ボタン
		setControlState(panel.getChkApplyAll(), new String[]{"FoldAccessoryApplyAll"});
		setControlState(panel.getClosingLine(FoldAccessoryPanel.LINE_ID[0]), new String[]{"FoldAccessoryApplyAll"});

		// In each group, the visibility of the closing checkbox comes straight from
		// isVisibleControl, while the group's own controls go through setControlState with the
		// same key.
		panel.getClosingChkRegisterMark().setVisible(isVisibleControl("RegisterMark"));
		setControlState(panel.getChkRegisterMark(),new String[]{"RegisterMark"});
		setControlState(panel.getPnlRegisterMark(),new String[]{"RegisterMark"});
		setControlState(panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[0])
				, new String[]{"RegisterMark"});

		panel.getPnlInformation().getClosingChkBox().setVisible(isVisibleControl("Information"));
		setControlState(panel.getPnlInformation(),new String[]{"Information"});
		setControlState(panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[3])
				, new String[]{"Information"});

		panel.getPnlOtherAccessory().getClosingChkBox().setVisible(isVisibleControl("OtherAccessory"));
		setControlState(panel.getPnlOtherAccessory(),new String[]{"OtherAccessory"});
		// This closing line depends on both the OtherAccessory and Barcode keys and passes an
		// extra true flag, unlike the single-key calls above.
		setControlState(panel.getPnlSetting().getClosingLine(FoldAccessoryPanel.LINE_ID[4])
				, true ,new String[]{"OtherAccessory"
				,"Barcode"});

		panel.getPnlBarcode().getClosingChkBox().setVisible(isVisibleControl("Barcode"));
		setControlState(panel.getPnlBarcode(),new String[]{"Barcode"});
	}

	/**
	 * 付帯情報のコントロールに情報を設定します。
	 */
	@Override
	public void setParam(){

		//・モデルが既に セット処理がされているか
		if(!getModel().isSetting()){
			//・デフォルト情報を反映
			controlDefaultData(getDefaultData());
			//・デフォルトUI設定を付帯情報に反映させる
			setDefaultUISetting(getDefaultData());
			// This branch runs only while the model is not yet set: defaults are applied,
			// setDefaultUISetting replaces the common accessory info from the defaults, and the
			// update-all flag is cleared.
			setIsUpdateAll(false);
		}

		//・UIのパラメータ設定
		if(getModel().getSignatureData().getCommonAcessoryInfo() != null){
			// This is skipped when the signature has no common accessory info, for example when
			// the defaults had no basic settings and nothing was stored on the first pass.
			setAccessoryInfo(getModel().getSignatureData().getCommonAcessoryInfo());
		}
	}

	/**
	 * パネルの設定パラメータを付帯情報オブジェクトに反映させる。
	 * @param acsInfo 付帯情報
	 */
	@Override
	public void updateAccessoryInfo(AccessoryInfo acsInfo){
		// A null acsInfo leaves everything unchanged; otherwise each group's isSet flag comes from
		// its title or group checkbox.
		if(acsInfo!=null){
			FoldAccessoryPanel panel = (FoldAccessoryPanel)getSimpleSettingPanel();
			//・マーク配置設定
			acsInfo.getRegisterMarkSetting().setIsSet(panel.getChkRegisterMark().isSelected());
			updateRegisterMarkParam(acsInfo.getRegisterMarkSetting(),panel.getPnlRegisterMark().getTableModel());

			//・表示情報設定
			acsInfo.getInformationSetting().setIsSet(panel.getPnlInformation().getChkTitle().isSelected());
			// Each group gets a new list copied from its list model in row order, so three
			// information rows give a three-element list in the same order. The cast requires
			// every row to be an OtherAccessoryDetailInfo.
			List<OtherAccessoryDetailInfo> list = new ArrayList<OtherAccessoryDetailInfo>();
			for(int row = 0;row < panel.getPnlInformation().getDefaultListModel().getSize();row++){
				list.add((OtherAccessoryDetailInfo)panel.getPnlInformation().getDefaultListModel().getElementAt(row));
			}
			acsInfo.getInformationSetting().getAccessorySettingList();
			acsInfo.getInformationSetting().setAccessorySettingList(list);

			//・その他付帯情報設定
			acsInfo.getOtherAccessorySetting().setIsSet(panel.getPnlOtherAccessory().getChkTitle().isSelected());
			list = new ArrayList<OtherAccessoryDetailInfo>();
			for(int row = 0;row < panel.getPnlOtherAccessory().getDefaultListModel().getSize();row++){
				list.add((OtherAccessoryDetailInfo)panel.getPnlOtherAccessory().getDefaultListModel().getElementAt(row));
			}
			acsInfo.getOtherAccessorySetting().getAccessorySettingList();
			acsInfo.getOtherAccessorySetting().setAccessorySettingList(list);


			//・バーコード設定
			acsInfo.getBarCodeSetting().setIsSet(panel.getPnlBarcode().getChkTitle().isSelected());
			list = new ArrayList<OtherAccessoryDetailInfo>();
			for(int row = 0;row < panel.getPnlBarcode().getDefaultListModel().getSize();row++){
				list.add((OtherAccessoryDetailInfo)panel.getPnlBarcode().getDefaultListModel().getElementAt(row));
			}
			acsInfo.getBarCodeSetting().getAccessorySettingList();
			acsInfo.getBarCodeSetting().setAccessorySettingList(list);
			
		}
	}

	/**
	 * 付帯情報（折）をコピーする
	 * @param dest 書き込み先
	 * @param src 読み込み先
	 */
	@Override
	protected void copyFoldAccessoryInfo(AccessoryInfo dest,AccessoryInfo src){
		// Nothing happens if either object is null, and the ganging copy covers only the register
		// mark, information, other accessory and barcode settings.
		if(dest != null && src != null){
			//・マーク配置
			dest.setRegisterMarkInfo(src.getRegisterMarkSetting().clone());
			//・情報表示
			dest.setInformationSetting(src.getInformationSetting().clone());
			//・その他付帯情報
			dest.setOtherAccessorySetting(src.getOtherAccessorySetting().clone());
			//バーコード
			dest.setBarCodeSetting(src.getBarCodeSetting().clone());

		}
	}

	/**
	 * デフォルトUI設定の反映
	 * @param defaultUISettingData デフォルトUI設定データ
	 */
	@Override
	public void setDefaultUISetting(DefaultUISettingData defaultUISettingData){
		//・デフォルトデータ反映
		controlDefaultData(defaultUISettingData);

		// The common accessory info is replaced only when basic setting data exists, because the
		// binding type that picks the fold accessory info comes from it. controlDefaultData above
		// runs even when the argument is null.
		if(defaultUISettingData != null && defaultUISettingData.getBasicSettingData() != null){
			//・付帯情報に設定
			getModel().getSignatureData().setCommonAcessoryInfo(defaultUISettingData.getFoldAccessoryInfo(defaultUISettingData.getBasicSettingData().getBindingType()).clone());
		}
	}
}
