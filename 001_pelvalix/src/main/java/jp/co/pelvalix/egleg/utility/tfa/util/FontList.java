package jp.co.pelvalix.egleg.utility.tfa.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Infoファイルのフォント行の一覧と、"%%AllFontExist OK|NG"。
 */
public class FontList {

	/** フォント */
	private final List<Font> mFonts = new ArrayList<Font>();
	/** 全フォントがあるか */
	private boolean mAllFontExist = true;

	/** @param font 追加するフォント */
	public void addFont(Font font) {
		mFonts.add(font);
	}

	/** @return フォント */
	public Font[] getFonts() {
		return mFonts.toArray(new Font[mFonts.size()]);
	}

	/** @return 全フォントがあればtrue */
	public boolean isAllFontExist() {
		return mAllFontExist;
	}

	/** @param allFontExist 全フォントがあるか */
	public void setAllFontExist(boolean allFontExist) {
		mAllFontExist = allFontExist;
	}
}
