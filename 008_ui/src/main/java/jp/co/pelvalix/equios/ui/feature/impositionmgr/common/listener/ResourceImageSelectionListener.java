/*
 * Base selection listener for tables whose rows are ResourceImage entries. The preview logic
 * inherited from PreviewListSelectionListener asks getSelectIndex for a row. getPreviewData then
 * maps that view row to the model's ResourceImage and hands it to the subclass's convertToFWObj.
 * When the table loses focus the popup preview is hidden, and when it gains focus the table row is
 * selected again.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common.listener;

import java.awt.event.FocusEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PreviewListSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * 資材選択イベントリスナークラス
 * 
 */
public abstract class ResourceImageSelectionListener extends PreviewListSelectionListener {
	/** 処理対象のテーブル */
	private JXTableEx mTarget;

	/**
	 * 資材選択イベントリスナーコンストラクタ
	 * 
	 * @param target 処理対象のテーブル
	 * @param poupManager ポップアップのプレビュー表示管理クラス
	 */
	public ResourceImageSelectionListener(JXTableEx target, PopupPreviewManager poupManager){
		super(poupManager);
		mTarget = target;
	}

    /* 
     * プレビューエリア表示用データの取得
     */
	public FWObject getPreviewData(int selectedRowsIndex) {
		ResourceImage resourcePaletteObject = null;

		// Index -1, a null or non-JXTableEx target, or a model that is not an
		// AbstractResourceImageTableModel with a resource list all lead to convertToFWObj(null).
		if(selectedRowsIndex != -1){
			if(getTarget() instanceof JXTableEx){
				JXTableEx table = getTarget();
				TableModel model = table.getModel();

				if(model != null
					&& model instanceof AbstractResourceImageTableModel
					&& ((AbstractResourceImageTableModel)model).getResourceImage() != null){

				// The view index is converted to the model index, so sorted or filtered tables
				// still pick the matching resource.
				resourcePaletteObject = ((AbstractResourceImageTableModel)model).getResourceImage().get(table.convertRowIndexToModel(selectedRowsIndex));

				}
			}
		}
		return convertToFWObj(resourcePaletteObject);
	}

	/**
	 * 資材をプレビューエリア表示用データに変換する
	 * 
	 * @param resourcePaletteObject 処理対象資材
	 * @return プレビューエリア表示用データ
	 */
	protected abstract FWObject convertToFWObj(ResourceImage resourcePaletteObject);

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PreviewListSelectionListener#getSelectIndex(java.lang.Object)
	 */
    /* 
     * プレビューエリア表示指定とデータ取得用インデックスの取得
     */
	public int getSelectIndex(Object lsm) {
		int index = -1;

		if(lsm instanceof ListSelectionModel){
			ListSelectionModel selectionModel = (ListSelectionModel)lsm;
			if(selectionModel != null){
				// Only a single selected row yields an index. A min and max of 3 gives 3, and a
				// range from 2 to 5 gives -1. An empty selection reports -1 for both ends and so
				// also gives -1.
				if(selectionModel.getMinSelectionIndex() == selectionModel.getMaxSelectionIndex()){
					index = selectionModel.getMinSelectionIndex();
				}else{
					index = -1;
				}
			}
		}
		return index;
	}

	/*
	 * (非 Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	/**
	 * フォーカス失った時ポップアップを非表示にする
	 */
	public void focusLost(FocusEvent arg0) {
		getPopupPreviewManager().hidePopupPreview();
	}

	/*
	 * (非 Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	/**
	 * フォーカスを得たときテーブルの選択状態を復帰させる
	 */
	public void focusGained(FocusEvent e) {
		if(e.getSource() instanceof JXTableEx){
			JXTableEx table = (JXTableEx)e.getSource();
			// 選択状態を再選択させる
			int row = table.getSelectedRow();
			if(row != -1){
				table.clearSelection();
				table.addRowSelectionInterval(row, row);
			}
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.component.preview.PreviewListSelectionListener#getTarget()
	 */
    /* 
     * テーブル取得
     */
	public JXTableEx getTarget(){
		return mTarget;
	}
}
