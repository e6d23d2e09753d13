/*
 * Backs the accessory catalogue table with a list of AccessoryListInfo, one row per list entry in
 * list order. getValueAt picks a column by its column name, which is a resource key such as
 * "word.Type" or "word.Layer", and turns the matching accessory field into display text through
 * the imposition language resource. Every per-row getter goes through getAccessory, which returns
 * null for an index outside the list, so a bad index gives an empty cell (or 0 or -1 for numeric
 * getters) instead of an exception. setAccessoryList replaces the whole list and notifies
 * listeners, and the table then reads accessory and connected-accessory IDs back through the
 * public ID getters.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.acclist;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryListInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 付属物一覧のAccessoryCatalogueTabelModelクラス
 */
public class AccessoryCatalogueTabelModel extends AbstractTableModelEx {

    /** 付属物カタログ情報リスト変数 */
    private List<AccessoryListInfo> mAccessoryList = new ArrayList<>();

    @Override
    public int getRowCount() {
        // This calls size() on the list directly, so setAccessoryList must be given a non-null
        // list for the table to draw.
        return getAccessoryList().size();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        // Columns are matched by name, not by position, so reordering the column definitions does
        // not change which value a column shows. Any unmatched name or a null name falls through
        // to the final return null.
        String colKey = getColumnName(columnIndex);
        if (colKey != null) {
            if (colKey.equals("word.Type")) {
                return getType(rowIndex);
            }

            if (colKey.equals("word.FileName")) {
                return getFileName(rowIndex);
            }

            if (colKey.equals("word.Layer")) {
                return getLayer(rowIndex);
            }

            if (colKey.equals("word.RefAnchor")) {
                return getRefAnchorPt(rowIndex);
            }

            if (colKey.equals("word.foldNumber")) {
                // Fold numbers of zero or below are shown as an empty cell. For example, 3 is
                // returned boxed as 3, while 0 and the -1 from a missing row both give null.
                int foldNo = getFoldNo(rowIndex);
                if (foldNo > 0) {
                    return foldNo;
                }
                return null;
            }

            if (colKey.equals("word.PlaceSetting")) {
                return getSide(rowIndex);
            }
        }

        return null;
    }

    /**
     * 種別を表す文字列を返す.
     * @param rowIndex 付属物を示す行INDEX
     * @return 種別を表す文字列を返す
     */
    protected String getType(final int rowIndex) {
        String ret = null;
        final AccessoryListInfo accessory = getAccessory(rowIndex);

        if (accessory != null) {
            // Every REG_ value is shown as the register-mark word with a colon added, a space, and
            // then the subtype word. The other mark types use a single resource word.
            switch (accessory.getMarkDetailType()) {

            case REG_CORNER:
                ret = getResource().getPropertyAddColon("word.RegisterMark") + " " + getResource().getProperty("word.CornerRegisterMark");
                break;
            case REG_FOLD_CENTER:
                ret = getResource().getPropertyAddColon("word.RegisterMark") + " " + getResource().getProperty("word.FoldCenterRegisterMark");
                break;
            case REG_SPREAD:
                // REG_SPREAD is the only type whose label depends on the parent node. The parent
                // "FoldLayoutArea" gives the spread label, and any other parent, including null,
                // gives the spread-spine label.
                if (accessory.getParentNodeName() != null && accessory.getParentNodeName().equals("FoldLayoutArea")) {
                    ret = getResource().getPropertyAddColon("word.RegisterMark") + " " + getResource().getProperty("word.SpreadRegisterMark");
                } else {
                    ret = getResource().getPropertyAddColon("word.RegisterMark") + " " + getResource().getProperty("word.SpreadSpineRegisterMark");
                }
                break;
            case REG_FACE_SPREAD:
                ret = getResource().getPropertyAddColon("word.RegisterMark") + " " + getResource().getProperty("word.SpreadFaceRegisterMark");
                break;
            case REG_PAGE_CENTER:
                ret = getResource().getPropertyAddColon("word.RegisterMark") + " " + getResource().getProperty("word.PageCenterRegisterMark");
                break;
            case REG_CLOSS:
                ret = getResource().getPropertyAddColon("word.RegisterMark") + " " + getResource().getProperty("word.CrossRegisterMark");
                break;
            case REG_OTHER:
                ret = getResource().getPropertyAddColon("word.RegisterMark") + " " + getResource().getProperty("word.OtherRegisterMark");
                break;
            case SPINE_SPINE:
                ret = getResource().getProperty("word.CollationMark");
                break;
            case SPINE_COLLATION:
                ret = getResource().getProperty("word.ClosedFootMark");
                break;
            case SPINE_ORIENTAION:
                ret = getResource().getProperty("word.SpineOrientaion");
                break;
            case FOLIO:
                ret = getResource().getProperty("word.DumpNombre");
                break;
            case COLORBAR:
                ret = getResource().getProperty("word.ColorBar");
                break;
            case INFORMATION:
                ret = getResource().getProperty("word.InformationMark");
                break;
            case ACCESSORY:
                ret = getResource().getProperty("word.Accessory");
                break;
            case SIMPLE_ACCESSORY:
                ret = getResource().getProperty("word.SimpleAccessory");
                break;
            case BARCODE:
                ret = getResource().getProperty("word.Barcode");
                break;
            // Detail types not listed here produce a null type cell.
            default:
                ret = null;
                break;
            }
        }

        return ret;
    }

    /**
     * ファイル名を表す文字列を返す.
     * @param rowIndex 付属物を示す行INDEX
     * @return ファイル名を表す文字列を返す
     */
    protected String getFileName(final int rowIndex) {
        final AccessoryListInfo accessory = getAccessory(rowIndex);
        if (accessory != null) {
            return accessory.getFileName();
        }
        return null;
    }

