package jp.co.pelvalix.egleg.ticket.impif;

/**
 * 面に置かれたもの(ContentObject, MarkObject 要素)
 */
public interface PlacedObject {

	/** @return 置かれたものの順番(Ord 属性) */
	int getOrd();
}
