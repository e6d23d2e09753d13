/*
 * Shows a modal dialog where the user picks a default image-conversion recipe for one
 * colour-conversion mode and sets optional resolution-conversion settings (quality level, auto
 * revision, output resolution). The panels are built through createMainComponent before init fills
 * the recipe combo box and widens the panels. fireChangedData copies a RecipeSettingInfo into the
 * controls. On OK, notifyOperationOK checks the output resolution and writes the controls back
 * into that same object. The recipe combo box's item listener and hasError report an invalid
 * recipe selection with an error icon.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecipeFileList;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.frame.ChkFramePanel;
import jp.co.pelvalix.equios.ui.common.bean.frame.FramePanel;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JNumberTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.resource.icon.feature.colormanagement.IconKeyColorManagement;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

/**
 * レシピファイル選択ダイアログ
 */
public class RecipeSelectDialog extends BasicDialog {
	
	/** 出力解像度小数点以下最大長 */
	public static final int	RESOLUTION_ABAILABLE_DECIMAL_PLACE	= 1;
	/** 出力解像度カラムサイズ */
	public static final int	OUTPUT_RESOLUTION_COLUMN_SIZE	= 7;

	/** レシピファイル選択パネル */
	private JPanel mCfpUseRecipe;
	/** レシピカの設定パネル(右側) */
	private ChkFramePanel mCfpResolutionConvert;
	
	/** パネル部品 */
	/** Recipe ファイル Label */
	private JLabel		mLblRecipeFile	= new JLabel(getLangResource().getPropertyAddColon("word.DefaultRecipeFile"));
	/** Recipe ファイル リスト Errorアイコン Label */
	private JLabel		mLblRecipeFileErrorIcon;
	/** Recipe ファイル 選択 コンボボックス */
	private JComboBoxValidation	mCbxRecipeFile;
	/** 画質レベル 選択コンボボックス */
	private JComboBoxEx	mCbxQualityLevel;
	/** オートリビジョン チェックボックス */
	private JCheckBox	mChkAutoRevision;
	/** 出力解像度 テキストフィールド */
	private JNumberTextFieldValidation	mTxtOutputResolution;
	
	/** レシピ設定情報 */
	private RecipeSettingInfo mRecipeSettingInfo;
	/** RecipeSetting Area Frame*/
	private FramePanel mFrameSetting;
	/** RecipeInfomation Area Panel*/
	private JPanel	 mInfomationPanel;
	/** RecipeInfomation Area TextArea*/
	private JTextArea mInfomationTextArea;
	
	// --------------------------------------------------------------------------------
	// コンストラクタ
	// --------------------------------------------------------------------------------
	/**
	 * コンストラク
	 * @param mode モード
	 * @param owner オーナーFrame
	 */
	public RecipeSelectDialog(DIALOGMODE mode, Frame owner) {
		// init uses mCbxRecipeFile, mCfpUseRecipe and the other panels, so createComponents must
		// already have built them or init fails with a NullPointerException.
		super(mode, owner, true);
		init();
	}

	/**
	 * コンストラク
	 * @param mode モード
	 * @param owner オーナーDialog
	 */
	public RecipeSelectDialog(DIALOGMODE mode, Dialog owner) {
		super(mode, owner, true);
		init();
	}

	/**
	 * コンストラク
	 * @param mode モード
	 */
	public RecipeSelectDialog(DIALOGMODE mode) {
		super(mode);
		init();
	}

