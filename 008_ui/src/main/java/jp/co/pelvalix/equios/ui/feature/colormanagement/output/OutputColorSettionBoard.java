/*
 * Swing panel for editing an output color setting: the color conversion options, a table of custom
 * profiles, and buttons that add or delete profiles or open the profile editor. Most widgets are
 * built lazily by their getters on first call, so the constructor only has to set the fields those
 * getters read before it calls init(). init() lays out the panels, wires the listeners, loads
 * saved parameters from the model into the widgets, and refreshes the table. Adding a profile
 * copies a folder from the server into the temporary output folder and then registers it in the
 * model; deleting does the reverse. The table is always reloaded from the model through
 * fireProfileDataChanged.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCEntry;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.job.remote.profileedit.param.ProfileEditorExecParams;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ErrorConverter;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.ZipUtil;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.colormanagement.PrioritySelector;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.profileeditor.ProfileEditorLauncher;
import jp.co.pelvalix.equios.ui.resource.icon.feature.colormanagement.IconKeyColorManagement;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 出力カラーの設定を行うボードです。
 * 
 */
public class OutputColorSettionBoard extends JPanel {

	/** ボタンパネル */
	private JPanel mButtonPanel;

	/** グループ内のボタンパネル */
	private JPanel mButtonPanelInGroup;

	/** カスタムプロファイル情報表示用パネル */
	private JPanel mCumtumProfilePanel;

	/** 処理条件追加／削除不可表示用パネル */
	private JPanel mPnlWarningMsgView;

	/** 変換方法のパネル */
	private JPanel mColorCnvPanelExtra;

	/** 変換方法に応じて切り替わるパネル */
	private JPanel mVariablePanelConvertType;

	/**
	 * Panel for the adjust-range combo and the high-quality check box, built by getPanelColorCnv.
	 */
	private JPanel mColorCnvPanel;

	/** ICC変換用パネル */
	private JPanel mPanelConvertICC;

	/**
	 * Card shown when the device-link conversion type is selected; it holds only the device-link
	 * combo.
	 */
	private JPanel mPanelConvertDevice;

	/** "追加"ボタン */
	private JButton mBtnAdd;
	/** "削除"ボタン */
	private JButton mBtnDelete;
	/** "色補正"ボタン */
	private JButton mBtnColorAdjust;
	/** "スポット色補正"ボタン */
	private JButton mBtnSpecColorAdjust;
	/** "品質重視"チェックボックス */
	private JCheckBox mChkHighQuality;
	/** 補正範囲のラベル */
	private JLabel mLblAdjustRange;
	/** 補正範囲のコンボボックス */
	private JComboBoxEx mCmbAdjustRange;
	/** テーブルを含むスクロールペイン */
	private JScrollPane mTableScrollPane;

	/** カスタムプロファイルテーブルビュー */
	private JXTableEx mTable;
	/** カスタムプロファイルテーブルモデル */
	private CustumProfileTableModel mTableModel;
	/** カスタムプロファイルテーブルデフォルト設定情報 */
	private TableDefaultInfo mTableDefInfo;

	/** 変換方法のラベル */
	private JLabel mLblConvertType;
	/** 変換方法のコンボボックス */
	private JComboBoxEx mCmbConvertType;
	/** デバイスリンクプロファイルのコンボボックス */
	private JComboBoxEx mCmbDeviceLink;
	/** ICC変換方法のコンボボックス */
	private JComboBoxEx mCmbConvertTypeICC;
	/** 優先設定パネル */
	private PrioritySelector mPrioritySelector;

	/** 出力カラーパス */
	private String mOutputColorPath;

	/** spotフォルダパス(中間パス) */
	private String mSptbPath;
	/** モデル */
	private OutputColorSettionDlgModel mModel;

	/**
	 * Applied by setEditable at the end of the constructor; false disables every input and button.
	 */
	private boolean mIsEditable;
	/**
	 * Only read back through isNew().
	 */
	private boolean mIsNew;

	/** 補正ボタンの高さの倍率 */
	private static final int ADJUST_BTN_SCALE = 2;

	/** GUIプロパティのキー */
	private static final String KEY_GUI_PROP = "OutputColor";

	/** 色変換部分と題名との間隙 */
	private static final int CONVCOLOR_TITLE_GAP = 5;

	/** デフォルトカラム幅 */
	private static final int DEFAULT_COLUMN_WIDTH = 100;

	/** ファイル拡張子(picc) */
	public static final String EXT_PICC = "picc";

	/** ファイル拡張子(sptp) */
	private static final String EXT_SPTP = "sptp";

	/** OutputColor一時フォルダ */
	private String mTempNewOutputColorPath;
	/** 一時ファイルリスト */
	private List<String> mTemporaryList;

	/** ドキュメントが存在するフラグ */
	private boolean mIsExistsDoc = false;
	/** テンプレートか否かのフラグ */
	private boolean mIsTemplate = false;

	/** プラグタイプ */
	private String mPlugType = null;

