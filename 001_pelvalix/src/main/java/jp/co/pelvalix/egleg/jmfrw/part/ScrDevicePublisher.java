/*
 * A ScrPublisher subclass that names its element scr:DevicePublisher.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

/**
 * イベントを出した装置(scr:DevicePublisher)。
 */
public class ScrDevicePublisher extends ScrPublisher {
	private static final String ELEMENT_NAME = "DevicePublisher";

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * Fills the name hook declared in ScrPublisher with the same value as getElementName.
	 */
	@Override
	protected String elementName() {
		return ELEMENT_NAME;
	}
}
