/*
 * Builds the output color-management settings panel and keeps its controls consistent with each
 * other and with server data. The constructor lays out the mode and dot-gain rows and an inner
 * conversion panel, then init installs listeners and fills the conversion-type and profile combos.
 * Toggling the gray checkbox rebuilds the conversion types and profiles. Changing the conversion
 * type or the mode recomputes which controls are shown and which save options in the priority
 * selector can be used. Printer, option and media notifications store their values; once media
 * name, both-sides flag and stack mode are all known, the media's profile name is looked up and
 * shown in a label.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.egleg.coreutil.DeviceLinkColorProFileList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.ConvertProfileInfo;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.paramdgl.ParamDGTEntry;
import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCEntry;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ErrorConverter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.PrioritySelector;
import jp.co.pelvalix.equios.unit.ofa.remote.ParamICCListRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

/**
 * 基本パネル(カラーマネジメント)
 */
public class OutputColorSimpleSettingPanel extends SimpleSettingPanel {

	/**
	 * Every control below is created lazily by its getter on first call, so other code reaches
	 * them through the getters rather than the fields.
	 */
	private JLabel mLblMode;
	private JComboBoxEx mCmbMode;

	private JLabel mLblDotGain;
	private JComboBoxEx mCmbDotGain;
	/**
	 * Shares the dot-gain combo's grid cell; resetEnableAndVisibleItems always hides it.
	 */
	private JLabel mLblDotGainByMedia;

	private ColorCnvPanel mColorCnvPanel;

	private JLabel mLblConvertType;
	private JCheckBox mChkGray;
	private JComboBoxValidation mCmbConvertType;//チェックをかけるために利用
	/**
	 * Shares the conversion-type combo's cell and is always hidden by resetEnableAndVisibleItems.
	 */
	private JLabel mLblConvertTypeByMedia;

	private JComboBoxValidation mCmbProfile;
	/**
	 * Shares the profile combo's cell; it is shown instead of that combo in media mode, with its
	 * text set by notifyMediaDBCondition.
	 */
	private JLabel mLblProfileByMedia;

	private JComboBoxEx mCmbConvertTypeICC;
	private PrioritySelector mPrioritySelector;
	private JCheckBox mChkHighQuality;
	private JLabel mLblAdjustRange;
	private JComboBoxEx mCmbAdjustRange;

	/**
	 * These three values stay null until their notify methods are called; notifyMediaDBCondition
	 * does nothing while any of them is null.
	 */
	private String mMediaName = null;
	private Boolean mSameAsBothSides = null;
	private String mSpm = null;

	//関連変数（Modelクラス）
	private OutputColorSimpleSettionPanelModel mModel;

	//メインリソース
	private final LangResource mResource = LangResourceHolder.getResource(
			"/feature/colormanagement/colormanagement.res");

	/**
	 * コンストラクタ
	 * @param helpArea ヘルプ表示領域
	 */
	public OutputColorSimpleSettingPanel(LineHelp helpArea) {
		// Outer margin of 10 on every side; the inner conversion panel uses 10 only on the left
		// and right.
		super(helpArea, new Insets(10, 10, 10, 10));

		//関連変数の初期化
		mModel = new OutputColorSimpleSettionPanelModel();
		
		// Components are placed by column, then row: labels in column 0, inputs in column 1.
		addComponent(0, 0, getLblMode());
		addComponent(1, 0, getCmbMode());

		addComponent(0, 1, getLblDotGain());
		addComponent(1, 1, getCmbDotGain());
		// Placed in the same cell as the dot-gain combo; resetEnableAndVisibleItems keeps this
		// label hidden.
		addComponent(1, 1, getLblDotGainByMedia());

		// The conversion panel starts at row 2 and spans three columns.
		addComponent(0, 2, 3, getPanelColorCnv());
		// Runs after the model is created, because resetProfileList reads its profile accessors
		// from the model.
		init();
	}

	/**
	 * プリンター名の変更を通知します。
	 *
	 * @param name プリンター
	 */
	public void nofityPrinterName(String name) {
		//プリンター名をセットします。
		getModel().setDeviceName(name);

		String[] allMedia = (getModel().getMediaDBAccessor() != null) 
				? getModel().getMediaDBAccessor().getParamList() 
				: null;

		// Refreshes the profile-by-media label with the new device name in the model; it returns
		// early until the media and option values have also been notified.
		notifyMediaDBCondition();
	}

