/*
 * Extends the default selection model so that, before listeners are notified of a change, the
 * selection of each affected row is copied into that row's IElement. The copy is skipped after
 * setCanChangedSelects(false), and the list model given at construction or by setListModel
 * supplies the rows.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;

/**
 * リスト選択モデルクラス<br>
 *
 */
public class JFWListSelectionModel extends DefaultListSelectionModel {

	private ListModel mListModel = null;

	private boolean canChangedSelects = true;
	
	/**
	 * コンストラクタ
	 */
	public JFWListSelectionModel(ListModel listModel) {
		super();
		initialize(listModel);
	}
	
	/**
	 * 初期処理を実行します<br>
	 */
	private void initialize(ListModel listModel){
		mListModel = listModel;
	}

	/**
	 * リストモデルを設定します<br>
	 * 
	 * @param listModel リストモデル
	 */
	public void setListModel(ListModel listModel){
		this.mListModel = listModel;
	}

	/**
	 * リスト要素による選択値を設定可能かを設定します<br>
	 * 
	 * @param able 設定可能かを表すフラグ
	 */
	public void setCanChangedSelects(boolean able){
		this.canChangedSelects = able;
	}

	/**
	 * リスト要素による選択値を設定可能かを取得します<br>
	 * 
	 * @return 設定可能かを表すフラグ
	 */
	private boolean istCanChangedSelects(){
		return canChangedSelects;
	}

	/**
	 * リスナに変更結果を通知します<br>
	 * 
	 * @param firstIndex 変更開始分のインデックス
	 * @param lastIndex 変更終了分のインデックス
	 */
	protected void fireValueChanged(int firstIndex, int lastIndex) {
		if(istCanChangedSelects() == false){
			super.fireValueChanged(firstIndex,lastIndex);
			return ;
		}
		// The range is clamped to the last model row, e.g. size 3 with range 1..5 checks rows 1
		// and 2; setSelected is called only when the states differ.
		int size = mListModel.getSize() -1;
		int first = firstIndex;
		int last = lastIndex;

		if(last > size){
			last = size;
		}

		for(int i = first;i <= last;i++){
			Object obj = mListModel.getElementAt(i);
			if(obj instanceof IElement){
				IElement iElement = (IElement)obj;
				boolean nowSelect = isSelectedIndex(i);
				if(nowSelect != iElement.isSelected()){
					iElement.setSelected(nowSelect);
				}
			}
		}
		super.fireValueChanged(firstIndex,lastIndex);
	}
}
