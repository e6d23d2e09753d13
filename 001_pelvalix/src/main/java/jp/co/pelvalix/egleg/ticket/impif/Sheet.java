package jp.co.pelvalix.egleg.ticket.impif;

/**
 * シート(Signature の Sheet 要素)
 */
public interface Sheet {

	/** @return 表面(無ければnull) */
	Surface getFrontSurface();

	/** @return 裏面(無ければnull) */
	Surface getBackSurface();
}
