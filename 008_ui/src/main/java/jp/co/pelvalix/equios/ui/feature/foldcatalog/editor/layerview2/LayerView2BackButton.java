/*
 * Back button for the layer step. It resets the catalog's list data, records an undo entry,
 * removes the last step and refreshes the step view. When a custom setting panel exists and there
 * is no free page data, a yes/no dialog asks first, and any answer other than yes cancels the
 * action.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * 折カタログ編集レイヤーの戻るボタン
 *
 */
public class LayerView2BackButton extends JButton implements ActionListener {

	private static String strBackLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.Back");  //"戻る"

	/**
	 * コンストラクタ
	 */
	public LayerView2BackButton() {
		super(strBackLabel);
		super.addActionListener(this);
	}

	/**
	 * ボタンイベント
	 */
	public void actionPerformed(ActionEvent e) {
		FoldCatalogEditManager catalogHolder = FoldCatalogHolder.getInstance();


		// The confirmation only appears when both a custom setting panel exists and
		// isFreePageNoData is true. Otherwise the reset goes ahead without asking.
		if (WindowUpdateManager.getCustomSettingPanel()!= null && catalogHolder.isFreePageNoData()) {
			String msg = FoldCatalogEditorUtils.getResourceString("msg.FoldCatalogEditor.CustomError");  //"作業可能なページが足りません。\n%sをご使用下さい。※%sがチェック後、自動で１枚目のページが挿入されます"
			String tilte = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.CustomizeFreely");  //"自由編集"
    		int select = JOptionPaneEx.showConfirmDialog(WindowUpdateManager.getSettingPanel(),msg, tilte,JOptionPane.YES_NO_OPTION);
    		// Closing the dialog or choosing No counts as not YES_OPTION, so nothing is changed.
    		if(select !=  JOptionPane.YES_OPTION ) {
    			return;
    		}
    		boolean checked = WindowUpdateManager.getCustomSettingPanel().getCheckBox().isSelected();
		}

		// The load-data flag is set before the reset whenever the custom panel exists, whether or
		// not the dialog was shown.
		if (WindowUpdateManager.getCustomSettingPanel() != null) {
			WindowUpdateManager.getCustomSettingPanel().setIsLoadData(true);
		}
		//ステップ回避の場合は新規データの状態からにもどす.
		catalogHolder.resetDataOfListDataInfo();
		// 編集履歴を追加

		catalogHolder.addUndoHistory();
        // Called after addUndoHistory, so the undo entry is recorded before the last step is
        // removed.
        catalogHolder.deleteLastStep();

		//表示更新
		WindowUpdateManager.updateStep();
	}
}
