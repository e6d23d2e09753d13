/*
 * A Swing panel that clears itself in paintComponent and then has a PreviewManager draw the whole
 * preview with the given Graphics; resizing is also delegated to that manager.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.preview;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * プレビューウィンドウに最終形をイメージ表示するための
 * クラス<br/>
 *<br/>
 * イメージの描画を担当します。<br/>
 */
public class PreviewPanel extends JPanel{

	private PreviewManager previewMng = new PreviewManager();

	/**
	 * コンポーネントの描画処理を担います<br/>
	 *<br/>
	 * @param	g	グラフィクスインスタンス
	 */
    @Override
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);

    	//プレビューを描画する
    	previewMng.drawAll(this,g);
    }

    public void resize(JScrollPane scroll){
		previewMng.resize(this,scroll);
    }
}
