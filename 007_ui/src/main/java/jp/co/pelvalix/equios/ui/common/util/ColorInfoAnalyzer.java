/*
 * Splits colour names into process and spot lists once, in the constructor, and then reports
 * counts, arrays and display icons from those lists. The icon rule collapses a job with only black
 * process names and no spot colours into a single grayscale icon.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.common.bean.icon.GrayScaleIcon;
import jp.co.pelvalix.equios.ui.common.bean.icon.ProcessColorIcon;
import jp.co.pelvalix.equios.ui.common.bean.icon.SpotColorIcon;
import jp.co.pelvalix.swc.util.ColorNameUtil;

/**
 * 色名の一覧をプロセスカラーとスポットカラーに分け、表示用のアイコンを作成するクラス<br>
 * プロセスカラーがブラックだけでスポットカラーが無い場合は、グレースケールのアイコン1つになる。
 */
public class ColorInfoAnalyzer {

	/** プロセスカラー名 */
	private List<String> mProcessColorNames = new ArrayList<String>();

	/** スポットカラー名 */
	private List<String> mSpotColorNames = new ArrayList<String>();

	/**
	 * コンストラクタ
	 * @param colorNames 色名の一覧(制御用の色名は無視する)
	 */
	public ColorInfoAnalyzer(String[] colorNames) {
		for (String name : colorNames) {
			// Null and control names are skipped, and a name that is neither process nor spot is
			// dropped, so the two counts can add up to less than the input length.
			if (name == null || ColorNameUtil.isControlColor(name)) {
				continue;
			}
			if (ColorNameUtil.isProcessColor(name)) {
				mProcessColorNames.add(name);
			} else if (ColorNameUtil.isSpotColor(name)) {
				mSpotColorNames.add(name);
			}
		}
	}

	public int getProcessColorNum() {
		return mProcessColorNames.size();
	}

	public int getSpotColorNum() {
		return mSpotColorNames.size();
	}

	public String[] getProcessColorNameArray() {
		return mProcessColorNames.toArray(new String[0]);
	}

	public String[] getSpotNameArray() {
		return mSpotColorNames.toArray(new String[0]);
	}

	/**
	 * 表示用のアイコンを返す
	 * @return プロセスカラーのアイコン(またはグレースケールのアイコン)、スポットカラーのアイコンの順
	 */
	public Icon[] getIconArray() {
		List<Icon> icons = new ArrayList<Icon>();
		boolean cyan = false;
		boolean magenta = false;
		boolean yellow = false;
		boolean black = false;
		for (String name : mProcessColorNames) {
			cyan |= ColorNameUtil.isCyan(name);
			magenta |= ColorNameUtil.isMagenta(name);
			yellow |= ColorNameUtil.isYellow(name);
			black |= ColorNameUtil.isBlack(name);
		}
		// E.g. only black names give one grayscale icon, black and cyan give a process icon with
		// those two flags set, and black plus a spot name give a process icon then a spot icon; no
		// names give an empty array.
		if (black && !cyan && !magenta && !yellow && mSpotColorNames.isEmpty()) {
			icons.add(new GrayScaleIcon());
		} else {
			if (!mProcessColorNames.isEmpty()) {
				icons.add(new ProcessColorIcon(cyan, magenta, yellow, black));
			}
			if (!mSpotColorNames.isEmpty()) {
				icons.add(new SpotColorIcon());
			}
		}
		return icons.toArray(new Icon[0]);
	}
}
