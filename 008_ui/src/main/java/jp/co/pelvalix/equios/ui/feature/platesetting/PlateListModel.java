/*
 * List model of plate colors. getColorInfoList copies the elements, in list order, into a new
 * ArrayList and casts each one to ColorInfo.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;

/**
 * 版(色)のリストモデル。要素は {@link ColorInfo}。
 */
public class PlateListModel extends DefaultListModel {

	/**
	 * リストの色を返す
	 * @return リストの順の色(新しいリスト)
	 */
	public ArrayList<ColorInfo> getColorInfoList() {
		ArrayList<ColorInfo> list = new ArrayList<ColorInfo>();
		for (int i = 0; i < getSize(); i++) {
			// An element that is not a ColorInfo throws ClassCastException here.
			list.add((ColorInfo) getElementAt(i));
		}
		return list;
	}
}
