/*
 * On each call, loads EccDefaults.properties from this class's package into a new Properties, and
 * turns a read failure into IllegalStateException.
 */
package jp.co.pelvalix.egleg.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * クライアントの既定値(EccDefaults.properties)。
 */
public class EccDefaults {

	/**
	 * @return 既定値(呼ぶたびに新しく読んだもの)
	 */
	public Properties getDefaultProperties() {
		Properties properties = new Properties();
		InputStream in = EccDefaults.class.getResourceAsStream("EccDefaults.properties");
		try {
			try {
				properties.load(in);
			} finally {
				// The inner finally closes the stream even when load fails.
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("EccDefaults.properties cannot be read", e);
		}
		return properties;
	}
}