	/**
	 * 初期化
	 */
	private void init(){
		
		/** TitleBar文字列設定 */
		setTitle(getLangResource().getProperty("word.SelectImageConversionRecipe"));


		// The dialog mode picks one of four server-side recipe lists. Any other mode adds no
		// entries, so the combo box keeps only what it already holds.
		try {
			switch (mDialogMode) {
			case RGB_RGB:
				setDefaultRecipeFileList(ServerFileAccessorHolder.getRecipeFileListDirectforRGB());
				break;
			case CMYK_RGB:
				setDefaultRecipeFileList(ServerFileAccessorHolder.getRecipeFileListDirectforCMYK());
				break;
			case RGB_CMYK:
				setDefaultRecipeFileList(ServerFileAccessorHolder.getRecipeFileListOffsetforRGB());
				break;
			case CMYK_CMYK:
				setDefaultRecipeFileList(ServerFileAccessorHolder.getRecipeFileListOffsetforCMYK());
				break;	
			default:
				break;
			}
		} catch (OptionalFileException e) {
			/*
			 * レシピファイルリスト読み込み中にエラーが発生した場合に発生.
			 * ここにきてはいけない。
			 */
			e.printStackTrace();
		}
		// setDefault runs last because it measures the preferred sizes of the fully built panels.
		setDefault();
	}
	/**
	 * @param list Recipeファイルリスト
	 */
	private void setDefaultRecipeFileList(RecipeFileList list){
		// The name and path arrays are treated as parallel. When names are present, paths must be
		// non-null too, because createComboBoxObjects sizes its result from the path array.
		String[] filename = list.getRecipeFileNameList();
		String[] filepath = list.getRecipePathList();
		if(filename != null){
			JComboBoxObject[] obj = createComboBoxObjects(filename, filepath);
			// 該当コンボボックスに既にデフォルトのレシピの内容が入っていないかチェック.
			for(int i=0;i<obj.length;i++){
				// Entries are de-duplicated by value (the path), so calling this again with an
				// overlapping list adds only the new paths.
				if (!mCbxRecipeFile.isContain(obj[i].getValue())){
					mCbxRecipeFile.addItem(obj[i]);
				}
			}
		}
	}
	
	// --------------------------------------------------------------------------------
	// Public-Method
	// --------------------------------------------------------------------------------
	/**
	 * データの変更を通知する。
	 */
	public void fireChangedData() {
		// データの変更を通知
		mCbxRecipeFile.setSelectedIndex(0);
		// Index 0 was selected first, so a null or empty recipe file leaves the first entry
		// chosen. A non-empty value is then looked up by value. This requires setRecipeSettingInfo
		// to have been called, or mRecipeSettingInfo is null here.
		String str = mRecipeSettingInfo.getRecipeFile();
		if (str != null && !str.equals("")) {
			mCbxRecipeFile.selectItemInValue(str);
		}

		mCfpResolutionConvert.setSelected(mRecipeSettingInfo.isResolutionConvert());
		
		str = mRecipeSettingInfo.getQualityLevel();
		// A quality level that is not among the combo box values is ignored, and the current
		// selection stays.
		if(mCbxQualityLevel.isContain(str)){
			mCbxQualityLevel.selectItemInValue(str);
		}
		
		mChkAutoRevision.setSelected(mRecipeSettingInfo.isAutoRevision());

		str = mRecipeSettingInfo.getOutputResolution();
		// A null output resolution clears the field, so text from an earlier session does not
		// remain.
		if (str != null) {
			mTxtOutputResolution.setText(str);
		} else {
			mTxtOutputResolution.setText("");
		}
	}

