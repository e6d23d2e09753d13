/*
 * Swing panel for applying a mark set to the imposition: a row with the OK and Cancel buttons sits
 * on top, and below it a mark-set selection area sits above a MarkSettingBoard. Child components
 * are created lazily by getters and cached, so the public getters return the same instances that
 * init placed in the layout, letting callers attach listeners or read selections from outside.
 * Button labels and the section title come from the imposition language resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.TitlePanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * マークセットを面付けに適用するパネルクラスです.
 * <BR>内部にSelectMarkSetPanel、MarkSettingBoardと「OK」「キャンセル」ボタンを持ちます.
 *
 */
public class MarkSetApplyPanel extends SimpleSettingPanel {

	private SelectMarkSetPanel mSelectMarkSetPanel;
	private MarkSettingBoard mMarkSettingBoard;
	private SimpleSettingPanel mSetButtonPanel;
	private JButton mOKButton;									// [OK]ボタン
	private JButton mCancelButton;									// [キャンセル]ボタン

	//////////////////////////////////////////////////////////////////////////////
	// パブリックメソッド
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * コンストラクタです.
	 * @param line ヘルプ行
	 */
	public MarkSetApplyPanel(LineHelp line) {
		// Insets of 20 top and bottom and 10 left and right are handed to the base settings panel.
		super(line, new Insets(20, 10, 20, 10));

		init();
	}

	/**
	 * 画面の初期化を行います.
	 */
	private void init() {
		this.setLayout(new BorderLayout());

		// Buttons go to NORTH and the selection content to CENTER, so the content takes the
		// remaining height when the panel is resized.
		this.add(getButtonPanel(), BorderLayout.NORTH);
		this.add(getMainPanel(), BorderLayout.CENTER);

		this.installListener();
	}

	/**
	 * イベントリスナーの設定を行います.
	 *
	 */
	private void installListener() {
	}

	/**
	 * マークセット選択のための各GUIが表示されるメインのパネルを取得します
	 * @return メインのパネル
	 */
	private JPanel getMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		// The mark-set list fills CENTER while the mark setting board sits at SOUTH at its
		// preferred height.
		mainPanel.add(getMarkSetPanel(), BorderLayout.CENTER);
		mainPanel.add(getMarkSettingBoard(), BorderLayout.SOUTH);

		return mainPanel;
	}

	/**
	 * マーク群の設定パネルを取得します。
	 * @return マーク群の設定パネル
	 */
	public MarkSettingBoard getMarkSettingBoard() {
		// Built once with a null help line; after creation the add checkbox on each of the four
		// reference-anchor button panels (fold, finished area, sheet, plate) is hidden.
		if (mMarkSettingBoard == null) {
			// マーク設定パネル
			mMarkSettingBoard = new MarkSettingBoard(null);
			
			// 「追加」チェックボックス非表示
			mMarkSettingBoard.getRefAnchorSelectPanel().getFoldButtonPanel().getIsAddCheckBox().setVisible(false);
			mMarkSettingBoard.getRefAnchorSelectPanel().getFinishedAreaButtonPanel().getIsAddCheckBox().setVisible(false);
			mMarkSettingBoard.getRefAnchorSelectPanel().getSheetButtonPanel().getIsAddCheckBox().setVisible(false);
			mMarkSettingBoard.getRefAnchorSelectPanel().getPlateButtonPanel().getIsAddCheckBox().setVisible(false);
		}

		return mMarkSettingBoard;
	}

	/**
	 * マークセットリスト等を配置するパネルを取得します。
	 * @return マークセット選択コンポーネント設定パネル
	 */
	private JPanel getMarkSetPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(new TitlePanel(false, getResource().getProperty("word.MarkSet")),
				BorderLayout.NORTH);
		panel.add(getSelectMarkSetPanel(), BorderLayout.CENTER);

		return panel;
	}

	/**
	 * マークセット選択パネルを取得します。
	 * @return マークセット選択パネル
	 */
	public SelectMarkSetPanel getSelectMarkSetPanel() {
		if (mSelectMarkSetPanel == null) {
			// Created once with a null help line and reused on later calls.
			mSelectMarkSetPanel = new SelectMarkSetPanel(null);
		}

		return mSelectMarkSetPanel;

	}

	/**
	 * 「OK」「キャンセル」ボタンが含まれるパネルの作成
	 * @return ボタン群が含まれるパネル
	 */
	private JPanel getButtonPanel() {
		if (mSetButtonPanel == null) {

			// The OK and Cancel buttons are passed to addComponent at coordinates (0,0) and (1,0)
			// of a base panel with a 5-pixel empty border on every side.
			SimpleSettingPanel panel = new SimpleSettingPanel(null);
			mSetButtonPanel = panel;
			mSetButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			mSetButtonPanel.addComponent(0, 0, getOKButton());
			mSetButtonPanel.addComponent(1, 0, getCancelButton());
		}
		return mSetButtonPanel;
	}

	/**
	 * [OK]ボタンを取得します.
	 * @return [OK]ボタン
	 */
	public JButton getOKButton() {
		if (mOKButton == null) {
			// Labelled from the resource key for applying to the layout rather than a plain OK
			// text.
			mOKButton = new JButton(getResource().getProperty("word.ApplyToLayout"));
		}
		return mOKButton;
	}

	/**
	 * [キャンセル]ボタンを取得します.
	 * @return [キャンセル]ボタン
	 */
	public JButton getCancelButton() {
		if (mCancelButton == null) {
			mCancelButton = new JButton(getResource().getProperty("word.Cancel"));
		}
		return mCancelButton;
	}

	/**
	 * リソースを返します.
	 * @return リソース
	 */
	protected static LangResource getResource() {
		// Looked up on each call from the same imposition resource path that MarkSettingBoard
		// uses.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

}
