/*
 * Groups two plain enums: an output mode and an imposition type.
 */
package jp.co.pelvalix.equios.job.flight.nticket.model;

public class Enums {
	public enum OUTPUT_MODE {
		Normal,
		ForceBackSide
	}

	public enum IMPOSITION_TYPE {
		Normal,
		Variable,
		CutAndStack
	}
}
