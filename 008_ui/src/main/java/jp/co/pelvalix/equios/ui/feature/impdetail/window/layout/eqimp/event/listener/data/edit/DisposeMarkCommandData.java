/*
 * Carries the state of one mark for a mark dispose command: its detail info, its cut width info, a
 * single pre-move position, and the kind of object it is anchored to. These sit alongside the list
 * of pre-move mark positions inherited from MarkEditCommandData. All four fields start null and
 * are plain set/get pairs.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit;

import jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub.RegMarkCutWidthInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

public class DisposeMarkCommandData extends MarkEditCommandData {

    private RegMarkCutWidthInfo                             mRegMarkCutWidthInfo;
    private AMarkDetailInfo                                 mMarkDetailInfo;
    private AnchorObjectType                                mAnchorObjectType;
    /**
     * This single position is held apart from the inherited position list, and the two are not
     * linked, so adding to the list leaves this field unchanged.
     */
    private PreMarkPosition                                 mPreMarkPosition;

    public enum AnchorObjectType {
        /**
         * Each constant carries the exact string that getEnum matches against, so changing one of
         * these strings changes which input maps back to that constant.
         */
        FOLD("Fold"), SHEET("Sheet"), PLATE("Plate"), FOLDLAYOUTAREA("FoldLayoutArea");

        private String value;

        private AnchorObjectType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Scans values() in order with a case-sensitive equals. For example, "Sheet" gives SHEET,
         * but "sheet", an unknown string or null all give null, so callers must handle a null
         * result.
         */
        public static AnchorObjectType getEnum(String value) {
            AnchorObjectType[] AtpTypes = values();

            for (AnchorObjectType objectType : AtpTypes) {
                if (objectType.getValue().equals(value)) {
                    return objectType;
                }
            }

            return null;
        }
    }

    public void setAnchorObjectType(AnchorObjectType anchorObjectType) {
        mAnchorObjectType = anchorObjectType;
    }

    public AnchorObjectType getAnchorObjectType() {
        return mAnchorObjectType;
    }

    public void setMarkDetailInfo(AMarkDetailInfo markDetailInfo) {
        mMarkDetailInfo = markDetailInfo;
    }

    public AMarkDetailInfo getMarkDetailInfo() {
        return mMarkDetailInfo;
    }

    public void setPreMarkPosition(PreMarkPosition preMarkPosition) {
        mPreMarkPosition = preMarkPosition;
    }

    public PreMarkPosition getPreMarkPosition() {
        return mPreMarkPosition;
    }

    public void setRegMarkCutWidthInfo(RegMarkCutWidthInfo regMarkCutWidthInfo) {
        mRegMarkCutWidthInfo = regMarkCutWidthInfo;
    }

    public RegMarkCutWidthInfo getRegMarkCutWidthInfo() {
        return mRegMarkCutWidthInfo;
    }
}