	// --------------------------------------------------------------------------------
	// Private-Method
	// --------------------------------------------------------------------------------
	/**
	 * Recipe ファイル リスト Errorアイコン 設定.
	 */
	private void setRecipeFileErrorIcon(){
		// Both the normal and the disabled icon are set, so the error mark still shows when the
		// label is disabled. Clearing both to null hides it once the selection becomes valid.
		if(!isValidateRecipeFile()){
			mLblRecipeFileErrorIcon.setIcon(ImageLoader.getImageIcon(IconKeyColorManagement.ERROR_16));
			mLblRecipeFileErrorIcon.setDisabledIcon(ImageLoader.getImageIcon(IconKeyColorManagement.ERROR_16));
		}else{
			mLblRecipeFileErrorIcon.setIcon(null);
			mLblRecipeFileErrorIcon.setDisabledIcon(null);
		}
	}
	/**
	 * 全体コンポーネント作成
	 */
	private Component createComponents() {
		
		// コンポーネント生成
		mCfpUseRecipe = new JPanel();

		// レイアウト処理
		LineLayout2 hlayout = new LineLayout2();
		LineLayout2 vlayout = new LineLayout2();
		
		// 横方向最大サイズ指定でなくす
	 	hlayout.setAlignment(1);
		hlayout.setNextLineLeading(10);
		vlayout.setNextLineLeading(10);
		
		//左
		createRecipeSettingFramePanel();
		//右
		createImfomationPanel();
		
		hlayout.add(0, mFrameSetting);
		vlayout.add(0, mFrameSetting);
		hlayout.add(1, mInfomationPanel);
		vlayout.add(0, mInfomationPanel);
		
		// Without this, an empty label would have almost no preferred size. Reserving the 16-pixel
		// icon's size keeps the row width the same whether or not the error icon is shown.
		mLblRecipeFileErrorIcon.setPreferredSize(getIconSize());
		// 設定
		Component components[] = hlayout.getComponents();
		// The container receives only the components registered with hlayout. A component added
		// only to vlayout would never be placed in the panel.
		for(int i = 0 ; i < components.length ;i++){
			mCfpUseRecipe.add(components[i]);
		}
		// The vertical layout is linked to the horizontal one before the horizontal one is
		// installed, so both index schemes apply to the same components.
		hlayout.setVerticalLineLayout2(vlayout);
		mCfpUseRecipe.setLayout(hlayout);
		
		return mCfpUseRecipe;
	}
	
	/**
	 * Recipeの左側Panel作成
	 */
	private void createRecipeSettingFramePanel(){

		// 使用レシピ
		mFrameSetting =  new FramePanel(new JLabel(getFrameTitle()));
		mFrameSetting.setInnerInsets(new Insets(10, 10, 10, 10));
		
		// アイコン表示
		JLabel iconLabel = new JLabel(getImageIcon());
		iconLabel.setDisabledIcon(getImageIcon());
		

		
		// ラベル
		// Recipe ファイル Label
		mLblRecipeFile = new JLabel(getLangResource().getPropertyAddColon("word.DefaultRecipeFile"));
		// コンボボックス
		// Recipe ファイル 選択
		mCbxRecipeFile = new JComboBoxValidation();
		// 未定義の値が選択されていたときの処理の有効化
		mCbxRecipeFile.setSubstituteForSetItem(true);
		// The width is fixed at 220 pixels and only the height comes from the look and feel.
		// setDefault applies the same width again before it measures.
		mCbxRecipeFile.setPreferredSize(new Dimension(220, mCbxRecipeFile.getPreferredSize().height));
		
		// Every item event, selection or deselection, recomputes the error icon from the current
		// selection.
		mCbxRecipeFile.addItemListener(new RecipeFileItemListener());
		// Recipe ファイル 選択 Erroritem ラベル
		mLblRecipeFileErrorIcon = new JLabel();

		createResolutionConvertPanel();
		
		LineLayout2 hlayout = new LineLayout2();
		LineLayout2 vlayout = new LineLayout2();
		
		// 横方向最大サイズ指定でなくす 
	 	hlayout.setAlignment(1);
		hlayout.setNextLineLeading(10);
		vlayout.setNextLineLeading(10);
	 	// Recipe ファイルレイアウト
		hlayout.add(0, iconLabel);
		hlayout.add(0, mLblRecipeFile);
		hlayout.add(0, mCbxRecipeFile);
		hlayout.add(0, mLblRecipeFileErrorIcon);
		
		vlayout.add(0, iconLabel);
		vlayout.add(1, mLblRecipeFile);
		vlayout.add(2, mCbxRecipeFile);
		vlayout.add(3, mLblRecipeFileErrorIcon);
	 	
		// 解像度設定レイアウト
		hlayout.add(1, mCfpResolutionConvert);
		// The resolution frame sits on its own horizontal line below the recipe row. In the
		// vertical layout it starts at column 1 with 4, which lines it up under the label rather
		// than the icon.
		vlayout.add(1, 4, mCfpResolutionConvert);

		// 設定
		Component components[] = hlayout.getComponents();
		for(int i = 0 ; i < components.length ;i++){
			mFrameSetting.add(components[i]);
		}
		hlayout.setVerticalLineLayout2(vlayout);
		mFrameSetting.setLayout(hlayout);
	}
	
