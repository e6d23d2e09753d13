package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark;

import java.awt.Component;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndCheckBoxData;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.MultiSelectCellData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.MultiSelectCellDataWithIcon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * Table model for the list of register marks.
 */
public class RegisterMarkTableModel extends AbstractTableModelEx {
    /** An inside ID of On status */
    public static final int COLMN_ON = 0;
    /** An inside ID of Type */
    public static final int COLMN_TYPE = 1;
    /** An inside ID of Linewidth */
    public static final int COLMN_LINEWIDTH = 2;
    /** An inside ID of Width */
    public static final int COLMN_WIDTH = 3;
    /** An inside ID of Height */
    public static final int COLMN_HEIGHT = 4;
    /** An inside ID of File path */
    public static final int COLMN_FILEPATH = 5;

    /**
     * This flag is passed to the line width, size and file name cells; the type cell does not use
     * it.
     */
    private boolean mIsMultiSelected;
    /**
     * This holds the list as given to setRegisterMarkInfo, so removals here change the caller's
     * list. getRowCount gives 0 while it is null.
     */
    private List<RegisterMarkDetailInfo> mRegisterMarkInfo;
    /** Parent of the message dialogs */
    private Component mParentComponent;
    /** Register mark lists of the other selected items, one list per row */
    private List<List<RegisterMarkDetailInfo>> mRegisterMarkInfoListList;

    /**
     * Constructor
     * @param component parent component
     */
    public RegisterMarkTableModel(Component component) {
        mIsMultiSelected = false;
        setParentComponent(component);
    }

    public void setParentComponent(Component parentComponent) {
        mParentComponent = parentComponent;
    }

    public Component getParentComponent() {
        return mParentComponent;
    }

    public boolean isMultiSelected() {
        return mIsMultiSelected;
    }

    /**
     * Set whether more than one item is selected.
     * @param isMultiSelected true if more than one item is selected
     */
    public void setIsMultiSelected(boolean isMultiSelected) {
        this.mIsMultiSelected = isMultiSelected;
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.table.AbstractTableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        if (mRegisterMarkInfo != null) {
            return mRegisterMarkInfo.size();
        } else {
            return 0;
        }
    }

    /**
     * Set the list of register mark information.
     * @param registerMarkInfo list of register mark information
     */
    public void setRegisterMarkInfo(List<RegisterMarkDetailInfo> registerMarkInfo) {
        this.mRegisterMarkInfo = registerMarkInfo;
    }

    /**
     * Return the list of register mark information.
     * @return list of register mark information
     */
    public List<RegisterMarkDetailInfo> getRegisterMarkInfo() {
        return mRegisterMarkInfo;
    }