	/**
	 * 両面／スタックセーブの変更を通知します。
	 *
	 * @param sameAsBothSides 同じページ順で両面生成するかどうか
	 * @param spm 集積モード
	 */
	public void notifyOptionParams(boolean sameAsBothSides,String spm){
		// sameAsBothSides serves only as a readiness flag here; the lookup in
		// notifyMediaDBCondition always asks for TargetSides Both.
		mSpm = spm;
		mSameAsBothSides = sameAsBothSides;

		notifyMediaDBCondition();
	}

	/**
	 * メディア名の変更を通知します。
	 *
	 * @param mediaName メディア名
	 */
	public void notifyMedia(String mediaName) {
		// Passing null puts the panel back into the not-ready state, so the label keeps its last
		// text.
		mMediaName = mediaName;
		notifyMediaDBCondition();
	}

	/**
	 * 各条件による絞込を行い、テキストを反映します。
	 */
	private void notifyMediaDBCondition() {
		//未選択の場合は処理を行わない
		if(mSameAsBothSides == null || mMediaName == null || mSpm ==null){
			// Returning here leaves the profile-by-media label unchanged.
			return;
		}
		// Without a media DB for the printer there is no profile by media to show.
		if (getModel().getMediaDBAccessor() == null) {
			getLblProfileByMedia().setText("");
			return;
		}

		Map<String,String> conditions = new HashMap<String,String>();
		// The stored stack mode is passed through unchanged as the SPM condition.
		conditions.put("SPM",mSpm);
		//両面は、同じページ順で両面生成するの場合を設定
		conditions.put("TargetSides", "Both");

		Media media = null;
		try {
			media 
					= getModel().getMediaDBAccessor().getMedias(mMediaName, conditions);
			//設定条件が１つもない場合は、標準の設定とする。
			if(media.getPrintConditionList().size() == 0){
				// No print condition matched the actual stack mode, so the query is repeated with
				// the default SPM; the retry's result is used even if it also has no conditions.
				conditions.clear();
				conditions.put("SPM", "DEFAULT/DEFAULT/DEFAULT");
				conditions.put("TargetSides", "Both");

				media 
					= getModel().getMediaDBAccessor().getMedias(mMediaName, conditions);
			}
		} catch (OfaException e1) {
			// The error is only printed. If the first query threw, media stays null and the label
			// keeps its text; if the retry threw, the first result is still used below.
			e1.printStackTrace();
		}

		if (media != null) {
			//プロファイル名を反映します。
			media.getConvertProfileInfo(true);
			// The profile shown follows the gray checkbox at lookup time. Toggling gray does not
			// call this method, so the label changes only on the next notification.
			ConvertProfileInfo info = media.getConvertProfileInfo(getChkGray().isSelected());
			getLblProfileByMedia().setText(info.getProfileName());
		}
	}

	@Override
	protected void setEditable(boolean editable, Component[] targets) {
		super.setEditable(editable, targets);
	}

	/**
	 * @return 色変換設定のパネル
	 */
	public JPanel getPanelColorCnv() {
		if (mColorCnvPanel == null) {
			mColorCnvPanel = new ColorCnvPanel(getLineHelp());

			TitledBorder title = BorderFactory
					.createTitledBorder(mResource.getProperty("word.ColorConversionSetting"));
			// The title color copies this panel's foreground at the moment the panel is created.
			title.setTitleColor(getForeground());
			mColorCnvPanel.setBorder(title);
		}
		return mColorCnvPanel;
	}

	/**
	 * @return 品位優先設定用コンポーネント
	 */
	public JCheckBox getChkHighQuality() {
		if (mChkHighQuality == null) {
			mChkHighQuality = new JCheckBox(mResource.getProperty("word.QualityPriority"));
			// Removes the checkbox's default border padding.
			mChkHighQuality.setBorder(new EmptyBorder(0, 0, 0, 0));
		}
		return mChkHighQuality;
	}

	/**
	 * @return 変換方法ラベル用コンポーネント
	 */
	public JLabel getLblConvertType() {
		if (mLblConvertType == null) {
			mLblConvertType = new JLabel(mResource.getPropertyAddColon("word.ConversionMethod"));
		}
		return mLblConvertType;
	}

