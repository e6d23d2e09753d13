/*
 * Builds the right-click menus for the job detail screen's file list, section list, layout list
 * and layout imposition view. Each menu is filled with actions looked up by string key in the
 * frame's job detail action map. Each getter builds its menu on the first call and caches it in a
 * field, so the product code from SystemProductInfoHolder is read only once per menu, and later
 * changes to it do not reshape a menu that already exists. Swing binds each added item to its
 * Action, so enabling or disabling an action elsewhere greys out that item in every menu holding
 * it. The two zoom check boxes are built lazily in the same way, and both wrap the "show scale up"
 * action.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

public class JobDetailPopupMenu {
	/**
	 * Frame that supplies the action map. Every getter dereferences it, so it must be non-null
	 * before any menu is requested.
	 */
	private JobDetailFrame mFrame;
	
	// ファイル一覧のポップアップメニュー
	private JPopupMenu mPopupMenuFile;
	
	// セクション一覧のポップアップメニュー
	private JPopupMenu mPopupMenuSectionList;
	
	// レイアウト一覧のポップアップメニュー
	private JPopupMenu mPopupMenuLayoutList;
	
	// レイアウト面付け図ビューのポップアップメニュー
	private JPopupMenu mPopupMenuLayoutView;
	
	/**
	 * レイアウト面付け図ビュー、セクション一覧のズーム用のチェックボックス
	 */
	private JCheckBoxMenuItem mCheckBoxMenuZoomOfSectionList;
	/**
	 * A Swing component can sit in only one container, so the section list menu and the layout
	 * view menu each get their own check box.
	 */
	private JCheckBoxMenuItem mCheckBoxMenuZoomOfLayoutView;
	
	/**
	 * コンストラクター
	 * @param frame
	 */
	public JobDetailPopupMenu(JobDetailFrame frame) {
		mFrame = frame;
	}
		
	
	/**
	 * ファイル一覧のポップアップメニューの取得
	 * @return ポップアップメニュー
	 */
	public JPopupMenu getPopupMenuFile() {
		// The null check makes the build run once, so the items and the product-code branch are
		// fixed after the first call.
		if (mPopupMenuFile == null) {
			mPopupMenuFile = new JPopupMenu();
			mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("Process file reinput"));		
			mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("Process page"));
			// With product code 101, two more items sit between "Process page" and "open page
			// PDF". Any other code leaves them out.
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
				mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("versioning plan"));
				mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("layer type"));
			}
			mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("open page PDF"));
			mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("end editing"));
			// Separators split the menu into groups: editing and viewing, approval, and deletion.
			mPopupMenuFile.addSeparator();
			mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("approve"));
			mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("disapprove"));
			mPopupMenuFile.addSeparator();			
			mPopupMenuFile.add(mFrame.getJobDetailActionMap().get("delete"));
		}
				
		return mPopupMenuFile;
	}
	
	
	/**
	 * セクション一覧のポップアップメニューの取得
	 * @return ポップアップメニュー
	 */
	public JPopupMenu getPopupMenuSectionList() {
		if ( mPopupMenuSectionList == null) {
			mPopupMenuSectionList = new JPopupMenu();
			
			// ズーム機能
			mPopupMenuSectionList.add(getCheckBoxMenuZoomOfSectionList());
			mPopupMenuSectionList.addSeparator();
			
			mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("directEditImp"));
			mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("directSelectImp"));
			// 製品コード201では使わない
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() !=
				201) {
				// This separator is inside the branch, so with code 201 no empty group is left
				// between the direct imposition items and the separator added after the branch.
				mPopupMenuSectionList.addSeparator();
				mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("add section"));
				mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("copy section"));
				mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("rename section"));
				mPopupMenuSectionList.addSeparator();
				mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("delete section"));
			}
			mPopupMenuSectionList.addSeparator();
			mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("Nombre setup"));
			mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("offset adjustment"));
			// 製品コード201では使わない
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() !=
					201) {
				// With code 201, "Nombre setup" and "offset adjustment" stand alone in this group.
				// LayoutSelectionMediator switches this action on or off by whether any surface is
				// selected.
				mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("ouput plate setting"));
			}
			mPopupMenuSectionList.addSeparator();
			mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("approve"));
			mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("disapprove"));
			mPopupMenuSectionList.addSeparator();
			mPopupMenuSectionList.add(mFrame.getJobDetailActionMap().get("Process Print"));
		}
		return mPopupMenuSectionList;
	}
	
	
	/**
	 * レイアウト一覧のポップアップメニューの取得
	 * @return ポップアップメニュー
	 */
	public JPopupMenu getPopupMenuLayoutList() {
		if ( mPopupMenuLayoutList == null) {
			mPopupMenuLayoutList = new JPopupMenu();
			// Holds the same item sequence as the layout view menu, but without the zoom check box
			// at the top and "Process Print" at the bottom.
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
				mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("layer type"));
			}			
			mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("open page PDF"));
			mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("end editing"));			
			mPopupMenuLayoutList.addSeparator();
			mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("Nombre setup"));
			mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("Blank set"));
			mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("Release assignt"));
			mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("offset adjustment"));
			mPopupMenuLayoutList.addSeparator();
			mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("approve"));
			mPopupMenuLayoutList.add(mFrame.getJobDetailActionMap().get("disapprove"));
		}
		return mPopupMenuLayoutList;
	}
	
	
	/**
	 * レイアウト面付け図ビューのポップアップメニューの取得
	 * @return ポップアップメニュー
	 */
	public JPopupMenu getPopupMenuLayoutView() {
		if ( mPopupMenuLayoutView == null) {
			// Repeats the layout list items, adds the zoom check box and a separator before them,
			// and adds "Process Print" after them.
			mPopupMenuLayoutView = new JPopupMenu();
			
			// ズーム機能
			mPopupMenuLayoutView.add(getCheckBoxMenuZoomOfLayoutView());
			mPopupMenuLayoutView.addSeparator();
			
			if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101) {
				mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("layer type"));
			}			
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("open page PDF"));
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("end editing"));			
			mPopupMenuLayoutView.addSeparator();
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("Nombre setup"));
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("Blank set"));
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("Release assignt"));
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("offset adjustment"));
			mPopupMenuLayoutView.addSeparator();
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("approve"));
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("disapprove"));
			mPopupMenuLayoutView.addSeparator();
			mPopupMenuLayoutView.add(mFrame.getJobDetailActionMap().get("Process Print"));
		}
		return mPopupMenuLayoutView;
	}
	
	/**
	 * ズームチェックボックスの取得
	 * @return ズームチェックボックス
	 */
	public JCheckBoxMenuItem getCheckBoxMenuZoomOfLayoutView() {
		if ( mCheckBoxMenuZoomOfLayoutView == null) {
			// The label and enabled state come from the "show scale up" action, the same one the
			// section list check box uses.
			mCheckBoxMenuZoomOfLayoutView = new JCheckBoxMenuItem(mFrame.getJobDetailActionMap().get("show scale up"));
		}
		return mCheckBoxMenuZoomOfLayoutView;
	}
	
	/**
	 * ズームチェックボックス(セクション一覧)の取得
	 * @return ズームチェックボックス(セクション一覧)
	 */
	public JCheckBoxMenuItem getCheckBoxMenuZoomOfSectionList() {
		if ( mCheckBoxMenuZoomOfSectionList == null) {
			mCheckBoxMenuZoomOfSectionList = new JCheckBoxMenuItem(mFrame.getJobDetailActionMap().get("show scale up"));
		}
		return mCheckBoxMenuZoomOfSectionList;
	}
	
}
