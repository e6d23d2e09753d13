/*
 * An opaque IconLabel built with null arguments that always answers false to isSelection from
 * NoSelectionInterface.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import jp.co.pelvalix.equios.ui.feature.ticket.common.IconLabel;

public class BlankLabel extends IconLabel implements NoSelectionInterface {

	/* [CONSTRUCTORS] */
	public BlankLabel(){

		super(null, null);
		super.setOpaque(true);
	}

	/* [OVERRIDE] */


	/* (非 Javadoc)
	 * @see NoSelectionInterface#isSelection()
	 */
	public boolean isSelection() {

		return false;
	}

}
