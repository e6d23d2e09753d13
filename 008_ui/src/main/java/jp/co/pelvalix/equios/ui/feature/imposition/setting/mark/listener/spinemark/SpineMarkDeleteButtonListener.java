/*
 * Removes the selected spine mark rows from the table. actionPerformed first gathers the records
 * of all selected rows. It then passes each one to updateComponent, which adds it to the manager's
 * delete list and removes it from the table model. After that it repaints the table and returns
 * focus to it. setMarkSettingManager must be called beforehand for deletions to be recorded;
 * updateInfo is empty, since deleting needs no resource image.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.spinemark;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark.SpineMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * スパインマークの削除ボタン用リスナー
 */
public class SpineMarkDeleteButtonListener extends AbstractMarkSettingButtonListener
{

	/** マーク設定共通マネージャ */
	private AbstractMarkSettingManager	mMarkSettingManager;

	
	/**
	 * コンストラクタ
	 * @param comp
	 * @param type
	 * @param model
	 */
	public SpineMarkDeleteButtonListener( JComponent comp, Mark.TYPE type, SettingModel model )
	{
		super( comp, type, model );
	}

	/**
	 * 削除マーク情報リストの設定
	 * @param aMarkSettingManager AMarkSettingManager
	 */
	public void setMarkSettingManager( AbstractMarkSettingManager aMarkSettingManager ) {
		// While no manager is set, rows are still removed from the table, but nothing is added to
		// a delete list.
		this.mMarkSettingManager = aMarkSettingManager;
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed( ActionEvent e ) {

		JXTableEx table = getTable();
		if( table != null  && table.getModel()!=null){
			//複数選択可能
			//削除で行番号がずれるため、先に対象の情報を集める
			List<AMarkDetailInfo> infos = new ArrayList<AMarkDetailInfo>();
			// Records are fetched before any removal, because each removal shifts later rows up.
			// With rows 1 and 3 selected, removing row 1 first would move the old row 3 to row 2.
			for( int row:getTable().getSelectedRows() ){
				// The model is cast without a type check, so this listener needs a
				// SpineMarkTableModel behind the table.
				infos.add(((SpineMarkTableModel)table.getModel()).getSpineMarkInfo(row));
			}
			for( AMarkDetailInfo info:infos ){
				this.updateComponent( info );
			}
			// Repaint and focus come once, after every removal.
			table.repaint();
			table.requestFocus();
		}

	}

	/**
	 * {@inheritDoc}
	 */
	protected AMarkDetailInfo getMarkInfo(){
		AMarkDetailInfo info = null;
		JXTableEx table = getTable();
		if( table != null ){
			// getSelectedRow gives only the first selected row, or -1 when none is selected.
			int row = getTable().getSelectedRow();
			info = ((SpineMarkTableModel)table.getModel()).getSpineMarkInfo(row);
		}
		return info;
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void updateComponent( AMarkDetailInfo info ) {

		JXTableEx table = getTable();
		if( table != null && table.getModel() != null ){
			
			//削除マーク情報リストに追加
			if ( mMarkSettingManager != null ){
				// The record goes into the delete list before it is removed from the table model.
				mMarkSettingManager.addDeleteMarkInfoList( info );
			}
			SpineMarkDetailInfo spineDetailInof = ( ( SpineMarkDetailInfo )info );
			( ( SpineMarkTableModel )table.getModel() ).removeInfo( spineDetailInof );
			
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void updateInfo( AMarkDetailInfo info, ResourceImage image, Mark.TYPE type, String subType ) {
	}

	/**
	 * テーブルエリアの取得
	 * @return JXTableEx
	 */
	private JXTableEx getTable(){

		// A missing target, or one that is not a JXTableEx, gives null, so actionPerformed and
		// updateComponent do nothing.
		JComponent comp = getTagert();
		if( comp != null && comp instanceof JXTableEx ){
			return ( JXTableEx )comp;
		}

		return null;
	}

}