	/**
	 * RecipeInformationPanel作成
	 */
	private void createImfomationPanel(){
		// コンポーネント生成
		mInfomationPanel = new JPanel();
		// アイコン表示
		JLabel iconLabel = new JLabel(ImageLoader.getImageIcon(IconKeyColorManagement.INFORMATION_32));
		// コメント
		mInfomationTextArea = new JTextArea();
		// The text area is transparent, read-only, word-wrapped and unfocusable, so it reads as a
		// static message and not as an input field.
		mInfomationTextArea.setOpaque(false);
		mInfomationTextArea.setEditable(false);
		mInfomationTextArea.setLineWrap(true);
		mInfomationTextArea.setWrapStyleWord(true);
		mInfomationTextArea.setFocusable(false);
		mInfomationTextArea.setText(getLangResource().getProperty("msg.inf.RecipeNotApplied"));
		
		// レイアウト処理
		LineLayout2 hlayout = new LineLayout2();
		LineLayout2 vlayout = new LineLayout2();
		
		// 横方向最大サイズ指定でなくす
	 	hlayout.setAlignment(0);
		hlayout.setNextLineLeading(10);
		vlayout.setNextLineLeading(10);
		
		hlayout.add(0, iconLabel);
		hlayout.add(0, mInfomationTextArea);
		vlayout.add(0, iconLabel);
		vlayout.add(1, mInfomationTextArea);
		
		// 設定
		Component components[] = hlayout.getComponents();
		for(int i = 0 ; i < components.length ;i++){
			mInfomationPanel.add(components[i]);
		}
		hlayout.setVerticalLineLayout2(vlayout);
		mInfomationPanel.setLayout(hlayout);
		
	}

	/**
	 * 解像度設定
	 */
	private void createResolutionConvertPanel() {
		mCfpResolutionConvert = new ChkFramePanel(getLangResource().getProperty("word.Resolution.Convert"));	// 解像度変換処理を行う
		// The extra left inset of 30 indents the inner controls past the frame's check box.
		mCfpResolutionConvert.setInnerInsets(new Insets(5, 30, 5, 5));	// (Top, Left, Bottom, Right)

		// ラベル
		// 画質レベル
		JLabel lblQualityLevel = new JLabel(getLangResource().getPropertyAddColon("word.QualityLevel"));
		// コンボボックス
		JComboBoxObject[] obj = SysResourceHolder.getResource("feature/colormanagement/colormanagement.res").getComboBoxViewsValues("/feature/colormanagement/colormanagement.res", "item.QualityLevel");
		mCbxQualityLevel = new JComboBoxEx(obj);
		mCbxQualityLevel.setPreferredSize(new Dimension(120, mCbxQualityLevel.getPreferredSize().height));
		// オートリビジョン チェックボックス
		mChkAutoRevision = new JCheckBox(getLangResource().getProperty("word.AutoRevision"));
		
		// 出力解像度
		JLabel lblOutputResolution = new JLabel(getLangResource().getPropertyAddColon("word.OutputResolution"));
		// テキストフィールド
		mTxtOutputResolution = new JNumberTextFieldValidation(OUTPUT_RESOLUTION_COLUMN_SIZE);
		// RESOLUTION_ABAILABLE_DECIMAL_PLACE limits the output resolution to one decimal place,
		// within OUTPUT_RESOLUTION_COLUMN_SIZE, which is 7 columns.
		mTxtOutputResolution.setDecimalPoint(RESOLUTION_ABAILABLE_DECIMAL_PLACE);
		// ラベル
		JLabel lblDpi = new JLabel(SysResourceHolder.getCommonResource().getPropertyString("Unit.dpi"));

		// レイアウト処理
		LineLayout2 hlayout = new LineLayout2();
		LineLayout2 vlayout = new LineLayout2();
		
		// 横方向最大サイズ指定でなくす
	 	hlayout.setAlignment(1);
		hlayout.setNextLineLeading(10);
		vlayout.setNextLineLeading(10);
		
		// 画質レベル	colormanagement.res
		hlayout.add(0, lblQualityLevel);
		hlayout.add(0, mCbxQualityLevel);
		vlayout.add(0, lblQualityLevel);
		vlayout.add(1, 2, mCbxQualityLevel);
		// オートリビジョン
		hlayout.add(1, mChkAutoRevision);
		vlayout.add(0, 3, mChkAutoRevision);
		
		// 出力解像度
		hlayout.add(2, lblOutputResolution);
		hlayout.add(2, mTxtOutputResolution);
		hlayout.add(2, lblDpi);
		vlayout.add(0, lblOutputResolution);
		vlayout.add(1, mTxtOutputResolution);
		vlayout.add(2, lblDpi);

		// 設定
		Component components[] = hlayout.getComponents();
		for(int i = 0 ; i < components.length ;i++){
			mCfpResolutionConvert.add(components[i]);
		}
		hlayout.setVerticalLineLayout2(vlayout);
		mCfpResolutionConvert.setLayout(hlayout);
		
	}
	
