/*
 * Contract for a test that accepts or rejects one IElement.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;

public interface IElementFilter {
	public boolean isValid(IElement elem);
}
