package jp.co.pelvalix.equios.ui.feature.impdetail.window.menu;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * MENUの属性定義クラス.<br>
 */
public class MenuData {

	/** MENUのID. <br> */
	private int mID = -1;
	/** メニュー名. <br> */
	private String mName = null;
	/** ショートカットキー. <br> */
	private String mShortCut = null;
	/** Shift/Ctrlキーの設定. <br> */
	private KeyStroke mAccelerator = null;
	/** メニューに付けるアイコン. <br> */
	private ImageIcon mIcon = null;
	/** MENUのタイプ. <br> */
	private int mMenuType = -1;
	/** メニュー状態切り替え依存区分. <br> */
	private int mDependence = -1;

	/**
	 * コンストラクタ.<br>
	 * 
	 * @param id MENUのID
	 * @param name メニュー名
	 * @param short_cut ショートカットキー
	 * @param accelerator Shift/Ctrlキーの設定
	 * @param icon メニューに付けるアイコン
	 * @param menu_type MENUのタイプ
	 * @param dependence メニュー状態切り替え依存区分
	 */
	public MenuData(final int id, final String name, final String short_cut,
			final KeyStroke accelerator, final ImageIcon icon,
			final int menu_type, final int dependence) {
		// collecting information of Menu.<br>
		mID = id;
		// Values are stored as given, without checks. MainMenuItem.createItem calls length() on
		// the shortcut, so pass an empty string rather than null when there is no shortcut.
		mName = name;
		mShortCut = short_cut;
		mAccelerator = accelerator;
		mIcon = icon;
		// MainMenuItem reads 0 as submenu, 1 as plain item, 2 as radio item and 3 as checkbox
		// item.
		mMenuType = menu_type;
		// Exposed through getDepType and setDepType despite the different field name.
		mDependence = dependence;
	}

	/**
	 * getID.<br>
	 * 
	 * @return id MENUのID
	 */
	public int getID() {
		return mID;
	}

	/**
	 * setID.<br>
	 * 
	 * @param id MENUのID
	 */
	public void setID(final int id) {
		// MainMenuItem copies the ID when it is built, so changing it here later does not affect
		// existing items.
		mID = id;
	}

	/**
	 * get the menu Name.<br>
	 * 
	 * @return name MENUのName
	 */
	public String getName() {
		return mName;
	}

	/**
	 * setName.<br>
	 * 
	 * @param name メニュー名
	 */
	public void setName(final String name) {
		mName = name;
	}

	/**
	 * get the short cut key.<br>
	 * 
	 * @return short_cut ショートカットキー
	 */
	public String getShortCut() {
		return mShortCut;
	}

	/**
	 * setShortCut.<br>
	 * 
	 * @param short_cut ショートカットキー
	 */
	public void setShortCut(final String short_cut) {
		mShortCut = short_cut;
	}

	/**
	 * getAccelerator.<br>
	 * 
	 * @return setting of Shift/Ctrl key
	 */
	public KeyStroke getAccelerator() {
		return mAccelerator;
	}

	/**
	 * setAccelerator.<br>
	 * 
	 * @param accelerator　Shift/Ctrlキーの設定
	 */
	public void setAccelerator(final KeyStroke accelerator) {
		mAccelerator = accelerator;
	}

	/**
	 * getIcon.<br>
	 * 
	 * @return Icon of MENU
	 */
	public ImageIcon getIcon() {
		return mIcon;
	}

	/**
	 * setIcon.<br>
	 * 
	 * @param icon メニューに付けるアイコン
	 */
	public void setIcon(final ImageIcon icon) {
		mIcon = icon;
	}

	/**
	 * get the type of MENU.<br>
	 * 
	 * @return MENUType the type of MENU
	 */
	public int getMenuType() {
		return mMenuType;
	}

	/**
	 * Set the type of MENU.<br>
	 * 
	 * @param menu_type MENUのタイプ
	 */
	public void setMenuType(final int menu_type) {
		mMenuType = menu_type;
	}

	/**
	 * Get the Division of Menu.<br>
	 *
	 * @return (メニュー状態切り替え依存区分)
	 */
	public int getDepType() {
		// Returns the dependence value passed to the constructor or to setDepType.
		return mDependence;
	}

	/**
	 * Set the Division of Menu.<br>
	 *
	 * @param dependence メニュー状態切り替え依存区分
	 */
	public void setDepType(final int dependence) {
		mDependence = dependence;
	}
}
