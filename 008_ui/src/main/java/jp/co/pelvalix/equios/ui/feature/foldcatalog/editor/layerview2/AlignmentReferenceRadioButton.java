/*
 * Radio button labelled with a resource string that makes the web at a fixed index the alignment
 * reference. A click changes the shared catalog only while it is in edit-layer mode, and then
 * refreshes the edit layer. The owning panel puts these buttons in one ButtonGroup, so only one
 * can be selected.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * 折カタログ編集レイヤーの基準ラジオボタン
 *
 */
public class AlignmentReferenceRadioButton extends JRadioButton implements ActionListener {

	/**
	 * The label is resolved once, when the class loads, and shared by all instances.
	 */
	private static String strAlignmentReferenceLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.Base");  //"基準"
	private int index;	/** インデックス番号 */

	/**
	 * コンストラクタ
	 *
	 * @param index インデックス
	 */
	public AlignmentReferenceRadioButton(int index) {
		super(strAlignmentReferenceLabel);
		this.index = index;
		super.addActionListener(this);
	}

	/**
	 * ボタンイベント
	 */
	public void actionPerformed(ActionEvent e) {

		FoldCatalogEditManager catalog = FoldCatalogHolder.getInstance();
		// Outside edit-layer mode the click leaves the catalog unchanged and requests no redraw.
		if (catalog.isEditLayer()){
			catalog.changeBinderyAlignmentReferenceWeb(index);//基準枚指定
			WindowUpdateManager.updateEditLayer();//表示更新
		}
	}

}
