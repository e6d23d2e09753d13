/*
 * Button for the fold catalog edit layer that shifts one number-up entry to the right. The entry's
 * index is fixed when the button is built. A click sends that index to the shared edit manager and
 * then asks the edit layer to redraw.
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
 * 折カタログ編集レイヤーの右項移動ボタン
 *
 */
public class MoveRightButton extends JButton implements ActionListener{

	private int index;//インデックス
	/**
	 * Static, so every instance shares one icon, loaded once when the class is initialised.
	 */
	private static ImageIcon rightIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_RIGHT);//右項移動ボタンのアイコン

	/**
	 * コンストラクタ
	 *
	 * @param index インデックス
	 */
	public MoveRightButton(int index) {
		this.index = index;
		this.setIcon(rightIcon);
		// The button is its own listener, so each click goes to actionPerformed below.
		super.addActionListener(this);
	}

	/**
	 * ボタンイベント
	 */
	public void actionPerformed(ActionEvent e) {
		FoldCatalogEditManager catalogHolder = FoldCatalogHolder.getInstance();
		// The model change comes before the refresh, so the redraw shows the entry's new position.
		catalogHolder.moveRightNumberUp(index);//右項に移動
		WindowUpdateManager.updateEditLayer();//表示更新

	}
}
