/*
 * Moves the selected row of the color order table up, down, to the top or to the bottom when the
 * priority control fires. It then asks the hot folder view to refresh its common plate parameters
 * from the new order. Each handler takes the same steps: it reads the selected index, stops if the
 * index is negative, moves the row and then refreshes.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.event.MouseEvent;

import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder.ColorOrderTable;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.priority.PriorityChangeListener;

/**
 * プライオリティーコントローラ（色順用）
 */
public class ColorOrderPriorityCtrl implements PriorityChangeListener {
    /** HFプロパティView */
    private HotFolderPropertyView m_HFView;
    /** 色順テーブル */
    private ColorOrderTable m_Table;

    /**
     * コントローラーのコンストラクタ
     *
     * @param view HFプロパティView
     * @param table 色順テーブル
     */
    public ColorOrderPriorityCtrl(HotFolderPropertyView view, ColorOrderTable table) {
        m_HFView = view;
        m_Table = table;
    }

    /**
     * {@inheritDoc}
     */
    public void changeDownPosition(MouseEvent e) {
        // getSelectedRows returns a single int index here. A negative value means no row is
        // selected, and the check below relies on that.
        int selectedIndex = m_Table.getSelectedRows();
        //未選択時は実施しない
        if (selectedIndex < 0) {
            return;
        }

        m_Table.down(selectedIndex);

        // The refresh runs after the move so that the plate parameters match the reordered table.
        m_HFView.updateCommonPlateParam();
    }

    /**
     * {@inheritDoc}
     */
    public void changeLastPosition(MouseEvent e) {
        int selectedIndex = m_Table.getSelectedRows();
        //未選択時は実施しない
        if (selectedIndex < 0) {
            return;
        }

        m_Table.bottom(selectedIndex);

        m_HFView.updateCommonPlateParam();
    }

    /**
     * {@inheritDoc}
     */
    public void changeTopPosition(MouseEvent e) {
        int selectedIndex = m_Table.getSelectedRows();
        //未選択時は実施しない
        if (selectedIndex < 0) {
            return;
        }

        m_Table.top(selectedIndex);

        m_HFView.updateCommonPlateParam();
    }

    /**
     * {@inheritDoc}
     */
    public void changeUpPosition(MouseEvent e) {
        int selectedIndex = m_Table.getSelectedRows();
        //未選択時は実施しない
        if (selectedIndex < 0) {
            return;
        }

        m_Table.up(selectedIndex);

        m_HFView.updateCommonPlateParam();
    }

}
