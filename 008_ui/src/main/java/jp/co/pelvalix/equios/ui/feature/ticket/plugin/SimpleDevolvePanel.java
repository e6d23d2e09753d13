/*
 * Panel that is never added to its parent's container itself and instead places its components
 * into a parent SimpleBasicPanel's grid. SimpleBasicPanel.addComponent calls initParam with the
 * row and column it was given, and this panel's addComponent then adds each component to the
 * parent at that row, offset by the requested column. The placed components are remembered, so
 * getComponents, setVisible and isVisible act on them rather than on real children. Validator
 * registration is forwarded to the parent, whose summary then reports the errors.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomFieldValidator;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ValidParameter;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;

public abstract class SimpleDevolvePanel extends SimpleBasicPanel {
    /**
     * Null until initParam runs; addComponent ignores components while it is null, and the
     * forwarding validator methods throw NullPointerException.
     */
    private SimpleBasicPanel mParent;
    private int mRow;
    private int mColumn;

    /**
     * Created on the first placed component and holds them in insertion order.
     */
    private List mComponentList;

    /**
     * 親パネル上の貼り付け位置と親パネルを設定します．
     * 
     * @param row
     *            貼り付け行
     * @param column
     *            貼り付け列
     * @param parent
     *            このSimpleDevolvePanelをもつ親のSimpleBasicPanel
     */
    void initParam(int row, int column, SimpleBasicPanel parent) {
        // Package-private, called only by SimpleBasicPanel.addComponent when this panel is added
        // to a grid.
        mRow = row;
        mColumn = column;
        mParent = parent;
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp) {
        // The column is relative to the position this panel was placed at; the shorter overloads
        // fill in the same defaults as SimpleBasicPanel.
        addComponent(column, comp, getPreferredSize(comp), 1, 1,
                CELL_ALIGN_LEFT, CELL_ALIGN_CENTER);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, int sizeX) {
        addComponent(column, comp, getPreferredSize(comp), sizeX, 1,
                CELL_ALIGN_LEFT, CELL_ALIGN_CENTER);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, Dimension size) {
        addComponent(column, comp, size, 1, 1, CELL_ALIGN_LEFT,
                CELL_ALIGN_CENTER);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, Dimension size,
            int sizeX) {
        addComponent(column, comp, size, sizeX, 1, CELL_ALIGN_LEFT,
                CELL_ALIGN_CENTER);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, int sizeX,
            int[] cellAlign) {
        addComponent(column, comp, getPreferredSize(comp), sizeX, 1, cellAlign,
                CELL_ALIGN_CENTER);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, int[] cellAlign) {
        addComponent(column, comp, getPreferredSize(comp), 1, 1, cellAlign,
                CELL_ALIGN_CENTER);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, Dimension size,
            int[] cellAlign) {
        addComponent(column, comp, size, 1, 1, cellAlign, CELL_ALIGN_CENTER);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, int[] cellAlignX,
            int[] cellAlignY) {
        addComponent(column, comp, getPreferredSize(comp), 1, 1, cellAlignX,
                cellAlignY);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, int sizeX,
            int[] cellAlignX, int[] cellAlignY) {
        addComponent(column, comp, getPreferredSize(comp), sizeX, 1,
                cellAlignX, cellAlignY);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, int sizeX,
            int sizeY, int[] cellAlignX, int[] cellAlignY) {
        addComponent(column, comp, getPreferredSize(comp), sizeX, sizeY,
                cellAlignX, cellAlignY);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, Dimension size,
            int sizeX, int[] cellAlign) {
        addComponent(column, comp, size, sizeX, 1, cellAlign, CELL_ALIGN_CENTER);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, Dimension size,
            int[] cellAlignX, int[] cellAlignY) {
        addComponent(column, comp, size, 1, 1, cellAlignX, cellAlignY);
    }

    /**
     * 行列を連結・幅指定して挿入します．
     */
    public void addComponent(int column, JComponent comp, Dimension size,
            int sizeX, int sizeY, int[] cellAlignX, int[] cellAlignY) {
        // Components added before initParam are dropped, not queued; e.g. a panel placed at row 2,
        // column 1 puts addComponent(3, comp) at row 2, column 4 of the parent.
        if (comp != null && mParent != null) {
            // The parent's addComponent also runs the parent's notifyAddedComponent and updates
            // its mMaxRow.
            mParent.addComponent(mRow, mColumn + column, comp, size, sizeX,
                    sizeY, cellAlignX, cellAlignY);
            if (mComponentList == null) {
                mComponentList = new ArrayList();
            }
            mComponentList.add(comp);
        }
    }

    @Override
    public void setValidateComponent(String categoryName, String parentName,
            String name, Verifiable comp, Validation valid) {
        // Forwarded so the error is collected by the parent's ValidationSummary, where the placed
        // components actually live.
        mParent.setValidateComponent(categoryName, parentName, name, comp,
                valid);
    }

    @Override
    public void setValidateComponent(String name, Verifiable comp,
            Validation valid) {
        mParent.setValidateComponent(name, comp, valid);
    }

    @Override
    public void addValidParameter(ValidParameter param) {
        mParent.addValidParameter(param);
    }

    @Override
    public void setCustomValidator(CustomFieldValidator validator) {
        mParent.setCustomValidator(validator);
    }

    @Override
    public Component[] getComponents() {
        // Returns the placed components once there are any; before that the panel's real children
        // are returned.
        if (mComponentList != null) {
            try {
                return ((Component[]) mComponentList
                        .toArray(new Component[0]));
            } catch (ClassCastException e) {
                //デフォルトのコンポーネントリストを返すため何もしない．
            }
        }
        return super.getComponents();
    }

    /**
     * このパネルが貼り付けたコンポーネントの表示状態を設定します．
     * @param possible true にした場合，表示します．
     */
    @Override
    public void setVisible(boolean possible) {
        // Only the placed components change; the panel's own visibility is not updated.
        Component[] component = getComponents();
        if (component != null) {
            for (int i = 0; i < component.length; i++) {
                component[i].setVisible(possible);
            }
        }
    }

    @Override
    public boolean isVisible() {
        // Visible if any placed component is visible; with no components it returns false.
        Component[] component = getComponents();
        if (component != null) {
            for (int i = 0; i < component.length; i++) {
                if (component[i].isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

}