	/**
	 * 出力解像度取得（小数点第一位までを表示）
	 * @return String 出力解像度
	 */
	private String getFormatOutputResolution() {
		// Whitespace is trimmed before formatting. Both validation and the stored setting use this
		// formatted text, not the raw field text.
		return MathUtil.formatRealNumber(mTxtOutputResolution.getText().trim());
	}
	
	/**
	 * 出力解像度テキストフィールド:入力チェック
	 * @return boolean	入力チェック結果
	 */
	private boolean isValidateOutputResolution() {
		// 無効な場合は処理しない
		if (!mTxtOutputResolution.isEnabled()) {
			// A disabled field, such as when setRecipeSettingEnabled has turned the resolution
			// frame's inner controls off, passes any content.
			return true;
		}
		
		String numberString = getFormatOutputResolution();
		boolean isRealNumber = false;
		
		// The value must parse as a real number and then fall within the MIN and MAX bounds from
		// the common resource. MathUtil.isValidateNumeric takes the maximum before the minimum.
		if(MathUtil.isRealNumber(numberString)){
			isRealNumber = MathUtil.isValidateNumeric(
						   Float.parseFloat(numberString), 
						   SysResourceHolder.getCommonResource().getPropertyInt("RecipeSlgDlg.Resolution.MAX"), 
						   SysResourceHolder.getCommonResource().getPropertyInt("RecipeSlgDlg.Resolution.MIN")
						   );
		}
		
		return isRealNumber;
	}
	
	/**
	 * Recipe ファイル 選択 Errorチェック.
	 * @return チェック結果 
	 */
	private boolean isValidateRecipeFile() {
		// 無効な場合は処理しない
		if (!mCbxRecipeFile.isEnabled()) {
			// As with the resolution field, a disabled combo box never counts as an error.
			return true;
		}
		return !mCbxRecipeFile.isSelectedErrorItem();
	}
	
	
	/**
	 * レシピ設定情報更新
	 */
	private void updateRecipeSettingInfo() {
		// Values are copied straight from the controls, so this is called only after validation
		// has succeeded.
		mRecipeSettingInfo.setRecipeFile(mCbxRecipeFile.getValue());
		mRecipeSettingInfo.setResolutionConvert(mCfpResolutionConvert.isSelected());
		mRecipeSettingInfo.setQualityLevel(mCbxQualityLevel.getValue());
		mRecipeSettingInfo.setAutoRevision(mChkAutoRevision.isSelected());
		mRecipeSettingInfo.setOutputResolution(getFormatOutputResolution());
	}

