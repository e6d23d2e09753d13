/*
 * Reads a licence information file into Properties once, in the constructor, and answers every
 * getter from that in-memory copy. Every flag getter goes through isTrue, so an unread file or an
 * absent key reads as false. Without a usable value, the remaining days read as 0.
 */
package jp.co.pelvalix.egleg.rapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * ライセンス情報ファイル(key=value 形式、例: sysinfo/LicenseInfo.property)のフラグを読む。
 * 読むだけで、ライセンスを与えることはない。ファイルが読めない、または項目がない場合は、
 * マスタでも整合でもない(ライセンスなし)として答える。
 * <p>
 * 項目: Master, Consistent, Demo, LicenceVerConsistent (true/false), RestDate (体験版の残り日数),
 * RapiPath (RAPI ファイルの場所)
 */
public class RapiFlagFileAccessor {

	/** 読み込んだ項目 */
	private final Properties mProperties = new Properties();

	/** ファイルを読めたか */
	private final boolean mHasFile;

	/**
	 * @param file ライセンス情報ファイル(null 可)
	 */
	public RapiFlagFileAccessor(File file) {
		boolean loaded = false;
		// A null or non-file argument skips reading, and hasFile() then gives false.
		if (file != null && file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					mProperties.load(in);
					// If load() throws, loaded stays false and the catch clears any keys already
					// read.
					loaded = true;
				} finally {
					in.close();
				}
			} catch (IOException e) {
				mProperties.clear();
			}
		}
		mHasFile = loaded;
	}

	/** @return ライセンス情報ファイルを読めたか */
	public boolean hasFile() {
		return mHasFile;
	}

	/** @return RAPI ファイルの場所(なければ null) */
	public String getRapiPath() {
		return mProperties.getProperty("RapiPath");
	}

	public boolean isMaster() {
		return isTrue("Master");
	}

	public boolean isConsistent() {
		return isTrue("Consistent");
	}

	public boolean isDemo() {
		return isTrue("Demo");
	}

	public boolean isLicenceVerConsistent() {
		return isTrue("LicenceVerConsistent");
	}

	/** @return 体験版の残り日数(なければ 0) */
	public int getRestDate() {
		try {
			// A missing key defaults to "0" and spaces are trimmed, so " 12 " gives 12; text that
			// is not an integer, such as "abc", also gives 0.
			return Integer.parseInt(mProperties.getProperty("RestDate", "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private boolean isTrue(String key) {
		// Only the word true counts, in any case and with surrounding spaces, so "TRUE " is true
		// while "yes" and "1" are false.
		return "true".equalsIgnoreCase(mProperties.getProperty(key, "").trim());
	}
}
