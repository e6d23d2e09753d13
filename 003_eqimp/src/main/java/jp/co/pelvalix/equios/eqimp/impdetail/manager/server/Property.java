/*
 * Read-only description of a remote file or directory: its name, path, URL, type, status, content
 * type, size and modification time.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server;

import java.io.Serializable;
import java.net.URL;

/**
 * リモートファイルのプロパティを表現します。
 *
 */
public interface Property extends Serializable {
	String name();

	String path();

	URL url();

	boolean isDirectory();

	boolean isFile();

	Status status();

	String contentType();

	long length();

	long lastModified();
}
