/*
 * Shows a modal OK/Cancel dialog that chooses ICC profile names for a job. The names come either
 * from the job ticket or from the user, who picks one profile for both sides or separate front and
 * back profiles. The constructor calls init once to build the components lazily through their
 * getters, lay them out and wire the listeners, and each call to showDlg resets the choices
 * through initItems. The radio buttons call enableItems to grey out the manual controls, and the
 * checkbox switches a CardLayout between the single-combo card and the front/back card. Callers
 * read the result through getProfileNameMap, and canClose blocks OK while checkICCProfile finds a
 * spot profile in the model's parameter folder.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.egleg.ofa.paramicc.ParamICCEntry;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * 出力カラー設定画面内のMediaごとの設定を行うダイアログ。<br>
 *
 */
public class CustumProfileDlg extends OptionDialog {
	/** カラーマネージメントリソース */
	private final LangResource mResource = LangResourceHolder
			.getResource("/feature/colormanagement/colormanagement.res");
	/** 両面に適用 */
	private static final String PROFILE_BOTH = "Both";
	/** 表面と裏面に適用 */
	private static final String PROFILE_FRONTBACK = "FrontBack";

	/** デフォルトコンボボックス幅 */
	private static final int DEFAULT_CMB_WIDTH = 250;
	/** 左インデント */
	private static final int LEFT_INDENT = 20;

	/** ICC用のパネル */
	private JPanel mCustumPanel;
	/** プロファイル名 コンボボックス：front */
	private JComboBoxEx mCmbProfileNameFront;
	/** プロファイル名 コンボボックス：back */
	private JComboBoxEx mCmbProfileNameBack;
	/** プロファイル名 コンボボックス：両面 */
	private JComboBoxEx mCmbProfileName;
	/** ラベル プロファイル名：front */
	private JLabel mLblProfileNameFront;
	/** ラベル プロファイル名：back */
	private JLabel mLblProfileNameBack;
	/** ラベル プロファイル名：両面 */
	private JLabel mLblProfileName;
	/** チェックボックス 適用する面 */
	private JCheckBox mChkTargetSides;
	/** プロファイル：表面と裏面に適用 */
	private JPanel mPnlProfileFrontBack;
	/** プロファイル：両面に適用 */
	private JPanel mPnlProfileBoth;

	/** 「ジョブのチケット設定を優先」 ラジオボタン */
	private JRadioButton mRBtnFromTicket;
	/** 「出力設定に従う」 ラジオボタン */
	private JRadioButton mRBtnFromOutput;

	/** モデル */
	private OutputColorSettionDlgModel mModel;