    /**
     * レイヤーを表す文字列を返す.
     * @param rowIndex 付属物を示す行INDEX
     * @return レイヤーを表す文字列を返す
     */
    protected String getLayer(final int rowIndex) {
        final AccessoryListInfo accessory = getAccessory(rowIndex);
        if (accessory != null) {
            // Layer IDs 1, 2, 3 and 1000 map to the upper-layer word, and 5, 6, 7 and 1002 map to
            // the lower-layer word. Any other ID gives null.
            switch (accessory.getLayerID()) {
            case 1:
            case 2:
            case 3:
            case 1000:
                return getResource().getProperty("word.UpperLayer");
            case 5:
            case 6:
            case 7:
            case 1002:
                return getResource().getProperty("word.LowerLayer");
            default:
                break;
            }
        }
        return null;
    }

    /**
     * 基準紙面を表す文字列を返す.
     * @param rowIndex 付属物を示す行INDEX
     * @return 基準紙面を表す文字列を返す
     */
    protected String getRefAnchorPt(final int rowIndex) {
        final AccessoryListInfo accessory = getAccessory(rowIndex);
        if (accessory != null) {
            // This uses the same layer IDs as getLayer but groups them in pairs across the two
            // layers. For example, 1 and 7 give plate, and 6 gives paper while getLayer calls 6
            // lower.
            switch (accessory.getLayerID()) {
            case 1:
            case 7:
                return getResource().getProperty("word.Parts.Plate");
            case 2:
            case 6:
                // As in getType, the parent node "FoldLayoutArea" switches to its own paper
                // wording, and any other parent gives the plain paper word.
                if (accessory.getParentNodeName() != null && accessory.getParentNodeName().equals("FoldLayoutArea")) {
                    return getResource().getProperty("word.FoldLayoutArea.Paper");
                }
                return getResource().getProperty("word.Paper");
            case 3:
            case 5:
            case 1000:
            case 1002:
                return getResource().getProperty("word.Fold");
            default:
                break;
            }
        }
        return null;
    }

    /**
     * 折り番号を返す.
     * @param rowIndex 付属物を示す行INDEX
     * @return 折り番号を返す
     */
    protected int getFoldNo(final int rowIndex) {
        final AccessoryListInfo accessory = getAccessory(rowIndex);
        if (accessory != null) {
            return accessory.getFoldNo();
        }
        // The -1 for a missing row falls into the "not above zero" case in getValueAt, so the cell
        // is shown empty.
        return -1;
    }

    /**
     * 配置した面を表す文字列を返す.
     * @param rowIndex 付属物を示す行INDEX
     * @return 配置した面を表す文字列を返す
     */
    protected String getSide(final int rowIndex) {
        final AccessoryListInfo accessory = getAccessory(rowIndex);
        if (accessory != null) {
            final String targetRaw = accessory.getTarget();

            // The raw target string is compared against the enum values with equals called on the
            // string, so the null check above is the only guard needed. Both two-sided values give
            // the same both-sides word, and an unmatched value gives null.
            if (targetRaw != null) {

                if (targetRaw.equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue())
                        || targetRaw.equals(DSStrippingEnum.enumMarkSide.TWO_SIDED_INDEPENDENT.getValue())) {
                    return getResource().getProperty("word.BothSide");
                } else if (targetRaw.equals(DSStrippingEnum.enumMarkSide.FRONT.getValue())) {
                    return getResource().getProperty("word.Front");
                } else if (targetRaw.equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
                    return getResource().getProperty("word.Back");
                }
            }
        }
        return null;
    }

    /**
     * 付属物カタログ情報リストを設定する.
     * @param accessoryList 付属物カタログ情報リスト
     */
    public void setAccessoryList(final List<AccessoryListInfo> accessoryList) {
        // The given list is stored as is, so later changes to it show in the table without a copy
        // being made. fireTableDataChanged makes attached tables reread every row and column
        // value.
        mAccessoryList = accessoryList;
        this.fireTableDataChanged();
    }

    /**
     * 付属物カタログ情報リストを返す.
     * @return 付属物カタログ情報リスト
     */
    protected List<AccessoryListInfo> getAccessoryList() {
        return mAccessoryList;
    }

    /**
     * 付属物カタログ情報を返す.
     * @param rowIndex 行の格納位置
     * @return 付属物カタログ情報
     */
    protected AccessoryListInfo getAccessory(final int rowIndex) {
        // The null and bounds checks let every getter pass any row index. An out-of-range or
        // negative index yields null instead of an IndexOutOfBoundsException.
        if (getAccessoryList() != null && rowIndex >= 0 && rowIndex < getAccessoryList().size()) {
            return getAccessoryList().get(rowIndex);
        }
        return null;
    }

    /**
     * The ID getters return 0 when no accessory exists at the index, so callers comparing IDs
     * should not treat 0 as a real accessory.
     */
    public long getFoldID(final int rowIndex) {
        AccessoryListInfo info = getAccessory(rowIndex);
        return info != null ? info.getFoldID() : 0;
    }

    public long getAccessoryID(final int rowIndex) {
        AccessoryListInfo info = getAccessory(rowIndex);
        return info != null ? info.getAccessoryID() : 0;
    }

    public long getConnectAccessoryID(final int rowIndex) {
        AccessoryListInfo info = getAccessory(rowIndex);
        return info != null ? info.getConnectAccessoryID() : 0;
    }

    private LangResource getResource() {
        // The resource is looked up through the holder on each call with a fixed path instead of
        // being kept in a field.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

}
