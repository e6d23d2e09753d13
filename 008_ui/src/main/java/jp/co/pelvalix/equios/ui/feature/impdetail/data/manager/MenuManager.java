/*
 * Keeps the main menu's items and the toolbar's entries in step: each toolbar button, group button
 * or group item whose ID matches a menu item's ID gets that menu item's action listeners, enabled
 * state and selected state. init loads both lists from the window given by SystemManager and
 * copies every menu item's state onto the toolbar. It then calls clear, which disables each menu
 * item with dependency type 0 and its matching toolbar entries. Later, setItem rebinds one menu
 * entry from a JMenuItem that carries a MenuPropertyChangeListener holding its ID, and pushes that
 * onto the toolbar. The menu with ID 6 holds one WindowMenuItem per ILayoutDocument, and the
 * window-menu methods keep its entries, selection and visibility current.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.manager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.IMenuManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarButton;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarItem;
import jp.co.pelvalix.equios.ui.feature.impdetail.action.CallEnvironmentAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.ToolBarChangeAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.menu.MenuPropertyChangeListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.menu.WindowMenuItem;

/**
 * 
 *  メニューを管理する
 */
public class MenuManager implements IMenuManager {

/* ======================================================================
 * メンバ変数
 * ====================================================================== */
	/** アクションマップ */
	private Map mActionMap = null;

	/** メニューイテムリスト */
	private List mMenuList = null;
	
	/** ツールバーボタンリスト */
	private List mToolList = null;

	/** 初期化されたIDリスト */
	private List mIDList = new ArrayList();
	
	/** windowメニュー項目を表示するか */
	private boolean showWindowMenu = false;
	
/* ======================================================================
 * メソッド定義
 * ====================================================================== */
	/**
	 * 初期化 
	 */
	public void init(){
		//システム種別によって表示するメニューが変わるためフラグを保持
		setShowWindowMenu(SystemTypeEnum.DETAIL_EDIT.equals(SystemManager.getCurrentSystemType()));
		
		// If the window returns null, the previous list is kept; setAllToolToMenu and clear
		// iterate mMenuList and mToolList without null checks, so both must be set before they
		// run.
		List menuList = SystemManager.window().getMainMenu().getMenuItemList();
		if(menuList!=null){
			this.mMenuList = menuList;
		}
		
		List toolList = SystemManager.window().getToolBarPanel().getMenuItemList();
		if(toolList!=null){
			this.mToolList = toolList;
		}
		// Copying menu listeners onto the toolbar must come before clear, because clear then trims
		// the listeners on the matching toolbar entries and disables them.
		setAllToolToMenu();
		
		clear();
		
		// ツールバーパネルを初期化
		SystemManager.window().getToolBarPanel().init();
		
		//windowメニュー初期処理
		if(isShowWindowMenu()){
			// 6 : 「ウィンドウ」メニュー
			JMenuItem m = (JMenuItem)getItem(6);
			// In the detail-edit system type, the window menu starts hidden; addWindowMenu shows
			// it again once a document entry is added.
			if(m!=null){
				m.setVisible(false);
			}
		}
	}
	
	/**
	 * ツールリスト指定。
	 * @param toolList ツールリスト
	 **/
	public void setToolList(List toolList){
		this.mToolList = toolList;
	}
	
	/**
	 * 項目を取得する。
	 * 
	 * @param id ID
	 * @return 項目
	 */
	public Component getItem(int id){
		// Linear search: the first menu entry whose ID equals id wins, and null is returned when
		// nothing matches or mMenuList is unset.
		IMenuItem item = null;
		for(int i = 0; mMenuList != null && i < mMenuList.size(); i++){
			item = (IMenuItem)mMenuList.get(i);
			if(id == item.getID()){
				return item.getComponent();
			}
		}
		
		return null;
	}

	/**
	 * アイコンを取得する。	
	 * @param id ID
	 * @return アイコン
	 */
	public Icon getMenuIcon(int id){
		// The cast assumes the component registered for id is an AbstractButton; a missing ID
		// yields a null icon.
		AbstractButton btn = (AbstractButton)getItem(id);
		if(btn != null){
			return btn.getIcon();
		}
		return null;
	}
	
