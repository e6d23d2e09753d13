/*
 * Key strings shared by GangingMaterialRefFold.getValue and the attribute key trees of
 * GangingMaterialRefFoldPlgInfo, so a value is found only when both use the same string.
 * VAL_FINISH_SIZE, VAL_FOLDMARGIN, VAL_FINISH_AND_FOLDMARGIN, VAL_NUMBER_UP and
 * VAL_PLATE_INFORMATION name groups in those trees, and getValue does not match them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.IRefFoldValueKey;

public interface IGangingMaterialRefFoldValueKey extends IRefFoldValueKey {
    String VAL_DIRECTION = "Val.Direction";
    String VAL_FINISH_SIZE = "Val.FinishSize";
    String VAL_FINISH_SIZE_X = "Val.FinishSize.x";
    String VAL_FINISH_SIZE_Y = "Val.FinishSize.y";
    String VAL_FOLDMARGIN_FLAG = "Val.FoldMarginFlag";
    String VAL_FOLDMARGIN = "Val.FoldMargin";
    String VAL_FOLDMARGIN_LEFT = "Val.FoldMargin.left";
    String VAL_FOLDMARGIN_RIGHT = "Val.FoldMargin.right";
    String VAL_FOLDMARGIN_TOP = "Val.FoldMargin.top";
    String VAL_FOLDMARGIN_BOTTOM = "Val.FoldMargin.bottom";
    String VAL_FINISH_AND_FOLDMARGIN = "Val.FinishAndFoldMargin";
    String VAL_FINISH_AND_FOLDMARGIN_X = "Val.FinishAndFoldMargin.x";
    String VAL_FINISH_AND_FOLDMARGIN_Y = "Val.FinishAndFoldMargin.y";
    String VAL_NUMBER_UP = "Val.NumberUp";
    /**
     * The spelling vartical is part of the key and must be identical everywhere this string is
     * compared.
     */
    String VAL_NUMBER_UP_VARTICAL = "Val.NumberUp.vartical";
    String VAL_NUMBER_UP_HORIZONTAL = "Val.NumberUp.horizontal";
    String VAL_PLATE_INFORMATION = "Val.PlateInformation";
    String VAL_PLATE_INFORMATION_PLATE_COUNT = "Val.PlateInformation.platecount";
    String VAL_PLATE_INFORMATION_PLATE_NAME = "Val.PlateInformation.platename";
}
