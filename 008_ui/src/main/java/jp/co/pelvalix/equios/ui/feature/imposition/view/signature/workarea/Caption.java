/*
 * Supplies a set of caption strings and the index of the one currently shown.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

public interface Caption
{
	int getCurrentIndex();
	String[] getCaptions();
}
