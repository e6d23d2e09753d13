/*
 * Shows two mutually exclusive radio buttons for the upper and lower layer, and copies the choice
 * to and from the insert-layer setting of one parts-object type in the environment config. The
 * constructor creates both buttons and their group, so the buttonGroup field is set before any
 * public method runs. setObjectType must be called before input or output, because both look up
 * the parts-object config by that type. input reads the config and selects the matching button
 * through setLayer, and output reads the selection through getLayer and writes it back.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.Layer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 *
 * このクラスは、レイヤに関する項目を表示し、ユーザーの操作を適用するクラスです。<br>
 *
 */

public class LayerPanel extends JPanel
								 implements Parameter {

	//================================================================
	// フィールド定義
	//================================================================
	/** 上位レイヤ用ラジオボタン */
	private JRadioButton upperRadioButton = null;

	/** 下位レイヤ用ラジオボタン */
	private JRadioButton lowerRadioButton = null;

	/** ボタングループ */
	private ButtonGroup buttonGroup = null;

	/** <code>LayerPanel</code>で設定する場合、必須の設定項目 */
	private String type = null;

	//================================================================
	// コンストラクタ
	//================================================================
	/**
	 * デフォルトコンストラクタ
	 */
	public LayerPanel() {
		super();
		// Builds the buttons and the group here, so setLayer and getLayer can read the buttonGroup
		// field directly instead of going through the lazy getter.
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
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Fixes the preferred size at the size computed now. The same call at the end of the
		// method repeats this after the buttons are added, so the final fixed size includes them.
		setPreferredSize(getPreferredSize());

		// Empty border of 5 pixels at the top, left and bottom and 10 pixels at the right.
		setBorder(
			BorderFactory.createEmptyBorder(
				5,
				5,
				5,
				10
			)
		);
		add(getUpperRadioButton(), null);
		add(getLowerRadioButton(), null);
		// Called only for its side effect: creating the group means that selecting one button
		// clears the other.
		getButtonGroup();

		setPreferredSize(getPreferredSize());
	}

	/**
	 * 上位レイヤ用ラジオボタンを取得します。<br>
	 * <br>
	 * @return 上位レイヤ用ラジオボタン
	 */
	private JRadioButton getUpperRadioButton() {
		if (upperRadioButton == null) {
			upperRadioButton = new JRadioButton();
			upperRadioButton.setText(
					ImpDetailResource.getValue("word.TopLayer")
			);
			// setLayer matches this action command and getLayer turns it back into a Layer, so it
			// stays the same whatever label text the resource supplies.
			upperRadioButton.setActionCommand("Upper");
			upperRadioButton.setFont(SystemManager.font().getDefaultFont());
		}
		return upperRadioButton;
	}

	/**
	 * 下位レイヤ用ラジオボタンを取得します。<br>
	 * <br>
	 * @return 下位レイヤ用ラジオボタン
	 */
	private JRadioButton getLowerRadioButton() {
		if (lowerRadioButton == null) {
			lowerRadioButton = new JRadioButton();
			lowerRadioButton.setText(
					ImpDetailResource.getValue("word.BottomLayer")
			);
			lowerRadioButton.setActionCommand("Lower");
			lowerRadioButton.setFont(SystemManager.font().getDefaultFont());
		}
		return lowerRadioButton;
	}

	/**
	 * ボタングループを取得します。<br>
	 * <br>
	 * @return ボタングループ
	 */
	public ButtonGroup getButtonGroup() {
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
			buttonGroup.add(getUpperRadioButton());
			buttonGroup.add(getLowerRadioButton());
		}
		return buttonGroup;
	}

	/**
	 * <code>Parameter</code>で設定する場合、必須の設定項目を設定します。<br>
	 * <br>
	 * @param type 必須の設定項目
	 */
	public void setObjectType(String type) {
		this.type = type;
	}

	/**
	 * <code>Parameter</code>で設定する場合、必須の設定項目を取得します。<br>
	 * <br>
	 * @return 必須の設定項目
	 */
	public String getObjectType() {
		return type;
	}

	/**
	 * レイヤのタイプを設定します。<br>
	 * <br>
	 * @param layerType レイヤのタイプ
	 */
	public void setLayer(Layer layerType) {
		// Walks the group's buttons and selects the first one whose action command the layer
		// reports as equal. If none matches, the current selection is left unchanged.
		Enumeration buttons = buttonGroup.getElements();
		while (buttons.hasMoreElements()) {
			AbstractButton b = (AbstractButton)buttons.nextElement();
			if (layerType.equalsLayer(b.getActionCommand())) {
				b.setSelected(true);
				break;
			}
		}
	}

	/**
	 * レイヤのタイプを取得します。<br>
	 * <br>
	 * @return レイヤのタイプ
	 */
	public Layer getLayer() {
		// Needs one button to be selected, because ButtonGroup.getSelection returns null when none
		// is.
		Layer layer = Layer.layer(buttonGroup.getSelection().getActionCommand());
		return layer;
	}

	/**
	 * 部品タイプごとの設定を読み込みます。<br>
	 * <br>
	 */
	public void input() {
		// type must already have been set through setObjectType, because it chooses which
		// parts-object config is read.
		Layer layerType =
		SystemManager.setup().getEnvironmentConfig()
			.getPartsObjectConfig(type).getInsertLayer();

		setLayer(layerType);
	}

	/**
	 * 部品タイプごとの設定を書き込みます。<br>
	 * <br>
	 */
	public void output() {
		Layer layerType = getLayer();
		// Writes to the same parts-object config that input read, chosen by type.
		SystemManager.setup().getEnvironmentConfig()
			.getPartsObjectConfig(type).setInsertLayer(layerType);
	}
}
