/*
 * Listens to the view's selection model, copies the settled selection into the
 * ColorOrderTableModel's selected row, then forwards the event to the registered observers in
 * order. Because the model is updated first, observers that ask for the selected plate get the new
 * one.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <code>ColorOrderTableSelectObservable</code>は、カラーオーダーテーブルの選択が変更された場合、
 * 通知を行うオブザーバーです。<BR>
 * 
 * @see ColorOrderTable
 * @see ColorOrderTableView
 */
public class ColorOrderTableSelectObservable implements ListSelectionListener
{
    private ColorOrderTableView m_View;                                                // ベースとなるテーブル
    private ArrayList m_Observers = new ArrayList();

    /**
     * <code>ColorOrderTableSelectObservable</code>を生成します。<BR>
     * 
     * @param view ベースとなるテーブル
     */
    public ColorOrderTableSelectObservable(ColorOrderTableView view)
    {
        m_View = view;
    }

    /**
     * テーブルの選択オブザーバを追加します。<BR>
     * 
     * @param observer オブザーバー
     */
    public void addColorOrderTableSelectObserver(ColorOrderTableSelectObserver observer)
    {
        m_Observers.add(observer);
    }

    // 値についてのコメントは、ListSelectionListenerのメソッド参照
    public void valueChanged(ListSelectionEvent e)
    {
        // Events sent while the selection is still changing are skipped, so the model and the
        // observers see only the final selection.
        if (!e.getValueIsAdjusting())
        {
            // 選択されたレコードの変更
            selectRows();
            for (int i = 0;i < m_Observers.size();i++)
            {
                ColorOrderTableSelectObserver observer = (ColorOrderTableSelectObserver)m_Observers.get(i);
                observer.valueChanged(e);
            }
        }
    }

    /**
     * Modelの選択されたレコードを変更します。<BR>
     */
    private void selectRows()
    {
        int[] selectRows = null;

        // 選択されたレコードの変更通知
        selectRows = m_View.getSelectedRows();
        // A single selected row is copied and an empty selection becomes -1; a selection of more
        // than one row leaves the model's index unchanged. The view's single-selection mode keeps
        // it to at most one row.
        if (selectRows != null && selectRows.length == 1)
        {
            m_View.getColorOrderModel().setSelectRow(selectRows[0]);
        }
        else if (selectRows != null && selectRows.length == 0)
        {
            m_View.getColorOrderModel().setSelectRow(-1);
        }
    }
}
