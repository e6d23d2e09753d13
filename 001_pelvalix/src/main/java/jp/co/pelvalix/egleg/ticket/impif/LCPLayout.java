package jp.co.pelvalix.egleg.ticket.impif;

import org.cip4.jdflib.core.KElement;

/**
 * 面付データのレイアウト(scr:LCPLayout リソース)
 */
public interface LCPLayout {

	/** @return scr:LCPLayout 要素(無ければnull) */
	KElement getElement();
}
