/*
 * Button for the fold catalog edit layer that marks one number-up entry as reversed. The index is
 * stored once in the constructor. Each click passes that index to the shared edit manager and then
 * redraws the edit layer.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**
 * 折カタログ編集レイヤーの逆順ボタン
 *
 */
public class ReverseButton extends JButton implements ActionListener{

	private int index;//インデックス
	/**
	 * Static, so all instances share one icon that is loaded once at class initialisation.
	 */
	private static ImageIcon reverseIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_REVERSE);//逆順ボタンのアイコン

	/**
	 * コンストラクタ
	 *
	 * @param index インデックス
	 */
	public ReverseButton(int index) {
		this.index = index;
		this.setIcon(reverseIcon);
		super.addActionListener(this);
	}

	/**
	 * ボタンイベント
	 */
	public void actionPerformed(ActionEvent e) {
		FoldCatalogEditManager catalogHolder = FoldCatalogHolder.getInstance();
		// The refresh runs after reverseNumberUp so the layer draws the updated order.
		catalogHolder.reverseNumberUp(index);//逆順指定
		WindowUpdateManager.updateEditLayer();//表示更新
	}
}
