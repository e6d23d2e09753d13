/*
 * Lays out a list of icons left to right as one icon, with mMargin pixels between neighbours (10
 * unless set). Null icons are dropped when added. The list is created lazily by getIconList, which
 * every member goes through and which also hands the live list to callers. Width and height are
 * recomputed from the list on each query.
 */
package jp.co.pelvalix.equios.ui.common.bean.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class MultiImageIcon implements Icon {

	private List<Icon>mIconList;
	private int mMargin = 10;
	
	public MultiImageIcon() {
	}
	
	/**
	 * コンストラクタ
	 * @param iMargin アイコン間のマージン
	 */
	public MultiImageIcon(int iMargin) {
		mMargin = iMargin;
	}
	
	/**
	 * コンストラクタ
	 * @param iconList 追加アイコン
	 */
	public MultiImageIcon(Icon... iconList) {
		for(Icon a : iconList) {
			if(a != null) {
				getIconList().add(a);
			}
		}
	}
	
	/**
	 * コンストラクタ
	 * @param iMargin アイコン間のマージン
	 * @param iconList 追加アイコン
	 */
	public MultiImageIcon(int iMargin, Icon... iconList) {
		for(Icon a : iconList) {
			if(a != null) {
				getIconList().add(a);
			}
		}
		mMargin = iMargin;
	}
	
	/**
	 * アイコン追加
	 * @param iicon 追加アイコン
	 */
	public void addIcon(Icon iicon) {
		if(iicon != null) {
			getIconList().add(iicon);
		}
	}
	
	/**
	 * クリア
	 */
	public void clear() {
		getIconList().clear();
	}
	
	/**
	 * マージン設定
	 * @param iMargin
	 */
	public void setMargin(int iMargin) {
		mMargin = iMargin;
	}

	@Override
	public int getIconHeight() {
		int retInt = 0;
		for(Icon a : getIconList()) {
			int a_h = a.getIconHeight();
			if(retInt < a_h) {
				retInt = a_h;
			}
		}
		return retInt;
	}

	@Override
	public int getIconWidth() {
		int retInt = 0;
		for(Icon a : getIconList()) {
			retInt += a.getIconWidth() + mMargin;
		}
		// Subtracting one margin removes the trailing gap, so widths 16 and 20 with margin 10 give
		// 46. An empty list yields -mMargin.
		retInt -= mMargin;
		return retInt;
	}

	@Override
	public void paintIcon(Component pcomponent, Graphics pgraphics, int px, int py) {
		int setX = 0;
		int setY = 0;
		
		for(int i = 0; i < getIconList().size(); i++) {
			
			Icon a = getIconList().get(i);
			// Each icon is centred vertically against the tallest one: with a height of 20, an
			// icon of 16 gets an offset of 2.
			int a_y = (getIconHeight() - a.getIconHeight()) / 2;

			a.paintIcon(pcomponent, pgraphics, px + setX, py + setY + a_y);
			
			setX += a.getIconWidth() + mMargin;
		}
	}

	public List<Icon> getIconList() {
		if(mIconList == null) {
			mIconList = new ArrayList<Icon>();
		}
		return mIconList;
	}

}
