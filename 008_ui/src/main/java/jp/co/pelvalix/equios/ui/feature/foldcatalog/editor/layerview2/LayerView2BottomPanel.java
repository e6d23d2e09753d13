/*
 * Scroll pane that wraps the layer button panel in a left-aligned FlowLayout holder. The panel
 * keeps its preferred size instead of stretching to the viewport. Update requests are passed on to
 * the inner button panel.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * 折カタログ編集レイヤーの下部パネル
 *
 */
public class LayerView2BottomPanel extends JScrollPane{

	JPanel buttonLayoutPanel;	/** ボタンパネルのレイアウトパネル */
	LayerView2ButtonPanel buttonPanel;	/** ボタンパネル */

	/**
	 * コンストラクタ
	 */
	LayerView2BottomPanel() {
		super();
		this.setOpaque(true);
		this.setBorder(new EmptyBorder(0,0,0,0));

		buttonLayoutPanel = new JPanel();
		buttonLayoutPanel.setOpaque(true);
		buttonLayoutPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		buttonPanel = new  LayerView2ButtonPanel();
		buttonLayoutPanel.add(buttonPanel);

		setViewportView(buttonLayoutPanel);
	}



	/**
	 * 更新フラグを設定
	 * ボタンパネルの更新フラグになる
	 *
	 * @param updateFlag 更新フラグ
	 */
	public void setUpdateFlag(boolean updateFlag) {
		// Passes the flag down, so the next paint of the button panel rebuilds it when the flag is
		// true.
		if ( buttonPanel != null ) {
			this.buttonPanel.setUpdateFlag(updateFlag);
		}
	}

}
