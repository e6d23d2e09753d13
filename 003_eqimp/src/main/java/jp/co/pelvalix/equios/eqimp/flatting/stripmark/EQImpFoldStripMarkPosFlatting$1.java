/*
 * Holds two lookup tables that turn the ordinal of a MarkDetailType or AccessoryType constant into
 * a small case number for switch statements over those enums. The static initializer fills both
 * tables once, when the class loads. Each constant is mapped in its own guarded step, so a
 * constant that is missing at run time is skipped and leaves its slot at 0. A slot left at 0
 * matches no numbered case and falls to a switch's default branch.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;

/**
 * switch文で使用する列挙型の序数対応表
 */
class EQImpFoldStripMarkPosFlatting$1 {
	/**
	 * Indexed by AccessoryType ordinal and allocated later in the static block, sized to
	 * values().length. Only SPINE_SPINE, SPINE_COLLATION, SPINE_ORIENTAION and FOLIO get the
	 * numbers 1 to 4; every other slot stays 0.
	 */
	static final int[] $SwitchMap$jp$co$screen$equios$eqimp$ifc$data$config$accessory$AccessoryOrder$AccessoryType;
	/**
	 * Sized from values().length, so every MarkDetailType ordinal is a valid index; nine constants
	 * get the numbers 1 to 9 and the rest stay 0.
	 */
	static final int[] $SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType = new int[AMarkDetailInfo.MarkDetailType.values().length];

	static {
		// Each assignment has its own try, so a NoSuchFieldError for one constant skips only that
		// entry; for example, SPINE_SPINE's ordinal slot becomes case 1.
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.SPINE_SPINE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.SPINE_COLLATION.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.SPINE_ORIENTAION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.REG_CORNER.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.REG_SPREAD.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$acs$detail$AMarkDetailInfo$MarkDetailType[AMarkDetailInfo.MarkDetailType.REG_CLOSS.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		// Allocated only after the MarkDetailType entries are written, with one slot per
		// AccessoryType constant, all starting at 0.
		$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$config$accessory$AccessoryOrder$AccessoryType = new int[AccessoryOrder.AccessoryType.values().length];
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$config$accessory$AccessoryOrder$AccessoryType[AccessoryOrder.AccessoryType.SPINE_SPINE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$config$accessory$AccessoryOrder$AccessoryType[AccessoryOrder.AccessoryType.SPINE_COLLATION.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$config$accessory$AccessoryOrder$AccessoryType[AccessoryOrder.AccessoryType.SPINE_ORIENTAION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			// FOLIO maps to 4, the last numbered case; AccessoryType constants such as REG_CORNER
			// keep 0.
			$SwitchMap$jp$co$screen$equios$eqimp$ifc$data$config$accessory$AccessoryOrder$AccessoryType[AccessoryOrder.AccessoryType.FOLIO.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