	/**
	 * ツールバー項目を取得する。
	 * 
	 * @param id ID
	 * @return 項目リスト
	 */
	public List getToolItemList(int id){
		// Collects every toolbar entry tied to id: a plain button by getID, a group button by
		// getTargetID, and each item inside a group by getID. For example, a group whose target is
		// 5 and which holds an item with ID 5 adds two entries for id 5.
		List list = new ArrayList();
		IToolBarButton button = null;
		IToolBarItem item = null;
		List itemList = null;
		
		for(int i = 0; mToolList != null && i < mToolList.size(); i++){
			button = (IToolBarButton)mToolList.get(i);
			if(! button.isGroup()){
				if(button.getID() == id){
					list.add(button);
				}
			} else {
				if(button.getTargetID() == id){
					list.add(button);
				}
				itemList = button.getItemList();
				for(int i2 = 0; i2 < itemList.size(); i2++){
					item = (IToolBarItem)itemList.get(i2); 
					if(item.getID() == id){
						list.add(item);
					}
				}
			}
		}
		
		return list;
	}
	/**
	 * クリアする。
	 */
	public void clear(){
		// mIDList is rebuilt on each call, so it always lists the IDs disabled by the latest
		// clear.
		mIDList.clear();
		// メニュー
		IMenuItem item = null;
		JMenuItem comp = null;
		ActionListener[] actions = null;
		for(int i = 0; i < mMenuList.size(); i++){
			item = (IMenuItem)mMenuList.get(i);
			// Only entries with dependency type 0 are reset; other menu entries keep their
			// listeners and state.
			if(item.getDepType() == 0){
				comp = (JMenuItem)item.getComponent();
				actions = comp.getActionListeners();
				// The bound length - 1 keeps the final element of the listener array, so an item
				// with a single listener keeps it unchanged.
				for(int i2 = 0; i2 < actions.length - 1; i2++){
					comp.removeActionListener(actions[i2]);
				}
				item.setEnabled(false);
				mIDList.add(new Integer(item.getID()));
			}
		}
		// Snapshot of the disabled IDs, used by isContain to find the toolbar entries to reset.
		Integer[] ids = (Integer[])mIDList.toArray(new Integer[mIDList.size()]);
		// ツールボタン
		IToolBarButton button = null;
		List itemList = null;
		IToolBarItem i = null;
		// Matches are gathered first and deselected and disabled in one pass afterwards; plain
		// buttons, group buttons and group items are all handled through the IToolBarItem type.
		List reflectList = new ArrayList();

		for(int i2 = 0; i2 < mToolList.size(); i2++){
			button = (IToolBarButton)mToolList.get(i2);
			if(! button.isGroup()){
				if(isContain(ids, button.getID())){
					removeAllActionListener(button);
					reflectList.add(button);
				}
			} else {
				if(isContain(ids, button.getTargetID())){
					removeAllActionListener(button);
					reflectList.add(button);
				}
				itemList = button.getItemList();
				for(int i3 = 0; i3 < itemList.size(); i3++){
					i = (IToolBarItem)itemList.get(i3); 
					if(isContain(ids, i.getID())){
						removeAllActionListener(i);
						reflectList.add(i);
					}
				}
			}
		}
		
		for(int i2 = 0; i2 < reflectList.size(); i2++){
			i = (IToolBarItem)reflectList.get(i2);
			i.setSelected(false);
			i.setEnabled(false);
		}
	}
	
	/**
	 * 指定されたIDが含まれているか確認する
	 * @param ids ID値の配列
	 * @param id 調べるID
	 * @return 含まれていた場合trueを返す
	 */
	private boolean isContain(Integer[] ids, int id){
		// A null array counts as containing nothing; otherwise each element is compared by int
		// value.
		if(ids == null){
			return false;
		} else {
			for(int i = 0; i < ids.length; i++){
				if(ids[i].intValue() == id){
					return true;
				}
			}
			return false;
		}
	}
	
	private void removeAllActionListener(IToolBarItem i){
		// Like the loop in clear, this removes every listener except the final element of the
		// returned array; an empty array leaves the item untouched.
		ActionListener[] actions = i.getActionListeners();
		for(int i2 = 0; i2 < actions.length - 1; i2++){
			i.removeActionListener(actions[i2]);
		}
	}
	
	
	
