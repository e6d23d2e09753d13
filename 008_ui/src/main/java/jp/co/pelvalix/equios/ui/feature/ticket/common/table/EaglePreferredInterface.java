/*
 * Reports a preferred cell width used to size table columns.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

public interface EaglePreferredInterface {
	
	public int getPrefferdCellWidth();
}
