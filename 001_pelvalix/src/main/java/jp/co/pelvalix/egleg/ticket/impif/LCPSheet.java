package jp.co.pelvalix.egleg.ticket.impif;

import org.cip4.jdflib.core.KElement;

/**
 * 面付データのシート(scr:LCPSheet リソース)
 */
public interface LCPSheet {

	/** @return scr:LCPSheet 要素 */
	KElement getElement();

	/** @return 既定のページサイズ {幅, 高さ}(pt) */
	double[] getDefaultPageSize();
}
