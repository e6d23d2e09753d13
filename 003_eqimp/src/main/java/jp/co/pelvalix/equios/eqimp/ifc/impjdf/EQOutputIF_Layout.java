/*
 * Five layout kinds an output can include: basic, plate, PJOB, split and variable.
 */
package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

public enum EQOutputIF_Layout {
	
	EQOIF_LAYOUT_BASIC_ON,   		// 0:標準レイアウトあり
	EQOIF_LAYOUT_PLATE_ON, 			// 1:刷版レイアウトあり
	EQOIF_LAYOUT_PJOB_ON, 			// 2:PJOBレイアウトあり
	EQOIF_LAYOUT_SPLIT_ON, 			// 3:分割レイアウトあり
	EQOIF_LAYOUT_VARIABLE_ON 		// 4:可変レイアウトあり

};