	/**
	 * 状態を設定する。
	 * @param item 項目
	 */
	public void setItem(JMenuItem item){
	    // A null item is ignored. Each MenuPropertyChangeListener found on the item supplies an
	    // ID, and that ID is matched against every menu entry.
	    if(item == null){
	        return;
	    }
		PropertyChangeListener[] listeners = item.getPropertyChangeListeners();
		MenuPropertyChangeListener l = null;
		int id = -1;
		IMenuItem menuItem = null;
		ActionListener[] actions = null;
		for(int i = 0; i < listeners.length; i++){
			if(listeners[i] instanceof MenuPropertyChangeListener){
				l = (MenuPropertyChangeListener)listeners[i];
				id = l.getID();
				for(int i2 = 0; i2 < mMenuList.size(); i2++){
					menuItem = (IMenuItem)mMenuList.get(i2);
					if(id == menuItem.getID()){
						actions = item.getActionListeners();
						// Exactly one action listener is required. With zero or several, a warning
						// is logged and the whole method returns, so later listeners and matches
						// are not processed.
						if(actions.length != 1){
							SystemManager.log().warning("Action is not one.");
							return;
						}
						// All of the matched entry's listeners are replaced by the item's single
						// listener before its enabled and selected states are copied.
						ActionListener[] actions1 = menuItem.getActionListeners();
						for(int i3 = 0; i3 < actions1.length; i3++){
							menuItem.removeActionListener(actions1[i3]);
						}
						menuItem.addActionListener(actions[0]);
						menuItem.setEnabled(item.isEnabled());
						menuItem.setSelected(item.isSelected());

						// ツールバーにある対応するボタンへ設定を連動
						setToolToMenu(item);
						// ツールバーのグループボタンを確認する
						SystemManager.window().getToolBarPanel().checkGroupButtun(id);
					}
				}
			}
		}
	}
	
	/**
	 * 全てのメニュー項目の設定を全てのツールバーに対して連動する。<br>
	 * 初期設定時に実施。
	 */
	public void setAllToolToMenu(){
		// Checks every toolbar entry against every menu entry (tool count × menu count pairs);
		// entries that are not IToolBarButton are skipped.
		IMenuItem menuItem = null;
		IToolBarButton button = null;
		int  mId = -1;
		JMenuItem comp = null;
		ActionListener[] actions = null;
		List itemList = null;
		Object toolItem = null;
		IToolBarItem i = null;
		
		for(int i2 = 0; i2 < mToolList.size(); i2++){
			toolItem = mToolList.get(i2);
			for(int i3 = 0; i3 < mMenuList.size(); i3++){
				menuItem = (IMenuItem)mMenuList.get(i3);
				mId = menuItem.getID();
				
				if(toolItem instanceof IToolBarButton){
					button = (IToolBarButton)toolItem;
					// The menu component is cast to JMenuItem for every pair, even when the IDs do
					// not match.
					comp = (JMenuItem)menuItem.getComponent();
					actions = comp.getActionListeners();
		
					if(! button.isGroup()){
						if(button.getID() == mId){
							ActionListener[] actions1 = button.getActionListeners();
							// For a plain button, the listener at index 0 is kept and the rest are
							// removed, then all of the menu item's listeners are added.
							for(int i4 = 1; i4 < actions1.length; i4++){
								button.removeActionListener(actions1[i4]);									
							}
							for(int i5 = 0; i5 < actions.length; i5++){
								button.addActionListener(actions[i5]);
							}
							button.setEnabled(comp.isEnabled());
							button.setSelected(comp.isSelected());
						}
					} else {
						if(button.getTargetID() == mId){
							ActionListener[] actions1 = button.getActionListeners();
							// A group button whose target matches loses all its listeners and
							// receives only the menu item's first listener, so that menu item
							// needs at least one.
							for(int i4 = 0; i4 < actions1.length; i4++){
								button.removeActionListener(actions1[i4]);									
							}
							button.addActionListener(actions[0]);
							button.setEnabled(comp.isEnabled());
							button.setSelected(comp.isSelected());
						}
						itemList = button.getItemList();
						for(int i4 = 0; i4 < itemList.size(); i4++){
							i = (IToolBarItem)itemList.get(i4); 
							if(i.getID() == mId){
								ActionListener[] actions1 = i.getActionListeners();
								// Items inside a group are treated like plain buttons: index 0 is
								// kept and all of the menu's listeners are appended.
								for(int i5 = 1; i5 < actions1.length; i5++){
									i.removeActionListener(actions1[i5]);									
								}
								for(int i6 = 0; i6 < actions.length; i6++){
									i.addActionListener(actions[i6]);
								}
								i.setEnabled(comp.isEnabled());
								i.setSelected(comp.isSelected());
							}
						}
					}
				}
				
				
				
			}
		}
	}

