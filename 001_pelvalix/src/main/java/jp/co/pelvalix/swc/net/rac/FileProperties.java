/*
 * An ordered list of FileProperty values read with a forward cursor. hasNextFileProperty and
 * getNextFileProperty advance mIndex, and reset moves it back to the start. Entries added by
 * append are read once the cursor reaches them.
 */
package jp.co.pelvalix.swc.net.rac;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link FileProperty}の並び。先頭から順に取り出す。
 */
public class FileProperties {

	/** プロパティ */
	private final List<FileProperty> mList = new ArrayList<FileProperty>();
	/** 次に返す位置 */
	private int mIndex = 0;

	public FileProperties() {
	}

	public FileProperties(List<FileProperty> list) {
		// The given list's elements are copied in, so later changes to that list don't affect this
		// one.
		mList.addAll(list);
	}

	/** @param property 末尾に加えるプロパティ */
	public void append(FileProperty property) {
		mList.add(property);
	}

	/** @return 未取得のプロパティがあればtrue */
	public boolean hasNextFileProperty() {
		return mIndex < mList.size();
	}

	/** @return 次のプロパティ。無ければnull */
	public FileProperty getNextFileProperty() {
		// Returns null once the cursor has passed the last entry instead of throwing.
		return hasNextFileProperty() ? mList.get(mIndex++) : null;
	}

	/** 取り出し位置を先頭に戻す。 */
	public void reset() {
		mIndex = 0;
	}

	/** @return プロパティの数 */
	public int size() {
		return mList.size();
	}
}
