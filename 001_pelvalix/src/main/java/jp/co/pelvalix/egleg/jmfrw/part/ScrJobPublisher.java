/*
 * Names the scr:JobPublisher element for the publisher fields that ScrPublisher reads and writes;
 * elementName supplies the tag that build uses.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

/**
 * イベントを出したジョブ(scr:JobPublisher)。
 */
public class ScrJobPublisher extends ScrPublisher {
	private static final String ELEMENT_NAME = "JobPublisher";

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	protected String elementName() {
		return ELEMENT_NAME;
	}
}
