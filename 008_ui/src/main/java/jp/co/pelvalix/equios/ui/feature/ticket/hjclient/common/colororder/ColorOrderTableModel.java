/*
 * Holds an ordered list of plates twice: in m_ColorOrder and as the rows of the DefaultTableModel.
 * It keeps the two in step on every set, add, delete and move. The selected row is a plain index,
 * written by the view's selection listener or by the move methods, which point it at the moved
 * plate so that the view's update, triggered by notifyObserver, can reselect that plate.
 * getValueAt reads from the list and wraps each plate in a new ColorInfo for display.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder;

import java.util.ArrayList;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.AbstractJobTableModel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;

/**
 * <code>ColorOrderTableModel</code>は、カラーオーダーテーブルのデータや、テーブルの表示をハンドルします。<BR>
 * <BR>
 * 
 * @see ColorOrderTable
 * @see ColorOrderTableView
 */
public class ColorOrderTableModel extends AbstractJobTableModel
{
    /**
     * Defaults to 0 and uses -1 for no selection. The setter does not check it, so readers compare
     * it with the list size first.
     */
    private int m_SelectedRow;  // 選択している行

    /**
     * Parallel to the table rows: index i in this list is table row i.
     */
    private ArrayList m_ColorOrder = new ArrayList();  // カラーオーダー

    /**
     * 選択中の行を取得します。<BR>
     * 
     * @return 選択中の行
     */
    public int getSelectedRows()
    {
        return m_SelectedRow;
    }

    /**
     * 選択行を設定します。<BR>
     * 
     * @param row 行
     */
    public void setSelectRow(int row)
    {
        m_SelectedRow = row;
    }

    /**
     * 新しいカラーオーダーを取得します。<BR>
     * 
     * @return カラーオーダー
     */
    public PlateData[] getNewColorOrder()
    {
        // Returns null instead of an empty array when there are no plates; getColorOrders returns
        // an empty array instead.
        if (m_ColorOrder == null || m_ColorOrder.size() == 0)
        {
            return null;
        }

        // カラーオーダー設定
        PlateData[] plates = new PlateData[m_ColorOrder.size()];
        for (int i = 0;i < plates.length;i++)
        {
            plates[i] = (PlateData)m_ColorOrder.get(i);
        }
        return plates;
    }

    /**
     * カラーオーダーを設定します。<BR>
     * 
     * @param order カラーオーダー
     */
    public void setColorOrder(PlateData[] order)
    {
        // A null order leaves the table unchanged; an empty array clears it.
        if (order == null)
        {
            return;
        }

        // 全削除
        int size = m_ColorOrder.size();
        for (int i = 0;i < size;i++)
        {
            // Removes row 0 as many times as the list has entries, so the table rows and the list
            // must be the same length beforehand.
            removeRow(0);
        }
        m_ColorOrder.clear();

        // 再設定
        Object[] datas = new Object[1];
        for (int i = 0;i < order.length;i++)
        {
            // 内部データに格納
            m_ColorOrder.add(order[i]);

            // JTableにAdd
            datas[0] = order[i];
            super.addRow(datas);

        }
        // Forces the row count to equal the list size; when both grew together this changes
        // nothing.
        setRowCount(m_ColorOrder.size());

        // 表変更
        notifyObserver();
    }

    /**
     * カラーオーダーを追加します。<BR>
     * 
     * @param order カラーオーダー
     */
    public void addColorOrder(PlateData order)
    {
        if (order == null)
        {
            return;
        }

        // 内部データに格納
        PlateData[] datas = new PlateData[1];
        datas[0] = order;
        m_ColorOrder.add(order);

        // JTableにAdd
        super.addRow(datas);
        // Keeps the row count equal to the list size after the append.
        setRowCount(m_ColorOrder.size());

        // 表変更
        notifyObserver();
    }

    /**
     * 選択中のカラーオーダーを削除します。<BR>
     * 
     */
    public void deleteSelectColorOrder()
    {
        // Ignores -1 and indexes past the end. The index is not adjusted afterwards: deleting row
        // 2 of 3 leaves it at 2 with size 2, so getSelectColorOrder then returns null.
        if (m_ColorOrder.size() <= m_SelectedRow || m_SelectedRow < 0)
        {
            return;
        }

        // 内部データから削除
        m_ColorOrder.remove(m_SelectedRow);

        // ColorOrderTableModelから削除
        removeRow(m_SelectedRow);

        // 表変更
        notifyObserver();
    }

    /**
     * 選択中のカラーオーダーを取得します。<BR>
     * 
     * @return カラーオーダー
     */
    public PlateData getSelectColorOrder()
    {
        // -1 or an index at or beyond the size gives null.
        if (m_ColorOrder.size() > m_SelectedRow && m_SelectedRow != -1)
        {
            return (PlateData)m_ColorOrder.get(m_SelectedRow);
        }
        return null;
    }

