/*
 * Builds the mark detail setting screen: a row with the apply and store buttons at the top and a
 * MarkSettingBoard in the center. Each part is created on the first call to its getter and cached,
 * so later calls return the same instance. MarkSettingEditManager reaches the board and the store
 * button through these getters to register the accessory managers and attach the store action.
 * This screen hides the board's four "add" checkboxes.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * マークの詳細設定画面Panel
 *
 */
public class MarkSettingEditPanel extends SimpleSettingPanel {

	/**
	 * マークセットパネル(マーク設定パネル)
	 **/
	private MarkSettingBoard mMarkSettingBoard;

	/**
	 * 設定ボタンパネル
	 **/
	private SimpleSettingPanel mSetButtonPanel;

	/**
	 * マークセット適用ボタン
	 **/
	private JButton mMarkSetApplyButton;

	/**
	 * マークセット保存ボタン
	 **/
	private JButton mMarkSetStoreButton;

	/**
	 * コンストラクタ
	 * @param lineHelp LineHelp
	 */
	public MarkSettingEditPanel(LineHelp lineHelp) {

		// 上下の余白を20、左右の余白を10
		super(lineHelp,new Insets(20, 10, 20, 10));

		// initComponent calls the getters, so the button row and the board exist as soon as
		// construction ends.
		initComponent();
	}

	/**
	 * コンポーネントの初期化を行う.
	 */
	private void initComponent() {
		this.setLayout(new BorderLayout());
		this.add(getButtonPanel(), BorderLayout.NORTH);
		this.add(getMarkSettingBoard(), BorderLayout.CENTER);

		//イベントリスナーのインストール
		installListener();
	}

	/**
	 * イベントリスナーのインストールを行う
	 */
	private void installListener() {

	}

	/**
	 * マークセットパネル(マーク設定パネル)を取得する.
	 * @return マークセットパネル(マーク設定パネル)を返す
	 **/
	public MarkSettingBoard getMarkSettingBoard(){
		if(mMarkSettingBoard == null){
			// The four "add" checkboxes are hidden only when the board is first created, so they
			// stay hidden on this screen; the manager sets their values in code.
			mMarkSettingBoard = new MarkSettingBoard(null);
			// マーク設定画面では選択チェックボックスを非表示とする
			mMarkSettingBoard.getRefAnchorSelectPanel().getFoldButtonPanel().getIsAddCheckBox().setVisible(false);
			mMarkSettingBoard.getRefAnchorSelectPanel().getFinishedAreaButtonPanel().getIsAddCheckBox().setVisible(false);
			mMarkSettingBoard.getRefAnchorSelectPanel().getSheetButtonPanel().getIsAddCheckBox().setVisible(false);
			mMarkSettingBoard.getRefAnchorSelectPanel().getPlateButtonPanel().getIsAddCheckBox().setVisible(false);
		}
		return mMarkSettingBoard;
	}

	/**
	 * 設定ボタンパネルを取得する.
	 * @return 設定ボタンパネルを返す
	 **/
	private SimpleSettingPanel getButtonPanel(){
		if(mSetButtonPanel == null){
			// Holds the apply button at (0,0) and the store button at (1,0), with an empty border
			// of 5 on each side.
			mSetButtonPanel = new SimpleSettingPanel(null);
			//余白を5に設定
			mSetButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			//マークセット適用ボタン
			mSetButtonPanel.addComponent(0, 0, getMarkSetApplyButton());
			//マークセット保存ボタン
			mSetButtonPanel.addComponent(1, 0, getMarkSetStoreButton());

		}
		return mSetButtonPanel;
	}

	/**
	 * マークセット適用ボタンを取得する.
	 * @return マークセット適用ボタンを返す
	 **/
	public JButton getMarkSetApplyButton(){
		if(mMarkSetApplyButton == null){
			// The label comes from the imposition resource key word.ApplyMarkSet; no listener is
			// added to this button in this panel.
			mMarkSetApplyButton = new JButton(getResource().getProperty("word.ApplyMarkSet"));
		}
		return mMarkSetApplyButton;
	}

	/**
	 * マークセット保存ボタンを取得する.
	 * @return マークセット保存ボタンを返す
	 **/
	public JButton getMarkSetStoreButton(){
		if(mMarkSetStoreButton == null){
			// The label comes from word.StoreMarkSet; MarkSettingEditManager adds this button's
			// action listener.
			mMarkSetStoreButton = new JButton(getResource().getProperty("word.StoreMarkSet"));
		}
		return mMarkSetStoreButton;
	}

	/**
	 * リソース取得
	 *
	 * @return リソース
	 */
	protected static LangResource getResource() {
		// Both button labels come from the same imposition language resource.
		return LangResourceHolder.getResource(
				"/feature/imposition/imposition.res");
	}
}
