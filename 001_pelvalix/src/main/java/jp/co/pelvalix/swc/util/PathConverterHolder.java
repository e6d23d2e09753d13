/*
 * Keeps one process-wide converter object in a static field, assigned under the class lock by the
 * synchronized setter.
 */
package jp.co.pelvalix.swc.util;

/**
 * プロセスで共有するパスの変換(URL・UNCパス・ローカルパス)を保持する。
 */
public class PathConverterHolder {

	/** パスの変換 */
	private static Object sConverter;

	private PathConverterHolder() {
	}

	/** @param converter パスの変換 */
	public static synchronized void setPathConverter(Object converter) {
		sConverter = converter;
	}
}
