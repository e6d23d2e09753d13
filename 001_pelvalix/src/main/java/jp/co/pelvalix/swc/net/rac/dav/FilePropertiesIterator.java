/*
 * Adds indexed access to FileProperties by keeping a second copy of the same list. The cursor
 * methods read the parent's copy, and getFileProperty reads this one.
 */
package jp.co.pelvalix.swc.net.rac.dav;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;

/**
 * HTTP(WebDAV)の応答が持つ{@link FileProperty}の並び。先頭から順に取り出すほか、位置でも取り出せる。
 */
public class FilePropertiesIterator extends FileProperties {

	/** プロパティ */
	private final List<FileProperty> mProperties = new ArrayList<FileProperty>();

	public FilePropertiesIterator(List<FileProperty> list) {
		super(list);
		mProperties.addAll(list);
	}

	/**
	 * @param index 位置(0から)
	 * @return その位置のプロパティ。範囲外ならnull
	 */
	public FileProperty getFileProperty(int index) {
		// An index out of range, negative ones included, returns null instead of throwing.
		return (index >= 0 && index < mProperties.size()) ? mProperties.get(index) : null;
	}
}
