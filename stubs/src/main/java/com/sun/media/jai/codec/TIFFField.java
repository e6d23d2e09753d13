/*
 * Stand-in for the Java Advanced Imaging codec class com.sun.media.jai.codec.TIFFField, which no
 * registry serves. It hands its work on to the JDK's own javax.imageio TIFF reader (JDK 9 and
 * later), read through the standard metadata tree so that it compiles for Java 8.
 */
package com.sun.media.jai.codec;

/**
 * TIFFのIFDの1つのフィールド(タグと値)。
 */
public class TIFFField {

	/** タグ番号 */
	private final int mTag;
	/** 値(整数の型のもの) */
	private final long[] mValues;

	TIFFField(int tag, long[] values) {
		mTag = tag;
		mValues = values;
	}

	/** @return タグ番号 */
	public int getTag() {
		return mTag;
	}

	/** @return 値の数 */
	public int getCount() {
		return mValues.length;
	}

	/** @return i番目の値 */
	public long getAsLong(int i) {
		return mValues[i];
	}

	/** @return 値を16ビットの符号なし整数(char)の並びにしたもの */
	public char[] getAsChars() {
		char[] c = new char[mValues.length];
		for (int i = 0; i < c.length; i++) {
			c[i] = (char) mValues[i];
		}
		return c;
	}
}
