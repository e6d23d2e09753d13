package jp.co.pelvalix.egleg.ticket.impif;

/**
 * 面(Sheet の Surface 要素)
 */
public interface Surface {

	/** @return 面に置かれたもの(ContentObject, MarkObject)の並び */
	PlacedObject[] getPlacedObject();
}
