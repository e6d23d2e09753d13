/*
 * Handles the release button for accessory-type marks listed in a JList. On each action, every
 * selected AMarkDetailInfo is handed to the mark setting manager, if one was set, and then removed
 * from the list model. The list model must be a DefaultListModel, because removal casts to it.
 * updateInfo does nothing, and getMarkInfo only reports the first selected record.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other;

import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * 校正関係その他のアクセサリの[解除]ボタンのリスナです。
 *
 */
public class OtherAccessoryDeleteButtonListener extends AbstractMarkSettingButtonListener {
	
	/**
	 * マーク設定情報の共通処理用マネージャです。
	 */
	private AbstractMarkSettingManager mMarkSettingManager;	

	/**
	 * コンストラクタです。
	 *
	 * @param tagert 操作対象のコンポーネント
	 * @param markType マークタイプ
	 * @param model 校正設定画面のモデル
	 */	
	public OtherAccessoryDeleteButtonListener(JComponent tagert, Mark.TYPE markType,
			SettingModel model) {
		super(tagert, markType, model);
	}

	/**
	 * マーク設定情報の共通処理用マネージャをセットします。
	 *
	 * @param mgr マーク設定情報の共通処理用マネージャ
	 */	
	public void setMarkSettingManager(final AbstractMarkSettingManager mgr) {
		// Must be set before the button is used for releases to be recorded; without it, records
		// only leave the list.
		mMarkSettingManager = mgr;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener#actionPerformed(java.awt.event.ActionEvent)
	 */	
	@Override
	public void actionPerformed(ActionEvent e) {
		JList list = getList();
		if (list == null || list.getModel() == null) {
			return;
		}
		// getSelectedValues returns a new array, so removing elements inside the loop does not
		// disturb the iteration; selecting rows 1 and 3 removes both.
		Object[] uis = list.getSelectedValues();
		for (Object ui : uis) {
			// Non-AMarkDetailInfo entries are skipped and stay in the list.
			if (ui == null || !(ui instanceof AMarkDetailInfo)) {
				continue;
			}
			updateComponent((AMarkDetailInfo)ui);
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener#getMarkInfo()
	 */	
	@Override
	protected AMarkDetailInfo getMarkInfo() {
		JList list = getList();
		if (list == null) {
			return null;
		}
		// Returns only the lowest-index selected record, even when several are selected.
		Object value = list.getSelectedValue();
		if (value == null || !(value instanceof AMarkDetailInfo)) {
			return null;
		}
		return (AMarkDetailInfo)value;		
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener#updateComponent(AMarkDetailInfo)
	 */	
	@Override
	protected void updateComponent(AMarkDetailInfo info) {
		JList list = getList();
		if (list == null || list.getModel() == null) {
			return;
		}
		// The manager is told first, then the record is removed by equals through a
		// DefaultListModel cast, which throws if the model is of another kind.
		if (mMarkSettingManager != null) {
			mMarkSettingManager.addDeleteMarkInfoList(info);
		}		
		((DefaultListModel)(list.getModel())).removeElement(info);
	}	
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener#updateInfo(AMarkDetailInfo, ResourceImage, Mark.TYPE, String)
	 */
	@Override
	protected void updateInfo(AMarkDetailInfo info, ResourceImage image, Mark.TYPE mark, String selectID) {
		// 処理しない。
		return;
	}	

	/**
	 * タグ指定のコンポーネントがJListの場合はそのJListを返します。
	 * <p>
	 * JListではない場合にはnullを返します。
	 * </p>
	 * 
	 * @return JListオブジェクト
	 */
	private JList getList() {
		JComponent tagert = getTagert();
		// A null target or one that is not a JList yields null, which makes every action here a
		// no-op.
		if (tagert == null || !(tagert instanceof JList)) {
			return null;
		}
		return (JList)tagert;
	}
}
