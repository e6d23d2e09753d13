/*
 * Holds one shared ProhibitConverter in a static field. setProhibitConverter replaces the instance
 * that later getConverter calls return.
 */
package jp.co.pelvalix.swc.util;

/**
 * プロセスで共有する{@link ProhibitConverter}を保持する。
 */
public class ConverterCreater {

	/** 共有するコンバータ */
	private static ProhibitConverter sConverter = new ProhibitConverter();

	private ConverterCreater() {
	}

	/** @return 共有するコンバータ */
	public static ProhibitConverter getConverter() {
		return sConverter;
	}

	/** @param converter 共有するコンバータ */
	public static void setProhibitConverter(ProhibitConverter converter) {
		sConverter = converter;
	}
}
