package jp.co.pelvalix.equios.ui.feature.impdetail.window.menu;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.ImageUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetailProduct;

/**
 * MainMenuのメニュー項目.<br>
 */
public class MainMenuItem implements IMenuItem {

	/** MENUのID. <br> */
	private int mID = -1;
	/** メニュー. <br> */
	private JMenuItem mMenuItem = null;
	/** ドキュメント. <br> */
	private ILayoutDocument mDoc = null;
	/** メニュー状態切り替え依存区分. <br> */
	private int mDepType = -1;
	/** ICONを付けるか. <br> */
	private boolean mIconFlag = false;

	/**
	 * MainMenuItemを生成します.<br>
	 * コンストラクタ<br>
	 * @param info コンポーネント情報
	 * @param icon_flag ICONを持つか
	 */
	public MainMenuItem(final IComponentInfo info, final boolean icon_flag) {
		// These constructors look the ID up in MenuMap and attach the listener from the menu
		// manager. The MenuData constructors below attach neither.
		mID = info.getAttID();
		mIconFlag = icon_flag;
		this.initialize();
	}

	/**
	 * MainMenuItemを生成します.<br>
	 * 
	 * @param info コンポーネント情報
	 */
	public MainMenuItem(final IComponentInfo info) {
		mID = info.getAttID();
		mIconFlag = false;
		this.initialize();
	}

	/**
	 * コンストラクタ.<br>
	 * @param data MENUの属性定義クラスMenuData
	 * @param doc ドキュメント
	 */
	public MainMenuItem(final MenuData data, final ILayoutDocument doc) {
		// Built straight from MenuData: no MenuMap lookup, no manager listener, and the icon flag
		// stays false.
		mID = data.getID();
		mDoc = doc;
		this.createItem(data);
	}

	/**
	 * コンストラクタ.<br>
	 * @param data MENUの属性定義クラスMenuData
	 */
	public MainMenuItem(final MenuData data) {
		mID = data.getID();
		this.createItem(data);
	}

	/**
	 * イニシャライズ.<br>
	 */
	private void initialize() {

		// An unknown ID is logged and the item is left without a Swing component.
		MenuData data = MenuMap.getMenuData(mID);

		if (data == null) {
			SystemManager.log().error(
					"It failed in making MenuItem. ID=" + mID);
			return;
		}

		// Create to MainMenuItem by MenuData.<br>
		this.createItem(data);

		// Gets ActionListener from MenuManager.<br>
		ActionListener listener = SystemManager.menu().getAction(mID);

		// Set ActionListener.<br>
		this.addActionListener(listener);
	}