    /**
     * Return the register mark information at the given index.<br>
     * Return null if there is no list or the index is beyond its end.
     * @param index An index associated with the list of a register mark
     * @return register mark information at the given index
     */
    public RegisterMarkDetailInfo getRegisterMarkInfo(int index) {
        // index must be zero or more; only the end of the list is checked here.
        if (mRegisterMarkInfo != null && mRegisterMarkInfo.size() > index) {
         return mRegisterMarkInfo.get(index);
        } else {
         return null;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        switch (columnIndex) {
        case COLMN_ON:
         return getStatus(rowIndex);
        case COLMN_TYPE:
         return getTypeData(rowIndex);
        case COLMN_LINEWIDTH:
         return getLinewidthData(rowIndex);
        case COLMN_WIDTH:
         return getWidthData(rowIndex);
        case COLMN_HEIGHT:
         return getHeightData(rowIndex);
        case COLMN_FILEPATH:
         return getFilePathData(rowIndex);
        default:
         return null;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        switch (columnIndex) {
        case COLMN_ON:
         RegisterMarkDetailInfo rinfo = getRegisterMarkInfo(rowIndex);
         if (rinfo != null) {
             // aValue must be a Boolean for this column, or the cast fails.
             rinfo.setIsUsedMark((Boolean) aValue);
             // Changing the check box clears the edit flag. That drops the edit icon and moves the
             // status from 2/3 to 0/1.
             rinfo.setIsEdit(false);
         }
         break;
        case COLMN_LINEWIDTH:
         // aValue must not be null for the numeric columns, because toString is called on it.
         setLinewidth(aValue.toString(), rowIndex);
         break;
        case COLMN_WIDTH:
         setWidth(aValue.toString(), rowIndex);
         break;
        case COLMN_HEIGHT:
         setHeight(aValue.toString(), rowIndex);
         break;
        }
        // This is fired for every column, even when the edit was rejected, so the cell redraws
        // from the stored value.
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        switch (columnIndex) {
        // The check box is not edited through the table editor, but setValueAt still handles
        // COLMN_ON for direct calls.
        case COLMN_ON:
        case COLMN_TYPE:
        case COLMN_FILEPATH:
         return false;
        case COLMN_LINEWIDTH:
        case COLMN_WIDTH:
        case COLMN_HEIGHT:
         // The size columns are editable only for rows that have a mark file. This matches the
         // getters, which show "" when there is no file.
         if (getFilePath(rowIndex).equals("")) {
             return false;
         } else {
             return true;
         }
        }
        return false;
    }

    /**
     * Return the check box state of the given row.<br>
     * Edited rows get the edit icon and status 2/3, others status 0/1.
     * @param rowIndex row index
     * @return check box data, or null if the row has no information
     */
    public Object getStatus(int rowIndex) {
        // The status combines two flags: 1 is added when the mark is used and 2 when it is edited.
        // An edited, used mark therefore gives 3, and an unedited, unused one gives 0.
        if (getRegisterMarkInfo(rowIndex) != null) {
         IconAndCheckBoxData iacbd = new IconAndCheckBoxData();
         if (getRegisterMarkInfo(rowIndex).isEdit()) {
             iacbd.setIcon(ImageLoader.getImageIcon(IconKeyImposition.EDIT_FOLD_16));
             if (getRegisterMarkInfo(rowIndex).isUsedMark()) {
              iacbd.setStatus(IconAndCheckBoxData.CHECK_ON_ICON);
             } else {
              iacbd.setStatus(IconAndCheckBoxData.CHECK_OFF_ICON);
             }
         } else {
             if (getRegisterMarkInfo(rowIndex).isUsedMark()) {
              iacbd.setStatus(IconAndCheckBoxData.CHECK_ON);
             } else {
              iacbd.setStatus(IconAndCheckBoxData.CHECK_OFF);
             }
         }
         return iacbd;
        }
        return null;
    }

    /**
     * Return the display name of the mark type of the given row.
     * @param rowIndex row index
     * @return display name, or "" if unknown
     */
    public String getType(int rowIndex) {
        if (getRegisterMarkInfo(rowIndex) != null) {
         AMarkDetailInfo.MarkDetailType rminfo = getRegisterMarkInfo(rowIndex).getMarkType();
         if (rminfo == null) {
             return "";
         }
         switch (rminfo) {
         case REG_CORNER:
         return getLangResource().getProperty("word.CornerRegisterMark");
         case REG_FOLD_CENTER:
         return getLangResource().getProperty("word.FoldCenterRegisterMark");
         case REG_FACE_SPREAD:
         return getLangResource().getProperty("word.SpreadFaceRegisterMark");
         case REG_SPREAD:
         return getLangResource().getProperty("word.SpreadSpineRegisterMark");
         case REG_PAGE_CENTER:
         return getLangResource().getProperty("word.PageCenterRegisterMark");
         case REG_CLOSS:
         return getLangResource().getProperty("word.CrossRegisterMark");
        }
        }
        // This is also reached for a missing row or for a type not listed above.
        return "";
    }

    /**
     * Return the type cell data of the given row, with an icon for the target side.
     * @param rowIndex row index
     * @return type cell data
     */
    public MultiSelectCellDataWithIcon getTypeData(int rowIndex) {
        ImageIcon imageicon = null;
        // A target that is neither the front nor the rear surface gets the both-sides icon.
        if (getRegisterMarkInfo(rowIndex).getTarget().equals(AMarkDetailInfo.Target.SURFACE.getName())) {
         imageicon = ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_FRONT);
        } else if (getRegisterMarkInfo(rowIndex).getTarget().equals(AMarkDetailInfo.Target.REAR_SURFACE.getName())) {
         imageicon = ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_BACK);
        } else {
         imageicon = ImageLoader.getImageIcon(IconKeyImposition.FOLD_REGMARK_BOTHSIDE);
        }
        MultiSelectCellDataWithIcon msclist = new MultiSelectCellDataWithIcon(imageicon, getType(rowIndex));
        boolean isUsed = false;
        if (getRegisterMarkInfo(rowIndex) != null) {
            isUsed = getRegisterMarkInfo(rowIndex).isUsedMark();
        }
        msclist.setMainObject(isUsed);

        List<RegisterMarkDetailInfo> list = getSubRegisterMarkInfoList(rowIndex);
        // One sub value is added for each mark of the other selected items in this row, in list
        // order.
        if (list != null && list.size() > 0) {
         for (RegisterMarkDetailInfo info : list) {
             msclist.addSubObject(info.isUsedMark());
         }
        }
        return msclist;
    }

