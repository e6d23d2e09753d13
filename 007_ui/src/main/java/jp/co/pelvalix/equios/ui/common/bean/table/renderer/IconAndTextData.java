package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import javax.swing.Icon;

/**
 * IconAndTextRenderer用のデータ格納クラス。
 *
 *
 */
public class IconAndTextData {

	private Icon mIcon;
	private String mText;

	/**
	 * A null icon is replaced by the renderer's spacer.
	 */
	public IconAndTextData(Icon pIcon, String pText) {
		mIcon = pIcon;
		mText = pText;
	}

	/**
	 * @return text
	 */
	public String getText() {
		return mText;
	}

	/**
	 * @param pText セットする text
	 */
	public void setText(String pText) {
		mText = pText;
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
		// Returns the text, possibly null, so string conversion ignores the icon.
		return getText();
	}

}
