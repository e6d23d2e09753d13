/*
 * Vertical split pane with layer graphics on top and the button scroll pane below. It has no
 * visible divider. On each paint it moves the divider to the top panel's reported height. Update
 * flags are passed to the bottom panel only.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.Graphics;

import javax.swing.JSplitPane;

/**
 * 折カタログ編集レイヤーのメインパネルクラス.
 * 折カタレイヤーの情報を表示するメインパネル.
 */
public class LayerView2Panel extends JSplitPane {

	LayerView2TopPanel topPanel = null;			//上パネル
	LayerView2BottomPanel bottomPanel = null;	//下パネル

	/**
	 * コンストラクタ
	 */
	public LayerView2Panel() {
		super(JSplitPane.VERTICAL_SPLIT);
		topPanel = new LayerView2TopPanel();
		this.setTopComponent(topPanel);

		bottomPanel = new LayerView2BottomPanel();
		this.setBottomComponent(bottomPanel);
		// A divider size of 0 hides the divider, so only paintComponent sets where the split
		// falls.
		this.setDividerSize(0);
	}

	/**
	 * JComponentオブジェクト共通メソッド
	 * 呼び出し毎に上パネルの高さと分割線の位置が違っていないかをチェック.
	 * 	異なっていたら、上パネルの高さg位置に合わせる。
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if ( topPanel != null && bottomPanel != null ) {
			int panelHei = this.topPanel.getPanelHei(); //上パネルの高さを取得
			//分割線が高さと違ってたら、高さに合わせる。
			if ( this.getDividerLocation() !=  panelHei ){
				this.setDividerLocation(panelHei);
			}
		}
	}

	/**
	 * 更新フラグを設定
	 * 	下パネルの更新フラグを設定.
	 * @param updateFlag 更新フラグ
	 */
	public void setUpdateFlag(boolean updateFlag) {
		if (bottomPanel != null ) {
			bottomPanel.setUpdateFlag(updateFlag);
		}
	}

}
