/*
 * Lets the user pick a measurement unit with radio buttons, and moves that choice to and from the
 * unit setting of the environment config. The constructor places the mm and inch buttons in a
 * GridBagLayout and builds the ButtonGroup. setUnit selects the button whose action command
 * matches a unit string, ignoring case, and getUnit returns the selected button's action command.
 * input and output join these two methods to the environment config. Buttons and the group are
 * created once in lazy getters and reused on every later call.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 *
 * このクラスは、ユーザーからの単位系の選択を受け付けるクラスです。<br>
 *
 */

public class UnitPanel extends JPanel {

	//================================================================
	// フィールド定義
	//================================================================
	/** mm用ラジオボタン */
	private JRadioButton mmRadioButton = null;

	/** inch用ラジオボタン */
	private JRadioButton inchRadioButton = null;

	/** point用ラジオボタン */
	private JRadioButton pointRadioButton = null;

	/** 単位説明ラベル */
	private JLabel calcLabel = null;

	/** ボタングループ */
	private ButtonGroup buttonGroup = null;

	/** 計算用単位、単位ラベル */
	private JPanel unitPanel = null;

	/** 計算用単位（デフォルトでは<code>72</code>） */
	private JLabel calcUnitLabel = null;

	/** 単位ラベル（デフォルトでは<code>inch</code>） */
	private JLabel unitLabel = null;

	//================================================================
	// コンストラクタ
	//================================================================
	/**
	 * デフォルトコンストラクタ
	 */
	public UnitPanel() {
		super();
		initialize();
	}

	//================================================================
	// パブリックメソッド
	//================================================================
	/**
	 * このコンポーネントを初期化します。<br>
	 * <br>
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 2;

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 3;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.gridy = 2;
		unitLabel = new JLabel();
		unitLabel.setText("inch");
		unitLabel.setFont(SystemManager.font().getDefaultFont());
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints1.gridy = 2;
		calcLabel = new JLabel();
		calcLabel.setText("1point = 1/");
		calcLabel.setFont(SystemManager.font().getDefaultFont());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridy = 2;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.ipadx = 0;
		gridBagConstraints4.ipady = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.gridy = 1;
		// Together with gridBagConstraints4, this puts mm in row 0 and inch in row 1 of column 0.
		// Both are anchored west, so the buttons stack left-aligned.
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.ipadx = 0;
		gridBagConstraints5.ipady = 0;
		gridBagConstraints5.gridheight = 1;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.gridy = 0;
		setLayout(new GridBagLayout());
		add(getMmRadioButton(), gridBagConstraints5);
		add(getInchRadioButton(), gridBagConstraints4);
		// Creates the group now, so the buttons are mutually exclusive from the start.
		getButtonGroup();
		// 10-pixel empty border on every side.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	/**
	 * mm用ラジオボタンを取得します。<br>
	 * <br>
	 * @return mm用ラジオボタン
	 */
	private JRadioButton getMmRadioButton() {
		if (mmRadioButton == null) {
			mmRadioButton = new JRadioButton();
			mmRadioButton.setText("mm");
			// setUnit matches this action command and getUnit returns it, so it must match the
			// unit string stored in the environment config, apart from case.
			mmRadioButton.setActionCommand("mm");
			mmRadioButton.setFont(SystemManager.font().getDefaultFont());

		}
		return mmRadioButton;
	}

	/**
	 * inch用ラジオボタンを取得します。<br>
	 * <br>
	 * @return inch用ラジオボタン
	 */
	private JRadioButton getInchRadioButton() {
		if (inchRadioButton == null) {
			inchRadioButton = new JRadioButton();
			inchRadioButton.setText("inch");
			inchRadioButton.setActionCommand("inch");
			inchRadioButton.setFont(SystemManager.font().getDefaultFont());
		}
		return inchRadioButton;
	}

	/**
	 * point用ラジオボタンを取得します。<br>
	 * <br>
	 * @return point用ラジオボタン
	 */
	private JRadioButton getPointRadioButton() {
		if (pointRadioButton == null) {
			pointRadioButton = new JRadioButton();
			pointRadioButton.setText("point");
			pointRadioButton.setActionCommand("point");
			pointRadioButton.setFont(SystemManager.font().getDefaultFont());
		}
		return pointRadioButton;
	}

	/**
	 * ボタングループを取得します。<br>
	 * <br>
	 * @return ボタングループ
	 */
	public ButtonGroup getButtonGroup() {
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
			buttonGroup.add(getMmRadioButton());
			buttonGroup.add(getInchRadioButton());
			buttonGroup.add(getPointRadioButton());
		}
		return buttonGroup;
	}

	/**
	 * 計算用単位を設定する<code>JPanel</code>を取得します。<br>
	 * <br>
	 * @return 計算用単位を設定する<code>JPanel</code>
	 */
	private JPanel getUnitPanel() {
		if (unitPanel == null) {
			calcUnitLabel = new JLabel();
			calcUnitLabel.setText("72");
			calcUnitLabel.setFont(SystemManager.font().getDefaultFont());
			unitPanel = new JPanel();
			unitPanel.add(calcUnitLabel, null);
		}
		return unitPanel;
	}

	/**
	 * 単位系を設定します。<br>
	 * <br>
	 * @param unit 単位系
	 */
	public void setUnit(String unit) {
		// Goes through getButtonGroup, so it works even if the group has not been built yet. The
		// first button whose command equals unit ignoring case is selected; for example, "MM"
		// selects mm. No match leaves the selection unchanged, and a null unit matches nothing
		// because equalsIgnoreCase returns false for null.
		Enumeration buttons = getButtonGroup().getElements();
		while (buttons.hasMoreElements()) {
			AbstractButton b = (AbstractButton)buttons.nextElement();
			if (b.getActionCommand().equalsIgnoreCase(unit)) {
				b.setSelected(true);
				break;
			}
		}
	}

	/**
	 * 単位系を取得します。<br>
	 * <br>
	 * @return 単位系
	 */
	public String getUnit() {
		// ButtonGroup.getSelection returns null when no button is selected, so a selection must
		// exist before this is called, for example from input or from the user.
		return getButtonGroup().getSelection().getActionCommand();
	}

	/**
	 * 環境情報を書き込みます。<br>
	 * <br>
	 */
	public void output() {
		// Stores the selected button's action command as the environment unit.
		SystemManager.setup().getEnvironmentConfig().setUnit(getUnit());
	}

	/**
	 * 環境情報を読み込みます。<br>
	 * <br>
	 */
	public void input() {
		// Selects the button that matches the stored unit. A stored value that matches no button
		// leaves the current selection as it is.
		setUnit(SystemManager.setup().getEnvironmentConfig().getUnit());
	}

}