	/**
	 * メニュー項目の状態をツールバーに設定する。
	 * @param item メニュー項目
	 */
	public void setToolToMenu(JMenuItem item){
		IToolBarButton button = null;
		int  id = -1;
		List itemList = null;
		Object toolItem = null;
		IToolBarItem i = null;
		MenuPropertyChangeListener l = null;
		PropertyChangeListener[] listeners = null;
		ActionListener[] actions = null;
		for(int i2 = 0; i2 < mToolList.size(); i2++){
			toolItem = mToolList.get(i2);
			
		
			// The ID comes from the last MenuPropertyChangeListener found on item; it is looked up
			// again for each toolbar entry.
			listeners = item.getPropertyChangeListeners();
			actions = item.getActionListeners();

			for(int i4 = 0; i4 < listeners.length; i4++){
				if(listeners[i4] instanceof MenuPropertyChangeListener){
					l = (MenuPropertyChangeListener)listeners[i4];
				}
			}
			id = l.getID();
					
			if(toolItem instanceof IToolBarButton){
				button = (IToolBarButton)toolItem;
				if(! button.isGroup()){
					if(button.getID() == id){
						ActionListener[] actions1 = button.getActionListeners();
						// A matching plain button, group target or group item drops all its
						// listeners and gets only item's first listener, plus its enabled and
						// selected states.
						for(int i5 = 0; i5 < actions1.length; i5++){
							button.removeActionListener(actions1[i5]);									
						}
						button.addActionListener(actions[0]);
						button.setEnabled(item.isEnabled());
						button.setSelected(item.isSelected());
					}
				} else {
					if(button.getTargetID() == id){
						ActionListener[] actions1 = button.getActionListeners();
						for(int i5 = 0; i5 < actions1.length; i5++){
							button.removeActionListener(actions1[i5]);									
						}
						button.addActionListener(actions[0]);
						button.setEnabled(item.isEnabled());
						button.setSelected(item.isSelected());
					}
					itemList = button.getItemList();
					for(int i5 = 0; i5 < itemList.size(); i5++){
						i = (IToolBarItem)itemList.get(i5); 
						if(i.getID() == id){
							ActionListener[] actions1 = i.getActionListeners();
							for(int i6 = 0; i6 < actions1.length; i6++){
								i.removeActionListener(actions1[i6]);									
							}
							i.addActionListener(actions[0]);
							i.setEnabled(item.isEnabled());
							i.setSelected(item.isSelected());
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * 「ウィンドウ」メニューを追加する。
	 * @param doc ドキュメント
	 */
	public void addWindowMenu(ILayoutDocument doc){
		// A new WindowMenuItem for doc is added under menu 6 through the main menu, and menu 6 is
		// made visible if it was hidden.
		WindowMenuItem item = new WindowMenuItem(doc);
		JMenuItem menu = (JMenuItem)getItem(6);
		SystemManager.window().getMainMenu().addMenuItem(menu, item);
		if(! menu.isVisible()){
			menu.setVisible(true);
		}
	}
	
	/**
	 * 「ウィンドウ」メニューを変更する。
	 * @param beforeDoc 変更前ドキュメント
	 * @param afterDoc 変更後ドキュメント
	 */
	public void changeWindowMenu(ILayoutDocument beforeDoc, ILayoutDocument afterDoc){
		// If either document is null, nothing changes.
		if(beforeDoc == null || afterDoc == null){
			return;
		}
		JMenu menu = (JMenu)getItem(6);
		WindowMenuItem item = null;
		// Every child of menu 6 is cast to WindowMenuItem. Only the first entry whose document
		// equals beforeDoc is re-pointed to afterDoc, and afterDoc then becomes the selected
		// window entry.
		for(int i = 0; i < menu.getItemCount(); i++){
			item = (WindowMenuItem)menu.getItem(i);
			if(item.getDocument().equals(beforeDoc)){
				item.setDocument(afterDoc);
				selectWindowMenu(afterDoc);
				break;
			}
		}
	}
	
	/**
	 * 指定のドキュメントメニューを削除する。
	 * @param doc ドキュメント
	 */
	public void removeWindowMenu(ILayoutDocument doc){
		if(doc == null){
			return;
		}
		JMenu menu = (JMenu)getItem(6);
		// Entries whose document equals doc are removed by index.
		for(int i = 0; i < menu.getItemCount(); i++){
			if(((WindowMenuItem)menu.getItem(i)).getDocument().equals(doc)){
				menu.remove(i);
			}
		}
		// Menu 6 is hidden once no document entries remain, matching the hidden start state set in
		// init.
		if(menu != null && menu.getItemCount() == 0){
			menu.setVisible(false);
		}
	}
	
	/**
	 * 「ウィンドウ」メニューを削除する。
	 */
	public void removeWindowMenu(String menuItem){
		if(menuItem == null){
			return;
		}
		// Removal is delegated to the main menu by string, and menu 6 is then hidden if it has
		// become empty.
		SystemManager.window().getMainMenu().removeMenuItem(menuItem);
		JMenu menu = (JMenu)getItem(6);
		if(menu != null && menu.getItemCount() == 0){
			menu.setVisible(false);
		}
	}
	
	/**
	 * 「ウィンドウ」メニューを選択する。
	 * @param doc ドキュメント
	 */
	public void selectWindowMenu(ILayoutDocument doc){
		JMenu menu = (JMenu)getItem(6);
		WindowMenuItem item = null;
		// The current document's entry is checked and disabled so it cannot be chosen again, and
		// all others are unchecked and enabled. For example, with entries A, B and C, selecting B
		// leaves B checked and disabled while A and C are unchecked and enabled.
		for(int i = 0; i < menu.getItemCount(); i++){
			item = (WindowMenuItem)menu.getItem(i);
			if(item.getDocument().equals(doc)){
				item.setSelected(true);
				item.setEnabled(false);
			} else {
				item.setSelected(false);
				item.setEnabled(true);
			}
		}
	}
	
	/**
	 * 「ウィンドウ」メニューを選択する。
	 * @param m メニュー項目
	 */
	public void selectWindowMenu(JMenuItem m){
		JMenu menu = (JMenu)getItem(6);
		JMenuItem item = null;
		// Same as the document overload, but entries are matched to m with equals.
		for(int i = 0; i < menu.getItemCount(); i++){
			item =  menu.getItem(i);
			if(item.equals(m)){
				item.setSelected(true);
				item.setEnabled(false);
			} else {
				item.setSelected(false);
				item.setEnabled(true);
			}
		}
	}
	
	/**
	 * 指定されたIDに対応するActionを返す
	 * @return Action
	 */
	public Action getAction(int id){
		// The key is the decimal string of id, so 30612 looks up "30612"; IDs without an entry
		// return null.
		return (Action)getActionMap().get(String.valueOf(id));
	}
	
	
	
	/**
	 * アクションマップを取得する
	 * @return アクションマップ
	 */
	protected Map getActionMap(){
		// The map is built once, on first use, and reused afterwards.
		if(mActionMap == null){
			mActionMap = new HashMap();
			// ツールバー切替
			mActionMap.put(
					String.valueOf(30611), 
					new ToolBarChangeAction("", 0));
			// IDs 30611, 30612 and 30613 map to toolbar-change actions with arguments 0, 1 and 2.
			mActionMap.put(
					String.valueOf(30612), 
					new ToolBarChangeAction("", 1));
			mActionMap.put(
					String.valueOf(30613), 
					new ToolBarChangeAction("", 2));
			// ツールバーを閉じる
			mActionMap.put(String.valueOf(3062), new AbstractAction(){
				public void actionPerformed(ActionEvent e) {
					// Besides hiding the toolbar panel, this clears the checked state of the three
					// toolbar-change menu entries so none shows as active.
					SystemManager.window().getToolBarPanel().setVisible(false);
					((JMenuItem)SystemManager.menu().getItem(30611)).setSelected(false);
					((JMenuItem)SystemManager.menu().getItem(30612)).setSelected(false);
					((JMenuItem)SystemManager.menu().getItem(30613)).setSelected(false);
					SystemManager.window().getToolBarPanel().setToolBarMenuVisible(false);
				}
				
			});
			// ツールバーダイアログ表示
			mActionMap.put(String.valueOf(702), new AbstractAction(){
				public void actionPerformed(ActionEvent e) {
					SystemManager.window().getToolBarPanel().showToolBarDialog();
				}
			});
			
			// ID 701 maps to a CallEnvironmentAction, and ID 702 opens the toolbar dialog.
			mActionMap.put(String.valueOf(701), new CallEnvironmentAction());

		}
		return mActionMap;
	}
	
	/**
	 * windowメニュー項目を表示するか判定するフラグを返す
	 */
	public boolean isShowWindowMenu() {
		// The value is set by init from the current system type: true only for DETAIL_EDIT.
		return showWindowMenu;
	}

	/**
	 * windowメニュー項目の表示判定フラグを設定する。
	 * @param showWindowMenu 表示判定フラグ
	 */
	public void setShowWindowMenu(boolean showWindowMenu) {
		this.showWindowMenu = showWindowMenu;
	}
}