	/**
	 * @return 変換方法選択用コンポーネント
	 */
	public JComboBoxValidation getCmbConvertType() {
		if (mCmbConvertType == null) {
			mCmbConvertType = new JComboBoxValidation();
			mCmbConvertType.setEnabled(true);
		}
		return mCmbConvertType;
	}

	/**
	 * メディアによる変換種別適用表示用
	 * @return the lblConvertTypeByMedia
	 */
	public JLabel getLblConvertTypeByMedia() {
		if (mLblConvertTypeByMedia == null) {
			mLblConvertTypeByMedia = new JLabel();
		}
		return mLblConvertTypeByMedia;
	}

	/**
	 * プロファイル選択用コンポーネント
	 * @return the cmbProfile
	 */
	public JComboBoxValidation getCmbProfile() {
		if (mCmbProfile == null) {
			mCmbProfile = new JComboBoxValidation();
			mCmbProfile.setEnabled(true);
		}
		return mCmbProfile;
	}

	/**
	 * メディアによるプロファイル適用表示用
	 * @return the lblProfileByMedia
	 */
	public JLabel getLblProfileByMedia() {
		if (mLblProfileByMedia == null) {
			mLblProfileByMedia = new JLabel();
		}
		return mLblProfileByMedia;
	}

	/**
	 * デバイスリンクプロファイル名簿作成用
	 * @return デバイスリンク名簿
	 */
	public List<JComboBoxObject> createDeviceLinkProfileList() {
		List<JComboBoxObject> flow = new ArrayList<JComboBoxObject>();
		DeviceLinkColorProFileList dList = null;
		try {
			// If the list file cannot be read, the error is printed and an empty list is returned.
			dList = ServerFileAccessorHolder.getDlcolorListOutput();
		} catch (OptionalFileException e) {
			e.printStackTrace();
			return flow;
		} 
		// Names and paths are fetched for a fixed color space and device key and are paired by
		// index.
		String [] filelist = dList.getDlColorNameList("CMYK", "Truepress Jet520ZZ");
		String [] paths = dList.getDlColorPathList("CMYK","Truepress Jet520ZZ");
	
		// A length mismatch yields an empty list rather than a partial one; for example, 3 names
		// and 2 paths give no entries.
		if(filelist.length == paths.length){
			for(int i = 0; i < filelist.length; i++){
				flow.add(new JComboBoxObject(filelist[i], 
						paths[i]));
			}
		}
		return flow;
	}
	
	/**
	 * @return ICC変換方法選択用コンポーネント
	 */
	public JComboBoxEx getCmbConvertTypeICC() {
		if (mCmbConvertTypeICC == null) {
			mCmbConvertTypeICC = new JComboBoxEx();
			mCmbConvertTypeICC.setEnabled(true);

			// Items come from the item.ICCMethod entries of the system resource.
			SysResourceHolder.getResource("/feature/colormanagement/colormanagement.res")
					.setCobmoBoxObject(mCmbConvertTypeICC,
							"/feature/colormanagement/colormanagement.res",
							"item.ICCMethod");
		}
		return mCmbConvertTypeICC;
	}

	/**
	 * @return 色変換設定優先順位コンポーネント
	 */
	public PrioritySelector getPrioritySelector() {
		if (mPrioritySelector == null) {
			mPrioritySelector = new PrioritySelector(getLineHelp());
			// Matches this panel's background so the selector blends into the grid.
			mPrioritySelector.setBackground(getBackground());
		}
		return mPrioritySelector;
	}

	/**
	 * @return the lblAdjustRange
	 */
	public JLabel getLblAdjustRange() {
		if (mLblAdjustRange == null) {
			mLblAdjustRange = new JLabel(mResource.getPropertyAddColon("word.AdjustRange"));
		}
		return mLblAdjustRange;
	}

	/**
	 * @return 濃度調整範囲選択用コンポーネント
	 */
	public JComboBoxEx getCmbAdjustRange() {
		if (mCmbAdjustRange == null) {
			mCmbAdjustRange = new JComboBoxEx();

			SysResourceHolder.getResource("/feature/colormanagement/colormanagement.res")
					.setCobmoBoxObject(mCmbAdjustRange,
							"/feature/colormanagement/colormanagement.res",
							"item.AdjustRange");
			mCmbAdjustRange.setEnabled(true);
		}
		return mCmbAdjustRange;
	}

