package jp.co.pelvalix.equios.ui.feature.impdetail.window.menu;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;

/**
 * MenuBar of PrimaryStage.<br>
 * This class holds the Menu and MenuItem.<br>
 */
public class MainMenuBar extends JMenuBar implements IMenuBar {

	/** The List to maintain a MenuGroup.<br> */
	private List mMenuList = null;
	/** The Information of Component.<br> */
	private IComponentInfo mInfo = null;
	/** The List to maintain a MenuItem.<br> */
	private List mItemList = null;

	/**
	 * Set the information of child.<br>
	 * 
	 * @param info
	 *            List of ComponentInfo.<br>
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar#setComponentInfo
	 *      (jp.co.pelvalix.equios.eqimp.impdetail.ui
	 *      .common.module.reappear.IComponentInfo)
	 */
	public void setComponentInfo(final IComponentInfo info) {
		// The information of Component to hold.<br>
		mInfo = info;
		// to get ComponentInfo.<br>
		mMenuList = info.getNodeChildList();
		// Create JList.<br>
		mItemList = new ArrayList();
		// as many as the MenuGroup.<br>
		for (int i = 0; i < mMenuList.size(); i++) {
			// Create MenuItem.<br>
			MainMenuItem menuitem = this.createMenuItem((ComponentInfo) mMenuList.get(i));

			// Check MenuItem.<br>
			if (null != menuitem) {
				// Put into Swing component.<br>
				this.add(menuitem.getComponent());

				// Hold MenuItem.<br>
				mItemList.add(menuitem);
			}
		}

		// Specify the layout.<br>
		MenuLayout layout = new MenuLayout();
		// Menus are packed from the left with no horizontal or vertical gaps.
		layout.setAlignment(FlowLayout.LEFT);
		layout.setHgap(0);
		layout.setVgap(0);

		// The layout is set after all menus are added; each top-level group becomes one menu in
		// the bar.
		this.setLayout(layout);
	}

	/**
	 * Create a MenuGroup.<br>
	 * 
	 * @param top
	 *            ComponentInfo
	 * @return MainMenuItem
	 */
	private MainMenuItem createMenuItem(final ComponentInfo top) {
		// Instantiate MainMenuItem.<br>
		MainMenuItem parent = new MainMenuItem(top);

		// Reset.<br>
		MainMenuItem sub = null;
		// Add ICON.<br>
		boolean iconFlag = this.checkIconFlag(top);

		// The ComponentInfo of a child.<br>
		ComponentInfo child_info = null;

		// The child processing.<br>
		for (int i = 0; i < top.getNodeChildList().size(); i++) {

			// Children with AttID 0 become separators; all other IDs become menu items.
			child_info = (ComponentInfo) top.getNodeChildList().get(i);

			// AttID = 0 is a separator.<br>
			if (child_info.getAttID() == 0) {
				// Put Separator.<br>
				parent.addSeparator();

			} else {
				// Recursively create the child.<br>
				sub = this.createMenuItemChild(child_info, iconFlag);

				// Put MenuItem.<br>
				if (sub != null) {
					// Every nested item also goes into mItemList, so the list holds top groups and
					// all submenu items in one flat sequence.
					parent.add(sub.getComponent());

					// Hold MenuItem.<br>
					mItemList.add(sub);
				}
			}
		}

		return parent;
	}

