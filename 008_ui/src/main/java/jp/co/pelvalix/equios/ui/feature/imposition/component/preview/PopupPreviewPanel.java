package jp.co.pelvalix.equios.ui.feature.imposition.component.preview;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * 共通プレビュー描画パネル
 */
public abstract class PopupPreviewPanel extends JPanel{

	/**
	 * 初期化
	 */
	public PopupPreviewPanel(){
		// Every popup preview gets a black line border.
		setBorder(new LineBorder(Color.BLACK));
	}

	/**
	 * プレビュー描画が必要かを返す
	 * @return true 表示
	 */
	public abstract boolean isVisiblePreview();

	/**
	 * プレビューのデータのセット
	 * @param data データ
	 */
	public abstract void setViewData(Object data);

}
