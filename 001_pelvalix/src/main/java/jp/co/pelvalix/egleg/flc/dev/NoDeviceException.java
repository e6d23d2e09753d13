/*
 * Checked exception signalling that a device or its configuration could not be loaded.
 */
package jp.co.pelvalix.egleg.flc.dev;

/**
 * 使えるデバイスが無い(設定が読めない、プラグインが無い等)。
 */
public class NoDeviceException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoDeviceException(String message) {
		super(message);
	}
}