	/**
	 * Create a MenuItem children.<br>
	 * 
	 * @param child_item
	 *            ComponentInfo
	 * @param icon_flag
	 *            Judgement of having ICON
	 * @return MainMenuItem
	 */
	private MainMenuItem createMenuItemChild(final ComponentInfo child_item,
			final boolean icon_flag) {

		// Instantiate MainMenuItem.<br>
		MainMenuItem parent = new MainMenuItem(child_item, icon_flag);

		// Reset.<br>
		MainMenuItem sub = null;

		// to get the child information.<br>
		ComponentInfo info = null;

		// Recursively searched while traversing the child.<br>
		for (int i = 0; i < child_item.getNodeChildList().size(); i++) {

			// Each level works out its own icon flag from its children. All items in a group share
			// the flag, so either every sibling shows an icon (blank if none is defined) or none
			// does.
			info = (ComponentInfo) child_item.getNodeChildList().get(i);
			// AttID = 0 is a separator.<br>
			if (info.getAttID() == 0) {

				// Put Separator.<br>
				parent.addSeparator();
			} else {
				// Recursively create the child.<br>
				sub = this.createMenuItemChild(info, this
						.checkIconFlag(child_item));

				// Put MenuItem.<br>
				if (sub != null) {
					parent.add(sub.getComponent());

					// Hold MenuItem.<br>
					mItemList.add(sub);
				}

			}
		}

		return parent;
	}