	/**
	 * @return ラベル：モード
	 */
	private JLabel getLblMode() {
		if (mLblMode == null) {
			mLblMode = new JLabel(
					mResource.getPropertyAddColon("word.MediaLink"));
		}
		return mLblMode;
	}

	/**
	 * @return モード選択用コンボボックス
	 */
	public JComboBoxEx getCmbMode() {
		if(mCmbMode == null){
			mCmbMode = new JComboBoxEx();
			//モードにアイテムを登録します。
			SysResourceHolder
					.getResource("/feature/colormanagement/colormanagement.res")
					.setCobmoBoxObject(mCmbMode, 
							"/feature/colormanagement/colormanagement.res",
							"item.Mode");
			mCmbMode.setEnabled(true);
		}

		return mCmbMode;
	}

	/**
	 * @return DotGainラベル
	 */
	private JLabel getLblDotGain() {
		if(mLblDotGain == null){
			mLblDotGain = new JLabel(
					mResource.getPropertyAddColon("word.DotGain"));
		}
		return mLblDotGain;
	}

	/**
	 * @return DotGainコンボボックス
	 */
	public JComboBoxEx getCmbDotGain() {
		if(mCmbDotGain == null){
			mCmbDotGain = new JComboBoxEx();
			//DotGainのアイテムを登録します。
			SysResourceHolder.getResource("/feature/colormanagement/colormanagement.res")
					.setCobmoBoxObject(mCmbDotGain, 
							"/feature/colormanagement/colormanagement.res",
							"item.DotGain");
			mCmbDotGain.setEnabled(true);
			// The item whose value equals the DotGain_2 resource property is dropped from the
			// resource items before the server entries are appended.
			mCmbDotGain.removeItemInValue(SysResourceHolder
				.getResource("feature/colormanagement/colormanagement.res")
				.getPropertyString("item.DotGain_2"));
			
			//サーバーDBのパラメータ設定からDotGainList取得
			try {
				// Server dot-gain tables are appended after the resource items, each shown by name
				// with its file path as the value. If the list cannot be read, only the resource
				// items remain.
				for(ParamDGTEntry entry : (List<ParamDGTEntry>) (List) ServerFileAccessorHolder.getParamDGTList()
						.getParamDGTEntry()){
					mCmbDotGain.addItem(new JComboBoxObject(entry.getName(), entry.getFilePath()));
				}
			} catch (OptionalFileException e) {
				e.printStackTrace();
			}
		}
		
		return mCmbDotGain;
	}

	/**
	 * @return the lblDotGainByMedia
	 */
	private JLabel getLblDotGainByMedia() {
		if (mLblDotGainByMedia == null) {
			mLblDotGainByMedia = new JLabel();
		}
		return mLblDotGainByMedia;
	}

	/**
	 * @return グレーチェックボックス
	 */
	public JCheckBox getChkGray() {
		if(mChkGray == null){
			mChkGray = new JCheckBox(mResource.getProperty("word.Gray"));
			mChkGray.setBorder(new EmptyBorder(0, 0, 0, 0));
		}
		return mChkGray;
	}
	
	/**
	 * Holds the device name and the remote accessors that the profile and media lookups in this
	 * panel read.
	 */
	public OutputColorSimpleSettionPanelModel getModel(){
		return mModel;
	}

	/**
	 * 画面の初期表示に合わせたアイテムの設定を行います。
	 */
	private void init() {
		// Listeners are installed before the first fill, so any item events raised while filling
		// already reach the handlers.
		installListeners();

		// Conversion types are filled before profiles, because resetProfileList returns early
		// while the conversion-type combo is empty.
		resetConvertType();
		resetProfileList();
	}

