/*
 * Collects ColorObject entries in the order they were added and can return them sorted by color
 * name.
 */
package jp.co.pelvalix.egleg.utility.tfa.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Infoファイルの色行の一覧。
 */
public class ColorObjectList {

	/** 色 */
	private final List<ColorObject> mColorObjects = new ArrayList<ColorObject>();

	/**
	 * @param colorObject 追加する色
	 */
	public void addColorObject(ColorObject colorObject) {
		mColorObjects.add(colorObject);
	}

	/** @return 読んだ順の色 */
	public ColorObject[] getColorObjects() {
		// Each call returns a new array, so sorting it leaves the list's own order unchanged.
		return mColorObjects.toArray(new ColorObject[mColorObjects.size()]);
	}

	/** @return 色名の順に並べた色 */
	public ColorObject[] getSortedColorObjects() {
		ColorObject[] sorted = getColorObjects();
		Arrays.sort(sorted, new Comparator<ColorObject>() {
			public int compare(ColorObject a, ColorObject b) {
				// String.compareTo is case-sensitive, so "Z" sorts before "a".
				return a.getColorName().compareTo(b.getColorName());
			}
		});
		return sorted;
	}
}
