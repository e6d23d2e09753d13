/*
 * Contract reporting a maximum width and a maximum height as ints.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

public interface IMaxSize {
	public int getMaxWidth();
	public int getMaxHeight();
}
