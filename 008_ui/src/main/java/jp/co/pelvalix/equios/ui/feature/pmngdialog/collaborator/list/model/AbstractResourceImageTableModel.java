/*
 * Abstract Swing table model over a list of resource images. getRowCount reports the list size, or
 * zero while no list is set, and subclasses supply each cell through getValueAt.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model;

import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * 各リソース一覧テーブルのモデル抽象クラス
 *
 */
public abstract class AbstractResourceImageTableModel extends AbstractTableModelEx {

    protected ArrayList<ResourceImage> mResourceList;

    public int getRowCount() {
        if (mResourceList == null) {
            return 0;
        } else {
            return mResourceList.size();
        }
    }

    @Override
    public abstract Object getValueAt(int rowIndex, int columnIndex);

    /**
     * The caller's list object itself is kept, and notifyDataUpdate follows the assignment so
     * views read the new rows.
     */
    public void setResourceList(ArrayList<ResourceImage> aResourceList) {
        mResourceList = aResourceList;
        notifyDataUpdate();
    }

    public ArrayList<ResourceImage> getResourceImage() {
        return mResourceList;
    }
}
