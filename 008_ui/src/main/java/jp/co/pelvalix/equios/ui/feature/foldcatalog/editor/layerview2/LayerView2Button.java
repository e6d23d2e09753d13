/*
 * Small square button for one web row of the layer view. Its mode is chosen at construction and
 * picks both the icon and the edit call made on click: shift left or right, swap with the row
 * above or below, or reverse. The edit layer is refreshed after every click.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

/**
 * 折カタログ編集レイヤーの上下左右移動ボタン
 *
 */
public class LayerView2Button extends JButton implements ActionListener{

	/**
	 * ボタンモード
	 *
	 */
	public enum ButtonMode{
		LEFT,		//左移動
		RIGHT,		//右移動
		TOP,		//上移動
		BOTTOM,		//下移動
		REVERSE,	//逆順
	}

	private ButtonMode buttonMode = ButtonMode.LEFT;	///ボタンモード
	private int index;								///インデクス
	private static ImageIcon leftIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_LEFT);	//左移動アイコン
	private static ImageIcon rightIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_RIGHT);	//右移動アイコン
	private static ImageIcon topIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_TOP);		//上移動アイコン
	private static ImageIcon bottomIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_BOTTOM);	//下移動アイコン
	private static ImageIcon reverseIcon = new ImageIcon(IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_REVERSE);	//逆順アイコン

	/**
	 * コンストラクタ
	 *
	 * @param buttonMode ボタンモード
	 * @param index インデックス
	 */
	public LayerView2Button(ButtonMode buttonMode, int index) {
		this.buttonMode = buttonMode;
		this.index = index;
		// A mode outside the listed cases would leave the button without an icon.
		switch(this.buttonMode){
		case LEFT:
			setIcon(leftIcon);
			break;
		case RIGHT:
			setIcon(rightIcon);
			break;
		case TOP:
			setIcon(topIcon);
			break;
		case BOTTOM:
			setIcon(bottomIcon);
			break;
		case REVERSE:
			setIcon(reverseIcon);
			break;
		default:
			break;
		}
		// The button is fixed at BUTTON_SIZE square (18 by 18 pixels).
		this.setPreferredSize(new Dimension(LayerView2Conf.BUTTON_SIZE, LayerView2Conf.BUTTON_SIZE));
		super.addActionListener(this);
		return;
	}

	/**
	 * ボタンイベント
	 */
	public void actionPerformed(ActionEvent e) {
		FoldCatalogEditManager catalogHolder = FoldCatalogHolder.getInstance();
		switch(this.buttonMode){
		case LEFT:			//左移動
			catalogHolder.moveLeftNumberUp(index);
			break;
		case RIGHT:			//右移動
			catalogHolder.moveRightNumberUp(index);
			break;
		case TOP:			//上移動
			// The panel lists higher indices in higher rows, so moving up swaps with index + 1.
			// For example, TOP on index 1 swaps bind order 1 and 2.
			catalogHolder.replaceBindOrder(index, index + 1);
			break;
		case BOTTOM:		//下移動
			// Moving down swaps with index - 1. The panel never creates this button for index 0,
			// so index - 1 never goes below zero.
			catalogHolder.replaceBindOrder(index, index - 1);
			break;
		case REVERSE:		//逆順
			catalogHolder.reverseNumberUp(index);
			break;
		default:
			break;
		}
		//表示更新をする。
		WindowUpdateManager.updateEditLayer();
		return;
	}
}
