/*
 * Next button for the layer step. A click records an undo entry, ends bind editing in the shared
 * catalog and then refreshes the step view. The label comes from a resource string resolved once
 * when the class loads.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * 折カタログ編集レイヤーの次へボタン
 *
 */
public class LayerView2NextButton extends JButton implements ActionListener {

	private static String strNextLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.Next");  //"次へ"

	/**
	 * コンストラクタ
	 */
	public LayerView2NextButton() {
		super(strNextLabel);
		super.addActionListener(this);
	}

	/**
	 * ボタンイベント
	 */
	public void actionPerformed(ActionEvent e) {
		// The undo entry is added before endEditBind, so the history holds the state from before
		// editing ended.
		FoldCatalogEditManager catalogHolder = FoldCatalogHolder.getInstance();
		//編集履歴を追加
		catalogHolder.addUndoHistory();

		//編集終了
		catalogHolder.endEditBind();
		//表示更新
		WindowUpdateManager.updateStep();
	}
}
