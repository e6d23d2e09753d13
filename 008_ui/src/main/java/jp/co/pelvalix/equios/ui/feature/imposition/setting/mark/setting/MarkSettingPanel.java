/*
 * Builds a mark setting panel with three areas: a titled mark-set selection area at the top, a
 * MarkSettingBoard in the center, and a bordered row with the Add and Replace buttons at the
 * bottom. Most parts are created on the first call to their getters and cached. Labels here are
 * literal strings, not language resources, and this panel attaches no listeners.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.TitlePanel;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;

/**
 * マーク設定パネル
 *
 */
public class MarkSettingPanel extends JPanel{

	/**
	 * マークセット選択パネル
	 **/
	private SelectMarkSetPanel mSelectMarkSetPanel;

	/**
	 * マークセットパネル(マーク設定パネル)
	 **/
	private MarkSettingBoard mMarkSettingBoard;

	/**
	 * 設定ボタンパネル
	 **/
	private JPanel mSetButtonPanel;
	/**
	 * 追加ボタン
	 **/
	private JButton mAddButton;
	/**
	 * 置換ボタン
	 **/
	private JButton mReplaceButton;

	/**
	 * コンストラクタ
	 */
	public MarkSettingPanel() {
		super();
		initComponent();
	}

	/**
	 * コンポーネントの初期化を行う.
	 */
	private void initComponent() {
		this.setLayout(new BorderLayout());
		
		this.add(getMarkSetPanel(), BorderLayout.NORTH);
		this.add(getMarkSettingBoard(), BorderLayout.CENTER);
		this.add(getButtonPanel(), BorderLayout.SOUTH);
		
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
			// Unlike on MarkSettingEditPanel, the board's "add" checkboxes are left visible here.
			mMarkSettingBoard = new MarkSettingBoard(null);
		}
		return mMarkSettingBoard;
	}
	
	/**
	 * A new wrapper panel is built on each call, unlike the cached getters; initComponent calls it
	 * once. The selection panel inside it is still the cached instance.
	 */
	private JPanel getMarkSetPanel(){
			
			JPanel markSetPanel = new JPanel();
			markSetPanel.setLayout(new BorderLayout());
			
			markSetPanel.add(new TitlePanel(false, "Accessory Set*"), BorderLayout.NORTH);
			markSetPanel.add(getSelectMarkSetPanel(), BorderLayout.CENTER);
			return markSetPanel;
		}
	
	public SelectMarkSetPanel getSelectMarkSetPanel(){
		if(mSelectMarkSetPanel == null){
			mSelectMarkSetPanel = new SelectMarkSetPanel(null);
		}
		return mSelectMarkSetPanel;
	}
	
	/**
	 * 設定ボタンパネルを取得する.
	 * @return 設定ボタンパネルを返す
	 **/
	private JPanel getButtonPanel(){
		if(mSetButtonPanel == null){
			// Holds the Add and Replace buttons, framed with a gray (135,135,135) LineBorderEx.
			mSetButtonPanel = new JPanel();
			
			mSetButtonPanel.add(getAddButton());
			mSetButtonPanel.add(getReplaceButton());

			// 枠線の設定
			LineBorderEx lineBorder = new LineBorderEx(
					new Color(135,135,135),
					1,false,1);
			// 枠線の設定
			mSetButtonPanel.setBorder(lineBorder);
			
		}
		return mSetButtonPanel;
	}
	
	/**
	 * 追加ボタンを取得する.
	 * @return 追加ボタンを返す
	 **/
	public JButton getAddButton(){
		if(mAddButton == null){
			mAddButton = new JButton("Add*");
		}
		return mAddButton;
	}

	/**
	 * 置換ボタンを取得する.
	 * @return 置換ボタンを返す
	 **/
	public JButton getReplaceButton(){
		if(mReplaceButton == null){
			mReplaceButton = new JButton("Replace*");
		}
		return mReplaceButton;
	}
}