	/**
	 * チェックボックスによるパネルの有効／無効設定
	 */
	public void setRecipeSettingEnabled() {
		// 選択に合わせてパネルのチェックボックス以外の有効をセット
		mCfpResolutionConvert.setInnerEnabled(mCfpResolutionConvert.isEnabled() && mCfpResolutionConvert.isSelected());
	}

	// --------------------------------------------------------------------------------
	// getter/setter
	// --------------------------------------------------------------------------------
	/**
	 * @return Returns the mRecipeSettingInfo.
	 */
	public RecipeSettingInfo getRecipeSettingInfo() {
		return mRecipeSettingInfo;
	}
	/**
	 * @param recipeSettingInfo The mRecipeSettingInfo to set.
	 */
	public void setRecipeSettingInfo(RecipeSettingInfo recipeSettingInfo) {
		// The object is held by reference, not copied. The caller sees the updates from
		// notifyOperationOK in its own instance.
		mRecipeSettingInfo = recipeSettingInfo;
	}

	/**
	 * デフォルトサイズの設定
	 */
	private void setDefault() {
		//
		// RecipeSetting Panel のサイズ調整
		//
		// レシピ名 comboBoxの サイズ
		mCbxRecipeFile.setPreferredSize(new Dimension(220, mCbxRecipeFile.getPreferredSize().height));
		//RecipeSetting Panelのサイズ
		Dimension usePanelSize = mCfpUseRecipe.getPreferredSize();
		// This width is taken before the resolution frame is widened below, so the information
		// panel is compared with the panel's original width.
		int reciProcessPanel_w = usePanelSize.width;// RecipeSetting Panelのサイズ
		//----------------
		//解像度変換サイズ
		//----------------
		//レシピ名のPanelのサイズ
		int reciPanel_w = mLblRecipeFile.getPreferredSize().width + mCbxRecipeFile.getPreferredSize().width + mLblRecipeFileErrorIcon.getPreferredSize().width + 20;
		//解像度のPanelのサイズ
		Dimension resoluPanelSize = mCfpResolutionConvert.getPreferredSize();
		// RecipeSetting Panel の解像度パネルの幅はレシピパネルの幅と判定した値を比較して長い方
		int resoluPanel_w = Math.max(reciPanel_w, resoluPanelSize.width);
		// The resolution frame is made at least as wide as the recipe row. For example, a
		// 100-pixel label, the 220-pixel combo box, the 16-pixel icon and 20 of spacing give 356,
		// so a 300-pixel frame is widened to 356 while its height is kept.
		mCfpResolutionConvert.setPreferredSize(new Dimension(resoluPanel_w, resoluPanelSize.height));

		//----------------
		//インフォメーションパネル
		//----------------
		// RecipeInfomationPanelのサイズ自動調整
		mInfomationTextArea.setSize(mCfpResolutionConvert.getPreferredSize().width, 10);
		// The text area was first given the resolution frame's width and a small height, so its
		// preferred height now follows line wrapping at that width before the information panel is
		// measured.
		mInfomationTextArea.validate();
		Dimension infomationPanelSize = mInfomationPanel.getPreferredSize();
		// The information panel is never narrower than the recipe-use panel, but it can stay wider
		// if its own content needs it.
		int infomationPanel_w = Math.max(reciProcessPanel_w, infomationPanelSize.width);
		mInfomationPanel.setPreferredSize(new Dimension(infomationPanel_w, infomationPanelSize.height));
	}
	private Dimension getIconSize(){
		Dimension dimension = new Dimension();
		// The size is taken from the same ERROR_16 icon that setRecipeFileErrorIcon shows, so the
		// reserved space matches the displayed icon.
		dimension.setSize(ImageLoader.getImageIcon(IconKeyColorManagement.ERROR_16).getIconWidth(),
						  ImageLoader.getImageIcon(IconKeyColorManagement.ERROR_16).getIconHeight());
		return dimension;
	}
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe.BasicDialog#createMainComponent()
	 */
	@Override
	protected Component createMainComponent() {
		// This builds mCfpUseRecipe and all the child controls that init, setDefault and
		// fireChangedData rely on.
		return createComponents();
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe.BasicDialog#notifyOperationOK()
	 */
	@Override
	protected boolean notifyOperationOK() {
		// Only the output resolution decides whether OK succeeds. An invalid recipe selection is
		// reported through hasError and the error icon, not here.
		boolean ret = false;
		
		//----------------------
		// 出力解像度チェック
		//----------------------
		if(isValidateOutputResolution()){
			
			// レシピ設定情報の更新処理
			updateRecipeSettingInfo();
			
			ret = true;
		}else{
			// On failure an error message is shown and false is returned, and mRecipeSettingInfo
			// stays unchanged.
			JOptionPaneEx.showExDialog(
					this,
					getLangResource()
							.getProperty("msg.err.Output.Resolution"),
					0, 
					-1, getLangResource().getProperty("word.Error"), false, true, null, null);
		}

		return ret;
	}

	/**
	 * OFAより設定するFrame Titleを取得します
	 * @return フレームタイトル
	 */
	private String getFrameTitle() {
		// Modes outside the four cases produce an empty frame title.
		String title = "";
		switch (mDialogMode) {
		case RGB_RGB:
			title = getLangResource().getProperty("word.RecipeSettingsRGB2RGB");
			break;
		case CMYK_RGB:
			title = getLangResource().getProperty("word.RecipeSettingsCMYK2RGB");
			break;
		case RGB_CMYK:
			title = getLangResource().getProperty("word.RecipeSettingsRGB2CMYK");
			break;
		case CMYK_CMYK:
			title = getLangResource().getProperty("word.RecipeSettingsCMYK2CMYK");
			break;
		default:
			break;
		}		
		return title;
	}
	/**
	 * OFAより設定するImageIconを設定します。
	 * @return アイコンImageIcon
	 */
	private ImageIcon getImageIcon() {
		// The icon follows the source colour space: RGB_RGB and RGB_CMYK share the RGB icon, and
		// the CMYK modes share the CMYK icon. Any other mode gives null, so the label has no icon.
		ImageIcon icon = null;
		switch(mDialogMode){
		case RGB_RGB:
		case RGB_CMYK:
			icon =  ImageLoader.getImageIcon(IconKeyColorManagement.RECIPI_RGB_31_18);
			break;
		case CMYK_RGB:
		case CMYK_CMYK:
			icon = ImageLoader.getImageIcon(IconKeyColorManagement.RECIPI_CMYK_31_18);
			break;
		default:
			break;
		}
		return icon;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe.BasicDialog#notifyOperationCancel()
	 */
	@Override
	protected boolean notifyOperationCancel() {
		// Cancel always succeeds and does not write back to mRecipeSettingInfo.
		return true;
	}
	/**
	 * コンボボックスを作成
	 * @param name コンボボックスの表示名
	 * @param values コンボボックスの選択肢
	 * @return コンボボックス
	 */
	private JComboBoxObject[] createComboBoxObjects(String[] name,String[] values) {
		// Each entry pairs a display name with a value, matched by index. The result has one entry
		// per value, so name needs at least that many elements.
		JComboBoxObject[] ret = new JComboBoxObject[values.length];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = new JComboBoxObject(name[i], values[i]);
		}
		return ret;
	}

	/**
	 * Dialog Errorチェック
	 *  出力解像度 テキストフィールド 
	 *  Recipe ファイル 選択コンボボックス
	 *  
	 * @return チェック後のエラーの有無
	 */
	public boolean hasError() {
		// Unlike notifyOperationOK, this also fails when the recipe combo box has an error item
		// selected.
		return (!isValidateOutputResolution() || !isValidateRecipeFile());
	}
	/**
	 * Recipeファイル選択用ItemListener
	 *
	 */
	class RecipeFileItemListener implements ItemListener {
		/*
		 * (非 Javadoc)
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent e) {
			// The listener only refreshes the icon. The selection reaches mRecipeSettingInfo only
			// through updateRecipeSettingInfo.
			setRecipeFileErrorIcon();
		}
	}
}
