/*
 * Highlights, on the current layout, the objects named by the flatting errors selected in an error
 * table. On each finished selection change, valueChanged first resets the highlight status of the
 * objects in layers 1 to 7 of the front surface, and of the back surface when one was created. It
 * then marks the objects whose ID appears in a selected error's object ID list, and repaints the
 * work area panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.listener;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingError;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureErrorData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.TargetSurface;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 情報テーブルで選択されているエラーの該当するオブジェクトをハイライトとして表すためのリスナーです。<br>
 * 
 */
public class ErrorInfoListSelectionListener implements ListSelectionListener {
	
	/** 情報エラーテーブル */
	JXTableEx mTable;
	
	/** 情報エラーテーブルモデル */
	ImpErrorInfoTableModel mTableModel;
	
	/** 組版メイン画面のワークエリアパネル */
	WorkAreaPanel mWorkAreaPanel;
	
	/**
	 * Any of the three references may be null; valueChanged then returns early, so the listener
	 * can be registered before its collaborators exist.
	 */
	public ErrorInfoListSelectionListener(JXTableEx table,
										  ImpErrorInfoTableModel tableModel,
										  WorkAreaPanel workAreaPanel) {
		mTable       = table;
		mTableModel  = tableModel;
		mWorkAreaPanel  = workAreaPanel;
		
	}
	
	/* （非 Javadoc）
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {
		
		// Skips the intermediate events of a drag or of a keyboard-extended selection, so the
		// surfaces are cleared and re-marked once per finished selection.
		if (e.getValueIsAdjusting()) {
			return;
		}
  
		if (getTable() == null
			|| getTableModel() == null
			|| getWorkAreaPanel() == null
			|| getWorkAreaPanel().getCurrentWorkArea().getLayoutScrollPane() == null) {
			return;
		}
		
		JXTableEx table = getTable();
		
		//選択行数を取得（複数選択可能なので配列）
		int[] selectRows=table.getSelectedRows();
		if (selectRows == null) {
			return;
		}
		
		// 組版エラー情報の有無を確認
		SignatureErrorData signatureErrorData = getTableModel().getSignatureErrorData();
		if (signatureErrorData == null || !signatureErrorData.hasFlattingError()) {
			return;
		}

		// 表裏面データを取得する
		LayoutDocument layoutDocument = getWorkAreaPanel().getCurrentWorkArea().getLayoutScrollPane().getLayoutDocument();
		// Without a layout there is nothing to clear or mark, so only a repaint is requested.
		if(layoutDocument == null) {
			getWorkAreaPanel().repaint();
			return;
		}
		
		
		//オブジェクトのハイライト状態をクリアする（レイヤー1～7）
		TargetSurface api_surfaceF = layoutDocument.getTargetLayout().getTargetFrontSurface();
		// Clearing comes before marking so that the previous selection's highlights disappear;
		// with no rows selected, the marking loop does nothing and every object ends up cleared.
		for (int layer = 1 ; layer < 8; layer++) {
			List objects = api_surfaceF.getTargetSurface().getLayerObject(layer);
			for (int obj = 0; obj < objects.size(); obj++) {
				FWObject element = (FWObject)objects.get(obj);
				element.setMHighlightStatus(0);
			}
		}
		if (layoutDocument.isBackSurfaceCreated()) { // 裏面
			TargetSurface api_surfaceB = layoutDocument.getTargetLayout().getTargetBackSurface();
			for (int layer = 1; layer < 8; layer++) {
				List objects = api_surfaceB.getTargetSurface().getLayerObject(layer);
				for (int obj = 0; obj < objects.size(); obj++) {
					FWObject element = (FWObject)objects.get(obj);
					element.setMHighlightStatus(0);
				}
			}
		}
		
		//エラーリストを取得
		List errorList = signatureErrorData.getFlattingErrorList();
		
		//選択している行数分だけ、処理を繰り返す
		for (int i = 0; i < selectRows.length; i++) {
			//ラインから、エラーデータを取得、面と、objectIDｔｘｔを取得
			
			int e_rItem = table.convertRowIndexToModel(selectRows[i]);
			// The table may be sorted, so the view row is mapped to its model index, which indexes
			// the error list directly: for example, view row 3 showing model row 5 reads
			// errorList.get(5). Indexes outside the table's row count are skipped.
			if(e_rItem < 0 || e_rItem >= table.getRowCount()) continue;
			EQImpFlattingError value = (EQImpFlattingError)errorList.get(e_rItem);
			
			// 面取得
			TargetSurface api_surface = null;
			// Side 0 selects the front surface, and any other value selects the back surface.
			if (value.getSide() == 0) { // 表
				api_surface = layoutDocument.getTargetLayout().getTargetFrontSurface();
			}
			else  {  // 裏
				api_surface = layoutDocument.getTargetLayout().getTargetBackSurface();
			}
			
			//エラー発生地点の面の全レイヤーから該当するオブジェクトIDを持つオブジェクトを探す
			// 該当するオブジェクトのハイライト設定
			for (int layer = 1; layer < 8;  layer++) {
				List objects = api_surface.getTargetSurface().getLayerObject(layer);
			
				for (int num = 0; num < objects.size(); num++) {
					FWObject element = (FWObject)objects.get(num);
			
					//エラーメッセージに含まれるオブジェクトのＩＤと比べる
					// An object matches when its ID is one of the error's object IDs.
					if (element.getAttID() != EQImpFlattingError.INVALID_OBJECTID
							&& value.getObjectIDList().contains(element.getAttID())) {
						//該当するオブジェクトをハイライト状態にする
						element.setMHighlightStatus(2);
					}
				}
			}
		}
		// The repaint makes the cleared and newly marked statuses visible.
		getWorkAreaPanel().repaint();
   	}
	
	
	/**
	 * 情報エラーテーブル取得
	 * @return　情報エラーテーブル
	 */
	public JXTableEx getTable(){
		return mTable;
	}
	
	/**
	 * 情報エラーテーブルモデル取得
	 * @return　情報エラーテーブルモデル
	 */
	public ImpErrorInfoTableModel getTableModel(){
		return mTableModel;
	}
	
	/**
	 * 組版メインワークエリアパネル取得
	 * @return 組版メインワークエリアパネル
	 */
	public WorkAreaPanel getWorkAreaPanel(){
		return mWorkAreaPanel;
	}
	
}
