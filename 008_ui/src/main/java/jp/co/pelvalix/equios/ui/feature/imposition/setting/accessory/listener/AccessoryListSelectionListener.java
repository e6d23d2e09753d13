/*
 * Previews the accessory chosen in a standard accessory JList by turning the single selected list
 * element into a mark object through the inherited convertToFWObj.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;

/**
 * 標準付属物リスト用リスナー実装クラス
 */

public class AccessoryListSelectionListener extends AccessorySelectionListener{
	
	/** 選択したリスト */
	private JList mTarget;
	
	/**
	 * コンストラクタ
	 * 
	 * @param list 反映対象JList
	 */
	public AccessoryListSelectionListener(JList list, 
			AccessoryPreviewPanel previewComponent, PopupPreviewManager manager) {
		super(previewComponent, manager);
		mTarget = list;
	}
	
	/** 
	 * {@inheritDoc}  
	 */
	public int getSelectIndex(Object sender) {
		// An index is returned only when exactly one item is selected; no selection, a multiple
		// selection or a sender that is not a JList all give -1.
		int index = -1;
		if (sender instanceof JList) {
			JList list = (JList)sender;
			if (list.getMinSelectionIndex() == list.getMaxSelectionIndex()) {
				index = list.getMinSelectionIndex();
			}
		}
		return index;
	}
	
	/** 
	 * {@inheritDoc}  
	 */
	public FWObject getPreviewData(int index){
		
		AMarkDetailInfo info = null;
		if (index != -1 && getTarget().getModel() != null) {
			// The list's model must be a DefaultListModel. An element that is not an
			// AMarkDetailInfo leaves info null, and convertToFWObj then returns null.
			Object obj = ((DefaultListModel)getTarget().getModel()).getElementAt(index);
			if(obj instanceof AMarkDetailInfo){
				info = (AMarkDetailInfo)obj;
			}
		}	
		return convertToFWObj(info);
	}
	
	/** 
	 * {@inheritDoc}  
	 */
	public JList getTarget() {
		return this.mTarget;
	}

}
