package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import javax.swing.Icon;

/**
 * IconAndCheckBoxRenderer用のデータ格納クラス。
 *
 *
 */
public class IconAndCheckBoxData {

	/** チェックボックスのOFF。 */
	public static final int CHECK_OFF = 0;

	/** チェックボックスのON。 */
	public static final int CHECK_ON = 1;

	/** チェックボックスのOFFとアイコン。 */
	public static final int CHECK_OFF_ICON = 2;

	/** チェックボックスのONとアイコン。 */
	public static final int CHECK_ON_ICON = 3;

	/**
	 * One of the four CHECK_ constants. Any other value renders as unchecked with no icon.
	 */
	private int mStatus;
	/**
	 * Shown only for the two _ICON statuses.
	 */
	private Icon mIcon = null;

	public IconAndCheckBoxData(){
		super();
		mStatus = IconAndCheckBoxData.CHECK_OFF;
	}

	/**
	 * @return status
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * @param pStatus セットする status
	 */
	public void setStatus(int pStatus) {
		mStatus = pStatus;
	}

	/**
	 * @return icon
	 */
	public Icon getIcon() {
		return mIcon;
	}

	/**
	 * @param pIcon セットする icon
	 */
	public void setIcon(Icon pIcon) {
		mIcon = pIcon;
	}



	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns the status number, e.g. "3" for CHECK_ON_ICON.
		return String.valueOf(this.getStatus());
	}

}
