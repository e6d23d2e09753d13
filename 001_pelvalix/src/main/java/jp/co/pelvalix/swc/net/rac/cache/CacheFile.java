/*
 * A File for a cache path that also remembers the resource URL it came from; only the path of the
 * given file is copied.
 */
package jp.co.pelvalix.swc.net.rac.cache;

import java.io.File;
import java.net.URL;

/**
 * リソースのキャッシュ(このマシン上のファイル)。元のURLを持つ。
 */
public class CacheFile extends File {

	private static final long serialVersionUID = 1L;

	/** 元のリソースのURL */
	private final URL mHref;

	public CacheFile(File file, URL href) {
		super(file.getPath());
		mHref = href;
	}

	/** @return 元のリソースのURL */
	public URL getHref() {
		return mHref;
	}
}