    /**
     * このセルが編集不可のセルであるかどうかを返します。<BR>
     * 
     * @param row 対象の行
     * @param column 対象の列
     * @return 常に <code>false</code>（編集不可)
     */
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    /**
     * 選択中のカラーオーダーの数を取得します。<BR>
     * 
     * @return カラーオーダーの数
     */
    public int getColorSize()
    {
        return m_ColorOrder.size();
    }

    /**
     * 選択中のカラーオーダーを最上段に移動させます。<BR>
     * 
     * @param selectRow 選択中のカラーオーダーの行
     */
    public void top(int selectRow)
    {
        // Out-of-range rows are ignored. The plate is taken from the list and the table, then
        // reinserted at index 0 in both.
        if (m_ColorOrder.size() <= selectRow || selectRow < 0)
        {
            return;
        }

        Object[] datas = new Object[1];

        datas[0] = m_ColorOrder.remove(selectRow);
        removeRow(selectRow);

        // 指定の段に挿入し直す
        m_ColorOrder.add(0,datas[0]);
        insertRow(0,datas);

        // 選択している行の変更
        m_SelectedRow = 0;

        // 表の変更
        notifyObserver();
    }

    /**
     * 選択中のカラーオーダーを一段上に移動させます。<BR>
     * 
     * @param selectRow 選択中のカラーオーダーの行
     */
    public void up(int selectRow)
    {
        // Row 0 is ignored because nothing is above it; for example, up(3) reinserts the plate at
        // index 2 and selects row 2.
        if (m_ColorOrder.size() <= selectRow || selectRow - 1 < 0)
        {
            return;
        }

        Object[] datas = new Object[1];

        datas[0] = m_ColorOrder.remove(selectRow);
        removeRow(selectRow);

        // 指定の段に挿入し直す
        m_ColorOrder.add(selectRow - 1,datas[0]);
        insertRow(selectRow - 1,datas);

        // 選択している行の変更
        m_SelectedRow = selectRow - 1;

        // 表の変更
        notifyObserver();
    }

    /**
     * 選択中のカラーオーダーを一段下に移動させます。<BR>
     * 
     * @param selectRow 選択中のカラーオーダーの行
     */
    public void down(int selectRow)
    {
        // The last row is ignored: with 4 plates, down(3) returns because 4 <= 4. down(1) moves
        // the plate to index 2.
        if (m_ColorOrder.size() <= selectRow + 1 || selectRow < 0)
        {
            return;
        }

        Object[] datas = new Object[1];

        datas[0] = m_ColorOrder.remove(selectRow);
        removeRow(selectRow);

        // 指定の段に挿入し直す
        m_ColorOrder.add(selectRow + 1,datas[0]);
        insertRow(selectRow + 1,datas);

        // 選択している行の変更
        m_SelectedRow = selectRow + 1;

        // 表の変更
        notifyObserver();
    }

    /**
     * 選択中のカラーオーダーを最下段に移動させます。<BR>
     * 
     * @param selectRow 選択中のカラーオーダーの行
     */
    public void bottom(int selectRow)
    {
        if (m_ColorOrder.size() <= selectRow || selectRow < 0)
        {
            return;
        }

        Object[] datas = new Object[1];

        // After the removal the list is one shorter, so after add the plate sits at size-1. With 5
        // plates, bottom(1) leaves 4, add makes 5, and the row is inserted at index 4.
        datas[0] = m_ColorOrder.remove(selectRow);
        removeRow(selectRow);

        // 指定の段に挿入し直す
        m_ColorOrder.add(datas[0]);
        insertRow(m_ColorOrder.size() - 1,datas);

        // 選択している行の変更
        m_SelectedRow = m_ColorOrder.size() - 1;

        // 表の変更
        notifyObserver();
    }

    /**
     * すべてのカラーオーダーを取得します。<BR>
     * 
     * @return カラーオーダー
     */
    public PlateData[] getColorOrders()
    {
        // Returns a typed copy of the list, which is empty when there are no plates.
        return (PlateData[])m_ColorOrder.toArray(new PlateData[0]);
    }

    /**
     * テーブルのモデルからデータを取得します。<BR>
     * 
     * @param row 行
     * @param column 列
     * @return オブジェクト
     */
    public Object getValueAt(int row,int column)
    {
        // The list, not the stored row data, is the source for every cell, and a new ColorInfo is
        // built on each call.
        PlateData info = (PlateData)m_ColorOrder.get(row);
        if (info != null)
        {
            return new ColorInfo(info.getPlateName(),info.getColorInfo());
        }
        return null;
    }
}