	/**
	 * MenuItemの作成.<br>
	 * 
	 * @param data メニューデータ
	 */
	public void createItem(final MenuData data) {
		// Every step runs inside this try, so any failure is only logged and the item may be left
		// half built.
		try {

			mDepType = data.getDepType();
			int menuType = data.getMenuType();

			// to get the menu Name.<br>
			String name = data.getName();

			// Add the short cut key.<br>
			String key = data.getShortCut();

			// A zero mnemonic is used when the shortcut string is empty.
			char mnemonic = 0x00;

			if (key.length() > 0) {
				mnemonic = key.charAt(0);

				// Outside English locales the mnemonic is shown in the label, e.g. name "File"
				// with shortcut "F" becomes "File(F)". This is a substring test, so any language
				// code containing "en" counts as English.
				if (System.getProperty("user.language").toLowerCase().indexOf(
						"en") < 0) {
					name = name + "(" + mnemonic + ")";
				}
			}

			// Creates a Menu according to MenuType.<br>
			if (menuType == 0) {
				mMenuItem = new JMenu(name);

			} else if (menuType == 1) {
				mMenuItem = new JMenuItem(name);

			} else if (menuType == 2) {
				mMenuItem = new JRadioButtonMenuItem(name);

			} else if (menuType == 3) {
				mMenuItem = new JCheckBoxMenuItem(name);

			} else {
				SystemManager.log().error(
						"It failed in making MenuItem. ID=" + mID
						+ "MenuType=" + menuType);
			}

			if (key.length() > 0) {
				mMenuItem.setMnemonic(mnemonic);
			}

			// Integrate the short cut key.<br>
			KeyStroke accelerator = data.getAccelerator();
			if (accelerator != null) {
				mMenuItem.setAccelerator(accelerator);
			}

			// Get image of MenuICON.<br>
			ImageIcon icon = data.getIcon();
			// Add ICON.<br>
			if (mIconFlag) {
				// The blank placeholder keeps icon-less siblings in an icon group aligned with
				// those that have icons.
				if (icon == null) {
					icon = ImpDetailResource
							.getImageIcon(IconKeyImpDetailProduct.IMPDETAIL_PRODUCT_BLANK_16);
				}
				mMenuItem.setIcon(icon);

				// ICONのalpha値を変更.<br>
				Image image30 = ImageUtil.createPermeateImage(icon.getImage(),
						30);

				// ICONOFF 状態を設定.<br>
				ImageIcon pur_image30 = new ImageIcon(image30);
				mMenuItem.setDisabledIcon(pur_image30);
			}

			// Every item, submenus included, also refreshes the toolbar group button for its ID,
			// in addition to the manager listener.
			mMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent evt) {
					SystemManager.window().getToolBarPanel().updateGroupButton(mID);
				}
			});

		} catch (Exception e) {
			SystemManager.log().error(
					"It failed in making MenuItem. ID=" + mID);
		}
	}

	/**
	 * The method to add to itself created.<br>
	 * 
	 * @param component Component
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#add(java.awt.Component)
	 */
	public void add(final Component component) {
		mMenuItem.add(component);
	}

	/**
	 * addSeparator.<br>
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#addSeparator()
	 */
	public void addSeparator() {

		// Menuだけ出す.<br>
		if (mMenuItem instanceof JMenu) {
			// Separators are added only under submenus; plain, radio and checkbox items ignore
			// this call.
			this.add(new JSeparator());
		}
	}

	/**
	 * get Component.<br>
	 * 
	 * @return Component
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#getComponent()
	 */
	public Component getComponent() {
		return mMenuItem;
	}

	/**
	 * return ILayoutDocument.<br>
	 * 
	 * @return mDoc
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#getDocument()
	 */
	public ILayoutDocument getDocument() {
		return mDoc;
	}

	/**
	 * getID.<br>
	 * 
	 *
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#getID()
	 */
	public int getID() {
		return mID;
	}

	/**
	 * Adds ActionListener.<br>
	 * 
	 * @param listener ActionListener
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#addActionListener(java.awt.event.ActionListener)
	 */
	public void addActionListener(final ActionListener listener) {
		mMenuItem.addActionListener(listener);
	}

	/**
	 * Delete ActionListener.<br>
	 * 
	 * @param listener ActionListener
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#removeActionListener(java.awt.event.ActionListener)
	 */
	public void removeActionListener(final ActionListener listener) {
		mMenuItem.removeActionListener(listener);
	}

	/**
	 * The property allocation of MenuItem.<br>
	 * 
	 * @param listener PropertyChangeListener
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		mMenuItem.addPropertyChangeListener(listener);
	}

	/**
	 * is selected.<br>
	 * 
	 * @param selected Judgement
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#setSelected(boolean)
	 */
	public void setSelected(final boolean selected) {
		mMenuItem.setSelected(selected);
	}

	/**
	 * The available MenuItem is set.<br>
	 * 
	 * @param enable judgement
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#setEnabled(boolean)
	 */
	public void setEnabled(final boolean enable) {
		mMenuItem.setEnabled(enable);
	}

	/**
	 * The visible MenuItem is set.
	 * 
	 * @param visible Judgement Of Visible
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#setVisible(boolean)
	 */
	public void setVisible(final boolean visible) {
		mMenuItem.setVisible(visible);
	}

	/**
	 * getName.<br>
	 * 
	 * @return the String of Name
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#getName()
	 */
	public String getName() {
		// Returns the Swing component name, not the label text shown in the menu.
		return mMenuItem.getName();
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#getDepType()
	 */
	public int getDepType() {
		return mDepType;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuItem#getActionListeners()
	 */
	public ActionListener[] getActionListeners() {
		return mMenuItem.getActionListeners();
	}

}