	/**
	 * コンストラクタ。
	 *
	 * @param aParent 親ダイアログ
	 * @param aModel モデル
	 */
	public CustumProfileDlg(JDialog aParent, OutputColorSettionDlgModel aModel) {
		super(aParent, OPTION.OK_CANCEL);
		// mModel must be assigned before init, because building the combo boxes reads the ICC
		// entry list through getModel(); with a null model that call would throw.
		mModel = aModel;
		init();
		// Positioning happens after init, so it uses the size that pack gave the dialog.
		setLocationRelativeTo(aParent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RETURN showDlg() {
		// The state is reset on every show, so a reused dialog starts from the ticket or
		// first-entry defaults instead of the previous choices.
		initItems();
		setModal(true);
		return super.showDlg();
	}

	/**
	 * 「プロファイル：両面」パネルを取得する。<br>
	 *
	 * @return JPanel
	 */
	private JPanel getPnlProfileBoth() {
		if (mPnlProfileBoth == null) {
			// Zero gaps keep the single label and combo flush with the rows of the front/back
			// card.
			mPnlProfileBoth = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			addCustumItem(mPnlProfileBoth, getLblProfileName(), getCmbProfileName());
		}
		return mPnlProfileBoth;
	}

	/**
	 * 「プロファイル：表面と裏面に適用」パネルを取得する。<br>
	 *
	 * @return JPanel
	 */
	private JPanel getPnlProfileFrontBack() {
		if (mPnlProfileFrontBack == null) {
			mPnlProfileFrontBack = new JPanel();
			// The Y_AXIS box stacks the front row above the back row, with a 5-pixel strut between
			// them.
			mPnlProfileFrontBack.setLayout(new BoxLayout(mPnlProfileFrontBack, BoxLayout.Y_AXIS));
			addCustumItem(mPnlProfileFrontBack, getLblProfileNameFront(), getCmbProfileNameFront());
			mPnlProfileFrontBack.add(Box.createVerticalStrut(5));
			addCustumItem(mPnlProfileFrontBack, getLblProfileNameBack(), getCmbProfileNameBack());
		}
		return mPnlProfileFrontBack;
	}

	/**
	 * Profile：Both/FrontBack を格納するパネルを取得する。
	 * Profile：Both と Profile：FrontBack はcardlayoutで重なっていて、
	 * 選択に応じてそれぞれのパネルを切り替えるようになっている。
	 * @return JPanel
	 */
	private JPanel getCustumPanel() {
		if (mCustumPanel == null) {
			mCustumPanel = new JPanel();
			mCustumPanel.setLayout(new CardLayout());
			// The card names are the keys the checkbox listener passes to CardLayout.show.
			// CardLayout shows the first card added, so the Both card is visible until the
			// checkbox is ticked.
			mCustumPanel.add(getPnlProfileBoth(), PROFILE_BOTH);
			mCustumPanel.add(getPnlProfileFrontBack(), PROFILE_FRONTBACK);
		}
		return mCustumPanel;
	}

	/**
	 * 「プロファイル名 コンボボックス：front」を取得する。<br>
	 *
	 * @return 「プロファイル名 コンボボックス：front」
	 */
	private JComboBoxEx getCmbProfileNameFront() {
		if (mCmbProfileNameFront == null) {
			mCmbProfileNameFront = new JComboBoxEx();
			mCmbProfileNameFront.setEnabled(true);
			// The combo is filled once, when it is first created. Entries added to the model's ICC
			// list after that do not appear, and the same loop is repeated for each of the three
			// combos.
			List<ParamICCEntry> tList = getModel().getParamICCListRemoteAccessor().getParamICCEntry();
			for (ParamICCEntry tEntry : tList) {
				mCmbProfileNameFront.addItem(tEntry.getName());
			}
			// The width is fixed at DEFAULT_CMB_WIDTH and the natural height is kept, so long
			// profile names do not widen the dialog.
			mCmbProfileNameFront.setPreferredSize(new Dimension(DEFAULT_CMB_WIDTH, mCmbProfileNameFront
					.getPreferredSize().height));
		}
		return mCmbProfileNameFront;
	}

	/**
	 * 「プロファイル名 コンボボックス：back」を取得する。<br>
	 *
	 * @return 「プロファイル名 コンボボックス：back」
	 */
	private JComboBoxEx getCmbProfileNameBack() {
		if (mCmbProfileNameBack == null) {
			mCmbProfileNameBack = new JComboBoxEx();
			mCmbProfileNameBack.setEnabled(true);
			List<ParamICCEntry> tList = getModel().getParamICCListRemoteAccessor().getParamICCEntry();
			for (ParamICCEntry tEntry : tList) {
				mCmbProfileNameBack.addItem(tEntry.getName());
			}
			mCmbProfileNameBack
					.setPreferredSize(new Dimension(DEFAULT_CMB_WIDTH, mCmbProfileNameBack.getPreferredSize().height));
		}
		return mCmbProfileNameBack;
	}

	/**
	 * 「プロファイル名 コンボボックス：両面」を取得する。<br>
	 *
	 * @return 「プロファイル名 コンボボックス：両面」
	 */
	private JComboBoxEx getCmbProfileName() {
		if (mCmbProfileName == null) {
			mCmbProfileName = new JComboBoxEx();
			mCmbProfileName.setEnabled(true);
			List<ParamICCEntry> tList = getModel().getParamICCListRemoteAccessor().getParamICCEntry();
			for (ParamICCEntry tEntry : tList) {
				mCmbProfileName.addItem(tEntry.getName());
			}
			mCmbProfileName
					.setPreferredSize(new Dimension(DEFAULT_CMB_WIDTH, mCmbProfileName.getPreferredSize().height));
		}
		return mCmbProfileName;
	}

	/**
	 * 「プロファイル名」ラベルFrontを取得する。<br>
	 *
	 * @return JLabel
	 */
	private JLabel getLblProfileNameFront() {
		if (mLblProfileNameFront == null) {
			mLblProfileNameFront = new JLabel(mResource.getPropertyAddColon("word.Profile_Front"));
		}
		return mLblProfileNameFront;
	}

	/**
	 * 「プロファイル名」ラベルBackを取得する。<br>
	 *
	 * @return JLabel
	 */
	private JLabel getLblProfileNameBack() {
		if (mLblProfileNameBack == null) {
			mLblProfileNameBack = new JLabel(mResource.getPropertyAddColon("word.Profile_Back"));
		}
		return mLblProfileNameBack;
	}

	/**
	 * 「プロファイル名」ラベルを取得する。<br>
	 *
	 * @return JLabel
	 */
	private JLabel getLblProfileName() {
		if (mLblProfileName == null) {
			mLblProfileName = new JLabel(mResource.getPropertyAddColon("word.Profile"));
		}
		return mLblProfileName;
	}

	/**
	 * チェックボックス 適用する面を取得する。<br>
	 *
	 * @return チェックボックス 適用する面
	 */
	private JCheckBox getChkFrontBackSides() {
		if (mChkTargetSides == null) {
			mChkTargetSides = new JCheckBox(mResource.getPropertyAddColon("word.TargetSidesFrontBackSet"));
			mChkTargetSides.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					// A ChangeListener on a JCheckBox also fires on rollover and press. In those
					// cases the card for the current state is shown again, which changes nothing
					// visible.
					if (((JCheckBox) evt.getSource()).isSelected()) {
						((CardLayout) getCustumPanel().getLayout()).show(getCustumPanel(), PROFILE_FRONTBACK);
					} else {
						((CardLayout) getCustumPanel().getLayout()).show(getCustumPanel(), PROFILE_BOTH);
					}
				}
			});
		}
		return mChkTargetSides;
	}

	/**
	 * ラジオボタン 「ジョブのチケット設定を優先」を取得する。<br>
	 *
	 * @return ラジオボタン 「ジョブのチケット設定を優先」
	 */
	private JRadioButton getRBtnFromTicket() {
		if (mRBtnFromTicket == null) {
			mRBtnFromTicket = new JRadioButton(mResource.getProperty("word.UsePrintJobTicketSetting"));
		}
		return mRBtnFromTicket;
	}

	/**
	 * ラジオボタン 「出力設定に従う」を取得する。<br>
	 *
	 * @return 「出力設定に従う」
	 */
	private JRadioButton getRBtnFromOutput() {
		if (mRBtnFromOutput == null) {
			mRBtnFromOutput = new JRadioButton(mResource.getProperty("word.UseAccordingToOutputSettings"));
		}
		return mRBtnFromOutput;
	}

	/**
	 * items can selected
	 *
	 */
	private void enableItems() {
		// The manual controls, including the labels and the front/back checkbox, are enabled only
		// while the ticket option is not selected.
		boolean tSelected = getRBtnFromTicket().isSelected();
		getCmbProfileNameFront().setEnabled(!tSelected);
		getCmbProfileNameBack().setEnabled(!tSelected);
		getCmbProfileName().setEnabled(!tSelected);
		getLblProfileNameFront().setEnabled(!tSelected);
		getLblProfileNameBack().setEnabled(!tSelected);
		getLblProfileName().setEnabled(!tSelected);
		getChkFrontBackSides().setEnabled(!tSelected);
	}

	/**
	 * モデル
	 *
	 * @return OutputColorSettionDlgModel
	 */
	private OutputColorSettionDlgModel getModel() {
		return mModel;
	}

	/**
	 * 初期化。<br>
	 */
	private void init() {
		// ダイアログのタイトル設定
		setTitle(mResource.getProperty("word.JobsPreferredProfiles"));
		// リサイズ不可
		setResizable(false);

		// 各コンポーネントの初期化
		initContentPane();

		// 各コンポーネントのリスナーインストール
		installListeners();

		// The group makes the two radios mutually exclusive, so selecting one in initItems clears
		// the other.
		ButtonGroup bg = new ButtonGroup();
		bg.add(getRBtnFromTicket());
		bg.add(getRBtnFromOutput());

		// GUIの情報を復帰
		restoreGUIInfo();

		// Closeボタンの設定
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * itemsのinit
	 *
	 */
	private void initItems() {
		// With an empty ticket map there is nothing to take from the ticket, so that option is
		// disabled and the manual option is forced on. Otherwise the ticket option is the default.
		if (getModel().getProfileMapFromTicket().size() == 0) {
			getRBtnFromTicket().setEnabled(false);
			getRBtnFromOutput().setSelected(true);
		} else {
			getRBtnFromTicket().setEnabled(true);
			getRBtnFromTicket().setSelected(true);
		}

		// Clearing the checkbox fires its listener, which brings back the Both card.
		getChkFrontBackSides().setSelected(false);
		// This assumes every combo has at least one ICC entry, because Swing rejects index 0 on an
		// empty combo.
		getCmbProfileName().setSelectedIndex(0);
		getCmbProfileNameFront().setSelectedIndex(0);
		getCmbProfileNameBack().setSelectedIndex(0);

		// Calling setSelected from code fires no ActionEvent, so the radio listeners do not run
		// here and the enabled state has to be updated explicitly.
		enableItems();

	}

	/**
	 * 選択されたプロファイル名のマップを取得する。<br>
	 * チケット設定を優先する場合はチケットのマップを返す。<br>
	 *
	 * @return 適用面をキー、プロファイル名を値とするマップ
	 */
	public Map<String, String> getProfileNameMap() {
		// With the ticket option on, the model's ticket map is returned as it is. Otherwise a new
		// map is built: with the checkbox ticked, front "A" and back "B" give {Front=A, Back=B};
		// unticked with "X" gives {Both=X}.
		if (getRBtnFromTicket().isSelected()) {
			return getModel().getProfileMapFromTicket();
		} else {
			Map<String, String> tMap = new HashMap<String, String>();
			if (getChkFrontBackSides().isSelected()) {
				tMap.put("Front", getCmbProfileNameFront().getValue());
				tMap.put("Back", getCmbProfileNameBack().getValue());
			} else {
				tMap.put("Both", getCmbProfileName().getValue());
			}
			return tMap;
		}
	}

	/**
	 * 各GUIコンポーネントの設定を行う。<br>
	 * ダイアログ構成に応じた配置で各コンポーネントをメインパネルへ配置する。<br>
	 */
	private void initContentPane() {
		JPanel tPnlMain = new JPanel();
		tPnlMain.setLayout(new BoxLayout(tPnlMain, BoxLayout.Y_AXIS));
		// The 10-pixel empty border is the outer margin of the whole dialog.
		tPnlMain.setBorder(new EmptyBorder(10, 10, 10, 10));

		// ジョブのチケット設定を優先
		JPanel tFirstPanel = new JPanel();
		tFirstPanel.setLayout(new BoxLayout(tFirstPanel, BoxLayout.X_AXIS));
		tFirstPanel.add(getRBtnFromTicket());
		// The glue takes the spare width, so each radio stays at the left edge.
		tFirstPanel.add(Box.createHorizontalGlue());
		tPnlMain.add(tFirstPanel);

		// 出力設定に従う
		JPanel tSecondPanel = new JPanel();
		tSecondPanel.setLayout(new BoxLayout(tSecondPanel, BoxLayout.X_AXIS));
		tSecondPanel.add(getRBtnFromOutput());
		tSecondPanel.add(Box.createHorizontalGlue());
		tPnlMain.add(tSecondPanel);

		// profile
		JPanel tProfilePanel = new JPanel(new BorderLayout());
		tProfilePanel.add(getChkFrontBackSides(), BorderLayout.NORTH);
		// The checkbox sits above the card panel, and switching cards does not move it.
		tProfilePanel.add(getCustumPanel(), BorderLayout.SOUTH);
		// LEFT_INDENT shifts the checkbox and the profile rows right, under the radio buttons.
		tProfilePanel.setBorder(new EmptyBorder(0, LEFT_INDENT, 0, 0));
		tPnlMain.add(tProfilePanel);

		// メインコンポーネントに設定
		setMain(tPnlMain);

		// 見た目を綺麗にするためラベルの幅を揃える。
		ArrayList<Component> labelList = new ArrayList<Component>();
		// The list includes labels from both cards, so the combos line up with each other
		// whichever card is showing.
		labelList.add(getLblProfileName());
		labelList.add(getLblProfileNameFront());
		labelList.add(getLblProfileNameBack());
		ComponentUtilities.setAllCompWidthMaxSize(labelList);
	}

	/**
	 * テーブル編集用パネルにアイテムを追加する。<br>
	 *
	 * @param aPanel テーブル編集用パネル
	 * @param aLabel ラベル
	 * @param aComp UIコンポーネント(コンボなど)
	 */
	private void addCustumItem(JPanel aPanel, JLabel aLabel, JComponent aComp) {
		// Each row is the label, a 5-pixel gap, the component, and glue that pushes the row's
		// content to the left.
		JPanel tItem = new JPanel();
		tItem.setLayout(new BoxLayout(tItem, BoxLayout.X_AXIS));
		tItem.add(aLabel);
		tItem.add(Box.createHorizontalStrut(5));
		tItem.add(aComp);
		tItem.add(Box.createHorizontalGlue());
		aPanel.add(tItem);
	}

	/**
	 * GUIの情報を復帰
	 */
	private void restoreGUIInfo() {
		// GUIの情報を復帰させる
		pack();
	}

	/**
	 * 各GUIコンポーネントにリスナーインストール
	 *
	 */
	private void installListeners() {

		// Only the clicked radio fires an ActionEvent, so both radios need a listener to keep
		// enableItems in step.
		getRBtnFromOutput().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableItems();
			}
		});
		getRBtnFromTicket().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableItems();
			}
		});

	}

	/**
	 * ICCプロファイルが出力カラー設定で使用されていないかチェック。<br>
	 *
	 * @return true:使用されていない
	 *         false:使用されている
	 */
	private boolean checkICCProfile() {
		// The parent directory of each customized media setting's spot-profile path is compared
		// with the model's parameter folder. For example, "/icc/set1/a.icc" has the parent
		// "/icc/set1", and if that equals the folder, a warning is shown and the check fails at
		// the first match.
		String tICCFolder = getModel().getParamFolder();

		// 使用されているICCフォルダのチェック
		for (int ii = 0; ii < getModel().getOutputColorSetting().sizeCustomizedMediaSetting(); ii++) {
			File tFile = new File(getModel().getOutputColorSetting().getCustomizedMediaSetting(ii).getSpotProfilePath());
			if (tFile.getParent().equals(tICCFolder)) {
				JOptionPaneEx.showExDialog(this, mResource.getProperty("msg.output.iccisused"),
						2, -1, mResource
								.getProperty("word.Warning"), false, false, "", null);
				return false;
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean canClose(RETURN aState) {
		// OK押下時のみICCフォルダの使用状況をチェック
		if (aState == OptionDialog.RETURN.OK_YES) {
			// Returning false keeps the dialog open. Cancel and the other return states skip the
			// folder check.
			if (!checkICCProfile()) {
				return false;
			}
		}
		return super.canClose(aState);
	}
}
