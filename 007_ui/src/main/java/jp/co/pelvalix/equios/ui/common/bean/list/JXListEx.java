/*
 * Extends JXList with an active flag that chooses the selection colors. setActive changes the flag
 * only on a real change, then calls every registered ActiveListener and repaints. The color
 * getters read the flag to pick between TableCustum constants. Listeners live in a list that
 * refuses duplicates.
 */
package jp.co.pelvalix.equios.ui.common.bean.list;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ListModel;

import jp.co.pelvalix.equios.ui.common.bean.table.ActiveListener;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;

import org.jdesktop.swingx.JXList;

public class JXListEx extends JXList {

	/** アクティブステータス */
	private boolean mIsActive = true;
	
	/**　イベント受け取りリスト */
	private List<ActiveListener> mActiveListenerList = new ArrayList<ActiveListener>();

	
	/**
	 *	コンストラクタ
	 */
	public JXListEx() {
		super();
	}

	/**
	 *	コンストラクタ
	 *	@param dataModel
	 */
	public JXListEx(ListModel dataModel) {
		super(dataModel);
	}

	/**
	 *	コンストラクタ
	 *	@param listData
	 */
	public JXListEx(Object[] listData) {
		super(listData);
	}

	/**
	 * コンストラクタ
	 * @param listData
	 */
	public JXListEx(Vector<?> listData) {
		super(listData);
	}

	/**
	 * 
	 * @param autoCreateRowSorter
	 */
	public JXListEx(boolean autoCreateRowSorter) {
		super(autoCreateRowSorter);
	}

	/**
	 * 
	 * @param dataModel
	 * @param autoCreateRowSorter
	 */
	public JXListEx(ListModel dataModel, boolean autoCreateRowSorter) {
		super(dataModel, autoCreateRowSorter);
	}

	/**
	 * 
	 * @param listData
	 * @param autoCreateRowSorter
	 */
	public JXListEx(Object[] listData, boolean autoCreateRowSorter) {
		super(listData, autoCreateRowSorter);
	}

	/**
	 * 
	 * @param listData
	 * @param autoCreateRowSorter
	 */
	public JXListEx(Vector<?> listData, boolean autoCreateRowSorter) {
		super(listData, autoCreateRowSorter);
	}
	
	/**
	 *	アクティブステータスを設定し、変化した場合はリスナーに通知する
	 *	@param isActive
	 */
	public void setActive(boolean isActive) {
		if (mIsActive != isActive) {
			mIsActive = isActive;
			// Listeners are called in the order they were added, before the repaint, with this
			// list as the argument.
			for (ActiveListener l : mActiveListenerList) {
				if (isActive) {
					l.actived(this);
				} else {
					l.deactived(this);
				}
			}
			repaint();
		}
	}
	
	public boolean isActive() {
		return mIsActive;
	}
	
	public void addActiveListener(ActiveListener l) {
		// contains uses equals, so adding an equal listener again is ignored and it is notified
		// once per change.
		if (!mActiveListenerList.contains(l)) {
			mActiveListenerList.add(l);
		}
	}
	
	public void removeActiveListener(ActiveListener l) {
		mActiveListenerList.remove(l);
	}
	
	@Override
	public Color getSelectionBackground() {
		return isActive() ? TableCustum.SELECTED_BG : TableCustum.SELECTED_UNFOCUS_BG;
	}
	
	@Override
	public Color getSelectionForeground() {
		// When inactive, selected text keeps the list's normal foreground color.
		return isActive() ? TableCustum.SELECTED_FR : getForeground();
	}
	
}