	/** spot tempフォルダパス */
	public static final String TEMP_SPTB_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp())
			+ File.separator + SysResourceHolder.getCommonResource().getPropertyString("tempfolder.Sptb");

	/** totalcolor tempフォルダパス */
	public static final String TEMP_TOTALCOLOR_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp())
			+ File.separator + SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewTotalColor");

	/** リソース */
	private final LangResource mResource = LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res");
	/**
	 * Passed unchanged to ProfileEditorLauncher by both adjust buttons.
	 */
	ProfileEditorExecParams mParams;
	
	/** クラス名 */
	private static final String CLASS_NAME = "OutputColorSettionBoard";

	/**
	 * コンストラクタ
	 * 
	 * @param model モデル
	 * @param isEditable 編集可能か
	 * @param outputColorPath 出力カラーパス
	 * @param sptbPath 出力カラーパス(sptbフォルダまで含む)
	 * @param outputColorTimeStamp 出力カラータイムスタンプ
	 * @param temporaryList 一時ファイルリスト
	 */
	public OutputColorSettionBoard(OutputColorSettionDlgModel model, boolean isEditable, boolean isNew,
			String outputColorPath, String sptbPath, String outputColorTimeStamp, ProfileEditorExecParams params,
			List<String> temporaryList, boolean isExistsDoc, boolean isTemplate, String plugType) {

		// The order matters: the model, paths and plug type must be set before
		// fillCustomizedMediaSettingbyTicketList and init(), because the lazy getters they call
		// read these fields.
		this.mParams = params;

		mOutputColorPath = outputColorPath;
		mSptbPath = sptbPath;
		// Each board gets its own temporary folder, named by the timestamp; for timestamp "123" it
		// is TEMP_TOTALCOLOR_PATH + separator + "123". saveXML, addCustumProfile and
		// deleteCustumProfile all work under this folder.
		mTempNewOutputColorPath = TEMP_TOTALCOLOR_PATH + File.separator + outputColorTimeStamp;
		mTemporaryList = temporaryList;

		mIsExistsDoc = isExistsDoc;
		mIsTemplate = isTemplate;

		// Copies the sptb folder into TEMP_SPTB_PATH, which is static and so is the same path for
		// every instance; the result of the copy is not checked.
		FileOperation.CopyDir(getSptbColorPath(), TEMP_SPTB_PATH);

		mIsEditable = isEditable;
		mIsNew = isNew;
		mModel = model;
		// Must be set before getTableModel is first called, because the table model is created
		// once with this plug type and then cached.
		mPlugType = plugType;

		// Runs before init(), so its call to getTableModel builds the model and its columns first;
		// that in turn reads getModel() through getTableDefaultInfo.
		fillCustomizedMediaSettingbyTicketList();

		// init
		init();

		// Called after init() so that, when editing is off, it overrides the button states that
		// setEnableButton set during init.
		setEditable(mIsEditable);
	}

	/**
	 * Builds one CustomizedMediaSetting per entry of the ticket's profile map, using the map key
	 * as the name and looking up the ParamICCEntry by the map value. It hands the list to the
	 * table model and then updates the warning panel. An empty map gives an empty list, and the
	 * row order follows the map's key iteration order.
	 */
	public void fillCustomizedMediaSettingbyTicketList() {
		List<CustomizedMediaSetting> list = new ArrayList<CustomizedMediaSetting>();

		Map<String, String> ticketList = getModel().getProfileMapFromTicket();
		Set<String> keyset = ticketList.keySet();

		for (String key : keyset) {
			ParamICCEntry entry = getModel().getParamICCListRemoteAccessor().getParamICCEntry(ticketList.get(key));
			CustomizedMediaSetting setting = getModel().createCustomizedMediaSetting(entry, key);
			list.add(setting);
		}

		getTableModel().setCustomizedMediaSettingbyTicketList(list);

		setViewWarningMsg();
	}

	/**
	 * コンポーネントの編集可否を設定します。
	 * 
	 * @param isEditable true編集可能、false編集不可
	 */
	private void setEditable(boolean isEditable) {
		// ---- 設定条件ウィンドウ ----
		getCmbConvertType().setEnabled(isEditable);
		// Each combo is disabled separately because the card panels do not pass their enabled
		// state on to their children.
		getCmbConvertTypeICC().setEnabled(isEditable);
		getCmbDevicelink().setEnabled(isEditable);
		getChkHighQuality().setEnabled(isEditable);
		getPrioritySelector().setEditable(isEditable);

		getBtnAdd().setEnabled(isEditable);
		getTable().setEnabled(isEditable);
		getCmbAdjustRange().setEnabled(isEditable);

		// When editable, the buttons get their selection-based rules from setEnableButton instead
		// of being simply enabled; that call also sets the Add button from the ticket process,
		// overriding the line above.
		if (isEditable) {
			setEnableButton();
		} else {
			// When not editable, the three selection-dependent buttons are forced off; Add was
			// already disabled above.
			getBtnDelete().setEnabled(isEditable);
			getBtnColorAdjust().setEnabled(isEditable);
			getBtnSpecColorAdjust().setEnabled(isEditable);
		}
	}

	// ---- 初期化 ----

	/**
	 * 右側のボタンパネルを構築します。
	 * 
	 * @return ボタンパネル
	 */
	public JPanel getButtonPanel() {
		// Right-hand panel, created once with the standard border and a vertical BoxLayout; no
		// buttons are added to it here, so the component list passed on is empty.
		if (mButtonPanel == null) {

			mButtonPanel = new JPanel();

			// コンポーネント初期化
			ArrayList<JComponent> componentList = new ArrayList<JComponent>();

			// ----パネル初期化----
			mButtonPanel.setBorder(ComponentUtilities.getButtonPanelBorder());
			mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.Y_AXIS));

			// ボタンパネルのコンポーネント取得とプロパティ設定
			ComponentUtilities.setButtonPanelComponentsProperties(componentList);
		}

		return mButtonPanel;
	}

	/**
	 * ボタンを含むパネルを取得します。
	 */
	public JPanel getButtonInGroupPanel() {
		// Stacks Add, Delete, a separator, Color Adjust and Spot Color Adjust, each preceded by
		// the standard vertical margin. It collects them in componentList so
		// setButtonPanelComponentsProperties can style them together.
		if (mButtonPanelInGroup == null) {

			mButtonPanelInGroup = new JPanel();

			// コンポーネント初期化
			ArrayList<JComponent> componentList = new ArrayList<JComponent>();

			// ----パネル初期化----
			mButtonPanelInGroup.setBorder(ComponentUtilities.getButtonPanelBorder());
			mButtonPanelInGroup.setLayout(new BoxLayout(mButtonPanelInGroup, BoxLayout.Y_AXIS));

			setBtnComponent(mButtonPanelInGroup, componentList, getBtnAdd());
			setBtnComponent(mButtonPanelInGroup, componentList, getBtnDelete());
			setSeparator(mButtonPanelInGroup, componentList);
			setBtnComponent(mButtonPanelInGroup, componentList, getBtnColorAdjust());
			setBtnComponent(mButtonPanelInGroup, componentList, getBtnSpecColorAdjust());

			// ボタンパネルのコンポーネント取得とプロパティ設定
			ComponentUtilities.setButtonPanelComponentsProperties(componentList);
		}
		return mButtonPanelInGroup;
	}

	/**
	 * カスタムプロファイル情報表示用のパネルを取得します。
	 */
	public JPanel getPanelCustumProfile() {
		// Puts the profile table in the center, the group buttons on the east side and the warning
		// line at the south, all under a titled border.
		if (mCumtumProfilePanel == null) {
			// パネルを構築
			mCumtumProfilePanel = new JPanel();
			mCumtumProfilePanel.setLayout(new BorderLayout());
			mCumtumProfilePanel.add(getTableScrollPane(), BorderLayout.CENTER);
			mCumtumProfilePanel.add(getButtonInGroupPanel(), BorderLayout.EAST);
			mCumtumProfilePanel.add(getPnlWarningMsgView(), BorderLayout.SOUTH);
			TitledBorder titleBorder = BorderFactory.createTitledBorder(mResource
					.getProperty("word.JobsPreferredProfiles"));
			titleBorder.setTitleColor(getForeground());
			mCumtumProfilePanel.setBorder(titleBorder);
		}
		return mCumtumProfilePanel;
	}

	/**
	 * 処理条件追加／削除不可表示用パネルを生成します。
	 * 
	 * @return パネル生成物
	 */
	private JPanel getPnlWarningMsgView() {
		// Built once; whether it shows is decided each time by setViewWarningMsg from the table
		// model.
		if (mPnlWarningMsgView == null) {
			// パネル構築
			mPnlWarningMsgView = new JPanel(new BorderLayout());
			JLabel lblWarningMsg = new JLabel();
			lblWarningMsg.setIcon(ImageLoader.getImageIcon(IconKeyColorManagement.WARNING_14));
			lblWarningMsg.setText(mResource.getProperty("msg.TicketUsesThisTicketIsNotAvailable"));
			mPnlWarningMsgView.add(lblWarningMsg, BorderLayout.WEST);
		}
		return mPnlWarningMsgView;
	}

	/**
	 * 変換方法の設定パネルを取得します。
	 */
	public JPanel getPanelColorCnvExtra() {
		// Two rows: the conversion-type label and combo, then the card panel chosen by that combo.
		if (mColorCnvPanelExtra == null) {
			// パネルを構築
			mColorCnvPanelExtra = new JPanel();
			mColorCnvPanelExtra.setLayout(new BoxLayout(mColorCnvPanelExtra, BoxLayout.Y_AXIS));

			JPanel convTypePanel = new JPanel();
			convTypePanel.setLayout(new BoxLayout(convTypePanel, BoxLayout.X_AXIS));
			convTypePanel.add(getLblConvertType());
			convTypePanel.add(Box.createHorizontalStrut(CONVCOLOR_TITLE_GAP));
			convTypePanel.add(getCmbConvertType());
			convTypePanel.add(Box.createGlue());

			mColorCnvPanelExtra.add(convTypePanel);
			mColorCnvPanelExtra.add(Box.createVerticalStrut(CONVCOLOR_TITLE_GAP));

			//変換方法に応じて変化する部分
			JPanel variableConvPanel = new JPanel();
			variableConvPanel.setLayout(new BoxLayout(variableConvPanel, BoxLayout.X_AXIS));

			// The leading strut is as wide as the label plus the gap, so the card lines up under
			// the combo; a label 80 pixels wide gives an 85-pixel strut.
			variableConvPanel.add(Box.createHorizontalStrut(getLblConvertType().getPreferredSize().width+CONVCOLOR_TITLE_GAP));
			variableConvPanel.add(getVariablePanelColorCnv());

			mColorCnvPanelExtra.add(variableConvPanel);
			// タイトルボーダーを設定。
			TitledBorder titleBorder = BorderFactory.createTitledBorder(mResource
					.getProperty("word.ColorConversionSettingsWhenTarget"));
			titleBorder.setTitleColor(getForeground());
			mColorCnvPanelExtra.setBorder(titleBorder);

		}
		return mColorCnvPanelExtra;
	}

	/**
	 * 補正範囲と品質重視の設定パネルを取得します。
	 */
	public JPanel getPanelColorCnv() {
		// Adjust-range label and combo on one row, with the high-quality check box left-aligned
		// below them.
		if (mColorCnvPanel == null) {
			// パネルを構築
			mColorCnvPanel = new JPanel();
			mColorCnvPanel.setLayout(new BoxLayout(mColorCnvPanel, BoxLayout.Y_AXIS));

			JPanel rangePanel = new JPanel();
			rangePanel.setLayout(new BoxLayout(rangePanel, BoxLayout.X_AXIS));
			rangePanel.add(getLblAdjustRange());
			rangePanel.add(Box.createHorizontalStrut(CONVCOLOR_TITLE_GAP));
			rangePanel.add(getCmbAdjustRange());
			rangePanel.add(Box.createGlue());

			JPanel highQualityPanel = new JPanel();
			highQualityPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			highQualityPanel.add(getChkHighQuality());

			mColorCnvPanel.add(rangePanel);
			mColorCnvPanel.add(Box.createVerticalStrut(CONVCOLOR_TITLE_GAP));
			mColorCnvPanel.add(highQualityPanel);

			// タイトルボーダーを設定。
			TitledBorder titleBorder = BorderFactory.createTitledBorder(mResource
					.getProperty("word.ColorConversionSetting"));
			titleBorder.setTitleColor(getForeground());
			mColorCnvPanel.setBorder(titleBorder);

		}
		return mColorCnvPanel;
	}

	/**
	 * The card names are the values of the first two items of the conversion-type combo: item 0
	 * selects the ICC card and item 1 the device-link card. This is what lets
	 * changeColorConvertPanel show a card directly by getCmbConvertType().getValue(). The combo
	 * must therefore hold at least two items.
	 */
	public JPanel getVariablePanelColorCnv() {
		if (mVariablePanelConvertType == null) {
			mVariablePanelConvertType = new JPanel();
			CardLayout cardLayout = new CardLayout();
			mVariablePanelConvertType.setLayout(cardLayout);
			mVariablePanelConvertType.add(getPanelConvertICC(),
					((JComboBoxObject) getCmbConvertType().getItemAt(0)).getValue());
			mVariablePanelConvertType.add(getPanelConvertDevice(),
					((JComboBoxObject) getCmbConvertType().getItemAt(1)).getValue());
		}

		return mVariablePanelConvertType;
	}

	/**
	 * ICC card: the ICC-method combo, a gap, and the priority selector, in a FlowLayout with no
	 * padding.
	 */
	public JPanel getPanelConvertICC() {
		if (mPanelConvertICC == null) {
			mPanelConvertICC = new JPanel();
			mPanelConvertICC.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			mPanelConvertICC.add(getCmbConvertTypeICC());
			mPanelConvertICC.add(Box.createHorizontalStrut(CONVCOLOR_TITLE_GAP));
			mPanelConvertICC.add(getPrioritySelector());

		}

		return mPanelConvertICC;
	}

	public JPanel getPanelConvertDevice() {
		if (mPanelConvertDevice == null) {
			mPanelConvertDevice = new JPanel();
			mPanelConvertDevice.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			mPanelConvertDevice.add(getCmbDevicelink());

		}

		return mPanelConvertDevice;
	}

	/** 
	 * ラインヘルプを取得します。設定していないため null を返します。
	 */
	public LineHelp getLineHelp() {
		// PrioritySelector is constructed with this value, so it receives null.
		return null;
	}

	/**
	 * 追加ボタン生成
	 * 
	 * @return ボタン
	 */
	public JButton getBtnAdd() {
		if (mBtnAdd == null) {
			mBtnAdd = new JButton(mResource.getProperty("word.Add"));
		}

		return mBtnAdd;
	}

	/**
	 * 削除ボタン生成
	 * 
	 * @return ボタン
	 */
	public JButton getBtnDelete() {
		if (mBtnDelete == null) {
			mBtnDelete = new JButton(mResource.getProperty("word.Delete"));
		}

		return mBtnDelete;
	}

	/**
	 * 色補正ボタン生成
	 * 
	 * @return ボタン
	 */
	public JButton getBtnColorAdjust() {

		if (mBtnColorAdjust == null) {
			mBtnColorAdjust = new JButton(mResource.getProperty("word.ColorAdjust"));

			// Doubles the preferred height; a preferred height of 25 becomes 50 with
			// ADJUST_BTN_SCALE = 2.
			Dimension size = mBtnColorAdjust.getPreferredSize();
			size.height *= ADJUST_BTN_SCALE;
			mBtnColorAdjust.setPreferredSize(size);
		}

		return mBtnColorAdjust;
	}

	/**
	 * スポット補正ボタン生成
	 * 
	 * @return ボタン
	 */
	public JButton getBtnSpecColorAdjust() {

		if (mBtnSpecColorAdjust == null) {
			mBtnSpecColorAdjust = new JButton(mResource.getProperty("word.SpotColorAdjust"));

			Dimension size = mBtnSpecColorAdjust.getPreferredSize();
			size.height *= ADJUST_BTN_SCALE;
			mBtnSpecColorAdjust.setPreferredSize(size);
		}

		return mBtnSpecColorAdjust;
	}

	/**
	 * 品質重視チェックボックス生成
	 * 
	 * @return チェックボックス
	 */
	public JCheckBox getChkHighQuality() {
		if (mChkHighQuality == null) {
			mChkHighQuality = new JCheckBox(mResource.getProperty("word.QualityPriority"));
		}
		return mChkHighQuality;
	}

	/**
	 * テーブルを含むスクロールペーンを取得します。
	 * 
	 * @return スクロールペーン
	 */
	public JScrollPane getTableScrollPane() {
		// Wraps the table in a TableViewport instead of the scroll pane's default viewport.
		if (mTableScrollPane == null) {
			mTableScrollPane = new JScrollPane();

			// ビューポートを設定
			TableViewport port = new TableViewport();
			port.setView(getTable());
			mTableScrollPane.setViewport(port);
		}

		return mTableScrollPane;

	}

	/**
	 * カスタムプロファイルテーブルを取得します。
	 * 
	 * @return カスタムプロファイルテーブル
	 */
	public JXTableEx getTable() {
		if (mTable == null) {
			// Sorting and column reordering are turned off, so view row and column indexes stay
			// equal to model indexes. deleteCustumProfile relies on this when it passes selected
			// view rows straight to getRowData.
			mTable = new JXTableEx(getTableModel(), GUIPropHolder.createDummyProp(), getTableDefaultInfo(), mResource);
			// 初期設定行数を設定
			mTable.setVisibleRowCount(10);
			// カラムコントロール非表示
			mTable.setColumnControlVisible(false);
			// テーブル設定
			mTable.setSortable(false);
			mTable.getTableHeader().setReorderingAllowed(false);

			// Table Headerの描画設定
			if (0 < mTable.getColumnCount()) {
				// Column 0 is the warning column defined first in getTableDefaultInfo.
				mTable.getColumn(0).setHeaderRenderer(new ProfileTableHeaderrRenderer(mResource));
			}
		}
		return mTable;
	}

	/**
	 * カスタムプロファイルテーブルモデルを取得します。
	 * 
	 * @return カスタムプロファイルテーブルモデル
	 */
	public CustumProfileTableModel getTableModel() {
		// Column names are added in the same order as the default-info entries, so model column i
		// matches getColumnData(i).
		if (mTableModel == null) {
			mTableModel = new CustumProfileTableModel(mPlugType);
			// カラムを追加
			for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaultInfo().getColumnData(i).getName());
			}
		}
		return mTableModel;
	}

	/**
	 * カスタムプロファイルデフォルト設定情報を取得します。
	 * 
	 * @return カスタムプロファイルテーブルデフォルト設定情報
	 */
	public TableDefaultInfo getTableDefaultInfo() {
		// Columns are Warning (20 px), Group, MediaName (150 px), then each parameter resource key
		// from the model except "TargetSides", then ProfileName (150 px). For keys ["A",
		// "TargetSides", "B"] the columns are Warning, Group, MediaName, A, B, ProfileName.
		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo(KEY_GUI_PROP);
			// 1列目設定
			mTableDefInfo.addColumnData("word.Warning", 20, true, new WarningIconRenderer(), null);
			// 2列目設定
			mTableDefInfo.addColumnData("word.Group", DEFAULT_COLUMN_WIDTH, true, new DefaultTableRendererEx(), null);
			// 3列目設定
			mTableDefInfo.addColumnData("word.MediaName", 150, true, new DefaultTableRendererEx(), null);

			List<String> resList = getModel().getCustumProfileParamResList();
			for (String resString : resList) {
				if (!resString.equals("TargetSides"))
					mTableDefInfo.addColumnData(resString, DEFAULT_COLUMN_WIDTH, true, new DefaultTableRendererEx(), null);
			}
			mTableDefInfo.addColumnData("word.ProfileName", 150, true, new DefaultTableRendererEx(), null);
		}
		return mTableDefInfo;
	}

	public JLabel getLblConvertType() {
		if (mLblConvertType == null) {
			mLblConvertType = new JLabel(mResource
					.getPropertyAddColon("word.ConversionMethod"));
		}
		return mLblConvertType;
	}

	/**
	 * 変換方法のコンボボックス生成
	 * 
	 * @return コンボボックス
	 */
	public JComboBoxEx getCmbConvertType() {
		// Items come from "item.ConvType" in common.res; their values also name the cards in
		// getVariablePanelColorCnv.
		if (mCmbConvertType == null) {
			mCmbConvertType = new JComboBoxEx();
			mCmbConvertType.setEnabled(true);
			SysResourceHolder.getResource("/common/common.res").setCobmoBoxObject(mCmbConvertType,
					"/common/common.res", "item.ConvType");
		}
		return mCmbConvertType;
	}

	/**
	 * デバイスリンクプロファイルのコンボボックス生成
	 * 
	 * @return デバイスリンクプロファイルコンボボックス
	 */
	public JComboBoxEx getCmbDevicelink() {
		// Items come from the model; an empty list leaves the combo empty, which
		// changeColorConvertPanel and getErrors both handle.
		if (mCmbDeviceLink == null) {
			mCmbDeviceLink = new JComboBoxEx();
			mCmbDeviceLink.setEnabled(true);
			for (JComboBoxObject obj : getModel().createDeviceLinkProfileList()) {
				mCmbDeviceLink.addItem(obj);
			}
		}
		return mCmbDeviceLink;
	}

	public JComboBoxEx getCmbConvertTypeICC() {
		if (mCmbConvertTypeICC == null) {
			mCmbConvertTypeICC = new JComboBoxEx();
			mCmbConvertTypeICC.setEnabled(true);
			SysResourceHolder.getResource("/feature/colormanagement/colormanagement.res").setCobmoBoxObject(
					mCmbConvertTypeICC, "/feature/colormanagement/colormanagement.res", "item.ICCMethod");
		}
		return mCmbConvertTypeICC;
	}

	public JLabel getLblAdjustRange() {
		if (mLblAdjustRange == null) {
			mLblAdjustRange = new JLabel(mResource.getProperty("word.AdjustRange"));
		}
		return mLblAdjustRange;
	}

	/**
	 * 色補正範囲のコンボボックス生成
	 * 
	 * @return コンボボックス
	 */
	public JComboBoxEx getCmbAdjustRange() {
		if (mCmbAdjustRange == null) {
			mCmbAdjustRange = new JComboBoxEx();
			SysResourceHolder.getResource("/feature/colormanagement/colormanagement.res").setCobmoBoxObject(
					mCmbAdjustRange, "/feature/colormanagement/colormanagement.res", "item.AdjustRange");
			mCmbAdjustRange.setEnabled(true);
		}
		return mCmbAdjustRange;
	}

	// 優先設定パネル
	public PrioritySelector getPrioritySelector() {
		// The black-save item of the save popup menu is disabled for this board.
		if (mPrioritySelector == null) {
			mPrioritySelector = new PrioritySelector(getLineHelp());
			mPrioritySelector.setBackground(getBackground());
			mPrioritySelector.getSavePopupMenu().getMenuItemBlackSave().setEnabled(false);
		}
		return mPrioritySelector;
	}

	public OutputColorSettionDlgModel getModel() {
		return mModel;
	}

	public String getOutputColorPath() {
		return mOutputColorPath;
	}

	public String getSptbColorPath() {
		return mSptbPath;
	}

	public List<String> getTemporaryList() {
	
		return mTemporaryList;
	}
	

	// ---- 初期化処理 ----

	/**
	 * パネルを初期化します。
	 */
	private void init() {
		// The layout must exist before listeners are installed on its components. setEnableButton
		// and setViewWarningMsg run last, so the buttons and the warning reflect the table after
		// setDefaultItem has refreshed it.
		initContentPane();
		installListeners();
		restoreGUIInfo();
		setDefaultItem();
		setEnableButton();
		setViewWarningMsg();
	}

	/** コンポーネントを配置。 */
	private void initContentPane() {
		// The conversion panels go at the north, the profile panel in the center, and the
		// right-hand button panel on the east side, inside a 5-pixel empty border.
		JPanel contentArea = new JPanel(new BorderLayout());

		JPanel uppmerPanel = new JPanel();
		uppmerPanel.setLayout(new BoxLayout(uppmerPanel, BoxLayout.Y_AXIS));

		uppmerPanel.add(getPanelColorCnv());
		uppmerPanel.add(Box.createHorizontalStrut(CONVCOLOR_TITLE_GAP));
		uppmerPanel.add(getPanelColorCnvExtra());

		contentArea.add(uppmerPanel, BorderLayout.NORTH);
		contentArea.add(getPanelCustumProfile(), BorderLayout.CENTER);

		JPanel allPanel = new JPanel(new BorderLayout());
		allPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		allPanel.add(contentArea, BorderLayout.CENTER);
		allPanel.add(getButtonPanel(), BorderLayout.EAST);
		allPanel.setOpaque(true);

		setLayout(new BorderLayout());
		add(allPanel);

		// コンポーネントの幅を揃える
		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] { getLblAdjustRange(), getLblConvertType() });
		ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] { getCmbConvertTypeICC(), getCmbAdjustRange(), getCmbDevicelink(), getCmbConvertType() });
	}

	/**
	 * コンポーネントのデータをモデルから取得して画面にセット。
	 */
	private void setDefaultItem() {

		// With an empty map, every widget keeps its default and the table is not refreshed here.
		Map<String, String> data = getModel().readJDFParam();
		if (data.size() > 0) {
			String adjustRange = data.get("AdjustRange");
			getCmbAdjustRange().selectItemInValue(adjustRange);

			String opProfileType = data.get("OpProfileType");
			getCmbConvertType().selectItemInValue(opProfileType);

			String strKey = data.get("Profile");
			String strValue = data.get("ProfilePath");
			// A device-link item is selected only if both its view text and its value match the
			// saved ones. If several items match, the last one wins; if none match, the selection
			// stays as it was.
			for (int i = 0; i < getCmbDevicelink().getItemCount(); i++) {
				JComboBoxObject obj = (JComboBoxObject) getCmbDevicelink().getItemAt(i);
				if (obj.getView().equals(strKey) && obj.getValue().equals(strValue)) {
					getCmbDevicelink().setSelectedIndex(i);
				}
			}

			String changeWay = data.get("ChangeWay");
			getCmbConvertTypeICC().selectItemInValue(changeWay);

			String paperWhiteSW = data.get("PaperWhiteSW");
			// Boolean.valueOf gives true only for "true" in any letter case; a missing key gives
			// null and therefore false.
			getPrioritySelector().setWhiteSave(Boolean.valueOf(paperWhiteSW));

			String inkBetaSW = data.get("EdgeSaveSW");
			getPrioritySelector().setInkBetaSave(Boolean.valueOf(inkBetaSW));

			String pureColorSW = data.get("PreservePureColorSW");
			getPrioritySelector().setPureColorSave(Boolean.valueOf(pureColorSW));

			String inkPlateSW = data.get("PreserveBlackSW");
			getPrioritySelector().setInkPlateSave(Boolean.valueOf(inkPlateSW));

			String onlyInkPlateSave = data.get("PreserveBlackOnlySW");
			getPrioritySelector().setOnlyInkPlateSave(Boolean.valueOf(onlyInkPlateSave));

			String highQualitySW = data.get("HighQualitySW");
			getChkHighQuality().setSelected(Boolean.valueOf(highQualitySW));

			// Reloads the table from the model, since readJDFParam may have filled the model's
			// settings.
			fireProfileDataChanged();
		}

	}

	/**
	 * リスナーをインストール。
	 */
	private void installListeners() {

		// Switches the card to match the chosen conversion type.
		getCmbConvertType().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				changeColorConvertPanel();
			}
		});

		// "追加"ボタンアクションコマンド
		getBtnAdd().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addCustumProfile(getModel());
			}
		});

		// "削除"ボタンアクションコマンド
		getBtnDelete().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteCustumProfile();
			}
		});

		// テーブルItem選択変更イベント
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				setEnableButton();
			}
		});

		// "色補正"ボタンアクションコマンド
		getBtnColorAdjust().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LoggerHolder.getLogger().notice(
						new LogMessage("-- begin --", "actionPerformed()", CLASS_NAME
								+ "#getBtnColorAdjust()::ActionListener"));
				// 編集エディターを設定
				ProfileEditorLauncher editorLauncher = new ProfileEditorLauncher(
						(JDialog) SwingUtilities.getWindowAncestor(OutputColorSettionBoard.this),
						OutputColorSettionBoard.this, mParams, true);

				// ツールを開く前にXMLファイルを保存する
				saveXML();

				// エディター起動
				editorLauncher.launchEdior();
				LoggerHolder.getLogger().notice(
						new LogMessage("-- end --", "actionPerformed()", CLASS_NAME
								+ "#getBtnColorAdjust()::ActionListener"));
			}
		});

		// "スポット補正"ボタンアクションコマンド
		getBtnSpecColorAdjust().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LoggerHolder.getLogger().notice(
						new LogMessage("-- begin --", "actionPerformed()", CLASS_NAME
								+ "#getBtnSpecColorAdjust()::ActionListener"));
				// 編集エディターを設定
				ProfileEditorLauncher editorLauncher = new ProfileEditorLauncher(
						(JDialog) SwingUtilities.getWindowAncestor(OutputColorSettionBoard.this),
						OutputColorSettionBoard.this, mParams, false);
				// ツールを開く前にXMLファイルを保存する
				saveXML();

				// エディター起動
				editorLauncher.launchEdior();
				LoggerHolder.getLogger().notice(
						new LogMessage("-- end --", "actionPerformed()", CLASS_NAME
								+ "#getBtnSpecColorAdjust()::ActionListener"));
			}
		});

	}

	/**
	 * Writes every widget value under the same keys that setDefaultItem reads, so the two stay in
	 * step. Profile and ProfilePath hold the device-link choice only when the conversion type
	 * equals "item.ConvType_1"; otherwise they are empty strings. The values then go to the model,
	 * and the model is written as XML into the temporary folder.
	 */
	private void saveXML() {
		// GUI値を取得してモデルに設定。
		Map<String, String> data = new HashMap<String, String>();
		data.put("AdjustRange", getCmbAdjustRange().getValue());
		data.put("OpProfileType", getCmbConvertType().getValue());
		String value = SysResourceHolder.getResource("common/common.res").getPropertyString(
				"item.ConvType_1");
		if (getCmbConvertType().getValue().equals(value)) {
			data.put("Profile", (String) getCmbDevicelink().getView());
			data.put("ProfilePath", getCmbDevicelink().getValue());
		} else {
			data.put("Profile", "");
			data.put("ProfilePath", "");
		}

		data.put("ChangeWay", getCmbConvertTypeICC().getValue());

		data.put("PaperWhiteSW", Boolean.toString(getPrioritySelector().isWhiteSave()));
		data.put("EdgeSaveSW", Boolean.toString(getPrioritySelector().isInkBetaSave()));
		data.put("PreservePureColorSW", Boolean.toString(getPrioritySelector().isPureColorSave()));
		data.put("PreserveBlackSW", Boolean.toString(getPrioritySelector().isInkPlateSave()));
		data.put("PreserveBlackOnlySW", Boolean.toString(getPrioritySelector().isOnlyInkPlateSave()));
		data.put("HighQualitySW", Boolean.toString(getChkHighQuality().isSelected()));

		// モデルに反映。
		getModel().writeParameter(data);

		// xml保存（更新日時はサーバ時刻、取得できない場合はシステム時刻）
		XMLManager manager = new XMLManagerForOutputColor();
		File sourceFile = new File(getOutputColorPath());
		// The XML keeps the output color file's name but goes into the temporary folder; for
		// output color path ".../dir/name" the target is getTempOutputPath() + separator + "name".
		String fullPath = getTempOutputPath() + File.separator + sourceFile.getName();
		try {
			long svTimeStamp = ZipUtil.getSvResponseTime(ClientRepository.getInstance().getTargetURL());
			// A server time of -1 means the server time could not be obtained, so local time is
			// used as the file's modification time.
			long timeStamp = (svTimeStamp == -1) ? System.currentTimeMillis() : svTimeStamp;
			// 一時フォルダ内の出力先
			File targetFile = new File(fullPath);
			manager.write(getModel().getOutputColorSetting(), targetFile);
			targetFile.setLastModified(timeStamp);
		} catch (IOException e) {
			// The error is only printed; the model has already been updated and the caller
			// continues to launch the editor.
			e.printStackTrace();
		}

	}

	/**
	 * ボタンの有効無効性を設定します。
	 */
	private void setEnableButton() {
		// 削除ボタンの有効無効性を設定
		getBtnDelete().setEnabled(0 < getTable().getSelectedRowCount());

		if (mIsTemplate) {
			// テンプレートの場合は見せるけど　使わない
			getBtnColorAdjust().setEnabled(false);
		} else {
			getBtnColorAdjust().setEnabled(getTable().getSelectedRowCount() == 1);
		}
		if (!mIsExistsDoc) {
			// ドキュメントが無い場合は見せるけど　使わない
			getBtnSpecColorAdjust().setEnabled(false);
		} else {

			getBtnSpecColorAdjust().setEnabled(getTable().getSelectedRowCount() == 1);
		}
		if (getModel().getTicketProcess() == null) {
			getBtnAdd().setEnabled(false);
		} else {
			getBtnAdd().setEnabled(true);
		}

	}

	/**
	 * 処理条件追加／削除不可表示ラベルの表示／非表示を設定します。
	 */
	private void setViewWarningMsg() {
		// Shown only when the table model reports a profile with a warning.
		getPnlWarningMsgView().setVisible(getTableModel().isWarningProfileExists());
	}

	/**
	 * カスタムプロファイルを追加します。
	 */
	private void addCustumProfile(OutputColorSettionDlgModel model) {

		// ダイアログ表示
		CustumProfileDlg customProfileDlg = new CustumProfileDlg((JDialog) SwingUtilities
				.getWindowAncestor(OutputColorSettionBoard.this), getModel());

		// Nothing changes unless the dialog returns OK; the wait cursor is restored on each exit
		// path below.
		if (customProfileDlg.showDlg() == OptionDialog.RETURN.OK_YES) {
			// 作業中状態へ遷移を画面へ知らせるためCursorを変更する
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			Map<String, String> map = customProfileDlg.getProfileNameMap();
			Set<String> set = map.keySet();

			for (String profileName : set) {
				ParamICCEntry e = model.getParamICCListRemoteAccessor().getParamICCEntry(map.get(profileName));

				// replaceFirst takes a regular expression, so "." matches the first character
				// whatever it is. A file path "./x/y" becomes the media profile path followed by
				// "/x/y".
				String remotePath = new String(e.getFilePath()).replaceFirst(".", WebDAVFolderStructure
						.getMediaProfilePath());

				// WebDAV上のフォルダパス
				URL folderPath = createURL(new File(remotePath).getParent());

				try {
					// Throws OptionalFileException when the remote folder cannot be read or does
					// not exist; rf.getPath() is then used as the local source of the copy.
					FileMgr.ReceptionFile rf = getCollections(folderPath);

					// 追加先フォルダ
					String newFolderPath = getTempOutputPath() + File.separator + model.getParamFolder()
							+ File.separator + profileName;
					// Destination is <temp output>/<param folder>/<profile name>, so each added
					// profile gets its own folder.
					FileOperation.MakeDirs(newFolderPath);

					// ユーザーフォルダにコピー
					boolean ret = FileOperation.CopyDir(rf.getPath(), newFolderPath);

					File[] list = new File(newFolderPath).listFiles();

					boolean piccExists = false;
					boolean sptpExists = false;

					// The copy is accepted only if the folder holds a .picc file whose base name
					// equals the entry name, plus at least one .sptp file. For entry "Gloss",
					// "Gloss.PICC" counts; the substring drops the dot and the extension.
					for (File f : list) {
						String name = f.getName();
						String ext = FileOperation.getFileExt(name);

						if (EXT_PICC.equalsIgnoreCase(ext)) {
							if (name.substring(0, name.length() - 1 - ext.length()).equals(e.getName())) {
								piccExists = true;
							}
						}

						if (f.getName().toLowerCase().endsWith("." + EXT_SPTP.toLowerCase())) {
							sptpExists = true;
						}
					}

					// On failure the copied folder is deleted and the method returns at once.
					// Profiles already added earlier in this loop stay in the model, and the table
					// refresh below is skipped.
					if (!ret || !piccExists || !sptpExists) {
						// 失敗時はエラーダイアログを表示する。
						JOptionPaneEx.showExDialog(this, mResource.getProperty("msg.err.FailedToExec"),
								JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, mResource
										.getProperty("word.Error"), false, false, "", null);
						// 全てのファイルを削除する
						FileOperation.DeleteDirectory(newFolderPath);

						// Cursorを元に戻す
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						return;
					}

					// The setting reaches the model only after its files were copied and verified.
					CustomizedMediaSetting cmsFinal = model.createCustomizedMediaSetting(e, profileName);
					getModel().getOutputColorSetting().addCustomizedMediaSetting(cmsFinal);

				} catch (OptionalFileException ofe) {
					// Cursorを元に戻す
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

					// The error is printed and the loop moves on to the next profile.
					ofe.printStackTrace();
				}

			}

			// Refreshes the table and the warning, then selects the last row, which is where the
			// new settings appear when the model appends them.
			fireProfileDataChanged();

			setViewWarningMsg();

			// 追加後、最終行を選択
			getTable().clearSelection();
			int index = getTableModel().getRowCount() - 1;
			getTable().getSelectionModel().addSelectionInterval(index, index);

			// Cursorを元に戻す
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * カスタムプロファイルを削除します。
	 */
	private void deleteCustumProfile() {
		// Selected rows are handled from last to first. Each row maps to a list of settings, and
		// the folder holding the first setting's spot profile file is removed from the temporary
		// folder.
		int[] selRows = getTable().getSelectedRows();

		for (int i = selRows.length - 1; 0 <= i; i--) {

			List<CustomizedMediaSetting> rowList = ((CustumProfileTableModel) getTable().getModel())
					.getRowData(selRows[i]);

			if (0 < rowList.size()) {

				// スポットプロファイルのファイル
				File file = new File(getTempOutputPath() + File.separator
						+ rowList.get(0).getSpotProfilePath()); 

				// 削除対象のフォルダ
				File folderPath = new File(file.getParent());

				// The folder is renamed first, for example ".../Gloss" to ".../Gloss.delete", and
				// only then deleted. The delete path assumes the renamed folder stays in the same
				// parent.
				boolean ret = FileOperation.renameDir(folderPath.getPath(), folderPath.getName() + ".delete");
				if (ret) {
					ret = FileOperation.DeleteDirectory(folderPath.getPath() + ".delete");
				}

				// On a failed rename or delete the method returns. Rows already handled are out of
				// the model, but the table is not refreshed.
				if (!ret) {
					// 失敗時は失敗ダイアログを表示する。
					JOptionPaneEx.showExDialog(this, mResource.getProperty("msg.err.FailedToDelete"),
							JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, mResource
									.getProperty("word.Error"), false, false, "", null);

					return;
				}

				// モデルからも削除
				for (CustomizedMediaSetting cms : rowList) {
					// For each setting of the row, the model is scanned from the end and the first
					// setting with the same spot profile path is removed. The break limits this to
					// one removal per setting, and scanning backwards keeps the indexes valid.
					for (int i1 = getModel().getOutputColorSetting().sizeCustomizedMediaSetting() - 1; 0 <= i1; i1--) {
						CustomizedMediaSetting temp =
								getModel().getOutputColorSetting().getCustomizedMediaSetting(i1);
						if (cms.getSpotProfilePath().equals(temp.getSpotProfilePath())) {
							getModel().getOutputColorSetting().removeCustomizedMediaSetting(i1);
							break;
						}
					}
				}
			}
		}

		// Refreshes the table before clearing the selection, so the button states and warning
		// reflect the remaining rows.
		fireProfileDataChanged();
		setEnableButton();
		setViewWarningMsg();
		getTable().clearSelection();
	}

	/**
	 * 指定したURLのファイル情報を取得します。
	 * 
	 * @param url URL
	 * @return ファイル情報
	 * @throws OptionalFileException
	 */
	private static FileMgr.ReceptionFile getCollections(URL url) throws OptionalFileException {
		// A thrown exception and a null or non-existent result are logged the same way and turned
		// into the same OptionalFileException. Callers therefore get either an existing folder or
		// that exception.
		FileMgr.ReceptionFile receptionFile = null;
		try {
			receptionFile = FileMgr.getCollections(url);
		} catch (Exception e) {
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to get the files (" + url.toString() + "):", "getCollections(URL)",
							"OutputColorSetting"));

			throw new OptionalFileException(new OfaException(2), 7);
		}

		if (receptionFile == null || !receptionFile.exists()) {
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to get the files (" + url.toString() + "):", "getCollections(URL)",
							"OutputColorSetting"));

			throw new OptionalFileException(new OfaException(2), 7);
		}

		return receptionFile;
	}

	/**
	 * URLを生成する。
	 * 
	 * @param folder フォルダパス
	 * @return URL。生成できない場合は null
	 */
	private static URL createURL(String folder) {
		URL url = null;
		try {
			// Plain string concatenation: the folder path is appended directly to the target URL
			// string.
			url = new URL(ClientRepository.getInstance().getTargetURL() + folder);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		return url;
	}

	// ---- コンポーネントの状態変更系メソッド

	/**
	 * GUIの状態を復元します。現在は処理なし。
	 */
	private void restoreGUIInfo() {

	}

	/**
	 * 色変換方法の変更に合わせ、パネルを切り替える。
	 */
	private void changeColorConvertPanel() {

		// デバイスリンクが無い場合も変換方法コンボボックスと幅を揃える
		if (getCmbDevicelink().getItemCount() == 0) {
			getCmbDevicelink().setPreferredSize(
					new Dimension(getCmbConvertType().getSize().width, getCmbDevicelink().getPreferredSize().height));

			getCmbDevicelink().setMaximumSize(
					new Dimension(getCmbConvertType().getSize().width, getCmbDevicelink().getPreferredSize().height));
		}
		((CardLayout) getVariablePanelColorCnv().getLayout()).show(getVariablePanelColorCnv(), getCmbConvertType()
				.getValue());

	}

	// ---- 他メソッド ----

	/**
	 * 境界線を追加します。
	 * 
	 * @param parent 親コンポーネント
	 * @param componentList リスト
	 */
	private void setSeparator(JPanel parent, ArrayList<JComponent> componentList) {
		// Adds a margin and a horizontal separator label; the label goes into componentList so it
		// is styled along with the buttons.
		parent.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		JLabel labelSeparator = ComponentUtilities.getLabelSeparatorHorizon();
		parent.add(labelSeparator);
		componentList.add(labelSeparator);
	}

	/**
	 * ボタンの設定を行います。
	 * 
	 * @param parent 親コンポーネント
	 * @param componentList リスト
	 * @param button ボタン
	 */
	private void setBtnComponent(JPanel parent, ArrayList<JComponent> componentList, JButton button) {
		// Every button is preceded by the same vertical margin and is recorded for the shared
		// styling call.
		parent.add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
		parent.add(button);
		componentList.add(button);
	}

	// ---- ↓↓↓テーブル描画用

	/**
	 * プロファイルテーブルデータ更新を通知します。
	 */
	private void fireProfileDataChanged() {
		// The only path by which the table learns of model changes; add, delete and setDefaultItem
		// all end with it.
		getTableModel().updateData(getModel().getOutputColorSetting());
	}

	// ---- ↑↑↑テーブル描画用 ----

	/** 出力カラーの一時フォルダパスを取得します。 */
	public String getTempOutputPath() {
		return mTempNewOutputColorPath;
	}

	public boolean isNew() {
		return mIsNew;
	}

	/**
	 * Returns null, not an empty list, when there is no error. A one-element list is returned when
	 * the conversion type is device link ("item.ConvType_1") and the device-link combo has no
	 * items, naming the DeviceLinkProfile field in the required-field message.
	 */
	public ArrayList<String> getErrors() {

		String devicelinkString = SysResourceHolder.getResource("common/common.res").getPropertyString(
				"item.ConvType_1");
		// 変換方法がデバイスリンクで、デバイスリンクプロファイルが無い場合
		if (getCmbConvertType().getValue().equals(devicelinkString) && getCmbDevicelink().getItemCount() == 0) {
			ArrayList<String> errors = new ArrayList<String>();
			String message =
					LangResourceHolder.getResource("/common/common.res").getProperty("msg.err.RequiredMessage");
			errors.add(new ErrorConverter(message).setNames(
					new String[] { mResource.getProperty("word.DeviceLinkProfile") }).getMessage());
			return errors;
		}

		return null;
	}
}
