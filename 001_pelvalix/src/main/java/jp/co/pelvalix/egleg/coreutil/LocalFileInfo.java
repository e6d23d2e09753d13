/*
 * Local-disk FileInfo whose navigation methods each build fresh LocalFileInfo objects from paths,
 * resolving parents through the absolute path so relative paths still have parents.
 */
package jp.co.pelvalix.egleg.coreutil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ローカルファイルのファイル情報
 */
public class LocalFileInfo extends FileInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * @param path パス
	 */
	public LocalFileInfo(String path) {
		super(path);
	}

	@Override
	public String getName() {
		String name = super.getName();
		// ドライブなどのルートは名前がないのでパスを返す
		return (0 == name.length()) ? getPath() : name;
	}

	@Override
	public String getParent() {
		// Uses the absolute path, so a bare "a.txt" yields the working directory instead of null;
		// null comes only at a root.
		return getAbsoluteFile().getParent();
	}

	@Override
	public FileInfo getParentFileInfo() {
		String parent = getParent();
		return (null == parent) ? null : new LocalFileInfo(parent);
	}

	@Override
	public FileInfo[] getParentFileInfos() {
		List<FileInfo> parents = new ArrayList<FileInfo>();
		// Each ancestor is inserted at index 0, so the result runs root first: "/a/b/c" gives "/",
		// "/a", "/a/b".
		for (File f = getAbsoluteFile().getParentFile(); null != f; f = f.getParentFile()) {
			parents.add(0, new LocalFileInfo(f.getPath()));
		}
		return parents.toArray(new FileInfo[parents.size()]);
	}

	@Override
	public FileInfo[] getListRoots() {
		File[] roots = File.listRoots();
		FileInfo[] infos = new FileInfo[roots.length];
		for (int i = 0; i < roots.length; i++) {
			infos[i] = new LocalFileInfo(roots[i].getPath());
		}
		return infos;
	}

	@Override
	public File getThisFile() {
		return new File(getPath());
	}

	@Override
	public File getDecodeThisFile() {
		return getThisFile();
	}

	@Override
	public FileInfo[] list(List<String> formats) {
		File[] files = listFiles();
		List<FileInfo> list = new ArrayList<FileInfo>();
		// listFiles gives null when this is not a readable directory, leaving an empty array.
		if (null != files) {
			for (File f : files) {
				if (f.isDirectory() || matchFormat(f.getName(), formats)) {
					list.add(new LocalFileInfo(f.getPath()));
				}
			}
		}
		return list.toArray(new FileInfo[list.size()]);
	}
}
