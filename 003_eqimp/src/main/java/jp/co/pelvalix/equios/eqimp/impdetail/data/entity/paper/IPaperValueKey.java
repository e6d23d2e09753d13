/*
 * Declares the string keys that name paper property values. They are grouped as gripper, paper
 * type, invalid area with its four edges, fold layout area with its edges, base point and offsets,
 * and direction. Interface fields are implicitly public, static and final, so implementers such as
 * PaperPlgInfo use them unqualified as keys for attribute nodes and configuration entries.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * P.Plg用のValue識別キーを保持するIFWObjectValueKeyの拡張IF<br>
 */
public interface IPaperValueKey extends IFWObjectValueKey {

	static final String VAL_GRIPPER = "Val.Gripper";										//画面表示property名
	static final String VAL_PARTSDETAIL_GRIPPER = "Val.PartsDetail.Gripper";				//画面表示property名
	static final String VAL_GRIPPERWIDTH = "Val.GripperWidth";								//画面表示property名
	static final String VAL_GRIPPERTYPE = "Val.GripperType";									//画面表示property名
	static final String VAL_PAPER_TYPE = "Val.PaperType";									//画面表示property名
	/**
	 * Keys with the PartsDetail segment feed the parts detail tree, separate from their plain
	 * counterparts used in the other trees.
	 */
	static final String VAL_PARTSDETAIL_PAPER_TYPE = "Val.PartsDetail.PaperType";
	static final String VAL_PARTSDETAIL_CENTEROFFSET = "Val.PartsDetail.CenterOffset";
	static final String VAL_INVALIDAREA = "Val.InvalidArea";
	static final String VAL_INVALIDAREA_TOP =  "Val.InvalidArea.Top";
	static final String VAL_INVALIDAREA_BOTTOM =  "Val.InvalidArea.Bottom";
	static final String VAL_INVALIDAREA_LEFT =  "Val.InvalidArea.Left";
	static final String VAL_INVALIDAREA_RIGHT =  "Val.InvalidArea.Right";
	// form
	static final String VAL_FOLDLAYOUTAREA = "Val.FoldLayoutArea";
	static final String VAL_FOLDLAYOUTAREA_TOP =  "Val.FoldLayoutArea.Top";
	static final String VAL_FOLDLAYOUTAREA_BOTTOM =  "Val.FoldLayoutArea.Bottom";
	static final String VAL_FOLDLAYOUTAREA_LEFT =  "Val.FoldLayoutArea.Left";
	static final String VAL_FOLDLAYOUTAREA_RIGHT =  "Val.FoldLayoutArea.Right";
	/**
	 * PaperPlgInfo also registers this key with a ".reverse" suffix, used for the back side in
	 * perfecting work.
	 */
	static final String VAL_FOLDLAYOUTAREA_BASEPT = "Val.FoldLayoutArea.BasePt";
	static final String VAL_FOLDLAYOUTAREA_OFFSET = "Val.FoldLayoutArea.Offset";
	static final String VAL_FOLDLAYOUTAREA_OFFSET_X = "Val.FoldLayoutArea.OffsetX";
	static final String VAL_FOLDLAYOUTAREA_OFFSET_Y = "Val.FoldLayoutArea.OffsetY";

	
	static final String VAL_DIRECTION = "Val.Direction";
}