	/**
	 * リスナーの登録を行います。
	 */
	private void installListeners() {
		//モード
		getCmbMode().addItemListener(new ItemListener(){
			// A mode change only affects visibility; profiles and save options are left as they
			// are.
			@Override
			public void itemStateChanged(ItemEvent e) {resetEnableAndVisibleItems();}
		});

		// Visibility is recomputed first, then profiles are reloaded for the new type, and then
		// the save options of the priority selector are adjusted.
		getCmbConvertType().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				//各アイテムの使用可／不可、表示／非表示状態を更新します。
				resetEnableAndVisibleItems();
				//プロファイルの種別を選択されたグレー、デバイスリンクと合わせて再設定します。

				resetProfileList();

				
				
				//選択に応じて優先設定の項目を制御
				//プロファイルの選択は別メソッドにて
				
		           if(getCmbConvertType().getItemCount() == 0){
	                    // With no items there is no value to compare against the resource values,
	                    // so the save options are left untouched.
	                    return;
	                }
				
				//変換方法の項目取得1:ユーザ指定ICC 2:デバイスリンク
				String selectedItemICC
				= SysResourceHolder.getResource(
					"feature/colormanagement/colormanagement.res").getPropertyString("item.ConvTypeOutputColor_1");
				
				String selectedItemDev
				= SysResourceHolder.getResource(
					"feature/colormanagement/colormanagement.res").getPropertyString("item.ConvTypeOutputColor_2");
				
				// Black save is disabled for every conversion type once the combo has items.
				getPrioritySelector().getSavePopupMenu().getMenuItemBlackSave()
					.setEnabled(false);
				//①チェックがない 	かつ 	変換方法=ユーザICCを選択した場合
						//・チェックボックス[1.純色黒保存] [2.C、M、Yのみ黒に置き換え]は使用可能とします。

				if( getChkGray().isSelected() == false 
						&& getCmbConvertType().getValue().equals(selectedItemICC)){
						// Gray off with user ICC enables pure-color save and black-only save. Gray
						// on with user ICC, or any type other than these two, leaves both options
						// as they were.
						getPrioritySelector().getSavePopupMenu().getMenuItemPureColorSave().setEnabled(true);
						getPrioritySelector().getSavePopupMenu().getMenuItemBlackOnlySave().setEnabled(true);
					}
					
				//②変換方法=デバイスLを選択した場合
				else if( (getChkGray().isSelected() == false 
						&& getCmbConvertType().getValue().equals(selectedItemDev))
						
					|| (getChkGray().isSelected() == true 
							&& getCmbConvertType().getValue().equals(selectedItemDev))
					|| (getChkGray().isSelected() == false 
							&& getCmbConvertType().getValue().equals(selectedItemDev))
					){
				

						// The three tests reduce to "the type is device link," whatever the gray
						// state. Both options are disabled and also unchecked, so a disabled
						// option does not stay selected.
						getPrioritySelector().getSavePopupMenu().getMenuItemPureColorSave().setEnabled(false);
						getPrioritySelector().getSavePopupMenu().getMenuItemBlackOnlySave().setEnabled(false);
						//項目が選択されていた場合は外す
						if(getPrioritySelector().getSavePopupMenu().getMenuItemPureColorSave().isSelected()){
							getPrioritySelector().getSavePopupMenu().getMenuItemPureColorSave().setSelected(false);
						}
						
						if(getPrioritySelector().getSavePopupMenu().getMenuItemBlackOnlySave().isSelected()){
							getPrioritySelector().getSavePopupMenu().getMenuItemBlackOnlySave().setSelected(false);
						}
					}
				
				
				
			}
		});

		// Toggling gray changes which conversion types are allowed and which profile source is
		// used, so both combos are rebuilt.
		getChkGray().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				resetConvertType();
				resetProfileList();
			}
		});
	}

	/**
	 * モードや色変換設定によるコンポーネントの
	 * 使用可能/表示並びに不可、非表示状態を更新します。
	 */
	private void resetEnableAndVisibleItems() {
		//未初期化の場合など正しく判定できない場合終了
		if(getCmbConvertType().getItemCount() == 0){
			return;
		}

		String selectedItem1
				= SysResourceHolder.getResource(
						"feature/colormanagement/colormanagement.res")
				.getPropertyString("item.ConvTypeOutputColor_1");

		
		String selectedItem2
		= SysResourceHolder.getResource(
				"feature/colormanagement/colormanagement.res").getPropertyString("item.ConvTypeOutputColor_2");
		
		//変換種別コンボの選択内容による表示制御
		{
			// Each flag starts false, so a type other than the two resource values hides all six
			// controls; the profile combo's visibility is then reset below by mode.
			boolean visibleProfile = false;	// ユーザーICC変換	
			boolean visibleConvTypeICC = false;		// 変換方法（ICC）
			boolean visablePrioritySelector = false; //優先設定
			boolean visableLblAdloustRange = false; //濃度調整範囲
			boolean visableCmbAdloustRange = false; //濃度調整範囲
			boolean visableHiQuality = false; //品質優先

			// Example: user ICC shows all six controls; device link shows the same set except the
			// ICC method combo.
			if (getCmbConvertType().getValue().equals(selectedItem1)) {
				visibleProfile = true;
				visibleConvTypeICC = true;
				visablePrioritySelector = true;
				visableLblAdloustRange = true;
				visableCmbAdloustRange = true;
				visableHiQuality = true;
			}else if(getCmbConvertType().getValue().equals(selectedItem2)){
				//デバイスリンク(プロファイル指定)
				visibleProfile = true;
				
				visablePrioritySelector = true;
				visableLblAdloustRange = true;
				visableCmbAdloustRange = true;
				visableHiQuality = true;
				
			}

			getCmbProfile().setVisible(visibleProfile);
			//濃度調整範囲選択(ICC)
			getCmbConvertTypeICC().setVisible(visibleConvTypeICC);
			getPrioritySelector().setVisible(visablePrioritySelector);
			getLblAdjustRange().setVisible(visableLblAdloustRange);
			getCmbAdjustRange().setVisible(visableCmbAdloustRange);
			getChkHighQuality().setVisible(visableHiQuality);
			
		}


		// Media mode means the selected item's value equals the Mode_0 resource property.
		boolean selectedMedia = false;
		{
			//モードの選択に応じた表示制御
			selectedMedia = getCmbMode().getValue().equals(SysResourceHolder.getResource(
							"feature/colormanagement/colormanagement.res").getPropertyString("item.Mode_0"));
		}

		//DotGain
		getLblDotGainByMedia().setVisible(false);
		// The conversion-type and dot-gain by-media labels are always hidden.
		getLblConvertTypeByMedia().setVisible(false);
		// Overrides the visibility chosen above. In media mode the profile combo is hidden and the
		// by-media label is shown in its cell, whatever the type. Otherwise the combo is shown,
		// even for a type that hid it above.
		getCmbProfile().setVisible(!selectedMedia);
		getLblProfileByMedia().setVisible(selectedMedia);

	}
	
	/*
	 * 変換種別アイテム再構成
	 */
	private void resetConvertType(){
		
		// The current value is read before clearing so that the choice survives the rebuild when
		// it is still allowed.
		String selectedItem =  getCmbConvertType().getValue();
		
		getCmbConvertType().removeAllItems();
		SysResourceHolder
        .getResource("/feature/colormanagement/colormanagement.res")
        .setCobmoBoxObject(mCmbConvertType, 
      		  "/feature/colormanagement/colormanagement.res",
      		  "item.ConvTypeOutputColor");
	        
        //グレーフラグが立っている場合、今挿入される変換方法アイテムの整理を行う
		if(getChkGray().isSelected()){
			// With gray checked, the item whose value equals ConvTypeOutputColor_0 is left out. If
			// that item was selected before gray was checked, it cannot be reselected, and the
			// combo keeps whatever selection the refill left.
			mCmbConvertType.removeItemInValue(SysResourceHolder
	    		    .getResource("feature/colormanagement/colormanagement.res")
	    		    .getPropertyString("item.ConvTypeOutputColor_0"));
		}
        // Restores the previous choice only when it exists among the new items.
        if(mCmbConvertType.containsValue(selectedItem)){
        	mCmbConvertType.selectItemInValue(selectedItem);
        }
	}

	/**
	 * 変換種別でのプロファイル選択状態の変化に対応します。
	 */
	private void resetProfileList(){
		// Without conversion types there is no way to pick a profile source, so the profile combo
		// is left untouched.
		if(getCmbConvertType().getItemCount() == 0){
			return;
		}
		
		//変換方法の引数取得 1:ユーザ指定ICC 2:デバイスリンク
		String selectedItemICC
				= SysResourceHolder.getResource(
					"feature/colormanagement/colormanagement.res").getPropertyString("item.ConvTypeOutputColor_1");
		
		
		String selectedItemDev
		= SysResourceHolder.getResource(
			"feature/colormanagement/colormanagement.res").getPropertyString("item.ConvTypeOutputColor_2");
		
		
		// The selection is saved before clearing and is restored below if the new source contains
		// the same value.
		String selectedItem = getCmbProfile().getValue();
		// The profile source is chosen by gray state and conversion type: gray with ICC, gray with
		// device link, color with ICC, or color with device link. Any other type leaves the
		// accessor null and the combo empty.
		ParamICCListRemoteAccessor paramAccessor = null;
		
		getCmbProfile().removeAllItems();
		//グレー指定と変換方法に応じてプロファイル一覧の取得元を選択
		if(getChkGray().isSelected() && getCmbConvertType().getValue().equals(selectedItemICC)){
			paramAccessor = getModel().getParamICCListGrayRemoteAccessor();
		}else if(getChkGray().isSelected() && getCmbConvertType().getValue().equals(selectedItemDev)){
			paramAccessor = getModel().getParamDevLinkGrayRemoteAccessor();
		}else if(getChkGray().isSelected() == false && getCmbConvertType().getValue().equals(selectedItemICC)){
			paramAccessor = getModel().getParamICCListRemoteAccessor();
		}else if(getChkGray().isSelected() == false && getCmbConvertType().getValue().equals(selectedItemDev)){
			paramAccessor = getModel().getParamDevLinkRemoteAccessor();
		}
		
		//ParamICCListの変換種別からリスト取得
		if(paramAccessor != null){
			  // Each entry is shown by name, with its file path as the combo value.
			  for(ParamICCEntry entry : (List<ParamICCEntry>) (List) paramAccessor.getParamICCEntry()){
				  getCmbProfile().addItem(new JComboBoxObject(entry.getName(), entry.getFilePath()));
			  }
		}
		
		if(mCmbProfile.containsValue(selectedItem)){
			mCmbProfile.selectItemInValue(selectedItem);
		}
		
		// An empty profile combo takes the conversion-type combo's current width as both its
		// preferred and maximum width, keeping its own preferred height; that width is 0 if the
		// combo has not been laid out yet.
		if (getCmbProfile().getItemCount() == 0) {
			getCmbProfile().setPreferredSize(
					new Dimension(getCmbConvertType().getSize().width,
					getCmbProfile().getPreferredSize().height));
			getCmbProfile().setMaximumSize(
					new Dimension(getCmbConvertType().getSize().width,
							getCmbProfile().getPreferredSize().height));
		} else {
			// With items present, the current preferred size is fixed as an explicit preferred
			// size.
			getCmbProfile().setPreferredSize(
					getCmbProfile().getPreferredSize());
		}
	}


	/**
	 * Reports one required-field error naming the device link profile when the conversion type
	 * equals the common ConvType_1 value and the profile combo is empty. Otherwise it returns
	 * null, not an empty list.
	 */
	@Override
	public ArrayList<String> getErrors() {
		String selectedItem
			= SysResourceHolder.getResource(
					"common/common.res").getPropertyString("item.ConvType_1");

		//変換種別でプロファイルが選択されて、
		//プロファイル表示アイテムが空の場合、必須入力エラーとする。
		if(getCmbConvertType().getValue().equals(selectedItem)
			&& getCmbProfile().getItemCount() == 0){
			ArrayList<String> array = new ArrayList<String>();
			String msg
					= LangResourceHolder.getResource("/common/common.res")
					.getProperty("msg.err.RequiredMessage");

			// The required-field message template is filled with the device link profile label as
			// the field name.
			array.add(new ErrorConverter(msg)
					.setNames(new String[] { mResource.getProperty("word.DeviceLinkProfile") })
					.getMessage());

			return array;
		}
		return null;
	}

	/*
	 * 内部のレイアウトパネル
	 */
	private class ColorCnvPanel extends SimpleSettingPanel{
		/**
		 * Lays out the conversion controls on the same column-then-row grid. The conversion-type
		 * combo and the profile combo each share a cell with a by-media label, and
		 * resetEnableAndVisibleItems decides which of each pair is seen.
		 */
		public ColorCnvPanel(LineHelp helpArea) {
			super(helpArea, new Insets(0, 10, 0, 10));
			addComponent(0, 0, getLblConvertType());
			addComponent(1, 0, getChkGray());
			addComponent(1, 1, getCmbConvertType());
			addComponent(1, 1, getLblConvertTypeByMedia());
			addComponent(2, 1, getCmbProfile());
			addComponent(2, 1, getLblProfileByMedia());
			// The ICC method combo sits below the conversion type and the priority selector below
			// the profile; both are shown only for particular conversion types.
			addComponent(1, 2, getCmbConvertTypeICC());
			addComponent(2, 2, getPrioritySelector());
			addComponent(1, 3, getChkHighQuality());
			addComponent(0, 4, getLblAdjustRange());
			addComponent(1, 4, getCmbAdjustRange());

		}
	}
}