	/**
	 * Set whether ICON is seen.<br>
	 * 
	 * @param info
	 *            ComponentInfo
	 * @return True if ICON is seen
	 */
	private boolean checkIconFlag(final ComponentInfo info) {
		// Returns true as soon as any non-separator child has an icon in MenuMap. An empty or
		// separator-only list gives false.
		List menu_array = info.getNodeChildList();
		int id = 0;

		for (int i = 0; i < menu_array.size(); i++) {

			id = ((ComponentInfo) menu_array.get(i)).getAttID();

			// AttID = 0 is a separator.<br>
			if (id == 0) {
				continue;
			}

			if (MenuMap.getMenuData(id).getIcon() != null) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Create to text.<br>
	 * 
	 * @return XmlDocument
	 */
	public String makeTextDocument() {

		// Create StringBuffer.<br>
		StringBuffer info = new StringBuffer();

		// A ServiceException is only printed, and the method then returns an empty string.
		try {
			// Create to text.<br>
			info.append(mInfo.makeTextDocument());
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return info.toString();
	}

	/**
	 * If Component is moved, executed as it moves.<br>
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar#windowMoved()
	 */
	public void windowMoved() {
	}

	/**
	 * Add MenuItem.<br>
	 * 
	 * @param menuitem
	 *            is additional
	 * @param target
	 *            is added
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar#addMenuItem
	 *      (javax.swing.JMenuItem, javax.swing.JMenuItem)
	 */
	public void addMenuItem(final JMenuItem menuitem, final JMenuItem target) {

		// If target is found above the Tree structure;
		//tries to be added.
		for (int i = 0; i < this.getMenuCount(); i++) {
			// Menus are matched by identity. A matching top-level menu gets target appended at its
			// end.
			JMenu jmenu = this.getMenu(i);
			if (jmenu.equals(menuitem)) {
				jmenu.add(target);
			}

			// Stops at the first top-level menu whose subtree reports a successful insert.
			boolean result = this.addMenuItem(jmenu, menuitem, target);
			if (result) {
				return;
			}
		}
	}

	/**
	 * Subroutine of addMenuItem.<br>
	 * 
	 * @param menu
	 *            Menu
	 * @param menuitem
	 *            is additional
	 * @param target
	 *            is added
	 * @return True when successfully MenuItem is added
	 */
	protected boolean addMenuItem(final JMenu menu, final JMenuItem menuitem,
			final JMenuItem target) {

		for (int i = 0; i < menu.getMenuComponentCount(); i++) {
			if (!(menu.getMenuComponent(i) instanceof JMenuItem)) {
				continue;
			}
			JMenuItem jmenu = (JMenuItem) menu.getMenuComponent(i);

			// The current target position, if the is found;
			//attempts to be added.
			if (jmenu.equals(menuitem)) {
				// A matching JMenu receives target as its last child. A matching plain item has
				// target inserted into its parent at the item's own index i, which shifts the item
				// down one place.
				if (jmenu instanceof JMenu) {
					// When the is Menu, adds to the target Menu.
					jmenu.add(target);

				} else if (jmenu instanceof JMenuItem) {
					// When the is MenuItem, judges the position of the Target MenuItem.
					menu.add(target, i);
				}
				return true;
			}
			if (jmenu instanceof JMenu && this.addMenuItem((JMenu) jmenu, menuitem, target)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The menu is deleted.<br>
	 * 
	 * @param menu
	 *            (menu name)
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar#removeMenuItem(java.lang.String)
	 */
	public void removeMenuItem(final String menu) {

		// In the current hierarchy is menu.<br>
		for (int i = 0; i < this.getMenuCount(); i++) {
			JMenu jmenu = this.getMenu(i);
			// Matches by visible text; the first match wins. A top-level match removes the whole
			// menu with its subtree.
			if (jmenu.getText().equals(menu)) {
				this.remove(jmenu);
				jmenu = null;
				return;
			}
			boolean result = this.removeMenuItem(jmenu, menu);
			if (result) {
				return;
			}
		}
	}

	/**
	 * Subroutine of removeMenuItem.<br>
	 * 
	 * @param menu
	 *            Menu
	 * @param name
	 *            Menu Name
	 * @return True when successfully MenuItem is removed
	 */
	protected boolean removeMenuItem(final JMenu menu, final String name) {
		// In the current hierarchy is menu.<br>
		for (int i = 0; i < menu.getItemCount(); i++) {
			// JMenu.getItem returns null for a non-item component such as a separator. The
			// resulting NullPointerException skips that entry.
			JMenuItem jmenu = menu.getItem(i);
			String target = "";
			try {
				// Get a label of MenuItem.<br>
				target = jmenu.getText();
			} catch (NullPointerException e) {
				continue;
			}
			// A null name never matches, so nothing is removed.
			if (target.equals(name)) {
				// Delete MenuItem.<br>
				menu.remove(jmenu);
				jmenu = null;
				return true;
			}

			if (jmenu instanceof JMenu) {
				this.removeMenuItem((JMenu) jmenu, name);
			}
		}
		return false;
	}

	/**
	 * The label of MenuItem/Menu name is changed.<br>
	 * 
	 * @param oldname
	 *            (The current name)
	 * @param newname
	 *            (Modified Menu Name)
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar#renameMenuItem(java.lang.String,
	 *      java.lang.String)
	 */
	public void renameMenuItem(final String oldname, final String newname) {

		for (int i = 0; i < this.getMenuCount(); i++) {
			JMenu jmenu = this.getMenu(i);

			// Renames only the first menu or item whose text equals oldname, searching top-level
			// menus before their contents.
			if (jmenu.getText().equals(oldname)) {
				jmenu.setText(newname);
				return;
			}

			boolean result = this.renameMenuItem(jmenu, oldname, newname);
			if (result) {
				return;
			}
		}
	}

	/**
	 * @param menu
	 *            Menu
	 * @param oldname
	 *            (The current name)
	 * @param newname
	 *            (Modified Menu Name)
	 * @return True if can be replaced
	 */
	protected boolean renameMenuItem(final JMenu menu, final String oldname,
			final String newname) {
		// In the current hierarchy is menu.<br>
		for (int i = 0; i < menu.getItemCount(); i++) {
			// As in removeMenuItem, a separator yields a null item, which is skipped.
			JMenuItem jmenu = menu.getItem(i);
			String target = "";
			try {
				// Get a label of MenuItem.<br>
				target = jmenu.getText();
			} catch (NullPointerException e) {
				continue;
			}
			if (target.equals(oldname)) {
				// Change Name.<br>
				jmenu.setText(newname);
				return true;
			}

			if (jmenu instanceof JMenu) {
				this.renameMenuItem((JMenu) jmenu, oldname, newname);
			}
		}
		return false;
	}

	/**
	 * The array of MenuItem is returned.<br>
	 * 
	 * @return ManuItemList
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar#getMenuItemList()
	 */
	public List getMenuItemList() {
		// Returns the internal list itself, not a copy. It is null until setComponentInfo has run.
		return mItemList;
	}
}