    /**
     * Return the category name of the mark type of the given row.
     * @param rowIndex row index
     * @return category name, or "" if unknown
     */
    public String getTypeforSelectSubCategory(int rowIndex) {

        if (getRegisterMarkInfo(rowIndex) != null) {
         AMarkDetailInfo.MarkDetailType rminfo = getRegisterMarkInfo(rowIndex).getMarkType();
         if (rminfo == null) {
             return "";
         }
         // This grouping is coarser than getType. Fold-center and page-center marks share the
         // center category, and both spread types share the spread category.
         switch (rminfo) {
         case REG_CORNER:
         return getLangResource().getProperty("word.CornerRegisterMark");
         case REG_FOLD_CENTER:
         return getLangResource().getProperty("word.CenterRegisterMark");
         case REG_FACE_SPREAD:
         case REG_SPREAD:
         return getLangResource().getProperty("word.SpreadRegisterMark");
         case REG_PAGE_CENTER:
         return getLangResource().getProperty("word.CenterRegisterMark");
         case REG_CLOSS:
         return getLangResource().getProperty("word.CrossRegisterMark");
        }
        }
        return "";
    }

    /**
     * Return the string value of a given numeric value in a current unit.<br>
     * The unit name is appended to the end of a string.
     * @param sourcevalue numeric value to be converted (pt)
     * @return The string of a numeric value
     */
    protected String getUnitValueText(double sourcevalue) {
        // sourcevalue is in points. It is converted to the system unit and rounded to the view
        // precision.
        Double value = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), sourcevalue, UnitUtil.getViewDecimalPoint());
        DecimalFormat formatter = new DecimalFormat();
        // Grouping is off, so 1234.5 shows as "1234.5 mm" rather than "1,234.5 mm". Trailing zeros
        // are dropped, so 2.50 shows as "2.5 mm".
        formatter.setGroupingUsed(false);
        formatter.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());
        return formatter.format(value.doubleValue()) + " " + UnitUtil.getSystemUnit();
    }

    public String getLinewidth(int rowIndex) {

        if (getRegisterMarkInfo(rowIndex) != null) {
         // No text is shown for rows without a mark file, matching isCellEditable.
         if (!getFilePath(rowIndex).equals("")) {
             return getUnitValueText(getRegisterMarkInfo(rowIndex).getLinewidth());
         }
        }
        return "";
    }

    public MultiSelectCellData getLinewidthData(int rowIndex) {
        String text = getLinewidth(rowIndex);
        MultiSelectCellData list = new MultiSelectCellData(text);
        list.setMainObject(text);
        // The sub values below come from the other selected items and line up with this row by
        // index.
        list.setIsMultiSelected(mIsMultiSelected);

        List<RegisterMarkDetailInfo> sublist = getSubRegisterMarkInfoList(rowIndex);
        if (sublist != null && sublist.size() > 0) {
         for (RegisterMarkDetailInfo info : sublist) {
             list.addSubObject(getUnitValueText(info.getLinewidth()));
         }
        }

        return list;
    }

    /**
     * Set the line width of the given row from the edited text.<br>
     * Text without a unit is taken in the system unit.
     * @param src edited text
     * @param row row index
     */
    public void setLinewidth(String src, int row) {

        // Text without a unit gets the system unit appended before it is read. For example, "3"
        // becomes "3mm" when the system unit is mm.
        if (!UnitUtil.isUnit(src)) {
         src = src + UnitUtil.getSystemUnit();
     }

        String editvalue = src;
        // The text is read as mm because rangeCheck takes its value and bounds in mm.
        Double value = UnitUtil.convert(UnitUtil.getMM(), editvalue, UnitUtil.getDecimalPoint(UnitUtil.getMM()));
        // A null result means the text could not be read. An error dialog is shown and the stored
        // value stays as it was.
        if (value != null) {
         SysResource sysres = SysResourceHolder.getResource("feature/imposition/imposition.res");
         rangeCheck(
             value.doubleValue(),
             sysres.getPropertyDouble("range.min.imp.registermark.linewidth"),
             sysres.getPropertyDouble("range.max.imp.registermark.linewidth"),
             row,
             COLMN_LINEWIDTH);
        } else {
         String msg = getLangResource().getProperty("msg.err.Invalid.Value");
         JOptionPaneEx.showMessageDialog(
             getParentComponent(),
             msg,
             getLangResource().getProperty("word.RegisterMark"),
             JOptionPane.ERROR_MESSAGE);
        }
    }

    public String getWidth(int rowIndex) {
        if (getRegisterMarkInfo(rowIndex) != null) {
         if (!getFilePath(rowIndex).equals("")) {
             return getUnitValueText(getRegisterMarkInfo(rowIndex).getWidth());
         }
        }
        return "";
    }

    public MultiSelectCellData getWidthData(int rowIndex) {
        String text = getWidth(rowIndex);
        MultiSelectCellData list = new MultiSelectCellData(text);
        list.setMainObject(text);
        list.setIsMultiSelected(mIsMultiSelected);

        List<RegisterMarkDetailInfo> sublist = getSubRegisterMarkInfoList(rowIndex);
        if (sublist != null && sublist.size() > 0) {
         for (RegisterMarkDetailInfo info : sublist) {
             list.addSubObject(getUnitValueText(info.getWidth()));
         }
        }
        return list;
    }

    /**
     * Set the width of the given row from the edited text.<br>
     * Text without a unit is taken in the system unit.
     * @param src edited text
     * @param row row index
     */
    public void setWidth(String src, int row) {

        if (!UnitUtil.isUnit(src)) {
         src = src + UnitUtil.getSystemUnit();
     }

        String editvalue = src;
        // Parsing, range check and error handling follow the same steps as setLinewidth.
        Double value = UnitUtil.convert(UnitUtil.getMM(), editvalue, UnitUtil.getDecimalPoint(UnitUtil.getMM()));
        if (value != null) {
         SysResource sysres = SysResourceHolder.getResource("feature/imposition/imposition.res");
         rangeCheck(
             value.doubleValue(),
             sysres.getPropertyDouble("range.min.imp.registermark.width"),
             sysres.getPropertyDouble("range.max.imp.registermark.width"),
             row,
             COLMN_WIDTH);
        } else {
         String msg = getLangResource().getProperty("msg.err.Invalid.Value");
         JOptionPaneEx.showMessageDialog(
             getParentComponent(),
             msg,
             getLangResource().getProperty("word.RegisterMark"),
             JOptionPane.ERROR_MESSAGE);
        }
    }

    public String getHeight(int rowIndex) {
        if (getRegisterMarkInfo(rowIndex) != null) {
         if (!getFilePath(rowIndex).equals("")) {
             return getUnitValueText(getRegisterMarkInfo(rowIndex).getHeight());
         }
        }
        return "";
    }

    public MultiSelectCellData getHeightData(int rowIndex) {
        String text = getHeight(rowIndex);
        MultiSelectCellData list = new MultiSelectCellData(text);
        list.setMainObject(text);
        list.setIsMultiSelected(mIsMultiSelected);

        List<RegisterMarkDetailInfo> sublist = getSubRegisterMarkInfoList(rowIndex);
        if (sublist != null && sublist.size() > 0) {
         for (RegisterMarkDetailInfo info : sublist) {
             list.addSubObject(getUnitValueText(info.getHeight()));
         }
        }
        return list;
    }

    /**
     * Set the height of the given row from the edited text.<br>
     * Text without a unit is taken in the system unit; the width range applies.
     * @param src edited text
     * @param row row index
     */
    public void setHeight(String src, int row) {

        if (!UnitUtil.isUnit(src)) {
            src = src + UnitUtil.getSystemUnit();
        }

        String editvalue = src;
        Double value = UnitUtil.convert(UnitUtil.getMM(), editvalue, UnitUtil.getDecimalPoint(UnitUtil.getMM()));
        if (value != null) {
         SysResource sysres = SysResourceHolder.getResource("feature/imposition/imposition.res");
         rangeCheck(
             value.doubleValue(),
             sysres.getPropertyDouble("range.min.imp.registermark.width"),
             sysres.getPropertyDouble("range.max.imp.registermark.width"),
             row,
             COLMN_HEIGHT);
        } else {
         String msg = getLangResource().getProperty("msg.err.Invalid.Value");
         JOptionPaneEx.showMessageDialog(
             getParentComponent(),
             msg,
             getLangResource().getProperty("word.RegisterMark"),
             JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Return the file name of the mark file of the given row.
     * @param rowIndex row index
     * @return file name, or "" if there is none
     */
    public String getFilePath(int rowIndex) {
        if (getRegisterMarkInfo(rowIndex) != null && getRegisterMarkInfo(rowIndex).getFilePath() != null) {
         // Only the last path component is shown. For example, "marks/reg.eps" gives "reg.eps".
         return new File(getRegisterMarkInfo(rowIndex).getFilePath()).getName();
        }
        return "";
    }

    public MultiSelectCellData getFilePathData(int rowIndex) {
        String text = getFilePath(rowIndex);
        MultiSelectCellData list = new MultiSelectCellData(text);
        list.setMainObject(text);
        list.setIsMultiSelected(mIsMultiSelected);

        List<RegisterMarkDetailInfo> sublist = getSubRegisterMarkInfoList(rowIndex);
        if (sublist != null && sublist.size() > 0) {
         for (RegisterMarkDetailInfo info : sublist) {
             list.addSubObject(new File(info.getFilePath()).getName());
         }
        }

        return list;
    }

    /**
     * Store the value (mm) in the given column if it lies within the range,
     * otherwise show an out-of-range message.
     * @param editvalue value in mm
     * @param minvalue minimum in mm
     * @param maxvalue maximum in mm
     * @param rowIndex row index
     * @param column column ID
     */
    private void rangeCheck(double editvalue, double minvalue, double maxvalue, int rowIndex, int column) {
        // Both bounds are inclusive, so a value equal to the minimum or the maximum is stored.
        // When the value is rejected, the row keeps its previous value.
        if (minvalue > editvalue || editvalue > maxvalue) {
         // The bounds in the message are shown in the system unit and formatted for the default
         // locale. The unit follows the number with no space, unlike in the cell text.
         String minval = DecimalFormat.getInstance().format(
             UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getMM(), minvalue, UnitUtil.getViewDecimalPoint())
                 .doubleValue())
             + UnitUtil.getSystemUnit();
         String maxval = DecimalFormat.getInstance().format(
             UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getMM(), maxvalue, UnitUtil.getViewDecimalPoint())
                 .doubleValue())
             + UnitUtil.getSystemUnit();
         // The message text carries %MINVAL% and %MAXVAL% placeholders, which are replaced by the
         // two formatted bounds.
         String msg = getLangResource()
             .getProperty("msg.inf.OutRange")
             .replace("%MINVAL%", minval)
             .replace("%MAXVAL%", maxval);
         JOptionPaneEx.showMessageDialog(
             getParentComponent(),
             msg,
             getLangResource().getProperty("word.RegisterMark"),
             JOptionPane.ERROR_MESSAGE);
        } else {
         // Values are checked in mm but stored in points. For example, a 0.5 mm line width is
         // stored as 0.5 × 72 / 25.4 ≈ 1.417 pt, which is the unit getUnitValueText expects.
         if (getRegisterMarkInfo(rowIndex) != null) {
             switch (column) {
             case COLMN_LINEWIDTH:
              getRegisterMarkInfo(rowIndex).setLinewidth(
                  UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), editvalue));
              break;
             case COLMN_WIDTH:
              getRegisterMarkInfo(rowIndex).setWidth(UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), editvalue));
              break;
             case COLMN_HEIGHT:
              getRegisterMarkInfo(rowIndex).setHeight(
                  UnitUtil.convert(UnitUtil.getPOINT(), UnitUtil.getMM(), editvalue));
              break;
           }
         }
        }
    }

    public void setSubRegisterMarkInfoList(List<List<RegisterMarkDetailInfo>> list) {
        this.mRegisterMarkInfoListList = list;
    }

    public int getSubRegisterMarkInfoListSize() {
        if (mRegisterMarkInfoListList != null) {
            return mRegisterMarkInfoListList.size();
        }
        return 0;
    }

    /**
     * Return the register marks of the other selected items for the given row.
     * @param row row index
     * @return list of register marks, or null if out of range
     */
    public List<RegisterMarkDetailInfo> getSubRegisterMarkInfoList(int row) {
        // Negative rows, or rows beyond the sub lists, give null. The cell builders treat null as
        // having no sub values.
        if (mRegisterMarkInfoListList != null
            && getSubRegisterMarkInfoListSize() > row
            && row >= 0) {
         return mRegisterMarkInfoListList.get(row);
        }
        return null;
    }

    /**
     * Remove the register marks of the given rows.
     * @param selectrows row indexes to remove
     */
    public void removeRows(int[] selectrows) {
        if (selectrows != null && selectrows.length > 0) {
         // Rows are resolved to objects before anything is removed. Removing one entry therefore
         // cannot shift the index of a row still to be resolved. Rows with no information are
         // skipped.
         List<RegisterMarkDetailInfo> removelist = new ArrayList<RegisterMarkDetailInfo>();
         for (int row : selectrows) {
             RegisterMarkDetailInfo removedetailf = getRegisterMarkInfo(row);
             if (removedetailf != null) {
              removelist.add(removedetailf);
             }
         }
         // The list can be null here only when no row resolved, and then the loop below does not
         // run.
         List<RegisterMarkDetailInfo> registermarkdetailflist = getRegisterMarkInfo();
         for (RegisterMarkDetailInfo rfinfo : removelist) {
             // This removes the first entry equal to rfinfo from the list given to
             // setRegisterMarkInfo, not from a copy.
             registermarkdetailflist.remove(rfinfo);
         }
        }
    }

    /**
     * @param rinfo register mark information
     */
    public void removeInfo(RegisterMarkDetailInfo rinfo) {
        // The list must have been set with setRegisterMarkInfo, or this call throws a
        // NullPointerException.
        getRegisterMarkInfo().remove(rinfo);
    }

    /**
     * Acquire the resource bundle for a message or screen label.
     *
     * @return The resource bundle for a message or a screen label.
     */
    private LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
