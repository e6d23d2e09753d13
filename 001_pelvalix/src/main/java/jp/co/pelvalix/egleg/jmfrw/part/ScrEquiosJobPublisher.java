/*
 * A ScrPublisher subclass that names its element scr:EquiosJobPublisher.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

/**
 * イベントを出したEQUIOSジョブ(scr:EquiosJobPublisher)。
 */
public class ScrEquiosJobPublisher extends ScrPublisher {
	private static final String ELEMENT_NAME = "EquiosJobPublisher";

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * Fills the name hook declared in ScrPublisher with the same value as the static
	 * getElementName.
	 */
	@Override
	protected String elementName() {
		return ELEMENT_NAME;
	}
}
